/*
 * Reads product-relation and resource-assignment rule rows for resource assignment.
 * qryProdRelaByProd chooses its SQL by how many related product types it is given, binds them
 * through setCondition, and returns one relation. qryProdResRule takes a relation id and a
 * speciality, and returns the matching rules with their policy text decoded from a BLOB. Each
 * method opens its own connection through the inherited createConnection and passes the
 * connection, statement and result set to cleanUp in finally, so nothing is kept between calls.
 */
package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignRuleDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdRelaVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdResRuleVO;

import java.io.UnsupportedEncodingException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class OraAssignRuleImpl extends OracleDAOFactory implements
		AssignRuleDAO {

	/**
	 * Looks up the relation of prod_type whose PROD_COUNT equals 1 plus the number of related
	 * types. Only the first row is used. A VO with no fields set comes back when there is no match,
	 * never null; a failed query is thrown on to the caller.
	 */
	public ProdRelaVO qryProdRelaByProd(String prod_type, ArrayList rela_prod_types)  {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		// The number of related types: 0 when the list is null or empty. It picks the SQL and sets
		// how many markers each list needs.
		int iNumber = 0;
		
		System.out.println("qryProdRelaByProd prod_type:" + prod_type);
		
		String sCondition = "('" + prod_type + "'";
		if(rela_prod_types != null && !rela_prod_types.isEmpty()){
			iNumber = rela_prod_types.size();
		}
		else{
			iNumber = 0;
		}
		
		for(int i=0; i < iNumber; i++){
			System.out.println("qryProdRelaByProd rela_prod_type:" + (String)rela_prod_types.get(i));
		    sCondition += ",'" + (String)rela_prod_types.get(i) + "'";
		}
		sCondition += ")";
		
		System.out.println("qryProdRelaByProd sConditon:" + sCondition);
		
		// one bind marker for prod_type and one for each related product type
		String sMarks = "(?";
		for(int i=0; i < iNumber; i++){
			sMarks += ",?";
		}
		sMarks += ")";
		
		String sql = null;
		ProdRelaVO prodRelaVO = new ProdRelaVO();
		// The wanted PROD_COUNT is prod_type plus its related types, bound as a string; for
		// example, two related types give "3".
		String sNum = new Integer(iNumber + 1).toString();
		// 1.找出该接入、传送或综合资源级产品的构造关系	
		if (iNumber == 0) {
			// With no related types, prod_type's own relation with PROD_COUNT "1" is matched
			// directly.
			sql = "SELECT A.PROD_RELA_ID, A.PROD_TYPE_ID, A.PROD_GROUP_ID, A.PROD_GROUP_NO, A.PROD_COUNT FROM ASN_PROD_RELA A, ASN_PROD_TYPE B WHERE B.PROD_CODE = ? AND B.DELETE_STATE = '0' AND B.PROD_TYPE_ID = A.PROD_TYPE_ID AND A.PROD_COUNT = ? AND A.DELETE_STATE='0' ";
		} else {			
			// The subquery finds groups where prod_type has a relation of the wanted count. It
			// keeps the members of those groups whose product code is in the marker list, and
			// drops any group that has a member whose code is outside the list. The outer join
			// then returns prod_type's own relation among the remaining members.
			sql = "SELECT C.PROD_RELA_ID, C.PROD_TYPE_ID, C.PROD_GROUP_ID,  "
					+ "C.PROD_GROUP_NO, C.PROD_COUNT FROM ASN_PROD_RELA C, "
					+ "ASN_PROD_TYPE D WHERE D.PROD_CODE = ? "
					+ "AND D.DELETE_STATE = '0' AND D.PROD_TYPE_ID = C.PROD_TYPE_ID "
					+ "AND C.PROD_RELA_ID IN (SELECT B.PROD_RELA_ID "
					+ "FROM ASN_PROD_RELA A, ASN_PROD_RELA B, "
					+ "ASN_PROD_TYPE F, ASN_PROD_TYPE G WHERE "
					+ "F.PROD_CODE = ? "
					+ "AND F.DELETE_STATE = '0' "
					+ "AND F.PROD_TYPE_ID = A.PROD_TYPE_ID "
					+ "AND A.PROD_COUNT = ? "
					+ "AND A.DELETE_STATE = '0' "
					+ "AND B.PROD_GROUP_ID = A.PROD_GROUP_ID "
					+ "AND B.DELETE_STATE = '0' "
					+ "AND G.PROD_CODE IN  "
					+ sMarks
					+ "AND G.DELETE_STATE = '0' "
					+ "AND G.PROD_TYPE_ID = B.PROD_TYPE_ID "
					+ "AND B.PROD_GROUP_ID NOT IN "
					+ "(SELECT D.PROD_GROUP_ID "
					+ "FROM ASN_PROD_RELA D, ASN_PROD_TYPE J "
					+ "WHERE D.PROD_GROUP_ID "
					+ "IN  (SELECT E.PROD_GROUP_ID "
					+ "FROM ASN_PROD_RELA E, ASN_PROD_TYPE H "
					+ "WHERE H.PROD_CODE = ? "
					+ "AND H.DELETE_STATE = '0' "
					+ "AND H.PROD_TYPE_ID = E.PROD_TYPE_ID "
					+ "AND E.PROD_COUNT = ? "
					+ "AND E.DELETE_STATE='0') "
					+ "AND D.DELETE_STATE='0' "
					+ "AND J.PROD_CODE NOT IN "
					+ sMarks
					+ "AND J.DELETE_STATE = '0' "
					+ "AND J.PROD_TYPE_ID = D.PROD_TYPE_ID )) ";		
		}
		
		try {
			conn = createConnection();
			ps = conn.prepareStatement(sql);
			// Markers are bound in the order they appear in the SQL. With two related types: 1–2
			// are prod_type, 3 is the count, 4–6 are the first list, 7 is prod_type, 8 is the
			// count, and 9–11 are the second list, 11 in all.
			if (iNumber == 0) {
				ps.setString(1, prod_type);
				ps.setString(2, sNum);
			} else {
				ps.setString(1, prod_type);
				ps.setString(2, prod_type);
				ps.setString(3, sNum);
				int idx = setCondition(ps, 4, prod_type, rela_prod_types, iNumber);
				ps.setString(idx++, prod_type);
				ps.setString(idx++, sNum);
				setCondition(ps, idx, prod_type, rela_prod_types, iNumber);
			}
			rs = ps.executeQuery();

			if (rs.next()) {
				prodRelaVO.setPROD_RELA_ID(rs.getString("PROD_RELA_ID"));
				prodRelaVO.setPROD_TYPE_ID(rs.getString("PROD_TYPE_ID"));
				prodRelaVO.setPROD_GROUP_ID(rs.getString("PROD_GROUP_ID"));
				prodRelaVO.setPROD_GROUP_NO(rs.getString("PROD_GROUP_NO"));
				prodRelaVO.setPROD_COUNT(rs.getString("PROD_COUNT"));
			}
		} catch (DAOException e) {
			System.out.println("sql:"+sql);
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (SQLException e) {
			System.out.println("sql:"+sql);
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			// Runs both on success and after the rethrown failures, so the connection is passed to
			// cleanUp either way.
			cleanUp(conn, null, ps, rs);
		}
		return prodRelaVO;
	}	
	
	// binds prod_type and the related product types starting at idx, returns the next free index
	private int setCondition(PreparedStatement ps, int idx, String prod_type,
			ArrayList rela_prod_types, int iNumber) throws SQLException {
		ps.setString(idx++, prod_type);
		// Each entry of rela_prod_types is cast to String, so any other type fails here with a
		// ClassCastException.
		for (int i = 0; i < iNumber; i++) {
			ps.setString(idx++, (String) rela_prod_types.get(i));
		}
		return idx;
	}
	
	/**
	 * Returns the rules for the relation and speciality that also have an auto-rule row. SQL
	 * errors are logged and thrown on to the caller.
	 */
	public ArrayList qryProdResRule(String ruleProdRelaId,
			String resSpeciality){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		ArrayList al = new ArrayList();
		// All three rows must have DELETE_STATE '0'. The speciality is matched on the assignment
		// resource type joined through RES_ASSIGN_TYPE, not on the rule row.
		String sql = "SELECT A.RULE_ID, A.PROD_RELA_ID, A.RES_ASSIGN_TYPE, B.RES_SPECIALITY, "
			 	+" A.IS_SHARE, A.PROD_GROUP_NO , B.CLASS_NAME, C.POLICY "
			 	+" FROM ASN_PROD_RES_RULE A, ASN_ASSIGN_RES_TYPE B, ASN_ASSIGN_AUTO_RULE C "
				+" WHERE A.PROD_RELA_ID = ? "
				+" AND A.DELETE_STATE = '0' "
				+" AND A.RES_ASSIGN_TYPE = B.RES_ASSIGN_TYPE "
				+" AND B.RES_SPECIALITY = ? "
				+" AND B.DELETE_STATE = '0' "
				+" AND C.PROD_RELA_ID = A.PROD_RELA_ID "
				+" AND C.RES_ASSIGN_TYPE = A.RES_ASSIGN_TYPE "
				+" AND C.DELETE_STATE = '0' ";
		try {
			conn = createConnection();
			ps = conn.prepareStatement(sql);
			ps.setString(1, ruleProdRelaId);
			ps.setString(2, resSpeciality);
			rs = ps.executeQuery();

			while (rs.next()) {
				ProdResRuleVO prodResRuleVO = new ProdResRuleVO();
				prodResRuleVO.setRULE_ID(rs.getString("RULE_ID"));
				prodResRuleVO.setPROD_RELA_ID(rs.getString("PROD_RELA_ID"));
				prodResRuleVO.setRES_ASSIGN_TYPE(rs
						.getString("RES_ASSIGN_TYPE"));
				prodResRuleVO.setRES_SPECIALITY(rs.getString("RES_SPECIALITY"));
				prodResRuleVO.setIS_SHARE(rs.getString("IS_SHARE"));
				prodResRuleVO.setPROD_GROUP_NO(rs.getString("PROD_GROUP_NO"));
				prodResRuleVO.setCLASS_NAME(rs.getString("CLASS_NAME"));
				// 获取精灵串
				Blob tmpPolicy = rs.getBlob("POLICY");
				try
				{
					// Blob positions start at 1, so this reads the whole value, with its length
					// cast to int, and decodes the bytes as GB2312.
					String sPolicy = new String(tmpPolicy.getBytes((long) 1,
							(int) tmpPolicy.length()), "GB2312");
					System.out.println("sPolicy:" + sPolicy);
					prodResRuleVO.setPOLICY(sPolicy);
					// The add sits inside the try, so a row whose policy cannot be decoded is left
					// out of the list rather than added without a policy.
					al.add(prodResRuleVO);
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		} catch (DAOException e) {
			System.out.println("sql:"+sql);
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (SQLException e) {
			System.out.println("sql:"+sql);
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		// The list is empty when no row matches.
		return al;
	}
}
