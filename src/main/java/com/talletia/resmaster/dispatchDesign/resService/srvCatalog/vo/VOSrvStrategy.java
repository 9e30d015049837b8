/*
 * Holds one service strategy record as Strings plus a result object, filled through setters and
 * read through getters without validation, conversion or defaults, so unset fields read as null.
 */
package com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

/**
 * 功能说明:业务策略实体对象
 */
public class VOSrvStrategy {
    /**
     * 返回值VO
     */
    private ReturnInfoVO rtnVO;
    /**
     * No initializer or constructor assigns it, so it stays null until setStrategyId runs.
     */
    private String strategyId;
    private String strategyDesc;
    /**
     * Shares its name and type with the groupId fields of VOSrvGroup and VOSrvGroupRela; nothing
     * here checks that the value matches either.
     */
    private String groupId;
    /**
     * A String rather than a boolean, so any flag text is accepted and callers decide what counts
     * as the default.
     */
    private String isDefault;
    /**
     * Stored as text; ordering strategies by String.compareTo would put "10" ahead of "9", so
     * parse it before comparing numerically.
     */
    private String priority;
    private String deleteState;
    private String deleteTime;
    private String modifyOp;
    private String modifyDate;
    /**
     * Set separately from groupId and not derived from it, so the pair stays consistent only if
     * callers set both.
     */
    private String groupDesc;

    /**
     * 设置VOSrvStrategy的rtnVO
     * @param rtnVO
     */
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

    /**
     * 设置VOSrvStrategy的strategyId
     * @param strategyId
     */
	public void setStrategyId(String strategyId) {
		this.strategyId = strategyId;
	}

    /**
     * 设置VOSrvStrategy的strategyDesc
     * @param strategyDesc
     */
	public void setStrategyDesc(String strategyDesc) {
		this.strategyDesc = strategyDesc;
	}

    /**
     * 设置VOSrvStrategy的groupId
     * @param groupId
     */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

    /**
     * 设置VOSrvStrategy的isDefault
     * @param isDefault
     */
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

    /**
     * 设置VOSrvStrategy的priority
     * @param priority
     */
	public void setPriority(String priority) {
		// Accepts any String, including null, blank or non-numeric text.
		this.priority = priority;
	}

    /**
     * 设置VOSrvStrategy的deleteState
     * @param deleteState
     */
	public void setDeleteState(String deleteState) {
		this.deleteState = deleteState;
	}

    /**
     * 设置VOSrvStrategy的deleteTime
     * @param deleteTime
     */
	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

    /**
     * 设置VOSrvStrategy的modifyOp
     * @param modifyOp
     */
	public void setModifyOp(String modifyOp) {
		this.modifyOp = modifyOp;
	}

    /**
     * 设置VOSrvStrategy的modifyDate
     * @param modifyDate
     */
	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}

	/**
	 * 设置VOSrvStrategy的groupDesc
	 * @param groupDesc
	 */
	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}

    /**
     * 获取VOSrvStrategy的rtnVO
     * @return
     */
    public ReturnInfoVO getRtnVO() {
        // Null until setRtnVO is called.
        return rtnVO;
    }

    /**
     * 获取VOSrvStrategy的strategyId
     * @return
     */
    public String getStrategyId() {
        return strategyId;
    }

    /**
     * 获取VOSrvStrategy的strategyDesc
     * @return
     */
    public String getStrategyDesc() {
        return strategyDesc;
    }

    /**
     * 获取VOSrvStrategy的groupId
     * @return
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * 获取VOSrvStrategy的isDefault
     * @return
     */
    public String getIsDefault() {
        // Returns exactly what setIsDefault stored, or null if it was never set.
        return isDefault;
    }

    /**
     * 获取VOSrvStrategy的priority
     * @return
     */
    public String getPriority() {
        return priority;
    }

    /**
     * 获取VOSrvStrategy的deleteState
     * @return
     */
	public String getDeleteState() {
		return deleteState;
	}

    /**
     * 获取VOSrvStrategy的deleteTime
     * @return
     */
	public String getDeleteTime() {
		// Raw text from setDeleteTime, with no date parsing.
		return deleteTime;
	}

    /**
     * 获取VOSrvStrategy的modifyOp
     * @return
     */
	public String getModifyOp() {
		return modifyOp;
	}

    /**
     * 获取VOSrvStrategy的modifyDate
     * @return
     */
	public String getModifyDate() {
		return modifyDate;
	}

	/**
	 * 获取VOSrvStrategy的groupDesc
	 * @return
	 */
	public String getGroupDesc() {
		return groupDesc;
	}
}
