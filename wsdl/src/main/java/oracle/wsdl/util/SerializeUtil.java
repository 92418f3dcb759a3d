/*
 * Writes WSDL model objects and raw DOM elements as indented XML text to a PrintWriter, and builds
 * prefixed element names. The map and list overloads call each WSDLElement's own serialize at the
 * same indent level. The DOM overload recurses through child elements, raising the level by one at
 * each depth. All indentation comes from getIndentSpaces.
 */
package oracle.wsdl.util;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.wsdl.internal.NamespaceDefinition;
import oracle.wsdl.internal.WSDLElement;

import org.apache.soap.Utils;
import org.w3c.dom.NamedNodeMap;

public class SerializeUtil
{     
    /**
     * Returns an empty string when indent is false or the level is zero or negative; level 3 gives
     * six spaces.
     */
    public static String getIndentSpaces(boolean indent, int indentlevel)
    {
        String spaces = new String();

        if (indent)
        {
            for (int i = 0; i < indentlevel; ++i)
                spaces += m_oneLevelSpaces;
            return spaces;
        }

        return spaces;
    }

    public static void serialize(WSDLElement elem, PrintWriter writer, boolean indent, int indentlevel)
    {
        // A null element writes nothing, so callers can pass optional children without checking
        // them.
        if (elem == null)
            return;
        else
            elem.serialize(writer, indent, indentlevel);
     }

    public static void serialize(Map map, PrintWriter writer, boolean indent, int indentlevel)
    {
        // Only the values are written, in the map's iteration order; values that are neither a
        // WSDLElement nor a List are skipped.
        Iterator it = map.values().iterator();
        while (it.hasNext())
        {
            Object obj = it.next();
            if (obj instanceof WSDLElement)
                ((WSDLElement)obj).serialize(writer, indent, indentlevel);
            else if (obj instanceof List)
            {
                List list = (List)obj;
                // Every list item is cast to WSDLElement, so any other item type throws
                // ClassCastException.
                for (int i = 0; i < list.size(); ++i)
                {
                     ( (WSDLElement)(list.get(i))).serialize(writer, indent, indentlevel);
                }
            }
        }
    }

    public static void serialize(List list, PrintWriter writer, boolean indent, int indentlevel)
    {
        for (int i = 0; i < list.size(); ++i)
        {
           ( (WSDLElement)(list.get(i))).serialize(writer, indent, indentlevel);
        }            
    }

    /**
     * The tag name is the prefix plus the local name. Attributes are written in NamedNodeMap order
     * on the opening line. Attribute values and text are written with markup characters escaped.
     */
    public static void serialize(org.w3c.dom.Element elem, PrintWriter writer, boolean indent, int indentlevel) 
    {        
        String prefix = elem.getPrefix();
        String domName = null;
        // An empty prefix is treated the same as a missing one, giving an unprefixed tag.
        if (prefix != null && prefix.length() != 0)
            domName = prefix + ":" + elem.getLocalName();
        else
            domName = elem.getLocalName();
        
        String line = SerializeUtil.getIndentSpaces(indent, indentlevel) + "<" + domName;
       
        NamedNodeMap attrs = elem.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
        {
            org.w3c.dom.Node attr = attrs.item(i);
            String attrName = attr.getNodeName();
            String attrValue = attr.getNodeValue();
            line += (" " + attrName + "=\"" + Utils.cleanString(attrValue) + "\"");
        }

        org.w3c.dom.NodeList children = elem.getChildNodes();
        // An element with no child nodes at all is closed in the same tag, for example <part
        // name="x"/>.
        if (children.getLength() == 0)
        {
            writer.println(line + "/>");
            return;
        }
        writer.println(line + ">");
       
        // Child elements are indented one level deeper, while comments and text are printed at
        // this element's own level. Other node types are ignored.
        for (int i = 0; i < children.getLength(); i++)
        {
            org.w3c.dom.Node node = children.item(i);
            if (node instanceof org.w3c.dom.Element)
                serialize((org.w3c.dom.Element)node, writer, indent, indentlevel + 1);
            else if (node instanceof org.w3c.dom.Comment)
            {
                // Comment data is written without escaping.
                writer.println(SerializeUtil.getIndentSpaces(indent, indentlevel) + "<!-- " + ( (org.w3c.dom.Comment)node).getData() + " -->");
            }
            else if (node instanceof org.w3c.dom.Text)
            {
                // Each text node gets its own line, so whitespace-only text nodes become extra
                // lines.
                writer.println(SerializeUtil.getIndentSpaces(indent, indentlevel) + Utils.cleanString(( (org.w3c.dom.Text)node).getData()));
            }
        }
        writer.println(SerializeUtil.getIndentSpaces(indent, indentlevel) + "</" + domName + ">");
    }

    /**
     * With prefix "wsdl" and local name "message", the result is "wsdl:message"; a null or empty
     * prefix returns the local name unchanged.
     */
    public static String getWSDLElementName(NamespaceDefinition namespaces, String localName)
    {
        String domName = localName;
        String prefix = namespaces.getWSDLPrefix();
        if (prefix != null && prefix.length() > 0)
            domName = prefix + ":" + domName;
        return domName;
    }

    public static String getSOAPElementName(NamespaceDefinition namespaces, String localName)
    {
        String domName = localName;
        String prefix = namespaces.getSOAPPrefix();
        if (prefix != null && prefix.length() > 0)
            domName = prefix + ":" + domName;
        return domName;
    }   

    /**
     * One indentation unit, repeated once per level.
     */
    private static String m_oneLevelSpaces = "  ";
}
