package com.talletia.resmaster.dispatchDesign.dao.intf.resAssign;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAsnResChg;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAsnResChgDetail;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAssignInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ArchiveVO;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvInstance;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 资源分配prm.jar模块接口
 */
public interface AssignPubDAO {
	
	/**
	 * No method in this interface declares a checked exception, so the ReturnInfoVO passed last is
	 * the declared way an implementation reports a failure. Callers need to check it as well as
	 * the return value. This query takes only a country value and returns a raw Collection. The
	 * element type is fixed by the implementation alone, so each element must be cast by the
	 * caller.
	 */
	public Collection qryExch(String p_country, ReturnInfoVO p_info);

	/**
	 * 获取端点资源分配有效信息
	 * @param p_resId
	 * @param p_resType
	 * @param p_areaCode
	 * @param p_info
	 * @return
	 */
	public VOqryResAssignRela qryResAssignRela(String p_resId,
			int p_resType, String p_areaCode, ReturnInfoVO p_info);
	
	/**
	 * 根据资源Id查询资源产品关系
	 * @param p_pubResId
	 * @param p_Persl
	 * @param p_info
	 * @return
	 */
	public VOqryResAssignRela[] qryResProdRela( String p_pubResId,String p_Persl,ReturnInfoVO p_info);
	
	/**
	 * 资源归档总
	 * @param orderAssign
	 * @param info
	 */
	public void resArchive(ResAssignOrder orderAssign,ReturnInfoVO info);
	
	/**
	 * 资源归档总(不带事务)
	 * @param orderAssign
	 * @param info
	 */
	public void resArchiveNoTrans(ResAssignOrder orderAssign,ReturnInfoVO info);
	
	/**
	 * 资源回退
	 * @param orderAssign
	 * @param info
	 */
	public void resUndo(ResAssignOrder orderAssign,ReturnInfoVO info);
	
	/**
	 * 资源回退(不带事务)
	 * @param orderAssign
	 * @param info
	 */
	public void resUndoNoTrans(ResAssignOrder orderAssign,ReturnInfoVO info);

	/**
	 * 资源不归档的释放
	 * @param orderAssign
	 * @param info
	 */
	public void resReleaseForIOM(ResAssignOrder orderAssign,ReturnInfoVO info);
	
	/**
	 * 资源不归档的释放(不带事务)
	 * @param orderAssign
	 * @param info
	 */
	public void resReleaseForIOMNoTrans(ResAssignOrder orderAssign,ReturnInfoVO info);
	
	/**
	 * 记录业务需求
	 * @param reqAssign
	 * @param info
	 */
	public String recordResRequest(ResAssignOrder reqAssign, ReturnInfoVO info);
	
	/**
	 * 查询工单异常原因
	 * @param p_orderId
	 * @param p_info
	 * @return
	 */
	public Collection qryExceptionReason(String p_orderId,ReturnInfoVO p_info);
	
	/**
	 * 写入工单异常原因
	 * @param p_orderId
	 * @param p_reason
	 * @param p_resIds
	 * @param p_operator
	 * @param p_info
	 */
	public void writeExceptionReason(String p_orderId,String p_reason, String[]
	    p_resIds, String p_operator,ReturnInfoVO p_info);
	
	/**
	 * 验证电路部分电路是否经过占用,是否已用/预占
	 * @param p_assignId
	 * @param p_info
	 */
	public String[] chkAssignResIsValid(String p_assignId,ReturnInfoVO p_info);
	
	/**
	 * 获取资源能修改为的预占资源状态
	 * @param p_resId
	 * @param p_info
	 * @return
	 */
	public Collection getResStateCanMod(String p_resId,ReturnInfoVO p_info);
	
	/**
	 * 业务释放后，历史归档
	 * @param conn
	 * @param statement
	 * @param resultSet
	 * @param p_cutAssign
	 * @param p_orderId
	 * @param p_user
	 * @param p_allowUnAssign
	 * @param p_foreignLinks
	 * @param p_info
	 */
	public void releaseAssignToHis(Connection conn,PreparedStatement statement,ResultSet resultSet,
			VOCutAssignToHis p_cutAssign,String p_orderId,String p_user,boolean p_allowUnAssign,
			ArrayList[] p_foreignLinks,ReturnInfoVO p_info);
	
