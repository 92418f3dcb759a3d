/*
 * Collects encoding style URIs in insertion order and renders them as one space-separated string,
 * the form the body, fault and header elements place in their encodingStyle attribute.
 */
package oracle.wsdl.extension.soap;

import java.util.LinkedList;
import java.util.List;

public class SOAPEncodingStyle {
    public SOAPEncodingStyle() {
        m_uris = new LinkedList();
    }
    
    public void addURI(String uri) {
        m_uris.add(uri);
    }
    
    public void removeURI(String uri) {
        m_uris.remove(uri);
    }
    
    public List getURIs() {
        return m_uris;
    }
    
    public String toString() {
        if (!m_uris.isEmpty()) {
            String ret = (String)m_uris.get(0);
            for (int i = 1; i < m_uris.size(); i++) {
                ret += (" " + (String)m_uris.get(i));
            }
            return ret;
        }
        // With no URIs, the result is an empty string.
        return new String();
    }
    
    private List m_uris = null;
    
}
