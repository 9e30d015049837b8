package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 维护卡实体类
 */
public class MachcardModel implements Serializable{
	
	public String id;
	public String cardno;
	public String speciality;
	public String restype;
	public String resid;
	public String resname;
	public String used_date;
	public String check_date;
	
	public MachcardModel(){}
	
	public MachcardModel(String id,String cardno,String speciality,String restype,String resid,
			String resname,String used_date,String check_date){
		this.id=id;
		this.cardno=cardno;
		this.speciality=speciality;
		this.restype=restype;
		this.resid=resid;
		this.resname=resname==null?"":resname;
		this.used_date=used_date;
		this.check_date=check_date;
	}
	
	public String getId(){
		return id;
	}
	
	public String getCardno(){
		return cardno;
	}
	
	public String getSpecaility(){
		return speciality;
	}
	
	public String getRestype(){
		return restype;
	}
	
	public String getResId(){
		return resid;
	}
	
	public String getResName(){
		return resname;
	}
	
	public String getUsed_date(){
		return used_date;
	}
	
	public String getCheck_date(){
		return check_date;
	}
	
	public boolean isValidData() {
        // Unlike the other validity checks in this package, no length limit is applied to id here;
        // only null id or cardno fails.
        if (this.id == null || this.cardno == null )
                return false;
        return true;
	}
     
    public boolean equals(Object obj) {
            // Cards compare equal by id; other or null arguments fall to Object's identity test
            // and give false.
            if(obj instanceof MachcardModel) {
                    MachcardModel md=(MachcardModel)obj;
                    return md.getId().equals(this.id);
            }
            return super.equals(obj);
    }
    
    public String toString(){
    	// Display text is the card number.
    	return cardno;
    }
    
    public Node toDOM (Document doc,MachcardModel[] models){
        Element node=doc.createElement("data");
        Element temp=null;
        // One column per card in array order, with id written as cardid; used_date and check_date
        // are not written.
        for(int i=0;i<models.length;i++){
            temp=doc.createElement("column");
            temp.setAttribute("cardid",models[i].id);
            temp.setAttribute("cardno",models[i].cardno);
            temp.setAttribute("speciality",models[i].speciality);
            temp.setAttribute("restype",models[i].restype);
            temp.setAttribute("resid",models[i].resid);
            temp.setAttribute("resname",models[i].resname);
            node.appendChild(temp);
        }
        return node;
    }

}
