/*
 * Java bodies of stored procedures registered as H2 aliases. They cover route row upkeep in
 * PUB_ROUTE, batch creation of cable pairs and optical fibres, a power cable check, and lookups
 * from a terminal to its station or device. Each runs plain SQL on the caller's connection without
 * committing, so its work joins the caller's transaction. Procedures with OUT values return them
 * as one row of a SimpleResultSet. On a jdbc:columnlist: connection the writing procedures return
 * 0 or just the column layout and touch no table. Rows are retired by setting DELETE_STATE to '1'
 * rather than being removed.
 */
package com.talletia.resmaster.pipeline.connection.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * Stored procedures the connection handlers call (H2 aliases, see db/schema.sql):
 * route rows (PUB_ROUTE) of a circuit or road, and batch generation of cable pairs.
 */
public class ConnectionProcedures {

	/**
	 * True for connections whose URL starts with jdbc:columnlist:, where the procedures answer
	 * only with their column layout or 0.
	 */
	private static boolean columnList(Connection conn) throws SQLException {
		return conn.getMetaData().getURL().startsWith("jdbc:columnlist:");
	}

	/**
	 * sp_route_delete(route type, route id, route section, sequence, res type, res id) (DeleteRoute):
	 * retires the row of the route section at that sequence holding the resource.
	 */
	public static int spRouteDelete(Connection conn, String routeTypeId, String routeId, String routeSect,
			String sequence, String resTypeId, String resId) throws SQLException {
		if (columnList(conn))
			return 0;
		// Marks the matching live rows as retired. The gap this leaves in SEQUENCE stays until
		// spRouteUpdate renumbers the section. Returns the number of rows changed, which is 0 when
		// nothing matched.
		try (PreparedStatement ps = conn.prepareStatement("UPDATE PUB_ROUTE SET DELETE_STATE = '1' WHERE ROUTE_TYPE_ID = ?"
				+ " AND ROUTE_ID = ? AND ROUTE_SECT = ? AND SEQUENCE = ? AND RES_TYPE_ID = ? AND RES_ID = ? AND DELETE_STATE = '0'")) {
			ps.setString(1, routeTypeId);
			ps.setString(2, routeId);
			ps.setString(3, routeSect);
			ps.setString(4, sequence);
			ps.setString(5, resTypeId);
			ps.setString(6, resId);
			return ps.executeUpdate();
		}
	}

	/** sp_route_update(route type, route id) (RouteRefresh): renumbers every section of the route */
	public static int spRouteUpdate(Connection conn, String routeTypeId, String routeId) throws SQLException {
		// A null section makes the query's "? IS NULL" test true, so every section of the route is
		// covered.
		return spRouteUpdate(conn, routeTypeId, routeId, null);
	}

	/**
	 * sp_route_update(route type, route id, route section) (DeleteRoute, after a delete): renumbers the
	 * live rows of the section 1, 2, ... in their order; a null section renumbers each section of the route.
	 */
	public static int spRouteUpdate(Connection conn, String routeTypeId, String routeId, String routeSect)
			throws SQLException {
		if (columnList(conn))
			return 0;
		int rows = 0;
		try (PreparedStatement q = conn.prepareStatement("SELECT ROUTE_SECT, SEQUENCE, RES_TYPE_ID, RES_ID FROM PUB_ROUTE"
				+ " WHERE ROUTE_TYPE_ID = ? AND ROUTE_ID = ? AND (? IS NULL OR ROUTE_SECT = ?) AND DELETE_STATE = '0'"
				+ " ORDER BY ROUTE_SECT, SEQUENCE");
			 PreparedStatement u = conn.prepareStatement("UPDATE PUB_ROUTE SET SEQUENCE = ? WHERE ROUTE_TYPE_ID = ?"
				+ " AND ROUTE_ID = ? AND ROUTE_SECT = ? AND SEQUENCE = ? AND RES_TYPE_ID = ? AND RES_ID = ? AND DELETE_STATE = '0'")) {
			q.setString(1, routeTypeId);
			q.setString(2, routeId);
			// The section is bound twice: once for the IS NULL test and once for the equality.
			q.setString(3, routeSect);
			q.setString(4, routeSect);
			String sect = null;
			int n = 0;
			try (ResultSet rs = q.executeQuery()) {
				while (rs.next()) {
					String s = rs.getString(1);
					// n counts rows within a section and restarts at 1 when ROUTE_SECT changes.
					// With sequences 1, 3 and 4 in one section, the rows become 1, 2 and 3.
					n = s.equals(sect) ? n + 1 : 1;
					sect = s;
					// Rows already in their place are not touched, so the return value counts only
					// renumbered rows.
					if (rs.getInt(2) == n)
						continue;
					u.setInt(1, n);
					u.setString(2, routeTypeId);
					u.setString(3, routeId);
					u.setString(4, s);
					// The row is found by its old sequence plus its resource. When sequences are
					// distinct, the new number is already vacated, because earlier rows now hold
					// 1..n-1 and later rows hold higher numbers.
					u.setInt(5, rs.getInt(2));
					u.setString(6, rs.getString(3));
					u.setString(7, rs.getString(4));
					rows += u.executeUpdate();
				}
			}
		}
		return rows;
	}

