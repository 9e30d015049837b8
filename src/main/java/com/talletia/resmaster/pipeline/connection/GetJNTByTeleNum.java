/*
 * Passes one input value to the named SQL model "GetJNTByTeleNo" through DynamicDAO and returns
 * the model's result element as the handler output. Data enters and leaves through the
 * BuizLogicHandler data bus, so init must run first.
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
 * 根据电话号码查询关联的接续盒
 * 
 */
public class GetJNTByTeleNum extends BuizLogicHandler {

	public void processBuiz() throws AppException, XMLDocException {
		Element elementContentToBusiz = (Element) getInputContent();
		Vector<String> tieInIDs = new Vector();
		Vector<String> turnOnIDs = new Vector();
		Vector<String> optPairIDs = new Vector();
		Vector<String> optPairNos = new Vector();
		Vector<String> optSectNos = new Vector();
		Vector<String> opelGrpNos = new Vector();
		Vector<String> opelDisIDs = new Vector();
		/////////////////////////////////////////////////
		String suitorId;
		// Only the first input Field is read and any others are ignored. An input with no Field
		// makes item(0) null, and getAttribute then throws a NullPointerException.
		suitorId = ((Element) elementContentToBusiz.getElementsByTagName("Field")
			.item(0)).getAttribute("Value");

		Element elementContentToDataBus, elementField;

		Document docContentToDataBus = getDOM();
		elementContentToDataBus = docContentToDataBus
				.createElement("Fields");
		// The single parameter carries only a Value attribute; unlike the parameters in
		// GetJNTByCNT, no Type is set.
		elementField = docContentToDataBus.createElement("Field");
		elementContentToDataBus.appendChild(elementField);
		elementField.setAttribute("Value", suitorId);
		System.out.println(elementContentToDataBus);
		
		elementContentToDataBus = DynamicDAO.ExecuteSQLModel(
				"GetJNTByTeleNo", elementContentToDataBus,
				docContentToDataBus);
		System.out.println(elementContentToDataBus);
		// The result is passed on unchanged, whatever number of rows it holds.
		setOutputContent(elementContentToDataBus);
	}
	
	public static void main(String[] args) {
		// Test run with one value in a single Field; prints the output XML and the elapsed
		// milliseconds.
		String data = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Fields><Field Value=\"2819750\" Type=\"java.lang.String\"/></Fields>";
		//输入的数据是2819750
		try {
			GetJNTByTeleNum flow = new GetJNTByTeleNum();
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
