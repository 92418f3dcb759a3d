/*
 * Holds the endpoint location of a SOAP address extension and prints it as one self-closing tag
 * whose prefix comes from the namespace definition found for this element.
 */
package oracle.wsdl.extension.soap;

import java.io.PrintWriter;

import oracle.wsdl.common.WSDLElementImpl;
import oracle.wsdl.internal.ExtensibilityElement;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

public class SOAPAddress extends WSDLElementImpl implements ExtensibilityElement {
    public SOAPAddress(String location) {
        m_location = location;
    }

    
    public String getElementName() {
        return "soap:address";
    }
    
    public String getLocation() {
        return m_location;
    }
    
    public void setLocation(String location) {
        m_location = location;
    }
    
    public void serialize(PrintWriter out, boolean pretty, int nesting_level) {
        String soap_element_name = SerializeUtil.getSOAPElementName(WSDLUtil.getNamespaceDefinition(this), "address");
        // The indent depends on pretty and nesting_level, and the location is placed between
        // quotes exactly as stored.
        String str = 
            SerializeUtil.getIndentSpaces(pretty, nesting_level) + "<" + soap_element_name +
            " location=\"" + m_location + "\"/>";
        out.println(str);
    }
    
    private String m_location = null;
}
