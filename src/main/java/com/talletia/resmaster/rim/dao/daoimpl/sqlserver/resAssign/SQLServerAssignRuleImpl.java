/*
 * Reads product-combination and resource-assignment rule rows through the connection and cleanUp
 * that SQLServerDAOFactory provides. qryProdRelaByProd finds the RIM_PROD_RELA row that ties a
 * product type to a group made up only of that type and the given related types. qryProdResRule
 * lists the active rules for a PROD_RELA_ID, such as the one found above, with their class name
 * and policy. Each method opens its own connection and closes it in finally. On a DAOException or
 * SQLException each prints the trace and returns what it has built so far, so callers get an empty
 * result, not an error.
 */
package com.talletia.resmaster.rim.dao.daoimpl.sqlserver.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.SQLServerDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignRuleDAO;
import com.talletia.resmaster.rim.resAssign.vo.ProdRelaVO;
import com.talletia.resmaster.rim.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class SQLServerAssignRuleImpl extends SQLServerDAOFactory implements
        AssignRuleDAO {

    /**
     * Returns a new ProdRelaVO in every case. Its fields are filled from the first matching row
     * and stay unset when nothing matches or the query fails. A null or empty rela_prod_types
     * takes the simple path, which finds prod_type's own row with PROD_COUNT 1.
     */
    public com.talletia.resmaster.rim.resAssign.vo.ProdRelaVO qryProdRelaByProd(String prod_type, java.util.ArrayList rela_prod_types) {
    	Connection conn = null;
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	Debug.println("qryProdRelaByProd prod_type:"+prod_type);
    	String sql = "";
    	String sLength = "";
    	// sCondition quotes the values inline and goes only to the debug trace. The query binds
    	// values through sMarks, which gets one marker for prod_type plus one per related type.
    	String sCondition = "('" + prod_type + "'";
    	// bind markers for the IN lists, in the same order as sCondition
    	String sMarks = "(?";
    	int rela_prod_length = rela_prod_types!=null ? rela_prod_types.size() : 0;
    	//构造sConditon
    	for(int i = 0; i < rela_prod_length; i++){
    		Debug.println("qryProdRelaByProd rela_prod_type:"+(String)rela_prod_types.get(i));
    		sCondition = sCondition + ",'"+ (String)rela_prod_types.get(i) + "'";
    		// With two related types, sMarks ends as "(?,?,?)" and sLength as "3".
    		sMarks = sMarks + ",?";
    	}
    	sCondition = sCondition + ")";
    	sMarks = sMarks + ")";
    	Debug.println("qryProdRelaByProd sConditon:"+sCondition);
    	Integer ii = null;
    	ProdRelaVO prodRelaVO = new ProdRelaVO();
    	// sLength is the expected group size, the product plus its related types, bound as a
    	// string against PROD_COUNT.
    	ii = new Integer(rela_prod_length + 1);
    	sLength = ii.toString();
    	if (rela_prod_length == 0) {
    		sql = "SELECT A.PROD_RELA_ID, A.PROD_TYPE_ID, A.PROD_GROUP_ID, "
    	      +" A.PROD_GROUP_NO, A.PROD_COUNT "
    	      +" FROM RIM_PROD_RELA A WHERE A.PROD_TYPE_ID= ? "
    	      +" AND PROD_COUNT = ? AND STATE='C' ";
        } else {
	          // The inner query keeps groups that hold prod_type with PROD_COUNT equal to sLength.
	          // The NOT IN subquery then drops any such group that has an active member whose type
	          // is outside the list. The outer query returns prod_type's own row in the groups
	          // that remain.
	          sql = "SELECT C.PROD_RELA_ID, C.PROD_TYPE_ID, C.PROD_GROUP_ID, "
	                +" C.PROD_GROUP_NO, C.PROD_COUNT "
		            +" FROM RIM_PROD_RELA C "
		            +" WHERE C.PROD_TYPE_ID = ? "
		            +" AND C.PROD_RELA_ID IN "
		            +" (SELECT B.PROD_RELA_ID "
		            +" FROM RIM_PROD_RELA A, RIM_PROD_RELA B "
		            +" WHERE A.PROD_TYPE_ID = ? "
		            +" AND A.PROD_COUNT = ? "
		            +" AND A.STATE = 'C' "
		            +" AND B.PROD_GROUP_ID = A.PROD_GROUP_ID "
		            +" AND B.STATE = 'C' "
		            +" AND B.PROD_TYPE_ID IN "+sMarks
		            +" AND B.PROD_GROUP_ID NOT IN "
		            +"(SELECT D.PROD_GROUP_ID "
			        +"FROM RIM_PROD_RELA D "
		            +"WHERE D.PROD_GROUP_ID IN "
		            +" (SELECT E.PROD_GROUP_ID "
		            +" FROM RIM_PROD_RELA E "
		            +" WHERE E.PROD_TYPE_ID = ? "
		            +" AND E.PROD_COUNT = ? "
		            +" AND E.STATE='C') "
		            +" AND D.STATE='C' "
		            +" AND D.PROD_TYPE_ID NOT IN "+sMarks+"))";
        }
    	try {
    		conn = super.createConnection();
    		ps = conn.prepareStatement(sql);
	    	if (rela_prod_length == 0) {
		    	ps.setString(1, prod_type);
		    	ps.setString(2, sLength);
	        } else {
		    	// Markers must be bound in the order they appear in the SQL: C's type, A's type
		    	// and count, the first IN list, E's type and count, then the NOT IN list. With two
		    	// related types that is 3 + 3 + 2 + 3 = 11 parameters, so any change to the
		    	// subqueries or to sMarks means reworking this sequence.
		    	ps.setString(1, prod_type);
		    	ps.setString(2, prod_type);
			    ps.setString(3, sLength);
			    int idx = 4;
			    ps.setString(idx++, prod_type);
			    for (int i = 0; i < rela_prod_length; i++) {
			        ps.setString(idx++, (String)rela_prod_types.get(i));
			    }
			    ps.setString(idx++, prod_type);
			    ps.setString(idx++, sLength);
			    ps.setString(idx++, prod_type);
			    for (int i = 0; i < rela_prod_length; i++) {
			        ps.setString(idx++, (String)rela_prod_types.get(i));
			    }
			    Debug.println("prod_type="+prod_type+" and "+"sLength="+sLength);
	        }   
		    Debug.println("sql:"+sql);
		    rs = ps.executeQuery();
		    // Only the first row is read. The query has no ORDER BY, so if several groups qualify,
		    // the row returned depends on the database's row order.
		    if (rs.next()) {
		        prodRelaVO.setPROD_RELA_ID(rs.getString("PROD_RELA_ID"));
			    prodRelaVO.setPROD_TYPE_ID(rs.getString("PROD_TYPE_ID"));
			    prodRelaVO.setPROD_GROUP_ID(rs.getString("PROD_GROUP_ID"));
			    prodRelaVO.setPROD_GROUP_NO(rs.getString("PROD_GROUP_NO"));
			    prodRelaVO.setPROD_COUNT(rs.getString("PROD_COUNT"));
		    }		
    	} catch (DAOException dOE){
		    Debug.println("sql:"+sql);
            dOE.printStackTrace();
        } catch (SQLException sessionException) {
	        Debug.println("sql:"+sql);
	        sessionException.printStackTrace();
        } finally{
	        cleanUp(conn, null,ps, rs);
        }
        return prodRelaVO;
    }


    /**
     * Returns active rules for one PROD_RELA_ID and RES_SPECIALITY, one ProdResRuleVO per row. The
     * inner joins drop a rule that lacks an active RIM_ASSIGN_RES_TYPE row or an active
     * RIM_ASSIGN_AUTO_RULE row for the same relation and type. Several matching rows there repeat
     * the rule. The list is never null: it is empty when nothing matches, and it keeps the rules
     * read so far if the query fails partway.
     */
    public java.util.ArrayList qryProdResRule(String prod_rela_id, String res_speciality) {
    	Connection conn = null;
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	ArrayList ruleList = new ArrayList();
    	String sql = "SELECT A.RULE_ID, A.PROD_RELA_ID, A.RES_ASSIGN_TYPE, A.RES_SPECIALITY, "
	              + " A.IS_SHARE, A.PROD_GROUP_NO , B.CLASS_NAME, C.POLICY "
	              + " FROM RIM_PROD_RES_RULE A, RIM_ASSIGN_RES_TYPE B, RIM_ASSIGN_AUTO_RULE C "
	              + " WHERE A.PROD_RELA_ID = ? AND A.RES_SPECIALITY = ? AND A.STATE = 'C' "
	              + " AND A.RES_ASSIGN_TYPE = B.RES_ASSIGN_TYPE "
	              + " AND B.STATE = 'C' "
	              + " AND C.PROD_RELA_ID = A.PROD_RELA_ID "
	              + " AND C.RES_ASSIGN_TYPE = A.RES_ASSIGN_TYPE "
	              + " AND C.STATE = 'C' ";
    	try{
    		conn = super.createConnection();
    		ps = conn.prepareStatement(sql);
    		ps.setString(1, prod_rela_id);
    		ps.setString(2, res_speciality);
    		rs = ps.executeQuery();
	    	while (rs.next()) {
		    	ProdResRuleVO prodResRuleVO = new ProdResRuleVO();
		        prodResRuleVO.setRULE_ID(rs.getString("RULE_ID"));
		    	prodResRuleVO.setPROD_RELA_ID(rs.getString("PROD_RELA_ID"));
			    prodResRuleVO.setRES_ASSIGN_TYPE(rs.getString("RES_ASSIGN_TYPE"));
			    prodResRuleVO.setRES_SPECIALITY(rs.getString("RES_SPECIALITY"));
			    prodResRuleVO.setIS_SHARE(rs.getString("IS_SHARE"));
			    prodResRuleVO.setPROD_GROUP_NO(rs.getString("PROD_GROUP_NO"));
			    prodResRuleVO.setCLASS_NAME(rs.getString("CLASS_NAME"));
			    prodResRuleVO.setPOLICY(rs.getString("POLICY"));
			    ruleList.add(prodResRuleVO);
		    }
    	} catch (DAOException dOE){
		    Debug.println("sql:"+sql);
            dOE.printStackTrace();
        } catch (SQLException sessionException) {
	        Debug.println("sql:"+sql);
	        sessionException.printStackTrace();
        } finally{
	        // cleanUp closes the result set, statement and connection and swallows close failures,
	        // so the list below is still returned.
	        cleanUp(conn, null,ps, rs);
        }
    	return ruleList;
    }

}
