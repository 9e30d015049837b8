/*
 * Walks cable-section links between equipment records to collect the address segments tied to the
 * boxes reached from a starting device, and also looks up box details and child boxes.
 * queryRelateAddrByRes dispatches on a numeric type code to one traversal. The 2800 path finds 302
 * devices through line, port and card tables. The 302 path follows cbl_cable_sect rows to 803 and
 * 804 ends, and the 803 and 804 paths recurse until a box has no further children, where its own
 * address rows are read. The traversals append to one ArrayList that is passed down and returned,
 * and findlist turns each address result set into EqpAddressUnionVO objects. All queries go
 * through the single BasicDAO field, and each method that runs a query calls its cleanUp in a
 * finally block.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.eqpaddressunion.dao;

import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.sysdefinedquery.eqpaddressunion.model.EqpAddressUnionVO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Holds no state besides the shared BasicDAO. The traversal methods are public and can also be
 * called directly with a caller-supplied accumulator list.
 */
public class EqpAddressQueryDAO {

	/**
	 * Single BasicDAO reused by every query in this class, including nested recursive calls. Each
	 * querying method calls cleanUp on it in its finally block, so a nested call runs cleanUp
	 * before its caller's finally does.
	 */
	BasicDAO dao = new BasicDAO();

	/**
	 * Dispatches on the numeric type code: 2800, 803, 804 and 302 start their traversals, the last
	 * three with a fresh accumulator list. Any other code leaves the empty list from the
	 * initialiser as the result. A non-numeric code throws NumberFormatException, which the catch
	 * rewraps as AppException with the same message. Because the traversal methods return null
	 * instead of throwing on query errors, the result can also be null.
	 */
	public ArrayList queryRelateAddrByRes(String strEqpTypeID, String strEqpID)
			throws AppException {
		ArrayList addressList = new ArrayList();
		ArrayList segmList = new ArrayList();

		try {
			int nType = Integer.parseInt(strEqpTypeID);
			switch (nType) {

			case 2800: {
				addressList = queryAddr_coverByEqp2800(strEqpID);
				break;
			}
			case 803: {
				addressList = queryAddr_coverByEqp803(new ArrayList(), strEqpID);
				break;
			}
			case 804: {
				addressList = queryAddr_coverByEqp804(new ArrayList(), strEqpID);
				break;
			}
			case 302: {
				addressList = queryAddr_coverByEqp302(new ArrayList(), strEqpID);
				break;
			}

			}
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		} finally {
			// Runs after the selected traversal, which has already called cleanUp itself; for an
			// unmatched type code it is the only call.
			dao.cleanUp();
		}

		return addressList;
	}

	/**
	 * Maps each remaining row of an address query to an EqpAddressUnionVO, reading columns by
	 * aliases that all the address queries here share. box_no and box_name are aliased from either
	 * jnt_box or cnt_box columns, so one mapper serves both kinds of box. The type label is passed
	 * in because the rows carry none. Any exception discards the rows already read and returns
	 * null; callers pass that to addAll, which then throws and lands in their own catch.
	 */
	public ArrayList findlist(ResultSet rs, String strEqpType1) {
		ArrayList List = new ArrayList();
		try {
			while (rs.next()) {
				EqpAddressUnionVO eqpAddressUnionVO = new EqpAddressUnionVO();

				// RES_ID is the box that owns the segment in ADDR_SEGM_EQP, not the device the
				// traversal started from; queryAddr_coverByEqp302(String) filters on this value.
				eqpAddressUnionVO.strEqpID = rs.getString("RES_ID");

				eqpAddressUnionVO.strEqpTypeID = rs.getString("RES_TYPE_ID");
				eqpAddressUnionVO.strSegmID = rs.getString("ADDR_SEGM_ID");
				eqpAddressUnionVO.strSegmName = rs.getString("SEGM_NAME");
				eqpAddressUnionVO.strSegmNO = rs.getString("SEGM_NO");
				eqpAddressUnionVO.strSegmTypeID = rs.getString("ADDR_SEGM_TYPE");
				eqpAddressUnionVO.strSegmType = rs.getString("DESC_CHINA");
				eqpAddressUnionVO.strSegmStandName = rs.getString("STAND_NAME");
				eqpAddressUnionVO.strEqpNO = rs.getString("BOX_NO");
				eqpAddressUnionVO.strEqpName = rs.getString("BOX_NAME");
				eqpAddressUnionVO.strEqpType = strEqpType1;
				List.add(eqpAddressUnionVO);
			}
		} catch (Exception ex) {
			return null;
		}
		return List;
	}

