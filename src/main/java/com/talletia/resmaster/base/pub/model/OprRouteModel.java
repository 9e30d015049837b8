package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class OprRouteModel implements Serializable{
	
	private String id;
	private String oprid;
	private String oprno;
	private String serialno;
	private String restypeid;
	private String restype;
	private String resid;
	private String resname;
	
	public OprRouteModel(){}
	
	public OprRouteModel(
			String id,
			String oprid,
			String oprno,
			String serialno,
			String restypeid,
			String restype,
			String resid,
			String resname)
	{
		this.id=id;
		this.oprid=oprid;
		this.oprno=oprno;
		this.serialno=serialno;
		this.restypeid=restypeid;
		this.restype=restype;
		this.resid=resid;
		this.resname=resname;
		
	}

	
	public String getId(){
		return id;
	}
	
	public String getOPRId(){
		return oprid;
	}
	
	public String getSerialno(){
		return serialno;
	}
	
	public String getRestypeid(){
		return restypeid;
	}
	
	public String getResid(){
		return resid;
	}
	
	
	public String toString(){
		StringBuffer buf = new StringBuffer();
		// Operation number and serial number are joined with a hyphen, so oprno "OP1" and serialno
		// "2" give "OP1-2"; a null part appends "null".
		buf.append(oprno).append("-").append(serialno);
		return buf.toString();

	}
	
	public Node toDom(Document doc,OprRouteModel[] models){
		Element node=doc.createElement("route");
        Element temp=null;
        // Each step becomes one column in array order with all eight fields written, id as
        // routeid; an empty array gives an empty route element.
        for(int i=0;i<models.length;i++){
            temp=doc.createElement("column");
            temp.setAttribute("routeid",models[i].id);
            temp.setAttribute("oprid",models[i].oprid);
            temp.setAttribute("oprno",models[i].oprno);
            temp.setAttribute("serialno",models[i].serialno);
            temp.setAttribute("restypeid",models[i].restypeid);
            temp.setAttribute("resid",models[i].resid);
            temp.setAttribute("restype",models[i].restype);
            temp.setAttribute("resname",models[i].resname);
            node.appendChild(temp);
        }
        return node;
	}

}
