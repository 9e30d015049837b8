package com.talletia.resmaster.logic.dispatch.circuit.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.uniService.dao.UniversalServiceDAOOracle;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * DAO that reads channel routes and builds them into DOM record elements. Elements are created by
 * the passed Document but never inserted into it; callers attach them.
 */
public class TransCircuitDAOOracle extends AbstractDAOImpl implements
		TransCircuitDAO {

	/**
	 * Returns is_high_channel of the parent channel that owns the time slots the given channel
	 * routes through. With several parents the last row read wins. No row, or any exception, gives
	 * null.
	 */
	public String getUpperChannelByChID(String channel_id) {
		String is_high_channel = null;
		Connection conn = null;
		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append(
							"SELECT distinct pch.channel_id,pch.is_high_channel FROM trs_channel pch, trs_channel subch ")
					.append(",trs_channel_route subchrt,trs_ts ts WHERE subch.channel_id=? " )
					.append("  and subch.channel_id=subchrt.channel_id and subchrt.route_id=ts.ts_id and ts.parent_id=pch.channel_id ")
					.append(" and nvl(subch.delete_state,'0')='0' and nvl(subchrt.delete_state,'0')='0' ")
					.append(" and nvl(subchrt.delete_state,'0')='0'  and nvl(ts.delete_state,'0')='0' ");
			prepStmt = conn.prepareStatement(strBuf.toString());
			prepStmt.setString(1, channel_id);
			rs = prepStmt.executeQuery();
			while (rs.next()) {
				is_high_channel = rs.getString("is_high_channel").trim();
				rs.getString("channel_id").trim();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			this.cleanUp(conn, null, prepStmt, rs);
		}
		return is_high_channel;
	}

	Element getCircuitRoute(ResultSet rs, String is_high_channel,
			Document doc) {
		int iRecordNum = -1;
		String channel_no = null;
		String aroom_name = null;
		String zroom_name = null;
		String astation_name = null;
		String zstation_name = null;

		String circuit_route = "";
		String temp_zroom_name = null;
		String temp_aroom_name = null;
		String temp_channel_no = null;

		try {

			// Any value other than "1" takes the room-only branch, and null throws so the method
			// returns null. In the "1" branch, names join the station with the bracketed room, and
			// comparisons use the joined text.
			if (is_high_channel.equals("1")) {
				while (rs.next()) {
					iRecordNum++;
					/** 获得各个字段* */
					rs.getString("serial_no").trim();
					channel_no = rs.getString("channel_no").trim();
					aroom_name = "["
							+ rs.getString("aroom_name").trim() + "]";
					zroom_name = "["
							+ rs.getString("zroom_name").trim() + "]";
					astation_name = rs.getString("astation_name").trim();
					zstation_name = rs.getString("zstation_name").trim();
					rs.getString("asys_name").trim();
					// Each row is compared with the pending previous hop. Where two ends meet,
					// only the far end and the channel are appended, so the shared room is printed
					// once. Example: X→Y ch1 then Y→W ch2 give "X《ch1》Y《ch2》W".
					if (((temp_aroom_name != null) && (temp_aroom_name
							.equals(astation_name + aroom_name)))) {
						circuit_route += temp_zroom_name + "《"
								+ temp_channel_no + "》";
					} else if (((temp_zroom_name != null) && (temp_zroom_name
							.equals(astation_name + aroom_name)))) {
						circuit_route += temp_aroom_name + "《"
								+ temp_channel_no + "》";
					} else if (temp_aroom_name != null) {
						circuit_route += temp_aroom_name + "《"
								+ temp_channel_no + "》" + temp_zroom_name;
					}
					// A hop whose Z end matches the previous Z end is stored reversed. Its A end
					// becomes the pending Z end and the pending A end is blanked, so the next
					// append prints an empty A end. Example: rows X→Y ch1, W→Y ch2 give
					// "X《ch1》Y《ch2》W".
					if ((temp_zroom_name != null)
							&& (temp_zroom_name.equals(zstation_name + zroom_name))) {
						temp_aroom_name = "";
						temp_zroom_name = astation_name + aroom_name;
						temp_channel_no = channel_no;
					} else {
						temp_aroom_name = astation_name + aroom_name;
						temp_zroom_name = zstation_name + zroom_name;
						temp_channel_no = channel_no;
					}
				}
				// The last pending hop is written only after the loop. With no rows, every pending
				// value is still null and string concatenation renders the route as
				// "null《null》null".
				circuit_route += temp_aroom_name + "《" + temp_channel_no + "》"
						+ temp_zroom_name;
			} else {
				while (rs.next()) {
					iRecordNum++;
					/** 获得各个字段* */
					rs.getString("serial_no").trim();
					channel_no = rs.getString("channel_no").trim();
					aroom_name = rs.getString("aroom_name").trim();
					zroom_name = rs.getString("zroom_name").trim();
					rs.getString("asys_name").trim();
					if (((temp_aroom_name != null) && (temp_aroom_name
							.equals(aroom_name)))) {
						circuit_route += temp_zroom_name + "《" + temp_channel_no
								+ "》";
					} else if (((temp_zroom_name != null) && (temp_zroom_name
							.equals(aroom_name)))) {
						circuit_route += temp_aroom_name + "《" + temp_channel_no
								+ "》";
					} else if (temp_aroom_name != null) {
						circuit_route += temp_aroom_name + "《" + temp_channel_no
								+ "》" + temp_zroom_name;
					}
					if ((temp_zroom_name != null)
							&& (temp_zroom_name.equals(zroom_name))) {
						temp_aroom_name = "";
						temp_zroom_name = aroom_name;
						temp_channel_no = channel_no;
					} else {
						temp_aroom_name = aroom_name;
						temp_zroom_name = zroom_name;
						temp_channel_no = channel_no;
					}
				}
				circuit_route += temp_aroom_name + "《" + temp_channel_no + "》"
						+ temp_zroom_name;
			}
			// One data element with SEQNUMBER "1" wraps a single record. RECORDNUM counts hop rows
			// read, not records.
			Element data = doc.createElement(TransXMLUtils.NODE_DATA);
			data.appendChild(getCircuitRecord(circuit_route, doc));
			if (data != null) {
				data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");
				data.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, Integer
						.toString(iRecordNum + 1));
			}

			return data;

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * 获得DOM结构的路由XML字符串
	 *
	 * @param rs
	 *            ResultSet
	 * @return Element
	 */
	Element getChannelRoute(ResultSet rs, String is_high_channel, Document doc) {
		// iRecordNum starts at -1 so that iRecordNum + 1 is the row count; for example, 3 rows
		// give RECORDNUM "3".
		int iRecordNum = -1;
		String channel_no = null;
		String aroom_name = null;
		String astation_name = null;
		String zroom_name = null;
		String zstation_name = null;
		String asys_name = null;
		String aport_dir = null;
		String channel_id = null;

		String channel_route = "";
		String temp_aroom_name = null;
		String temp_zroom_name = null;
		String temp_zstation_name = null;
		String temp_channel_route = "";

		String aChannelRoute = null;

		String aport_name = null;
		String zport_name = null;
		Connection conn = null;
		PreparedStatement prepStmt = null;
		ResultSet rs1 = null;
		try {

			// "0" builds hops from room names plus the A system and port direction; "1" uses
			// station plus bracketed room. Any other value skips both loops. A null value throws
			// and the method returns null.
			if (is_high_channel.equals("0")) {
				while (rs.next()) {
					iRecordNum++;
					/** 获得各个字段* */
					rs.getString("serial_no").trim();
					channel_id = rs.getString("channel_id").trim();
					channel_no = rs.getString("channel_no").trim();
					aroom_name = rs.getString("aroom_name").trim();
					zroom_name = rs.getString("zroom_name").trim();
					asys_name = rs.getString("asys_name").trim();
					aport_dir = rs.getString("aport_dir").trim();
					aport_dir = "【" + aport_dir + "】";
					temp_channel_route = "《" + asys_name + "／" + aport_dir
							+ channel_no + "》";
					if (((temp_aroom_name != null) && (temp_aroom_name
							.equals(aroom_name)))) {
						channel_route += temp_zroom_name + aChannelRoute;
					} else if (((temp_aroom_name != null) && (temp_aroom_name
							.equals(zroom_name)))) {
						channel_route += temp_zroom_name + temp_channel_route;
					} else if (((temp_zroom_name != null) && (temp_zroom_name
							.equals(aroom_name)))) {
						channel_route += temp_aroom_name + aChannelRoute;
					} else if (temp_aroom_name != null) {
						channel_route += temp_aroom_name + aChannelRoute
								+ temp_zroom_name;
					}
					if ((temp_zroom_name != null)
							&& (temp_zroom_name.equals(zroom_name))) {
						temp_aroom_name = "";
						temp_zroom_name = aroom_name;
						aChannelRoute = temp_channel_route;
					} else if ((temp_aroom_name != null)
							&& temp_aroom_name.equals(zroom_name)) {
						temp_aroom_name = zroom_name;
						temp_zroom_name = aroom_name;
						aChannelRoute = temp_channel_route;
					} else {
						temp_aroom_name = aroom_name;
						temp_zroom_name = zroom_name;
						aChannelRoute = temp_channel_route;
					}
				}
				channel_route = channel_route + temp_aroom_name
						+ aChannelRoute + temp_zroom_name;
				// The endpoints are cut from the finished route: the text before the first 《 and
				// the text after the last 》. Example: "A《s／【d】1》B《t／【e】2》C" gives A and C. With no
				// rows the route holds no 《, so substring throws and the method returns null.
				int ins = channel_route.indexOf("《");
				int las = channel_route.lastIndexOf("》");
				aroom_name = channel_route.substring(0, ins);
				zroom_name = channel_route.substring(las + 1);

			} else if ((is_high_channel.equals("1"))) {
				while (rs.next()) {
					iRecordNum++;
					/** 获得各个字段* */
					rs.getString("serial_no").trim();
					channel_no = rs.getString("channel_no").trim();
					String _ts_id=rs.getString("ts_id").trim();
					// When the version check returns "5", the channel number is replaced by the
					// first converted time slot number. A null or empty conversion keeps the
					// number read from the row.
					if(getVerFunction("4000","50").equals("5")){
						//根据ts_id，进行时隙编号转换
						String[] str_tno=new UniversalServiceDAOOracle().conversionTsNo(_ts_id,true);
						if(str_tno!=null&&str_tno.length > 0){
							channel_no=str_tno[0];
						}
					}

					aroom_name = "["
							+ this.nvl_String(rs.getString("aroom_name"), "")
							.trim() + "]";
					zroom_name = "["
							+ this.nvl_String(rs.getString("zroom_name"), "")
							.trim() + "]";
					astation_name = this.nvl_String(rs
							.getString("astation_name"), "").trim();
					zstation_name = this.nvl_String(rs.getString("zstation_name"),"").trim();
					asys_name = this.nvl_String(rs.getString("asys_name"), "").trim();
					// Only the first row keeps its A station and room. Later rows add just
					// 《channel》 and their Z end, so hops S1[R1]→S2[R2] a and S2[R2]→S3[R3] b give
					// "S1[R1]《a》S2[R2]《b》S3[R3]". temp_zstation_name serves only as a first-row
					// marker. With more than one row, the A room passed to the record is therefore
					// empty.
					if (temp_zstation_name == null) {
						temp_zstation_name = zroom_name;
					} else {
						aroom_name = "";
						astation_name = "";
					}
					channel_route += astation_name
							+ aroom_name + "《"
							+ channel_no + "》" + zstation_name + zroom_name;
				}
			}

			// The query binds channel_id, which only the "0" branch assigns, taking it from that
			// branch's last row. rs has been read to the end before this connection opens, and it
			// is not closed here.
			try {

				conn = this.getConnection();
				StringBuffer strBuf = new StringBuffer();
				strBuf.append(
								"select  serial_no,route_name as port_name from trs_channel_route ")
						.append(" where channel_id=? ")
						.append("and route_type in (10060103,10060104) and nvl(delete_state,'0')='0' ");
				prepStmt = conn.prepareStatement(strBuf.toString());
				prepStmt.setString(1, channel_id);
				rs1 = prepStmt.executeQuery();
				// A serial_no below 1 marks the A port and any other value the Z port. If several
				// rows fall on one side, the last one read wins. In the "0" branch both names take
				// the last row's asys_name as a prefix.
				while (rs1.next()) {
					int serial_no = rs1.getInt("serial_no");
					if (is_high_channel.equals("0")) {
						if (serial_no < 1) {
							aport_name = asys_name + ": "
									+ rs1.getString("port_name").trim();
						} else {
							zport_name = asys_name + ": "
									+ rs1.getString("port_name").trim();
						}
					} else if (is_high_channel.equals("1")) {
						if (serial_no < 1) {
							aport_name = rs1.getString("port_name").trim();
						} else {
							zport_name = rs1.getString("port_name").trim();
						}
					}

				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			} finally {
				this.cleanUp(conn, null, prepStmt, rs1);
			}

			Element data = doc.createElement(TransXMLUtils.NODE_DATA);
			data.appendChild(getChannelRecord(aroom_name, zroom_name,
					aport_name, zport_name, channel_route, doc));
			if (data != null) {
				data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");
				data.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, Integer
						.toString(iRecordNum + 1));
			}

			return data;

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * 获得DOM结构的电路XML字符串
	 *
	 * @return Element
	 */
	Element getCircuitRecord(String channel_id, String channel_no,

			String ne_id, Document doc) {
		Element record = doc.createElement(TransXMLUtils.NODE_RECORD);
		Element col = null;

		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "Channel_ID");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, channel_id);
		record.appendChild(col);
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "Channel_No");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, channel_no);
		record.appendChild(col);


        col = doc.createElement(TransXMLUtils.NODE_COLUMN);
        col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "Ne_ID");
        col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, ne_id);
        record.appendChild(col);
		return record;
	}

	/**
	 * 获得DOM结构的路由XML字符串
	 *
	 * @return Element
	 */
	Element getCirRouteRecord(String asys, String astation,
			String amachineroompoid, String channel_no, String zstation,
			String zmachineroompoid, Document doc) {
		// Six columns in a fixed order. amachineroompoid and zmachineroompoid are written under
		// aroom_name and zroom_name.
		Element record = doc.createElement(TransXMLUtils.NODE_RECORD);
		Element col = null;

		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "asys_name");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, asys);
		record.appendChild(col);
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "astation_name");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, astation);
		record.appendChild(col);
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "aroom_name");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, amachineroompoid);
		record.appendChild(col);
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "channel_no");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, channel_no);
		record.appendChild(col);
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "zstation_name");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, zstation);
		record.appendChild(col);
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "zroom_name");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, zmachineroompoid);
		record.appendChild(col);

		return record;
	}

	/**
	 * 获得电路路由XML字符串
	 *
	 * @return Element
	 */
	Element getCircuitRecord(String circuit_route, Document doc) {
		Element record = doc.createElement(TransXMLUtils.NODE_RECORD);
		Element col = null;

		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "circuit_route");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, circuit_route);
		record.appendChild(col);

		return record;
	}

	/**
	 * 获得路由XML字符串
	 *
	 * @return Element
	 */
	Element getChannelRecord(String aroom_name, String zroom_name,
			String aport_name, String zport_name, String channel_route,
			Document doc) {

		// Column order is A port, Z port, route, A room, Z room.
		Element record = doc.createElement(TransXMLUtils.NODE_RECORD);
		Element col = null;
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "aport_name");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, aport_name);
		record.appendChild(col);
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "zport_name");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, zport_name);
		record.appendChild(col);
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "channel_route");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, channel_route);
		record.appendChild(col);
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "aroom_name");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, aroom_name);
		record.appendChild(col);
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "zroom_name");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, zroom_name);
		record.appendChild(col);

		return record;
	}
}
