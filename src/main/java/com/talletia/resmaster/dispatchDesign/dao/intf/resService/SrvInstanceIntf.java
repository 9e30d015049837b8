/*
 * Records, queries, archives and deletes service instances and their parameter results, keyed
 * mostly by a sub-sequence, a product instance id and a primary service id. Many lookups return a
 * String, and lists come back as raw Collections. Every method but archiveBusiCircuit takes a
 * ReturnInfoVO last; archiveBusiCircuit returns one instead.
 */
package com.talletia.resmaster.dispatchDesign.dao.intf.resService;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.PageInitVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ResServiceVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ServiceAttr;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.SysParam;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtom;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvInstance;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;

public abstract interface SrvInstanceIntf {
    /**
     * recordSrvResult:(将原子服务的实例化结果写入到表SRV_INSTANCE_PARAM中).
     */
    public void recordSrvResult(String subSeq, String priSrvId, String paraClass, String paramId,
            String value, ReturnInfoVO returnInfo);

    /**
     * Returns nothing, so any instance data found can reach the caller only through the
     * ServiceAttr, the ReturnInfoVO, or stored data.
     */
    public void qryInstByServiceAttr(ServiceAttr vo, ReturnInfoVO returnInfo);

    public String getSrvInstXML(String prodId, ReturnInfoVO callback);

    public Collection getReturnXML(String nodes[], String values[], ReturnInfoVO callback);

    public void archiveByAtom(VOSrvAtom vo, ResServiceVO arrSrvVOs, ReturnInfoVO callback);

    public Collection getInstByDisSeq(String subSeq, ReturnInfoVO callback);

    public void recordGroupAttr(VOSrvInstance vo, ReturnInfoVO callback);

    public void delInst(String seq, String st, ReturnInfoVO callback);

    public void delSrvInst(String subSeq, String prodInstId, ReturnInfoVO callback);

    public void writeProdeInstId(String subSeq, String prodInstId, ReturnInfoVO callback);

    public String qryAllInstByDisSeq(String subSeq, ReturnInfoVO callback);

    public String qryAllInstByProdInst(String seq, ReturnInfoVO callback);

    public String qrySrvInstByDisSeq(String subSeq, String priSrvId, ReturnInfoVO callback);

    public String qrySrvInstByProdInst(String seq, String priSrvId, ReturnInfoVO callback);

    public Collection getAtomSrvBySeq(String seq, ReturnInfoVO callback);

    public void recordSrvResultSubSeq(String subSeq, String priSrvId, String disSeq,
            String atomSrvId, String prodName, String attrId[], String value[], String state,
            String resHint, ReturnInfoVO callback);

    /**
     * Has exactly the same parameter list as recordSrvResult, so callers tell the two apart only
     * by name.
     */
    public void recordSrvResultNoTrans(String subSeq, String priSrvId, String paraClass,
            String paramId, String value, ReturnInfoVO returnInfo);

    public String actTypeConvert(String actType, int iPartnet, ReturnInfoVO returnInfo);

    public void addSrvInstance(ResServiceVO[] arrSrvVOs, String priSrvId, String subSeq,
            String prodInstId, ReturnInfoVO returnInfo);

    public void modSrvInstance(ResServiceVO[] arrSrvVOs, String priSrvId, String wkOrderId,
            String prodInstId, String wkOrderTitle, String step, String actType,
            ReturnInfoVO returnInfo);

    public void createInstance(VOSrvInstance vo, String priSrvId, String instId,
            ReturnInfoVO returnInfo);

    public PageInitVO getInstanceInitInfo(String instId, ReturnInfoVO returnInfo);

    public void writeWkOrderIdToInst(String[] CktStrings, String batchNos[], ReturnInfoVO returnInfo);

    /**
     * This overload and writeSrvInstanceForEJB accept identical arguments. The other
     * writeSrvInstance overload is picked instead whenever a Connection, PreparedStatement and
     * ResultSet are passed.
     */
    public void writeSrvInstance(VOSrvInstance[] arrInst, ReturnInfoVO returnInfo);
    
    public void writeSrvInstanceForEJB(VOSrvInstance[] arrInst, ReturnInfoVO returnInfo);
    
    /**
     * Returns a ReturnInfoVO instead of receiving one. It takes the same int iPartnet that
     * actTypeConvert takes, plus a boolean isCktType.
     */
    public ReturnInfoVO archiveBusiCircuit(String subSeq, int iPartnet, boolean isCktType);
    

    // 创建原电路实例(groupId类型)
    public String createOldInstance(String FromCCId, String subSeq, ReturnInfoVO returnInfo);

    public String getSrvIdByResTypeId(String srvTypeId, ReturnInfoVO returnInfo);

    /**
     * Receives the caller's JDBC Connection and PreparedStatement, so the work runs on a
     * connection the caller already holds rather than on one it opens.
     */
    public void clearInstance(Connection dbconn, PreparedStatement prep, String subSeq,
            ReturnInfoVO returnInfo);

    /**
     * JDBC overload of writeSrvInstance. Besides the caller's Connection and PreparedStatement, it
     * takes a ResultSet together with the service, dispatch, product-instance and step keys.
     */
    public void writeSrvInstance(Connection dbconn, PreparedStatement prep, ResultSet rs,
            String priSrvId, String disSeq, String prodInstId, String step,
            ReturnInfoVO returnInfo);

    // 修改同一电路下多路由负荷分担策略ID
    public void modSrvStategy(VOSrvInstance vo, ReturnInfoVO returnInfo);
    public String qryInstByWkOrder(String prodInstId, String priSrvId, String subSeq, ReturnInfoVO returnInfo);
    
    // 根据选定参数生成原始业务快照
    public String createOriginalInstance(SysParam oldParam,ReturnInfoVO returnInfo);
    //根据路由id获得prod编号
    public String getInstIdByRouteId(String priSrvId, String routeId, ReturnInfoVO returnInfo);
    
    /**
     * Looks up by a whole VOSrvInstance rather than a single sequence string, and returns a
     * String.
     */
    public String qryInstBySeq(VOSrvInstance vo, ReturnInfoVO returnInfo);
}
