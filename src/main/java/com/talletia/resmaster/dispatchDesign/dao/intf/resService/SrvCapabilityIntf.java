/*
 * Performs route calculation and equipment port occupancy calculation. Both route methods return a
 * String and declare throws Exception, so callers must catch or rethrow it. calDataEqpPort returns
 * an int and declares no exception.
 */
package com.talletia.resmaster.dispatchDesign.dao.intf.resService;

public abstract interface SrvCapabilityIntf {
    // 路由计算算法
    public String transRouteCalc(String srcCenterId, String srcSiteId, String destSiteId,
            String strRouteId, int iAlgorithm) throws Exception;

    // 备份 CT 路由计算
    public String optRouteCalc(int iAlgorithm, String strDisSeq, int iRouteId, String strPriId,
            int iSecId, int iVC12Num, int iVC3Num) throws Exception;

    // 传输设备端口资源占用计算
    public int calDataEqpPort(String strEqpId, int iPortSpec, int iIfCombine, int iUseCurRate,
            int iRouteId);

}
