/*
 * Sets the maintenance state of a batch of resources and reports how many updates went through.
 * The staff id and the new state id come from attributes on the "Rows" element, and each child
 * supplies a ResType/ResId pair. For each pair, the table name is looked up in PUB_RES_TABLE by
 * type, the key column is picked from a fixed list of type codes, and one UPDATE is issued. A
 * single BasicDAO instance serves every lookup and update, and processBuiz calls its cleanUp only
 * once, at the end.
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

public class UpdateResMntForProj extends BuizLogicHandler implements PipeLineConstants {
	/**
	 * This DAO is shared by queryTableNameByType and updateResMnt. Only processBuiz calls cleanUp,
	 * so callers that use the public methods directly do not release it.
	 */
	BasicDAO dao = new BasicDAO();

	public void processBuiz() throws AppException, XMLDocException {
		Debug.println("UpdateResMntForProj processBuiz");
		ArrayList resTypeList = new ArrayList();
		ArrayList resIDList = new ArrayList();
		Element rowE = null;
		Element resElem = null;
		NodeList rowNL = null;

		String resType = "";
		String resID = "";
		String staffID = "";
		String mntID = "";
		int intReturn = -1;

		try {
			rowE = (Element) getInputContent("Rows", false);
			staffID = rowE.getAttribute("staffId");
			mntID = rowE.getAttribute("mntId");

			rowNL = getInputContent("Rows", false).getChildNodes();

			// Every child is cast to Element, so a non-element child aborts the request with an
			// AppException. The two lists stay the same length, with matching entries at the same
			// index.
			for (int i = 0; i < rowNL.getLength(); i++) {
				resElem = (Element) rowNL.item(i);
				resType = resElem.getAttribute("ResType");
				resID = resElem.getAttribute("ResId");

				resTypeList.add(resType);
				resIDList.add(resID);

			}

		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}

		Document dom = getDOM();
		Node output = dom.createElement("Output");

		try {
			// The ErrorFlag Value is the number of successful updates. For example, with three
			// rows where the second update throws inside excuteUpdate, the value is 2. An
			// unsupported type code instead throws AppException and stops the batch, and rows
			// already updated stay updated.
			intReturn = updateAllResMnt(resTypeList, resIDList, mntID, staffID);

			Element eElem = dom.createElement("ErrorFlag");
			output.appendChild(eElem);
			eElem.setAttribute("Value", Integer.toString(intReturn));
			eElem.setAttribute("Description", PipeLineConstants.outdoors_error20);
			Element dElem = dom.createElement("Data");
			output.appendChild(dElem);
		} catch (SQLException e) {
			// In this branch the response is still produced, but with Value -1 and the exception
			// message appended to the description.
			Element eElem = dom.createElement("ErrorFlag");
			output.appendChild(eElem);
			eElem.setAttribute("Value", "-1");
			eElem.setAttribute("Description", PipeLineConstants.error1 + "," + e.getMessage());
		} catch (Exception e) {
			Debug.println(e.getMessage());
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}

		System.out.println(output);
		setOutputContent(output);
	}

	/**
	 * 批量更新资源维护状态
	 * 
	 * @throws SQLException
	 * 
	 * @throws AppException
	 */
	private int updateAllResMnt(ArrayList resTypeList, ArrayList resIDList, String mntStateID, String staffID)
			throws SQLException, AppException {

		int intCount = 0;
		// The loop relies on both lists being index-aligned and of equal length, as built in
		// processBuiz.
		for (int i = 0; i < resTypeList.size(); i++) {
			boolean b = updateResMnt((String) resTypeList.get(i), (String) resIDList.get(i), mntStateID, staffID);
			if (b) {
				intCount++;
			}
		}
		return intCount;
	}

	/**
	 * 更新单个资源的维护状态
	 * 
	 * @throws SQLException
	 * 
	 * @throws AppException
	 */

	public boolean updateResMnt(String resType, String resID, String mntStateID, String staffID)
			throws SQLException, AppException {
		// The table lookup runs before the type code is checked. If no PUB_RES_TABLE row matches,
		// the UPDATE is built with an empty table name.
		String strTableName = queryTableNameByType(resType);
		String strUpdateSQL = "";
		String strPriName = "";

		// 703 and 803 share CNT_BOX_ID, and 704 and 804 share JNT_BOX_ID. The table from
		// PUB_RES_TABLE is what separates them.
		if (resType.equals("700")) {
			strPriName = "OPT_ID";
		} // 光缆
		else if (resType.equals("701")) {
			strPriName = "OPT_SECT_ID";
		} // 光缆段
		else if (resType.equals("703")) {
			strPriName = "CNT_BOX_ID";
		} // 交接箱
		else if (resType.equals("704")) {
			strPriName = "JNT_BOX_ID";
		} // 接点盒
		else if (resType.equals("800")) {
			strPriName = "CBL_ID";
		} // 电缆
		else if (resType.equals("801")) {
			strPriName = "CBL_SECT_ID";
		} // 电缆段
		else if (resType.equals("803")) {
			strPriName = "CNT_BOX_ID";
		} // 分线箱
		else if (resType.equals("804")) {
			strPriName = "JNT_BOX_ID";
		} // 电缆接头盒
		else if (resType.equals("508")) {
			strPriName = "HOLE_ID";
		} // 人手井
		else if (resType.equals("500")) {
			strPriName = "PIPELINE_ID";
		} // 管道
		else if (resType.equals("501")) {
			strPriName = "PIPE_SECT_ID";
		} // 管道段
		else if (resType.equals("505")) {
			strPriName = "SUB_HOLE_ID";
		} // 子孔
		else if (resType.equals("601")) {
			strPriName = "STAYPOINT_ID";
		} else {
			throw new AppException("不支持该类型资源！");
		}

		// The table and column names are inserted unescaped, while the three values are escaped.
		// The modify date comes from the database's sysdate.
		strUpdateSQL = new StringBuffer().append("UPDATE ").append(strTableName).append(" SET MNT_STATE_ID='")
				.append(escapeSql(mntStateID)).append("',MODIFY_OP='").append(escapeSql(staffID)).append("',MODIRY_DATE=sysdate").append(" WHERE ")
				.append(strPriName).append("='").append(escapeSql(resID)).append("'").toString();

		try {
			dao.excuteUpdate(strUpdateSQL);
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	// 根据资源类型取得资源对应的表
	public String queryTableNameByType(String resourceType) throws SQLException {
		String tableName = "";
		String strSQL = "";
		strSQL = new StringBuffer().append("SELECT TABLE_NAME FROM PUB_RES_TABLE WHERE RES_TYPE_ID='")
				.append(escapeSql(resourceType)).append("'").toString();
		ResultSet rs = null;
		try {
			// Only the first matching row is used. Query errors are printed and swallowed, so the
			// method returns an empty string. The SQLException it declares can only come from
			// rs.close.
			rs = dao.excuteQuery(strSQL);
			if (rs.next()) {
				tableName = rs.getString("TABLE_NAME");
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs != null) {
				rs.close();
			}
		}

		return tableName;
	}

	// 转义SQL字符串常量中的单引号
	private static String escapeSql(String value) {
		// Doubling each single quote keeps the value inside its quoted literal, so a'b becomes
		// a''b. Null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	public static void main(String[] args) {
		// This runs ShowTplMapEx, not this class, with a sample Fields request for object type
		// 800, and prints the resulting output XML.
		String o = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Fields><Field Name = \"TplType\" Value=\"SP_CPN_SWITCH_TOPO\"/>"
				+ "<Field Name = \"ObjType\" Value=\"800\"/>"
				+ "<Field Name = \"ObjID\" Value=\"000109010000000000003286\"/>" + "</Fields>";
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
