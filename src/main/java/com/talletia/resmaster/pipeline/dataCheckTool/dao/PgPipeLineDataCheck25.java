/*
 * Checks the electric terminals of one rack, cross box or joint box by tracing each terminal's
 * chain of spliced cable pairs to the terminal at the other end, then folds neighbouring results
 * into ranges. upPipeLineDataCheck writes one wide STA_PIPELINE_DATACHECK row per terminal under a
 * session id. It uses walk, next, term and row to follow the CBL_CONJUNCTION links.
 * ufPipelinecheckstatistic runs afterwards for the same session: it reads those rows back, groups
 * runs with follows and isNext, and writes them through insertRange. Both start by deleting the
 * session's earlier rows, so a rerun replaces rather than adds.
 */
package com.talletia.resmaster.pipeline.dataCheckTool.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import org.h2.tools.SimpleResultSet;

/**
 * Oracle package pg_PipeLineDataCheck25 as H2 aliases (see db/schema.sql): the data check
 * of the electric terminals of a rack, cross box or joint box (StatisticInfo). Each terminal is followed through
 * the pairs spliced to it (CBL_CONJUNCTION, up to 25 cable sections) to the terminal at the far end; the
 * statistic then joins neighbouring terminals whose pairs and far terminals run on in step into one range.
 */
public class PgPipeLineDataCheck25 {

	/**
	 * Number of pair slots per check row. The insert column list, walk's padding and the
	 * statistic's pair columns all follow it.
	 */
	static final int HOPS = 25;

