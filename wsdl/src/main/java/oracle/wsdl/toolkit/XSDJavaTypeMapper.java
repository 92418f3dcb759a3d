/*
 * Maps the schema type of a WSDL message part to the fully qualified name of a Java type, and
 * builds bean classes for complex types it does not already know. A table seeded in the
 * constructor with built-in XSD and DOM types is checked first. Names in the Java namespace are
 * used as they stand, and SOAP-encoded arrays resolve their component type recursively and append
 * "[]". Any other type gets a package-qualified name and a bean whose properties are resolved the
 * same way. Resolved names, generated classes and one SOAP mapping builder build up across calls
 * for the caller to read afterwards.
 */
package oracle.wsdl.toolkit;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import oracle.wsdl.internal.Definitions;
import oracle.wsdl.internal.Part;
import oracle.wsdl.internal.QName;
import oracle.wsdl.internal.WSDLException;
import oracle.wsdl.toolkit.sjom.JavaClass;
import oracle.wsdl.toolkit.sjom.JavaMethod;
import oracle.wsdl.toolkit.util.SOAPMappingBuilder;
import oracle.wsdl.toolkit.util.StringUtil;
import oracle.wsdl.util.XMLUtil;

import org.apache.soap.util.xml.DOMUtils;
import org.w3c.dom.Element;

class XSDJavaTypeMapper {

  private String m_xsdNamespaceURI = null;
  /**
   * Keys are QNames and values are Java class names as strings; the map grows as array and bean
   * types are resolved, so it serves both as a cache and as the guard against cyclic bean
   * references.
   */
  private Map m_xsdJavaTypeMap = null;
  private String m_domNamespaceURI = null;
  private String m_javaNamespaceURI = null;
  private String m_soapencNamespaceURI = "http://schemas.xmlsoap.org/soap/encoding/";
  private String m_wsdlNamespaceURI = "http://schemas.xmlsoap.org/wsdl/";
  /**
   * Generated JavaClass objects in the order they finish; because a bean's property types are
   * resolved before it is added, nested beans come before the beans that use them.
   */
  private Vector m_beanClasses = null;
  private String m_packageName = null;
  /**
   * Stays null until the first bean is generated, and is then built with that bean's schema
   * targetNamespace; later beans share it whatever their own namespace.
   */
  private SOAPMappingBuilder m_soapMappingBuilder = null;

  public XSDJavaTypeMapper(String xsdNamespaceURI, String domNamespaceURI, String javaNamespaceURI, String packageName) {

    m_xsdNamespaceURI = xsdNamespaceURI;
    m_domNamespaceURI = domNamespaceURI;
    m_javaNamespaceURI = javaNamespaceURI;
    m_packageName = packageName;

    Object[] map = null;

    // Flat list of pairs, with a QName key at each even index and its Java class at the following
    // odd index; several XSD names share one Java class.
    map = new Object[] {
      new QName(xsdNamespaceURI, "string"), java.lang.String.class,
      new QName(xsdNamespaceURI, "boolean"), java.lang.Boolean.class,
      new QName(xsdNamespaceURI, "decimal"), java.math.BigDecimal.class,
      new QName(xsdNamespaceURI, "float"), java.lang.Float.class,
      new QName(xsdNamespaceURI, "double"), java.lang.Double.class,
      new QName(xsdNamespaceURI, "dateTime"), java.util.Date.class,
      new QName(xsdNamespaceURI, "time"), java.util.Date.class,
      new QName(xsdNamespaceURI, "date"), java.util.GregorianCalendar.class,
      new QName(xsdNamespaceURI, "base64Binary"), java.lang.Byte[].class,
      new QName(xsdNamespaceURI, "URI"), java.lang.String.class,
      new QName(xsdNamespaceURI, "normalizedString"), java.lang.String.class,
      new QName(xsdNamespaceURI, "integer"), java.lang.Integer.class,
      new QName(xsdNamespaceURI, "long"), java.lang.Long.class, 
      new QName(xsdNamespaceURI, "int"), java.lang.Integer.class, 
      new QName(xsdNamespaceURI, "short"), java.lang.Short.class,
      new QName(xsdNamespaceURI, "byte"), java.lang.Byte.class,
      new QName(domNamespaceURI, "org.w3c.dom.Document"),               org.w3c.dom.Document.class,
      new QName(domNamespaceURI, "org.w3c.dom.DocumentFragment"),       org.w3c.dom.DocumentFragment.class,
    };

    m_xsdJavaTypeMap = new HashMap();
    Class clz = null;
    String typeName = null;
    // Steps by two so that map[i] is always a key and map[i+1] its class.
    for (int i = 0; i < map.length; i = i + 2) {
      clz = (Class) map[i+1];
      // For an array class getName yields a JVM descriptor such as "[Ljava.lang.Byte;", so the
      // component name plus "[]" is stored instead, giving "java.lang.Byte[]".
      if (clz.isArray()) {
        typeName = clz.getComponentType().getName();
        typeName = typeName + "[]"; // Java array
      } else {
        typeName = clz.getName();
      }
      m_xsdJavaTypeMap.put(map[i], typeName);
    }

    m_beanClasses = new Vector();
  }

