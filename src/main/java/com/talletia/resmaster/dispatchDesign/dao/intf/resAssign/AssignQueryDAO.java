package com.talletia.resmaster.dispatchDesign.dao.intf.resAssign;

import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOResRequest;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryCodeByDev;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;

import java.util.Collection;

/**
 * 资源分配查询接口
 */
public interface AssignQueryDAO {
	/**
	 * 多种方式查询电路信息
	 * @param p_queryVo
	 * @param p_dataPaging
	 * @param p_info
	 * @return
	 */
	public Collection queryAssignInfo(QueryVO p_queryVo,
			DataPaging p_dataPaging,ReturnInfoVO p_info);
	
	/**
	 * 根據路由ID或者電路號查詢路由
	 * @param p_assignId
	 * @param p_info
	 * @return
	 */
	public VOResRequest queryAssignInfoById(String p_assignId,ReturnInfoVO p_info);
	
	/**
	 * 根据条件查询局码资源
	 * @param p_queryVo
	 * @param p_dataPaging
	 * @param p_info
	 * @return
	 */
	public Collection queryCodeRes(QueryVO p_queryVo,
			DataPaging p_dataPaging,ReturnInfoVO p_info);
	
	/**
	 * 根据局码查询路由
	 * @param p_queryVo
	 * @param p_dataPaging
	 * @param p_info
	 * @return
	 */
	public Collection qryCodeRoute(QueryVO p_queryVo,
			DataPaging p_dataPaging,ReturnInfoVO p_info);
	
	/**
	 * 查询指定资源是否存在孤点
	 * @param p_resType
	 * @param p_resId
	 * @param p_info
	 * @return is_alone = '0'：正常，= 1 表示孤点， = 2表示端头端尾没有两边 
	 * = -1表示查询结果有异常
	 */
	public ResVO staticIntegrity(String p_resType,String p_resId,ReturnInfoVO p_info);
	
	/**
	 * 查询地市下面的用户路由
	 * @param p_queryVo
	 * @param p_dataPaging
	 * @param p_info
	 * @return
	 */
	public Collection qryAssignRes(QueryVO p_queryVo,
            DataPaging p_dataPaging, ReturnInfoVO p_info);
	
	/**
	 * 查询接口种类信息
	 * @param p_info
	 * @return
	 */
	public Collection qryIntfKind(ReturnInfoVO p_info);
	
	/**
	 * 查询接口操作
	 * @param p_kindId
	 * @param p_info
	 * @return
	 */
	public Collection qryIntf(String p_kindId,ReturnInfoVO p_info);
	
	/**
	 * 查询接口调用日志记录
	 * @param p_intfId
	 * @param p_intfName
	 * @param p_startTime
	 * @param p_stopTime
	 * @param p_info
	 * @return
	 */
	public Collection qryIntfExecInfo(String p_intfId,String
			p_intfName,String p_startTime,String p_stopTime,ReturnInfoVO p_info);
	
	/**
	 * 查询地市信息
	 * @param p_areaCode
	 * @param p_info
	 * @return
	 */
	public Collection qryAreaList(String p_areaCode,ReturnInfoVO p_info);
	
	/**
	 * 判断设备是否存在孤点
	 * @param p_devId
	 * @param p_areaCode
	 * @param p_info
	 * @return
	 */
	public Collection statisticIntegrityByDev(String p_devId,String p_areaCode,ReturnInfoVO p_info);
	
	/**
	 * 判断区域下面的孤点
	 * @param p_areaId
	 * @param p_prodId
	 * @param p_info
	 * @return
	 */
	public Collection statisticIntegerityByRegionCode(String p_areaId,String p_prodId,ReturnInfoVO p_info);
	
	/**
	 * 根据局站获取局码头
	 * @param p_devId
	 * @param p_resTypeId
	 * @param p_info
	 * @return
	 */
	public Collection qryCodeHead(String p_devId,int p_resTypeId,ReturnInfoVO p_info);

	/**
	 * 动环改造查询局忙头路由
	 * @param queryVo
	 * @param dataPaging
	 * @param p_info
	 * @return
	 */
	public Collection qryCodeRouteByStation(QueryVO queryVo,
			DataPaging dataPaging, ReturnInfoVO p_info);
	
	/**
	 * 查询到条件。
	 * @param p_devId
	 * @param p_info
	 * @return
	 */
	public VOqryCodeByDev[] statisticCodeByStation(String p_devId,ReturnInfoVO p_info);
	
	/**
	 * 根据电路ID获取对应的业务id
	 * @param p_assignId
	 * @param p_areaCode
	 * @param p_info
	 * @return
	 */
	public String qryInstByProd(String p_assignId, String p_areaCode,
	        ReturnInfoVO p_info);
	
	/**
	 * 获取公共资源类型
	 * @return
	 */
	public Collection qryPubResType(ReturnInfoVO p_info);
	
	/**
	 * 查询没有机架的设备
	 * @param p_queryVo
	 * @param dataPaging
	 * @param returnInfo
	 * @return
	 */
    public Collection queryEquipInfo(QueryVO p_queryVo, DataPaging dataPaging,
            ReturnInfoVO returnInfo);
    
    /**
     * 链路资源查询
     * @param p_query
     * @param dataPaging
     * @param returnInfo
     * @return
     */
    public Collection queryResInfo(QueryVO p_query, DataPaging dataPaging,
            ReturnInfoVO returnInfo);
    
    /**
     * 查询接入点历史信息
     * @param p_queryVO
     * @param p_dataPaging
     * @param p_info
     * @return
     */
    public Collection queryAccessHisInfo(QueryVO p_queryVO,
            DataPaging p_dataPaging, ReturnInfoVO p_info);
    
    /**
     * 查询电路资源关系
     * @param p_vo
     * @param p_info
     * @return
     */
    public VOqryResAssignRela queryHisAssignRela(QueryVO p_vo, ReturnInfoVO p_info);
    
    /**
     * 查询局码资源信息
     * @param queryVo
     * @param dataPaging
     * @param returnInfo
     * @return
     */
    public Collection queryCodeResDeposit(QueryVO queryVo, DataPaging dataPaging,
    		ReturnInfoVO returnInfo);
    
    /**
     * 修改局码可释放时间
     * @param resIds
     * @param modTime
     * @return
     */
    public ReturnInfoVO modifyCodeResDepositTime(String[] resIds, String modTime);
    
    /**
     * 查询IP地址信息
     *
     * @param queryVo
     * @param dataPaging
     * @param returnInfo
     * @return
     */
    public Collection queryIpAddrInfo(QueryVO queryVo, DataPaging dataPaging,
    		ReturnInfoVO returnInfo);
    
    /**
     * 获取局站关联的PHS接入点os局码头
     * @param p_stationId
     * @param p_info void
     */
	public String cdsPHSQuery(String p_stationId,ReturnInfoVO p_info);
	
	/**
	 * 根据地市查询服务域
	 * @param p_areaCode
	 * @param p_resType
	 * @param p_returnInfo
	 * @return
	 */
	public Collection qryServiceRegionId(String p_areaCode,String p_resType,ReturnInfoVO p_returnInfo);
	
	/**
	 * 根据域ID找到对应的域名
	 * @param p_regionId
	 * @param p_returnInfo
	 * @return
	 */
	public String qryServiceRegionByRegionId(String p_regionId, ReturnInfoVO p_returnInfo);
	
    /**
     * 查询地市编码
     */
	public Collection qryAreaCode();
}
