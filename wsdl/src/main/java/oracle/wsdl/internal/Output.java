package oracle.wsdl.internal;

/**
 * Interface Output: refers to its message by QName
 *
 */
public interface Output extends Namable, Documentable {
  public void setMessage(QName message);

  public QName getMessage();
}
