/*
 * Holds one dispatch instance record: ids, route details, ordering, state and audit text as
 * Strings, a result object, and an optional link to an earlier instance of the same type. Every
 * String field starts as an empty string, so getters return "" rather than null until a setter
 * runs; rtnVO and oldSrvInst start as null. Setters store the given reference unchanged, so
 * passing null afterwards makes the matching getter return null despite the empty-string default.
 * oldInstId and oldSrvInst are set separately and nothing keeps them in agreement.
 */
package com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

/**
 * 功能说明:调度实例信息实体对象
 */
public class VOSrvInstance {
	/**
	 * 返回值VO
	 */
	private ReturnInfoVO rtnVO;
	/**
	 * 调度实例ID
	 */
	private String instId = "";
	/**
	 * 调度流水号
	 */
	private String disSeq = "";
	/**
	 * 业务编码
	 */
	private String srvId = "";
	/**
	 * 业务描述
	 */
	private String srvDesc = "";
	/**
	 * 资源类型ID
	 */
	private String resTypeId = "";
	/**
	 * 路由ID
	 */
	private String routeId = "";
	/**
	 * 路由名称
	 */
	private String routeName = "";
	/**
	 * 路由类型
	 */
	private String routeType = "";
	/**
	 * xml存储路由
	 */
	private String routeContent = "";
	/**
	 * 业务顺序
	 */
	private String orderSeq = "";
	/**
	 * 关联的历史调度实例编码
	 */
	private String oldInstId = "";
	/**
	 * 关联的历史调度实例
	 */
	private VOSrvInstance oldSrvInst;
	/**
	 * 状态
	 */
	private String oprStateId = "";
	/**
	 * 删除状态
	 */
	private String deleteState = "";
	/**
	 * 删除日期
	 */
	private String deleteTime = "";
	/**
	 * 操作标示
	 */
	private String modifyOp = "";
	/**
	 * 变更时间
	 */
	private String modifyDate = "";

	/**
	 * 产品实例id
	 */
	private String prodInstId = "";

	/**
	 * 工单编码
	 */
	private String workOrderId = "";

	/**
	 * 策略编码
	 */
	private String strategyId = "";

	/**
	 * 是否主业务
	 */
	private String isPrimary = "";

	/**
	 * 业务层次
	 */
	private String orderLayer = "";

	/**
	 * 套餐编码
	 */
	private String groupId = "";

	/**
	 * 原始动作编码
	 */
	private String actType = "";

	/**
	 * xml格式路由
	 */
	private String xmlFormat = "";

	/**
	 * 设置VOSrvInstance的rtnVO
	 * @param rtnVO
	 */
	public void setRtnVO(ReturnInfoVO rtnVO) {

		// Replaces any earlier result object; the field has no default, so it is null until this
		// runs.
		this.rtnVO = rtnVO;
	}

	/**
	 * 设置VOSrvInstance的instId
	 * @param instId
	 */
	public void setInstId(String instId) {

		// Passing null here overrides the empty-string default, so getInstId can then return null.
		this.instId = instId;
	}

	/**
	 * 设置VOSrvInstance的disSeq
	 * @param disSeq
	 */
	public void setDisSeq(String disSeq) {

		this.disSeq = disSeq;
	}

	/**
	 * 设置VOSrvInstance的srvId
	 * @param srvId
	 */
	public void setSrvId(String srvId) {

		this.srvId = srvId;
	}

	/**
	 * 设置VOSrvInstance的routeId
	 * @param routeId
	 */
	public void setRouteId(String routeId) {

		this.routeId = routeId;
	}

	/**
	 * 设置VOSrvInstance的routeType
	 * @param routeType
	 */
	public void setRouteType(String routeType) {

		this.routeType = routeType;
	}

	/**
	 * 设置VOSrvInstance的routeContent
	 * @param routeContent
	 */
	public void setRouteContent(String routeContent) {

		// Stores the route text as one String with no parsing or well-formedness check;
		// routeContent and xmlFormat are separate fields and neither fills the other.
		this.routeContent = routeContent;
	}

	/**
	 * 设置VOSrvInstance的orderSeq
	 * @param orderSeq
	 */
	public void setOrderSeq(String orderSeq) {

		this.orderSeq = orderSeq;
	}

	/**
	 * 设置VOSrvInstance的oldInstId
	 * @param oldInstId
	 */
	public void setOldInstId(String oldInstId) {

		// Only the id changes here; oldSrvInst keeps whatever object it held, so the two can point
		// at different instances.
		this.oldInstId = oldInstId;
	}

	/**
	 * 设置VOSrvInstance的oprStateId
	 * @param oprStateId
	 */
	public void setOprStateId(String oprStateId) {

		this.oprStateId = oprStateId;
	}

	/**
	 * 设置VOSrvInstance的deleteState
	 * @param deleteState
	 */
	public void setDeleteState(String deleteState) {

		this.deleteState = deleteState;
	}

	/**
	 * 设置VOSrvInstance的deleteTime
	 * @param deleteTime
	 */
	public void setDeleteTime(String deleteTime) {

		this.deleteTime = deleteTime;
	}

