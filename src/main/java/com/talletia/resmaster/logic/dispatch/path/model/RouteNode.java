package com.talletia.resmaster.logic.dispatch.path.model;

import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RouteNode implements java.lang.Comparable {
    static final public boolean VALIDATING = false;
    static final public String DTD_PUBLIC_ID = null;
    static final public String DTD_SYSTEM_ID = null;
    static final public String XML_ROUTE = "route";
    static final public String XML_NODE = "node";
    static final public String XML_NO = "no";
    static final public String XML_NODEID = "nodeid";
    static final public String XML_LINEID = "lineid";
    private String node_id, node_no, line_id;
    private int no;

    public RouteNode() {
    }

    public RouteNode(String node_id, String node_no, String line_id, int no) {
        this.node_id = node_id;
        this.node_no = node_no;
        this.line_id = line_id;
        this.no = no;
    }

    public String GetNodeId() {
        return node_id;
    }

    public String GetNodeNo() {
        return node_no;
    }

    public String GetLineId() {
        return line_id;
    }

    public int GetNo() {
        return no;
    }

    public int compareTo(Object obj) {
        RouteNode rn = (RouteNode) obj;
        // Orders hops by ascending position, so no 3 against no 1 yields 2 and hop 3 sorts after
        // hop 1.
        return no - rn.GetNo();
    }

    public boolean equals(Object obj) {
        if (obj instanceof RouteNode) {
            return ((RouteNode) obj).GetNodeId().equals(node_id);
        } else {
            return super.equals(obj);
        }
    }

    public String toString() {
        return node_id;
    }

    //------------------------------------------------------------------
    // XML methods
    //------------------------------------------------------------------

    static public String toXML(RouteNode[] rns)
            throws XMLDocException {

        Document doc = XMLDocUtils.createDocument();
        // Appends the route element as the document root, so the serialized text starts at it.
        doc.appendChild(toDOM(doc, rns));
        return XMLDocUtils.toXML(doc, DTD_PUBLIC_ID, DTD_SYSTEM_ID);
    }

    static public Element toDOM(Document doc, RouteNode[] rns)
            throws XMLDocException {
        Element e = doc.createElement(XML_ROUTE);
        // Each hop becomes a child named node, matching XML_NODE, kept in array order rather than
        // sorted order; an empty array yields an empty route element.
        for (int i = 0; i < rns.length; ++i)
            e.appendChild(toDOM(doc, "node", rns[i]));
        return e;
    }

    static public Element toDOM(Document doc, String id, RouteNode rn) {
        Element e = doc.createElement(id);
        // The node name is not written, so only position, node id and line id reach the XML.
        e.setAttribute(XML_NO, String.valueOf(rn.GetNo()));
        e.setAttribute(XML_NODEID, rn.GetNodeId());
        e.setAttribute(XML_LINEID, rn.GetLineId());
        return e;
    }

    /**
     * Builds three sample hops and prints their XML, printing the stack trace if serialization
     * fails.
     */
    public static void main(String[] args){
        try {
            RouteNode rn1 = new RouteNode("111","fgf","222",1);
            RouteNode rn2 = new RouteNode("aaa","fgf","bbb",2);
            RouteNode rn3 = new RouteNode("aaadfdsf","gfgf","sdfdsbbb",3);
            RouteNode[] rns ={rn1,rn2,rn3};
            String str = RouteNode.toXML(rns);
            System.out.println(str);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
