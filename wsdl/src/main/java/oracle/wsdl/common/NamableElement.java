/*
 * Names a plain WSDL element through a NamableImpl bound to this element; each getName call looks
 * up the namespace again, following later parent changes.
 */
package oracle.wsdl.common;

import oracle.wsdl.internal.Namable;
import oracle.wsdl.internal.QName;

public abstract class NamableElement extends WSDLElementImpl
    implements Namable
{
    public NamableElement(String name)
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
