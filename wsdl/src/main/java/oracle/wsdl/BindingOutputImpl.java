package oracle.wsdl;

import java.io.PrintWriter;

import oracle.wsdl.common.ExtensibleElement;
import oracle.wsdl.internal.BindingOutput;
import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

/**
 * Implements binding:output WSDL element
 */
class BindingOutputImpl extends ExtensibleElement
  implements BindingOutput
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

    // The tag name comes from the namespace definition that applies to this element, so the
    // opening and closing tags match.
    String bindingOutput = SerializeUtil.getWSDLElementName(namespace, "output");
    String indent = SerializeUtil.getIndentSpaces(pretty, level);

    // The tag carries no attributes, because a binding output has no name.
    out.print(indent + "<" + bindingOutput + ">\n");

    // Documentation comes before extensibility elements, and both are indented one level below the
    // output tag.
    SerializeUtil.serialize(getDocumentation(), out, pretty, level + 1);
    SerializeUtil.serialize(getExtensibilityElements(), out, pretty,
                            level + 1);

    out.print(indent + "</" + bindingOutput + ">\n");
  }
}
