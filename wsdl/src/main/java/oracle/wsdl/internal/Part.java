package oracle.wsdl.internal;

/**
 * Interface Part: a message part that refers to a schema element or type
 *
 */
public interface Part extends WSDLElement, Namable {
  public QName getElement();

  public void setElement(QName element);

  public QName getType();

  public void setType(QName type);
}
