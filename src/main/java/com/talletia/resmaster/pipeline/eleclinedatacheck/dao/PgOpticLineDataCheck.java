/*
 * Runs the same session-scoped line checks as the electric procedures, over optical terminals and
 * lines, by passing those table names to the shared builders in PgElecLineDataCheck. Because the
 * term table is not RME_ELEC_TERM, the builders ask for far-end type 317 instead of 315 wherever a
 * terminal is expected, while port lookups still ask for 310.
 */
package com.talletia.resmaster.pipeline.eleclinedatacheck.dao;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Oracle package pg_OpticLine_DataCheck as H2 aliases (see db/schema.sql): the
 * optical twin of {@link PgElecLineDataCheck}, over RME_OPTIC_TERM and RME_OPTIC_LINE.
 */
public class PgOpticLineDataCheck {

	/** up_querytermByModule(module id, session id, direction, result OUT), as the electric one. Returns 1. */
	public static int upQuerytermByModule(Connection conn, String moduleId, String sessionId, int direction)
			throws SQLException {
		return PgElecLineDataCheck.termByModule(conn, "RME_OPTIC_TERM", "RME_OPTIC_LINE", moduleId, sessionId, direction);
	}

	/** up_queryportByCard(card id, session id, result OUT), as the electric one over optical lines and terminals. Returns 1. */
	public static int upQueryportByCard(Connection conn, String cardId, String sessionId) throws SQLException {
		return PgElecLineDataCheck.portTerm(conn, "RME_OPTIC_TERM", "RME_OPTIC_LINE", "C.CARD_ID", cardId, sessionId);
	}

	/** up_queryportByShelf(shelf id, session id, result OUT), as the electric one over optical lines and terminals. Returns 1. */
	public static int upQueryportByShelf(Connection conn, String shelfId, String sessionId) throws SQLException {
		return PgElecLineDataCheck.portTerm(conn, "RME_OPTIC_TERM", "RME_OPTIC_LINE", "SH.SHELF_ID", shelfId, sessionId);
	}
}
