/*
 * Turns a WSDL source into an object model of definitions and writes that model back out as XML.
 * The constructor picks the source: a reader, a URL, an XML string, or a ready Definitions object.
 * getDefinitions parses the source once with a DOM parser, then processWSDL walks the root's
 * children and hands each WSDL element to a process method that builds the matching Impl object,
 * while elements from other namespaces go to an ExtensionHandler. The namespace URIs must be set
 * before the first getDefinitions call, because parsing reads them; write and validate both call
 * getDefinitions and so parse on demand.
 */
package oracle.wsdl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.wsdl.common.ExtensionConstraints;
import oracle.wsdl.internal.Binding;
import oracle.wsdl.internal.BindingOperation;
import oracle.wsdl.internal.Definitions;
import oracle.wsdl.internal.Documentation;
import oracle.wsdl.internal.ExtensibilityElement;
import oracle.wsdl.internal.Import;
import oracle.wsdl.internal.Message;
import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.internal.Operation;
import oracle.wsdl.internal.Port;
import oracle.wsdl.internal.PortType;
import oracle.wsdl.internal.QName;
import oracle.wsdl.internal.Service;
import oracle.wsdl.internal.Types;
import oracle.wsdl.internal.WSDLException;
import oracle.wsdl.util.XMLUtil;
import oracle.xml.parser.v2.DOMParser;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class provides methods to read and write WSDL files.
 */
public class WSDLDocument 
{
	/**
	 * The reader is only stored here; it is read by the first getDefinitions call and is never
	 * closed by this class.
	 */
	public WSDLDocument(Reader reader)
	{
		m_reader = reader;
	}

	/**
	 * Nothing is opened here; getDefinitions opens the stream, and the URL also serves as the base
	 * for relative import locations.
	 */
	public WSDLDocument(URL url)
	{
		m_url = url;
	}
	
	public WSDLDocument(String xml)
	{
		m_reader = new StringReader(xml);
	}

	/**
	 * Marks the document as already parsed, so getDefinitions returns this object as is and never
	 * touches a reader or URL.
	 */
	public WSDLDocument(Definitions def)
	{
		m_definitions = def;
		m_parsed = true;
	}

	/**
	 * Parses at most once: after a successful call m_parsed is set and later calls return the
	 * cached Definitions. A root named definitions is processed as WSDL, and a root named schema
	 * is wrapped in a new types element. Any other root name raises WSDLException, and so does a
	 * parse or I/O failure.
	 */
	public Definitions getDefinitions() throws WSDLException
	{
		if (m_parsed) return m_definitions;
	
		// A URL source is turned into a fresh reader on each parse attempt, replacing any reader
		// in m_reader.
		if (m_url != null) {
			try {
				m_reader = new InputStreamReader(m_url.openStream());
			} catch(IOException e) {
				throw new WSDLException(e.getClass().getName()+": "+e.getMessage() + " URL="+m_url);
			}
		}
		
		DOMParser parser = new DOMParser();
		try {
			parser.parse(m_reader);
		} catch(Exception e) {
			throw new WSDLException(e.getClass().getName()+": "+e.getMessage());
		} finally {
			// The stream opened above from the URL is closed here; a caller's reader is left open.
			if (m_url != null) try { m_reader.close(); } catch(IOException e) {}
		}

		Element root = parser.getDocument().getDocumentElement();
		String rootName = root.getLocalName();
		// Only the local name of the root is checked, so its namespace does not matter here.
		if (rootName.equals(WSDL_DEFINITIONS)) {
			m_definitions = processWSDL(root);
		} else if (rootName.equals("schema")) {
			// The wrapper is created in the WSDL namespace set on this object. appendChild moves
			// the schema root out of the parsed document and into the wrapper.
			Element typesElem = parser.getDocument().createElementNS(m_wsdlNamespaceURI, WSDL_TYPES);
			typesElem.appendChild(root);
			Types types = new TypesImpl();
			types.setTypesElement(typesElem);
			// A bare schema yields definitions that hold only types, with no messages, port types,
			// bindings or services.
			m_definitions = new DefinitionsImpl();
			m_definitions.setTypes(types);
		} else {
			throw new WSDLException("Invalid defintion: " + rootName);
		}
	
		// Set only after the whole tree is built, so a failed parse leaves the document unparsed
		// and a later call parses again.
		m_parsed = true;

		return m_definitions;
	}

