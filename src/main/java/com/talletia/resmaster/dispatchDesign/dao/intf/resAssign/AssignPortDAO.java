/*
 * Declares the data-access contract for port assignment. It covers finding switches and MDFs;
 * reading switch, ADSL and LAN ports by status with paging; creating port relations; changing or
 * adjusting ports; and automatic port and DSLAM pre-occupation. Most queries return VOPortConnInfo
 * or another value object and take a ReturnInfoVO described in the comments as the result and
 * error wrapper. portChange comes in a committing form and in a flow form that also takes service
 * and instance ids and returns a String. Its NoCommit and NoMdf forms run on a Connection,
 * PreparedStatement and ResultSet supplied by the caller.
 */
package com.talletia.resmaster.dispatchDesign.dao.intf.resAssign;

import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AutoDSLAMVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AutoPortCondVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPortConnInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOgetNoLinkNum;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportADSLCondition;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportLanCondition;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportMessages;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportModCreateRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportSwtCondition;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryLanByAddr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryLanPort;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqrySwtByExchForPage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;

/**
 * 资源分配接口。
 */
public interface AssignPortDAO {
	
	/**
	 * 查询模块交换机
	 */
	public Collection qrySwtByExch(
			java.lang.String addrId,
			java.lang.String exchId,
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);
	
	/**
	 * 查询模块交换机,需要分页查询
	 */
	public VOqrySwtByExchForPage qrySwtByExchForPage(
			java.lang.String startSiteId,
			java.lang.String resultType,
			com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination,
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);
	
