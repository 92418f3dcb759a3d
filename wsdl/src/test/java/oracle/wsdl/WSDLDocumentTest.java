/*
 * Exercises WSDLDocument the way a caller uses it: each test builds a document from a URL, a
 * Reader, a string or a temporary file, then checks the Definitions model, the written text or
 * what validate throws. assertQuoteModel holds the single set of expectations for quote.wsdl, so
 * plain reading, prefixed reading, imports and write-then-read all prove the same model.
 * mainImportingQuote supplies a second document that reaches quote.wsdl only through an import.
 * Many inputs are made by string replacement on quoteText, so these tests depend on exact
 * spellings inside quote.wsdl.
 */
package oracle.wsdl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import oracle.wsdl.extension.soap.SOAPAddress;
import oracle.wsdl.extension.soap.SOAPBinding;
import oracle.wsdl.extension.soap.SOAPBody;
import oracle.wsdl.extension.soap.SOAPFault;
import oracle.wsdl.extension.soap.SOAPHeader;
import oracle.wsdl.extension.soap.SOAPOperation;
import oracle.wsdl.internal.Binding;
import oracle.wsdl.internal.BindingOperation;
import oracle.wsdl.internal.Definitions;
import oracle.wsdl.internal.Import;
import oracle.wsdl.internal.Message;
import oracle.wsdl.internal.Operation;
import oracle.wsdl.internal.Part;
import oracle.wsdl.internal.Port;
import oracle.wsdl.internal.QName;
import oracle.wsdl.internal.WSDLException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/**
 * Reading, writing and validating WSDL documents through WSDLDocument, as a caller does.
 */
class WSDLDocumentTest
{
	static final String XSD = "http://www.w3.org/2001/XMLSchema";
	/**
	 * Resolved against this class's package on the test class path; it is null if quote.wsdl is
	 * not there, and every test that opens it then fails.
	 */
	static final URL QUOTE = WSDLDocumentTest.class.getResource("quote.wsdl");

	/**
	 * JUnit injects a new directory for each test and removes it afterwards; only the
	 * relative-import case writes files into it.
	 */
	@TempDir
	Path dir;

