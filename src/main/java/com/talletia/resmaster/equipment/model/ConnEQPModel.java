package com.talletia.resmaster.equipment.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 创建业务核查所关联的设备信息
 * 
 */
public class ConnEQPModel implements Serializable
{
    private String id;
    private String no;
    private String name;
    private String parent;
    private String posit_type;
    private String position;
    private String eqptype;
    
    /**
     * 构造函数
     *
     */
    public ConnEQPModel()
    {
    }

    
    /**
     * 构造函数
     * @param id
     * @param no
     * @param name
     * @param parent
     * @param posit_type
     * @param position
     * @param eqptype
     */
    public ConnEQPModel(String id, String no, String name, String parent,
        String posit_type, String position, String eqptype)
    {
        this.id = id;
        this.no = no;
        this.name = name;
        // Only parent and position get this default. id, no, name, posit_type and eqptype are
        // stored as passed, so they can still be null.
        if (parent ==null )
        {
            this.parent = "";
        }
        else
        {
            this.parent = parent;
        }
        this.posit_type = posit_type;
        if (position ==null )
        {
            this.position = "";
        }
        else
        {
            this.position = position;
        }
        this.eqptype = eqptype;
    }
    
    public String getId()
    {
        return id;
    }
    
    public String getNo()
    {
        return no;
    }
    
    public String getName()
    {
        return name;
    }
    
    /**
     * 数组转DOM树
     *
     * @param doc Document
     * @param eqpModels 设备对象数组
     * @return Node 资源对象
     */
    public Node toDOM(Document doc, ConnEQPModel[] eqpModels)
    {
         // Each column carries the seven fields as attributes in the same order as the constructor
         // parameters. For example, an array of two models yields a data element with two column
         // children. An empty array yields an empty data element.
         Element root= doc.createElement("data");
         for(int i=0; i<eqpModels.length; i++)
         {
             Element column = doc.createElement("column");
             column.setAttribute("id",  eqpModels[i].id);
             column.setAttribute("no",  eqpModels[i].no);
             column.setAttribute("name",  eqpModels[i].name);
             column.setAttribute("parent",  eqpModels[i].parent);
             column.setAttribute("posit_type", eqpModels[i].posit_type);
             column.setAttribute("position", eqpModels[i].position);
             column.setAttribute("eqptype", eqpModels[i].eqptype);
             root.appendChild(column);
         }

         return root;
    }
}
