/*
 * Builds a small calculator WSDL model in code with DefinitionFactoryImpl, writes it with
 * WSDLDocument to a string, parses the string back, and checks each piece on the copy. The first
 * test sets a namespace definition, documentation, an import, a message with two parts, an
 * operation with a fault, a SOAP binding, and a service with a SOAP address, then validates the
 * copy. The second test writes a minimal model with no namespace definition.
 */
package oracle.wsdl;

import static oracle.wsdl.WSDLDocumentTest.q;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import oracle.wsdl.extension.soap.SOAPAddress;
import oracle.wsdl.extension.soap.SOAPBinding;
import oracle.wsdl.extension.soap.SOAPBody;
import oracle.wsdl.extension.soap.SOAPFault;
import oracle.wsdl.extension.soap.SOAPOperation;
import oracle.wsdl.internal.Binding;
import oracle.wsdl.internal.BindingFault;
import oracle.wsdl.internal.BindingInput;
import oracle.wsdl.internal.BindingOperation;
import oracle.wsdl.internal.Definitions;
import oracle.wsdl.internal.Import;
import oracle.wsdl.internal.Message;
import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.internal.Operation;
import oracle.wsdl.internal.Part;
import oracle.wsdl.internal.Port;
import oracle.wsdl.internal.PortType;
import oracle.wsdl.internal.Service;

import org.junit.jupiter.api.Test;

/**
 * Definitions assembled in code with DefinitionFactoryImpl are written as WSDL that reads back.
 */
class DefinitionFactoryImplTest
{
	/**
	 * These are the WSDL 1.1 and SOAP binding namespace URIs, used below for the namespace
	 * declarations.
	 */
	static final String WSDL = "http://schemas.xmlsoap.org/wsdl/";
	static final String SOAP = "http://schemas.xmlsoap.org/wsdl/soap/";

