/*
 * Holds one service-table row: an operation name, its input message name and its port type.
 */
package PACKAGE;

public class Service {
  String service = new String();
  String input = new String();
  String portType = new String();
  
  public Service (String service1, String input1, String portType1) {
    service = service1;
    input  = input1;
    portType = portType1;
  }
}
