/*
 * Represents one service group as a set of String fields and a result object, filled by setters
 * and read by getters with no validation or defaults. groupId and groupCode are two separate
 * fields; nothing here derives one from the other or checks that either is unique.
 */
package com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

/**
 * 功能说明:业务分组实体对象
 */
public class VOSrvGroup {
    /**
     * 返回值VO
     */
    private ReturnInfoVO rtnVO;
    /**
     *  业务套餐编码
     */
    private String groupId;
    /**
     * 业务分组名称
     */
    private String groupDesc;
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
     *  业务分组代码
     */
    private String groupCode;

    /**
     * 设置VOSrvGroup的rtnVO
     * @param rtnVO
     */
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

    /**
     * 设置VOSrvGroup的groupId
     * @param groupId
     */
	public void setGroupId(String groupId) {
		// Accepts any String, including null or an empty string; duplicates across instances are
		// not detected because the class defines no equals or hashCode.
		this.groupId = groupId;
	}

    /**
     * 设置VOSrvGroup的groupDesc
     * @param groupDesc
     */
	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}

    /**
     * 设置VOSrvGroup的deleteState
     * @param deleteState
     */
	public void setDeleteState(String deleteState) {
		this.deleteState = deleteState;
	}

    /**
     * 设置VOSrvGroup的deleteDate
     * @param deleteDate
     */
	public void setDeleteDate(String deleteDate) {
		this.deleteDate = deleteDate;
	}

    /**
     * 设置VOSrvGroup的modifyOp
     * @param modifyOp
     */
	public void setModifyOp(String modifyOp) {
		this.modifyOp = modifyOp;
	}

    /**
     * 设置VOSrvGroup的modifyDate
     * @param modifyDate
     */
	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}

    /**
     * 设置VOSrvGroup的groupCode
     * @param groupCode
     */
	public void setGroupCode(String groupCode) {
		// Set independently of groupId, so changing one leaves the other unchanged.
		this.groupCode = groupCode;
	}

    /**
     * 获取VOSrvGroup的rtnVO
     * @return
     */
    public ReturnInfoVO getRtnVO() {
        // Null until setRtnVO is called, since no constructor or initializer fills it.
        return rtnVO;
    }

    /**
     * 获取VOSrvGroup的groupId
     * @return
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * 获取VOSrvGroup的groupDesc
     * @return
     */
    public String getGroupDesc() {
        return groupDesc;
    }

    /**
     * 获取VOSrvGroup的deleteState
     * @return
     */
	public String getDeleteState() {
		// Reports only what setDeleteState stored; this class does not hide or skip instances by
		// that state.
		return deleteState;
	}

    /**
     * 获取VOSrvGroup的deleteDate
     * @return
     */
	public String getDeleteDate() {
		return deleteDate;
	}

    /**
     * 获取VOSrvGroup的modifyOp
     * @return
     */
	public String getModifyOp() {
		return modifyOp;
	}

    /**
     * 获取VOSrvGroup的modifyDate
     * @return
     */
	public String getModifyDate() {
		// Returns the raw text stored by setModifyDate; any format check falls to the caller.
		return modifyDate;
	}

    /**
     * 获取VOSrvGroup的groupCode
     * @return
     */
	public String getGroupCode() {
		return groupCode;
	}
}
