package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.Cust;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Except for isCustExist, which throws, these methods report failure by setting flag -1 and a
 * message on iReturnInfoVO.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO{

	/**
	 * 判定客户信息是否存在
	 * 根据 crmCustId 判定未删除（delete_state='0'）的客户信息是否存在
	 * @throws SQLException 
	 * @throws DAOException 
	 */
	public boolean isCustExist(Connection conn, String crmCustId) throws DAOException, SQLException, Exception {
		PreparedStatement preparedStatement = null;
		ResultSet rs = null;
		
		if(isNullOrSpace(crmCustId)) {
			throw new DAOException("CRM_CUST_ID不能为空！");
		}
		
		boolean isExist = false;
		StringBuffer sql = new StringBuffer();
		sql.setLength(0);
		sql.append(" select count(*) count from pub_cust");
		sql.append(" where crm_cust_id= ? ");
		sql.append(" and delete_state='0' ");
		
		System.out.println("isCustExist_sql=" + sql);
		System.out.println("crmCustId=" + crmCustId);
		try {
			preparedStatement = conn.prepareStatement(sql.toString());
			preparedStatement.setString(1,crmCustId);
			rs = preparedStatement.executeQuery();
			// count(*) returns one row; zero matches leaves the result false.
			if(rs.next()){
				if(rs.getInt("count")>0){
					isExist =true;
				}
			}
			// The null connection argument leaves the caller's connection open; only the statement
			// and result set are released here.
			cleanUp(null, null, preparedStatement, rs);
		} catch (DAOException e) {
			e.printStackTrace();
			throw new DAOException("isCustExist_exception:"+e.getMessage()+"; ");
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException("isCustExist_exception:"+e.getMessage()+"; ");
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("isCustExist_exception:"+e.getMessage()+"; ");
		} finally {
			cleanUp(null, null, preparedStatement, rs);
		}
		
		return isExist;
	}


	/**
	 * 记录客户信息
	 */
	public void recordCustInfo(Cust cust, ReturnInfoVO iReturnInfoVO) {
		Connection conn = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			
			conn = createConnection();
			// The CRM id is both the lookup key and the value stored in crm_cust_id. If an
			// undeleted row already exists, this returns without inserting and leaves
			// iReturnInfoVO untouched. An empty id makes isCustExist throw, so the flag is set to
			// -1 instead.
			if(isCustExist(conn,cust.getCustId())){
				return;
			}
			// The primary key comes from a sequence and is kept separate from the CRM id in
			// crm_cust_id.
			String custId = getResSEQ("SEQ_PUB_CUST_CUST_ID", "40");
			StringBuffer sql = new StringBuffer();
			sql.append(" insert into pub_cust ");
			sql.append(" (cust_id,cust_no,cust_name,address,zip,email,cust_type_id,cust_grade,");
			sql.append("  cust_service_grade_id,cust_service_grade_name,crm_cust_id,delete_state) ");
			// delete_state is fixed at '0' so the new row matches isCustExist and the rename and
			// ownership updates.
			sql.append(" values( ?,?,?,?,?,?,?,?,?,?,?,'0')");
			
			preparedStatement = conn.prepareStatement(sql.toString());
			preparedStatement.setString(1, custId);
			
			if(!isNullOrSpace(cust.getCustCode())){
				preparedStatement.setString(2, cust.getCustCode());
			}else{
				preparedStatement.setString(2, null);
			}
			
			if(!isNullOrSpace(cust.getCustName())){
				preparedStatement.setString(3, cust.getCustName());
			}else{
				preparedStatement.setString(3, null);
			}
			
			if(!isNullOrSpace(cust.getAddress())){
				preparedStatement.setString(4, cust.getAddress());
			}else{
				preparedStatement.setString(4, null);
			}
			
			if(!isNullOrSpace(cust.getZipcode())){
				preparedStatement.setString(5, cust.getZipcode());
			}else{
				preparedStatement.setString(5, null);
			}
			
			if(!isNullOrSpace(cust.getEmail())){
				preparedStatement.setString(6, cust.getEmail());
			}else{
				preparedStatement.setString(6, null);
			}
			
			if(!isNullOrSpace(cust.getCustType())){
				// A non-numeric value makes parseInt throw before executeUpdate. The generic
				// Exception branch then sets the flag to -1 and no row is inserted.
				preparedStatement.setInt(7, Integer.parseInt(cust.getCustType()));
			}else{
				// Empty numeric fields are bound as a string null, which stores NULL in the
				// column.
				preparedStatement.setString(7, null);
			}
			
			if(!isNullOrSpace(cust.getCustGradeId())){
				preparedStatement.setInt(8, Integer.parseInt(cust.getCustGradeId()));
			}else{
				preparedStatement.setString(8, null);
			}
			
			if(!isNullOrSpace(cust.getCustServiceGradeId())){
				preparedStatement.setInt(9, Integer.parseInt(cust.getCustServiceGradeId()));
			}else{
				preparedStatement.setString(9, null);
			}
			
			if(!isNullOrSpace(cust.getCustServiceGradeName())){
				preparedStatement.setInt(10, Integer.parseInt(cust.getCustServiceGradeName()));
			}else{
				preparedStatement.setString(10, null);
			}
			
			if(!isNullOrSpace(cust.getCustId())){
				preparedStatement.setString(11, cust.getCustId());
			}else{
				preparedStatement.setString(11, null);
			}
			
			preparedStatement.executeUpdate();
			
			System.out.println("recordCustInfo_sql==" + sql);
			cleanUp(null, null, preparedStatement, null);
		} catch (DAOException e) {
			iReturnInfoVO.setIReturnFlag(-1);
			iReturnInfoVO.setRtnMessage("transferOwnership_exception:"+e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			iReturnInfoVO.setIReturnFlag(-1);
			iReturnInfoVO.setRtnMessage("transferOwnership_exception:"+e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			iReturnInfoVO.setIReturnFlag(-1);
			iReturnInfoVO.setRtnMessage("transferOwnership_exception:"+e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, preparedStatement, resultSet);
		}
		
	}


	/**
	 * 判断传入的参数是否为 null 或空字符串
	 */
	public boolean isNullOrSpace(String param) {
		boolean result=false;
		// Only null and "" count as empty; a string of spaces is treated as a value.
		if(param==null||param.equalsIgnoreCase("")){
			result=true;
		}
		return result;
	}


	/**
	 * 移交所有权
	 * @param cust
	 * @param prodId
	 */
	public void transferOwnership(Cust cust, String prodId, ReturnInfoVO iReturnInfoVO) {
		Connection conn = null;
		PreparedStatement preparedStatement = null;
		
		try {
			
			// An empty prodId fails before any connection is opened; the catch below reports it
			// through iReturnInfoVO.
			if(isNullOrSpace(prodId)) {
				throw new DAOException("产品实例标识不能为空！");
			}
			conn = createConnection();
			StringBuffer sql = new StringBuffer();
			// cust_id is set to the CRM id from cust.getCustId(), not to the sequence key
			// generated in recordCustInfo. Only undeleted requests whose access_id is linked to
			// prodId by an undeleted relation row are changed.
			sql.append("update asn_res_request a ");
			sql.append(" set a.cust_id=?, ");
			sql.append(" a.cust_name=?, ");
			sql.append(" a.cust_grade=? ");
			sql.append(" where a.delete_state='0' ");
			sql.append(" and a.access_id in( ");
			sql.append("   select access_id from asn_prod_res_rela b ");
			sql.append("   where b.delete_state='0' ");
			sql.append("   and b.prod_id=? ");
			sql.append("   and b.access_id=a.access_id ");
			sql.append(" ) ");
			
			System.out.println("transferOwnership_sql=" + sql);
			preparedStatement = conn.prepareStatement(sql.toString());
			
			preparedStatement.setString(1, cust.getCustId());
			preparedStatement.setString(2, cust.getCustName());
			preparedStatement.setString(3, cust.getCustGradeId());
			preparedStatement.setString(4, prodId);
			
			preparedStatement.executeUpdate();
		} catch (DAOException e) {
			iReturnInfoVO.setIReturnFlag(-1);
			iReturnInfoVO.setRtnMessage("transferOwnership_exception:"+e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			iReturnInfoVO.setIReturnFlag(-1);
			iReturnInfoVO.setRtnMessage("transferOwnership_exception:"+e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			iReturnInfoVO.setIReturnFlag(-1);
			iReturnInfoVO.setRtnMessage("transferOwnership_exception:"+e.getMessage());
			e.printStackTrace();
		} finally {
			
			cleanUp(conn, null, preparedStatement, null);
		}
	}


	/**
	 * 客户重命名
	 * @param cust
	 */
	public void renameCust(Cust cust, ReturnInfoVO iReturnInfoVO) {
		Connection conn = null;
		PreparedStatement preparedStatement = null;
		
		try {
			
			conn = createConnection();
			StringBuffer sql = new StringBuffer();
			sql.append("update pub_cust a ");
			sql.append(" set a.cust_name=? ");
			sql.append(" where a.delete_state='0' ");
			sql.append(" and a.crm_cust_id=? ");
			
			System.out.println("renameCust_sql=" + sql);
			preparedStatement = conn.prepareStatement(sql.toString());
			
			preparedStatement.setString(1, cust.getCustName());
			preparedStatement.setString(2, cust.getCustId());
			
			preparedStatement.executeUpdate();
			
			// Closed before the variable is reassigned; the finally block releases only the second
			// statement and the connection.
			cleanUp(null, null, preparedStatement, null);
			
			StringBuffer sql2 = new StringBuffer();
			sql2.append("update asn_res_request a ");
			sql2.append(" set a.cust_name=? ");
			sql2.append(" where a.delete_state='0' ");
			// asn_res_request.cust_id holds the CRM id, the same value transferOwnership writes.
			sql2.append(" and a.cust_id=? ");
			
			System.out.println("renameRequestCust_sql=" + sql2);
			preparedStatement = conn.prepareStatement(sql2.toString());
			
			preparedStatement.setString(1, cust.getCustName());
			preparedStatement.setString(2, cust.getCustId());
			
			preparedStatement.executeUpdate();
			
		}catch (SQLException e) {
			iReturnInfoVO.setIReturnFlag(-1);
			iReturnInfoVO.setRtnMessage("renameRequestCust_exception:"+e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			iReturnInfoVO.setIReturnFlag(-1);
			iReturnInfoVO.setRtnMessage("renameRequestCust_exception:"+e.getMessage());
			e.printStackTrace();
		}finally {
			cleanUp(conn, null, preparedStatement, null);
		}
	}
	
}
