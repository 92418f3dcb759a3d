/*
 * Models a SOAP header extension that names a message and a part, carries a use code with an
 * optional encoding style and namespace, and owns a list of header faults. When faults are
 * present, serialize writes an opening tag with the header's attributes, has each fault write
 * itself one level deeper, then closes the tag. With no faults, it writes a single self-closing
 * tag.
 */
package oracle.wsdl.extension.soap;

import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.List;

import oracle.wsdl.common.WSDLElementImpl;
import oracle.wsdl.internal.ExtensibilityElement;
import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.internal.QName;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

public class SOAPHeader extends WSDLElementImpl implements ExtensibilityElement {
    public SOAPHeader(QName message, String part, int use) {
        m_message = message;
        m_part = part;
        m_use = use;
        m_soapheader_faults = new LinkedList();
    }
    
    public String getElementName() {
        return "soap:header";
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
    
    public List getSOAPHeaderFaults() {
        // Returns the live list; adding to it directly skips the parent link that
        // addSOAPHeaderFault sets.
        return m_soapheader_faults;
    }
    
    public void addSOAPHeaderFault(SOAPHeaderFault soapheader_fault) {
        // The fault finds its namespace definition through this header when it is written.
        soapheader_fault.setParent(this);
        m_soapheader_faults.add(soapheader_fault);
    }
    
    public void serialize(PrintWriter out, boolean pretty, int nesting_level) {
        NamespaceDefinition nsdef = WSDLUtil.getNamespaceDefinition(this);
        String soap_element_name = SerializeUtil.getSOAPElementName(nsdef, "header");
        // The namespace definition is looked up once and reused to render both the tag prefix and
        // the message QName, so the two agree.
        String prefix = 
            " message=\"" + m_message.toString(nsdef) + "\"" +
            " part=\"" + m_part + "\"";
        String use_str = "literal";
        // Only use 8 prints encoded; other codes print literal.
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

        String indent = SerializeUtil.getIndentSpaces(pretty, nesting_level);
        // For example, with two faults at nesting level 1, the output is an opening tag at level
        // 1, two fault lines at level 2, then a closing tag at level 1.
        if (m_soapheader_faults.size() > 0) {
            String str = indent + "<" + soap_element_name + prefix + ">";
            out.println(str);
            SerializeUtil.serialize(m_soapheader_faults, out, pretty, nesting_level + 1);
            str = indent + "</" + soap_element_name + ">";
            out.println(str);                    
        }
        else {
            String str = indent + "<" + soap_element_name + prefix + "/>";
            out.println(str);
        }
    }
    
    private QName m_message = null;
    private String m_part = null;
    private int m_use = 4;
    private SOAPEncodingStyle m_encoding_style = null;
    private String m_namespace_uri = null;
    private List m_soapheader_faults = null;
}
