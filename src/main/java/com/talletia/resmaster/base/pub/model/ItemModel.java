package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ItemModel implements Serializable{
	
	private String id;
	private String no;
	private String typeid;
	private String typedesc;
	private String cont_no;
	
	public ItemModel(){}
	
	public ItemModel(
			String id,
			String no,
			String typeid,
			String typedesc,
			String cont_no){
		this.id=id;
		this.no=no;
		this.typeid=typeid;
		this.typedesc=typedesc;
		this.cont_no=cont_no;
	}
	
	public String getId() {
		return id;
	}
    
	public String getNo() {
		return no;
	}
	
	@Override
	public String toString() {

	// Display text is the item number.
	return this.no;
	}
	
	public Node toDOM(Document doc,ItemModel[] models){
		Element node=doc.createElement("data");
        Element temp=null;
        // Columns follow array order, with id and no written as itemid and itemno; an empty array
        // gives an empty data element.
        for(int i=0;i<models.length;i++){
            temp=doc.createElement("column");
            temp.setAttribute("itemid",models[i].id);
            temp.setAttribute("itemno",models[i].no);
            temp.setAttribute("typeid",models[i].typeid);
            temp.setAttribute("typedesc",models[i].typedesc);
            temp.setAttribute("cont_no",models[i].cont_no);
            node.appendChild(temp);
        }
        return node;
		
	}

}
