/*
 * Holds one parameter-table row: a part's name, the value typed for it and its WSDL type.
 */
package PACKAGE;

public class NameValue {
  String symbol = new String();
  String value = new String();
  String type = new String();
  public NameValue(String symbol1, String value1, String type1) {
    symbol = symbol1;
    value = value1;
    type = type1;
  }
}
