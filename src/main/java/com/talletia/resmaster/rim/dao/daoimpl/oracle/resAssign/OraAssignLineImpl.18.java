package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOAsnResChg;
import com.talletia.resmaster.rim.resAssign.vo.VOAsnResChgDetail;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO{ 
	
	/**
	 * Read by getPreConnectTerm and must be assigned before that method is called.
	 */
	public ProjectConf projConf = null;
	/**
	 * ADSL:根据业务线路的端点资源，获得对应的前台端子
	 */	
	private VOcreateRouteByEndLine getADSLMdfTerm(String z_res_id, ReturnInfoVO retInfo){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOcreateRouteByEndLine term = null;
		try {
			conn = this.createConnection();
			
			String relaResId ="";
			// A line may hold the terminal on either its A or Z end, so both directions are
			// unioned. Only the first row is used.
			String sql = "select a.z_id as res_id from rme_elec_line a where a.a_id = ? and a.delete_state = '0' and a.z_type_id = '315' union all" +
			" select a.a_id as res_id from rme_elec_line a where a.z_id = ? and a.delete_state = '0' and a.a_type_id = '315'  ";
			
			ps = conn.prepareStatement(sql);
			ps.setString(1, z_res_id);
			ps.setString(2, z_res_id);
			rs = ps.executeQuery();
			if(rs.next()){
				relaResId = rs.getString("res_id");
			}
			// An empty id means no linked terminal was found, and null is returned with no error
			// flag.
			if(relaResId.compareTo("") != 0){
				//获取端子对应的业务机架或上联机架的资源信息
				sql ="	select b.term_id, b.term_no, e.rack_id, e.rack_no, g.dire_id, g.dire_no,g.dire_name " +
				 	" from rme_elec_line a, rme_elec_term b, rme_module c, rme_cnct_shelf d, rme_rack e "+
				 	", spc_exc_eqp_rela f, exc_station_direction g "+
					"where a.a_id = ? and a.z_type_id = '315' and a.delete_state = '0' "+
					"and a.z_id = b.term_id and b.module_id = c.module_id and c.shelf_id = d.shelf_id and d.face_inverse = '3050003' "+
					"and d.rack_id = e.rack_id "+
					"and e.rack_id = f.eqp_id(+) "+
					"and f.delete_state(+) = 0 "+
					"and f.dire_id = g.dire_id(+) "+
					"union all "+
					"select b.term_id, b.term_no, e.rack_id, e.rack_no, g.dire_id, g.dire_no,g.dire_name " + 
					"from rme_elec_line a, rme_elec_term b, rme_module c, rme_cnct_shelf d, rme_rack e "+
			 		", spc_exc_eqp_rela f, exc_station_direction g "+
					"where a.z_id = ? and a.a_type_id = '315' and a.delete_state = '0' "+
					"and a.a_id = b.term_id and b.module_id = c.module_id and c.shelf_id = d.shelf_id and d.face_inverse = '3050003' "+
					"and d.rack_id = e.rack_id "+
					"and e.rack_id = f.eqp_id(+) "+
					"and f.delete_state(+) = 0 "+					 
					"and f.dire_id = g.dire_id(+)";
				ps = conn.prepareStatement(sql);	
				ps.setString(1, relaResId);
				ps.setString(2, relaResId);				
				rs = ps.executeQuery();	
				if(rs.next()){
					term = new VOcreateRouteByEndLine();
					term.setRES_ID(rs.getString("term_id"));
					term.setRES_NO(rs.getString("term_no"));
					term.setRES_TYPE("电端子");
					term.setRES_TYPE_ID("315");
					term.setPARENT_RES_ID(rs.getString("rack_id"));
					term.setPARENT_RES_NO(rs.getString("rack_no"));
					term.setPARENT_RES_TYPE("机架");
					term.setPARENT_RES_TYPE_ID("302");
					term.setDireId(rs.getString("dire_id"));
					term.setDireNo(rs.getString("dire_no"));
					term.setDireName(rs.getString("dire_name"));
				}
			}		
			
		
		} catch (DAOException e) {
			// Failures are reported only through retInfo (flag -1) and a null return, so callers
			// must check retInfo.
			retInfo.setIReturnFlag(-1);	
			retInfo.setRtnMessage("getADSLMdfTerm error:"+e.getMessage());
			e.printStackTrace();			
		} catch (SQLException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("getADSLMdfTerm error:"+e.getMessage());
			e.printStackTrace();			
		} finally{			
			// Closes the connection this method opened.
			cleanUp(conn,null,ps,rs);
		}
		return term;		
	}
	
	/**
	 * 根据业务线路的端点资源，获得对应的交接箱端子
	 */	
	public VOcreateRouteByEndLine getLinkADSLCntTerm(String z_res_id, ReturnInfoVO retInfo){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOcreateRouteByEndLine term = null;
		try {
			conn = this.createConnection();
			
			String relaResId ="";
			String sql = "select a.z_id as res_id from rme_elec_line a where a.a_id = ? and a.delete_state = '0' and a.z_type_id = '315' union all" +
			" select a.a_id as res_id from rme_elec_line a where a.z_id = ? and a.delete_state = '0' and a.a_type_id = '315'  ";
			
			ps = conn.prepareStatement(sql);
			ps.setString(1, z_res_id);
			ps.setString(2, z_res_id);
			rs = ps.executeQuery();
			if(rs.next()){
				relaResId = rs.getString("res_id");
			}
			if(relaResId.compareTo("") != 0){
				
				sql =	"select b.term_id, b.term_no, d.cnt_box_id, d.cnt_box_no, g.dire_id, g.dire_no,g.dire_name " +
				 	" from rme_elec_line a, rme_elec_term b, rme_module c, cbl_connect_box d "+
				 	", spc_exc_eqp_rela f, exc_station_direction g "+
					"where a.a_id = ? and a.z_type_id = '315' and a.delete_state = '0' "+
					"and a.z_id = b.term_id and b.module_id = c.module_id and c.eqp_id=d.cnt_box_id "+
					"and d.cnt_box_id = f.eqp_id(+) "+
					"and f.delete_state(+) = 0 "+
					"and f.dire_id = g.dire_id(+) "+
					"union all "+
					"select b.term_id, b.term_no, d.cnt_box_id, d.cnt_box_no, g.dire_id, g.dire_no,g.dire_name " + 
					"from rme_elec_line a, rme_elec_term b, rme_module c, cbl_connect_box d "+
			 		", spc_exc_eqp_rela f, exc_station_direction g "+
					"where a.z_id = ? and a.a_type_id = '315' and a.delete_state = '0' "+
					"and a.a_id = b.term_id and b.module_id = c.module_id and c.eqp_id=d.cnt_box_id "+
					"and d.cnt_box_id = f.eqp_id(+) "+
					"and f.delete_state(+) = 0 "+					 
					"and f.dire_id = g.dire_id(+)";
				ps = conn.prepareStatement(sql);	
				ps.setString(1, relaResId);
				ps.setString(2, relaResId);				
				rs = ps.executeQuery();	
				if(rs.next()){
					term = new VOcreateRouteByEndLine();
					term.setRES_ID(rs.getString("term_id"));
					term.setRES_NO(rs.getString("term_no"));
					term.setRES_TYPE("电端子");
					term.setRES_TYPE_ID("315");
					term.setPARENT_RES_ID(rs.getString("cnt_box_id"));
					term.setPARENT_RES_NO(rs.getString("cnt_box_no"));
					term.setPARENT_RES_TYPE("交接箱");
					term.setPARENT_RES_TYPE_ID("803");
					term.setDireId(rs.getString("dire_id"));
					term.setDireNo(rs.getString("dire_no"));
					term.setDireName(rs.getString("dire_name"));
				}
			}		
			
		
		} catch (DAOException e) {
			retInfo.setIReturnFlag(-1);	
			retInfo.setRtnMessage("getADSLMdfTerm error:"+e.getMessage());
			e.printStackTrace();			
		} catch (SQLException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("getADSLMdfTerm error:"+e.getMessage());
			e.printStackTrace();			
		} finally{			
			cleanUp(conn,null,ps,rs);
		}
		return term;		
	}
	
	/**
	 * 预占的过程中，占用对端电端子
	 */
	public VOcreateRouteByEndLine getPreConnectTermForOccupy(Connection conn, VOcreateRouteByEndLine _endLine, Collection terms , ReturnInfoVO retInfo){
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Uses the caller's connection and passes null for it to cleanUp, so the caller keeps
		// control of commit and close.
		VOcreateRouteByEndLine term = new VOcreateRouteByEndLine();
		try {	
			// IS_CONJUNCTION must not be null. "2" means the end was already taken, so the input
			// line itself is returned and nothing is added to terms.
			if(_endLine.getIS_CONJUNCTION().compareTo("2") == 0){ //已经占用过的
				return _endLine;
			}
			String sql ="select /*+ FIRST_ROWS */ a.z_type_id z_type_id, a.z_id z_id,  a.z_eqp_type_id z_eqp_type_id, a.z_eqp_id z_eqp_id"+ 
				" from rme_elec_line a where a.a_type_id = ? and a.a_id = ? and a.delete_state = '0' and a.link_type = '0' "+
				"union all" +
				" select a.a_type_id z_type_id, a.a_id z_id, a.a_eqp_type_id z_eqp_type_id, a.a_eqp_id z_eqp_id"+ 
				" from rme_elec_line a where a.z_type_id = ? and a.z_id = ? and a.delete_state = '0' and a.link_type = '0' ";			
			ps = conn.prepareStatement(sql);
			ps.setString(1, _endLine.getRES_TYPE_ID());
			ps.setString(2, _endLine.getRES_ID());
			ps.setString(3, _endLine.getRES_TYPE_ID());
			ps.setString(4, _endLine.getRES_ID());
			rs = ps.executeQuery();
			if(rs.next()){
				term.setPARENT_RES_ID(rs.getString("z_eqp_id"));
				term.setPARENT_RES_TYPE_ID(rs.getString("z_eqp_type_id"));
				term.setRES_ID(rs.getString("z_id"));
				term.setRES_TYPE_ID(rs.getString("z_type_id"));
			} else {
				// No live link of link_type 0 from this end means null is returned without setting
				// a flag in retInfo.
				return null;
			}			
			//改变对端的状态为“占用”
			sql = "select field_update_table, field_update_name from pub_object_property where res_type_id = ? and is_keyfield='1' ";
			ps = conn.prepareStatement(sql);
			ps.setString(1, term.getRES_TYPE_ID());
			rs = ps.executeQuery();		
			String field_update_table = "";
			String field_update_name  = "";
			if(rs.next()){
				field_update_table = rs.getString("field_update_table");
				field_update_name = rs.getString("field_update_name");
			} else {
				throw new DAOException(this.getRimErrorDesc("RIM_0029")+term.getRES_TYPE_ID()+this.getRimErrorDesc("RIM_0030"));
			}			
			// Table and column names come from pub_object_property and are concatenated because
			// identifiers cannot be bound as parameters; only the state and id are bound.
			sql = "update "+ field_update_table+" set opr_state_id = ? where "+ field_update_name + " = ? and delete_state = '0' ";
			ps = conn.prepareStatement(sql);
			ps.setString(1, "170003");
			ps.setString(2, term.getRES_ID());
			ps.executeUpdate();	
			// Marking the end with "2" makes a repeat call on the same line return early instead
			// of updating again.
			_endLine.setIS_CONJUNCTION("2");
			// LAYER must hold an integer string, and NumberFormatException is not caught here. For
			// example, a LAYER of "2" gives the far-end term a LAYER of "3".
			int layer =  Integer.parseInt(_endLine.getLAYER()) +1;
			term.setIS_CONJUNCTION("2");
			term.setLAYER(String.valueOf(layer));
			// The term is added only after the state update has run, so terms holds only ends that
			// were switched to the occupied state.
			terms.add(term);
			
		} catch (DAOException e) {
			retInfo.setIReturnFlag(-1);	
			retInfo.setRtnMessage("getPreConnectTerm error:"+e.getMessage());
			e.printStackTrace();	
			term = null;
		} catch (SQLException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("getPreConnectTerm error:"+e.getMessage());
			e.printStackTrace();	
			term = null;
		} finally{	
			cleanUp(null,null,ps,rs);
		}
		return term;		
	}
	
	/**
	 * 获取对端端子，并将其状态改为“预占”
	 */
	public VOcreateRouteByEndLine getPreConnectTerm(VOcreateRouteByEndLine _endLine, Collection terms, ReturnInfoVO retInfo){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOcreateRouteByEndLine term = new VOcreateRouteByEndLine();
		try {	
			if(_endLine.getIS_CONJUNCTION().compareTo("2") == 0){ //已经占用过的
				return _endLine;
			}
			String sql ="select /*+ FIRST_ROWS */ a.z_type_id z_type_id, a.z_id z_id,  a.z_eqp_type_id z_eqp_type_id, a.z_eqp_id z_eqp_id"+ 
				" from rme_elec_line a where a.a_type_id = ? and a.a_id = ? and a.delete_state = '0' and a.link_type = '0' "+
				"union all" +
				" select a.a_type_id z_type_id, a.a_id z_id, a.a_eqp_type_id z_eqp_type_id, a.a_eqp_id z_eqp_id"+ 
				" from rme_elec_line a where a.z_type_id = ? and a.z_id = ? and a.delete_state = '0' and a.link_type = '0' ";			
			// The connection is opened only after the early return, so an end that is already
			// taken opens no connection.
			conn = this.createConnection();
			ps = conn.prepareStatement(sql);
			ps.setString(1, _endLine.getRES_TYPE_ID());
			ps.setString(2, _endLine.getRES_ID());
			ps.setString(3, _endLine.getRES_TYPE_ID());
			ps.setString(4, _endLine.getRES_ID());
			rs = ps.executeQuery();
			if(rs.next()){
				term.setPARENT_RES_ID(rs.getString("z_eqp_id"));
				term.setPARENT_RES_TYPE_ID(rs.getString("z_eqp_type_id"));
				term.setRES_ID(rs.getString("z_id"));
				term.setRES_TYPE_ID(rs.getString("z_type_id"));
			} else {
				return null;
			}
			// The projConf field must be set before this call, or this line throws a
			// NullPointerException.
			ProjectConf projConf = this.projConf;
			// PROJECT_CURRENT "8" skips the state update but still marks the end as conjunction
			// "2" and returns the term.
			if(projConf.PROJECT_CURRENT.compareTo("8")!=0){//项目"8"跳过端子更新状态的处理
				//改变对端的状态为“预占”
				sql = "select field_update_table, field_update_name from pub_object_property where res_type_id = ? and is_keyfield='1' ";
				ps = conn.prepareStatement(sql);
				ps.setString(1, term.getRES_TYPE_ID());
				rs = ps.executeQuery();		
				String field_update_table = "";
				String field_update_name  = "";
				if(rs.next()){
					field_update_table = rs.getString("field_update_table");
					field_update_name = rs.getString("field_update_name");
				} else {
					throw new DAOException(this.getRimErrorDesc("RIM_0029")+term.getRES_TYPE_ID()+this.getRimErrorDesc("RIM_0030"));
				}			
				sql = "update "+ field_update_table+" set opr_state_id = ? where "+ field_update_name + " = ? and delete_state = '0' ";
				ps = conn.prepareStatement(sql);
				ps.setString(1, "170002");
				ps.setString(2, term.getRES_ID());
				ps.executeUpdate();	
			}
			_endLine.setIS_CONJUNCTION("2");				
		} catch (DAOException e) {
			retInfo.setIReturnFlag(-1);	
			retInfo.setRtnMessage("getPreConnectTerm error:"+e.getMessage());
			e.printStackTrace();	
			term = null;
		} catch (SQLException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("getPreConnectTerm error:"+e.getMessage());
			e.printStackTrace();	
			term = null;
		} finally{			
			cleanUp(conn,null,ps,rs);
		}	
		return term;		
	}
	
	
	public String chgLineRouteForFLow(Collection voFirExchange, String rcoSubId, String relaId, String accessId, String arcAccessId, String opType, String preOprStateId, String modifyOp, ReturnInfoVO retInfo){

		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		String orderId = "";
		String accessType = "";
		String oprStateId = "";
		try {
			conn = this.createConnection();
			AssignPubDAO assignPubDao = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
			if(assignPubDao == null)
				throw new DAOException("获取数据库连接出错");
			if(rcoSubId == null || rcoSubId.compareTo("") == 0)
				throw new DAOException("the rcoSubId is invalid");
			String otherAccessId = arcAccessId;
			// Op "1" records access type "1" with the occupied state and uses accessId as the
			// other access. Op "3" records access type "0" with the pre-occupied state and keeps
			// arcAccessId. Any other op is rejected before an order is created.
			if(opType.compareTo("1") == 0)
			{
				accessType = "1";//更线    0：拆线
				oprStateId = "170003";//占用
				otherAccessId = accessId;
			} else if(opType.compareTo("3") == 0)
			 {
				accessType = "0";
				oprStateId = "170002";//预占
			} else{
				throw new DAOException("未知操作动作，无法更线、改线");
			}
			VOAsnResChg vo = new VOAsnResChg();
			vo.setAccessId(accessId);
			vo.setActType(accessType);			
			vo.setModifyOp(modifyOp);
			vo.setRelaId(relaId);
			vo.setArcAccessId(otherAccessId);
			vo.setRcoSubId(rcoSubId);
			// Each helper reports through retInfo instead of throwing, so a flag of -1 is turned
			// into a DAOException to stop the chain.
			orderId = assignPubDao.getOrderId(conn, ps, rs, vo, opType, retInfo);
			if(retInfo.getIReturnFlag() == -1){
				throw new DAOException(retInfo.getRtnMessage());
			}
			if(orderId == null || orderId.compareTo("") == 0)
				throw new DAOException("orderId is invalid");
			
			// The order matters: the order id is needed to insert the link, and the link id is
			// needed for the maintenance state and the detail row.
			String linkId = insertResLinkForFlow( conn, ps, rs, orderId, voFirExchange, modifyOp, retInfo);
			if(retInfo.getIReturnFlag() == -1){
				throw new DAOException(retInfo.getRtnMessage());
			}
			
			// The original arcAccessId is passed here, not otherAccessId.
			String mntStateId = assignPubDao.getMntStateByLinkId(conn, ps, rs, linkId, accessType, accessId, arcAccessId, retInfo);
			
			if(retInfo.getIReturnFlag() == -1){
				throw new DAOException(retInfo.getRtnMessage());
			}	
		
			VOAsnResChgDetail voDetail = new VOAsnResChgDetail();
			voDetail.setAccessType("3");
			voDetail.setLinkId(linkId);
			voDetail.setMntStateId(mntStateId);
			voDetail.setOldOprStateId(preOprStateId);
			voDetail.setOprStateId(oprStateId);	
			voDetail.setOrderId(orderId);
			assignPubDao.insAsnResChgDetail(conn, ps, rs, voDetail, retInfo);
			if(retInfo.getIReturnFlag() == -1){
				throw new DAOException(retInfo.getRtnMessage());
			}	
			// The temporary route for accessId is cleared only after the detail row is written.
			clearTmpRoute(accessId,false,retInfo);//清除临时路由
		} catch (DAOException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("chgLineRouteForFLow error:"+e.getMessage());
			e.printStackTrace();
			// On failure the order id obtained so far is still returned, possibly empty; retInfo
			// carries the error.
			return orderId;
		} catch (SQLException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("chgLineRouteForFLow error:"+e.getMessage());
			e.printStackTrace();
			return orderId;
		} finally{		
			cleanUp(conn,null,ps,rs);
		}
		return orderId;
	}
	
	public String occupyLineRoute(Collection voFirExchange, String orderId,  String modifyOp, ReturnInfoVO retInfo){

		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			conn = this.createConnection();
			AssignPubDAO assignPubDao = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
			if(assignPubDao == null)
				throw new DAOException("获取数据库连接出错");		
			// Resources already occupied under this order are released before the new terminals
			// are occupied.
			assignPubDao.releaseOccupyRes(conn, ps, orderId, "3", retInfo);			
			for(int i=0; i<voFirExchange.size(); i++){
				// voFirExchange must be an ArrayList, because of the cast.
				VOcreateRouteByEndLine vo = (VOcreateRouteByEndLine)((ArrayList)voFirExchange).get(i);
				// Stops at the first terminal that fails; terminals processed earlier on this
				// connection are not reverted here.
				assignPubDao.forOccupyTermPort(conn, ps, rs, vo.getRES_ID(),vo.getRES_TYPE_ID(), "170003",retInfo);
				if(retInfo.getIReturnFlag() == -1){
					throw new DAOException(retInfo.getRtnMessage());
				}
			}
			assignPubDao.insertResLinkForOccupy( conn, ps, rs, orderId, voFirExchange, modifyOp, retInfo);
			if(retInfo.getIReturnFlag() == -1){
				throw new DAOException(retInfo.getRtnMessage());
			}
		} catch (DAOException e) {		
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("chgLineRouteForFLow error:"+e.getMessage());
			e.printStackTrace();
			return "";
		} catch (SQLException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("chgLineRouteForFLow error:"+e.getMessage());
			e.printStackTrace();
			return "";
		} finally{		
			cleanUp(conn,null,ps,rs);
		}
		// Always returns an empty string; the outcome is available only in retInfo.
		return "";
	}
}
