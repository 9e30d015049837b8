package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FaultModel implements Serializable{
	
	private String id;
	private String no;
	private String specid;
	private String speciality;
	private String faultlevel;
	private String faultdesc;
	
	public FaultModel(){}
	
	public FaultModel (
			String id,
			String no,
			String specid,
			String speciality,
			String faultlevel,
			String faultdesc){
		this.id=id;
		this.no=no;
		this.specid=specid;
		this.speciality=speciality;
		this.faultlevel=faultlevel;
		this.faultdesc=faultdesc;
	}
	
	public String getId() {
		return id;
	}
    
	public String getNo() {
		return no;
	}
	
	@Override
	public String toString() {

	// Display text is the fault number.
	return this.no;
	}
	
	public Node toDOM(Document doc,FaultModel[] models){
		Element node=doc.createElement("data");
        Element temp=null;
        // Columns follow array order and an empty array yields an empty data element; the id and
        // no fields surface under the names faultid and faultno.
        for(int i=0;i<models.length;i++){
            temp=doc.createElement("column");
            temp.setAttribute("faultid",models[i].id);
            temp.setAttribute("faultno",models[i].no);
            temp.setAttribute("specid",models[i].specid);
            temp.setAttribute("speciality",models[i].speciality);
            temp.setAttribute("faultdesc",models[i].faultdesc);
            temp.setAttribute("faultlevel",models[i].faultlevel);
            node.appendChild(temp);
        }
        return node;
	 
	}

}
