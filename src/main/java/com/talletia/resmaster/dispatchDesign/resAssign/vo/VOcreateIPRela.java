/*
 * Plain holder of one generated address record: its id, address, mask and gateway, all kept as
 * strings with no format checks. rtnVO carries the return information of the call that produced
 * it, and every field stays null until set.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * 生成的IP地址关系(地址、掩码、网关)
 */
public class VOcreateIPRela {

	// 返回结果封装
	private ReturnInfoVO rtnVO;

	// IP地址标识
	private String ipAddrID;

	// IP地址
	private String ipAddr;

	// 子网掩码
	private String mask;

	// 网关
	private String gateWay;

	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}

	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

	public String getIpAddrID() {
		return ipAddrID;
	}

	public void setIpAddrID(String ipAddrID) {
		this.ipAddrID = ipAddrID;
	}

	public String getIpAddr() {
		return ipAddr;
	}

	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}

	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	public String getGateWay() {
		return gateWay;
	}

	public void setGateWay(String gateWay) {
		this.gateWay = gateWay;
	}
}
