package oracle.wsdl.internal;

/**
 * Interface Documentable: an element that may hold a documentation element
 *
 */
public interface Documentable extends WSDLElement {
  public void setDocumentation(Documentation doc);

  public Documentation getDocumentation();
}
