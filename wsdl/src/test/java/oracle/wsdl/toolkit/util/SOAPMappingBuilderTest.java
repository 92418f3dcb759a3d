/*
 * Checks that SOAPMappingBuilder gives no mappings element until a bean mapping is added, and
 * after that one isd:map child per mapping, created in the document passed in. Each map binds the
 * prefix x to the namespace given to the constructor and names the bean serializer class.
 */
package oracle.wsdl.toolkit.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class SOAPMappingBuilderTest
{
    @Test
    void givesOneMapPerBeanMappingAndNullWithoutAny() throws Exception
    {
        Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        SOAPMappingBuilder builder = new SOAPMappingBuilder("urn:shop");
        // null, not an empty element, while no mapping has been added.
        assertNull(builder.getServiceDescriptorMappingsElement(d));

        builder.addBeanMapping("Address", "com.shop.Address");
        Element mappings = builder.getServiceDescriptorMappingsElement(d);
        assertEquals("isd:mappings", mappings.getTagName());
        // Exactly one child for the one bean mapping added.
        assertEquals(1, mappings.getChildNodes().getLength());
        Element map = (Element) mappings.getFirstChild();
        assertEquals("isd:map", map.getTagName());
        assertEquals("urn:shop", map.getAttribute("xmlns:x"));
        assertEquals("x:Address", map.getAttribute("qname"));
        assertEquals("com.shop.Address", map.getAttribute("javaType"));
        assertEquals("org.apache.soap.encoding.soapenc.BeanSerializer", map.getAttribute("xml2JavaClassName"));
    }
}
