package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOAsnResChg;
import com.talletia.resmaster.rim.resAssign.vo.VOAsnResChgDetail;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 通用资源回填类
 * 
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {
	/**
	 * flow_state and delete_state always start at '0', and the modify date is the database time.
	 */
	@Override
	public String insAsnResChg(Connection conn, PreparedStatement pstmt,
			ResultSet res, VOAsnResChg vo, ReturnInfoVO rvo) {
		String seq = "";
		try {
			// 从序列中获取序列号
			seq = getSEQ("seq_asn_res_chg_order_id");

			pstmt = conn
					.prepareStatement("insert into asn_res_chg(order_id,rcosub_id,rela_id,"
							+ "act_type,access_id,arc_access_id,"
							+ " flow_state,delete_state,modify_op,modiry_date)"
							+ " values(?,?,?,?,?,?,'0','0',?,sysdate)");
			pstmt.setString(1, seq);
			pstmt.setString(2, vo.getRcoSubId());
			pstmt.setString(3, vo.getRelaId());
			pstmt.setString(4, vo.getActType());
			pstmt.setString(5, vo.getAccessId());
			pstmt.setString(6, vo.getArcAccessId());			
			pstmt.setString(7, vo.getModifyOp());				
			pstmt.executeUpdate();
			// The caller owns the connection, so it stays open for the detail inserts that use
			// this order_id.
			cleanUp(null, null, pstmt, res);
			conn = null;
			pstmt = null;
		} catch (DAOException e) {
			rvo.setIReturnFlag(-1);
			rvo.setRtnMessage(new StringBuffer().append(
					"insertAsnResChg error:").append(e.getMessage())
					.toString());
			e.printStackTrace();
		} catch (SQLException e) {
			rvo.setIReturnFlag(-1);
			rvo.setRtnMessage(new StringBuffer().append(
					"insertAsnResChg error:").append(e.getMessage())
					.toString());
			e.printStackTrace();
		}
		return seq;
	}

	/**
	 * Errors are reported through rvo and never thrown. The order id is expected to come from
	 * insAsnResChg.
	 */
	@Override
	public void insAsnResChgDetail(Connection conn, PreparedStatement pstmt,
			ResultSet res, VOAsnResChgDetail vo, ReturnInfoVO rvo) {
		try {
			pstmt = conn
					.prepareStatement("insert into asn_res_chg_detail(order_id,access_type,link_id,opr_state_id,"
							+ " mnt_state_id,old_opr_state_id,delete_state) "
							+ " values(?,?,?,?,?,?,'0')");

			pstmt.setString(1, vo.getOrderId());
			pstmt.setString(2, vo.getAccessType());
			pstmt.setString(3, vo.getLinkId());
			pstmt.setString(4, vo.getOprStateId());
			pstmt.setString(5, vo.getMntStateId());
			pstmt.setString(6, vo.getOldOprStateId());
			pstmt.executeUpdate();
			cleanUp(null, null, pstmt, res);
			conn = null;
			pstmt = null;

		} catch (DAOException e) {
			rvo.setIReturnFlag(-1);
			rvo.setRtnMessage(new StringBuffer().append(
					"insAsnResChgDetail error:").append(
					e.getMessage()).toString());
			e.printStackTrace();
		} catch (SQLException e) {
			rvo.setIReturnFlag(-1);
			rvo.setRtnMessage(new StringBuffer().append(
					"insAsnResChgDetail error:").append(
					e.getMessage()).toString());
			e.printStackTrace();
		}
	}

	@Override
	public String getMntStateByLinkId(Connection conn,
			PreparedStatement pstmt, ResultSet res, String linkId,
			String isCompare, String accessId, String bAccessId,
			ReturnInfoVO rvo) {
		// This default is also what every failure path returns, so callers must check rvo's flag,
		// not this value.
		String mntState = "160006";
		String sql = "select count(*) count from asn_res_link a, asn_access b, asn_res_link c "
				+ "where b.access_id = ? and b.delete_state = '0' "
				+ "and b.link_id = c.link_id and c.delete_state = '0' "
				+ "and a.link_id = ? and c.res_id = a.res_id "
				+ "and c.res_type_id = a.res_type_id "
				+ "and c.link_type_id = a.link_type_id and a.delete_state = '0' ";

		try {
			// 取 该链路下的资源关联的其他业务的 接入链路数量
			if (bAccessId == null) {
				bAccessId = "";
			}
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, accessId);
			pstmt.setString(2, linkId);
			res = pstmt.executeQuery();
			int a = 0;
			if (res.next())
				a = res.getInt("count");
			cleanUp(null, null, pstmt, res);
			pstmt = null;
			res = null;

			int b = 0;
			// A null isCompare throws here and falls into the last catch, which returns the
			// initial default with flag -1. The second count runs only when isCompare is exactly
			// "0".
			if (isCompare.compareTo("0") == 0) {
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, bAccessId);
				pstmt.setString(2, linkId);
				res = pstmt.executeQuery();
				if (res.next())
					b = res.getInt("count");
				cleanUp(null, null, pstmt, res);
				pstmt = null;
				res = null;
			}
			// For example, a=0 and b=2 gives 160006, while a=0 with isCompare "1" skips b and
			// gives 160004.
			if (a + b > 0) {
				mntState = "160006";// 160006-已占用
			} else {
				mntState = "160004";// 160004-停止服务
			}

		} catch (DAOException e) {
			rvo.setIReturnFlag(-1);
			rvo.setRtnMessage(new StringBuffer().append(
					"getMntStateByLinkId error:").append(
					e.getMessage()).toString());
			e.printStackTrace();
		} catch (SQLException e) {
			rvo.setIReturnFlag(-1);
			rvo.setRtnMessage(new StringBuffer().append(
					"getMntStateByLinkId error:").append(
					e.getMessage()).toString());
			e.printStackTrace();
		} catch (Exception e) {
			rvo.setIReturnFlag(-1);
			rvo.setRtnMessage(new StringBuffer().append(
					"getMntStateByLinkId error:").append(
					e.getMessage()).toString());
			e.printStackTrace();
		}

		return mntState;
	}

	@Override
	public VOqryResAssignRela qryResChgDetail(String rcoSubId, ReturnInfoVO rvo) {

		VOqryResAssignRela re = new VOqryResAssignRela();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet res = null;
		try {

			if (RIMDAOFactory.getDAOFactory(1).getAssignLineDAO() == null)
				throw new DAOException("获取数据库连接失败");

			conn = createConnection();

			String whereStr = "";

			// 根据业务实例，查询资源变更中的资源关联信息
			pstmt = conn
					.prepareStatement("select tt.access_id, tt.access_type, tt.link_id,"
							+ " tt.res_type_id, tt.res_id, tt.seq, tt.layer,"
							+ " tt.parent_res_type_id, tt.parent_res_id, tt.link_type_id,"
							+ " tt.is_conjunction, tt.mnt_state_id, tt.opr_state_id from ("
							+ "select a.access_id, b.access_type, c.link_id, c.res_type_id,"
							+ " c.res_id, c.seq, c.layer, c.parent_res_type_id,"
							+ " c.parent_res_id, c.link_type_id, c.is_conjunction,"
							+ " b.mnt_state_id, b.opr_state_id"
							+ " from asn_res_chg a, asn_res_chg_detail b, asn_res_link c"
							+ " where a.rcosub_id = ? and a.delete_state = '0' and a.flow_state <> ?"
							+ " and a.order_id = b.order_id"
							+ " and b.delete_state = '0'"
							+ " and b.link_id = c.link_id"
							+ " and b.delete_state = '0'"
							+ " union select d.access_id, d.access_type, e.link_id, e.res_type_id,"
							+ " e.res_id, e.seq, e.layer, e.parent_res_type_id, e.parent_res_id,"
							+ " e.link_type_id, e.is_conjunction, d.mnt_state_id, d.opr_state_id"
							+ " from asn_res_chg a, asn_access d, asn_res_link e"
							+ " where a.rcosub_id = ? and a.delete_state = '0' and a.flow_state <> ?"
							+ " and a.access_id = d.access_id"
							+ " and d.access_type not in (select b.access_type from asn_res_chg a, asn_res_chg_detail b where a.rcosub_id = ?"
							+ " and a.delete_state = '0' and a.order_id = b.order_id"
							+ " and b.delete_state = '0')"
							+ " and d.delete_state = '0' and e.seq <> 3"
							+ "and d.link_id = e.link_id"
							+ " and e.delete_state = '0') tt"
							+ " order by tt.access_type, tt.layer ");
			// Binds 1 and 2 serve the change-detail branch, 3 and 4 the current-access branch, and
			// 5 the subquery. Orders whose flow_state is "2" are left out.
			pstmt.setString(1, rcoSubId);
			pstmt.setString(2, "2");
			pstmt.setString(3, rcoSubId);
			pstmt.setString(4, "2");
			pstmt.setString(5, rcoSubId);
			res = pstmt.executeQuery();
			getResAssignRela(res, re, rvo);
			// getResAssignRela reports errors through rvo, so this rethrow makes the catch below
			// prefix the message.
			if (rvo.getIReturnFlag() == -1)
				throw new DAOException(rvo.getRtnMessage());

		} catch (DAOException e) {
			rvo.setIReturnFlag(-1);
			rvo.setRtnMessage(new StringBuffer().append(
					"qryResChgDetail error:").append(e.getMessage())
					.toString());
			e.printStackTrace();
			return re;
		} catch (SQLException e) {
			rvo.setIReturnFlag(-1);
			rvo.setRtnMessage(new StringBuffer().append(
					"qryResChgDetail error:").append(e.getMessage())
					.toString());
			e.printStackTrace();
			return re;
		} catch (Exception e) {
			rvo.setIReturnFlag(-1);
			rvo.setRtnMessage(new StringBuffer().append(
					"qryResChgDetail error:").append(e.getMessage())
					.toString());
			e.printStackTrace();
			return re;
		} finally {
			// The connection is opened here and closed here, even when re is returned partly
			// filled.
			cleanUp(conn, null, pstmt, res);
		}
		return re;
	}
}
