package com.talletia.resmaster.logic.dat.dispatch;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.service.buiz.ResmasterClientBuiz;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Each method reuses conn when it is set, otherwise fetches one. The finally blocks release it and
 * reset it to null, so the next call starts with a new connection.
 */
public class UserCircuitDesign extends AbstractDAOImpl{

	private Connection conn = null;
	/**
	 * Set only by assembleXMLForArchieve, around each old entry.
	 */
	public boolean isHis = false;
	
	/**
	 * Frees the route resources and VLANs of circuit resObjectId, and for type 2559 also its IP
	 * segments. Route rows go to DelCircuitRouteByRouteID with state 170001. It returns false
	 * after printing a SQLException, and true otherwise.
	 */
	public boolean releaseCircuitRes(int resType, String resObjectId) {
		
		ResultSet rs = null;
		String sql = null;
		PreparedStatement stmt = null;
		
		try {
			if (conn == null)
				conn = this.getConnection();
			cleanUp(null, null, stmt, rs);

			stmt = conn.prepareStatement(sql);
			stmt.executeUpdate();
			sql = "select route_id,res_id,res_type_id from pub_opr_route where opr_id = ?";
			cleanUp(null, null, stmt, rs);

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, resObjectId);
			rs = stmt.executeQuery();
			while(rs.next()) {			
				DelCircuitRouteByRouteID(
					rs.getString("route_id"),
					rs.getString("res_id"),
					rs.getInt("res_type_id"),
					"170001");
			}
			SaveCircuitVlan(resObjectId, "", "170001");
		// Only type 2559 circuits also free the IP segments bound through ipaddr_allot.
		if (resType == 2559){		
			sql = new StringBuffer()
						.append("select a.ip_segm_id,a.ip_segment from ipaddr_ipsubnet a,ipaddr_allot b where")
						.append(" a.ip_segm_id = b.ip_segm_id ")
						.append(" and a.delete_state = '0' and b.delete_state = '0' ")
						.append(" and b.res_id = ?")
						.toString();
			
			cleanUp(null, null, stmt, rs);

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, resObjectId);
			rs = stmt.executeQuery();
			while(rs.next()) {
				DatIPInterfaceForCircuitFree(rs.getString("ip_segment"), 
					rs.getString("ip_segm_id"), 170007, resObjectId, 11);
			}
		}
		
		} catch(SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Passing conn here closes it; setting it to null makes the next call fetch a new one.
			cleanUp(conn, null, stmt, rs);
			conn = null;
		}
		return true;
	}
	
	/**
	 * On success, dispatch types 0 and 2 confirm with circuit 170003, route 170003 and IP 170008.
	 * Type 1 uses 170010, 170001 and 170001. Any other type returns false and changes nothing. On
	 * failure the dispatch is rolled back with 11.
	 */
	public boolean circuitArchieveForDispatch(
		int resTypeID, 
		String resObjectID, 
		int dispatchType, 
		boolean isComparisonSuccess,
		int oprType) {
			
		if (isComparisonSuccess) {
			//调用转储程序
			if (dispatchType == 0 || dispatchType == 2)
				return circuitDesignConfirmOK(
					resTypeID, resObjectID, 170003, 170003, 170008, true);	
			else if (dispatchType == 1) 
				return circuitDesignConfirmOK(resTypeID, resObjectID, 170010, 170001, 170001, true);
			else
				return false;
		} else {
					
			return CircuitDispatchRollback(resTypeID, resObjectID, 11, dispatchType);
		}
	}

	/**
	 * Order matters here. The port reset reads pub_opr_route_history, so it must run before the
	 * isAchive block deletes that table. After that come circuit state, route resources, IP
	 * segments, VLAN, and history cleanup last.
	 */
	public boolean circuitDesignConfirmOK(
		int resTypeID, String resObjectID, 
		int circuitOprState, 
		int routeOprState, 
		int ipSegmOprState, 
		boolean isAchive) {
		
		ResultSet rs = null;
		// circuitOprState is an int, so only digits go into the SQL text.
		String sql = new StringBuffer()
											.append("update pub_log_circuit")
											.append(" set opr_state_id = ")
											.append(Integer.toString(circuitOprState))
											.append(" where circuit_id = ?")
											.toString();
		PreparedStatement stmt = null;
		
		try {
			//更新电路自身的运行状态
			if (conn == null)
				conn = this.getConnection();
			cleanUp(null, null, stmt, rs);
			
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, resObjectID);
			stmt.executeUpdate();
			
			if (resTypeID == 2559 || resTypeID == 7003 || resTypeID == 2419){
			//历史路由中已不在当前路由里、且端口状态为预留(170005)的端口，还原为空闲(170001)
				sql=new StringBuffer()
						.append("update rme_port set opr_state_id=170001 where port_id in (select rp1.port_id from pub_opr_route_history po9,rme_port rp1 where po9.opr_id=?")
						.append(" and po9.res_type_id=310 and po9.res_id not in (select po1.res_id from pub_opr_route po1,pub_opr_route_history po2 where po1.opr_id=po2.opr_id and po1.res_id=po2.res_id and po1.opr_id=?") 
						.append(") and po9.res_id=rp1.port_id and rp1.opr_state_id=170005)")
						.toString();
				if (conn == null)
					conn = this.getConnection();
				cleanUp(null, null, stmt, rs);
				stmt = conn.prepareStatement(sql);
				// opr_id is bound twice: once for the history rows and once for the subquery that
				// excludes ports still on the current route.
				stmt.setString(1, resObjectID);
				stmt.setString(2, resObjectID);
				stmt.executeUpdate();
			}
			//释放电路的预留、占用资源
			sql = new StringBuffer()
										.append("select route_id,res_type_id,res_id from pub_opr_route where opr_id = ?")
										.append(" and delete_state  = '0'")
										.toString();
			cleanUp(null, null, stmt, rs);
			
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, resObjectID);
			rs = stmt.executeQuery();
			while(rs.next()) {
				SetRes_Opr_State_ID(rs.getString("res_id"), 
						rs.getInt("res_type_id"), Integer.toString(routeOprState));
			}
			
			//释放得到的IP地址资源
			sql = new StringBuffer()
							.append("select a.ip_segm_id,ip_segment from ipaddr_ipsubnet a,ipaddr_allot b where")
							.append(" a.ip_segm_id = b.ip_segm_id ")
							.append(" and a.delete_state = '0' and b.delete_state = '0'")
							.append(" and b.res_id = ?")
							.toString();
			
			cleanUp(null, null, stmt, rs);
			
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, resObjectID);
			rs = stmt.executeQuery();
			
			while(rs.next()) {
				String segmID = rs.getString("ip_segm_id");
				String ipSegment = rs.getString("ip_segment");				
				
				SetRes_Opr_State_ID(segmID, 2101, Integer.toString(ipSegmOprState));
			}
			
			// When archiving, or when the new state is not 170001, SaveCircuitVlan records the
			// state. Only a non-archive release to 170001 clears buz_id and buz_type_id directly.
			if (isAchive==true || circuitOprState!=170001){
					//处理vlan
					SaveCircuitVlan(resObjectID, "", Integer.toString(circuitOprState));
			}else{
					//释放电路占用的vlan
					sql=new StringBuffer()
							.append("update dat_vlan a set a.opr_state_id=170001,a.buz_id='',a.buz_type_id='' where a.buz_id=?")
							.append(" and a.delete_state='0'")
							.toString();
					cleanUp(null, null, stmt, rs);
					
					stmt = conn.prepareStatement(sql);
					stmt.setString(1, resObjectID);
					stmt.executeUpdate();
			}
			if (isAchive) {
			//  释放电路相应的日志数据
				sql = "delete from pub_log_circuit_history where circuit_id = ?";
				cleanUp(null, null, stmt, rs);

				stmt = conn.prepareStatement(sql);
				stmt.setString(1, resObjectID);
				stmt.executeUpdate();
				//删除路由历史数据
				sql = "delete from pub_opr_route_history where opr_id = ?";
				cleanUp(null, null, stmt, rs);

				stmt = conn.prepareStatement(sql);
				stmt.setString(1, resObjectID);
				stmt.executeUpdate();
				
				//删除IP地址分配历史数据
				sql = "delete from ipaddr_allot_history where res_id = ?";
				cleanUp(null, null, stmt, rs);

				stmt = conn.prepareStatement(sql);
				stmt.setString(1, resObjectID);
				stmt.executeUpdate();
				
				//删除VLAN占用历史数据
				sql = "delete from dat_vlan_history where buz_id = ?";
				cleanUp(null, null, stmt, rs);

				stmt = conn.prepareStatement(sql);
				stmt.setString(1, resObjectID);
				stmt.executeUpdate();
			}
			
		} catch(SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			cleanUp(conn, null, stmt, rs);
			conn = null;
		}
		return true;
	}

	/**
	 * Sets the circuit state, then the route resources by type, then the IP segments (type 2101),
	 * then the VLAN. It returns false on SQLException.
	 */
	public boolean circuitDesignConfirm(int resTypeID, String resObjectID, 
		int circuitOprState, int routeOprState, int ipSegmOprState){
		ResultSet rs = null;
		
		PreparedStatement stmt = null;
		
		
		String sql;
		String sCircuitOprState = Integer.toString(circuitOprState);

		try {
			System.out.println("circuitDesignConfirm01");
			//电路当前为故障保护(170012)时，保持该状态
			if (circuitOprState==170003) {
				if (conn == null)
					conn = this.getConnection();
				sql = new StringBuffer()
										.append("select opr_state_id from pub_log_circuit")
										.append(" where circuit_id = ?")
										.append(" and delete_state  = '0'")
										.toString();
				
				cleanUp(null, null, stmt, rs);
				
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, resObjectID);
				rs = stmt.executeQuery();
				String oprStateID="";
				// If several rows match, the last one read wins. If none match, oprStateID stays
				// "" and the target state is kept.
				while (rs.next()){
					oprStateID =rs.getString("opr_state_id");
				}
				if (oprStateID!=null && oprStateID.compareToIgnoreCase("170012")==0)
					//保持为故障保护
					sCircuitOprState = "170012";
			}
			//更新电路自身的状态
			SetResOprStateID(resObjectID, resTypeID, sCircuitOprState, true);

			if (conn == null)
				conn = this.getConnection();
			
			// Type 1702 leaves route resources unchanged, and 2582 updates only its IP segments.
			// Every other type walks its route rows, outer-joined to rme_port.
			if (resTypeID == 1702){
				//该类型不修改路由资源的状态
				System.out.println("circuitDesignConfirm01--no change route res");
			}
			else if (resTypeID == 2582) {
				String[] resList = GetResByCircuit(resObjectID, 2101, false, 1);
				int isize = 0;
				if (resList == null)
					isize = 0;
				else
					isize = resList.length;
				for (int i = 0; i < isize; i ++) {
					SetResOprStateID(resList[i], 2101, Integer.toString(ipSegmOprState), true);
				}		
			} else {
				//更新资源注册表
				sql = new StringBuffer()
					.append("select a.route_id, a.res_type_id, a.res_id, b.opr_state_id ")
					.append(" from pub_opr_route a, rme_port b where opr_id = ?")
					.append(" ")
					.append(" and a.res_id = b.port_id(+) ")
					.append(" and nvl(a.delete_state, '0') = '0'")
					.append(" and nvl(b.delete_state, '0') = '0'")
					.toString();

				cleanUp(null, null, stmt, rs);
				
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, resObjectID);
				rs = stmt.executeQuery();
				
				while(rs.next()) {
					String resID = rs.getString("res_id");
					// getInt gives 0 for SQL NULL, so a route row with no matching port never
					// equals 170030.
					int resOprStateID = rs.getInt("opr_state_id");
					int resTypeID2 = rs.getInt("res_type_id");
					// Type 1006 goes through TransResStateOpr instead and skips the checks below.
					if (resTypeID2 == 1006) {
						ResmasterClientBuiz buiz = new ResmasterClientBuiz();
						buiz.TransResStateOpr(resTypeID2, resID, 3, 0);
					}
					else if (resID != null) {
						System.out.println(new StringBuffer().append(resOprStateID).append(":").append(resTypeID2).toString());
						//以下几种情况不修改该资源的状态
						if (resOprStateID == 170030){
							continue;
						}
						// When the route state is 170001 or 170005, a resource for which
						// QueryResUse returns true keeps its state.
						if ((routeOprState == 170001 || routeOprState == 170005) && QueryResUse(resID, resTypeID2))
							continue;
						// Type 1007 resources keep their state on circuits of types 2559, 2556, 19
						// and 156.
						if (resTypeID2 == 1007 && (resTypeID == 2559 || resTypeID == 2556 || resTypeID == 19 || resTypeID ==156))
							continue;

						SetResOprStateID(resID, resTypeID2, 
								Integer.toString(routeOprState),true);
					}
				}
			}
			
			// This runs for every type, so on type 2582 the IP segments are set twice with the
			// same state.
			String[] resList = GetResByCircuit(resObjectID, 2101, false, 1);
			int isize = 0;
			if (resList == null)
				isize = 0;
			else
				isize = resList.length;
			for (int i = 0; i < isize; i ++) {
				SetResOprStateID(resList[i], 2101,Integer.toString(ipSegmOprState), true);
			}
			//处理vlan
			SaveCircuitVlan(resObjectID, "", Integer.toString(circuitOprState));
		} catch(SQLException e) {
			e.printStackTrace();
			System.out.println(new StringBuffer().append("circuitDesignConfirm:").append(e.toString()).toString());
			return false;
		} finally {
			System.out.println("circuitDesignConfirm02");
			cleanUp(conn, null, stmt, rs);
			conn = null;
		}
		return true;
	}

	/**
	 * Only types 2559, 1702, 7003 and 156 change anything; any other type returns true without
	 * touching data. A failed comparison frees the IP segments and deletes the current route rows.
	 * A successful one sets the IP segments to 170007.
	 */
	public boolean circuitDesignConfirmRelation(int resTypeID, String resObjectID, boolean isComparisonSuccess) {
		ResultSet rs = null;
		String sql = null;
		PreparedStatement stmt = null;
	
	try {
		if (resTypeID == 2559 || resTypeID == 1702 || resTypeID ==7003 || resTypeID ==156) {
			System.out.println("circuitDesignConfirmRelation01");
			if (isComparisonSuccess == false) {
				//第一步，先将电路的IP属性还原为闲
				sql = new StringBuffer()
									.append("select a.ip_segm_id,ip_segment from ipaddr_ipsubnet a,ipaddr_allot")
								.append(isComparisonSuccess ? "_history" : "")
								.append(" b where a.ip_segm_id = b.ip_segm_id ")
								.append(" and a.delete_state = '0' and b.delete_state = '0'")
								.append(" and b.res_id = ?")
								.toString();
			
				if (conn == null)
					conn = this.getConnection();
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, resObjectID);
				rs = stmt.executeQuery();

				while (rs.next()) {
					String ipSegmId = rs.getString("ip_segm_id");
					String ipSegment = rs.getString("ip_segment");
				
					// Rows without a segment id are skipped.
					if (ipSegmId != null) {
						DatIPInterfaceForCircuitFree(ipSegment,
							ipSegmId, 170007, resObjectID, 11);
					}
				}
				stmt.close();
				rs.close();
			
				//第二步，删除电路的相应路由资源
				sql = new StringBuffer()
										.append("delete pub_opr_route")
									.append(isComparisonSuccess ? "_history" : "")
									.append(" where opr_id = ?")
									.append(" and delete_state  = '0'")
									.toString();
				if (conn == null)
					conn = this.getConnection();
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, resObjectID);
				stmt.executeUpdate();
				stmt.close();
			}  else {
			//比对成功，将电路关联的IP资源状态置为170007
			
				String[] resList = GetResByCircuit(resObjectID, 2101, isComparisonSuccess, 1);
				int size = 0;
				if (resList == null)
					size = 0;
				else
					size = resList.length;

				for (int i = 0; i < size; i ++) {
					SetResOprStateID(resList[i], 2101, "170007", true);
				}
			
		}
		}
	} catch(SQLException e) {
		e.printStackTrace();
		return false;
	} finally {
		System.out.println("circuitDesignConfirmRelation02");
		cleanUp(conn, null, stmt, rs);
		conn = null;
		System.out.println("circuitDesignConfirmRelation03");
	}
	return true;
	}

	/**
	 * vlanID is a run of fixed 24-character ids. Characters past the last full multiple of 24 are
	 * ignored. Example: 48 characters give the list '0',?,? and bind parameters 3 and 4. The
	 * literal '0' keeps the IN list valid when vlanID is shorter than 24. This method uses its own
	 * local connection, not the field.
	 */
	public boolean saveCircuitVlanRelation(String resObjectID, String vlanID){
		System.out.println("in saveCircuitVlanRelation");
	String sNum = "'0'";
	int i = 0;
	Connection conn = null;
	String sql;
	
	//每24个字符为一个vlan_id
	for (i = 0; i < vlanID.length()/24; i++) {
		sNum = new StringBuffer()
							.append(sNum)
							.append(",?")
							.toString();
	}
	
	// resObjectID needs at least 8 characters, since characters at index 4 to 7 become
	// buz_type_id.
	String buzTypeID = resObjectID.substring(4, 8);
	sql = new StringBuffer()
									.append("update dat_vlan set opr_state_id=170002,buz_id=?")
									.append(",buz_type_id=?")
									.append(" where ")
									.append("vlan_id in (")
									.append(sNum)
									.append(")")
									.toString();
	
	try {
		
		conn=this.getConnection();
		PreparedStatement stmt	= conn.prepareStatement(sql);
		stmt.setString(1, resObjectID);
		stmt.setString(2, buzTypeID);
		for (i = 0; i < vlanID.length()/24; i++) {
			// Parameters 1 and 2 hold buz_id and buz_type_id, so VLAN i binds at i + 3.
			stmt.setString(i + 3, vlanID.substring(i*24, (i+1)*24));
		}
		stmt.execute();
		
		stmt.close();
		conn.close();
	} catch(Exception e) {
		e.printStackTrace();
		return false;
	} 
		return true;
	}
	
	/**
	 * Inserts an objectdata element with isNormalRoute="0" right after the opening new, edit or
	 * old tag. Which tag is chosen by matching archieveOperation, case-insensitively, against
	 * three fixed names. Any other operation returns null.
	 */
	public String prepareXMLForArchieve(
				String unArchiedXML,
				String archieveOperation,
				String resObjectId,
				String restypeid,
				String sequence){

		String sDoc = null;
		StringBuffer sBuffer = new StringBuffer(unArchiedXML);
		
		if (archieveOperation.compareToIgnoreCase("\u5f00\u901a") == 0){
			// Example: in "<a><new></new></a>", indexOf gives 3, so the split falls at 8, between
			// <new> and </new>. If the tag is absent, indexOf gives -1 and the split falls at
			// index 4.
			String sTop = unArchiedXML.substring(0, unArchiedXML.indexOf("<new>") + 5);
			String sBottom = unArchiedXML.substring(unArchiedXML.indexOf("<new>") + 5,
						 unArchiedXML.length());
			String newStr = new StringBuffer()
					.append("<objectdata restypeid=\"")
					.append(restypeid)
					.append("\" resobjectid=")
					.append("\"" + resObjectId + "\"")
					.append(" sequence=\"")
					.append(sequence)
					.append("\" isNormalRoute=\"0\"></objectdata>")
					.toString();
			System.out.println(sTop);
			System.out.println(sBottom);
			sDoc = new StringBuffer()
						.append(sTop)
						.append(newStr)
						.append(sBottom)
						.toString();
		} else if (archieveOperation.compareToIgnoreCase("\u8c03\u6574") == 0){
			//修改电路
			String sTop = unArchiedXML.substring(0, unArchiedXML.indexOf("<edit>") + 6);
			String sBottom = unArchiedXML.substring(unArchiedXML.indexOf("<edit>") + 6,
						 unArchiedXML.length());
			String newStr = new StringBuffer()
					.append("<objectdata restypeid=\"")
					.append(restypeid)
					.append("\" resobjectid=")
					.append("\"" + resObjectId + "\"")
					.append(" sequence=\"")
					.append(sequence)
					.append("\" isNormalRoute=\"0\"></objectdata>")
					.toString();
			sDoc = new StringBuffer()
						.append(sTop)
						.append(newStr)
						.append(sBottom)
						.toString();
		} else if (archieveOperation.compareToIgnoreCase("\u505c\u95ed") == 0) {
			String sTop = unArchiedXML.substring(0, unArchiedXML.indexOf("<old>") + 5);
			String sBottom = unArchiedXML.substring(unArchiedXML.indexOf("<old>") + 5,
						 unArchiedXML.length());
			String newStr = new StringBuffer()
									.append("<objectdata restypeid=\"")
									.append(restypeid)
									.append("\" resobjectid=")
									.append("\"" + resObjectId + "\"")
									.append(" sequence=\"")
									.append(sequence)
									.append("\" isNormalRoute=\"0\"></objectdata>")
									.toString();
			sDoc = new StringBuffer()
						.append(sTop)
						.append(newStr)
						.append(sBottom)
						.toString();
		}
		return sDoc;
	}
	
	/**
	 * Builds a dispatch/output document with one new, edit or old element for each objectdata in
	 * the input. Entries with an empty resobjectid or restypeid stay as empty placeholders that
	 * keep only their sequence. Any exception is printed and null is returned.
	 */
	public String assembleXMLForArchieve(String unArchiedXML,boolean isHis) {
		
				
				String archiedXML = null;
		Document doc1 = null;
		Document pubDoc = null;
		Element dispatch = null;
		Element newData = null;
		Element editData = null;
		Element oldData = null;
		NodeList list_new = null;
		NodeList list_edit = null;
		NodeList list_old = null;
		
		Element rootEle = null;
		Element objectData = null;
		try {
			doc1 = XMLDocUtils.fromXML(unArchiedXML, false);
			pubDoc = XMLDocUtils.createDocument();

			dispatch = (Element)pubDoc.createElement("dispatch");
			Element output = (Element)pubDoc.createElement("output");
			dispatch.appendChild(output);
			output.setAttribute("error", "");
	
		//从原始串中获得开通、停闭、调整的部分
			rootEle = doc1.getDocumentElement();
			list_edit = rootEle.getElementsByTagName("edit");
			list_new = rootEle.getElementsByTagName("new");
			list_old = rootEle.getElementsByTagName("old");

			// Only the first new, edit and old element of the input are read.
			NodeList list_detail = (list_new.getLength() > 0) ? ((Element) list_new.item(0)).getElementsByTagName("objectdata") : null;
			NodeList list_detail1 = (list_edit.getLength() > 0) ? ((Element) list_edit.item(0)).getElementsByTagName("objectdata") : null;
			NodeList list_detail2 = (list_old.getLength()>0) ? ((Element) list_old.item(0)).getElementsByTagName("objectdata") : null;
			
			String resTypeID;
			String resObjectID;
			String isNormalRoute;
			String sequence;
			if (list_detail != null) {
				for(int i = 0; i < list_detail.getLength(); i++) {
					newData = pubDoc.createElement("new");					
					output.appendChild(newData);
					newData.setAttribute("buizinfo", "");
					newData.setAttribute("exception", "");
					newData.setAttribute("isshow", "false");
					newData.setAttribute("output_format", "");
					newData.setAttribute("resobjectid", "");
					newData.setAttribute("resobjectno", "");
					newData.setAttribute("restype", "");
					newData.setAttribute("restypeid", "");
					newData.setAttribute("sequence", "");
					newData.setAttribute("restype", "");

					objectData = (Element) list_detail.item(i);
					resObjectID = objectData.getAttribute("resobjectid");
		   			resTypeID = objectData.getAttribute("restypeid");	
					// getAttribute returns "" for a missing attribute, so any value other than
					// "0", even a missing one, passes true.
					isNormalRoute = objectData.getAttribute("isNormalRoute");
					sequence = objectData.getAttribute("sequence");
					
					newData.setAttribute("sequence", sequence );
					if (resObjectID.compareToIgnoreCase("") == 0 || resTypeID.compareToIgnoreCase("") == 0) 
						continue;
					
					newData.appendChild(getCircuitInfoNode(pubDoc, Integer.parseInt(resTypeID), resObjectID, false,
									isNormalRoute.compareToIgnoreCase("0") == 0 ? false : true, sequence, isHis));
				}
			}
			
			if (list_detail1 != null) {
				System.out.println("get it");
				for(int i = 0; i < list_detail1.getLength(); i++) {
					editData = pubDoc.createElement("edit");					
					output.appendChild(editData);
					editData.setAttribute("buizinfo", "");
					editData.setAttribute("exception", "");
					editData.setAttribute("isshow", "false");
					editData.setAttribute("output_format", "");
					editData.setAttribute("resobjectid", "");
					editData.setAttribute("resobjectno", "");
					editData.setAttribute("restype", "");
					editData.setAttribute("restypeid", "");
					editData.setAttribute("sequence", "");
					editData.setAttribute("restype", "");

					objectData = (Element) list_detail1.item(i);
					resObjectID = objectData.getAttribute("resobjectid");
		   			resTypeID = objectData.getAttribute("restypeid");	
					isNormalRoute = objectData.getAttribute("isNormalRoute");
					sequence = objectData.getAttribute("sequence");
					editData.setAttribute("sequence", sequence);
		
					if (resObjectID.compareToIgnoreCase("") == 0 || resTypeID.compareToIgnoreCase("") == 0) 
						continue;

					// Each edit entry gets two nodes, first with the flag true and then with it
					// false.
					editData.appendChild(getCircuitInfoNode(pubDoc, Integer.parseInt(resTypeID), resObjectID, true,
									isNormalRoute.compareToIgnoreCase("0") == 0 ? false : true, sequence, isHis));
					editData.appendChild(getCircuitInfoNode(pubDoc, Integer.parseInt(resTypeID), resObjectID, false,
									isNormalRoute.compareToIgnoreCase("0") == 0 ? false : true, sequence, isHis));
				}
			}

			if (list_detail2 != null) {
				for(int i = 0; i < list_detail2.getLength(); i++) {
					oldData = pubDoc.createElement("old");					
					output.appendChild(oldData);
					oldData.setAttribute("buizinfo", "");
					oldData.setAttribute("exception", "");
					oldData.setAttribute("isshow", "false");
					oldData.setAttribute("output_format", "");
					oldData.setAttribute("resobjectid", "");
					oldData.setAttribute("resobjectno", "");
					oldData.setAttribute("restype", "");
					oldData.setAttribute("restypeid", "");
					oldData.setAttribute("sequence", "");
					oldData.setAttribute("restype", "");
					// The field isHis is true only while one old entry is built, and is reset to
					// false after it.
					this.isHis = true;
					objectData = (Element) list_detail2.item(i);
					resObjectID = objectData.getAttribute("resobjectid");
		   			resTypeID = objectData.getAttribute("restypeid");	
					isNormalRoute = objectData.getAttribute("isNormalRoute");
					sequence = objectData.getAttribute("sequence");
					
					oldData.setAttribute("sequence", sequence);
		
					if (resObjectID.compareToIgnoreCase("") != 0 && resTypeID.compareToIgnoreCase("") != 0) {
						oldData.appendChild(getCircuitInfoNode(pubDoc, Integer.parseInt(resTypeID), resObjectID, true,
									isNormalRoute.compareToIgnoreCase("0") == 0 ? false : true, sequence, isHis));	
					}
					
					this.isHis = false;				
				}
			}		
		
			archiedXML = XMLDocUtils.toXML(dispatch, null, null);
		} catch(Exception e) {
			e.printStackTrace();
		}
		conn = null;
		return archiedXML;
	}
}