	/**
	 * 处理修改模式时所需要处理的设备端口释放问题
	 * @param p_resId
	 * @param p_operType
	 * @param p_assignType
	 * @param p_assignId
	 * @param p_info
	 */
	public void resReleaseForChgMod(String p_resId,String p_operType,
			String p_assignType,String p_assignId,ReturnInfoVO p_info);
	
	/**
	 * 比较新旧链路连接关系
	 * @param conn
	 * @param statement
	 * @param resultSet
	 * @param p_newAssignId
	 * @param p_oldAssignId
	 * @param p_info
	 * @return
	 */
	public ArrayList[] cmpNewOldResLink(Connection conn,PreparedStatement statement,
			ResultSet resultSet,String p_newAssignId, String p_oldAssignId, 
	        ReturnInfoVO p_info);
	
	/**
	 * 查询设备端口方向和设备端口方向简介
	 * @param p_resId
	 * @param p_info
	 * @return
	 */
	public String[] qryEqpDireInfo(String p_resId,ReturnInfoVO p_info);

	
	/**
	 * 插入资源变更记录表
	 * @param conn
	 * @param statement
	 * @param resultSet
	 * @param p_asnResChg
	 * @param p_info
	 * @return
	 */
	public String insAsnResChg(Connection conn,PreparedStatement statement,ResultSet resultSet,VOAsnResChg
			p_asnResChg,ReturnInfoVO p_info);
	/**
	 * 插入资源变更明细表
	 * @param conn
	 * @param statement
	 * @param resultSet
	 * @param p_asnResChgDetail
	 * @param p_info
	 */
	public void insAsnResChgDetail(Connection conn,PreparedStatement statement,ResultSet resultSet,VOAsnResChgDetail
			p_asnResChgDetail,ReturnInfoVO p_info);

	/**
	 * 根据链路Id得到当前维护状态
	 * @param conn
	 * @param statement
	 * @param resultSet
	 * @param p_linkId
	 * @param p_accessId
	 * @param p_areaCode
	 * @param p_operator
	 * @param p_info
	 */
	public String getMntStateByLinkId(Connection conn,PreparedStatement statement,
			ResultSet resultSet,String p_linkId,String p_accessId,
			String p_areaCode,String p_operator,ReturnInfoVO p_info);
	
	/**
	 * 根据资源返回结果进行处理
	 * @param p_resIds
	 * @param p_resType
	 * @param p_orderId
	 * @param p_result
	 * @param p_info
	 */
	public void resChgResult(String[] p_resIds,int p_resType,String p_orderId,
			String p_result,ReturnInfoVO p_info);
	
	/**
	 * 根据资源Id查询预占信息和变更状态
	 * @param p_resId
	 * @param p_info
	 * @return
	 */
	public VOqryResAssignRela qryResChgDetail(String p_resId,ReturnInfoVO p_info);
	
	/**
	 * 根据电路号码查询电路信息
	 * @param p_assignId
	 * @param p_resType
	 * @param p_info
	 * @return
	 */
	public VOAssignInfo qryAssignInfo(String p_assignId,int p_resType,ReturnInfoVO p_info);
	
	/**
	 * 由外回领得资源分配工单编号
	 * @param conn
	 * @param statement
	 * @param resultSet
	 * @param p_asnResChg
	 * @param p_resId
	 * @param p_info
	 * @return
	 */
	public String getOrderId(Connection conn,PreparedStatement statement,ResultSet resultSet,VOAsnResChg p_asnResChg,
			String p_resId,ReturnInfoVO p_info);
	/**
	 * 业务打散，判断该业务Id是否已经存在历史电路
	 * @param conn
	 * @param statement
	 * @param resultSet
	 * @param p_routeInfo
	 * @param p_assignId
	 * @param p_archiveId
	 * @param p_info
	 */
	public void ckIsShiftService(Connection conn,PreparedStatement statement,ResultSet resultSet,VOcreateRouteByEndLine
			p_routeInfo,String p_assignId,String p_archiveId,ReturnInfoVO p_info);
	
	/**
	 * 业务Id打散时，判断该业务Id下面是否已经被占用
	 * @param conn
	 * @param statement
	 * @param resultSet
	 * @param p_resId
	 * @param p_assignId
	 * @param p_info
	 */
	public void canAssignRes(Connection conn,PreparedStatement statement,ResultSet resultSet,String p_resId,
			String p_assignId,ReturnInfoVO p_info);
	
