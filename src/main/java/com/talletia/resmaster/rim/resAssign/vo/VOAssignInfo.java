/*
 * Holds the parameters of a resource lookup for acceptance or pre-acceptance site surveys as a
 * plain mutable bean. Every private field has exactly one setter that stores its argument and one
 * getter that returns it, with no validation, conversion or dependence between fields, so callers
 * may set them in any order. Most String fields start as the empty string. refTelNbr, orderCode,
 * isLinkAd and every array or object field start as null, and permitMod starts as "Y". The
 * assignInfoSub array nests further instances of this same class, so one request can carry
 * sub-requests.
 */
package com.talletia.resmaster.rim.resAssign.vo;

import com.talletia.resmaster.rim.resAssign.vo.iomvo.DependProdOrder;

/**
 * 受理或预受理地勘所需的资源查询的参数
 *
 */
public class VOAssignInfo {
    /**
	 * 配线ID
	 */
	private  String codeId ="";
	/**
	 * Like codeId above, this and every String field down to regionCode starts as "", so an unset
	 * value reads as an empty string rather than null; the inline notes give each field's meaning.
	 */
	private  String codeNo = ""; // 配线号 
	private String eqpId = ""; // 设备id
	private String eqpNo = ""; // 设备号
	private String eqpTypeId = ""; // 设备类型id
	private String eqpType = ""; // 设备类型名称
	private String eqpPortId = ""; // 端口id
	private String eqpPortNo = ""; // 端口号
	private String eqpPortTypeId=""; // 端口类型id
	/**
	 * Each MDF position level is kept as an Id and No pair, and the ADSL fields below repeat the
	 * row and row-term pairs for a second frame; nothing in the class keeps the two halves of a
	 * pair consistent, so callers must set both.
	 */
	private String mdfRowId = ""; // MDF机框ID
	private String mdfRowNo = "";// MDF机框号
    private String mdfArrayId="";//MDF排ID
    private String mdfArrayNo="";//MDF排
    private String mdfRowTermId="";//mdf单元ID
    private String mdfRowTermNo="";//mdf单元
    private String mdfArrayTermId="";//mdf排端子ID
    private String mdfArrayTermNo="";//mdf排端子号
    private String mdfAdslRowId = ""; // ADSL MDF机框ID
    private String mdfAdslRowNo = "";// ADSL MDF机框号
    private String mdfAdslRowTermId = "";//ADSLmdf单元ID
    private String mdfAdslRowTermNo = "";//ADSLmdf单元
    private String direId = "";// 局向ID
    private String direName = "";// 局向名
    private String custName = "";// 机楼名称
    private String standName = "";// 测试杆名称
    private String segmId = "";// 五级子段
    private String regionCode = ""; //地市编码 
    /**
     * Unlike the String fields above, the route list starts as null, so getLineInfo returns null,
     * not an empty array, until setLineInfo is called; code iterating it needs a null check.
     */
    private VOcreateRouteByEndLine lineInfo[] = null; // 路由列表信息
  //受理新业务接口字段
    private String priAccNbr = ""; //业务接入号 必填
    private String applyDate = ""; //申请时间 必填
    private String prodTypeName = ""; // 产品类型 名称
    private String prodType = ""; // 产品类型编码 
    private String accessId = ""; // 申请单接入ID
    private String oldAccessId = ""; // 原来OCS的老接入ID
    private String assignId = "";  // 申请单ID
    private String prodInstanceId = ""; //业务实例标识
    /**
     * The old* and linkIdFor* fields matter only for disconnection per their notes; for other
     * requests they keep the "" default unless a caller sets them.
     */
    private String oldProdInstanceId = "";  //老业务实例ID（拆机使用）
    private String linkIdForLine = "";  //拆机使用的老线路在C网的linkID
    private String linkIdForPort = "";  //拆机使用的老端口在C网的linkID
    private String linkIdForCode = "";  //拆机使用的老配线在C网的linkID
    private String mdfIsConjunction = ""; //mdf机框位置与现场是否相符
    private String adslMdfIsConjunction = ""; //adslmdf机框位置与现场是否相符
    private String mdfArrayDireId = ""; // mdf排端子所属局向ID
    private String mdfArrayDireName = ""; //mdf排端子所属局向名称
    private String regionNo = ""; //对应于业务系统中的ZHREGIONID,用于接收地勘返回强制激活时使用
    private String staffId = "";  // 操作员ID
    /**
     * This is the only field with a non-empty default, so never calling setPermitMod leaves it at
     * "Y"; the setter stores any string, not just Y or N.
     */
    private String permitMod = "Y"; // 是否允许默认起步调度方法（Y 允许，N 不允许，默认Y）
    /**
     * This field and the three after it have no initializer, so their getters return null rather
     * than "" until set; code that treats them like the other String fields must check for null
     * first.
     */
    private DependProdOrder[] dependProdOrders; //拆机关联信息，for订单系统使用
    private String refTelNbr; //关联主接入号，for订单系统使用 
    private String orderCode; //关联订单号，for订单系统使用
    /**
     * Held as text, not a boolean, so callers must compare the string value; an unset value reads
     * back as null.
     */
    private String isLinkAd; //是否铜轴混合 true 表示混，false 表示不混
    private String linkAdMdfArrayId =""; //铜轴混合环节使用的接入排端子ID
    private String linkAdMdfArrayTermId =""; //铜轴混合环节使用的接入排端子编号
    
    
    /**
     * Return status for this request; it is null until setRtnVO is called, and because this class
     * does not extend VOBase it keeps its own field.
     */
    private ReturnInfoVO rtnVO;
    
