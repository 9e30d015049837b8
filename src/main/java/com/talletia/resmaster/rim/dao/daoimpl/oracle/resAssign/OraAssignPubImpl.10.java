package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOportMessages;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle implementation of AssignPubDAO. Public methods never throw to the caller: failures set
 * flag -1 and a message prefixed with the method name on the ReturnInfoVO, and connections opened
 * here are closed in finally.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO
{
	/**
	 * Must be set before resUndoM runs, since PROJECT_CURRENT is read on every call. If it is
	 * null, the call fails through the generic catch with flag -1.
	 */
	public ProjectConf projConf = null;

	/**
	 * 硬件撤单, 释放/恢复资源
	 * 
	 * @param resAssignOrder
	 * @param retVo
	 *            返回信息
	 */
	public void resUndoM(ResAssignOrder resAssignOrder, ReturnInfoVO retVo)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection conn2 = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs2 = null;
		String opCode = "8";

		try
		{
			conn = this.createConnection();
			conn2 = this.createConnection();

			String synIVPN = resAssignOrder.getSynIVPN();
			String logicIno = "";
			Object lnCond = null;

			String resAssign = resAssignOrder.getResAssign();
			// 查询资源ID
			String[] resAssignIds = this.qryAccessIdByProdResAssign(resAssign, 0, retVo);
			if (retVo.getIReturnFlag() == -1)
			{
				// A failed id lookup is not treated as an error here: the flag is reset to 0 and
				// the undo ends as a no-op. The two release methods instead report it as a
				// failure.
				retVo.setIReturnFlag(0);
				return;
			}
			for (int j = 0; j < resAssignIds.length; j++)
			{
				String accessId = resAssignIds[j];
				String actId = "";
				String remark = "";
				String resTypeId = "";

				 // In project "4" the remark carries the resAssign value, and type "6000" is left
				 // out of resTypeId. Other projects pass the detail's type as is.
				 if(this.projConf.PROJECT_CURRENT.compareTo("4") ==0)
				 {
					 remark=resAssignOrder.getResAssign();
					 if(resAssignOrder.getAssignDetail()!=null&&resAssignOrder.getAssignDetail().getResTypeId().compareTo("6000")!=0){
						   resTypeId=resAssignOrder.getAssignDetail().getResTypeId(); 
					 }
			     }
				 else
			    {
				   if(resAssignOrder.getAssignDetail()!=null){
					    resTypeId=resAssignOrder.getAssignDetail().getResTypeId();
				   }
			    }
				
				//======================================
				// 拆链
				//======================================
				
				this.resReleaseByAccess(conn, pstmt, rs, accessId, actId, remark 
						, resAssignOrder.getRequestType()
						, opCode, resTypeId, resAssignOrder.getStaffId(), false, retVo);
				// Turning the flag into an exception stops the loop at the first failed access and
				// routes the message through the common catch.
				if (retVo.getIReturnFlag() == -1)
				{
					throw new DAOException(retVo.getRtnMessage());
				}
				// With an IVPN sync request, the logical group and inner numbers of the active
				// request rows for this access are cleared.
				if (synIVPN != null)
				{
					pstmt = conn
							.prepareStatement("update asn_res_request a set a.logic_groupno = '', a.logic_innerno = '' "
									+ "where a.access_id = ? and a.delete_state = '0' ");
					pstmt.setString(1, accessId);
					pstmt.executeUpdate();
					// A null connection closes only the statement, so conn stays open for the next
					// access. Nulling the references keeps finally from closing them again.
					this.cleanUp(null, null, pstmt, rs);
					pstmt = null;
					rs = null;
				}
			}
			// Project "4" only: for a 2101 detail, every 2101 resource on the active links of the
			// product instance's accesses gets state "170008".
			if(this.projConf.PROJECT_CURRENT.compareTo("4") ==0)
			{
				if(resAssignOrder.getAssignDetail()!=null&&resAssignOrder.getAssignDetail().getResTypeId().compareTo("2101")==0)
				{
					// 链路处理
					resAssignIds = this.qryAccessIdByProdResAssign(resAssignOrder.getProductInstance(), 1, retVo);
					for (int j = 0; j < resAssignIds.length; j++)
					{
						String accessId = resAssignIds[j];
						StringBuffer sf = new StringBuffer();
						sf.append(" select b.res_id ");
						sf.append(" from asn_access a,asn_res_link b ");
						sf.append(" where a.access_id=? ");
						sf.append(" and a.access_type=1 ");
						sf.append(" and a.link_id=b.link_id ");
						sf.append(" and b.res_type_id=2101 ");
						sf.append(" and a.delete_state='0' ");
						sf.append(" and b.delete_state='0' ");
						pstmt = conn.prepareStatement(sf.toString());
						pstmt.setString(1, accessId);

						rs = pstmt.executeQuery();

						while (rs.next())
						{
							this.modResState(conn, pstmt, rs, "2101", rs.getString("res_id"), "170008", retVo);
						}
					}
				}
			}
			

		} catch (DAOException ex)
		{
			// Every failure path leaves flag -1 and a "resUndoM error:" message. Nothing
			// propagates to the caller.
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resUndoM error:" + ex.getMessage());
			ex.printStackTrace();

		} catch (SQLException ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resUndoM error:" + ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resUndoM error:" + ex.getMessage());
			ex.printStackTrace();
		} finally
		{
			this.cleanUp(conn, null, pstmt, rs);
			this.cleanUp(conn2, null, pstmt2, rs2);
		}
	}

	/**
	 * 释放资源, 已归档的资源不允许释放
	 * @param resAssignOrder
	 * @param retVo
	 *            返回信息
	 */
	public void resReleaseForIOMNoTrans(ResAssignOrder resAssignOrder, ReturnInfoVO retVo)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection conn2 = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs2 = null;
		String opCode = "9";

		try
		{
			conn = this.createConnection();
			conn2 = this.createConnection();

			String remark = "";
			Object lnCond = null;

			// 查询资源ID
			String[] resAssignIds = this.qryAccessIdByProdResAssign(resAssignOrder.getResAssign(), 0, retVo);
			// Unlike resUndoM, a failed lookup here is an error.
			if (retVo.getIReturnFlag() == -1)
				throw new DAOException(retVo.getRtnMessage());
			for (int i = 0; i < resAssignIds.length; i++)
			{
				String accessId = resAssignIds[i];
				// The archive check runs on conn2. Any active asn_prod_res_rela row for the access
				// stops the whole loop. Accesses earlier in the array have already gone through
				// resReleaseByAccess.
				pstmt2 = conn2
						.prepareStatement("select count(*) count from asn_prod_res_rela a where a.access_id = ? and a.delete_state = '0'");
				pstmt2.setString(1, accessId);
				rs2 = pstmt2.executeQuery();
				int count = 0;
				// No row leaves count at 0, which allows the release.
				if (rs2.next())
				{
					count = rs2.getInt("count");
				}
				if (count != 0)
				{
					throw new DAOException("资源已经归档，不允许释放");
				}
				// An empty string fills the actId slot and the resAssign value fills the remark
				// slot, the same argument order resUndoM uses. Op code "9" marks a release, where
				// undo passes "8".
				this.resReleaseByAccess(conn, pstmt, rs, accessId, remark, resAssignOrder.getResAssign(), resAssignOrder.getRequestType(),
						opCode, null, resAssignOrder.getStaffId(), false, retVo);
				if (retVo.getIReturnFlag() == -1)
					throw new DAOException(retVo.getRtnMessage());
			}
		} catch (DAOException ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resReleaseForIOM error:" + ex.getMessage());
			ex.printStackTrace();

		} catch (SQLException ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resReleaseForIOM error:" + ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resReleaseForIOM error:" + ex.getMessage());
			ex.printStackTrace();
		} finally
		{
			this.cleanUp(conn, null, pstmt, rs);
			this.cleanUp(conn2, null, pstmt2, rs2);
		}
	}

	/**
	 * 释放资源, 已归档的资源不允许释放
	 * 
	 * @param resAssignOrder
	 * @param retVo
	 *            返回信息
	 */
	public void resReleaseForIOM(ResAssignOrder resAssignOrder, ReturnInfoVO retVo)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection conn2 = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs2 = null;
		String opCode = "9";

		try
		{
			conn = this.createConnection();
			conn2 = this.createConnection();

			String remark = "";
			Object lnCond = null;

			// 查询资源ID
			String[] resAssignIds = this.qryAccessIdByProdResAssign(resAssignOrder.getResAssign(), 0, retVo);
			if (retVo.getIReturnFlag() == -1)
				throw new DAOException(retVo.getRtnMessage());
			// Same steps as resReleaseForIOMNoTrans.
			for (int i = 0; i < resAssignIds.length; i++)
			{
				String accessId = resAssignIds[i];
				pstmt2 = conn2
						.prepareStatement("select count(*) count from asn_prod_res_rela a where a.access_id = ? and a.delete_state = '0'");
				pstmt2.setString(1, accessId);
				rs2 = pstmt2.executeQuery();
				int count = 0;
				if (rs2.next())
				{
					count = rs2.getInt("count");
				}
				if (count != 0)
				{
					throw new DAOException("资源已经归档，不允许释放");
				}
				this.resReleaseByAccess(conn, pstmt, rs, accessId, remark, resAssignOrder.getResAssign(), resAssignOrder.getRequestType(),
						opCode, null, resAssignOrder.getStaffId(), false, retVo);
				if (retVo.getIReturnFlag() == -1)
					throw new DAOException(retVo.getRtnMessage());
			}
		} catch (DAOException ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resReleaseForIOM error:" + ex.getMessage());
			ex.printStackTrace();

		} catch (SQLException ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resReleaseForIOM error:" + ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resReleaseForChgMod error:" + ex.getMessage());
			ex.printStackTrace();
		} finally
		{
			this.cleanUp(conn, null, pstmt, rs);
			this.cleanUp(conn2, null, pstmt2, rs2);
		}
	}

	/**
	 * 改单结果处理
	 * 
	 * @param rcoSubId
	 *            改单主流程子工单号
	 * @param result
	 *            改单结果 0:启动中 1：取消,2：确认,3：驳回
	 * @param resultDesc
	 *            取消原因
	 * @param staffId
	 * @param retVo
	 *            返回信息
	 */
	public void resChgResult(String[] rcoSubId, int result, String resultDesc, String staffId, ReturnInfoVO retVo)
	{
		try
		{
			if (rcoSubId == null || rcoSubId.length == 0)
				throw new DAOException("the rcoSubId is null or empty");
			if (result == 0)
			{
				this.resChgStartUp(rcoSubId, staffId, retVo);
				// Sub-call failures are rethrown so the message gains a second prefix, e.g.
				// "resChgResult error:resChgConfirm error:...".
				if (retVo.getIReturnFlag() == -1)
					throw new DAOException(retVo.getRtnMessage());
			} else if (result == 1 || result == 3)
			{
				// Cancel (1) and reject (3) share the same handling.
				this.resChgCancel(rcoSubId, resultDesc, staffId, retVo);
				if (retVo.getIReturnFlag() == -1)
					throw new DAOException(retVo.getRtnMessage());
			} else if (result == 2)
			{
				this.resChgConfirm(rcoSubId, staffId, retVo);
				if (retVo.getIReturnFlag() == -1)
					throw new DAOException(retVo.getRtnMessage());
			} else
			{
				// Any result outside 0..3 is reported as an unrecognised operation.
				throw new DAOException("未识别的请求操作类型");
			}
		} catch (DAOException ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resChgResult error:" + ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resChgResult error:" + ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * 改单确认：按变更明细更新线路/端口路由，并将变更单流程状态置为2
	 */
	public void resChgConfirm(String[] rcoSubId, String staffId, ReturnInfoVO retVo)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection conn2 = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs2 = null;
		Connection conn3 = null;
		PreparedStatement pstmt3 = null;
		ResultSet rs3 = null;
		AssignPortDAO assignPortDAO = RIMDAOFactory.getDAOFactory(1).getAssignPortDAO();
		AssignLineDAO assignLineDAO = RIMDAOFactory.getDAOFactory(1).getAssignLineDAO();

		try
		{
			// Detail rows are read on conn while link rows are read on conn2. All writes, through
			// both DAOs and the flow_state update, go through conn3.
			conn2 = this.createConnection();
			conn = this.createConnection();
			conn3 = this.createConnection();
			// A null DAO is reported with the connection-failure message.
			if (assignPortDAO == null)
				throw new DAOException("获取数据库连接失败");
			if (assignLineDAO == null)
				throw new DAOException("获取数据库连接失败");

			if (rcoSubId == null || rcoSubId.length == 0)
				throw new DAOException("the rcoSubId is null or empty");

			String sql1 = "select a.link_id, a.access_type, a.old_opr_state_id from asn_res_chg_detail a "
					+ "where a.order_id = ? and a.delete_state = '0' ";

			String sql4 = "select a.layer, a.is_conjunction, a.link_type_id, a.res_id, a.res_type_id, a.parent_res_id, "
					+ "a.parent_res_type_id, a.is_conjunction from asn_res_link a " + "where a.link_id = ? and a.delete_state = '0' order by a.layer";

			String sql5 = "select a.rela_id, a.act_type, a.access_id, a.arc_access_id, a.act_type from asn_res_chg a "
					+ "where a.order_id = ? and a.flow_state = ? and a.delete_state = '0' ";

			String sql6 = "select a.order_id, a.flow_state from asn_res_chg a "
					+ "where a.rcosub_id = ? and a.delete_state = '0' and a.flow_state = ? ";

			// Sub-orders are handled in array order. A failure stops the rest, and earlier ones
			// have already been written on conn3.
			for (int i = 0; i < rcoSubId.length; i++)
			{
				String orderId = "";

				// 根据rcoSubId查询改单
				pstmt = conn.prepareStatement(sql6);
				System.out.println("rcoSubId[i]=" + rcoSubId[i]);
				pstmt.setString(1, rcoSubId[i]);
				pstmt.setString(2, "1");
				rs = pstmt.executeQuery();
				// Only the first sub-order row in flow_state 1 is used.
				if (rs.next())
				{
					orderId = rs.getString("order_id");
				} else
				{
					throw new DAOException("'" + rcoSubId[i] + "'" + "对应的资源变更单不存在");
				}
				this.cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;

				String accessId = "";
				String arcAccessId = "";
				String actType = "";
				// 根据orderId查询变更单的接入信息
				pstmt = conn.prepareStatement(sql5);
				pstmt.setString(1, orderId);
				pstmt.setString(2, "1");
				rs = pstmt.executeQuery();
				// Access ids and act type come from the first matching change row only.
				if (rs.next())
				{
					accessId = rs.getString("access_id");
					arcAccessId = rs.getString("arc_access_id");
					actType = rs.getString("act_type");
				} else
				{
					throw new DAOException("没有相关资源变更单信息");
				}
				this.cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;

				// 改单结果确认，开通还是拆线
				// 根据orderId查询所有改单明细
				pstmt = conn.prepareStatement(sql1);
				pstmt.setString(1, orderId);
				rs = pstmt.executeQuery();

				while (rs.next())
				{
					String accessType = rs.getString("access_type");
					String linkId = rs.getString("link_id");
					String oldOprStateId = rs.getString("old_opr_state_id");

					ArrayList ls = new ArrayList();
					VOcreateRouteByEndLine routeLine = null;
					pstmt2 = conn2.prepareStatement(sql4);
					pstmt2.setString(1, linkId);
					rs2 = pstmt2.executeQuery();
					int maxLayer = 0;
					while (rs2.next())
					{
						routeLine = new VOcreateRouteByEndLine();
						routeLine.setRES_TYPE_ID(rs2.getString("res_type_id"));
						routeLine.setRES_ID(rs2.getString("res_id"));
						routeLine.setPARENT_RES_TYPE_ID(rs2.getString("parent_res_type_id"));
						routeLine.setPARENT_RES_ID(rs2.getString("parent_res_id"));
						routeLine.setIS_CONJUNCTION(rs2.getString("is_conjunction"));
						routeLine.setLAYER(rs2.getString("layer"));
						routeLine.setLINK_TYPE_ID(rs2.getString("link_type_id"));
						String lTypeId = rs2.getString("link_type_id");
						String lay = rs2.getString("layer");

						// A null or non-numeric layer throws here and fails the whole confirm
						// through the generic catch.
						int nLay = Integer.parseInt(lay);
						maxLayer = maxLayer > nLay ? maxLayer : nLay;
						// A layer-3 row of link type 20 is marked redundant.
						if (lTypeId.compareTo("20") == 0 && lay.compareTo("3") == 0)
						{
							routeLine.setIsRedundance("true");
						}
						ls.add(routeLine);
					}
					this.cleanUp(null, null, pstmt2, rs2);
					pstmt2 = null;
					rs2 = null;
					String actTypeIn = "";
					// The action code depends on access type: line (3) maps act 0→"3" and 1→"2"...
					// line maps 0→"3", 1→"1"; port (2) maps 0→"4", 1→"2". Any other act type
					// passes "" through, and detail rows of any other access type are skipped.
					if (accessType.compareTo("3") == 0)
					{
						if (actType.compareTo("0") == 0)
						{
							actTypeIn = "3";
						} else if (actType.compareTo("1") == 0)
						{
							actTypeIn = "1";
						}
						assignLineDAO.chgLineRouteNoCommit(conn3, pstmt3, rs3, ls, accessId, arcAccessId, actTypeIn, oldOprStateId, staffId,
								linkId, retVo);
						if (retVo.getIReturnFlag() == -1)
						{
							throw new DAOException(retVo.getRtnMessage());
						}
					} else if (accessType.compareTo("2") == 0)
					{
						if (actType.compareTo("0") == 0)
						{
							actTypeIn = "4";
						} else if (actType.compareTo("1") == 0)
						{
							actTypeIn = "2";
						}
						VOportMessages vo = null;
						vo = new VOportMessages();

						// The row count decides the port layout, relying on the layer ordering of
						// sql4. Two rows means horizontal terminal then vertical terminal.
						// Otherwise row 0 is the equipment port. Unless the equipment type is
						// 2401, exactly three rows are needed: equipment port, horizontal
						// terminal, vertical terminal.
						if (ls.isEmpty())
						{
							throw new DAOException("端口信息不全");
						} else if (ls.size() == 1 && !String.valueOf(2401).equals(vo.getEqpTypeID()))
						{
							//半程
							routeLine = (VOcreateRouteByEndLine) ls.get(0);
							vo.setPortHorizID(routeLine.getRES_ID());
							vo.setPortHorizTypeID(routeLine.getRES_TYPE_ID());
							vo.setMdfID(routeLine.getPARENT_RES_ID());
							vo.setMdfTypeID(routeLine.getPARENT_RES_TYPE_ID());
							vo.setEqpID("");
							vo.setEqpTypeID("");
							vo.setPortID("");
							vo.setPortTypeID("");
							vo.setMdfVerticId("");
							vo.setMdfVerticTermId("");
						} else if (ls.size() == 2)
						{
							routeLine = (VOcreateRouteByEndLine) ls.get(0);
							vo.setPortHorizID(routeLine.getRES_ID());
							vo.setPortHorizTypeID(routeLine.getRES_TYPE_ID());
							vo.setMdfID(routeLine.getPARENT_RES_ID());
							vo.setMdfTypeID(routeLine.getPARENT_RES_TYPE_ID());
							
							routeLine = (VOcreateRouteByEndLine) ls.get(1);
							vo.setMdfVerticId(routeLine.getPARENT_RES_ID());
							vo.setMdfVerticTermId(routeLine.getRES_ID());
						} else
						{
							routeLine = (VOcreateRouteByEndLine) ls.get(0);
							vo.setEqpID(routeLine.getPARENT_RES_ID());
							vo.setEqpTypeID(routeLine.getPARENT_RES_TYPE_ID());
							vo.setPortID(routeLine.getRES_ID());
							vo.setPortTypeID(routeLine.getRES_TYPE_ID());
							if (vo.getEqpTypeID().compareTo(String.valueOf(2401)) != 0)
							{
								if (ls.size() != 3)
								{
									throw new DAOException("端口信息不全");
								}
								routeLine = (VOcreateRouteByEndLine) ls.get(1);
								vo.setPortHorizID(routeLine.getRES_ID());
								vo.setPortHorizTypeID(routeLine.getRES_TYPE_ID());
								vo.setMdfID(routeLine.getPARENT_RES_ID());
								vo.setMdfTypeID(routeLine.getPARENT_RES_TYPE_ID());

								routeLine = (VOcreateRouteByEndLine) ls.get(2);
								vo.setMdfVerticId(routeLine.getPARENT_RES_ID());
								vo.setMdfVerticTermId(routeLine.getRES_ID());
							}
						}
						assignPortDAO.portChangeNoMdf(conn3, pstmt3, rs3, vo, accessId, arcAccessId, actTypeIn, oldOprStateId, staffId, linkId, retVo);
						if (retVo.getIReturnFlag() == -1)
						{
							throw new DAOException(retVo.getRtnMessage());
						}
					}
				}
				// Closes the detail cursor before the flow_state update. conn stays open for the
				// next sub-order.
				this.cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;
				// Only orders still in flow_state 1 move to 2, stamped with staffId and sysdate.
				// The same state filter in sql6 makes a second confirm of one sub-order fail with
				// "does not exist".
				pstmt3 = conn3.prepareStatement("update asn_res_chg a set a.flow_state = ?, a.modify_op = ?, "
						+ "a.modiry_date = sysdate where a.order_id = ? and a.delete_state = '0' and a.flow_state = ? ");

				pstmt3.setString(1, "2");
				pstmt3.setString(2, staffId);
				pstmt3.setString(3, orderId);
				pstmt3.setString(4, "1");

				pstmt3.executeUpdate();

				this.cleanUp(null, null, pstmt3, rs3);
				pstmt3 = null;
				rs3 = null;
			}
		}

		catch (DAOException ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resChgConfirm error:" + ex.getMessage());
			ex.printStackTrace();

		} catch (SQLException ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resChgConfirm error:" + ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resChgConfirm error:" + ex.getMessage());
			ex.printStackTrace();
		} finally
		{
			this.cleanUp(conn, null, pstmt, rs);
			this.cleanUp(conn2, null, pstmt2, rs2);
			this.cleanUp(conn3, null, pstmt3, rs3);
		}
	}

	
}