	//build an object representation of the WSDL given the root element
	private Definitions processWSDL(Element root) throws WSDLException
	{
		// The handler is created lazily and kept, and processBinding and getExtensibilityElements
		// use it without a null check, so they depend on this line running first.
		if (m_extensionHandler == null) m_extensionHandler = new ExtensionHandler(this);
		
		String defName = root.getAttribute("name");
		DefinitionsImpl defs = new DefinitionsImpl(defName);
		String targetNS = root.getAttribute("targetNamespace");
		if (targetNS != null && targetNS.length() > 0) {
			defs.setTargetNamespaceURI(targetNS);
		}
		// m_nsDef must be set before any child is processed, because getQName resolves every
		// prefixed reference through it.
		NamespaceDefinition nsDef = XMLUtil.getNamespaceDefinition(root);
		nsDef.setSOAPNamespaceURI(m_soapNamespaceURI);
		nsDef.setWSDLNamespaceURI(m_wsdlNamespaceURI);
		defs.setNamespaceDefinition(nsDef);
		m_nsDef = nsDef;
		
		//get the child elements of the root and process them
		NodeList children = root.getChildNodes();
		for (int i=0; i<children.getLength(); i++) {
			Node node = children.item(i);
			if (node instanceof Element) {
				Element childElem = (Element) node;
				String elemName = childElem.getLocalName();
				String nsUri = childElem.getNamespaceURI();
				// WSDL elements are recognised by namespace and local name. A WSDL element with
				// any other name is skipped without error. import and message elements are added
				// one by one, while documentation and types replace any earlier value.
				if (nsUri.equals(m_wsdlNamespaceURI)) {
					if (elemName.equals(WSDL_IMPORT)) {
						defs.addImport(processImport(childElem));
					} else if (elemName.equals(WSDL_DOCUMENTATION)) {
						defs.setDocumentation(processDocumentation(childElem));
					} else if (elemName.equals(WSDL_TYPES)) {
						defs.setTypes(processTypes(childElem));
					} else if (elemName.equals(WSDL_MESSAGE)) {
						defs.addMessage(processMessage(childElem));
					} else if (elemName.equals(WSDL_PORTTYPE)) {
						defs.addPortType(processPortType(childElem));
					} else if (elemName.equals(WSDL_BINDING)) {
						defs.addBinding(processBinding(childElem));
					} else if (elemName.equals(WSDL_SERVICE)) {
						defs.addService(processService(childElem));
					}
				}
				else {	//extensibility element
					// Any element outside the WSDL namespace goes to the extension handler, and a
					// null result is dropped without error.
					ExtensibilityElement extElem = m_extensionHandler.getExtensibilityElement(childElem);
					if (extElem != null)
						defs.addExtensibilityElement(extElem);
				}
			}
		}
		
		return defs;
	}

	//process the definition import element of the WSDL
	private Import processImport(Element importElem) throws WSDLException
	{
		String namespaceURI = importElem.getAttribute("namespace");
		String locationURI = importElem.getAttribute("location");
		assertRequiredAttribute(namespaceURI, "attribute namespace is required for import element");
		assertRequiredAttribute(locationURI, "attribute location is required for import element");

		// The imported document is loaded at once by a new WSDLDocument. That instance uses the
		// default namespace URIs, not the ones set on this object. With no URL of its own, as for
		// a reader or string source, the location must be an absolute URL, or a
		// MalformedURLException is raised as WSDLException.
		Import imp = new ImportImpl(namespaceURI, locationURI);
		try {
			// A relative location is resolved against this document's URL, when it has one.
			imp.setDefinitions((new WSDLDocument(new URL(m_url, locationURI))).getDefinitions());
		} catch(MalformedURLException e) {
			throw new WSDLException(e.getClass().getName()+": "+e.getMessage() + " URL="+locationURI);
		}	
		return imp;
	}
	
	//process the definition documentation element of the WSDL
	private Documentation processDocumentation(Element docElem) throws WSDLException
	{
		DocumentationImpl doc = new DocumentationImpl();
		// The fragment belongs to the same owner document, so the nodes can be moved into it
		// without being imported.
		DocumentFragment df = docElem.getOwnerDocument().createDocumentFragment();

		//move all the children of the doc element to the documentation;
		//appending detaches each child, so always take the current first one
		Node kid;
		while ((kid = docElem.getFirstChild()) != null) {
			df.appendChild(kid);
		}
		// Afterwards the source documentation element is left empty; its former children now live
		// only in the fragment.
		doc.setContent(df);
		return doc;
	}

