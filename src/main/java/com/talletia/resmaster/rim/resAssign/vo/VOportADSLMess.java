/*
 * Carries the details of an ADSL port. The switch, port, distribution frame and horizontal
 * terminal are each given by ID, number and type ID, and the port category by ID and name. It also
 * holds VLAN, VPI, VCI and return info. Values go in through setters and come out through getters
 * unchanged, and nothing links an ID to its number or type.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOportADSLMess{
	private String eqpID;//交换机ID
	private String eqpNo;//交换机编号
	private String eqpTypeID;//交换机类型ID
	private String portID;//端口ID
	private String portNo;//端口编号	
	private String portTypeID;//端口类型ID
	private String mdfID;//配线架ID
	private String mdfNo;//配线架编号
	private String mdfTypeID;//配线架类型ID
	private String portHorizID;//水平端子ID
	private String portHorizNo;//水平端子编号
	private String portHorizTypeID;//水平端子类型ID
	private String portOprTypeID;//端口类别ID
	private String portOprType;//端口类别
	//过程刷新VLAN VPI VCI
	private String VLAN;
	private String VPI;
	private String VCI;
	
	/**
	 * The return object is kept by reference and reads null until setRtnVO is called.
	 */
	private ReturnInfoVO rtnVO;
	
	public String getEqpID() {
		return eqpID;
	}
	public String getEqpNo() {
		return eqpNo;
	}
	public String getEqpTypeID() {
		return eqpTypeID;
	}
	public String getMdfID() {
		return mdfID;
	}
	public String getMdfNo() {
		return mdfNo;
	}
	public String getMdfTypeID() {
		return mdfTypeID;
	}
	public String getPortHorizID() {
		return portHorizID;
	}
	public String getPortHorizNo() {
		return portHorizNo;
	}
	public String getPortHorizTypeID() {
		return portHorizTypeID;
	}
	public String getPortID() {
		return portID;
	}
	public String getPortNo() {
		return portNo;
	}
	public String getPortOprType() {
		return portOprType;
	}
	public String getPortOprTypeID() {
		return portOprTypeID;
	}
	public String getPortTypeID() {
		return portTypeID;
	}
	public String getVCI() {
		return VCI;
	}
	public String getVLAN() {
		return VLAN;
	}
	public String getVPI() {
		return VPI;
	}
	/**
	 * The setters follow the getters in reverse order. Each one stores its argument unchanged,
	 * null included.
	 */
	public void setVPI(String vPI) {
		VPI = vPI;
	}
	public void setVLAN(String vLAN) {
		VLAN = vLAN;
	}
	public void setVCI(String vCI) {
		VCI = vCI;
	}
	public void setPortTypeID(String portTypeID) {
		this.portTypeID = portTypeID;
	}
	public void setPortOprTypeID(String portOprTypeID) {
		this.portOprTypeID = portOprTypeID;
	}
	public void setPortOprType(String portOprType) {
		this.portOprType = portOprType;
	}
	public void setPortNo(String portNo) {
		this.portNo = portNo;
	}
	public void setPortID(String portID) {
		this.portID = portID;
	}
	public void setPortHorizTypeID(String portHorizTypeID) {
		this.portHorizTypeID = portHorizTypeID;
	}
	public void setPortHorizNo(String portHorizNo) {
		this.portHorizNo = portHorizNo;
	}
	public void setPortHorizID(String portHorizID) {
		this.portHorizID = portHorizID;
	}
	public void setMdfTypeID(String mdfTypeID) {
		this.mdfTypeID = mdfTypeID;
	}
	public void setMdfNo(String mdfNo) {
		this.mdfNo = mdfNo;
	}
	public void setMdfID(String mdfID) {
		this.mdfID = mdfID;
	}
	public void setEqpTypeID(String eqpTypeID) {
		this.eqpTypeID = eqpTypeID;
	}
	public void setEqpNo(String eqpNo) {
		this.eqpNo = eqpNo;
	}
	public void setEqpID(String eqpID) {
		this.eqpID = eqpID;
	}
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	
}
