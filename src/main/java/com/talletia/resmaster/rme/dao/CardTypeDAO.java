/*
 * Looks up one card type's name by its numeric ID and returns the first row's card_type, or null
 * when there is no row. An SQLException is wrapped in a DAOSysException that carries the query
 * text.
 */
package com.talletia.resmaster.rme.dao;

import com.talletia.resmaster.helpers.DAOSysException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 板卡类型查询
 */
public class CardTypeDAO extends RMEBaseDao
{
    public CardTypeDAO()
    {
    }

    /**
     * 根据板卡类型ID查询板卡类型，查不到时返回null
     */
    public String findCardType(int cardTypeID)
    {
        String sql = "select card_type from rme_card_type where card_type_id=?";
        PreparedStatement stmt = null;
        ResultSet rslt = null;
        try {
            stmt = getConn().prepareStatement(sql);
            stmt.setInt(1, cardTypeID);
            rslt = stmt.executeQuery();
            if (rslt.next())
                return rslt.getString(1);
            return null;
        }
        catch (SQLException e) {
            throw new DAOSysException("--" + e.toString() + "," + sql + "\n");
        }
        finally {
            // Runs on every exit, including the return from inside try, so conn, the statement and
            // the result set always reach cleanUp.
            cleanUp(conn, null, stmt, rslt);
        }
    }
}
