/*
 * Loads a delete configuration once per class load from DynamicDAO.DeleteConfigURL into a static
 * map keyed by each config element's Type attribute. processBuiz then handles each element child
 * of the request. For each one it looks up the config by the child's Type, runs the config's
 * Condition entries, then its LinkDelete entries, and finally marks the object's own row deleted
 * and writes an operation log. Any AppException stops the loop and becomes an ErrorFlag of -1 with
 * the exception message. Objects handled before the failing one have already been updated by then.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.QuickSearchObjAttr;
import com.talletia.resmaster.pipeline.javabean.GetDisplayNameValue;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 按删除配置检查删除条件、执行关联删除，并对对象做逻辑删除。
 */
public class DeleteOnCondition extends BuizLogicHandler implements
		PipeLineConstants {
	/**
	 * Maps the config Type attribute to its config element. It is filled only by the static
	 * initializer; a repeated Type keeps the last element read.
	 */
	private static Map MObjType2Element = Collections
			.synchronizedMap(new HashMap());

	/**
	 * Operator id taken from the request's Staffid attribute, "0" when that attribute is empty. It
	 * is set on every processBuiz call and passed to each WriteLog entry.
	 */
	private String m_StaffId = null;

	/**
	 * Request's Machineip attribute, passed unchanged to every WriteLog entry.
	 */
	private String m_MachineIp = null;
	static {
		// Runs once when the class loads. If the URL cannot be read, the exception is only printed
		// and the map stays empty, so every later lookup fails with outdoors_error22.
		initMap();
	}

	private static void initMap() {
		try {
			String configUrl = DynamicDAO.DeleteConfigURL;
			URL url = new URL(configUrl);
			Document document = XMLDocUtils.fromXML(
					new InputSource(url.openStream()), null, null,
					false);
			Element rootElement = document.getDocumentElement();
			rootElement.normalize();
			NodeList nodes = rootElement.getChildNodes();
			int count = nodes.getLength();
			Element nodeElement = null;
			int i = 0;
			for (; i < count; i++) {
				// Node type 1 is the DOM ELEMENT_NODE, so whitespace text and comments between
				// config entries are skipped.
				if (nodes.item(i).getNodeType() != (short) 1) {
					continue;
				}
				nodeElement = (Element) nodes.item(i);
				MObjType2Element.put(nodeElement.getAttribute("Type"),
						nodeElement);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Throws AppException with outdoors_error22 followed by the type when no config entry exists,
	 * so an unknown Type stops the request before anything is changed.
	 */
	private static Element getElementFType(String type) throws AppException {
		Element element = (Element) MObjType2Element.get(type);
		if (element == null)
			throw new AppException(outdoors_error22 + type);
		return element;
	}

	public void processBuiz() throws XMLDocException, AppException {
		Document document = getDOM();
		// 0 with outdoors_error20 is the success result; both are replaced only when an
		// AppException is caught.
		int flag = 0;
		String description = outdoors_error20;
		try {
			Element rootElement = (Element) getInputContent();
			m_StaffId = rootElement.getAttribute("Staffid");
			m_MachineIp = rootElement.getAttribute("Machineip");
			// DOM getAttribute returns an empty string for a missing attribute, so a request
			// without Staffid is logged under "0".
			if (m_StaffId.length() == 0)
				m_StaffId = "0";
			NodeList nodes = rootElement.getChildNodes();
			int count = nodes.getLength();
			Element nodeElement = null;
			for (int i = 0; i < count; i++) {
				if (nodes.item(i).getNodeType() != (short) 1) {
					continue;
				}
				nodeElement = (Element) nodes.item(i);
				ProcessEachNode(document, nodeElement);
			}
		} catch (AppException e) {
			// Only AppException is turned into an error flag; an XMLDocException leaves
			// processBuiz without setting any output.
			flag = -1;
			description = e.getMessage();
		}
		// The output is built after the loop in both the success and the failure case, holding a
		// single ErrorFlag element.
		Element rootElement = document.createElement("Output");
		Element nodeElement = document.createElement("ErrorFlag");
		rootElement.appendChild(nodeElement);
		nodeElement.setAttribute("Value", String.valueOf(flag));
		nodeElement.setAttribute("Description", description);
		setOutputContent(rootElement);
	}

	private void ProcessEachNode(Document document, Element node)
			throws XMLDocException, AppException {
		String type = null;
		String strId = null;
		try {
			// Any runtime failure while reading Type or Value is rethrown as AppException prefixed
			// with outdoors_error23.
			type = node.getAttribute("Type");
			strId = node.getAttribute("Value");
		} catch (Exception e) {
			throw new AppException(outdoors_error23 + e.getMessage());
		}
		Element Element = getElementFType(type);
		String strTable = Element.getAttribute("Table");
		String strKeyId = Element.getAttribute("KeyId");
		NodeList nodesCon = Element.getChildNodes();
		// Conditions run first, so a failing check throws before any LinkDelete update or the
		// final Delete touches data. Both passes scan the same child list and pick entries by tag
		// name.
		Exec("Condition", nodesCon, type, strId);
		Exec("LinkDelete", nodesCon, type, strId);
		// 设置删除
		Delete(strTable, strKeyId, strId, type);
	}

	/**
	 * Builds one Table element for DynamicDAO.UpdateModel. Its two Fields with Condition "=" are
	 * the key equal to the id and DELETE_STATE equal to "0". Its two Fields without a Condition
	 * set DELETE_STATE to "1" and DELETE_TIME to sysdate.
	 */
	private void Delete(String strTable, String strKeyId, String strId,
			String objType) throws AppException {
		Document document = getDOM();
		Element Element = document.createElement("Table");
		Element.setAttribute("Name", strTable);
		Element nodesElement = document.createElement("Fields");
		Element.appendChild(nodesElement);
		Element nodeElement = document.createElement("Field");
		nodesElement.appendChild(nodeElement);

		nodeElement.setAttribute("Name", strKeyId);
		nodeElement.setAttribute("Value", strId);
		nodeElement.setAttribute("Type", "java.lang.String");
		nodeElement.setAttribute("Condition", "=");

		nodeElement = document.createElement("Field");
		nodesElement.appendChild(nodeElement);
		nodeElement.setAttribute("Name", "DELETE_STATE");
		nodeElement.setAttribute("Value", "0");
		nodeElement.setAttribute("Type", "java.lang.String");
		nodeElement.setAttribute("Condition", "=");

		nodeElement = document.createElement("Field");
		nodesElement.appendChild(nodeElement);
		nodeElement.setAttribute("Name", "DELETE_STATE");
		nodeElement.setAttribute("Value", "1");
		nodeElement.setAttribute("Type", "java.lang.String");

		nodeElement = document.createElement("Field");
		nodesElement.appendChild(nodeElement);
		nodeElement.setAttribute("Name", "DELETE_TIME");
		nodeElement.setAttribute("Value", "sysdate");

		Element outputEle = DynamicDAO.UpdateModel(Element, document);
		// The first child of the DAO output is a status element; a Value of "-1" aborts with the
		// DAO's Description.
		Element statusNode1 = (Element) outputEle.getFirstChild();
		if (statusNode1.getAttribute("Value").equals("-1")) {
			throw new AppException(statusNode1.getAttribute("Description"));
		}
		// 写入操作日志到数据库
		String DisplayName = GetDisplayNameValue.GetDiasplayValue(objType,
				strId);
		// The log is written only after the update did not report -1. It uses action code "3", the
		// object type and id, and the display name looked up for them.
		WriteLog.write2Log(m_MachineIp, m_StaffId, "3", objType, strId,
				DisplayName, "", "");
	}

	/**
	 * Handles every child whose tag equals strExec, ignoring case. The child's Type attribute
	 * selects the handling: "1" builds a table query or update, "2" runs configured SQL, "3" runs
	 * another handler class, and any other value is skipped silently. In Condition mode a status
	 * Value other than "0" throws the entry's Description.
	 */
	private void Exec(String strExec, NodeList nodesElement, String strType,
			String strTypeId) throws XMLDocException, AppException {
		Element nodeElement;
		Element nodesField, pField;
		Element statusNode1;
		Element outputEle;
		NodeList nodes;
		nodeElement = null;
		nodesField = null;
		nodes = null;
		String strT = null;
		String strId = null;
		String strTable = null;
		String strKeyId = null;
		String type = null;
		String strSql = null;
		Document document = getDOM();
		for (int j = 0; j < nodesElement.getLength(); j++) {
			if (nodesElement.item(j).getNodeType() != (short) 1) {
				continue;
			}
			nodeElement = (Element) nodesElement.item(j);
			strT = nodeElement.getTagName();
			if (strT.compareToIgnoreCase(strExec) != 0) {
				continue;
			}
			strId = nodeElement.getAttribute("Type");
			// strId first holds the entry's Type. It is overwritten below with Compare or field
			// values only after the branch has already been chosen.
			if (strId.compareToIgnoreCase("1") == 0) {// Element
				strTable = nodeElement.getAttribute("Table");
				strKeyId = nodeElement.getAttribute("KeyId");
				strT = nodeElement.getAttribute("Description");
				Element tblNodeElement = document.createElement("Table");
				tblNodeElement.setAttribute("Name", strTable);
				Element fieldElement = document.createElement("Fields");
				tblNodeElement.appendChild(fieldElement);
				nodes = nodeElement.getChildNodes();
				for (int i = 0; i < nodes.getLength(); i++) {
					if (nodes.item(i).getNodeType() != (short) 1) {
						continue;
					}
					pField = (Element) nodes.item(i);
					String strValue = pField.getAttribute("Value");
					type = pField.getAttribute("KeyId");
					strId = pField.getAttribute("Compare");

					// The exact value "***" (any case) stands for the id being deleted; for
					// example Value="***" with id 193 becomes 193.
					if (strValue.compareToIgnoreCase("***") == 0)
						strValue = strTypeId;
					// An empty Compare defaults to "=".
					if (strId.length() == 0)
						strId = "=";
					Element nodeElement2 = document.createElement("Field");
					fieldElement.appendChild(nodeElement2);
					nodeElement2.setAttribute("Name", type);
					nodeElement2.setAttribute("Value", strValue);
					nodeElement2.setAttribute("Type", "java.lang.String");
					nodeElement2.setAttribute("Condition", strId);
					// In LinkDelete mode every configured field is marked Output="N".
					if (strExec.compareToIgnoreCase("Condition") != 0) {
						nodeElement2.setAttribute("Output", "N");
					}
				}
				if (strExec.compareToIgnoreCase("Condition") == 0) { // 查询
					outputEle = DynamicDAO.QueryModel(tblNodeElement, document);
				} else { // 更新删除
					// LinkDelete adds the same DELETE_STATE "1" and DELETE_TIME update fields that
					// Delete uses, with no Condition attribute.
					Element nodeElement1 = document.createElement("Field");
					fieldElement.appendChild(nodeElement1);
					nodeElement1.setAttribute("Name", "DELETE_STATE");
					nodeElement1.setAttribute("Value", "1");
					nodeElement1.setAttribute("Type", "java.lang.String");

					nodeElement1 = document.createElement("Field");
					fieldElement.appendChild(nodeElement1);
					nodeElement1.setAttribute("Name", "DELETE_TIME");
					nodeElement1.setAttribute("Value", "SYSDATE");
					outputEle = DynamicDAO.UpdateModel(tblNodeElement, document);
					// 记录操作日志
					NodeList nodelist = null;
					// The same Table element is passed to QuickSearchObjAttr after the update.
					// Each child of its result is cast to Element and logged with its Objtype, its
					// Keyfieldvalue and the looked-up display name.
					nodelist = QuickSearchObjAttr
							.FindTableTypeKeyFieldId(tblNodeElement)
							.getChildNodes();
					for (int k = 0; k < nodelist.getLength(); k++) {
						Element nodeElement9 = (Element) nodelist.item(k);
						String strObjtype = nodeElement9
								.getAttribute("Objtype");
						String strKeyfieldvalue = nodeElement9
								.getAttribute("Keyfieldvalue");
						String strDisplayValue = GetDisplayNameValue
								.GetDiasplayValue(strObjtype, strKeyfieldvalue);
						WriteLog.write2Log(m_MachineIp, m_StaffId, "3",
								strObjtype, strKeyfieldvalue, strDisplayValue,
								"", "");

					}
				}
				// The same status check applies to both the query and the update result.
				statusNode1 = (Element) outputEle.getFirstChild();
				if (statusNode1.getAttribute("Value").equals("-1")) {
					throw new AppException(statusNode1
							.getAttribute("Description"));
				}
				// For a Condition, any status other than exactly "0" blocks the delete, using the
				// entry's Description as the error message.
				if (strExec.compareToIgnoreCase("Condition") == 0
						&& !statusNode1.getAttribute("Value").equals("0")) {
					throw new AppException(strT);
				}
			} else if (strId.compareToIgnoreCase("2") == 0) {// SQL
				strSql = nodeElement.getAttribute("Sql");
				strT = nodeElement.getAttribute("Description");
				// SQL parameters carry only Value and Type, no Name, and are added in child order.
				Element fieldElement = document.createElement("Fields");
				nodes = nodeElement.getChildNodes();
				for (int i = 0; i < nodes.getLength(); i++) {
					if (nodes.item(i).getNodeType() != (short) 1) {
						continue;
					}
					nodesField = (Element) nodes.item(i);
					strId = nodesField.getAttribute("Value");
					if (strId.compareToIgnoreCase("***") == 0)
						strId = strTypeId;
					Element nodeElement2 = document.createElement("Field");
					fieldElement.appendChild(nodeElement2);
					nodeElement2.setAttribute("Value", strId);
					// "".getClass().getName() yields java.lang.String, the same type string used
					// by the other branches.
					nodeElement2.setAttribute("Type", "".getClass().getName());
				}
				outputEle = DynamicDAO.ExecuteSQLModel(strSql, fieldElement,
						document);
				statusNode1 = (Element) outputEle.getFirstChild();
				if (statusNode1.getAttribute("Value").equals("-1")) {
					throw new AppException(statusNode1
							.getAttribute("Description"));
				}
				if (strExec.compareToIgnoreCase("Condition") == 0
						&& !statusNode1.getAttribute("Value").equals("0")) {
					throw new AppException(strT);
				}
			} else if (strId.compareToIgnoreCase("3") == 0) { // Class
				// The Class attribute names the handler to run. Its request XML comes from CDATA
				// children (node type 4); when there are several, the last one wins.
				strTable = nodeElement.getAttribute("Class");
				CDATASection cs = null;
				String strClass = null;
				nodes = nodeElement.getChildNodes();
				for (int i = 0; i < nodes.getLength(); i++) {
					if (nodes.item(i).getNodeType() != (short) 4) {
						continue;
					}
					cs = (CDATASection) nodes.item(i);
					strClass = cs.getData();
					// Only the first "***" is replaced; for example <A Id='***'/> with id 193
					// becomes <A Id='193'/>.
					int iIndex = strClass.indexOf("***");
					if (iIndex != -1) {
						StringBuffer sb = new StringBuffer(strClass.substring(
								0, iIndex));
						sb.append(strTypeId);
						sb.append(strClass.substring(iIndex + 3, strClass
								.length()));
						strClass = sb.toString();
					}
				}
				BuizLogicHandler obj = null;
				try {
					// The class is loaded with this class's loader and built through its
					// no-argument constructor. Any failure, including a class that is not a
					// BuizLogicHandler, becomes outdoors_error24.
					ClassLoader cl = this.getClass().getClassLoader();
					obj = (BuizLogicHandler) cl.loadClass(strTable)
							.newInstance();
				} catch (Exception e) {
					throw new AppException(outdoors_error24);
				}
				System.out.println(strClass);
				// Only exceptions thrown by the nested handler stop the delete; its output content
				// is not read here, and no Condition status applies to this branch.
				obj.init(new DOMDataBusImpl(strClass), null, null);
				obj.processBuiz();
			}
		}
	}

	/**
	 * Builds a request with an Operation root carrying Staffid and Machineip and one Obj child. It
	 * runs the handler on a fresh data bus and prints the resulting output XML.
	 */
	public static void main(String[] args) {
		String requestStr = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"

		+ "<Operation><Obj Type = \"600\" Value=\"000106000000000000025332\"/></Operation>";
		String requestStr1 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"

		+ "<Operation  Staffid=\"321\" Machineip=\"10.40.50.105\"><Obj Type = \"3519\" Value=\"193\"/></Operation>";
		try {
			DeleteOnCondition deleter = new DeleteOnCondition();
			DOMDataBusImpl dataBus = new DOMDataBusImpl(requestStr1);
			deleter.init(dataBus, null, null);
			deleter.processBuiz();
			System.out.println(dataBus.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
