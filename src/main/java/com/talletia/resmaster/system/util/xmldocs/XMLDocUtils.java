package com.talletia.resmaster.system.util.xmldocs;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * XML 文档工具类 (JAXP DOM).
 * The trailing boolean of getChild/getFirstChild/getNextSibling/getSibling is "required": a
 * missing required element throws XMLDocException, else null is returned. A missing attribute or
 * content reads as "" (numbers: the given default, else 0) whatever the flag (callers pass true
 * for optional attributes, e.g. parentobjectid, and false for name); a malformed number throws.
 */
public final class XMLDocUtils {

    private XMLDocUtils() {
    }

    // ---------------------------------------------------------------- build

    public static Document createDocument() throws XMLDocException {
        return newBuilder(false).newDocument();
    }

    public static Element createElement(Document doc, String name, String content) {
        Element element = doc.createElement(name);
        if (content != null) {
            element.appendChild(doc.createTextNode(content));
        }
        return element;
    }

    public static void appendChild(Document doc, Element parent, String name, String content) {
        parent.appendChild(createElement(doc, name, content));
    }

    public static void appendChild(Document doc, Element parent, String name, int content) {
        appendChild(doc, parent, name, String.valueOf(content));
    }

    public static void appendChild(Document doc, Element parent, String name, float content) {
        appendChild(doc, parent, name, String.valueOf(content));
    }

    public static void appendChild(Element parent, String name, String content) {
        appendChild(parent.getOwnerDocument(), parent, name, content);
    }

    public static Node cloneNode(Document doc, Node node) {
        return doc.importNode(node, true);
    }

    // ---------------------------------------------------------------- parse

    public static Document fromXML(String xml, boolean validate) throws XMLDocException {
        return fromXML(new InputSource(new StringReader(xml)), null, null, validate);
    }

    public static Document fromXML(String xml, String publicId, String systemId, boolean validate)
            throws XMLDocException {
        return fromXML(new InputSource(new StringReader(xml)), publicId, systemId, validate);
    }

    public static Document fromXML(InputSource source, String publicId, String systemId, boolean validate)
            throws XMLDocException {
        try {
            DocumentBuilder builder = newBuilder(validate);
            // 不从网络取 DTD: an external DTD resolves to an empty one
            builder.setEntityResolver((pub, sys) -> new InputSource(new StringReader("")));
            if (systemId != null) {
                source.setSystemId(systemId);
            }
            if (publicId != null) {
                source.setPublicId(publicId);
            }
            return builder.parse(source);
        } catch (XMLDocException e) {
            throw e;
        } catch (Exception e) {
            throw new XMLDocException("XML parse error: " + e.getMessage());
        }
    }

