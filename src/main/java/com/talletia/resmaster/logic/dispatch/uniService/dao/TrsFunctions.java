/*
 * Implements in Java the database functions and procedures that transmission dispatch SQL calls,
 * each as a static method that works through the caller's Connection and never commits or rolls
 * back. Nearly all of them go through three private helpers: first returns column 1 of the first
 * row or null, joined comma-joins column 1 of all rows or gives null when there are none, and
 * update runs a DML statement. All three bind every argument as a string in order and close the
 * statement in finally. Several methods build on others: for example, getRoomFromPort and
 * getEqpFromPort use getEqpIdFromPort, and spScanSegPortRelation and getTSWavePortID use
 * getPortRoom.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 传输调度 SQL 中用到的数据库函数 SF_GET_ROOM_CHINANAME, SF_GET_PORT_ROOM, GETCHANNELPORT, SF_CUTOVER_DEVICE,
 * GETTSWAVEPORT(NAME/ID), GETTSWAVENEXTSYSTEM, SF_TRS_GETTSWAVESUBRESDAIL, SF_GET_EQP_*, SF_GET_RACK_ID_FROM_PT,
 * SF_GET_ROOM_FROM_PORT/TERM, SF_GET_TRS_NE_MODEL/TYPE, SF_GET_STATION_FROM_ROOM, SF_GET_TERMS_NO_BY_PORT_ID,
 * SF_GET_OPTROADNO_BY_CIRCUIT, SF_GET_TS_SPLIT, SF_GET_TRS_NO_NAME, GETCHAROUTEROOMAZFLAG(HIS), IFINROOMIDSEQ 和过程 SP_SCAN_SEG_PORT_RELATION, CREATETRSBICHANNEL,
 * SP_TRS_GET_CHATRSNE_BY_ROUTE, INSERTTRSBIROUTE, SP_TRS_COPY_CHANNEL_ROUTE, SP_TRS_FIND_MSTP_CORRES_TS, RELAYSAVEDOC (H2 别名, 见 db/schema.sql 的 logic 段).
 */
public class TrsFunctions {

	/** SF_GET_ROOM_CHINANAME(room_id): 机房名称 (电路路由的起止机房) */
	public static String getRoomChinaName(Connection conn, String roomId) throws SQLException {
		// A null room id short-circuits to null without a query; a missing room row also gives
		// null.
		return roomId == null ? null : first(conn, "SELECT CHINA_NAME FROM SPC_ROOM WHERE ROOM_ID = ?", roomId);
	}

	/** SF_GET_PORT_ROOM(port_id): 端口所在设备的机房ID (时隙绑定端口时比较机房) */
	public static String getPortRoom(Connection conn, String portId) throws SQLException {
		return portId == null ? null
				: first(conn, "SELECT E.ROOM_ID FROM RME_PORT P, RME_EQP E WHERE E.EQP_ID = P.SUPER_RES_ID AND P.PORT_ID = ?", portId);
	}

	/** GETCHANNELPORT(channel_id, side): 通道的A端 (side 0) 或Z端 (side 1) 端口ID */
	public static String getChannelPort(Connection conn, String channelId, int side) throws SQLException {
		// side 0 selects A_PORT_ID and any other value selects Z_PORT_ID; the column name is
		// spliced into the SQL, not bound.
		return channelId == null ? null
				: first(conn, "SELECT " + (side == 0 ? "A_PORT_ID" : "Z_PORT_ID") + " FROM TRS_CHANNEL WHERE CHANNEL_ID = ?", channelId);
	}

