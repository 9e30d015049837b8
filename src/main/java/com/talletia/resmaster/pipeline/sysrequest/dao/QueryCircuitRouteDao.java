/*
 * Builds an ordered route of circuit nodes, starting from one resource and walking its live
 * neighbours. findCircuitRoute repeatedly asks findNextRes for the next node. findNextRes reads
 * the CBL_CONJUNCTION and RME_ELEC_LINE link tables in both directions and keeps the first
 * neighbour that still exists in its own table. Each node gets its parent resource from
 * findParentRes, which dispatches on type id 315, 802 or 310. When the walk ends, getResNo fills
 * in any number and name still missing on each node and on its related resource. All of these
 * methods share the conn field: whichever runs first opens it, and only findCircuitRoute's finally
 * block releases it.
 */
package com.talletia.resmaster.pipeline.sysrequest.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.pipeline.sysrequest.model.RouteVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * 查询电路路由的Dao类
 *
 */
public class QueryCircuitRouteDao extends AbstractDAOImpl {

	/**
	 * One connection is shared by every query method of this instance. Each method opens it when
	 * it is null, and findCircuitRoute closes it and sets it back to null, so the next walk opens
	 * a new one.
	 */
	Connection conn = null;

	/**
	 * Walks the circuit from the given resource, one neighbour at a time, and returns the nodes in
	 * visiting order. The walk stops when findNextRes returns null or a node is reached again. The name and number pass runs
	 * only after the walk ends. Both steps share the conn field, which is released once in the
	 * finally block.
	 */
	public ArrayList findCircuitRoute(String resTypeId, String resId) {
		// Holds RouteVO nodes in visiting order. It is returned even when an exception cuts the
		// walk short, in which case it holds the nodes reached so far.
		ArrayList route = new ArrayList();

		RouteVO volast,volevt,volcur;
		
		//端子,线对,端点 扩展 放在一个临时 vo 中
		volast = new RouteVO();
		// volast starts with a null resid. On the first step, staturesid.equals(null) is false in
		// findNextRes, so no neighbour of the start node is skipped.
		volast.setRelatedres(new RouteVO());
		
		//端子,线对,端点 扩展 放在一个临时 vo 中 (当前的结点)
		volcur = new RouteVO();
		// The related resource must exist before findParentRes runs, because the findParentBy
		// methods write into getRelatedres() without creating it.
		volcur.setRelatedres(new RouteVO());
		volcur.setResid(resId);
		volcur.setRestypeid(resTypeId);
		
		
		// Fills the start node's number, name and parent before the walk. Types other than 315,
		// 802 and 310 are left as given, and getResNo fills them later.
		findParentRes(volcur);
		
		try {
			
			// Only the node just left is excluded when choosing the next one. The walk therefore
			// ends when a node has no live neighbour other than the one it came from, or when a
			// node already in the route is reached again.
			HashSet seen = new HashSet();
			// HashSet.add returns false for a resid already present. Example: for A→B→C→A, the
			// second A fails the add, so the loop stops with route [A, B, C].
			while ( volcur != null && seen.add(volcur.getResid())) {	
				
				//放到 array list
				route.add(volcur);
				
				//寻找下一个结点
				volevt = findNextRes(volcur,volast);
				
				// volast is updated only after the lookup, so the next findNextRes call skips the
				// node just left.
				volast = volcur;
				
				//下一个status 
				volcur = volevt;
			}
			
			//遍历最终 得到的 route , 把 没得到 结点名称的加上
			for(int i = 0; i < route.size(); i++){
				// Runs once per node after the walk ends. It covers fields the findParentBy
				// methods leave null, such as the name and number of a rack (302) parent, for
				// which findParentByTerm sets only the id and type.
				getResNo((RouteVO)route.get(i));
			}
		} catch (Exception e) {
		
			// Any failure during the walk or the naming pass is printed, and the partial route is
			// still returned below.
			e.printStackTrace();
		}finally{
			// The connection opened lazily by the helpers is released here, once per walk, and the
			// field is reset so that a later call reconnects.
			cleanUp(conn,null,null , null);
			conn = null;
		}

		return route;
	}

	
	
