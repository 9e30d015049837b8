/*
 * Holds one access record: area, service area, address, access device, reference values, bundle id
 * and an operation type, all as strings with plain getters and setters. The no-argument
 * constructor leaves everything null. The int constructor fills a fixed sample set and sets
 * actType to ADD. No method validates a field or derives one field from another.
 */
package com.talletia.resmaster.rim.resAssign.vo.iomvo;

@SuppressWarnings("serial")
public class Access {
	/**
	 * 区域标识
	 */
	private String areaId;

	/**
	 * 服务区域标识
	 */
	private String serviceAreaId;

	/**
	 * 服务区域名称
	 */
	private String serviceAreaName;

	/**
	 * 安装地址标识
	 */
	private String addrId;

	/**
	 * 安装地址名称
	 */
	private String addrName;

	/**
	 * 接入设备标识
	 */
	private String exchId;

	/**
	 * 接入设备名称
	 */
	private String exchName;

	/**
	 * 参考业务号码
	 */
	private String refTelNbr;

	/**
	 * 参考地址标识
	 */
	private String refAddrId;

	/**
	 * 捆绑产品实例标识
	 */
	private String bundleInstProdId;

	/**
	 * 操作类型
	 */
	private String actType;

	public Access() {
	}

	/**
	 * 构造示例数据
	 */
	public Access(int sample) {
		// The sample argument is unused. serviceAreaId and serviceAreaName are set to empty
		// strings rather than left null, while refTelNbr, refAddrId and bundleInstProdId stay
		// null, so code reading the sample must handle both empty and null values.
		super();
		this.areaId = "000102000000000000002820";
		this.serviceAreaId = "";
		this.serviceAreaName = "";
		this.addrId = "000102140000000000133288";
		this.addrName = "示例市示例区示例路";
		this.exchId = "000102010000000000002039";
		this.exchName = "河南岸";
		// ADD is the only actType this class writes itself. setActType accepts any string and does
		// not check it against a fixed set.
		this.actType = "ADD";
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setServiceAreaId(String serviceAreaId) {
		this.serviceAreaId = serviceAreaId;
	}

	public void setServiceAreaName(String serviceAreaName) {
		this.serviceAreaName = serviceAreaName;
	}

	public void setAddrId(String addrId) {
		this.addrId = addrId;
	}

	public void setAddrName(String addrName) {
		this.addrName = addrName;
	}

	public void setExchId(String exchId) {
		this.exchId = exchId;
	}

	public void setExchName(String exchName) {
		this.exchName = exchName;
	}

	public void setRefTelNbr(String refTelNbr) {
		this.refTelNbr = refTelNbr;
	}

	public void setRefAddrId(String refAddrId) {
		this.refAddrId = refAddrId;
	}

	public void setBundleInstProdId(String bundleInstProdId) {
		this.bundleInstProdId = bundleInstProdId;
	}

	public void setActType(String actType) {
		this.actType = actType;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getServiceAreaId() {
		return serviceAreaId;
	}

	public String getServiceAreaName() {
		return serviceAreaName;
	}

	public String getAddrId() {
		return addrId;
	}

	public String getAddrName() {
		return addrName;
	}

	public String getExchId() {
		return exchId;
	}

	public String getExchName() {
		return exchName;
	}

	public String getRefTelNbr() {
		return refTelNbr;
	}

	public String getRefAddrId() {
		return refAddrId;
	}

	public String getBundleInstProdId() {
		return bundleInstProdId;
	}

	public String getActType() {
		return actType;
	}

}
