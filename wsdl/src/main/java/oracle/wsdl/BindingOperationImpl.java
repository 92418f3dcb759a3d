package oracle.wsdl;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import oracle.wsdl.common.NamableExtensibleElement;
import oracle.wsdl.internal.BindingFault;
import oracle.wsdl.internal.BindingInput;
import oracle.wsdl.internal.BindingOperation;
import oracle.wsdl.internal.BindingOutput;
import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

/**
 * Implements binding:operation WSDL element
 */
class BindingOperationImpl extends NamableExtensibleElement
  implements BindingOperation
{

  /**
   * Creates a new BindingOperationImpl object
   *
   * @param name Name of the operation
   */
  public BindingOperationImpl(String name)
  {
    super(name);
    // Faults are keyed by local name. Input and output stay null until they are set.
    m_bindingFaults = new HashMap();
  }

  /**
   * Retrieves the binding:input for this binding operation
   *
   * @return binding:input for this binding operation
   */
  public BindingInput getBindingInput()
  {
    return m_bindingInput;
  }

  /**
   * Sets the binding:input for this binding operation to the specified
   * binding:input
   *
   * @param bindingInput binding:input value to set
   */
  public void setBindingInput(BindingInput bindingInput)
  {
    ((BindingInputImpl) bindingInput).setParent(this);
    // Because of the cast, only BindingInputImpl is accepted, and passing null throws
    // NullPointerException at setParent. The input therefore cannot be cleared through this
    // method.
    m_bindingInput = bindingInput;
  }

  /**
   * Retrieves the binding:output of this binding operation
   *
   * @return binding:output of this binding operation
   */
  public BindingOutput getBindingOutput()
  {
    return m_bindingOutput;
  }

  /**
   * Sets the binding:output for this binding operation to the specified
   * binding:output
   *
   * @param bindingOutput the binding:output to set
   */
  public void setBindingOutput(BindingOutput bindingOutput)
  {
    ((BindingOutputImpl) bindingOutput).setParent(this);
    // As with the input, only BindingOutputImpl is accepted and null throws at setParent.
    m_bindingOutput = bindingOutput;
  }

  /**
   * Retrieves a Map from fault name to binding:fault
   *
   * @return Map from fault name to binding:fault
   */
  public Map getBindingFaults()
  {
    // This returns the live map, so changes the caller makes to it act on this operation directly.
    return m_bindingFaults;
  }

  /**
   * Retrieves the binding:fault with the specified name
   *
   * @param faultName local name of the fault
   *
   * @return binding:fault with the specified name
   */
  public BindingFault getBindingFault(String faultName)
  {
    return (BindingFault) m_bindingFaults.get(faultName);
  }

  /**
   * Adds the specified binding:fault to this binding:operation
   *
   * @param bindingFault binding:fault to add to binding:operation
   */
  public void addBindingFault(BindingFault bindingFault)
  {
    ((BindingFaultImpl) bindingFault).setParent(this);
    // A fault with the same local name as an existing one replaces it.
    m_bindingFaults.put(bindingFault.getName().getLocalName(),
                        bindingFault);
  }

  /**
   * Removes the binding:fault with the specified name from this
   * binding:operation
   *
   * @param faultName Local name of the fault
   */
  public void removeBindingFault(String faultName)
  {
    m_bindingFaults.remove(faultName);
  }


  /**
   * Serializes this Element
   *
   * @param out PrintWriter for output
   * @param pretty If true, use pretty-printing when writing out WSDL
   *        document
   * @param level Indentation level
   */
  public void serialize(PrintWriter out, boolean pretty, int level)
  {
    NamespaceDefinition namespace =
      WSDLUtil.getNamespaceDefinition(this);

    String bindingOperation = SerializeUtil.getWSDLElementName(namespace, "operation");
    String indent = SerializeUtil.getIndentSpaces(pretty, level);

    out.println(indent + "<" + bindingOperation + " name=\""
                + getName().getLocalName() + "\">"); // binding operation

    SerializeUtil.serialize(getDocumentation(), out, pretty,
                            level + 1);
    
    SerializeUtil.serialize(getExtensibilityElements(), out, pretty,
                            level + 1);

    // The written order is documentation, extensibility elements, input, output, then faults in
    // HashMap iteration order.
    SerializeUtil.serialize(m_bindingInput, out, pretty, level + 1);
    SerializeUtil.serialize(m_bindingOutput, out, pretty, level + 1);
    SerializeUtil.serialize(m_bindingFaults, out, pretty, level + 1);

    out.println(indent + "</" + bindingOperation + ">");
  }

  protected Iterator getChildWSDLElements()
  {
    // Children are listed as input, then output, then faults, and an input or output that is unset
    // is skipped.
    Vector v = new Vector();

    if (m_bindingInput != null)
    {
      v.add(m_bindingInput);
    }

    if (m_bindingOutput != null)
    {
      v.add(m_bindingOutput);
    }

    for (Object o: m_bindingFaults.values())
    {
      v.add(o);
    }

    return v.iterator();
  }

  /////////////////////////////////////////////////////////////////////
  // Instance data
  /////////////////////////////////////////////////////////////////////

  private BindingInput m_bindingInput = null;
  private BindingOutput m_bindingOutput = null;
  private Map m_bindingFaults = null;
}
