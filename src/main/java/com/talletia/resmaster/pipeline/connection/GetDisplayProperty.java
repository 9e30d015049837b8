/*
 * Lists the PROPERTY_ID and FIELD_UPDATE_NAME columns of the pub_object_property rows for one
 * resource type, limited to rows whose IS_DISPLAY equals "2". processBuiz reads the type from the
 * first input Field and builds a Table query model in the handler's DOM. It runs the model through
 * DynamicDAO.QueryModel and sets the returned element, unchanged, as the handler output.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p/>
 * 根据对象 ，取对象对应的管线属性对象
 */
public class GetDisplayProperty extends BuizLogicHandler {

    public GetDisplayProperty() {

    }

    /**
     * Needs at least one Field in the input content. Only the first is read, and any others are
     * ignored.
     */
    public void processBuiz() throws AppException, XMLDocException {
        //取资源类型标识
        Element eInput = (Element) getInputContent();
        NodeList nlFieldList = eInput.getElementsByTagName("Field");
        Element eField = (Element) nlFieldList.item(0);
        String queryFlag = eField.getAttribute("Value");

        Document doc = getDOM();
        Element eModelTable = doc.createElement("Table");
        eModelTable.setAttribute("Name", "pub_object_property");
        Element eModelFields = doc.createElement("Fields");
        Element eModelField = doc.createElement("Field");
        eModelFields.appendChild(eModelField);
        eModelTable.appendChild(eModelFields);

        eModelField.setAttribute("Name", "RES_TYPE_ID");
        eModelField.setAttribute("Value", queryFlag);
        eModelField.setAttribute("Condition", "=");

        // Fields with a Name and no Condition list the columns to return. FIELD_UPDATE_NAME is
        // listed without a Type attribute, unlike the others.
        Element eModelField1 = doc.createElement("Field");
        eModelFields.appendChild(eModelField1);
        eModelField1.setAttribute("Name", "PROPERTY_ID");
        eModelField1.setAttribute("Type", "java.lang.String");

        Element eModelField3 = doc.createElement("Field");
        eModelFields.appendChild(eModelField3);
        eModelField3.setAttribute("Name", "FIELD_UPDATE_NAME");

        // IS_DISPLAY has a fixed condition value of "2" and Output="N", the same pairing
        // GetFieldByPropertyID uses for its filter field. It therefore limits rows alongside
        // RES_TYPE_ID.
        Element eModelField4 = doc.createElement("Field");
        eModelFields.appendChild(eModelField4);
        eModelField4.setAttribute("Name", "IS_DISPLAY");
        eModelField4.setAttribute("Value", "2");
        eModelField4.setAttribute("Type", "java.lang.String");
        eModelField4.setAttribute("Condition", "=");
        eModelField4.setAttribute("Output", "N");
        System.out.println(eModelTable);

        Element eReturn = DynamicDAO.QueryModel(eModelTable, doc);
        System.out.println(eReturn);
        setOutputContent(eReturn);
    }


    /**
     * Sample run that feeds a one-Field input through init and processBuiz, then prints the output
     * XML and the time taken in milliseconds.
     */
    public static void main(String[] args) {
        String strInput = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +

                "<Fields>" +
                "<Field Value=\"317\" Type=\"java.lang.String\"/>" +
                "</Fields>";

        try {
            GetDisplayProperty hand = new GetDisplayProperty();
            DOMDataBusImpl bus = new DOMDataBusImpl(strInput);
            hand.init(bus, null, null);
            long lBegin = System.currentTimeMillis();
            hand.processBuiz();
            System.out.println(bus.outputToXML());
            System.out.println(System.currentTimeMillis() - lBegin);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
