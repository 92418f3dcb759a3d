package oracle.wsdl.internal;

/**
 * Interface Port: refers to its binding by QName
 *
 */
public interface Port extends Namable, Extensible {
  public void setBinding(QName binding);

  public QName getBinding();
}
