/*
 * Produces a session id string from the next value of the database sequence SEQ_RandomSession_ID,
 * left-padded with zeros to six characters.
 */
package com.talletia.resmaster.pipeline.dataCheckTool.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class GenerateSessionIDDao extends AbstractDAOImpl implements PipeLineConstants {
    /**
     * Entry k holds k+1 zeros; it is indexed by 5 minus the digit count of the number.
     */
    private static String[] strAdd = { "0", "00", "000", "0000", "00000" };

    public String generateSessionID() throws DAOSysException {
        int sessionID = 0;
        StringBuffer str = new StringBuffer();
        str.append("select SEQ_RandomSession_ID.NEXTVAL from dual");
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            con = this.getConnection();
            stmt = con.prepareStatement(str.toString());
            rs = stmt.executeQuery();
            while (rs.next()) {
                sessionID = rs.getInt(1);
            }
            String a = String.valueOf(sessionID);
            // left-pad with zeros
            a = strAdd[5 - a.length()] + a;
            return a;
        } catch (SQLException se) {
            throw new DAOSysException(se.getMessage() + "."
                    + outdoors_error16 + ":" + str.toString());
        } finally {

            this.cleanUp(con, null, stmt, rs);
        }
    }

    

    /**
     * Manual check that prints one generated id followed by a comma.
     */
    public static void main(String[] args) {
        GenerateSessionIDDao test = new GenerateSessionIDDao();
        Debug.print(test.generateSessionID() + ",");
    }

	

  
}
