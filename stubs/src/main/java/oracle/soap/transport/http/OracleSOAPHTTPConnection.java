/*
 * Stand-in for the HTTP transport of the same maker as this project, whose published build may
 * not be used here. Apache SOAP's SOAPHTTPConnection does all the work.
 */
package oracle.soap.transport.http;

import org.apache.soap.transport.http.SOAPHTTPConnection;

public class OracleSOAPHTTPConnection extends SOAPHTTPConnection
{
}