	/**
	 * up_pipeLineDataCheck(object id, session id, method, status OUT): method 0 checks a rack (the terminals of
	 * its cross-connect shelves by RACK_ID), 1 a cross box and 2 a joint box (the shelves by EQP_ID); one
	 * STA_PIPELINE_DATACHECK row per terminal with its pairs, their sections and the far terminal. Returns 1.
	 */
	public static int upPipeLineDataCheck(Connection conn, String objId, String sessionId, String method) throws SQLException {
		exec(conn, "DELETE FROM STA_PIPELINE_DATACHECK WHERE SESSIONID = ?", sessionId);
		String terms = "SELECT T.TERM_ID, T.POSITION, M.MODULE_ID, M.MODULE_NO, S.SHELF_ID, S.SHELF_NO, S.EQP_TYPE_ID, S.EQP_ID,"
				+ " NVL(R.RACK_NO, NVL(B.CNT_BOX_NO, J.JNT_BOX_NO)) FROM RME_ELEC_TERM T JOIN RME_MODULE M ON M.MODULE_ID = T.MODULE_ID"
				+ " JOIN RME_CNCT_SHELF S ON S.SHELF_ID = M.SHELF_ID LEFT JOIN RME_RACK R ON R.RACK_ID = S.RACK_ID"
				+ " LEFT JOIN CBL_CONNECT_BOX B ON B.CNT_BOX_ID = S.EQP_ID LEFT JOIN CBL_JNT_BOX J ON J.JNT_BOX_ID = S.EQP_ID"
				+ " WHERE NVL(T.DELETE_STATE, '0') = '0' AND ";
		// Values must follow this order: session, six near-terminal columns, HOPS groups of pair
		// id, pair number, section id and section number, then nine far-terminal columns. That is
		// 1 + 6 + 100 + 9 = 116.
		StringBuilder cols = new StringBuilder("SESSIONID, TERMID1, POSITION1, MODULEID1, MODULENO1, SHELFID1, SHELFNO1");
		for (int k = 1; k <= HOPS; k++)
			cols.append(", PAIRID").append(k).append(", PAIRNO").append(k).append(", CABLESECTID").append(k).append(", CBLSECTNO").append(k);
		cols.append(", TERMID2, POSITION2, MODULEID2, MODULENO2, SHELFID2, SHELFNO2, EQPTYPEID2, EQPID2, EQPNO2");
		// The placeholder count is taken from the list itself, so it matches for any HOPS.
		int n = cols.toString().split(",").length;
		PreparedStatement ins = conn.prepareStatement("INSERT INTO STA_PIPELINE_DATACHECK (" + cols + ") VALUES ("
				+ "?, ".repeat(n - 1) + "?)");
		// Method 0 selects by RACK_ID; any other value selects by EQP_ID.
		PreparedStatement ps = conn.prepareStatement(terms + ("0".equals(method) ? "S.RACK_ID = ?" : "S.EQP_ID = ?")
				+ " ORDER BY M.MODULE_NO, T.POSITION");
		try {
			ps.setString(1, objId);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				List<Object> v = new ArrayList<Object>();
				v.add(sessionId);
				// Only the first six selected columns are written for the near side.
				for (int i = 1; i <= 6; i++)
					v.add(rs.getString(i));
				// walk always appends HOPS × 4 values, so the far terminal's nine land in their
				// own columns.
				String[] far = walk(conn, rs.getString(1), v);
				// When there is no far terminal, including a chain cut at HOPS pairs, these
				// columns stay null.
				for (int i = 0; i < 9; i++)
					v.add(far == null ? null : far[i]);
				for (int i = 0; i < v.size(); i++)
					ins.setObject(i + 1, v.get(i));
				ins.executeUpdate();
			}
			rs.close();
		} finally {
			ps.close();
			ins.close();
		}
		return 1;
	}

	/** Adds the pairs from the terminal on (id, number, section id, section number; 25 hops); the far terminal's columns or null. */
	private static String[] walk(Connection conn, String termId, List<Object> v) throws SQLException {
		// prev is where the current resource was reached from, so next never steps straight back.
		String prevType = "315", prev = termId, curType = null, cur = null;
		String[] next = next(conn, "315", termId, null, null);
		int hops = 0;
		String[] far = null;
		while (next != null && hops < HOPS) {
			// The first joined resource not typed 802 ends the chain and is read as the far
			// terminal. An id not in RME_ELEC_TERM gives null.
			if (!"802".equals(next[0])) {
				far = term(conn, next[1]);
				break;
			}
			hops++;
			// Values go in the order of PAIRIDk, PAIRNOk, CABLESECTIDk, CBLSECTNOk. A pair absent
			// from CBL_PAIR adds three nulls.
			v.add(next[1]);
			String[] pair = row(conn, "SELECT P.LITTLE_PAIR_NO, S.CBL_SECT_ID, S.CBL_SECT_NO FROM CBL_PAIR P LEFT JOIN CBL_CABLE_SECT S"
					+ " ON S.CBL_SECT_ID = P.CABLE_SECT_ID WHERE P.PAIR_ID = ?", next[1], 3);
			for (int i = 0; i < 3; i++)
				v.add(pair == null ? null : pair[i]);
			prevType = curType == null ? "315" : curType;
			prev = cur == null ? termId : cur;
			curType = next[0];
			cur = next[1];
			next = next(conn, curType, cur, prevType, prev);
		}
		// Pads the unused slots; two pairs found leave 23 slots, which is 92 nulls.
		for (; hops < HOPS; hops++)
			for (int i = 0; i < 4; i++)
				v.add(null);
		return far;
	}

	/** The resource joined to (type, id) other than the one it was reached from: {type, id}, or null. */
	private static String[] next(Connection conn, String type, String id, String fromType, String fromId) throws SQLException {
		// Each conjunction is read both ways, so a link is found from either side.
		String conj = "(SELECT RES_TYPEA_ID TA, RESA_ID A, RES_TYPEB_ID TB, RESB_ID B FROM CBL_CONJUNCTION WHERE NVL(DELETE_STATE, '0') = '0'"
				+ " UNION ALL SELECT RES_TYPEB_ID, RESB_ID, RES_TYPEA_ID, RESA_ID FROM CBL_CONJUNCTION WHERE NVL(DELETE_STATE, '0') = '0')";
		// Without NVL, a null from-resource would make the NOT test unknown and drop every row.
		// Sorting type 315 last prefers another pair over a terminal when both are joined. Only
		// the first row is used.
		PreparedStatement ps = conn.prepareStatement("SELECT TB, B FROM " + conj + " C WHERE TA = ? AND A = ? AND NOT (TB = NVL(?, ' ') AND B = NVL(?, ' '))"
				+ " ORDER BY CASE WHEN TB = '315' THEN 1 ELSE 0 END");
		try {
			ps.setString(1, type);
			ps.setString(2, id);
			ps.setString(3, fromType);
			ps.setString(4, fromId);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? new String[] { rs.getString(1), rs.getString(2) } : null;
		} finally {
			ps.close();
		}
	}

	/** The far terminal: id, position, module id and number, shelf id and number, equipment type, id and number. */
	private static String[] term(Connection conn, String termId) throws SQLException {
		// All joins are outer, so a terminal with no module or shelf still returns a row. A
		// missing equipment type becomes 302, and a missing EQP_ID falls back to RACK_ID.
		return row(conn, "SELECT T.TERM_ID, T.POSITION, M.MODULE_ID, M.MODULE_NO, S.SHELF_ID, S.SHELF_NO, NVL(TO_CHAR(S.EQP_TYPE_ID), '302'),"
				+ " NVL(S.EQP_ID, S.RACK_ID), NVL(R.RACK_NO, NVL(B.CNT_BOX_NO, J.JNT_BOX_NO)) FROM RME_ELEC_TERM T"
				+ " LEFT JOIN RME_MODULE M ON M.MODULE_ID = T.MODULE_ID LEFT JOIN RME_CNCT_SHELF S ON S.SHELF_ID = M.SHELF_ID"
				+ " LEFT JOIN RME_RACK R ON R.RACK_ID = S.RACK_ID LEFT JOIN CBL_CONNECT_BOX B ON B.CNT_BOX_ID = S.EQP_ID"
				+ " LEFT JOIN CBL_JNT_BOX J ON J.JNT_BOX_ID = S.EQP_ID WHERE T.TERM_ID = ?", termId, 9);
	}

	private static String[] row(Connection conn, String sql, String id, int n) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			ps.setString(1, id);
			ResultSet rs = ps.executeQuery();
			if (!rs.next())
				return null;
			String[] r = new String[n];
			for (int i = 0; i < n; i++)
				r[i] = rs.getString(i + 1);
			return r;
		} finally {
			ps.close();
		}
	}

	/**
	 * Uf_pipelinecheckstatistic(session id, type, count OUT) RETURN cursor: the session's check rows, in module
	 * and position order, joined into ranges while the next terminal of the same module follows on by position,
	 * its pairs in each section follow on by number and its far terminal follows on in the same module; the
	 * ranges go to STA_DATACHECK_STATISTIC and come back as the cursor (none for type 0); the OUT value is 1.
	 */
	public static ResultSet ufPipelinecheckstatistic(Connection conn, String sessionId, String type) throws SQLException {
		exec(conn, "DELETE FROM STA_DATACHECK_STATISTIC WHERE SESSIONID = ?", sessionId);
		PreparedStatement ps = conn.prepareStatement("SELECT * FROM STA_PIPELINE_DATACHECK WHERE SESSIONID = ? ORDER BY MODULENO1, MODULEID1, POSITION1");
		List<String[]> rows = new ArrayList<String[]>();
		try {
			ps.setString(1, sessionId);
			ResultSet rs = ps.executeQuery();
			// The column names go in first so follows and insertRange can find fields by name;
			// they are taken off again below.
			int n = rs.getMetaData().getColumnCount();
			String[] names = new String[n];
			for (int i = 0; i < n; i++)
				names[i] = rs.getMetaData().getColumnName(i + 1);
			rows.add(names);
			while (rs.next()) {
				String[] r = new String[n];
				for (int i = 0; i < n; i++)
					r[i] = rs.getString(i + 1);
				rows.add(r);
			}
		} finally {
			ps.close();
		}
		String[] names = rows.remove(0);
		// Greedy grouping: a range grows while each row follows the last one added, and the first
		// row that does not opens the next range. Positions 1, 2, 3 with pair numbers 10, 11, 12
		// in one section and far positions 5, 6, 7 make one range. Position 5 after 3 starts
		// another.
		for (int i = 0; i < rows.size();) {
			String[] first = rows.get(i), last = first;
			int j = i + 1;
			while (j < rows.size() && follows(names, last, rows.get(j)))
				last = rows.get(j++);
			insertRange(conn, sessionId, names, first, last);
			i = j;
		}
		SimpleResultSet out = new SimpleResultSet();
		out.addColumn("CUR", java.sql.Types.JAVA_OBJECT, 0, 0);
		out.addColumn("COUNT", java.sql.Types.VARCHAR, 1, 0);
		CachedRowSet cursor = null;
		// Type 0 still writes the statistic rows but returns a null cursor.
		if (!"0".equals(type)) {
			// A CachedRowSet keeps the rows in memory, so the cursor stays readable after q is
			// closed.
			cursor = RowSetProvider.newFactory().createCachedRowSet();
			PreparedStatement q = conn.prepareStatement("SELECT * FROM STA_DATACHECK_STATISTIC WHERE SESSIONID = ? ORDER BY MODULENO1, POSITION1_STR");
			try {
				q.setString(1, sessionId);
				cursor.populate(q.executeQuery());
			} finally {
				q.close();
			}
		}
		out.addRow(cursor, "1");
		return out;
	}

	/** b goes on from a: same module, next position, each hop's pair the next in the same section, the far terminal the next in the same module. */
	private static boolean follows(String[] names, String[] a, String[] b) {
		// Columns not tested here, such as TERMID1 and the shelf columns, do not affect grouping.
		for (int i = 0; i < names.length; i++) {
			String c = names[i];
			if (c.equals("MODULEID1") || c.startsWith("CABLESECTID") || c.equals("MODULEID2") || c.equals("EQPID2")) {
				// These must match, and null matches null.
				if (a[i] == null ? b[i] != null : !a[i].equals(b[i]))
					return false;
			} else if (c.equals("POSITION1") || c.startsWith("PAIRNO") || c.equals("POSITION2")) {
				// These must step up by one. Both null passes, as in unused slots, but a single
				// null ends the range.
				if (a[i] == null && b[i] == null)
					continue;
				if (a[i] == null || b[i] == null || !isNext(a[i], b[i]))
					return false;
			}
		}
		return true;
	}

	private static boolean isNext(String a, String b) {
		try {
			// Non-numeric values, or ones beyond a long, give false and end the range.
			return Long.parseLong(b.trim()) == Long.parseLong(a.trim()) + 1;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** One STA_DATACHECK_STATISTIC row: the range's ids and numbers from its first and last row (_STR, _END). */
	private static void insertRange(Connection conn, String sessionId, String[] names, String[] first, String[] last) throws SQLException {
		StringBuilder cols = new StringBuilder("SESSIONID");
		List<String> vals = new ArrayList<String>();
		vals.add(sessionId);
		for (int i = 0; i < names.length; i++) {
			String c = names[i];
			if (c.equals("SESSIONID"))
				continue;
			// TERMID, POSITION, PAIRID and PAIRNO columns at either end become _STR and _END
			// values from the first and last rows. All other columns are copied from the first
			// row, so STA_DATACHECK_STATISTIC needs all these column names.
			if (c.matches("(TERMID|POSITION|PAIRID|PAIRNO)\\d+")) {
				cols.append(", ").append(c).append("_STR, ").append(c).append("_END");
				vals.add(first[i]);
				vals.add(last[i]);
			} else {
				cols.append(", ").append(c);
				vals.add(first[i]);
			}
		}
		PreparedStatement ps = conn.prepareStatement("INSERT INTO STA_DATACHECK_STATISTIC (" + cols + ") VALUES ("
				+ "?, ".repeat(vals.size() - 1) + "?)");
		try {
			for (int i = 0; i < vals.size(); i++)
				ps.setString(i + 1, vals.get(i));
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	private static void exec(Connection conn, String sql, String arg) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			ps.setString(1, arg);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
}
