package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;
import com.talletia.resmaster.pipeline.connection.module.FunctionVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.login.dao.RoleDAO;
import com.talletia.resmaster.system.login.dao.RoleDAOFactory;
import com.talletia.resmaster.system.login.dao.RoleDAOFactory_UOS;
import com.talletia.resmaster.system.login.dao.RoleDAO_UOS;
import com.talletia.resmaster.system.login.vo.StaffRoleVO;
import com.talletia.resmaster.system.login.vo.StaffRoleVO_UOS;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Read-side queries and the cut-over procedure call. Each method opens its own SimpleDAO and
 * releases it in finally, so no connection outlives a call.
 */
public class CutOverDAO implements PipeLineConstants {

	/**
	 * 获得指定对象下除余下的子对象
	 * 
	 * @param pidtype 对象的资源类型
	 * @param pid 对象ID
	 * @return 每个子对象依次为层名、序号、父对象ID、父对象名称
	 * @throws AppException
	 */
	public ArrayList queryExceptSubRes(String pidtype, String pid)
			throws AppException {
		SimpleDAO dao = null;
		ResultSet rs = null;
		ArrayList retlt = new ArrayList();
		String sql = "";
		// Escaped once and reused, because each branch puts pid into both the outer query and the
		// inner derived table.
		String pidLiteral = escapeLiteral(pid);
		// 电端子层
		String resLayer1 = "电端子";

		// 工程实例化光放或夹层 电端子
		if (pidtype.equals("302")) {

			// The NOT IN subquery drops terminals that already appear in a non-deleted request,
			// access and link chain. The inner table MD limits that check to this rack's
			// terminals, so its filters must match the outer ones.
			sql = new StringBuffer()
					.append("SELECT TD.TERM_ID AS ID,TD.POSITION AS SEQ  FROM RME_CNCT_SHELF TB, RME_MODULE TC, RME_ELEC_TERM TD  ")
					.append("WHERE TB.RACK_ID='")
					.append(pidLiteral)
					.append("' ")
					.append(" AND TB.SHELF_ID=TC.SHELF_ID ")
					.append(" AND TD.MODULE_ID=TC.MODULE_ID ")
					.append(" AND TB.DELETE_STATE='")
					.append("0")
					.append("' ")
					.append(" AND TC.DELETE_STATE='")
					.append("0")
					.append("' ")
					.append(" AND TD.DELETE_STATE='")
					.append("0")
					.append("' ")
					.append(" AND TD.OPR_STATE_ID='")
					.append("170003")
					.append("' ")
					.append(" AND TD.TERM_ID NOT IN ")
					.append("     (SELECT MC.RES_ID ")
					.append("      FROM ASN_RES_REQUEST MA,ASN_ACCESS MB,ASN_RES_LINK MC, (SELECT TD.TERM_ID ")
					.append(" FROM RME_CNCT_SHELF TB, RME_MODULE TC, RME_ELEC_TERM TD ")
					.append(" WHERE TB.RACK_ID='")
					.append(pidLiteral)
					.append("' ")
					.append(" AND TB.SHELF_ID=TC.SHELF_ID ")
					.append(" AND TD.MODULE_ID=TC.MODULE_ID ")
					.append(" AND TB.DELETE_STATE='")
					.append("0")
					.append("' ")
					.append(" AND TC.DELETE_STATE='")
					.append("0")
					.append("' ")
					.append(" AND TD.DELETE_STATE='")
					.append("0")
					.append("' ")
					.append(" AND TD.OPR_STATE_ID='")
					.append("170003")
					.append("') MD")
					.append("      WHERE MD.TERM_ID=MC.RES_ID")
					.append("      AND MA.ACCESS_ID=MB.ACCESS_ID ")
					.append("      AND MB.LINK_ID=MC.LINK_ID ")
					.append("      AND MA.DELETE_STATE='")
					.append("0")
					.append("' ")
					.append("      AND MB.DELETE_STATE='")
					.append("0")
					.append("' ")
					.append("      AND MC.DELETE_STATE='")
					.append("0")
					.append("') ")
					.append(" ORDER BY SEQ")
					.toString();

		} else if (pidtype.equals("313")) {// 轮询板 电端子

			sql = new StringBuffer()
					.append(
							"SELECT TD.TERM_ID AS ID, TD.POSITION AS SEQ  FROM RME_ELEC_TERM TD  ")
					.append("WHERE TD.MODULE_ID='")
					.append(pidLiteral)
					.append("' ")
					.append(" AND TD.DELETE_STATE = '")
					.append("0")
					.append("' ")
					.append(" AND TD.OPR_STATE_ID = '")
					.append("170003")
					.append("' ")
					.append(" AND TD.TERM_ID NOT IN ")
					.append("      (SELECT MC.RES_ID ")
					.append("       FROM ASN_RES_REQUEST MA, ASN_ACCESS MB, ASN_RES_LINK MC,(SELECT TD.TERM_ID ")
					.append(" FROM RME_ELEC_TERM TD ")
					.append(" WHERE TD.MODULE_ID='")
					.append(pidLiteral)
					.append("' ")
					.append(" AND TD.DELETE_STATE = '")
					.append("0")
					.append("' ")
					.append(" AND TD.OPR_STATE_ID = '")
					.append("170003")
					.append("') MD ")
					.append("       WHERE MD.TERM_ID = MC.RES_ID")
					.append("       AND MA.ACCESS_ID = MB.ACCESS_ID ")
					.append("       AND MB.LINK_ID = MC.LINK_ID ")
					.append("       AND MA.DELETE_STATE = '")
					.append("0")
					.append("' ")
					.append("       AND MB.DELETE_STATE = '")
					.append("0")
					.append("' ")
					.append("       AND MC.DELETE_STATE = '")
					.append("0")
					.append("') ")
					.append(" ORDER BY SEQ").toString();

		} else if (pidtype.equals("800")) {// 综合缆线 线对
			// Cable types report pairs, so the layer name changes along with the SQL.
			resLayer1 = "线对";
			// Pairs are found through the cable sections of the cable. The exclusion subquery
			// repeats the same join.
			sql = new StringBuffer()
					.append("SELECT PAIR_ID AS ID, LITTLE_PAIR_NO AS SEQ  ")
					.append("FROM CBL_PAIR A, CBL_CABLE_SECT B ")
					.append("WHERE A.CABLE_SECT_ID = B.CBL_SECT_ID   AND B.CBL_ID = '")
					.append(pidLiteral)
					.append("'")
					.append("   AND A.DELETE_STATE = '")
					.append("0")
					.append("'")
					.append("   AND B.DELETE_STATE = '")
					.append("0")
					.append("'")
					.append("   AND A.OPR_STATE_ID = '")
					.append("170003")
					.append("'")
					.append("   AND A.PAIR_ID NOT IN")
					.append("      (SELECT MC.RES_ID")
					.append("          FROM ASN_RES_REQUEST MA, ASN_ACCESS MB, ASN_RES_LINK MC,")
					.append("               (SELECT TA.PAIR_ID")
					.append("                   FROM CBL_PAIR TA, CBL_CABLE_SECT TB")
					.append("                  WHERE TA.CABLE_SECT_ID = TB.CBL_SECT_ID")
					.append("                    AND TB.CBL_ID = '")
					.append(pidLiteral)
					.append("'")
					.append("                    AND TA.DELETE_STATE = '")
					.append("0")
					.append("'")
					.append("                    AND TB.DELETE_STATE = '")
					.append("0")
					.append("'")
					.append("                    AND TA.OPR_STATE_ID = '")
					.append("170003")
					.append("') MD")
					.append("         WHERE MD.PAIR_ID = MC.RES_ID")
					.append("           AND MA.ACCESS_ID = MB.ACCESS_ID")
					.append("           AND MB.LINK_ID = MC.LINK_ID")
					.append("           AND MA.DELETE_STATE = '")
					.append("0")
					.append("'")
					.append("           AND MB.DELETE_STATE = '")
					.append("0")
					.append("'")
					.append("           AND MC.DELETE_STATE = '")
					.append("0")
					.append("')")
					.append(" ORDER BY SEQ")
					.toString();
		} else if (pidtype.equals("801")) {// 单盘缆线 线对
			resLayer1 = "线对";
			// Here pid is a cable section ID, not a cable ID, so no section join is needed.
			sql = new StringBuffer()
					.append("SELECT PAIR_ID AS ID,LITTLE_PAIR_NO AS SEQ FROM CBL_PAIR ")
					.append(" WHERE CABLE_SECT_ID='")
					.append(pidLiteral)
					.append("' ")
					.append(" AND DELETE_STATE='")
					.append("0")
					.append("' ")
					.append(" AND OPR_STATE_ID='")
					.append("170003")
					.append("' ")
					.append(" AND PAIR_ID NOT IN ")
					.append("     (SELECT MC.RES_ID ")
					.append("      FROM ASN_RES_REQUEST MA,ASN_ACCESS MB,ASN_RES_LINK MC,(SELECT PAIR_ID FROM CBL_PAIR ")
					.append(" WHERE CABLE_SECT_ID='")
					.append(pidLiteral)
					.append("' ")
					.append(" AND DELETE_STATE='")
					.append("0")
					.append("' ")
					.append(" AND OPR_STATE_ID='")
					.append("170003")
					.append("') MD")
					.append("      WHERE MD.PAIR_ID = MC.RES_ID ")
					.append(" AND MA.ACCESS_ID=MB.ACCESS_ID ")
					.append("      AND MB.LINK_ID=MC.LINK_ID ")
					.append("      AND MA.DELETE_STATE='")
					.append("0")
					.append("' ")
					.append("      AND MB.DELETE_STATE='")
					.append("0")
					.append("' ")
					.append("      AND MC.DELETE_STATE='")
					.append("0")
					.append("') ORDER BY SEQ").toString();
		} else if (pidtype.equals("803")) {
			// 电端子层
			resLayer1 = "电端子";
			// 工程实例化列头柜电端子
			sql = new StringBuffer()
					.append("SELECT A.TERM_ID AS ID, A.POSITION AS SEQ  FROM RME_ELEC_TERM A, RME_MODULE C, RME_CNCT_SHELF B  ")
					.append("WHERE A.MODULE_ID = C.MODULE_ID  AND C.SHELF_ID = B.SHELF_ID  AND B.EQP_ID = '")
					.append(pidLiteral).append("' ").append(" AND C.DELETE_STATE = '")
					.append("0").append("' ")
					.append(" AND B.DELETE_STATE = '").append("0")
					.append("' ").append(" AND A.DELETE_STATE = '")
					.append("0").append("' ")
					.append(" AND A.OPR_STATE_ID = '")
					.append("170003").append("' ")
					.append(" AND NOT EXISTS ")
					.append("      (SELECT MC.RES_ID ")
					.append("       FROM ASN_RES_REQUEST MA, ASN_ACCESS MB, ASN_RES_LINK MC")
					.append("       WHERE A.TERM_ID=MC.RES_ID ")
					.append(" AND MA.ACCESS_ID = MB.ACCESS_ID ")
					.append("       AND MB.LINK_ID = MC.LINK_ID ")
					.append("       AND MA.DELETE_STATE = '")
					.append("0").append("' ")
					.append("       AND MB.DELETE_STATE = '")
					.append("0").append("' ")
					.append("       AND MC.DELETE_STATE = '")
					.append("0").append("') ")
					.append(" ORDER BY SEQ").toString();
		} else if (pidtype.equals("804")) {
			// 电端子层
			resLayer1 = "电端子";
			// 工程实例化列头柜电端子
			sql = new StringBuffer()
					.append("SELECT A.TERM_ID AS ID, A.POSITION AS SEQ  FROM RME_ELEC_TERM A, RME_MODULE C, RME_CNCT_SHELF B  ")
					.append("WHERE A.MODULE_ID = C.MODULE_ID  AND C.SHELF_ID = B.SHELF_ID  AND B.EQP_ID = '")
					.append(pidLiteral).append("' ").append(" AND C.DELETE_STATE = '")
					.append("0").append("' ")
					.append(" AND B.DELETE_STATE = '").append("0")
					.append("' ").append(" AND A.DELETE_STATE = '")
					.append("0").append("' ")
					.append(" AND A.OPR_STATE_ID = '")
					.append("170003").append("' ")
					.append(" AND NOT EXISTS")
					.append("    (SELECT '1' ")
					.append("     FROM ASN_RES_REQUEST MA, ASN_ACCESS MB, ASN_RES_LINK MC")
					.append("     WHERE MC.RES_ID=A.TERM_ID AND MA.ACCESS_ID = MB.ACCESS_ID ")
					.append("     AND MB.LINK_ID = MC.LINK_ID ")
					.append("     AND MA.DELETE_STATE = '")
					.append("0").append("' ")
					.append("     AND MB.DELETE_STATE = '")
					.append("0").append("' ")
					.append("     AND MC.DELETE_STATE = '")
					.append("0").append("') ")
					.append(" ORDER BY SEQ").toString();

		} else {
			// Returned before getResNo, so an unsupported type costs no lookup.
			return retlt;
		}

		// 取得子对象和祖层父对象的ID和name属性
		ArrayList ids_names = this.getResNo(pidtype, pid);
		// getResNo must return at least four entries. Index 1 is taken as the parent ID and index
		// 3 as the parent name, and both are repeated on every child.
		String prntID = (String) ids_names.get(1);
		String prntName = (String) ids_names.get(3);

		dao = new SimpleDAO();
		try {

			rs = dao.executeQuery(sql);
			while (rs.next()) {

				// Only the position is reported. The ID column is selected but not read.
				String terminalID = rs.getString("SEQ");

				retlt.add(resLayer1);
				retlt.add(terminalID);
				retlt.add(prntID);
				retlt.add(prntName);

			}
			rs.close();
		} catch (Exception ex) {

			ex.printStackTrace();
			// Any failure is rethrown with its message only. The finally block still releases the
			// DAO.
			throw new AppException(ex.getMessage());

		} finally {
			dao.cleanUp();
		}

		return retlt;

	}

