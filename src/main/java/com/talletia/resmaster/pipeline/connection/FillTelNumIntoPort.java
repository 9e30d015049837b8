/*
 * Writes a service number onto a port record through DynamicDAO.UpdateModel. processBuiz and the
 * static FillServiceNumIntoPort both map a device class id to a table and column by its trailing
 * digits. Each then builds a Table element whose Fields select the port by PORT_ID and
 * DELETE_STATE 0 and carry the new number in the chosen column. processBuiz takes its three values
 * from the handler input and outputs the DAO result. The static method takes them as arguments,
 * builds its own document and only prints the result.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FillTelNumIntoPort extends BuizLogicHandler {
    public void processBuiz() throws AppException, XMLDocException {
      Element eleReqRecords = (Element) getInputContent();
      NodeList nodeLst = null;

      String TableName=null;
      String FieldName=null;

      String ServiceNumber = null;
      String DeviceClassID = null;
      String DeviceID = null;

      // Three Field descendants are read by position: class id, port id, number; fewer than three
      // makes item return null and getAttribute throw NullPointerException.
      nodeLst = eleReqRecords.getElementsByTagName("Field");
      DeviceClassID = ( (Element) nodeLst.item(0)).getAttribute("Value");
      DeviceID = ( (Element) nodeLst.item(1)).getAttribute("Value");
      ServiceNumber = ( (Element) nodeLst.item(2)).getAttribute("Value");

      // Matching is by suffix, so both 2813 and 0002813 pick the user port table; if none of the
      // three suffixes match, TableName and FieldName stay null.
      if(DeviceClassID.endsWith("2813") )
      {
    	//离散或低速用户端口
    	  TableName = "pub_log_userport";
    	  FieldName = "tel_number";
      }
      else if (DeviceClassID.endsWith("904") )
      {
    	//交换端口
    	  TableName = "RME_SWITCH_PORT";
          FieldName = "SERVICE_NO";
      }
      else if (DeviceClassID.endsWith("2415") )
      {
    	//DSLAM端口
    	  TableName = "RME_DSLAM_PORT";
          FieldName = "SERVICE_NO";
      }

      Document doc = getDOM();
      Element table = doc.createElement("Table");
      table.setAttribute("Name", TableName);

      Element eleFields = doc.createElement("Fields");
      Element eleField = doc.createElement("Field");
      eleFields.appendChild(eleField);
      table.appendChild(eleFields);
      eleField.setAttribute("Name", "PORT_ID");
      eleField.setAttribute("Value", DeviceID);
      eleField.setAttribute("Type", "java.lang.String");
      eleField.setAttribute("Condition", "=");

      Element eleField2 = doc.createElement("Field");
      eleFields.appendChild(eleField2);
      eleField2.setAttribute("Name", "DELETE_STATE");
      eleField2.setAttribute("Output", "N");
      eleField2.setAttribute("Value", "0");
      eleField2.setAttribute("Type", "java.lang.String");
      // PORT_ID and DELETE_STATE both carry Condition =, while the number Field below is the only
      // one without a Condition.
      eleField2.setAttribute("Condition","=");
      
      Element eleField1 = doc.createElement("Field");
      eleFields.appendChild(eleField1);
      eleField1.setAttribute("Name", FieldName);
      eleField1.setAttribute("Value", ServiceNumber);
      eleField1.setAttribute("Type", "java.lang.String");

      Element result = DynamicDAO.UpdateModel(table, doc);
      System.out.println(result);
      setOutputContent(result);
    }



    /**
     * Needs no handler setup because it creates its document with XMLDocUtils.createDocument
     * instead of getDOM. Any exception, including a failed update, is caught and printed, so
     * callers get no sign of failure.
     */
    public static void FillServiceNumIntoPort(String DeviceClassID,String DeviceID,String ServiceNumber)
    {
	 
		String TableName=null;
		String FieldName=null;
		
		try{
		 if(DeviceClassID.endsWith("2813") )
	      {
			 TableName = "pub_log_userport";
	    	 FieldName = "tel_number";
	      }
	      else if (DeviceClassID.endsWith("904") )
	      {
	    	  TableName = "RME_SWITCH_PORT";
	          FieldName = "SERVICE_NO";
	      }
	      else if (DeviceClassID.endsWith("2415") )
	      {
	    	  TableName = "RME_DSLAM_PORT";
	          FieldName = "SERVICE_NO";
	      }
	
	      //组装xml输入串
	      Document doc = XMLDocUtils.createDocument();
	      Element table = doc.createElement("Table");
	      table.setAttribute("Name", TableName);
	      
	      Element eleFields = doc.createElement("Fields");
	      Element eleField = doc.createElement("Field");
	      eleFields.appendChild(eleField);
	      table.appendChild(eleFields);
	      eleField.setAttribute("Name", "PORT_ID");
	      eleField.setAttribute("Value", DeviceID);
	      eleField.setAttribute("Type", "java.lang.String");
	      eleField.setAttribute("Condition", "=");
	      
	      Element eleField2 = doc.createElement("Field");
	      eleFields.appendChild(eleField2);
	      eleField2.setAttribute("Name", "DELETE_STATE");
	      eleField2.setAttribute("Output", "N");
	      eleField2.setAttribute("Value", "0");
	      eleField2.setAttribute("Type", "java.lang.String");
	      eleField2.setAttribute("Condition","=");
	      
	      Element eleField1 = doc.createElement("Field");
	      eleFields.appendChild(eleField1);
	      eleField1.setAttribute("Name", FieldName);
	      eleField1.setAttribute("Value", ServiceNumber);
	      eleField1.setAttribute("Type", "java.lang.String");
	      
	      Element result = DynamicDAO.UpdateModel(table, doc);
	      System.out.println(result);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
    }
    
    public static void main(String[] args){
    	// Class id 2813 selects pub_log_userport and its tel_number column.
    	FillServiceNumIntoPort("2813","000128130000000000120836","2823761");
    }
}
