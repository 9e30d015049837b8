package com.talletia.resmaster.equipment.model;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.EqpConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 设备中的端口
 * 
 */
public class PortInEQPModel extends AbstractDAOImpl
{

    /**
     * 端口ID
     */
    public String portid;

    /**
     * 端口编号
     */
    public String portno;

    /**
     * 端口位置
     */
    public String portpos;

    /**
     * 端口类型
     */
    public String porttype;
    
    /**
     * 端口运维状态
     */
    public String oprstate;
    
    /**
     * 插槽编号
     */
    public String cardno;

    /**
     * 资源类型ID
     */
    public String restype;


    /**
     * 构造方法
     */
    public PortInEQPModel()
    {

    }

    public PortInEQPModel(String portid, String portno, String
        portpos, String porttype, String oprstate, String cardno,
        String restype)
    {
        this.portid = portid;
        this.portno = portno;
        this.portpos = portpos;
        this.porttype = porttype;
        this.oprstate = oprstate;
        this.cardno = cardno;
        this.restype = restype;

    }

    /**
     * 将数组转化为DOM节点
     * 
     * @param doc
     *            Document
     * @param results
     *            PortInEQPModel[]
     * @return Node
     */
    public Node toDOM(Document doc, PortInEQPModel[] results)
    {

        // HasMore and StartIndex are constants, "0" and "100", regardless of how many ports are
        // passed. StartIndex is spelled with a capital S here, unlike the idle slot list.
        // TotalSize is the array length, so an empty array gives "0", the full header and no rows.
        Element root = doc.createElement("Data");

        root.setAttribute("HasMore", "0");

        root.setAttribute("StartIndex", "100");

        root.setAttribute("TotalSize", Integer.toString(results.length));

        // The seven descriptions take Ids "1001" to "1007" in row order: port id, port number,
        // position, port type, state, card number, resource type. Adding a column means adding a
        // description here and a Field in the row at the same position.
        Element fds = doc.createElement("FieldDescriptions");

        // port_id and res_type_id are the only two columns with Display "0"; the other five have
        // "1". All columns use Type "4". Labels come from EqpConstants.
        Element fd = doc.createElement("FieldDescription");
        fd.setAttribute("Id", "1001");
        fd.setAttribute("Name", "port_id");
        fd.setAttribute("Description", EqpConstants.msg_error11);
        fd.setAttribute("Type", "4");
        fd.setAttribute("Display", "0");
        fd.setAttribute("FieldSize", "24");
        fds.appendChild(fd);

        Element fd1 = doc.createElement("FieldDescription");
        fd1.setAttribute("Id", "1002");
        fd1.setAttribute("Name", "port_no");
        fd1.setAttribute("Description", EqpConstants.msg_error12);
        fd1.setAttribute("Type", "4");
        fd1.setAttribute("Display", "1");
        // FieldSize varies per column: 80 for the port and card numbers, 24 for the id and
        // position, and 40 for the remaining three.
        fd1.setAttribute("FieldSize", "80");
        fds.appendChild(fd1);
        
        Element fd2 = doc.createElement("FieldDescription");
        fd2.setAttribute("Id", "1003");
        fd2.setAttribute("Name", "position");
        fd2.setAttribute("Description", EqpConstants.msg_error13);
        fd2.setAttribute("Type", "4");
        fd2.setAttribute("Display", "1");
        fd2.setAttribute("FieldSize", "24");
        fds.appendChild(fd2);
        
        Element fd3 = doc.createElement("FieldDescription");
        fd3.setAttribute("Id", "1004");
        fd3.setAttribute("Name", "port_type_id");
        fd3.setAttribute("Description", EqpConstants.msg_error14);
        fd3.setAttribute("Type", "4");
        fd3.setAttribute("Display", "1");
        fd3.setAttribute("FieldSize", "40");
        fds.appendChild(fd3);
        
        /**
         * 端口运维状态
         */
        Element fd4 = doc.createElement("FieldDescription");
        fd4.setAttribute("Id", "1005");
        fd4.setAttribute("Name", "opr_state_id");
        fd4.setAttribute("Description", EqpConstants.msg_error15);
        fd4.setAttribute("Type", "4");
        fd4.setAttribute("Display", "1");
        fd4.setAttribute("FieldSize", "40");
        fds.appendChild(fd4);
        
        /**
         * 插槽编号
         */
        Element fd5 = doc.createElement("FieldDescription");
        fd5.setAttribute("Id", "1006");
        fd5.setAttribute("Name", "card_no");
        fd5.setAttribute("Description", EqpConstants.msg_error16);
        fd5.setAttribute("Type", "4");
        fd5.setAttribute("Display", "1");
        fd5.setAttribute("FieldSize", "80");
        fds.appendChild(fd5);
        
        Element fd6 = doc.createElement("FieldDescription");
        fd6.setAttribute("Id", "1007");
        fd6.setAttribute("Name", "res_type_id");
        fd6.setAttribute("Description", EqpConstants.msg_error17);
        fd6.setAttribute("Type", "4");
        fd6.setAttribute("Display", "0");
        fd6.setAttribute("FieldSize", "40");
        fds.appendChild(fd6);


        root.appendChild(fds);

        // Each row gets exactly seven Field elements in the header's order. For example, a port
        // with portid "P9" and cardno "2" puts "P9" in the first Field and "2" in the sixth.
        for (int i = 0; i < results.length; i++)
        {
            Element ele = doc.createElement("row");

            // 端口ID

            Element field = doc.createElement("Field");
            field.setAttribute("Value", results[i].portid);
            ele.appendChild(field);

            // 端口编号
            Element field1 = doc.createElement("Field");
            field1.setAttribute("Value", results[i].portno);
            ele.appendChild(field1);

            // 端口位置
            Element field2= doc.createElement("Field");
            field2.setAttribute("Value", results[i].portpos);
            ele.appendChild(field2);

            // 端口类型ID
            Element field3 = doc.createElement("Field");
            field3.setAttribute("Value", results[i].porttype);
            ele.appendChild(field3);
            
            // 端口运维状态
            Element field4 = doc.createElement("Field");
            field4.setAttribute("Value", results[i].oprstate);
            ele.appendChild(field4);
            
            // 插槽编号
            Element field5 = doc.createElement("Field");
            field5.setAttribute("Value", results[i].cardno);
            ele.appendChild(field5);
            
            // 资源类型ID
            Element field6 = doc.createElement("Field");
            // The resource type comes last, matching description Id "1007".
            field6.setAttribute("Value", results[i].restype);
            ele.appendChild(field6);

            root.appendChild(ele);
        }
        return root;
    }
}
