/*
 * Answers a queryRelate request with the active address segments linked to one equipment resource.
 * processBuiz reads the resource type and id, UpEqpSubAddr runs one join query and turns each row
 * into an EqpAddressUnionVO, and processBuiz writes that list as Row elements under
 * Outputs/Output/Data. The dao field is created with the object and released both in
 * UpEqpSubAddr's finally block and again once the query returns.
 */
package com.talletia.resmaster.pipeline.business.space;

import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysdefinedquery.eqpaddressunion.model.EqpAddressUnionVO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class QueEqpRelatAddr extends BuizLogicHandler implements
		PipeLineConstants {
	BasicDAO dao = new BasicDAO();

	public void processBuiz() throws AppException, XMLDocException {
		Debug.println("SpaceAddressBuiz`s processBuiz is beging");
		Element inputElem = (Element) getInputContent();
		// Action and Params are found by tag name anywhere under the input, and only the first of
		// each is used.
		Element action = (Element) inputElem.getElementsByTagName("Action")
				.item(0);
		String actionName = action.getAttribute("Name");

		Element params = (Element) inputElem.getElementsByTagName("Params")
				.item(0);
		String resTypeId = "";
		String resId = "";
		ArrayList list = null;
		if (actionName.equals("queryRelate")) {

			// The parameters are read by position, not by their Name attribute: the first child
			// gives the resource type id and the second the resource id, so both must be elements
			// in that order.
			resTypeId = ((Element) params.getChildNodes().item(0))
					.getAttribute("Value");
			resId = ((Element) params.getChildNodes().item(1)).getAttribute("Value");

			list = UpEqpSubAddr(resTypeId, resId);
			// UpEqpSubAddr returns null only when the query fails and an empty list when nothing
			// matches, so only a failure raises AppException while zero rows still produce an
			// answer.
			if (list == null) {
				throw new AppException("查询设备关联地址失败！");
			}
		} else {
			throw new AppException("操作名不正确！");
		}

		dao.cleanUp();

		System.out.println("QueryOptSect finish!");

		Document DOM = this.getDOM();
		Node output = DOM.createElement("Outputs");
		Element out = DOM.createElement("Output");
		output.appendChild(out);
		Element erroFlag = DOM.createElement("ErrorFlag");
		out.appendChild(erroFlag);
		// The ErrorFlag Value carries the row count rather than a status flag; for example, it is
		// 0 when the resource has no active address links.
		erroFlag.setAttribute("Value", Integer.toString(list.size()));
		erroFlag.setAttribute("Description", outdoors_error20);
		// 创建根节点、表节点、列节点
		Element data = DOM.createElement("Data");// 数据
		out.appendChild(data);

		// 创建TABLE内容
		for (int i = 0; i < list.size(); i++) {
			EqpAddressUnionVO vo = (EqpAddressUnionVO) list.get(i);

			// Each VO becomes one Row of six Field elements, each of which names its value in the
			// Name attribute.
			Element row = DOM.createElement("Row");
			data.appendChild(row);

			Element field1 = DOM.createElement("Field");
			row.appendChild(field1);
			field1.setAttribute("Name", "SEGM_TYPE_ID"); // 地址类型
			field1.setAttribute("Value", vo.strSegmTypeID);

			Element field2 = DOM.createElement("Field");
			row.appendChild(field2);
			field2.setAttribute("Name", "SEGM_TYPE"); // 地址类型
			field2.setAttribute("Value", vo.strSegmType);

			Element field3 = DOM.createElement("Field");
			row.appendChild(field3);
			field3.setAttribute("Name", "SEGM_ID");
			field3.setAttribute("Value", vo.strSegmID);

			Element field4 = DOM.createElement("Field");
			row.appendChild(field4);
			field4.setAttribute("Name", "SEGM_NAME");
			field4.setAttribute("Value", vo.strSegmName);

			Element field5 = DOM.createElement("Field");
			row.appendChild(field5);
			field5.setAttribute("Name", "SEGM_NO");
			field5.setAttribute("Value", vo.strSegmNO);

			Element field6 = DOM.createElement("Field");
			row.appendChild(field6);
			field6.setAttribute("Name", "SEGM_STAND_NAME");
			field6.setAttribute("Value", vo.strSegmStandName);

		}
		setOutputContent(output);

	}

	// 查询设备关联的地址
	private ArrayList UpEqpSubAddr(String ID, String ResId) {
		ArrayList eqpsubaddrList = new ArrayList();
		EqpAddressUnionVO eqpAddrvo = null;
		ResultSet resultEqpSegm = null;
		try {
			String sqlStr = "";
			// Both the link and the segment must have DELETE_STATE '0'. The (+) outer join on
			// PUB_RESTRICTION keeps a row whose address type has no matching entry, and DESC_CHINA
			// is then null.
			sqlStr = new StringBuffer()
					.append(
							"SELECT A.RES_ID,A.RES_TYPE_ID,A.ADDR_SEGM_TYPE, A.ADDR_SEGM_ID,B.SEGM_NAME,B.SEGM_NO,B.STAND_NAME,C.DESC_CHINA FROM ADDR_SEGM_EQP A,ADDR_SEGM B, PUB_RESTRICTION C ")
					.append(" WHERE A.RES_ID ='").append(escapeSql(ResId)).append(
							"'AND A.RES_TYPE_ID='").append(escapeSql(ID))
					.append(
							"' AND A.ADDR_SEGM_ID = B.SEGM_ID AND A.DELETE_STATE = '0' AND B.DELETE_STATE = '0' AND A.ADDR_SEGM_TYPE = C.SERIAL_NO(+)")
					.toString();
			resultEqpSegm = dao.excuteQuery(sqlStr);
			while (resultEqpSegm.next()) {
				eqpAddrvo = new EqpAddressUnionVO();
				eqpAddrvo.strSegmID = resultEqpSegm.getString("ADDR_SEGM_ID");
				eqpAddrvo.strSegmName = resultEqpSegm.getString("SEGM_NAME");
				eqpAddrvo.strSegmNO = resultEqpSegm.getString("SEGM_NO");
				eqpAddrvo.strSegmTypeID = resultEqpSegm.getString("ADDR_SEGM_TYPE");
				eqpAddrvo.strSegmType = resultEqpSegm.getString("DESC_CHINA");
				eqpAddrvo.strSegmStandName = resultEqpSegm
						.getString("STAND_NAME");
				eqpsubaddrList.add(eqpAddrvo);
			}
			resultEqpSegm.close();
		} catch (Exception e) {
			// Any failure, including one while reading rows, discards the partial list and returns
			// null.
			e.printStackTrace();
			return null;
		} finally {
			dao.cleanUp();
		}
		return eqpsubaddrList;
	}

	// 转义SQL字符串常量中的单引号
	private static String escapeSql(String value) {
		// Doubling single quotes keeps each value inside its SQL literal; null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Runs a sample queryRelate request for resource type 803 and prints the output XML.
	 */
	public static void main(String[] args) {
		String reqXML = "<?xml version='1.0' encoding='GB2312'?>"
				+ "<Objectaction><Action Name='queryRelate'>"
				+ "<Params><Param Name='RES_TYPE_ID' Value='803'/>"
				+ "<Param Name='RES_ID' Value='000108030000000000153789'/></Params></Action></Objectaction>";

		Debug.println(reqXML);

		try {
			QueEqpRelatAddr buiz = new QueEqpRelatAddr();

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
