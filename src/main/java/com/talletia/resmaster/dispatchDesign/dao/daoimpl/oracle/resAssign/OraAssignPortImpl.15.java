package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryAsnResLink;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle implementation of the port-assignment DAO: creating resource links,
 * looking up a port's related equipment, and matching a name against a list.
 */
public class OraAssignPortImpl extends OracleDAOFactory implements
		AssignPortDAO {

	public String createResLink(ArrayList asnResLinkLst, String accessPointId,
			ReturnInfoVO returnInfo) {

		Connection connection = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		String linkID = "";

		try {

			// A null or empty list or access point ID fails before any connection is opened.
			if (asnResLinkLst == null) {

				throw new DAOException(getRimErrorDesc("RIM_0002"));
			}
			if (asnResLinkLst.isEmpty()) {
				throw new DAOException(getRimErrorDesc("RIM_0002"));
			}
			if (accessPointId == null) {
				throw new DAOException(getRimErrorDesc("RIM_0002"));
			}
			if (accessPointId.compareTo("") == 0) {
				throw new DAOException(getRimErrorDesc("RIM_0002"));
			}

			connection = createConnection();
			boolean autoCommit = connection.getAutoCommit();
			connection.setAutoCommit(false);

			// One sequence value is shared by every link row and the access row, so they are tied
			// together by link_id.
			linkID = getSEQ("seq_asn_res_link_link_id");
			// Rows are numbered from 1 in list order, so the caller's list order becomes the
			// link's seq order.
			int seq = Integer.parseInt("1");
			String strCreateLink = "insert into asn_res_link(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, parent_res_id,link_type_id,"
					+ "delete_state,is_conjunction) values(?,?,?,?,?,?,?,?,?,?) ";
			String strCreateAccessPoint = "insert into asn_access(access_id,"
					+ "link_id,access_type,opr_state_id, mnt_state_id, delete_state) values(?,?,?,?,?,?) ";

			for (int i = 0; i < asnResLinkLst.size(); i++) {

				VOqryAsnResLink asnResLink = (VOqryAsnResLink) asnResLinkLst
						.get(i);

				// 创建Link，连通端口与设备
				{
					psmt = connection.prepareStatement(strCreateLink);
					psmt.setString(1, linkID);
					psmt.setString(2, String.valueOf(seq));
					psmt.setString(3, asnResLink.getLayer());
					psmt.setString(4, asnResLink.getResTypeID());
					psmt.setString(5, asnResLink.getResID());
					psmt.setString(6, asnResLink.getParentResTypeID());
					psmt.setString(7, asnResLink.getParentResID());
					psmt.setString(8, "20");
					psmt.setString(9, "0");
					psmt.setString(10, asnResLink.getIsConjunction());
					psmt.executeUpdate();
					seq++;
				}

			}

			// 创建表示接入点
			{
				// The access row is written only after every link row, and in the same
				// transaction, so a failure in either leaves neither.
				psmt = connection.prepareStatement(strCreateAccessPoint);
				psmt.setString(1, accessPointId);

				psmt.setString(2, linkID);
				psmt.setString(3, "2");
				psmt.setString(4, "170002");
				psmt.setString(5, "160004");
				psmt.setString(6, "0");
				psmt.executeUpdate();
			}

			connection.commit();
			connection.setAutoCommit(autoCommit);
		} catch (DAOException e) {
			if (connection != null) {
				try {
					connection.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo
					.setRtnMessage("createResLink error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			if (connection != null) {
				try {
					connection.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo
					.setRtnMessage("createResLink error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(connection, null, psmt, rs);
		}

		// The ID is returned even when the work was rolled back, so callers must check the flag in
		// returnInfo. Bad input returns "".
		return linkID;

	}

	public VOqryAsnResLink getRmePort(String aTermResId,
			String aTermResTypeId, String eqpResTypeID, String direID,
			ReturnInfoVO returnInfo) {

		Connection connection = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		VOqryAsnResLink asnResLinkHlp = new VOqryAsnResLink();

		try {

			connection = createConnection();
			boolean autoCommit = connection.getAutoCommit();
			connection.setAutoCommit(false);

			// The line may be stored in either direction, so both directions are searched for a
			// far end of type '310'. Only the first row is used.
			String strGetLink = "select a.z_type_id res_type_id, a.z_id res_id "
					+ "from rme_elec_line a "
					+ "where a.a_type_id = ? and a.a_id = ? and a.z_type_id = '310' "
					+ "and a.delete_state = '0' "
					+ "union all "
					+ "select a.a_type_id res_type_id, a.a_id res_id "
					+ "from rme_elec_line a "
					+ "where a.z_type_id = ? and a.z_id = ? and a.a_type_id = '310' "
					+ "and a.delete_state = '0' ";

			psmt = connection.prepareStatement(strGetLink);
			psmt.setString(1, aTermResTypeId);
			psmt.setString(2, aTermResId);
			psmt.setString(3, aTermResTypeId);
			psmt.setString(4, aTermResId);

			rs = psmt.executeQuery();
			if (rs.next()) {

				// 端口ID
				asnResLinkHlp.setLayer("1");
				asnResLinkHlp.setResID(rs.getString("res_id"));
				asnResLinkHlp.setResTypeID(rs.getString("res_type_id"));

			} else {

				throw new DAOException(getRimErrorDesc("RIM_0042"));
			}

			// The port's card must sit under equipment of the given type and direction, or the
			// lookup fails with RIM_0043.
			String strGetRmeRela = "select d.eqp_id, d.res_type_id "
					+ "from rme_port a, rme_card b, rme_res_union c, spc_exc_eqp_rela d "
					+ "where a.port_id = ? and a.delete_state = '0' "
					+ "and a.card_id = b.card_id and b.delete_state = '0' "
					+ "and b.card_id = c.z_res_id and c.z_res_type_id = '308' "
					+ "and c.a_res_type_id = ? and c.a_res_id = d.eqp_id "
					+ "and c.a_res_type_id = d.res_type_id and d.delete_state = '0' "
					+ "and d.dire_id = ? ";

			psmt = connection.prepareStatement(strGetRmeRela);
			psmt.setString(1, asnResLinkHlp.getResID());
			psmt.setString(2, eqpResTypeID);
			psmt.setString(3, direID);
			rs = psmt.executeQuery();
			if (rs.next()) {

				asnResLinkHlp.setParentResID(rs.getString("eqp_id"));
				asnResLinkHlp.setParentResTypeID(rs.getString("res_type_id"));

			} else {

				throw new DAOException(getRimErrorDesc("RIM_0043"));
			}

			// 将接入点和中间端口设置为已用
			{
				// 端子
				forUpdateTermPort(connection, psmt, rs, aTermResId,
						aTermResTypeId, "170001", "170002", returnInfo);
				// forUpdateTermPort reports failure only through returnInfo, so it is turned into
				// an exception here to roll back both updates.
				if (returnInfo.getIReturnFlag() == -1) {
					throw new DAOException(getRimErrorDesc("RIM_0044"));
				}

				// 相应端口
				forUpdateTermPort(connection, psmt, rs, asnResLinkHlp
						.getResID(), asnResLinkHlp.getResTypeID(), "170001",
						"170002", returnInfo);
				if (returnInfo.getIReturnFlag() == -1) {
					throw new DAOException(getRimErrorDesc("RIM_0044"));
				}
			}

			connection.commit();
			connection.setAutoCommit(autoCommit);
		} catch (DAOException e) {
			if (connection != null) {
				try {
					connection.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("getRmePort error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			if (connection != null) {
				try {
					connection.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("getRmePort error:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			if (connection != null) {
				try {
					connection.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("getRmePort error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(connection, null, psmt, rs);
		}

		// On failure the returned object may be only partly filled, so check returnInfo first.
		return asnResLinkHlp;

	}

	/**
	 * Each element is a String[] whose [1] is compared. A null list throws, and an empty list
	 * returns null.
	 */
	public String[] matchModule(ArrayList resNameAndId, String aModuleName) {
		// 返回值：{资源id,模块名称}
		String matchedResult[] = null;
		if (resNameAndId.isEmpty()) {
			return null;
		}
		// 相似距离
		int similarDistant = 0;
		for (int nameAndIdIndex = 0; nameAndIdIndex < resNameAndId.size(); nameAndIdIndex++) {
			String[] nameAndId = (String[]) resNameAndId.get(nameAndIdIndex);

			if (matchedResult == null) {
				// 相似距离
				matchedResult = nameAndId;

				similarDistant = matchString(aModuleName, matchedResult[1]);

			} else {

				int tmpSimilarDistant = matchString(aModuleName, nameAndId[1]);

				// A strict comparison keeps the earliest entry on ties. The first entry wins even
				// if its score is -1.
				if (similarDistant < tmpSimilarDistant) {
					similarDistant = tmpSimilarDistant;
					matchedResult = nameAndId;
				}
			}

		}

		return matchedResult;
	}

	/**
	 * Higher means more alike. With "ABCD" and "ABXY" the result is 1 (common prefix 2, minus
	 * one). With "AB" and "ABC" it is 0 (prefix 2, minus two), because the shorter string runs
	 * out. A first-character mismatch gives -1, and an empty string gives 0. Null strings throw.
	 */
	public int matchString(String str1, String str2) {
		// 相似距离
		int similarDistant = 0;

		// 最短字符串的长度
		int shortIndex;

		shortIndex = (str1.length() >= str2.length()) ? str2.length() : str1
				.length();
		for (int i = 0; i < shortIndex; i++) {
			similarDistant = i - 1;
			if (str1.charAt(i) != str2.charAt(i)) {
				break;
			}
		}

		// 返回相似距离
		return similarDistant;
	}

}