	//process the type element of the WSDL
	private Types processTypes(Element typeElem) throws WSDLException
	{
		// No parsing of the schema content is done here: the DOM element itself is stored and
		// later written out unchanged.
		Types types = new TypesImpl();
		types.setTypesElement(typeElem);
		return types;
	}

	//process the definition portType element of the WSDL
	private PortType processPortType(Element pTypeElem) throws WSDLException
	{
		String name = pTypeElem.getAttribute("name");
		assertRequiredAttribute(name, "attribute name is required for portType element");
		PortTypeImpl pType = new PortTypeImpl(name);
		pType.setDocumentation(getDocumentation(pTypeElem));

		// getElementsByTagNameNS returns matches at any depth, in document order. Operations are
		// stored in a map keyed by local name, so a later operation with the same name replaces an
		// earlier one.
		NodeList opElements = pTypeElem.getElementsByTagNameNS(m_wsdlNamespaceURI, WSDL_OPERATION);
		for (int i=0; i<opElements.getLength(); i++) {
			Operation op = processOperation((Element) opElements.item(i));
			pType.addOperation(op);
		}
		return pType;
	}

	//process an operation element of the WSDL document
	private Operation processOperation(Element oElem) throws WSDLException
	{
		String name = oElem.getAttribute("name");
		assertRequiredAttribute(name, "attribute name is required for operation element");
		OperationImpl op = new OperationImpl(name);
		// parameterOrder is split on whitespace. For example "a b c" gives the array a, b, c. An
		// attribute of only blanks gives zero tokens, and then no order is set.
		String paramOrder = oElem.getAttribute("parameterOrder");
		if (paramOrder != null && paramOrder.length() > 0) {
			StringTokenizer tokens = new StringTokenizer(paramOrder);
			int tokenCount = tokens.countTokens();
			if (tokenCount > 0) {
				String partNames[] = new String[tokenCount];
				int index = 0;
				while (tokens.hasMoreTokens())
					partNames[index++] = tokens.nextToken();
				op.setParameterOrder(partNames);
			}
		}
		
		NodeList children = oElem.getChildNodes();
		for (int i=0; i<children.getLength(); i++) {
			Node node = children.item(i);
			if (node instanceof Element) {
				Element childElem = (Element) node;
				String elemName = childElem.getLocalName();
				// Children are matched by local name only, with no namespace check. input and
				// output replace any earlier one, while each fault is added.
				if (elemName.equals(WSDL_DOCUMENTATION)) {
					op.setDocumentation(processDocumentation(childElem));
				} else if (elemName.equals(WSDL_INPUT)) {
					String msgName = childElem.getAttribute("name");
					String msgQName = childElem.getAttribute("message");
					assertRequiredAttribute(msgQName, "attribute message is required for input element");
					// The message reference is resolved through getQName, so its prefix must be
					// declared on the definitions root.
					InputImpl input = new InputImpl(getQName(msgQName));
					if (msgName != null && msgName.length() > 0) input.setName(msgName);
					input.setDocumentation(getDocumentation(childElem));
					op.setInput(input);
				} else if (elemName.equals(WSDL_OUTPUT)) {
					String msgName = childElem.getAttribute("name");
					String msgQName = childElem.getAttribute("message");
					assertRequiredAttribute(msgQName, "attribute message is required for output element");
					OutputImpl output = new OutputImpl(getQName(msgQName));
					if (output != null && msgName.length() > 0) output.setName(msgName);
					output.setDocumentation(getDocumentation(childElem));
					op.setOutput(output);
				} else if (elemName.equals(WSDL_FAULT)) {
					String msgName = childElem.getAttribute("name");
					String msgQName = childElem.getAttribute("message");
					// Unlike input and output, a fault requires both a name and a message.
					assertRequiredAttribute(msgName, "attribute name is required for fault element");
					assertRequiredAttribute(msgQName, "attribute messsage is required for fault element");
					FaultImpl fault = new FaultImpl(msgName, getQName(msgQName));
					fault.setDocumentation(getDocumentation(childElem));
					op.addFault(fault);
				}
			}
		}
		
		return op;
	}
	