    /**
     * Being an int it reads back as 0 when never set; nothing in this class reads it or ties its
     * value to assignInfoSub.
     */
    private int assignInfoSubflag;
    /**
     * Each element is itself a VOAssignInfo that may hold its own assignInfoSub, so code walking
     * the nesting must stop at null arrays; it is null until set.
     */
    private VOAssignInfo[] assignInfoSub;
    
    /**
     * Setters store the value without trimming, checks or null replacement, so setCodeId(null)
     * makes getCodeId return null despite the "" default.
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
     * Keeps the caller's array object itself, so later changes the caller makes to its elements
     * show through getLineInfo; passing null returns the field to its initial state.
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
     * Any string is accepted here; storing null makes getPermitMod return null instead of the "Y"
     * default.
     */
    public void setPermitMod(String permitMod) {
        this.permitMod = permitMod;
    }

    /**
     * Keeps the caller's array object itself rather than a copy, so element changes made
     * afterwards by either side are shared.
     */
    public void setDependProdOrders(DependProdOrder[] dependProdOrders) {
        this.dependProdOrders = dependProdOrders;
    }

    public void setRefTelNbr(String refTelNbr) {
        this.refTelNbr = refTelNbr;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setIsLinkAd(String isLinkAd) {
        this.isLinkAd = isLinkAd;
    }

    public void setLinkAdMdfArrayId(String linkAdMdfArrayId) {
        this.linkAdMdfArrayId = linkAdMdfArrayId;
    }

    public void setLinkAdMdfArrayTermId(String linkAdMdfArrayTermId) {
        this.linkAdMdfArrayTermId = linkAdMdfArrayTermId;
    }

    public void setAssignInfoSubflag(int assignInfoSubflag) {
        this.assignInfoSubflag = assignInfoSubflag;
    }

    /**
     * Stores the array as given; an array that contains this object makes the nesting cyclic, and
     * a recursive walk over assignInfoSub would then not end.
     */
    public void setAssignInfoSub(VOAssignInfo[] assignInfoSub) {
        this.assignInfoSub = assignInfoSub;
    }

    /**
     * Getters return the stored value unchanged: "" for an initialized field never set, or null if
     * its setter was passed null.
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
     * Returns the stored array itself, so changing its elements changes this object's state as
     * well.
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
     * Returns "Y" unless a caller has changed it through setPermitMod.
     */
    public String getPermitMod() {
        return permitMod;
    }

    public DependProdOrder[] getDependProdOrders() {
        return dependProdOrders;
    }

    public String getRefTelNbr() {
        return refTelNbr;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getIsLinkAd() {
        return isLinkAd;
    }

    public String getLinkAdMdfArrayId() {
        return linkAdMdfArrayId;
    }

    public String getLinkAdMdfArrayTermId() {
        return linkAdMdfArrayTermId;
    }

    /**
     * Returns 0 for an object whose flag was never set.
     */
    public int getAssignInfoSubflag() {
        return assignInfoSubflag;
    }

    /**
     * Returns null when no sub-requests were set, never an empty array created by this class.
     */
    public VOAssignInfo[] getAssignInfoSub() {
        return assignInfoSub;
    }
}