    private static DocumentBuilder newBuilder(boolean validate) throws XMLDocException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setValidating(validate);
            return factory.newDocumentBuilder();
        } catch (Exception e) {
            throw new XMLDocException(e);
        }
    }

    // ---------------------------------------------------------------- write

    public static String toXML(Node node, String publicId, String systemId) throws XMLDocException {
        StringWriter out = new StringWriter();
        transform(node, publicId, systemId, null, new StreamResult(out));
        return out.toString();
    }

    public static void toXML(Node node, String publicId, String systemId, String encoding, StreamResult result)
            throws XMLDocException {
        transform(node, publicId, systemId, encoding, result);
    }

    private static void transform(Node node, String publicId, String systemId, String encoding,
            StreamResult result) throws XMLDocException {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            if (encoding == null) {
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            } else {
                transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
            }
            if (systemId != null) {
                transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, systemId);
                if (publicId != null) {
                    transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, publicId);
                }
            }
            transformer.transform(new DOMSource(node), result);
        } catch (Exception e) {
            throw new XMLDocException("XML write error: " + e.getMessage());
        }
    }

    // ---------------------------------------------------------------- navigate

    public static Element getChild(Element parent, String name, boolean required) throws XMLDocException {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name)) {
                return (Element) n;
            }
        }
        if (required) {
            throw new XMLDocException("Element " + name + " is missing in " + parent.getNodeName());
        }
        return null;
    }

    public static Element getFirstChild(Element parent, String name, boolean required) throws XMLDocException {
        return getChild(parent, name, required);
    }

    public static Element getNextSibling(Element element, String name, boolean required) throws XMLDocException {
        for (Node n = element.getNextSibling(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name)) {
                return (Element) n;
            }
        }
        // the callers walk the siblings until null (while (field != null)): the end is no error
        return null;
    }

    /** the next element after element, or null at the end (every caller walks a list with it until null) */
    public static Element getSibling(Element element, boolean required) throws XMLDocException {
        for (Node n = element.getNextSibling(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    /**
     * 把树展开为无分支的路径: one chain (root to leaf, attributes kept) per leaf element.
     */
    public static void parseXMLToNoBranch(Node root, ArrayList paths) {
        if (root instanceof Document) {
            root = ((Document) root).getDocumentElement();
        }
        if (root != null) {
            collectBranches(root, null, paths);
        }
    }

    private static void collectBranches(Node node, Node chainParent, ArrayList paths) {
        Node copy = node.cloneNode(false);
        Node chainRoot = copy;
        if (chainParent != null) {
            Node top = chainParent;
            while (top.getParentNode() != null) {
                top = top.getParentNode();
            }
            chainRoot = top.cloneNode(true);
            Node tail = chainRoot;
            while (tail.getFirstChild() != null) {
                tail = tail.getFirstChild();
            }
            tail.appendChild(copy);
        }
        boolean leaf = true;
        for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                leaf = false;
                collectBranches(n, copy, paths);
            }
        }
        if (leaf) {
            paths.add(chainRoot);
        }
    }

    // ---------------------------------------------------------------- attributes

    public static String getAttribute(Element element, String name, boolean required) throws XMLDocException {
        return element.getAttribute(name);
    }

    public static String getAttributeAsString(Element element, String name, boolean required)
            throws XMLDocException {
        return getAttribute(element, name, required);
    }

    public static int getAttributeAsInt(Element element, String name, boolean required) throws XMLDocException {
        return getAttributeAsInt(element, name, 0, required);
    }

    public static int getAttributeAsInt(Element element, String name, int defaultValue, boolean required)
            throws XMLDocException {
        String value = getAttribute(element, name, required).trim();
        return value.length() == 0 ? defaultValue : (int) toNumber(value, name);
    }

    public static long getAttributeAsLong(Element element, String name, boolean required) throws XMLDocException {
        return getAttributeAsLong(element, name, 0L, required);
    }

    public static long getAttributeAsLong(Element element, String name, long defaultValue, boolean required)
            throws XMLDocException {
        String value = getAttribute(element, name, required).trim();
        return value.length() == 0 ? defaultValue : toNumber(value, name);
    }

    public static float getAttributeAsFloat(Element element, String name, int defaultValue, boolean required)
            throws XMLDocException {
        String value = getAttribute(element, name, required).trim();
        try {
            return value.length() == 0 ? defaultValue : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            throw new XMLDocException(name + " is not a number: " + value);
        }
    }

    private static long toNumber(String value, String name) throws XMLDocException {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new XMLDocException(name + " is not a number: " + value);
        }
    }

    // ---------------------------------------------------------------- content

    public static String getContent(Element element, boolean required) throws XMLDocException {
        return element == null ? "" : element.getTextContent();
    }

    public static String getContentAsString(Element element, boolean required) throws XMLDocException {
        return getContent(element, required);
    }

    public static int getContentAsInt(Element element, boolean required) throws XMLDocException {
        return getContentAsInt(element, 0, required);
    }

    public static int getContentAsInt(Element element, int defaultValue, boolean required) throws XMLDocException {
        String value = getContent(element, required).trim();
        return value.length() == 0 ? defaultValue : (int) toNumber(value, element.getNodeName());
    }
}
