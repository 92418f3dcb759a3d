package oracle.wsdl.util;

import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.internal.QName;
import oracle.wsdl.internal.WSDLException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XMLUtil
{

    /**
     * Reads declarations on this element only, not on ancestors. For "xmlns:tns", substring(6)
     * yields prefix "tns".
     */
    public static NamespaceDefinition getNamespaceDefinition(Element element)
    {
        NamespaceDefinition namespace = new NamespaceDefinition();

        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); ++i)
        {
            Node node = attrs.item(i);
            String name = node.getNodeName();     // getNodeName is like "xmlns" or "xmlns:xx", while getLocalName is null in these cases
            String value = node.getNodeValue();   // getNodeValue is same as getTextContent which is same from Attr to Text
            if (name.startsWith("xmlns:"))
            {
                namespace.declareNamespace(name.substring(6), value);
            }
            else if (name.equals("xmlns"))
            {
                namespace.declareDefaultNamespace(value);
            }
        }

        return namespace;
    }

 
    //traverse up ancestor of current element to find the namespaceURI definition
    public static String getNamespaceURI(String prefix, Element ele) throws WSDLException
    {
        String uri = null;
        // An empty prefix looks up the default namespace declaration.
        if (prefix != null && prefix.length() != 0)
            uri = ele.getAttribute("xmlns:" + prefix);
        else
            uri = ele.getAttribute("xmlns");

        // DOM getAttribute returns "" for a missing attribute, so an empty value counts as
        // undeclared and the search moves to the parent.
        if (uri != null && uri.length()!=0)
            return uri;

        Node parent = ele.getParentNode();
        if (parent instanceof Element)
            return getNamespaceURI(prefix, (Element)parent);

        // Thrown once the search reaches the document or a non-element parent with nothing
        // declared.
        throw new WSDLException("invalid namespace prefix: " + prefix);
    }
  
    public static QName getQName(String expression, Element element) throws WSDLException
    {
        //if expression is like x:y, then the prefix should not be null
        if (expression == null || expression.length() == 0)
        {
            throw new WSDLException("Element " + element.getTagName() + " refers to an empty qname");	
        }
        String prefix = null;
        String localName = null;
        String uri = null;
        // Only the first colon splits, so "a:b:c" gives prefix "a" and local name "b:c". An
        // unprefixed name needs a default namespace in scope or resolution throws.
        int index = expression.indexOf(':');  
        if (index < 0)
        {
            prefix = "";
            localName = expression;
        }
        else
        {
            prefix = expression.substring(0, index);
            localName = expression.substring(index + 1);
        }
        uri = getNamespaceURI(prefix, element);        

        return new QName(uri, localName);
    }

    /**
     * Searches direct children only and returns null if none match. The local name is compared,
     * so "wsdl:part" matches "part".
     */
    public static Element getFirstChildElement(Element element, String nodename)
    {
        Node node = element.getFirstChild();
        while (node != null)
        {
            if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE
                  && node.getLocalName().equals(nodename)
                  )
                return (Element)node;
            node = node.getNextSibling();
        }

        return null;
    }

}
