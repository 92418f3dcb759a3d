package oracle.wsdl.internal;

/**
 * Interface BindingFault
 *
 */
public interface BindingFault extends Namable, Extensible {
}
