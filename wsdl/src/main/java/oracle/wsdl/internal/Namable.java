package oracle.wsdl.internal;

/**
 * Interface Namable: an element with a name qualified by its owning target namespace
 *
 */
public interface Namable {
  public QName getName();

  public void setName(String name);
}