	/**
	 * Same inputs as qrySwtByExchForPage but without the DataPaging, and it returns a plain
	 * Collection rather than a paged value object.
	 */
	public Collection qrySwtByRegion(
			java.lang.String startSiteId,
			java.lang.String resultType,
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	
	/**
	 * 查询本局下属的mdf列表
	 */
	public  Collection qryMdfByExch(
			java.lang.String startSiteId,
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);
	
	
	/**
	 * 查局交换机用户数配置
	 */
	public Collection qrySwtPortFunction(
			java.lang.String eqpId,//设备id
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);
	
	
	/**
	 * 查询局向模块类型。
	 */	
	public Collection qryModuleType(
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
	 * Paged query keyed by a start terminal, port and line id that returns a VOPortConnInfo, the
	 * result type also used by the switch, ADSL and LAN port queries below.
	 */
	public VOPortConnInfo qryMdfHorizTerm(
			java.lang.String startTermId,
			java.lang.String portId,
			java.lang.String lineId,
			com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination,
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);
	
	/**
	 * 目标端子只有一个连接时,使用本方法
	 */
	public VOportModCreateRela useOldPort(VOportMessages portMessage, 
											 String orderId, 
											 String loginId, 
											 ReturnInfoVO returnInfoVO);
	
	/**
	 * 读取端口未关联数目
	 */
	
	public VOgetNoLinkNum getNoLinkNum(String[] swtId,
										String lineId,
										ReturnInfoVO ReturnInfoVO);
	
	
	/**
	 * 读取光源或者红光源端口
	 */
	
	public VOPortConnInfo qrySwtPortForAdjust(VOportSwtCondition oracleSwt,
											 String portStatus,
									  		 String portDirection[],
											 com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination,
											 com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
	 * 读取MDF垂直端子信息
	 */
	public VOPortConnInfo qrySwtPort(
			com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportSwtCondition oracleSwt,
			java.lang.String portStatus,
			java.lang.String portDirection[],
			com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination,
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);


	
	/**
	 * Takes port messages plus the string arrays invtList and invSubGroupList, the same parameter
	 * list as portModCreateRelaLan further down, and returns a Collection.
	 */
	public Collection termModCreateRelaNoPort(VOportMessages[] portMess,
											  String[]         invtList,
											  String[]         invSubGroupList,
											  ReturnInfoVO 	   ReturnInfoVO);

    /**
     * Relation-creation variant that takes line ids, routes, routes listed as not used and an int
     * segment id alongside the port messages.
     */
    public Collection portModCreateRela(VOportMessages[] portMess,
    									String[] linkIds,
										String[] routes,
										String[] noUsedRoutes,
										int segmentId,
										ReturnInfoVO ReturnInfoVO);
    
    
    /**
     * Keyed by platId and viewId, it returns a ReturnInfoVO as well as accepting one.
     */
    public ReturnInfoVO modPortState(String platId,
            						 String viewId,
            						 ReturnInfoVO ReturnInfoVO);
   
    /**
     * to set ONU relationship
     * 如果是光分用户，功能和ONU的set相同
     * 首先查询连接用户的端子，如果找到用户，则查询与之相关的模块局向端子
     */   
    public VOcreateRouteByEndLine[] qryUserPortRela(Connection conn,
                                                    VOcreateRouteByEndLine createRouteVO,
                                                    ReturnInfoVO ReturnInfoVO);  
    
    /**
	 * 获取交换机端口所属的MDF
	 * 输入参数: swtId   交换机端口的ID 
	 */
	public Collection qryMdfByADSLSwt(String swtId,
												 ReturnInfoVO ReturnInfoVO);
	
    /**
     * 根据制定的板卡、模块获取一条可用端子信息
     */
    public VOPortConnInfo qryADSLPort(VOportADSLCondition oracleSwt,
									 String modulesId,
									 String[] cardId,
									 com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination,
									 com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);
    
    /**
	 * 功能	根据订单号查询局域网地址
	 * 输入参数   订单号
	 * 返回参数   地址标识，红光源标识
	 * 适用范围   基础资源管理，业务资源分配
	 */
	public VOqryLanByAddr qryLanByAddr(String start,
									   ReturnInfoVO returnInfoVO);
	
	/**
     * to set LAN PORT which is ready
     */
    public VOPortConnInfo qryLanPort(VOportLanCondition lanConditionVO,
									String violetId,
									com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination,
							        ReturnInfoVO ReturnInfoVO);
    
	
	/**
	 * 自动端口预占
	 */
	public String autoAssignPort(AutoPortCondVO autoPort,
										ReturnInfoVO returnInfoVO);
	
	
	/**
	 * Automatic DSLAM assignment driven by an AutoDSLAMVO; it returns a String, as autoAssignPort
	 * does for its AutoPortCondVO.
	 */
	public String autoAssignDSLAM(AutoDSLAMVO autoDSLAMVO, 
			ReturnInfoVO rtnInfo);
	/**
	 * 调整端口
	 */
	public void portChange(VOportMessages portMess,
							 String servOrderId,
							 String portRela,
							 String newBusiPortId,
							 String tmLineId,
							 String modifyLoginId,
							 ReturnInfoVO ReturnInfoVO);
	
	
	/**
	 * Same parameters as portChange, with the caller's Connection, PreparedStatement and ResultSet
	 * in front. Its name marks it as the form that leaves committing to whoever owns that
	 * connection.
	 */
	public void portChangeNoCommit(Connection conn,PreparedStatement prepStmt,ResultSet rs,
									 VOportMessages portMess,
									 String servOrderId,
									 String portRela,
									 String newBusiPortId,
									 String tmLineId,
									 String modifyLoginId,
									 ReturnInfoVO ReturnInfoVO);
	
	/**
	 * 流程中调整端口
	 */
	public String portChangeForFlow(VOportMessages portMess,
								  String servOrderId,
								  String portRela,
								  String newBusiPortId,
								  String tmLineId,
								  String modifyLoginId,
								  String servId,String instId,
								  ReturnInfoVO ReturnInfoVO);
   	
	
	
	
	
    /**
     * 端口调整时查询无路由关联的闲置线路
     * 输入参数: 
     *           VOportSwtCondition ,ADSL端口根据设备和板卡获取信息对象
     *           portStatus[],  端口的状态集合,大多情况都用'ADSL'
     *           pagination,端口查询的分页对象参数
	 *           ReturnInfoVO ,返回的结果封装类
     */
    public VOPortConnInfo qrySwtPortWithoutLine(VOportSwtCondition oracleSwt,
											 	String portStatus[],
												com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination,
												ReturnInfoVO ReturnInfoVO); 

    /**
     * 端口调整时查询无路由关联的闲置线路
     * 输入参数: 
     *           VOportADSLCondition ,ADSL端口根据设备和板卡获取信息对象
     *           portStatus[],  端口的状态集合,大多情况都用'ADSL'
     *           pagination,端口查询的分页对象参数
     *           ReturnInfoVO ,返回的结果封装类
     */
 
    public VOPortConnInfo qryADSLPortWithoutLine(VOportADSLCondition condition,
												 String[] portsStates,
												 com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination,
												 com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO ReturnInfoVO);

	/**
	 * 端口调整时无路由关联的局域网端口
	 * 输入参数: 
	 *           VOportLanCondition ,ADSL端口根据设备和板卡获取信息对象
	 *           pagination,端口查询的分页对象参数
	 *           ReturnInfoVO ,返回的结果封装类
	 */
	 public VOqryLanPort qryLanPortWithOutLine(VOportLanCondition condition,
											  DataPaging pagination, 
											  ReturnInfoVO rtnInfo);

	/**
	 * 端口调整时查询关联路由端口列表
	 */
	public VOportMessages qryOldPort(String routeId,
									 String type[],
									 ReturnInfoVO ReturnInfoVO);
	
	/**
	 *  读取端口转换信息
	 *  输入参数:
	 *     VOportSwtCondition 交换机端口信息类
	 *     exchId： 本地网的area ID
	 *     portStatus[] : 端口的状态集合
	 *     ReturnInfoVO ，内部错误封装对象类
	 */
	public VOPortConnInfo qryCodePortConn(VOportSwtCondition oracleSwt,
										  String exchId,
										  String portStatus[],
										  ReturnInfoVO ReturnInfoVO );
	
	/**
     * to end create LAN PORT RELATION and UPDATE LAN PORT's STATUS 
     */
	public Collection portModCreateRelaLan(VOportMessages[] portMess,
										   String[]         invtList,
										   String[]       invSubGroupList,
										   ReturnInfoVO ReturnInfoVO);

	

    /**
     *  readOutSwtPort
     *  输入参数:
     *     oracleSwt : 端口基本信息
     *     exchId： 本地网的area ID
     *     portStatus : 端口的状态集合
     *     ReturnInfoVO ，内部错误封装对象类
     */

	public VOPortConnInfo qrySwtPortBeforeLine(VOportSwtCondition oracleSwt,
											   String exchId,
											   String portStatus[],
											   DataPaging pagination,
											   ReturnInfoVO ReturnInfoVO );
		


	/**
	 * 判断在此之前是否有ONU函数的实现
	 */
	public String qryIsONU(String routeId, 
						   int segmentId,
						   ReturnInfoVO ReturnInfoVO);
	
	/**
	 * to return the max and min value
	 */

	public String[] qryPortFunc(String portId, ReturnInfoVO ReturnInfoVO);


	/**
	 * Another caller-connection form of portChange, with exactly the same parameter list as
	 * portChangeNoCommit; in this interface the two differ only by name.
	 */
	public void portChangeNoMdf(Connection conn,PreparedStatement prepStmt,ResultSet rs,
												VOportMessages portMess,
												String servOrderId,
												String portRela,
												String newBusiPortId,
												String tmLineId,
												String modifyLoginId,
												ReturnInfoVO ReturnInfoVO);
	
	
	/**
	 * Keyed by a module id and a switch id; returns a Collection.
	 */
	public Collection qryRmeCardIdleness(String moduleID, String swtID,
												 ReturnInfoVO ReturnInfoVO);
	
	/**
	 * 自动前向关联一线通路由
	 * @param sLineId 线路标识
	 * @param sDevId 电子设备标识
	 */
	public void autoAssignForeLinkPort(String sLineId, String sDevId,ReturnInfoVO ReturnInfoVO);

	 /**
	  * Unlike the other methods here, it takes no ReturnInfoVO but returns one. viewId is an int
	  * here, while modPortState takes it as a String.
	  */
	 public ReturnInfoVO archivePort(int viewId,
						   				String revision,
						   				String portules,
										int  useStatus,
										boolean useFlag);

    /**
     * 功能	根据用户标识调整端口状态。
     * 输入参数	用户号码,端口号,端口状态为FREE的是未建立,port_use_status 端口使用状态：0--未使用；1--已使用；2--被预占。
     * 返回参数	无
     * 适用范围	业务资源分配
     */
	 public void portAdjust(VOportMessages portMess,
										 String lineId,
										 String portNo,
										 ReturnInfoVO ReturnInfoVO);
	 /**
	  * Paged ADSL port query by condition, module and port statuses; where qryADSLPort takes card
	  * ids, this one takes status strings.
	  */
	 public VOPortConnInfo qryAllADSLPort(VOportADSLCondition oracleSwt,
											 	String modulesId,
											 	String portStatus[],
												com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination,
												ReturnInfoVO ReturnInfoVO);
	 
	 
	 /**
	  * 功能	根据电缆ID判断该电缆是否资源电缆，是否可以进行关联。
	  * 输入参数	电缆ID
	  * 返回参数	电缆标识，局标识
	  * 适用范围	业务资源分配
	  */	
	 public ReturnInfoVO isLinkAd(String lineId);
	 
	 /**
	  * Same parameter list as qryAllADSLPort, with the result wrapper named rtnVO.
	  */
	 public VOPortConnInfo qryLinkADSLPort(VOportADSLCondition oracleSwt,
		 	 String modulesId,
		 	 String portStatus[],
		 	 com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination,
		 	 ReturnInfoVO rtnVO);
	 
}
