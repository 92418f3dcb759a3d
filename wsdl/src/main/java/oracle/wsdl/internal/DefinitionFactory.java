/*
 * An abstract factory for the WSDL model's elements other than extensibility elements. Each create
 * method builds one element from the names and QNames it is given. The caller then links that
 * element in, for example with Definitions.addMessage or Message.addPart.
 */
package oracle.wsdl.internal;

/**
 * Class DefinitionFactory: creates the elements of a WSDL document model, each not yet attached
 * to a parent
 *
 */
public abstract class DefinitionFactory {
  public abstract Definitions createDefinitions(String name);

  public abstract Documentation createDocumentation();

  public abstract Documentation createDocumentation(String docText);

  public abstract Import createImport(String namespace, String location);

  public abstract Message createMessage(String name);

  /**
   * Element and type are separate QNames; the tests pass null for element and give a type.
   */
  public abstract Part createPart(String name, QName element, QName type);

  public abstract Types createTypes();

  public abstract PortType createPortType(String name);

  public abstract Operation createOperation(String name);

  public abstract Input createInput(QName message);

  public abstract Output createOutput(QName message);

  public abstract Fault createFault(String name, QName message);

  public abstract Binding createBinding(String name, QName portType);

  public abstract BindingOperation createBindingOperation(String name);

  public abstract BindingInput createBindingInput();

  public abstract BindingOutput createBindingOutput();

  public abstract BindingFault createBindingFault(String name);

  public abstract Service createService(String name);

  /**
   * Like bindings and inputs, a port refers to another element only by QName, not by object.
   */
  public abstract Port createPort(String name, QName binding);
}
