/*
 * Checked exception that carries only a message; it is thrown when a document-style input has
 * other than one part.
 */
package oracle.wsdl.toolkit;

public class ProxyGenerationException extends Exception
{
    public ProxyGenerationException(String msg)
    {
        super(msg);
    }
}
