/*
 * Generates Java source statements, added through a JavaMethod, that build the SOAP request body
 * and header entry vectors for one operation and return the reply. Both public request methods
 * gather the parts that apply into four parallel lists of part, use, encoding style and namespace,
 * then hand them to one shared helper. The body parts come from the input message, filtered by the
 * soap:body parts list, and the header parts come from the message each soap:header references.
 * The helper declares the vector and emits statements for each part, chosen by whether the part
 * names an element or a type. The only state is the operation and binding operation given to the
 * constructor, which the request methods read.
 */
package oracle.wsdl.toolkit;

import java.util.List;
import java.util.Vector;

import oracle.wsdl.extension.soap.SOAPBody;
import oracle.wsdl.extension.soap.SOAPEncodingStyle;
import oracle.wsdl.extension.soap.SOAPHeader;
import oracle.wsdl.internal.BindingOperation;
import oracle.wsdl.internal.Input;
import oracle.wsdl.internal.Message;
import oracle.wsdl.internal.Operation;
import oracle.wsdl.internal.Part;
import oracle.wsdl.internal.QName;
import oracle.wsdl.internal.WSDLException;
import oracle.wsdl.toolkit.sjom.JavaMethod;

class DocumentEnvelope  {
  private Operation m_operation = null;
  private BindingOperation m_bindingOp = null;

  public DocumentEnvelope (Operation operation, BindingOperation bindingOp) {
    m_operation = operation;
    m_bindingOp = bindingOp;
  }
  
  /**
   * The binding input must carry a soap:body element, because the lookup result is cast and used
   * directly. Every part that passes the filter gets the same use, encoding style and namespace,
   * all taken from that one soap:body.
   */
  public void generateRequestEnvelopeBodyEntries (
      JavaMethod method, 
      String vectorName) throws WSDLException, ProxyGenerationException {
    
    // find the soap:body element
    SOAPBody soapBody =  
      (SOAPBody)m_bindingOp.getBindingInput().
      getFirstExtensibilityElement("soap:body");
    
    // note soapBody.getParts() returns an empty list when soap:body has no
    // parts attribute, meaning all parts are included
    List soapBodyParts =  soapBody.getParts();

    // get the parts for the input message from those to be included in 
    // soapBody
    Input input = m_operation.getInput();
    // The message is resolved by QName in the definitions that own the input, and its part order
    // sets the order of entries in the generated vector.
    QName messageQname = input.getMessage();
    List messageParts= input.getOwnerDefinitions().
          findMessage(messageQname).getParts();
    
    List bodyParts = new Vector();
    List bodyUseList = new Vector();
    List bodyEncodingList = new Vector();
    List bodyNamespaceList = new Vector();

    // collect each included part together with the soap:body use,
    // encoding style and namespace
    for (int i = 0; i<messageParts.size(); i++) {
      Part part = ((Part) messageParts.get(i));
      String partName = part.getName().getLocalName();
      
      // Example: for message parts a, b and c with a parts list of [b], only b is kept; with no
      // parts list all three are kept. Matching uses the part's local name only.
      if (soapBodyParts == null || soapBodyParts.isEmpty() || soapBodyParts.contains(partName)) {
        bodyParts.add(part);
        bodyUseList.add(new Integer(soapBody.getUse()));
        bodyEncodingList.add(soapBody.getEncodingStyle());
        bodyNamespaceList.add(soapBody.getNamespaceURI());
      }
    }
    
    generateRequestEnvelopeEntries(method, 
                                   bodyParts, 
                                   bodyUseList, 
                                   bodyEncodingList, 
                                   bodyNamespaceList,
                                   vectorName);
  }

  
  /**
   * Each soap:header contributes exactly one part, looked up by name in the message that header
   * references, which need not be the operation's input message. Its use, encoding and namespace
   * come from that header.
   */
  public void generateRequestEnvelopeHeaderEntries (
      JavaMethod method, 
      String vectorName) throws WSDLException, ProxyGenerationException {

    // find soap:header 
    List soapHeaders= m_bindingOp.getBindingInput().
      getExtensibilityElements("soap:header");

    // The vector is always declared, since the call to the helper passes it.
    if (soapHeaders == null) { // no header: declare the vector empty
      soapHeaders = new Vector();
    }

    List headerParts = new Vector();
    List headerUseList = new Vector();
    List headerEncodingList = new Vector();
    List headerNamespaceList = new Vector();

    for (int i = 0; i<soapHeaders.size(); i++) {
      SOAPHeader soapHeader = (SOAPHeader)soapHeaders.get(i);
  
      // get the part referenced by this soap:header from its message
      QName messageQname = soapHeader.getMessage();
      Message msg = soapHeader.getOwnerDefinitions().findMessage(messageQname);
      String partName = soapHeader.getPart();
      Part part = msg.getPart(partName);
      // A part name with no match in the message stops generation with an exception that names the
      // part.
      if (part == null) {
        throw new WSDLException("part not found: " + partName);
      }
      headerParts.add(part);
      headerUseList.add(new Integer(soapHeader.getUse()));
      headerEncodingList.add(soapHeader.getEncodingStyle());
      headerNamespaceList.add(soapHeader.getNamespaceURI());
    }
    
    generateRequestEnvelopeEntries(method, 
                                   headerParts, 
                                   headerUseList, 
                                   headerEncodingList, 
                                   headerNamespaceList,
                                   vectorName);
  }
  
