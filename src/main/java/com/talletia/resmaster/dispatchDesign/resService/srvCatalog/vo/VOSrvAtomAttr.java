/*
 * Holds the data of one service atom attribute as plain Strings, along with a result object, for
 * callers to fill through setters and read through getters. No method validates, trims or converts
 * input; each setter overwrites its field with the reference given, null included, and each getter
 * hands that reference back. Fields never set read as null because no initializer or constructor
 * supplies defaults.
 */
package com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

/**
 * 功能说明:业务原子属性信息实体对象
 */
public class VOSrvAtomAttr {
	/**
	 * 返回值对象
	 */
	private ReturnInfoVO rtnVO;
	/**
	 * 业务属性ID
	 */
	private String attrId;
	/**
	 * 业务编码
	 */
	private String srvId;
	/**
	 * 业务属性名称
	 */
	private String attrName;
	/**
	 * 业务属性编码
	 */
	private String code;
	/**
	 * 业务属性取值描述
	 */
	private String value;
	/**
	 * 业务属性取值编码
	 */
	private String type;
	/**
	 * 属性取值备注
	 */
	private String remark;
	/**
	 * 删除状态
	 */
	private String deleteState;
	/**
	 * 删除时间
	 */
	private String deleteDate;
	/**
	 * 操作标识
	 */
	private String modifyOp;
	/**
	 * 变更日期
	 */
	private String modifyDate;
	
	/**
	 * Has no initializer and nothing derives it from type; any agreement between the two is up to
	 * whoever sets them.
	 */
	private String typeDesc;

	/**
	 * 业务描述
	 */
	private String srvDesc;
	/**
	 * 设置VOSrvAtomAttr的rtnVO
	 * @param rtnVO
	 */
	public void setRtnVO(ReturnInfoVO rtnVO) {
		// Replaces any earlier result object; the previous one is not kept.
		this.rtnVO = rtnVO;
	}
	/**
	 * 设置VOSrvAtomAttr的attrId
	 * @param attrId
	 */
	public void setAttrId(String attrId) {
		this.attrId = attrId;
	}
	/**
	 * 设置VOSrvAtomAttr的srvId
	 * @param srvId
	 */
	public void setSrvId(String srvId) {
		this.srvId = srvId;
	}
	/**
	 * 设置VOSrvAtomAttr的attrName
	 * @param attrName
	 */
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}
	/**
	 * 设置VOSrvAtomAttr的code
	 * @param code
	 */
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * 设置VOSrvAtomAttr的value
	 * @param value
	 */
	public void setValue(String value) {
		// value and type are independent Strings here; setting one leaves the other unchanged.
		this.value = value;
	}
	/**
	 * 设置VOSrvAtomAttr的type
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * 设置VOSrvAtomAttr的remark
	 * @param remark
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * 设置VOSrvAtomAttr的deleteState
	 * @param deleteState
	 */
	public void setDeleteState(String deleteState) {
		this.deleteState = deleteState;
	}
	/**
	 * 设置VOSrvAtomAttr的deleteDate
	 * @param deleteDate
	 */
	public void setDeleteDate(String deleteDate) {
		this.deleteDate = deleteDate;
	}
	/**
	 * 设置VOSrvAtomAttr的modifyOp
	 * @param modifyOp
	 */
	public void setModifyOp(String modifyOp) {
		this.modifyOp = modifyOp;
	}
	/**
	 * 设置VOSrvAtomAttr的modifyDate
	 * @param modifyDate
	 */
	public void setModifyDate(String modifyDate) {
		// Stored as text, so no date format is enforced; callers parsing it must handle whatever
		// form was set.
		this.modifyDate = modifyDate;
	}
	/**
	 * 设置VOSrvAtomAttr的typeDesc
	 * @param typeDesc
	 */
	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}
	/**
	 * 设置VOSrvAtomAttr的srvDesc
	 * @param srvDesc
	 */
	public void setSrvDesc(String srvDesc) {
		// Nothing here ties this text to any description held on the service's own record, so it
		// changes only when this setter is called.
		this.srvDesc = srvDesc;
	}
	/**
	 * 获取VOSrvAtomAttr的rtnVO
	 * @return
	 */
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	/**
	 * 获取VOSrvAtomAttr的attrId
	 * @return
	 */
	public String getAttrId() {
		return attrId;
	}
	/**
	 * 获取VOSrvAtomAttr的srvId
	 * @return
	 */
	public String getSrvId() {
		return srvId;
	}
	/**
	 * Returns the stored reference directly, so it is null until setAttrName has been called.
	 */
	public String getAttrName() {
		return attrName;
	}
	public String getCode() {
		return code;
	}


	public String getValue() {
		return value;
	}


	public String getType() {
		return type;
	}


	public String getRemark() {
		return remark;
	}


	public String getDeleteState() {
		return deleteState;
	}


	public String getDeleteDate() {
		return deleteDate;
	}


	public String getModifyOp() {
		return modifyOp;
	}


	public String getModifyDate() {
		return modifyDate;
	}


	public String getTypeDesc() {
		return typeDesc;
	}


	public String getSrvDesc() {
		return srvDesc;
	}
	
	
	
	
}
