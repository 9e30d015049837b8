package com.talletia.resmaster.rim.resAssign.vo;

/**
 * Plain holder for a return VO plus access, link, MDF and connection-centre values. Setters store
 * what they are given with no checks, and the two arrays are stored by reference, not copied.
 */
public class VOqryResAssignRela {
	private ReturnInfoVO rtnVO;//返回
	
	/**
	 * access_id and link_id start as an empty string, so their getters return "" until set. Every
	 * other String field here starts null.
	 */
	private String access_id = "";

	private String link_id = "";

	/**
	 * linkInfo and accessInfo start null, not as empty arrays, so callers must test for null
	 * before looping over them.
	 */
	private VOcreateRouteByEndLine[] linkInfo = null;


	/**
	 * MDF数组关系ID
	 */
	private String mdfArrayId;

	/**
	 * MDF数组端子对应关系ID
	 */
	private String mdfArrayTermId;

	/**
	 * MDF数组连接方向关系表ID
	 */
	private String mdfArrayDireId;

	/**
	 * MDF数组连接方向名称
	 */
	private String mdfArrayDireName;

	private VOAccess[] accessInfo = null;
	

	/**
	 * 连接中心的关系ID
	 */
	private String direId;

	/**
	 * 连接中心的名称
	 */
	private String direName;
	
	private String workOrderCode; 

	private String requestTime;
	
	//连接中心的编码
	private String direNo;
	private String routeTxt;
	//是否连接AD
	private String isLinkAd;
	
	
	/**
	 * 设置接入设备的ID
	 */
	public void setAccess_id(String access_id) {
		// A null argument is stored as is and replaces the "" default.
		this.access_id = access_id;
	}

	/**
	 * 设置终端的ID
	 */
	public void setLink_id(String link_id) {
		this.link_id = link_id;
	}

	/***
	 * 设置链路 信息
	 */
	public void setLinkInfo(VOcreateRouteByEndLine[] linkInfo) {
		// The caller's array itself is kept, so later changes to its elements show through
		// getLinkInfo.
		this.linkInfo = linkInfo;
	}

	/**
	 * 设置返回的vo
	 * 
	 * @param rtnVO
	 */
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

	/**
	 * 设置MDF数组关系ID
	 * 
	 * @param mdfArrayId
	 *            String
	 */
	public void setMdfArrayId(String mdfArrayId) {
		this.mdfArrayId = mdfArrayId;
	}

	/**
	 * 设置MDF 数组端子域对应id
	 * 
	 * @param mdfArrayTermId
	 *            String
	 */
	public void setMdfArrayTermId(String mdfArrayTermId) {
		this.mdfArrayTermId = mdfArrayTermId;
	}

	/***
	 * 设置mdf 数组 方向 id
	 * 
	 * @param mdfArrayDireId
	 *            String
	 */
	public void setMdfArrayDireId(String mdfArrayDireId) {
		this.mdfArrayDireId = mdfArrayDireId;
	}

	/***
	 * 设置mdf 方向名称
	 * 
	 * @param mdfArrayDireName
	 *            String
	 */
	public void setMdfArrayDireName(String mdfArrayDireName) {
		this.mdfArrayDireName = mdfArrayDireName;
	}

	/***
	 * 设置接入设备的信息
	 * 
	 * @param accessInfo
	 *            VOAccess[]
	 */
	public void setAccessInfo(VOAccess[] accessInfo) {
		// Stored by reference like linkInfo, so getAccessInfo returns the same array the caller
		// passed in.
		this.accessInfo = accessInfo;
	}

	/**
	 * set 连接中心关系表ID
	 * 
	 * @param direId
	 *            String
	 */
	public void setDireId(String direId) {
		this.direId = direId;
	}

	/**
	 * set 连接中心关系表名称
	 * 
	 * @param direName
	 *            String
	 */
	public void setDireName(String direName) {
		this.direName = direName;
	}

	public void setWorkOrderCode(String workOrderCode) {
		this.workOrderCode = workOrderCode;
	}

	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}

	
	public void setDireNo(String direNo) {
		this.direNo = direNo;
	}

	public void setRouteTxt(String routeTxt) {
		this.routeTxt = routeTxt;
	}

	public void setIsLinkAd(String isLinkAd) {
		this.isLinkAd = isLinkAd;
	}

	/**
	 * 获取接入设备的ID
	 * 
	 * @return String
	 */
	public String getAccess_id() {
		return this.access_id;
	}

	/**
	 * 获取到终端ID
	 * 
	 * @return String
	 */
	public String getLink_id() {
		return this.link_id;
	}

	/***
	 * 获取到 链路的信息
	 * 
	 * @return VOcreateRouteByEndLine[]
	 */
	public VOcreateRouteByEndLine[] getLinkInfo() {
		return this.linkInfo;
	}

	/***
	 * 获取到 返回信息
	 * 
	 * @return ReturnInfoVO
	 */
	public ReturnInfoVO getRtnVO() {
		return this.rtnVO;
	}

	/**
	 * 获取MDF数组关系ID
	 * 
	 * @return String
	 */
	public String getMdfArrayId() {
		return this.mdfArrayId;
	}

	/**
	 * 获取MDF 数组端子域对应id
	 * 
	 * @return mdfArrayTermId
	 */
	public String getMdfArrayTermId() {
		return this.mdfArrayTermId;
	}

	/***
	 * 获取mdf 数组方向 id
	 * 
	 * @return String
	 */
	public String getMdfArrayDireId() {
		return this.mdfArrayDireId;
	}

	/***
	 * 获取 连接方向名称
	 * 
	 * @return String
	 */
	public String getMdfArrayDireName() {
		return this.mdfArrayDireName;
	}

	/***
	 * 获取接入设备的信息
	 * 
	 * @return VOAccess[]
	 */
	public VOAccess[] getAccessInfo() {
		return this.accessInfo;
	}

	/**
	 * 获取连接方向ID
	 *
	 * @return String
	 */
	public String getDireId() {
		return this.direId;
	}

	/**
	 * 获取连接方向的名称
	 *
	 * @return String
	 */
	public String getDireName() {
		return this.direName;
	}

	public String getWorkOrderCode() {
		return workOrderCode;
	}

	public String getRequestTime() {
		return requestTime;
	}

	
	public String getDireNo() {
		return direNo;
	}

	public String getRouteTxt() {
		return routeTxt;
	}

	public String getIsLinkAd() {
		return isLinkAd;
	}
	
}
