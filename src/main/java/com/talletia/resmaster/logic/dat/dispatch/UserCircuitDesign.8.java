package com.talletia.resmaster.logic.dat.dispatch;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dispatch.uniService.dao.UniversalServiceDAOOracle;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class UserCircuitDesign extends AbstractDAOImpl {

	private Connection conn = null;
	private String isHB = "0";
	/**
	 * 取逻辑中继电路的路由
	 * 
	 * @param resTypeID
	 *            成对资源类型id
	 * @param oprId
	 *            电路id
	 * @param bResultEnd2End
	 *            true:电路端到端的路由;false:资源端到端的路由
	 * @return 路由信息，出错时为null
	 */
	public String logicRelayRoute(int resTypeID, String oprId,
			boolean bResultEnd2End) {
		String routeID = "", resType_id = "", resourceID = "";
		// The pub_log_circuit tests make the two branches exclusive. Rows come from pub_opr_route
		// while the circuit's opr_state_id is not 170021, and from pub_opr_route_history when it
		// is. ORDER BY sorts the whole union.
		String sql = " SELECT res_id, route_id, serial_no, res_type_id, route_name "
				+ "  FROM pub_opr_route aa  "
				+ "WHERE aa.delete_state = '0' "
				+ "       AND aa.opr_id = ? "
				+ "       and exists (select 1 from pub_log_circuit plc where plc.circuit_id=?"
				+ " and plc.opr_state_id != 170021) "
				+ "union all "
				+ "SELECT res_id, route_id, serial_no, res_type_id, route_name "
				+ "  FROM pub_opr_route_history aa "
				+ " WHERE aa.delete_state = '0' "
				+ "       AND aa.opr_id = ? "
				+ "       and exists (select 1 from pub_log_circuit plc where plc.circuit_id=?"
				+ " and plc.opr_state_id = 170021) "
				+ " ORDER BY serial_no ASC ";

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String relay_Route = "";
		try {
			System.out.println("根据资源类型和资源ID得到逻辑中继电路路由的SQL语句为:" + sql);

			if (conn == null) {
				conn = getConnection();
			}
			cleanUp(null, null, pstmt, rs);
			pstmt = conn.prepareStatement(sql);
			// All four placeholders take oprId, so oprId serves both as the route opr_id and as
			// the pub_log_circuit circuit_id.
			for (int n = 1; n <= 4; n++) {
				pstmt.setString(n, oprId);
			}
			rs = pstmt.executeQuery();

			while (rs.next()) {
				routeID = rs.getString("route_id");
				resourceID = rs.getString("res_id");
				resType_id = rs.getInt("res_type_id") + "";

				String tmp_Route_Name = getRouteNameByResTypeID(Integer
						.parseInt(resType_id), resourceID, routeID,
						bResultEnd2End);
				if (relay_Route.compareToIgnoreCase("") == 0) {
					relay_Route = tmp_Route_Name;
				} else {
					if (!bResultEnd2End) {
						relay_Route += "<br>　→ " + tmp_Route_Name;
					} else {
						relay_Route = tmp_Route_Name + "<br>　→ " + relay_Route;
					}
				}
			}
			return relay_Route;
		} catch (Exception e) {
			e.printStackTrace();
			// null means an error, while "" means the circuit has no route rows.
			return null;
		} finally {
			cleanUp(null, null, pstmt, rs);
		}
	}

	/**
	 * 取内部中继电路的路由
	 * 
	 * @param resTypeID
	 *            成对资源类型id
	 * @param oprId
	 *            电路id
	 * @param bResultEnd2End
	 *            true:电路端到端的路由;false:资源端到端的路由
	 * @return 路由信息，出错时为null
	 */
	public String GetRelayCircuitRoute(int resTypeID, String oprId,
			boolean bResultEnd2End) {

		String relay_Route = "", routeID = "", resType_id = "", resourceID = "";
		String sql = "select res_id,route_id,serial_no,res_type_id,route_name from pub_opr_route aa  where aa.delete_state = '0' and aa.opr_id = ?"
				+ " order by aa.serial_no asc ";

		// 按序号取电路的各段路由
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			System.out.println("根据资源类型和资源ID得到内部中继电路路由的SQL语句为:" + sql);

			if (conn == null) {
				conn = getConnection();
			}
			cleanUp(null, null, pstmt, rs);
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, oprId);
			rs = pstmt.executeQuery();

			while (rs.next()) {
				routeID = rs.getString("route_id");
				resourceID = rs.getString("res_id");
				resType_id = rs.getInt("res_type_id") + "";

				String tmp_Route_Name = GetRoutNameByResID(Integer
						.parseInt(resType_id), resourceID, routeID);
				if (relay_Route.compareToIgnoreCase("") == 0) {
					relay_Route = tmp_Route_Name;
				} else {
					if (!bResultEnd2End) {
						relay_Route += "<br>　→ " + tmp_Route_Name;
					} else {
						relay_Route = tmp_Route_Name + "<br>　→ " + relay_Route;
					}
				}
			}
			return relay_Route;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			cleanUp(null, null, pstmt, rs);
		}
	}

	/**
	 * 取DDN链路的路由
	 * 
	 * @param resTypeID
	 *            成对资源类型id
	 * @param oprId
	 *            电路id oprId==chg_oprId
	 * @param bResultEnd2End
	 *            true:查历史表;false:查当前表
	 * @return 路由信息，出错时为null
	 */
	public String GetDDNLinkRoute(int resTypeID, String oprId,
			boolean bResultEnd2End) {

		String relay_Route = "";
		String sql = " select distinct a.res_id,a.route_id, a.res_type_id, a.serial_no, a.route_name,a.substitute_res_id,b.a_port_id from pub_opr_route a,dat_ddn_ts b  where a.opr_id=?"
				+ " and nvl(b.delete_state, '0') = '0'   and nvl(a.delete_state, '0') = '0' and a.route_name=b.ts_name(+) and a.substitute_res_id=b.parent_id(+) order by serial_no";
		// true switches both tables to their _history forms. The (+) outer joins keep route rows
		// that have no matching time-slot row.
		if (bResultEnd2End) {
			sql = " select distinct a.res_id,a.route_id, a.res_type_id, a.serial_no, a.route_name,a.substitute_res_id,b.a_port_id from pub_opr_route_history a,dat_ddn_ts_history b  where a.opr_id=?"
					+ " and nvl(b.delete_state, '0') = '0'   and nvl(a.delete_state, '0') = '0' and a.route_name=b.ts_name(+) and a.substitute_res_id=b.parent_id(+) order by serial_no";
		}
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			System.out.println("根据资源类型和资源ID得到ddnlink路由的SQL语句为:" + sql);

			if (conn == null) {
				conn = getConnection();
			}
			cleanUp(null, null, pstmt, rs);
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, oprId);
			rs = pstmt.executeQuery();

			while (rs.next()) {
				rs.getString("res_id");
				long resT_id = rs.getInt("res_type_id");
				rs.getInt("serial_no");
				String route_name = rs.getString("route_name");
				String substitute_res_id = rs.getString("substitute_res_id");
				rs.getString("a_port_id");
				// Type ids 310, 315 and 700 print the bracketed route name. Any other type prints
				// the slot span of its substitute resource, then a VCC or TS label.
				if (resT_id == 310 || resT_id == 315 || resT_id == 700) {
					relay_Route = relay_Route + " →【 " + route_name + " 】";
					relay_Route = relay_Route + " <br> ";
				} else {
					relay_Route = relay_Route + " → ";
					// 取替代资源下的时隙路由，首尾以【--】连起
					String str22 = " select route_name from pub_opr_route where opr_id = ?"
							+ "  and res_type_id in (310, 700) and delete_state='0' order by serial_no";
					PreparedStatement pstmt22 = null;
					ResultSet rs22 = null;
					int ts_count = 0;
					String c_port_id = "";
					if (conn == null) {
						conn = getConnection();
					}
					cleanUp(null, null, pstmt22, rs22);
					pstmt22 = conn.prepareStatement(str22);
					// substitute_res_id is used as the opr_id, so this reads the route recorded
					// under the substitute resource.
					pstmt22.setString(1, substitute_res_id);
					rs22 = pstmt22.executeQuery();
					while (rs22.next()) {
						c_port_id = rs22.getString("route_name");
						// Only the first and last route_name are shown. Slots T1, T2, T3 give
						// "【T1--T3 】", a single slot T1 gives "【T1--T1 】", and no rows add
						// nothing.
						if (ts_count++ == 0) {
							relay_Route = relay_Route + "【" + c_port_id + "--";
						}
					}
					if (ts_count > 0) {
						relay_Route = relay_Route + c_port_id + " 】";
					}
					cleanUp(null, null, pstmt22, rs22);
					// A "/" after the first character selects VCC, otherwise TS. Names of 3 or
					// more characters lose their first two characters, so "ab12" prints "TS(12) ".
					if (route_name.indexOf("/") > 0) {
						relay_Route = relay_Route
								+ "VCC("
								+ (route_name.length() >= 3 ? route_name
										.substring(2, route_name.length())
										: route_name) + ") ";
						relay_Route = relay_Route + " <br> ";
					} else {
						relay_Route = relay_Route
								+ "TS("
								+ (route_name.length() >= 3 ? route_name
										.substring(2, route_name.length())
										: route_name) + ") ";
						relay_Route = relay_Route + " <br> ";
					}
				}
			}
			return relay_Route;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			cleanUp(null, null, pstmt, rs);
		}
	}

	/**
	 * 电路资源端到端取反方法
	*/
	public String ConverseRouteForSHCNC(String route) {
		// Strips every "<br>====================<br>" marker, cuts the text into pieces that each
		// end in "<br><br>", then rebuilds them in reverse. Pieces [A, B, C] give
		// SEP+C+SEP+B+SEP+A, where SEP is the marker. Text after the last "<br><br>" is dropped,
		// and with no such piece the result is "". A match at index 0 stops either loop, because
		// the tests use indexOf > 0.
		ArrayList list = new ArrayList();
		String tempStr = "";
		String search = "<br>====================<br>";
		while (route.indexOf(search) > 0) {
			String split = route.substring(0, route.indexOf(search));
			tempStr += split;
			route = route.substring(route.indexOf(search) + search.length(),
					route.length());
		}
		route = tempStr + route;
		tempStr = "";

		search = "<br><br>";
		while (route.indexOf(search) > 0) {
			list
					.add(route.substring(0, route.indexOf(search)
							+ search.length()));
			route = route.substring(route.indexOf(search) + search.length(),
					route.length());
		}

		for (int n = (list.size() - 1); n >= 1; n--) {
			tempStr += list.get(n) + "<br>====================<br>";
		}

		if (list.size() > 0) {
			tempStr = "<br>====================<br>" + tempStr;
			tempStr += list.get(0);
		}
		return tempStr;
	}


	/**
	 * 传输电路路由
	 * @param oprId
	 *            电路id oprId==chg_oprId
	*/
	public String GetTransCircuitRoute(String oprId, boolean isBandWay,
			boolean bResultEnd2End) {
		UniversalServiceDAOOracle uniDao = new UniversalServiceDAOOracle();
		String _result = "";
		if (_result.indexOf("备注") > 0) {
			_result = _result.substring(0, _result.indexOf("备注"));
		}
		// _result is still "", so the result is "  " followed by the uniDao text. The third
		// argument is the inverse of isBandWay.
		_result = _result
				+ "  "
				+ uniDao.getCircuitRouteForSHSDData(oprId, bResultEnd2End,
						!isBandWay, true);
		System.out
				.print("---------========getCircuitRouteForSHSDData:"
								+ (bResultEnd2End ? "true" : "false")
								+ "=======------endline");
		// For band-way circuits the segment order is reversed by ConverseRouteForSHCNC.
		if (isBandWay) {
			_result = ConverseRouteForSHCNC(_result);
		}
		// The closing rule is added only when a "=" run appears after position 0.
		if (_result.indexOf("====================") > 0) {
			_result += " ==============================";
		}
		return _result;
	}

	/**
	 * 得到建立完毕的中继电路的对端的资源ID
	 * 
	 * @param resTypeID
	 *            资源类型ID
	 * @param oprId
	 *            电路ID
	 * @return 对端的资源ID，出错时为null
	 */
	public String getRelayCircuitLastRouteResID(int resTypeID, String oprId) {
		String resType_id = "", resourceID = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = null;

		try {
			sql = "select res_id,res_type_id,serial_no,route_name from pub_opr_route aa  where aa.delete_state = '0' and aa.opr_id = ?"
					+ " order by aa.serial_no desc ";

			if (conn == null) {
				conn = getConnection();
			}
			cleanUp(null, null, pstmt, rs);
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, oprId);
			rs = pstmt.executeQuery();

			// Rows are ordered by serial_no descending, so the first row is the last segment; no
			// rows leaves the result null.
			if (rs.next()) {
				resType_id = rs.getInt("res_type_id") + "";
				resourceID = rs.getString("res_id");

				// 内部中继电路下一的路由是逻辑中继电路时候，查找逻辑电路下的路由的对端。

				if (Integer.parseInt(resType_id) == 156) {
					sql = "select res_id,res_type_id,serial_no,route_name from pub_opr_route aa  where aa.delete_state = '0' and aa.opr_id = ?"
							+ " order by aa.serial_no desc ";
					cleanUp(null, null, pstmt, rs);
					pstmt = conn.prepareStatement(sql);
					pstmt.setString(1, resourceID);
					rs = pstmt.executeQuery();

					if (rs.next()) {
						resourceID = rs.getString("res_id");
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The connection goes to cleanUp and the field is cleared, so the next call opens a
			// new one.
			cleanUp(conn, null, pstmt, rs);
			conn = null;
		}
		return resourceID;
	}

	public boolean closeCircuitEx(int baseRes, String chgOprId, String pubOprPlanId){
		// The steps run in order, and evaluation stops at the first false.
		return CircuitDispatchBackup(baseRes, chgOprId) && circuitDesignConfirmOK(baseRes, chgOprId, 170005, 170005, 170005, false) && 
				updateCircuitSeq(baseRes, chgOprId,pubOprPlanId);
	}

	public boolean updateCircuitSeq(int baseRes, String chgOprId, String pubOprPlanId){
		PreparedStatement pstmtEx = null ;
		ResultSet rsEx = null ;
		String sql = null;
		// When baseRes is 0 or negative, nothing is updated and true is still returned.
		if (baseRes>0){
			sql = "update pub_log_circuit set atom_id = ? where circuit_id = ?" ;
			try {
				if (conn == null) {
					conn = getConnection();
				}

				cleanUp(null,null,pstmtEx,rsEx);	
				pstmtEx = conn.prepareStatement(sql);
				pstmtEx.setString(1, pubOprPlanId);
				pstmtEx.setString(2, chgOprId);
				pstmtEx.executeUpdate() ;     
			} catch (SQLException e) {
				e.printStackTrace();
				return false ;
			} finally {
				cleanUp(conn, null, pstmtEx, rsEx);
				conn = null;
			}
			return true;
			
		}
		return true;
	}

	public String GetCircuitSeq(int baseRes, String chgOprId,boolean bResultEnd2End){
		ResultSet rsEx = null ;
		String atom_id = null;
		// true reads pub_log_circuit_history. The result is null when no row is found or an
		// SQLException occurs.
		String sql = "select atom_id from pub_log_circuit"+(bResultEnd2End?"_history":"")+" where circuit_id = ?" ;
		try {
			if (conn == null) {
				conn = getConnection();
			}
			PreparedStatement stmt = conn.prepareStatement(sql) ;
			stmt.setString(1, chgOprId);
			rsEx = stmt.executeQuery();    	
			if (rsEx.next()) {
				atom_id=rsEx.getString("atom_id");	
			}
			if(stmt!=null){
				stmt.close();
			}			
		} catch (SQLException e) {
			e.printStackTrace();
			return atom_id ;
		} finally {
			cleanUp(conn, null, null, rsEx);
			conn = null;
		}
		return atom_id;
	}
	
	public String getExcCircuitRouteInfo(String oprId, boolean bResultEnd2End){
		String sqlEx = "select aa.route_name from pub_opr_route"+(bResultEnd2End?"_history":"")+" aa "
			+ " where aa.opr_id = ? and aa.res_type_id = 1007 " ;
		ResultSet rsEx = null ;
		String returnStr = null;
		try {
			if (conn == null) {
				conn = getConnection();
			}
			PreparedStatement stmt = conn.prepareStatement(sqlEx) ;
			stmt.setString(1, oprId);
			rsEx = stmt.executeQuery();    	
			// No ORDER BY is given, so only the last row's route_name survives, in whatever order
			// the database returns. The result is null when there are no rows.
			while (rsEx.next()) {
				returnStr=rsEx.getString("route_name");	
			}
			if(stmt!=null){
				stmt.close();
			}			
		} catch (SQLException e) {
			e.printStackTrace();
			return returnStr ;
		} finally {
			cleanUp(null, null, null, rsEx);
		}
		return returnStr;
	}
	
	/**
	 * 根据电路ID，获取该电路所对应的IP地址信息
	 */
	public String getCircuitIPInfo(String chgOprId,boolean bResultEnd2End){
		// chgOprId needs at least 8 characters with digits at positions 4 to 7. Otherwise a
		// runtime exception leaves the method, since only SQLException is caught.
		Integer.parseInt(chgOprId.substring(4,8));
		
		String returnStr = "";
		// mask_length is the text after "/" in ip_segment, so "x/30" yields "30". A null
		// ip_show_type defaults to '1'.
		String sql2 = "select a.res_id,b.ip_segm_id,b.ip_segment,b.purpose_id,c.addr_kind_name,SF_GET_VRF(b.purpose_id) as vrf,SF_GET_VLAN_NO_BY_IP(b.ip_segm_id) as vlan_name,nvl(d.purpose_name,'') purpose_name,nvl(b.ip_show_type,'1') ip_show_type,nvl(b.ip_show_main,'') ip_show_main,nvl(b.ip_show_sub,'') ip_show_sub " +
		",(select substr(b.ip_segment,instr(b.ip_segment,'/')+1,length(b.ip_segment)) from dual) mask_length"+
		" from ipaddr_allot"+(bResultEnd2End?"_history":"")+" a, "+
		" ipaddr_ipsubnet b,ipaddr_kind c,ipaddr_purpose d where a.ip_segm_id = b.ip_segm_id and a.res_id = ? and b.addr_kind_id = c.addr_kind_id(+) and b.purpose_id = d.purpose_id(+) and "+
		" a.delete_state = '0' and b.delete_state = '0' and c.delete_state='0' and "+
		"d.delete_state='0' order by b.ip_show_type";
		
		
		
		ResultSet rsEx = null ;
		try {
			if (conn == null) {
				conn = getConnection();
			}
			PreparedStatement stmt = conn.prepareStatement(sql2) ;
			stmt.setString(1, chgOprId);
			rsEx = stmt.executeQuery();   
			String cnc_Ip="互联CNC端IP地址： ";
			String user_Ip="互联用户端IP地址：";
			String gateway="用户网关IP地址：　";
			String subUserIp="用户可自用IP地址：";
			String cnc_Ip2="用户可自用IP地址：";
			while (rsEx.next()) {
				// The labels are reset for every row because the isHB branch replaces them only
				// for the row it matches.
				cnc_Ip="互联CNC端IP地址： ";
				user_Ip="互联用户端IP地址：";
				gateway="用户网关IP地址：　";
				subUserIp="用户可自用IP地址：";
				cnc_Ip2="用户可自用IP地址：";
				int ip_type = Integer.parseInt(rsEx.getString("ip_show_type"));
				String main_ip = rsEx.getString("ip_show_main");
				String sub_ip = rsEx.getString("ip_show_sub");
				String mask_length = rsEx.getString("mask_length");
				String purpose_name = rsEx.getString("purpose_name");
				
				String vrf = rsEx.getString("vrf");
				String vlan_name = rsEx.getString("vlan_name");
				
				// When isHB is "1", a /32 segment shows purpose_name in place of every label.
				if(isHB.equals("1") && mask_length.equals("32")){
					cnc_Ip=purpose_name;
					user_Ip=purpose_name;
					gateway=purpose_name;
					subUserIp=purpose_name;
					cnc_Ip2=purpose_name;
				}
				
				/**
				 * 1:互联地址
				 * 2:网关IP
				 * 3:自用IP
				 */
				switch(ip_type){
					case 1:
						returnStr = returnStr+"有Router<br>";
						returnStr = returnStr+cnc_Ip+main_ip+"<br>";
						returnStr = returnStr+user_Ip+sub_ip+"<br>";
						if(vrf!=null && !vrf.equals("")){
						returnStr = returnStr+"vrf: "+(vrf!=null &&!vrf.equals("")?vrf:"")+"<br>";}
						if(vlan_name!=null && !vlan_name.equals("")){
						returnStr = returnStr+"vrf关联VLAN: "+(vlan_name!=null &&!vlan_name.equals("")?vlan_name:"")+"<br>";}
						break;
					case 2:
						returnStr = returnStr+"无Router<br>";
						returnStr = returnStr+gateway+sub_ip+"<br>";
						returnStr = returnStr+subUserIp+main_ip+"<br>";
						if(vrf!=null && !vrf.equals("")){
							returnStr = returnStr+"vrf: "+(vrf!=null &&!vrf.equals("")?vrf:"")+"<br>";}
						if(vlan_name!=null && !vlan_name.equals("")){
							returnStr = returnStr+"vrf关联VLAN: "+(vlan_name!=null &&!vlan_name.equals("")?vlan_name:"")+"<br>";}
						break;
					case 3:
						returnStr = returnStr+cnc_Ip2+main_ip+"<br>";
						break;
					default:
						break;
				}
			}
			if(stmt!=null){
				stmt.close();
			}			
		} catch (SQLException e) {
			e.printStackTrace();
			return returnStr ;
		} finally {
			cleanUp(null, null, null, rsEx);
		}
		return returnStr;
	}
}
