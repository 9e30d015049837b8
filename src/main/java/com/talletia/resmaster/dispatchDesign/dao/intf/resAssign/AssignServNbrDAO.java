package com.talletia.resmaster.dispatchDesign.dao.intf.resAssign;

import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AutoServNbrVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAssignInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VONbrAssign;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryAccount;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryAccountByNbr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryServNbr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOservNbrConditon;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;

/**
 * 业务号码资源等相关服务调用
 */
public interface AssignServNbrDAO {
	
	/**
	 * 查询业务号码类型
	 * @param info
	 * @return
	 */
	public Collection qryNbrClass(ReturnInfoVO info);

	/**
	 * 查询服务号码
	 * @param dataPaging
	 * @param servNbrCon
	 * @param returnInfo
	 * @return
	 */
	public VOqryServNbr qryServNbr(DataPaging dataPaging, 
			VOservNbrConditon servNbrCon,ReturnInfoVO returnInfo);
	
	/**
	 * 号码分配
	 * @param nbrAssigns
	 * @param returnInfo
	 * @return
	 */
	public Collection createServNbr(VONbrAssign[] nbrAssigns,ReturnInfoVO returnInfo);
	
	/**
	 * 回退号码资源
	 * @param resId
	 * @param operator
	 * @param isForce
	 * @param returnInfo
	 * @return
	 */
	public ReturnInfoVO delServNbr(String resId,String operator,boolean isForce,
			ReturnInfoVO returnInfo);
	
	/**
	 * IP地址业务号码关联关系
	 * @param servNbrs
	 * @param ipAddrs
	 * @param operators
	 * @param remarks
	 * @param flag
	 * @param areaCode
	 * @param flag2
	 * @param returnInfo
	 * @return
	 */
	public Collection createIPRela(String[] servNbrs, String[] ipAddrs, 
			String[] operators, String[] remarks, String flag,
			String areaCode,int flag2,ReturnInfoVO returnInfo);
	
	/**
	 * 删除IP地址业务号码关联关系
	 * @param queryVO
	 * @param returnInfo
	 * @return
	 */
	public ReturnInfoVO delIPRela(QueryVO queryVO,ReturnInfoVO returnInfo);
	
	/**
	 * 查询虚链接码或者URL
	 * @param nbr
	 * @param areaCode
	 * @param nbrType
	 * @param returnInfo
	 * @return
	 */
	public Collection qryDomainName(String nbr,String areaCode,
			int nbrType,ReturnInfoVO returnInfo);
	
	/**
	 * 备份局码物理接入点信息
	 * @param conn
	 * @param statement
	 * @param p_codeId
	 * @param p_operator
	 * @param p_info
	 */
	public boolean backUpCodePhs(Connection conn,PreparedStatement statement,String p_codeId,String p_operator,
			ReturnInfoVO p_info);
	
	/**
	 * 查询账号和邮箱
	 * @param p_nbr
	 * @param p_nbrType
	 * @param p_info
	 * @return
	 */
	public VOqryAccount qryAccount(String p_nbr,int p_nbrType,ReturnInfoVO p_info);
	
	/**
	 * 新增账号、邮箱
	 * @param p_loginName
	 * @param p_password
	 * @param p_email
	 * @param p_areCode
	 * @param p_remark
	 * @param p_cuser
	 * @param p_occupy
	 * @param p_info
	 * @return
	 */
	public VOqryAccountByNbr createAccount(String p_loginName,String p_password,String p_email,
			String p_areCode,String p_remark,String p_cuser,int p_occupy,ReturnInfoVO p_info);
	
	/**
	 * 删除服务资源域名服务器邮箱号码
	 * @param p_email
	 * @param p_nbrType
	 * @param p_info
	 * @return
	 */
	public ReturnInfoVO delAccountMail(String p_email,int p_nbrType,ReturnInfoVO p_info);
	
	/**
	 * 查询账号和邮箱
	 * @param p_areaCode
	 * @param p_nbr
	 * @param p_nbrType
	 * @return
	 */
	public Collection qryAccountByNbr(String p_areaCode,String p_nbr,
			int p_nbrType,ReturnInfoVO p_info);
	
	/**
	 * 自动分配号码资源
	 * @param p_servNbr
	 * @param p_info
	 */
	public String autoAssignServNbr(AutoServNbrVO p_servNbr,ReturnInfoVO p_info);
	
	/**
	 * 不分配号码需要配置号码关系
	 * @param p_areaCode
	 * @param p_prodInstId
	 * @param p_resId
	 * @param p_cuser
	 * @param p_info void
	 */
	public void createNbrRela(String p_areaCode,String p_prodInstId,String p_resId,
			String p_cuser,ReturnInfoVO p_info);
	
