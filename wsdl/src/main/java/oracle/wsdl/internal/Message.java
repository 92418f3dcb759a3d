/*
 * Parts live in an ordered List and can also be fetched or removed by name.
 */
package oracle.wsdl.internal;

import java.util.List;

/**
 * Interface Message
 *
 */
public interface Message extends Namable, Documentable {
  public List getParts();

  public Part getPart(String name);

  public void addPart(Part part);

  public void removePart(String name);
}
