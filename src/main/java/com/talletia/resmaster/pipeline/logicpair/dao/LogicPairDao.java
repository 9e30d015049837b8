package com.talletia.resmaster.pipeline.logicpair.dao;

import com.talletia.resmaster.pipeline.logicpair.exception.DaoException;
import com.talletia.resmaster.pipeline.logicpair.module.CblLogicCablePairVO;
import com.talletia.resmaster.pipeline.logicpair.module.OptLogicOptPairVO;
import com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.model.ResObjectModel;

import java.util.ArrayList;

/**
 * Data access for cable logic pairs and optical logic pairs. The methods that declare DaoException
 * report failure through it. The methods without a throws clause cannot throw any checked
 * exception, so callers get no DaoException from them.
 */
public interface LogicPairDao {
	
	/**
	 * 根基端子标识找到其所在的逻辑线对
	 * @param resTypeId
	 * @param termId
	 * @return
	 * @throws DaoException
	 */
	public CblLogicCablePairVO findCblLogicPairByTermId(int resTypeId,String termId) throws DaoException;
	
	/**
	 * 根据线对标识找到其对应的逻辑线对
	 * @param resTypeId
	 * @param pairId
	 * @return
	 * @throws DaoException
	 */
	public CblLogicCablePairVO findCblLogicPairByPairId(int resTypeId,String pairId) throws DaoException;
	
	
	/**
	 * 根据上层资源类型ID和上层资源标识得到下层资源标识
	 * @param resTypeId上层资源类型标识
	 * @param resId设备标识
	 * @return
	 * @throws DaoException
	 */
	public String[] getCblSubResIdByEqpId(int resTypeId, String resId) throws DaoException;
	
	
	/**
	 * 重建逻辑线对
	 * @param lgc
	 * @param tableSuffix
	 * @return
	 * @throws DaoException
	 */
	public CblLogicCablePairVO recreateCblLogicPair(
			CblLogicCablePairVO lgc, int tableSuffix) throws DaoException;
	
	/**
	 * 保存逻辑线对
	 * @param lgc
	 * @param tableSuffix
	 * @return
	 * @throws DaoException
	 */
	public CblLogicCablePairVO saveCblLogicPair(CblLogicCablePairVO lgc,
			int tableSuffix) throws DaoException;
			
	
	
	/**
	 * 通过线对标识得到逻辑线对信息
	 * @param pairId
	 * @param getAEnd
	 * @param getZEnd
	 * @return
	 * @throws DaoException
	 */
	public CblLogicCablePairVO getCblLogicPairByPairId(String pairId, boolean getAEnd,boolean getZEnd) throws DaoException;
	
	
	/**
	 * Looks up the cable logic pairs tied to a device, given its type id and id, returned as an
	 * array. getAEnd works like the flag of the same name on getCblLogicPairByPairId.
	 */
	public CblLogicCablePairVO[] getCblLogicPairByEqpId(int eqpTypeId,String eqpId, boolean getAEnd) throws DaoException;
	
	/**
	 * 通过指定的一个端子标识找到对应的逻辑线对
	 * @param resTypeId
	 * @param termId
	 * @return
	 * @throws DaoException
	 */
	public OptLogicOptPairVO findOptLogicPairByTermId(int resTypeId,String termId) throws DaoException;
	
	
	/**
	 * 通过指定的一个线纤对标识找到对应的逻辑线纤对
	 * @param resTypeId
	 * @param pairId
	 * @return
	 * @throws DaoException
	 */
	public OptLogicOptPairVO findOptLogicPairByPairId(int resTypeId,String pairId) throws DaoException;
	
	
	/**
	 * 根据上层资源类型ID和上层资源标识得到下层资源标识
	 * @param resTypeId上层资源类型标识
	 * @param resId设备标识
	 * @return
	 * @throws DaoException
	 */
	public String[] getOptSubResIdByEqpId(int resTypeId, String resId) throws DaoException;
	
	/**
	 * 根据逻辑线纤对重建逻辑线纤对
	 * @param lgc
	 * @param tableSuffix
	 * @return
	 * @throws DaoException
	 */
	public OptLogicOptPairVO recreateOptLogicPair(OptLogicOptPairVO lgc,
			int tableSuffix) throws DaoException;
	
	
	/**
	 * 保存逻辑线纤对
	 * @param lgc
	 * @param tableSuffix
	 * @return
	 * @throws DaoException
	 */
	public OptLogicOptPairVO saveOptLogicPair(OptLogicOptPairVO lgc, int tableSuffix)
	throws DaoException;
	
