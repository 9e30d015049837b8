/*
 * Writes line topologies into TEMP_TOPO_SEARCH and returns a one-row result of query number and
 * message. topo walks from a start set, level by level, through sections. firstLevel writes one
 * query's rows as level 1; it serves the logic and power variants, which differ only in their SQL.
 * Both draw the SID from SEQ_TEMP_TOPO_SEARCH_SID before writing, and nothing here commits.
 */
package com.talletia.resmaster.pipeline.dao.procedure;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.h2.tools.SimpleResultSet;

/**
 * 线缆拓扑存储过程 SP_CBL_TOPO / SP_OPT_TOPO (H2 别名, 见 db/schema.sql 的 pipeline 段), 由 ShowTplMap 调用:
 * (对象类型 IN, 对象ID IN, 查询号 OUT, 提示 OUT). 拓扑的线段写入 TEMP_TOPO_SEARCH, 以返回的查询号 SID 区分,
 * 调用方读完后删除. 成功时提示为 "成功"; 出错时查询号为 -1, 提示说明原因.
 * 第一层是对象本身的线段: 缆 (800/700) 的全部缆段, 缆段 (801/701) 本身, 其他类型 (交接箱等点) 为起于或止于该点的缆段;
 * 以后每层是起于上一层线段终点的缆段, 已列出的不再列出.
 * SP_CBL_TOPO_LOGIC / SP_OPT_TOPO_LOGIC (对象ID IN, 查询号 OUT, 提示 OUT): 逻辑拓扑, 同 ShowTplMapEx 的 CBL_LOGIC / OPT_LOGIC:
 * 缆 (ID 为缆) 的缆段, 或区域 (缆的 REGION_ID) 内各缆的缆段, 都在第一层.
 * SP_PWR_STATION_TOPO / SP_PWR_SYSTEM_TOPO / SP_PWR_ROOM_TOPO (对象ID IN, 查询号 OUT, 提示 OUT): 局站 (PWR_EQP.STATION_ID) /
 * 动力系统 (PWR_EQP.POSIT_ID) / 机房 (PWR_EQP.ROOM_ID) 的动力设备上的动力电缆 (PWR_CABLE 的 A、Z 端), 都在第一层;
 * 端点类型为设备的 EQP_TYPE, 线段类型取自电缆ID的类型位 (第 5-8 位).
 */
public class PipTopoProcedures {

	public static ResultSet spCblTopo(Connection conn, String objType, String objId) throws SQLException {
		return topo(conn, objType, objId, "CBL_CABLE_SECT", "CBL_SECT_ID", "CBL_ID", "800", "801");
	}

	public static ResultSet spOptTopo(Connection conn, String objType, String objId) throws SQLException {
		return topo(conn, objType, objId, "OPT_OPTICAL_SECT", "OPT_SECT_ID", "OPT_ID", "700", "701");
	}

	public static ResultSet spCblTopoLogic(Connection conn, String objId) throws SQLException {
		return firstLevel(conn, objId, "SELECT CBL_SECT_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, '801' FROM CBL_CABLE_SECT WHERE NVL(DELETE_STATE, '0') = '0'"
				+ " AND CBL_ID IN (SELECT CBL_ID FROM CBL_CABLE WHERE NVL(DELETE_STATE, '0') = '0' AND (CBL_ID = ? OR REGION_ID = ?)) ORDER BY CBL_SECT_ID", "电缆段");
	}

	public static ResultSet spOptTopoLogic(Connection conn, String objId) throws SQLException {
		return firstLevel(conn, objId, "SELECT OPT_SECT_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, '701' FROM OPT_OPTICAL_SECT WHERE NVL(DELETE_STATE, '0') = '0'"
				+ " AND OPT_ID IN (SELECT OPT_ID FROM OPT_OPTICAL WHERE NVL(DELETE_STATE, '0') = '0' AND (OPT_ID = ? OR REGION_ID = ?)) ORDER BY OPT_SECT_ID", "光缆段");
	}

