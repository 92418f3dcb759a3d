package oracle.wsdl.internal;

/**
 * Interface Input: refers to its message by QName
 *
 */
public interface Input extends Namable, Documentable {
  public void setMessage(QName message);

  public QName getMessage();
}
