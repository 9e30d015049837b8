package com.talletia.resmaster.equipment.model;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.EqpConstants;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 空闲槽道数量
 * 
 */
public class IDLESlotModel extends AbstractDAOImpl implements Serializable
{

    /**
     * 槽道id
     */
    private String slotid;

    /**
     * 槽道位置
     */
    private String slotpos;
    
    /**
     * 子架id
     */
    private String shelfid;

    /**
     * 子架编号
     */
    private String shelfno;


    /**
     * 构造方法
     */
    public IDLESlotModel()
    {

    }

    public IDLESlotModel(String slotid, String slotpos, String
        shelfid, String shelfno)
    {
    	this.slotid = slotid;
    	this.slotpos = slotpos;
    	this.shelfid = shelfid;
    	this.shelfno = shelfno;       
    }

    /**
     * 将数组转化为DOM节点
     * 
     * @param doc
     *            Document
     * @param results
     *            IDLESlotModel[]
     * @return Node
     */
    public Node toDOM(Document doc, IDLESlotModel[] results)
    {

        // The paging attributes are fixed: HasMore is always "0" and startIndex is always "100",
        // whatever the input. The attribute here is spelled startIndex with a lower-case s.
        // TotalSize is the array length, so three slots give "3" and three rows.
        Element root = doc.createElement("Data");

        root.setAttribute("HasMore", "0");

        root.setAttribute("startIndex", "100");

        root.setAttribute("TotalSize", Integer.toString(results.length));

        // Four descriptions follow, with Ids "1001" to "1004" in the same order as the four Field
        // elements in each row.
        Element fds = doc.createElement("FieldDescriptions");			
        /**
         * 槽道ID
         */
        Element fd = doc.createElement("FieldDescription");
        // Type, Display and FieldSize are fixed strings per column. All four columns have Display
        // "1". The labels come from EqpConstants.
        fd.setAttribute("Id", "1001");
        fd.setAttribute("Name", "slot_id");
        fd.setAttribute("Description", EqpConstants.msg_error7);
        fd.setAttribute("Type", "4");
        fd.setAttribute("Display", "1");
        fd.setAttribute("FieldSize", "24");
        fds.appendChild(fd);

        Element fd1 = doc.createElement("FieldDescription");
        fd1.setAttribute("Id", "1002");
        fd1.setAttribute("Name", "Position");
        fd1.setAttribute("Description", EqpConstants.msg_error8);
        fd1.setAttribute("Type", "1");
        fd1.setAttribute("Display", "1");
        fd1.setAttribute("FieldSize", "4");
        fds.appendChild(fd1);
        
        /**
         * 子架ID
         */
        Element fd2 = doc.createElement("FieldDescription");
        fd2.setAttribute("Id", "1003");
        fd2.setAttribute("Name", "shelf_id");
        fd2.setAttribute("Description", EqpConstants.msg_error9);
        fd2.setAttribute("Type", "4");
        fd2.setAttribute("Display", "1");
        fd2.setAttribute("FieldSize", "24");
        fds.appendChild(fd2);
        /**
         * 子架编号
         */
        Element fd3 = doc.createElement("FieldDescription");
        fd3.setAttribute("Id", "1004");
        fd3.setAttribute("Name", "shelf_no");
        fd3.setAttribute("Description", EqpConstants.msg_error10);
        fd3.setAttribute("Type", "4");
        fd3.setAttribute("Display", "1");
        fd3.setAttribute("FieldSize", "40");
        fds.appendChild(fd3);


        root.appendChild(fds);

        // Each row holds exactly four Field elements: slot id, slot position, shelf id, shelf
        // number. For example, results[0] with slotid "S1" and slotpos "3" yields a row whose
        // first two Field Values are "S1" and "3".
        for (int i = 0; i < results.length; i++)
        {
            Element ele = doc.createElement("row");
            /**
             * 槽道ID
             */
            Element field = doc.createElement("Field");
            field.setAttribute("Value", results[i].slotid);
            ele.appendChild(field);
            /**
             * 槽道位置
             */
            Element field1 = doc.createElement("Field");
            field1.setAttribute("Value", results[i].slotpos);
            ele.appendChild(field1);
            /**
             * 子架ID
             */
            Element field2 = doc.createElement("Field");
            field2.setAttribute("Value", results[i].shelfid);
            ele.appendChild(field2);
            /**
             * 子架编号
             */
            Element field3 = doc.createElement("Field");
            field3.setAttribute("Value", results[i].shelfno);
            ele.appendChild(field3);

            root.appendChild(ele);
        }
        
        return root;
    }

}
