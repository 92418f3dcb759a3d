package oracle.wsdl.internal;

/**
 * Interface BindingOutput
 *
 */
public interface BindingOutput extends Extensible {
}
