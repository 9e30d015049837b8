/*
 * Represents one resource record linking an a_ and a z_ resource, each with a type id, to a
 * business, work order and customer, with bay, rack, port, equipment, IP address and sub-region
 * details, occupied and released times, COUNT, STATE, WHERE, ROWNUM, BEGIN_ID and staffId. Each of
 * its twenty-nine String fields has a getter and setter that read or assign it directly. The
 * object does no validation, and each field stays null until set.
 */
package com.talletia.resmaster.logic.dispatch.idc.vo;

public class IDCResUnionVO {

	/**
	 * The a_ and z_ id and type id pairs are set independently; nothing checks that a type id fits
	 * its resource id or that the two ends differ.
	 */
	private String a_RES_ID;
	private String a_RES_TYPE_ID;
	private String z_RES_ID;
	private String z_RES_TYPE_ID;
	private String BUSI_ID;
	private String WORKORDER_ID;
	/**
	 * RELEASED_TIME and OCCUPIED_TIME are text, so ordering them needs parsing; compared as
	 * strings, "9:00" sorts after "10:00" because '9' is greater than '1'.
	 */
	private String RELEASED_TIME;
	/**
	 * RES_TYPE_ID is a separate field from a_RES_TYPE_ID and z_RES_TYPE_ID; none of the three is
	 * derived from another here.
	 */
	private String RES_TYPE_ID;
	private String BAY_ID;
	private String BAY_NAME;
	/**
	 * COUNT is a String, so a caller summing counts must parse each one; a value such as "" or
	 * "n/a" is stored without complaint and fails only when parsed.
	 */
	private String COUNT;
	private String EQP_ID;
	private String EQP_NAME;
	private String STATE;
	/**
	 * IPADDR and IPADDR_ID are set separately, so the class does not keep the address text and its
	 * id consistent with each other.
	 */
	private String IPADDR;
	private String IPADDR_ID;// 占用资源表ip地址ID
	private String OCCUPIED_TIME;
	private String PORT_ID;
	private String RACK_ID;
	private String IDCRESUNION_ID;
	private String PORT_NAME;
	private String RACK_NAME;

	private String CUST_ID;
	private String WHERE;
	private String SUB_REGION_ID;
	private String SUB_REGION_NAME;
	/**
	 * ROWNUM and BEGIN_ID are plain text like the rest; no numeric range or order between them is
	 * enforced here.
	 */
	private String ROWNUM;
	private String BEGIN_ID;

	private String staffId;

	public String getA_RES_ID() {
		return a_RES_ID;
	}

	public void setA_RES_ID(String a_RES_ID) {
		this.a_RES_ID = a_RES_ID;
	}

	public String getA_RES_TYPE_ID() {
		return a_RES_TYPE_ID;
	}

	public void setA_RES_TYPE_ID(String a_RES_TYPE_ID) {
		this.a_RES_TYPE_ID = a_RES_TYPE_ID;
	}

	public String getZ_RES_ID() {
		return z_RES_ID;
	}

	public void setZ_RES_ID(String z_RES_ID) {
		this.z_RES_ID = z_RES_ID;
	}

	public String getZ_RES_TYPE_ID() {
		return z_RES_TYPE_ID;
	}

	public String getStaffId() {
		return staffId;
	}
	
	public void setZ_RES_TYPE_ID(String z_RES_TYPE_ID) {
		this.z_RES_TYPE_ID = z_RES_TYPE_ID;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public String getBUSI_ID() {
		return BUSI_ID;
	}

	public void setBUSI_ID(String value) {
		BUSI_ID = value;
	}

	public String getWORKORDER_ID() {
		return WORKORDER_ID;
	}

	public void setWORKORDER_ID(String value) {
		WORKORDER_ID = value;
	}

	public String getRELEASED_TIME() {
		return RELEASED_TIME;
	}

	public void setRELEASED_TIME(String value) {
		RELEASED_TIME = value;
	}

	public String getRES_TYPE_ID() {
		return RES_TYPE_ID;
	}

	public void setRES_TYPE_ID(String value) {
		RES_TYPE_ID = value;
	}

	public String getBAY_ID() {
		return BAY_ID;
	}

	public void setBAY_ID(String value) {
		BAY_ID = value;
	}

	public String getBAY_NAME() {
		return BAY_NAME;
	}

	public void setBAY_NAME(String value) {
		BAY_NAME = value;
	}

	public String getCOUNT() {
		return COUNT;
	}

	public void setCOUNT(String value) {
		COUNT = value;
	}

	public String getEQP_ID() {
		return EQP_ID;
	}

	public void setEQP_ID(String value) {
		EQP_ID = value;
	}

	public String getEQP_NAME() {
		return EQP_NAME;
	}

	public void setEQP_NAME(String value) {
		EQP_NAME = value;
	}

	public String getSTATE() {
		return STATE;
	}

	public void setSTATE(String value) {
		STATE = value;
	}

	public String getIPADDR() {
		return IPADDR;
	}

	public void setIPADDR(String value) {
		IPADDR = value;
	}

	public String getIPADDR_ID() {
		return IPADDR_ID;
	}

	public void setIPADDR_ID(String value) {
		IPADDR_ID = value;
	}

	public String getOCCUPIED_TIME() {
		return OCCUPIED_TIME;
	}

	public void setOCCUPIED_TIME(String value) {
		OCCUPIED_TIME = value;
	}

	public String getPORT_ID() {
		return PORT_ID;
	}

	public void setPORT_ID(String value) {
		PORT_ID = value;
	}

	public String getRACK_ID() {
		return RACK_ID;
	}

	public void setRACK_ID(String value) {
		RACK_ID = value;
	}

	public String getIDCRESUNION_ID() {
		return IDCRESUNION_ID;
	}

	public void setIDCRESUNION_ID(String value) {
		IDCRESUNION_ID = value;
	}

	public String getPORT_NAME() {
		return PORT_NAME;
	}

	public void setPORT_NAME(String value) {
		PORT_NAME = value;
	}

	public String getRACK_NAME() {
		return RACK_NAME;
	}

	public void setRACK_NAME(String value) {
		RACK_NAME = value;
	}

	public String getCUST_ID() {
		return CUST_ID;
	}

	public void setCUST_ID(String value) {
		CUST_ID = value;
	}

	public String getWHERE() {
		return WHERE;
	}

	public void setWHERE(String value) {
		WHERE = value;
	}

	public String getSUB_REGION_ID() {
		return SUB_REGION_ID;
	}

	public void setSUB_REGION_ID(String sUB_REGION_ID) {
		SUB_REGION_ID = sUB_REGION_ID;
	}

	public String getSUB_REGION_NAME() {
		return SUB_REGION_NAME;
	}

	public void setSUB_REGION_NAME(String sUB_REGION_NAME) {
		SUB_REGION_NAME = sUB_REGION_NAME;
	}

	public String getROWNUM() {
		return ROWNUM;
	}

	public void setROWNUM(String rOWNUM) {
		ROWNUM = rOWNUM;
	}

	public String getBEGIN_ID() {
		return BEGIN_ID;
	}

	public void setBEGIN_ID(String bEGIN_ID) {
		BEGIN_ID = bEGIN_ID;
	}
}
