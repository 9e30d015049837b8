/*
 * Moves cable route links from an old cable section to a new one during cut-over, and frees the
 * old section's pairs afterwards. spCutoverMaint checks every link before it moves any, so a
 * missing pair stops it before anything changes. Both procedures return null as the empty memo.
 */
package com.talletia.resmaster.pipeline.connection.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stored procedures of the cut-over handler (H2 aliases, see the cut-over block of db/schema.sql).
 */
public class CutOverProcedures {

	/**
	 * sp_cutover_maint(old section, new section, OUT memo) (CutOver changeRoute type 0, CutOverDAO.cutOverMainT,
	 * run after the new section took over the old one's far end: "更改路由"): every live route row
	 * (ASN_RES_LINK) on a pair of the old section moves to the new section's pair of the same little pair
	 * number, which takes the old pair's working state. The memo is empty when done; when the new section
	 * lacks a pair a route needs, it names the pair and nothing is moved.
	 */
	public static String spCutoverMaint(Connection conn, String oldSectId, String newSectId) throws SQLException {
		// Selects the live links under the old section, joined to their pair and, by little pair
		// number, to the new section's live pair. N.PAIR_ID is null where the new section has no
		// such pair. Each pass replaces only the leading column.
		String pairs = "SELECT L.ROWID, P.OPR_STATE_ID, N.PAIR_ID FROM ASN_RES_LINK L JOIN CBL_PAIR P ON P.PAIR_ID = L.RES_ID"
				+ " LEFT JOIN CBL_PAIR N ON N.CABLE_SECT_ID = ? AND N.LITTLE_PAIR_NO = P.LITTLE_PAIR_NO AND N.DELETE_STATE = '0'"
				+ " WHERE L.RES_TYPE_ID = '802' AND L.PARENT_RES_TYPE_ID = '801' AND L.PARENT_RES_ID = ? AND L.DELETE_STATE = '0'";
		try (PreparedStatement ps = conn.prepareStatement(pairs.replace("SELECT L.ROWID,", "SELECT P.LITTLE_PAIR_NO,"))) {
			ps.setString(1, newSectId);
			ps.setString(2, oldSectId);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					if (rs.getString(3) == null) {
						// Reports the first missing little pair number and returns before any
						// update.
						return "新电缆段没有线对 " + rs.getString(1);
					}
				}
			}
		}
		// The columns here are LINK_ID, SEQ, the old pair's state and the new pair's id.
		try (PreparedStatement ps = conn.prepareStatement(pairs.replace("SELECT L.ROWID,", "SELECT L.LINK_ID, L.SEQ,"));
				PreparedStatement link = conn.prepareStatement("UPDATE ASN_RES_LINK SET RES_ID = ?, PARENT_RES_ID = ?"
						+ " WHERE LINK_ID = ? AND SEQ = ? AND RES_ID IN (SELECT PAIR_ID FROM CBL_PAIR WHERE CABLE_SECT_ID = ?)");
				PreparedStatement pair = conn.prepareStatement("UPDATE CBL_PAIR SET OPR_STATE_ID = ? WHERE PAIR_ID = ?")) {
			ps.setString(1, newSectId);
			ps.setString(2, oldSectId);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					link.setString(1, rs.getString(4));
					link.setString(2, newSectId);
					link.setString(3, rs.getString(1));
					link.setString(4, rs.getString(2));
					link.setString(5, oldSectId);
					link.executeUpdate();
					// The new pair takes the old pair's working state, and the old pair's own
					// state is left as it was.
					pair.setString(1, rs.getString(3));
					pair.setString(2, rs.getString(4));
					pair.executeUpdate();
				}
			}
		}
		return null;
	}

	/**
	 * sp_cutover_arc_miant(old section, new section, OUT memo) (CutOverDAO.archieveMainT, "归档主干线缆", run after the
	 * old section was cut back to its begin with no pair used): the old section's live pairs are freed (170001), their
	 * routes having moved to the new section at the cut. The memo is empty when done.
	 */
	public static String spCutoverArcMaint(Connection conn, String oldSectId, String newSectId) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement("UPDATE CBL_PAIR SET OPR_STATE_ID = 170001 WHERE CABLE_SECT_ID = ? AND DELETE_STATE = '0'")) {
			ps.setString(1, oldSectId);
			ps.executeUpdate();
		}
		return null;
	}
}
