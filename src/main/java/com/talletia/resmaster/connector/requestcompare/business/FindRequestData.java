/*
 * Finds request sheets before pairing and writes them as a paged, table-like XML answer.
 * processBuiz reads the Action element of the input for the resource type, start index, step size
 * and a list of Param conditions, and fills a ParamsModel with them. FindRequestDAO then fetches
 * the matching sheets and their attached values, while collecting the attached field names into a
 * map. The output has an ErrorFlag, paging attributes, a FieldDescriptions header and one row per
 * sheet. Each row's Field children must follow the header's order exactly. Errors from parsing and
 * from the DAO are gathered into one message and not thrown.
 */
package com.talletia.resmaster.connector.requestcompare.business;

import com.talletia.resmaster.connector.requestcompare.dao.FindRequestDAO;
import com.talletia.resmaster.connector.requestcompare.model.ParamsModel;
import com.talletia.resmaster.connector.requestcompare.model.RequestDataModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 实现配对前的申请单查找功能
 */

public class FindRequestData extends BuizLogicHandler {
    public FindRequestData() {

    }


    /**
     * Never lets a parsing or DAO failure escape; each failure adds a line to ErrorMsg, and the
     * method still builds a full answer from whatever data it has.
     */
    public void processBuiz() throws XMLDocException, AppException {
        // Stays empty unless a step fails; at the end, empty means ErrorFlag 1 and anything else
        // means ErrorFlag -1 with this text as the description.
        String ErrorMsg = new String();
        //创建参数对象
        ParamsModel temp_params = new ParamsModel();
        // Starts as an empty list so the print and row loops below run zero times if
        // findRequestSheet throws before lcs is replaced.
        List lcs = Collections.synchronizedList(new LinkedList());
        //解析参数
        try {
            // Uses only the first Action and the first Params element. A missing one gives a
            // NullPointerException, which the catch below turns into an error line.
            Element e_Action = (Element) ((Element) this.getInputContent()).getElementsByTagName("Action").item(0);
            Element e_param = (Element) e_Action.getElementsByTagName("Params").item(0);
            NodeList nl_param = e_param.getElementsByTagName("Param");
            String s_Restypeid = e_Action.getAttribute("Restypeid");
            String s_StartIndex = e_Action.getAttribute("StartIndex");
            // getAttribute yields "" for a missing attribute, so Integer.parseInt throws for an
            // absent Restypeid, StartIndex or StepSize. The catch records it, and temp_params
            // keeps the values it had before setInfo. For the sample in main, setInfo receives
            // 3733, 0 and 0.
            String s_StepSize = e_Action.getAttribute("StepSize");

            //设置其他的信息
            temp_params.setInfo(Integer.parseInt(s_Restypeid),
                    Integer.parseInt(s_StartIndex),
                    Integer.parseInt(s_StepSize)
            );

            // Each Param adds one condition in document order; a failing parse stops the loop and
            // keeps the conditions added so far.
            int i_param_num = nl_param.getLength();
            String s_condi = new String();

            for (int i = 0; i < i_param_num; i++) {
                String s_PropertyId = ((Element) nl_param.item(i)).getAttribute("PropertyId");
                int PropertyId = 0;
                // An empty or absent PropertyId becomes 0 instead of a parse error; a value that
                // is present but not numeric still throws.
                if (s_PropertyId != null && !s_PropertyId.equals("")) {
                    PropertyId = Integer.parseInt(s_PropertyId);
                }
                String Name = ((Element) nl_param.item(i)).getAttribute("Name");
                String Value = ((Element) nl_param.item(i)).getAttribute("Value");
                String s_ValueType = ((Element) nl_param.item(i)).getAttribute("Type");
                int ValueType = 0;
                // Type falls back to 0 the same way. For the sample's FILL_DATE Param, PropertyId
                // 9623, Type 5, an empty Value and an empty Condition are passed on unchanged.
                if (s_ValueType != null && !s_ValueType.equals("")) {
                    ValueType = Integer.parseInt(s_ValueType);
                }
                String Condition = ((Element) nl_param.item(i)).getAttribute("Condition");

                //放入参数对象中
                temp_params.addParam(PropertyId, Name, Value, ValueType, Condition);
            }


        } catch (Exception error) {
            // Parsing problems are recorded here, and the DAO is still called with the partly
            // filled parameters.
            ErrorMsg += "解析输入的XML文档错误： " + error.getMessage() + "\n";
        }

        Debug.println("************传入的参数************");
        // Logs the parameters as parsed, before the DAO call; they are printed again after it.
        temp_params.Print();

        // Gets its keys only from the DAO call below; those keys become the attached column names.
        // It stays empty if that call fails or finds none.
        java.util.HashMap hsm_AttachName_PropId = new HashMap();

        try {
            FindRequestDAO dao = new FindRequestDAO();

            // Replaces the initial empty list with the DAO's result, whose elements are read below
            // as RequestDataModel.
            lcs = dao.findRequestSheet(temp_params);

            // Runs after findRequestSheet because it works on the list that call returned. It
            // receives the name map declared above, and AttachValueMap on each row is read by
            // those names later.
            dao.findResquestAttachValue(lcs, hsm_AttachName_PropId);

        } catch (Exception e) {
            // A DAO failure adds only the exception's message. lcs keeps the list it had at that
            // moment: the initial empty one if findRequestSheet threw, or the fetched rows if the
            // attached-value step threw.
            ErrorMsg += e.getMessage() + "\n";
        }

        Debug.println("************传入的参数************");
        temp_params.Print();

        Debug.println("************得到的附加字段名称************");
        String att = new String();
        // Builds a single log line of the attached field names, each followed by four spaces.
        Iterator it = hsm_AttachName_PropId.keySet().iterator();
        while (it.hasNext()) {
            String tmp = it.next().toString();
            att += tmp + "    ";
        }
        Debug.println(att);

        Debug.println("************查询结果************");
        // Debug output only; it does not change lcs.
        for (int i = 0; i < lcs.size(); i++) {
            ((RequestDataModel) lcs.get(i)).Print();
        }


        //确定输出文档
        Element root = this.getDOM().createElement("Output");
        // Output layout: an Output root holding ErrorFlag and Data; Data holds FieldDescriptions
        // and the rows.
        Element e_errflag = this.getDOM().createElement("ErrorFlag");
        root.appendChild(e_errflag);
        // Value 1 with a fixed description means no step failed; otherwise Value is -1 and
        // Description holds every collected message, one per line.
        if (ErrorMsg.equals("")) {
            e_errflag.setAttribute("Value", "1");
            e_errflag.setAttribute("Description", "正确");
        } else {
            e_errflag.setAttribute("Value", "-1");
            e_errflag.setAttribute("Description", ErrorMsg);
        }

        Element e_data = this.getDOM().createElement("Data");
        root.appendChild(e_data);
        // HasMore, StartIndex and TotalSize are read from temp_params after the DAO call, so they
        // show whatever values temp_params holds at this point.
        if (temp_params.getHasMore()) {
            e_data.setAttribute("HasMore", "1");
        } else {
            e_data.setAttribute("HasMore", "0");
        }
        e_data.setAttribute("StartIndex", String.valueOf(temp_params.getStartIndex()));
        e_data.setAttribute("TotalSize", String.valueOf(temp_params.getTotalSize()));

        // The header lists 19 fixed columns, then one per attached field name, then
        // AttachAttributeInfo. Every row below writes its Field elements in exactly that order,
        // because a Field carries only a Value and is matched to its column by position.
        Element e_field_desc = this.getDOM().createElement("FieldDescriptions");
        e_data.appendChild(e_field_desc);

        //主信息
        //ReqID
        Element f1 = this.getDOM().createElement("FieldDescription");
        e_field_desc.appendChild(f1);
        f1.setAttribute("Id", "");
        f1.setAttribute("Name", "ReqID");
        f1.setAttribute("Description", "申请单内部流水号");
        f1.setAttribute("Type", "");
        // Display 0 marks columns sent but hidden: the internal ID, the station, case type,
        // origin, dispatch type and status IDs, and AttachAttributeInfo. Their matching name
        // columns use Display 1.
        f1.setAttribute("Display", "0");
        f1.setAttribute("FieldSize", "40");


        //ReqNo
        Element f2 = this.getDOM().createElement("FieldDescription");
        e_field_desc.appendChild(f2);
        f2.setAttribute("Id", "");
        f2.setAttribute("Name", "ReqNo");
        f2.setAttribute("Description", "申请单编号");
        f2.setAttribute("Type", "");
        f2.setAttribute("Display", "1");
        f2.setAttribute("FieldSize", "40");

        //StationID   业务管理局
        Element f3 = this.getDOM().createElement("FieldDescription");
        e_field_desc.appendChild(f3);
        f3.setAttribute("Id", "");
        f3.setAttribute("Name", "StationID");
        f3.setAttribute("Description", "业务管理局ID");
        f3.setAttribute("Type", "");
        f3.setAttribute("Display", "0");
        f3.setAttribute("FieldSize", "40");
        //StationName 业务管理局
        Element f4 = this.getDOM().createElement("FieldDescription");
        e_field_desc.appendChild(f4);
        f4.setAttribute("Id", "");
        f4.setAttribute("Name", "StationName");
        f4.setAttribute("Description", "业务管理局");
        f4.setAttribute("Type", "");
        f4.setAttribute("Display", "1");
        f4.setAttribute("FieldSize", "40");

        //业务类型
        //CaseTypeID
        Element f5 = this.getDOM().createElement("FieldDescription");
        e_field_desc.appendChild(f5);
        f5.setAttribute("Id", "");
        f5.setAttribute("Name", "CaseTypeID");
        f5.setAttribute("Description", "业务类型ID");
        f5.setAttribute("Type", "");
        f5.setAttribute("Display", "0");
        f5.setAttribute("FieldSize", "20");

        //CaseTypeName
        Element f6 = this.getDOM().createElement("FieldDescription");
        e_field_desc.appendChild(f6);
        f6.setAttribute("Id", "");
        f6.setAttribute("Name", "CaseTypeName");
        f6.setAttribute("Description", "业务类型");
        f6.setAttribute("Type", "");
        f6.setAttribute("Display", "1");
        f6.setAttribute("FieldSize", "40");
        //来源
        //OriginID
        Element f7 = this.getDOM().createElement("FieldDescription");
        e_field_desc.appendChild(f7);
        f7.setAttribute("Id", "");
        f7.setAttribute("Name", "OriginID");
        f7.setAttribute("Description", "来源ID");
        f7.setAttribute("Type", "");
        f7.setAttribute("Display", "0");
        f7.setAttribute("FieldSize", "40");
        //OriginName
        Element f8 = this.getDOM().createElement("FieldDescription");
        e_field_desc.appendChild(f8);
        f8.setAttribute("Id", "");
        f8.setAttribute("Name", "OriginName");
        f8.setAttribute("Description", "来源");
        f8.setAttribute("Type", "");
        f8.setAttribute("Display", "1");
        f8.setAttribute("FieldSize", "40");

        //ReqMan
        Element f9 = this.getDOM().createElement("FieldDescription");
        e_field_desc.appendChild(f9);
        f9.setAttribute("Id", "");
        f9.setAttribute("Name", "ReqMan");
        f9.setAttribute("Description", "申请人");
        f9.setAttribute("Type", "");
        f9.setAttribute("Display", "1");
        f9.setAttribute("FieldSize", "40");

        //CustID
        Element f10 = this.getDOM().createElement("FieldDescription");
        e_field_desc.appendChild(f10);
        f10.setAttribute("Id", "");
        f10.setAttribute("Name", "CustID");
        f10.setAttribute("Description", "客户编号");
        f10.setAttribute("Type", "");
        f10.setAttribute("Display", "1");
        f10.setAttribute("FieldSize", "40");

        //调度类型ID
        //DisTypeID
        Element f11 = this.getDOM().createElement("FieldDescription");
        e_field_desc.appendChild(f11);
        f11.setAttribute("Id", "");
        f11.setAttribute("Name", "DisTypeID");
        f11.setAttribute("Description", "调度类型ID");
        f11.setAttribute("Type", "");
        f11.setAttribute("Display", "0");
        f11.setAttribute("FieldSize", "20");
        //DisTypeName
        Element f12 = this.getDOM().createElement("FieldDescription");
        e_field_desc.appendChild(f12);
        f12.setAttribute("Id", "");
        f12.setAttribute("Name", "DisTypeName");
        f12.setAttribute("Description", "调度类型");
        f12.setAttribute("Type", "");
        f12.setAttribute("Display", "1");
        f12.setAttribute("FieldSize", "40");
        //ReqDate 申请时间
        Element f13 = this.getDOM().createElement("FieldDescription");
        e_field_desc.appendChild(f13);
        f13.setAttribute("Id", "");
        f13.setAttribute("Name", "ReqDate");
        f13.setAttribute("Description", "申请时间");
        f13.setAttribute("Type", "");
        f13.setAttribute("Display", "1");
        f13.setAttribute("FieldSize", "20");
        //LimiteDate限制时间
        Element f14 = this.getDOM().createElement("FieldDescription");
        e_field_desc.appendChild(f14);
        f14.setAttribute("Id", "");
        f14.setAttribute("Name", "LimiteDate");
        f14.setAttribute("Description", "截至完成时间");
        f14.setAttribute("Type", "");
        f14.setAttribute("Display", "1");
        f14.setAttribute("FieldSize", "20");
        //FillManNo 填单人
        Element f15 = this.getDOM().createElement("FieldDescription");
        e_field_desc.appendChild(f15);
        f15.setAttribute("Id", "");
        f15.setAttribute("Name", "FillManNo");
        f15.setAttribute("Description", "填单人");
        f15.setAttribute("Type", "");
        f15.setAttribute("Display", "1");
        f15.setAttribute("FieldSize", "20");
        //FillDate 填单日期
        Element f16 = this.getDOM().createElement("FieldDescription");
        e_field_desc.appendChild(f16);
        f16.setAttribute("Id", "");
        f16.setAttribute("Name", "FillDate");
        f16.setAttribute("Description", "填单日期");
        f16.setAttribute("Type", "");
        f16.setAttribute("Display", "1");
        f16.setAttribute("FieldSize", "20");
        //申请单状态 StatusID
        Element f17 = this.getDOM().createElement("FieldDescription");
        e_field_desc.appendChild(f17);
        f17.setAttribute("Id", "");
        f17.setAttribute("Name", "StatusID");
        f17.setAttribute("Description", "申请单状态ID");
        f17.setAttribute("Type", "");
        f17.setAttribute("Display", "0");
        f17.setAttribute("FieldSize", "20");
        //StatusName
        Element f18 = this.getDOM().createElement("FieldDescription");
        e_field_desc.appendChild(f18);
        f18.setAttribute("Id", "");
        f18.setAttribute("Name", "StatusName");
        f18.setAttribute("Description", "申请单状态");
        f18.setAttribute("Type", "");
        f18.setAttribute("Display", "1");
        f18.setAttribute("FieldSize", "20");
        //备注
        Element f19 = this.getDOM().createElement("FieldDescription");
        e_field_desc.appendChild(f19);
        f19.setAttribute("Id", "");
        f19.setAttribute("Name", "Notes");
        f19.setAttribute("Description", "备注");
        f19.setAttribute("Type", "");
        f19.setAttribute("Display", "1");
        f19.setAttribute("FieldSize", "80");

        //附加字段信息
        Iterator mapIt = hsm_AttachName_PropId.keySet().iterator();
        // Adds one header column per attached field name. Name stays empty here and the field name
        // goes into Description instead.
        while (mapIt.hasNext()) {
            String AttachFieldName = mapIt.next().toString();


            Element fatt = this.getDOM().createElement("FieldDescription");
            e_field_desc.appendChild(fatt);
            fatt.setAttribute("Id", "");
            fatt.setAttribute("Name", "");
            fatt.setAttribute("Description", AttachFieldName);
            fatt.setAttribute("Type", "");
            fatt.setAttribute("Display", "1");
            fatt.setAttribute("FieldSize", "40");
        }

        //附加属性信息
        Element ftemp = this.getDOM().createElement("FieldDescription");
        // Last header column; every row's last Field holds that row's AttachValueInfo.
        e_field_desc.appendChild(ftemp);
        ftemp.setAttribute("Id", "");
        ftemp.setAttribute("Name", "AttachAttributeInfo");
        ftemp.setAttribute("Description", "附加属性信息");
        ftemp.setAttribute("Type", "");
        ftemp.setAttribute("Display", "0");
        ftemp.setAttribute("FieldSize", "40");

        // One row per sheet. The fields are written in header order, so a change to the fixed
        // columns must be made in both places.
        for (int j = 0; j < lcs.size(); j++) {
            RequestDataModel tempMod = (RequestDataModel) lcs.get(j);

            Element e_row = this.getDOM().createElement("row");
            e_data.appendChild(e_row);

            //主信息
            //ReqID
            Element fd1 = this.getDOM().createElement("Field");
            e_row.appendChild(fd1);
            // Null or empty strings both become an empty Value. The same check repeats for every
            // string column below.
            if (tempMod.ReqID == null || tempMod.ReqID.equals("")) {
                fd1.setAttribute("Value", "");
            } else {
                fd1.setAttribute("Value", tempMod.ReqID);
            }

            //ReqNo
            Element fd2 = this.getDOM().createElement("Field");
            e_row.appendChild(fd2);
            if (tempMod.ReqNo == null || tempMod.ReqNo.equals("")) {
                fd2.setAttribute("Value", "");
            } else {
                fd2.setAttribute("Value", tempMod.ReqNo);
            }


            //业务管理局
            //StationID
            Element fd3 = this.getDOM().createElement("Field");
            e_row.appendChild(fd3);
            if (tempMod.StationID == null || tempMod.StationID.equals("")) {
                fd3.setAttribute("Value", "");
            } else {
                fd3.setAttribute("Value", tempMod.StationID);
            }
            //StationName
            Element fd4 = this.getDOM().createElement("Field");
            e_row.appendChild(fd4);
            if (tempMod.StationName == null || tempMod.StationName.equals("")) {
                fd4.setAttribute("Value", "");
            } else {
                fd4.setAttribute("Value", tempMod.StationName);
            }

            //业务类型
            //CaseTypeID
            Element fd5 = this.getDOM().createElement("Field");
            e_row.appendChild(fd5);
            // Integer columns are written with String.valueOf, so a row without a set value shows
            // its default number, not an empty string.
            fd5.setAttribute("Value", String.valueOf(tempMod.CaseTypeID));

            //CaseTypeName
            Element fd6 = this.getDOM().createElement("Field");
            e_row.appendChild(fd6);
            if (tempMod.CaseTypeName == null || tempMod.CaseTypeName.equals("")) {
                fd6.setAttribute("Value", "");
            } else {
                fd6.setAttribute("Value", tempMod.CaseTypeName);
            }

            //来源
            //OriginID
            Element fd7 = this.getDOM().createElement("Field");
            e_row.appendChild(fd7);
            fd7.setAttribute("Value", String.valueOf(tempMod.OriginID));
            //OriginName
            Element fd8 = this.getDOM().createElement("Field");
            e_row.appendChild(fd8);
            if (tempMod.OriginName == null || tempMod.OriginName.equals("")) {
                fd8.setAttribute("Value", "");
            } else {
                fd8.setAttribute("Value", tempMod.OriginName);
            }
            //ReqMan
            Element fd9 = this.getDOM().createElement("Field");
            e_row.appendChild(fd9);
            if (tempMod.ReqMan == null || tempMod.ReqMan.equals("")) {
                fd9.setAttribute("Value", "");
            } else {
                fd9.setAttribute("Value", tempMod.ReqMan);
            }

            //CustID
            Element fd10 = this.getDOM().createElement("Field");
            e_row.appendChild(fd10);
            if (tempMod.CustID == null || tempMod.CustID.equals("")) {
                fd10.setAttribute("Value", "");
            } else {
                fd10.setAttribute("Value", tempMod.CustID);
            }

            //调度类型ID
            //DisTypeID
            Element fd11 = this.getDOM().createElement("Field");
            e_row.appendChild(fd11);
            fd11.setAttribute("Value", String.valueOf(tempMod.DisTypeID));
            //DisTypeName
            Element fd12 = this.getDOM().createElement("Field");
            e_row.appendChild(fd12);
            if (tempMod.DisTypeName == null || tempMod.DisTypeName.equals("")) {
                fd12.setAttribute("Value", "");
            } else {
                fd12.setAttribute("Value", tempMod.DisTypeName);
            }
            //ReqDate 申请时间
            Element fd13 = this.getDOM().createElement("Field");
            e_row.appendChild(fd13);
            // Date columns use the value's toString, or an empty Value when it is null.
            if (tempMod.ReqDate != null) {
                fd13.setAttribute("Value", tempMod.ReqDate.toString());
            } else {
                fd13.setAttribute("Value", "");
            }
            //LimiteDate限制时间
            Element fd14 = this.getDOM().createElement("Field");
            e_row.appendChild(fd14);
            if (tempMod.LimiteDate != null) {
                fd14.setAttribute("Value", tempMod.LimiteDate.toString());
            } else {
                fd14.setAttribute("Value", "");
            }
            //FillManNo 填单人
            Element fd15 = this.getDOM().createElement("Field");
            e_row.appendChild(fd15);
            if (tempMod.FillManNo == null || tempMod.FillManNo.equals("")) {
                fd15.setAttribute("Value", "");
            } else {
                fd15.setAttribute("Value", tempMod.FillManNo);
            }

            //FillDate 填单日期
            Element fd16 = this.getDOM().createElement("Field");
            e_row.appendChild(fd16);
            if (tempMod.FillDate != null) {
                fd16.setAttribute("Value", tempMod.FillDate.toString());
            } else {
                fd16.setAttribute("Value", "");
            }

            //申请单状态 StatusID
            Element fd17 = this.getDOM().createElement("Field");
            e_row.appendChild(fd17);
            fd17.setAttribute("Value", String.valueOf(tempMod.StatusID));
            //StatusName
            Element fd18 = this.getDOM().createElement("Field");
            e_row.appendChild(fd18);
            if (tempMod.StatusName == null || tempMod.StatusName.equals("")) {
                fd18.setAttribute("Value", "");
            } else {
                fd18.setAttribute("Value", tempMod.StatusName);
            }
            //备注
            Element fd19 = this.getDOM().createElement("Field");
            e_row.appendChild(fd19);
            if (tempMod.Notes == null || tempMod.Notes.equals("")) {
                fd19.setAttribute("Value", "");
            } else {
                fd19.setAttribute("Value", tempMod.Notes);
            }


            //附加字段信息
            mapIt = hsm_AttachName_PropId.keySet().iterator();
            // Goes through the same unchanged HashMap as the header loop, so the attached values
            // come out in the same key order as their column headers.
            while (mapIt.hasNext()) {
                String AttachFieldName = mapIt.next().toString();

                Element fatd1 = this.getDOM().createElement("Field");
                e_row.appendChild(fatd1);

                // A name missing from this row's AttachValueMap, or one mapped to "", gives an
                // empty Value, so every row has the same number of Field elements.
                if (tempMod.AttachValueMap.get(AttachFieldName) == null || tempMod.AttachValueMap.get(AttachFieldName).equals("")) {
                    fatd1.setAttribute("Value", "");
                } else {
                    fatd1.setAttribute("Value", tempMod.AttachValueMap.get(AttachFieldName).toString());
                }
            }
            //附加属性信息
            Element ftatd1 = this.getDOM().createElement("Field");
            e_row.appendChild(ftatd1);
            // Written without a null check, unlike the columns above.
            ftatd1.setAttribute("Value", tempMod.AttachValueInfo);

        }


        // Passes the finished Output element to BuizLogicHandler as this handler's result.
        this.setOutputContent(root);
    }

