package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OraAssignServNbrImpl extends OracleDAOFactory implements AssignServNbrDAO{

    /**
     *    号码释放
     */
	public void phsCodeDelRela(Connection conn, PreparedStatement pstmt,
			ResultSet rs, String user_id, String typeId,
			ReturnInfoVO returnInfo) {
		try {
			String sqlCode = "update code_phs a set a.iccid_id = ?, a.psnm_id = ? " +
					"where a.code_id = ? and a.delete_state = '0' ";
			// pstmt and rs are local copies of the caller's references. Reassigning them here does
			// not change the caller's variables.
			pstmt = conn.prepareStatement(sqlCode);
			// Both links are cleared in one statement. If no undeleted row matches user_id,
			// nothing is reported.
			pstmt.setNull(1,java.sql.Types.CHAR);
			pstmt.setNull(2,java.sql.Types.CHAR);
			pstmt.setString(3,user_id);
			pstmt.executeUpdate();
			// 释放资源
			cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;
		} catch(DAOException ex) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} catch(SQLException ex) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} catch(Exception ex) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
     *    马上生效ICCID缓存释放
     */
	public void modPhsCodeRelaState(Connection conn, PreparedStatement pstmt,
			ResultSet rs, String user_id, String typeId, String preOccupyFlag,
			ReturnInfoVO returnInfo) {
		try {
		    // 查询关系
		    String strSqlRela = "select a.iccid_id, a.psnm_id from code_phs a " +
		    		"where a.code_id = ? and a.delete_state = '0' ";
		    pstmt = conn.prepareStatement(strSqlRela);
		    pstmt.setString(1, user_id);
		    rs = pstmt.executeQuery();
		    String strIccidId;
		    String strPsnmId;
		    // No undeleted row for user_id means nothing is changed and no error is reported. The
		    // links themselves stay in place; only opr_state of the linked rows is set.
		    if (rs.next()) {
		        // Both ids are read before cleanUp, because cleanUp closes the result set they
		        // come from.
		        strIccidId = rs.getString("iccid_id");
		        strPsnmId = rs.getString("psnm_id");
		        if (strIccidId != null && strIccidId.compareTo("") != 0) {
		                String sqlIccid = "update iccid a " +
		                        "set a.opr_state = ? " +
		                        "where a.iccid_id = ? and a.delete_state = '0' ";
	                    // 释放资源
	                    cleanUp(null, null, pstmt, rs);
	                    pstmt = null;
	                    rs = null;
		                pstmt = conn.prepareStatement(sqlIccid);
		                pstmt.setString(1, preOccupyFlag);
		                pstmt.setString(2, strIccidId);
		                pstmt.executeUpdate();
		        } // end if
		        if (strPsnmId != null && strPsnmId.compareTo("") != 0) {
                    String sqlPsnm = "update psnm a " +
                            "set a.opr_state = ? " +
                            "where a.psnm_id = ? and a.delete_state = '0' ";
                    // 释放资源
                    cleanUp(null, null, pstmt, rs);
                    pstmt = null;
                    rs = null;
                    pstmt = conn.prepareStatement(sqlPsnm);
                    pstmt.setString(1, preOccupyFlag);
                    pstmt.setString(2, strPsnmId);
                    pstmt.executeUpdate();
		        } // end if
		    } // end if
		    // 释放资源
		    cleanUp(null, null, pstmt, rs);
		    pstmt = null;
		    rs = null;
		} catch(DAOException ex) {
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("modPhsCodeRelaState error:" + ex.getMessage());
	        ex.printStackTrace();
		} catch(SQLException ex) {
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("modPhsCodeRelaState error:" + ex.getMessage());
	        ex.printStackTrace();
		} catch(Exception ex) {
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("modPhsCodeRelaState error:" + ex.getMessage());
	        ex.printStackTrace();
		}
	}
	
	/**
     *     预占/释放PSNM资源
     */
	public void preOccupyPsnm(String dispatchId, String psnmId,
			boolean preOccupyFlag, ReturnInfoVO returnInfo) {
	
       Connection conn = null;
        PreparedStatement preStmt = null;
        int iExecuteCode = 0;
        try {
        	// Checked before a connection is opened, so an empty id leaves no connection to roll
        	// back or release.
        	if(psnmId == null || psnmId.compareTo("")==0){
        		throw new DAOException("PSNM不允许为空");
        	}

            /*
             * 取得连接
             */
            conn = createConnection();
            boolean orgAutoCommit = conn.getAutoCommit();
            // The status update and the record insert/delete commit together. On any exception
            // both are rolled back.
            conn.setAutoCommit(false);
            
            /* 1.操作PSNM中的状态 */
            StringBuffer buffer1 = new StringBuffer();
            buffer1.append("update psnm ");
            buffer1.append("set opr_state=? ");
            buffer1.append("where psnm_id=? ");
            preStmt = conn.prepareStatement(buffer1.toString());
            if (preOccupyFlag == true) {
                /* 170002占用状态 */
            	preStmt.setString(1, "170002");
            }else{
                /* 170001空闲 */
            	preStmt.setString(1, "170001");
            }
            preStmt.setString(2,psnmId);
            preStmt.executeUpdate();
            
            /* 2.操作(pub_dispatch_design_record)中的资源占用信息 */
            StringBuffer buffer2 = new StringBuffer();
            if (preOccupyFlag == true) {
                buffer2.append("insert into pub_dispatch_design_record(");
                buffer2.append("dispatch_id,atom_id,res_type_id,resid,srv_id) ");
                buffer2.append("values(0,?,?,?,?) ");
                preStmt = conn.prepareStatement(buffer2.toString());
                preStmt.setString(1, dispatchId);
                // 6012 and 1071 must stay equal to the values the release branch deletes by, or
                // released records stay behind. dispatchId goes into atom_id and dispatch_id is
                // fixed at 0.
                preStmt.setInt(2, 6012);
                preStmt.setString(3, psnmId);
                preStmt.setInt(4, 1071);
                preStmt.executeUpdate();
            }else{
                buffer2.append("delete pub_dispatch_design_record ");
                // This deletes every record of this dispatch with srv_id 1071, not only the one
                // for psnmId. trim matches atom_id even if it was stored with padding. A null
                // dispatchId throws here and rolls back the status update.
                buffer2.append("where trim(atom_id)=? and srv_id=? ");
                preStmt = conn.prepareStatement(buffer2.toString());
                preStmt.setString(1, dispatchId.trim());
                preStmt.setInt(2, 1071);
                preStmt.executeUpdate();
            }
            /*
             * 提交事务
             */
            conn.commit();
            conn.setAutoCommit(orgAutoCommit);
        } catch (DAOException e) {
            returnInfo.setErrorFunName("preOccupyPsnm");
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            returnInfo.setErrorFunName("preOccupyPsnm");
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            // Also closes the connection this method opened. Statements prepared earlier in the
            // method are not closed here.
            cleanUp(conn, null, preStmt, null);
        }	
	}

	/**
     *	预占/释放ICCID资源
     */
	public void preOccupyIccid(String dispatchId, String iccidId,
			boolean preOccupyFlag, ReturnInfoVO returnInfo) {
        Connection conn = null;
        PreparedStatement preStmt = null;
        int iExecuteCode = 0;
        try {
        	if(iccidId == null || iccidId.compareTo("")==0){
        		throw new DAOException("ICCID不允许为空");
        	}
            
            /*
             * 取得连接
             */
            conn = createConnection();
            boolean orgAutoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);
            
            /* 1.操作ICCID中的状态 */
            StringBuffer buffer1 = new StringBuffer();
            buffer1.append("update iccid ");
            buffer1.append("set opr_state=? ");
            buffer1.append("where iccid_id=? ");
            preStmt = conn.prepareStatement(buffer1.toString());
            if (preOccupyFlag == true) {
                /* 170002占用状态 */
            	preStmt.setString(1, "170002");
            }else{
                /* 170001空闲 */
            	preStmt.setString(1, "170001");
            }
            preStmt.setString(2,iccidId);
            preStmt.executeUpdate();
                        
            /* 2.操作(pub_dispatch_design_record)中的资源占用信息 */
            StringBuffer buffer2 = new StringBuffer();
            if (preOccupyFlag == true) {
                buffer2.append("insert into pub_dispatch_design_record(");
                buffer2.append("dispatch_id,atom_id,res_type_id,resid,srv_id) ");
                buffer2.append("values(0,?,?,?,?) ");
                preStmt = conn.prepareStatement(buffer2.toString());
                preStmt.setString(1, dispatchId);
                // 6011 and 1060 must stay equal to the values the release branch deletes by. 6011
                // is the same type id qryCodePHSRela reports for ICCID entries.
                preStmt.setInt(2, 6011);
                preStmt.setString(3, iccidId);
                preStmt.setInt(4, 1060);
                preStmt.executeUpdate();
            }else{
                buffer2.append("delete pub_dispatch_design_record ");
                // This deletes every record of this dispatch with srv_id 1060, not only the one
                // for iccidId.
                buffer2.append("where trim(atom_id)=? and srv_id=? ");
                preStmt = conn.prepareStatement(buffer2.toString());
                preStmt.setString(1, dispatchId.trim());
                preStmt.setInt(2, 1060);
                preStmt.executeUpdate();
            }
            /*
             * 提交事务
             */
            conn.commit();
            conn.setAutoCommit(orgAutoCommit);
        } catch (DAOException e) {
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            returnInfo.setErrorFunName("preOccupyIccid");
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            returnInfo.setErrorFunName("preOccupyIccid");
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, preStmt, null);
        }	
	}

	/**
	 * 小灵通G/G设备资源绑定
	 */
	public void phsCodeRela(Connection conn, PreparedStatement pstmt,
			ResultSet rs, String flag, String srv_inst_id, String user_id,
			String typeId, String[] phsCode, boolean preOccupyFlag,
			ReturnInfoVO returnInfo) {
		try {
			// Layout of phsCode: [0] PSNM, [1] ICCID, [2] "1" when the reserved main access is
			// shared, [3] the product id for the subquery. srv_inst_id and phsCode[2] must be
			// non-null. phsCode needs 3 entries here, or 4 on the shared path.
			if(srv_inst_id.compareTo("M")==0 && phsCode[2].compareTo("1")==0){
				// 如果预定的主接入是公用的，将其关联信息更新到共享状态
				// 更新共享标识
				StringBuffer sqlBuf1 = new StringBuffer();
				sqlBuf1.append("update asn_access ");
				sqlBuf1.append("set is_share='1' ");
				// The subquery must yield at most one link_id, otherwise Oracle rejects the
				// update. When it yields none, no row changes and no error is raised.
				sqlBuf1.append("where link_id=(");
				sqlBuf1.append("select a.link_id ");
				sqlBuf1.append("from asn_res_link a,asn_access b,asn_prod_res_rela c ");
				sqlBuf1.append("where a.res_type_id=? and b.access_type=? ");
				sqlBuf1.append("and a.link_id=b.link_id and b.access_id=c.access_id ");
				sqlBuf1.append("and c.prod_id=?) ");
				pstmt = conn.prepareStatement(sqlBuf1.toString());
				pstmt.setInt(1, 6001);
				pstmt.setString(2, "1");
				pstmt.setString(3, phsCode[3]);
				pstmt.executeUpdate();			
			} else {
				// 操作资源绑定关系
				ordinaryCodeRela(conn, pstmt, rs, flag,
						srv_inst_id, user_id, typeId,
						preOccupyFlag, returnInfo);
				// Failure below is reported through returnInfo, not by an exception. Rethrowing
				// sends it to the catch, which adds the "phsCodeRela error:" prefix.
				if (returnInfo.getIReturnFlag() == -1) {
				    throw new DAOException(returnInfo.getRtnMessage());
				}

				// For "M" with an unshared main access and typeId "6001", the method stops here.
				// No backup is made and no ICCID/PSNM is bound.
				if(srv_inst_id.compareTo("M")==0 && phsCode[2].compareTo("1")!=0){
					if(typeId.compareTo(String.valueOf(6001)) == 0){
						// 主资源保持不变
						return;
					}
				}
			}

			String strPsnm = phsCode[0];
			String strIccid = phsCode[1];
			
			//备份批占资源
			if(srv_inst_id.compareTo("M")==0){
				// Only the "M" instance is backed up, and this happens before any binding below.
				backUpCodePhs(conn,pstmt,user_id,"2",returnInfo);
			}

			// ICCID作为主资源
			if (strIccid.compareTo("") != 0) {
				iccidCodeRela(conn, pstmt, rs, user_id, strIccid,
						returnInfo);
				if (returnInfo.getIReturnFlag() == -1) {
				    throw new DAOException(returnInfo.getRtnMessage());
				}
			}
			// PSNM作为主资源
			else {
				if (strPsnm.compareTo("") != 0) {
					psnmCodeRela(conn, pstmt, rs, user_id, strPsnm,
							returnInfo);
					if (returnInfo.getIReturnFlag() == -1) {
					    throw new DAOException(returnInfo.getRtnMessage());
					}
				}
			}
		} catch(DAOException ex){
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("phsCodeRela error:" + ex.getMessage());
	        ex.printStackTrace();
		}catch(Exception ex){
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("phsCodeRela error:" + ex.getMessage());
	        ex.printStackTrace();
		}
	}

	/**
     * ADSL3.0小灵通G/G设备资源绑定
     */
	public void phsCodeRela30(Connection conn, PreparedStatement pstmt,
			ResultSet rs,String opType,String flag, String inst_id, String user_id,
			String typeId, String[] phsCode, boolean preOccupyFlag,
			ReturnInfoVO returnInfo) {
		try {
			// Same rules as phsCodeRela, but on the asn_link tables; phsCode[3] is matched against
			// prod_inst_id.
			if(inst_id.compareTo("M")==0 && phsCode[2].compareTo("1")==0){
				// 如果预定的主接入是公用的，将其关联信息更新到共享状态
				// 更新共享标识
				StringBuffer sqlBuf1 = new StringBuffer();
				sqlBuf1.append("update asn_link ");
				sqlBuf1.append("set is_share='1' ");
				sqlBuf1.append("where link_id=(");
				sqlBuf1.append("select a.link_id ");
				sqlBuf1.append("from asn_link_route a,asn_link b,srv_instance c ");
				sqlBuf1.append("where a.res_type_id=? and b.access_type=? ");
				sqlBuf1.append("and a.link_id=b.link_id and b.inst_id=c.inst_id ");
				sqlBuf1.append("and c.prod_inst_id=?) ");
				pstmt = conn.prepareStatement(sqlBuf1.toString());
				pstmt.setInt(1, 6001);
				pstmt.setString(2, "1");
				pstmt.setString(3, phsCode[3]);
				pstmt.executeUpdate();			
			} else {
				// 操作资源绑定关系
				ordinaryCodeRela30(conn, pstmt, rs, flag, opType,
						inst_id, user_id, typeId,
						preOccupyFlag, returnInfo);
				if (returnInfo.getIReturnFlag() == -1) {
				    throw new DAOException(returnInfo.getRtnMessage());
				}

				// Same early exit as in phsCodeRela: an unshared "M" with typeId "6001" skips
				// backup and binding.
				if(inst_id.compareTo("M")==0 && phsCode[2].compareTo("1")!=0){
					if(typeId.compareTo(String.valueOf(6001)) == 0){
						// 主资源保持不变
						return;
					}
				}
			}

			String strPsnm = phsCode[0];
			String strIccid = phsCode[1];
			
			//备份批占资源
			if(inst_id.compareTo("M")==0){
				backUpCodePhs(conn,pstmt,user_id,"2",returnInfo);
			}

			// ICCID作为主资源
			if (strIccid.compareTo("") != 0) {
				iccidCodeRela(conn, pstmt, rs, user_id, strIccid,
						returnInfo);
				if (returnInfo.getIReturnFlag() == -1) {
				    throw new DAOException(returnInfo.getRtnMessage());
				}
			}
			// PSNM作为主资源
			else {
				if (strPsnm.compareTo("") != 0) {
					psnmCodeRela(conn, pstmt, rs, user_id, strPsnm,
							returnInfo);
					if (returnInfo.getIReturnFlag() == -1) {
					    throw new DAOException(returnInfo.getRtnMessage());
					}
				}
			}
		} catch(DAOException ex){
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("phsCodeRela error:" + ex.getMessage());
	        ex.printStackTrace();
		}catch(Exception ex){
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("phsCodeRela error:" + ex.getMessage());
	        ex.printStackTrace();
		}
	}

	/**
     * ICCID与号码绑定
     */
	public void iccidCodeRela(Connection conn, PreparedStatement pstmt,
			ResultSet rs, String user_id, String iccid, ReturnInfoVO returnInfo) {
		try {
			// Looked up by the card number. An unknown or deleted card fails before anything is
			// written.
			String sqlSimIccid = "select a.iccid_id, a.psnm_id " +
					"from iccid a " +
					"where a.iccid = ? and a.delete_state = '0' ";
			pstmt = conn.prepareStatement(sqlSimIccid);
			pstmt.setString(1, iccid);
			rs = pstmt.executeQuery();
			String strIccidId = "";
			String strPsnmId = "";
			if (rs.next()) {
				strIccidId = rs.getString("iccid_id");
				strPsnmId = rs.getString("psnm_id");
			} else {
				throw new DAOException("SIM卡号不存在:" + iccid);
			}
			// 释放资源
			cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;

			// 取得关系中的userId
			String sqlStrUser = "select a.code_id from code_phs a " +
					"where a.iccid_id = ? and a.delete_state = '0' ";
			pstmt = conn.prepareStatement(sqlStrUser);
			pstmt.setString(1, strIccidId);
			rs = pstmt.executeQuery();
			String strIccidUser = "";
			if (rs.next()) {
				strIccidUser = rs.getString("code_id");
			}
			// 释放资源
			cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;

			// 判断userId是否合法
			if (strIccidUser.compareTo("") != 0) {
				if (strIccidUser.compareTo(user_id) != 0) {
					throw new DAOException("SIM卡号:" + iccid
							+ " 已经其他用户被占用");
				}
			}

			// 取得ICCID关联的PSNM资源是否被占用
			sqlStrUser = "select a.code_id from code_phs a " +
					"where a.psnm_id = ? and a.delete_state = '0' ";
			pstmt = conn.prepareStatement(sqlStrUser);
			pstmt.setString(1, strPsnmId);
			rs = pstmt.executeQuery();
			String strPsnmUser = "";
			if (rs.next()) {
				strPsnmUser = rs.getString("code_id");
			}
			// 释放资源
			cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;

			// The PSNM attached to the ICCID must also be free or already held by this number.
			// Otherwise the ICCID would claim a PSNM that another number owns.
			if (strPsnmUser.compareTo("") != 0) {
				if (strPsnmUser.compareTo(user_id) != 0) {
					throw new DAOException("SIM卡号:" + iccid
							+ " 关联的机身码已经被其他用户占用");
				}
			}

			// 未绑定时更新号码的ICCID和PSNM
			String sqlIccidCode = "";
			// Only an unowned ICCID is written. If this number already holds it, nothing changes,
			// even when the ICCID row now points at a different PSNM.
			if (strIccidUser.compareTo("") == 0) {
				sqlIccidCode = "update code_phs a " +
						"set a.iccid_id = ?, a.psnm_id = ? " +
						"where a.code_id = ? and a.delete_state = '0'";
				pstmt = conn.prepareStatement(sqlIccidCode);
				pstmt.setString(1, strIccidId);
				pstmt.setString(2, strPsnmId);
				pstmt.setString(3, user_id);
				pstmt.executeUpdate();
			}
			// 释放资源
			cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;
		} catch(DAOException ex) {
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("iccidCodeRela error:" + ex.getMessage());
	        ex.printStackTrace();
		} catch(SQLException ex) {
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("iccidCodeRela error:" + ex.getMessage());
	        ex.printStackTrace();
		} catch(Exception ex) {
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("iccidCodeRela error:" + ex.getMessage());
	        ex.printStackTrace();
		}
	}

	/**
     * PSNM与号码绑定
     */
	public void psnmCodeRela(Connection conn, PreparedStatement preStmt,
			ResultSet rst, String user_id, String psnm, ReturnInfoVO returnInfo) {
		try {
			String sqlPsnmStr = "select a.psnm_id from psnm a " +
					"where a.psnm = ? and a.delete_state = '0' ";
			preStmt = conn.prepareStatement(sqlPsnmStr);
			preStmt.setString(1, psnm);
			rst = preStmt.executeQuery();
			String strPsnmId = "";
			if (rst.next()) {
				strPsnmId = rst.getString("psnm_id");
			} else {
				throw new DAOException("机身码不存在:" + psnm);
			}
			// 释放资源
			this.cleanUp(null, null, preStmt, rst);
			preStmt = null;
			rst = null;
			String strUserState = "";
			String sqlUserStr = "select a.code_id from code_phs a " +
					"where a.psnm_id = ? and a.delete_state = '0' ";
			preStmt = conn.prepareStatement(sqlUserStr);
			preStmt.setString(1, strPsnmId);
			rst = preStmt.executeQuery();
			if (rst.next()) {
				strUserState = rst.getString("code_id");
			}
			// 释放资源
			this.cleanUp(null, null, preStmt, rst);
			preStmt = null;
			rst = null;

			String sqlSimPsnmStr = "";
			// A PSNM belongs to at most one number. The owner re-binding it passes.
			if (strUserState.compareTo("") != 0) {
				if (strUserState.compareTo(user_id) != 0) {
					throw new DAOException("机身码:" + psnm + " 已经被其他用户占用");
				}
			}

			// Written only when the PSNM is free. If this number already holds it, the row is left
			// unchanged.
			if (strUserState.compareTo("") == 0) {
				sqlSimPsnmStr = "update code_phs a " +
						"set a.psnm_id = ?,a.iccid_id = '' " +
						"where a.code_id = ? and a.delete_state = '0'";
				preStmt = conn.prepareStatement(sqlSimPsnmStr);
				preStmt.setString(1, strPsnmId);
				preStmt.setString(2, user_id);
				preStmt.executeUpdate();
			}
			// 释放资源
			this.cleanUp(null, null, preStmt, rst);
			preStmt = null;
			rst = null;
		} catch(DAOException ex) {
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("psnmCodeRela error:" + ex.getMessage());
	        ex.printStackTrace();
		} catch(SQLException ex) {
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("psnmCodeRela error:" + ex.getMessage());
	        ex.printStackTrace();
		} catch(Exception ex) {
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("psnmCodeRela error:" + ex.getMessage());
	        ex.printStackTrace();
		}
	}

	/**
	 *	查询资源绑定
	 */
	public VOcreateRouteByEndLine[] qryCodePHSRela(Connection conn,
			VOcreateRouteByEndLine para, ReturnInfoVO returnInfo) {
		
	    PreparedStatement pstmt = null;
	    ResultSet rs = null;
	    VOcreateRouteByEndLine[] stateRtn = new VOcreateRouteByEndLine[2];
	    try {
    	    // The outer joins still return a row when the number has no ICCID or PSNM; those
    	    // fields are then null. Only the first row is used.
    	    String strSql = "select b.iccid_id, b.iccid, c.psnm_id, c.psnm, c.ki " +
    	    		"from code_phs a, iccid b, psnm c " +
    	    		"where a.code_id = ? and a.delete_state = '0' and a.iccid_id = b.iccid_id(+) and b.delete_state(+) = '0' and a.psnm_id = c.psnm_id(+) and c.delete_state(+) = '0' ";
    	    pstmt = conn.prepareStatement(strSql);
    	    pstmt.setString(1, para.getRES_ID());    	    
    	    rs = pstmt.executeQuery();
    	    // If the number is missing or deleted, both array slots stay null. Callers always get
    	    // a length-2 array: [0] ICCID, [1] PSNM.
    	    if (rs.next() == true) {
    	        VOcreateRouteByEndLine vpara = new VOcreateRouteByEndLine();
    	        vpara.setLINK_ID(para.getLINK_ID());
    	        vpara.setLINK_TYPE_ID(para.getLINK_TYPE_ID());
    	        vpara.setPARENT_RES_ID(rs.getString("iccid_id"));
    	        vpara.setPARENT_RES_TYPE_ID(String.valueOf(6011));
    	        vpara.setPARENT_RES_NO(rs.getString("iccid"));
    	        vpara.setRES_ID(rs.getString("iccid_id"));
    	        vpara.setRES_TYPE_ID(String.valueOf(6011));
    	        vpara.setRES_TYPE("小灵通ICCID");
    	        vpara.setRES_NO(rs.getString("iccid_id"));
    	        stateRtn[0] = vpara;
    	        
    	        vpara = new VOcreateRouteByEndLine();
    	        vpara.setLINK_ID(para.getLINK_ID());
    	        vpara.setLINK_TYPE_ID(para.getLINK_TYPE_ID());
    	        vpara.setPARENT_RES_ID(rs.getString("psnm_id"));
    	        vpara.setPARENT_RES_TYPE_ID(String.valueOf(6012));
    	        vpara.setPARENT_RES_NO(rs.getString("iccid"));
    	        vpara.setRES_ID(rs.getString("psnm"));
    	        vpara.setRES_TYPE_ID(String.valueOf(6012));
    	        vpara.setRES_TYPE("小灵通PSNM");
    	        vpara.setRES_NO(rs.getString("psnm"));
    	        // SEQ carries the PSNM's ki value.
    	        vpara.setSEQ(rs.getString("ki"));
    	        stateRtn[1] = vpara;
    	     }
	    
	    } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            returnInfo.setErrorFunName("qryCodePHSRela");
            e.printStackTrace();
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            returnInfo.setErrorFunName("qryCodePHSRela");
            e.printStackTrace();
        } catch (Exception e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            returnInfo.setErrorFunName("qryCodePHSRela");
            e.printStackTrace();
        } finally {
            // Only the statement and result set are closed. The connection belongs to the caller.
            cleanUp(null,null,pstmt,rs);
        }
        return stateRtn;
	}
	
}
