/*
 * Holds one atom parameter configuration row: project number, cut-over type ID, new-resource and
 * main-resource flags, resource type ID and resource ID, all Strings that read null until set.
 */
package com.talletia.resmaster.pipeline.connection.module;

/**
 * 原子参数配置
 */

public class CutOverDetailVO {
	/**
	 * 项目号
	 */
	private String projectNO;
	
	/**
	 * 割接类型ID
	 */
	private String cutOverType;
	
	/**
	 * 是否是新资源配置
	 */
	private String isNewRes;
	
	/**
	 * 是否是主资源
	 */
	private String isMainRes;
	
	/**
	 * 资源类型ID
	 */
	private String resTypeID;
	
	/**
	 * 资源ID
	 */
	private String resID;
	
	public void setProjectNO(String projectNO) {
		this.projectNO = projectNO;
	}
	
	public void setCutOverType(String cutOverType) {
		this.cutOverType = cutOverType;
	}
	
	/**
	 * Both flags are Strings rather than booleans; this class does not fix which values mean yes
	 * or no, so callers must agree on them.
	 */
	public void setIsNewRes(String isNewRes) {
		this.isNewRes = isNewRes;
	}
	
	public void setIsMainRes(String isMainRes) {
		this.isMainRes = isMainRes;
	}
	
	public void setResTypeID(String resTypeID) {
		this.resTypeID = resTypeID;
	}
	
	public void setResID(String resID) {
		this.resID = resID;
	}
	
	public String getProjectNO() {
		return projectNO;
	}
	
	public String getCutOverType() {
		return cutOverType;
	}
	
	public String getIsNewRes() {
		return isNewRes;
	}
	
	public String getIsMainRes() {
		return isMainRes;
	}
	
	public String getResTypeID() {
		return resTypeID;
	}
	
	public String getResID() {
		return resID;
	}
}
