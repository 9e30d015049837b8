/*
 * Reads and reshapes a transmission resource hierarchy stored in Oracle. Segments and channels own
 * top-level circuit rows in trs_ts, marked by upper_ts_id '-1'; circuits own sub-circuits through
 * upper_ts_id; segments and waves own rows in trs_dwdmwave through parent_id and seg_id. Query
 * methods turn outer-joined selects into value objects or DOM elements, and the split and merge
 * methods insert, copy, delete and re-state those rows. The four characters at offsets 4 to 7 of a
 * resource id choose the table and branch a method uses. Each method that issues SQL itself takes
 * the shared conn when it is null, then passes it to cleanUp and clears it in finally, so
 * splitCircuit and mergeCircuit fetch it again after nested calls.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.TSPortVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.TrsSegRouteVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.TrsTSVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.TrsWaveVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.commVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TrsSegOperateDAOOracle extends AbstractDAOImpl 
{
	//数据库连接
	private Connection conn;
	
	//当前版本
	private String funcitonID;
	
	/**
	 * Starts with no connection; the first database method obtains one on demand. Caches the
	 * version flag returned by getVerFunction, and getSonResourceTS compares it with "3" when it
	 * names a default circuit it creates. getSonResourceWave and splitCircuit read the same flag
	 * again on each call instead of using this field.
	 */
	public TrsSegOperateDAOOracle()
	{
		conn=null;
		funcitonID = new TrsPubTools().getVerFunction("4000","50");
	}
	
	/**
	 * 查询传输段、通道下的电路
	 * @param resource_id 传输段或通道id
	 * @param seg_id 按电路名称过滤的条件，为空时不过滤
	 * @return 传输段、通道下的电路
	 */
	public TrsTSVO[] getSonResourceTS(String resource_id,String seg_id)
	{
		// Returns the circuit rows directly below resource_id, and may write first. When the id is
		// not itself a circuit and no live trs_ts row has it as parent, one default circuit is
		// inserted, with parent_id taken from the matching trs_seg or trs_channel row, so the
		// listing that follows finds it. A null or empty id returns null. Any SQL or string
		// failure also yields null, including an id shorter than 8 characters, where substring
		// throws. No match yields an empty array.
		PreparedStatement preStmt = null;
		ResultSet rs = null;
		
		String sql = "";
		ArrayList result = new ArrayList();
				
		try
		{
			//如果resource_id为空或null，则return null;
			if (resource_id==null || resource_id.equals(""))
				return null;

			if (conn==null )
			{
				conn=getConnection();
			}
			//如果查询对象不是电路，且其下没有电路，则在数据中创建一个默认电路，并将is_high_channel字段置为“1”
			if(!resource_id.substring(4,8).equals("1004"))
			{
				// The creation block runs only when the count is zero, so a later call for the
				// same parent finds the live row and creates nothing.
				int count=0;
				String ts_id="";
				String ts_no="";
				String parent_type="";
				String parent_id="";
				String band_width="";			
				sql = "select count(*) count from trs_ts where parent_id=? and nvl(delete_state,'0')='0'";
				preStmt = conn.prepareStatement(sql);
				preStmt.setString(1,resource_id);
				rs = preStmt.executeQuery();	
				while(rs.next())
				{
					count=rs.getInt("count");
				}
				//没有电路时，在trs_ts表中插入一个电路，并在trs_channel表中将is_high_channel置为“1”
				if(count==0)
				{
					// Builds a 24-character circuit id: 16 zeros are prefixed to the sequence
					// value, the last 16 characters are kept, and the type prefix goes in front.
					// NEXTVAL 12345 pads to 000000000000000012345, is cut to 0000000000012345 and
					// gives the id 000110040000000000012345. Wave ids elsewhere in this class
					// follow the same scheme with SEQ_TRS_DWDMWAVE_ID and prefix 00011005.
					preStmt = conn.prepareStatement("select '0000000000000000'||SEQ_TRS_TS_ID.NEXTVAL nextvalue from dual");
					rs = preStmt.executeQuery();	
					while(rs.next())
					{
						String seq_ts_id=rs.getString("nextvalue");	
						seq_ts_id=seq_ts_id.substring(seq_ts_id.length()-16,seq_ts_id.length());	
						//电路id前8位是电路对象编码，后16位是序号
						ts_id="00011004" + seq_ts_id;
					}
					// The first branch reads a segment and tags it parent_type '0'; the second
					// reads a channel and tags it '1'. If both return rows, the loop keeps the
					// last one. The parent's band_width or rate code is mapped to the
					// pub_restriction serial that shares its desc_id under keyword
					// TRS_TS_BANDWIDTH, so the default circuit stores that mapped code. The
					// segment or channel name becomes its ts_no.
					sql="select seg.seg_id parent_id,seg.seg_name ts_no,'0' parent_type,(select r2.serial_no from pub_restriction r1,pub_restriction r2 where r1.serial_no=seg.band_width and r1.desc_id=r2.desc_id and r2.keyword='TRS_TS_BANDWIDTH') band_width from trs_seg seg where seg.seg_id=? and "
						+"nvl(seg.delete_state,'0')='0' "
						+"union "
						+"select ch.channel_id parent_id,ch.channel_name ts_no,'1' parent_type,(select r2.serial_no from pub_restriction r1,pub_restriction r2 where "
						+"r1.serial_no=ch.rate and r1.desc_id=r2.desc_id and r2.keyword='TRS_TS_BANDWIDTH') band_width from trs_channel ch where ch.channel_id=? and nvl(ch.delete_state,'0')='0'";
					
					preStmt = conn.prepareStatement(sql);
					preStmt.setString(1,resource_id);
					preStmt.setString(2,resource_id);
					rs = preStmt.executeQuery();	
					while(rs.next())
					{
						parent_id=rs.getString("parent_id");	 
						parent_type=rs.getString("parent_type");
						band_width=rs.getString("band_width");
						ts_no=rs.getString("ts_no");
					}
					//版本3下，二级名称显示电路名
					if (funcitonID.equals("3"))
					{
						// With version flag "3" and type code 1006, the default circuit takes the
						// name of the trs_circuit whose route row points at this id. This replaces
						// the name from the query above, and if several circuits match, the last
						// row read wins.
						if (resource_id.substring(4,8).equals("1006"))
						{
							sql = "select c.circuit_name from trs_circuit c,trs_circuit_route cir where c.delete_state='0' and cir.delete_state='0' and c.circuit_id=cir.circuit_id and cir.route_id=to_number(?)";
							preStmt = conn.prepareStatement(sql);
							preStmt.setString(1,resource_id);	
							rs = preStmt.executeQuery();
							while(rs.next())
							{
								ts_no = rs.getString("circuit_name");
							}
							preStmt.close();
							rs.close();					
						}
					}
					// The default row is top level: upper_ts_id '-1' is the marker that the
					// listing query and mergeCircuit test. serial_no and phy_serial_no are 0, and
					// opr_state_id is 170001, the state mergeResource requires before merging.
					sql="insert into trs_ts (ts_id,ts_no,parent_type,parent_id,band_width,serial_no,upper_ts_id,opr_state_id,phy_serial_no) values (?,?,?,?,?,0,'-1',170001,0)";
					preStmt = conn.prepareStatement(sql);
					preStmt.setString(1,ts_id);
					preStmt.setString(2,ts_no);
					preStmt.setString(3,parent_type);
					preStmt.setString(4,parent_id);
					preStmt.setString(5,band_width);
					preStmt.execute();
					preStmt.close();
					
					// Changes only a trs_channel row whose channel_id equals resource_id. For a
					// segment id it updates no row unless a channel shares that id.
					sql="update trs_channel set is_high_channel='1' where channel_id=?";
					preStmt = conn.prepareStatement(sql);
					preStmt.setString(1,resource_id);
					preStmt.execute();
					preStmt.close();
				}				
			}			
								
			//查询电路
			sql = "select ts.ts_id,ts.ts_no,ts.ts_name,ts.parent_id,ts.upper_ts_id,ts.serial_no,ts.phy_serial_no,ts.opr_state_id,"
				+ "ts.band_width rate_id,(select desc_china from pub_restriction where serial_no=ts.opr_state_id) opr_state,"
				+ "getTSWavePort(ts.ts_id,0) a_band_port_name,getTSWavePort(ts.ts_id,1) z_band_port_name,(select desc_china from pub_restriction where serial_no=ts.band_width) rate,"
				+ "getTSWavePortID(ts.ts_id,0) a_band_port_id,getTSWavePortID(ts.ts_id,1) z_band_port_id,(select desc_id from pub_restriction where serial_no=ts.band_width) rate_desc_id,"
				+ "ch.channel_id,ch.channel_no,ch.channel_name,c.circuit_id,c.circuit_no,c.circuit_name,"
				
				+"(select p.port_id||'$'||p.port_no||'$'||p.port_name||'$'||(select port_type from rme_port_type where port_type_id=p.port_type_id) from rme_port p  "
				+"where  nvl(p.delete_state,'0')='0' and  p.port_id=getChannelPort(chr.channel_id,0) ) a_port,"
				+"(select p.port_id||'$'||p.port_no||'$'||p.port_name||'$'||(select port_type from rme_port_type where port_type_id=p.port_type_id)  from rme_port p  "
				+"where  nvl(p.delete_state,'0')='0' and  p.port_id=getChannelPort(chr.channel_id,1) ) z_port,"
				
				+ "(select count(*) from trs_ts where upper_ts_id=ts.ts_id) sub_count "
				+ "from trs_ts ts,"
				+ "(select * from trs_channel_route where nvl(delete_state,'0')='0') chr,"
				+ "(select * from trs_channel where nvl(delete_state,'0')='0') ch,"
				+ "(select * from trs_circuit_route where nvl(delete_state,'0')='0') cir,"
				+ "(select * from trs_circuit where nvl(delete_state,'0')='0') c where "
				+ "(ts.upper_ts_id=? or (ts.parent_id=? and trim(ts.upper_ts_id)='-1') ";
			// The WHERE clause admits children of a circuit (upper_ts_id equals the id) and
			// top-level circuits of a segment or channel (parent_id equals the id and upper_ts_id
			// is '-1'). In name-search mode, when seg_id is given, the OR list also admits
			// circuits sharing the parent of circuit resource_id. The AND filter below then keeps
			// only rows whose ts_name equals seg_id and whose slot_id is 1.
			if(seg_id!=null && !seg_id.equals(""))
				sql = sql + "or ts.parent_id=(select parent_id from trs_ts where ts_id=?) ";
			sql = sql + ") and nvl(ts.delete_state,'0')='0' and ts.ts_id=chr.route_id(+) and chr.channel_id=ch.channel_id(+) "
				+ "and chr.channel_id=cir.route_id(+) and cir.circuit_id=c.circuit_id(+) ";
			if(seg_id!=null && !seg_id.equals(""))
				sql = sql + "and ts.ts_name=? and ts.slot_id =1 ";
			sql = sql + "order by ts.serial_no";
			
			// Placeholders are bound in text order: resource_id twice, then, in name-search mode
			// only, resource_id for the parent subquery and seg_id for ts_name. A condition added
			// between these clauses needs its setString moved to keep positions aligned.
			preStmt = conn.prepareStatement(sql);
			int paramIndex=1;
			preStmt.setString(paramIndex++,resource_id);
			preStmt.setString(paramIndex++,resource_id);
			if(seg_id!=null && !seg_id.equals(""))
			{
				preStmt.setString(paramIndex++,resource_id);
				preStmt.setString(paramIndex++,seg_id);
			}
			
			rs = preStmt.executeQuery();	
			while(rs.next())
			{
				TrsTSVO ts = new TrsTSVO();
				
				ts.setTs_id(rs.getString("ts_id"));
				ts.setTs_no(rs.getString("ts_no"));
				// In name-search mode the displayed name is ts_name, three spaces, then the rate
				// description. Otherwise ts_name is copied as stored.
				if(seg_id!=null && !seg_id.equals(""))
					ts.setTs_name(rs.getString("ts_name")+"   "+rs.getString("rate"));
				else
					ts.setTs_name(rs.getString("ts_name"));
				ts.setParent_id(rs.getString("parent_id"));
				ts.setUpper_ts_id(rs.getString("upper_ts_id"));
				ts.setSerial_no(rs.getString("serial_no"));
				ts.setPhy_serial_no(rs.getString("phy_serial_no"));
				ts.setOpr_state_id(rs.getString("opr_state_id"));
				ts.setOpr_state(rs.getString("opr_state"));				
				ts.setRate_id(rs.getString("rate_id"));
				ts.setRate(rs.getString("rate"));
				ts.setRate_desc_id(rs.getString("rate_desc_id"));				
				ts.setChannel_id(rs.getString("channel_id"));
				ts.setChannel_no(rs.getString("channel_no"));
				ts.setChannel_name(rs.getString("channel_name"));				
				ts.setCircuit_id(rs.getString("circuit_id"));
				ts.setCircuit_no(rs.getString("circuit_no"));
			    ts.setCircuit_name(rs.getString("circuit_name"));				
				// The wave-port columns and the sub-circuit count pass through nvl_String with an
				// empty-string default and are trimmed. Every other column is stored exactly as
				// the driver returns it.
				ts.setA_band_port_name(TrsPubTools.nvl_String(rs.getString("a_band_port_name"),"").trim());
				ts.setZ_band_port_name(TrsPubTools.nvl_String(rs.getString("z_band_port_name"),"").trim());
				ts.setA_band_port_id(TrsPubTools.nvl_String(rs.getString("a_band_port_id"),"").trim());
				ts.setZ_band_port_id(TrsPubTools.nvl_String(rs.getString("z_band_port_id"),"").trim());
				ts.setSub_count(TrsPubTools.nvl_String(rs.getString("sub_count"),"").trim());
								
				//电路a端端口				
				String a_port=rs.getString("a_port");
				// a_port is built in SQL as port_id$port_no$port_name$port_type. The first three
				// fields are taken off one '$' at a time. For the last, indexOf finds no '$' and
				// returns -1, so substring(0) keeps the whole remainder: P9$01$Line$OPT gives id
				// P9, no 01, name Line and type OPT. A null column, which the outer joins produce
				// when no channel route matches, leaves all four fields unset.
				if (a_port!=null && !a_port.equals(""))
				{
					ts.setA_port_id(a_port.substring(0,a_port.indexOf("$")));		
					a_port=a_port.substring(a_port.indexOf("$")+1,a_port.length());
						     
					ts.setA_port_no(a_port.substring(0,a_port.indexOf("$")));
					a_port=a_port.substring(a_port.indexOf("$")+1,a_port.length());
					
					ts.setA_port_name(a_port.substring(0,a_port.indexOf("$")));	
				    a_port=a_port.substring(a_port.indexOf("$")+1,a_port.length());
					
					ts.setA_port_type(a_port.substring(a_port.indexOf("$")+1,a_port.length()));
				}
				
				//电路z端端口				
				String z_port=rs.getString("z_port");
				// Uses the same four-field layout for the Z end, taken from getChannelPort with
				// end flag 1 where the A end uses 0.
				if (z_port!=null && !z_port.equals(""))
				{
					ts.setZ_port_id(z_port.substring(0,z_port.indexOf("$")));
					z_port=z_port.substring(z_port.indexOf("$")+1,z_port.length());					
					
					ts.setZ_port_no(z_port.substring(0,z_port.indexOf("$")));
					z_port=z_port.substring(z_port.indexOf("$")+1,z_port.length());
					
					ts.setZ_port_name(z_port.substring(0,z_port.indexOf("$")));					
					z_port=z_port.substring(z_port.indexOf("$")+1,z_port.length());
					
					ts.setZ_port_type(z_port.substring(z_port.indexOf("$")+1,z_port.length()));					
				}							
				
				result.add(ts);
			}
			// An empty list becomes a zero-length array, so callers can tell "nothing found" from
			// the null returned for bad input or failure.
			return (TrsTSVO[])result.toArray(new TrsTSVO[0]);
				}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
		finally
		{
			// Runs on every exit, including the early return for an empty id. Clearing conn makes
			// the next call, or a caller continuing after this nested call, obtain a new
			// connection through getConnection.
			cleanUp(conn, null, preStmt, rs);
			conn = null;
		}
	}
	

	/**
	 * 查询通道下的波道；传输段下的主用波道；电路下的主用波道；
	 * @param resource_id 通道、电路、传输段id
	 * @param rate 传输段中选择的带宽
	 * @return 通道、电路、传输段下对应的波道
	 */
	public TrsWaveVO[] getSonResourceWave(String resource_id,String rate )
	{
		// Lists the waves whose parent_id is resource_id and whose rate equals the given code.
		// Each row carries its forward and reverse channel, the optical road each channel is
		// routed into, and the segments on those roads. Returns null for an empty id or on
		// failure, and an empty array when nothing matches.
		PreparedStatement preStmt = null;
		ResultSet rs = null;
		
		String sql = "";
		ArrayList result = new ArrayList();

		try
		{
			//如果resource_id为空或null，则return null;
			if (resource_id==null || resource_id.equals(""))
				return null;
			
			if (conn==null )
			{
				conn=getConnection();
			}
			TrsPubTools tpt=new TrsPubTools();
			// The version flag is read on each call. With value "3", the wave subquery also
			// requires forward and reverse opr_state_id 170001 and mnt_state_id 160004, the states
			// splitResource writes into new waves.
			String isOnlyRole=tpt.getVerFunction( "4000", "50" );			
			sql = "select w.wave_id,w.wave_no,w.parent_id,w.seg_id upper_wave_id,w.phy_no serial_no,w.opr_state_id,w.mnt_state_id,"
				+ "getTSWavePortID(w.wave_id,0) a_band_port_id,getTSWavePortID(w.wave_id,1) z_band_port_id,"
				+ "getTSWavePortName(w.wave_id,0) a_band_port_name,getTSWavePortName(w.wave_id,1) z_band_port_name,w.reverse_opr_state_id,"
				+ "w.rate rate_id,ch.channel_id,ch.channel_no,ch.channel_name,rch.channel_id reverse_channel_id,"
				+ "rch.channel_no reverse_channel_no,rch.channel_name reverse_channel_name,opt.opt_road_id,opt.opt_road_no,opt.opt_road_name,"
				+ "ropt.opt_road_id reverse_opt_road_id,ropt.opt_road_no reverse_opt_road_no,ropt.opt_road_name reverse_opt_road_name,"
				+ "zfseg.seg_id regSeg_id,zfseg.seg_no regSeg_no,zfseg.seg_name regSeg_name,"
				+ "rzfseg.seg_id reverse_regSeg_id,rzfseg.seg_no reverse_regSeg_no,rzfseg.seg_name reverse_regSeg_name,"
				+ "seg.seg_id mutSeg_id,seg.seg_no mutSeg_no,seg.seg_name mutSeg_name,rseg.seg_id reverse_mutSeg_id,rseg.seg_no reverse_mutSeg_no,"
				+ "rseg.seg_name reverse_mutSeg_name,"
				+ "(select desc_china from pub_restriction where serial_no=w.opr_state_id) opr_state,"
				+ "(select desc_china from pub_restriction where serial_no=w.reverse_opr_state_id) reverse_opr_state,"
				+ "(select desc_china from pub_restriction where serial_no=w.mnt_state_id) mnt_state,"
				+ "(select desc_china from pub_restriction where serial_no=w.rate) rate,"
				+ "(select desc_id from pub_restriction where serial_no=w.rate) rate_desc_id "
				+ "from (select * from trs_dwdmwave ww where nvl(ww.delete_state,'0')='0' and ww.parent_id=?";
                if (isOnlyRole.equals("3")){
                	sql=sql+" and opr_state_id='170001' and reverse_opr_state_id='170001' and mnt_state_id='160004'";
                }
			// Forward (ch, opt, seg, zfseg) and reverse (rch, ropt, rseg, rzfseg) use identical
			// subqueries under separate aliases, so each direction joins on its own. All joins are
			// Oracle (+) outer joins: a wave without a channel still returns one row, with the
			// channel, road and segment columns null. seg and zfseg differ only in the seg_type
			// values they admit.
			sql=sql+ ") w,"
				+ "(select * from trs_channel where nvl(delete_state,'0')='0') ch,"
				+ "(select * from trs_channel where nvl(delete_state,'0')='0') rch,"
				+ "(select o.opt_road_id,o.opt_road_no,o.opt_road_name,cir.route_id from opt_road o,trs_circuit_route cir where "
				+ "nvl(o.delete_state,'0')='0' and nvl(cir.delete_state,'0')='0' and o.opt_road_id=cir.circuit_id) opt,"
				+ "(select o.opt_road_id,o.opt_road_no,o.opt_road_name,cir.route_id from opt_road o,trs_circuit_route cir where "
				+ "nvl(o.delete_state,'0')='0' and nvl(cir.delete_state,'0')='0' and o.opt_road_id=cir.circuit_id) ropt,"
				+ "(select segp.seg_id,segp.seg_no,segp.seg_name,segr.route_id from trs_seg segp,trs_seg_route segr where nvl(segp.delete_state,'0')='0' "
				+ "and nvl(segr.delete_state,'0')='0' and (segp.seg_type=10130103 or segp.seg_type=10130105 or segp.seg_type is null) and segp.seg_id=segr.seg_id) seg,"
				+ "(select segp.seg_id,segp.seg_no,segp.seg_name,segr.route_id from trs_seg segp,trs_seg_route segr where nvl(segp.delete_state,'0')='0' "
				+ "and nvl(segr.delete_state,'0')='0' and (segp.seg_type=10130103 or segp.seg_type=10130105 or segp.seg_type is null) and segp.seg_id=segr.seg_id) rseg,"
				+ "(select segp.seg_id,segp.seg_no,segp.seg_name,segr.route_id from trs_seg segp,trs_seg_route segr where nvl(segp.delete_state,'0')='0' "
				+ "and nvl(segr.delete_state,'0')='0' and (segp.seg_type=10130115 or segp.seg_type=10130116) and segp.seg_id=segr.seg_id) zfseg,"
				+ "(select segp.seg_id,segp.seg_no,segp.seg_name,segr.route_id from trs_seg segp,trs_seg_route segr where nvl(segp.delete_state,'0')='0' "
				+ "and nvl(segr.delete_state,'0')='0' and (segp.seg_type=10130115 or segp.seg_type=10130116) and segp.seg_id=segr.seg_id) rzfseg "
				+ "where w.rate=to_number(?) and w.normal_channel_id=ch.channel_id(+) and w.reverse_channel_id=rch.channel_id(+) "
				+ "and ch.channel_id=opt.route_id(+) and rch.channel_id=ropt.route_id(+) "
				+ "and opt.opt_road_id=seg.route_id(+) and opt.opt_road_id=zfseg.route_id(+) "
				+ "and ropt.opt_road_id=rseg.route_id(+) and ropt.opt_road_id=rzfseg.route_id(+) "
				+ "order by w.phy_no";			
			
			// The first placeholder is inside the wave subquery (parent_id) and the second is in
			// the outer WHERE (rate), which fixes this binding order. The rate is bound as text
			// and passed to to_number: a null rate matches no row, and a non-numeric rate raises
			// an error that the catch turns into null.
			preStmt = conn.prepareStatement(sql);
			preStmt.setString(1,resource_id);
			preStmt.setString(2,rate);
			rs = preStmt.executeQuery();	
			
			while(rs.next())
			{
				TrsWaveVO wave = new TrsWaveVO();
				
				wave.setWave_id(rs.getString("wave_id"));
				wave.setWave_no(rs.getString("wave_no"));
				wave.setParent_id(rs.getString("parent_id"));
				wave.setUpper_wave_id(rs.getString("upper_wave_id"));
				wave.setSerial_no(rs.getString("serial_no"));
				wave.setOpr_state_id(rs.getString("opr_state_id"));
				wave.setOpr_state(rs.getString("opr_state"));					
				wave.setReverse_opr_state_id(rs.getString("reverse_opr_state_id"));		
				wave.setReverse_opr_state(rs.getString("reverse_opr_state"));
				wave.setMnt_state_id(rs.getString("mnt_state_id"));
				wave.setMnt_state(rs.getString("mnt_state"));				
				wave.setRate_id(rs.getString("rate_id"));
				wave.setRate(rs.getString("rate"));	
				wave.setRate_desc_id(rs.getString("rate_desc_id"));
				wave.setChannel_id(rs.getString("channel_id"));
				wave.setChannel_no(rs.getString("channel_no"));
				wave.setChannel_name(rs.getString("channel_name"));
				wave.setReverse_channel_id(rs.getString("reverse_channel_id"));
				wave.setReverse_channel_no(rs.getString("reverse_channel_no"));
				wave.setReverse_channel_name(rs.getString("reverse_channel_name"));
				
				wave.setOpt_road_id(rs.getString("opt_road_id"));
				wave.setOpt_road_no(rs.getString("opt_road_no"));
				wave.setOpt_road_name(rs.getString("opt_road_name"));
				
				wave.setReverse_opt_road_id(rs.getString("reverse_opt_road_id"));
				wave.setReverse_opt_road_no(rs.getString("reverse_opt_road_no"));
				wave.setReverse_opt_road_name(rs.getString("reverse_opt_road_name"));
						
				// Labels are read in lower case although the aliases are written like regSeg_id.
				// Oracle stores unquoted aliases in upper case, and lookup by label in a ResultSet
				// ignores case, so both spellings reach the same column.
				wave.setRegSeg_id(rs.getString("regseg_id"));
				wave.setRegSeg_no(rs.getString("regseg_no"));
				wave.setRegSeg_name(rs.getString("regseg_name"));
				
				wave.setReverse_regSeg_id(rs.getString("reverse_regseg_id"));
				wave.setReverse_regSeg_no(rs.getString("reverse_regseg_no"));
				wave.setReverse_regSeg_name(rs.getString("reverse_regseg_name"));
				
				wave.setMutSeg_id(rs.getString("mutseg_id"));
				wave.setMutSeg_no(rs.getString("mutseg_no"));
				wave.setMutSeg_name(rs.getString("mutseg_name"));
				
				wave.setReverse_mutSeg_id(rs.getString("reverse_mutseg_id"));
				wave.setReverse_mutSeg_no(rs.getString("reverse_mutseg_no"));
				wave.setReverse_mutSeg_name(rs.getString("reverse_mutseg_name"));
				
				wave.setA_band_port_id(rs.getString("a_band_port_id"));
				wave.setZ_band_port_id(rs.getString("z_band_port_id"));
				wave.setA_band_port_name(rs.getString("a_band_port_name"));
				wave.setZ_band_port_name(rs.getString("z_band_port_name"));		
				
				result.add(wave);
			}
			return (TrsWaveVO[])result.toArray(new TrsWaveVO[0]);
				}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
		finally
		{
			cleanUp(conn, null, preStmt, rs);
			conn = null;
		}
	}	
	
	
	/**
	 * 在电路节点拆分成电路，在其它情况下（传输段、波道）拆分成波道
	 * @param resource_id 拆分的传输段、波道、电路id
	 * @param rate 拆分的带宽
	 * @param phyno 拆分的端口数组
	 * @param use_origin 未使用
	 * @return 拆分是否成功
	 */
	public boolean splitResource(String resource_id,String rate,String [] phyno,boolean use_origin)
	{
		// Returns false before touching the database when the id, rate or port list is missing.
		// Each phyno entry must be a decimal string because Integer.parseInt decides its zero
		// padding. A bad entry throws, and the catch returns false after the inserts for earlier
		// entries have already run.
		if(resource_id==null || resource_id.equals("") || rate==null || rate.equals(""))
			return false;
		if(phyno==null || phyno.length==0)
			return false;
		
		PreparedStatement preStmt = null;
		ResultSet rs = null;		
		String sql = "";		
		String ts_no="";
        String parent_type="";
        String parent_id="";
        String seg_id="";
        String new_ts_id="";
        // Both lengths are spliced into the wave INSERT text as numeric literals, not bound, so
        // they must stay valid SQL numbers.
        String channel_length="1000.10";
        String carrier_length="1000.10";
        String rate_China="";
        String res_spec_china="";	
		
		try
		{
			if (conn==null )
			{
				conn=getConnection();
			}
			//拆分电路
			if(resource_id.substring(4,8).equals("1004"))
			{
				// Circuit branch: the source circuit's ts_no, parent_type and parent_id are copied
				// into every child, so the children sit under the same segment or channel. If the
				// id has no trs_ts row, these stay empty strings and the children are inserted
				// with empty parent values.
				sql="select ts_no,parent_type,parent_id from trs_ts where ts_id=?";
				preStmt = conn.prepareStatement(sql);
				preStmt.setString(1,resource_id);
				rs=preStmt.executeQuery();
				while(rs.next())
				{
					ts_no=rs.getString("ts_no");
					parent_type=rs.getString("parent_type");
					parent_id=rs.getString("parent_id");
				}
				// rate_China holds the pub_restriction description of the rate code and becomes
				// the prefix of each child's name. An unknown code leaves it empty.
				sql="select desc_china from pub_restriction where serial_no=to_number(?)";
				preStmt = conn.prepareStatement(sql);
				preStmt.setString(1,rate);
				rs=preStmt.executeQuery();
				while(rs.next())
				{
					rate_China=rs.getString("desc_china");
				}
				
				//为每个端口号生成一个新电路
				for(int i=0;i<phyno.length;i++)
				{					
					preStmt = conn.prepareStatement("select '0000000000000000'||SEQ_TRS_TS_ID.NEXTVAL nextvalue from dual");
					rs = preStmt.executeQuery();	
					while(rs.next())
					{
						String seq_ts_id=rs.getString("nextvalue");	
						seq_ts_id=seq_ts_id.substring(seq_ts_id.length()-16,seq_ts_id.length());	
						//电路id前8位是电路对象编码，后16位是序号
						new_ts_id="00011004" + seq_ts_id;
					}
					
					String spec="";
					// Numbers below 10 get a leading zero so suffixes are two digits: phyno "3"
					// gives spec rate_China+"03", and "12" gives rate_China+"12". The child's
					// ts_no is the source ts_no, a slash, then spec; its ts_name is spec alone.
					if(Integer.parseInt(phyno[i])<10)
					{
						spec=rate_China+"0";
					}					
					else
					{
						spec=rate_China;
					}					
					spec=spec+phyno[i];
					String new_ts_no=ts_no+"/"+spec;					
					
					// Each child stores the source circuit as upper_ts_id, so getSonResourceTS
					// lists it under the source. The port number fills both serial_no and
					// phy_serial_no, and the child starts in state 170001.
					sql="insert into trs_ts (ts_id,ts_no,ts_name,parent_type,parent_id,band_width,serial_no,upper_ts_id,opr_state_id,phy_serial_no) values (?,?,?,?,?,?,?,?,170001,?)";
					preStmt = conn.prepareStatement(sql);
					preStmt.setString(1,new_ts_id);
					preStmt.setString(2,new_ts_no);
					preStmt.setString(3,spec);
					preStmt.setString(4,parent_type);
					preStmt.setString(5,parent_id);
					preStmt.setString(6,rate);
					preStmt.setString(7,phyno[i]);
					preStmt.setString(8,resource_id);
					preStmt.setString(9,phyno[i]);
					preStmt.execute();
				}
				// Runs after all children are inserted and moves the source from 170001 to 170003.
				// mergeResource moves it back once its last child is deleted.
				sql="update trs_ts set opr_state_id=170003 where ts_id=?";
				preStmt = conn.prepareStatement(sql);
				preStmt.setString(1,resource_id);
				preStmt.execute();
			}
			//拆分波道
			else
			{
				// Non-circuit branch, which splits into waves. An id with type code 1003 is read
				// as a segment: the name comes from the trs_sys of the network element at the
				// segment's A end, and the segment becomes both parent_id and seg_id of each new
				// wave. Any other id is read as a wave.
				if(resource_id.substring(4,8).equals("1003"))
				{
					sql="select sys.sys_name from trs_sys sys,trs_sysne sn,trs_seg seg where seg.seg_id=? and seg.a_id=sn.ne_id and sn.sys_id=sys.sys_id "
					+"and nvl(seg.delete_state,'0')='0' and nvl(sn.delete_state,'0')='0' and nvl(sys.delete_state,'0')='0'";
					preStmt = conn.prepareStatement(sql);
					preStmt.setString(1,resource_id);
					rs=preStmt.executeQuery();
					while(rs.next())
					{
						ts_no=rs.getString("sys_name");
					}				
					parent_id=resource_id;
					
					seg_id=resource_id;
				}
				else
				{
					// New waves keep the source wave's parent_id and store the source wave's id in
					// seg_id. getSonResourceWave returns seg_id as upper_wave_id, and
					// mergeResource reads it as the wave to restore, so this column carries the
					// wave-to-wave link.
					sql="select wave_no,parent_id from trs_dwdmwave where wave_id=?";
					preStmt = conn.prepareStatement(sql);
					preStmt.setString(1,resource_id);
					rs=preStmt.executeQuery();
					while(rs.next())
					{
						ts_no=rs.getString("wave_no");
						parent_id=rs.getString("parent_id");
					}
					seg_id=resource_id;
				}
		
				sql="select desc_china from pub_restriction where serial_no=to_number(?)";
				preStmt = conn.prepareStatement(sql);
				preStmt.setString(1,rate);
				rs=preStmt.executeQuery();
				while(rs.next())
				{
					res_spec_china=rs.getString("desc_china");
				}

				//为每个端口号生成一个新波道
				for(int i=0;i<phyno.length;i++)
				{
					preStmt = conn.prepareStatement("select '0000000000000000'||SEQ_TRS_DWDMWAVE_ID.NEXTVAL nextvalue from dual");
					rs = preStmt.executeQuery();	
					while(rs.next())
					{
						String seq_wave_id=rs.getString("nextvalue");	
						seq_wave_id=seq_wave_id.substring(seq_wave_id.length()-16,seq_wave_id.length());	
						//波道id前8位是波道对象编码，后16位是序号
						new_ts_id="00011005" + seq_wave_id;
					}
					String wave_no;
					// Segment splits name waves sysname/λNN and wave splits name them waveno-NN,
					// padded to two digits like circuits: phyno "7" under wave W1 gives W1-07.
					if(resource_id.substring(4,8).equals("1003"))
					{						
						wave_no=ts_no+"/λ";
					}
					else
					{
						wave_no=ts_no+"-";					
					}	
					if(Integer.parseInt(phyno[i])<10)
					{
						wave_no=wave_no+"0";
					}
					wave_no=wave_no+phyno[i];
					// phy_no and channel_no both take the port number. Forward and reverse
					// operational states start at 170001, and the maintenance state at 160004.
					sql="insert into trs_dwdmwave (wave_id,wave_no,seg_id,phy_no,channel_no,channel_length,opr_state_id,carrier_length,"
					+"reverse_opr_state_id,parent_id,rate,mnt_state_id) values (?,?,?,?,?"
					+","+channel_length+",170001,"+carrier_length+",170001,?,?,160004)";
					preStmt = conn.prepareStatement(sql);
					preStmt.setString(1,new_ts_id);
					preStmt.setString(2,wave_no);
					preStmt.setString(3,seg_id);
					preStmt.setString(4,phyno[i]);
					preStmt.setString(5,phyno[i]);
					preStmt.setString(6,parent_id);
					preStmt.setString(7,rate);
					preStmt.execute();
				}
				
				// Sets both directions of the source wave to 170003. For a segment source this
				// matches no wave row unless a wave shares the segment's id.
				sql="update trs_dwdmwave set opr_state_id=170003,reverse_opr_state_id=170003 where wave_id=?";
				preStmt = conn.prepareStatement(sql);
				preStmt.setString(1,resource_id);
				preStmt.execute();
			}			
			return true;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
		finally
		{
			cleanUp(conn, null, preStmt, rs);
			conn = null;
		}
	}
	
	/**
	 * 合并传输段、电路、波道
	 * @param resource_id 被合并的资源id数组
	 * @return 合并是否成功
	 */
	public boolean mergeResource(String []resource_id)
	{
		// Merges sub-circuits or sub-waves back into their upper resource. It refuses when any
		// listed live row has a state other than 170001; otherwise it deletes the listed rows and
		// returns the upper resource to 170001 once that resource has no children left. A null or
		// empty array returns false at once.
		if(resource_id==null || resource_id.length==0)
			return false;
		
		PreparedStatement preStmt = null;
		ResultSet rs = null;		
		String sql = "";	
		String parent_id="";
		String resource_name="";
		int under_count=0;
		
		try
		{
			if (conn==null )
			{
				conn=getConnection();
			}
			
			// Builds one placeholder per id, comma-separated: three ids give "?,?,?". The list is
			// spliced into both halves of each union below, so every statement binds the id array
			// twice.
			for(int i=0;i<resource_id.length;i++)
			{
				
				resource_name+="?";
				//拼接资源id占位符列表
				if(i!=resource_id.length-1)			
					resource_name+=",";	
				
			}
			
			//查询被合并资源中状态不为激活的数量
				sql="select count(*) count from trs_ts " 
				+"where ts_id in("+resource_name+") "
				+"and opr_state_id<>170001 "
				+"and nvl(delete_state,'0')='0' "
				+"union "
				+"select count(*) count from trs_dwdmwave " 
				+"where wave_id in("+resource_name+") "
				+"and opr_state_id<>170001 "
				+"and nvl(delete_state,'0')='0'";
				// Each half of the union yields one count row, and UNION removes duplicates, so
				// two equal counts arrive as one row. This does not change the outcome, because
				// any non-zero total blocks the merge.
				preStmt = conn.prepareStatement(sql);
				// bindStrings returns the next free position. The inner call binds the ids to 1..n
				// and the outer call binds them again to n+1..2n; with three ids the second IN
				// list takes positions 4 to 6.
				bindStrings(preStmt,bindStrings(preStmt,1,resource_id),resource_id);
				rs = preStmt.executeQuery();
				while(rs.next())
				{
					under_count+=rs.getInt("count");						
				}
				//被合并资源中有状态不为激活的，不能合并
				if(under_count!=0)
				{
					//不可合并
					return false;
				}
				
				//查询合并到的电路id
				sql="select upper_ts_id upper_id from trs_ts where ts_id in ("+resource_name+") and nvl(delete_state,'0')='0' "
					+"union select seg_id upper_id from trs_dwdmwave where wave_id in ("+resource_name+") and nvl(delete_state,'0')='0'";
				// The upper resource is upper_ts_id for circuits and seg_id for waves. The loop
				// keeps the last row, so the ids are expected to share one upper resource; UNION
				// returns identical values as a single row.
				preStmt = conn.prepareStatement(sql);
				bindStrings(preStmt,bindStrings(preStmt,1,resource_id),resource_id);
				rs = preStmt.executeQuery();
				while(rs.next())
					parent_id=rs.getString("upper_id");
				
				//将电路和波道删除
				sql="begin delete from trs_ts where ts_id in("+resource_name+");"
					+"delete from trs_dwdmwave where wave_id in("+resource_name+");commit;end;";
				// Removes the rows physically rather than setting delete_state, and the block
				// commits before the state check below runs.
				preStmt = conn.prepareStatement(sql);
				bindStrings(preStmt,bindStrings(preStmt,1,resource_id),resource_id);
				preStmt.execute();
				
				//判断当前（合并到的电路）状态为未激活，下级电路没有的变为激活状态
				sql="begin update trs_ts ts "
					+"set ts.opr_state_id=170001 "
					+"where ts.ts_id=? "
					+"and  (select count(*) from trs_ts where upper_ts_id=ts.ts_id)=0; "
					+"update trs_dwdmwave w "
					+"set w.opr_state_id=170001,w.reverse_opr_state_id=170001 "
					+"where w.wave_id=? "
					+"and  (select count(*) from trs_dwdmwave where seg_id=w.wave_id)=0;"
					+"commit;end;";
			
				
				// The same id is bound to both updates, and only the table holding it changes. The
				// child-count guard leaves a partly merged upper resource in its split state; it
				// returns to 170001 only when the last child is gone.
				preStmt = conn.prepareStatement(sql);
				preStmt.setString(1,parent_id);
				preStmt.setString(2,parent_id);
				preStmt.execute();	
			
			
			return true;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
		finally
		{
			cleanUp(conn, null, preStmt, rs);
			conn = null;
		}
		
	}
	
	/**
	 * 拆分传输段
	 * @param seg_id 传输段id
	 * @param resource_id 拆分到的资源（如传输段或通道）列表
	 * @return 拆分是否成功
	 */
	public boolean splitSegTSWave(String seg_id,String[] resource_id)
	{
		// Copies each circuit or wave under seg_id to every target resource with freshly generated
		// ids, using a scratch table named TEMPTRSTSXT; the source rows are only read. As in
		// mergeResource, the id list is bound twice in the check query.
		if(resource_id==null || resource_id.length==0)
			return false;
		if(seg_id==null || seg_id.equals(""))
			return false;
		
		PreparedStatement preStmt = null;
		ResultSet rs = null;		
		String sql = "";
		int count=0;
		String temp_resource_name="";
		
		try
		{
			if (conn==null )
			{
				conn=getConnection();
			}
			
			
			for(int i=0;i<resource_id.length;i++)
			{
				
				temp_resource_name+="?";
				//拼接资源id占位符列表
				if(i!=resource_id.length-1)			
					temp_resource_name+=",";							
			}
			
			//拆分到的资源下已有下级电路或波道时，不可拆分
			sql="select count(*) count from trs_ts " 
				+"where parent_id in ("+temp_resource_name+") "
				+"and trim(upper_ts_id)<>'-1' "
				+"and nvl(delete_state,'0')='0' "
				+"union "
				+"select count(*) count from trs_dwdmwave " 
				+"where parent_id in ("+temp_resource_name+") "
				+"and nvl(delete_state,'0')='0'";
				// Targets may hold only top-level circuits. Any sub-circuit (upper_ts_id not '-1')
				// or any wave under a target blocks the split. Top-level circuits are allowed
				// here, including defaults made by getSonResourceTS, and are deleted below.
				preStmt = conn.prepareStatement(sql);
				bindStrings(preStmt,bindStrings(preStmt,1,resource_id),resource_id);
				rs = preStmt.executeQuery();
				while(rs.next())
				{
					count+=rs.getInt("count");						
				}
				//拆分到的资源下已有下级资源，不能拆分
				if(count!=0)
				{
					//不可拆分
					return false;
				}
				
								
				//查询传输段类型
				String seg_type="";
				// seg_type chooses the copy mode later: 10130105 copies waves, and any other value
				// copies circuits, including the empty string left by a missing segment.
				sql="select seg_type from trs_seg where seg_id=? and nvl(delete_state,'0')='0'";
				preStmt = conn.prepareStatement(sql);
				preStmt.setString(1,seg_id);
				rs = preStmt.executeQuery();
				
				while(rs.next())
				{
					seg_type=rs.getString("seg_type");
				}
				
				//count用于判断临时表是否存在
				count=0;	
				
				//查询临时表是否已存在
				sql="select count(*) count from cat where table_type='TABLE' and table_name='TEMPTRSTSXT'";
				// Looks the scratch table up in Oracle's CAT view of the current user's tables. If
				// it already exists, the method returns false before the delete below, and the
				// data stays as it was.
				preStmt = conn.prepareStatement(sql);
				rs = preStmt.executeQuery();
				while(rs.next())
				{					
					count=rs.getInt("count");					
				}
				
				//如果临时表已经存在，则return false；
				if(count!=0)
					return false;			
									
				//删除原资源
				sql="delete from trs_ts where parent_id in ("+temp_resource_name+")";
				// Clears the targets' existing top-level circuits first, so each target ends up
				// with only the copied rows. One binding is enough here because this statement has
				// a single IN list.
				preStmt = conn.prepareStatement(sql);
				bindStrings(preStmt,1,resource_id);
				preStmt.execute();
				
				// Each target gets its own pass: the scratch table is created, filled from seg_id,
				// rewritten, copied out and dropped. The next target therefore starts again from
				// the original rows.
				for(int i=0;i<resource_id.length;i++)
				{
					String seq_ts_id = "";
					String last_ts_id="";
					String temp_sql="begin ";
					
					//将原记录复制到临时表，更新id后插入实体表，最后删除临时表				
					
					//precount为源记录条数
					int precount = 0;					
					//判断为段下面的波道，段下面的波道有普通波道（10130105）和公务波道（10130115）之分，其他情况为电路
					if(seg_type.equals("10130105"))
					{
						// CREATE TABLE with WHERE 1=0 copies the column layout of trs_dwdmwave
						// without rows, so both INSERT ... SELECT * statements line up column for
						// column. In Oracle this DDL commits the open transaction, including the
						// delete above.
						sql="create table TEMPTRSTSXT as select * from trs_dwdmwave where 1=0";
						preStmt = conn.prepareStatement(sql);
						preStmt.execute();
						
						sql="insert into TEMPTRSTSXT select * from trs_dwdmwave where parent_id=?";
						preStmt = conn.prepareStatement(sql);
						preStmt.setString(1,seg_id);
						preStmt.execute();
						
						sql="select count(*) count from TEMPTRSTSXT";
						preStmt = conn.prepareStatement(sql);
						rs = preStmt.executeQuery();
						while(rs.next())
						{					
							precount=rs.getInt("count");					
						}						
						// When the segment has nothing to copy, the scratch table is dropped and
						// the method returns true at once. Later targets are then not processed
						// and keep only the delete applied above.
						if(precount==0)
						{
							preStmt = conn.prepareStatement("drop table TEMPTRSTSXT");
							preStmt.execute();
							return true;
						}
						
						// Moves every copied row under the current target, and waves whose seg_id
						// named seg_id now name the target. Sub-waves keep their old upper ids
						// until the id rewrite below.
						sql=temp_sql+"update TEMPTRSTSXT set parent_id=?;"
							+"update TEMPTRSTSXT set seg_id=? where seg_id=?;commit;end;";
						preStmt = conn.prepareStatement(sql);
						preStmt.setString(1,resource_id[i]);
						preStmt.setString(2,resource_id[i]);
						preStmt.setString(3,seg_id);
						preStmt.execute();
						
						//更新原记录id
						for(int j=0;j<precount;j++)
						{
								// Draws one new wave id per copied row from the same sequence,
								// with the same 00011005 prefix as splitResource.
								preStmt = conn.prepareStatement("select '0000000000000000'||SEQ_TRS_DWDMWAVE_ID.NEXTVAL nextvalue from dual");
								rs = preStmt.executeQuery();	
								while(rs.next())
								{
									String seq_ts_id1=rs.getString("nextvalue");	
									seq_ts_id1=seq_ts_id1.substring(seq_ts_id1.length()-16,seq_ts_id1.length());	
									//波道id前8位是波道对象编码，后16位是序号
									seq_ts_id="00011005" + seq_ts_id1;
								}
								//每次只查询一条记录的id
								String sql1="select wave_id from (select * from TEMPTRSTSXT order by wave_id) where rownum=1 ";
								// Walks the old ids in ascending order. The inner query orders by
								// wave_id, and rownum=1 together with wave_id greater than the
								// last id picks the next one. This works because the rewrites are
								// only collected in temp_sql and run after the loop, so the
								// scratch table still holds the old ids. With old ids A<B<C, the
								// passes pick A, B, then C.
								if(!last_ts_id.equals(""))
								{
									sql1+=" and wave_id>'"+last_ts_id+"' ";
								}
								 
								sql1+=" order by wave_id";
								preStmt = conn.prepareStatement(sql1);
								rs=preStmt.executeQuery();
								while(rs.next())
								{
									last_ts_id=rs.getString("wave_id");
								}						
								
								// Each pass appends two statements: one renames the row's id, and
								// the other repoints rows whose seg_id named the old id, so
								// sub-wave links survive renumbering. The ids go into one growing
								// PL/SQL block as quoted literals.
								String temp=temp_sql+"update TEMPTRSTSXT set wave_id='"+seq_ts_id+"' where wave_id='"+last_ts_id+"';";
								
								//更新子记录的id
								temp_sql=temp+"update TEMPTRSTSXT set seg_id='"+seq_ts_id+"' where seg_id='"+last_ts_id+"';";
								//每处理50条记录，关闭数据库连接，重新获得数据库连接
								if(j%50==0&&j!=0)
								{
									// After every 50 rows the connection is closed and replaced.
									// The scratch table is an ordinary table, committed by its DDL
									// and by the re-parenting block, so it stays visible on the
									// new connection.
									conn.close();
									conn =getConnection();
									
								}
								
						}											
							
							// Runs all the collected renames and repoints in one block and commits
							// them.
							sql=temp_sql+"commit;end;";							
							preStmt = conn.prepareStatement(sql);
							preStmt.execute();	
							
							
							// Copies the renumbered rows into the real table. The columns match
							// because the scratch table was cloned from trs_dwdmwave.
							sql="insert into trs_dwdmwave select * from TEMPTRSTSXT";
							preStmt = conn.prepareStatement(sql);
							preStmt.execute();
						
					}
					else
					{
						// Circuit mode repeats the wave steps on trs_ts, with ts_id as the row id
						// and upper_ts_id as the link that is repointed and renumbered.
						sql="create table TEMPTRSTSXT as select * from trs_ts where 1=0";
						preStmt = conn.prepareStatement(sql);
						preStmt.execute();
						
						sql="insert into TEMPTRSTSXT select * from trs_ts where parent_id=?";
						preStmt = conn.prepareStatement(sql);
						preStmt.setString(1,seg_id);
						preStmt.execute();
						
						sql="select count(*) count from TEMPTRSTSXT";
						preStmt = conn.prepareStatement(sql);
						rs = preStmt.executeQuery();
						while(rs.next())
						{					
							precount=rs.getInt("count");					
						}
						if(precount==0)
						{
							preStmt = conn.prepareStatement("drop table TEMPTRSTSXT");
							preStmt.execute();
							return true;
						}
						
						// Only rows whose upper_ts_id was seg_id take the target as upper id.
						// Top-level rows keep '-1' and just take the target as parent_id.
						sql=temp_sql+"update TEMPTRSTSXT set parent_id=?;"
							+"update TEMPTRSTSXT set upper_ts_id=? where upper_ts_id=?;commit;end;";
						preStmt = conn.prepareStatement(sql);
						preStmt.setString(1,resource_id[i]);
						preStmt.setString(2,resource_id[i]);
						preStmt.setString(3,seg_id);
						preStmt.execute();
						
						//更新原记录id
						for(int j=0;j<precount;j++)
						{
								
								preStmt = conn.prepareStatement("select '0000000000000000'||SEQ_TRS_TS_ID.NEXTVAL nextvalue from dual");
								rs = preStmt.executeQuery();	
								while(rs.next())
								{
									String seq_ts_id1=rs.getString("nextvalue");	
									seq_ts_id1=seq_ts_id1.substring(seq_ts_id1.length()-16,seq_ts_id1.length());	
									//电路id前8位是电路对象编码，后16位是序号
									seq_ts_id="00011004" + seq_ts_id1;
								}
								//每次只查询一条记录的id
								String sql1="select ts_id from (select * from TEMPTRSTSXT order by ts_id) where rownum=1 ";
								// Applies the same ascending walk to old ts_id values, picking the
								// smallest id above the previous one; new ids use prefix 00011004.
								if(!last_ts_id.equals(""))
								{
									sql1+=" and ts_id>'"+last_ts_id+"' ";
								}
								
								sql1+=" order by ts_id";
								preStmt = conn.prepareStatement(sql1);
								rs=preStmt.executeQuery();
								while(rs.next())
								{
									last_ts_id=rs.getString("ts_id");
								}						
								
								String temp=temp_sql+"update TEMPTRSTSXT set ts_id='"+seq_ts_id+"' where ts_id='"+last_ts_id+"';";
								
								//更新子记录的id
								temp_sql=temp+"update TEMPTRSTSXT set upper_ts_id='"+seq_ts_id+"' where upper_ts_id='"+last_ts_id+"';";		
								
								// Replaces the connection every 50 rows, as in wave mode.
								if(j%50==0&&j!=0)
								{
									conn.close();
									conn =getConnection();
									
								}			
						}
						
							
							sql=temp_sql+"commit;end;";							
							preStmt = conn.prepareStatement(sql);
							preStmt.execute();	
							
							sql="insert into trs_ts select * from TEMPTRSTSXT";
							preStmt = conn.prepareStatement(sql);
							preStmt.execute();
					}
											
					// Dropping the scratch table ends the pass, and the next target creates it
					// again.
					sql="drop table TEMPTRSTSXT";
					preStmt = conn.prepareStatement(sql);
					preStmt.execute();
				}					
			
			return true;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
		finally
		{
			cleanUp(conn, null, preStmt, rs);
			conn = null;
		}
	}
	
	/**
	 * 解析序列号字符串（支持数字、“*”、“,”、“-”），“*”表示第一个可用序列号
	 * @param sequence 序列号字符串
	 * @param num 序列号个数，-1表示不限
	 * @param total_num 关联路由的最大序列号
	 * @param used_serial 已使用的序列号
	 * @return 首元素为"true"或"false"，其后为生成的序列号或错误信息
	 */
	public String[] getSonResSerial(String sequence,int num,int total_num,String[] used_serial)
	{
		// Element 0 of the result is "true" or "false". "true" is followed by the chosen serials
		// as strings, and "false" by one message. Every failure path clears the list and rebuilds
		// it in that shape.
		ArrayList resultMSG = new ArrayList();		
		resultMSG.add("true");
		
		if(sequence==null)
		{
			resultMSG.clear();
			resultMSG.add(0,"false");
			resultMSG.add("待解析的字符串为null！");
			return (String[]) resultMSG.toArray(new String[0]);
		}
		
		if(used_serial==null)
		{
			resultMSG.clear();
			resultMSG.add(0,"false");
			resultMSG.add("已存在的序列号集合为null！");
			return (String[]) resultMSG.toArray(new String[0]);
		}
		
		//总序列号<=已使用的序列号
		if(total_num<=used_serial.length)
		{
			// total_num is compared with the number of used entries: with total_num 4 and four
			// used entries there is nothing to choose, so the call fails here.
			resultMSG.clear();
			resultMSG.add(0,"false");
			resultMSG.add("没有足够可用的序列号可供选择！");
			return (String[]) resultMSG.toArray(new String[0]);
		}
		
		
		// Removes every space, so "1, 3 - 5" is parsed as "1,3-5".
		int blankIdx = sequence.indexOf(" ");
		while(blankIdx!=-1)
		{
			if(blankIdx==0)
				sequence = sequence.substring(1);
			else
				sequence = sequence.substring(0,blankIdx)+sequence.substring(blankIdx+1);
			
			blankIdx = sequence.indexOf(" ");			
		}
		
		// Only digits, commas, '*' and '-' are accepted; any other character fails the whole call.
		for(int i=0;i<sequence.length();i++)
		{
			if(sequence.charAt(i)==','||sequence.charAt(i)=='*'||sequence.charAt(i)=='-'||Character.isDigit(sequence.charAt(i)))
				continue;
			else
			{
				resultMSG.clear();
				resultMSG.add(0,"false");
				resultMSG.add("待解析的字符串包含除了数字、“*”、“,”、“-”之外的其他字符！");
				return (String[]) resultMSG.toArray(new String[0]);
			}
		}		
		
		// Applies only to strings longer than one character, whose last character must be a digit
		// or '*'; "3-" and "1," fail.
		if(sequence.length()>1&&sequence.charAt(sequence.length()-1)!='*')
		{
			//判断结尾为数字或者*
			if(!Character.isDigit(sequence.charAt(sequence.length()-1)))
			{
				resultMSG.clear();
				resultMSG.add(0,"false");
				resultMSG.add("待解析的字符串以除了数字、“*”之外的其他字符结尾！");
				return (String[]) resultMSG.toArray(new String[0]);
			}		
		}		
		
		
		
		//留下来的可用序列号
		ArrayList TMPousr = new ArrayList();
		boolean a_exist = true;
		// The free serials are 1..total_num minus the used entries, in ascending order: total_num
		// 8 with used {2,5} gives 1,3,4,6,7,8. Used entries are parsed outside any try, so a
		// non-numeric entry throws NumberFormatException to the caller.
		for(int i=1;i<=total_num;i++)
		{
			//判断序列号是否已被使用
			a_exist=true;
			for(int j=0;j<used_serial.length;j++)
			{
				if(i==Integer.parseInt(used_serial[j]))
				{
					a_exist=false;
					break;
				}
			}
			if(a_exist)
				TMPousr.add(String.valueOf(i));
		}
		
		//取全部序号
		if(sequence.equals(""))
		{
			// An empty expression takes free serials from the front: all of them for num -1,
			// otherwise the first num, stopping early if fewer are free.
			int count = 0;
			while((num==-1)||(num!=-1 && count<num))
			{
				if(count<TMPousr.size())
					resultMSG.add(TMPousr.get(count));
				else
					break;	
				count++;
			}
		}
		else
		{	
			// Each comma-separated token is a single item or a range. Taken values are removed
			// from the free list, so a later token cannot pick the same serial again.
			StringTokenizer tokens = new StringTokenizer(sequence,",");			
			while(tokens.hasMoreTokens())
			{
				//每次取一个token
				String token = tokens.nextToken();	
				int pos = token.indexOf("-");
				//元素不包含“-”
				if(pos==-1)
				{
					if(TMPousr.size()<1)
					{
						resultMSG.clear();
						resultMSG.add(0,"false");
						resultMSG.add("没有足够可用的序列号可供选择！");
						return (String[]) resultMSG.toArray(new String[0]);
					}
					
					// '*' takes the lowest free serial. A number is taken only if it is still
					// free; a used or out-of-range number is skipped without error, and the final
					// count check may then fail.
					if(token.equals("*"))
					{
						resultMSG.add(TMPousr.get(0));
						TMPousr.remove(0);
					}
					else
					{
						for(int i=0;i<TMPousr.size();i++)
						{
							if(((String)TMPousr.get(i)).equals(token))
							{
								resultMSG.add(TMPousr.get(i));
								TMPousr.remove(i);
								break;
							}
						}
					}
				}
				//元素包含“-”
				else
				{
					// A range uses at least its two endpoints, so fewer than two free serials
					// fails at once.
					if(TMPousr.size()<2)
					{
						resultMSG.clear();
						resultMSG.add(0,"false");
						resultMSG.add("没有足够可用的序列号可供选择！");
						return (String[]) resultMSG.toArray(new String[0]);
					}
					// Rejects a dash at the start or end of the token, such as "-5".
					if (pos==0 || pos==token.length()-1){
						resultMSG.clear();
						resultMSG.add(0,"false");
						resultMSG.add("“-”的两侧应为数字或者“*”！");
						return (String[]) resultMSG.toArray(new String[0]);
					}
					//第一个是数字的情况
					String low = token.substring(0,pos);
					// Low endpoint: a free number is added, and '*' takes the lowest free serial.
					// A number that is not free is not added, but it still serves as the range
					// bound.
					if(!low.equals("*"))
					{
						for(int i=0;i<TMPousr.size();i++)
						{
							if(((String)TMPousr.get(i)).equals(low))
							{
								low = (String)TMPousr.get(i);
								resultMSG.add(TMPousr.get(i));
								TMPousr.remove(i);
								break;
							}
						}
					}
					//第一个是*号的情况 解析成第一个未用序列号
					else
					{
						low=(String)TMPousr.get(0);
						resultMSG.add(TMPousr.get(0));
						TMPousr.remove(0);
					}
					// The high endpoint follows the same rule. Its '*' takes the lowest serial
					// still free after the low endpoint was removed, so "*-*" yields the two
					// lowest free serials.
					String high = token.substring(pos+1);
					if(!high.equals("*"))
					{
						for(int i=0;i<TMPousr.size();i++)
						{
							if(((String)TMPousr.get(i)).equals(high))
							{
								high = (String)TMPousr.get(i);
								resultMSG.add(TMPousr.get(i));
								TMPousr.remove(i);
								break;
							}
						}						
					}
					//第二个是*号的情况 解析成第一个未用序列号
					else
					{
						high=(String)TMPousr.get(0);
						resultMSG.add(TMPousr.get(0));
						TMPousr.remove(0);
					}
					
					int tempLow;
					int tempHigh;
					try
					{
						// Parsing fails when a bound is not a plain number, as in "3-4-5", whose
						// high part is "4-5".
						tempLow = Integer.parseInt(low);
						tempHigh = Integer.parseInt(high);
					}
					catch(NumberFormatException e)
					{
						resultMSG.clear();
						resultMSG.add(0,"false");
						resultMSG.add("“-”的两侧应为数字或者“*”！");
						return (String[]) resultMSG.toArray(new String[0]);
					}
					
					// Adds every remaining free serial between the bounds, inclusive; --i offsets
					// the left shift caused by remove. With free 1,3,4,6,7,8, the token "3-6"
					// takes 3 and 6 as endpoints, then 4.
					for(int i=0;i<TMPousr.size();i++)
					{
						int temp = Integer.parseInt((String)TMPousr.get(i));
						if((tempLow<=temp)&&(temp<=tempHigh))
						{
							resultMSG.add(TMPousr.get(i));
							TMPousr.remove(i);
							--i;							
						}
					}
				}
			}
		}
		
		// Unless num is -1, the count of chosen serials (size minus the leading flag) must equal
		// num exactly, or the call fails with a message.
		if( (num != -1 ) && (num != resultMSG.size() - 1)){
			resultMSG.clear();
			resultMSG.add(0,"false");
			if(num>resultMSG.size() - 1)
				resultMSG.add("已获取的可用序列号的个数小于要求的个数，请确认！");	
			else
				resultMSG.add("已获取的可用序列号的个数大于要求的个数，请确认！");	
			return (String[]) resultMSG.toArray(new String[0]);		
		}
		
		//排序，升序
		for(int i=1;i<resultMSG.size();i++)
		{
			// Exchange sort from position 1 that leaves the flag in place: each position swaps
			// with any later smaller value. "1,3-6" over free 1,3,4,6,7,8 returns true,1,3,4,6.
			for(int j=i+1;j<resultMSG.size();j++)
			{
				int tempI = Integer.parseInt((String)resultMSG.get(i));
				int tempJ = Integer.parseInt((String)resultMSG.get(j));
				if(tempI>tempJ)
				{
					resultMSG.set(i,String.valueOf(tempJ));
					resultMSG.set(j,String.valueOf(tempI));
				}
			}
		}
		
		return (String[]) resultMSG.toArray(new String[0]);		
	}
	
	/**
	 * 查询电路、通道、传输段所经路由
	 * @param sonres_id 电路、通道、传输段id（一次只传一个）
	 * @return 所经路由（远端局数通路由、文字路由、段）
	 */
	public TrsSegRouteVO[] getSegRoute(String sonres_id)
	{
		// Returns null for an empty id or on failure, and an empty array when no route rows exist.
		if(sonres_id==null || sonres_id.equals(""))
			return null;
		
		PreparedStatement preStmt = null;
		ResultSet rs = null;		
		String sql = "";
		String pre_resource_id = "";
		ArrayList result = new ArrayList();//第一层
		ArrayList ch_result = new ArrayList();//第二层
		
		TrsSegRouteVO vo = null;
		TrsSegRouteVO ch_vo =null;
		
		try
		{
			if (conn==null )
			{
				conn=getConnection();
			}
			// Four branches are united, each starting from the trs_seg_route rows of the given id.
			// They give rme_optic_term rows under their rme_rack, rme_port rows under the rme_eqp
			// or trs_trs_ne holding their card, opt_pair rows under their opt_optical_sect, and
			// trs_dwdmwave rows under their trs_seg through circuit and channel routes. Every
			// branch returns a parent and a child type, id, name and no, ordered by route serial,
			// sequence and link.
			sql="select segr.serial_no,opr.sequence,opr.link_id,"
				+"(select res_type from pub_res_type where res_type_id=302) parent_type,rr.rack_id parent_id,rr.rack_name parent_name,"
				+"rr.rack_no parent_no,(select res_type from pub_res_type where res_type_id=317) route_type,"
				+"rot.term_id route_id,rot.term_name route_name,rot.term_no route_no "
				+"from trs_seg_route segr,opt_pair_link opl,opt_pair_router opr,rme_optic_term rot,rme_module rm,rme_cnct_shelf rcs,rme_rack rr "
				+"where segr.seg_id=? and opl.opt_road_id=segr.route_id and opl.link_id=opr.link_id and opr.ept_id=rot.term_id "
				+"and rm.module_id=rot.module_id and rcs.shelf_id=rm.shelf_id and rr.rack_id=rcs.rack_id "
				+"and nvl(segr.delete_state,'0')='0' and nvl(opl.delete_state,'0')='0' and nvl(opr.delete_state,'0')='0' and nvl(rot.delete_state,'0')='0' "
				+"and nvl(rm.delete_state,'0')='0' and nvl(rcs.delete_state,'0')='0' and nvl(rr.delete_state,'0')='0' "
				+"union "
				+"select segr.serial_no,opr.sequence,opr.link_id,"
				+"(select res_type from pub_res_type where res_type_id=re.res_type_id) parent_type,re.eqp_id parent_id,re.eqp_name parent_name,re.eqp_no parent_no,"
				+"(select res_type from pub_res_type where res_type_id=p.res_type_id) route_type,p.port_id route_id,p.port_name route_name,p.port_no route_no "
				+"from trs_seg_route segr,opt_pair_link opl,opt_pair_router opr,rme_port p,rme_res_union rru,"
				+"(select eqp_id,eqp_name,eqp_no,res_type_id from rme_eqp where nvl(delete_state,'0')='0' "
				+"union select trs_ne_id eqp_id,ne_name eqp_name,ne_no eqp_no,1053 res_type_id from trs_trs_ne where nvl(delete_state,'0')='0') re "
				+"where segr.seg_id=? and opl.opt_road_id=segr.route_id and opl.link_id=opr.link_id and opr.ept_id=p.port_id "
				+"and rru.z_res_id=p.card_id and re.eqp_id=rru.a_res_id "
				+"and nvl(segr.delete_state,'0')='0' and nvl(opl.delete_state,'0')='0' and nvl(opr.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' "
				+"and nvl(rru.delete_state,'0')='0' "
				+"union "
				+"select segr.serial_no,opr.sequence,opr.link_id,"
				+"(select res_type from pub_res_type where res_type_id=oos.res_type_id) parent_type,oos.opt_sect_id parent_id,oos.opt_sect_name parent_name,oos.opt_sect_no parent_no,"
				+"(select res_type from pub_res_type where res_type_id=702) route_type,op.pair_id route_id,to_char(op.pair_no) route_name,to_char(op.pair_no) route_no "
				+"from trs_seg_route segr,opt_pair_link opl,opt_pair_router opr,opt_pair op,opt_optical_sect oos "
				+"where segr.seg_id=? and opl.opt_road_id=segr.route_id and opl.link_id=opr.link_id and opr.ept_id=op.pair_id "
				+"and oos.opt_sect_id=op.opt_sect_id "
				+"and nvl(segr.delete_state,'0')='0' and nvl(opl.delete_state,'0')='0' and nvl(opr.delete_state,'0')='0' and nvl(op.delete_state,'0')='0' "
				+"and nvl(oos.delete_state,'0')='0' "
				+"union "
				+"select segr.serial_no,w.phy_no sequence,w.wave_id link_id,"
				+"(select res_type from pub_res_type where res_type_id=1003) parent_type,seg.seg_id parent_id,seg.seg_name parent_name,seg.seg_no parent_no,"
				+"(select res_type from pub_res_type where res_type_id=1005) route_type,w.wave_id route_id,w.wave_name route_name,w.wave_no route_no "
				+"from trs_seg_route segr,trs_circuit_route cir,trs_channel_route chr,trs_dwdmwave w,trs_seg seg "
				+"where segr.seg_id=? and cir.circuit_id=segr.route_id and chr.channel_id=cir.route_id and w.wave_id=chr.route_id "
				+"and seg.seg_id=w.parent_id "
				+"and nvl(segr.delete_state,'0')='0' and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0' and nvl(w.delete_state,'0')='0' "
				+"and nvl(seg.delete_state,'0')='0' "
				+"order by 1,2,3" ;
			preStmt = conn.prepareStatement(sql);
			// Each of the four branches filters segr.seg_id with one placeholder, so the same id
			// is bound to positions 1 to 4.
			for(int k=1;k<=4;k++)
			{
				preStmt.setString(k,sonres_id);
			}
			rs = preStmt.executeQuery();
			
			// Folds rows into a two-level tree by runs of equal parent_id: a differing parent_id
			// closes the current parent with its children and starts a new one. Rows P,P,Q give
			// two parents, with two children and one. A parent reappearing after another forms a
			// separate entry, because only consecutive rows are compared.
			while(rs.next()){
				
				//当查询到第一个上级路由的数据后，为新一个VO赋值，表示每种上级路由对应一个vo，该vo包含其下级路由数组。
				if(!pre_resource_id.equals(rs.getString("parent_id"))){
					//若不为第一次查询，才执行以下方法，避免数组为空。（即判断下级路由的数目），若不为第一个下级路由，把已有的vo和我们当前查询到的不一样的vo赋值给数组；
					if(!pre_resource_id.equals("")){			
						vo.setSonRouteVO((TrsSegRouteVO[])ch_result.toArray(new TrsSegRouteVO[0]));
						result.add(vo);						
						ch_result.clear();
					}
					pre_resource_id = rs.getString("parent_id");
					
					vo = new TrsSegRouteVO();
					vo.setRoute_id(rs.getString("parent_id"));
					vo.setRoute_name(rs.getString("parent_name"));
					vo.setRoute_no(rs.getString("parent_no"));
					vo.setRoute_type(rs.getString("parent_type"));
				}
				
				ch_vo = new TrsSegRouteVO();
				ch_vo.setRoute_id(rs.getString("route_id"));
				ch_vo.setRoute_name(rs.getString("route_name"));
				ch_vo.setRoute_no(rs.getString("route_no"));
				ch_vo.setRoute_type(rs.getString("route_type"));
				
				ch_result.add(ch_vo);				
			}
			// Stores the last parent, which no later row closes. With no rows, vo stays null and
			// this step is skipped.
			if(ch_result.size() > 0)
			{
				vo.setSonRouteVO((TrsSegRouteVO[])ch_result.toArray(new TrsSegRouteVO[0]));
				result.add(vo);	
			}
			return (TrsSegRouteVO[])result.toArray(new TrsSegRouteVO[0]);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
		finally
		{
			cleanUp(conn, null, preStmt, rs);
			conn = null;
		}
	}
	
	/**
	 * 按条件查询传输段、通道的下级电路返回XML文档
	 * @param sonres_id 查询的传输段或通道
	 * @param seg_id 查询的电路名称，只在主页查询中被使用，其他情况为""
	 * @param doc 创建的新的xml文档
	 * @return 查询得到的传输段、通道的下级电路组成的XML元素
	 */	
	public Element getSonResourceTSXML(String sonres_id,String seg_id,Document doc)
	{
		try
		{
			// Runs the circuit query, which uses and releases its own connection. A null result
			// makes resList.length throw, and the catch returns null, so null means a bad id or a
			// failed query.
			TrsTSVO[] resList = getSonResourceTS(sonres_id,seg_id);
			
			// Builds resultdata > output (result true) > data (recordnum, seqnumber 1) > one
			// record per circuit of name/value column elements. They are created by doc but not
			// attached to it; the caller places resultData.
			Element resultData = doc.createElement("resultdata");
            Element output = doc.createElement("output");
            output.setAttribute("maintype","");
            output.setAttribute("subtype","");
            output.setAttribute("result","true");
            resultData.appendChild(output);
            
            Element data = doc.createElement("data");
            data.setAttribute("recordnum",String.valueOf(resList.length));
            data.setAttribute("seqnumber","1");
            output.appendChild(data);
			
			for(int i=0;i<resList.length;i++)
			{
				Element record = doc.createElement("record");
                // columnnum matches the 29 column elements appended below, so it must change
                // whenever a column is added or removed.
                record.setAttribute("columnnum","29");
                data.appendChild(record);
				
                Element ts_id = doc.createElement("column");
                ts_id.setAttribute("name","ts_id");
                ts_id.setAttribute("value",resList[i].getTs_id());
                record.appendChild(ts_id);
                
                Element ts_name = doc.createElement("column");
                ts_name.setAttribute("name","ts_name");
                ts_name.setAttribute("value",resList[i].getTs_name());
                record.appendChild(ts_name);
                
                Element ts_no = doc.createElement("column");
                ts_no.setAttribute("name","ts_no");
                ts_no.setAttribute("value",resList[i].getTs_no());
                record.appendChild(ts_no);
                
                Element opr_state_id = doc.createElement("column");
                opr_state_id.setAttribute("name","opr_state_id");
                opr_state_id.setAttribute("value",resList[i].getOpr_state_id());
                record.appendChild(opr_state_id);
                
                Element opr_state = doc.createElement("column");
                opr_state.setAttribute("name","opr_state");
                opr_state.setAttribute("value",resList[i].getOpr_state());
                record.appendChild(opr_state);
                
                Element serial_no = doc.createElement("column");
                serial_no.setAttribute("name","serial_no");
                serial_no.setAttribute("value",resList[i].getSerial_no());
                record.appendChild(serial_no);
                
                Element phy_serial_no = doc.createElement("column");
                phy_serial_no.setAttribute("name","phy_serial_no");
                phy_serial_no.setAttribute("value",resList[i].getPhy_serial_no());
                record.appendChild(phy_serial_no);
                
                Element channel_id = doc.createElement("column");
                channel_id.setAttribute("name","channel_id");
                channel_id.setAttribute("value",resList[i].getChannel_id());
                record.appendChild(channel_id);
                
                Element channel_no = doc.createElement("column");
                channel_no.setAttribute("name","channel_no");
                channel_no.setAttribute("value",resList[i].getChannel_no());
                record.appendChild(channel_no);
                
                Element channel_name = doc.createElement("column");
                channel_name.setAttribute("name","channel_name");
                channel_name.setAttribute("value",resList[i].getChannel_name());
                record.appendChild(channel_name);
                
                Element circuit_id = doc.createElement("column");
                circuit_id.setAttribute("name","circuit_id");
                circuit_id.setAttribute("value",resList[i].getCircuit_id());
                record.appendChild(circuit_id);
                
                Element circuit_no = doc.createElement("column");
                circuit_no.setAttribute("name","circuit_no");
                circuit_no.setAttribute("value",resList[i].getCircuit_no());
                record.appendChild(circuit_no);
                
                Element circuit_name = doc.createElement("column");
                circuit_name.setAttribute("name","circuit_name");
                circuit_name.setAttribute("value",resList[i].getCircuit_name());
                record.appendChild(circuit_name);
                
                Element a_port_id = doc.createElement("column");
                a_port_id.setAttribute("name","a_port_id");
                a_port_id.setAttribute("value",resList[i].getA_port_id());
                record.appendChild(a_port_id);
                
                Element a_port_no = doc.createElement("column");
                a_port_no.setAttribute("name","a_port_no");
                a_port_no.setAttribute("value",resList[i].getA_port_no());
                record.appendChild(a_port_no);
                
                Element a_port_name = doc.createElement("column");
                a_port_name.setAttribute("name","a_port_name");
                a_port_name.setAttribute("value",resList[i].getA_port_name());
                record.appendChild(a_port_name);
                
                Element a_port_type = doc.createElement("column");
                a_port_type.setAttribute("name","a_port_type");
                a_port_type.setAttribute("value",resList[i].getA_port_type());
                record.appendChild(a_port_type);
                
                Element z_port_id = doc.createElement("column");
                z_port_id.setAttribute("name","z_port_id");
                z_port_id.setAttribute("value",resList[i].getZ_port_id());
                record.appendChild(z_port_id);
                
                Element z_port_no = doc.createElement("column");
                z_port_no.setAttribute("name","z_port_no");
                z_port_no.setAttribute("value",resList[i].getZ_port_no());
                record.appendChild(z_port_no);
                
                Element z_port_name = doc.createElement("column");
                z_port_name.setAttribute("name","z_port_name");
                z_port_name.setAttribute("value",resList[i].getZ_port_name());
                record.appendChild(z_port_name);
                
                Element z_port_type = doc.createElement("column");
                z_port_type.setAttribute("name","z_port_type");
                z_port_type.setAttribute("value",resList[i].getZ_port_type());
                record.appendChild(z_port_type);
                
                Element parent_id = doc.createElement("column");
                parent_id.setAttribute("name","parent_id");
                parent_id.setAttribute("value",resList[i].getParent_id());
                record.appendChild(parent_id);
                
                Element upper_ts_id = doc.createElement("column");
                upper_ts_id.setAttribute("name","upper_ts_id");
                upper_ts_id.setAttribute("value",resList[i].getUpper_ts_id());
                record.appendChild(upper_ts_id);
                
                Element rate_id = doc.createElement("column");
                rate_id.setAttribute("name","rate_id");
                rate_id.setAttribute("value",resList[i].getRate_id());
                record.appendChild(rate_id);
                
                Element rate = doc.createElement("column");
                rate.setAttribute("name","rate");
                rate.setAttribute("value",resList[i].getRate());
                record.appendChild(rate);
                
                Element rate_desc_id = doc.createElement("column");
                rate_desc_id.setAttribute("name","rate_desc_id");
                rate_desc_id.setAttribute("value",resList[i].getRate_desc_id());
                record.appendChild(rate_desc_id);
                
                Element a_band_port_name = doc.createElement("column");
                a_band_port_name.setAttribute("name","a_band_port_name");
                a_band_port_name.setAttribute("value",resList[i].getA_band_port_name());
                record.appendChild(a_band_port_name);
                
                Element z_band_port_name = doc.createElement("column");
                z_band_port_name.setAttribute("name","z_band_port_name");
                z_band_port_name.setAttribute("value",resList[i].getZ_band_port_name());
                record.appendChild(z_band_port_name);
                
                Element sub_count = doc.createElement("column");
                sub_count.setAttribute("name","sub_count");
                sub_count.setAttribute("value",resList[i].getSub_count());
                record.appendChild(sub_count);
			}
			return resultData;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
		finally
		{
			// Only clears the field, because getSonResourceTS already passed its connection to
			// cleanUp.
			conn = null;
		}
	}
	
	/**
	 * 拆分电路
	 * @param ts_id 拆分的源电路id
	 * @param rate 拆分带宽
	 * @param phyno_len 拆分的端口数量
	 * @return 电路两端局房及拆分出的新电路
	 */
	public TSPortVO splitCircuit(String ts_id,String rate,int phyno_len)
	{
		PreparedStatement preStmt = null;
		ResultSet rs = null;		
		String sql = "";		
		String route_id="";
		ArrayList result = new ArrayList();		
		TSPortVO tpv = new TSPortVO();	
		
		// The flag is read before the try. With "3", only route rows of route_type 10070706 count,
		// and a circuit without such a row cannot be split.
		String isOnlyRole=new TrsPubTools().getVerFunction("4000","50");
		
		try
		{
			// Invalid input returns null, the same value as a failed split. A circuit that cannot
			// be split instead returns a TSPortVO holding one message entry with id "0".
			if (ts_id==null || ts_id.equals("") || rate==null || rate.equals("")|| phyno_len<1)			
				return  null;
			
			// Ports are numbered from 1: phyno_len 3 gives {"1","2","3"}, which splitResource
			// turns into children with suffixes 01, 02 and 03.
			String[] phyno=new String[phyno_len];
			for(int i=0;i<phyno_len;i++)
			{
				phyno[i]=String.valueOf(i+1);
			}
			
			if (conn==null )
			{
				conn=getConnection();
			}
			
			//获得电路对应的传输段或通道id
			//经由路由不是文字路由，不能拆分
			if (isOnlyRole.equals("3")){
				sql="select route_id from trs_circuit_route where circuit_id=? and nvl(delete_state,'0')='0' and route_type='10070706' ";
			}
			else
			{
				sql="select route_id from trs_circuit_route where circuit_id=? and nvl(delete_state,'0')='0'";		
			}	
			// The circuit's route row gives the segment or channel it runs over. With several rows
			// the last one wins, and trim requires route_id to be non-null.
			preStmt = conn.prepareStatement(sql);
			preStmt.setString(1,ts_id);
			rs = preStmt.executeQuery();
			while(rs.next())
				route_id = rs.getString("route_id").trim();		
			
			preStmt.close();
			rs.close();
			
			// Route id "-1" always rejects; "0" rejects outside version 3, and an empty id rejects
			// in version 3. Outside version 3 an empty id passes, getSonResourceTS then returns
			// null, the temp_ts[0] access throws, and the method returns null.
			if ((!(isOnlyRole.equals("3")) && route_id.equals("0"))|| route_id.equals("-1"))
			{
				commVO []ts=new commVO[1];
				ts[0]=new commVO();
				ts[0].setId("0");
				ts[0].setName("该电路仅包含文字路由，不可拆分");
				tpv.setTs(ts);
				return tpv;
			}
			if (isOnlyRole.equals("3")&&route_id.equals(""))
			{
				commVO []ts=new commVO[1];
				ts[0]=new commVO();
				ts[0].setId("0");
				ts[0].setName("该电路仅包含文字路由，不可拆分");
				tpv.setTs(ts);
				return tpv;
			}

			
			// conn is still open from the route query, so getSonResourceTS reuses and releases it.
			// That call creates a default top-level circuit under the route if there is none, and
			// temp_ts[0], the first by serial_no, is the circuit that gets split.
			if (conn==null )
			{
				conn=getConnection();
			}
			//拆分到的通道或者传输段下的电路，因为一次只有一个通道
			//拆分没有子电路的通道和传输段
			TrsTSVO[] temp_ts = getSonResourceTS(route_id,"");
			//未拆分之前，如果只有一个电路（通道节点下）
			boolean status=splitResource(temp_ts[0].getTs_id(),rate,phyno,true);
			if(status)
			{
				// splitResource and getSonResourceTS both cleared conn, so it is fetched again
				// before the circuit is marked with circuit_type 10070303. A failed split returns
				// null without this update.
				if (conn==null )
				{
					conn=getConnection();
				}
				sql="update trs_circuit set circuit_type=10070303 where circuit_id=?";
				preStmt = conn.prepareStatement(sql);
				preStmt.setString(1,ts_id);
				preStmt.execute();
			}
			else
			{
				return null;
			}
			
			//查询A端和Z端
			//查询电路两端局房
			sql="select r.room_id,r.china_name,0 serial_no from trs_circuit c,spc_room r where c.circuit_id=? and c.begin_room_id=r.room_id and nvl(c.delete_state,'0')='0' "
				+"and nvl(r.delete_state,'0')='0' union select r.room_id,r.china_name,1 serial_no from trs_circuit c,spc_room r where c.circuit_id=? "
				+"and c.end_room_id=r.room_id and nvl(c.delete_state,'0')='0' and nvl(r.delete_state,'0')='0' order by serial_no";
			// Rooms get serial_no 0 for the begin room and 1 for the end room and are sorted on
			// it, so the first row is the A end and the second the Z end. A missing room leaves
			// that side unset.
			preStmt = conn.prepareStatement(sql);
			preStmt.setString(1,ts_id);
			preStmt.setString(2,ts_id);
			rs=preStmt.executeQuery();
			while(rs.next())
			{
				commVO vo = new commVO();
				vo.setId(rs.getString("room_id"));
				vo.setName(rs.getString("china_name"));
				
				result.add(vo);
			}
			
			preStmt.close();
			rs.close();
			if(result.size()>0)
			{
				tpv.setA_room((commVO)result.get(0));
			    result.remove(0);
			}				
			if(result.size()>0)
			{
				tpv.setZ_room((commVO)result.get(0));
			    result.remove(0);
			}							
		    result.clear();
			//表示取得的是电路，拆分的新的电路id和电路名称
			//用这种方法，主要是拆分电路没有层级关系也可以取得拆分的新电路
						
			TrsTSVO[] temp_ts_ = getSonResourceTS(temp_ts[0].getTs_id(),"");
			// The new children are read back with getSonResourceTS on the split circuit's id, so
			// their ids and names come from the database. Each becomes a commVO named by ts_no.
			for(int j=0;j<temp_ts_.length;j++)
			{
				commVO tpv_ts = new commVO();
				tpv_ts.setId(temp_ts_[j].getTs_id());
				tpv_ts.setName(temp_ts_[j].getTs_no());
				result.add(tpv_ts);
				
			}				
			tpv.setTs((commVO[])result.toArray(new commVO[0]));
			
			return tpv;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
		finally
		{
			cleanUp(conn, null, preStmt, rs);
			conn = null;
		}
	}
		
	/**
	 * 查询拆分的文字路由电路
	 * @param ts_id 拆分的电路的id
	 * @return 电路两端局房、激活的下级电路及其两端端口
	 */
	public TSPortVO getQUCICircuitSub(String ts_id)
	{
		PreparedStatement preStmt = null;
		ResultSet rs = null;		
		String sql = "";		
		String tp_id="";
		ArrayList result = new ArrayList();
		ArrayList result1 = new ArrayList();
		ArrayList result2 = new ArrayList();
		ArrayList result3 = new ArrayList();
		
		TSPortVO tpv = new TSPortVO();				
		
		try
		{
			// Returns null for an empty id or on failure. Otherwise it returns the A and Z rooms
			// and, for each active child of the circuit's top-level route circuit, one entry at
			// the same index in ts, a_port and z_port.
			if (ts_id==null || ts_id.equals(""))
				return null;
			
			if (conn==null )
			{
				conn=getConnection();
			}
			//查询A端和Z端
			//查询电路两端局房
			sql="select r.room_id,r.china_name,0 serial_no from trs_circuit c,spc_room r where c.circuit_id=? and c.begin_room_id=r.room_id and nvl(c.delete_state,'0')='0' "
				+"and nvl(r.delete_state,'0')='0' union select r.room_id,r.china_name,1 serial_no from trs_circuit c,spc_room r where c.circuit_id=? "
				+"and c.end_room_id=r.room_id and nvl(c.delete_state,'0')='0' and nvl(r.delete_state,'0')='0' order by serial_no";
			preStmt = conn.prepareStatement(sql);
			preStmt.setString(1,ts_id);
			preStmt.setString(2,ts_id);
			rs=preStmt.executeQuery();
			while(rs.next())
			{
				commVO vo = new commVO();
				vo.setId(rs.getString("room_id"));
				vo.setName(rs.getString("china_name"));
				
				result.add(vo);
			}
			if(result.size()>0)
			{
				tpv.setA_room((commVO)result.get(0));
			    result.remove(0);
			}				
			if(result.size()>0)
			{
				tpv.setZ_room((commVO)result.get(0));
			    result.remove(0);
			}
			//查询电路下级电路
			sql="select ts.ts_id from trs_circuit_route cir,trs_ts ts where cir.circuit_id=?  and cir.route_id=ts.parent_id and trim(ts.upper_ts_id)='-1' and nvl(cir.delete_state,'0')='0'";
			// Finds the top-level trs_ts row (upper_ts_id '-1') under the circuit's route; if
			// several match, the last one read is used. With no match tp_id stays empty,
			// getSonResourceTS returns null, and the loop throws into the catch.
			preStmt = conn.prepareStatement(sql);
			preStmt.setString(1,ts_id);
			rs=preStmt.executeQuery();
			while(rs.next())
			{
				tp_id = rs.getString("ts_id");
			}
			TrsTSVO[] temp_ts=this.getSonResourceTS(tp_id,"");
			for(int k=0;k<temp_ts.length;k++)
			{
				// Reports only children in state 170001, so children moved to 170003 by a further
				// split are left out. The three lists grow together to keep their indexes aligned.
				if(temp_ts[k].getOpr_state_id().equals("170001"))
				{
					commVO com = new commVO();
					com.setId(temp_ts[k].getTs_id());
					com.setName(temp_ts[k].getTs_no());
					
					result1.add(com);
					
					//为A端口赋值
					com = new commVO();
					com.setId(temp_ts[k].getA_band_port_id());
					com.setName(temp_ts[k].getA_band_port_name());
					
					result2.add(com);
					
					//为Z端口赋值
					com = new commVO();
					com.setId(temp_ts[k].getZ_band_port_id());
					com.setName(temp_ts[k].getZ_band_port_name());
					
					result3.add(com);
				}				
			}
			
			tpv.setTs((commVO[])result1.toArray(new commVO[0]));
			tpv.setA_port((commVO[])result2.toArray(new commVO[0]));
			tpv.setZ_port((commVO[])result3.toArray(new commVO[0]));
			
			return tpv;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
		finally
		{
			cleanUp(conn, null, preStmt, rs);
			conn = null;
		}
	}
	
	/**
	 * 合并非文字路由电路
	 * @param ts_id 合并电路id
	 * @return 合并是否成功
	 */
	public boolean mergeCircuit(String ts_id)
	{
		PreparedStatement preStmt = null;
		ResultSet rs = null;		
		String sql = "";		
		
		ArrayList result = new ArrayList();
		ArrayList result1 = new ArrayList();
		
		String temp_sql="begin ";
		try
		{
			if (ts_id==null || ts_id.equals(""))
				return false;
			
			if (conn==null )
			{
				conn=getConnection();
			}
			// Collects the circuit's sub-circuits under its route (upper_ts_id not '-1') and,
			// through a scalar subquery, the channel routed over each one. A null id is skipped in
			// either list.
			sql="select ts.ts_id,(select chr.channel_id from trs_channel_route chr where chr.route_id=ts.ts_id and nvl(chr.delete_state,'0')='0') channel_id from trs_circuit_route cir,trs_ts ts where cir.circuit_id=? "
				+"and ts.parent_id=cir.route_id and trim(ts.upper_ts_id)<>'-1' and nvl(cir.delete_state,'0')='0' ";
			preStmt = conn.prepareStatement(sql);
			preStmt.setString(1,ts_id);
			rs=preStmt.executeQuery();
			while(rs.next())
			{
				String temp=rs.getString("ts_id");
				if(temp!=null)
					result.add(temp);
				
				String temp1=rs.getString("channel_id");
				
				if(temp1!=null)
					result1.add(temp1);
			}
			//更新通道及其路由，使其删除标志为1
			for(int i=0;i<result1.size();i++)
			{
				// Builds, without running, a PL/SQL block that marks each channel and its route
				// rows deleted with a timestamp. Channel ids are spliced in as quoted literals.
				temp_sql=temp_sql+"update trs_channel_route set delete_state='1',delete_time=sysdate where channel_id='"+(String)result1.get(i)+"' and nvl(delete_state,'0')='0';"
				+"update trs_channel set delete_state='1',delete_time=sysdate where channel_id='"+(String)result1.get(i)+"';";
			}
			
			temp_sql=temp_sql+"commit;end;";
			
			
			// The rows are merged first, and the channel block runs only if mergeResource returns
			// true, so a refused merge leaves the channels live. An empty sub-circuit list makes
			// mergeResource return false.
			if(!mergeResource((String[])result.toArray(new String[0])))
				return false;
			if (conn==null )
			{
				conn=getConnection();
			}
			// mergeResource cleared conn, hence the fetch above. With no channels the block would
			// hold only the commit, and it is not run.
			if(result1.size()>0)
			{
				preStmt = conn.prepareStatement(temp_sql);
				preStmt.execute();
			}
			return true;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
		finally
		{
			cleanUp(conn, null, preStmt, rs);
			conn = null;
		}
	}

	/**
	 * Pages through ports whose port_id is not the A or Z port of any live trs_seg, optionally
	 * narrowed by filters. Returns an Output element holding an ErrorFlag and a Data element with
	 * column descriptions and the requested page of rows. Each filter array holds the value at
	 * index 0 and the operator at index 1; a null array skips that filter.
	 */
	public org.w3c.dom.Node getSegAZPortXMLBySPDQ(int begin,int count,String []port_name,String []port_type,
			String []port_rate,String[] sys_type,String[] card_name,String[] except_id,String supName,
			org.w3c.dom.Document doc) {
		PreparedStatement preStmt = null;
		ResultSet rs = null;
		//count为0时取默认每页条数，为-1时取全部
		if (count == 0) {
			// count 0 means a default page of 100 rows; -1 means effectively all rows.
			count = 100;
		} else if (count == -1) {
			count = 999999999;
		}

		// end is exclusive: begin 20 with count 10 selects the rows at zero-based positions 20 to
		// 29.
		int end = begin + count;
		int recTotal = -1;
		try {
			if (conn == null) {
				conn = getConnection();
			}

			ArrayList params = new ArrayList();
			String select = 	"select distinct p.port_id,p.port_name 端口位置描述,(select port_type from rme_port_type where port_type_id=p.port_type_id) 端口光电类型,"
							+	"c.card_no 板卡名称,c.card_name 板卡位置描述 ";
			String from = 		"from rme_port p,rme_card c ";
			// The base condition excludes each port already used as the A or Z port of a live
			// segment.
			String where = 		"where p.card_id=c.card_id " +
								"and p.port_id not in "+
								"(select  a_port_id port_id from trs_seg where a_port_id is not null and nvl(delete_state,'0')='0' " +
								"union select  z_port_id port_id from trs_seg where z_port_id is not null and nvl(delete_state,'0')='0') "+
								"and nvl(p.delete_state,'0')='0' and nvl(c.delete_state,'0')='0' ";

			// Operators pass through checkOperator, while each value is bound. The params list
			// therefore grows in the same order as the placeholders are appended.
			if (port_name != null) {
				where += "and p.port_name " + checkOperator(port_name[1]) + " ? ";
				params.add(port_name[0]);
			}
			if (port_type != null) {
				where += "and p.port_type_id " + checkOperator(port_type[1]) + " ? ";
				params.add(port_type[0]);
			}
			if (port_rate != null) {
				where += "and p.port_rate " + checkOperator(port_rate[1]) + " ? ";
				params.add(port_rate[0]);
			}
			if(sys_type != null)
			{
				// The system-type filter joins the card to its network element through
				// rme_res_union, so ports on cards without such a row drop out.
				from += ",rme_res_union u,trs_trs_ne tn ";
				where += "and u.z_res_id=p.card_id and u.a_res_id=tn.trs_ne_id " +
						"and nvl(u.delete_state,'0')='0' and nvl(tn.delete_state,'0')='0' and tn.sys_type "+checkOperator(sys_type[1])+" ? ";
				params.add(sys_type[0]);
			}
			// Uses only index 0 of except_id and always compares with <>.
			if(except_id != null)
			{
				where += "and p.port_id<> ? ";
				params.add(except_id[0]);
			}
			if(card_name != null)
			{
				where +="and c.card_name " + checkOperator(card_name[1]) + " ? ";
				params.add(card_name[0]);
			}
			// Restricts the search to one port id when supName is non-empty; supName must not be
			// null, since equals is called on it.
			if(!(supName.equals("")))
			{
				where += "and p.port_id=? ";
				params.add(supName);
			}
				
			String order = "order by p.port_id";
			String sql = select + from + where + order;

			preStmt = conn.prepareStatement(sql);
			for(int k=0;k<params.size();k++)
			{
				preStmt.setString(k+1,(String)params.get(k));
			}
			rs = preStmt.executeQuery();
			org.w3c.dom.Node node=doc.createElement("Output");
	           
			Element ErrorFlag=doc.createElement("ErrorFlag");
			ErrorFlag.setAttribute("Description","正确");
			ErrorFlag.setAttribute("Value","1");
			node.appendChild(ErrorFlag);
			Element data=doc.createElement("Data");
			Element FieldDescriptions=doc.createElement("FieldDescriptions");
			data.appendChild(FieldDescriptions);
			
			// Column descriptions come from the result-set metadata, so their labels are the
			// select aliases. The first column, port_id, is hidden with Display 0 and Name
			// PORT_ID; the others are shown.
			ResultSetMetaData metaData = rs.getMetaData();
			int size=metaData.getColumnCount();
			String[] colNames=new String[size];
			for(int i=0;i<metaData.getColumnCount();i++)
			{
				colNames[i]= metaData.getColumnName(i+1);
				Element FieldDescription=doc.createElement("FieldDescription");
				FieldDescription.setAttribute("Description",colNames[i]);
				if(i==0)
				{
					FieldDescription.setAttribute("Display","0");
					FieldDescription.setAttribute("Name","PORT_ID");
				}
				else
				{
					FieldDescription.setAttribute("Display","1");
					FieldDescription.setAttribute("Name","");
				}
				FieldDescription.setAttribute("FieldSize","200");
				FieldDescription.setAttribute("Id","");
				FieldDescription.setAttribute("Type","4");	
				FieldDescriptions.appendChild(FieldDescription);
			}
	           
			data.appendChild(FieldDescriptions);
			// recTotal starts at -1, so after the increment it is the zero-based row position.
			// Only positions in [begin, end) become row elements, each field read by its metadata
			// label. Every row is still fetched so the total is known.
			while (rs.next()) {
				recTotal++;
				if ((recTotal >= begin) && (recTotal < end)) {
					Element row=doc.createElement("row");
					for(int j=0;j<colNames.length;j++)
					{
						Element field=doc.createElement("field");
						field.setAttribute("Value",rs.getString(colNames[j]));
						row.appendChild(field);
					}
					data.appendChild(row);
				}
				
			}
			// TotalSize is the row count. With 150 rows, begin 0 and count 100, rows 0 to 99 are
			// emitted; recTotal ends at 149, which exceeds end 100, so HasMore is 1 and StartIndex
			// is 100.
			data.setAttribute("TotalSize",String.valueOf(recTotal+1));
			if(recTotal>end)
	        {
	        	data.setAttribute("HasMore","1");
	        	data.setAttribute("StartIndex",String.valueOf(end));
	        }
	        else
	        {
	        	data.setAttribute("HasMore","0");
	        	data.setAttribute("StartIndex",String.valueOf(recTotal));
	        }
			node.appendChild(data);
			return node;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
		finally
		{
			cleanUp(conn, null, preStmt, rs);
			conn = null;
		}
	}
	
	static String checkOperator(String operator) throws SQLException
	{
		// Accepts only the listed comparison operators, ignoring case and surrounding spaces in
		// the test, and returns the caller's text unchanged for splicing into SQL. Any other text
		// throws SQLException, which the calling method's catch turns into null. A null operator
		// throws NullPointerException from trim.
		String op = operator.trim().toLowerCase();
		if(op.equals("=")||op.equals("<>")||op.equals("!=")||op.equals(">")||op.equals("<")
			||op.equals(">=")||op.equals("<=")||op.equals("like")||op.equals("not like"))
			return operator;
		throw new SQLException("不支持的比较运算符");
	}
	
	private static int bindStrings(PreparedStatement preStmt,int index,String[] values) throws SQLException
	{
		// Binds the values in order starting at index and returns the position after the last, so
		// calls can be chained for a repeated IN list.
		for(int i=0;i<values.length;i++)
		{
			preStmt.setString(index++,values[i]);
		}
		return index;
	}
	
	public static void main(String arg[])
	{
		// Calls splitCircuit once with literal arguments and discards the result; a failure shows
		// only as a printed stack trace.
		TrsSegOperateDAOOracle x = new TrsSegOperateDAOOracle();
		x.splitCircuit("000110070000000010018528", "10040001",63);
	}
}
