/*
 * Holds a namespace URI and a local name, both set only by the constructor. Equality and hashing
 * use the two fields together, and the text form turns the URI back into a prefix through a
 * NamespaceDefinition.
 */
package oracle.wsdl.internal;

/**
 * Class QName
 *
 */
public class QName {
  //  Instance Variables
  private String m_namespaceURI = null;
  private String m_localName = null;

  /**
  * CLASS CONSTRUCTORS
  */
  public QName(String namespaceURI, String localName) {
    m_namespaceURI = namespaceURI;
    m_localName = localName;
  }

  /**
  * @return java.lang.String
  */
  public String getNamespaceURI() {
    return (m_namespaceURI);
  }

  /**
  * @return java.lang.String
  */
  public String getLocalName() {
    return (m_localName);
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof QName)) {
      return false;
    }

    String namespace = ((QName)obj).getNamespaceURI();
    String localName = ((QName)obj).getLocalName();

    if (namespace.equals(m_namespaceURI) && localName.equals(m_localName)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Adds the two hash codes, which agrees with equals because equal names give equal sums.
   */
  public int hashCode() {
    return (m_namespaceURI.hashCode() + m_localName.hashCode());
  }

  /**
   * Returns the bare local name when the URI is the default namespace or has no declared prefix,
   * otherwise prefix:local.
   */
  public String toString(NamespaceDefinition namespaceDefinition) {
    String prefix = namespaceDefinition.getPrefix(m_namespaceURI);

    if (prefix == null) {
      return (m_localName);
    } else if (prefix.length() == 0) {
      return (m_localName);
    } else {
      return (prefix + ":" + m_localName);
    }
  }
}
