/*
 * Fills temporary tables with views of pipeline objects and returns the operation number that tags
 * the rows. spShowSpread and sectStruct write PIP_TEMP_HOLE rows through the shared insert helper;
 * their SEQ and PARENT_SEQ form a tree rooted at PARENT_SEQ 0. spShowCntBox fills
 * PIP_TEMP_CONNECT_BOX with one INSERT … SELECT. Each entry point draws a fresh number from
 * nextOprId before writing, and nothing here commits.
 */
package com.talletia.resmaster.pipeline.dao.procedure;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * 存储过程包 PG_PIP_SHOWSPREAD (H2 别名 PG_PIP_SHOWSPREAD_SP_SHOW_SPREAD, PG_PIP_SHOWSPREAD_SP_SHOW_CNT_BOX,
 * 见 db/schema.sql 的 pipeline 段). 结果写入临时表, 以返回的操作号 OPR_ID 区分; 调用方读完后删除.
 */
public class PgPipShowspread {

	/**
	 * SP_SHOW_SPREAD(对象类型, 对象ID, AZ端标识, OUT 操作号): 从人手井出发的扩散树写入 PIP_TEMP_HOLE.
	 * 每个管道段 (501) 挂在其起始井下, 管道段的另一端井 (508, 闸门 507 时编号取自 PIP_GATE) 挂在管道段下, 逐层展开, 已到过的井不再展开.
	 * AZ 为 A 时沿以该井为起点的管道段展开, 为 Z 时沿以该井为终点的管道段, 否则两个方向都展开.
	 */
	public static Integer spShowSpread(Connection conn, String objType, String objId, String az) throws SQLException {
		int oprId = nextOprId(conn);
		// A pipe-section object gets its internal structure instead of a spread, and az is
		// ignored.
		if ("501".equals(objType))
			return sectStruct(conn, oprId, objId);
		String sql = "SELECT PIPE_SECT_ID, PIPE_SECT_NO, BEGIN_ID, END_ID, END_TYPE_ID, BEGIN_TYPE_ID FROM PIP_PIPE_SECT"
				+ " WHERE (BEGIN_ID = ? OR END_ID = ?) AND NVL(DELETE_STATE, '0') = '0' ORDER BY PIPE_SECT_NO";
		PreparedStatement sects = conn.prepareStatement(sql);
		PreparedStatement hole = conn.prepareStatement("SELECT HOLE_NO FROM PIP_HOLE WHERE HOLE_ID = ?");
		PreparedStatement gate = conn.prepareStatement("SELECT GATE_NO FROM PIP_GATE WHERE GATE_ID = ?");
		PreparedStatement ins = conn.prepareStatement("INSERT INTO PIP_TEMP_HOLE (OPR_ID, SEQ, PARENT_SEQ, OBJ_TYPE, OBJ_ID, OBJ_NO)"
				+ " VALUES (?, ?, ?, ?, ?, ?)");
		try {
			// Holes are marked when queued and sections when listed, so loops in the network still
			// end the walk. The start hole is marked first, so it never reappears as a child.
			Set visitedHoles = new HashSet();
			Set visitedSects = new HashSet();
			// Queue of {hole id, seq of the node it hangs under}. Removing from the front and
			// adding at the back makes the walk breadth-first. The start hole's 0 makes its
			// sections top-level rows.
			LinkedList todo = new LinkedList();
			visitedHoles.add(objId);
			todo.add(new Object[] { objId, Integer.valueOf(0) });
			int seq = 0;
			while (!todo.isEmpty()) {
				Object[] cur = (Object[]) todo.removeFirst();
				String holeId = (String) cur[0];
				int parentSeq = ((Integer) cur[1]).intValue();
				sects.setString(1, holeId);
				sects.setString(2, holeId);
				ResultSet rs = sects.executeQuery();
				// Rows are buffered and the result set closed before the lookups and inserts below
				// run.
				LinkedList rows = new LinkedList();
				while (rs.next()) {
					// From BEGIN_ID the far end is END_ID with END_TYPE_ID, otherwise BEGIN_ID
					// with BEGIN_TYPE_ID; section H1→H2 reached from H2 gives far end H1. The az
					// test keeps only sections starting here for A and only those ending here for
					// Z.
					boolean fromBegin = holeId.equals(rs.getString(3));
					if ("A".equalsIgnoreCase(az) && !fromBegin || "Z".equalsIgnoreCase(az) && fromBegin)
						continue;
					rows.add(new String[] { rs.getString(1), rs.getString(2), fromBegin ? rs.getString(4) : rs.getString(3),
							fromBegin ? rs.getString(5) : rs.getString(6) });
				}
				rs.close();
				for (int i = 0; i < rows.size(); i++) {
					String[] r = (String[]) rows.get(i);
					// A section reachable from both ends is listed once, under the first hole that
					// reaches it.
					if (!visitedSects.add(r[0]))
						continue;
					int sectSeq = ++seq;
					insert(ins, oprId, sectSeq, parentSeq, "501", r[0], r[1]);
					// A missing or already-visited far end leaves the section as a leaf.
					if (r[2] == null || !visitedHoles.add(r[2]))
						continue;
					// When no number row is found, OBJ_NO is left null.
					PreparedStatement end = "507".equals(r[3]) ? gate : hole;
					end.setString(1, r[2]);
					ResultSet h = end.executeQuery();
					String holeNo = h.next() ? h.getString(1) : null;
					h.close();
					int holeSeq = ++seq;
					insert(ins, oprId, holeSeq, sectSeq, r[3] == null ? "508" : r[3], r[2], holeNo);
					// Its own seq becomes the parent of the sections found from it.
					todo.add(new Object[] { r[2], Integer.valueOf(holeSeq) });
				}
			}
		} finally {
			sects.close();
			hole.close();
			gate.close();
			ins.close();
		}
		return Integer.valueOf(oprId);
	}

