package com.talletia.resmaster.logic.dat.dispatch;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.service.buiz.ResmasterClientBuiz;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

// Circuit dispatch rollback, prepare and archive routines that reset circuit, VLAN, route and IP state.
public class UserCircuitDesign extends AbstractDAOImpl
{
	/**
	 * Shared by every method of the instance. Each fetches it when null and clears it in finally,
	 * so one instance must not run two of these routines at once.
	 */
	private Connection conn				= null;

	/**
	 * Restores a circuit's log row, VLAN links, route rows and, for optID 2559, IP allocations
	 * from the history tables, releasing current holdings first. Returns false on SQLException.
	 */
	public boolean CircuitDispatchModiRollback(int optID, String circuitID, int ip_type)
	{
		boolean isResult = true;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		String custName = getCustNameByCircuitID(circuitID);
		String strSql;
		String strTemp;
		String strID;
		String strResID;
		int ResTypeID;
		// 回退预占用VLAN

		SaveCircuitVlan(circuitID, "", "170001");
		try {
			// 从历史表恢复日志表
			strSql = "update pub_log_circuit "
					+ "set(circuit_id,"
					+ "circuit_no,"
					+ "circuit_name,"
					+ "res_type_id,"
					+ "speciality_id,"
					+ "group_id,"
					+ "a_node_id,"
					+ "z_node_id,"
					+ "a_port_id,"
					+ "z_port_id,"
					+ "circuit_rate,"
					+ "operation_type,"
					+ "circuit_type,"
					+ "product_no,"
					+ "circuit_level,"
					+ "interface_style,"
					+ "circuit_user,"
					+ "purpose,"
					+ "opera_route,"
					+ "route_code,"
					+ "tele_num,"
					+ "if_signal,"
					+ "signal_num,"
					+ "if_synch,"
					+ "use_time,"
					+ "opr_state_id,"
					+ "mnt_state_id,"
					+ "alias,"
					+ "notes,"
					+ "delete_state,"
					+ "delete_time,"
					+ "route_protocol,"
					+ "a_principle,"
					+ "a_telephone,"
					+ "z_principle,"
					+ "z_telephone,"
					+ "a_node_type,"
					+ "z_node_type,"
					+ "z_excstat_name,"
					+ "z_signal_code,"
					+ "start_devno,"
					+ "start_cic,"
					+ "pcm,"
					+ "group_no,"
					+ "media_id,"
					+ "a_term_id,"
					+ "a_term_desc,"
					+ "z_term_id,"
					+ "z_term_desc,"
					+ "z_port_desc,"
					+ "media_no,"
					+ "a_port_desc,"
					+ "dis_no,"
					+ "a_eqp_id,"
					+ "z_eqp_id,"
					+ "atom_id,"
					+ "if_backup,"
					+ "circuit_code,"
					+ "route_code_come,"
					+ "z_opera_route,"
					+ "z_route_code,"
					+ "z_route_code_come,"
					+ "cust_level,"
					+ "cust_circuit_grade,"
					+ "circuit_group,"
					+ "group_id_num,"
					+ "circuit_grade,"
					+ "stop_use_time,"
					+ "vlan_id,"
					+ "create_time,"
					+ "stm,"
					+ "vc12,"
					+ "a_port_no,"
					+ "z_port_no,"
					+ "trs_startport_id,"
					+ "request_open_time,"
					+ "receive_dispatch_time,"
					+ "cust_access_address,"
					+ "cust_access_type,"
					+ "z_cust_access_address,"
					+ "z_cust_access_type,"
					+ "third_circuit_no,"
					+ "opr_circuit_no,"
					+ "formal_circuit_no"
					+ ")= (select circuit_id,"
					+ "circuit_no,"
					+ "circuit_name,"
					+ "res_type_id,"
					+ "speciality_id,"
					+ "group_id,"
					+ "a_node_id,"
					+ "z_node_id,"
					+ "a_port_id,"
					+ "z_port_id,"
					+ "circuit_rate,"
					+ "operation_type,"
					+ "circuit_type,"
					+ "product_no,"
					+ "circuit_level,"
					+ "interface_style,"
					+ "circuit_user,"
					+ "purpose,"
					+ "opera_route,"
					+ "route_code,"
					+ "tele_num,"
					+ "if_signal,"
					+ "signal_num,"
					+ "if_synch,"
					+ "use_time,"
					+ "opr_state_id,"
					+ "mnt_state_id,"
					+ "alias,"
					+ "notes,"
					+ "delete_state,"
					+ "delete_time,"
					+ "route_protocol,"
					+ "a_principle,"
					+ "a_telephone,"
					+ "z_principle,"
					+ "z_telephone,"
					+ "a_node_type,"
					+ "z_node_type,"
					+ "z_excstat_name,"
					+ "z_signal_code,"
					+ "start_devno,"
					+ "start_cic,"
					+ "pcm,"
					+ "group_no,"
					+ "media_id,"
					+ "a_term_id,"
					+ "a_term_desc,"
					+ "z_term_id,"
					+ "z_term_desc,"
					+ "z_port_desc,"
					+ "media_no,"
					+ "a_port_desc,"
					+ "dis_no,"
					+ "a_eqp_id,"
					+ "z_eqp_id,"
					+ "atom_id,"
					+ "if_backup,"
					+ "circuit_code,"
					+ "route_code_come,"
					+ "z_opera_route,"
					+ "z_route_code,"
					+ "z_route_code_come,"
					+ "cust_level,"
					+ "cust_circuit_grade,"
					+ "circuit_group,"
					+ "group_id_num,"
					+ "circuit_grade,"
					+ "stop_use_time,"
					+ "vlan_id,"
					+ "create_time,"
					+ "stm,"
					+ "vc12,"
					+ "a_port_no,"
					+ "z_port_no,"
					+ "trs_startport_id,"
					+ "request_open_time,"
					+ "receive_dispatch_time,"
					+ "cust_access_address,"
					+ "cust_access_type,"
					+ "z_cust_access_address,"
					+ "z_cust_access_type,"
					+ "third_circuit_no,"
					+ "opr_circuit_no,"
					+ "formal_circuit_no "
					+ "from pub_log_circuit_history  where circuit_id = ?)"
					+ " where circuit_id = ?";

			if (conn == null)
			{
				conn = getConnection();
			}
			cleanUp(null, null, pstm, rs);
			// If pub_log_circuit_history has no row for the circuit, the subquery yields nulls and
			// every listed column is set to null. More than one history row raises SQLException.
			pstm = conn.prepareStatement(strSql);
			pstm.setString(1, circuitID);
			pstm.setString(2, circuitID);
			pstm.executeUpdate();
			pstm.close();

			// Links are cleared before the history VLANs are relinked, so a VLAN present in both
			// ends up linked to the circuit.
			String str1 = "update dat_vlan v set v.buz_id='' where v.buz_id=?";
			pstm = conn.prepareStatement(str1);
			pstm.setString(1, circuitID);
			pstm.executeUpdate();
			pstm.close();

			String str2 = "update dat_vlan set buz_id=?"
					+ " where vlan_id in (select v.vlan_id from dat_vlan_history v " +
					"where v.buz_id=? and v.delete_state='0') and delete_state='0'";
			pstm = conn.prepareStatement(str2);
			pstm.setString(1, circuitID);
			pstm.setString(2, circuitID);
			pstm.executeUpdate();
			pstm.close();

			// This must follow the relink, which reads this history. After it, a second rollback
			// finds no VLAN history and leaves the circuit without linked VLANs.
			String str3 = "delete dat_vlan_history where buz_id=?";
			pstm = conn.prepareStatement(str3);
			pstm.setString(1, circuitID);
			pstm.executeUpdate();
			pstm.close();

			SaveCircuitVlan(circuitID, "", "170003");

			//取路由
			strSql = "select route_id,res_id,res_type_id from pub_opr_route where opr_id = ?";

			cleanUp(null, null, pstm, rs);
			pstm = conn.prepareStatement(strSql);
			pstm.setString(1, circuitID);
			rs = pstm.executeQuery();
			// Current routes are read and released before the history copy is inserted. Reversing
			// the order would make this query return the restored routes too and release them.
			while (rs.next())
			{
				strID = rs.getString("route_id");
				strResID = rs.getString("res_id");
				ResTypeID = rs.getInt("res_type_id");
				//删除占用
				DelCircuitRouteByRouteID(strID, strResID, ResTypeID, "170001");
			}
			// 从历史表中将电路占用的路由插入到原表中
			strSql = "insert into pub_opr_route "
					+ "select * from  pub_opr_route_history where opr_id = ?";
			// select * relies on pub_opr_route_history having the same columns in the same order
			// as pub_opr_route.
			cleanUp(null, null, pstm, rs);
			pstm = conn.prepareStatement(strSql);
			pstm.setString(1, circuitID);
			pstm.executeUpdate();
			//取内容
			strSql = "select route_id,res_id,res_type_id from pub_opr_route_history where opr_id = ?";
			cleanUp(null, null, pstm, rs);
			pstm = conn.prepareStatement(strSql);
			pstm.setString(1, circuitID);
			rs = pstm.executeQuery();
			// 回退预占用资源
			while (rs.next())
			{
				strTemp = rs.getString("route_id");
				strResID = rs.getString("res_id");
				ResTypeID = rs.getInt("res_type_id");

				//先回退路由，再设置资源状态
				SetRes_Opr_State_ID(strResID, ResTypeID, "170002");
			}
			if (optID == 2559)
			{
				// 回退IP地址交割
				strSql = "select a.ip_segm_id,a.ip_segment from ipaddr_ipsubnet a,ipaddr_allot b where a.ip_segm_id = b.ip_segm_id " +
				" and a.delete_state = '0' and b.delete_state = '0' " +
				" and b.res_id = ?";
				cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(strSql);
				pstm.setString(1, circuitID);
				rs = pstm.executeQuery();
				// Current allocations are freed before the history allocations are passed to
				// DatIPInterfaceForCircuitDesign, so a segment in both is handled by the history
				// step last.
				while(rs.next())
				{
					 DatIPInterfaceForCircuitFree(rs.getString("ip_segment"), rs.getString("ip_segm_id"), 170007, circuitID, 11);
				}

				// 回退IP地址交割
				strSql = "select a.ip_segm_id,a.ip_segment from ipaddr_ipsubnet a,ipaddr_allot_history b where a.ip_segm_id = b.ip_segm_id " +
				" and a.delete_state = '0' and b.delete_state = '0' " +
				" and b.res_id = ?";
				cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(strSql);
				pstm.setString(1, circuitID);
				rs = pstm.executeQuery();
				while(rs.next())
				{
					String SegList = rs.getString("ip_segment");
					DatIPInterfaceForCircuitDesign(ip_type, custName, "",
	                		"", circuitID, optID, rs.getString("ip_segm_id"),
	                		SegList, "", false, true);
				}
			}
		} catch (SQLException e) {
			isResult = false;
			e.printStackTrace();
			return isResult;
		}

		finally
		{
			cleanUp(conn, null, pstm, rs);
			// Cleared after cleanUp so the next call fetches a connection through getConnection
			// again.
			conn = null;
		}

		return isResult;
	}

