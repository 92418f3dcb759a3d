package oracle.wsdl.internal;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Class NamespaceDefinition
 *
 */
public class NamespaceDefinition {
  //  Instance Variables

  private String m_defaultNamespaceURI = null;
  private String m_wsdlNamespaceURI = null;
  private String m_soapNamespaceURI = null;

  //  maps prefix -> namespace URI
  private HashMap m_namespacesWithPrefix = null;

  /**
   * The prefix map is the only state that needs creating up front; the namespace URI fields stay
   * null until set.
   */
  public NamespaceDefinition() {
    //  initialize instance variables
    m_namespacesWithPrefix = new HashMap();
  }

  /*
   * Sets the default namespace for the WSDL document
   */
  public void declareDefaultNamespace(String namespaceURI) {
    m_defaultNamespaceURI = namespaceURI;
  }

  public String getDefaultNamespaceURI() {
    return (m_defaultNamespaceURI);
  }

  /**
   * A later declaration of the same prefix replaces the earlier URI.
   */
  public void declareNamespace(String prefix, String namespaceURI) {
    if (namespaceURI == null) {
      //  a null namespaceURI undeclares the prefix
      m_namespacesWithPrefix.remove(prefix);
    } else {
      m_namespacesWithPrefix.put(prefix, namespaceURI);
    }
  }

  public String getNamespaceURIForPrefix(String prefix) {
    return ((String)m_namespacesWithPrefix.get(prefix));
  }

  /**
   * @param namespaceURI
   */
  public void setSOAPNamespaceURI(String namespaceURI) {
    m_soapNamespaceURI = namespaceURI;
  }

  public String getSOAPNamespaceURI() {
    return (m_soapNamespaceURI);
  }

  /**
   * Sets the wsdl namespace for the WSDL document
   * @param namespaceURI
   */
  public void setWSDLNamespaceURI(String namespaceURI) {
    m_wsdlNamespaceURI = namespaceURI;
  }

  /**
   * @return java.lang.String
   */
  public String getWSDLNamespaceURI() {
    return (m_wsdlNamespaceURI);
  }

  public String getWSDLPrefix() {
    return (getPrefix(m_wsdlNamespaceURI));
  }

  public String getSOAPPrefix() {
    return (getPrefix(m_soapNamespaceURI));
  }

  /**
   * namespaceURI must not be null. Returns "" for the default namespace even when a prefix also
   * maps to it, and null when nothing matches.
   */
  public String getPrefix(String namespaceURI) {
    //  If the namespace matches the default, just return "", i.e. no declaration
    if (namespaceURI.equals(m_defaultNamespaceURI)) {
      return ("");
    }

    //  Otherwise walk the prefix/namespace table to find a match
    Iterator prefixes = m_namespacesWithPrefix.keySet().iterator();

    while (prefixes.hasNext()) {
      String prefix = (String)prefixes.next();

      // Map values are never null because declareNamespace removes the entry instead of storing
      // null, so equals is safe here. If several prefixes share a URI, HashMap order decides which
      // one is returned.
      if (((String)m_namespacesWithPrefix.get(prefix)).equals(namespaceURI)) {
        return (prefix);
      }
    }

    return (null);
  }

  /**
   * @return boolean
   */
  public boolean isEmpty() {
    // The WSDL and SOAP namespace URIs do not count towards emptiness.
    if ((m_defaultNamespaceURI == null) && m_namespacesWithPrefix.isEmpty()) {
      return (true);
    } else {
      return (false);
    }
  }

  public String toString() {
    String namespaceString = new String();

    if (m_defaultNamespaceURI != null) {
      namespaceString += "\n        xmlns=\"" + m_defaultNamespaceURI + "\"";
    }

    Iterator prefixes = m_namespacesWithPrefix.keySet().iterator();

    // Prefixed declarations come out in HashMap iteration order, not the order they were declared.
    while (prefixes.hasNext()) {
      String prefix = (String)prefixes.next();
      String ns = (String)m_namespacesWithPrefix.get(prefix);
      namespaceString += "\n        xmlns:" + prefix + "=\"" + ns + "\"";
    }

    return (namespaceString);
  }

  /**
   * Parses a qname string and returns a QName based on the current namespace map
   *
   */
  public QName getQName(String name) throws WSDLException {       
    if (name == null) {
      return(null);
    }
    
    //  A zero length string is as good as null
    if (name.length() == 0) {
      return(null);
    }
    
    String ns = null;
    String local = null;
       
    //  check if the name contains a prefix
    int colon = name.indexOf(':');

    // Unprefixed names take the default namespace, so with no default declared they throw below.
    if (colon < 0) {
      //  If the name doesn't contain a prefix, just use the default ns
      ns = getDefaultNamespaceURI();
      local = name;
    } else {
      //  get rid of the prefix and just use the local part
      String prefix = name.substring(0, colon);
      // Splits at the first colon: "a:b:c" gives prefix "a" and local "b:c", and ":x" looks up the
      // empty prefix.
      local = name.substring(colon + 1);

      //  try the prefix as an actual namespace prefix
      ns = getNamespaceURIForPrefix(prefix);
    }
          
    //  if the namespace can't be determined, throw an exception
    if (ns == null) {
      throw (new WSDLException("Invalid namespace for qname: " + name));
    } 

    return (new QName(ns, local));
  }

}
