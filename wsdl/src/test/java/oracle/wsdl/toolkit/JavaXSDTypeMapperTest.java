/*
 * Checks JavaXSDTypeMapper, which gives the XML Schema QName for a Java class and adds any
 * complexType it needs to one DOM document. Built-in and wrapper types map to XSD names, bean
 * classes to named complex types built from their read/write properties, and arrays to
 * soapenc:Array restrictions. The package-private classes at the end serve as inputs. complexType
 * searches the mapper's document, so it finds a type only after getXSDType has added it.
 */
package oracle.wsdl.toolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import oracle.wsdl.internal.QName;
import oracle.wsdl.toolkit.util.ServiceUtil;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * XML Schema types for the Java classes of a service, as the generator's caller in this package
 * would ask for them.
 */
class JavaXSDTypeMapperTest
{
    static final String XSD = "http://www.w3.org/2001/XMLSchema";
    /**
     * Derived from ShopService in the same way the mapper receives it; array types are named in
     * this namespace.
     */
    static final String TNS = new ServiceUtil(ShopService.class).getQNameNamespaceURI();

    /**
     * JUnit makes a new test instance for each test method, so every test starts with a mapper
     * whose schema document is empty.
     */
    JavaXSDTypeMapper mapper = new JavaXSDTypeMapper(ShopService.class, TNS, XSD, "urn:dom", "urn:java");

    Element complexType(String name)
    {
        // Matched by tag name and then by the name attribute; it returns null when nothing
        // matches, which the callers below would turn into a NullPointerException.
        NodeList types = mapper.getXSDDocument().getElementsByTagName("complexType");
        for (int i = 0; i < types.getLength(); i++)
            if (((Element) types.item(i)).getAttribute("name").equals(name))
                return (Element) types.item(i);
        return null;
    }

    @Test
    void mapsPrimitivesBeansAndArrays() throws Exception
    {
        assertEquals(new QName(XSD, "int"), mapper.getXSDType(int.class));
        assertEquals(new QName(XSD, "float"), mapper.getXSDType(Float.class));
        assertEquals(new QName(XSD, "string"), mapper.getXSDType(String.class));

        QName item = mapper.getXSDType(Item.class);
        // The bean's local name joins its package and class name with underscores.
        assertEquals(new QName("http://oracle.wsdl.toolkit/ShopService.xsd", "oracle_wsdl_toolkit_Item"), item);
        NodeList elements = complexType(item.getLocalName()).getElementsByTagName("element");
        // Only two elements appear, because getLabel has no setter.
        assertEquals(2, elements.getLength());
        // Bean properties are placed in an xsd:all group.
        assertEquals("all", elements.item(0).getParentNode().getNodeName());
        assertEquals("name xsd:string", ((Element) elements.item(0)).getAttribute("name") + " " + ((Element) elements.item(0)).getAttribute("type"));
        assertEquals("qty xsd:int", ((Element) elements.item(1)).getAttribute("name") + " " + ((Element) elements.item(1)).getAttribute("type"));

        assertEquals(new QName(TNS, "ArrayOfString"), mapper.getXSDType(String[].class));
        Element attribute = (Element) complexType("ArrayOfString").getElementsByTagName("attribute").item(0);
        assertEquals("soapenc:Array", ((Element) attribute.getParentNode()).getAttribute("base"));
        // arrayType names the item type followed by [].
        assertEquals("xsd:string[]", attribute.getAttribute("wsdl:arrayType"));
    }

    @Test
    void mapsABeanThatRefersToItself() throws Exception
    {
        QName category = mapper.getXSDType(Category.class);
        // Index 1 is the parent property; its type points back to the same complexType through the
        // tns prefix.
        Element parent = (Element) complexType(category.getLocalName()).getElementsByTagName("element").item(1);
        assertEquals("parent tns:" + category.getLocalName(), parent.getAttribute("name") + " " + parent.getAttribute("type"));
    }

    @Test
    void rejectsAClassThatIsNotABean()
    {
        WSDLGenerationException e = assertThrows(WSDLGenerationException.class, () -> mapper.getXSDType(NoBean.class));
        // The message names the class and states that a default constructor is required.
        assertEquals("java.lang.Exception oracle.wsdl.toolkit.NoBean is not a java bean: must have a default constructor", e.getMessage());
    }
}

/**
 * Has no members; only its class is used, to derive TNS and to build the mapper.
 */
class ShopService
{
}

/** A bean with two read/write properties and a read-only one, which the schema leaves out. */
class Item
{
    public Item() {}
    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
    public int getQty() { return m_qty; }
    public void setQty(int qty) { m_qty = qty; }
    public String getLabel() { return m_name + " x" + m_qty; }

    private String m_name;
    private int m_qty;
}

class Category
{
    public Category() {}
    public String getName() { return null; }
    public void setName(String name) {}
    public Category getParent() { return null; }
    public void setParent(Category parent) {}
}

/**
 * Has a matching getter and setter, but its only constructor takes an argument.
 */
class NoBean
{
    public NoBean(int value) {}
    public int getValue() { return 0; }
    public void setValue(int value) {}
}
