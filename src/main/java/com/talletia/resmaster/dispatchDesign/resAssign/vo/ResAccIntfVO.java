/*
 * Holds one access record: its ID, state date, modify marker, state, relation type and ID, and an
 * optional route object. All scalar values are strings with plain accessors, and the route object
 * is set apart from the other fields.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * <p>
 * 文件描述： 接入
 * </p>
 */
public class ResAccIntfVO {
	// 名词解释：接入的标识(主键)
	private String ACCESS_ID;

	// 接入时设定的终端的运行状态日期
	private String STATE_DATE;

	// 修改单号
	private String MODIFY_OP;

	// 终端状态
	private String state;

	/**
	 * RELA_TYPE and RELA_ID are set separately, so either one can be present without the other.
	 */
	private String RELA_TYPE;

	private String RELA_ID;

	/**
	 * Stays null until setResRoutInfo is called; the reference is stored as given, not copied.
	 */
	private ResRouteVO resRoutInfo;

	public void setACCESS_ID(String ACCESS_ID) {
		this.ACCESS_ID = ACCESS_ID;
	}

	public void setSTATE_DATE(String STATE_DATE) {
		this.STATE_DATE = STATE_DATE;
	}

	public void setMODIFY_OP(String MODIFY_OP) {
		this.MODIFY_OP = MODIFY_OP;
	}

	/**
	 * The field and its accessors use lowercase state, unlike the other members written in
	 * capitals.
	 */
	public void setState(String state) {
		this.state = state;
	}

	public void setResRoutInfo(ResRouteVO resRoutInfo) {
		this.resRoutInfo = resRoutInfo;
	}

	public void setRELA_TYPE(String RELA_TYPE) {
		this.RELA_TYPE = RELA_TYPE;
	}

	public void setRELA_ID(String RELA_ID) {
		this.RELA_ID = RELA_ID;
	}

	public String getACCESS_ID() {
		return this.ACCESS_ID;
	}

	public String getSTATE_DATE() {
		return this.STATE_DATE;
	}

	public String getMODIFY_OP() {
		return this.MODIFY_OP;
	}

	public String getState() {
		return this.state;
	}

	public ResRouteVO getResRoutInfo() {
		return this.resRoutInfo;
	}

	public String getRELA_TYPE() {
		return this.RELA_TYPE;
	}

	public String getRELA_ID() {
		return this.RELA_ID;
	}
}
