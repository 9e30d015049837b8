package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Oracle side of AssignPubDAO. Most methods run on the caller's connection and never commit. They
 * report failure by setting returnInfo's flag to -1 and its message rather than throwing, so
 * callers must check the flag after each call. Only recordResRequest opens, commits and rolls back
 * its own connection.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {

    /**
     * Locks one live resource row and sets its operation state. If the row is missing or has
     * delete_state other than '0', nothing is updated and no error is reported. If another session
     * holds the lock, NOWAIT makes Oracle raise an error at once instead of waiting, and that
     * error comes back through returnInfo.
     */
    public void forOccupyTermPort(Connection currConn, PreparedStatement premp, ResultSet rstTmp, String resourceId,
            String resourceTypeId, String OperationStateId, ReturnInfoVO returnInfo) {
				/*锁定资源，并修改状态*/
        String sqlPort = "select a.port_id from rme_port a where a.port_id = ? and a.delete_state = '0' for update nowait ";
        String sqlTerm = "select a.term_id from rme_elec_term a where a.term_id = ? and a.delete_state = '0' for update nowait ";
        String sqlPair = "select pair_id from cbl_pair where pair_id=? and delete_state='0' for update nowait ";

        String upPortSql = "update rme_port a set a.opr_state_id = ?  where a.port_id = ? and a.delete_state = '0' ";
        String upTermSql = "update rme_elec_term a set a.opr_state_id = ?  where a.term_id = ? and a.delete_state = '0' ";
        String upPairSql = "update cbl_pair set opr_state_id=? where pair_id=? and delete_state='0' ";
        try {
            String queryRes = "", updateState = "";
            // Any other type id falls through to the port tables.
            if (resourceTypeId.compareTo("315") == 0) {//RES_TYPE_ID 终端
                queryRes = sqlTerm;
                updateState = upTermSql;
            } else if (resourceTypeId.compareTo("2813") == 0) {//RES_TYPE_ID 端子
                queryRes = sqlPort;
                updateState = upPortSql;
            } else if (resourceTypeId.compareTo("802") == 0) {//RES_TYPE_ID pair
                queryRes = sqlPair;
                updateState = upPairSql;
            } else {
                //只有这三种物理资源
                queryRes = sqlPort;
                updateState = upPortSql;
            }
            //然后锁定记录
            premp = currConn.prepareStatement(queryRes);
            premp.setString(1, resourceId);
            rstTmp = premp.executeQuery();
            // The update runs only while the FOR UPDATE lock from this select is held, so the row
            // cannot change between the check and the write.
            if (rstTmp.next()) {
                //锁定记录,更新状态
                premp = currConn.prepareStatement(updateState);
                premp.setString(1, OperationStateId);
                premp.setString(2, resourceId);
                premp.executeUpdate();
            }

            cleanUp(null, null, premp, rstTmp);

        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            returnInfo.setErrorFunName("forUpdateTermPort");
            e.printStackTrace();
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            returnInfo.setErrorFunName("forUpdateTermPort");
            e.printStackTrace();
        } catch (Exception e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            returnInfo.setErrorFunName("forUpdateTermPort");
            e.printStackTrace();
        }
    }

    /**
     * Writes one asn_res_link row per element of mbunch under the link of the type "3" access
     * record, then rebuilds electric lines for the conjunction rows. mbunch must be a non-empty
     * ArrayList of VOcreateRouteByEndLine; null or empty throws before the try, so that
     * DAOException reaches the caller. The return value is the link id last read, which becomes
     * the layer-3 link's id when one is found below.
     */
    public String insertResLinkForOccupy(Connection currConn, PreparedStatement psTmp, ResultSet rstTmp, String field_Object_Id,
            Collection mbunch, String field_MODIFY_OP, ReturnInfoVO returnInfo) {
        String linkIdNum = "";
        if (mbunch == null || mbunch.isEmpty()) {
            throw new DAOException(getRimErrorDesc("RIM_0002"));
        }
        String insertLnkSql = "insert into asn_res_link(link_id,seq,layer,res_type_id,res_id,"
                + "parent_res_type_id, parent_res_id,link_type_id,delete_state,is_conjunction, "
                + "modify_op, modiry_date) " + "values(?,?,?,?,?,?,?,?,?,?,?,sysdate) ";
        VOcreateRouteByEndLine mRes;
        VOcreateRouteByEndLine mAdex = null;
        int index;
        LineConnectVO mOneConnect;
        ArrayList mbunch_c = new ArrayList();

        try {
            linkIdNum = "";
            StringBuffer sb = new StringBuffer();
            sb.append("select link_id ");
            sb.append("from asn_access ");
            sb.append("where access_id=? and access_type=? and delete_state='0' ");
            psTmp = currConn.prepareStatement(sb.toString());
            psTmp.setString(1, field_Object_Id);
            psTmp.setString(2, "3");
            rstTmp = psTmp.executeQuery();
            // With no matching access row, linkIdNum stays empty and is written as is into every
            // inserted row.
            if (rstTmp.next()) {
                linkIdNum = rstTmp.getString(1);
            }

            // seq follows list order and counts every element: three elements give seq 1, 2 and 3.
            // The layer column comes from the element itself.
            int layer = 1;
            index = 1;
            mRes = null;
            mOneConnect = new LineConnectVO();
            for (int loop = 0; loop < mbunch.size(); loop++) {
                mRes = (VOcreateRouteByEndLine) ((ArrayList) mbunch).get(loop);

                // This promotion must come before the insert, which stores the flag, and before
                // the check at the end of the loop, so promoted rows also go into mbunch_c.
                if (mRes.getPARENT_RES_TYPE_ID().compareTo("803") == 0
                        && mRes.getIS_CONJUNCTION().compareTo("0") == 0) {
                    mRes.setIS_CONJUNCTION("1");
                }

                //记下父资源类型为302的资源，供后面更新第3层链路使用
                if (mRes.getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
                    // If several elements qualify, the last one wins.
                    mAdex = mRes;
                }

                mRes.setLINK_ID(linkIdNum);
                mRes.setLINK_TYPE_ID("30");
                psTmp = currConn.prepareStatement(insertLnkSql);
                psTmp.setString(1, linkIdNum);
                psTmp.setString(2, String.valueOf(layer));
                psTmp.setString(3, mRes.getLAYER());
                psTmp.setString(4, mRes.getRES_TYPE_ID());
                psTmp.setString(5, mRes.getRES_ID());
                psTmp.setString(6, mRes.getPARENT_RES_TYPE_ID());
                psTmp.setString(7, mRes.getPARENT_RES_ID());
                psTmp.setString(8, mRes.getLINK_TYPE_ID());
                psTmp.setString(9, "0");
                psTmp.setString(10, mRes.getIS_CONJUNCTION());
                psTmp.setString(11, field_MODIFY_OP);

                psTmp.executeUpdate();
                // Nulling after cleanUp keeps a later cleanUp from closing the same objects again.
                // The first pass also closes the access query's result set here.
                cleanUp(null, null, psTmp, rstTmp);
                psTmp = null;
                rstTmp = null;
                layer++;
                if (mRes.getIS_CONJUNCTION().compareTo("1") == 0) {
                    // index counts only conjunction rows and starts at 1.
                    inputConnList(mbunch_c, mOneConnect, index, mRes, returnInfo);
                    index++;
                }
            }
            if (mbunch_c.size() > 0) {
                //先删除原来的连线
                lineDisconnect(currConn, psTmp, mbunch_c, 1, returnInfo);
                if (returnInfo.getIReturnFlag() == -1) {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
                lineConnect(currConn, psTmp, mbunch_c, 1, returnInfo);
                if (returnInfo.getIReturnFlag() == -1) {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
            }

            //已有第3层链路时，改为连接到新的资源
            if (mAdex != null) {
                StringBuffer sb2 = new StringBuffer();
                sb2.append("select b.link_id, b.res_id, b.is_conjunction ");
                sb2.append("from asn_access a, asn_res_link b ");
                sb2.append("where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");
                sb2.append("and a.link_id = b.link_id and b.layer = '3' and b.delete_state = '0' ");
                psTmp = currConn.prepareStatement(sb2.toString());
                psTmp.setString(1, field_Object_Id);
                // This lookup uses access type "2", while the link id above came from type "3".
                psTmp.setString(2, "2");
                rstTmp = psTmp.executeQuery();
                if (rstTmp.next()) {
                    // From here on, linkIdNum refers to the layer-3 link and is what the method
                    // returns.
                    linkIdNum = rstTmp.getString("link_id");
                    if (rstTmp.getString("is_conjunction").compareTo("2") == 0) {
                        throw new DAOException("横直列存在预连接，不能先对线路进行修改，请先修改设备号");
                    }

                    // Lines are rebuilt only when the layer-3 resource changes; the layer-3 row
                    // itself is rewritten in either case.
                    if (rstTmp.getString("res_id").compareTo(mAdex.getRES_ID()) != 0) {
                        //开始对userlink进行删除
                        StringBuffer sb3 = new StringBuffer();
                        sb3.append("select res_id, res_type_id, is_conjunction, ");
                        sb3.append("parent_res_id, parent_res_type_id ");
                        sb3.append("from asn_res_link ");
                        sb3.append("where link_id=? and delete_state='0' ");
                        psTmp = currConn.prepareStatement(sb3.toString());
                        psTmp.setString(1, linkIdNum);
                        rstTmp = psTmp.executeQuery();

                        index = 1;
                        mbunch_c.clear();
                        mOneConnect = new LineConnectVO();
                        while (rstTmp.next()) {
                            if (rstTmp.getString("is_conjunction").compareTo("1") == 0) {
                                VOcreateRouteByEndLine mResDel = new VOcreateRouteByEndLine();
                                mResDel.setRES_ID(rstTmp.getString("res_id"));
                                mResDel.setRES_TYPE_ID(rstTmp.getString("res_type_id"));
                                mResDel.setPARENT_RES_ID(rstTmp.getString("parent_res_id"));
                                mResDel.setPARENT_RES_TYPE_ID(rstTmp.getString("parent_res_type_id"));

                                inputConnList(mbunch_c, mOneConnect, index, mResDel, returnInfo);
                                index++;
                            }
                        }
                        if (mbunch_c.size() > 0) {
                            //删除原来的连线
                            lineDisconnect(currConn, psTmp, mbunch_c, 1, returnInfo);

                            //进行最高端设备的建线处理
                            mbunch_c.clear();
                            // mOneConnect still holds what inputConnList left in it from the loop
                            // above; only its Z end is replaced with the new resource.
                            mOneConnect.setField_Z_ID(mAdex.getRES_ID());
                            // Type ids must be numeric strings, or Integer.valueOf throws
                            // NumberFormatException.
                            mOneConnect.setField_Z_TYPE_ID(Integer.valueOf(mAdex.getRES_TYPE_ID()));
                            mOneConnect.setField_Z_EQP_ID(mAdex.getPARENT_RES_ID());
                            mOneConnect.setField_Z_EQP_TYPE_ID(Integer.valueOf(mAdex.getPARENT_RES_TYPE_ID()));
                            mbunch_c.add(mOneConnect);
                            lineConnect(currConn, psTmp, mbunch_c, 1, returnInfo);
                        }
                    }

                    //更新第3层的链路资源
                    String upReslinkSql =
                            "update asn_res_link a " + "set a.res_type_id = ?, a.res_id = ? , "
                                    + "a.parent_res_type_id = ?, a.parent_res_id = ?, "
                                    + "a.modify_op = ?, a.modiry_date = sysdate " + "where a.link_id = ? and "
                                    + "a.layer = '3' and a.delete_state = '0' ";
                    psTmp = currConn.prepareStatement(upReslinkSql);
                    psTmp.setString(1, mAdex.getRES_TYPE_ID());
                    psTmp.setString(2, mAdex.getRES_ID());
                    psTmp.setString(3, mAdex.getPARENT_RES_TYPE_ID());
                    psTmp.setString(4, mAdex.getPARENT_RES_ID());
                    psTmp.setString(5, field_MODIFY_OP);
                    psTmp.setString(6, linkIdNum);
                    psTmp.executeUpdate();

                    cleanUp(null, null, psTmp, rstTmp);
                    mAdex = null;
                }
            }
        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage("insertResLink error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage("insertResLink error:" + e.getMessage());
            e.printStackTrace();
        }

        return linkIdNum;
    }

    /**
     * Frees everything under an access record. Every linked row below layer 7 gets its resource
     * state reset, the asn_res_link rows for that link are deleted, and, for access types "3" and
     * "2" only, the electric lines between conjunction rows are removed.
     */
    public void releaseOccupyRes(Connection currConn, PreparedStatement premp, String accessId, String accessType,
            ReturnInfoVO returnInfo) {

        StringBuffer selectSql = new StringBuffer();
        ResultSet rsTmp = null;
        ArrayList mbunch_c = new ArrayList();
        int index;
        String linkId = "";
        LineConnectVO mOneConnect;

        try {
            selectSql.append("select b.res_id, b.res_type_id, ");
            selectSql.append("b.is_conjunction, b.link_id, ");
            selectSql.append("b.parent_res_id, b.parent_res_type_id ");
            selectSql.append("from asn_access a, asn_res_link b ");
            selectSql.append("where a.access_id=? and a.access_type=? ");
            selectSql.append("and a.link_id=b.link_id and a.delete_state='0' ");
            selectSql.append("and b.delete_state='0' and b.layer<7 ");
            // Rows are read in layer order, so mbunch_c is filled bottom-up.
            selectSql.append("order by b.layer ");
            premp = currConn.prepareStatement(selectSql.toString());
            premp.setString(1, accessId);
            premp.setString(2, accessType);
            rsTmp = premp.executeQuery();

            index = 1;
            mOneConnect = new LineConnectVO();
            VOcreateRouteByEndLine mRes;
            while (rsTmp.next()) {
                // Only the last row's link_id is kept. With no rows it stays empty, and the delete
                // below is skipped.
                linkId = rsTmp.getString(4);
				  
				  /*对占用的终端端子设置状态*/
                forOccupyTermPort(currConn, premp, rsTmp, rsTmp.getString(1), rsTmp.getString(2), "170001", returnInfo);
                if (returnInfo.getIReturnFlag() == -1) {
                    throw new DAOException(
                            returnInfo.getRtnMessage() + "资源类型:" + rsTmp.getString(2) + "资源标识:" + rsTmp.getString(1));
                }

                mRes = new VOcreateRouteByEndLine();
                mRes.setRES_ID(rsTmp.getString("res_id"));
                mRes.setRES_TYPE_ID(rsTmp.getString("res_type_id"));
                mRes.setPARENT_RES_ID(rsTmp.getString("parent_res_id"));
                mRes.setPARENT_RES_TYPE_ID(rsTmp.getString("parent_res_type_id"));

                if (rsTmp.getString(3).compareTo("1") == 0) {
                    inputConnList(mbunch_c, mOneConnect, index, mRes, returnInfo);
                    if (returnInfo.getIReturnFlag() == -1) {
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                    index++;
                }
            }
            //删除原来的link_id
            if (linkId.compareTo("") != 0) {
                selectSql = new StringBuffer();
                selectSql.append("delete asn_res_link ");
                selectSql.append("where link_id=? and layer<7 ");
                premp = currConn.prepareStatement(selectSql.toString());
                premp.setString(1, linkId);
                premp.executeUpdate();
            }
            //进行建链依赖关系拆除
            if (accessType.compareTo("3") == 0 || accessType.compareTo("2") == 0) {
                // With an empty mbunch_c this deletes nothing.
                lineDisconnect(currConn, premp, mbunch_c, 1, returnInfo);
                if (returnInfo.getIReturnFlag() == -1) {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
            }

        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            // This keeps the callee's name: a lock failure gives
            // "releaseOccupyRes:forUpdateTermPort".
            returnInfo.setErrorFunName("releaseOccupyRes:" + returnInfo.getErrorFunName());
            e.printStackTrace();
        } catch (Exception e) {
            returnInfo.setRtnMessage(e.getMessage());
            returnInfo.setIReturnFlag(-1);
            returnInfo.setErrorFunName("releaseOccupyRes:" + returnInfo.getErrorFunName());
            e.printStackTrace();
        }
    }

    /**
     * Deletes each A-to-Z line in mbunch from the electric table (type 1, limited to link_type
     * '1') or the optic table (type 2). Any other type throws before the try, so that exception
     * reaches the caller. An empty collection deletes nothing.
     */
    public void lineDisconnect(Connection currConn, PreparedStatement psTmp, Collection mbunch, int type,
            ReturnInfoVO returnInfo) {
        LineConnectVO mOneConnect;
        Iterator mbunch_iter = null;
        mbunch_iter = mbunch.iterator();
        mOneConnect = null;
        // 根据type选择表名
        String table_temp = "";
        if (type == 1) {
            table_temp = "rme_elec_line";
        } else if (type == 2) {
            table_temp = "rme_optic_line";
        } else {
            throw new DAOException("参数type的值为未知类型:type=" + type);
        }
        String SQL_DELETE =
                "delete " + table_temp + " where a_id= ? and z_id= ? and delete_state = '0' ";
        if (type == 1) {
            //电缆获得导线类型
            SQL_DELETE +=
                    "and link_type = '1' ";
        }

        try {

            // One prepared statement is reused for every pair; finally closes it.
            psTmp = currConn.prepareStatement(SQL_DELETE);
            while (mbunch_iter.hasNext()) {
                mOneConnect = (LineConnectVO) mbunch_iter.next();
                psTmp.setString(1, mOneConnect.getField_A_ID());
                psTmp.setString(2, mOneConnect.getField_Z_ID());
                psTmp.executeUpdate();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
        } finally {
            cleanUp(null, null, psTmp, null);
        }
    }

    /**
     * Records or refreshes the resource request for order.getResAssign() in a single transaction,
     * rolled back on any failure. It returns the access id in use.
     */
    public String recordResRequest(ResAssignOrder order, ReturnInfoVO returnInfo) {
        Connection conn = null;
        PreparedStatement ptmp = null;
        ResultSet rstTmp = null;
        String accessId = "";
        boolean autoCommit;
        int stateId = -1;

        String insertAsnRSql =
                "insert into asn_res_assign_rela(assign_id,access_id) "
                        + "values(?,?) ";
        String selectReqSql = "select a.order_code from asn_res_request a "
                + "where a.access_id = ? and a.delete_state = '0' ";

        try {
            conn = createConnection();
            autoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);

            //1)开始进行判定请求记录是否存在
            String selectAsnSql = "select a.access_id, a.delete_state from asn_res_assign_rela a "
                    + "where a.assign_id = ? ";
            ptmp = conn.prepareStatement(selectAsnSql);
            ptmp.setString(1, order.getResAssign());
            rstTmp = ptmp.executeQuery();
            // A relation row with delete_state "1" counts as absent and gets a fresh request. Any
            // other state reuses that row's access_id.
            if (rstTmp.next()) {
                if (rstTmp.getString("delete_state").compareTo("1") == 0) {
                    stateId = 0;
                } else {
                    stateId = 2;
                    accessId = rstTmp.getString("access_id");
                }
            } else {
                stateId = 0;
            }
            cleanUp(null, null, ptmp, rstTmp);
            ptmp = null;
            rstTmp = null;

            if (stateId == 0) {
                //在没有记录或者delete_state!=0的情况下
                //首先设置语句,开始插入数据
                //资源请求的层次插入数据
                accessId = this.getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
                insertRequest(conn, ptmp, accessId, order, returnInfo);
                if (returnInfo.getIReturnFlag() == -1) {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
                //资源请求和关系配置标识层次插入
                ptmp = conn.prepareStatement(insertAsnRSql);
                ptmp.setString(1, order.getResAssign());
                ptmp.setString(2, accessId);
                ptmp.executeUpdate();
                cleanUp(null, null, ptmp, rstTmp);
                ptmp = null;
                rstTmp = null;

                // A move order ("M") also copies archived links to the new access id. This happens
                // only when the request is newly created, and it needs a non-empty product
                // instance.
                if (order.getAction().compareTo("M") == 0) {
                    //移机业务的处理(包括资源的拷贝处理)，直接拷贝相关资源
                    if (order.getProductInstance() == null
                            || order.getProductInstance().compareTo("") == 0) {
                        throw new DAOException("移机时候发现产品实例标识不存在");
                    }

                    copyArchiveLink(conn, ptmp, rstTmp, accessId, order.getProductInstance(),
                            returnInfo);
                    if (returnInfo.getIReturnFlag() == -1) {
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                }

            } else if (stateId == 1) {
                throw new DAOException(
                        "配置标识和其他资源实例作过关联,不能重复:assign_id=" + order.getResAssign());
            } else if (stateId == 2) {
                //到这里说明存在一条记录,那么对比self里面request_id对应的order_code和传过来的进行比较,
                //看看是否是属于同一个order_code,如果一致的话，进行update的老路子即可
                ptmp = conn.prepareStatement(selectReqSql);
                ptmp.setString(1, accessId);
                rstTmp = ptmp.executeQuery();
                // Without a request row the update still runs. order.getOrderCode() must be
                // non-null here, otherwise the NullPointerException is caught below and the
                // transaction rolls back.
                if (rstTmp.next()) {
                    String oldOrderCode = rstTmp.getString("order_code");
                    if (order.getOrderCode().compareTo(oldOrderCode) != 0) {
                        throw new DAOException("记录重复,配置标识:" + order.getResAssign()
                                + "对应了多个定单:" + oldOrderCode + "," + order.getOrderCode());
                    }
                }
                updateRequest(conn, ptmp, accessId, order, returnInfo);
                if (returnInfo.getIReturnFlag() == -1) {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
            }
            conn.commit();
            // The original auto-commit setting is restored only on success.
            conn.setAutoCommit(autoCommit);
        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage("recordResRequest error:" + e.getMessage());
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage("recordResRequest error:" + e.getMessage());
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
        } catch (Exception e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage("recordResRequest error:" + e.getMessage());
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, ptmp, rstTmp);
        }
        return accessId;
    }

    /**
     * Updates the live request row for accessId on the caller's connection, without committing. A
     * null or empty value leaves its column unchanged, so this cannot clear a column to empty.
     */
    public void updateRequest(Connection conn, PreparedStatement ptmp, String accessId,
            ResAssignOrder order, ReturnInfoVO returnInfo) {
        try {
            if (order == null) {
                throw new DAOException(getRimErrorDesc("RIM_0057"));
            }
            String exChangeId = "";
            String exChangeName = "";
            String regionNo = "";
            String codeName = "";

            if (order.getAccNbr() != null && order.getAccNbr().getAccNbr() != null) {
                codeName = order.getAccNbr().getAccNbr();
            }
            if (order.getAccess() != null) {
                if (order.getAccess().getExchId() != null) {
                    exChangeId = order.getAccess().getExchId();
                }
                if (order.getAccess().getExchName() != null) {
                    exChangeName = order.getAccess().getExchName();
                }
            }

            if (order.getAreaCode() != null) {
                regionNo = order.getAreaCode();
            }
            //表明已经存在了同一个资源请求的标识，那么进行update
            StringBuffer sb = new StringBuffer();
            sb.append("update asn_res_request a ");

            // This fixed first assignment keeps the SET clause valid when no optional field is
            // present, and lets every later piece start with a comma.
            sb.append("set a.work_order_code = '' ");
            if (regionNo.compareTo("") != 0) {
                sb.append(",a.region_no = ? ");
            }
            if (exChangeId.compareTo("") != 0) {
                sb.append(",a.dire_id = ? ");
            }
            if (exChangeName.compareTo("") != 0) {
                sb.append(",a.dire_name = ? ");
            }
            if (codeName.compareTo("") != 0) {
                sb.append(",a.code_name = ? ");
            }
            sb.append("where a.access_id = ? ");
            sb.append("and a.delete_state = '0' ");
            // Placeholders are bound in the order they were appended. With only regionNo and
            // codeName set, they take positions 1 and 2, and accessId takes 3.
            int cnt = 1;
            ptmp = conn.prepareStatement(sb.toString());
            if (regionNo.compareTo("") != 0) {
                ptmp.setString(cnt, regionNo);
                cnt++;
            }
            if (exChangeId.compareTo("") != 0) {
                ptmp.setString(cnt, exChangeId);
                cnt++;
            }
            if (exChangeName.compareTo("") != 0) {
                ptmp.setString(cnt, exChangeName);
                cnt++;
            }
            if (codeName.compareTo("") != 0) {
                ptmp.setString(cnt, codeName);
                cnt++;
            }
            ptmp.setString(cnt, accessId);
            ptmp.executeUpdate();

        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(null, null, ptmp, null);
        }
    }
}
