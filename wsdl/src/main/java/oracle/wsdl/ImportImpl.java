/*
 * Represents a WSDL import with its namespace and location, and can hold the Definitions loaded
 * from that location. setDefinitions makes this import the parent of those definitions, and
 * getChildWSDLElements exposes them as the only child, so walks over the element tree descend into
 * the imported document. serialize writes just the two attributes and never the imported
 * definitions.
 */
package oracle.wsdl;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

import oracle.wsdl.common.WSDLElementImpl;
import oracle.wsdl.internal.Definitions;
import oracle.wsdl.internal.Import;
import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

class ImportImpl extends WSDLElementImpl implements Import
{
	public ImportImpl(String namespaceURI, String location)
	{
		m_namespaceURI = namespaceURI;
		m_location = location;
	}

	public String getNamespaceURI()
	{
		return m_namespaceURI;
	}

	public void setNamespaceURI(String namespaceURI)
	{
		m_namespaceURI = namespaceURI;
	}

	public String getLocation()
	{
		return m_location;
	}

	public void setLocation(String location)
	{
		m_location = location;
	}

	public Definitions getDefinitions()
	{
		return m_definitions;
	}

	public void setDefinitions(Definitions definitions)
	{
		((DefinitionsImpl)definitions).setParent(this);
		m_definitions = definitions;
	}

	public void serialize(PrintWriter out, boolean pretty, int indentLevel)
	{
		NamespaceDefinition namespaceDef = WSDLUtil.getNamespaceDefinition(this);
		String elementName = SerializeUtil.getWSDLElementName(namespaceDef, "import");
		String indenter = SerializeUtil.getIndentSpaces(pretty, indentLevel);

		// import element does not have subelements
		out.println(indenter + "<" + elementName + " namespace=\"" + m_namespaceURI + "\"\n" +
					indenter + "        location=\"" + m_location + "\"/>");
	}

	/**
	 * Returns an empty iterator until definitions are set.
	 */
	protected Iterator getChildWSDLElements()
	{
		Vector v = new Vector();
		if (m_definitions != null)
			v.add(m_definitions);
		return v.iterator();
	}

	private String		m_namespaceURI = null;
	private String		m_location = null;
	private Definitions	m_definitions = null;
}
