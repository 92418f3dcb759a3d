package oracle.wsdl.toolkit;

import java.util.List;
import java.util.Vector;

import oracle.wsdl.internal.QName;
import oracle.wsdl.toolkit.util.SOAPMappingBuilder;

/**
 * Turns WSDL operations into proxy methods. Style 1 is RPC; any other style takes the document
 * path. The shared call helpers are built at most once per generator and are fetched through
 * getGeneratedHelpMethods.
 */
class MethodGenerator
{
    public MethodGenerator(String xsdNS, String domNS, String javaNS, String packageName)
    {
        m_xsdJavaTypeMapper = new XSDJavaTypeMapper(xsdNS, domNS, javaNS, packageName);
    }

    /**
     * Generate a single Java method for a WSDL operation.
     */
    public oracle.wsdl.toolkit.sjom.JavaMethod generateMethod(int proxyStyle, 
                                                              oracle.wsdl.internal.Operation operation,
                                                              oracle.wsdl.internal.BindingOperation bindingOperation) 
                                                              throws oracle.wsdl.internal.WSDLException, ProxyGenerationException
    {
        // Declaring must come first, because the call generators read the parameter list and
        // return type stored on the method here.
        oracle.wsdl.toolkit.sjom.JavaMethod method = declareMethod(proxyStyle, operation);
        
        if (proxyStyle == 1)   // RPC style
        {
            generateSOAPCallForRPC(method, operation, bindingOperation);
        }
        else
        {
            generateSOAPCallForDocument(method, operation, bindingOperation);
        }
        
        return method;
    }
    
    /**
     * Get a list of generated helper methods.
     */
    public Vector getGeneratedHelpMethods()
    {
        // Returns a new Vector on each call, empty until a helper has been generated. The RPC
        // helper always comes before the document helper.
        Vector helpMethodVec = new Vector();
        
        if (m_soapCallRPCHelpMethod != null)
        {
            helpMethodVec.add(m_soapCallRPCHelpMethod);
        }
        
        if (m_soapCallDocumentHelpMethod != null)
        {
            helpMethodVec.add(m_soapCallDocumentHelpMethod);
        }
        
        return helpMethodVec;
    }
    