	//process the definition binding element of the WSDL
	private Binding processBinding(Element bindElem) throws WSDLException
	{
		String name = bindElem.getAttribute("name");
		String portType = bindElem.getAttribute("type");
		assertRequiredAttribute(name, "attribute name is required for binding element");
		assertRequiredAttribute(portType, "attribute type is required for binding element");

		BindingImpl binding = new BindingImpl(name, getQName(portType));
		
		NodeList children = bindElem.getChildNodes();
		for (int i=0; i<children.getLength(); i++) {
			Node node = children.item(i);
			if (node instanceof Element) {
				Element childElem = (Element) node;
				String elemName = childElem.getLocalName();
				String namespaceUri = childElem.getNamespaceURI();
				// Here a child counts as an extension when its namespace differs from the binding
				// element's own namespace, not from m_wsdlNamespaceURI.
				if (!namespaceUri.equals(bindElem.getNamespaceURI())) { //extensibility element
					ExtensibilityElement extElem = m_extensionHandler.getExtensibilityElement(childElem);
					if (extElem != null)
						binding.addExtensibilityElement(extElem);
				} else if (elemName.equals(WSDL_DOCUMENTATION)) { //documentation
					binding.setDocumentation(processDocumentation(childElem));
				} else if (elemName.equals(WSDL_OPERATION)) { //operation
					binding.addBindingOperation(processBindingOperation(childElem));
				}
			}
		}

		return binding;
	}

	//process the definition binding operation element of the WSDL
	private BindingOperation processBindingOperation(Element bindOpElem) throws WSDLException
	{
		String name = bindOpElem.getAttribute("name");
		assertRequiredAttribute(name, "attribute name is required for binding operation element");
		BindingOperationImpl bindOp = new BindingOperationImpl(name);

		NodeList children = bindOpElem.getChildNodes();
		for (int i=0; i<children.getLength(); i++) {
			Node node = children.item(i);
			if (node instanceof Element) {
				Element childElem = (Element) node;
				String elemName = childElem.getLocalName();
				// The extension check comes first, so a foreign element whose local name is input,
				// output or documentation is still treated as an extension.
				if (isExtensibilityElement(childElem)) { //extensibility element
					ExtensibilityElement extElem = m_extensionHandler.getExtensibilityElement(childElem);
					if (extElem != null)
						bindOp.addExtensibilityElement(extElem);
				} else if (elemName.equals(WSDL_DOCUMENTATION)) { //documentation
					bindOp.setDocumentation(processDocumentation(childElem));
				} else if (elemName.equals(WSDL_INPUT)) { //input
					BindingInputImpl input = new BindingInputImpl();
					input.setDocumentation(getDocumentation(childElem));
					// Only direct children of the input element outside the WSDL namespace are
					// collected, in document order.
					List extElems = getExtensibilityElements(childElem);
					for (int j=0; j<extElems.size(); j++)
						input.addExtensibilityElement((ExtensibilityElement) extElems.get(j));
					bindOp.setBindingInput(input);
				} else if (elemName.equals(WSDL_OUTPUT)) { //output
					BindingOutputImpl output = new BindingOutputImpl();
					output.setDocumentation(getDocumentation(childElem));
					List extElems = getExtensibilityElements(childElem);
					for (int j=0; j<extElems.size(); j++)
						output.addExtensibilityElement((ExtensibilityElement) extElems.get(j));
					bindOp.setBindingOutput(output);
				} else if (elemName.equals(WSDL_FAULT)) { //fault
					String fname = childElem.getAttribute("name");
					assertRequiredAttribute(fname, "attribute name is required for binding fault element");
					BindingFaultImpl fault = new BindingFaultImpl(fname);
					fault.setDocumentation(getDocumentation(childElem));
					List extElems = getExtensibilityElements(childElem);
					for (int j=0; j<extElems.size(); j++)
						fault.addExtensibilityElement((ExtensibilityElement) extElems.get(j));
					bindOp.addBindingFault(fault);
				}
			}
		}

		return bindOp;
	}
	
	//throw an exception if the value is not set
	static void assertRequiredAttribute(String value, String errorMsg) throws WSDLException
	{
		// A missing attribute comes back from getAttribute as an empty string, so the length test
		// is what catches it in practice.
		if (value == null || value.length() == 0) throw new WSDLException(errorMsg);
	}

	//determine if an element is extensibility element of not
	private boolean isExtensibilityElement(Element e)
		{ return !e.getNamespaceURI().equals(m_wsdlNamespaceURI); }
	
