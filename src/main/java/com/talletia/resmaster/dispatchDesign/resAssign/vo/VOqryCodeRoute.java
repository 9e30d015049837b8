/*
 * Flattens one traced route into string fields, most of them in No/Seq pairs that name an element
 * and the position used on it, plus a result object and an integrity marker. The fields are
 * independent: setting one stage never clears or checks another, so a partly traced route leaves
 * its later stages null. There is no logic beyond the accessors.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * 号码路由查询实体类
 */
public class VOqryCodeRoute {
    private String codeName; // 号码
    private String regionNo; // 局向
    private String stationName; // 局站
    private String portNo; // 交换端子
	
    private String horiTermNo; // 总配线架水平侧编号
    private String horiTermSeq; // 总配线架水平侧出线序号
    private String vertiTermNo; // 总配线架垂直侧编号
    private String vertiTermSeq; // 总配线架垂直侧出线序号
    
    private String mainLineNo; // 主干电缆
    private String mainLineSeq; // 主干电缆序号
    private String conBoxUpTermNo; // 集线设备上连端编号
    private String conBoxUpTermSeq; // 集线设备上连端出线序号
    private String conBoxDownTermNo; // 集线设备下连端编号
    private String conBoxDownTermSeq; // 集线设备下连端出线序号
    private String detailLineNo; // 配线电缆
    private String detailLineSeq; // 配线电缆序号
	/**
	 * Unlike the other stages, the joint box stage has only a terminal number and no matching
	 * sequence field.
	 */
	private String jntBoxTermNo;   // 接头盒端子编号 

    /**
     * rtnVO has no private modifier, so other classes in this package can read or assign it
     * directly, bypassing getRtnVO and setRtnVO; the explicit null initializer matches the
     * default.
     */
    ReturnInfoVO rtnVO = null; // 返回对象
	/**
	 * No default is given, so getIsIntegrity returns null until it is set, and callers comparing
	 * its value need to handle null.
	 */
	private String isIntegrity;
	    
	/**
	 * The accessors are split: every getter is listed first, then every setter in roughly reverse
	 * order, so a field's pair must be looked up in both blocks.
	 */
	public String getCodeName() {
		return codeName;
	}
	
	public String getConBoxDownTermNo() {
		return conBoxDownTermNo;
	}
	
	public String getConBoxUpTermNo() {
		return conBoxUpTermNo;
	}
	
	public String getConBoxDownTermSeq() {
		return conBoxDownTermSeq;
	}
	
	public String getConBoxUpTermSeq() {
		return conBoxUpTermSeq;
	}
	
	public String getDetailLineNo() {
		return detailLineNo;
	}
	
	public String getDetailLineSeq() {
		return detailLineSeq;
	}
	
	public String getHoriTermNo() {
		return horiTermNo;
	}
	
	public String getHoriTermSeq() {
		return horiTermSeq;
	}
	
	public String getMainLineNo() {
		return mainLineNo;
	}
	
	public String getMainLineSeq() {
		return mainLineSeq;
	}
	
	public String getPortNo() {
		return portNo;
	}
	
	public String getRegionNo() {
		return regionNo;
	}
	
	public String getStationName() {
		return stationName;
	}
	
	public String getVertiTermNo() {
		return vertiTermNo;
	}
	
	public String getVertiTermSeq() {
		return vertiTermSeq;
	}
	
	public String getJntBoxTermNo() {
		return jntBoxTermNo;
	}
	
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}

	public String getIsIntegrity() {
		return isIntegrity;
	}

	/**
	 * Each setter stores its argument as given, with no trimming, parsing or null check.
	 */
	public void setVertiTermSeq(String vertiTermSeq) {
		this.vertiTermSeq = vertiTermSeq;
	}

	public void setVertiTermNo(String vertiTermNo) {
		this.vertiTermNo = vertiTermNo;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public void setRegionNo(String regionNo) {
		this.regionNo = regionNo;
	}

	public void setPortNo(String portNo) {
		this.portNo = portNo;
	}

	public void setMainLineSeq(String mainLineSeq) {
		this.mainLineSeq = mainLineSeq;
	}

	public void setMainLineNo(String mainLineNo) {
		this.mainLineNo = mainLineNo;
	}

	public void setHoriTermSeq(String horiTermSeq) {
		this.horiTermSeq = horiTermSeq;
	}

	public void setHoriTermNo(String horiTermNo) {
		this.horiTermNo = horiTermNo;
	}

	public void setDetailLineSeq(String detailLineSeq) {
		this.detailLineSeq = detailLineSeq;
	}

	public void setDetailLineNo(String detailLineNo) {
		this.detailLineNo = detailLineNo;
	}

	public void setConBoxUpTermSeq(String conBoxUpTermSeq) {
		this.conBoxUpTermSeq = conBoxUpTermSeq;
	}

	public void setConBoxUpTermNo(String conBoxUpTermNo) {
		this.conBoxUpTermNo = conBoxUpTermNo;
	}

	public void setConBoxDownTermSeq(String conBoxDownTermSeq) {
		this.conBoxDownTermSeq = conBoxDownTermSeq;
	}

	public void setConBoxDownTermNo(String conBoxDownTermNo) {
		this.conBoxDownTermNo = conBoxDownTermNo;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public void setJntBoxTermNo(String jntBoxTermNo) {
		this.jntBoxTermNo = jntBoxTermNo;
	}

	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

	public void setIsIntegrity(String isIntegrity) {
		this.isIntegrity = isIntegrity;
	}
}
