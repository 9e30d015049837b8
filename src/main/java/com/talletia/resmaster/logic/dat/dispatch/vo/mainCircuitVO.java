/*
 * Describes one circuit and, through an array of the same type, any sub-circuits beneath it, so a
 * tree can be built from nested instances. Every other member is a String with a plain getter and
 * setter and no validation, starting null. The sub-circuit array is stored and returned by
 * reference. Changes a caller makes to that array after setting it, or to the array the getter
 * returns, are seen by every holder of the instance.
 */
package com.talletia.resmaster.logic.dat.dispatch.vo;

public class mainCircuitVO {
	
//	电路编码、电路编号、电路名称、电路速率、所属电路相关业务类型、A端局站名称、Z端局站名称

	private String circuitID;
	
	private String circuitNo;
	
	private String circuitName;
	
	private String circuitRate;
	
	private String circuitType;
	
	private String circuitBeginRoom;
	
	/**
	 * Accessors for this field repeat its spelling exactly, so a rename must change the field and
	 * both accessor names together.
	 */
	private String circuiEndRoom;
	
	/**
	 * Null and empty arrays are both possible and stay distinct; code walking the tree must test
	 * for null before reading length. Nesting depth is not limited here.
	 */
	private mainCircuitVO[] subCircuitVO;
	
	private String circuitOpr;
	
	//客户编码
	private String busID;
	
	//客户名称
	private String busNo;
	
	//电路相关业务类型编码
	private String circuitTypeID;

	/**
	 * The A-end and Z-end term and port ids and numbers are eight independent strings; none is
	 * derived from or checked against another.
	 */
	private String a_term_id;
	
	private String z_term_id;
	
	private String a_port_id;
	
	private String z_port_id;
	
	private String a_term_no;
	
	private String z_term_no;
	
	private String a_port_no;
	
	private String z_port_no;
	
	/**
	 * Like the other string fields, left null unless set, and not tied to circuitID or circuitNo.
	 */
	private String dispatch_no;
	
	public String getCircuitID() {
		return circuitID;
	}

	public void setCircuitID(String circuitID) {
		this.circuitID = circuitID;
	}

	public String getCircuitNo() {
		return circuitNo;
	}

	public void setCircuitNo(String circuitNo) {
		this.circuitNo = circuitNo;
	}

	public String getCircuitRate() {
		return circuitRate;
	}

	public void setCircuitRate(String circuitRate) {
		this.circuitRate = circuitRate;
	}

	public String getCircuitType() {
		return circuitType;
	}

	public void setCircuitType(String circuitType) {
		this.circuitType = circuitType;
	}

	public String getCircuitBeginRoom() {
		return circuitBeginRoom;
	}

	public void setCircuitBeginRoom(String circuitBeginRoom) {
		this.circuitBeginRoom = circuitBeginRoom;
	}

	public String getCircuiEndRoom() {
		return circuiEndRoom;
	}

	public void setCircuiEndRoom(String circuiEndRoom) {
		this.circuiEndRoom = circuiEndRoom;
	}

	/**
	 * Returns the stored array itself, so writing to its slots changes this circuit's children
	 * directly.
	 */
	public mainCircuitVO[] getSubCircuitVO() {
		return subCircuitVO;
	}

	/**
	 * Stores the given array itself, not a copy; passing null clears the children.
	 */
	public void setSubCircuitVO(mainCircuitVO[] subCircuitVO) {
		this.subCircuitVO = subCircuitVO;
	}

	public String getCircuitOpr() {
		return circuitOpr;
	}

	public void setCircuitOpr(String circuitOpr) {
		this.circuitOpr = circuitOpr;
	}

	public String getBusID() {
		return busID;
	}

	public void setBusID(String busID) {
		this.busID = busID;
	}

	public String getBusNo() {
		return busNo;
	}

	public void setBusNo(String busNo) {
		this.busNo = busNo;
	}

	public String getCircuitTypeID() {
		return circuitTypeID;
	}

	public void setCircuitTypeID(String circuitTypeID) {
		this.circuitTypeID = circuitTypeID;
	}

	public String getA_term_id() {
		return a_term_id;
	}

	public void setA_term_id(String a_term_id) {
		this.a_term_id = a_term_id;
	}

	public String getZ_term_id() {
		return z_term_id;
	}

	public void setZ_term_id(String z_term_id) {
		this.z_term_id = z_term_id;
	}

	public String getA_port_id() {
		return a_port_id;
	}

	public void setA_port_id(String a_port_id) {
		this.a_port_id = a_port_id;
	}

	public String getZ_port_id() {
		return z_port_id;
	}

	public void setZ_port_id(String z_port_id) {
		this.z_port_id = z_port_id;
	}

	public String getA_port_no() {
		return a_port_no;
	}

	public void setA_port_no(String a_port_no) {
		this.a_port_no = a_port_no;
	}

	public String getA_term_no() {
		return a_term_no;
	}

	public void setA_term_no(String a_term_no) {
		this.a_term_no = a_term_no;
	}

	public String getZ_port_no() {
		return z_port_no;
	}

	public void setZ_port_no(String z_port_no) {
		this.z_port_no = z_port_no;
	}

	public String getZ_term_no() {
		return z_term_no;
	}

	public void setZ_term_no(String z_term_no) {
		this.z_term_no = z_term_no;
	}

	public String getCircuitName() {
		return circuitName;
	}

	public void setCircuitName(String circuitName) {
		this.circuitName = circuitName;
	}

	public String getDispatch_no() {
		return dispatch_no;
	}

	public void setDispatch_no(String dispatch_no) {
		this.dispatch_no = dispatch_no;
	}

	
}