	/**
	 * SP_SCAN_SEG_PORT_RELATION(port_id, ts_id, OUT msg): 时隙绑定端口后检查端口与复用段的关系 (TransTSDAOImpl.rebindPort)。
	 * 时隙所在复用段的一端网元与端口同机房、且该端尚无端口时, 把端口记为该端端口; 返回说明 (两端都不在端口机房时)。
	 */
	public static String spScanSegPortRelation(Connection conn, String portId, String tsId) throws SQLException {
		// Without the timeslot's parent segment or the port's room there is nothing to match, so
		// the message is empty.
		String segId = first(conn, "SELECT PARENT_ID FROM TRS_TS WHERE TS_ID = ?", tsId);
		String room = getPortRoom(conn, portId);
		if (segId == null || room == null) {
			return "";
		}
		// A is tried before Z, and the first update that changes a row ends the call, so a segment
		// with both ends in the port's room records the port only at A.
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
		// When no free end took the port, the message is still empty if the port already sits at
		// either end of the segment; otherwise the text names the port and the segment. COUNT(*)
		// always yields one row, so rs.next() is not tested.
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
			// The log table is emptied first, so after the call it holds only this export's rows.
			st.executeUpdate("DELETE FROM TRS_BI_LOG");
		} finally {
			st.close();
		}
		// status is bound as the third parameter: any value other than usedcircuit keeps every
		// matching channel, while usedcircuit keeps only channels with a CIRCUIT_ID.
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
		// A timeslot route point resolves to its parent segment through NVL, and any other route
		// id is used directly as a segment id; rows that match no segment drop out of the join.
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
					// The first row fixes the A side: if the segment's A_ID is the channel's A
					// element, its A_TRS_NE_ID is taken, otherwise its Z_TRS_NE_ID.
					aTrs = rs.getString(1) != null && rs.getString(1).equals(aNe) ? rs.getString(3) : rs.getString(4);
					any = true;
				}
				// This is overwritten on every row, so the last segment decides the Z side, by the
				// same rule applied to the channel's Z element.
				zTrs = rs.getString(2) != null && rs.getString(2).equals(zNe) ? rs.getString(4) : rs.getString(3);
			}
			// For example, a first segment giving T1 and a last giving T9 returns "T1%T9"; a side
			// found as null becomes empty, and no rows at all returns null.
			return any ? (aTrs == null ? "" : aTrs) + "%" + (zTrs == null ? "" : zTrs) : null;
		} finally {
			ps.close();
		}
	}

	/**
	 * INSERTTRSBIROUTE: 构建所有的BI中继段 (TransServiceForBatchModify 的第 2 步, 第 3 步 CREATETRSBICHANNEL 再把
	 * 中继路由映射到通道)。重写 TRS_BI_LOG: 在用的复用段, 每条记录为段ID、操作状态、段名称。
	 */
	public static void insertTrsBIRoute(Connection conn) throws SQLException {
		Statement st = conn.createStatement();
		try {
			st.executeUpdate("DELETE FROM TRS_BI_LOG");
			st.executeUpdate("INSERT INTO TRS_BI_LOG (CHANNEL_ID, OPR_STATE, NOTES) SELECT SEG_ID, OPR_STATE_ID, SEG_NAME FROM TRS_SEG"
					+ " WHERE NVL(DELETE_STATE,'0') = '0'");
		} finally {
			st.close();
		}
	}

	/**
	 * SF_CUTOVER_DEVICE(网元ID, 网元端口, 中继段ID, 中继通路ID, 产品端口ID): 按端口割接设备 (TransCircuitDAOOracle.cutOverDeviceByPort)。
	 * 端口上的电路 (A 或 Z 端口为该端口) 改走给定的中继通路 (未给时取该中继段上第一条空闲通路), 给了产品端口时该端 (及电路路由中的该端口) 改接产品端口;
	 * 新通路、新端口置占用 (170003), 旧通路、旧端口置空闲 (170001)。返回割接日志, 每条电路一段 "电路编号:旧->新;"。
	 */
	public static String cutoverDevice(Connection conn, String neId, String portId, String segId, String channelId, String newPortId)
			throws SQLException {
		// With no channel given, the lowest-id free (170001) channel routed over a timeslot of
		// segId is chosen; if there is none it stays null and only the port move below can apply.
		if (channelId == null || channelId.length() == 0) {
			channelId = first(conn, "SELECT MIN(C.CHANNEL_ID) FROM TRS_CHANNEL C, TRS_CHANNEL_ROUTE R, TRS_TS T WHERE C.CHANNEL_ID = R.CHANNEL_ID"
					+ " AND R.ROUTE_ID = T.TS_ID AND NVL(R.DELETE_STATE,'0') = '0' AND NVL(C.DELETE_STATE,'0') = '0' AND C.OPR_STATE_ID = 170001"
					+ " AND T.PARENT_ID = ?", segId);
		}
		StringBuilder log = new StringBuilder();
		// The third column records which end of each circuit uses the port (A when A_PORT_ID
		// matches, else Z) and later picks the column to rewrite.
		PreparedStatement ps = conn.prepareStatement("SELECT CIRCUIT_ID, CIRCUIT_NO, CASE WHEN A_PORT_ID = ? THEN 'A' ELSE 'Z' END FROM TRS_CIRCUIT"
				+ " WHERE NVL(DELETE_STATE,'0') = '0' AND (A_PORT_ID = ? OR Z_PORT_ID = ?) ORDER BY CIRCUIT_ID");
		try {
			ps.setString(1, portId);
			ps.setString(2, portId);
			ps.setString(3, portId);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String cirId = rs.getString(1);
				log.append(rs.getString(2)).append(':');
				if (channelId != null && channelId.length() > 0) {
					// The circuit's current channel is its lowest route id that is a channel; the
					// route row is repointed, and the old and new channels swap state and
					// CIRCUIT_ID.
					String oldChannel = first(conn, "SELECT MIN(ROUTE_ID) FROM TRS_CIRCUIT_ROUTE WHERE CIRCUIT_ID = ? AND NVL(DELETE_STATE,'0') = '0'"
							+ " AND ROUTE_ID IN (SELECT CHANNEL_ID FROM TRS_CHANNEL)", cirId);
					update(conn, "UPDATE TRS_CIRCUIT_ROUTE SET ROUTE_ID = ? WHERE CIRCUIT_ID = ? AND ROUTE_ID = ?", channelId, cirId, oldChannel);
					update(conn, "UPDATE TRS_CHANNEL SET OPR_STATE_ID = 170001, CIRCUIT_ID = NULL WHERE CHANNEL_ID = ?", oldChannel);
					update(conn, "UPDATE TRS_CHANNEL SET OPR_STATE_ID = 170003, CIRCUIT_ID = ? WHERE CHANNEL_ID = ?", cirId, channelId);
					log.append(oldChannel).append("->").append(channelId).append(',');
				}
				if (newPortId != null && newPortId.length() > 0) {
					// Both the circuit's end column and any route row naming the old port move to
					// newPortId, and then the two ports swap states.
					update(conn, "UPDATE TRS_CIRCUIT SET " + rs.getString(3) + "_PORT_ID = ? WHERE CIRCUIT_ID = ?", newPortId, cirId);
					update(conn, "UPDATE TRS_CIRCUIT_ROUTE SET ROUTE_ID = ? WHERE CIRCUIT_ID = ? AND ROUTE_ID = ?", newPortId, cirId, portId);
					update(conn, "UPDATE RME_PORT SET OPR_STATE_ID = 170001 WHERE PORT_ID = ?", portId);
					update(conn, "UPDATE RME_PORT SET OPR_STATE_ID = 170003 WHERE PORT_ID = ?", newPortId);
					log.append(portId).append("->").append(newPortId);
				}
				// Each circuit adds one entry, e.g. "C01:CH1->CH2,P1->P2;". The entry holds only
				// the circuit number when neither a channel nor a new port applies.
				log.append(';');
			}
		} finally {
			ps.close();
		}
		// An empty log means no live circuit ended on the port; neId appears only in this message.
		return log.length() > 0 ? log.toString() : "no circuit on port " + portId + " of NE " + neId;
	}

	/**
	 * SP_TRS_COPY_CHANNEL_ROUTE(route_id, mode, OUT routes): 按通道路由推荐可用资源 (ResmasterClientBuiz.getFreeResFromChaRoute)。
	 * route_id 为通道ID (取其路由) 或以 "%" 相连的路由点; 每个时隙路由点换成同一复用段、同速率的空闲时隙 (170001, 按编号),
	 * 其它路由点照抄。推荐 mode 条路由, 每个路由点后接 "%"、路由之间以 "#" 相连, 写入 TEMP_BANDIA 并作为输出参数返回。
	 */
	public static String spTrsCopyChannelRoute(Connection conn, String routeId, String mode) throws SQLException {
		List<String> points = new ArrayList<String>();
		// routeId is first tried as a channel id, and its live route points in serial order become
		// the template.
		PreparedStatement ps = conn.prepareStatement("SELECT ROUTE_ID FROM TRS_CHANNEL_ROUTE WHERE CHANNEL_ID = ? AND NVL(DELETE_STATE,'0') = '0' ORDER BY SERIAL_NO");
		try {
			ps.setString(1, routeId);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				points.add(rs.getString(1));
			}
		} finally {
			ps.close();
		}
		// With no route rows, routeId is read as a %-separated point list instead, e.g. "T1%P9"
		// gives [T1, P9].
		if (points.isEmpty()) {
			points.addAll(Arrays.asList(routeId.split("%")));
		}
		// mode is the number of routes to build; a non-numeric value throws NumberFormatException
		// before any candidate lookup.
		int num = Integer.parseInt(mode);
		List<List<String>> free = new ArrayList<List<String>>();
		for (String point : points) {
			List<String> ids = new ArrayList<String>();
			// Candidates are the other free timeslots on the same segment with equal bandwidth
			// (null counted as 0), ordered by timeslot number.
			ps = conn.prepareStatement("SELECT F.TS_ID FROM TRS_TS T, TRS_TS F WHERE T.TS_ID = ? AND F.PARENT_ID = T.PARENT_ID AND NVL(F.BAND_WIDTH,0) = NVL(T.BAND_WIDTH,0)"
					+ " AND F.TS_ID <> T.TS_ID AND F.OPR_STATE_ID = 170001 AND NVL(F.DELETE_STATE,'0') = '0' ORDER BY F.TS_NO, F.TS_ID");
			try {
				ps.setString(1, point);
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					ids.add(rs.getString(1));
				}
				// null marks a point that is not a timeslot, so it is copied unchanged; a timeslot
				// with no candidates keeps an empty list.
				if (ids.isEmpty() && first(conn, "SELECT TS_ID FROM TRS_TS WHERE TS_ID = ?", point) == null) {
					ids = null;
				}
			} finally {
				ps.close();
			}
			free.add(ids);
		}
		StringBuilder routes = new StringBuilder();
		// Route k uses the k-th candidate of every timeslot point. For example, with points [T1,
		// P9], candidates [T5, T7] for T1 and mode 3, the result is "T5%P9%#T7%P9%", and route 2
		// ends the loop.
		for (int k = 0; k < num; k++) {
			StringBuilder route = new StringBuilder();
			for (int i = 0; i < points.size(); i++) {
				List<String> ids = free.get(i);
				// A timeslot without a k-th candidate drops this route and all later ones, so an
				// empty candidate list gives an empty result.
				if (ids != null && ids.size() <= k) {
					route = null;
					break;
				}
				route.append(ids == null ? points.get(i) : ids.get(k)).append('%');
			}
			if (route == null) {
				break;
			}
			routes.append(k == 0 ? "" : "#").append(route);
		}
		// The result is also inserted into TEMP_BANDIA, even when it is empty.
		update(conn, "INSERT INTO TEMP_BANDIA (CONTENT) VALUES (?)", routes.toString());
		return routes.toString();
	}

	/**
	 * SP_TRS_FIND_MSTP_CORRES_TS(sys_id, parent_id, ts_id, OUT ts_ids): 保护环 (PROTECT_MODE 10010402) 上时隙的对应保护时隙
	 * (ChannelOperateDAOOracle.setBatchChannelRoute): 该系统其它复用段 (两端网元都在系统内, 不是时隙所在的段) 上同编号的
	 * 在用时隙, 以 "," 相连; 没有时为 null。
	 */
	public static String spTrsFindMstpCorresTs(Connection conn, String sysId, String parentId, String tsId) throws SQLException {
		// The bind order follows the placeholders: parentId as the excluded segment, tsId for the
		// timeslot number, then sysId for each segment end.
		return joined(conn, "SELECT T.TS_ID FROM TRS_TS T, TRS_SEG S WHERE T.PARENT_ID = S.SEG_ID AND S.SEG_ID <> ? AND NVL(T.DELETE_STATE,'0') = '0'"
				+ " AND NVL(S.DELETE_STATE,'0') = '0' AND T.TS_NO = (SELECT TS_NO FROM TRS_TS WHERE TS_ID = ?)"
				+ " AND S.A_ID IN (SELECT NE_ID FROM TRS_SYSNE WHERE SYS_ID = ? AND NVL(DELETE_STATE,'0') = '0')"
				+ " AND S.Z_ID IN (SELECT NE_ID FROM TRS_SYSNE WHERE SYS_ID = ? AND NVL(DELETE_STATE,'0') = '0') ORDER BY T.TS_ID",
				parentId, tsId, sysId, sysId);
	}

	/**
	 * GETCHAROUTEROOMAZFLAG(channel_id, serial_no, a_room_id, z_room_id): 通道在该序号的路由点是否从 z_room_id 一侧进入
	 * (1) 或否 (0) (TsOperateDAOOracle 站点割接: 反向经过旧复用段的通道, 其新路由行倒序)。从通道 A 端网元的机房出发,
	 * 按序号依次经过各时隙/波道所在复用段 (进入机房为段的一端时走到另一端), 看到达该路由点时所在的机房。
	 */
	public static int getChaRouteRoomAZFlag(Connection conn, String channelId, int serialNo, String aRoomId, String zRoomId) throws SQLException {
		return chaRouteRoomAZFlag(conn, "TRS_CHANNEL", "TRS_CHANNEL_ROUTE", channelId, serialNo, zRoomId);
	}

	/** GETCHAROUTEROOMAZFLAGHIS: 同 GETCHAROUTEROOMAZFLAG, 读通道与通道路由的历史表 */
	public static int getChaRouteRoomAZFlagHis(Connection conn, String channelId, int serialNo, String aRoomId, String zRoomId) throws SQLException {
		return chaRouteRoomAZFlag(conn, "TRS_CHANNEL_HIS", "TRS_CHANNEL_ROUTE_HIS", channelId, serialNo, zRoomId);
	}

	/**
	 * A shared walk over either the current or the history tables, whose names are spliced into
	 * the SQL; room starts as the room of the channel's A element.
	 */
	private static int chaRouteRoomAZFlag(Connection conn, String channel, String route, String channelId, int serialNo, String zRoomId)
			throws SQLException {
		String room = first(conn, "SELECT N.ROOM_ID FROM " + channel + " C, TRS_NE N WHERE N.NE_ID = C.A_ID AND C.CHANNEL_ID = ?", channelId);
		PreparedStatement ps = conn.prepareStatement("SELECT R.SERIAL_NO, NA.ROOM_ID, NZ.ROOM_ID FROM " + route + " R, TRS_SEG S, TRS_NE NA, TRS_NE NZ"
				+ " WHERE R.CHANNEL_ID = ? AND NVL(R.DELETE_STATE,'0') = '0' AND R.SERIAL_NO <= ? AND NA.NE_ID = S.A_ID AND NZ.NE_ID = S.Z_ID"
				+ " AND S.SEG_ID = (SELECT PARENT_ID FROM TRS_TS WHERE TS_ID = R.ROUTE_ID UNION SELECT PARENT_ID FROM TRS_DWDMWAVE WHERE WAVE_ID = R.ROUTE_ID)"
				+ " ORDER BY R.SERIAL_NO");
		try {
			ps.setString(1, channelId);
			ps.setInt(2, serialNo);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// On reaching serialNo the current room is compared with zRoomId; earlier rows
				// only advance the walk.
				if (rs.getInt(1) == serialNo) {
					return zRoomId != null && zRoomId.equals(room) ? 1 : 0;
				}
				// Crossing a segment moves to its Z room if its A room is the current room,
				// otherwise to its A room. For example, starting in R1, segment R1-R2 gives R2,
				// and then R3-R2 gives R3.
				room = rs.getString(2) != null && rs.getString(2).equals(room) ? rs.getString(3) : rs.getString(2);
			}
			// If serialNo is never reached among the joined rows (no such point, or the point is
			// not a timeslot or wave), the result is 0.
			return 0;
		} finally {
			ps.close();
		}
	}

	/**
	 * RELAYSAVEDOC(circuit_id, state): 中继电路及其路由中的通道置位 (TransCircuitDAOOracle.setOprStateUniversal 中电路、光路以外的
	 * 资源类型, RelayCircuitStateSetImpl)。state 170003 为占用 (归档), 0 为释放 (置空闲 170001), 1 为回退修改 (恢复占用 170003),
	 * 其它值照写。
	 */
	public static void relaySaveDoc(Connection conn, String circuitId, int state) throws SQLException {
		// 0 maps to 170001 and 1 to 170003; any other value is written as given, e.g. 170003 stays
		// 170003.
		String oprState = String.valueOf(state == 0 ? 170001 : state == 1 ? 170003 : state);
		update(conn, "UPDATE TRS_CIRCUIT SET OPR_STATE_ID = ? WHERE CIRCUIT_ID = ?", oprState, circuitId);
		// Channels are reached through the circuit's live route rows; route ids that are not
		// channels match nothing.
		update(conn, "UPDATE TRS_CHANNEL SET OPR_STATE_ID = ? WHERE CHANNEL_ID IN (SELECT ROUTE_ID FROM TRS_CIRCUIT_ROUTE WHERE CIRCUIT_ID = ?"
				+ " AND NVL(DELETE_STATE,'0') = '0')", oprState, circuitId);
	}

	/** GETTSWAVEPORT / GETTSWAVEPORTNAME(ts_or_wave_id, side): 时隙或波道在 A 端 (0) 或 Z 端 (1) 绑定的端口名称 */
	public static String getTSWavePort(Connection conn, String id, int side) throws SQLException {
		// The bound port id is looked up first; the name falls back to the port number when
		// PORT_NAME is null.
		String portId = getTSWavePortID(conn, id, side);
		return portId == null ? null : first(conn, "SELECT NVL(PORT_NAME, PORT_NO) FROM RME_PORT WHERE PORT_ID = ?", portId);
	}

	/**
	 * GETTSWAVEPORTID(ts_or_wave_id, side): 时隙或波道绑定的端口 (RME_RES_UNION a_res_id 为时隙/波道) 中, 与所在复用段
	 * A 端 (0) 或 Z 端 (1) 网元同机房的端口ID。
	 */
	public static String getTSWavePortID(Connection conn, String id, int side) throws SQLException {
		// side 0 reads the room of the segment's A element and any other value the Z element's;
		// the id is bound twice because it may be a timeslot or a wave.
		String room = first(conn, "SELECT N.ROOM_ID FROM TRS_SEG S, TRS_NE N WHERE N.NE_ID = " + (side == 0 ? "S.A_ID" : "S.Z_ID")
				+ " AND S.SEG_ID = (SELECT PARENT_ID FROM TRS_TS WHERE TS_ID = ? UNION SELECT PARENT_ID FROM TRS_DWDMWAVE WHERE WAVE_ID = ?)", id, id);
		PreparedStatement ps = conn.prepareStatement("SELECT Z_RES_ID FROM RME_RES_UNION WHERE A_RES_ID = ? AND NVL(DELETE_STATE,'0') = '0' ORDER BY Z_RES_ID");
		try {
			ps.setString(1, id);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// Bound resources are tried in id order, each costing one getPortRoom query, and
				// the first one in the segment-end room is returned; with no room found, every
				// candidate fails.
				if (room != null && room.equals(getPortRoom(conn, rs.getString(1)))) {
					return rs.getString(1);
				}
			}
			return null;
		} finally {
			ps.close();
		}
	}

	/**
	 * GETTSWAVENEXTSYSTEM(ts_or_wave_id, side): 时隙或波道所在复用段 A 端 (0) 或 Z 端 (1) 网元还接入的其它传输系统
	 * (该端网元所在、另一端网元不在的系统) 名称, 以 "," 相连。
	 */
	public static String getTSWaveNextSystem(Connection conn, String id, int side) throws SQLException {
		// Lists systems that contain the chosen end's element but not the opposite end's; the
		// result is null when there are none.
		return joined(conn, "SELECT Y.SYS_NAME FROM TRS_SYSNE SN, TRS_SYS Y, TRS_SEG S WHERE Y.SYS_ID = SN.SYS_ID AND NVL(SN.DELETE_STATE,'0') = '0'"
				+ " AND S.SEG_ID = (SELECT PARENT_ID FROM TRS_TS WHERE TS_ID = ? UNION SELECT PARENT_ID FROM TRS_DWDMWAVE WHERE WAVE_ID = ?)"
				+ " AND SN.NE_ID = " + (side == 0 ? "S.A_ID" : "S.Z_ID") + " AND SN.SYS_ID NOT IN (SELECT O.SYS_ID FROM TRS_SYSNE O WHERE O.NE_ID = "
				+ (side == 0 ? "S.Z_ID" : "S.A_ID") + " AND NVL(O.DELETE_STATE,'0') = '0') ORDER BY Y.SYS_NAME", id, id);
	}

	/** SF_TRS_GETTSWAVESUBRESDAIL(ts_or_wave_id): 时隙或波道下的子时隙编号, 以 "," 相连 */
	public static String getTSWaveSubResDail(Connection conn, String id) throws SQLException {
		// Both direct sub-timeslots (UPPER_TS_ID) and timeslots whose parent is the id match, so a
		// segment or wave id lists its timeslots too.
		return joined(conn, "SELECT TS_NO FROM TRS_TS WHERE (UPPER_TS_ID = ? OR PARENT_ID = ?) AND NVL(DELETE_STATE,'0') = '0' ORDER BY TS_NO", id, id);
	}

	/** SF_GET_EQP_ID_FROM_PORT(port_or_term_id): 端口或端子所在设备ID */
	public static String getEqpIdFromPort(Connection conn, String id) throws SQLException {
		// The same id is tried as a port, an electrical terminal and an optical terminal; if
		// several rows come back, only the first is used.
		return first(conn, "SELECT SUPER_RES_ID FROM RME_PORT WHERE PORT_ID = ? UNION SELECT EQP_ID FROM RME_ELEC_TERM WHERE TERM_ID = ?"
				+ " UNION SELECT EQP_ID FROM RME_OPTIC_TERM WHERE TERM_ID = ?", id, id, id);
	}

	/** SF_GET_EQP_FROM_PORT(port_or_term_id): 端口或端子所在设备编号 */
	public static String getEqpFromPort(Connection conn, String id) throws SQLException {
		return first(conn, "SELECT EQP_NO FROM RME_EQP WHERE EQP_ID = ?", getEqpIdFromPort(conn, id));
	}

	/** SF_GET_RACK_ID_FROM_PT(port_or_term_id): 端口或端子所在机架ID (端口所在板卡的机架, 否则设备的机架) */
	public static String getRackIdFromPt(Connection conn, String id) throws SQLException {
		String rack = first(conn, "SELECT C.RACK_ID FROM RME_PORT P, RME_CARD C WHERE C.CARD_ID = P.CARD_ID AND P.PORT_ID = ?", id);
		// The card's rack wins; when there is no card row, e.g. for a terminal, the equipment's
		// rack is used.
		return rack != null ? rack : first(conn, "SELECT RACK_ID FROM RME_EQP WHERE EQP_ID = ?", getEqpIdFromPort(conn, id));
	}

	/** SF_GET_ROOM_FROM_PORT / SF_GET_ROOM_FROM_TERM(port_or_term_id): 端口或端子所在设备的机房ID */
	public static String getRoomFromPort(Connection conn, String id) throws SQLException {
		return first(conn, "SELECT ROOM_ID FROM RME_EQP WHERE EQP_ID = ?", getEqpIdFromPort(conn, id));
	}

	/** SF_GET_EQP_MODEL / SF_GET_TRS_NE_MODEL(eqp_id): 设备型号名称 */
	public static String getEqpModel(Connection conn, String eqpId) throws SQLException {
		return first(conn, "SELECT M.EQP_MODEL FROM RME_EQP E, RME_EQP_MODEL M WHERE M.EQP_MODEL_ID = E.EQP_MODEL_ID AND E.EQP_ID = ?", eqpId);
	}

	/** SF_GET_EQP_TYPE / SF_GET_TRS_NE_TYPE(eqp_or_trs_ne_id): 设备类型名称, 传送网元为其网元类型 */
	public static String getEqpType(Connection conn, String id) throws SQLException {
		String type = first(conn, "SELECT T.EQP_TYPE FROM RME_EQP E, RME_EQP_TYPE T WHERE T.EQP_TYPE_ID = E.EQP_TYPE_ID AND E.EQP_ID = ?", id);
		// Equipment type comes first; an id with no equipment type row is looked up as a transport
		// network element.
		return type != null ? type : first(conn, "SELECT NE_TYPE FROM TRS_TRS_NE WHERE TRS_NE_ID = ?", id);
	}

	/** SF_GET_STATION_FROM_ROOM(room_id): 机房所在局站名称 */
	public static String getStationFromRoom(Connection conn, String roomId) throws SQLException {
		return first(conn, "SELECT S.CHINA_NAME FROM SPC_ROOM R, SPC_STATION S WHERE S.STATION_ID = R.STATION_ID AND R.ROOM_ID = ?", roomId);
	}

	/**
	 * IFINROOMIDSEQ(room_idseq, sys_idseq, ids) (RouteAnalyseDAOOracle, 路由分析的排除列表): 1 当 ids (24 位编号相连) 中有一个在链路所经的
	 * 机房串或系统串中, 否则 0 (可用)。
	 */
	public static int ifInRoomIdSeq(String roomIdSeq, String sysIdSeq, String ids) {
		// ids is read in fixed 24-character chunks and a shorter tail is ignored: 50 characters
		// test chunks 0-23 and 24-47. A null ids gives 0.
		for (int k = 0; ids != null && k + 24 <= ids.length(); k += 24) {
			String id = ids.substring(k, k + 24);
			if ((roomIdSeq != null && roomIdSeq.contains(id)) || (sysIdSeq != null && sysIdSeq.contains(id)))
				return 1;
		}
		return 0;
	}

	/**
	 * SF_GET_TERMS_NO_BY_PORT_ID(port_id, side): 与端口跳接的端子编号, 以 "," 相连; side 1 为端口作跳线 A 端时的 Z 端端子,
	 * 2 为端口作跳线 Z 端时的 A 端端子 (RME_ELEC_LINE / RME_OPTIC_LINE)。
	 */
	public static String getTermsNoByPortId(Connection conn, String portId, int side) throws SQLException {
		// side 1 matches the port as A_ID and returns Z_NO; any other side value matches Z_ID and
		// returns A_NO.
		String[] ends = side == 1 ? new String[] {"A", "Z"} : new String[] {"Z", "A"};
		String sel = "SELECT " + ends[1] + "_NO FROM %s WHERE " + ends[0] + "_ID = ? AND NVL(DELETE_STATE,'0') = '0'";
		// The template is filled once per line table, with the port id bound once per branch;
		// UNION removes duplicate numbers.
		return joined(conn, String.format(sel, "RME_ELEC_LINE") + " UNION " + String.format(sel, "RME_OPTIC_LINE") + " ORDER BY 1", portId, portId);
	}

	/** SF_GET_OPTROADNO_BY_CIRCUIT(circuit_id): 电路经通道、时隙、复用段所走的光路编号, 以 "," 相连 */
	public static String getOptRoadNoByCircuit(Connection conn, String circuitId) throws SQLException {
		// The chain runs from circuit route to channel, then to the channel's timeslot, its
		// segment, the segment route and the optical road, and every link must be live.
		return joined(conn, "SELECT DISTINCT O.OPT_ROAD_NO FROM TRS_CIRCUIT_ROUTE C, TRS_CHANNEL_ROUTE CH, TRS_TS T, TRS_SEG_ROUTE SR, OPT_ROAD O"
				+ " WHERE C.CIRCUIT_ID = ? AND CH.CHANNEL_ID = C.ROUTE_ID AND T.TS_ID = CH.ROUTE_ID AND SR.SEG_ID = T.PARENT_ID"
				+ " AND O.OPT_ROAD_ID = SR.ROUTE_ID AND NVL(C.DELETE_STATE,'0') = '0' AND NVL(CH.DELETE_STATE,'0') = '0'"
				+ " AND NVL(SR.DELETE_STATE,'0') = '0' AND NVL(O.DELETE_STATE,'0') = '0' ORDER BY 1", circuitId);
	}

	/** SF_GET_TS_SPLIT(ts_id, flag): 时隙的拆分标志 (路由名称后缀), 已拆分出子时隙时为 "(拆分)", 否则为空 */
	public static String getTsSplit(Connection conn, String tsId, int flag) throws SQLException {
		// Yields the marker when any live timeslot has this one as UPPER_TS_ID, and null
		// otherwise.
		return first(conn, "SELECT '(拆分)' FROM TRS_TS WHERE UPPER_TS_ID = ? AND NVL(DELETE_STATE,'0') = '0' FETCH FIRST 1 ROWS ONLY", tsId);
	}

	/**
	 * SF_GET_TRS_NO_NAME(kind, a_ne_id, z_ne_id, band_width, suffix): 新建复用段的编号 (kind seg_no: 两端网元编号) 或名称
	 * (seg_name: 两端网元名称), 以 "-" 相连再接后缀 (TsOperateDAOOracle.createNewSeg)。
	 */
	public static String getTrsNoName(Connection conn, String kind, String aNeId, String zNeId, String bandWidth, String suffix) throws SQLException {
		// kind seg_no (any case) picks NE_NO and every other kind picks NE_NAME. For example, N1,
		// N2 and suffix "/2" give "N1-N2/2"; a missing element leaves its side empty.
		String col = "seg_no".equalsIgnoreCase(kind) ? "NE_NO" : "NE_NAME";
		String a = first(conn, "SELECT " + col + " FROM TRS_NE WHERE NE_ID = ?", aNeId);
		String z = first(conn, "SELECT " + col + " FROM TRS_NE WHERE NE_ID = ?", zNeId);
		return (a == null ? "" : a) + "-" + (z == null ? "" : z) + (suffix == null ? "" : suffix);
	}

	/**
	 * Returns null rather than an empty string when the query yields no rows.
	 */
	private static String joined(Connection conn, String sql, String... args) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < args.length; i++) {
				ps.setString(i + 1, args[i]);
			}
			ResultSet rs = ps.executeQuery();
			StringBuilder b = new StringBuilder();
			while (rs.next()) {
				b.append(b.length() == 0 ? "" : ",").append(rs.getString(1));
			}
			return b.length() == 0 ? null : b.toString();
		} finally {
			ps.close();
		}
	}

	/**
	 * The affected-row count is discarded, so callers cannot tell whether any row matched.
	 */
	private static void update(Connection conn, String sql, String... args) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < args.length; i++) {
				ps.setString(i + 1, args[i]);
			}
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/**
	 * Only column 1 of the first row is read; later rows are ignored, and no row gives null.
	 */
	private static String first(Connection conn, String sql, String... args) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < args.length; i++) {
				ps.setString(i + 1, args[i]);
			}
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			ps.close();
		}
	}
}
