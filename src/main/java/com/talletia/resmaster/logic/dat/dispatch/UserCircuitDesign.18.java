package com.talletia.resmaster.logic.dat.dispatch;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitIPNewInfo;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitRouteVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class UserCircuitDesign extends AbstractDAOImpl {
	private Connection conn = null;

	/**
	 * 绑定业务资源原子实例
	 */
	public void bindSrvAtomInst(String opr_id, String route_type_id,
			UserCircuitRouteVO[] routes) throws Exception {
		delBindSrvAtomInst(opr_id, route_type_id);
		PreparedStatement pstmt = null;
		Statement st = null;
		ResultSet rs = null;

		String sql = null;
		String opr_state_id = "170003"; // 已占用
		String circuit_name = "";
		String eqp_id = "", eqp_name = "", rack_id = "", port_name = "", unit_name = "";
		String res_id = "", res_type_id = "", route_no = "", route_name = "";
		String a_address_id = "", z_address_id = "", a_port_id = "", z_port_id = "", type_id = "";
		int serial_no_num = 0, i = 0;
		int i_kvlan = 0;
		int indexa = 0, indexz = 1;
		int offset = 0;
		String room_name = "";
		int indexCounter = 0;
		String lan_id = "";
		String lan_code = "";
		int indexn = 0;
		// 路由类型为2446时，按A、Z端接口写入路由
		boolean isTRScircuit = false;
		try {
			if (conn == null) {
				conn = this.getConnection();
			}

			// 查询电路的A、Z端接口ID，没有时新建A、Z端接口
			if (route_type_id.compareToIgnoreCase("2446") == 0) {
				isTRScircuit = true;
				sql = "select plc.a_trs_ne_id,plc.z_trs_ne_id,nvl(plc.circuit_name,plc.circuit_no) as circuit_name from pub_log_circuit plc " 
					+ "where plc.circuit_id='" + opr_id + "' and nvl(plc.delete_state,'0')='0' ";
				pstmt = conn.prepareStatement(sql);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					a_address_id = rs.getString("a_trs_ne_id");
					z_address_id = rs.getString("z_trs_ne_id");
					circuit_name = rs.getString("circuit_name");
				}
				this.cleanUp(null, null, pstmt, rs);
				
				if (a_address_id == null
						|| a_address_id.compareToIgnoreCase("") == 0) {
					// A端id
					sql = "select ('00012447'||lpad(to_char(Seq_Dat_Basenet_Interface_Id.nextval),16,'0')) id from DUAL";
					pstmt = conn.prepareStatement(sql);
					rs = pstmt.executeQuery();
					while (rs.next()) {
						a_address_id = rs.getString("id");
					}
					this.cleanUp(null, null, pstmt, rs);
					// Z端id
					pstmt = conn.prepareStatement(sql);
					rs = pstmt.executeQuery();
					while (rs.next()) {
						z_address_id = rs.getString("id");
					}
					this.cleanUp(null, null, pstmt, rs);
					String insert_a_sql = " insert into dat_basenet_interface a  (a.INTERFACE_ID,a.INTERFACE_NO,a.INTERFACE_NAME) ( select '" + a_address_id + "','" + circuit_name + "-A','" + circuit_name + "-A' from dual )";
					
					if (st != null) {
						st.close();
					}
					st = conn.createStatement();
					st.executeUpdate(insert_a_sql);
					
					String insert_z_sql = " insert into dat_basenet_interface a  (a.INTERFACE_ID,a.INTERFACE_NO,a.INTERFACE_NAME) ( select '" + z_address_id + "','" + circuit_name + "-Z','" + circuit_name + "-Z' from dual )";
					
					if(st != null) {
						st.close();
					}
					st = conn.createStatement();
					st.executeUpdate(insert_z_sql);
					
					// 更新逻辑电路表
					String update_sql = "update pub_log_circuit plc set plc.a_trs_ne_id ='"
							+ a_address_id + "',plc.z_trs_ne_id='"
							+ z_address_id + "' where plc.circuit_id='"
							+ opr_id + "' and nvl(plc.delete_state,'0')='0'";
					if(st != null) {
						st.close();
					}
					st = conn.createStatement();
					st.executeUpdate(update_sql);
				}
			}
			for (; routes.length > indexCounter; indexCounter++) {
				indexn = 0;
				res_id = routes[indexCounter].getRes_id();
				res_type_id = routes[indexCounter].getRes_type_id();
				route_name = routes[indexCounter].getRoute_name();
				Integer.parseInt(res_type_id);
				route_no = Integer.toString(indexCounter + offset + 1);
				String is_major = "1";
				room_name = "";
				if (isTRScircuit) {
					int serial = 0;
					String a_parent_id = "";
					String serial_route_no = "";
					serial = Integer.parseInt(routes[indexCounter].getSerial_no());
					if (1 == serial) {
						a_parent_id = a_address_id;
						serial_no_num++;
						serial_route_no = Integer.toString(100 - serial_no_num);
						a_port_id = res_id;
					}else if (3 == serial) {
						a_parent_id = z_address_id;
						indexa++;
						serial_route_no = Integer.toString(indexa);
						if (z_port_id == null
								|| z_port_id.compareToIgnoreCase("") == 0) {
							z_port_id = res_id;
						}
					}
					sql = " insert into pub_opr_route a  "
							+ " (a.route_id,a.opr_id,a.serial_no,a.route_name,a.route_no,a.res_type_id,a.res_id,a.reverse,a.room_name,a.eqp_name) "
							+ " ( select '"+ "00015008'||substr(to_char(seq_pub_opr_route_id.nextval + 10000000000000000),2,16)||'"
							+ "','"
							+ a_parent_id
							+ "',"
							+ serial_route_no
							+ ",decode("
							+ res_type_id
							+ ",1007,'',1008,'','"
							+ route_name
							+ "'),"
							+ is_major
							+ ","
							+ res_type_id
							+ ",'"
							+ res_id
							+ "','"
							+ room_name
							+ "',"
							+ "decode("
							+ res_type_id
							+ ",1007,'Trans Circuit Name:',1008,'Optical Road Name:',''),"
							+ "decode("
							+ res_type_id
							+ ",1007,SF_GET_RES_NAME('"
							+ res_id
							+ "'),1008,SF_GET_RES_NAME('"
							+ res_id
							+ "'),802,SF_GET_RES_NAME('"
							+ res_id
							+ "'),'') from dual )";
					
					if(st != null) {
						st.close();
					}
					st = conn.createStatement();
					st.executeUpdate(sql);
				}else {
					if (res_type_id.equals("2101")) {// 是否已经分配IP
						if (!this.is_allot(opr_id, res_id)) {
							this.IPAddressAssgin(res_id, Integer
									.parseInt(res_type_id), opr_id, 11);
						}
					} else {
						sql = " insert into pub_opr_route a  "
								+ " (a.route_id,a.opr_id,a.serial_no,a.route_name,a.route_no,a.res_type_id,a.res_id,a.reverse,a.room_name,a.eqp_name) "
								+ " ( select '"+ "00015008'||substr(to_char(seq_pub_opr_route_id.nextval + 10000000000000000),2,16)||'"
								+ "','"
								+ opr_id
								+ "',"
								+ route_no
								+ ",decode("
								+ res_type_id
								+ ",1007,'',1008,'','"
								+ route_name
								+ "'),"
								+ is_major
								+ ","
								+ res_type_id
								+ ",'"
								+ res_id
								+ "','"
								+ room_name
								+ "',"
								+ "decode("
								+ res_type_id
								+ ",1007,'Trans Circuit Name:',1008,'Optical Road Name:',''),"
								+ "decode("
								+ res_type_id
								+ ",1007,SF_GET_RES_NAME('"
								+ res_id
								+ "'),1008,SF_GET_RES_NAME('"
								+ res_id
								+ "'),802,SF_GET_RES_NAME('"
								+ res_id
								+ "'),'') from dual )";
						
						if(st != null) {
							st.close();
						}
						st = conn.createStatement();
						st.executeUpdate(sql);
					}
				}
			}
			// 将A、Z端端口写入接口表
			if(isTRScircuit){
			    if (a_port_id != null && a_port_id.compareToIgnoreCase("") != 0) {
					String port_sql = "update dat_basenet_interface dbi set dbi.an_port=(select nvl(rp.super_port_id,rp.port_id) from rme_port rp where rp.port_id = '"	+ a_port_id + "') where dbi.interface_id='" + a_address_id + "'";							
					if(st != null) {
						st.close();
					}
					st = conn.createStatement();
					st.executeUpdate(port_sql);
				}
				if(z_port_id != null && z_port_id.compareToIgnoreCase("") != 0 ){
					String port_sql = "update dat_basenet_interface dbi set dbi.an_port=(select nvl(rp.super_port_id,rp.port_id) from rme_port rp where rp.port_id = '"	+ z_port_id + "') where dbi.interface_id='" + z_address_id + "'";
					if(st != null) {
						st.close();
					}
					st = conn.createStatement();
					st.executeUpdate(port_sql);
				}
			}
			if(st != null) {
				st.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(sql);
			throw new Exception(e.getMessage());
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
			conn = null;
		}
	}

	public boolean CloseConnecton() {
		this.cleanUp(this.conn, null, null, null);
		this.conn = null;
		return true;
	}

	/**
	 * 获得电路或光路编号
	 * 
	 * @param route_type_id 未使用
	 * @param opr_id 电路或光路ID
	 */
	public String getRouteNo(int route_type_id, String opr_id) {
		String route_no = "",sql = "";
		Statement stmt = null;
		ResultSet rs = null;
		try {
			if (this.conn == null) {
				this.conn = this.getConnection();
			}
			sql = new StringBuffer().append(
					"select circuit_no as no from pub_log_circuit where circuit_id='")
					.append(opr_id).append("' and delete_state='0'").append(
							" union all").append(
							" select opt_road_no as no from opt_road where opt_road_id='")
					.append(opr_id).append("' and delete_state='0'").append(
							" union all").append(
							" select circuit_no as no from trs_circuit where circuit_id='")
					.append(opr_id).append("' and delete_state='0'").toString();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			if (rs.next()) {
				route_no = rs.getString("no");
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			this.cleanUp(this.conn, null, null, null);
			this.conn = null;
		}
		return route_no;
	}
	
	/**
	 * 检查是否在割接，只要有一个在割接批次中割接中，则不能调整
	 * 
	 * @param circuits 多个电路编号数组
	 * @return "0"表示都不在割接中，否则为提示信息
	 */
	public String checkIfCircuitInCut(String[] circuits) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "", result = "0";
		try {
			if (conn == null) {
				conn = this.getConnection();
			}			
			for (int i=0; i<circuits.length; i++) {
				sql = new StringBuffer().append("select a.opr_id from pub_opr_route a, dat_vlan b, pub_log_circuit c, dat_vlan d, pub_restriction e, pub_restriction f where c.circuit_no = '")
						                .append(circuits[i]).append("' ")
						                .append("and a.substitute_res_id = b.vlan_id ")
						                .append("and b.buz_id = c.circuit_id ")
						                .append("and a.res_id = d.vlan_id ")
						                .append("and b.opr_state_id = e.serial_no ")
						                .append("and d.opr_state_id = f.serial_no ")
						                .append("and nvl(a.delete_state, '0') = '0' ")
						                .append("and nvl(b.delete_state, '0') = '0' ")
						                .append("and nvl(c.delete_state, '0') = '0' ")
						                .append("and nvl(d.delete_state, '0') = '0' ")
						                .append("and nvl(e.delete_state, '0') = '0' ")
						                .append("and nvl(f.delete_state, '0') = '0' ").toString();
				pstmt = conn.prepareStatement(sql);
				rs = pstmt.executeQuery();
				if (rs.next()) {
					result = "编号为【" + circuits[i] + "】的电路处于割接批次中，割接完才能做调整！";
					break;
				}
				this.cleanUp(null, null, pstmt, rs);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return result;
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return result;
	}
	
	/**
	 * 根据VLAN编号和设备ID，检查同节点的设备VLAN编号是否被占用
	 * 
	 * @param vlanNo VLAN编号
	 * @param eqpId 设备ID
	 * @return 第一个元素表示检查结果: 0=未占用, 1=已被电路占用(第二个元素为电路编号),
	 *         2=同节点另一设备下的VLAN已被占用(第二个元素为前端提示信息)
	 */
	public String[] ifExitSameVlan(String vlanNo, String eqpId) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String[] result = {"0", ""};
		String sql = "", nodeId = "";
		try {
			if (conn == null) {
				conn = this.getConnection();
			}
			
			sql = new StringBuffer().append("SELECT eqp_id, node_id FROM pub_log_node_eqp_union a ")
				                    .append(" WHERE a.eqp_id = '").append(eqpId)
				                    .append("'").toString();			
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				nodeId = rs.getString("node_id");
			}
			this.cleanUp(null, null, pstmt, rs);
			
			sql = new StringBuffer().append("SELECT DISTINCT c.vlan_id, b.eqp_id, b.eqp_name,d.circuit_no FROM pub_log_node_eqp_union a, rme_eqp b, dat_vlan c,pub_log_circuit d ")
									.append("WHERE a.eqp_id = b.eqp_id AND b.eqp_id = c.eqp_id AND c.buz_id = d.circuit_id AND a.node_id = '").append(nodeId).append("' ")
									.append("AND c.vlan_no = '").append(vlanNo).append("' ").append("AND a.delete_state = '0' ")
									.append("AND b.delete_state = '0' ").append("AND c.delete_state = '0' ").append("AND d.delete_state = '0' ").toString();
			
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if(rs.next()) {
				result[0] = "1";
				result[1] = rs.getString("circuit_no");
			}
			
			if (result[0].equals("0")) {
				this.cleanUp(null, null, pstmt, rs);
				// 同节点其他设备下相同编号的VLAN已被占用时给出提示信息
				sql = new StringBuffer().append("SELECT DISTINCT c.vlan_id, c.opr_state_id, c.vlan_no, b.eqp_no FROM pub_log_node_eqp_union a, rme_eqp b, dat_vlan c ")
					                    .append("WHERE a.eqp_id = b.eqp_id AND b.eqp_id = c.eqp_id AND a.node_id = '").append(nodeId).append("' ")
					                    .append("AND c.vlan_no = '").append(vlanNo).append("' ")
					                    .append("AND b.eqp_id != '").append(eqpId).append("' ")
					                    .append("AND a.delete_state = '0' ")
					                    .append("AND b.delete_state = '0' ")
					                    .append("AND c.delete_state = '0' ")
					                    .toString();
				pstmt = conn.prepareStatement(sql);
				rs = pstmt.executeQuery();								
				while (rs.next()) {
					if (rs.getString("opr_state_id").equals("170003")) {
						result[0] = "2";
						result[1] = "相同节点的另一设备【" + rs.getString("eqp_no") + "】下编号为: " + rs.getString("vlan_no") + " 的VLAN已经被占用，是否继续分配?";
						break;
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return result;
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return result;
	}
	
	/**
	 * 获得IP资源信息(针对IP段查询)
	 * @param res_id 资源ID，未指定IP段ID时用来查找IP段ID
	 * @param ip_segm_id IP段ID
	 * @return IP资源信息
	 */
	public UserCircuitIPNewInfo getIPNewInfo(String res_id, String ip_segm_id) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		UserCircuitIPNewInfo ipNewInfo = new UserCircuitIPNewInfo();	
		try {
			if (conn == null) {
				conn = this.getConnection();
			}
			// 根据资源ID获得IP网段信息(查询IP占用和分配表)
			sql = new StringBuffer().append("select a.ip_segm_id from ipaddr_allot a where a.res_id = '")
					                .append(res_id).append("' and a.delete_state = '0'").toString();
			if(ip_segm_id == null || ip_segm_id.equals("")){
				pstmt = conn.prepareStatement(sql);
				rs = pstmt.executeQuery();
				if(rs.next()) {
					ip_segm_id =  rs.getString("ip_segm_id");
				}
				this.cleanUp(null, null, pstmt, rs);
			}
			// 获得现有IP资源信息(查询IP网段信息表)
			String ip_vlan = "", ip_vlan_name = "";
			sql = new StringBuffer().append("select a.ip_segm_id,a.vlan, a.ip_segment, a.ip_mask, c.purpose_name as ip_vrf, (")
					                .append("select f.ip_segment from ipaddr_ipsubnet e, ipaddr_ipsubnet f where e.ip_segm_id = '").append(ip_segm_id).append("' ")
					                .append("and e.parent_segm_id = f.parent_segm_id ").append("and f.stop_reason = '21010181' ")
					                .append("and e.delete_state = '0' ").append("and f.delete_state = '0' ")
					                .append("and rownum < 2) as ip_gateway ").append("from ipaddr_ipsubnet a, ipaddr_purpose c ")
					                .append("where a.ip_segm_id = '").append(ip_segm_id).append("' ")
					                .append("and a.purpose_id = c.purpose_id ").append("and a.delete_state = '0' ")
					                .append("and c.delete_state = '0' ").toString();
			pstmt = conn.prepareStatement(sql);			
			rs = pstmt.executeQuery();			
			if (rs.next()) {
				ip_vlan = rs.getString("vlan");
				ipNewInfo.setIp_segm_id(rs.getString("ip_segm_id"));
				ipNewInfo.setIp_segment(rs.getString("ip_segment"));
				ipNewInfo.setIp_mask(rs.getString("ip_mask"));
				ipNewInfo.setIp_vrf(rs.getString("ip_vrf"));
				ipNewInfo.setIp_gateway(rs.getString("ip_gateway"));
			}
			
			// 获得VLAN名称
			if (ip_vlan != null && !ip_vlan.equals("")) {
				this.cleanUp(null, null, pstmt, rs);
				sql = new StringBuffer().append("select b.vlan_name from ipaddr_ipsubnet a,dat_vlan b where a.vlan = b.vlan_id and a.vlan = '")
						                .append(ip_vlan).append("' ").append("and a.delete_state = '0' ")
						                .append("and b.delete_state = '0' ").toString();
				pstmt = conn.prepareStatement(sql);
				rs = pstmt.executeQuery();
				if(rs.next()){
					ip_vlan_name = rs.getString("vlan_name");
					ipNewInfo.setIp_vlan(ip_vlan_name);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return ipNewInfo;
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
			conn = null;
		}
		return ipNewInfo;
	}
	
	/**
	 * 智能网IP分配
	 * @return 分配到的IP资源信息，没有可分配的IP段时为null
	 */
	public UserCircuitIPNewInfo assignIP(String z_eqp_name, String ip_segment_id) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "", end_sql = "";
		String ip_segm_id = "";
		UserCircuitIPNewInfo ipnewinfo=null;
		try {
			if (conn == null) {
				conn = this.getConnection();
			}
			// 获得Z端节点的IP网段
			sql = new StringBuffer().append(
					"select b.ip_segm_id from pub_log_node a, ipaddr_ipsubnet b, ipaddr_purpose c")
					.append(" where a.opera_node = b.node_id and b.purpose_id = c.purpose_id and c.purpose_name = 'NGN-zhinengwang' and a.node_name = '")
					.append(z_eqp_name).append("' ").toString();
			
			// IP段ID排除本身已经选择的IP地址段
			if(ip_segment_id != null && !ip_segment_id.equals("")){
				sql = new StringBuffer().append(sql).append("and b.ip_segment_id != '").append(ip_segment_id).append("' ").toString();
			}
			end_sql = new StringBuffer().append("and b.is_family = '0' and b.opr_state_id = 170001 and a.delete_state = '0' and b.delete_state = '0' ")
					                    .append("and c.delete_state = '0' order by b.ip_segment ").toString();
			
			sql = sql + end_sql;
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				ip_segm_id = rs.getString("ip_segm_id");
				break;
			}
			if (ip_segm_id != null && !ip_segm_id.equals("")) {
				ipnewinfo = this.getIPNewInfo("",ip_segm_id);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return ipnewinfo;
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return ipnewinfo;
	}
	
	/**
	 * 重新自动分配IP段(不再指定IP段)
	 * @param zNodeName Z端节点名称
	 * @param opt_type 操作类型, 103表示备用路由
	 * @param ip_segm_id 旧IP段ID(排除本身已选择的IP段)
	 * @param rv 未使用
	 * @return 分配到的IP段ID
	 */
	public String autoAssignIP(String zNodeName, String opt_type, String ip_segm_id,ReturnInfoVO rv) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "", end_sql = "";
		String ip_segment_id = "";
		try {
			if (conn == null) {
				conn = this.getConnection();
			}
			// 获得Z端节点的IP网段
			sql = new StringBuffer().append(
					"select b.ip_segm_id from pub_log_node a, ipaddr_ipsubnet b, ipaddr_purpose c")
					.append(" where a.opera_node = b.node_id and b.purpose_id = c.purpose_id and c.purpose_name = 'NGN-zhinengwang' and a.node_name = '")
					.append(zNodeName).append("' ").toString();
					
			// 备用路由排除本身已经选择的IP段
			if(opt_type.equals("103")){
				sql = new StringBuffer().append(sql).append("and b.ip_segm_id != '").append(ip_segm_id).append("' ").toString();
			}
			end_sql = new StringBuffer().append("and b.is_family = '0' ").append("and b.opr_state_id = 170007 ")
					                    .append("and a.delete_state = '0' ").append("and b.delete_state = '0' ")
					                    .append("and c.delete_state = '0' ").append("order by b.ip_segment ").toString();
			
			sql = sql + end_sql;
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				ip_segment_id = rs.getString("ip_segm_id");
				break;
			}		
		} catch (SQLException e) {
			e.printStackTrace();
			return ip_segment_id;
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
			conn = null;
		}
		return ip_segment_id;
	}
}
