package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle DAO for assigning lines. Failures are reported through ReturnInfoVO as flag -1 with a
 * message instead of being thrown, so callers must check the flag.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO{
	
	/**
	 * 根据资源ID查询其上层上连设备信息,并将数据填充至bean中
	 * @param bean
	 * @param vo
	 */
	public void qryParentInfoById(VOcreateRouteByEndLine bean,
			ReturnInfoVO vo) {

		// Fills the parent fields of bean in place. resTypeId must not be null, or compareTo
		// throws a NullPointerException that is not caught here.
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		String resId = bean.getRES_ID();
		String resTypeId = bean.getRES_TYPE_ID();
		try {
			// The SQL is chosen before a connection is opened, so an unsupported type fails with
			// RIM_0021 without opening one.
			if (resTypeId.compareTo("802") == 0) {
				sql = "select a.cable_sect_id as parent_id, '"
						+ "801"
						+ "' \"PARENT_TYPE_ID\" from cbl_pair a "
						+ "where a.pair_id = ? and a.delete_state = '0' ";
			} else if (resTypeId.compareTo("315") == 0) {
				// If the shelf has no equipment, the rack id is used with parent type "302".
				sql = "select nvl(c.eqp_id, c.rack_id) as parent_id, nvl(c.eqp_type_id, '"
						+ "302"
						+ "') as parent_type_id "
						+ "from rme_elec_term a, rme_module b, rme_cnct_shelf c "
						+ "where a.term_id = ? and a.delete_state = '0' and a.module_id = b.module_id and "
						+ "b.delete_state = '0' and b.shelf_id = c.shelf_id and c.delete_state = '0' ";
			} else {
				throw new DAOException(getRimErrorDesc("RIM_0021"));
			}

			conn = this.createConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, resId);
			rs = pstmt.executeQuery();
			// Only the first row is read. If there is none, RIM_0023 is reported.
			if (rs.next()) {
				bean.setPARENT_RES_ID(rs.getString("parent_id"));
				bean.setPARENT_RES_TYPE_ID(rs.getString("parent_type_id"));
			} else {
				throw new DAOException(getRimErrorDesc("RIM_0023"));
			}
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryParentInfoById error:" + de.getMessage());
			de.printStackTrace();
			return;
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryParentInfoById error:" + e.getMessage());
			e.printStackTrace();
			return;
		} finally {
			// Runs on the early returns in the catch blocks too, so the connection is always
			// released.
			this.cleanUp(conn, null, pstmt, rs);
		}
	}

	/**
	 * 根据资源ID查询其上层上连设备信息
	 * @param resId
	 * @param resTypeId
	 * @param vo
	 * @return
	 */
	public VOcreateRouteByEndLine qryParentInfoById(String resId,
			String resTypeId, ReturnInfoVO vo) {

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		// The bean is returned even on failure, with its parent fields unset. Check vo first.
		VOcreateRouteByEndLine bean = new VOcreateRouteByEndLine();
		try {
			if (resTypeId.compareTo("802") == 0) {
				sql = "select a.cable_sect_id as parent_id, '"
						+ "801"
						+ "' \"PARENT_TYPE_ID\" from cbl_pair a "
						+ "where a.pair_id = ? and a.delete_state = '0' ";
			} else if (resTypeId.compareTo("315") == 0) {
				sql = "select nvl(c.eqp_id, c.rack_id) as parent_id, nvl(c.eqp_type_id, '"
						+ "302"
						+ "') as parent_type_id "
						+ "from rme_elec_term a, rme_module b, rme_cnct_shelf c "
						+ "where a.term_id = ? and a.delete_state = '0' and a.module_id = b.module_id and "
						+ "b.delete_state = '0' and b.shelf_id = c.shelf_id and c.delete_state = '0' ";
			} else {
				throw new DAOException(getRimErrorDesc("RIM_0021"));
			}

			conn = this.createConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, resId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				bean.setPARENT_RES_ID(rs.getString("parent_id"));
				bean.setPARENT_RES_TYPE_ID(rs.getString("parent_type_id"));
			} else {
				throw new DAOException(getRimErrorDesc("RIM_0023"));
			}
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryParentInfoById error:" + de.getMessage());
			de.printStackTrace();
			return bean;
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryParentInfoById error:" + e.getMessage());
			e.printStackTrace();
			return bean;
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return bean;
	}
	
	/**
	 * 占用端子端口
	 * @param conn
	 * @param collection
	 * @param assignPubDAO
	 * @param bean
	 * @param isLock
	 * @param vo
	 * @return
	 */
	public boolean occupyTermToList(Connection conn,
			Collection collection, AssignPubDAO assignPubDAO,
			VOcreateRouteByEndLine bean, boolean isLock, ReturnInfoVO vo) {
		try{
			// A duplicate is matched on both RES_ID and RES_TYPE_ID. Returning false for it leaves
			// vo unchanged, so only vo's flag tells a duplicate apart from an error. The
			// collection must be an ArrayList.
			for(int i = 0; i < collection.size(); i++) {
				VOcreateRouteByEndLine voInt = (VOcreateRouteByEndLine)((ArrayList)collection).get(i);
				String resId = voInt.getRES_ID();
				String resTypeId = voInt.getRES_TYPE_ID();
				if(bean.getRES_ID().compareTo(resId) == 0 && bean.getRES_TYPE_ID().compareTo(resTypeId) == 0) {
					return false;
				}
			}
			// The occupy step runs before the add, so an entry whose occupy fails never enters the
			// list.
			if(isLock){
				assignPubDAO.forOccupyTermPort(conn, null, null, bean.getRES_ID(),
						bean.getRES_TYPE_ID(), "170003", vo) ;
				if(vo.getIReturnFlag() != 0) {
					throw new DAOException(getRimErrorDesc("RIM_0024"));
				}
			}
			collection.add(bean);	
		}catch(DAOException e){
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("occupyTermToList error:" + e.getMessage());
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * 末端预占端子
	 * @param collection 存放所有端子列表集合
	 * @param bean
	 * @param isLock
	 * @param vo
	 * @return
	 */
	public boolean inputTermToList(Collection collection,
			VOcreateRouteByEndLine bean, boolean isLock, ReturnInfoVO vo) {
		try{
			for(int i = 0; i < collection.size(); i++) {
				VOcreateRouteByEndLine voInt = (VOcreateRouteByEndLine)((ArrayList)collection).get(i);
				String resId = voInt.getRES_ID();
				String resTypeId = voInt.getRES_TYPE_ID();
				if(bean.getRES_ID().compareTo(resId) == 0 && bean.getRES_TYPE_ID().compareTo(resTypeId) == 0) {
					return false;
				}
			}
			if(isLock){
				// The entry is locked with state codes "170001" and "170002" before it is added. A
				// failure leaves the list unchanged.
				forUpdateTermPair(bean.getRES_ID(), bean.getRES_TYPE_ID(), "170001", "170002", vo) ;
				if( vo.getIReturnFlag() != 0 ){
					throw new DAOException(getRimErrorDesc("RIM_0024"));
				}
			}
			collection.add(bean);
		}catch(DAOException e){
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("inputTermToList error:" + e.getMessage());
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * 根据资源ID,资源类型ID,设备ID,查询上连设备信息
	 * @param ResAId
	 * @param ResAType
	 * @param ModuleType
	 * @param vo
	 * @return
	 */
	public VOcreateRouteByEndLine qryUpConnectEqpById(String ResAId, String ResAType, String ModuleType, ReturnInfoVO vo){
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql1 = "select a.begin_type_id res_type_id, a.begin_id res_id from cbl_cable_sect a "
					+ "where a.cbl_sect_id = ? and a.res_type_id = ? and a.delete_state = '0' ";
		String sql2 = "select a.res_type_id res_type_id, a.cbl_sect_id res_id "
					+ "from cbl_pair b, cbl_cable_sect a where a.end_id = ? and b.pair_id "
					+ "in( select resb_id res_id from cbl_conjunction where "
					+ "resa_id=? and res_typea_id=? and delete_state = '0' "
					+ "union all select resa_id res_id from cbl_conjunction "
					+ "where resb_id=? and res_typeb_id=? and delete_state = '0' )"
				    + "and b.cable_sect_id=a.cbl_sect_id and a.end_type_id = ? and a.end_id <> a.begin_id and a.res_type_id = '801' and a.delete_state = '0' " ;
		String sql = "" ;
		VOcreateRouteByEndLine bean = new VOcreateRouteByEndLine();
		try{
			conn = this.createConnection();
			// For type "801" the section's begin end is the parent, unless that end is of type
			// "808", in which case a second lookup through cbl_conjunction is made.
			if (ResAType.compareTo("801") == 0){
				sql = sql1;
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, ResAId);
				pstmt.setString(2,ResAType);
				rs = pstmt.executeQuery();
				if (rs.next()){
					String type = rs.getString("res_type_id");
					String id = rs.getString("res_id");
					// Any begin type other than "808" is taken as the parent directly.
					if (type.compareTo("808") != 0){
						bean.setPARENT_RES_TYPE_ID(type);
						bean.setPARENT_RES_ID(id);
					}else{
						sql = sql2;
						pstmt = conn.prepareStatement(sql);
						pstmt.setString(1, id);
						pstmt.setString(2,type);
						rs = pstmt.executeQuery();
						if (rs.next()){
							bean.setPARENT_RES_TYPE_ID(rs.getString("res_type_id"));
							bean.setPARENT_RES_ID(rs.getString("res_id"));
						}else{
							throw new DAOException(getRimErrorDesc("RIM_0004"));
						}
					}
				}else{
					throw new DAOException(getRimErrorDesc("RIM_0004"));
				}
			}else{
				// In this branch ModuleType is bound as the connected resource id on both sides of
				// cbl_conjunction, with 315 as its type, while ResAId must equal the section's
				// end_id and ResAType its end_type_id.
				sql = sql2;
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, ResAId);
				pstmt.setString(2,ModuleType);
				pstmt.setInt(3,315);
				pstmt.setString(4, ModuleType);
				pstmt.setInt(5,315);
				pstmt.setString(6,ResAType);
				rs = pstmt.executeQuery();
				if (rs.next()){
					bean.setPARENT_RES_TYPE_ID(rs.getString("res_type_id"));
					bean.setPARENT_RES_ID(rs.getString("res_id"));
				}else{
					throw new DAOException(getRimErrorDesc("RIM_0004"));
				}
			}
		}catch(DAOException e){
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryUpConnectEqpById error:" + e.getMessage());
			e.printStackTrace();
			return bean;
		}catch(SQLException e){
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryUpConnectEqpById error:" + e.getMessage());
			e.printStackTrace();
			return bean;
		}finally{
			this.cleanUp(conn,null,pstmt,rs);
		}
		return bean;
	}
	
	/**
	 * 根据端子或线对逐层查询路由明细
	 * @param avoidResId
	 * @param bean
	 * @param layer
	 * @param lockFact
	 * @param vo
	 */
	public void getRouteDetail(Collection avoidResId, Collection bean, String resId, String resType, String parentId, int layer, boolean lockFact, ReturnInfoVO vo){
		// Walks the route one connection at a time, adding the found end of each step to bean and
		// recursing from the other end. For type "315" each call takes the head of avoidResId as
		// the required cable section, so that list is consumed as it goes.
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		try{
			if (avoidResId == null){
				return;
			}else{
				String newParentId = "";
				if (resType.compareTo("315") == 0){
					if (avoidResId.isEmpty())
						return;
					newParentId = (String)((ArrayList)avoidResId).get(0);
					((ArrayList)avoidResId).remove(0);
					sql = "select /*+ FIRST_ROWS */ e.eqp_type_id as b_parent_type_id, e.eqp_id as b_parent_id, "
							+ "a.res_typea_id as resb_type_id, a.resa_id as resb_id, a.res_typeb_id as resa_type_id, c.term_no as res_no, b.little_pair_no as pair_no, "
							+ "a.resb_id as resa_id, b.cable_sect_id as a_parent_id, '801' \"A_PARENT_TYPE_ID\" "
							+ "from cbl_conjunction a, cbl_pair b, rme_elec_term c, rme_module d, rme_cnct_shelf e where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' and a.resa_id = c.term_id and "
							+ "c.opr_state_id = '170001' and nvl(c.mnt_state_id, '160004') = '160004' and "
							+ "c.module_id = d.module_id and "
							+ "d.shelf_id = e.shelf_id and "
							+ "a.res_typeb_id = '802' and "
							+ "a.resb_id = b.pair_id and b.opr_state_id = '170001' and "
							+ "nvl(b.mnt_state_id, '160004') = '160004' and "
							+ "b.cable_sect_id = ? "
							
							+ "union all select e.eqp_type_id as b_parent_type_id, e.eqp_id as b_parent_id, "
							+ "a.res_typeb_id as resb_type_id, a.resb_id as resb_id,  a.res_typea_id as resa_type_id, c.term_no as res_no, b.little_pair_no as pair_no, "
							+ "a.resa_id resa_id, b.cable_sect_id as a_parent_id, '801' \"A_PARENT_TYPE_ID\" "
							+ "from cbl_conjunction a, cbl_pair b, rme_elec_term c, rme_module d, rme_cnct_shelf e where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' and a.resb_id = c.term_id and "
							+ "c.opr_state_id = '170001' and nvl(c.mnt_state_id, '160004') = '160004' and "
							+ "c.module_id = d.module_id and "
							+ "d.shelf_id = e.shelf_id and "
							+ "a.res_typea_id = '802' and "
							+ "a.resa_id = b.pair_id and b.opr_state_id = '170001' and "
							+ "nvl(b.mnt_state_id, '160004') = '160004' and "
							+ "b.cable_sect_id = ? ";
				}else if (resType.compareTo("802") == 0){
					newParentId = parentId;
					sql = "select /*+ FIRST_ROWS */ '801' \"B_PARENT_TYPE_ID\", pairb.cable_sect_id as b_parent_id, "
							+ "a.res_typea_id as resb_type_id, a.resa_id as resb_id, a.res_typeb_id as resa_type_id, paira.little_pair_no as res_no, pairb.little_pair_no as pair_no, "
							+ "a.resb_id as resa_id, paira.cable_sect_id as a_parent_id, '801' \"A_PARENT_TYPE_ID\" "
							+ "from cbl_conjunction a, cbl_pair paira, cbl_pair pairb "
							+ "where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' "
							+ "and a.resa_id = pairb.pair_id and "
							+ "pairb.opr_state_id = '170001' and nvl(pairb.mnt_state_id, '160004') = '160004' "
							+ "and a.res_typeb_id = '802' "
							+ "and a.resb_id = paira.pair_id and "
							+ "paira.opr_state_id = '170001' and nvl(paira.mnt_state_id, '160004') = '160004' and "
							+ "paira.cable_sect_id = ? "
							
							+ "union all select '801' \"B_PARENT_TYPE_ID\", pairb.cable_sect_id as b_parent_id, "
							+ "a.res_typea_id as resb_type_id, a.resa_id as resb_id, a.res_typeb_id as resa_type_id, pairb.little_pair_no as res_no, paira.little_pair_no as pair_no, "
							+ "a.resb_id as resa_id, paira.cable_sect_id as a_parent_id, '801' \"A_PARENT_TYPE_ID\" "
							+ "from cbl_conjunction a, cbl_pair paira, cbl_pair pairb "
							+ "where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' "
							+ "and a.resb_id = pairb.pair_id and "
							+ "pairb.opr_state_id = '170001' and nvl(pairb.mnt_state_id, '160004') = '160004' "
							+ "and a.res_typea_id = '802' "
							+ "and a.resa_id = paira.pair_id and "
							+ "paira.opr_state_id = '170001' and nvl(paira.mnt_state_id, '160004') = '160004' and "
							+ "paira.cable_sect_id = ? ";
				}else{
					throw new DAOException(getRimErrorDesc("RIM_0021"));
				}
				conn = this.createConnection();
				pstmt = conn.prepareStatement(sql);
				// The two halves of the union mirror each other with the A and B sides swapped, so
				// the same three values are bound twice.
				pstmt.setString(1, resType);
				pstmt.setString(2, resId);
				pstmt.setString(3, newParentId);
				pstmt.setString(4, resType);
				pstmt.setString(5, resId);
				pstmt.setString(6, newParentId);
				rs = pstmt.executeQuery();
				VOcreateRouteByEndLine tempBean = null;
				// Only the first matching row is followed; any other branches at this step are
				// ignored.
				if (rs.next()){
					VOcreateRouteByEndLine voInt = new VOcreateRouteByEndLine();
					voInt.setLAYER(String.valueOf(layer));
					voInt.setPARENT_RES_ID(rs.getString("b_parent_id"));
					voInt.setPARENT_RES_TYPE_ID(rs.getString("B_PARENT_TYPE_ID"));
					voInt.setRES_ID(rs.getString("resb_id"));
					voInt.setRES_TYPE_ID(rs.getString("resb_type_id"));
					voInt.setRES_NO(rs.getString("res_no"));
					// The lock happens before the add, so if the lock fails the walk stops without
					// adding this entry.
					if (lockFact){
						forUpdateTermPair(voInt.getRES_ID(), voInt.getRES_TYPE_ID(), "170001", "170002", vo);
						if (vo.getIReturnFlag() != 0 )
							throw new DAOException(getRimErrorDesc("RIM_0005"));
					}
					bean.add(voInt);
					// layer is a local copy, so only deeper calls see the increment. For example,
					// a call with layer 1 adds its entry at layer 1 and starts the next call at
					// layer 2.
					layer++;
					VOcreateRouteByEndLine tempBean2 = new VOcreateRouteByEndLine();
					tempBean2.setLAYER(String.valueOf(layer));
					tempBean2.setPARENT_RES_ID(rs.getString("a_parent_id"));
					tempBean2.setPARENT_RES_TYPE_ID(rs.getString("A_PARENT_TYPE_ID"));
					tempBean2.setRES_ID(rs.getString("resa_id"));
					tempBean2.setRES_TYPE_ID(rs.getString("resa_type_id"));
					tempBean2.setRES_NO(rs.getString("pair_no"));
					tempBean = tempBean2;
					// 递归层数上限为30
					if (layer < 30)
						this.getRouteDetail(avoidResId, bean, tempBean2.getRES_ID(), tempBean2.getRES_TYPE_ID(), tempBean2.getPARENT_RES_ID(), layer, lockFact, vo);
				}else{
					// If no next row is found while avoidResId still holds sections, the route did
					// not reach every required section and RIM_0025 is reported.
					if (!avoidResId.isEmpty())
						throw new DAOException(getRimErrorDesc("RIM_0025"));
					else if (avoidResId.isEmpty() && tempBean == null)
						throw new DAOException(getRimErrorDesc("RIM_0025"));
					if (tempBean != null){
						bean.add(tempBean);
						layer++;
						if( lockFact ){
							this.forUpdateTermPair(tempBean.getRES_ID(), tempBean.getRES_TYPE_ID(), "170001", "170002", vo) ;
							if( vo.getIReturnFlag() != 0 ){
								throw new DAOException(getRimErrorDesc("RIM_0006"));
							}
						}
					}
				}
			}
		}catch(DAOException e){
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("createRouteDetail error:" + e.getMessage());
			e.printStackTrace();
			return;
		}catch(SQLException sqle){
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("createRouteDetail error:" + sqle.getMessage());
			sqle.printStackTrace();
			return;
		}finally{
			this.cleanUp(conn,null,pstmt,rs);
		}
		return;
	}
	
	/**
	 * 根据链路ID,旧状态标识释放链路上各资源(线对,端子)
	 * @param linkId
	 * @param collection
	 * @param oldState
	 * @param vo
	 */
	public void releaseResList(String linkId, Collection collection, String oldState, ReturnInfoVO vo){
		// A null or empty list returns at once and leaves vo untouched.
		if (collection == null)
			return;
		if (collection.isEmpty())
			return;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Every element must be a VOcreateRouteByEndLine, or toArray throws ArrayStoreException.
		VOcreateRouteByEndLine[] createRouteArr = (VOcreateRouteByEndLine[])collection.toArray( new VOcreateRouteByEndLine[0]);
		String sql802 = "update cbl_pair a set a.opr_state_id = ?  where a.pair_id = ? and a.opr_state_id = ? "
						+"and a.delete_state = '0' ";
		String sql315 = "update rme_elec_term a set a.opr_state_id = ?  where a.term_id = ? and a.opr_state_id = ? "
						+"and a.delete_state = '0' ";
		// Soft delete: the row is kept, marked with delete_state '1' and stamped with delete_time.
		String sqlLink = "update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate where " +
				"a.link_id = ? and a.res_type_id = ? and a.res_id = ? and a.delete_state = '0' ";
		try{
			conn = this.createConnection();
			for(int i = 0; i < createRouteArr.length; i++){
				// Entries flagged as redundant are skipped. getIsRedundance must not be null.
				if(createRouteArr[i].getIsRedundance().compareTo("true") != 0){
					String sql = "";
					if (createRouteArr[i].getRES_TYPE_ID().compareTo("802") == 0)
						sql = sql802;
					else if (createRouteArr[i].getRES_TYPE_ID().compareTo("315") == 0)
						sql = sql315;
					//修改资源状态
					pstmt = conn.prepareStatement(sql);
					// Only rows still in oldState are changed back to "170001", so a resource
					// whose state has since moved on is left alone.
					pstmt.setString(1, "170001" ) ;
					pstmt.setString(2, createRouteArr[i].getRES_ID()) ;
					pstmt.setString(3, oldState ) ;
					pstmt.executeUpdate();
					// An empty linkId keeps the asn_res_link rows; otherwise each released
					// resource's link row is soft-deleted. linkId must not be null.
					if(linkId.compareTo("") != 0){
						//删除资源链路记录
						pstmt = conn.prepareStatement(sqlLink);
						pstmt.setString(1, linkId);
						pstmt.setString(2, createRouteArr[i].getRES_TYPE_ID());
						pstmt.setString(3, createRouteArr[i].getRES_ID());
						pstmt.executeUpdate();
					}
				}
			}
			// The list is cleared only after every update has run. On an exception it keeps all
			// its entries.
			collection.clear();
		}catch(DAOException de){
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("releaseResList error:" + de.getMessage());
			de.printStackTrace();
			return;
		}catch(SQLException e){
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("releaseResList error:" + e.getMessage());
			e.printStackTrace();
			return;
		}finally{
			this.cleanUp(conn,null,pstmt,rs);
		}
	}
}