	public static ResultSet spPwrStationTopo(Connection conn, String objId) throws SQLException {
		return pwrTopo(conn, objId, "STATION_ID");
	}

	public static ResultSet spPwrSystemTopo(Connection conn, String objId) throws SQLException {
		return pwrTopo(conn, objId, "POSIT_ID");
	}

	public static ResultSet spPwrRoomTopo(Connection conn, String objId) throws SQLException {
		return pwrTopo(conn, objId, "ROOM_ID");
	}

	private static ResultSet pwrTopo(Connection conn, String objId, String place) throws SQLException {
		// MIN yields one type when several live rows share the id; %s becomes A_ID or Z_ID.
		String type = "(SELECT MIN(EQP_TYPE) FROM PWR_EQP WHERE EQP_ID = C.%s AND NVL(DELETE_STATE, '0') = '0')";
		// The line type is characters 5–8 of CABLE_ID read as an integer, so an id beginning
		// 00010512 gives 512. It is null unless the id begins with eight digits.
		return firstLevel(conn, objId, "SELECT C.CABLE_ID, " + String.format(type, "A_ID") + ", C.A_ID, " + String.format(type, "Z_ID")
				+ ", C.Z_ID, CASE WHEN REGEXP_LIKE(C.CABLE_ID, '^[0-9]{8}') THEN CAST(CAST(SUBSTR(C.CABLE_ID, 5, 4) AS INT) AS VARCHAR(10)) END FROM PWR_CABLE C"
				+ " WHERE NVL(C.DELETE_STATE, '0') = '0' AND EXISTS (SELECT 1 FROM PWR_EQP E WHERE E." + place + " = ? AND NVL(E.DELETE_STATE, '0') = '0'"
				+ " AND E.EQP_ID IN (C.A_ID, C.Z_ID)) ORDER BY C.CABLE_NO", "动力电缆");
	}

	/** 查询 (线段ID, 起点类型, 起点ID, 终点类型, 终点ID, 线段类型; 每个参数都是对象ID) 的各行写为第一层 */
	private static ResultSet firstLevel(Connection conn, String objId, String sql, String what) throws SQLException {
		SimpleResultSet out = new SimpleResultSet();
		out.addColumn("SID", Types.INTEGER, 10, 0);
		out.addColumn("MSG", Types.VARCHAR, 255, 0);
		// H2 calls result-set functions with a jdbc:columnlist: URL to learn their columns. The
		// empty result answers that without drawing a SID or writing rows.
		if (conn.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
			return out;
		}
		int sid;
		try (ResultSet rs = conn.createStatement().executeQuery("SELECT SEQ_TEMP_TOPO_SEARCH_SID.NEXTVAL FROM DUAL")) {
			rs.next();
			sid = rs.getInt(1);
		}
		int rows = 0;
		try (PreparedStatement ps = conn.prepareStatement(sql);
				PreparedStatement ins = conn.prepareStatement("INSERT INTO TEMP_TOPO_SEARCH (SID, TOPO_LEVEL, LINE_TYPE, LINE_ID,"
						+ " START_POINT_TYPE, START_POINT_ID, END_POINT_TYPE, END_POINT_ID) VALUES (?, 1, ?, ?, ?, ?, ?, ?)")) {
			// objId goes to every placeholder, so the logic queries match it either as a cable id
			// or as a region id.
			for (int i = 1; i <= ps.getParameterMetaData().getParameterCount(); i++) {
				ps.setString(i, objId);
			}
			try (ResultSet rs = ps.executeQuery()) {
				for (; rs.next(); rows++) {
					ins.setInt(1, sid);
					ins.setString(2, rs.getString(6));
					ins.setString(3, rs.getString(1));
					ins.setString(4, rs.getString(2));
					ins.setString(5, rs.getString(3));
					ins.setString(6, rs.getString(4));
					ins.setString(7, rs.getString(5));
					ins.executeUpdate();
				}
			}
		}
		// A SID is drawn even when no rows are found.
		out.addRow(Integer.valueOf(rows == 0 ? -1 : sid), rows == 0 ? "对象 " + objId + " 没有" + what : "成功");
		return out;
	}

