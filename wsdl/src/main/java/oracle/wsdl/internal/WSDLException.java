/*
 * Checked exception carrying only a message, used to report WSDL errors.
 */
package oracle.wsdl.internal;

/**
 * Class WSDLException
 *
 */
public class WSDLException extends Exception {

  /**
  * CLASS CONSTRUCTORS
  */
  public WSDLException(String localizedMessage) {
    super(localizedMessage);
  }
}
