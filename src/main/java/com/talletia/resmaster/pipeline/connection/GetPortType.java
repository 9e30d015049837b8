/*
 * Returns a port's port_type_id. processBuiz takes a port ID from the first input Field and
 * queries table rme_port for that port_id with DELETE_STATE = '0', selecting port_type_id. It
 * hands the raw query result on as the handler output. Input and output go through the
 * BuizLogicHandler data bus that init sets up.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 根据端口的id获取该端口的portType_ID
 * 
 */
public class GetPortType extends BuizLogicHandler {
	public void processBuiz() throws AppException, XMLDocException {
		Element elementContentToBusiz = (Element) getInputContent();
		// Only the first input Field is used; an input without any Field throws a
		// NullPointerException here.
		String suitorId = ((Element) elementContentToBusiz.getElementsByTagName("Field")
				.item(0)).getAttribute("Value");
		
		Document docDatabusOutput = getDOM();
		// 输出到动态库
		Element elementDatabusContent = docDatabusOutput.createElement("Table");
		elementDatabusContent.setAttribute("Name", "rme_port");
		Element elementFields = docDatabusOutput.createElement("Fields");
		Element field = docDatabusOutput.createElement("Field");
		elementFields.appendChild(field);
		elementDatabusContent.appendChild(elementFields);
		// 添加where条件。过滤端口id
		field.setAttribute("Name", "port_id");// 查询
		field.setAttribute("Output", "N");// 不显示输出
		field.setAttribute("Value", suitorId);
		field.setAttribute("Type", "java.lang.String");
		field.setAttribute("Condition", "=");

		// port_type_id has neither Condition nor Value, so it is the selected column, while the
		// two Output N fields only filter.
		field = docDatabusOutput.createElement("Field");
		elementFields.appendChild(field);
		field.setAttribute("Name", "port_type_id");// 此处改动查询字段
		field.setAttribute("Type", "java.lang.String");// 查询字段

		// Rows whose DELETE_STATE is not '0' are excluded from the result.
		field = docDatabusOutput.createElement("Field");
		elementFields.appendChild(field);
		field.setAttribute("Name", "DELETE_STATE");// 查询
		field.setAttribute("Output", "N");// 不显示
		field.setAttribute("Value", "0");
		field.setAttribute("Type", "java.lang.String");
		field.setAttribute("Condition", "=");

		Element resultElem2 = DynamicDAO.QueryModel(elementDatabusContent,
				docDatabusOutput);
		System.out.println(resultElem2);
		// No row-count check is made: zero, one or several rows are passed on exactly as
		// QueryModel returned them.
		setOutputContent(resultElem2);// 输出
	}

	public static void main(String[] args) {
		// Test run with one port ID; prints the output XML and the elapsed milliseconds.
		String data = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Fields><Field Value=\"1000103100000000000079735\" Type=\"java.lang.String\"/></Fields>";
		// test for method
		try {
			GetPortType flow = new GetPortType();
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