	/**
	 * Single-query form for an 803 start. The inner subquery picks the distinct 804 ends of
	 * undeleted sections that begin at the given ID, and the outer query returns those boxes'
	 * undeleted address segment rows. PUB_RESTRICTION is outer-joined with Oracle (+), so rows
	 * without a match still appear with a null DESC_CHINA. It goes one level only and does not
	 * recurse.
	 */
	public ArrayList queryAddr_coverByEqp8031(String strEqpID) {
		String strRETURN = "";
		String strSql = "";
		ArrayList returnList = new ArrayList();
		String strEqpType = "";
		ResultSet rs = null;
		try {
			strSql = new StringBuffer()
					.append("SELECT A.RES_ID,A.RES_TYPE_ID,A.ADDR_SEGM_TYPE, ")
					.append("A.ADDR_SEGM_ID,B.SEGM_NAME,B.SEGM_NO,")
					.append("B.STAND_NAME,C.DESC_CHINA,")
					.append("cont_box.jnt_box_no as box_no,cont_box.jnt_box_name as box_name")
					.append(" FROM ADDR_SEGM_EQP A,")
					.append("ADDR_SEGM B,")
					.append(" PUB_RESTRICTION C,")
					.append(
							"(select bb.jnt_box_id, bb.jnt_box_no, bb.jnt_box_name from cbl_jnt_box bb ")
					.append(
							"where bb.jnt_box_id in(select distinct end_id as RESID from cbl_cable_sect ")
					.append(" where begin_type_id = '803' and begin_Id = ?")
					.append(" and END_type_id = '804' and delete_state = '0')) cont_box")
					.append(
							" WHERE A.RES_ID = cont_box.jnt_box_id AND A.ADDR_SEGM_ID = B.SEGM_ID")
					.append(" AND A.DELETE_STATE = '0' AND B.DELETE_STATE = '0' AND A.ADDR_SEGM_TYPE = C.SERIAL_NO(+)")
					.toString();

			strEqpType = "电分线箱";
			
			// The single ? placeholder is bound to strEqpID.
			rs = dao.excuteQuery(strSql, strEqpID);

			returnList.addAll(findlist(rs, strEqpType));
			rs.close();
		} catch (Exception ex) {
			return null;
		} finally {
			dao.cleanUp();
		}
		return returnList;

	}

	/**
	 * Recursive traversal from a type 803 box. It first follows sections to 804 ends and hands
	 * each to queryAddr_coverByEqp804, then follows sections to other 803 ends and recurses into
	 * each. Only when neither lookup finds anything does it read the box's own address rows, so a
	 * box with children contributes only its descendants' leaf rows. Example: box X with 804
	 * children Y and Z, where Y has no children and Z has 804 child W, yields Y's rows then W's
	 * rows and none for X.
	 */
	public ArrayList queryAddr_coverByEqp803(ArrayList returnList,
			String strEqpID) {
		String strRETURN = "";
		String strResID = "";
		String strSql = "";
		String strEqpType = "";
		ResultSet rs = null;
		int nCount = 0;
		try {
			// 如果是804，搜索下一级
			strSql = new StringBuffer().append(
					"select distinct end_id as RESID from cbl_cable_sect ")
					.append(" where begin_type_id = '803' and begin_Id =?")
					.append(
							" and END_type_id = '804' and delete_state = '0'")
					.toString();
			rs = dao.excuteQuery(strSql, strEqpID);
			ArrayList jntboxList = new ArrayList();
			while (rs.next()) {
				String jntbox = rs.getString("RESID");
				jntboxList.add(jntbox);
			}
			rs.close();
			int k = jntboxList.size();
			if (k > 0) {
				// Counts how many of the two child lookups found anything; only a count of zero
				// triggers the leaf query below.
				nCount++;
				for (int i = 0; i < k; i++) {
					String strEqpID1 = (String)jntboxList.get(i);
					// Each call appends to and returns the same accumulator. A null from any
					// nested call is passed into the later calls, so this method then ends up
					// returning null as well.
					returnList = queryAddr_coverByEqp804(returnList, strEqpID1);
				}
			}
			// 如果是803，搜索下一级
			strSql = new StringBuffer()
					.append(
							" select distinct end_id as RESID from cbl_cable_sect ")
					.append(" where begin_type_id = '803' and begin_Id =?")
					.append(
							" and END_type_id = '803' and delete_state = '0'")
					.toString();
			rs = dao.excuteQuery(strSql, strEqpID);
			ArrayList connectboxList = new ArrayList();
			while (rs.next()) {
				String resID = rs.getString("RESID");
				// Skips a section that loops directly back to the same box, so a self-link does
				// not recurse into the same ID.
				if (resID.equals(strEqpID)) {
					continue;
				}
				connectboxList.add(resID);
			}
			rs.close();
			int n = connectboxList.size();
			if (n > 0) {
				nCount++;
				for (int i = 0; i < n; i++) {
					String strEqpID1 = (String)connectboxList.get(i);
					returnList = queryAddr_coverByEqp803(returnList, strEqpID1);
				}
			}
			// 如果以上两种情况都不是，则查询803的地址归属
			if (nCount == 0) {
				strSql = new StringBuffer()
						.append("SELECT A.RES_ID,A.RES_TYPE_ID,A.ADDR_SEGM_TYPE, ")
						.append("A.ADDR_SEGM_ID,B.SEGM_NAME,B.SEGM_NO,")
						.append("B.STAND_NAME,C.DESC_CHINA,")
						.append("cont_box.cnt_box_no as box_no,cont_box.cnt_box_name as box_name")
						.append(" FROM ADDR_SEGM_EQP A,")
						.append("ADDR_SEGM B,")
						.append(" PUB_RESTRICTION C,")
						.append(
								"(select cnt_box_id,cnt_box_no,cnt_box_name from cbl_connect_box  ")
						.append("where cnt_box_id  in (?")
						.append("))").append(" cont_box")
						.append(
								" WHERE A.RES_ID =cont_box.cnt_box_id AND A.ADDR_SEGM_ID = B.SEGM_ID")
						.append(
								" AND A.DELETE_STATE = '0' AND B.DELETE_STATE = '0' AND A.ADDR_SEGM_TYPE = C.SERIAL_NO(+)")
						.toString();
				strEqpType = "电交接箱";
				rs = dao.excuteQuery(strSql, strEqpID);
				returnList.addAll(findlist(rs, strEqpType));
				rs.close();
			}

		} catch (Exception ex) {
			// A failure in this call's own queries returns null and discards the partial list.
			return null;
		} finally {
			dao.cleanUp();
		}
		return returnList;

	}

