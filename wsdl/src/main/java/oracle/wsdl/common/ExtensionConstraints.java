package oracle.wsdl.common;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.wsdl.internal.WSDLException;
import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.v2.DOMParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The jwsdl constraints on extensibility elements
 * <p>
 * WSDL spec., does not clarify where the extensibility elements can
 * be placed & the multiplicity allowed. A true wsdl parser will ignore
 * such checks. It is also difficult to generically express or verify
 * constraints with the usual extensibility schemes. So we introduce
 * a jwsdl specific extensibiity constraints document. You do not need
 * to look at this unless you are interested in adding schema or new language
 * extensions to wsdl definitions or bindings.
 * <br>
 * Note that Multiplicity has no effect if the extension element is not
 * present, in any case.
 * <p>
 */
public class ExtensionConstraints
{
    /**
     * Loads the constraints from resources beside this class and validates the XML against the
     * schema. Any failure, including a missing resource or a bad number, becomes a WSDLException
     * carrying the cause's class name and message.
     */
    public ExtensionConstraints() throws WSDLException
    {
        m_extensionConstraintsMap = new HashMap();
        try {
            DOMParser parser = new DOMParser();
            XMLSchema schema = (XMLSchema) new XSDBuilder().build(
                getClass().getResource( "extensionConstraints.xsd" ) );
            parser.setXMLSchema( schema );
            parser.setValidationMode( 3 );
            parser.parse( getClass().getResourceAsStream(
                "extensionConstraints.xml" ));
            Document doc = parser.getDocument();
            processExtensionConstraints( doc.getDocumentElement() );
        }
        catch (Exception e) {
            throw new WSDLException(
                e.getClass().getName() + ": " + e.getMessage() );

        }
    }


    /**
     *
     * @param constRoot the extensionConstraints root element
     */
    private void processExtensionConstraints( Element constRoot )
    {
        // getElementsByTagName searches all descendants, not just direct children. A later binding
        // with the same type replaces an earlier one.
        NodeList bindings = constRoot.getElementsByTagName( "binding" );
        for (int i = 0; i < bindings.getLength(); i++) {
            Element bindingElement = (Element) bindings.item( i );
            String type = bindingElement.getAttribute( "type" );
            Map extensibleMap = processBindingElement( bindingElement );
            m_extensionConstraintsMap.put( type, extensibleMap );
        }
    }


    /**
     * The binding element
     *
     * @param bindingElement the binding element
     * @returns Map (Extensible's interface name) -> (ExtensiblityElement name
     *               -> ( multiplicity ) )
     */
    private Map processBindingElement( Element bindingElement )
    {
        Map extensibleMap = new HashMap();
        NodeList extElements =
            bindingElement.getElementsByTagName( "extensibleElement" );
        for (int i = 0; i < extElements.getLength(); i++) {
            Element extElement = (Element) extElements.item(i);
            String name = extElement.getAttribute( "name" );
            Map extMap = processExtensibleElement( extElement );
            // The name attribute may list several whitespace-separated interface names. Each key
            // shares the same constraint map; for example "A B" gives the keys A and B.
            StringTokenizer tokenizer = new StringTokenizer( name );
            while (tokenizer.hasMoreTokens()) {
                extensibleMap.put( tokenizer.nextToken(), extMap );
            }
        }
        return extensibleMap;
    }


    /**
     *
     * @returns Map (ExtensibilityElement name) -> ( multiplicity )
     */
    private Map processExtensibleElement( Element extElement )
    {
        Map extMap = new HashMap();
        NodeList constraintElements =
            extElement.getElementsByTagName( "extensibilityElement" );
        // A repeated extensibilityElement name overrides the earlier entry.
        for (int i = 0; i < constraintElements.getLength(); i++) {
            Element constraintElement = (Element)constraintElements.item( i );
            String name = constraintElement.getAttribute( "name" );
            String min = constraintElement.getAttribute( "minOccurs" );
            String max = constraintElement.getAttribute( "maxOccurs" );
            // set the defaults
            if ( min == null || min.length() == 0 ) min = "1";
            if ( max == null || max.length() == 0 ) max = "1";
            extMap.put( name, new Multiplicity( min, max ) );
        }
        return extMap;
    }


