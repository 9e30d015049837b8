/*
 * Handles deletion of routes and cable roads by setting DELETE_STATE on their rows through
 * DynamicDAO. processBuiz serves one request: it reads a route type, id and section, clears the
 * pairwise links along the route through DeleteConnAtRouteDel.Excute, and marks the PUB_ROUTE
 * rows. For types 706 and 818 it also marks the matching pair-router rows. DeleteCBLRoad handles a
 * whole road: it deals with the road's client resources, then for each link from CBL_PAIR_LINK it
 * clears route links and marks router and link rows, and finally it marks the CBL_ROAD row.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DeleteLinkRoute extends BuizLogicHandler {
	/**
	 * Expects the input to hold at least three Field elements, in the order type, id, section. A
	 * shorter input causes a NullPointerException at getAttribute, which nothing here catches.
	 */
	public void processBuiz() throws AppException, XMLDocException {
		Element element = (Element) getInputContent();
		String linkTable = "";
		String sDate = "";
		// 获取格式<Field Value="706"></Field><Field Value="路由ID"></Field>
		// <Field Value="0"></Field>
		String routeTypeId = ((Element) element.getElementsByTagName("Field")
				.item(0)).getAttribute("Value");
		String routeId = ((Element) element.getElementsByTagName("Field")
				.item(1)).getAttribute("Value");
		String routeSect = ((Element) element.getElementsByTagName("Field")
				.item(2)).getAttribute("Value");
		// 删除路由内主附比连接关系
		DeleteConnAtRouteDel.Excute(routeTypeId, routeId, routeSect, false);
		// The stamp is built as year-month-day with no zero padding; in this method it is used
		// only as DELETE_TIME on the pair-router update.
		GregorianCalendar now = new GregorianCalendar();
		int date = now.get(Calendar.DATE);
		int month = now.get(Calendar.MONTH) + 1;
		int year = now.get(Calendar.YEAR);
		sDate = (new StringBuffer()).append(Integer.toString(year)).append("-")
				.append(Integer.toString(month)).append("-").append(
						Integer.toString(date)).toString();
		// Excute has already run at this point. It reads PUB_ROUTE rows still at DELETE_STATE 0,
		// so it has to come before the update below changes DELETE_STATE on those same rows.
		Document document = getDOM();
		Element rootEl = document.createElement("Table");
		rootEl.setAttribute("Name", "PUB_ROUTE");

		Element updateEl = document.createElement("Fields");
		Element element2 = document.createElement("Field");
		updateEl.appendChild(element2);
		rootEl.appendChild(updateEl);
		element2.setAttribute("Name", "ROUTE_TYPE_ID");
		element2.setAttribute("Output", "N");
		element2.setAttribute("Value", routeTypeId);
		element2.setAttribute("Condition", "=");

		Element element3 = document.createElement("Field");
		updateEl.appendChild(element3);
		element3.setAttribute("Name", "ROUTE_ID");
		element3.setAttribute("Output", "N");
		element3.setAttribute("Value", routeId);
		element3.setAttribute("Type", "java.lang.String");
		element3.setAttribute("Condition", "=");

		Element element4 = document.createElement("Field");
		updateEl.appendChild(element4);
		element4.setAttribute("Name", "ROUTE_SECT");
		element4.setAttribute("Output", "N");
		element4.setAttribute("Value", routeSect);
		element4.setAttribute("Condition", "=");

		// disconnect
		Element element5 = document.createElement("Field");
		updateEl.appendChild(element5);
		// DELETE_STATE appears twice: once with Value "1" and no Condition, and once with Value
		// "0" and Condition "=" next to the key fields. The second one limits the update to rows
		// still at 0.
		element5.setAttribute("Name", "DELETE_STATE");
		element5.setAttribute("Output", "N");
		element5.setAttribute("Value", "1");
		element5.setAttribute("Type", "java.lang.String");

		Element element6 = document.createElement("Field");
		updateEl.appendChild(element6);
		element6.setAttribute("Name", "DELETE_STATE");
		element6.setAttribute("Output", "N");
		element6.setAttribute("Value", "0");
		element6.setAttribute("Type", "java.lang.String");
		element6.setAttribute("Condition", "=");
		Element result = DynamicDAO.UpdateModel(rootEl, document);
		System.out.println(result);
		// The PUB_ROUTE update result becomes the output. For 706 and 818, setOutputContent is
		// called again below with the pair-router result.
		setOutputContent(result);

		// 706、818时删除拆链关系拆路由
		if (routeTypeId.equals("706"))
			linkTable = "OPT_PAIR_ROUTER";
		else if (routeTypeId.equals("818"))
			linkTable = "CBL_PAIR_ROUTER";
		// This repeats the two type tests above, so linkTable is always set inside the block;
		// other route types skip it, and linkTable stays empty and unused.
		if (routeTypeId.equals("818") || routeTypeId.equals("706")) {
			Document document1 = getDOM();
			Element element1 = document1.createElement("Table");
			element1.setAttribute("Name", linkTable);

			Element element16 = document1.createElement("Fields");
			Element element17 = document1.createElement("Field");
			element16.appendChild(element17);
			element1.appendChild(element16);
			element17.setAttribute("Name", "LINK_ID");
			element17.setAttribute("Output", "N");
			// The route id is matched against LINK_ID in the pair-router table.
			element17.setAttribute("Value", routeId);
			element17.setAttribute("Type", "java.lang.String");
			element17.setAttribute("Condition", "=");

			Element element18 = document1.createElement("Field");
			element16.appendChild(element18);
			element18.setAttribute("Name", "DELETE_STATE");
			element18.setAttribute("Output", "N");
			element18.setAttribute("Value", "1");
			element18.setAttribute("Type", "java.lang.String");

			Element element19 = document1.createElement("Field");
			element16.appendChild(element19);
			element19.setAttribute("Name", "DELETE_TIME");
			element19.setAttribute("Output", "N");
			element19.setAttribute("Value", sDate);
			element19.setAttribute("Type", "java.lang.String");

			Element element20 = document1.createElement("Field");
			element16.appendChild(element20);
			element20.setAttribute("Name", "DELETE_STATE");
			element20.setAttribute("Output", "N");
			element20.setAttribute("Value", "0");
			element20.setAttribute("Type", "java.lang.String");
			element20.setAttribute("Condition", "=");
			Element result1 = DynamicDAO.UpdateModel(element1, document1);
			System.out.println(result1);
			setOutputContent(result1);
		}
	}

	// 获取拆链关系
	public static Vector GetPairLinkByRoad(String roadId) {
		// Collects the LINK_ID values of live CBL_PAIR_LINK rows for roadId, reading field 1 of
		// each row. On any exception it returns what was gathered so far, which may be an empty
		// vector, never null.
		Vector roadAry = new Vector();
		try {
			Document qryDom = XMLDocUtils.createDocument();
			Element queryEl = qryDom.createElement("Table");
			queryEl.setAttribute("Name", "CBL_PAIR_LINK");

			Element queryFieldsEl = qryDom.createElement("Fields");
			Element queryFieldEl = qryDom.createElement("Field");
			queryFieldsEl.appendChild(queryFieldEl);
			queryEl.appendChild(queryFieldsEl);
			queryFieldEl.setAttribute("Name", "CBL_ROAD_ID");
			queryFieldEl.setAttribute("Value", roadId);
			queryFieldEl.setAttribute("Type", "java.lang.String");
			queryFieldEl.setAttribute("Condition", "=");

			Element queryFieldEl1 = qryDom.createElement("Field");
			queryFieldsEl.appendChild(queryFieldEl1);
			// LINK_ID has neither an Output nor a Condition attribute, unlike the fields around
			// it; it is the value read back from each row below.
			queryFieldEl1.setAttribute("Name", "LINK_ID");

			Element queryFieldEl2 = qryDom.createElement("Field");
			queryFieldsEl.appendChild(queryFieldEl2);
			queryFieldEl2.setAttribute("Name", "DELETE_STATE");
			queryFieldEl2.setAttribute("Output", "N");
			queryFieldEl2.setAttribute("Value", "0");
			queryFieldEl2.setAttribute("Type", "java.lang.String");
			queryFieldEl2.setAttribute("Condition", "=");

			Element xmlnode = DynamicDAO.QueryModel(queryEl, qryDom);
			System.out.println(xmlnode);
			Element ele = (Element) xmlnode.getElementsByTagName("Data").item(
					0);
			// The bound counts Row elements under the first Data element, while each row is
			// fetched by index from the whole result.
			for (int i = 0; i < ele.getElementsByTagName("Row").getLength(); i++) {
				Element xmlelement = (Element) xmlnode.getElementsByTagName(
						"Row").item(i);
				Element xmlfi = (Element) xmlelement.getElementsByTagName(
						"Field").item(1);
				roadAry.add(xmlfi.getAttribute("Value"));
			}
			return roadAry;
		} catch (Exception ex) {

			ex.printStackTrace();
		}
		return roadAry;
	}

	/**
	 * Marks the CBL_PAIR_ROUTER rows and then the CBL_PAIR_LINK row for linkId, using the same
	 * DELETE_STATE pattern as processBuiz. Both requests are built in one document. If the first
	 * update throws, the second is not attempted, and the error is only printed.
	 */
	private static void DelRoute(String linkId) {
		GregorianCalendar now = new GregorianCalendar();
		int date = now.get(Calendar.DATE);
		int month = now.get(Calendar.MONTH) + 1;
		int year = now.get(Calendar.YEAR);
		String sDate = (new StringBuffer()).append(Integer.toString(year)).append("-")
							.append(Integer.toString(month)).append("-")
							.append(Integer.toString(date)).toString();
		try {
			Document document = XMLDocUtils.createDocument();
			Element element = document.createElement("Table");
			element.setAttribute("Name", "CBL_PAIR_ROUTER");

			Element element1 = document.createElement("Fields");
			Element element2 = document.createElement("Field");
			element1.appendChild(element2);
			element.appendChild(element1);
			element2.setAttribute("Name", "LINK_ID");
			element2.setAttribute("Output", "N");
			element2.setAttribute("Value", linkId);
			element2.setAttribute("Condition", "=");

			Element element3 = document.createElement("Field");
			element1.appendChild(element3);
			element3.setAttribute("Name", "DELETE_STATE");
			element3.setAttribute("Output", "N");
			element3.setAttribute("Value", "1");
			element3.setAttribute("Type", "java.lang.String");

			Element element4 = document.createElement("Field");
			element1.appendChild(element4);
			element4.setAttribute("Name", "DELETE_STATE");
			element4.setAttribute("Output", "N");
			element4.setAttribute("Value", "0");
			element4.setAttribute("Type", "java.lang.String");
			element4.setAttribute("Condition", "=");
			Element result = DynamicDAO.UpdateModel(element, document);
			System.out.println(result);

			// 删除拆链关系
			Element element5 = document.createElement("Table");
			// The second request reuses the same document with a new Table element, so the link
			// row is marked only after its router rows.
			element5.setAttribute("Name", "CBL_PAIR_LINK");

			Element element6 = document.createElement("Fields");
			Element element7 = document.createElement("Field");
			element6.appendChild(element7);
			element5.appendChild(element6);
			element7.setAttribute("Name", "LINK_ID");
			element7.setAttribute("Output", "N");
			element7.setAttribute("Value", linkId);
			element7.setAttribute("Condition", "=");

			Element element8 = document.createElement("Field");
			element6.appendChild(element8);
			element8.setAttribute("Name", "DELETE_STATE");
			element8.setAttribute("Output", "N");
			element8.setAttribute("Value", "1");
			element8.setAttribute("Type", "java.lang.String");

			Element element9 = document.createElement("Field");
			element6.appendChild(element9);
			element9.setAttribute("Name", "DELETE_STATE");
			element9.setAttribute("Output", "N");
			element9.setAttribute("Value", "0");
			element9.setAttribute("Type", "java.lang.String");
			element9.setAttribute("Condition", "=");
			Element result1 = DynamicDAO.UpdateModel(element5, document);
			System.out.println(result1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Marks the CBL_ROAD row for roadId with the same DELETE_STATE pattern. DeleteCBLRoad calls it
	 * last, after every link of the road has been handled, and errors are only printed.
	 */
	public static void DelRoad(String roadId) {
		GregorianCalendar now = new GregorianCalendar();
		int date = now.get(Calendar.DATE);
		int month = now.get(Calendar.MONTH) + 1;
		int year = now.get(Calendar.YEAR);
		String sDate = (new StringBuffer()).append(Integer.toString(year)).append("-")
							.append(Integer.toString(month)).append("-")
							.append(Integer.toString(date)).toString();
		try {
			Document document = XMLDocUtils.createDocument();
			Element element = document.createElement("Table");
			element.setAttribute("Name", "CBL_ROAD");

			Element element1 = document.createElement("Fields");
			Element element2 = document.createElement("Field");
			element1.appendChild(element2);
			element.appendChild(element1);
			element2.setAttribute("Name", "CBL_ROAD_ID");
			element2.setAttribute("Output", "N");
			element2.setAttribute("Value", roadId);
			element2.setAttribute("Condition", "=");

			Element element3 = document.createElement("Field");
			element1.appendChild(element3);
			element3.setAttribute("Name", "DELETE_STATE");
			element3.setAttribute("Output", "N");
			element3.setAttribute("Value", "1");
			element3.setAttribute("Type", "java.lang.String");

			Element element4 = document.createElement("Field");
			element1.appendChild(element4);
			element4.setAttribute("Name", "DELETE_STATE");
			element4.setAttribute("Output", "N");
			element4.setAttribute("Value", "0");
			element4.setAttribute("Type", "java.lang.String");
			element4.setAttribute("Condition", "=");
			Element result = DynamicDAO.UpdateModel(element, document);
			System.out.println(result);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Removes one cable road in a fixed order: the state call and service-number refill for client
	 * resources, then route links for each pair link, then router and link rows, then the road
	 * row. An exception in the first phase returns at once, so nothing is marked deleted. The
	 * later helpers catch their own errors, so the remaining steps still run if one of them fails.
	 */
	public static void DeleteCBLRoad(String typeId, String roadId) {
		try {
			// The request is an XML string with three Fields in order: a fixed code, roadId, and a
			// second fixed code.
			SetState.SetOptState("<?xml version=\"1.0\" encoding=\"GB2312\"?>"
					+ "<Fields><Field Value=\"819\" Type=\"java.lang.String\"/>"
					+ "<Field Value=\"" + roadId + "\" Type=\"java.lang.String\"/>"
					+ "<Field Value=\"170001\" Type=\"java.lang.String\"/>"
					+ "</Fields>");

			String sRoadCond = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields>"
					+ "<Field Value=\"" + roadId + "\" Type=\"java.lang.String\"/>"
					+ "</Fields>";
			String sClientRes = "";
			// typeId must parse as an int; otherwise NumberFormatException ends the method through
			// the catch below. Only case 3 and case 1 run a query. Any other case leaves
			// sClientRes empty, so the row scan is skipped.
			int caseType = RemoveEqp.ClassifyCaseType(Integer
					.parseInt(typeId));
			switch (caseType) {
			// 局域网
			case 3:
				sClientRes = RoadConfigResult.QueryForLAN(sRoadCond);
				break;
			// 接入网
			case 1:
				sClientRes = RoadConfigResult.Query(sRoadCond);
				break;
			default:
			}
			if (sClientRes.length() > 0) {
			Element xmlnode = XMLDocUtils.fromXML(sClientRes, false).getDocumentElement();
			Element ele = (Element) xmlnode.getElementsByTagName("Data").item(0);
			for (int i = 0; i < ele.getElementsByTagName("Row").getLength(); i++) {
				Element xmlelement = (Element) xmlnode.getElementsByTagName("Row").item(i);
				// Field 1 of each row is read as a resource type id and field 2 as its id. Only
				// types 2813, 904 and 2415 are passed on to FillServiceNumIntoPort, with an empty
				// string as the third argument.
				String typeID = ((Element) xmlelement.getElementsByTagName("Field").item(1)).getAttribute("Value");
				String id = ((Element) xmlelement.getElementsByTagName("Field").item(2)).getAttribute("Value");
				// 根据当前服务端型号填写新的电话号码
				if (typeID.equals("2813") || typeID.equals("904") || typeID.equals("2415"))
					FillTelNumIntoPort.FillServiceNumIntoPort(typeID,id,"");
			}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		// The link list is read once, before DelRoute changes DELETE_STATE on CBL_PAIR_LINK, the
		// column GetPairLinkByRoad filters on. An empty list skips both loops and goes straight to
		// DelRoad.
		Vector roadAry = GetPairLinkByRoad(roadId);
		// Every link first runs Excute as route type 818, section 0, with bElectric false; all of
		// these finish before any DelRoute call starts.
		for (int i = 0; i < roadAry.size(); i++) {
			String linkid = (String) roadAry.get(i);
			// 删除路由内主附比连接关系
			DeleteConnAtRouteDel.Excute("818", linkid, "0", false);
		}
		// 删除拆链关系拆路由
		for (int i = 0; i < roadAry.size(); i++) {
			String linkid = (String) roadAry.get(i);
			DelRoute(linkid);
		}
		// 删除拆线
		DelRoad(roadId);
	}

	/**
	 * Runs DeleteCBLRoad on sample values.
	 */
	public static void main(String[] args) {
		DeleteCBLRoad("30301","000108190000000000002645");
	}
}
