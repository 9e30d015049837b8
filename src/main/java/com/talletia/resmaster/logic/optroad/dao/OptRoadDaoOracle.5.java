package com.talletia.resmaster.logic.optroad.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.optroad.vo.OptPairRouteVo;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * DAO for tracing optical pair routes. Each lookup opens its own connection and releases it
 * through cleanUp. Only rows with delete_state '0' are read, and a lookup that finds nothing or
 * fails leaves its defaults in place rather than throwing.
 */
public class OptRoadDaoOracle extends AbstractDAOImpl implements OptRoadDao {

	//累积的错误信息，由getErroInfo读取
	public String g_sErroInfo = "";
	
	/**
	 * The first endpoint of pairRoute. A neighbour found via prevRouter is used only when it is a
	 * term (317). Otherwise this falls back to the A-side term of the logic pair.
	 */
	public OptPairRouteVo getFirstEqp(OptPairRouteVo pairRoute, OptPairRouteVo prevRouter)
	{
		OptPairRouteVo firstRouter = null;
		if(prevRouter != null){
			int prevEptTypeID = prevRouter.getIEptTypeID();
			// The argument positions depend on whether the previous hop is a term (317) or a logic
			// pair (731).
			if(prevEptTypeID == 317){
				firstRouter = getNextResByLogicPair(pairRoute,prevRouter, null, false);
			}else if(prevEptTypeID == 731){
				firstRouter = getNextResByLogicPair(prevRouter,null, pairRoute, false);
			}
			if(firstRouter != null && firstRouter.getIEptTypeID() == 317) return firstRouter;
		}
		
		String pairID = pairRoute.getSEptID();
		String[] sTerms = GetLogicPairTerms(pairID);
		//locate the eqp of the first term!
		if(sTerms[0] != null && !sTerms[0].equals("") && !sTerms[0].equals("null"))
			return getParentByTerm(sTerms[0], 0);
		//如果找不到前端，则接续终端是空的
		
		g_sErroInfo += ("\r\n局向光纤两端端子信息不全:" + getResNo(String.valueOf(731),pairID));
		return null;
	}
	
	/**
	 * Mirrors getFirstEqp but falls back to the Z-side term (index 1).
	 */
	public OptPairRouteVo getLastEqp(OptPairRouteVo pairRoute, OptPairRouteVo prevRouter)
	{
		OptPairRouteVo lastRouter = null;
		if(prevRouter != null){
			int prevEptTypeID = prevRouter.getIEptTypeID();
			if(prevEptTypeID == 317){
				lastRouter = getNextResByLogicPair(pairRoute,prevRouter, null, false);
			}else if(prevEptTypeID == 731){
				lastRouter = getNextResByLogicPair(prevRouter,null, pairRoute, false);
			}
			if(lastRouter != null && lastRouter.getIEptTypeID() == 317) return lastRouter;
		}
		
		String pairID = pairRoute.getSEptID();
		String[] sTerms = GetLogicPairTerms(pairID);
		//locate the eqp of the last term!
		if(sTerms[1] != null && !sTerms[1].equals("") && !sTerms[1].equals("null"))
			return getParentByTerm(sTerms[1], 0);
		
		g_sErroInfo += ("\r\n局向光纤两端端子信息不全:" + getResNo(String.valueOf(731),pairID));
		return null;
	}
	
