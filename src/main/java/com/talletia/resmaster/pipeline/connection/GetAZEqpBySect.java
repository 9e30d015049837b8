/*
 * Looks up a section's BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID and END_ID from the section table that
 * the section type selects. processBuiz reads the type and the ID from the first two input Fields.
 * It then describes the query as a Table element whose Fields mix filters with plain column names,
 * and passes it to DynamicDAO.QueryModel. The result becomes the handler's output, and main runs
 * one sample lookup.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetAZEqpBySect extends BuizLogicHandler {

	public void processBuiz() throws AppException, XMLDocException {
//		获取区段AZ端信息的DAO接口
//		输入:	区段类型；
//        	区段ID；
		Element rootElement = (Element) getInputContent();
		String cableTableName = "";
		String cableIDName = "";
		String SectType = ((Element)rootElement.getElementsByTagName("Field").item(0)).getAttribute("Value");
//		区段ID是以String形式传入
		String SectID = ((Element)rootElement.getElementsByTagName("Field").item(1)).getAttribute("Value");	
		
		// Type 701 selects OPT_OPTICAL_SECT keyed by OPT_SECT_ID, and 801 selects CBL_CABLE_SECT
		// keyed by CBL_SECT_ID. Any other type leaves both names empty, so the Table is built with
		// an empty Name and an empty key column.
		if(SectType.equals("701")) {
			cableTableName = "OPT_OPTICAL_SECT";	
			cableIDName = "OPT_SECT_ID";
		} else if(SectType.equals("801")) {
			cableTableName = "CBL_CABLE_SECT";	
			cableIDName = "CBL_SECT_ID";
		}
		
		Document doc = getDOM();
		Element tableElement = doc.createElement("Table");
		tableElement.setAttribute("Name",cableTableName);	
		
		Element parallelNode = doc.createElement("Fields");
		// Filter fields carry a Value, Condition = and Output N. This one matches the section ID,
		// and the last one requires DELETE_STATE 0.
		Element fieldElement1 = doc.createElement("Field");
		parallelNode.appendChild(fieldElement1);
		tableElement.appendChild(parallelNode);
		fieldElement1.setAttribute("Name",cableIDName);
		fieldElement1.setAttribute("Output","N");
		fieldElement1.setAttribute("Value",SectID);
		fieldElement1.setAttribute("Type","java.lang.String");
		fieldElement1.setAttribute("Condition","=");
		
	    // Unlike the two filter fields, the four begin and end fields set only Name and Type, with
	    // no Value, Condition or Output.
	    Element fieldElement2  = doc.createElement("Field");
		parallelNode.appendChild(fieldElement2);
		fieldElement2.setAttribute("Name","BEGIN_TYPE_ID");
		fieldElement2.setAttribute("Type","java.lang.String");
		
		
	    Element fieldElement3  = doc.createElement("Field");
		parallelNode.appendChild(fieldElement3);
		fieldElement3.setAttribute("Name","BEGIN_ID");
		fieldElement3.setAttribute("Type","java.lang.String");		
		
	    Element fieldElement4  = doc.createElement("Field");
		parallelNode.appendChild(fieldElement4);
		fieldElement4.setAttribute("Name","END_TYPE_ID");
		fieldElement4.setAttribute("Type","java.lang.String");		
		
	    Element fieldElement5  = doc.createElement("Field");
		parallelNode.appendChild(fieldElement5);
		fieldElement5.setAttribute("Name","END_ID");
		fieldElement5.setAttribute("Type","java.lang.String");		
				
		Element fieldElement6 = doc.createElement("Field");
		parallelNode.appendChild(fieldElement6);
		fieldElement6.setAttribute("Name","DELETE_STATE");
		fieldElement6.setAttribute("Output","N");
		fieldElement6.setAttribute("Value","0");
		fieldElement6.setAttribute("Type","java.lang.String");
		fieldElement6.setAttribute("Condition","=");
		
		
		
		Element newXMLInformation = DynamicDAO.QueryModel(tableElement, doc);
		System.out.println(newXMLInformation);
		setOutputContent(newXMLInformation);
	}
	
	public static void main(String[] args) {

		// The sample uses type 801, so the lookup goes to CBL_CABLE_SECT.
		String in = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+ "<Fields>"
			+ "<Field Value=\"801\" Type=\"java.lang.String\"/>"
			+ "<Field Value=\"000108010000000000073314\" Type=\"java.lang.String\"/>"
			+ "</Fields>";
		
		try {			
			GetAZEqpBySect handler = new GetAZEqpBySect();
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