	/**
	 * 接入层端口分权限处理
	 * @param conn
	 * @param statement
	 * @param resultSet
	 * @param p_routeInfo
	 * @param p_assignId
	 * @param p_info
	 */
	public void updateAccessPort(Connection conn,PreparedStatement statement,ResultSet resultSet,VOcreateRouteByEndLine 
			p_routeInfo,String p_assignId,ReturnInfoVO p_info);
	
	/**
	 * 判断资源是否允许分配
	 * PMP项目 不需要判断是否已进行环方向变更
	 * @return
	 */
	public boolean canAssignOpr(ResAssignOrder resAssignOrder,ReturnInfoVO p_info);
	
	/**
	 * 复制老链路归档日志、橙色条
	 * @param conn
	 * @param statement
	 * @param resultSet
	 * @param p_srcAssignId
	 * @param p_destAssignId
	 * @param p_info
	 */
	public void copyArchiveLink(Connection conn,PreparedStatement statement,ResultSet resultSet,String p_srcAssignId,
			String p_destAssignId,ReturnInfoVO p_info);
	
	/**
	 * 查询跨域资源变更信息
	 * @param p_resId
	 * @param p_info
	 * @return
	 */
	public VOqryResAssignRela qryResForeignRela(String p_resId,ReturnInfoVO p_info);
	
	/**
	 * 查询切换节点上的关联资源
	 * @param p_policyResId
	 * @param p_resId
	 * @param p_info
	 * @return
	 */
	public VOqryResAssignRela[] qryResInCut(String p_policyResId,String p_resId,ReturnInfoVO p_info);
	
	/**
	 * 记录核心层外资源信息
	 * @param p_assignId
	 * @param p_exchLoc
	 * @param p_operator
	 * @param p_info
	 */
	public void writeExchInfo(String p_assignId, String p_exchLoc, String p_operator,
	        ReturnInfoVO p_info);

	
	/**
	 * 查询业务资源需求
	 * @param reqAssign
	 * @param info
	 * @return
	 */
	public String qryResRequest(ResAssignOrder reqAssign, ReturnInfoVO info);
	
	/**
	 * 按照接入点查询相关业务
	 * @param conn
	 * @param statement
	 * @param resultSet
	 * @param p_accessId
	 * @param info
	 * @return
	 */
	public String qryActionByAccessId(Connection conn,PreparedStatement statement,
			ResultSet resultSet,String p_accessId,ReturnInfoVO info);
	
    /**
     * 资源请求
     * @param conn
     * @param statement
     * @param resultSet
     * @param resAssignOrder
     * @param info
     * @return
     */
    public String initResAssignOrder(Connection conn,PreparedStatement statement,
    		ResultSet resultSet,ResAssignOrder resAssignOrder,ReturnInfoVO info);
    
    /**
     * 复制资源需求
     *
     * @param p_origResId
     * @param p_resId
     * @param p_areaCode
     * @param p_info
     */
    public void copyResRequest(String p_origResId,String p_resId,int p_areaCode,ReturnInfoVO p_info);
    
    /**
     * 删除资源需求
     *
     * @param p_resIds
     * @param p_info
     */
    public void delResRequest(String[] p_resIds,ReturnInfoVO p_info);
    
    /**
     * 根据接入点查归档信息
     * @param p_accessEquipId
     * @param p_accessPortId
     * @param p_info
     * @return
     */
    public VOqryResAssignRela qryAssignByAccessId(String p_accessEquipId,String p_accessPortId,
	        ReturnInfoVO p_info);
    
    /**
     * Takes a resource ID, the whole ResAssignOrder and the operating user together. The order
     * object itself is therefore input, not just its IDs. Returns a raw ArrayList whose element
     * type is set only by the implementation, so callers cast each element. As elsewhere in this
     * interface, the outcome is reported through p_info rather than a declared exception.
     */
    public ArrayList getMultiOrders(String resId,ResAssignOrder resAssignOrder,
	        String p_user, ReturnInfoVO p_info);
    
    /**
     * 通过扩展属性获取设备方向信息
     *
     * @param p_resType 资源类型
     * @param p_resId 资源Id
     * @param p_info 返回值
     * @return
     */
    public String[] getDireInfo(String p_resId,int p_resType,ReturnInfoVO p_info);
    
    /**
     * 獲取版本功能信息
     * @param conn
     * @param statement
     * @param resultSet
     * @param p_verId
     * @param p_functionId
     * @param p_info
     */
	public String getVerFunction(Connection conn,PreparedStatement statement,ResultSet resultSet,String
			p_verId,String p_functionId,ReturnInfoVO p_info);
	
