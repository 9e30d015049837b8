/*
 * Declares the data-access contract for line and route assignment. It covers querying devices,
 * address segments, main lines, sub-lines and trunk lines; building and changing routes;
 * occupying, modifying and releasing line resources; and creating product-resource links. Nearly
 * every method takes a ReturnInfoVO, which these files' comments describe as the wrapper for
 * results and internal errors, and the paged queries also take a DataPaging. A few methods receive
 * an open Connection, PreparedStatement and ResultSet from the caller, so they can run inside work
 * the caller already holds; per its comment, chgLineRouteNoCommit allocates resources for a
 * configuration change without committing.
 */
package com.talletia.resmaster.dispatchDesign.dao.intf.resAssign;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.AssignLineParamVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AutoLineCondVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.EqpInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOTrunkAssignCondition;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateProdRelaRoute;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryUpLineDetailByDev;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;

/**
 * 资源分配接口。
 */
public interface AssignLineDAO {
	/**
	 * 查局向下一级的电子设备
	 */
	public Collection qryEndDevice(
			java.lang.String addrId, //地址id
			java.lang.String lineId,//第一级的id
			java.lang.String exchId,//终端局id
			java.lang.String eqpType, //需要查询终端设备类型schemaId
			com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination,
			//搜索入口参数
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);
	/**
	 * 查局向下一级的电子设备
	 */
	public Collection qryEndRelaEqp(
			java.lang.String addrId, //地址id
			java.lang.String eqpSchemaId,//第一级的eqpSchemaId
			java.lang.String eqpType,//Junction
			java.lang.String excludeCondition, //FALCON_CABINET
			com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination,
			//搜索入口参数
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
	 * 查局ADDR_SEGMENT
	 */
	public Collection qryAddrSegm(
			java.lang.String addrId, //地址id
			java.lang.String eqpType,//Junction
			com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination,//分页参数
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
	 * 查局地址网络关系
	 */
	public Collection qryAddrSegmRight(
			java.lang.String addrId, //地址id
			java.lang.String netId,//网络
			com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination,//分页参数
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
	 * 查局向上一级连接
	 */
	public Collection qryUpConnectionByDev(
			java.lang.String eqpId,//设备id
			java.lang.String exchId,//局id
			boolean upDown, //true:UP , false:DOWN
			com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO tmpVO,
			com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination,//分页参数
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
     *根据端设备查局向上一级的连接
     *返回生成的路由ID以LIST形式存放
     *词法:
     *1. 以传入的end_line_id 为开始id查询记录
     *2. 以其中语源类型
     *3. 以end_line_appr_id为最末condition出入到下一次查询
     *4. 上述取得的路由ID, 插入Oracle Collections
     */
	public Collection createRouteByEndLine(
			AssignLineParamVO[] params, //入口参数
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
     *某两个resPort之间的关联资源是否已经释放干净
     */
	public int releaseProdRela(
			java.lang.String resPort,  //源端口id
			java.lang.String termPort,  //目标端口id
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
     *使用已存在线路
     */
	public Collection useOldLine(
			java.lang.String lineId,  //线路Id
			int segment_index,       //从哪段开始使用
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO ReturnInfoVO);

	/**
     *本局下属并且未被占用的范围之内的MDF列表
     */
	public Collection qryMdfbyExch(java.lang.String exchId,  //局Id
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO ReturnInfoVO);

	/**
     *根据mdf存放不同类型线缆信息
     */
	public  Collection qryMainLineByMdf(java.lang.String primaryId,
			java.lang.String primaryType, com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO ReturnInfoVO);

	/**
     *具有主线关联条件编号的所有主线列表
     */
	public Collection qryAllMainLineDetailById(java.lang.String primId,
			java.lang.String primType,
			com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination, com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO ReturnInfoVO);

	/**
     *可用的主线列表
     */
	public Collection qryMainLineDetailById(java.lang.String primId,
			java.lang.String primType, com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO qryVO,
			com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination, com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO ReturnInfoVO);

	/**
     *更新和记录线路信息
     */
	public Collection modLineState(java.lang.String primId,
			java.lang.String primType, java.lang.String action,
			java.lang.String cableRemebne,java.lang.String busiRemaine,java.lang.String loginId,com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO ReturnInfoVO);

	/**
     *更新和记录线路状态
     */
	public Collection occupyLineState(java.lang.String primId,
			java.lang.String primType, java.lang.String action,
			java.lang.String cableRemebne,java.lang.String busiRemaine,java.lang.String loginId,com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO ReturnInfoVO);

    /**
     * 功能	根据电气拓扑点查询光分路器连接端口的上一级设备。
     * 输入参数	终端设备ID，局ID
     * 返回参数	上一级接入设备ID，端口ID,上一级接入设备类型，LineID，Code
     * 适用范围	基础资源管理
     */
	public Collection qryDwonLineByDev(java.lang.String eqpId,java.lang.String exchId,
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO ReturnInfoVO);

	/**
     * 功能	根据线对ID，局ID，查询电子设备ID，设备类型。
     * 输入参数	线对ID，局ID
     * 返回参数	电子设备ID，设备类型
     * 适用范围	基础资源管理
     */
	public EqpInfoVO qryEqpByCblPair(java.lang.String lineId,java.lang.String exchId,
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO ReturnInfoVO);

    /**
     * 功能	根据主线端子或主线分线箱查询具有分线关联条件编号的所有分线列表
     * 输入参数	主线ID，主线段顺号，局ID
     * 返回参数	  分线ID，  分线状态
     * 适用范围	基础资源管理
     */
	public Collection qryAllSubLineDetailById(java.lang.String mainLineId,
			java.lang.String mainSegmIndex,java.lang.String exchId,
			com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination, com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
     * 功能	根据主线端子或主线分线箱查询可用分线列表
     * 输入参数	局，主线，线段顺号，当前页、页长、页数或总数（当页数=-1，写记录数）、查询类型
     * 返回参数	分线ID，分线状态，分线顺号，满芯率
     * 适用范围	基础资源管理
     */
	public Collection qrySubLineDetailById(java.lang.String mainLineId,
			java.lang.String mainSegmIndex,java.lang.String exchId,
			com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO qryVO,
			com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination, com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

    /**
     * 建立产品资源关联关系
     * 输入参数 如果没有指定线路请输入null，否则请输入指定线路
     */
	public VOcreateProdRelaRoute createProdRelaRoute(java.util.Collection sites,
			java.lang.String zoneId,
			java.lang.String exchId,
			java.lang.String linkId,
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

    /**
     * 功能	根据终端设备查询上一级连接关系
     */
	public VOqryUpLineDetailByDev getUpLineDetailByDev(AssignLineParamVO tmpOracle,
			com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination,
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
	 * 根据线路标识查询此线路所占用资源
	 */
	public Collection qryResInfoByLinkId(java.lang.String linkId,
										  com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
	 * 根据资源列表释放资源
	 */
	public void releaseResList(String linkId,Collection resCollection,String modifier,
	                           com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
	 * 管线分配
	 */
	public String autoAssignLine(AutoLineCondVO autoLine,com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
	 * 根据配置变更生成新的路由
	 */
	public String chgLineRoute(Collection routeList,
	                             String prodId,	String exchId, String linkId,
	                             String userId,	String servOrderId, com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
	 * 根据配置变更生成新的路由 for flow
	 */
	public String chgLineRouteForFLow(Collection routeList,
	                             String prodId,	String exchId, String linkId,
	                             String userId,	String servID,String instID,String sheetID, com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
	 * 获取配置变更原有路由
	 */
	public Collection qryOldRouteSegment(String prodId,
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

    /**
	 * 功能	根据电缆ID查询干线。
	 * 适用范围	基础资源管理
	 */
	public Collection qryTrunkLine(java.lang.String lineId,
										   com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);
	
	
	/**
     * 功能	根据干线ID，局ID查询裸纤干线末端设备。
     * 适用范围	基础资源管理
     */	
    public Collection qryTrunkDetail(java.lang.String lineId,
                                     java.lang.String exchId,
                                     com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);
	
  
    /**
     * 功能	干线自动分配。
     * 输入参数	干线ID，干线段序，局ID，设备ID，分配原因，配线端口ID
	 * 返回参数   干线ID，局ID，干线段序，光分路器ID，设备ID，设备类型，机盘框号，机盘槽号，机盘号，
	 * 端口类型，端口号，配线端口ID，资源关联ID
     * 适用范围	业务资源分配，资源预占
     */
    public Collection trunkAutoAssign(com.talletia.resmaster.dispatchDesign.resAssign.vo.VOTrunkAssignCondition trunkAutoAssignVO,
                                      com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);
    
    /**
     * 需求倒生成干线，将没有资源关联关系的路由生成干线，并与配线建立关系
     * 输入参数 干线ID 路由列表
     */
    public void createTrunkLink(String lineId,VOcreateRouteByEndLine[] ascendRoutes,
    							com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

    /**
     * 分配所有干线路由列表
     */
    public Collection qryTrunkRoute(String lineId,
                                    com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO tmpReturnInfoVO);
   
    /**
     * 智能分配所有干线路由列表 WithTie
     */
    public Collection qryTrunkRouteWithTie(String lineId,
                                    com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO tmpReturnInfoVO);

    /**
     * 将查询ONU路由原文写入TB_ProdResRelaInfo.info_txt中(如果路由原文过长则截取其中一部分)
     * 输入参数 关联资源ID  路由原文
     */
    public void recordRouteTxt(String termRelaId,String routeTxt,
    						   com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO tmpReturnInfoVO);

    /**
     * 功能	根据线路标识，占用类型预占资源
     * 输入参数	线路表示ID
     * 返回参数	预占信息
     * 适用范围	业务资源分配，资源预占
     */
    public String occupyLineRoute(java.util.Collection lineIds,
						           String loginId,String action,
						           com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);
    
	/**
	 * 功能	根据干线ID，局ID，订单号获取路由资源信息。
	 * 输入参数	干线ID，局ID，订单号
	 * 返回参数	干线标识，起点端子设备标识，终点端子设备标识，起点光分路器，终点光分路器
	 * 适用范围	业务资源分配，资源预占
	 */	
	public Collection trunkAssign(com.talletia.resmaster.dispatchDesign.resAssign.vo.VOTrunkAssignCondition condition,
                                  com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
	 * 功能	根据订单号查询MDF。
	 * 输入参数	订单号
	 * 返回参数	MDF ID，局ID，本地网ID
	 * 适用范围	基础资源管理，业务资源分配
	 */	
	public VOcreateRouteByEndLine qryMdfByOrderId(String orderNum,
                                                  com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
	 * 根据终端端子标识查询上一级连接关系,屏蔽了1.3-1.5的全部端子
	 */
	public VOcreateRouteByEndLine antiAutoLineByUseOld(AssignLineParamVO tmpOracle,
                                                       int segmentIndex,
                                                       VORouteSegment[] segs,
                                                       com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
	 * 功能	根据路由连接向上17电缆线路。
	 * 输入参数	终端端子标识，局标识，是否查询线路明细，查询参数，查询起始位置、范围及总数
	 * 返回参数	上级电缆线对ID，局ID，交接箱/用户，终端端子设备ID，终端端子ID，
	 * 上级电缆线对设备ID，上级电缆线对设备的光分路器，上级电缆线对设备的对箱织编接资源，
	 * 	        上级电缆线对设备的事业电编接资源，上级电缆线对设备事业电德尔塔状态，
	                      上级电缆线对设备事业电出星位置，上级电缆线对设备用户电编接资源，
	                      上级电缆线对设备用户电德尔塔状态，上级电缆线对设备用户电出星位置
	                      局向交接箱电缆编号，局向交接箱线序号
	 * 适用范围	基础资源管理，资源预占，资源查询
	 */	
	public VOqryUpLineDetailByDev getUpLineDetailByDevUseOld(AssignLineParamVO tmpOracle,
                                                             VORouteSegment[] segs,
                                                             com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination,
                                                             com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
	 * Line-state update for the use-old-line path. It takes the line, order, login, action and
	 * line type together with an array of route segments, and returns a Collection. modLineState
	 * and occupyLineState, by contrast, take a primary id and type instead of a segment array.
	 */
	public Collection modLineStateUseOld(java.lang.String lineId,
                                         java.lang.String orderId,
                                         java.lang.String loginId,
                                         java.lang.String action,
                                         java.lang.String lineType,
                                         com.talletia.resmaster.dispatchDesign.resAssign.vo.VORouteSegment[] segMess,
                                         com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);
	/**
	 * 功能	根据设备标识查询设备的空闲芯数。
	 * 输入参数	交接箱标识，端口类型
	 * 返回参数	空闲芯数
	 * 适用范围	基础资源管理，资源预占
	 */	
	public String qryFreeCapaByEqp(String boxId,String portType,
                                   com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
	 * 功能	根据机房标识，交接箱标识查询机房交接箱连接。
	 * 输入参数	交接箱标识，机房标识
	 * 返回参数	MDF端子标识，对箱端子标识，对箱端设备标识，电缆线对标识
	 * 适用范围	基础资源管理，业务资源分配
	 */	
	public String[] qryJntBoxStation(String boxId,String roomId,
                                     com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);


	/**
	 * 功能	根据交接箱、局查询向上的连接。
	 * 输入参数	交接箱标识，局标识，是否进行端口查询，收索入口参数，查询起始位置
	 * 返回参数	端子标识，端子标识，设备标识，局标识，端子类别，电缆线序号
	 * 适用范围	基础资源管理
	 */	
	public Collection qryUpConnByCntBox(String boxId,String roomId,
                                        boolean readTablePort,
			com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO tmpVO, com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination,
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
	 * 功能	根据交接箱、局查询向上的连接。
	 * 输入参数	分线箱标识，局标识，是否查询端口要求，查询参数，查询起始位置及总数
	 * 返回参数	   端子标识，分线盒，设备标识
	 * 适用范围	基础资源管理
	 */	
	public Collection qryUpConnByJntBox(String boxId,String roomId,
                                        boolean readTablePort,
			com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO tmpVO, com.talletia.resmaster.dispatchDesign.resAssign.DataPaging pagination,
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);


	/**
	 * 功能	根据路由连接向上17电缆连接。
	 * 输入参数	终端端子标识，局标识
	 * 返回参数	干线电缆线对标识，干线电缆设备标识，局向交接箱电缆基本信息，局向交接箱线序号
	 * 适用范围	基础资源管理
	 */	
	public Collection qryRouteAscend(String tmSiteId,String termId,
                                     com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);


    /**
     * Start-equipment query keyed by a source terminal and an exchange that runs on the
     * Connection, PreparedStatement and ResultSet the caller passes in. It also receives a
     * collection, rtnContainer, and returns a Collection. Its counterpart qryEndEqpInfo takes the
     * same kind of container but no JDBC objects.
     */
    public Collection qryBeginEqpInfo(Connection conn,
                                       PreparedStatement prepStmt,
                                       ResultSet rs,
                                       String sourceTermId,
                                       String exchId,
                                       Collection rtnContainer,
                                       com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);


	/**
	 * 功能	查询路由终点设备
	 * 输入参数	MDF 、局、路由列表
	 * 返回参数	路由信息
	 * 适用范围	业务资源分配，资源预占、资源查询
	 */
	public Collection qryEndEqpInfo(String exchId,String orderId,
                                    Collection rtnContainer,
			com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

	/**
	 * 功能	查询设备编号
	 * 输入参数	设备ID，设备类型
	 * 返回参数	设备编号
	 * 适用范围	基础资源管理
	 */
	public String[] qryEqpNo(String eqpId,String eqpType,
                             com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

    /**
	 * 功能	查询裸线对上一级设备。
	 * 输入参数	裸线对标识以及局标识
	 * 适用范围	基础资源管理
	 */	
	public void forUpdateTermPair(String termId,String exchId,String pairId,String loginId,
                                  com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

  	/**
  	 * Returns nothing, so any output can only come back through its collection arguments or
  	 * rtnInfo. Its inputs are the exchange ids as a collection, a server id, the end terminal, the
  	 * string paraSql and an int limitCount. writeResInfo, per its inline note, selects whether
  	 * resource association details are queried as well.
  	 */
  	public void getRouteDetail(Collection rtnCollection,
                                Collection exchIds,
							String serverId,
                                String endTermId,
                                String paraSql,
                                int limitCount,
                                boolean writeResInfo,//是否查询资源关联明细
                                com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

    /**
     * Takes a route collection together with the order, local network and exchange numbers named
     * in its inline notes, and returns a String array.
     */
    public String[] createResLink(Collection rtnCollection,
                                  String servOrderId, //订单号
                                  String zoneId, //本地网号
                                  String exchId, //局号
                                   ReturnInfoVO rtnInfo);


	/**
	 * 查询当前端子对应的定位端子标识，快速创建路由用
	 */
	public VOcreateRouteByEndLine getCntConvertTerm(
		String termId, //端子标识
        String servOrderId,
		String exchId,  //局号
		Collection rtnCollection,
		com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);

    //判断资源所属的局向和电缆编号
    public String qryResTypeById(String resType,ReturnInfoVO rtnInfo);

    //根据端子信息查询资源信息
    public void qryResInfo(VOcreateRouteByEndLine routeMess, ReturnInfoVO rtnInfo);

    //根据端子信息查询资源连接信息
    public void qryResInfoUseConn(Connection conn,
                               VOcreateRouteByEndLine routeMess,
                               ReturnInfoVO rtnInfo);

    //上行端子列表
    public VOcreateRouteByEndLine getPreConnectTerm(VOcreateRouteByEndLine routeMess,
														 Collection routeArray,
														 ReturnInfoVO rtnInfo);



	/**
	 * 根据配置变更分配资源，不提交
	 */
	public String chgLineRouteNoCommit(Connection conn,PreparedStatement prepStmt,ResultSet rs,
										 Collection routeList,
										 String prodId,	String exchId, String linkId,
										 String userId,	String servOrderId, com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnInfo);


	/**
	 * 功能	根据电缆线路标识建立资源关联关系。
	 * 输入参数	起源端子、目的端子、电缆线路、起始位置，终端端子
	 * 返回参数	路由标识
	 * 适用范围	业务资源分配
	 */
	public String assignOldLine(String sourceTerminalId, String terminalTermId, String linkId,
                                int segmentIndex, String servOrderId, ReturnInfoVO rtnInfo);

    
    /**
     * 功能	干线自动分配。
     * 输入参数	干线ID，干线段序，局ID，设备ID，分配原因，配线端口ID
     * 返回参数	干线标识，起点端子设备标识，终点端子设备标识，起点光分路器，终点光分路器
     * 适用范围	业务资源分配，资源预占
     */
    public Collection trunkAssignWithTie(VOTrunkAssignCondition trunkAutoAssignVO, ReturnInfoVO rtnInfo);
    

    
    /**
	 * 功能	根据订单号查询MDF及局向交接箱电路码信息。
	 * 输入参数	订单号
	 * 返回参数	MDF标识，局向交接箱线序号
	 * 适用范围	基础资源管理，业务资源分配
	 */
	public VOcreateRouteByEndLine getLinkADSLCntTerm(String orderNum, ReturnInfoVO rtnInfo);

    /**
     * 功能	根据干线ID，局ID查询裸纤干线末端设备.
     * 输入参数	干线ID，局ID
     * 适用范围	干线分配
     */
    public Collection qryTrunkDetailTie(String lineId, String exchId, ReturnInfoVO rtnInfo);
    

}
