package com.talletia.resmaster.logic.dat.dispatch;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserRelayCircuitRoute;
import com.talletia.resmaster.logic.dispatch.optroad.dao.OptRoadRouteDao;
import com.talletia.resmaster.logic.optroad.dao.OptRoadDao;
import com.talletia.resmaster.logic.optroad.dao.OptRoadDaoFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Finds relay circuits by port, equipment or circuit number and builds their route text. All
 * queries share the conn field. Only the two public search methods close it.
 */
@SuppressWarnings("unchecked")
public class UserCircuitDesign extends AbstractDAOImpl {

    /**
     * Opened lazily by whichever method needs it first and shared by every query of one call. The
     * two public search methods close it and reset it to null in finally. The helper methods leave
     * it open for them.
     */
    private Connection conn = null;
    public boolean isHis = false;
	
	/**
	 * Starting from portID, collects relay circuits (types 19 and 156) linked end to start. It
	 * stops at equipment of type 2558, at a missing or ambiguous next hop, or at a repeated
	 * circuit.
	 */
	public UserRelayCircuitRoute[] getRelayCircuitByPortID(String portID)
	{
		// Set before any route lookup, because GetTransCircuitRoute receives this flag for type
		// 1007 circuits.
		isHis = true;
		String relayCircuitLine = "";
		String eqp_id="";
		int res_type_id=0;
		PreparedStatement pstmt = null;
		PreparedStatement sm = null;
		ResultSet rs = null;
		StringBuffer sql_stmt = null, sql_stmt3 = null;
		int count = 0;
		String portId = null;
		ArrayList UserRelayCircuitRouteLine = new ArrayList();
		ArrayList UserRelayCircuitLine = new ArrayList();
		UserRelayCircuitLine.clear();
		UserRelayCircuitRouteLine.clear();

		try {
			portId = portID;
			// Each pass maps the current port to its equipment. It then finds the single relay
			// circuit leaving that equipment and moves on to the resource at the end of that
			// circuit's route.
			while (true) {
					sql_stmt = new StringBuffer();
				    // With an empty port ID the equipment lookup is skipped, and eqp_id and
				    // res_type_id keep their previous values. On the first pass those are "" and
				    // 0.
				    if(portId.compareToIgnoreCase("")!=0)
				    {
					sql_stmt.append(" select f1.eqp_id,f1.eqp_name,f1.res_type_id,a1.port_id,a1.port_no from ").append(
							" rme_port a1, rme_card b1, rme_slot c1, rme_slot_card d1, ").append(
							" rme_eqp f1, rme_res_union g1 where ").append(" f1.delete_state = '0' and a1.delete_state = '0' and ").append(
							"b1.delete_state = '0' "
									).append(
							" and c1.delete_state = '0' and g1.delete_state = '0' ").append(
							" and a1.card_id = b1.card_id and b1.card_id = d1.card_id ").append(
							" and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id ").append(
							" and f1.eqp_id = g1.a_res_id and a1.port_id = ?");
					System.out.println("根据端口得到设备ID的SQL语句为:" + sql_stmt.toString());
                 
					if (conn == null)
      			        conn = this.getConnection();	

					// Closes the previous pass's statement and result set before the variables are
					// reused.
					cleanUp(null,null,pstmt,rs);
					pstmt = conn.prepareStatement(sql_stmt.toString());
					pstmt.setString(1, portId);

					// 根据SQL生成ResultSet对象
	                rs = pstmt.executeQuery();

	                // 取端口所在设备
	                 while (rs.next()) {
                         // If the port matches several rows, the last row wins. If it matches
                         // none, the previous equipment stays in effect.
                         eqp_id=rs.getString("eqp_id");  
                         res_type_id=rs.getInt("res_type_id");
						 }
                  
                
	                rs.close();
				    }
	        
				   // 设备类型为2558时停止查找
				   if (res_type_id == 2558)
					   break;
				   
				    sql_stmt3 = new StringBuffer();
					sql_stmt3.append(" select a.circuit_id,a.res_type_id,decode(a.res_type_id,"
							+ 19
							+ ",'逻辑中继电路',"
							+ 156
							+ ",'内部中继电路','其他') as res_type, ").append(
									" a.z_node_id,c.node_name as z_node_name,a.circuit_no,b.opr_id,")
							.append(
									" b.res_id  from pub_log_circuit a,pub_opr_route b,pub_log_node c ")
							.append(" where a.circuit_id = b.opr_id ")
							.append(" and b.serial_no = 1 ")
							.append(
									" and a.z_node_id = c.node_id(+) and a.delete_state = '0' ")
							.append(
									" and a.res_type_id in ("
											+ 19 + ","
											+ 156 + ")")
							.append(
									" and b.res_id in (select a.circuit_id from pub_log_circuit a,pub_opr_route b,rme_port a1,rme_card b1,rme_slot c1, rme_slot_card")
							.append(
									"   d1,   rme_eqp f1,rme_res_union   g1, pub_log_node  c  ")
							.append(
									" where a.circuit_id = b.opr_id and a.delete_state = '0' and ")
							.append(
									" b.serial_no = 1 and a1.card_id = b1.card_id and b1.card_id = d1.card_id")
							.append(
									" and d1.slot_id = c1.slot_id and   c1.shelf_id = g1.z_res_id")
							.append(
									" and f1.eqp_id = g1.a_res_id and a1.port_id = b.res_id and ")
							.append(
									" a.z_node_id = c.node_id(+) and  a1.delete_state = '0' and ")
							.append(
									" b1.delete_state = '0'  and d1.delete_state = '0' and  g1.delete_state = '0' and ")
							.append(
									"   f1.eqp_id = ?"
											+ " and a.res_type_id = "
											+ 156 + ")");

		// The first branch finds circuits whose first route segment is an internal relay circuit
		// (type 156) starting on the equipment. The second finds circuits whose first segment is a
		// port on it. Both placeholders take the same equipment ID.
		sql_stmt3.append(" union all");
		sql_stmt3.append(" select a.circuit_id,a.res_type_id,decode(a.res_type_id,"
				+ 19
				+ ",'逻辑中继电路',"
				+ 156
				+ ",'内部中继电路','其他') as res_type, ").append(
						" a.z_node_id,c.node_name as z_node_name,a.circuit_no,b.opr_id, b.res_id ")
				.append(" from pub_log_circuit a,pub_opr_route b,rme_port a1,rme_card b1,rme_slot c1, rme_slot_card   d1,")
				.append(" rme_eqp f1,rme_res_union   g1, pub_log_node  c ")
				.append(
						" where a.circuit_id = b.opr_id and b.serial_no = 1 and a.delete_state = '0' and ")
				.append(
						"a1.card_id = b1.card_id and b1.card_id = d1.card_id and ")
				.append(
						"d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id and ")
				.append(
						"f1.eqp_id = g1.a_res_id and a1.port_id = b.res_id and a.res_type_id in ("
								+ 19 + ","
								+ 156 + ") and ")
				.append(
						"a.z_node_id = c.node_id(+) and a1.delete_state = '0' and b1.delete_state = '0' ")
				.append(
						" and d1.delete_state = '0' and  g1.delete_state = '0' and f1.eqp_id = ?");
       
					System.out.println("根据设备查找中继电路D的SQL语句为:" + sql_stmt3.toString());

					if (conn == null)
						conn = this.getConnection();

					// A scrollable result set is needed so that last() and getRow() can count the
					// rows and first() can return to the row used.
					sm = conn.prepareStatement(sql_stmt3.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE,

					ResultSet.CONCUR_READ_ONLY);
					sm.setString(1, eqp_id);
					sm.setString(2, eqp_id);

					rs = sm.executeQuery();
					rs.last();
					int count1 = rs.getRow();
					// Only an unambiguous next hop is followed. No candidate ends the chain, and
					// several candidates also end it rather than picking one.
					if (count1 == 0)
						break;
					else if (count1 > 1)
						break;

					    //首点一般只一条
						rs.first();
						relayCircuitLine = "";
						
                        //根据电路记录查询其所属的电路路由,电路有唯一的电路ID
						if(UserRelayCircuitRouteLine.indexOf(nvl_String(rs.getString("circuit_id"),""))!=-1)
						{
							  System.out.println(nvl_String(rs.getString("circuit_id"),"")+"该电路已选取！");
							  break;
						}

						UserRelayCircuitLine.add(new UserRelayCircuitRoute());
						((UserRelayCircuitRoute) UserRelayCircuitLine
								.get(UserRelayCircuitLine.size() - 1))
								.setCircuit_id(rs.getString("circuit_id"));
						((UserRelayCircuitRoute) UserRelayCircuitLine
								.get(UserRelayCircuitLine.size() - 1))
								.setCircuit_no(rs.getString("circuit_no"));
						UserRelayCircuitRouteLine.add(nvl_String(rs.getString("circuit_id"),""));
						
						    System.out.println(rs.getString("circuit_no"));

							relayCircuitLine = getRouteNameByResTypeID(rs.getInt("res_type_id"),
									rs.getString("circuit_id"), "", false);

							System.out.println(relayCircuitLine);
							((UserRelayCircuitRoute) UserRelayCircuitLine
									.get(UserRelayCircuitLine.size() - 1))
									.setCircuit_route(relayCircuitLine);
							((UserRelayCircuitRoute) UserRelayCircuitLine
									.get(UserRelayCircuitLine.size() - 1))
									.setRes_type_id(rs.getString("res_type_id"));
	                        //得到本记录所属电路的最后一段路由的资源ID,用以查找下一段的路由
							portId = getRelayCircuitLastRouteResID(
									rs.getInt("res_type_id"), rs
											.getString("circuit_id"));
						
			}
			if (sm != null)
				sm.close();
	
			// Circuits come back in walk order. The array is empty when the walk stops before
			// taking a circuit, and null after any exception.
			return (UserRelayCircuitRoute[])UserRelayCircuitLine.toArray(new UserRelayCircuitRoute[0]);
		}
		
	
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

		finally {
			// The route helpers called in the loop reused this connection and closed only their
			// own statements. So conn has to stay open until this point, where it is closed and
			// cleared for the next call.
			cleanUp(conn, null, pstmt, rs);
			conn = null;
		}
	}
	
