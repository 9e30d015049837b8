/*
 * Records a work-order node's temporary data in WFL_TEMP_DATA as a business-logic handler.
 * processBuiz reads seven Field values by position from the input content and queries the table by
 * request and node IDs. It then inserts a new row or updates the existing one through DynamicDAO.
 * The DAO result of that insert or update becomes the handler's output content. Names on the input
 * fields are never read, so callers must send them in the order REQ_ID, ITEM_ID, RS_ID_LIST1,
 * RS_ID_LIST2, CONTENT, CUT_TAG, NOTES.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
* <p>Title: SetReturnValue.java</p>
* <p>Description: 写入或更新工单临时数据WFL_TEMP_DATA</p>
*
*/
public class SetReturnValue extends BuizLogicHandler {
    public static final String STR_REGION_ID = "1000";

    /**
     * The input content must be an Element with at least seven Field descendants; with fewer, item
     * returns null and the matching getAttribute call throws NullPointerException. A missing Value
     * attribute reads as an empty string under DOM rules, which the update branch treats as leave
     * unchanged for CONTENT, NOTES and the ID list.
     */
    public void processBuiz() throws AppException, XMLDocException {
        Element inXml = (Element) this.getInputContent();
        System.out.println(inXml);
        /*<Fields>
                <Field Name = "REQ_ID" Type=”java.lang.String” Value = ”工单流程ID”\>
            <Field Name = "ITEM_ID" Type=”java.lang.String” Value = ”工单节点ID”\>
            <!--运行资源ID列表,配线资源ID支持占用的资源1的ID列表-->
            <Field Name = "RS_ID_LIST1" Type=”java.lang.String” Value = ””\>
            <!--配线资源ID支持占用的资源2的ID列表-->-->
            <Field Name = "RS_ID_LIST2" Type=”java.lang.String” Value = ””\>
            <!--数据信息-->
            <Field Name = "CONTENT" Type=”java.lang.String” Value = ””\>
            <!--是否拆线 0:不是 1：是-->
            <Field Name = "CUT_TAG" Type=”java.lang.String” Value = ”0”\>
            <!--备注-->
            <Field Name = "NOTES" Type=”java.lang.String” Value = ””\>
        </Fields>*/
        String strCutTag = "";
        String strContent = "";
        String strNodeId = "";
        String strNotes = "";
        String tmpsql = "";
        String strRsIDList1 = "";
        String strRsIDList2 = "";
        String strReqId = "";

        // getElementsByTagName searches all descendants in document order, so any extra or nested
        // Field element would shift every later index.
        Element field = (Element) inXml.getElementsByTagName("Field").item(0);
        strReqId = field.getAttribute("Value");
        Element field1 = (Element) inXml.getElementsByTagName("Field").item(1);
        strNodeId = field1.getAttribute("Value");
        Element field2 = (Element) inXml.getElementsByTagName("Field").item(2);
        strRsIDList1 = field2.getAttribute("Value");
        Element field3 = (Element) inXml.getElementsByTagName("Field").item(3);
        strRsIDList2 = field3.getAttribute("Value");
        Element field4 = (Element) inXml.getElementsByTagName("Field").item(4);
        strContent = field4.getAttribute("Value");
        Element field5 = (Element) inXml.getElementsByTagName("Field").item(5);
        strCutTag = field5.getAttribute("Value");
        Element field6 = (Element) inXml.getElementsByTagName("Field").item(6);
        strNotes = field6.getAttribute("Value");

        Element xmlElem = null;
        // The body ends in an unconditional break, so it runs exactly once.
        while (true) {
            Document doc1 = this.getDOM();
            Element eleTable = doc1.createElement("Table");
            eleTable.setAttribute("Name", "WFL_TEMP_DATA");
            Element eleFields = doc1.createElement("Fields");
            Element eleField = doc1.createElement("Field");
            eleFields.appendChild(eleField);
            eleTable.appendChild(eleFields);
            eleField.setAttribute("Name", "REQ_ID");
            eleField.setAttribute("Value", strReqId);
            eleField.setAttribute("Condition", "=");

            Element eleField2 = doc1.createElement("Field");
            eleFields.appendChild(eleField2);
            eleField2.setAttribute("Name", "ITEM_ID");
            eleField2.setAttribute("Value", strNodeId);
            eleField2.setAttribute("Condition", "=");

            // Only the ErrorFlag of this lookup is read; the matching rows themselves are not
            // used.
            Element xmlResult = DynamicDAO.QueryModel(eleTable, doc1);
            System.out.println(xmlResult);

            // ErrorFlag "0" means the lookup found no row, as SetState also reads ErrorFlag as a
            // row count, and leads to an insert. Any other value leads to the update branch.
            // Example: main's first run for REQ_ID 213 and ITEM_ID 13 inserts.
            if (((Element) xmlResult.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value").equals("0")) {
                //插入
                Document doc = this.getDOM();
                Element eleTable2 = doc.createElement("Table");
                eleTable2.setAttribute("Name", "WFL_TEMP_DATA");
                Element eleFields2 = doc.createElement("Fields");
                Element eleField0 = doc.createElement("Field");
                eleFields2.appendChild(eleField0);
                eleTable2.appendChild(eleFields2);
                // The insert writes all seven values as given, empty strings included, so CUT_TAG
                // keeps the caller's value such as "0".
                eleField0.setAttribute("Name", "REQ_ID");
                eleField0.setAttribute("Value", strReqId);

                Element eleField1 = doc.createElement("Field");
                eleFields2.appendChild(eleField1);
                eleField1.setAttribute("Name", "ITEM_ID");
                eleField1.setAttribute("Value", strNodeId);

                Element eleField3 = doc.createElement("Field");
                eleFields2.appendChild(eleField3);
                eleField3.setAttribute("Name", "RS_ID_LIST1");
                eleField3.setAttribute("Value", strRsIDList1);
                eleField3.setAttribute("Type", "java.lang.String");

                Element eleField33 = doc.createElement("Field");
                eleFields2.appendChild(eleField33);
                eleField33.setAttribute("Name", "RS_ID_LIST2");
                eleField33.setAttribute("Value", strRsIDList2);
                eleField33.setAttribute("Type", "java.lang.String");

                Element eleField4 = doc.createElement("Field");
                eleFields2.appendChild(eleField4);
                eleField4.setAttribute("Name", "CONTENT");
                eleField4.setAttribute("Value", strContent);
                eleField4.setAttribute("Type", "java.lang.String");

                Element eleField5 = doc.createElement("Field");
                eleFields2.appendChild(eleField5);
                eleField5.setAttribute("Name", "CUT_TAG");
                eleField5.setAttribute("Value", strCutTag);
                eleField5.setAttribute("Type", "java.lang.String");

                Element eleField6 = doc.createElement("Field");
                eleFields2.appendChild(eleField6);
                eleField6.setAttribute("Name", "NOTES");
                eleField6.setAttribute("Value", strNotes);
                eleField6.setAttribute("Type", "java.lang.String");

                xmlElem = DynamicDAO.InsertModel(eleTable2, doc);
            } else {
                //更新
                Document doc = this.getDOM();
                Element eleTable2 = doc.createElement("Table");
                eleTable2.setAttribute("Name", "WFL_TEMP_DATA");
                Element eleFields2 = doc.createElement("Fields");
                Element eleField0 = doc.createElement("Field");
                eleFields2.appendChild(eleField0);
                eleTable2.appendChild(eleFields2);
                // REQ_ID and ITEM_ID carry Condition "=" here and identify the row; the fields
                // added below carry none and are the columns written.
                eleField0.setAttribute("Name", "REQ_ID");
                eleField0.setAttribute("Value", strReqId);
                eleField0.setAttribute("Condition", "=");

                Element eleField1 = doc.createElement("Field");
                eleFields2.appendChild(eleField1);
                eleField1.setAttribute("Name", "ITEM_ID");
                eleField1.setAttribute("Value", strNodeId);
                eleField1.setAttribute("Condition", "=");

                //拆线的
                if (!strRsIDList1.equals("")) {
                    Element eleField3 = doc.createElement("Field");
                    eleFields2.appendChild(eleField3);
                    eleField3.setAttribute("Name", "RS_ID_LIST2");
                    eleField3.setAttribute("Value", strRsIDList1);
                    eleField3.setAttribute("Type", "java.lang.String");
                }
                // CONTENT and NOTES are added only when non-empty, so an empty input leaves the
                // stored value in place.
                if (!strContent.equals("")) {
                    Element eleField4 = doc.createElement("Field");
                    eleFields2.appendChild(eleField4);
                    eleField4.setAttribute("Name", "CONTENT");
                    eleField4.setAttribute("Value", strContent);
                    eleField4.setAttribute("Type", "java.lang.String");
                }

                Element eleField5 = doc.createElement("Field");
                eleFields2.appendChild(eleField5);
                eleField5.setAttribute("Name", "CUT_TAG");
                // CUT_TAG is always set to "1" on update, whatever the caller sent. For example, a
                // second call for 213/13 with CUT_TAG "0" and list "111" stores CUT_TAG "1" and
                // RS_ID_LIST2 "111".
                eleField5.setAttribute("Value", "1");
                eleField5.setAttribute("Type", "java.lang.String");

                if (!strNotes.equals("")) {
                    Element eleField6 = doc.createElement("Field");
                    eleFields2.appendChild(eleField6);
                    eleField6.setAttribute("Name", "NOTES");
                    eleField6.setAttribute("Value", strNotes);
                    eleField6.setAttribute("Type", "java.lang.String");
                }
                xmlElem = DynamicDAO.UpdateModel(eleTable2, doc);
            }
            System.out.println(xmlElem);
            break;
        }

        // The output is the raw DAO result element from whichever branch ran.
        this.setOutputContent(xmlElem);

        return;
    }

    public static void main(String[] args) {
        // The seven test fields carry only Value and Type; processBuiz reads no Name, so their
        // positions alone decide what each one means.
        String testStr = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field Value=\"213\" Type=\"java.lang.String\"/><Field Value=\"13\" Type=\"java.lang.String\"/><Field Value=\"111\" Type=\"java.lang.String\"/><Field Value=\"\" Type=\"java.lang.String\"/><Field Value=\"\" Type=\"java.lang.String\"/><Field Value=\"0\" Type=\"java.lang.String\"/><Field Value=\"\" Type=\"java.lang.String\"/></Fields>";
        System.out.println(testStr);
        try {
            SetReturnValue test = new SetReturnValue();
            DOMDataBusImpl db = new DOMDataBusImpl(testStr);
            // The handler is initialised with the data bus before processBuiz so it has input to
            // read; the bus is printed afterwards to show the output it received.
            test.init(db, null, null);
            test.processBuiz();
            System.out.println(db.outputToXML());
        } catch (Exception x) {
            x.printStackTrace();
        }

    }
}