	/**
	 * 递归查找下级分线箱，到末级时查询其地址归属
	 * @param returnList
	 * @param strEqpID
	 * @return
	 */
	public ArrayList queryAddr_coverByEqp804(ArrayList returnList,
			String strEqpID) {
		String strSql = "";
		String strEqpType = "";
		ResultSet rs = null;
		String strRESID = "";

		// Children are the distinct ends of undeleted sections that run from this 804 box to
		// another 804 box.
		strSql = new StringBuffer().append(
				"select distinct end_id as RESID from cbl_cable_sect ").append(
				" where begin_type_id = '804' and begin_Id = ?")
				.append(
						" and END_type_id = '804' and delete_state = '0'")
				.toString();
		try {
			rs = dao.excuteQuery(strSql, strEqpID);
			String jntboxID = "";
			ArrayList jntboxList = new ArrayList();
			while (rs.next()) {
				String jntbox = rs.getString("RESID");
				// Direct self-links are ignored here, as in the 803 traversal.
				if (jntbox.equals(strEqpID)) {
					continue;
				}
				jntboxList.add(jntbox);
				jntboxID = jntboxID + jntbox + ",";
			}
			int k = jntboxList.size();
			// With children, only the descendants contribute rows. Each child is traversed
			// depth-first, in result-set order, before the next one.
			if (k > 0) {
				for (int i = 0; i < k; i++) {
					String strEqpID1 = (String)jntboxList.get(i);
					returnList = queryAddr_coverByEqp804(returnList, strEqpID1);
				}
			} else {
				// No children: this box is a leaf. Its own undeleted address segment rows, joined
				// to cbl_jnt_box for its number and name, are appended under the type label.
				strSql = new StringBuffer()
						.append("SELECT A.RES_ID,A.RES_TYPE_ID,A.ADDR_SEGM_TYPE, ")
						.append("A.ADDR_SEGM_ID,B.SEGM_NAME,B.SEGM_NO,")
						.append("B.STAND_NAME,C.DESC_CHINA,")
						.append("cont_box.jnt_box_no as box_no,cont_box.jnt_box_name as box_name")
						.append(" FROM ADDR_SEGM_EQP A,")
						.append("ADDR_SEGM B,")
						.append(" PUB_RESTRICTION C,")
						.append(
								"(select jnt_box_id,jnt_box_no,jnt_box_name from cbl_jnt_box  ")
						.append(" where jnt_box_id =?")
						.append(") cont_box")
						.append(
								" WHERE A.RES_ID = cont_box.jnt_box_id AND A.ADDR_SEGM_ID = B.SEGM_ID")
						.append(
								" AND A.DELETE_STATE = '0' AND B.DELETE_STATE = '0' AND A.ADDR_SEGM_TYPE = C.SERIAL_NO(+)")
						.toString();
				strEqpType = "电分线箱";
				rs = dao.excuteQuery(strSql, strEqpID);
				returnList.addAll(findlist(rs, strEqpType));
				rs.close();
			}
		} catch (Exception ex) {
			return null;
		} finally {
			dao.cleanUp();
		}
		return returnList;
	}