  /**
   * Get the Java type (fully qualified class name) from a part
   */
  public String getJavaType(Part part) throws WSDLException, ProxyGenerationException {

    // A part names its schema content either through a type or through an element, and at most one
    // of these may be set.
    QName typeName = part.getType();
    QName elementName = part.getElement();

    if (typeName != null && elementName != null) {
      // A part cannot have both schema type and element defined
      throw new WSDLException("Both element and type attributes are defined for part: QName(" + 
            part.getName().getNamespaceURI() + ", " +
            part.getName().getLocalName() + ")");
    } else if (typeName != null) {
      // Handle the part with schema type defined
      return getJavaType(typeName, part.getOwnerDefinitions());
    } else if (elementName != null && 
               elementName.getNamespaceURI().equals(m_xsdNamespaceURI) &&
               elementName.getLocalName().equals("any")) {
      // Handle the part with element "xsd:any"
      return "org.w3c.dom.Element";
    } else {
      // Reached when the part has neither a type nor an element, or an element other than xsd:any.
      throw new ProxyGenerationException("Part definition not supported: QName(" + 
            part.getName().getNamespaceURI() + ", " +
            part.getName().getLocalName() + ")");
    }
  }

  /**
   * Get the Java type (fully qualified class name) from an XSD/WSDL QName
   */
  private String getJavaType(QName xsdType, Definitions wsdlDef) 
    throws WSDLException, ProxyGenerationException {

    // Built-in types and types already resolved, including arrays and beans, return here without
    // touching the schema.
    String javaType = (String) m_xsdJavaTypeMap.get(xsdType);
    if (javaType != null) {
      return javaType;
    }

    String nameSpace = xsdType.getNamespaceURI();
    String typeName = xsdType.getLocalName();

    // The comparison ignores case, and the local name is returned unchanged, so a type named
    // "java.util.Vector" in the Java namespace maps to exactly that string.
    if (nameSpace.equalsIgnoreCase(m_javaNamespaceURI)) {
      return typeName;
    }

    QName compType = getArrayComponentType(xsdType, wsdlDef);
    if (compType != null) {
      String compJavaType = getJavaType(compType, wsdlDef);
      javaType = compJavaType + "[]";
      // Caches the array name, so a later lookup of the same array type skips the schema walk.
      m_xsdJavaTypeMap.put(xsdType, javaType);
      return javaType;
    }

    // A non-array complex type becomes a bean; for example local name "Address" with package "p.q"
    // gives "p.q.Address", and with a null or empty package just "Address".
    javaType = xsdType.getLocalName();
    if (m_packageName != null && m_packageName.length() > 0) {
      javaType = m_packageName + "." + javaType;
    }
    // The name is cached before generateBeans runs so that a type whose properties refer back to
    // it, directly or through other beans, finds its own name in the map lookup above instead of
    // recursing without end.
    m_xsdJavaTypeMap.put(xsdType, javaType);

    generateBeans(xsdType, wsdlDef);

    return javaType;
  }

