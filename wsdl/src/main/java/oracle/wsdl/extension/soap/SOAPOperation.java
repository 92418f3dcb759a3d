/*
 * Holds the soapAction and an optional style for a SOAP operation extension and writes them as one
 * self-closing tag. A style of -1 means unset. getStyle then falls back to the style of the
 * soap:binding on the binding two levels up, while serialize omits the style attribute, so an
 * inherited style is reported but never written.
 */
package oracle.wsdl.extension.soap;

import java.io.PrintWriter;

import oracle.wsdl.common.WSDLElementImpl;
import oracle.wsdl.internal.Binding;
import oracle.wsdl.internal.ExtensibilityElement;
import oracle.wsdl.internal.WSDLElement;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

public class SOAPOperation extends WSDLElementImpl implements ExtensibilityElement {
    public String getElementName() {
        return "soap:operation";
    }
    
    public String getSoapAction() {
        return m_soap_action;
    }
    
    public void setSoapAction(String soap_action) {
        m_soap_action = soap_action;
    }
    
    public int getStyle() {
        if (m_style == -1) {
            // No style of its own: take the style of the enclosing binding
            WSDLElement parent = getParent();
            if (parent != null) {
                // The grandparent is taken to be the Binding, and its first soap:binding element
                // supplies the style.
                Binding binding = (Binding)parent.getParent();
                if (binding != null) {
                    SOAPBinding soap_binding = (SOAPBinding)binding.getFirstExtensibilityElement("soap:binding");
                    if (soap_binding != null) {
                        return soap_binding.getStyle();
                    }
                }
            }
            // Returned when the parent, binding or soap:binding is missing, so callers still see
            // the style as unset.
            return -1;
        }
        else {
            return m_style;
        }
    }
    
    public void setStyle(int style) {
        m_style = style;
    }
    
    public void serialize(PrintWriter out, boolean pretty, int nesting_level) {
        String soap_element_name = SerializeUtil.getSOAPElementName(WSDLUtil.getNamespaceDefinition(this), "operation");
        String prefix = SerializeUtil.getIndentSpaces(pretty, nesting_level) + "<" + soap_element_name;
        if (m_soap_action != null) {
            prefix += " soapAction=\"" + m_soap_action + "\"";
        }
        if (m_style != -1) {
            String style_str = "document";
            // Style 1 prints rpc, and any other explicit style prints document.
            if (m_style == 1) {
                style_str = "rpc";
            }
            prefix += " style=\"" + style_str + "\"";
        }
        prefix += "/>";
        out.println(prefix);
    }
    
    private String m_soap_action = null;
    private int m_style = -1;
}
