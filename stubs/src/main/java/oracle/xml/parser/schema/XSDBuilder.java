/*
 * Stand-in for the schema builder of an XML parser from the same maker as this project, whose
 * published build may not be used here. It compiles the schema at a URL with javax.xml.validation.
 */
package oracle.xml.parser.schema;

import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.validation.SchemaFactory;

public class XSDBuilder
{
    public XMLSchema build(URL url) throws Exception
    {
        SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        return new XMLSchema(factory.newSchema(url));
    }
}
