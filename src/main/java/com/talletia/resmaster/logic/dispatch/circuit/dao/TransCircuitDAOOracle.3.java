package com.talletia.resmaster.logic.dispatch.circuit.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Data access for circuit routes built as XML. The SQL uses Oracle forms ((+) outer joins, NVL,
 * DECODE, LPAD), so it runs only on Oracle.
 */
public class TransCircuitDAOOracle extends AbstractDAOImpl implements TransCircuitDAO {

	String debugTitle = "TransCircuitDAOOracle:";        

	/**
	 * @function 获取通路网元路由信息
	 * @param circuitId
	 */
	public Element getNePath(String circuitId,Document xmlDoc) 
	{
		// Returns null for a null or empty id or a missing document, before any connection is
		// taken. It also returns null for no rows, a null column, a failed channel path or any
		// exception.
		if(circuitId == null || circuitId.equals("") || xmlDoc==null)
		{
			return null;
		}		
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = null;
		try 
		{
			con = this.getConnection();
			
			// The two halves cover channels of ordinary circuits and of optical roads. Both bind
			// the same id, so it is set twice. A null delete_state counts as not deleted.
			sql = " select channel_id, a_id, z_id, a_no, z_no, aid, zid,serial_no"
				+" from ( "
				+" select channel.channel_id, channel.a_id, channel.z_id, ne_a.ne_name as a_no, ne_z.ne_name as z_no, circuit.a_id as aid, "
				+" circuit.z_id as zid,circuit_route.serial_no "
				+" from trs_channel channel, trs_ne ne_a, trs_ne ne_z, trs_circuit_route circuit_route, trs_circuit circuit " 
				+" where circuit_route.circuit_id = ? "
				+" and channel.circuit_id= circuit.circuit_id "
				+" and (circuit_route.delete_state = 0 or circuit_route.delete_state is null) " 
				+" and circuit_route.route_id = channel.channel_id "
				+" and channel.a_id = ne_a.ne_id and channel.z_id = ne_z.ne_id "
				//通道所属电路为光路的情况
				+" union all "
				+" select channel.channel_id, channel.a_id, channel.z_id, ne_a.ne_name as a_no, ne_z.ne_name as z_no, circuit.a_id as aid, "
				+" circuit.z_id as zid,circuit_route.serial_no "
				+" from trs_channel channel, trs_ne ne_a, trs_ne ne_z, trs_circuit_route circuit_route, opt_road circuit  "
				+" where circuit_route.circuit_id = ? "
				+" and channel.circuit_id= circuit.OPT_ROAD_ID　"
				+" and (circuit_route.delete_state = 0 or circuit_route.delete_state is null) " 
				+" and circuit_route.route_id = channel.channel_id "
				+" and channel.a_id = ne_a.ne_id and channel.z_id = ne_z.ne_id )"
				+" order by serial_no ";
			
			TransPubTools.println(debugTitle,"sql:\n"+sql);
			ps = con.prepareStatement(sql);
			ps.setString(1, circuitId);
			ps.setString(2, circuitId);
			rs = ps.executeQuery();
			Element neNode = null;
			Element chNode = null;
			Element data = null;
			String a_id = null;
			String z_id = null;
			String a_no = null;
			String z_no = null;
			String aid = null;
			//上一段通道的末端网元
			String lastId = null;
			String channelId = null;
			boolean r = false;
			int ii = 0;
			
			while(rs.next())
			{
				channelId = rs.getString("channel_id");				
				a_id = rs.getString("a_id").trim();				
				z_id = rs.getString("z_id").trim();
				a_no = rs.getString("a_no").trim();
				z_no = rs.getString("z_no").trim();
				chNode = getChannelNePath(channelId,xmlDoc);
				TransPubTools.println(debugTitle,"chData:\n"+chNode);
				// A channel with no path of its own voids the whole route rather than leaving a
				// gap.
				if(chNode==null){
					return null;
				}
				if(ii == 0) {
					data = xmlDoc.createElement(TransXMLUtils.NODE_DATA);
					aid = rs.getString("aid").trim();
					rs.getString("zid").trim();
					// The circuit's own A end fixes the orientation of the first channel. If it
					// matches neither end of that channel, the route has no anchor and the whole
					// result is null.
					if(aid.equals(a_id)) {
						lastId = z_id;
						neNode = getNePathRecord(a_id,a_no,xmlDoc);
						data.appendChild(neNode);
						r = this.addNePath(chNode,data,true);
						// A false from addNePath abandons the whole route.
						if(!r) return null;
					} 
					else if(aid.equals(z_id)) {
						lastId = a_id;
						data.appendChild(getNePathRecord(z_id,z_no,xmlDoc));
						r = this.addNePath(chNode,data,false);
						if(!r) return null;
					} 
					else {
						return null;
					}
				} 
				else 
				{
					// Only the previous far end is compared. If it is not this channel's a_id, the
					// channel is taken as reversed without checking z_id, so a break in the chain
					// is not caught here.
					if(lastId.equals(a_id)) {
						r = this.addNePath(chNode,data,true);
						if(!r) return null;
						lastId = z_id;
					}
					else {
						r = this.addNePath(chNode,data,false);
						if(!r) return null;
						lastId = a_id;
					}
				}
				TransPubTools.println(debugTitle,"data:\n"+data);
				ii++;			
			}
			// Only a non-empty route gets the sequence number. With no rows, data stays null and
			// null is returned.
			if(data!=null){
				data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER,"1");
			}
			return data;
		}        	
		catch (Exception ex) 
		{
			ex.printStackTrace();
			return null;
		}
		finally 
		{
			this.cleanUp(con, null, ps, rs);
		}
	}

	/**
	* @function 获取通路网元路由信息
	*/
	Element getNePath(ResultSet rs, Document xmlDoc) 
	{
		int ii = -1;
		Element data = null;
		String a_id = null;
		String z_id = null;
		String a_no = null;
		String z_no = null;
		String aid = null;
		//上一段的末端网元
		String lastId = null;
		try 
		{
			while(rs.next())
			{
				ii++;
				a_id = rs.getString("a_id").trim();				
				z_id = rs.getString("z_id").trim();
				a_no = rs.getString("a_no").trim();
				z_no = rs.getString("z_no").trim();
				
				if(ii == 0) 
				{
					data = xmlDoc.createElement(TransXMLUtils.NODE_DATA);
					aid = rs.getString("aid").trim();
					rs.getString("zid").trim();
					// Unlike the connection-backed overload, a first row whose circuit A end
					// matches neither channel end is still accepted and is written as reversed.
					if(aid.equals(a_id)) 
					{
						data.appendChild(this.getNePathRecord(a_id,a_no,xmlDoc));
						data.appendChild(this.getNePathRecord(z_id,z_no,xmlDoc));
						lastId = z_id;
					} 
					else 
					{
						data.appendChild(this.getNePathRecord(z_id,z_no,xmlDoc));
						data.appendChild(this.getNePathRecord(a_id,a_no,xmlDoc));
						lastId = a_id;
					}
				} 
				else 
				{
					if(lastId.equals(a_id)) 
					{
						data.appendChild(this.getNePathRecord(z_id,z_no,xmlDoc));
						lastId = z_id;
					}
					else 
					{
						data.appendChild(this.getNePathRecord(a_id,a_no,xmlDoc));
						lastId = a_id;
					}
				}
			}
			if(data!=null){
				data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER,"1");

				// ii starts at -1, so after n rows it is n-1. n links give n+1 nodes, hence ii+2.
				// For example, 3 rows leave ii=2 and a record count of 4.
				data.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM,Integer.toString(ii+2));
			}
			return data;
		}        	
		catch (Exception ex) 
		{
			return null;
		}		
	}
			
	/**
	* @function 构建网元路由节点
	*/
	Element getNePathRecord(String neId,String neNo,Document xmlDoc) 
	{
		Element tempElement = null;
		Element neNode = xmlDoc.createElement(TransXMLUtils.NODE_RECORD);
		tempElement = xmlDoc.createElement(TransXMLUtils.NODE_COLUMN);
		tempElement.setAttribute(TransXMLUtils.NODE_COLUMN_NAME,"Node_ID");
		tempElement.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE,neId);
		neNode.appendChild(tempElement);
		tempElement = xmlDoc.createElement(TransXMLUtils.NODE_COLUMN);
		tempElement.setAttribute(TransXMLUtils.NODE_COLUMN_NAME,"Node_No");
		tempElement.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE,neNo);
		neNode.appendChild(tempElement);			
		return neNode;
	}

	/**
	 * @function 获取通路路由信息
	 * @param circuitId
	 */
	public Element getCircuitRoute(String circuitId,String quertType,Document xmlDoc) 
	{
		if(circuitId == null || circuitId.equals("") || xmlDoc==null)
		{
			return null;
		}		
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = null;
		String queryId = circuitId;
		try 
		{
			// A null quertType throws here and the method returns null. Any type other than "0",
			// "1" or "100" leaves sql null.
			if(quertType.equals("0")){
				// channel_no reads parent timeslot#rate/timeslot#rate, e.g. "3#VC4/12#VC12" for
				// 155M over 2M. Bandwidths not listed in the DECODE map to VC3. serial_no is a
				// concatenated string, so ORDER BY 1 sorts it as text, and "10..." comes before
				// "2...".
				sql = new StringBuffer()
					.append("SELECT serial_no, channel_id,channel_no ,aroom.china_name as aroom_name,zroom.china_name as zroom_name ")
					.append(",asys.sys_name as asys_name,zsys.sys_name as zsys_name,circuit.begin_room_id, circuit.end_room_id ")
					.append(" FROM spc_room aroom,spc_room zroom,trs_sys asys,trs_sys zsys")
					.append(",(SELECT distinct (cirRT.serial_no||ch.channel_id||chRT.serial_no) as serial_no,ch.channel_id ")
					.append(",(tsParent.phy_serial_no||'#'||DECODE(pubrParent.desc_china,'2M','VC12','155M','VC4','622M','STM-4','2.5G','STM-16','10G','STM-64','VC3')||'/'||ts.phy_serial_no||'#'||DECODE(pubr.desc_china,'2M','VC12','155M','VC4','622M','STM-4','2.5G','STM-16','10G','STM-64','VC3')) as channel_no ")
					.append(",chRT.begin_room_id,chRT.end_room_id,chRT.begin_sys_id,chRT.end_sys_id ")
					.append("FROM  trs_circuit cir,trs_circuit_route cirRT,trs_channel ch,trs_channel_route chRT,trs_ts ts,pub_restriction pubr,trs_ts tsParent,pub_restriction pubrParent ")
					.append("WHERE cir.circuit_id=? ")
					.append("and  nvl(cir.delete_state,'0')='0' ").append("and cir.circuit_id= cirRT.circuit_id ")  
					.append("and  nvl(cirRT.delete_state,'0')='0' ").append("and cirRT.Route_id=ch.channel_id ")
					.append("and nvl(ch.delete_state,'0')='0' ").append("and ch.channel_id=chRT.channel_id ") 
					.append("and nvl(chRT.delete_state,'0')='0' ").append("and  chRT.route_id=ts.ts_id  ") 
					.append("and nvl(ts.delete_state,'0')='0' ").append("and ts.band_width=pubr.serial_no ")
					.append("and ts.upper_ts_id=tsParent.ts_id ").append("and tsParent.band_width=pubrParent.serial_no ")
					.append(")  circuit ")
					.append("WHERE circuit.Begin_room_id=aroom.room_id ")
					.append("and  circuit.end_room_id=zroom.room_id  ")
					.append("and circuit.begin_sys_id=asys.sys_id(+) ")  
					.append("and  circuit.end_sys_id=zsys.sys_id(+) ")       
					.append("ORDER BY 1")              
					.toString();
			}else if(quertType.equals("1")){
				// The same id is bound unchanged below, so the lookup and the route query see the
				// same circuit.
				String CHANNELIDS = this.getUpperChannelByCirID(circuitId);
				// Null (no parent channel, or the lookup failed) or "0" selects the direct
				// timeslot route. Any other flag selects the higher-order channel query.
				if(CHANNELIDS==null || CHANNELIDS.equals("0")) {
					sql = new StringBuffer()
						.append("SELECT serial_no, channel_id,channel_no ,aroom.china_name_ab as aroom_name")
						.append(",zroom.china_name_ab as zroom_name ,astation.china_name as astation_name")
						.append(",zstation.china_name as zstation_name ")
						.append(",asys.sys_name as asys_name,circuit.begin_room_id, circuit.end_room_id")  
						.append(",circuit.begin_sys_id ") 	
						.append(" FROM spc_room aroom,spc_room zroom,spc_station astation,spc_station zstation")
						.append(",trs_sys asys ") 
						.append(" ,(SELECT distinct (cirRT.serial_no||ch.channel_id||chRT.serial_no) as serial_no,ch.channel_id ") 
						.append(",(ts.ts_no) as channel_no ") 
						.append(",chRT.begin_room_id,chRT.end_room_id,chRT.begin_sys_id  ")  
						.append(" FROM  trs_circuit cir,trs_circuit_route cirRT,trs_channel ch,trs_channel_route chRT,trs_ts ts   ") 
						.append(" WHERE cir.circuit_id=?") 
						.append(" and  nvl(cir.delete_state,'0')='0'").append(" and cir.circuit_id= cirRT.circuit_id ")   
						.append(" and  nvl(cirRT.delete_state,'0')='0'").append(" and cirRT.Route_id=ch.channel_id") 
						.append(" and nvl(ch.delete_state,'0')='0'").append(" and ch.channel_id=chRT.channel_id") 
						.append(" and nvl(chRT.delete_state,'0')='0'").append(" and  chRT.route_id=ts.ts_id ") 
						.append(" and nvl(ts.delete_state,'0')='0' ") 
						.append(" )  circuit ") 
						.append(" WHERE circuit.Begin_room_id=aroom.room_id") 
						.append(" and  circuit.end_room_id=zroom.room_id") 
						.append(" and aroom.station_id=astation.station_id")
						.append(" and zroom.station_id=zstation.station_id")
						.append(" and circuit.begin_sys_id=asys.sys_id(+) ") 
						.append(" ORDER BY 1")              
						.toString();
				} 
				else 
				{
					// Rooms, stations and both systems are inner-joined here, so a segment with no
					// matching system is dropped, while the other branches outer-join systems. The
					// timeslot number is padded to two digits, e.g. 5 becomes "05".
					sql = new StringBuffer()
						.append("SELECT Serial_no,circuit_name as channel_no,channel_id,channel_name")
						.append(",aroom.china_name_ab as aroom_name,zroom.china_name_ab as zroom_name")
						.append(",astation.china_name as astation_name,zstation.china_name as zstation_name")
						.append(",asys.sys_name as asys_name,zsys.sys_name as zsys_name,asys.sys_type ")
						.append(" FROM spc_room aroom,spc_room zroom") 
						.append(",spc_station astation,spc_station zstation")
						.append(",trs_sys asys,trs_sys zsys ") 
						.append(",(SELECT DISTINCT cirRT.Serial_no,(cirQC.circuit_name||'／'||pubr.desc_china||LPAD(TO_CHAR(ts.phy_serial_no),2,'0')) as circuit_name ") 
						.append(",ch.channel_id,ch.channel_name")
						.append(",cirQc.begin_room_iD,cirQc.end_room_id,cirQcRT.begin_sys_id,cirQcRT.end_sys_id ")
						.append("   FROM  trs_circuit cirQC,trs_circuit_route cirQcRT") 
						.append(", trs_channel ch ")
						.append(",trs_channel_route chQCRT,trs_ts ts")
						.append(", trs_channel_route chRT,trs_circuit cir ,trs_circuit_route cirRT")
						.append(",pub_restriction pubr ") 
						.append("   WHERE  cirRT.circuit_id=? ")
						.append("and cir.circuit_id=cirRT.circuit_id ")
						.append("and  cirQC.circuit_id=cirQcRT.circuit_id ") 
						.append("and cirQcRT.route_id=ch.channel_id ")
						.append("and ch.channel_id=chQCRT.channel_id ")
						.append("and ts.parent_id=ch.channel_id ")
						.append("and ts.ts_id=chRT.route_id ")
						.append(" and nvl(ts.Delete_state,'0')='0' ")
						.append(" and chRT.channel_id=cirRT.route_id ") 
						.append("and ts.band_width=pubr.serial_no(+) ")
						.append("and nvl(cirQcRT.Delete_state,'0')='0' ") 
						.append("and nvl(cirRT.Delete_state,'0')='0' ").append("and nvl(chQCRT.Delete_state,'0')='0') ")
						.append("circuit ") 
						.append(" WHERE circuit.begin_room_id = aroom.room_id ") 
						.append(" and circuit.end_room_id = zroom.room_id ")
						.append("AND aroom.station_id=astation.station_id ")
						.append("and zroom.station_id=zstation.station_id ")
						.append("and circuit.begin_sys_id = asys.sys_id ")
						.append("and circuit.end_sys_id = zsys.sys_id ")
						.append("order by 1")              
						.toString();
				}
			}else if (quertType.equals("100")) {
			//查通路历史路由
			String circuitIDHIS = circuitId+"$";
			String CHANNELIDS = this.getUpperChannelByCirID(circuitIDHIS);

			// The history id is cut to 24 characters after "$" is appended, so a 24-character id
			// is queried unchanged. An id shorter than 23 characters throws here and the method
			// returns null.
			String circuitID = circuitIDHIS.substring(0,24);
			queryId = circuitID;

			if(CHANNELIDS==null || CHANNELIDS.equals("0")) {
//			非高级通道的历史路由
				sql = new StringBuffer()
				.append("SELECT serial_no, channel_id,channel_no ,aroom.china_name_ab as aroom_name,zroom.china_name_ab as zroom_name ")
				.append(",astation.china_name as astation_name,zstation.china_name as zstation_name ")
				.append(",asys.sys_name as asys_name,circuit.begin_room_id, circuit.end_room_id")  
				.append(",circuit.begin_sys_id ") 	
				.append(" FROM spc_room aroom,spc_room zroom,spc_station astation,spc_station zstation")
				.append(",trs_sys asys ") 
				.append(" ,(SELECT distinct (cirRT.serial_no||ch.channel_id||chRT.serial_no) as serial_no,ch.channel_id ") 
				.append(",(ts.ts_no) as channel_no ") 
				.append(",chRT.begin_room_id,chRT.end_room_id,chRT.begin_sys_id  ")  
				.append(" FROM  trs_circuit_his cir,trs_circuit_route_his cirRT,trs_channel_his ch,trs_channel_route_his chRT,trs_ts ts   ") 
				.append(" WHERE cir.circuit_id=?")
				.append(" and  nvl(cir.delete_state,'0')='0'").append(" and cir.circuit_id= cirRT.circuit_id ")   
				.append(" and  nvl(cirRT.delete_state,'0')='0'").append(" and cirRT.Route_id=ch.channel_id") 
				.append(" and nvl(ch.delete_state,'0')='0'").append(" and ch.channel_id=chRT.channel_id") 
				.append(" and nvl(chRT.delete_state,'0')='0'").append(" and  chRT.route_id=ts.ts_id ") 
				.append(" and nvl(ts.delete_state,'0')='0' ") 
				.append(" )  circuit ") 
				.append(" WHERE circuit.Begin_room_id=aroom.room_id") 
				.append(" and  circuit.end_room_id=zroom.room_id") 
				.append(" and aroom.station_id=astation.station_id")
				.append(" and zroom.station_id=zstation.station_id")
				.append(" and circuit.begin_sys_id=asys.sys_id(+) ") 
				.append(" ORDER BY 1")              
				.toString();	
			}else{
//			如果是高级通道历史表的查询
				sql = new StringBuffer()
				.append("SELECT Serial_no,circuit_name as channel_no,channel_id,channel_name")
				.append(",aroom.china_name_ab as aroom_name,zroom.china_name_ab as zroom_name")
				.append(",astation.china_name as astation_name,zstation.china_name as zstation_name")
				.append(",asys.sys_name as asys_name,zsys.sys_name as zsys_name,asys.sys_type ")
				.append(" FROM spc_room aroom,spc_room zroom") 
				.append(",spc_station astation,spc_station zstation")
				.append(",trs_sys asys,trs_sys zsys ") 
				.append(",(SELECT DISTINCT cirRT.Serial_no,(cirQC.circuit_name||'／'||pubr.desc_china||LPAD(TO_CHAR(ts.phy_serial_no),2,'0')) as circuit_name ") 
				.append(",ch.channel_id,ch.channel_name")
				.append(",cirQc.begin_room_iD,cirQc.end_room_id,cirQcRT.begin_sys_id,cirQcRT.end_sys_id ")
				.append("   FROM  trs_circuit cirQC,trs_circuit_route cirQcRT") 
				.append(", trs_channel ch ")
				.append(",trs_channel_route chQCRT,trs_ts ts")
				.append(", trs_channel_route_his chRT,trs_circuit_his cir ,trs_circuit_route_his cirRT")
				.append(",pub_restriction pubr ") 
				.append("   WHERE  cirRT.circuit_id=? ")
				.append("and cir.circuit_id=cirRT.circuit_id ")
				.append("and  cirQC.circuit_id=cirQcRT.circuit_id ") 
				.append("and cirQcRT.route_id=ch.channel_id ")
				.append("and ch.channel_id=chQCRT.channel_id ")
				.append("and ts.parent_id=ch.channel_id ")
				.append("and ts.ts_id=chRT.route_id ")
				.append(" and nvl(ts.Delete_state,'0')='0' ")
				.append(" and chRT.channel_id=cirRT.route_id ") 
				.append("and ts.band_width=pubr.serial_no(+) ")
				.append("and nvl(cirQcRT.Delete_state,'0')='0' ") 
				.append("and nvl(cirRT.Delete_state,'0')='0' ").append("and nvl(chQCRT.Delete_state,'0')='0') ")
				.append("circuit ") 
				.append(" WHERE circuit.begin_room_id = aroom.room_id ") 
				.append(" and circuit.end_room_id = zroom.room_id ")
				.append("AND aroom.station_id=astation.station_id ")
				.append("and zroom.station_id=zstation.station_id ")
				.append("and circuit.begin_sys_id = asys.sys_id ")
				.append("and circuit.end_sys_id = zsys.sys_id ")
				.append("order by 1")              
				.toString();
			}
			}
			
			TransPubTools.println(debugTitle,"sql:\n"+sql);
			// The connection is taken only after getUpperChannelByCirID has released its own, so
			// this method never holds two at once.
			con = this.getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, queryId);
			rs = ps.executeQuery();

			// The overload must read everything it needs from rs before returning, because the
			// finally block below closes rs as soon as this call returns.
			return this.getCircuitRoute(rs,quertType,xmlDoc);
		}        	
		catch (Exception ex) 
		{
			ex.printStackTrace();
			return null;
		}
		finally 
		{
			this.cleanUp(con, null, ps, rs);
		}
	}	
	/**
	 * Returns the is_high_channel flag of a parent channel reached through the circuit's channels
	 * and timeslots. Returns null when nothing matches or the query fails.
	 */
	public String getUpperChannelByCirID(String circuitId){
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = null;
		String RTN=null;
			try {
			StringBuffer buffer;
			String queryId;
			//带"$"的编号查历史表
			if(circuitId.indexOf("$") != -1){
				queryId = circuitId.substring(0,24);
				buffer=new StringBuffer()
					.append("SELECT distinct pch.channel_id,pch.is_high_channel ");
					
					buffer.append(" FROM trs_channel pch, trs_circuit_route_his cirrt,trs_channel_his subch ,trs_channel_route_his subchrt,trs_ts ts ")
					.append("  WHERE cirrt.circuit_id=? ")
					.append(" and  cirrt.route_id=subch.channel_id ")
					.append(" and  subch.channel_id=subchrt.channel_id and subchrt.route_id=ts.ts_id and ts.parent_id=pch.channel_id ")
					.append(" and  nvl(cirrt.delete_state,'0')='0' ")
					.append(" and  nvl(subch.delete_state,'0')='0' ")
					.append(" and  nvl(subchrt.delete_state,'0')='0' ").append(" and nvl(subchrt.delete_state,'0')='0' ")
					.append(" and  nvl(ts.delete_state,'0')='0' ");
				
				sql=buffer.toString();
			}else{
				queryId = circuitId;
				buffer=new StringBuffer()
					.append("SELECT distinct pch.channel_id,pch.is_high_channel ");
					
				buffer.append(" FROM trs_channel pch, trs_circuit_route cirrt,trs_channel subch ,trs_channel_route subchrt,trs_ts ts ")
					.append("  WHERE cirrt.circuit_id=? ")
					.append(" and  cirrt.route_id=subch.channel_id ")
					.append(" and  subch.channel_id=subchrt.channel_id and subchrt.route_id=ts.ts_id and ts.parent_id=pch.channel_id ")
					.append(" and  nvl(cirrt.delete_state,'0')='0' ")
					.append(" and  nvl(subch.delete_state,'0')='0' ")
					.append(" and  nvl(subchrt.delete_state,'0')='0' ").append(" and nvl(subchrt.delete_state,'0')='0' ")
					.append(" and  nvl(ts.delete_state,'0')='0' ");
				
				sql=buffer.toString();
			}
			con = this.getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, queryId);
			rs = ps.executeQuery();
			// The query has no ORDER BY, so when several parent channels are found, the flag from
			// whichever row comes last is returned. No rows gives null, which getCircuitRoute
			// treats the same as "0".
			while(rs.next()){
				RTN=rs.getString("is_high_channel").trim();
				rs.getString("channel_id").trim();
			}
			
			}catch(Exception ex){
				ex.printStackTrace();
				return null;
			}finally {
				this.cleanUp(con, null, ps, rs);
			}
		
			
		return RTN;
	}
}