	/**
	 * 查询所有的号码类型
	 * @param p_info
	 * @return
	 */
	public Collection qryNbrType(ReturnInfoVO p_info);

	/**
	 * Finds circuit information through a code ID within an area code, instead of through a
	 * circuit ID as AssignPubDAO.qryAssignInfo does. p_codeType is a bare int, and its accepted
	 * values are defined only by the implementation. The caller must check p_info before using the
	 * returned VOAssignInfo.
	 */
	public VOAssignInfo qryAssignInfoByCodeId(String p_areaCode,String p_hcodeId,int p_codeType,ReturnInfoVO p_info);
	
	/**
	 * 记录业务号码预占
	 * @param conn
	 * @param statement
	 * @param resultSet
	 * @param p_prodInstId
	 * @param p_operator
	 * @param p_info
	 */
	public void nbrDeposit(Connection conn,PreparedStatement statement,ResultSet resultSet,String p_prodInstId,String 
			p_operator,ReturnInfoVO p_info);
	
	/**
	 * 查询物理号码资源
	 * @param p_orderInd
	 * @param p_queryCon
	 * @param p_info
	 * @return
	 */
	public VOqryServNbr qryPhyNbr(DataPaging p_orderInd,VOservNbrConditon 
			p_queryCon,ReturnInfoVO p_info);
	
	/**
	 * 查询IP地址与子网关系
	 * @param queryVo
	 * @param returnInfo
	 * @return
	 */
    public Collection queryIpAddrSubnet(QueryVO queryVo,
            ReturnInfoVO returnInfo);
    
    /**
     * 增加用于增加 域名 查询功能
     * @param queryVo
     * @param returnInfo
     * @return
     */
    public Collection queryIpAddrSubnetPlus(QueryVO queryVo,
            ReturnInfoVO returnInfo);
    
    /**
     * 新增局码初始化信息
     * @param p_resId
     * @param p_info void
     */
	public void codeResInit(String p_resId,ReturnInfoVO p_info);
	
	/**
	 * Takes a whole ResAssignOrder, where codeResInit takes only a resource ID. codeResInitVO has
	 * exactly the same parameter list, so the two differ only by name and implementation. Pick
	 * between them by checking which one the callers expect.
	 */
	public void codeResObjInit(ResAssignOrder resAssignOrder,ReturnInfoVO p_info);
	
	/**
	 * 删除局码物理地点关联
	 * @param conn
	 * @param statement
	 * @param resultSet
	 * @param p_codeID
	 * @param p_zylx
	 * @param p_info
	 */
	public void phsCodeDelRela(Connection conn,PreparedStatement statement,ResultSet resultSet,String p_codeID,
			String p_zylx,ReturnInfoVO p_info);
	
	/**
	 * 修改局码物理地点关联
	 * @param conn
	 * @param statement
	 * @param resultSet
	 * @param p_hcodeId
	 * @param p_resId
	 * @param p_operType
	 * @param p_info
	 */
	public void modPhsCodeRelaState(Connection conn,PreparedStatement statement,ResultSet resultSet,String p_hcodeId,
			String p_resId,String p_operType,ReturnInfoVO p_info);
	
	/**
	 * 重新分配串起物理局码接入点
	 * @param conn
	 * @param p_routeInfo
	 * @param p_info
	 */
	public VOcreateRouteByEndLine[] qryCodePHSRela(Connection conn,VOcreateRouteByEndLine p_routeInfo,ReturnInfoVO p_info);
	
	/**
	 * 由电路主键查询相关的设备信息，包括与之相关的服务资源信息，本函数主要给配置检查服务使用。
	 * @param p_assignId
	 * @param p_areaCode
	 * @param p_info
	 * @return
	 */
	public Collection getVOEquipInfoByAssignId(String p_assignId,String p_areaCode,ReturnInfoVO p_info);
	
	/**
	 * 由电路IP地址，得到网关地址，被页面调用
	 * @param p_ipAddr
	 * @return
	 */
	public String getGateWayIp(String p_ipAddr);
	
	/**
	 * 根据接入电路ID，得到相关IP地址与子网等信息
	 * @param p_resId
	 * @param p_info
	 * @return
	 */
	public Collection queryIpAddrSubnetInfoByResId(String p_resId,ReturnInfoVO p_info);
	
