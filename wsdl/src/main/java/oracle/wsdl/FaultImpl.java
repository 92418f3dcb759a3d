/*
 * Holds a named WSDL fault and the QName of its message, and writes it back as a fault element.
 * serialize looks up the namespace definition in scope for this element, which chooses the
 * element's prefix and how the message QName is written. The element is self-closing unless
 * documentation is present, in which case the documentation is nested one level deeper.
 */
package oracle.wsdl;

import java.io.PrintWriter;

import oracle.wsdl.common.NamableDocumentableElement;
import oracle.wsdl.internal.Fault;
import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.internal.QName;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

class FaultImpl extends NamableDocumentableElement implements Fault
{
	public FaultImpl(String name, QName message)
	{
		super(name);
		m_message = message;
	}

	public void setMessage(QName message)
	{
		m_message = message;
	}

	public QName getMessage()
	{
		return m_message;
	}

	public void serialize(PrintWriter out, boolean pretty, int indentLevel)
	{
		NamespaceDefinition namespaceDef = WSDLUtil.getNamespaceDefinition(this);
		String elementName = SerializeUtil.getWSDLElementName(namespaceDef, "fault");
		String indenter = SerializeUtil.getIndentSpaces(pretty, indentLevel);
		String tag = indenter + "<" + elementName + " name=\"" + getName().getLocalName() + "\"";
		// The message must be set before serializing; a null message makes this toString call
		// throw.
		tag += " message=\"" + m_message.toString(namespaceDef) +"\"";

		// fault does not permit sub-elements other than documentation
		if (getDocumentation() == null)
			out.println(tag + "/>");
		else
		{
			out.println(tag+">");
			SerializeUtil.serialize(getDocumentation(), out, pretty, indentLevel+1);
			out.print(indenter+"</"+elementName+">\n");
		}
	}

	private QName	m_message	= null;
}
