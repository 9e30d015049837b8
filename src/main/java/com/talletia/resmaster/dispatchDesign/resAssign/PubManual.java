/*
 * Handles manual resource-assignment tasks by passing each call to one AssignPubDAO obtained in
 * the constructor. Each call creates a fresh ReturnInfoVO for the DAO to fill with its outcome.
 * Query methods attach that ReturnInfoVO to the VO they return, while the delete and
 * exception-writing methods return it directly.
 */
package com.talletia.resmaster.dispatchDesign.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOExceptionReason;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;

import java.util.ArrayList;
import java.util.Collection;

/**
 *功能：业务资源分配，相关人工的处理,资源强制释放，资源异常，等一些取得人工分派的业务信息等
 */
public class PubManual
{
    /**
     * Shared by every method; it is fetched once per instance from the DAO factory selected by 1.
     */
    private AssignPubDAO pubDAO = null;
    public PubManual() {
        pubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
    }

    /**
     *功能：按订单号查询已分派的资源信息，并附带返回信息
     *@param order_id 订单号
     *@param isClubApp 是否为集团业务应用
     */
    public VOqryResAssignRela qryResAssignRela(String order_id,String isClubApp)
    {
        ReturnInfoVO rtn_vo = new ReturnInfoVO();
        // Only the order id is passed on, together with a fixed 1; isClubApp is not forwarded.
        VOqryResAssignRela resAssign = pubDAO.qryResInfo30(order_id, 1,rtn_vo);

        VOqryResAssignRela[] arrVo=new VOqryResAssignRela[1];
        arrVo[0]=resAssign;
        // The array is created with one slot, so the first branch runs and attaches the return
        // info to the DAO result.
        if (arrVo != null && arrVo.length >0) {
            resAssign = arrVo[0];
            resAssign.setRtnVO(rtn_vo);
        }
        else
        {
            resAssign.setRtnVO(rtn_vo);
        }
        return resAssign;
    }

    /**
     *功能：业务资源分配的辅助取数据，通过受理号的条件，从资源需求中取得分派好的资源信息
     *@param orderID 受理编号
     *@param isClubApp 是否为集团业务应用
     */
    public VOqryResAssignRela qryAssignByAccessId(String orderID,String isClubApp)
    {
        ReturnInfoVO rtn_vo = new ReturnInfoVO();
        VOqryResAssignRela vores = null;
        // Unlike qryResAssignRela, this query forwards isClubApp to the DAO.
        vores = pubDAO.qryAssignByAccessId(orderID, isClubApp, rtn_vo);
        vores.setRtnVO(rtn_vo);
        return vores;
    }

    /**
     * Returns null when the DAO is missing or returns null. Otherwise the return-info VO is added
     * as one extra final element, so 3 reasons yield an array of 4.
     */
    public VOExceptionReason[] qryExceptionReason(String resType) {
        Collection list = null;
        ReturnInfoVO rtnInfoVO = new ReturnInfoVO();
        VOExceptionReason reason = new VOExceptionReason();
        if (pubDAO != null) {
            list = pubDAO.qryExceptionReason(resType, rtnInfoVO);
        }
        reason.setRtnVO(rtnInfoVO);
        if (list != null) {
            //返回信息作为最后一个元素附在结果中
            ((ArrayList) list).add(reason);
            return (VOExceptionReason[])list.toArray(new VOExceptionReason[0]);
        }
        return null;
    }

    /**
     * The outcome of the deletion is visible to the caller only through the returned VO, which the
     * DAO fills.
     */
    public ReturnInfoVO delResRequest(String[] access_ids) {
        ReturnInfoVO rtnInfoVO = new ReturnInfoVO();
        pubDAO.delResRequest(access_ids, rtnInfoVO);
        return rtnInfoVO;
    }

    /**
     * All order ids go to the DAO in one call, sharing one reason, subscriber and operator id.
     */
    public ReturnInfoVO writeExceptionReason(String reasonId, String subsId,String[] orderId, String operId) {
        ReturnInfoVO rtnInfoVO = new ReturnInfoVO();
        pubDAO.writeExceptionReason(reasonId, subsId, orderId, operId, rtnInfoVO);

        return rtnInfoVO;
    }

    /**
     * Prints every element for resource type 30; the last line printed is the appended return-info
     * element, not a reason.
     */
    public static void main(String[] args) {
        PubManual manufm = new PubManual();
        VOExceptionReason[] arrayReason = manufm.qryExceptionReason("30");
        if (arrayReason != null) {
            for (int i = 0; i < arrayReason.length; i++) {
                System.out.println(new StringBuffer().append("reasonId = ").
                                   append(arrayReason[i].getReasonId()).append(
                                           "::reasonDesc=").append(arrayReason[i].
                        getReasonDesc()).toString());
            }
        }
    }
}
