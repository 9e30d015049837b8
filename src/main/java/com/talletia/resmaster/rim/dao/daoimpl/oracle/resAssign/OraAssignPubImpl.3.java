package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/** 
 * Description: 业务提供类 <br> 
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {

    /** 
     * Description:资源分配归档方法 <br> 
     * 
     * @param resAssignOrder ResAssignOrder
     * @param vo             ReturnInfoVO
     */
    public void resArchiveA(ResAssignOrder resAssignOrder, ReturnInfoVO vo) {
        // Archives each access chosen for the assignment. Each access is marked 170003, linked to
        // the product, its resources are marked and its logical links are connected. Its request
        // is then set to 170018 and its maintenance state to 160004. Failures are reported through
        // vo, with the flag set to -1 and a "resArchiveA error:" message, and are never thrown to
        // the caller.
        Connection conn = null;
        Connection conn2 = null;
        PreparedStatement pstmt = null;
        PreparedStatement pstmt2 = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        String sql = "";
        String sKey = null;
        try {
            conn = this.createConnection();
            conn2 = this.createConnection();
            String[] accessIdSelect = qryAccessIdByProdResAssign(resAssignOrder.getResAssign(), 0, vo);
            // Helpers report failure by setting the flag in vo rather than throwing. Each check
            // turns that into a DAOException, so the catch below records the message and the
            // remaining steps are skipped.
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }
            //循环对类中的存入的选中的接入id进行操作
            for (int i = 0; i < accessIdSelect.length; i++) {
                String accessIdS = accessIdSelect[i];
                //预申请释放不归档：取得预释放的链id，查询asn_access、asn_res_link时排除这些链
                ArrayList noSMList = getResOprNoProcess(conn2, pstmt2, rs2, accessIdS, vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
                String sqlCondition = "";
                // Example: a noSMList of "L1" and "L2" gives " and a.link_id not in('L1','L2') ".
                // The trailing space is needed because the link query fragment after it starts
                // with "and" with no leading space. An empty list leaves the condition empty, so
                // no link is excluded.
                if (!noSMList.isEmpty()) {
                    sqlCondition = " and a.link_id not in";
                    String temp = "(";
                    for (int j = 0; j < noSMList.size(); j++) {
                        String noSMId = (String) noSMList.get(j);
                        // Only the first id is written without a leading comma. temp equals "("
                        // only until the first id is added.
                        if (temp.compareTo("(") == 0) {
                            temp = temp + "'" + noSMId + "'";
                        } else {
                            temp = temp + "," + "'" + noSMId + "'";
                        }
                    }
                    sqlCondition = sqlCondition + temp + ") ";
                }
                System.out.println("sqlCondition=" + sqlCondition);
                //修改选中的接入信息的状态
                pstmt = conn.prepareStatement("update asn_access a set a.opr_state_id = ? where a.access_id = ? and a.delete_state = '0' ");
                pstmt.setString(1, "170003");
                pstmt.setString(2, accessIdS);
                pstmt.executeUpdate();
                cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;
                //86.判断产品和资源关系是否存在
                int exCount = 0;
                // count(*) returns one row even when no relation exists, so exCount decides
                // between insert and update.
                sql = "select count(*) count from asn_prod_res_rela a" + " where a.prod_id = ?" + " and a.delete_state = '0'";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, resAssignOrder.getProductInstance());
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    exCount = rs.getInt("count");
                } else {
                    throw new DAOException(this.getRimErrorDesc("RIM_0054"));
                }
                cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;
                //87.如果不存在产品和资源的关联关系
                if (exCount == 0) {
                    //88.增加asn_prod_res_rela
                    sql = "insert into asn_prod_res_rela(prod_id,access_id,prod_type_id, foreign_prod_id, delete_state, modiry_date)" +
                            " values(?,?,?,(select a.foreign_prod_id from asn_res_request a where a.access_id = ? and a.delete_state = '0' ),'0',sysdate)";
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, resAssignOrder.getProductInstance());
                    pstmt.setString(2, accessIdS);
                    pstmt.setString(3, resAssignOrder.getIndepProdOrder().getIndepProdId());
                    pstmt.setString(4, accessIdS);
                    pstmt.executeUpdate();
                }
                //89.如果存在产品和资源的关联关系
                else {
                    //90.更新asn_prod_res_rela
                    sql = "update asn_prod_res_rela a" + " set a.access_id = ?, a.modiry_date = sysdate, a.foreign_prod_id = (select b.foreign_prod_id from asn_res_request b where b.access_id = ? and b.delete_state = '0' )" +
                            " where a.prod_id = ? and a.delete_state = '0' ";
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, accessIdS);
                    pstmt.setString(2, accessIdS);
                    pstmt.setString(3, resAssignOrder.getProductInstance());
                    pstmt.executeUpdate();
                }
                cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;
                //91.根据接入id取得相应的链id
                sql = "select b.res_type_id, b.res_id, b.is_conjunction, b.parent_res_type_id, b.parent_res_id" +
                        " from asn_access a, asn_res_link b" +
                        " where a.access_id = ?" + " and a.delete_state = '0' " +
                        sqlCondition +
                        "and a.link_id = b.link_id " +
                        "and b.delete_state = '0' " +
                        "order by a.access_type, b.layer ";
                // This link query runs on conn2, because the loop below issues updates on conn
                // while these rows are still being read.
                pstmt2 = conn2.prepareStatement(sql);
                pstmt2.setString(1, accessIdS);
                rs2 = pstmt2.executeQuery();
                LineConnectVO connVo = new LineConnectVO();
                ArrayList connList = new ArrayList();
                int nConn = 1;
                // Rows are read from conn2 while modResState and inputConnList write through conn,
                // so this result set stays open across those updates.
                while (rs2.next()) {
                    String inResTypeId = rs2.getString("res_type_id");
                    String inResId = rs2.getString("res_id");
                    String inConjunction = rs2.getString("is_conjunction");
                    String parentResTypeId = rs2.getString("parent_res_type_id");
                    String parentResId = rs2.getString("parent_res_id");
                    VOcreateRouteByEndLine voCreate = new VOcreateRouteByEndLine();
                    voCreate.setRES_TYPE_ID(inResTypeId);
                    voCreate.setRES_ID(inResId);
                    voCreate.setIS_CONJUNCTION(inConjunction);
                    voCreate.setPARENT_RES_TYPE_ID(parentResTypeId);
                    voCreate.setPARENT_RES_ID(parentResId);
                    //106.修改资源的状态
                    modResState(conn, pstmt, rs, inResTypeId, inResId, "170003", vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                    //107.如果当前链是逻辑链
                    if (inConjunction.compareTo("1") == 0) {
                        //108.将逻辑链加入逻辑链list
                        inputConnList(connList, connVo, nConn, voCreate, vo);
                        if (vo.getIReturnFlag() == -1) {
                            throw new DAOException(vo.getRtnMessage());
                        } else {
                            nConn++;
                        }
                    }
                }
                cleanUp(null, null, pstmt2, rs2);
                pstmt = null;
                rs = null;
                //109.连接逻辑链
                if (!connList.isEmpty()) {
                    lineConnect(conn, pstmt, connList, 1, vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                }
                //110.重新修改资源请求的状态
                modRequestState(conn, pstmt, rs, accessIdS, "170018", vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
                //111.修改接入的维护状态160004 已释放
                modAccessMntState(conn, pstmt, rs, accessIdS, "160004", vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
            }
            // The assignment relations are soft-deleted only after every access passed without
            // error. A failure in any access skips this step.
            sql = "update asn_res_assign_rela a" + " set a.delete_state = '1', a.delete_time = sysdate where a.assign_id = ? and a.delete_state = '0' ";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, resAssignOrder.getResAssign());
            pstmt.executeUpdate();
        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveA error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveA error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveA error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Both connections and their statements are released here on every path, including
            // after an error.
            this.cleanUp(conn, null, pstmt, rs);
            this.cleanUp(conn2, null, pstmt2, rs2);
        }
    }

    /** 
     * Description: 不通过事务资源归真 <br> 
     * 
     * @param resAssignOrder ResAssignOrder
     * @param vo             ReturnInfoVO
     */
    public void resArchiveRNPNoTrans(ResAssignOrder resAssignOrder, ReturnInfoVO vo) {

        // Releases every access of the product whose request has acc_mode 170013. It frees
        // resource states, deposits numbers of logical-link start resources, and soft-deletes
        // links, access, product relation and request. Errors are reported through vo with a
        // "resArchiveRNP error:" prefix.
        Connection conn = null;
        Connection conn2 = null;
        PreparedStatement pstmt = null;
        PreparedStatement pstmt2 = null;

        ResultSet rs = null;
        ResultSet rs2 = null;
        String sql = "";
        try {
            conn = this.createConnection();
            conn2 = this.createConnection();

            //4.根据指定的独立产品实例id和接入方式取得要回收的接入id
            ArrayList accessIdList = new ArrayList();
            sql = "select a.access_id from asn_prod_res_rela a, asn_res_request b" +
                    " where a.prod_id = ?" + " and a.delete_state = '0'" +
                    " and a.access_id = b.access_id" +
                    " and b.acc_mode = ?" + " and b.delete_state = '0' ";
            pstmt2 = conn2.prepareStatement(sql);
            pstmt2.setString(1, resAssignOrder.getProductInstance());
            //接入方式为计算机或单机
            pstmt2.setString(2, "170013");
            rs2 = pstmt2.executeQuery();
            // Ids are collected and the result set is closed before any deletion starts, so the
            // loop works on a fixed list.
            while (rs2.next()) {
                accessIdList.add(rs2.getString("access_id"));
            }
            cleanUp(null, null, pstmt2, rs2);
            pstmt2 = null;
            rs2 = null;
            //5.根据接入id查询链
            String sqlLink = "select b.link_id, b.link_type_id, b.res_type_id, b.res_id, b.parent_res_type_id, b.parent_res_id" +
                    " from asn_access a, asn_res_link b" +
                    " where a.access_id = ?" + " and a.delete_state = '0'" +
                    " and a.link_id = b.link_id" +
                    " and b.delete_state = '0' ";

            //8.删除资源链
            String sqld = "update asn_res_link a" +
                    " set a.delete_state = '1', a.delete_time = sysdate where a.link_id = ? and a.delete_state = '0' ";

            // One AssignServNbrDAO instance serves all accesses in the loop.
            AssignServNbrDAO assignServNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();

            for (int i = 0; i < accessIdList.size(); i++) {
                String accessId = (String) accessIdList.get(i);

                //9.根据接入id遍历相应的链id
                pstmt2 = conn2.prepareStatement(sqlLink);
                pstmt2.setString(1, accessId);
                rs2 = pstmt2.executeQuery();
                int n = 0;
                //6.一些变量
                String conjResId = "";
                String conjResTypeId = "";
                String linkResId = "";
                String linkResTypeId = "";
                while (rs2.next()) {
                    String resTypeId = rs2.getString("res_type_id");
                    String resId = rs2.getString("res_id");
                    String linkTypeId = rs2.getString("link_type_id");
                    String linkId = rs2.getString("link_id");

                    //10.1.如果当前链是非逻辑链
                    if ((linkTypeId.compareTo("10") != 0) && (linkTypeId.compareTo("14") != 0)) {
                        //10.2修改资源的状态
                        modResState(conn, pstmt, rs, resTypeId, resId, "170001", vo);
                        if (vo.getIReturnFlag() == -1) {
                            throw new DAOException(vo.getRtnMessage());
                        }
                    }
                    //10.3如果当前链是逻辑链
                    else {
                        //10.4如果是形式逻辑链
                        if (linkTypeId.compareTo("10") == 0) {
                            linkResId = resId;
                            linkResTypeId = resTypeId;
                            n++;
                        }
                        //10.5如果是多重逻辑链
                        else if (linkTypeId.compareTo("14") == 0) {
                            conjResId = resId;
                            conjResTypeId = resTypeId;
                            n++;
                        }
                    }
                    //11.删除资源链
                    pstmt = conn.prepareStatement(sqld);
                    pstmt.setString(1, linkId);
                    pstmt.executeUpdate();
                    cleanUp(null, null, pstmt, rs);
                    pstmt = null;
                    rs = null;

                }
                cleanUp(null, null, pstmt2, rs2);
                pstmt2 = null;
                rs2 = null;
                // n counts logical-link rows, not link types. Only the last resource of each type
                // "10" and "14" is remembered. With n == 2, the multi-link resource is deposited
                // and the form-link resource is set to 170001.
                if (n == 2) {
                    //14.资源是逻辑链起点1.调用该接口
                    assignServNbrDAO.nbrDeposit(conn, pstmt, rs, conjResId, conjResTypeId, vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                    //15.资源是逻辑链起点 2.修改状态
                    modResState(conn, pstmt, rs, linkResTypeId, linkResId, "170001", vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                    // Resource type 6001 additionally has its code relation removed.
                    if (linkResTypeId.compareTo(String.valueOf(6001)) == 0) {
                        assignServNbrDAO.phsCodeDelRela(conn, pstmt, rs, linkResId, linkResTypeId, vo);
                    }
                }
                //4.资源仅是形式逻辑链起点
                if ((n == 1) && (linkResId.compareTo("") != 0)) {
                    //15.调用该接口
                    assignServNbrDAO.nbrDeposit(conn, pstmt, rs, linkResId, linkResTypeId, vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                }
                //5.资源仅是多重逻辑链起点
                if ((n == 1) && (conjResId.compareTo("") != 0)) {
                    //16.调用该接口
                    assignServNbrDAO.nbrDeposit(conn, pstmt, rs, conjResId, conjResTypeId, vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                }
                //13.删除接入
                sql = "update asn_access a" + " set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, accessId);
                pstmt.executeUpdate();
                cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;
                //14.删除产品和资源的关联关系
                sql = "update asn_prod_res_rela a" + " set a.delete_state = '1', a.delete_time = sysdate where a.prod_id = ? and a.access_id = ? and a.delete_state = '0' ";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, resAssignOrder.getProductInstance());
                pstmt.setString(2, accessId);
                pstmt.executeUpdate();
                cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;
                //15.删除资源请求
                sql = "update asn_res_request a" + " set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0'";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, accessId);
                pstmt.executeUpdate();
                cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;
            }
        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveRNP error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveRNP error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveRNP error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
            this.cleanUp(conn2, null, pstmt2, rs2);
        }
    }

    /** 
     * Description: 资源归真 <br> 
     * 
     * @param resAssignOrder ResAssignOrder
     * @param vo             ReturnInfoVO
     */
    public void resArchiveRNP(ResAssignOrder resAssignOrder, ReturnInfoVO vo) {

        // Same release flow as resArchiveRNPNoTrans, with extra child accesses for one version
        // value and a different handling of logical links. Errors are reported through vo with a
        // "resArchiveRNP error:" prefix.
        Connection conn = null;
        Connection conn2 = null;

        PreparedStatement pstmt = null;
        PreparedStatement pstmt2 = null;

        ResultSet rs = null;
        ResultSet rs2 = null;

        String sql;

        try {
            conn = this.createConnection();
            conn2 = this.createConnection();
            //4.根据指定的独立产品实例id和接入方式取得要回收的接入id
            ArrayList accessIdList = new ArrayList();
            String dxcom = getVerFunction(conn2, pstmt2, rs2, "4000", "50", vo);

            //附属工单增加接入关系
            if (dxcom.compareTo("7") == 0) {

                sql = "select c.access_id from asn_prod_res_rela a,asn_res_request b,asn_access_rela c " +
                        " where a.prod_id = ?" + " and a.delete_state = '0'" +
                        " and a.access_id = b.access_id " +
                        " and b.acc_mode = ?" + " and b.delete_state = '0' " +
                        " and b.access_id=c.parent_access_id" + " and c.delete_state = '0' ";

                pstmt2 = conn2.prepareStatement(sql);
                pstmt2.setString(1, resAssignOrder.getProductInstance());
                //接入方式为计算机或单机
                pstmt2.setString(2, "170013");
                rs2 = pstmt2.executeQuery();
                while (rs2.next()) {
                    accessIdList.add(rs2.getString("access_id"));
                }
                cleanUp(null, null, pstmt2, rs2);
                pstmt2 = null;
                rs2 = null;
            }

            // Product accesses are appended after any child accesses already in the list.
            sql = "select a.access_id from asn_prod_res_rela a, asn_res_request b" +
                    " where a.prod_id = ?" + " and a.delete_state = '0'" +
                    " and a.access_id = b.access_id" +
                    " and b.acc_mode = ?" + " and b.delete_state = '0' ";

            pstmt2 = conn2.prepareStatement(sql);
            pstmt2.setString(1, resAssignOrder.getProductInstance());
            //接入方式为计算机或单机
            pstmt2.setString(2, "170013");
            rs2 = pstmt2.executeQuery();
            while (rs2.next()) {
                accessIdList.add(rs2.getString("access_id"));
            }
            cleanUp(null, null, pstmt2, rs2);
            pstmt2 = null;
            rs2 = null;
            //5.根据接入id查询链
            String sqlLink = "select b.link_id, b.link_type_id, b.res_type_id, b.res_id, b.parent_res_type_id, b.parent_res_id" +
                    " from asn_access a, asn_res_link b" +
                    " where a.access_id = ?" + " and a.delete_state = '0'" +
                    " and a.link_id = b.link_id" +
                    " and b.delete_state = '0' ";

            //8.删除资源链
            String sqld = "update asn_res_link a" +
                    " set a.delete_state = '1', a.delete_time = sysdate where a.link_id = ? and a.delete_state = '0' ";

            AssignServNbrDAO assignServNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();

            // An access id found by both queries is handled twice. The soft-delete updates match
            // only delete_state '0', so they change no rows the second time.
            for (int i = 0; i < accessIdList.size(); i++) {
                String accessId = (String) accessIdList.get(i);

                //9.根据接入id遍历相应的链id
                pstmt2 = conn2.prepareStatement(sqlLink);
                pstmt2.setString(1, accessId);
                rs2 = pstmt2.executeQuery();
                int n = 0;
                //6.一些变量
                String conjResId = "";
                String conjResTypeId = "";
                String linkResId = "";
                String linkResTypeId = "";
                while (rs2.next()) {
                    String resTypeId = rs2.getString("res_type_id");
                    String resId = rs2.getString("res_id");
                    String linkTypeId = rs2.getString("link_type_id");
                    String linkId = rs2.getString("link_id");

                    //10.1.如果当前链是非逻辑链
                    if ((linkTypeId.compareTo("10") != 0) && (linkTypeId.compareTo("14") != 0)) {
                        //10.2修改资源的状态
                        modResState(conn, pstmt, rs, resTypeId, resId, "170001", vo);
                        if (vo.getIReturnFlag() == -1) {
                            throw new DAOException(vo.getRtnMessage());
                        }
                    }
                    //10.3如果当前链是逻辑链
                    else {
                        //10.4如果是形式逻辑链
                        if (linkTypeId.compareTo("10") == 0) {
                            linkResId = resId;
                            linkResTypeId = resTypeId;
                            n++;
                        }
                        //10.5如果是多重逻辑链
                        else if (linkTypeId.compareTo("14") == 0) {
                            conjResId = resId;
                            conjResTypeId = resTypeId;
                            n++;
                        }
                    }
                    //11.删除资源链
                    pstmt = conn.prepareStatement(sqld);
                    pstmt.setString(1, linkId);
                    pstmt.executeUpdate();
                    cleanUp(null, null, pstmt, rs);
                    pstmt = null;
                    rs = null;

                }
                cleanUp(null, null, pstmt2, rs2);
                pstmt2 = null;
                rs2 = null;
                // n counts logical-link rows, not link types. Only the last resource of each type
                // "10" and "14" is remembered, and this branch uses both remembered resources.
                if (n == 2) {
                    //14.资源是逻辑链起点1.调用该接口
                    assignServNbrDAO.nbrDeposit(conn, pstmt, rs, linkResTypeId, linkResId, vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                    //15.资源是逻辑链起点 2.修改状态
                    modResState(conn, pstmt, rs, conjResId, conjResTypeId, "170001", vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                    if (linkResTypeId.compareTo(String.valueOf(6001)) == 0) {
                        assignServNbrDAO.phsCodeDelRela(conn, pstmt, rs, linkResId, linkResTypeId, vo);
                    }
                }
                //4.资源仅是形式逻辑链起点
                if ((n == 1) && (linkResId.compareTo("") != 0)) {
                    //15.调用该接口
                    assignServNbrDAO.nbrDeposit(conn, pstmt, rs, linkResId, linkResTypeId, vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                }
                //5.资源仅是多重逻辑链起点
                if ((n == 1) && (conjResId.compareTo("") != 0)) {
                    //16.修改状态
                    modResState(conn, pstmt, rs, conjResId, conjResTypeId, "170001", vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                }
                cleanUp(null, null, pstmt2, rs2);
                pstmt2 = null;
                rs2 = null;
                //13.删除接入
                sql = "update asn_access a" + " set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, accessId);
                pstmt.executeUpdate();
                cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;
                //14.删除产品和资源的关联关系
                sql = "update asn_prod_res_rela a" + " set a.delete_state = '1', a.delete_time = sysdate, a.modiry_date = sysdate" + " where a.prod_id = ? and a.access_id = ? and a.delete_state = '0' ";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, resAssignOrder.getProductInstance());
                pstmt.setString(2, accessId);
                pstmt.executeUpdate();
                cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;
                //15.删除资源请求
                sql = "update asn_res_request a" + " set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0'";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, accessId);
                pstmt.executeUpdate();
                cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;
            }
        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveRNP error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveRNP error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveRNP error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Both connections and their statements are released here on every path, including
            // after an error.
            this.cleanUp(conn, null, pstmt, rs);
            this.cleanUp(conn2, null, pstmt2, rs2);
        }
    }

}
