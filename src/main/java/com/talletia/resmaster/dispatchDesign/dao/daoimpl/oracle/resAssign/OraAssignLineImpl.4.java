package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.RimHelper;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AssignLineParamVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.EqpInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

public class OraAssignLineImpl extends OracleDAOFactory implements
		AssignLineDAO {

	/**
	 * Builds a line upward from param's resource, splicing in the given old route segments, or
	 * with flag 0 takes the old route as it is. Errors are reported only through rtnVo. LINK_ID is
	 * set only when a link was created.
	 */
	public VOcreateRouteByEndLine antiAutoLineByUseOld(
			AssignLineParamVO param, int flag, VORouteSegment[] useOldLineSeg,
			ReturnInfoVO rtnVo) {
		VOcreateRouteByEndLine resultVo = new VOcreateRouteByEndLine();
		String linkid = null;
		boolean bSuccess = false;
		String parent_res_id = null;
		String parent_res_type_id = null;
		String res_id = null;
		String res_type_id = null;
		int iLayer = 1;
		int linkNum1 = 0;

		try {
			if (param == null) {
				throw new DAOException(getRimErrorDesc("RIM_0002")); // 传入的参数不能为空
			}
			// With flag 0 the old route is the only source of the line, so at least one segment is
			// required.
			if (flag == 0 && useOldLineSeg.length == 0) {
				throw new DAOException("没有旧线路信息，无法重用");
			}

			// 初始化所有是重用标志
			for (int i = 0; i < useOldLineSeg.length; i++) {
				// Every link of every old segment is marked redundant before any routing starts.
				VOcreateRouteByEndLine linkVos[] = (VOcreateRouteByEndLine[]) (useOldLineSeg[i])
						.getLinkInfo();
				if (linkVos != null) {
					for (int j = 0; j < linkVos.length; j++) {
						linkVos[j].setIsRedundance("true");
					}
				}
			}

			ArrayList resultLine = new ArrayList(); // 存储所有结果
			ArrayList tempResult = new ArrayList(); // 存储临时结果;
			ArrayList usedSegList = new ArrayList(); // 已重用的旧线路段

			if (flag != 0) {
				parent_res_id = (String) param.getParent_id();
				parent_res_type_id = (String) param.getParent_type_id();
				res_id = (String) param.getRes_id();
				res_type_id = (String) param.getRes_type_id();
				RimHelper helper = new RimHelper();
				while (true) {
					tempResult.clear();
					VOcreateRouteByEndLine ConnectEqpVo = new VOcreateRouteByEndLine();
					ConnectEqpVo = qryUpConnectEqpById(parent_res_id,
							parent_res_type_id, res_id, rtnVo);

					if (rtnVo.getIReturnFlag() != 0) {
						releaseResList("", resultLine, "170002", rtnVo);
						break;
					}

					getMicroRoute(ConnectEqpVo.getPARENT_RES_ID(),
							ConnectEqpVo.getPARENT_RES_TYPE_ID(),
							resultLine, res_id, res_type_id, iLayer, true,
							false, rtnVo);
					if (resultLine.isEmpty()) {
						iLayer = 1;
					} else {
						// The next layer follows the last entry in resultLine, e.g. a last LAYER
						// of "4" gives 5. A non-numeric LAYER throws NumberFormatException, which
						// the generic catch turns into a -1 return flag.
						iLayer = Integer
								.parseInt(((VOcreateRouteByEndLine) ((ArrayList) resultLine)
										.get(resultLine.size() - 1)).getLAYER()) + 1;
					}
					if (rtnVo.getIReturnFlag() == -1) {
						// A -1 from getMicroRoute is tolerated only when the parent type is "803".
						// The error is cleared, and if nothing was found the starting resource
						// itself becomes the first route entry after being marked occupied.
						if (parent_res_type_id.compareTo("803") == 0) {
							// 设置返回信息，说明 ..直接到设备上。
							rtnVo.setIReturnFlag(0);
							rtnVo.setRtnMessage("");
							// 新返回的内容为空,说明是到设备上
							if (resultLine.isEmpty()) {
								VOcreateRouteByEndLine pairVo = new VOcreateRouteByEndLine();
								pairVo.setLAYER(String.valueOf(iLayer));
								pairVo.setPARENT_RES_ID(parent_res_id);
								pairVo.setPARENT_RES_TYPE_ID(parent_res_type_id);
								pairVo.setRES_NO("");
								pairVo.setRES_ID(res_id);
								pairVo.setRES_TYPE_ID(res_type_id);

								forUpdateTermPair(pairVo.getRES_ID(),
										pairVo.getRES_TYPE_ID(), "170001",
										"170002", rtnVo);
								if (rtnVo.getIReturnFlag() == -1) {
									rtnVo.setRtnMessage(getRimErrorDesc("RIM_0024")); // 取消芯线占用出错
									releaseResList("", resultLine, "170002",
											rtnVo);
									break;
								}
								resultLine.add(pairVo);
								iLayer++;
							}
						} else {
							releaseResList("", resultLine, "170002", rtnVo);
							break;
						}
					}

					// resultLine must be non-empty here, because its last entry is where the walk
					// continues from.
					VOcreateRouteByEndLine resultLineVo = (VOcreateRouteByEndLine) ((ArrayList) resultLine)
							.get(resultLine.size() - 1);

					// A parent of type "302" ends the walk successfully.
					if (resultLineVo.getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
						bSuccess = true;
						break;
					}

					if (resultLineVo.getPARENT_RES_TYPE_ID().compareTo("803") != 0) {
						rtnVo.setIReturnFlag(-1);
						rtnVo.setRtnMessage(getRimErrorDesc("RIM_0022")); // 源设备不是经分线设备
						releaseResList("", resultLine, "170002", rtnVo);
						break;
					}

					VOcreateRouteByEndLine confResultLine = null;
					VOcreateRouteByEndLine findDirectVo = null;
					findDirectVo = getPreConnectTerm(resultLineVo, resultLine,
							rtnVo);
					if (rtnVo.getIReturnFlag() == -1) {
						// 释放已占用的资源
						releaseResList("", resultLine, "170002", rtnVo);
						break;
					}
					// With no direct terminal, the old segment at linkNum1 is spliced in only if
					// its first link starts at the current parent. Each spliced link gets the next
					// layer, linkNum1 moves to the next segment, and usedSegList gains one entry
					// per segment consumed.
					if (findDirectVo == null) {
						// 旧路由上的跳线
						VOcreateRouteByEndLine linkVos[] = (VOcreateRouteByEndLine[]) useOldLineSeg[linkNum1]
								.getLinkInfo();
						if (linkVos.length > 0) {
							// 从设备上先引到光交上.直接将旧路由线路拿过来用
							if (linkVos[0].getPARENT_RES_ID().compareTo(
									resultLineVo.getPARENT_RES_ID()) == 0) {
								for (int i = 0; i < linkVos.length; i++) {
									linkVos[i].setLAYER(String.valueOf(iLayer));
									resultLine.add(linkVos[i]);
									iLayer++;
								}
								linkNum1++;
								usedSegList.add("");
								confResultLine = (VOcreateRouteByEndLine) (((ArrayList) resultLine)
										.get(resultLine.size() - 1));
							} else { // 先到父专业得找到从该设备引出去先找到父专业，再看是否可以直接拿旧线路用
								confResultLine = getCntTermIgnoreFace(
										resultLineVo.getPARENT_RES_ID(),
										resultLineVo.getRES_ID(),
										resultLineVo.getRES_NO(), resultLine,
										rtnVo);
							}
						} else { // 先到父专业得找到从该设备引出去先找到父专业，再看是否可以直接拿旧线路用
							confResultLine = getCntTermIgnoreFace(
									resultLineVo.getPARENT_RES_ID(),
									resultLineVo.getRES_ID(),
									resultLineVo.getRES_NO(), resultLine, rtnVo);
						}
					} else {
						confResultLine = findDirectVo;
					}

					if (rtnVo.getIReturnFlag() == -1) {
						releaseResList("", resultLine, "170002", rtnVo);
						break;
					}

					if (confResultLine == null) {
						rtnVo.setIReturnFlag(-1);
						rtnVo.setRtnMessage(getRimErrorDesc("RIM_0083"));
						releaseResList("", resultLine, "170002", rtnVo);
						break;
					}

					res_id = confResultLine.getRES_ID();
					res_type_id = confResultLine.getRES_TYPE_ID();
					parent_res_id = confResultLine
							.getPARENT_RES_ID();
					parent_res_type_id = confResultLine
							.getPARENT_RES_TYPE_ID();

					if (confResultLine.getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
						bSuccess = true;
						break;
					}
					// Reuse applies when the next unused old segment starts at the equipment
					// reached before this step. bSuccess is set but the loop continues; it ends
					// only at a break or an exception.
					VOcreateRouteByEndLine linkVos[] = (VOcreateRouteByEndLine[]) useOldLineSeg[linkNum1]
							.getLinkInfo();

					// 已经相遇，线路拿过来用
					if (linkVos.length > 0
							&& linkVos[0].getPARENT_RES_ID().compareTo(
									resultLineVo.getPARENT_RES_ID()) == 0) {
						useOldLineSeg(useOldLineSeg, usedSegList, resultLine,
								rtnVo);
						if (rtnVo.getIReturnFlag() == -1)
							throw new DAOException(rtnVo.getRtnMessage());
						bSuccess = true;
					}
					// The RimHelper time limit bounds the walk. Exceeding it aborts with RIM_0013.
					if (helper.timeOut()) {
						throw new DAOException(getRimErrorDesc("RIM_0013")); // 长时间滞留在路由寻路阶段
					}
				}
			} else { // 无法寻出线路直接用旧路由
				useOldLineSeg(useOldLineSeg, usedSegList, resultLine, rtnVo);
				if (rtnVo.getIReturnFlag() == -1)
					throw new DAOException(rtnVo.getRtnMessage());
				bSuccess = true;
			}

			if (bSuccess) {
				// 成功分配
				if (usedSegList.size() != useOldLineSeg.length) {
					releaseResList("", resultLine, "170002", rtnVo); // 取消芯线占用出错
					throw new DAOException("所选旧资源没有完全重用,请检查所选配线和旧主干是否连接");
				}
				String tempInfo[] = createResLink(resultLine,
						param.getAccess_id(), param.getRes_assign_id(), "",
						rtnVo);
				if (tempInfo != null) {
					// The created link id is taken from index 1 of the array createResLink
					// returns.
					linkid = tempInfo[1];
				}
				if (rtnVo.getIReturnFlag() != 0) {
					releaseResList("", resultLine, "170002", rtnVo); // 取消芯线占用出错
				}
				resultVo.setLINK_ID(linkid);
			} else {
				String errMsg = rtnVo.getRtnMessage();
				throw new DAOException(errMsg);
			}
		} catch (DAOException idaoe) {

			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("antiAutoLineByUseOld error:"
					+ idaoe.getMessage());
			idaoe.printStackTrace();

		} catch (Exception e) {

			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("antiAutoLineByUseOld error:" + e.getMessage());
			e.printStackTrace();
		}
		return resultVo;
	}

	/**
	 * Routes each param on its own and adds one result per param, carrying its own ReturnInfoVO.
	 * Failures of a single param are recorded in that result rather than thrown.
	 */
	public Collection createRouteByEndLine(AssignLineParamVO[] param,
			ReturnInfoVO rtnVo) {
		ArrayList linkName = new ArrayList();
		try {
			// 检查参数
			if (param == null) {
				throw new DAOException(getRimErrorDesc("RIM_0002")); // 传入的参数不能为空
			}
			for (int i = 0; i < param.length; i++) {
				int iLayer;
				Collection resultLine;
				ArrayList tempResult;
				VOcreateRouteByEndLine ConnectEqpVo;
				String parent_res_id;
				String parent_res_type_id;
				String res_id;
				String res_type_id;
				VOcreateRouteByEndLine returnLinkVo = new VOcreateRouteByEndLine();
				tempResult = new ArrayList(); // 存储临时结果;
				resultLine = new ArrayList(); // 存储所有结果
				iLayer = 1;
				new EqpInfoVO();
				parent_res_id = (String) param[i].getParent_id();
				parent_res_type_id = (String) param[i].getParent_type_id();
				res_id = (String) param[i].getRes_id();
				res_type_id = (String) param[i].getRes_type_id();
				// 起始端为设备
				boolean bSuccess = false;
				RimHelper helper = new RimHelper();
				while (true) {
					tempResult.clear(); // 清空所有数据
					ConnectEqpVo = new VOcreateRouteByEndLine();
					ConnectEqpVo = qryUpConnectEqpById(parent_res_id,
							parent_res_type_id, res_id, rtnVo);

					if (rtnVo.getIReturnFlag() != 0) {
						releaseResList("", resultLine, "170002", rtnVo); // 取消芯线占用出错
						break;
					} else {
						// When resultLine is empty, iLayer keeps its current value.
						if (!resultLine.isEmpty())
							iLayer = Integer.parseInt(((VOcreateRouteByEndLine) ((ArrayList) resultLine)
									.get(resultLine.size() - 1)).getLAYER()) + 1;
					}

					getMicroRoute(ConnectEqpVo.getPARENT_RES_ID(),
							ConnectEqpVo.getPARENT_RES_TYPE_ID(),
							resultLine, res_id, res_type_id, iLayer, true,
							false, rtnVo);

					// Unlike antiAutoLineByUseOld, any non-zero flag takes this path, not only -1.
					if (rtnVo.getIReturnFlag() != 0) {
						if (parent_res_type_id.compareTo("803") == 0) {
							// 设置返回信息，说明 ..直接到设备上。
							rtnVo.setIReturnFlag(0);
							rtnVo.setRtnMessage("");
							// 新返回的内容为空,说明是到设备上
							if (resultLine.isEmpty()) {
								VOcreateRouteByEndLine pairVo = new VOcreateRouteByEndLine();
								pairVo.setLAYER(String.valueOf(iLayer));
								pairVo.setPARENT_RES_ID(parent_res_id);
								pairVo.setPARENT_RES_TYPE_ID(parent_res_type_id);
								pairVo.setRES_NO("");
								pairVo.setRES_ID(res_id);
								pairVo.setRES_TYPE_ID(res_type_id);
								forUpdateTermPair(pairVo.getRES_ID(),
										pairVo.getRES_TYPE_ID(), "170001",
										"170002", rtnVo);

								if (rtnVo.getIReturnFlag() != 0) {
									rtnVo
											.setRtnMessage(getRimErrorDesc("RIM_0024")); // 取消芯线占用出错
									// This throws instead of breaking, so it ends the whole batch.
									// Results already added for earlier params are still returned.
									throw new DAOException(rtnVo.getRtnMessage());
								}
								resultLine.add(pairVo);
								iLayer = iLayer + 1;
							}

						} else {
							releaseResList("", resultLine, "170002", rtnVo); // 取消芯线占用出错
							break;
						}
					}

					VOcreateRouteByEndLine resultLineVo = (VOcreateRouteByEndLine) ((ArrayList) resultLine)
							.get(resultLine.size() - 1);

					if (resultLineVo.getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
						bSuccess = true;
						break;
					}

					// An entry with IS_CONJUNCTION "2" is rejected as well as any parent type
					// other than "803".
					if (resultLineVo.getPARENT_RES_TYPE_ID().compareTo("803") != 0
							|| resultLineVo.getIS_CONJUNCTION().compareTo("2") == 0) {
						rtnVo.setIReturnFlag(-1);
						rtnVo.setRtnMessage(getRimErrorDesc("RIM_0022")); // 源资源不是经分线资源或不是直接连接
						releaseResList("", resultLine, "170002", rtnVo); // 取消芯线占用出错
						break;
					}
					VOcreateRouteByEndLine confResultLine = null;
					// 不管有没有同直连端子的都要先往光交上接
					confResultLine = this.getCntTermIgnoreFace(resultLineVo
							.getPARENT_RES_ID(), resultLineVo.getRES_ID(),
							resultLineVo.getRES_NO(), resultLine, rtnVo);
					if (rtnVo.getIReturnFlag() == -1) {
						releaseResList("", resultLine, "170002", rtnVo); // 取消芯线占用出错
						break;
					}
					if (confResultLine == null) {
						rtnVo.setIReturnFlag(-1);
						rtnVo.setRtnMessage(getRimErrorDesc("RIM_0083")); // 查找同直端接口端子出错
						releaseResList("", resultLine, "170002", rtnVo); // 取消芯线占用出错
						break;
					}

					res_id = confResultLine.getRES_ID();
					res_type_id = confResultLine.getRES_TYPE_ID();
					parent_res_id = confResultLine
							.getPARENT_RES_ID();
					parent_res_type_id = confResultLine
							.getPARENT_RES_TYPE_ID();
					if (confResultLine.getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
						bSuccess = true;
						break;
					}

					// On timeout only this param fails. Its resources are released and the loop
					// moves on to the next param.
					if (helper.timeOut()) {
						rtnVo.setIReturnFlag(-1);
						rtnVo.setRtnMessage(getRimErrorDesc("RIM_0013")); // 长时间滞留在路由寻路阶段
						releaseResList("", resultLine, "170002", rtnVo); // 取消芯线占用出错
						break;
					}
				}

				String linkid = null;
				if (bSuccess) {
					String[] tempInfo = createResLink(resultLine, param[i]
							.getRes_assign_id(), param[i].getInst_id(), param[i].getLink_id(),
							rtnVo);
					if (tempInfo != null) {
						linkid = tempInfo[1];
					}

					if (rtnVo.getIReturnFlag() == -1) {
						// 释放已占用的资源
						releaseResList("", resultLine, "170002", rtnVo);
						returnLinkVo.setLINK_ID("");
						ReturnInfoVO returnInfoVo = new ReturnInfoVO();
						returnInfoVo.setIReturnFlag(rtnVo.getIReturnFlag());
						returnInfoVo.setRtnMessage(rtnVo.getRtnMessage());
						returnLinkVo.setRtnVO(returnInfoVo);
						linkName.add(returnLinkVo);
					} else {
						returnLinkVo.setLINK_ID(linkid);
						ReturnInfoVO returnInfoVo = new ReturnInfoVO();
						returnLinkVo.setRtnVO(returnInfoVo);
						linkName.add(returnLinkVo);
					}
				} else {
					returnLinkVo.setLINK_ID("");
					ReturnInfoVO returnInfoVo = new ReturnInfoVO();
					returnInfoVo.setIReturnFlag(rtnVo.getIReturnFlag());
					returnInfoVo.setRtnMessage(rtnVo.getRtnMessage());
					returnLinkVo.setRtnVO(returnInfoVo);
					linkName.add(returnLinkVo);
				}
			}
		} catch (DAOException idaoe) {

			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("createRouteByEndLine error:"
					+ idaoe.getMessage());
		} catch (Exception e) {

			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("createRouteByEndLine error:" + e.getMessage());
		}
		return linkName;
	}

	/**
	 * Reserves a free pair in cable_sect_id and appends to routeLine the start terminal, the pair,
	 * and the end terminal. Terminals are skipped for type 808. Returns false only when an
	 * exception occurred.
	 */
	public boolean inputTermPair(String parent_res_id, int parent_res_type_id,
			String start_bSubsId, int start_subs_type_id,
			String cable_sect_id, ArrayList routeLine, String treate_id,
			ReturnInfoVO rtnVo) {

		java.sql.Connection conn = null;
		PreparedStatement ps = null;
		java.sql.ResultSet rs = null;

		String terminal_id = "";
		String pair_id = "";
		boolean retBool = false;

		int count = 0;

		try {
			conn = this.createConnection();

			ps = conn
					.prepareStatement("select a.pair_id from CBL_PAIR a where a.CABLE_SECT_ID=? and a.DELETE_STATE='0' and a.opr_state_id=? order by a.LITTLE_PAIR_NO ");

			ps.setString(1, cable_sect_id);
			ps.setString(2, "170001");
			rs = ps.executeQuery();
			// Pairs are tried in LITTLE_PAIR_NO order and the first one forUpdateTermPair accepts
			// is kept. If none is accepted, pair_id keeps the last row read ("" if there were no
			// rows), and rtnVo keeps the failure while the route is still built.
			while (rs.next()) {
				pair_id = rs.getString("pair_id");
				this.forUpdateTermPair(pair_id, "802", "170001", "170002",
						rtnVo);
				if (rtnVo.getIReturnFlag() == 0)
					break; // 一个成功就可以了,否则下一个
			}

			// Only the statement and result set are closed; the connection stays open for the
			// terminal queries below.
			cleanUp(null, null, ps, rs);

			// 终止端是空，说明是起始端，直接到设备
			if (routeLine.isEmpty()) {
				// Layers continue after the existing route, e.g. three entries already in
				// routeLine give layer 4.
				count = 1;
			} else {
				count = routeLine.size() + 1;
			}

			if (start_subs_type_id != 808) { // 正常资源,包括逻辑光交接箱
				String str_sql = "";
				if (start_subs_type_id == 803 || start_subs_type_id == 804) {
					str_sql = "and d.eqp_id=? ";
				} else if (start_subs_type_id == 302) {
					str_sql = "and d.rack_id=? ";
				}

				// The union matches the pair on either side of cbl_conjunction, pair as A with
				// terminal as B or the reverse. Only the first row returned is used.
				ps = conn
						.prepareStatement("select b.TERM_ID "
								+ "from cbl_conjunction a,"
								+ "rme_elec_term b, rme_module c, rme_cnct_shelf d "
								+ "where a.RESA_ID=? and a.delete_state='0' and a.res_typeb_id=315 and b.TERM_ID=a.RESB_ID "
								+ "and c.MODULE_ID=b.MODULE_ID " + "and d.SHELF_ID=c.SHELF_ID "
								+ str_sql + "union all "
								+ "select b.TERM_ID "
								+ "from cbl_conjunction a,rme_elec_term b, "
								+ "rme_module c, rme_cnct_shelf d "
								+ "where a.RESB_ID=? and a.delete_state='0' "
								+ "and a.res_typea_id=315 and b.TERM_ID=a.RESA_ID "
								+ "and c.MODULE_ID=b.MODULE_ID "
								+ "and d.SHELF_ID=c.SHELF_ID " + str_sql);
				ps.setString(1, pair_id);
				ps.setString(2, start_bSubsId);
				ps.setString(3, pair_id);
				ps.setString(4, start_bSubsId);
				rs = ps.executeQuery();

				VOcreateRouteByEndLine tempVo = new VOcreateRouteByEndLine();
				if (rs.next()) {
					tempVo.setRES_ID(rs.getString("term_id"));
					tempVo.setRES_TYPE_ID(String.valueOf(315));// 端子
					this.forUpdateTermPair(rs.getString("term_id"), "315",
							"170001", "170002", rtnVo);

				} else {
					// With no connected terminal, a placeholder entry with RES_ID "0" and type 316
					// is still added, so the layers stay consecutive.
					tempVo.setRES_ID("0");
					tempVo.setRES_TYPE_ID(String.valueOf(316));
				}
				tempVo.setLAYER(String.valueOf(count));
				tempVo.setPARENT_RES_ID(start_bSubsId);
				tempVo
						.setPARENT_RES_TYPE_ID(String.valueOf(start_subs_type_id));

				routeLine.add(tempVo);
				count++;
			}

			VOcreateRouteByEndLine pairVo = new VOcreateRouteByEndLine();
			pairVo.setLAYER(String.valueOf(count));
			pairVo.setRES_ID(pair_id);
			pairVo.setRES_TYPE_ID(String.valueOf(802));
			pairVo.setPARENT_RES_ID(cable_sect_id);
			pairVo.setPARENT_RES_TYPE_ID(String.valueOf(801));

			routeLine.add(pairVo);
			count++;

			if (parent_res_type_id != 808) { // 正常资源,包括逻辑光交接箱

				String str_sql = "";
				if (parent_res_type_id == 803 || parent_res_type_id == 804) {
					str_sql = "and d.eqp_id=? ";
				} else if (parent_res_type_id == 302) {
					str_sql = "and d.rack_id=? ";
				}

				ps = conn
						.prepareStatement("select b.TERM_ID "
								+ "from cbl_conjunction a,"
								+ "rme_elec_term b, rme_module c, rme_cnct_shelf d "
								+ "where a.RESA_ID=? and a.delete_state='0' and a.res_typeb_id=315 and b.TERM_ID=a.RESB_ID "
								+ "and c.MODULE_ID=b.MODULE_ID " + "and d.SHELF_ID=c.SHELF_ID "
								+ str_sql + "union all "
								+ "select b.TERM_ID "
								+ "from cbl_conjunction a,rme_elec_term b, "
								+ "rme_module c, rme_cnct_shelf d "
								+ "where a.RESB_ID=? and a.delete_state='0' "
								+ "and a.res_typea_id=315 and b.TERM_ID=a.RESA_ID "
								+ "and c.MODULE_ID=b.MODULE_ID "
								+ "and d.SHELF_ID=c.SHELF_ID " + str_sql);
				ps.setString(1, pair_id);
				ps.setString(2, parent_res_id);
				ps.setString(3, pair_id);
				ps.setString(4, parent_res_id);
				rs = ps.executeQuery();
				
				VOcreateRouteByEndLine tempVo = new VOcreateRouteByEndLine();
				if (rs.next()) {
					tempVo.setRES_ID(rs.getString("term_id"));
					tempVo.setRES_TYPE_ID(String.valueOf(315));// 端子
					this.forUpdateTermPair(rs.getString("term_id"), "315",
							"170001", "170002", rtnVo);

				} else {
					tempVo.setRES_ID("0");
					tempVo.setRES_TYPE_ID(String.valueOf(316));
				}
				tempVo.setLAYER(String.valueOf(count));
				tempVo.setPARENT_RES_ID(parent_res_id);
				tempVo.setPARENT_RES_TYPE_ID(String.valueOf(parent_res_type_id));

				routeLine.add(tempVo);

			}

			retBool = true;

		} catch (Exception e) {
			rtnVo.setErrorFunName("");
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			// Closes the connection together with the last statement and result set.
			cleanUp(conn, null, ps, rs);
		}
		return retBool;

	}
}
