package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VONwkFunc;
import com.talletia.resmaster.rim.resAssign.vo.VOResRequest;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle queries over resource-assignment requests and their resource links. Failures are not
 * thrown to the caller: each method sets the ReturnInfoVO flag to -1 with a message, so callers
 * must check that flag as well as the return value.
 */
public class OraAssignQueryImpl extends OracleDAOFactory implements AssignQueryDAO
{
	/**
	 * Read by queryAssignInfoById and qryResAssignRela to pick the project "7" paths.
	 */
	public ProjectConf projConf = null;

	private VOResRequest[] queryAllAssignInfoByRelaProdId(String relaProdId, ReturnInfoVO rtnInfoVO)
	{
		ArrayList lst = new ArrayList();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;

		try
		{
			conn = createConnection();
			// A null relaProdId throws NullPointerException here. Only DAOException and
			// SQLException are caught, so it reaches the caller after cleanUp runs.
			relaProdId = relaProdId.trim();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select a.access_id accessid,a.work_order_code workordercode,");
			strBuf.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel,");
			strBuf.append("a.code_name codename,a.prod_type_name prodtypename,");
			strBuf.append("a.stand_name standname,b.desc_china oprstateid ");
			strBuf.append("from asn_res_request a ,pub_restriction b ");
			strBuf.append("where a.rela_prod_id = ? ");
			strBuf.append("and a.delete_state ='0' ");
			// Oracle outer join: a request with no matching pub_restriction row is still returned,
			// with oprstateid null.
			strBuf.append("and a.opr_state_id = b.serial_no(+) ");
			pstmt = conn.prepareStatement(strBuf.toString());
			pstmt.setString(1, relaProdId);
			rset = pstmt.executeQuery();
			while (rset.next())
			{
				VOResRequest vo = new VOResRequest();
				vo.setAccessId(rset.getString("accessid"));
				vo.setWorkOrderCode(rset.getString("workordercode"));
				vo.setOrderCode(rset.getString("ordercode"));
				vo.setCustName(rset.getString("custname"));
				vo.setLinkTel(rset.getString("linktel"));
				vo.setCodeName(rset.getString("codename"));
				vo.setProdTypeName(rset.getString("prodtypename"));
				vo.setStandName(rset.getString("standname"));
				vo.setOprStateId(rset.getString("oprstateid"));
				lst.add(vo);
			}
		} catch (DAOException daoErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("queryAllAssignInfoByRelaProdId error:" + daoErr.getMessage());
			daoErr.printStackTrace();
		} catch (SQLException sqlErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("queryAllAssignInfoByRelaProdId error:" + sqlErr.getMessage());
			sqlErr.printStackTrace();
		} finally
		{
			cleanUp(conn, null, pstmt, rset);
		}
		// Gives an empty array both when nothing matches and after a failure; only the flag tells
		// these apart.
		return (VOResRequest[]) lst.toArray(new VOResRequest[0]);
	}

	private VOResRequest queryAssignInfoByRelaProdId(String relaProdId, ReturnInfoVO rtnInfoVO)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		VOResRequest retVO = null;
		try
		{
			conn = createConnection();
			relaProdId = relaProdId.trim();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select a.access_id accessid,a.work_order_code workordercode,");
			strBuf.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel,");
			strBuf.append("a.code_name codename,a.prod_type_name prodtypename,");
			strBuf.append("a.stand_name standname,b.desc_china oprstateid ");
			strBuf.append("from asn_res_request a ,pub_restriction b ");
			// This query matches on a.prod_id, not a.rela_prod_id.
			strBuf.append("where a.prod_id =? ");
			strBuf.append("and a.delete_state ='0' ");
			strBuf.append("and a.opr_state_id = b.serial_no(+) ");
			pstmt = conn.prepareStatement(strBuf.toString());
			pstmt.setString(1, relaProdId);
			rset = pstmt.executeQuery();

			// Only the first row is used. There is no ORDER BY, so which row that is is not fixed
			// when several match.
			if (rset.next())
			{
				retVO = new VOResRequest();
				retVO.setAccessId(rset.getString("accessid"));
				retVO.setWorkOrderCode(rset.getString("workordercode"));
				retVO.setOrderCode(rset.getString("ordercode"));
				retVO.setCustName(rset.getString("custname"));
				retVO.setLinkTel(rset.getString("linktel"));
				retVO.setCodeName(rset.getString("codename"));
				retVO.setProdTypeName(rset.getString("prodtypename"));
				retVO.setStandName(rset.getString("standname"));
				retVO.setOprStateId(rset.getString("oprstateid"));
			}

			// This reads the caller's shared rtnInfoVO, so a -1 left from an earlier call also
			// reports this query as failed.
			if (rtnInfoVO.getIReturnFlag() == -1)
			{
				throw new DAOException(rtnInfoVO.getRtnMessage());
			}

		} catch (DAOException daoErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryResProdRela error:" + daoErr.getMessage());
			daoErr.printStackTrace();
		} catch (SQLException sqlErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryResProdRela error:" + sqlErr.getMessage());
			sqlErr.printStackTrace();
		} finally
		{
			cleanUp(conn, null, pstmt, rset);
		}

