package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GeneralCallForStoragedProcedure extends BuizLogicHandler implements
		PipeLineConstants {
	public void processBuiz() throws AppException, XMLDocException {
		// typeVec holds input and output types together, in document order. The output loop reads
		// an output's type at inputVec.size()+i, which lines up only when every Input field comes
		// before every Output field.
		Vector inputVec = new Vector();
		Vector typeVec = new Vector();
		Vector outputVec = new Vector();
		String daoProcedure = "";
		String questmask = "";
		
//		Read the procedure name and its parameters from the input
		Element rootElement = (Element) getInputContent();
		// Field 0 holds the procedure name, so parameters start at index 1. A Field whose
		// Condition is neither Input nor Output is skipped by this loop but still counted in len.
		int len = rootElement.getElementsByTagName("Field").getLength();
		String inputProcedure = ((Element)rootElement.getElementsByTagName("Field").item(0)).getAttribute("Value");
		for(int j=1;j<len;j++) {
			Element fieldElement = (Element)rootElement.getElementsByTagName("Field").item(j);
			String condition = fieldElement.getAttribute("Condition");
			String inputValue = fieldElement.getAttribute("Value");
			if(condition.equals("Input") ) {
				inputVec.add(inputValue);
				typeVec.add(fieldElement.getAttribute("Type"));
			} else if(condition.equals("Output")) {
				outputVec.add(inputValue);
				typeVec.add(fieldElement.getAttribute("Type"));
			}
		}
//		build SQL to execute
		int lenthOfVec = len-1;
//		Build QuestMask
		daoProcedure = "{call " + inputProcedure;
		daoProcedure = daoProcedure + "(";
		// Adds one placeholder per Field after the first. For the sample in main, with five
		// parameters, this yields {call SP_PWR_CABLE_LEGAL(?,?,?,?,?)}.
		for(int k=0;k<lenthOfVec;k++) {
			questmask = questmask + ",?";
		}
		// substring(1) drops the leading comma. With no parameters questmask stays empty and the
		// call ends in ()}.
		daoProcedure = daoProcedure + (questmask.length() > 0 ? questmask.substring(1) : "") + ")}";		
		
		Document doc = getDOM();
		Element tableElement = doc.createElement("Table");
		tableElement.setAttribute("Name",daoProcedure);
		Element parallelNode = doc.createElement("Fields");
		for(int i=0;i<inputVec.size();i++) {
			Element fieldElementIn  = doc.createElement("Field");
			parallelNode.appendChild(fieldElementIn);
			// Appending the same Fields node again moves it rather than copying it, so Table keeps
			// a single Fields child. That child is attached only when at least one parameter
			// exists.
			tableElement.appendChild(parallelNode);
			fieldElementIn.setAttribute("Value", (String)inputVec.get(i));
			fieldElementIn.setAttribute("Condition","I");
		}
		
		for(int i=0;i<outputVec.size();i++) {
			Element fieldElementIn  = doc.createElement("Field");
			parallelNode.appendChild(fieldElementIn);
			tableElement.appendChild(parallelNode);
			// Only java.lang.Integer and java.lang.String are mapped to java.sql.Types codes; any
			// other type leaves Type unset.
			if(typeVec.get(inputVec.size()+i).equals("java.lang.Integer")) {
				fieldElementIn.setAttribute("Type",String.valueOf(java.sql.Types.INTEGER));				
			} else if(typeVec.get(inputVec.size()+i).equals("java.lang.String")) {
				fieldElementIn.setAttribute("Type",String.valueOf(java.sql.Types.VARCHAR));				
			}
			fieldElementIn.setAttribute("Condition","O");
		}
		
		
		System.out.println(outdoors_error68);
		System.out.println(XMLDocUtils.toXML(tableElement,null,null));
		
		int fieldCount = tableElement.getElementsByTagName("Field").getLength();
		
		Element newXMLInformation = DynamicDAO.ExecSPModel(tableElement, doc);
		
		System.out.println(outdoors_error69);
		System.out.println(XMLDocUtils.toXML(newXMLInformation,null,null));	
		
		Element rowElement = (Element)newXMLInformation.getElementsByTagName("Row").item(0);
		// Returned fields are named by position, so the j-th Field gets the j-th Output name.
		// Returning more fields than there are names makes outputVec.get throw.
		for(int j=0;j<rowElement.getElementsByTagName("Field").getLength();j++) {
			Element inputField = (Element)rowElement.getElementsByTagName("Field").item(j);
			inputField.setAttribute("Name",(String)outputVec.get(j));
		}
		System.out.println(outdoors_error70);
		System.out.println(XMLDocUtils.toXML(newXMLInformation,null,null));
		
		setOutputContent(newXMLInformation);
	}
	
	public static void main(String[] args) {

		String in = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>"
		+ "<Fields>"
		+ "<Field Value=\"SP_PWR_CABLE_LEGAL\"/>"
		+ "<Field Value=\"000135510000000000000122\" Type=\"java.lang.String\" Condition=\"Input\" />"
		+ "<Field Value=\"000135510000000000000123\" Type=\"java.lang.String\" Condition=\"Input\"/>"
		+ "<Field Value=\"100\" Type=\"java.lang.Integer\" Condition=\"Input\"/>"
		+ "<Field Value=\"Ret_ID\" Type=\"java.lang.Integer\" Condition=\"Output\"/>"
		+ "<Field Value=\"Msg\" Type=\"java.lang.String\" Condition=\"Output\"/>"
		+ "</Fields>";
		try {
			GeneralCallForStoragedProcedure handler = new GeneralCallForStoragedProcedure();
			DOMDataBusImpl dbi = new DOMDataBusImpl(in);
			handler.init(dbi, null, null);
			long t1 = System.currentTimeMillis();
			handler.processBuiz();
			System.out.println(dbi.outputToXML());
			long t2 = System.currentTimeMillis();
			System.out.println((t2 - t1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	  
}
