/*
 * Looks up the routes for one resource by passing its type code and ID to the QueryRoadByResource
 * SQL model of DynamicDAO. The result set element is returned unchanged as the handler output.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.Collection;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 功能：《根据资源查询路由》
 */
public class QueryRoadByResource extends BuizLogicHandler {

	public void processBuiz() throws AppException, XMLDocException {
		// The first two Field elements anywhere below the input give the resource type and its ID,
		// in that order, and only those two are read.
		Element eleInput = (Element) this.getInputContent();
		NodeList childs = eleInput.getElementsByTagName("Field");
		Vector msg = new Vector();
		Element t = null;
		Collection PPTGroup = new Vector();
		Collection OptSection = new Vector();
		Collection NoPPTGroup = new Vector();
		Collection NoLevelElecSect = new Vector();
		Collection MSElecSect = new Vector();
		Collection ElecSect = new Vector();

		String resType = ((Element) childs.item(0)).getAttribute("Value");
		String resId = ((Element) childs.item(1)).getAttribute("Value");

		Document dom1 = this.getDOM();
		// 输入参数
		Element elementPoint = dom1.createElement("Fields");

		// Field1: resType
		Element fieldElement = dom1.createElement("Field");
		// The type code is passed as a Value alone, while the ID field also gets a Type of
		// java.lang.String.
		elementPoint.appendChild(fieldElement);
		fieldElement.setAttribute("Value", resType);

		// Field2: resId
		Element fieldElement1 = dom1.createElement("Field");
		elementPoint.appendChild(fieldElement1);
		fieldElement1.setAttribute("Value", resId);
		fieldElement1.setAttribute("Type", "java.lang.String");

		System.out.println(elementPoint);
		// 获得结果集元素对象
		Element ResultSet = DynamicDAO.ExecuteSQLModel("QueryRoadByResource",
				elementPoint, dom1);
		System.out.println(ResultSet);

		// The model's result element is handed on as is, with no error flag and no renamed fields.
		this.setOutputContent(ResultSet);
	}

	/**
	 * A sample run for a type-802 resource that prints the output XML and the elapsed
	 * milliseconds.
	 */
	public static void main(String[] args) {
		String xmlStr = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +

				"<Fields><Field Value=\"802\" Type=\"java.lang.String\"/>"
				+ "<Field Value=\"000108020000000006262263\" Type=\"java.lang.String\"/>"
				+ "</Fields>";

		try {
			QueryRoadByResource testobj = new QueryRoadByResource();
			DOMDataBusImpl dataBus = new DOMDataBusImpl(xmlStr);
			testobj.init(dataBus, null, null);
			long t1 = System.currentTimeMillis();
			testobj.processBuiz();
			System.out.println(dataBus.outputToXML());
			long t2 = System.currentTimeMillis();
			System.out.println(t2 - t1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
