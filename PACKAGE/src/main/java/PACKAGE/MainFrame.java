/*
 * A Swing client that loads a WSDL document from a URL, lists the operations of its port types,
 * collects parameter values and calls the chosen operation through Apache SOAP RPC. Import parses
 * the document into shared state: messages, bindings, a map from operation name to binding
 * operation, and services. Clicking a service row fills the parameter table from the parts of that
 * operation's input message, and Set Selected writes the text field into the selected row's value.
 * Get Data finds the endpoint by going from port type to binding to port, builds a Call from the
 * binding's SOAP body and the parameter rows, and shows the return value or an error in the result
 * label. Import must run before the other actions, because they read only what it stored.
 */
package PACKAGE;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import oracle.soap.transport.http.OracleSOAPHTTPConnection;
import oracle.wsdl.WSDLDocument;
import oracle.wsdl.extension.soap.SOAPAddress;
import oracle.wsdl.extension.soap.SOAPBody;
import oracle.wsdl.extension.soap.SOAPOperation;
import oracle.wsdl.internal.Binding;
import oracle.wsdl.internal.BindingOperation;
import oracle.wsdl.internal.Definitions;
import oracle.wsdl.internal.Input;
import oracle.wsdl.internal.Message;
import oracle.wsdl.internal.Operation;
import oracle.wsdl.internal.Output;
import oracle.wsdl.internal.Part;
import oracle.wsdl.internal.Port;
import oracle.wsdl.internal.PortType;
import oracle.wsdl.internal.QName;

import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;


public class MainFrame extends JFrame {
  private JLabel jLabel1 = new JLabel();
  private JTextField wsdlFile = new JTextField();
  private JButton importWSDL = new JButton();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JScrollPane jScrollPane2 = new JScrollPane();
  private JTable nameValueTable = new JTable();
  private JTextField variableName = new JTextField();
  private JButton setSelectedRow = new JButton();
  private JButton getData = new JButton();
  private JLabel jLabel2 = new JLabel();
  private JLabel resultTxt = new JLabel();
   /**
    * Model of the Name/Value/Type parameter table; its data vector is what getParamVector turns
    * into call parameters.
    */
   TableModel defaultTable = null;
   Vector operationVector = new Vector();
   Vector messageVector = new Vector();
   /**
    * Maps each binding operation's local name to its BindingOperation; getURN and
    * getTargetObjectURIEncodingStyle look services up here by the name shown in column 0 of the
    * service table.
    */
   Hashtable operationObjects = new Hashtable();
   OracleSOAPHTTPConnection httpConnection = null;
   DefaultListModel	serviceListModel = new DefaultListModel();
  private JLabel jLabel3 = new JLabel();
  private JTable serviceTable = new JTable();
  private JLabel jLabel4 = new JLabel();
   /**
    * Model of the Name/Input/Port Type table; rows come from port type operations, not from WSDL
    * service elements.
    */
   ServiceTableModel serviceTableModel = null;
   /**
    * WSDL service elements and bindings from the last import; getServiceEndpoint searches both to
    * resolve a port type to an address.
    */
   Vector serviceVector = new Vector();
   Vector bindingVector = new Vector();

