package oracle.wsdl;

import java.io.PrintWriter;

import oracle.wsdl.common.WSDLElementImpl;
import oracle.wsdl.internal.Documentation;
import oracle.wsdl.util.SerializeUtil;
import oracle.wsdl.util.WSDLUtil;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

class DocumentationImpl extends WSDLElementImpl implements Documentation {
	public DocumentFragment getContent() {
		return m_content;
	}

	public void setContent(DocumentFragment fragment) {
		m_content = fragment;
	}

	public void serialize(PrintWriter writer, boolean isPretty, int indentNum) {
		// With no content, nothing is written, not even an empty documentation element.
		if(m_content == null)
			return;

		String docElemName = SerializeUtil.getWSDLElementName(WSDLUtil.getNamespaceDefinition(this), "documentation");
		Element documentationElem = m_content.getOwnerDocument().createElementNS(WSDLUtil.getNamespaceDefinition(this).getWSDLNamespaceURI(), docElemName);
		// Appending a DocumentFragment moves its children into the new element, so a copy is
		// appended and m_content keeps its children for the next call.
		documentationElem.appendChild(m_content.cloneNode(true));
		SerializeUtil.serialize(documentationElem, writer, isPretty, indentNum);
	}

	private DocumentFragment m_content = null;
}