	//通过逻辑纤芯ID,获得两端终端信息，数组
	String[] GetLogicPairTerms(String optPairID)
	{
		// This stays {"",""} when no row matches or the query fails. A matched row can still put
		// null in either slot.
		String[] Terms = {"",""}; 
		StringBuffer sSQL = new StringBuffer();
		sSQL.append("SELECT A_term,z_term  FROM OPT_LOGIC_OPT_PAIR WHERE DELETE_STATE='0' AND PAIR_ID=? ");
		Connection con = null; 
		PreparedStatement sql = null;
		ResultSet rs = null;
		try{
			con = getConnection();
			sql = con.prepareStatement(sSQL.toString());
			sql.setString(1, optPairID);
			rs = sql.executeQuery();
			if(rs.next()){
				Terms[0] = rs.getString("A_term");			
				Terms[1] = rs.getString("z_term");	
			}
			rs.close();			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cleanUp(con, null, sql, rs);
		}
		return Terms;
	}
	//通过逻辑纤芯ID,获得两端终端信息，数组
	String[] GetLogicPairVo(String optPairID)
	{
		String[] Terms = {"",""}; 
		StringBuffer sSQL = new StringBuffer();
		sSQL.append("SELECT A_term,z_term  FROM OPT_LOGIC_OPT_PAIR WHERE DELETE_STATE='0' AND PAIR_ID=? ");
		Connection con = null; 
		PreparedStatement sql = null;
		ResultSet rs = null;
		try{
			con = getConnection();
			sql = con.prepareStatement(sSQL.toString());
			sql.setString(1, optPairID);
			rs = sql.executeQuery();
			if(rs.next()){
				Terms[0] = rs.getString("A_term");			
				Terms[1] = rs.getString("z_term");	
			}
			rs.close();			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cleanUp(con, null, sql, rs);
		}
		return Terms;
	}
	//通过单端资源类型和单端资源ID，获取单端资源名称、编号和局站ID
	public String[] getResNameNO(int ResType, String resID)
	{
		// The result order is {name, number, station ID}, and getResNo relies on index 1. Entries
		// stay "" when no row matches, but may become null when a column is null.
		String[]  PointNameNO = {"","",""};
		String sSQL = "";
		//SQL中资源ID参数的个数
		int iParamCount = 1;
		if(ResType == 302)
		{	
			sSQL = "select a.rack_no resNo,a.rack_name resName,'' station_id  from rme_rack a where a.RACK_ID = ? and a.delete_state = '0'";
		}
		else if(ResType == 705)
		{
			sSQL = "select a.TIE_IN_NO resNo,a.TIE_IN_name resName,'' station_id  from OPT_TIE_IN a where a.tie_in_ID = ? and a.delete_state = '0'";
		}
		else if(ResType == 704)
		{	
			sSQL = "select a.Jnt_box_no resNo,a.JNT_box_name resName,a.station_id from OPT_JNT_BOX a where a.JNT_box_ID = ? and a.delete_state = '0'";
		}
		else if(ResType == 703)
		{	
			sSQL = "select a.Cnt_box_no resNo,a.CNT_box_name resName,a.station_id from OPT_CONNECT_BOX a where a.CNT_box_ID = ? and a.delete_state = '0'";
		}
		else if(ResType == 317)
		{	
			sSQL = "select a.term_no resNo,a.term_no resName ,'' station_id from rme_optic_term a  where a.term_id = ? and a.delete_state = '0'";
		}
		else if(ResType == 731)
		{	
			sSQL="select a.pair_no_desc resNo,a.pair_no_desc resName ,'' station_id from opt_logic_opt_pair a  where a.pair_id = ? and a.delete_state = '0'";
		}
		else if(ResType == 700)
		{	
			sSQL = "select a.opt_no resNo,a.opt_name resName ,'' station_id from opt_optical a  where a.opt_id = ? and a.delete_state = '0'";
		}
		else if(ResType == 1008)
		{	
			sSQL = "select a.opt_road_no resNo,a.opt_road_name resName,'' station_id from opt_road a  where a.opt_road_id = ? and a.delete_state = '0'";
		}
		else if(ResType == 205)
		{	
			sSQL = "select a.room_no resNo, a.china_name resName,a.station_id from spc_room a where a.room_id = ? and a.delete_state = '0'";
		}
		else{
			// Unknown types fall back to the database functions. This SQL has two placeholders, so
			// iParamCount must match or execution fails and the empty defaults are returned.
			sSQL="select sf_Get_res_no(?) resNo,"+
				     "sf_Get_res_name(?) resName,'' station_id from dual ";
			iParamCount = 2;
		}
		
		Connection con = null;
		PreparedStatement sql = null;
		ResultSet rs = null;
		try{
			con = getConnection();
			sql = con.prepareStatement(sSQL);
			for(int iParam = 1; iParam <= iParamCount; iParam++)
				sql.setString(iParam, resID);
			rs = sql.executeQuery();
			
			if(rs.next())
			{
				PointNameNO[0] = rs.getString("resName");
				PointNameNO[1] = rs.getString("resNo");
				PointNameNO[2] = rs.getString("station_id");
			}
			
			rs.close();
			
		}
		catch(Exception e)
		{e.printStackTrace();Debug.println(sSQL); }
		finally{
			cleanUp(con,null,sql,rs); 
		}
		
		return PointNameNO;
	}
	
