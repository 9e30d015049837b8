/*
 * Sets the operation state of IP subnet rows with a given segment ID through one parameterized
 * UPDATE, on a connection that cleanUp releases in finally.
 */
package com.talletia.resmaster.logic.service.dao.impl;

import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.dao.DataIPDAO;
import com.talletia.resmaster.logic.service.util.TextUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DataIPDAOImpl implements DataIPDAO {

	public boolean updateOprState(String ipSegmentID,
			String oprState, boolean allData) {
		log.info("Invoke" + " com.talletia.resmaster.logic.service.dao.impl.DataIPDAOImpl.updateOprState("
				+ oprState + "," + allData + ")");
		Connection conn = DatabaseConnection.getConnection();
		PreparedStatement stmt = null;
		String sql_update = "";
		sql_update = "update ipaddr_ipsubnet set opr_state_id = ? where ip_segm_id = ?";
		try {
			stmt = conn.prepareStatement(sql_update);
			stmt.setString(1, oprState);
			stmt.setString(2, ipSegmentID);
			// Returns true once execute finishes without an exception, even when no row has that
			// ip_segm_id. Any exception is printed and leads to false.
			stmt.execute();
			stmt.close();
			log.info("Invoke over,and result is:");
			log.info(Boolean.toString(true));
			return true;
		}catch(SQLException e){
			e.printStackTrace();
			TextUtil.sqlError(sql_update);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			//用DatabaseConnection类里的cleanUp()方法关闭
			DatabaseConnection.cleanUp(conn, stmt, null, null, null);
		}
		return false;
	}

}
