/*
 * Documentation content is a DOM DocumentFragment, read and replaced as a whole.
 */
package oracle.wsdl.internal;

import org.w3c.dom.DocumentFragment;

/**
 * Interface Documentation
 *
 */
public interface Documentation extends WSDLElement {
  public DocumentFragment getContent();

  public void setContent(DocumentFragment fragment);
}
