/*
 * Reads shop.wsdl before each test and asks MethodGenerator for one proxy method per operation,
 * then checks the generated Java source by substring. Besides returning the method, the generator
 * keeps state across calls: the helper methods it has emitted, the bean classes made for schema
 * complex types, and a SOAPMappingBuilder that collects type mappings. The tests read that state
 * after calling generateMethod. Each test uses one style value throughout, and the instance's
 * generator starts empty, because JUnit makes a new instance for every test.
 */
package oracle.wsdl.toolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Vector;

import oracle.wsdl.WSDLDocument;
import oracle.wsdl.internal.Binding;
import oracle.wsdl.internal.Definitions;
import oracle.wsdl.internal.PortType;
import oracle.wsdl.toolkit.sjom.JavaClass;
import oracle.wsdl.toolkit.sjom.JavaMethod;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Proxy methods generated from the operations of shop.wsdl, as the generator's caller in this
 * package would ask for them.
 */
class MethodGeneratorTest
{
    static final String XSD = "http://www.w3.org/2001/XMLSchema";

    PortType portType;
    Binding binding;
    // The arguments in the order the generator hands them to XSDJavaTypeMapper: XSD, DOM and Java
    // namespaces, then the package of the generated beans.
    MethodGenerator generator = new MethodGenerator(XSD, "urn:dom", "urn:java", "com.shop");

    /**
     * Re-read for each test so that every test gets its own model.
     */
    @BeforeEach
    void read() throws Exception
    {
        Definitions d = new WSDLDocument(getClass().getResource("shop.wsdl")).getDefinitions();
        portType = d.getPortType("ShopPortType");
        binding = d.getBinding("ShopBinding");
    }

    JavaMethod generate(int style, String operation) throws Exception
    {
        // The abstract operation and its binding operation are both looked up by the same
        // operation name.
        return generator.generateMethod(style, portType.getOperation(operation), binding.getBindingOperation(operation));
    }

    static String source(JavaMethod method)
    {
        StringWriter out = new StringWriter();
        // Written with an empty indent string.
        method.writeTo(new PrintWriter(out), "");
        return out.toString();
    }

    /**
     * Only the presence of each line is checked, not their order; a failure prints the whole
     * source.
     */
    static void assertLines(String source, String... lines)
    {
        for (String line : lines)
            assertTrue(source.contains(line), "missing: " + line + "\nin:\n" + source);
    }

    @Test
    void generatesAnRpcMethodAndItsHelperOnce() throws Exception
    {
        String quote = source(generate(1, "quote"));
        assertLines(quote,
            "public java.lang.Float quote(java.lang.Integer qty, java.lang.String item) throws Exception {",
            "String soapActionURI = \"urn:shop#quote\";",
            "String encodingStyleURI = \"http://schemas.xmlsoap.org/soap/encoding/\";",
            "params.add(new Parameter(\"qty\", java.lang.Integer.class, qty, null));",
            "params.add(new Parameter(\"item\", java.lang.String.class, item, null));",
            "Response response = makeSOAPCallRPC(\"quote\", params, encodingStyleURI, soapActionURI);",
            "return (java.lang.Float)returnValue.getValue();");

        // A second operation of the same style still leaves one helper, so each generator emits a
        // helper once.
        generate(1, "register");
        Vector helpers = generator.getGeneratedHelpMethods();
        assertEquals(1, helpers.size());
        assertLines(source((JavaMethod) helpers.get(0)),
            "private Response makeSOAPCallRPC(String methodName, Vector params, String encodingStyleURI, String soapActionURI)",
            "Response response = call.invoke(new URL(m_soapURL), soapActionURI);");
    }

