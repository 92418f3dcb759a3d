package oracle.wsdl;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

import oracle.wsdl.common.WSDLElementImpl;
import oracle.wsdl.internal.QName;
import oracle.wsdl.internal.Types;
import oracle.wsdl.util.SerializeUtil;

import org.w3c.dom.Element;

/**
 * This class implements types elements, see the WSDL specification for details
 */
class TypesImpl extends WSDLElementImpl implements Types
{
	private Element m_typesElem = null;

	/**
	 * This operation is not applicable and will always return null
	 * @return null
	 */
	public QName getName()
	{
		return null;
	}

	/**
	 * This operation is not applicable and will do nothing
	 * @param name
	 */
	public void setName(String name)
	{
		//nop
	}

	/**
	 * Gets the types element associated with this types object
	 * @return the types element
	 */
	public Element getTypesElement()
	{
		return m_typesElem;
	}

	/**
	 * Sets the types element associated with this types object
	 * @param typesElem the types element
	 */
	public void setTypesElement(Element typesElem)
	{
		m_typesElem = typesElem;
	}
	
	/**
	 * Writes this types element to the specified writer
	 * @param writer the writer to write to
	 * @param useLineFeeds whether to use line feeds and indenting
	 * @param depth the depth if indent is used
	 */
	public void serialize(PrintWriter writer, boolean useLineFeeds, int depth)
	{
		SerializeUtil.serialize(m_typesElem, writer, useLineFeeds, depth);
	}
	
	protected Iterator getChildWSDLElements()
	{
		return new Vector().iterator();
	}
	
}
