package com.talletia.resmaster.equipment.model;

import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 设备信息(专供设备图使用)
 * 
 */
public class EQPGraphModel implements Serializable
{
    /*id*/
    public static final String XML_ID = "id";
    /*no*/
    private static final String XML_NO = "no";
    /*name*/
    private static final String XML_NAME = "name";
    /*Posit_Type*/
    private static final String XML_POSITTYPE = "Posit_Type";
    /*Posit_id*/
    private static final String XML_POSITID = "Posit_id";
    /*Position*/
    private static final String XML_POSITION = "Position";
    /*Pos_X*/
    private static final String XML_POSX = "Pos_X";
    /*Pos_Y*/
    private static final String XML_POSY = "Pos_Y";
    /*Graph_Width*/
    private static final String XML_GRAPHWIDTH = "Graph_Width";
    /*Graph_Height*/
    private static final String XML_GRAPHHEIGHT = "Graph_Height";
    /*isOffset*/
    private static final String XML_ISOFFSET = "isOffset";
    /*Graph_Id*/
    private static final String XML_GRAPHID = "Graph_Id";
    /*Opr_State*/
    private static final String XML_OPRSTATE = "Opr_State";
    /*Mnt_State*/
    private static final String XML_MNTSTATE = "Mnt_State";
    /*资源类型ID*/
    private String res_type_id;
    /*设备资源ID*/
    private String id;
    /*设备唯一标识*/
    private String no;
    /*设备名称*/
    private String name;
    /*所在父对象类型*/
    private String posit_type;
    /*所在父对象ID*/
    private String posit_id;
    /*放置位置*/
    private String position;
    /*X坐标*/
    private String pos_x;
    /*Y坐标*/
    private String pos_y;
    /*Graph_Width*/
    private String graph_w;
    /*Graph_Height*/
    private String graph_h;
    /*格式图ID*/
    private String graph_id;
    /*是否偏移*/
    private String isoffset;
    /*运维状态*/
    private String opr_state;
    /*维护状态*/
    private String mnt_state;

    /**
     * 构造函数
     */
    public EQPGraphModel()
    {
    }

    /**
     * 构造函数
     * @param res_type_id
     * @param id
     * @param no
     * @param name
     * @param posit_type
     * @param posit_id
     * @param position
     */
    public EQPGraphModel(String res_type_id, String id, String no,
        String name, String posit_type, String posit_id, String position)
    {
        this.res_type_id = res_type_id;

        this.id = id;

        this.no = no;

        this.name = name;

        this.posit_type = posit_type;

        this.posit_id = posit_id;

        this.position = position;
    }
    
    /**
     * 构造函数
     * @param res_type_id
     * @param id
     * @param no
     * @param name
     * @param posit_type
     * @param posit_id
     * @param position
     * @param pos_x
     * @param pos_y
     * @param graph_w
     * @param graph_h
     * @param graph_id
     * @param isoffset
     * @param opr_state
     * @param mnt_state
     */
    public EQPGraphModel(String res_type_id, String id, String no,
        String name, String posit_type, String posit_id, String position,
        String pos_x, String pos_y, String graph_w, String graph_h,
        String graph_id, String isoffset, String opr_state, String mnt_state)
    {
        this.res_type_id = res_type_id;
        
        this.id = id;
        
        this.no = no;
        
        this.name = name;
        
        this.posit_type = posit_type;
        
        this.posit_id = posit_id;
        
        this.position = position;
        
        this.pos_x = pos_x;
        
        this.pos_y = pos_y;
        
        this.graph_w = graph_w;
        
        this.graph_h = graph_h;
        
        this.graph_id = graph_id;
        
        this.isoffset = isoffset;
        
        this.opr_state = opr_state;
        
        this.mnt_state = mnt_state;
    }

    
    /**
     * 由查询结果数组构造设备对象
     *
     * @param id 资源类型ID
     * @param eqp_obj 设备字段数组，空值转为空串
     */
    public EQPGraphModel(String id, String[] eqp_obj)
    {
        // The resource type id comes from the separate argument, not from the row. The row must
        // hold at least 16 entries, because indexes up to 15 are read.
        this.res_type_id = id;

        //非空判断
        for (int i = 0; i < eqp_obj.length; i++)
        {
            // The caller's array itself is rewritten in place, so after construction it holds
            // empty strings where it held nulls.
            eqp_obj[i] = eqp_obj[i] == null ? "" : eqp_obj[i];

        }

        // The row layout is positional. Index 1 is id, 2 is no, 3 is name, 5 to 8 are x, y, width
        // and height, 9 is graph id, 10 is the offset flag, 11 and 12 are the two states, and 13
        // to 15 are posit type, posit id and position. For example, a row whose index 3 is null
        // gives name "".
        this.id = eqp_obj[1];

        this.no = eqp_obj[2];

        this.name = eqp_obj[3];

        this.pos_x = eqp_obj[5];

        this.pos_y = eqp_obj[6];

        this.graph_w = eqp_obj[7];

        this.graph_h = eqp_obj[8];

        this.graph_id = eqp_obj[9];

        this.isoffset = eqp_obj[10];

        this.opr_state = eqp_obj[11];

        this.mnt_state = eqp_obj[12];

        this.posit_type = eqp_obj[13];

        this.posit_id = eqp_obj[14];

        this.position = eqp_obj[15];
    }