	//process the service element of the WSDL document
	private Service processService(Element serviceElem) throws WSDLException
	{
		String name = serviceElem.getAttribute("name");
		assertRequiredAttribute(name, "attribute name is required for service element");
		ServiceImpl service = new ServiceImpl(name);
		service.setDocumentation(getDocumentation(serviceElem));

		// As for operations, ports are found at any depth and stored by local name, so a duplicate
		// name keeps only the last port.
		NodeList ports = serviceElem.getElementsByTagNameNS(m_wsdlNamespaceURI, WSDL_PORT);
		for (int i=0; i<ports.getLength(); i++) {
			Port port = processPort((Element) ports.item(i));
			service.addPort(port);
		}
		return service;
	}

	//process a port element of the WSDL document
	private Port processPort(Element portElem) throws WSDLException
	{
		String name = portElem.getAttribute("name");
		String binding = portElem.getAttribute("binding");
		assertRequiredAttribute(name, "attribute name is required for port element");
		assertRequiredAttribute(binding, "attribute binding is required for port element");
		// The binding attribute is resolved to a QName, but whether a binding of that name exists
		// is only checked by validate.
		PortImpl port = new PortImpl(name, getQName(binding));
		port.setDocumentation(getDocumentation(portElem));
		
		//collect the extensibility elements
		List extElems = getExtensibilityElements(portElem);
		for (int i=0; i<extElems.size(); i++)
			port.addExtensibilityElement((ExtensibilityElement) extElems.get(i));

		return port;
	}

	//return the extensibility elements of the element provided
	private List getExtensibilityElements(Element parent) throws WSDLException
	{
		// Returns an empty list, never null, when there are no extensions, so callers can loop
		// without a check.
		List elems = new LinkedList();
		NodeList children = parent.getChildNodes();
		for (int i=0; i<children.getLength(); i++) {
			Node node = children.item(i);
			if (node instanceof Element) {
				Element childElem = (Element) node;
				if (isExtensibilityElement(childElem)) { //extensibility element
					ExtensibilityElement extElem = m_extensionHandler.getExtensibilityElement(childElem);
					if (extElem != null)
						elems.add(extElem);
				}
			}
		}

		return elems;
	}

	// returns the first documentation element in the parent, or null if none found;
	// one that belongs to a nested element is not the parent's
	private Documentation getDocumentation(Element parent) throws WSDLException
	{
		//is there any documentation elements?
		Documentation doc = null;
		// Only the first match in document order is looked at. If it belongs to a nested element,
		// null is returned even when a later match is a direct child.
		NodeList docElements = parent.getElementsByTagNameNS(m_wsdlNamespaceURI, WSDL_DOCUMENTATION);
		if (docElements.getLength() > 0 && docElements.item(0).getParentNode() == parent) {
			Element docElement = (Element) docElements.item(0);
			doc = processDocumentation(docElement);
		}
		return doc;
	}
	
	//process a message element of the WSDL document
	private Message processMessage(Element messageElem) throws WSDLException
	{
		// Unlike the other process methods, the name is not checked here, so a message without a
		// name gets an empty one.
		MessageImpl message = null;
		String name = messageElem.getAttribute("name");
		message = new MessageImpl(name);
		message.setDocumentation(getDocumentation(messageElem));
		
		//get all the parts of the message
		NodeList partElements = messageElem.getElementsByTagNameNS(m_wsdlNamespaceURI, WSDL_PART);
		for (int i=0; i<partElements.getLength(); i++) {
			Element partElem = (Element) partElements.item(i);
			String partName = partElem.getAttribute("name");
			String element = partElem.getAttribute("element");
			String type = partElem.getAttribute("type");
			
			message.addPart(new PartImpl(partName, getQName(element), getQName(type)));
		}

		return message;
	}

	/**
	 * Depends on m_nsDef from processWSDL. It is not set for a schema-only document or one built
	 * from Definitions.
	 */
	QName getQName(String qNameString) throws WSDLException
		{ return m_nsDef.getQName(qNameString); }
	
	/**
	 * This method writes the WSDL document to the given <code>PrintWriter</code>.
	 * @see oracle.wsdl.internal.NamespaceDefinition
	 * @param writer writer to write WSDL to
	 * @throws WSDLException if errors occur 
	 * @throws IOException if an IO error occurs
	 */
	public void write(PrintWriter writer) throws WSDLException, IOException
	{
		// Triggers parsing if needed, then writes from depth zero with line feeds and indenting
		// turned on.
		getDefinitions().serialize(writer, true, 0);
	}

	/**
	 * Gets the WSDL namespace URI
	 * @return the WSDL namespace URI
	 */
	public String getWSDLNamespaceURI()
		{ return m_wsdlNamespaceURI; }
	
