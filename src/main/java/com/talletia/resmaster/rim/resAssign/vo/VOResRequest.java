/*
 * Holds the details of one resource request as mutable string fields, together with an array of
 * further requests of the same type, an array of line entries and a ReturnInfoVO. Most string
 * setters pass their argument through trim before storing it, so null becomes "" and surrounding
 * spaces are dropped. The six resource and route fields near the end are stored exactly as given.
 * Getters return the stored value directly, and nothing checks or links one field to another, so
 * callers decide which fields to fill and in what order.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOResRequest {

	
	/**
	 * Starts null, and is stored and returned as the same reference with no trimming or copying.
	 */
	private ReturnInfoVO rtnVO;

	/**
	 * Fields that start as "" and whose setters call trim can never read back as null: the initial
	 * value is "", and trim turns a null argument into "".
	 */
	private String accessId = "";//资源请求ID

	/**
	 * workOrderCode and orderCode carry the same note but are independent fields with separate
	 * setters, so setting one leaves the other untouched.
	 */
	private String workOrderCode = "";//工单编号

	/**
	 * Unlike its neighbours this field has no initialiser, so getOrderCode returns null until
	 * setOrderCode has been called once; after that it is never null.
	 */
	private String orderCode; //工单编号

	private String requestAction = "";//请求动作

	private String custName = "";//客户姓名

	private String custGrade = "";//客户等级

	private String linkMan = "";//联系人


	private String linkTel = "";//联系电话


	private String networkGrade = "";//网络电路级别


	private String networkGradeName = "";//网络电路级别名称

	private String maintenanceGrade = "";//维护等级

	private String maintenanceGradeName = "";//维护等级名称

	private String serviceGrade = "";//业务等级

	private String serviceGradeName = "";//业务等级名称

	private String slaContent = "";//SLA内容

	private String foreignProdId = "";//外部商品编号

	private String prodId = "";//商品编号

	private String prodType = "";//商品类型字典编码

	private String prodTypeName = "";//商品类型字典编码说明

	private String relaProdId = "";//关联商品的商品编号

	private String relaProdType = "";//关联商品的商品类型字典编码

	private String relaProdTypeName = "";//关联商品的商品类型字典编码说明

	private String reasonId = "";//请求事由

	private String reasonRemark = "";//请求事由备注

	private String requestTime = "";//请求时间

	private String state = "";//资源请求状态

	private String direId = "";//维护部门ID

	private String direName = "";//维护部门名称

	/**
	 * regionNo and regionCode share the same note, yet each is set and read on its own, so a
	 * caller who fills only one leaves the other as "".
	 */
	private String regionNo = "";//地域编码

	private String codeName = "";//地域名称

	private String refTelNbr = "";//关联电话号码

	private String groupCode = "";//集团编码

	private String regionCode = "";//地域编码

	private String segmId = "";//细分ID

	private String standName = "";//标准名称

	private String nwkFuncCode = "";//网络功能编码

	private String nwkFuncDesc = "";//网络功能描述

	private String deleteState = "";//删除状态

	private String deleteTime = "";//删除时间

	private String oprStateId = "";//操作状态ID

	/**
	 * Has no note of its own; like the fields above it, it starts as "" and its setter trims.
	 */
	private String mainComm = "";

	/**
	 * Lets one request carry a list of further requests. The setter keeps the caller's array
	 * itself, so later changes to that array's elements show through getVoResRequest.
	 */
	private VOResRequest[] voResRequest; //资源请求列表

	/**
	 * Starts null; setLineInfo also keeps the given array reference rather than a copy.
	 */
	private VOcreateRouteByEndLine[] lineInfo; //线路信息

	/**
	 * From here down the fields start as "", but their setters skip trim, so they can hold null or
	 * text with surrounding spaces; for example, setResId(null) makes getResId return null.
	 */
	private String route_txt = ""; //路由信息

	private String resId = ""; //资源ID

	private String resNo = ""; //资源编号

	private String pResId = ""; //父资源ID

	private String pResNo = ""; //父资源编号

	private String resState = ""; //资源状态

	public String getAccessId() {

		return accessId;
	}

	public void setAccessId(String accessId) {
		// Trimming happens before the assignment: setAccessId("  A01 ") stores "A01", and
		// setAccessId(null) stores "".
		accessId = trim(accessId);

		this.accessId = accessId;
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		codeName = trim(codeName);

		this.codeName = codeName;
	}

	public String getCustGrade() {
		return custGrade;
	}

	public void setCustGrade(String custGrade) {
		custGrade = trim(custGrade);

		this.custGrade = custGrade;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		custName = trim(custName);

		this.custName = custName;
	}

	public String getDeleteState() {
		return deleteState;
	}

	public void setDeleteState(String deleteState) {
		deleteState = trim(deleteState);

		this.deleteState = deleteState;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public void setDeleteTime(String deleteTime) {
		deleteTime = trim(deleteTime);

		this.deleteTime = deleteTime;
	}

	public String getDireId() {
		return direId;
	}

	public void setDireId(String direId) {
		direId = trim(direId);

		this.direId = direId;
	}

	public String getDireName() {
		return direName;
	}

	public void setDireName(String direName) {
		direName = trim(direName);

		this.direName = direName;
	}

	public String getForeignProdId() {
		return foreignProdId;
	}

	public void setForeignProdId(String foreignProdId) {
		foreignProdId = trim(foreignProdId);

		this.foreignProdId = foreignProdId;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		groupCode = trim(groupCode);

		this.groupCode = groupCode;
	}

	/**
	 * Returns the stored array itself, so writing into it changes this object's line entries.
	 */
	public VOcreateRouteByEndLine[] getLineInfo() {
		return lineInfo;
	}

	public void setLineInfo(VOcreateRouteByEndLine[] lineInfo) {
		this.lineInfo = lineInfo;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public void setLinkMan(String linkMan) {
		linkMan = trim(linkMan);

		this.linkMan = linkMan;
	}

	public String getLinkTel() {
		return linkTel;
	}

	public void setLinkTel(String linkTel) {
		linkTel = trim(linkTel);

		this.linkTel = linkTel;
	}

	public String getMaintenanceGrade() {
		return maintenanceGrade;
	}

	public void setMaintenanceGrade(String maintenanceGrade) {
		maintenanceGrade = trim(maintenanceGrade);

		this.maintenanceGrade = maintenanceGrade;
	}

	public String getMaintenanceGradeName() {
		return maintenanceGradeName;
	}

	public void setMaintenanceGradeName(String maintenanceGradeName) {
		maintenanceGradeName = trim(maintenanceGradeName);

		this.maintenanceGradeName = maintenanceGradeName;
	}

	public String getNetworkGrade() {
		return networkGrade;
	}

	public void setNetworkGrade(String networkGrade) {
		networkGrade = trim(networkGrade);

		this.networkGrade = networkGrade;
	}

	public String getNetworkGradeName() {
		return networkGradeName;
	}

	public void setNetworkGradeName(String networkGradeName) {
		networkGradeName = trim(networkGradeName);

		this.networkGradeName = networkGradeName;
	}

	public String getNwkFuncCode() {
		return nwkFuncCode;
	}

	public void setNwkFuncCode(String nwkFuncCode) {
		nwkFuncCode = trim(nwkFuncCode);

		this.nwkFuncCode = nwkFuncCode;
	}

	public String getNwkFuncDesc() {
		return nwkFuncDesc;
	}

	public void setNwkFuncDesc(String nwkFuncDesc) {
		nwkFuncDesc = trim(nwkFuncDesc);

		this.nwkFuncDesc = nwkFuncDesc;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		orderCode = trim(orderCode);

		this.orderCode = orderCode;
	}

	public String getProdId() {
		return prodId;
	}

	public void setProdId(String prodId) {
		prodId = trim(prodId);

		this.prodId = prodId;
	}

	public String getProdType() {
		return prodType;
	}

	public void setProdType(String prodType) {
		prodType = trim(prodType);

		this.prodType = prodType;
	}

	public String getProdTypeName() {
		return prodTypeName;
	}

	public void setProdTypeName(String prodTypeName) {
		prodTypeName = trim(prodTypeName);

		this.prodTypeName = prodTypeName;
	}

	public String getReasonId() {
		return reasonId;
	}

	public void setReasonId(String reasonId) {
		reasonId = trim(reasonId);

		this.reasonId = reasonId;
	}

	public String getReasonRemark() {
		return reasonRemark;
	}

	public void setReasonRemark(String reasonRemark) {
		reasonRemark = trim(reasonRemark);

		this.reasonRemark = reasonRemark;
	}

	public String getRefTelNbr() {
		return refTelNbr;
	}

	public void setRefTelNbr(String refTelNbr) {
		refTelNbr = trim(refTelNbr);

		this.refTelNbr = refTelNbr;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		regionCode = trim(regionCode);

		this.regionCode = regionCode;
	}

	public String getRegionNo() {
		return regionNo;
	}

	public void setRegionNo(String regionNo) {
		regionNo = trim(regionNo);

		this.regionNo = regionNo;
	}

	public String getRelaProdId() {
		return relaProdId;
	}

	public void setRelaProdId(String relaProdId) {
		relaProdId = trim(relaProdId);

		this.relaProdId = relaProdId;
	}

	public String getRelaProdTypeName() {
		return relaProdTypeName;
	}

	public void setRelaProdTypeName(String relaProdTypeName) {
		relaProdTypeName = trim(relaProdTypeName);

		this.relaProdTypeName = relaProdTypeName;
	}

	public String getRelaProdType() {
		return relaProdType;
	}

	public void setRelaProdType(String relaProdType) {
		relaProdType = trim(relaProdType);

		this.relaProdType = relaProdType;
	}

	public String getRequestAction() {
		return requestAction;
	}

	public void setRequestAction(String requestAction) {
		requestAction = trim(requestAction);

		this.requestAction = requestAction;
	}

	public String getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(String requestTime) {
		requestTime = trim(requestTime);

		this.requestTime = requestTime;
	}

	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}

	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

	public String getSegmId() {
		return segmId;
	}

	public void setSegmId(String segmId) {
		segmId = trim(segmId);

		this.segmId = segmId;
	}

	public String getServiceGrade() {
		return serviceGrade;
	}

	public void setServiceGrade(String serviceGrade) {
		serviceGrade = trim(serviceGrade);

		this.serviceGrade = serviceGrade;
	}

	public String getServiceGradeName() {
		return serviceGradeName;
	}

	public void setServiceGradeName(String serviceGradeName) {
		serviceGradeName = trim(serviceGradeName);

		this.serviceGradeName = serviceGradeName;
	}

	public String getSlaContent() {
		return slaContent;
	}

	public void setSlaContent(String slaContent) {
		slaContent = trim(slaContent);

		this.slaContent = slaContent;
	}

	public String getStandName() {
		return standName;
	}

	public void setStandName(String standName) {
		standName = trim(standName);

		this.standName = standName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		state = trim(state);

		this.state = state;
	}

	public String getWorkOrderCode() {
		return workOrderCode;
	}

	public void setWorkOrderCode(String workOrderCode) {
		workOrderCode = trim(workOrderCode);

		this.workOrderCode = workOrderCode;
	}

	public VOResRequest[] getVoResRequest() {
		return voResRequest;
	}
    
	/**
	 * Null is accepted and stored, so getVoResRequest may return null as well as an empty array.
	 */
	public void setVoResRequest(VOResRequest[] voResRequest) {
		this.voResRequest = voResRequest;
	}

	public String getMainComm() {
		return mainComm;
	}

	public void setMainComm(String mainComm) {
		mainComm = trim(mainComm);

		this.mainComm = mainComm;
	}
	
	// null becomes "", other values are trimmed
	public String trim(String str) {
		// trim is public and reads no field, so other code can call it as a helper; an empty or
		// all-space input returns "".
		if (str == null) {
			str = "";
		} else {
			// String.trim strips only characters at or below U+0020 from both ends, so a
			// full-width space (U+3000) around a Chinese name is kept. Inner spaces are kept too,
			// so " A  B " becomes "A  B".
			str = str.trim();
		}
		return str;
	}

	public String getOprStateId() {
		return oprStateId;
	}

	public void setOprStateId(String oprStateId) {
		oprStateId = trim(oprStateId);

		this.oprStateId = oprStateId;
	}

	public String getRoute_txt() {
		return route_txt;
	}

	public String getResId() {
		return resId;
	}

	public String getResNo() {
		return resNo;
	}

	public String getPResId() {
		return pResId;
	}

	public String getPResNo() {
		return pResNo;
	}

	public String getResState() {
		return resState;
	}

	/**
	 * Stored as given, unlike the trimmed setters above, so setRoute_txt(" x ") keeps the spaces.
	 */
	public void setRoute_txt(String route_txt) {
		this.route_txt = route_txt;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public void setResNo(String resNo) {
		this.resNo = resNo;
	}

	/**
	 * pResId and pResNo are not tied to resId and resNo; each of the four is set separately, and
	 * nothing checks that they agree.
	 */
	public void setPResId(String pResId) {
		this.pResId = pResId;
	}

	public void setPResNo(String pResNo) {
		this.pResNo = pResNo;
	}

	/**
	 * resState is independent of state: setState trims its argument, while setResState stores the
	 * value unchanged.
	 */
	public void setResState(String resState) {
		this.resState = resState;
	}

}
