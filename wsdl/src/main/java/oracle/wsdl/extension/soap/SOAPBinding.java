/*
 * Holds the transport and style of a SOAP binding extension and prints them as one self-closing
 * tag. The style is kept as an int and turned into a word only when written.
 */
package oracle.wsdl.extension.soap;

import java.io.PrintWriter;

import oracle.wsdl.common.WSDLElementImpl;
import oracle.wsdl.internal.ExtensibilityElement;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

public class SOAPBinding extends WSDLElementImpl implements ExtensibilityElement {
    public String getElementName() {
        return "soap:binding";
    }
    
    public String getTransport() {
        return m_transport;
    }
    
    public void setTransport(String transport) {
        m_transport = transport;
    }
    
    public int getStyle() {
        return m_style;
    }
    
    public void setStyle(int style) {
        m_style = style;
    }
    
    public void serialize(PrintWriter out, boolean pretty, int nesting_level) {
        String soap_element_name = SerializeUtil.getSOAPElementName(WSDLUtil.getNamespaceDefinition(this), "binding");
        String transport_str = "";
        // With no transport set, the transport attribute is left out of the tag entirely.
        if (m_transport != null) {
            transport_str = " transport=\"" + m_transport + "\"";
        }
        // Only style 1 prints as rpc; any other value, including the default 2, prints as
        // document.
        String style_str = "document";
        if (m_style == 1)
            style_str = "rpc";
        String str = 
            SerializeUtil.getIndentSpaces(pretty, nesting_level) + "<" + soap_element_name + transport_str +
                    " style=\"" + style_str + "\"/>";
        out.println(str);
    }
    
    private String m_transport = null;
    /**
     * Default style, which serialize writes as document.
     */
    private int m_style = 2;
}
