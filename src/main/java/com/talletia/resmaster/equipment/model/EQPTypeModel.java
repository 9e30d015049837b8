package com.talletia.resmaster.equipment.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 设备类型信息
 * 
 */
public class EQPTypeModel implements Serializable
{
    private String eqptypeid;
    private String eqptype;
    private String specialityid;
    private String speciality;
    private String restypeid;
    
    /**
     * 构造函数
     *
     */
    public EQPTypeModel()
    {
    }

    
    /**
     * 构造函数
     * @param eqptypeid
     * @param eqptype
     * @param specialityid
     * @param speciality
     * @param restypeid
     */
    public EQPTypeModel(String eqptypeid, String eqptype, String specialityid, String speciality, String restypeid)
    {
        this.eqptypeid = eqptypeid;
        this.eqptype = eqptype;
        // Only the two speciality fields are defaulted, so eqptypeid, eqptype and restypeid may
        // still be null when written out.
        if (specialityid ==null )
        {
            this.specialityid = "";
        }
        else
        {
            this.specialityid = specialityid;
        }
        if (speciality ==null )
        {
            this.speciality = "";
        }
        else
        {
            this.speciality = speciality;
        }
        this.restypeid = restypeid;
    }


    /**
     * 数组转DOM树
     *
     * @param doc Document
     * @param eqpModels 设备类型对象数组
     * @return Node 资源对象
     */
    public Node toDOM(Document doc, EQPTypeModel[] eqpModels)
    {
         // Each column's attribute names match the field names. An empty array gives a data
         // element with no columns.
         Element root= doc.createElement("data");
         for(int i=0; i<eqpModels.length; i++)
		 {
             Element column = doc.createElement("column");
             column.setAttribute("eqptypeid",  eqpModels[i].eqptypeid);
             column.setAttribute("eqptype",  eqpModels[i].eqptype);
             column.setAttribute("specialityid",  eqpModels[i].specialityid);
             column.setAttribute("speciality",  eqpModels[i].speciality);
             column.setAttribute("restypeid",  eqpModels[i].restypeid);
             root.appendChild(column);
		 }

         return root;
    }
}
