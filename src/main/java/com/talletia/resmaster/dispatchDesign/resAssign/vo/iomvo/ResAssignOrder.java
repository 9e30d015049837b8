/*
 * Serializable value object holding one resource-assignment work order: string fields for codes,
 * times, flags and identifiers, plus nested order, access, number, customer, SLA, related-order
 * and resource-info objects. It has no logic of its own. Callers fill it through the setters and
 * read it through the getters, and no method checks or converts any value. The no-arg constructor
 * leaves every field null, while the int constructor fills a fixed sample order. The array setters
 * and getters pass the array reference itself, so the caller and this object share one array. With
 * no explicit serialVersionUID, Java derives one from the class shape, so adding or removing
 * members changes that identifier.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;

/**
 * 工单输入参数的实体类
 */

public class ResAssignOrder implements java.io.Serializable {

	/**
	 * 工单编码
	 */
	private String orderCode;
	/**
	 * 工单号
	 */
	private String workOrderCode;
	/**
	 * 请求发起时间
	 */
	private String requestTime;
	/**
	 * 请求发起人
	 */
	private String staffId;
	/**
	 * 请求类型
	 */
	private String requestType;
	/**
	 * 资源分配任务标识
	 */
	private String resAssign;
	/**
	 * 产品实例标识
	 */
	private String productInstance;
	/**
	 * 流程阶段
	 */
	private String action;
	/**
	 * 独立产品订单
	 */
	private IndepProdOrder indepProdOrder;
	/**
	 * 依赖产品订单
	 */
	private DependProdOrder dependProdOrders[];
	/**
	 * 接入资源信息
	 */
	private Access access;
	/**
	 * 关联的号码
	 */
	private AccNbr accNbr;
	/**
	 * 关联的号码集合
	 */
	private AccNbr accNbrs[];

	/**
	 * 关联的客户資源分配信息
	 */
	private CustResAssign custResAssign;
	/**
	 * SLA需求
	 */
	private SoSla soSla;
	/**
	 * 客户信息
	 */
	private Cust cust;
	/**
	 * 返回日志对象
	 */
	private ReturnInfoVO rtnVO;
	
	//调度上传资源信息
	private VOqryResAssignRela resInfo;
	
	
	/**
	 * Has no field comment. Both constructors leave it null, and only setServOptType and
	 * getServOptType touch it.
	 */
	private String servOptType;
	
	//--------用来保存条数值
	private String [] objInfo;
//	 固话区局号
	private String areaCode;
//	 表征固话是否已成线
	private String isHaveLine;
//	 表征是否是SHLR
	private String isSHLR;
	//外部实例编码
	private String foreignProdInstance;
	//原始资源信息
	private VOqryResAssignRela oldResInfo;
	//关联工单
	private RelaOrder relaOrders[];
	//参数信息
	private String peramInfo; 
	//分配详情
	private AssignDetail assignDetail;
	// 号码携带标识
	private String numberPortability;
	//路由文本
	private String routeTxt;
	//是否分配
	private String isAssign;
	//关联工单编号
	private String linkId;
	//实例编码
	private String instId;
	//服务编号
	private String srv_id;
	/**
	 * Leaves every field null, including the nested objects and arrays, so readers must check for
	 * null before dereferencing.
	 */
	public ResAssignOrder() {
	}

	/**
	 * 以测试数据构造 ResAssignOrder
	 */
	public ResAssignOrder(int i) {
		// The int argument is not read, so every call yields the same sample values. orderCode,
		// all array fields, accNbr, rtnVO, resInfo and every string field declared after
		// servOptType stay null.
		workOrderCode = "W000000000001";
		requestTime = "2005-08-17";
		staffId = "STAFF00001";
		requestType = "L";
		resAssign = "N0000000000000000000002";
		// Set to an empty string rather than left null, so a null check passes while the value has
		// no content.
		productInstance = "";
		action = "A";

		// Built with its no-arg constructor, while the next four use int-argument constructors.
		// SoSla(int) in this package shows that form filling fixed sample values.
		indepProdOrder = new IndepProdOrder();
		access = new Access(0);
		custResAssign = new CustResAssign(0);
		soSla = new SoSla(0);
		cust = new Cust(0);
	}

