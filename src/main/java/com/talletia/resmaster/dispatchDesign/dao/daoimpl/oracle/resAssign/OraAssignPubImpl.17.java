package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAsnResChg;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAsnResChgDetail;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle implementation of AssignPubDAO. No method throws: every failure sets rtnInfoVO's flag to
 * -1 with a message prefixed by the method name, so callers must check that flag. Methods that
 * take a Connection use the caller's and never close it; qryEqpDireInfo and qryResChgDetail open
 * and close their own.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements
		AssignPubDAO {
	
	/**
	 * 比较改迁闭环标示链路的新旧资源路由
	 */
	public ArrayList[] cmpNewOldResLink(Connection conn,PreparedStatement stm,
			ResultSet rs, String newNodeId, String oldNodeId,
			ReturnInfoVO rtnInfoVO) {
		// Slots 0 and 1 hold the rows left after pairing. Slot 2 holds one string: "1" if any pair
		// matched, else "0". On error all three slots stay null.
		ArrayList[] rtnArrayList = new ArrayList[3];
		ArrayList oldList = new ArrayList();
		ArrayList newList = new ArrayList();
		ArrayList isSame = new ArrayList();
		String strIsSame = "0";
		// A null or empty id becomes a fixed placeholder so both IN slots always get a non-null
		// bind value.
		if (oldNodeId==null || oldNodeId.compareTo("")==0){
			oldNodeId = "$$null$$";
		}
		if (newNodeId==null || newNodeId.compareTo("")==0){
			newNodeId = "$$null$$";
		}
		try {
			stm = conn.prepareStatement("select a.link_id, a.res_type_id, a.res_id, a.parent_res_type_id, " +
					"a.parent_res_id, a.is_conjunction, a.link_type_id, a.layer " +
					"from asn_res_link a where a.link_id in(?, ?) and a.delete_state = '0' ");
			stm.setString(1, newNodeId);
			stm.setString(2, oldNodeId);
			rs = stm.executeQuery();
			while (rs.next()) {
				VOcreateRouteByEndLine endLine1 = new VOcreateRouteByEndLine();
				endLine1.setRES_TYPE_ID(rs.getString("res_type_id"));
				endLine1.setRES_ID(rs.getString("res_id"));
				endLine1.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
				endLine1.setPARENT_RES_ID(rs.getString("parent_res_id"));
				endLine1.setIS_CONJUNCTION(rs.getString("is_conjunction"));
				String linkTypeId = rs.getString("link_type_id");
				String layer = rs.getString("layer");
				endLine1.setLINK_TYPE_ID(linkTypeId);
				endLine1.setLAYER(layer);
				// When both ids are equal, every row takes this first branch.
				if (rs.getString("link_id").compareTo(oldNodeId)==0) {
					// Rows with link type "20" on layer "3" are flagged redundant, which keeps
					// them out of the pairing below, so they always stay in their list.
					if (linkTypeId.compareTo("20")==0 && layer.compareTo("3")==0){
						endLine1.setIsRedundance("true");
					}
					newList.add(endLine1);
				}else if(rs.getString("link_id").compareTo(newNodeId)==0){
					if (linkTypeId.compareTo("20")==0 && layer.compareTo("3")==0){
						endLine1.setIsRedundance("true");
					}
					oldList.add(endLine1);
				}
			}
			// Pairs old and new rows with the same RES_ID when neither is flagged redundant,
			// removing one from each list per match. For example, old [A,B] and new [B,C] become
			// old [A] and new [C], with isSame "1". ai-- undoes the loop increment after the
			// removal shifts the list, and break stops the inner loop once the old row is
			// consumed.
			for (int ai=0; ai<oldList.size(); ai++){
				for (int aj=0; aj<newList.size(); aj++){
					VOcreateRouteByEndLine endLine1 = (VOcreateRouteByEndLine)(oldList.get(ai));
					VOcreateRouteByEndLine endLine2 = (VOcreateRouteByEndLine)(newList.get(aj));
					if (endLine1.getRES_ID().compareTo(endLine2.getRES_ID())==0
							&& endLine1.getIsRedundance().compareTo("false")==0
							&& endLine2.getIsRedundance().compareTo("false")==0){
						strIsSame = "1";
						newList.remove(aj);
						oldList.remove(ai--);
						break;
					}
				}
			}
			isSame.add(strIsSame);
			rtnArrayList[0] = oldList;
			rtnArrayList[1] = newList;
			rtnArrayList[2] = isSame;
		} catch (DAOException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("cmpNewOldResLink error:"
					+ ex.getMessage());
			ex.printStackTrace();			
		} catch (SQLException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("cmpNewOldResLink error:"
					+ ex.getMessage());
			ex.printStackTrace();		
		} catch(Exception ex){
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("cmpNewOldResLink error:"
					+ ex.getMessage());
			ex.printStackTrace();		
		}
		return rtnArrayList;
	}	
	/**
	 * 根据设备IDS表RES_ID查找相应方向信息
	 */
	public String[] qryEqpDireInfo(String resId, ReturnInfoVO rtnInfoVO) {
		// Holds dire_id and dire_name of the first row found; with no ORDER BY, which row comes
		// first is not fixed when several match. Both are "" when nothing matches and stay null on
		// error.
		String[] rtnStr = new String[2];
		Connection conn = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		try {
			conn = this.createConnection();
			String sql = "select b.dire_id, b.dire_name from spc_exc_eqp_rela a, exc_station_direction b " +
					"where a.eqp_id = ? and a.delete_state = '0' and a.dire_id = b.dire_id and b.delete_state = '0' ";
			pstm = conn.prepareStatement(sql);
			pstm.setString(1, resId);
			rs = pstm.executeQuery();
			if (rs.next()) {			
				rtnStr[0] = rs.getString("dire_id");
				rtnStr[1] = rs.getString("dire_name");
			}else{
				rtnStr[0] = "";
				rtnStr[1] = "";
			}
		} catch (DAOException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryEqpDireInfo error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} catch (SQLException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryEqpDireInfo error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} finally {
			this.cleanUp(conn, null, pstm, rs);
		}
		return rtnStr;
	}
	/**
	 * 接入标识尚不存在时，将产品实例的接入记录及电路段路由复制到该接入标识下
	 */
	public void copyArchiveLink(Connection conn,PreparedStatement stm,
			ResultSet rs, String accessId, String prodId,
			ReturnInfoVO rtnInfoVO) {
		try {
			// Empty ids raise a DAOException that the catch below turns into flag -1. A null id
			// instead fails here and is caught by the generic handler.
			if (accessId.compareTo("")==0 || prodId.compareTo("")==0){
				throw new DAOException("移机时候发现产品实例标识不存在");
			}
			String flag = "select count(*) count from asn_access a where a.access_id = ? and a.delete_state = '0' ";
			PreparedStatement ppStm = conn.prepareStatement(flag);
			ppStm.setString(1, accessId);
			ResultSet ppRs = ppStm.executeQuery();
			int iFlag = 0;
			if (ppRs.next()) {
				iFlag = ppRs.getInt("count");
			}
			this.cleanUp(null, null, ppStm, ppRs);
			ppStm = null;
			ppRs = null;
			// The copy runs only when the access id has no live asn_access row, so repeated calls
			// after the first insert nothing. No commit is issued here.
			if (iFlag == 0){
				// Copies the product's access rows other than type "2", skipping requests whose
				// acc_mode is "170013".
				ppStm = conn.prepareStatement("insert into asn_access(access_id,link_id,access_type,opr_state_id,is_share,mnt_state_id,delete_state) " +
						"(select ? \"access_id\", b.link_id, b.access_type, b.opr_state_id, is_share, '160001' \"mnt_state_id\", '0' \"delete_state\" " +
						"from asn_prod_res_rela a, asn_access b, asn_res_request c " +
						"where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id and b.access_id=c.access_id and c.acc_mode<>? and c.delete_state='0' " +
						"and b.access_type <> ? and b.delete_state = '0' ) ");
				ppStm.setString(1, accessId);
				ppStm.setString(2, prodId);
				ppStm.setString(3, "170013");
				ppStm.setString(4, "2");
				ppStm.executeUpdate();
				this.cleanUp(null, null, ppStm, ppRs);
				ppStm = null;
				ppRs = null;
				
				// The link id is drawn before both inserts that use it. All route rows of every
				// type "2" access of the product land under this one link id.
				String linkId = this.getSEQ("seq_asn_res_link_link_id");
				ppStm = conn.prepareStatement("insert into asn_res_link (link_id, seq, layer, res_type_id, " +
						"res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction) " +
						"(select ?, a.seq, a.layer, a.res_type_id, a.res_id, a.parent_res_type_id, a.parent_res_id, " +
						"a.link_type_id, a.is_conjunction from asn_res_link a, asn_prod_res_rela b, asn_access c, asn_res_request d " +
						"where b.prod_id = ? and d.access_id=c.access_id and d.delete_state='0' and b.delete_state = '0' and b.access_id = c.access_id and c.access_type = ? and c.delete_state = '0' " +
						"and c.link_id = a.link_id and a.delete_state = '0') ");
				ppStm.setString(1, linkId);
				ppStm.setString(2, prodId);
				ppStm.setString(3, "2");
				ppStm.executeUpdate();
				this.cleanUp(null, null, ppStm, ppRs);
				ppStm = null;
				ppRs = null;
				//为复制出的链路创建接入记录
				ppStm = conn.prepareStatement("insert into asn_access(access_id,link_id,access_type,opr_state_id,is_share,mnt_state_id,delete_state) " +
						"(select ? \"access_id\", ? \"link_id\", b.access_type, b.opr_state_id, is_share, '160001' \"mnt_state_id\", '0' \"delete_state\" " +
						"from asn_prod_res_rela a, asn_access b, asn_res_request c " +
						"where a.prod_id = ? and a.delete_state = '0' and c.access_id=b.access_id and c.acc_mode<>? and c.delete_state='0' and a.access_id = b.access_id and b.access_type = ? and b.delete_state = '0' ) ");
				ppStm.setString(1, accessId);
				ppStm.setString(2, linkId);
				ppStm.setString(3, prodId);
				ppStm.setString(4, "170013");
				ppStm.setString(5, "2");
				ppStm.executeUpdate();
				this.cleanUp(null, null, ppStm, ppRs);
				ppStm = null;
				ppRs = null;
			}
			
		} catch (DAOException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("copyArchiveLink error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} catch (SQLException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("copyArchiveLink error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} catch(Exception ex){
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("copyArchiveLink error:"
					+ ex.getMessage());
			ex.printStackTrace();			
		}
	}
	
	/**
	 * 往资源改迁表中插一条数据，返回新生成的工单标识
	 */
	public String insAsnResChg(Connection conn,PreparedStatement stm,
			ResultSet rs, VOAsnResChg voAsnResChg, ReturnInfoVO rtnInfoVO) {
		String orderId = "";
		try {
			// If the sequence call fails, "" is returned. If the insert fails after it, the drawn
			// id is still returned alongside flag -1.
			orderId = this.getSEQ("seq_asn_res_chg_order_id");
			stm = conn.prepareStatement("insert into asn_res_chg(order_id,rcosub_id,rela_id,act_type,access_id,arc_access_id, " +
					"flow_state,delete_state,modify_op,modiry_date)"+" values(?,?,?,?,?,?,'0','0',?,sysdate)");
			stm.setString(1, orderId);
			stm.setString(2, voAsnResChg.getRcoSubId());
			stm.setString(3, voAsnResChg.getRelaId());
			stm.setString(4, voAsnResChg.getActType());
			stm.setString(5, voAsnResChg.getAccessId());
			stm.setString(6, voAsnResChg.getArcAccessId());
			stm.setString(7, voAsnResChg.getModifyOp());
			stm.executeUpdate();
		} catch (DAOException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("insertAsnResChg error:"
					+ ex.getMessage());
			ex.printStackTrace();	
 		} catch (SQLException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("insertAsnResChg error:"
					+ ex.getMessage());
			ex.printStackTrace();	
 		}
		return orderId; 			
	}
	/**
	 * 往资源改迁明细表中插一条数据
	 */
	public void insAsnResChgDetail(Connection conn,PreparedStatement stm,
			ResultSet rs, VOAsnResChgDetail voAsnResChgDetail,
			ReturnInfoVO rtnInfoVO) {
		try {
			stm = conn.prepareStatement("insert into asn_res_chg_detail(order_id,access_type,link_id,opr_state_id, " +
					"mnt_state_id,old_opr_state_id,delete_state) " +
					" values(?,?,?,?,?,?,'0')");
			stm.setString(1, voAsnResChgDetail.getOrderId());
			stm.setString(2, voAsnResChgDetail.getAccessType());
			stm.setString(3, voAsnResChgDetail.getLinkId());
			stm.setString(4, voAsnResChgDetail.getOprStateId());
			stm.setString(5, voAsnResChgDetail.getMntStateId());
			stm.setString(6, voAsnResChgDetail.getOldOprStateId());
			stm.executeUpdate();
		} catch (DAOException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("insAsnResChgDetail error:"
					+ ex.getMessage());
			ex.printStackTrace();	
 		} catch (SQLException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("insAsnResChgDetail error:"
					+ ex.getMessage());
			ex.printStackTrace();	
 		}		
	}
	
	/**
	 * Returns "160006" when the link's resources (same res_id, res_type_id and link_type_id)
	 * appear in a live link of accessId. When delHaveNode is "0", a match under oldAccessId also
	 * counts. Otherwise it returns "160004". On any error the initial "160006" is returned.
	 */
	public String getMntStateByLinkId(Connection conn,PreparedStatement stm,
			ResultSet rs, String linkId, String delHaveNode, String accessId, String oldAccessId,ReturnInfoVO rtnInfoVO) {
		String rtnStr = "160006";
		try {
			// The null check keeps the second bind non-null when delHaveNode is "0".
			if (oldAccessId == null) {
				oldAccessId = "";
			}
			String sqlPart = "select count(*) count from asn_res_link a, asn_access b, asn_res_link c " +
					"where b.access_id = ? and b.delete_state = '0' and b.link_id = c.link_id and c.delete_state = '0' " +
					"and a.link_id = ? and c.res_id = a.res_id and c.res_type_id = a.res_type_id and c.link_type_id = a.link_type_id " +
					"and a.delete_state = '0' ";
			int flag = 0;	
			stm = conn.prepareStatement(sqlPart);
			stm.setString(1, accessId);
			stm.setString(2, linkId);
			rs = stm.executeQuery();
			if (rs.next()) {
				flag = rs.getInt("count");
			}	
			int newFlag = 0;
			if (delHaveNode.compareTo("0") == 0) {
				stm = conn.prepareStatement(sqlPart);
				stm.setString(1, oldAccessId);
				stm.setString(2, linkId);
				rs = stm.executeQuery();
				if (rs.next()) {
					newFlag = rs.getInt("count");
				}
			}	
			if (flag + newFlag > 0) {
				rtnStr = "160006";
			} else {
				rtnStr = "160004";
			}
			
		} catch (DAOException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("getMntStateByLinkId error:"
					+ ex.getMessage());
			ex.printStackTrace();	
 		} catch (SQLException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("getMntStateByLinkId error:"
					+ ex.getMessage());
			ex.printStackTrace();	
 		} catch(Exception ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("getMntStateByLinkId error:"
					+ ex.getMessage());
			ex.printStackTrace();	
		}
		return rtnStr;	
	}	
	
	/**
	 * 构造改迁资源记录的路由数据。
	 */
	public VOqryResAssignRela qryResChgDetail(String rcoSubId,
			ReturnInfoVO rtnInfoVO) {
		//存放路由的对象
		VOqryResAssignRela voQryResAssignRela = new VOqryResAssignRela();
		//数据库连接
		Connection conn = null;
		PreparedStatement stm = null;
		ResultSet rs = null;
		try {
			/*
			 * 检查连接分配DAO是否可用
			 */
			if (RIMDAOFactory.getDAOFactory(1).getAssignLineDAO() == null) {
				throw new DAOException("获取数据库连接失败");
			}
			conn = this.createConnection();
			//查询改迁明细的链路及其余未改迁接入的链路，按接入类型和层次排序
			stm = conn.prepareStatement("select tt.access_id, tt.access_type, tt.link_id, tt.res_type_id, tt.res_id, tt.seq, tt.layer, " +
					"tt.parent_res_type_id, tt.parent_res_id, tt.link_type_id, tt.is_conjunction, tt.mnt_state_id, tt.opr_state_id " +
					"from (select a.access_id, b.access_type, c.link_id, c.res_type_id, c.res_id, c.seq, c.layer, c.parent_res_type_id, " +
					"c.parent_res_id, c.link_type_id, c.is_conjunction, b.mnt_state_id, b.opr_state_id " +
					"from asn_res_chg a, asn_res_chg_detail b, asn_res_link c where a.rcosub_id = ? and a.delete_state = '0' " +
					"and a.flow_state <> ? and a.order_id = b.order_id and b.delete_state = '0' and b.link_id = c.link_id and b.delete_state = '0' " +
					"union select d.access_id, d.access_type, e.link_id, e.res_type_id, e.res_id, e.seq, e.layer, e.parent_res_type_id, " +
					"e.parent_res_id, e.link_type_id, e.is_conjunction, d.mnt_state_id, d.opr_state_id " +
					"from asn_res_chg a, asn_access d, asn_res_link e where a.rcosub_id = ? and a.delete_state = '0' " +
					"and a.flow_state <> ? and a.access_id = d.access_id and d.access_type not in (select b.access_type " +
					"from asn_res_chg a, asn_res_chg_detail b where a.rcosub_id = ? and a.delete_state = '0' and a.order_id = b.order_id " +
					"and b.delete_state = '0') and d.delete_state = '0' and e.seq <> 3and d.link_id = e.link_id and e.delete_state = '0') tt " +
					"order by tt.access_type, tt.layer ");
			// Binds 1, 3 and 5 are the rcosub id. Binds 2 and 4 exclude orders whose flow_state is
			// "2".
			stm.setString(1, rcoSubId);
			stm.setString(2, "2");
			stm.setString(3, rcoSubId);
			stm.setString(4, "2");
			stm.setString(5, rcoSubId);
			rs = stm.executeQuery();
			this.getResAssignRela(conn, rs, voQryResAssignRela, rtnInfoVO);
			// getResAssignRela reports failure only through rtnInfoVO, so it is rethrown here to
			// get this method's message prefix.
			if (rtnInfoVO.getIReturnFlag() == -1) {
				throw new DAOException(rtnInfoVO.getRtnMessage());
			}
		} catch (DAOException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryResChgDetail error:"
					+ ex.getMessage());
			ex.printStackTrace();	
 		} catch (SQLException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryResChgDetail error:"
					+ ex.getMessage());
			ex.printStackTrace();	
 		} catch (Exception ex) {
				rtnInfoVO.setIReturnFlag(-1);
				rtnInfoVO.setRtnMessage("qryResChgDetail error:"
						+ ex.getMessage());
				ex.printStackTrace();	
	 	} finally {
			// The connection opened above is released on every path.
			this.cleanUp(conn, null, stm, rs);
		}		
		return voQryResAssignRela;
	}
}
