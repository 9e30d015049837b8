/*
 * Handles a request to soft-delete links between equipment and address segments. processBuiz reads
 * the action element, and when its name matches, doDeleteEqpAddr marks one ADDR_SEGM_EQP row per
 * child element as deleted by setting DELETE_STATE to '1'. The dao field is created in processBuiz
 * and used by doDeleteEqpAddr, so doDeleteEqpAddr needs processBuiz to have set it first. The
 * answer is an Output element holding one ErrorFlag: Value 1 on success, -1 when an update fails
 * or the action name does not match.
 */
package com.talletia.resmaster.pipeline.business.space;

import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DeleteEqpAddrUnion extends BuizLogicHandler implements PipeLineConstants {

	BasicDAO dao = null;

	public void processBuiz() throws AppException, XMLDocException {

		Debug.println("SpaceAddressBuiz`s processBuiz is beging");

		Element inputElem = (Element) getInputContent();
		Element input = (Element) inputElem.getFirstChild();
		Document DOM = getDOM();
		Node output = null;
		Element deleteRoot;

		String name = XMLDocUtils.getAttribute(input, "name", false);
		String staffId = XMLDocUtils.getAttribute(input, "staffid", false);
		String machineip = XMLDocUtils.getAttribute(input, "machineip", false);

		NodeList addList = input.getChildNodes();

		dao = new BasicDAO();

		// Only the action name deleteeqpaddrunion, in any letter case, runs the updates; any other
		// name answers -1 with error2 and changes no rows.
		if (name.compareToIgnoreCase("deleteeqpaddrunion") == 0) {

			if (doDeleteEqpAddr(addList, staffId)) {
				output = DOM.createElement("Output");
				deleteRoot = DOM.createElement("ErrorFlag");
				output.appendChild(deleteRoot);
				deleteRoot.setAttribute("Value", "1");
				deleteRoot.setAttribute("Description", PipeLineConstants.okInfo);

			}

			else {
				output = DOM.createElement("Output");
				deleteRoot = DOM.createElement("ErrorFlag");
				output.appendChild(deleteRoot);
				deleteRoot.setAttribute("Value", "-1");
				deleteRoot.setAttribute("Description",
						PipeLineConstants.error1);
			}
		}

		else {
			output = DOM.createElement("Output");
			deleteRoot = DOM.createElement("ErrorFlag");
			output.appendChild(deleteRoot);
			deleteRoot.setAttribute("Value", "-1");
			deleteRoot.setAttribute("Description", PipeLineConstants.error2);

		}

		dao.cleanUp();

		setOutputContent(output);
	}

	// 删除地址关联
	public boolean doDeleteEqpAddr(NodeList param, String staffId)
			throws XMLDocException {
		// The two lists keep each addrid at the same index as its resid, so the second loop can
		// pair them; the sample in main has one param element and so gives one UPDATE.
		ArrayList nodeList_SegmID = new ArrayList();
		ArrayList nodeList_ResId = new ArrayList();
		String sqlStr = "";
	
		int length = param.getLength();

		for (int i = 0; i < length; i++) {
			// Each child node is cast to Element, so the action must hold only param elements.
			Element addElement = (Element) param.item(i);
			String ADDR_SEGM_ID = XMLDocUtils.getAttribute(addElement,
					"addrid", false);
			String RES_ID = XMLDocUtils.getAttribute(addElement, "resid", false);
			nodeList_SegmID.add(ADDR_SEGM_ID);
			nodeList_ResId.add(RES_ID);
		}
		for (int i = 0; i < nodeList_SegmID.size(); i++) {

			// Only links still at DELETE_STATE '0' are matched, so a pair that is already deleted
			// changes nothing; the update result is not inspected, so only an exception counts as
			// failure.
			sqlStr = new StringBuffer()
					.append(
							"UPDATE ADDR_SEGM_EQP A SET A.DELETE_STATE='1',A.DELETE_TIME=SYSDATE,  A.MODIRY_DATE=SYSDATE WHERE A.ADDR_SEGM_ID='")
					.append(escapeSql((String) nodeList_SegmID.get(i))).append("' AND A.RES_ID='")
					.append(escapeSql((String) nodeList_ResId.get(i))).append("' AND A.DELETE_STATE='0'").toString();
			
			try {
				dao.excuteUpdate(sqlStr);
			} catch (Exception e) {
				return false;
			}

		}
		return true;
	}

	// 转义SQL字符串常量中的单引号
	private static String escapeSql(String value) {
		// Doubling each single quote keeps the value inside its SQL literal, so a'b becomes a''b;
		// null stays null, and StringBuffer.append then writes the text null into the SQL.
		return value == null ? null : value.replace("'", "''");
	}

	
	public static void main(String[] args) {
		String reqXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<objectaction><action name=\"deleteeqpaddrunion\" machineip=\"10.42.32.65\" staffid=\"106\">"
				+ "<param addrid=\"000102140000000000133329\" resid=\"000108030000000000152203\"/>"
				+ "</action></objectaction>";

		Debug.println(reqXML);

		try {
			DeleteEqpAddrUnion buiz = new DeleteEqpAddrUnion();
			DOMDataBusImpl busImp = new DOMDataBusImpl(reqXML);
			buiz.init(busImp, null, null);
			buiz.processBuiz();

			Debug.println(busImp.outputToXML());
			System.out.println(busImp.outputToXML());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
