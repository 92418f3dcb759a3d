/*
 * A binding operation has one binding input, one binding output, and binding faults kept in a Map
 * by fault name. It also carries extensibility elements such as soap:operation.
 */
package oracle.wsdl.internal;

import java.util.Map;

/**
 * Interface BindingOperation
 *
 */
public interface BindingOperation extends Namable, Extensible {
  public BindingInput getBindingInput();

  public void setBindingInput(BindingInput bindingInput);

  public BindingOutput getBindingOutput();

  public void setBindingOutput(BindingOutput bindingOutput);

  public Map getBindingFaults();

  public BindingFault getBindingFault(String faultName);

  public void addBindingFault(BindingFault bindingFault);

  public void removeBindingFault(String faultName);
}
