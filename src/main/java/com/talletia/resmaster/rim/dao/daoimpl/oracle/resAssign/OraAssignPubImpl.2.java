package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle DAO for resource assignment. Errors never propagate out of these methods: each one sets
 * the ReturnInfoVO flag to -1 with a message, so callers must check the flag after every call.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {

	/**
	 * Lists the assignment relations of a product whose request state, with null read as '-1',
	 * equals 170020, so requests with no state are never included. On failure it returns whatever
	 * was collected before the error, with the flag set to -1.
	 */
	public VOqryResAssignRela[] qryResInCut(String prodId, String retCode, ReturnInfoVO returnInfoVO){
		Connection connection = null;
		PreparedStatement pre = null;
		ResultSet rs = null;
		ArrayList deleteResAssignList = new ArrayList();
		try{
			connection = createConnection();
			pre = connection.prepareStatement("select a.access_id from asn_prod_res_rela a, asn_res_request b where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id and nvl(b.opr_state_id, '-1') = ? and b.delete_state = '0' ");
			pre.setString(1,prodId);
			pre.setString(2,"170020");
			rs = pre.executeQuery();
			while(rs.next()){
				VOqryResAssignRela iVOqryResAssignRela = qryAssignByAccessId(rs.getString("access_id"), retCode, returnInfoVO);
				// A failed lookup is turned into a DAOException so the catch blocks below add the
				// method prefix to the message.
				if(returnInfoVO.getIReturnFlag() == -1)
					throw new DAOException(returnInfoVO.getRtnMessage());
				deleteResAssignList.add(iVOqryResAssignRela);
			}
			
			//版本为7时，同时取产品接入下挂的接入
			String isGovEn = this.getVerFunction(connection, pre, rs, "4000", "50", returnInfoVO);
			// A null version string throws here and ends up in the generic catch with the flag set
			// to -1.
			if(isGovEn.compareTo("7") == 0){
				// getVerFunction cannot reassign these local variables, so they still hold the
				// first query's statement and result set, which must be closed before pre is
				// reused.
				cleanUp(null, null, pre, rs);
				pre = connection.prepareStatement("select b.access_id from asn_prod_res_rela a, asn_access_rela b where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.parent_access_id and b.delete_state = '0' ");
				pre.setString(1,prodId);
				rs = pre.executeQuery();
				while(rs.next()){
					VOqryResAssignRela iVOqryResAssignRela = qryAssignByAccessId(rs.getString("access_id"), retCode, returnInfoVO);

					if(returnInfoVO.getIReturnFlag() == -1)
						throw new DAOException(returnInfoVO.getRtnMessage());
					deleteResAssignList.add(iVOqryResAssignRela);			
				}			
			}
		}
		catch(DAOException qryException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryResInCut error:"+qryException.getMessage());
			qryException.printStackTrace();
		}
		catch(SQLException qrySQLException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryResInCut error:"+qrySQLException.getMessage());
			qrySQLException.printStackTrace();
		}
		catch(Exception qryException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryResInCut error:"+qryException.getMessage());
			qryException.printStackTrace();
		}
		finally{
			cleanUp(connection, null, pre, rs);
		}
		return (VOqryResAssignRela[])deleteResAssignList.toArray(new VOqryResAssignRela[0]);
	}	
	
	/**
	 * Same as qryResInCut, but uses <>, so requests with a null state (read as '-1') are included
	 * here.
	 */
	public VOqryResAssignRela[] qryResProdRela(String prodId, String retCode, ReturnInfoVO returnInfoVO){
		Connection connection = null;
		PreparedStatement pre = null;
		ResultSet rs = null;
		ArrayList deleteResAssignList = new ArrayList();
		try{
			connection = createConnection();
			pre = connection.prepareStatement("select a.access_id from asn_prod_res_rela a, asn_res_request b where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id and nvl(b.opr_state_id, '-1') <> ? and b.delete_state = '0' ");
			pre.setString(1,prodId);
			pre.setString(2,"170020");
			rs = pre.executeQuery();
			while(rs.next()){
				VOqryResAssignRela iVOqryResAssignRela = qryAssignByAccessId(rs.getString("access_id"), retCode, returnInfoVO);

				if(returnInfoVO.getIReturnFlag() == -1)
					throw new DAOException(returnInfoVO.getRtnMessage());
				deleteResAssignList.add(iVOqryResAssignRela);
			}
			
			//版本为7时，同时取产品接入下挂的接入
			String isGovEn = this.getVerFunction(connection, pre, rs, "4000", "50", returnInfoVO);
			if(isGovEn.compareTo("7") == 0){
				cleanUp(null, null, pre, rs);
				pre = connection.prepareStatement("select b.access_id from asn_prod_res_rela a, asn_access_rela b where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.parent_access_id and b.delete_state = '0' ");
				pre.setString(1,prodId);
				rs = pre.executeQuery();
				while(rs.next()){
					VOqryResAssignRela iVOqryResAssignRela = qryAssignByAccessId(rs.getString("access_id"), retCode, returnInfoVO);

					if(returnInfoVO.getIReturnFlag() == -1)
						throw new DAOException(returnInfoVO.getRtnMessage());
					deleteResAssignList.add(iVOqryResAssignRela);			
				}			
			}
		}
		catch(DAOException qryException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryResProdRela error:"+qryException.getMessage());
			qryException.printStackTrace();
		}
		catch(SQLException qrySQLException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryResProdRela error:"+qrySQLException.getMessage());
			qrySQLException.printStackTrace();
		}
		catch(Exception qryException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryResProdRela error:"+qryException.getMessage());
			qryException.printStackTrace();
		}
		finally{
			cleanUp(connection, null, pre, rs);
		}
		return (VOqryResAssignRela[])deleteResAssignList.toArray(new VOqryResAssignRela[0]);
	}	
	
	/**
	 * Dispatches on the first character of the service operation type. An empty type throws
	 * StringIndexOutOfBoundsException, which this method does not catch. Any other character does
	 * nothing and leaves the flag unchanged.
	 */
	public void resArchiveNoTrans(ResAssignOrder resAssignOrder, ReturnInfoVO returnInfoVO){
		switch(resAssignOrder.getServOptType().charAt(0)){
			case 'A':
				resArchiveANoTrans(resAssignOrder, returnInfoVO);
				break;
			case 'R':
				// A null number-portability value takes the non-portability branch.
				if(resAssignOrder.getNumberPortability() != null && resAssignOrder.getNumberPortability().compareTo("1") == 0)
					resArchiveRNPNoTrans(resAssignOrder, returnInfoVO);
				else
					resArchiveRNoTrans(resAssignOrder, returnInfoVO);
				break;
			case 'M':
				if(resAssignOrder.getNumberPortability() != null && resAssignOrder.getNumberPortability().compareTo("1") == 0)
					resArchiveMNPNoTrans(resAssignOrder, returnInfoVO);
				else
					resArchiveMNoTrans(resAssignOrder, returnInfoVO);
				break;
			default:
				;
		}		
	}
	
	public void resArchive(ResAssignOrder resAssignOrder, ReturnInfoVO returnInfoVO){
		switch(resAssignOrder.getServOptType().charAt(0)){
			case 'A':
				resArchiveA(resAssignOrder, returnInfoVO);
				break;
			case 'R':
				if(resAssignOrder.getNumberPortability() != null && resAssignOrder.getNumberPortability().compareTo("1") == 0)
					resArchiveRNP(resAssignOrder, returnInfoVO);
				else
					resArchiveR(resAssignOrder, returnInfoVO);
				break;
			case 'M':
				// Product 130001 is checked before number portability, so it never reaches the NP
				// variants. getIndepProdOrder() and its product id must be non-null here.
				if(resAssignOrder.getIndepProdOrder().getIndepProdId().compareTo("130001") == 0){
					resArchiveMPhs(resAssignOrder, returnInfoVO);
					break;
				}
				if(resAssignOrder.getNumberPortability() != null && resAssignOrder.getNumberPortability().compareTo("1") == 0)
					resArchiveMNP(resAssignOrder, returnInfoVO);
				else
					resArchiveM(resAssignOrder, returnInfoVO);
				break;
			default:
				;
		}		
	}
	
	/**
	 * The passed pre is only a local slot: the caller's variable is unchanged. The finally block
	 * closes this statement and the given rs, but never the connection, which stays with the
	 * caller. No matching row updates nothing and reports no error.
	 */
	public void modRequestState(Connection connection, PreparedStatement pre, ResultSet rs, String accessId, String oprStateId, ReturnInfoVO returnInfoVO){
		//PreparedStatement pre可以为null
		//ResultSet rs可以为null
		try{
			pre = connection.prepareStatement("update asn_res_request a set a.opr_state_id = ? where a.access_id = ? and a.delete_state = '0' ");
			pre.setString(1,oprStateId);
			pre.setString(2,accessId);
			pre.executeUpdate();
		}
		catch(DAOException modRequestStateDAOException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(modRequestStateDAOException.getMessage());
			modRequestStateDAOException.printStackTrace();
		}
		catch(SQLException modRequestStateSQLException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(modRequestStateSQLException.getMessage());
			modRequestStateSQLException.printStackTrace();
		}
		catch(Exception modRequestStateException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(modRequestStateException.getMessage());
			modRequestStateException.printStackTrace();
		}
		finally{
			cleanUp(null, null, pre, rs);
		}
	}
	
	public void modAccessMntState(Connection connection, PreparedStatement pre, ResultSet rs, String accessId, String mntStateId, ReturnInfoVO returnInfoVO){
		//PreparedStatement pre可以为null
		//ResultSet rs可以为null
		try{
			pre = connection.prepareStatement("update asn_access a set a.mnt_state_id = ? where a.access_id = ? and a.delete_state = '0' ");
			pre.setString(1,mntStateId);
			pre.setString(2,accessId);
			pre.executeUpdate();
		}
		catch(DAOException modAccessMntStateDAOException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(modAccessMntStateDAOException.getMessage());
			modAccessMntStateDAOException.printStackTrace();
		}
		catch(SQLException modAccessMntStateSQLException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(modAccessMntStateSQLException.getMessage());
			modAccessMntStateSQLException.printStackTrace();
		}
		catch(Exception modAccessMntStateException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(modAccessMntStateException.getMessage());
			modAccessMntStateException.printStackTrace();
		}
		finally{
			cleanUp(null, null, pre, rs);
		}
	}

	/**
	 * Archives an 'A' order for every access under the assignment. This method issues no commit or
	 * rollback itself, so a failure in one access leaves the statements already run for earlier
	 * accesses as they were.
	 */
	public void resArchiveANoTrans(ResAssignOrder resAssignOrder, ReturnInfoVO returnInfoVO){
		Connection connection  = null;
		PreparedStatement pre = null;
		ResultSet rs = null;
		Connection newConnection = null;
		PreparedStatement newPre = null;
		ResultSet newRs = null;
		String sqlCondition = "";
		try{			
			connection = createConnection();
			// The route query stays open on newConnection while each row's state update runs on
			// connection.
			newConnection = createConnection();
			
			String[] accessIds = qryAccessIdByProdResAssign(resAssignOrder.getResAssign(), 0, returnInfoVO);
			if(returnInfoVO.getIReturnFlag() == -1)
				throw new DAOException(returnInfoVO.getRtnMessage());
			
			for(int i = 0; i < accessIds.length; i++){
				String accessId = accessIds[i];
			
				//排除尚未处理的资源操作所在的链路
				ArrayList resOprNoProcessList = getResOprNoProcess(newConnection, newPre, newRs, accessId, returnInfoVO);
				if(returnInfoVO.getIReturnFlag() == -1)
					throw new DAOException(returnInfoVO.getRtnMessage());
				
				// Reset for each access. Example: unprocessed links L1 and L2 give " and a.link_id
				// not in('L1','L2') ". An empty list adds no filter.
				sqlCondition = "";
				if(!resOprNoProcessList.isEmpty()){
					String sql1 = " and a.link_id not in";
					String sql2 = "(";
					for(int j_i = 0; j_i < resOprNoProcessList.size(); j_i++){
						String resOprNoProcess = (String)resOprNoProcessList.get(j_i);
						if(sql2.compareTo("(") == 0)
							sql2 += ("'" + resOprNoProcess + "'");
						else
							sql2 += (",'" + resOprNoProcess + "'");
					}
					sql2 += ") ";
					sqlCondition = sql1 + sql2;
				}
				
				System.out.println("sqlCondition=" + sqlCondition);				
				
				pre = connection.prepareStatement("update asn_access a set a.opr_state_id = ? where a.access_id = ? and a.delete_state = '0' ");
				pre.setString(1, "170003");
				pre.setString(2, accessId);
				pre.executeUpdate();

				// Nulling pre and rs after each close keeps the final cleanUp from closing them
				// again.
				cleanUp(null, null, pre, rs);
				pre = null;
				rs = null;
				
				//开始保存资源和产品的关系，以产品为主键
				int iFacProdNums = 0;
				
				pre = connection.prepareStatement("select count(*) count from asn_prod_res_rela a where a.prod_id = ? and a.delete_state = '0'");
				pre.setString(1, resAssignOrder.getProductInstance());
				rs = pre.executeQuery();
				if(rs.next())
					iFacProdNums = rs.getInt("count");
				else
					throw new DAOException(getRimErrorDesc("RIM_0054"));
				cleanUp(null, null, pre, rs);
				pre = null;
				rs = null;

				// With no live row, one is inserted. Otherwise every live row for the product is
				// repointed. With several accesses, the product ends up pointing at the last
				// access processed.
				if(iFacProdNums == 0){
					pre = connection.prepareStatement("insert into asn_prod_res_rela(prod_id,access_id,prod_type_id, foreign_prod_id, delete_state) values(?,?,?,?,'0')");
					pre.setString(1, resAssignOrder.getProductInstance());
					pre.setString(2, accessId);
					pre.setString(3, resAssignOrder.getIndepProdOrder().getIndepProdId());
					pre.setString(4, resAssignOrder.getForeignProdInstance());
					pre.executeUpdate();
				}
				else{
					pre = connection.prepareStatement("update asn_prod_res_rela a set a.access_id = ? where a.prod_id = ? and a.delete_state = '0' ");
					pre.setString(1, accessId);
					pre.setString(2, resAssignOrder.getProductInstance());
					pre.executeUpdate();
				}
				cleanUp(null, null, pre, rs);
				pre = null;
				rs = null;
				
				//结廻路			
				newPre = newConnection.prepareStatement("select b.res_type_id, b.res_id, b.is_conjunction, b.parent_res_type_id, b.parent_res_id from asn_access a, asn_res_link b where a.access_id = ? and a.delete_state = '0' " + sqlCondition + "and a.link_id = b.link_id " + "and b.delete_state = '0' " + "order by a.access_type, b.layer ");
				newPre.setString(1,accessId);
				newRs = newPre.executeQuery();
				
				LineConnectVO iLineConnectVO = new LineConnectVO();
				ArrayList modifyConnectList = new ArrayList();				
				int connIndex = 1;
				while(newRs.next()){
					String iResTypeId = newRs.getString("res_type_id");
					String iResId = newRs.getString("res_id");
					String iIsConjunction = newRs.getString("is_conjunction");
					String iParentResTypeId = newRs.getString("parent_res_type_id");
					String iParentResId = newRs.getString("parent_res_id");
					VOcreateRouteByEndLine iVOcreateRouteByEndLine = new VOcreateRouteByEndLine();
					iVOcreateRouteByEndLine.setRES_TYPE_ID(iResTypeId);
					iVOcreateRouteByEndLine.setRES_ID(iResId);
					iVOcreateRouteByEndLine.setIS_CONJUNCTION(iIsConjunction);
					iVOcreateRouteByEndLine.setPARENT_RES_TYPE_ID(iParentResTypeId);
					iVOcreateRouteByEndLine.setPARENT_RES_ID(iParentResId);
				
					// pre and rs are null at this point. modResState gets its own statement.
					modResState(connection, pre, rs, iResTypeId, iResId, "170003", returnInfoVO);
					if(returnInfoVO.getIReturnFlag() == -1)
						throw new DAOException(returnInfoVO.getRtnMessage());
					
					// A null is_conjunction throws here and is reported through the generic catch.
					// connIndex counts only joint rows, starting at 1.
					if(iIsConjunction.compareTo("1") == 0){
						inputConnList(modifyConnectList, iLineConnectVO, connIndex, iVOcreateRouteByEndLine, returnInfoVO);
						if(returnInfoVO.getIReturnFlag() == -1)
							throw new DAOException(returnInfoVO.getRtnMessage());
						connIndex ++;
					}
				}
				
				cleanUp(null, null, newPre, newRs);
				pre = null;
				rs = null;

				// Connections are made only after every resource on the route has had its state
				// updated.
				if(!modifyConnectList.isEmpty()){
					lineConnect(connection, pre, modifyConnectList, 1, returnInfoVO);
					if(returnInfoVO.getIReturnFlag() == -1)
						throw new DAOException(returnInfoVO.getRtnMessage());
				}

				//然后结请求包
				modRequestState(connection, pre, rs, accessId, "170018", returnInfoVO);
				if(returnInfoVO.getIReturnFlag() == -1)
					throw new DAOException(returnInfoVO.getRtnMessage());
			
				//然后结资源包
				modAccessMntState(connection, pre, rs, accessId, "160004", returnInfoVO);
				if(returnInfoVO.getIReturnFlag() == -1)
					throw new DAOException(returnInfoVO.getRtnMessage());
			}

			//结资源分配关系表
			pre = connection.prepareStatement("update asn_res_assign_rela a set a.delete_state = '1', a.delete_time = sysdate where a.assign_id = ? and a.delete_state = '0' ");
			pre.setString(1, resAssignOrder.getResAssign());
			pre.executeUpdate();
		}
		catch(DAOException resACompleteDAOException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("resArchiveA error:" + resACompleteDAOException.getMessage());
			resACompleteDAOException.printStackTrace();
		}		
		catch(SQLException resACompleteSQLException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("resArchiveA error:" + resACompleteSQLException.getMessage());
			resACompleteSQLException.printStackTrace();
		}
		catch(Exception resACompleteException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("resArchiveA error:" + resACompleteException.getMessage());
			resACompleteException.printStackTrace();
		}
		finally{
			// Both connections are closed whatever the outcome.
			cleanUp(connection, null, pre, rs);
			cleanUp(newConnection, null, newPre, newRs);
		}
	}	

}
