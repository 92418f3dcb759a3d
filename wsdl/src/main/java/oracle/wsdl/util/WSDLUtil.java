/*
 * Walks up the parent links of a WSDL element to find its enclosing Definitions, and from it the
 * namespace definitions.
 */
package oracle.wsdl.util;

import oracle.wsdl.internal.Definitions;
import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.internal.WSDLElement;

public class WSDLUtil
{     
    /**
     * Returns elem itself if it is a Definitions, or null if no ancestor is.
     */
    public static Definitions getDefinitions(WSDLElement elem)
    {
        while (elem != null)
        {
            if (elem instanceof Definitions)
                break;
            elem = elem.getParent();
        }

        return (Definitions)elem;
    }

    public static NamespaceDefinition getNamespaceDefinition(WSDLElement elem)
    {
        Definitions definitions = getDefinitions(elem);
        // Returns an empty NamespaceDefinition when no Definitions ancestor exists, so the result
        // is never null.
        if (definitions != null)
            return definitions.getNamespaceDefinition();
        else
            return new NamespaceDefinition();
    }
     
}
