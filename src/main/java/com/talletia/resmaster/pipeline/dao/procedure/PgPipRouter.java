/*
 * Finds a route over pipe, cable or optical sections by breadth-first search and writes it into
 * PIP_TEMP_ROUTER_RESULT under a fresh result number. It can also list the pipe sections a line
 * object occupies. Every call draws its number from a sequence before doing any work, so callers
 * always get a number even when no rows are written. The section searches load every live section
 * of the chosen table into an in-memory graph keyed by end point, run shortest, and then write one
 * row per point.
 */
package com.talletia.resmaster.pipeline.dao.procedure;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 存储过程包 PG_PIP_ROUTER 的路由搜索 (H2 别名 PG_PIP_ROUTER_SEARCH_PIP_ROUTER / _SEARCH_CBL_ROUTER /
 * _SEARCH_OPT_ROUTER, 见 db/schema.sql 的 pipeline 段), 由 QueryRouter 调用:
 * (起点类型 IN, 起点ID IN, 终点类型 IN, 终点ID IN, 结果号 OUT; 同 search_traverse_router 的 类型, ID 次序).
 * 在管道段 (PIP_PIPE_SECT) / 电缆段 (CBL_CABLE_SECT) / 光缆段 (OPT_OPTICAL_SECT) 连成的网上, 以段的起止点为结点,
 * 找出从起点到终点段数最少的路由. 路由的每个点一行写入 PIP_TEMP_ROUTER_RESULT
 * (ID 为结果号, SEQ 为顺序, POINT_* 为点, LINE_* 为到达该点的段; 起点一行没有段), 调用方读完后删除.
 * 找不到路由时不写行.
 * search_traverse_router (H2 别名 PG_PIP_ROUTER_SEARCH_TRAVERSE_ROUTER; 类型 IN, ID IN, 结果号 OUT; QueryRouter 的 TRS): 该线路对象
 * (PIP_OCCUPY 的 PIPELINE_TYPE_ID / PIPELINE_ID, 如光缆段 701) 所占管孔 (503) 或子管孔 (505, 经其所在管孔) 所在的管道段,
 * 每段一行 (POINT_TYPE 501, POINT_ID 段ID, POINT_CODE 段编号); 段的首尾次序由 QueryRouter 按类型 501 排出 (RouteAnalyseDAO.orderRouter).
 */
public class PgPipRouter {

	/**
	 * The three searches differ only in table, key column, number column and the line type written
	 * to the result rows.
	 */
	public static Integer searchPipRouter(Connection conn, String beginType, String begin, String endType, String end) throws SQLException {
		return search(conn, "PIP_PIPE_SECT", "PIPE_SECT_ID", "PIPE_SECT_NO", "501", beginType, begin, endType, end);
	}

	public static Integer searchCblRouter(Connection conn, String beginType, String begin, String endType, String end) throws SQLException {
		return search(conn, "CBL_CABLE_SECT", "CBL_SECT_ID", "CBL_SECT_NO", "801", beginType, begin, endType, end);
	}

	public static Integer searchOptRouter(Connection conn, String beginType, String begin, String endType, String end) throws SQLException {
		return search(conn, "OPT_OPTICAL_SECT", "OPT_SECT_ID", "OPT_SECT_NO", "701", beginType, begin, endType, end);
	}

	public static Integer searchTraverseRouter(Connection conn, String type, String objId) throws SQLException {
		// The number is drawn even when the object occupies nothing and no row follows.
		int id = nextId(conn);
		// Pipeholes are reached directly through occupancy rows of type 503, or, for type 505,
		// through the occupancy row that ties that subhole to its hole. Sections come back ordered
		// by section number and are numbered from 1.
		try (PreparedStatement ps = conn.prepareStatement("SELECT PIPE_SECT_ID, PIPE_SECT_NO FROM PIP_PIPE_SECT WHERE NVL(DELETE_STATE, '0') = '0'"
				+ " AND PIPE_SECT_ID IN (SELECT H.PIPE_SECT_ID FROM PIP_OCCUPY O, PIP_PIPEHOLE H WHERE O.PIPELINE_TYPE_ID = ? AND O.PIPELINE_ID = ?"
				+ " AND NVL(O.DELETE_STATE, '0') = '0' AND NVL(H.DELETE_STATE, '0') = '0' AND ((O.EQUIPMENT_TYPE_ID = 503 AND H.PIPEHOLE_ID = O.EQUIPMENT_ID)"
				+ " OR (O.EQUIPMENT_TYPE_ID = 505 AND H.PIPEHOLE_ID IN (SELECT B.EQUIPMENT_ID FROM PIP_OCCUPY B WHERE B.PIPELINE_ID = O.EQUIPMENT_ID"
				+ " AND B.EQUIPMENT_TYPE_ID = 503 AND NVL(B.DELETE_STATE, '0') = '0')))) ORDER BY PIPE_SECT_NO");
				PreparedStatement ins = conn.prepareStatement("INSERT INTO PIP_TEMP_ROUTER_RESULT (ID, SEQ, POINT_TYPE, POINT_ID, POINT_CODE)"
						+ " VALUES (?, ?, '501', ?, ?)")) {
			ps.setString(1, type);
			ps.setString(2, objId);
			try (ResultSet rs = ps.executeQuery()) {
				for (int seq = 1; rs.next(); seq++) {
					ins.setInt(1, id);
					ins.setInt(2, seq);
					ins.setString(3, rs.getString(1));
					ins.setString(4, rs.getString(2));
					ins.executeUpdate();
				}
			}
		}
		return Integer.valueOf(id);
	}

