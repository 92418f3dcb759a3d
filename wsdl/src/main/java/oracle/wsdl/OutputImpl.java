/*
 * Holds an operation's output, which is unnamed unless a name is set later, together with the
 * QName of its message. serialize adds a name attribute only when a name exists and always writes
 * the message, resolved against the namespace definition in scope. The element is self-closing
 * unless documentation is present.
 */
package oracle.wsdl;

import java.io.PrintWriter;

import oracle.wsdl.common.NamableDocumentableElement;
import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.internal.Output;
import oracle.wsdl.internal.QName;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

class OutputImpl extends NamableDocumentableElement implements Output
{
	public OutputImpl(QName message)
	{
		// A null name passed to the superclass is what lets serialize leave out the name
		// attribute.
		super(null);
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
		String elementName = SerializeUtil.getWSDLElementName(namespaceDef, "output");
		String indenter = SerializeUtil.getIndentSpaces(pretty, indentLevel);
		String tag = indenter + "<" + elementName;

		QName name = getName();
		if (name != null)
			tag += " name=\"" + name.getLocalName() + "\"";
		// The message must be set before serializing; a null message makes this toString call
		// throw.
		tag += " message=\"" + m_message.toString(namespaceDef) +"\"";

		// output does not permit sub-elements other than documentation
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
