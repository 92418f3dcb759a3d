package oracle.wsdl.toolkit.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import oracle.wsdl.internal.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A SOAPMappingBuilder allows one to easily generate
 * SOAPMappingRegistry registration code, and
 * corresponding deployment descriptor elements, for
 * exposing complex types as SOAP based web services.
 */

public class SOAPMappingBuilder
  {
  /****
   * Class constructor that allows client to specify a
   * namespace to use for WSDL QName's the SOAPMappingBuilder will generate.
   */

  public
  SOAPMappingBuilder(
    String qnameNamespace)
    {
    // Every type added later gets this namespace.
    m_qnameNamespace = qnameNamespace;
    m_qNameMap = new Hashtable();
    }

  /****
   * Add a bean mapping to the SOAPMapping generator.
   */
  public void
  addBeanMapping(
    String  xmlTypeName,
    String  javaTypeName)
    {
    QName q = new QName(m_qnameNamespace, xmlTypeName);
    m_qNameMap.put(q, javaTypeName);
    }

  /****
   * Generate a series of mapping code snippets that are
   * suitable for use within java initialization code, registering
   * the mapping objects that have been added to the internal
   * SOAPMappingBuilder.
   */
  public String[]
  getMappingGenerationCode(
    String  registryName)
    {
    int len = m_qNameMap.size();
    // Slots 0 and 1 hold the registry and serializer setup, and mappings start at index 2: three
    // mappings give five strings. Hashtable order is unspecified, so mapping lines may come out in
    // any order.
    String[] ret = new String[len + 2];
    ret[0] = registryName +" = new SOAPMappingRegistry();\n";
    ret[1] = "BeanSerializer beanSer = new BeanSerializer();\n";

    Enumeration e = m_qNameMap.keys();
    for(int i = 2; i < len + 2; i++)
      {
      QName q = (QName) e.nextElement();
      String ns = q.getNamespaceURI();
      String typename = q.getLocalName();
      String javaname = (String) m_qNameMap.get(q);
      // The generated code assigns registryName without declaring it and expects
      // SOAPMappingRegistry, BeanSerializer, Constants and QName to be in scope. javaname must be
      // usable before ".class".
      ret[i] = "" + registryName + ".mapTypes(Constants.NS_URI_SOAP_ENC, " +
        "new QName(\"" + ns + "\" ,\"" + typename +
        "\"), " + javaname +
        ".class, beanSer, beanSer);\n";
      }
    return ret;
    }

  /****
   * Extract a deployment descriptor XMLElement from the managed
   * SOAPMappingBuilder. Can be added to an XMLDeployment descriptor
   * to generate mappings for the set of beans associated with this
   * mapping builder.
   */

  public Element
  getServiceDescriptorMappingsElement(
    Document d)
    {
    // Returns null rather than an empty element when there are no mappings, so callers must check.
    Element me = d.createElement("isd:mappings");
    Iterator i = m_qNameMap.keySet().iterator();
    while (i.hasNext())
      {
      QName q = (QName) i.next();
      String javaname = (String) m_qNameMap.get(q);

      Element e = d.createElement("isd:map");
      me.appendChild(e);
      e.setAttribute("encodingStyle",
        "http://schemas.xmlsoap.org/soap/encoding/");
      // Each map element declares its own x prefix so that its qname "x:local" resolves within
      // that element.
      e.setAttribute("xmlns:x", q.getNamespaceURI());
      e.setAttribute("qname", "x:" + q.getLocalName());
      e.setAttribute("javaType", javaname);
      e.setAttribute("java2XMLClassName",
        "org.apache.soap.encoding.soapenc.BeanSerializer");
      e.setAttribute("xml2JavaClassName",
        "org.apache.soap.encoding.soapenc.BeanSerializer");
      }

    if(me.getChildNodes().getLength() > 0)
      return me;
    return null;
    }

  private String m_qnameNamespace = null;
  private Hashtable m_qNameMap = null;
  }