  /**
   * Array in SOAP Encoding (SOAP 1.1 Section 5.4.2): 
   *   <xsd:complexType name="Address">
   *     <xsd:complexContent>
   *       <xsd:restriction base="soapenc:Array">
   *         <xsd:attribute ref="soapenc:arrayType" 
   *                 wsdl:arrayType="String[]"/>
   *       </xsd:restriction>
   *     </xsd:complexContent>
   *   </xsd:complexType>
   */
  private QName getArrayComponentType(QName xsdType, Definitions wsdlDef) 
    throws WSDLException, ProxyGenerationException {

    Element e = wsdlDef.findSchemaType(xsdType);

    // Expects the shape complexType, then complexContent, then restriction; any mismatch returns
    // null, and the caller then treats the type as a bean.
    e = DOMUtils.getFirstChildElement(e);
    if (e == null || !e.getLocalName().equals("complexContent")) {
      return null;
    }

    e = DOMUtils.getFirstChildElement(e);
    if (e == null || !e.getLocalName().equals("restriction")) {
      return null;
    }

    // The prefix in the base attribute is resolved against the namespaces in scope at the
    // restriction element.
    QName baseType = XMLUtil.getQName(e.getAttribute("base"), e);
    if (!baseType.equals(new QName(m_soapencNamespaceURI, "Array"))) {
      return null;
    }

    // Once the restriction is known to be based on soapenc:Array, each missing or wrong piece is
    // an error instead of a fallback to a bean.
    e = XMLUtil.getFirstChildElement(e, "attribute");
    if (e == null) {
      throw new WSDLException(
        "Element <attribute> required under <restriction> for array type: " + 
        xsdType.getLocalName());
    }

    QName arrayRefType = XMLUtil.getQName(e.getAttribute("ref"), e);
    QName soapArrayType = new QName(m_soapencNamespaceURI, "arrayType");
    if (!arrayRefType.equals(soapArrayType)) {
      throw new WSDLException(
        "The value of the ref attribute of Element <attribute> must be SOAPENC arrayType" + 
        " for array type: " + xsdType.getLocalName());
    }

    // Get the WSDL arrayType attribute value
    String arrayTypeValue = DOMUtils.getAttributeNS(e, m_wsdlNamespaceURI, "arrayType");

    if (arrayTypeValue == null || arrayTypeValue.length() == 0) {
      throw new WSDLException("The value of the WSDL arrayType attribute " +
        "of Element <attribute> undefined for array type: " + xsdType.getLocalName());
    }

    // The last "[]" splits off the component: "xsd:string[]" gives index 10 and component
    // "xsd:string", a bare "[]" gives 0 and is rejected, and "xsd:int[5]" has no "[]" and is
    // rejected too.
    int indexSquareBrackets = arrayTypeValue.lastIndexOf("[]");
    if (indexSquareBrackets <= 0) { // no brackets, or no component type before them
      throw new WSDLException("The [] is expected after " + arrayTypeValue +
        " for array type: " + xsdType.getLocalName());
    }

    String compTypeStr = arrayTypeValue.substring(0, indexSquareBrackets);

    // For "xsd:int[][]" the component is "xsd:int[]", which still ends in brackets and is refused
    // as multi-dimensional.
    if (compTypeStr.endsWith("[]")) {
      throw new ProxyGenerationException("multi-dimensional array not supported" + 
        " for array type: " + xsdType.getLocalName());
    }

    QName compType = XMLUtil.getQName(compTypeStr, e);

    return compType;
  }

