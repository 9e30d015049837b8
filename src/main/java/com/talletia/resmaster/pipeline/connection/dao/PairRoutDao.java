/*
 * Maintains pair routes stored as ordered rows in opt_pair_router (when m_iRouterTypeID is 1008)
 * or cbl_pair_router (any other value); each row holds a link id, a sequence, an endpoint and an
 * optional related resource. Small query methods find the routed pairs of a section, the links a
 * pair lies on, and the ordered nodes of one link, while DeletePairRoute and InsertPairRoute
 * soft-delete and write routes and set each node's state through SetResOprState. RonnectPairRouter
 * splices each new pair in behind its matching old pair in every route, flags the old routes
 * deleted, then re-inserts the rebuilt routes. Oproadredefine instead rewrites in place the
 * neighbour rows of an old pair when a connection changes. Each database method opens its own
 * connection from a new BasicDAO and closes it in finally.
 */
package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.SetResOprState;
import com.talletia.resmaster.pipeline.connection.module.OPT_CONJUNCTIONVO;
import com.talletia.resmaster.pipeline.connection.module.OPT_PAIRVO;
import com.talletia.resmaster.pipeline.connection.module.PairRoutVO;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class PairRoutDao {
	/**
	 * 1008 picks the opt_ tables and every other value the cbl_ tables; RonnectPairRouter and
	 * Oproadredefine overwrite it from their argument, so the helper methods they call follow the
	 * same choice.
	 */
	public int m_iRouterTypeID; // 路由类型，1008为光缆路由

	/**
	 * Grows by one method marker each time findPairBySect, findLinkByOnePair, DeletePairRoute or
	 * InsertPairRoute fails, and is reset only through setSErroInfo.
	 */
	private String sErroInfo;

	// 查询需要修改的线对
	public String[] findPairBySect(String sectID) throws Exception {
		BasicDAO dao = new BasicDAO(); //查询的对象
		String sQry = ""; // 查询的sql语句
		ResultSet rsrec = null; // 查询的结果集
		Connection conn = null;
		PreparedStatement prepStat = null;
		ArrayList arrData = new ArrayList(); // 查询结果的数据集合
		try {
			// The join keeps only pairs of the section that have at least one live route row, and
			// distinct collapses a pair that appears in several route rows to a single id.
			if (m_iRouterTypeID == 1008)
				sQry = "select distinct m.pair_id from opt_pair m,opt_pair_router n where m.pair_id = n.ept_id and n.delete_state='0' and m.delete_state='0'  and m.opt_sect_id = ?";
			else
				sQry = "select distinct m.pair_id from cbl_pair m,cbl_pair_router n where m.pair_id = n.ept_id and n.delete_state='0' and m.delete_state='0'  and m.cbl_sect_id = ?";
			conn = dao.getConnection();
			prepStat = conn.prepareStatement(sQry);
			prepStat.setString(1, sectID);
			rsrec = prepStat.executeQuery();
			Debug.println((new StringBuffer()).append("ReConnect-FindPair:").append(sQry).append(" : ").append(sectID).toString());
			while (rsrec.next()) {
				arrData.add(rsrec.getString("pair_id"));
			}
			// An empty array, not null, comes back when no pair matches.
			return (String[]) arrData.toArray(new String[0]);
		} catch (Exception e) {
			sErroInfo = (new StringBuffer()).append(sErroInfo).append("PairRoutDao-findPairBySect erro!").toString();
			// Only the message of the original exception is carried into the new one.
			throw new Exception(e.getMessage());
		} finally {
			if (rsrec != null)
				rsrec.close();
			if (prepStat != null)
				prepStat.close();
			if (conn != null)
				conn.close();
			dao.cleanUp();
		}
	}

	// 查询一个线对的路由标识
	public ArrayList findLinkByOnePair(String sPair) throws Exception {
		System.out.println("--findLinkByOnePair--");
		ArrayList linkIDArray = new ArrayList(); // 查询结果的数据集合
		String sSql = ""; // 查询的SQL
		if (m_iRouterTypeID == 1008)
			sSql = "select link_id from opt_pair_router a  where delete_state='0' and ept_id = ?";
		else
			sSql = "select link_id from cbl_pair_router  where delete_state='0' and ept_id = ?";

		BasicDAO dao = new BasicDAO(); //查询的对象
		ResultSet rs = null; // 查询的结果集
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			Debug.println((new StringBuffer()).append("ReConnect-findLinkByOnePair:").append(sSql).append(" : ").append(sPair).toString());
			conn = dao.getConnection();
			prepStat = conn.prepareStatement(sSql);
			prepStat.setString(1, sPair);
			rs = prepStat.executeQuery();
			// Every matching row is read, so the list holds one link id per route row. It is
			// empty when nothing matches and never null.
			while (rs.next())
				linkIDArray.add(rs.getString("LINK_ID"));
			// The list is ordered as the database returns it; no order by is given here.
			return linkIDArray;
		} catch (SQLException e) {
			sErroInfo = (new StringBuffer()).append(sErroInfo).append("PairRoutDao-findLinkByOnePair erro!")
					.toString();
			// Only SQLException is caught and tagged in sErroInfo; any other exception leaves the
			// method as it is.
			throw new Exception(e.getMessage());
		} finally {
			if (rs != null)
				rs.close();
			if (prepStat != null)
				prepStat.close();
			if (conn != null)
				conn.close();
			dao.cleanUp();
		}
	}

	// 删除原路由
	public void DeletePairRoute(String Link_ID) throws Exception {
		String sTBType = "";
		if (m_iRouterTypeID == 1008)
			sTBType = "opt";
		else
			sTBType = "cbl";

		BasicDAO dao = new BasicDAO(); // 查询的对象
		ResultSet rsRouter = null; // 查询的结果集
		String sQry = ""; // 查询的sql语句
		String sExec = ""; // sql执行语句
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			System.out.println("释放原路由节点资源");
			// Every live node of the link is read first so that each one's resource can be
			// released before the rows are flagged.
			sQry = (new StringBuffer()).append("select * from ").append(sTBType).append("_pair_router ").append(
					"where link_id = ? ").append("and delete_state ='0'").toString();
			System.out.println((new StringBuffer()).append("sQry:").append(sQry).append(" : ").append(Link_ID).toString());
			conn = dao.getConnection();
			prepStat = conn.prepareStatement(sQry);
			prepStat.setString(1, Link_ID);
			rsRouter = prepStat.executeQuery();

			// Each node, keyed by its ept_type_id and ept_id, is set to state 170001 one at a
			// time, before any row of the link is flagged.
			while (rsRouter.next()) {
				// 解锁资源
					SetResOprState.SetState(rsRouter.getString("ept_type_id"), rsRouter.getString("ept_id"), "170001");																						
			}
			// The result set and statement are closed and nulled here because the same connection
			// is reused for the update; nulling them keeps the finally block from closing them a
			// second time.
			rsRouter.close();
			rsRouter = null;
			prepStat.close();
			prepStat = null;

			System.out.println("删除原路由（置删除标志）");
			// Rows are flagged delete_state '1' with the database time, not removed; the
			// delete_state='0' condition leaves rows flagged earlier untouched.
			sExec = (new StringBuffer()).append("update ").append(sTBType).append("_pair_router ").append(
					"set delete_state = '1',delete_time = sysdate ").append("where link_id = ?")
					.append(" and delete_state='0'").toString();
			System.out.println((new StringBuffer()).append("sExec:").append(sExec).append(" : ").append(Link_ID).toString());
			prepStat = conn.prepareStatement(sExec);
			prepStat.setString(1, Link_ID);
			prepStat.executeUpdate();
		} catch (Exception e) {
			sErroInfo = (new StringBuffer()).append(sErroInfo).append("PairRoutDao-DeletePairRoute erro!")
					.toString();
			throw new Exception(e.getMessage());
		} finally {
			if (rsRouter != null)
				rsRouter.close();
			if (prepStat != null)
				prepStat.close();
			if (conn != null)
				conn.close();
			dao.cleanUp();
		}
	}

	//增加新路由
	public void InsertPairRoute(ArrayList RouteVO) throws Exception {
		String sTBType = "";
		if (m_iRouterTypeID == 1008)
			sTBType = "opt";
		else
			sTBType = "cbl";

		BasicDAO dao = new BasicDAO(); // 查询的数据库对象
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = dao.getConnection();
			// Each VO becomes one insert with its own statement, all on one connection; an empty
			// list opens and closes a connection and writes nothing.
			for (int i = 0; i < RouteVO.size(); i++) {
				PairRoutVO VOrouter = (PairRoutVO) RouteVO.get(i);
				String sExec = ""; // sql语句
				String sRelatEptId = VOrouter.getRelatEptId(); // 线路ID----由原
				// 路由获取到的

				String sRelatEptTypeId = VOrouter.getRelatEptTypeId(); // 相关资源类型
				String sInEptId = VOrouter.getEptId(); // 线对id
				String sInEptTypeId = VOrouter.getEptTypeId(); // 线对类型

				int i_seq = VOrouter.getSequence();
				String sSeq = String.valueOf(i_seq);
				String sLinkId = VOrouter.getLinkId();

				// With no related resource id, the two RELATE_ columns are left out of the insert
				// rather than bound to null, and parameters 5 and 6 are skipped below to match.
				if (null == sRelatEptId) {
					sExec = (new StringBuffer()).append("insert into ").append(sTBType).append("_pair_router ")
							.append("(LINK_ID,SEQUENCE,EPT_TYPE_ID,EPT_ID)").append("values(?,?,?,?)").toString();
				} else {
					sExec = (new StringBuffer()).append("insert into ").append(sTBType).append("_pair_router ")
							.append("(LINK_ID,SEQUENCE,EPT_TYPE_ID,EPT_ID,RELATE_RES_TYPE_ID,RELATE_RES_ID)")
							.append("values(?,?,?,?,?,?)").toString();
				}
				System.out.println((new StringBuffer()).append("sExec:").append(sExec).append(" : ").append(sLinkId)
						.append(",").append(sSeq).append(",").append(sInEptTypeId).append(",").append(sInEptId)
						.append(",").append(sRelatEptTypeId).append(",").append(sRelatEptId).toString());
				prepStat = conn.prepareStatement(sExec);
				prepStat.setString(1, sLinkId);
				prepStat.setInt(2, i_seq);
				prepStat.setString(3, sInEptTypeId);
				prepStat.setString(4, sInEptId);
				if (null != sRelatEptId) {
					prepStat.setString(5, sRelatEptTypeId);
					prepStat.setString(6, sRelatEptId);
				}
				// The insert runs before the node's state is set to 170003, so a failed insert
				// leaves that pair's state as it was and stops the remaining VOs.
				prepStat.executeUpdate();
				prepStat.close();
				prepStat = null;
				
				// 设置新加入的线对状态。
				SetResOprState.SetState(sInEptTypeId, sInEptId, "170003");																						
			}
		} catch (Exception e) {
			sErroInfo = (new StringBuffer()).append(sErroInfo).append("PairRoutDao-InsertPairRoute erro!")
					.toString();
			throw new Exception(e.getMessage());
		} finally {
			if (prepStat != null)
				prepStat.close();
			if (conn != null)
				conn.close();
			dao.cleanUp();
		}
	}

	// 通过路由ID得到路由的内容{linkid,eptid,eptTypeid,sequence}
	public Collection findRoutersByLink(String link_id) throws Exception {
		System.out.println("--findRoutersByLink--");
		String sSql = ""; // 要执行的Sql语句
		// The result is an ArrayList ordered by sequence ascending; RonnectPairRouter and
		// Oproadredefine cast it back and treat list index as position in the route.
		Collection rslt = new ArrayList(); // 结果
		//将查询的路由条件结果转化为ArrayList

		if (m_iRouterTypeID == 1008) // 光缆路由

			sSql = (new StringBuffer())
					.append("select * from opt_pair_router where link_id = ?")
					.append("  and delete_state='0' order by sequence asc").toString();
		else
			// 电缆的路由
			sSql = (new StringBuffer())
					.append("select * from cbl_pair_router a  where a.link_id = ?")
					.append("  and delete_state='0'  order by sequence asc").toString();

		BasicDAO dao = new BasicDAO();
		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			ResultSet rs = null;
			Debug.println((new StringBuffer()).append("ReConnect-FindRouter:").append(sSql).append(" : ").append(link_id).toString());
			conn = dao.getConnection();
			prepStat = conn.prepareStatement(sSql);
			prepStat.setString(1, link_id);
            rs = prepStat.executeQuery();
			while (rs.next()) {
				PairRoutVO VOrouter = new PairRoutVO();
				String sLinkID = rs.getString("LINK_ID");
				String sEpt_id = rs.getString("EPT_ID");
				String sEp_type = rs.getString("EPT_TYPE_ID");
				// The related resource columns are copied as read, so a node without one carries
				// null in both fields, which later makes InsertPairRoute choose its shorter
				// insert.
				String sR_type = rs.getString("RELATE_RES_TYPE_ID");
				String sR_thingID = rs.getString("RELATE_RES_ID");
				int iSequence = rs.getInt("SEQUENCE");
				// 设置路由的内容
				VOrouter.setLinkId(sLinkID);
				VOrouter.setEptId(sEpt_id);
				VOrouter.setEptTypeId(sEp_type);
				VOrouter.setRelatEptTypeId(sR_type);
				VOrouter.setRelatEptId(sR_thingID);
				VOrouter.setSequence(iSequence);
				rslt.add(VOrouter);
			}
			rs.close();
		} catch (Exception exception) {
			// Unlike the other query methods, a failure here adds nothing to sErroInfo.
			throw new Exception(exception.getMessage());
		} finally {
			if (prepStat != null)
				prepStat.close();
			if (conn != null)
				conn.close();
			dao.cleanUp();
		}
		return rslt;
	}

	/**
	 * 更新原路由中的相关路由资源
	 *
	 * @throws Exception
	 */
	void updatePairRout(PairRoutVO oldVo, String newID, int resA_THING_TYPE, String resA_THING_ID) throws Exception {
		// This updates opt_pair_router when m_iRouterTypeID is 1008, otherwise cbl_pair_router.
		if (oldVo == null)
			return;
		// The row is matched by link id, old ept id and sequence among live rows, so only the node
		// described by oldVo changes: its ept id becomes newID and its related resource becomes
		// the given type and id.
		String Sql = "update " + (m_iRouterTypeID == 1008 ? "opt" : "cbl") + "_pair_router set ept_id=?,relate_res_type_id=?,relate_res_id=? where link_id=? and ept_id=?  and sequence=? and delete_state='0'";
		BasicDAO dao = new BasicDAO();
		// The connection is fetched outside the try, so a failure to get it propagates directly
		// without the stack trace print.
		Connection conn = dao.getConnection();
		try {
			PreparedStatement prepStat = conn.prepareStatement(Sql);
			prepStat.setString(1, newID);
			prepStat.setInt(2, resA_THING_TYPE);
			prepStat.setString(3, resA_THING_ID);
			prepStat.setString(4, oldVo.getLinkId());
			prepStat.setString(5, oldVo.getEptId());
			prepStat.setInt(6, oldVo.getSequence());
			prepStat.executeUpdate();
			prepStat.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception(ex.getMessage());
		} finally {
			conn.close();
			dao.cleanUp();
		}
	}

	// 接入路由
	public boolean RonnectPairRouter(int RouterTypeID, String sOldPairSetID, String sNewPairSetID) throws Exception {
		//初始化类型
		ConnectionDAO ConnectionDAO = new ConnectionDAO();
		try {

			// Set before anything else so every helper called below reads the same table family;
			// both pair sets are then read with type code 701.
			this.m_iRouterTypeID = RouterTypeID;

			//获取原线对的信息
			ArrayList arrOldPair = (ArrayList) ConnectionDAO.getPairBySect(sOldPairSetID, 701);
			System.out.println((new StringBuffer()).append("sOldPairSetID:").append(sOldPairSetID).toString());
			//目标线对
			ArrayList arrNewPair = (ArrayList) ConnectionDAO.getPairBySect(sNewPairSetID, 701);
			System.out.println((new StringBuffer()).append("sNewPairSetID:").append(sNewPairSetID).toString());

			//原路由信息，新路由信息
			ArrayList arrOldRouter = new ArrayList();
			// arrOldRouter collects link ids to flag; arrNewRouter collects every node of every
			// rebuilt route, old nodes included, since all old rows are flagged deleted and then
			// written again.
			ArrayList arrNewRouter = new ArrayList();

			System.out.println("对每个有业务的线对循环处理");
			//对每个有业务的线对循环处理
			for (int i = 0; i < arrOldPair.size(); i++) { //线对相关处理方法
				OPT_PAIRVO OPVOPair = (OPT_PAIRVO) arrOldPair.get(i);
				// Old and new pairs are matched by list position, so the new set needs at least as
				// many pairs as the old one; otherwise get(i) throws here, before any delete or
				// insert has run.
				OPT_PAIRVO OPVnPair = (OPT_PAIRVO) arrNewPair.get(i);
				String sOldPair = OPVOPair.getField_PAIR_ID();
				System.out.println((new StringBuffer()).append("sOldPair:").append(sOldPair).toString());

				String sNewPair = OPVnPair.getField_PAIR_ID();
				System.out.println((new StringBuffer()).append("sNewPair:").append(sNewPair).toString());
				//查询线对在各路由中的位置
				ArrayList OneOldRouter;
				ArrayList Link_ID = findLinkByOnePair(sOldPair); // 线对有可能在多个路由中
				// 把原线对插入到目标路由中
				if (null != Link_ID) {
					arrOldRouter.addAll(Link_ID); // 将原路由ID保存下来，准备将其置删除标志
					for (int i_LinkID = 0; i_LinkID < Link_ID.size(); i_LinkID++) {
						String strOneOldLinkID = (String) Link_ID.get(i_LinkID); // 原路由ID

						// 对每条路由循环处理

						//查询出一个路由（Link_ID）的整个内容
						OneOldRouter = (ArrayList) findRoutersByLink(strOneOldLinkID);

						//分别确定线对在原路由中的位置
						System.out.println("分别确定线对在原路由中的位置");
						// If the old pair is not found, i_Position stays 0 and the renumbering
						// below still rewrites every node after the first to its index plus one.
						int i_Position = 0; // 保存原纤芯的位置
						int 
						j=0;
						while (j < OneOldRouter.size()) {
							PairRoutVO _oldRoute = (PairRoutVO) OneOldRouter.get(j);
							// The match ignores case, and the break means only the first
							// occurrence of the pair in a route gets a new node behind it.
							if (_oldRoute.getEptId().equalsIgnoreCase(sOldPair)) {
								System.out.println("找到位置-----");
								i_Position = j;
								//生成路由节点信息，插入到原路由中
								PairRoutVO NewRoutevo = new PairRoutVO();
								NewRoutevo.setLinkId(strOneOldLinkID);
								System.out.println((new StringBuffer()).append("linkId:").append(strOneOldLinkID)
										.toString());
								NewRoutevo.setEptId(sNewPair);
								System.out.println((new StringBuffer()).append("sNewPair:").append(sNewPair)
										.toString());
								// The new node is typed 702 and refers to the new pair set as a
								// related resource of type 701, the type code used to read the
								// pair sets above.
								NewRoutevo.setEptTypeId("702");
								NewRoutevo.setRelatEptId(sNewPairSetID);
								System.out.println((new StringBuffer()).append("sNewPairSetID:").append(
										sNewPairSetID).toString());
								NewRoutevo.setRelatEptTypeId("701");
								// Example: nodes at indexes 0, 1, 2 with sequences 1, 2, 3 and the
								// old pair at index 1; the new pair goes in at index 2 with
								// sequence 3, and the loop below renumbers the former index-2 node
								// to 4, while nodes before the insertion keep their stored
								// sequences.
								NewRoutevo.setSequence(j + 2);
								OneOldRouter.add(j + 1, NewRoutevo);
								i_Position = j + 1;
								System.out.println((new StringBuffer()).append("j:").append(j).toString());
								break;
							}
							j++;
						}
						//更新插入点后面路由的Sequnce
						for (int l_j = i_Position + 1; l_j < OneOldRouter.size(); l_j++) {
							((PairRoutVO) OneOldRouter.get(l_j)).setSequence(l_j + 1);
						}
						//添加路由节点
						arrNewRouter.addAll(OneOldRouter);
					}
				}
			}

			System.out.println("原路由置删除标志开始");
			// Deletion runs before insertion because DeletePairRoute flags every row of a link id
			// still marked '0', and the rebuilt rows reuse the same link ids.
			for (int i = 0; i < arrOldRouter.size(); i++) {
				// 置删除标志
				DeletePairRoute(arrOldRouter.get(i).toString());
			}
			System.out.println("原路由置删除标志结束");

			// InsertPairRoute writes the whole collected list in one call and sets state 170003 on
			// each node it writes.
			System.out.println("添加新路由开始");
			// 插入相应的节点
			InsertPairRoute(arrNewRouter);
			System.out.println("添加新路由结束");

			// The method either returns true or throws; the ConnectionDAO is cleaned up in both
			// cases.
			return true;
		} catch (Exception e) {
			Debug.println((new StringBuffer()).append("RonnectPairRouter执行异常，异常信息：\"").append(e.getMessage())
					.append("\"").toString());
			throw new Exception(e.getMessage());
		} finally {
			ConnectionDAO.cleanUp();
		}
	}

	// 重定义
	public boolean Oproadredefine(int RouterTypeID, ArrayList lists, ArrayList listd, int iResType, String sNewResId)
			throws Exception {
		//初始化类型
		this.m_iRouterTypeID = RouterTypeID;
		//初始化返回参数
		boolean b = true;
		ConnectionDAO dao = new ConnectionDAO();

		ArrayList linkList = new ArrayList();

		try {

			// 新线连接关系

			for (int i = 0; i < lists.size(); i++) {
				String sTmpLinkID = "";
				PairRoutVO VOrouter = new PairRoutVO();
				OPT_CONJUNCTIONVO OldConVO = (OPT_CONJUNCTIONVO) lists.get(i);
				// lists and listd are matched by position: the i-th old connection is replaced by
				// the i-th new one.
				OPT_CONJUNCTIONVO ConVO = (OPT_CONJUNCTIONVO) listd.get(i); // 新的连线

				String sOldPairA;

				String sOldPairB;
				// A端取类型为702的线对，B端取另一端
				if (OldConVO.getField_RES_TYPEA_ID().intValue() == 702) {
					sOldPairA = OldConVO.getField_RESA_ID();
					sOldPairB = OldConVO.getField_RESB_ID();
				} else {
					sOldPairA = OldConVO.getField_RESB_ID();
					sOldPairB = OldConVO.getField_RESA_ID();
				}

				String sNewPairA = ConVO.getField_RESA_ID();
				String sNewPairB = ConVO.getField_RESB_ID();

				String sNewPair;
				// Example: an old connection with 702 end P1 and other end P2, and a new
				// connection with ends P1 and P3; P1 equals sOldPairA, so sNewPair becomes P3.
				if (sNewPairA.equals(sOldPairA))
					sNewPair = sNewPairB;
				else
					sNewPair = sNewPairA;

				ArrayList Link_IDList = findLinkByOnePair(sOldPairA); // 线对有可能在多个路由中

				if ((Link_IDList != null) && (Link_IDList.size() != 0)) {
					linkList.addAll(Link_IDList); // 将原路由ID保存下来，准备将其置删除标志
					//置原线对的状态
					ResCuteDAO.updateOprState(702, sOldPairA, "170003");
					// By this point the old pair's state has been set to 170003 once, before any
					// of its route rows change.
					for (int i_LinkID = 0; i_LinkID < Link_IDList.size(); i_LinkID++) {
						sTmpLinkID = (String) Link_IDList.get(i_LinkID); // 原路由ID
						//查询出一个路由的内容
						ArrayList rm = (ArrayList) findRoutersByLink(sTmpLinkID);
						int i_Position = -1; // 保存原纤芯的位置
						//首先确定的是原线对的位置
						for (int j = 0; j < rm.size(); j++) {
							String eptID = ((PairRoutVO) rm.get(j)).getEptId();
							if (eptID.equalsIgnoreCase(sOldPairA)) {
								i_Position = j;
								break;
							}
						}

						// Only an old pair with a node on each side qualifies, so a pair at the
						// first or last position of a route is left alone; the > 0 test already
						// excludes -1.
						if ((i_Position != -1) && (i_Position > 0) && (i_Position < rm.size() - 1)) // 在正中部-不应为最后一个
						{
							//分别获取原线对前后的vo对象
							PairRoutVO preVO = (PairRoutVO) rm.get(i_Position - 1);
							// Neighbours are compared with case-sensitive equals, unlike the
							// search above; for a route P0, P1, P2 with P1 the old pair and P2
							// equal to sOldPairB, the P2 row gets sNewPair and the new related
							// resource, and P0 is checked the same way.
							PairRoutVO nextVO = (PairRoutVO) rm.get(i_Position + 1);
							//如果判断前面的线对吻合，更新路由标志
							if (preVO.getEptId().equals(sOldPairB))
								updatePairRout(preVO, sNewPair, iResType, sNewResId);
							//如果判断后面的线对吻合，更新路由标志
							if (nextVO.getEptId().equals(sOldPairB))
								updatePairRout(nextVO, sNewPair, iResType, sNewResId);
						}
					}
				}
			}
		} catch (Exception e) {
			Debug.println((new StringBuffer()).append("Oproadredefine，异常信息：\"").append(e.getMessage())
					.append("\"").toString());
			throw new Exception(e.getMessage());
		} finally {
			dao.cleanUp();
		}
		//返回类型
		return b;
	}

	/**
	 * @return 简要错误信息描述
	 */
	public String getSErroInfo() {
		return sErroInfo;
	}

	/**
	 * @param sErroInfo
	 *            要设置的 简要错误信息描述
	 */
	public void setSErroInfo(String sErroInfo) {
		this.sErroInfo = sErroInfo;
	}

	public static void main(String[] args) {
		PairRoutDao dao = new PairRoutDao();
		try {
			dao.m_iRouterTypeID = 1008;
			// Runs one lookup against the opt_ tables; the returned nodes are read and discarded.
			dao.findRoutersByLink("000107060000000000047375");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