    private void generateSOAPCallRPCHelpMethod()
    {
        // Every RPC operation shares this helper, so the guard keeps it to a single emitted copy
        // however many operations are generated.
        if (m_soapCallRPCHelpMethod != null)
            return;   // already generated
            
        m_soapCallRPCHelpMethod = new oracle.wsdl.toolkit.sjom.JavaMethod("private Response", m_soapCallRPCHelpMethodName, "Exception");

        m_soapCallRPCHelpMethod.addParameter("methodName", "String");
        m_soapCallRPCHelpMethod.addParameter("params", "Vector");            
        m_soapCallRPCHelpMethod.addParameter("encodingStyleURI", "String");
        m_soapCallRPCHelpMethod.addParameter("soapActionURI", "String");
            
        // The emitted code expects the proxy class to hold the fields m_httpConnection,
        // m_soapMappingRegistry, m_serviceID and m_soapURL. The mapping registry is applied only
        // when it is non-null.
        m_soapCallRPCHelpMethod.addStatement("Call call  = new Call();");
        m_soapCallRPCHelpMethod.addStatement("call.setSOAPTransport(m_httpConnection);");
        m_soapCallRPCHelpMethod.addStatement("if (m_soapMappingRegistry != null)");
        m_soapCallRPCHelpMethod.addStatement("    call.setSOAPMappingRegistry(m_soapMappingRegistry);");
        m_soapCallRPCHelpMethod.addStatement("call.setTargetObjectURI(m_serviceID);");
        m_soapCallRPCHelpMethod.addStatement("call.setMethodName(methodName);");
        m_soapCallRPCHelpMethod.addStatement("call.setEncodingStyleURI(encodingStyleURI);");
        m_soapCallRPCHelpMethod.addStatement("call.setParams(params);\n");
    
        m_soapCallRPCHelpMethod.addStatement("Response response = call.invoke(new URL(m_soapURL), soapActionURI);");
        // A SOAP fault becomes a SOAPException, so callers of the helper only ever get back a
        // fault-free Response.
        m_soapCallRPCHelpMethod.addStatement("if (response.generatedFault()) {");
        m_soapCallRPCHelpMethod.addStatement("    Fault fault = response.getFault();");
        m_soapCallRPCHelpMethod.addStatement("    throw new SOAPException(fault.getFaultCode(), fault.getFaultString());");
        m_soapCallRPCHelpMethod.addStatement("}");
    
        m_soapCallRPCHelpMethod.addStatement("return response;");
    }
    
    
    private void generateSOAPCallDocumentHelpMethod()
    {
        if (m_soapCallDocumentHelpMethod != null)
            return;     // already generated
            
        // Takes the request entries and returns the reply body entries as a Vector.
        m_soapCallDocumentHelpMethod = new oracle.wsdl.toolkit.sjom.JavaMethod("private Vector", m_soapCallDocumentHelpMethodName, "Exception");

        m_soapCallDocumentHelpMethod.addParameter("bodyEntries", "Vector");
        m_soapCallDocumentHelpMethod.addParameter("headerEntries", "Vector");
        m_soapCallDocumentHelpMethod.addParameter("soapActionURI", "String");
        
        // Add the body entries to a new Body instance
        m_soapCallDocumentHelpMethod.addStatement("Body body  = new Body();");
        m_soapCallDocumentHelpMethod.addStatement("body.setBodyEntries(bodyEntries);");
    
        // Add the header entries to a new Header instance
        m_soapCallDocumentHelpMethod.addStatement("Header header = new Header();");
        m_soapCallDocumentHelpMethod.addStatement("header.setHeaderEntries(headerEntries);");
    
        // Now create a new envelope, then add the custom body to it 
        m_soapCallDocumentHelpMethod.addStatement("Envelope envelope = new Envelope();");
        m_soapCallDocumentHelpMethod.addStatement("envelope.setBody(body);");
        m_soapCallDocumentHelpMethod.addStatement("envelope.setHeader(header);");
    
        // Finally, send the envelope by calling send on a new message
        m_soapCallDocumentHelpMethod.addStatement("Message message = new Message();");
    
        // SOAP actionURI
        m_soapCallDocumentHelpMethod.addStatement("message.send(new URL(m_soapURL), soapActionURI, envelope);\n");
    
        // Next wait for a reply from the service 
        m_soapCallDocumentHelpMethod.addStatement("SOAPTransport transport = message.getSOAPTransport();");
        m_soapCallDocumentHelpMethod.addStatement("BufferedReader reader = transport.receive();");
    
        // Re-create the envelope from the reply
        m_soapCallDocumentHelpMethod.addStatement("DocumentBuilder docBuilder = XMLParserUtils.getXMLDocBuilder();");
        m_soapCallDocumentHelpMethod.addStatement("Document doc = docBuilder.parse(reader);");
        m_soapCallDocumentHelpMethod.addStatement("Envelope resEnvelope = Envelope.unmarshall(doc.getDocumentElement());");
    
        // Check to see if we got a fault (and throw it if we did)
        m_soapCallDocumentHelpMethod.addStatement("try {");
        m_soapCallDocumentHelpMethod.addStatement("    Response response = Response.extractFromEnvelope(resEnvelope);");
        m_soapCallDocumentHelpMethod.addStatement("    if (response.generatedFault()) {");
        m_soapCallDocumentHelpMethod.addStatement("        Fault fault = response.getFault();");
        m_soapCallDocumentHelpMethod.addStatement("        throw new SOAPException(fault.getFaultCode(), fault.getFaultString());");
        m_soapCallDocumentHelpMethod.addStatement("    }");
        m_soapCallDocumentHelpMethod.addStatement("} catch (IllegalArgumentException e) {");
        m_soapCallDocumentHelpMethod.addStatement("    // ignore it, not fault");
        m_soapCallDocumentHelpMethod.addStatement("}");
    
        // Now get the body (which could contain 0, 1, or several body entries)
        m_soapCallDocumentHelpMethod.addStatement("Body resBody = resEnvelope.getBody();");
        m_soapCallDocumentHelpMethod.addStatement("return resBody.getBodyEntries();");
    }

    
     /**
     * Declare a method.
     */