	/**
	 * 设置工单号
	 */
	public void setWorkOrderCode(String workOrderCode) {
		this.workOrderCode = workOrderCode;
	}

	/**
	 * 设置请求发起时间
	 */
	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}

	/**
	 * 设置请求发起人
	 */
	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	/**
	 * 设置请求类型
	 */
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	/**
	 * 设置资源分配任务标识
	 */
	public void setResAssign(String resAssign) {
		this.resAssign = resAssign;
	}

	/**
	 * 设置产品实例标识
	 */
	public void setProductInstance(String productInstance) {
		this.productInstance = productInstance;
	}

	/**
	 * 设置流程阶段
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * 设置独立产品订单
	 */
	public void setIndepProdOrder(IndepProdOrder indepProdOrder) {
		this.indepProdOrder = indepProdOrder;
	}

	/**
	 * 设置依赖产品订单
	 */
	public void setDependProdOrders(DependProdOrder dependProdOrders[]) {
		// Stores the caller's array reference, not a copy, so later changes to that array's
		// elements show up here; null is accepted.
		this.dependProdOrders = dependProdOrders;
	}

	/**
	 * 设置接入资源信息
	 */
	public void setAccess(Access access) {
		this.access = access;
	}

	/**
	 * 设置关联的号码
	 */
	public void setAccNbr(AccNbr accNbr) {
		this.accNbr = accNbr;
	}

	/**
	 * 设置客户资源分配信息
	 */
	public void setCustResAssign(CustResAssign custResAssign) {
		this.custResAssign = custResAssign;
	}

	/**
	 * 设置SLA需求
	 */
	public void setSoSla(SoSla soSla) {
		this.soSla = soSla;
	}

	/**
	 * 设置客户信息
	 */
	public void setCust(Cust cust) {
		this.cust = cust;
	}

	/**
	 * 设置 返回日志VO
	 */
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	
	/**
	 * 设置调度上传资源信息
	 */
	public void setResInfo(VOqryResAssignRela resInfo) {
		this.resInfo = resInfo;
	}
	
	/**
	 * 操作类型
	 */
	public void setServOptType(String servOptType){
		this.servOptType = servOptType;
	}
	/**
	 * 关联工单
	 */
	public void setRelaOrders(RelaOrder relaOrders[]){
		// Same by-reference storage as the other array setters; null is stored as given.
		this.relaOrders = relaOrders;
	}
	
	public void setObjInfo(String [] objInfo){
		// Keeps the caller's array itself, so the caller and this object see the same elements.
		this.objInfo = objInfo;
	}
	
	public void setAreaCode(String areaCode){
		this.areaCode = areaCode;
	}
	
	public void setIsHaveLine(String isHaveLine){
		this.isHaveLine = isHaveLine;
	}
	/**
	 * Separate from resInfo although both share a type; setting one never changes the other.
	 */
	public void setOldResInfo(VOqryResAssignRela oldResInfo){
		this.oldResInfo = oldResInfo;
	}
	public void setIsSHLR(String isSHLR){
		this.isSHLR = isSHLR;
	}
	
	/*
	 * 外部实例编码
	 */
	public void setForeignProdInstance(String foreignProdInstance){
		this.foreignProdInstance = foreignProdInstance;
	}
	/*
	 * 设置工单编码
	 */
	public void setOrderCode(String orderCode){
		this.orderCode = orderCode;
	}
	/*
	 * 关联号码集合
	 */
	public void setAccNbrs(AccNbr accNbrs[]){
		// Independent of accNbr: setting the array does not change the single number, and the
		// reverse also holds.
		this.accNbrs = accNbrs;
	}
	
	public void setPeramInfo(String peramInfo) {
		this.peramInfo = peramInfo;
	}
	public void setAssignDetail(AssignDetail assignDetail){
		this.assignDetail = assignDetail;
	}
	
	public void setNumberPortability(String numberPortability){
		this.numberPortability = numberPortability;
	}
	
	public void setRouteTxt(String routeTxt){
		this.routeTxt = routeTxt;
	}
	
	public void setIsAssign(String isAssign){
		this.isAssign = isAssign;
	}	
	
	public void setLinkId(String linkId){
		this.linkId = linkId;
	}
	public void setInstId(String instId){
		this.instId = instId;
	}
	public void setSrv_id(String srv_id){
		this.srv_id = srv_id;
	}	
	
	/**
	 * 获取工单号
	 */
	public String getWorkOrderCode() {
		return workOrderCode;
	}

	/**
	 * 获取发起时间
	 */
	public String getRequestTime() {
		return requestTime;
	}

	/**
	 * 获取请求发起人
	 */
	public String getStaffId() {
		return staffId;
	}

	/**
	 * 获取请求类型
	 */
	public String getRequestType() {
		return requestType;
	}

	/**
	 * 获取资源分配任务标识
	 */
	public String getResAssign() {
		return resAssign;
	}

	/**
	 * 获取产品实例标识
	 */
	public String getProductInstance() {
		return productInstance;
	}

	/**
	 * 获取流程阶段
	 */
	public String getAction() {
		return action;
	}

	/**
	 * 获取独立产品订单
	 */
	public IndepProdOrder getIndepProdOrder() {
		return indepProdOrder;
	}

	/**
	 * 获取依赖产品订单
	 */
	public DependProdOrder[] getDependProdOrders() {
		// Returns the internal array itself, so writing into it changes this order. It is null
		// after either constructor until set.
		return dependProdOrders;
	}

	/**
	 * 获取接入资源信息
	 */
	public Access getAccess() {
		return access;
	}

	/**
	 * 获取关联的号码
	 */
	public AccNbr getAccNbr() {
		return accNbr;
	}

	/**
	 * 获取客户资源分配信息
	 */
	public CustResAssign getCustResAssign() {
		return custResAssign;
	}

	/**
	 * 获取SLA需求
	 */
	public SoSla getSoSla() {
		return soSla;
	}
    
	/**
	 * 获取客户信息
	 */
	public Cust getCust() {
		return cust;
	}

	/**
	 * 获取 返回日志VO
	 */
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	
	/**
	 * 获取调度上传资源信息
	 */
	public VOqryResAssignRela getResInfo() {
		return resInfo;
	}
	
	/**
	 * 获取操作类型
	 */
	public String getServOptType() {
		return servOptType;
	}
	/**
	 * 获取关联工单
	 */
	public RelaOrder[] getRelaOrders() {
		// Returns the stored array, which is null unless setRelaOrders was called.
		return relaOrders;
	}
	
	public String [] getObjInfo(){
		// Returns the stored array reference unchanged, with no copy.
		return objInfo;
	}
	
	public String getAreaCode(){
		return areaCode;
	}
	
	public String getIsHaveLine(){
		return isHaveLine;
	}
	public VOqryResAssignRela getOldResInfo(){
		return oldResInfo;
	}
	
	public String getIsSHLR(){
		return isSHLR;
	}
	public String getForeignProdInstance() {
		return foreignProdInstance;
	}
	
	public String getOrderCode() {
		return orderCode;
	}
	public AccNbr[] getAccNbrs() {
		// Null unless setAccNbrs was called; the int constructor does not fill it.
		return accNbrs;
	}
	
	public String getPeramInfo() {
		return peramInfo;
	}
	
	public AssignDetail getAssignDetail(){
		return assignDetail;
	}
	/**
	 * 号码携带标识
	 */
	public String getNumberPortability() {
		return numberPortability;
	}
	/**
	 * 路由文本
	 */
	public String getRouteTxt() {
		return routeTxt;
	}
	/**
	 * 是否分配
	 */
	public String getIsAssign() {
		return isAssign;
	}
	
	/**
	 * 关联工单编号
	 */
	public String getLinkId() {
		return linkId;
	}	
	public String getInstId() {
		return instId;
	}
	public String getSrv_id() {
		// Returns whatever setSrv_id stored; no constructor sets it.
		return srv_id;
	}
}
