/*
 * Fills per-session work-table rows that pair each electric terminal or port with whatever its
 * live jumper line reaches. The public procedures only choose the tables and the scope.
 * termByModule and portTerm each build one INSERT ... SELECT, bind the session id, a far-end type
 * id and the scope id in that order, and run it once. A line is matched at either of its ends, so
 * a line stored A to Z is found from both sides. Nothing is read back: the rows stay under the
 * session id, and the integer result is always 1.
 */
package com.talletia.resmaster.pipeline.eleclinedatacheck.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Oracle package pg_ElecLine_DataCheck as H2 aliases (see db/schema.sql): the
 * line checks of a module's electric terminals, written into the session's rows of the work tables
 * PIP_TERM_TERM and PIP_TERM_PORT that TermLineDao reads and then deletes.
 */
public class PgElecLineDataCheck {

	/**
	 * up_querytermByModule(module id, session id, direction, result OUT): direction 1 writes one
	 * PIP_TERM_TERM row per terminal of the module with the terminal its jumper line reaches (empty for
	 * a terminal without one); direction 2 writes one PIP_TERM_PORT row per terminal with the port its
	 * line reaches, and that port's card, slot, shelf and rack. Returns 1.
	 */
	public static int upQuerytermByModule(Connection conn, String moduleId, String sessionId, int direction)
			throws SQLException {
		return termByModule(conn, "RME_ELEC_TERM", "RME_ELEC_LINE", moduleId, sessionId, direction);
	}

