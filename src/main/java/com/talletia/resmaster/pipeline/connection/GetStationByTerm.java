/*
 * Finds the exchange station for a terminal number by calling the stored procedure SP_GET_STATION
 * through DynamicDAO.ExecSPModel. processBuiz reads the number from the first input Field. It
 * describes the call as a Table whose Name is a JDBC call string with one input and one output
 * parameter, and sets the returned element as the handler's output.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.sql.Types;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 本类定义根据终端号码确定其所在的交换局信息.
 */
public class GetStationByTerm extends BuizLogicHandler {

    //||=========================================================================||
    //|| 	  Process the data and return the updated outputDataBus to caller     ||
    //||=========================================================================||
    public void processBuiz() throws AppException, XMLDocException {
        // Only the first input Field is read. With no Field present, getAttribute on null throws
        // NullPointerException.
        Element inElement = (Element) getInputContent();
        Element inFieldElement = (Element)inElement.getElementsByTagName("Field").item(0);
        String strTerm = inFieldElement.getAttribute("Value");
     
        Document doc = getDOM();
        Element TableElement = doc.createElement("Table");
        // The Name holds the JDBC escape syntax for a procedure call with two placeholders, one
        // for each of the two Field entries added below.
        TableElement.setAttribute("Name","{call SP_GET_STATION(?, ?)}");
        Element FieldsElement = doc.createElement("Fields");
         
        //输入的条件
        Element FieldElement = doc.createElement("Field");
        FieldsElement.appendChild(FieldElement);
        TableElement.appendChild(FieldsElement);
        FieldElement.setAttribute("Value",strTerm);
        // This input Field carries no Type attribute, only the number and Condition I.
        FieldElement.setAttribute("Condition","I");
        
        //输出的值
        FieldElement = doc.createElement("Field");
        FieldsElement.appendChild(FieldElement);
        // Under DOM rules, appending the same Fields element again moves it within the same
        // parent, so Table keeps a single Fields child.
        TableElement.appendChild(FieldsElement);        
        // The output Type is the java.sql.Types code for VARCHAR written as a decimal string, not
        // a Java class name as in the other Field entries.
        FieldElement.setAttribute("Type",String.valueOf(Types.VARCHAR));
        FieldElement.setAttribute("Condition","O");
               
        Element OutputField = DynamicDAO.ExecSPModel(TableElement, doc);
        System.out.println(OutputField);		
        //写文件到数据总线
        setOutputContent(OutputField);               
    }

    //||=========================================================================||
    //|| 	                Main Method Used for Testing Purposes                 ||
    //||=========================================================================||
    public static void main(String[] args) {
        // Sample input: a single terminal number.
        String strRawInput =
        	"<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
			"<Fields>" +
			"<Field Value=\"000103150000000000026373\" Type=\"java.lang.String\"/>" +
			"</Fields>";
    	
        try
        {
            GetStationByTerm objGetStationByTerm = new GetStationByTerm();
            DOMDataBusImpl objInputBus = new DOMDataBusImpl(strRawInput);
            objGetStationByTerm.init(objInputBus,null,null);

            long lStart = System.currentTimeMillis();
            objGetStationByTerm.processBuiz();
            System.out.println(objInputBus.outputToXML());
            System.out.println(System.currentTimeMillis() - lStart);
        }
        catch(Exception objException)
        {
        	objException.printStackTrace();
        }
    }
}
