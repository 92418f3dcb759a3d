/*
 * Maps Java classes to XML Schema type QNames and builds, in one DOM document, a schema of the
 * complex types that those classes need. The constructor creates the root schema element and a
 * fixed table of primitive, wrapper, date, decimal, binary and DOM types. getXSDType resolves a
 * class in this order: the table, then arrays (emitted by getSchemaArrayComplexType as
 * soapenc:Array restrictions), then classes known to the SMR (named in the java namespace), then
 * beans (emitted as an "all" complexType and registered with the SOAPMappingBuilder). The schema
 * document and the mapping builder grow with every call, so they are complete only after every
 * type has been mapped. Prefix declarations for soapenc, wsdl, java and dom are added to the root
 * only when a generated type first uses them.
 */
package oracle.wsdl.toolkit;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import oracle.wsdl.internal.QName;
import oracle.wsdl.toolkit.util.SOAPMappingBuilder;
import oracle.wsdl.toolkit.util.ServiceUtil;
import oracle.wsdl.toolkit.util.StringUtil;

import org.apache.soap.util.xml.XMLParserUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class JavaXSDTypeMapper {
    // Mapping between java types and XML schema types
    // e.g. float -> xsd:float
    private Document m_xsdDocument = null;
    /**
     * Keys are Class objects. The constructor seeds the fixed table, and getXSDType later adds
     * each bean it maps, so a bean resolves from here on later calls.
     */
    private Map m_javaXSDTypeMap = null;
    /**
     * Holds only the classes from the constructor table, and each of them has the SOAP encoding
     * URI.
     */
    private Map m_encodingStyleMap = null;

    private String m_targetNamespaceURI = null;
    private String m_xsdNamespaceURI = null;
    private String m_domNamespaceURI = null;
    private String m_javaNamespaceURI = null;
    /**
     * Declared on the root as the soapenc prefix once an array type is generated.
     */
    private String m_soapencNamespaceURI = "http://schemas.xmlsoap.org/soap/encoding/";
    private String m_wsdlNamespaceURI = "http://schemas.xmlsoap.org/wsdl/";
    private ServiceUtil m_serviceUtil = null;
    private SOAPMappingBuilder m_soapMappingBuilder = null;
    
    /**
     * Maps a component type's QName to the generated ArrayOf name. The values are also scanned so
     * that two components never share a name.
     */
    private Map m_arrayComponentToComplexTypeMap = null ;

    public JavaXSDTypeMapper(Class serviceClass,
                             String targetNamespaceURI,
                             String xsdNamespaceURI,
                             String domNamespaceURI,
                             String javaNamespaceURI) {
        m_targetNamespaceURI = targetNamespaceURI;
        m_xsdNamespaceURI = xsdNamespaceURI;
        m_domNamespaceURI = domNamespaceURI;
        m_javaNamespaceURI = javaNamespaceURI;
        m_serviceUtil = new ServiceUtil(serviceClass);
        m_soapMappingBuilder =
                new SOAPMappingBuilder(m_serviceUtil.getQNameNamespaceURI());

        // A fresh, empty document. The schema element appended below becomes its document element,
        // which the later methods read via getDocumentElement.
        m_xsdDocument =
                XMLParserUtils.getXMLDocBuilder().newDocument();        
        
        // The element name has no prefix and the default namespace is set to the XSD URI, so the
        // unprefixed complexType, element and attribute children created later belong to XSD too.
        Element schemaElement = m_xsdDocument.createElement("schema");
        schemaElement.setAttribute("targetNamespace", targetNamespaceURI);
        schemaElement.setAttribute("xmlns:tns", targetNamespaceURI);
        schemaElement.setAttribute("xmlns", xsdNamespaceURI);
        schemaElement.setAttribute("xmlns:xsd", xsdNamespaceURI);
        m_xsdDocument.appendChild(schemaElement);


        // The flat array is read in steps of three: Java class, XSD QName, encoding style. It has
        // 22 triples, so its length stays a multiple of three.
        String soapencURI = "http://schemas.xmlsoap.org/soap/encoding/";
        // Triples of Java class, XSD type and encoding style
        Object[] typeMap = {
            boolean.class, new QName(xsdNamespaceURI, "boolean"), soapencURI,
            float.class, new QName(xsdNamespaceURI, "float"), soapencURI,
            double.class, new QName(xsdNamespaceURI, "double"), soapencURI,
            int.class, new QName(xsdNamespaceURI, "int"), soapencURI,
            long.class, new QName(xsdNamespaceURI, "long"), soapencURI,
            short.class, new QName(xsdNamespaceURI, "short"), soapencURI,
            byte.class, new QName(xsdNamespaceURI, "byte"), soapencURI,
            
            // Wrapper and other object types
            java.lang.String.class, new QName(xsdNamespaceURI, "string"), soapencURI,
            java.lang.Boolean.class, new QName(xsdNamespaceURI, "boolean"), soapencURI,
            java.lang.Float.class, new QName(xsdNamespaceURI, "float"), soapencURI,
            java.lang.Double.class, new QName(xsdNamespaceURI, "double"), soapencURI,
            java.lang.Integer.class, new QName(xsdNamespaceURI, "int"), soapencURI,
            java.lang.Long.class, new QName(xsdNamespaceURI, "long"), soapencURI,
            java.lang.Short.class, new QName(xsdNamespaceURI, "short"), soapencURI,
            java.lang.Byte.class, new QName(xsdNamespaceURI, "byte"), soapencURI,
            
            java.util.Date.class, new QName(xsdNamespaceURI, "dateTime"), soapencURI,
            java.util.GregorianCalendar.class, new QName(xsdNamespaceURI, "date"), soapencURI,
            java.math.BigDecimal.class, new QName(xsdNamespaceURI, "decimal"), soapencURI,
            // Both Byte[] and byte[] map to xsd:base64Binary
            java.lang.Byte[].class, new QName(xsdNamespaceURI, "base64Binary"), soapencURI,
            byte[].class, new QName(xsdNamespaceURI, "base64Binary"), soapencURI,
            
            // DOM types map to types in the DOM namespace
            org.w3c.dom.Document.class, new QName(m_domNamespaceURI, "org.w3c.dom.Document"), soapencURI,
            org.w3c.dom.DocumentFragment.class, new QName(m_domNamespaceURI, "org.w3c.dom.DocumentFragment"), soapencURI
        };

        m_javaXSDTypeMap = new HashMap();
        m_encodingStyleMap = new HashMap();
        
        // Each triple fills both maps under the same Class key.
        for (int i = 0; i < typeMap.length; i += 3) {
            m_javaXSDTypeMap.put(typeMap[i], typeMap[i+1]);
            m_encodingStyleMap.put(typeMap[i], typeMap[i+2]);
        }
        
        m_arrayComponentToComplexTypeMap = new HashMap() ;
    }
    
    /**
     * Recurses through array component types until a non-array class is reached. For int[][], it
     * checks int[] and then int, and gets the SOAP encoding URI from the table. Classes not in the
     * table fall through to the same URI, so every call returns it.
     */
    public String getEncodingStyle(Class javaClass) {
        // For arrays, the encoding style of the component type is used
        if (javaClass.isArray()) {
            return getEncodingStyle(javaClass.getComponentType());
        }
        String encodingStyle = (String) m_encodingStyleMap.get(javaClass);
        if (encodingStyle != null) {
            return encodingStyle;
        }
        // Default to SOAP encoding
        return "http://schemas.xmlsoap.org/soap/encoding/";
    }

    public Document getXSDDocument() {
        return m_xsdDocument;
    }

    // Complex types for beans are generated with an "all" compositor.
    public QName getXSDType(Class javaClass) throws WSDLGenerationException {
        // A hit covers both the seeded table and beans mapped by earlier calls, so the same bean
        // is never emitted twice.
        QName qname = (QName) m_javaXSDTypeMap.get(javaClass);
        if (qname != null) {
            return qname;
        }
        // Must be a complex type.
        // First check to see if it is an array.
        if (javaClass.isArray()) {
            // Arrays resolve to a soapenc:Array complex type
            Class componentClass = javaClass.getComponentType();
            
            // Only single-dimensional arrays are accepted. For int[][] the component is int[], so
            // this branch rejects it.
            if (componentClass.isArray()) {
                throw new WSDLGenerationException("multi-dimensional array not supported: " + javaClass.getName());
            }
            if (componentClass.getName().equals("org.w3c.dom.Element")) {
                throw new WSDLGenerationException("array of Elements not supported: " + javaClass.getName());
            }      
            if (componentClass == byte.class) {
                return (QName) m_javaXSDTypeMap.get("byte[]");
            }              
            // Reached for any other component type, such as String for String[] or a bean class
            // for a bean array.
            return getSchemaArrayComplexType(componentClass);
        }
        // Now, check to see if there is a mapping for the class in the SMR
        if (m_serviceUtil.checkSMR(javaClass)) {
            // The name is the fully qualified class name in the java namespace, and no schema
            // element is generated for it.
            qname = new QName(m_javaNamespaceURI, javaClass.getName());
            return qname;
        }
        
        // Otherwise it must be a Java Bean
        try {
            // The WSDLGenerationException thrown inside this try is caught by the handler below,
            // so its message arrives prefixed with the exception's class name.
            if (m_serviceUtil.beanIntrospect(javaClass) == null) {
                throw new WSDLGenerationException(javaClass.getName() + " is not a Java Bean");
            }
        } catch (Exception ex) {
            throw new WSDLGenerationException(ex.getClass().getName() + " " + ex.getMessage());
        }

        // Now map the Java Bean to the wsdl:type
        qname = m_serviceUtil.getQName(javaClass);

        // The bean is cached before its properties are walked. A property that refers back to the
        // same bean class therefore hits the cache at the top of this method, and recursion stops
        // there.
        m_javaXSDTypeMap.put(javaClass, qname);

        // Register the bean mapping
        m_soapMappingBuilder.addBeanMapping(qname.getLocalName(),
                                            javaClass.getName());

        // Generate the complexType into the schema
        Element complexTypeElement = m_xsdDocument.createElement("complexType");
        // Only the local name is used. The complexType lands in the schema's targetNamespace
        // whatever namespace the QName carries.
        complexTypeElement.setAttribute("name", qname.getLocalName());
        m_xsdDocument.getDocumentElement().appendChild(complexTypeElement);

        // Add the all compositor
        Node allElement = m_xsdDocument.createElement("all");
        complexTypeElement.appendChild(allElement);

        // Generate the subelements of the complexType
        // Use bean introspection to get the elements inside the complexType

        BeanInfo beanInfo = null;
        try {
            beanInfo = Introspector.getBeanInfo(javaClass);
        } catch (IntrospectionException ex) {
            throw new WSDLGenerationException(ex.getClass().getName() + " " + ex.getMessage());
        }
        PropertyDescriptor[] propertyDescriptorArray =
                beanInfo.getPropertyDescriptors();
        for (int i = 0; i < propertyDescriptorArray.length; i++) {
            String propertyName = propertyDescriptorArray[i].getName();
            Class propertyClass = propertyDescriptorArray[i].getPropertyType();
            // Every object has a read-only class property that comes from getClass(), so it would
            // otherwise show up on every bean.
            if (propertyClass.equals(Class.class)) {
                // Skip properties of type Class, such as the one from getClass()
                continue;
            }
            Method getPropertyMethod = propertyDescriptorArray[i].getReadMethod();
            Method setPropertyMethod = propertyDescriptorArray[i].getWriteMethod();
            // A read-only or write-only property leaves no element in the complexType.
            if (getPropertyMethod == null || setPropertyMethod == null) {
                // Only properties with both a getter and a setter are mapped
                continue;
            }

            // A recursive call. It can append further complexTypes for nested beans or arrays to
            // the document before this element is added.
            QName subelement_qname = getXSDType(propertyClass);
            Element elementElement = m_xsdDocument.createElement("element");
            elementElement.setAttribute("name", propertyName);
            elementElement.setAttribute("type",
                                        typeQNameToString(subelement_qname));
            allElement.appendChild(elementElement);
        }

        return qname;
    }

    /**
     * Returns the target-namespace QName of an ArrayOf complexType for the given component class,
     * and generates that complexType only the first time a component type is seen.
     */
    private QName getSchemaArrayComplexType(Class javaClass) throws WSDLGenerationException {
        // Given the componentType localname, create the ComplexType
        QName xsdType = getXSDType(javaClass);
        String arrayComplexType = (String) m_arrayComponentToComplexTypeMap.get(xsdType) ;
        if (arrayComplexType != null) {
            return new QName(m_targetNamespaceURI, arrayComplexType);
        }
        
        arrayComplexType = getArrayComplexTypeName(xsdType);

        // The name is recorded before the element is built, so a later array of the same component
        // returns early above.
        m_arrayComponentToComplexTypeMap.put(xsdType, arrayComplexType) ;

        // Generate the complexType into the schema
        Element complexTypeElement = m_xsdDocument.createElement("complexType");
        complexTypeElement.setAttribute("name", arrayComplexType);
        m_xsdDocument.getDocumentElement().appendChild(complexTypeElement);

        Node complexContentElement =
                m_xsdDocument.createElement("complexContent");
        complexTypeElement.appendChild(complexContentElement);

        Element restrictionElement =
                m_xsdDocument.createElement("restriction");
        complexContentElement.appendChild(restrictionElement);

        // For String[], the result is complexType ArrayOfString → complexContent → restriction
        // base soapenc:Array, holding an attribute with ref soapenc:arrayType and wsdl:arrayType
        // xsd:string[].
        restrictionElement.setAttribute("base", "soapenc:Array");

        // <attribute ref="soapenc:arrayType" wsdl:arrayType="xsd:string[]"/>
        Element soapencAttribute = m_xsdDocument.createElement("attribute");
        restrictionElement.appendChild(soapencAttribute);
        soapencAttribute.setAttribute("ref", "soapenc:arrayType");
        soapencAttribute.setAttribute("wsdl:arrayType",
                                      typeQNameToString(xsdType) + "[]");

        // These are set on every new array type. Setting them again only rewrites the same values.
        m_xsdDocument.getDocumentElement().setAttribute("xmlns:soapenc",
                                                        m_soapencNamespaceURI);
        m_xsdDocument.getDocumentElement().setAttribute("xmlns:wsdl",
                                                        m_wsdlNamespaceURI);

        return new QName(m_targetNamespaceURI, arrayComplexType);
    }
    
    /**
     * Builds "ArrayOf" from the local name after its last dot. For org.w3c.dom.Document this gives
     * ArrayOfDocument. A dot at index 0 is not stripped.
     */
    private String getArrayComplexTypeName(QName xsdTypeName) {
        String localName = xsdTypeName.getLocalName() ;
        
        int indx = localName.lastIndexOf('.') ;
        if (indx > 0) {
            localName = localName.substring(indx+1) ;
        }
           
        String name = "ArrayOf" + StringUtil.firstCharToUpper(localName);
        int i = 1 ;
        
        // Counters are appended one after another rather than replacing each other. If
        // ArrayOfDocument and ArrayOfDocument1 are both taken, the next try is ArrayOfDocument12.
        while (m_arrayComponentToComplexTypeMap.values().contains(name)) {
            name += i ;
            i++ ;
        }
        return name ;
        
    }
    
    /**
     * Turns a QName into the prefixed form used in type and arrayType attributes. The namespace is
     * compared against the java, dom and target URIs in that order, and any other namespace,
     * including the XSD one, falls back to the xsd prefix.
     */
    private String typeQNameToString(QName qname) {
        String namespaceURI = qname.getNamespaceURI();
        String localName = qname.getLocalName();
        String typeString = "xsd:" + localName;
        if (namespaceURI.equals(m_javaNamespaceURI)) {
            typeString = "java:" + localName;
            // The prefix is declared on the schema root only when a java-namespace type is first
            // written.
            m_xsdDocument.getDocumentElement().setAttribute("xmlns:java", m_javaNamespaceURI);
        } else if (namespaceURI.equals(m_domNamespaceURI)) {
            typeString = "dom:" + localName;
            m_xsdDocument.getDocumentElement().setAttribute("xmlns:dom", m_domNamespaceURI);
        } else if (namespaceURI.equals(m_targetNamespaceURI)) {
            // The tns prefix needs no new declaration, because the constructor already binds it to
            // the target namespace.
            typeString = "tns:" + localName;
        }
        return typeString;
    }
    
    /**
     * Returns the builder that collects the bean mappings registered by getXSDType.
     */
    public SOAPMappingBuilder getSOAPMappingBuilder() {
        return m_soapMappingBuilder;
    }
}
