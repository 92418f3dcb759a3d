/*
 * Holds a named WSDL operation with an optional parameter order, an input, an output and faults
 * keyed by their local names. The setters and addFault make this operation the parent of each
 * child they receive. serialize writes the parameterOrder attribute, then documentation, input,
 * output and faults one level deeper. getChildWSDLElements lists the input, output and faults for
 * tree walks.
 */
package oracle.wsdl;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import oracle.wsdl.common.NamableDocumentableElement;
import oracle.wsdl.internal.Fault;
import oracle.wsdl.internal.Input;
import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.internal.Operation;
import oracle.wsdl.internal.Output;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

class OperationImpl extends NamableDocumentableElement implements Operation
{
	public OperationImpl(String name)
	{
		super(name);
		m_faults = new HashMap();
	}

	public String[] getParameterOrder()
	{
		// Returns the stored array itself, so a caller's edits to it change what serialize writes.
		return m_paramOrder;
	}

	public void setParameterOrder(String[] paramOrder)
	{
		m_paramOrder = paramOrder;
	}

	public Input getInput()
	{
		return m_input;
	}

	public void setInput(Input input)
	{
		((InputImpl)input).setParent(this);
		m_input = input;
	}

	public Output getOutput()
	{
		return m_output;
	}

	public void setOutput(Output output)
	{
		((OutputImpl)output).setParent(this);
		m_output = output;
	}

	public Map getFaults()
	{
		// Returns the live map, keyed by the local part of each fault's name.
		return m_faults;
	}

	public Fault getFault(String faultName)
	{
		return (Fault)m_faults.get(faultName);
	}

	public void addFault(Fault fault)
	{
		((FaultImpl)fault).setParent(this);
		// A fault whose local name is already present replaces the earlier one.
		m_faults.put(fault.getName().getLocalName(), fault);
	}

	public void removeFault(String faultName)
	{
		m_faults.remove(faultName);
	}

	public void serialize(PrintWriter out, boolean pretty, int indentLevel)
	{
		NamespaceDefinition namespaceDef = WSDLUtil.getNamespaceDefinition(this);
		String elementName = SerializeUtil.getWSDLElementName(namespaceDef, "operation");
		String indenter = SerializeUtil.getIndentSpaces(pretty, indentLevel);
		String paramOrder = new String();
		
		// A null or empty array leaves paramOrder empty, so no attribute is written; {"a","b"}
		// gives parameterOrder="a b".
		if ((m_paramOrder != null) && (m_paramOrder.length > 0))
		{
			paramOrder = " parameterOrder=\"" + m_paramOrder[0];
			int i = 1;
			while (i < m_paramOrder.length)
			{
				paramOrder += " " + m_paramOrder[i];
				i++;
			}
			paramOrder = paramOrder + "\"";
		}
		out.print(indenter + "<" + elementName + " name=\"" +
					getName().getLocalName() + "\"" + paramOrder + ">\n");

		SerializeUtil.serialize(getDocumentation(), out, pretty, indentLevel+1);
		
		// Serialize subelements
		SerializeUtil.serialize(m_input, out, pretty, indentLevel+1);
		SerializeUtil.serialize(m_output, out, pretty, indentLevel+1);
		// The faults come from a HashMap, so their order in the output need not match the order in
		// which they were added.
		SerializeUtil.serialize(m_faults, out, pretty, indentLevel+1);

		out.print(indenter+"</"+elementName+">\n");
	}

	protected Iterator getChildWSDLElements()
	{
		Vector v = new Vector();
		if (m_input != null)
			v.add(m_input);
		if (m_output != null)
			v.add(m_output);
		Iterator iter = m_faults.values().iterator();
		while (iter.hasNext())
			v.add(iter.next());
		return v.iterator();
	}

	private String[]	m_paramOrder	= null;
	private Input		m_input			= null;
	private Output		m_output		= null;
	private Map			m_faults		= null;
}
