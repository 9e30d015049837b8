/*
 * Checks whether two resources are connected by running four SQL-model queries on the same pair
 * and combining their answers. processBuiz reads each resource's ID and spec from the input Field
 * elements. For each query it builds a new Fields parameter list and calls
 * DynamicDAO.ExecuteSQLModel, then reads the first ErrorFlag in the result. If any of the four
 * results has an ErrorFlag of 1, the handler outputs a single IsConnected element with Value TRUE;
 * otherwise the Value is FALSE.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class IsConnected extends BuizLogicHandler {  
  
	public void processBuiz() throws AppException, XMLDocException {				
			            
		// Starts at 0 and is only ever set to 1, so it ends as the OR of the four checks; nothing
		// resets it, and every check runs even after an earlier one has matched.
		int connFlag = 0;
		String resultConnection;
		// The input must carry at least four Field elements in the order res1 ID, res1 spec, res2
		// ID, res2 spec; NodeList.item returns null for a missing index, so a short input throws
		// on getAttribute before any query runs.
		Element inputResElement = (Element)this.getInputContent();
		Element res1IDNode = (Element)inputResElement.getElementsByTagName("Field").item(0);	
		String res1ID = res1IDNode.getAttribute("Value");
		Element res1SpecNode = (Element)inputResElement.getElementsByTagName("Field").item(1);	
		String res1Spec = res1SpecNode.getAttribute("Value");
		Element res2IDNode = (Element)inputResElement.getElementsByTagName("Field").item(2);	
		String res2ID = res2IDNode.getAttribute("Value");
		Element res2SpecNode = (Element)inputResElement.getElementsByTagName("Field").item(3);	
		String res2Spec = res2SpecNode.getAttribute("Value");
		// The model id and instance name select what DynamicDAO runs; the first two checks use the
		// InConjunction instance and the last two use InLine.
		String modelID = "CBL_CONJUNCTION";
		String instanceName = "InConjunction";
		// Each check builds its parameters in a fresh Document and passes that document, with the
		// Fields element, to ExecuteSQLModel.
		Document doc = XMLDocUtils.createDocument();
		Element fields = doc.createElement("Fields");				
		
		// Parameters are positional: the model id first, then the pair as res1 ID, res1 spec, res2
		// ID, res2 spec, then again reversed as res2 ID, res2 spec, res1 ID, res1 spec, nine Field
		// elements in all; the four blocks keep this exact layout and differ only in model id and
		// instance name.
		Element field = doc.createElement("Field");		
		fields.appendChild(field);	
		field.setAttribute("Value",modelID);
		field.setAttribute("Type","java.lang.Integer");		
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res1ID);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res1Spec);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res2ID);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res2Spec);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res2ID);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res2Spec);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res1ID);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res1Spec);
		field.setAttribute("Type","java.lang.String");
		
		Element outputElement = DynamicDAO.ExecuteSQLModel(instanceName,fields,doc);
		System.out.println(outputElement);
		// an ErrorFlag of "1" marks the two resources as connected
		NodeList fieldNodes = outputElement.getElementsByTagName("ErrorFlag");
        Element datafield = (Element)fieldNodes.item(0);
        String errorFlag = datafield.getAttribute("Value");
        if(errorFlag.equals("1")){
        	connFlag = 1;
        }
   
        	
		// Second check: the same pair and layout, with model OPT_CONJUNCTION on InConjunction; doc
		// and fields are rebuilt, so this parameter list holds only its own nine Field elements.
		modelID = "OPT_CONJUNCTION";
		instanceName = "InConjunction";
		doc = XMLDocUtils.createDocument();
		fields = doc.createElement("Fields");				
		
		field = doc.createElement("Field");		
		fields.appendChild(field);	
		field.setAttribute("Value",modelID);
		field.setAttribute("Type","java.lang.Integer");		
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res1ID);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res1Spec);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res2ID);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res2Spec);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res2ID);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res2Spec);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res1ID);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res1Spec);
		field.setAttribute("Type","java.lang.String");
		
		outputElement = DynamicDAO.ExecuteSQLModel(instanceName,fields,doc);
		System.out.println(outputElement);
		fieldNodes = outputElement.getElementsByTagName("ErrorFlag");
        datafield = (Element)fieldNodes.item(0);
        errorFlag = datafield.getAttribute("Value");
        if(errorFlag.equals("1")){
        	connFlag = 1;
        }
        
        
		// Third check switches the instance to InLine with model RME_ELEC_LINE and keeps the same
		// nine-field layout.
		modelID = "RME_ELEC_LINE";
		instanceName = "InLine";
		doc = XMLDocUtils.createDocument();
		fields = doc.createElement("Fields");				
		
		field = doc.createElement("Field");		
		fields.appendChild(field);	
		field.setAttribute("Value",modelID);
		field.setAttribute("Type","java.lang.Integer");		
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res1ID);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res1Spec);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res2ID);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res2Spec);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res2ID);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res2Spec);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res1ID);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res1Spec);
		field.setAttribute("Type","java.lang.String");
		
		outputElement = DynamicDAO.ExecuteSQLModel(instanceName,fields,doc);
		System.out.println(outputElement);
		fieldNodes = outputElement.getElementsByTagName("ErrorFlag");
        datafield = (Element)fieldNodes.item(0);
        errorFlag = datafield.getAttribute("Value");
        if(errorFlag.equals("1")){
        	connFlag = 1;
        }
        
      	        
		// Fourth check: InLine with RME_OPTIC_LINE; after it, connFlag is 1 if any of the four
		// results carried ErrorFlag "1".
		modelID = "RME_OPTIC_LINE";
		instanceName = "InLine";
		doc = XMLDocUtils.createDocument();
		fields = doc.createElement("Fields");				
		
		field = doc.createElement("Field");		
		fields.appendChild(field);	
		field.setAttribute("Value",modelID);
		field.setAttribute("Type","java.lang.Integer");		
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res1ID);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res1Spec);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res2ID);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res2Spec);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res2ID);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res2Spec);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res1ID);
		field.setAttribute("Type","java.lang.String");
		
		field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",res1Spec);
		field.setAttribute("Type","java.lang.String");
		
		outputElement = DynamicDAO.ExecuteSQLModel(instanceName,fields,doc);
		System.out.println(outputElement);
		fieldNodes = outputElement.getElementsByTagName("ErrorFlag");
        datafield = (Element)fieldNodes.item(0);
        errorFlag = datafield.getAttribute("Value");
        if(errorFlag.equals("1")){
        	connFlag = 1;
        }
         
		// Example: if only the RME_ELEC_LINE check returns ErrorFlag 1, connFlag is 1 and the
		// result is TRUE; four flags that are not "1" give FALSE.
		if (connFlag != 0) {
			resultConnection = "TRUE";			
		} else {
			resultConnection = "FALSE";						
		}
		
		// The answer is created in the handler's own DOM and set as the output content, and its
		// Value is the string TRUE or FALSE.
		Element resultElement = this.getDOM().createElement(
				"IsConnected");						
		resultElement.setAttribute("Value", resultConnection);		
						
		this.setOutputContent(resultElement);		
	}
	
	/**
	 * Runs the handler once outside a pipeline: the message holds four Field elements in the order
	 * processBuiz expects, and init binds it to a DOMDataBusImpl. It prints the output XML and the
	 * elapsed milliseconds, and any exception is caught and printed.
	 */
	public static void main(String[] args) {
	    String message = "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
	    message = message + "<Fields><Field Value=\"310\" Type=\"java.lang.String\"/>" +
	    		"<Field Value=\"002001002\" Type=\"java.lang.String\"/>" +
	    		"<Field Value=\"317\" Type=\"java.lang.String\"/>" +
	    		"<Field Value=\"96\" Type=\"java.lang.String\"/></Fields>";
	    try {
	      BuizLogicHandler handle = new IsConnected();
	      DOMDataBusImpl dataBus = new DOMDataBusImpl(message);
	      handle.init(dataBus, null, null);
	      long stime = System.currentTimeMillis();
	      handle.processBuiz();
	      String res = dataBus.outputToXML();
	      System.out.println(res);
	      System.out.println(System.currentTimeMillis()-stime);
	    }catch (Exception ex) {
	      ex.printStackTrace();
	    }
	}
}
