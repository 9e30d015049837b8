/*
 * Reads channel-routing resources from an Oracle schema: ports on a network element, the parent of
 * a time slot, free time slots and wavelengths between two network elements, the endpoints of a
 * segment, split sub-slots, and whether slots are in use. Each method gets its own connection from
 * the inherited getConnection, runs one or more prepared statements, and releases everything
 * through cleanUp in a finally block, so no connection or statement is shared between calls. IDs
 * go in as bind parameters, while integer filters such as band width, rates and fixed state codes
 * are concatenated into the SQL text. Rows become TransChannelPortRoute, TransChannelTSRoute,
 * TransObject or plain ID strings. Every collection lookup except getNeIDbySegID returns null
 * rather than an empty collection when nothing matches, so callers must null-check. getTSData
 * reads a configuration row first, then searches segments and falls back to channels found through
 * CirQueryDAO.
 */
package com.talletia.resmaster.logic.dispatch.channel.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.exceptions.TransDBException;
import com.talletia.resmaster.logic.common.model.TransObject;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.dispatch.channel.model.TransChannelPortRoute;
import com.talletia.resmaster.logic.dispatch.channel.model.TransChannelTSRoute;
import com.talletia.resmaster.logic.querystat.dao.CirQueryDAO;
import com.talletia.resmaster.logic.querystat.dao.CirQueryDAOFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Oracle implementation of TransChannelRouteDAO; the only instance fields are the two message
 * prefixes, and they are never changed after construction.
 */
