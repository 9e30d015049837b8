/*
 * Static procedures for topology layers and nodes, all running on the caller's connection; every
 * statement goes through the helpers first and update. New ids come from sequences, padded with
 * zeros to 24 characters by LPAD. Deletion only sets DELETE_STATE to '1'. Created and copied rows
 * get '0' so that the lookups filtering on it find them.
 */
package com.talletia.resmaster.pub.topo.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 拓扑图的存储过程（H2 别名，db/schema.sql 注册）；OUT 参数作为返回值。
 */
public class TopoProcedures {

	/**
	 * sp_create_topo(图元名称, 图层名称, x, y, 大小) 保存图元及其所在图层：图层（按名称）不存在时新建，
	 * 在图层中新增一个节点，返回节点ID；失败返回 ERR。
	 */
	public static String spCreateTopo(Connection conn, String shapeName, String layerName, int x, int y, int size) {
		try {
			// A layer is reused by exact name among live layers; if two live layers share a name,
			// whichever the query returns first is used.
			String layerId = first(conn, "SELECT MAPLAYER_ID FROM PUB_TOPO_MAPLAYER WHERE MAPLAYER_NAME = ? AND DELETE_STATE = '0'", layerName);
			if (layerId == null) {
				// A new layer is its own root: ROOTID gets the same id as MAPLAYER_ID.
				layerId = first(conn, "SELECT LPAD(SEQ_PUB_TOPO_MAP_ID.NEXTVAL, 24, '0') FROM DUAL", null);
				update(conn, "INSERT INTO PUB_TOPO_MAPLAYER (MAPLAYER_ID, MAPLAYER_NAME, ROOTID, DELETE_STATE) VALUES (?, ?, ?, '0')",
						new Object[] { layerId, layerName, layerId });
			}
			String nodeId = first(conn, "SELECT LPAD(SEQ_PUB_TOPO_NODE_ID.NEXTVAL, 24, '0') FROM DUAL", null);
			update(conn, "INSERT INTO PUB_TOPO_NODE (NODE_ID, NODE_NAME, MAPLAYER_ID, NODE_X, NODE_Y, NODE_SIZE, DELETE_STATE)"
					+ " VALUES (?, ?, ?, ?, ?, ?, '0')", new Object[] { nodeId, shapeName, layerId, Integer.valueOf(x), Integer.valueOf(y),
					Integer.valueOf(size) });
			return nodeId;
		} catch (SQLException e) {
			// Every SQL failure becomes ERR, including one after the layer insert; this method
			// does not undo that insert itself.
			return "ERR";
		}
	}

	/**
	 * sp_topo_delete_node(图层ID, 0) 清除图层的所有图形及子图层：图层内的节点、链路置为删除，
	 * 它们的子图层同样清除并置为删除；返回 OK。
	 */
	public static String spTopoDeleteNode(Connection conn, String mapLayerId, int flag) throws SQLException {
		// Child layers are collected from both nodes and links of the layer; UNION drops
		// duplicates, so a child referenced twice is cleared once.
		PreparedStatement ps = conn.prepareStatement("SELECT CHILD_MAPLAYER_ID FROM PUB_TOPO_NODE WHERE MAPLAYER_ID = ? AND CHILD_MAPLAYER_ID IS NOT NULL"
				+ " AND DELETE_STATE = '0' UNION SELECT CHILD_MAPLAYER_ID FROM PUB_TOPO_LINK WHERE MAPLAYER_ID = ? AND CHILD_MAPLAYER_ID IS NOT NULL"
				+ " AND DELETE_STATE = '0'");
		ps.setString(1, mapLayerId);
		ps.setString(2, mapLayerId);
		ResultSet rs = ps.executeQuery();
		while (rs.next()) {
			// Recursion clears the child's own descendants before the child layer itself is marked
			// deleted, so the whole subtree goes depth-first.
			spTopoDeleteNode(conn, rs.getString(1), flag);
			update(conn, "UPDATE PUB_TOPO_MAPLAYER SET DELETE_STATE = '1' WHERE MAPLAYER_ID = ?", new Object[] { rs.getString(1) });
		}
		ps.close();
		// Links and nodes of this layer are marked deleted only after the children, because the
		// child query reads only live rows and would find nothing once they were marked.
		update(conn, "UPDATE PUB_TOPO_LINK SET DELETE_STATE = '1', DELETE_TIME = SYSDATE WHERE MAPLAYER_ID = ?", new Object[] { mapLayerId });
		update(conn, "UPDATE PUB_TOPO_NODE SET DELETE_STATE = '1', DELETE_TIME = SYSDATE WHERE MAPLAYER_ID = ?", new Object[] { mapLayerId });
		return "OK";
	}

