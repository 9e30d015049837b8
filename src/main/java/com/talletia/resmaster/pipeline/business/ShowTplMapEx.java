/*
 * Builds topology-map route data for cable and optical sections and returns it as XML rows.
 * processBuiz reads three values by position from the "Fields" input: logic, object type and
 * object id. It then picks one query route: CATV_LOGIC goes to QueryCatv, object type 200 goes to
 * QueryCable, and everything else goes to QueryOptSect. Each route returns a flat list holding six
 * strings per section: section type code, section id, begin type, begin id, end type and end id.
 * processBuiz cuts that list into Row elements under Output/Data. Each query helper creates its
 * own BasicDAO and calls cleanUp in a finally block, so no connection state is shared between
 * calls.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ShowTplMapEx extends BuizLogicHandler implements PipeLineConstants {

	public ShowTplMapEx() {
	}

	public void processBuiz() throws AppException, XMLDocException {
		String sLogic = null;
		String sObjType = null;
		String sObjID = null;

		Debug.println("ShowTplMapEx processBuiz");
		try {

			// The children are read by position, not by their Name attribute, so the input must
			// list logic, object type and object id in that order. If a child is missing or a
			// non-element node sits at one of those positions, the failure is caught below and
			// rethrown as an AppException carrying the original message.
			NodeList eIn = getInputContent("Fields", false).getChildNodes();

			sLogic = ((Element) eIn.item(0)).getAttribute("Value");
			sObjType = ((Element) eIn.item(1)).getAttribute("Value");
			sObjID = ((Element) eIn.item(2)).getAttribute("Value");
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}

		// DOM getAttribute returns an empty string for an absent attribute, so this check also
		// rejects children that have no Value attribute.
		if (sLogic.equals("") || sObjType.equals("") || sObjID.equals(""))
			throw new AppException(PipeLineConstants.outdoors_error8);

		Document dom = getDOM();
		Node output = dom.createElement("Output");

		try {

			// The order of the checks matters. CATV_LOGIC is tested first, so a CATV request with
			// object type 200 goes to QueryCatv and never reaches QueryCable.
			ArrayList SectInfo = null;
			// 查询有线电视网络的电缆段路由
			if (sLogic.equals("CATV_LOGIC"))
				SectInfo = QueryCatv(sObjType, sObjID);
			// 查询某城域网下所有光缆段路由
			else if (sObjType.equals("200"))
				SectInfo = QueryCable(sLogic, sObjType, sObjID);
			// 查询光缆对应的光缆段路由
			else
				SectInfo = QueryOptSect(sObjType, sObjID);

			System.out.println("QueryOptSect finish!");

			// 将光缆段路由信息转变为拓扑图XML格式
			String[] SectInfoAry = (String[]) SectInfo.toArray(new String[0]);
			// 增加ErrorFlag标识
			Element eElem = dom.createElement("ErrorFlag");
			// The ErrorFlag is set to 1 whenever the query returns without throwing, even if no
			// sections were found and Data stays empty.
			output.appendChild(eElem);
			eElem.setAttribute("Value", "1");
			eElem.setAttribute("Description",
					PipeLineConstants.outdoors_error20);

			Element dElem = dom.createElement("Data");
			output.appendChild(dElem);

			// Every six consecutive strings become one row, and integer division sets the row
			// count. For example, two sections give 12 strings: row 0 reads indexes 0 to 5 and row
			// 1 reads indexes 6 to 11. TOPO_LEVEL is written as 1 on every row.
			for (int i = 0; i < (SectInfoAry.length / 6); i++) {
				Element rElem = dom.createElement("Row");
				dElem.appendChild(rElem);

				Element fElem0 = dom.createElement("Field");
				rElem.appendChild(fElem0);
				fElem0.setAttribute("Name", "TOPO_LEVEL");
				fElem0.setAttribute("Value", "1");

				Element fElem1 = dom.createElement("Field");
				rElem.appendChild(fElem1);
				fElem1.setAttribute("Name", "LINE_TYPE");
				fElem1.setAttribute("Value", SectInfoAry[i * 6]);

				Element fElem2 = dom.createElement("Field");
				rElem.appendChild(fElem2);
				fElem2.setAttribute("Name", "LINE_ID");
				fElem2.setAttribute("Value", SectInfoAry[i * 6 + 1]);

				Element fElem3 = dom.createElement("Field");
				rElem.appendChild(fElem3);
				fElem3.setAttribute("Name", "START_POINT_TYPE");
				fElem3.setAttribute("Value", SectInfoAry[i * 6 + 2]);

				Element fElem4 = dom.createElement("Field");
				rElem.appendChild(fElem4);
				fElem4.setAttribute("Name", "START_POINT_ID");
				fElem4.setAttribute("Value", SectInfoAry[i * 6 + 3]);

				Element fElem5 = dom.createElement("Field");
				rElem.appendChild(fElem5);
				fElem5.setAttribute("Name", "END_POINT_TYPE");
				fElem5.setAttribute("Value", SectInfoAry[i * 6 + 4]);

				Element fElem6 = dom.createElement("Field");
				rElem.appendChild(fElem6);
				fElem6.setAttribute("Name", "END_POINT_ID");
				fElem6.setAttribute("Value", SectInfoAry[i * 6 + 5]);
			}
		}
		catch (Exception e) {
			// Any failure from a query or from building the DOM is logged and rewrapped. Output is
			// then never set, because setOutputContent is only reached on success.
			Debug.println(e.getMessage());
			throw new AppException(e.getMessage());
		}

		System.out.println(output);
		setOutputContent(output);
	}

	/** *查询某城域网下所有光缆段路由 *return ArrayList **/

	public ArrayList QueryCable(String sLogic, String sObjType, String sRegionID)
			throws Exception {
		// QueryCable returns null unless the object type is 200. OPT_LOGIC selects optical
		// sections with type code 701, and CBL_LOGIC selects cable sections with type code 801.
		// The id is matched against REGION_ID of the parent optical or cable records.
		String sSQL = "";
		String sSectType = null;

		if (!sObjType.equals("200")) {
			return null;
		}

		if (sLogic.equals("OPT_LOGIC")) {

			// The query keeps undeleted sections whose id belongs to an undeleted cable in the
			// given region. DELETE_STATE '0' is checked at all three levels.
			sSQL = new StringBuffer()
					.append("SELECT A.OPT_SECT_ID AS SECT_ID, A.BEGIN_TYPE_ID, A.BEGIN_ID, A.END_TYPE_ID, A.END_ID FROM OPT_OPTICAL_SECT A")
					.append(" WHERE A.DELETE_STATE = '0'")
					.append(" AND A.OPT_SECT_ID IN")
					.append(" (SELECT B.OPT_SECT_ID FROM OPT_OPTICAL_SECT B")
					.append(" WHERE B.OPT_ID IN (SELECT OPT_ID AS CBL_ID FROM OPT_OPTICAL")
					.append(" WHERE REGION_ID='").append(escapeSql(sRegionID))
					.append("' AND DELETE_STATE='0') AND B.DELETE_STATE = '0')")
					.toString();

			sSectType = "701";
		}

		else if (sLogic.equals("CBL_LOGIC")) {

			sSQL = new StringBuffer()
					.append("SELECT B.CBL_SECT_ID AS SECT_ID, B.BEGIN_TYPE_ID, B.BEGIN_ID, B.END_TYPE_ID, B.END_ID FROM CBL_CABLE_SECT B")
					.append(" WHERE B.DELETE_STATE = '0'")
					.append(" AND B.CBL_SECT_ID IN")
					.append(" (SELECT A.CBL_SECT_ID AS SECT_ID FROM CBL_CABLE_SECT A")
					.append(" WHERE A.CBL_ID IN (SELECT CBL_ID FROM CBL_CABLE")
					.append(" WHERE REGION_ID='").append(escapeSql(sRegionID))
					.append("' AND DELETE_STATE='0') AND A.DELETE_STATE = '0')")
					.toString();

			sSectType = "801";
		}

		return getArrayList(sSQL, sSectType);

	}

	// 获取查询结果集

	public ArrayList getArrayList(String query, String type) throws Exception {

		String sSectType = type;
		// getArrayList runs the query and, for each result row, appends the given type code
		// followed by five columns. Any query passed in must therefore alias its section id as
		// SECT_ID and return BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID and END_ID.
		ArrayList SectInfo = new ArrayList();
		BasicDAO dao = new BasicDAO();
		ResultSet rs = null;

		try {
			rs = dao.excuteQuery(query);

			while (rs.next()) {

				String sSectID = rs.getString("SECT_ID");
				String sBeginType = rs.getString("BEGIN_TYPE_ID");
				String sBeginID = rs.getString("BEGIN_ID");
				String sEndType = rs.getString("END_TYPE_ID");
				String sEndID = rs.getString("END_ID");

				SectInfo.add(sSectType);
				SectInfo.add(sSectID);
				SectInfo.add(sBeginType);
				SectInfo.add(sBeginID);
				SectInfo.add(sEndType);
				SectInfo.add(sEndID);
			}

			rs.close();
		} catch (SQLException se) {
			se.printStackTrace();
			// Only the SQL state code is passed on, not the driver message. cleanUp in the finally
			// block runs on both paths.
			throw new AppException(se.getSQLState());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}

		return SectInfo;
	}

	// 查询有线电视网络的电缆段路由
	public ArrayList QueryCatv(String sObjType, String sRegionID)
			throws Exception {
		// QueryCatv tags every result with type code 801. For object type 200, sRegionID is a
		// region id. For 6614, 6610 and 204 it is the id of the parent object that the sections
		// are filtered by. Other object types leave the SQL text empty.
		ArrayList SectInfo = new ArrayList();
		String sSQL = "";
		BasicDAO dao = new BasicDAO();
		ResultSet rs = null;
		try {
			if (sObjType.equals("200")) {

				// For a region, the query takes the union of two sets: sections whose parent is a
				// type-6614 record in the region, and sections whose parent is a type-6610 record
				// belonging to one of those type-6614 records.
				sSQL = new StringBuffer()
						.append("SELECT A.CBL_SECT_ID AS SECT_ID, A.BEGIN_TYPE_ID, A.BEGIN_ID, A.END_TYPE_ID, A.END_ID FROM CBL_CABLE_SECT A")
						.append(" WHERE A.DELETE_STATE = '0'")
						.append(" AND A.CBL_SECT_ID IN")
						.append(" (SELECT B.CBL_SECT_ID FROM CBL_CABLE_SECT B")
						.append(" WHERE B.PARENT_TYPE_ID=6614 and  B.PARENT_ID IN")
						.append(" (SELECT opt_node_id FROM catv_opt_node")
						.append(" WHERE REGION_ID='").append(escapeSql(sRegionID))
						.append("' AND DELETE_STATE='0') AND B.DELETE_STATE = '0'")
						.append(" union")
						.append(" SELECT B.CBL_SECT_ID FROM CBL_CABLE_SECT B")
						.append(" WHERE B.PARENT_TYPE_ID=6610 and  B.PARENT_ID IN")
						.append(" (SELECT distri_network_id FROM catv_user_distribution_network")
						.append(" WHERE OPT_NODE_ID in (SELECT opt_node_id FROM catv_opt_node")
						.append(" WHERE REGION_ID='").append(escapeSql(sRegionID))
						.append("' AND DELETE_STATE='0')")
						.append(" AND DELETE_STATE='0') AND B.DELETE_STATE = '0')")
						.toString();
			} // 根据光节点类型查询
			else if (sObjType.equals("6614")) { // 点击光节点图元,同一个光节点下的所有光缆段.
				// This branch returns sections hanging directly under the given type-6614 id, plus
				// sections under any type-6610 record whose OPT_NODE_ID equals that id.
				sSQL = new StringBuffer()
						.append("SELECT A.CBL_SECT_ID AS SECT_ID, A.BEGIN_TYPE_ID, A.BEGIN_ID, A.END_TYPE_ID, A.END_ID FROM CBL_CABLE_SECT A")
						.append(" WHERE A.DELETE_STATE = '0' ")
						.append(" AND ((A.PARENT_TYPE_ID=6614 and  A.PARENT_ID ='")
						.append(escapeSql(sRegionID))
						.append("') or")
						.append(" (A.PARENT_TYPE_ID=6610 and A.PARENT_ID in (SELECT distri_network_id")
						.append(" FROM catv_user_distribution_network WHERE OPT_NODE_ID ='")
						.append(escapeSql(sRegionID)).append("' )))").toString();
			} // 用户分布网查询
			else if (sObjType.equals("6610")) { // 点击用户分布网图元
				sSQL = new StringBuffer()
						.append("SELECT A.CBL_SECT_ID AS SECT_ID, A.BEGIN_TYPE_ID, A.BEGIN_ID, A.END_TYPE_ID, A.END_ID FROM CBL_CABLE_SECT A")
						.append(" WHERE A.DELETE_STATE = '0'")
						.append(" AND A.PARENT_TYPE_ID=6610 and  A.PARENT_ID ='")
						.append(escapeSql(sRegionID)).append("'")
						.append(" AND A.DELETE_STATE = '0'").toString();
			} // 根据路由段查询
			else if (sObjType.equals("204")) { // 长途光缆.
				sSQL = new StringBuffer()
						.append("SELECT A.CBL_SECT_ID AS SECT_ID, A.BEGIN_TYPE_ID, A.BEGIN_ID, A.END_TYPE_ID, A.END_ID FROM CBL_CABLE_SECT A")
						.append(" WHERE A.DELETE_STATE = '0'")
						.append(" AND A.PARENT_TYPE_ID=204 and  A.PARENT_ID ='")
						.append(escapeSql(sRegionID)).append("'")
						.append(" AND A.DELETE_STATE = '0'").toString();
			}

			String sSectType = "801";
			rs = dao.excuteQuery(sSQL);

			while (rs.next()) {

				String sSectID = rs.getString("SECT_ID");
				String sBeginType = rs.getString("BEGIN_TYPE_ID");
				String sBeginID = rs.getString("BEGIN_ID");
				String sEndType = rs.getString("END_TYPE_ID");
				String sEndID = rs.getString("END_ID");

				SectInfo.add(sSectType);
				SectInfo.add(sSectID);
				SectInfo.add(sBeginType);
				SectInfo.add(sBeginID);
				SectInfo.add(sEndType);
				SectInfo.add(sEndID);
			}
			rs.close();
		} catch (SQLException se) {
			se.printStackTrace();
			throw new AppException(se.getSQLState());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}
		return SectInfo;

	}

	/**
	 * 查询长途光缆或综合光缆对应的光缆段路由 *
	 */
	private ArrayList QueryOptSect(String sObjType, String sOptID)
			throws Exception {
		// Object type 700 queries OPT_OPTICAL_SECT by OPT_ID and tags the rows 701. Object type
		// 800 queries CBL_CABLE_SECT by CBL_ID and tags the rows 801. The two ifs are independent,
		// but since the codes differ, at most one of them sets the query.
		String sSQL = new String();
		String sSectType = null;

		if (sObjType.equals("700")) {
			// 查询光缆对应的光缆段路由

			sSQL = new StringBuffer()
					.append("SELECT A.OPT_SECT_ID AS SECT_ID, A.BEGIN_TYPE_ID, A.BEGIN_ID, A.END_TYPE_ID, A.END_ID FROM OPT_OPTICAL_SECT A")
					.append(" WHERE A.DELETE_STATE = '0'")
					.append(" AND A.OPT_SECT_ID IN")
					.append(" (SELECT B.OPT_SECT_ID FROM OPT_OPTICAL_SECT B")
					.append(" WHERE B.OPT_ID='").append(escapeSql(sOptID))
					.append("' AND B.DELETE_STATE = '0')").toString();
			sSectType = "701";

		}
		if (sObjType.equals("800")) {

			// 查询电缆对应的电缆段路由

			sSQL = new StringBuffer()
					.append("SELECT B.CBL_SECT_ID AS SECT_ID, B.BEGIN_TYPE_ID, B.BEGIN_ID, B.END_TYPE_ID, B.END_ID FROM CBL_CABLE_SECT B")
					.append(" WHERE B.DELETE_STATE = '0'")
					.append(" AND B.CBL_SECT_ID IN")
					.append(" (SELECT A.CBL_SECT_ID AS SECT_ID FROM CBL_CABLE_SECT A")
					.append(" WHERE A.CBL_ID='").append(escapeSql(sOptID))
					.append("' AND A.DELETE_STATE = '0')").toString();
			sSectType = "801";
		}

		ArrayList SectInfo = new ArrayList();
		BasicDAO dao = new BasicDAO();
		ResultSet rs = null;

		try {
			rs = dao.excuteQuery(sSQL);

			while (rs.next()) {
				String sSectID = rs.getString("SECT_ID");
				String sBeginType = rs.getString("BEGIN_TYPE_ID");
				String sBeginID = rs.getString("BEGIN_ID");
				String sEndType = rs.getString("END_TYPE_ID");
				String sEndID = rs.getString("END_ID");

				SectInfo.add(sSectType);
				SectInfo.add(sSectID);
				SectInfo.add(sBeginType);
				SectInfo.add(sBeginID);
				SectInfo.add(sEndType);
				SectInfo.add(sEndID);

			}
			rs.close();
		} catch (SQLException se) {
			se.printStackTrace();
			throw new AppException(se.getSQLState());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}

		return SectInfo;
	}

	/**
	 * 查询光缆段地理路由信息 *
	 */
	private ArrayList QueryOptSectInfo(String sSectType, String sSectID)
			throws Exception {
		// QueryOptSectInfo looks up a single section by id in the table chosen by its type code.
		// It returns only four strings from the first matching row: begin type, begin id, end type
		// and end id. It returns an empty list when nothing matches.
		ArrayList SectInfo = new ArrayList();
		String sSQL = new String();

		if (sSectType.compareTo("701") == 0) {
			// 查询光缆段地理路由信息

			sSQL = new StringBuffer()
					.append("SELECT A.BEGIN_TYPE_ID, A.BEGIN_ID, A.END_TYPE_ID, A.END_ID FROM OPT_OPTICAL_SECT A")
					.append(" WHERE A.OPT_SECT_ID='").append(escapeSql(sSectID))
					.append("' AND A.DELETE_STATE = '0'").toString();
		}
		if (sSectType.compareTo("801") == 0) {
			// 查询电缆段地理路由信息

			sSQL = new StringBuffer()
					.append("SELECT B.BEGIN_TYPE_ID, B.BEGIN_ID, B.END_TYPE_ID, B.END_ID FROM CBL_CABLE_SECT B")
					.append(" WHERE B.CBL_SECT_ID='").append(escapeSql(sSectID))
					.append("' AND B.DELETE_STATE = '0'").toString();
		}
		BasicDAO dao = new BasicDAO();
		ResultSet rs = null;
		try {
			rs = dao.excuteQuery(sSQL);

			if (rs.next()) {
				SectInfo.add(rs.getString("BEGIN_TYPE_ID"));
				SectInfo.add(rs.getString("BEGIN_ID"));
				SectInfo.add(rs.getString("END_TYPE_ID"));
				SectInfo.add(rs.getString("END_ID"));
			}
			rs.close();

		} catch (SQLException se) {
			se.printStackTrace();
			throw new AppException(se.getSQLState());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}

		return SectInfo;
	}

	// 转义SQL字符串常量中的单引号
	private static String escapeSql(String value) {
		// Doubling each single quote keeps the value inside its quoted SQL literal, so a'b becomes
		// a''b. A null input returns null, and StringBuffer.append then writes it as the text
		// "null".
		return value == null ? null : value.replace("'", "''");
	}

	public static void main(String[] args) {
		// This runs a CATV request with object type 204 through a DOMDataBusImpl bus and prints
		// the resulting output XML. The three Field children are in the order processBuiz reads
		// them.
		String o = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Fields><Field Name = \"TplType\" Value=\"CATV_LOGIC\"/>"
				+ "<Field Name = \"ObjType\" Value=\"204\"/>"
				+ "<Field Name = \"ObjID\" Value=\"000102040000000000001023\"/>"
				+ "</Fields>";
		System.out.println(o);

		try {
			ShowTplMapEx mm = new ShowTplMapEx();
			DOMDataBusImpl dxml = new DOMDataBusImpl(o);
			mm.init(dxml, null, null);
			mm.processBuiz();
			System.out.println(dxml.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
