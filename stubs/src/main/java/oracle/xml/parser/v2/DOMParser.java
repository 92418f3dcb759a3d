/*
 * Stand-in for the DOM parser of an XML parser from the same maker as this project, whose
 * published build may not be used here. Only the members the project calls are present; the work
 * is handed on to the JDK's JAXP: namespace-aware DOM parsing, and validation against an
 * XMLSchema when one is set with a validation mode other than 0.
 */
package oracle.xml.parser.v2;

import java.io.InputStream;
import java.io.Reader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xml.parser.schema.XMLSchema;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

public class DOMParser
{
    public void setXMLSchema(XMLSchema schema)
    {
        m_schema = schema;
    }

    public void setValidationMode(int mode)
    {
        m_validationMode = mode;
    }

    public void parse(Reader reader) throws Exception
    {
        parse(new InputSource(reader));
    }

    public void parse(InputStream in) throws Exception
    {
        parse(new InputSource(in));
    }

    public Document getDocument()
    {
        return m_document;
    }

    private void parse(InputSource source) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        if (m_schema != null && m_validationMode != 0)
            factory.setSchema(m_schema.getSchema());
        DocumentBuilder builder = factory.newDocumentBuilder();
        // Schema errors are thrown, not just reported, so a document that breaks the schema fails.
        builder.setErrorHandler(new ErrorHandler() {
            public void warning(SAXParseException e) {}
            public void error(SAXParseException e) throws SAXParseException { throw e; }
            public void fatalError(SAXParseException e) throws SAXParseException { throw e; }
        });
        m_document = builder.parse(source);
    }

    private XMLSchema m_schema = null;
    private int m_validationMode = 0;
    private Document m_document = null;
}
