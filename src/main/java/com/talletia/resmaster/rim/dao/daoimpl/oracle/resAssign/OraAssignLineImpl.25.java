package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO {
  // Returns "2" when the terminal's device is the cable section's begin,
  // "1" when it is the end, otherwise "0".
  public String isUpOrder(String OLT_ID, String ODF_TERM_ID, ReturnInfoVO packageVO) {

    Connection con = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String is_UP_ORDER = "0";

    try {
      con = createConnection();

      // Only a live pair on a live section whose begin_id differs from end_id matches. With no
      // match, the error path returns "0" with flag -1.
      String SQL1 = "select b.begin_id,b.end_id from cbl_pair a, cbl_cable_sect b where a.pair_id = ? and a.delete_state = '0' and a.cable_sect_id = b.cbl_sect_id and b.delete_state = '0' and b.begin_id <> b.end_id ";

      String SQL2 = "select c.rack_id, c.eqp_id from rme_elec_term a, rme_module b ,rme_cnct_shelf c where a.term_id = ? and a.delete_state = '0' and a.module_id = b.module_id and b.delete_state = '0' and b.shelf_id = c.shelf_id and c.delete_state = '0' ";

      // OLT_ID is bound as the pair_id.
      String PAIR_ID = OLT_ID;
      String RACK_ID = "";
      String EQP_ID = "";
      String DEV_ID = "";
      String BEGIN_ID = "";
      String END_ID = "";

      pstmt = con.prepareStatement(SQL1);
      pstmt.setString(1, PAIR_ID);
      rs = pstmt.executeQuery();

      // Only the first row is read. Any further rows are ignored.
      if (rs.next()) {
        BEGIN_ID = rs.getString("begin_id");
        END_ID = rs.getString("end_id");
      } else {
        throw new DAOException("此线对无所属电缆段或电缆段为预留电缆段");
      }

      // This closes only the statement and result set, so the connection stays open for the second
      // query. Nulling them keeps the finally block from closing them a second time.
      this.cleanUp(null, null, pstmt, rs);
      rs = null;
      pstmt = null;
      pstmt = con.prepareStatement(SQL2);
      pstmt.setString(1, ODF_TERM_ID);
      rs = pstmt.executeQuery();
      if (rs.next()) {
        EQP_ID = rs.getString("eqp_id");
        // The shelf's eqp_id is used first. rack_id is used when eqp_id is null or empty.
        if (EQP_ID == null || EQP_ID.compareTo("") == 0)
          EQP_ID = rs.getString("rack_id");
      }
      this.cleanUp(null, null, pstmt, rs);
      rs = null;
      pstmt = null;

      // If the terminal lookup finds no row, EQP_ID stays empty. The method then returns "0"
      // without setting an error flag.
      if (BEGIN_ID.compareTo("") != 0 && END_ID.compareTo("") != 0 && EQP_ID.compareTo("") != 0) {
        if (EQP_ID.compareTo(BEGIN_ID) == 0) {
          is_UP_ORDER = "2";
        } else if (EQP_ID.compareTo(END_ID) == 0) {
          is_UP_ORDER = "1";
        } else {
          // The device matches neither end of the section. The caller gets "0" with flag -1.
          throw new DAOException("此线对的电缆段与端子所在设备无关");
        }
      }
    } catch (DAOException e) {
      packageVO.setIReturnFlag(-1);
      packageVO.setRtnMessage(new StringBuffer().append("isUpOrder error:").append(e.getMessage())
          .toString());
      e.printStackTrace();
      return is_UP_ORDER;
    } catch (SQLException e) {
      packageVO.setIReturnFlag(-1);
      packageVO.setRtnMessage(new StringBuffer().append("isUpOrder error:").append(e.getMessage())
          .toString());
      e.printStackTrace();
      return is_UP_ORDER;
    } finally {
      this.cleanUp(con, null, pstmt, rs);
    }

    return is_UP_ORDER;
  }
  public boolean isUpConnect(VOcreateRouteByEndLine voCreateRouteByEndLine, ReturnInfoVO packageVO) {
    Connection con = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    boolean is_UP_Connect = false;
    String SQL1 = "select b.begin_id,b.end_id from cbl_pair a, cbl_cable_sect b where a.pair_id = ? and a.delete_state = '0' and a.cable_sect_id = b.cbl_sect_id and b.delete_state = '0' and b.begin_id <> b.end_id ";

    String SQL2 = "select c.rack_id, c.eqp_id from rme_elec_term a, rme_module b ,rme_cnct_shelf c where a.term_id = ? and a.delete_state = '0' and a.module_id = b.module_id and b.delete_state = '0' and b.shelf_id = c.shelf_id and c.delete_state = '0' ";

    String res_ID = voCreateRouteByEndLine.getRES_ID();
    String res_TYPE_ID = voCreateRouteByEndLine.getRES_TYPE_ID();
    String parent_RES_ID = voCreateRouteByEndLine.getPARENT_RES_ID();
    String parent_RES_TYPE_ID = voCreateRouteByEndLine.getPARENT_RES_TYPE_ID();
    String is_CONJUNCTION = voCreateRouteByEndLine.getIS_CONJUNCTION();

    String RACK_ID = "";
    String EQP_ID = "";
    String EQP_ID_1 = "";
    String EQP_ID_2 = "";
    try {
      // Conjunction "0" counts as connected without any query.
      if (is_CONJUNCTION.compareTo("0") == 0) {
        is_UP_Connect = true;
      } else {
        // type "802" is a cable pair, anything else a terminal
        String SQL = SQL2;
        if (res_TYPE_ID.compareTo("802") == 0)
          SQL = SQL1;
        con = this.createConnection();
        pstmt = con.prepareStatement(SQL);
        pstmt.setString(1, res_ID);

        rs = pstmt.executeQuery();

        if (rs.next()) {
          if (res_TYPE_ID.compareTo("802") == 0) {
            // With conjunction "1", the child pair's begin_id is compared with the parent pair's
            // end_id. Any other value compares end_id with begin_id. For example, if the child
            // section begins at device X and the parent section ends at X, the result is true.
            if (is_CONJUNCTION.compareTo("1") == 0) {
              EQP_ID_1 = rs.getString("begin_id");
            } else {
              EQP_ID_1 = rs.getString("end_id");
            }
          } else {
            EQP_ID_1 = rs.getString("eqp_id");
            if (EQP_ID_1 == null || EQP_ID_1.compareTo("") == 0)
              EQP_ID_1 = rs.getString("rack_id");
          }
        }
        this.cleanUp(null, null, pstmt, rs);
        rs = null;
        pstmt = null;

        String SQL_1 = SQL2;
        if (parent_RES_TYPE_ID.compareTo("802") == 0)
          SQL_1 = SQL1;
        pstmt = con.prepareStatement(SQL_1);
        pstmt.setString(1, parent_RES_ID);
        rs = pstmt.executeQuery();

        if (rs.next()) {
          if (parent_RES_TYPE_ID.compareTo("802") == 0) {
            if (is_CONJUNCTION.compareTo("1") == 0) {
              EQP_ID_2 = rs.getString("end_id");
            } else {
              EQP_ID_2 = rs.getString("begin_id");
            }
          } else {
            EQP_ID_2 = rs.getString("eqp_id");
            if (EQP_ID_2 == null || EQP_ID_2.compareTo("") == 0)
              EQP_ID_2 = rs.getString("rack_id");
          }

        }

        this.cleanUp(null, null, pstmt, rs);
        rs = null;
        pstmt = null;
        // If either lookup finds no row, the result stays false and no error flag is set.
        if (EQP_ID_1.compareTo("") != 0 && EQP_ID_2.compareTo("") != 0) {
          if (EQP_ID_1.compareTo(EQP_ID_2) == 0) {
            is_UP_Connect = true;
          }
        }
      }

    } catch (DAOException e) {
      packageVO.setIReturnFlag(-1);
      packageVO.setRtnMessage(new StringBuffer().append("isUpConnect error:").append(
          e.getMessage()).toString());
      e.printStackTrace();
      return is_UP_Connect;
    } catch (SQLException e) {
      packageVO.setIReturnFlag(-1);
      packageVO.setRtnMessage(new StringBuffer().append("isUpConnect error:").append(
          e.getMessage()).toString());
      e.printStackTrace();
      return is_UP_Connect;
    } finally {
      this.cleanUp(con, null, pstmt, rs);
    }
    return is_UP_Connect;
  }

  public Collection qryTrunkByAccessId(String access_id, ReturnInfoVO packageVO) {
    Connection con = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Collection colTrunk = new ArrayList();

    try {
      // Rows come back ordered by layer. The list keeps that order.
      String SQL="select b.res_type_id,b.res_id,b.parent_res_type_id,b.parent_res_id from asn_access a ,asn_res_link b where a.access_id = ? and a.access_type = ? and a.delete_state = '0' and a.link_id = b.link_id and b.link_type_id = ? and b.delete_state = '0' order by b.layer ";

      con=this.createConnection();

      pstmt=con.prepareStatement(SQL);
      pstmt.setString(1,access_id);
      // The access type "3" and link type "31" are fixed here.
      pstmt.setString(2,"3");
      pstmt.setString(3,"31");

      for(rs=pstmt.executeQuery();rs.next();)  {
       VOcreateRouteByEndLine voCreateRouteByEndLine = new VOcreateRouteByEndLine();
          voCreateRouteByEndLine.setRES_TYPE_ID(rs.getString("res_type_id"));
          voCreateRouteByEndLine.setRES_ID(rs.getString("res_id"));
          voCreateRouteByEndLine.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
          voCreateRouteByEndLine.setPARENT_RES_ID(rs.getString("parent_res_id"));
          colTrunk.add(voCreateRouteByEndLine);
      }

      // An access with no matching links is reported as an error, and an empty collection is
      // returned.
      if(colTrunk == null || colTrunk.size() <= 0)
        throw new DAOException("未查找到中继路由");

      // The cast to ArrayList relies on colTrunk being created as an ArrayList above. All rows are
      // read before any element is passed to qryResInfo.
      for(int i=0; i <colTrunk.size();i++) {
        qryResInfo((VOcreateRouteByEndLine)((ArrayList)colTrunk).get(i), packageVO);
      }
    } catch (DAOException e) {
      packageVO.setIReturnFlag(-1);
      packageVO.setRtnMessage(
              new StringBuffer().append("qryTrunkByAccessId error:").append(e.
              getMessage()).toString());
          e.printStackTrace();
          // On error the collection is returned as filled so far, so it may hold only part of the
          // rows.
          return (colTrunk);
        } catch (SQLException e) {
          packageVO.setIReturnFlag(-1);
          packageVO.setRtnMessage(
              new StringBuffer().append("qryTrunkByAccessId error:").append(e.
              getMessage()).toString());
          e.printStackTrace();
          return (colTrunk);
        } finally {
          this.cleanUp(con, null, pstmt, rs);
        }

    return(colTrunk);
  }

}
