/*
 * Holds one resource-assignment rule: key, region code, product relation ID, assignment type and
 * mode, share flag, group number, state, modification fields, a class name, a policy and a
 * speciality. Every value is a private string behind a plain getter and setter, and nothing here
 * parses or checks them.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * <p>
 * 文件描述： 与资源配置相关的属性
 * </p>
 */
public class ProdResRuleVO {
	private String RULE_ID;// 主键

	private String REGION_CODE;// 业务受理所指定的地市归属编码

	/**
	 * Carries only the relation key as text, not a ProdRelaVO object.
	 */
	private String PROD_RELA_ID;

	private String RES_ASSIGN_TYPE;

	/**
	 * A string, not a boolean, so any text may be stored and its meaning is up to the reader.
	 */
	private String IS_SHARE;

	private String PROD_GROUP_NO;

	private String ASSIGN_MODE;

	private String STATE;

	private String MODIFY_OP;

	private String MODIFY_DATE;

	/**
	 * Only the name is stored; nothing here loads or resolves a class from it.
	 */
	private String CLASS_NAME;

	private String POLICY;

	private String RES_SPECIALITY;// 产品规格标识

	public void setRES_SPECIALITY(String res_speciality) {
		// No this. is needed because the parameter name differs from the field in case, and Java
		// treats the two as different names.
		RES_SPECIALITY = res_speciality;
	}

	public String getRES_SPECIALITY() {
		return RES_SPECIALITY;
	}

	public void setREGION_CODE(String REGION_CODE) {
		this.REGION_CODE = REGION_CODE;
	}

	public String getREGION_CODE() {
		return this.REGION_CODE;
	}

	public void setRULE_ID(String RULE_ID) {
		this.RULE_ID = RULE_ID;
	}

	public String getRULE_ID() {
		return this.RULE_ID;
	}

	public void setPROD_RELA_ID(String PROD_RELA_ID) {
		this.PROD_RELA_ID = PROD_RELA_ID;
	}

	public String getPROD_RELA_ID() {
		return this.PROD_RELA_ID;
	}

	public void setRES_ASSIGN_TYPE(String RES_ASSIGN_TYPE) {
		this.RES_ASSIGN_TYPE = RES_ASSIGN_TYPE;
	}

	public String getRES_ASSIGN_TYPE() {
		return this.RES_ASSIGN_TYPE;
	}

	public void setIS_SHARE(String IS_SHARE) {
		this.IS_SHARE = IS_SHARE;
	}

	public String getIS_SHARE() {
		return this.IS_SHARE;
	}

	public void setPROD_GROUP_NO(String PROD_GROUP_NO) {
		this.PROD_GROUP_NO = PROD_GROUP_NO;
	}

	public String getPROD_GROUP_NO() {
		return this.PROD_GROUP_NO;
	}

	public void setASSIGN_MODE(String ASSIGN_MODE) {
		this.ASSIGN_MODE = ASSIGN_MODE;
	}

	public String getASSIGN_MODE() {
		return this.ASSIGN_MODE;
	}

	public void setSTATE(String STATE) {
		this.STATE = STATE;
	}

	public String getSTATE() {
		return this.STATE;
	}

	public void setMODIFY_OP(String MODIFY_OP) {
		this.MODIFY_OP = MODIFY_OP;
	}

	public String getMODIFY_OP() {
		return this.MODIFY_OP;
	}

	public void setMODIFY_DATE(String MODIFY_DATE) {
		this.MODIFY_DATE = MODIFY_DATE;
	}

	public String getMODIFY_DATE() {
		return this.MODIFY_DATE;
	}

	public void setCLASS_NAME(String CLASS_NAME) {
		this.CLASS_NAME = CLASS_NAME;
	}

	public String getCLASS_NAME() {
		return this.CLASS_NAME;
	}

	public void setPOLICY(String POLICY) {
		this.POLICY = POLICY;
	}

	public String getPOLICY() {
		return this.POLICY;
	}
}