	/**
	 * SP_SHOW_CNT_BOX(交接箱类型, 交接箱ID, OUT 操作号): 交接箱各端子写入 PIP_TEMP_CONNECT_BOX, 每个端子一行:
	 * 所在框 (及其正反面)、模块 (及其行列位置)、所接的缆段 (LINE_ID/LINE_CODE) 和线序 (PAIR_SEQUENCE).
	 * 803 为电交接箱 (电端子, 电缆芯线), 703 为光交接箱 (光端子, 光纤).
	 */
	public static Integer spShowCntBox(Connection conn, String boxType, String boxId) throws SQLException {
		int oprId = nextOprId(conn);
		// Every box type other than 703 uses the electric tables.
		boolean optic = "703".equals(boxType);
		String term = optic ? "RME_OPTIC_TERM" : "RME_ELEC_TERM";
		String conj = optic ? "OPT_CONJUNCTION" : "CBL_CONJUNCTION";
		String pair = optic ? "OPT_PAIR P, OPT_OPTICAL_SECT S WHERE P.OPT_SECT_ID = S.OPT_SECT_ID"
				: "CBL_PAIR P, CBL_CABLE_SECT S WHERE P.CABLE_SECT_ID = S.CBL_SECT_ID";
		String pairCols = optic ? "P.PAIR_ID, S.OPT_SECT_ID, S.OPT_SECT_NO, P.PAIR_NO" : "P.PAIR_ID, S.CBL_SECT_ID, S.CBL_SECT_NO, P.LITTLE_PAIR_NO";
		// The UNION reads each conjunction both ways, so a terminal is matched whether it is
		// RESA_ID or RESB_ID. The replacements alias pairCols to PAIR_ID, SECT_ID, SECT_NO and
		// PAIR_SEQ, and the last one is anchored at the end. For 703 the result is P.PAIR_ID AS
		// PAIR_ID, S.OPT_SECT_ID AS SECT_ID, S.OPT_SECT_NO AS SECT_NO, P.PAIR_NO AS PAIR_SEQ. The
		// LEFT JOIN keeps unconnected terminals with null line columns, and a terminal joined to
		// several pairs gives one row for each.
		String sql = "INSERT INTO PIP_TEMP_CONNECT_BOX (OPR_ID, SHELF_ID, FACE_INVERSE, MODULE_ID, ROW_NUM, COL_NUM, TERM_ID, LINE_ID, LINE_CODE, PAIR_SEQUENCE)"
				+ " SELECT ?, C.SHELF_ID, C.FACE_INVERSE, B.MODULE_ID, B.ROW_NUM, B.COL_NUM, A.TERM_ID, L.SECT_ID, L.SECT_NO, L.PAIR_SEQ"
				+ " FROM " + term + " A JOIN RME_MODULE B ON A.MODULE_ID = B.MODULE_ID JOIN RME_CNCT_SHELF C ON B.SHELF_ID = C.SHELF_ID"
				+ " LEFT JOIN (SELECT CJ.TERM_ID, X.SECT_ID, X.SECT_NO, X.PAIR_SEQ FROM"
				+ " (SELECT RESA_ID AS TERM_ID, RESB_ID AS PAIR_ID FROM " + conj + " WHERE NVL(DELETE_STATE, '0') = '0'"
				+ " UNION SELECT RESB_ID, RESA_ID FROM " + conj + " WHERE NVL(DELETE_STATE, '0') = '0') CJ"
				+ " JOIN (SELECT " + pairCols.replace("P.PAIR_ID", "P.PAIR_ID AS PAIR_ID").replaceFirst("S\\.(\\w+)_ID,", "S.$1_ID AS SECT_ID,")
						.replaceFirst("S\\.(\\w+)_NO,", "S.$1_NO AS SECT_NO,").replaceFirst("P\\.(\\w+)$", "P.$1 AS PAIR_SEQ")
				+ " FROM " + pair + " AND NVL(P.DELETE_STATE, '0') = '0') X ON X.PAIR_ID = CJ.PAIR_ID) L ON L.TERM_ID = A.TERM_ID"
				+ " WHERE C.EQP_ID = ? AND NVL(A.DELETE_STATE, '0') = '0' AND NVL(B.DELETE_STATE, '0') = '0' AND NVL(C.DELETE_STATE, '0') = '0'";
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			// The operation number comes first in the text, in the SELECT list, and the box id
			// follows in WHERE.
			ps.setInt(1, oprId);
			ps.setString(2, boxId);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
		return Integer.valueOf(oprId);
	}

