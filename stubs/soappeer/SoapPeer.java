package soappeer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the SOAP peers the connector calls (the local .NET web service Service1 and the
 * web services of other systems named in PUB_INTERFACE_CONF): a small SOAP 1.1 endpoint on
 * 127.0.0.1 that takes an operation with one string argument, hands the argument to the peer's
 * logic (a function given by whoever runs the peer) and answers with its result as
 * {@code <opResponse><opResult>...</opResult></opResponse>}.
 */
public class SoapPeer {

    private final HttpServer server;

    /** the operation name and argument of the last request */
    public volatile String lastOperation;
    public volatile String lastArgument;

    public SoapPeer(int port, String path, Function<String, String> logic) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(path, exchange -> {
            byte[] in = exchange.getRequestBody().readAllBytes();
            String answer;
            int status = 200;
            try {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(in));
                Element body = (Element) doc.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
                Element op = firstElement(body);
                Element arg = firstElement(op);
                lastOperation = op.getLocalName();
                lastArgument = arg == null ? null : arg.getTextContent();
                String result = logic.apply(lastArgument);
                answer = envelope("<" + lastOperation + "Response xmlns=\"" + nz(op.getNamespaceURI()) + "\"><" + lastOperation
                        + "Result>" + escape(result) + "</" + lastOperation + "Result></" + lastOperation + "Response>");
            } catch (Exception e) {
                status = 500;
                answer = envelope("<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                        + "</faultstring></soapenv:Fault>");
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                + body + "</soapenv:Body></soapenv:Envelope>";
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
