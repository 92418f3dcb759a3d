package oracle.wsdl.internal;

/**
 * Interface Import: an import of a namespace from a location
 *
 */
public interface Import extends WSDLElement {
  public String getNamespaceURI();

  public void setNamespaceURI(String namespaceURI);

  public String getLocation();

  public void setLocation(String location);

  public Definitions getDefinitions();

  public void setDefinitions(Definitions definitions);
}
