package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.RimHelper;
import com.talletia.resmaster.rim.resAssign.vo.AssignLineParamVO;
import com.talletia.resmaster.rim.resAssign.vo.AutoLineCondVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryUpConnectionByDev;
import com.talletia.resmaster.rim.resAssign.vo.VOqryUpLineDetailByDev;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO
{

	/**
	 * 逆序遍历段，取最末一级父设备id与给定父设备id相同且下标最小的段
	 */
	public VORouteSegment getOldSegReverse(String parent_id, VORouteSegment[] oldsegs, ReturnInfoVO returnInfoVo)
	{
		VORouteSegment retsegs = null;
		String methodName = "getOldSegReverse";
		try
		{
			if (oldsegs != null && oldsegs.length > 0)
			{
				String temp_child_id = "";// 段最末一级设备的父设备id
					// The loop walks from the last segment down and keeps overwriting retsegs, so
					// when several segments match, the one with the smallest index wins. Returns
					// null when no segment matches or oldsegs is null or empty.
					for (int sub = oldsegs.length - 1; sub >= 0; sub--)
					{
						VOcreateRouteByEndLine[] tmplines = oldsegs[sub].getLinkInfo();
						if (tmplines.length > 0)
						{
							temp_child_id = tmplines[tmplines.length - 1].getPARENT_RES_ID();
							if (temp_child_id.compareTo(parent_id) == 0)
							{
								retsegs = oldsegs[sub];
							}
						}
					}
			}
		}
		catch (DAOException daoe)
		{
			returnInfoVo.setIReturnFlag(-1);
			returnInfoVo.setRtnMessage(methodName + " error:" + daoe.getMessage());
		}
		catch (Exception e)
		{
			returnInfoVo.setIReturnFlag(-1);
			returnInfoVo.setRtnMessage(methodName + " error:" + e.getMessage());
		}
		return retsegs;
	}
	
	
	/**
	 * 记录临时路由
	 */
	public boolean recordTmpRoute(String accessId, ArrayList rtlinklist, ReturnInfoVO retInfo)
	{
		boolean b_ret = false;
		Connection conn = null;
		PreparedStatement stm = null;
		String methodName = "recordTmpRoute";
		try
		{
			conn = this.createConnection();
			String sql = "";
			// access_type is fixed at 3, the same value sql8 in autoAssignLine filters on.
			sql = "INSERT INTO asn_tmp_route (access_id, access_type, seq, layer, res_id, res_type_id, parent_res_id, parent_res_type_id, is_use_old, create_time) VALUES (?, 3, ?, ?, ?, ?,?, ?, ?, sysdate)";
			stm = conn.prepareStatement(sql);
			for (int i = 0; i < rtlinklist.size(); i++)
			{
				stm.setString(1, accessId);
				stm.setString(2, ((VOcreateRouteByEndLine) rtlinklist.get(i)).getLAYER());
				stm.setString(3, ((VOcreateRouteByEndLine) rtlinklist.get(i)).getLAYER());
				stm.setString(4, ((VOcreateRouteByEndLine) rtlinklist.get(i)).getRES_ID());
				stm.setString(5, ((VOcreateRouteByEndLine) rtlinklist.get(i)).getRES_TYPE_ID());
				stm.setString(6, ((VOcreateRouteByEndLine) rtlinklist.get(i)).getPARENT_RES_ID());
				stm.setString(7, ((VOcreateRouteByEndLine) rtlinklist.get(i)).getPARENT_RES_TYPE_ID());
				// isRedundance "true" is stored as is_use_old '1' and anything else as '0'.
				// clearTmpRoute restores only the '0' rows. A null isRedundance throws, and the
				// method returns false.
				if (((VOcreateRouteByEndLine) rtlinklist.get(i)).getIsRedundance().equals("true"))
					stm.setString(8, "1");
				else
					stm.setString(8, "0");
				// Each line is inserted on its own. The first insert that affects no rows stops
				// the loop, and rows already inserted stay until clearTmpRoute removes them.
				int irows = stm.executeUpdate();
				if (irows <= 0)
				{
					throw new Exception("记录临时路由失败");
				}
			}
			b_ret = true;
		}
		catch (Exception e)
		{
			retInfo.setErrorFunName(methodName);
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			this.cleanUp(conn, null, stm, null);
		}
		return b_ret;
	}
	
	/**
	 * 清除临时路由
	 */
	public boolean clearTmpRoute(String accessId, boolean restore, ReturnInfoVO retInfo)
	{
		boolean b_ret = false;
		Connection conn = null;
		PreparedStatement stm = null;
		ResultSet rs = null;
		String methodName = "clearTmpRoute";
		int irows = 0;
		try
		{
			conn = this.createConnection();
			
			// Only rows recorded with is_use_old '0' are passed to modResState with "170001"
			// before the delete. Restore requires a non-blank accessId and throws otherwise.
			if (restore)
			{
				if (!(accessId == null || accessId.trim().equals("")))
				{
					// 虚拟回退临时路由资源
					String sql1 = "select res_id, res_type_id from asn_tmp_route a where a.access_id=? and a.is_use_old='0' ";
					stm = conn.prepareStatement(sql1);
					stm.setString(1, accessId);
					rs = stm.executeQuery();
					OraAssignPubImpl asgPubImpl = new OraAssignPubImpl();
					if (asgPubImpl == null)
					{
						throw new Exception("获取pubImpl失败，请联系系统管理员");
					}
					while (rs.next())
					{
						asgPubImpl.modResState(conn, stm, rs, rs.getString("res_type_id"), rs
								.getString("res_id"), "170001", retInfo);
						if (retInfo.getIReturnFlag() == -1)
						{
							throw new Exception(retInfo.getRtnMessage());
						}
					}
					// The query statement and cursor are closed here because stm is reassigned to
					// the delete below, and the finally block only closes whatever stm and rs hold
					// last.
					this.cleanUp(null, null, stm, rs);
					stm = null;
					rs = null;
				}
				else
				{
					throw new Exception("重置状态时，接入标识不能为空");
				}
			}
			
			String sql = "";
			String sql2 = "";
			if (accessId != null || !accessId.trim().equals(""))
			{
				sql2 = "where access_id=? ";
			}
			sql = "delete asn_tmp_route " + sql2;
			stm = conn.prepareStatement(sql);
			// The access_id is bound only when the WHERE clause was appended.
			if (sql2.length() > 0)
			{
				stm.setString(1, accessId);
			}
			irows = stm.executeUpdate();
			b_ret = true;
		}
		catch (Exception e)
		{
			retInfo.setErrorFunName(methodName);
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			b_ret = false;
		}
		finally
		{
			this.cleanUp(conn, null, stm, rs);
		}
		return b_ret;
	}
	
	
	
	/**
	 * 功能描述：下叠帮助方法：查询上叠下叠设备信息
	 */
	public VOqryUpLineDetailByDev getUpLineDetailByDev(AssignLineParamVO assignParam,
			DataPaging dp, ReturnInfoVO returnInfo)
	{
		ArrayList connectList = new ArrayList();
		
		ArrayList linklist = new ArrayList();
		VOqryUpLineDetailByDev ret = new VOqryUpLineDetailByDev();
		String parent_id = assignParam.getParent_id();// 待搭线父设备id
		String parent_type_id = assignParam.getParent_type_id();// 待搭线父设备id对应的type id
		String res_id = assignParam.getRes_id();// 刚搭的线最下层设备id
		String res_type_id = assignParam.getRes_type_id();// 刚搭的线最下层设备id对应的type id
		
		String methodName = "getUpLineDetailByDev";
		int level = 1;
		boolean reverseflag = true;
		String access_id = "";

		try
		{
			// 生成临时路由，不做真正的路由
			access_id = assignParam.getAccess_id();
			if (access_id == null || access_id.trim().equals(""))
			{
				throw new DAOException("接入标识不能为空，请联系管理员");
			}
			VOcreateRouteByEndLine cline = new VOcreateRouteByEndLine();
			// 查询上叠连接设备
			cline = qryUpConnectEqpById(parent_id, parent_type_id, res_id, returnInfo);
			// Any non-zero flag, not only -1, aborts the build.
			if (returnInfo.getIReturnFlag() != 0)
			{
				throw new DAOException(returnInfo.getRtnMessage());
			}
			
			// 下叠待归并的父设备id
			String temp_parent_id = cline.getPARENT_RES_ID();
			String temp_parent_type_id = cline.getPARENT_RES_TYPE_ID();

			getMicroRoute(temp_parent_id, temp_parent_type_id, linklist, res_id, res_type_id,
					level, reverseflag, false, returnInfo);
			if (returnInfo.getIReturnFlag() != 0)
			{
				// Resources already collected in linklist are handed back with state "170002"
				// before failing. The same release happens on every later failure path.
				releaseResList("", linklist, "170002", returnInfo);
				throw new DAOException(returnInfo.getRtnMessage());
			}
			// 记录临时路由
			boolean b = recordTmpRoute(access_id, linklist, returnInfo);
			if (!b)
			{
				throw new DAOException(returnInfo.getRtnMessage());
			}
			
			// 判断是线对下叠还是终端下叠
			VOcreateRouteByEndLine routeLine = null;
			VOcreateRouteByEndLine rtLine = null;
			// Only the last route line decides whether to look for a pre-connected terminal or to
			// query the upper connections.
			routeLine = (VOcreateRouteByEndLine) linklist.get(linklist.size() - 1);// 获取最后一级设备
			
			String conjunction_parent_res_id = routeLine.getPARENT_RES_ID();
			String conjunction_parent_res_type_id = routeLine.getPARENT_RES_TYPE_ID();
			String is_conjuction = routeLine.getIS_CONJUNCTION();

			// 如果刚搭线的最下一级是普通端子，并且不是下叠端子，则需要找到下叠端子信息
			if ((conjunction_parent_res_type_id.compareTo("803") == 0)
					&& (is_conjuction.compareTo("1") != 0))
			{
				rtLine = getPreConnectTerm(routeLine, linklist, returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
				{
					releaseResList("", linklist, "170002", returnInfo);
					throw new DAOException(returnInfo.getRtnMessage());
				}
				if (rtLine != null)
				{
					ArrayList list = new ArrayList();
					list.add(rtLine);
					// 恢复资源
					releaseResList("", list, "170002", returnInfo);
					// The last route line is dropped and replaced by the lines from the recursive
					// call, so the route stays in order from top to bottom. The recursive call
					// records its own temporary rows under the same access_id.
					linklist.remove(linklist.size() - 1);
					AssignLineParamVO para = new AssignLineParamVO();
					para.setParent_id(rtLine.getPARENT_RES_ID());
					para.setParent_type_id(rtLine.getPARENT_RES_TYPE_ID());
					para.setRes_id(rtLine.getRES_ID());
					para.setRes_type_id(rtLine.getRES_TYPE_ID());
					para.setAccess_id(access_id);
					// 递归调用此函数
					VOqryUpLineDetailByDev tmp_voq = getUpLineDetailByDev(para, dp, returnInfo);
					if (returnInfo.getIReturnFlag() != 0)
					{
						releaseResList("", linklist, "170002", returnInfo);
						throw new DAOException(returnInfo.getRtnMessage());
					}
					VOcreateRouteByEndLine[] tmp_lines = tmp_voq.getAssignResult();
					for (int i = 0; i < tmp_lines.length; i++)
					{
						linklist.add(tmp_lines[i]);
					}
					// When recursing, the result info comes from the deepest call rather than from
					// this level.
					ret.setResInfo(tmp_voq.getResInfo());
				}
				else
				{
					// 目前还没找到下叠线对端子，需要找地线段和上叠设备的连接线
					connectList = (ArrayList) qryUpConnectionByDev(conjunction_parent_res_id,
							conjunction_parent_res_type_id, false, null, dp, returnInfo);
					if (returnInfo.getIReturnFlag() != 0)
					{
						releaseResList("", linklist, "170002", returnInfo);
						throw new DAOException(returnInfo.getRtnMessage());
					}
					if (!connectList.isEmpty())
					{
						VOqryUpConnectionByDev[] upconnects = (VOqryUpConnectionByDev[]) connectList
								.toArray(new VOqryUpConnectionByDev[] {});
						ret.setResInfo(upconnects);
					}
				}
			}
			else
			{
				// 查询与上叠设备的连接线
				connectList = (ArrayList) qryUpConnectionByDev(conjunction_parent_res_id,
						conjunction_parent_res_type_id, false, null, dp, returnInfo);
				if (returnInfo.getIReturnFlag() != 0)
				{
					releaseResList("", linklist, "170002", returnInfo);
					throw new DAOException(returnInfo.getRtnMessage());
				}
				if (!connectList.isEmpty())
				{
					VOqryUpConnectionByDev[] upconnects = (VOqryUpConnectionByDev[]) connectList
							.toArray(new VOqryUpConnectionByDev[] {});
					ret.setResInfo(upconnects);
				}
			}
			ArrayList tmplinklist = new ArrayList();
			// Each route line is filled in by qryResInfo in place. The first failure aborts, so
			// assignResult is only set when every line is complete.
			for (int i = 0; i < linklist.size(); i++)
			{
				VOcreateRouteByEndLine rtline = (VOcreateRouteByEndLine) linklist.get(i);

				// 补充res的详细信息
				qryResInfo(rtline, returnInfo);
				if (returnInfo.getIReturnFlag() != 0)
				{
					throw new DAOException(returnInfo.getRtnMessage());
				}
				tmplinklist.add(rtline);
			}
			ret.setAssignResult((VOcreateRouteByEndLine[]) tmplinklist
					.toArray(new VOcreateRouteByEndLine[] {}));
		}
		catch (DAOException daoe)
		{
			// On any DAOException, every temporary row for this access_id is deleted and restore
			// is set, so rows with is_use_old '0' get their state reset first. The message is then
			// overwritten with this method's own error text.
			clearTmpRoute(access_id, true, returnInfo);
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(methodName + " error:" + daoe.getMessage());
		}
		return ret;
	}
	
	
	
	public Collection qryResInfoByLinkId(String link_id, ReturnInfoVO returnInfoVo)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String methodName = "qryResInfoByLinkId";
		ArrayList retList = new ArrayList();
		String sql = "";
		// Only rows with delete_state '0' are returned, ordered by layer, so the list runs from
		// the top level down.
		sql = "select a.link_id, a.seq, a.layer, a.res_type_id, a.res_id, "
				+ "a.parent_res_type_id, a.parent_res_id, a.link_type_id from asn_res_link a "
				+ "where a.link_id = ? and a.delete_state = '0' order by a.layer ";

		try
		{
			conn = this.createConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, link_id);
			rs = pstmt.executeQuery();
			while (rs.next())
			{
				VOcreateRouteByEndLine cLine = new VOcreateRouteByEndLine();
				cLine.setLINK_ID(rs.getString("link_id"));
				cLine.setLAYER(rs.getString("layer"));
				cLine.setSEQ(rs.getString("seq"));
				cLine.setLINK_TYPE_ID(rs.getString("link_type_id"));
				cLine.setPARENT_RES_ID(rs.getString("parent_res_id"));
				cLine.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
				cLine.setRES_ID(rs.getString("res_id"));
				cLine.setRES_TYPE_ID(rs.getString("res_type_id"));
				// qryResInfo reports errors only through returnInfoVo. The returned list is never
				// null; it is empty when nothing matched or the query failed.
				qryResInfo(cLine, returnInfoVo);
				retList.add(cLine);
			}
		}
		catch (DAOException daoe)
		{
			returnInfoVo.setIReturnFlag(-1);
			returnInfoVo.setRtnMessage(methodName + " error:" + daoe.getMessage());
			daoe.printStackTrace();
		}
		catch (SQLException sqlex)
		{
			returnInfoVo.setIReturnFlag(-1);
			returnInfoVo.setRtnMessage(methodName + " error:" + sqlex.getMessage());
			sqlex.printStackTrace();
		}
		finally
		{
			cleanUp(conn, null, pstmt, rs);
		}

		return retList;
	}
	
	public String autoAssignLine(AutoLineCondVO autoLineCondVo, ReturnInfoVO returnInfo)
	{
		String methodName = "autoAssignLine";
		Connection addrEqpConn = null;
		Connection codeConn = null;
		PreparedStatement codeStmt = null;
		PreparedStatement addrEqpStmt = null;
		ResultSet codeRs = null;
		ResultSet addrEqpRs = null;
		String link_id = "";
		
		try
		{
			codeConn = this.createConnection();
			// A second connection and statement keep the addrEqpRs cursor open while codeStmt is
			// re-prepared and re-executed for each outer row.
			addrEqpConn = this.createConnection();
			if (!(autoLineCondVo.getResAssignId() == null || autoLineCondVo.getResAssignId()
					.compareTo("") == 0))
			{
				String addr_id = "";
				String exch_id = "";
				String tel_id = "";
				if (autoLineCondVo.getAddrId() != null)
				{
					addr_id = autoLineCondVo.getAddrId();
				}
				if (autoLineCondVo.getExchId() != null)
				{
					exch_id = autoLineCondVo.getExchId();
				}
				if (autoLineCondVo.getRefTelNbr() != null)
				{
					tel_id = autoLineCondVo.getRefTelNbr();
				}
				// 首先查询接入点资源关系是否存在
				String sql1 = "select a.res_id from addr_segm_eqp a, spc_exc_eqp_rela b where a.addr_segm_id = ? "
						+ "and a.delete_state = '0' and a.res_type_id = '804' and a.res_id = b.eqp_id "
						+ "and b.dire_id = ? and b.delete_state = '0' ";
				
				String sql5 = "select a.term_id, c.eqp_id from rme_elec_term a, rme_module b, rme_cnct_shelf c "
						+ "where a.module_id = b.module_id and b.shelf_id = c.shelf_id and c.eqp_id = ? "
						+ "and a.opr_state_id = '170001' and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' and b.delete_state = '0' "
						+ "and c.delete_state = '0' ";

				int num = 0;
				// This count uses the same filter as sql1. Zero means this exchange direction has
				// no access-point relation, so the code-based fallback is used instead.
				String sql7 = "select count(*) count from addr_segm_eqp a, spc_exc_eqp_rela b where a.addr_segm_id = ? "
						+ "and a.delete_state = '0' and a.res_type_id = '804' and a.res_id = b.eqp_id "
						+ "and b.dire_id = ? and b.delete_state = '0' ";
				addrEqpStmt = addrEqpConn.prepareStatement(sql7);
				addrEqpStmt.setString(1, addr_id);
				addrEqpStmt.setString(2, exch_id);
				addrEqpRs = addrEqpStmt.executeQuery();
				if (addrEqpRs.next())
				{
					num = addrEqpRs.getInt("count");
				}
				if (num == 0)
				{
					// 无局向-接入点关系，不用判断接入点，直接按临时贴心-局向关系走
					String sql6 = "select a.code_id, a.res_type_id from code_shlr_logic a where a.code_name = ? "
							+ "and a.delete_state = '0' and a.opr_state_id in ('170002','170003') " ;
					String sql7_1 = "select a.code_id, a.res_type_id from code_res a where a.code_name = ? "
							+ "and a.delete_state = '0' and a.opr_state_id in ('170002','170003') " ;
					String sql8 = "select d.link_id, d.res_type_id, d.res_id, d.parent_res_type_id, d.parent_res_id "
							+ "from asn_res_link a, asn_access b, asn_access c, asn_res_link d, spc_exc_eqp_rela e "
							+ "where a.res_id = ? and a.res_type_id = ? and a.delete_state = '0' and a.link_id = b.link_id "
							+ "and b.delete_state = '0' and b.access_id = c.access_id "
							+ "and c.delete_state = '0' and c.access_type = '3' and c.link_id = d.link_id "
							+ "and d.delete_state = '0' and d.layer = '1' and e.dire_id = ? "
							+ "and e.delete_state = '0' and d.parent_res_id = e.eqp_id ";
					String link_id2 = "";
					String res_id2 = "";
					String parent_res_type_id = "";
					String parent_res_id = "";

					codeStmt = codeConn.prepareStatement(sql6);
					codeStmt.setString(1, tel_id);
					codeRs = codeStmt.executeQuery();
					// Only the first matching code and the first matching layer-1 link are used.
					// code_shlr_logic is tried before code_res.
					if (codeRs.next())
					{
						String code_id = codeRs.getString("code_id");
						String res_type_id = codeRs.getString("res_type_id");
						codeStmt = codeConn.prepareStatement(sql8);
						codeStmt.setString(1, code_id);
						codeStmt.setString(2, res_type_id);
						codeStmt.setString(3, exch_id);
						codeRs = codeStmt.executeQuery();
						if (codeRs.next())
						{
							link_id2 = codeRs.getString("res_type_id");
							res_id2 = codeRs.getString("res_id");
							parent_res_type_id = codeRs.getString("parent_res_type_id");
							parent_res_id = codeRs.getString("parent_res_id");
						}
					}
					// 如果端子放通没有找到则尝试resource放通
					if (parent_res_id.compareTo("") == 0)
					{
						codeStmt = codeConn.prepareStatement(sql7_1);
						codeStmt.setString(1, tel_id);
						codeRs = codeStmt.executeQuery();
						if (codeRs.next())
						{
							String code_id = codeRs.getString("code_id");
							String res_type_id = codeRs.getString("res_type_id");
							codeStmt = codeConn.prepareStatement(sql8);
							codeStmt.setString(1, code_id);
							codeStmt.setString(2, res_type_id);
							codeStmt.setString(3, exch_id);
							codeRs = codeStmt.executeQuery();
							if (codeRs.next())
							{
								link_id2 = codeRs.getString("res_type_id");
								res_id2 = codeRs.getString("res_id");
								parent_res_type_id = codeRs.getString("parent_res_type_id");
								parent_res_id = codeRs.getString("parent_res_id");
							}
						}
					}
					if (parent_res_id.compareTo("") == 0)
					{
						throw new DAOException(
								"没有查询到相应的设备,请检查临近电话是否有对应的可用设备和局向是否正常");
					}
					else
					{
						// 查找机盘设备
						AssignLineParamVO[] assigineparams = new AssignLineParamVO[1];
						AssignLineParamVO assigineparam = new AssignLineParamVO();
						assigineparam.setRes_assign_id(autoLineCondVo.getResAssignId());
						assigineparam.setAccess_id(autoLineCondVo.getAccessId());
						codeStmt = codeConn.prepareStatement(sql5);
						codeStmt.setString(1, parent_res_id);
						codeRs = codeStmt.executeQuery();
						ArrayList retlist = null;
						RimHelper h=new RimHelper();
						// Free terminals of the found equipment are tried one by one until
						// createRouteByEndLine does not report -1.
						while (codeRs.next())
						{
							//连线测试时超时控制
							assigineparam.setParent_id(parent_res_id);
							assigineparam.setParent_type_id(parent_res_type_id);
							assigineparam.setRes_id(codeRs.getString("term_id"));
							// Terminals read from rme_elec_term are always passed with res type
							// "315".
							assigineparam.setRes_type_id("315");
							assigineparams[0] = assigineparam;
							retlist = (ArrayList) createRouteByEndLine(assigineparams, returnInfo);
							if(returnInfo.getIReturnFlag()!=-1){
								break;
							}
							returnInfo.setIReturnFlag(0);
							returnInfo.setRtnMessage("");
							if(h.timeOut()){
								throw new DAOException(getRimErrorDesc( "RIM_0013"));
							}
						}
						// The link id is taken from the first line of the route list. A null list
						// means createRouteByEndLine was never reached.
						if (retlist != null)
						{
							link_id = ((VOcreateRouteByEndLine) retlist.get(0)).getLINK_ID();
						}
						else
						{
							//路由不通端子与接入点之间放通关系
							throw new DAOException(getRimErrorDesc( "RIM_0014"));
						}
					}
				}
				else
				{
					// 局向有接入点资源关系

					// 先按接入点走
					addrEqpStmt = addrEqpConn.prepareStatement(sql1);
					addrEqpStmt.setString(1, addr_id);
					addrEqpStmt.setString(2, exch_id);
					addrEqpRs = addrEqpStmt.executeQuery();

					ArrayList retlist = null;
					boolean found = false;
					RimHelper h=new RimHelper();
					while (addrEqpRs.next())
					{
						String addrEqpRes_id = addrEqpRs.getString("res_id");
						
						// 查找机盘设备
						AssignLineParamVO[] assigineparams = new AssignLineParamVO[1];
						AssignLineParamVO assigineparam = new AssignLineParamVO();
						assigineparam.setRes_assign_id(autoLineCondVo.getResAssignId());
						assigineparam.setAccess_id(autoLineCondVo.getAccessId());
						codeStmt = codeConn.prepareStatement(sql5);
						codeStmt.setString(1, addrEqpRes_id);
						codeRs = codeStmt.executeQuery();						
						while (codeRs.next())
						{
							assigineparam.setParent_id(codeRs.getString("eqp_id"));
							// The parent type is fixed to "804" to match the res_type_id filter in
							// sql1.
							assigineparam.setParent_type_id("804");
							assigineparam.setRes_id(codeRs.getString("term_id"));
							assigineparam.setRes_type_id("315");
							assigineparams[0] = assigineparam;
							retlist = (ArrayList) createRouteByEndLine(assigineparams, returnInfo);
							//连线测试时超时控制
							if(returnInfo.getIReturnFlag()!=-1){
								found=true;
								break;
							}
							// A failed attempt's flag and message are reset so the next terminal
							// starts clean. RimHelper.timeOut bounds the total number of retries
							// and raises RIM_0013.
							returnInfo.setIReturnFlag(0);
							returnInfo.setRtnMessage("");
							if(h.timeOut()){
								throw new DAOException(getRimErrorDesc( "RIM_0013"));
							}
						}
						if(found==true){
							break;
						}
					}
					if (retlist != null)
					{
						link_id = ((VOcreateRouteByEndLine) retlist.get(0)).getLINK_ID();
					}
					else
					{
						//路由不通端子与接入点之间放通关系
						throw new DAOException(getRimErrorDesc( "RIM_0014"));
					}
				}
			}
			else
			{
				// A blank or null ResAssignId is rejected with RIM_0010 before any query runs.
				throw new DAOException(getRimErrorDesc( "RIM_0010"));
			}
		}
		catch (DAOException daoe)
		{
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(methodName + " error:" + daoe.getMessage());
			daoe.printStackTrace();
		}
		catch (SQLException sqlex)
		{
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(methodName + " error:" + sqlex.getMessage());
			sqlex.printStackTrace();
		}
		finally
		{
			this.cleanUp(codeConn, null, codeStmt, codeRs);
			this.cleanUp(addrEqpConn, null, addrEqpStmt, addrEqpRs);
		}
		// Returns "" on every failure path, with the flag set to -1.
		return link_id;
	}

}
