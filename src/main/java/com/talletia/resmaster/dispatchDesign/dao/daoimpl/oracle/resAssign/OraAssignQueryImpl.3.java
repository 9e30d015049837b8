package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAccess;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VONbrAssign;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOResRequest;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle implementation of the assignment query DAO, which runs database
 * lookups for access requests, resource links and code deposits and fills
 * the value objects that hold their results.
 */
public class OraAssignQueryImpl extends OracleDAOFactory implements
		AssignQueryDAO {
	/**
	 * 根据流水Id查询预资源分配信息
	 */
	public VOResRequest queryAssignInfoById(String accessId, ReturnInfoVO iRet) {
		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		VOResRequest assignVO = null;

		try {
			// 取连接
			conn = this.createConnection();

			// 原资源
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("select a.access_id,a.work_order_code,a.order_code,a.cust_name,");
			sqlBuffer.append("a.cust_grade,a.link_man,a.link_tel,");
			sqlBuffer.append("a.network_grade,a.network_grade_name,a.maintenance_grade,");
			sqlBuffer.append("a.maintenance_grade_name,a.service_grade,a.service_grade_name,");
			sqlBuffer.append("a.sla_content,a.prod_type,a.prod_type_name,");
			sqlBuffer.append("a.rela_prod_type,a.rela_prod_type_name,");
			sqlBuffer
					.append("to_char(a.request_time, 'yyyy-mm-dd:hh24:mi:ss') request_time,");
			sqlBuffer.append("a.dire_name,a.region_no,a.code_name,");
			sqlBuffer.append("a.ref_tel_nbr,a.group_code,a.regioncode,");
			sqlBuffer.append("a.stand_name,a.nwk_func_code,a.route_txt,b.desc_china ");
			sqlBuffer
					.append("from asn_res_request a,pub_restriction b ");
			sqlBuffer.append("where a.access_id =? ");
			sqlBuffer.append("and a.delete_state = '0' ");
			// The (+) outer join still returns requests with no matching pub_restriction row, and
			// desc_china is then null.
			sqlBuffer.append("and a.opr_state_id = b.serial_no(+) ");

			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, accessId);

			rs = statement.executeQuery();

			// 生成VOResRequest对象
			if (rs.next()) {
				assignVO = new VOResRequest();
				assignVO.setAccessId(rs.getString("access_id"));
				assignVO.setWorkOrderCode(rs.getString("work_order_code"));
				assignVO.setOrderCode(rs.getString("order_code"));
				assignVO.setCustName(rs.getString("cust_name"));
				assignVO.setCustGrade(rs.getString("cust_grade"));
				assignVO.setLinkMan(rs.getString("link_man"));
				assignVO.setLinkTel(rs.getString("link_tel"));
				assignVO.setNetworkGrade(rs.getString("network_grade"));
				assignVO.setNetworkGradeName(rs
						.getString("network_grade_name"));
				assignVO.setMaintenanceGrade(rs.getString("maintenance_grade"));
				assignVO.setMaintenanceGradeName(rs
						.getString("maintenance_grade_name"));
				assignVO.setServiceGrade(rs.getString("service_grade"));
				assignVO.setServiceGradeName(rs
						.getString("service_grade_name"));
				assignVO.setSlaContent(rs.getString("sla_content"));
				assignVO.setProdType(rs.getString("prod_type"));
				assignVO.setProdTypeName(rs.getString("prod_type_name"));
				assignVO.setRelaProdType(rs.getString("rela_prod_type"));
				assignVO.setRelaProdTypeName(rs.getString("rela_prod_type_name"));
				assignVO.setRequestTime(rs.getString("request_time"));
				assignVO.setDireName(rs.getString("dire_name"));
				assignVO.setRegionNo(rs.getString("region_no"));
				assignVO.setCodeName(rs.getString("code_name"));
				assignVO.setRefTelNbr(rs.getString("ref_tel_nbr"));
				assignVO.setGroupCode(rs.getString("group_code"));
				assignVO.setRegionCode(rs.getString("regioncode"));
				assignVO.setStandName(rs.getString("stand_name"));
				assignVO.setNwkFuncCode(rs.getString("nwk_func_code"));
				
				// Each newline in route_txt becomes '①', so the stored value has no line breaks.
				// Null or empty route text leaves the field unset.
				if ((rs.getString("route_txt") != null) && !rs.getString("route_txt").equals(""))
				{
					assignVO.setRoute_txt(rs.getString("route_txt").replace('\n','①'));
				}
				assignVO.setOprStateId(rs.getString("desc_china"));

				// 查询预资源分配信息
				VOqryResAssignRela retLineRecord = qryResAssignRela(accessId,
						iRet);
				// A failure here leaves assignVO returned partly filled and without line info.
				// Callers must check the flag, not just test for null.
				if (iRet.getIReturnFlag() == -1) {
					throw new DAOException(iRet.getRtnMessage());
				}

				// A request with no link rows, or only rows that failed before the array was set,
				// is reported as an error even though its header row was found.
				if (retLineRecord.getLinkInfo() == null) {
					throw new DAOException("没查询到资源信息");
				}
				assignVO.setLineInfo(retLineRecord.getLinkInfo());
			}
		} catch (DAOException daoe) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		} catch (SQLException sqle) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("queryAssignInfoById error:" + sqle.getMessage());
			sqle.printStackTrace();
		} finally {
			// 关闭连接
			cleanUp(conn, null, statement, rs);
		}

		return assignVO;
	}

	//根据流水ID获取预资源分配信息
	public VOResRequest queryAssignInfoByIdPlus(String accessId) {
		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		VOResRequest assignVO = null;
		// Errors are recorded only in this local object, so the caller gets null both when no row
		// exists and when the query fails.
		ReturnInfoVO iRet = new ReturnInfoVO();
		try {
			// 取连接
			conn = this.createConnection();

			// 原资源
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("select a.access_id,a.work_order_code,a.order_code,a.cust_name,");
			sqlBuffer.append("a.cust_grade,a.link_man,a.link_tel,");
			sqlBuffer.append("a.network_grade,a.network_grade_name,a.maintenance_grade,");
			sqlBuffer.append("a.maintenance_grade_name,a.service_grade,a.service_grade_name,");
			sqlBuffer.append("a.sla_content,a.prod_type,a.prod_type_name,");
			sqlBuffer.append("a.rela_prod_type,a.rela_prod_type_name,");
			sqlBuffer
					.append("to_char(a.request_time, 'yyyy-mm-dd:hh24:mi:ss') request_time,");
			sqlBuffer.append("a.dire_name,a.region_no,a.code_name,");
			sqlBuffer.append("a.ref_tel_nbr,a.group_code,a.regioncode,");
			sqlBuffer.append("a.stand_name,a.nwk_func_code,a.route_txt,b.desc_china ");
			sqlBuffer
					.append("from asn_res_request a,pub_restriction b ");
			sqlBuffer.append("where a.access_id =? ");
			// Unlike queryAssignInfoById there is no delete_state filter, so deleted requests are
			// returned too. Line info is not loaded.
			sqlBuffer.append("and a.opr_state_id = b.serial_no(+) ");

			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, accessId);

			rs = statement.executeQuery();

			// 生成VOResRequest对象
			if (rs.next()) {
				assignVO = new VOResRequest();
				assignVO.setAccessId(rs.getString("access_id"));
				assignVO.setWorkOrderCode(rs.getString("work_order_code"));
				assignVO.setOrderCode(rs.getString("order_code"));
				assignVO.setCustName(rs.getString("cust_name"));
				assignVO.setCustGrade(rs.getString("cust_grade"));
				assignVO.setLinkMan(rs.getString("link_man"));
				assignVO.setLinkTel(rs.getString("link_tel"));
				assignVO.setNetworkGrade(rs.getString("network_grade"));
				assignVO.setNetworkGradeName(rs
						.getString("network_grade_name"));
				assignVO.setMaintenanceGrade(rs.getString("maintenance_grade"));
				assignVO.setMaintenanceGradeName(rs
						.getString("maintenance_grade_name"));
				assignVO.setServiceGrade(rs.getString("service_grade"));
				assignVO.setServiceGradeName(rs
						.getString("service_grade_name"));
				assignVO.setSlaContent(rs.getString("sla_content"));
				assignVO.setProdType(rs.getString("prod_type"));
				assignVO.setProdTypeName(rs.getString("prod_type_name"));
				assignVO.setRelaProdType(rs.getString("rela_prod_type"));
				assignVO.setRelaProdTypeName(rs.getString("rela_prod_type_name"));
				assignVO.setRequestTime(rs.getString("request_time"));
				assignVO.setDireName(rs.getString("dire_name"));
				assignVO.setRegionNo(rs.getString("region_no"));
				assignVO.setCodeName(rs.getString("code_name"));
				assignVO.setRefTelNbr(rs.getString("ref_tel_nbr"));
				assignVO.setGroupCode(rs.getString("group_code"));
				assignVO.setRegionCode(rs.getString("regioncode"));
				assignVO.setStandName(rs.getString("stand_name"));
				assignVO.setNwkFuncCode(rs.getString("nwk_func_code"));
				if ((rs.getString("route_txt") != null) && !rs.getString("route_txt").equals(""))
				{
					assignVO.setRoute_txt(rs.getString("route_txt").replace('\n','①'));
				}
				assignVO.setOprStateId(rs.getString("desc_china"));
			}
		} catch (DAOException daoe) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		} catch (SQLException sqle) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("queryAssignInfoById error:" + sqle.getMessage());
			sqle.printStackTrace();
		} finally {
			// 关闭连接
			cleanUp(conn, null, statement, rs);
		}

		return assignVO;
	}
	
	/*
	 * 获取历史记录资源
	 */
	public VOqryResAssignRela queryHisAssignRela(QueryVO qryVO,
			ReturnInfoVO iRet) {
		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		VOqryResAssignRela returnVO = new VOqryResAssignRela();

		try {
			// 取连接
			conn = this.createConnection();

			// 取参数
			String accessId = qryVO.getAccessId().trim();
			String batchNo = qryVO.getBatchNo().trim();

			// 根据流水Id，批号获取预资源分配信息
			StringBuffer qryBuffer = new StringBuffer();
			qryBuffer
					.append("select b.link_id, b.res_type_id, b.res_id, b.seq, b.layer,");
			qryBuffer
					.append("b.parent_res_type_id, b.parent_res_id, b.link_type_id, a.access_id,b.is_conjunction,");
			qryBuffer
					.append("a.access_type, a.mnt_state_id,a.new_state ");
			qryBuffer.append("from asn_access_his a, asn_res_link_his b ");
			qryBuffer.append("where a.access_id =? ");
			qryBuffer.append("and a.batch_no =? ");
			qryBuffer.append("and a.delete_state = '0' ");
			// Joining on batch_no as well as link_id keeps the link rows to the same history batch
			// as the access row.
			qryBuffer.append("and a.batch_no = b.batch_no ");
			qryBuffer.append("and a.link_id = b.link_id ");
			qryBuffer.append("and b.delete_state = '0' ");
			// The order by access_type and layer sets the order that getResAssignRela groups and
			// lists the rows in.
			qryBuffer.append("order by a.access_type, b.layer");

			System.out.println("accessId:" + accessId);
			System.out.println("batchNo:" + batchNo);

			System.out.println("queryHisAssignRela" + qryBuffer.toString());

			statement = conn.prepareStatement(qryBuffer.toString());
			statement.setString(1, accessId);
			statement.setString(2, batchNo);
			rs = statement.executeQuery();
			// 由结果集生成返回对象
			getResAssignRela(rs, returnVO, iRet);
			if (iRet.getIReturnFlag() == -1) {
				throw new DAOException(iRet.getRtnMessage());
			}
		} catch (DAOException e) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("queryHisAssignRela error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException se) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("queryHisAssignRela error:" + se.getMessage());
			se.printStackTrace();
		} catch (Exception ge) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("queryHisAssignRela error:" + ge.getMessage());
			ge.printStackTrace();
		} finally {
			// 关闭连接
			cleanUp(conn, null, statement, rs);
		}

		return returnVO;
	}

	/*
	 * 获取预资源
	 */
	private VOqryResAssignRela qryResAssignRela(String accessId,
			ReturnInfoVO iRet) {
		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		VOqryResAssignRela returnVO = new VOqryResAssignRela();

		try {
			// 取连接
			conn = this.createConnection();
			// 根据流水Id获取预资源分配信息
			StringBuffer qryBuffer = new StringBuffer();
			qryBuffer
					.append("select b.link_id, b.res_type_id, b.res_id, b.seq, b.layer, ");
			qryBuffer
					.append("b.parent_res_type_id, b.parent_res_id, b.link_type_id, a.access_id,b.is_conjunction, ");
			qryBuffer
					.append("a.access_type, a.mnt_state_id, a.opr_state_id ");
			qryBuffer.append("from asn_access a, asn_res_link b ");
			qryBuffer.append("where a.access_id = ? ");
			qryBuffer.append("and a.delete_state = '0' ");
			qryBuffer.append("and a.link_id = b.link_id ");
			qryBuffer.append("and b.delete_state = '0' ");
			qryBuffer.append("order by a.access_type, b.layer ");

			statement = conn.prepareStatement(qryBuffer.toString());
			statement.setString(1, accessId);
			rs = statement.executeQuery();
			// 由结果集生成返回对象
			getResAssignRela(rs, returnVO, iRet);
			if (iRet.getIReturnFlag() == -1) {
				throw new DAOException(iRet.getRtnMessage());
			}
		} catch (DAOException e) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("qryResAssignRela error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException se) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("qryResAssignRela error:" + se.getMessage());
			se.printStackTrace();
		} catch (Exception ge) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("qryResAssignRela error:" + ge.getMessage());
			ge.printStackTrace();
		} finally {
			// 关闭连接
			cleanUp(conn, null, statement, rs);
		}

		return returnVO;
	}

	/*
	 * 生成查询返回的VO对象
	 */
	private void getResAssignRela(ResultSet rs, VOqryResAssignRela returnVO,
			ReturnInfoVO iRet) {
		ArrayList list = new ArrayList();
		ArrayList listEndLine = new ArrayList();
		ArrayList listAccessInfo = new ArrayList();

		VOcreateRouteByEndLine routeReturnVO;
		VOAccess accessRetVO;
		try {
			String compareStr = "";
			while (rs.next()) {
				// 取预资源对象
				routeReturnVO = new VOcreateRouteByEndLine();
				routeReturnVO.setLINK_ID(rs.getString("link_id"));
				routeReturnVO.setLAYER(rs.getString("layer"));
				routeReturnVO.setSEQ(rs.getString("seq"));
				routeReturnVO.setLINK_TYPE_ID(rs.getString("link_type_id"));
				routeReturnVO.setPARENT_RES_ID(rs.getString("parent_res_id"));
				routeReturnVO.setPARENT_RES_TYPE_ID(rs
						.getString("parent_res_type_id"));
				routeReturnVO.setRES_ID(rs.getString("res_id"));
				routeReturnVO.setRES_TYPE_ID(rs.getString("res_type_id"));
				// 跳纤标识
				routeReturnVO.setIS_CONJUNCTION(rs.getString("is_conjunction"));

				// These fields are overwritten on every row, so the last row wins. getExchInfo
				// later uses that access_id.
				returnVO.setLink_id(rs.getString("link_id"));
				returnVO.setAccess_id(rs.getString("access_id"));

				// 取流水对象
				if (compareStr.compareTo(rs.getString("link_id")) != 0) {
					accessRetVO = new VOAccess();

					compareStr = rs.getString("link_id");
					accessRetVO.setAccessId(rs.getString("access_id"));
					accessRetVO.setAccessType(rs.getString("access_type"));
					accessRetVO.setLinkId(compareStr);
					accessRetVO.setMntStateId(rs.getString("mnt_state_id"));
					listAccessInfo.add(accessRetVO);
				}

				// 查询资源信息
				RIMDAOFactory.getDAOFactory(1).getAssignLineDAO()
						.qryResInfo(routeReturnVO, iRet);
				// 类型为30、31的链路放入结束链路列表
				if (routeReturnVO.getLINK_TYPE_ID().compareTo("30") == 0
						|| routeReturnVO.getLINK_TYPE_ID().compareTo("31") == 0) {
					listEndLine.add(routeReturnVO);
				} else {
					list.add(routeReturnVO);
				}
			}

			if (!listEndLine.isEmpty()) {
				for (int i = listEndLine.size() - 1; i >= 0; i--) {
					list.add(listEndLine.get(i));
				}
			}

			// An empty result leaves both arrays unset on the VO, not set to empty arrays.
			if (!listAccessInfo.isEmpty()) {
				returnVO.setAccessInfo((VOAccess[]) listAccessInfo
						.toArray(new VOAccess[0]));
			}

			if (!list.isEmpty()) {
				returnVO.setLinkInfo((VOcreateRouteByEndLine[]) list
						.toArray(new VOcreateRouteByEndLine[0]));
			}

			// 查询局向信息
			getExchInfo(returnVO, iRet);

			if (iRet.getIReturnFlag() == -1) {
				throw new DAOException(iRet.getRtnMessage());
			}
		} catch (DAOException e) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception ge) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage(ge.getMessage());
			ge.printStackTrace();
		}
	}

	/*
	 * 查询局向信息
	 */
	private void getExchInfo(VOqryResAssignRela returnVO, ReturnInfoVO iRet) {

		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet rs = null;

		try {
			// 取连接
			conn = this.createConnection();

			// 通过流水Id查询局向信息
			StringBuffer qryBuffer = new StringBuffer();
			qryBuffer
					.append("select a.work_order_code, to_char(a.request_time, 'yyyy-mm-dd:hh24:mi:ss') request_time, ");
			qryBuffer
					.append("b.dire_id, b.dire_name From asn_res_request a, exc_station_direction b ");
			qryBuffer.append("where a.access_id = ? ");
			qryBuffer.append("and a.delete_state = '0' ");
			qryBuffer.append("and a.dire_id = b.dire_id ");
			qryBuffer.append("and b.delete_state = '0' ");

			statement = conn.prepareStatement(qryBuffer.toString());
			statement.setString(1, returnVO.getAccess_id());
			rs = statement.executeQuery();
			String direId = "";
			String direName = "";
			String workOrderCode = "";
			String requestTime = "";

			// Only the first matching direction row is used. With no row, all four fields are set
			// to empty strings, not null.
			if (rs.next()) {
				direId = rs.getString("dire_id");
				direName = rs.getString("dire_name");
				workOrderCode = rs.getString("work_order_code");
				requestTime = rs.getString("request_time");
			}

			returnVO.setDireId(direId);
			returnVO.setDireName(direName);
			returnVO.setWorkOrderCode(workOrderCode);
			returnVO.setRequestTime(requestTime);
		} catch (DAOException e) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("getExchInfo error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException se) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("getExchInfo error:" + se.getMessage());
			se.printStackTrace();
		} catch (Exception ge) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("getExchInfo error:" + ge.getMessage());
			ge.printStackTrace();
		} finally {
			// 关闭连接
			cleanUp(conn, null, statement, rs);
		}

	}

	public Collection queryCodeResDeposit(QueryVO qryVO, DataPaging dataPaging,
			ReturnInfoVO iRet) {
		ArrayList list = new ArrayList();
		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet rs = null;

		try {
			// 取连接
			conn = this.createConnection();

			// 取参数
			String direId = qryVO.getDireId().trim();
			String resTypeId = qryVO.getResTypeId().trim();
			String codeName = qryVO.getCodeName().trim();

			// The code name is matched as a substring, so "12" becomes "%12%". An empty name
			// becomes "%%" and matches every non-null code name.
			codeName = "%" + codeName + "%";

			String tmpTable = "code_res";
			// When the type ID is 6039 the code rows come from code_shlr_logic instead of
			// code_res. The table name is always one of these two fixed literals, which is why it
			// can be concatenated while the other values are bound.
			if (resTypeId.equals(String.valueOf(6039))) {
				tmpTable = "code_shlr_logic";
			}

			// 根据局向id获取所有编码资源信息
			StringBuffer qryBuffer = new StringBuffer();
			qryBuffer
					.append("select a.code_id codeid,c.code_name codename,b.code_type codetype,");
			qryBuffer
					.append("to_char(a.begin_time, 'yyyy-mm-dd') begintime,to_char(a.end_time, 'yyyy-mm-dd') endtime ");
			qryBuffer.append("from code_res_deposit a,code_number_type b,"
					+ tmpTable + " c ");
			// A direId of "-1" drops the region filter. "where 1=1" keeps the following "and"
			// clauses valid, and the placeholders then shift down by one.
			if (!direId.equals("-1"))
				qryBuffer.append("where c.dire_id=? ");
			else
				qryBuffer.append("where 1=1 ");
			qryBuffer.append("and c.res_type_id= ? ");
			qryBuffer.append("and c.code_name like ? ");
			qryBuffer.append("and a.res_type_id = b.res_type_id ");
			qryBuffer.append("and c.code_id=a.code_id ");
			qryBuffer.append("and a.delete_state='0' ");
			qryBuffer.append("and c.delete_state='0' ");

			int idx = 1;

			System.out.println("direId=" + direId);

			System.out.println(qryBuffer.toString());

			if (dataPaging.isIsGetRecordCount()) {
				statement = conn.prepareStatement(dataPaging
						.getCountSql(qryBuffer.toString()));

				// Binding order must follow the SQL text. With a region the positions are
				// direId=1, resTypeId=2, codeName=3. Without one they are resTypeId=1, codeName=2.
				if (!direId.equals("-1"))
					statement.setString(idx++, direId);

				statement.setString(idx++, resTypeId);
				statement.setString(idx++, codeName);

				rs = statement.executeQuery();
				if (rs.next()) {
					// The record count is read by the column label "count", so the wrapped count
					// SQL must return that label.
					iRet.setIRecordCount(rs.getInt("count"));
				}
			}

			idx = 1;
			statement = conn.prepareStatement(dataPaging.getQrySql(qryBuffer
					.toString()));
			if (!direId.equals("-1"))
				statement.setString(idx++, direId);

			statement.setString(idx++, resTypeId);
			statement.setString(idx++, codeName);
			// Row bounds are bound after the filter values, so the paging placeholders must come
			// last in the wrapped SQL. With a region and paging that is begin=4, end=5. Without a
			// region it is begin=3, end=4.
			if (dataPaging.isPagingSuccess()) {
				statement.setInt(idx++, dataPaging.getBeginRow());
				statement.setInt(idx++, dataPaging.getEndRow());
			}

			rs = statement.executeQuery();

			while (rs.next()) {
				VONbrAssign returnVO = new VONbrAssign();
				returnVO.setCodeId(rs.getString("codeid"));
				returnVO.setCodeName(rs.getString("codename"));
				returnVO.setResTypeId(rs.getString("codetype"));
				returnVO.setBeginTime(rs.getString("begintime"));
				returnVO.setEndTime(rs.getString("endtime"));
				list.add(returnVO);
			}
		} catch (DAOException e) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException se) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("queryCodeResDeposit error:" + se.getMessage());
			se.printStackTrace();
		} finally {
			// 关闭连接
			cleanUp(conn, null, statement, rs);
		}

		return list;

	}

}