	// 用于判断产品是否成对出现为返回关联的产品
	public ArrayList queryRelaProdId(String prodId) {
		ArrayList retlt = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		try {
			ResultSet rs = dao
					.executeQuery("SELECT DISTINCT E.PROD_ID  FROM ASN_RES_REQUEST A, ASN_ACCESS B,"
							+ "ASN_RES_LINK C,"
							+ "ASN_ACCESS  D,"
							+ "ASN_RES_REQUEST E  WHERE A.PROD_ID = '"
							+ escapeLiteral(prodId)
							+ "' "
							+ " AND A.ACCESS_ID = B.ACCESS_ID "
							+ " AND B.LINK_ID = C.LINK_ID "
							+ " AND B.ACCESS_TYPE=3 "
							+ " AND C.LINK_ID = D.LINK_ID "
							+ " AND D.ACCESS_ID = E.ACCESS_ID "
							+ " AND A.DELETE_STATE='0' "
							+ " AND B.DELETE_STATE='0' "
							+ " AND C.DELETE_STATE='0' "
							+ " AND D.DELETE_STATE='0' "
							+ " AND E.DELETE_STATE='0'");
			while (rs.next()) {
				String tempID = rs.getString("PROD_ID");
				if (tempID.equals(prodId))
					continue;
				retlt.add(tempID);
			}
			rs.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			// On failure the caller gets an empty list, the same result as no partner.
			return new ArrayList();
		} finally {
			dao.cleanUp();
		}

		return retlt;
	}

