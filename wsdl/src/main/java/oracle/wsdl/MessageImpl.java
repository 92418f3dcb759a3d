/*
 * Holds a named WSDL message and its parts in insertion order. Parts are matched by the local part
 * of their name, and addPart makes this message their parent. serialize writes the documentation,
 * then each part one level deeper, inside a message element. getChildWSDLElements hands a copy of
 * the parts list to tree walks.
 */
package oracle.wsdl;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import oracle.wsdl.common.NamableDocumentableElement;
import oracle.wsdl.internal.Message;
import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.internal.Part;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

class MessageImpl extends NamableDocumentableElement implements Message
{
	public MessageImpl(String name)
	{
		super(name);
		m_parts = new LinkedList();
	}

	public List getParts()
	{
		// Returns the live list, so changes made by a caller alter this message's parts without
		// going through addPart or setting a parent.
		return m_parts;
	}

	public Part getPart(String name)
	{
		// Linear search; when two parts share a local name, the first one added wins.
		for (int i = 0; i < m_parts.size(); i++)
		{
			Part p = (Part)(m_parts.get(i));
			if (p.getName().getLocalName().equals(name))
				return p;
		}
		return null;
	}

	public void addPart(Part part)
	{
		((PartImpl)part).setParent(this);
		m_parts.add(part);
	}

	public void removePart(String name)
	{
		for (int i = 0; i < m_parts.size(); i++)
		{
			Part p = (Part)(m_parts.get(i));
			if (p.getName().getLocalName().equals(name))
				m_parts.remove(i);
		}
	}

	public void serialize(PrintWriter out, boolean pretty, int indentLevel)
	{
		NamespaceDefinition namespaceDef = WSDLUtil.getNamespaceDefinition(this);
		String elementName = SerializeUtil.getWSDLElementName(namespaceDef, "message");
		String indenter = SerializeUtil.getIndentSpaces(pretty, indentLevel);

		out.print(indenter + "<" + elementName + " name=\"" + getName().getLocalName() + "\">\n");

		SerializeUtil.serialize(getDocumentation(), out, pretty, indentLevel+1);
		
		// Serialize subelements
		SerializeUtil.serialize(m_parts, out, pretty, indentLevel+1);

		out.print(indenter+"</"+elementName+">\n");
	}

	protected Iterator getChildWSDLElements()
	{
		// Copies the parts into a new Vector, so the iterator is not affected by later changes to
		// the parts list.
		Vector v = new Vector();

		Iterator iter = m_parts.iterator();
		while (iter.hasNext())
			v.add(iter.next());
		
		return v.iterator();
	}

	private List m_parts = null;
}
