/*
 * Holds a message part: a plain name plus optional element and type QNames. getName builds a
 * qualified name on each call from the target namespace of the definitions that own this part, so
 * the result depends on the part being attached through a message. serialize writes the name, then
 * element and type only when they are set, as a self-closing element.
 */
package oracle.wsdl;

import java.io.PrintWriter;

import oracle.wsdl.common.WSDLElementImpl;
import oracle.wsdl.internal.Definitions;
import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.internal.Part;
import oracle.wsdl.internal.QName;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

class PartImpl extends WSDLElementImpl implements Part
{
	public PartImpl(String name, QName element, QName type)
	{
		m_name = name;
		m_element = element;
		m_type = type;
	}

	public QName getName()
	{
		// Ownership is found through the parent chain, which addPart sets up when the part is
		// added to a message.
		Definitions definitions = getOwnerDefinitions();
		if (definitions == null)
			return new QName("this element does not belong to any definitions", m_name);
		else
			return new QName(definitions.getTargetNamespaceURI(), m_name);
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public QName getElement()
	{
		return m_element;
	}

	public void setElement(QName element)
	{
		m_element = element;
	}

	public QName getType()
	{
		return m_type;
	}

	public void setType(QName type)
	{
		m_type = type;
	}

	public void serialize(PrintWriter out, boolean pretty, int indentLevel)
	{
		NamespaceDefinition namespaceDef = WSDLUtil.getNamespaceDefinition(this);
		String elementName = SerializeUtil.getWSDLElementName(namespaceDef, "part");
		String indenter = SerializeUtil.getIndentSpaces(pretty, indentLevel);
		// The stored plain name is written directly, so serialization does not depend on owner
		// definitions.
		String tag = indenter + "<" + elementName + " name=\"" + m_name + "\"";

		// Element and type are written independently, so a part with both set emits both
		// attributes and one with neither emits only its name.
		if (m_element != null)
			tag += " element=\"" + m_element.toString(namespaceDef) + "\"";
		if (m_type != null)
			tag += " type=\"" + m_type.toString(namespaceDef) + "\"";

		// part does not contain any subelements
		out.println(tag + "/>");
	}

	private String	m_name		= null;
	private QName	m_element	= null;
	private QName	m_type		= null;
}