	/**
	 * Alternative 302 traversal. One query returns the address rows of every 803 box that an
	 * undeleted section from the given 302 device reaches, and appends them. It then runs
	 * queryAddr_coverByEqp803 on the RES_ID of each returned row, appending to the same list.
	 */
	public ArrayList queryAddr_coverByEqp3021(String strEqpID) {
		String strRETURN = "";
		String strSql = "";
		ResultSet rs = null;
		ArrayList returnList = new ArrayList();
		String strEqpType = "";

		strSql = new StringBuffer()
				.append("SELECT A.RES_ID,A.RES_TYPE_ID,A.ADDR_SEGM_TYPE, ")
				.append("A.ADDR_SEGM_ID,B.SEGM_NAME,B.SEGM_NO,")
				.append("B.STAND_NAME,C.DESC_CHINA,")
				.append("cont_box.cnt_box_no as box_no,cont_box.cnt_box_name as box_name")
				.append(" FROM ADDR_SEGM_EQP A,")
				.append("ADDR_SEGM B,")
				.append(" PUB_RESTRICTION C,")
				.append(
						"(select bb.cnt_box_id, bb.cnt_box_no, bb.cnt_box_name from cbl_connect_box bb ")
				.append(
						"where bb.cnt_box_id in(select distinct end_id as RESID from cbl_cable_sect ")
				.append(" where begin_type_id = '302' and begin_Id = ?")
				.append(" and END_type_id = '803'")
				.append(" and delete_state = '0')) cont_box").append(
						" WHERE A.RES_ID = cont_box.cnt_box_id").append(
						" AND A.ADDR_SEGM_ID = B.SEGM_ID").append(
						" AND A.DELETE_STATE = '0' AND B.DELETE_STATE = '0' ")
				.append("AND A.ADDR_SEGM_TYPE = C.SERIAL_NO(+)").toString();

		strEqpType = "电交接箱";
		try {
			rs = dao.excuteQuery(strSql, strEqpID);
			ArrayList tempList = findlist(rs, strEqpType);
			returnList.addAll(tempList);
			// The loop runs once per returned address row, not once per distinct box, so a box
			// with three address rows is traversed three times.
			for (int i = 0; i < tempList.size(); i++) {
				EqpAddressUnionVO eqpAddressUnionVO = (EqpAddressUnionVO)tempList
						.get(i);
				String strConnectId = eqpAddressUnionVO.strEqpID;
				returnList = queryAddr_coverByEqp803(returnList, strConnectId);
			}
		} catch (Exception ex) {
			return null;
		} finally {
			dao.cleanUp();
		}
		return returnList;
	}

	/**
	 * Recursive form of the 302 traversal. The device's 804 ends go to queryAddr_coverByEqp804 and
	 * its 803 ends go to queryAddr_coverByEqp803, and all results are appended to the caller's
	 * list. The 302 device adds no address rows of its own, so with no outgoing undeleted sections
	 * the list comes back unchanged.
	 */
	public ArrayList queryAddr_coverByEqp302(ArrayList returnList,
			String strEqpID) {
		String strRETURN = "";
		String strSql = "";
		String strRESID = "";
		String jntboxID = "";
		ArrayList jntboxList = new ArrayList();
		ResultSet rs = null;
		try {

			// 如果是804，搜索下一级
			strSql = new StringBuffer().append(
					" select distinct end_id as RESID from cbl_cable_sect ")
					.append(" where begin_type_id = '302' and begin_Id = ?")
					.append(
							" and END_type_id = '804' and delete_state = '0'")
					.toString();
			rs = dao.excuteQuery(strSql, strEqpID);
			jntboxID = "";
			jntboxList = new ArrayList();
			while (rs.next()) {
				// 分线箱ID
				String jntbox = rs.getString("RESID");
				jntboxList.add(jntbox);
				jntboxID = jntboxID + jntbox + ",";
			}
			rs.close();
			int k = jntboxList.size();
			if (k > 0) {
				for (int i = 0; i < k; i++) {
					String strEqpID1 = (String)jntboxList.get(i);
					returnList = queryAddr_coverByEqp804(returnList, strEqpID1);
				}
			}
			// 如果是803，搜索下一级
			strSql = new StringBuffer().append(
					" select distinct end_id as RESID from cbl_cable_sect ")
					.append(" where begin_type_id = '302' and begin_Id = ?")
					.append(
							" and END_type_id = '803' and delete_state = '0'")
					.toString();

			rs = dao.excuteQuery(strSql, strEqpID);
			String strConnectBoxID = "";
			ArrayList connectboxList = new ArrayList();
			while (rs.next()) {
				String resID = rs.getString("RESID");
				strConnectBoxID = strConnectBoxID + resID + ",";
				connectboxList.add(resID);
			}
			rs.close();
			// strConnectBoxID is non-empty exactly when at least one row was read, so this check
			// gates the loop the same way a size check would.
			if (!strConnectBoxID.equals("")) {
				for (int i = 0; i < connectboxList.size(); i++) {
					String strEqpID1 = (String)connectboxList.get(i);
					returnList = queryAddr_coverByEqp803(returnList, strEqpID1);
				}
			}
		} catch (Exception ex) {
			return null;
		} finally {
			dao.cleanUp();
		}
		return returnList;
	}

