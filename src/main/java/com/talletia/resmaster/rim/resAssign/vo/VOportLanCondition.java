/*
 * Holds the query conditions for a LAN port: switch ID and number, VLAN, port and 97 port numbers,
 * horizontal jumper ID, room ID, and return info. Every field reads null until set.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOportLanCondition{
	/**
	 * The field and its accessors are spelled rtnVo here, not rtnVO as in the sibling classes, so
	 * code that reaches it by name must use getRtnVo and setRtnVo.
	 */
	private ReturnInfoVO rtnVo;
	
	private String eqpID;//交换机
	private String eqpNo;//交换机编号
	private String VLAN;//VLAN
	private String portNo;//端口
	private String port97No;//97端口
	private String mdfRowId;//水平跳线ID
	private String direId;//机房ID
	
	public ReturnInfoVO getRtnVo() {
		return rtnVo;
	}
	public void setRtnVo(ReturnInfoVO rtnVo) {
		this.rtnVo = rtnVo;
	}
	public String getEqpID() {
		return eqpID;
	}
	public void setEqpID(String eqpID) {
		this.eqpID = eqpID;
	}
	public String getVLAN() {
		return VLAN;
	}
	/**
	 * Like every other setter here, this stores the value unchanged with no format check.
	 */
	public void setVLAN(String vLAN) {
		VLAN = vLAN;
	}
	public String getPortNo() {
		return portNo;
	}
	public void setPortNo(String portNo) {
		this.portNo = portNo;
	}
	public String getEqpNo() {
		return eqpNo;
	}
	public String getMdfRowId() {
		return mdfRowId;
	}
	public String getDireId() {
		return direId;
	}
	public String getPort97No() {
		return port97No;
	}
	public void setEqpNo(String eqpNo) {
		this.eqpNo = eqpNo;
	}
	public void setMdfRowId(String mdfRowId) {
		this.mdfRowId = mdfRowId;
	}
	public void setDireId(String direId) {
		this.direId = direId;
	}
	public void setPort97No(String port97No) {
		this.port97No = port97No;
	}
	
	
}