  private void generateBeans(QName xsdType, Definitions wsdlDef) 
    throws WSDLException, ProxyGenerationException {

    String javaType = xsdType.getLocalName();

    // The generated class takes the schema local name as its simple name and is placed in
    // m_packageName.
    JavaClass jcls = new JavaClass(m_packageName, "public class",
                                   javaType, null, null);

    // A no-argument constructor is always added before any properties are read.
    jcls.addConstructor(jcls.newConstructor(null));

    Element complexType = wsdlDef.findSchemaType(xsdType);

    // The parent of the complexType is taken as the schema element, and its targetNamespace must
    // be present on every call, even though only the first one seeds the mapping builder.
    String targetNameSpace = ((Element) complexType.getParentNode()).getAttribute("targetNamespace");
    if (targetNameSpace == null || targetNameSpace.length() == 0) {
      throw new ProxyGenerationException("Schema targetNamespace is undefined");
    }
    if (m_soapMappingBuilder == null) {
      m_soapMappingBuilder = new SOAPMappingBuilder(targetNameSpace);
    }

    // Constructor taking every property, added only if there are any
    JavaMethod jconstruct = jcls.newConstructor(null);

    // The first child of the complexType is taken as the sequence, and each child element of it
    // becomes one property. Tag names are not checked. A complexType with no child has none.
    Element sequence = DOMUtils.getFirstChildElement(complexType);
    Element element = (sequence == null) ? null : DOMUtils.getFirstChildElement(sequence);
    Element propElement = null;

    String propName, propType, fieldName, typeName, param;

    for (propElement = element; propElement != null; 
      propElement = DOMUtils.getNextSiblingElement(propElement)) {

      propName = propElement.getAttribute("name");
      QName typeQName = XMLUtil.getQName(propElement.getAttribute("type"), propElement);

      // May recurse into generating other beans before this one is finished; a property of this
      // bean's own type finds the name cached by the caller and does not recurse.
      propType = getJavaType(typeQName, wsdlDef);

      // For a property "street" this yields parameter "_street", field "m_street", and methods
      // getStreet and setStreet.
      param = "_" + propName;
      fieldName = "m_" + propName;
      jconstruct.addParameter(param, propType);
      jconstruct.addStatement(fieldName + " = " + param + ";");

      typeName = StringUtil.firstCharToUpper(propName);

      JavaMethod jgetMethod = new JavaMethod("public", "get" + typeName, null);
      jgetMethod.setReturnType(propType);
      jgetMethod.addStatement("return " + fieldName + ";");

      JavaMethod jsetMethod = new JavaMethod("public", "set" + typeName, null);
      jsetMethod.setReturnType("void");
      jsetMethod.addParameter(param, propType);
      jsetMethod.addStatement(fieldName + " = " + param + ";");

      jcls.addMethod(jgetMethod);
      jcls.addMethod(jsetMethod);
      jcls.addVariable("private " + propType + " " + fieldName + ";");
    }

    // Leaving this out for a type with no properties keeps the class from having a second
    // constructor with no arguments.
    if (jconstruct.getParamNameList().size() > 0) {
      jcls.addConstructor(jconstruct);
    }
    // Generate SOAP mapping
    m_soapMappingBuilder.addBeanMapping(javaType, jcls.getName());

    m_beanClasses.add(jcls);

    return;
  }

  /**
   * Returns the field itself, so later type resolutions keep adding to the same Vector the caller
   * holds.
   */
  public Vector /* of JavaClass */ getGeneratedBeanClasses() {
    return m_beanClasses;
  }

  public SOAPMappingBuilder getSOAPMappingBuilder() {
    return m_soapMappingBuilder;
  }

  /**
   * Only the xsd:any check in getJavaType(Part) uses this value afterwards; the built-in map keys
   * built in the constructor keep the namespace passed there.
   */
  public void setXSDNamespaceURI(String namespace) {
    m_xsdNamespaceURI = namespace;
  }
}