	/**
	 * Non-recursive 302 entry. It collects the device's 803 ends, reads their address rows in one
	 * query, then adds what each connect box's 803 traversal finds below it.
	 */
	public ArrayList queryAddr_coverByEqp302(String strEqpID) {
		String strRETURN = "";
		String strResID = "";
		String strSql = "";
		ArrayList returnList = new ArrayList();
		ResultSet rs = null;
		String strEqpType = "";

		strSql = new StringBuffer().append(" select distinct end_id as RESID")
				.append(" from cbl_cable_sect ").append(
						" where begin_type_id = '302' and begin_Id = ?")
				.append(
						" and END_type_id = '803' and delete_state = '0'")
				.toString();
		try {
			rs = dao.excuteQuery(strSql, strEqpID);
			String strConnectBoxId = "";
			while (rs.next()) {
				String resID = rs.getString("RESID");
				strConnectBoxId = strConnectBoxId + resID + ",";
			}
			rs.close();
			// Builds the IN list from the comma-joined IDs: for ends A and B the loop yields
			// "A,B," and the substring drops the last comma, giving "A,B".
			if (!strConnectBoxId.equals("")) {
				strConnectBoxId = strConnectBoxId.substring(0, (strConnectBoxId
						.length() - 1));

				// The IDs are written into the SQL text rather than bound, which is why
				// excuteQuery below is called without a parameter.
				strSql = new StringBuffer()
						.append("SELECT A.RES_ID,A.RES_TYPE_ID,A.ADDR_SEGM_TYPE, ")
						.append("A.ADDR_SEGM_ID,B.SEGM_NAME,B.SEGM_NO,")
						.append("B.STAND_NAME,C.DESC_CHINA,")
						.append("cont_box.cnt_box_no as box_no,cont_box.cnt_box_name as box_name")
						.append(" FROM ADDR_SEGM_EQP A,")
						.append("ADDR_SEGM B,")
						.append(" PUB_RESTRICTION C,")
						.append(
								"(select cnt_box_id,cnt_box_no,cnt_box_name from cbl_connect_box  ")
						.append("where cnt_box_id in (").append(
								strConnectBoxId).append("))").append(" cont_box")
						.append(
								" WHERE A.RES_ID =cont_box.cnt_box_id AND A.ADDR_SEGM_ID = B.SEGM_ID")
						.append(
								" AND A.DELETE_STATE = '0' AND B.DELETE_STATE = '0' AND A.ADDR_SEGM_TYPE = C.SERIAL_NO(+)")
						.toString();
				strEqpType = "电交接箱";
				rs = dao.excuteQuery(strSql);
				returnList.addAll(findlist(rs, strEqpType));
				rs.close();

				// Each connect box is traversed into a fresh list so its rows can be filtered. For
				// a box without children, the 803 traversal returns that box's own address rows,
				// which the query above has already added. Rows whose strEqpID equals the box ID
				// are therefore dropped, and only descendant rows are kept.
				String[] connectBoxIds = strConnectBoxId.split(",");
				for (int i = 0; i < connectBoxIds.length; i++) {
					ArrayList subList = queryAddr_coverByEqp803(new ArrayList(), connectBoxIds[i]);
					// A null sub-result from a failed traversal is skipped instead of failing the
					// whole query.
					for (int j = 0; subList != null && j < subList.size(); j++) {
						EqpAddressUnionVO subVO = (EqpAddressUnionVO)subList.get(j);
						if (!connectBoxIds[i].equals(subVO.strEqpID)) {
							returnList.add(subVO);
						}
					}
				}
			}
		} catch (Exception ex) {
			return null;
		} finally {
			dao.cleanUp();
		}

		return returnList;
	}