    /**
     * Runs the handler on a sample request: Restypeid 3733, start 0, step 0, and three conditions
     * on CASE_TYPE_ID, REQ_DATE and FILL_DATE.
     */
    public static void main(String args[]) {
        String s = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction><Action Name=\"query\" Restypeid=\"3733\" StartIndex=\"0\" StepSize=\"0\"><Params><Param PropertyId=\"9606\" Name=\"CASE_TYPE_ID\" Value=\"30101\" Type=\"1\" Condition=\"=\"/><Param PropertyId=\"9607\" Name=\"REQ_DATE\" Value=\"&gt;^2003-06-29^and^&lt;^2003-07-1\" Type=\"5\" Condition=\"MultipleValue\"/><Param PropertyId=\"9623\" Name=\"FILL_DATE\" Value=\"\" Type=\"5\" Condition=\"MultipleValue\"/></Params></Action></Objectaction>";
        String s1 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction><Action Name=\"query\" Restypeid=\"3733\" StartIndex=\"0\" StepSize=\"0\"><Params><Param PropertyId=\"9606\" Name=\"CASE_TYPE_ID\" Value=\"30101\" Type=\"1\" Condition=\"=\"/><Param PropertyId=\"9607\" Name=\"REQ_DATE\" Value=\"2003-06-03\" Type=\"5\" Condition=\"=\"/><Param PropertyId=\"9623\" Name=\"FILL_DATE\" Value=\"\" Type=\"5\" Condition=\"\"/></Params></Action></Objectaction>";
        Debug.println(s);

        FindRequestData find = new FindRequestData();
        try {

            // Wraps the XML in a DOMDataBusImpl; init must be called with it before processBuiz so
            // that getInputContent and getDOM refer to this request.
            DOMDataBusImpl db = new DOMDataBusImpl(s1);
            find.init(db, null, null);
            find.processBuiz();
            // Prints the data bus as XML after processing, to show the output that processBuiz
            // built.
            Debug.println(db.outputToXML());

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
