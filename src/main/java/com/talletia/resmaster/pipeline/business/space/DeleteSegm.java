/*
 * Handles a request to soft-delete an address segment together with every segment below it.
 * processBuiz reads the action attributes and looks up the segment's current name and number. It
 * calls doDeleteSegm only for the deletesegm action with resource type 214. doDeleteSegm answers 3
 * when hasEqpInTree finds an active equipment link anywhere in the subtree; otherwise it recurses
 * over the children returned by QuerySubAddress and then marks the segment itself. Every query
 * goes through the dao field, which processBuiz creates and releases in its finally block.
 */
package com.talletia.resmaster.pipeline.business.space;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DeleteSegm extends BuizLogicHandler implements PipeLineConstants {
	public BasicDAO dao = null;

	public void processBuiz() throws AppException, XMLDocException {

		Debug.println("SpaceAddressBuiz`s processBuiz is beging");

		Element inputElem = (Element) getInputContent();
		Element input = (Element) inputElem.getFirstChild();
		Document DOM = getDOM();
		Node output = DOM.createElement("Output");

		String name = XMLDocUtils.getAttribute(input, "name", false);
		String staffId = XMLDocUtils.getAttribute(input, "staffid", false);
		String machineip = XMLDocUtils.getAttribute(input, "machineip", false);
		String resTypeId = XMLDocUtils.getAttribute(input, "restypeid", false);
		String resObjectId = XMLDocUtils.getAttribute(input, "resobjectid",
				false);
		try {
			dao = new BasicDAO();

			String sqlStr = "";

			ResultSet rs = null;

			String oldSegmName = "";
			String oldSegmNo = "";

			// NVL treats a NULL DELETE_STATE as 0, so such a segment counts as active; when no row
			// matches, both values stay empty strings.
			sqlStr = new StringBuffer().append(
					"SELECT B.SEGM_NAME, B.SEGM_NO FROM ADDR_SEGM B WHERE B.SEGM_ID='").append(
					escapeSql(resObjectId)).append("' AND NVL(B.DELETE_STATE,0)='0'")
					.toString();
			rs = dao.excuteQuery(sqlStr);
			if (rs.next()) {
				oldSegmName = rs.getString("SEGM_NAME");
				oldSegmNo = rs.getString("SEGM_NO");

			}

			// 214 为地址的资源类型ID
			if (name.compareToIgnoreCase("deletesegm") == 0
					&& resTypeId.equalsIgnoreCase("214")) {
				int delRtn = doDeleteSegm(resObjectId, staffId);
				// The result code picks the ErrorFlag: 1 keeps the Output made at the start, 0
				// answers -1 and 3 answers 3, both of them with error1.
				if (delRtn == 1) {
					Element deleteRoot = DOM.createElement("ErrorFlag");
					output.appendChild(deleteRoot);
					deleteRoot.setAttribute("Value", "1");
					deleteRoot.setAttribute("Description",
							PipeLineConstants.okInfo);

				}
				else if (delRtn == 0) {

					output = DOM.createElement("Output");
					Element deleteRoot = DOM.createElement("ErrorFlag");
					output.appendChild(deleteRoot);
					deleteRoot.setAttribute("Value", "-1");
					deleteRoot.setAttribute("Description",
							PipeLineConstants.error1);
				} else if (delRtn == 3) {

					output = DOM.createElement("Output");
					Element deleteRoot = DOM.createElement("ErrorFlag");
					output.appendChild(deleteRoot);
					deleteRoot.setAttribute("Value", "3");
					deleteRoot.setAttribute("Description",
							PipeLineConstants.error1);
				}
			}

			else {
				output = DOM.createElement("Output");
				Element deleteRoot = DOM.createElement("ErrorFlag");
				output.appendChild(deleteRoot);
				deleteRoot.setAttribute("Value", "-1");
				deleteRoot.setAttribute("Description", PipeLineConstants.error1);
			}
		} catch (DBFinderException ex) {
			Debug.println(new StringBuffer().append("user exception is ")
					.append(ex.toString()).toString());
			output = DOM.createElement("Output");
			Element deleteRoot = DOM.createElement("ErrorFlag");
			output.appendChild(deleteRoot);
			deleteRoot.setAttribute("Value", "-1");
			deleteRoot.setAttribute("Description", ex.getMessage());
		} catch (DAOSysException ex) {
			Debug.println(new StringBuffer().append("user exception is ")
					.append(ex.getMessage()).toString());

			throw new AppException(ex.getMessage());
		} catch (Exception e) {
			Debug.println(new StringBuffer().append("user exception is ")
					.append(e.getMessage()).toString());
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}

		setOutputContent(output);
	}

	// 删除地址及其下级地址
	/** 1: 成功，0: 失败，3: 地址下仍有设备 **/
	public int doDeleteSegm(String segmId, String staffId)
			throws DBFinderException, DAOSysException, Exception {
		int rtnValue = 0;

		// The whole subtree is checked before anything changes, so a link anywhere below stops the
		// delete with nothing marked at this level.
		if (hasEqpInTree(segmId))
			return 3; // 地址或其下级地址仍关联设备，不能删除

		// Children are marked before their parent. For A with child B and grandchild C, C is
		// marked first, then B, then A, and each recursive call repeats the subtree check for its
		// own branch. A child returning 0 or 3 stops the loop: siblings handled before it stay
		// marked and the parent stays unmarked.
		ArrayList subAdrsId = QuerySubAddress(segmId);
		for (int i = 0; i < subAdrsId.size(); i++) {
			rtnValue = doDeleteSegm((String) (subAdrsId.get(i)), staffId);
			if (rtnValue != 1)
				return rtnValue;
		}
		String sqlStr;
		try {
			Debug.println(new StringBuffer().append("ObjectID is ").append(
					segmId).toString());

			sqlStr = new StringBuffer()
					.append(
							" select segm_eqp_id ,Res_id  from addr_segm_eqp where addr_segm_id= '")
					.append(escapeSql(segmId)).append("' AND NVL(DELETE_STATE,0)='0' ")
					.toString();

			System.out.println(sqlStr);
			ResultSet rs = dao.excuteQuery(sqlStr);
			System.out.println(sqlStr);
			if (rs.next()) {
				System.out.println(3);
				return 3; // 地址下仍关联设备，不能删除
			}
			// The segment row is marked with staffId as MODIFY_OP whatever its current
			// DELETE_STATE is.
			sqlStr = new StringBuffer()
					.append(
							"UPDATE ADDR_SEGM A SET A.DELETE_STATE='1', A.DELETE_TIME=SYSDATE, A.MODIRY_DATE=SYSDATE, A.MODIFY_OP='")
					.append(escapeSql(staffId)).append("' WHERE A.SEGM_ID ='").append(
							escapeSql(segmId)).append("'").toString();
			dao.excuteUpdate(sqlStr);
			rtnValue = 1;
		} catch (DAOSysException ex) {
			Debug.println(ex.toString());
			throw new DBFinderException(ex.getMessage());
		} catch (XMLDocException ex) {
			Debug.println(ex.toString());
			throw new DAOSysException(ex.getMessage());
		} catch (Exception ex) {
			Debug.println(ex.getMessage());
			rtnValue = 0;

		}
		return rtnValue;
	}

	// 查询下级地址
	private ArrayList QuerySubAddress(String segmid)
			throws DBFinderException, DAOSysException, Exception {
		ResultSet resultEqpSegm = null;
		// Returns only the direct children; callers reach deeper levels by recursing on each
		// entry, and an empty list ends that recursion.
		ArrayList segmidlist = new ArrayList();
		try {

			// Uses NVL on DELETE_STATE, so children whose state is NULL are found, like the NVL
			// checks above.
			String sqlStr = new StringBuffer()
					.append(
							"SELECT A.SEGM_ID FROM ADDR_SEGM A  WHERE A.PARENT_SEGM_ID= '")
					.append(escapeSql(segmid)).append("' AND NVL(A.DELETE_STATE,0)='0'")
					.toString();
			resultEqpSegm = dao.excuteQuery(sqlStr);
			while (resultEqpSegm.next()) {
				segmidlist.add(resultEqpSegm.getString("SEGM_ID"));

			}
		} catch (Exception ex) {
			throw ex;
		}
		return segmidlist;
	}

	// 检查地址及其下级地址是否仍关联设备
	private boolean hasEqpInTree(String segmId) throws Exception {
		// An active link on this segment answers true at once; otherwise each child's subtree is
		// searched in turn, stopping at the first one that has a link.
		ResultSet rs = dao.excuteQuery(new StringBuffer()
				.append(" select segm_eqp_id from addr_segm_eqp where addr_segm_id= '")
				.append(escapeSql(segmId)).append("' AND NVL(DELETE_STATE,0)='0' ")
				.toString());
		if (rs.next())
			return true;
		ArrayList subs = QuerySubAddress(segmId);
		for (int i = 0; i < subs.size(); i++) {
			if (hasEqpInTree((String) (subs.get(i))))
				return true;
		}
		return false;
	}

	// 转义SQL字符串常量中的单引号
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public static void main(String[] args) {

		String reqXML = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>"
				+ "<objectaction><action name=\"deletesegm\" staffid=\"11\" machineip=\"10.42.34.44\" restypeid=\"214\" "
				+ "resobjectid=\"000102140000000000133778\"></action></objectaction>";

		Debug.println(reqXML);

		try {
			DeleteSegm buiz = new DeleteSegm();

			DOMDataBusImpl busImp = new DOMDataBusImpl(reqXML);

			buiz.init(busImp, null, null);
			buiz.processBuiz();

			Debug.println(busImp.outputToXML());
			System.out.println(busImp.outputToXML());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
