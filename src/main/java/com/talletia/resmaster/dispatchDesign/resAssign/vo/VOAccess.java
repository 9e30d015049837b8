/*
 * Serializable bean for one link between an access service and a resource. It has seven String
 * fields, all null at creation, and each is stored and returned unchanged with no validation.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * 业务关联资源 VO
 */
public class VOAccess implements java.io.Serializable {
	/**
	 * 接入业务ID
	 */
	private String accessId;
	/**
	 * 关联号码:10 关联IP:11 关联帐号:12 关联邮箱:13 关联电话号码:14 关联端口关系:20 关联线路关系:30
	 */
	private String linkId;
	/**
	 * 号码:1 端口:2 线路:3
	 */
	private String accessType;
	/**
	 * 接入业务操作状态
	 */
	private String oprStateId;
	/**
	 * 接入业务管理状态
	 */
	private String mntStateId;
	/**
	 * 修改操作人员
	 */
	private String modifyOp;
	/**
	 * 是否与其它共享标识
	 */
	private String isShare;
	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}

	/**
	 * The link and access-type codes match the StateCotrol LINK_ and ACCESS_ String constants.
	 * Nothing here checks that a value is one of them, so compare values with equals.
	 */
	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public void setAccessType(String accessType) {
		this.accessType = accessType;
	}

	public void setOprStateId(String oprStateId) {
		this.oprStateId = oprStateId;
	}

	public void setMntStateId(String mntStateId) {
		this.mntStateId = mntStateId;
	}

	public void setModifyOp(String modifyOp) {
		this.modifyOp = modifyOp;
	}

	/**
	 * The share flag is a free String; no set of values is enforced.
	 */
	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}
	public String getAccessId() {
		return this.accessId;
	}

	public String getLinkId() {
		return this.linkId;
	}

	public String getAccessType() {
		return this.accessType;
	}

	public String getOprStateId() {
		return this.oprStateId;
	}

	public String getMntStateId() {
		return this.mntStateId;
	}

	public String getModifyOp() {
		return this.modifyOp;
	}

	public String getIsShare() {
		return this.isShare;
	}
}