	private static ResultSet topo(Connection conn, String objType, String objId, String table, String key, String parent,
			String lineType, String sectType) throws SQLException {
		SimpleResultSet out = new SimpleResultSet();
		out.addColumn("SID", Types.INTEGER, 10, 0);
		out.addColumn("MSG", Types.VARCHAR, 255, 0);
		if (conn.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
			return out;
		}
		String cols = "SELECT " + key + ", BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID FROM " + table + " WHERE NVL(DELETE_STATE, '0') = '0' AND ";
		String first;
		// A cable gives all its sections and a section gives itself. Any other type gives the
		// sections beginning or ending at that point.
		if (lineType.equals(objType)) {
			first = cols + parent + " = ?";
		} else if (sectType.equals(objType)) {
			first = cols + key + " = ?";
		} else {
			first = cols + "(BEGIN_ID = ? OR END_ID = ?)";
		}
		int sid;
		try (ResultSet rs = conn.createStatement().executeQuery("SELECT SEQ_TEMP_TOPO_SEARCH_SID.NEXTVAL FROM DUAL")) {
			rs.next();
			sid = rs.getInt(1);
		}
		// seen spans all levels, so a loop cannot list a section twice. The walk ends when a level
		// finds nothing new.
		Set seen = new HashSet();
		List level = new ArrayList();
		try (PreparedStatement ps = conn.prepareStatement(first)) {
			ps.setString(1, objId);
			// Only the point query has a second placeholder, and it is recognised by how the text
			// ends.
			if (first.endsWith("END_ID = ?)")) {
				ps.setString(2, objId);
			}
			read(ps, seen, level);
		}
		// Nothing is written to TEMP_TOPO_SEARCH in this case.
		if (level.isEmpty()) {
			out.addRow(Integer.valueOf(-1), "对象 " + objType + ":" + objId + " 没有" + (lineType.equals("800") ? "电缆段" : "光缆段"));
			return out;
		}
		try (PreparedStatement ins = conn.prepareStatement("INSERT INTO TEMP_TOPO_SEARCH (SID, TOPO_LEVEL, LINE_TYPE, LINE_ID,"
				+ " START_POINT_TYPE, START_POINT_ID, END_POINT_TYPE, END_POINT_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
				PreparedStatement next = conn.prepareStatement(cols + "BEGIN_ID = ?")) {
			// Each pass writes the current level at this depth and gathers the next: unseen
			// sections whose BEGIN_ID is a current section's END_ID. From A→B at level 1, B→C is
			// level 2 and C→D is level 3. Sections are only followed forward, so a section X→B is
			// not reached through B.
			for (int depth = 1; !level.isEmpty(); depth++) {
				List below = new ArrayList();
				for (int i = 0; i < level.size(); i++) {
					String[] r = (String[]) level.get(i);
					ins.setInt(1, sid);
					ins.setInt(2, depth);
					// The line type written is always the section type.
					ins.setString(3, sectType);
					ins.setString(4, r[0]);
					ins.setString(5, r[1]);
					ins.setString(6, r[2]);
					ins.setString(7, r[3]);
					ins.setString(8, r[4]);
					ins.executeUpdate();
					// A null end point stops that branch.
					if (r[4] != null) {
						next.setString(1, r[4]);
						read(next, seen, below);
					}
				}
				level = below;
			}
		}
		out.addRow(Integer.valueOf(sid), "成功");
		return out;
	}

	/**
	 * Adds (id, begin type, begin id, end type, end id) for each row whose id is new to seen.
	 */
	private static void read(PreparedStatement ps, Set seen, List into) throws SQLException {
		try (ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				if (seen.add(rs.getString(1))) {
					into.add(new String[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5) });
				}
			}
		}
	}
}
