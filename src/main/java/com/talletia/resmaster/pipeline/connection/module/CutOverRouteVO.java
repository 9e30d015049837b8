/*
 * Holds one route entry for a cut-over: project number, cut-over type ID, an old-route flag and a
 * link ID, all Strings stored and returned unchanged.
 */
package com.talletia.resmaster.pipeline.connection.module;

/**
 * 链路信息
 */

public class CutOverRouteVO {
	/**
	 * 项目号
	 */
	private String projectNO;
	
	/**
	 * 割接类型ID
	 */
	private String cutOverType;
	
	/**
	 * 是否是旧链路
	 */
	private String isOldRoute;
	
	/**
	 * 链路ID
	 */
	private String linkID;
	
	public void setProjectNO(String projectNO) {
		this.projectNO = projectNO;
	}
	
	public void setCutOverType(String cutOverType) {
		this.cutOverType = cutOverType;
	}
	
	/**
	 * The flag is a String, so its meaning depends on the values callers choose; nothing here
	 * checks them.
	 */
	public void setIsOldRoute(String isOldRoute) {
		this.isOldRoute = isOldRoute;
	}
	
	public void setLinkID(String linkID) {
		this.linkID = linkID;
	}
	
	public String getProjectNO() {
		return projectNO;
	}
	
	public String getCutOverType() {
		return cutOverType;
	}
	
	public String getIsOldRoute() {
		return isOldRoute;
	}
	
	public String getLinkID() {
		return linkID;
	}
}