    private oracle.wsdl.toolkit.sjom.JavaMethod declareMethod(int proxyStyle, oracle.wsdl.internal.Operation operation) 
                                                              throws oracle.wsdl.internal.WSDLException, ProxyGenerationException
    {
        // The Java method is named after the operation's local name. The RPC call itself uses the
        // binding operation's name.
        String methodName = operation.getName().getLocalName();        
        oracle.wsdl.toolkit.sjom.JavaMethod method = new oracle.wsdl.toolkit.sjom.JavaMethod("public", methodName, "Exception");  

        // The method stays void when there is no output or the output message has no parts.
        String returnType = "void";

        oracle.wsdl.internal.Output output = operation.getOutput();        
        if (output != null)
        {
            QName messageQName = output.getMessage();

            oracle.wsdl.internal.Message message = output.getOwnerDefinitions().findMessage(messageQName);
            List parts = message.getParts();

            if (parts.size() > 0)
            {
                // RPC maps only the first output part. For parts (result, status) the return type
                // comes from result, and status is ignored.
                if (proxyStyle == 1)   // RPC style
                {
                    // For RPC, the first part gives the return type
                    oracle.wsdl.internal.Part returnPart = (oracle.wsdl.internal.Part) parts.get(0);
                    returnType = m_xsdJavaTypeMapper.getJavaType(returnPart);
                }
                else
                {
                    // For Document style, a single part denotes element return
                    if (parts.size() == 1)
                    {
                        returnType = "Element";
                    }
                    else   // more than one part, use a List to handle
                    {
                        returnType = "List";
                    }
                }
            }
        }

        method.setReturnType(returnType);
            
        oracle.wsdl.internal.Input input = operation.getInput();
        if (input != null)
        {
            QName messageQName = input.getMessage();

            oracle.wsdl.internal.Message message = input.getOwnerDefinitions().findMessage(messageQName);

            String[] parameterOrderValues = operation.getParameterOrder();
            List parts   = message.getParts();
            
            if (proxyStyle == 2)   // document style
            {
                // This counts the message's own parts before any parameterOrder reordering. Zero
                // parts or several parts both throw.
                if (parts.size() != 1)
                    throw new ProxyGenerationException("Only one input part is supported for document style");
            }
            
            // Check to see if a parameter order was specified.  If so, we order the part list accordingly
            if (parameterOrderValues != null)
            {
                parts = new Vector();
                for (int i=0; i < parameterOrderValues.length; i++)
                {
                    // parameterOrder may also name output parts, which are no input parameters
                    if (message.getPart(parameterOrderValues[i]) != null)
                        parts.add(message.getPart(parameterOrderValues[i]));
                }
            }

            for (int i=0; i < parts.size(); i++)
            {
                oracle.wsdl.internal.Part part = (oracle.wsdl.internal.Part) parts.get(i);
                
                String paramName = part.getName().getLocalName();

                String javaType = null;
                // Every style other than 1 types all parameters as Element.
                if (proxyStyle == 1)   // RPC style
                {
                    // For RPC, each part must have an equivalent Java type -- such type will be determined by
                    // computing the closest matching type among XSD built-in types
                    javaType = m_xsdJavaTypeMapper.getJavaType(part);
                }
                else  // DOCUMENT_STYLE
                {
                    // For document, everything will be java type Element
                    javaType = "Element";
                }

                // Part local names become Java identifiers and string literals in the generated
                // code without any changes.
                method.addParameter(paramName, javaType);
            }

           return method;
        }
        else  // no input
        {
            return method;
        }
    }
    
    

