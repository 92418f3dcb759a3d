/*
 * The root holds the target namespace, its namespace prefixes, the imports, the types, and the
 * top-level messages, port types, bindings and services. Each group is added, fetched and removed
 * by local name. The find methods instead take a QName and may throw WSDLException.
 */
package oracle.wsdl.internal;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Interface Definitions: the root of a WSDL document model
 *
 */
public interface Definitions extends Namable, Extensible {
  public void setTargetNamespaceURI(String targetNamespaceURI);

  public String getTargetNamespaceURI();

  public NamespaceDefinition getNamespaceDefinition();

  public void setNamespaceDefinition(NamespaceDefinition nsDef);

  /**
   * The values of this Map are Lists, one per namespace URI, which is why the test casts them.
   * getImports(String) returns a List for one namespace.
   */
  public Map getImports();

  public List getImports(String namespaceURI);

  public void addImport(Import imp);

  public void removeImport(String namespaceURI);

  public Types getTypes();

  public void setTypes(Types types);

  public Message getMessage(String name);

  public Map getMessages();

  public void addMessage(Message message);

  public void removeMessage(String name);

  public PortType getPortType(String name);

  public Map getPortTypes();

  public void addPortType(PortType portType);

  public void removePortType(String name);

  public Binding getBinding(String name);

  public Map getBindings();

  public void addBinding(Binding binding);

  public void removeBinding(String name);

  public Service getService(String name);

  public Map getServices();

  public void addService(Service service);

  public void removeService(String name);

  public void setComment(String comment);

  public String getComment();

  public Binding findBinding(QName qname) throws WSDLException;

  public PortType findPortType(QName qname) throws WSDLException;

  public Message findMessage(QName qname) throws WSDLException;

  /**
   * The schema lookups return DOM Elements, not model objects.
   */
  public Element findSchemaElement(QName qname) throws WSDLException;

  public Element findSchemaType(QName qname) throws WSDLException;
}