	//单端点资源对象ID，获取单端点编号(中文名称)
	String getResNo(String resTypeID, String resID)
	{
		return getResNameNO(Integer.parseInt(resTypeID), resID)[1];
	}
	//
	//通过接头盒ID获取接头盒名称，编号和上级对象信息
	//
	void getJntBoxInfo(String EqpID, OptPairRouteVo OptPairRouter)
	{
		String sSQL = "select a.Jnt_box_no resNo,a.JNT_box_name resName,a.parent_type,a.cnt_box_id,a.station_id "+
			          "from OPT_JNT_BOX a where a.JNT_box_ID = ? and a.delete_state = '0'";
		
		Connection con = null;
		PreparedStatement sql = null;
		ResultSet rs = null;
		try{
			con = getConnection();
			sql = con.prepareStatement(sSQL);
			sql.setString(1, EqpID);
			rs = sql.executeQuery();
			
			if(rs.next())
			{
				OptPairRouter.setSParentName(rs.getString("resName"));
				OptPairRouter.setSParentNo(rs.getString("resNo"));
				OptPairRouter.setSStationID(rs.getString("station_id"));
				
				String upParentID = rs.getString("cnt_box_id");
				if(upParentID != null && !upParentID.equals("") )
				{
					// Characters 4 to 7 of the ID are read as the parent's type code, for example
					// "xxxx0703..." gives 703. A shorter or non-numeric ID throws here, and the
					// catch below swallows it, so the parent fields already set stay filled and
					// the position fields stay unset.
					int iParentType = Integer.parseInt(upParentID.substring(4, 8));
					OptPairRouter.setIPositType(iParentType);
					OptPairRouter.setSPositID(upParentID);
					if(iParentType == 205) OptPairRouter.setSRoomID(upParentID);
					else if(iParentType == 703) OptPairRouter.setSCntBoxID(upParentID);
					else if(iParentType == 201) OptPairRouter.setSStationID(upParentID);
				}
				
			}
			
			rs.close();
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally{
			cleanUp(con,null,sql,rs); 
		}
		
	}
	
	//
	//通过机架ID获取机架详细信息，包括所属机房，ID，NO和所属机房ID，NO等信息
	//
	void getRackInfo(String rackID, OptPairRouteVo OptPairRouter )
	{
		// The first branch covers racks placed in a room, and the second covers racks placed
		// directly in a station, with blank room fields. Both placeholders take rackID, and only
		// the first row is used.
		String sSQL = "select a.rack_name,a.rack_no,b.room_id,b.china_name room_name,c.station_id,"+
		       " c.china_name station_name, c.station_no "; 
		   sSQL += " from rme_rack a, spc_room b, spc_station c ";
		   sSQL += " where a.posit_id = b.room_id ";
		   sSQL += " and b.station_id = c.station_id ";
		   sSQL += " and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' ";
		   sSQL += " and a.rack_id=?";
		   sSQL += " union all ";
		   sSQL += " select a.rack_name,a.rack_no,'' room_id,''room_name,c.station_id,"+
	       " c.china_name station_name, c.station_no "; 
	       sSQL += " from rme_rack a,  spc_station c ";
		   sSQL += " where a.posit_id = c.station_id and a.rack_id=? and a.delete_state='0' and c.delete_state='0'"; 
		Connection con = null;
		PreparedStatement sql = null;
		ResultSet rs = null;
		try{
			con = getConnection();
			sql = con.prepareStatement(sSQL);
			sql.setString(1, rackID);
			sql.setString(2, rackID);
			Debug.println(sSQL);
			rs = sql.executeQuery();
			
			if(rs.next())
			{
				OptPairRouter.setSParentName(rs.getString("rack_name"));
				OptPairRouter.setSParentNo(rs.getString("rack_no"));
				OptPairRouter.setSStationID(rs.getString("station_id"));
				OptPairRouter.setSRoomID(rs.getString("room_id"));
				OptPairRouter.setSRoomName(rs.getString("room_name"));
				OptPairRouter.setSStationName(rs.getString("station_name"));
			}
			
			rs.close();
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally{
			cleanUp(con,null,sql,rs); 
		}
		
	}
	
	
	/**
	 * With queyFlag 0, only the term's own data and its parent ID and type are filled. With 1, the
	 * generic name and number lookup runs. With 2, racks (302) and joint boxes (704) get their
	 * detailed lookup.
	 */
	public OptPairRouteVo getParentByTerm(String termID, int queyFlag)
	{
		 OptPairRouteVo TermRouter = new OptPairRouteVo();
		 TermRouter.setIEptTypeID(317);
		 TermRouter.setSEptID(termID);
		 
		 return getParentByTerm( TermRouter,  queyFlag);
	}
	
	//利用IEptID和SEptTypeID查询父设备或机框信息，并设置TermRouter
	OptPairRouteVo getParentByTerm(OptPairRouteVo TermRouter, int queyFlag)
	{		
		String termID = TermRouter.getSEptID();
		String sSQL = "select a.term_no,a.position,a.opr_state_id, c.rack_id, c.eqp_type_id, c.eqp_id from rme_optic_term a, rme_module b, rme_cnct_shelf c where a.term_id = ? and a.module_id = b.module_id and b.shelf_id = c.shelf_id  and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0'";
		
		Connection con = null;
		PreparedStatement sql = null;
		ResultSet rs = null;
		try{
			con = getConnection();
			sql = con.prepareStatement(sSQL);
			sql.setString(1, termID);
			rs = sql.executeQuery();
			
			if(rs.next())
			{
				TermRouter.setSEptNo(rs.getString("term_no"));
				TermRouter.setSPosition(rs.getString("position"));
				TermRouter.setSOprStateID(rs.getString("opr_state_id"));
				
				//eqp_id为空时取rack_id作为父对象
				String portID = rs.getString("eqp_id");
				// eqp_id may also be the literal text "null". A term with neither an eqp_id nor a
				// rack_id returns without any parent set.
				if(portID==null || portID.equals("") || portID.equals("null"))
				{
					portID = rs.getString("rack_id");
				}
				
				if(portID == null || portID.equals("") || portID.equals("null"))
					return TermRouter;
				
				TermRouter.setSParentID(portID);
				// The parent type comes from characters 4 to 7 of the ID. If that parse throws,
				// the catch leaves TermRouter with only its term number, position, state and
				// parent ID filled.
				int iParentType = Integer.parseInt(portID.substring(4, 8));
				TermRouter.setIParentTypeID(iParentType);
				if(queyFlag == 1)
				{
					String[] resInfoTemp = getResNameNO(iParentType, portID);
					TermRouter.setSParentName(resInfoTemp[0]);
					TermRouter.setSParentNo(resInfoTemp[1]);
					TermRouter.setSStationID(resInfoTemp[2]);
				}
				
				if(queyFlag == 2)
				{
					if(iParentType == 302) getRackInfo(portID, TermRouter);
					else if(iParentType == 704) getJntBoxInfo(portID, TermRouter);
					else
					{
						String[] resInfoTemp = getResNameNO(iParentType, portID);
						TermRouter.setSParentName(resInfoTemp[0]);
						TermRouter.setSParentNo(resInfoTemp[1]);
						TermRouter.setSStationID(resInfoTemp[2]);
					}
				}
			}
			else
			{
				// On a missing row, the error text goes into the number and name fields so that it
				// shows up in the route display.
				TermRouter.setSEptNo("获取端子父设备出错，端子ID："+termID);
				TermRouter.setSParentName("获取端子父设备出错，端子ID："+termID);
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally{
			cleanUp(con,null,sql,rs); 
		}
		
		return TermRouter;
	}
	
	//对于端口，获取父设备或父机框信息
	OptPairRouteVo getParentByPort(int iPortType, String portID)
	{
		OptPairRouteVo PortRouter = new OptPairRouteVo();
		PortRouter.setIEptTypeID(iPortType);
		PortRouter.setSEptID(portID);
		
		return getParentByPort(PortRouter);
	}
	
	
	//对于端口，获取父设备或父机框信息,PortRouter传入就含有IEptID和SEptTypeID.
	OptPairRouteVo getParentByPort(OptPairRouteVo PortRouter)
	{		
		String portID = PortRouter.getSEptID();
		// UNION joins ports on NE cards with ports in equipment slots and drops duplicate rows.
		// Both placeholders take portID.
		String sSQL = "select b.port_no port_no,b.opr_state_id,c.trs_ne_id eqp_id, c.ne_no eqp_no,c.ne_name eqp_name,c.room_id from rme_res_union a, rme_port b, trs_trs_ne c where a.A_RES_ID = c.trs_ne_id and a.Z_RES_ID = b.CARD_ID and  b.port_id = ? and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' "+
		" UNION select d.port_no port_no,d.opr_state_id ,e.eqp_id,e.eqp_no, e.eqp_name,e.posit_id room_id from rme_res_union a, rme_slot b, rme_slot_card c, rme_port d, rme_eqp e where a.a_res_id = e.eqp_id and a.z_res_id = b.shelf_id and b.slot_id = c.slot_id and c.card_id = d.card_id and d.port_id = ?  and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' and d.delete_state = '0' and  e.delete_state = '0'";
	    String eqpID="";
		Connection con = null;
		PreparedStatement sql = null;
		ResultSet rs = null;
		try{
			con = getConnection();
			sql = con.prepareStatement(sSQL);
			sql.setString(1, portID);
			sql.setString(2, portID);
			rs = sql.executeQuery();
			
			if(rs.next())
			{
				PortRouter.setSEptNo(rs.getString("port_no"));
				PortRouter.setSOprStateID(rs.getString("opr_state_id"));
				PortRouter.setSParentID(rs.getString("eqp_id"));
				eqpID = rs.getString("eqp_id");
				if(eqpID != null && !eqpID.equals("null"))
				{					
					// An empty eqp_id passes this check and throws in substring. The method then
					// returns null instead of a partly filled PortRouter.
					PortRouter.setIParentTypeID(Integer.parseInt(eqpID.substring(4, 8)));
				}
				PortRouter.setSParentNo(rs.getString("eqp_no"));
				PortRouter.setSParentName(rs.getString("eqp_name"));
				PortRouter.setSRoomID(rs.getString("room_id"));
			}
			else
			{
				PortRouter.setSEptNo("Find NO res for ID:"+portID);
				PortRouter.setSParentName("Find NO res for ID:"+portID);
			}
			
			rs.close();
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Unlike getParentByTerm, a failed query returns null here, so callers must check for
			// it.
			return null;
		}
		finally{
			cleanUp(con,null,sql,rs); 
		}
		
		return PortRouter;
	}
	
	
	//
	//对于逻辑纤芯，获取所属与哪个光缆段
	//
	OptPairRouteVo getParentByOptPair(String optPairID)
	{
		OptPairRouteVo OptPairRouter = new OptPairRouteVo();
		OptPairRouter.setIEptTypeID(702);
		OptPairRouter.setSEptID(optPairID);
		return getParentByOptPair(OptPairRouter);
	}
	
	OptPairRouteVo getParentByOptPair(OptPairRouteVo OptPairRouter)
	{
		String OptPairID = OptPairRouter.getSEptID();
		String sSQL = "select a.pair_id,a.opr_state_id,a.pair_no,b.opt_sect_id,b.opt_sect_no,b.opt_sect_name,d.opt_id,d.opt_no,d.opt_name from opt_pair a ,opt_optical_sect b ,opt_optical d "+
			          "where a.opt_sect_id=b.opt_sect_id and b.opt_id=d.opt_id and a.delete_state='0' and b.delete_state='0' and d.delete_state='0'"+
			          " and a.pair_id=?";
		String eqpID="";
		Connection con = null;
		PreparedStatement sql = null;
		ResultSet rs = null;
		try{
			con = getConnection();
			sql = con.prepareStatement(sSQL);
			sql.setString(1, OptPairID);
			rs = sql.executeQuery();
			
			if(rs.next())
			{
				OptPairRouter.setSEptNo(rs.getString("pair_no"));
				OptPairRouter.setSOprStateID(rs.getString("opr_state_id"));
				OptPairRouter.setSParentID(rs.getString("opt_sect_id"));
				// The parent of a pair is always an optical section, so its type is fixed at 701.
				OptPairRouter.setIParentTypeID(701);
				OptPairRouter.setSParentNo(rs.getString("opt_sect_no"));
				OptPairRouter.setSParentName(rs.getString("opt_sect_name"));
				OptPairRouter.setSOpticalID(rs.getString("opt_id"));
				OptPairRouter.setSOpticalName(rs.getString("opt_name"));
				OptPairRouter.setSOpticalNo(rs.getString("opt_no"));
			}
			else
			{
				OptPairRouter.setSEptNo("Find NO res for ID:"+OptPairID);
				OptPairRouter.setSParentName("Find NO res for ID:"+OptPairID);
				OptPairRouter.setSOpticalName("Find NO res for ID:"+OptPairID);
			}
			rs.close();
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally{
			cleanUp(con,null,sql,rs); 
		}
		
		return OptPairRouter;
	}
	
	public String getErroInfo()
	{
		return this.g_sErroInfo;
	}
	
	public void setErroInfo(String sErroInfo)
	{
		// A null argument clears the accumulated text to "".
		g_sErroInfo = "";
		if(sErroInfo != null)
			g_sErroInfo = sErroInfo;
	}
	
	/**
	 * 删除局向光缆纤芯级所对应的端到端链接
	 * @param linkID 局向光缆纤芯编码
	 * @return 删除的行数
	 */
	private int CutOptRoadLinkJump(String linkID)
	{
		StringBuffer sbfDelJump = new StringBuffer();
		// This is a physical delete. It removes lines whose A and Z ends both lie in the link's
		// endpoint set. That set is the link's own ept_ids plus the route node IDs of any logic
		// pairs in the link.
		sbfDelJump.append("delete from rme_optic_line line ");
		sbfDelJump.append("where line.delete_state = '0' and line.a_id in ");
		sbfDelJump.append(" (select c.ept_id from opt_pair_router c where c.link_id=?  and c.delete_state = '0' ");
		sbfDelJump.append(" union all ");
		sbfDelJump.append("select e.node_id ept_id from opt_pair_router c, opt_logic_opt_pair d, opt_logic_pair_route e ");
		sbfDelJump.append("where c.link_id =? and c.ept_id = d.pair_id and d.pair_id = e.pair_id  ");
		sbfDelJump.append("and c.delete_state = '0' and d.delete_state = '0' and e.delete_state = '0') ");
		sbfDelJump.append(" and line.z_id in ");
		sbfDelJump.append("(select c.ept_id from opt_pair_router c where c.link_id = ? and c.delete_state = '0' ");
		sbfDelJump.append("union all ");
		sbfDelJump.append("select e.node_id ept_id from opt_pair_router c, opt_logic_opt_pair d, opt_logic_pair_route e ");
		sbfDelJump.append("where c.link_id = ? and c.ept_id = d.pair_id and d.pair_id = e.pair_id  ");
		sbfDelJump.append("and c.delete_state = '0' and d.delete_state = '0' ");
		sbfDelJump.append("and e.delete_state = '0')");
		Connection con = null;//数据库连接
		PreparedStatement sql = null;		
		int iAffectRows = 0;
		try
		{
			con = this.getConnection();
			sql = con.prepareStatement(sbfDelJump.toString());
			// All four placeholders take the same link ID, two for each side of the condition.
			sql.setString(1,linkID);
			sql.setString(2,linkID);
			sql.setString(3,linkID);
			sql.setString(4,linkID);
			iAffectRows = sql.executeUpdate();
			Debug.println("[CutOptRoadLinkJump UPDATE COUNT:" + iAffectRows + "]"  + sbfDelJump.toString());
			return iAffectRows;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// A failure returns 0, the same value as when no rows matched.
			return 0;
		}
		finally
		{
			this.cleanUp(con,null,sql,null);
		}
	}
}
