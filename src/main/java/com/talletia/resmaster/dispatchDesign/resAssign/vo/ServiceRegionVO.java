/*
 * One node of a region tree. The scalar fields describe the region, and childList holds its child
 * nodes, so the whole tree hangs from its root. The list starts empty rather than null, but
 * setChildList can replace it with any list.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

import java.util.ArrayList;

/**
 * 服务区域树的节点: 大区(flag 0)或服务区域(flag 1); childList 为大区下的服务区域和下级大区
 */
public class ServiceRegionVO {

	// 服务区标识
	private String regionId;

	// 服务区编码
	private String regionNo;

	// 服务区名称
	private String regionName;

	// 标志
	private String flag;

	// 相关服务区(ServiceRegionVO)
	private ArrayList childList = new ArrayList();

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getRegionNo() {
		return regionNo;
	}

	public void setRegionNo(String regionNo) {
		this.regionNo = regionNo;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * Returns the live list, so adding to it changes this node's children.
	 */
	public ArrayList getChildList() {
		return childList;
	}

	public void setChildList(ArrayList childList) {
		this.childList = childList;
	}
}
