package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Oracle DAO that records resource-assignment requests and their parent/child access relations.
 * Failures are reported through ReturnInfoVO (flag -1 plus message) rather than thrown, so callers
 * must check the flag.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements
        AssignPubDAO {

    public ProjectConf projConf = null;

    /**
     * 配置申请记录.
     */
    public String recordResRequest(ResAssignOrder resAssignOrder,
            ReturnInfoVO returnVO) {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        int flag = -1;
        String accessId = "";
        try {

            conn = createConnection();
            //判断配置申请是否存在

            String sql1 = "select a.access_id, a.delete_state from asn_res_assign_rela a where a.assign_id = ? and a.delete_state='0'";
            pstmt = conn.prepareStatement(sql1);
            pstmt.setString(1, resAssignOrder.getResAssign());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                flag = 2;//已经有此申请
                accessId = rs.getString("access_id");
            } else {
                flag = 0;//尚无此申请
            }
            // Closed and nulled so the next stage prepares a fresh statement and the finally block
            // does not close these twice.
            cleanUp(null, null, pstmt, rs);
            pstmt = null;
            rs = null;

            String sql = "insert into asn_res_assign_rela(assign_id,access_id) values(?,?) ";
            String sql3 = "select a.order_code from asn_res_request a where a.access_id = ? and a.delete_state = '0' ";
            //第一次申请
            if (flag == 0) {
                accessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");

                // Java passes the statement reference by value, so anything the callee prepares is
                // not visible here and must be closed by the callee. The shared connection must
                // stay open.
                insertRequest(conn, pstmt, accessId, resAssignOrder, returnVO);
                // insertRequest reports failure only through returnVO, so this check stops the
                // relation row from being written for a failed request.
                if (returnVO.getIReturnFlag() == -1) {
                    throw new DAOException(returnVO.getRtnMessage());
                }

                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, resAssignOrder.getResAssign());
                pstmt.setString(2, accessId);
                pstmt.executeUpdate();
                cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;

                String vFuntion = getVerFunction(conn, pstmt, rs, "4000", "50", returnVO);

                // A circuit assign with version "7" takes precedence over the M and R branches, so
                // copyArchiveLink is not run for it.
                if (("1".equals(resAssignOrder.getCircuitAssign()))
                        && (vFuntion.compareTo("7") == 0)) {
                    String childAccessId = "";
                    if (resAssignOrder.getAction().compareTo("M") == 0) {
                        System.out
                                .println("============判断是否为移机业务================");
                        String sql4 = "select b.access_id from asn_prod_res_rela a,asn_access_rela b  where a.prod_id=? and a.access_id=b.parent_access_id and a.delete_state='0' and b.delete_state='0' ";
                        pstmt = conn.prepareStatement(sql4);
                        pstmt.setString(1, resAssignOrder.getProductInstance());
                        System.out
                                .println("============getProductInstance================"
                                        + resAssignOrder.getProductInstance());
                        rs = pstmt.executeQuery();
                        // One child request is created per live child of the product's existing
                        // parent access. With zero rows, no child is created.
                        while (rs.next()) {
                            String oldAccessId = rs.getString("access_id");
                            childAccessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
                            //插入父子配置关联
                            System.out
                                    .println("============插入父子配置关联===============accessId="
                                            + accessId);
                            System.out
                                    .println("============插入父子配置关联===============childAccessId="
                                            + childAccessId);
                            System.out
                                    .println("============插入父子配置关联===============oldAccessId="
                                            + oldAccessId);
                            insertAsnAccessRela(conn, pstmt, rs, accessId,
                                    childAccessId, oldAccessId, returnVO);
                            //插入子配置请求
                            insertRequest(conn, pstmt, childAccessId,
                                    resAssignOrder, returnVO);
                            //拷贝电路配置档案
                            copyCircuitArchiveLink(conn, pstmt, rs,
                                    childAccessId, oldAccessId, returnVO);
                        }

                        cleanUp(null, null, pstmt, rs);
                    } else {

                        // For actions other than M, a single child is created with an empty old
                        // access id, so nothing is copied.
                        childAccessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
                        //插入父子配置关联
                        insertAsnAccessRela(conn, pstmt, rs, accessId,
                                childAccessId, "", returnVO);
                        //插入子配置请求
                        insertRequest(conn, pstmt, childAccessId,
                                resAssignOrder, returnVO);

                    }
                }

                else if (resAssignOrder.getAction().compareTo("M") == 0) {
                    // A move (M) needs the product instance to copy its archive links. Null or
                    // empty aborts the whole request.
                    if ((resAssignOrder.getProductInstance() == null)
                            || (resAssignOrder.getProductInstance().compareTo(
                                    "") == 0)) {
                        throw new DAOException("移机时候发现产品实例标识不存在");
                    }
                    copyArchiveLink(conn, pstmt, rs, accessId, resAssignOrder
                            .getProductInstance(), returnVO);
                    if (returnVO.getIReturnFlag() == -1) {
                        throw new DAOException(returnVO.getRtnMessage());
                    }
                } else if (resAssignOrder.getAction().compareTo("R") == 0) {
                    if (vFuntion.compareTo("4") == 0) {
                        // For R, the archive is copied only on version "4" with resource type
                        // "6062". Other R requests just get the new request row.
                        if (resAssignOrder.getAssignDetail().getResTypeId()
                                .compareTo("6062") == 0) {
                            if ((resAssignOrder.getProductInstance() == null)
                                    || (resAssignOrder.getProductInstance()
                                            .compareTo("") == 0)) {
                                throw new DAOException("出群时发现产品实例标识不存在");
                            }
                            copyArchiveLink(conn, pstmt, rs, accessId,
                                    resAssignOrder.getProductInstance(),
                                    returnVO);
                            if (returnVO.getIReturnFlag() == -1) {
                                throw new DAOException(returnVO.getRtnMessage());
                            }
                        }
                    }
                }

            } else if (flag == 1) {//和其他资源实例作过关联
                throw new DAOException("配置标识和其他资源实例作过关联,不能重复:assign_id="
                        + resAssignOrder.getResAssign());
            } else if (flag == 2) {//配置在此关联申请过
                String circuitAssign = resAssignOrder.getCircuitAssign();
                pstmt = conn.prepareStatement(sql3);
                pstmt.setString(1, accessId);
                rs = pstmt.executeQuery();
                // With no live request row, the order-code check and child generation are skipped,
                // but the update below still runs.
                if (rs.next()) {
                    String orderCode = rs.getString("order_code");
                    cleanUp(null, null, pstmt, rs);
                    // The same assign_id may only be resubmitted under the order code it was first
                    // recorded with.
                    if (resAssignOrder.getOrderCode().compareTo(orderCode) != 0) {
                        throw new DAOException("记录重复,配置标识:"
                                + resAssignOrder.getResAssign() + "对应了多个定单:"
                                + orderCode + "," + resAssignOrder.getOrderCode());
                    }

                    // Unlike the first-request path, which tests getVerFunction, this path decides
                    // by ProjectConf.PROJECT_CURRENT. A null PROJECT_CURRENT skips child
                    // generation.
                    if (("1".equals(circuitAssign))
                            && (ProjectConf.PROJECT_CURRENT != null)
                            && (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0)) {

                        pstmt = conn
                                .prepareStatement("select a.access_id from asn_access_rela a where a.parent_access_id= ? and a.delete_state='0' ");
                        pstmt.setString(1, accessId);
                        rs = pstmt.executeQuery();
                        // If the parent already has children, none are added, so repeating the
                        // same request does not duplicate children.
                        if (rs.next()) {
                            cleanUp(null, null, pstmt, rs);
                            System.out.println("已存在子配置请求，不需再生成子配置请求:"
                                    + accessId);
                        } else {
                            cleanUp(null, null, pstmt, rs);
                            pstmt = conn
                                    .prepareStatement("select a.access_id from asn_access_rela a where a.access_id= ? and a.delete_state='0' ");
                            pstmt.setString(1, accessId);
                            rs = pstmt.executeQuery();
                            // If this access id is itself a child, no grandchildren are created.
                            // Nesting stays one level deep.
                            if (rs.next()) {
                                cleanUp(null, null, pstmt, rs);
                                System.out
                                        .println("已为子配置请求，不允许再生成子配置请求:"
                                                + accessId);
                            } else {
                                cleanUp(null, null, pstmt, rs);
                                String childAccessId = "";
                                if (resAssignOrder.getAction().compareTo("M") == 0) {
                                    String sql4 = "select b.access_id from asn_prod_res_rela a,asn_access_rela b where a.prod_id=? and a.access_id=b.parent_access_id and a.delete_state='0' and b.delete_state='0' ";
                                    pstmt = conn.prepareStatement(sql4);
                                    pstmt.setString(1, resAssignOrder
                                            .getProductInstance());
                                    rs = pstmt.executeQuery();
                                    while (rs.next()) {
                                        String oldAccessId = rs
                                                .getString("access_id");
                                        childAccessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
                                        insertAsnAccessRela(conn, pstmt, rs,
                                                accessId, childAccessId,
                                                oldAccessId, returnVO);
                                        insertRequest(conn, pstmt,
                                                childAccessId, resAssignOrder,
                                                returnVO);
                                        copyCircuitArchiveLink(conn, pstmt, rs,
                                                childAccessId, oldAccessId,
                                                returnVO);
                                    }

                                    cleanUp(null, null, pstmt, rs);
                                } else {

                                    childAccessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
                                    insertAsnAccessRela(conn, pstmt, rs,
                                            accessId, childAccessId,
                                            "", returnVO);
                                    insertRequest(conn, pstmt, childAccessId,
                                            resAssignOrder, returnVO);

                                }

                            }
                        }

                    }

                }
                //更新配置申请记录

                updateRequest(conn, pstmt, accessId, resAssignOrder, returnVO);
                if (returnVO.getIReturnFlag() == -1) {
                    throw new DAOException(returnVO.getRtnMessage());
                }
            }
        } catch (DAOException e) {
            // All three handlers do the same thing: mark returnVO failed and keep the exception
            // local. A null action or order code surfaces here as the generic Exception.
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage("recordResRequest error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage("recordResRequest error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage("recordResRequest error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            // The connection is owned and closed only here. Helper methods receive it open and
            // must not close it.
            cleanUp(conn, null, pstmt, rs);
        }
        // On success this is the new or existing access id. On failure it may be empty or a
        // sequence value whose rows were not all written, so check returnVO first.
        return accessId;
    }

    /**
     * 修改配置申请记录.
     * 
     * @param connection
     * @param pst
     * @param accessId
     * @param resAssignOrder
     * @param returnVO
     */
    public void updateRequest(Connection connection, PreparedStatement pst,
            String accessId, ResAssignOrder resAssignOrder,
            ReturnInfoVO returnVO) {
        try {
            // A null order is reported through returnVO like any other failure, not thrown to the
            // caller.
            if (resAssignOrder == null) {
                throw new DAOException(getRimErrorDesc("RIM_0057"));
            }

            String exchId = "";
            String exchName = "";
            String areaCode = "";
            String number = "";
            String logicGroupNo = "";
            String logicGroupShort = "";

            if (resAssignOrder.getAccNbr() != null) {
                if (resAssignOrder.getAccNbr().getAccNbr() != null) {
                    number = resAssignOrder.getAccNbr().getAccNbr();
                }
                if (resAssignOrder.getAccNbr().getLogicGroupNo() != null) {
                    logicGroupNo = resAssignOrder.getAccNbr().getLogicGroupNo();
                }

                if (resAssignOrder.getAccNbr().getLogicGroupShort() != null) {
                    logicGroupShort = resAssignOrder.getAccNbr()
                            .getLogicGroupShort();
                }
            }
            if (resAssignOrder.getAccess() != null) {
                if (resAssignOrder.getAccess().getExchId() != null) {
                    exchId = resAssignOrder.getAccess().getExchId();
                }

                if (resAssignOrder.getAccess().getExchName() != null) {
                    exchName = resAssignOrder.getAccess().getExchName();
                }
            }

            if (resAssignOrder.getAreaCode() != null) {
                areaCode = resAssignOrder.getAreaCode();
            }
            StringBuffer sbSql = new StringBuffer();
            sbSql.append("update asn_res_request a ");
            // This fixed first assignment keeps the SET clause valid when every optional value is
            // empty, and lets each optional column start with a comma. It also clears
            // work_order_code on every update.
            sbSql.append("set a.work_order_code = '' ");

            // Null and empty inputs are treated alike and leave the column unchanged, so this
            // method cannot blank a column.
            if (areaCode.compareTo("") != 0) {
                sbSql.append(",a.region_no = ? ");
            }
            if (exchId.compareTo("") != 0) {
                sbSql.append(",a.dire_id = ? ");
            }
            if (exchName.compareTo("") != 0) {
                sbSql.append(",a.dire_name = ? ");
            }
            if (number.compareTo("") != 0) {
                sbSql.append(",a.code_name = ? ");
            }
            if (logicGroupNo.compareTo("") != 0) {
                sbSql.append(",a.logic_groupno = ? ");
            }
            if (logicGroupShort.compareTo("") != 0) {
                sbSql.append(",a.logic_innerno = ? ");
            }

            sbSql.append("where a.access_id = ? ");
            sbSql.append("and a.delete_state = '0' ");

            // Placeholders are numbered in the same order the SET fragments were appended. For
            // example, with only areaCode and number non-empty, region_no is 1, code_name is 2 and
            // access_id is 3.
            int i = 1;
            pst = connection.prepareStatement(sbSql.toString());
            if (areaCode.compareTo("") != 0) {
                pst.setString(i++, areaCode);
            }
            if (exchId.compareTo("") != 0) {
                pst.setString(i++, exchId);
            }
            if (exchName.compareTo("") != 0) {
                pst.setString(i++, exchName);
            }
            if (number.compareTo("") != 0) {
                pst.setString(i++, number);
            }
            if (logicGroupNo.compareTo("") != 0) {
                pst.setString(i++, logicGroupNo);
            }
            if (logicGroupShort.compareTo("") != 0) {
                pst.setString(i++, logicGroupShort);
            }

            // access_id is always the last placeholder because the WHERE clause follows all
            // optional SET fragments.
            pst.setString(i, accessId);

            pst.executeUpdate();

        } catch (DAOException e) {
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } finally {
            // Only the statement created here is closed. The connection belongs to the caller.
            cleanUp(null, null, pst, null);
        }
    }

}
