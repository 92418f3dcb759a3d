/*
 * Turns DOM elements from a WSDL binding or port into SOAP extensibility objects.
 * getExtensibilityElement compares the element's namespace, ignoring case, with the SOAP namespace
 * reported by the held WSDLDocument, then picks a builder by local name: binding, operation, body,
 * fault, header or address. Shared helpers turn the style and use attributes into int codes and
 * split encodingStyle into URIs. A header also collects its nested headerfault elements through
 * getSOAPHeaderFault. Elements in other namespaces yield null; an unknown SOAP local name or a bad
 * style or use value throws WSDLException.
 */
package oracle.wsdl;

import java.util.StringTokenizer;

import oracle.wsdl.extension.soap.SOAPAddress;
import oracle.wsdl.extension.soap.SOAPBinding;
import oracle.wsdl.extension.soap.SOAPBody;
import oracle.wsdl.extension.soap.SOAPEncodingStyle;
import oracle.wsdl.extension.soap.SOAPFault;
import oracle.wsdl.extension.soap.SOAPHeader;
import oracle.wsdl.extension.soap.SOAPHeaderFault;
import oracle.wsdl.extension.soap.SOAPOperation;
import oracle.wsdl.internal.ExtensibilityElement;
import oracle.wsdl.internal.QName;
import oracle.wsdl.internal.WSDLException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class ExtensionHandler
{
	/**
	 * The document supplies both the SOAP namespace URI used for matching and the resolution of
	 * prefixed message names into QNames.
	 */
	public ExtensionHandler(WSDLDocument wsdlDoc)
	{
		m_wsdlDoc = wsdlDoc;
	}

	public ExtensibilityElement getExtensibilityElement(Element element) throws WSDLException
	{
		String localName = element.getLocalName();

		// SOAP binding
		if (element.getNamespaceURI().equalsIgnoreCase(m_wsdlDoc.getSOAPNamespaceURI()	))
		{
			if (localName.equals("binding"))
			{
				String transport = element.getAttribute("transport");
				SOAPBinding binding = new SOAPBinding();

				// DOM getAttribute returns an empty string for a missing attribute, so the length
				// test is what leaves the transport unset when it is absent.
				if ((transport != null) && (transport.length() > 0))
					binding.setTransport(transport);

				String style = element.getAttribute("style");
				if ((style != null) && (style.length() > 0))
					binding.setStyle(getStyle(style));
				return binding;
			}
			else if (localName.equals("operation"))
			{
				SOAPOperation operation = new SOAPOperation();

				String soapAction = element.getAttribute("soapAction");
				if ((soapAction != null) && (soapAction.length() > 0))
					operation.setSoapAction(soapAction);

				String style = element.getAttribute("style");
				if ((style != null) && (style.length() > 0))
					operation.setStyle(getStyle(style));
				return operation;
			}
			else if (localName.equals("body"))
			{
				String use = element.getAttribute("use");

				// A missing use attribute gives the code -1, so the body is still built with no
				// use value.
				SOAPBody body = new SOAPBody(getUse(use));

				String parts = element.getAttribute("parts");
				if (parts != null)
				{
					// The parts attribute is split on whitespace, so "in1 in2" adds two parts, in1
					// then in2, and an empty attribute adds none.
					StringTokenizer st = new StringTokenizer(parts);
					while (st.hasMoreTokens())
						body.addPart(st.nextToken());
				}

				String encodingStyle = element.getAttribute("encodingStyle");
				if ((encodingStyle != null) && (encodingStyle.length() > 0))
					body.setEncodingStyle(getEncodingStyle(encodingStyle));

				String namespace = element.getAttribute("namespace");
				if ((namespace != null) && (namespace.length() > 0))
					body.setNamespaceURI(namespace);
				return body;
			}
			else if (localName.equals("fault"))
			{
				String name = element.getAttribute("name");
				String use = element.getAttribute("use");
				// The name is passed on as read, so a fault with no name attribute gets an empty
				// name rather than an error.
				SOAPFault fault = new SOAPFault(name, getUse(use));

				String encodingStyle = element.getAttribute("encodingStyle");
				if ((encodingStyle != null) && (encodingStyle.length() > 0))
					fault.setEncodingStyle(getEncodingStyle(encodingStyle));

				String namespace = element.getAttribute("namespace");
				if ((namespace != null) && (namespace.length() > 0))
					fault.setNamespaceURI(namespace);
				return fault;
			}
			else if (localName.equals("header"))
			{
				String messageQName = element.getAttribute("message");
				// The message attribute is resolved against the owning document rather than stored
				// as raw text.
				QName message = m_wsdlDoc.getQName(messageQName);

				String partName = element.getAttribute("part");
				String use = element.getAttribute("use");

				SOAPHeader header = new SOAPHeader(message, partName, getUse(use));

				String encodingStyle = element.getAttribute("encodingStyle");
				if ((encodingStyle != null) && (encodingStyle.length() > 0))
					header.setEncodingStyle(getEncodingStyle(encodingStyle));

				String namespace = element.getAttribute("namespace");
				if ((namespace != null) && (namespace.length() > 0))
					header.setNamespaceURI(namespace);

				// Collects every descendant with this local name, prefixed or not. Each one must
				// itself be a SOAP headerfault, or the whole header fails.
				NodeList list = element.getElementsByTagNameNS("*", "headerfault");
				// Any headerfault that is not in the SOAP namespace makes getSOAPHeaderFault
				// throw, which aborts the whole header.
				for (int i = 0; i < list.getLength(); i++)
					header.addSOAPHeaderFault(getSOAPHeaderFault((Element)list.item(i)));
				return header;
			}
			else if (localName.equals("address"))
			{
				String location = element.getAttribute("location");
				// The location is not checked, so a missing attribute produces an address with an
				// empty location.
				return new SOAPAddress(location);
			}
			else
			{
				// The prefix is included so the message shows the element exactly as written in
				// the source.
				throw new WSDLException("Unknown SOAP binding: " + element.getPrefix() + ":" + localName);
			}
		}
		else
		{
			// Non-SOAP extension elements are not handled here
			return null;
		}
	}

	// Maps a style attribute to its code: -1 undefined, 1 rpc, 2 document
	private int getStyle(String style) throws WSDLException
	{
		// Empty and null both map to -1 before any comparison, so an absent style never throws.
		if ((style == null) || (style.length() == 0))
			return -1;

		int retVal;
		// The comparison is case-sensitive, so "RPC" or "Document" ends in the exception below.
		if (style.equals("rpc"))
			retVal = 1;
		else if (style.equals("document"))
			retVal = 2;
		else
			throw new WSDLException("Invalid style value: " + style);
		return retVal;
	}

	// Maps a use attribute to its code: -1 undefined, 4 literal, 8 encoded
	private int getUse(String use) throws WSDLException
	{
		if ((use == null) || (use.length() == 0))
			return -1;

		int retVal;
		// The comparison is case-sensitive, so "Literal" throws rather than mapping to 4.
		if (use.equals("literal"))
			retVal = 4;
		else if (use.equals("encoded"))
			retVal = 8;
		else
			throw new WSDLException("Invalid use value: " + use);
		return retVal;
	}

	/**
	 * Splits a whitespace-separated list into encoding URIs in order; "a b" gives two URIs, a then
	 * b.
	 */
	private SOAPEncodingStyle getEncodingStyle(String styles)
	{
		if (styles == null)
			return null;

		SOAPEncodingStyle encStyle = new SOAPEncodingStyle();
		StringTokenizer st = new StringTokenizer(styles);
		while (st.hasMoreTokens())
			encStyle.addURI(st.nextToken());
		return encStyle;
	}

	/**
	 * Builds a header fault the same way as a header, except that it has no nested faults;
	 * anything but a SOAP headerfault throws.
	 */
	private SOAPHeaderFault getSOAPHeaderFault(Element element) throws WSDLException
	{
		String localName = element.getLocalName();

		// SOAP binding
		if (element.getNamespaceURI().equalsIgnoreCase(m_wsdlDoc.getSOAPNamespaceURI()) &&
			localName.equals("headerfault"))
		{
			String messageQName = element.getAttribute("message");
			QName message = m_wsdlDoc.getQName(messageQName);

			String partName = element.getAttribute("part");
			String use = element.getAttribute("use");

			SOAPHeaderFault headerFault = new SOAPHeaderFault(message, partName, getUse(use));

			String encodingStyle = element.getAttribute("encodingStyle");
			if ((encodingStyle != null) && (encodingStyle.length() > 0))
				headerFault.setEncodingStyle(getEncodingStyle(encodingStyle));

			String namespace = element.getAttribute("namespace");
			if ((namespace != null) && (namespace.length() > 0))
				headerFault.setNamespaceURI(namespace);
			return headerFault;
		}
		else
			throw new WSDLException("Unsupported binding: " + element.getPrefix() + ":" + localName);
	}

	/**
	 * The owning document, used for namespace matching and QName resolution by every builder here.
	 */
	private WSDLDocument	m_wsdlDoc = null;
}
