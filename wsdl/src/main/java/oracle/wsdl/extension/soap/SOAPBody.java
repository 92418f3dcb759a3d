/*
 * Models a SOAP body extension as an ordered list of part names, a use code, and an optional
 * encoding style and namespace. serialize writes all of them as attributes of one self-closing
 * tag. Parts and encoding URIs are kept as lists and joined with single spaces when written, so
 * the order they were added in is their order in the output.
 */
package oracle.wsdl.extension.soap;

import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.List;

import oracle.wsdl.common.WSDLElementImpl;
import oracle.wsdl.internal.ExtensibilityElement;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

public class SOAPBody extends WSDLElementImpl implements ExtensibilityElement {
    public SOAPBody(int use) {
        m_parts = new LinkedList();
        m_use = use;
    }
    
    public String getElementName() {
        return "soap:body";
    }
    
    public List getParts() {
        return m_parts;
    }
    
    public void addPart(String part) {
        m_parts.add(part);
    }
    
    public void removePart(String part) {
        // Removes only the first equal entry, so a part added twice needs two calls to remove.
        m_parts.remove(part);
    }
    
    public int getUse() {
        return m_use;
    }
    
    public void setUse(int use) {
        m_use = use;
    }
    
    public SOAPEncodingStyle getEncodingStyle() {
        return m_encoding_style;
    }
    
    public void setEncodingStyle(SOAPEncodingStyle encoding_style) {
        m_encoding_style = encoding_style;
    }
    
    public String getNamespaceURI() {
        return m_namespace_uri;
    }
    
    public void setNamespaceURI(String namespace_uri) {
        m_namespace_uri = namespace_uri;
    }
    
    public void serialize(PrintWriter out, boolean pretty, int nesting_level) {
        String soap_element_name = SerializeUtil.getSOAPElementName(WSDLUtil.getNamespaceDefinition(this), "body");
        String parts_str = new String();
        // With no parts, the parts attribute is omitted; with parts a and b, it becomes parts="a
        // b".
        if (!m_parts.isEmpty()) {
            parts_str += " parts=\"" + (String)m_parts.get(0);
            for (int i = 1; i < m_parts.size(); i++) {
                parts_str += (" " + (String)m_parts.get(i));
            }
            parts_str += "\"";
        }
        String use_str = "literal";
        // Only use 8 prints encoded; every other value prints literal. The use attribute is
        // written in every case.
        if (m_use == 8) {
            use_str = "encoded";
        }
        parts_str += (" use=\"" + use_str + "\"");
        if (m_encoding_style != null) {
            // The encoding style writes its URIs separated by spaces, or an empty value if it
            // holds none.
            parts_str += (" encodingStyle=\"" + m_encoding_style.toString() + "\"");
        }
        if (m_namespace_uri != null) {
            parts_str += (" namespace=\"" + m_namespace_uri + "\"");
        }
        String str = 
            SerializeUtil.getIndentSpaces(pretty, nesting_level) + "<" + soap_element_name +
                    parts_str + "/>";
        out.println(str);
    }
    
    private List m_parts = null;
    private int m_use = 4;
    private SOAPEncodingStyle m_encoding_style = null;
    private String m_namespace_uri = null;
}