    /**
     * Emits the RPC call body. It relies on declareMethod having already set the parameters and
     * return type.
     */
    public void generateSOAPCallForRPC(oracle.wsdl.toolkit.sjom.JavaMethod method, 
                                       oracle.wsdl.internal.Operation operation,
                                       oracle.wsdl.internal.BindingOperation boperation)
    {
        String methodName = boperation.getName().getLocalName();

        // Add code to reference the SOAPACTIONURI -- note, this could be a blank string
        String soapActionURI = getSOAPActionURI(boperation);
        // When the binding gives no SOAPAction, this emits an empty string literal.
        method.addStatement("String soapActionURI = \"" + soapActionURI + "\";");

        // Get encodingStyle and encodingStyleOut -- create references for both of them

        String encodingStyleURI  = getInputEncodingStyleURI(boperation);  // may be null
        String encodingStyleOutURI = getOutputEncodingStyleURI(boperation);  // may be null

        String encodingStyleParam;
        String encodingStyleCall;
        
        // Force to use XML soap encoding namespace if no encoding style specified
        if (encodingStyleURI == null)
            encodingStyleParam = "Constants.NS_URI_SOAP_ENC";
        else
            encodingStyleParam = "\"" + encodingStyleURI + "\"";
        
       // Fall back to the parameter encoding style if no output encoding style specified 
        if (encodingStyleOutURI == null)
            encodingStyleCall  = encodingStyleParam;
        else
            encodingStyleCall = "\"" + encodingStyleOutURI + "\"";
      
        // Emit the code to declare the parameter and 'call' encoding styles
        if (encodingStyleParam.equals(encodingStyleCall))
            method.addStatement("String encodingStyleURI = " + encodingStyleParam + ";");
        else
        {
            method.addStatement("String paramEncodingStyleURI = " + encodingStyleParam + ";");
            method.addStatement("String callEncodingStyleURI = " + encodingStyleCall + ";");
        }
        
        method.addStatement("Vector params = new Vector();");

        List paramNameList = method.getParamNameList();
        List paramTypeList = method.getParamTypeList();

        // The name and type lists run in parallel, so index i refers to the same parameter in
        // both.
        for (int i=0; i < paramNameList.size(); i++)
        {
            String paramName = (String) paramNameList.get(i);
            String paramType = (String) paramTypeList.get(i);

            if (encodingStyleParam.equals(encodingStyleCall))
            {
                // For name "qty" of type "Integer" this emits params.add(new Parameter("qty",
                // Integer.class, qty, null));
                method.addStatement("params.add(new Parameter(\"" + paramName +
                                    "\", " + paramType + ".class, " + paramName +
                                    ", null));");
            }
            else
            {
                method.addStatement("params.add(new Parameter(\"" + paramName +
                                    "\", " + paramType + ".class, " + paramName +
                                    ", paramEncodingStyleURI));");
            }
        }

        // Generate the helper method to make the call -- code will be written out elsewhere when the generated class is saved
        generateSOAPCallRPCHelpMethod();

        String returnType = method.getReturnType();
        // An empty prefix leaves a plain call statement for void methods.
        String returnExpr = new String();
                
        if (!returnType.equals("void"))
        {
            returnExpr = "Response response = ";
        }

        if (encodingStyleParam.equals(encodingStyleCall))
        {
            // call the helper method, keeping the response only if a value is returned
            method.addStatement(returnExpr + m_soapCallRPCHelpMethodName + "(" + 
                                "\"" + methodName + "\", params, encodingStyleURI, soapActionURI);");
        }
        else
        {
            // call the helper method, keeping the response only if a value is returned
            method.addStatement(returnExpr + m_soapCallRPCHelpMethodName + "(" + 
                                "\"" + methodName + "\", params, " + "callEncodingStyleURI, soapActionURI);");
        }
        
        if (!returnType.equals("void"))
        {
            method.addStatement("Parameter returnValue = response.getReturnValue();");
            // Arrays of wrapper types pass through EncUtils.mapArrayInbuiltToWrapper before the
            // cast; every other type is cast directly.
            if (isArrayOfWrapper(returnType))
                method.addStatement("return (" + returnType + ")EncUtils.mapArrayInbuiltToWrapper(" + returnType + ".class, returnValue.getValue());");
            else
                method.addStatement("return (" + returnType + ")returnValue.getValue();");
        }
    }
    
