/*
 * A service keeps its ports in a Map by port name and also carries extensibility elements.
 */
package oracle.wsdl.internal;

import java.util.Map;

/**
 * Interface Service
 *
 */
public interface Service extends Namable, Extensible {
  public Map getPorts();

  public Port getPort(String name);

  public void addPort(Port port);

  public void removePort(String name);
}
