package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 维护卡操作信息实体类
 */
public class MachContentModel implements Serializable{
	
	public String id;
	public String cardid;
	public String cardno;
	public String serialno;
	public String changetype;
	public String detail;
	public String recorder;
	public String input_time;
	public String change_time;
	
	public MachContentModel(){}
	
	public MachContentModel(String id,String cardid,String cardno,String serialno,
			String changetype,String detail,String recorder,String input_time,String change_time)
	{
		this.id=id;
		this.cardid=cardid;
		this.cardno=cardno;
		this.serialno=serialno;
		this.changetype=changetype;
		this.detail=detail==null?"":detail;
		this.recorder=recorder==null?"":recorder;
		this.input_time=input_time;
		this.change_time=change_time;
	}
	
	public String getId(){
		return id;
	}
	
	public String getCardNo(){
		return cardno;
	}
	
	public String getSerialNo(){
		return serialno;
	}
	
	public String getChangetype(){
		return changetype;
	}
	
	public String getDetail(){
		return detail;
	}
	
	public String getRecorder(){
		return recorder;
	}
	
	public String toString(){
		StringBuffer buf = new StringBuffer();
		// The card number and serial number are joined with no separator, so cardno "A1" and
		// serialno "3" give "A13"; a null field appends the text "null".
		buf.append(cardno).append(serialno);
		return buf.toString();

	}
	
	public Node toDOM (Document doc,MachContentModel[] models){
        Element node=doc.createElement("data");
        Element temp=null;
        // Each entry becomes one column in array order; input_time and change_time are not
        // written, and id appears under the name contentid.
        for(int i=0;i<models.length;i++){
            temp=doc.createElement("column");
            temp.setAttribute("contentid",models[i].id);
            temp.setAttribute("cardid",models[i].cardid);
            temp.setAttribute("cardno",models[i].cardno);
            temp.setAttribute("serialno",models[i].serialno);
            temp.setAttribute("changetype",models[i].changetype);
            temp.setAttribute("detail",models[i].detail);
            temp.setAttribute("recorder",models[i].recorder);
            node.appendChild(temp);
        }
        return node;
    }

}
