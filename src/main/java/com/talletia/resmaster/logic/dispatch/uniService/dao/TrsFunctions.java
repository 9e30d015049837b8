package com.talletia.resmaster.logic.dispatch.uniService.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 传输调度 SQL 中用到的数据库函数 SF_GET_ROOM_CHINANAME, SF_GET_PORT_ROOM, GETCHANNELPORT
 * 和过程 SP_SCAN_SEG_PORT_RELATION, CREATETRSBICHANNEL, SP_TRS_GET_CHATRSNE_BY_ROUTE
 * (H2 别名, 见 db/schema.sql 的 part 11 段).
 */
public class TrsFunctions {

	/** SF_GET_ROOM_CHINANAME(room_id): 机房名称 (电路路由的起止机房) */
	public static String getRoomChinaName(Connection conn, String roomId) throws SQLException {
		return roomId == null ? null : first(conn, "SELECT CHINA_NAME FROM SPC_ROOM WHERE ROOM_ID = ?", roomId);
	}

	/** SF_GET_PORT_ROOM(port_id): 端口所在设备的机房ID (时隙绑定端口时比较机房) */
	public static String getPortRoom(Connection conn, String portId) throws SQLException {
		return portId == null ? null
				: first(conn, "SELECT E.ROOM_ID FROM RME_PORT P, RME_EQP E WHERE E.EQP_ID = P.EQP_ID AND P.PORT_ID = ?", portId);
	}

	/** GETCHANNELPORT(channel_id, side): 通道的A端 (side 0) 或Z端 (side 1) 端口ID */
	public static String getChannelPort(Connection conn, String channelId, int side) throws SQLException {
		return channelId == null ? null
				: first(conn, "SELECT " + (side == 0 ? "A_PORT_ID" : "Z_PORT_ID") + " FROM TRS_CHANNEL WHERE CHANNEL_ID = ?", channelId);
	}

	/**
	 * SP_SCAN_SEG_PORT_RELATION(port_id, ts_id, OUT msg): 时隙绑定端口后检查端口与复用段的关系 (TransTSDAOImpl.rebindPort)。
	 * 时隙所在复用段的一端网元与端口同机房、且该端尚无端口时, 把端口记为该端端口; 返回说明 (两端都不在端口机房时)。
	 */
	public static String spScanSegPortRelation(Connection conn, String portId, String tsId) throws SQLException {
		String segId = first(conn, "SELECT PARENT_ID FROM TRS_TS WHERE TS_ID = ?", tsId);
		String room = getPortRoom(conn, portId);
		if (segId == null || room == null) {
			return "";
		}
		for (String end : new String[] {"A", "Z"}) {
			PreparedStatement ps = conn.prepareStatement("UPDATE TRS_SEG SET " + end + "_PORT_ID = ? WHERE SEG_ID = ? AND " + end
					+ "_PORT_ID IS NULL AND " + end + "_ID IN (SELECT NE_ID FROM TRS_NE WHERE ROOM_ID = ?)");
			try {
				ps.setString(1, portId);
				ps.setString(2, segId);
				ps.setString(3, room);
				if (ps.executeUpdate() > 0) {
					return "";
				}
			} finally {
				ps.close();
			}
		}
		PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM TRS_SEG WHERE SEG_ID = ? AND (A_PORT_ID = ? OR Z_PORT_ID = ?)");
		try {
			ps.setString(1, segId);
			ps.setString(2, portId);
			ps.setString(3, portId);
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1) > 0 ? "" : "port " + portId + " is not at a free end of segment " + segId;
		} finally {
			ps.close();
		}
	}

	/**
	 * CREATETRSBICHANNEL(region_id, channel_type, status): 计费接口 (BI) 的通道导出 (TransCircuitDAOOracle.InsertTrsBIChannel)。
	 * 重写 TRS_BI_LOG: 该区域 (通道 A 端机房所在区域) 该类型的在用通道, status 为 usedcircuit 时只取承载电路的通道;
	 * 每条记录为通道ID、操作状态、通道名称。
	 */
	public static void createTrsBIChannel(Connection conn, String regionId, String channelType, String status) throws SQLException {
		Statement st = conn.createStatement();
		try {
			st.executeUpdate("DELETE FROM TRS_BI_LOG");
		} finally {
			st.close();
		}
		PreparedStatement ps = conn.prepareStatement("INSERT INTO TRS_BI_LOG (CHANNEL_ID, OPR_STATE, NOTES) SELECT C.CHANNEL_ID, C.OPR_STATE_ID, C.CHANNEL_NAME"
				+ " FROM TRS_CHANNEL C WHERE NVL(C.DELETE_STATE,'0') = '0' AND C.CHANNEL_TYPE = ?"
				+ " AND C.A_ID IN (SELECT N.NE_ID FROM TRS_NE N, SPC_ROOM R WHERE N.ROOM_ID = R.ROOM_ID AND R.REGION_ID = ?)"
				+ " AND (? <> 'usedcircuit' OR C.CIRCUIT_ID IS NOT NULL)");
		try {
			ps.setString(1, channelType);
			ps.setString(2, regionId);
			ps.setString(3, status);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/**
	 * SP_TRS_GET_CHATRSNE_BY_ROUTE(channel_id, OUT ne_pair): 通道两端的传送网元 (TransChannelDAOImpl.getTerminateTrsNEByRoute)。
	 * 按通道路由的顺序取首、末两个复用段 (路由点为时隙时取其所在复用段), 首段在通道 A 端网元一侧的传送网元与末段在
	 * Z 端网元一侧的传送网元, 以 "%" 相连; 通道不存在或路由中无复用段时为 null。
	 */
	public static String spTrsGetChaTrsNeByRoute(Connection conn, String channelId) throws SQLException {
		String aNe = first(conn, "SELECT A_ID FROM TRS_CHANNEL WHERE CHANNEL_ID = ?", channelId);
		String zNe = first(conn, "SELECT Z_ID FROM TRS_CHANNEL WHERE CHANNEL_ID = ?", channelId);
		PreparedStatement ps = conn.prepareStatement("SELECT S.A_ID, S.Z_ID, S.A_TRS_NE_ID, S.Z_TRS_NE_ID FROM TRS_CHANNEL_ROUTE R, TRS_SEG S"
				+ " WHERE R.CHANNEL_ID = ? AND NVL(R.DELETE_STATE,'0') = '0'"
				+ " AND S.SEG_ID = NVL((SELECT T.PARENT_ID FROM TRS_TS T WHERE T.TS_ID = R.ROUTE_ID), R.ROUTE_ID) ORDER BY R.SERIAL_NO");
		try {
			ps.setString(1, channelId);
			ResultSet rs = ps.executeQuery();
			String aTrs = null, zTrs = null;
			boolean any = false;
			while (rs.next()) {
				if (!any) {
					aTrs = rs.getString(1) != null && rs.getString(1).equals(aNe) ? rs.getString(3) : rs.getString(4);
					any = true;
				}
				zTrs = rs.getString(2) != null && rs.getString(2).equals(zNe) ? rs.getString(4) : rs.getString(3);
			}
			return any ? (aTrs == null ? "" : aTrs) + "%" + (zTrs == null ? "" : zTrs) : null;
		} finally {
			ps.close();
		}
	}

	private static String first(Connection conn, String sql, String arg) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			ps.setString(1, arg);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			ps.close();
		}
	}
}
