package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOCodeResType;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VONbrAssign;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateServNbr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOservNbrMess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * <p>Title:资源分配 </p>
 */
public class OraAssignServNbrImpl extends OracleDAOFactory
        implements AssignServNbrDAO {

    /**
     * 生成服务号码SN
     * @param voNbrAlloc VONbrAssign
     * @param vo         ReturnInfoVO
     * @return VOcreateServNbr
     */
    public VOcreateServNbr createNbr(VONbrAssign voNbrAlloc, ReturnInfoVO vo) {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String zhangbh = "";
        VOcreateServNbr voServNbr = new VOcreateServNbr();
        String resTypeId = "";
        String resId = "";
        String operStateId = "";
        String deleteState = "";
        String assignId = "";
        String resAccessId = "";
        String zhangbhAll = "";
        String zhangbhRela = "";
        String strAccessId = voNbrAlloc.getAccessId();

        try {
            //电路号码组
            if ( voNbrAlloc.getCodeName().indexOf(",") >
                0 && !voNbrAlloc.isIsSHLR()) {
                // A code name list such as "A,B" (code IDs "1,2") is split at the first comma into
                // "A"/"1" and "B"/"2". Everything after that comma is handled by a recursive call,
                // so "A,B,C" recurses again on "B,C". A leading comma (index 0) skips the split,
                // as does the shared logical circuit case.
                VOcreateServNbr voServNbrTemp = new VOcreateServNbr();
                String codeName_1 = voNbrAlloc.getCodeName().
                        substring(0,
                                  voNbrAlloc.getCodeName().
                                  indexOf(","));
                // The code ID list must contain a comma whenever the code name list does.
                // Otherwise substring(0, -1) throws, and the general Exception handler below
                // reports it as a failure.
                String codeId_1 = voNbrAlloc.getCodeId().
                        substring(0,
                                  voNbrAlloc.getCodeId().
                                  indexOf(","));
                String codeName_2 = voNbrAlloc.getCodeName().
                        substring(voNbrAlloc.getCodeName().
                                  indexOf(",") + 1,
                                  voNbrAlloc.getCodeName().
                                  length());
                String codeId_2 = voNbrAlloc.getCodeId().
                        substring(voNbrAlloc.getCodeId().
                                  indexOf(",") + 1,
                                  voNbrAlloc.getCodeId().
                                  length());
                if ( codeName_2 != "" &&
                     codeId_2 != "") {
                    voNbrAlloc.setCodeName(codeName_2);
                    voNbrAlloc.setCodeId(codeId_2);
                    voNbrAlloc.setAccessId(strAccessId);
                    // The remainder is created first and its link ID is kept. Each recursive call
                    // opens, commits and closes its own connection, so the parts are not committed
                    // as one unit.
                    voServNbrTemp = this.createNbr(voNbrAlloc, vo);
                    resId = voServNbrTemp.getLinkID();
                    resAccessId = strAccessId;
                    // voNbrAlloc is changed in place. After this method returns, it holds only the
                    // first part's code name and ID.
                    voNbrAlloc.setCodeName(codeName_1);
                    voNbrAlloc.setCodeId(codeId_1);
                    voNbrAlloc.setAccessId(strAccessId);
                    voServNbr = this.createNbr(voNbrAlloc, vo);
                    if ( resAccessId != "" &&
                        resId != "") {
                        // The IDs are joined with the first part first: link IDs "L1" and "L2"
                        // give "L1,L2", and access IDs are joined the same way.
                        voServNbr.setAccessID(voServNbr.getAccessID() + "," +
                                              resAccessId);
                        voServNbr.setLinkID(voServNbr.getLinkID() + "," +
                                            resId);
                    }
                    return voServNbr;
                }
            }

            //单一号码
            int iResult = 0;
            String num = "";
            // Only a single code reaches this point.
            con = this.createConnection();
            boolean boolAutoCommit = con.getAutoCommit();
            // Auto-commit is off so the status change, link row, route row and service instance
            // write commit or roll back together.
            con.setAutoCommit(false);
            // "for update nowait" locks the matched row. If another session already holds the
            // lock, Oracle raises an error at once instead of waiting, and the SQLException
            // handler rolls back.
            String sqlChar =
                    "select a.code_id from code_res a where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' for update nowait ";
            String sqlCharShlrLogic =
                    "select a.code_id from code_shlr_logic a where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' for update nowait ";
            String sql1Char =
                    "update code_res a set a.opr_state_id = ? where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
            String sql1CharShlrLogic =
                    "update code_shlr_logic a set a.opr_state_id = ? where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
            String routeSql = "";
            String route2Sql = "";
            String sqlSub = "";

            // The link type and the two tables depend on the SHLR flag: 14 with code_res, 10 with
            // code_shlr_logic.
            String strLinkType = "14"; //链路类型
            System.out.println("isIsSHLR=" + voNbrAlloc.isIsSHLR());
            if (voNbrAlloc.isIsSHLR()) { //共享逻辑电路
                sqlChar = sqlCharShlrLogic;
                sql1Char = sql1CharShlrLogic;
                strLinkType = "10";

            }

            //校验状态是否为预留
            pstmt = con.prepareStatement(sqlChar);
            pstmt.setString(1, voNbrAlloc.getCodeId());
            pstmt.setString(2, "170001");
            resultSet = pstmt.executeQuery();
            // The state moves from 170001 to 170002 only when the row is currently in 170001. If
            // no row matches, the method goes on without changing any state.
            if (resultSet.next()) {
                pstmt = con.prepareStatement(sql1Char);
                pstmt.setString(1, "170002");
                pstmt.setString(2, voNbrAlloc.getCodeId());
                pstmt.setString(3, "170001");
                iResult = pstmt.executeUpdate();
                // The update repeats the state condition, so zero rows means the row changed after
                // it was locked. That is reported as RIM_0072.
                if (iResult == 0) {
                    //更新资源记录状态失败
                    throw new DAOException(this.getRimErrorDesc("RIM_0072"));
                }
            }
            AssignPubDAO pubDAO = RIMDAOFactory.getDAOFactory(1)
                    .
                    getAssignPubDAO();
            ReturnInfoVO objReturnInfoVO = new ReturnInfoVO();
            // This runs on the same connection, so it sees the uncommitted state change. A flag of
            // -1 aborts and rolls everything back.
            pubDAO.ckIsShiftService(con, pstmt, resultSet, null, voNbrAlloc.getInstId(), "1", objReturnInfoVO);
            if (objReturnInfoVO.getIReturnFlag() == -1)
                throw new DAOException(objReturnInfoVO.getRtnMessage());

            //生成链接链路表
            String linkId = getSEQ("seq_asn_link_id");
            StringBuffer sbuSql = new StringBuffer();
            sbuSql.append("insert into asn_link(link_id,access_type,inst_id, ");
            sbuSql.append("opr_state_id,mnt_state_id,delete_state) ");
            sbuSql.append("values (?,?,?,?,?,?) ");
            pstmt = con.prepareStatement(sbuSql.toString());
            pstmt.setString(1, linkId);
            pstmt.setString(2,"1");
            pstmt.setString(3, voNbrAlloc.getInstId());
            pstmt.setString(4, "170002");
            pstmt.setString(5, "160004");
            pstmt.setString(6, "0");
            pstmt.executeUpdate();
            //生成号码链路表
            String maxSeq = "1";
            // linkId was just taken from the sequence, so no route rows exist yet. nvl turns the
            // empty max into 0, giving seq 1.
            pstmt = con.prepareStatement(
                    "select nvl(max(a.seq),0)+1 maxseq from asn_link_route a where a.link_id = ? ");
            pstmt.setString(1, linkId);
            resultSet = pstmt.executeQuery();
            if (resultSet.next()) {
                maxSeq = resultSet.getString("maxseq");
            }
            int iseq = Integer.parseInt(maxSeq);
            //当前最大层数加1
            String maxLayer = "1";
            // As with seq, a new link yields layer 1. Only rows with delete_state '0' count toward
            // the layer.
            pstmt = con.prepareStatement("select nvl(max(a.layer),0)+1 " +
                                         "maxLayer from asn_link_route a where " +
                                         "a.link_id = ? and a.delete_state='0' ");
            pstmt.setString(1, linkId);
            resultSet = pstmt.executeQuery();
            if (resultSet.next()) {
                maxLayer = resultSet.getString("maxLayer");
            }

            pstmt = con.prepareStatement(
                    "insert into asn_link_route(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");
            pstmt.setString(1, linkId);
            pstmt.setString(2, String.valueOf(iseq));
            pstmt.setString(3, maxLayer);
            pstmt.setString(4, voNbrAlloc.getResTypeId());
            pstmt.setString(5, voNbrAlloc.getCodeId());
            pstmt.setString(6, voNbrAlloc.getResTypeId());
            pstmt.setString(7, voNbrAlloc.getCodeId());
            pstmt.setString(8, strLinkType);
            pstmt.setString(9, "0");
            pstmt.setString(10, "0");
            pstmt.executeUpdate();
            if (voNbrAlloc.getResTypeId().compareTo("6001") == 0) {
            }

            //输出的VO
            VOservNbrMess voServNbrMess = new VOservNbrMess();
            voServNbrMess.setCodeName(voNbrAlloc.getCodeName());
            voServNbr.setServNbrMess(voServNbrMess); //服务号码消息
            voServNbr.setLinkID(linkId); //服务连接标识
            voServNbr.setAccessID(strAccessId);
            voServNbr.setRtnVO(vo);
            // The service instance row is written on this connection and inside this transaction.
            // Failure comes back through vo with flag -1 and rolls back the whole number.
            RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO()
                    .writeSrvInstance(con, pstmt, resultSet, voNbrAlloc.getAssignId(), voNbrAlloc.getInstId(),
                                      linkId, "829", vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }

            con.commit();
            con.setAutoCommit(boolAutoCommit);
        }
        catch (DAOException cwe) {
            // Every handler rolls back, marks vo with -1 and a "createNbr error:" prefix, and
            // returns voServNbr as far as it was filled. The final return is reached only on
            // success.
            if (con != null) {
                try {
                    con.rollback();
                }
                catch (SQLException ex1) {
                    ex1.printStackTrace();
                }
            }
            vo.setIReturnFlag( -1);
            vo.setRtnMessage("createNbr error:" + cwe.getMessage());
            cwe.printStackTrace();
            return voServNbr;
        }
        catch (SQLException e) {
            if (con != null) {
                try {
                    con.rollback();
                }
                catch (SQLException ex1) {
                    ex1.printStackTrace();
                }
            }
            vo.setIReturnFlag( -1);
            vo.setRtnMessage("createNbr error:" + e.getMessage());
            e.printStackTrace();
            return voServNbr;
        }
        catch (Exception e) {
            if (con != null) {
                try {
                    con.rollback();
                }
                catch (SQLException ex1) {
                    ex1.printStackTrace();
                }
            }
            vo.setIReturnFlag( -1);
            vo.setRtnMessage("createNbr error:" + e.getMessage());
            e.printStackTrace();
            return voServNbr;
        }
        finally {
            this.cleanUp(con, null, pstmt, resultSet);
        }

        return voServNbr;
    }

    /**
     * 把原资源申请拷贝到新的接入ID，返回原资源申请下除新接入ID外的其他接入ID
     * @param voAssNbr VONbrAssign
     * @param vo       ReturnInfoVO
     * @return String[]
     */
    public String[] createNewAccess(VONbrAssign voAssNbr, ReturnInfoVO vo) {
        // The result is an empty array, never null, when the old request has no other access IDs
        // or when any step fails.
        ArrayList list = new ArrayList();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String sql = "select access_id from asn_res_assign_rela where assign_id=?";
        String oldSql =
                "select assign_id from asn_res_assign_rela where access_id=?"; //获得上一个资源申请id。
        String strOldId = "";
        String strOldAccessId = "";
        try {
            con = this.createConnection();
            pstmt = con.prepareStatement(oldSql);
            pstmt.setString(1, voAssNbr.getAccessId());
            resultSet = pstmt.executeQuery();
            // Only the first assign_id found for the access ID is used. No row at all is reported
            // as RIM_0032.
            if (resultSet.next()) {
                strOldId = resultSet.getString(1); //获得上一个资源申请id。
            }
            else {
                throw new DAOException(this.getRimErrorDesc("RIM_0032"));
            }
            // The first statement is closed before the copy, so the same variables can be reused
            // for the next query.
            this.cleanUp(null, null, pstmt, resultSet);
            pstmt = null;
            resultSet = null;
            OraAssignPubImpl pubImpl = new OraAssignPubImpl();
            // Copy failure is signalled through vo. It is turned into an exception so no access
            // IDs are returned for a half-copied request.
            pubImpl.copyResRequest(strOldId, voAssNbr.getAccessId(), 1, vo); //拷贝资源申请
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(this.getRimErrorDesc("COPY ASN_REQUEST ERROR"));
            }
            //获得上一个资源申请的分配方案
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, strOldId);
            resultSet = pstmt.executeQuery();
            while (resultSet.next()) {
                //Access不为新申请的Access。
                if (!voAssNbr.getAccessId().equals(resultSet.getString(1))) {
                    list.add(resultSet.getString(1));
                }
            }

        }
        catch (DAOException cwe) {
            // Every DAOException here, copy failure included, leaves the message RIM_0032 in vo.
            vo.setIReturnFlag( -1);
            vo.setRtnMessage(this.getRimErrorDesc("RIM_0032"));
            cwe.printStackTrace();
        }
        catch (SQLException e) {
            vo.setIReturnFlag( -1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        finally {
            this.cleanUp(con, null, pstmt, resultSet);
        }
        return (String[]) list.toArray(new String[0]);
    }

    /**
     * 生成号码关联关系
     * 临时号码激活，把临时号码激活到指定资源
     * @param assignId String
     * @param accessId String
     * @param codeNumName String
     * @param codeNumTypeId String
     * @param vo ReturnInfoVO
     */
    public void createNbrRela(String assignId, String accessId,
                              String codeNumName, String codeNumTypeId,
                              ReturnInfoVO vo) {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String sql = "";
        int iResult = 0;
        String sqlChar = "";
        String sqlAssign =
                "select c.assign_id from asn_res_link a, asn_access b, asn_res_assign_rela c where a.res_type_id = ? and a.res_id = ? and a.delete_state = '0' and a.link_id = b.link_id and b.delete_state = '0' and b.access_id = c.assign_id and b.delete_state = '0' ";

        try {
            con = this.createConnection();
            boolean boolAutoCommit = con.getAutoCommit();
            con.setAutoCommit(false);
            // codeNumName and codeNumTypeId must be non-null. A NullPointerException from trim is
            // not caught by the handlers below.
            String resId = codeNumName.trim();
            String resTypeId = codeNumTypeId.trim();
            pstmt = con.prepareStatement(sqlAssign);
            pstmt.setString(1, resTypeId);
            pstmt.setString(2, resId);
            resultSet = pstmt.executeQuery();
            int iFlag = 0;
            // iFlag is 0 when the code is not linked at all, 1 when it is linked only to other
            // assignments, and 2 when it is already linked to assignId.
            while (resultSet.next()) {
                iFlag = 1;
                if (resultSet.getString("assign_id").compareTo(assignId) == 0) {
                    iFlag = 2;
                    break;
                }
            }
            if (iFlag == 1) {
                throw new DAOException(this.getRimErrorDesc("RIM_0075")); //号码已被其他的接入ID占用：
            }
            else if (iFlag == 2) {
                // The code is already linked to this assignment, so nothing is written and nothing
                // needs committing. Repeating a call is harmless.
                return;
            }
            //check是否是临时号码
            int iCount =
                    0;
            sqlChar =
                    "select count(*) count from code_res a where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
            pstmt = con.prepareStatement(sqlChar);
            pstmt.setString(1, resId);
            pstmt.setString(2, "170014");
            resultSet = pstmt.executeQuery();
            if (resultSet.next()) {
                iCount = resultSet.getInt("count");
            }
            System.out.println("================================assignId=" +
                               assignId);
            System.out.println("================================iCount=" +
                               iCount);
            System.out.println("================================codeId=" +
                               resId);
            System.out.println("================================codeTypeId=" +
                               resTypeId);
            // Only codes currently in state 170014 can be linked. Any other state is reported as
            // RIM_0076.
            if (iCount == 0) {
                throw new DAOException(this.getRimErrorDesc("RIM_0076")); //非临时号码
            }
            pstmt = con.prepareStatement(
                    "update code_res a set a.opr_state_id = ? where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ");
            pstmt.setString(1, "170002");
            pstmt.setString(2, resId);
            pstmt.setString(3, "170014");
            iResult = pstmt.executeUpdate();

            //链接链路
            boolean boolNewFlag = false; //是否是新的accessid
            String strLink_Id = "";
            String maxSeq = "1";

            pstmt = con.prepareStatement(
                    "select a.link_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");
            pstmt.setString(1, accessId);
            pstmt.setString(2, "1");
            resultSet = pstmt.executeQuery();
            // If the access already has a link, the route is appended after its highest seq. For
            // example, seq values 1 and 2 give 3.
            if (resultSet.next()) {
                strLink_Id = resultSet.getString("link_id");
                //资源路由
                pstmt = con.prepareStatement(
                        "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ");
                pstmt.setString(1, strLink_Id);
                resultSet = pstmt.executeQuery();
                if (resultSet.next()) {
                    maxSeq = resultSet.getString("maxseq");
                }
            }
            else {
                // A new access gets a new link ID from the sequence, its route starts at seq 1,
                // and its asn_access row is inserted after the route.
                boolNewFlag = true;
                strLink_Id = this.getSEQ("SEQ_ASN_RES_LINK_LINK_ID");
            }
            int iseq = Integer.parseInt(maxSeq);
            //新增路由
            sql =
                    "insert into asn_res_link(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, parent_res_id,link_type_id,delete_state,is_conjunction)" +
                    " values(?,?,?,?,?,?,?,?,?,?) ";
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, strLink_Id);
            pstmt.setString(2, String.valueOf(iseq));
            // The layer is always 1 here, unlike createNbr, which computes it.
            pstmt.setString(3, "1");
            pstmt.setString(4, resTypeId);
            pstmt.setString(5, resId);
            pstmt.setString(6, resTypeId);
            pstmt.setString(7, resId);
            pstmt.setString(8, "10");
            pstmt.setString(9, "0");
            pstmt.setString(10, "0");
            pstmt.executeUpdate();

            //写入asn_access
            if (boolNewFlag) {
                sql =
                        "insert into asn_access(access_id,link_id,access_type,opr_state_id, mnt_state_id, delete_state) values(?,?,?,?,?,?) ";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, accessId);
                pstmt.setString(2, strLink_Id);
                pstmt.setString(3, "1");
                pstmt.setString(4, "170002");
                pstmt.setString(5, "160004");
                pstmt.setString(6, "0");
                pstmt.executeUpdate();
            }
            con.commit();
            con.setAutoCommit(boolAutoCommit);

        }
        catch (DAOException cwe) {
            if (con != null) {
                try {
                    con.rollback();
                }
                catch (SQLException ex1) {
                    ex1.printStackTrace();
                }
            }
            vo.setIReturnFlag( -1);
            vo.setRtnMessage(cwe.getMessage());
            cwe.printStackTrace();
        }
        catch (SQLException e) {
            if (con != null) {
                try {
                    con.rollback();
                }
                catch (SQLException ex1) {
                    ex1.printStackTrace();
                }
            }
            vo.setIReturnFlag( -1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        finally {
            this.cleanUp(con, null, pstmt, resultSet);
        }

    }

    /**
     * 查询号码资源类别
     * @param vo ReturnInfoVO
     * @return Collection[VOCodeResType]
     */
    public Collection qryNbrType(ReturnInfoVO vo) {
        // All rows of code_number_type are returned. The list is empty, never null, when there are
        // none or when the query fails.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String sql =
                "select a.code_type_id, a.code_type,a.res_type_id from code_number_type a ";
        ArrayList list = new ArrayList();
        try {
            con = this.createConnection();
            pstmt = con.prepareStatement(sql);
            resultSet = pstmt.executeQuery();
            while (resultSet.next()) {
                VOCodeResType resType = new VOCodeResType();
                resType.setCodeType(resultSet.getString("code_type"));
                resType.setCodeTypeId(resultSet.getString("code_type_id"));
                resType.setResTypeId(resultSet.getString("res_type_id"));
                list.add(resType);
            }
        }
        catch (DAOException cwe) {
            vo.setIReturnFlag( -1);
            vo.setRtnMessage(cwe.getMessage());
            cwe.printStackTrace();
        }
        catch (SQLException e) {
            vo.setIReturnFlag( -1);
            vo.setRtnMessage("qryNbrType error:" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            this.cleanUp(con, null, pstmt, resultSet);
        }

        return list;
    }

}
