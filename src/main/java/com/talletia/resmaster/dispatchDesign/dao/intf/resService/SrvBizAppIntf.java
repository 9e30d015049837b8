/*
 * Covers business-application operations for resource dispatch: reading atom attributes and
 * business parameters, issuing dispatch and sub-dispatch sequence numbers, automatic assignment,
 * archiving and undoing instances, and releasing resources. Most calls are keyed by a pair of
 * strings, subSeq and disSeq, and take a ReturnInfoVO last. isAssignRes, assignPortIpToRoute and
 * checkHasConfig take none and hand back only a boolean.
 */
package com.talletia.resmaster.dispatchDesign.dao.intf.resService;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ArchiveVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.BizParam;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ResServiceVO;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOQryRouter;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtom;

import java.util.ArrayList;

/**
 * Lists returned here are raw ArrayLists, so the element type is set by the implementation, not
 * the compiler, and callers must cast each element.
 */
public abstract interface SrvBizAppIntf {
    // 查询原子服务属性
    public String qryAtomAttrXML(String atomId, String pubCustId, ReturnInfoVO callback);

    // 查询参数配置表
    public ArrayList qryBizParamBySrvId(String srvId, String callId, ReturnInfoVO callback);

    // 查询所有可控类型参数
    public ArrayList qryBizParamByStrategyId(String id, String srvId, ReturnInfoVO callback);

    // 自动分配
    public ResServiceVO[] getCfgBizParam(ResServiceVO[] arrSrvVOs, ReturnInfoVO callback);

    // 获取派单配置模式
    public String getSrvModeBySeq(String seq, ReturnInfoVO callback);

    // 获取派单序列号
    public String getDisSequence(ReturnInfoVO callback);

    // 获取是否原路调整单
    public boolean isCutOver(String seq, ReturnInfoVO callback);

    // 自动派单
    public boolean srvAutoAssign(ResServiceVO[] vos, ReturnInfoVO callback);

    // 获取子派单序列号
    public String getDisSubSequence(ReturnInfoVO callback);

    // 根据params提交表中获取确定性路由
    public ArrayList qryBizParamByGroupId(String groupId, String callId, ReturnInfoVO callback);

    /**
     * Takes its criteria as one VOQryRouter object rather than as separate string keys, and
     * returns a raw ArrayList.
     */
    public ArrayList qryRouterId(VOQryRouter router, ReturnInfoVO callback);

    // 根据DisSeqSubSeq获取路由id和名称
    public String[] qryRouteName(String subSeq, String disSeq, ReturnInfoVO callback);

    /**
     * Returns nothing, so whatever it finds can reach the caller only by changing the passed
     * ResServiceVO elements, the ReturnInfoVO, or stored data.
     */
    public void getAtomFuncList(ResServiceVO[] arrSrvVOs, ReturnInfoVO callback);

    /**
     * instArchive and instUndo share the subSeq, disSeq and prodId keys and both take an
     * ArchiveVO. Archiving also takes the BizParam array, while undo names a subInstId instead.
     */
    public void instArchive(String subSeq, String disSeq, String prodId, ArchiveVO archive,
            BizParam[] bizParams, ReturnInfoVO callback);

    public void instUndo(String subSeq, String disSeq, String prodId, String subInstId,
            ArchiveVO archive, ReturnInfoVO callback);

    // 释放资源的总页面和子页面
    public void circuitSummary(String subSeq, String disSeq, ReturnInfoVO callback);

    // 释放资源获取子订单ID
    public String getProdIdByResId(String subSeq, String disSeq, String resId,
            ReturnInfoVO callback);

    // 资源是否已经分配
    public boolean isAssignRes(String prodId);

    // 自动分配IP和端口
    public boolean assignPortIpToRoute(String subSeq, int ipPortType, String strategyIds[],
            int strategySeqType);

    // 获取局间串接单对应的资源信息
    public void getAsnLinkList(String subSeq, ArrayList alist, ReturnInfoVO callback);

    /**
     * Unlike getParamDataForResult and circuitSummary, needs only the subSeq and not the disSeq.
     */
    public String getOrderTypeBySeq(String subSeq, ReturnInfoVO callback);

    // 获取已选参数信息（表RES_ASSIGNED_INPUT_PARAM）
    public ArrayList getParamDataForResult(String subSeq, String disSeq, ReturnInfoVO callback);

    // 从表RES_ASSIGNED_INPUT_PARAM某条记录中获取字段ATOM_SRV_ID的值
    public VOSrvAtom getAtomSrvResult(String paramCode, String subSeq, ReturnInfoVO callback);

    // 电路所有权转换，配置成功后，将原路由排除在业务系统和业务拓扑数据库之外
    public void transferCircuitOwnership(String subSeq, ReturnInfoVO callback);

    /**
     * 
     * 释放资源时，判断步骤2中ACT_TYPE，如果正确则更新电路表中的电路速率导网管告警（RATE_FLAG）
     * 
     * @param subSeq
     * @param actType
     */
    public void modifyCircuitRateByActType(String subSeq, String actType, ReturnInfoVO callback);

    /**
     * 释放资源时，相应信息同步到虚拟主机和ADN
     * 
     * @param prodId
     * @param subSeq
     */
    public void prodSynchronization(String prodId, String subSeq, ReturnInfoVO callback);
    /*
     * 验证该订单下位置是否已经配置过资源
     */
    public boolean checkHasConfig(String subSeq);
}
