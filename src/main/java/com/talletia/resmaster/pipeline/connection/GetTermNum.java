/*
 * Runs the "TermNum" SQL model for a line ID and a phone number, and passes its result on as
 * output. processBuiz reads Field 0 as the line ID and Field 1 as the number. It puts them into a
 * new Fields element in that same order and sets the model's result element as the output content.
 * main runs it on a sample pair.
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

 *@Function:该类为查询端子数的类
 */
public class GetTermNum extends BuizLogicHandler {

    //||=========================================================================||
    //|| 	  Process the data and return the updated outputDataBus to caller     ||
    //||=========================================================================||
    public void processBuiz() throws AppException, XMLDocException {
        Element  EntityFields = (Element) getInputContent();
        // Input order is fixed: Field 0 is taken as the line ID and Field 1 as the number. If
        // either one is missing, NullPointerException is thrown.
        Element FieldElement =(Element)EntityFields.getElementsByTagName("Field").item(0);
        String strRoadID = FieldElement.getAttribute("Value");
        FieldElement =(Element)EntityFields.getElementsByTagName("Field").item(1);
        String strTelNum = FieldElement.getAttribute("Value");

        Document doc = getDOM();
        Element OutputField = doc.createElement("Fields");
        Element FieldsElement = doc.createElement("Field");
        OutputField.appendChild(FieldsElement);
        // The new Fields keep the input order, line ID first and then the number. The first Field
        // gets only a Value, while the second also gets Type java.lang.String.
        FieldsElement.setAttribute("Value",strRoadID);
        FieldsElement = doc.createElement("Field");
        OutputField.appendChild(FieldsElement);
        FieldsElement.setAttribute("Value",strTelNum);
        FieldsElement.setAttribute("Type","java.lang.String");
        System.out.println(OutputField);
        Element OutputEntityFields = DynamicDAO.ExecuteSQLModel("TermNum", OutputField, doc);
        System.out.println(OutputEntityFields);
        // The model's result is set as the output as returned.
        setOutputContent(OutputEntityFields);
    }

    //||=========================================================================||
    //|| 	                Main Method Used for Testing Purposes                 ||
    //||=========================================================================||
    public static void main(String[] args) {
        // Sample input: "804" in the line-ID position and a long ID string as the number.
        String strRawInput =
            "<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
            "<Fields>"+
            "<Field Value=\"804\" Type=\"java.lang.String\"/>"+
            "<Field Value=\"108040000000000038663\" Type=\"java.lang.String\"/>"+
            "</Fields>";

        try
        {
        	GetTermNum objGetTermNum = new GetTermNum();
            DOMDataBusImpl objInputBus = new DOMDataBusImpl(strRawInput);
            objGetTermNum.init(objInputBus,null,null);

            long lStart = System.currentTimeMillis();
            objGetTermNum.processBuiz();
            System.out.println(objInputBus.outputToXML());
            System.out.println(System.currentTimeMillis() - lStart);
        }
        catch(Exception objException){
        	objException.printStackTrace();
        }
    }
}
