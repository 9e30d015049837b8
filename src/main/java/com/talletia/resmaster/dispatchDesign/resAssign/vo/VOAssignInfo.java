/*
 * Carries one resource-assignment record as mutable properties: a code, an equipment and its port,
 * MDF row and array terminals with a separate ADSL row set, dire id and name, customer and product
 * details, current and old access and product-instance ids, three link ids, dependent product
 * orders and a ReturnInfoVO result. The setters and getters only store and return fields, with no
 * validation, derived values or links between fields, so callers may fill them in any order and
 * must keep related ids consistent themselves. Most strings start as empty strings, so their
 * getters return "" rather than null until set; refTelNbr, orderCode, the two arrays and rtnVO
 * start as null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.DependProdOrder;

/**
 * Does not extend VOBase, so it declares and manages its own rtnVO field.
 */
public class VOAssignInfo {
	/**
	 * Ids and numbers come in Id/No pairs for the same item, but the two are set separately and
	 * nothing checks that they match.
	 */
	private String codeId = "";
	private String codeNo = "";
	private String eqpId = "";
	private String eqpNo = "";
	private String eqpTypeId = "";
	private String eqpType = "";
	private String eqpPortId = "";
	private String eqpPortNo = "";
	private String eqpPortTypeId = "";
	/**
	 * The MDF row and array fields, with their terminal ids and numbers, are independent strings;
	 * setting a row does not clear or update an array, or the reverse.
	 */
	private String mdfRowId = "";
	private String mdfRowNo = "";
	private String mdfArrayId = "";
	private String mdfArrayNo = "";
	private String mdfRowTermId = "";
	private String mdfRowTermNo = "";
	private String mdfArrayTermId = "";
	private String mdfArrayTermNo = "";
	/**
	 * The ADSL MDF row fields are kept apart from the plain MDF row fields above, so both sets can
	 * be filled on one record without overwriting each other.
	 */
	private String mdfAdslRowId = "";
	private String mdfAdslRowNo = "";
	private String mdfAdslRowTermId = "";
	private String mdfAdslRowTermNo = "";
	private String direId = "";//mdf map 的路由ID
	private String direName = "";//mdf map 条目
	private String custName = "";
	private String standName = "";
	private String segmId = "";
	private String regionCode = "";
	/**
	 * Starts null, unlike the strings above, so readers of getLineInfo must allow for a missing
	 * array.
	 */
	private VOcreateRouteByEndLine[] lineInfo;
	private String priAccNbr = "";
	private String applyDate = "";
	private String prodTypeName = "";
	private String prodType = "";
	private String accessId = "";
	/**
	 * oldAccessId and oldProdInstanceId sit beside accessId and prodInstanceId; nothing here
	 * copies a current value into the old one, so callers set both.
	 */
	private String oldAccessId = "";
	private String assignId = "";
	private String prodInstanceId = "";
    private String oldProdInstanceId = "";
	/**
	 * Three separate link ids, for line, port and code; each has its own setter, and the record
	 * does not require any of them to be set.
	 */
	private String linkIdForLine = "";
	private String linkIdForPort = "";
	private String linkIdForCode = "";

	/**
	 * Conjunction flags are free-form strings starting empty; no value is checked or converted to
	 * a boolean here.
	 */
	private String mdfIsConjunction = "";
	private String adslMdfIsConjunction = "";
	
	private String mdfArrayDireId = "";
	private String mdfArrayDireName = "";
	private String regionNo = "";
	private String staffId = "";

	/**
	 * The only field with a non-empty default: it reads "Y" until setPermitMod replaces it, and
	 * the setter accepts any string, null included.
	 */
	private String permitMod = "Y";

	/**
	 * Null until set; an empty array passed in is stored as is, so readers must handle both null
	 * and zero length.
	 */
	private DependProdOrder[] dependProdOrders;//存储依赖订单产品的相关信息
	/**
	 * 引用号码
	 */
	private String refTelNbr;
	/**
	 * 订单编号
	 */
	private String orderCode;

	/**
	 * Null until setRtnVO is called; no method here fills it.
	 */
	private ReturnInfoVO rtnVO;

