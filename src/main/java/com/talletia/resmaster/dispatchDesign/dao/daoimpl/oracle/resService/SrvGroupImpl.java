/*
 * Reads and maintains combined resource service groups, stored in srv_group, and their member atom
 * services, stored in srv_group_rela and joined to srv_atom and srv_atom_class. Each public method
 * opens its own connection through the inherited createConnection, runs parameterized SQL and
 * hands its resources to cleanUp in finally, so no state is shared between calls. No exception
 * reaches the caller: any exception sets flag -1 and its message on the ReturnInfoVO, so callers
 * must check it after each call. Write methods switch off auto-commit, commit once after all
 * statements and roll back on any exception, so checks and writes succeed or fail together.
 * Deletion is soft: rows get delete_state '1' and a delete_time, and the queries match active rows
 * with delete_state '0'.
 */
package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvGroupIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtom;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvGroup;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvGroupRela;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 组合资源服务管理
 */
public class SrvGroupImpl extends OracleDAOFactory implements SrvGroupIntf {
  public SrvGroupImpl() {
    super();
  }

  /**
   * Returns one VOSrvGroup per active group, with its id, description and code. There is no order
   * by, so the list order is whatever the database returns; vin is only written on failure.
   */
  public Collection getGroupSrvList(ReturnInfoVO vin) {

    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // Created before the try so the caller always gets a non-null list; after a failure it holds
    // whatever rows were read before the error.
    ArrayList grouplist = new ArrayList();
    try {
      conn = this.createConnection();
      StringBuffer sb = new StringBuffer();
      sb.append("select a.group_id, a.group_desc, a.group_code ");
      sb.append("from srv_group a where a.delete_state = '0' ");

      pstmt = conn.prepareStatement(sb.toString());
      rs = pstmt.executeQuery();

      while (rs.next()) {
        VOSrvGroup vogrp = new VOSrvGroup();
        vogrp.setGroupId(rs.getString("group_id"));
        vogrp.setGroupDesc(rs.getString("group_desc"));
        vogrp.setGroupCode(rs.getString("group_code"));
        grouplist.add(vogrp);
      }
    }
    catch (DAOException e4) {
      // The failure is reported through vin rather than thrown; the three catch blocks do the same
      // thing.
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (SQLException e4) {
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (Exception e4) {
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    finally {
      // Runs on both success and failure, so the connection, statement and result set always reach
      // cleanUp; the null argument is passed as cleanUp's second parameter.
      cleanUp(conn, null, pstmt, rs);
    }
    return grouplist;
  }

  /**
   *
   * @param inGroupId String
   * @param vin ReturnInfoVO
   * @return Collection
   */
  public Collection getGroupAttr(String inGroupId, ReturnInfoVO vin) {
    // Lists the members of one group as VOSrvGroupRela objects, each combining group, relation,
    // atom service and atom class columns. All four tables must have delete_state '0', so a member
    // drops out if its atom or its class is soft-deleted. An unknown or deleted group gives an
    // empty list with no error flag.
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    ArrayList attrlist = new ArrayList();
    try {
      conn = this.createConnection();
      StringBuffer sb = new StringBuffer();
      // Every column, including seq and count, is read with getString, so the value objects carry
      // them as text.
      sb.append("select a.group_id, a.group_desc, b.rela_id, b.seq, b.necessary, b.is_calculate, ");
      sb.append("b.count, b.srv_seq, b.srv_layer, b.srv_rela, b.remark, ");
      sb.append("c.srv_id, c.srv_desc, d.class_id, d.class_name ");
      sb.append("from srv_group a, srv_group_rela b, srv_atom c, srv_atom_class d ");
      sb.append("where a.group_id = ? ");
      sb.append("and a.delete_state = '0' ");
      sb.append("and a.group_id = b.group_id ");
      sb.append("and b.delete_state = '0' ");
      sb.append("and b.srv_id = c.srv_id ");
      sb.append("and b.srv_id = c.srv_id ");
      sb.append("and c.delete_state = '0' ");
      sb.append("and c.class_id = d.class_id ");
      sb.append("and d.delete_state = '0' ");
      // seq is set by includeAtomSrv as the next number in the group, so this order follows the
      // order of inclusion unless modGroupSrvAttr has changed seq.
      sb.append("order by b.seq ");
      pstmt = conn.prepareStatement(sb.toString());

      pstmt.setString(1, inGroupId);

      rs = pstmt.executeQuery();

      while (rs.next()) {
        VOSrvGroupRela vosgrp = new VOSrvGroupRela();
        vosgrp.setGroupId(rs.getString("group_id"));
        vosgrp.setGroupDesc(rs.getString("group_desc"));
        vosgrp.setRelaId(rs.getString("rela_id"));
        vosgrp.setSeq(rs.getString("seq"));
        vosgrp.setNecessary(rs.getString("necessary"));
        vosgrp.setIsCalculate(rs.getString("is_calculate"));
        vosgrp.setCount(rs.getString("count"));
        vosgrp.setSrvSeq(rs.getString("srv_seq"));
        vosgrp.setSrvLayer(rs.getString("srv_layer"));
        vosgrp.setSrvRela(rs.getString("srv_rela"));
        vosgrp.setRemark(rs.getString("remark"));
        vosgrp.setSrvId(rs.getString("srv_id"));
        vosgrp.setSrvDesc(rs.getString("srv_desc"));
        vosgrp.setClassId(rs.getString("class_id"));
        vosgrp.setClassName(rs.getString("class_name"));
        attrlist.add(vosgrp);
      }

    }
    catch (DAOException e4) {
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (SQLException e4) {
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (Exception e4) {
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    finally {
      cleanUp(conn, null, pstmt, rs);
    }
    return attrlist;
  }

  public void addGroupSrv(VOSrvGroup vogp, ReturnInfoVO vin) {
    // Inserts a new group after checking that no active group already has the same description or,
    // when a code is given, the same code.
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      conn = this.createConnection();
      // The original auto-commit setting is saved here and restored after the commit.
      boolean autoCommit = conn.getAutoCommit();
      conn.setAutoCommit(false);
      String groupId = "";
      // getSEQOrigin supplies the new group_id from the named sequence; it is fetched before the
      // uniqueness checks run.
      groupId = super.getSEQOrigin("seq_srv_group_id");

      // icount holds the result of whichever count query ran last; count(*) always returns exactly
      // one row.
      int icount = 0;
      StringBuffer sb = new StringBuffer();
      //检查组合资源服务类型表中是否存在相同的名称
      sb.append("select count(*) count from srv_group a ");
      sb.append("where a.group_desc = ? and a.delete_state = '0' ");

      pstmt = conn.prepareStatement(sb.toString());
      pstmt.setString(1, vogp.getGroupDesc());
      rs = pstmt.executeQuery();
      if (rs.next()) {
        icount = rs.getInt("count");
      }
      if (icount > 0) {
        // Caught by the DAOException handler below, which rolls back and copies this message into
        // vin. Example: if an active group is described "A", adding "A" counts 1 and is rejected;
        // if that group was soft-deleted, the count is 0 and the add goes ahead.
        throw new DAOException("已经存在相同名称的组合资源服务，不能增加");
      }

      //检查组合资源服务类型表中是否存在相同的代码
      sb.setLength(0);
      // A null or empty code skips the code check, so any number of groups may share an empty
      // code; the value is still passed to the insert as given.
      if (vogp.getGroupCode() != null && vogp.getGroupCode().compareTo("") !=
          0) { //代码不为空，则判断是否存在
        sb.append("select count(*) count from srv_group a ");
        sb.append("where a.group_code = ? and a.delete_state = '0' ");

        pstmt = conn.prepareStatement(sb.toString());
        pstmt.setString(1, vogp.getGroupCode());
        rs = pstmt.executeQuery();
        if (rs.next()) {
          icount = rs.getInt("count");
        }
        if (icount > 0) {
          throw new DAOException("组合资源服务的代码值已经存，不能增加");
        }
        sb.setLength(0);
      }

      // Only id, description and code are written; the check queries and the insert run in the
      // same transaction.
      sb.append("insert into srv_group(group_id,group_desc,group_code) values(?,?,?) ");
      pstmt = conn.prepareStatement(sb.toString());
      pstmt.setString(1, groupId);
      pstmt.setString(2, vogp.getGroupDesc());
      pstmt.setString(3, vogp.getGroupCode());
      pstmt.executeUpdate();
      // The commit is the single point where the new group becomes permanent; any earlier throw
      // ends in rollback.
      conn.commit();
      conn.setAutoCommit(autoCommit);
    }
    catch (DAOException e4) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException ee) {
          ee.printStackTrace();
        }
      }
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (SQLException e4) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException ee) {
          ee.printStackTrace();
        }
      }
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (Exception e4) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException ee) {
          ee.printStackTrace();
        }
      }
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    finally {
      cleanUp(conn, null, pstmt, rs);
    }

  }

  public void modGroupSrv(VOSrvGroup vogp, ReturnInfoVO vin) {
    // Updates a group's description and code with the same uniqueness rules as addGroupSrv, but
    // each check excludes the group's own row.
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      conn = this.createConnection();
      boolean autoCommit = conn.getAutoCommit();
      conn.setAutoCommit(false);
      int icount = 0;
      StringBuffer sb = new StringBuffer();
      //检查组合资源服务类型表中是否存在相同的名称
      sb.append("select count(*) count from srv_group a ");
      // The group_id <> ? condition lets a group keep its current name. Example: group 7 is named
      // "A"; saving group 7 as "A" counts 0 and passes, while saving group 8 as "A" counts 1 and
      // is rejected.
      sb.append("where a.group_desc = ? and a.group_id <> ? and a.delete_state = '0' ");

      pstmt = conn.prepareStatement(sb.toString());
      pstmt.setString(1, vogp.getGroupDesc());
      pstmt.setString(2, vogp.getGroupId());
      rs = pstmt.executeQuery();
      if (rs.next()) {
        icount = rs.getInt("count");
      }
      if (icount > 0) {
        throw new DAOException("已经存在相同名称的组合资源服务，不能修改名称");
      }

      //检查组合资源服务类型表中是否存在相同的代码
      sb.setLength(0);
      // As when adding, a null or empty code is not checked for duplicates.
      if (vogp.getGroupCode() != null && vogp.getGroupCode().compareTo("") !=
          0) { //代码不为空，则判断是否存在
        sb.append("select count(*) count from srv_group a ");
        sb.append("where a.group_code = ? and a.group_id <> ? and a.delete_state = '0' ");

        pstmt = conn.prepareStatement(sb.toString());
        pstmt.setString(1, vogp.getGroupCode());
        pstmt.setString(2, vogp.getGroupId());
        rs = pstmt.executeQuery();
        if (rs.next()) {
          icount = rs.getInt("count");
        }
        if (icount > 0) {
          throw new DAOException("组合资源服务的代码值已经存，不能增加");
        }
        sb.setLength(0);
      }

      // Both description and code are overwritten, so a null code in vogp stores null. An id that
      // matches no row updates nothing and still commits without an error flag.
      sb.append("update srv_group a set a.group_desc = ?, a.group_code = ?, a.modiry_date = sysdate ");
      sb.append("where a.group_id = ? ");

      pstmt = conn.prepareStatement(sb.toString());
      pstmt.setString(1, vogp.getGroupDesc());
      pstmt.setString(2, vogp.getGroupCode());
      pstmt.setString(3, vogp.getGroupId());

      pstmt.executeUpdate();
      conn.commit();
      conn.setAutoCommit(autoCommit);
    }
    catch (DAOException e4) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException ee) {
          ee.printStackTrace();
        }
      }
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (SQLException e4) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException ee) {
          ee.printStackTrace();
        }
      }
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (Exception e4) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException ee) {
          ee.printStackTrace();
        }
      }
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    finally {
      cleanUp(conn, null, pstmt, rs);
    }

  }

  public void delGroupSrv(String inGroupId, ReturnInfoVO vin) {
    // Soft-deletes a group together with its member relations, in one transaction, so either both
    // updates are kept or neither is.
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      conn = this.createConnection();
      boolean autoCommit = conn.getAutoCommit();
      conn.setAutoCommit(false);
      StringBuffer sb = new StringBuffer();
      sb.append("update srv_group_rela a set a.delete_state = '1', a.delete_time = sysdate ");
      // Only active relations are marked, so relations removed earlier keep their original
      // delete_time.
      sb.append("where a.group_id = ? and a.delete_state = '0' ");
      pstmt = conn.prepareStatement(sb.toString());
      pstmt.setString(1, inGroupId);

      pstmt.executeUpdate();
      sb.setLength(0);
      sb.append("update srv_group a set a.delete_state = '1', a.delete_time = sysdate ");
      // This update has no delete_state filter, so deleting a group that is already deleted sets
      // its delete_time again. An unknown id changes no rows and raises no error.
      sb.append("where a.group_id = ? ");
      pstmt = conn.prepareStatement(sb.toString());
      pstmt.setString(1, inGroupId);

      pstmt.executeUpdate();

      conn.commit();
      conn.setAutoCommit(autoCommit);
    }
    catch (DAOException e4) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException ee) {
          ee.printStackTrace();
        }
      }
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (SQLException e4) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException ee) {
          ee.printStackTrace();
        }
      }
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (Exception e4) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException ee) {
          ee.printStackTrace();
        }
      }
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    finally {
      cleanUp(conn, null, pstmt, rs);
    }

  }

  public void includeAtomSrv(VOSrvGroupRela vogrp, ReturnInfoVO vin) {
    // Adds an atom service to a group as a new srv_group_rela row. The same service cannot appear
    // twice among a group's active members, and the new row's seq is one more than the group's
    // highest active seq.
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      conn = this.createConnection();
      boolean autoCommit = conn.getAutoCommit();
      conn.setAutoCommit(false);
      StringBuffer sb = new StringBuffer();
      //判断是否已经存在
      sb.append("select count(*) count from srv_group_rela a ");
      // Checks the group and service pair among active rows only, so a service that was removed
      // can be included again.
      sb.append("where a.group_id = ? and a.srv_id = ? and a.delete_state = '0' ");
      pstmt = conn.prepareStatement(sb.toString());
      pstmt.setString(1, vogrp.getGroupId());
      pstmt.setString(2, vogrp.getSrvId());
      rs = pstmt.executeQuery();
      int count = 0;
      if (rs.next()) {
        count = rs.getInt("count");
      }
      if (count > 0) {
        throw new DAOException("不能纳入，组合资源服务中已经包含该原子资源服务");
      }

      //查询当前组合的关联最大序列值
      String subSeq = "1";
      sb.setLength(0);
      // nvl turns the max of an empty group into 0, so the first member gets 1. Example: active
      // seqs 1, 2 and 5 give 6; if the row with seq 5 is removed first, the next member gets 3.
      sb.append("select nvl(max(a.seq),0)+1 as maxseq ");
      sb.append("from srv_group_rela a where a.group_id = ? and a.delete_state = '0' ");

      pstmt = conn.prepareStatement(sb.toString());
      pstmt.setString(1, vogrp.getGroupId());
      rs = pstmt.executeQuery();
      if (rs.next()) {
        subSeq = rs.getString("maxseq");
      }

      // The relation id comes from its own sequence, independent of seq.
      String relaId = super.getSEQOrigin("seq_srv_group_rela_id");

      sb.setLength(0);
      sb.append("insert into srv_group_rela ");
      sb.append("(rela_id,group_id,srv_id,seq,necessary,is_calculate,count,srv_seq,srv_layer,srv_rela,remark) ");
      // The eleven placeholders are bound below in this column order; seq is the computed value
      // and all other fields come from vogrp.
      sb.append("values (?,?,?,?,?,?,?,?,?,?,?) ");

      pstmt = conn.prepareStatement(sb.toString());
      pstmt.setString(1, relaId);
      pstmt.setString(2, vogrp.getGroupId());
      pstmt.setString(3, vogrp.getSrvId());
      pstmt.setString(4, subSeq);
      pstmt.setString(5, vogrp.getNecessary());
      pstmt.setString(6, vogrp.getIsCalculate());
      pstmt.setString(7, vogrp.getCount());
      pstmt.setString(8, vogrp.getSrvSeq());
      pstmt.setString(9, vogrp.getSrvLayer());
      pstmt.setString(10, vogrp.getSrvRela());
      pstmt.setString(11, vogrp.getRemark());

      pstmt.executeUpdate();

      conn.commit();
      conn.setAutoCommit(autoCommit);
    }
    catch (DAOException e4) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException ee) {
          ee.printStackTrace();
        }
      }
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (SQLException e4) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException ee) {
          ee.printStackTrace();
        }
      }
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (Exception e4) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException ee) {
          ee.printStackTrace();
        }
      }
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    finally {
      cleanUp(conn, null, pstmt, rs);
    }
  }

  /**
   * 修改组合资源服务属性
   *
   * @param vogrp VOSrvGroupRela
   * @param vin ReturnInfoVO
   */
  public void modGroupSrvAttr(VOSrvGroupRela vogrp, ReturnInfoVO vin) {
    // Updates the editable attributes of one relation, found by rela_id; group_id and srv_id are
    // left unchanged.
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      conn = this.createConnection();
      boolean autoCommit = conn.getAutoCommit();
      conn.setAutoCommit(false);
      StringBuffer sb = new StringBuffer();

      //修改组合
      sb.append("update srv_group_rela a set a.seq=?,a.necessary=?,a.is_calculate=?,a.count=?,a.srv_seq=?, ");
      sb.append("a.srv_layer=?,a.srv_rela=?,a.remark=?,a.modiry_date=sysdate ");
      // There is no delete_state filter, so a removed relation can still be edited; an unknown
      // rela_id updates nothing and raises no error.
      sb.append("where a.rela_id = ? ");

      pstmt = conn.prepareStatement(sb.toString());
      pstmt.setString(1, vogrp.getSeq());
      pstmt.setString(2, vogrp.getNecessary());
      pstmt.setString(3, vogrp.getIsCalculate());
      pstmt.setString(4, vogrp.getCount());
      pstmt.setString(5, vogrp.getSrvSeq());
      pstmt.setString(6, vogrp.getSrvLayer());
      pstmt.setString(7, vogrp.getSrvRela());
      pstmt.setString(8, vogrp.getRemark());
      pstmt.setString(9, vogrp.getRelaId());

      pstmt.executeUpdate();
      conn.commit();
      conn.setAutoCommit(autoCommit);
    }
    catch (DAOException e4) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException ee) {
          ee.printStackTrace();
        }
      }
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (SQLException e4) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException ee) {
          ee.printStackTrace();
        }
      }
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (Exception e4) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException ee) {
          ee.printStackTrace();
        }
      }
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    finally {
      cleanUp(conn, null, pstmt, rs);
    }
  }

  /**
   * Soft-deletes one relation, found by rela_id, in its own transaction.
   */
  public void removeAtomSrv(String relaId, ReturnInfoVO vin) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      conn = this.createConnection();
      boolean autoCommit = conn.getAutoCommit();
      conn.setAutoCommit(false);
      StringBuffer sb = new StringBuffer();

      sb.append("update srv_group_rela a set a.delete_state = '1', a.delete_time = sysdate ");
      // There is no delete_state filter, so removing the same relation again sets its delete_time
      // again.
      sb.append("where a.rela_id = ? ");
      pstmt = conn.prepareStatement(sb.toString());
      pstmt.setString(1, relaId);
      pstmt.executeUpdate();
      conn.commit();
      conn.setAutoCommit(autoCommit);
    }
    catch (DAOException e4) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException ee) {
          ee.printStackTrace();
        }
      }
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (SQLException e4) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException ee) {
          ee.printStackTrace();
        }
      }
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (Exception e4) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException ee) {
          ee.printStackTrace();
        }
      }
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    finally {
      cleanUp(conn, null, pstmt, rs);
    }

  }


  /**
   * @param groupCode String 组合服务代码
   * @param vin ReturnInfoVO 返回参数
   * @return VOSrvGroup
   */
  public VOSrvGroup qrySrvGroupId(String groupCode, ReturnInfoVO vin) {
    // Looks up an active group by its code and returns it, or null when none matches.
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    VOSrvGroup vogrp = null;
    try {
      conn = this.createConnection();
      StringBuffer sb = new StringBuffer();
      sb.append("select a.group_id, a.group_desc, a.group_code ");
      // The add and modify checks keep non-empty codes unique among active groups; if several rows
      // still match, only the first row read is used. A null code matches nothing under SQL
      // comparison rules, so it ends in the not-found branch.
      sb.append("from srv_group a where a.group_code = ? and a.delete_state = '0' ");
      pstmt = conn.prepareStatement(sb.toString());
      pstmt.setString(1, groupCode);

      rs = pstmt.executeQuery();
      if (rs.next()) {
        vogrp = new VOSrvGroup();
        vogrp.setGroupId(rs.getString("group_id"));
        vogrp.setGroupDesc(rs.getString("group_desc"));
        // The not-found case is raised as a DAOException so that it passes through the same
        // handler: vin gets flag -1 and the method returns null.
        vogrp.setGroupCode(rs.getString("group_code"));
      } else
        throw new DAOException("没有找到对应的组合服务ID");
    }
    catch (DAOException e4) {
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (SQLException e4) {
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (Exception e4) {
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    finally {
      cleanUp(conn, null, pstmt, rs);
    }
    return vogrp;
  }


  /**
   * 获取归档服务
   * @param disSeq String
   * @param groupId String 组合资源服务ID
   * @param vin ReturnInfoVO
   * @return ArrayList(VOSrvAtom)
   */
  public Collection getArchiveAtomSrv(String disSeq, String groupId, ReturnInfoVO vin) {
    // Finds archive services in two stages. It first looks for the group's active members whose
    // srv_layer is '-1'; only if there are none does it use the srv_instance rows for disSeq.
    ArrayList atomlist = new ArrayList();
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      conn = this.createConnection();
      StringBuffer sb = new StringBuffer();
      sb.append("select b.srv_id, b.res_type_id from srv_group_rela a, srv_atom b ");
      sb.append("where a.group_id = ? and a.delete_state = '0' and a.srv_layer = '-1' ");
      sb.append("and a.srv_id = b.srv_id and b.delete_state = '0' ");

      pstmt = conn.prepareStatement(sb.toString());
      pstmt.setString(1, groupId);

      rs = pstmt.executeQuery();

      // Objects from this first stage carry only srv_id and res_type_id; sub_sequence is left
      // unset.
      while (rs.next()) {
        VOSrvAtom votemp = new VOSrvAtom();
        votemp.setSrvId(rs.getString("srv_id"));
        votemp.setResTypeId(rs.getString("res_type_id"));
        atomlist.add(votemp);
      }

      // The second query runs only when the first found nothing, so the result never mixes both
      // sources.
      if (atomlist.isEmpty()) { //没有找到归档服务时，从服务实例表中查找
        sb.setLength(0);
        sb.append("select b.srv_id, b.res_type_id, a.sub_sequence from srv_instance a, srv_atom b ");
        sb.append("where a.dis_seq = ? and a.delete_state = '0' ");
        sb.append("and a.srv_id = b.srv_id and a.delete_state = '0' ");

        pstmt = conn.prepareStatement(sb.toString());
        pstmt.setString(1, disSeq);

        rs = pstmt.executeQuery();

        while (rs.next()) {
          VOSrvAtom votemp = new VOSrvAtom();
          votemp.setSrvId(rs.getString("srv_id"));
          votemp.setResTypeId(rs.getString("res_type_id"));
          // Only results from this second stage carry sub_sequence, which lets callers tell which
          // source produced the list.
          votemp.setSubSequence(rs.getString("sub_sequence"));
          atomlist.add(votemp);
        }
      }

      // If both stages are empty, vin gets flag -1 and the empty list is still returned.
      if (atomlist.isEmpty()) {
        throw new DAOException("没有找到归档服务");
      }
    }
    catch (DAOException e4) {
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (SQLException e4) {
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (Exception e4) {
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    finally {
      cleanUp(conn, null, pstmt, rs);
    }

    return atomlist;
  }

  /**
   * 发布组合服务编码
   * @param vin ReturnInfoVO
   * @return String
   */
  public String releaseGroupCatalog(ReturnInfoVO vin) {
    // Builds an XML catalog of all active groups and their active members, and returns it as a
    // string; it stays "" after any exception.
    String catalog = "";
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      conn = this.createConnection();
      StringBuffer sbxml = new StringBuffer();

      sbxml.append("select a.group_id, a.group_desc, a.group_code, c.srv_id, c.srv_desc, ");
      sbxml.append("b.necessary, b.is_calculate, b.count, b.srv_seq, b.srv_layer, b.srv_rela, b.remark ");
      sbxml.append("from srv_group a, srv_group_rela b, srv_atom c ");
      sbxml.append("where a.delete_state = '0' and a.group_id = b.group_id and b.delete_state = '0' ");
      // order by group_id keeps each group's rows adjacent, which the grouping loop below relies
      // on. The inner joins leave out groups that have no active members, and member order within
      // a group is not fixed.
      sbxml.append("and b.srv_id = c.srv_id and c.delete_state = '0' order by a.group_id ");

      // tempStr holds the group_id of the SrvGroup element currently being filled; SrvGroup points
      // to that element.
      String tempStr = "";
      String groupId = "";

      Document doc = XMLDocUtils.createDocument();
      Element Data = doc.createElement("Data");
      doc.appendChild(Data);

      Element SrvGroup = null;
      Element AtomAttr = null;

      pstmt = conn.prepareStatement(sbxml.toString());
      rs = pstmt.executeQuery();

      while (rs.next()) {
        groupId = rs.getString("group_id");
        // Each row produces exactly one AtomAttr; the two branches differ only in whether a new
        // SrvGroup is opened first.
        AtomAttr = doc.createElement("AtomAttr");
        // A group_id that differs from the previous row's opens a new SrvGroup under Data.
        // Example: rows g1, g1, g2 give two SrvGroup elements, the first with two AtomAttr
        // children and the second with one. tempStr starts empty, so the first row with a
        // non-empty id opens a group.
        if (tempStr.compareTo(groupId) != 0) {
          tempStr = groupId;
          SrvGroup = doc.createElement("SrvGroup");
          Data.appendChild(SrvGroup);
          SrvGroup.setAttribute("groupId", rs.getString("group_id"));
          SrvGroup.setAttribute("groupDesc", rs.getString("group_desc"));
          SrvGroup.setAttribute("groupCode", rs.getString("group_code"));
          SrvGroup.appendChild(AtomAttr);
          AtomAttr.setAttribute("srvId", rs.getString("srv_id"));
          AtomAttr.setAttribute("srvDesc", rs.getString("srv_desc"));
          AtomAttr.setAttribute("necessary", rs.getString("necessary"));
          AtomAttr.setAttribute("isCalculate", rs.getString("is_calculate"));
          AtomAttr.setAttribute("count", rs.getString("count"));
          AtomAttr.setAttribute("srvSeq", rs.getString("srv_seq"));
          AtomAttr.setAttribute("srvLayer", rs.getString("srv_layer"));
          AtomAttr.setAttribute("srvRela", rs.getString("srv_rela"));
          AtomAttr.setAttribute("remark", rs.getString("remark"));
        }
        else {
          // Same group as the previous row, so the attribute element is attached to the SrvGroup
          // that is already open.
          SrvGroup.appendChild(AtomAttr);
          AtomAttr.setAttribute("srvId", rs.getString("srv_id"));
          AtomAttr.setAttribute("srvDesc", rs.getString("srv_desc"));
          AtomAttr.setAttribute("necessary", rs.getString("necessary"));
          AtomAttr.setAttribute("isCalculate", rs.getString("is_calculate"));
          AtomAttr.setAttribute("count", rs.getString("count"));
          AtomAttr.setAttribute("srvSeq", rs.getString("srv_seq"));
          AtomAttr.setAttribute("srvLayer", rs.getString("srv_layer"));
          AtomAttr.setAttribute("srvRela", rs.getString("srv_rela"));
          AtomAttr.setAttribute("remark", rs.getString("remark"));
        }
      }

      // The whole document, with root Data, is serialized at once; a null or empty result is
      // turned into an error so the caller does not receive an empty catalog without a flag.
      catalog = XMLDocUtils.toXML(doc, null, null);
      if (catalog == null || catalog.compareTo("") == 0) {
        throw new DAOException("组装XML异常");
      }

    }
    catch (DAOException e4) {
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (SQLException e4) {
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    catch (Exception e4) {
      vin.setIReturnFlag( -1);
      vin.setRtnMessage(e4.getMessage());
      e4.printStackTrace();
    }
    finally {
      cleanUp(conn, null, pstmt, rs);
    }

    return catalog;
  }

  public static void main(String[] args) {
    // Only constructs an instance; no query is run and nothing is printed.
    new SrvGroupImpl();
  }
}
