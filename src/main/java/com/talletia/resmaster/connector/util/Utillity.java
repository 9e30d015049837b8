/*
 * Holds JNDI data source names and two static DOM helpers for setting text content on XML nodes.
 * main builds a document with a "test" element and prints it through XMLDocUtils.
 */
package com.talletia.resmaster.connector.util;

import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Utillity {
	public static final String DataSource_JNDI_EJB20 = "java:comp/env/jdbc/UOSFlowTxDataSource";
	public static final String DataSource_EJB11 = "java:comp/env/jdbc/ResTxDataSource";

	/**
	 * Per-instance data source name, starting as the EJB11 JNDI name.
	 */
	public String DataSource_Name = DataSource_EJB11;

	public Utillity() {

	}

	/**
	 * Returns the first direct text child, or creates and appends an empty one, so a non-null
	 * parent always yields a text node.
	 */
	public static Node findChildTextNode(Node parent) {
		if (parent == null) {
			return null;
		}
		NodeList children = parent.getChildNodes();
		Node txtNode = null;
		for (int i = 0; i < children.getLength(); i++) {
			Node n = children.item(i);
			if (n.getNodeType() == Node.TEXT_NODE) {
				txtNode = n;
				break;
			}
		}
		if (txtNode == null) {
			txtNode = parent.getOwnerDocument().createTextNode("");
			parent.appendChild(txtNode);
		}

		return txtNode;
	}

	/**
	 * Always appends a new text node rather than replacing existing text; a null value becomes
	 * empty text.
	 */
	public static void createTextNode(Node node, String value) {
		Node textNode = node.getOwnerDocument().createTextNode("");

		if (value != null) {
			textNode.setNodeValue(value);
		} else {
			textNode.setNodeValue("");
		}
		node.appendChild(textNode);
	}

	public static void main(String[] args) {
		Utillity u = new Utillity();
		try {
			Document doc = XMLDocUtils.createDocument();
			Element ele = doc.createElement("test");
			u.createTextNode(ele, "");
			doc.appendChild(ele);
			System.out.println(XMLDocUtils.toXML(doc, null, null));
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

}
