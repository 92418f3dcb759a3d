package oracle.wsdl.internal;

import java.util.List;
import java.util.Map;

import oracle.wsdl.common.ExtensionConstraints;

/**
 * Interface Extensible: an element that may hold extensibility elements, grouped by element name
 *
 */
public interface Extensible extends Documentable {
  public Map getExtensibilityElements();

  public ExtensibilityElement getFirstExtensibilityElement(String elementName);

  public List getExtensibilityElements(String elementName);

  public void addExtensibilityElement(ExtensibilityElement ext);

  public void removeExtensibilityElements(String elementName);

  public void validateExtensions(ExtensionConstraints extConstraints, String bindingStyle)
    throws WSDLException;
}
