package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * 资源值对象
 */
public class ResVO {
	private String resType; 			//资源类型
	/**
	 * A primitive int defaults to 0 when unset, so a 0 here can't be told apart from "never set".
	 */
	private int resTypeId;				//资源类型ID
	private String resName; 			//资源名称
	private String resNo;   			//资源编号
	private String resId;   			//资源ID
	/**
	 * Kept as text. Callers that need a number must parse it and handle null or non-numeric
	 * values.
	 */
	private String rate;				//叠加差分频率
	/**
	 * Unlike the other fields, this one is never set at construction. getLinkId returns null until
	 * setLinkId runs.
	 */
	private String linkId;

	/**
	 * @return Returns the resType.
	 */
	public String getResType() {
		return resType;
	}
	/**
	 * @param resType The resType to set.
	 */
	public void setResType(String resType) {
		this.resType = resType;
	}
	/**
	 * @return Returns the resTypeId.
	 */
	public int getResTypeId() {
		return resTypeId;
	}
	/**
	 * @param resTypeId The resTypeId to set.
	 */
	public void setResTypeId(int resTypeId) {
		this.resTypeId = resTypeId;
	}
	/**
	 * @return Returns the resName.
	 */
	public String getResName() {
		return resName;
	}
	/**
	 * @param resName The resName to set.
	 */
	public void setResName(String resName) {
		this.resName = resName;
	}
	/**
	 * @return Returns the resNo.
	 */
	public String getResNo() {
		return resNo;
	}
	/**
	 * @param resNo The resNo to set.
	 */
	public void setResNo(String resNo) {
		this.resNo = resNo;
	}
	/**
	 * @return Returns the resId.
	 */
	public String getResId() {
		return resId;
	}
	/**
	 * @param resId The resId to set.
	 */
	public void setResId(String resId) {
		this.resId = resId;
	}
	/**
	 * @return Returns the rate.
	 */
	public String getRate() {
		return rate;
	}
	/**
	 * @return Returns the linkId.
	 */
	public String getLinkId() {
		return linkId;
	}
	/**
	 * @param rate The rate to set.
	 */
	public void setRate(String rate) {
		this.rate = rate;
	}
	/**
	 * @param linkId The linkId to set.
	 */
	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

}
