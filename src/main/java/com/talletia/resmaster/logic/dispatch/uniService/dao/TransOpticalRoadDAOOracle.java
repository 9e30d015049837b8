/*
 * Reads and writes wavelength-division optical road data through JDBC. It lists WDM capacity
 * types, segments and free waves, builds the channel and route rows that bind an opt_road to
 * chosen waves and text routes, copies an opt_road and its channel rows to history tables, stops
 * one, and generates names from region flags and existing number sequences. Each public method
 * opens the shared conn field when it is null, and its finally block hands it to cleanUp and
 * resets it to null, so each call starts with a fresh connection. The funciton field, set once per
 * instance, switches the "3" and "5" variants of several queries and names. getXMLReturnForOptRoad
 * parses a dispatch reply into CircuitVO objects and passes them to getXMLReturnForSD, which
 * builds one element per circuit through getSubXMLNodeForSD.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.common.service.TransActionIfTrueImpl;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.CircuitVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.TrsSegVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.TrsWaveVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.commVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Relies on AbstractDAOImpl for getConnection and cleanUp; an instance holds at most one open
 * connection at a time, in conn.
 */
public class TransOpticalRoadDAOOracle extends AbstractDAOImpl{

	/**
	 * Opened lazily by whichever method runs and closed and nulled in that method's finally block,
	 * so calls on one instance must run one after another rather than at the same time.
	 */
	private Connection conn = null;
	/**
	 * Computed once when the instance is built; later code only compares it with "3" and "5", and
	 * any other value takes the default branch of each such check.
	 */
	String funciton = new TrsPubTools().getVerFunction("4000", "50");

	
	
