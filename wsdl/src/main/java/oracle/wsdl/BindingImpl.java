package oracle.wsdl;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.wsdl.common.ExtensionConstraints;
import oracle.wsdl.common.NamableExtensibleElement;
import oracle.wsdl.internal.Binding;
import oracle.wsdl.internal.BindingOperation;
import oracle.wsdl.internal.ExtensibilityElement;
import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.internal.QName;
import oracle.wsdl.internal.WSDLException;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

/**
 * Implements binding WSDL element
 */
class BindingImpl extends NamableExtensibleElement
  implements Binding
{
  /**
   * Creates a new BindingImpl object
   *
   * @param name Name of binding
   * @param portType QName of portType to which this binding applies
   */
  BindingImpl(String name, QName portType)
  {
    super(name);
    m_portType = portType;
    // Operations are keyed by their local name, which is the same key that getBindingOperation and
    // removeBindingOperation take.
    m_bindingOperations = new HashMap();
  }

  /**
   * Retrieves the portType to which this binding applies
   *
   * @return portType to which this binding applies
   */
  public QName getPortType()
  {
    return m_portType;
  }

  /**
   * Sets the portType to which this binding applies
   *
   * @param portType the portType to which this binding applies
   */
  public void setPortType(QName portType)
  {
    m_portType = portType;
  }

  /**
   * Retrieves all operations in this binding
   *
   * @return Map from local name of operation to operation
   */
  public Map getBindingOperations()
  {
    // This returns the live map, so changes the caller makes to it act on this binding directly.
    return m_bindingOperations;
  }

  /**
   * Retrieves the operation with the specified local name
   *
   * @param operationName Local name of operation to retrieve
   *
   * @return Operation with the specified local name
   */
  public BindingOperation getBindingOperation(String operationName)
  {
    return (BindingOperation) m_bindingOperations.get(operationName);
  }

  /**
   * Adds a binding operation
   *
   * @param bindingOperation Binding operation to add
   */
  public void addBindingOperation(BindingOperation bindingOperation)
  {
    ((BindingOperationImpl) bindingOperation).setParent(this);
    // Because of the cast above, only BindingOperationImpl instances are accepted; others fail
    // before the map changes. An operation whose local name is already present replaces the
    // earlier one.
    m_bindingOperations.put(bindingOperation.getName().getLocalName(),
                            bindingOperation);
  }

  /**
   * Removes the binding operation with the given name
   *
   * @param operationName Name of binding operation to remove
   */
  public void removeBindingOperation(String operationName)
  {
    m_bindingOperations.remove(operationName);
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

    String binding = SerializeUtil.getWSDLElementName(namespace, "binding");
    String indent = SerializeUtil.getIndentSpaces(pretty, level);

    // m_portType must be non-null here, or serialization throws NullPointerException. The port
    // type is written relative to this element's namespace definition.
    out.print(indent + "<" + binding + " name=\""
              + getName().getLocalName() + "\" " + // binding name
              "type=\"" + m_portType.toString(namespace) + "\">\n"); // portType 

    SerializeUtil.serialize(getDocumentation(), out, pretty, level + 1);
    SerializeUtil.serialize(getExtensibilityElements(), out, pretty,
                            level + 1);
    // Operations follow documentation and extensibility elements, and they appear in HashMap
    // iteration order rather than insertion order.
    SerializeUtil.serialize(m_bindingOperations, out, pretty, level + 1);

    out.print(indent + "</" + binding + ">\n");
  }

  protected Iterator getChildWSDLElements()
  {
    // Only the binding operations count as children for recursive traversal; extensibility
    // elements are handled by the superclass.
    return m_bindingOperations.values().iterator();
  }

  /**
   * Validates extensions in this element recursively.
   *
   * @param constraints Constraints against which extensions are validated
   * @param protocol Extension protocol to be validated. For example
   *        SOAP
   *
   * @throws WSDLException Thrown if extensions contain errors
   */
  public void validateExtensionsRecursively(ExtensionConstraints constraints,
                                            String protocol)
    throws WSDLException
  {
    // The protocol argument is ignored and the type derived from this binding's own extensibility
    // elements is used instead, so this also throws when that type cannot be determined.
    super.validateExtensionsRecursively(constraints, getBindingType());
  }

  /**
   * Retrieves the protocol type of the binding.
   *
   * @return Protocol type of the binding
   *
   * @throws WSDLException Thrown if protocol type cannot be determined
   */
  public String getBindingType()
    throws WSDLException
  {
    // Only the first list in the extensibility-element map is examined, and only its first entry,
    // so which element decides the type depends on the map's iteration order.
    Iterator iterator = getExtensibilityElements().values().iterator();

    if (iterator.hasNext())
    {
      List elements = (List) iterator.next();

      if (elements.size() > 0)
      {
        ExtensibilityElement extElement = (ExtensibilityElement)elements.get(0);
        String type = extElement.getElementName();

        // The type is classified by the literal prefix of the element name. For example
        // "soap:binding" gives "soapBinding" and "http:binding" gives "httpBinding"; any other
        // prefix throws.
        if (type.startsWith("soap:"))
        {
          return "soapBinding";
        }
        else if (type.startsWith("http:"))
        {
          return "httpBinding";
        }

        throw new WSDLException("invalid binding type: " + type);
      }
    }

    // This is reached when there are no extensibility elements or when the first list is empty.
    throw new WSDLException("No extensibility elements specified under "
                            + "binding: " + getName().getLocalName());
  }


  /////////////////////////////////////////////////////////////////////
  // Instance data
  /////////////////////////////////////////////////////////////////////
  
  private QName m_portType = null;
  private Map m_bindingOperations = null;
}
