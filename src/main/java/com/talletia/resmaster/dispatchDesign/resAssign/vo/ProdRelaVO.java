/*
 * Holds one relation row for product groups: relation ID, product type, group ID and number,
 * count, state and modification fields, all as private strings behind plain getters and setters.
 * Nothing converts or checks any value, so numeric or date meaning is left to the callers.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * <p>
 * 文件描述： 产品组间关系的属性
 * </p>
 */
public class ProdRelaVO {
	private String PROD_RELA_ID;// 产品组关系的ID

	private String PROD_TYPE_ID;

	private String PROD_GROUP_ID;// 产品组的ID

	/**
	 * The group number is kept next to the group ID, and nothing checks that the two refer to the
	 * same group.
	 */
	private String PROD_GROUP_NO;

	/**
	 * Stored as text, so nothing here makes sure it is a number or not negative, and compared as
	 * text "10" sorts before "9".
	 */
	private String PROD_COUNT;// 产品组的数量

	private String STATE;

	private String MODIFY_OP;

	/**
	 * A string and not a date type, so its format depends on whoever sets it.
	 */
	private String MODIFY_DATE;

	public void setPROD_RELA_ID(String PROD_RELA_ID) {
		this.PROD_RELA_ID = PROD_RELA_ID;
	}

	public String getPROD_RELA_ID() {
		return this.PROD_RELA_ID;
	}

	public void setPROD_TYPE_ID(String PROD_TYPE_ID) {
		this.PROD_TYPE_ID = PROD_TYPE_ID;
	}

	public String getPROD_TYPE_ID() {
		return this.PROD_TYPE_ID;
	}

	public void setPROD_GROUP_ID(String PROD_GROUP_ID) {
		this.PROD_GROUP_ID = PROD_GROUP_ID;
	}

	public String getPROD_GROUP_ID() {
		return this.PROD_GROUP_ID;
	}

	public void setPROD_GROUP_NO(String PROD_GROUP_NO) {
		this.PROD_GROUP_NO = PROD_GROUP_NO;
	}

	public String getPROD_GROUP_NO() {
		return this.PROD_GROUP_NO;
	}

	public void setPROD_COUNT(String PROD_COUNT) {
		this.PROD_COUNT = PROD_COUNT;
	}

	public String getPROD_COUNT() {
		return this.PROD_COUNT;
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
}
