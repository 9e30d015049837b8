/*
 * Holds the query conditions for an ADSL port: the switch, custom VLAN, VPI and VCI values, port
 * category, port and 97 port numbers, circuit number, vertical frame and terminal IDs, row ID, and
 * return info. All fields are strings or a return object with no initializer, so they read null
 * until their setters run.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOportADSLCondition{
	private ReturnInfoVO rtnVO;
	
	private String switchID;//交换机
	//自定义VLAN VPI VCI号码
	private String VLAN;//VLAN
	/**
	 * VLAN, VPI and VCI are kept as text, and no range or numeric check is made, so empty or
	 * non-numeric values are stored as given.
	 */
	private String VPI;
	private String VCI;	
	
	
	private String portOprTypeID;//端口级别
	private String portNo;//端口
	private String port97No;//97端口
	private String elecNo;//电路编号
	private String mdfVerticId;//垂直配线架ID
	private String mdfVerticDireId;//配线架安装机房ID
	private String mdfVerticTermId;//垂直端子ID
	/**
	 * mdfRowId has no inline note, but like the other fields it is stored and returned unchanged.
	 */
	private String mdfRowId;
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	public String getSwitchID() {
		return switchID;
	}
	public void setSwitchID(String switchID) {
		this.switchID = switchID;
	}
	public String getVLAN() {
		return VLAN;
	}
	/**
	 * The setters here assign directly, with no trimming or validation.
	 */
	public void setVLAN(String vLAN) {
		VLAN = vLAN;
	}
	public String getVPI() {
		return VPI;
	}
	public void setVPI(String vPI) {
		VPI = vPI;
	}
	public String getVCI() {
		return VCI;
	}
	public void setVCI(String vCI) {
		VCI = vCI;
	}
	public String getPortOprTypeID() {
		return portOprTypeID;
	}
	public void setPortOprTypeID(String portOprTypeID) {
		this.portOprTypeID = portOprTypeID;
	}
	public String getPortNo() {
		return portNo;
	}
	public void setPortNo(String portNo) {
		this.portNo = portNo;
	}
	public String getElecNo() {
		return elecNo;
	}
	public void setElecNo(String elecNo) {
		this.elecNo = elecNo;
	}
	public String getMdfVerticId() {
		return mdfVerticId;
	}
	public String getMdfVerticDireId() {
		return mdfVerticDireId;
	}
	public String getMdfVerticTermId() {
		return mdfVerticTermId;
	}
	public String getMdfRowId() {
		return mdfRowId;
	}
	public String getPort97No() {
		return port97No;
	}
	public void setMdfVerticId(String mdfVerticId) {
		this.mdfVerticId = mdfVerticId;
	}
	public void setMdfVerticDireId(String mdfVerticDireId) {
		this.mdfVerticDireId = mdfVerticDireId;
	}
	public void setMdfVerticTermId(String mdfVerticTermId) {
		this.mdfVerticTermId = mdfVerticTermId;
	}
	public void setMdfRowId(String mdfRowId) {
		this.mdfRowId = mdfRowId;
	}
	public void setPort97No(String port97No) {
		this.port97No = port97No;
	}
	
	
}
