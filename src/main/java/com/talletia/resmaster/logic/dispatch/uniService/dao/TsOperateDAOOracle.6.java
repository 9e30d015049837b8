package com.talletia.resmaster.logic.dispatch.uniService.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds time-slot and wave topology XML for upper resources from Oracle-specific SQL (nvl,
 * rownum, '||' concatenation).
 */
public class TsOperateDAOOracle extends AbstractDAOImpl {

	/**
	 * The connection is opened lazily in getTsWaveTopoData and cleared in its finally block. The
	 * field belongs to the instance, so overlapping calls on one instance would share it.
	 */
	private Connection conn = null;
	/**
	 * Evaluated once per instance at construction. Only the value "3" changes the generated SQL.
	 */
	public String funciton = new TrsPubTools().getVerFunction("4000","50");
	/**
	 * 查询上级资源下的时隙/波拓扑信息
	 * @param upResIds
	 *            上级资源ID列表（每个ID为24位）
	 * @param rate
	 *            速率（可为空）
	 * @param doc
	 *            为生成XML文档而传入的参数
	 * @return Element，ResultData节点，异常时返回null
	 */
	public Element getTsWaveTopoData(String upResIds, String rate, Document doc){
		Element ret = null;
		// Empty input yields a result element carrying a message, not null.
		if( upResIds == null || upResIds.equals("") ){
			return TrsPubTools.getDescrpRetXMLEmt(true, "上级资源ID为空！", doc);
		}
		String Sql = "";
		String segType = "";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			// Because finally clears the field, this opens a new connection on every call.
			if( conn == null ){
			    conn = this.getConnection();
			}
			String upperResId; //上级资源ID
			ArrayList sUpResId = new ArrayList(); //保存上级资源ID
			String sSerialNo; //波序号
			ArrayList sSerialNoList = new ArrayList(); //保存波序号链表
			ArrayList sPhySerialNoList = new ArrayList(); //保存波端口号链表
			ArrayList tsWaveInfoList = new ArrayList();  //保存每个上级资源的波信息
			ArrayList sqlParams = new ArrayList(); //SQL绑定参数
			sUpResId.clear();
			sSerialNoList.clear();
			tsWaveInfoList.clear();
			String sUpResIdSQL = ""; //为SQL语句准备的上级资源ID占位符
			//取得所有上级资源ID
			for( int i = 0 ; i < upResIds.length()/24 ; i++ ){
				upperResId = upResIds.substring(i*24,(i+1)*24);
				sUpResId.add( new String( upperResId ) );
				if( !sUpResIdSQL.equals("") ) sUpResIdSQL += ",";
				sUpResIdSQL += "?";
			}
			// The type comes from characters 4 to 8 of the first ID only, so this lookup treats
			// every ID in the call as that type. Non-empty input shorter than 8 characters throws
			// here, and the call returns null.
			if(upResIds.substring(4, 8).equals("1003")){//段
				// 查询段的段类型
				Sql = "select seg_type from trs_seg where seg_id in ("+sUpResIdSQL+")"
						+" and nvl(delete_state,'0')='0'";
				sqlParams.clear();
				sqlParams.addAll(sUpResId);
				pstmt = this.conn.prepareStatement(Sql);
				for( int p = 0 ; p < sqlParams.size() ; p++ ){
					pstmt.setString(p + 1, (String)sqlParams.get(p));
				}
				rs = pstmt.executeQuery();
				// Only the first row's seg_type is kept, and it applies to every ID in the call.
				// If no row is found, segType stays "" and the time-slot branches are taken.
				if (rs.next()) {
					segType = rs.getString("seg_type");
				}
				pstmt.close();rs.close();
				sqlParams.clear();
				// With a rate, waves are matched on parent_id and rate, and time slots on
				// band_width. Without a rate, waves are matched on seg_id and time slots through
				// the top-level time slot.
				if( rate!=null && !rate.equals("") ){
					if (segType.equals("10130105")) { // DWDM中继段
						Sql = "select distinct wave_no serial_no,phy_no phy_serial_no from trs_dwdmwave where parent_id in ("
							+ sUpResIdSQL + ") and rate=? order by phy_serial_no";
					} else {
						Sql = "select distinct ts_no serial_no,serial_no phy_serial_no from trs_ts where parent_id in ("
								+ sUpResIdSQL + ") "
								+ "and band_width=? order by 2";
					}
					// The bind order matches the SQL: all IDs for the IN list first, then the
					// rate.
					sqlParams.addAll(sUpResId);
					sqlParams.add(rate);
				}else{
					if (segType.equals("10130105")) { // DWDM中继段
						Sql = "select distinct wave_no serial_no,phy_no phy_serial_no from trs_dwdmwave where seg_id in ("
							+ sUpResIdSQL + ") and nvl(delete_state,'0')='0' order by phy_serial_no";
						sqlParams.addAll(sUpResId);
					} else {
						// Selects the child time slots of each segment's top-level time slot
						// (upper_ts_id '-1'). It also selects the top-level time slot itself when
						// that slot is its parent's only time slot.
						Sql = "select ts.ts_no serial_no,ts.serial_no phy_serial_no from trs_ts ts where ts.upper_ts_id in "+
							"(select t.ts_id from trs_ts t where t.parent_id in ("+sUpResIdSQL+") and trim(t.upper_ts_id)='-1') "+
							 "union select ts.ts_no serial_no,phy_serial_no from trs_ts ts "+
							 "where ts.parent_id in (" + sUpResIdSQL + ") and trim(ts.upper_ts_id)='-1' "+
							 "and (select count(*) from trs_ts t where t.parent_id=ts.parent_id)=1 order by 2";
						// sUpResIdSQL appears in both halves of the union, so the IDs are bound
						// twice, in order, one copy per IN list.
						sqlParams.addAll(sUpResId);
						sqlParams.addAll(sUpResId);
					}					
				}
			}else if(upResIds.substring(4, 8).equals("1004")){//通道
						// For channels, the rows are the time slots whose upper_ts_id is the
						// channel ID itself.
						Sql = "select distinct ts_no serial_no,serial_no phy_serial_no from trs_ts where upper_ts_id in ("+
						sUpResIdSQL + ") order by 2";
						sqlParams.clear();
						sqlParams.addAll(sUpResId);
			}else{
				Sql = "select distinct wave_no serial_no,phy_no phy_serial_no from trs_dwdmwave where seg_id in ("
						+ sUpResIdSQL + ") and nvl(delete_state,'0')='0' order by phy_serial_no";
				sqlParams.clear();
				sqlParams.addAll(sUpResId);
			}			
			//执行SQL语句查询波序号
			pstmt = this.conn.prepareStatement(Sql);
			for( int p = 0 ; p < sqlParams.size() ; p++ ){
				pstmt.setString(p + 1, (String)sqlParams.get(p));
			}
			rs = pstmt.executeQuery();
			// serial_no is read without a null default, so a null value makes new String throw and
			// the call returns null.
			while (rs.next()) {
			   sSerialNoList.add(new String(rs.getString("serial_no")));
			   sPhySerialNoList.add(new String(TrsPubTools.nvl_String(rs.getString("phy_serial_no"),"")));
			}
			pstmt.close();rs.close();
			//物理序号相同的合并波序号
			for( int i = 0 ; i < sPhySerialNoList.size()-1 ; i++ ){
				if( ((String)sPhySerialNoList.get(i)).equals( ((String)sPhySerialNoList.get(i+1)) ) ){
					sPhySerialNoList.remove( i + 1 );
					sSerialNo = (String)sSerialNoList.get(i);
					sSerialNoList.set( i,  sSerialNo + (String)sSerialNoList.get( i + 1 ) );
					sSerialNoList.remove( i + 1 );
					i--;
				}
			}
			// Every upper resource gets its own array holding the same serial and physical
			// numbers, so all records carry the same column set. A column that no result row
			// matches keeps only these two values.
			TsWaveInfoStruct tws[];
			for( int i = 0 ; i < sUpResId.size() ; i++ ){
				tws = new TsWaveInfoStruct[ sSerialNoList.size() ];
				for( int j = 0 ; j < sSerialNoList.size() ; j++ ){
					tws[j] = new TsWaveInfoStruct();
					tws[j].serial_no = (String)sSerialNoList.get(j);
					tws[j].phy_serial_no = (String)sPhySerialNoList.get(j);
				}
				tsWaveInfoList.add( tws );
			}
			
			int j=0;
			String interRoadSql = "";
			// Otherwise serial_range is '' in every query. Wave queries use serial_range_ts, which
			// is '' either way.
			String serial_range = "'' serial_range,";
			String serial_range_ts = "'' serial_range,";
			// Only when funciton is "3" do circuit names get the single-span line name appended,
			// and only then do time-slot queries return ts.serial_range.
			if(funciton.equals("3")){
				//客户显示"传输电路名称(单跨线路名称)"
				interRoadSql = "||case when c.INTER_OPT_ROAD_NAME is not null then '('||c.INTER_OPT_ROAD_NAME||')' else '' end";
				serial_range = "ts.serial_range,";
				serial_range_ts = "'' serial_range,";
			}
			
			for( int i = 0 ; i < sUpResId.size() ; i++ ){
				// Each resource starts matching from its first column.
				j=0;
				upperResId = (String)sUpResId.get(i);
				sqlParams.clear();
				// The branch is chosen per ID here, but segType still comes from the first ID's
				// lookup.
				if(upperResId.substring(4, 8).equals("1003")){//段
					if( rate != null && !rate.equals("") ){
						if (segType.equals("10130105")) { // DWDM中继段
							// Wave rows pack a literal '0' as the channel's sub-resource count,
							// while the time-slot queries pack a count of non-top-level time
							// slots.
							Sql = "select distinct "+serial_range_ts+" w.wave_no serial_no,w.wave_id res_id,w.rate band_width_id,w.wave_no res_no,w.opr_state_id,sf_get_desc_china(w.opr_state_id) opr_state,w.next_wave_id,getTSWaveNextSystem(w.wave_id,0) a_system,getTSWaveNextSystem(w.wave_id,1) z_system,"
							+ "w.reverse_opr_state_id,sf_get_desc_china(w.reverse_opr_state_id) reverse_opr_state,w.mnt_state_id,sf_get_desc_china(w.mnt_state_id) mnt_state,w.parent_id,(select count(*) from trs_dwdmwave where seg_id=w.wave_id) sub_res_count,"
							+ "(select ch.channel_name||'$'||ch.band_rate||'$'||'0'"
							+ "||'#'||"
							// A端端口信息;
							+ "(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
							+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
							+ "and m.ne_id=(select a_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
							+ "union select a_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
							+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1)"
							// Z端端口信息;
							+ "||'#'||(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
							+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
							+ "and m.ne_id=(select z_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
							+ "union select z_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
							+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1) "
							+ "from trs_channel ch where w.normal_channel_id=ch.channel_id and nvl(ch.delete_state,'0')='0') channel_name,"
							+ "(select o.opt_road_name from trs_circuit_route cir,opt_road o where cir.route_id=w.normal_channel_id and cir.circuit_id=o.opt_road_id and nvl(cir.delete_state,'0')='0' and nvl(o.delete_state,'0')='0') circuit_name,"
							+ "(select ch.channel_name||'$'||ch.band_rate||'$'||'0'"
							+ "||'#'||"
							+ "(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
							+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
							+ "and m.ne_id=(select a_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
							+ "union select a_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
							+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1)"
							+ "||'#'||(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
							+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
							+ "and m.ne_id=(select z_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
							+ "union select z_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
							+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1) "
							+ "from trs_channel ch where w.reverse_channel_id=ch.channel_id and nvl(ch.delete_state,'0')='0') reverse_channel_name,"
							+ "(select o.opt_road_name from trs_circuit_route cir,opt_road o where cir.route_id=w.reverse_channel_id and cir.circuit_id=o.opt_road_id and nvl(cir.delete_state,'0')='0' and nvl(o.delete_state,'0')='0') reverse_circuit_name,"
							+ "(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
							+ "where cir.route_id=w.normal_channel_id and cir.circuit_id=segr.route_id and segr.seg_id=seg.seg_id and (seg.seg_type=10130103 or seg.seg_type=10130105 or seg.seg_type is null) "
							+ "and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') seg_name,"
							+ "(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
							+ "where cir.route_id=w.reverse_channel_id and cir.circuit_id=segr.route_id and "
							+ "segr.seg_id=seg.seg_id and (seg.seg_type=10130103 or seg.seg_type=10130105 or seg.seg_type is null) "
							+ "and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') reverse_seg_name,"
							+"(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
							+"where cir.route_id=w.normal_channel_id and cir.circuit_id=segr.route_id and "
							+"segr.seg_id=seg.seg_id and (seg.seg_type=10130115 or seg.seg_type=10130116) "
							+"and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') zf_seg_name,"
							+"(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
							+"where cir.route_id=w.reverse_channel_id and cir.circuit_id=segr.route_id and "
							+"(seg.seg_type=10130115 or seg.seg_type=10130116) and segr.seg_id=seg.seg_id "
							+"and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') reverse_zf_seg_name,"
							+"getTSWavePortID(w.wave_id,0) a_band_port_id,getTSWavePortID(w.wave_id,1) z_band_port_id,SF_TRS_getTSWaveSubResDail(w.wave_id) sub_res_dail "
							+ "from trs_dwdmwave w where w.parent_id=? "
							+ "and w.rate=? and nvl(w.delete_state,'0')='0' order by w.wave_no";
						} else {
							// This query selects no channel_id or circuit columns, so those fields
							// are blanked for its rows.
							Sql = "select distinct "+serial_range+" ts.ts_no serial_no,ts.ts_id res_id,ts.band_width band_width_id,ts.ts_name res_no,ts.opr_state_id,sf_get_desc_china(ts.opr_state_id) opr_state,'' next_wave_id,getTSWaveNextSystem(ts.ts_id,0) a_system,getTSWaveNextSystem(ts.ts_id,1) z_system,"
								+ "'' reverse_opr_state_id,'' reverse_opr_state,'' mnt_state_id,'' mnt_state,ts.parent_id,(select count(*) from trs_ts where upper_ts_id=ts.ts_id) sub_res_count,"
								+ "'' reverse_channel_name,'' reverse_circuit_name,'' seg_name,'' reverse_seg_name,'' zf_seg_name,'' reverse_zf_seg_name,"
								+ "(select distinct ch.channel_name||'$'||ch.band_rate||'$'||(select count(*) from trs_ts tts where tts.parent_id=ch.channel_id and trim(tts.upper_ts_id)<>'-1')"
								+ "||'#'||"
								// A端端口信息;
								+ "(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
								+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
								+ "and m.ne_id=(select a_id from trs_seg where seg_id=ts.parent_id and nvl(delete_state,'0')='0' "
								+ "union select a_id from trs_channel where channel_id=ts.parent_id and nvl(delete_state,'0')='0') "
								+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1)"
								// Z端端口信息;
								+ "||'#'||(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
								+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
								+ "and m.ne_id=(select z_id from trs_seg where seg_id=ts.parent_id and nvl(delete_state,'0')='0' "
								+ "union select z_id from trs_channel where channel_id=ts.parent_id and nvl(delete_state,'0')='0') "
								+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1) "
								+ "from trs_channel ch,trs_channel_route chr where "
								+ "chr.route_id=ts.ts_id and ch.channel_id=chr.channel_id "
								+ "and nvl(ch.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0') channel_name,"
								+ "(select distinct c.circuit_name" + interRoadSql + " from trs_circuit c,trs_circuit_route cir,trs_channel_route chr "
								+ "where chr.route_id=ts.ts_id and cir.route_id=chr.channel_id and c.circuit_id=cir.circuit_id "
								+ "and nvl(c.delete_state,'0')='0' and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0') circuit_name,"
								+"getTSWavePortID(ts.ts_id,0) a_band_port_id,getTSWavePortID(ts.ts_id,1) z_band_port_id,"
								+ "SF_TRS_getTSWaveSubResDail(ts.ts_id) sub_res_dail from trs_ts ts where ts.parent_id=?"
								+ " and ts.band_width=? order by ts.ts_no";
						}
						// Binds the parent ID and then the rate, matching the two placeholders in
						// order.
						sqlParams.add(upperResId);
						sqlParams.add(rate);
						
					}else{
						if (segType.equals("10130105")) { // DWDM中继段
							Sql = "select distinct "+serial_range_ts+" w.wave_no serial_no,w.wave_id res_id,w.rate band_width_id,w.wave_no res_no,w.opr_state_id,sf_get_desc_china(w.opr_state_id) opr_state,w.next_wave_id,getTSWaveNextSystem(w.wave_id,0) a_system,getTSWaveNextSystem(w.wave_id,1) z_system,"
							+ "w.reverse_opr_state_id,sf_get_desc_china(w.reverse_opr_state_id) reverse_opr_state,w.mnt_state_id,sf_get_desc_china(w.mnt_state_id) mnt_state,w.parent_id,(select count(*) from trs_dwdmwave where seg_id=w.wave_id) sub_res_count,"
							+ "(select ch.channel_name||'$'||ch.band_rate||'$'||'0'"
							+ "||'#'||"
							// A端端口信息;
							+ "(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
							+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
							+ "and m.ne_id=(select a_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
							+ "union select a_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
							+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1)"
							// Z端端口信息;
							+ "||'#'||(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
							+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
							+ "and m.ne_id=(select z_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
							+ "union select z_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
							+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1) "
							+ "from trs_channel ch where w.normal_channel_id=ch.channel_id and nvl(ch.delete_state,'0')='0') channel_name,"
							+ "(select o.opt_road_name from trs_circuit_route cir,opt_road o where cir.route_id=w.normal_channel_id and cir.circuit_id=o.opt_road_id and nvl(cir.delete_state,'0')='0' and nvl(o.delete_state,'0')='0') circuit_name,"
							+ "(select ch.channel_name||'$'||ch.band_rate||'$'||'0'"
							+ "||'#'||"
							+ "(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
							+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
							+ "and m.ne_id=(select a_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
							+ "union select a_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
							+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1)"
							+ "||'#'||(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
							+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
							+ "and m.ne_id=(select z_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
							+ "union select z_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
							+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1) "
							+ "from trs_channel ch where w.reverse_channel_id=ch.channel_id and nvl(ch.delete_state,'0')='0') reverse_channel_name,"
							+ "(select o.opt_road_name from trs_circuit_route cir,opt_road o where cir.route_id=w.reverse_channel_id and cir.circuit_id=o.opt_road_id and nvl(cir.delete_state,'0')='0' and nvl(o.delete_state,'0')='0') reverse_circuit_name,"
							+ "(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
							+ "where cir.route_id=w.normal_channel_id and cir.circuit_id=segr.route_id and segr.seg_id=seg.seg_id and (seg.seg_type=10130103 or seg.seg_type=10130105 or seg.seg_type is null) "
							+ "and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') seg_name,"
							+ "(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
							+ "where cir.route_id=w.reverse_channel_id and cir.circuit_id=segr.route_id and "
							+ "segr.seg_id=seg.seg_id and (seg.seg_type=10130103 or seg.seg_type=10130105 or seg.seg_type is null) "
							+ "and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') reverse_seg_name,"
							+"(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
							+"where cir.route_id=w.normal_channel_id and cir.circuit_id=segr.route_id and "
							+"segr.seg_id=seg.seg_id and (seg.seg_type=10130115 or seg.seg_type=10130116) "
							+"and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') zf_seg_name,"
							+"(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
							+"where cir.route_id=w.reverse_channel_id and cir.circuit_id=segr.route_id and "
							+"(seg.seg_type=10130115 or seg.seg_type=10130116) and segr.seg_id=seg.seg_id "
							+"and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') reverse_zf_seg_name,"
							+"getTSWavePortID(w.wave_id,0) a_band_port_id,getTSWavePortID(w.wave_id,1) z_band_port_id,SF_TRS_getTSWaveSubResDail(w.wave_id) sub_res_dail "
							+ "from trs_dwdmwave w where w.seg_id=? "
							+ "and nvl(w.delete_state,'0')='0' order by w.wave_no";
							// A single placeholder, the wave's seg_id.
							sqlParams.add(upperResId);
						} else {
							// Among the segment queries, this is the only one that also selects
							// channel_id, is_high_channel, channel_opr_state_id, circuit_id and
							// circuit_opr_state_id.
							Sql = "select distinct "+serial_range+" ts.ts_no serial_no,ts.ts_id res_id,ts.band_width band_width_id,ts.ts_name res_no,ts.opr_state_id,sf_get_desc_china(ts.opr_state_id) opr_state,'' next_wave_id,getTSWaveNextSystem(ts.ts_id,0) a_system,getTSWaveNextSystem(ts.ts_id,1) z_system,"
								+ "'' reverse_opr_state_id,'' ,'' reverse_opr_state,'' mnt_state_id,'' mnt_state,ts.parent_id,(select count(*) from trs_ts where upper_ts_id=ts.ts_id) sub_res_count,"
								+ "'' reverse_channel_name,'' reverse_circuit_name,'' seg_name,'' reverse_seg_name,'' zf_seg_name,'' reverse_zf_seg_name,"
								+ "(select distinct ch.channel_name||'$'||ch.band_rate||'$'||(select count(*) from trs_ts tts where tts.parent_id=ch.channel_id and trim(tts.upper_ts_id)<>'-1')"
								+ "||'#'||"
								// A端端口信息;
								+ "(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
								+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
								+ "and m.ne_id=(select a_id from trs_seg where seg_id=ts.parent_id and nvl(delete_state,'0')='0' "
								+ "union select a_id from trs_channel where channel_id=ts.parent_id and nvl(delete_state,'0')='0') "
								+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1)"
								// Z端端口信息;
								+ "||'#'||(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
								+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
								+ "and m.ne_id=(select z_id from trs_seg where seg_id=ts.parent_id and nvl(delete_state,'0')='0' "
								+ "union select z_id from trs_channel where channel_id=ts.parent_id and nvl(delete_state,'0')='0') "
								+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1) "
								+ "from trs_channel ch,trs_channel_route chr where "
								+ "chr.route_id=ts.ts_id and ch.channel_id=chr.channel_id "
								+ "and nvl(ch.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0') channel_name,"
								//通道ID
								+ " (select ch.channel_id from trs_channel ch, trs_channel_route chr where chr.route_id =" +
								" ts.ts_id and ch.channel_id = chr.channel_id " +
								"and nvl(ch.delete_state, '0') = '0' and nvl(chr.delete_state, '0') = '0') channel_id,"
								//是否高阶通道
								+ "(select ch.is_high_channel from trs_channel ch, trs_channel_route chr where chr.route_id = " +
								"ts.ts_id and ch.channel_id = chr.channel_id and nvl(ch.delete_state, '0') = '0' and nvl(chr.delete_state, '0') = '0') is_high_channel,"
								//通道业务状态ID
								+ " (select ch.opr_state_id from trs_channel ch, trs_channel_route chr where chr.route_id = " +
								"ts.ts_id and ch.channel_id = chr.channel_id " +
								"and nvl(ch.delete_state, '0') = '0' and nvl(chr.delete_state, '0') = '0') channel_opr_state_id,"
								//传输电路名称
								+ "(select distinct c.circuit_name" + interRoadSql + " from trs_circuit c,trs_circuit_route cir,trs_channel_route chr "
								+ "where chr.route_id=ts.ts_id and cir.route_id=chr.channel_id and c.circuit_id=cir.circuit_id "
								+ "and nvl(c.delete_state,'0')='0' and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0') circuit_name,"
								//传输电路ID
								+ "(select distinct c.circuit_id from trs_circuit c,trs_circuit_route cir,trs_channel_route chr "
								+ "where chr.route_id=ts.ts_id and cir.route_id=chr.channel_id and c.circuit_id=cir.circuit_id "
								+ "and nvl(c.delete_state,'0')='0' and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0') circuit_id,"
								//传输电路业务状态ID
								+ "(select distinct c.opr_state_id from trs_circuit c,trs_circuit_route cir,trs_channel_route chr "
								+ "where chr.route_id=ts.ts_id and cir.route_id=chr.channel_id and c.circuit_id=cir.circuit_id "
								+ "and nvl(c.delete_state,'0')='0' and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0') circuit_opr_state_id,"
								+"getTSWavePortID(ts.ts_id,0) a_band_port_id,getTSWavePortID(ts.ts_id,1) z_band_port_id,SF_TRS_getTSWaveSubResDail(ts.ts_id) sub_res_dail "
								+ "from trs_ts ts where (ts.upper_ts_id=(select t.ts_id from trs_ts t where t.parent_id=? and trim(t.upper_ts_id)='-1')) or (ts.parent_id=? and trim(ts.upper_ts_id)='-1' and (select count(*) from trs_ts t where t.parent_id=ts.parent_id)=1) order by ts.ts_no";
							// The same ID is bound twice: once for the top-level time-slot
							// subquery and once for the case of a single top-level time slot. That
							// subquery is compared with '=', so a parent with more than one
							// top-level time slot makes the query fail, and the call returns null.
							sqlParams.add(upperResId);
							sqlParams.add(upperResId);
						}
						
					}
				}
				else
				if(upResIds.substring(4, 8).equals("1004")){//通道
				// This query also selects the channel and circuit columns, so its rows fill those
				// fields.
				Sql = "select distinct "+serial_range+" ts.ts_no serial_no,ts.ts_id res_id,ts.band_width band_width_id,ts.ts_name res_no,ts.opr_state_id,sf_get_desc_china(ts.opr_state_id) opr_state,'' next_wave_id,getTSWaveNextSystem(ts.ts_id,0) a_system,getTSWaveNextSystem(ts.ts_id,1) z_system,"
						+ "'' reverse_opr_state_id,'' reverse_opr_state,'' mnt_state_id,'' mnt_state,ts.parent_id,(select count(*) from trs_ts where upper_ts_id=ts.ts_id) sub_res_count,"
						+ "'' reverse_channel_name,'' reverse_circuit_name,'' seg_name,'' reverse_seg_name,'' zf_seg_name,'' reverse_zf_seg_name,"
						+ "(select distinct ch.channel_name||'$'||ch.band_rate||'$'||(select count(*) from trs_ts tts where tts.parent_id=ch.channel_id and trim(tts.upper_ts_id)<>'-1')"
						+ "||'#'||"
						// A端端口信息;
						+ "(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
						+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
						+ "and m.ne_id=(select a_id from trs_seg where seg_id=ts.parent_id and nvl(delete_state,'0')='0' "
						+ "union select a_id from trs_channel where channel_id=ts.parent_id and nvl(delete_state,'0')='0') "
						+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1)"
						// Z端端口信息;
						+ "||'#'||(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
						+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
						+ "and m.ne_id=(select z_id from trs_seg where seg_id=ts.parent_id and nvl(delete_state,'0')='0' "
						+ "union select z_id from trs_channel where channel_id=ts.parent_id and nvl(delete_state,'0')='0') "
						+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1) "
						+ "from trs_channel ch,trs_channel_route chr where "
						+ "chr.route_id=ts.ts_id and ch.channel_id=chr.channel_id "
						+ "and nvl(ch.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0') channel_name,"
						//通道ID
						+ "(select distinct chr.channel_id from trs_channel_route chr where chr.route_id ="
						+ " ts.ts_id and nvl(chr.delete_state, '0') = '0') channel_id,"
						//是否高阶通道
						+ "(select ch.is_high_channel from trs_channel ch, trs_channel_route chr where chr.route_id = " +
								"ts.ts_id and ch.channel_id = chr.channel_id and nvl(ch.delete_state, '0') = '0' and nvl(chr.delete_state, '0') = '0') is_high_channel,"
						//通道业务状态ID
						+ "(select distinct ch.opr_state_id from trs_channel_route chr,trs_channel ch where chr.route_id = " +
								"ts.ts_id and chr.channel_id=ch.channel_id" +
								" and ch.delete_state='0' and nvl(chr.delete_state, '0') = '0') channel_opr_state_id,"
						//传输电路ID
						+ "(select distinct c.circuit_id from trs_circuit c,trs_circuit_route cir,trs_channel_route chr "
						+ "where chr.route_id = ts.ts_id and cir.route_id = chr.channel_id and c.circuit_id = cir.circuit_id and nvl(c.delete_state, '0') = '0' "
						+ "and nvl(cir.delete_state, '0') = '0' and nvl(chr.delete_state, '0') = '0') circuit_id,"
						//传输电路业务状态ID
						+ "(select distinct c.opr_state_id from trs_circuit c,trs_circuit_route cir,trs_channel_route chr "
						+ "where chr.route_id = ts.ts_id "
						+ "and cir.route_id = chr.channel_id and c.circuit_id = cir.circuit_id and nvl(c.delete_state, '0') = '0' "
						+ "and nvl(cir.delete_state, '0') = '0' and nvl(chr.delete_state, '0') = '0') circuit_opr_state_id,"
						//传输电路名称
						+ "(select distinct c.circuit_name" + interRoadSql + " from trs_circuit c,trs_circuit_route cir,trs_channel_route chr "
						+ "where chr.route_id=ts.ts_id and cir.route_id=chr.channel_id and c.circuit_id=cir.circuit_id "
						+ "and nvl(c.delete_state,'0')='0' and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0') circuit_name,"
						+"getTSWavePortID(ts.ts_id,0) a_band_port_id,getTSWavePortID(ts.ts_id,1) z_band_port_id,SF_TRS_getTSWaveSubResDail(ts.ts_id) sub_res_dail "
						+ "from trs_ts ts where ts.upper_ts_id=? order by ts.ts_no";
				// A single placeholder, upper_ts_id.
				sqlParams.add(upperResId);
				
				}else{
					Sql = "select distinct "+serial_range_ts+"  w.wave_no serial_no,w.wave_id res_id,w.rate band_width_id,w.wave_no res_no,w.opr_state_id,sf_get_desc_china(w.opr_state_id)opr_state,w.next_wave_id,getTSWaveNextSystem(w.wave_id,0) a_system,getTSWaveNextSystem(w.wave_id,1) z_system,"
						+ "w.reverse_opr_state_id,sf_get_desc_china(w.reverse_opr_state_id) reverse_opr_state,w.mnt_state_id , sf_get_desc_china(w.mnt_state_id) mnt_state,w.parent_id,(select count(*) from trs_dwdmwave where seg_id=w.wave_id) sub_res_count,"
						+ "(select ch.channel_name||'$'||ch.band_rate||'$'"
						+"||'0'"
						+ "||'#'||"
						// A端端口信息;
						+ "(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
						+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
						+ "and m.ne_id=(select a_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
						+ "union select a_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
						+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1)"
						// Z端端口信息;
						+ "||'#'||(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
						+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
						+ "and m.ne_id=(select z_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
						+ "union select z_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
						+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1) "
						+ "from trs_channel ch where w.normal_channel_id=ch.channel_id and nvl(ch.delete_state,'0')='0') channel_name,"
						+ "(select o.opt_road_name from trs_circuit_route cir,opt_road o where cir.route_id=w.normal_channel_id and cir.circuit_id=o.opt_road_id and nvl(cir.delete_state,'0')='0' and nvl(o.delete_state,'0')='0') circuit_name,"
						+ "(select ch.channel_name||'$'||ch.band_rate||'$'"
						+"||'0'"
						+ "||'#'||"
						+ "(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
						+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
						+ "and m.ne_id=(select a_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
						+ "union select a_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
						+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1)"
						+ "||'#'||(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
						+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
						+ "and m.ne_id=(select z_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
						+ "union select z_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
						+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1) "
						+ "from trs_channel ch where w.reverse_channel_id=ch.channel_id and nvl(ch.delete_state,'0')='0') reverse_channel_name,"
						+ "(select o.opt_road_name from trs_circuit_route cir,opt_road o where cir.route_id=w.reverse_channel_id and cir.circuit_id=o.opt_road_id and nvl(cir.delete_state,'0')='0' and nvl(o.delete_state,'0')='0') reverse_circuit_name,"
						+ "(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
						+ "where cir.route_id=w.normal_channel_id and cir.circuit_id=segr.route_id and segr.seg_id=seg.seg_id and (seg.seg_type=10130103 or seg.seg_type=10130105 or seg.seg_type is null) "
						+ "and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') seg_name,"
						+ "(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
						+ "where cir.route_id=w.reverse_channel_id and cir.circuit_id=segr.route_id and "
						+ "segr.seg_id=seg.seg_id and (seg.seg_type=10130103 or seg.seg_type=10130105 or seg.seg_type is null) "
						+ "and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') reverse_seg_name,"
						+"(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
						+"where cir.route_id=w.normal_channel_id and cir.circuit_id=segr.route_id and "
						+"segr.seg_id=seg.seg_id and (seg.seg_type=10130115 or seg.seg_type=10130116) "
						+"and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') zf_seg_name,"
						+"(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
						+"where cir.route_id=w.reverse_channel_id and cir.circuit_id=segr.route_id and "
						+"(seg.seg_type=10130115 or seg.seg_type=10130116) and segr.seg_id=seg.seg_id "
						+"and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') reverse_zf_seg_name,"						
						+"getTSWavePortID(w.wave_id,0) a_band_port_id,getTSWavePortID(w.wave_id,1) z_band_port_id,SF_TRS_getTSWaveSubResDail(w.wave_id) sub_res_dail "
						+ "from trs_dwdmwave w where w.seg_id=? "
						+"and nvl(w.delete_state,'0')='0' order by w.wave_no";	
					// A single placeholder, seg_id.
					sqlParams.add(upperResId);
				}
				
            	//执行SQL语句查询波信息
    			pstmt = this.conn.prepareStatement(Sql);
    			for( int p = 0 ; p < sqlParams.size() ; p++ ){
    				pstmt.setString(p + 1, (String)sqlParams.get(p));
    			}
    			rs = pstmt.executeQuery();
    			while (rs.next()) {
    				sSerialNo = rs.getString("serial_no");
    				// Row-to-column matching. j is a cursor that assumes rows arrive in the same
    				// order as the serial list. It advances once per row and wraps to 0 when it
    				// passes the end. When column j's serial_no does not contain the row's
    				// serial_no, the loop below scans every column and takes the first one whose
    				// serial_no contains it. Matching is by substring, so a merged "34" accepts
    				// both "3" and "4", and "1" would match inside "12". If no column contains the
    				// value, j is kept and the row overwrites column j.
    				j = (j>=((TsWaveInfoStruct[])tsWaveInfoList.get(i)).length)?0:j;
    				if( ((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].serial_no.indexOf(sSerialNo) == -1 ){
    					for( int k = 0 ; k < sSerialNoList.size() ; k++ ){
        					// The bound equals the array length, because every array was sized
        					// from sSerialNoList.
        					if( ((TsWaveInfoStruct[])tsWaveInfoList.get(i))[k].serial_no.indexOf(sSerialNo) != -1 ){
        						j = k;
        						break;
        					}
        				}
    				}    				
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].res_id = TrsPubTools.nvl_String(rs.getString("res_id"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].band_width_id = TrsPubTools.nvl_String(rs.getString("band_width_id"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].res_no = TrsPubTools.nvl_String(rs.getString("res_no"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].opr_state_id = TrsPubTools.nvl_String(rs.getString("opr_state_id"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].opr_state = TrsPubTools.nvl_String(rs.getString("opr_state"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].reverse_opr_state_id = TrsPubTools.nvl_String(rs.getString("reverse_opr_state_id"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].reverse_opr_state = TrsPubTools.nvl_String(rs.getString("reverse_opr_state"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].mnt_state_id = TrsPubTools.nvl_String(rs.getString("mnt_state_id"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].mnt_state = TrsPubTools.nvl_String(rs.getString("mnt_state"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].sub_res_count = TrsPubTools.nvl_String(rs.getString("sub_res_count"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].parent_id = TrsPubTools.nvl_String(rs.getString("parent_id"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].a_system = TrsPubTools.nvl_String(rs.getString("a_system"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].z_system = TrsPubTools.nvl_String(rs.getString("z_system"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].a_band_port_id = TrsPubTools.nvl_String(rs.getString("a_band_port_id"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].z_band_port_id = TrsPubTools.nvl_String(rs.getString("z_band_port_id"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].sub_res_dail = TrsPubTools.nvl_String(rs.getString("sub_res_dail"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].serial_range = TrsPubTools.nvl_String(rs.getString("serial_range"),"");
    				//只有时隙查询才带通道和电路字段
    				if(!upperResId.substring(4, 8).equals("1004")
    						&& (segType.equals("10130105") || rate!=null && !rate.equals("") || !upperResId.substring(4, 8).equals("1003"))){
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].channel_id = "";
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].channel_opr_state_id = "";
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].circuit_id = "";
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].circuit_opr_state_id = "";
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].is_high_channel = "";
    				}else{
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].channel_id = TrsPubTools.nvl_String(rs.getString("channel_id"),"");
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].channel_opr_state_id = TrsPubTools.nvl_String(rs.getString("channel_opr_state_id"),"");
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].circuit_id = TrsPubTools.nvl_String(rs.getString("circuit_id"),"");
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].circuit_opr_state_id = TrsPubTools.nvl_String(rs.getString("circuit_opr_state_id"),"");
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].is_high_channel = TrsPubTools.nvl_String(rs.getString("is_high_channel"),"");
    				}
    				
    				// channel_name is packed as name$rate$count#Aport#Zport, where each port is
    				// type$rate$id$nmno. It is unpacked by cutting at the next '$' or '#' each
    				// time, so a name or value that contains '$' or '#' shifts every later field.
    				// Example: "CH$10$2#P1$R1$I1$N1#P2$R2$I2$N2" gives bus name CH, rate 10, count
    				// 2, A port P1/R1/I1/N1 and Z port P2/R2/I2/N2.
    				String s = TrsPubTools.nvl_String(rs.getString("channel_name"),"");
    				String sBusName="",sReverseBusName="";
    				if( !s.equals("") ){
    					// sBusName starts as the channel name and may be replaced by the segment,
    					// single-span or circuit name below.
    					sBusName = s.substring(0,s.indexOf("$"));
    					s = s.substring(s.indexOf("$")+1,s.length());
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].bus_rate_id = s.substring(0,s.indexOf("$"));;
    					s = s.substring(s.indexOf("$")+1,s.length());
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].bus_sub_res_count = s.substring(0,s.indexOf("#"));;
    					//A端通道端口
    					s = s.substring(s.indexOf("#")+1,s.length());
    					// A null A-port subquery concatenates as empty in Oracle, so the remainder
    					// then starts with '#'. Index 0 therefore means there is no A port, and
    					// its fields are left unset. The cut after this block drops either that
    					// leading '#' or the '#' that ends a_port_nmno.
    					if( s.indexOf("#") != 0 ){
    						((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].a_port_type_id = s.substring(0,s.indexOf("$"));
    	    				s = s.substring(s.indexOf("$")+1,s.length());
    	    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].a_port_rate_id = s.substring(0,s.indexOf("$"));
    	    				s = s.substring(s.indexOf("$")+1,s.length());
    	    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].a_port_id = s.substring(0,s.indexOf("$"));
    	    				s = s.substring(s.indexOf("$")+1,s.length());
    	    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].a_port_nmno = s.substring(0,s.indexOf("#"));
    					}
    					//Z端通道端口
    					s = s.substring(s.indexOf("#")+1,s.length());
    					// An empty remainder means the Z-port subquery returned null, and the Z
    					// fields stay unset.
    					if( !s.equals("") ){
    						((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].z_port_type_id = s.substring(0,s.indexOf("$"));
        					s = s.substring(s.indexOf("$")+1,s.length());
        					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].z_port_rate_id = s.substring(0,s.indexOf("$"));
        					s = s.substring(s.indexOf("$")+1,s.length());
            				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].z_port_id = s.substring(0,s.indexOf("$"));
            				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].z_port_nmno =s.substring(s.indexOf("$")+1,s.length());
    					}
    				}   				
    				
					// Every query selects circuit_name, reverse_channel_name, reverse_circuit_name
					// and the segment-name columns, the time-slot queries as ''. Oracle returns ''
					// as NULL, so these reads need no branch like the channel fields.
					String sh = TrsPubTools.nvl_String(rs.getString("circuit_name"),"");
					s = TrsPubTools.nvl_String(rs.getString("reverse_channel_name"),"");
    				// reverse_channel_name uses the same packing as channel_name. Time-slot
    				// queries select it as '', so this block runs only for wave rows.
    				if( !s.equals("") ){
    					sReverseBusName = s.substring(0,s.indexOf("$"));
    					s = s.substring(s.indexOf("$")+1,s.length());
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].reverse_bus_rate_id = s.substring(0,s.indexOf("$"));;
    					s = s.substring(s.indexOf("$")+1,s.length());
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].reverse_bus_sub_res_count = s.substring(0,s.indexOf("#"));;
    					//A端反向通道端口
    					s = s.substring(s.indexOf("#")+1,s.length());
    					if( s.indexOf("#") != 0 ){
    						((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].a_reverse_port_type_id = s.substring(0,s.indexOf("$"));
	        				s = s.substring(s.indexOf("$")+1,s.length());
	        				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].a_reverse_port_rate_id = s.substring(0,s.indexOf("$"));
	        				s = s.substring(s.indexOf("$")+1,s.length());
	        				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].a_reverse_port_id =  s.substring(0,s.indexOf("$"));
	        				s = s.substring(s.indexOf("$")+1,s.length());
	        				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].a_reverse_port_nmno = s.substring(0,s.indexOf("#"));
    					}
        				//Z端反向通道端口
        				s = s.substring(s.indexOf("#")+1,s.length());
        				if( !s.equals("") ){
        					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].z_reverse_port_type_id = s.substring(0,s.indexOf("$"));
	        				s = s.substring(s.indexOf("$")+1,s.length());
	        				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].z_reverse_port_rate_id = s.substring(0,s.indexOf("$"));
	        				s = s.substring(s.indexOf("$")+1,s.length());
		    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].z_reverse_port_id = s.substring(0,s.indexOf("$"));
		    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].z_reverse_port_nmno =s.substring(s.indexOf("$")+1,s.length());
    					}
    				}
    				
    				String shr = TrsPubTools.nvl_String(rs.getString("reverse_circuit_name"),"");
    				//承载段名称
    				String segName = TrsPubTools.nvl_String(rs.getString("seg_name"),"");
    				String reverseSegName = TrsPubTools.nvl_String(rs.getString("reverse_seg_name"),"");
    				//承载单跨线路名称
    				String zfSegName = TrsPubTools.nvl_String(rs.getString("zf_seg_name"),"");
    				String reverseZfSegName = TrsPubTools.nvl_String(rs.getString("reverse_zf_seg_name"),"");
					
    				//名称优先级：段名称、单跨线路名称、电路名称、通道名称
    				if ( !segName.equals("") ) { sBusName = segName; }
    				else if ( !zfSegName.equals("") ) { sBusName = zfSegName; }
    				else if ( !sh.equals("") ) { sBusName = sh; }
    				
    				// The reverse side uses the same priority as above. When all three names are
    				// empty, the name unpacked from reverse_channel_name is kept, and if that is
    				// empty too the result is "".
    				if ( !reverseSegName.equals("") ) { sReverseBusName = reverseSegName; }
    				else if ( !reverseZfSegName.equals("") ) { sReverseBusName = reverseZfSegName; }
    				else if ( !shr.equals("") ) { sReverseBusName = shr; }
    				
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].bus_name = sBusName;
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].reverse_bus_name = sReverseBusName;
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].next_wave_id = TrsPubTools.nvl_String(rs.getString("next_wave_id"),"");
    				// Moves the cursor on for the next row; the wrap at the top of the loop keeps
    				// it in range.
    				j++;
    			}
    			pstmt.close();rs.close();
			}
			Element root = null;
			Element recordE = null;
			Element columnE = null;
			
			root = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
			
			int k = 0;
			for( int i = 0 ; i < tsWaveInfoList.size() ; i++ ){
				recordE = doc.createElement( TransXMLUtils.NODE_RECORD );
				// ColumnNum is the merged serial count. It is identical for every record because
				// all the arrays were sized from the same list.
				recordE.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM, Integer.toString( sSerialNoList.size() ));
				// upResID ties each record to its ID, in input order.
				recordE.setAttribute("upResID", (String)sUpResId.get(i));
				root.appendChild( recordE );
				for( int l = 0 ; l < sSerialNoList.size() ; l++ ){
					columnE = doc.createElement( TransXMLUtils.NODE_COLUMN );
					columnE.setAttribute("serial_no", ((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l].serial_no );
					columnE.setAttribute("res_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).res_id );
					columnE.setAttribute("band_width_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).band_width_id );
					columnE.setAttribute("res_no", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).res_no );
					columnE.setAttribute("opr_state_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).opr_state_id );
					columnE.setAttribute("opr_state", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).opr_state );
					columnE.setAttribute("reverse_opr_state_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).reverse_opr_state_id );
					columnE.setAttribute("reverse_opr_state", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).reverse_opr_state );					
					columnE.setAttribute("mnt_state_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).mnt_state_id );
					columnE.setAttribute("mnt_state", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).mnt_state );
					columnE.setAttribute("sub_res_count", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).sub_res_count );
					columnE.setAttribute("parent_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).parent_id );
					//A端通道端口
					columnE.setAttribute("a_port_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).a_port_id );
					columnE.setAttribute("a_port_type_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).a_port_type_id );
					columnE.setAttribute("a_port_rate_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).a_port_rate_id );
					columnE.setAttribute("a_port_nmno", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).a_port_nmno );
					//Z端通道端口
					columnE.setAttribute("z_port_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).z_port_id );
					columnE.setAttribute("z_port_type_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).z_port_type_id );
					columnE.setAttribute("z_port_rate_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).z_port_rate_id );
					columnE.setAttribute("z_port_nmno", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).z_port_nmno );
					//A端通道反方向端口
					columnE.setAttribute("a_reverse_port_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).a_reverse_port_id );
					columnE.setAttribute("a_reverse_port_type_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).a_reverse_port_type_id );
					columnE.setAttribute("a_reverse_port_rate_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).a_reverse_port_rate_id );
					columnE.setAttribute("a_reverse_port_nmno", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).a_reverse_port_nmno );
					//Z端通道端口反方向端口
					columnE.setAttribute("z_reverse_port_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).z_reverse_port_id );
					columnE.setAttribute("z_reverse_port_type_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).z_reverse_port_type_id );
					columnE.setAttribute("z_reverse_port_rate_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).z_reverse_port_rate_id );
					columnE.setAttribute("z_reverse_port_nmno", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).z_reverse_port_nmno );
					columnE.setAttribute("bus_name", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).bus_name );
					columnE.setAttribute("bus_rate_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).bus_rate_id );	
					columnE.setAttribute("bus_sub_res_count", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).bus_sub_res_count );	
					columnE.setAttribute("reverse_bus_name", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).reverse_bus_name );
					columnE.setAttribute("reverse_bus_rate_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).reverse_bus_rate_id );
					columnE.setAttribute("reverse_bus_sub_res_count", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).reverse_bus_sub_res_count );
					columnE.setAttribute("next_wave_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).next_wave_id );
					columnE.setAttribute("a_system", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).a_system );		
					columnE.setAttribute("z_system", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).z_system );
					columnE.setAttribute("a_band_port_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).a_band_port_id );		
					columnE.setAttribute("z_band_port_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).z_band_port_id );	
					columnE.setAttribute("sub_res_dail", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).sub_res_dail );
					columnE.setAttribute("phy_serial_no", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).phy_serial_no );
					columnE.setAttribute("serial_range", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).serial_range );
					
					//通道及电路信息
					columnE.setAttribute("channel_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).channel_id);
					columnE.setAttribute("channel_opr_state_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).channel_opr_state_id);
					columnE.setAttribute("circuit_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).circuit_id);
					columnE.setAttribute("circuit_opr_state_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).circuit_opr_state_id);
					columnE.setAttribute("is_high_channel", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).is_high_channel);
					
					recordE.appendChild( columnE );
					k++;
				}
			}
			// ret is set only after the whole tree is built, so any exception leaves the result
			// null.
			ret = root;
		}catch (Exception e) {
			// Errors are printed, not rethrown, so callers see only the null return.
			e.printStackTrace();
		}finally {
			// The connection is released after every call and the field is cleared.
			this.cleanUp(conn, null, pstmt, rs);
			conn = null;
		}		
		return ret;
	}
	
	/**
	 * 对每个上级资源复制TS波，并生成结果节点
	 * @param upResIds 上级资源ID列表（每个ID为24位）
	 * @param rate 波速率
	 * @param doc 为生成XML文档而传入的参数
	 * @return Element，ResultData节点；参数为空时返回null
	 */
	public Element copyTrsSegsTSWaveRetElement( String upResIds, String rate,	Document doc){
		 // Unlike getTsWaveTopoData, empty IDs or an empty rate give null rather than a message
		 // element.
		 Element ret = null;
		 String waveList[] = null;
		 
		 if( upResIds == null || upResIds.equals("") ||  rate == null || rate.equals("") )
			 return ret;
		 
		 Element elmData = null;
		 Element elmRecord = null;
		 Element elmColumn = null;
		 Element elmResult = null;
		 Element elmResultData = null;
		 elmData = doc.createElement( TransXMLUtils.NODE_DATA );
		 // The same 24-character split as above. Trailing characters are ignored, and fewer than
		 // 24 characters produce a Data node with no records.
		 for( int i = 0 ; i < upResIds.length()/24 ; i++ ){
			 // Element 0 of the returned array becomes the column's name attribute and element 1
			 // its value, so the array must hold at least two entries.
			 waveList = this.copyTrsSegTSWave( upResIds.substring(i*24,(i+1)*24), rate );
			 elmRecord = doc.createElement( TransXMLUtils.NODE_RECORD );
			 elmRecord.setAttribute( TransXMLUtils.NODE_RECORD_COLUMNNUM, "1" );
			 elmColumn = doc.createElement( TransXMLUtils.NODE_COLUMN);
			 elmColumn.setAttribute( "name", waveList[0] );
			 elmColumn.setAttribute( "value", waveList[1] );
			 elmRecord.appendChild( elmColumn );
			 elmData.appendChild( elmRecord );
		 }
		 // RecordNum is written as 1, whatever number of records was appended.
		 elmData.setAttribute( TransXMLUtils.NODE_DATA_RECORDNUM, String.valueOf(1) );
		 elmData.setAttribute( TransXMLUtils.NODE_DATA_SEQNUMBER, "1" );
		
		 // The nesting built here is ResultData > Output > Data > Record > Column.
		 elmResult = doc.createElement( TransXMLUtils.NODE_OUTPUT );
		 elmResultData = doc.createElement( TransXMLUtils.NODE_RESULTDATA );
		 elmResult.appendChild( elmData );
		 elmResult.setAttribute( TransXMLUtils.NODE_OUTPUT_MAINTYPE, "TRS" );
		 elmResult.setAttribute( TransXMLUtils.NODE_OUTPUT_SUBTYPE, "UNIVERSAL_SERVICE" );
		 elmResult.setAttribute( TransXMLUtils.NODE_OUTPUT_RESULT, "true" );
		 elmResultData.appendChild( elmResult );
		 ret = elmResultData;
		return ret;
	}
}