	/**
	 * 根据 线纤对ID 取光缆纤芯信息
	 * @param opt_pair_id String
	 * @param getSecondEnd boolean
	 * @return OptLogicOptPairVO
	 * @throws DaoException
	 */
	public OptLogicOptPairVO getOptLogicPairByPairId(String opt_pair_id, boolean getSecondEnd, boolean getFiberDetail)
	throws DaoException;
	
	/**
	 * Overloads the three-flag version with the same name. The two differ only in flag count, so a
	 * call with three boolean arguments always binds to the other method.
	 */
	public OptLogicOptPairVO getOptLogicPairByPairId(String opt_pair_id,
			boolean getDescription, boolean isFiberNo, boolean isPath) throws DaoException;
	
	/**
	 * 根据设备标识（机架、端子板等）获得光缆详细逻辑信息
	 * @param eqp_typeid ： 设备类型 标识
	 * @param eqpid ：设备标识
	 * @param getSecondEnd ： 是否取第二端点信息
	 * @return OptLogicOptPairVO ： 线纤对信息
	 * @throws DaoException
	 */
	public OptLogicOptPairVO[] getOptLogicPairByEqpId(int eqp_typeid, String eqpid, boolean getSecondEnd)
	throws DaoException;
	
	/**
	 * 根据设备标识（机架、端子板等）获得光缆详细逻辑信息
	 * @param eqp_typeid ： 设备类型 标识
	 * @param eqpid ：设备标识
	 * @return ArrayList 光缆纤芯标识列表
	 * @throws DaoException
	 */
	public ArrayList getOptLogicPairIDByEqpId(int eqp_typeid, String eqpid)
	throws DaoException;
	
	
	/**
	 * 根据设备标识（机架、端子板等）获得光缆详细逻辑信息
	 * @param eqp_typeid ： 设备类型 标识
	 * @param eqpid ：设备标识
	 * @return 光缆纤芯信息
	 * @throws DaoException
	 */
	public ArrayList getOptLogicPairResByEqpId(int eqp_typeid, String eqpid)
	throws DaoException;
	
	/**
	 * 根据 资源标识 取第一段（主干）光缆标识
	 * @param res_type ： 资源类型
	 * @param resid ：资源标识
	 * @return String[] 第一段（主干）光缆标识
	 * @throws DaoException
	 */
	public String[] getBeginCableByCableId(int res_type, String resid)
	throws DaoException;
	
	/**
	  * 根据资源ID获取父级资源信息
	  */
	public String[] getParentRes(int res_type, String resId);
	
	/**
	  * 根据资源ID获取资源号码
	  */
	public String getResNo(int res_type, String resId);
	
	/**
	  * 根据资源ID获取资源名称、号码
	  */
	public String[] getResNOName(int res_type, String resId);
	
	/**
	  * 根据资源TYPE获取资源类型描述
	  */
	public String getResTypeDesc(int res_type);
	
	/**
	  * 获取段所属的父级资源
	  */
	public String getSectSupRes(int sectType, String sectId);
	
	/**
	  * 根据接入获得线对
	  */
	public ArrayList getPairByAccess(ArrayList accessList, String pairId);
	
	/**
	  * 更新逻辑电缆线对上EQP
	  */
	public void updateCBLLogicPairEQP(String pairId, String eqpId);
	
	/**
	  * 根据NODE获得逻辑电缆线对
	  */
	public ArrayList getCblLogicPairIDsByEqpId(int resTypeId, String eqpId) throws DaoException;
	
	/**
	  * 根据CBL_LOGIC_PAIR获得接入
	  */
	public ArrayList getAccesByLogicPair(ArrayList logicList);
	
	/**
	  * 根据CBL_PAIR获得序号
	  */
	public int getPairIndexByPair(int resTypeId, String pairId);
	
	
	/**
	 * 更新对应光缆逻辑纤芯的NODE描述节点为空。
	 */
	public String updateOptLogPairNODescByEqpId(int resTypeId, String eqpId) throws DaoException;  
	
	
	/**
	 * 从指定的端子/端口对象获取其路由信息 
	 */
	public void RouteAnalyse(ResObjectModel resObject, ArrayList routes, String NextID, ArrayList SectionList);
}
