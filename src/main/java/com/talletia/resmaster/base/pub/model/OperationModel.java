package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class OperationModel implements Serializable{

    private String id;
    private String no;//操作编码
    private String typeid;
    private String typedesc;
    private String opr_desc;
    private String itemid;
    private String custid;

    public OperationModel() {}

    public OperationModel(String id,String no,String typeid,String typedesc,
    					String opr_desc,String itemid,String custid) {
        this.id=id;
        this.no=no;
        this.typeid=typeid;
        this.typedesc=typedesc;
        this.opr_desc=opr_desc;
        this.itemid=itemid;
        this.custid=custid;
    }

 
    public String getId() {
        return id;
    }

    
    public String getNo() {
        return no;
    }
    
    @Override
    public String toString() {
        // Display text is the operation code.
        return this.no;
    }

    public Node toDOM (Document doc,OperationModel[] models) {
        Element node=doc.createElement("data");
        Element temp=null;
        // Attribute names differ from field names: id, no and opr_desc become oprid, oprno and
        // orpdesc, and itemid and custid become item_id and cust_id; whatever reads this XML must
        // use exactly these spellings.
        for(int i=0;i<models.length;i++){
            temp=doc.createElement("column");
            temp.setAttribute("oprid",models[i].id);
            temp.setAttribute("oprno",models[i].no);
            temp.setAttribute("orpdesc",models[i].opr_desc);
            temp.setAttribute("typeid",models[i].typeid);
            temp.setAttribute("typedesc",models[i].typedesc);
            temp.setAttribute("item_id",models[i].itemid);
            temp.setAttribute("cust_id",models[i].custid);

            node.appendChild(temp);
        }
        return node;
    }
}