public class TransChannelRouteDAOOracle extends AbstractDAOImpl implements
		TransChannelRouteDAO {
	/**
	 * Prefix passed to TransPubTools.println when each generated SQL string is traced.
	 */
	private String debugTitle = "TransChannelRouteDAOOracle:";

	/**
	 * Prefix for exception messages from argument checks and from failures in getPortsByNe and
	 * getTSParent; the other methods wrap failures with the bare message.
	 */
	private String desc = TransConstants.transInfo_0276;

	/**
	 * Returns at most maxCount ports of the given type, on cards linked to the network element
	 * neId, whose rate equals rateA or rateB; null when none match.
	 */
	public Collection getPortsByNe(String neId, int rateA, int rateB,
			int maxCount, int portType) throws TransAppException {
		// Port type 2 skips the rate check; any other type needs at least one non-negative rate.
		// For example, rateA=-1, rateB=-1 with portType 1 throws here, while the same rates with
		// portType 2 reach the query.
		if (portType != 2
				&& (neId == null || neId.equals("") || (rateA < 0 && rateB < 0) || maxCount < 1)) {
			throw new TransAppException(desc + TransConstants.transInfo_0277);
		}
		if (portType == 2
				&& (neId == null || neId.equals("") || maxCount < 1)) {
			throw new TransAppException(desc + TransConstants.transInfo_0278);
		}
		Connection conn = null;
		PreparedStatement pstat = null;		
		ResultSet rs = null;
		Collection portRouteAll = new ArrayList();
		try {
			conn = this.getConnection();
			// Joins resource-union rows whose A side is type 1053 and Z side is type 308, linking
			// the node's trs_ne_id to a card and then to that card's ports. Only ports that are
			// not deleted and whose state is 170001 or null are kept. The constant 0 column stands
			// in for port_rate in the result.
			String sql = "select distinct port.port_id, 0 as port_rate, port.port_no,port.PORT_TYPE_ID"
				+ " from rme_port port, rme_res_union res_union, TRS_MASSNODENE nodene"
				+ " where res_union.a_res_type_id = 1053"
				+ " and res_union.a_res_id = nodene.trs_ne_id "
				+ " and nodene.ne_id = ?"
				+ " "
				+ "and res_union.z_res_type_id = 308 "
				+ "and res_union.z_res_id = port.card_id "
				+ "and (port.delete_state = 0 or port.delete_state is null) "
				+ "and (port.opr_state_id = " + 170001 + " or port.opr_state_id is null) "
				+ "and (port.port_rate = " + rateA + " or port.port_rate = "
				+ rateB + ") " + "and port.PORT_TYPE_ID = " + portType;
			
			TransPubTools.println(this.debugTitle, "sql:\n" + sql);
			pstat = conn.prepareStatement(sql);
			// neId is the only bind parameter; the rates and port type are already inlined as
			// integers.
			pstat.setString(1, neId);
			rs = pstat.executeQuery();
			TransChannelPortRoute portRoute = null;
			// rs.next() is tested before the size check, so the loop stops once maxCount ports are
			// collected. With maxCount 3, at most 3 items are returned, however many rows the
			// query yields.
			while (rs.next()
					&& portRouteAll.size() != maxCount) {
				portRoute = new TransChannelPortRoute();
				portRoute.setID(rs.getString("port_id"));
				// The type lookup runs twice on the same PORT_TYPE_ID, once for the ID and once
				// for the type value.
				portRoute.setTypeID( TransPubTools.getPortTypeByType( rs.getInt("PORT_TYPE_ID") ).getTypeID() );
				portRoute.setType( TransPubTools.getPortTypeByType( rs.getInt("PORT_TYPE_ID") ).getType() );
				portRoute.setNO(rs.getString("port_no"));
				portRoute.setParentID(neId);
				// The NE name is fetched per row with a separate attribute lookup on trs_ne; neId
				// is the same for every row, so the value does not change.
				portRoute.setParentNO(TransPubTools.getAttrValue("trs_ne",
						"ne_name", "ne_id", neId));
				portRoute.setParentType("网元");
				
				portRouteAll.add(portRoute);
			}

			// An empty result becomes null rather than an empty list.
			if (portRouteAll.size() == 0) {
				portRouteAll = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new TransAppException(desc + ex.getMessage());
		} finally {
			this.cleanUp(conn, null, pstat, rs);
		}

		return portRouteAll;
	}

	/**
	 * Finds the parent of a time slot. It first tries a segment parent (parent_type 0), then a
	 * channel parent (parent_type 1). It returns a TransObject holding the parent's ID, number and
	 * a fixed type label, or null when neither exists.
	 */
	public TransObject getTSParent(String tsId) throws TransAppException {
		if (tsId == null || tsId.equals("")) {
			throw new TransAppException(desc + TransConstants.transInfo_0279);
		}
		String sql = "";
		Connection conn = null;
		PreparedStatement pstat = null;		
		ResultSet rs = null;
		TransObject ts = new TransObject();
		try {
			conn = this.getConnection();
			sql = "select seg.seg_id as parentID, seg.seg_no as parentNO from trs_seg seg, trs_ts ts"
					+ " where ts.ts_id = ?"
					+ " and ts.parent_type = 0 and ts.parent_id = seg.seg_id";
			TransPubTools.println(this.debugTitle, "sql:\n" + sql);
			pstat = conn.prepareStatement(sql);
			pstat.setString(1, tsId);
			rs = pstat.executeQuery();
			if (rs.next()) {
				ts.setID(rs.getString("parentID"));
				ts.setNO(rs.getString("parentNO"));
				ts.setType("传输段");
			} else {
				// Closes the first statement and result set but keeps the connection open for the
				// second query; the finally block later releases the second pair and the
				// connection.
				this.cleanUp(null, null, pstat, rs);
				sql = "select channel.channel_id as parentID, channel.channel_no as parentNO"
						+ " from trs_channel channel, trs_ts ts where ts.ts_id = ?"
						+ " and ts.parent_type = 1"
						+ " and ts.parent_id = channel.channel_id";
				TransPubTools.println(this.debugTitle, "sql:\n" + sql);
				pstat = conn.prepareStatement(sql);
				pstat.setString(1, tsId);
				rs = pstat.executeQuery();
				if (rs.next()) {
					ts.setID(rs.getString("parentID"));
					ts.setNO(rs.getString("parentNO"));
					ts.setType("高阶通道");
				} else {
					// A slot with no matching segment or channel parent yields null, not an empty
					// TransObject.
					ts = null;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new TransAppException(desc + ex.getMessage());
		} finally {
			this.cleanUp(conn, null, pstat, rs);
		}

		return ts;
	}

	/**
	 * Collects free time slots of the given band width between neAId and neZId. parentType "0"
	 * searches segments and falls back to channels when none are found; "1" searches channels
	 * only. Any other value returns null without a slot query. parentType must be non-null.
	 */
	public Collection getTSData(String neAId, String neZId, int bandWidth,
			String parentType) throws TransAppException {
		if (neAId == null || neAId.equals("") || neZId == null
				|| neZId.equals("")) {
			throw new TransAppException(desc + TransConstants.transInfo_0280);
		}
		// Stays empty when the configuration table has no row for function 4000, which sends the
		// channel branch down the composed-label path.
		String action = "";
		
		
		ResultSet rs4 = null;
		String sql4 = "";
		String sql;
		//取函数配置表中的方案控制函数
		Connection conn2 = null;
		PreparedStatement pstat2 = null;
		try 
		{
			conn2 = this.getConnection();
			// Reads the action for function_id 4000 on its own connection, released before the
			// slot search starts. If several rows exist, the last one read wins.
			sql4 = "select action from pub_function_conf where function_id=4000";
			pstat2 = conn2.prepareStatement(sql4);
			rs4 = pstat2.executeQuery();
			while(rs4.next())
			{
				action = rs4.getString("action");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any failure while reading the configuration makes the whole method return null
			// instead of throwing, so callers see the same value as "no slots found".
			return null;
		}
		finally
		{
			this.cleanUp(conn2, null, pstat2, rs4);
		}
		String sql2 = "";

		Connection conn = null;
		PreparedStatement pstat = null;
		
		ResultSet rs = null;
		TransChannelTSRoute ts2Data = null;
		ArrayList tsAll = new ArrayList();
		try {
			conn = this.getConnection();
			//在传输段上找时隙
			if (parentType.equals("0")) {
				// Keeps slots of the requested band width that are free (state 170001 or null),
				// not deleted, and not the upper slot of any split. Segments of type 10130109 are
				// admitted only when no slot with the same ts_no has a state other than 170001.
				// The A and Z system and room columns come from the two endpoint NEs.
				sql = "select ts.ts_id, ts.serial_no, ts.ts_no, asys.sys_id as asys_id,"
						+ "asys.sys_name as asys_name, zsys.sys_id as zsys_id,"
						+ "zsys.sys_name as zsys_name, ane.room_id as aroom_id,"
						+ "aroom.china_name as aroom_name, zne.room_id as zroom_id,"
						+ "zroom.china_name as zroom_name"
						+ " from trs_seg seg, trs_ts ts, "
						+ "  trs_sys asys,trs_sysne asysne,trs_ne ane,spc_room aroom,"
						+ " trs_sys zsys,trs_sysne zsysne,trs_ne zne,spc_room zroom"
						+ " where ((seg.a_id = ?"
						+ " and seg.z_id = ?"
						+ ")"
						+ " or (seg.a_id = ?"
						+ " and seg.z_id = ?"
						+ "))"
						+ " and ts.band_width = "
						+ bandWidth
						+ " and (ts.parent_id = seg.seg_id)"
						+ " and (ts.opr_state_id = "
						+ 170001
						+ " or ts.opr_state_id is null)"
						+ " and (ts.delete_state = 0 or ts.delete_state is null)"
						+ " and (ts.ts_id not in (select upper_ts_id from trs_ts where upper_ts_id is not null))"
						+ " and ts.parent_type = " + parentType + " and ("
						+ " asys.sys_id=asysne.sys_id and asysne.ne_id=ane.ne_id and ane.room_id=aroom.room_id "
						+ " and ane.ne_id= ?"
						+ " and zsys.sys_id=zsysne.sys_id and zsysne.ne_id=zne.ne_id and zne.room_id=zroom.room_id "
						+ " and zne.ne_id= ?" + ")"
						+ " and (seg.seg_type<>"
						+ 10130109
						+ " or ("
						+ "seg.seg_type="
						+ 10130109
						+ " and "
						+ "(select count(*) from trs_ts ts2 where ts2.ts_no=ts.ts_no and ts2.opr_state_id<>"
						+ 170001 + ")" + "=0" + "))"
						+ " order by ts.ts_no, ts.serial_no";
				TransPubTools.println(this.debugTitle, "sql:\n" + sql);
				pstat = conn.prepareStatement(sql);
				// Binds 1–2 are A then Z for the forward direction, and 3–4 are Z then A for the
				// reverse. Binds 5–6 fix the NEs whose system and room are reported.
				pstat.setString(1, neAId);
				pstat.setString(2, neZId);
				pstat.setString(3, neZId);
				pstat.setString(4, neAId);
				pstat.setString(5, neAId);
				pstat.setString(6, neZId);
				rs = pstat.executeQuery();
				while (rs.next()) {
					ts2Data = new TransChannelTSRoute(rs.getString("ts_id"),
							rs.getString("ts_no"), rs.getInt("serial_no"), rs
							.getString("asys_id"), rs
							.getString("asys_name"), rs
							.getString("zsys_id"), rs
							.getString("zsys_name"), rs
							.getString("aroom_id"), rs
							.getString("aroom_name"), rs
							.getString("zroom_id"), rs
							.getString("zroom_name"));
					tsAll.add(ts2Data);
				}

				// Releases this statement before the channel branch reassigns pstat; the
				// connection stays open.
				this.cleanUp(null, null, pstat, rs);
			}
			
			// The channel search runs when parentType is "1", or when it is "0" and no segment
			// slot was found. For example, parentType "001" runs neither branch, and the method
			// returns null.
			if (parentType.equals("1")
					|| (tsAll.size() == 0 && parentType.equals("0"))) {
				// 在两网元间的通道上查找时隙
				CirQueryDAO oQueryDAO = CirQueryDAOFactory.getDAO();
				// Asks the query DAO for channel IDs between the two NEs at this band width,
				// passed as a string.
				Collection chaData = oQueryDAO.ChaQueryByAZNe(neAId, neZId,
						Integer.toString(bandWidth));

				for (int k = 0; chaData != null && k < chaData.size(); k++) {//取出已有的通道里找时隙
					// Each element is taken from a fresh array copy of chaData and must be a
					// String channel ID.
					String chaId = (String) chaData.toArray()[k];
					// Builds a display label: route name, '/', the rate description for the band
					// width, and the physical serial number padded to two digits. For example,
					// serial 5 becomes "05" after the slash part. Only undeleted routes of
					// route_type 10060105 join, and slots with upper_ts_id -1 are excluded.
					sql2 = "select distinct ts.ts_id, ts.serial_no,"
							+ " ts.ts_no as ts_no1, (chrt.route_name||'/'||prate.desc_china||LPAD(TO_CHAR(phy_serial_no),2,'0') ) as ts_no,"
							+ " asys.sys_id as asys_id,"
							+ "asys.sys_name as asys_name, zsys.sys_id as zsys_id,"
							+ "zsys.sys_name as zsys_name, ane.room_id as aroom_id,"
							+ "aroom.china_name as aroom_name, zne.room_id as zroom_id,"
							+ "zroom.china_name as zroom_name"
							+ " from trs_channel channel, trs_ts ts, "
							+ "  trs_channel_route chrt,pub_restriction prate,"
							+ " trs_sys asys,trs_sysne asysne,trs_ne ane,spc_room aroom,"
							+ " trs_sys zsys,trs_sysne zsysne,trs_ne zne,spc_room zroom"
							+ " where "
							+ " channel.channel_id = ?"
							+ " and "
							+ "(" +
							"(channel.a_id = ?"
							+ " and channel.z_id = ?"
							+ ")"
							+ " or (channel.a_id = ?"
							+ " and channel.z_id = ?"
							+ ")"
							+ ")"
							+ " and ts.band_width = "
							+ bandWidth
							+ " and (ts.parent_id = channel.channel_id)"
							+ " and (ts.opr_state_id = "
							+ 170001
							+ " or ts.opr_state_id is null)"
							+ " and (ts.delete_state = 0 or ts.delete_state is null)"
							+ " and (ts.ts_id not in (select upper_ts_id from trs_ts where upper_ts_id is not null))"
							+ " and ts.upper_ts_id <> -1"
							+ " and ts.parent_type = '1' "
							+ " and "
							+ "("
							+ " asys.sys_id=asysne.sys_id and asysne.ne_id=ane.ne_id and ane.room_id=aroom.room_id "
							+ " and ane.ne_id= ?"
							+ " and zsys.sys_id=zsysne.sys_id and zsysne.ne_id=zne.ne_id and zne.room_id=zroom.room_id "
							+ " and zne.ne_id= ?"
							+ ")"
							+ "and channel.channel_id=chrt.channel_id and nvl(chrt.delete_state,'0')='0' "
							+" and route_type="+10060105
							+" and prate.serial_no=ts.band_width  " 
							+ " order by ts.ts_no, ts.serial_no";

					TransPubTools.println(this.debugTitle, "sql:\n" + sql2);
					pstat = conn.prepareStatement(sql2);
					// Bind 1 is the channel ID; binds 2–7 follow the same A/Z order as the segment
					// query.
					pstat.setString(1, chaId);
					pstat.setString(2, neAId);
					pstat.setString(3, neZId);
					pstat.setString(4, neZId);
					pstat.setString(5, neAId);
					pstat.setString(6, neAId);
					pstat.setString(7, neZId);
					rs = pstat.executeQuery();

					while (rs.next()) {
						// Actions "4" and "6" report the raw ts_no (aliased ts_no1); any other
						// action, including the empty default, reports the composed route label
						// instead.
						if(action.equals("4")||action.equals("6"))
							{
							ts2Data = new TransChannelTSRoute(rs
							.getString("ts_id"), rs
							.getString("ts_no1"), rs
							.getInt("serial_no"), rs
							.getString("asys_id"), rs
							.getString("asys_name"), rs
							.getString("zsys_id"), rs
							.getString("zsys_name"), rs
							.getString("aroom_id"), rs
							.getString("aroom_name"), rs
							.getString("zroom_id"), rs
							.getString("zroom_name"));
						}
						else
						{
							ts2Data = new TransChannelTSRoute(rs
							.getString("ts_id"), rs
							.getString("ts_no"), rs
							.getInt("serial_no"), rs
							.getString("asys_id"), rs
							.getString("asys_name"), rs
							.getString("zsys_id"), rs
							.getString("zsys_name"), rs
							.getString("aroom_id"), rs
							.getString("aroom_name"), rs
							.getString("zroom_id"), rs
							.getString("zroom_name"));
						}
						tsAll.add(ts2Data);
					}

					// Closes this channel's statement before the next loop iteration prepares a
					// new one on the same connection.
					this.cleanUp(null, null, pstat, rs);
				}

			}
		
			// No slots from either branch yields null.
			if (tsAll.size() < 1) {
				tsAll = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new TransAppException(ex.getMessage());
		} finally {
			this.cleanUp(conn, null, pstat, rs);
		}
		return tsAll;
	}

	/**
	 * Lists free time slots on one segment for the given band width. Only parentType "0" runs a
	 * query; any other value, including "1", returns null.
	 */
	public Collection getTSDataBySeg(String segId, int bandWidth,
			String parentType) throws TransAppException {
		if (segId == null || segId.equals("")) {
			throw new TransAppException(desc + TransConstants.transInfo_0281);
		}
		String sql = "";
		Connection conn = null;
		PreparedStatement pstat = null;
		ResultSet rs = null;
		TransChannelTSRoute ts2Data = null;
		ArrayList tsAll = new ArrayList();
		try {
			conn = this.getConnection();
			// seg之上找时隙
			if (parentType.equals("0")) {
				// Unlike getTSData, the endpoint NEs come from the segment's own a_id and z_id,
				// and deletion is tested with nvl against the string '0'.
				sql = "select ts.ts_id, ts.serial_no, ts.ts_no, asys.sys_id as asys_id,"
						+ "asys.sys_name as asys_name, zsys.sys_id as zsys_id,"
						+ "zsys.sys_name as zsys_name, ane.room_id as aroom_id,"
						+ "aroom.china_name as aroom_name, zne.room_id as zroom_id,"
						+ "zroom.china_name as zroom_name"
						+ " from trs_seg seg, trs_ts ts, "
						+ "  trs_sys asys,trs_sysne asysne,trs_ne ane,spc_room aroom,"
						+ " trs_sys zsys,trs_sysne zsysne,trs_ne zne,spc_room zroom"
						+ "  where  seg.seg_id = ?"
						+ " and ts.band_width = "
						+ bandWidth
						+ " and (ts.parent_id = seg.seg_id)"
						+ " and (ts.opr_state_id = "
						+ 170001
						+ " or ts.opr_state_id is null)"
						+ " and nvl(ts.delete_state,'0') = '0'"
						+ " and (ts.ts_id not in (select upper_ts_id from trs_ts where upper_ts_id is not null))"
						+ " and ts.parent_type = " + parentType + " and ("
						+ " asys.sys_id=asysne.sys_id and asysne.ne_id=ane.ne_id and ane.room_id=aroom.room_id "
						+ " and seg.a_id=ane.ne_id and seg.z_id=zne.ne_id "
						+ " and zsys.sys_id=zsysne.sys_id and zsysne.ne_id=zne.ne_id and zne.room_id=zroom.room_id "
						+ ")"
						+ " order by ts.ts_no, ts.serial_no";
				
				TransPubTools.println(this.debugTitle, "sql:\n" + sql);
				pstat = conn.prepareStatement(sql);
				pstat.setString(1, segId);
				rs = pstat.executeQuery();
				while (rs.next()) {
					ts2Data = new TransChannelTSRoute(rs.getString("ts_id"),
							rs.getString("ts_no"), rs.getInt("serial_no"), rs
									.getString("asys_id"), rs
									.getString("asys_name"), rs
									.getString("zsys_id"), rs
									.getString("zsys_name"), rs
									.getString("aroom_id"), rs
									.getString("aroom_name"), rs
									.getString("zroom_id"), rs
									.getString("zroom_name"));
					tsAll.add(ts2Data);
				}
				this.cleanUp(null, null, pstat, rs);
			}
			// 通道上找时隙尚无处理
			if (parentType.equals("1")) 
			{
			}

			if (tsAll.size() < 1) {
				tsAll = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new TransAppException(ex.getMessage());
		} finally {
			this.cleanUp(conn, null, pstat, rs);
		}
		return tsAll;
	}

	//以传输段为关键字获计算传输段内所有网元
	public Collection getNeIDbySegID(String segId)
			throws TransAppException {
		// Returns the A and Z network-element IDs of a segment that is not deleted. The result is
		// an empty collection, not null, when the segment is absent. SQLExceptions become
		// DAOSysException carrying the SQL text.
		String sql = null;
		Connection conn = null;
		PreparedStatement pstat = null;
		ResultSet rs = null;
		Collection collAll = new ArrayList();
		    // Both halves of the UNION are identical and bound to the same segId, so UNION's
		    // duplicate removal leaves one row per distinct endpoint pair.
		    sql = new StringBuffer().
		                append("select a_id,z_id from trs_seg  where nvl(delete_state,'0')=").
		                append("'0' and ").append("seg_id = ?").
		                append(" UNION ").append("select a_id,z_id from trs_seg  ").
		                append("where nvl(delete_state,'0')=").append("'0' ").
		                append("and seg_id = ?").toString();
		    try {
		      conn = getConnection();
		      pstat = conn.prepareStatement(sql);
		      pstat.setString(1, segId);
		      pstat.setString(2, segId);
		      rs = pstat.executeQuery();
		      while (rs.next())
		      {
		        // Each row adds two entries, A first and then Z. For example, a segment from "n1"
		        // to "n2" yields ["n1", "n2"].
		        collAll.add(rs.getString("a_id"));
		        collAll.add(rs.getString("z_id"));
		      }
		    }
		    catch (SQLException se)
		    {
		    	 throw new DAOSysException(se.getMessage() + ", " + sql);
			}
		    finally
		    {
		      cleanUp(conn, null, pstat, rs);
		    }
		return collAll;
	  }
	
	// 取2个网元间的段上的波分
	public Collection getWaveData(String neAId, String neZId)
			throws TransAppException {
		// Returns wavelengths on segments joining neAId and neZId in either direction, sorted
		// after loading, or null when none are found. Both IDs must be non-empty.
		if (neAId == null || neAId.equals("") || neZId == null
				|| neZId.equals("")) {
			throw new TransAppException(desc + TransConstants.transInfo_0282);
		}
				Connection conn = null;
		PreparedStatement pstat = null;
		String sql = "";
		ResultSet rs = null;
		TransChannelTSRoute wave = null;
		ArrayList wavesAll = new ArrayList();
		try {
			conn = this.getConnection();
			// 在网元间的段上查波分
			sql = "select wave.wave_id, wave.PHY_NO, wave.wave_no,"
					+ "seg.seg_id,seg.seg_no, asys.sys_id as asys_id,"
					+ "asys.sys_name as asys_name, zsys.sys_id as zsys_id,"
					+ "zsys.sys_name as zsys_name, ane.room_id as aroom_id,"
					+ "aroom.china_name as aroom_name, zne.room_id as zroom_id,"
					+ "zroom.china_name as zroom_name"
					+ " from trs_seg seg, trs_dwdmwave wave,"
					+ " trs_sys asys,trs_sysne asysne,trs_ne ane,spc_room aroom,"
					+ " trs_sys zsys,trs_sysne zsysne,trs_ne zne,spc_room zroom"
					+ " where ((seg.a_id = ?"
					+ " and seg.z_id = ?"
					+ ")"
					+ " or (seg.a_id = ?"
					+ " and seg.z_id = ?"
					+ "))"
					+ " and (wave.seg_id = seg.seg_id)"
					+ " and (wave.opr_state_id = "
					+ 170001
					+ " or wave.opr_state_id is null)"
					+ " and (wave.delete_state = 0 or wave.delete_state is null)"
					+ " and ("
					+ " asys.sys_id=asysne.sys_id and asysne.ne_id=ane.ne_id and ane.room_id=aroom.room_id "
					+ " and ane.ne_id= ?"
					+ " and zsys.sys_id=zsysne.sys_id and zsysne.ne_id=zne.ne_id and zne.room_id=zroom.room_id "
					+ " and zne.ne_id= ?" + ")" + " order by wave.PHY_NO";
			TransPubTools.println(this.debugTitle, "sql:\n" + sql);
			pstat = conn.prepareStatement(sql);
			pstat.setString(1, neAId);
			pstat.setString(2, neZId);
			pstat.setString(3, neZId);
			pstat.setString(4, neAId);
			pstat.setString(5, neAId);
			pstat.setString(6, neZId);
			rs = pstat.executeQuery();

			while (rs.next()) {
				// Uses the TransChannelTSRoute constructor that also carries the segment ID and
				// number, with PHY_NO as the numeric serial.
				wave = new TransChannelTSRoute(rs.getString("wave_id"), rs
						.getString("wave_no"), rs.getInt("PHY_NO"), rs
						.getString("seg_id"), rs.getString("seg_no"), rs
						.getString("asys_id"), rs.getString("asys_name"), rs
						.getString("zsys_id"), rs.getString("zsys_name"), rs
						.getString("aroom_id"), rs.getString("aroom_name"), rs
						.getString("zroom_id"), rs.getString("zroom_name"));
				wavesAll.add(wave);
			}

			if (wavesAll.size() < 1) {
				// Returning from inside the try still runs the finally block, so the connection is
				// released.
				return null;
			}

			// The SQL orders by PHY_NO, but the final order comes from TransChannelTSRoute's
			// natural ordering, which this sort requires.
			Collections.sort(wavesAll);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new TransAppException(ex.getMessage());
		} finally {
			this.cleanUp(conn, null, pstat, rs);
		}
		return wavesAll;
	}
	
	/**
	 * Returns the trimmed, de-duplicated IDs of undeleted slots whose parent_id equals tsId, or
	 * null for a null argument or no rows. In SQL, upper_ts_id <> -1 also drops rows whose
	 * upper_ts_id is null.
	 */
	public Collection GetSplitTS(String tsId) throws TransDBException, TransAppException
	{
		String sql = null;

		if (tsId == null) {
			return null;
		}

		sql = "select ts_id from trs_ts where (delete_state='0' or delete_state is null) and upper_ts_id <>-1 and parent_id = ?";		
		
		Connection connection = null;
		PreparedStatement pstat = null;		
		ResultSet rs = null;
		Collection collAll = new ArrayList();
		String uld = null;
		try
		{
			connection = getConnection();
			pstat = connection.prepareStatement(sql);
			pstat.setString(1, tsId);
			rs = pstat.executeQuery();

			while (rs.next()) {
				int ji = 1;
				//tsId
				uld = rs.getString(ji++);
				// Values that differ only by surrounding spaces count as one. For example, "12 "
				// and "12" yield a single entry "12".
				if ((uld != null) && (!collAll.contains(uld.trim()))) {
					collAll.add(uld.trim());
				}
			}
		} catch (SQLException se) {
			throw new DAOSysException(se.getMessage() + ", " + sql);
		} finally {
			cleanUp(connection, null, pstat, rs);
			uld = null;
		}

		// An empty result becomes null.
		if ((collAll == null) || (collAll.isEmpty()) || (collAll.size() == 0)) {
			collAll = null;
		}
		return collAll;
	}

	/**
	 * Returns the trimmed, de-duplicated IDs of undeleted slots split from tsId, that is, rows
	 * whose upper_ts_id equals it. Returns null for a null argument or no rows.
	 */
	public Collection GetSplitTSForTS(String tsId)
			throws TransDBException, TransAppException
	{
		String sql = null;

		if (tsId == null) {
			return null;
		}
		//查询时隙下拆分出的时隙
		sql = "select ts_id from trs_ts where (delete_state='0' or delete_state is null) and upper_ts_id = ?";		
				
		Connection connection = null;
		PreparedStatement pstat = null;		
		ResultSet rs = null;
		Collection collAll = new ArrayList();
		String uld = null;
		try
		{
			connection = getConnection();
			pstat = connection.prepareStatement(sql);
			pstat.setString(1, tsId);
			rs = pstat.executeQuery();

			while (rs.next()) {
				int ji = 1;
				//tsId
				uld = rs.getString(ji++);
				if ((uld != null) && (!collAll.contains(uld.trim()))) {
					collAll.add(uld.trim());

				}
			}

		} catch (SQLException se) {
			throw new DAOSysException(se.getMessage() + ", " + sql);
		} finally {

			cleanUp(connection, null, pstat, rs);
			uld = null;
		}

		if ((collAll == null) || (collAll.isEmpty()) || (collAll.size() == 0)) {
			collAll = null;
		}
		return collAll;
	}
	
	/**
	 * Reports whether any listed slot is in use. Each ID is queried on its own connection, and the
	 * method returns true at the first undeleted slot whose state is not 170001. IDs that are
	 * missing or deleted count as unused. Elements must be Strings, and SQLExceptions become
	 * DAOSysException.
	 */
	public boolean IsTsUsed(Collection TsIdCollection)
	{		
		String sql = null;
		
		Connection connection = null;
		PreparedStatement pstat = null;		
		ResultSet rs = null;
		
		for (int col = 0; col < TsIdCollection.size(); col++)
		{
			String tsId = (String)TsIdCollection.toArray()[col];
			
			sql = "select opr_state_id from trs_ts where (delete_state='0' or delete_state is null) and ts_id = ?";	
	
			try
			{
				connection = getConnection();
	
				pstat = connection.prepareStatement(sql);
				pstat.setString(1, tsId);
				rs = pstat.executeQuery();
	
				while (rs.next()) {
					int ji = 1;
					//opr_state_id
					int State = rs.getInt(ji++);
					if ((State != 170001)) {
						return true;
					}
				}
	
			} 
			catch (SQLException se) 
			{
				throw new DAOSysException(se.getMessage() + ", " + sql);
			} 
			finally 
			{
	
				// Runs on every iteration and on the early return, so each per-ID connection is
				// released.
				cleanUp(connection, null, pstat, rs);
			}
		}
		
		return false;
	}
	
	/**
	 * Manual driver that turns on SQL tracing through debugFlag and calls getTSData with fixed
	 * test IDs, band width 3 and parentType "001", then prints each returned slot.
	 */
	public static void main(String[] args) {
		TransPubTools.debugFlag = true;		
		TransChannelRouteDAOOracle obj = new TransChannelRouteDAOOracle();
		Collection coll = null;
		
		try {
			String neAId = "caitestne1";
			String neZId = "caitestne2";
			int bandWidth = 3;
			String parentType = "001";
			coll = obj.getTSData(neAId, neZId, bandWidth, parentType);	

			
			ArrayList timeSlots = (ArrayList)coll;
			Collections.sort(timeSlots);
			
			Iterator iterator = null;
			if (timeSlots != null && timeSlots.size() != 0) 
			{
				iterator = timeSlots.iterator();
				while(iterator.hasNext())
				{
					System.out.println( iterator.next() );
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}				
	}
}
