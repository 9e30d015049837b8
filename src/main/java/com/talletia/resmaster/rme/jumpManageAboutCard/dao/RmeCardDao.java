/*
 * Reads and updates single RME_CARD rows by card ID. Each query and update matches only rows whose
 * delete_state is '0', so a card marked as deleted is never read or changed again. SQL failures
 * are rethrown as DAOSysException with the statement text appended.
 */
package com.talletia.resmaster.rme.jumpManageAboutCard.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RmeCardDao extends AbstractDAOImpl
{

    public RmeCardDao()
    {
    }

    /**
     * Soft delete: sets delete_state to '1' instead of removing the row. A card that is missing or
     * already deleted updates zero rows and still returns TRUE.
     */
    public Boolean delCard(String strID) throws DAOSysException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        StringBuffer strCon = new StringBuffer();
        try
        {
           conn = getConnection();
            strCon.append("update RME_CARD  ").append("set  delete_state='1'").append("where Card_ID=?")
                .append(" and delete_state='0'");
           ps = conn.prepareStatement(strCon.toString());
           ps.setString(1, strID);
            ps.executeUpdate();
          
        }
        catch(SQLException e)
        {
            throw new DAOSysException(e.getMessage() + ",sql:" + strCon.toString());
        }
        finally
        {
            cleanUp(conn, null, ps, null);
        }
        return Boolean.TRUE;
    }

    /**
     * Returns "" when no live card matches. If several rows match, the last one read wins.
     */
    public String getNobyID(String strID)
        throws DAOSysException
    {
        String current_no = "";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String cardNO = "select card_No from RME_CARD where delete_state='0' and card_id=?";
        try
        {
            conn = getConnection();
           
            ps = conn.prepareStatement(cardNO);
            ps.setString(1, strID);
            rs = ps.executeQuery();
            for(; rs.next();)
            {
                current_no = rs.getString(1);
             }
        }
        catch(SQLException e)
        {
            throw new DAOSysException(e.getMessage() + ",sql:" + cardNO);
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return current_no;
     }

    /**
     * Same lookup pattern as getNobyID, returning card_model_id or "" when no live card matches.
     */
    public String getCardModelbyID(String strID)
        throws DAOSysException
    {
        String current_Model_ID = "";
	    Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String strCon = "select card_model_id from RME_CARD where delete_state='0' and card_id=?";
        try
        {
            conn = getConnection();
           
            ps = conn.prepareStatement(strCon);
            ps.setString(1, strID);
            rs = ps.executeQuery();
            for(; rs.next();)
            {
                current_Model_ID = rs.getString(1);
            }
        }
        catch(SQLException e)
        {
            throw new DAOSysException(e.getMessage() + ",sql:" + strCon);
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return current_Model_ID;
     }

    /**
     * Writes the fixed operational state value 170003 into opr_State_id. Exactly one row must
     * change; a missing, deleted or duplicated card ID raises RME_error129, which is rewrapped
     * with the SQL text. ChangeToNewCardDao calls this after building a card's jumps.
     */
    public boolean occupyCard(String strCardID)
        throws DAOSysException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        StringBuffer strCon = new StringBuffer();
        strCon.append("update rme_card set opr_State_id='").append("170003").append("'").append(
            " where card_id=? and delete_state='0'");
        try
        {
            conn = getConnection();
          ps = conn.prepareStatement(strCon.toString());
          ps.setString(1, strCardID);
            if(ps.executeUpdate() != 1)
                throw new SQLException(RMEConstants.RME_error129 + ":" + strCardID);
        }
        catch(SQLException e)
        {
            throw new DAOSysException(e.getMessage() + ",sql:" + strCon.toString());
        }
        finally
        {
            cleanUp(conn, null, ps, null);
        }
        return true;
    }

    /**
     * Looks up the model of one fixed card ID and prints it through Debug.
     */
    public static void main(String[] arg)
    {
        RmeCardDao dao = new RmeCardDao();
        Debug.println(dao.getCardModelbyID("000103080000000000012411"));
    }

}
