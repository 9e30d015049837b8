/*
 * Static helpers for pipeline code: copying a DOM element tree into another document, serialising
 * a node, replacing substrings, trimming trailing digits, zero padding, console output and a
 * formatted timestamp. The methods share no state and can be called in any order.
 */
package com.talletia.resmaster.pipeline.helpers;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class Utility extends AbstractDAOImpl implements
		PipeLineConstants {
	/** Clone an element */
	public static Element CloneElement(Document XMLDoc, Element SourceElement)
			throws AppException {
		// Copies breadth-first into XMLDoc, using the list as a queue that grows while it is
		// walked. Only element names and attributes are copied, so text, comments and any
		// other non-element children are dropped. Children are appended in reverse order, which
		// CreateTemplate's output (Data before ErrorFlag) and BatchCreateRes.CloneRes rely on.
		class ListNode {
			public ListNode(Element TempThisNode, Element TempParentNode,
					Document XMLDoc) {
				ThisNode = TempThisNode;
				CloneNode = XMLDoc.createElement(ThisNode.getNodeName());
				NamedNodeMap AllAttr = TempThisNode.getAttributes();
				for (int i = 0; i < AllAttr.getLength(); i++) {
					Node AttrItem = AllAttr.item(i);
					CloneNode.setAttribute(AttrItem.getNodeName(), AttrItem
							.getNodeValue());
				}
				if (TempParentNode != null) {
					TempParentNode.appendChild(CloneNode);
				}
			}

			public Element ThisNode;
			public Element CloneNode;
		}
		List NodeList = Collections.synchronizedList(new LinkedList());
		// The root copy is created with no parent, so the returned element is detached and the
		// caller must insert it.
		ListNode TempNode = new ListNode(SourceElement, null, XMLDoc);
		NodeList.add(TempNode);
		for (int i = 0; i < NodeList.size(); i++) {
			TempNode = (ListNode) NodeList.get(i);
			Element ThisXMLNode = TempNode.ThisNode;
			Element CloneNode = TempNode.CloneNode;
			NodeList ChildNodeList = ThisXMLNode.getChildNodes();
			for (int j = ChildNodeList.getLength() - 1; j >= 0; j--) {
				if (ChildNodeList.item(j) instanceof Element) {
				NodeList
						.add(new ListNode((Element) ChildNodeList.item(j),
								CloneNode, XMLDoc));
				}
			}
		}
		// Index 0 of the list still holds the root pair, whose copy now carries the whole cloned
		// tree.
		return ((ListNode) NodeList.get(0)).CloneNode;
	}

	/** 把一个节点转换成字符串 */
	public static String NodeToStr(Node node) {
		String strCond = "";
		try {
			// On failure the stack trace is printed and an empty string is returned.
			strCond = XMLDocUtils.toXML(node, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strCond;
	}

	/**
	 * Replaces matches from left to right without overlap and does not rescan inserted text, so
	 * ("aaa", "aa", "b") gives "ba". A null str with a non-empty pattern throws
	 * NullPointerException.
	 */
	public static String StringReplace(String str, String pattern, String replacement) {
		if (pattern == null || pattern.equals(""))
			return str;
		String _return = "";
		String tmp = str;

		int i = 0;
		int patternLength = pattern.length();
		while (true) {
			i = tmp.indexOf(pattern);
			if (i == -1)
				break;
			_return += tmp.substring(0, i);
			_return += replacement;
			tmp = tmp.substring(i + patternLength);
		}
		_return += tmp;
		return _return;
	}

	/** 负责注掉字符串尾部的数字 */
	public static String StringTrimTailNUM(String str) {
		// Strips only the ASCII digits 0-9 from the end. For example, "abc123" becomes "abc", and
		// "123" becomes "".
		if (str == null || str.equals(""))
			return "";
		int i;
		char ch;

		i = str.length() - 1;
		while (i >= 0) {
			ch = str.charAt(i);
			if (ch < '0' || ch > '9')
				break;
			i--;
		}
		if (i < 0)
			return "";
		return str.substring(0, i + 1);
	}

	/**
	 * 负责在数字前补零，直到达到指定长度
	 */
	public static String NUMAddLeadingZero(int num, int nLength) {
		// Pads on the left up to nLength and never truncates. For example, (42, 5) gives "00042",
		// and (123456, 3) stays "123456".
		StringBuffer temp = new StringBuffer(String.valueOf(num));
		int i = temp.length();
		while (i++ < nLength) {
			temp.insert(0, '0');
		}
		return temp.toString();
	}

	public static void log(Object o)
	{
		System.out.println(o);
	}
	
	public static void debug(Object o)// 无用
	{
	}
	
	public static String getTime() {
		String str = "";
		Date tmpD = new Date();
		// Creates a new formatter on each call and formats the current time in the default time
		// zone as a 19-character, 24-hour timestamp.
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(tmpD);
	}
}