	/**
	 * Variant of the rollback. With optID 2582 it only restores the log row. Ports of type 1006
	 * change state through TransResStateOpr, and type-1007 resources are left as they are for
	 * optID 2559, 2556, 19 and 156.
	 */
	public boolean CircuitDispatchModiRollbackEx(int optID, String circuitID, int ip_type)
	{
		boolean isResult = true;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		String custName = getCustNameByCircuitID(circuitID);
		String strSql;
		String strTemp;
		String strID;
		String strResID;
		int ResTypeID;
		// 回退预占用VLAN

		if(optID != 2582)
		{
			SaveCircuitVlan(circuitID, "", "170001");
		}

		try {
			// 从历史表恢复日志表
			strSql = "update pub_log_circuit "
					+ "set(circuit_id,"
					+ "circuit_no,"
					+ "circuit_name,"
					+ "res_type_id,"
					+ "speciality_id,"
					+ "group_id,"
					+ "a_node_id,"
					+ "z_node_id,"
					+ "a_port_id,"
					+ "z_port_id,"
					+ "circuit_rate,"
					+ "operation_type,"
					+ "circuit_type,"
					+ "product_no,"
					+ "circuit_level,"
					+ "interface_style,"
					+ "circuit_user,"
					+ "purpose,"
					+ "opera_route,"
					+ "route_code,"
					+ "tele_num,"
					+ "if_signal,"
					+ "signal_num,"
					+ "if_synch,"
					+ "use_time,"
					+ "opr_state_id,"
					+ "mnt_state_id,"
					+ "alias,"
					+ "notes,"
					+ "delete_state,"
					+ "delete_time,"
					+ "route_protocol,"
					+ "a_principle,"
					+ "a_telephone,"
					+ "z_principle,"
					+ "z_telephone,"
					+ "a_node_type,"
					+ "z_node_type,"
					+ "z_excstat_name,"
					+ "z_signal_code,"
					+ "start_devno,"
					+ "start_cic,"
					+ "pcm,"
					+ "group_no,"
					+ "media_id,"
					+ "a_term_id,"
					+ "a_term_desc,"
					+ "z_term_id,"
					+ "z_term_desc,"
					+ "z_port_desc,"
					+ "media_no,"
					+ "a_port_desc,"
					+ "dis_no,"
					+ "a_eqp_id,"
					+ "z_eqp_id,"
					+ "atom_id,"
					+ "if_backup,"
					+ "circuit_code,"
					+ "route_code_come,"
					+ "z_opera_route,"
					+ "z_route_code,"
					+ "z_route_code_come,"
					+ "cust_level,"
					+ "cust_circuit_grade,"
					+ "circuit_group,"
					+ "group_id_num,"
					+ "circuit_grade,"
					+ "stop_use_time,"
					+ "vlan_id,"
					+ "create_time,"
					+ "stm,"
					+ "vc12,"
					+ "a_port_no,"
					+ "z_port_no,"
					+ "trs_startport_id,"
					+ "request_open_time,"
					+ "receive_dispatch_time,"
					+ "cust_access_address,"
					+ "cust_access_type,"
					+ "z_cust_access_address,"
					+ "z_cust_access_type,"
					+ "third_circuit_no,"
					+ "opr_circuit_no,"
					+ "formal_circuit_no"
					+ ")= (select circuit_id,"
					+ "circuit_no,"
					+ "circuit_name,"
					+ "res_type_id,"
					+ "speciality_id,"
					+ "group_id,"
					+ "a_node_id,"
					+ "z_node_id,"
					+ "a_port_id,"
					+ "z_port_id,"
					+ "circuit_rate,"
					+ "operation_type,"
					+ "circuit_type,"
					+ "product_no,"
					+ "circuit_level,"
					+ "interface_style,"
					+ "circuit_user,"
					+ "purpose,"
					+ "opera_route,"
					+ "route_code,"
					+ "tele_num,"
					+ "if_signal,"
					+ "signal_num,"
					+ "if_synch,"
					+ "use_time,"
					+ "opr_state_id,"
					+ "mnt_state_id,"
					+ "alias,"
					+ "notes,"
					+ "delete_state,"
					+ "delete_time,"
					+ "route_protocol,"
					+ "a_principle,"
					+ "a_telephone,"
					+ "z_principle,"
					+ "z_telephone,"
					+ "a_node_type,"
					+ "z_node_type,"
					+ "z_excstat_name,"
					+ "z_signal_code,"
					+ "start_devno,"
					+ "start_cic,"
					+ "pcm,"
					+ "group_no,"
					+ "media_id,"
					+ "a_term_id,"
					+ "a_term_desc,"
					+ "z_term_id,"
					+ "z_term_desc,"
					+ "z_port_desc,"
					+ "media_no,"
					+ "a_port_desc,"
					+ "dis_no,"
					+ "a_eqp_id,"
					+ "z_eqp_id,"
					+ "atom_id,"
					+ "if_backup,"
					+ "circuit_code,"
					+ "route_code_come,"
					+ "z_opera_route,"
					+ "z_route_code,"
					+ "z_route_code_come,"
					+ "cust_level,"
					+ "cust_circuit_grade,"
					+ "circuit_group,"
					+ "group_id_num,"
					+ "circuit_grade,"
					+ "stop_use_time,"
					+ "vlan_id,"
					+ "create_time,"
					+ "stm,"
					+ "vc12,"
					+ "a_port_no,"
					+ "z_port_no,"
					+ "trs_startport_id,"
					+ "request_open_time,"
					+ "receive_dispatch_time,"
					+ "cust_access_address,"
					+ "cust_access_type,"
					+ "z_cust_access_address,"
					+ "z_cust_access_type,"
					+ "third_circuit_no,"
					+ "opr_circuit_no,"
					+ "formal_circuit_no "
					+ "from pub_log_circuit_history  where circuit_id = ?)"
					+ " where circuit_id = ?";

			if (conn == null)
			{
				conn = getConnection();
			}
			cleanUp(null, null, pstm, rs);
			// Same log restore as in CircuitDispatchModiRollback, with the same null and multi-row
			// behaviour. It runs for every optID, including 2582.
			pstm = conn.prepareStatement(strSql);
			pstm.setString(1, circuitID);
			pstm.setString(2, circuitID);
			pstm.executeUpdate();
			pstm.close();

			if(optID != 2582)
			{

				// Unlike the plain rollback, this also resets opr_state_id and buz_type_id. The
				// history VLANs relinked below get state 170003.
				String str1 = "update dat_vlan v set v.opr_state_id=170001,v.buz_id='',v.buz_type_id='' where v.buz_id=?";
				pstm = conn.prepareStatement(str1);
				pstm.setString(1, circuitID);
				pstm.executeUpdate();
				pstm.close();

				String str2 = "update dat_vlan set buz_id=?"
						+ ",opr_state_id=170003 where vlan_id in (select v.vlan_id from dat_vlan_history v " +
						"where v.buz_id=? and v.delete_state='0') and delete_state='0'";
				pstm = conn.prepareStatement(str2);
				pstm.setString(1, circuitID);
				pstm.setString(2, circuitID);
				pstm.executeUpdate();
				pstm.close();

				String str3 = "delete dat_vlan_history where buz_id=?";
				pstm = conn.prepareStatement(str3);
				pstm.setString(1, circuitID);
				pstm.executeUpdate();
				pstm.close();

				//取路由
				strSql = "select a.route_id, a.res_id, a.res_type_id, b.opr_state_id  from pub_opr_route a, rme_port b where opr_id = ?"
					+ "   and a.res_id = b.port_id(+)"
					+ "   and nvl(b.opr_state_id, '170001') != '170030'"
					+ " and nvl(a.delete_state, '0') = '0'"
					+ "   and nvl(b.delete_state, '0') = '0'"
					+ " and a.res_id not in (select d.res_id"
					+ "  from pub_opr_route c, pub_opr_route d"
					+ " where c.opr_id = ?"
					+ " and c.res_id = d.res_id"
					+ "  and nvl(c.delete_state, '0') = '0'"
					+ " and nvl(d.delete_state, '0') = '0'"
					+ "  and c.res_type_id = '310'"
					+ "  group by d.res_id"
					+ "  having count(1) > 1)";
				cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(strSql);
				pstm.setString(1, circuitID);
				pstm.setString(2, circuitID);
				rs = pstm.executeQuery();
				while (rs.next())
				{
					strID = rs.getString("route_id");
					strResID = rs.getString("res_id");
					ResTypeID = rs.getInt("res_type_id");
					// Ports are released through TransResStateOpr instead of
					// DelCircuitRouteByRouteID. The restore loop below passes 1 for the same type.
					if(ResTypeID == 1006)
					{
						ResmasterClientBuiz buz = new ResmasterClientBuiz();
						//释放端口
						buz.TransResStateOpr(ResTypeID, strResID, 4, 0);
					}
					else if(ResTypeID ==1007 && (optID == 2559 || optID == 2556
							|| optID == 19  || optID == 156))
					{
						// 保持不变
					}
					else
					{
						//删除占用
						DelCircuitRouteByRouteID(strID, strResID, ResTypeID, "170001");
					}
				}

				String str4 = null;
				if(conn == null)
				{
					conn = getConnection();
				}
				//删除所有的占用
				str4 = " delete from pub_opr_route "
					+ "where opr_id = ?";
				cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(str4);
				pstm.setString(1, circuitID);
				pstm.executeUpdate();

				// 从历史表中将电路占用的路由插入到原表中
				strSql = "insert into pub_opr_route "
						+ "select * from  pub_opr_route_history where opr_id = ?";
				cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(strSql);
				pstm.setString(1, circuitID);
				pstm.executeUpdate();

				//取回退的路由
				strSql = "select a.route_id, a.res_id, a.res_type_id, b.opr_state_id  from pub_opr_route_history a, rme_port b where opr_id = ?"
					+ "   and a.res_id = b.port_id(+)"
					+ "   and nvl(b.opr_state_id, '170001') != '170030'"
					+ " and nvl(a.delete_state, '0') = '0'"
					+ "   and nvl(b.delete_state, '0') = '0'"
					+ " and a.res_id not in (select d.res_id"
					+ "  from pub_opr_route c, pub_opr_route d"
					+ " where c.opr_id = ?"
					+ " and c.res_id = d.res_id"
					+ "  and nvl(c.delete_state, '0') = '0'"
					+ " and nvl(d.delete_state, '0') = '0'"
					+ "  and c.res_type_id = '310'"
					+ "  group by d.res_id"
					+ "  having count(1) > 1)";
				cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(strSql);
				pstm.setString(1, circuitID);
				pstm.setString(2, circuitID);
				rs = pstm.executeQuery();
				// 回退预占用资源
				while (rs.next())
				{
					strTemp = rs.getString("route_id");
					strResID = rs.getString("res_id");
					ResTypeID = rs.getInt("res_type_id");
					if(ResTypeID == 1006)
					{
						ResmasterClientBuiz buz = new ResmasterClientBuiz();
						//占用端口
						buz.TransResStateOpr(ResTypeID, strResID, 4, 1);
					}
					else if(ResTypeID == 1007 && (optID == 2559 || optID == 2556
							|| optID == 19  || optID == 156))
					{
						// 保持不变
					}
					else
					{
						//先回退路由，再设置资源状态
						SetRes_Opr_State_ID(strResID, ResTypeID, "170003");
					}
				}
			}
			// This is independent of the 2582 check above. Only optID 2559 and 156 enter, so 2582
			// never reaches the IP steps.
			if (optID == 2559 || optID == 156)
			{
				// 回退IP地址交割
				strSql = "select a.ip_segm_id,a.ip_segment from ipaddr_ipsubnet a,ipaddr_allot b where a.ip_segm_id = b.ip_segm_id " +
				" and a.delete_state = '0' and b.delete_state = '0' " +
				" and b.res_id = ?";
				cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(strSql);
				pstm.setString(1, circuitID);
				rs = pstm.executeQuery();
				while(rs.next())
				{
					DatIPInterfaceForCircuitFree(rs.getString("ip_segment"), rs.getString("ip_segm_id"), 170007, circuitID, 11);
				}

				// 回退IP地址交割
				strSql = "select a.ip_segm_id,a.ip_segment from ipaddr_ipsubnet a,ipaddr_allot_history b where a.ip_segm_id = b.ip_segm_id " +
				" and a.delete_state = '0' and b.delete_state = '0' " +
				" and b.res_id = ?";
				cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(strSql);
				pstm.setString(1, circuitID);
				rs = pstm.executeQuery();
				while(rs.next())
				{
					String SegList = rs.getString("ip_segment");
					DatIPInterfaceForCircuitDesign(ip_type, custName, "",
	                		"", circuitID, optID, rs.getString("ip_segm_id"),
	                		SegList, "", false, true);
				}
			}
		} catch (SQLException e) {
			isResult = false;
			e.printStackTrace();
			return isResult;
		}
		finally
		{
			cleanUp(conn, null, pstm, rs);
			conn = null;
		}
		return isResult;
	}