		return retVO;
	}

	public VOResRequest queryAssignInfoById(String accessId, ReturnInfoVO rtnInfoVO)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;

		ResultSet rset = null;
		VOResRequest retVO = null;
		try
		{
			conn = createConnection();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select a.access_id,a.work_order_code,a.order_code,a.cust_name,");
			strBuf.append("a.cust_grade,a.link_man,a.link_tel,");
			strBuf.append("a.network_grade,a.network_grade_name,a.maintenance_grade,");
			strBuf.append("a.maintenance_grade_name,a.service_grade,a.service_grade_name,");
			strBuf.append("a.sla_content,a.prod_type,a.prod_type_name,");
			strBuf.append("a.rela_prod_type,a.rela_prod_type_name,");
			strBuf.append("to_char(a.request_time, 'yyyy-mm-dd:hh24:mm:ss') request_time,");
			strBuf.append("a.dire_name,a.region_no,a.code_name,");
			strBuf.append("a.ref_tel_nbr,a.group_code,a.regioncode,");
			strBuf.append("a.stand_name,a.nwk_func_code,a.route_txt,b.desc_china ");
			strBuf.append("from asn_res_request a,pub_restriction b ");
			strBuf.append("where a.access_id =? ");
			strBuf.append("and a.delete_state = '0' ");
			strBuf.append("and a.opr_state_id = b.serial_no(+) ");

			pstmt = conn.prepareStatement(strBuf.toString());
			pstmt.setString(1, accessId);
			rset = pstmt.executeQuery();

			if (rset.next())
			{
				retVO = new VOResRequest();
				retVO.setAccessId(rset.getString("access_id"));
				retVO.setWorkOrderCode(rset.getString("work_order_code"));
				retVO.setOrderCode(rset.getString("order_code"));
				retVO.setCustName(rset.getString("cust_name"));
				retVO.setCustGrade(rset.getString("cust_grade"));

				retVO.setLinkMan(rset.getString("link_man"));
				retVO.setLinkTel(rset.getString("link_tel"));
				retVO.setNetworkGrade(rset.getString("network_grade"));
				retVO.setNetworkGradeName(rset.getString("network_grade_name"));
				retVO.setMaintenanceGrade(rset.getString("maintenance_grade"));

				retVO.setMaintenanceGradeName(rset.getString("maintenance_grade_name"));
				retVO.setServiceGrade(rset.getString("service_grade"));
				retVO.setServiceGradeName(rset.getString("service_grade_name"));
				retVO.setSlaContent(rset.getString("sla_content"));
				retVO.setProdType(rset.getString("prod_type"));

				retVO.setProdTypeName(rset.getString("prod_type_name"));
				retVO.setRelaProdType(rset.getString("rela_prod_type"));
				retVO.setRelaProdTypeName(rset.getString("rela_prod_type_name"));
				retVO.setRequestTime(rset.getString("request_time"));
				retVO.setDireName(rset.getString("dire_name"));
				retVO.setRegionNo(rset.getString("region_no"));
				retVO.setCodeName(rset.getString("code_name"));
				retVO.setRefTelNbr(rset.getString("ref_tel_nbr"));
				retVO.setGroupCode(rset.getString("group_code"));
				retVO.setRegionCode(rset.getString("regioncode"));
				retVO.setStandName(rset.getString("stand_name"));
				retVO.setNwkFuncCode(rset.getString("nwk_func_code"));
				// The description is built only when PROJECT_CURRENT is "7"; otherwise nwkFuncDesc
				// is never set.
				if (projConf.PROJECT_CURRENT != null 
						&& projConf.PROJECT_CURRENT.compareTo("7") == 0 )
				{
					// collect the descriptions of the network function codes, in lookup order
					String nwkFuncDesc = "";
					String nwkFuncCode = rset.getString("nwk_func_code");
					if (nwkFuncCode != null && nwkFuncCode.compareTo("") != 0)
					{
						// The stored codes are separated by ";".
						String[] sArray = split(nwkFuncCode, ";");
						if (sArray != null && sArray.length > 0)
						{
							// The lookup reports through the same rtnInfoVO.
							VONwkFunc nwkfuncObj = new OraAssignPortImpl().getNwkFuncContion(sArray, rtnInfoVO);

							String[] nwkCodeArray = nwkfuncObj.getNwkFuncCode();
							String[] descArray = nwkfuncObj.getDesc();
							// Output follows the order of the lookup result, not the stored
							// string. Codes the lookup does not return are dropped. Example:
							// stored "B;A", lookup returns codes [A,B] with descriptions [da,db],
							// result "da;db".
							for (int i = 0; i < nwkCodeArray.length; i++)
							{
								for (int j = 0; j < sArray.length; j++)
								{
									if (nwkCodeArray[i].compareTo(sArray[j]) == 0)
									{
										// The first description goes in without a separator, so
										// the result never starts with ";".
										if (nwkFuncDesc.compareTo("") == 0)
											nwkFuncDesc = nwkFuncDesc + descArray[i];
										else
											nwkFuncDesc = nwkFuncDesc + ";" + descArray[i];
										// Stops at the first match, so a code repeated in the
										// stored string adds its description only once.
										break;
									}
								}
							}
						}
					}
					retVO.setNwkFuncDesc(nwkFuncDesc);
				}
				if (rset.getString("route_txt") != null && !rset.getString("route_txt").equals(""))
				{
					// Each newline becomes the character with code 9312. The stored value then
					// holds no line break and keeps its length.
					retVO.setRoute_txt(rset.getString("route_txt").replace('\n',(char)9312));
				}
				retVO.setOprStateId(rset.getString("desc_china"));

				// This opens a second connection while this method's connection is still open.
				VOqryResAssignRela voResRela = qryResAssignRela(accessId, rtnInfoVO);
				if (rtnInfoVO.getIReturnFlag() == -1)
				{
					throw new DAOException(rtnInfoVO.getRtnMessage());
				}
				if (voResRela.getLinkInfo() == null)
				{
					// A request with no linked resources counts as a failure.
					throw new DAOException("没查询到资源信息");
				}
				retVO.setLineInfo(voResRela.getLinkInfo());

			}
		} catch (DAOException daoErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			// No prefix is added: the message from qryResAssignRela already carries its own, and
			// the literal text passes through unchanged.
			rtnInfoVO.setRtnMessage(daoErr.getMessage());
			daoErr.printStackTrace();
		} catch (SQLException sqlErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("queryAssignInfoById error:" + sqlErr.getMessage());
			sqlErr.printStackTrace();
		} finally
		{
			cleanUp(conn, null, pstmt, rset);
		}

		return retVO;
	}

	public VOResRequest queryAssignInfoByIdPlus(String accessId)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;

		ResultSet rset = null;
		VOResRequest retVO = null;
		// This rtnInfoVO is local and never returned. Failures show only as a null result and a
		// stack trace.
		ReturnInfoVO rtnInfoVO = new ReturnInfoVO();
		try
		{
			conn = createConnection();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select a.access_id,a.work_order_code,a.order_code,a.cust_name,");
			strBuf.append("a.cust_grade,a.link_man,a.link_tel,");
			strBuf.append("a.network_grade,a.network_grade_name,a.maintenance_grade,");
			strBuf.append("a.maintenance_grade_name,a.service_grade,a.service_grade_name,");
			strBuf.append("a.sla_content,a.prod_type,a.prod_type_name,");
			strBuf.append("a.rela_prod_type,a.rela_prod_type_name,");
			strBuf.append("to_char(a.request_time, 'yyyy-mm-dd:hh24:mm:ss') request_time,");
			strBuf.append("a.dire_name,a.region_no,a.code_name,");
			strBuf.append("a.ref_tel_nbr,a.group_code,a.regioncode,");
			strBuf.append("a.stand_name,a.nwk_func_code,a.route_txt,b.desc_china ");
			strBuf.append("from asn_res_request a,pub_restriction b ");
			strBuf.append("where a.access_id =? ");
			// There is no delete_state filter, so deleted requests are returned too, unlike
			// queryAssignInfoById.
			strBuf.append("and a.opr_state_id = b.serial_no(+) ");

			pstmt = conn.prepareStatement(strBuf.toString());
			pstmt.setString(1, accessId);
			rset = pstmt.executeQuery();

			if (rset.next())
			{
				retVO = new VOResRequest();
				retVO.setAccessId(rset.getString("access_id"));
				retVO.setWorkOrderCode(rset.getString("work_order_code"));
				retVO.setOrderCode(rset.getString("order_code"));
				retVO.setCustName(rset.getString("cust_name"));
				retVO.setCustGrade(rset.getString("cust_grade"));

				retVO.setLinkMan(rset.getString("link_man"));
				retVO.setLinkTel(rset.getString("link_tel"));
				retVO.setNetworkGrade(rset.getString("network_grade"));
				retVO.setNetworkGradeName(rset.getString("network_grade_name"));
				retVO.setMaintenanceGrade(rset.getString("maintenance_grade"));

				retVO.setMaintenanceGradeName(rset.getString("maintenance_grade_name"));
				retVO.setServiceGrade(rset.getString("service_grade"));
				retVO.setServiceGradeName(rset.getString("service_grade_name"));
				retVO.setSlaContent(rset.getString("sla_content"));
				retVO.setProdType(rset.getString("prod_type"));

				retVO.setProdTypeName(rset.getString("prod_type_name"));
				retVO.setRelaProdType(rset.getString("rela_prod_type"));
				retVO.setRelaProdTypeName(rset.getString("rela_prod_type_name"));
				retVO.setRequestTime(rset.getString("request_time"));
				retVO.setDireName(rset.getString("dire_name"));
				retVO.setRegionNo(rset.getString("region_no"));
				retVO.setCodeName(rset.getString("code_name"));
				retVO.setRefTelNbr(rset.getString("ref_tel_nbr"));
				retVO.setGroupCode(rset.getString("group_code"));
				retVO.setRegionCode(rset.getString("regioncode"));
				retVO.setStandName(rset.getString("stand_name"));
				retVO.setNwkFuncCode(rset.getString("nwk_func_code"));
				if (rset.getString("route_txt") != null && !rset.getString("route_txt").equals(""))
				{
					retVO.setRoute_txt(rset.getString("route_txt").replace('\n',(char)9312));
				}
				retVO.setOprStateId(rset.getString("desc_china"));
			}
		} catch (DAOException daoErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(daoErr.getMessage());
			daoErr.printStackTrace();
		} catch (SQLException sqlErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("queryAssignInfoById error:" + sqlErr.getMessage());
			sqlErr.printStackTrace();
		} finally
		{
			cleanUp(conn, null, pstmt, rset);
		}

		return retVO;
	}

	public VOqryResAssignRela queryHisAssignRela(QueryVO qryVO, ReturnInfoVO rtnInfoVO)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		// Created up front so the method never returns null. After a failure it may come back
		// partly filled or empty, with the flag at -1.
		VOqryResAssignRela retVO = new VOqryResAssignRela();
		try
		{
			conn = createConnection();
			// A null access id or batch number is caught by the general Exception handler below
			// and reported through the flag.
			String accessId = qryVO.getAccessId().trim();
			String batchNo = qryVO.getBatchNo().trim();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select b.link_id, b.res_type_id, b.res_id, b.seq, b.layer,");
			strBuf.append("b.parent_res_type_id, b.parent_res_id, b.link_type_id, a.access_id,b.is_conjunction,");
			strBuf.append("a.access_type, a.mnt_state_id,a.new_state ");
			strBuf.append("from asn_access_his a, asn_res_link_his b ");
			strBuf.append("where a.access_id =? ");
			strBuf.append("and a.batch_no =? ");
			strBuf.append("and a.delete_state = '0' ");
			strBuf.append("and a.batch_no = b.batch_no ");
			strBuf.append("and a.link_id = b.link_id ");
			strBuf.append("and b.delete_state = '0' ");
			// Rows arrive grouped by access_type, then by layer.
			strBuf.append("order by a.access_type, b.layer");

			System.out.println("accessId:" + accessId);
			System.out.println("batchNo:" + batchNo);
			System.out.println("queryHisAssignRela" + strBuf.toString());
			pstmt = conn.prepareStatement(strBuf.toString());
			pstmt.setString(1, accessId);
			pstmt.setString(2, batchNo);
			rset = pstmt.executeQuery();
			// Fills retVO from the rows. A -1 flag is turned into a DAOException so every failure
			// takes the same path.
			getResAssignRela(rset, retVO, rtnInfoVO);
			if (rtnInfoVO.getIReturnFlag() == -1)
			{
				throw new DAOException(rtnInfoVO.getRtnMessage());
			}
		} catch (DAOException daoErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("queryHisAssignRela error:" + daoErr.getMessage());
			daoErr.printStackTrace();
		} catch (SQLException sqlErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("queryHisAssignRela error:" + sqlErr.getMessage());
			sqlErr.printStackTrace();
		} catch (Exception sqlErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("queryHisAssignRela error:" + sqlErr.getMessage());
			sqlErr.printStackTrace();
		} finally
		{
			// Runs on every path, so the connection, statement and result set are released even
			// after a failure.
			cleanUp(conn, null, pstmt, rset);
		}
		return retVO;
	}

	private VOqryResAssignRela qryResAssignRela(String accessId, ReturnInfoVO rtnInfoVO)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;

		ResultSet rset = null;
		VOqryResAssignRela retVO = new VOqryResAssignRela();
		try
		{
			conn = createConnection();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select b.link_id, b.res_type_id, b.res_id, b.seq, b.layer, ");
			strBuf.append("b.parent_res_type_id, b.parent_res_id, b.link_type_id, a.access_id,b.is_conjunction, ");
			strBuf.append("a.access_type, a.mnt_state_id, a.opr_state_id ");
			strBuf.append("from asn_access a, asn_res_link b ");
			strBuf.append("where a.access_id = ? ");
			strBuf.append("and a.delete_state = '0' ");
			strBuf.append("and a.link_id = b.link_id ");
			strBuf.append("and b.delete_state = '0' ");
			// Same ordering as the history query, so both paths give rows in the same order.
			strBuf.append("order by a.access_type, b.layer ");

			pstmt = conn.prepareStatement(strBuf.toString());
			pstmt.setString(1, accessId);
			rset = pstmt.executeQuery();

			if (projConf.PROJECT_CURRENT != null 
					&& projConf.PROJECT_CURRENT.compareTo("7") == 0)
			{
				// project "7" reads the relations through the shared assign DAO
				RIMDAOFactory.getDAOFactory(1).getAssignPubDAO().getResAssignRela(rset, retVO, rtnInfoVO);
			} else
			{
				getResAssignRela(rset, retVO, rtnInfoVO);
			}

			// This covers failures reported by either the shared DAO or the local reader.
			if (rtnInfoVO.getIReturnFlag() == -1)
			{
				throw new DAOException(rtnInfoVO.getRtnMessage());
			}
		} catch (DAOException daoErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryResAssignRela error:" + daoErr.getMessage());
			daoErr.printStackTrace();
		} catch (SQLException sqlErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryResAssignRela error:" + sqlErr.getMessage());
			sqlErr.printStackTrace();
		} catch (Exception sqlErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryResAssignRela error:" + sqlErr.getMessage());
			sqlErr.printStackTrace();
		} finally
		{
			cleanUp(conn, null, pstmt, rset);
		}
		return retVO;
	}

}
