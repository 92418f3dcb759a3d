/*
 * An operation has one input, one output, faults in a Map keyed by fault name, and a parameter
 * order given as a String array.
 */
package oracle.wsdl.internal;

import java.util.Map;

/**
 * Interface Operation: an operation of a portType
 *
 */
public interface Operation extends Namable, Documentable {
  public String[] getParameterOrder();

  public void setParameterOrder(String[] paramOrder);

  public Input getInput();

  public void setInput(Input input);

  public Output getOutput();

  public void setOutput(Output output);

  public Map getFaults();

  public Fault getFault(String faultName);

  public void addFault(Fault fault);

  public void removeFault(String faultName);
}