  public MainFrame() {
    try {
      // If building the UI throws, the stack trace is printed and the frame is still constructed,
      // possibly only partly laid out.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
   
    MainFrame mainFrame = new MainFrame();
    mainFrame.show();
  }

  private void jbInit() throws Exception {
    this.setSize(new Dimension(691, 292));
    // With no layout manager, every component is placed only by the absolute bounds set on it.
    getContentPane().setLayout(null);
    jLabel1.setText("WSDL File:");
    jLabel1.setBounds(new Rectangle(15, 20, 60, 25));
    wsdlFile.setBounds(new Rectangle(90, 15, 470, 25));
    wsdlFile.setToolTipText("Provide the URL of the WSDL file here");
    importWSDL.setText("Import");
    importWSDL.setBounds(new Rectangle(580, 15, 85, 25));
    jScrollPane1.setBounds(new Rectangle(15, 70, 255, 140));
    jScrollPane2.setBounds(new Rectangle(275, 70, 285, 140));
    variableName.setBounds(new Rectangle(565, 70, 110, 25));
    setSelectedRow.setText("Set Selected");
    setSelectedRow.setBounds(new Rectangle(565, 110, 110, 25));
    jScrollPane2.getViewport().add(nameValueTable, null);
    getContentPane().add(jLabel4, null);
    getContentPane().add(jLabel3, null);
    getContentPane().add(resultTxt, null);
    getContentPane().add(jLabel2, null);
    getContentPane().add(getData, null);
    getContentPane().add(setSelectedRow, null);
    getContentPane().add(variableName, null);
    getContentPane().add(jScrollPane2, null);
    jScrollPane1.getViewport().add(serviceTable, null);
    getContentPane().add(jScrollPane1, null);
    getContentPane().add(importWSDL, null);
    getContentPane().add(wsdlFile, null);
    getContentPane().add(jLabel1, null);
    
    String[] CALL_TABLE_HEADER = new String[] {"Name", "Value", "Type" };
    // The TableModel constructor calls setModel on nameValueTable itself, so the table needs no
    // separate model assignment.
    defaultTable = new TableModel(CALL_TABLE_HEADER, nameValueTable);
    
    jLabel4.setBounds(new Rectangle(275, 50, 125, 20));
    jLabel4.setText("Values Required:");
    variableName.setText("abc");
    this.setTitle("WSDL Client");
    jLabel3.setBounds(new Rectangle(15, 50, 115, 20));
    jLabel3.setText("Services Offered:");
    getData.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        getData_actionPerformed(e);
      }
    });
    wsdlFile.setText("http://services.xmethods.net/soap/urn:xmethods-delayed-quotes.wsdl");
    setSelectedRow.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setSelectedRow_actionPerformed(e);
      }
    });
    importWSDL.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        importWSDL_actionPerformed(e);
      }
    });
    resultTxt.setBounds(new Rectangle(215, 230, 465, 25));
    jLabel2.setBounds(new Rectangle(165, 230, 40, 25));
    jLabel2.setText("Result:");
    getData.setBounds(new Rectangle(15, 230, 100, 25));
    getData.setText("Get Data");
    
    String[] SERVICE_TABLE_HEADER = new String[] {"Name", "Input", "Port Type" };
    // Installs itself on serviceTable in the same way; both models must exist before any listener
    // fires, since the handlers use them without null checks.
    serviceTableModel = new ServiceTableModel(SERVICE_TABLE_HEADER, serviceTable);
    
    serviceTable.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        serviceTable_mouseClicked(e);
      }
    });
  }
  void serviceTable_mouseClicked(MouseEvent e) {
    // Clears old parameters first, so rows from the previously selected operation never mix with
    // the new ones.
    defaultTable.cleartable();
    // Column 1 holds the input message name, which updateNameValueTable matches against message
    // local names.
    String selectedInput = (String)serviceTableModel.getValueAt(serviceTable.getSelectedRow(), 1);
    updateNameValueTable(selectedInput);
  }
  /**
   * Builds one RPC Parameter per parameter-table row, in row order. Rows whose type mapping or
   * Parameter creation throws are printed and skipped, not passed on.
   */
  Vector getParamVector() {
    Vector paramVector = new Vector();
    
    Vector dataVector = defaultTable.data;
    for (int i=0;i<dataVector.size();i++) {
      NameValue thisRow = (NameValue) dataVector.elementAt(i);
      String symbolName = thisRow.symbol;
      String type       = thisRow.type;
      String value      = thisRow.value;
      try {
        // Map the WSDL part type to a java.lang class, defaulting to String
        String className = "String";
        if (type.equals("string"))
          className="String";
        else if (type.equals("int"))
          className="Integer";
        else if (type.equals("float"))
          className="Float";
        // Example: a part typed "int" gives className "Integer" and loads java.lang.Integer; an
        // unknown type such as "date" falls back to java.lang.String.
        Class thisClass = Class.forName("java.lang.".concat(className));
        // The value stays the String typed into the table; only the declared class changes, and
        // the encoding style argument is null.
        Parameter thisParam = new Parameter(symbolName, thisClass, value, null);
        paramVector.addElement(thisParam);
      }
      catch (Exception ex) {
        System.out.println(ex.getMessage());
      }
    }
    return paramVector;
  }
  /**
   * Returns {target namespace URI, encoding style} from the SOAP body of the named operation's
   * binding input. If the operation is missing or any step throws, the exception is swallowed and
   * both entries stay null.
   */
  String[] getTargetObjectURIEncodingStyle(String service) {
     String[] retString = new String[2];
     try {
     for (int i=0;i<operationObjects.size(); i++) {
       // Each pass looks up the same key, so the result is taken from the last SOAP body read for
       // this one operation.
       BindingOperation thisOperation = (BindingOperation) operationObjects.get(service);
        Object exElements[] = thisOperation.getBindingInput().getExtensibilityElements().values().toArray();
        for (int k=0;k<exElements.length; k++) {
          LinkedList soapOpLinkedList = (LinkedList) exElements[k];
          // Each extensibility value is a LinkedList; only its first element is read and assumed
          // to be a SOAPBody.
          SOAPBody soapBody = (SOAPBody)soapOpLinkedList.get(0);
          System.out.println(soapBody.getElementName());
          System.out.println(soapBody.getNamespaceURI());
          System.out.println(soapBody.getEncodingStyle().toString());
          retString[0] = soapBody.getNamespaceURI();
          retString[1] = soapBody.getEncodingStyle().toString();
        }
      }
    }
    catch (Exception e) {}
    
    return retString;
  } 
  /**
   * Builds an unsent Call for the named operation. It returns null if any step throws, and the
   * later invoke on that null is then caught by getData_actionPerformed.
   */
  Call prepareCall(String service) {
    try {
      // A new connection replaces the field's previous one on every call.
      httpConnection = new OracleSOAPHTTPConnection();
      
      Call call = new Call();
      call.setSOAPTransport(httpConnection);
      
      SOAPMappingRegistry m_smr = null; 
      call.setMethodName( service );
      // The registry set here is null.
      call.setSOAPMappingRegistry( m_smr );
      String[] targetObjectURIEncodingStyle = getTargetObjectURIEncodingStyle(service);
      call.setTargetObjectURI(targetObjectURIEncodingStyle[0]);
      call.setEncodingStyleURI(targetObjectURIEncodingStyle[1]);
      
      
      // Parameters are read from the table when the call is prepared, so Set Selected edits must
      // come before Get Data.
      Vector params = getParamVector();
      call.setParams(params);
      
      
      return call;
      
    }
    catch (Exception ex) {
      System.out.println(ex.getMessage());
      return null;
    }
    
  }
  /**
   * Clears only the parsed message, operation and binding-operation state; unlike an import, it
   * leaves both tables and the service and binding vectors untouched.
   */
  private void resetVectors() {
    messageVector.removeAllElements();
    operationVector.removeAllElements();
    operationObjects.clear();
  }
  private void importWSDL_actionPerformed(ActionEvent e) {
    // Every collection and both tables are emptied before parsing, so a failed import leaves only
    // what was parsed before the failure.
    operationVector.removeAllElements();
    messageVector.removeAllElements();
    operationObjects.clear();
    serviceTableModel.cleartable();
    defaultTable.cleartable();
    serviceVector.removeAllElements();
    bindingVector.removeAllElements();
    String uri = wsdlFile.getText();
    try { 
      WSDLDocument doc = new WSDLDocument( new URL(uri));
      System.out.println(doc.getSOAPNamespaceURI());
      Definitions def = doc.getDefinitions();
      // Messages are only stored here; their parts are read again later by updateNameValueTable.
      Object[] messageObjectArray = def.getMessages().values().toArray();
      for (int i=0;i<messageObjectArray.length;i++) {
        Message message = (Message) messageObjectArray[i];
        System.out.println(message.getName().getLocalName());
        Object parts[] = message.getParts().toArray();
        for (int j=0;j<parts.length;j++) {
          Part part = (Part) parts[j];
          System.out.println(part.getName().getLocalName());              
        }
        messageVector.add(message);
      }
      Object[] portTypeObjectArray = def.getPortTypes().values().toArray();    
      for (int i=0;i<portTypeObjectArray.length;i++) {
        PortType portType = (PortType) portTypeObjectArray[i];
        System.out.println(portType.getName().getLocalName());
       Object[] operationsArray = portType.getOperations().values().toArray();
        
        for (int j=0;j<operationsArray.length;j++) {
          Operation operation = (Operation) operationsArray[j];
          operationVector.add(operation);
          System.out.println(operation.getName().getLocalName());
          Input thisOperationInput = operation.getInput();
          System.out.println(thisOperationInput.getMessage().getLocalName());
          Output thisOperationOutput = operation.getOutput();
          // A one-way operation has no output.
          if (thisOperationOutput != null)
            System.out.println(thisOperationOutput.getMessage().getLocalName());
          // One row per port type operation: operation name, input message local name and port
          // type local name. An operation without an input would throw here and stop the import.
          Service newService = new Service(operation.getName().getLocalName(),
                        thisOperationInput.getMessage().getLocalName(), portType.getName().getLocalName());
          serviceTableModel.addRow(newService);
        }
      }
      
       Object[] bindingObjectArray = def.getBindings().values().toArray();    
       for (int i=0;i<bindingObjectArray.length;i++) {
         Binding binding = (Binding) bindingObjectArray[i];
         bindingVector.add(binding);
         System.out.println(binding.getName().getLocalName());
         Object[] bindingOperationsArray = binding.getBindingOperations().values().toArray();
         for (int j=0;j<bindingOperationsArray.length;j++) {
           BindingOperation operation = (BindingOperation) bindingOperationsArray[j];
           System.out.println(operation.getName().getLocalName());
           // Keyed by local name only, so when two bindings define an operation with the same
           // name, the binding read later overwrites the earlier one.
           operationObjects.put(operation.getName().getLocalName(), operation);
           // The soapAction and element names here are only printed; getURN reads the same
           // elements again when a call is made.
           Object exElements[] = operation.getExtensibilityElements().values().toArray();
           for (int k=0; k < exElements.length; k++) {
             LinkedList soapOpLinkedList = (LinkedList) exElements[k];
             for (int p=0; p < soapOpLinkedList.size(); p++) {
               SOAPOperation soapOp = (SOAPOperation) soapOpLinkedList.get(p);
               System.out.println(soapOp.getSoapAction());
               System.out.println(soapOp.getElementName());
             }
           }
           
           // Assumes every binding operation has a binding input whose extensibility lists hold
           // only SOAPBody entries; any other element type throws and stops the import.
           exElements = operation.getBindingInput().getExtensibilityElements().values().toArray();
           for (int k=0;k<exElements.length; k++) {
             LinkedList soapOpLinkedList = (LinkedList) exElements[k];
             for (int p=0; p < soapOpLinkedList.size(); p++) {
               SOAPBody soapBody = (SOAPBody)soapOpLinkedList.get(p);
               System.out.println(soapBody.getElementName());
               System.out.println(soapBody.getNamespaceURI());
             }
           }
           
         }
       }
      
      Object[] serviceArray = def.getServices().values().toArray();
      for (int i=0;i<serviceArray.length;i++) {
        oracle.wsdl.internal.Service thisService = (oracle.wsdl.internal.Service) serviceArray[i];
        Object[] portArray = thisService.getPorts().values().toArray();
        for (int k=0;k<portArray.length;k++) {
          Port thisPort = (Port) portArray[k];
          Object exElements[] = thisPort.getExtensibilityElements().values().toArray();
          for (int p=0;p<exElements.length;p++) {
            LinkedList soapAdLinkedList = (LinkedList) exElements[p];
            // Only the first element of each list is read, and the location is only printed;
            // getServiceEndpoint repeats this walk when a call is made.
            SOAPAddress soapAddress = (SOAPAddress)soapAdLinkedList.get(0);
            System.out.println(soapAddress.getLocation());
            
          }
        }
        serviceVector.add(thisService);
      }
      
    
    }
    catch(Exception ex) {
      System.out.println(ex.getMessage());
    }
  }
  /**
   * Adds one row per part of every stored message whose local name equals selectedInput, with an
   * empty value.
   */
  void updateNameValueTable(String selectedInput) {
    for (int j=0;j<messageVector.size();j++) {
      Message message = (Message) messageVector.elementAt(j);
      if (message.getName().getLocalName().equals(selectedInput)) {
        Object parts[] = message.getParts().toArray();
        for (int p=0;p<parts.length;p++) {
          Part part = (Part) parts[p];
          System.out.println(part.getName().getLocalName());              
          QName type = part.getType();
          // Parts without a type attribute, such as those described by an element, give a null
          // type and get no row.
          if (type != null) {
            NameValue thisNameValue = new NameValue(part.getName().getLocalName(), "", 
                         type.getLocalName());
            defaultTable.addRow(thisNameValue);
          }
        }
      }
    }
  }
  /**
   * Copies the text field into the Value column of the selected parameter row, keeping its symbol
   * and type.
   */
  private void setSelectedRow_actionPerformed(ActionEvent e) {
    String value = variableName.getText();
    String symbolSelected = new String();
    try {
    
      // With no row selected, getSelectedRow gives -1, the lookup throws, and the method returns
      // without changing anything.
      symbolSelected = 
        (String) defaultTable.getValueAt(nameValueTable.getSelectedRow(),0);
    }
    catch(Exception ex) { return;}
    String type = (String) defaultTable.getValueAt(nameValueTable.getSelectedRow(),2);
    NameValue newNameValue = new NameValue(symbolSelected, value, type);
    // Passing false makes updateRow look up the old entry by symbol, so with duplicate symbols the
    // row that changes is the one last added under that symbol.
    defaultTable.updateRow(newNameValue, false);
    
  }

  /**
   * Calls the operation in the selected service row. Failures are printed, and the result label
   * shows the error text.
   */
  private void getData_actionPerformed(ActionEvent e) {
    
    resultTxt.setText("");
    resultTxt.setText("Please wait ...");
    
    try {
      
      // Column 0 is the operation name and column 2 the port type; with no selected row these
      // lookups throw and the error label is shown.
      String service = (String) serviceTableModel.getValueAt(serviceTable.getSelectedRow(), 0);
      String portType = (String) serviceTableModel.getValueAt(serviceTable.getSelectedRow(), 2);
      

      String endpoint;

      // An empty endpoint makes the URL constructor throw, which also ends in the error label.
      endpoint = getServiceEndpoint(service, portType);
      URL endpointURL = new URL( endpoint );
      Call thisCall = prepareCall(service);
      // The second argument is the SOAPAction value taken from the binding operation, or empty
      // when none is declared.
      Response response = thisCall.invoke( endpointURL, getURN(service));
      if ( response.generatedFault() ) {
        Fault fault = response.getFault();
        resultTxt.setText("Error in data fetching ....");
        // Thrown only to reach the catch below, which prints the fault string and sets the same
        // label again.
        throw new SOAPException (fault.getFaultCode(), fault.getFaultString());
      }
      Parameter result = response.getReturnValue();
      String returnVal;
      // A response with no return value throws here and the label shows the error text.
      System.out.println(response.getReturnValue().getType().getName());
        // The return value is shown through toString, whatever type the response declared.
        returnVal = result.getValue().toString();
        resultTxt.setText(returnVal);

    }
    catch(Exception ex) {
      System.out.println(ex.getMessage());
      resultTxt.setText("Error in data fetching ....");
    }
   
  }
  
  // Returns the soap:address location of the first port whose binding belongs to the given port type
  String getServiceEndpoint(String service, String portType) {
        
    // Bindings and services are searched in the order the last import stored them; the first
    // binding of the port type that has a matching port decides the result.
    for (int i=0; i<bindingVector.size(); i++) {
      Binding thisBinding = (Binding) bindingVector.elementAt(i);
      System.out.println(thisBinding.getName().getLocalName());
      System.out.println(thisBinding.getPortType().getLocalName());
      
      String bindingName = new String();
      // Matches on local names only, so namespaces are ignored when comparing port types and
      // bindings.
      if (thisBinding.getPortType().getLocalName().equals(portType)) {
        bindingName = thisBinding.getName().getLocalName();
        
        for (int j=0;j<serviceVector.size();j++) {
          oracle.wsdl.internal.Service thisService = (oracle.wsdl.internal.Service) serviceVector.elementAt(j);
        
          Object[] portArray = thisService.getPorts().values().toArray();
          for (int k=0;k<portArray.length;k++) {
            Port thisPort = (Port) portArray[k];
            if (thisPort.getBinding().getLocalName().equals(bindingName)) {
              Object exElements[] = thisPort.getExtensibilityElements().values().toArray();
              for (int p=0;p<exElements.length;p++) {
                LinkedList soapAdLinkedList = (LinkedList) exElements[p];
                SOAPAddress soapAddress = (SOAPAddress)soapAdLinkedList.get(0);
                // Returns on the first extensibility list of the first matching port, taking its
                // first element as a SOAPAddress.
                return soapAddress.getLocation();
              }
            }
          }
          
        }
      
      }
      
    }
    return "";
  }
  
  /**
   * Returns the soapAction of the named binding operation, or empty when the name is unknown, no
   * soapAction is set or any step throws.
   */
  String getURN(String service) {
    try {
      BindingOperation operation = (BindingOperation) operationObjects.get(service);
      Object exElements[] = operation.getExtensibilityElements().values().toArray();
      for (int k=0; k < exElements.length; k++) {
        LinkedList soapOpLinkedList = (LinkedList) exElements[k];
        for (int p=0; p < soapOpLinkedList.size(); p++) {
          SOAPOperation soapOp = (SOAPOperation) soapOpLinkedList.get(p);
          String action = soapOp.getSoapAction();
          // Returns during the first inner pass, so only the first element of the first
          // extensibility list counts.
          if (action == null) return ""; else return action;
        }
      }
      return "";
    }
    catch (Exception ex) {
      return "";
    }
  }
}
