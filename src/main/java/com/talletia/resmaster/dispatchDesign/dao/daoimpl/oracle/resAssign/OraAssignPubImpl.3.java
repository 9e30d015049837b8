package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access for releasing the resources held by a product instance. Each public method reports
 * its outcome through returnInfo (flag -1 plus a message) and never throws. Each comes in a
 * variant without a transaction and one that commits or rolls back.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO{

    /**
     * 释放接入方式为170013的接入所占资源，并注销相关记录（不启用事务）
     */
    public void resArchiveRNPNoTrans(ResAssignOrder order, ReturnInfoVO returnInfo) {
        // Two connections are used: connTmp only runs the reading queries and conn runs every
        // update and every call into other DAOs.
        Connection conn = null;
        Connection connTmp = null;
        PreparedStatement ps = null;
        PreparedStatement psTmp = null;
        ResultSet rs = null;
        ResultSet rsTmp = null;
        try {
            conn = createConnection();
            connTmp = createConnection();
            // The access id list is read in full and its statement closed before the loop, so
            // connTmp has at most one open cursor at a time.
            List<String> alList = new ArrayList<String>();
            String sql = "select a.access_id from asn_prod_res_rela a, asn_res_request b where " +
                    "a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id and " +
                    "b.acc_mode = ? and b.delete_state = '0' ";
            psTmp = connTmp.prepareStatement(sql);
            psTmp.setString(1, order.getProductInstance());
            psTmp.setString(2, "170013");
            rsTmp = psTmp.executeQuery();
            while (rsTmp.next()) {
                alList.add(rsTmp.getString("access_id"));
            }
            cleanUp(null, null, psTmp, rsTmp);
            psTmp = null;
            rsTmp = null;

            sql = "select b.link_id, b.link_type_id, b.res_type_id, b.res_id, b.parent_res_type_id, "
                    + "b.parent_res_id from asn_access a, asn_res_link b "
                    + "where a.access_id = ? and a.delete_state = '0' and "
                    + "a.link_id = b.link_id and b.delete_state = '0' ";
            String sql2 = "update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate "
                    + "where a.link_id = ? and a.delete_state = '0' ";
            AssignServNbrDAO assignServNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();
            for (int i = 0; i < alList.size(); i++) {
                String accessId = (String) alList.get(i);
                psTmp = connTmp.prepareStatement(sql);
                psTmp.setString(1, accessId);
                rsTmp = psTmp.executeQuery();

                // unLinkCount counts type 10 and type 14 rows together. For each type only the
                // last row read is kept in resId/resTypeId or parentResId/parentResTypeId.
                int unLinkCount = 0;
                String parentResId = "";
                String parentResTypeId = "";
                String resId = "";
                String resTypeId = "";
                while (rsTmp.next()) {
                    // By column: linkTypeIdTmp holds res_type_id, linkTypeId holds res_id, linkId
                    // holds link_type_id and linkIdTmp holds link_id.
                    String linkTypeIdTmp = rsTmp.getString("res_type_id");
                    String linkTypeId = rsTmp.getString("res_id");
                    String linkId = rsTmp.getString("link_type_id");
                    String linkIdTmp = rsTmp.getString("link_id");
                    // 链路类型10、14的资源留待后面处理，其余资源直接修改状态
                    if (linkId.compareTo("10") == 0
                            || linkId.compareTo("14") == 0) {
                        if (linkId.compareTo("10") == 0) {
                            resId = linkTypeId;
                            resTypeId = linkTypeIdTmp;
                            unLinkCount++;
                        } else if (linkId.compareTo("14") == 0) {
                            parentResId = linkTypeId;
                            parentResTypeId = linkTypeIdTmp;
                            unLinkCount++;
                        }
                    } else {
                        modResState(conn, ps, rs, linkTypeIdTmp, linkTypeId,
                                "170001", returnInfo);
                        // The called method reports failure only through returnInfo. Turning the
                        // -1 flag into a DAOException stops the loop and reaches the common error
                        // handling.
                        if (returnInfo.getIReturnFlag() == -1){
                            throw new DAOException(returnInfo.getRtnMessage());
                        }
                    }
                    // Every link row of this access, types 10 and 14 included, is marked deleted
                    // right away. Only the release of the type 10 and 14 resources waits until all
                    // rows have been read.
                    ps = conn.prepareStatement(sql2);
                    ps.setString(1, linkIdTmp);
                    ps.executeUpdate();
                    cleanUp(null, null, ps, rs);
                    ps = null;
                    rs = null;
                }
                cleanUp(null, null, psTmp, rsTmp);
                psTmp = null;
                rsTmp = null;
                // With both types present, this variant sends the type 14 resource through
                // nbrDeposit and the type 10 resource through modResState. resArchiveRNP does it
                // the other way round.
                if (unLinkCount == 2) {
                    assignServNbrDAO.nbrDeposit(conn, ps, rs, parentResId, parentResTypeId, returnInfo);
                    if (returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                    modResState(conn, ps, rs, resTypeId, resId, "170001", returnInfo);
                    if (returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                    if(resTypeId.compareTo(String.valueOf(6001))==0){
                    	assignServNbrDAO.phsCodeDelRela(conn, ps, rs, resId, resTypeId, returnInfo);
                    }
                }

                // A count of 1 comes from a single increment, so only one of resId and parentResId
                // is non-empty. At most one of these two blocks runs.
                if (unLinkCount == 1 && resId.compareTo("") != 0) {
                    assignServNbrDAO.nbrDeposit(conn, ps, rs, resId, resTypeId, returnInfo);
                    if (returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                }
                if (unLinkCount == 1 && parentResId.compareTo("") != 0) {
                    assignServNbrDAO.nbrDeposit(conn, ps, rs, parentResId, parentResTypeId, returnInfo);
                    if (returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                }

                // The link query joins asn_access on delete_state '0', so the links must be read
                // before the access row is marked deleted here.
                sql = "update asn_access a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? "
                        + "and a.delete_state = '0' ";
                ps = conn.prepareStatement(sql);
                ps.setString(1, accessId);
                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;

                // Only this product's relation to this access is deregistered. Relations of the
                // same access to other products are untouched.
                sql = "update asn_prod_res_rela a set a.delete_state = '1', a.delete_time = sysdate where "
                        + "a.prod_id = ? and a.access_id = ? and a.delete_state = '0' ";
                ps = conn.prepareStatement(sql);
                ps.setString(1, order.getProductInstance());
                ps.setString(2, accessId);
                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;

                sql = "update asn_res_request a set a.delete_state = '1', a.delete_time = sysdate "
                        + "where a.access_id = ? and a.delete_state = '0'";
                ps = conn.prepareStatement(sql);
                ps.setString(1, accessId);
                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;
            }
        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveRNP error:").append(e.getMessage()).toString());
            e.printStackTrace();
            return;
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveRNP error:").append(e.getMessage()).toString());
            e.printStackTrace();
            return;
        } catch (Exception e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveRNP error:").append(e.getMessage()).toString());
            e.printStackTrace();
            return;
        } finally {
            // The finally block closes both connections on every path, including the early returns
            // from the catch blocks.
            cleanUp(conn, null, ps, rs);
            cleanUp(connTmp, null, psTmp, rsTmp);
        }
    }
    
    /**
     * 释放接入方式为170013的接入所占资源，并注销相关记录（启用事务，出错回滚）
     */
    public void resArchiveRNP(ResAssignOrder order, ReturnInfoVO returnInfo) {
        Connection conn = null;
        Connection connTmp = null;
        PreparedStatement ps = null;
        PreparedStatement psTmp = null;
        ResultSet rs = null;
        ResultSet rsTmp = null;
        try {
            conn = createConnection();
            // The caller's autocommit setting is saved here and restored once the commit succeeds.
            boolean commitmode=conn.getAutoCommit();
            conn.setAutoCommit(false);
            // connTmp is not part of the transaction, so its queries see only committed data and
            // none of the pending updates on conn.
            connTmp = createConnection();
            List<String> alList = new ArrayList<String>();
            String sql = "select a.access_id from asn_prod_res_rela a, asn_res_request b where " +
                    "a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id and " +
                    "b.acc_mode = ? and b.delete_state = '0' ";
            psTmp = connTmp.prepareStatement(sql);
            psTmp.setString(1, order.getProductInstance());
            psTmp.setString(2, "170013");
            rsTmp = psTmp.executeQuery();
            while (rsTmp.next()) {
                alList.add(rsTmp.getString("access_id"));
            }
            cleanUp(null, null, psTmp, rsTmp);
            psTmp = null;
            rsTmp = null;

            sql = "select b.link_id, b.link_type_id, b.res_type_id, b.res_id, b.parent_res_type_id, "
                    + "b.parent_res_id from asn_access a, asn_res_link b "
                    + "where a.access_id = ? and a.delete_state = '0' and "
                    + "a.link_id = b.link_id and b.delete_state = '0' ";
            String sql2 = "update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate "
                    + "where a.link_id = ? and a.delete_state = '0' ";
            AssignServNbrDAO assignServNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();
            for (int i = 0; i < alList.size(); i++) {
                String accessId = (String) alList.get(i);
                psTmp = connTmp.prepareStatement(sql);
                psTmp.setString(1, accessId);
                rsTmp = psTmp.executeQuery();

                int unLinkCount = 0;
                String parentResId = "";
                String parentResTypeId = "";
                String resId = "";
                String resTypeId = "";
                while (rsTmp.next()) {
                    String linkTypeIdTmp = rsTmp.getString("res_type_id");
                    String linkTypeId = rsTmp.getString("res_id");
                    String linkId = rsTmp.getString("link_type_id");
                    String linkIdTmp = rsTmp.getString("link_id");
                    // 链路类型10、14的资源留待后面处理，其余资源直接修改状态
                    if (linkId.compareTo("10") == 0
                            || linkId.compareTo("14") == 0) {
                        if (linkId.compareTo("10") == 0) {
                            resId = linkTypeId;
                            resTypeId = linkTypeIdTmp;
                            unLinkCount++;
                        } else if (linkId.compareTo("14") == 0) {
                            parentResId = linkTypeId;
                            parentResTypeId = linkTypeIdTmp;
                            unLinkCount++;
                        }
                    } else {
                        modResState(conn, ps, rs, linkTypeIdTmp, linkTypeId,
                                "170001", returnInfo);
                        if (returnInfo.getIReturnFlag() == -1){
                            throw new DAOException(returnInfo.getRtnMessage());
                        }
                    }
                    ps = conn.prepareStatement(sql2);
                    ps.setString(1, linkIdTmp);
                    ps.executeUpdate();
                    cleanUp(null, null, ps, rs);
                    ps = null;
                    rs = null;
                }
                cleanUp(null, null, psTmp, rsTmp);
                psTmp = null;
                rsTmp = null;
                
                // In this variant the type 10 resource goes through nbrDeposit and the type 14
                // resource through modResState.
                if (unLinkCount == 2) {
                	// 先释放号码
                    assignServNbrDAO.nbrDeposit(conn, ps, rs, resId, resTypeId, returnInfo);
                    if (returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                    // 再释放电话本资源
                    modResState(conn, ps, rs, parentResTypeId, parentResId, "170001", returnInfo);
                    if (returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                    // 如果是智能号码资源，还需释放智能号码与电话本资源的关系
                    if(resTypeId.compareTo(String.valueOf(6001))==0){
                    	assignServNbrDAO.phsCodeDelRela(conn, ps, rs, resId, resTypeId, returnInfo);
                    }
                }

                if (unLinkCount == 1 && resId.compareTo("") != 0) {
                    assignServNbrDAO.nbrDeposit(conn, ps, rs, resId, resTypeId, returnInfo);
                    if (returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                }
                // A lone type 14 resource is released here through modResState.
                // resArchiveRNPNoTrans passes it to nbrDeposit instead.
                if (unLinkCount == 1 && parentResId.compareTo("") != 0) {
                    modResState(conn, ps, rs, parentResTypeId, parentResId, "170001", returnInfo);
                    if (returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                }

                sql = "update asn_access a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? "
                        + "and a.delete_state = '0' ";
                ps = conn.prepareStatement(sql);
                ps.setString(1, accessId);
                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;

                // Unlike the variant without a transaction, this update also stamps modiry_date.
                sql = "update asn_prod_res_rela a set a.delete_state = '1', a.delete_time = sysdate, a.modiry_date = sysdate where "
                        + "a.prod_id = ? and a.access_id = ? and a.delete_state = '0' ";
                ps = conn.prepareStatement(sql);
                ps.setString(1, order.getProductInstance());
                ps.setString(2, accessId);
                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;

                sql = "update asn_res_request a set a.delete_state = '1', a.delete_time = sysdate "
                        + "where a.access_id = ? and a.delete_state = '0'";
                ps = conn.prepareStatement(sql);
                ps.setString(1, accessId);
                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;
            }
            // One commit covers all accesses. A failure at any access rolls back the work done for
            // every access before it.
            conn.commit();
            conn.setAutoCommit(commitmode);
        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveRNP error:").append(e.getMessage()).toString());
            // A failed rollback is only printed. The flag and message set above are still what the
            // caller sees.
            if (conn != null){
                try{
                    conn.rollback();
                }catch(SQLException ex){
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
            return;
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveRNP error:").append(e.getMessage()).toString());
            if (conn != null){
                try{
                    conn.rollback();
                }catch(SQLException ex){
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
            return;
        } catch (Exception e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveRNP error:").append(e.getMessage()).toString());
            if (conn != null){
                try{
                    conn.rollback();
                }catch(SQLException ex){
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
            return;
        } finally {
            cleanUp(conn, null, ps, rs);
            cleanUp(connTmp, null, psTmp, rsTmp);
        }
    }

    /**
     * 释放产品实例下各接入的资源，无剩余链路时注销产品资源关系（不启用事务）
     */
    public void resArchiveRNoTrans(ResAssignOrder order, ReturnInfoVO returnInfo) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String requestType = "5";
        try {
            conn = createConnection();
            String responseSource = "";
            String outSystem = null;
            String[] accessId = null;
            // A null or empty result counts as success, with record count 0 and a message telling
            // the caller to dismantle directly. Nothing is updated in that case.
            accessId=qryAccessIdByProdResAssign(order.getProductInstance(),1, returnInfo);
            if(accessId==null || accessId.length==0){
            	returnInfo.setIRecordCount(0);
            	returnInfo.setIReturnFlag(0);
            	returnInfo.setRtnMessage("相关资源不存在，请直接拆机");
            	return;
            }
            if (returnInfo.getIReturnFlag() == -1){
                throw new DAOException(returnInfo.getRtnMessage());
            }
            for (int i = 0; i < accessId.length; i++) {
                String oldAccessId = accessId[i];
                String parentResTypeId = "";
                String parentResId = "";
                String resType="";
                // Without an assign detail, resType stays an empty string.
                if(order.getAssignDetail()!=null){
                	resType=order.getAssignDetail().getResTypeId();
                }
                // This call receives conn, so its updates run on the same connection as the
                // updates that follow.
                resReleaseByAccess(conn, ps, rs, oldAccessId, parentResTypeId, parentResId, order.getRequestType(),
                		requestType, resType, order.getStaffId(),true, returnInfo);
                if (returnInfo.getIReturnFlag() == -1){
                    throw new DAOException(returnInfo.getRtnMessage());
                }

                // Each access's request row is marked deleted only after its resources were
                // released without error.
                String sql = "update asn_res_request a set a.delete_state = '1', a.delete_time = sysdate "
                        + "where a.access_id = ? and a.delete_state = '0'";
                ps = conn.prepareStatement(sql);
                ps.setString(1, oldAccessId);
                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;
            }
            // count(*) always returns exactly one row. The query runs on conn, so it sees the
            // changes made by the loop above.
            String sql="select count(*) count from asn_prod_res_rela a, asn_access b, asn_res_link c where "+
                       "a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id and "+
                       "b.delete_state = '0' and b.link_id = c.link_id and c.delete_state = '0' ";
            ps = conn.prepareStatement(sql);
            ps.setString(1, order.getProductInstance());
            rs=ps.executeQuery();
            int count=0;
            if(rs.next()){
            	count=rs.getInt("count");
            }
            cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;
            // Relation rows are deregistered only when the product has no live relation, access
            // and link chain left. Otherwise they stay live.
            if(count==0){
            	 sql = "update asn_prod_res_rela a set a.delete_state = '1', a.delete_time = sysdate where "+
                       "a.prod_id = ? and a.delete_state = '0' ";
	             ps = conn.prepareStatement(sql);
	             ps.setString(1, order.getProductInstance());
	             ps.executeUpdate();
	             cleanUp(null, null, ps, rs);
	             ps = null;
	             rs = null;
            }
        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveR error:").append(e.getMessage()).toString());
            e.printStackTrace();
            return;
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveR error:").append(e.getMessage()).toString());
            e.printStackTrace();
            return;
        } catch (Exception e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveR error:").append(e.getMessage()).toString());
            e.printStackTrace();
            return;
        } finally {
            cleanUp(conn, null, ps, rs);
        }
    }

    /**
     * 释放产品实例下各接入的资源，无剩余链路时注销产品资源关系（启用事务，出错回滚）
     */
    public void resArchiveR(ResAssignOrder order, ReturnInfoVO returnInfo) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String requestType = "5";
        try {
            conn = createConnection();
            boolean commitmode=conn.getAutoCommit();
            // From here on, every update, including the ones inside resReleaseByAccess on conn,
            // belongs to one transaction.
            conn.setAutoCommit(false);
            String responseSource = "";
            String outSystem = null;
            String[] accessId = null;
            
            // A null or empty result counts as success, with record count 0 and a message telling
            // the caller to dismantle directly.
            accessId=qryAccessIdByProdResAssign(order.getProductInstance(),1, returnInfo);
            if(accessId==null || accessId.length==0){
            	returnInfo.setIRecordCount(0);
            	returnInfo.setIReturnFlag(0);
            	returnInfo.setRtnMessage("相关资源不存在，请直接拆机");
            	return;
            }
            if (returnInfo.getIReturnFlag() == -1){
                throw new DAOException(returnInfo.getRtnMessage());
            }
            for (int i = 0; i < accessId.length; i++) {
                String oldAccessId = accessId[i];
                String parentResTypeId = "";
                String parentResId = "";
                String resType="";
                if(order.getAssignDetail()!=null){
                	resType=order.getAssignDetail().getResTypeId();
                }
                resReleaseByAccess(conn, ps, rs, oldAccessId, parentResTypeId, parentResId, order.getRequestType(),
                		requestType, resType, order.getStaffId(),true, returnInfo);
                if (returnInfo.getIReturnFlag() == -1){
                    throw new DAOException(returnInfo.getRtnMessage());
                }

                String sql = "update asn_res_request a set a.delete_state = '1', a.delete_time = sysdate "
                        + "where a.access_id = ? and a.delete_state = '0'";
                ps = conn.prepareStatement(sql);
                ps.setString(1, oldAccessId);
                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;
            }
            // The query runs on conn inside the transaction, so it sees the uncommitted releases
            // made by the loop above.
            String sql="select count(*) count from asn_prod_res_rela a, asn_access b, asn_res_link c where "+
                       "a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id and "+
                       "b.delete_state = '0' and b.link_id = c.link_id and c.delete_state = '0' ";
            ps = conn.prepareStatement(sql);
            ps.setString(1, order.getProductInstance());
            rs=ps.executeQuery();
            int count=0;
            if(rs.next()){
            	count=rs.getInt("count");
            }
            cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;
            if(count==0){
            	 // Unlike resArchiveRNoTrans, this update also stamps modiry_date.
            	 sql = "update asn_prod_res_rela a set a.delete_state = '1', a.delete_time = sysdate, a.modiry_date = sysdate where "+
                       "a.prod_id = ? and a.delete_state = '0' ";
	             ps = conn.prepareStatement(sql);
	             ps.setString(1, order.getProductInstance());
	             ps.executeUpdate();
	             cleanUp(null, null, ps, rs);
	             ps = null;
	             rs = null;
            }
            // The release of every access and the final deregistration are committed together.
            conn.commit();
            conn.setAutoCommit(commitmode);
        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveR error:").append(e.getMessage()).toString());
            if (conn != null){
                try{
                    conn.rollback();
                }catch(SQLException ex){
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
            return;
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveR error:").append(e.getMessage()).toString());
            if (conn != null){
                try{
                    conn.rollback();
                }catch(SQLException ex){
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
            return;
        } catch (Exception e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveR error:").append(e.getMessage()).toString());
            if (conn != null){
                try{
                    conn.rollback();
                }catch(SQLException ex){
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
            return;
        } finally {
            cleanUp(conn, null, ps, rs);
        }
    }
    
}