	/**
	 * Setters store the argument as given, so passing null replaces the empty-string default and
	 * the matching getter then returns null.
	 */
	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}
	public void setCodeNo(String codeNo) {
		this.codeNo = codeNo;
	}
	public void setEqpId(String eqpId) {
		this.eqpId = eqpId;
	}
	public void setEqpNo(String eqpNo) {
		this.eqpNo = eqpNo;
	}
	public void setEqpTypeId(String eqpTypeId) {
		this.eqpTypeId = eqpTypeId;
	}
	public void setEqpType(String eqpType) {
		this.eqpType = eqpType;
	}
	public void setEqpPortId(String eqpPortId) {
		this.eqpPortId = eqpPortId;
	}
	public void setEqpPortNo(String eqpPortNo) {
		this.eqpPortNo = eqpPortNo;
	}
	public void setEqpPortTypeId(String eqpPortTypeId) {
		this.eqpPortTypeId = eqpPortTypeId;
	}
	public void setMdfRowId(String mdfRowId) {
		this.mdfRowId = mdfRowId;
	}
	public void setMdfRowNo(String mdfRowNo) {
		this.mdfRowNo = mdfRowNo;
	}
	public void setMdfArrayId(String mdfArrayId) {
		this.mdfArrayId = mdfArrayId;
	}
	public void setMdfArrayNo(String mdfArrayNo) {
		this.mdfArrayNo = mdfArrayNo;
	}
	public void setMdfRowTermId(String mdfRowTermId) {
		this.mdfRowTermId = mdfRowTermId;
	}
	public void setMdfRowTermNo(String mdfRowTermNo) {
		this.mdfRowTermNo = mdfRowTermNo;
	}
	public void setMdfArrayTermId(String mdfArrayTermId) {
		this.mdfArrayTermId = mdfArrayTermId;
	}
	public void setMdfArrayTermNo(String mdfArrayTermNo) {
		this.mdfArrayTermNo = mdfArrayTermNo;
	}
	/**
	 * Keeps the caller's array reference without copying, so later changes to that array's
	 * elements show through getLineInfo.
	 */
	public void setLineInfo(VOcreateRouteByEndLine[] lineInfo) {
		this.lineInfo = lineInfo;
	}
	public void setDireId(String direId) {
		this.direId = direId;
	}
	public void setDireName(String direName) {
		this.direName = direName;
	}
	public void setCustName(String custName) {
		this.custName = custName;
	}
	public void setStandName(String standName) {
		this.standName = standName;
	}
	public void setSegmId(String segmId) {
		this.segmId = segmId;
	}
	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	
	public void setMdfAdslRowId(String mdfAdslRowId) {
		this.mdfAdslRowId = mdfAdslRowId;
	}
	public void setMdfAdslRowNo(String mdfAdslRowNo) {
		this.mdfAdslRowNo = mdfAdslRowNo;
	}
	public void setMdfAdslRowTermId(String mdfAdslRowTermId) {
		this.mdfAdslRowTermId = mdfAdslRowTermId;
	}
	public void setMdfAdslRowTermNo(String mdfAdslRowTermNo) {
		this.mdfAdslRowTermNo = mdfAdslRowTermNo;
	}
	
	public void setPriAccNbr(String priAccNbr) {
		this.priAccNbr = priAccNbr;
	}
	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}
	public void setProdTypeName(String prodTypeName) {
		this.prodTypeName = prodTypeName;
	}
	public void setProdType(String prodType) {
		this.prodType = prodType;
	}
	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}
	public void setAssignId(String assignId) {
		this.assignId = assignId;
	}
	public void setProdInstanceId(String prodInstanceId) {
		this.prodInstanceId = prodInstanceId;
	}
	public void setLinkIdForLine(String linkIdForLine) {
		this.linkIdForLine = linkIdForLine;
	}
	public void setLinkIdForPort(String linkIdForPort) {
		this.linkIdForPort = linkIdForPort;
	}
	public void setLinkIdForCode(String linkIdForCode) {
		this.linkIdForCode = linkIdForCode;
	}
	public void setMdfIsConjunction(String mdfIsConjunction) {
		this.mdfIsConjunction = mdfIsConjunction;
	}
	public void setAdslMdfIsConjunction(String adslMdfIsConjunction) {
		this.adslMdfIsConjunction = adslMdfIsConjunction;
	}
	public void setMdfArrayDireId(String mdfArrayDireId) {
		this.mdfArrayDireId = mdfArrayDireId;
	}
	public void setMdfArrayDireName(String mdfArrayDireName) {
		this.mdfArrayDireName = mdfArrayDireName;
	}
	public void setRegionNo(String regionNo) {
		this.regionNo = regionNo;
	}
	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}
	public void setOldProdInstanceId(String oldProdInstanceId) {
		this.oldProdInstanceId = oldProdInstanceId;
	}
	public void setOldAccessId(String oldAccessId) {
		this.oldAccessId = oldAccessId;
	}
	/**
	 * Overwrites the "Y" default; no check restricts the value.
	 */
	public void setPermitMod(String permitMod) {
		this.permitMod = permitMod;
	}
	/**
	 * Stores the caller's array itself, not a copy.
	 */
	public void setDependProdOrders(DependProdOrder[] dependProdOrders) {
		this.dependProdOrders = dependProdOrders;
	}
	/**
	 * refTelNbr and orderCode have no empty-string default, so their getters return null until
	 * set.
	 */
	public void setRefTelNbr(String refTelNbr) {
		this.refTelNbr = refTelNbr;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	/**
	 * Getters return the field directly: "" for strings never set, or whatever the last setter
	 * stored.
	 */
	public String getCodeId() {
		return codeId;
	}
	public String getCodeNo() {
		return codeNo;
	}
	public String getEqpId() {
		return eqpId;
	}
	public String getEqpNo() {
		return eqpNo;
	}
	public String getEqpTypeId() {
		return eqpTypeId;
	}
	public String getEqpType() {
		return eqpType;
	}
	public String getEqpPortId() {
		return eqpPortId;
	}
	public String getEqpPortNo() {
		return eqpPortNo;
	}
	public String getEqpPortTypeId() {
		return eqpPortTypeId;
	}
	public String getMdfRowId() {
		return mdfRowId;
	}
	public String getMdfRowNo() {
		return mdfRowNo;
	}
	public String getMdfArrayId() {
		return mdfArrayId;
	}
	public String getMdfArrayNo() {
		return mdfArrayNo;
	}
	public String getMdfRowTermId() {
		return mdfRowTermId;
	}
	public String getMdfRowTermNo() {
		return mdfRowTermNo;
	}
	public String getMdfArrayTermId() {
		return mdfArrayTermId;
	}
	public String getMdfArrayTermNo() {
		return mdfArrayTermNo;
	}
	/**
	 * Returns the stored array itself, so a caller that edits its elements changes this record
	 * too.
	 */
	public VOcreateRouteByEndLine[] getLineInfo() {
		return lineInfo;
	}
	public String getDireId() {
		return direId;
	}
	public String getDireName() {
		return direName;
	}
	public String getCustName() {
		return custName;
	}
	public String getStandName() {
		return standName;
	}
	public String getSegmId() {
		return segmId;
	}
	public String getRegionCode() {
		return regionCode;
	}
	/**
	 * Returns null unless setRtnVO was called.
	 */
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	public String getMdfAdslRowId() {
		return mdfAdslRowId;
	}
	public String getMdfAdslRowNo() {
		return mdfAdslRowNo;
	}
	public String getMdfAdslRowTermId() {
		return mdfAdslRowTermId;
	}
	public String getMdfAdslRowTermNo() {
		return mdfAdslRowTermNo;
	}
	
	public String getPriAccNbr() {
		return priAccNbr;
	}
	public String getApplyDate() {
		return applyDate;
	}
	public String getProdTypeName() {
		return prodTypeName;
	}
	public String getProdType() {
		return prodType;
	}
	public String getAccessId() {
		return accessId;
	}
	public String getAssignId() {
		return assignId;
	}
	public String getProdInstanceId() {
		return prodInstanceId;
	}
	public String getLinkIdForLine() {
		return linkIdForLine;
	}
	public String getLinkIdForPort() {
		return linkIdForPort;
	}
	public String getLinkIdForCode() {
		return linkIdForCode;
	}
	public String getMdfIsConjunction() {
		return mdfIsConjunction;
	}
	public String getAdslMdfIsConjunction() {
		return adslMdfIsConjunction;
	}
	public String getMdfArrayDireId() {
		return mdfArrayDireId;
	}
	public String getMdfArrayDireName() {
		return mdfArrayDireName;
	}
	
	public String getRegionNo() {
		return regionNo;
	}
	public String getStaffId() {
		return staffId;
	}
	public String getOldProdInstanceId() {
		return oldProdInstanceId;
	}
	public String getOldAccessId() {
		return oldAccessId;
	}
	/**
	 * Returns "Y" on a fresh record.
	 */
	public String getPermitMod() {
		return permitMod;
	}
	/**
	 * May return null or the exact array last passed to setDependProdOrders.
	 */
	public DependProdOrder[] getDependProdOrders() {
		return dependProdOrders;
	}
	public String getRefTelNbr() {
		return refTelNbr;
	}
	/**
	 * Null until setOrderCode is called.
	 */
	public String getOrderCode() {
		return orderCode;
	}


}
