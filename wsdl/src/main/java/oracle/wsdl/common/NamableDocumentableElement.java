/*
 * Gives a documentable WSDL element a name through a NamableImpl bound to this element, so getName
 * qualifies it with the owning definitions' target namespace.
 */
package oracle.wsdl.common;

import oracle.wsdl.internal.Namable;
import oracle.wsdl.internal.QName;

public abstract class NamableDocumentableElement
    extends DocumentableElement
    implements Namable
{
    public NamableDocumentableElement(String name)
    {
	m_namableImpl = new NamableImpl(name, this);
    }
    

    public QName getName()
    {
	return m_namableImpl.getName();
    }


    public void setName(String name)
    {
	m_namableImpl.setName(name);
    }


    /**
     * The name of this element
     */
    private NamableImpl m_namableImpl = null;
}
