/*
 * A binding names its portType by QName. It holds binding operations in a Map, fetched and removed
 * by operation name, and it also holds extensibility elements.
 */
package oracle.wsdl.internal;

import java.util.Map;

/**
 * Interface Binding
 *
 */
public interface Binding extends Namable, Extensible {
  public QName getPortType();

  public void setPortType(QName portType);

  public Map getBindingOperations();

  public BindingOperation getBindingOperation(String operationName);

  public void addBindingOperation(BindingOperation bindingOperation);

  public void removeBindingOperation(String operationName);

  public String getBindingType() throws WSDLException;
}