	/**
	 * sp_route_insert(route type, route id, route section, res type, res id, res type 2, res id 2) (InsertRoute):
	 * puts the resource into the section right after the row of the second resource; the rows behind move
	 * up by one. Without such a row it goes to the end.
	 */
	public static int spRouteInsert(Connection conn, String routeTypeId, String routeId, String routeSect,
			String resTypeId, String resId, String resTypeId2, String resId2) throws SQLException {
		if (columnList(conn))
			return 0;
		int after;
		// Finds the sequence to insert after: the highest sequence of the second resource in the
		// section, else the section's highest sequence, else 0. With rows 1, 2 and 3 and the
		// second resource at 2, after is 2. If that resource is absent, after is 3. An empty
		// section gives 0, so the new row gets 1.
		try (PreparedStatement q = conn.prepareStatement("SELECT NVL(MAX(CASE WHEN RES_TYPE_ID = ? AND RES_ID = ? THEN SEQUENCE END),"
				+ " NVL(MAX(SEQUENCE), 0)) FROM PUB_ROUTE WHERE ROUTE_TYPE_ID = ? AND ROUTE_ID = ? AND ROUTE_SECT = ? AND DELETE_STATE = '0'")) {
			q.setString(1, resTypeId2);
			q.setString(2, resId2);
			q.setString(3, routeTypeId);
			q.setString(4, routeId);
			q.setString(5, routeSect);
			try (ResultSet rs = q.executeQuery()) {
				rs.next();
				after = rs.getInt(1);
			}
		}
		// Rows behind are shifted up before the insert so that sequence after + 1 is free. Only
		// the insert's count is returned.
		try (PreparedStatement u = conn.prepareStatement("UPDATE PUB_ROUTE SET SEQUENCE = SEQUENCE + 1 WHERE ROUTE_TYPE_ID = ?"
				+ " AND ROUTE_ID = ? AND ROUTE_SECT = ? AND SEQUENCE > ? AND DELETE_STATE = '0'");
			 PreparedStatement i = conn.prepareStatement("INSERT INTO PUB_ROUTE (ROUTE_TYPE_ID, ROUTE_ID, ROUTE_SECT, SEQUENCE,"
				+ " RES_TYPE_ID, RES_ID, DELETE_STATE) VALUES (?, ?, ?, ?, ?, ?, '0')")) {
			u.setString(1, routeTypeId);
			u.setString(2, routeId);
			u.setString(3, routeSect);
			u.setInt(4, after);
			u.executeUpdate();
			i.setString(1, routeTypeId);
			i.setString(2, routeId);
			i.setString(3, routeSect);
			i.setInt(4, after + 1);
			i.setString(5, resTypeId);
			i.setString(6, resId);
			return i.executeUpdate();
		}
	}

