/*
 * Deletes and then updates a route by calling two stored procedures through DynamicDAO.
 * processBuiz reads six Value attributes from the request's Field elements by position. It copies
 * them into a Table element whose Name is a six-placeholder sp_route_delete call, executes it and
 * makes that result the handler's output. It then builds a second Table for a three-placeholder
 * sp_route_update call from the first three input values and executes it; that second result is
 * only printed. main feeds a sample request through init and processBuiz.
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

public class DeleteRoute extends BuizLogicHandler {
    public void processBuiz() throws AppException, XMLDocException {

        Element eleReqRecords = (Element) getInputContent();
        NodeList nodeLst = null;

        String strRoutingID = null;
        String strRouteID = null;
        String strRouteSect = null;
        String strRouteObjID = null;
        String strRouteObjClass = null;
        String strRoute_Sect = null;

        // getElementsByTagName searches all descendants in document order, so these positions
        // count every Field under the input. With fewer than six, item returns null and
        // getAttribute throws NullPointerException; a missing Value attribute yields an empty
        // string.
        nodeLst = eleReqRecords.getElementsByTagName("Field");
        strRoutingID = ((Element)nodeLst.item(0)).getAttribute("Value");
        strRouteID = ((Element)nodeLst.item(1)).getAttribute("Value");
        strRouteSect = ((Element)nodeLst.item(2)).getAttribute("Value");
        strRoute_Sect = ((Element)nodeLst.item(3)).getAttribute("Value");
        strRouteObjClass = ((Element)nodeLst.item(4)).getAttribute("Value");
        strRouteObjID = ((Element)nodeLst.item(5)).getAttribute("Value");


        //个条件组一个table,传给DynamicDAO执行
        Document doc = getDOM();
        // The Field children appended below follow the input order: route type, route id, the two
        // sequence values, resource type, resource id.
        Element table = doc.createElement("Table");
        table.setAttribute("Name", "{call sp_route_delete(?, ?, ?, ?, ?, ?)}");
        Element elefields = doc.createElement("Fields");

        Element elefield4 = doc.createElement("Field");
        elefields.appendChild(elefield4);
        table.appendChild(elefields);
        elefield4.setAttribute("Name", "ROUTE_TYPE_ID");
        elefield4.setAttribute("Value", strRoutingID);
        elefield4.setAttribute("Type", "java.lang.Integer");
        // Each Field keeps the raw string read from the input as its Value, even where Type names
        // java.lang.Integer.
        elefield4.setAttribute("Condition", "I");

        Element elefield5 = doc.createElement("Field");
        elefields.appendChild(elefield5);
        elefield5.setAttribute("Name", "ROUTE_ID");
        elefield5.setAttribute("Value", strRouteID);
        elefield5.setAttribute("Type", "java.lang.String");
        elefield5.setAttribute("Condition", "I");

        Element elefield1 = doc.createElement("Field");
        elefields.appendChild(elefield1);
        elefield1.setAttribute("Name", "SEQUENCE");
        elefield1.setAttribute("Value", strRouteSect);
        elefield1.setAttribute("Type", "java.lang.Integer");
        elefield1.setAttribute("Condition", "I");

        Element elefield2 = doc.createElement("Field");
        elefields.appendChild(elefield2);
        // Carries the same Name as the Field before it, so the two differ only by position and by
        // their values, the third and fourth input fields.
        elefield2.setAttribute("Name", "SEQUENCE");
        elefield2.setAttribute("Value", strRoute_Sect);
        elefield2.setAttribute("Type", "java.lang.Integer");
        elefield2.setAttribute("Condition", "I");

        Element elefield3 = doc.createElement("Field");
        elefields.appendChild(elefield3);
        elefield3.setAttribute("Name", "RES_TYPE_ID");
        elefield3.setAttribute("Value", strRouteObjClass);
        elefield3.setAttribute("Type", "java.lang.Integer");
        elefield3.setAttribute("Condition", "I");

        Element elefield6 = doc.createElement("Field");
        elefields.appendChild(elefield6);
        elefield6.setAttribute("Name", "RES_ID");
        elefield6.setAttribute("Value", strRouteObjID);
        elefield6.setAttribute("Type", "java.lang.String");
        elefield6.setAttribute("Condition", "I");



        // The delete call runs first, and its result is what becomes the output; the update below
        // does not replace it.
        Element result = DynamicDAO.ExecSPModel(table,doc);
        System.out.println(table);
        System.out.println(result);
        setOutputContent(result);

        //更新路由
        Document doc2 = getDOM();
        Element table2 = doc2.createElement("Table");
        // Three placeholders, filled from the route type, the route id and the first sequence
        // value (third input field), which this call names ROUTE_SECT.
        table2.setAttribute("Name", "{call sp_route_update(?, ?, ?)}");
        Element elefields2 = doc2.createElement("Fields");

        Element elefield21 = doc2.createElement("Field");
        elefields2.appendChild(elefield21);
        table2.appendChild(elefields2);
        elefield21.setAttribute("Name", "ROUTE_TYPE_ID");
        elefield21.setAttribute("Value", strRoutingID);
        elefield21.setAttribute("Type", "java.lang.Integer");
        elefield21.setAttribute("Condition", "I");

        Element elefield22 = doc2.createElement("Field");
        elefields2.appendChild(elefield22);
        elefield22.setAttribute("Name", "ROUTE_ID");
        elefield22.setAttribute("Value", strRouteID);
        elefield22.setAttribute("Type", "java.lang.String");
        elefield22.setAttribute("Condition", "I");

        Element elefield23 = doc2.createElement("Field");
        elefields2.appendChild(elefield23);
        elefield23.setAttribute("Name", "ROUTE_SECT");
        elefield23.setAttribute("Value", strRouteSect);
        elefield23.setAttribute("Type", "java.lang.Integer");
        elefield23.setAttribute("Condition", "I");

        System.out.println(table2);
        // Runs only after the delete call has returned; result2 is printed but never set as
        // output.
        Element result2 = DynamicDAO.ExecSPModel(table2,doc2);
        System.out.println(result2);
    }

    /**
     * The six sample values 706, 001, 001, 1, 703, 001 map in order onto the delete parameters,
     * and 706, 001, 001 onto the update.
     */
    public static void main(String[] args) {
        String str = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
                    + "<Fields>"
                       + "<Field Value=\"706\" Type=\"java.lang.String\"/>"   //路由类型
                       + "<Field Value=\"001\" Type=\"java.lang.String\"/>"  //路由唯一标识
                       + "<Field Value=\"001\" Type=\"java.lang.String\"/>"  //路由序号
                       + "<Field Value=\"1\" Type=\"java.lang.String\"/>"   //路由序号
                       + "<Field Value=\"703\" Type=\"java.lang.String\"/>"   //资源对象
                       + "<Field Value=\"001\" Type=\"java.lang.String\"/>"   //资源唯一标识
                       + "</Fields>";



        try {
            DeleteRoute obj = new DeleteRoute();
            DOMDataBusImpl input = new DOMDataBusImpl(str);
            obj.init(input, null, null);

            long iniTime = System.currentTimeMillis();
            obj.processBuiz();

            System.out.println(input.outputToXML());
            // Elapsed milliseconds cover processBuiz only, since iniTime is taken after init.
            System.out.println(System.currentTimeMillis() - iniTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
