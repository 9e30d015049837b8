package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOAccess;
import com.talletia.resmaster.rim.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 *  用于业务分配管理的公共方法实现
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {

    /**
     * 根据业务单据拆机归档资源,无事务(调用者事务控制)
     * 
     * @param ord
     * @param vo
     */
    public void resArchiveRNoTrans(ResAssignOrder ord, ReturnInfoVO vo) {
        // Unlike resArchiveR, this version keeps resTypeId from the assign detail and always
        // deletes the request rows.
        Connection conn = null;
        PreparedStatement pstm = null;
        ResultSet result = null;
        String strRuleId = "5";

        try {
            // No commit or rollback happens in this method, so how the updates persist depends on
            // the connection's commit mode.
            conn = createConnection();

            String sql = "";

            // 获取指定业务对应的access_id
            String[] accessIds = this.qryAccessIdByProdResAssign(ord.getProductInstance(), 1, vo);

            if (accessIds == null || accessIds.length == 0) {
                vo.setIRecordCount(0);
                vo.setIReturnFlag(0);
                vo.setRtnMessage("相关资源不存在，请直接拆机");

                return;
            }

            // Reached only when the lookup returned at least one id. An empty or null result has
            // already returned with flag 0, whatever flag the lookup set.
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }
            // 遍历所有的access_id
            for (int i = 0; i < accessIds.length; i++) {
                String accessId = accessIds[i];
                String dbCode = "";
                String prodId = "";
                String resTypeId = "";

                if (ord.getAssignDetail() != null) {
                    // 线路采集表中资源类型化列表ID
                    resTypeId = ord.getAssignDetail().getResTypeId();
                }

                // dbCode and prodId are always empty here. resTypeId is empty when the order has
                // no assign detail. pstm and result are passed by value, so the callee cannot
                // change these locals.
                this.resReleaseByAccess(conn, pstm, result, accessId, dbCode, prodId, ord.getRequestType(), strRuleId,
                        resTypeId, ord.getStaffId(), true, vo);

                // The release reports failure through vo instead of throwing. Rethrowing lets the
                // catch block prefix the message and stop the loop.
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }

                // 删除该access_id对应的请求单
                sql = "update asn_res_request a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0'";
                // The request is soft-deleted, and only live rows are touched, so a repeated run
                // changes nothing.
                pstm = conn.prepareStatement(sql);
                pstm.setString(1, accessId);
                pstm.executeUpdate();
                this.cleanUp(null, null, pstm, result);
                pstm = null;
                result = null;

            }

            // count(*) always returns one row. A relation is counted only when its access and that
            // access's link are both live.
            sql = "select count(*) count from asn_prod_res_rela a, asn_access b, asn_res_link c where a.prod_id = ? and a.delete_state = '0' "
                    + "and a.access_id = b.access_id and b.delete_state = '0' and b.link_id = c.link_id and c.delete_state = '0' ";
            pstm = conn.prepareStatement(sql);
            pstm.setString(1, ord.getProductInstance());

            result = pstm.executeQuery();
            int iCount = 0;

            if (result.next()) {
                iCount = result.getInt("count");
            }

            this.cleanUp(null, null, pstm, result);
            pstm = null;
            result = null;

            // Relations are retired only when none remain with a live link. If even one access
            // still has a live link, every relation row of the product stays.
            if (iCount == 0) {
                sql = "update asn_prod_res_rela a set a.delete_state = '1', a.delete_time = sysdate where a.prod_id = ? and a.delete_state = '0' ";
                pstm = conn.prepareStatement(sql);
                pstm.setString(1, ord.getProductInstance());
                pstm.executeUpdate();
                this.cleanUp(null, null, pstm, result);
                pstm = null;
                result = null;
            }
        }
        catch (DAOException e) {
            // All failures end with flag -1 and a prefixed message; nothing is thrown to the
            // caller.
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveR error:" + e.getMessage());
            e.printStackTrace();
            return;
        }
        catch (SQLException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveR error:" + ex.getMessage());
            ex.printStackTrace();
            return;
        }
        catch (Exception ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveR error:" + ex.getMessage());
            ex.printStackTrace();
            return;
        }
        finally {
            this.cleanUp(conn, null, pstm, result);
        }
    }

    /**
     * 根据业务单据拆机归档资源
     * 
     * @param ord
     * @param vo
     */
    public void resArchiveR(ResAssignOrder ord, ReturnInfoVO vo) {
        Connection conn = null;
        PreparedStatement pstm = null;
        ResultSet result = null;
        String strRuleId = "5";

        try {
            conn = createConnection();
            // Only the exact value "N" selects the IVPN path; null or any other value takes the
            // normal path.
            String strSynIVPN = ord.getSynIVPN();
            // 释放资源
            String dbCode = "";
            String prodId = "";
            String resTypeId = "";
            String sql = "";

            // 获取指定业务对应的access_id
            String[] accessIds = this.qryAccessIdByProdResAssign(ord.getProductInstance(), 1, vo);

            if (accessIds == null || accessIds.length == 0) {
                vo.setIRecordCount(0);
                vo.setIReturnFlag(0);
                vo.setRtnMessage("相关资源不存在，请直接拆机");

                return;
            }

            // Reached only when the lookup returned at least one id. An empty or null result has
            // already returned with flag 0, whatever flag the lookup set.
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }

            for (int i = 0; i < accessIds.length; i++) {
                String accessId = accessIds[i];

                if (ord.getAssignDetail() != null) {
                    ord.getAssignDetail().getResTypeId();
                }

                if (strSynIVPN != null && strSynIVPN.compareTo("N") == 0) {
                    // 注销虚拟IVPN默认按全释放
                    ord.setRequestType("1");
                    // A fixed resource type id is passed on the IVPN path; otherwise the release
                    // gets an empty type id.
                    resTypeId = Integer.toString(6037);
                }
                else {
                    resTypeId = "";
                }

                this.resReleaseByAccess(conn, pstm, result, accessId, dbCode, prodId, ord.getRequestType(), strRuleId,
                        resTypeId, ord.getStaffId(), true, vo);

                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }

                if (strSynIVPN != null && strSynIVPN.compareTo("N") == 0) {
                    // 虚拟IVPN不删除请求单，只置空请求中逻辑节点信息
                    sql = "update asn_res_request a set a.logic_groupno = '', a.logic_innerno = '' where a.access_id = ? and a.delete_state = '0' ";
                    pstm = conn.prepareStatement(sql);
                    pstm.setString(1, accessId);
                    pstm.executeUpdate();
                    this.cleanUp(null, null, pstm, result);
                    pstm = null;
                    result = null;
                }
                else {
                    // 删除该access_id对应的请求单
                    sql = "update asn_res_request a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0'";
                    pstm = conn.prepareStatement(sql);
                    pstm.setString(1, accessId);
                    pstm.executeUpdate();
                    this.cleanUp(null, null, pstm, result);
                    pstm = null;
                    result = null;
                }
            }

            sql = "select count(*) count from asn_prod_res_rela a, asn_access b, asn_res_link c where a.prod_id = ? and a.delete_state = '0' "
                    + "and a.access_id = b.access_id and b.delete_state = '0' and b.link_id = c.link_id and c.delete_state = '0' ";
            pstm = conn.prepareStatement(sql);
            pstm.setString(1, ord.getProductInstance());

            result = pstm.executeQuery();
            int iCount = 0;

            if (result.next()) {
                iCount = result.getInt("count");
            }

            this.cleanUp(null, null, pstm, result);
            pstm = null;
            result = null;

            if (iCount == 0) {
                // Besides the delete fields, modiry_date is also set here, unlike in
                // resArchiveRNoTrans.
                sql = "update asn_prod_res_rela a set a.delete_state = '1', a.delete_time = sysdate, a.modiry_date = sysdate where a.prod_id = ? and a.delete_state = '0' ";

                pstm = conn.prepareStatement(sql);
                pstm.setString(1, ord.getProductInstance());

                pstm.executeUpdate();
                this.cleanUp(null, null, pstm, result);
                pstm = null;
                result = null;
            }

        }
        catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveR error:" + e.getMessage());
            e.printStackTrace();
            return;
        }
        catch (SQLException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveR error:" + ex.getMessage());
            ex.printStackTrace();
            return;
        }
        catch (Exception ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveR error:" + ex.getMessage());
            ex.printStackTrace();
            return;
        }
        finally {
            this.cleanUp(conn, null, pstm, result);
        }
    }

    /**
     * 存量号码：业务单据指定的MNP归档资源
     * 
     * @param ord
     * @param vo
     */
    public void resArchiveMNPNoTrans(ResAssignOrder ord, ReturnInfoVO vo) {
        Connection conn = null;
        PreparedStatement pstm = null;
        ResultSet result = null;
        Connection conn2 = null;
        PreparedStatement pstm2 = null;
        ResultSet result2 = null;

        VOAccess aVOAccess = null;
        VOCutAssignToHis orderToHis = null;
        LineConnectVO lineConnectVO = null;
        String sql = "";
        VOAccess oldVOAccess = null;
        VOcreateRouteByEndLine resourceVO = null;
        String strOldAccessId = "";
        String strAccessId = "";

        try {
            conn = createConnection();
            // conn2 is used only for reading the link lists while conn does all the writes.
            // Whether those reads see writes already made on conn depends on the commit mode
            // createConnection sets.
            conn2 = createConnection();

            // 获取指定业务对应的原资源access_id
            String[] oldAccessIds = this.qryAccessIdByProdResAssign(ord.getResAssign(), 0, vo);

            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }

            // 获取指定业务对应的产品access_id
            String[] accessIds = this.qryAccessIdByProdResAssign(ord.getProductInstance(), 1, vo);

            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }

            for (int i = 0; i < oldAccessIds.length; i++) {
                strOldAccessId = oldAccessIds[i];
                // The two lookups are paired by position: the i-th old access id goes with the
                // i-th product access id, so the product lookup must return at least as many ids
                // as the old lookup. A null array from either lookup ends in the generic catch
                // with flag -1.
                strAccessId = accessIds[i];

                // 修改原号码的mnt_state_id
                sql = "update asn_access a set a.mnt_state_id = ? where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
                pstm = conn.prepareStatement(sql);
                pstm.setString(1, "160006");
                pstm.setString(2, strOldAccessId);
                pstm.setString(3, "2");
                pstm.executeUpdate();
                this.cleanUp(null, null, pstm, result);
                pstm = null;
                result = null;

                ArrayList<VOAccess> reList = new ArrayList<VOAccess>();
                ArrayList<VOAccess> relList = new ArrayList<VOAccess>();
                ArrayList<VOAccess> releaseList = new ArrayList<VOAccess>();
                ArrayList<VOAccess> otherlinkList = new ArrayList<VOAccess>();

                String sql2 = "select a.link_id, a.access_type, a.mnt_state_id, a.is_share from asn_access a where a.access_id = ? and a.delete_state = '0' and a.mnt_state_id <> ? ";
                // Returns the new access's rows whose link is not one of the old access's links in
                // state 160001, so links the two already share in that state are left out.
                String sql3 = "select a.link_id, a.access_type, a.mnt_state_id, a.is_share from asn_access a where a.access_id = ? and a.delete_state = '0' "
                        + "and a.link_id not in (select b.link_id from asn_access b where b.access_id = ? and b.delete_state = '0' and b.mnt_state_id = ?) ";
                pstm2 = conn2.prepareStatement(sql2);
                pstm2.setString(1, strOldAccessId);
                pstm2.setString(2, "160001");
                result2 = pstm2.executeQuery();

                // 计算老资源链路条目数
                int iCount1 = 0;
                while (result2.next()) {
                    aVOAccess = new VOAccess();
                    aVOAccess.setLinkId(result2.getString("link_id"));
                    aVOAccess.setAccessType(result2.getString("access_type"));
                    aVOAccess.setMntStateId(result2.getString("mnt_state_id"));
                    aVOAccess.setIsShare(result2.getString("is_share"));
                    // An old row goes to releaseList if it is unshared with state 160004, and to
                    // reList if it is unshared with state 160006. Any shared row goes to relList.
                    // Unshared rows in other states land in no list.
                    if (aVOAccess.getMntStateId().compareTo("160004") == 0
                            && aVOAccess.getIsShare().compareTo("0") == 0) {
                        releaseList.add(aVOAccess);
                    }

                    if (aVOAccess.getMntStateId().compareTo("160006") == 0
                            && aVOAccess.getIsShare().compareTo("0") == 0) {
                        reList.add(aVOAccess);
                    }

                    if (aVOAccess.getIsShare().compareTo("1") == 0) {
                        relList.add(aVOAccess);
                    }
                    iCount1++;
                }

                // 计算新资源链路条目数
                pstm2 = conn2.prepareStatement(sql3);
                pstm2.setString(1, strAccessId);
                pstm2.setString(2, strOldAccessId);
                pstm2.setString(3, "160001");
                result2 = pstm2.executeQuery();

                int iCount2 = 0;
                // Stays empty when the new access has no type-2 row. The layer query below then
                // matches nothing and no disconnect entry is added.
                String strLinkId = "";

                while (result2.next()) {
                    String strAccessType = result2.getString("access_type");
                    // 剔除主线和分支条目
                    if (strAccessType.compareTo("1") != 0 && strAccessType.compareTo("2") != 0) {
                        oldVOAccess = new VOAccess();
                        oldVOAccess.setLinkId(result2.getString("link_id"));
                        oldVOAccess.setAccessType(result2.getString("access_type"));
                        oldVOAccess.setMntStateId(result2.getString("mnt_state_id"));
                        oldVOAccess.setIsShare(result2.getString("is_share"));
                        otherlinkList.add(oldVOAccess);
                        iCount2++;
                    }
                    else {
                        if (strAccessType.compareTo("2") == 0) {
                            strLinkId = result2.getString("link_id");
                        }
                    }
                }

                // The whole order fails if the old access has no live row outside state 160001.
                if (iCount1 == 0) {
                    throw new DAOException("移机归档异常,新资源信息不存在");
                }

                // 新资源没有主线和分支以外的条目
                if (iCount2 == 0) {
                    // 如果老资源释放条目数为0，直接返回
                    if (iCount1 == 0) {
                        vo.setIRecordCount(0);
                        vo.setIReturnFlag(0);
                        vo.setRtnMessage("不改号移机归档成功：不存在需要归档的资源");
                        return;
                    }

                    // 调用资源归档的通用方法
                    this.resArchiveA(ord, vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException("存量号码留号移机归档失败：" + vo.getRtnMessage());
                    }

                    return;
                }

                // 如果有共享标识，则需要判断是否有相同的新资源存在
                for (int k = 0; k < relList.size(); k++) {
                    aVOAccess = (VOAccess) relList.get(k);

                    // 判断该链路是否已归档
                    boolean bExist = this.hasArchive(conn, pstm, result, strOldAccessId, aVOAccess.getLinkId(), vo);

                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                    if (!bExist) {
                        if (aVOAccess.getMntStateId().compareTo("160004") == 0) {
                            releaseList.add(aVOAccess);
                        }
                        else if (aVOAccess.getMntStateId().compareTo("160006") == 0) {
                            reList.add(aVOAccess);
                        }
                    }
                }

                // 释放改占用
                ArrayList<VOcreateRouteByEndLine> nrList = new ArrayList<VOcreateRouteByEndLine>();
                // 占用改释放
                ArrayList<VOcreateRouteByEndLine> rnList = new ArrayList<VOcreateRouteByEndLine>();
                // 断接方式
                ArrayList<LineConnectVO> connectList = new ArrayList<LineConnectVO>();
                ArrayList<LineConnectVO> disconnectList = new ArrayList<LineConnectVO>();

                // 首先获取到释放改占用而老资源原来有的段落
                this.getOccupyReleaseList(conn, pstm, result, nrList, rnList, connectList, disconnectList, reList,
                        otherlinkList, vo);

                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }

                // 剩下的老资源原有段落取得占用方式
                this.getOccupyList(conn, pstm, result, nrList, connectList, releaseList, vo);

                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }

                // 修改占用段落的资源状态
                for (int j = 0; j < nrList.size(); j++) {
                    resourceVO = (VOcreateRouteByEndLine) nrList.get(j);
                    this.modResState(conn, pstm, result, resourceVO.getRES_TYPE_ID(), resourceVO.getRES_ID(),
                            "170003", vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                }
                
                // 插入资源历史表
                orderToHis = new VOCutAssignToHis();
                orderToHis.setStaffId(ord.getStaffId());
                orderToHis.setAccessId(strOldAccessId);
                orderToHis.setOldLinkId(strAccessId);
                orderToHis.setActType("5");
                orderToHis.setOldState("170003");
                this.insertAccessHis(conn, pstm, result, orderToHis, vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
                // 修改占用改释放段落的资源状态
                for (int j = 0; j < rnList.size(); j++) {
                    resourceVO = (VOcreateRouteByEndLine) rnList.get(j);
                    this.modResState(conn, pstm, result, resourceVO.getRES_TYPE_ID(), resourceVO.getRES_ID(),
                            "170001", vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                }

                // 修改老资源链路的opr_state_id
                sql = "update asn_access a set a.opr_state_id = ? where a.access_id = ? and a.delete_state = '0' ";
                pstm = conn.prepareStatement(sql);
                pstm.setString(1, "170003");
                pstm.setString(2, strOldAccessId);
                pstm.executeUpdate();

                // 删除非共享的其它链路
                sql = "update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate where a.link_id = ? and a.delete_state = '0' ";
                // One prepared statement is reused for every link; only unshared entries are
                // deleted.
                pstm = conn.prepareStatement(sql);
                for (int j = 0; j < otherlinkList.size(); j++) {
                    aVOAccess = (VOAccess) otherlinkList.get(j);
                    if (aVOAccess.getIsShare().compareTo("0") == 0) {
                        pstm.setString(1, aVOAccess.getLinkId());
                        pstm.executeUpdate();
                    }
                }
                this.cleanUp(null, null, pstm, result);
                pstm = null;
                result = null;

                // 将这些链路置为非共享状态
                sql = "update asn_access a set a.is_share = '0', a.modiry_date = sysdate where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' ";
                pstm = conn.prepareStatement(sql);
                for (int j = 0; j < otherlinkList.size(); j++) {
                    aVOAccess = (VOAccess) otherlinkList.get(j);
                    if (aVOAccess.getIsShare().compareTo("0") == 0) {
                        pstm.setString(1, aVOAccess.getLinkId());
                        pstm.executeUpdate();
                    }
                }
                this.cleanUp(null, null, pstm, result);
                pstm = null;
                result = null;

                // 删除到用户侧的链路
                sql = "update asn_access a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.access_type = '3' and a.delete_state = '0' ";
                pstm = conn.prepareStatement(sql);
                pstm.setString(1, strAccessId);
                pstm.executeUpdate();
                this.cleanUp(null, null, pstm, result);
                pstm = null;
                result = null;
                
                // 删除该access_id对应的资源请求
                StringBuffer sb = new StringBuffer();
                // This statement has no delete_state filter and sets no delete_time, so it marks
                // every request row of the new access.
                sb.append(" update asn_res_request ");
                sb.append(" set delete_state='1' ");
                sb.append(" where access_id=? ");
                
                pstm = conn.prepareStatement(sb.toString());
                pstm.setString(1, strAccessId);
                
                pstm.executeUpdate();

                // 建立产品和原资源的关系
                sql = "insert into asn_prod_res_rela(prod_id,access_id,prod_type_id, foreign_prod_id, delete_state) values(?,?,?,?,'0')";
                pstm = conn.prepareStatement(sql);
                pstm.setString(1, ord.getProductInstance());
                pstm.setString(2, strOldAccessId);
                pstm.setString(3, ord.getIndepProdOrder().getIndepProdId());
                pstm.setString(4, ord.getForeignProdInstance());
                                        
                pstm.executeUpdate();
                this.cleanUp(null, null, pstm, result);
                pstm = null;
                result = null;

                // 删除已存在的分机线到用户机相关链路
                sql = "select a.res_type_id, a.res_id, a.parent_res_type_id, a.parent_res_id from asn_res_link a where a.link_id = ? "
                        + "and a.is_conjunction = ? and a.delete_state = '0' order by a.layer ";
                pstm = conn.prepareStatement(sql);
                pstm.setString(1, strLinkId);
                pstm.setString(2, "1");
                result = pstm.executeQuery();
                int iCount3 = 0;
                lineConnectVO = new LineConnectVO();
                while (result.next()) {
                    if (iCount3 == 0) {
                        lineConnectVO.setField_A_EQP_ID(result.getString("parent_res_id"));
                        lineConnectVO.setField_A_EQP_TYPE_ID(new Integer(result.getString("parent_res_type_id")));
                        lineConnectVO.setField_A_ID(result.getString("res_id"));
                        lineConnectVO.setField_A_TYPE_ID(new Integer(result.getString("res_type_id")));

                    }
                    else {
                        lineConnectVO.setField_Z_EQP_ID(result.getString("parent_res_id"));
                        lineConnectVO.setField_Z_EQP_TYPE_ID(new Integer(result.getString("parent_res_type_id")));
                        lineConnectVO.setField_Z_ID(result.getString("res_id"));
                        lineConnectVO.setField_Z_TYPE_ID(new Integer(result.getString("res_type_id")));
                    }
                    iCount3++;
                }

                this.cleanUp(null, null, pstm, result);
                pstm = null;
                result = null;

                if (iCount3 > 0) {
                    // Only the layer '3' rows of the remembered link are deleted; the A and Z ends
                    // were read before this delete.
                    sql = "update asn_res_link a set a.delete_state = '1' where a.link_id = ? and a.layer = '3' and a.delete_state = '0' ";
                    pstm = conn.prepareStatement(sql);
                    pstm.setString(1, strLinkId);
                    pstm.executeUpdate();
                    this.cleanUp(null, null, pstm, result);
                    pstm = null;
                    result = null;

                    // The copy is a separate object added to disconnectList, independent of
                    // lineConnectVO.
                    LineConnectVO tmp = new LineConnectVO();
                    tmp.setField_A_EQP_ID(lineConnectVO.getField_A_EQP_ID());
                    tmp.setField_A_EQP_TYPE_ID(lineConnectVO.getField_A_EQP_TYPE_ID());
                    tmp.setField_A_ID(lineConnectVO.getField_A_ID());
                    tmp.setField_A_TYPE_ID(lineConnectVO.getField_A_TYPE_ID());
                    tmp.setField_Z_EQP_ID(lineConnectVO.getField_Z_EQP_ID());
                    tmp.setField_Z_EQP_TYPE_ID(lineConnectVO.getField_Z_EQP_TYPE_ID());
                    tmp.setField_Z_ID(lineConnectVO.getField_Z_ID());
                    tmp.setField_Z_TYPE_ID(lineConnectVO.getField_Z_TYPE_ID());
                    disconnectList.add(tmp);
                }

                // 线路断链
                if (!disconnectList.isEmpty()) {
                    this.lineDisconnect(conn, pstm, disconnectList, 1, vo);

                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                }

                // 线路接链
                if (!connectList.isEmpty()) {
                    this.lineConnect(conn, pstm, connectList, 1, vo);

                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                }

                // 修改资源请求单的acc_mode
                sql = "update asn_res_request a set a.acc_mode = ?, a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ";
                pstm = conn.prepareStatement(sql);
                pstm.setString(1, "170013");
                pstm.setString(2, strAccessId);
                pstm.executeUpdate();
                this.cleanUp(null, null, pstm, result);
                pstm = null;
                result = null;

                // 修改老资源请求单状态
                this.modRequestState(conn, pstm, result, strOldAccessId, "170018", vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
                
                // 修改老资源链路维护状态
                this.modAccessMntState(conn, pstm, result, strOldAccessId, "160004", vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
            }
            
            // 删除该资源分配单的关系
            sql = "update asn_res_assign_rela a set a.delete_state = '1', a.delete_time = sysdate where a.assign_id = ? and a.delete_state = '0' ";
            pstm = conn.prepareStatement(sql);
            pstm.setString(1, ord.getResAssign());
            pstm.executeUpdate();
            
        }
        catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveNP error:" + e.getMessage());
            e.printStackTrace();
            return;
        }
        catch (SQLException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveNP error:" + ex.getMessage());
            ex.printStackTrace();
            return;
        }
        catch (Exception ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveNP error:" + ex.getMessage());
            ex.printStackTrace();
            return;
        }
        finally {
            // Both connections are released on every exit, including the early returns inside the
            // loop.
            this.cleanUp(conn, null, pstm, result);
            this.cleanUp(conn2, null, pstm2, result2);
        }
    }

}