  /**
   * The four lists are parallel, so index i of useList, encodingList and namespaceList describes
   * parts.get(i). The vector declaration is emitted first so that the statements added for each
   * part can refer to it, and vectorName must not already name a variable in the generated method.
   */
  private void generateRequestEnvelopeEntries (
      JavaMethod method,  
      List parts,
      List useList,
      List encodingList,
      List namespaceList,
      String vectorName) throws WSDLException, ProxyGenerationException {
    
    method.addStatement("Vector " + vectorName + " = new Vector();");

    for (int i = 0; i<parts.size(); i++) {
      Part part = ((Part) parts.get(i));
      
      // generate for each of the parts: first find the type or element, then 
      // generate code to put the value into the soap envelope
      String partName = part.getName().getLocalName();
      QName element = part.getElement();
      QName type = part.getType();
      // check if both element and type are specified for the same part
      boolean illegal = (element != null) & (type != null);
      if (illegal) {
        throw new WSDLException("Only one of the element and type for part " +
                                partName + " should be specified");
      }
      if (element != null) {
        addPartToBodyByElement(method,
                               partName, 
                               ((Integer)useList.get(i)).intValue(),
                               (SOAPEncodingStyle)encodingList.get(i),
                               (String)namespaceList.get(i),
                               vectorName);
      } else if (type != null) {
        // type is specified
        if (parts.size() > 1) {
          throw new ProxyGenerationException(
              "If one part is defined using type, " +
              "no other part is allowed in the same body/header");
        }
        addPartToBodyByType(method,                             
                            partName, 
                            ((Integer)useList.get(i)).intValue(),
                            (SOAPEncodingStyle)encodingList.get(i),
                            (String)namespaceList.get(i),
                            vectorName);
      } else {
        throw new WSDLException("None of the element and type for part " +
                                partName + " is specified");
      }
    }
  }

  /**
   * Emits code that sets the xmlns attribute on the variable named after the part and then appends
   * that variable to the vector. The generated method must therefore hold an element variable
   * whose name equals the part's local name.
   */
  private void addPartToBodyByElement(JavaMethod method,
                                      String varName, 
                                      int parameterUse,
                                      SOAPEncodingStyle encodingStyle,
                                      String namespaceURI,
                                      String vectorName) {
    // Example: namespace urn:a, part order and vector v give order.setAttribute("xmlns", "urn:a");
    // then v.add(order); a null namespace emits the bare literal null instead of a quoted string.
    String namespace = (namespaceURI == null) ? "null" : "\"" + namespaceURI + "\"";
    if (parameterUse == 4) {
      method.addStatement(varName + ".setAttribute(\"xmlns\", " + 
                          namespace + ");");
      method.addStatement(vectorName + ".add(" + varName + ");");
    } else {
      method.addStatement(varName + ".setAttribute(\"xmlns\", " + 
                          namespace + ");");
      method.addStatement(vectorName + ".add(" + varName + ");");
    }
  }

  /**
   * Emits a loop that adds each child node of the part variable to the vector instead of the
   * variable itself, so the wrapping node stays out of the envelope. The generated code declares a
   * local named children, so the method must not already use that name.
   */
  private void addPartToBodyByType(JavaMethod method,
                                   String varName, 
                                   int parameterUse,
                                   SOAPEncodingStyle encodingStyle,
                                   String namespaceURI,
                                   String vectorName) {
    if (parameterUse == 4) {
      method.addStatement("NodeList children = " + varName + ".getChildNodes();");
      method.addStatement("for (int i=0; i<children.getLength(); i++) {");
      method.addStatement("    " + vectorName + ".add(children.item(i));");
      method.addStatement("}");
    } else {
      method.addStatement("NodeList children = " + varName + ".getChildNodes();");
      method.addStatement("for (int i=0; i<children.getLength(); i++) {");
      method.addStatement("    " + vectorName + ".add(children.item(i));");
      method.addStatement("}");
    }
  }

  /**
   * Emits the reply return by matching the method's return type text exactly: List returns the
   * whole vector, and Element returns its first entry cast to Element. Any other return type,
   * including a qualified name such as java.util.List, gets no return statement from here.
   */
  public void generateResponseReturnCode(
      JavaMethod method) {
    // Generated code reads the reply body entries that the call kept as elementList.
    String returnType = method.getReturnType();
    if (returnType.equals("List") ) {
      method.addStatement("return elementList;");
    } else if (returnType.equals("Element")) {
      method.addStatement("return (Element)elementList.elementAt(0);");
    }
  }
}
