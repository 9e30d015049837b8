/*
 * Holds a single resource-assignment work order: request header strings such as the work order
 * code, staff, request type and action; nested product, access, number, customer and SLA objects;
 * and the result slots resInfo, oldResInfo and rtnVO. Every accessor is a plain getter or setter
 * with no validation or defaulting, so any field that is never set stays null. Arrays and nested
 * objects are stored and returned by reference. clone produces a shallow copy that shares them
 * with the original.
 */
package com.talletia.resmaster.rim.resAssign.vo.iomvo;

import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;

/**
 * Implementing Cloneable is what lets clone call super.clone; without it Object.clone would throw
 * CloneNotSupportedException.
 */
public class ResAssignOrder implements Cloneable {
	/**
	 * 工单归档响应报文VO
	 */
	private ReturnInfoVO rtnVO;

	/**
	 * 报文主体
	 */

	private String orderCode;

	/**
	 * 当前工单号
	 */
	private String workOrderCode;

	/**
	 * 请求时间
	 */
	private String requestTime;

	/**
	 * 员工标识
	 */
	private String staffId;

	/**
	 * 请求类型
	 */
	private String requestType;

	/**
	 * 可分配组合号码
	 */
	private String resAssign;

	/**
	 * 产品实例 -对PSTN来说，相当于号码
	 */
	private String productInstance;

	/**
	 * 操作类型
	 */
	private String action;

	/**
	 * 独立产品工单
	 */
	private IndepProdOrder indepProdOrder;

	/**
	 * 其他产品工单
	 */
	private DependProdOrder[] dependProdOrders;

	/**
	 * 接入设备
	 */
	private Access access;

	/**
	 * 号码
	 */
	private AccNbr accNbr;

	/**
	 * 号码列表
	 */
	private AccNbr[] accNbrs;

	/**
	 * 用户资源请求信息
	 */
	private CustResAssign custResAssign;

	/**
	 * 服务水平信息
	 */
	private SoSla soSla;

	/**
	 * 客户信息
	 */
	private Cust cust;

	/**
	 * 资源分配结果信息
	 */
	private VOqryResAssignRela resInfo;

	/**
	 * A second VOqryResAssignRela slot next to resInfo; the two are set and read independently,
	 * and nothing here copies one into the other.
	 */
	private VOqryResAssignRela oldResInfo;

	/**
	 * 业务选项操作类型
	 */
	private String servOptType;

	/**
	 * 关联工单信息，用于拆机等工单
	 */
	private RelaOrder[] relaOrders;

	/**
	 * 需要保存的其他信息
	 */
	private String[] objInfo;

	/**
	 * 所属区域
	 */
	private String areaCode;

	/**
	 * 是否预规划出的线路号码
	 */
	private String isHaveLine;

	/**
	 * 是否单独特服安装工单
	 */
	private String isSHLR;

	/**
	 * 跨地域生成实例号码
	 */
	private String foreignProdInstance;

	/**
	 * 保存添加的信息。目前加入了装拆机标识，如果为调机工单，需输入“M”
	 */
	private String peramInfo;

	/**
	 * 分配异常明细
	 * 
	 */
	private AssignDetail assignDetail;

	/**
	 * 号码携带
	 */
	private String numberPortability;

	/**
	 * 路由串
	 */
	private String routeTxt;

	/**
	 * 是否电路调度工单
	 */
	private String circuitAssign;

	/**
	 * 是否同步IVPN系统
	 */
	private String synIVPN;

	/**
	 * BSS的跟踪业务和服务实例
	 */
	private String serviceOrderCode;

	/**
	 * 构造函数
	 */
	public ResAssignOrder() {

	}

	/**
	 * 测试用构造函数
	 * 
	 * @param n
	 */
	public ResAssignOrder(int n) {
		// The int argument is ignored. The constructor fills fixed literal values and leaves
		// orderCode, rtnVO, dependProdOrders, accNbr, accNbrs, resInfo and every other unlisted
		// field null.
		this.workOrderCode = "W000000000001";
		this.requestTime = "2005-08-17";
		this.staffId = "STAFF00001";
		this.requestType = "L";
		this.resAssign = "N0000000000000000000002";
		// productInstance becomes an empty string rather than null, so a check that tests only for
		// null will treat it as present.
		this.productInstance = "";
		this.action = "A";
		// IndepProdOrder is built with its no-argument constructor, while the next four
		// sub-objects use their int constructors with 0.
		this.indepProdOrder = new IndepProdOrder();
		this.access = new Access(0); // 测试用
		this.custResAssign = new CustResAssign(0);
		this.soSla = new SoSla(0);
		this.cust = new Cust(0);
	}

	public void setWorkOrderCode(String workOrderCode) {
		this.workOrderCode = workOrderCode;
	}

	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public void setResAssign(String resAssign) {
		this.resAssign = resAssign;
	}

