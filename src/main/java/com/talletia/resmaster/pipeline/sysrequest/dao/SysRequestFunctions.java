package com.talletia.resmaster.pipeline.sysrequest.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Database functions the system-defined queries call (H2 aliases, see the part 13 block of db/schema.sql).
 */
public class SysRequestFunctions {

	/** SF_GET_FREE_PORTNUM(jnt_box_id): the free (170001) cable pairs that end on a joint box */
	public static int getFreePortNum(Connection conn, String jntBoxId) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM CBL_PAIR WHERE EQP_ID = ?"
				+ " AND NVL(OPR_STATE_ID, '170001') = '170001' AND NVL(DELETE_STATE, '0') = '0'")) {
			ps.setString(1, jntBoxId);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getInt(1) : 0;
			}
		}
	}
}
