package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOTrunkDetail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * <p>ClassName:OraAssignLineImpl</p>
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO{
  public ProjectConf projConf = null;


	public Collection qryTrunkRouteWithTie(String dfResId, ReturnInfoVO retInfo){
		ArrayList trunkDetailList = new ArrayList();
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		Connection conn1 = null;
		PreparedStatement pstmt1 = null;
		ResultSet rs1 = null;
		try{
			conn = super.createConnection();
			// A second connection runs the recursive walk, so the outer result set on conn stays
			// open while nested queries run. qryTrunkMdfDetailTie opens a third connection of its
			// own on each call.
			conn1 = super.createConnection();
			StringBuffer strBuf = new StringBuffer();
			
			strBuf.append("select a.end_type_id as res_type_id, a.end_id as res_id, a.cbl_sect_id ");
			strBuf.append("from cbl_cable_sect a ");
			strBuf.append("where a.begin_id = ? ");
			strBuf.append("and a.delete_state = '0' ");
			strBuf.append("and a.end_type_id in ('808','302') ");
			
			strBuf.append("union ");
			
			strBuf.append("select a.begin_type_id as res_type_id, a.begin_id as res_id, a.cbl_sect_id ");
			strBuf.append("from cbl_cable_sect a ");
			strBuf.append("where a.end_id = ? ");
			strBuf.append("and a.delete_state = '0' ");
			strBuf.append("and a.begin_type_id in ('808','302') ");
			
			ArrayList searchedRsList = new ArrayList();
			
			pstmt = conn.prepareStatement(strBuf.toString());
			pstmt.setString(1, dfResId);
			pstmt.setString(2, dfResId);
			String pER_ID = "";
			String pMDF_ID = "";
			String pCBL_SECT_ID = "";
			rs = pstmt.executeQuery();
			while(rs.next()){
				String pRES_TYPE_ID = rs.getString("res_type_id");
				pER_ID = rs.getString("res_id");
				pCBL_SECT_ID = rs.getString("cbl_sect_id");
				// The query allows only types 808 and 302, so pRES_TYPE_ID is never null here. A
				// 302 row equal to dfResId is walked through like an 808 instead of being
				// reported.
				if(pRES_TYPE_ID.compareTo("302") == 0 && 
						pER_ID.compareTo(dfResId) != 0){
					VOTrunkDetail tempTrunkDetail = 
							this.qryTrunkMdfDetailTie(dfResId, pER_ID, pCBL_SECT_ID, retInfo);
					
					// qryTrunkMdfDetailTie reports failure only through retInfo, so the flag is
					// turned into an exception here to stop the loop. The catch below sets the
					// same flag and message again.
					if (retInfo.getIReturnFlag() == -1) {
					  throw new DAOException(retInfo.getRtnMessage());
					}
					
					if(tempTrunkDetail != null){
						trunkDetailList.add(tempTrunkDetail);
					}
				}else{
					searchedRsList.add(pER_ID);
					this.qryTrunkRouteWithTieSub(
							conn1, pstmt1, rs1, dfResId, pER_ID, pCBL_SECT_ID,
							trunkDetailList, searchedRsList, retInfo);
					
					if (retInfo.getIReturnFlag() == -1) {
						throw new DAOException(retInfo.getRtnMessage());
					}
				}
			}
		}catch(DAOException daoExp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(daoExp.getMessage());
			daoExp.printStackTrace();
		}catch (SQLException sqlExp) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(sqlExp.getMessage());
			sqlExp.printStackTrace();
		}catch(Exception exp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(exp.getMessage());
			exp.printStackTrace();
		}finally {
			this.cleanUp(conn, null, pstmt, rs);
			// pstmt1 and rs1 are still null here because the sub-walk assigns only its own
			// parameters. It closes its statements itself, so this call only releases conn1.
			this.cleanUp(conn1, null, pstmt1, rs1);
		}
		// On failure the list holds whatever was collected before the error, so callers must check
		// retInfo.
		return trunkDetailList;
	}
	
	/**
	 * Walks the cable chain from inBeginResId, leaving out the section it arrived by. Each 302
	 * resource other than dfResId yields a detail for that last hop. Every other resource is
	 * visited once, tracked in searchedRsList, and walked further. Errors are reported only
	 * through retInfo.
	 */
	private void qryTrunkRouteWithTieSub(
			Connection inConn, PreparedStatement inPstmt, ResultSet inRs,
			String dfResId, String inBeginResId, String inCblSectId, 
			ArrayList trunkDetailList, ArrayList searchedRsList, ReturnInfoVO retInfo){
		try{
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select a.end_type_id as res_type_id, a.end_id as res_id, a.cbl_sect_id ");
			strBuf.append("from cbl_cable_sect a ");
			strBuf.append("where a.begin_id = ? ");
			strBuf.append("and a.delete_state = '0' ");
			strBuf.append("and a.end_type_id in ('808','302') ");
			strBuf.append("and a.cbl_sect_id <> ? ");
			
			strBuf.append("union ");
			
			strBuf.append("select a.begin_type_id as res_type_id, a.begin_id as res_id, a.cbl_sect_id ");
			strBuf.append("from cbl_cable_sect a ");
			strBuf.append("where a.end_id = ? ");
			strBuf.append("and a.delete_state = '0' ");
			strBuf.append("and a.begin_type_id in ('808','302') ");
			strBuf.append("and a.cbl_sect_id <> ? ");
			inPstmt = inConn.prepareStatement(strBuf.toString());
			inPstmt.setString(1, inBeginResId);
			inPstmt.setString(2, inCblSectId);
			inPstmt.setString(3, inBeginResId);
			inPstmt.setString(4, inCblSectId);
			String pER_ID = "";
			String pMDF_ID = "";
			String pCBL_SECT_ID = "";
			inRs = inPstmt.executeQuery();
			while(inRs.next()){
				String pRES_TYPE_ID = inRs.getString("res_type_id");
				pER_ID = inRs.getString("res_id");
				pCBL_SECT_ID = inRs.getString("cbl_sect_id");
				if(pRES_TYPE_ID.compareTo("302") == 0 && 
						pER_ID.compareTo(dfResId) != 0){
					VOTrunkDetail tempTrunkDetail = 
							this.qryTrunkMdfDetailTie(dfResId, pER_ID, pCBL_SECT_ID, retInfo);
					
					if (retInfo.getIReturnFlag() == -1) {
					  throw new DAOException(retInfo.getRtnMessage());
					}
					
					if(tempTrunkDetail != null){
						trunkDetailList.add(tempTrunkDetail);
					}
				}else{
					// This visited check is what ends the recursion on loops in the cable graph.
					// Leaving out the arriving section only stops a step straight back.
					boolean isSearched = false;
					for(int m = 0; m < searchedRsList.size(); m++){
						String pTempResId = (String)searchedRsList.get(m);
						if(pTempResId.compareTo(pER_ID) == 0){
							isSearched = true;
							break;
						}
					}
					if(isSearched){
						continue;
					}else{
						searchedRsList.add(pER_ID);
					}
					
					this.qryTrunkRouteWithTieSub(
						inConn, inPstmt, inRs, dfResId, pER_ID, pCBL_SECT_ID, 
						trunkDetailList, searchedRsList, retInfo);
					if (retInfo.getIReturnFlag() == -1) {
						throw new DAOException(retInfo.getRtnMessage());
					}
				}
			}
		}catch(DAOException daoExp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(daoExp.getMessage());
			daoExp.printStackTrace();
		}catch (SQLException sqlExp) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(sqlExp.getMessage());
			sqlExp.printStackTrace();
		}catch(Exception exp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(exp.getMessage());
			exp.printStackTrace();
		}finally {
			this.cleanUp(null, null, inPstmt, inRs);
		}
	}
	
	/**
	 * Builds one trunk detail with dfDestResId as the begin rack, sourceMdfId as the end rack and
	 * inCblSectId as the section. Returns null when either rack has no live direction relation or
	 * the section is deleted. If several relation rows match, only the first is used.
	 */
	private VOTrunkDetail qryTrunkMdfDetailTie(
			String dfDestResId, String sourceMdfId, String inCblSectId, ReturnInfoVO retInfo){
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		VOTrunkDetail trunkDetail = null;
		
		try{
			conn = super.createConnection();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select b_rack.rack_no b_rack_no, b_rack.rack_id b_rack_id, ");
			strBuf.append("b_dire.dire_name||'->'||b_dire.dire_no b_dire_name, b_dire.dire_id b_dire_id, ");
			strBuf.append("a.cbl_sect_id, a.cbl_sect_no,e_rack.rack_no e_rack_no, e_rack.rack_id e_rack_id, ");
			strBuf.append("e_dire.dire_name||'->'||e_dire.dire_no e_dire_name, e_dire.dire_id e_dire_id ");
			
			// The same flag must guard both the extra select columns and the reads of them below,
			// because reading an alias column that was not selected throws SQLException. projConf
			// starts null and must be set before any method that reads it.
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
				strBuf.append(",b_rack.alias b_rack_97_no, e_rack.alias e_rack_97_no, a.alias cbl_sect_97_no ");
			}
			
			strBuf.append("from cbl_cable_sect a, rme_rack b_rack, rme_rack e_rack, ");
			strBuf.append("spc_exc_eqp_rela b_rela, exc_station_direction b_dire, ");
			strBuf.append("spc_exc_eqp_rela e_rela, exc_station_direction e_dire ");
			strBuf.append("where b_rack.rack_id = ? ");//开始设备
			strBuf.append("and b_rack.delete_state = '0' ");
			strBuf.append("and b_rack.rack_id = b_rela.eqp_id ");
			strBuf.append("and b_rela.delete_state = '0' ");
			strBuf.append("and b_rela.dire_id = b_dire.dire_id ");
			strBuf.append("and b_dire.delete_state = '0' ");
			
			strBuf.append("and e_rack.rack_id = ? ");//结束设备
			strBuf.append("and e_rack.delete_state = '0' ");
			strBuf.append("and e_rack.rack_id = e_rela.eqp_id ");
			strBuf.append("and e_rela.delete_state = '0' ");
			strBuf.append("and e_rela.dire_id = e_dire.dire_id ");
			strBuf.append("and e_dire.delete_state = '0' ");
			
			strBuf.append("and a.cbl_sect_id = ? ");//电缆段
			strBuf.append("and a.delete_state = '0' ");
			
			pstmt = conn.prepareStatement(strBuf.toString());
			pstmt.setString(1, dfDestResId);
			pstmt.setString(2, sourceMdfId);
			pstmt.setString(3, inCblSectId);
			rs = pstmt.executeQuery();
			if(rs.next()){
				trunkDetail = new VOTrunkDetail();
				trunkDetail.setBDireId(rs.getString("b_dire_id"));
				trunkDetail.setBDireName(rs.getString("b_dire_name"));
				
				trunkDetail.setBResId(rs.getString("b_rack_id"));
				trunkDetail.setBResNo(rs.getString("b_rack_no"));
				
				trunkDetail.setCblSectId(rs.getString("cbl_sect_id"));
				trunkDetail.setCblSectNo(rs.getString("cbl_sect_no"));
				
				trunkDetail.setEDireId(rs.getString("e_dire_id"));
				trunkDetail.setEDireName(rs.getString("e_dire_name"));
				
				trunkDetail.setEResId(rs.getString("e_rack_id"));
				trunkDetail.setEResNo(rs.getString("e_rack_no"));
				
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
					trunkDetail.setBRes97No(rs.getString("b_rack_97_no"));
					trunkDetail.setERes97No(rs.getString("e_rack_97_no"));
					trunkDetail.setCblSect97No(rs.getString("cbl_sect_97_no"));
				}
			}
		}catch(DAOException daoExp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(daoExp.getMessage());
			daoExp.printStackTrace();
		}catch (SQLException sqlExp) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(sqlExp.getMessage());
			sqlExp.printStackTrace();
		}catch(Exception exp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(exp.getMessage());
			exp.printStackTrace();
		}finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		
		return trunkDetail;
	}
	
	/**
	 * Both halves put dfResId on the begin side and the other 302 rack on the end side, so every
	 * row runs from dfResId whichever way the section was stored. begin_id <> end_id drops
	 * sections that loop back to the same rack. union all keeps repeated rows; for example, a rack
	 * with two live relations gives two rows per section.
	 */
	public Collection qryTrunkRoute(String dfResId, ReturnInfoVO retInfo){
		ArrayList trunkDetailList = new ArrayList();
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			conn = super.createConnection();
			String strSql = "select b_rack.rack_no b_rack_no, b_rack.rack_id b_rack_id, b_exc.dire_name||'->'||b_exc.dire_no b_dire_name, b_exc.dire_id b_dire_id, a.cbl_sect_id, a.cbl_sect_no, e_rack.rack_no e_rack_no, e_rack.rack_id e_rack_id, e_exc.dire_name||'->'||e_exc.dire_no e_dire_name, e_exc.dire_id e_dire_id ";
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
				strSql += ",b_rack.alias b_rack_97_no, e_rack.alias e_rack_97_no, a.alias cbl_sect_97_no ";
			}
			strSql += "from cbl_cable_sect a, rme_rack b_rack, spc_exc_eqp_rela b_rela, exc_station_direction b_exc, rme_rack e_rack, spc_exc_eqp_rela e_rela, exc_station_direction e_exc where a.begin_type_id = '302' and a.begin_id = ? and a.end_type_id = '302' and a.begin_id <> a.end_id and a.delete_state = '0' and a.begin_id = b_rack.rack_Id and b_rack.delete_state = '0' and a.begin_id = b_rela.eqp_id and b_rela.delete_state = '0' and b_rela.dire_id = b_exc.dire_id and b_exc.delete_state = '0' and a.end_id = e_rack.rack_id and e_rack.delete_state = '0' and a.end_id = e_rela.eqp_id and e_rela.delete_state = '0' and e_rela.dire_id = e_exc.dire_id and e_exc.delete_state = '0' ";
			strSql += "union all ";
			strSql += "select b_rack.rack_no b_rack_no, b_rack.rack_id b_rack_id, b_exc.dire_name||'->'||b_exc.dire_no b_dire_name, b_exc.dire_id b_dire_id, a.cbl_sect_id, a.cbl_sect_no, e_rack.rack_no e_rack_no, e_rack.rack_id e_rack_id, e_exc.dire_name||'->'||e_exc.dire_no e_dire_name, e_exc.dire_id e_dire_id ";
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
				strSql += ",b_rack.alias b_rack_97_no, e_rack.alias e_rack_97_no, a.alias cbl_sect_97_no ";
			}
			strSql += "from cbl_cable_sect a, rme_rack b_rack, spc_exc_eqp_rela b_rela, exc_station_direction b_exc, rme_rack e_rack, spc_exc_eqp_rela e_rela, exc_station_direction e_exc where a.end_type_id = '302' and a.end_id = ? and a.begin_type_id = '302' and a.end_id <> a.begin_id and a.delete_state = '0' and a.end_id = b_rack.rack_Id and b_rack.delete_state = '0' and a.end_id = b_rela.eqp_id and b_rela.delete_state = '0' and b_rela.dire_id = b_exc.dire_id and b_exc.delete_state = '0' and a.begin_id = e_rack.rack_id and e_rack.delete_state = '0' and a.begin_id = e_rela.eqp_id and e_rela.delete_state = '0' and e_rela.dire_id = e_exc.dire_id and e_exc.delete_state = '0' ";
			pstmt = conn.prepareStatement(strSql);
			pstmt.setString(1, dfResId);
			pstmt.setString(2, dfResId);
			rs = pstmt.executeQuery();
			
			while(rs.next()){
				VOTrunkDetail trunkDetail = new VOTrunkDetail();
				trunkDetail.setBDireId(rs.getString("b_dire_id"));
				trunkDetail.setBDireName(rs.getString("b_dire_name"));
				
				trunkDetail.setBResId(rs.getString("b_rack_id"));
				trunkDetail.setBResNo(rs.getString("b_rack_no"));
				
				trunkDetail.setCblSectId(rs.getString("cbl_sect_id"));
				trunkDetail.setCblSectNo(rs.getString("cbl_sect_no"));
				
				trunkDetail.setEDireId(rs.getString("e_dire_id"));
				trunkDetail.setEDireName(rs.getString("e_dire_name"));
				
				trunkDetail.setEResId(rs.getString("e_rack_id"));
				trunkDetail.setEResNo(rs.getString("e_rack_no"));
				
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
					trunkDetail.setBRes97No(rs.getString("b_rack_97_no"));
					trunkDetail.setERes97No(rs.getString("e_rack_97_no"));
					trunkDetail.setCblSect97No(rs.getString("cbl_sect_97_no"));
				}
				trunkDetailList.add(trunkDetail);
			}
		}catch(DAOException daoExp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(daoExp.getMessage());
			daoExp.printStackTrace();
		}catch (SQLException sqlExp) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(sqlExp.getMessage());
			sqlExp.printStackTrace();
		}catch(Exception exp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(exp.getMessage());
			exp.printStackTrace();
		}finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		
		return trunkDetailList;
	}
	
	/**
	 * 存储占用路由描述
	 * @param accessId
	 * @param routeTxt
	 * @param retInfo
	 */
	public void recordRouteTxt(String accessId, String routeTxt, ReturnInfoVO retInfo){
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			conn = super.createConnection();
			// The previous auto-commit mode is saved so it can be put back after the commit.
			boolean commitFlag = conn.getAutoCommit();
			conn.setAutoCommit(false);
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("update asn_res_request a set a.route_txt = ? ");
			strBuf.append("where a.access_id = ? ");
			
			pstmt = conn.prepareStatement(strBuf.toString());
			
			// A null routeTxt throws here and is handled like any other failure, with flag -1 and
			// a rollback. An update that matches no access_id is not treated as an error.
			pstmt.setString(1, routeTxt.trim());
			pstmt.setString(2, accessId);
			
			pstmt.executeUpdate();
			// The statement is closed before the commit and the variables are nulled, so the
			// finally block does not close it a second time.
			this.cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;

			conn.commit();
			conn.setAutoCommit(commitFlag);
		}catch(DAOException daoExp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("recordRouteTxt error:"+daoExp.getMessage());
			if(conn!=null){
				try {
					conn.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			daoExp.printStackTrace();
		}catch(SQLException sqlExp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("recordRouteTxt error:"+sqlExp.getMessage());
			if(conn!=null){
				try {
					conn.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			sqlExp.printStackTrace();
		}catch(Exception exp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("recordRouteTxt error:"+exp.getMessage());
			if(conn!=null){
				try {
					conn.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			exp.printStackTrace();
		}finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
	}
	
	
	
	public static void main(String[] args){
		OraAssignLineImpl dao = new OraAssignLineImpl();
		ReturnInfoVO retInfo = new ReturnInfoVO();
		DataPaging xdataPaging = new DataPaging();
		xdataPaging.setCurrentPage(1);
		xdataPaging.setPageSize(5);
		xdataPaging.setIsGetRecordCount(true);
		
		ArrayList routes = 
				(ArrayList)dao.qryOldRouteSegment("N00000000000000000000555", retInfo);
		
		for(int x = 0; x < routes.size(); x++){
			VORouteSegment segment = (VORouteSegment)routes.get(x);
			System.out.println("segment = "+segment.getSegmentDesc());
		}
	}
	
	/**
	 * Starts at inResId and leaves by any section other than inCblId. Follows only the first
	 * returned row through 808 resources until it reaches a resource of another type, then
	 * resolves that resource with qryResNoAndType. On a failure before that lookup, the empty
	 * ResVO created here is returned, so callers must test the flag rather than null.
	 */
	public ResVO qryLinkEqpByCbl(String inCblId, String inResId, ReturnInfoVO loginData) 
	{
		   Connection conn = null;
		   PreparedStatement pstmt = null;
		   ResultSet rs = null;
		   String strSql = "";
		   ResVO result = new ResVO();
		   try {
		     conn = this.createConnection();
		     strSql = "select a.end_id res_id, a.end_type_id res_type_id, a.cbl_sect_id " +
		               " from cbl_cable_sect a where a.begin_id = ? and a.cbl_sect_id<>? and a.delete_state = '0' " +
		               " union all " +
		               " select a.begin_id res_id, a.begin_type_id res_type_id, a.cbl_sect_id from cbl_cable_sect a where a.end_id=? and a.cbl_sect_id<>? and a.delete_state='0' " ;
		     // follow the cable chain through 808 resources until another device is reached
		     while (true){
			    	 pstmt = conn.prepareStatement(strSql);
				     pstmt.setString(1, inResId);
				     pstmt.setString(2, inCblId);
				     pstmt.setString(3, inResId);
				     pstmt.setString(4, inCblId);
				     rs = pstmt.executeQuery();
		    		 // If there is no further section, the chain ends without reaching a device.
		    		 // The catch below passes the message to loginData.
		    		 if(!rs.next())
		    		 {
		    			 throw new Exception("没有找到下联设备");
		    		 }
		    		 // res_type_id is read as an int, so the column must hold numeric text.
		    		 if (rs.getInt("res_type_id")!=808) {
		    			 break;
		    		 }
		    		 inResId = rs.getString("res_id");
		    		 inCblId = rs.getString("cbl_sect_id");
		     }
		     // rs is still positioned on the row that ended the loop, so it must not be advanced
		     // or closed before these reads.
		     result = this.qryResNoAndType(rs.getString("res_id"),rs.getInt("res_type_id"), loginData);
		     if (loginData.getIReturnFlag() == -1) {
		    	 throw new Exception(loginData.getRtnMessage());
		     }
		     if(result == null){
		    	 throw new Exception("没有找到下联设备");
		     }
		   } catch (Exception ex) {
		     loginData.setErrorFunName("qryLinkEqpByCbl");
		     loginData.setIReturnFlag(-1);
		     loginData.setRtnMessage(ex.getMessage());
		     ex.printStackTrace();
		   } finally {
		     this.cleanUp(conn, null, pstmt, rs);
		   }
		   return result;
	}

}
