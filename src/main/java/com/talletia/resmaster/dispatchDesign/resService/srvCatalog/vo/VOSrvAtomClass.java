package com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

/**
 * 功能说明:业务原子分类信息实体对象
 */
public class VOSrvAtomClass {
	/**
	 *  返回值对象
	 */
	private ReturnInfoVO rtnVO;

	/**
	 * 业务分类编码
	 */
	private String classId;

	/**
	 * 业务分类名称
	 */
	private String className;

	/**
	 * 删除状态
	 */
	private String deleteState;
	/**
	 * 删除时间
	 */
	private String deleteDate;
	/**
	 *  操作标识
	 */
	private String modifyOp;
	/**
	 * 变更日期
	 */
	private String modifyDate;

	/**
	 * 设置VOSrvAtomClass的rtnVO
	 * @param rtnVO
	 */
	public void setRtnVO(ReturnInfoVO rtnVO) {
		// Held by reference. All fields start null, and every setter accepts null without
		// complaint.
		this.rtnVO = rtnVO;
	}
	
	/**
	 * 设置VOSrvAtomClass的classId
	 * @param classId
	 */
	public void setClassId(String classId) {
		this.classId = classId;
	}

	/**
	 * 设置VOSrvAtomClass的className
	 * @param className
	 */
	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * 设置VOSrvAtomClass的deleteState
	 * @param deleteState
	 */
	public void setDeleteState(String deleteState) {
		// deleteState, deleteDate and modifyOp are independent strings; setting a delete state
		// does not fill in deleteDate.
		this.deleteState = deleteState;
	}

	/**
	 * 设置VOSrvAtomClass的deleteDate
	 * @param deleteDate
	 */
	public void setDeleteDate(String deleteDate) {
		this.deleteDate = deleteDate;
	}

	/**
	 * 设置VOSrvAtomClass的modifyOp
	 * @param modifyOp
	 */
	public void setModifyOp(String modifyOp) {
		this.modifyOp = modifyOp;
	}

	/**
	 * 设置VOSrvAtomClass的modifyDate
	 * @param modifyDate
	 */
	public void setModifyDate(String modifyDate) {
		// Kept as text; no date format is enforced.
		this.modifyDate = modifyDate;
	}

	/**
	 * 获取VOSrvAtomClass的rtnVO
	 * @return
	 */
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}

	/**
	 * 获取VOSrvAtomClass的classId
	 * @return
	 */
	public String getClassId() {
		return classId;
	}

	/**
	 * 获取VOSrvAtomClass的className
	 * @return
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * 获取VOSrvAtomClass的deleteState
	 * @return
	 */
	public String getDeleteState() {
		return deleteState;
	}

	/**
	 * 获取VOSrvAtomClass的deleteDate
	 * @return
	 */	
	public String getDeleteDate() {
		return deleteDate;
	}

	/**
	 * 获取VOSrvAtomClass的modifyOp
	 * @return
	 */
	public String getModifyOp() {
		return modifyOp;
	}

	/**
	 * 获取VOSrvAtomClass的modifyDate
	 * @return
	 */
	public String getModifyDate() {
		return modifyDate;
	}
}