	/** 结果号: 序列 SEQ_PIP_TEMP_ROUTER_RESULT_ID 的下一个值 */
	private static int nextId(Connection conn) throws SQLException {
		try (ResultSet rs = conn.createStatement().executeQuery("SELECT SEQ_PIP_TEMP_ROUTER_RESULT_ID.NEXTVAL FROM DUAL")) {
			rs.next();
			return rs.getInt(1);
		}
	}

	private static Integer search(Connection conn, String table, String key, String no, String lineType, String beginType, String begin,
			String endType, String end) throws SQLException {
		int id = nextId(conn);
		// 段: 点 -> [段ID, 段编号, 对端点, 对端点类型]
		Map graph = new HashMap();
		Map types = new HashMap();
		// Each live section adds an edge in both directions, so a route may run against a
		// section's direction. Sections lacking either end are left out.
		try (ResultSet rs = conn.createStatement().executeQuery("SELECT " + key + ", " + no
				+ ", BEGIN_ID, BEGIN_TYPE_ID, END_ID, END_TYPE_ID FROM " + table + " WHERE NVL(DELETE_STATE, '0') = '0' ORDER BY " + key)) {
			while (rs.next()) {
				String a = rs.getString(3), z = rs.getString(5);
				if (a == null || z == null)
					continue;
				// A point seen on several sections keeps the type of the last one read.
				types.put(a, rs.getString(4));
				types.put(z, rs.getString(6));
				edge(graph, a, new String[] { rs.getString(1), rs.getString(2), z });
				edge(graph, z, new String[] { rs.getString(1), rs.getString(2), a });
			}
		}
		List path = null;
		// 起点和终点须是段的端点, 且类型相符
		if (beginType != null && beginType.equals(types.get(begin)) && endType != null && endType.equals(types.get(end)))
			path = shortest(graph, begin, end);
		if (path == null)
			return Integer.valueOf(id);
		try (PreparedStatement ins = conn.prepareStatement("INSERT INTO PIP_TEMP_ROUTER_RESULT (ID, SEQ, LINE_TYPE, LINE_ID, LINE_CODE,"
				+ " POINT_TYPE, POINT_ID, POINT_CODE) VALUES (?, ?, ?, ?, ?, ?, ?, ?)")) {
			for (int i = 0; i < path.size(); i++) {
				String[] step = (String[]) path.get(i);
				ins.setInt(1, id);
				ins.setInt(2, i + 1);
				// The start row has no arriving section, so its line columns are null.
				ins.setString(3, step[0] == null ? null : lineType);
				ins.setString(4, step[0]);
				ins.setString(5, step[1]);
				ins.setString(6, (String) types.get(step[2]));
				ins.setString(7, step[2]);
				ins.setString(8, PipFunctions.getResNo(conn, step[2]));
				ins.executeUpdate();
			}
		}
		return Integer.valueOf(id);
	}

	private static void edge(Map graph, String from, String[] to) {
		List l = (List) graph.get(from);
		if (l == null)
			graph.put(from, l = new ArrayList());
		l.add(to);
	}

	/** 段数最少的路由, 每步 [到达的段ID, 段编号, 点]; 没有路由时为 null */
	private static List shortest(Map graph, String from, String to) {
		// came maps each reached point to [section id, section number, point, previous point]. The
		// start has no previous point, which ends the walk back.
		Map came = new HashMap();
		came.put(from, new String[] { null, null, from, null });
		LinkedList todo = new LinkedList();
		todo.add(from);
		// In breadth-first order, the first time a point is reached is by the fewest sections.
		// Ties go to adjacency order, which follows the section key.
		while (!todo.isEmpty() && !came.containsKey(to)) {
			String p = (String) todo.removeFirst();
			List next = (List) graph.get(p);
			for (int i = 0; next != null && i < next.size(); i++) {
				String[] e = (String[]) next.get(i);
				if (came.containsKey(e[2]))
					continue;
				came.put(e[2], new String[] { e[0], e[1], e[2], p });
				todo.add(e[2]);
			}
		}
		if (!came.containsKey(to))
			return null;
		LinkedList path = new LinkedList();
		// For A to C through section S1 to B and S2 to C, the path is [null, null, A], [S1, no1,
		// B], [S2, no2, C]. When start and end are the same point, the path is just the start row.
		for (String p = to; p != null;) {
			String[] s = (String[]) came.get(p);
			path.addFirst(new String[] { s[0], s[1], s[2] });
			p = s[3];
		}
		return path;
	}
}
