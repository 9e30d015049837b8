/*
 * Looks up phone numbers for a line. processBuiz takes the line ID from the first input Field and
 * wraps it in a one-Field Fields element. It then runs the "GetTelByRoad" SQL model through
 * DynamicDAO and sets the model's result as the output content unchanged. main runs it on the
 * sample line ID "1".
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

 *@Function:该类为根据线路查找电话号码的类
 */
public class GetTelByRoad extends BuizLogicHandler {

    //||=========================================================================||
    //|| 	  Process the data and return the updated outputDataBus to caller     ||
    //||=========================================================================||
    public void processBuiz() throws AppException, XMLDocException {
        Element inFieldElement = (Element) getInputContent();
        Element entityFields = (Element)inFieldElement.getElementsByTagName("Field").item(0);
        // Only Field 0 is read: extra input Fields are ignored, and a missing one throws
        // NullPointerException.
        String strRoadID = entityFields.getAttribute("Value");

        Document doc = getDOM();
        Element OutputField = doc.createElement("Fields");
        Element FieldElement = doc.createElement("Field");
        OutputField.appendChild(FieldElement);
        // Unlike the other handlers here, this Field has no Type attribute; only its Value is
        // passed to the model.
        FieldElement.setAttribute("Value",strRoadID);
        System.out.println(OutputField);
        Element OutputEntityFields = DynamicDAO.ExecuteSQLModel("GetTelByRoad", OutputField, doc);
        System.out.println(OutputEntityFields);
        // Whatever element the model returns, with rows or without, becomes the output.
        setOutputContent(OutputEntityFields);
    }

    //||=========================================================================||
    //|| 	                Main Method Used for Testing Purposes                 ||
    //||=========================================================================||
    public static void main(String[] args) {
        String strRawInput =
            "<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
            "<Fields>"+
            "<Field Value=\"1\" Type=\"java.lang.String\"/>"+
            "</Fields>";

        try
        {
        	// The handler is set up with init on the sample bus before processBuiz runs. The bus
        	// XML is printed first, then the elapsed milliseconds.
        	GetTelByRoad objGetTelByRoad = new GetTelByRoad();
            DOMDataBusImpl objInputBus = new DOMDataBusImpl(strRawInput);
            objGetTelByRoad.init(objInputBus,null,null);

            long lStart = System.currentTimeMillis();
            objGetTelByRoad.processBuiz();
            System.out.println(objInputBus.outputToXML());
            System.out.println(System.currentTimeMillis() - lStart);
        }
        catch(Exception objException)
        {
        	objException.printStackTrace();
        }
    }
}
