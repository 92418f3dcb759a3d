/*
 * Represents a named SOAP fault extension with a use code, an optional encoding style and an
 * optional namespace, written by serialize as one self-closing tag. The name comes from the
 * NamableElement base, and only its local part is written.
 */
package oracle.wsdl.extension.soap;

import java.io.PrintWriter;

import oracle.wsdl.common.NamableElement;
import oracle.wsdl.internal.ExtensibilityElement;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

public class SOAPFault extends NamableElement implements ExtensibilityElement {
    public SOAPFault(String name, int use) {
        super(name);
        m_use = use;
    }
    
    public String getElementName() {
        return "soap:fault";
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
        String soap_element_name = SerializeUtil.getSOAPElementName(WSDLUtil.getNamespaceDefinition(this), "fault");
        // Attribute order in the output is fixed: name, then use, then encodingStyle and namespace
        // when they are set.
        String prefix = " name=\"" + getName().getLocalName() + "\"";
        String use_str = "literal";
        // Use 8 prints encoded; any other code, including the default 4, prints literal.
        if (m_use == 8) {
            use_str = "encoded";
        }
        prefix += " use=\"" + use_str + "\"";
        // Encoding style and namespace are optional; a null field drops its attribute rather than
        // writing an empty one.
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

    /**
     * Default use, replaced by the constructor argument.
     */
    private int m_use = 4;
    private SOAPEncodingStyle m_encoding_style = null;
    private String m_namespace_uri = null;
}
