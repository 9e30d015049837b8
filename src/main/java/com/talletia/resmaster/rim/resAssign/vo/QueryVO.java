/*
 * Carries search conditions for resource assignment queries: access, region, order, customer,
 * resource, IP segment and service order fields, plus an action, a DataPaging and pair and
 * terminal ranges. Most fields start as "", but dataPaging and the four range fields start as
 * null, so code that reads them must handle both empty and null. Each setter stores its argument
 * as given, so passing null replaces a "" default with null.
 */
package com.talletia.resmaster.rim.resAssign.vo;

import com.talletia.resmaster.rim.resAssign.DataPaging;

public class QueryVO {	
	/**
	 * The "" defaults let callers test an unset condition with isEmpty() or equals("") without a
	 * null check, as long as no setter was passed null.
	 */
	private String accessId = "";
	private String regionNo = "";
	private String workOrderCode = "";
	private String orderCode = "";
	private String custName = "";
	private String linkTel = "";
	private String codeName = "";
	private String deleteState = "";
	private String areaCode = "";
	private String resTypeId = "";
	private String direId = "";
	private String parentId = "";
	private String parentNo = "";
	private String resId = "";
	private String eqpNo = "";
	private String queryType = "";
	private String batchNo = "";
	private String ipSegment = "";
	/**
	 * A String like the rest, so whatever mask format the caller supplies is kept as given.
	 */
	private String ipMaskLong = "";
	private String areaId = "";
	private String ipSegmId = "";
	private String assignId ="";
	private String staffId ="";
	private String serviceNo = "";

	//***************对应的服务单
	private String soNo = "";
	/**
	 * This service order group follows the same "" default rule as the fields above.
	 */
	private String woNo = "";
	private String soType = "";
	private String woType = "";
	private String woState = "";
	
	/**
	 * Text with no fixed format; whoever builds the query has to pick one that matches how it is
	 * read.
	 */
	private String modifyTime ="";
	
	//查询接口条件
	private String action = "";
	/**
	 * Null means no paging object was attached; only setDataPaging changes it.
	 */
	private DataPaging dataPaging = null;
	
	/**
	 * Unlike the fields above these have no initializer, so an unset bound is null rather than "".
	 */
	private String begin_pair_no ;
	private String end_pair_no ;
	/**
	 * Start and end bounds are set independently; nothing here checks that begin is not after end
	 * or that both are present.
	 */
	private String begin_term_seq ;
	private String end_term_seq ;
	

	public String getStaffId() {
		return staffId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public String getServiceNo() {
		return serviceNo;
	}

	public void setServiceNo(String serviceNo) {
		this.serviceNo = serviceNo;
	}

	public String getSoNo() {
		return soNo;
	}

	public void setSoNo(String soNo) {
		this.soNo = soNo;
	}

	public String getSoType() {
		return soType;
	}

	public void setSoType(String soType) {
		this.soType = soType;
	}

	public String getWoNo() {
		return woNo;
	}

	public void setWoNo(String woNo) {
		this.woNo = woNo;
	}

	public String getWoState() {
		return woState;
	}

	public void setWoState(String woState) {
		this.woState = woState;
	}

	public String getWoType() {
		return woType;
	}

	public void setWoType(String woType) {
		this.woType = woType;
	}

	public String getRegionNo() {
		return regionNo;
	}

	public void setRegionNo(String regionNo) {
		this.regionNo = regionNo;
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getLinkTel() {
		return linkTel;
	}

	public void setLinkTel(String linkTel) {
		this.linkTel = linkTel;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getWorkOrderCode() {
		return workOrderCode;
	}

	public void setWorkOrderCode(String workOrderCode) {
		this.workOrderCode = workOrderCode;
	}

	public String getResTypeId() {
		return resTypeId;
	}

	public void setResTypeId(String resTypeId) {
		this.resTypeId = resTypeId;
	}

	public String getDireId() {
		return direId;
	}

	public void setDireId(String direId) {
		this.direId = direId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentNo() {
		return parentNo;
	}

	public void setParentNo(String parentNo) {
		this.parentNo = parentNo;
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}
	/**
	 * Getters return the stored value as is, which is "" for an untouched field and null if a
	 * setter was given null.
	 */
	public String getEqpNo() {
		return eqpNo;
	}

	public void setEqpNo(String eqpNo) {
		this.eqpNo = eqpNo;
	}

	/**
	 * @return the accessId
	 */
	public String getAccessId() {
		return accessId;
	}

	/**
	 * @param accessId the accessId to set
	 */
	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getIpSegment() {
		return ipSegment;
	}

	public void setIpSegment(String ipSegment) {
		this.ipSegment = ipSegment;
	}

	public String getIpMaskLong() {
		return ipMaskLong;
	}

	public void setIpMaskLong(String ipMaskLong) {
		this.ipMaskLong = ipMaskLong;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getIpSegmId() {
		return ipSegmId;
	}

	public void setIpSegmId(String ipSegmId) {
		this.ipSegmId = ipSegmId;
	}

	public String getAssignId() {
		return assignId;
	}

	public void setAssignId(String assignId) {
		this.assignId = assignId;
	}

	public String getDeleteState() {
		return deleteState;
	}

	public void setDeleteState(String deleteState) {
		this.deleteState = deleteState;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public String getAction() {
		return action;
	}

	public DataPaging getDataPaging() {
		return dataPaging;
	}

	public String getBegin_pair_no() {
		return begin_pair_no;
	}

	public String getEnd_pair_no() {
		return end_pair_no;
	}

	public String getBegin_term_seq() {
		return begin_term_seq;
	}

	public String getEnd_term_seq() {
		return end_term_seq;
	}

	/**
	 * The setters from here on have the same pass-through behaviour as the earlier ones, including
	 * for null.
	 */
	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Stores the caller's DataPaging reference, so paging changes made through either reference
	 * are seen by both.
	 */
	public void setDataPaging(DataPaging dataPaging) {
		this.dataPaging = dataPaging;
	}

	public void setBegin_pair_no(String begin_pair_no) {
		this.begin_pair_no = begin_pair_no;
	}

	public void setEnd_pair_no(String end_pair_no) {
		this.end_pair_no = end_pair_no;
	}

	public void setBegin_term_seq(String begin_term_seq) {
		this.begin_term_seq = begin_term_seq;
	}

	public void setEnd_term_seq(String end_term_seq) {
		this.end_term_seq = end_term_seq;
	}
	
	
}