	/**
	 * Finds the 302 devices joined by RME_ELEC_LINE to ports on cards that RME_RES_UNION ties to
	 * the given resource. It checks lines whose Z end is the 302 device, then lines whose A end
	 * is, and runs the list-accumulating 302 traversal for each. DISTINCT applies within each
	 * query only, so a device found at both ends appears twice in eqpidList1 and is traversed
	 * twice.
	 */
	public ArrayList queryAddr_coverByEqp2800(String strEqpID) {
		String strRETURN = "";
		ArrayList returnList = new ArrayList();
		ResultSet rs = null;

		String strSqlz = new StringBuffer()
				.append("SELECT  distinct Z_EQP_ID FROM RME_ELEC_LINE  ")
				.append("where Z_EQP_TYPE_ID='302' ").append(
						"AND A_ID in (SELECT A.PORT_ID FROM RME_PORT A, RME_CARD B, RME_RES_UNION C ")
				.append("WHERE A.CARD_ID = B.CARD_ID AND B.CARD_ID = C.Z_RES_ID ").append("AND C.A_RES_ID = ?")
				.append(" AND A.DELETE_STATE = '0' AND B.DELETE_STATE = '0' AND C.DELETE_STATE = '0') ")
				.toString();

		String strEqpType1 = "";
		String strSqla = new StringBuffer()
				.append("SELECT  distinct A_EQP_ID FROM RME_ELEC_LINE  ")
				.append("where A_EQP_TYPE_ID='302' ").append(
						"AND Z_ID in (SELECT A.PORT_ID FROM RME_PORT A, RME_CARD B, RME_RES_UNION C ")
				.append("WHERE A.CARD_ID = B.CARD_ID AND B.CARD_ID = C.Z_RES_ID ").append("AND C.A_RES_ID = ?")
				.append(" AND A.DELETE_STATE = '0' AND B.DELETE_STATE = '0' AND C.DELETE_STATE = '0') ")
				.toString();
		try {
			rs = dao.excuteQuery(strSqlz, strEqpID);
			ArrayList eqpidList1 = new ArrayList();
			String eqpID = "";
			while (rs.next()) {
				eqpID = rs.getString("Z_EQP_ID");
				eqpidList1.add(eqpID);
			}
			rs.close();
			rs = dao.excuteQuery(strSqla, strEqpID);
			while (rs.next()) {				
				eqpID = rs.getString("A_EQP_ID");
				eqpidList1.add(eqpID);				
			}
			rs.close();
			for(int i=0; i<eqpidList1.size(); i++){
				eqpID = eqpidList1.get(i).toString();
				// Every 302 traversal appends to the same returnList, so results from all the
				// devices end up in one list.
				returnList = queryAddr_coverByEqp302(returnList, eqpID);
			}
			
		} catch (Exception ex) {
			return null;
		} finally {
			dao.cleanUp();
		}
		return returnList;
	}

