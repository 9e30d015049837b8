/*
 * Reads product exclusion relations and resource assignment rules from SQL Server.
 * qryProdRelaByProd picks the active relation row for a product type, given the other types that
 * come with it. Its relation id can then be passed to qryProdResRule, which lists the matching
 * rules joined with each assign type's class name and auto-rule policy. Only rows with STATE 'C'
 * are matched in the rule tables. SQL and driver errors are rethrown unchecked instead of being
 * reported through a return value.
 */
package com.talletia.resmaster.dispatchDesign.dao.daoimpl.sqlserver.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.SQLServerDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignRuleDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdRelaVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class SQLServerAssignRuleImpl extends SQLServerDAOFactory implements AssignRuleDAO
{
	/**
	 * 根据指定的产品ID 查询该产品互斥关系
	 * @param prod_type 产品类型ID
	 * @param relaProdType：互斥产品类型list
	 * @return ProdRelaVO 互斥关系VO
	 */
	public ProdRelaVO qryProdRelaByProd(String prod_type, ArrayList relaProdType)
	{
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		
		Debug.println("qryProdRelaByProd prod_type:"+prod_type);
		// IN 条件使用绑定变量：prod_type 及各互斥产品类型
		String sCondition="(?";
		int k=0;
		// A null list is treated like an empty one, so k stays 0.
		if(relaProdType!=null)
			k=relaProdType.size();
		for(int i=0;i<k;i++)
		{
			Debug.println("qryProdRelaByProd rela_prod_type:"+(String) relaProdType.get(i));
			sCondition+=",?";
		}
		sCondition+=")";
		Debug.println("qryProdRelaByProd sConditon:"+sCondition);

		String sql=null;
		ProdRelaVO prodRela = new ProdRelaVO();
		// The total number of product types in the combination is compared with PROD_COUNT and
		// bound as a string. Two companions give "3", and no companions give "1".
		String sLength=(new Integer(k+1)).toString();

		//只有一种限制互斥的产品
		if(k==0)	
			sql = "SELECT A.PROD_RELA_ID, A.PROD_TYPE_ID, A.PROD_GROUP_ID, "
							+ " A.PROD_GROUP_NO, A.PROD_COUNT "							
							+ " FROM RIM_PROD_RELA A"
							+ " WHERE A.PROD_TYPE_ID= ? "  
							+ " AND PROD_COUNT = ? AND STATE='C' ";
		else{
			// The subquery starts from the group that has a prod_type row with PROD_COUNT equal to
			// sLength. It keeps relation ids of that group's members whose type is in the list. It
			// drops any group that has an active member whose type is outside the list. The outer
			// query then returns only the row of that relation set belonging to prod_type itself.
			sql = new StringBuffer()
			.append("SELECT C.PROD_RELA_ID, C.PROD_TYPE_ID, C.PROD_GROUP_ID, ")
			.append(" C.PROD_GROUP_NO, C.PROD_COUNT ")	
			.append(" FROM RIM_PROD_RELA C ")
			.append(" WHERE C.PROD_TYPE_ID = ? ")
			.append(" AND C.PROD_RELA_ID IN ")
			.append(" (SELECT B.PROD_RELA_ID ")
			.append(" FROM RIM_PROD_RELA A, RIM_PROD_RELA B ")
			.append(" WHERE A.PROD_TYPE_ID = ? ")
			.append(" AND A.PROD_COUNT = ? ")
			.append(" AND A.STATE = 'C' ")
			.append(" AND B.PROD_GROUP_ID = A.PROD_GROUP_ID ")
			.append(" AND B.STATE = 'C' ")
			.append(" AND B.PROD_TYPE_ID IN ")
			.append(sCondition)
			.append(" AND B.PROD_GROUP_ID NOT IN ")
			.append("(SELECT D.PROD_GROUP_ID FROM RIM_PROD_RELA D WHERE D.PROD_GROUP_ID IN ")
			.append(" (SELECT E.PROD_GROUP_ID ")
			.append(" FROM RIM_PROD_RELA E ")
			.append(" WHERE E.PROD_TYPE_ID = ? ")
			.append(" AND E.PROD_COUNT = ? ")
			.append(" AND E.STATE='C') ")
			.append(" AND D.STATE='C' ")
			.append(" AND D.PROD_TYPE_ID NOT IN ")
			.append(sCondition)
			.append("))")
			.toString();	
		}
		try 
		{
			conn = createConnection();
			pst = conn.prepareStatement(sql);	
			//只有一种限制互斥的产品
			if(k==0)
			{
				// With no companions the query only needs a prod_type row whose PROD_COUNT is "1".
				pst.setString(1, prod_type);
				pst.setString(2, sLength);
			}
			else
			{
				// Binds follow the placeholder order: the C type, the A type, the A count, then
				// the first IN list, the E type, the E count and the second IN list. That is 2k+7
				// values. For k=2, idx runs from 4 and ends at 12 after binding 11.
				pst.setString(1, prod_type);
				pst.setString(2, prod_type);
				pst.setString(3, sLength);
				int idx=4;
				pst.setString(idx++, prod_type);
				for(int i=0;i<k;i++)
					pst.setString(idx++, (String) relaProdType.get(i));
				pst.setString(idx++, prod_type);
				pst.setString(idx++, sLength);
				pst.setString(idx++, prod_type);
				for(int i=0;i<k;i++)
					pst.setString(idx++, (String) relaProdType.get(i));
				Debug.println("prod_type="+prod_type+" and sLength="+sLength);
			}
			Debug.println("sql:"+sql);
			rs = pst.executeQuery();
			
			//取首条记录即符合规则的互斥产品
			if (rs.next()) 
			{
					// Only the first row is used. With no row an empty ProdRelaVO is returned.
					prodRela.setPROD_RELA_ID(rs.getString("PROD_RELA_ID"));
					prodRela.setPROD_TYPE_ID(rs.getString("PROD_TYPE_ID"));
					prodRela.setPROD_GROUP_ID(rs.getString("PROD_GROUP_ID"));
					prodRela.setPROD_GROUP_NO(rs.getString("PROD_GROUP_NO"));
					prodRela.setPROD_COUNT(rs.getString("PROD_COUNT"));		
			}
		} 
		catch (DAOException xxe) 
		{
			// Errors are logged and rethrown to the caller. Other exceptions are not
			// caught here and propagate after cleanUp.
			Debug.println("sql:"+sql);
			xxe.printStackTrace();
			throw new RuntimeException(xxe);
		} 
		catch (SQLException xxe) 
		{
			Debug.println("sql:"+sql);
			xxe.printStackTrace();
			throw new RuntimeException(xxe);
		} 
		finally 
		{
			// This runs before any wrapped exception leaves the method, so the connection is
			// released on failure too.
			cleanUp(conn, null, pst, rs);
		}
		return prodRela;
	}
	
	/**
	 * 根据产品的互斥ID和需求的资源角色,查询资源分配规则。
	 * @param sProdRelaId
	 * @param sResSpeciality
	 * @return 资源分配规则列表
	 */
	public ArrayList qryProdResRule(String sProdRelaId,String sResSpeciality)
	{
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		ArrayList ary = new ArrayList();
		// The rule must also have an active assign type in RIM_ASSIGN_RES_TYPE and an active auto
		// rule for the same relation and assign type. Otherwise it is left out.
		String sql = "SELECT A.RULE_ID, A.PROD_RELA_ID, A.RES_ASSIGN_TYPE, A.RES_SPECIALITY, " 
		          + " A.IS_SHARE, A.PROD_GROUP_NO , B.CLASS_NAME, C.POLICY " 
				  + " FROM RIM_PROD_RES_RULE A, RIM_ASSIGN_RES_TYPE B, RIM_ASSIGN_AUTO_RULE C " 
		    	  + " WHERE A.PROD_RELA_ID = ? "
		    	  + "AND A.RES_SPECIALITY = ? "
			      + "AND A.STATE = 'C' "
			      + " AND A.RES_ASSIGN_TYPE = B.RES_ASSIGN_TYPE "
			      + " AND B.STATE = 'C' "
			      + " AND C.PROD_RELA_ID = A.PROD_RELA_ID "
			      + " AND C.RES_ASSIGN_TYPE = A.RES_ASSIGN_TYPE "
				  + " AND C.STATE = 'C' ";
		try 
		{
			conn = createConnection();
			pst = conn.prepareStatement(sql);		
			pst.setString(1, sProdRelaId);
			pst.setString(2, sResSpeciality);	
			rs = pst.executeQuery();
			// One relation and speciality can have several rules, and each becomes one entry. With
			// none, an empty list is returned.
			while (rs.next()) 
			{
				ProdResRuleVO oProdResRule = new ProdResRuleVO();
				oProdResRule.setRULE_ID(rs.getString("RULE_ID"));
				oProdResRule.setPROD_RELA_ID(rs.getString("PROD_RELA_ID"));
				oProdResRule.setRES_ASSIGN_TYPE(rs.getString("RES_ASSIGN_TYPE"));
				oProdResRule.setRES_SPECIALITY(rs.getString("RES_SPECIALITY"));
				oProdResRule.setIS_SHARE(rs.getString("IS_SHARE"));
				oProdResRule.setPROD_GROUP_NO(rs.getString("PROD_GROUP_NO"));
		    	oProdResRule.setCLASS_NAME(rs.getString("CLASS_NAME"));
		    	oProdResRule.setPOLICY(rs.getString("POLICY"));
				ary.add(oProdResRule);
			}
		} 
		catch (DAOException xxe) 
		{
			// On error the exception is rethrown and no list is returned.
			Debug.println("sql:"+sql);
			xxe.printStackTrace();
			throw new RuntimeException(xxe);
		} 
		catch (SQLException xxe) 
		{
			Debug.println("sql:"+sql);
			xxe.printStackTrace();
			throw new RuntimeException(xxe);
		} 
		finally 
		{
			cleanUp(conn, null, pst, rs);
		}
		return ary;

	}
}