	/**
	 * 返回下一个结点
	 * @param vo  开始结点
	 * @param volast 上一个适用了的结点
	 * 说明 首先找到和vo相连的结点信息  RESTYPEID RESID 
	 * 然后把该组信息加入到param中, 从param中的前面开始找, 直到找到一个还存在数据库中的 resId
	 * (为什么过滤该么一层呢, 因为数据库中显示和本结点相邻的结点, 和实际不同步, 有些相邻的结点, 实际已经不存在了)
	 * 并且 找的时候要跳过 volast 为止
	 * @return 下一个结点, 找不到时为 null
	 * @throws SQLException
	 */
	public RouteVO findNextRes(RouteVO vo, RouteVO volast) throws SQLException {
		
		String sql = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		// The candidate node is created with an empty related resource, so that findParentRes can
		// fill it before it is returned.
		RouteVO nxtvo = new RouteVO();
		nxtvo.setRelatedres(new RouteVO());
		
		if(conn ==null){
		conn = this.getConnection();
		}
		String resId = vo.getResid();
		
		StringBuffer buf = new StringBuffer();
		
		// The four UNION branches return the far end of every live link, whether the given node
		// sits on the A or the B side, in both link tables. UNION also drops a (type, id) pair
		// that appears twice.
		buf.append(
				"SELECT A.RES_TYPEB_ID AS RESTYPEID, A.RESB_ID AS RESID FROM CBL_CONJUNCTION A WHERE A.RESA_ID=?").append(
				" AND A.DELETE_STATE='0' ")
				.append("UNION ")
				.append(
				"SELECT A.RES_TYPEA_ID AS RESTYPEID, A.RESA_ID AS RESID FROM CBL_CONJUNCTION A WHERE A.RESB_ID=?")
				.append(" AND A.DELETE_STATE='0' ").append(
						"UNION ").append(
						"SELECT B.Z_TYPE_ID AS RESTYPEID, B.Z_ID AS RESID FROM RME_ELEC_LINE B WHERE B.A_ID=?")
				.append(" AND B.DELETE_STATE='0' ").append(
						"UNION ").append(
						"SELECT B.A_TYPE_ID AS RESTYPEID, B.A_ID AS RESID FROM RME_ELEC_LINE B WHERE B.Z_ID=?")
				.append(" AND B.DELETE_STATE='0' ");
		sql = buf.toString();
		
		
		 try {
			 
			 stmt = conn.prepareStatement(sql);
			 // The same resource id is bound to all four placeholders, one for each branch.
			 stmt.setString(1, resId);
			 stmt.setString(2, resId);
			 stmt.setString(3, resId);
			 stmt.setString(4, resId);
				rs = stmt.executeQuery();
				
			
				// A flat list of alternating type id and resource id. Pair k sits at 2k and 2k+1.
				// Example: two rows give size 4, and the loop below visits k = 0 and k = 1.
				ArrayList param = new ArrayList();
				while (rs.next()) {
					String restypeId = rs.getString("RESTYPEID");
					String resid = rs.getString("RESID");
					param.add(restypeId);
					param.add(resid);
				}	
				// The statement and result set are closed before their variables are reused for
				// the existence checks.
				rs.close();
		        stmt.close();
		        
						
						
						//init status 
						String statusresTypeId = null; 
						String staturesid = null;
						
						//只要不和 前一个结点相同, 就可以了 
						//有特别需要的 进行特别特判
						for (int k = 0; k < (param.size()) / 2; k++) {
							// Candidates are tried in the order the database returned them, and
							// the first live one wins.
							statusresTypeId = (String) param.get( k * 2 );
							staturesid = (String) param.get( k * 2 + 1);
							
							//跳过 volast 结点, 要不会无限循环
							if (staturesid.equals(volast.getResid())) {
								continue;
							}
							
							//判断此 status 结点 是否还存在
							
							
							
							//专门的数据库判断语句
							 sql = null;
							 
							 
							 // The table used for the existence check depends on the type. Type
							 // 315 is checked in RME_ELEC_TERM and 802 in CBL_PAIR. Every other
							 // type is looked up as a port id in RME_PORT.
							 if(statusresTypeId.equals("315")){
								 sql = new StringBuffer().append("SELECT TERM_ID FROM RME_ELEC_TERM WHERE TERM_ID=?").append(" AND DELETE_STATE='0'").toString();	
							 }else if (statusresTypeId.equals("802")) {
								 sql = new StringBuffer().append("SELECT PAIR_ID FROM CBL_PAIR WHERE PAIR_ID=?").append(" AND DELETE_STATE='0'").toString();	
							}else{
								 sql = new StringBuffer().append("SELECT PORT_ID FROM RME_PORT WHERE PORT_ID=?").append(" AND DELETE_STATE='0'").toString();	
							}
							 
							
							 stmt = conn.prepareStatement(sql);
							 stmt.setString(1, staturesid);
								rs = stmt.executeQuery();
								// Only one row is needed to prove the candidate is live. A
								// candidate without one is closed and the loop moves to the next
								// pair.
								if(rs.next()){
									//找到结点
									rs.close();
									stmt.close();
									
									
									nxtvo.setRestypeid(statusresTypeId);
									nxtvo.setResid(staturesid);
								// The chosen node is enriched before it is returned, so the walk
								// appends fully filled nodes.
								findParentRes(nxtvo);
									
									return nxtvo;
								}else{
									rs.close();
									stmt.close();
								}
									
						}
					
			} catch (Exception e) {
				// A SQL failure is printed and null is returned, which ends the walk as if there
				// were no next node.
				e.printStackTrace();
			}
		// Reached when there are no links, when the only candidate is volast, or when every
		// candidate is gone from its table.
		return null;
	}
	
	
	
	
	/**
	 * 查找父级系统
	 * @param vo
	 */
	private void findParentRes(RouteVO vo) {
		
		// getRestypeid() must be non-null here. Any type id other than 315, 802 or 310 leaves the
		// node unchanged.
		if(vo.getRestypeid().equals("315")  ) {
			//端子类
			findParentByTerm(vo);
		}else if (vo.getRestypeid().equals("802")) {
			//线对
			findParentByPair(vo);
		}else if (vo.getRestypeid().equals("310")) {
			//端口
			findParentByPortExt(vo);
		}
		
	}