    /**
     * 名称
     * @return String 名称
     */
    public String toString()
    {
        return this.name;
    }

    /**
     * 将设备对象数组构造到DOM树中
     * @param doc Document
     * @param eqpList 给定设备对象数组
     * @return Node
     */
    public Node toDOM(Document doc, EQPGraphModel[] eqpList)
    {
        Element root = doc.createElement("eqpgraph");

        // eqpList must hold at least one element, since eqpList[0] is read before the loop. Only
        // the first element's resource type is written, even if later elements differ.
        root.setAttribute("restypeid", eqpList[0].res_type_id);

        // For example, five models give totalsize "5" and five data children.
        root.setAttribute("totalsize", String.valueOf(eqpList.length));

        for (int i = 0; i < eqpList.length; i++)
        {
            Element data = doc.createElement("data");

            // resobjectid and displayvalue repeat id and name on the data element itself, in
            // addition to the child elements written below.
            data.setAttribute("resobjectid", eqpList[i].id);

            data.setAttribute("displayvalue", eqpList[i].name);

            XMLDocUtils.appendChild(doc, data, XML_ID, eqpList[i].id);

            XMLDocUtils.appendChild(doc, data, XML_NO, eqpList[i].no);

            XMLDocUtils.appendChild(doc, data, XML_NAME, eqpList[i].name);

            XMLDocUtils.appendChild(doc, data, XML_POSITTYPE,
                eqpList[i].posit_type);

            XMLDocUtils.appendChild(doc, data, XML_POSITID, eqpList[i].posit_id);

            XMLDocUtils.appendChild(doc, data, XML_POSITION,
                eqpList[i].position);

            XMLDocUtils.appendChild(doc, data, XML_POSX, eqpList[i].pos_x);

            XMLDocUtils.appendChild(doc, data, XML_POSY, eqpList[i].pos_y);

            XMLDocUtils
                .appendChild(doc, data, XML_GRAPHWIDTH, eqpList[i].graph_w);

            XMLDocUtils.appendChild(doc, data, XML_GRAPHHEIGHT,
                eqpList[i].graph_h);

            XMLDocUtils.appendChild(doc, data, XML_ISOFFSET, eqpList[i].isoffset);

            XMLDocUtils
                .appendChild(doc, data, XML_GRAPHID, eqpList[i].graph_id);

            XMLDocUtils.appendChild(doc, data, XML_OPRSTATE, eqpList[i].opr_state);

            XMLDocUtils.appendChild(doc, data, XML_MNTSTATE, eqpList[i].mnt_state);



            root.appendChild(data);
        }

        return root;
    }
    
    /**
     * 将设备对象数组构造到DOM树中
     * @param doc Document
     * @param eqpList 给定设备对象数组
     * @return Node
     */
    public Node toDOM_e(Document doc, EQPGraphModel[] eqpList)
    {
        Element root = doc.createElement("eqpgraph");

        root.setAttribute("restypeid", eqpList[0].res_type_id);

        root.setAttribute("totalsize", String.valueOf(eqpList.length));

        for (int i = 0; i < eqpList.length; i++)
        {
            Element data = doc.createElement("data");

            data.setAttribute("resobjectid", eqpList[i].id);

            data.setAttribute("displayvalue", eqpList[i].name);
            
            // id and name are written twice here: once as resobjectid and displayvalue, and once
            // under their own names.
            data.setAttribute("id", eqpList[i].id);

            data.setAttribute("no", eqpList[i].no);

            data.setAttribute("name", eqpList[i].name);

            data.setAttribute("Posit_Type",
                eqpList[i].posit_type);

            data.setAttribute("Posit_id", eqpList[i].posit_id);

            data.setAttribute("Position",
                eqpList[i].position);

            data.setAttribute("Pos_X", eqpList[i].pos_x);

            data.setAttribute("Pos_Y", eqpList[i].pos_y);

            data.setAttribute("Graph_Width", eqpList[i].graph_w);

            data.setAttribute("Graph_Height",
                eqpList[i].graph_h);

            data.setAttribute("isOffset", eqpList[i].isoffset);

            data.setAttribute("Graph_Id", eqpList[i].graph_id);

            data.setAttribute("Opr_State", eqpList[i].opr_state);

            data.setAttribute("Mnt_State", eqpList[i].mnt_state);



            root.appendChild(data);
        }

        return root;
    }

}