	/**
	 * Reads address segment rows for one box or the boxes under it, chosen by type. 804 reads the
	 * cbl_jnt_box row with that ID. 803 reads the cbl_jnt_box rows whose cnt_box_id is the given
	 * ID. 302 reads the cbl_jnt_box rows whose cnt_box_id is an 803 end of an undeleted section
	 * from the given device. Each case builds sqlStr fragment by fragment and ends with a single ?
	 * bound to strEqpID.
	 */
	public ArrayList queryAddrByEqp(String strEqpTypeID, String strEqpID) {
		String sqlStr = "";

		String strEqpType = "";

		ArrayList list = new ArrayList();
		// Parsed outside the try, so a non-numeric code escapes as NumberFormatException instead
		// of producing null.
		int nType = Integer.parseInt(strEqpTypeID);
		// Any other type code matches no case and leaves sqlStr empty when it reaches excuteQuery.
		switch (nType) {

		case 302: {
			sqlStr = new StringBuffer().append("SELECT A.ADDR_SEGM_TYPE,")
					.append(" A.ADDR_SEGM_ID,").toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" B.SEGM_NAME,")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" B.SEGM_NO,")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr)
					.append(" B.STAND_NAME,").toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" C.DESC_CHINA,")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr)
					.append(" cont_box.jnt_box_no ,cont_box.jnt_box_name")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr)
					.append(" FROM ADDR_SEGM_EQP A,").toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" ADDR_SEGM B,")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" PUB_RESTRICTION C,")
					.toString();
			sqlStr = new StringBuffer()
					.append(sqlStr)
					.append(
							" (select bb.jnt_box_id, bb.jnt_box_no,bb.jnt_box_name ")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr).append(
					"  from cbl_jnt_box bb , ").toString();

			sqlStr = new StringBuffer()
					.append(sqlStr)
					.append(
							"  (select  end_id as RESID from  cbl_cable_sect where begin_type_id  ='302'  and begin_Id =?")
					.append(
							"  and END_type_id ='803' and delete_state='0')  resMDF ")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr).append(
					"   where bb.cnt_box_id  = resMDF.Resid )  cont_box ")
					.toString();

			sqlStr = new StringBuffer()
					.append(sqlStr)
					.append(
							" WHERE A.RES_ID = cont_box.jnt_box_id ")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr).append(
					" AND A.ADDR_SEGM_ID = B.SEGM_ID ").toString();
			sqlStr = new StringBuffer().append(sqlStr).append(
					" AND A.DELETE_STATE = '0' ").toString();
			sqlStr = new StringBuffer().append(sqlStr).append(
					" AND B.DELETE_STATE = '0' ").toString();

			sqlStr = new StringBuffer().append(sqlStr).append(
					"  AND A.ADDR_SEGM_TYPE = C.SERIAL_NO(+)  ").toString();

			strEqpType = "电分线箱";
			break;
		}
		case 803: {
			sqlStr = new StringBuffer().append("SELECT A.ADDR_SEGM_TYPE,")
					.append(" A.ADDR_SEGM_ID,").toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" B.SEGM_NAME,")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" B.SEGM_NO,")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr)
					.append(" B.STAND_NAME,").toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" C.DESC_CHINA,")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr)
					.append(" cont_box.jnt_box_no ,cont_box.jnt_box_name")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr)
					.append(" FROM ADDR_SEGM_EQP A,").toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" ADDR_SEGM B,")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" PUB_RESTRICTION C,")
					.toString();
			sqlStr = new StringBuffer()
					.append(sqlStr)
					.append(
							" (select bb.jnt_box_id, bb.jnt_box_no ,bb.jnt_box_name")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr).append(
					"  from cbl_jnt_box bb ").toString();

			sqlStr = new StringBuffer().append(sqlStr).append("  where bb.cnt_box_id = ?").append(
					") cont_box ").toString();

			sqlStr = new StringBuffer().append(sqlStr).append(" WHERE A.RES_ID = cont_box.jnt_box_id ")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" AND A.ADDR_SEGM_ID = B.SEGM_ID ")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" AND A.DELETE_STATE = '0' ")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" AND B.DELETE_STATE = '0' ")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr).append("  AND A.ADDR_SEGM_TYPE = C.SERIAL_NO(+)  ")
					.toString();

			strEqpType = "电分线箱1";
			break;
		}
		case 804: {
			sqlStr = new StringBuffer().append("SELECT A.ADDR_SEGM_TYPE,")
					.append(" A.ADDR_SEGM_ID,").toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" B.SEGM_NAME,")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" B.SEGM_NO,")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr)
					.append(" B.STAND_NAME,").toString();
			sqlStr = new StringBuffer().append(sqlStr)
					.append(" C.DESC_CHINA,").toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" cont_box.jnt_box_no ,cont_box.jnt_box_name").toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" FROM ADDR_SEGM_EQP A,").toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" ADDR_SEGM B,").toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" PUB_RESTRICTION C,").toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" (select bb.jnt_box_id, bb.jnt_box_no ,bb.jnt_box_name").toString();
			sqlStr = new StringBuffer().append(sqlStr).append("  from cbl_jnt_box bb ").toString();
			sqlStr = new StringBuffer().append(sqlStr).append("  where bb.jnt_box_id = ?").append(
					") cont_box ").toString();

			sqlStr = new StringBuffer().append(sqlStr).append(" WHERE A.RES_ID = cont_box.jnt_box_id ")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" AND A.ADDR_SEGM_ID = B.SEGM_ID ")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" AND A.DELETE_STATE = '0' ")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr).append(" AND B.DELETE_STATE = '0' ")
					.toString();
			sqlStr = new StringBuffer().append(sqlStr).append("  AND A.ADDR_SEGM_TYPE = C.SERIAL_NO(+)  ")
					.toString();

			strEqpType = "电分线箱";

			break;
		}

		}
		ResultSet rs = null;
		try {
			rs = dao.excuteQuery(sqlStr, strEqpID);
			while (rs.next()) {
				EqpAddressUnionVO eqpAddressUnionVO = new EqpAddressUnionVO();

				// The ID and type code come from the arguments, not the row. Under 302 and 803,
				// the rows of several child boxes therefore all carry the queried ID, while
				// strEqpNO and strEqpName come from each child.
				eqpAddressUnionVO.strEqpID = strEqpID;

				eqpAddressUnionVO.strEqpTypeID = strEqpTypeID;
				eqpAddressUnionVO.strSegmID = rs.getString("ADDR_SEGM_ID");
				eqpAddressUnionVO.strSegmName = rs.getString("SEGM_NAME");
				eqpAddressUnionVO.strSegmNO = rs.getString("SEGM_NO");
				eqpAddressUnionVO.strSegmTypeID = rs.getString("ADDR_SEGM_TYPE");
				eqpAddressUnionVO.strSegmType = rs.getString("DESC_CHINA");
				eqpAddressUnionVO.strSegmStandName = rs.getString("STAND_NAME");
				// These are the unaliased jnt_box column names, since these queries do not rename
				// them to box_no and box_name as findlist expects.
				eqpAddressUnionVO.strEqpNO = rs.getString("JNT_BOX_NO");
				eqpAddressUnionVO.strEqpName = rs.getString("JNT_BOX_NAME");
				eqpAddressUnionVO.strEqpType = strEqpType;
				list.add(eqpAddressUnionVO);
			}
			rs.close();
		} catch (Exception ex) {
			return null;
		} finally {
			dao.cleanUp();
		}

		return list;
	}

	/**
	 * Lists the undeleted child boxes of a parent as a flat list of alternating entries, each
	 * child's PARENT_TYPE then its JNT_BOX_ID. Two children give [type1, id1, type2, id2], so a
	 * caller reads a pair starting at each even index. Code "703" reads OPT_JNT_BOX limited to
	 * PARENT_TYPE 703, and "803" reads CBL_JNT_BOX. Any other code except "302" throws
	 * AppException before a query runs. The "302" branch builds no query, which leaves strSql
	 * null.
	 */
	public ArrayList querySubRes(String strEqpTypeID, String strEqpID)
			throws AppException {

		ArrayList list = new ArrayList();
		String strSql = null;
		if (strEqpTypeID.equals("302")) {

		} else if (strEqpTypeID.equals("703")){
			// 根据父设备id找出未删除的子设备（父设备类型为703）
			strSql = new StringBuffer().append(
					"SELECT PARENT_TYPE AS RESTYPE,").append("JNT_BOX_ID AS RESID ").append("FROM OPT_JNT_BOX ").append(
					"WHERE DELETE_STATE='0' AND CNT_BOX_ID=?").append(
					" AND PARENT_TYPE=703").toString();

		} else {
			if (!strEqpTypeID.equals("803")) {
				throw new AppException("未知数据类型:"+strEqpTypeID);
			} else {
				// 根据父设备id找出未删除的子设备
				strSql = new StringBuffer().append(
						"SELECT PARENT_TYPE AS RESTYPE,").append("JNT_BOX_ID AS RESID ").append("FROM CBL_JNT_BOX ").append(
						"WHERE DELETE_STATE='0' AND CNT_BOX_ID=?").toString();
			}
		}
		;

		ResultSet rs = null;

		try {
			rs = dao.excuteQuery(strSql, strEqpID);
			while (rs.next()) {
				String RESTYPE = rs.getString("RESTYPE");
				String RESID = rs.getString("RESID");

				list.add(RESTYPE);
				list.add(RESID);
			}
			rs.close();

		} catch (Exception ex) {
			// On a failure the entries read so far are returned rather than null, unlike the
			// traversal methods.
			return list;
		} finally {
			dao.cleanUp();
		}

		return list;
	}

	/**
	 * 根据设备类型(光交接箱，光分纤箱，电交接箱，电分线箱)，得到设备编号，设备名称，设备类型
	 */
	public EqpAddressUnionVO queryResDetail(EqpAddressUnionVO eqpAddressUnionVO) {
		// Picks the table by strEqpTypeID. 703 and 803 read connect box tables by CNT_BOX_ID, 704
		// and 804 read junction box tables by JNT_BOX_ID, and each branch also fixes the type
		// label. Any other code leaves strSql null.
		String strSql = null;
		String strEqpName = null;

		if (eqpAddressUnionVO.strEqpTypeID.equals("703")) {
			strEqpName = "光交接箱";
			// 根据设备ID查到未被删除的设备
			strSql = new StringBuffer().append("SELECT CNT_BOX_NO AS RESNO,").append("CNT_BOX_NAME AS RESNAME ").append(
					"FROM OPT_CONNECT_BOX ").append("WHERE CNT_BOX_ID=?").append(" AND DELETE_STATE='0'").toString();
		} else if (eqpAddressUnionVO.strEqpTypeID.equals("704")) {
			strEqpName = "光分纤箱";
			// 根据设备ID查到未被删除的设备
			strSql = new StringBuffer().append("SELECT JNT_BOX_NO AS RESNO,").append("JNT_BOX_NAME AS RESNAME ").append(
					"FROM OPT_JNT_BOX ").append("WHERE JNT_BOX_ID=?").append(" AND DELETE_STATE='0'").toString();
		} else if (eqpAddressUnionVO.strEqpTypeID.equals("803")) {
			strEqpName = "电交接箱";
			// 根据设备ID查到未被删除的设备
			strSql = new StringBuffer().append("SELECT CNT_BOX_NO AS RESNO,").append("CNT_BOX_NAME AS RESNAME ").append(
					"FROM CBL_CONNECT_BOX ").append("WHERE CNT_BOX_ID=?").append(" AND DELETE_STATE='0'").toString();
		} else if (eqpAddressUnionVO.strEqpTypeID.equals("804")) {
			strEqpName = "电分线箱";
			// 根据设备ID查到未被删除的设备
			strSql = new StringBuffer().append("SELECT JNT_BOX_NO AS RESNO,").append("JNT_BOX_NAME AS RESNAME ").append(
					"FROM CBL_JNT_BOX ").append("WHERE JNT_BOX_ID=?").append(" AND DELETE_STATE='0'").toString();
		}
		;
		ResultSet rs = null;
		try {
			rs = dao.excuteQuery(strSql, eqpAddressUnionVO.strEqpID);
			// Only the first matching row is used. With no match, the VO's number, name and label
			// stay as they were.
			if (rs.next()) {
				String RESNO = rs.getString("RESNO");
				String RESNAME = rs.getString("RESNAME");
				eqpAddressUnionVO.strEqpNO = RESNO;
				eqpAddressUnionVO.strEqpName = RESNAME;
				eqpAddressUnionVO.strEqpType = strEqpName;
			}
			rs.close();
		} catch (Exception ex) {
			// Errors are only logged through Debug, and the input VO is still returned, possibly
			// unchanged.
			Debug.println(ex.getMessage());
		} finally {
			dao.cleanUp();
		}
		// Returns the same instance it was given, updated in place.
		return eqpAddressUnionVO;
	}

}