	/**
	 * 查询物理接入点逻辑删除标志
	 * @param conn
	 * @param statement
	 * @param resultSet
	 * @param p_codeId
	 * @param p_phsFlag
	 * @param p_info
	 * @return
	 */
	public String qryPhsLogicFlag(Connection conn,PreparedStatement statement,ResultSet resultSet,String p_codeId,String
			p_phsFlag,ReturnInfoVO p_info);
	
	/**
	 * 物理接入点逻辑删除
	 * @param conn
	 * @param statement
	 * @param resultSet
	 * @param p_codeId
	 * @param p_operator
	 * @param p_info
	 */
	public void phsLogicDel(Connection conn,PreparedStatement statement,ResultSet resultSet,String p_codeId,String
			p_operator,ReturnInfoVO p_info);
	
	/**
	 * 根据电路查询物理号码资源
	 * @param p_orderInd
	 * @param p_areaCode
	 * @param p_info
	 * @return
	 */
	public VOqryServNbr qryPhyNbrByAssign(DataPaging p_orderInd,String p_areaCode,ReturnInfoVO p_info);
	
	/**
	 * ip地址归档和回退接口
	 * @param ipType 1 归档 2 回退
	 * @param ipAddr
	 * @param assignId
	 * @param assignType
	 * @param isDel
	 */
	public ReturnInfoVO archiveIP(int ipType,String ipAddr,String assignId,int assignType,boolean isDel);
	
	/**
	 * 根据psnm号码查询子网主线段信息，电路类别
	 * @param p_psnm
	 * @param p_paging
	 * @param p_returnInfo
	 * @return
	 */
	public Collection qryPsnm(String p_psnm,DataPaging p_paging,ReturnInfoVO p_returnInfo);
	
	/**
	 * 根据iccid子网主线段号码查询子网信息，电路类别
	 * @param p_iccid
	 * @param p_paging
	 * @param p_returnInfo
	 * @return
	 */
	public Collection qryIccid(String p_iccid,DataPaging p_paging,ReturnInfoVO p_returnInfo);


	/**
	 *  子网主线段信息保存预占状态
	 * @param p_psnm
	 * @param prodInstId
	 * @param isDel
	 * @param p_returnInfo
	 */
	public void preOccupyPsnm(String p_psnm,String prodInstId,boolean isDel,ReturnInfoVO p_returnInfo);

	/**
	 *  子网主线段信息保存预占状态
	 * @param p_iccid
	 * @param prodInstId
	 * @param isDel
	 * @param p_returnInfo
	 */
	public void preOccupyIccid(String p_iccid,String prodInstId,boolean isDel,ReturnInfoVO p_returnInfo);

	/**
	 * Query counterpart of preOccupyPsnm for the same p_psnm value. occupiedType is a bare int
	 * whose meaning is left to the implementation. The result comes back as a ResVO, with status
	 * in p_returnInfo.
	 */
	public ResVO qryPreOccupiedPsnm(String p_psnm,int occupiedType,ReturnInfoVO p_returnInfo);

	/**
	 * Query counterpart of preOccupyIccid for the same p_iccid value. It has the same shape as
	 * qryPreOccupiedPsnm, so any change to the occupiedType values should be kept in step across
	 * both.
	 */
	public ResVO qryPreOccupiedIccid(String p_iccid,int occupiedType,ReturnInfoVO p_returnInfo);

	// 按资源分配单对象初始化局码资源
	public void codeResInitVO(ResAssignOrder resAssignOrder,ReturnInfoVO p_info);


	/**
	 * 根据局码查询对应地市的协议码
	 * @param p_hCodeId
	 * @param p_areaCode
	 * @param p_info
	 * @return
	 */
	public  String qryCodeIdByNoType(String p_hCodeId, String p_areaCode, ReturnInfoVO p_info);

	/**
	 * Takes the same AutoServNbrVO type as autoAssignServNbr, so one request type drives both
	 * number and IP auto-assignment. The result is a plain String, not a structured VO, and
	 * failure is reported through info.
	 */
	public String autoAssignIp(AutoServNbrVO autoServNbr, ReturnInfoVO info);

	/**
	 * Keyed by circuit ID, unlike queryIpAddrSubnetInfoByResId, which is keyed by resource ID.
	 * Returns a raw Collection whose element type is set only by the implementation.
	 */
	public Collection getPortLinkIpInfo(String assignId, ReturnInfoVO info);
	
	/**
	 * 自动分配30产品h号码资源
	 * @param resAssignOrder
	 * @param p_info void
	 */
	public void autoAssignServNbr30(ResAssignOrder resAssignOrder,ReturnInfoVO p_info);
}