    @Test
    void mapsSchemaTypesToBeansAndArrays() throws Exception
    {
        JavaMethod register = generate(1, "register");
        // The schema's Address type becomes a bean in the com.shop package, and the int array
        // becomes a boxed Integer array.
        assertEquals(Arrays.asList("com.shop.Address", "java.lang.Integer[]"), register.getParamTypeList());

        Vector beans = generator.getGeneratedBeanClasses();
        assertEquals(1, beans.size());
        JavaClass bean = (JavaClass) beans.get(0);
        assertEquals("com.shop.Address", bean.getName());
        StringWriter out = new StringWriter();
        bean.writeTo(new PrintWriter(out));
        assertLines(out.toString(),
            "package com.shop;",
            "public Address() {",
            "public Address(java.lang.String _street, java.lang.Integer _zip) {",
            "public java.lang.Integer getZip() {",
            "public void setStreet(java.lang.String _street) {",
            "private java.lang.String m_street;");
        // Index 2 of the generated mapping lines is the entry that registers Address with the bean
        // serializer.
        assertEquals("smr.mapTypes(Constants.NS_URI_SOAP_ENC, new QName(\"urn:shop\" ,\"Address\"), com.shop.Address.class, beanSer, beanSer);\n",
            generator.getSOAPMappingBuilder().getMappingGenerationCode("smr")[2]);

        // Grid is a multi-dimensional array type, which the generator rejects with an exception.
        ProxyGenerationException e = assertThrows(ProxyGenerationException.class, () -> generate(1, "grid"));
        assertEquals("multi-dimensional array not supported for array type: Grid", e.getMessage());

        // The same schema written with the xsd prefix maps the same way.
        String shop = new String(getClass().getResourceAsStream("shop.wsdl").readAllBytes())
            .replace(" xmlns=\"" + XSD + "\"", "")
            .replaceAll("<(/?)(schema|complexType|sequence|element|complexContent|restriction|attribute)\\b", "<$1xsd:$2");
        // validate confirms that the prefixed rewrite still resolves every reference before any
        // method is generated from it.
        WSDLDocument doc = new WSDLDocument(shop);
        doc.validate(WSDLDocument.VALIDATE_REFERENCES);
        Definitions d = doc.getDefinitions();
        // A new generator, so the bean class already made earlier in this test has no effect on
        // this call.
        register = new MethodGenerator(XSD, "urn:dom", "urn:java", "com.shop").generateMethod(1,
            d.getPortType("ShopPortType").getOperation("register"), d.getBinding("ShopBinding").getBindingOperation("register"));
        assertEquals(Arrays.asList("com.shop.Address", "java.lang.Integer[]"), register.getParamTypeList());
    }

    @Test
    void generatesADocumentMethodAndItsHelper() throws Exception
    {
        // The body element gets an xmlns attribute set to the soap:body namespace before it is
        // added to the envelope.
        String placeOrder = source(generate(2, "placeOrder"));
        assertLines(placeOrder,
            "public Element placeOrder(Element order) throws Exception {",
            "Vector bodyEntries = new Vector();",
            "order.setAttribute(\"xmlns\", \"urn:shop\");",
            "bodyEntries.add(order);",
            "Vector headerEntries = new Vector();",
            "Vector elementList = makeSOAPCallDocument(bodyEntries, headerEntries, soapActionURI);",
            "return (Element)elementList.elementAt(0);");
        // Index 0 is the document helper because placeOrder is the first method this test's
        // generator produced.
        assertLines(source((JavaMethod) generator.getGeneratedHelpMethods().get(0)),
            "private Vector makeSOAPCallDocument(Vector bodyEntries, Vector headerEntries, String soapActionURI)",
            "Envelope resEnvelope = Envelope.unmarshall(doc.getDocumentElement());");
        // A soap:body without a namespace leaves the element in its own namespace.
        assertLines(source(generate(2, "search")), "body.setAttribute(\"xmlns\", null);");

        // placeTwo has two input parts, which document style rejects.
        ProxyGenerationException e = assertThrows(ProxyGenerationException.class, () -> generate(2, "placeTwo"));
        assertEquals("Only one input part is supported for document style", e.getMessage());
    }
}
