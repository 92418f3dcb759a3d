package oracle.wsdl.internal;

import org.w3c.dom.Element;

/**
 * Interface Types: the types element, kept as DOM
 *
 */
public interface Types extends WSDLElement, Namable {
  public Element getTypesElement();

  public void setTypesElement(Element typesElem);
}
