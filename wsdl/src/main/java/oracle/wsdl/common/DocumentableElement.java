package oracle.wsdl.common;

import oracle.wsdl.internal.Documentable;
import oracle.wsdl.internal.Documentation;

abstract class DocumentableElement
    extends WSDLElementImpl
    implements Documentable
{
    /**
     * Set the Documentation element for this element
     */
    public void setDocumentation(Documentation doc)
    {
        // Passing null clears the documentation. A non-null value is made a child of this element
        // first, so it must extend WSDLElementImpl.
        if (doc != null) {
            ((WSDLElementImpl) doc).setParent( this );
        }
        m_doc = doc;
    }


    /**
     * Get the Documentation element for this element
     *
     * @returns the Documentation information
     */
    public Documentation getDocumentation()
    {
        return m_doc;
    }


    /**
     * The Documentation for this element
     */
    private Documentation m_doc = null;
}
