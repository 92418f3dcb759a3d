/*
 * Models a SOAP header fault extension made of a message QName, a part name, a use code, and an
 * optional encoding style and namespace, written by serialize as one self-closing tag. It has no
 * children; the enclosing header writes it one nesting level below itself. The message QName is
 * rendered against the namespace definition found for this element, which the parent link set by
 * SOAPHeader.addSOAPHeaderFault lets it reach.
 */
package oracle.wsdl.extension.soap;

import java.io.PrintWriter;

import oracle.wsdl.common.WSDLElementImpl;
import oracle.wsdl.internal.ExtensibilityElement;
import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.internal.QName;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

public class SOAPHeaderFault extends WSDLElementImpl implements ExtensibilityElement {
    public SOAPHeaderFault(QName message, String part, int use) {
        m_message = message;
        m_part = part;
        m_use = use;
    }
    
    public String getElementName() {
        return "soap:headerfault";
    }
    
    public QName getMessage() {
        return m_message;
    }
    
    public void setMessage(QName message) {
        m_message = message;
    }
    
    public String getPart() {
        return m_part;
    }
    
    public void setPart(String part) {
        m_part = part;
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
        NamespaceDefinition nsdef = WSDLUtil.getNamespaceDefinition(this);
        String soap_element_name = SerializeUtil.getSOAPElementName(nsdef, "headerfault");
        // Message and part are written every time, before use; the message prefix comes from the
        // same namespace definition as the tag.
        String prefix = 
            " message=\"" + m_message.toString(nsdef) + "\"" +
            " part=\"" + m_part + "\"";
        String use_str = "literal";
        // Use 8 prints encoded; every other code, including the default 4, prints literal.
        if (m_use == 8) {
            use_str = "encoded";
        }
        prefix += " use=\"" + use_str + "\"";
        // A null encoding style or namespace leaves its attribute out.
        if (m_encoding_style != null) {
            prefix += " encodingStyle=\"" + m_encoding_style.toString() + "\"";
        }
        if (m_namespace_uri != null) {
            prefix += " namespace=\"" + m_namespace_uri + "\"";
        }

        String str = 
            SerializeUtil.getIndentSpaces(pretty, nesting_level) + "<" + soap_element_name +
                    prefix + "/>";
        out.println(str);
    }
    
    private QName m_message = null;
    private String m_part = null;
    private int m_use = 4;
    private SOAPEncodingStyle m_encoding_style = null;
    private String m_namespace_uri = null;
}
