/*
 * Holds one product row, keyed to a cutover detail by detailId, with type, resource type and
 * resource ids. cutTime is a plain String, so nothing here parses dates. CutOverDao inserts these
 * one at a time or as arrays.
 */
package com.talletia.resmaster.pub.cutover.module;

public class CutProdVO {
	private String detailId;
	private int typeId;
	private int resTypeId;
	private String resId;
	private String cutTime;
	public String getCutTime() {
		return cutTime;
	}
	public void setCutTime(String cutTime) {
		this.cutTime = cutTime;
	}
	public String getDetailId() {
		return detailId;
	}
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	public String getResId() {
		return resId;
	}
	public void setResId(String resId) {
		this.resId = resId;
	}
	public int getResTypeId() {
		return resTypeId;
	}
	public void setResTypeId(int resTypeId) {
		this.resTypeId = resTypeId;
	}
	public int getTypeId() {
		return typeId;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

}
