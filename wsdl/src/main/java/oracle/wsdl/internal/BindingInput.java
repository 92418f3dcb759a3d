package oracle.wsdl.internal;

/**
 * Interface BindingInput
 *
 */
public interface BindingInput extends Extensible {
}
