/*
 * Holds static string helpers. firstCharToUpper upper-cases only the first character, turning
 * "fooBar" into "FooBar", and returns null or empty input unchanged.
 */
package oracle.wsdl.toolkit.util;

/****
 *
 *  Bag-o-junk String functions.
 *
 */

public class StringUtil
    {
    public
    StringUtil()
        {
        }

    public static String
    firstCharToUpper(
        String sVal)
        {
        String s = sVal;

        if (s != null && s.length() != 0)
            {
            char ch = Character.toUpperCase(s.charAt(0));
            StringBuffer sb = new StringBuffer(s);
            sb.setCharAt(0, ch);
            s = sb.toString();
            }
        return s;
        }
    }
