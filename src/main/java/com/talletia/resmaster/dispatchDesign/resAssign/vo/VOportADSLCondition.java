/*
 * Holds a set of condition strings: switchID, VLAN, VPI and VCI, portOprTypeID, portNo and
 * port97No, elecNo, four mdf ids and prodId, along with a ReturnInfoVO result. All are stored and
 * returned unchanged by plain getters and setters, and every field starts as null. Nothing checks
 * that the values fit together, so a caller may set any subset and leave the rest null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOportADSLCondition{
	private ReturnInfoVO rtnVO;
	private String switchID;
	/**
	 * VLAN, VPI and VCI keep upper-case field names, so their setters assign without this, as in
	 * VLAN = vLAN, and the accessors are getVLAN and setVLAN.
	 */
	private String VLAN;
	private String VPI;
	private String VCI;
	private String portOprTypeID;
	/**
	 * portNo and port97No are separate strings; neither is derived from the other.
	 */
	private String portNo;
	private String port97No;
	private String elecNo;
	
	/**
	 * For the mdf fields and prodId, the getters are grouped before the setters, unlike the fields
	 * above, where each getter sits beside its setter.
	 */
	private String mdfVerticId;
	private String mdfVerticDireId;
	private String mdfVerticTermId;
	private String mdfRowId;
	private String prodId;
	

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
	
	/**
	 * These getters return null for any mdf field, port97No or prodId that has not been set yet.
	 */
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
	
	public String getProdId() {
		return prodId;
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
	public void setProdId(String prodId) {
		this.prodId = prodId;
	}
	
	
}
