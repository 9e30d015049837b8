package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.resAssign.RimHelper;
import com.talletia.resmaster.rim.resAssign.vo.AssignLineParamVO;
import com.talletia.resmaster.rim.resAssign.vo.EqpInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryMdfbyExch;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class OraAssignLineImpl extends OracleDAOFactory implements
		AssignLineDAO
{
	public ProjectConf projConf = null;

	/**
	 * @desc 重用旧线路段生成配线路由，searchMode非0时先从末端配线向上查找到旧线路段
	 * @param AssignLineParamVO
	 *            paramVO //配线参数
	 * @param int
	 *            searchMode //0表示直接重用旧线路段
	 * @param VORouteSegment[]
	 *            segments //旧线路段
	 * @param ReturnVO
	 *            retInfo //返回值信息
	 * @return 生成的资源链接
	 */
	public VOcreateRouteByEndLine antiAutoLineByUseOld(AssignLineParamVO paramVO, int searchMode,
			VORouteSegment[] segments, ReturnInfoVO retInfo)
	{
		// Failures never escape. They leave LINK_ID unset and mark retInfo with -1 and a message
		// prefixed by the method name.
		VOcreateRouteByEndLine retValue = new VOcreateRouteByEndLine();
		String linkId = null;

		try
		{
			if (paramVO == null)
			{
				throw new DAOException(getRimErrorDesc("RIM_0002"));
			}
			// With searchMode 0 the route consists only of old segments, so an empty array is
			// refused.
			if (searchMode == 0 && segments.length == 0)
			{
				throw new DAOException("\u6ca1\u6709\u65e7\u7ebf\u8def\u4fe1\u606f\uff0c\u65e0\u6cd5\u91cd\u7528");
			}
			//旧线路段上的节点全部标记为冗余
			for (int i = 0; i < segments.length; i++)
			{
				VOcreateRouteByEndLine[] linkInfo = segments[i].getLinkInfo();
				if (linkInfo != null)
				{
					for (int j = 0; j < linkInfo.length; j++)
					{
						linkInfo[j].setIsRedundance("true");
					}
				}
			}

			ArrayList tempList = new ArrayList();
			ArrayList lineList = new ArrayList();
			int layer = 1;
			ArrayList usedSegs = new ArrayList();
			// segIndex and usedSegs advance together each time a segment is spliced in directly,
			// so segIndex always points at the next unconsumed old segment.
			int segIndex = usedSegs.size();
			int flag = 0;

			if (searchMode != 0)
			{
				String parent_id = paramVO.getParent_id();
				String parent_type_id = paramVO.getParent_type_id();
				String res_id = paramVO.getRes_id();
				String res_type_id = paramVO.getRes_type_id();
				RimHelper help = new RimHelper();
				while (true)
				{
					tempList.clear();
					VOcreateRouteByEndLine upEqp = new VOcreateRouteByEndLine();
					// Any non-zero flag from the upward lookup ends the walk and releases what has
					// been collected so far.
					upEqp = qryUpConnectEqpById(parent_id, parent_type_id, res_id, retInfo);
					if (retInfo.getIReturnFlag() != 0)
					{
						releaseResList("", lineList, "170002", retInfo);
						break;
					}
					getMicroRoute(upEqp.getPARENT_RES_ID(), upEqp.getPARENT_RES_TYPE_ID(), lineList, res_id,
							res_type_id, layer, true, false, retInfo);
					if (lineList.isEmpty())
					{
						layer = 1;
					}
					else
					{
						// The next layer is one past the last node's LAYER, recomputed after
						// getMicroRoute has appended. A last LAYER of "4" gives 5.
						layer = Integer.parseInt(((VOcreateRouteByEndLine) lineList.get(lineList.size() - 1)).getLAYER()) + 1;
					}
					// A -1 from getMicroRoute is tolerated only while the current parent type is
					// "803". The flag and message are then reset so the checks further down do not
					// see the stale error.
					if (retInfo.getIReturnFlag() == -1)
					{
						if (parent_type_id.compareTo("803") != 0)
						{
							releaseResList("", lineList, "170002", retInfo);
							break;
						}
						retInfo.setIReturnFlag(0);
						retInfo.setRtnMessage("");
						if (lineList.isEmpty())
						{
							VOcreateRouteByEndLine node = new VOcreateRouteByEndLine();
							node.setLAYER(String.valueOf(layer));
							node.setPARENT_RES_ID(parent_id);
							node.setPARENT_RES_TYPE_ID(parent_type_id);
							node.setRES_NO("");
							node.setRES_ID(res_id);
							node.setRES_TYPE_ID(res_type_id);
							// forUpdateTermPair runs before the node is added, so on failure the
							// hand-built node never enters lineList and is not released with it.
							forUpdateTermPair(node.getRES_ID(), node.getRES_TYPE_ID(), "170001", "170002", retInfo);
							if (retInfo.getIReturnFlag() == -1)
							{
								retInfo.setRtnMessage(getRimErrorDesc("RIM_0024"));
								releaseResList("", lineList, "170002", retInfo);
								break;
							}
							lineList.add(node);
							layer++;
						}
					}

					VOcreateRouteByEndLine lastNode = (VOcreateRouteByEndLine) lineList.get(lineList.size() - 1);
					//已到达MDF
					if (lastNode.getPARENT_RES_TYPE_ID().compareTo("302") == 0)
					{
						flag = 1;
						break;
					}
					// Past MDF, the walk can only continue from an "803" parent; any other type
					// fails with RIM_0022.
					if (lastNode.getPARENT_RES_TYPE_ID().compareTo("803") != 0)
					{
						retInfo.setIReturnFlag(-1);
						retInfo.setRtnMessage(getRimErrorDesc("RIM_0022"));
						releaseResList("", lineList, "170002", retInfo);
						break;
					}

					VOcreateRouteByEndLine preNode = null;
					preNode = getPreConnectTerm(lastNode, lineList, retInfo);
					if (retInfo.getIReturnFlag() == -1)
					{
						releaseResList("", lineList, "170002", retInfo);
						break;
					}
					if (preNode == null)
					{
						VOcreateRouteByEndLine[] linkInfo = segments[segIndex].getLinkInfo();
						if (linkInfo.length > 0)
						{
							//当前节点与旧线路段起点相连时直接接入旧线路段
							if (linkInfo[0].getPARENT_RES_ID().compareTo(lastNode.getPARENT_RES_ID()) == 0)
							{
								// The spliced nodes get consecutive layers continuing the route.
								// With layer 6 and a three-node segment they become 6, 7 and 8,
								// and layer ends at 9.
								for (int k = 0; k < linkInfo.length; k++)
								{
									linkInfo[k].setLAYER(String.valueOf(layer));
									lineList.add(linkInfo[k]);
									layer++;
								}
								segIndex++;
								usedSegs.add("");
								// The walk continues from the last spliced node instead of a
								// looked-up terminal.
								preNode = (VOcreateRouteByEndLine) lineList.get(lineList.size() - 1);
							}
							else
							{
								preNode = getCntTermIgnoreFace(lastNode.getPARENT_RES_ID(), lastNode.getRES_ID(),
										lastNode.getRES_NO(), lineList, retInfo);
							}
						}
						else
						{
							preNode = getCntTermIgnoreFace(lastNode.getPARENT_RES_ID(), lastNode.getRES_ID(),
									lastNode.getRES_NO(), lineList, retInfo);
						}
					}
					if (retInfo.getIReturnFlag() == -1)
					{
						releaseResList("", lineList, "170002", retInfo);
						break;
					}
					if (preNode == null)
					{
						retInfo.setIReturnFlag(-1);
						retInfo.setRtnMessage(getRimErrorDesc("RIM_0083"));
						releaseResList("", lineList, "170002", retInfo);
						break;
					}
					// The walk moves one step up, to preNode.
					res_id = preNode.getRES_ID();
					res_type_id = preNode.getRES_TYPE_ID();
					parent_id = preNode.getPARENT_RES_ID();
					parent_type_id = preNode.getPARENT_RES_TYPE_ID();
					if (preNode.getPARENT_RES_TYPE_ID().compareTo("302") == 0)
					{
						flag = 1;
						break;
					}
					VOcreateRouteByEndLine[] linkInfo = segments[segIndex].getLinkInfo();
					if (linkInfo.length > 0
							&& linkInfo[0].getPARENT_RES_ID().compareTo(lastNode.getPARENT_RES_ID()) == 0)
					{
						useOldLineSeg(segments, usedSegs, lineList, retInfo);
						if (retInfo.getIReturnFlag() == -1)
						{
							throw new DAOException(retInfo.getRtnMessage());
						}
						flag = 1;
					}
					if (help.timeOut())
					{
						throw new DAOException(getRimErrorDesc("RIM_0013"));
					}
				}
			}
			else
			{
				// With searchMode 0 no upward walk happens; useOldLineSeg builds the route from
				// the old segments alone.
				useOldLineSeg(segments, usedSegs, lineList, retInfo);
				if (retInfo.getIReturnFlag() == -1)
				{
					throw new DAOException(retInfo.getRtnMessage());
				}
				flag = 1;
			}

			if (flag != 1)
			{
				throw new DAOException(retInfo.getRtnMessage());
			}
			// Every supplied old segment must have been spliced in, counted by usedSegs; otherwise
			// the collected resources are released and the whole route is rejected.
			if (usedSegs.size() != segments.length)
			{
				releaseResList("", lineList, "170002", retInfo);
				throw new DAOException("\u6240\u9009\u65e7\u8d44\u6e90\u6ca1\u6709\u5b8c\u5168\u91cd\u7528,\u8bf7\u68c0\u67e5\u6240\u9009\u914d\u7ebf\u548c\u65e7\u4e3b\u5e72\u662f\u5426\u8fde\u63a5");
			}
			// The link id is element 1 of the returned array. A null array leaves LINK_ID null.
			String[] links = createResLink(lineList, paramVO.getAccess_id(), paramVO.getRes_assign_id(), retInfo);
			if (links != null)
			{
				linkId = links[1];
			}
			// A failed createResLink releases the resources but still sets LINK_ID, so callers
			// must check retInfo.
			if (retInfo.getIReturnFlag() != 0)
			{
				releaseResList("", lineList, "170002", retInfo);
			}
			retValue.setLINK_ID(linkId);
		} catch (DAOException e)
		{
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("antiAutoLineByUseOld error:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e)
		{
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("antiAutoLineByUseOld error:" + e.getMessage());
			e.printStackTrace();
		}

		return retValue;
	}

	/**
	 * @desc 从末端配线向上查找并生成配线路由
	 * @param AssignLineParamVO[]
	 *            paramVOs //配线参数
	 * @param ReturnVO
	 *            retInfo //返回值信息
	 * @return 每条配线的资源链接及其返回信息
	 */
	public Collection createRouteByEndLine(AssignLineParamVO[] paramVOs, ReturnInfoVO retInfo)
	{
		// The results hold one entry per processed input, in input order, and each entry carries
		// its own ReturnInfoVO copy. A DAOException, such as the RIM_0024 throw, ends the whole
		// batch, and only the entries gathered so far are returned.
		ArrayList allLines = new ArrayList();

		try
		{
			if (paramVOs == null)
			{
				throw new DAOException(getRimErrorDesc("RIM_0002"));
			}
			for (int i = 0; i < paramVOs.length; i++)
			{
				VOcreateRouteByEndLine result = new VOcreateRouteByEndLine();
				ArrayList tempList = new ArrayList();
				ArrayList lineList = new ArrayList();
				int layer = 1;
				EqpInfoVO eqpInfo = new EqpInfoVO();
				String parent_id = paramVOs[i].getParent_id();
				String parent_type_id = paramVOs[i].getParent_type_id();
				String res_id = paramVOs[i].getRes_id();
				String res_type_id = paramVOs[i].getRes_type_id();
				int flag = 0;
				RimHelper help = new RimHelper();

				while (true)
				{
					tempList.clear();
					VOcreateRouteByEndLine upEqp = new VOcreateRouteByEndLine();
					upEqp = qryUpConnectEqpById(parent_id, parent_type_id, res_id, retInfo);
					if (retInfo.getIReturnFlag() != 0)
					{
						releaseResList("", lineList, "170002", retInfo);
						break;
					}
					// Here the layer is taken before getMicroRoute and only when nodes already
					// exist, so the first step starts at 1.
					if (!lineList.isEmpty())
					{
						layer = Integer.parseInt(((VOcreateRouteByEndLine) lineList.get(lineList.size() - 1)).getLAYER()) + 1;
					}
					getMicroRoute(upEqp.getPARENT_RES_ID(), upEqp.getPARENT_RES_TYPE_ID(), lineList, res_id, res_type_id,
							layer, true, false, retInfo);
					// Unlike the reuse variant, any non-zero flag counts as an error here, not
					// only -1.
					if (retInfo.getIReturnFlag() != 0)
					{
						if (parent_type_id.compareTo("803") != 0)
						{
							releaseResList("", lineList, "170002", retInfo);
							break;
						}
						retInfo.setIReturnFlag(0);
						retInfo.setRtnMessage("");
						if (lineList.isEmpty())
						{
							VOcreateRouteByEndLine node = new VOcreateRouteByEndLine();
							node.setLAYER(String.valueOf(layer));
							node.setPARENT_RES_ID(parent_id);
							node.setPARENT_RES_TYPE_ID(parent_type_id);
							node.setRES_NO("");
							node.setRES_ID(res_id);
							node.setRES_TYPE_ID(res_type_id);
							forUpdateTermPair(node.getRES_ID(), node.getRES_TYPE_ID(), "170001", "170002", retInfo);
							if (retInfo.getIReturnFlag() != 0)
							{
								throw new DAOException(getRimErrorDesc("RIM_0024"));
							}
							lineList.add(node);
							layer++;
						}
					}

					VOcreateRouteByEndLine lastNode = (VOcreateRouteByEndLine) lineList.get(lineList.size() - 1);
					//已到达MDF
					if (lastNode.getPARENT_RES_TYPE_ID().compareTo("302") == 0)
					{
						flag = 1;
						break;
					}
					// A last node with IS_CONJUNCTION "2" is rejected just like a non-"803"
					// parent.
					if (lastNode.getPARENT_RES_TYPE_ID().compareTo("803") != 0
							|| lastNode.getIS_CONJUNCTION().compareTo("2") == 0)
					{
						retInfo.setIReturnFlag(-1);
						retInfo.setRtnMessage(getRimErrorDesc("RIM_0022"));
						releaseResList("", lineList, "170002", retInfo);
						break;
					}

					VOcreateRouteByEndLine preNode = null;
					preNode = getPreConnectTerm(lastNode, lineList, retInfo);
					if (retInfo.getIReturnFlag() == -1)
					{
						releaseResList("", lineList, "170002", retInfo);
						break;
					}
					if (preNode == null)
					{
						preNode = getCntTermIgnoreFace(lastNode.getPARENT_RES_ID(), lastNode.getRES_ID(),
								lastNode.getRES_NO(), lineList, retInfo);
					}
					if (retInfo.getIReturnFlag() == -1)
					{
						releaseResList("", lineList, "170002", retInfo);
						break;
					}
					if (preNode == null)
					{
						retInfo.setIReturnFlag(-1);
						retInfo.setRtnMessage(getRimErrorDesc("RIM_0083"));
						releaseResList("", lineList, "170002", retInfo);
						break;
					}
					res_id = preNode.getRES_ID();
					res_type_id = preNode.getRES_TYPE_ID();
					parent_id = preNode.getPARENT_RES_ID();
					parent_type_id = preNode.getPARENT_RES_TYPE_ID();
					if (preNode.getPARENT_RES_TYPE_ID().compareTo("302") == 0)
					{
						flag = 1;
						break;
					}
					if (help.timeOut())
					{
						retInfo.setIReturnFlag(-1);
						retInfo.setRtnMessage(getRimErrorDesc("RIM_0013"));
						releaseResList("", lineList, "170002", retInfo);
						break;
					}
				}

				// flag stays 0 whenever the walk ended through an error break. retInfo then holds
				// that step's flag and message, which are copied into the entry.
				if (flag == 1)
				{
					String linkId = null;
					String[] links = createResLink(lineList, paramVOs[i].getAccess_id(), paramVOs[i].getRes_assign_id(), retInfo);
					if (links != null)
					{
						linkId = links[1];
					}
					if (retInfo.getIReturnFlag() == -1)
					{
						releaseResList("", lineList, "170002", retInfo);
						result.setLINK_ID("");
						ReturnInfoVO rtnVO = new ReturnInfoVO();
						rtnVO.setIReturnFlag(retInfo.getIReturnFlag());
						rtnVO.setRtnMessage(retInfo.getRtnMessage());
						result.setRtnVO(rtnVO);
						allLines.add(result);
					}
					else
					{
						result.setLINK_ID(linkId);
						// A successful entry gets a fresh ReturnInfoVO rather than a copy of the
						// shared retInfo.
						result.setRtnVO(new ReturnInfoVO());
						allLines.add(result);
					}
				}
				else
				{
					result.setLINK_ID("");
					ReturnInfoVO rtnVO = new ReturnInfoVO();
					rtnVO.setIReturnFlag(retInfo.getIReturnFlag());
					rtnVO.setRtnMessage(retInfo.getRtnMessage());
					result.setRtnVO(rtnVO);
					allLines.add(result);
				}
			}
		} catch (DAOException e)
		{
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("createRouteByEndLine error:" + e.getMessage());
		} catch (Exception e)
		{
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("createRouteByEndLine error:" + e.getMessage());
		}

		return allLines;
	}
	
	/*
	 * @func 终止空闲配线人工占用
	 * @param String
	 *            access_id
	 * @param String
	 *            linkId 资源链接编号
	 * @return int
	 * 
	 */
	public int releaseProdRela(String access_id, String linkId, ReturnInfoVO retInfo)
	{
		// Returns 0 on success and -1 on failure, with the detail in retInfo.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList lineList = new ArrayList();
		
		try
		{
			int count = 0;
			conn = createConnection();

			// Only live accesses with is_share '1' on this link are counted. When there are none,
			// the link's resources are released and its rows marked deleted.
			ps = conn.prepareStatement("select count(*) count from asn_access a where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' ");
			ps.setString(1, linkId);
			rs = ps.executeQuery();

			if(rs.next())
				count = rs.getInt("count");

			if(count == 0)
			{
				ps = conn.prepareStatement("select a.res_type_id, a.res_id from asn_res_link a where a.link_id = ? and a.delete_state = '0' ");
				ps.setString(1, linkId);
				rs = ps.executeQuery();

				while(rs.next())
				{
					VOcreateRouteByEndLine endLine = new VOcreateRouteByEndLine();
					endLine.setRES_ID(rs.getString("res_id"));
					endLine.setRES_TYPE_ID(rs.getString("res_type_id"));
					lineList.add(endLine);
				}

				if(!lineList.isEmpty())
				{
					releaseResList("", lineList, "170002", retInfo);
				}
			
				// The RIM_0003 failure is raised before asn_res_link rows are touched, so the link
				// stays undeleted when releasing fails.
				if (retInfo.getIReturnFlag() == -1)
				{
					throw new DAOException(getRimErrorDesc("RIM_0003"));
				}
				
				ps = conn.prepareStatement("update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate "
						+ "where a.link_id = ? and a.delete_state = '0' ");
				ps.setString(1, linkId);
				ps.executeUpdate();
			}

			// The calling access row is always marked deleted, whatever the share count was.
			ps = conn.prepareStatement("update asn_access a set a.delete_state = '1', a.delete_time = sysdate "
					+ "where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ");
			ps.setString(1, access_id);
			ps.setString(2, linkId);
			ps.executeUpdate();
			
			// route_txt is cleared only when a request row exists for this access.
			ps = conn.prepareStatement("select access_id from asn_res_request where access_id=?");
            ps.setString(1, access_id);
            rs = ps.executeQuery();
            if(rs.next())
            {
                ps = conn.prepareStatement("update asn_res_request set route_txt='' where access_id=?");
                ps.setString(1, access_id);
                ps.executeQuery();
            }

		} catch (DAOException e)
		{
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("releaseProdRela error:" + e.getMessage());
			e.printStackTrace();
			return -1;
		} catch (SQLException e)
		{
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("releaseProdRela error:" + e.getMessage());
			e.printStackTrace();
			return -1;
		} finally
		{
			cleanUp(conn, null, ps, rs);
		}
		return 0;
	}
	
	// 未实现，始终返回null
	public Collection useOldLine(String strProdId, int queryRow,
			ReturnInfoVO retInfo)
	{
		return null;
	}
	
	/**
	 * @desc 根据局向查询对应的MDF机架
	 * @param String
	 *            direId
	 * @param ReturnVO
	 *            retInfo
	 * @return MDF机架列表
	 */
	public Collection qryMdfbyExch(String direId, ReturnInfoVO retInfo)
	{
		ArrayList allMdf = new ArrayList();
		StringBuffer sql = new StringBuffer("");
		Connection conn = null;
		PreparedStatement qrymdf = null;
		ResultSet rs = null;

		try
		{
			sql.append("select b.rack_id, b.rack_no ");
			// projConf is read directly, so it has to be assigned before this call.
			// CUTTING_97_DATA "1" adds the alias column.
			ProjectConf conf = projConf;
			if (conf.CUTTING_97_DATA.compareTo("1") == 0)
			{
				sql.append(",b.alias ");
			}
			
			sql.append("from spc_exc_eqp_rela a, rme_rack b ")
			.append("where a.dire_id = ? and a.res_type_id = '302' and b.delete_state = 0 ")
			.append("and b.rack_type_id='3' and a.delete_state = 0 ")
			.append("and a.eqp_id = b.rack_id ");
			conn = createConnection();
			qrymdf = conn.prepareStatement(sql.toString());
			qrymdf.setString(1, direId);
			rs = qrymdf.executeQuery();

			while (rs.next())
			{
				VOqryMdfbyExch vo = new VOqryMdfbyExch();
				vo.setRack_id(rs.getString("rack_id"));
				vo.setRack_no(rs.getString("rack_no"));
				conf = projConf;
				// This flag has to be read the same way as at the SELECT above: reading "alias"
				// when the column was not selected makes getString throw.
				if (conf.CUTTING_97_DATA.compareTo("1") == 0)
				{
					vo.setRack_97_no(rs.getString("alias"));
				}
				// Each row is tagged "302" because the query filters on that type.
				vo.setRes_type_id("302");
				vo.setRes_type(getRimErrorDesc("RIM_0101"));

				allMdf.add(vo);
			}

		} catch (DAOException e)
		{
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("qryMdfbyExch error:" + e.getMessage());
			e.printStackTrace();

		} catch (SQLException e)
		{
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("qryMdfbyExch error:" + e.getMessage());
			e.printStackTrace();
		} finally
		{
			cleanUp(conn, null, qrymdf, rs);
		}

		return allMdf;
	}
}
