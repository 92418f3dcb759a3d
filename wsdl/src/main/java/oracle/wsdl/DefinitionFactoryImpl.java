package oracle.wsdl;

import oracle.wsdl.internal.Binding;
import oracle.wsdl.internal.BindingFault;
import oracle.wsdl.internal.BindingInput;
import oracle.wsdl.internal.BindingOperation;
import oracle.wsdl.internal.BindingOutput;
import oracle.wsdl.internal.DefinitionFactory;
import oracle.wsdl.internal.Definitions;
import oracle.wsdl.internal.Documentation;
import oracle.wsdl.internal.Fault;
import oracle.wsdl.internal.Import;
import oracle.wsdl.internal.Input;
import oracle.wsdl.internal.Message;
import oracle.wsdl.internal.Operation;
import oracle.wsdl.internal.Output;
import oracle.wsdl.internal.Part;
import oracle.wsdl.internal.Port;
import oracle.wsdl.internal.PortType;
import oracle.wsdl.internal.QName;
import oracle.wsdl.internal.Service;
import oracle.wsdl.internal.Types;
import oracle.xml.parser.v2.NodeFactory;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Text;

/**
 * Implementation of DefinitionFactory
 */
public class DefinitionFactoryImpl extends DefinitionFactory
{

  /**
   * Creates a new DefinitionsImpl with the specified name
   *
   * @param name Name of Definitions. For anonymous Definitions the
   *        empty string should be passed
   *
   * @return New DefinitionsImpl with the specified name
   */
  public Definitions createDefinitions(String name)
  {
    // Each factory method returns a new object that is not yet attached to anything. For the
    // binding types, attaching happens through the parent's add or set method, which also sets the
    // parent.
    return new DefinitionsImpl(name);
  }

  /**
   * Creates a new DocumentationImpl
   *
   * @return a new DocumentationImpl
   */
  public Documentation createDocumentation()
  {
    return new DocumentationImpl();
  }

  /**
   * Creates a Documentation element with the specified String as its
   * contents.
   *
   * @param docText Text for documentation
   *
   * @return a Documentation whose contents is docText
   */
  public Documentation createDocumentation(String docText)
  {
    // Going through createDocumentation() means that a subclass override of that method also
    // applies here.
    Documentation doc = createDocumentation();

    // Create a DocumentFragment containing a Text node
    Document xmlDoc = new NodeFactory().createDocument();
    // A fresh Document is made on every call only to own this node. docText becomes a single text
    // node, so markup characters in it stay character data and are not parsed.
    Text content = xmlDoc.createTextNode(docText);

    // Wrapping the text in a fragment lets setContent take the same fragment form that a parsed
    // documentation body would have.
    DocumentFragment frag = xmlDoc.createDocumentFragment();
    frag.appendChild(content);

    doc.setContent(frag);

    return doc;
  }

  /**
   * Creates a new ImportImpl
   *
   * @param namespace The namespace to import
   * @param location The location from which to obtain the WSDL
   *                 document to import.
   *
   * @return New ImportImpl
   */
  public Import createImport(String namespace, String location)
  {
    return new ImportImpl(namespace, location);
  }

  /**
   * Creates a new MessageImpl with the specified name
   *
   * @param name Name of message
   *
   * @return a new MessageImpl
   */
  public Message createMessage(String name)
  {
    return new MessageImpl(name);
  }

  /**
   * Creates a new PartImpl with the specified name, element, and type.
   *
   * @param name Name of part
   * @param element QName of Part's element
   * @param type QName of Part type
   *
   * @return New PartImpl
   */
  public Part createPart(String name, QName element, QName type)
  {
    // Both element and type are passed through as given, and neither is checked here.
    return new PartImpl(name, element, type);
  }

  /**
   * Creates a new TypesImpl
   *
   * @return a new TypesImpl
   */
  public Types createTypes()
  {
    return new TypesImpl();
  }

  /**
   * Creates a new PortTypeImpl with the specified name
   *
   * @param name Name of portType
   *
   * @return a new PortTypeImpl
   */
  public PortType createPortType(String name)
  {
    return new PortTypeImpl(name);
  }

  /**
   * Creates a new OperationImpl with the specified name
   *
   * @param name Name of operation
   *
   * @return a new OperationImpl
   */
  public Operation createOperation(String name)
  {
    return new OperationImpl(name);
  }

  /**
   * Creates a new InputImpl with given message mapping
   *
   * @param message QName for message mapping of this input
   *
   * @return a new InputImpl
   */
  public Input createInput(QName message)
  {
    return new InputImpl(message);
  }

  /**
   * Creates a new OutputImpl with given message mapping
   *
   * @param message QName for message mapping of this output
   *
   * @return a new OutputImpl
   */
  public Output createOutput(QName message)
  {
    return new OutputImpl(message);
  }

  /**
   * Creates a new FaultImpl with the specified name and message mapping
   *
   * @param name Name of the fault
   * @param message QName for message mapping of this fault
   *
   * @return a new FaultImpl
   */
  public Fault createFault(String name, QName message)
  {
    return new FaultImpl(name, message);
  }     


  /**
   * Creates a new BindingImpl with the specified name and portType
   *
   * @param name Name of binding
   * @param portType portType that this binding corresponds to
   *
   * @return a new BindingImpl
   */
  public Binding createBinding(String name, QName portType)
  {
    // portType is stored as given. It must be non-null before BindingImpl.serialize runs.
    return new BindingImpl(name, portType);
  }

  /**
   * Creates a new BindingOperationImpl with the specified name
   *
   * @param name Name of binding operation
   *
   * @return a new BindingOperationImpl
   */
  public BindingOperation createBindingOperation(String name)
  {
    return new BindingOperationImpl(name);
  }

  /**
   * Creates a new BindingInputImpl
   *
   * @return a new BindingInputImpl
   */
  public BindingInput createBindingInput()
  {
    // Binding input and output take no name, whereas binding fault does, because faults are keyed
    // by local name within their operation.
    return new BindingInputImpl();
  }

  /**
   * Creates a new BindingOutputImpl
   *
   * @return a new BindingOutputImpl
   */
  public BindingOutput createBindingOutput()
  {
    return new BindingOutputImpl();
  }

  /**
   * Creates a new BindingFaultImpl with the specified name
   *
   * @param name Name of binding fault
   *
   * @return a new BindingFaultImpl
   */
  public BindingFault createBindingFault(String name)
  {
    // The name becomes the key under which BindingOperationImpl.addBindingFault stores this fault,
    // so two faults with the same local name cannot coexist in one operation.
    return new BindingFaultImpl(name);
  }

  /**
   * Creates a new ServiceImpl with the specified name
   *
   * @param name Name of service
   *
   * @return a new ServiceImpl
   */
  public Service createService(String name)
  {
    return new ServiceImpl(name);
  }

  /**
   * Creates a new PortImpl with the specified name and binding
   *
   * @param name Name of port
   * @param binding QName of binding
   *
   * @return a new PortImpl
   */
  public Port createPort(String name, QName binding)
  {
    return new PortImpl(name, binding);
  }
}