	/**
	 * SP_BATCHADD_CBL_PAIR (AddPair, cable): adds the pairs numbered from the first to the second argument to
	 * the cable section of the fifth, with the big pair number of the third, the pair group of the fourth,
	 * the working state of the tenth (free 170001 when empty) and the notes of the fifteenth; numbers the
	 * section has already are left alone. Returns (pairs added, description). The other arguments (the
	 * electrical parameters of the pairs) are not kept by the pair table.
	 */
	public static ResultSet spBatchaddCblPair(Connection conn, String beginNo, String endNo, String bigPairNo,
			String pairGroup, String sectId, String a6, String a7, String a8, String a9, String oprStateId,
			String a11, String a12, String a13, String a14, String notes) throws SQLException {
		SimpleResultSet out = new SimpleResultSet();
		out.addColumn("PAIR_COUNT", Types.INTEGER, 10, 0);
		out.addColumn("DESCRIPTION", Types.VARCHAR, 255, 0);
		if (columnList(conn))
			return out;
		int begin, end;
		try {
			// Null or non-numeric bounds end the call here with (-1, message), and no row is
			// written.
			begin = Integer.parseInt(beginNo.trim());
			end = Integer.parseInt(endNo.trim());
		} catch (RuntimeException e) {
			out.addRow(-1, "线对起止序号不正确: " + beginNo + "-" + endNo);
			return out;
		}
		int added = 0, existing = 0;
		// An unknown or retired cable section also yields -1 before any insert.
		try (PreparedStatement sect = conn.prepareStatement("SELECT COUNT(*) FROM CBL_CABLE_SECT WHERE CBL_SECT_ID = ? AND NVL(DELETE_STATE, '0') = '0'")) {
			sect.setString(1, sectId);
			try (ResultSet rs = sect.executeQuery()) {
				rs.next();
				if (rs.getInt(1) == 0) {
					out.addRow(-1, "电缆段不存在: " + sectId);
					return out;
				}
			}
		}
		try (PreparedStatement has = conn.prepareStatement("SELECT COUNT(*) FROM CBL_PAIR WHERE CABLE_SECT_ID = ? AND LITTLE_PAIR_NO = ? AND NVL(DELETE_STATE, '0') = '0'");
			 PreparedStatement ins = conn.prepareStatement("INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, PAIR_NO, BIG_PAIR_NO,"
				+ " PAIR_GROUP, OPR_STATE_ID, NOTES, DELETE_STATE) VALUES ('00010802' || LPAD(SEQ_CBL_PAIR_ID.NEXTVAL, 16, '0'), ?, ?, ?, ?, ?, ?, ?, '0')")) {
			// Bounds may come in either order, so 10 to 5 adds pairs 5 through 10.
			for (int no = Math.min(begin, end); no <= Math.max(begin, end); no++) {
				has.setString(1, sectId);
				has.setString(2, String.valueOf(no));
				try (ResultSet rs = has.executeQuery()) {
					rs.next();
					// A live pair that already has this little number is counted and skipped
					// instead of stopping the run.
					if (rs.getInt(1) > 0) {
						existing++;
						continue;
					}
				}
				ins.setString(1, sectId);
				ins.setString(2, String.valueOf(no));
				// PAIR_NO is set equal to the little pair number.
				ins.setString(3, String.valueOf(no));
				// Blank optional values are stored as null. The big pair number and the working
				// state are trimmed, while group and notes are kept as typed.
				ins.setString(4, empty(bigPairNo) ? null : bigPairNo.trim());
				ins.setString(5, empty(pairGroup) ? null : pairGroup);
				ins.setString(6, empty(oprStateId) ? "170001" : oprStateId.trim());
				ins.setString(7, empty(notes) ? null : notes);
				added += ins.executeUpdate();
			}
		}
		// The description mentions skipped pairs only when their count is above zero. For example,
		// pairs 1 to 10 with 3 already present give 7 added.
		out.addRow(added, "增加线对" + added + "对" + (existing > 0 ? ", 已有" + existing + "对" : ""));
		return out;
	}

