package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportMessages;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle implementation of AssignPubDAO. Its methods never throw to the caller; the outcome goes
 * into the ReturnInfoVO, with flag -1 and a message prefixed by the method name on failure.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements
        AssignPubDAO {

    /**
     * Releases every access id found for the order's resource assignment in one transaction. If
     * any id fails or is archived, all releases already done in this call are rolled back.
     */
    public void resReleaseForIOM(ResAssignOrder order,
                                 ReturnInfoVO vo) {
        Connection connection = null;
        PreparedStatement ppStatement = null;
        ResultSet rs = null;
        Connection connection2 = null;
        PreparedStatement ppStatement2 = null;
        ResultSet rs2 = null;
        String kindId = "9";
        int i = 0;
        try {
            connection = createConnection();
            // connection2 only runs the archive count query; all release writes go through the
            // non-auto-commit connection.
            connection2 = createConnection();

            boolean oldCommit = connection.getAutoCommit();
            connection.setAutoCommit(false);
            String info = "";
            String[] accessIds = null;
            accessIds = qryAccessIdByProdResAssign(order
                    .getResAssign(), 0, vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            } else {
                // An empty array skips the loop and commits nothing. A null array fails here with
                // a NullPointerException, which the generic handler turns into a -1 result with a
                // rollback.
                for (i = 0; i < accessIds.length; i++) {
                    String accessId = accessIds[i];
                    ppStatement2 = connection2
                            .prepareStatement("select count(*) count from asn_prod_res_rela a "
                                    + "where a.access_id = ? and a.delete_state = '0'");
                    ppStatement2.setString(1, accessId);
                    rs2 = ppStatement2.executeQuery();
                    int count = 0;
                    if (rs2.next()) {
                        count = rs2.getInt("count");
                    }
                    // A release happens only when no undeleted asn_prod_res_rela row references
                    // the access id. One archived id aborts the whole batch.
                    if (count == 0) {
                        resReleaseByAccess(connection, ppStatement,
                                rs, accessId, info, order
                                        .getResAssign(), order
                                        .getRequestType(), kindId, null, order
                                        .getStaffId(), false, vo);
                        // resReleaseByAccess reports errors through vo instead of throwing, so the
                        // flag must be checked after every call to trigger the rollback.
                        if (vo.getIReturnFlag() == -1) {
                            throw new DAOException(vo
                                    .getRtnMessage());
                        }
                    } else {
                        throw new DAOException("资源已经归档，不允许释放");
                    }
                }

                // The commit is reached only after every access id has been released.
                connection.commit();
                connection.setAutoCommit(oldCommit);
            }
        } catch (DAOException sqe) {
            vo.setIReturnFlag(-1);
            vo
                    .setRtnMessage("resReleaseForIOM error:"
                            + sqe.getMessage());
            // Rollback failures are only printed, so the -1 result and message set above still
            // reach the caller.
            try {
                if (connection != null) {
                    connection.rollback();
                }
            } catch (SQLException sql) {
                sql.printStackTrace();
            }
            sqe.printStackTrace();
        } catch (SQLException sqe) {
            vo.setIReturnFlag(-1);
            vo
                    .setRtnMessage("resReleaseForIOM error:"
                            + sqe.getMessage());
            try {
                if (connection != null) {
                    connection.rollback();
                }
            } catch (SQLException sql) {
                sql.printStackTrace();
            }
            sqe.printStackTrace();
        } catch (Exception sqe) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resReleaseForChgMod error:"
                    + sqe.getMessage());
            try {
                if (connection != null) {
                    connection.rollback();
                }
            } catch (SQLException sql) {
                sql.printStackTrace();
            }
            sqe.printStackTrace();
        } finally {
            cleanUp(connection, null, ppStatement, rs);
            cleanUp(connection2, null, ppStatement2, rs2);
        }
    }



    /**
     * Dispatches on requestType: 0 starts a change, 1 and 3 cancel it, 2 confirms it. Any other
     * value and null or empty ids give a -1 result. A -1 flag from a callee is rethrown so that
     * its message gets this method's prefix.
     */
    public void resChgResult(String[] rcoSubIds,
                             int requestType, String requestId, String staffId,
                             ReturnInfoVO vo) {
        try {
            if (rcoSubIds == null || rcoSubIds.length == 0) {
                throw new DAOException("the rcoSubId is null or empty");
            }
            if (requestType == 0) {
                // 资源变更发起流程
                resChgStartUp(rcoSubIds, staffId, vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
            } else if (requestType == 1
                    || requestType == 3) {
                // 资源变更取消|作废
                resChgCancel(rcoSubIds, requestId, staffId, vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
            } else if (requestType == 2) {
                // 资源变更确认
                resChgConfirm(rcoSubIds, staffId, vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
            } else {
                throw new DAOException("未识别的请求操作类型");
            }
        } catch (DAOException sqe) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resChgResult error:" + sqe.getMessage());
            sqe.printStackTrace();
        } catch (Exception sqe) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resChgResult error:" + sqe.getMessage());
            sqe.printStackTrace();
        }

    }



    /**
     * Confirms each resource change order whose rcosub id is still in flow state 1. It applies the
     * line or port change and moves the order to flow state 2. All writes go through connection3,
     * and both transactional connections are rolled back together on any failure.
     */
    public void resChgConfirm(String[] rcoSubIds, String staffId,
                              ReturnInfoVO vo) {
        Connection connection = null;
        PreparedStatement ppStatement = null;
        ResultSet rs = null;

        Connection connection2 = null;
        PreparedStatement ppStatement2 = null;
        ResultSet rs2 = null;

        Connection connection3 = null;
        PreparedStatement ppStatement3 = null;
        ResultSet rs3 = null;

        AssignPortDAO assignPortDAO = RIMDAOFactory
                .getDAOFactory(1).getAssignPortDAO();

        AssignLineDAO assignLineDAO = RIMDAOFactory
                .getDAOFactory(1).getAssignLineDAO();

        try {
            connection2 = createConnection();
            // connection runs the order and detail reads, connection2 reads link rows while the
            // detail cursor on connection is still open, and connection3 carries every write.
            connection = createConnection();
            boolean oldCommit = connection.getAutoCommit();
            connection.setAutoCommit(false);

            connection3 = createConnection();
            boolean oldCommit3 = connection3.getAutoCommit();
            connection3.setAutoCommit(false);

            if (assignPortDAO == null) {
                throw new DAOException("获取数据库连接失败");
            }
            if (assignLineDAO == null) {
                throw new DAOException("获取数据库连接失败");
            }

            if (rcoSubIds == null || rcoSubIds.length == 0) {
                throw new DAOException("the rcoSubId is null or empty");
            }

            String sql1 = "select a.link_id, a.access_type, a.old_opr_state_id from asn_res_chg_detail a "
                    + "where a.order_id = ? and a.delete_state = '0' ";
            String sql2 = "select a.layer, a.is_conjunction, a.link_type_id, a.res_id, a.res_type_id,"
                    + " a.parent_res_id, a.parent_res_type_id, a.is_conjunction"
                    + " from asn_res_link a where a.link_id = ? and a.delete_state = '0'"
                    + " order by a.layer";
            String sql3 = "select a.rela_id, a.act_type, a.access_id, a.arc_access_id, a.act_type"
                    + " from asn_res_chg a where a.order_id = ? and a.flow_state = ? and a.delete_state = '0' ";
            // 查询资源变更单
            String sql4 = "select a.order_id, a.flow_state from asn_res_chg a where a.rcosub_id = ? and a.delete_state = '0' and a.flow_state = ? ";

            for (int i = 0; i < rcoSubIds.length; i++) {
                String orderId = "";

                ppStatement = connection.prepareStatement(sql4);
                System.out.println("rcoSubId[i]=" + rcoSubIds[i]);
                ppStatement.setString(1, rcoSubIds[i]);
                ppStatement.setString(2, "1");
                // Only the first matching order row is used. An id with no order in state 1, for
                // example one already confirmed, aborts the whole batch.
                rs = ppStatement.executeQuery();
                if (rs.next()) {
                    orderId = rs.getString("order_id");
                } else {
                    throw new DAOException("'" + rcoSubIds[i] + "'"
                            + "对应的资源变更单不存在");
                }

                // Each statement is handed to cleanUp and set to null before the variable is
                // reused, so the finally block never receives a statement from an earlier query.
                cleanUp(null, null, ppStatement, rs);
                ppStatement = null;
                rs = null;

                String accessId = "";
                String arcId = "";
                String actType = "";
                String linkId = "";
                String accessType = "";
                String oldOprStateId = "";

                ppStatement = connection.prepareStatement(sql3);
                ppStatement.setString(1, orderId);
                ppStatement.setString(2, "1");
                rs = ppStatement.executeQuery();
                // Only the first asn_res_chg row for the order supplies accessId, arcId and
                // actType for all of its detail rows.
                if (rs.next()) {
                    accessId = rs.getString("access_id");
                    arcId = rs.getString("arc_access_id");
                    actType = rs.getString("act_type");
                } else {
                    throw new DAOException("没有相关资源变更单信息");
                }
                cleanUp(null, null, ppStatement, rs);
                ppStatement = null;
                rs = null; 

                // 根据orderId去确认
                ppStatement = connection.prepareStatement(sql1);
                ppStatement.setString(1, orderId);
                rs = ppStatement.executeQuery();
                while (rs.next()) {
                    accessType = rs.getString("access_type");
                    linkId = rs.getString("link_id");
                    oldOprStateId = rs.getString("old_opr_state_id");
                    // 从asn_res_link根据linkId查询出完整路由对象
                    ArrayList<VOcreateRouteByEndLine> routeLineList = new ArrayList<VOcreateRouteByEndLine>();
                    // The rows are ordered by layer, so index 0, 1 and 2 of routeLineList below
                    // follow ascending layer.
                    ppStatement2 = connection2.prepareStatement(sql2);
                    ppStatement2.setString(1, linkId);
                    rs2 = ppStatement2.executeQuery();

                    // 获取最大深度
                    int deep = 0;
                    while (rs2.next()) {
                        VOcreateRouteByEndLine routeLineObj = new VOcreateRouteByEndLine();
                        routeLineObj.setRES_TYPE_ID(rs2
                                .getString("res_type_id"));
                        routeLineObj.setRES_ID(rs2.getString("res_id"));
                        routeLineObj.setPARENT_RES_TYPE_ID(rs2
                                .getString("parent_res_type_id"));
                        routeLineObj
                                .setPARENT_RES_ID(rs2.getString("parent_res_id"));
                        routeLineObj.setIS_CONJUNCTION(rs2
                                .getString("is_conjunction"));
                        routeLineObj.setLAYER(rs2.getString("layer"));
                        routeLineObj.setLINK_TYPE_ID(rs2
                                .getString("link_type_id"));
                        String linkTypeId = rs2.getString("link_type_id");
                        String layer = rs2.getString("layer");
                        // A non-numeric layer throws NumberFormatException, and a null
                        // link_type_id throws NullPointerException. The generic handler catches
                        // both, and everything is rolled back.
                        int num = Integer.parseInt(layer);
                        deep = (deep > num ? deep : num);

                        if (linkTypeId.compareTo("20") == 0
                                && layer.compareTo("3") == 0) {
                            routeLineObj.setIsRedundance("true");
                        }

                        routeLineList.add(routeLineObj);
                    }
                    cleanUp(null, null, ppStatement2, rs2);
                    ppStatement2 = null;
                    rs2 = null;

                    String tmpRequestType = "";
                    // Mapping of request types: access type 3 with actType 0 gives 3 and with
                    // actType 1 gives 1. Access type 2 with actType 0 gives 4 and with actType 1
                    // gives 2. Any other actType passes an empty string on. Access types other
                    // than 2 and 3 change nothing here, but the order is still advanced to state 2
                    // below.
                    if (accessType.compareTo("3") == 0) {
                        if (actType.compareTo("0") == 0) {
                            tmpRequestType = "3";
                        } else if (actType.compareTo("1") == 0) {
                            tmpRequestType = "1";
                        }

                        // ppStatement3 and rs3 are passed by value, so assignments to them inside
                        // the DAO do not change these locals.
                        assignLineDAO
                                .chgLineRouteNoCommit(connection3, ppStatement3,
                                        rs3, routeLineList, accessId, arcId,
                                        tmpRequestType, oldOprStateId, staffId,
                                        vo);
                        if (vo.getIReturnFlag() == -1) {
                            throw new DAOException(vo.getRtnMessage());
                        }
                    } else if (accessType.compareTo("2") == 0) {
                        if (actType.compareTo("0") == 0) {
                            tmpRequestType = "4";
                        } else if (actType.compareTo("1") == 0) {
                            tmpRequestType = "2";
                        }
                        // 获取portMessages
                        VOportMessages portMessages = null;
                        portMessages = new VOportMessages();
                        if (routeLineList.isEmpty()) {
                            throw new DAOException("端口信息不全");
                        }
                        // The first link row gives the equipment as parent and the port as
                        // resource.
                        VOcreateRouteByEndLine vo_1 = (VOcreateRouteByEndLine) routeLineList
                                .get(0);
                        portMessages.setEqpID(vo_1.getPARENT_RES_ID());
                        portMessages.setEqpTypeID(vo_1.getPARENT_RES_TYPE_ID());
                        portMessages.setPortID(vo_1.getRES_ID());
                        portMessages.setPortTypeID(vo_1.getRES_TYPE_ID());
                        if (portMessages.getEqpTypeID().compareTo(
                                String.valueOf(2401)) == 0) {
                            // 无配线端点的端口变更
                            assignPortDAO.portChangeNoMdf(connection3,
                                    ppStatement3, rs3, portMessages, accessId,
                                    arcId, tmpRequestType, oldOprStateId,
                                    staffId, vo);
                            if (vo.getIReturnFlag() == -1) {
                                throw new DAOException(vo.getRtnMessage());
                            }
                        } else {
                            // 正常的端口变更
                            if (routeLineList.size() != 3) {
                                throw new DAOException("端口信息不全");
                            }
                            vo_1 = (VOcreateRouteByEndLine) routeLineList
                                    .get(1);
                            portMessages.setPortHorizID(vo_1.getRES_ID());
                            portMessages.setPortHorizTypeID(vo_1
                                    .getRES_TYPE_ID());
                            portMessages.setMdfID(vo_1.getPARENT_RES_ID());
                            portMessages.setMdfTypeID(vo_1
                                    .getPARENT_RES_TYPE_ID());
                            vo_1 = (VOcreateRouteByEndLine) routeLineList
                                    .get(2);
                            portMessages.setMdfVerticId(vo_1
                                    .getPARENT_RES_ID());
                            portMessages.setMdfVerticTermId(vo_1.getRES_ID());
                            assignPortDAO.portChangeNoCommit(connection3,
                                    ppStatement3, rs3, portMessages, accessId,
                                    arcId, tmpRequestType, oldOprStateId,
                                    staffId, vo);

                            if (vo.getIReturnFlag() == -1) {
                                throw new DAOException(vo.getRtnMessage());
                            }
                        }
                    }
                }

                cleanUp(null, null, ppStatement, rs);
                ppStatement = null;
                rs = null;

                // 更新流程步骤
                ppStatement3 = connection3
                        .prepareStatement("update asn_res_chg a set a.flow_state = ?, a.modify_op = ?, a.modiry_date = sysdate "
                                + "where a.order_id = ? and a.delete_state = '0' and a.flow_state = ? ");
                ppStatement3.setString(1, "2");
                ppStatement3.setString(2, staffId);
                ppStatement3.setString(3, orderId);
                ppStatement3.setString(4, "1");
                ppStatement3.executeUpdate();

                cleanUp(null, null, ppStatement3, rs3);
                ppStatement3 = null;
                rs3 = null;
            }

            // connection is committed before connection3. A failure after the first commit still
            // goes to the handlers, which roll back connection3.
            connection.commit();
            connection.setAutoCommit(oldCommit);
            connection3.commit();
            connection3.setAutoCommit(oldCommit3);
        } catch (DAOException sqe) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resChgConfirm error:" + sqe.getMessage());
            try {
                if (connection != null) {
                    connection.rollback();
                }
            } catch (SQLException sql) {
                sql.printStackTrace();
            }
            // Each rollback has its own try, so a failed rollback on connection still lets
            // connection3 roll back.
            try {
                if (connection3 != null) {
                    connection3.rollback();
                }
            } catch (SQLException sql) {
                sql.printStackTrace();
            }
            sqe.printStackTrace();
        } catch (SQLException sqe) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resChgConfirm error:" + sqe.getMessage());
            try {
                if (connection != null) {
                    connection.rollback();
                }
            } catch (SQLException sql) {
                sql.printStackTrace();
            }
            try {
                if (connection3 != null) {
                    connection3.rollback();
                }
            } catch (SQLException sql) {
                sql.printStackTrace();
            }
            sqe.printStackTrace();
        } catch (Exception sqe) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resChgConfirm error:" + sqe.getMessage());
            try {
                if (connection != null) {
                    connection.rollback();
                }
            } catch (SQLException sql) {
                sql.printStackTrace();
            }
            try {
                if (connection3 != null) {
                    connection3.rollback();
                }
            } catch (SQLException sql) {
                sql.printStackTrace();
            }
            sqe.printStackTrace();
        } finally {
            cleanUp(connection, null, ppStatement, rs);
            cleanUp(connection2, null, ppStatement2, rs2);
            cleanUp(connection3, null, ppStatement3, rs3);
        }
    }


}
