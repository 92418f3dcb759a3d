/*
 * Checked exception that carries only a message string, with no cause attached.
 */
package oracle.wsdl.toolkit;

public class WSDLGenerationException extends Exception
{
    public WSDLGenerationException(String msg)
    {
        super(msg);
    }
}