	/**
	 * Sets the WSDL namespace URI (eg. http://schemas.xmlsoap.org/wsdl/)
	 * @param namepspaceURI
	 */
	public void setWSDLNamespaceURI(String namepspaceURI)
		{ m_wsdlNamespaceURI = namepspaceURI; }

	/**
	 * @return the SOAP namespace URI
	 */
	public String getSOAPNamespaceURI()
		{ return m_soapNamespaceURI; }
	
	/**
	 * Sets the SOAP namespace
	 * @param namepspaceURI
	 */
	public void setSOAPNamespaceURI(String namepspaceURI)
		{ m_soapNamespaceURI = namepspaceURI; }
		
	/**
	 * Validates the <code>WSDLDocument</code>. This is done by calling
	 * <code>validate(VALIDATE_REFERENCES)</code> and <code>validate(VALIDATE_EXTENSIONS)</code>.
	 * @throws WSDLException
	 */
	public void validate() throws WSDLException
	{
		// References are checked before extensions, so an unresolved QName stops the call before
		// any extension is checked.
		validate(VALIDATE_REFERENCES);
		validate(VALIDATE_EXTENSIONS);
	}	

	/**
	 * Validates the <code>WSDLDocument</code>.
	 * Valid values for <code>type</code> are <code>VALIDATE_REFERENCES | VALIDATE_EXTENSIONS</code>.
	 * @throws WSDLException
	 */
	public void validate(int type/*1=references, 2=extensions*/) throws WSDLException
	{
		// Any value other than the two flags does nothing. The casts assume the definitions are a
		// DefinitionsImpl, which holds for parsed documents.
		if (type == VALIDATE_REFERENCES)
			((DefinitionsImpl)getDefinitions()).validateQNames();
		else if (type == VALIDATE_EXTENSIONS) {
			// The constraints object is static, so it is created once and then shared by every
			// WSDLDocument.
			if (m_extensionConstraints == null) m_extensionConstraints = new ExtensionConstraints();
			((DefinitionsImpl)getDefinitions()).validateExtensionsRecursively(m_extensionConstraints, null);
		}
	}

	/**
	 * Flag to validate the QName references of the <code>WSDLDocument</code>
	 */
	public static final int VALIDATE_REFERENCES = 1;
	
	/**
	 * Flag to validate the extensions of the <code>WSDLDocument</code>
	 */
	public static final int VALIDATE_EXTENSIONS = 2;
	
	/**
	 * Guards getDefinitions: once true, the reader and URL are no longer used.
	 */
	private boolean m_parsed = false;
	/**
	 * Set by the reader and string constructors, or by getDefinitions when reading from a URL.
	 */
	private Reader m_reader = null;
	private URL m_url = null;
	private Definitions m_definitions = null;

	/**
	 * Converts foreign-namespace elements into extensibility elements; created by processWSDL.
	 */
	private ExtensionHandler m_extensionHandler = null;

	/**
	 * Local names of the WSDL elements. They are compared against getLocalName, so prefixes in the
	 * source do not matter.
	 */
	private static final String WSDL_DEFINITIONS = "definitions";
	private static final String WSDL_IMPORT = "import";
	private static final String WSDL_DOCUMENTATION = "documentation";
	private static final String WSDL_TYPES = "types";
	private static final String WSDL_MESSAGE = "message";
	private static final String WSDL_PART = "part";
	private static final String WSDL_PORTTYPE = "portType";
	private static final String WSDL_OPERATION = "operation";
	private static final String WSDL_INPUT = "input";
	private static final String WSDL_OUTPUT = "output";
	private static final String WSDL_FAULT = "fault";
	private static final String WSDL_BINDING = "binding";
	private static final String WSDL_SERVICE = "service";
	private static final String WSDL_PORT = "port";

	/**
	 * Defaults used in element matching and copied into the namespace definition; change them with
	 * the setters before parsing.
	 */
	private String m_wsdlNamespaceURI = "http://schemas.xmlsoap.org/wsdl/";
	private String m_soapNamespaceURI = "http://schemas.xmlsoap.org/wsdl/soap/";

	/**
	 * Prefix mappings of the root element, used by getQName to resolve prefixed references such as
	 * message and binding.
	 */
	private NamespaceDefinition m_nsDef = null;

	//extension constraints
	private static ExtensionConstraints m_extensionConstraints = null;
}
