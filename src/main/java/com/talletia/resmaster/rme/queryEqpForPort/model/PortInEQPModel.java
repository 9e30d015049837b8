package com.talletia.resmaster.rme.queryEqpForPort.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PortInEQPModel implements java.io.Serializable {

	private String portid;
	private String porttype;
	private String eqpid;
	private String eqptype;
	private String eqpno;
	private String eqpname;
	private String eqptypename;
	/**
	 * Each label starts with a newline or tab before the field, and an unset field prints as null.
	 */
	public String toString() {
		return "\n portid "+portid +"\t porttype "+porttype + "\t eqpid "+eqpid + "\t eqptype "+eqptype +"\t eqpno "+eqpno +"\t eqpname "+eqpname +"\t eqptypename "+eqptypename;
	}
	
	public void setPortID(String portid) {
		this.portid = portid;
	}

	public String getPortID() {
		return this.portid;
	}
	
	public void setPortType (String porttype) {
		this.porttype = porttype;
	}
	
	public String getPortType() {
		return this.porttype;		
	}
	
	public void setEQPID(String eqpid) {
		this.eqpid = eqpid;
	}
	
	public String getEQPID() {
		return this.eqpid;
	}
	
	public void setEqpType(String eqptype) {
		this.eqptype = eqptype;
	}
	
	public String getEqpType() {
		return this.eqptype;
	}
	
	public void setEqpNo(String eqpno) {
		this.eqpno = eqpno;
	}
	
	public String getEqpNo() {
		return this.eqpno;
	}
	
	public void setEqpTypeName(String eqptypename) {
		this.eqptypename = eqptypename;
	}
	
	public String getEqpTypeName() {
		return this.eqptypename;
	}
	
	public void setEqpName(String eqpname) {
		this.eqpname = eqpname;
	}
	
	public String getEqpName() {
		return this.eqpname;
	}
	
	public PortInEQPModel() {
	}
	
	/**
	 * Leaves eqpno, eqpname and eqptypename null.
	 */
	public PortInEQPModel(String portid, String porttype, String eqpid, String eqptype) {
		this.portid = portid;
		this.porttype = porttype;
		this.eqpid = eqpid;
		this.eqptype = eqptype;		
	}

	/**
	 * Leaves only eqpname null.
	 */
	public PortInEQPModel(String portid, String porttype, String eqpid, String eqptype,String eqpno,String eqptypename) {
		this.portid = portid;
		this.porttype = porttype;
		this.eqpid = eqpid;
		this.eqptype = eqptype;	
		this.eqpno = eqpno;	
		this.eqptypename = eqptypename;			
	}

	public PortInEQPModel(String portid, String porttype, String eqpid, String eqptype,String eqpno,String eqpname,String eqptypename) {
		this.portid = portid;
		this.porttype = porttype;
		this.eqpid = eqpid;
		this.eqptype = eqptype;	
		this.eqpno = eqpno;	
		this.eqpname=eqpname;
		this.eqptypename = eqptypename;			
	}

	/**
	 * Reads only the models argument and never this object's own fields, so any instance can be
	 * used to call it. Attribute names differ from field names: porttype becomes port_type_id,
	 * eqptype becomes eqp_type_id, and eqptypename becomes eqp_type. An empty array yields an
	 * output element with no children, and a null array throws NullPointerException at
	 * models.length.
	 */
	public Node toDOM(Document domDoc, PortInEQPModel[] models) {
		Element eqpElm = domDoc.createElement("output");
		for (int i = 0 ; i < models.length; i ++) {
			Element portElm = domDoc.createElement("port");			
			portElm.setAttribute("port_type_id",models[i].porttype);
			portElm.setAttribute("port_id",models[i].portid);
			portElm.setAttribute("eqp_type_id",models[i].eqptype);
			portElm.setAttribute("eqp_type",models[i].eqptypename);
			portElm.setAttribute("eqp_id",models[i].eqpid);
			portElm.setAttribute("eqp_name",models[i].eqpname);
			portElm.setAttribute("eqp_no",models[i].eqpno);			
			eqpElm.appendChild(portElm);
		}
		// The element is created by domDoc but not attached to it, so the caller has to append it
		// somewhere.
		return eqpElm;
	}	
	
	}
