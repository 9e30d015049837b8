package com.talletia.resmaster.rim.ejb;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * Remote business interface of the RIM EJB. Most operations exchange XML text as a String, and the
 * status codes listed in the method comments come back as strings, not numbers. Every method
 * declares Exception, so callers must catch Exception anyway. Listing RemoteException as well adds
 * nothing for the compiler, because it is a subclass of Exception.
 */
public interface RIMInterfaceRemote extends EJBObject {

	// 查询交换机信息
	public Collection qryExch(String cityCode) throws Exception, RemoteException;

	// 初始化资源编码
	public String codeResInit(String maxSeq) throws Exception, RemoteException;

	// 查询资源分配关系
	public String qryResAssignRela(String resProdId, String relaType)
			throws Exception, RemoteException;

	// 查询资源生产关系
	public String qryResProdRela(String resId, String prodRelaId)
			throws Exception, RemoteException;

	// 查询资源对客户关系(包括资源共享/使用情况信息)
	public String qryResForeignRela(String resId, String prodId)
			throws Exception, RemoteException;

	// 自动分配
	public String autoResAssign(String str) throws Exception, RemoteException;

	/**
	 * Reports the outcome only as a boolean; no detail text comes back to the caller.
	 */
	public boolean resAssignOpr(String str) throws Exception, RemoteException;

	/**
	 * Returns several values as an array, so callers depend on the element order.
	 */
	public String[] chkAssignResIsValid(String assignId) throws Exception,
			RemoteException;

	// 查询资源变更信息by ID
	public String qryResChgDetail(String changeId) throws Exception,
			RemoteException;

	// 资源变更结果
	public void resChgResult(String[] resIds, int networkGrade,
			String updateTime, String resChgId) throws Exception,
			RemoteException;

	// 查询事件管理系统获取设备id
	public String getResAssignByProdInstOrAssignId(String prodInstId,
			String assignId) throws Exception, RemoteException;

	// 根据工程活动编码获取工程配线端子信息
	public Collection getProdInstByProj(String projectId, String specId)
			throws Exception, RemoteException;

	// 资源割接拆线归档
	public boolean resCutArchiveByBatch(String batchId, Collection resIds,
			String changeId) throws Exception, RemoteException;

	// 查询指定批次号的资源割接结果
	public String getResCutDetailByBatch(String projectId, String batchId)
			throws Exception, RemoteException;

	// 资源割接返回
	public boolean resCutRollBackByBatch(String batchId, Collection oldLinkIds,
			int networkGrade, String updateTime) throws Exception,
			RemoteException;

	// 查询电话是否是ONU电话
	public String qryIsONU(String tel, int userID) throws Exception,
			RemoteException;

	// 测试查询端口的功能
	public String[] qryPortFunc(String tp) throws Exception, RemoteException;

	// 获得资源套餐信息
	public String[] getDireInfo(String tpID, int opt) throws Exception,
			RemoteException;

	// CDS新增接口开始

	// cds get number
	// needQueryAbility 是否需要查询能力
	// 1 需要
	// 其余 不需要查询能力 默认不需要
	public String cdsPHSQuery(String str) throws Exception, RemoteException;

	// 查询所属区域信息和Loid
	public String[] qryServiceRegionId(String prodId, String str)
			throws Exception, RemoteException;

	// 查询所属区域信息和Loid
	public String qryServiceRegionByRegionId(String regionId) throws Exception,
			RemoteException;

	// 查询工作站信息
	public String qryStationByAssign(String assignId) throws Exception,
			RemoteException;

	// 获取用户信息
	public boolean synchronizeCustInfo(String loid) throws Exception,
			RemoteException;

	// cds two phase commit 第一阶段
	public String CDS_NumberQuery(String str) throws Exception, RemoteException;

	/*
	 * 
	 * 功能：帐号唯一性检查 入参： <?xml version='1.0' encoding='GBK' ?> <Operation
	 * actType= "ATTESTATION" account ="5250" password="1346" cmnetId="" oper_fee
	 * ="" lineId="" endDate="" effectDate="" />
	 * 
	 * 返回值：0 帐号不唯一 1 无可用余额 2 帐号唯一
	 */

	public String AccountUnique(String str) throws Exception, RemoteException;

	/*
	 * 功能：号码预占 入参 <?xml version='1.0' encoding='GBK' ?> <Operation
	 * actType="CDS-RESERV" PhsAreaCode="" Isdn_acc_nbr=""> <Pin value="1"
	 * cellId="" cardType="" /> <lineNet value="1" twoLineFlag=""
	 * isPreCutover="" releaseId="" isFax="" isdnBaseType="" isdnVersion=""
	 * isTelePhoneNum="" hasBroadBand="" hasMultiPvc="" />
	 * <similarNumber value="1" coding="" relseaseId="" isVip=""
	 * isdnBaseType="" isdnVersion="" isFax="" isTelePhoneNum="" isMisdn=""/>
	 * </Operation>
	 * 
	 * 返回值：状态码
	 */

	public String NumberPreoccupied(String str) throws Exception,
			RemoteException;

	/*
	 * 
	 * 功能：查询以及取消操作 入参: <?xml version='1.0' encoding='GBK' ?> <Operation
	 * actType="CSCF" phsAreaCode="" Isdn_acc_nbr=""></Operation> 返回值：
	 * 类型：String 描述：状态码
	 */

	public String PinQuery(String str) throws Exception, RemoteException;

	/*
	 * 
	 * 功能：ICCID占用查询 入参 <Opt actType="ICCID-QUERY" iccid=""/>
	 * 
	 * 返回结果： 状态码 0 数据库操作失败 1 该卡被占用,不能使用 2 该卡被预占,不能使用 3 该卡可用 4 iccid 为空 5 该卡序列号不是数字
	 */
	public String MarketNum_Query(String str) throws Exception, RemoteException;

	/*
	 * 功能：选号 入参 <?xml version="1.0" encoding="gb2312"?> ■格式<Opt
	 * actType="SELECT-CELL-NUMBER" sim="" cardNumber="8613" imsi="123456"
	 * cellId=""></Opt>
	 * 
	 * 
	 * 返回结果：状态码"" 0 数据库操作失败 1 该卡被占用,不能使用 2 该卡被预占,不能使用
	 * 3 该卡可用
	 */
	public String MarketNum_SelectConfig(String str) throws Exception,
			RemoteException;

	/*
	 * 功能：营销卡管理
	 * 
	 * 入参：<?xml version="1.0" encoding="gb2312"?> ■格式 <Opt actType="CRAD_MANAGER"
	 * sim="1" cardNumber="8613" imsi="" cellId="" cardType="" dateType="A"
	 * areaCode="025" iccid="" />
	 * 
	 * 返回结果：状态码“” 0 号码不存在 1 非营销卡 2 营销卡 3 已被占用 4 已回收
	 */
	public String MarketNum_BatchConfig(String str) throws Exception,
			RemoteException;

	/*
	 * 功能：接口 校验cds 核对网管信息 入参：无
	 * 
	 * 出参：状态码、消息
	 */
	public String CDS_CDMA_Check(String str) throws Exception, RemoteException;

	/*
	 * 功能：cds接口公共接收 入参： 出参： 描述：在入参中的< control_msg>标签中加入<result></result>，
	 * 然后把处
	 */
	public String CDS_CDMA_Query(String str) throws Exception, RemoteException;

	/*
	 * 接口名称 描述 福建cds接口 议程管理 单独提供服务 入参： <operation channel=''>
	 * <control_msg></control_msgs> </operation> 出参 描述：同上
	 */
	public String cdsInterface(String str) throws Exception, RemoteException;

}
