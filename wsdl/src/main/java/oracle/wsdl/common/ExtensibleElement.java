package oracle.wsdl.common;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.wsdl.internal.ExtensibilityElement;
import oracle.wsdl.internal.Extensible;
import oracle.wsdl.internal.WSDLException;

public abstract class ExtensibleElement extends DocumentableElement
    implements Extensible
{
    public ExtensibleElement()
    {
        m_extElements = new HashMap();
    }


    /**
     * Gets the Map of ExtensibilityElements
     *
     * The mapping is (elementName) -> List of ExtensibilityElement
     *
     * @returns Map - the Map of Extensibility Elements
     */
    public Map getExtensibilityElements()
    {
        // This is the live map, not a copy, so changes made through it show up here and in
        // validation.
        return m_extElements;
    }


    /**
     * Gets the first Extensibility Element associated with the specified
     * element with the specified name
     *
     * @param elementName Name of the element
     * @returns ExtensibilityElement the Extensibility Element
     */
    public ExtensibilityElement getFirstExtensibilityElement(String elementName)
    {
        List extElements = (List) m_extElements.get(elementName);
        // Returns null both when the name was never added and when its list has been emptied.
        if (extElements == null || extElements.isEmpty()) {
            return null;
        }
        return (ExtensibilityElement) extElements.get(0);
    }


    /**
     * Gets the list of ExtensibilityElements for the specified element and
     * the specified name
     *
     * @param elementName Name of the element
     * @returns List of ExtensibilityElement
     */
    public List getExtensibilityElements(String elementName)
    {
        // Returns null, not an empty list, when no element with this name was added.
        return (List) m_extElements.get(elementName);
    }


    /**
     * Adds an Extensibility Element to the list for the associated element
     * and name
     *
     * @param ext the ExtensibilityElement
     */
    public void addExtensibilityElement(ExtensibilityElement ext)
    {
        ((WSDLElementImpl) ext).setParent( this );
        // The element must extend WSDLElementImpl. Elements are grouped by their element name in
        // insertion order, and duplicates are kept.
        String elementName = ext.getElementName();
        List extElements = (List) m_extElements.get(elementName);
        if (extElements == null) {
            extElements = new LinkedList();
            // A list is created only on the first add, so lists built here are never empty.
            m_extElements.put(elementName, extElements);
        }
        extElements.add(ext);
    }


    /**
     * Removes all the Extensibility Elements for the specified
     * element name
     *
     * @param elementName Name of the element
     */
    public void removeExtensibilityElements( String elementName )
    {
        // Drops the whole list, so validation then treats this name as absent.
        m_extElements.remove( elementName );
    }


    /**
     * Validate all the extensibility elements associated with this element
     * wrt to some extension constraints (enforced in a jwsdl specific
     * manner
     * <p>
     * If the extension constraints are violated
     * for the location of the extensibility elements or their
     * multiplicity, an exception will be thrown. This is an utility method
     * provided to the clients of the API
     *
     * @param extConstraints the ExtensionConstraints instance
     * @param bindingStyle the binding style, used to select
     *        the extension constraints block
     * @exception WSDLException if there is an error
     */
    public void validateExtensions(ExtensionConstraints extConstraints,
                                   String bindingStyle)
        throws WSDLException
    {
        // A null binding style, or one with no constraints block, passes without any check.
        extConstraints.validate( this, bindingStyle );
    }


    /**
     * A Map of extensibility elements. The mapping is
     * (element name) -> List of ExtensibilityElement
     */
    private Map m_extElements;
}
