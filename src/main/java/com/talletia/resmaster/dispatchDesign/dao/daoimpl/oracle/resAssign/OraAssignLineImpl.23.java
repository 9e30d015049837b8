package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOTrunkAssignCondition;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle implementation of trunk assignment. All work for one call runs on a single connection
 * inside one manual transaction.
 */
public class OraAssignLineImpl extends OracleDAOFactory 
	implements AssignLineDAO 
{

	//中继占用(带对接)
	public Collection trunkAssignWithTie(VOTrunkAssignCondition vo_cnTrunkAssign, ReturnInfoVO vo_retInfo) 
	{

		// Returns the route from the far end back to the A-side terminal. The list is never null.
		// On failure it may be empty, and vo_retInfo gets flag -1 and a message starting with
		// "trunkAssign error:", so callers must test the flag rather than the list. Example:
		// A-side terminal T and pair P, with the walk finding X then Y, give listRouteInfo [T, P,
		// X, Y] and a returned route [Y, X, P, T].
		Connection conn = null;

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		ArrayList listRoute = new ArrayList();
		
		try {
			
			// 创建连接
			conn = createConnection();
			// Saved so the caller's auto-commit mode is restored after a successful commit.
			boolean bCommit = conn.getAutoCommit();
			
			// 设置事务手动提交
			conn.setAutoCommit(false);
			
			// 用于记录路由详细信息
			ArrayList listRouteInfo = new ArrayList();
			
			// 锁定端子、芯线(同时锁定对应端子、芯线)
			// 端子锁定
			forUpdateTermPairTran(conn, pstmt, rs,
					vo_cnTrunkAssign.getBTermId(), "315", "170001", "170002", vo_retInfo);
			// Lock failures are read from vo_retInfo. Throwing here sends them to the rollback
			// below.
			if( vo_retInfo.getIReturnFlag() == -1 )
			{
				throw new DAOException(vo_retInfo.getRtnMessage());
			}
			
			// 芯线锁定
			forUpdateTermPairTran(conn, pstmt, rs,
					vo_cnTrunkAssign.getBPairId(), "802", "170001", "170002", vo_retInfo);
			if( vo_retInfo.getIReturnFlag() == -1 )
			{
				throw new DAOException(vo_retInfo.getRtnMessage());
			}
			// 准备A端端子
			VOcreateRouteByEndLine voA_Term = new VOcreateRouteByEndLine();
			// The A-side terminal and pair are recorded first, so after the final reversal they
			// are the last two entries of the route.
			voA_Term.setRES_ID(vo_cnTrunkAssign.getBTermId());
			voA_Term.setRES_TYPE_ID("315");
			voA_Term.setPARENT_RES_ID(vo_cnTrunkAssign.getEMdfId());
			voA_Term.setPARENT_RES_TYPE_ID("302");
			listRouteInfo.add(voA_Term);
			
			// 准备A端芯线
			VOcreateRouteByEndLine voA = new VOcreateRouteByEndLine();
			voA.setRES_ID(vo_cnTrunkAssign.getBPairId());
			voA.setRES_TYPE_ID("802");
			voA.setPARENT_RES_ID(vo_cnTrunkAssign.getBCblSectId());
			voA.setPARENT_RES_TYPE_ID("801");
			listRouteInfo.add(voA);
						
			// 查询用于当前的中继线
			StringBuffer sql;
			// Four UNION ALL branches search cbl_conjunction from the current hop in both
			// directions, as side A and as side B. One pair of branches finds free terminals
			// joined up to their rack, with parent type 302. The other finds free pairs with their
			// cable section, with parent type 801.
			sql = new StringBuffer();
			// 通过B-A通路查询
			sql.append("select a.resb_id as res_id, a.res_typeb_id as res_type_id, ");
			sql.append("e.rack_id as p_res_id, '302' \"p_res_type_id\" ");
			sql.append("from cbl_conjunction a, rme_elec_term b, rme_module c, ");
			sql.append("rme_cnct_shelf d, rme_rack e ");
			sql.append("where a.res_typea_id = ? ");
			sql.append("and a.resa_id = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.resb_id <> ? ");
			sql.append("and a.resb_id = b.term_id ");
			sql.append("and b.opr_state_id = '170001' ");
			sql.append("and nvl(b.mnt_state_id,'160004') = '160004' ");
			sql.append("and b.delete_state = '0' ");
			sql.append("and b.module_id = c.module_id ");
			sql.append("and c.delete_state = '0' ");
			sql.append("and c.shelf_id = d.shelf_id ");
			sql.append("and d.delete_state = '0' ");
			sql.append("and d.rack_id = e.rack_id ");
			sql.append("and e.delete_state = '0' ");
			sql.append("union all ");
			sql.append("select a.resa_id as res_id, a.res_typea_id as res_type_id, ");
			sql.append("e.rack_id as p_res_id, '302' \"p_res_type_id\" ");
			sql.append("from cbl_conjunction a, rme_elec_term b, rme_module c, ");
			sql.append("rme_cnct_shelf d, rme_rack e ");
			sql.append("where a.res_typeb_id = ? ");
			sql.append("and a.resb_id = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.resa_id <> ? ");
			sql.append("and a.resa_id = b.term_id ");
			sql.append("and b.opr_state_id = '170001' ");
			sql.append("and nvl(b.mnt_state_id,'160004') = '160004' ");
			sql.append("and b.delete_state = '0' ");
			sql.append("and b.module_id = c.module_id ");
			sql.append("and c.delete_state = '0' ");
			sql.append("and c.shelf_id = d.shelf_id ");
			sql.append("and d.delete_state = '0' ");
			sql.append("and d.rack_id = e.rack_id ");
			sql.append("and e.delete_state = '0' ");
			// 通过B-A通路查询
			sql.append("union all ");
			sql.append("select a.resb_id as res_id, ");
			sql.append("a.res_typeb_id as res_type_id, ");
			sql.append("b.cable_sect_id as p_res_id, ");
			sql.append("'801' \"p_res_type_id\" ");
			sql.append("from cbl_conjunction a, cbl_pair b ");
			sql.append("where a.res_typea_id = ? ");
			sql.append("and a.resa_id = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.resb_id <> ? ");
			sql.append("and a.resb_id = b.pair_id ");
			sql.append("and b.opr_state_id = '170001' ");
			sql.append("and nvl(b.mnt_state_id, '160004') = '160004' ");
			sql.append("and b.delete_state = '0' ");
			// 通过A-B通路查询
			sql.append("union all ");
			sql.append("select a.resa_id as res_id, ");
			sql.append("a.res_typea_id as res_type_id, ");
			sql.append("b.cable_sect_id as p_res_id, ");
			sql.append("'801' \"p_res_type_id\" ");
			sql.append("from cbl_conjunction a, cbl_pair b ");
			sql.append("where a.res_typeb_id = ? ");
			sql.append("and a.resb_id = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.resa_id <> ? ");
			sql.append("and a.resa_id = b.pair_id ");
			sql.append("and b.opr_state_id = '170001' ");
			sql.append("and nvl(b.mnt_state_id, '160004') = '160004' ");
			sql.append("and b.delete_state = '0' ");
			
			pstmt = conn.prepareStatement(sql.toString());
			// Every branch takes the same three parameters: type, id, and an id to exclude. The
			// walk starts from the A-side pair and excludes the A-side terminal, so it does not
			// step straight back.
			pstmt.setString(1, voA.getRES_TYPE_ID());
			pstmt.setString(2, voA.getRES_ID());
			pstmt.setString(3, voA_Term.getRES_ID());
			
			pstmt.setString(4, voA.getRES_TYPE_ID());
			pstmt.setString(5, voA.getRES_ID());
			pstmt.setString(6, voA_Term.getRES_ID());
			
			pstmt.setString(7, voA.getRES_TYPE_ID());
			pstmt.setString(8, voA.getRES_ID());
			pstmt.setString(9, voA_Term.getRES_ID());
			
			pstmt.setString(10, voA.getRES_TYPE_ID());
			pstmt.setString(11, voA.getRES_ID());
			pstmt.setString(12, voA_Term.getRES_ID());
			
			rs = pstmt.executeQuery();
			// Only the first matching row is used. With no ORDER BY, the database decides which
			// row comes first when several match.
			if (!rs.next()) 
			{
				throw new DAOException("没有找到合适的中继路由详情");
			}
			// 用于记录路由详细信息
			VOcreateRouteByEndLine vo = new VOcreateRouteByEndLine();
			vo.setRES_ID(rs.getString("res_id"));
			vo.setRES_TYPE_ID(rs.getString("res_type_id"));
			vo.setPARENT_RES_ID(rs.getString("p_res_id"));
			vo.setPARENT_RES_TYPE_ID(rs.getString("p_res_type_id"));
			listRouteInfo.add(vo);
			
			// These are closed now because the same variables are reused. Nulling them keeps the
			// finally block from closing them a second time. Java passes references by value, so
			// anything the lock step or the helper assigns to them is not seen by that finally
			// block.
			cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;
			
			// 锁定查到的资源
			forUpdateTermPairTran(conn, pstmt, rs,
					vo.getRES_ID(), vo.getRES_TYPE_ID(), 
					"170001", "170002", vo_retInfo);
			if( vo_retInfo.getIReturnFlag() == -1 )
			{
				throw new DAOException(vo_retInfo.getRtnMessage());
			}
			
			// p_res_type_id is a literal in every branch, so it is never null here. A 302 parent
			// means a terminal was reached and the route ends. An 801 parent means a pair, so the
			// walk continues from it.
			if(vo.getPARENT_RES_TYPE_ID().compareTo("801") != 0)
			{
				//终端
			}
			else
			{
				// 递归路由
				trunkAssignWithTieSub(conn, pstmt, rs, listRouteInfo, vo, voA, vo_retInfo);
				// The helper catches its own exceptions and reports only through vo_retInfo. This
				// check is the only way its failure reaches the rollback.
				if( vo_retInfo.getIReturnFlag() == -1 )
				{
					throw new DAOException(vo_retInfo.getRtnMessage());
				}
			}
			
			// 调整路由顺序
			for (int i = listRouteInfo.size() -1; i >= 0; i--) {			
				// 写入路由信息
				listRoute.add(listRouteInfo.get(i));
				// 查询并写入资源的扩展属性
				qryResInfo((VOcreateRouteByEndLine) listRouteInfo.get(i), vo_retInfo);
			}
			
			// Committed only after every hop has been locked and its details read. Any earlier
			// failure rolls all of them back together.
			conn.commit();
			conn.setAutoCommit(bCommit);
			
		} catch (DAOException e) {
			
			if (conn != null) {
				try {
					// All lock steps, including those in the recursive helper, share conn, so this
					// rollback covers every one done so far.
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			
			// The prefix is added only at this level. Messages coming up from the helper carry no
			// prefix, so it appears once.
			vo_retInfo.setIReturnFlag(-1);
			vo_retInfo.setRtnMessage(new StringBuffer().append("trunkAssign error:").append(e.getMessage()).toString());
			e.printStackTrace();
		
		} catch (SQLException e) {
			
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			
			vo_retInfo.setIReturnFlag(-1);
			vo_retInfo.setRtnMessage(new StringBuffer().append("trunkAssign error:").append(e.getMessage()).toString());
			e.printStackTrace();
			
		} catch (Exception e) {
			
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			
			vo_retInfo.setIReturnFlag(-1);
			vo_retInfo.setRtnMessage(new StringBuffer().append("trunkAssign error:").append(e.getMessage()).toString());
			e.printStackTrace();
			
		} finally {
			// 释放连接
			cleanUp(conn, null, pstmt, rs);		
		}
		
		return listRoute;
	}
	
    //递归中继清取
    private void trunkAssignWithTieSub(
    		Connection conn,
    		PreparedStatement pstmt, 
    		ResultSet rs, 
    		ArrayList listRouteInfo, 
    		VOcreateRouteByEndLine voRef,
    		VOcreateRouteByEndLine voOrigin,
    		ReturnInfoVO vo_retInfo)
    {
    	// Recursive step. It finds the next hop from voRef while excluding voOrigin, locks that
    	// hop, and recurses while the hop is a pair. It never throws to its caller: failures set
    	// flag -1 and the plain exception message on vo_retInfo.
    	try{
    		StringBuffer sql;
    		// 查询用于当前的中继线
			sql = new StringBuffer();
			// 通过B-A通路查询
			sql.append("select a.resb_id as res_id, a.res_typeb_id as res_type_id, ");
			sql.append("e.rack_id as p_res_id, '302' \"p_res_type_id\" ");
			sql.append("from cbl_conjunction a, rme_elec_term b, rme_module c, ");
			sql.append("rme_cnct_shelf d, rme_rack e ");
			sql.append("where a.res_typea_id = ? ");
			sql.append("and a.resa_id = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.resb_id <> ? ");
			sql.append("and a.resb_id = b.term_id ");
			sql.append("and b.opr_state_id = '170001' ");
			sql.append("and nvl(b.mnt_state_id,'160004') = '160004' ");
			sql.append("and b.delete_state = '0' ");
			sql.append("and b.module_id = c.module_id ");
			sql.append("and c.delete_state = '0' ");
			sql.append("and c.shelf_id = d.shelf_id ");
			sql.append("and d.delete_state = '0' ");
			sql.append("and d.rack_id = e.rack_id ");
			sql.append("and e.delete_state = '0' ");
			sql.append("union all ");
			sql.append("select a.resa_id as res_id, a.res_typea_id as res_type_id, ");
			sql.append("e.rack_id as p_res_id, '302' \"p_res_type_id\" ");
			sql.append("from cbl_conjunction a, rme_elec_term b, rme_module c, ");
			sql.append("rme_cnct_shelf d, rme_rack e ");
			sql.append("where a.res_typeb_id = ? ");
			sql.append("and a.resb_id = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.resa_id <> ? ");
			sql.append("and a.resa_id = b.term_id ");
			sql.append("and b.opr_state_id = '170001' ");
			sql.append("and nvl(b.mnt_state_id,'160004') = '160004' ");
			sql.append("and b.delete_state = '0' ");
			sql.append("and b.module_id = c.module_id ");
			sql.append("and c.delete_state = '0' ");
			sql.append("and c.shelf_id = d.shelf_id ");
			sql.append("and d.delete_state = '0' ");
			sql.append("and d.rack_id = e.rack_id ");
			sql.append("and e.delete_state = '0' ");
			// 通过B-A通路查询
			sql.append("union all ");
			sql.append("select a.resb_id as res_id, ");
			sql.append("a.res_typeb_id as res_type_id, ");
			sql.append("b.cable_sect_id as p_res_id, ");
			sql.append("'801' \"p_res_type_id\" ");
			sql.append("from cbl_conjunction a, cbl_pair b ");
			sql.append("where a.res_typea_id = ? ");
			sql.append("and a.resa_id = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.resb_id <> ? ");
			sql.append("and a.resb_id = b.pair_id ");
			sql.append("and b.opr_state_id = '170001' ");
			sql.append("and nvl(b.mnt_state_id, '160004') = '160004' ");
			sql.append("and b.delete_state = '0' ");
			// 通过A-B通路查询
			sql.append("union all ");
			sql.append("select a.resa_id as res_id, ");
			sql.append("a.res_typea_id as res_type_id, ");
			sql.append("b.cable_sect_id as p_res_id, ");
			sql.append("'801' \"p_res_type_id\" ");
			sql.append("from cbl_conjunction a, cbl_pair b ");
			sql.append("where a.res_typeb_id = ? ");
			sql.append("and a.resb_id = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.resa_id <> ? ");
			sql.append("and a.resa_id = b.pair_id ");
			sql.append("and b.opr_state_id = '170001' ");
			sql.append("and nvl(b.mnt_state_id, '160004') = '160004' ");
			sql.append("and b.delete_state = '0' ");
			
			pstmt = conn.prepareStatement(sql.toString());
			pstmt.setString(1, voRef.getRES_TYPE_ID());
			pstmt.setString(2, voRef.getRES_ID());
			// voOrigin is the hop just left. Only that one hop is excluded.
			pstmt.setString(3, voOrigin.getRES_ID());
			
			pstmt.setString(4, voRef.getRES_TYPE_ID());
			pstmt.setString(5, voRef.getRES_ID());
			pstmt.setString(6, voOrigin.getRES_ID());
			
			pstmt.setString(7, voRef.getRES_TYPE_ID());
			pstmt.setString(8, voRef.getRES_ID());
			pstmt.setString(9, voOrigin.getRES_ID());
			
			pstmt.setString(10, voRef.getRES_TYPE_ID());
			pstmt.setString(11, voRef.getRES_ID());
			pstmt.setString(12, voOrigin.getRES_ID());
			
			rs = pstmt.executeQuery();
			if (!rs.next()) 
			{
				throw new DAOException("没有找到合适的中继路由详情");
			}
			// 用于记录路由详细信息
			VOcreateRouteByEndLine vo = new VOcreateRouteByEndLine();
			vo.setRES_ID(rs.getString("res_id"));
			vo.setRES_TYPE_ID(rs.getString("res_type_id"));
			vo.setPARENT_RES_ID(rs.getString("p_res_id"));
			vo.setPARENT_RES_TYPE_ID(rs.getString("p_res_type_id"));				
			listRouteInfo.add(vo);

			cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;
			
			// 锁定查到的资源
			forUpdateTermPairTran(conn, pstmt, rs,
					vo.getRES_ID(), vo.getRES_TYPE_ID(), 
					"170001", "170002", vo_retInfo);
			if( vo_retInfo.getIReturnFlag() == -1 )
			{
				throw new DAOException(vo_retInfo.getRtnMessage());
			}
			
			if(vo.getPARENT_RES_TYPE_ID().compareTo("801") != 0)
			{
				//终端
			}
			else
			{
				//递归路由
				trunkAssignWithTieSub(conn, pstmt, rs, listRouteInfo, vo, voRef, vo_retInfo);
				// A nested failure is rethrown so that each level above also records the flag and
				// message before returning.
				if( vo_retInfo.getIReturnFlag() == -1 )
				{
					throw new DAOException(vo_retInfo.getRtnMessage());
				}
			}						
    	} catch (DAOException e) {
			vo_retInfo.setIReturnFlag(-1);
			vo_retInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			vo_retInfo.setIReturnFlag(-1);
			vo_retInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			vo_retInfo.setIReturnFlag(-1);
			vo_retInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
    }

}
