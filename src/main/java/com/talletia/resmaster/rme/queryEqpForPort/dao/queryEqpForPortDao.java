/*
 * Maps lists of port or terminal ids to the equipment that holds them by joining the resource
 * tables, and returns a map keyed by port or terminal id whose values are PortInEQPModel records.
 * Each public query builds an IN list of ? placeholders sized to its input, binds the ids as
 * strings and turns each row into a model; two of them split the list into batches of at most 999
 * ids. Type names and rack or box numbers and names pass through two per-instance caches, so
 * repeated ids on one DAO instance are looked up once. Any exception in a public query is logged
 * and reported as a null return.
 */
package com.talletia.resmaster.rme.queryEqpForPort.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.queryEqpForPort.model.PortInEQPModel;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.rme.util.ResObjectValue;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class queryEqpForPortDao extends RMEBaseDao {
	/**
	 * Type id to type name, filled on first use by getResTypeName and kept for the life of this
	 * DAO instance; a plain HashMap, not synchronized.
	 */
	private HashMap restypeNameMap = new HashMap(); // 资源类型名缓存
	/**
	 * Object id to ObjectModel, filled by getObjectModel; keyed by id alone, so the type given on
	 * a later hit is not compared.
	 */
	private HashMap objectNoMap = new HashMap(); // 对象模型缓存

	/**
	 * Finds the equipment for each port by walking from port to card, slot card, slot and shelf,
	 * then through rme_res_union from the shelf (z side) to the equipment (a side), keeping only
	 * rows whose delete_state is '0'.
	 */
	public Map queryEqpFromPort(String portTypeId, List portlist) {
		String query = "select a.res_type_id port_type,a.port_id,d.res_type_id eqp_type,d.eqp_id,d.eqp_name,d.eqp_no " +
				" from rme_port a," +
				"rme_card b," +
				"rme_shelf c," +
				"rme_eqp d, " +
				"rme_slot e," +
				"rme_slot_card f," +
				"rme_res_union g " +
				"where a.card_id=b.card_id and b.card_id=f.card_id and e.slot_id=f.slot_id and c.shelf_id=e.shelf_id and c.shelf_id=g.z_res_id and d.eqp_id=g.a_res_id" +
				" and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' " +
				" and d.delete_state='0' ";
		query = query + " and a.port_id in ";
		Connection con = null;
		CallableStatement cStmt = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		Map returnMap = Collections.synchronizedMap(new HashMap());
		try {
			con = getConnection();
			StringBuffer portidstr = new StringBuffer();
			// One placeholder per id, e.g. three ids give "?,?,?," and the trailing comma is cut
			// next; an empty list gives an empty string, so the cut throws and the method returns
			// null.
			for (int i = 0; i < portlist.size(); i++) {
				portidstr.append("?,");
			}
			String portids = portidstr.toString();
			portids = portids.substring(0, portids.length() - 1);

			query = new StringBuffer().append(query).append("(").append(portids).append(")").toString();
			/**
			 * 创建PreparedStatement对象,并给参数赋相应的值
			 */
			pStmt = con.prepareStatement(query);
			for (int i = 0; i < portlist.size(); i++) {
				// JDBC parameters are 1-based, so list element i binds to index i + 1; each id is
				// bound as its String.valueOf text.
				pStmt.setString(i + 1, String.valueOf(portlist.get(i)));
			}

			/**
			 * 查询相应的资源
			 */
			Debug.println(new StringBuffer().append("queryEqpFromPort:").append(query).toString());
			rs = pStmt.executeQuery();
			while (rs.next()) {
				String portid = rs.getString("PORT_ID");
				String port_type = rs.getString("PORT_TYPE");
				String eqpid = rs.getString("EQP_ID");
				String eqp_type = rs.getString("EQP_TYPE");
				// Resolved per row through the cache, so only the first row of each equipment type
				// reaches ResObjectValue.
				String eqp_type_name = this.getResTypeName(eqp_type);
				String eqp_name = rs.getString("EQP_NAME");
				String eqp_no = rs.getString("EQP_NO");
				PortInEQPModel tmp = new PortInEQPModel(portid, port_type, eqpid, eqp_type, eqp_no, eqp_name, eqp_type_name);
				// If a port matches more than one row, the later row replaces the earlier one.
				returnMap.put(portid, tmp);
			}
			return returnMap;
		} catch (Exception e) {
			Debug.println(e.getMessage());
			return null;
		} finally {
			cleanUp(con, cStmt, pStmt, rs);
		}
	}

	/**
	 * Works like queryEqpFromPort, but the card links straight to a transmission NE through
	 * rme_res_union, and the equipment type is the constant 1053 selected in the SQL, so every
	 * model carries that type and its cached name.
	 */
	public Map queryNEFromPort(String portTypeId, List portlist) {
		String query = "select a.res_type_id port_type,a.port_id,1053 eqp_type,dd.trs_ne_id eqp_id,dd.ne_name,dd.ne_no " +
				" from rme_port a," +
				"rme_card b," +
				"trs_trs_ne dd, " +
				"rme_res_union g " +
				"where a.card_id=b.card_id and b.card_id=g.z_res_id and dd.trs_ne_id=g.a_res_id" +
				" and a.delete_state='0' and b.delete_state='0' " +
				" and dd.delete_state='0' ";
		query = query + " and a.port_id in ";
		Connection con = null;
		CallableStatement cStmt = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		Map returnMap = Collections.synchronizedMap(new HashMap());
		try {
			con = getConnection();
			StringBuffer portidstr = new StringBuffer();
			for (int i = 0; i < portlist.size(); i++) {
				portidstr.append("?,");
			}
			String portids = portidstr.toString();
			portids = portids.substring(0, portids.length() - 1);

			query = new StringBuffer().append(query).append("(").append(portids).append(")").toString();
			/**
			 * 创建PreparedStatement对象,并给参数赋相应的值
			 */
			pStmt = con.prepareStatement(query);
			for (int i = 0; i < portlist.size(); i++) {
				pStmt.setString(i + 1, String.valueOf(portlist.get(i)));
			}

			/**
			 * 查询相应的资源
			 */
			Debug.println(new StringBuffer().append("queryNEFromPort:").append(query).toString());
			rs = pStmt.executeQuery();
			while (rs.next()) {
				String portid = rs.getString("PORT_ID");
				String port_type = rs.getString("PORT_TYPE");
				String neid = rs.getString("EQP_ID");
				String ne_type = rs.getString("EQP_TYPE");
				String ne_type_name = getResTypeName(ne_type);
				String ne_name = rs.getString("NE_NAME");
				String ne_no = rs.getString("NE_NO");
				PortInEQPModel tmp = new PortInEQPModel(portid, port_type, neid, ne_type, ne_no, ne_name, ne_type_name);
				returnMap.put(portid, tmp);
			}
			return returnMap;
		} catch (Exception e) {
			Debug.println(e.getMessage());
			return null;
		} finally {
			cleanUp(con, cStmt, pStmt, rs);
		}
	}

	/**
	 * Finds the rack holding each port by walking port, slot card, slot and shelf to the shelf's
	 * rack_id, querying in batches so no IN list exceeds 999 placeholders. The rack number and
	 * name come from getObjectModel with type 302, and the model's port type is the caller's
	 * portTypeId.
	 */
	public Map queryRackFromPort(String portTypeId, List portlist) {
		String rackId = null;
		String query = "select a.port_type_id,a.port_id,d.rack_id " +
				" from rme_port a," +
				"rme_slot_card b," +
				"rme_slot c," +
				"rme_shelf d " +
				"where a.card_id = b.card_id and b.slot_id =c.slot_id and c.shelf_id=d.shelf_id" +
				" and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' " +
				" and d.delete_state='0' ";
		query = query + " and a.port_id in ";
		Connection con = null;
		CallableStatement cStmt = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		Map returnMap = Collections.synchronizedMap(new HashMap());
		try {
			con = getConnection();
			int count = 0;
			int size = portlist.size();
			int step = 999;
			// 分批查询,每批最多step个
			while (count < size) {
				int start = count;
				StringBuffer portidstr = new StringBuffer();
				// Advances count together with innercount, so a batch ends after step ids or at
				// the list end; e.g. 2500 ids give batches of 999, 999 and 502 starting at 0, 999
				// and 1998. An empty list skips the outer loop and returns an empty map.
				for (int innercount = 0; innercount < step && count < size; innercount++, count++) {
					portidstr.append("?,");
				}
				String query1 = portidstr.toString();
				query1 = query1.substring(0, query1.length() - 1);

				query1 = new StringBuffer().append(query).append("(").append(query1).append(")").toString();
				/**
				 * 创建PreparedStatement对象,并给参数赋相应的值
				 */
				pStmt = con.prepareStatement(query1);
				for (int i = start; i < count; i++) {
					// The parameter index restarts at 1 in each batch: the id at position start +
					// k binds to index k + 1.
					pStmt.setString(i - start + 1, String.valueOf(portlist.get(i)));
				}

				/**
				 * 查询相应的资源
				 */
				Debug.println(new StringBuffer().append("queryEqpFromPort:").append(query1).toString());
				rs = pStmt.executeQuery();
				while (rs.next()) {
					String portid = rs.getString("Port_ID");
					String port_type = rs.getString("port_TYPE_id");
					String eqp_type = "302";
					String eqp_type_name = "";
					String eqp_no = "";
					rackId = rs.getString("RACK_ID");
					eqp_type_name = getResTypeName(eqp_type);
					// Cached per rack id, so ports sharing a rack run the rack lookup once; if no
					// rack row matches, the model's number and name stay null.
					ObjectModel model = getObjectModel(eqp_type, rackId);
					String rack_no = model.objNo;
					String rack_name = model.objName;
					PortInEQPModel tmp = new PortInEQPModel(portid, portTypeId, rackId, eqp_type, rack_no, rack_name, eqp_type_name);
					returnMap.put(portid, tmp);
				}
				// Closes this batch's statement and result set without passing the connection, so
				// the connection stays open for the next batch; the finally block hands it over.
				cleanUp(null, cStmt, pStmt, rs);
			}
			return returnMap;
		} catch (Exception e) {
			Debug.println(e.getMessage());
			return null;
		} finally {
			cleanUp(con, cStmt, pStmt, rs);
		}
	}

	/**
	 * Finds the holder of each terminal: type 315 reads electrical terminals and 317 optical ones,
	 * both through module to connection shelf, batched like queryRackFromPort. Any other
	 * termTypeId leaves query null, so with a non-empty list the SQL cannot run and null is
	 * returned; an empty list still yields an empty map.
	 */
	public Map queryEqpFromTerm(String termTypeId, List termlist) {
		String query = null;
		if (termTypeId.equals("315")) {
			query = "select 315 term_type,a.term_id,c.eqp_type_id,c.eqp_id,c.rack_id " +
					" from rme_elec_term a," +
					"rme_module b," +
					"rme_cnct_shelf c " +
					"where a.module_id = b.module_id and b.shelf_id =c.shelf_id" +
					" and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' " +
					" and a.term_id in ";
		} else if (termTypeId.equals("317")) {
			query = "select 317 term_type,a.term_id,c.eqp_type_id,c.eqp_id,c.rack_id " +
					" from rme_optic_term a," +
					"rme_module b," +
					"rme_cnct_shelf c " +
					"where a.module_id = b.module_id and b.shelf_id =c.shelf_id" +
					" and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' " +
					" and a.term_id in ";
		}

		Connection con = null;
		CallableStatement cStmt = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		Map returnMap = Collections.synchronizedMap(new HashMap());
		try {
			con = getConnection();
			int count = 0;
			int size = termlist.size();
			int step = 999;
			// 分批查询,每批最多step个
			while (count < size) {
				int start = count;
				StringBuffer termidstr = new StringBuffer();
				for (int innercount = 0; innercount < step && count < size; innercount++, count++) {
					termidstr.append("?,");
				}
				String query1 = termidstr.toString();
				query1 = query1.substring(0, query1.length() - 1);

				query1 = new StringBuffer().append(query).append("(").append(query1).append(")").toString();
				/**
				 * 创建PreparedStatement对象,并给参数赋相应的值
				 */
				pStmt = con.prepareStatement(query1);
				for (int i = start; i < count; i++) {
					pStmt.setString(i - start + 1, String.valueOf(termlist.get(i)));
				}

				/**
				 * 查询相应的资源
				 */
				Debug.println(new StringBuffer().append("queryEqpFromPort:").append(query1).toString());
				rs = pStmt.executeQuery();
				while (rs.next()) {
					String termid = rs.getString("TERM_ID");
					String term_type = rs.getString("TERM_TYPE");
					String eqp_type = rs.getString("EQP_TYPE_ID");
					String eqp_type_name = "";
					String eqp_no = "";
					String eqp_name = "";
					String eqpid = "";
					// Types 703, 704, 803 and 804 keep the shelf's own eqp_id as holder; any other
					// type, including null, falls back to the shelf's rack with type 302.
					if (eqp_type != null && (eqp_type.equals("703")
							|| eqp_type.equals("704") || eqp_type.equals("803") || eqp_type.equals("804"))) {
						eqpid = rs.getString("EQP_ID");
					} else {
						// 默认为机架
						eqp_type = "302";
						eqpid = rs.getString("RACK_ID");
					}
					eqp_type_name = getResTypeName(eqp_type);
					ObjectModel model = getObjectModel(eqp_type, eqpid);
					String rack_no = model.objNo;
					String rack_name = model.objName;
					PortInEQPModel tmp = new PortInEQPModel(termid, term_type, eqpid, eqp_type, rack_no, rack_name, eqp_type_name);
					returnMap.put(termid, tmp);
				}
				cleanUp(null, cStmt, pStmt, rs);
			}
			return returnMap;
		} catch (Exception e) {
			Debug.println(e.getMessage());
			return null;
		} finally {
			cleanUp(con, cStmt, pStmt, rs);
		}
	}

	/**
	 * Returns the cached name, or fetches it from ResObjectValue and stores it. A null name stored
	 * for a type reads back as a miss, so that type is fetched again on every call.
	 */
	private String getResTypeName(String restypeid) {
		String restypename = new String();
		if (this.restypeNameMap.get(restypeid) != null) {
			restypename = (String) this.restypeNameMap.get(restypeid);
			return restypename;
		} else {
			restypename = ResObjectValue.getRestypeName(restypeid);
			this.restypeNameMap.put(restypeid, restypename);
			return restypename;
		}
	}

	/**
	 * Puts the cache in front of getObjectModelfromTable; when the fetch throws, nothing is stored
	 * and the exception reaches the public query.
	 */
	private ObjectModel getObjectModel(String objtypeid, String objID) {
		ObjectModel objModel = new ObjectModel();
		if (this.objectNoMap.get(objID) != null) {
			objModel = (ObjectModel) this.objectNoMap.get(objID);
			return objModel;
		} else {
			objModel = getObjectModelfromTable(objtypeid, objID);
			this.objectNoMap.put(objID, objModel);
			return objModel;
		}
	}

	/**
	 * Chooses the table and its id, number and name columns from the type id, then reads the row
	 * whose id equals objID and whose delete_state is '0'. An unsupported type, or an objtypeid
	 * that parseInt rejects, ends in a DAOSysException, which the public queries catch and turn
	 * into a null result.
	 */
	private ObjectModel getObjectModelfromTable(String objtypeid, String objID) {
		ObjectModel objModel = new ObjectModel();
		String query = "";
		Connection con = null;
		CallableStatement cStmt = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			switch (Integer.parseInt(objtypeid)) {
				case 302: {
					query = "select rack_ID,rack_no,rack_name from rme_rack where rack_id=";
					break;
				}
				case 703: {
					query = "select cnt_box_id,cnt_box_no,cnt_box_name from OPT_CONNECT_BOX where cnt_box_id=";
					break;
				}
				case 704: {
					query = "select jnt_box_id,jnt_box_no,jnt_box_name from OPT_JNT_BOX where jnt_box_id=";
					break;
				}
				case 803: {
					query = "select cnt_box_id,cnt_box_no,cnt_box_name from CBL_CONNECT_BOX where cnt_box_id=";
					break;
				}
				case 804: {
					query = "select jnt_box_id,jnt_box_no,jnt_box_name from cbl_JNT_BOX where jnt_box_id=";
					break;
				}
				default:
					throw new DAOSysException(new StringBuffer().append(objtypeid).append(RMEConstants.RME_error89).toString());
			}
			if (!query.equals("")) {
				query = new StringBuffer().append(query).append("?").append(" and delete_state='0'").toString();
				pStmt = getConnection().prepareStatement(query);
				pStmt.setString(1, objID);
				rs = pStmt.executeQuery();
				// If several rows match, the last one read wins; if none match, only objtypeid is
				// set below.
				while (rs.next()) {
					objModel.objID = rs.getString(1);
					objModel.objNo = rs.getString(2);
					objModel.objName = rs.getString(3);
				}
				objModel.objtypeid = objtypeid;
			}
			return objModel;
		} catch (Exception e) {
			throw new DAOSysException(e.getMessage());
		} finally {
			cleanUp(null, cStmt, pStmt, rs);
		}
	}

	/**
	 * Manual check: runs the batched rack query for six sample port ids with port type 310, prints
	 * the resulting map and then calls the no-argument cleanUp.
	 */
	public static void main(String[] args) {
		queryEqpForPortDao doo = new queryEqpForPortDao();
		ArrayList portlist = new ArrayList();
		portlist.add("000103100000000001157684");
		portlist.add("000103100000000001157682");
		portlist.add("000103100000000001157582");
		portlist.add("000103100000000001157526");
		portlist.add("000103100000000001157388");
		portlist.add("000103100000000001157243");
		Map map = doo.queryRackFromPort("310", portlist);
		PubFunction.PrintMap(map);
		doo.cleanUp();
	}

	/**
	 * 描述：机架或接头盒等对象模型
	 */
	private class ObjectModel {
		/**
		 * Holds one looked-up rack's or box's id, number, name and type id, filled column by
		 * column from the lookup query.
		 */
		public String objID;
		public String objNo;
		public String objName;
		public String objtypeid;
		public String objtypename;

		ObjectModel() {
		}

		/**
		 * Builds a tab-separated dump in which each null field prints as empty text.
		 */
		public String toString() {
			StringBuffer ms = new StringBuffer();
			ms.append("objid=").append(objID == null ? "" : objID).append("\t");
			ms.append("objNo=").append(objNo == null ? "" : objNo).append("\t");
			ms.append("objName=").append(objName == null ? "" : objName).append("\t");
			ms.append("objtypeid=").append(objtypeid == null ? "" : objtypeid).append("\t");
			ms.append("objtypeid=").append(objtypename == null ? "" : objtypename).append("\t");
			return ms.toString();
		}
	}
}
