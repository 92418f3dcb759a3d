/*
 * Stand-in for the compiled XML Schema of an XML parser from the same maker as this project,
 * whose published build may not be used here. It holds a schema compiled by the JDK's JAXP.
 */
package oracle.xml.parser.schema;

import javax.xml.validation.Schema;

public class XMLSchema
{
    XMLSchema(Schema schema)
    {
        m_schema = schema;
    }

    public Schema getSchema()
    {
        return m_schema;
    }

    private Schema m_schema;
}