	public void setProductInstance(String productInstance) {
		this.productInstance = productInstance;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setIndepProdOrder(IndepProdOrder indepProdOrder) {
		this.indepProdOrder = indepProdOrder;
	}

	/**
	 * Stores the caller's array itself, so later changes the caller makes to its elements show
	 * through this order and through any clone of it.
	 */
	public void setDependProdOrders(DependProdOrder[] dependProdOrders) {
		this.dependProdOrders = dependProdOrders;
	}

	public void setAccess(Access access) {
		this.access = access;
	}

	public void setAccNbr(AccNbr accNbr) {
		this.accNbr = accNbr;
	}

	public void setCustResAssign(CustResAssign custResAssign) {
		this.custResAssign = custResAssign;
	}

	public void setSoSla(SoSla soSla) {
		this.soSla = soSla;
	}

	public void setCust(Cust cust) {
		this.cust = cust;
	}

	/**
	 * rtnVO is not filled by either constructor, so this setter is the only way it gets a value.
	 */
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

	public void setResInfo(VOqryResAssignRela resInfo) {
		this.resInfo = resInfo;
	}

	public void setServOptType(String servOptType) {
		this.servOptType = servOptType;
	}

	/**
	 * Keeps the caller's array reference; no copy is taken.
	 */
	public void setRelaOrders(RelaOrder[] relaOrders) {
		this.relaOrders = relaOrders;
	}

	public void setObjInfo(String[] objInfo) {
		this.objInfo = objInfo;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setIsHaveLine(String isHaveLine) {
		this.isHaveLine = isHaveLine;
	}

	public void setOldResInfo(VOqryResAssignRela oldResInfo) {
		this.oldResInfo = oldResInfo;
	}

	public void setIsSHLR(String isSHLR) {
		this.isSHLR = isSHLR;
	}

	public void setForeignProdInstance(String foreignProdInstance) {
		this.foreignProdInstance = foreignProdInstance;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	/**
	 * accNbrs is independent of the single accNbr field; setting one leaves the other untouched.
	 */
	public void setAccNbrs(AccNbr[] accNbrs) {
		this.accNbrs = accNbrs;
	}

	/**
	 * Stored as given; nothing checks the value against an expected flag.
	 */
	public void setPeramInfo(String peramInfo) {
		this.peramInfo = peramInfo;
	}

	public void setAssignDetail(AssignDetail assignDetail) {
		this.assignDetail = assignDetail;
	}

	public void setNumberPortability(String numberPortability) {
		this.numberPortability = numberPortability;
	}

	public void setRouteTxt(String routeTxt) {
		this.routeTxt = routeTxt;
	}

	public void setCircuitAssign(String circuitAssign) {
		this.circuitAssign = circuitAssign;
	}

	public void setSynIVPN(String synIVPN) {
		this.synIVPN = synIVPN;
	}

	public void setServiceOrderCode(String serviceOrderCode) {
		this.serviceOrderCode = serviceOrderCode;
	}

	public String getWorkOrderCode() {
		return this.workOrderCode;
	}

	public String getRequestTime() {
		return this.requestTime;
	}

	public String getStaffId() {
		return this.staffId;
	}

	public String getRequestType() {
		return this.requestType;
	}

	public String getResAssign() {
		return this.resAssign;
	}

	public String getProductInstance() {
		return this.productInstance;
	}

	public String getAction() {
		return this.action;
	}

	public IndepProdOrder getIndepProdOrder() {
		return this.indepProdOrder;
	}

	/**
	 * Returns the stored array, not a copy, so writing into it changes this order's contents.
	 */
	public DependProdOrder[] getDependProdOrders() {
		return this.dependProdOrders;
	}

	public Access getAccess() {
		return this.access;
	}

	public AccNbr getAccNbr() {
		return this.accNbr;
	}

	public CustResAssign getCustResAssign() {
		return this.custResAssign;
	}

	public SoSla getSoSla() {
		return this.soSla;
	}

	public Cust getCust() {
		return this.cust;
	}

	public ReturnInfoVO getRtnVO() {
		return this.rtnVO;
	}

	public VOqryResAssignRela getResInfo() {
		return this.resInfo;
	}

	public String getServOptType() {
		return this.servOptType;
	}

	public RelaOrder[] getRelaOrders() {
		return this.relaOrders;
	}

	public String[] getObjInfo() {
		return this.objInfo;
	}

	public String getAreaCode() {
		return this.areaCode;
	}

	public String getIsHaveLine() {
		return this.isHaveLine;
	}

	public VOqryResAssignRela getOldResInfo() {
		return this.oldResInfo;
	}

	public String getIsSHLR() {
		return this.isSHLR;
	}

	public String getForeignProdInstance() {
		return this.foreignProdInstance;
	}

	public String getOrderCode() {
		return this.orderCode;
	}

	public AccNbr[] getAccNbrs() {
		return this.accNbrs;
	}

	public String getPeramInfo() {
		return this.peramInfo;
	}

	public AssignDetail getAssignDetail() {
		return this.assignDetail;
	}

	public String getNumberPortability() {
		return this.numberPortability;
	}

	public String getRouteTxt() {
		return this.routeTxt;
	}

	public String getCircuitAssign() {
		return this.circuitAssign;
	}

	public String getSynIVPN() {
		return this.synIVPN;
	}

	public String getServiceOrderCode() {
		return this.serviceOrderCode;
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies each field value once. Strings are immutable, so sharing them is
		// harmless, but arrays and nested objects are shared too. For example, after c =
		// (ResAssignOrder) o.clone(), c.getCust() == o.getCust() is true, so editing that Cust
		// through c changes o as well, while c.setCust(x) replaces only c's reference.
		return super.clone();
	}
}
