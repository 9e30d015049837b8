package com.talletia.resmaster.logic.dispatch.circuit.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.common.util.TransParseOutput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.optroad.dao.RelayOptSectDao;
import com.talletia.resmaster.logic.querystat.javabean.NeQueryByCha;
import com.talletia.resmaster.scheduledesign.reconnect.ReConnectDAOFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Oracle DAO for channel routes, for matching channels by network element path and port rate, and
 * for operational state updates. State methods share achieveWhyFalse, so each result depends on
 * the most recent call on the same instance.
 */
public class TransCircuitDAOOracle extends AbstractDAOImpl implements
		TransCircuitDAO {

	/** 调试信息输出标志 */
	String debugTitle = "TransCircuitDAOOracle:";

	/**
	 * Result text shared by every call on this instance. setOprStateUniversal writes "success" or
	 * a failure message into it, and setOprState returns it when the update fails.
	 */
	String achieveWhyFalse = "";

	NeQueryByCha nequerybycha;

	public Element getChannelRoute(String channelID, String resourceType,
			Document nodePara) {
		if (channelID == null || channelID.equals("") || nodePara == null) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;

		try {
			if (resourceType.equals("0")) { // //通道路由对象中的 父子路由方式
				sql = new StringBuffer()
						.append(
								"SELECT serial_no, channel_id,channel_no ,aport_dir,aroom.china_name as aroom_name,zroom.china_name as zroom_name ,asys.sys_name as asys_name,"
										+ "circuit.begin_room_id, circuit.end_room_id  FROM spc_room aroom,spc_room zroom,trs_sys asys,(SELECT distinct chRT.serial_no,ch.channel_id,"
										+ "pubrDir.desc_china as  aport_dir,"
										+ "(tsParent.phy_serial_no||'#'||DECODE(pubrParent.desc_china,'2M','VC12','155M','VC4','622M','STM-4','2.5G','STM-16','10G','STM-64','VC3')||'/'||ts.phy_serial_no||'#'||"
										+ "DECODE(pubr.desc_china,'2M','VC12','155M','VC4','622M','STM-4','2.5G','STM-16','10G','STM-64','VC3')) as channel_no ,chRT.begin_room_id,chRT.end_room_id,chRT.begin_sys_id,chRT.end_sys_id "
										+ "FROM  trs_channel ch,trs_channel_route chRT,trs_ts ts,pub_restriction pubr,trs_ts tsParent,"
										+ "pub_restriction pubrParent,pub_restriction pubrDir  WHERE ch.channel_id=?")
						.append(
								"  "
										+ "and ch.channel_id=chRT.channel_id and nvl(chRT.delete_state,'0')='0' and  chRT.route_id=ts.ts_id  "
										+ "and nvl(ts.delete_state,'0')='0' and ts.band_width=pubr.serial_no and ts.upper_ts_id=tsParent.ts_id "
										+ "and tsParent.band_width=pubrParent.serial_no and ch.a_port_dir=pubrDir.serial_no(+))  circuit "
										+ "WHERE circuit.Begin_room_id=aroom.room_id and  circuit.end_room_id=zroom.room_id  "
										+ "and circuit.begin_sys_id=asys.sys_id(+)  ")
						.append("ORDER BY 1").toString();
			} else if (resourceType.equals("1")) {// //时隙对象中的
																				// 父子路由方式
				String upperChannelID = this
						.getUpperChannelByChID(channelID);
				// A null parent or a parent of "0" is treated as a channel with no upper channel,
				// so the query without the parent route join is used.
				if (upperChannelID != null && !upperChannelID.equals("0")) {
					sql = new StringBuffer()
							.append(
									"SELECT Serial_no, channel_no,channel_id,channel_name,aroom.china_name_ab as aroom_name,zroom.china_name_ab as zroom_name,"
											+ "astation.china_name as astation_name,zstation.china_name as zstation_name,"
											+ "asys.sys_name as asys_name,zsys.sys_name as zsys_name,asys.sys_type  "
											+ "FROM spc_room aroom,spc_room zroom,spc_station astation,spc_station zstation,trs_sys asys,trs_sys zsys "
											+ ",(SELECT DISTINCT chRT.Serial_no,(pchRT.route_name||'/'||prate.desc_china||"
											+ "LPAD(TO_CHAR(phy_serial_no),2,'0') ) as channel_no ,ch.channel_id,ch.channel_name,chRT.begin_room_iD,chRT.end_room_id,chRT.begin_sys_id,"
											+ "chRT.end_sys_id    FROM  trs_channel ch ,trs_channel_route chRT,trs_ts ts, "
											+ "trs_channel_route pchRT,pub_restriction prate    WHERE  ch.channel_id=?")
							.append(
									" and ch.channel_id=chRT.channel_id  and nvl(chRT.delete_state,'0')='0'  "
											+ "and chRT.route_id=ts.ts_id  and nvl(ts.Delete_state,'0')='0'   and ts.band_width=prate.serial_no(+)  "
											+ "and ts.parent_id=pchRT.channel_id and nvl(pchRT.Delete_state,'0')='0') circuit ")
							.append(
									" WHERE circuit.begin_room_id = aroom.room_id  and circuit.end_room_id = zroom.room_id "
											+ "AND aroom.station_id=astation.station_id and zroom.station_id=zstation.station_id "
											+ "and circuit.begin_sys_id = asys.sys_id and circuit.end_sys_id = zsys.sys_id order by 1")
							.toString();
				} else {
					sql = new StringBuffer()
							.append(
									"SELECT serial_no, channel_id,channel_no ,ts_id,aroom.china_name_ab as aroom_name,zroom.china_name_ab as zroom_name ,"
											+ "astation.china_name as astation_name,zstation.china_name as zstation_name ,asys.sys_name as asys_name,"
											+ "circuit.begin_room_id, circuit.end_room_id,circuit.begin_sys_id  "
											+ "FROM spc_room aroom,spc_room zroom,spc_station astation,spc_station zstation,trs_sys asys "
											+ " ,(SELECT distinct chRT.serial_no ,ch.channel_id ,(ts.ts_no) as channel_no ,ts.ts_id,chRT.begin_room_id,chRT.end_room_id,chRT.begin_sys_id  "
											+ " FROM  trs_channel ch,trs_channel_route chRT,trs_ts ts   "
											+ " WHERE ch.channel_id=?")
							.append(
									"  and ch.channel_id=chRT.channel_id and nvl(chRT.delete_state,'0')='0' "
											+ "and  chRT.route_id=ts.ts_id  and nvl(ts.delete_state,'0')='0'  )  circuit "
											+ " WHERE circuit.Begin_room_id=aroom.room_id and  circuit.end_room_id=zroom.room_id "
											+ "and aroom.station_id=astation.station_id and zroom.station_id=zstation.station_id "
											+ "and circuit.begin_sys_id=asys.sys_id(+)  ORDER BY 1")
							.toString();
				}
			}

			TransPubTools.println(debugTitle, new StringBuffer().append("sql:\n").append(sql)
					.toString());
			conn = this.getConnection();
			stmt = conn.prepareStatement(sql);
			// Each of the SQL variants has exactly one placeholder, the channel ID.
			stmt.setString(1, channelID);
			rs = stmt.executeQuery();

			// The overload must finish reading the ResultSet here, because the finally block
			// closes the cursor, statement and connection as soon as this return value is
			// computed.
			return getChannelRoute(rs, resourceType, nodePara);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		return null;
	}
	
	/**
	 * 根据 'A'、'Z' 取出 a 站点到 z 站点间的所有满足某端口速率的通道对象
	 * 
	 * @param aId
	 *            String
	 * @param zId
	 *            String
	 * @param portRate
	 *            int
	 * @return Collection
	 */
	Collection getChannels(String aId, String zId, int portRate) {
		if (aId == null || aId.equals("") || zId == null || zId.equals("")) {
			return null;
		}

		Collection chIDs = new ArrayList();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;

		try {
			conn = this.getConnection();

			// A portRate of 0 means no rate filter. Any other value is appended into the SQL text
			// as a number, not bound as a parameter.
			if (portRate != 0) {
				sql = new StringBuffer()
						.append("select channel_id from trs_channel ")
						.append("where ((a_id = ? and z_id = ?)")
						.append(" or (z_id = ? and a_id = ?))")
						.append(" and rate = ").append(portRate)
						.append(" and (opr_state_id = ").append(170001)
						.append(" or opr_state_id is null)")
						.append(" and (delete_state is null or delete_state = 0)")
						.append(" and not exists (select 'f' from trs_ts ")
						.append("where trs_channel.channel_id = trs_ts.parent_id ")
						.append(" and trs_ts.delete_state = '0' ) ")
						.toString();
			} else {
				sql = new StringBuffer()
						.append("select channel_id from trs_channel ")
						.append("where ((a_id = ? and z_id = ?)")
						.append(" or (z_id = ? and a_id = ?))")
						.append(" and (opr_state_id = ").append(170001)
						.append(" or opr_state_id is null)")
						.append(" and (delete_state is null or delete_state = 0)")
						.append(" and not exists (select 'f' from trs_ts ")
						.append("where trs_channel.channel_id = trs_ts.parent_id ")
						.append(" and trs_ts.delete_state = '0' ) ")
						.toString();
			}

			stmt = conn.prepareStatement(sql);
			// Parameters 3 and 4 reuse aId and zId against z_id and a_id, so a channel stored in
			// either orientation matches.
			stmt.setString(1, aId);
			stmt.setString(2, zId);
			stmt.setString(3, aId);
			stmt.setString(4, zId);
			rs = stmt.executeQuery();
			while (rs.next()) {
				String chID = rs.getString("channel_id");
				chIDs.add(chID);
			}
			// Returns an empty collection when nothing matches. null is returned only for blank
			// IDs or when an exception occurs.
			return chIDs;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		return null;
	}	
	
	/**
	 * 取出通道经过的网元路径
	 * 
	 * @param channelID
	 *            String
	 * @return Element
	 */
	Element getChannelNePath(String channelID, Document nodeInfo) {
		if (channelID == null || channelID.equals("") || nodeInfo == null) {
			return null;
		}
		return nequerybycha.getChannelNePath(channelID, nodeInfo);
	}
	
	/**
	 * 根据 channelID 取出通道编号
	 * 
	 * @param channelID
	 *            String
	 * @return String
	 */
	String getChannelNO(String channelID) {
		if (channelID == null || channelID.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;

		try {
			conn = this.getConnection();

			sql = new StringBuffer().append(
					"select channel_no from trs_channel where channel_id = ?")
					.toString();
			TransPubTools.println(debugTitle, new StringBuffer().append("sql:\n").append(sql)
					.toString());

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, channelID);
			rs = stmt.executeQuery();
			// A missing row gives null, the same result as a blank channel ID.
			if (!rs.next()) {
				return null;
			}
			return rs.getString("channel_no");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		return null;
	}
	
	String getNeID(Collection routes, int index, boolean sameDir) {
		if (sameDir) {
			return (String) (routes.toArray())[index];
		} else {
			// Walks routes from the far end when the path runs Z to A. For example, with 4 routes
			// and index 0 this reads element 3, and index 3 reads element 0.
			return (String) (routes.toArray())[routes.size() - index - 1];
		}
	}
	
	/**
	 * 根据给定的channelID和通道编号生成合法的XML记录
	 * 
	 * @param channelID
	 *            String
	 * @param channelNO
	 *            String
	 * @param nodeInfo
	 *            Document
	 * @return Element
	 */
	Element getChannelRecord(String channelID, String channelNO,
			Document nodeInfo) {
		if (channelID == null || channelID.equals("") || channelNO == null
				|| channelNO.equals("")) {
			return null;
		}

		Element record = nodeInfo.createElement(TransXMLUtils.NODE_RECORD);

		Element column = null;

		column = nodeInfo.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "channel_id");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, channelID);
		record.appendChild(column);

		column = nodeInfo.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "channel_no");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, channelNO);
		record.appendChild(column);

		return record;
	}
	
	/**
	 * 根据给定的网元数组,从数据库中取出满足条件通道的数据， 生成合法的XML记录集
	 * 此方法只适用于一条通道的情况
	 * 
	 * @param routes
	 *            Collection
	 * @param channelID
	 *            String
	 * @param nodeInfo
	 *            Document
	 * @return Element
	 */
	Element getChannelRecord(Collection routes, String channelID,
			Document nodeInfo) {
		// At least two route entries are needed, because the first entry is the A end and the last
		// is the Z end.
		if (routes == null || routes.size() < 2 || channelID == null
				|| channelID.equals("") || nodeInfo == null) {
			return null;
		}

		// 取出A，Z两端点
		String aNeID = (String) (routes.toArray())[0];
		String zNeID = (String) (routes.toArray())[routes.size() - 1];
		if (aNeID == null || aNeID.equals("") || zNeID == null
				|| zNeID.equals("")) {
			return null;
		}

		// 从数据库中取出通道的网元路径
		Element channelPathRecords = getChannelNePath(channelID, nodeInfo);
		if (channelPathRecords == null) {
			return null;
		}
		TransPubTools.println(debugTitle, new StringBuffer().append("data:\n").append(
				channelPathRecords.toString()).toString());

		// 取出数据库中的网元记录
		NodeList neRecords = channelPathRecords
				.getElementsByTagName(TransXMLUtils.NODE_RECORD);
		if (neRecords == null || neRecords.getLength() == 0) {
			return null;
		}

		// 在数据库取出的网元集与给定的网元集之间进行比较
		if (!nequerybycha.comparenepath(routes, channelPathRecords)) {
			return null;
		}

		boolean sameDir = false;
		for (int i = 0; i < neRecords.getLength(); i++) {
			Element neRecord = (Element) (neRecords.item(i));
			if (neRecord == null) {
				return null;
			}

			// 取出网元属性
			String neID = TransParseOutput.getRecordValue(neRecord,
					"Node_ID");

			if (neID == null || neID.equals("")) {
				return null;
			}

			// 由第一个网元确定路径方向
			if (i == 0) {
				if (aNeID.equals(neID)) {
					sameDir = true;
				} else if (zNeID.equals(neID)) {
					sameDir = false;
				} else {
					return null;
				}
			}

			// 端点比较
			if (!neID.equals(getNeID(routes, i, sameDir))) {
				return null;
			}
		}

		// If the channel number is missing, getChannelRecord returns null and the caller skips
		// this channel.
		return getChannelRecord(channelID,
				getChannelNO(channelID), nodeInfo);
	}
	
	/**
	 * 根据给定的网元数组和端口速率,从数据库中取出满足条件通道的数据， 生成合法的XML记录集
	 * 
	 * @param routes
	 *            Collection
	 * @param portRate
	 *            int
	 * @param nodeInfo
	 *            Document
	 * @return Element
	 */
	public Element getChannels(Collection routes, int portRate,
			Document nodeInfo) {
		if (routes == null || routes.size() < 2 || portRate < 0 || nodeInfo == null) {
			return null;
		}

		// 获得符合条件的通道数据
		Collection channels = getChannels((String) (routes.toArray())[0],
				(String) (routes.toArray())[routes.size() - 1], portRate);
		if (channels == null || channels.size() == 0) {
			return null;
		}

		Iterator it = channels.iterator();
		String chID = null;
		Element data = null;
		Element record = null;
		int count = 0;

		data = nodeInfo.createElement(TransXMLUtils.NODE_DATA);

		while (it.hasNext()) {
			chID = (String) it.next();
			// 根据channelID生成数据库中的记录
			record = getChannelRecord(routes, chID, nodeInfo);
			if (record != null) {
				data.appendChild(record);
				count++;
			}
		}

		// The caller gets null rather than an empty data element when no channel passes the path
		// check.
		if (count > 0) {
			return data;
		} else {
			return null;
		}
	}
	
	public boolean serOprStateHZ(String circuit_ID, int operaID,
			boolean fClearOpers, String chr) {
		// Fixes the resource type to 1007 for callers that only handle this one type.
		return serOprStateHZ(1007,
				circuit_ID, operaID, fClearOpers, chr);
	}

	public String setOprState(int restype, String circuit_ID, int operaID,
			boolean fClearOpers, String chr) {
		// An empty string means success. On failure the caller gets whatever reason text the field
		// holds at that moment.
		if (serOprStateHZ(restype, circuit_ID, operaID, fClearOpers, chr)) {
			return "";
		} else {
			return achieveWhyFalse;
		}
	}
	
	public String setOprStateUniversal(int restype, String circuit_ID, int operaID,
			boolean fClearOpers, String chr) {
		
		boolean ifBakFlag = false;
		ResultSet rs = null;
		PreparedStatement statement = null;
		String act = null;
		Connection cnn = null;
		
		try {
			if(cnn == null){
				cnn = this.getConnection();
			}
			// 查看主备开关
			statement = cnn
					.prepareStatement("select action from pub_function_conf where speciality_id=50 and function_id='10070013'");
			rs = statement.executeQuery();
			while (rs.next()) {
				act = rs.getString("action");
				// The backup lookup runs only when the switch row's action is "1" and restype is
				// 1007 or 1008. ifBakFlag is taken from the last non-empty ISBAK row read.
				if(act!=null && !act.equals("") && act.equals("1") && (restype == 1007 || restype == 1008)){
					statement = cnn
					.prepareStatement("select ISBAK from trs_circuit c where c.delete_state='0' and c.circuit_id=? " +
							"union " +
							"select ISBAK from opt_road o where o.delete_state='0' and o.opt_road_id=?");
					statement.setString(1, circuit_ID);
					statement.setString(2, circuit_ID);
					rs = statement.executeQuery();
					while (rs.next()) {
						if(rs.getString("ISBAK")!=null && !rs.getString("ISBAK").equals("")){
							ifBakFlag = rs.getString("ISBAK").equals("10071438") || rs.getString("ISBAK").equals("10080901");
						}
					}
				}
			}
			
			statement.close();
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		String restore_sw = getVerFunction("4000", "50");
		
		// This check runs after the backup query, and a blank ID returns the message without any
		// state update.
		if (circuit_ID == null || circuit_ID.equals("")) {
			return "传入的资源ID为空值！";
		}

		// 未指定状态时按操作类型和版本确定状态
		if (chr == null || chr.equals("")) {
			if (operaID == 0) {
				if (fClearOpers) {
					// Restore switch values "4" and "5" select "170003" in place of the normal
					// completion state.
					if (!"4".equals(restore_sw) && !"5".equals(restore_sw)) {
						chr = ifBakFlag ? "170024" : "170018";
					} else {
						chr = "170003";
					}
				} else {
					chr = "170001";
				}
			} else if (operaID == 1) {
				chr = "170010";
			} else if (!"4".equals(restore_sw) && !"5".equals(restore_sw)) {
				chr = "170018";
			} else {
				chr = "170003";
			}
		}

		// fOK starts true. Any restype 1008 opttype other than 1, and any default-branch operaID
		// other than 0 to 2, therefore ends in "success" without a status check.
		boolean fOK = true;

		switch (restype) {
		case 1007:
			// achieveWhyFalse is set to "success" only when the update succeeds; on failure it
			// keeps whatever value it already held.
			if (serOprStateHZ(restype, circuit_ID, operaID, fClearOpers, chr)) {
				achieveWhyFalse = "success";
			}
			break;
		case 1008: {
			int opttype = ReConnectDAOFactory.getDAO().GetOpt_Road_Type(circuit_ID);
			RelayOptSectDao relayOptSectDao = new RelayOptSectDao();
			// For opttype 0 the archive call's outcome does not change fOK, so this path reports
			// success once the call returns.
			if (opttype == 0) {
				relayOptSectDao.QXOptRoadArchieve(fClearOpers, operaID,
					1008, circuit_ID);
			} else if (opttype == 1) {
				fOK = serOprStateHZ(restype, circuit_ID, operaID, fClearOpers,
					chr);
			}

			if (fOK) {
				achieveWhyFalse = "success";
				break;
			}
			if (opttype == 0) {
				achieveWhyFalse = "光纤光路归档失败！";
			}
			break;
		}
		default: {
			// This branch ignores chr and maps operaID and fClearOpers directly to the numeric
			// state passed to the relay DAO.
			RelayCircuitDAOOracle relayCircuitDAO = new RelayCircuitDAOOracle();
			switch (operaID) {
			case 0:
				if (fClearOpers) {
					fOK = relayCircuitDAO.setOprState(circuit_ID, 170003);
				} else {
					fOK = relayCircuitDAO.setOprState(circuit_ID, 0);
				}
				break;
			case 1:
				if (fClearOpers) {
					fOK = relayCircuitDAO.setOprState(circuit_ID, 0);
				} else {
					fOK = relayCircuitDAO.setOprState(circuit_ID, 170003);
				}
				break;
			case 2:
				if (fClearOpers) {
					fOK = relayCircuitDAO.setOprState(circuit_ID, 170003);
				} else {
					fOK = relayCircuitDAO.setOprState(circuit_ID, 1);
				}
				break;
			default:
				break;
			}

			if (fOK) {
				achieveWhyFalse = "success";
			} else {
				achieveWhyFalse = "中继电路归档失败！";
			}
			break;
		}
		}

		return achieveWhyFalse;

	}
}
