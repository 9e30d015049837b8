/*
 * Builds a tree of objects reached from one start object. A stored procedure takes the start type,
 * id and an A/Z flag and returns an operation id. The rows tagged with that id in PIP_TEMP_HOLE
 * are read in SEQ order and linked into nested Object elements through their SEQ and PARENT_SEQ
 * columns, under a root Object for the start id. The tree is returned in Outputs/Output/Data next
 * to an ErrorFlag of 0, and the temp rows are deleted afterwards. A DAO status of -1 at any step
 * becomes an AppException.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.model.ResObjectModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.sql.Types;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>Description: 目的端对象树查询</p>
 */
public class ShowSpread extends BuizLogicHandler
        implements PipeLineConstants
{
    public ShowSpread()
    {
    }

    private ResObjectModel GetBeginEndPoint(int aBeginType, String aBeginID)
        throws XMLDocException, AppException
    {

        return null;
    }

    /**
     * 显示指定对象扩散路径(树形结构).
     * 输入: 对象类型、对象ID、AZ 端标识
     */
    public void processBuiz()
        throws XMLDocException, AppException
    {
        // ------------------------------------------------------------------
        // Operation Type="6" Staffid="1" Machineip="" Value="ShowSpread">
        // <Fields>
        // <Field Name="ObjType" Value="209" />
        // <Field Name="ObjID" Value="00010903080011001715 0000000037" />
        // <Field Name="AZType" Value="A" />
        // </Fields>
        // </Operation>
        // ------------------------------------------------------------------
        // <Outputs>
        // <Output>
        // <ErrorFlag Value="0" Description="返回值描述"/>
        // <Data>
        // <Object OBJ_TYPE="508" OBJ_ID="对象ID">
        // <Object .../>
        // </Object>
        // </Data>
        // </Output>
        // </Outputs>
        // ------------------------------------------------------------------
        String beginId = null; // 对象ID
        String beginType = null; // 对象类型
        String beginAZ = null; // AZ 端标识

        // 获取输入参数
        try
        {
            // Inputs are taken by position, not by Name: item 0 is the type, item 1 the id and
            // item 2 the AZ flag, as in the sample above. Any DOM failure is rewrapped as
            // AppException.
            Element inputs = (Element) getInputContent();
            NodeList nodes = inputs.getFirstChild().getChildNodes();
            // 对象类型
            beginType = ( (Element) nodes.item(0)).getAttribute("Value");
            // 对象ID
            beginId = ( (Element) nodes.item(1)).getAttribute("Value");
            // AZ 端标识
            beginAZ = ( (Element) nodes.item(2)).getAttribute("Value");
        }
        catch (Exception e)
        {
            throw new AppException(e.getMessage());
        }

        // 判断输入参数
        if (beginType.equals(""))
        {
            // Only the type must be non-empty; an empty id or AZ flag is passed on unchecked.
            throw new AppException(outdoors_error28);
        }

        Document doc = getDOM(); // 获取 doc
        Element table = doc.createElement("Table");
        // The four placeholders are bound in order to the four Field children: three inputs and
        // one output.
        table.setAttribute("Name",
                           "{call PG_PIP_SHOWSPREAD.SP_SHOW_SPREAD(?,?,?,?)}");

        Element fields = doc.createElement("Fields");
        table.appendChild(fields);
        Element field = doc.createElement("Field");
        fields.appendChild(field);
        field.setAttribute("Condition", "I");
        field.setAttribute("Value", beginType);
        field = doc.createElement("Field");
        fields.appendChild(field);
        field.setAttribute("Condition", "I");
        field.setAttribute("Value", beginId);
        field = doc.createElement("Field");
        fields.appendChild(field);
        field.setAttribute("Condition", "I");
        field.setAttribute("Value", beginAZ);
        field = doc.createElement("Field");
        fields.appendChild(field);
        field.setAttribute("Condition", "O");
        field.setAttribute("Type", String.valueOf(Types.INTEGER)); // 此处Type=4
        fields = doc.createElement("Fields");
        table = DynamicDAO.ExecSPModel(table, doc);
        // Child 0 is the status node and child 1 holds the records.
        Element result0 = (Element) table.getChildNodes().item(0); // THead(0)
        if (result0.getAttribute("Value").equals("-1"))
        {
            throw new AppException(result0.getAttribute("Description"));
        }

        NodeList nodes = table.getChildNodes().item(1).getChildNodes();
        // The operation id is the first field of the first record; it keys both the temp-table
        // query and the final delete.
        String oprIDTmp = ( (Element) nodes.item(0).getChildNodes().
                           item(0)).getAttribute("Value");

        // 业务逻辑相关(开始)

        // 查询临时表 PIP_TEMP_HOLE 中本次操作的记录
        table = doc.createElement("Table");
        table.setAttribute("Name", "PIP_TEMP_HOLE");
        fields = doc.createElement("Fields");
        table.appendChild(fields);
        field = doc.createElement("Field");
        fields.appendChild(field);
        // "*" selects every column, so each column of a row becomes either a link or an attribute
        // below.
        field.setAttribute("Name", "*");
        field = doc.createElement("Field");
        fields.appendChild(field);
        field.setAttribute("Name", "OPR_ID");
        field.setAttribute("Condition", "=");
        field.setAttribute("Output", "N");
        field.setAttribute("Value", oprIDTmp);
        field = doc.createElement("Field");
        fields.appendChild(field);
        // SEQ is listed again with Output N only to sort by it; the tree building depends on this
        // order.
        field.setAttribute("Name", "SEQ");
        field.setAttribute("Output", "N");
        field.setAttribute("Order", "Y");
        table = DynamicDAO.QueryModel(table, doc);
        result0 = (Element) table.getChildNodes().item(0); // THead(0)
        // The status Value is read as the row count. A non-numeric Value makes parseInt throw
        // NumberFormatException, which is not wrapped in AppException.
        int iCount = Integer.parseInt(result0.getAttribute("Value"));
        if (iCount == -1)
        {
            throw new AppException(result0.getAttribute("Description"));
        }

        // Maps each SEQ string to its Object element. iCount only sizes the map; for example, 25
        // rows give an initial capacity of 25.
        Map map = Collections.synchronizedMap(new HashMap(iCount)); // 存放SEQ,与节点对应
        nodes = table.getChildNodes().item(1).getChildNodes();

        // The root is registered under key "0", so rows with PARENT_SEQ 0 become its direct
        // children. Its OBJ_TYPE is fixed at 508 whatever the input type.
        Element roResult = doc.createElement("Object");
        roResult.setAttribute("OBJ_TYPE", "508");
        roResult.setAttribute("OBJ_ID", beginId);
        map.put("0", roResult);
        try
        {
            //循环开始
            for (int i = 0; i < nodes.getLength(); i++)
            {
                // Each record becomes one new Object element, filled field by field.
                NodeList cellNode = nodes.item(i).getChildNodes();
                Element node = doc.createElement("Object");

                //循环记录开始
                for (int j = 0; j < cellNode.getLength(); j++)
                {
                    Element node0 = (Element) cellNode.item(j);
                    String sTmp = node0.getAttribute("Name");
                    String sValue = node0.getAttribute("Value");
                    // SEQ registers the node, PARENT_SEQ appends it to an already registered
                    // parent, and any other column is copied as an attribute. With rows in SEQ
                    // order, a parent must have a smaller SEQ than its children. Rows (SEQ 1,
                    // PARENT_SEQ 0) and (SEQ 2, PARENT_SEQ 1) give root > 1 > 2, but a parent
                    // appearing later yields null from the map and a NullPointerException,
                    // rewrapped as AppException.
                    if (sTmp.equals("SEQ"))
                    {
                        map.put(sValue, node);
                    }
                    else if (sTmp.equals("PARENT_SEQ"))
                    {
                        ( (Element) map.get(sValue)).appendChild(node);
                    }
                    else
                    {
                        // Attribute names are the column names exactly as returned.
                        node.setAttribute(sTmp, sValue);
                    }
                } //循环记录结束
            } //循环结束

        }
        catch (Exception e)
        {
            throw new AppException(e.getMessage());
        }

        // 父节点
        Element outputs = doc.createElement("Outputs");
        // Add Output
        Element output = doc.createElement("Output");
        outputs.appendChild(output);
        // Error Flag
        Element errorFlag = doc.createElement("ErrorFlag");
        output.appendChild(errorFlag);
        // This point is reached only on success, since every failure above throws; the flag is
        // always 0 with outdoors_error20.
        errorFlag.setAttribute("Value", "0");
        errorFlag.setAttribute("Description", PipeLineConstants.outdoors_error20);
        Element data = doc.createElement("Data");
        output.appendChild(data); // Data = roResult
        // Data holds only the root, which carries the whole tree.
        data.appendChild(roResult);
        // 赋值内容器,并向内容器中赋值
        setOutputContent(outputs);

        // 删掉 PIP_TEMP_HOLE 表里本次操作的数据
        table = doc.createElement("Table");
        table.setAttribute("Name", "PIP_TEMP_HOLE");
        fields = doc.createElement("Fields");
        table.appendChild(fields);
        field = doc.createElement("Field");
        fields.appendChild(field);
        field.setAttribute("Name", "OPR_ID");
        field.setAttribute("Condition", "=");
        field.setAttribute("Value", oprIDTmp);
        // The output is already set; this delete removes the operation's temp rows. Its status is
        // checked only when the DAO returned at least one child.
        result0 = DynamicDAO.DeleteModel(table, doc);
        NodeList deleteNodes = result0.getChildNodes();
        if (deleteNodes.getLength() > 0)
        {
            result0 = (Element) deleteNodes.item(0);
            if (result0.getAttribute("Value").equals("-1"))
            {
                throw new AppException(result0.getAttribute("Description"));
            }
        }

    } // End "processBuiz() method".

    /**
     * 测试入口
     */
    public static void main(String[] args)
    {
        String xmlStr,
            xmlStr1,
            xmlStr2,
            xmlStr3;
        xmlStr = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
            "<Fields><Field Name = \"ObjType\" Value=\"501\"/>" +
            "<Field Name = \"ObjID\" Value=\"100005010000000000001324\"/>" +
            "<Field Name = \"AZType\" Value=\"A\"/></Fields>";
        xmlStr1 =
            "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
            "<Operation Type=\"6\" Staffid=\"11\" Machineip=\"10.42.34.5\" Value=\"ShowManhole\">" +
            "<Fields>" +
            "<Field Name=\"ObjType\" Value=\"508\"/>" +
            "<Field Name=\"ObjID\" Value=\"000105080000000000087924\" Type=\"java.lang.String\"/>" +
            "<Field Name=\"AZType\" Value=\"A\" Type=\"java.lang.String\"/>" +
            "</Fields>" +
            "</Operation>";
        xmlStr2 =
            "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
            "<Operation Type=\"6\" Staffid=\"11\" Machineip=\"10.42.34.5\" Value=\"ShowManhole\">" +
            "<Fields>" +
            "<Field Name=\"ObjType\" Value=\"508\"/>" +
            "<Field Name=\"ObjID\" Value=\"000105080000000000087981\" Type=\"java.lang.String\"/>" +
            "<Field Name=\"AZType\" Value=\"A\" Type=\"java.lang.String\"/>" +
            "</Fields>" +
            "</Operation>";
        xmlStr3 =
            "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
            "<Operation Type=\"6\" Staffid=\"11\" Machineip=\"10.42.34.6\" Value=\"ShowManhole\">" +
            "<Fields>" +
            "<Field Name=\"ObjType\" Value=\"508\"/>" +
            "<Field Name=\"ObjID\" Value=\"000105080000000000010347\" Type=\"java.lang.String\"/>" +
            "<Field Name=\"AZType\" Value=\"A\" Type=\"java.lang.String\"/>" +
            "</Fields>" +
            "</Operation>";

        // A manual run with the fourth sample request; processBuiz runs, but the bus output is not
        // printed.
        System.out.println(xmlStr3);
        try
        {
            ShowSpread SHS = new ShowSpread();
            DOMDataBusImpl dbus = new DOMDataBusImpl(xmlStr3);
            SHS.init(dbus, null, null);
            SHS.processBuiz();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
