package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AutoServNbrVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * 实现RIM的物理和IP配号的功能
 * 
 * 
 */
public class OraAssignServNbrImpl extends OracleDAOFactory implements
		AssignServNbrDAO {

	/**
	 * Read by autoAssignServNbr: only the project value "A" requires an old number and tries to
	 * reuse it before any free code.
	 */
	public ProjectConf projConf = null;

	/**
	 * 自动配物理号 主要包括了两个逻辑 1、 从工单中获得物理号的条件,目前是局向到局向的，1）任意一个局向在配几乎每个EXCHANGE
	 * ,就可以用了,2)如果有orgID就找这个机构最适合的Code_id,3)这个这个machine_Id下的可以 2、
	 * 在配线的时候，发现有已经配置了的资源的话，不允许需要单独删除 另外，可以考虑加上工单的业务类型 InServiceType条件
	 * 和前台资源配置的人员是否有分中心对应的业支权限（人员和交换局的数据）
	 * 
	 * @param autoServNbrVO
	 *            -接口交入参数
	 * @return 新分配的号码
	 */
	public String autoAssignServNbr(AutoServNbrVO autoServNbrVO,
			ReturnInfoVO returnInfo) {
		Connection conn = null;
		PreparedStatement gps_ps = null;
		ResultSet rs = null;

		// 新象SPC_EXC_EQP_RELA局向的配物理号业务,即所有局向都进入局向对应的
		String adressId = "";
		String nrResId = "";
		String nbr = "";
		String resTypeId = "";
		try {
			conn = this.createConnection();

			// 对入参AutoServNbrVO进行检查
			if (autoServNbrVO.getResAssignId() == null
					|| autoServNbrVO.getResAssignId().compareTo("") == 0) {
				throw new DAOException(getRimErrorDesc("RIM_0067"));
			}

			if (autoServNbrVO.getAccessId() == null
					|| autoServNbrVO.getAccessId().compareTo("") == 0) {
				throw new DAOException("自动配物理号时,资源接入标识不能为空");
			}

			if (projConf.PROJECT_CURRENT.compareTo("A") == 0) {
				if (autoServNbrVO.getOld_nbr() == null
						|| autoServNbrVO.getOld_nbr().compareTo("") == 0) {
					throw new DAOException("自动配物理号时,逻辑号码不可以为空");
				}
			}

			// The access id is used for the link check below and is passed on to createCodeLink.
			adressId = autoServNbrVO.getAccessId();

			// 根据资源接入查看是否已经有配置号码了,如果有配置的号码的话,就不允许再配了,需要单独删除配的物理号
			boolean existRS = false;
			String linkId = "";

			// A live access of type '1' with a live link of type '10' means a number is already
			// assigned. It must be removed on its own before a new one can be assigned. linkId is
			// kept so the new row is appended to the same link.
			gps_ps = conn
					.prepareStatement("select a.link_id from asn_access a where a.access_id = ? and a.access_type = '1' and a.delete_state = '0' ");
			gps_ps.setString(1, adressId);
			rs = gps_ps.executeQuery();
			if (rs.next()) {
				linkId = rs.getString("link_id");
				gps_ps = conn
						.prepareStatement("select count(*) count from asn_res_link c where c.link_id = ? and c.link_type_id = '10' and c.delete_state = '0' ");
				gps_ps.setString(1, linkId);
				rs = gps_ps.executeQuery();
				int res_sum = 0;
				if (rs.next()) {
					res_sum = rs.getInt("count");
				}

				if (res_sum > 0) {
					throw new DAOException(getRimErrorDesc("RIM_0068"));
				}
			}

			// Closes only the statement and result set; the connection stays open for the lookups
			// that follow.
			cleanUp(null, null, gps_ps, rs);

			if (projConf.PROJECT_CURRENT.compareTo("A") == 0) {
				// A null order action or "M" skips the exact-number lookup and goes straight to
				// the general one.
				if (autoServNbrVO.getOrder_action() != null
						&& autoServNbrVO.getOrder_action().compareTo("M") != 0) { // 新装和报停的
					// 去找派发工单所需要的号码,根据的是96locateNbr,如果没有找到,就按照之前的规则进行读取


					gps_ps = conn
							.prepareStatement("select c.code_id, c.code_name,c.res_type_id from " +
									"spc_exc_eqp_rela a, code_head b, code_res c where a.dire_id = ? and " +
									"c.code_name=? and a.res_type_id in ('2800') and " +
									"a.delete_state = '0' and a.eqp_id = b.exchange_id and b." +
									"delete_state = '0' and b.code_head_id = c.code_head_id and " +
									"c.res_type_id = '6000' and c.opr_state_id = '170001' and c." +
									"delete_state = '0' and rownum < 2 ");

					// Looks for the requested old number among available codes under this
					// direction; rownum < 2 keeps at most one row.
					gps_ps.setString(1, autoServNbrVO.getExchId());
					gps_ps.setString(2, autoServNbrVO.getOld_nbr());

					rs = gps_ps.executeQuery();
					if (rs.next()) {
						nrResId = rs.getString("code_id");
						nbr = rs.getString("code_name");
						resTypeId = rs.getString("res_type_id");
						existRS = true;
					}
				}
			}

			cleanUp(null, null, gps_ps, rs);
			
			// Fallback: take any one available code under the direction, or fail if none is left.
			if (!existRS) {
				gps_ps = conn
						.prepareStatement("select c.code_id, c.code_name,c.res_type_id from " +
								"spc_exc_eqp_rela a, code_head b, code_res c where a.dire_id = ? and " +
								"a.res_type_id in ('2800') and a.delete_state = '0' and a.eqp_id = b." +
								"exchange_id and b.delete_state = '0' and b.code_head_id = c." +
								"code_head_id and c.res_type_id = '6000' and c.opr_state_id = '170001' " +
								"and c.delete_state= '0' and rownum < 2 ");

				gps_ps.setString(1, autoServNbrVO.getExchId());

				rs = gps_ps.executeQuery();

				if (!rs.next()) {
					throw new DAOException(getRimErrorDesc("RIM_0069"));
				} else {
					nrResId = rs.getString("code_id");
					nbr = rs.getString("code_name");
					resTypeId = rs.getString("res_type_id");
				}

			}

			// 更新Nbr状态,从“可用”改为“占用”
			forUpdateNbr(nrResId, resTypeId, "170001", "170002", returnInfo);

			// forUpdateNbr commits on its own connection, so the code is already marked occupied
			// once this check passes.
			if (returnInfo.getIReturnFlag() == -1) {
				throw new DAOException(getRimErrorDesc("RIM_0070") + returnInfo.getRtnMessage());
			}

			// 生成LINK,这个地方有可能有问题.
			createCodeLink(autoServNbrVO.getResAssignId(), adressId, linkId,
					nrResId, resTypeId, returnInfo);

			// Link creation also commits separately, so a failure here is undone by releasing the
			// code back to available, not by a rollback.
			if (returnInfo.getIReturnFlag() == -1) {
				// 还原Nbr状态从“占用”改为“可用”
				releasNbr(nrResId, resTypeId, returnInfo);
				throw new DAOException(returnInfo.getRtnMessage());
			}
		} catch (DAOException daoe) {
			// Failures are reported only through returnInfo. The returned number is not cleared,
			// so it may hold a code found before the failure; callers must check the flag, not the
			// string.
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		} catch (SQLException sqle) {

			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("autoAssignServNbr error:" + sqle.getMessage());
			sqle.printStackTrace();
		} finally {
			cleanUp(conn, null, gps_ps, rs);
		}

		return nbr;
	}

	/**
	 * 自动配置IP
	 * 
	 * @param autoServNbrVO -接口交入参数
	 * @return 分配的IP段标识
	 */
	public String autoAssignIp(AutoServNbrVO autoServNbrVO,
			ReturnInfoVO returnInfo) {
		
		String ipSegmentId = "";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			// All three of access, assign and order action must be non-empty before any connection
			// is opened.
			if (autoServNbrVO == null) {
				throw new Exception("自动配置IP时,配置条件不可以为空");
			} else {
				if (autoServNbrVO.getAccessId() == null
						|| autoServNbrVO.getAccessId().compareTo("") == 0) {
					throw new Exception("自动配置IP时,接入标识不可以为空");
				}

				if (autoServNbrVO.getResAssignId() == null
						|| autoServNbrVO.getResAssignId().compareTo("") == 0) {
					throw new Exception("自动配置IP时,工单标识不可以为空");
				}

				if (autoServNbrVO.getOrder_action() == null
						|| autoServNbrVO.getOrder_action().compareTo("") == 0) {
					throw new Exception("自动配置IP时,工单动作不可以为空");
				}
			}

			conn = this.createConnection();

			String getPortSql = "SELECT a.res_id, a.res_type_id, "
					+ " a.parent_res_id, a.parent_res_type_id "
					+ " FROM asn_res_link a, asn_access b, asn_res_assign_rela c "
					+ " WHERE c.assign_id = ? AND c.delete_state = '0' "
					+ " AND b.access_id = ? AND b.access_type = 2 AND b.delete_state = '0' "
					+ " AND a.link_id = b.link_id AND a.layer = 1 AND a.delete_state = '0' ";

			String portId = "";
			int portTypeId = 0;
			int dslamTypeId = 0;
			ps = conn.prepareStatement(getPortSql);
			ps.setString(1, autoServNbrVO.getResAssignId());
			ps.setString(2, autoServNbrVO.getAccessId());
			rs = ps.executeQuery();
			if (rs.next()) {
				rs.getString("parent_res_id");
				dslamTypeId = rs.getInt("parent_res_type_id");
				portId = rs.getString("res_id");
				portTypeId = rs.getInt("res_type_id");
			} else {
				throw new Exception("给定单据还没有配置端口");
			}

			cleanUp(null, null, ps, rs);
			
			//这个地方可以考虑做成判断,不同的DAMAN采用不同的解析
			if (dslamTypeId == 2422 && portTypeId == 2415) {

			} else {
				// Only this one pair of device and port types is handled; every other pair fails.
				throw new Exception("设备或者端口跟DSLAM类型不符合");
			}

			// 我对这里的设计没有做很好的预留,在这里,我应该根据DSLAM的类型(从BOSS获得,这个从RIM里面是获得不了)
			// 来进行解析

			String getLinkSql = "SELECT a.link_bas_id, a.link_bas_port_id, "
					+ " a.port_ip_mode " + " FROM rme_dslam_port a "
					+ " WHERE a.port_id = ? "
					+ " AND a.delete_state = '0' ";

			String linkId = "";
			String linkPortId = "";
			ps = conn.prepareStatement(getLinkSql);
			ps.setString(1, portId);

			rs = ps.executeQuery();
			if (rs.next()) { 
				linkId = rs.getString("link_bas_id");
				linkPortId = rs.getString("link_bas_port_id");
				String ipMode = rs.getString("port_ip_mode");
				// port_ip_mode decides which id keys the IP lookup. In device mode linkPortId is
				// replaced by the BAS device id; any other or null mode fails.
				if (ipMode != null && ipMode.compareTo("24220101") == 0) {
					// 按上联BAS端口取IP
				} else if (ipMode != null && ipMode.compareTo("24220102") == 0) {
					// 按上联BAS设备取IP
					linkPortId = linkId;
				} else {
					throw new Exception("上联的BAS设备无法确定支持的IP方式");
				}
			} else {
				throw new Exception("上联的BAS设备无法确定支持的IP方式");
			}
			
			//先静默吧,就是说液晶包夹包含一个默认的IPSegment就够了
			String getIpSql="select a.IP_SEGM_ID from ipaddr_allot a," +
					"ipaddr_ipsubnet b" +
					" where a.RES_ID=?" +
					" and b.IP_SEGM_ID=a.IP_SEGM_ID" +
					" and b.DELETE_STATE='0'" +
					" and b.OPR_STATE_ID=170001" +
					" and rownum<2";
			
			ps = conn.prepareStatement(getIpSql);
			// Holds the BAS port id or the BAS device id, depending on the mode above.
			ps.setString(1, linkPortId);

			rs = ps.executeQuery();
			// Takes at most one live subnet in state 170001 linked to that id.
			if (rs.next()) { 
				ipSegmentId=rs.getString("ip_segm_id");
			}
			else
			{
				throw new Exception("无法获取到符合条件的IP");
			}

			QueryVO iprela = new QueryVO();

			iprela.setAction(autoServNbrVO.getOrder_action());
			iprela.setAssignId(autoServNbrVO.getResAssignId());
			iprela.setAccessId(autoServNbrVO.getAccessId());
			iprela.setIpSegment(ipSegmentId) ;
			
			createIPRela(iprela, returnInfo);
			if (returnInfo.getIReturnFlag() == -1) {
				throw new Exception(returnInfo.getRtnMessage());
			}

		} catch (Exception e) {
			// Every failure, including createIPRela's, lands here. ipSegmentId may already be set
			// when the relation step failed.
			returnInfo.setErrorFunName("autoAssignIp");
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}

		return ipSegmentId;
	}

	/**
	 * 占用RESCODE号码，防止其它程序占用
	 * 
	 * @param iCodeId
	 *            RESCODE的ID
	 * @param iFromOprStateId
	 *            操作状态修改条件
	 * @param iToOprState
	 *            操作状态
	 * @param returnInfo
	 *            RESCODE占用成功失败信息
	 */
	public void forUpdateNbr(String iCodeId, String resTypeId,
			String iFromOprStateId, String iToOprState, ReturnInfoVO returnInfo) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Holds the caller's auto-commit setting, which is restored after a successful commit.
		boolean iAutoCommit = true;
		// 用于判断是否已经被占用
		String sqlGetNbr = "select a.code_id from code_res a " + "where a.code_id = ? "
				+ "and a.opr_state_id = ? "
				+ "and a.delete_state = '0' for update nowait ";

		// 用于更新状态
		String sqlUpdateNbr = "update code_res a set a.opr_state_id = ?  "
				+ "where a.code_id = ? and a.opr_state_id = ? "
				+ "and a.delete_state = '0' ";
		try {
			conn = this.createConnection();
			iAutoCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
			ps = conn.prepareStatement(sqlGetNbr);
			ps.setString(1, iCodeId);
			ps.setString(2, iFromOprStateId);
			rs = ps.executeQuery();

			// If the code is not in the from-state, nothing is updated. The empty transaction
			// commits and returnInfo is left unchanged.
			if (rs.next()) {

				// The update repeats the from-state condition, so it only changes a row still in
				// that state.
				ps = conn.prepareStatement(sqlUpdateNbr);
				ps.setString(1, iToOprState);
				ps.setString(2, iCodeId);
				ps.setString(3, iFromOprStateId);

				ps.executeUpdate();
			}
			conn.commit();
			conn.setAutoCommit(iAutoCommit);
		} catch (DAOException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException sqlEx) {
					sqlEx.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("forUpdateNbr error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException sqlEx) {
			try {
				conn.rollback();
			} catch (SQLException sqlex) {
				sqlex.printStackTrace();
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("forUpdateNbr error:" + sqlEx.getMessage());
			sqlEx.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
	}

	/**
	 * 
	 * 创建新的资源，资源转换，资源关联
	 * 
	 * 
	 * 
	 * @param iResAssignId
	 *            -【×】资源工单标识
	 * 
	 * @return 新创建的Link的ID
	 * 
	 */
	public String createCodeLink(String iResAssignId, String iAccessId,
			String iLinkId, String resId, String resTypeId,
			ReturnInfoVO returnInfo) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		boolean iNewAccessSql = false;
		boolean iNewLinkSql = false;

		boolean iAutoCommit = true;

		String lReturnLinkId = iLinkId;

//		====== SQL ========================================
		
		String insertLinkSql = "insert into asn_res_link(link_id,seq,layer," +
				"res_type_id,res_id,parent_res_type_id," +
				" parent_res_id,link_type_id," +
				"delete_state,is_conjunction)values(?,?,?,?,?,?,?,?,?,?) ";
		String insertAssignSql = "insert into asn_res_assign_rela("
				+ "assign_id,access_id,delete_state)" + "values(?,?,?)";
		String insertAccessSql = "insert into asn_access(access_id,"
				+ "link_id,access_type," + "opr_state_id, "
				+ "mnt_state_id, delete_state) "
				+ "values(?,?,?,?,?,?) ";

		try {
			conn = this.createConnection();

			iAutoCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);

			// 获取条件检查
			if (iResAssignId == null || iResAssignId.compareTo("") == 0) {
				throw new DAOException(getRimErrorDesc("RIM_0071"));
			}

			// 如果AccessID不存在,那就需要创建资源申请到Access的对应
			// 这个就不属于占用号码了,是创建新的东西
			if (iAccessId == null || iAccessId.compareTo("") == 0) {
				// Without an access id a new access is made from a sequence, and this also forces
				// a new link and access row.
				iAccessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
				iNewAccessSql = true;
				iNewLinkSql = true;
			}

			int intSeq = 1;

			// 这里就是需要我们根据LinkID来获取Link的拓扑结构来确定了,没有的话,就等于是string.ToEmpty()
			// 这个时候生成了新的LinkID(其实是LinkGroup的,在这种情况下,就是Link就是Link的标识,这样我们不用新建LinkName,以为可以直接采用LinkID的名字)
			String nSeq = "1";
			if (iLinkId != null && iLinkId.compareTo("") != 0) {
				// Next seq is max + 1 for the link. For example, existing seqs 1 and 2 give 3, and
				// a link with no rows gives nvl(null,0)+1 = 1.
				String lSqlMaxNbr = "select nvl(max(a.seq),0)+1 maxseq "
						+ "from asn_res_link a where a.link_id = ? ";

				ps = conn.prepareStatement(lSqlMaxNbr);

				ps.setString(1, iLinkId);

				rs = ps.executeQuery();
				if (rs.next()) {
					nSeq = rs.getString("maxseq");
				}
			} else {
				// A new link id is created when none is given, and it becomes the return value.
				iLinkId = getSEQ("seq_asn_res_link_link_id");

				iNewLinkSql = true;
				lReturnLinkId = iLinkId;
			}
			intSeq = Integer.parseInt(nSeq);

			ps = conn.prepareStatement(insertLinkSql);

			// The code is stored as both resource and parent at layer 1 with link type '10'. That
			// is the same type autoAssignServNbr counts to refuse a second assignment.
			ps.setString(1, iLinkId);
			ps.setString(2, String.valueOf(intSeq));
			ps.setString(3, "1");
			ps.setString(4,resTypeId);
			ps.setString(5, resId);
			ps.setString(6,resTypeId);
			ps.setString(7, resId);
			ps.setString(8, "10"); // 物理联接
			ps.setString(9, "0");
			ps.setString(10, "0");

			ps.executeUpdate();

			// 生成ResRequest_Access对应
			if (iNewLinkSql == true) {
				// 生成资源接入
				ps = conn.prepareStatement(insertAccessSql);
				// access_type '1' matches the access lookup in autoAssignServNbr, so later calls
				// find this link.
				ps.setString(1, iAccessId);
				ps.setString(2, iLinkId);
				ps.setString(3, "1");
				// The access starts in state 170002 (occupied).
				ps.setString(4, "170002");
				ps.setString(5, "160004");
				ps.setString(6, "0");

				ps.executeUpdate();
			}

			// 生成资源接入和申请的关联
			if (iNewAccessSql == true) {
				// The assign-to-access relation is written only for an access created in this
				// call.
				ps = conn.prepareStatement(insertAssignSql);

				ps.setString(1, iResAssignId);
				ps.setString(2, iAccessId);
				ps.setString(3, "0");

				ps.executeUpdate();

			}

			// The link, access and relation inserts commit together; an SQLException before this
			// point rolls back all of them.
			conn.commit();
			conn.setAutoCommit(iAutoCommit);
		} catch (DAOException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				}
			}

			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException sqle) {
			try {
				conn.rollback();
			} catch (SQLException sqlEx) {
				sqlEx.printStackTrace();
			}

			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(sqle.getMessage());
			sqle.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return lReturnLinkId; 
	}

	
	/**
	 * 释放占用的ResCode号
	 * 
	 * 
	 * 
	 * @param iCodeId RESCODE的ID
	 * 
	 */
	public void releasNbr(String iCodeId, String resTypeId, ReturnInfoVO returnInfo) {
		// ====== SQL ========================================
		// 用于更新状态
		String sqlUpdateNbr = "update code_res a set a.opr_state_id = ? "
				+ "where a.code_id = ? and a.opr_state_id = ? "
				+ "and a.delete_state = '0' ";

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		boolean iAutoCommit = true;

		try {
			conn = this.createConnection();
			iAutoCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);

			// Only moves the code from occupied back to available; a code in any other state is
			// left as it is.
			ps = conn.prepareStatement(sqlUpdateNbr);

			ps.setString(1, "170001"); // 可用
			ps.setString(2,iCodeId);
			ps.setString(3, "170002"); // 占用

			ps.executeUpdate();

			conn.commit();
			conn.setAutoCommit(iAutoCommit);
		} catch (DAOException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				}
			}

			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("releasNbr error:" + e.getMessage());
			e.printStackTrace();

		} catch (SQLException sqlEx) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				}
			}

			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("releasNbr error:" + sqlEx.getMessage());
			sqlEx.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}

	}

}
