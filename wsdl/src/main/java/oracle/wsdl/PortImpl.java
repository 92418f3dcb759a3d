/*
 * Holds a named WSDL port and the QName of the binding it uses, plus extensibility elements such
 * as the SOAP address built by ExtensionHandler. serialize writes the name and binding attributes,
 * then the documentation and every extensibility element one level deeper, inside a port element
 * whose prefix comes from the namespace definition in scope.
 */
package oracle.wsdl;

import java.io.PrintWriter;

import oracle.wsdl.common.NamableExtensibleElement;
import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.internal.Port;
import oracle.wsdl.internal.QName;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

class PortImpl extends NamableExtensibleElement implements Port
{
	public PortImpl(String name, QName binding)
	{
		super(name);
		m_binding = binding;
	}

	public void setBinding(QName binding)
	{
		m_binding = binding;
	}

	public QName getBinding()
	{
		return m_binding;
	}

	public void serialize(PrintWriter out, boolean pretty, int indentLevel)
	{
		NamespaceDefinition namespaceDef = WSDLUtil.getNamespaceDefinition(this);
		String elementName = SerializeUtil.getWSDLElementName(namespaceDef, "port");
		String indenter = SerializeUtil.getIndentSpaces(pretty, indentLevel);

		// The name comes from the superclass; the binding must be set, because a null binding
		// makes the toString call throw.
		out.print(indenter + "<" + elementName + " name=\"" +
					getName().getLocalName() + "\" " +
					"binding=\"" + m_binding.toString(namespaceDef) + "\">\n");

		SerializeUtil.serialize(getDocumentation(), out, pretty, indentLevel+1);
		
		// Serialize subelements
		SerializeUtil.serialize(getExtensibilityElements(), out, pretty, indentLevel+1);

		out.print(indenter+"</"+elementName+">\n");
	}

	private String	m_name = null;
	private QName	m_binding = null;
}
