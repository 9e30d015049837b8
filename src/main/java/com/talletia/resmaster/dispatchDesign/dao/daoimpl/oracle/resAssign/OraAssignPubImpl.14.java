package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO
{
	/**
	 * 释放资源分配记录到历史
	 */
	public void releaseAssignToHis(Connection conn,
								   PreparedStatement sPrstmt,
								   ResultSet rs,
								   VOCutAssignToHis cutVO,
								   String assignId,
								   String accessType,
								   boolean delConFlag,
								   ArrayList resMap[],
								   ReturnInfoVO returnInfoVO)
	{

		String actType = cutVO.getActType();
		String oprStateId = "";
		String linkTypeId = "";

		// 长度为4的新链路ID作为资源类型过滤条件使用，并清空新链路ID
		if ((null !=cutVO.getNewLinkId() )&&  cutVO.getNewLinkId().compareTo("")!= 0 && 4 == cutVO.getNewLinkId().length()){
			// A new link ID of exactly four characters, such as "6039", is a resource type filter
			// rather than a link. Clearing it means the asn_access update below is skipped in that
			// case.
			linkTypeId = cutVO.getNewLinkId();
			cutVO.setNewLinkId("");
		}
		// actType "1"/"2" gives 170003 and "3"/"4" gives 170002. Any other actType leaves the
		// state empty unless a later branch sets it.
		if (actType.compareTo("1") == 0 || actType.compareTo("2") == 0)
		{
			oprStateId = "170003";
		}
		else if (actType.compareTo("3") == 0 || actType.compareTo("4") == 0)
		{
			oprStateId = "170002";
		}
		try
		{
			if (cutVO.getNewLinkId() != null && (cutVO.getNewLinkId().compareTo("") != 0))
			{
				// 更新该链路接入点的操作状态
				String sql = "update asn_access a set a.opr_state_id = ? where a.access_id = ? and a.access_type = ? and a.link_id = ? and a.delete_state = '0' ";
				sPrstmt = conn.prepareStatement(sql);
				sPrstmt.setString(1, oprStateId);
				sPrstmt.setString(2, cutVO.getAccessId());
				sPrstmt.setString(3, accessType);
				sPrstmt.setString(4, cutVO.getNewLinkId());
				sPrstmt.executeUpdate();
				// Statement and result set are closed and nulled after each step, so the finally
				// block is never handed a statement already closed.
				this.cleanUp(null, null, sPrstmt, rs);

				sPrstmt = null;
				rs = null;
			}

			ArrayList assignList[] = new ArrayList[4];
			String destLogicCode = "";
			// accessType "-1" releases every access type of this access point, so neither the
			// query nor cutAssignAllToHis filters by type or by linkTypeId.
			if (accessType.compareTo("-1") == 0)
			// 释放到历史和接点断开都是该条线路上的所有资源
			{
				// 查询资源释放本次是否需要释放
				String sql = "select a.opr_state_id from asn_access a where a.access_id = ? and a.delete_state = '0' ";
				sPrstmt = conn.prepareStatement(sql);
				sPrstmt.setString(1, cutVO.getAccessId());
				rs = sPrstmt.executeQuery();
				if (rs.next())
				{
					cutVO.setOldState(rs.getString("opr_state_id"));
				}
				else
				{
					// With actType "8" and no row, the method returns with returnInfoVO untouched.
					// Any other actType reports "没有资源信息" through the catch.
					if (actType.compareTo("8") == 0)
						// 线路预销时，可能存在没有此条线路资源信息，下行执行不发生
					{
						return;
					}
					else{
						throw new DAOException("没有资源信息");
					}

				}
				this.cleanUp(null, null, sPrstmt, rs);
				sPrstmt = null;
				rs = null;

				// 查询出该终端接入点所涉及的资源和LOGIC_CODE栏位
				assignList = cutAssignAllToHis(conn, sPrstmt, rs, cutVO, delConFlag, returnInfoVO);
				// The callee signals failure only through returnInfoVO. Rethrowing sends every
				// failure through the same catch blocks.
				if (returnInfoVO.getIReturnFlag() == -1)
				{
					throw new DAOException(returnInfoVO.getRtnMessage());
				}
			}
			else
			{
				// 查询资源释放本次是否需要释放
				String sql = "select a.opr_state_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
				sPrstmt = conn.prepareStatement(sql);
				sPrstmt.setString(1, cutVO.getAccessId());
				sPrstmt.setString(2, accessType);
				rs = sPrstmt.executeQuery();
				if (rs.next())
				{
					cutVO.setOldState(rs.getString("opr_state_id"));
				}
				else
				{
					if (actType.compareTo("8") == 0)
					// 线路预销时，可能存在没有此条线路资源信息，下行执行不发生
					{
						return;
					}
					else
						throw new DAOException("没有资源信息");
				}
				this.cleanUp(null, null, sPrstmt, rs);
				sPrstmt = null;
				rs = null;

				// 查询出该终端接入点所涉及的资源和LOGIC_CODE栏位
				assignList = cutAssignToHis(conn, sPrstmt, rs, cutVO, linkTypeId, delConFlag, resMap, returnInfoVO);
				if (returnInfoVO.getIReturnFlag() == -1)
				{
					throw new DAOException(returnInfoVO.getRtnMessage());
				}
			}
			// 修改资源状态
			ArrayList resAssignRelaPrimaryList = assignList[0];
			for (int i = 0; i < resAssignRelaPrimaryList.size(); i++)
			{
				String resTypeId = ((VOcreateRouteByEndLine) resAssignRelaPrimaryList.get(i)).getRES_TYPE_ID();
				String resId = ((VOcreateRouteByEndLine) resAssignRelaPrimaryList.get(i)).getRES_ID();
				String isRedundance = ((VOcreateRouteByEndLine) resAssignRelaPrimaryList.get(i)).getIsRedundance();
				String LINKTYPEID = ((VOcreateRouteByEndLine) resAssignRelaPrimaryList.get(i)).getLINK_TYPE_ID();
				if (isRedundance.compareTo("false") == 0)
				{
					if ((LINKTYPEID.compareTo("10") == 0 || LINKTYPEID.compareTo("14") == 0)
							&& (actType.equalsIgnoreCase("8")))
					{
						// On a link pre-cancel (actType "8"), type 10 and 14 entries change state
						// only when their resource type equals the four-character filter. An empty
						// filter skips them all. The oprStateId chosen here stays set for later
						// entries in this loop.
						if (linkTypeId.compareTo("")== 0)
						{
							continue;
						}
						if (resTypeId.compareTo(linkTypeId) != 0)
						{
							continue;
						}
						else
						{
							if (resTypeId.equalsIgnoreCase(String.valueOf(6039)))
							{
								oprStateId = "170014";
							}
							else
							{
								oprStateId = "170001";
							}
						}
					}
					modResState(conn, sPrstmt, rs, resTypeId, resId, oprStateId, returnInfoVO);
				}
				if (returnInfoVO.getIReturnFlag() == -1)
				{
					throw new DAOException(returnInfoVO.getRtnMessage());
				}
			}

			ArrayList batAssignRelaPrimaryList = assignList[1];// 需要根据电话号码修改资源状态的主资源类资源列表:号段电话号码和普通电话号码

			String resId14 = "";// 号段
			String resTypeId14 = "";
			String resId10 = "";// 电话号码
			String resTypeId10 = "";
			int linkFlag = 0;
			AssignServNbrDAO assignServNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();
			// Link types 10 and 14 are only collected here and released after the loop. linkFlag
			// counts entries, not distinct types: two non-redundant type 10 entries also give 2,
			// and the last one of each type wins.
			for (int i = 0; i < batAssignRelaPrimaryList.size(); i++)
			{
				String resTypeId = ((VOcreateRouteByEndLine) batAssignRelaPrimaryList.get(i)).getRES_TYPE_ID();
				String resId = ((VOcreateRouteByEndLine) batAssignRelaPrimaryList.get(i)).getRES_ID();
				String isRedundance = ((VOcreateRouteByEndLine) batAssignRelaPrimaryList.get(i)).getIsRedundance();
				String linkTypeId2 = ((VOcreateRouteByEndLine) batAssignRelaPrimaryList.get(i)).getLINK_TYPE_ID();
				
				if(linkTypeId2.compareTo("10") == 0|| linkTypeId2.compareTo("14") == 0){
					if(isRedundance.compareTo("false") == 0){
						if(linkTypeId2.compareTo("10") == 0){
							resId10 = resId;
							resTypeId10 = resTypeId;
							linkFlag = linkFlag+1;
						} else if(linkTypeId2.compareTo("14") == 0){
							resId14 = resId;
							resTypeId14 = resTypeId;	
							linkFlag = linkFlag+1;
						}
					}
				}else{
					if (isRedundance.compareTo("false") == 0)// 光端口规则特殊
					{
						// An optical port (link type 12) on pre-cancel always gets 170003. Every
						// other case takes the caller's new state.
						if (linkTypeId2.compareTo("12") == 0 && actType.compareTo("8") == 0)
						{
							oprStateId = "170003";
						}
						else
						{
							oprStateId = cutVO.getNewState();
						}
						modResState(conn, sPrstmt, rs, resTypeId, resId, oprStateId, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() == -1)
						{
							throw new DAOException(returnInfoVO.getRtnMessage());
						}		
					}
				}
			}
			//释放
			if(linkFlag == 2){
				if (actType.compareTo("9") != 0 && actType.compareTo("8") != 0)
				{
					assignServNbrDAO.nbrDeposit(conn, sPrstmt, rs, resId10, resTypeId10, returnInfoVO);
					if (returnInfoVO.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfoVO.getRtnMessage());
					}
					if(resId14 != null && (resId14.compareTo("") != 0)){
						modResState(conn, sPrstmt, rs, resTypeId14, resId14, "170001", returnInfoVO);
					}
					if (returnInfoVO.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfoVO.getRtnMessage());
					}
				}
				else if(actType.compareTo("8") == 0 && linkTypeId.compareTo("") != 0)
				{
					if(resTypeId14.compareTo(linkTypeId) == 0){
						modResState(conn, sPrstmt, rs, resTypeId14, resId14, "170001", returnInfoVO);
						if (returnInfoVO.getIReturnFlag() == -1)
						{
							throw new DAOException(returnInfoVO.getRtnMessage());
						}	
					}
					if(resTypeId10.compareTo(linkTypeId) == 0){
						modResState(conn, sPrstmt, rs, resTypeId10, resId10, "170014", returnInfoVO);
						if (returnInfoVO.getIReturnFlag() == -1)
						{
							throw new DAOException(returnInfoVO.getRtnMessage());
						}
						if(resTypeId10.compareTo(String.valueOf(6001)) == 0){
							assignServNbrDAO.phsCodeDelRela(conn, sPrstmt, rs, resId10, resTypeId10, returnInfoVO);
							if (returnInfoVO.getIReturnFlag() == -1)
							{
								// A plain Exception lands in the generic catch, with the same flag
								// and message as a DAOException.
								throw new Exception(returnInfoVO.getRtnMessage());
							}			
						}	
					}
				}else{
					modResState(conn, sPrstmt, rs, resTypeId14, resId14, "170001", returnInfoVO);
					if (returnInfoVO.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfoVO.getRtnMessage());
					}
					if(resId10 != null && (resId10.compareTo("") != 0)){
						modResState(conn, sPrstmt, rs, resTypeId10, resId10, "170014", returnInfoVO);		
					}
					if (returnInfoVO.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfoVO.getRtnMessage());
					}
					if(resTypeId10.compareTo(String.valueOf(6001)) == 0){
						assignServNbrDAO.phsCodeDelRela(conn, sPrstmt, rs, resId10, resTypeId10, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() == -1)
						{
							throw new Exception(returnInfoVO.getRtnMessage());
						}			
					}	
				}
				if(resTypeId10.compareTo(String.valueOf(6001)) == 0){
					assignServNbrDAO.phsCodeDelRela(conn, sPrstmt, rs, resId10, resTypeId10, returnInfoVO);		
				}
			}
			if (linkFlag == 1 && resId10.compareTo("") != 0)
			{
				if (actType.compareTo("8") != 0 && actType.compareTo("9") != 0)// 非线路预销、非线路断开方式
				{
					// 查询等数功能标志
					String verFunction = getVerFunction(conn,sPrstmt, rs, "4000", "50", returnInfoVO);
					if (returnInfoVO.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfoVO.getRtnMessage());
					}

					if (verFunction.compareTo("7") == 0)// 启用等数功能
					{
						// A non-numeric resTypeId10 throws NumberFormatException here, which the
						// generic catch turns into flag -1.
						if (Integer.parseInt(resTypeId10) == 6001)
						{
							if (assignServNbrDAO
									.qryPhsLogicFlag(conn, sPrstmt, rs, resId10, resTypeId10, returnInfoVO).compareTo("1") == 0)// 判读改号码是否放置在网关上，是否选用等数电话
							{
								assignServNbrDAO.phsLogicDel(conn, sPrstmt, rs, resId10, resTypeId10, returnInfoVO);
								if (returnInfoVO.getIReturnFlag() == -1)
								{
									throw new DAOException(returnInfoVO.getRtnMessage());
								}
							}
							else
							{
								assignServNbrDAO.nbrDeposit(conn, sPrstmt, rs, resId10, resTypeId10, returnInfoVO);
								if (returnInfoVO.getIReturnFlag() == -1)
								{
									throw new DAOException(returnInfoVO.getRtnMessage());
								}
							}
						}
						else
						{
							assignServNbrDAO.nbrDeposit(conn, sPrstmt, rs, resId10, resTypeId10, returnInfoVO);
							if (returnInfoVO.getIReturnFlag() == -1)
							{
								throw new DAOException(returnInfoVO.getRtnMessage());
							}
						}
					}
					else
					{
						assignServNbrDAO.nbrDeposit(conn, sPrstmt, rs, resId10, resTypeId10, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() == -1)
						{
							throw new DAOException(returnInfoVO.getRtnMessage());
						}
					}
				}
				else if (actType.compareTo("8") == 0 && linkTypeId.compareTo("") != 0)// 线路预销方式
				{
					if (resTypeId10.compareTo(linkTypeId) == 0)
					{
						modResState(conn, sPrstmt, rs, resTypeId10, resId10, "170014", returnInfoVO);
					}
				}
				else
				{
					modResState(conn, sPrstmt, rs, resTypeId10, resId10, "170014", returnInfoVO);
				}
			}
			if (linkFlag == 1 && resId14.compareTo("") != 0)
			{
				if (actType.compareTo("9") != 0 && actType.compareTo("8") != 0)
				{
					assignServNbrDAO.nbrDeposit(conn, sPrstmt, rs, resId14, resTypeId14, returnInfoVO);
					if (returnInfoVO.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfoVO.getRtnMessage());
					}
				}
				else if (actType.compareTo("8") == 0 && resTypeId14.compareTo(linkTypeId) == 0 || actType.compareTo("9") == 0)// 线路预销或线路断开方式
				{
					modResState(conn, sPrstmt, rs, resTypeId14, resId14, "170001", returnInfoVO);
				}
			}

			// An empty assignId keeps the asn_res_assign_rela and asn_res_request records.
			if (assignId.compareTo("") != 0)
			{
				// 该接入点仍有未删除的记录时，不释放asn_res_assign_rela表中的记录
				int num = 0;
				// For "-1", num stays 0, so the records are always released.
				if (accessType.compareTo("-1") != 0)
				{
					String sql = "select count(*) count from asn_access a where a.access_id = ? and a.delete_state = '0' ";
					sPrstmt = conn.prepareStatement(sql);
					sPrstmt.setString(1, cutVO.getAccessId());
					rs = sPrstmt.executeQuery();
					if (rs.next())
					{
						num = rs.getInt("count");
					}
					this.cleanUp(null, null, sPrstmt, rs);
					sPrstmt = null;
					rs = null;
				}
				if (num == 0)// 全部释放
				{
					String sql2 = "update asn_res_assign_rela a set a.delete_state = '1', a.delete_time = sysdate where a.assign_id = ? and a.access_id = ? and a.delete_state = '0' ";
					sPrstmt = conn.prepareStatement(sql2);
					sPrstmt.setString(1, assignId);
					sPrstmt.setString(2, cutVO.getAccessId());
					sPrstmt.executeUpdate();
					this.cleanUp(null, null, sPrstmt, rs);
					sPrstmt = null;
					rs = null;

					String sql = "update asn_res_request a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0'";
					sPrstmt = conn.prepareStatement(sql);
					sPrstmt.setString(1, cutVO.getAccessId());
					sPrstmt.executeUpdate();
					this.cleanUp(null, null, sPrstmt, rs);
					sPrstmt = null;
					rs = null;
				}
			}
			// 根据传入参数确定，是否需要处理电路的连接与断开
			if (delConFlag)
			{

				// Installed connections are disconnected before the pre-cancelled ones are
				// reconnected.
				ArrayList instConList = assignList[3]; // 安装连接
				if (!instConList.isEmpty())
				{
					lineDisconnect(conn,sPrstmt, instConList, 1, returnInfoVO);
					if (returnInfoVO.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfoVO.getRtnMessage());
					}
				}

				ArrayList delConList = assignList[2]; //预销连接
				if (!delConList.isEmpty())
				{
					lineConnect(conn, sPrstmt, delConList, 1, returnInfoVO);
					if (returnInfoVO.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfoVO.getRtnMessage());
					}
				}
			}
		}
		catch(DAOException eDAOE)
		{
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(eDAOE.getMessage());
			eDAOE.printStackTrace();
		}
		catch (SQLException e)
		{
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(Exception eExp)
		{
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(eExp.getMessage());
			eExp.printStackTrace();
		}
		finally
		{
			this.cleanUp(null, null, sPrstmt, rs);
		}
	}
}
