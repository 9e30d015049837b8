/*
 * Static helpers meant to be called from SQL, each taking the caller's connection as its first
 * argument. getFreePortNum only counts rows. spFindTermUnion rebuilds one temporary table from
 * another, so the module list must already be filled when it runs; an empty list leaves the output
 * table empty.
 */
package com.talletia.resmaster.pipeline.sysrequest.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Database functions the system-defined queries call (H2 aliases, see db/schema.sql).
 */
public class SysRequestFunctions {

	/** SF_GET_FREE_PORTNUM(jnt_box_id): the free (170001) cable pairs that end on a joint box */
	public static int getFreePortNum(Connection conn, String jntBoxId) throws SQLException {
		// A pair with a null state counts as free and a null DELETE_STATE as live. The result is 0
		// when no pair matches, since COUNT still returns its one row.
		try (PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM CBL_PAIR WHERE EQP_ID = ?"
				+ " AND NVL(OPR_STATE_ID, '170001') = '170001' AND NVL(DELETE_STATE, '0') = '0'")) {
			ps.setString(1, jntBoxId);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getInt(1) : 0;
			}
		}
	}

	/**
	 * SP_FIND_TERM_UNION(count OUT) (MDFRelationDAO): fills CBL_TEMP_CONNINFO_BYMODULE with the terminals of
	 * the modules listed in CBL_TEMP_RME_MODULE, each with the cable pair joined to it and that pair's section
	 * (empty when the terminal is free). Returns the rows written.
	 */
	public static int spFindTermUnion(Connection conn) throws SQLException {
		// The DELETE runs before the INSERT so rows from an earlier call don't linger; both run on
		// the caller's connection and in its transaction.
		try (PreparedStatement clear = conn.prepareStatement("DELETE FROM CBL_TEMP_CONNINFO_BYMODULE");
			 PreparedStatement fill = conn.prepareStatement("INSERT INTO CBL_TEMP_CONNINFO_BYMODULE (MODULE_ID, MODULE_NO, TERM_ID,"
				+ " POSITION, PAIR_ID, LITTLE_PAIR_NO, CBL_SECT_ID, CBL_SECT_NO) SELECT M.MODULE_ID, M.MODULE_NO, T.TERM_ID, T.POSITION,"
				+ " P.PAIR_ID, P.LITTLE_PAIR_NO, S.CBL_SECT_ID, S.CBL_SECT_NO FROM CBL_TEMP_RME_MODULE M"
				+ " JOIN RME_ELEC_TERM T ON T.MODULE_ID = M.MODULE_ID AND NVL(T.DELETE_STATE, '0') = '0'"
				+ " LEFT JOIN CBL_CONJUNCTION C ON NVL(C.DELETE_STATE, '0') = '0' AND ((C.RESA_ID = T.TERM_ID AND C.RES_TYPEB_ID = '802')"
				+ " OR (C.RESB_ID = T.TERM_ID AND C.RES_TYPEA_ID = '802'))"
				+ " LEFT JOIN CBL_PAIR P ON P.PAIR_ID = CASE WHEN C.RESA_ID = T.TERM_ID THEN C.RESB_ID ELSE C.RESA_ID END"
				+ " LEFT JOIN CBL_CABLE_SECT S ON S.CBL_SECT_ID = P.CABLE_SECT_ID")) {
			clear.executeUpdate();
			// Returns the INSERT's row count: a terminal with no 802 link still counts once with
			// null pair and section columns, and a terminal joined to two pairs counts twice.
			return fill.executeUpdate();
		}
	}
}