    /**
     * Only the text before the first "[]" is checked. "java.lang.Integer[][]" gives true, while
     * "Integer[]", "int[]" and "java.lang.String[]" give false.
     */
    private boolean isArrayOfWrapper(String typeName)
    {
        int pos = typeName.indexOf("[]");
        if (pos < 0)
            return false;
        
        String baseTypeName = typeName.substring(0, pos);
        if (baseTypeName.equals("java.lang.Byte")  || baseTypeName.equals("java.lang.Character") ||
            baseTypeName.equals("java.lang.Boolean") || baseTypeName.equals("java.lang.Short") ||
            baseTypeName.equals("java.lang.Integer") || baseTypeName.equals("java.lang.Long") ||
            baseTypeName.equals("java.lang.Float") || baseTypeName.equals("java.lang.Double"))
            return true;
            
        return false;
    }


    public void generateSOAPCallForDocument(oracle.wsdl.toolkit.sjom.JavaMethod method, 
                                            oracle.wsdl.internal.Operation operation,
                                            oracle.wsdl.internal.BindingOperation boperation)
                                            throws oracle.wsdl.internal.WSDLException, ProxyGenerationException
    {
        // Add code to reference the SOAPACTIONURI -- note, this could be a blank string
        String soapActionURI = getSOAPActionURI(boperation);
        method.addStatement("String soapActionURI = \"" + soapActionURI + "\";\n");

        // The helper emits declarations named bodyEntries and headerEntries. These must come
        // before the helper call below, which refers to those names.
        DocumentEnvelope docEnvelopeHelper = new DocumentEnvelope(operation, boperation);
        
        // Add the code to create the Body with correct entries
        docEnvelopeHelper.generateRequestEnvelopeBodyEntries(method, "bodyEntries"); 
        
        // Add the code to create the Header with correct entries
        docEnvelopeHelper.generateRequestEnvelopeHeaderEntries(method, "headerEntries");
        
        // Generate the helper method to make the call -- code will be written out elsewhere when the generated class is saved
        generateSOAPCallDocumentHelpMethod();

        
        String returnType = method.getReturnType();
        String returnExpr = new String();
        
        if (!returnType.equals("void"))
        {
            // Keeps the helper's Vector of reply body entries when the method returns a value.
            returnExpr = "Vector elementList = ";
        }

        // call the helper method, keeping the result only if a value is returned
        method.addStatement(returnExpr + m_soapCallDocumentHelpMethodName + "(bodyEntries, headerEntries, soapActionURI);");

        // Add the return code
        docEnvelopeHelper.generateResponseReturnCode(method);
    }
    
