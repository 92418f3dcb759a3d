package oracle.wsdl;

import java.io.PrintWriter;

import oracle.wsdl.common.NamableExtensibleElement;
import oracle.wsdl.internal.BindingFault;
import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

/**
 * Implements binding:fault WSDL element
 */
class BindingFaultImpl extends NamableExtensibleElement
  implements BindingFault
{
  /**
   * Creates a new BindingFaultImpl object
   *
   * @param name Fault name
   */
  public BindingFaultImpl(String name)
  {
    super(name);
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

    // The tag name comes from the namespace definition that applies to this element, so the
    // opening and closing tags always use the same name.
    String fault = SerializeUtil.getWSDLElementName(namespace, "fault");
    String indent = SerializeUtil.getIndentSpaces(pretty, level);

    out.println(indent + "<" + fault + " name=\""
                + getName().getLocalName() + "\">"); // fault name

    // Documentation is written before the extensibility elements, and both are indented one level
    // deeper than the fault tag.
    SerializeUtil.serialize(getDocumentation(), out, pretty,
                            level + 1);

    SerializeUtil.serialize(getExtensibilityElements(), out, pretty,
                            level + 1);

    out.println(indent + "</" + fault + ">");
  }
}
