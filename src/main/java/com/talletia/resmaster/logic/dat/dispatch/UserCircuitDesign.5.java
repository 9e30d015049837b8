package com.talletia.resmaster.logic.dat.dispatch;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitRouteVO;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class UserCircuitDesign extends AbstractDAOImpl
{
	private Connection conn = null;
	public boolean isHis=false;
	
	public String[] ip_purpose_router(String ip_Addr, String purpose_name,boolean router_flag)
	{
		int ip_int[] = {0,0,0,0,0};
		ip_int = sepipaddrstr(ip_Addr);
		
		List arrIp = new ArrayList();
		// hostCount is 2^(32 - mask), so /30 gives 4 and /24 gives 256. Java masks a shift count
		// to five bits, so mask 0 shifts by 0 and gives 1, not 2^32.
		int hostCount= 1 << (32 - ip_int[4]);
		
		//用户可自用IP地址，过滤掉网关和广播地址，不需要过滤IP地址段本身和掩码
		if(purpose_name.compareToIgnoreCase("用户可自用IP地址") == 0 && !router_flag)
		{
			arrIp.add(Integer.toString(ip_int[0]) + "." + Integer.toString(ip_int[1]) + "." + Integer.toString(ip_int[2]) + "." + Integer.toString((ip_int[3] + 2))  + "/" + Integer.toString(ip_int[4]) + "  ~~~  " + Integer.toString(ip_int[0]) + "." + Integer.toString(ip_int[1]) + "." + Integer.toString(ip_int[2]) + "." + Integer.toString((ip_int[3] + hostCount - 2))  + "/" + Integer.toString(ip_int[4]));
			arrIp.add(Integer.toString(ip_int[0]) + "." + Integer.toString(ip_int[1]) + "." + Integer.toString(ip_int[2]) + "." + Integer.toString((ip_int[3] + 1))  + "/" + Integer.toString(ip_int[4]));
		}
		
		//用户可自用IP地址，过滤掉网关和广播地址，不需要过滤IP地址段本身和掩码，1用于过滤互连CNC端路由
		if(purpose_name.compareToIgnoreCase("用户可自用IP地址") == 0 && router_flag)
		{
			// This gives the same two entries as the branch above, so for this purpose name the
			// output does not depend on router_flag.
			arrIp.add(Integer.toString(ip_int[0]) + "." + Integer.toString(ip_int[1]) + "." + Integer.toString(ip_int[2]) + "." + Integer.toString((ip_int[3] + 2))  + "/" + Integer.toString(ip_int[4]) + "  ~~~  " + Integer.toString(ip_int[0]) + "." + Integer.toString(ip_int[1]) + "." + Integer.toString(ip_int[2]) + "." + Integer.toString((ip_int[3] + hostCount - 2))  + "/" + Integer.toString(ip_int[4]));
			arrIp.add(Integer.toString(ip_int[0]) + "." + Integer.toString(ip_int[1]) + "." + Integer.toString(ip_int[2]) + "." + Integer.toString((ip_int[3] + 1))  + "/" + Integer.toString(ip_int[4]));
		}
		
		//互联CNC端IP地址，用于过滤掉网关和广播地址，不需要过滤IP地址段本身和掩码，1用于过滤互连CNC端电路
		if(purpose_name.compareToIgnoreCase("互联CNC端IP地址") == 0 && router_flag)
		{
			arrIp.add(Integer.toString(ip_int[0]) + "." + Integer.toString(ip_int[1]) + "." + Integer.toString(ip_int[2]) + "." + Integer.toString((ip_int[3] + 1))  + "/" + Integer.toString(ip_int[4]));
			arrIp.add(Integer.toString(ip_int[0]) + "." + Integer.toString(ip_int[1]) + "." + Integer.toString(ip_int[2]) + "." + Integer.toString((ip_int[3] + 2))  + "/" + Integer.toString(ip_int[4]));
		}
		
		return (String[]) arrIp.toArray(new String[0]);
	}
	
	/**
	 * Expects "a.b.c.d/m" and returns {a, b, c, d, m}. A missing dot or slash makes substring
	 * throw, and a non-numeric part makes parseInt throw.
	 */
	public int[] sepipaddrstr(String ip_Addr)
	{
		int ip_int[] = {0,0,0,0,0};
		String ip_string = ip_Addr;
		int i= ip_string .length();
		int j=0;

		for (int k=0;k<3;k++)
		{
			j=ip_string.indexOf(".");
			ip_int[k] = Integer.parseInt(ip_string.substring(0, j));
			ip_string = ip_string.substring(j+1,i);
			i= ip_string .length();
		}
		int jj=ip_string.indexOf("/");
		String ipbegin =ip_string.substring(0, jj);
		String ipmask =ip_string.substring(jj + 1, i);
		ip_int[3] = Integer.parseInt(ipbegin);
		ip_int[4] = Integer.parseInt(ipmask);
		return ip_int;
	}
	
	//判断该电路是否是路由,返回""表示不是路由电路，不是""表示是路由电路和路由方式；
	public String is_route(String circuit_id)
	{
		String strSql= "";
		PreparedStatement ps=null;
		ResultSet rs = null;
		
		// A row whose route_code_come is NULL returns null, not "". "" comes back only when no row
		// matches or the query fails.
		strSql="select circuit_id,route_code_come from pub_log_circuit where circuit_id = ?";
		try
		{
			if(null==conn)
				conn=this.getConnection();
			// 释放临时参数
			cleanUp(null, null, ps, rs);
			ps = conn.prepareStatement(strSql);
			ps.setString(1, circuit_id);
			rs = ps.executeQuery();

			if(rs.next())
				return rs.getString("route_code_come");
			else
				return "";
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return "";
		}
		finally
		{
			// Only the statement and result set are released. The connection stays in the field
			// for later calls on this instance.
			cleanUp(null, null, ps, rs);
		}

	}
	public boolean updateIPInfo(String sql)
	{
		PreparedStatement ps=null;
		try
		{
			if(null==conn)
				conn=this.getConnection();
			//释放临时参数
			cleanUp(null,null,ps,null);
			// The SQL text is run as given, with no parameters bound.
			ps= conn.prepareStatement(sql);
			if(ps.executeUpdate()>=1)
				return true;
			
			if(ps!=null)ps.close();
			return false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * The steps run in this order and stop at the first one that fails. This method issues no
	 * rollback, so earlier steps stay applied.
	 */
	public boolean DatIPInterfaceForCircuitFree(String showIpDesc,String ipSegmId,int resTypeId,String resId,int operatorCode)
	{
		
		if(!offIPAddrSubnetUpdate(showIpDesc,operatorCode,ipSegmId))
			return false;
		
		if(!DelIPSingleNetRecord(ipSegmId))
			return false;
	
		if(!DelIPAssignInfo(ipSegmId,resId))
			return false;
	
		// The history row copies kind and purpose from the subnet row whose ip_segment equals
		// showIpDesc. If that row is missing or deleted, nothing is inserted and the whole call
		// returns false.
		if(!IPAddressAllotHis(showIpDesc,"","回收", "","", "", "","","","",Integer.toString(operatorCode)))
			return false;
		
		return true;
	}
	
	public boolean offIPAddrSubnetUpdate(String showIpDesc,int operatorCode,String ipSegmId)
	{
		PreparedStatement ps=null;
		int retval= 0;
		ResultSet rs = null; 
		// Clears every assignment column and sets state 170007, the same value IPAddressAssgin
		// writes as ACTION_SCP. operatorCode is an int, so concatenating it cannot break the SQL.
		String strSql = new StringBuffer().append("update IPADDR_IPSUBNET set opr_state_id=170007,route_pro='',acce_equ='',acce_port='',link_man='',link_tele='',")
						 .append(" req_dept='',dispatch_no='',job_order_no='',apply_no='',ip_user_id='',show_desc='',show_ipdesc=")
						 .append("?").append(",operater_code= ").append(Integer.toString(operatorCode)).append(",")
						 .append(" operate_date=sysdate where ip_segm_id=").append("?").toString();
	
		try
		{
			if(null==conn)
				conn=this.getConnection();
			cleanUp(null,null,ps,null);
			ps= conn.prepareStatement(strSql);
			ps.setString(1, showIpDesc);
			ps.setString(2, ipSegmId);
		    if(ps.executeUpdate()>=1)
		    	return true;
		    
		    if(ps!=null)ps.close();
		    return false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * resId is matched against ip_segm_id in both tables. Deleting zero rows still counts as
	 * success.
	 */
	public boolean DelIPSingleNetRecord(String resId)
	{
		String strSql = "";
		PreparedStatement ps=null;
		ResultSet rs = null;
		
		
		try
		{
			if(null==conn)
				conn=this.getConnection();
			strSql = "delete from IPADDR_SINGLE where ip_segm_id=?";
			cleanUp(null,null,ps,null);
			ps= conn.prepareStatement(strSql);
			ps.setString(1, resId);
			ps.executeUpdate();
			
			strSql = "delete from IPADDR_NET_SINGLE where ip_segm_id=?";
			cleanUp(null,null,ps,null);
			ps= conn.prepareStatement(strSql);
			ps.setString(1, resId);
			ps.executeUpdate();
			
			if(ps!=null)ps.close();
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public boolean DelIPAssignInfo(String ipSegm_id,String resId)
	{
		String strSql = "";
		PreparedStatement ps=null;
		ResultSet rs = null;
		
		try
		{
			if(null==conn)
				conn=this.getConnection();
			strSql = "delete from ipaddr_allot where ip_segm_id=? and res_id = ?";
			cleanUp(null,null,ps,null);
			ps= conn.prepareStatement(strSql);
			ps.setString(1, ipSegm_id);
			ps.setString(2, resId);
			ps.executeUpdate();
			if(ps!=null)ps.close();
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	public String GetIPUserID(String ip_user_name)
	{
		String strID = "";
		String strSql = "select ip_user_id from ipaddr_user where ip_user_name like ? and nvl(delete_state,'0')='0'";
		PreparedStatement ps=null;
		ResultSet rs = null; 
		
		try
		{
			if(null==conn)
				conn=this.getConnection();
			cleanUp(null, null,ps, rs);
			ps= conn.prepareStatement(strSql);
			// The name is wrapped in % for a substring match, and any % or _ in it also act as
			// wildcards.
			ps.setString(1, "%" + ip_user_name + "%");
			rs=ps.executeQuery();
			
			// When several users match, the id from the last row read is returned. Without ORDER
			// BY, which row comes last is not fixed.
			while (rs.next())
			{
				strID = rs.getString("ip_user_id");
			}
			return strID;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return "";
		}
		finally
		{
			cleanUp(null, null,ps, rs);
		}
		
		
	}
	
	public boolean addnewuser(String ip_user_name, String list_id, String citynet_id, String area_id)
	{
		PreparedStatement ps=null;
		int ret = 0;
		// Adding 10^16 and dropping the leading "1" zero-pads the sequence to 16 digits. Sequence
		// value 42 gives "0000000000000042", so the id is "000121120000000000000042".
		String strSql = new StringBuffer().append("insert into ipaddr_user(ip_user_id,ip_user_name,list_id,citynet_id,area_id,operate_date) ")
					 .append(" (select '00012112'||substr(to_char(SEQ_IPADDR_USER_ID.nextval + 10000000000000000),2,16),")
					 .append("?,?,?,?,sysdate from dual)").toString();
		try
		{
			if(null==conn)
				conn=this.getConnection();

			//释放临时参数
			cleanUp(null, null,ps, null);
			ps= conn.prepareStatement(strSql);
			ps.setString(1, ip_user_name);
			ps.setString(2, list_id);
			ps.setString(3, citynet_id);
			ps.setString(4, area_id);
			ret = ps.executeUpdate();
			
			if(ret >= 1)
				return true;
			else
				return false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally{
			cleanUp(null, null,ps, null);
		}
	}

	public boolean IPAddressAssgin(String aSegment,int aTypeID,String aResID,int aStaffID)
	{
		PreparedStatement ps=null;
		int retval= 0;
		ResultSet rs = null; 
		String strSql = new StringBuffer()
					.append(" insert into ipaddr_allot (IPADDR_ALLOT_ID,IP_SEGM_ID,TYPE_ID,RES_ID,ACTION_SCP,OPERATE_DATE,STAFF_ID) ")
					.append(" (select '000121040'||substr(to_char(seq_ipaddr_allot_id.nextval + 1000000000000000),2,15) as ipaddr_allot_id, ")
					.append("?,").append(Integer.toString(aTypeID)).append(",?")
					.append(",170007,sysdate,").append(Integer.toString(aStaffID)).append(" from dual)").toString();
		try
		{
			if(null==conn)
				conn=this.getConnection();

			cleanUp(null, null,ps, null);
			ps= conn.prepareStatement(strSql);
			ps.setString(1, aSegment);
			ps.setString(2, aResID);
			retval = ps.executeUpdate();
			
			if(retval >= 1)
				return true;
			else
				return false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			cleanUp(null, null,ps, null);
		}
	}

	public boolean IPAddressAllotHis(String aSegment,String aLongID,String aSCP,String aAreaID,String aCityNetID,String aNodeID,String aServiceTypeID,String aKindID, String aPurposeID,String aIPUserID, String aOper)
	{
		PreparedStatement ps=null;
		int retval= 0;
		ResultSet rs = null; 
		
		// Empty long id and service type are stored as "0". A null argument throws here instead.
		if(aLongID.compareToIgnoreCase("") == 0)
			aLongID = "0";
		if(aServiceTypeID.compareToIgnoreCase("") == 0)
			aServiceTypeID = "0";
		String strSql = new StringBuffer().append("insert into IPADDR_ALLOT_HIS (ip_segment,ipaddr_long,action_scp,area_id,citynet_id,node_id,service_type_id,addr_kind_id,purpose_id,ip_user_id,operater,operate_date) ")
		.append("(select ?,?,?,?,?,?,?,addr_kind_id, purpose_id,?,?")
		.append(",sysdate from ipaddr_ipsubnet where ip_segment = ? and delete_state = '0')").toString();
		try
		{
			if(null==conn)
				conn=this.getConnection();

			//释放临时参数
			cleanUp(null, null,ps, null);
			ps= conn.prepareStatement(strSql);
			ps.setString(1, aSegment);
			ps.setString(2, aLongID);
			ps.setString(3, aSCP);
			ps.setString(4, aAreaID);
			ps.setString(5, aCityNetID);
			ps.setString(6, aNodeID);
			ps.setString(7, aServiceTypeID);
			ps.setString(8, aIPUserID);
			ps.setString(9, aOper);
			ps.setString(10, aSegment);
			retval = ps.executeUpdate();
			
			if(retval >= 1)
				return true;
			else
				return false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			cleanUp(null, null,ps, null);
		}
	}
	
	public boolean IPAddressOPRState(String oprStateID,String resID,String userID,String ipType,String purposeID,String IPAddr)
	{
		PreparedStatement ps=null;
		int retval= 0;
		ResultSet rs = null; 
		List<String> params = new ArrayList<String>();
		// The params list must stay in the same order as the placeholders. resID goes into
		// operater_code and IPAddr is matched against ip_segm_id.
		StringBuffer sb = new StringBuffer("update IPADDR_IPSUBNET set opr_state_id=?,operater_code=?, ip_user_id=?");
		params.add(oprStateID);
		params.add(resID);
		params.add(userID);
		
		// An empty ipType or purposeID leaves that column unchanged.
		if(ipType.compareToIgnoreCase("") != 0)
		{
			sb.append(",addr_kind_id = ?");
			params.add(ipType);
		}
		if(purposeID.compareToIgnoreCase("") != 0)
		{
			sb.append(",purpose_id = ?");
			params.add(purposeID);
		}
	
		sb.append(",operate_date=sysdate where ip_segm_id=?");
		params.add(IPAddr);
		
		String strSql = sb.toString();
		
		try
		{
			if(null==conn)
				conn=this.getConnection();

			cleanUp(null, null,ps, null);
			ps= conn.prepareStatement(strSql);
			for(int k = 0; k < params.size(); k++)
				ps.setString(k + 1, params.get(k));
			retval = ps.executeUpdate();
			
			if(retval >= 1)
				return true;
			else
				return false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			cleanUp(null, null,ps, null);
		}
	}
	
	/**
	 * 功能:查询一条电路的所有规划路由
	 * 参数:isHistory:是否是从历史表中进行的查询
	 */
	public UserCircuitRouteVO[] qryCircuitRoute(long temp, String circuit_id,String res_id,boolean isHistory)
	{
		return qryCircuitRouteForCollect(temp, circuit_id, res_id, isHistory,false);
	}
	
	public UserCircuitRouteVO[] qryCircuitRouteForCollect(long temp, String circuit_id,String res_id,boolean isHistory,boolean colletedRes)
	{
		
		// isHis is only ever set to true here and is never reset. The qryCircuitRoute wrapper
		// always sets it.
		if(colletedRes==false){
		   isHis=true;
		}
		String strSql = "";
		String objTable = "";
		if(isHistory)
			objTable = " pub_opr_route_history ";
		else
			objTable = " pub_opr_route ";
		
		List<UserCircuitRouteVO> list=new ArrayList<UserCircuitRouteVO>();
		list.clear();
		
		PreparedStatement ps=null;
		ResultSet rs = null; 
		UserCircuitRouteVO circuitRouteVO = null;
		CallableStatement cStmt=null;
		StringBuffer sb = new StringBuffer();		
		try
		{
			if(null==conn)
				conn=this.getConnection();
			boolean isPTN=false;
			//1702、2419 类型先调用存储过程更新路由
			if((temp == 1702)||(temp == 2419))
			{  
				isPTN=true;
				strSql = new StringBuffer().append("{call sp_update_dat_circuit_route(1704,").append("?,").append("?,").toString();
				strSql = new StringBuffer().append(strSql).append("?)}").toString();
				conn = this.getConnection();
				sb.append(strSql);
				cStmt = conn.prepareCall(sb.toString());
				cStmt.setString(1, circuit_id);
				cStmt.setString(2, res_id);
				cStmt.registerOutParameter(3, Types.VARCHAR);
				cStmt.executeQuery();
				cStmt.getString(3);
				//更新路由完成后再继续下面的查询
			}
			
			// The (+) outer join keeps route rows that have no matching rme_port row, leaving
			// z_port_no and z_port_id null.
			strSql = new StringBuffer().append("select a.*,b.port_no as z_port_no,b.port_id as z_port_id from ").append(objTable).append(" a,rme_port b where a.opr_id = ?")
					 .append(" and a.delete_state = '0'  and a.res_id = b.z_port_id(+) order by a.serial_no").toString();
			
			if(temp==1008L){
				// The aliases reproduce the column names that the loop reads. The empty reverse
				// becomes "false" through nvl_String.
				strSql = new StringBuffer().append(" select c.link_id as route_id,a.opt_road_id as opr_id,c.sequence as route_no,c.sequence as serial_no,c.ept_type_id as res_type_id,c.ept_id as res_id,'' as z_port_id,'' as z_port_no,'' as reverse from opt_road a, opt_pair_link b, opt_pair_router c").append("  where a.opt_road_id = ?")
						.append("    and a.opt_road_id = b.opt_road_id")
						.append("    and b.link_id = c.link_id")
						.append("    and a.delete_state = '0'").append("    and b.delete_state = '0'").append("    and c.delete_state = '0'")
						.append("    order by c.sequence").toString();				
			}
			
			
			//释放临时参数
			cleanUp(null, null,ps, rs);
			ps= conn.prepareStatement(strSql);
			ps.setString(1, circuit_id);
			rs=ps.executeQuery();
			
			int count=1;
			System.out.println(new StringBuffer().append("buzcircuit_route_out_begin:").append(strSql).toString());
			
			while (rs.next())
			{
				//res_type_id<=0 的路由跳过
				if(rs.getInt("res_type_id") <= 0)
				{
					continue;
				}
				
				list.add(new UserCircuitRouteVO());
				list.get(list.size()-1).setRoute_id(rs.getString("route_id"));
				list.get(list.size()-1).setOpr_id(rs.getString("opr_id"));
				// For types 1702 and 2419, serial numbers are renumbered 1, 2, 3 over the kept
				// rows only, so skipped rows leave no gaps.
				list.get(list.size()-1).setSerial_no((isPTN==true)?Integer.toString(count++):rs.getString("serial_no"));
				list.get(list.size()-1).setRes_type_id(rs.getString("res_type_id"));
				list.get(list.size()-1).setRes_id(rs.getString("res_id"));
				list.get(list.size()-1).setRoute_no(rs.getString("route_no"));
				boolean bReserser = false;
				if(nvl_String(rs.getString("reverse"), "false").compareToIgnoreCase("true") == 0)
					bReserser = true;
				list.get(list.size()-1).setReverse(nvl_String(rs.getString("reverse"), "false"));
				if(isPTN==true)
				{
				    // These columns must exist in the route table, because they are read only on
				    // the 1702/2419 path.
				    list.get(list.size()-1).setRoute_name(rs.getString("route_name"));
				    list.get(list.size()-1).setEqp_name(rs.getString("eqp_name"));
				    list.get(list.size()-1).setEqp_model(rs.getString("eqp_model"));
				    list.get(list.size()-1).setCard_model(rs.getString("card_model"));
					list.get(list.size()-1).setRoute_res_type(rs.getString("route_res_type"));
					list.get(list.size()-1).setKey_id(rs.getString("key_id"));
					list.get(list.size()-1).setParent_key_id(rs.getString("parent_key_id"));					
				}
				else
				{
					list.get(list.size()-1).setRoute_name(getRouteNameByResTypeID(rs.getInt("res_type_id"),
											rs.getString("res_id"),rs.getString("route_id"),bReserser));
					list.get(list.size()-1).setZ_port_no(rs.getString("z_port_no"));
					list.get(list.size()-1).setZ_port_id(rs.getString("z_port_id"));
				}
			}
			return (UserCircuitRouteVO[]) list.toArray(new UserCircuitRouteVO[0]);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// null means the query failed. A circuit with no routes returns an empty array.
			return null;
		}
		finally
		{
			// Closes the connection and clears the field, so the next call on this instance opens
			// a new one.
			cleanUp(conn, cStmt,ps, rs);	
			conn = null;

		}
	}
	
	
	public String CircuitPropertySet(String aCircuitID,int aAPtype,String aAPID,int aStaffID)
	{
		String iCircuitID = aCircuitID;
		String iCircuitProperty = Integer.toString(aAPtype);
		String iLabelID = aAPID;
		String iOprID = Integer.toString(aStaffID);

		
		
		PreparedStatement ps=null;
		ResultSet rs = null; 
		
		CallableStatement cStmt=null;
		StringBuffer sb = new StringBuffer();
		String outStr = "";
		String strSql = "";
		try
		{
			if(null==conn)
				conn=this.getConnection();
		
			// The property type and staff id are ints concatenated into the call text. The circuit
			// id and label are bound.
			strSql = new StringBuffer().append("{call sp_cir_property_set(?,").append(iCircuitProperty).append(",?")
											.append(",").append(iOprID).append(",?)}").toString();
			conn = this.getConnection();
			sb.append(strSql);
			cStmt = conn.prepareCall(sb.toString());
			cStmt.setString(1, iCircuitID);
			cStmt.setString(2, iLabelID);
			cStmt.registerOutParameter(3, Types.VARCHAR);
			cStmt.executeQuery();
			outStr = cStmt.getString(3);
			
			return outStr;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			cleanUp(conn, cStmt,ps, rs);	
			conn = null;
		}
	}

	/*
	 * 电路编号生成
	 * iSeqGenType 选择存储过程：
	 * 1：sp_pub_seq_gen_getnew
	 * 2：sp_pub_seq_gen_use
	 * 3：sp_pub_seq_gen_free
	 */
	public String CircuitSerialGen(int iSeqType,int iSeqGenType)
	{
		String iRegionalID = "25590901";		//默认的归属地
		String iSequenceTypeID = Integer.toString(iSeqType);
		String istrAppend = "1";

		
		String strSql = "";
		PreparedStatement ps=null;
		ResultSet rs = null;
		CallableStatement cStmt=null;
		StringBuffer sb = new StringBuffer();
		String outStr = "";
		
		//指定生成的类型
		strSql = "sp_pub_seq_gen_getnew";
		// Any iSeqGenType other than 1, 2 or 3 falls back to sp_pub_seq_gen_getnew.
		if(iSeqGenType == 1)
			strSql = "sp_pub_seq_gen_getnew";
		else if (iSeqGenType == 2)
			strSql = "sp_pub_seq_gen_use";
		else if (iSeqGenType == 3)
			strSql = "sp_pub_seq_gen_free";

		
		try
		{
			if(null==conn)
				conn=this.getConnection();

			// The region, type and append flag are literals in the call text, so the output is
			// parameter 1.
			String procedureSql = new StringBuffer().append("{call ").append(strSql).append("(").append(iRegionalID).append(",").append(iSequenceTypeID)
											.append(",").append(istrAppend).append(",?)}").toString();
			conn = this.getConnection();
			sb.append(procedureSql);
			cStmt = conn.prepareCall(sb.toString());
			cStmt.registerOutParameter(1, Types.VARCHAR);
			cStmt.executeQuery();
			outStr = cStmt.getString(1);
			
			return outStr;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			cleanUp(conn, cStmt,ps, rs);	
			conn = null;
		}
	}	
	

} // class
