/*
 * Describes one IP segment record: id, segment text, parent segment id, area, address kind,
 * operator and date, host-number mask and length, operation state, a host count and a link id,
 * plus a ReturnInfoVO. Every field is a reference left null until set except ICount, an int that
 * starts at 0. The accessors only store and return values; nothing parses ipSegment or relates it
 * to ipMask, ipaddrLong or ICount.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOIpAddrSubnet {
	
	private ReturnInfoVO rtnVO;

	private String ipSegmId;//IP段标识	在系统内唯一
	/**
	 * Kept as one string; splitting at the "-" into address and mask is left to callers.
	 */
	private String ipSegment;//IP段（网络掩码）	”-”前为IP地址，”-”后为掩码
	private String parentSegmId;//父IP段标识
	private String areaId;//区域标识
	private String addrKindId;//地址种类标识
	private String operaterCode;//操作员标识
	private String operateDate;//操作时间	格式：”YYYYMMDD”
	private String ipMask;//主机号掩码	格式：4段
	private String ipaddrLong;//主机号长度
	private String oprStateId;//操作状态标识
	/**
	 * A primitive, so an unset count reads as 0 and a real zero cannot be told apart from never
	 * set.
	 */
	private int ICount = 0;//主机数
	private String linkId;
	
	public String getAddrKindId() {
		return addrKindId;
	}
	public void setAddrKindId(String addrKindId) {
		this.addrKindId = addrKindId;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getIpaddrLong() {
		return ipaddrLong;
	}
	public void setIpaddrLong(String ipaddrLong) {
		this.ipaddrLong = ipaddrLong;
	}
	public String getIpMask() {
		return ipMask;
	}
	public void setIpMask(String ipMask) {
		this.ipMask = ipMask;
	}
	public String getIpSegment() {
		return ipSegment;
	}
	public void setIpSegment(String ipSegment) {
		this.ipSegment = ipSegment;
	}
	public String getIpSegmId() {
		return ipSegmId;
	}
	public void setIpSegmId(String ipSegmId) {
		this.ipSegmId = ipSegmId;
	}
	public String getOperateDate() {
		return operateDate;
	}
	public void setOperateDate(String operateDate) {
		this.operateDate = operateDate;
	}
	public String getOperaterCode() {
		return operaterCode;
	}
	public void setOperaterCode(String operaterCode) {
		this.operaterCode = operaterCode;
	}
	public String getParentSegmId() {
		return parentSegmId;
	}
	public void setParentSegmId(String parentSegmId) {
		this.parentSegmId = parentSegmId;
	}
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	public String getOprStateId() {
		return oprStateId;
	}
	public String getLinkId() {
		return linkId;
	}
	public int getICount() {
		return ICount;
	}
	public void setOprStateId(String oprStateId) {
		this.oprStateId = oprStateId;
	}
	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}
	/**
	 * The parameter is named count, so the plain assignment reaches the field without this.
	 */
	public void setICount(int count) {
		ICount = count;
	}

	

}
