/*
 * Holds one product-to-resource relation row as strings, plus a linked ResAccIntfVO object with
 * access details. The RES_ACC_ID key and the accessInfo object are set through separate setters,
 * so a caller can fill either one, both, or neither.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * <p>
 * 文件描述： 产品与资源关系表的属性
 * </p>
 */
public class ProdResRelaVO {
	private String RELA_ID;

	private String PROD_ID;

	private String PROD_TYPE;

	/**
	 * Kept as text, so if it is compared as text "10" sorts before "2".
	 */
	private String SEQ;

	private String RES_ACC_ID;// res_acc.field_access_id

	private String DELETE_STATE;

	private String MODIFY_OP;

	private String MODIFY_DATE;

	/**
	 * Set apart from RES_ACC_ID with no check that its ACCESS_ID matches; it stays null until
	 * setAccessInfo is called.
	 */
	private ResAccIntfVO accessInfo;

	public void setRELA_ID(String RELA_ID) {
		this.RELA_ID = RELA_ID;
	}

	public void setPROD_ID(String PROD_ID) {
		this.PROD_ID = PROD_ID;
	}

	public void setPROD_TYPE(String PROD_TYPE) {
		this.PROD_TYPE = PROD_TYPE;
	}

	public void setSEQ(String SEQ) {
		this.SEQ = SEQ;
	}

	public void setRES_ACC_ID(String RES_ACC_ID) {
		this.RES_ACC_ID = RES_ACC_ID;
	}

	public void setDELETE_STATE(String DELETE_STATE) {
		this.DELETE_STATE = DELETE_STATE;
	}

	public void setMODIFY_OP(String MODIFY_OP) {
		this.MODIFY_OP = MODIFY_OP;
	}

	public void setMODIFY_DATE(String MODIFY_DATE) {
		this.MODIFY_DATE = MODIFY_DATE;
	}

	/**
	 * Stores the object reference as passed, so later changes made through that object also show
	 * through getAccessInfo.
	 */
	public void setAccessInfo(ResAccIntfVO accessInfo) {
		this.accessInfo = accessInfo;
	}

	public String getRELA_ID() {
		return this.RELA_ID;
	}

	public String getPROD_ID() {
		return this.PROD_ID;
	}

	public String getPROD_TYPE() {
		return this.PROD_TYPE;
	}

	public String getSEQ() {
		return this.SEQ;
	}

	public String getRES_ACC_ID() {
		return this.RES_ACC_ID;
	}

	public String getDELETE_STATE() {
		return this.DELETE_STATE;
	}

	public String getMODIFY_OP() {
		return this.MODIFY_OP;
	}

	public String getMODIFY_DATE() {
		return this.MODIFY_DATE;
	}

	public ResAccIntfVO getAccessInfo() {
		return this.accessInfo;
	}
}
