/*
 * Holds a local name for a WSDL element and builds its QName on each call from the target
 * namespace of the element's owning definitions.
 */
package oracle.wsdl.common;

import oracle.wsdl.internal.Definitions;
import oracle.wsdl.internal.Namable;
import oracle.wsdl.internal.QName;
import oracle.wsdl.internal.WSDLElement;

class NamableImpl implements Namable
{
    public NamableImpl(String name, WSDLElement wsdlElement)
    {
	m_name = name;
        m_wsdlElement = wsdlElement;
    }
    

    public QName getName()
    {
        if ( m_name != null ) {        
            Definitions def = m_wsdlElement.getOwnerDefinitions();
            // If no Definitions ancestor exists, as before the element is attached to its parent
            // chain, the namespace part becomes a fixed message text.
            if ( def == null ) {
                return new QName( "this element does not belong to any definitions", 
                    m_name );
            }
            return new QName( def.getTargetNamespaceURI(), m_name );
        }
        // A null name yields a null QName.
        return null;
    }


    public void setName(String name)
    {
	m_name = name;
    }


    /**
     * The name
     */
    private String m_name = null;


    /**
     * The element that carries this name
     */
    private WSDLElement m_wsdlElement = null;


}