	/**
	 * 获取所有WDM系统的容量类型
	 * @return
	 */
	public commVO[] getAllWDMSysType(){
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		ArrayList objArr = new ArrayList(); 
		try{
			// Joins trs_sys to pub_restriction on the capacity column and keeps sys_type 53 rows
			// that are not logically deleted; distinct folds systems of equal capacity into one
			// entry, named from the capacity description plus a fixed suffix.
			sql = "select distinct r.serial_no,r.desc_china||' WDM传输系统' sys_name from trs_sys sys ,pub_restriction r where sys.sys_cap=r.serial_no and sys.sys_type=53 and nvl(sys.delete_state,'0')='0'";
			//创建数据库连接
			if(conn == null)
				conn = getConnection();
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				commVO unit=new commVO();
				unit.setId(rs.getString("serial_no")); 
				unit.setName(rs.getString("sys_name"));
				objArr.add(unit);
			}
			
			// An empty array means no system matched; null is returned only when a database error
			// was caught.
			return (commVO [])objArr.toArray(new commVO[0]);

		}
		catch(Exception e){
			e.printStackTrace();
			return null;
		}
		finally{
			cleanUp(conn, null, pstmt, rs);
			conn = null;
		}			
		
	}
	
	/**
	 * 获取满足条件的波分段
	 * @param a_station_Id
	 * @param z_station_id
	 * @param wdm_Sys_id
	 * @param rate
	 * @return
	 */
	public TrsSegVO[] getAllWDMSegByCap(String a_station_Id,String z_station_id,String wdm_Sys_id,String rate){
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "",desp = "";
		ArrayList objArr = new ArrayList(); 
		try{
			if(conn == null)
				conn = getConnection();
			// In variant "5" the system capacity serial is swapped for the pub_restriction serial
			// under another keyword that has the same Chinese description; if several rows match
			// the last one read wins, and if none match wdm_Sys_id keeps the value passed in.
			if(funciton.equals("5")){
				sql = new StringBuffer()
				.append("select r2.serial_no from pub_restriction r1,pub_restriction r2 where r1.serial_no=?")
				.append(" and r2.desc_china=r1.desc_china ")
				.append("and r1.keyword='TRS_SYS_DWDMCAP' and r2.keyword='TRS_NE_DWDMCAP'").toString();
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, wdm_Sys_id);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					wdm_Sys_id=rs.getString("serial_no");
				}
			}
			// aRooms and zRooms hold the same subquery text; which station each one filters on
			// depends only on the order of the setString calls further down.
			String aRooms = new StringBuffer()
			.append("(select distinct room_id from spc_room where station_id=?")
			.append(" and nvl(delete_state,'0')='0')").toString();
			String zRooms = new StringBuffer()
			.append("(select distinct room_id from spc_room where station_id=?")
			.append(" and nvl(delete_state,'0')='0')").toString();
			// The segment must join rooms of both stations in either direction, so a segment from
			// A to Z and one from Z to A are both found. The count subquery opened here is left
			// unclosed on purpose so that the variant "3" condition can be added inside it.
			sql = new StringBuffer().append("select distinct seg.seg_id,seg.seg_name,")
			.append("ra.room_id a_room_id,ra.china_name a_room,")//两端机房
			.append("rz.room_id z_room_id,rz.china_name z_room ")
			.append("from trs_seg seg,trs_ne na,trs_ne nz,spc_room ra,spc_room rz ")
			.append("where seg.a_id=na.ne_id and seg.z_id=nz.ne_id  and seg.seg_type=10130105 and seg.band_width=?")
			.append(" ")
			//查找出跨这两个机房的波分段，避免查找出不跨这两个机房的与待定业务存在相同A，Z局站的波分段
			.append("and ((na.room_id in ")
			.append(aRooms)
			.append(" and nz.room_id in ")
			.append(zRooms)
			.append(")  or (na.room_id in ")
			.append(zRooms)
			.append(" and nz.room_id in ")
			.append(aRooms)
			.append(")) ")
			.append("and ra.room_id=na.room_id and rz.room_id=nz.room_id ")
			.append("and (select count(*) from trs_dwdmwave where parent_id=seg.seg_id and rate=?")
			.append(" and nvl(delete_state,'0')='0'")
			.toString();
			// Because the subquery is still open, these state conditions narrow which waves are
			// counted, not which segments are read directly; a segment qualifies only if at least
			// one of its waves at the given rate passes them.
			if(funciton.equals("3")){//新增波分业务只能在空闲的波上
				sql = new StringBuffer().append(sql).append(" and opr_state_id='170001' and reverse_opr_state_id='170001' and mnt_state_id='160004'").toString();
			} 
			// Closing the subquery with ")<>0" keeps only segments that have at least one matching
			// live wave.
			sql =  new StringBuffer().append(sql).append(")<>0")
			.append(" and nvl(seg.delete_state,'0')='0' and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' and nvl(ra.delete_state,'0')='0' and nvl(rz.delete_state,'0')='0'")
			.append(" order by seg.seg_name") 
			.toString();
			pstmt = conn.prepareStatement(sql);
			// Bind order follows the placeholders as appended: band width, then A and Z stations
			// for the forward pairing, then Z and A for the reverse pairing, then the wave rate.
			pstmt.setString(1, wdm_Sys_id);
			pstmt.setString(2, a_station_Id);
			pstmt.setString(3, z_station_id);
			pstmt.setString(4, z_station_id);
			pstmt.setString(5, a_station_Id);
			pstmt.setString(6, rate);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				TrsSegVO unit=new TrsSegVO();
				unit.setSeg_id(rs.getString("seg_id")); 
				unit.setSeg_name(rs.getString("seg_name"));
				unit.setBegin_room_id(rs.getString("a_room_id"));
				unit.setBegin_room(rs.getString("a_room"));
				unit.setEnd_room_id(rs.getString("z_room_id"));
				unit.setEnd_room(rs.getString("z_room"));
				objArr.add(unit);
			}
			
			// An empty array means no segment matched; null is returned only after a caught
			// database error.
			return (TrsSegVO [])objArr.toArray(new TrsSegVO[0]);

		}
		catch(Exception e){
			e.printStackTrace();
			return null;
		}
		finally{
			cleanUp(conn, null, pstmt, rs);
			conn = null;
		}			
		
	}

	/**
	 * 根据光网络资源ID获取该资源下属的所有待定波
	 * @param resourceId
	 * @param resourceType
	 * @return
	 */
	public TrsWaveVO[] getWaveBySeg(String resourceId, String resourceType) {
		// Delegates the wave lookup to TrsSegOperateDAOOracle, which handles its own connection;
		// this method never touches conn.
		TrsSegOperateDAOOracle SegOperateObj = new TrsSegOperateDAOOracle();
		TrsWaveVO[] waveArray = SegOperateObj.getSonResourceWave(resourceId,
				resourceType);

		// 只返回opr_state_id为170001的可用波
		ArrayList arrayList = new ArrayList();
		// Keeps only waves whose opr_state_id equals "170001"; waves with a null state are dropped
		// rather than compared.
		for (int i = 0; i < waveArray.length; i++) {
			if (waveArray[i].getOpr_state_id() != null
					&& waveArray[i].getOpr_state_id().equals("170001")) {
				arrayList.add(waveArray[i]);
			}
		}

		return (TrsWaveVO[]) arrayList.toArray(new TrsWaveVO[0]);
	
	}
	
	/**
	 * 保存波分带宽通道信息
	 * @return
	 */
	public boolean saveOptRoadRoute(String opt_road_id,String text_wave_ids[]) {
		// Rebuilds the single channel behind an opt_road: it soft-deletes the old circuit routes,
		// removes the old channel through the logic_delete service, inserts a new trs_channel and
		// its trs_circuit_route link, writes channel routes for the A-end port, each given id and
		// the Z-end port, and finally updates channel and port states. The result is true only
		// when every step ran without an exception; a false result from the delete service stops
		// the method before any insert.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = null;
		String channel_id = "";
		String begin_room_id = "";
		String end_room_id = "";
		String circuit_rate="";
		// Running position of each trs_channel_route row; waves take two positions, every other
		// route one.
		int serial_no = 0;	
		String report_info = "";
		String aPortId = "";		
		String zPortId = "";		
		String aPortName = "";
		String zPortName = "";
	
		try {
			if(conn == null)
				conn = getConnection();
			//判断该波分带宽对象的通道是否已经存在				
			sql=new StringBuffer().append("select route_id from trs_circuit_route where circuit_id=? and nvl(delete_state,'0')='0'").toString();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, opt_road_id);
			rs = pstmt.executeQuery();
			if (rs.next()) { //通道已经存在
				channel_id = rs.getString("route_id");
			}		
			//删除旧的通道
			sql = new StringBuffer().append("update trs_circuit_route set delete_state='1' where circuit_id=?").toString();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, opt_road_id);
			pstmt.execute();
			//说明该波分带宽的通道为陈旧的通道，删除之
			Element eparam=TransXMLUtils.getInput(	
					new StringBuffer().	
					append("<?xml version=\"1.0\" encoding=\"GB2312\"?>").	
					append("<operation>").	
					append("<input maintype=\"logic_delete\" subtype=\"trs_channel\">").	
					append("<if>").
					append("<param id=\"1\" value=\"").append(channel_id).append("\" type=\"string\"/>").
					append("<param id=\"2\" value=\"").append(channel_id).append("\" type=\"string\"/>").	
					append("</if>").		
									
					append("<action>").	
					append("<param id=\"1\" value=\"").append(channel_id).append("\" type=\"string\"/>").	
					append("<param id=\"2\" value=\"").append(channel_id).append("\" type=\"string\"/>").
					append("<param id=\"3\" value=\"").append(channel_id).append("\" type=\"string\"/>").
					append("<param id=\"4\" value=\"").append(channel_id).append("\" type=\"string\"/>").
					append("</action>").	
					
					append("</input>").	
					append("</operation>").toString()	
			);	
			
			Element returnEle = new TransActionIfTrueImpl().performService(
			eparam,
			eparam.getOwnerDocument());

			// The first child of the returned element holds a result attribute; Boolean.valueOf
			// yields true only for "true" ignoring case, so a missing attribute also counts as
			// failure.
			Element e = (Element) returnEle.getChildNodes().item(0);
			boolean flag = Boolean.valueOf(e.getAttribute("result")).booleanValue();
			
			if(!flag){
				return false;
			}		
			//查询带宽速率
			sql = new StringBuffer().append("select r.desc_china from opt_road o,pub_restriction r where o.opt_road_id=? and o.rate=r.serial_no").toString();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, opt_road_id);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				circuit_rate = rs.getString("desc_china");
			}			
			
			// The new channel id is a fixed prefix followed by the next sequence value left-padded
			// with zeros to 16 digits; sequence value 42 gives the prefix plus 0000000000000042.
			sql = "select '00011006'||lpad(seq_trs_channel_id.nextval,16,'0') id from dual";
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if(rs.next()){				
				channel_id = rs.getString("id");				
			}		
					
			//查询出待定业务的A，Z端对象ID，以及对应的机房信息
			UniversalServiceDAOOracle dao = new UniversalServiceDAOOracle();
			// AZInfo, when present, supplies a_id and z_id in positions 0 and 1 and the begin and
			// end room ids in positions 2 and 3, which the port lookups below reuse.
			String AZInfo[] = dao.getAZPropertyTSWave(text_wave_ids);		
			
			String[] channelParams;
			if(AZInfo != null){
				String cirName[];
				// Variant "3" derives the channel name and number from the end rooms and rate
				// through getCirNameNoCNCGRP; any other variant uses the new channel id for both.
				if(funciton.equals("3")){
					cirName = dao.getCirNameNoCNCGRP(AZInfo[2],AZInfo[3],circuit_rate,true,"","","","","","",1);
				}else{
					cirName = new String[2];
					cirName[0] = channel_id;
					cirName[1] = channel_id;
				}
				//生成一条通道
				sql = new StringBuffer().append("insert into trs_channel").
						append(" (channel_id,channel_name,channel_no,a_id,z_id,opr_state_id,begin_room_id,end_room_id,sys_type)").
						append(" values (?,?,?,?,?,170001,?,?,53)").toString();
				// Values line up with the seven placeholders in column order; opr_state_id and
				// sys_type are literals in the statement.
				channelParams = new String[] {channel_id, cirName[0], cirName[1], AZInfo[0], AZInfo[1], AZInfo[2], AZInfo[3]};
			} else {
				//取不到A，Z端信息时，用首尾文本路由的机房生成通道
				String aTextRoom = "";
				String zTextRoom = "";
				sql = new StringBuffer().append("select begin_room_id from trs_text_route where text_id=?").toString();
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, text_wave_ids[0]);
				rs = pstmt.executeQuery();
				if (rs.next()) {
					aTextRoom = rs.getString("begin_room_id");
				}
				sql = new StringBuffer().append("select end_room_id from trs_text_route where text_id=?").toString();
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, text_wave_ids[text_wave_ids.length-1]);
				rs = pstmt.executeQuery();
				if (rs.next()) {
					zTextRoom = rs.getString("end_room_id");
				}
				sql = new StringBuffer().append("insert into trs_channel").
						append(" (channel_id,channel_name,channel_no,a_id,z_id,opr_state_id,begin_room_id,end_room_id,sys_type)").
						append(" values (?,?,?,?,?,170001,?,?,53)").toString();
				channelParams = new String[] {channel_id, channel_id, channel_id, "0", "0", aTextRoom, zTextRoom};
				// AZInfo is filled with empty strings so the port lookups below can still read
				// positions 2 and 3.
				AZInfo = new String[4];
				AZInfo[0] = "";
				AZInfo[1] = "";
				AZInfo[2] = "";
				AZInfo[3] = "";
			}
			// One insert statement serves both branches; only the parameter array differs.
			pstmt = conn.prepareStatement(sql);
			for (int i = 0; i < channelParams.length; i++) {
				pstmt.setString(i + 1, channelParams[i]);
			}
			pstmt.execute();
			//添加trs_circuit_route记录
			sql = new StringBuffer().append("insert into trs_circuit_route").
						append(" (circuit_id,route_no,route_type,route_id,serial_no)").
						append(" values (?,1,").append("10080001,?,0)").toString();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, opt_road_id);
			pstmt.setString(2, channel_id);
			pstmt.execute();	
			//把A端尾纤节点拼成链接
				   String aWaveId1 = "";
				   // Picks the first id whose characters 4 to 7 are "1005", the same test the
				   // route loop uses for waves; every id must have at least 8 characters, or the
				   // exception ends the method with false.
				   for (int i = 0; i < text_wave_ids.length; i++) {
						String id = text_wave_ids[i];
						if (id.substring(4, 8)
								.equals("1005")) {
							aWaveId1 = id;
							break;
						}
					}
				   // Finds a port tied through rme_res_union to the wave whose card belongs to a
				   // trs_trs_ne in the begin room; only the first row is used, and with no wave id
				   // the lookup binds "".
				   sql = new StringBuffer().append("select p.port_id,p.port_name").append(" from rme_res_union u,rme_port p,rme_res_union u2,trs_trs_ne tn").append(" where u.a_res_id=?")
						.append(" and tn.room_id=? and u.z_res_id=p.port_id and p.card_id=u2.z_res_id and u2.a_res_id=tn.trs_ne_id "
							+ "and nvl(u.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u2.delete_state,'0')='0' and nvl(tn.delete_state,'0')='0'").toString();
				   
				   pstmt = conn.prepareStatement(sql);
				   pstmt.setString(1, aWaveId1);
				   pstmt.setString(2, AZInfo[2]);
				   rs = pstmt.executeQuery();
				   if (rs.next()) {
					   aPortId = rs.getString("port_id");
					   aPortName = rs.getString("port_name");
					}
				   // The A-end port, when found, takes serial 0 and moves the counter to 1;
				   // otherwise routes start at 0.
				   if(aPortId!=null&&!aPortId.equals("")){
					   sql = new StringBuffer().append("insert into trs_channel_route").
								append(" (channel_id,route_name,route_type,route_id,serial_no)").
								append(" values (?,?,10060103,?,?)").toString();

							pstmt = conn.prepareStatement(sql);
							pstmt.setString(1, channel_id);
							pstmt.setString(2, aPortName);
							pstmt.setString(3, aPortId);
							pstmt.setInt(4, serial_no++);
							pstmt.execute();			
				   }
			   
			// Writes routes in the order of the given ids. With an A port and ids [wave, text,
			// wave] the serials are: port 0, first wave 1 and 2, text 3, second wave 4 and 5, Z
			// port 6.
			for (int i = 0; i < text_wave_ids.length; i++) {
				String id = text_wave_ids[i];
				if (id.substring(4, 8)
						.equals("1005")) { //待定波
					sql = new StringBuffer().append("select w.wave_no,na.room_id a_room,nz.room_id z_room").
							append(" from trs_dwdmwave w,trs_seg seg,trs_ne na,trs_ne nz").
							append(" where w.wave_id=?").
							append(" and w.parent_id=seg.seg_id and seg.a_id=na.ne_id and seg.z_id=nz.ne_id ").
							append("and nvl(seg.delete_state,'0')='0' and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0'").
							toString();

					pstmt = conn.prepareStatement(sql);
					pstmt.setString(1, id);
					rs = pstmt.executeQuery();

					// When no row is found, report_info and both room ids keep the values from the
					// previous id, or "" for the first.
					if (rs.next()) {
						report_info = rs.getString("wave_no");						
						begin_room_id = rs.getString("a_room");
						end_room_id = rs.getString("z_room");
					}
					//正向
					sql = new StringBuffer().append("insert into trs_channel_route").
							append(" (channel_id,route_name,route_type,route_id,serial_no,begin_room_id,end_room_id)").
							append(" values (?,?,10060106,?,?,?,?)").toString();
					// The forward and reverse rows share route_id and rooms and differ only in the
					// name suffix and in serial_no, which is serial_no and serial_no + 1.
					pstmt = conn.prepareStatement(sql);
					pstmt.setString(1, channel_id);
					pstmt.setString(2, report_info + "（正向）");
					pstmt.setString(3, id);
					pstmt.setInt(4, serial_no);
					pstmt.setString(5, begin_room_id);
					pstmt.setString(6, end_room_id);
					pstmt.execute();
					//反向
					sql = new StringBuffer().append("insert into trs_channel_route").
							append(" (channel_id,route_name,route_type,route_id,serial_no,begin_room_id,end_room_id)").
							append(" values (?,?,10060106,?,?,?,?)").toString();
					pstmt = conn.prepareStatement(sql);
					pstmt.setString(1, channel_id);
					pstmt.setString(2, report_info + "（反向）");
					pstmt.setString(3, id);
					pstmt.setInt(4, serial_no + 1);
					pstmt.setString(5, begin_room_id);
					pstmt.setString(6, end_room_id);
					pstmt.execute();
					//更新待定波的状态为占用,以及通道ID号等信息
					sql = new StringBuffer().append("update trs_dwdmwave set opr_state_id=170003,").
						append("reverse_opr_state_id=170003,").append("normal_channel_id=?,").
						append("reverse_channel_id=? ").append("where wave_id=?").
						toString();

					pstmt = conn.prepareStatement(sql);
					pstmt.setString(1, channel_id);
					pstmt.setString(2, channel_id);
					pstmt.setString(3, id);
					pstmt.execute();

					//正反两个方向各占一个序号
					serial_no += 2;					
				}
				else{//光缆、光纤
					// Ids that are not waves are read from trs_text_route; text_content becomes
					// the route name.
					sql = new StringBuffer().append("select text_content wave_no,begin_room_id a_room,end_room_id z_room").
					append(" from trs_text_route").
					append(" where text_id=? and nvl(delete_state,'0')='0'").toString();

					pstmt = conn.prepareStatement(sql);
					pstmt.setString(1, id);
					rs = pstmt.executeQuery();

					if (rs.next()) {
						report_info = rs.getString("wave_no");						
						begin_room_id = rs.getString("a_room");
						end_room_id = rs.getString("z_room");
					}
					sql = new StringBuffer().append("insert into trs_channel_route").
							append(" (channel_id,route_name,route_type,route_id,serial_no,begin_room_id,end_room_id)").
							append(" values (?,?,").append("10060109,?,?,?,?)").toString();
					pstmt = conn.prepareStatement(sql);
					pstmt.setString(1, channel_id);
					pstmt.setString(2, report_info);
					pstmt.setString(3, id);
					pstmt.setInt(4, serial_no++);
					pstmt.setString(5, begin_room_id);
					pstmt.setString(6, end_room_id);
					pstmt.execute();
				}
			}
			//把Z端尾纤节点拼成链接
			   String zWaveId1 = "";
			   // Scans backward for the last wave id, so the Z-end port hangs off the final wave
			   // of the path.
			   for (int i = text_wave_ids.length-1; i >= 0; i--) {
					String zid = text_wave_ids[i];
					if (zid.substring(4, 8)
							.equals("1005")) {
						zWaveId1 = zid;
						break;
					}
				}
			   sql = new StringBuffer().append("select p.port_id,p.port_name").append(" from rme_res_union u,rme_port p,rme_res_union u2,trs_trs_ne tn").append(" where u.a_res_id=?")
					.append(" and tn.room_id=? and u.z_res_id=p.port_id and p.card_id=u2.z_res_id and u2.a_res_id=tn.trs_ne_id "
						+ "and nvl(u.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u2.delete_state,'0')='0' and nvl(tn.delete_state,'0')='0'").toString();
			   
			   pstmt = conn.prepareStatement(sql);
			   pstmt.setString(1, zWaveId1);
			   pstmt.setString(2, AZInfo[3]);
			   rs = pstmt.executeQuery();
			   if (rs.next()) {
				   zPortId = rs.getString("port_id");
				   zPortName = rs.getString("port_name");
				}
			   // The Z-end port takes the current serial_no without increment, as no route follows
			   // it.
			   if(zPortId!=null&&!zPortId.equals("")){
				   sql = new StringBuffer().append("insert into trs_channel_route").
							append(" (channel_id,route_name,route_type,route_id,serial_no)").
							append(" values (?,?,10060103,?,?)").toString();

					pstmt = conn.prepareStatement(sql);
					pstmt.setString(1, channel_id);
					pstmt.setString(2, zPortName);
					pstmt.setString(3, zPortId);
					pstmt.setInt(4, serial_no);
					pstmt.execute();			
			   } 
			//更新通道及端口状态
			sql="begin " +
				"update trs_channel set opr_state_id=170002 where nvl(delete_state,'0')='0' and channel_id in "+
				"(select route_id from trs_circuit_route where circuit_id=? and nvl(delete_state,'0')='0');"+
				"update rme_port set opr_state_id=170002 where nvl(delete_state,'0')='0' and port_id in "+
				"(select chr.route_id from trs_circuit_route cir,trs_channel_route chr where cir.circuit_id=? and chr.channel_id=cir.route_id and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0');"+
				"update trs_channel set opr_state_id=170005 where opr_state_id!=170002 and nvl(delete_state,'0')='0' and channel_id in "+
				"(select route_id from trs_circuit_route_his where circuit_id=? and nvl(delete_state,'0')='0');"+
				"update rme_port set opr_state_id=170005 where opr_state_id!=170002 and nvl(delete_state,'0')='0' and port_id in "+
				"(select chr.route_id from trs_circuit_route_his cir,trs_channel_route_his chr where cir.circuit_id=? and chr.channel_id=cir.route_id and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0');"+
				"commit;"+
				"end;";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, opt_road_id);
			pstmt.setString(2, opt_road_id);
			pstmt.setString(3, opt_road_id);
			pstmt.setString(4, opt_road_id);
			pstmt.execute();	
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			cleanUp(conn, null, pstmt, rs);
			conn = null;
		}
		return false;
	}
	
	/**
	 * 备份波分带宽至历史表
	 * optRoadId
	 * @return
	 */
	public boolean saveOptRoadToBakupTable(String optRoadId){
		// Holds the number of live history rows for this opt_road; a nonzero count returns true
		// without copying anything.
		int count=0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = null;
		try{
			sql = new StringBuffer()
			.append("select count(opt_road_id) count from opt_road_his where opt_road_id=?")
			.append(" and nvl(delete_state,'0')='0'").toString();
			
			if(conn == null)
				conn = getConnection();
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, optRoadId);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					count=rs.getInt("count");
				}
				//已经存在备份记录
				if(count!=0)
					return true;
				// Variant "5" copies an explicit column list; other variants use select *, which
				// needs opt_road_his to have the same columns in the same order as opt_road.
				if(funciton.equals("5")){				
				sql = new StringBuffer()
				.append("insert into opt_road_his (OPT_ROAD_ID,OPT_ROAD_NO,OPT_ROAD_NAME,ALIAS,BEGIN_ROOM_ID,END_ROOM_ID,OPT_PAIR_NUM,PRODUCT_NO,A_TYPE,A_ID,Z_TYPE,Z_ID,MNT_STATE_ID,OPR_STATE_ID,NOTES,DELETE_STATE,DELETE_TIME,OPR_CLASS,TERM_DESC,A_EQP_ID,Z_EQP_ID,A_PORT_ID,Z_PORT_ID,SUFFIX,LOAD_LEVEL,DISPATCH_NO,RATE,OPEN_TIME,STOP_TIME,A_CUST_ID,Z_CUST_ID,Z_TERM_DESC,MODIFY_OP,MODIRY_DATE,ALL_SUFFIX,CUST_CIRCUIT_GRADE,USER_TYPE,FROM_REGION_ID,END_REGION_ID,SYS_ID,CUST_USER_ID,Z_CUST_USER_ID,OPT_ROAD_TYPE,BEGIN_POINT_TYPE_ID,END_POINT_TYPE_ID,SUPER_ROAD_ID,SERVICE_SHORT_NAME,ISEXCLUSIVE,BAK_OPT_ROAD_ID,ATOM_ID) ")
				.append("select OPT_ROAD_ID,OPT_ROAD_NO,OPT_ROAD_NAME,ALIAS,BEGIN_ROOM_ID,END_ROOM_ID,OPT_PAIR_NUM,PRODUCT_NO,A_TYPE,A_ID,Z_TYPE,Z_ID,MNT_STATE_ID,OPR_STATE_ID,NOTES,DELETE_STATE,DELETE_TIME,OPR_CLASS,TERM_DESC,A_EQP_ID,Z_EQP_ID,A_PORT_ID,Z_PORT_ID,SUFFIX,LOAD_LEVEL,DISPATCH_NO,RATE,OPEN_TIME,STOP_TIME,A_CUST_ID,Z_CUST_ID,Z_TERM_DESC,MODIFY_OP,MODIRY_DATE,ALL_SUFFIX,CUST_CIRCUIT_GRADE,USER_TYPE,FROM_REGION_ID,END_REGION_ID,SYS_ID,CUST_USER_ID,Z_CUST_USER_ID,OPT_ROAD_TYPE,BEGIN_POINT_TYPE_ID,END_POINT_TYPE_ID,SUPER_ROAD_ID,SERVICE_SHORT_NAME,ISEXCLUSIVE,BAK_OPT_ROAD_ID,ATOM_ID from opt_road where opt_road_id=?")
				.append(" and nvl(delete_state,'0')='0'").toString();
				}else{
				sql = new StringBuffer()
				.append("insert into opt_road_his select * from opt_road where opt_road_id=?")
				.append(" and nvl(delete_state,'0')='0'").toString();
				}
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, optRoadId);
				rs = pstmt.executeQuery();
				
				// Copies the channel through its live circuit route link; the order is opt_road,
				// channel, circuit route, channel route, and a failure at any step returns false.
				sql = new StringBuffer()
				.append("insert into trs_channel_his select ch.* from trs_channel ch,trs_circuit_route cr where cr.circuit_id=?")
				.append(" and ch.channel_id=cr.route_id and nvl(ch.delete_state,'0')='0' and nvl(cr.delete_state,'0')='0'").toString();
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, optRoadId);
				rs = pstmt.executeQuery();
				
				sql = new StringBuffer()
				.append("insert into trs_circuit_route_his select * from trs_circuit_route where circuit_id=?")
				.append(" and nvl(delete_state,'0')='0'").toString();
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, optRoadId);
				rs = pstmt.executeQuery();
				
				sql = new StringBuffer()
				.append("insert into trs_channel_route_his select ch.* from trs_channel_route ch,trs_circuit_route cr where cr.circuit_id=?")
				.append(" and ch.channel_id=cr.route_id and nvl(ch.delete_state,'0')='0' and nvl(cr.delete_state,'0')='0'").toString();
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, optRoadId);
				rs = pstmt.executeQuery();
				
				return true;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			cleanUp(conn, null, pstmt, rs);
			conn=null;
		}
		return false;
	}
	

	
	/**
	 * 根据波分带宽速率取对应的通道带宽速率编码
	 * @return
	 */
	public String GetWaveRateByOptRoadRate(String rate){
		
		String sql_rate = "";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		
		try
		{
			// Maps an OPT_ROAD_RATE serial to the TRS_TS_BANDWIDTH serial with the same Chinese
			// description; the last matching row wins, and "" is returned when none matches or an
			// error occurs.
			sql = new StringBuffer()
			.append("select r2.serial_no from pub_restriction r1,pub_restriction r2 where r1.serial_no=?")
			.append(" and r2.desc_china=r1.desc_china ")
			.append("and r1.keyword='OPT_ROAD_RATE' and r2.keyword='TRS_TS_BANDWIDTH'").toString();
			
			if(conn == null)
				conn = getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, rate);
			rs = pstmt.executeQuery();
			while(rs.next()){
				sql_rate = rs.getString("serial_no");
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();	
		}
		finally{
			cleanUp(conn, null, pstmt, rs);
			conn = null;
		}
		
		
		return sql_rate;
	}
	
	
	/**
	 * 根据CNCGRP编码结构取某波分带宽的工单名称、电路名称
	 * @return 0：工单名称	1：电路名称
	 */
	public String[] getOptRoadNameNoCNCGRP(String a_Room_id, String z_Room_id,
			String rate,String user_Type_id, String overflow_level,
			String rent_property,String trans_match,String termin_euq,
			String old_BandWidth){
		// Builds a name from the city code of the two rooms, a rate prefix, a four-digit number
		// beyond those already used, and optional suffix codes. Both slots of the returned array
		// end up holding the same string; null is returned on any error.
		String circuit_no = "";
		String TSCNCGRP = "";
		String OptRoadName[] = new String[2];
		OptRoadName[0] = new String();
		OptRoadName[1] = new String();
		PreparedStatement pstmt = null;
		String sql = "";
		String sql_temp = "";
		String a_region = "";
		String a_sn_flag = "";
		String z_sn_flag = "";
		ResultSet rs = null;
		String sql_result = "";
		
			  try
			  {
				  //取 机房所在 城市 的 CNCGRP编码 作为 传输电路  编号的开始
					String szCity_name = new UniversalServiceDAOOracle().getAZCityCNCGRP(a_Room_id,z_Room_id,true);
	    //执行sql
	    if(conn==null)
					conn=getConnection();
						//查本机房站点的region_id
						sql = new StringBuffer()
						.append("select s.region_id from spc_station s,spc_room r where r.room_id=?")
						.append(" and r.station_id=s.station_id ")
						.append("and nvl(r.delete_state,'0')='0' and nvl(s.delete_state,'0')='0'")
						.toString();
						pstmt = conn.prepareStatement(sql);
						pstmt.setString(1, a_Room_id);
						rs = pstmt.executeQuery();
						// If the room or its station is not found, a_region stays "" and the walk
						// below runs once, finding no row.
						while(rs.next()){
							a_region=rs.getString("region_id");
						}
						// Walks up through super_region_id until the fixed id in the condition is
						// reached or a region yields no new live row. a_sn_flag ends as the sn_flag
						// of the last region read, normally the one whose parent is that id. If the
						// room's region already equals it, the flag stays "".
						String prev_region = null;
						while(!a_region.equals("000102000000000000004519")){//向上取到一级region的ID
							if(a_region.equals(prev_region)) break;
							prev_region = a_region;
							sql = new StringBuffer()
							.append("select super_region_id,sn_flag from spc_region where region_id=?")
							.append(" ")
							.append("and nvl(delete_state,'0')='0'")
							.toString();
							pstmt = conn.prepareStatement(sql);
							pstmt.setString(1, a_region);
							rs = pstmt.executeQuery();
							while(rs.next()){							
								a_region=rs.getString("super_region_id");
								a_sn_flag=rs.getString("sn_flag");
							}
						}
						//查对端机房站点的region_id
						sql = new StringBuffer()
						.append("select s.region_id from spc_station s,spc_room r where r.room_id=?")
						.append(" and r.station_id=s.station_id ")
						.append("and nvl(r.delete_state,'0')='0' and nvl(s.delete_state,'0')='0'")
						.toString();
						// The Z room's region is read into the same a_region variable; only the
						// flag variable differs from the A-end walk.
						pstmt = conn.prepareStatement(sql);
						pstmt.setString(1, z_Room_id);
						rs = pstmt.executeQuery();
						while(rs.next()){
							a_region=rs.getString("region_id");
						}
						prev_region = null;
						// Same upward walk as for the A end, this time filling z_sn_flag.
						while(!a_region.equals("000102000000000000004519")){//向上取到一级region的ID
							if(a_region.equals(prev_region)) break;
							prev_region = a_region;
							sql = new StringBuffer()
							.append("select super_region_id,sn_flag from spc_region where region_id=?")
							.append(" ")
							.append("and nvl(delete_state,'0')='0'")
							.toString();
							pstmt = conn.prepareStatement(sql);
							pstmt.setString(1, a_region);
							rs = pstmt.executeQuery();
							while(rs.next()){							
								a_region=rs.getString("super_region_id");
								z_sn_flag=rs.getString("sn_flag");
							}
						}
	    
						// The rate must match one of four exact strings. For "2.5G" the prefixes
						// become the city code plus "S-16N" and plus "W-16N". Any other rate
						// leaves TSCNCGRP as "" and gives circuit_no a fixed unknown-rate suffix.
						TSCNCGRP="";
					   if (rate.equals("10G"))//10G",64-RC
					   {
						   TSCNCGRP = new StringBuffer().append(szCity_name)
						   .append("S-64N").toString();
						   circuit_no = new StringBuffer().append(szCity_name)
						   .append("W-64N").toString();
					   }
					   else if(rate.equals("2.5G"))//2.5G",16-RC
					   {
						   TSCNCGRP = new StringBuffer().append(szCity_name)
						   .append("S-16N").toString();
						   circuit_no = new StringBuffer().append(szCity_name)
						   .append("W-16N").toString();
					   }
					   else if(rate.equals("622M"))//622M",4-RC
					   {
						   TSCNCGRP = new StringBuffer().append(szCity_name)
						   .append("S-4N").toString();
						   circuit_no = new StringBuffer().append(szCity_name)
						   .append("W-4N").toString();
					   }
					   else if(rate.equals("155M"))//155M",1-RC
					   {
						   TSCNCGRP = new StringBuffer().append(szCity_name)
						   .append("S-1N").toString();
						   circuit_no = new StringBuffer().append(szCity_name)
						   .append("W-1N").toString();
					   }
					   else
					   {
						   circuit_no = new StringBuffer().append(szCity_name)
						   .append("未知速率").toString();
					   }
					    // The prefixes are concatenated into the SQL text rather than bound. With
					    // an empty TSCNCGRP Oracle reads '' as null, instr returns null and the
					    // second and third branches find nothing.
					    sql_temp = new StringBuffer()
						.append("select opt_road_no from opt_road where instr(opt_road_no,'")
						.append(circuit_no)
						.append("')!=0 ")
						.append("and nvl(delete_state,'0')='0' ")
						.append("union select opt_road_no from opt_road where instr(opt_road_no,'")
						.append(TSCNCGRP)
						.append("')!=0 ")
						.append("and nvl(delete_state,'0')='0' ")
						.append("union select circuit_no opt_road_no from trs_circuit where instr(circuit_no,'")
						.append(TSCNCGRP)
						.append("')!=0 ")
						.append("and nvl(delete_state,'0')='0' ")
						.toString();
					    pstmt = conn.prepareStatement(sql_temp);
						rs = pstmt.executeQuery();
					    //取 在此CNCGRP段的 最近的  几字节 
						int seq=0;//一般用户
						if(old_BandWidth==null||old_BandWidth.equals("0"))//一般关联
						{
					   		if(!a_sn_flag.equals(z_sn_flag)){
					   			seq=2000;
					   		}
					   		
						}
						// Parses the four characters right after circuit_no's length as a number;
						// the "S" and "W" prefixes have the same length, so the offset fits rows
						// found through either. Short or non-numeric numbers count as 0.
						while(rs.next()){
							   String b = TrsPubTools.nvl_String(rs.getString("opt_road_no"), "");
							   int plus1 = 0;
							   try{
								   plus1 = Integer.parseInt(b.substring(circuit_no.length(),circuit_no.length()+4));
							   }catch(Exception e1){
								   plus1 = 0;
							   }
							   // Numbers above 8998 are ignored, and with old_BandWidth "1" so are
							   // numbers above 1999. Each accepted number at or above seq pushes
							   // seq one past it, so seq ends one past the highest accepted number
							   // whatever the row order. Example: start 2000 with existing 0150
							   // and 2003 gives 2004.
							   if(plus1>8998||(old_BandWidth!=null&&old_BandWidth.equals("1")&&plus1>1999))
								   continue;
						   if(plus1<seq)
							   continue;
						  seq=plus1+1;
						}
						
						String str2="";
						// Zero becomes 1. Values below 1000 are zero-padded to four digits by
						// adding 1000 and replacing the leading digit: 57 gives "1057", then "0"
						// plus "057", which is "0057".
						if (seq == 0) {
							seq += 1;
						}
						if (seq >= 1000)
							str2 = Integer.toString(seq);
						else if (seq < 1000) {
							str2 = Integer.toString(seq + 1000);
							str2 = new StringBuffer().append("0").append(
									str2.substring(1, 4)).toString();
						}
						//拼装传输电路名称
						TSCNCGRP = new StringBuffer().append(circuit_no).append(str2).toString();
						
						// circuit_no is reused from here on to collect suffix codes.
						circuit_no="";
						//取各属性的后缀编码
						if((user_Type_id!=null)&&(!user_Type_id.equals("")))
						{
							sql = new StringBuffer()
							.append("select code from pub_restriction where code is not null and keyword='USER_TYPE' and serial_no=?")
							.toString();
							pstmt = conn.prepareStatement(sql);
							pstmt.setString(1, user_Type_id);
							rs = pstmt.executeQuery();
							while(rs.next()){
								if(circuit_no.equals("")){
									circuit_no=TrsPubTools.nvl_String(rs.getString("code"), "");
								}else{
									circuit_no = new StringBuffer().append(circuit_no).append("/").append(TrsPubTools.nvl_String(rs.getString("code"), "")).toString();
								}
							}	
						}
						if((rent_property!=null)&&(!rent_property.equals("")))
						{
							sql = new StringBuffer()
							.append("select code from pub_restriction where code is not null and keyword='RENT_CIRCUIT_PROPERTY' and serial_no=?")
							.toString();
							pstmt = conn.prepareStatement(sql);
							pstmt.setString(1, rent_property);
							rs = pstmt.executeQuery();
							while(rs.next()){
								if(circuit_no.equals("")){
									circuit_no=TrsPubTools.nvl_String(rs.getString("code"), "");
								}else{
									circuit_no = new StringBuffer().append(circuit_no).append("/").append(TrsPubTools.nvl_String(rs.getString("code"), "")).toString();
								}
							}	
						}
						if((trans_match!=null)&&(!trans_match.equals("")))
						{
							sql = new StringBuffer()
							.append("select code from pub_restriction where code is not null and keyword='trans_match' and serial_no=?")
							.toString();
							pstmt = conn.prepareStatement(sql);
							pstmt.setString(1, trans_match);
							rs = pstmt.executeQuery();
							while(rs.next()){
								if(circuit_no.equals("")){
									circuit_no=TrsPubTools.nvl_String(rs.getString("code"), "");
								}else{
									circuit_no = new StringBuffer().append(circuit_no).append("/").append(TrsPubTools.nvl_String(rs.getString("code"), "")).toString();
								}
							}	
						}
						if((termin_euq!=null)&&(!termin_euq.equals("")))
						{
							sql = new StringBuffer()
							.append("select code from pub_restriction where code is not null and keyword='termin_euq' and serial_no=?")
							.toString();
							pstmt = conn.prepareStatement(sql);
							pstmt.setString(1, termin_euq);
							rs = pstmt.executeQuery();
							while(rs.next()){
								if(circuit_no.equals("")){
									circuit_no=TrsPubTools.nvl_String(rs.getString("code"), "");
								}else{
									circuit_no = new StringBuffer().append(circuit_no).append("/").append(TrsPubTools.nvl_String(rs.getString("code"), "")).toString();
								}
							}	
						}
						
						// Base name and suffixes are joined; both array slots receive the same
						// value.
						sql_result = new StringBuffer().append(TSCNCGRP).append(circuit_no).toString();
						circuit_no = sql_result;
						OptRoadName[0]=sql_result;
						TSCNCGRP=circuit_no;
						OptRoadName[1]=TSCNCGRP;
						return OptRoadName;

				  }
				  catch (Exception e)
				  {
					  	e.printStackTrace();	
					  	return null;
				  }
				  finally{
					  	cleanUp(conn, null, pstmt, rs);
					  	conn=null;
				  }
	}
	
	/**
	 * Same lookup without the opt_road_type filter.
	 */
	public String getoptRoadIDBySeq(String atom_id){
		return getoptRoadIDBySeq(atom_id,"");
	}
	/**
	 * 根据预占ID得到波分带宽ID
	 * @return
	 */
	public String getoptRoadIDBySeq(String atom_id,String road_type){
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql="";
		String opt_road_id="";
		try{
			// Matches atom_id either on opt_road itself or through pub_dispatch_design_record, and
			// the union drops duplicate ids; the column is trimmed, the argument is not.
			sql = new StringBuffer().append("select opt_road_id from opt_road where nvl(delete_state,'0')='0' and trim(atom_id)=? ").toString();
			// With a road type each half gains its own filter, so the binds run atom_id, type,
			// atom_id, type; without one only the two atom_id binds are set. A null road_type
			// throws inside the try and the method returns "".
			if(road_type.length()>0)
				sql = new StringBuffer().append(sql).append("and opt_road_type=? ").toString();
			sql = new StringBuffer().append(sql).append("union ")
			.append("select road_id from pub_dispatch_design_record a,opt_road b where nvl(b.delete_state,'0')='0' and a.road_id=b.opt_road_id and trim(a.atom_id)=? ").toString();
			if(road_type.length()>0)
				sql = new StringBuffer().append(sql).append("and b.opt_road_type=? ").toString();
			
			if(conn == null)
				conn = getConnection();
				Debug.println(sql);
				pstmt = conn.prepareStatement(sql);
				int idx = 1;
				pstmt.setString(idx++, atom_id);
				if(road_type.length()>0)
					pstmt.setString(idx++, road_type);
				pstmt.setString(idx++, atom_id);
				if(road_type.length()>0)
					pstmt.setString(idx++, road_type);
				rs = pstmt.executeQuery();
				// When several ids match, only the last one read is returned; "" means no match or
				// a caught error.
				while (rs.next()) {
					opt_road_id=TrsPubTools.nvl_String(rs.getString("opt_road_id"), "");
				}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			cleanUp(conn, null, pstmt, rs);
			conn = null;
		}
		return opt_road_id;
	}
	
	/**
	 * 根据预占ID得到波分带宽ID(多差错处理)
	 * @return
	 */
	public ArrayList getoptRoadIDsBySeq(String atom_id){
		// Same lookup without the opt_road_type filter.
		return getoptRoadIDsBySeq(atom_id,"");
	}
	/**
	 * 根据预占ID得到波分带宽ID(多差错处理)
	 * @return
	 */
	public ArrayList getoptRoadIDsBySeq(String atom_id,String road_type){
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql="";
		String opt_road_id="";
		ArrayList al = new ArrayList();
		try{
			// Same query and binding rules as getoptRoadIDBySeq, but every matching id is kept
			// instead of only the last.
			sql = new StringBuffer().append("select opt_road_id from opt_road where nvl(delete_state,'0')='0' and trim(atom_id)=? ").toString();
			if(road_type.length()>0)
				sql = new StringBuffer().append(sql).append("and opt_road_type=? ").toString();
			sql = new StringBuffer().append(sql).append("union ")
			.append("select road_id from pub_dispatch_design_record a,opt_road b where nvl(b.delete_state,'0')='0' and a.road_id=b.opt_road_id and trim(a.atom_id)=? ").toString();
			if(road_type.length()>0)
				sql = new StringBuffer().append(sql).append("and b.opt_road_type=? ").toString();
			
			if(conn == null)
				conn = getConnection();
				Debug.println(sql);
				pstmt = conn.prepareStatement(sql);
				int idx = 1;
				pstmt.setString(idx++, atom_id);
				if(road_type.length()>0)
					pstmt.setString(idx++, road_type);
				pstmt.setString(idx++, atom_id);
				if(road_type.length()>0)
					pstmt.setString(idx++, road_type);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					opt_road_id=TrsPubTools.nvl_String(rs.getString("opt_road_id"), "");
					if(opt_road_id != null)
						al.add(opt_road_id);
				}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			cleanUp(conn, null, pstmt, rs);
			conn = null;
		}
		// An empty list means no match or a caught error.
		return al;
	}
	
	/**
	 * 
	 * 根据波分带宽ID获取其下预占的所有可用波信息
	 * @param opt_road_id
	 * @return
	 */
	public TrsWaveVO[] getWaveByoptRoadID(String opt_road_id) {
		PreparedStatement pstmt = null;

		ResultSet rs = null;
		String sql = "";
		ArrayList objArr = new ArrayList();
		try {
			// The first branch lists waves reached through the opt_road's circuit and channel
			// routes and the second lists text routes the same way. The union takes column names
			// from the first select, so text rows are read through wave_id too. "order by 3,4"
			// sorts by circuit route serial, then channel route serial.
			sql = new StringBuffer()
					.append("select w.wave_id,w.wave_no||'（'||ra.china_name||'--'||rz.china_name||'）' wave_no,cir.serial_no,chr.serial_no,")
					// 两端机房
					.append("ra.room_id begin_room_id,ra.china_name begin_room,rz.room_id end_room_id,rz.china_name end_room,")
					// 两端站点
					.append("ra.station_id begin_station_id,(select china_name from spc_station where station_id=ra.station_id and delete_state='0') begin_station,")
					.append("rz.station_id end_station_id,(select china_name from spc_station where station_id=rz.station_id and delete_state='0') end_station ")
					.append(
							"from trs_circuit_route cir,trs_channel_route chr,trs_dwdmwave w,trs_seg seg,trs_ne na,trs_ne nz,spc_room ra,spc_room rz ")
					.append("where cir.circuit_id=?")
					.append(" and chr.channel_id=cir.route_id and w.wave_id=chr.route_id ")
					.append("and seg.seg_id=w.parent_id and na.ne_id=seg.a_id and nz.ne_id=seg.z_id and ra.room_id=na.room_id and rz.room_id=nz.room_id ")
					.append("and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' ")
					.append("and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' and nvl(ra.delete_state,'0')='0' and nvl(rz.delete_state,'0')='0' ")
					.append("union ")//光缆等
					.append("select ttr.text_id,ra.china_name||'《'||ttr.text_content||'》'||rz.china_name text_content,cir.serial_no,chr.serial_no,")
					// 两端机房
					.append("ra.room_id begin_room_id,ra.china_name begin_room,rz.room_id end_room_id,rz.china_name end_room,")
					// 两端站点
					.append("ra.station_id begin_station_id,(select china_name from spc_station where station_id=ra.station_id and delete_state='0') begin_station,")
					.append("rz.station_id end_station_id,(select china_name from spc_station where station_id=rz.station_id and delete_state='0') end_station ")
					.append(
							"from trs_circuit_route cir,trs_channel_route chr,trs_text_route ttr,spc_room ra,spc_room rz ")
					.append("where cir.circuit_id=?")
					.append(" and chr.channel_id=cir.route_id and ttr.text_id=chr.route_id ")
					.append("and ra.room_id=ttr.begin_room_id and rz.room_id=ttr.end_room_id ")
					.append("and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0' and nvl(ttr.delete_state,'0')='0' and nvl(ra.delete_state,'0')='0' and nvl(rz.delete_state,'0')='0' ")
					.append("order by 3,4").toString();

			if (conn == null)
				conn = getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, opt_road_id);
			pstmt.setString(2, opt_road_id);
			rs = pstmt.executeQuery();

			while (rs.next()) {
				TrsWaveVO unit = new TrsWaveVO();
				unit.setWave_id(rs.getString("wave_id"));
				unit.setWave_no(rs.getString("wave_no"));
				// 机房信息
				unit.setBegin_room_id(rs.getString("begin_room_id"));
				unit.setBegin_room(rs.getString("begin_room"));
				unit.setEnd_room_id(rs.getString("end_room_id"));
				unit.setEnd_room(rs.getString("end_room"));
				// 站点信息
				unit.setBegin_station_id(rs.getString("begin_station_id"));
				unit.setBegin_station(rs.getString("begin_station"));
				unit.setEnd_station_id(rs.getString("end_station_id"));
				unit.setEnd_station(rs.getString("end_station"));

				objArr.add(unit);
			}
			//删除相邻重复的波
			for(int i=0;i<objArr.size()-1;i++){
				if(((TrsWaveVO)objArr.get(i)).getWave_id().equals(((TrsWaveVO)objArr.get(i+1)).getWave_id())){
					//如果出现重复波则删除
					objArr.remove(i+1);
					i--;
				}
			}
			return (TrsWaveVO[]) objArr.toArray(new TrsWaveVO[0]);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, pstmt, rs);
			conn = null;
		}

	}
	
	/**
	 * 停闭波分带宽通道
	 * @param circuit_id
	 * @param atom_Id
	 * @return
	 */
	public boolean stopOptRoadID(String circuit_id, String atom_Id) {
		PreparedStatement pstmt = null;

		ResultSet rs = null;
		String sql=null;
		String route_id = "";
		
	try{
		if(conn==null)
			conn=getConnection();
		// Only the first live route row is read; with none, route_id stays "" and only the
		// opt_road and circuit route updates run.
		sql=new StringBuffer().append("select route_id from trs_circuit_route where circuit_id=? and nvl(delete_state,'0')='0'").toString();
		
		pstmt = conn.prepareStatement(sql);
		pstmt.setString(1, circuit_id);
		rs = pstmt.executeQuery();
		if (rs.next()) { //通道已经存在
			route_id = rs.getString("route_id");
		}
		//停闭通道和电路
		sql = new StringBuffer()
		.append("begin ")
		.append("update opt_road set opr_state_id=170005,atom_id=? where opt_road_id=?;")
		.append("update trs_circuit_route set delete_state='1' where circuit_id=?;")
		.toString();
		if(route_id!=null&&!route_id.equals("")){
			sql = new StringBuffer().append(sql)
			.append("update trs_channel set opr_state_id=170005 where channel_id=?;")
			.append("update trs_channel_route set delete_state='1' where channel_id=? and nvl(delete_state,'0')='0';")
			.toString();
		}
		
		sql = new StringBuffer().append(sql).append("commit;end;").toString();
		pstmt = conn.prepareStatement(sql);
		pstmt.setString(1, atom_Id);
		pstmt.setString(2, circuit_id);
		pstmt.setString(3, circuit_id);
		if(route_id!=null&&!route_id.equals("")){
			pstmt.setString(4, route_id);
			pstmt.setString(5, route_id);
		}
		pstmt.execute();
		return true;

	} catch (Exception e) {
		e.printStackTrace();
	}finally{
		cleanUp(conn, null, pstmt, rs);
		conn=null;
	}
		return false;

	}

	
	/**
	 * 查询满足条件 可用的待定波（外电WTJT）
	 * @param sys_id
	 * @param a_room_id
	 * @param z_room_id
	 * @param rate
	 * @return
	 */
	public TrsWaveVO[] getWaveByAZRoomWTJT(String sys_id,String a_room_id,String z_room_id,String rate) {
		PreparedStatement pstmt =null;
		ResultSet rs =null;
		String sql = "";
		ArrayList objArr = new ArrayList(); 
	try{
		// Both ends must be NEs of the same system, so sys_id is bound twice. Segments are
		// accepted in either direction between the two rooms, and only live waves at the given
		// rate with state 170001 are listed.
		sql = new StringBuffer().append("select distinct w.wave_id,w.wave_no,")
		.append("(select desc_china from pub_restriction where serial_no=w.rate) wave_rate ")
		.append("from trs_sysne sna,trs_sysne snz,trs_ne na,trs_ne nz,trs_seg seg,trs_dwdmwave w ")
		.append("where sna.sys_id=? and na.ne_id=sna.ne_id and na.room_id=? ")
		.append("and snz.sys_id=? and nz.ne_id=snz.ne_id and nz.room_id=? ")
		.append("and ((seg.a_id=na.ne_id and seg.z_id=nz.ne_id) or (seg.a_id=nz.ne_id and seg.z_id=na.ne_id)) ")
		.append("and w.parent_id=seg.seg_id and w.rate=?").append(" and w.opr_state_id=170001 ")
		.append("and nvl(sna.delete_state,'0')='0' and nvl(snz.delete_state,'0')='0' ")
		.append("and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' ")
		.append("and nvl(seg.delete_state,'0')='0' and nvl(w.delete_state,'0')='0' order by w.wave_no").toString();
		
		//创建数据库连接
		if(conn == null)
			conn = getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, sys_id);
			pstmt.setString(2, a_room_id);
			pstmt.setString(3, sys_id);
			pstmt.setString(4, z_room_id);
			pstmt.setString(5, rate);
			rs = pstmt.executeQuery();
		while (rs.next()) {
			TrsWaveVO unit=new TrsWaveVO();
			unit.setWave_id(rs.getString("wave_id")); 
			unit.setWave_no(rs.getString("wave_no"));
			unit.setRate(rs.getString("wave_rate"));
			objArr.add(unit);
		}		
		// An empty array means no wave matched; null is returned after a caught error.
		return (TrsWaveVO [])objArr.toArray(new TrsWaveVO[0]);

	}
	catch(Exception e){
		e.printStackTrace();
	}
	finally{
		cleanUp(conn, null, pstmt, rs);
		conn=null;
	}
	return null;
	}
	
	/**
	 * 后台返回XML给新版SD进行处理的中间转换程序
	 * @param td_ret_str 返回消息体
	 * @return
	 */
	public String getXMLReturnForOptRoad(String td_ret_str){
		CircuitVO []circuitVOs=null;
		try{
			ArrayList objArr = new ArrayList();
			// Walks the children of the document's first node and handles only "new", "edit" and
			// "old" elements; every "objectdata" child under them becomes one CircuitVO with the
			// matching action.
			Document document = XMLDocUtils.fromXML(td_ret_str,false);
			NodeList objsList = document.getChildNodes().item(0).getChildNodes();
			for (int i=0;i<objsList.getLength();i++)
			{
				if(objsList.item(i).getNodeName().equals("new")){//新建的话
					NodeList newList = objsList.item(i).getChildNodes();
					//收集数据
					for (int j=0;j<newList.getLength();j++)
					{
						if(newList.item(j).getNodeName().equals("objectdata")){//传入的数据
							Element objDataEle=(Element) newList.item(j);
							//流水号
							String atom_id = objDataEle.getAttribute("sequence");
							//根据流水号取波分带宽ID
							String opt_road_id1 = getoptRoadIDBySeq(atom_id);
							
							CircuitVO circuit = new CircuitVO();
							circuit.setAction("开通");
							circuit.setAtom_id(atom_id);
							circuit.setCircuit_id(opt_road_id1);
							objArr.add(circuit);
						}
					}
				}else if(objsList.item(i).getNodeName().equals("edit")){//调整的话
					NodeList newList = objsList.item(i).getChildNodes();
					//收集数据
					for (int j=0;j<newList.getLength();j++)
					{
						if(newList.item(j).getNodeName().equals("objectdata")){//传入的数据
							Element objDataEle=(Element) newList.item(j);
							//流水号
							String atom_id = objDataEle.getAttribute("sequence");
							//根据流水号取波分带宽ID
							String opt_road_id1 = getoptRoadIDBySeq(atom_id);
							CircuitVO circuit = new CircuitVO();
							circuit.setAction("调整");
							circuit.setAtom_id(atom_id);
							circuit.setCircuit_id(opt_road_id1);
							objArr.add(circuit);
						}
					}
				}else if(objsList.item(i).getNodeName().equals("old")){//停闭的话
					NodeList oldList = objsList.item(i).getChildNodes();
					//收集数据
					for (int j=0;j<oldList.getLength();j++)
					{
						if(oldList.item(j).getNodeName().equals("objectdata")){//传入的数据
							Element objDataEle=(Element) oldList.item(j);
							//流水号
							String atom_id = objDataEle.getAttribute("sequence");
							//根据流水号取波分带宽ID
							String opt_road_id1 = getoptRoadIDBySeq(atom_id);
							CircuitVO circuit = new CircuitVO();
							circuit.setAction("停闭");
							circuit.setAtom_id(atom_id);
							circuit.setCircuit_id(opt_road_id1);
							objArr.add(circuit);
						}					
					}
				}
			}
			circuitVOs=(CircuitVO [])objArr.toArray(new CircuitVO[0]);
		}catch(Exception e){
			e.printStackTrace();
			// A parse error returns "" and skips building the reply.
			return "";
		}
		return getXMLReturnForSD(circuitVOs);
	}
	
	/**
	 * DB数据封装为新版SD标准XML输出
	 * @param circuits
	 * @return
	 */
	public String getXMLReturnForSD(CircuitVO [] circuits){
		String return_msg="";
		try{
			//新装或开通时用new节点，调整时用edit节点，停闭时用old节点
			Element newEle=null;
				
			// Every circuit becomes one element under "output", and the whole tree is wrapped in
			// "dispatch" before serializing.
			Document document = XMLDocUtils.createDocument();
			//输出itemArray
			Element commonDoc = document.createElement("output");
			commonDoc.setAttribute("error", "");
			for(int k=0;k<circuits.length;k++)
			{
				String action = circuits[k].getAction();
				String sequance = circuits[k].getAtom_id();
				if(action.equals("新装")||action.equals("开通")){
					newEle = document.createElement("new");
				}else if(action.equals("修改")||action.equals("调整")){
					newEle = document.createElement("edit");
				}else if(action.equals("停闭")){					
					newEle = document.createElement("old");
				}
				newEle.setAttribute("restypeid", "");
				newEle.setAttribute("restype", "");
				newEle.setAttribute("resobjectid", "");
				newEle.setAttribute("resobjectno", "");
				newEle.setAttribute("output_format", "");
				newEle.setAttribute("sequence", sequance);
				newEle.setAttribute("exception", "");
				newEle.setAttribute("buizinfo", "");
				newEle.setAttribute("isshow", "false");
				
				//调整时同时输出当前数据和历史数据
				if(action.equals("新装")||action.equals("开通")){						
					newEle.appendChild(getSubXMLNodeForSD(circuits[k],false,false,action,document));
				}else if(action.equals("修改")||action.equals("调整")){
					newEle.appendChild(getSubXMLNodeForSD(circuits[k],false,false,action,document));
					newEle.appendChild(getSubXMLNodeForSD(circuits[k],true,false,action,document));
				}else if(action.equals("停闭")){							
					newEle.appendChild(getSubXMLNodeForSD(circuits[k],true,true,action,document));
				}
				commonDoc.appendChild(newEle);
			}
			Element dispatchElement = document.createElement("dispatch");
			dispatchElement.appendChild(commonDoc);
			// Errors while building leave return_msg as "".
			return_msg=XMLDocUtils.toXML(dispatchElement, null, null);
		}catch(Exception e){
			e.printStackTrace();
		}
		return return_msg;
	}
	
	Element getSubXMLNodeForSD(CircuitVO circuit, boolean is_history,boolean is_reverse,
			String action, Document root) {
		// Builds one "current" or "origin" element holding a "circuit" element for the opt_road.
		// Its attributes come from the property XML of TrsPubTools.getAllProperty, read from
		// opt_road_his when is_history is set; its objectdata children list the configured display
		// fields and the route XML. On error it returns null.
		PreparedStatement pstmt_obj = null;
		ResultSet rs_obj = null;

		try {
			String opt_road_id = circuit.getCircuit_id();

			ArrayList<String> fieldsArrayList = new ArrayList<String>();
			if(conn == null)
				conn = getConnection();
			// 波分带宽常用字段
			pstmt_obj = conn.prepareStatement("select field_description from pub_object_property where res_type_id=1008 and is_display<>'0' and field_update_table is not null order by query_order");
			rs_obj = pstmt_obj.executeQuery();
			
			while (rs_obj.next()) {
				fieldsArrayList.add(rs_obj.getString("field_description"));
			}
			
			Document newXML = XMLDocUtils.createDocument();
			TrsPubTools tsSolrySvr = new TrsPubTools();

			ArrayList<String> circuitIDsArrayList = new ArrayList<String>();
			circuitIDsArrayList.add(opt_road_id);

			Element element = null;
			UniversalServiceDAOOracle srv = new UniversalServiceDAOOracle();
			String xml_str = null;
			// 查询预占
			if (is_history) {
				xml_str=srv.getOptRoadRouteForCNCGRP(opt_road_id, true);
				element = tsSolrySvr.getAllProperty("1008",
						fieldsArrayList, circuitIDsArrayList, "opt_road_his",
						newXML);
			} else {
				xml_str=srv.getOptRoadRouteForCNCGRP(opt_road_id, false);
				element = tsSolrySvr.getAllProperty("1008",
						fieldsArrayList, circuitIDsArrayList, newXML);
			}
			/***************** 以下处理常用字段 *****************/
			NodeList property_nodes = ((Element) ((Element) ((Element) element
					.getChildNodes().item(0)).getChildNodes().item(0))
					.getChildNodes().item(0)).getChildNodes();

			Element comment_element = null;
			// Only is_history and is_reverse both false gives "current"; every other combination
			// gives "origin".
			if (!is_history && !is_reverse) { // 当前数据
				comment_element = root.createElement("current"); 
			} else { // 历史数据
				comment_element = root.createElement("origin");
			}
			Element item_element = root.createElement("circuit");

			item_element.setAttribute("restypeid", "1008"); // 数据来源类型
			
			item_element.setAttribute("restype", "波分光路"); // 数据来源类型
			item_element.setAttribute("resobjectid", opt_road_id); // 数据来源ID：DB数据库行
			// Variant "3" shows the opt_road name as its number; other variants use OPT_ROAD_NO.
			if(funciton.equals("3"))
				item_element.setAttribute("resobjectno",getValueForField(property_nodes, "OPT_ROAD_NAME")[1]); // 数据来源编号
			else
				item_element.setAttribute("resobjectno",getValueForField(property_nodes, "OPT_ROAD_NO")[1]); // 数据来源编号
			
			item_element.setAttribute("output_format", ""); // 输出格式,无
			item_element.setAttribute("sequence",
					getValueForField(property_nodes, "ATOM_ID")[1]); // 对应于预占ID/原始请求ID或作废的预占ID
			item_element.setAttribute("exception",""); // 程序报错信息,无
			item_element.setAttribute("buizinfo", ""); // 注释，无
			item_element.setAttribute("isshow", "true"); // 表示此对象下详细内容可查询

	

			if (conn == null)
				conn = getConnection();
			
			// The list is cleared and refilled with the display field names from
			// pub_dispatch_display_conf in display_order.
			fieldsArrayList.clear();
			pstmt_obj = conn
					.prepareStatement("select distinct trim(res_field_name) field_name,display_order from pub_dispatch_display_conf where res_type_id=1008 and isshow<>'0' order by display_order");
			
			rs_obj=pstmt_obj.executeQuery();

			while (rs_obj.next()) {
				fieldsArrayList.add(rs_obj.getString("field_name"));
			}

			// 放入对象属性
			for (int i = 0; i < fieldsArrayList.size(); i++) {
				// 从property_nodes获取属性值
				String[] result = getValueForField(property_nodes,
						fieldsArrayList.get(i));
				// 如果property_nodes获取对应值，不为空，则放入对象属性中
				if (!result[0].equals("")) {
					Element nameElement_identification = root
							.createElement("objectdata");
					item_element.appendChild(nameElement_identification);

					nameElement_identification.setAttribute("type",
							fieldsArrayList.get(i));
					nameElement_identification.setAttribute("isshow", "true");
					nameElement_identification.setAttribute("restypeid", "");
					nameElement_identification.setAttribute("restype",
							result[0]);
					nameElement_identification
							.setAttribute("resobjectid", "");
					nameElement_identification.setAttribute("resobjectno",
							result[1]);
				}
			}
			// The route XML string is attached last as the resobjectno of an extra objectdata
			// entry.
			Element nameElement_identification = root
			.createElement("objectdata");
			item_element.appendChild(nameElement_identification);
			nameElement_identification.setAttribute("type",
			"OPT_ROAD_ROUTE");
			
			
			nameElement_identification.setAttribute("isshow","true");
			nameElement_identification.setAttribute("restypeid", "");
			nameElement_identification.setAttribute("restype","波分光路路由");
			nameElement_identification.setAttribute("resobjectid", "");
			nameElement_identification.setAttribute("resobjectno", xml_str);
			
			
			// In variant "3" the four region attributes start as "" and are filled from
			// getCityListForCircuit: current data for new or opened circuits, and data chosen by
			// is_history for edited or stopped ones. Positions 0 to 3 hold the two end cities,
			// crossed cities, end provinces and crossed provinces.
			if(funciton.equals("3")){	
				//地市字段
				item_element.setAttribute("city_list_az","");//两端所在地市集合
				item_element.setAttribute("city_list_cross","");//所跨地市集合
				//省份字段
				item_element.setAttribute("province_list_az","");//两端所在省份
				item_element.setAttribute("province_list_cross","");//所跨省份集合
				
				if(action.equals("新装")||action.equals("开通")){
					String[] regions=srv.getCityListForCircuit(opt_road_id,false);
					if(regions!=null){
						item_element.setAttribute("city_list_az",regions[0]);//两端所在地市集合
						item_element.setAttribute("city_list_cross",regions[1]);//所跨地市集合
						item_element.setAttribute("province_list_az",regions[2]);//两端所在省份
						item_element.setAttribute("province_list_cross",regions[3]);//所跨省份集合
					}
				}else if(action.equals("修改")||action.equals("调整")||action.equals("停闭")){	
					String[] regions=srv.getCityListForCircuit(opt_road_id,is_history);
					if(regions!=null){
						item_element.setAttribute("city_list_az",regions[0]);//两端所在地市集合
						item_element.setAttribute("city_list_cross",regions[1]);//所跨地市集合
						item_element.setAttribute("province_list_az",regions[2]);//两端所在省份
						item_element.setAttribute("province_list_cross",regions[3]);//所跨省份集合
	
					}
				}
			}
			// 最后的代码，拼结在一块
			comment_element.appendChild(item_element);
			return comment_element;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			cleanUp(conn, null, pstmt_obj, rs_obj);
			conn=null;
		}
		return null;
	}

	/**
	 * 在NodeList中找field与folder相同的节点，返回其name和value属性
	 * @param propertyNodesNodeList
	 * @param folder
	 * @return
	 */
	private String[] getValueForField(NodeList propertyNodesNodeList,
			String folder) {
		// Matches the field attribute case-insensitively and stops at the first hit; with no hit
		// both slots stay "", which callers test through slot 0.
		String[] returnStrings = new String[2];
		returnStrings[0] = ""; // 字段中文名
		returnStrings[1] = ""; // 字段值
		// 获取要的属性值
		for (int i = 0; i < propertyNodesNodeList.getLength(); i++) {
			if (((Element) (propertyNodesNodeList.item(i))).getAttribute(
					"field").toLowerCase().equals(folder.toLowerCase())) {
				returnStrings[0] = ((Element) (propertyNodesNodeList.item(i)))
						.getAttribute("name");
				returnStrings[1] = ((Element) (propertyNodesNodeList.item(i)))
						.getAttribute("value");
				break;
			}
		}
		return returnStrings;
	}

	public Element getAllBuzByOptSect(String sect_id, Document doc) {
		// A null or empty id returns null before any connection is opened.
		if(sect_id == null || sect_id.equals(""))
			return null;
		
		PreparedStatement pstmt = null;

		ResultSet pstmtresult = null;
		String sql = "";
		String clob_result = "";
		
		Clob clob=null;
		
		Element element = doc.createElement(TransXMLUtils.NODE_DATA);

		try {
			if(conn == null)
				conn = getConnection();
			
			// The stored function returns a clob that is copied whole into a single column named
			// "clob".
			sql = new StringBuffer().append("select SF_TRS_GetBuzByOptSect(?) xml from dual").toString();

			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, sect_id);
			pstmtresult = pstmt.executeQuery();
			// One record is added per result row; a null clob reuses the text of the previous row,
			// or "" for the first.
			while(pstmtresult.next()){
			clob=pstmtresult.getClob("xml");
			
			if(clob != null)
				clob_result = clob.getSubString(1, (int)clob.length());
				
				//添加record
				Element oRecord = doc.createElement(TransXMLUtils.NODE_RECORD);
				// 赋值属性
				oRecord
						.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM,
								"1");
				// 添加到数据元素中
				element.appendChild(oRecord);

				// 添加结果集属性
				Element oColumnElement_03 = doc.createElement(TransXMLUtils.NODE_COLUMN);
				oColumnElement_03.setAttribute("name", "clob");
				oColumnElement_03.setAttribute("value", String.valueOf(clob_result));
				oRecord.appendChild(oColumnElement_03);
			}
			
			// The record count attribute is fixed at "1" however many rows were read. The result
			// nests as result data, output, data, record, column.
			element.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, String.valueOf(1));
			element.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");
			
			Element oOutput = doc.createElement(TransXMLUtils.NODE_OUTPUT);
			Element resultData = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
			oOutput.appendChild(element);
			
			// 服务名称等属性
			oOutput.setAttribute(TransXMLUtils.NODE_OUTPUT_MAINTYPE, "TRS");
			oOutput.setAttribute(TransXMLUtils.NODE_OUTPUT_SUBTYPE, "UNIVERSAL_SERVICE");
			oOutput.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
			resultData.appendChild(oOutput);
			
			return resultData;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			cleanUp(conn, null, pstmt, pstmtresult);
			conn=null;
		}
		return null;

	}

	public String[] getOptRoadNameNoCNCGRP_DisPatch(String a_Room_id, String z_Room_id,
			String rate,String user_Type_id, String overflow_level,
			String rent_property,String trans_match,String termin_euq,
			String old_BandWidth,String cir_priority){
		// Works like getOptRoadNameNoCNCGRP, with the same region walk, numbering and suffix
		// rules, then appends a marker for two priority codes. Example: number 57 with suffix code
		// "A" and priority 10073102 gives prefix plus "0057A/M".
		String circuit_no = "";
		String TSCNCGRP = "";
		String OptRoadName[] = new String[2];
		OptRoadName[0] = new String();
		OptRoadName[1] = new String();
		PreparedStatement pstmt = null;
		String sql = "";
		String sql_temp = "";
		String a_region = "";
		String a_sn_flag = "";
		String z_sn_flag = "";
		ResultSet rs = null;
		String sql_result = "";
		
			  try
			  {
				  //取 机房所在 城市 的 CNCGRP编码 作为 传输电路  编号的开始
					String szCity_name = new UniversalServiceDAOOracle().getAZCityCNCGRP(a_Room_id,z_Room_id,true);
	    //执行sql
	    if(conn==null)
					conn=getConnection();
						//查本机房站点的region_id
						sql = new StringBuffer()
						.append("select s.region_id from spc_station s,spc_room r where r.room_id=?")
						.append(" and r.station_id=s.station_id ")
						.append("and nvl(r.delete_state,'0')='0' and nvl(s.delete_state,'0')='0'")
						.toString();
						pstmt = conn.prepareStatement(sql);
						pstmt.setString(1, a_Room_id);
						rs = pstmt.executeQuery();
						while(rs.next()){
							a_region=rs.getString("region_id");
						}
						// prev_region stops the upward walk when a lookup returns no row, since
						// a_region then stays unchanged.
						String prev_region = null;
						while(!a_region.equals("000102000000000000004519")){//向上取到一级region的ID
							if(a_region.equals(prev_region)) break;
							prev_region = a_region;
							sql = new StringBuffer()
							.append("select super_region_id,sn_flag from spc_region where region_id=?")
							.append(" ")
							.append("and nvl(delete_state,'0')='0'")
							.toString();
							pstmt = conn.prepareStatement(sql);
							pstmt.setString(1, a_region);
							rs = pstmt.executeQuery();
							while(rs.next()){							
								a_region=rs.getString("super_region_id");
								a_sn_flag=rs.getString("sn_flag");
							}
						}
						//查对端机房站点的region_id
						sql = new StringBuffer()
						.append("select s.region_id from spc_station s,spc_room r where r.room_id=?")
						.append(" and r.station_id=s.station_id ")
						.append("and nvl(r.delete_state,'0')='0' and nvl(s.delete_state,'0')='0'")
						.toString();
						pstmt = conn.prepareStatement(sql);
						pstmt.setString(1, z_Room_id);
						rs = pstmt.executeQuery();
						while(rs.next()){
							a_region=rs.getString("region_id");
						}
						prev_region = null;
						while(!a_region.equals("000102000000000000004519")){//向上取到一级region的ID
							if(a_region.equals(prev_region)) break;
							prev_region = a_region;
							sql = new StringBuffer()
							.append("select super_region_id,sn_flag from spc_region where region_id=?")
							.append(" ")
							.append("and nvl(delete_state,'0')='0'")
							.toString();
							pstmt = conn.prepareStatement(sql);
							pstmt.setString(1, a_region);
							rs = pstmt.executeQuery();
							while(rs.next()){							
								a_region=rs.getString("super_region_id");
								z_sn_flag=rs.getString("sn_flag");
							}
						}
	    
						TSCNCGRP="";
					   if (rate.equals("10G"))//10G",64-RC
					   {
						   TSCNCGRP = new StringBuffer().append(szCity_name)
						   .append("S-64N").toString();
						   circuit_no = new StringBuffer().append(szCity_name)
						   .append("W-64N").toString();
					   }
					   else if(rate.equals("2.5G"))//2.5G",16-RC
					   {
						   TSCNCGRP = new StringBuffer().append(szCity_name)
						   .append("S-16N").toString();
						   circuit_no = new StringBuffer().append(szCity_name)
						   .append("W-16N").toString();
					   }
					   else if(rate.equals("622M"))//622M",4-RC
					   {
						   TSCNCGRP = new StringBuffer().append(szCity_name)
						   .append("S-4N").toString();
						   circuit_no = new StringBuffer().append(szCity_name)
						   .append("W-4N").toString();
					   }
					   else if(rate.equals("155M"))//155M",1-RC
					   {
						   TSCNCGRP = new StringBuffer().append(szCity_name)
						   .append("S-1N").toString();
						   circuit_no = new StringBuffer().append(szCity_name)
						   .append("W-1N").toString();
					   }
					   else
					   {
						   circuit_no = new StringBuffer().append(szCity_name)
						   .append("未知速率").toString();
					   }
					    sql_temp = new StringBuffer()
						.append("select opt_road_no from opt_road where instr(opt_road_no,'")
						.append(circuit_no)
						.append("')!=0 ")
						.append("and nvl(delete_state,'0')='0' ")
						.append("union select opt_road_no from opt_road where instr(opt_road_no,'")
						.append(TSCNCGRP)
						.append("')!=0 ")
						.append("and nvl(delete_state,'0')='0' ")
						.append("union select circuit_no opt_road_no from trs_circuit where instr(circuit_no,'")
						.append(TSCNCGRP)
						.append("')!=0 ")
						.append("and nvl(delete_state,'0')='0' ")
						.toString();
					    pstmt = conn.prepareStatement(sql_temp);
						rs = pstmt.executeQuery();
					    //取 在此CNCGRP段的 最近的  几字节 
						int seq=0;//一般用户
						if(old_BandWidth==null||old_BandWidth.equals("0"))//一般关联
						{
					   		// Same starting point as in getOptRoadNameNoCNCGRP: 2000 when the
					   		// sn_flags differ, otherwise 0.
					   		if(!a_sn_flag.equals(z_sn_flag)){ //两端不在同一区域时流水号从2000开始
					   			seq=2000;
					   		}
					   		
						}
						while(rs.next()){
							   String b = TrsPubTools.nvl_String(rs.getString("opt_road_no"), "");
							   int plus1 = 0;
							   try{
								   plus1 = Integer.parseInt(b.substring(circuit_no.length(),circuit_no.length()+4));
							   }catch(Exception e1){
								   plus1 = 0;
							   }
							   // The same caps apply: numbers above 8998 are skipped, as are
							   // numbers above 1999 when old_BandWidth is "1".
							   if(plus1>8998||(old_BandWidth!=null&&old_BandWidth.equals("1")&&plus1>1999))
								   continue;
						   if(plus1<seq)
							   continue;
						  seq=plus1+1;
						}
						
						String str2="";
						if (seq == 0) {
							seq += 1;
						}
						// Same zero-padding: 7 becomes "1007", then "0007".
						if (seq >= 1000)
							str2 = Integer.toString(seq);
						else if (seq < 1000) {
							str2 = Integer.toString(seq + 1000);
							str2 = new StringBuffer().append("0").append(
									str2.substring(1, 4)).toString();
						}
						//拼装传输电路名称
						TSCNCGRP = new StringBuffer().append(circuit_no).append(str2).toString();
						
						circuit_no="";
						//取各属性的后缀编码
						if((user_Type_id!=null)&&(!user_Type_id.equals("")))
						{
							sql = new StringBuffer()
							.append("select code from pub_restriction where code is not null and keyword='USER_TYPE' and serial_no=?")
							.toString();
							pstmt = conn.prepareStatement(sql);
							pstmt.setString(1, user_Type_id);
							rs = pstmt.executeQuery();
							while(rs.next()){
								if(circuit_no.equals("")){
									circuit_no=TrsPubTools.nvl_String(rs.getString("code"), "");
								}else{
									circuit_no = new StringBuffer().append(circuit_no).append("/").append(TrsPubTools.nvl_String(rs.getString("code"), "")).toString();
								}
							}	
						}
						if((rent_property!=null)&&(!rent_property.equals("")))
						{
							sql = new StringBuffer()
							.append("select code from pub_restriction where code is not null and keyword='RENT_CIRCUIT_PROPERTY' and serial_no=?")
							.toString();
							pstmt = conn.prepareStatement(sql);
							pstmt.setString(1, rent_property);
							rs = pstmt.executeQuery();
							while(rs.next()){
								if(circuit_no.equals("")){
									circuit_no=TrsPubTools.nvl_String(rs.getString("code"), "");
								}else{
									circuit_no = new StringBuffer().append(circuit_no).append("/").append(TrsPubTools.nvl_String(rs.getString("code"), "")).toString();
								}
							}	
						}
						if((trans_match!=null)&&(!trans_match.equals("")))
						{
							sql = new StringBuffer()
							.append("select code from pub_restriction where code is not null and keyword='trans_match' and serial_no=?")
							.toString();
							pstmt = conn.prepareStatement(sql);
							pstmt.setString(1, trans_match);
							rs = pstmt.executeQuery();
							while(rs.next()){
								if(circuit_no.equals("")){
									circuit_no=TrsPubTools.nvl_String(rs.getString("code"), "");
								}else{
									circuit_no = new StringBuffer().append(circuit_no).append("/").append(TrsPubTools.nvl_String(rs.getString("code"), "")).toString();
								}
							}	
						}
						if((termin_euq!=null)&&(!termin_euq.equals("")))
						{
							sql = new StringBuffer()
							.append("select code from pub_restriction where code is not null and keyword='termin_euq' and serial_no=?")
							.toString();
							pstmt = conn.prepareStatement(sql);
							pstmt.setString(1, termin_euq);
							rs = pstmt.executeQuery();
							while(rs.next()){
								if(circuit_no.equals("")){
									circuit_no=TrsPubTools.nvl_String(rs.getString("code"), "");
								}else{
									circuit_no = new StringBuffer().append(circuit_no).append("/").append(TrsPubTools.nvl_String(rs.getString("code"), "")).toString();
								}
							}	
						}
						
						sql_result = new StringBuffer().append(TSCNCGRP).append(circuit_no).toString();
						circuit_no = sql_result;
						// Code 10073102 appends "/M" and 10073103 appends "/L"; any other code
						// adds nothing, and a null cir_priority throws, so the method returns
						// null.
						if(cir_priority.equals("10073102")){
							sql_result = new StringBuffer().append(sql_result).append("/M").toString();
							circuit_no = new StringBuffer().append(circuit_no).append("/M").toString();
						}
						if(cir_priority.equals("10073103")){
							sql_result = new StringBuffer().append(sql_result).append("/L").toString();
							circuit_no = new StringBuffer().append(circuit_no).append("/L").toString();
						}
						OptRoadName[0]=sql_result;
						TSCNCGRP=circuit_no;
						OptRoadName[1]=TSCNCGRP;
						return OptRoadName;
			  	}catch (Exception e)
			  	{
			  		e.printStackTrace();	
			  		return null;
			  	}
			  	finally{
			  		cleanUp(conn, null, pstmt, rs);
			  		conn=null;
			  	}
	}
	
	public static void main(String[] args){
		// Runs the wave lookup for one fixed opt_road id and discards the result.
		new TransOpticalRoadDAOOracle().getWaveByoptRoadID("000110080000000000000677");
	}
}
