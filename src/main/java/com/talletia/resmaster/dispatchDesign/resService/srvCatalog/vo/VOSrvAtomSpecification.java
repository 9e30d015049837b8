/*
 * Holds one link between a service atom and a device specification, as Strings plus a result
 * object, moved between callers through paired setters and getters. Nothing here checks that
 * specId, srvId or resCode refer to existing records, and no field is derived from another. Unset
 * fields read as null; setters accept null and replace the field outright.
 */
package com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

/**
 * 功能说明:业务原子与设备规格关系信息实体对象
 */
public class VOSrvAtomSpecification {
    /**
    * 返回值VO
    */
    private ReturnInfoVO rtnVO;
    /**
     *  规格编码
     */
    private String specId;
    /**
     * 业务编码
     */
    private String srvId;
    /**
     * 原子设备代码
     */
    private String resCode;
    /**
     * 设备原子个数
     */
    private String count;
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
     * 设备名称（中文名）
     */
    private String resName;

    /**
     * Carries no default and is independent of the other fields; it stays null unless setRemark is
     * called.
     */
    private String remark;

    /**
     * 设置VOSrvAtomSpecification的rtnVO
     * @param rtnVO
     */
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

    /**
     * 设置VOSrvAtomSpecification的specId
     * @param specId
     */
	public void setSpecId(String specId) {
		this.specId = specId;
	}

	/**
	 * 设置VOSrvAtomSpecification的srvId
	 * @param srvId
	 */
	public void setSrvId(String srvId) {
		this.srvId = srvId;
	}

    /**
     * 设置VOSrvAtomSpecification的resCode
     * @param resCode
     */
	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

    /**
     * 设置VOSrvAtomSpecification的count
     * @param count
     */
	public void setCount(String count) {
		// count is kept as a String, so no numeric check happens here; a value such as "two" is
		// stored as readily as "2", and callers must parse it themselves.
		this.count = count;
	}

    /**
     * 设置VOSrvAtomSpecification的deleteState
     * @param deleteState
     */
	public void setDeleteState(String deleteState) {
		this.deleteState = deleteState;
	}

    /**
     * 设置VOSrvAtomSpecification的deleteDate
     * @param deleteDate
     */
	public void setDeleteDate(String deleteDate) {
		// Date text is stored unparsed; no format or time zone is applied.
		this.deleteDate = deleteDate;
	}

    /**
     * 设置VOSrvAtomSpecification的modifyOp
     * @param modifyOp
     */
	public void setModifyOp(String modifyOp) {
		this.modifyOp = modifyOp;
	}

    /**
     * 设置VOSrvAtomSpecification的modifyDate
     * @param modifyDate
     */
	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}

	/**
	 * 设置VOSrvAtomSpecification的resName
	 * @param resName
	 */
	public void setResName(String resName) {
		// resName sits alongside resCode but is not looked up from it; both must be set by the
		// caller to stay consistent.
		this.resName = resName;
	}

	/**
	 * 设置VOSrvAtomSpecification的remark
	 * @param remark
	 */	
	public void setRemark(String remark) {
		this.remark = remark;
	}

    /**
     * 获取VOSrvAtomSpecification的rtnVO
     * @return
     */
    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    /**
     * 获取VOSrvAtomSpecification的specId
     * @return
     */
    public String getSpecId() {
        return specId;
    }

    /**
     * 获取VOSrvAtomSpecification的srvId
     * @return
     */
    public String getSrvId() {
        return srvId;
    }

    /**
     * 获取VOSrvAtomSpecification的resCode
     * @return
     */
    public String getResCode() {
        return resCode;
    }

    /**
     * 获取VOSrvAtomSpecification的count
     * @return
     */
    public String getCount() {
        // If callers compare these strings instead of parsing them, "10" sorts before "9" under
        // String.compareTo, so numeric order needs a parse first.
        return count;
    }

    /**
     * 获取VOSrvAtomSpecification的deleteState
     * @return
     */
	public String getDeleteState() {
		// Returns whatever was last set; no method here filters records by this state.
		return deleteState;
	}

    /**
     * 获取VOSrvAtomSpecification的deleteDate
     * @return
     */
	public String getDeleteDate() {
		return deleteDate;
	}

    /**
     * 获取VOSrvAtomSpecification的modifyOp
     * @return
     */
	public String getModifyOp() {
		return modifyOp;
	}

    /**
     * 获取VOSrvAtomSpecification的modifyDate
     * @return
     */
	public String getModifyDate() {
		return modifyDate;
	}

    /**
     * 获取VOSrvAtomSpecification的resName
     * @return
     */
	public String getResName() {
		return resName;
	}

	/**
	 * 获取VOSrvAtomSpecification的remark
	 * @return
	 */
	public String getRemark() {
		return remark;
	}
}