	/**
	 * sp_topo_saveas(源图层ID, 目标图层ID) 图层另存为 (PubTopoDaoOracle.saveAs)：源图层的节点、链路复制到目标图层，
	 * 各取新ID，链路两端改为复制出的节点。
	 */
	public static void spTopoSaveas(Connection conn, String sourceMapId, String targetMapId) throws SQLException {
		// Maps each source node id to its new id, so that copied links can point at the copies.
		java.util.Map<String, String> nodes = new java.util.HashMap<String, String>();
		PreparedStatement ps = conn.prepareStatement("SELECT NODE_ID FROM PUB_TOPO_NODE WHERE MAPLAYER_ID = ? AND DELETE_STATE = '0'");
		ps.setString(1, sourceMapId);
		ResultSet rs = ps.executeQuery();
		while (rs.next()) {
			// One sequence value per node; the copy keeps every copied field of the source row and
			// changes only the id, layer and state.
			String nodeId = first(conn, "SELECT LPAD(SEQ_PUB_TOPO_NODE_ID.NEXTVAL, 24, '0') FROM DUAL", null);
			nodes.put(rs.getString(1), nodeId);
			update(conn, "INSERT INTO PUB_TOPO_NODE (NODE_ID, NODE_NAME, MAPLAYER_ID, NODE_TYPE_ID, RES_ID, NODE_X, NODE_Y, NODE_SIZE, CHILD_MAPLAYER_ID,"
					+ " REGION_ID, DELETE_STATE) SELECT ?, NODE_NAME, ?, NODE_TYPE_ID, RES_ID, NODE_X, NODE_Y, NODE_SIZE, CHILD_MAPLAYER_ID, REGION_ID, '0'"
					+ " FROM PUB_TOPO_NODE WHERE NODE_ID = ?", new Object[] { nodeId, targetMapId, rs.getString(1) });
		}
		ps.close();
		// Links are copied only after all nodes, because their ends are looked up in the map; an
		// end whose node was not live in the source layer has no entry and is written as null.
		ps = conn.prepareStatement("SELECT LINK_ID, A_NODE_ID, B_NODE_ID FROM PUB_TOPO_LINK WHERE MAPLAYER_ID = ? AND DELETE_STATE = '0'");
		ps.setString(1, sourceMapId);
		rs = ps.executeQuery();
		while (rs.next()) {
			String linkId = first(conn, "SELECT LPAD(SEQ_PUB_TOPO_LINK_ID.NEXTVAL, 24, '0') FROM DUAL", null);
			update(conn, "INSERT INTO PUB_TOPO_LINK (LINK_ID, MAPLAYER_ID, LINK_NAME, LINK_TYPE_ID, A_NODE_ID, B_NODE_ID, RES_ID, LINK_CURVE_X, LINK_CURVE_Y,"
					+ " CHILD_MAPLAYER_ID, LINK_SHAPE, LINK_DIRECT, POLYLINED, POLYLINEARC, DELETE_STATE) SELECT ?, ?, LINK_NAME, LINK_TYPE_ID, ?, ?, RES_ID,"
					+ " LINK_CURVE_X, LINK_CURVE_Y, CHILD_MAPLAYER_ID, LINK_SHAPE, LINK_DIRECT, POLYLINED, POLYLINEARC, '0' FROM PUB_TOPO_LINK WHERE LINK_ID = ?",
					new Object[] { linkId, targetMapId, nodes.get(rs.getString(2)), nodes.get(rs.getString(3)), rs.getString(1) });
		}
		ps.close();
	}

	/**
	 * Returns the first column of the first row, or null when there is no row; a null param means
	 * the SQL has no marker to bind.
	 */
	private static String first(Connection conn, String sql, String param) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			if (param != null) {
				ps.setString(1, param);
			}
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			ps.close();
		}
	}

	/**
	 * Binds params in order with setObject, so the array length must match the number of markers.
	 */
	private static void update(Connection conn, String sql, Object[] params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
}
