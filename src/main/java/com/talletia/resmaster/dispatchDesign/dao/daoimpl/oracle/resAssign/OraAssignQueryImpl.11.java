package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

// Oracle implementation of the assignment query DAO: the code-range lookup and the
// code-to-directory link operation, which both run SQL through the inherited connection
// helpers and report errors into the return info object.
public class OraAssignQueryImpl extends OracleDAOFactory implements
		AssignQueryDAO {
	/**
	 * Returns up to codeCount free codes at or above stationCodeName, with consecutive runs
	 * collapsed: 100,101,102,105 gives "100-102" and "105". The array is never null; on failure
	 * the flag is set to -1 and the entries built so far are returned.
	 */
	public String[] getCodeInfo(String stationCodeName, int codeCount,
			ReturnInfoVO returnInfoVO) {
		Connection connection = null;
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		String sql = "";
		String lastCode = "0";
		// "0" marks that no range of consecutive codes is open
		String startCode = "0";
		ArrayList result = new ArrayList();
		ArrayList codeInfo = new ArrayList();
		try {
			connection = createConnection();
			// These filters are the same as in linkCodeDire's update.
			sql = "select code_name from code_res where res_type_id = 6000 "
					+ "and code_name >= ? "
					+ "and dire_id is null "
					+ "and opr_state_id = 170001 " + "and delete_state = '0' "
					+ "and rownum <= ? " + "order by code_name";

			pStatement = connection.prepareStatement(sql);
			pStatement.setString(1, stationCodeName);
			pStatement.setInt(2, codeCount);
			rs = pStatement.executeQuery();

			while (rs.next()) {
				codeInfo.add(rs.getString("code_name"));
			}

			// Collapse runs of consecutive codes into "start-end" entries
			int len = codeInfo.size();
			// Each code is judged by the gap to the next one. A gap of at most 1 opens or extends
			// a run, while a larger gap or the last element ends it. A code that does not parse as
			// int throws, which ends the loop in the catch.
			for (int i = 0; i < len; i++) {
				if (i == 0) {
					if (len == 1)
						result.add(codeInfo.get(i));
					else if (Integer.parseInt((String) codeInfo.get(i + 1))
							- Integer.parseInt((String) codeInfo.get(i)) <= 1) {
						startCode = (String) codeInfo.get(i);
						lastCode = startCode;
					} else
						result.add(codeInfo.get(i));
				} else if (startCode.equals("0")) {
					if (i == len - 1)
						result.add(codeInfo.get(i));
					else if (Integer.parseInt((String) codeInfo.get(i + 1))
							- Integer.parseInt((String) codeInfo.get(i)) <= 1) {
						startCode = (String) codeInfo.get(i);
						lastCode = (String) codeInfo.get(i);
					} else
						result.add(codeInfo.get(i));
				} else {
					// The last element closes an open run with itself as the end.
					if (i == len - 1)
						result
								.add(startCode + "-"
										+ (String) codeInfo.get(i));
					else if (Integer.parseInt((String) codeInfo.get(i + 1))
							- Integer.parseInt((String) codeInfo.get(i)) <= 1) {
						lastCode = (String) codeInfo.get(i);
					} else {
						result.add(startCode + "-" + (String) codeInfo.get(i));
						startCode = "0";
						lastCode = "0";
					}
				}
			}
		} catch (Exception e) {
			returnInfoVO.setErrorFunName("statisticCodeByStation");
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(connection, null, pStatement, rs);
		}
		return (String[]) result.toArray(new String[result.size()]);
	}

	/**
	 * Sets direId on up to codeCount free codes at or above stationCodeName. The updated row count
	 * is not checked, so false only means an exception was raised.
	 */
	public boolean linkCodeDire(String stationCodeName, String direId,
			int codeCount, ReturnInfoVO returnInfoVO) {
		Connection connection = null;
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		String sql = "";
		boolean result = true;
		try {
			connection = createConnection();
			sql = "update code_res set dire_id = ? " 
					+ "where res_type_id = 6000 "
					+ "and code_name >= ? "
					+ "and dire_id is null "
					+ "and opr_state_id = 170001 " + "and delete_state = '0' "
					+ "and rownum <= ?";

			pStatement = connection.prepareStatement(sql);
			pStatement.setString(1, direId);
			pStatement.setString(2, stationCodeName);
			pStatement.setInt(3, codeCount);
			pStatement.executeUpdate();
		} catch (Exception e) {
			returnInfoVO.setErrorFunName("statisticCodeByStation");
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			result = false;
		} finally {
			cleanUp(connection, null, pStatement, rs);
		}
		return result;
	}
}
