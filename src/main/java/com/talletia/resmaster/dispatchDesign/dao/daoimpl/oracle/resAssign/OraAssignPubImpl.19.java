package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle implementation of AssignPubDAO. No method throws to its caller: every failure sets the
 * return flag to -1 and a message on retInfoVO. Methods that take a Connection never close it,
 * since cleanUp gets null for it; qryResRequest and canAssignOpr open their own connection and
 * close it in finally.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO{

	public void ckIsShiftService(Connection conn,PreparedStatement pst,ResultSet rs,VOcreateRouteByEndLine route,String accessId,String accessType,ReturnInfoVO retInfoVO){
		try{
			StringBuffer sql;
			String prodInstId = "";
			String linkId = "";
			StringBuffer updateSql;
			sql = new StringBuffer("select a.link_id, a.mnt_state_id from asn_link a where a.inst_id = ? and a.access_type = ? and a.delete_state = '0' ");
			pst = conn.prepareStatement(sql.toString());
			pst.setString(1,accessId);
			pst.setString(2,accessType);
			rs = pst.executeQuery();
			// With several rows in state 160001 the last one read wins, and only that link id is
			// soft-deleted below. A null mnt_state_id throws NullPointerException, which the last
			// catch turns into flag -1.
			while(rs.next()){
				if(rs.getString("mnt_state_id").compareTo("160001") == 0){
					linkId = rs.getString("link_id");
				}else{
					prodInstId = rs.getString("link_id");
				}
			}
			if(linkId.compareTo("") != 0){
				// The row is kept and only marked with delete_state '1' and a delete time.
				updateSql = new StringBuffer("update asn_link a set a.delete_state = '1', a.delete_time = sysdate where a.inst_id = ? and a.link_id = ? and a.mnt_state_id = ? and a.delete_state = '0' ");
				pst = conn.prepareStatement(updateSql.toString());
				pst.setString(1,accessId);
				pst.setString(2,linkId);
				pst.setString(3,"160001");
				pst.executeUpdate();
			}
			cleanUp(null,null,pst,rs);
			pst = null;
			rs = null;
			if(accessType.compareTo("3") == 0){
				if(route != null){
				}
			}
		}catch(DAOException daoe){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("ckIsShiftService error:"+daoe.getMessage());
			daoe.printStackTrace();
		}catch(SQLException sqle){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("ckIsShiftService error:"+sqle.getMessage());
			sqle.printStackTrace();
		}catch (Exception e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("ckIsShiftService error:"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void updateAccessPort(Connection conn,PreparedStatement pst,ResultSet rs,VOcreateRouteByEndLine route,String accessLinkId,ReturnInfoVO retInfoVO){
		try{
			StringBuffer archiveSql;
			StringBuffer portSql;
			ArrayList archiveList = new ArrayList();
			StringBuffer querySql;
			int portCount = 0;
			String linkId = "";
			String prodType = "";
			String portFlag = "1";
			StringBuffer updateSql;
			String accessId = "";
			
			archiveSql = new StringBuffer(" select a.access_id, b.prod_id ");
			archiveSql.append(" from asn_access a, asn_prod_res_rela b ");
			archiveSql.append(" where a.link_id = ? ");
			archiveSql.append(" and a.delete_state = '0' ");
			archiveSql.append(" and a.access_id = b.access_id(+) ");
			archiveSql.append(" and b.delete_state(+) = '0' ");
			pst = conn.prepareStatement(archiveSql.toString());
			pst.setString(1,accessLinkId);
			rs = pst.executeQuery();
			// Unarchived ids are gathered into a list first because the loop below reuses pst and
			// rs for other queries. The outer join gives a null prod_id when an access has no live
			// product relation row.
			while(rs.next()){
				accessId = rs.getString("access_id");
				prodType = rs.getString("prod_id");
				if(prodType == null || prodType.compareTo("") == 0){ //没归档则更新端口
					archiveList.add(accessId);
				}
			}
			for(int i=0;i<archiveList.size();i++){
				accessId = (String)archiveList.get(i);
				querySql = new StringBuffer(" select b.link_id, b.is_conjunction, b.layer ");
				querySql.append(" from asn_access a, asn_res_link b ");
				querySql.append(" where a.access_id = ? ");
				querySql.append(" and a.delete_state = '0' ");
				querySql.append(" and a.access_type = ? ");
				querySql.append(" and a.link_id = b.link_id ");
				querySql.append(" and b.delete_state = '0' ");
				// Only the row at the highest live layer of the link is taken, and only when its
				// parent type is '302'; with no such row the access is skipped.
				querySql.append(" and b.layer = (select max(c.layer) from asn_res_link c ");
				querySql.append(" where c.link_id = b.link_id and c.delete_state = '0') ");
				querySql.append(" and b.parent_res_type_id = '302' ");
				pst = conn.prepareStatement(querySql.toString());
				pst.setString(1,accessId);
				pst.setString(2,"2");
				rs = pst.executeQuery();
				if(rs.next()){
					linkId = rs.getString("link_id");
					String conjunction = rs.getString("is_conjunction");
					String layer = rs.getString("layer");
					// Any access whose deepest layer has is_conjunction "2" ends the whole call
					// with flag -1. Updates already run for earlier accesses in the list are not
					// undone here, so rolling them back is up to the caller's transaction.
					if(conjunction.compareTo("2") == 0){ //预连接锁定
						throw new DAOException("横直列存在预连接，不能先对线路进行修改，请先修改设备号");
					}
					// The count depends only on route.getRES_ID(), not on the current access, so
					// every access in the loop gets the same flag. Example: one matching row with
					// the resource as a_id and two as z_id sum to 3, so portFlag becomes "2"; zero
					// rows keep "1".
					portSql = new StringBuffer(" select  sum(count) sum_count from ( ");
					portSql.append(" select count(*) count from rme_elec_line a where a.a_id = ? and a.a_type_id = '315' and a.z_type_id = '315' and a.delete_state = '0' and a.link_type = '0' union all ");
					portSql.append(" select count(*) count from rme_elec_line a where a.z_id = ? and a.z_type_id = '315' and a.a_type_id = '315' and a.delete_state = '0' and a.link_type = '0') ");
					pst = conn.prepareStatement(portSql.toString());
					pst.setString(1,route.getRES_ID());
					pst.setString(2,route.getRES_ID());
					rs = pst.executeQuery();
					// Reset for each access so a count from the previous iteration is never
					// carried over.
					portCount = 0;
					portFlag = "1";
					if(rs.next()){
						portCount = rs.getInt("sum_count");
					}
					if(portCount > 0){
						portFlag = "2";
					}
					cleanUp(null,null,pst,rs);
					pst = null;
					rs = null;
					updateSql = new StringBuffer(" update asn_res_link a set a.res_type_id = ?, a.res_id = ? , ");
					updateSql.append(" a.parent_res_type_id = ?, a.parent_res_id = ?, a.modiry_date = sysdate ");
					updateSql.append(" where a.link_id = ? and a.layer = ? and a.delete_state = '0' ");
					pst = conn.prepareStatement(updateSql.toString());
					pst.setString(1,route.getRES_TYPE_ID());
					pst.setString(2,route.getRES_ID());
					pst.setString(3,route.getPARENT_RES_TYPE_ID());
					pst.setString(4,route.getPARENT_RES_ID());
					pst.setString(5,linkId);
					pst.setString(6,layer);
					pst.executeUpdate();
					cleanUp(null,null,pst,rs);
					pst = null;
					rs = null;
					// This sets is_conjunction on every live '315' row of the link, not only on
					// the layer just updated.
					updateSql = new StringBuffer(" update asn_res_link a set a.is_conjunction = ? ");
					updateSql.append(" where a.link_id = ? and a.res_type_id = '315' and a.delete_state = '0' ");
					pst = conn.prepareStatement(updateSql.toString());
					pst.setString(1,portFlag);
					pst.setString(2,linkId);
					pst.executeUpdate();
				}
				cleanUp(null,null,pst,rs);
				pst = null;
				rs = null;
			}
		}catch(DAOException daoe){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("updateAccessPort error:"+daoe.getMessage());
			daoe.printStackTrace();
		}catch(SQLException sqle){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("updateAccessPort error:"+sqle.getMessage());
			sqle.printStackTrace();
		}catch (Exception e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("updateAccessPort error:"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the shared links of accessId on which another shared access has a live product
	 * relation. The list is empty both when none qualify and on error.
	 */
	public ArrayList getResOprNoProcess(Connection conn,PreparedStatement pst,ResultSet rs,String accessId,ReturnInfoVO retInfoVO){
		ArrayList rtnRouteList = new ArrayList();
		StringBuffer sql;
		ArrayList rtnList = new ArrayList();
		String linkId = "";
		try{
			sql = new StringBuffer("select b.link_id, b.access_type, b.access_id from asn_access b where b.access_id = ? ");
			sql.append(" and b.delete_state = '0' ");
			sql.append(" and b.is_share = '1' ");
			pst = conn.prepareStatement(sql.toString());
			pst.setString(1,accessId);
			rs = pst.executeQuery();
			while(rs.next()){
				rtnList.add(rs.getString("link_id"));
			}
			cleanUp(null,null,pst,rs);
			pst = null;
			rs = null;
			if(!rtnList.isEmpty()){
				StringBuffer countSql = new StringBuffer("select count(*) count ");
				countSql.append(" from asn_access a, asn_prod_res_rela b ");
				countSql.append(" where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' ");
				countSql.append(" and a.access_id <> ? and a.access_id = b.access_id  ");
				countSql.append(" and b.delete_state = '0' ");
				for(int i=0;i<rtnList.size();i++){
					linkId = (String)rtnList.get(i);
					pst = conn.prepareStatement(countSql.toString());
					pst.setString(1,linkId);
					pst.setString(2,accessId);
					rs = pst.executeQuery();
					int count = 0;
					if(rs.next()){
						count = rs.getInt("count");
					}
					if(count > 0){
						rtnRouteList.add(linkId);
					}
					cleanUp(null,null,pst,rs);
					pst = null;
					rs = null;
				}
			}
		}catch(DAOException daoe){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		}catch(SQLException sqle){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(sqle.getMessage());
			sqle.printStackTrace();
		}catch (Exception e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		return rtnRouteList;
	}
	
	/**
	 * Rejection is reported only through retInfoVO: flag -1 with the RIM_0031 message when the
	 * assign id already has a live relation to an access of the given type.
	 */
	public void canAssignRes(Connection conn,PreparedStatement pst,ResultSet rs,String assignId,String AssignType,ReturnInfoVO retInfoVO){
		try{
			StringBuffer sql = new StringBuffer(" select count(*) count from asn_res_assign_rela a, asn_access b ");
			sql.append(" where a.assign_id = ? and a.delete_state = '0' ");
			sql.append(" and a.access_id = b.access_id and b.access_type = ? and b.delete_state = '0' ");
			pst = conn.prepareStatement(sql.toString());
			pst.setString(1,assignId);
			pst.setString(2,AssignType);
			rs = pst.executeQuery();
			int count = 0;
			if(rs.next()){
				count = rs.getInt("count");
			}
			cleanUp(null,null,pst,rs);
			pst = null;
			rs = null;
			if(count > 0){
				throw new DAOException(getRimErrorDesc("RIM_0031"));
			}
		}catch(DAOException daoe){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		}catch(SQLException sqle){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(sqle.getMessage());
			sqle.printStackTrace();
		}catch (Exception e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * True when another shared access on the same link has a live product relation; accessId
	 * itself is excluded. False is also returned on error, so the return flag must be checked.
	 */
	public boolean hasArchive(Connection conn,PreparedStatement pst,ResultSet rs,String accessId,String linkId,ReturnInfoVO retInfoVO){
		boolean rtnFlag = false;
		try{
			StringBuffer archiveSql = new StringBuffer("select count(*) count ");
			archiveSql.append(" from asn_access a, asn_prod_res_rela b ");
			archiveSql.append(" where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' ");
			archiveSql.append(" and a.access_id <> ? and a.access_id = b.access_id  ");
			archiveSql.append(" and b.delete_state = '0' ");
			pst = conn.prepareStatement(archiveSql.toString());
			pst.setString(1,linkId);
			pst.setString(2,accessId);
			rs = pst.executeQuery();
			int count = 0;
			if(rs.next()){
				count = rs.getInt("count");
			}
			if(count > 0){
				rtnFlag = true;
			}
		}catch(DAOException daoe){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		}catch(SQLException sqle){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(sqle.getMessage());
			sqle.printStackTrace();
		}catch (Exception e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		return rtnFlag;
	}
	
	public String initResAssignOrder(Connection conn,PreparedStatement pst,ResultSet rs,ResAssignOrder resAssign,ReturnInfoVO retInfoVO){
		String accessId = "";
		try{
			StringBuffer sql;
			int flag = -1;
			StringBuffer insertSql = new StringBuffer("insert into asn_res_assign_rela(assign_id,access_id)values(?,?) ");
			sql = new StringBuffer("select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0' ");
			pst = conn.prepareStatement(sql.toString());
			pst.setString(1,resAssign.getResAssign());
			rs = pst.executeQuery();
			if(rs.next()){
				flag = 2;
				accessId = rs.getString("access_id");
			}else{
				flag = 0;
			}
			cleanUp(null, null, pst, rs);
			pst = null;
			rs = null;
			// flag is 0 when the assign id has no live relation yet and 2 when one exists. For a
			// new one the access id comes from the sequence, the request row is inserted, and only
			// then the relation row.
			if(flag == 0){ //新单创建访问端
				accessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
				insertRequest(conn,pst,accessId,resAssign,retInfoVO);
				if(retInfoVO.getIReturnFlag() == -1){
					throw new DAOException(retInfoVO.getRtnMessage());
				}
				pst = conn.prepareStatement(insertSql.toString());
				pst.setString(1,resAssign.getResAssign());
				pst.setString(2,accessId);
				pst.executeUpdate();
				cleanUp(null, null, pst, rs);
				pst = null;
				rs = null;
				// Action "M" requires a product instance, whose archived link is copied onto the
				// new access.
				if(resAssign.getAction().compareTo("M") == 0){
					if(resAssign.getProductInstance() == null || resAssign.getProductInstance().compareTo("") == 0){
						throw new DAOException("移机、或改号时发现产品实例标识不存在");
					}
					copyArchiveLink(conn,pst,rs,accessId,resAssign.getProductInstance(),retInfoVO);
					if(retInfoVO.getIReturnFlag() == -1){
						throw new DAOException(retInfoVO.getRtnMessage());
					}
				}
			}else if(flag == 2){ //该端已存在
				sql = new StringBuffer("select a.order_code, a.opr_state_id from asn_res_request a where a.access_id = ? and a.delete_state = '0' ");
				pst = conn.prepareStatement(sql.toString());
				pst.setString(1,accessId);
				rs = pst.executeQuery();
				if(rs.next()){
					String orderCode = rs.getString("order_code") == null ? "" : rs.getString("order_code");
					String oprStateId = rs.getString("opr_state_id") == null ? "" : rs.getString("opr_state_id");
					// A null order code on the input skips the match against the stored order
					// code.
					if(resAssign.getOrderCode() != null && resAssign.getOrderCode().compareTo(orderCode) != 0){
						throw new DAOException("定单号:"+orderCode+"和"+resAssign.getOrderCode()+"不能用一个"+"配置标识:"+resAssign.getResAssign());
					}else if(oprStateId != null && oprStateId.compareTo("170020") == 0){
						throw new DAOException("定单:"+orderCode+"正在割接中,不允许做资源配置");
					}
				}
			}
		}catch(DAOException daoe){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("initResRequest error:"+daoe.getMessage());
			daoe.printStackTrace();
		}catch(SQLException sqle){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("initResRequest error:"+sqle.getMessage());
			sqle.printStackTrace();
		}catch (Exception e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("initResRequest error:"+e.getMessage());
			e.printStackTrace();
		}finally{
			cleanUp(null, null, pst, rs);
		}
		// On failure the returned id may still be filled, for example when a step after getSEQ
		// fails, so callers must check the return flag rather than the id.
		return accessId;
	}
	
	public String qryResRequest(ResAssignOrder resAssign,ReturnInfoVO retInfoVO){
		String accessId = "";
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try{
			conn = createConnection();
			StringBuffer sql = new StringBuffer("select b.access_id, b.prod_id, b.request_action, b.route_txt, b.order_code, b.opr_state_id ");
			sql.append(" from asn_res_assign_rela a, asn_res_request b ");
			sql.append(" where a.assign_id = ? and a.delete_state = '0' ");
			sql.append(" and a.access_id = b.access_id and b.delete_state = '0' ");
			String oprStateId = "";
			String orderCode = "";
			pst = conn.prepareStatement(sql.toString());
			pst.setString(1,resAssign.getResAssign());
			rs = pst.executeQuery();
			String routeTxt = "";
			if(rs.next()){
				resAssign.setProductInstance(rs.getString("prod_id"));
				resAssign.setAction(rs.getString("request_action"));
				accessId = rs.getString("access_id");
				oprStateId = rs.getString("opr_state_id");
				orderCode = rs.getString("order_code");
				routeTxt = rs.getString("route_txt");
				routeTxt = (routeTxt == null) ? "" : routeTxt;
				if(routeTxt.indexOf("\n") > 0){
					routeTxt = routeTxt.replace('\n','^');
				}
				resAssign.setRouteTxt(routeTxt); //如果有换行，改为^
				// The request is updated before the 170020 check below, so a request in that state
				// is already updated when the call reports -1.
				updateRequest(conn,pst,accessId,resAssign,retInfoVO);
				if(retInfoVO.getIReturnFlag() == -1){
					throw new DAOException(retInfoVO.getRtnMessage());
				}
			}
			// With no matching request, oprStateId stays "" and the method returns "" with the
			// return flag untouched.
			if(oprStateId != null && oprStateId.compareTo("170020") == 0){ //定单正处于割接中
				throw new DAOException("定单:"+orderCode+"正在割接中不允许做资源配置");
			}
		}catch(DAOException daoe){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		}catch(SQLException sqle){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(sqle.getMessage());
			sqle.printStackTrace();
		}catch (Exception e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}finally{
			cleanUp(conn,null, pst, rs);
		}
		return accessId;
	}
	
	/**
	 * Returns true only when every check passes; a null service option or action throws
	 * NullPointerException, giving false with flag -1.
	 */
	public boolean canAssignOpr(ResAssignOrder resAssign,ReturnInfoVO retInfoVO){
		boolean rtnFlag = false;
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try{
			conn = createConnection();
			StringBuffer chgSql;
			int chgCount = 0;
			StringBuffer updateSql;
			int chgLineCount = 0;
			// For any service option other than "R" the assign id is required, and no live
			// asn_res_chg row with act_type '0' and flow_state other than '2' may exist for it.
			if(resAssign.getServOptType().compareTo("R") != 0){
				if(resAssign.getResAssign() == null || resAssign.getResAssign().compareTo("") == 0){
					throw new DAOException("配置标识不存在");
				}
				chgSql = new StringBuffer("select count(*) count from asn_res_chg a ");
				chgSql.append(" where a.rela_id = ? and a.act_type = '0' and a.flow_state <> '2' ");
				chgSql.append(" and a.delete_state = '0' ");
				pst = conn.prepareStatement(chgSql.toString());
				pst.setString(1,resAssign.getResAssign());
				rs = pst.executeQuery();
				if(rs.next()){
					chgCount = rs.getInt("count");
				}
				if(chgCount > 0){
					throw new DAOException("操作异常，定单处在装机更线更端口环节，不能进行回退、释放、归档，请处理完重试");
				}
			}
			// Only action "F" with service option "R" or "M" also checks act_type '1' change rows
			// reached through the product instance.
			if(resAssign.getAction().compareTo("F") == 0){
				if(resAssign.getServOptType().compareTo("R") == 0 ||
						resAssign.getServOptType().compareTo("M") == 0){
					updateSql = new StringBuffer("select count(*) count ");
					updateSql.append(" from asn_prod_res_rela a, asn_res_chg b ");
					updateSql.append(" where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id ");
					updateSql.append(" and b.delete_state = '0' and b.act_type = '1' and b.flow_state <> '2' ");
					pst = conn.prepareStatement(updateSql.toString());
					pst.setString(1,resAssign.getProductInstance());
					rs = pst.executeQuery();
					chgLineCount = 0;
					if(rs.next()){
						chgLineCount = rs.getInt("count");
					}
					if(chgLineCount > 0){
						throw new DAOException("操作异常，定单处在障碍改线改端口环节，不能归档，请处理完重试");
					}
				}
			}
			rtnFlag = true;
		}catch(DAOException daoe){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		}catch(SQLException sqle){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(sqle.getMessage());
			sqle.printStackTrace();
		}catch (Exception e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}finally{
			cleanUp(conn,null, pst, rs);
		}
		return rtnFlag;
	}
}
