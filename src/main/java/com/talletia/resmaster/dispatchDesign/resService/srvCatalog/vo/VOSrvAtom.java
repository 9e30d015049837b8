package com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

/**
 * 功能说明:业务原子信息实体对象
 */
public class VOSrvAtom {

	/**
	 * 返回值VO
	 */
    private ReturnInfoVO rtnVO;
    /**
	 * 业务编码
	 */
	private String srvId;
	/**
	 * 业务分类编码
	 */
	private String classId;
	/**
	 * 业务描述
	 */
	private String srvDesc;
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
	 * 业务原子属性列表
	 */
	private VOSrvAtomAttr[] atiomAttr;
	/**
	 * 路由ID
	 */
	private String routeId;
	/**
	 * 资源类型ID
	 */
	private String resTypeId;
	/**
	 * 子顺序
	 */
	private String subSequence;

	/**
	 * 设置VOSrvAtom的srvId
	 * @param srvId
	 */
	public void setSrvId(String srvId) {
		// Stored without trim or null check; it is not pushed down to the elements of atiomAttr.
		this.srvId = srvId;
	}

	/**
	 * 设置VOSrvAtom的classId
	 * @param classId
	 */
	public void setClassId(String classId) {
		this.classId = classId;
	}

	/**
	 * 设置VOSrvAtom的srvDesc
	 * @param srvDesc
	 */
	public void setSrvDesc(String srvDesc) {
		this.srvDesc = srvDesc;
	}

	/**
	 * 设置VOSrvAtom的deleteState
	 * @param deleteState
	 */
	public void setDeleteState(String deleteState) {
		this.deleteState = deleteState;
	}

	/**
	 * 设置VOSrvAtom的deleteDate
	 * @param deleteDate
	 */
	public void setDeleteDate(String deleteDate) {
		// A plain string with no date format enforced; setting deleteState does not fill it in.
		this.deleteDate = deleteDate;
	}

	/**
	 * 设置VOSrvAtom的modifyOp
	 * @param modifyOp
	 */
	public void setModifyOp(String modifyOp) {
		this.modifyOp = modifyOp;
	}

	/**
	 * 设置VOSrvAtom的modifyDate
	 * @param modifyDate
	 */
	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}

	/**
	 * 设置VOSrvAtom的rtnVO
	 * @param rtnVO
	 */
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

	/**
	 * 设置VOSrvAtom的atiomAttr
	 * @param atiomAttr
	 */
	public void setAtiomAttr(VOSrvAtomAttr[] atiomAttr) {
		// The array is kept by reference and handed back unchanged by getAtiomAttr, so callers
		// share its elements. Null and empty arrays are both accepted, and nothing checks that
		// each element's srvId matches this atom's srvId.
		this.atiomAttr = atiomAttr;
	}

	/**
	 * 设置VOSrvAtom的routeId
	 * @param routeId
	 */
	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	/**
	 * 设置VOSrvAtom的resTypeId
	 * @param resTypeId
	 */
	public void setResTypeId(String resTypeId) {
		// Not tied to routeId; each is set on its own.
		this.resTypeId = resTypeId;
	}

	/**
	 * 设置VOSrvAtom的subSequence
	 * @param subSequence
	 */
	public void setSubSequence(String subSequence) {
		// Held as text: under String comparison "10" sorts before "9", so a numeric order needs a
		// parse first.
		this.subSequence = subSequence;
	}

	/**
	 * 获取VOSrvAtom的srvId
	 * @return
	 */
	public String getSrvId() {
		return srvId;
	}

	/**
	 * 获取VOSrvAtom的classId
	 * @return
	 */
	public String getClassId() {
		return classId;
	}

	/**
	 * 获取VOSrvAtom的srvDesc
	 * @return
	 */
	public String getSrvDesc() {
		return srvDesc;
	}

	/**
	 * 获取VOSrvAtom的deleteState
	 * @return
	 */
	public String getDeleteState() {
		return deleteState;
	}

	/**
	 * 获取VOSrvAtom的deleteDate
	 * @return
	 */
	public String getDeleteDate() {
		return deleteDate;
	}

	/**
	 * 获取VOSrvAtom的modifyOp
	 * @return
	 */
	public String getModifyOp() {
		return modifyOp;
	}

	/**
	 * 获取VOSrvAtom的modifyDate
	 * @return
	 */
	public String getModifyDate() {
		return modifyDate;
	}

	/**
	 * 获取VOSrvAtom的rtnVO
	 * @return
	 */
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}

	/**
	 * 获取VOSrvAtom的atiomAttr
	 * @return
	 */
	public VOSrvAtomAttr[] getAtiomAttr() {
		return atiomAttr;
	}

	/**
	 * 获取VOSrvAtom的routeId
	 * @return
	 */
	public String getRouteId() {
		return routeId;
	}

	/**
	 * 获取VOSrvAtom的resTypeId
	 * @return
	 */
	public String getResTypeId() {
		return resTypeId;
	}

	/**
	 * 获取VOSrvAtom的subSequence
	 * @return
	 */
	public String getSubSequence() {
		return subSequence;
	}
}
