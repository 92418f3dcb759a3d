/*
 * Holds one WSDL definitions document in memory and writes it back out as XML. Imports are grouped
 * by namespace URI; messages, port types, bindings and services are keyed by local name, and each
 * add method first makes this object the element's parent. serialize either writes a lone schema
 * or the full definitions, in a fixed order of sections. The find methods resolve a QName in this
 * document when its namespace is the target namespace, and otherwise search the imported
 * definitions for that namespace. validateQNames uses them to check that each reference resolves,
 * from ports to bindings to port types to messages to schema parts, and it throws WSDLException at
 * the first one that does not.
 */
package oracle.wsdl;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.wsdl.common.ExtensionConstraints;
import oracle.wsdl.common.NamableExtensibleElement;
import oracle.wsdl.internal.Binding;
import oracle.wsdl.internal.Definitions;
import oracle.wsdl.internal.Fault;
import oracle.wsdl.internal.Import;
import oracle.wsdl.internal.Input;
import oracle.wsdl.internal.Message;
import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.internal.Operation;
import oracle.wsdl.internal.Output;
import oracle.wsdl.internal.Part;
import oracle.wsdl.internal.Port;
import oracle.wsdl.internal.PortType;
import oracle.wsdl.internal.QName;
import oracle.wsdl.internal.Service;
import oracle.wsdl.internal.Types;
import oracle.wsdl.internal.WSDLException;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class DefinitionsImpl extends NamableExtensibleElement implements Definitions {
	/**
	 * With a null name the definitions can still be serialized as a bare schema, because
	 * isSchemaOnly rejects any named definitions.
	 */
	public DefinitionsImpl() {
		super(null);
		m_imports = new HashMap();
		m_messages = new HashMap();
		m_portTypes = new HashMap();
		m_bindings = new HashMap();
		m_services = new HashMap();
	}

	public DefinitionsImpl(String name) {
		super(name);
		m_imports = new HashMap();
		m_messages = new HashMap();
		m_portTypes = new HashMap();
		m_bindings = new HashMap();
		m_services = new HashMap();
	}

	public void setTargetNamespaceURI(String targetNamespaceURI) {
		m_targetNamespaceURI = targetNamespaceURI;
	}

	public String getTargetNamespaceURI() {
		return m_targetNamespaceURI;
	}

	public NamespaceDefinition getNamespaceDefinition() {
		// The default built below is never stored in m_nsDef, so each call while it is unset
		// builds a new object, edits to the returned object are lost, and tns is bound to the
		// target namespace as it is at call time.
		if(m_nsDef != null)
			return m_nsDef;
		// Never set: the WSDL namespace is the default, with the usual soap, xsd and tns prefixes.
		NamespaceDefinition nsDef = new NamespaceDefinition();
		nsDef.setWSDLNamespaceURI("http://schemas.xmlsoap.org/wsdl/");
		nsDef.setSOAPNamespaceURI("http://schemas.xmlsoap.org/wsdl/soap/");
		nsDef.declareDefaultNamespace(nsDef.getWSDLNamespaceURI());
		nsDef.declareNamespace("soap", nsDef.getSOAPNamespaceURI());
		nsDef.declareNamespace("xsd", "http://www.w3.org/2001/XMLSchema");
		nsDef.declareNamespace("tns", m_targetNamespaceURI);
		return nsDef;
	}
	public void setNamespaceDefinition(NamespaceDefinition nsDef) {
		m_nsDef = nsDef;
	}

	public Map getImports() {
		return m_imports;
	}
	/**
	 * Returns null when no import has this namespace, which is why the find methods check the list
	 * for null.
	 */
	public List getImports(String namespaceURI) {
		return (List)m_imports.get(namespaceURI);
	}
	/**
	 * Imports with the same namespace URI are appended to one list in insertion order, so a
	 * repeated namespace adds a second entry rather than replacing the first. Only ImportImpl
	 * instances are accepted, because of the cast.
	 */
	public void addImport(Import imp) {
		((ImportImpl)imp).setParent(this);
		String namespaceURI = imp.getNamespaceURI();
		List imports = (List)m_imports.get(namespaceURI);
		if(imports == null) {
			imports = new LinkedList();
			m_imports.put(namespaceURI, imports);
		}
		imports.add(imp);
	}
	/**
	 * Drops every import registered under this namespace at once.
	 */
	public void removeImport(String namespaceURI) {
		m_imports.remove(namespaceURI);
	}
	public Types getTypes() {
		return m_types;
	}
	/**
	 * A null argument reaches setParent on null and throws NullPointerException, so types cannot
	 * be cleared through this method.
	 */
	public void setTypes(Types types) {
		((TypesImpl)types).setParent(this);
		m_types = types;
	}
	public Message getMessage(String name) {
		return (Message)m_messages.get(name);
	}
	public Map getMessages() {
		return m_messages;
	}
	public void addMessage(Message message) {
		((MessageImpl)message).setParent(this);
		// Only the local name is used as the key, so a second message with the same local name
		// from another namespace replaces the first. The same rule holds for port types, bindings
		// and services below.
		m_messages.put(message.getName().getLocalName(), message);
	}
	public void removeMessage(String name) {
		m_messages.remove(name);
	}
	public PortType getPortType(String name) {
		return (PortType)m_portTypes.get(name);
	}
	public Map getPortTypes() {
		return m_portTypes;
	}
	public void addPortType(PortType portType) {
		((PortTypeImpl)portType).setParent(this);
		m_portTypes.put(portType.getName().getLocalName(), portType);
	}
	public void removePortType(String name) {
		m_portTypes.remove(name);
	}
	public Binding getBinding(String name) {
		return (Binding)m_bindings.get(name);
	}
	public Map getBindings() {
		return m_bindings;
	}
	public void addBinding(Binding binding) {
		((BindingImpl)binding).setParent(this);
		m_bindings.put(binding.getName().getLocalName(), binding);
	}
	public void removeBinding(String name) {
		m_bindings.remove(name);
	}
	public Service getService(String name) {
		return (Service)m_services.get(name);
	}
	public Map getServices() {
		return m_services;
	}
	public void addService(Service service) {
		((ServiceImpl)service).setParent(this);
		m_services.put(service.getName().getLocalName(), service);
	}
	public void removeService(String name) {
		m_services.remove(name);
	}
	public void setComment(String comment) {
		m_comment = comment;
	}
	public String getComment() {
		return m_comment;
	}

	public void serialize(PrintWriter writer, boolean isPretty, int indentNum) {
		writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		// The XML declaration above is written in both cases; when only a single schema is
		// present, it is written without a definitions wrapper and nothing else follows.
		Element schemaOnly = isSchemaOnly();
		if(schemaOnly != null) {
			SerializeUtil.serialize(schemaOnly, writer, isPretty, indentNum);
			return;
		}

		String defElemName = SerializeUtil.getWSDLElementName(WSDLUtil.getNamespaceDefinition(this), "definitions");
		String indent = SerializeUtil.getIndentSpaces(isPretty, indentNum);
		// The name attribute is written only when a name is set, and the namespace declarations
		// come from getNamespaceDefinition, so the built default applies when none was set.
		writer.println(indent + "<" + defElemName + (getName() == null ? "" : " name=\"" + getName().getLocalName() + "\"") + "\n"
					   + "        targetNamespace=\"" + m_targetNamespaceURI + "\""
					   + getNamespaceDefinition().toString()
					   + " >\n");

		// Sections are written as imports, documentation, types, messages, port types, bindings,
		// services and extensibility elements, each indented one level deeper and skipped when
		// empty.
		if(!m_imports.isEmpty()) {
			SerializeUtil.serialize(m_imports, writer, isPretty, indentNum + 1);
			writer.println();
		}

		if(getDocumentation() != null) {
			SerializeUtil.serialize(getDocumentation(), writer, isPretty, indentNum + 1);
			writer.println();
		}

		if(m_types != null) {
			SerializeUtil.serialize(m_types, writer, isPretty, indentNum + 1);
			writer.println();
		}
		if(!m_messages.isEmpty()) {
			SerializeUtil.serialize(m_messages, writer, isPretty, indentNum + 1);
			writer.println();
		}
		if(!m_portTypes.isEmpty()) {
			SerializeUtil.serialize(m_portTypes, writer, isPretty, indentNum + 1);
			writer.println();
		}
		if(!m_bindings.isEmpty()) {
			SerializeUtil.serialize(m_bindings, writer, isPretty, indentNum + 1);
			writer.println();
		}
		if(!m_services.isEmpty()) {
			SerializeUtil.serialize(m_services, writer, isPretty, indentNum + 1);
			writer.println();
		}
		// Unlike the sections above, this is written and followed by a blank line even when the
		// list is empty.
		SerializeUtil.serialize(getExtensibilityElements(), writer, isPretty, indentNum + 1);
		writer.println();

		writer.println(indent + "</" + defElemName + ">");
	}

	/// If this definitions contain only "wsdl:types/xsd:schema/" with no other elements,
	/// then return this element.
	/// Otherwise return null.
	private Element isSchemaOnly() {
		// Any name, any non-empty explicit namespace definition, or any other section rules out
		// the shortcut. For example, unnamed definitions holding only types with a single schema
		// child return that schema.
		if(	getName() != null
			|| (m_nsDef != null
				&& !m_nsDef.isEmpty())
			|| !m_imports.isEmpty()
			|| getDocumentation() != null
			|| !m_messages.isEmpty()
			|| !m_portTypes.isEmpty()
			|| !m_bindings.isEmpty()
			|| !m_services.isEmpty()
			|| !getExtensibilityElements().isEmpty()
			|| m_types == null) {
			return null;
		}
		Element typesElem = m_types.getTypesElement();
		if(typesElem == null)
			return null;
		NodeList childNodes = typesElem.getChildNodes();
		// Every child node counts here, including whitespace text and comments, so types written
		// as newline, schema, newline has three children and is serialized in full.
		if(childNodes.getLength() != 1) {
			return null;
		}
		Node node = childNodes.item(0);
		if(node instanceof Element && ((Element)node).getLocalName().equals("schema")) {
			return (Element)node;
		}
		return null;
	}

	/**
	 * When the namespace matches the target namespace, only the local map is consulted. Otherwise
	 * each import for that namespace is tried in order, and a failure is swallowed so the next can
	 * be tried. Example: target urn:a, QName (urn:b, B), two urn:b imports where the first throws
	 * and the second finds B, so B is returned.
	 */
	public Binding findBinding(QName qname) throws WSDLException {
		Binding result = null;
		String namespaceURI = qname.getNamespaceURI();
		if(namespaceURI.equals(getTargetNamespaceURI())) {
			result = getBinding(qname.getLocalName());
		}
		else {
			List list = getImports(namespaceURI);
			if(list != null) {
				for(int i=0; i<list.size(); ++i) {
					Import imp = (Import) list.get(i);
					Definitions def = imp.getDefinitions();
					if(def != null) {
						try {
							result = def.findBinding(qname);
							break;
						}
						catch(WSDLException e)
						{}
					}
				}
			}
		}
		if(result == null) {
			throw new WSDLException("Binding not found: QName(" + qname.getNamespaceURI() + ", " + qname.getLocalName() + ")");
		}
		return result;
	}

	/**
	 * Follows the same lookup as findBinding, over port types.
	 */
	public PortType findPortType(QName qname) throws WSDLException {
		PortType result = null;
		String namespaceURI = qname.getNamespaceURI();
		if(namespaceURI.equals(getTargetNamespaceURI())) {
			result = getPortType(qname.getLocalName());
		}
		else {
			List list = getImports(namespaceURI);
			if(list != null) {
				for(int i=0; i<list.size(); ++i) {
					Import imp = (Import) list.get(i);
					Definitions def = imp.getDefinitions();
					if(def != null) {
						try {
							result = def.findPortType(qname);
							break;
						}
						catch(WSDLException e)
						{}
					}
				}
			}
		}
		if(result == null) {
			throw new WSDLException("PortType not found: QName(" + qname.getNamespaceURI() + ", " + qname.getLocalName() + ")");
		}
		return result;
	}

	/**
	 * Follows the same lookup as findBinding, over messages.
	 */
	public Message findMessage(QName qname) throws WSDLException {
		Message result = null;
		String namespaceURI = qname.getNamespaceURI();
		if(namespaceURI.equals(getTargetNamespaceURI())) {
			result = getMessage(qname.getLocalName());
		}
		else {
			List list = getImports(namespaceURI);
			if(list != null) {
				for(int i=0; i<list.size(); ++i) {
					Import imp = (Import) list.get(i);
					Definitions def = imp.getDefinitions();
					if(def != null) {
						try {
							result = def.findMessage(qname);
							break;
						}
						catch(WSDLException e)
						{}
					}
				}
			}
		}
		if(result == null) {
			throw new WSDLException("Message not found: QName(" + qname.getNamespaceURI() + ", " + qname.getLocalName() + ")");
		}
		return result;
	}

	// To find element referred by <part> QNames
	public Element findSchemaElement(QName qname) throws WSDLException {
		String namespaceURI = qname.getNamespaceURI();

		// Unlike findBinding, this does not compare against the target namespace: the local schema
		// whose targetNamespace matches is searched first, and the imports are searched whenever
		// no element is found locally.
		Node node = getSchemaElemFromThisDefinitions(namespaceURI);
		if(node != null) {
			NodeList schemaChildren = node.getChildNodes();
			for(int i=0; i<schemaChildren.getLength(); ++i) {
				node = schemaChildren.item(i);
				if(!(node instanceof Element)) //skip comments, etc
					continue;
				Element schemaElem = (Element)node;
				// Only direct children of the schema are checked, by local name, so a declaration
				// written with a prefix matches "element" too.
				if(schemaElem.getLocalName().equals("element") && schemaElem.getAttribute("name").equals(qname.getLocalName()))
					return schemaElem;
			}
		}
		List importList = getImports(namespaceURI);
		if(importList != null) {
			for(int i=0; i<importList.size(); ++i) {
				Import imp = (Import) importList.get(i);
				Definitions def = imp.getDefinitions();
				if(def != null) {
					try {
						return def.findSchemaElement(qname);
					}
					catch(WSDLException e)
					{}
				}
			}
		}
		throw new WSDLException("Schema element not found: QName(" + qname.getNamespaceURI() + ", " + qname.getLocalName() + ")");
	}

	/// Look for the schema in this definitions' types whose targetNamespace is nameSpace
	/// Do NOT look at imports
	private Element getSchemaElemFromThisDefinitions(String nameSpace) {
		Types types = getTypes();
		if(types == null)
			return null;
		Element typesElem = types.getTypesElement();
		if(typesElem == null)
			return null;
		// The wildcard namespace matches schema elements at any depth under types, and only the
		// first one whose targetNamespace matches is returned, so a second schema for the same
		// namespace is never searched.
		NodeList schemas = typesElem.getElementsByTagNameNS("*", "schema");
		for(int i=0; i<schemas.getLength(); ++i) {
			Element schemaElem = (Element)(schemas.item(i));
			if(schemaElem.getAttribute("targetNamespace").equals(nameSpace))
				return schemaElem;
		}
		return null;
	}

	// To find type referred by <part> QNames
	public Element findSchemaType(QName qname) throws WSDLException {
		String namespaceURI = qname.getNamespaceURI();

		Node node = getSchemaElemFromThisDefinitions(namespaceURI);
		if(node != null) {
			NodeList schemaChildren = node.getChildNodes();
			for(int i=0; i<schemaChildren.getLength(); ++i) {
				node = schemaChildren.item(i);
				if(!(node instanceof Element)) //skip comments, etc
					continue;
				Element schemaElem = (Element)node;
				// Only top-level declarations are matched, and a complexType and a simpleType
				// count equally, so the first in document order with the name wins.
				if( ( schemaElem.getLocalName().equals("complexType")
					  || schemaElem.getLocalName().equals("simpleType") )
					 && schemaElem.getAttribute("name").equals(qname.getLocalName()))
					return schemaElem;
			}
		}
		List importList = getImports(namespaceURI);
		if(importList != null) {
			for(int i=0; i<importList.size(); ++i) {
				Import imp = (Import) importList.get(i);
				Definitions def = imp.getDefinitions();
				if(def != null) {
					try {
						return def.findSchemaType(qname);
					}
					catch(WSDLException e)
					{}
				}
			}
		}
		throw new WSDLException("Schema type not found: QName(" + qname.getNamespaceURI() + ", " + qname.getLocalName() + ")");
	}

	/**
	 * Checks run in this order and stop at the first unresolved reference; then each imported
	 * definitions is validated the same way, which requires it to be a DefinitionsImpl.
	 */
	void validateQNames() throws WSDLException {
		validateBindingQName();
		validatePortTypeQName();
		validateMessageQName();
		validateElementTypeQName();

		Iterator importListIter = getImports().values().iterator();
		while(importListIter.hasNext()) {
			List<Import> importList = (List<Import>)importListIter.next();
			for(Import imp : importList) {
				Definitions def = imp.getDefinitions();
				if(def != null) {
					((DefinitionsImpl)def).validateQNames();
				}
			}
		}
	}

	private void validateBindingQName() throws WSDLException {
		Iterator serviceIter = getServices().values().iterator();
		while(serviceIter.hasNext()) {
			Service service = (Service) serviceIter.next();
			// Each port's binding QName must resolve through findBinding, locally or through an
			// import.
			for(Port port : (Collection<Port>)service.getPorts().values()) {
				findBinding(port.getBinding());
			}
		}
	}

	private void validatePortTypeQName() throws WSDLException {
		for(Binding binding : (Collection<Binding>)getBindings().values()) {
			findPortType(binding.getPortType());
		}
	}

	private void validateMessageQName() throws WSDLException {
		Iterator portTypeIter = getPortTypes().values().iterator();
		while(portTypeIter.hasNext()) {
			PortType portType = (PortType) portTypeIter.next();
			// Input and output are optional and checked only when present, while every fault's
			// message is checked.
			for(Operation operation : (Collection<Operation>)portType.getOperations().values()) {
				Input input = operation.getInput();
				if(input != null) {
					findMessage(input.getMessage());
				}
				Output output = operation.getOutput();
				if(output != null) {
					findMessage(output.getMessage());
				}
				for(Fault fault : (Collection<Fault>)operation.getFaults().values()) {
					findMessage(fault.getMessage());
				}
			}
		}
	}

	private void validateElementTypeQName() throws WSDLException {
		Iterator messageIter = getMessages().values().iterator();
		while(messageIter.hasNext()) {
			Message message = (Message) messageIter.next();
			for(Part part : (List<Part>)message.getParts()) {
				QName element = part.getElement();
				if(element != null) {
					findSchemaElement(element);
				}
				QName type = part.getType();
				// A part may name both an element and a type, and both are checked; types in the
				// XML Schema namespace are built-ins and are not looked up.
				if(type != null && ! type.getNamespaceURI().equals("http://www.w3.org/2001/XMLSchema")) {
					findSchemaType(type);
				}
			}
		}
	}

	public void validateExtensionsRecursively(ExtensionConstraints extTable, String scope) throws WSDLException {
		// Runs the inherited extension checks first, then validates each port against the binding
		// type of its binding.
		super.validateExtensionsRecursively(extTable, scope);
		//Invoke binding specific validation
		Iterator serviceIter = m_services.values().iterator();
		while(serviceIter.hasNext()) {
			Service service = (Service) serviceIter.next();
			for(Port port : (Collection<Port>)service.getPorts().values()) {
				QName bindingQName = port.getBinding();
				// The binding is resolved through the port's owner definitions, and if it cannot
				// be found the WSDLException stops validation.
				Binding binding = port.getOwnerDefinitions().findBinding(bindingQName);
				String bindingType = ((BindingImpl)binding).getBindingType();
				((PortImpl)port).validateExtensions(extTable, bindingType);
			}
		}
	}

	/**
	 * Children are gathered in the order imports, types, messages, port types, bindings, services;
	 * within each map, order follows HashMap iteration and is not stable. Documentation is not
	 * included.
	 */
	protected Iterator getChildWSDLElements() {
		Vector children = new Vector();
		Iterator importListIter = m_imports.values().iterator();
		while(importListIter.hasNext()) {
			List importList = (List)importListIter.next();
			for(Object importObj : importList) {
				children.add(importObj);
			}
		}
		if(m_types != null) {
			children.add(m_types);
		}
		for(Object message : m_messages.values()) {
			children.add(message);
		}
		for(Object portType : m_portTypes.values()) {
			children.add(portType);
		}
		for(Object binding : m_bindings.values()) {
			children.add(binding);
		}
		for(Object service : m_services.values()) {
			children.add(service);
		}
		return children.iterator();
	}

	/**
	 * Maps namespace URI to a list of imports; the four maps below map local name to element, and
	 * all are created in the constructors.
	 */
	private Map      m_imports = null;
	private Types    m_types = null;
	private Map		 m_messages = null;
	private Map      m_portTypes = null;
	private Map      m_bindings = null;
	private Map      m_services = null;
	private String   m_comment = null;
	/**
	 * Used until setTargetNamespaceURI is called; it decides which QNames the find methods resolve
	 * locally and what tns is bound to in the default namespace definition.
	 */
	private String   m_targetNamespaceURI = "http://temp-uri.org/";
	private NamespaceDefinition    m_nsDef = null;
}
