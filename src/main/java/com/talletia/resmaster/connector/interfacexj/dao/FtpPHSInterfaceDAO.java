/*
 * Saves a batch of PHSModel records as paired rows: each record inserts one psnm row and one iccid
 * row that refers to it, with ids drawn from the sequence service. All inserts run in one
 * transaction, which commits after the last record or rolls back on any failure.
 */
package com.talletia.resmaster.connector.interfacexj.dao;

import com.talletia.resmaster.connector.interfacexj.model.PHSModel;
import com.talletia.resmaster.system.sequence.dao.SequenceDAO;
import com.talletia.resmaster.system.sequence.dao.SequenceDAOFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Iterator;

public class FtpPHSInterfaceDAO extends ConnectionProvider
{
  public boolean SavePHSData(Collection ca)
    throws Exception
  {
    Connection con = null;
    PreparedStatement pstmt = null;
    PreparedStatement pstmt_1 = null;
    ResultSet rs = null;

    String sql = "insert into psnm a (a.psnm_id,a.psnm,a.delete_state,a.opr_state) values(?,?,'0',170001)";
    String sql_1 = "insert into iccid a (a.iccid_id,a.psnm_id,a.iccid,a.delete_state,a.opr_state) values(?,?,?,'0',170001)";
    try
    {
      SequenceDAO dao = SequenceDAOFactory.getDAO();
      con = getConnection();
      // Turning autocommit off makes the whole batch atomic; an empty collection commits nothing
      // and still returns true.
      con.setAutoCommit(false);
      PHSModel model = null;
      Iterator iter = ca.iterator();
      while (iter.hasNext()) {
        model = (PHSModel)iter.next();
        String strPSNM = model.getPSNM();
        String strICCID = model.getICCID();
        model.getUCHV1();
        model.getADM();
        model.getUserPass();
        model.getMSISDN();
        model.getVendorCode();

        // The psnm id must be generated first because the iccid row reuses it as its psnm_id
        // value.
        String psnmId = dao.getObjectIdBySeqService(6012);
        // Each iteration prepares a fresh statement and closes the previous one, so only one
        // statement per SQL text stays open.
        if (pstmt != null) pstmt.close();
        pstmt = con.prepareStatement(sql);
        pstmt.setString(1, psnmId);
        pstmt.setString(2, strPSNM);
        pstmt.execute();

        String iccidId = dao.getObjectIdBySeqService(6011);
        if (pstmt_1 != null) pstmt_1.close();
        pstmt_1 = con.prepareStatement(sql_1);
        pstmt_1.setString(1, iccidId);
        pstmt_1.setString(2, psnmId);
        pstmt_1.setString(3, strICCID);
        pstmt_1.execute();
      }

      con.commit();

      return true; } catch (Exception e) {
      if (con != null)
        con.rollback();
      // Rethrows as a plain Exception carrying only the message, so the original exception type
      // and stack trace are not passed on.
      throw new Exception(e.getMessage());
    }
    finally
    {
      clear(rs, pstmt, con);
      clear(rs, pstmt_1, con);
    }
  }
}
