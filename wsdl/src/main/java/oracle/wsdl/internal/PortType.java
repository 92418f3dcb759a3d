/*
 * A port type keeps its operations in a Map, where they are added, fetched and removed by
 * operation name.
 */
package oracle.wsdl.internal;

import java.util.Map;

/**
 * Interface PortType
 *
 */
public interface PortType extends Namable, Documentable {
  public Map getOperations();

  public Operation getOperation(String name);

  public void addOperation(Operation operation);

  public void removeOperation(String name);
}
