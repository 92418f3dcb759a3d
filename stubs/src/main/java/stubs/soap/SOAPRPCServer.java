/*
 * Stand-in for a SOAP RPC service for the WSDL Client to call: the URL the client shows at start
 * names a public service that cannot be reached from here. A small SOAP 1.1 rpc/encoded server on
 * the JDK's com.sun.net.httpserver, bound to 127.0.0.1. A GET of /service.wsdl answers the WSDL
 * beside this class, with this server's endpoint as its soap:address. A POST on /soap computes
 * add (two xsd:int), multiply (two xsd:float) or upper (one xsd:string) from the request's
 * arguments; a call it cannot compute answers HTTP 500 with a SOAP Fault.
 */
package stubs.soap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SOAPRPCServer
{
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";

    /** Starts serving on the given port of 127.0.0.1; 0 picks a free one. */
    public SOAPRPCServer(int port) throws IOException
    {
        m_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        m_server.createContext("/service.wsdl", this::answerWSDL);
        m_server.createContext("/soap", this::answerCall);
        m_server.start();
    }

    public String getWSDLURL()
    {
        return getBaseURL() + "/service.wsdl";
    }

    public void stop()
    {
        m_server.stop(0);
    }

    private String getBaseURL()
    {
        return "http://127.0.0.1:" + m_server.getAddress().getPort();
    }

    private void answerWSDL(HttpExchange exchange) throws IOException
    {
        String wsdl;
        try (InputStream in = getClass().getResourceAsStream("service.wsdl")) {
            wsdl = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        send(exchange, 200, wsdl.replace("@ENDPOINT@", getBaseURL() + "/soap"));
    }

    private void answerCall(HttpExchange exchange) throws IOException
    {
        int status = 200;
        String answer;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
                .getElementsByTagNameNS(ENV, "Body").item(0);
            Element request = firstElement(body.getFirstChild());
            List<String> args = new ArrayList<>();
            for (Element arg = firstElement(request.getFirstChild()); arg != null; arg = firstElement(arg.getNextSibling()))
                args.add(arg.getTextContent());

            String operation = request.getLocalName();
            String result;
            String type;
            if (operation.equals("add")) {
                result = String.valueOf(Integer.parseInt(args.get(0).trim()) + Integer.parseInt(args.get(1).trim()));
                type = "xsd:int";
            } else if (operation.equals("multiply")) {
                result = String.valueOf(Float.parseFloat(args.get(0)) * Float.parseFloat(args.get(1)));
                type = "xsd:float";
            } else if (operation.equals("upper")) {
                result = args.get(0).toUpperCase();
                type = "xsd:string";
            } else {
                throw new IllegalArgumentException("unknown operation " + operation);
            }
            answer = "<ns1:" + operation + "Response xmlns:ns1=\"" + request.getNamespaceURI()
                + "\" SOAP-ENV:encodingStyle=\"" + ENC + "\"><return xsi:type=\"" + type + "\">"
                + escape(result) + "</return></ns1:" + operation + "Response>";
        } catch (Exception e) {
            status = 500;
            answer = "<SOAP-ENV:Fault><faultcode>SOAP-ENV:Client</faultcode><faultstring>"
                + escape(e.toString()) + "</faultstring></SOAP-ENV:Fault>";
        }
        send(exchange, status, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + ENV + "\""
            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
            + "<SOAP-ENV:Body>" + answer + "</SOAP-ENV:Body></SOAP-ENV:Envelope>");
    }

    /** The node itself or its first following sibling that is an element, or null. */
    private static Element firstElement(Node node)
    {
        while (node != null && !(node instanceof Element))
            node = node.getNextSibling();
        return (Element) node;
    }

    private static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException
    {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Usage: SOAPRPCServer [port]; prints the URL of its WSDL and serves until stopped. */
    public static void main(String[] args) throws IOException
    {
        SOAPRPCServer server = new SOAPRPCServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.getWSDLURL());
    }

    private final HttpServer m_server;
}
