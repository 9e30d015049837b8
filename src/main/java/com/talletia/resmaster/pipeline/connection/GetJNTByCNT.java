/*
 * Forwards a two-value query to the named SQL model "GetJNTByCNT" through DynamicDAO and hands its
 * result back as the handler output. Input is read and output written through the BuizLogicHandler
 * data bus, so init must bind a bus before processBuiz runs.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 根据连接盒id 找到关联的接续盒信息。
 */
public class GetJNTByCNT extends BuizLogicHandler {

	public void processBuiz() throws AppException, XMLDocException {
		Element elementContentToBusiz = (Element) getInputContent();

		Vector<String> tieInIDs = new Vector();
		Vector<String> turnOnIDs = new Vector();
		Vector<String> optPairIDs = new Vector();
		Vector<String> optPairNos = new Vector();
		Vector<String> optSectNos = new Vector();
		Vector<String> opelGrpNos = new Vector();
		Vector<String> opelDisIDs = new Vector();
		// ///////////////////////////////////////////////
		String suitorId, qCondition;
		// 获得前台传入的进行过滤的两个参数值
		suitorId = ((Element) elementContentToBusiz.getElementsByTagName(
				"Field").item(0)).getAttribute("Value");
		// The input must hold at least two Field elements. With fewer, item(1) is null and
		// getAttribute throws a NullPointerException out of processBuiz.
		qCondition = ((Element) elementContentToBusiz.getElementsByTagName(
				"Field").item(1)).getAttribute("Value");
		// ///////////////////////////////////////////////
		Element elementContentToDataBus, elementField;

		// Parameters are built on the handler's own DOM and sent in the order they were read,
		// first value then second, both typed java.lang.String.
		Document docContentToDataBus = getDOM();
		elementContentToDataBus = docContentToDataBus.createElement("Fields");
		elementField = docContentToDataBus.createElement("Field");
		elementContentToDataBus.appendChild(elementField);
		elementField.setAttribute("Value", suitorId);
		elementField.setAttribute("Type", "java.lang.String");
		elementField = docContentToDataBus.createElement("Field");
		elementContentToDataBus.appendChild(elementField);
		elementField.setAttribute("Value", qCondition);
		elementField.setAttribute("Type", "java.lang.String");
		System.out.println(elementContentToDataBus);// for debug
		elementContentToDataBus = DynamicDAO.ExecuteSQLModel("GetJNTByCNT",
				elementContentToDataBus, docContentToDataBus);
		System.out.println(elementContentToDataBus);
		// The model's result element becomes the output as is, with no row-count check.
		setOutputContent(elementContentToDataBus);
	}

	public static void main(String[] args) {
		// Stand-alone run: builds a data bus from an inline request whose first Field is empty and
		// second is "aaa", binds it with init, runs processBuiz, then prints the output XML and
		// the elapsed milliseconds.
		String data = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Fields><Field Value=\"\" Type=\"java.lang.String\"/><Field Value=\"aaa\" Type=\"java.lang.String\"/></Fields>";
		try {
			GetJNTByCNT flow = new GetJNTByCNT();
			DOMDataBusImpl ddbi = new DOMDataBusImpl(data);
			flow.init(ddbi, null, null);
			long startTime = System.currentTimeMillis();
			flow.processBuiz();
			System.out.println(ddbi.outputToXML());
			System.out.println(System.currentTimeMillis() - startTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
