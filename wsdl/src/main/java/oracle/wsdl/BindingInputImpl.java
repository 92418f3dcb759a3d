package oracle.wsdl;

import java.io.PrintWriter;

import oracle.wsdl.common.ExtensibleElement;
import oracle.wsdl.internal.BindingInput;
import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

/**
 * Implements binding:input WSDL element
 */
class BindingInputImpl extends ExtensibleElement
  implements BindingInput
{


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

    String bindingInput = SerializeUtil.getWSDLElementName(namespace, "input");
    String indent = SerializeUtil.getIndentSpaces(pretty, level);

    // The tag carries no attributes, because a binding input has no name.
    out.print(indent + "<" + bindingInput + ">\n");

    // Documentation comes before extensibility elements, and both are indented one level below the
    // input tag.
    SerializeUtil.serialize(getDocumentation(), out, pretty, level + 1);
    SerializeUtil.serialize(getExtensibilityElements(), out, pretty,
                            level + 1);

    out.print(indent + "</" + bindingInput + ">\n");
  }
}