    /**
     * Uses the first soap:body encodingStyle URI when one is present. Otherwise it chooses by use:
     * 4 (literal) picks the literal-XML URI and any other value picks the SOAP encoding URI.
     * Returns null only when there is no binding input or no soap:body.
     */
    private String getInputEncodingStyleURI(oracle.wsdl.internal.BindingOperation boperation)
    {
        String inputStyle = null;
            
        oracle.wsdl.internal.Extensible input = boperation.getBindingInput();
        if (input != null)
        {
            oracle.wsdl.extension.soap.SOAPBody binding = (oracle.wsdl.extension.soap.SOAPBody)input.getFirstExtensibilityElement("soap:body");
            if (binding != null)
            {
                oracle.wsdl.extension.soap.SOAPEncodingStyle encodingStyle = binding.getEncodingStyle();
                if (encodingStyle != null && encodingStyle.getURIs().size() > 0)
                    inputStyle = (String) encodingStyle.getURIs().get(0);
                else
                {
                    int useValue = binding.getUse();
                    if (useValue == 4)   // literal use
                        inputStyle = "http://xml.apache.org/xml-soap/literalxml";
                    else
                        inputStyle = "http://schemas.xmlsoap.org/soap/encoding/";
                }
            }
        }
        
        return inputStyle;
    }
    
    /**
     * Mirrors getInputEncodingStyleURI for the binding output, with the same fallback and the same
     * null cases.
     */
    private String getOutputEncodingStyleURI(oracle.wsdl.internal.BindingOperation boperation)
    {
        String outputStyle = null;
            
        oracle.wsdl.internal.Extensible output = boperation.getBindingOutput();
        if (output != null)
        {
            oracle.wsdl.extension.soap.SOAPBody binding = (oracle.wsdl.extension.soap.SOAPBody)output.getFirstExtensibilityElement("soap:body");
            if (binding != null)
            {
                oracle.wsdl.extension.soap.SOAPEncodingStyle encodingStyle = binding.getEncodingStyle();
                if (encodingStyle != null && encodingStyle.getURIs().size() > 0)
                    outputStyle = (String) encodingStyle.getURIs().get(0);
                else
                {
                    int useValue = binding.getUse();
                    if (useValue == 4)   // literal use
                        outputStyle = "http://xml.apache.org/xml-soap/literalxml";
                    else
                        outputStyle = "http://schemas.xmlsoap.org/soap/encoding/";
                }
            }
        }
        
        return outputStyle;
    }

    /**
     * Never returns null. A missing soap:operation or soapAction gives an empty string, which is
     * emitted as a literal.
     */
    private String getSOAPActionURI(oracle.wsdl.internal.BindingOperation operation)
    {
        String soapActionURI = "";  // null value means that the SOAPAction should be set to the empty string
        oracle.wsdl.extension.soap.SOAPOperation soapOperation = 
                (oracle.wsdl.extension.soap.SOAPOperation) operation.getFirstExtensibilityElement("soap:operation");

        if (soapOperation != null)
        {
            String uri = soapOperation.getSoapAction();
            if (uri != null)
                soapActionURI = uri;
        }

        return soapActionURI;
   }
    
    /**
     * Applies to types mapped after this call; types already mapped are not redone.
     */
    public void setXSDNamespaceURI(String xsdNS)
    {
        m_xsdJavaTypeMapper.setXSDNamespaceURI(xsdNS);
    }
    
    public Vector getGeneratedBeanClasses()
    {
        return m_xsdJavaTypeMapper.getGeneratedBeanClasses();
    }
    
    public SOAPMappingBuilder getSOAPMappingBuilder()
    {
        return m_xsdJavaTypeMapper.getSOAPMappingBuilder();
    }
    
    private XSDJavaTypeMapper m_xsdJavaTypeMapper = null;
    private oracle.wsdl.toolkit.sjom.JavaMethod m_soapCallRPCHelpMethod = null;
    private oracle.wsdl.toolkit.sjom.JavaMethod m_soapCallDocumentHelpMethod = null;
    /**
     * These names appear both in the helper declarations and in the calls emitted to them, so a
     * change here applies to both.
     */
    private String m_soapCallRPCHelpMethodName = "makeSOAPCallRPC";
    private String m_soapCallDocumentHelpMethodName = "makeSOAPCallDocument";
}
