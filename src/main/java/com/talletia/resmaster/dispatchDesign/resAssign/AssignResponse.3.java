package com.talletia.resmaster.dispatchDesign.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

import java.util.ArrayList;

/**
 * 资源分配应用响应层实现类。
 */
public class AssignResponse {

    /**
     * 新框架下传入订单VO的拆单定义聚合
     * 
     * @param orders 传入订单VO
     * @param target 取链路ID所用的链路类型ID
     * @return 拆单定义VO
     */
    public ResAssignOrder[] getRequestObjDetail(ResAssignOrder[] orders, String target) {

        System.out.println("========invoke getRequestObjDetail begin");

        ArrayList requestObjs = new ArrayList();
        try {
            AssignPubDAO dao = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
            for (int i = 0; i < orders.length; i++) {
                String strMsg = "";
                ReturnInfoVO rtnVO = new ReturnInfoVO();

                ResAssignOrder order = orders[i];
                String strAccessID = "";

                // 查询是否存在订单记录
                String strOrderID = dao.qryResRequest(order, rtnVO);
                VOqryResAssignRela[][] voResArray = null;
                // An empty id means no request is recorded yet. The new record's id then serves as
                // the access id of the order.
                if (strOrderID.compareTo("") == 0) {
                    strOrderID = dao.recordResRequest(order, rtnVO);
                    // A return flag of -1 is the failure signal from the DAO calls.
                    if (rtnVO.getIReturnFlag() == -1) {
                        order.setRtnVO(rtnVO);
                        requestObjs.add(order);
                        // The order is added with its rtnVO before throwing. This ends processing
                        // of all remaining orders, not just this one.
                        throw new DAOException(rtnVO.getRtnMessage());
                    } else {
                        VOqryResAssignRela voResInfoFo = new VOqryResAssignRela();
                        voResInfoFo.setAccess_id(strOrderID);
                        order.setResInfo(voResInfoFo);

                        // Only action "M" loads the current and old resource information. Any
                        // other action leaves just the access id in ResInfo.
                        if (order.getAction().compareTo("M") == 0) {
                            voResArray = qryResInfo(order, rtnVO);
                            if (rtnVO.getIReturnFlag() == -1) {
                                order.setRtnVO(rtnVO);
                                requestObjs.add(order);
                                throw new DAOException(rtnVO.getRtnMessage());
                            }

                            // Row 1 of the query result holds current resource info and row 0 the
                            // old one. A single order takes only the first entry of each.
                            if (voResArray != null && voResArray[1] != null && voResArray[1].length > 0) {
                                order.setResInfo(voResArray[1][0]);
                            }

                            if (voResArray != null && voResArray[0] != null && voResArray[0].length > 0) {
                                order.setOldResInfo(voResArray[0][0]);
                            }

                            // 修改分线器取值。
                            VOqryResAssignRela order_resInfo = (VOqryResAssignRela) order.getResInfo();
                            VOcreateRouteByEndLine[] resInfo = order_resInfo.getLinkInfo();
                            String strLinkID = "";
                            if (resInfo != null) {
                                for (int k = 0; k < resInfo.length; k++) {
                                    String strLinkTypeId = ((VOcreateRouteByEndLine) resInfo[k]).getLINK_TYPE_ID();
                                    // There is no break here, so when several links match target
                                    // the last one wins. For example, target links L1 then L2 give
                                    // link id L2.
                                    if (strLinkTypeId.compareTo(target) == 0) {
                                        strLinkID = ((VOcreateRouteByEndLine) resInfo[k]).getLINK_ID();
                                    }

                                    // 如果主设备规划对应关系的话，走该逻辑 BEGIN
                                    if (strLinkTypeId.compareTo("30") == 0 || strLinkTypeId.compareTo("31") == 0) {
                                        if (((VOcreateRouteByEndLine) resInfo[k]).getRES_TYPE_ID().compareTo("315") == 0 // 端子
                                                && ((VOcreateRouteByEndLine) resInfo[k]).getPARENT_RES_TYPE_ID().compareTo(
                                                "302") == 0) { // MDF
                                            order_resInfo.setMdfArrayId(((VOcreateRouteByEndLine) resInfo[k])
                                                    .getPARENT_RES_ID()); // MDF设备主键
                                            order_resInfo.setMdfArrayTermId(((VOcreateRouteByEndLine) resInfo[k])
                                                    .getRES_ID()); // 端子主键
                                            order_resInfo.setMdfArrayDireId(((VOcreateRouteByEndLine) resInfo[k])
                                                    .getDireId()); // 端子方向id
                                            order_resInfo.setMdfArrayDireName(((VOcreateRouteByEndLine) resInfo[k])
                                                    .getDireName()); // 端子方向
                                            break;
                                        }
                                    }
                                    // 如果主设备规划对应关系的话，走该逻辑 END
                                }
                            }
                            // The link id stays empty when no link matches target, and the access
                            // id is set again after the info objects may have been swapped.
                            order_resInfo.setLink_id(strLinkID);
                            order_resInfo.setAccess_id(strOrderID);
                            order.setResInfo(order_resInfo);
                        }
                        requestObjs.add(order);
                    }
                } else if (strOrderID.compareTo("") != 0) {
                    // 获取子订单信息
                    ArrayList arrResAccess = dao.getMultiOrders(strOrderID, order, strMsg, rtnVO);

                    // The resource query runs once per order. Its rows are then matched to each
                    // sub-order by access id.
                    voResArray = qryResInfo(order, rtnVO);
                    if (rtnVO.getIReturnFlag() == -1) {
                        order.setRtnVO(rtnVO);
                        requestObjs.add(order);
                        throw new DAOException(rtnVO.getRtnMessage());
                    }

                    for (int j = 0; j < arrResAccess.size(); j++) {
                        ResAssignOrder multiOrder = (ResAssignOrder) arrResAccess.get(j);

                        strAccessID = multiOrder.getResInfo().getAccess_id();
                        int k = 0;
                        if (voResArray != null && voResArray[1] != null) {
                            for (k = 0; k < voResArray[1].length; k++) {
                                // Null entries are skipped, and the last entry whose access id
                                // matches wins. With no match, the sub-order keeps the resource
                                // info it had from getMultiOrders.
                                if (voResArray[1][k] != null
                                        && voResArray[1][k].getAccess_id().compareTo(strAccessID) == 0) {
                                    multiOrder.setResInfo(voResArray[1][k]);
                                }
                            }
                        }
                        k--;

                        // 设置原资源信息
                        if (voResArray != null && voResArray[0] != null && k >= 0) {
                            if (k < voResArray[1].length && voResArray[0][k] != null) {
                                multiOrder.setOldResInfo(voResArray[0][k]);
                            }
                        }

                        // 修改分线器取值。
                        VOqryResAssignRela order_resInfo = (VOqryResAssignRela) multiOrder.getResInfo();
                        VOcreateRouteByEndLine[] resInfo = order_resInfo.getLinkInfo();
                        String strLinkID = "";
                        if (resInfo != null) {
                            for (int k1 = 0; k1 < resInfo.length; k1++) {
                                String strLinkTypeId = ((VOcreateRouteByEndLine) resInfo[k1]).getLINK_TYPE_ID();
                                if (strLinkTypeId.compareTo(target) == 0) {
                                    strLinkID = ((VOcreateRouteByEndLine) resInfo[k1]).getLINK_ID();
                                }
                                // 如果主设备规划对应关系的话，走该逻辑 BEGIN
                                if (strLinkTypeId.compareTo("30") == 0 || strLinkTypeId.compareTo("31") == 0) {
                                    if (((VOcreateRouteByEndLine) resInfo[k1]).getRES_TYPE_ID().compareTo("315") == 0 // 端子
                                            && ((VOcreateRouteByEndLine) resInfo[k1]).getPARENT_RES_TYPE_ID()
                                            .compareTo("302") == 0) { // MDF
                                        order_resInfo.setMdfArrayId(((VOcreateRouteByEndLine) resInfo[k1])
                                                .getPARENT_RES_ID()); // MDF设备主键
                                        order_resInfo.setMdfArrayTermId(((VOcreateRouteByEndLine) resInfo[k1])
                                                .getRES_ID()); // 端子主键
                                        order_resInfo.setMdfArrayDireId(((VOcreateRouteByEndLine) resInfo[k1])
                                                .getDireId()); // 端子方向id
                                        order_resInfo.setMdfArrayDireName(((VOcreateRouteByEndLine) resInfo[k1])
                                                .getDireName()); // 端子方向
                                        break;
                                    }
                                }
                                // 如果主设备规划对应关系的话，走该逻辑 END
                            }
                        }
                        order_resInfo.setLink_id(strLinkID);
                        multiOrder.setResInfo(order_resInfo);

                        // An existing order is replaced in the result by its sub-orders, so one
                        // input can yield several entries, or none when getMultiOrders returns an
                        // empty list.
                        requestObjs.add(multiOrder);
                    }
                } else {
                    requestObjs.add(order);
                }
            }
        } catch (DAOException e) {
            System.out.println("DAOException ex=" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println("Exception ex=" + e.getMessage());
            e.printStackTrace();
        }
        // The result holds every order added before any failure. Exceptions are caught and logged
        // here, never rethrown, so a failure only shortens the list and the failing order carries
        // its rtnVO for the caller to inspect.
        return (ResAssignOrder[]) requestObjs.toArray(new ResAssignOrder[0]);
    }

}
