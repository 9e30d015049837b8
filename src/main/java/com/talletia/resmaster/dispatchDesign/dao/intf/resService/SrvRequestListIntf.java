/*
 * Records and reads work orders, reserved resources, business parameters, customer details,
 * instance groups and URL info for dispatch requests. Six methods take no ReturnInfoVO and so give
 * their caller none to read: qrySrvWorkOrderList, updateWkOrderState, qryReserveRes,
 * qryBizParamBySeq, qryReserveIpRes and qryReserveResBySeq. The rest take one last.
 */
package com.talletia.resmaster.dispatchDesign.dao.intf.resService;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.BizParam;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.PubCustVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ResServiceVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.UrlInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.ordervo.ReserveResVO;
import com.talletia.resmaster.dispatchDesign.resService.ordervo.SrvWorkOrder;

import java.util.ArrayList;
import java.util.List;

public abstract interface SrvRequestListIntf {
    public void recordOrders(ResServiceVO arrSrvVOs, ReturnInfoVO returnInfo);

    public List qrySrvWorkOrderList(SrvWorkOrder vo);

    public ResServiceVO[] qryResSrvVOByWkOrderId(String[] disSeq, ReturnInfoVO callback);

    public void addReservRes(ReserveResVO arrResVO[], ReturnInfoVO callback);

    public boolean chkIsSchemeDesign(String disSeq, ReturnInfoVO callback);

    public ArrayList qryReserveResByInstId(String wkOrderId, ReturnInfoVO callback);

    public void qryResInfo(ReserveResVO ResVO, ReturnInfoVO callback);

    /**
     * Applies an int state and a resHint to an array of reserved resources. modReservResByInstId
     * takes the same state and hint but selects by a subInstId string instead.
     */
    public void modReservRes(ReserveResVO arrResVO[], int state, String resHint,
            ReturnInfoVO callback);

    public void modReservResByInstId(String subInstId, int state, String resHint,
            ReturnInfoVO callback);

    /**
     * Takes the work order id as an int, while qryBizParamByWkOrderId and qryReserveResByInstId
     * take a wkOrderId as a String, so callers holding the text form must convert it first.
     */
    public boolean updateWkOrderState(int wkOrderId, int iWkOrderState, String strWkOrderTitle);

    public ArrayList qrySchemOrder(SrvWorkOrder vo, ReturnInfoVO returnInfo);

    public List qryReserveRes(String seq, int iRessvT);

    // prodinstxml(String sn) ==> BizParam[]
    public BizParam[] qryBizParamByWkOrderId(String wkOrderId, ReturnInfoVO returnInfo);

    public BizParam[] qryBizParamBySeq(String sn);

    public void recordCustInfo(PubCustVO vo, ReturnInfoVO returnInfo);

    // 创建服务实例组(groupService类型)
    public void createInstanceGroup(String disSeq, String MultiSrvId, ReturnInfoVO returnInfo);

    // 获取实例化组下的所有子业务指针
    public ResServiceVO[] qrySrvInstanceInGroup(String instIds[], ReturnInfoVO returnInfo);

    public UrlInfoVO[] qryUrlInfo(String srvId[], String subSeq[], ReturnInfoVO returnInfo);

    public UrlInfoVO[] getInstByDisSeqSrvId(UrlInfoVO[] arrUrl, ReturnInfoVO returnInfo);

    public List qryReserveIpRes(String disSeq);

    public List qryReserveResBySeq(String disSeq);
}