	/**
	 * SP_PWR_CABLE_LEGAL(source point, destination point, line type) (PwrCableLegal): whether a power cable
	 * may join the two points. Returns (0, message) when it may; (-1, message) when a point is missing or
	 * both are the same; (-2, message) when a live power cable already joins them.
	 */
	public static ResultSet spPwrCableLegal(Connection conn, String src, String dest, String lineType) throws SQLException {
		SimpleResultSet out = new SimpleResultSet();
		out.addColumn("RET_ID", Types.INTEGER, 10, 0);
		out.addColumn("MSG", Types.VARCHAR, 255, 0);
		if (columnList(conn))
			return out;
		// Blank ends are rejected before the database is read.
		if (empty(src) || empty(dest)) {
			out.addRow(-1, "动力电缆的起点和终点都要给出");
			return out;
		}
		if (src.trim().equals(dest.trim())) {
			out.addRow(-1, "动力电缆的起点和终点不能相同");
			return out;
		}
		// Matches a live cable in either direction. MIN always yields one row: null when there is
		// no cable, and the lowest cable number when several exist.
		try (PreparedStatement ps = conn.prepareStatement("SELECT MIN(CABLE_NO) FROM PWR_CABLE WHERE NVL(DELETE_STATE, '0') = '0'"
				+ " AND ((A_ID = ? AND Z_ID = ?) OR (A_ID = ? AND Z_ID = ?))")) {
			ps.setString(1, src.trim());
			ps.setString(2, dest.trim());
			ps.setString(3, dest.trim());
			ps.setString(4, src.trim());
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				if (rs.getString(1) != null) {
					out.addRow(-2, "两点之间已有动力电缆 " + rs.getString(1));
					return out;
				}
			}
		}
		out.addRow(0, "连接合法");
		return out;
	}

	/**
	 * SP_GET_STATION(terminal id, station OUT) (GetStationByTerm): the exchange (station) a terminal sits in,
	 * through its module, cross-connect shelf, rack and room; null when the chain breaks.
	 */
	public static String spGetStation(Connection conn, String termId) throws SQLException {
		// Electrical and optical terminals share one lookup through UNION ALL. MIN returns a
		// single row even when the chain breaks, and the value is then null.
		try (PreparedStatement ps = conn.prepareStatement("SELECT MIN(O.STATION_ID) FROM (SELECT TERM_ID, MODULE_ID FROM RME_ELEC_TERM"
				+ " UNION ALL SELECT TERM_ID, MODULE_ID FROM RME_OPTIC_TERM) T, RME_MODULE M, RME_CNCT_SHELF S, RME_RACK R, SPC_ROOM O"
				+ " WHERE T.TERM_ID = ? AND M.MODULE_ID = T.MODULE_ID AND S.SHELF_ID = M.SHELF_ID AND R.RACK_ID = S.RACK_ID"
				+ " AND O.ROOM_ID = R.POSIT_ID")) {
			ps.setString(1, termId);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	/**
	 * SP_BATCHADD_OPT_PAIR (AddPair, optical; 29 arguments): adds as many fibres as the first argument says to
	 * the optical section of the seventh, numbered on from the second, grouped by the fibres per tube of the
	 * fourth (tube i takes the i-th name of the third argument's comma list, fibre j in its tube the j-th of
	 * the fifth's), with the working state of the tenth (free 170001 when empty), the fibre type of the 26th
	 * and the provider of the 27th; numbers the section has already are skipped. The other arguments are not
	 * kept by the fibre table. Returns (fibres added, the new fibre ids each followed by a comma, description).
	 */
	public static ResultSet spBatchaddOptPair(Connection conn, String a1, String a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9, String a10, String a11, String a12, String a13, String a14, String a15, String a16, String a17, String a18, String a19, String a20, String a21, String a22, String a23, String a24, String a25, String a26, String a27, String a28, String a29) throws SQLException {
		SimpleResultSet out = new SimpleResultSet();
		out.addColumn("PAIR_COUNT", Types.INTEGER, 10, 0);
		out.addColumn("PAIR_IDS", Types.VARCHAR, 4000, 0);
		out.addColumn("DESCRIPTION", Types.VARCHAR, 255, 0);
		if (columnList(conn))
			return out;
		int count, first, perTube;
		try {
			// The fibre count is required. A blank start number means 1, and a blank per-tube
			// count means no tube grouping.
			count = Integer.parseInt(a1.trim());
			first = empty(a2) ? 1 : Integer.parseInt(a2.trim());
			perTube = empty(a4) ? 0 : Integer.parseInt(a4.trim());
		} catch (RuntimeException e) {
			out.addRow(-1, "", "纤芯数目或起始序号不正确");
			return out;
		}
		// Both lists are split on commas, with the spaces around each comma dropped.
		String[] tubes = empty(a3) ? new String[0] : a3.split("\\s*,\\s*");
		String[] colours = empty(a5) ? new String[0] : a5.split("\\s*,\\s*");
		try (PreparedStatement sect = conn.prepareStatement("SELECT COUNT(*) FROM OPT_OPTICAL_SECT WHERE OPT_SECT_ID = ? AND NVL(DELETE_STATE, '0') = '0'")) {
			sect.setString(1, a7);
			try (ResultSet rs = sect.executeQuery()) {
				rs.next();
				if (rs.getInt(1) == 0) {
					out.addRow(-1, "", "光缆段不存在: " + a7);
					return out;
				}
			}
		}
		int added = 0;
		StringBuilder ids = new StringBuilder();
		try (PreparedStatement has = conn.prepareStatement("SELECT COUNT(*) FROM OPT_PAIR WHERE OPT_SECT_ID = ? AND PAIR_NO = ? AND NVL(DELETE_STATE, '0') = '0'");
			 PreparedStatement next = conn.prepareStatement("SELECT '00010702' || LPAD(SEQ_OPT_PAIR_ID.NEXTVAL, 16, '0') FROM DUAL");
			 PreparedStatement ins = conn.prepareStatement("INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, PAIR_GROUP, COLOR_ID,"
				+ " OPR_STATE_ID, PAIR_TYPE_ID, PROP_PROVIDER, DELETE_STATE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, '0')")) {
			// k runs over every requested number, skipped ones included, so tube and colour follow
			// each fibre's position in the request.
			for (int k = 0; k < count; k++) {
				String no = String.valueOf(first + k);
				has.setString(1, a7);
				has.setString(2, no);
				try (ResultSet rs = has.executeQuery()) {
					rs.next();
					if (rs.getInt(1) > 0)
						continue;
				}
				String id;
				// The id is drawn before the insert so that the same value is both stored and
				// reported.
				try (ResultSet rs = next.executeQuery()) {
					rs.next();
					id = rs.getString(1);
				}
				// With 12 fibres per tube, k = 13 gives tube 1 and position 1: the group is the
				// second tube name (or "2" when that name is missing or blank) and the colour is
				// the second colour name. Without a per-tube count every fibre is in tube 0 at
				// position k.
				int tube = perTube > 0 ? k / perTube : 0, inTube = perTube > 0 ? k % perTube : k;
				ins.setString(1, id);
				ins.setString(2, a7);
				ins.setString(3, no);
				ins.setString(4, tube < tubes.length && !tubes[tube].isEmpty() ? tubes[tube] : String.valueOf(tube + 1));
				ins.setString(5, inTube < colours.length && !colours[inTube].isEmpty() ? colours[inTube] : null);
				ins.setString(6, empty(a10) ? "170001" : a10.trim());
				ins.setString(7, empty(a26) ? null : a26.trim());
				ins.setString(8, empty(a27) ? null : a27);
				added += ins.executeUpdate();
				// Every id is followed by a comma, including the last one.
				ids.append(id).append(',');
			}
		}
		out.addRow(added, ids.toString(), "增加纤芯" + added + "芯");
		return out;
	}

	/**
	 * getParentIDByTerm(terminal) (ResCuteDAO.UpdateOptLogicPairByChangeTerm, after a section's ends moved to new
	 * terminals): the device an optical terminal sits in, as LogicPairDaoOracle.getParentRes finds it: the rack of its
	 * connection shelf, or the box (EQP_ID) of a shelf in no rack; null when the terminal has none.
	 */
	public static String getParentIdByTerm(Connection conn, String termId) throws SQLException {
		// Returns the rack when the shelf has one, otherwise its EQP_ID. Only live rows of all
		// three tables are joined, and only the first row is read when several match.
		try (PreparedStatement ps = conn.prepareStatement("SELECT NVL(A.RACK_ID, A.EQP_ID) FROM RME_CNCT_SHELF A, RME_MODULE B,"
				+ " RME_OPTIC_TERM C WHERE B.SHELF_ID = A.SHELF_ID AND B.MODULE_ID = C.MODULE_ID AND C.TERM_ID = ?"
				+ " AND A.DELETE_STATE = '0' AND B.DELETE_STATE = '0' AND C.DELETE_STATE = '0'")) {
			ps.setString(1, termId);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	/**
	 * Null or whitespace-only strings count as empty.
	 */
	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