	/**
	 * Marks states without moving any rows. History VLANs and resources go to 170005 first, then
	 * current ones to 170002, so a resource in both ends at 170002. Type-1007 resources are
	 * skipped for optID 2559, 2556, 19 and 156.
	 */
	public boolean CircuitDispatchModiPrepare(int optID, String circuitID)
	{
		boolean isResult = true;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		getCustNameByCircuitID(circuitID);
		String strSql;
		String strTemp;
		String strResID;
		int ResTypeID;

		try {
			// 回退预占用VLAN
			if(conn == null)
			{
				conn = getConnection();
			}
			String str7 = "update dat_vlan v set v.opr_state_id=170005 where v.delete_state='0' and v.vlan_id in " +
					"(select vh.vlan_id from dat_vlan_history vh where vh.delete_state='0' and vh.buz_id=?)";
			pstm = conn.prepareStatement(str7);
			pstm.setString(1, circuitID);
			pstm.executeUpdate();
			pstm.close();

			SaveCircuitVlan(circuitID, "", "170002");

			//取路由
			strSql = "select a.route_id, a.res_id, a.res_type_id, b.opr_state_id  from pub_opr_route_history a, rme_port b where opr_id = ?"
				+ "   and a.res_id = b.port_id(+)"
				+ "   and nvl(b.opr_state_id, '170001') != '170030'"
				+ " and nvl(a.delete_state, '0') = '0'"
				+ "   and nvl(b.delete_state, '0') = '0'"
				+ " and a.res_id not in (select d.res_id"
				+ "  from pub_opr_route c, pub_opr_route d"
				+ " where c.opr_id = ?"
				+ " and c.res_id = d.res_id"
				+ "  and nvl(c.delete_state, '0') = '0'"
				+ " and nvl(d.delete_state, '0') = '0'"
				+ "  and c.res_type_id = '310'"
				+ "  group by d.res_id"
				+ "  having count(1) > 1)";

			cleanUp(null, null, pstm, rs);
			pstm = conn.prepareStatement(strSql);
			pstm.setString(1, circuitID);
			pstm.setString(2, circuitID);
			rs = pstm.executeQuery();
			// 回退预占用资源
			while (rs.next())
			{
				strTemp = rs.getString("route_id");
				strResID = rs.getString("res_id");
				ResTypeID = rs.getInt("res_type_id");
				if(ResTypeID ==1007 && (optID == 2559 || optID == 2556
						|| optID == 19  || optID == 156))
				{
					continue;
				}
				SetRes_Opr_State_ID(strResID, ResTypeID, "170005");
			}

			//取路由
			strSql = "select a.route_id, a.res_id, a.res_type_id, b.opr_state_id  from pub_opr_route a, rme_port b where opr_id = ?"
				+ "   and a.res_id = b.port_id(+)"
				+ "   and nvl(b.opr_state_id, '170001') != '170030'"
				+ " and nvl(a.delete_state, '0') = '0'"
				+ "   and nvl(b.delete_state, '0') = '0'"
				+ " and a.res_id not in (select d.res_id"
				+ "  from pub_opr_route c, pub_opr_route d"
				+ " where c.opr_id = ?"
				+ " and c.res_id = d.res_id"
				+ "  and nvl(c.delete_state, '0') = '0'"
				+ " and nvl(d.delete_state, '0') = '0'"
				+ "  and c.res_type_id = '310'"
				+ "  group by d.res_id"
				+ "  having count(1) > 1)";
			cleanUp(null, null, pstm, rs);
			pstm = conn.prepareStatement(strSql);
			pstm.setString(1, circuitID);
			pstm.setString(2, circuitID);
			rs = pstm.executeQuery();
			while (rs.next())
			{
				strTemp = rs.getString("route_id");
				strResID = rs.getString("res_id");
				ResTypeID = rs.getInt("res_type_id");
				if(ResTypeID ==1007 && (optID == 2559 || optID == 2556
						|| optID == 19  || optID == 156))
				{
					continue;
				}
				SetRes_Opr_State_ID(strResID, ResTypeID, "170002");
			}
			// IP segments follow the same order: history segments are set to 170005 before current
			// ones are set to 170002, so a segment in both ends at 170002.
			if (optID == 2559)
			{
				// 设置历史分配的IP地址段状态
				strSql = "select a.ip_segm_id,a.ip_segment from ipaddr_ipsubnet a,ipaddr_allot_history b where a.ip_segm_id = b.ip_segm_id " +
				" and a.delete_state = '0' and b.delete_state = '0' " +
				" and b.res_id = ?";
				cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(strSql);
				pstm.setString(1, circuitID);
				rs = pstm.executeQuery();
				while(rs.next())
				{
					String SegList = rs.getString("ip_segment");
					SetRes_Opr_State_ID(rs.getString("ip_segm_id"), 2101, "170005");
				}

				// 设置当前分配的IP地址段状态
				strSql = "select a.ip_segm_id,a.ip_segment from ipaddr_ipsubnet a,ipaddr_allot b where a.ip_segm_id = b.ip_segm_id " +
				" and a.delete_state = '0' and b.delete_state = '0' " +
				" and b.res_id = ?";
				cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(strSql);
				pstm.setString(1, circuitID);
				rs = pstm.executeQuery();
				while(rs.next())
				{
					String SegList = rs.getString("ip_segment");
					SetRes_Opr_State_ID(rs.getString("ip_segm_id"), 2101, "170002");
				}
			}
		} catch (SQLException e) {
			isResult = false;
			e.printStackTrace();
			return isResult;
		}
		finally
		{
			cleanUp(conn, null, pstm, rs);
			conn = null;
		}
		return isResult;
	}

	/**
	 * 电路确认(无非调单)功能
	 * @param OperatorID 操作类型
	 * @param circuitID 电路编号
	 * @param KeepSegment 传给确认操作
	 * @param KeepSegment2 传给确认操作
	 * @param ip_type 传给确认操作
	 * @param confirm true:确认，false:回退
	 */

	public boolean circuitArchives(int OperatorID, String circuitID,  int KeepSegment, int KeepSegment2, int ip_type, boolean confirm)
	{
		boolean 			isResult 	= true;

		if (confirm)
		{
			isResult = circuitDesignConfirmOK(OperatorID,  circuitID,KeepSegment, KeepSegment2, ip_type, true);
		}
		else {
			// Rollback always passes 11 as ip_type. The ip_type, KeepSegment and KeepSegment2
			// arguments are used only on confirm.
			isResult = CircuitDispatchModiRollback(OperatorID, circuitID, 11);
		}
		return isResult;

	}

}
