package com.talletia.resmaster.logic.optroad.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.optroad.vo.OptPairRouteVo;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Oracle-backed DAO for optical roads and their links. Each method takes its own connection and
 * releases it through cleanUp in its finally block, so no connection is held between calls.
 */
public class OptRoadDaoOracle extends AbstractDAOImpl implements OptRoadDao {
	/**
	 * Returns the link IDs of a road's links whose delete_state is '0' (null counts as '0'). An
	 * empty or null state means no state filter. Any exception returns null instead of a list.
	 */
	private ArrayList GetOptRoadlinks(String sOptRoadID, String sOptState) {
		ArrayList lstLinkID = new ArrayList();
		String sql = "";
		String temp = "";
		Connection conn = null;
		PreparedStatement pre1 = null;
		ResultSet rs = null;
		try {
			sql = "select a.link_id from opt_pair_link a where nvl(a.delete_state,'0')=0";
			boolean hasOptState = (sOptState != null) && (!sOptState.equals(""));
			if (hasOptState) {
				sql = new StringBuffer().append(sql).append(" and a.opr_state_id = ?").toString();
			}
			temp = new StringBuffer().append(sql).append(" and a.opt_road_id = ?").toString();
			conn = getConnection();
			pre1 = conn.prepareStatement(temp);
			// Bind positions follow the order the placeholders were appended. With a state, the
			// state is 1 and the road ID is 2; without one, the road ID is 1.
			int index = 1;
			if (hasOptState) {
				pre1.setString(index++, sOptState);
			}
			pre1.setString(index, sOptRoadID);
			rs = pre1.executeQuery();

			while (rs.next()) {
				lstLinkID.add(rs.getString("link_id"));
			}
			rs.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, pre1, rs);
		}
		return lstLinkID;
	}

	/**
	 * 申请空跳
	 * 
	 * @param nRouteType
	 *            路由类型：706 为链路，1008 为光路
	 * @param ID
	 *            对应类型的ID
	 * @param sOptState
	 *            光路类型为 1008 时用于筛选链路的状态，可为空
	 * @return 各链路空跳结果之和，参数错误返回0
	 */
	public int CutJumpInfo(int nRouteType, String ID, String sOptState) {
		// Type 706 cuts the given link directly. Type 1008 cuts every link of the road and sums
		// the per-link results. Any other type returns 0.
		if (nRouteType == 706) {
			return CutOptRoadLinkJump(ID);
		} else if (nRouteType == 1008) {
			ArrayList ar = GetOptRoadlinks(ID, sOptState);
			int nCount = 0;
			for (int i = 0; i < ar.size(); i++) {
				nCount += CutOptRoadLinkJump((String) ar.get(i));
			}
			return nCount;
		}
		Debug.println("CutJumpInfo输入参数错误");
		return 0;
	}

	/**
	 * 根据光路ID标识光路的路由完整性标识
	 */
	public boolean updateRouteIntegrity(int routeType, String id, boolean isFullRoute) {
		String hql = "";
		String is_route_intg_state = "";
		// Every branch writes the literal '1' or '0' into the SQL, so the ID is always bound at
		// parameter 1.
		if (routeType == 1008) {// 光路纤芯上设置
			if (isFullRoute) {
				// 路由完整，设置路由完整性状态为'1'
				is_route_intg_state = "1";
				hql = new StringBuffer().append("update opt_road set is_route_integrity='").append(is_route_intg_state).append("' where opt_road_id=?").toString();
			} else {
				// 路由不完整，设置路由完整性状态为'0'
				is_route_intg_state = "0";
				hql = new StringBuffer().append("update opt_road set is_route_integrity='").append(is_route_intg_state).append("' where opt_road_id=?").toString();
			}
		} else if (routeType == 706) {// 链路纤芯上设置,更新光路中的状态

			if (isFullRoute) {
				// 路由完整，设置路由完整性状态为'1'
				is_route_intg_state = "1";
				// The road is found through the link's opt_pair_link row. If that subquery returns
				// more than one row, Oracle rejects the update and the method returns false.
				hql = new StringBuffer().append("update opt_road set is_route_integrity='").append(is_route_intg_state).append("' where opt_road_id=(select m.opt_road_id from opt_pair_link m where m.link_id=?)").toString();
			} else {
				// 路由不完整，设置路由完整性状态为'0'
				is_route_intg_state = "0";
				hql = new StringBuffer().append("update opt_road set is_route_integrity='").append(is_route_intg_state).append("' where opt_road_id=(select m.opt_road_id from opt_pair_link m where m.link_id=?)").toString();
			}
		} else if(routeType == 701){//更新纤缆路由块成路由的完整性状态
			is_route_intg_state = isFullRoute==true?"1":"0";
			// Both halves of the union take the same section ID. That is why the second parameter
			// is bound below for type 701.
			hql = new StringBuffer().append("update opt_road set is_route_integrity='")
			.append(is_route_intg_state).append("' where opt_road_id in ")
			.append(" (select b.opt_road_id ")//纤芯上含有此路由块的光路
			.append(" from opt_pair_router c, opt_pair_link b, opt_pair d ")
			.append(" where b.link_id = c.link_id ")
			.append("  and c.ept_id = d.pair_id ")
			.append("  and d.opt_sect_id = ? ")
			.append(" and b.delete_state = '0' ")
			.append(" and c.delete_state = '0' ")
			.append(" and d.delete_state = '0' ")
			.append(" union all ")
			.append(" select b.opt_road_id ")//纤芯上含有含此路由块的局向光缆的光路
			.append(" from opt_logic_pair_route e, ")
			.append(" opt_logic_opt_pair   d, ")
			.append(" opt_pair_router      c, ")
			.append(" opt_pair_link        b, ")
			.append(" opt_pair             f ")
			.append(" where  b.link_id = c.link_id ")
			.append("  and c.ept_type_id = 731 ")
			.append(" and c.ept_id = d.pair_id ")
			.append("  and e.pair_id = d.pair_id ")
			.append(" and e.node_id = f.pair_id ")
			.append(" and f.opt_sect_id = ? ")
			.append(" and b.delete_state = '0' ")
			.append(" and c.delete_state = '0' ")
			.append(" and d.delete_state = '0' ")
			.append(" and e.delete_state = '0' ")
			.append(" and f.delete_state = '0') ").toString();
		}
		Connection conn = null;
		PreparedStatement pre = null;
		try {
			conn = getConnection();
			pre = conn.prepareStatement(hql);
			pre.setString(1, id);
			if (routeType == 701) {
				// 纤缆路由块的两段子查询各需一个参数
				pre.setString(2, id);
			}
			// True is returned even when no row matched. False means an exception occurred.
			pre.executeUpdate();
			Debug.println(hql);
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			cleanUp(conn, null, pre, null);
		}
		return true;
	}

	/**
	 * 根据路由类型和路由ID获取光路的A、Z端机房或交接箱
	 */
	private String[] GetRoadBeginEndRoom(int nroutetype, String roadID) {
		// Defaults to two empty strings, which CheckRoadByAZRoom rejects. If several rows come
		// back, the last one wins.
		String[] sarInfo = new String[] { "", "" };
		String sql = "";
		if (nroutetype == 1008) {
			sql = new StringBuffer().append("select a.begin_room_id a_id, a.end_room_id z_id ").append("from opt_road a ").append(" where a.opt_road_id = ?").append(" and nvl(a.delete_state, '0') = '0'").toString();
		} else if (nroutetype == 706) {
			sql = new StringBuffer().append("select a.begin_room_id a_id, a.end_room_id z_id ").append("from opt_road a ").append(" where a.opt_road_id = (select m.opt_road_id from opt_pair_link m where m.link_id=?)").append("and nvl(a.delete_state, '0') = '0'").toString();
		}
		Connection conn = null;
		PreparedStatement pre = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			pre = conn.prepareStatement(sql);
			pre.setString(1, roadID);
			rs = pre.executeQuery();
			while (rs.next()) {
				sarInfo[0] = rs.getString("a_id");
				sarInfo[1] = rs.getString("z_id");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return sarInfo;
		} finally {
			cleanUp(conn, null, pre, rs);
		}
		return sarInfo;
	}

	/**
	 * 根据路由类型和路由ID获取光路的由的路由器件
	 * 
	 * @return 按顺序排列的路由资源，路由类型不是链路时返回null
	 */
	private ArrayList GetOneLinkRouteRes(int nroutetype, String LinkID) {
		ArrayList lstres = new ArrayList();
		String sql = "";
		// Rows come back ordered by sequence. The caller takes the first and last entries as the A
		// and Z ends. Any type other than 706 returns null.
		if (nroutetype == 706) {
			sql = new StringBuffer().append("select a.link_id,a.ept_type_id,a.ept_id,a.sequence ").append("from opt_pair_router a ").append(" where a.link_id=?").append(" and a.delete_state='0' order by a.sequence ").toString();
		} else {
			return null;
		}
		Connection conn = null;
		PreparedStatement pre = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			pre = conn.prepareStatement(sql);
			pre.setString(1, LinkID);
			rs = pre.executeQuery();
			// 记路由中各资源的器件类型和器件ID
			while (rs.next()) {
				OptPairRouteVo propertyvo = new OptPairRouteVo();
				propertyvo.setSEptID(rs.getString("ept_id"));
				propertyvo.setIEptTypeID(rs.getInt("ept_type_id"));
				propertyvo.setISequence(rs.getInt("sequence"));
				propertyvo.setSLinkID(rs.getString("link_id"));
				lstres.add(propertyvo);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// On an exception, whatever rows were read so far are returned.
			return lstres;
		} finally {
			cleanUp(conn, null, pre, rs);
		}
		return lstres;
	}

	/**
	 * 根据光路ID判断光路的A、Z端机房与交接箱是否与端子的机房或交接箱对应
	 * 
	 * @return boolean
	 */
	public boolean CheckRoadByAZRoom(int nroutetype, String roadID, String sOptState) {
		if (nroutetype == 1008) {
			ArrayList ar = GetOptRoadlinks(roadID, sOptState);
			if (ar == null || ar.size() <= 0)
				return false;
			// A road is checked through its first link only. The link ID then stands in for
			// roadID, and type 706 makes later queries resolve the road through opt_pair_link.
			nroutetype = 706;
			roadID = (String) ar.get(0);
		}
		// 光路的A、Z端机房信息
		String[] saroadInfo = GetRoadBeginEndRoom(nroutetype, roadID);
		String sARoomID = saroadInfo[0];
		String sZRoomID = saroadInfo[1];
		Debug.println(new StringBuffer().append("光路属性AROOM:").append(sARoomID).toString());
		Debug.println(new StringBuffer().append("光路属性ZROOM:").append(sZRoomID).toString());
		// The literal text "null" is treated the same as a null or empty room ID.
		if (sARoomID == null || sARoomID.equals("") || sARoomID.equals("null") || sZRoomID == null || sZRoomID.equals("") || sZRoomID.equals("null")) {
			return false;
		}
		// 链路的全部路由资源
		ArrayList lstres = GetOneLinkRouteRes(nroutetype, roadID);
		if (lstres == null)
			return false;
		int asize = lstres.size();
		if (asize <= 0)
			return false;
		// 删除第一段文本
		if (((OptPairRouteVo) lstres.get(0)).getIEptTypeID() == 1023) {
			lstres.remove(0);
			asize--;
			Debug.println("删除第一段文本路由");
		}
		// 删除最后一段文本
		if (asize > 0 && ((OptPairRouteVo) lstres.get(asize - 1)).getIEptTypeID() == 1023) {
			lstres.remove(asize - 1);
			asize--;
			Debug.println("删除最后一段文本路由");
		}
		if (asize <= 0) {
			return false;
		}
		// 判断路由中间是否有文本路由，有的话不通过
		for (int i = 0; i < asize; i++) {
			if (((OptPairRouteVo) lstres.get(i)).getIEptTypeID() == 1023) {
				Debug.println("路由中间有文本路由，断路!");
				return false;
			}
		}
		OptPairRouteVo prvo = (OptPairRouteVo) lstres.get(0);
		int res1_type = prvo.getIEptTypeID();
		// 判断A端是否为空跳的端子，空跳的则继续判断下一个
		if (ISPort(res1_type)) {
			if (asize == 1)
				return false;// 如果为单段的空跳，不通过
			lstres.remove(0);// 删除A端端口
			Debug.println("删除A端端口");
			prvo = (OptPairRouteVo) lstres.get(0);
			res1_type = prvo.getIEptTypeID();
			asize--;
		}
		OptPairRouteVo prvoLast = (OptPairRouteVo) lstres.get(asize - 1);
		int res2_type = prvoLast.getIEptTypeID();
		if (ISPort(res2_type)) {
			if (asize == 1)
				return false;// 如果为单段的空跳，不通过
			lstres.remove(asize - 1);
			Debug.println("删除Z端端口");
			asize--;
			if (asize == 0)
				return false;// 删除后无路由，不通过
			prvoLast = (OptPairRouteVo) lstres.get(asize - 1);
			res2_type = prvoLast.getIEptTypeID();
		}
		// This is decided after port trimming, so port, 731, port counts as a single-resource
		// route.
		boolean bSingleLinkRoute = false;
		if (asize == 1) {
			// 单条链路资源路由
			bSingleLinkRoute = true;
		}
		String a_room = "";
		String z_room = "";
		String a_port_room = "";
		String a_end_term = "";
		String z_end_term = "";
		String sResID1 = prvo.getSEptID();
		if (res1_type == 731) {
			// 第一段路由如果为局向光缆段，则需要查出他的起始端子与终止端子，进而需要考查起始端子机房与终点端子机房
			String[] term_a_z_ids = GetLogicPairTerms(sResID1);
			String term_a_id = term_a_z_ids[0];// 端子A端ID
			a_end_term = term_a_id;
			String term_z_id = term_a_z_ids[1];// 端子Z端ID
			z_end_term = term_z_id;
			if (term_a_id == null || term_a_id.equals("") || term_a_id.equals("null") || term_z_id == null || term_z_id.equals("") || term_z_id.equals("null")) {
				Debug.println(new StringBuffer().append("局向光纤的起始终止端口不能为空：").append(sResID1).toString());
				return false;
			}
			OptPairRouteVo prvoa = getParentByTerm(term_a_id, 2);
			// 起始端子父类机房交接箱信息
			OptPairRouteVo prvoz = getParentByTerm(term_z_id, 2);
			// 终止端子父类机房交接箱信息
			if (prvoa.getIParentTypeID() == 703) {// 父资源是交接箱
				a_room = prvoa.getSParentID();
			} else
				// 父资源是机房
				a_room = prvoa.getSRoomID();
			if (prvoz.getIParentTypeID() == 703) {// 父资源是交接箱
				z_room = prvoz.getSParentID();
			} else
				// 父资源是机房
				z_room = prvoz.getSRoomID();
			Debug.println(new StringBuffer().append("路由中第一条局向光纤起始端子").append(term_a_id).append(" 所在机房/交接箱:").append(a_room).toString());
			Debug.println(new StringBuffer().append("路由中第一条局向光纤终止端子").append(term_z_id).append(" 所在机房/交接箱:").append(z_room).toString());
			// With one resource, the two terminal rooms must equal A and Z as a pair, in either
			// direction. Neither terminal may be jumped.
			if (bSingleLinkRoute)// 只有一个资源
			{
				// 比较机房：局向光缆的两个端子的机房是否跟AZ机房相反或一样
				if (a_room.equals(sARoomID) && z_room.equals(sZRoomID)) {
					// 验证光缆端子是否跳接
					if (!isTermJumpedWithTerm(term_a_id) && !isTermJumpedWithTerm(term_z_id)) {
						return true;
					} else {

						return false;
					}
				} else if (a_room.equals(sZRoomID) && z_room.equals(sARoomID)) {
					// 验证光缆端子是否跳接
					if (!isTermJumpedWithTerm(term_a_id) && !isTermJumpedWithTerm(term_z_id)) {
						return true;
					} else {

						return false;
					}
				} else
					return false;
			} else {

				// 在局向光缆端子中两个端子是否有一个在A或Z端机房
				if (a_room.equals(sARoomID) || a_room.equals(sZRoomID) || z_room.equals(sARoomID) || z_room.equals(sZRoomID))// 看AZ机房是否在由局向光缆形成的两个机房中有一个
				{

				} else
					return false;
			}
		} else if (res1_type == 1023 || res1_type == 317 || res1_type == 731 || res1_type == 702) {
			return false;// 这些资源类型为第一个资源则不通过
		} else {
			// A single resource that is not type 731 fails.
			if (bSingleLinkRoute)
				return false;// 只有一个资源且不是局向光纤则不通过

			// 获取端口所在机房
			prvo = getParentByPort(res1_type, sResID1);
			a_port_room = prvo.getSRoomID();
			// 判断与A端或Z端机房是否相对应
			if (a_port_room.equals(sARoomID) || a_port_room.equals(sZRoomID))
				;
			else
				return false;
		}
		String z_port_room = "";
		String a_end_st_term = "";
		String a_end_end_term = "";
		String Z_end_st_term = "";
		String Z_end_end_term = "";
		String sResID2 = prvoLast.getSEptID();
		if (res2_type == 731) {// 最后一条光路路由所对应的局向光缆获取其端子信息，如果是局向光缆需要区分机房和交接箱

			String[] z_term_a_z_ids = GetLogicPairTerms(sResID2);
			String term_a_id = z_term_a_z_ids[0];// 端子A端ID
			Z_end_st_term = term_a_id;
			String term_z_id = z_term_a_z_ids[1]; // 端子Z端ID
			Z_end_end_term = term_z_id;
			if (term_a_id == null || term_a_id.equals("") || term_a_id.equals("null") || term_z_id == null || term_z_id.equals("") || term_z_id.equals("null")) {
				return false;
			}
			OptPairRouteVo prvoa = getParentByTerm(term_a_id, 2);
			// 起始端子父类机房交接箱信息
			OptPairRouteVo prvoz = getParentByTerm(term_z_id, 2);
			// 终止端子父类机房交接箱信息
			if (prvoa.getIParentTypeID() == 703) {// 父资源是交接箱
				a_end_st_term = prvoa.getSParentID();
			} else
				// 父资源是机房
				a_end_st_term = prvoa.getSRoomID();
			if (prvoz.getIParentTypeID() == 703) {// 父资源是交接箱
				a_end_end_term = prvoz.getSParentID();
			} else
				// 父资源是机房
				a_end_end_term = prvoz.getSRoomID();
			Debug.println(new StringBuffer().append("路由中最后一条局向光纤起始端子").append(term_a_id).append(" 所在机房/交接箱:").append(a_end_st_term).toString());
			Debug.println(new StringBuffer().append("路由中最后一条局向光纤终止端子").append(term_z_id).append(" 所在机房/交接箱:").append(a_end_end_term).toString());
			// 比较机房,光路的A端或是Z端必须至少跟最后一条光纤的起始或终止端子的父类对应上
			if (a_end_st_term.equals(sARoomID) || a_end_st_term.equals(sZRoomID) || a_end_end_term.equals(sARoomID) || a_end_end_term.equals(sZRoomID))// 看AZ机房是否在由局向光缆形成的两个机房中有一个
			{

			} else
				return false;
		} else if (res2_type == 1023 || res2_type == 317 || res2_type == 731 || res2_type == 702) {
			return false;// 这些资源类型为最后一个资源则不通过
		} else {
			// 获取端口所在机房
			prvo = getParentByPort(res2_type, sResID2);
			z_port_room = prvo.getSRoomID();
			// 判断与A端或Z端机房是否相对应
			if (z_port_room.equals(sARoomID) || z_port_room.equals(sZRoomID))
				;
			else
				return false;
		}
		// 判断光路某一个端子的机房是否与A端机房对应，而另一个与Z端匹配
		if (res1_type == 731 && res2_type == 731)// 两个都是局向光缆
		{
			String aroomTemp = "";
			String zroomTemp = "";
			// 比较机房
			if ((a_room.equals(sARoomID) || z_room.equals(sARoomID)) && (a_end_st_term.equals(sZRoomID) || a_end_end_term.equals(sZRoomID))) {
				// 选出第一条局向光纤中与A端机房匹配的端子
				if (a_room.equals(sARoomID))
					aroomTemp = a_end_term;
				else
					aroomTemp = z_end_term;
				// 选出最后一条局向光纤中与Z端机房匹配的端子
				if (a_end_st_term.equals(sZRoomID))

					zroomTemp = Z_end_st_term;
				else
					zroomTemp = Z_end_end_term;
				// 验证都不跳接
				if (!isTermJumpedWithTerm(aroomTemp) && !isTermJumpedWithTerm(zroomTemp)) {
					return true;
				} else {
					// 路由中局向光纤端子跳接
					return false;
				}
			} else if ((a_room.equals(sZRoomID) || z_room.equals(sZRoomID)) && (a_end_st_term.equals(sARoomID) || a_end_end_term.equals(sARoomID))) {
				// 选出第一条局向光纤中与Z端机房匹配的端子
				if (a_room.equals(sZRoomID))
					aroomTemp = a_end_term;
				else
					aroomTemp = z_end_term;
				// 选出最后一条局向光纤中与A端机房匹配的端子
				if (a_end_st_term.equals(sARoomID))
					zroomTemp = Z_end_st_term;
				else
					zroomTemp = Z_end_end_term;
				// 验证都不跳接
				if (!isTermJumpedWithTerm(zroomTemp) && !isTermJumpedWithTerm(aroomTemp)) {
					return true;
				} else {
					// 路由中局向光纤端子跳接
					return false;
				}

			} else {
				return false;
			}
		} else if (res1_type == 731 || res2_type == 731) {
			String a_start_room = "";
			String z_start_room = "";
			if (res1_type != 731 && res2_type == 731) {
				a_start_room = a_port_room;// 第一条出现的端子所在父类的房间
				if ((a_start_room.equals(sARoomID) && (a_end_st_term.equals(sZRoomID) || a_end_end_term.equals(sZRoomID)))) {
					// 选出与Z端机房匹配的端子
					if (a_end_st_term.equals(sZRoomID))

						z_start_room = Z_end_st_term;
					else
						z_start_room = Z_end_end_term;
					if (!isTermJumpedWithTerm(z_start_room)) {
						return true;
					} else {
						return false;
					}
				} else if ((a_start_room.equals(sZRoomID) && (a_end_st_term.equals(sARoomID) || a_end_end_term.equals(sARoomID)))) {
					// 选出与A端机房匹配的端子
					if (a_end_st_term.equals(sARoomID))
						z_start_room = Z_end_st_term;
					else
						z_start_room = Z_end_end_term;
					// 验证端子不跳接
					if (!isTermJumpedWithTerm(z_start_room)) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else if (res1_type == 731 && res2_type != 731) {
				z_start_room = z_port_room;
				if (z_start_room.equals(sARoomID) && (a_room.equals(sZRoomID) || z_room.equals(sZRoomID))) {
					// 选出与Z端机房相匹配的端子
					if (a_room.equals(sZRoomID))
						a_start_room = a_end_term;
					else
						a_start_room = z_end_term;
					if (!isTermJumpedWithTerm(a_start_room)) {
						return true;
					} else {
						return false;
					}
				} else if (z_start_room.equals(sZRoomID) && (a_room.equals(sARoomID) || z_room.equals(sARoomID))) {
					// 选出与A端机房相匹配的端子
					if (a_room.equals(sARoomID))
						a_start_room = a_end_term;
					else
						a_start_room = z_end_term;
					if (!isTermJumpedWithTerm(a_start_room)) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else
				return false;
		} else {
			// 在A、Z端机房中的
			if (a_port_room.equals(sARoomID) && z_port_room.equals(sZRoomID))
				return true;
			else if (a_port_room.equals(sZRoomID) && z_port_room.equals(sARoomID))
				return true;
			else
				return false;
		}
	}

	/**
	 * 判读端子是否跳接
	 *
	 * @param sEptID
	 *            端子ID
	 * @return true 跳接 false 不跳接
	 */
	public boolean isTermJumpedWithTerm(String sEptID) {
		// An empty ID counts as not jumped, and no query is run.
		if (sEptID.equals("")) {
			return false;
		}
		boolean flag = false;
		Connection conn = null;
		PreparedStatement pre = null;
		ResultSet rs = null;
		int isJumped = 0;
		try {
			conn = getConnection();
			// Counts non-deleted lines that have this terminal at one end and type 317 at the
			// other end. Any count above zero means jumped.
			String sql = new StringBuffer().append("select count(*) count from rme_optic_line l where ").append("l.delete_state = '0' and ((l.a_id = ?").append(" and l.z_type_id = 317) ").append("or (l.z_id = ?").append(" and l.a_type_id = 317))").toString();
			pre = conn.prepareStatement(sql);
			pre.setString(1, sEptID);
			pre.setString(2, sEptID);
			rs = pre.executeQuery();
			if (rs.next()) {
				isJumped = Integer.parseInt(rs.getString("count"));
			}
			rs.close();
			pre.close();
			if (isJumped > 0) {
				flag = true;
			} else
				flag = false;
			Debug.println(new StringBuffer().append("检查").append(sEptID).append("是否与端子跳接了").append(sql).toString());
			Debug.println(new StringBuffer().append("端子跳接数：").append(isJumped).toString());
		} catch (Exception ex) {
			ex.printStackTrace();
			// flag is still false at this point, so an error reports the terminal as not jumped.
			return flag;
		} finally {
			cleanUp(conn, null, pre, rs);
		}
		return flag;
	}

}
