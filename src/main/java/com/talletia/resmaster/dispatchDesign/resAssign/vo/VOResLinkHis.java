/*
 * Records one link entry: a linkId with its seq and layer, a resource given by type and ID, a
 * parent resource given the same way, a link type, isConjunction, modifyOp and modifyDate. All
 * values are strings that are set and read with no checks, so anything unset reads back as null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOResLinkHis {
	private String linkId;
	/**
	 * seq and layer are strings, so String comparison puts "10" before "9"; convert them before
	 * ordering them as numbers.
	 */
	private String seq;
	private String layer;
	private String resTypeId;
	private String resId;
	/**
	 * The parent pair mirrors resTypeId and resId; the two pairs are set separately and nothing
	 * here checks that they differ or are both present.
	 */
	private String parentResTypeId;
	private String parentResId;
	private String linkTypeId;
	private String isConjunction;
	private String modifyOp;
	private String modifyDate;
	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}
	public void setSeq(String seq) {
		this.seq = seq;
	}
	public void setLayer(String layer) {
		this.layer = layer;
	}
	public void setResTypeId(String resTypeId) {
		this.resTypeId = resTypeId;
	}
	public void setResId(String resId) {
		this.resId = resId;
	}
	public void setParentResTypeId(String parentResTypeId) {
		this.parentResTypeId = parentResTypeId;
	}
	public void setParentResId(String parentResId) {
		this.parentResId = parentResId;
	}
	public void setLinkTypeId(String linkTypeId) {
		this.linkTypeId = linkTypeId;
	}
	public void setIsConjunction(String isConjunction) {
		this.isConjunction = isConjunction;
	}
	public void setModifyOp(String modifyOp) {
		this.modifyOp = modifyOp;
	}
	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}
	public String getLinkId() {
		return this.linkId;
	}
	public String getSeq() {
		return this.seq;
	}
	public String getLayer() {
		return this.layer;
	}
	public String getResTypeId() {
		return this.resTypeId;
	}
	public String getResId() {
		return this.resId;
	}
	public String getParentResTypeId() {
		return this.parentResTypeId;
	}
	public String getParentResId() {
		return this.parentResId;
	}
	public String getLinkTypeId() {
		return this.linkTypeId;
	}
	public String getIsConjunction() {
		return this.isConjunction;
	}
	public String getModifyOp() {
		return this.modifyOp;
	}
	public String getModifyDate() {
		return this.modifyDate;
	}	
}
