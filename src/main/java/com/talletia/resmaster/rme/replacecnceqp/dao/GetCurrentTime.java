/*
 * Reads the database's current time by selecting sysdate from dual and returns it as the driver's
 * string form of that value; main prints it.
 */
package com.talletia.resmaster.rme.replacecnceqp.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class GetCurrentTime extends AbstractDAOImpl {

	/**
	 * 获得oracle的当前系统时间.
	 * @return date string
	 * @throws DAOSysException DAOSysException
	 */
	public String getTime() throws DAOSysException {
		String dateStr = "";
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "select sysdate from dual ";
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			// The query yields one row; the loop keeps the last value read, and dateStr stays
			// empty if no row comes back.
			while (rs.next()) {
				dateStr = rs.getString(1);
			}
		} catch (SQLException sqle) {
			throw new DAOSysException(sqle.getMessage() + ",sql:" + sql);
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
		return dateStr;
	}
	
    /**
     * Calls getTime once and prints the result through Debug.
     */
    public static void main(String[] args) {
    	GetCurrentTime r = new GetCurrentTime();
    	
     Debug.println(r.getTime());
    }
}