	/**
	 * Products of the reconstruction project whose request is in operation state 170021. Always
	 * returns an array, empty on failure, never null.
	 */
	public AsnResRequestVO[] queryChangingProdByProj(String projId) {

		ArrayList retlt = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		try {
			ResultSet rs = dao
					.executeQuery(new StringBuffer()
							.append("SELECT A.* FROM ASN_RES_REQUEST A, RECON_PROD B  ")
							.append("WHERE B.RECON_PRJ_NO='").append(escapeLiteral(projId))
							.append("' ").append(" AND A.PROD_ID=B.RES_ID ")
							.append(" AND A.OPR_STATE_ID='")
							.append("170021").append("' ")
							.append(" AND A.DELETE_STATE='")
							.append("0").append("' ")
							.append(" AND B.DELETE_STATE='")
							.append("0").append("'").toString());

			while (rs.next()) {
				String accessID = rs.getString("ACCESS_ID");
				String workFlowID = rs.getString("WORK_ORDER_CODE");
				String prodId = rs.getString("ORDER_CODE");
				String prodType = rs.getString("PROD_TYPE");
				String prodTypeName = rs.getString("PROD_TYPE_NAME");
				String vipLevelName = rs.getString("CODE_NAME");
				String custName = rs.getString("CUST_NAME");
				String linkMan = rs.getString("LINK_MAN");
				String linkTel = rs.getString("LINK_TEL");

				AsnResRequestVO reqVO = new AsnResRequestVO();
				reqVO.setAccessID(accessID);
				// Null text columns become "" so callers can use them without null checks.
				// accessID is the only field left as read.
				reqVO.setWorkOrderCode(workFlowID == null ? "" : workFlowID);
				reqVO.setOrderCode(prodId == null ? "" : prodId);
				reqVO.setProdType(prodType == null ? "" : prodType);
				reqVO.setProdTypeName(prodTypeName == null ? ""
						: prodTypeName);
				reqVO
						.setCodeName(vipLevelName == null ? "" : vipLevelName);
				reqVO.setCustName(custName == null ? "" : custName);
				reqVO.setLinkMan(linkMan == null ? "" : linkMan);
				reqVO.setLinkTel(linkTel == null ? "" : linkTel);
				retlt.add(reqVO);
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList().toArray(new AsnResRequestVO[0]);
		} finally {
			dao.cleanUp();
		}
		return (AsnResRequestVO[]) retlt.toArray(new AsnResRequestVO[0]);
	}

	/**
	 * Returns "0" when function 967 has no row or a null action. On an exception the catch returns
	 * before that default, so the result can be null.
	 */
	public String getFjFunc() {
		String action = null;
		SimpleDAO dao = new SimpleDAO();
		try {
			ResultSet rs = dao
					.executeQuery("SELECT ACTION FROM PUB_FUNCTION_CONF WHERE FUNCTION_ID=967");
			if (rs.next()) {
				action = rs.getString("ACTION");
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			return action;
		} finally {
			dao.cleanUp();
		}
		if (action == null)
			action = "0";
		return action;
	}

	public String cutOverMainT(String projId, String workFlowId)
			throws AppException {
		String memo = null;
		SimpleDAO dao = new SimpleDAO();
		try {
			CallableStatement cstmt = dao
					.setCallableSQL("{call SP_CUTOVER_MAINT(?, ?, ?)}");
			cstmt.setString(1, projId);
			cstmt.setString(2, workFlowId);
			cstmt.registerOutParameter(3, java.sql.Types.VARCHAR);
			cstmt.execute();
			memo = cstmt.getString(3);
		} catch (Exception e) {

			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}

		return memo;
	}

	/**
	 * 从数据库取功能权限的配置
	 * 
	 * @param funcID
	 */
	public String getFuncAction(String funcID) {
		String action = "";
		SimpleDAO sDAO = new SimpleDAO();
		try {
			ResultSet rs = sDAO
					.executeQuery(new StringBuffer()
							.append("SELECT ACTION FROM PUB_FUNCTION_CONF WHERE FUNCTION_ID=")
							.append(Long.parseLong(funcID.trim())).toString());
			if (rs.next()) {
				action = rs.getString("ACTION");
			}
			rs.close();
			rs = null;
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		} finally {
			sDAO.cleanUp();
		}
		return action;
	}

	/**
	 * 重新设置权限标记
	 * 
	 */
	public void resetFuncAction() {
		FunctionVO.reset();
	}

	/**
	 * Doubles each single quote so the value stays inside the quoted SQL literal it is appended
	 * into, e.g. O'Brien becomes O''Brien. A null value stays null, and appending null to a
	 * StringBuffer or a String writes the text "null".
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 生成区域和专业的权限XML， 用以区分用户所能操作的专业和区域
	 * 
	 * @param userId
	 */

	public String getCutOverRegionAndSpecXML(int userId) {
		if (!FunctionVO.getAction(4401).equals("3")
				&& !FunctionVO.getAction(4401).equals("2")) {
			return null;
		}

		List list = null;

		String AuthType = FunctionVO.getAction(15102);
		RoleDAO roleDAO = null;
		RoleDAO_UOS roleDAO_uos = null;
		if (AuthType.equals("1")) {
			// When action 15102 is "1", UOS roles are copied into StaffRoleVO so the loop below
			// only handles one type.
			roleDAO_uos = RoleDAOFactory_UOS.getDAO();
			try {
				List staffRolelist = roleDAO_uos.getStaffRole(userId);
				list = new ArrayList();
				for (Iterator i = staffRolelist.iterator(); i.hasNext();) {
					StaffRoleVO_UOS roleVO_uos = (StaffRoleVO_UOS) i.next();
					StaffRoleVO roleVO = new StaffRoleVO();
					roleVO.setQyId(roleVO_uos.getQyId());
					roleVO.setRoleId(roleVO_uos.getRoleId());
					roleVO.setSpecialityId(roleVO_uos.getSpecialityId());
					list.add(roleVO);
				}
			} catch (DBFinderException e) {
				e.printStackTrace();
				return "";
			}
		} else {
			roleDAO = RoleDAOFactory.getDAO();
			try {
				list = roleDAO.getStaffRole(userId);
			} catch (DBFinderException e) {
				e.printStackTrace();
				return "";
			}
		}
		String temp = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<authority>" + "<regions>";
		StringBuffer regions = new StringBuffer();
		for (Iterator i = list.iterator(); i.hasNext();) {
			StaffRoleVO roleVO = (StaffRoleVO) i.next();
			// Only entries for role 6493 add regions.
			if (roleVO.getRoleId() != 6493) {
				continue;
			}
			// Region "-1" replaces every region collected so far and ends the loop. For example,
			// regions 12, 15 and then -1 leave only -1. With no matching role the XML holds an
			// empty regions element.
			if (roleVO.getQyId().equals("-1")) {
				regions = new StringBuffer(
						"<region id=\"-1\" name=\"\" superid=\"\"/>");
				break;
			}
			regions.append(new StringBuffer().append("<region id=\"").append(
					roleVO.getQyId()).append("\" name=\"\" superid=\"\"/>")
					.toString());

		}
		// Specialities are always the single "-1" entry, whatever the roles say.
		temp += regions
				.append("</regions>"
						+ "<specialities><speciality id=\"-1\" name=\"\" superid=\"\"/></specialities>"
						+ "</authority>");
		Debug.println(temp);
		return temp;
	}

	/**
	 * Same as getCutOverRegionAndSpecXML, but it requires action 4401 to be exactly "3" and
	 * filters on the given roleId instead of 6493.
	 */
	public String getRoleRegionAndSpecXML(int userId, int roleId) {
		if (!FunctionVO.getAction(4401).equals("3")) {
			return null;
		}

		List list = null;

		String AuthType = FunctionVO.getAction(15102);
		RoleDAO roleDAO = null;
		RoleDAO_UOS roleDAO_uos = null;
		if (AuthType.equals("1")) {
			roleDAO_uos = RoleDAOFactory_UOS.getDAO();
			try {
				List staffRolelist = roleDAO_uos.getStaffRole(userId);
				list = new ArrayList();
				for (Iterator i = staffRolelist.iterator(); i.hasNext();) {
					StaffRoleVO_UOS roleVO_uos = (StaffRoleVO_UOS) i.next();
					StaffRoleVO roleVO = new StaffRoleVO();
					roleVO.setQyId(roleVO_uos.getQyId());
					roleVO.setRoleId(roleVO_uos.getRoleId());
					roleVO.setSpecialityId(roleVO_uos.getSpecialityId());
					list.add(roleVO);
				}
			} catch (DBFinderException e) {
				e.printStackTrace();
				return "";
			}
		} else {
			roleDAO = RoleDAOFactory.getDAO();
			try {
				list = roleDAO.getStaffRole(userId);
			} catch (DBFinderException e) {
				e.printStackTrace();
				return "";
			}
		}
		String temp = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<authority>" + "<regions>";
		StringBuffer regions = new StringBuffer();
		for (Iterator i = list.iterator(); i.hasNext();) {
			StaffRoleVO roleVO = (StaffRoleVO) i.next();
			if (roleVO.getRoleId() != roleId) {
				continue;
			}
			if (roleVO.getQyId().equals("-1")) {
				regions = new StringBuffer(
						"<region id=\"-1\" name=\"\" superid=\"\"/>");
				break;
			}
			regions.append(new StringBuffer().append("<region id=\"").append(
					roleVO.getQyId()).append("\" name=\"\" superid=\"\"/>")
					.toString());

		}
		temp += regions
				.append("</regions>"
						+ "<specialities><speciality id=\"-1\" name=\"\" superid=\"\"/></specialities>"
						+ "</authority>");
		Debug.println(temp);
		return temp;
	}
}