    /**
     * Validate the extensibility elements of a WSDL element
     *
     * @param ele the ExtensibleElement to be validated
     * @param bindingStyle the binding style mandated for this element
     * @exception WSDLException if the ExtensibilityElement constraints are
     *         violated
     */
    public void validate( ExtensibleElement ele, String bindingStyle )
        throws WSDLException
    {
        // the binding style is the unique identifier for constraints
        if ( bindingStyle == null ) return;
        // An unknown binding style, or an element type with no entry, means no constraints apply.
        Map bindingMap = (Map) m_extensionConstraintsMap.get( bindingStyle );
        if ( bindingMap == null ) return;
        // The lookup key is the short interface name, so "a.b.Port" is looked up as "Port".
        Map eleConsMap = (Map) bindingMap.get( getInterfaceName( ele ) );
        if ( eleConsMap == null ) return;
        verify( eleConsMap, ele );
    }


    /**
     * Gets the extension interface name
     *
     * @param ext the extensibility element
     * @returns String the interface name
     */
    private String getInterfaceName( Object ext )
    {
        // getInterfaces lists only interfaces declared directly by the runtime class, and only the
        // first one counts. A subclass that declares none falls back to its own class name.
        Class clazzes[] = ext.getClass().getInterfaces();
        String intfaceName = null;
        if ( clazzes.length > 0 ) {
            intfaceName = clazzes[0].getName();
        }
        else {
            intfaceName = ext.getClass().getName();
        }
        // Requiring lastDot > 0 leaves names without a package as they are.
        int lastDot = intfaceName.lastIndexOf( '.' );
        if ( lastDot > 0 )
            intfaceName = intfaceName.substring( lastDot+1 );
        return intfaceName;
    }


    /**
     * Verify the constraints for a given extensibility element
     *
     * @param constraintsMap the constraints map ( ExtensibiltyElement name)
     *        -> ( multiplicity )
     * @param extensibleElement instance of Extensible where the
     *        ExtensibilityElements are present
     * @exception WSDLException if the constraints are violated
     */
    private void verify( Map constraintsMap, ExtensibleElement extensibleElement )
        throws WSDLException
    {
        Map eMap = extensibleElement.getExtensibilityElements();

        // any mandatory ones not present ? add all the keys and remove one
        // by one as they are found
        Vector mandatoryNotFound = new Vector();
        Iterator temp = constraintsMap.keySet().iterator();
        while ( temp.hasNext() ) {
            mandatoryNotFound.add( temp.next() );
        }

        // throw exception if any violations
        Iterator i = eMap.keySet().iterator();
        while (i.hasNext()) {
            String name = (String) i.next();
            Multiplicity m = (Multiplicity) constraintsMap.get( name );
            // Names not listed in the constraints are rejected, so the listed names act as a
            // whitelist.
            if ( m == null ) {
                throw new WSDLException( name + " is not allowed inside "
                                         + getInterfaceName( extensibleElement ) );
            }
            List extElements = (List) eMap.get( name );
            int numExtElements = extElements.size();
            // An empty list counts as 0 occurrences and is checked against minOccurs here.
            if ( !m.inRange( numExtElements ) ) {
                throw new WSDLException( getInterfaceName( extensibleElement )
                    + " contains " + numExtElements + " " + name + "(s), "
                    + "but multiplicity is " + m.toString() );
            }
            if ( mandatoryNotFound.contains( name ) ) {
                // found one, remove from list
                mandatoryNotFound.remove( name );
            }
        }

        // throw an exception
        i = mandatoryNotFound.iterator();
        // Absent names never reach inRange, so maxOccurs has no effect on them. Only minOccurs 0
        // lets them be missing.
        while ( i.hasNext() ) {
            String name = (String) i.next();
            Multiplicity m = (Multiplicity) constraintsMap.get( name );
            if ( m.getMinOccurs() == 0 ) continue; // ok
            throw new WSDLException( getInterfaceName( extensibleElement )
                + " must contain " + name + "(s), multiplicity is " + m.toString() );
        }
    }


    /**
     * A map of the constraints map.
     * The key of this map is the binding style. The constraints map for
     * a particular key is arranged as
     *
     * (parent element (Extensible's name)) -> Map of allowed extensibility
     *    elements with the associated multiplicities
     */
    private Map m_extensionConstraintsMap = null;
}
