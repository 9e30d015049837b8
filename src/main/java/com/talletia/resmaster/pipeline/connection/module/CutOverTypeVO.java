/*
 * Describes a cut-over type by ID, name, state and remark, and holds the array of CutOverAtomVO
 * entries that belong to it; each field is set and read on its own.
 */
package com.talletia.resmaster.pipeline.connection.module;

/**
 * 割接类型
 */

public class CutOverTypeVO {
	/**
	 * 割接类型ID
	 */
	private String cutOverTypeID;
	
	/**
	 * 割接类型名称
	 */
	private String cutOverTypeName;
	
	/**
	 * 割接类型状态
	 */
	private String cutOverTypeState;
	
	/**
	 * 描述
	 */
	private String remark;
	
	/**
	 * Null until set; the setter keeps the caller's array reference and the getter hands that same
	 * array back, so edits to its elements are seen on both sides.
	 */
	private CutOverAtomVO[] cutOverAtomVOs;
	
	public void setCutOverTypeID(String cutOverTypeID) {
		this.cutOverTypeID = cutOverTypeID;
	}
	
	public void setCutOverTypeName(String cutOverTypeName) {
		this.cutOverTypeName = cutOverTypeName;
	}
	
	public void setCutOverTypeState(String cutOverTypeState) {
		this.cutOverTypeState = cutOverTypeState;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public void setCutOverAtomVOs(CutOverAtomVO[] cutOverAtomVOs) {
		this.cutOverAtomVOs = cutOverAtomVOs;
	}
	
	public String getCutOverTypeID() {
		return cutOverTypeID;
	}
	
	public String getCutOverTypeName() {
		return cutOverTypeName;
	}
	
	public String getCutOverTypeState() {
		return cutOverTypeState;
	}
	
	public String getRemark() {
		return remark;
	}
	
	public CutOverAtomVO[] getCutOverAtomVOs() {
		return cutOverAtomVOs;
	}
}
