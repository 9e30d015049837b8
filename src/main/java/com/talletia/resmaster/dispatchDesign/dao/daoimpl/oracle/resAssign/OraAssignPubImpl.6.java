package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAccess;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO
{
	/**
	 * For each pair of new and old access ids of the order, archives the new access, moves the
	 * product onto it and retires the old one. Failures never reach the caller: they end with
	 * return flag -1 and a message starting "resArchiveM error:".
	 */
	public void resArchiveMNoTrans(ResAssignOrder order, ReturnInfoVO returnInfoVO)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn2 = null;
		PreparedStatement ps2 = null;
		ResultSet rs2 = null;
		
		Object obj1 = null;
		Object obj2 = null;
		String strValueObj1 = "";
		String strValueObj2 = "";
		
		try
		{		
			
			conn = this.createConnection();
			// Reads go through conn2 and every write through conn, so the open result sets stay
			// apart from the updates; finally closes both, including on the early returns.
			conn2 = this.createConnection();
			
			// These helpers report failure through returnInfoVO, not by throwing. Each call is
			// followed by a flag check that turns -1 into a DAOException, so the catch adds the
			// common message prefix.
			String [] newAccessIds = this.qryAccessIdByProdResAssign(order.getResAssign(), 0, returnInfoVO);
			if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
			
			String [] oldLinkIds = this.qryAccessIdByProdResAssign(order.getProductInstance(), 1, returnInfoVO);
			if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
			
			// The two arrays are paired by index, so oldLinkIds must hold at least as many entries
			// as newAccessIds.
			for (int i=0; i<newAccessIds.length; i++) {
				String newAccessId = newAccessIds[i];
				String oldLinkId = oldLinkIds[i];
					
				//将新AccessId的维护状态置为归档
				ps = conn.prepareStatement(" update asn_access a set a.mnt_state_id = ? " +
										   " where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");
				ps.setString(1, "160006");
				ps.setString(2, newAccessId);
				ps.setString(3, "2");
				ps.executeUpdate();
				this.cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;
				
				VOAccess voAccess = null;

				ArrayList arrActAccessArchive = new ArrayList();			//维护状态为160004的非共享资源
				ArrayList arrinActAccessArchive = new ArrayList();			//维护状态为160006的非共享资源
				ArrayList arrInterIds = new ArrayList();					//共享资源信息
				ArrayList arrNewAccess = new ArrayList();					//原Access下的资源及归档状态、共享状况
				
				//新AccessId下未释放的资源
				StringBuffer sqlBuffer = new StringBuffer();
				sqlBuffer.append(" select a.link_id, a.access_type, a.mnt_state_id, a.is_share ");
				sqlBuffer.append(" from asn_access a ");
				sqlBuffer.append(" where a.access_id = ? and a.delete_state = '0' ");
				sqlBuffer.append(" and a.mnt_state_id <> ? ");
				
				//原Access下不在新AccessId已释放链路中的资源
				StringBuffer sqlBuffer2 = new StringBuffer();
				sqlBuffer2.append(" select a.link_id, a.access_type, a.mnt_state_id, a.is_share ");
				sqlBuffer2.append(" from asn_access a ");
				sqlBuffer2.append(" where a.access_id = ? and a.delete_state = '0' ");
				sqlBuffer2.append(" and a.link_id not in (select b.link_id from asn_access b where b.access_id = ? and b.delete_state = '0' and b.mnt_state_id = ?) ");
				
				
				ps2 = conn2.prepareStatement(sqlBuffer.toString());
				ps2.setString(1, newAccessId);
				ps2.setString(2, "160001");
				rs2 = ps2.executeQuery();
				int iArchiveRes = 0;
				while (rs2.next()) {
					voAccess = new VOAccess();
					voAccess.setLinkId(rs2.getString("link_id"));
					voAccess.setAccessType(rs2.getString("access_type"));
					voAccess.setMntStateId(rs2.getString("mnt_state_id"));
					voAccess.setIsShare(rs2.getString("is_share"));
					
					// A non-shared row goes to at most one of the first two lists, and a shared
					// row ("1") goes to arrInterIds. Rows with other states or flags are counted
					// in iArchiveRes but listed nowhere.
					if (voAccess.getMntStateId().compareTo("160004")==0 && voAccess.getIsShare().compareTo("0")==0) {
						arrActAccessArchive.add(voAccess);
					}
					if (voAccess.getMntStateId().compareTo("160006")==0 && voAccess.getIsShare().compareTo("0")==0) {
						arrinActAccessArchive.add(voAccess);
					}
					if (voAccess.getIsShare().compareTo("1")==0) {
						arrInterIds.add(voAccess);
					}

					iArchiveRes++;
				}

				ps2 = conn2.prepareStatement(sqlBuffer2.toString());
				ps2.setString(1, oldLinkId);
				ps2.setString(2, newAccessId);
				ps2.setString(3, "160001");
				rs2 = ps2.executeQuery();
				int iNewRes = 0;				
				while (rs2.next()) {
					voAccess = new VOAccess();
					voAccess.setLinkId(rs2.getString("link_id"));
					voAccess.setAccessType(rs2.getString("access_type"));
					voAccess.setMntStateId(rs2.getString("mnt_state_id"));
					voAccess.setIsShare(rs2.getString("is_share"));
					arrNewAccess.add(voAccess);

					iNewRes++;
				}
				// Three outcomes come from the two counts. Both zero returns success with record
				// count 0. Only new rows hands the whole order to resArchiveA. Old rows without
				// new rows throws at line 141. Both returns leave the whole method, so later id
				// pairs and the asn_res_assign_rela update after the loop are not run.
				if (iNewRes == 0) {
					if (iArchiveRes == 0) {
						returnInfoVO.setIRecordCount(0);
						returnInfoVO.setIReturnFlag(0);
						returnInfoVO.setRtnMessage("不改号移机归档成功：不存在需要归档的资源");
						return;
					} else {
						this.resArchiveA(order, returnInfoVO);
						if (returnInfoVO.getIReturnFlag()==-1) {
							throw new DAOException("存量号码移机归档失败："+returnInfoVO.getRtnMessage());
						}
						return;
					}
				}
				if (iArchiveRes == 0) {
					throw new DAOException("移机归档异常,新资源信息不存在");
				}

				//共享资源中尚未归档的，按维护状态归入相应列表
				for (int i2=0; i2<arrInterIds.size(); i2++) {
					VOAccess voAccess2 = (VOAccess)arrInterIds.get(i2);
					boolean bArchiveInterIds = this.hasArchive(conn, ps, rs,  newAccessId, voAccess2.getLinkId(), returnInfoVO);
					if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
					if (!bArchiveInterIds) {
						if (voAccess2.getMntStateId().compareTo("160004")==0) {
							arrActAccessArchive.add(voAccess2);
						} else if (voAccess2.getMntStateId().compareTo("160006")==0) {
							arrinActAccessArchive.add(voAccess2);
						} 
					}
				}
				
				//整理需占用、需释放的资源以及需连接、需断开的链路
				ArrayList arrOccupyRes = new ArrayList();
				ArrayList arrReleaseRes = new ArrayList();
				ArrayList arrConnectList = new ArrayList();
				ArrayList arrDisconnectList = new ArrayList();
				// Release and disconnect lists come only from the 160006 rows and the old-access
				// rows. The call after it adds 160004 rows to the occupy and connect lists only.
				this.getOccupyReleaseList(conn, ps, rs, arrOccupyRes, arrReleaseRes, arrConnectList, arrDisconnectList, arrinActAccessArchive, arrNewAccess, returnInfoVO);
				if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
				
				this.getOccupyList(conn, ps, rs, arrOccupyRes, arrConnectList, arrActAccessArchive, returnInfoVO);
				if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
				
				//占用资源置为归档状态
				for (int i2=0; i2<arrOccupyRes.size(); i2++) {
					VOcreateRouteByEndLine vo2 = (VOcreateRouteByEndLine)arrOccupyRes.get(i2);
					this.modResState(conn, ps, rs, vo2.getRES_TYPE_ID(), vo2.getRES_ID(), "170003", returnInfoVO);
					if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
				}
				
					AssignServNbrDAO assignServNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();
					
					//释放路由号码
					String sTmpResId = "", sTmpResTypeIdTmp = "";
					String sNbrId = "", sNbrTypeId = "";
					int iNbr = 0;

					//记录迁移动作
					VOCutAssignToHis voCutAssignToHis = new VOCutAssignToHis();
					voCutAssignToHis.setStaffId(order.getStaffId());

					voCutAssignToHis.setAccessId(newAccessId);
					voCutAssignToHis.setOldLinkId(oldLinkId);
					voCutAssignToHis.setActType("5");
					voCutAssignToHis.setOldState("170001");
					this.insertAccessHis(conn, ps, rs,  voCutAssignToHis, returnInfoVO);
					if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}

					for (int j=0; j<arrReleaseRes.size(); j++) {
						VOcreateRouteByEndLine voCutAssign2 = (VOcreateRouteByEndLine)arrReleaseRes.get(j);
						
						String strResId = voCutAssign2.getRES_ID();
						String strResTypeId = voCutAssign2.getRES_TYPE_ID();
						//释放一段式路由中的一种或两种小灵通资源--开始
			 			if (voCutAssign2.getLINK_TYPE_ID().compareTo("10") == 0 ||
								voCutAssign2.getLINK_TYPE_ID().compareTo("14") == 0 ) {
							if (voCutAssign2.getLINK_TYPE_ID().compareTo("10") == 0) {//PHS号码
								sNbrId = strResId;
								sNbrTypeId = strResTypeId;
								iNbr++;
							} else if (voCutAssign2.getLINK_TYPE_ID().compareTo("14")==0) {//PHS小灵通
								sTmpResId = strResId;
								sTmpResTypeIdTmp = strResTypeId;
								iNbr++;
							}
			 			} else {
							// Every other released resource goes straight back to 170001.
							this.modResState(conn, ps, rs, strResTypeId, strResId, "170001", returnInfoVO);
							if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
			 			}
						//释放一段式路由中的一种或两种小灵通资源--结束
					}
					if (iNbr == 2) {
						if (sNbrId != null && sNbrId.compareTo("") != 0) {
							assignServNbrDAO.nbrDeposit(conn, ps, rs,  sNbrId, sNbrTypeId, returnInfoVO);
							if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
						}
						if (sTmpResId != null && sTmpResId.compareTo("") != 0) {
							this.modResState(conn, ps, rs, sTmpResTypeIdTmp, sTmpResId, "170001", returnInfoVO);
							if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
						}
						// The number-to-document relation is removed only when the number's type
						// id is 6001.
						if (sNbrTypeId.compareTo(String.valueOf(6001)) == 0) {
							//对于对应小灵通的切换号码需要删除单证本与号码的对应关系
							assignServNbrDAO.phsCodeDelRela(conn, ps, rs,  sNbrId, sNbrTypeId, returnInfoVO);
						}
					}

					//只有一种小灵通资源时分别释放号码或小灵通
					if (iNbr == 1) {
						if (sNbrId.compareTo("") != 0) {
							assignServNbrDAO.nbrDeposit(conn, ps, rs,  sNbrId, sNbrTypeId, returnInfoVO);
							if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
						}
					}
					if (iNbr == 1) {
						if (sTmpResId.compareTo("") != 0) {
							assignServNbrDAO.nbrDeposit(conn, ps, rs,  sTmpResId, sTmpResTypeIdTmp, returnInfoVO);
							if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
						}
					}

					//更新新Access的开通状态，删除原路由中的非共享链路
					ps = conn.prepareStatement(" update asn_access a set a.opr_state_id = ? " + 
											   " where a.access_id = ? and a.delete_state = '0' ");
					ps.setString(1, "170003");
					ps.setString(2, newAccessId);
					ps.executeUpdate();

					// Only links marked non-shared in arrNewAccess are deleted from asn_res_link.
					// Shared links stay.
					ps = conn.prepareStatement(" update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate " +
											   " where a.link_id = ? and a.delete_state = '0' ");
					for (int i3=0; i3< arrNewAccess.size(); i3++) {
						VOAccess voAccess3 = (VOAccess)arrNewAccess.get(i3);
						if (voAccess3.getIsShare().compareTo("0") == 0) {
							ps.setString(1, voAccess3.getLinkId());
							ps.executeUpdate();
						}
					}
					this.cleanUp(null, null, ps, rs);
					ps = null;
					rs = null;

					//若路由中更新后出现共享资源、将其共享标识更新
					ps = conn.prepareStatement(" update asn_access a set a.is_share = '0', a.modiry_date = sysdate " + 
											   " where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' ");
					for (int i3=0; i3< arrNewAccess.size(); i3++) {
						VOAccess voAccess3 = (VOAccess)arrNewAccess.get(i3);
						if (voAccess3.getIsShare().compareTo("0") == 0) {
							ps.setString(1, voAccess3.getLinkId());
							ps.executeUpdate();
						}
					}
					this.cleanUp(null, null, ps, rs);
					ps = null;
					rs = null;
							
					// oldLinkId is bound as access_id here and in the request and product updates
					// below. These steps retire the old access after the new one has been set to
					// 170003.
					ps = conn.prepareStatement(" update asn_access a set a.delete_state = '1', a.delete_time = sysdate " + 
											   " where a.access_id = ? and a.delete_state = '0' ");
					ps.setString(1, oldLinkId);
					ps.executeUpdate();
					
					//原Access的请求置为删除
					StringBuffer resRequQL = new StringBuffer();
					resRequQL.append(" update asn_res_request ");
					resRequQL.append(" set delete_state='1' ");
					resRequQL.append(" where access_id=? ");
					ps = conn.prepareStatement(resRequQL.toString());
					ps.setString(1, oldLinkId);
					ps.executeUpdate();
					
					//将产品关联的原Access改为新AccessId
					ps = conn.prepareStatement(" update asn_prod_res_rela a set a.access_id = ?, a.modiry_date = sysdate " +
										   		   " where a.prod_id = ? and a.access_id = ? and a.delete_state = '0' ");
					ps.setString(1, newAccessId);
					ps.setString(2, order.getProductInstance());
					ps.setString(3, oldLinkId);
					ps.executeUpdate();
					
					// Disconnects run before connects. Each runs only when its list is non-empty.
					if(!arrDisconnectList.isEmpty())
					{
						lineDisconnect(conn,ps,arrDisconnectList,1,returnInfoVO);
						if(returnInfoVO.getIReturnFlag()==-1){
							throw new DAOException(returnInfoVO.getRtnMessage());
						}
					}
					
					if(!arrConnectList.isEmpty())
					{
						lineConnect(conn,ps,arrConnectList,1,returnInfoVO);
						if(returnInfoVO.getIReturnFlag()==-1){
							throw new DAOException(returnInfoVO.getRtnMessage());
						}
					}
					
					//删除原Access下的请求并记录删除时间
					ps = conn.prepareStatement(" update asn_res_request a set a.delete_state = '1', a.delete_time = sysdate " +
									           " where a.access_id = ? and a.delete_state = '0' ");
					ps.setString(1, oldLinkId);
					ps.executeUpdate();
					
					//请求修改成完成状态
					this.modRequestState(conn, ps, rs,  newAccessId, "170018", returnInfoVO);
					if (returnInfoVO.getIReturnFlag()==-1) 
					{
						throw new DAOException(returnInfoVO.getRtnMessage());
					}
					
					//更新Access维护状态
					this.modAccessMntState(conn, ps, rs,  newAccessId, "160004", returnInfoVO);
					if (returnInfoVO.getIReturnFlag()==-1) 
					{
						throw new DAOException(returnInfoVO.getRtnMessage());
					}
			}
			
			//释放资源分配表
			ps = conn.prepareStatement(" update asn_res_assign_rela a set a.delete_state = '1', a.delete_time = sysdate " +
									   " where a.assign_id = ? and a.delete_state = '0' ");
			ps.setString(1, order.getResAssign());
			ps.executeUpdate();

		} catch (DAOException daoe) {
			
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(new StringBuffer().append("resArchiveM error:").append(daoe.getMessage()).toString());
			daoe.printStackTrace();
			return;
			
		} catch (SQLException sqle) {
			
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(new StringBuffer().append("resArchiveM error:").append(sqle.getMessage()).toString());
			sqle.printStackTrace();
			return;

		} catch (Exception e) {
			
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(new StringBuffer().append("resArchiveM error:").append(e.getMessage()).toString());
			e.printStackTrace();
			return;
			
		} finally {
			
			this.cleanUp(conn, null, ps, rs);
			this.cleanUp(conn2, null, ps2, rs2);
			
		}
	}
	/**
	 * 处理小灵通关联的卡类资源(iccid、psnm)的状态：旧资源置为170001，新资源置为170003
	 */
	public void dealIccidPsnmState(Connection conn,String invoice,String linkId,ReturnInfoVO returnInfoVO)
	{
		PreparedStatement ps =null;
		ResultSet rs = null;
		//update iccid,psnm的状态
		StringBuffer sb = new StringBuffer();	
		String oldIccid="";
		String oldPsnm="";
		String newIccid="";
		String newPsnm="";
		try
		{
			sb.append("select a.iccid_id, a.psnm_id, a.iccid_id_old, a.psnm_id_old ");
			sb.append("from code_phs a, asn_res_link b, asn_access c ");
			sb.append("where c.access_id=? and c.link_id=? ");
			sb.append("and c.link_id=b.link_id and b.res_type_id='6001' ");
			sb.append("and b.res_id=a.code_id ");
			ps= conn.prepareStatement(sb.toString());
			// The invoice value is matched against asn_access.access_id.
			ps.setString(1,invoice);
			ps.setString(2,linkId);
			rs = ps.executeQuery();
			
			// Only the first matching row is used. A null or empty iccid or psnm id leaves that
			// card unchanged. No matching row is reported as an error.
			if (rs.next())
			{		
				newIccid = rs.getString("iccid_id");
				newPsnm = rs.getString("psnm_id");
				oldIccid = rs.getString("iccid_id_old");
				oldPsnm = rs.getString("psnm_id_old");
				sb = new StringBuffer();
				sb.append("update iccid ");
				sb.append("set opr_state=? ");
				sb.append("where iccid_id=? ");				
				if (oldIccid!=null && oldIccid.compareTo("")!=0)
				{
					ps=conn.prepareStatement(sb.toString());
					ps.setString(1,"170001");
					ps.setString(2,oldIccid);
					ps.executeUpdate();
				}

				if (newIccid!=null && newIccid.compareTo("")!=0)
				{
					ps=conn.prepareStatement(sb.toString());
					ps.setString(1,"170003");
					ps.setString(2,newIccid);
					ps.executeUpdate();
				}

				sb = new StringBuffer();
				sb.append("update psnm ");
				sb.append("set opr_state=? ");
				sb.append("where psnm_id=? ");
				
				if (oldPsnm!=null && oldPsnm.compareTo("")!=0)
				{
					ps=conn.prepareStatement(sb.toString());
					ps.setString(1,"170001");
					ps.setString(2,oldPsnm);
					ps.executeUpdate();
				}

				if (newPsnm!=null && newPsnm.compareTo("")!=0)
				{
					ps=conn.prepareStatement(sb.toString());
					ps.setString(1,"170003");
					ps.setString(2,newPsnm);
					ps.executeUpdate();
				}					
			}
			else
			{
				throw new DAOException("没有找到小灵通关联的卡类资源");
			}			
		}
		catch (DAOException daoe) 
		{
			returnInfoVO.setErrorFunName("dealIccidPsnmState");
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
			return;			
		} 
		catch (Exception e) 
		{
			returnInfoVO.setErrorFunName("dealIccidPsnmState");
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;			
		}
		finally
		{
			this.cleanUp(null, null, ps, rs);
		}
	}

	/**
	 * Returns true when the access has any live link with resource type 6001. On failure it also
	 * returns false but sets flag -1, so callers must check the flag to tell the two apart.
	 */
	public boolean isArchiveMPhs(Connection connection, String _strAccessId, ReturnInfoVO _returnInfoVO)
	{
		PreparedStatement stm = null;
		ResultSet rs = null;
		StringBuffer sqlBuffer = new StringBuffer();
		
		try {
			
			sqlBuffer.append("select res_id from asn_res_link a,asn_access b ");
			sqlBuffer.append("where b.access_id=? and b.res_type_id='6001' ");
			sqlBuffer.append("and a.delete_state='0' and b.delete_state='0' ");
			sqlBuffer.append("and a.link_id=b.link_id ");
			stm = connection.prepareStatement(sqlBuffer.toString());
			stm.setString(1, _strAccessId);
			rs = stm.executeQuery();
		
			if (rs.next()) {
				return true;
			}
			return false;
		} catch (Exception ex) {
			_returnInfoVO.setErrorFunName("isArchiveMPhs");
			_returnInfoVO.setIReturnFlag(-1);
			_returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return false;
		} finally {
			this.cleanUp(null, null, stm, rs);
		}
	}
}
