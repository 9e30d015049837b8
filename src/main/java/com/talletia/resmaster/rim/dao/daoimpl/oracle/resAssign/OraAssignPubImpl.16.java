package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle implementation of AssignPubDAO that moves an access's links and routes into the history
 * tables and then removes them. Statements and result sets are handed in by the caller and reused
 * here, and nothing in this class commits, so the caller owns the transaction.
 */
public class OraAssignPubImpl
    extends OracleDAOFactory
    implements AssignPubDAO {
  public ProjectConf projConf = null;

  /**
   * Archives every live link of inVO's access and then deletes them. Slot [1] gets the routes of
   * non-shared links minus those still used by other accesses of the same product, and slot [3]
   * gets conjunction groups for cross-province links. Slots [0] and [2] stay empty. On failure
   * returnVO carries -1 and the array slots stay null.
   */
  public ArrayList[] cutAssignAllToHis(Connection conn,
                                       PreparedStatement pStmt,
                                       ResultSet rSet,
                                       VOCutAssignToHis inVO,
                                       boolean isCrossProvinceLink,
                                       ReturnInfoVO returnVO) {
    VOcreateRouteByEndLine VOcreateRouteByEndLine = null;
//  system return array
    ArrayList[] outList = new ArrayList[4];
    ArrayList deleteGroupList = new ArrayList();
    ArrayList groupList = new ArrayList();
    ArrayList shareList = new ArrayList();
    ArrayList groupResList = new ArrayList();
    try {
      String sInputModifyMode = inVO.getActType();
      //待合成处理
      String sReturnCompleteCode = "170002";
      String sMaxSeq = null;
      /*
       * STEP 1:生成归档批次号
       */
      sMaxSeq = "1";
      // The batch number is one past the highest already archived for this access: existing
      // batches 1 and 2 give 3. nvl makes the first batch 1. Every history row of this call uses
      // the same number.
      String strSql = "select nvl(max(a.batch_no),0)+1 maxseq from asn_access_his a " +
          "where a.access_id = ? ";
      pStmt = conn.prepareStatement(strSql);
      pStmt.setString(1, inVO.getAccessId());
      rSet = pStmt.executeQuery();
      if (rSet.next()) {
        sMaxSeq = rSet.getString("maxseq");
      }
      cleanUp(null, null, pStmt, rSet);
      pStmt = null;
      rSet = null;
      /*
       * STEP 2:记录已删除的联结信息（asn_access）到历史表
       */
      String sql = "insert into asn_access_his(access_id,link_id,"
          +"access_type,batch_no,act_type, new_state,"
          + "old_state, modify_flag, ";

      // The modify_op column is added under the same test that adds its value and placeholder
      // further down. Both tests must stay identical or the column and value counts differ.
      if (ProjectConf.PROJECT_CURRENT != null &&
          ProjectConf.PROJECT_CURRENT.compareTo("8") == 0) {

        if (inVO.getStaffId() != null &&
            inVO.getStaffId().compareTo("") != 0) {
          sql = sql + "modify_op,";
        }

      }

      strSql = sql + "is_share, mnt_state_id, modiry_date) "
          + "(select a.access_id, a.link_id, a.access_type, "
          + "'" + sMaxSeq + "' " + "\"batch_no\", " + "? " +
          "\"act_type\", " +
          "? " + "\"new_state\", " + "? " +
          "\"old_state\", " + "'1' " + "\"modify_flag\", ";
      String sModifyOp = null;
      if (ProjectConf.PROJECT_CURRENT != null &&
          ProjectConf.PROJECT_CURRENT.compareTo("8") == 0) {

        if (inVO.getStaffId() != null &&
            inVO.getStaffId().compareTo("") != 0) {
          sModifyOp = inVO.getStaffId();
          strSql = strSql + "? " + "\"modify_op\", ";
        }

      }

      strSql = strSql + "a.is_share, " + "a.mnt_state_id, "
          + "sysdate " + "\"modiry_date\" " + "from asn_access a "
          + "where a.access_id = ? "
          + "and a.delete_state = '0' )";
      pStmt = conn.prepareStatement(strSql);
      // Binds follow placeholder order: act type, new state, old state, optional staff id, then
      // access id last, at index 4 or 5.
      int iParamIndex = 1;
      pStmt.setString(iParamIndex++, sInputModifyMode);
      pStmt.setString(iParamIndex++, inVO.getNewState());
      pStmt.setString(iParamIndex++, inVO.getOldState());
      if (sModifyOp != null) {
        pStmt.setString(iParamIndex++, sModifyOp);
      }
      pStmt.setString(iParamIndex, inVO.getAccessId());
      pStmt.executeUpdate();
      cleanUp(null, null, pStmt, rSet);
      pStmt = null;
      rSet = null;
      /*
       * STEP 3:获取需要归档的联结id列表
       */
      StringBuffer objStrBuffer = new StringBuffer(
          "select a.link_id, a.is_share, a.mnt_state_id, a.access_type");
      objStrBuffer.append(" from asn_access a");
      objStrBuffer.append(" where a.access_id = ?");
      objStrBuffer.append(" and a.delete_state = '0'");
      // Picks links this access alone holds as non-shared (exactly one live non-shared row on the
      // link), plus every link this access holds as shared.
      objStrBuffer.append(
          " and ((1= (select COUNT(b.link_id) from asn_access b");
      objStrBuffer.append(" where b.link_id = a.link_id ");
      objStrBuffer.append(
          " and b.delete_state='0' and b.is_share <> '1')) ");
      objStrBuffer.append(" or (a.is_share = '1')) ");
      pStmt = conn.prepareStatement(objStrBuffer.toString());
      pStmt.setString(1, inVO.getAccessId());
      rSet = pStmt.executeQuery();

      strSql = "(";
      boolean isMntState = false;
      ArrayList noShareDeleteList = new ArrayList();
      ArrayList shareDeleteList = new ArrayList();
      ArrayList accessTypeList = new ArrayList();
      while (rSet.next()) {
        // The first id gets no leading comma: links L1 and L2 give ('L1','L2', and the closing
        // parenthesis is added when the step 4 statement is prepared.
        if (strSql.compareTo("(") == 0) {
          strSql = strSql + "'" + rSet.getString("link_id") + "'";
        }
        else {
          strSql = strSql + ",'" + rSet.getString("link_id") + "'";
        }
        // An is_share value other than "0" or "1" lands in neither list, yet the link is still
        // archived in step 4.
        if (rSet.getString("is_share").compareTo("0") == 0) {
          noShareDeleteList.add(rSet.getString("link_id"));
        }
        else if (rSet.getString("is_share").compareTo("1") == 0) {
          shareDeleteList.add(rSet.getString("link_id"));
        }

        // One access type is collected per matching link, so duplicates are possible and each is
        // queried again in step 10.
        if (rSet.getString("mnt_state_id").compareTo("160006") == 0) {
          isMntState = true;
          accessTypeList.add(rSet.getString("access_type"));
        }
      }
      cleanUp(null, null, pStmt, rSet);
      pStmt = null;
      rSet = null;
      // Reached with no qualifying link. The step 2 history rows already inserted remain for the
      // caller's transaction to handle.
      if (strSql.compareTo("(") == 0) {
        throw new DAOException("没有查到旧资源信息");
      }
      /*
       * STEP 4:将需要归档的联结及其路由记录到历史表
       */
      sql = "insert into asn_res_link_his (access_id, batch_no, link_id, "
          + "seq, layer, res_type_id, res_id, parent_res_type_id, "
          + "parent_res_id, link_type_id, delete_state, delete_time, "
          + "modify_op, modiry_date, is_conjunction ) " + "(select ? "
          + "\"access_id\", " + "'" + sMaxSeq +
          "' " +
          "\"batch_no\", " + "a.link_id, a.seq, a.layer, a.res_type_id, "
          + "a.res_id, a.parent_res_type_id, a.parent_res_id, "
          + "a.link_type_id, a.delete_state, a.delete_time, a.modify_op, "
          + "a.modiry_date, a.is_conjunction " + "from asn_res_link a "
          + "where a.link_id in ";
      pStmt = conn.prepareStatement(sql + strSql + "))");
      pStmt.setString(1, inVO.getAccessId());
      pStmt.executeUpdate();
      cleanUp(null, null, pStmt, rSet);
      pStmt = null;
      rSet = null;
      /*
       * STEP 5:获取非共享联结中未删除的路由信息（asn_res_link）
       */
      for (int i = 0; i < noShareDeleteList.size(); i++) {
        strSql = "select a.link_id, a.res_type_id, a.res_id, "
            + "a.parent_res_type_id, a.link_type_id, a.parent_res_id, "
            + "a.is_conjunction, a.layer " + "from asn_res_link a "
            + "where a.link_id = ? "
            + " and a.delete_state = '0' "
            + "order by a.layer ";

        pStmt = conn.prepareStatement(strSql);
        pStmt.setString(1, (String) noShareDeleteList.get(i));
        rSet = pStmt.executeQuery();
        while (rSet.next()) {
          VOcreateRouteByEndLine = new VOcreateRouteByEndLine();
          VOcreateRouteByEndLine.setRES_TYPE_ID(rSet.getString(
              "res_type_id"));
          VOcreateRouteByEndLine.setRES_ID(rSet.getString("res_id"));
          VOcreateRouteByEndLine.setPARENT_RES_TYPE_ID(rSet.getString(
              "parent_res_type_id"));
          VOcreateRouteByEndLine.setPARENT_RES_ID(rSet.getString(
              "parent_res_id"));
          VOcreateRouteByEndLine.setIS_CONJUNCTION(rSet.getString(
              "is_conjunction"));
          String sTmpLinkType = rSet.getString("link_type_id");
          String sLayer = rSet.getString("layer");
          VOcreateRouteByEndLine.setLINK_TYPE_ID(sTmpLinkType);
          // Link type 20 at layer 3 is flagged redundant. Such routes are never matched as
          // duplicates in step 10.
          if (sTmpLinkType.compareTo("20") == 0 &&
              sLayer.compareTo("3") == 0) {
            VOcreateRouteByEndLine.setIsRedundance("true");
          }
          groupResList.add(VOcreateRouteByEndLine);
        }
        cleanUp(null, null, pStmt, rSet);
        pStmt = null;
        rSet = null;
      }

      /*
       * STEP 6:修改共享联结中类型为6001的资源状态
       */
      objStrBuffer = new StringBuffer();
      objStrBuffer.append("select a.res_id ");
      objStrBuffer.append("from asn_res_link a,asn_access b ");
      objStrBuffer.append("where a.link_id=b.link_id and a.res_type_id=? ");
      objStrBuffer.append(
          "and b.access_type=? and b.access_id=? and b.is_share='1' ");
      objStrBuffer.append("and a.delete_state='0' and b.delete_state='0' ");
      pStmt = conn.prepareStatement(objStrBuffer.toString());
      pStmt.setInt(1, 6001);
      pStmt.setString(2, "1");
      pStmt.setString(3, inVO.getAccessId());
      rSet = pStmt.executeQuery();

      AssignServNbrDAO assignServNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();
      // Modes other than 8, 5 and 9 run the query but leave the resources untouched.
      if (sInputModifyMode.compareTo("8") == 0) {
        while (rSet.next()) {
          modResState(conn, pStmt, null, String.valueOf(6001),
                      rSet.getString(1),
                      "170014", returnVO);
          if (returnVO.getIReturnFlag() == -1) {
            throw new DAOException(returnVO.getRtnMessage());
          }

          assignServNbrDAO.backUpCodePhs(conn, pStmt, rSet.getString(1),
                                         "1", returnVO);
          if (returnVO.getIReturnFlag() == -1) {
            throw new DAOException(returnVO.getRtnMessage());
          }
        }
        cleanUp(null, null, pStmt, rSet);
        pStmt = null;
        rSet = null;
      }
      else if (sInputModifyMode.compareTo("5") == 0 ||
               sInputModifyMode.compareTo("9") == 0) {
        while (rSet.next()) {
          modResState(conn, pStmt, null, String.valueOf(6001),
                      rSet.getString(1),
                      "170001", returnVO);
          if (returnVO.getIReturnFlag() == -1) {
            throw new DAOException(returnVO.getRtnMessage());
          }

          assignServNbrDAO.backUpCodePhs(conn, pStmt, rSet.getString(1),
                                         "3", returnVO);
          if (returnVO.getIReturnFlag() == -1) {
            throw new DAOException(returnVO.getRtnMessage());
          }
        }
        cleanUp(null, null, pStmt, rSet);
        pStmt = null;
        rSet = null;
      }
      // Covers modes that matched neither branch above.
      cleanUp(null, null, pStmt, rSet);
      pStmt = null;
      rSet = null;
      /*
       * STEP 7:解除共享状态
       */
      pStmt = conn.prepareStatement(
          "update asn_access a set a.is_share = '0' " +
          "where a.link_id in ? " +
          "and a.is_share = '1' " + "and a.delete_state = '0' ");
      // One statement is reused per shared link. The single bind makes the IN match exactly one
      // link id.
      for (int i = 0; i < shareDeleteList.size(); i++) {
        pStmt.setString(1, (String) shareDeleteList.get(i));
        pStmt.executeUpdate();
      }
      cleanUp(null, null, pStmt, rSet);
      pStmt = null;
      rSet = null;

      /*
       * STEP 8:删除非共享的关联关系表中已归档的各条联结，路由信息（asn_res_link）
       */
      pStmt = conn.prepareStatement(
          "delete asn_res_link a where a.link_id = ? ");
      // Deletes every route row of the link, whatever its delete_state.
      for (int i = 0; i < noShareDeleteList.size(); i++) {
        pStmt.setString(1, (String) noShareDeleteList.get(i));
        pStmt.executeUpdate();
      }
      cleanUp(null, null, pStmt, rSet);
      pStmt = null;
      rSet = null;
      /*
       * STEP 9:删除旧资源记录（asn_access）
       */
      pStmt = conn.prepareStatement(
          "delete asn_access a where a.access_id = ? ");
      pStmt.setString(1, inVO.getAccessId());
      pStmt.executeUpdate();

      /*
       * STEP 10:获取同一产品下其他接入所用的路由，
       *          并从需要删除的路由中去除两边重复的路由。
       */
      if ( (isMntState == true &&
            sInputModifyMode.compareTo("8") == 0) ||
          sInputModifyMode.compareTo("9") == 0) {
          //联结信息
          ArrayList routeList = new ArrayList();
          if (sInputModifyMode.compareTo("9") == 0) {
            accessTypeList.add("2");
          }
          // Other accesses of the same product; the a.access_id <> b.access_id test excludes this
          // one.
          strSql =
              "select d.res_id, d.res_type_id, d.parent_res_id, d.parent_res_type_id from asn_res_request a, asn_prod_res_rela b, asn_access c, asn_res_link d "
              +
              "where a.access_id = ? and a.prod_id = b.prod_id and b.delete_state = '0' and a.access_id <> b.access_id "
              +
              "and b.access_id = c.access_id and c.access_type = ? and c.delete_state = '0' " +
              "and c.link_id = d.link_id and d.delete_state = '0' ";

          for (int i = 0; i < accessTypeList.size(); i++) {

          pStmt = conn.prepareStatement(strSql);
          //获取目前的接入类型
          String sTmpAccesstype = (String) accessTypeList.get(i);
          pStmt.setString(1, inVO.getAccessId());
          pStmt.setString(2, sTmpAccesstype);
          rSet = pStmt.executeQuery();

          while (rSet.next()) {
            VOcreateRouteByEndLine = new VOcreateRouteByEndLine();
            VOcreateRouteByEndLine.setRES_TYPE_ID(rSet.getString(
                "res_type_id"));
            VOcreateRouteByEndLine.setRES_ID(rSet.getString("res_id"));
            VOcreateRouteByEndLine.setPARENT_RES_TYPE_ID(rSet.getString(
                "parent_res_type_id"));
            VOcreateRouteByEndLine.setPARENT_RES_ID(rSet.getString(
                "parent_res_id"));
            routeList.add(VOcreateRouteByEndLine);
          }
          cleanUp(null, null, pStmt, rSet);
          pStmt = null;
          rSet = null;
          }

          // A shared resource id is kept out of both lists when neither side is flagged redundant.
          // Removing index i shifts the next entry into i, so i-- makes the outer loop revisit
          // that slot, and break stops using the stale j. With routeList [R1,R2] and groupResList
          // [R2,R3], the result is [R1] and [R3]. RES_ID and the redundance flag must be non-null
          // on both sides.
          for (int i = 0; i < routeList.size(); i++) {
            for (int j = 0; j < groupResList.size(); j++) {
              VOcreateRouteByEndLine VORes = (VOcreateRouteByEndLine)
                  routeList.get(i);
              VOcreateRouteByEndLine VORes2 = (VOcreateRouteByEndLine)
                  groupResList.get(j);
              if (VORes.getRES_ID().compareTo(VORes2.getRES_ID()) ==
                  0) {
                if (VORes.getIsRedundance().compareTo("false") == 0 &&
                    VORes2.getIsRedundance().compareTo("false") == 0) {
                //说明前后两条路由中的某个路由重复了。
                //说明这条路由不应该被删除。把这条路由同时在两个链表中删除。
                routeList.remove(i);
                groupResList.remove(j);
                i--;
                break;
              }
            }
            // 新路由中的资源id与原有需要删除的路由中的资源id均不相同。说明没有重复路由
            //				routeList中的路由为需要删除的路由。
          }
        }
      }

      if (isCrossProvinceLink == true) {
        //保留已归档的同入同出信息
        int m_iConjunctionLinkCount = 1;
        LineConnectVO objConnectVO = new LineConnectVO();
        for (int i = 0; i < groupResList.size(); i++) {
          VOcreateRouteByEndLine objectVO = (VOcreateRouteByEndLine)
              groupResList.get(i);
          if (objectVO.getIS_CONJUNCTION().compareTo("1") == 0) {

            inputConnList(deleteGroupList, objConnectVO,
                          m_iConjunctionLinkCount, objectVO, returnVO);
            if (returnVO.getIReturnFlag() == -1) {
              throw new DAOException(returnVO.getRtnMessage());
            }
            m_iConjunctionLinkCount++;
          }
        }
      }
      outList[0] = groupList;
      outList[1] = groupResList;
      outList[2] = shareList;
      outList[3] = deleteGroupList;
    }
    catch (DAOException objException) {
      // Errors are reported through returnVO instead of being thrown, so callers must check
      // getIReturnFlag.
      returnVO.setIReturnFlag(-1);
      returnVO.setRtnMessage(new StringBuffer().append("cutAssignAllToHis error:").append(objException.getMessage()).toString());
      objException.printStackTrace();
    }
    catch (SQLException objException) {
      returnVO.setIReturnFlag(-1);
      returnVO.setRtnMessage(new StringBuffer().append("cutAssignAllToHis error:").append(objException.getMessage()).toString());
      objException.printStackTrace();
    }
    return outList;
  }


  /**
   *
   * @param conn Connection
   * @param pStmt PreparedStatement
   * @param rSet ResultSet
   * @param inVO VOCutAssignToHis
   * @param in_compContent String
   * @param isCrossProvinceLink boolean
   * @param otherLinkList ArrayList[]
   * @param returnVO ReturnInfoVO
   * @return ArrayList[]
   */
  public ArrayList[] cutAssignToHis(Connection conn,
                                    PreparedStatement pStmt,
                                    ResultSet rSet,
                                    VOCutAssignToHis inVO,
                                    String in_compContent,
                                    boolean isCrossProvinceLink,
                                    ArrayList otherLinkList[],
                                    ReturnInfoVO returnVO) {
    // Archives one link change of an access. An empty in_compContent works on the whole old link,
    // and a non-empty one names the resource type whose routes are marked deleted. The mode
    // helpers fill the four returned lists.
    ArrayList outList[] = new ArrayList[4];
    ArrayList tmpLinkList = new ArrayList();
    ArrayList tmpRouteList = new ArrayList();
    ArrayList tmpGroupLinkList = new ArrayList();

    ArrayList tmpResList = new ArrayList();

    StringBuffer objStrBuffer = null;

    try {

      // Empty ids are replaced in the caller's VO. Two absent ids then compare equal, so when the
      // old and archive ids are both absent, the route delete at step 5 is skipped.
      if (inVO.getOldLinkId() == null ||
          inVO.getOldLinkId().compareTo("") == 0) {
        inVO.setOldLinkId("$$null$$");
      }
      if (inVO.getNewLinkId() == null ||
          inVO.getNewLinkId().compareTo("") == 0) {
        inVO.setNewLinkId("$$null$$");
      }
      if (inVO.getArchiveLinkId() == null ||
          inVO.getArchiveLinkId().compareTo("") == 0) {
        inVO.setArchiveLinkId("$$null$$");
      }

      // Set only when the old link's live routes hold exactly one distinct resource type. In that
      // case even a single-type removal archives the link and deletes its asn_access row.
      int iSigleRes = 0;
      if (in_compContent != null && (in_compContent.compareTo("") != 0)) {

        objStrBuffer = new StringBuffer("select count(*) from (select distinct a.res_type_id ");
        objStrBuffer.append("from asn_res_link a ");
        objStrBuffer.append("where a.link_id=? and a.delete_state='0') ");
        pStmt = conn.prepareStatement(objStrBuffer.toString());
        pStmt.setString(1, inVO.getOldLinkId());
        rSet = pStmt.executeQuery();
        if (rSet.next() && rSet.getInt(1) == 1) {
          //该联结只有一个类型的资源
          iSigleRes = 1;
        }
      }

      /*
       *
       * STEP 1:记录已归档的联结信息到asn_access_his
       */
      if (in_compContent.compareTo("") == 0 ||
          (in_compContent.compareTo("") != 0 && iSigleRes != 0)) {
        insLinkToHis(conn, pStmt, rSet, inVO, returnVO);
      }
      // Checked even when insLinkToHis was skipped, so a -1 already in returnVO on entry also
      // aborts.
      if (returnVO.getIReturnFlag() == -1) {
        throw new DAOException(returnVO.getRtnMessage());
      }

      /*
       * STEP 3.1:如果是非拆机代替拆机的操作，则更新旧的关联关系表中已归档的各条联结，路由信息（asn_res_link）
       */

      String sInputModifyMode = inVO.getActType();
      if (sInputModifyMode.compareTo("3") == 0 ||
          sInputModifyMode.compareTo("4") == 0 ||
          sInputModifyMode.compareTo("6") == 0) {
        // 获取所有涉及到的路由信息
        dealResChgMode(conn, pStmt, rSet, inVO, otherLinkList, tmpLinkList,
                       tmpRouteList, returnVO);
        if (returnVO.getIReturnFlag() == -1) {
          throw new DAOException(returnVO.getRtnMessage());
        }
      }
      else if (sInputModifyMode.compareTo("1") == 0 ||
               sInputModifyMode.compareTo("2") == 0 ||
               sInputModifyMode.compareTo("7") == 0) {
        /*
         * STEP 3.2:改造情况下
         */

        dealResModMode(conn, pStmt, rSet, inVO, isCrossProvinceLink,
                       tmpLinkList, tmpRouteList, tmpGroupLinkList, tmpResList, returnVO);
        if (returnVO.getIReturnFlag() == -1) {
          throw new DAOException(returnVO.getRtnMessage());
        }
      }
      else if (sInputModifyMode.compareTo("8") == 0) {
        /*
         * STEP 3.3:退覆拆机情况下
         */
        dealResAppReleaseMod(conn, pStmt, rSet, inVO, tmpRouteList, returnVO);
        if (returnVO.getIReturnFlag() == -1) {
          throw new DAOException(returnVO.getRtnMessage());
        }
      }
      else if (sInputModifyMode.compareTo("5") == 0) {
        /*
         * STEP 3.4:退系统拆机情况下
         */
        dealResReleaseModByCodeType(conn, pStmt, rSet, inVO, in_compContent,
                                    tmpRouteList, returnVO);
        if (returnVO.getIReturnFlag() == -1) {
          throw new DAOException(returnVO.getRtnMessage());
        }
      }

      // 清除重复路由
      for (int i = 0; i < tmpLinkList.size(); i++) {
        for (int j = 0; j < tmpRouteList.size(); j++) {
          VOcreateRouteByEndLine VORes = (VOcreateRouteByEndLine)
              tmpLinkList.get(i);
          VOcreateRouteByEndLine VORes2 = (VOcreateRouteByEndLine)
              tmpRouteList.get(j);
          if (VORes.getRES_ID().compareTo(VORes2.getRES_ID()) == 0) {
            if (VORes.getIsRedundance().compareTo("false") == 0 &&
                VORes2.getIsRedundance().compareTo("false") == 0) {
              //说明前后两条路由中的某个路由重复了。
              //说明这条路由不应该被删除。把这条路由同时在两个链表中删除。
              tmpLinkList.remove(i);
              tmpRouteList.remove(j);
              i--;
              break;
            }
          }
          // 新路由中的资源id与原有需要删除的路由中的资源id均不相同。说明没有重复路由
          //				tmpLinkList中的路由为需要删除的路由。
        }
      }
      outList[0] = tmpLinkList;
      outList[1] = tmpRouteList;
      outList[2] = tmpGroupLinkList;
      outList[3] = tmpResList;

      /*
       *  STEP 4:旧联结仍被其他接入引用时，将这些接入切换到新联结，并将新联结置为共享
       */
      int i_rescount = 0;
      // Covers modes 1 to 7. The count includes this access's own row, which is removed only in
      // step 6, so a value above 1 means another live access still uses the old link.
      if ((sInputModifyMode.compareTo("3") == 0 ||
           sInputModifyMode.compareTo("4") == 0 ||
           sInputModifyMode.compareTo("6") == 0) ||
          (sInputModifyMode.compareTo("1") == 0 ||
           sInputModifyMode.compareTo("2") == 0 ||
           sInputModifyMode.compareTo("7") == 0) ||
          sInputModifyMode.compareTo("5") == 0) {
        pStmt = conn.prepareStatement("select count(*) count from asn_access a where a.link_id = ? and a.delete_state = '0' ");
        pStmt.setString(1, inVO.getOldLinkId());
        rSet = pStmt.executeQuery();
        if (rSet.next()) {
          i_rescount = rSet.getInt("count");
        }
        cleanUp(null, null, pStmt, rSet);
        pStmt = null;
        rSet = null;

        if (i_rescount > 1) {
          pStmt = conn.prepareStatement("update asn_access a set a.link_id = ?, a.modiry_date = sysdate where a.link_id = ? and a.access_id <> ? and a.delete_state = '0' ");
          pStmt.setString(1, inVO.getNewLinkId());
          pStmt.setString(2, inVO.getOldLinkId());
          pStmt.setString(3, inVO.getAccessId());
          pStmt.executeUpdate();
          cleanUp(null, null, pStmt, rSet);
          pStmt = null;
          rSet = null;

          // Runs after the redirect so the moved rows are also marked shared. This includes this
          // access's row if it already points at the new link.
          pStmt = conn.prepareStatement("update asn_access a set a.is_share = ?, a.modiry_date = sysdate where a.link_id = ? and a.delete_state = '0' ");
          pStmt.setString(1, "1");
          pStmt.setString(2, inVO.getNewLinkId());
          pStmt.executeUpdate();
          cleanUp(null, null, pStmt, rSet);
          pStmt = null;
          rSet = null;
        }
      }
      /*
       * STEP 5:在不是拆机的情况下，还需要删除在关联关系表中，已归档的各条联结，路由信息（asn_res_link）
       */
      if (in_compContent.compareTo("") == 0) {
        objStrBuffer = new StringBuffer("select count(*) from asn_access ");
        objStrBuffer.append("where link_id=? and delete_state='0'");
        pStmt = conn.prepareStatement(objStrBuffer.toString());
        pStmt.setString(1, inVO.getOldLinkId());
        rSet = pStmt.executeQuery();
        // Counted after step 4, so if other accesses were just moved to the new link, the old link
        // is back to one reference and its routes get deleted.
        int iLinkRef = 0;
        if (rSet.next()) {
          iLinkRef = rSet.getInt(1);
        }
        //旧联结不是归档联结且只被一条接入引用时，删除其路由
        if ( (inVO.getOldLinkId().compareTo(inVO.getArchiveLinkId()) != 0) &&
            iLinkRef == 1) {
          pStmt = conn.prepareStatement(
              "delete asn_res_link a where a.link_id = ? ");
          pStmt.setString(1, inVO.getOldLinkId());

          pStmt.executeUpdate();
          cleanUp(null, null, pStmt, rSet);
          pStmt = null;
          rSet = null;
        }
      }
      else {
        //	如果带资源拆机，只修改相应资源类型的联结状态
        objStrBuffer = new StringBuffer("update asn_res_link ");
        objStrBuffer.append("set delete_state='1'");
        objStrBuffer.append("where link_id=? and res_type_id=?");
        pStmt = conn.prepareStatement(objStrBuffer.toString());
        pStmt.setString(1, inVO.getOldLinkId());
        pStmt.setString(2, in_compContent);
        pStmt.executeUpdate();
      }
      /*
       * STEP 6:更新access信息表中，本条联结信息，已归档的各条联结,路由信息（asn_access）
       */
      //如果是单个路由修改，则修改联结信息表中相应的联结状态
      if (iSigleRes != 0 || in_compContent.compareTo("") == 0) {
        pStmt = conn.prepareStatement("delete asn_access a where a.access_id = ? and a.link_id = ? ");
        pStmt.setString(1, inVO.getAccessId());
        pStmt.setString(2, inVO.getOldLinkId());
        pStmt.executeUpdate();
        cleanUp(null, null, pStmt, rSet);
        pStmt = null;
        rSet = null;

      }

    } catch (DAOException objException) {
      returnVO.setIReturnFlag(-1);
      returnVO.setRtnMessage(new StringBuffer().append("cutAssignToHis error:").append(objException.getMessage()).toString());
      objException.printStackTrace();
    }
    catch (SQLException objException) {
      returnVO.setIReturnFlag(-1);
      returnVO.setRtnMessage(new StringBuffer().append("cutAssignToHis error:").append(objException.getMessage()).toString());
      objException.printStackTrace();
    }
    catch (Exception objException) {
      returnVO.setIReturnFlag(-1);
      returnVO.setRtnMessage(new StringBuffer().append("cutAssignToHis error:").append(objException.getMessage()).toString());
      objException.printStackTrace();
    } finally {
    	// Releases whatever statement and result set were last left open.
    	cleanUp(null, null, pStmt, rSet);
    }
    return outList;
  }

}
