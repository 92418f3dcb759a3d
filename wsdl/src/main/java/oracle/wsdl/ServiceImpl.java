package oracle.wsdl;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import oracle.wsdl.common.NamableExtensibleElement;
import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.internal.Port;
import oracle.wsdl.internal.Service;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

/**
 * This class implements service elements, see the WSDL specification for details
 */
class ServiceImpl extends NamableExtensibleElement implements Service 
{
	private Map m_ports = null;

	public Map getPorts()
	{
		return m_ports;
	}
	
	/**
	 * Gets the specified port
	 * @param name the name of the port to return
	 * @return the port
	 */
	public Port getPort(String name)
	{
		return (Port) m_ports.get(name);
	}
	
	/**
	 * Adds a port to this service element
	 * @param port the port to add
	 */
	public void addPort(Port port)
	{
		((PortImpl) port).setParent(this);
		m_ports.put(port.getName().getLocalName(), port);
	}
	
	/**
	 * Removes the specified port of this service element
	 * @param name the name of the port to remove
	 */
	public void removePort(String name)
	{
		m_ports.remove(name);
	}
	
	public void serialize(PrintWriter writer, boolean useLineFeeds, int depth)
	{
		NamespaceDefinition wsdlNsDef = WSDLUtil.getNamespaceDefinition(this);
		String elementName = SerializeUtil.getWSDLElementName(wsdlNsDef, "service");
		String indent = SerializeUtil.getIndentSpaces(useLineFeeds, depth);
		writer.println(indent+"<"+elementName+" name=\""+getName().getLocalName()+"\">");
		SerializeUtil.serialize(getDocumentation(), writer, useLineFeeds, depth+1);
		SerializeUtil.serialize(m_ports, writer, useLineFeeds, depth+1);
		SerializeUtil.serialize(getExtensibilityElements(), writer, useLineFeeds, depth+1);
		writer.println(indent+"</"+elementName+">");
	}
	
	protected Iterator getChildWSDLElements()
	{	
		// return an iterator of the ports of the service
		Vector elements = new Vector();
		for (Iterator i = m_ports.values().iterator(); i.hasNext();) {
			Object port = i.next();
			elements.add(port);
		}
		return elements.iterator();	
	}
	
	public ServiceImpl(String name)
	{
		super(name);
		m_ports = new HashMap();		
	}

}