	@Test
	void buildsWritesAndReadsBack() throws Exception
	{
		DefinitionFactoryImpl f = new DefinitionFactoryImpl();
		Definitions d = f.createDefinitions("Calc");
		d.setTargetNamespaceURI("urn:calc");
		// Makes WSDL the default namespace and declares soap, tns and xsd; the second test writes
		// without any of this.
		NamespaceDefinition ns = new NamespaceDefinition();
		ns.setWSDLNamespaceURI(WSDL);
		ns.setSOAPNamespaceURI(SOAP);
		ns.declareDefaultNamespace(WSDL);
		ns.declareNamespace("soap", SOAP);
		ns.declareNamespace("tns", "urn:calc");
		ns.declareNamespace("xsd", WSDLDocumentTest.XSD);
		d.setNamespaceDefinition(ns);
		d.setDocumentation(f.createDocumentation("Adds numbers"));
		// The read-back check below finds QuotePortType through this import, so reading loads the
		// document at its location.
		d.addImport(f.createImport("urn:quote", WSDLDocumentTest.QUOTE.toString()));

		Message in = f.createMessage("AddRequest");
		// The element is null and the type is xsd:int, so each part is typed by a schema type.
		in.addPart(f.createPart("a", null, q(WSDLDocumentTest.XSD, "int")));
		in.addPart(f.createPart("b", null, q(WSDLDocumentTest.XSD, "int")));
		d.addMessage(in);
		// AddResponse has no parts, but it still serves as both the output message and the fault
		// message.
		d.addMessage(f.createMessage("AddResponse"));

		PortType portType = f.createPortType("CalcPortType");
		Operation op = f.createOperation("add");
		op.setInput(f.createInput(q("urn:calc", "AddRequest")));
		op.setOutput(f.createOutput(q("urn:calc", "AddResponse")));
		// The fault reuses AddResponse as its message; only its QName is checked after reading
		// back.
		op.addFault(f.createFault("overflow", q("urn:calc", "AddResponse")));
		portType.addOperation(op);
		d.addPortType(portType);

		// The binding refers to CalcPortType by a QName in urn:calc, which is the target
		// namespace.
		Binding binding = f.createBinding("CalcBinding", q("urn:calc", "CalcPortType"));
		SOAPBinding soapBinding = new SOAPBinding();
		// The style, use and fault numbers are checked only to come back as the same numbers.
		soapBinding.setStyle(1);
		binding.addExtensibilityElement(soapBinding);
		BindingOperation bop = f.createBindingOperation("add");
		SOAPOperation soapOp = new SOAPOperation();
		soapOp.setSoapAction("urn:calc#add");
		bop.addExtensibilityElement(soapOp);
		BindingInput bin = f.createBindingInput();
		bin.addExtensibilityElement(new SOAPBody(8));
		bop.setBindingInput(bin);
		bop.setBindingOutput(f.createBindingOutput());
		BindingFault bfault = f.createBindingFault("overflow");
		bfault.addExtensibilityElement(new SOAPFault("overflow", 4));
		bop.addBindingFault(bfault);
		binding.addBindingOperation(bop);
		d.addBinding(binding);

		Service service = f.createService("CalcService");
		Port port = f.createPort("CalcPort", q("urn:calc", "CalcBinding"));
		port.addExtensibilityElement(new SOAPAddress("http://localhost:8080/calc"));
		service.addPort(port);
		d.addService(service);

		StringWriter out = new StringWriter();
		// The model is written through a PrintWriter into a StringWriter, then parsed back from
		// that string.
		new WSDLDocument(d).write(new PrintWriter(out));
		WSDLDocument back = new WSDLDocument(out.toString());
		Definitions r = back.getDefinitions();

		assertEquals("urn:calc", r.getTargetNamespaceURI());
		// trim lets any whitespace the writer puts around the text pass.
		assertEquals("Adds numbers", r.getDocumentation().getContent().getTextContent().trim());
		// Imports are grouped in Lists by namespace; this takes the first import for urn:quote.
		Import imp = (Import) ((List) r.getImports().get("urn:quote")).get(0);
		assertEquals("QuotePortType", imp.getDefinitions().getPortType("QuotePortType").getName().getLocalName());
		List parts = r.getMessage("AddRequest").getParts();
		assertEquals("b", ((Part) parts.get(1)).getName().getLocalName());
		assertEquals(q(WSDLDocumentTest.XSD, "int"), ((Part) parts.get(1)).getType());
		Operation rop = r.getPortType("CalcPortType").getOperation("add");
		assertEquals(q("urn:calc", "AddRequest"), rop.getInput().getMessage());
		assertEquals(q("urn:calc", "AddResponse"), rop.getFault("overflow").getMessage());
		Binding rb = r.getBinding("CalcBinding");
		// Extensibility elements are looked up by their prefixed name, here soap:binding.
		assertEquals(1, ((SOAPBinding) rb.getFirstExtensibilityElement("soap:binding")).getStyle());
		BindingOperation rbop = rb.getBindingOperation("add");
		assertEquals("urn:calc#add", ((SOAPOperation) rbop.getFirstExtensibilityElement("soap:operation")).getSoapAction());
		assertEquals(8, ((SOAPBody) rbop.getBindingInput().getFirstExtensibilityElement("soap:body")).getUse());
		assertEquals("overflow", ((SOAPFault) rbop.getBindingFault("overflow").getFirstExtensibilityElement("soap:fault")).getName().getLocalName());
		Port rport = r.getService("CalcService").getPort("CalcPort");
		assertEquals("http://localhost:8080/calc", ((SOAPAddress) rport.getFirstExtensibilityElement("soap:address")).getLocation());
		// Validation runs on the reread document, and any exception it throws fails the test.
		back.validate();
	}

	@Test
	void writesDefinitionsWithoutANamespaceDefinition() throws Exception
	{
		DefinitionFactoryImpl f = new DefinitionFactoryImpl();
		Definitions d = f.createDefinitions("Calc");
		d.setTargetNamespaceURI("urn:calc");
		Message in = f.createMessage("AddRequest");
		in.addPart(f.createPart("a", null, q(WSDLDocumentTest.XSD, "int")));
		d.addMessage(in);
		PortType portType = f.createPortType("CalcPortType");
		Operation op = f.createOperation("add");
		op.setInput(f.createInput(q("urn:calc", "AddRequest")));
		portType.addOperation(op);
		d.addPortType(portType);

		StringWriter out = new StringWriter();
		new WSDLDocument(d).write(new PrintWriter(out));
		Definitions r = new WSDLDocument(out.toString()).getDefinitions();
		// With no NamespaceDefinition set, the QNames must still read back with their namespace
		// URIs.
		assertEquals(q(WSDLDocumentTest.XSD, "int"), ((Part) r.getMessage("AddRequest").getParts().get(0)).getType());
		assertEquals(q("urn:calc", "AddRequest"), r.getPortType("CalcPortType").getOperation("add").getInput().getMessage());
	}
}
