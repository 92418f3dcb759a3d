package oracle.wsdl;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import oracle.wsdl.common.NamableDocumentableElement;
import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.internal.Operation;
import oracle.wsdl.internal.PortType;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

/**
 * This class implements portType elements, see the WSDL specification for details 
 */
class PortTypeImpl extends NamableDocumentableElement implements PortType 
{
	private Map m_operations = null;
	
	public Map getOperations()
	{
		return m_operations;
	}
	
	/**
	 * Gets the specified operation of this portType element
	 * @param name the name of the operation to return
	 * @return the operation or null, if no operation with the provided name exists
	 */
	public Operation getOperation(String name)
	{
		return (Operation) m_operations.get(name);
	}
	
	/**
	 * Adds an operation to this portType element
	 * @param operation the operation to add
	 */
	public void addOperation(Operation operation)
	{
		((OperationImpl) operation).setParent(this);
		m_operations.put(operation.getName().getLocalName(), operation);
	}
	
	/**
	 * Removes the specified operation
	 * @param name the name of the operation to remove
	 */
	public void removeOperation(String name)
	{
		m_operations.remove(name);
	}
	
	public void serialize(PrintWriter writer, boolean useLineFeeds, int depth)
	{
		NamespaceDefinition wsdlNsDef = WSDLUtil.getNamespaceDefinition(this);
		String elementName = SerializeUtil.getWSDLElementName(wsdlNsDef, "portType");
		String indent = SerializeUtil.getIndentSpaces(useLineFeeds, depth);
		writer.print(indent+"<"+elementName+" name=\""+getName().getLocalName()+"\">\n");
		SerializeUtil.serialize(getDocumentation(), writer, useLineFeeds, depth+1);
		SerializeUtil.serialize(m_operations, writer, useLineFeeds, depth+1);
		writer.print(indent+"</"+elementName+">\n");
	}

	protected Iterator getChildWSDLElements()
	{	
		//return an iterator of the operations contained in the port type
		Vector elements = new Vector();
		for (Iterator i = m_operations.values().iterator(); i.hasNext();) {
			Object op = i.next();
			elements.add(op);
		}
		return elements.iterator();	
	}
	
	public PortTypeImpl(String name)
	{
		super(name);
		m_operations = new HashMap();
	}
	
}
