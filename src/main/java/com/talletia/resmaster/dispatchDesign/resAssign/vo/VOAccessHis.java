/*
 * Holds one history row for a change to an access service's linked resources: the access and link
 * codes, an action type, the old and new state, who made the change and when, all as Strings. A
 * ReturnInfoVO can be attached to carry the flag, message and row count of the operation that
 * wrote the row.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * 接入业务关联资源变更历史
 */
public class VOAccessHis {
	/**
	 * 接入业务ID
	 */
	private String accessId;
	/**
	 * 变更历史序号
	 */
	private String seq;
	/**
	 * 关联号码:10 关联IP：11 关联帐号:12 关联邮箱:13 关联电话号码:14 关联端口关系:20 关联线路关系:30
	 */
	private String linkId;
	/**
	 * 号码:1 端口:2 线路:3
	 */
	private String accessType;
	/**
	 * 类型
	 */
	private String actType;
	/**
	 * 新状态 如果是接入业务管理状态
	 */
	private String newState;
	/**
	 * 旧状态 如果是接入业务管理状态
	 */
	private String oldState;
	/**
	 * 修改操作人员
	 */
	private String modifyOp;
	/**
	 * 修改时间
	 */
	private String modifyDate;
	/**
	 * 用以记录返回错误信息以及影响记录条数
	 */
	private ReturnInfoVO rtnVO;
	
	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public void setAccessType(String accessType) {
		this.accessType = accessType;
	}

	public void setActType(String actType) {
		this.actType = actType;
	}

	public void setNewState(String newState) {
		this.newState = newState;
	}

	public void setOldState(String oldState) {
		this.oldState = oldState;
	}

	public void setModifyOp(String modifyOp) {
		this.modifyOp = modifyOp;
	}

	/**
	 * The date is kept as text in whatever format the caller supplies; nothing parses or checks
	 * it.
	 */
	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}
	public String getAccessId() {
		return this.accessId;
	}

	public String getSeq() {
		return this.seq;
	}

	public String getLinkId() {
		return this.linkId;
	}

	public String getAccessType() {
		return this.accessType;
	}

	public String getActType() {
		return this.actType;
	}

	public String getNewState() {
		return this.newState;
	}

	public String getOldState() {
		return this.oldState;
	}

	public String getModifyOp() {
		return this.modifyOp;
	}

	public String getModifyDate() {
		return this.modifyDate;
	}

	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}

	/**
	 * Keeps the caller's reference, so flag or count updates made on that ReturnInfoVO after this
	 * call show through getRtnVO.
	 */
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

}
