package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OraAssignPubImpl extends OracleDAOFactory implements
		AssignPubDAO {

    /**
     * 小灵通(个人UIM卡)改号：接入解除(归档)
     * @param orderInfo 改号资源定单信息
     * @param rtnValue 返回值信息
     */
    public void resArchiveMPhs(ResAssignOrder orderInfo, ReturnInfoVO rtnValue) {
    	System.out.println("小灵通改号调用开始================================");
    	Connection conn = null;
    	PreparedStatement pStmt = null;
    	ResultSet rs = null;
    	Object sql = null;
    	Object rsMntId = null;
    	int ivESN = 0;
    	
    	try {
    		conn = createConnection();
    		boolean autoCommit = conn.getAutoCommit();
    		// Auto-commit is turned off so every update below commits or rolls back as one unit.
    		// The previous mode is restored only after a successful commit.
    		conn.setAutoCommit(false);
    		
    		// 改号接入
    		String[] accessIds = qryAccessIdByProdResAssign(orderInfo.getResAssign(), 0, rtnValue);
    		// Helpers report failure through rtnValue rather than by throwing, so a -1 flag is
    		// turned into a DAOException to reach the rollback.
    		if (rtnValue.getIReturnFlag() == -1){
    			throw new DAOException(rtnValue.getRtnMessage());
    		}
    		
    		// TOCC接入
    		String[] toccAccessIds = qryAccessIdByProdResAssign(orderInfo.getProductInstance(), 
    																   1,
    																   rtnValue);
    		
    		if (rtnValue.getIReturnFlag() == -1){
    			throw new DAOException(rtnValue.getRtnMessage());
    		}
    		
    		int resCount = 0;
    		String accessId = "";		// 改号接入
    		String linkId = "";				// 链接ID
    		String resId = "";				// 改号接入中非共享资源的Res Id
    		int isShare = 0;				//是否有共享资源标志
			
			// 处理改号接入的资源
    		for (int h = 0; h < accessIds.length; h++)
    		{
    			// 取用户接入信息
    			accessId = accessIds[h];
    			StringBuffer SB = new StringBuffer();
    			SB.append("select b.link_id, a.is_share, b.res_id, b.res_type_id ");
    			SB.append("from asn_access a, asn_res_link b ");
    			SB.append("where a.access_id=? and a.link_id=b.link_id ");
    			// 只将有效的记录作为条件
    			SB.append("and a.delete_state='0' and b.delete_state='0' ");
    			
    			// 通过接入ID查询资源链接ID
				pStmt = conn.prepareStatement(SB.toString());
				pStmt.setString(1, accessId);
				rs = pStmt.executeQuery();
    			// Only the first matching row for each access is used.
    			if(rs.next()){
    				//判断是否有共享资源：
					if(rs.getString("is_share").compareTo("1") == 0){
						// Once any access is shared, isShare stays 1 for the rest of the loop.
						// That skips the whole TOCC loop below and leaves linkId empty.
						isShare = 1;
						// Runs before is_share is cleared, while the link is still marked as
						// shared.
						this.dealIccidPsnmState(conn, accessId, rs.getString("link_id"), rtnValue);
						if(rtnValue.getIReturnFlag() == -1){
							throw new DAOException(rtnValue.getRtnMessage());
						}
										
						// 共享类型为“是”，将（共享/独占）标识修改为“否”
						StringBuffer SB1 = new StringBuffer();
						SB1.append("update asn_access a set a.is_share = '0', a.modiry_date = sysdate ");
						SB1.append("where a.link_id = ? ");
						SB1.append("and a.delete_state = '0' ");
						SB1.append("and a.is_share = '1' ");
						
						pStmt = conn.prepareStatement(SB1.toString());
						pStmt.setString(1, rs.getString("link_id"));
						pStmt.executeUpdate();
						
						//不是共享资源
    				}else{
    					// resId keeps the value from the last non-shared access. It is the code_id
    					// that receives the TOCC PSNM and ICCID below.
    					resId = rs.getString("res_id");
    					// 设置资源状态
    					modResState(conn,null,null,rs.getString("res_type_id"),resId,"170003",rtnValue);
    					if (rtnValue.getIReturnFlag() == -1) {
    						throw new DAOException(rtnValue.getRtnMessage());
    					}	
    				}
    			}
    		}			
    			
			// 退出TOCC资源
    		String toccAccessId = toccAccessIds[0];
			if(isShare == 0){
				String toccResAssign_resId = "";
				for (int h = 0; h < toccAccessIds.length; h++)
				{
					toccAccessId = toccAccessIds[h];
					StringBuffer SB = new StringBuffer();
					SB.append("select b.link_id, a.is_share, b.res_id, b.res_type_id ");
					SB.append("from asn_access a, asn_res_link b ");
					SB.append("where a.access_id=? and a.link_id=b.link_id ");
					SB.append("and a.delete_state='0' and b.delete_state='0' ");
					
					pStmt = conn.prepareStatement(SB.toString());
					pStmt.setString(1, toccAccessId);
					rs = pStmt.executeQuery();
					if(rs.next()){
						String toccResId = rs.getString("res_id");
						modResState(conn,null,null,rs.getString("res_type_id"),toccResId,"170001",rtnValue);
						if (rtnValue.getIReturnFlag() == -1) {
							throw new DAOException(rtnValue.getRtnMessage());
						}
						// linkId is set only here, so the res link delete further down happens
						// only when no access was shared and a TOCC row was found.
						linkId = rs.getString("link_id");
						
						// 将TOCC资源的PSNM、ICCID复制到改号资源上
						StringBuffer SB1 = new StringBuffer();
						SB1.append("update code_phs ");
						SB1.append("set (psnm_id, iccid_id)=(");
						SB1.append("select psnm_id, iccid_id from code_phs ");
						SB1.append("where code_id=?) ");
						SB1.append("where code_id=?");
						
						// If the source code_id has no row, psnm_id and iccid_id are set to null.
						// If resId matches no row, nothing is updated.
						pStmt = conn.prepareStatement(SB1.toString());
						pStmt.setString(1, toccResId);
						pStmt.setString(2, resId);
						pStmt.executeUpdate();
						
						RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO()
								.backUpCodePhs(conn, pStmt, toccResId, "3", rtnValue);
						if (rtnValue.getIReturnFlag() == -1) {
							throw new DAOException(rtnValue.getRtnMessage());
						}
					}
				}
			}
			
			// 修改改号接入的状态
			pStmt = conn.prepareStatement("update asn_access a set a.opr_state_id = ? " +
									"where a.access_id = ? " +
									"and a.delete_state = '0' ");
			pStmt.setString(1, "170003");
			// After the loop, accessId is the last entry of accessIds, or the empty string when
			// the array is empty.
			pStmt.setString(2, accessId);    						
			pStmt.executeUpdate();

			// 其次看看有无linkId
			if(linkId != null && linkId.compareTo("") != 0){
				pStmt = conn.prepareStatement("update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate " +
										"where a.link_id = ? " +
										"and a.delete_state = '0' ");
						
				pStmt.setString(1, linkId);
				pStmt.executeUpdate();
			}
			
			// 删除TOCC接入
			StringBuffer SB = new StringBuffer();
			SB.append("update asn_access a set a.delete_state = '1', a.delete_time = sysdate ");
			SB.append("where a.access_id = ? ");
			SB.append("and a.delete_state = '0' ");
			
			pStmt = conn.prepareStatement(SB.toString());
			pStmt.setString(1, toccAccessId);
			pStmt.executeUpdate();
			
    		// 预约申请记录表中设置无效 asn_res_request
			SB = new StringBuffer();
			SB.append(" update asn_res_request ");
			SB.append(" set delete_state='1', delete_time=sysdate ");
			SB.append(" where access_id=? ");
			pStmt = conn.prepareStatement(SB.toString());
			pStmt.setString(1, toccAccessId);
			pStmt.executeUpdate();

			// asn_res_assign_rela
			SB = new StringBuffer();
			SB.append(" update asn_res_assign_rela ");
			SB.append(" set delete_state='1', delete_time=sysdate ");
			SB.append(" where access_id=? ");
			pStmt = conn.prepareStatement(SB.toString());
			pStmt.setString(1, toccAccessId);
			pStmt.executeUpdate();
				
			// 更新显式资源关系表：由TOCC接入迁移到改号接入
			pStmt = conn.prepareStatement("update asn_prod_res_rela a " +
										  "set a.access_id = ?, a.modiry_date = sysdate, " +
										  "a.foreign_prod_id = (select b.foreign_prod_id from asn_res_request b where b.access_id = ? " +
										  "and b.delete_state = '0' ) " +
										  "where a.prod_id = ? " +
										  "and a.access_id = ? " +
										  "and a.delete_state = '0' ");
		
			pStmt.setString(1, accessId);
			pStmt.setString(2, accessId);
			pStmt.setString(3, orderInfo.getProductInstance());
			pStmt.setString(4, toccAccessId);
			pStmt.executeUpdate();
			
			// 更新预约申请记录
			modRequestState(conn, pStmt, rs, accessId,
					"170018", rtnValue);
			if (rtnValue.getIReturnFlag() == -1) {
				throw new DAOException(rtnValue.getRtnMessage());
			}

			modAccessMntState(conn, pStmt, rs, accessId,
					"160004", rtnValue);
			if (rtnValue.getIReturnFlag() == -1) {
				throw new DAOException(rtnValue.getRtnMessage());
			}

			conn.commit();
			conn.setAutoCommit(autoCommit);
			
    		System.out.println("小灵通改号处理完毕===================");
    	}
    	catch (DAOException e) {
    		// The helper's function name is kept after this method's name to trace the failing
    		// call. Other exceptions replace it.
    		rtnValue.setErrorFunName("resArchiveMPhs:" + rtnValue.getErrorFunName());
    		rtnValue.setIReturnFlag(-1);
    		rtnValue.setRtnMessage(e.getMessage());
    		if (conn != null){
    			try{
    				conn.rollback();
    			}
    			catch (SQLException esql)
    			{
    				esql.printStackTrace();
    			}
    		}	
    		e.printStackTrace();
    	}
    	catch (Exception e) {
    		rtnValue.setErrorFunName("resArchiveMPhs");
    		rtnValue.setIReturnFlag(-1);
    		rtnValue.setRtnMessage(e.getMessage());
    		if (conn != null){
    			try{
    				conn.rollback();
    			}
    			catch (SQLException esql)
    			{
    				esql.printStackTrace();
    			}
    		}	
    		e.printStackTrace();
    	}
    	finally {
    		// Runs on every path, including after a rollback.
    		cleanUp(conn, null, pStmt, rs);
    	}
    }
    
}
