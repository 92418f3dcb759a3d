package oracle.wsdl.internal;

/**
 * Interface ExtensibilityElement: an extension element such as soap:binding
 *
 */
public interface ExtensibilityElement extends WSDLElement {
  public String getElementName();
}