	/**
	 * 对象为管道段 (501) 时写入管道段的内部结构 (CreateTemplate 据此生成模板): 管道段挂在根下, 管群 (502) 挂在管道段下,
	 * 管孔 (503) 挂在所属管群下 (无管群时挂在管道段下), 子孔 (505) 挂在管孔下.
	 */
	private static Integer sectStruct(Connection conn, int oprId, String sectId) throws SQLException {
		// Order matters: section, groups, holes, then sub-holes, so each parent is already in
		// seqOf before its children arrive. Each row is (id, number, parent id, type).
		String[] sql = { "SELECT PIPE_SECT_ID, PIPE_SECT_NO, NULL, '501' FROM PIP_PIPE_SECT WHERE PIPE_SECT_ID = ?",
				"SELECT PIPE_GP_ID, GP_NAME, PIPE_SECT_ID, '502' FROM PIP_PIPE_GROUP WHERE PIPE_SECT_ID = ? AND NVL(DELETE_STATE, '0') = '0' ORDER BY GP_NAME",
				"SELECT PIPEHOLE_ID, PIPEHOLE_NO, NVL(PIPE_GP_ID, PIPE_SECT_ID), '503' FROM PIP_PIPEHOLE WHERE PIPE_SECT_ID = ? AND NVL(DELETE_STATE, '0') = '0' ORDER BY PIPEHOLE_NO",
				"SELECT S.SUB_HOLE_ID, S.SUB_HOLE_NO, S.PIPEHOLE_ID, '505' FROM PIP_SUB_HOLE S JOIN PIP_PIPEHOLE H ON H.PIPEHOLE_ID = S.PIPEHOLE_ID"
						+ " WHERE H.PIPE_SECT_ID = ? AND NVL(S.DELETE_STATE, '0') = '0' ORDER BY S.SUB_HOLE_NO" };
		PreparedStatement ins = conn.prepareStatement("INSERT INTO PIP_TEMP_HOLE (OPR_ID, SEQ, PARENT_SEQ, OBJ_TYPE, OBJ_ID, OBJ_NO)"
				+ " VALUES (?, ?, ?, ?, ?, ?)");
		try {
			// Maps object id to seq. Seq is the map size plus one, so rows get 1, 2, 3… as
			// written: section 1, groups 2 and 3, and a hole in the second group hangs under 3.
			java.util.Map seqOf = new java.util.HashMap();
			for (int i = 0; i < sql.length; i++) {
				PreparedStatement ps = conn.prepareStatement(sql[i]);
				ps.setString(1, sectId);
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					// A parent id not in the map, such as a group excluded by its delete state,
					// falls back to the section.
					Integer parent = i == 0 ? Integer.valueOf(0) : (Integer) seqOf.get(rs.getString(3));
					if (parent == null)
						parent = (Integer) seqOf.get(sectId);
					Integer seq = Integer.valueOf(seqOf.size() + 1);
					seqOf.put(rs.getString(1), seq);
					insert(ins, oprId, seq.intValue(), parent.intValue(), rs.getString(4), rs.getString(1), rs.getString(2));
				}
				ps.close();
			}
		} finally {
			ins.close();
		}
		return Integer.valueOf(oprId);
	}

	private static void insert(PreparedStatement ins, int oprId, int seq, int parentSeq, String type, String id, String no)
			throws SQLException {
		ins.setInt(1, oprId);
		ins.setInt(2, seq);
		ins.setInt(3, parentSeq);
		ins.setString(4, type);
		ins.setString(5, id);
		ins.setString(6, no);
		ins.executeUpdate();
	}

	/** 临时表的操作号 */
	static int nextOprId(Connection conn) throws SQLException {
		// Each call advances SEQ_PIP_TEMP_OPR_ID, so each call gets a new number.
		PreparedStatement ps = conn.prepareStatement("SELECT SEQ_PIP_TEMP_OPR_ID.NEXTVAL FROM DUAL");
		try {
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		} finally {
			ps.close();
		}
	}
}
