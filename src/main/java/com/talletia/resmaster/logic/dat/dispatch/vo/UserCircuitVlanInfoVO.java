/*
 * Holds six string values for one VLAN record and its group, set and read only through unchecked
 * accessors, with every field null until set.
 */
package com.talletia.resmaster.logic.dat.dispatch.vo;

public class UserCircuitVlanInfoVO {
	//VLAN编号、Vlan标识符、操作、电路编号
	private String vlan_No;
	
	/**
	 * Stored as text, so no numeric range is enforced; whatever string the caller passes is kept
	 * as is.
	 */
	private String vlan_ID;
	
	private String opr_state_id;
	
	private String circuit_no;
	
	/**
	 * vlan_group_id and vlan_group_no are separate fields; nothing keeps them consistent with each
	 * other or with circuit_no.
	 */
	private String vlan_group_id;
	
	private String vlan_group_no;
	
	public String getVlan_group_id() {
		return vlan_group_id;
	}

	public void setVlan_group_id(String vlan_group_id) {
		this.vlan_group_id = vlan_group_id;
	}

	public String getVlan_group_no() {
		return vlan_group_no;
	}

	public void setVlan_group_no(String vlan_group_no) {
		this.vlan_group_no = vlan_group_no;
	}

	public String getVlan_No() {
		return vlan_No;
	}

	public void setVlan_No(String vlan_No) {
		this.vlan_No = vlan_No;
	}

	public String getVlan_ID() {
		return vlan_ID;
	}

	public void setVlan_ID(String vlan_ID) {
		this.vlan_ID = vlan_ID;
	}

	public String getOpr_state_id() {
		return opr_state_id;
	}

	public void setOpr_state_id(String opr_state_id) {
		this.opr_state_id = opr_state_id;
	}

	public String getCircuit_no() {
		return circuit_no;
	}

	public void setCircuit_no(String circuit_no) {
		this.circuit_no = circuit_no;
	}
	
	
}