	static String quoteText() throws Exception
	{
		try (InputStream in = QUOTE.openStream()) {
			// Decoded as UTF-8 so the string and Reader constructors see the same text that the
			// URL constructor parses.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static String write(WSDLDocument doc) throws Exception
	{
		StringWriter out = new StringWriter();
		// PrintWriter built on a Writer adds no buffer of its own, so the text is already in out
		// when write returns.
		doc.write(new PrintWriter(out));
		return out.toString();
	}

	static QName q(String ns, String local)
	{
		return new QName(ns, local);
	}

	/** The model that quote.wsdl describes. */
	static void assertQuoteModel(Definitions d) throws Exception
	{
		assertEquals("urn:quote", d.getTargetNamespaceURI());
		assertEquals("Stock quotes", d.getDocumentation().getContent().getTextContent().trim());

		// Parts come back as a raw List in document order, so index 0 is symbol and index 1 is
		// date.
		List parts = d.getMessage("QuoteRequest").getParts();
		assertEquals("symbol", ((Part) parts.get(0)).getName().getLocalName());
		assertEquals(q(XSD, "string"), ((Part) parts.get(0)).getType());
		assertEquals("date", ((Part) parts.get(1)).getName().getLocalName());
		assertEquals(q("urn:quote", "Quote"), ((Part) d.getMessage("QuoteResponse").getParts().get(0)).getType());

		Operation op = d.getPortType("QuotePortType").getOperation("getQuote");
		// parameterOrder keeps the order written in the operation, date before symbol, which is
		// not the order of the message's parts.
		assertEquals(Arrays.asList("date", "symbol"), Arrays.asList(op.getParameterOrder()));
		assertEquals("Latest price", op.getDocumentation().getContent().getTextContent().trim());
		// Only the operation carries documentation; the port type's getter returns null rather
		// than an empty object.
		assertNull(d.getPortType("QuotePortType").getDocumentation());
		assertEquals(q("urn:quote", "QuoteRequest"), op.getInput().getMessage());
		assertEquals(q("urn:quote", "QuoteResponse"), op.getOutput().getMessage());
		assertEquals(q("urn:quote", "QuoteFault"), op.getFault("badSymbol").getMessage());

		Binding binding = d.getBinding("QuoteBinding");
		assertEquals(q("urn:quote", "QuotePortType"), binding.getPortType());
		// Extensibility elements are looked up by their prefixed element name and have to be cast
		// to the matching SOAP extension class.
		SOAPBinding soapBinding = (SOAPBinding) binding.getFirstExtensibilityElement("soap:binding");
		assertEquals(1, soapBinding.getStyle());
		assertEquals("http://schemas.xmlsoap.org/soap/http", soapBinding.getTransport());
		BindingOperation bop = binding.getBindingOperation("getQuote");
		assertEquals("urn:quote#getQuote", ((SOAPOperation) bop.getFirstExtensibilityElement("soap:operation")).getSoapAction());
		SOAPBody body = (SOAPBody) bop.getBindingInput().getFirstExtensibilityElement("soap:body");
		assertEquals(8, body.getUse());
		assertEquals("urn:quote", body.getNamespaceURI());
		// getEncodingStyle returns an object, not a String, so it is compared through toString.
		assertEquals("http://schemas.xmlsoap.org/soap/encoding/", body.getEncodingStyle().toString());
		SOAPHeader header = (SOAPHeader) bop.getBindingInput().getFirstExtensibilityElement("soap:header");
		assertEquals(q("urn:quote", "Session"), header.getMessage());
		assertEquals("id", header.getPart());
		// The soap:header carries exactly one soap:headerfault.
		assertEquals(1, header.getSOAPHeaderFaults().size());
		assertNotNull(bop.getBindingOutput().getFirstExtensibilityElement("soap:body"));
		SOAPFault fault = (SOAPFault) bop.getBindingFault("badSymbol").getFirstExtensibilityElement("soap:fault");
		assertEquals("badSymbol", fault.getName().getLocalName());

		Port port = d.getService("QuoteService").getPort("QuotePort");
		assertEquals(q("urn:quote", "QuoteBinding"), port.getBinding());
		assertEquals("http://localhost:8080/quote", ((SOAPAddress) port.getFirstExtensibilityElement("soap:address")).getLocation());

		// findSchemaType searches the schemas under types and returns the DOM element that
		// declares the type.
		Element quoteType = d.findSchemaType(q("urn:quote", "Quote"));
		assertEquals("complexType", quoteType.getLocalName());
	}

	@Test
	void readsTheModelFromUrlReaderAndString() throws Exception
	{
		// The same text read through each of the three constructors must give the same model.
		assertQuoteModel(new WSDLDocument(QUOTE).getDefinitions());
		assertQuoteModel(new WSDLDocument(new java.io.StringReader(quoteText())).getDefinitions());
		assertQuoteModel(new WSDLDocument(quoteText()).getDefinitions());
	}

	@Test
	void readsADocumentWithPrefixedWsdlAndSchemaElements() throws Exception
	{
		// Moves WSDL elements from the default namespace onto a wsdl prefix and schema elements
		// onto an xsd prefix, dropping the default XSD declaration; $1 keeps the slash of end
		// tags, and \\b stops a short name from matching the front of a longer tag name.
		String prefixed = quoteText()
			.replace("xmlns=\"http://schemas.xmlsoap.org/wsdl/\"", "xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\"")
			.replace(" xmlns=\"" + XSD + "\"", "")
			.replaceAll("<(/?)(definitions|documentation|types|message|part|portType|operation|input|output|fault|binding|service|port)\\b", "<$1wsdl:$2")
			.replaceAll("<(/?)(schema|complexType|sequence|element)\\b", "<$1xsd:$2");
		assertQuoteModel(new WSDLDocument(prefixed).getDefinitions());
	}

	@Test
	void readsAnImportAsItsDefinitions() throws Exception
	{
		Definitions d = new WSDLDocument(mainImportingQuote()).getDefinitions();
		// getImports maps a namespace to a raw List of Import objects; index 0 is the single
		// import declared for urn:quote.
		Import imp = (Import) ((List) d.getImports().get("urn:quote")).get(0);
		assertEquals(QUOTE.toString(), imp.getLocation());
		assertQuoteModel(imp.getDefinitions());
		// The imported Definitions point back to the Import that loaded them as their parent.
		assertEquals(imp, imp.getDefinitions().getParent());

		// A relative location is taken from the importing document's URL.
		Files.writeString(dir.resolve("quote.wsdl"), quoteText());
		// Both files sit in the same temporary folder, so the bare location quote.wsdl has to
		// resolve beside main.wsdl.
		Files.writeString(dir.resolve("main.wsdl"), mainImportingQuote().replace(QUOTE.toString(), "quote.wsdl"));
		// Reading from a file URL gives the base against which the relative import location is
		// resolved.
		d = new WSDLDocument(dir.resolve("main.wsdl").toUri().toURL()).getDefinitions();
		assertQuoteModel(((Import) ((List) d.getImports().get("urn:quote")).get(0)).getDefinitions());
	}

	@Test
	void readsASchemaDocumentAsTypesOnlyAndWritesItBare() throws Exception
	{
		// A bare schema root with no definitions element around it.
		String schema = "<schema xmlns=\"" + XSD + "\" targetNamespace=\"urn:s\"><complexType name=\"T\"/></schema>";
		WSDLDocument doc = new WSDLDocument(schema);
		Definitions d = doc.getDefinitions();
		// A schema root yields Definitions that hold types only, with no messages and no bindings.
		assertTrue(d.getMessages().isEmpty() && d.getBindings().isEmpty());
		assertEquals("T", d.findSchemaType(q("urn:s", "T")).getAttribute("name"));

		String written = write(doc);
		assertTrue(written.contains("<schema"), written);
		// While nothing but the schema is present, the output is the bare schema, with no
		// definitions or types wrapper.
		assertTrue(!written.contains("definitions") && !written.contains("types"), written);

		// With a message beside the schema, the nameless definitions are written as WSDL.
		d.addMessage(new DefinitionFactoryImpl().createMessage("M"));
		// Writing and reading back shows that both the new message and the schema type survive the
		// wrapping.
		Definitions back = new WSDLDocument(write(doc)).getDefinitions();
		assertNotNull(back.getMessage("M"));
		assertEquals("T", back.findSchemaType(q("urn:s", "T")).getAttribute("name"));
	}

	@Test
	void rejectsAnyOtherRoot()
	{
		// Any root other than definitions or schema fails when getDefinitions is called, and the
		// message, compared exactly, ends with the root's local name.
		WSDLException e = assertThrows(WSDLException.class, () -> new WSDLDocument("<foo/>").getDefinitions());
		assertEquals("Invalid defintion: foo", e.getMessage());
	}

	@Test
	void writesWsdlThatReadsBackToTheSameModel() throws Exception
	{
		WSDLDocument doc = new WSDLDocument(QUOTE);
		String written = write(doc);
		assertTrue(written.contains("<documentation>"), written);
		assertQuoteModel(new WSDLDocument(written).getDefinitions());
		// A second write of the same document gives identical text, so writing leaves the model
		// unchanged.
		assertEquals(written, write(doc));
	}

	/** A document in urn:main whose port uses the binding imported from quote.wsdl. */
	static String mainImportingQuote()
	{
		// The import uses QUOTE's absolute URL as its location; readsAnImportAsItsDefinitions
		// replaces that text to get a relative location.
		return "<definitions name=\"Main\" targetNamespace=\"urn:main\""
			+ " xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:q=\"urn:quote\""
			+ " xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\">"
			+ "<import namespace=\"urn:quote\" location=\"" + QUOTE + "\"/>"
			+ "<service name=\"MainService\"><port name=\"MainPort\" binding=\"q:QuoteBinding\">"
			+ "<soap:address location=\"http://localhost:8080/main\"/></port></service>"
			+ "</definitions>";
	}

	@Test
	void validatesReferencesThroughImports() throws Exception
	{
		// validate reports problems by throwing, so returning normally is the passing outcome.
		new WSDLDocument(QUOTE).validate(WSDLDocument.VALIDATE_REFERENCES);
		// The port's binding q:QuoteBinding resolves only through the imported definitions.
		new WSDLDocument(mainImportingQuote()).validate(WSDLDocument.VALIDATE_REFERENCES);
	}

	@Test
	void namesTheFirstUnresolvedReference() throws Exception
	{
		// Each row holds the text to find in quote.wsdl, its replacement and the expected message,
		// which names the kind of reference and prints the QName as QName(namespace, local).
		String[][] cases = {
			{"binding=\"tns:QuoteBinding\"", "binding=\"tns:Nope\"", "Binding not found: QName(urn:quote, Nope)"},
			{"type=\"tns:QuotePortType\"", "type=\"tns:Nope\"", "PortType not found: QName(urn:quote, Nope)"},
			{"message=\"tns:QuoteFault\"", "message=\"tns:Nope\"", "Message not found: QName(urn:quote, Nope)"},
			{"type=\"tns:Quote\"", "type=\"tns:Nope\"", "Schema type not found: QName(urn:quote, Nope)"},
		};
		for (String[] c : cases) {
			// Every row starts from the unmodified text, so breaks from earlier rows never carry
			// over into later ones.
			WSDLDocument doc = new WSDLDocument(quoteText().replace(c[0], c[1]));
			// doc is declared inside the loop and never reassigned, so the lambda can capture it.
			WSDLException e = assertThrows(WSDLException.class, () -> doc.validate(WSDLDocument.VALIDATE_REFERENCES));
			assertEquals(c[2], e.getMessage());
		}
	}

	@Test
	void validatesSoapExtensions() throws Exception
	{
		new WSDLDocument(QUOTE).validate(WSDLDocument.VALIDATE_EXTENSIONS);
		new WSDLDocument(mainImportingQuote()).validate(WSDLDocument.VALIDATE_EXTENSIONS);
	}

	@Test
	void rejectsBrokenSoapExtensionRules() throws Exception
	{
		// Inserts an extra soap:binding in front of the existing one, leaving two inside the same
		// binding.
		String twoBindings = quoteText().replace("<soap:binding ", "<soap:binding style=\"rpc\"/><soap:binding ");
		WSDLException e = assertThrows(WSDLException.class,
			() -> new WSDLDocument(twoBindings).validate(WSDLDocument.VALIDATE_EXTENSIONS));
		// The message gives the count found and the allowed range written as (min, max).
		assertEquals("Binding contains 2 soap:binding(s), but multiplicity is (1, 1)", e.getMessage());

		// The pattern matches one whole tag from soap:address to its closing bracket, so each
		// address element is removed while the port stays.
		String noAddress = quoteText().replaceAll("<soap:address [^>]*>", "");
		e = assertThrows(WSDLException.class,
			() -> new WSDLDocument(noAddress).validate(WSDLDocument.VALIDATE_EXTENSIONS));
		assertEquals("Port must contain soap:address(s), multiplicity is (1, 1)", e.getMessage());
	}
}
