package oracle.wsdl.common;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

import oracle.wsdl.internal.Definitions;
import oracle.wsdl.internal.WSDLElement;
import oracle.wsdl.internal.WSDLException;

public abstract class WSDLElementImpl implements WSDLElement
{
    /**
     * Get the parent object of this object
     *
     * @return the parent object (may return null)
     */
    public WSDLElement getParent() {
        return m_parent;
    }


    /**
     * The parent chain decides getOwnerDefinitions, and through it the namespace of qualified
     * names.
     */
    public void setParent( WSDLElement parent ) {
        m_parent = parent;
    }


    /**
     * Gets the WSDL Definitions (top level parent) element of this instance
     *
     * @returns Definitions (top level wsdl element)
     */
    public Definitions getOwnerDefinitions()
    {
        // search up the hierachy until Definitions is found
        WSDLElement ele = this;
        // Returns this element itself if it is a Definitions, and null when the chain ends without
        // reaching one.
        while ( ele != null && !(ele instanceof Definitions) ) {
            ele = ele.getParent();
        }
        return (Definitions) ele;
    }


    /**
     * Validate all the extension objects belonging to this subtree against
     * the extension constraints. If the extension object is not an instance
     * of ExtensibleElement it will be ignored.
     * See ExtensionConstraints for more details
     *
     * @param constraints the constraints
     * @param bindingStyle constraint type is required for the binding styles
     * @exception WSDLException if there is an error
     */
    public void validateExtensionsRecursively( ExtensionConstraints constraints,
                                               String bindingStyle )
        throws WSDLException
    {
        // my turn
        if ( this instanceof ExtensibleElement ) {
            ((ExtensibleElement) this).validateExtensions( constraints, bindingStyle );
        }

        // let the children do it
        Iterator i = getChildWSDLElements();
        // The parent is validated before its children, and the first violation throws and stops
        // the walk.
        while ( i.hasNext() ) {
            // Every child returned must extend WSDLElementImpl, otherwise the cast fails with
            // ClassCastException.
            WSDLElementImpl e = (WSDLElementImpl) i.next();
            e.validateExtensionsRecursively( constraints, bindingStyle );
        }
    }


    /**
     * The Iterator should contain all the WSDL children of this element
     * that you would like to recurse while traversing the tree.
     */
    protected Iterator getChildWSDLElements()
    {
        // No children by default, so recursion stops here unless a subclass overrides this method.
        return (new Vector()).iterator();
    }


    /**
     * Serialize into a writer
     *
     * @param printWriter the printWriter where the serialized WSDL data will
     *        be written
     * @param pretty true if the serialized output should be pretty
     * @param indentLevel Indent level for pretty printing the output, it is
     *        ignored if pretty is false
     */
    public abstract void serialize(PrintWriter printWriter,
        boolean pretty, int indentLevel);


    /**
     * The parent WSDLElement
     */
    private WSDLElement m_parent = null;
}
