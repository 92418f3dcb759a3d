package oracle.wsdl.internal;

/**
 * Interface Fault: refers to its message by QName
 *
 */
public interface Fault extends Namable, Documentable {
  public void setMessage(QName message);

  public QName getMessage();
}
