/*
 * Manages load-sharing strategies and strategy compositions, and looks them up by atom service,
 * product spec or dispatch sequence. Strategies travel as VOSrvStrategy and compositions as
 * VOSrvStrategyGroup. Deleting either takes just a String id.
 */
package com.talletia.resmaster.dispatchDesign.dao.intf.resService;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ServiceAttr;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvStrategy;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvStrategyGroup;

import java.util.ArrayList;
import java.util.Collection;

public abstract interface SrvStrategyIntf {
    // 负荷分担策略
    public Collection getStrategys(String id, ReturnInfoVO callback);

    // 从产品定义规格中找出负荷分担策略
    public Collection getStrategysFromProd(String specId, ReturnInfoVO callback);

    /**
     * getStrategyGroup:(根据原子服务ID查找负荷分担策略组).
     */
    public Collection getStrategyGroup(String id, ReturnInfoVO callback);

    /**
     * getSrvDefaultStrategy, getMaxScheme, getSrvStrategy and getSrvAttr share the parameters
     * (ServiceAttr, seq, ReturnInfoVO) and return void, so their results can reach the caller only
     * through the passed ServiceAttr, the ReturnInfoVO, or stored data.
     */
    public void getSrvDefaultStrategy(ServiceAttr service, String seq, ReturnInfoVO returnInfo);

    public void getMaxScheme(ServiceAttr service, String seq, ReturnInfoVO returnInfo);

    public void getSrvStrategy(ServiceAttr service, String seq, ReturnInfoVO returnInfo);

    public void addStrategy(VOSrvStrategy vo, ReturnInfoVO callback);

    public void modStrategy(VOSrvStrategy vo, ReturnInfoVO callback);

    public void delStrategy(String id, ReturnInfoVO callback);

    public void addStrategyCompose(VOSrvStrategyGroup vo, ReturnInfoVO callback);

    public void delStrategyCompose(String id, ReturnInfoVO callback);

    public VOSrvStrategy getStrategyByDisSeq(String seq, ReturnInfoVO callback);

    public void getSrvAttr(ServiceAttr service, String seq, ReturnInfoVO returnInfo);

    public void modStrategyCompose(VOSrvStrategyGroup vo, ReturnInfoVO callback);

    public String releaseStrategyCatalog(ReturnInfoVO returnInfo);

	/**
	 * Takes a group id and an ipPortName string and returns a raw ArrayList, unlike the other list
	 * lookups here, which return Collection.
	 */
	public ArrayList qryAtomSrvInGroup(String groupId, String ipPortName, ReturnInfoVO returnInfo);

}