	/**
	 * 查询端子结点的相关信息（没有用到实体，直接字符设置到VO）
	 * @param vo 
	 */
	private void findParentByTerm(RouteVO vo) {
		String sql = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			if(conn ==null){
				conn = this.getConnection();
				}
			
			 // Joins the terminal to its module and the module's shelf, keeping only rows where
			 // all three are live. The shelf row supplies either a rack id or equipment columns.
			 sql = new StringBuffer().append("select a.term_name, a.term_no, c.rack_id, c.eqp_type_id, c.eqp_id ")
				.append("   from rme_elec_term a, rme_module b, rme_cnct_shelf c ")
				.append("  where a.term_id = ?").append(" ") 
				.append("and a.module_id = b.module_id and b.shelf_id = c.shelf_id    ")
				.append(" and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' ")
				.toString();
		 
			 
			 stmt = conn.prepareStatement(sql);
			 stmt.setString(1, vo.getResid());
			 rs = stmt.executeQuery();
			 

			 // Every matching row overwrites the node, so when several rows match, the last one
			 // wins. When none match, the node keeps its previous values.
			 while (rs.next()) {
				vo.setResid(vo.getResid());
				vo.setResname(rs.getString("term_name"));
				vo.setResno(rs.getString("term_no"));
				vo.setRestype("端子");
				vo.setRestypeid("315");
				
				String resId = rs.getString("rack_id");
				String typeId = rs.getString("eqp_type_id");
				String typeStr = null;
				
				// With no rack on the shelf, the parent comes from eqp_id when the equipment type
				// is 804 or 803. For any other type, resId stays empty and typeStr stays null.
				if(resId==null||resId.equals("") ) {
					if(typeId.equals("804")){
						//电分线箱
						resId = rs.getString("eqp_id");
						typeStr = "电分线箱";
					}else if(typeId.equals("803")) {
						//电交接箱
						resId = rs.getString("eqp_id");
						typeStr = "电交接箱";
					}
					
				}else{
					// When a rack id exists, it becomes the parent, and the type is set to 302 no
					// matter what eqp_type_id held.
					typeId = "302";
					typeStr = "机架";
				}
				
				
				
				// Only the id and the types are stored here. getResNo later looks up the parent's
				// number and name for types 302, 803 and 804.
				vo.getRelatedres().setResid(resId);
				vo.getRelatedres().setRestype(typeStr);
				vo.getRelatedres().setRestypeid(typeId);
			
			}
				rs.close();
				stmt.close();
								
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
/**
	 * 查询线对的相关信息（没有用到实体，直接字符设置到VO）
	 * @param vo 
	 */
	private void findParentByPair(RouteVO vo) {
		String sql = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			if(conn ==null){
				conn = this.getConnection();
				}
			
			 // Joins the pair to its cable section. The section becomes the related resource with
			 // type 801.
			 sql = new StringBuffer().append("select a.little_pair_no,a.pair_id,b.cbl_sect_id,b.cbl_sect_no,b.cbl_sect_name ")
				.append("from cbl_pair a,cbl_cable_sect b ")
				.append("where a.pair_id=?").append(" and b.cbl_sect_id=a.cable_sect_id and a.delete_state='0' and b.delete_state='0'")
				.toString();
		 
			 
			 stmt = conn.prepareStatement(sql);
			 stmt.setString(1, vo.getResid());
			 rs = stmt.executeQuery();
			 

			 // As in findParentByTerm, the last matching row wins, and no match leaves the node
			 // unchanged.
			 while (rs.next()) {
				vo.setResid(vo.getResid());
				vo.setResno(rs.getString("little_pair_no"));
				vo.setRestype("线对");
				vo.setRestypeid("802");
				vo.getRelatedres().setResid(rs.getString("cbl_sect_id"));
				vo.getRelatedres().setResno(rs.getString("cbl_sect_no"));
				vo.getRelatedres().setRestype("电缆段");
				vo.getRelatedres().setRestypeid("801");
			
			}
				rs.close();
				stmt.close();
								
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
/**
	 * 查询端口的相关信息（没有用到实体，直接字符设置到VO）
	 * @param vo 
	 */	private void findParentByPortExt(RouteVO vo) {
		String sql = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			if(conn ==null){
				conn = this.getConnection();
				}
			//传送设备端口
			 sql = new StringBuffer().append("select b.port_type_id, '传输设备' res_type, b.res_type_id, ")
			 	.append("b.port_id, b.port_name, b.port_no, ")
				.append(" 1053 pres_type_id, c.trs_ne_id eqp_id, c.ne_name eqp_name, c.ne_no eqp_no ")
				.append("  from rme_res_union a, rme_port b, trs_trs_ne c, pub_res_type d ")
				.append(" where a.A_RES_ID = c.trs_ne_id and a.Z_RES_ID = b.CARD_ID and  ")
				.append("b.port_id = ?").append(" and b.res_type_id = d.res_type_id  ")
				.append(" and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' ")
				//交换设备端口
				.append(" UNION ")
				.append(" select d.port_type_id, f.eqp_type , d.res_type_id, d.port_id, d.port_name, ")
				.append("d.port_no, e.eqp_type_id pres_type_id, e.eqp_id, e.eqp_name, e.eqp_no  ")
				.append(" from rme_res_union a, rme_slot b, rme_slot_card c, rme_port d, rme_eqp e, rme_eqp_type f ")
				.append(" where a.a_res_id = e.eqp_id and a.z_res_id = b.shelf_id and b.slot_id = c.slot_id  ")
				.append(" and c.card_id = d.card_id and d.port_id = ?").append("  and a.delete_state = '0'  ")
				.append("and e.eqp_type_id = f.eqp_type_id ")
				.append(" and b.delete_state = '0' and c.delete_state = '0' and d.delete_state = '0' and  ")
				.append("e.delete_state = '0' ")
				.toString();
				
			
			 
			 stmt = conn.prepareStatement(sql);
			 // The same port id is bound to the placeholder in each UNION branch.
			 stmt.setString(1, vo.getResid());
			 stmt.setString(2, vo.getResid());
			 rs = stmt.executeQuery();
			 

			 // Only the first row is used.
			 if (rs.next()) {
				vo.setResid(rs.getString("port_id"));
				vo.setResname(rs.getString("port_name"));
				vo.setResno(rs.getString("port_no"));
				
				// A port_type_id of "1" is labelled electrical, and any other value optical.
				if ( rs.getString("port_type_id").equals("1") ){
					vo.setRestype("电端口");
				} else {
					vo.setRestype("光端口");
				}
				
				// The type id becomes the port's own res_type_id, so a node that came in as 310
				// may leave with a different id.
				vo.setRestypeid(rs.getString("res_type_id"));
				vo.getRelatedres().setResid(rs.getString("eqp_id"));
				vo.getRelatedres().setResname(rs.getString("eqp_name"));
				vo.getRelatedres().setResno(rs.getString("eqp_no"));
				vo.getRelatedres().setRestype(rs.getString("res_type"));
				vo.getRelatedres().setRestypeid(rs.getString("pres_type_id"));
			
			}
				rs.close();
				stmt.close();
								
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * 如果 vo 或其关联资源 中的 resno 为null  则通过resid  和 resType 在数据库中 查找 填入
	 * @param vo
	 * @return
	 */
	private RouteVO getResNo(RouteVO vo) {
		String sql = "";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		RouteVO rvo = null;
		try {
			
			if(conn ==null){
				conn = this.getConnection();
				}
			
			
			//判断rvo的 resno 是否存在
			rvo = vo.getRelatedres();
			
			String resTypeId = null;
			String resid  = null;
			
			// The lookup runs only when no number is set yet. Nodes already filled by
			// findParentByPair or findParentByPortExt therefore skip it.
			if(vo.getResno() == null){
				resTypeId = vo.getRestypeid();
				resid = vo.getResid();
				
				// The table is chosen from the seven known type ids, and the display type label is
				// set at the same time.
				if(resTypeId.equals("310")){
					sql = new StringBuffer().append("SELECT PORT_NO AS RESNO,PORT_NAME AS RESNAME FROM RME_PORT WHERE PORT_ID=?").append(" AND DELETE_STATE='0'").toString();
					vo.setRestype("端口");
				}else if (resTypeId.equals("315")) {
					sql = new StringBuffer().append("SELECT TERM_NO AS RESNO,TERM_NAME AS RESNAME FROM RME_ELEC_TERM WHERE TERM_ID=?").append(" AND DELETE_STATE='0'").toString();
					vo.setRestype("电端子");
				}else if (resTypeId.equals("802")) {
					sql = new StringBuffer().append("SELECT LITTLE_PAIR_NO AS RESNO,BIG_PAIR_NO AS RESNAME FROM CBL_PAIR WHERE PAIR_ID=?").append(" AND DELETE_STATE='0'").toString();
					vo.setRestype("电缆线对");
				}else if (resTypeId.equals("302")) {
					sql = new StringBuffer().append("SELECT RACK_NO AS RESNO,RACK_NAME AS RESNAME FROM RME_RACK WHERE RACK_ID=?").append(" AND DELETE_STATE='0'").toString();	
					vo.setRestype("机架");
				}else if (resTypeId.equals("801")) {
					sql = new StringBuffer().append("SELECT CBL_SECT_NO AS RESNO,CBL_SECT_NAME AS RESNAME FROM CBL_CABLE_SECT WHERE CBL_SECT_ID=?").append(" AND DELETE_STATE='0'").toString();	
					vo.setRestype("电缆段");
				}else if (resTypeId.equals("803")) {
					sql = new StringBuffer().append("SELECT CNT_BOX_NO AS RESNO,CNT_BOX_NAME AS RESNAME FROM CBL_CONNECT_BOX WHERE CNT_BOX_ID=?").append(" AND DELETE_STATE='0'").toString();	
					vo.setRestype("电交接箱");
				}else if (resTypeId.equals("804")) {
					sql = new StringBuffer().append("SELECT JNT_BOX_NO AS RESNO,JNT_BOX_NAME AS RESNAME FROM CBL_JNT_BOX WHERE JNT_BOX_ID=?").append(" AND DELETE_STATE='0'").toString();	
					vo.setRestype("电分线盒");
				}
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, resid);
				rs = stmt.executeQuery();
				// The number and name are set only when the row exists and is live. Otherwise they
				// stay null.
				if(rs.next()){
					vo.setResno(rs.getString("RESNO"));
					vo.setResname(rs.getString("RESNAME"));
				}
				rs.close();
				stmt.close(); 
				
			}
			
			
			// The related resource is looked up only when it has an id. Example: a terminal whose
			// shelf has no rack and whose equipment type is neither 803 nor 804 keeps a null
			// related id and is skipped.
			if(rvo != null&&rvo.getResid() != null){
				if(rvo.getResno() == null){
					resTypeId = rvo.getRestypeid();
					resid = rvo.getResid();
					
					if(resTypeId.equals("310")){
						sql = new StringBuffer().append("SELECT PORT_NO AS RESNO,PORT_NAME AS RESNAME FROM RME_PORT WHERE PORT_ID=?").append(" AND DELETE_STATE='0'").toString();
						rvo.setRestype("端口");
					}else if (resTypeId.equals("315")) {
						sql = new StringBuffer().append("SELECT TERM_NO AS RESNO,TERM_NAME AS RESNAME FROM RME_ELEC_TERM WHERE TERM_ID=?").append(" AND DELETE_STATE='0'").toString();
						rvo.setRestype("电端子");
					}else if (resTypeId.equals("802")) {
						sql = new StringBuffer().append("SELECT LITTLE_PAIR_NO AS RESNO,BIG_PAIR_NO AS RESNAME FROM CBL_PAIR WHERE PAIR_ID=?").append(" AND DELETE_STATE='0'").toString();
						rvo.setRestype("电缆线对");
					}else if (resTypeId.equals("302")) {
						sql = new StringBuffer().append("SELECT RACK_NO AS RESNO,RACK_NAME AS RESNAME FROM RME_RACK WHERE RACK_ID=?").append(" AND DELETE_STATE='0'").toString();	
						rvo.setRestype("机架");
					}else if (resTypeId.equals("801")) {
						sql = new StringBuffer().append("SELECT CBL_SECT_NO AS RESNO,CBL_SECT_NAME AS RESNAME FROM CBL_CABLE_SECT WHERE CBL_SECT_ID=?").append(" AND DELETE_STATE='0'").toString();	
						rvo.setRestype("电缆段");
					}else if (resTypeId.equals("803")) {
						sql = new StringBuffer().append("SELECT CNT_BOX_NO AS RESNO,CNT_BOX_NAME AS RESNAME FROM CBL_CONNECT_BOX WHERE CNT_BOX_ID=?").append(" AND DELETE_STATE='0'").toString();	
						rvo.setRestype("电交接箱");
					}else if (resTypeId.equals("804")) {
						sql = new StringBuffer().append("SELECT JNT_BOX_NO AS RESNO,JNT_BOX_NAME AS RESNAME FROM CBL_JNT_BOX WHERE JNT_BOX_ID=?").append(" AND DELETE_STATE='0'").toString();	
						rvo.setRestype("电分线盒");
					}
					stmt = conn.prepareStatement(sql);
					stmt.setString(1, resid);
					rs = stmt.executeQuery();
					if(rs.next()){
						rvo.setResno(rs.getString("RESNO"));
						rvo.setResname(rs.getString("RESNAME"));
					}
					rs.close();
					stmt.close(); 
					
				}
			}
			
			
			
			
		} catch (Exception e) {
			// Both lookups share this try block, so a failure on the node itself also skips the
			// related-resource lookup.
			e.printStackTrace();
		}
		// The node is changed in place and returned. findCircuitRoute ignores the return value and
		// relies on that in-place change.
		return vo;
	}
	
	public static void main(String[] args){
		// Only constructs the DAO. No query runs and no connection is opened.
		QueryCircuitRouteDao backtrace = new QueryCircuitRouteDao();

	} 

}
