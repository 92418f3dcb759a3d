/*
 * Each model element knows its parent and its owning Definitions, validates extensions down its
 * subtree, and writes itself to a PrintWriter, pretty-printed or not, at an indent level.
 */
package oracle.wsdl.internal;

import java.io.PrintWriter;

import oracle.wsdl.common.ExtensionConstraints;

/**
 * Interface WSDLElement: any element of a WSDL document model
 *
 */
public interface WSDLElement {
  public WSDLElement getParent();

  public void setParent(WSDLElement parent);

  public Definitions getOwnerDefinitions();

  public void validateExtensionsRecursively(ExtensionConstraints constraints, String bindingStyle)
    throws WSDLException;

  public void serialize(PrintWriter printWriter, boolean pretty, int indentLevel);
}