	/**
	 * 设置VOSrvInstance的modifyOp
	 * @param modifyOp
	 */
	public void setModifyOp(String modifyOp) {

		this.modifyOp = modifyOp;
	}

	/**
	 * 设置VOSrvInstance的modifyDate
	 * @param modifyDate
	 */
	public void setModifyDate(String modifyDate) {

		this.modifyDate = modifyDate;
	}

	/**
	 * 设置VOSrvInstance的oldSrvInst
	 * @param oldSrvInst
	 */
	public void setOldSrvInst(VOSrvInstance oldSrvInst){
		// Links another instance of this class; setting an instance as its own predecessor,
		// directly or through a chain, creates a cycle that any code following getOldSrvInst
		// repeatedly would never leave.
		this.oldSrvInst = oldSrvInst;
	}
	/**
	 * 设置srvDesc
	 * @param srvDesc
	 */
	public void setSrvDesc(String srvDesc){
		this.srvDesc = srvDesc;
	}

	/**
	 * Plain setter with no check; the empty-string default is replaced by whatever is passed, null
	 * included.
	 */
	public void setProdInstId(String prodInstId) {
		this.prodInstId = prodInstId;
	}

	public void setWorkOrderId(String workOrderId) {
		this.workOrderId = workOrderId;
	}

	public void setStrategyId(String strategyId) {
		this.strategyId = strategyId;
	}

	public void setIsPrimary(String isPrimary) {
		this.isPrimary = isPrimary;
	}

	public void setOrderLayer(String orderLayer) {
		this.orderLayer = orderLayer;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setResTypeId(String resTypeId) {
		this.resTypeId = resTypeId;
	}

	/**
	 * Stored alongside the other codes without relation to them; nothing here maps it onto another
	 * field.
	 */
	public void setActType(String actType) {
		this.actType = actType;
	}

	public void setXmlFormat(String xmlFormat) {
		this.xmlFormat = xmlFormat;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}
	/**
	 * 获取VOSrvInstance的rtnVO
	 * @return
	 */
	public ReturnInfoVO getRtnVO() {

		return rtnVO;
	}

	/**
	 * 获取VOSrvInstance的instId
	 * @return
	 */
	public String getInstId() {

		// Returns an empty string when setInstId was never called, and null only if null was set
		// explicitly.
		return instId;
	}

	/**
	 * 获取VOSrvInstance的disSeq
	 * @return
	 */
	public String getDisSeq() {

		return disSeq;
	}

	/**
	 * 获取VOSrvInstance的srvId
	 * @return
	 */
	public String getSrvId() {

		return srvId;
	}

	/**
	 * 获取VOSrvInstance的routeId
	 * @return
	 */
	public String getRouteId() {

		return routeId;
	}

	/**
	 * 获取VOSrvInstance的routeType
	 * @return
	 */
	public String getRouteType() {

		return routeType;
	}

	/**
	 * 获取VOSrvInstance的routeContent
	 * @return
	 */
	public String getRouteContent() {

		return routeContent;
	}

	/**
	 * 获取VOSrvInstance的orderSeq
	 * @return
	 */
	public String getOrderSeq() {

		// orderSeq is text; compared with String.compareTo, "10" sorts before "9", so numeric
		// ordering needs a parse first.
		return orderSeq;
	}

	/**
	 * 获取VOSrvInstance的oldInstId
	 * @return
	 */
	public String getOldInstId() {

		return oldInstId;
	}

	/**
	 * 获取VOSrvInstance的oprStateId
	 * @return
	 */
	public String getOprStateId() {

		return oprStateId;
	}

	/**
	 * 获取VOSrvInstance的deleteState
	 * @return
	 */
	public String getDeleteState() {

		return deleteState;
	}

	/**
	 * 获取VOSrvInstance的deleteTime
	 * @return
	 */
	public String getDeleteTime() {

		return deleteTime;
	}

	/**
	 * 获取VOSrvInstance的modifyOp
	 * @return
	 */
	public String getModifyOp() {

		return modifyOp;
	}

	/**
	 * 获取VOSrvInstance的modifyDate
	 * @return
	 */
	public String getModifyDate() {

		return modifyDate;
	}

	/**
	 * 获取VOSrvInstance的oldSrvInst
	 * @return
	 */
	public VOSrvInstance getOldSrvInst(){
		// Null unless setOldSrvInst was called; the returned object is the same one that was set,
		// so changes to it show through here.
		return oldSrvInst;
	}
	/**
	 * 获取srvDesc
	 */
	public String getSrvDesc(){
		return srvDesc;
	}

	public String getProdInstId() {
		return prodInstId;
	}

	public String getWorkOrderId() {
		return workOrderId;
	}

	public String getStrategyId() {
		return strategyId;
	}

	public String getIsPrimary() {
		// Returns the flag text as set; the class attaches no boolean meaning to it.
		return isPrimary;
	}

	public String getOrderLayer() {
		return orderLayer;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getResTypeId() {
		return resTypeId;
	}

	public String getActType() {
		return actType;
	}

	public String getXmlFormat() {
		// Returns the stored text unchanged; it is not produced from routeContent.
		return xmlFormat;
	}

	public String getRouteName() {
		return routeName;
	}

}
