package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Every method reports failure by setting the flag of the return VO to -1 with a message, never by
 * throwing, so callers must check the flag. The statement and result-set parameters are only
 * reassigned locally; Java passes references by value, so the caller's variables are not updated.
 * No method here commits, rolls back or closes the connection.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements
		AssignPubDAO {

	/**
	 * 处理资源变更申请变更资源模式
	 * 
	 * @param connection
	 * @param preparedstatement
	 * @param resultset
	 * @param vocutassigntohis
	 * @param aarraylist
	 * @param arraylist1
	 * @param arraylist2
	 * @param returninfovo
	 */
	public void dealResChgMode(Connection connection,
			PreparedStatement preparedstatement, ResultSet resultset,
			VOCutAssignToHis vocutassigntohis, ArrayList[] aarraylist,
			ArrayList arraylist1, ArrayList arraylist2,
			ReturnInfoVO returninfovo) {
		try {
			String sqlQueryOldResArchive = "select a.link_id, a.res_type_id, a.res_id,"
					+ " a.parent_res_type_id, a.parent_res_id, a.is_conjunction, a.link_type_id, a.layer"
					+ " from asn_res_link a where a.link_id in(?, ?) and a.delete_state = '0' ";
			String sqlQueryOldRes = "select a.link_id, a.res_type_id, a.res_id,"
					+ " a.parent_res_type_id, a.parent_res_id, a.is_conjunction, a.link_type_id, a.layer"
					+ " from asn_res_link a where a.link_id = ? and a.delete_state = '0' ";

			String oldMntStateId = vocutassigntohis.getOldMntStateId();
			// A null state throws NullPointerException here, which ends in the generic catch with
			// flag -1.
			if (oldMntStateId.compareTo("") == 0) {
				throw new DAOException("asn_access表旧维护状态不存在");
			}

			if (aarraylist == null) {
				throw new DAOException("新资源列表为空");
			}

			// Only the first list of the array is copied, and it is appended to whatever
			// arraylist1 already holds.
			for (int i = 0; i < aarraylist[0].size(); i++) {
				arraylist1.add(aarraylist[0].get(i));
			}

			if (arraylist1 == null) {
				throw new DAOException("新资源列表为空");
			}
			// The method branches on the old maintenance state, and any other value leaves
			// arraylist2 as it is. Only the 160004 branch clears arraylist2 first; 160006 appends
			// to it.
			if (oldMntStateId.compareTo("160001") == 0) {
				// 维护状态160001时无需处理旧资源
			} else if (oldMntStateId.compareTo("160004") == 0) {
				arraylist2.clear();
				preparedstatement = connection
						.prepareStatement(sqlQueryOldRes);
				preparedstatement.setString(1, vocutassigntohis.getOldLinkId());
				resultset = preparedstatement.executeQuery();
				while (resultset.next()) {
					VOcreateRouteByEndLine vocreatebyendline = new VOcreateRouteByEndLine();
					vocreatebyendline.setRES_TYPE_ID(resultset
							.getString("res_type_id"));
					vocreatebyendline
							.setRES_ID(resultset.getString("res_id"));
					vocreatebyendline
							.setPARENT_RES_TYPE_ID(resultset
									.getString("parent_res_type_id"));
					vocreatebyendline.setPARENT_RES_ID(resultset
							.getString("parent_res_id"));
					vocreatebyendline.setIS_CONJUNCTION(resultset
							.getString("is_conjunction"));

					String LINK_TYPE_ID = resultset.getString("link_type_id");
					String layer = resultset.getString("layer");
					vocreatebyendline.setLINK_TYPE_ID(LINK_TYPE_ID);
					// Link type "20" on layer "3" marks an entry redundant, and redundant entries
					// are never cancelled against another route.
					if (LINK_TYPE_ID.compareTo("20") == 0
							&& layer.compareTo("3") == 0) {
						vocreatebyendline.setIsRedundance("true");
					}
					arraylist2.add(vocreatebyendline);
				}
				cleanUp(null, null, preparedstatement, resultset);
				resultset = null;
				preparedstatement = null;

			} else if (oldMntStateId.compareTo("160006") == 0) {
				// archiveRoutes is local; it only decides which entries leave arraylist2.
				ArrayList archiveRoutes = new ArrayList();
				// One query loads both links, and rows are split by link_id below. If the old and
				// archive ids are equal, every row goes to arraylist2, because the old id is
				// tested first.
				preparedstatement = connection
						.prepareStatement(sqlQueryOldResArchive);
				preparedstatement.setString(1, vocutassigntohis.getOldLinkId());
				preparedstatement.setString(2, vocutassigntohis.getArchiveLinkId());
				resultset = preparedstatement.executeQuery();
				while (resultset.next()) {
					VOcreateRouteByEndLine vocreatebyendline = new VOcreateRouteByEndLine();
					vocreatebyendline.setRES_TYPE_ID(resultset
							.getString("res_type_id"));
					vocreatebyendline
							.setRES_ID(resultset.getString("res_id"));
					vocreatebyendline
							.setPARENT_RES_TYPE_ID(resultset
									.getString("parent_res_type_id"));
					vocreatebyendline.setPARENT_RES_ID(resultset
							.getString("parent_res_id"));
					vocreatebyendline.setIS_CONJUNCTION(resultset
							.getString("is_conjunction"));

					String LINK_TYPE_ID = resultset.getString("link_type_id");
					String layer = resultset.getString("layer");
					vocreatebyendline.setLINK_TYPE_ID(LINK_TYPE_ID);
					if (resultset.getString("link_id").compareTo(
							vocutassigntohis.getOldLinkId()) == 0) {
						// 判断路由是否为冗余
						if (LINK_TYPE_ID.compareTo("20") == 0
								&& layer.compareTo("3") == 0) {
							vocreatebyendline.setIsRedundance("true");
						}
						arraylist2.add(vocreatebyendline);
					} else if (resultset.getString("link_id").compareTo(
							vocutassigntohis.getArchiveLinkId()) == 0) {
						// 判断路由是否为冗余
						if (LINK_TYPE_ID.compareTo("20") == 0
								&& layer.compareTo("3") == 0) {
							vocreatebyendline.setIsRedundance("true");
						}
						archiveRoutes.add(vocreatebyendline);
					}
				}
				cleanUp(null, null, preparedstatement, resultset);
				resultset = null;
				preparedstatement = null;

				// 去掉档案路由与旧路由中相同的非冗余资源
				for (int i = 0; i < archiveRoutes.size(); i++) {
					for (int j = 0; j < arraylist2.size(); j++) {
						VOcreateRouteByEndLine archiveVO = (VOcreateRouteByEndLine) archiveRoutes
								.get(i);
						VOcreateRouteByEndLine oldResVO = (VOcreateRouteByEndLine) arraylist2
								.get(j);
						if (archiveVO.getRES_ID().compareTo(
								oldResVO.getRES_ID()) == 0
								&& archiveVO.getIsRedundance().compareTo(
										"false") == 0
								&& oldResVO.getIsRedundance().compareTo(
										"false") == 0) {
							// On a match both entries are removed, i is stepped back and the inner
							// loop ends, so the outer i++ revisits the element that slid into slot
							// i. Each archive entry cancels at most one old entry: old entries X,
							// X against one archive X leave one X in arraylist2.
							archiveRoutes.remove(i);
							arraylist2.remove(j);
							i--;
							break;
						}
					}
				}
			}

		} catch (DAOException daoE) {
			returninfovo.setIReturnFlag(-1);
			returninfovo.setRtnMessage(daoE.getMessage());
			daoE.printStackTrace();
		} catch (SQLException sqlE) {
			returninfovo.setIReturnFlag(-1);
			returninfovo.setRtnMessage(sqlE.getMessage());
			sqlE.printStackTrace();
		} catch (Exception e) {
			returninfovo.setIReturnFlag(-1);
			returninfovo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 处理资源预约释放模式
	 * 
	 * @param connection
	 * @param preparedstatement
	 * @param resultset
	 * @param vocutassigntohis
	 * @param arraylist
	 * @param returninfovo
	 */
	public void dealResAppReleaseMod(Connection connection,
			PreparedStatement preparedstatement, ResultSet resultset,
			VOCutAssignToHis vocutassigntohis, ArrayList arraylist,
			ReturnInfoVO returninfovo) {

		try {
			String sqlQueryOldRes = "select a.link_id, a.res_type_id, a.res_id,"
					+ " a.parent_res_type_id, a.parent_res_id, a.is_conjunction, a.link_type_id, a.layer"
					+ " from asn_res_link a where a.link_id = ? and a.delete_state = '0' ";
			String sqlQueryOldAccessInfo = "select a.mnt_state_id, a.is_share, a.access_type"
					+ " from asn_access a where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ";

			// The list is cleared up front so it holds only this call's old resources; in the
			// shared branch it stays empty.
			arraylist.clear();
			preparedstatement = connection
					.prepareStatement(sqlQueryOldAccessInfo);
			preparedstatement.setString(1, vocutassigntohis.getAccessId());
			preparedstatement.setString(2, vocutassigntohis.getOldLinkId());
			resultset = preparedstatement.executeQuery();
			// If no access row matches, these stay "". The shared branch is then skipped and the
			// 160006 step does not run.
			String oldMntStateId = "";
			String oldIsShare = "";
			String oldAccessType = "";
			String actType = vocutassigntohis.getActType();
			if (resultset.next()) {
				oldMntStateId = resultset.getString("mnt_state_id");
				oldIsShare = resultset.getString("is_share");
				oldAccessType = resultset.getString("access_type");
			}
			if (oldIsShare.compareTo("1") == 0) {
				StringBuffer buffer=new StringBuffer();
				buffer.append("select a.res_id ");
				buffer.append("from asn_res_link a,asn_access b ");
				buffer.append("where a.link_id=b.link_id and a.res_type_id=? ");
				buffer.append("and b.access_type=? and b.access_id=? and b.is_share='1' ");
				buffer.append("and a.delete_state='0' and b.delete_state='0' ");
				preparedstatement=connection.prepareStatement(buffer.toString());
				// 6001 must match the resource type passed to modResState below.
				preparedstatement.setInt(1, 6001);
				preparedstatement.setString(2, "1");
				preparedstatement.setString(3, vocutassigntohis.getAccessId());
				resultset=preparedstatement.executeQuery();
				AssignServNbrDAO servNbrDAO = RIMDAOFactory.getDAOFactory(
						1).getAssignServNbrDAO();
				// 动作类型为8时，变更资源维护状态并备份业务代码
				if ((actType.compareTo("8")) == 0) {
					while (resultset.next()) {
						modResState(connection, preparedstatement, null,
								String.valueOf(6001), resultset.getString(1),"170014",returninfovo);
						// modResState and backUpCodePhs report failure through returninfovo.
						// Turning -1 into an exception stops the loop at the first failed
						// resource.
						if(returninfovo.getIReturnFlag()==-1){
							throw new DAOException(returninfovo.getRtnMessage());
						}			
						servNbrDAO.backUpCodePhs(connection,
								preparedstatement, resultset.getString(1), "1",
								returninfovo);
						if(returninfovo.getIReturnFlag()==-1){
							throw new DAOException(returninfovo.getRtnMessage());
						}
					}
				}
				// 最后把链路上的所有的共享标志位置0
				preparedstatement = connection
						.prepareStatement("update asn_access a set a.is_share = ? where a.link_id = ? and a.delete_state = '0' ");
				// This runs for every act type, not only 8, and clears is_share on every live
				// access of the old link, not only on this access.
				preparedstatement.setString(1, "0");
				preparedstatement.setString(2, vocutassigntohis.getOldLinkId());
				preparedstatement.executeUpdate();
			}
			else {
				preparedstatement = connection.prepareStatement(sqlQueryOldRes);
				preparedstatement.setString(1, vocutassigntohis.getOldLinkId());
				resultset = preparedstatement.executeQuery();

				while (resultset.next()) {
					VOcreateRouteByEndLine vocreatebyendline = new VOcreateRouteByEndLine();
					vocreatebyendline.setRES_TYPE_ID(resultset
							.getString("res_type_id"));
					vocreatebyendline
							.setRES_ID(resultset.getString("res_id"));
					vocreatebyendline
							.setPARENT_RES_TYPE_ID(resultset
									.getString("parent_res_type_id"));
					vocreatebyendline.setPARENT_RES_ID(resultset
							.getString("parent_res_id"));
					vocreatebyendline.setIS_CONJUNCTION(resultset
							.getString("is_conjunction"));

					String LINK_TYPE_ID = resultset.getString("link_type_id");
					String layer = resultset.getString("layer");
					vocreatebyendline.setLINK_TYPE_ID(LINK_TYPE_ID);
					if (LINK_TYPE_ID.compareTo("20") == 0
							&& layer.compareTo("3") == 0) {
						vocreatebyendline.setIsRedundance("true");
					}
					arraylist.add(vocreatebyendline);
				}
				
				// Resources of other accesses of the same product and access type count as
				// archive, and matching non-redundant entries are taken out of arraylist. These
				// archive entries never get their redundance flag set here, so whether they match
				// depends on the flag VOcreateRouteByEndLine starts with.
				if (oldMntStateId.compareTo("160006") == 0) {
					ArrayList oldResArchive = new ArrayList();
					preparedstatement = connection.prepareStatement("select d.res_id, d.res_type_id, d.parent_res_id, d.parent_res_type_id"
									+ " from asn_res_request a,"
									+ " asn_prod_res_rela b,"
									+ " asn_access c,"
									+ " asn_res_link d"
									+ " where a.access_id = ?"
									+ " and a.prod_id = b.prod_id"
									+ " and b.delete_state = '0'"
									+ " and a.access_id <> b.access_id"
									+ " and b.access_id = c.access_id"
									+ " and c.access_type = ?"
									+ " and c.delete_state = '0'"
									+ " and c.link_id = d.link_id"
									+ " and d.delete_state = '0' ");
					preparedstatement.setString(1, vocutassigntohis.getAccessId());
					preparedstatement.setString(2, oldAccessType);					
					resultset = preparedstatement.executeQuery();

					while (resultset.next()) {
						VOcreateRouteByEndLine vocreatebyendline = new VOcreateRouteByEndLine();
						vocreatebyendline.setRES_TYPE_ID(resultset
								.getString("res_type_id"));
						vocreatebyendline.setRES_ID(resultset.getString("res_id"));
						vocreatebyendline.setPARENT_RES_TYPE_ID(resultset
								.getString("parent_res_type_id"));
						vocreatebyendline.setPARENT_RES_ID(resultset
								.getString("parent_res_id"));
						oldResArchive.add(vocreatebyendline);
					}
					cleanUp(null, null, preparedstatement, resultset);
					resultset = null;
					preparedstatement = null;

					VOcreateRouteByEndLine oldResVO = null;
					VOcreateRouteByEndLine oldResArchiveVO = null;
					for (int i = 0; i < oldResArchive.size(); i++) {
						for (int j = 0; j < arraylist.size(); j++) {
							oldResArchiveVO = (VOcreateRouteByEndLine) oldResArchive
									.get(i);
							oldResVO = (VOcreateRouteByEndLine) arraylist
									.get(j);
							if (oldResArchiveVO.getRES_ID().compareTo(
									oldResVO.getRES_ID()) == 0) {
								if (oldResArchiveVO.getIsRedundance().compareTo(
										"false") == 0
										&& oldResVO.getIsRedundance().compareTo(
												"false") == 0) {
									// This follows the same one-to-one cancelling as in
									// dealResChgMode. i-- with break makes the next pass look at
									// the element that moved into slot i.
									oldResArchive.remove(i);
									arraylist.remove(j);
									i--;
									break;
								}
							}
						}
					}
				}
			}
		} catch (DAOException daoE) {
			returninfovo.setIReturnFlag(-1);
			returninfovo.setRtnMessage(daoE.getMessage());
			daoE.printStackTrace();
		} catch (SQLException sqlE) {
			returninfovo.setIReturnFlag(-1);
			returninfovo.setRtnMessage(sqlE.getMessage());
			sqlE.printStackTrace();
		} catch (Exception e) {
			returninfovo.setIReturnFlag(-1);
			returninfovo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 插入链路信息到历史表模式
	 * 
	 * @param connection
	 * @param preparedstatement
	 * @param resultset
	 * @param vocutassigntohis
	 * @param returninfovo
	 */
	public void insLinkToHis(Connection connection,
			PreparedStatement preparedstatement,
			ResultSet resultset, VOCutAssignToHis vocutassigntohis,
			ReturnInfoVO returninfovo) {

		try {
			String actType = vocutassigntohis.getActType();
			String batchNo = "1";
			// Next batch number per access. Existing batches 1 and 2 give 3; none gives
			// nvl(null,0)+1 = 1. An aggregate without GROUP BY always returns one row, so the
			// default "1" is always replaced. All history rows written by this call share this
			// number.
			preparedstatement = connection
					.prepareStatement("select nvl(max(a.batch_no),0)+1 maxseq"
							+ " from asn_access_his a"
							+ " where a.access_id = ? ");
			preparedstatement.setString(1, vocutassigntohis.getAccessId());
			resultset = preparedstatement.executeQuery();
			if (resultset.next()) {
				batchNo = resultset.getString("maxseq");
			}
			cleanUp(null,null, preparedstatement, resultset);
			preparedstatement = null;
			resultset = null;

			// This writes back into the caller's VO, so the caller sees "0" afterwards.
			if(vocutassigntohis.getStaffId()==null||vocutassigntohis.getStaffId().equalsIgnoreCase("")){
				vocutassigntohis.setStaffId("0");
			}

			// INSERT ... SELECT maps columns by position, so the select items must keep the column
			// list's order; the quoted aliases do not affect the mapping. This insert covers the
			// access's live links other than the new and the old one, with modify_flag '0'. If
			// either bound link id is null, NOT IN matches no row and nothing is inserted.
			String insertIntoAccessHis = "insert into asn_access_his"
					+ "(access_id,link_id,access_type,batch_no,act_type,"
					+ " new_state,old_state, modify_flag, is_share, mnt_state_id, modify_op,modiry_date)"
					+ " (select a.access_id, a.link_id, a.access_type, "
					+ "? "
					+ "\"batch_no\", "
					+ "? "
					+ "\"act_type\", "
					+ "? "
					+ "\"new_state\", "
					+ "? "
					+ "\"old_state\", "
					+ "'0' "
					+ "\"modify_flag\", "
					+ "a.is_share, "
					+ "a.mnt_state_id, "
					+ "? "
					+ "\"modify_op\", "
					+ "sysdate "
					+ "\"modiry_date\" "
					+ "from asn_access a "
					+ "where a.access_id = ? "
					+ "and a.delete_state = '0' " + "and a.link_id not in (?,?))";

			preparedstatement = connection
					.prepareStatement(insertIntoAccessHis);
			preparedstatement.setString(1, batchNo);
			preparedstatement.setString(2, actType);
			preparedstatement.setString(3, vocutassigntohis.getOldState());
			preparedstatement.setString(4, vocutassigntohis.getOldState());
			preparedstatement.setString(5, vocutassigntohis.getStaffId());
			preparedstatement.setString(6, vocutassigntohis.getAccessId());
			preparedstatement.setString(7, vocutassigntohis.getNewLinkId());
			preparedstatement.setString(8, vocutassigntohis.getOldLinkId());
			preparedstatement.executeUpdate();
			cleanUp(null, null, preparedstatement, resultset);
			preparedstatement = null;
			resultset = null;

			// Only the old link's row is inserted here, with modify_flag '1' and the new state
			// from the VO.
			insertIntoAccessHis = "insert into asn_access_his"
					+ "(access_id,link_id,access_type,batch_no,act_type,"
					+ " new_state,old_state, modify_flag, is_share, mnt_state_id, modify_op,modiry_date)"
					+ " (select a.access_id, a.link_id, a.access_type, "
					+ "? "
					+ "\"batch_no\", "
					+ "? "
					+ "\"act_type\", "
					+ "? "
					+ "\"new_state\", "
					+ "? "
					+ "\"old_state\", "
					+ "'1' "
					+ "\"modify_flag\", "
					+ "a.is_share, "
					+ "a.mnt_state_id, "
					+ "? "
					+ "\"modify_op\", "
					+ "sysdate "
					+ "\"modiry_date\" "
					+ "from asn_access a "
					+ "where a.access_id = ? "
					+ "and a.delete_state = '0' "
					+ "and a.link_id = ? )";

			preparedstatement = connection.prepareStatement(insertIntoAccessHis);
			preparedstatement.setString(1, batchNo);
			preparedstatement.setString(2, actType);
			preparedstatement.setString(3, vocutassigntohis.getNewState());
			preparedstatement.setString(4, vocutassigntohis.getOldState());
			preparedstatement.setString(5, vocutassigntohis.getStaffId());
			preparedstatement.setString(6, vocutassigntohis.getAccessId());
			preparedstatement.setString(7, vocutassigntohis.getOldLinkId());
			preparedstatement.executeUpdate();
			cleanUp(null, null, preparedstatement, resultset);
			preparedstatement = null;
			resultset = null;

			// The old link is not excluded, so its resource rows are archived along with the other
			// links; only the new link is left out.
			preparedstatement = connection
					.prepareStatement("select a.link_id from asn_access a where a.access_id = ? and a.delete_state = '0' and a.link_id <> ? ");
			preparedstatement.setString(1, vocutassigntohis.getAccessId());
			preparedstatement.setString(2, vocutassigntohis.getNewLinkId());
			resultset = preparedstatement.executeQuery();
			// Builds a literal IN list of every live link of the access except the new link. For
			// example, links 11 and 12 give ('11','12' and the closing brackets are added below.
			String linkId = "(";
			while (resultset.next()) {
				if (linkId.compareTo("(") == 0) {
					linkId = linkId + "'" + resultset.getString("link_id")
							+ "'";
				} else {
					linkId = linkId + ",'" + resultset.getString("link_id")
							+ "'";
				}
			}
			cleanUp(null, null, preparedstatement, resultset);
			preparedstatement = null;
			resultset = null;

			// With no link the IN list would be empty, and "in ()" is not valid SQL, so the method
			// stops here with a message.
			if (linkId.compareTo("(") == 0) {
				throw new DAOException("没有查到旧资源信息");
			}

			// There is no delete_state filter, so every row of the listed links, deleted or not,
			// is copied with its own delete_state under the access id and batch number bound
			// below.
			String sql2 = "insert into asn_res_link_his "
					+ "(access_id, batch_no, link_id, seq, layer,"
					+ " res_type_id, res_id, parent_res_type_id,"
					+ " parent_res_id, link_type_id, delete_state,"
					+ " delete_time, modify_op, modiry_date, is_conjunction ) "
					+ "(select "
					+ "? "
					+ "\"access_id\", "
					+ "? "
					+ "\"batch_no\", "
					+ "a.link_id, a.seq, a.layer,"
					+ " a.res_type_id, a.res_id, a.parent_res_type_id,"
					+ " a.parent_res_id, a.link_type_id, a.delete_state,"
					+ " a.delete_time, a.modify_op, a.modiry_date, a.is_conjunction "
					+ "from asn_res_link a where a.link_id in ";
			// The first ")" closes the IN list and the second closes the subselect, so ('11','12'
			// becomes in ('11','12')).
			linkId = linkId + "))";

			preparedstatement = connection.prepareStatement(sql2 + linkId);
			preparedstatement.setString(1, vocutassigntohis.getAccessId());
			preparedstatement.setString(2, batchNo);
			preparedstatement.executeUpdate();
			cleanUp(null, null, preparedstatement, resultset);
			preparedstatement = null;
			resultset = null;

		} catch (DAOException daoE) {
			returninfovo.setIReturnFlag(-1);
			returninfovo.setRtnMessage(daoE.getMessage());
			daoE.printStackTrace();
		} catch (SQLException sqlE) {
			returninfovo.setIReturnFlag(-1);
			returninfovo.setRtnMessage(sqlE.getMessage());
			sqlE.printStackTrace();
		} catch (Exception e) {
			returninfovo.setIReturnFlag(-1);
			returninfovo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * <p>处理端口资源模式,
	 * 首次分配时将新旧路由的间线连接逐个归入连接列表，并去掉新旧之间相同的连接</p>
	 * 
	 * @param connection
	 * @param preparedstatement
	 * @param resultset
	 * @param vOCutAssignToHis
	 * @param isFirstAssign
	 * @param newResList
	 * @param oldResList
	 * @param newConnList
	 * @param oldConnList
	 * @param returnInfoVO
	 */
	public void dealResModMode(Connection connection,
			PreparedStatement preparedstatement, ResultSet resultset,
			VOCutAssignToHis vOCutAssignToHis,
			boolean isFirstAssign, ArrayList newResList, 
			ArrayList oldResList, 
			ArrayList newConnList, 
			ArrayList oldConnList, 
			ReturnInfoVO returnInfoVO) {
        
		try {
			// The resource lists are cleared, but newConnList and oldConnList are not, so
			// connections are appended to what they already hold.
			newResList.clear();
			oldResList.clear();
			
			String oldResArchiveSQL = "select a.link_id, a.res_type_id, a.res_id,"
							+ " a.parent_res_type_id, a.parent_res_id, a.is_conjunction, a.link_type_id, a.layer"
							+ " from asn_res_link a where a.link_id in(?, ?) and a.delete_state = '0' ";
			
			preparedstatement = connection.prepareStatement(oldResArchiveSQL);
			preparedstatement.setString(1, vOCutAssignToHis.getOldLinkId());
			preparedstatement.setString(2, vOCutAssignToHis.getNewLinkId());
			resultset = preparedstatement.executeQuery();
		
			while(resultset.next()){
				VOcreateRouteByEndLine vocreatebyendline = new VOcreateRouteByEndLine();
				vocreatebyendline.setRES_TYPE_ID(resultset.getString("res_type_id"));
				vocreatebyendline.setRES_ID(resultset.getString("res_id"));
				vocreatebyendline.setPARENT_RES_TYPE_ID(resultset.getString("parent_res_type_id"));
				vocreatebyendline.setPARENT_RES_ID(resultset.getString("parent_res_id"));
				vocreatebyendline.setIS_CONJUNCTION(resultset.getString("is_conjunction"));
				
				
				String LINK_TYPE_ID = resultset.getString("link_type_id");
				String layer = resultset.getString("layer");
				vocreatebyendline.setLINK_TYPE_ID(LINK_TYPE_ID);
				
				
				// The old link is tested first, so if the old and new link ids are equal every row
				// lands in oldResList and newResList stays empty.
				if (resultset.getString("link_id").compareTo(vOCutAssignToHis.getOldLinkId()) == 0) {
					if (LINK_TYPE_ID.compareTo("20") == 0 && 
							layer.compareTo("3") ==0) {
						vocreatebyendline.setIsRedundance("true"); 
					}		
					oldResList.add(vocreatebyendline);
				} else if (resultset.getString("link_id").compareTo(vOCutAssignToHis.getNewLinkId()) == 0) {
					if (LINK_TYPE_ID.compareTo("20") == 0 && 
							layer.compareTo("3") ==0) {
						vocreatebyendline.setIsRedundance("true"); 
					}	
					newResList.add(vocreatebyendline);							
				}				
			}
			
			cleanUp(null, null, preparedstatement, resultset);
			preparedstatement = null;
			resultset = null;
			
			LineConnectVO lineConnectVOA = null;
			LineConnectVO lineConnectVOZ = null;
			VOcreateRouteByEndLine vOcreateRouteByEndLine = null;
			
			
			// Connection lists are built only on first assignment; otherwise only the resource
			// lists are filled.
			if(isFirstAssign){
				// 新路由中的间线连接
				int conjunctionConnSeq = 1;
				lineConnectVOA = new LineConnectVO();
				for (int i = 0; i < newResList.size(); i++) {
					vOcreateRouteByEndLine = (VOcreateRouteByEndLine) newResList.get(i);
					if (vOcreateRouteByEndLine.getIS_CONJUNCTION().compareTo(
							"1") == 0) {
						inputConnList(newConnList, lineConnectVOA, conjunctionConnSeq, 
								vOcreateRouteByEndLine, returnInfoVO);
						// inputConnList reports failure through returnInfoVO; this check turns it
						// into an exception that ends the method.
						if(returnInfoVO.getIReturnFlag()==-1){
							throw new DAOException(returnInfoVO.getRtnMessage());
						}
						conjunctionConnSeq++;
					}
				}

				// 旧路由中的间线连接
				conjunctionConnSeq = 1;
				// A new LineConnectVO is used for the old route, so nothing set during the new
				// route's calls is passed on. Within one route, all calls share one instance.
				lineConnectVOA = new LineConnectVO();
				for (int i = 0; i < oldResList.size(); i++) {
					vOcreateRouteByEndLine = (VOcreateRouteByEndLine) oldResList.get(i);
					if (vOcreateRouteByEndLine.getIS_CONJUNCTION().compareTo("1") == 0) {
						inputConnList(oldConnList, lineConnectVOA, conjunctionConnSeq, vOcreateRouteByEndLine, returnInfoVO);
						if(returnInfoVO.getIReturnFlag()==-1){
							throw new DAOException(returnInfoVO.getRtnMessage());
						}
						conjunctionConnSeq++;
					}
				}

				// 去掉新旧路由中A、Z端相同的连接
				for (int i = 0; i < newConnList.size(); i++) {
					for (int j = 0; j < oldConnList.size(); j++) {
						lineConnectVOA = (LineConnectVO) newConnList.get(i);
						lineConnectVOZ = (LineConnectVO) oldConnList.get(j);
						if (lineConnectVOA.getField_A_ID().compareTo(
								lineConnectVOZ.getField_A_ID()) == 0
								&& lineConnectVOA.getField_Z_ID().compareTo(
										lineConnectVOZ.getField_Z_ID()) == 0) {
							// Both ids must match in the same orientation; a connection with A and
							// Z swapped is not removed. As above, i-- with break makes the next
							// pass check the element that moved into slot i.
							newConnList.remove(i);
							oldConnList.remove(j);
							i--;
							break;
						}
					}
				}
			}
		} catch (DAOException daoE) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(daoE.getMessage());
			daoE.printStackTrace();
		} catch (SQLException sqlE) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(sqlE.getMessage());
			sqlE.printStackTrace();
		} catch (Exception e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}
		
	
}
