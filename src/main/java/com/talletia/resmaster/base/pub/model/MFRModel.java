package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MFRModel implements Serializable{
	
	public String id;
	public String name;
	public String speciality;
	public String eqptype;
	
	public MFRModel(){
	}
	
	public MFRModel(String id,String name,String speciality,String eqptype){
		this.id=id;
		this.name=name;
		this.speciality=speciality;
		this.eqptype=eqptype;
	}
	
	public String getId(){
		return this.id;
	}
	
	public String getName(){
		return this.name;
	}
	
	public String getSpeciality(){
		return this.speciality;
	}
	
	public String getEQPtype(){
		return this.eqptype;
	}
	
	public boolean isValidData() {
        // id and name must be non-null and id at most 8 characters, so an 8-character id passes
        // and a 9-character one fails.
        if (this.id == null || this.name == null || this.id.length() > 8)
                return false;
        return true;
	}
     
    @Override
    public boolean equals(Object obj) {
            // Equal when ids match; any other argument, null included, falls to Object's identity
            // test and gives false.
            if(obj instanceof MFRModel) {
                    MFRModel md=(MFRModel)obj;
                    return md.getId().equals(this.id);
            }
            return super.equals(obj);
    }
    
    @Override
    public String toString() {
    	// Display text is the manufacturer name.
    	return this.name;
    }
    
    public Node toDOM (Document doc,MFRModel[] models){
    	Element node=doc.createElement("data");
        Element temp=null;
        // id and name appear as mfrid and mfrname; columns follow array order and an empty array
        // gives an empty data element.
        for(int i=0;i<models.length;i++){
        	temp=doc.createElement("column");
            temp.setAttribute("mfrid",models[i].id);
            temp.setAttribute("mfrname",models[i].name);
            temp.setAttribute("speciality",models[i].speciality);
            temp.setAttribute("eqptype",models[i].eqptype);
            node.appendChild(temp);
        }
        return node;
    }

}
