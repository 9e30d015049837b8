package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 为电路资源分配提供数据库访问接口的实现
 *
 * <p/>
 * 此类实现与ORACLE的建立持久化连接，主要使用标准JDBC API，
 * 为电路分配提供了实现
 *
 */
public class OraAssignLineImpl extends OracleDAOFactory
    implements AssignLineDAO {

    /**
   * 占用管线/光缆端口, 并在资源链路表中插入数据
   *
   * @param vCreateLink  需占用的线路资源
   * @param ACCESS_ID   对象实体ID(电路)
   * @param STAFF_ID    操作员工id
   * @param returnInfo  返回标志位
   * @return String     空字符串
   */
  public String occupyLineRoute(Collection vCreateLink, String ACCESS_ID,
                                String STAFF_ID, ReturnInfoVO returnInfo) {
      Connection conn = null;
      PreparedStatement p_state = null;
      ResultSet rs = null;

      try {
          conn = this.createConnection();
          // Auto-commit is switched off so the release, the port occupations and the link insert
          // commit or roll back together.
          boolean preAutoCommit = conn.getAutoCommit();
          conn.setAutoCommit(false);

          RIMDAOFactory raf = RIMDAOFactory.getDAOFactory(1);
          AssignPubDAO assignPubDAO = raf.getAssignPubDAO();
          if (assignPubDAO == null) {
              throw new DAOException("获取数据库连接出错");
          }

          //先释放电路上原有的占用资源
          assignPubDAO.releaseOccupyRes(conn, p_state, ACCESS_ID, "3", returnInfo);

          //逐个占用线路上的端口资源
          for (int i = 0; i < vCreateLink.size(); i++) {
              // vCreateLink must be an ArrayList of VOcreateRouteByEndLine. Any other Collection
              // fails this cast, and that exception is not caught here.
              VOcreateRouteByEndLine vCL = (VOcreateRouteByEndLine) ((ArrayList) vCreateLink).get(i);
              assignPubDAO.forOccupyTermPort(conn, p_state, rs, vCL.getRES_ID(),
                                           vCL.getRES_TYPE_ID(),
                                           "170003",
                                           returnInfo);
              // Stops at the first port that cannot be occupied. The rollback below then undoes
              // the release as well.
              if (returnInfo.getIReturnFlag() == -1) {
                  throw new DAOException(returnInfo.getRtnMessage());
              }
          }

          //插入占用资源的链路记录
          assignPubDAO.insertResLinkForOccupy(conn, p_state, rs, ACCESS_ID,
                  vCreateLink, STAFF_ID, returnInfo);
          if (returnInfo.getIReturnFlag() == -1) {
              throw new DAOException(returnInfo.getRtnMessage());
          }

          conn.commit();
          conn.setAutoCommit(preAutoCommit);
      } catch (DAOException se) {
          // Failures are reported only through returnInfo, never thrown. The returned string is
          // always empty.
          try {
              if (conn != null)
                  conn.rollback();
          } catch (SQLException e) {
              e.printStackTrace();
          }
          returnInfo.setIReturnFlag( -1);
          returnInfo.setRtnMessage("chgLineRouteForFLow error:" + se.getMessage());
          se.printStackTrace();
      } catch (SQLException e) {
          try {
              if (conn != null)
                  conn.rollback();
          } catch (SQLException e2) {
              e2.printStackTrace();
          }
          returnInfo.setIReturnFlag( -1);
          returnInfo.setRtnMessage("chgLineRouteForFLow error:" + e.getMessage());
          e.printStackTrace();
      } finally {
          // cleanUp is given conn, so this method's connection is closed on every path.
          cleanUp(conn, null, p_state, rs);
      }
      return "";
  }

    /**
     * 保存线路资源分配预览的线路详细信息
    * 本方法为修改线路时调用，需要备份原线路资源占用
    * 使用调用方传入的连接，不提交事务
     *
     * @param con
     * @param p_state
     * @param rs
     * @param vCreateLink:VOcreateRouteByEndLine
     * @param ACCESS_ID:String
     * @param oldAccessID:String
     * @param actType:String
     * @param oldServerState:String
     * @param STAFF_ID:String
     * @param returnInfo ReturnInfoVO
     * @return String
     * @throws DAOException
     */
    public String chgLineRouteNoCommit(Connection con, PreparedStatement p_state,
                                         ResultSet rs,
                                         Collection vCreateLink,
                                         String ACCESS_ID,
                                         String oldAccessID, String actType,
                                         String oldServerState,
                                         String STAFF_ID,
                                         ReturnInfoVO returnInfo) {
        Connection conn = null;
        PreparedStatement p_stmt0 = null;
        ResultSet rs0 = null;
        String oldLinkID = "";
        String newLinkID = "";
        String archiveLinkID = "";
        // This default is kept when ACCESS_ID has no active type "3" row.
        String oldMntStateID = "160001";

        String sql0;
        ArrayList[] vResult = null;
        boolean isAdd;
        // Only "1" (isAdd true) and "3" (isAdd false) are accepted. Any other value throws
        // DAOException before the try block, so it reaches the caller instead of being reported
        // through returnInfo.
        if (actType.compareTo("1") == 0) {
            isAdd = true;
        }
        else if (actType.compareTo("3") == 0) {
            isAdd = false;
        }
        else {
            throw new DAOException("未知操作动作，无法更线、改线");
        }

        try {
            //获取数据库连接
            conn = this.createConnection();
            RIMDAOFactory raf = RIMDAOFactory.getDAOFactory(1);
            AssignPubDAO assignPubDAO = raf.getAssignPubDAO();

            //得到原来线路资源ID
            sql0 = "select a.link_id, a.mnt_state_id " //获取 原来资源
                   +
                   "from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
            p_stmt0 = conn.prepareStatement(sql0);
            p_stmt0.setString(1, ACCESS_ID);
            p_stmt0.setString(2, "3");
            rs0 = p_stmt0.executeQuery();
            // Only the first matching row is used. With no row, oldLinkID stays empty.
            if (rs0.next()) {
                oldLinkID = rs0.getString("link_id");
                oldMntStateID = rs0.getString("mnt_state_id");
            }
            // A null connection closes only the statement and result set, keeping conn for the
            // second lookup. The nulls stop the finally block from closing them again.
            cleanUp(null, null, p_stmt0, rs0);
            p_stmt0 = null;
            rs0 = null;

            //生成线路资源
            newLinkID = this.insertResLink(con, p_state, rs, ACCESS_ID, vCreateLink,
                                          STAFF_ID, returnInfo);
            if (returnInfo.getIReturnFlag() == -1) {
                throw new DAOException(returnInfo.getRtnMessage());
            }

            //是修线，比较原来线路资源和现在的线路资源,并更新占用资源
            if (actType.compareTo("3") == 0) {
                //得到原来线路资源ID
                p_stmt0 = conn.prepareStatement(sql0);
                p_stmt0.setString(1, oldAccessID);
                p_stmt0.setString(2, "3");
                rs0 = p_stmt0.executeQuery();
                if (rs0.next()) {
                    archiveLinkID = rs0.getString("link_id");
                }
                cleanUp(null, null, p_stmt0, rs0);
                p_stmt0 = null;
                rs0 = null;

                vResult = assignPubDAO.cmpNewOldResLink(con,
                    p_state,
                    rs,
                    newLinkID,
                    archiveLinkID,
                    returnInfo);
                if (returnInfo.getIReturnFlag() == -1) {
                    throw new DAOException(returnInfo.getRtnMessage());
                }

                // This expects vResult to hold at least three lists, with a String in vResult[2]
                // at index 0. A missing entry raises a runtime exception, which the catch of
                // Exception below turns into a -1 flag.
                if (((String) vResult[2].get(0)).compareTo("1") == 0) {
                    ArrayList vResLock = vResult[0];
                    String strSql1 =
                        "update asn_access a set a.mnt_state_id = ?, a.modiry_date = sysdate " +
                        "where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ";
                    // The update runs on the caller's con, so it commits or rolls back with the
                    // inserted link.
                    p_stmt0 = con.prepareStatement(strSql1);
                    p_stmt0.setString(1, "160006");
                    p_stmt0.setString(2, ACCESS_ID);
                    p_stmt0.setString(3, newLinkID);

                    p_stmt0.executeUpdate();
                    cleanUp(null, null, p_stmt0, rs);
                    p_stmt0 = null;
                    p_state = null;
                    rs = null;
                }
            }

            //创建归档历史清单
            VOCutAssignToHis vo = new VOCutAssignToHis();
            vo.setAccessId(ACCESS_ID);
            vo.setOldAccessId(oldAccessID);
            vo.setActType(actType);
            vo.setNewLinkId(newLinkID);
            vo.setOldLinkId(oldLinkID);
            vo.setArchiveLinkId(archiveLinkID);
            vo.setNewState(oldServerState);
            vo.setStaffId(STAFF_ID);
            vo.setOldMntStateId(oldMntStateID);
            // vResult is still null when actType is "1", because the comparison runs only for "3".
            assignPubDAO.releaseAssignToHis(con, p_state, rs, vo, "", "3", isAdd,
                                        vResult, returnInfo);
            if (returnInfo.getIReturnFlag() == -1) {
                throw new DAOException(returnInfo.getRtnMessage());
            }

        }
        catch (DAOException e) {
            // No rollback happens here. The caller owns con and must roll back when the flag is
            // -1, because rows written before the failure stay in its transaction.
            returnInfo.setIReturnFlag( -1);
            returnInfo.setRtnMessage("chgLineRouteNoCommit error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            returnInfo.setIReturnFlag( -1);
            returnInfo.setRtnMessage("chgLineRouteNoCommit error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e) {
            returnInfo.setIReturnFlag( -1);
            returnInfo.setRtnMessage("chgLineRouteNoCommit error:" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            // Only this method's own read connection is closed. The caller's con stays open for
            // its commit or rollback.
            cleanUp(conn, null, p_stmt0, rs0);
        }

        // newLinkID is returned even on failure. It may be empty, or a sequence value whose rows
        // were only partly written, so callers must check returnInfo first.
        return newLinkID;
    }


    /**
     * 保存线路资源分配预览的线路详细信息
    * 本方法为修改线路时调用，需要备份原线路资源占用
    * 在自身事务中完成并提交
     *
     * @param vCreateLink:VOcreateRouteByEndLine
     * @param ACCESS_ID:String
     * @param oldAccessID:String
     * @param actType:String
     * @param oldServerState:String
     * @param STAFF_ID:String
     * @param returnInfo ReturnInfoVO
     * @return String
     * @throws DAOException
     */
    public String chgLineRoute(Collection vCreateLink, String ACCESS_ID,
                                     String oldAccessID, String actType, String
                                     oldServerState,
                                     String STAFF_ID, ReturnInfoVO returnInfo) {
          Connection conn = null;
          PreparedStatement p_state = null;
          ResultSet rs = null;

          // conn0 only reads and keeps its own auto-commit, so these lookups see committed data,
          // not the inserts made on conn in this transaction.
          Connection conn0 = null;
          PreparedStatement p_stmt0 = null;
          ResultSet rs0 = null;
          String oldLinkID = "";
          String newLinkID = "";
          String archiveLinkID = "";
          // This stays empty when ACCESS_ID has no active type "3" row.
          String oldMntStateID = "";

        String sql0;
        ArrayList[] vResult = null;
        boolean isAdd;
        if (actType.compareTo("1") == 0)
            isAdd = true;
        else if (actType.compareTo("3") == 0)
            isAdd = false;
        else {
            // Thrown before the try block, so an unknown actType reaches the caller instead of
            // being set in returnInfo.
            throw new DAOException("未知操作动作，无法更线、改线");
        }

        try {
            //获取数据库连接,得到原来线路资源ID
            conn = this.createConnection();
            boolean preAutoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);
            conn0 = this.createConnection();
            RIMDAOFactory raf = RIMDAOFactory.getDAOFactory(1);
            AssignPubDAO assignPubDAO = raf.getAssignPubDAO();

            sql0 = "select a.link_id, a.mnt_state_id " //获取 原来资源
                   +
                   "from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
            p_stmt0 = conn0.prepareStatement(sql0);
            p_stmt0.setString(1, ACCESS_ID);
            p_stmt0.setString(2, "3");
            rs0 = p_stmt0.executeQuery();
            if (rs0.next()) {
                oldLinkID = rs0.getString("link_id");
                oldMntStateID = rs0.getString("mnt_state_id");
            }

            //生成线路资源
            newLinkID = this.insertResLink(conn, p_state, rs, ACCESS_ID, vCreateLink,
                                          STAFF_ID, returnInfo);
            if (returnInfo.getIReturnFlag() == -1) {
                throw new DAOException(returnInfo.getRtnMessage());
            }

            //是修线，比较原来线路资源和现在的线路资源,并更新占用资源
            if (actType.compareTo("3") == 0) {
                //得到原来线路资源ID
                p_stmt0 = conn0.prepareStatement(sql0);
                p_stmt0.setString(1, oldAccessID);
                p_stmt0.setString(2, "3");
                rs0 = p_stmt0.executeQuery();
                if (rs0.next()) {
                    archiveLinkID = rs0.getString("link_id");
                }

                vResult = assignPubDAO.cmpNewOldResLink(conn, p_state, rs,
                                                        newLinkID, archiveLinkID,
                                                        returnInfo);
                if (returnInfo.getIReturnFlag() == -1) {
                    throw new DAOException(returnInfo.getRtnMessage());
                }

                if (((String) vResult[2].get(0)).compareTo("1") == 0) {
                    ArrayList vResLock = vResult[0];
                    String strSql1 =
                        "update asn_access a set a.mnt_state_id = ?, a.modiry_date = sysdate " +
                        "where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ";
                    p_state = conn.prepareStatement(strSql1);
                    p_state.setString(1, "160006");
                    p_state.setString(2, ACCESS_ID);
                    p_state.setString(3, newLinkID);

                    p_state.executeUpdate();
                }
            }

            //创建归档历史清单
            VOCutAssignToHis vo = new VOCutAssignToHis();
            vo.setAccessId(ACCESS_ID);
            vo.setOldAccessId(oldAccessID);
            vo.setActType(actType);
            vo.setNewLinkId(newLinkID);
            vo.setOldLinkId(oldLinkID);
            vo.setArchiveLinkId(archiveLinkID);
            vo.setNewState(oldServerState);
            vo.setStaffId(STAFF_ID);
            vo.setOldMntStateId(oldMntStateID);
            assignPubDAO.releaseAssignToHis(conn, p_state, rs, vo, "", "3", isAdd,
                                        vResult, returnInfo);
            if (returnInfo.getIReturnFlag() == -1) {
                throw new DAOException(returnInfo.getRtnMessage());
            }
            // Auto-commit is restored only after the commit, so every write above is one unit.
            conn.commit();
            conn.setAutoCommit(preAutoCommit);
        }
        catch (DAOException se) {
            // Only conn is rolled back, since conn0 never writes. Exceptions other than
            // DAOException and SQLException are not caught and propagate after the finally block
            // closes both connections.
            try {
                if (conn != null)
                    conn.rollback();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            returnInfo.setIReturnFlag( -1);
            returnInfo.setRtnMessage("chgProdRelaRoute error:" + se.getMessage());
            se.printStackTrace();
        } catch (SQLException e) {
            try {
                if (conn != null)
                    conn.rollback();
            } catch (SQLException e2) {
                e2.printStackTrace();
            }
            returnInfo.setIReturnFlag( -1);
            returnInfo.setRtnMessage("chgProdRelaRoute error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, p_state, rs);
            cleanUp(conn0, null, p_stmt0, rs0);
        }

        return newLinkID;
    }


    /**
     * 保存线路资源分配预览的线路详细信息
    * 本方法为工作流程调用，在asn_res_link中插入线路资源，
    * 并按订单在asn_res_chg_detail中查找关联链路进行更新
     *
     * @param con
     * @param p_state
     * @param rs
     * @param orderID:String
     * @param vCreateLink:VOcreateRouteByEndLine
     * @param STAFF_ID:String
     * @param returnInfo ReturnInfoVO
     * @return String
     * @throws DAOException
     */
    public String insertResLinkForFlow(Connection con, PreparedStatement p_state,
                                         ResultSet rs, String orderID,
                                         Collection vCreateLink, String STAFF_ID,
                                         ReturnInfoVO returnInfo) {
        PreparedStatement p_stmt0 = null;
        ResultSet rs0 = null;

        int seq = 1;
        VOcreateRouteByEndLine vCL = null;
        VOcreateRouteByEndLine vCL1 = null;

        String linkID = "";
        // A null or empty list throws before the try block, so it reaches the caller instead of
        // returnInfo.
        if (vCreateLink == null)
            throw new DAOException(getRimErrorDesc("RIM_0002"));

        if (vCreateLink.isEmpty()) {
            throw new DAOException(getRimErrorDesc("RIM_0002"));
        }
        String sql0 = "insert into asn_res_link" +
                      "(link_id,seq,layer,res_type_id,res_id," +
                      "parent_res_type_id, parent_res_id," +
                      "link_type_id," +
                      "delete_state," +
                      "is_conjunction, modify_op, modiry_date) " +
                      "values(?,?,?,?,?,?,?,?,?,?,?,sysdate) ";
        try {
            // One sequence value is shared by every row of the new link, and seq numbers the rows
            // in list order. For example, three entries give seq 1, 2 and 3 under the same
            // link_id.
            linkID = this.getSEQ("seq_asn_res_link_link_id");
            seq = Integer.parseInt("1");
            for (int i = 0; i < vCreateLink.size(); i++) {
                vCL = (VOcreateRouteByEndLine) ((ArrayList) vCreateLink).get(i);
                // This changes the caller's objects. The IS_CONJUNCTION promotion, LINK_ID and
                // LINK_TYPE_ID "30" stay set after return. Both getters must return non-null
                // values, or this comparison throws.
                if ( (vCL.getPARENT_RES_TYPE_ID().compareTo("803") == 0)
                    && (vCL.getIS_CONJUNCTION().compareTo("0") == 0)) {
                    vCL.setIS_CONJUNCTION("1");
                }
                // If several entries have parent type "302", the last one wins and drives the
                // update below.
                if (vCL.getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
                    vCL1 = vCL;
                }
                vCL.setLINK_ID(linkID);
                vCL.setLINK_TYPE_ID("30");

                // A new statement is prepared for each row and closed straight after, so only one
                // is open at a time.
                p_state = con.prepareStatement(sql0);
                p_state.setString(1, linkID);
                p_state.setString(2, String.valueOf(seq));
                p_state.setString(3, vCL.getLAYER());
                p_state.setString(4, vCL.getRES_TYPE_ID());
                p_state.setString(5, vCL.getRES_ID());
                p_state.setString(6, vCL.getPARENT_RES_TYPE_ID());
                p_state.setString(7, vCL.getPARENT_RES_ID());
                p_state.setString(8, vCL.getLINK_TYPE_ID());
                p_state.setString(9, "0");
                p_state.setString(10, vCL.getIS_CONJUNCTION());
                p_state.setString(11, STAFF_ID);

                p_state.executeUpdate();
                cleanUp(null, null, p_state, rs);
                p_state = null;
                rs = null;

                seq++;
            }
            // The type "2" links of this order are looked up only when the new route has a "302"
            // parent. Only rows at their link's highest active layer are considered.
            if (vCL1 != null) {
                String strSql3 =
                    "select b.link_id, b.is_conjunction from asn_res_chg_detail a, asn_res_link b "
                    +
                    "where a.order_id = ? and a.access_type = ? and a.delete_state = '0' "
                    +
                    "and a.link_id = b.link_id and b.layer = (select max(c.layer) from asn_res_link c where c.link_id = b.link_id and c.delete_state = '0') "
                    +
                    "and b.parent_res_type_id = '302' and b.delete_state = '0' ";
                p_stmt0 = con.prepareStatement(strSql3);
                p_stmt0.setString(1, orderID);
                p_stmt0.setString(2, "2");
                rs0 = p_stmt0.executeQuery();
                // Only the first matching link is updated, even if the order has several.
                if (rs0.next()) {
                    String odd_link_id = rs0.getString("link_id");
                    // Rejecting here still leaves the rows inserted above in the caller's
                    // transaction, so the caller must roll back on the -1 flag.
                    if (rs0.getString("is_conjunction").compareTo("2") == 0)
                        throw new DAOException("横直列存在预连接，不能先对线路进行修改，请先修改设备号");
                    else {
                        // The layer '3' rows of the found link are overwritten with the resource
                        // from the "302" entry.
                        String strSql1 =
                            "update asn_res_link a set a.res_type_id = ?, a.res_id = ? , " +
                            "a.parent_res_type_id = ?, a.parent_res_id = ?, a.modify_op = ?, a.modiry_date = sysdate " +
                            "where a.link_id = ? and a.layer = '3' and a.delete_state = '0' ";

                        p_stmt0 = con.prepareStatement(strSql1);
                        p_stmt0.setString(1, vCL1.getRES_TYPE_ID());
                        p_stmt0.setString(2, vCL1.getRES_ID());
                        p_stmt0.setString(3, vCL1.getPARENT_RES_TYPE_ID());
                        p_stmt0.setString(4, vCL1.getPARENT_RES_ID());
                        p_stmt0.setString(5, STAFF_ID);
                        p_stmt0.setString(6, odd_link_id);

                        p_stmt0.executeUpdate();
                    }
                }
                cleanUp(null, null, p_stmt0, rs0);
                p_stmt0 = null;
                rs0 = null;
            }
        }
        catch (DAOException se) {
            // No rollback here, because the connection belongs to the caller.
            returnInfo.setIReturnFlag( -1);
            returnInfo.setRtnMessage("insertResLink error:" + se.getMessage());
            se.printStackTrace();
        } catch (SQLException e) {
            returnInfo.setIReturnFlag( -1);
            returnInfo.setRtnMessage("insertResLink error:" + e.getMessage());
            e.printStackTrace();
        }

        // linkID is returned even after a failure, so callers must check returnInfo.
        return linkID;
    }

    /**
     * 保存线路资源分配预览的线路详细信息
    * 本方法为非工作流程执行的，直接插入asn_access
     *
     * @param con
     * @param p_state
     * @param rs
     * @param accessID:String
     * @param vCreateLink:VOcreateRouteByEndLine
     * @param STAFF_ID:String
     * @param returnInfo ReturnInfoVO
     * @return String
     * @throws DAOException
     */
    public String insertResLink(Connection con, PreparedStatement p_state,
                                         ResultSet rs, String accessID,
                                         Collection vCreateLink, String STAFF_ID,
                                         ReturnInfoVO returnInfo) {
        PreparedStatement p_stmt0 = null;
        ResultSet rs0 = null;

        int seq = 1;
        VOcreateRouteByEndLine vCL = null;
        VOcreateRouteByEndLine vCL1 = null;

        String linkID = "";
        // A null or empty list throws before the try block, so it reaches the caller instead of
        // returnInfo.
        if (vCreateLink == null)
            throw new DAOException(getRimErrorDesc("RIM_0002"));

        if (vCreateLink.isEmpty()) {
            throw new DAOException(getRimErrorDesc("RIM_0002"));
        }
        String sql0 = "insert into asn_res_link" +
                      "(link_id,seq,layer,res_type_id,res_id," +
                      "parent_res_type_id, parent_res_id," +
                      "link_type_id," +
                      "delete_state," +
                      "is_conjunction, modify_op, modiry_date) " +
                      "values(?,?,?,?,?,?,?,?,?,?,?,sysdate) ";

        String sql2 =
            "insert into asn_access(access_id,link_id,access_type,opr_state_id, " +
            "mnt_state_id, delete_state, modify_op, modiry_date) " +
            "values(?,?,?,?,?,?,?,sysdate) ";

        try {
            // Same link numbering as insertResLinkForFlow: one sequence value for all rows, with
            // seq running from 1 in list order.
            linkID = this.getSEQ("seq_asn_res_link_link_id");
            seq = Integer.parseInt("1");
            for (int i = 0; i < vCreateLink.size(); i++) {
                vCL = (VOcreateRouteByEndLine) ((ArrayList) vCreateLink).get(i);
                if ( (vCL.getPARENT_RES_TYPE_ID().compareTo("803") == 0)
                    && (vCL.getIS_CONJUNCTION().compareTo("0") == 0)) {
                    vCL.setIS_CONJUNCTION("1");
                }
                if (vCL.getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
                    vCL1 = vCL;
                }
                vCL.setLINK_ID(linkID);
                vCL.setLINK_TYPE_ID("30");

                p_state = con.prepareStatement(sql0);
                p_state.setString(1, linkID);
                p_state.setString(2, String.valueOf(seq));
                p_state.setString(3, vCL.getLAYER());
                p_state.setString(4, vCL.getRES_TYPE_ID());
                p_state.setString(5, vCL.getRES_ID());
                p_state.setString(6, vCL.getPARENT_RES_TYPE_ID());
                p_state.setString(7, vCL.getPARENT_RES_ID());
                p_state.setString(8, vCL.getLINK_TYPE_ID());
                p_state.setString(9, "0");
                p_state.setString(10, vCL.getIS_CONJUNCTION());
                p_state.setString(11, STAFF_ID);

                p_state.executeUpdate();
                cleanUp(null, null, p_state, rs);
                p_state = null;
                rs = null;

                seq++;
            }
            // The access row is written only after every link row, and it points at the new link
            // with access type "3".
            p_state = con.prepareStatement(sql2);
            p_state.setString(1, accessID);
            p_state.setString(2, linkID);
            p_state.setString(3, "3");
            p_state.setString(4, "170002");
            p_state.setString(5, "160004");
            p_state.setString(6, "0");
            p_state.setString(7, STAFF_ID);

            p_state.executeUpdate();
            cleanUp(null, null, p_state, rs);
            p_state = null;
            rs = null;

            // The lookup asks for access type "2", so it never matches the type "3" row just
            // inserted above.
            if (vCL1 != null) {
                String strSql3 =
                    "select b.link_id, b.is_conjunction from asn_access a, asn_res_link b "
                    +
                    "where a.access_id = ? and a.access_type = ? and a.delete_state = '0' "
                    +
                    "and a.link_id = b.link_id and b.layer = '3' and b.delete_state = '0' ";
                p_stmt0 = con.prepareStatement(strSql3);
                p_stmt0.setString(1, accessID);
                p_stmt0.setString(2, "2");
                rs0 = p_stmt0.executeQuery();
                if (rs0.next()) {
                    String odd_link_id = rs0.getString("link_id");
                    // Rejecting here leaves the link and access rows already inserted on con, and
                    // the caller must roll back on the -1 flag.
                    if (rs0.getString("is_conjunction").compareTo("2") == 0)
                        throw new DAOException("横直列存在预连接，不能先对线路进行修改，请先修改设备号");
                    else {
                        String strSql1 =
                            "update asn_res_link a set a.res_type_id = ?, a.res_id = ? , " +
                            "a.parent_res_type_id = ?, a.parent_res_id = ?, a.modify_op = ?, a.modiry_date = sysdate " +
                            "where a.link_id = ? and a.layer = '3' and a.delete_state = '0' ";

                        p_stmt0 = con.prepareStatement(strSql1);
                        p_stmt0.setString(1, vCL1.getRES_TYPE_ID());
                        p_stmt0.setString(2, vCL1.getRES_ID());
                        p_stmt0.setString(3, vCL1.getPARENT_RES_TYPE_ID());
                        p_stmt0.setString(4, vCL1.getPARENT_RES_ID());
                        p_stmt0.setString(5, STAFF_ID);
                        p_stmt0.setString(6, odd_link_id);

                        p_stmt0.executeUpdate();
                        cleanUp(null, null, p_stmt0, rs0);
                        p_stmt0 = null;
                        rs0 = null;
                    }
                }

            }
        }
        catch (DAOException se) {
            returnInfo.setIReturnFlag( -1);
            returnInfo.setRtnMessage("insertResLink error:" + se.getMessage());
            se.printStackTrace();
        } catch (SQLException e) {
            returnInfo.setIReturnFlag( -1);
            returnInfo.setRtnMessage("insertResLink error:" + e.getMessage());
            e.printStackTrace();
        }

        // linkID is returned even after a failure, so callers must check returnInfo.
        return linkID;
    }


}