	/**
	 * Searches by circuit number pattern when circuitNo is not empty, otherwise by equipment. The
	 * equipment ID comes from portID, or stays Netaddress when portID is empty or matches no row.
	 */
	public UserRelayCircuitRoute[] qryRelayCircuitRoute(
			String circuitNo, String nodeText,String Netaddress, String portID,int resType, int speciality_id)
	{
		isHis = true;
  
		PreparedStatement pstmt = null;
		StringBuffer sql_stmt = null;
		ResultSet rs = null;
		String relayCircuitLine = null, eqp_id = Netaddress;
		String bindValue = null;
		int bindCount = 0;
		ArrayList UserRelayCircuitLine = new ArrayList();
		UserRelayCircuitLine.clear();
		int sp_id=speciality_id;
		
		try {
					
				if(portID.compareToIgnoreCase("")!=0)
				{
					sql_stmt = new StringBuffer();
					sql_stmt
					    .append(" select f1.eqp_id,f1.eqp_name,f1.res_type_id,a1.port_id,a1.port_no from ").append(
							" rme_port a1, rme_card b1, rme_slot c1, rme_slot_card d1, ").append(
							" rme_eqp f1, rme_res_union g1 where ").append(" f1.delete_state = '0' and a1.delete_state = '0' and ").append(
							"b1.delete_state = '0' "
									).append(
							" and c1.delete_state = '0' and g1.delete_state = '0' ").append(
							" and a1.card_id = b1.card_id and b1.card_id = d1.card_id ").append(
							" and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id ").append(
							" and f1.eqp_id = g1.a_res_id and a1.port_id = ?");
					System.out.println("根据端口得到设备ID的SQL语句为:" + sql_stmt.toString());
                   
					if (conn == null)

						conn = this.getConnection();

					cleanUp(null,null,pstmt,rs);
					pstmt = conn.prepareStatement(sql_stmt.toString());
					pstmt.setString(1, portID);
			
					// 根据SQL生成ResultSet对象
	                rs = pstmt.executeQuery();

	                // 取端口所在设备
	                 while (rs.next()) {
                         eqp_id=rs.getString("eqp_id");
                        
						} 
				}
	           //线路ID
				if (circuitNo.compareToIgnoreCase("") != 0) {
					if (resType == 156) {
						// 内部中继电路查询
						sql_stmt = new StringBuffer();
						sql_stmt
								        .append(
												"select a.circuit_id,a.circuit_no,a.res_type_id from pub_log_circuit a,pub_log_node b where ")
										.append(" a.speciality_id = ").append(
												Integer.toString(sp_id)).append(" and ").append(" a.res_type_id = ")
										.append(Integer.toString(resType))
										.append(
												" and a.delete_state = '0' and a.z_node_id = b.node_id(+) ");
						sql_stmt.append(" and circuit_no like ?");
						// The number is matched anywhere in circuit_no and passed as a bind value.
						// For example, circuitNo "A1" becomes "%A1%".
						bindValue = "%" + circuitNo + "%";
						bindCount = 1;

					} 
					else if(resType == 19)
					{
						// 逻辑中继电路查询
						sql_stmt = new StringBuffer();
						sql_stmt
								.append(
										"select a.circuit_id,a.circuit_no,a.res_type_id from pub_log_circuit a,pub_log_node b where ")
								.append(" a.res_type_id = ")
								.append(Integer.toString(resType))
								.append(
										" and a.delete_state = '0' and a.z_node_id = b.node_id(+) ");
						sql_stmt.append(" and circuit_no like ?");
						bindValue = "%" + circuitNo + "%";
						bindCount = 1;
						
					}
					else if (resType == 1007) {
						// 传输电路查询
						sql_stmt = new StringBuffer();

						sql_stmt
								.append(" select circuit_id,circuit_no,")
								.append(
										1007
												+ " as res_type_id,'传输中继电路' as res_type ")
								.append(" from trs_circuit where ")
								.append(" circuit_level = 10070602")
								.append(" and circuit_no like ?").append(
										" and delete_state = '0' ");
						bindValue = "%" + circuitNo + "%";
						bindCount = 1;
					}
				}
				else 
				{
					String tablePubNode = "";
					String tableType = "";
					if (sp_id == 70) {
						tablePubNode = "";
						tableType = " and a.speciality_id = 70 ";
					} else if (sp_id == 90) {
						tablePubNode = "";
						tableType = " and a.speciality_id = 90 ";
					}

				
					sql_stmt = new StringBuffer();
					// UNION drops rows that both branches return, unlike the UNION ALL in
					// getRelayCircuitByPortID.
					sql_stmt
							.append(
									" select a.circuit_id,a.res_type_id,decode(a.res_type_id,"
											+ 19 + ",'逻辑中继电路',"
											+ 156
											+ ",'内部中继电路','其他') as res_type, ")
							.append(
									" a.z_node_id,c.node_name as z_node_name,a.circuit_no,b.opr_id, b.res_id ")
							.append(" from pub_log_circuit a,pub_opr_route b,rme_port a1,rme_card b1,rme_slot c1, rme_slot_card   d1, ")
							.append(
									" rme_eqp f1,rme_res_union   g1, pub_log_node  c ")
							.append(
									" where a.circuit_id = b.opr_id and b.serial_no = 1 and a.delete_state = '0' and ")
							.append(
									" a1.card_id = b1.card_id and b1.card_id = d1.card_id and ")
							.append(
									" d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id and ")
							.append(
									" f1.eqp_id = g1.a_res_id and a1.port_id = b.res_id and a.res_type_id in ("
											+ 19 + ","
											+ 156 + ") and ")
							.append(
									" a.z_node_id = c.node_id(+) and  a1.delete_state = '0' and b1.delete_state = '0' ")
							.append(
									" and d1.delete_state = '0' and  g1.delete_state = '0' and ").append(
									" f1.eqp_id = ?")
							.append(" union ").append(
									" select a.circuit_id,a.res_type_id,decode(a.res_type_id,"
											+ 19 + ",'逻辑中继电路',"
											+ 156
											+ ",'内部中继电路','其他') as res_type, ").append(
									" a.z_node_id,c.node_name as z_node_name,a.circuit_no,b.opr_id,b.res_id ")
							.append(" from pub_log_circuit a,pub_opr_route b,pub_log_node c  ")
							.append(" where a.circuit_id = b.opr_id and b.serial_no = 1 " +
									"and a.z_node_id = c.node_id(+) and a.delete_state = '0' ")

							.append(
									" and a.res_type_id in ("
											+ 19 + ","
											+ 156
											+ ") and b.res_id in ").append(
									"(select a.circuit_id from pub_log_circuit a,pub_opr_route b,rme_port a1,rme_card b1,rme_slot c1, rme_slot_card   d1, ").append(
									"  rme_eqp f1,rme_res_union   g1, ").append(
									" pub_log_node  c  where a.circuit_id = b.opr_id and ").append(
									" a.delete_state = '0' and ").append(
									" b.serial_no = 1 and a1.card_id = b1.card_id and b1.card_id = d1.card_id and ").append(
									" d1.slot_id = c1.slot_id and  ").append(
									" c1.shelf_id = g1.z_res_id and f1.eqp_id = g1.a_res_id and a1.port_id = b.res_id and ").append(
									" a.z_node_id = c.node_id(+) and ").append(
									" a1.delete_state = '0' and b1.delete_state = '0' ").append(
									" and d1.delete_state = '0' and  g1.delete_state = '0' and  ").append(
									" f1.eqp_id = ?").append(" and a.res_type_id = ").append(
									156).append(")");
					bindValue = eqp_id;
					bindCount = 2;
					System.out.println("根据设备查找中继电路D的SQL语句为:"
							+ sql_stmt.toString());
				}
				if (conn == null)

					conn = this.getConnection();

				cleanUp(null,null,pstmt,rs);
				pstmt = conn.prepareStatement(sql_stmt.toString());
				// Every placeholder gets the same value, so each query built above may need only
				// one distinct value.
				for (int k = 1; k <= bindCount; k++)
					pstmt.setString(k, bindValue);

				// 根据SQL生成ResultSet对象
				rs = pstmt.executeQuery();

				int linecount = 1;
	    	
				while (rs.next()) {
					UserRelayCircuitLine.add(new UserRelayCircuitRoute());
					((UserRelayCircuitRoute) UserRelayCircuitLine
							.get(UserRelayCircuitLine.size() - 1))
							.setCircuit_id(rs.getString("circuit_id"));
					((UserRelayCircuitRoute) UserRelayCircuitLine
							.get(UserRelayCircuitLine.size() - 1))
							.setCircuit_no(rs.getString("circuit_no"));
				
					System.out.println(rs.getString("circuit_no"));

					// Type 1007 rows get fixed prompt text instead of a route lookup. All other
					// rows are described using the resType argument, not the row's own
					// res_type_id.
					if (resType == 1007)
						relayCircuitLine = "双击显示传输电路的路由";
					else
						relayCircuitLine = getRouteNameByResTypeID(resType, rs
								.getString("circuit_id"), "", false);
	
					System.out.println(relayCircuitLine);
					((UserRelayCircuitRoute) UserRelayCircuitLine
							.get(UserRelayCircuitLine.size() - 1))
							.setCircuit_route(relayCircuitLine);
					((UserRelayCircuitRoute) UserRelayCircuitLine
							.get(UserRelayCircuitLine.size() - 1))
							.setRes_type_id(rs.getString("res_type_id"));

				}

       //最后放数组
				return (UserRelayCircuitRoute[])UserRelayCircuitLine.toArray(new UserRelayCircuitRoute[0]);

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

		finally {
			cleanUp(conn, null, pstmt, rs);
			conn = null;
		}
	}
	
	/**
	 * 根据资源类型和资源ID得到其路由描述
	 * 
	 * @param RES_TYPE_ID 资源类型ID
	 * @param RES_ID 资源ID
	 * @param route_ID 路由ID
	 * @return 路由描述
	 */
	public String getRouteNameByResTypeID(int RES_TYPE_ID, String RES_ID,String route_ID,
			boolean asc) {
		String routeDesc = "";
		// Types not listed return "".
		switch (RES_TYPE_ID) {
			case 19:
				//逻辑中继电路
				routeDesc = logicRelayRoute(RES_TYPE_ID, RES_ID, asc);
				break;
				
			case 156:
				//内部中继电路
                routeDesc = GetRelayCircuitRoute(RES_TYPE_ID, RES_ID, asc);
				break;

			// These types are named by a single lookup in GetRoutNameByResID. route_ID only
			// matters there for type 700, and asc is not passed on.
			case 310:
			case 700:
			case 731:
			case 2803:
			case 2813:
				routeDesc=GetRoutNameByResID(RES_TYPE_ID, RES_ID,route_ID);
				break;

			case 1007:
				//传输电路
				routeDesc = GetTransCircuitRoute(RES_ID, asc, isHis);
				break;
				
			// refreshByConn is always false here, so any route_text stored in opt_road is skipped
			// and the route is built fresh.
			case 1008:
				//光路
				routeDesc = getOptRouteTextByResID(RES_TYPE_ID, RES_ID, false);
				break;
				
			case 2420:
				//系统链路
				routeDesc = GetDDNLinkRoute(RES_TYPE_ID, RES_ID, asc);
				break;

			case 2559:
				//电路信号源
				routeDesc = getCircuitTextRouteDesc(RES_TYPE_ID, RES_ID, false, asc);
				break;
			default:
				;
		}
		return routeDesc;
	}
	/**
	 * 根据光路ID得到光路路由
	 * 
	 * @param resID
	 *            光路ID
	 * @param refreshByConn
	 *            是否先读取opt_road中已存的路由描述
	 * @return 光路路由描述
	 */
	public String getOptRouteTextByResID(int RES_TYPE_ID,
			String resID, boolean refreshByConn) {
		String optRoadRouteText = null;
		// When true, a non-null stored route_text is returned as is. A missing row, null text or
		// failed query falls through to building the route.
		if (refreshByConn) {
			PreparedStatement pstmt = null;
			ResultSet rslt = null;
			StringBuffer sql_stmt = new StringBuffer();
			sql_stmt.append("select route_text from opt_road where opt_road_id=?")
					.append(" and delete_state='0'");
			try {
				if (conn == null) {
					conn = this.getConnection();
				}
				pstmt = conn.prepareStatement(sql_stmt.toString());
				pstmt.setString(1, resID);
				rslt = pstmt.executeQuery();
				if (rslt.next()) {
					optRoadRouteText = rslt.getString("route_text");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				 // Only the statement is closed; conn stays open for the calling method.
				 cleanUp(null, null, pstmt, rslt);
			}
			if (null != optRoadRouteText) {
				return optRoadRouteText;
			}
		}
		
		OptRoadRouteDao dao = new OptRoadRouteDao();
		OptRoadDao daoOptRoad;
		String strOptRoadId;
		try {
			// If the DAO cannot be obtained, the result is "" rather than an exception.
			daoOptRoad = OptRoadDaoFactory.getDao();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		String opr_id = resID;
		strOptRoadId = opr_id;
		// A null or empty ID returns "" without any lookup.
		if (strOptRoadId != null && !strOptRoadId.equals("")) {
			return dao.GetOptRoadRouteText(strOptRoadId, daoOptRoad.getRoadOprState(strOptRoadId), null, null);
		}
		return "";
	}
	
	/**
	 * 根据资源类型和资源ID得到端口路由名称
	 * 
	 * @param RES_TYPE_ID 资源类型ID
	 * @param RES_ID 资源ID
	 * @param route_ID 路由ID,资源类型为700时使用
	 * @return 路由名称
	 */
	public String GetRoutNameByResID(int RES_TYPE_ID, String RES_ID,String route_ID
	) {
		ResultSet rs_qry = null;
		PreparedStatement pstmt_qry = null;
		String sql_stmt = "";
		String routeName="";
		String port_no="";
		String eqp_id="";
		String eqp_name = "";
		String queryResID = RES_ID;

		// This switch also covers types 19, 156, 315, 317, 702, 1007 and 2562, which
		// getRouteNameByResTypeID never sends here. Any other type returns "" without a query.
		switch (RES_TYPE_ID) {
		case 19:
		case 156:
			//中继电路
			sql_stmt = new StringBuffer().append(
					"select circuit_id,'' as eqp_name,circuit_no as port_no from pub_log_circuit where circuit_id  = ")
					.append("?").toString();
		
			break;

		case 310:
		case 2803:
		case 2813:
			// The outer joins keep the port row even when its card, slot or equipment link is
			// missing. eqp_name then comes back null and is treated as "".
			sql_stmt = new StringBuffer().append(
			"select  f1.eqp_id,f1.eqp_name,f1.res_type_id,a1.port_id,a1.port_no from ").append(
			" rme_port a1, rme_card b1, rme_slot c1, rme_slot_card d1, ").append(
			" rme_eqp f1, rme_res_union g1 where ").append(" a1.card_id = b1.card_id( +) and b1.card_id = d1.card_id( +) ").append(
			" and d1.slot_id = c1.slot_id( +) and c1.shelf_id = g1.z_res_id( +) ").append(
			" and f1.eqp_id( +) = g1.a_res_id and a1.port_id = ?").toString();
		
			break;
			 
		case 315:
		     /**电子端子*/
			 sql_stmt = new StringBuffer().append(
		     "select '' as eqp_name,a.term_no as port_no from rme_elec_term a  where a.term_id = ").append(
			 "?").toString();
		
			 break;
		case 317:
			sql_stmt = new StringBuffer().append(
				"select '' as eqp_name,a.term_no as port_no from rme_optic_term a  where a.term_id = ").append(
				"?").toString();
		
			 break;
		case 702://路由芯对
			 sql_stmt = new StringBuffer().append(
		     		"select '' as eqp_name,a.PAIR_NO as port_no from OPT_PAIR a  where a.PAIR_ID = ").append(
					"?").toString();
			break;
		case 700:
			sql_stmt = new StringBuffer()
			.append(
					"select route_id,'' as eqp_name,route_name as port_no from pub_opr_route where route_id  = ")
			.append("?").toString();
			// Type 700 looks up the route itself, so the bound ID is route_ID instead of RES_ID.
			queryResID = route_ID;
			break;

		case 731:
			sql_stmt = new StringBuffer().append(
				 " select mb.opt_name as eqp_name, ma.pair_no as port_no ").append(
				 "   from opt_logic_opt_pair ma, opt_optical mb ").append(
				 " where ma.optic_id = mb.opt_id ").append(
				 "   and ma.delete_state = '0' ").append(
				 "   and mb.delete_state = '0' ").append(
				 "   and ma.pair_id = ").append("?").toString();
			break;

		case 1007:
			sql_stmt = new StringBuffer()
					.append(
							"select circuit_id,'' as eqp_name,circuit_no as port_no from trs_circuit where circuit_id  = ")
					.append("?").toString();
			break;

		case 2562:
			sql_stmt = new StringBuffer().append(
					" select f1.eqp_id,f1.eqp_name||' '||a1.port_no || '-'||f1.eqp_name||' '||  h1.ts_no as eqp_name, ''as port_no ")
					.append("from  rme_port a1, rme_card b1, rme_slot c1, rme_slot_card d1,  ").append(
							"rme_eqp f1, rme_res_union g1, an_ts h1 where  ").append(
							"a1.card_id = b1.card_id and b1.card_id = d1.card_id  ").append(
							"and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id  ").append(
							"and f1.eqp_id = g1.a_res_id and a1.port_id = h1.parent_id  ").append("and h1.ts_id = ").append("?").toString();
			break;

		default:
			return "";
		}

		try {
			System.out.println("根据资源类型和资源ID得到端口路由的SQL语句为:" + sql_stmt);
			if (conn == null) {
				conn = this.getConnection();
			}
			cleanUp(null,null,pstmt_qry,rs_qry);
			pstmt_qry = conn.prepareStatement(sql_stmt);
			pstmt_qry.setString(1, queryResID);
			// 执行
			rs_qry = pstmt_qry.executeQuery();

			// With several rows the last one wins. With none, both values stay "" and the result
			// is "".
			while (rs_qry.next()) {
			
				port_no = rs_qry.getString("port_no") == null ? "" : rs_qry
						.getString("port_no");
				eqp_name = rs_qry.getString("eqp_name") == null ? ""
						: rs_qry.getString("eqp_name");

			}

			// For example, eqp_name "E1" with port_no "3" gives "E1 3". An empty eqp_name gives "
			// 3" with a leading space, and an empty port_no gives "E1".
			if (port_no.compareToIgnoreCase("") != 0) {

				routeName = eqp_name + " " + port_no;
			} else {
				routeName = eqp_name;
			}
			return routeName;
		} catch (Exception e) {
			e.printStackTrace();
			// A failure returns null, which differs from the "" returned when no row matches.
			return null;
		} finally {
			// Closes only the statement; conn is left open for the calling method.
			cleanUp(null,null, pstmt_qry, rs_qry);
		}
	}
}