	/**
	 * Shared with the optical class, which passes its own term and line tables; any direction
	 * other than 1 takes the port branch.
	 */
	static int termByModule(Connection conn, String termTable, String lineTable, String moduleId, String sessionId,
			int direction) throws SQLException {
		// Common FROM part: the module's terminals with their module, connection shelf and rack,
		// outer-joined to a live line (a null DELETE_STATE counts as '0') that has the terminal at
		// either end and whose opposite end has the bound type id. The left joins keep a terminal
		// with no matching line, so it still gets one row with empty far-end columns; a terminal
		// on two matching lines gets one row per line.
		String own = " FROM " + termTable + " T JOIN RME_MODULE M ON M.MODULE_ID = T.MODULE_ID"
				+ " LEFT JOIN RME_CNCT_SHELF S ON S.SHELF_ID = M.SHELF_ID LEFT JOIN RME_RACK R ON R.RACK_ID = S.RACK_ID"
				+ " LEFT JOIN " + lineTable + " L ON NVL(L.DELETE_STATE, '0') = '0' AND (L.A_ID = T.TERM_ID OR L.Z_ID = T.TERM_ID)"
				+ " AND (CASE WHEN L.A_ID = T.TERM_ID THEN L.Z_TYPE_ID ELSE L.A_TYPE_ID END) = ?";
		// Picks the line's other end: Z_ID when the terminal is the A end, else A_ID; e.g. a line
		// with A=t1 and Z=t9, seen from t1, gives t9.
		String far = "(CASE WHEN L.A_ID = T.TERM_ID THEN L.Z_ID ELSE L.A_ID END)";
		String sql;
		// Direction 1 resolves the far end as a terminal of the same term table and climbs from it
		// to its module, connection shelf and rack.
		if (direction == 1) {
			sql = "INSERT INTO PIP_TERM_TERM (SESSIONID, RACK_NO1, SHELF_NO1, MODULE_NO1, TERM_ID1, OPR_STATE_ID1, TERM_NO1,"
					+ " TERM1_POSITION, OPR_STATE_ID2, TERM_NO2, TERM2_POSITION, MODULE_NO2, SHELF_NO2, RACK_NO2)"
					+ " SELECT ?, R.RACK_NO, S.SHELF_NO, M.MODULE_NO, T.TERM_ID, T.OPR_STATE_ID, T.TERM_NO, T.POSITION,"
					+ " T2.OPR_STATE_ID, T2.TERM_NO, T2.POSITION, M2.MODULE_NO, S2.SHELF_NO, R2.RACK_NO" + own
					+ " LEFT JOIN " + termTable + " T2 ON T2.TERM_ID = " + far
					+ " LEFT JOIN RME_MODULE M2 ON M2.MODULE_ID = T2.MODULE_ID LEFT JOIN RME_CNCT_SHELF S2 ON S2.SHELF_ID = M2.SHELF_ID"
					+ " LEFT JOIN RME_RACK R2 ON R2.RACK_ID = S2.RACK_ID"
					+ " WHERE T.MODULE_ID = ? AND NVL(T.DELETE_STATE, '0') = '0'";
		} else {
			// Any other direction resolves the far end as an RME_PORT and climbs card, slot
			// (through RME_SLOT_CARD), equipment shelf and rack, so the far side uses RME_SHELF
			// rather than RME_CNCT_SHELF.
			sql = "INSERT INTO PIP_TERM_PORT (SESSIONID, RACK_NO1, SHELF1_NO, MODULE_NO, TERM_ID, TERMOPR_STATE_ID, TERM_NO,"
					+ " TERM_POSITION, PORTOPR_STATE_ID, PORT_NO, PORT_POSITION, CARD_NO, CARD_POSITION, SLOT_NO, SLOT_POSITION,"
					+ " SHELF2_NO, SHELF2_POSITION, RACK_NO2)"
					+ " SELECT ?, R.RACK_NO, S.SHELF_NO, M.MODULE_NO, T.TERM_ID, T.OPR_STATE_ID, T.TERM_NO, T.POSITION,"
					+ " P.OPR_STATE_ID, P.PORT_NO, P.POSITION, C.CARD_NO, C.POSITION, SL.SLOT_NO, SL.POSITION, SH.SHELF_NO,"
					+ " SH.POSITION, R2.RACK_NO" + own
					+ " LEFT JOIN RME_PORT P ON P.PORT_ID = " + far
					+ " LEFT JOIN RME_CARD C ON C.CARD_ID = P.CARD_ID LEFT JOIN RME_SLOT_CARD SC ON SC.CARD_ID = C.CARD_ID"
					+ " LEFT JOIN RME_SLOT SL ON SL.SLOT_ID = SC.SLOT_ID LEFT JOIN RME_SHELF SH ON SH.SHELF_ID = SL.SHELF_ID"
					+ " LEFT JOIN RME_RACK R2 ON R2.RACK_ID = SH.RACK_ID"
					+ " WHERE T.MODULE_ID = ? AND NVL(T.DELETE_STATE, '0') = '0'";
		}
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setString(1, sessionId);
			// The markers are bound in SQL order: session, far-end type id, module. Direction 1
			// asks for 315 on RME_ELEC_TERM and 317 on any other term table; every other direction
			// asks for 310.
			ps.setInt(2, direction == 1 ? ("RME_ELEC_TERM".equals(termTable) ? 315 : 317) : 310);
			ps.setString(3, moduleId);
			ps.executeUpdate();
		}
		// The inserted row count is dropped, so callers get 1 even when the module has no live
		// terminals.
		return 1;
	}

	/**
	 * up_queryportByCard(card id, session id, result OUT): one PIP_PORT_TERM row per port of the card with
	 * its card, slot, shelf and rack, and the terminal its jumper line reaches with that terminal's
	 * module, shelf and rack (empty for a port without one). Returns 1.
	 */
	public static int upQueryportByCard(Connection conn, String cardId, String sessionId) throws SQLException {
		// The card scope filters on the C alias defined in portTerm's query.
		return portTerm(conn, "RME_ELEC_TERM", "RME_ELEC_LINE", "C.CARD_ID", cardId, sessionId);
	}

	/** up_queryportByShelf(shelf id, session id, result OUT): as up_queryportByCard for every card in the shelf's slots. */
	public static int upQueryportByShelf(Connection conn, String shelfId, String sessionId) throws SQLException {
		return portTerm(conn, "RME_ELEC_TERM", "RME_ELEC_LINE", "SH.SHELF_ID", shelfId, sessionId);
	}

	/**
	 * byColumn is spliced into the WHERE clause as text, so it must name an alias the query
	 * defines, such as C.CARD_ID or SH.SHELF_ID; a port whose card has no slot link has null SH
	 * columns and so is never selected by shelf.
	 */
	static int portTerm(Connection conn, String termTable, String lineTable, String byColumn, String id, String sessionId)
			throws SQLException {
		// Same far-end rule seen from a port: Z_ID when the port is the A end, else A_ID.
		String far = "(CASE WHEN L.A_ID = P.PORT_ID THEN L.Z_ID ELSE L.A_ID END)";
		String sql = "INSERT INTO PIP_PORT_TERM (SESSIONID, RACK1_NO, SHELF1_NO, SHELF1_POSITION, SLOT_NO, SLOT_POSITION, CARD_NO,"
				+ " CARD_POSITION, PORT_ID, PORTOPR_STATE_ID, PORT_NO, PORT_POSITION, TERMOPR_STATE_ID, TERM_NO, TERM_POSITION,"
				+ " MODULE_NO, SHELF2_NO, RACK2_NO)"
				+ " SELECT ?, R.RACK_NO, SH.SHELF_NO, SH.POSITION, SL.SLOT_NO, SL.POSITION, C.CARD_NO, C.POSITION, P.PORT_ID,"
				+ " P.OPR_STATE_ID, P.PORT_NO, P.POSITION, T.OPR_STATE_ID, T.TERM_NO, T.POSITION, M.MODULE_NO, S2.SHELF_NO, R2.RACK_NO"
				+ " FROM RME_PORT P JOIN RME_CARD C ON C.CARD_ID = P.CARD_ID LEFT JOIN RME_SLOT_CARD SC ON SC.CARD_ID = C.CARD_ID"
				+ " LEFT JOIN RME_SLOT SL ON SL.SLOT_ID = SC.SLOT_ID LEFT JOIN RME_SHELF SH ON SH.SHELF_ID = SL.SHELF_ID"
				+ " LEFT JOIN RME_RACK R ON R.RACK_ID = SH.RACK_ID"
				+ " LEFT JOIN " + lineTable + " L ON NVL(L.DELETE_STATE, '0') = '0' AND (L.A_ID = P.PORT_ID OR L.Z_ID = P.PORT_ID)"
				+ " AND (CASE WHEN L.A_ID = P.PORT_ID THEN L.Z_TYPE_ID ELSE L.A_TYPE_ID END) = ?"
				+ " LEFT JOIN " + termTable + " T ON T.TERM_ID = " + far
				+ " LEFT JOIN RME_MODULE M ON M.MODULE_ID = T.MODULE_ID LEFT JOIN RME_CNCT_SHELF S2 ON S2.SHELF_ID = M.SHELF_ID"
				+ " LEFT JOIN RME_RACK R2 ON R2.RACK_ID = S2.RACK_ID"
				+ " WHERE " + byColumn + " = ? AND NVL(P.DELETE_STATE, '0') = '0'";
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setString(1, sessionId);
			// The far end must be a terminal: 315 for RME_ELEC_TERM, 317 for any other term table.
			// Binding order follows the markers: session, type id, scope id.
			ps.setInt(2, "RME_ELEC_TERM".equals(termTable) ? 315 : 317);
			ps.setString(3, id);
			ps.executeUpdate();
		}
		return 1;
	}
}
