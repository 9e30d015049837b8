/*
 * Looks up the desc_china value of the pub_restriction row whose serial_no equals a given value,
 * in two forms. processBuiz takes the value from the first Field of the handler input, builds a
 * Table query model in the handler's DOM and sets DynamicDAO's whole result element as its output.
 * GetDescByID builds the same model in a new document and then pulls one Value string out of the
 * result, so callers get plain text instead of XML.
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

/**
 * <p/>
 * 根据 serial_no 从 pub_restriction 获取 desc_china 描述
 */
public class GetDescByIDFromRestriction extends BuizLogicHandler {

    public GetDescByIDFromRestriction() {

    }

    /**
     * Expects the input content to be an element with at least one Field. With none, item(0) is
     * null and reading its Value throws.
     */
    public void processBuiz() throws AppException, XMLDocException {
        //取数据库查询的标识
        Element eInput = (Element) getInputContent();
        NodeList nlFieldList = eInput.getElementsByTagName("Field");
        Element eField = (Element) nlFieldList.item(0);
        String queryFlag = eField.getAttribute("Value");

        // The query model is a Table named for the database table, holding a Fields element with
        // one condition field and one field to return.
        Document doc = getDOM();
        Element eModelTable = doc.createElement("Table");
        eModelTable.setAttribute("Name", "pub_restriction");
        Element eModelFields = doc.createElement("Fields");
        Element eModelField = doc.createElement("Field");
        eModelFields.appendChild(eModelField);
        eModelTable.appendChild(eModelFields);

        // The condition field is serial_no = queryFlag. The next field has only a Name and a Type,
        // which lists desc_china as the column to read back.
        eModelField.setAttribute("Name", "serial_no");
        eModelField.setAttribute("Value", queryFlag);
        eModelField.setAttribute("Condition", "=");

        Element eModelField1 = doc.createElement("Field");
        eModelFields.appendChild(eModelField1);
        eModelField1.setAttribute("Name", "desc_china");
        eModelField1.setAttribute("Type", "java.lang.String");
        System.out.println(eModelTable);

        Element eReturn = DynamicDAO.QueryModel(eModelTable, doc);
        System.out.println(eReturn);
        setOutputContent(eReturn);
    }

    /**
     * Runs the same query with the serial number passed as an argument, and takes the result's
     * second Field as the description. Any exception is printed and becomes an empty string. One
     * example is a null from item(1) when the result has fewer than two Field elements.
     */
    public static String GetDescByID(String desc) {

        try {
            Document doc = XMLDocUtils.createDocument();
            Element eModelTable = doc.createElement("Table");
            eModelTable.setAttribute("Name", "pub_restriction");
            Element eModelFields = doc.createElement("Fields");
            Element eModelField = doc.createElement("Field");
            eModelFields.appendChild(eModelField);
            eModelTable.appendChild(eModelFields);

            eModelField.setAttribute("Name", "serial_no");
            eModelField.setAttribute("Value", desc);
            eModelField.setAttribute("Condition", "=");

            Element eModelField1 = doc.createElement("Field");
            eModelFields.appendChild(eModelField1);
            eModelField1.setAttribute("Name", "desc_china");
            eModelField1.setAttribute("Type", "java.lang.String");
            System.out.println(eModelTable);

            Element eReturn = DynamicDAO.QueryModel(eModelTable, doc);

            //还原出结果
            Element eData = (Element) eReturn.getElementsByTagName("Data").item(0);
            Element eRow = (Element) eReturn.getElementsByTagName("Row").item(0);

            // getElementsByTagName searches all descendants. The index therefore counts Field
            // elements across the whole result in document order, not only inside the first Row.
            Element eField = (Element) eReturn.getElementsByTagName("Field").item(1);
            return eField.getAttribute("Value");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Runs the handler on a one-Field sample input and prints the output XML and the elapsed
     * milliseconds. It then calls the static lookup with the same value.
     */
    public static void main(String[] args) {
        String strInput = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +

                "<Fields>" +
                "<Field Value=\"170001\" Type=\"java.lang.String\"/>" +
                "</Fields>";

        try {
            GetDescByIDFromRestriction hand = new GetDescByIDFromRestriction();
            DOMDataBusImpl bus = new DOMDataBusImpl(strInput);
            hand.init(bus, null, null);
            long lBegin = System.currentTimeMillis();
            hand.processBuiz();
            System.out.println(bus.outputToXML());
            System.out.println(System.currentTimeMillis() - lBegin);
            System.out.println(GetDescByID("170001"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