	/**
	 * 针对支持动开点资源占用逻辑处理
	 * @param conn
	 * @param statement
	 * @param resultSet
	 * @param satParent
	 * @param p_fatherResId
	 * @param p_userId
	 * @param p_info void
	 */
	public void forOccupyTermPort(Connection conn,PreparedStatement statement,ResultSet resultSet,String satParent,
			String p_fatherResId,String p_userId,ReturnInfoVO p_info);
	
	/**
	 * 此函数用与具有动开的地市上根据预占资源ID，得到对应的衍生预占资源ID。
	 * @param conn
	 * @param statement
	 * @param satParent
	 * @param p_userId
	 * @param p_info
	 */
	public void releaseOccupyRes(Connection conn,PreparedStatement statement,String satParent,String p_userId,
			ReturnInfoVO p_info);
	
	/**
	 * 对支持动开的地市，执行连接本函數
	 * @param conn
	 * @param statement
	 * @param p_links
	 * @param p_type
	 * @param p_info void
	 */
	public void lineConnect(Connection conn,PreparedStatement statement,Collection p_links,
			int p_type,ReturnInfoVO p_info);
	
	/**
	 * 对支持动开的地市，执行断开本函數
	 * @param conn
	 * @param statement
	 * @param p_links
	 * @param p_type
	 * @param p_info void
	 */
	public void lineDisconnect(Connection conn,PreparedStatement statement,Collection p_links,
			int p_type,ReturnInfoVO p_info);
	
	/**
	 * 获取扩展属性信息
	 * @param conn
	 * @param statement
	 * @param resultSet
	 * @param p_fatherResId
	 * @param p_accesslinks
	 * @param p_userId
	 * @param p_info
	 * @return String
	 */
	public String insertResLinkForOccupy(Connection conn,PreparedStatement statement,ResultSet resultSet,
			String p_fatherResId,Collection p_accesslinks,String p_userId,ReturnInfoVO p_info);
	
	/**
	 * 获取电路预占信息
	 * @param p_assignId
	 * @param p_operType
	 * @param p_info
	 * @return String
	 */
	public String qryAssignPreOccupyInfo(String p_assignId, String p_operType,
	        ReturnInfoVO p_info);

	
	/**
	 * 根据电路ID号得到开局局站信息
	 * @param p_assignId
	 * @param p_info
	 * @return String
	 */
	public String qryStationByAssign(String p_assignId, ReturnInfoVO p_info);
	
	/**
	 * 根据局站得到局码头信息
	 * @param p_stationId
	 * @param p_info
	 * @return String
	 */
	public String qryCodeHeadByStation(String p_stationId, ReturnInfoVO p_info);
	
	/**
	 * 链路归档
	 * @param conn
	 * @param statement
	 * @param resultSet
	 * @param p_linkId
	 * @param p_assignId
	 * @param p_user
	 * @param p_archiveVO
	 * @param p_info void
	 */
	public void asnlinkArchive(Connection conn,PreparedStatement statement,ResultSet resultSet,
			String p_linkId,String p_assignId,String p_user,ArchiveVO p_archiveVO,ReturnInfoVO p_info);
	
	/**
	 * 取出预占的链路
	 * @param p_srvId
	 * @param p_info
	 */
	public String asnLinkInitForMod(String p_srvId,ReturnInfoVO p_info);
	
	/**
	 * 业务修改回退要把新的预占反预占掉
	 * @param p_archiveVO
	 * @param p_vo
	 * @param p_info void
	 */
	public void asnLinkUndo(ArchiveVO p_archiveVO,VOSrvInstance p_vo,ReturnInfoVO p_info);
	
	/**
	 * 根据接入点ID查询接入电路、OLT-PON和ONU
	 * @param p_anlId
	 * @param p_prodId
	 * @param p_info
	 * @return
	 */
	public VOqryResAssignRela qryResInfo30(String p_anlId,int p_prodId,ReturnInfoVO p_info);
	
	/**
	 * 根据接入层链路资源编号查询归档信息
	 * @param conn
	 * @param statement
	 * @param resultSet
	 * @param p_anlLinkId
	 * @param p_info
	 * @return
	 */
	public VOqryResAssignRela qryResInfoByLinkId(Connection conn,PreparedStatement statement,ResultSet resultSet,
			String p_anlLinkId,ReturnInfoVO p_info);
	
	
}
