/*
 * Carries one resource request as a large set of string fields, such as workOrderCode,
 * requestAction, custName, linkMan and linkTel, grade codes with names, product and
 * related-product data, region and segment data, deleteState, route_txt and resId/resNo with
 * pResId/pResNo, plus lineInfo, nested requests and a ReturnInfoVO. The constructor sets most
 * strings to "" and most string setters pass input through trim, so those fields read back as ""
 * or trimmed text rather than null. The fields outside that rule are noted where they are
 * declared.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOResRequest {
	private ReturnInfoVO rtnVO;
	private String accessId;
	private String codeName;
	private String custGrade;
	private String custName;
	private String deleteState;
	private String deleteTime;
	private String direId;
	private String direName;
	private String foreignProdId;
	private String groupCode;
	/**
	 * Not set by the constructor, so getLineInfo returns null until setLineInfo stores an array;
	 * the array is kept as passed, not copied.
	 */
	private VOcreateRouteByEndLine[] lineInfo;
	private String linkMan;
	private String linkTel;
	private String maintenanceGrade;
	/**
	 * Each grade code and its name (maintenance, network, service) are separate fields; setting
	 * one does not update the other.
	 */
	private String maintenanceGradeName;
	private String networkGrade;
	private String networkGradeName;
	private String nwkFuncCode;
	/**
	 * orderCode is left out of the constructor's defaults, so getOrderCode returns null before
	 * setOrderCode runs and "" after setOrderCode(null).
	 */
	private String orderCode;
	private String prodId;
	/**
	 * prodType and prodTypeName, like relaProdType and relaProdTypeName, are filled separately; no
	 * name is looked up from its code here.
	 */
	private String prodType;
	private String prodTypeName;
	private String reasonId;
	private String reasonRemark;
	private String refTelNbr;
	private String regionCode;
	private String regionNo;
	private String relaProdId;
	private String relaProdTypeName;
	private String relaProdType;
	private String requestAction;
	private String requestTime;
	private String segmId;
	private String serviceGrade;
	private String serviceGradeName;
	private String slaContent;
	private String standName;
	private String state;
	private String workOrderCode;
	/**
	 * An array of this same class, so one request can carry others; each element gets its own
	 * constructor defaults and nothing here limits the nesting.
	 */
	private VOResRequest[] voResRequest;
	private String mainComm;
	private String oprStateId;
	/**
	 * route_txt, resId, resNo, pResId, pResNo and resState start as "" but their setters store the
	 * argument as is, so they can hold null or untrimmed text later.
	 */
	private String route_txt;
	private String resId;
	private String resNo;
	private String pResId;
	private String pResNo;
	private String resState;
	
	/**
	 * Defaults every string field except orderCode to "", so a fresh object's getters give ""
	 * instead of null for them; rtnVO, lineInfo and voResRequest stay null.
	 */
	public VOResRequest (){
		this.accessId = "";
		this.workOrderCode = "";
		this.requestAction = "";
		this.custName = "";
		this.custGrade = "";
		this.linkMan = "";
		this.linkTel = "";
		this.networkGrade = "";
		this.networkGradeName = "";
		this.maintenanceGrade = "";
		this.maintenanceGradeName = "";
		this.serviceGrade = "";
		this.serviceGradeName = "";
		this.slaContent = "";
		this.foreignProdId = "";
		this.prodId = "";
		this.prodType = "";
		this.prodTypeName = "";
		this.relaProdId = "";
		this.relaProdType = "";
		this.relaProdTypeName = "";
		this.reasonId = "";
		this.reasonRemark = "";
		this.requestTime = "";
		this.state = "";
		this.direId = "";
		this.direName = "";
		this.regionNo = "";
		this.codeName = "";
		this.refTelNbr = "";
		this.groupCode = "";
		this.regionCode = "";
		this.segmId = "";
		this.standName = "";
		this.nwkFuncCode = "";
		this.deleteState = "";
		this.deleteTime = "";
		this.oprStateId = "";
		this.mainComm = "";
		this.route_txt = "";
	        this.resId = "";
		this.resNo = "";
		this.pResId = "";
		this.pResNo = "";
		this.resState = "";				
	}
	
	public String getAccessId() {
		return this.accessId;
	}

	public void setAccessId(String accessId) {
		// Like most setters here, goes through trim: setAccessId("  A1 ") stores "A1" and
		// setAccessId(null) stores "".
		this.accessId = trim(accessId);
	}

	public String getCodeName() {
		return this.codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = trim(codeName);
	}

	public String getCustGrade() {
		return this.custGrade;
	}

	public void setCustGrade(String custGrade) {
		this.custGrade = trim(custGrade);
	}

	public String getCustName() {
		return this.custName;
	}

	public void setCustName(String custName) {
		this.custName = trim(custName);
	}

	public String getDeleteState() {
		return this.deleteState;
	}

	public void setDeleteState(String deleteState) {
		this.deleteState = trim(deleteState);
	}

	public String getDeleteTime() {
		return this.deleteTime;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = trim(deleteTime);
	}

	public String getDireId() {
		return this.direId;
	}

	public void setDireId(String direId) {
		this.direId = trim(direId);
	}

	public String getDireName() {
		return this.direName;
	}

	public void setDireName(String direName) {
		this.direName = trim(direName);
	}

	public String getForeignProdId() {
		return this.foreignProdId;
	}

	public void setForeignProdId(String foreignProdId) {
		this.foreignProdId = trim(foreignProdId);
	}

	public String getGroupCode() {
		return this.groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = trim(groupCode);
	}

	public VOcreateRouteByEndLine[] getLineInfo() {
		return this.lineInfo;
	}

	public void setLineInfo(VOcreateRouteByEndLine[] lineInfo) {
		this.lineInfo = lineInfo;
	}

	public String getLinkMan() {
		return this.linkMan;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = trim(linkMan);
	}

	public String getLinkTel() {
		return this.linkTel;
	}

	public void setLinkTel(String linkTel) {
		this.linkTel = trim(linkTel);
	}

	public String getMaintenanceGrade() {
		return this.maintenanceGrade;
	}

	public void setMaintenanceGrade(String maintenanceGrade) {
		this.maintenanceGrade = trim(maintenanceGrade);
	}

	public String getMaintenanceGradeName() {
		return this.maintenanceGradeName;
	}

	public void setMaintenanceGradeName(String maintenanceGradeName) {
		this.maintenanceGradeName = trim(maintenanceGradeName);
	}

	public String getNetworkGrade() {
		return this.networkGrade;
	}

	public void setNetworkGrade(String networkGrade) {
		this.networkGrade = trim(networkGrade);
	}

	public String getNetworkGradeName() {
		return this.networkGradeName;
	}

	public void setNetworkGradeName(String networkGradeName) {
		this.networkGradeName = trim(networkGradeName);
	}

	public String getNwkFuncCode() {
		return this.nwkFuncCode;
	}

	public void setNwkFuncCode(String nwkFuncCode) {
		this.nwkFuncCode = trim(nwkFuncCode);
	}

	public String getOrderCode() {
		return this.orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = trim(orderCode);
	}

	public String getProdId() {
		return this.prodId;
	}

	public void setProdId(String prodId) {
		this.prodId = trim(prodId);
	}

	public String getProdType() {
		return this.prodType;
	}

	public void setProdType(String prodType) {
		this.prodType = trim(prodType);
	}

	public String getProdTypeName() {
		return this.prodTypeName;
	}

	public void setProdTypeName(String prodTypeName) {
		this.prodTypeName = trim(prodTypeName);
	}

	public String getReasonId() {
		return this.reasonId;
	}

	public void setReasonId(String reasonId) {
		this.reasonId = trim(reasonId);
	}

	public String getReasonRemark() {
		return this.reasonRemark;
	}

	public void setReasonRemark(String reasonRemark) {
		this.reasonRemark = trim(reasonRemark);
	}

	public String getRefTelNbr() {
		return this.refTelNbr;
	}

	public void setRefTelNbr(String refTelNbr) {
		this.refTelNbr = trim(refTelNbr);
	}

	public String getRegionCode() {
		return this.regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = trim(regionCode);
	}

	public String getRegionNo() {
		return this.regionNo;
	}

	public void setRegionNo(String regionNo) {
		this.regionNo = trim(regionNo);
	}

	public String getRelaProdId() {
		return this.relaProdId;
	}

	public void setRelaProdId(String relaProdId) {
		this.relaProdId = trim(relaProdId);
	}

	public String getRelaProdTypeName() {
		return this.relaProdTypeName;
	}

	public void setRelaProdTypeName(String relaProdTypeName) {
		this.relaProdTypeName = trim(relaProdTypeName);
	}

	public String getRelaProdType() {
		return this.relaProdType;
	}

	public void setRelaProdType(String relaProdType) {
		this.relaProdType = trim(relaProdType);
	}

	public String getRequestAction() {
		return this.requestAction;
	}

	public void setRequestAction(String requestAction) {
		this.requestAction = trim(requestAction);
	}

	public String getRequestTime() {
		return this.requestTime;
	}

	public void setRequestTime(String requestTime) {
		// requestTime, like deleteTime, is a trimmed string with no date parsing, so any format is
		// accepted.
		this.requestTime = trim(requestTime);
	}

	public ReturnInfoVO getRtnVO() {
		return this.rtnVO;
	}

	public void setRtnVO(ReturnInfoVO rtnVO) {
		// Stores the ReturnInfoVO as given with no trim or default, so passing null clears it.
		this.rtnVO = rtnVO;
	}

	public String getSegmId() {
		return this.segmId;
	}

	public void setSegmId(String segmId) {
		this.segmId = trim(segmId);
	}

	public String getServiceGrade() {
		return this.serviceGrade;
	}

	public void setServiceGrade(String serviceGrade) {
		this.serviceGrade = trim(serviceGrade);
	}

	public String getServiceGradeName() {
		return this.serviceGradeName;
	}

	public void setServiceGradeName(String serviceGradeName) {
		this.serviceGradeName = trim(serviceGradeName);
	}

	public String getSlaContent() {
		return this.slaContent;
	}

	public void setSlaContent(String slaContent) {
		this.slaContent = trim(slaContent);
	}

	public String getStandName() {
		return this.standName;
	}

	public void setStandName(String standName) {
		this.standName = trim(standName);
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		// state is trimmed, while resState below is not; the two are separate fields.
		this.state = trim(state);
	}

	public String getWorkOrderCode() {
		return this.workOrderCode;
	}

	public void setWorkOrderCode(String workOrderCode) {
		this.workOrderCode = trim(workOrderCode);
	}

	public VOResRequest[] getVoResRequest() {
		return this.voResRequest;
	}

	public void setVoResRequest(VOResRequest[] voResRequest) {
		// Keeps the caller's array reference; later changes to its elements show through
		// getVoResRequest.
		this.voResRequest = voResRequest;
	}

	public String getMainComm() {
		return this.mainComm;
	}

	public void setMainComm(String mainComm) {
		this.mainComm = trim(mainComm);
	}

	/**
	 * Returns "" for null and otherwise the result of String.trim, which drops leading and
	 * trailing characters up to the space code point: " 021 " becomes "021". It is public and
	 * reads no field, so other code can call it on any string.
	 */
	public String trim(String value) {
		if (value == null) {
			value = "";
		} else {
			value = value.trim();
		}
		return value;
	}

	public String getOprStateId() {
		return this.oprStateId;
	}

	public void setOprStateId(String oprStateId) {
		// oprStateId goes through trim, so a null input becomes "", not null.
		this.oprStateId = trim(oprStateId);
	}

	public String getRoute_txt() {
		return this.route_txt;
	}

	public String getResId() {
		return this.resId;
	}

	public String getResNo() {
		return this.resNo;
	}

	public String getPResId() {
		return this.pResId;
	}

	public String getPResNo() {
		return this.pResNo;
	}

	public String getResState() {
		return this.resState;
	}

	public void setRoute_txt(String route_txt) {
		// Stores the argument unchanged, unlike the trimmed setters; setRoute_txt(null) makes
		// getRoute_txt return null although the constructor set "".
		this.route_txt = route_txt;
	}

	/**
	 * Raw store like setRoute_txt; a value " 5 " keeps its spaces.
	 */
	public void setResId(String resId) {
		this.resId = resId;
	}

	public void setResNo(String resNo) {
		this.resNo = resNo;
	}

	/**
	 * The parameter is named resId but it writes pResId, leaving the resId field untouched;
	 * setPResNo works the same way with resNo and pResNo.
	 */
	public void setPResId(String resId) {
		this.pResId = resId;
	}

	public void setPResNo(String resNo) {
		this.pResNo = resNo;
	}

	/**
	 * No trim here either, so surrounding spaces in a state value are kept.
	 */
	public void setResState(String resState) {
		this.resState = resState;
	}
}
