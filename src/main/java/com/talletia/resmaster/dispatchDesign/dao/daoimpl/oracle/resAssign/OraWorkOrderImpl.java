/*
 * Maintains service-number work orders in the rim_work_order table on Oracle, and their copies in
 * rim_work_order_his. Creation runs a chain of checks and the insert on one connection with
 * auto-commit off. After the commit it starts number configuration, automatic port assignment or
 * automatic archiving, each on a connection of its own. Cancellation copies rows to the history
 * table, deletes them and asks AssignResponse to roll back or release resources through a small
 * XML request. Query methods build SQL with optional filters and paging, and webResConfigService
 * dispatches a batch of requests by a code string. Results come back in ReturnInfoVO, where flag
 * -1 marks failure.
 */
package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.WorkOrderDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.AssignResponse;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResCutVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPubRestriction;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.WorkOrderVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.AccNbr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.Access;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.Cust;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.DependProdOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.IndepProdOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.Linkman;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.workorder.NotBlankException;
import com.talletia.resmaster.dispatchDesign.resAssign.workorder.OrderInfo;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.BizParam;
import com.talletia.resmaster.pipeline.connection.CutOverQuery;
import com.talletia.resmaster.pipeline.connection.module.ProjVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Declares no fields, so calls share no state. Private helpers that take a Connection join the
 * caller's transaction. Methods that call createConnection themselves work on their own connection
 * and close it through cleanUp in finally.
 */
public class OraWorkOrderImpl extends OracleDAOFactory implements
		WorkOrderDAO {
	/**
	 * On success the new work order id is returned in rtnMessage. A rejection leaves flag -1, or
	 * the code set by the helper that found the clash: -200 for a duplicate work order number,
	 * -300 for unfinished sibling work orders, -100 for a duplicate order number. Every rejection
	 * rolls back before returning, so nothing written on this connection survives it.
	 */
	public ReturnInfoVO insertWorkOrder(WorkOrderVO workOrderVO) {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ReturnInfoVO infoVO = new ReturnInfoVO();

		try {
			con = createConnection();

			// Saved so the original mode can be restored once the commit succeeds. The checks and
			// writes below must share one transaction.
			boolean autoCommit = con.getAutoCommit();
			con.setAutoCommit(false);

			// 1.判断业务号码是否存在
			if (!isServiceNoExist(workOrderVO.getServiceNo(), workOrderVO
					.getAreaCode(), con)) {
				Debug.println("＝＝＝＝＝＝＝＝业务号码不存在＝＝＝＝＝＝＝＝");
				infoVO.setIReturnFlag(-1);
				infoVO.setRtnMessage(new StringBuffer().append("业务号码：")
						.append(workOrderVO.getServiceNo()).append(
								"在该区号下不存在。").toString());
				// Rollback errors are printed and swallowed, so the -1 result built above still
				// reaches the caller. The same pattern repeats at every early return below.
				if (con != null)
					try {
						con.rollback();
					} catch (SQLException sqlEx1) {
						sqlEx1.printStackTrace();
					}
				return infoVO;
			}

			// 2.归档单是否已归档
			String woType = workOrderVO.getWoType();
			// The history table is queried only for archive orders (70241943, per the step
			// comment), because && skips isHaveArchive otherwise. A completed archive row in
			// rim_work_order_his with the same order number rejects the request.
			if (woType.equals("70241943") && isHaveArchive(workOrderVO, con)) {
				Debug.println("＝＝＝＝＝＝＝＝该号码在号线系统上已归档＝＝＝＝＝＝＝＝");
				infoVO.setIReturnFlag(-1);
				infoVO.setRtnMessage("该号码在号线系统上已归档。");
				if (con != null)
					try {
						con.rollback();
					} catch (SQLException sqlEx1) {
						sqlEx1.printStackTrace();
					}
				return infoVO;
			}

			// 3.判断业务号码状态
			String soType = workOrderVO.getSoType();
			// judgeNumberStatePlus returns true when code_res holds the number in the given state,
			// and false on no match or on any query error. New installs (70241946) are refused
			// when the number is in 170003, which the message calls occupied. Other order types
			// without an old number are refused when it is in 170001, which the message calls
			// idle. When an old number is present, the 170003 rule applies again.
			if (soType.equals("70241946")) {
				if (judgeNumberStatePlus(workOrderVO.getServiceNo(),
						workOrderVO.getAreaCode(), "170003", con)) {
					Debug.println("＝＝＝＝＝＝＝＝业务号码状态不正确＝＝＝＝＝＝＝＝");
					infoVO.setIReturnFlag(-1);
					infoVO.setRtnMessage(new StringBuffer().append("号码：")
							.append(workOrderVO.getServiceNo()).append(
								"在号线系统上已被占用,请联系本地管理员处理。").toString());
					if (con != null)
						try {
							con.rollback();
						} catch (SQLException sqlEx1) {
							sqlEx1.printStackTrace();
						}
					return infoVO;
				}
			} else {
				// A blank old number after trimming marks a request that keeps the same number. A
				// non-blank one marks a number change, and that decides which state is forbidden
				// below.
				String oldno = workOrderVO.getOldServiceNo().trim();
				if (oldno == null || oldno.equals("")) {
					if (judgeNumberStatePlus(workOrderVO.getServiceNo(),
							workOrderVO.getAreaCode(), "170001", con)) {
						Debug.println("＝＝＝＝＝＝＝＝业务号码状态不正确＝＝＝＝＝＝＝＝");
						infoVO.setIReturnFlag(-1);
						infoVO.setRtnMessage(new StringBuffer().append("号码：")
								.append(workOrderVO.getServiceNo()).append(
									"在号线系统上为空闲未在用状态,请联系本地管理员处理。").toString());
						if (con != null)
							try {
								con.rollback();
							} catch (SQLException sqlEx1) {
								sqlEx1.printStackTrace();
							}
						return infoVO;
					}
				} else {
					if (judgeNumberStatePlus(workOrderVO.getServiceNo(),
							workOrderVO.getAreaCode(), "170003", con)) {
						Debug.println("＝＝＝＝＝＝＝＝业务号码状态不正确＝＝＝＝＝＝＝＝");
						infoVO.setIReturnFlag(-1);
						infoVO.setRtnMessage(new StringBuffer().append("号码：")
								.append(workOrderVO.getServiceNo()).append(
									"在号线系统上已被占用,请联系本地管理员处理。").toString());
						if (con != null)
							try {
								con.rollback();
							} catch (SQLException sqlEx1) {
								sqlEx1.printStackTrace();
							}
						return infoVO;
					}
				}
			}

			// 4.非拆机归档单须已配线或配号
			if (!soType.equals("70241947") && woType.equals("70241943")) {// 非拆机
				if (!isLineOrPortWorkOrderExist(workOrderVO, con)) {// 判断是否存在配线或配号
					Debug.println("＝＝＝＝＝＝＝＝非拆机归档单尚未配线或配号＝＝＝＝＝＝＝＝");
					infoVO.setIReturnFlag(-1);
					infoVO.setRtnMessage(new StringBuffer().append("该号码：").append(
								workOrderVO.getServiceNo()).append("还没有进行配线或配号。")
							.toString());
					if (con != null)
						try {
							con.rollback();
						} catch (SQLException sqlEx1) {
							sqlEx1.printStackTrace();
						}
					return infoVO;
				}
			}

			// 判断工单号是否已存在
			if (isWoNoExist(workOrderVO, con, infoVO)) {
				System.out.println("＝＝＝＝＝＝＝＝工单号已经存在＝＝＝＝＝＝＝＝");
				if (con != null)
					try {
						con.rollback();
					} catch (SQLException sqlEx1) {
						sqlEx1.printStackTrace();
					}
				return infoVO;
			}

			// 5.业务号码在表中存在的情况并且关联
			String serviceId = getServiceIdByServiceNo(workOrderVO, con, infoVO);// 根据业务号码取产品实例id
			int assignState = 0;// 标记配号对否
			if (serviceId != null) { // 业务号码在表中存在并且关联
				workOrderVO.setServiceId(serviceId);

				// 判断搜索soId
				String soId = getSoIdByServiceNo(workOrderVO, con, infoVO);
				if (soId == null) { // 如果soId为空
					Debug.println("＝＝＝＝＝＝＝＝该业务号码存在未完成的其他类型定单工单。＝＝＝＝＝＝＝＝");
					infoVO.setIReturnFlag(-1);
					infoVO.setRtnMessage(new StringBuffer().append("该业务号码[")
							.append(workOrderVO.getServiceNo()).append("]存在未完成的其他类型定单工单。")
							.toString());
					if (con != null)// 回滚事务
						try {
							con.rollback();
						} catch (SQLException sqlEx1) {
							sqlEx1.printStackTrace();
						}
					return infoVO;
				} else { // 如果soId不为空
					System.out.println("＝＝＝＝＝＝＝＝定单类型的工单已经存在＝＝＝＝＝＝＝＝");// 表明该soId对应的记录存在
					workOrderVO.setSoId(soId);// 在workOrderVO中设置soId

					// At most one live work order per number, area and work order type is allowed,
					// so a second request of the same type for the same number is refused.
					if (isWorkOrderExist(workOrderVO, con)) {
						Debug.println("＝＝＝＝＝＝＝＝该业务号码已存在该类型工单。＝＝＝＝＝＝＝＝");
						infoVO.setIReturnFlag(-1);
						infoVO.setRtnMessage(new StringBuffer().append(
									"该业务号码[").append(workOrderVO.getServiceNo())
								.append("]已存在该类型工单。").toString());
						if (con != null)
							try {
								con.rollback();
							} catch (SQLException sqlEx1) {
								sqlEx1.printStackTrace();
							}
						return infoVO;
					}
					// 6.当作业工单为归档单,判断定单下的子单必须全部完成
					if (workOrderVO.getWoType().equals("70241943")
							&& isSoidComplete(workOrderVO, con, infoVO)) {
						Debug.println("＝＝＝＝＝＝＝＝定单下还有未完成的配号配线工单＝＝＝＝＝＝＝＝");
						if (con != null)
							try {
								con.rollback();
							} catch (SQLException sqlEx1) {
								sqlEx1.printStackTrace();
							}
						return infoVO;
					}
				}
			} else {// 业务号码在表中不存在
				Debug.println("rim_work_order表没有相关业务号码信息");
				// When the number has no live rows, the order number must also be unused.
				// isSoNoExist sets flag -100 and the message when it is taken.
				if (isSoNoExist(workOrderVO, con, infoVO)) {// 判断定单号是否唯一
					if (con != null)
						try {
							con.rollback();
						} catch (SQLException sqlEx1) {
							sqlEx1.printStackTrace();
						}
					return infoVO;
				} else {
					// A fresh soId from seq_rim_work_order_so_id starts a new order. It is stored
					// in the VO because insertData writes it and codeResInit later looks the order
					// up by it.
					String soId = getSEQ(
							"seq_rim_work_order_so_id", con);// 如果定单号唯一取soId
					workOrderVO.setSoId(soId);// 并设置soId

					// 按soType创建工单
					String oldServiceNo = workOrderVO.getOldServiceNo().trim();

					// oldServiceNo was trimmed, so a whitespace-only value counts as no number
					// change.
					if (oldServiceNo != null && !oldServiceNo.equals("")) {// 改号号码

						// The old number must exist in code_res for this area and must not be idle
						// (state 170001). Both conditions are checked before the route lookup.
						if (!isServiceNoExist(workOrderVO.getOldServiceNo(),
								workOrderVO.getAreaCode(), con)) {// 原业务号码不存在
							Debug.println("＝＝＝＝＝＝＝＝原业务号码不存在＝＝＝＝＝＝＝＝");
							infoVO.setIReturnFlag(-1);
							infoVO.setRtnMessage(new StringBuffer().append(
										"原业务号码：").append(
										workOrderVO.getOldServiceNo()).append("在该区号下不存在。")
									.toString());
							if (con != null)
								try {
									con.rollback();
								} catch (SQLException sqlEx1) {
									sqlEx1.printStackTrace();
								}
							return infoVO;
						} else {// 2.原业务号码存在并且占用
							if (judgeNumberStatePlus(oldServiceNo,
									workOrderVO.getAreaCode(), "170001", con)) {
								infoVO.setIReturnFlag(-1);
								infoVO.setRtnMessage(new StringBuffer().append(
											"号码：").append(
											workOrderVO.getOldServiceNo()).append(
											"在号线系统上为空闲未在用状态,请联系本地管理员处理。")
										.toString());
								if (con != null)
									try {
										con.rollback();
									} catch (SQLException sqlEx1) {
										sqlEx1.printStackTrace();
									}
								return infoVO;
							}
						}

						// 原号码还有未完成的工单
						if (getServiceIdByOldServiceNo(workOrderVO, con, infoVO) != null) {
							infoVO.setIReturnFlag(-1);
							infoVO.setRtnMessage(new StringBuffer().append(
										"原号码：").append(
										workOrderVO.getOldServiceNo()).append(
										"还有未完成的配置单。").toString());
							if (con != null)
								try {
									con.rollback();
								} catch (SQLException sqlEx1) {
									sqlEx1.printStackTrace();
								}
							return infoVO;
						}

						// 改号检查
						String productId = getServiceIdByResLink(workOrderVO,
								con, infoVO);
						Debug.println(new StringBuffer().append("原号码＝")
								.append(oldServiceNo).toString());
						Debug.println(new StringBuffer().append("＝＝＝＝＝＝＝＝移机，改业务时 改号码取原号码产品实例id＝")
								.append(productId).toString());

						if (productId == null) {
							infoVO.setIReturnFlag(-1);
							infoVO
									.setRtnMessage("移机改号码时，原号码在号线系统上暂无路由关系，请补录。");
							if (con != null)
								try {
									con.rollback();
								} catch (SQLException sqlEx1) {
									sqlEx1.printStackTrace();
								}
							return infoVO;
						} else {
							workOrderVO.setServiceId(productId);
						}
						// assignState 1 makes codeResInit run after the commit to configure the
						// number.
						assignState = 1;// 需要配号
						// 7.修改业务号码状态（被预选）
						Debug.println("＝＝＝＝＝＝＝＝修改业务号码状态为预选 ＝＝＝＝＝＝＝＝");
						// Marking the new number 170014 (preselected, per the step comment)
						// happens inside the open transaction, so a failure in the insert below
						// rolls the state back too.
						updateServiceNoState(workOrderVO, con, "170014");// 170014
					} else {// 非改号
						if (soType.equals("70241946")) {// 新装
							Debug.println("＝＝＝＝＝＝＝＝新装号码，取业务号码序列号＝＝＝=====");
							// A new install without a number change has no existing product
							// instance, so it gets a fresh service id from
							// seq_rim_work_order_service_id.
							serviceId = getSEQ(
									"seq_rim_work_order_service_id", con);
							workOrderVO.setServiceId(serviceId);
							assignState = 1;// 需要配号
							// 7.修改业务号码状态（被预选）
							Debug.println("＝＝＝＝＝＝＝＝修改业务号码状态为预选 ＝＝＝＝＝＝＝＝");
							updateServiceNoState(workOrderVO, con, "170014");// 170014
						} else {
							// Copying serviceNo into oldServiceNo lets getServiceIdByResLink,
							// which binds oldServiceNo, look up the route of the current number
							// itself. This overwrites the VO's old number for the rest of the
							// call.
							workOrderVO.setOldServiceNo(workOrderVO
									.getServiceNo());
							String productId = getServiceIdByResLink(workOrderVO,
									con, infoVO);
							Debug.println(new StringBuffer().append(
										"＝＝＝＝＝＝＝＝通过号码取号码产品实例id＝").append(productId).toString());

							if (productId == null) {
								infoVO.setIReturnFlag(-1);
								infoVO
										.setRtnMessage("该号码在号线系统上暂无路由关系，请补录。");
								if (con != null)
									try {
										con.rollback();
									} catch (SQLException sqlEx1) {
										sqlEx1.printStackTrace();
									}
								return infoVO;
							} else {
								workOrderVO.setServiceId(productId);
							}
						}
					}
				}
			}

			// 8.创建工单
			String woId = getSEQ("seq_rim_work_order_wo_id", con);
			workOrderVO.setWoId(woId);// 在WorkOrderVO中设置woId
			insertData(workOrderVO, con, infoVO);// 用workOrderVO中的数据设置数据库表对应的数据,通过con插入数据库表
			// The commit comes before the follow-up steps. codeResInit, autoAssign and autoArchive
			// open their own connections, so their work is not part of this transaction and a
			// failure there cannot roll back the inserted row. codeResInit compensates by calling
			// deleteWorkOrder.
			con.commit();
			con.setAutoCommit(autoCommit);
			// 9.创建工单成功后资源配置
			if (assignState != 0) {
				Debug.println("＝＝＝＝＝＝＝＝开始增加号码配置信息 ＝＝＝＝＝＝＝＝");
				codeResInit(workOrderVO, infoVO);
			}

			// Follow-up by work order type: 70241942 tries automatic port assignment and 70241943
			// tries automatic archiving. Their outcomes are not written into infoVO. An exception
			// thrown by autoAssign is handled by the generic catch below, which reports -1 after
			// the commit has already happened.
			if (workOrderVO.getWoType().equalsIgnoreCase("70241942")) {
				autoAssign(workOrderVO);
			}
			if (workOrderVO.getWoType().equalsIgnoreCase("70241943")) {
				autoArchive(workOrderVO);
			}

		} catch (DAOException ex1) {
			// The three handlers are alike: roll back, report -1 with the exception text prefixed
			// by the method name, and print the trace. A rollback after a successful commit has
			// nothing left to undo.
			if (con != null)
				try {
					con.rollback();
				} catch (SQLException sqlEx) {
					sqlEx.printStackTrace();
				}
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("insertWorkOrder error:")
					.append(ex1.getMessage()).toString());
			ex1.printStackTrace();
		} catch (SQLException ex) {
			if (con != null)
				try {
					con.rollback();
				} catch (SQLException sqlEx) {
					sqlEx.printStackTrace();
				}
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("insertWorkOrder error:")
					.append(ex.getMessage()).toString());
			ex.printStackTrace();
		} catch (Exception e) {
			if (con != null)
				try {
					con.rollback();
				} catch (SQLException sqlEx) {
					sqlEx.printStackTrace();
				}
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("insertWorkOrder error:")
					.append(e.getMessage()).toString());
			e.printStackTrace();
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		// On success the caller reads the new work order id from rtnMessage, in place of any text
		// a helper may have left there.
		if (infoVO.getIReturnFlag() != -1)
			infoVO.setRtnMessage(workOrderVO.getWoId());
		return infoVO;
	}

	/**
	 * Writes one live row from 19 bound values. room and room_alias get empty strings, wo_state is
	 * 70241980 (unfinished, as isSoidComplete treats it), delete_state is '0' and modify_time
	 * comes from the database clock. The statement is closed only when executeUpdate returns; an
	 * SQLException propagates to insertWorkOrder, which rolls back.
	 */
	private void insertData(WorkOrderVO workOrderVO, Connection con,
			ReturnInfoVO infoVO) throws SQLException {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer
				.append(
						"insert into rim_work_order(service_id,service_no,so_id,so_type,so_no,wo_id,")
				.append(
						"wo_type,wo_no,product_name,emergency,wo_alias,area_code,area_code_alias,")
				.append(
						"sta_direction,dire_alias,room,room_alias,").append(
						"dept,dept_alias,req_time,wo_state,delete_state,modify_op,modify_time) ")
				.append("values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'','',?,?,")
				.append("to_date(?,'yyyy-mm-dd hh24:mi:ss'),'70241980','0',?,sysdate)");
		Debug.println(new StringBuffer().append("插入工单记录 sql=").append(
				stringBuffer.toString()).toString());
		String reqTime = workOrderVO.getReqTime();
		// An empty request time is bound as SQL NULL. A non-empty one must match the 'yyyy-mm-dd
		// hh24:mi:ss' mask that to_date uses in the statement, or Oracle rejects the insert.
		if (reqTime != null && reqTime.equals(""))
			reqTime = null;
		PreparedStatement ps = con.prepareStatement(stringBuffer.toString());
		ps.setString(1, workOrderVO.getServiceId());
		ps.setString(2, workOrderVO.getServiceNo());
		ps.setString(3, workOrderVO.getSoId());
		ps.setString(4, workOrderVO.getSoType());
		ps.setString(5, workOrderVO.getSoNo());
		ps.setString(6, workOrderVO.getWoId());
		ps.setString(7, workOrderVO.getWoType());
		ps.setString(8, workOrderVO.getWoNo());
		ps.setString(9, workOrderVO.getProductName());
		ps.setString(10, workOrderVO.getEmergency());
		ps.setString(11, workOrderVO.getWoAlias());
		ps.setString(12, workOrderVO.getAreaCode());
		ps.setString(13, workOrderVO.getAreaCodeAlias());
		ps.setString(14, workOrderVO.getStaDirection());
		ps.setString(15, workOrderVO.getDireAlias());
		ps.setString(16, workOrderVO.getDept());
		ps.setString(17, workOrderVO.getDeptAlias());
		ps.setString(18, reqTime);
		ps.setString(19, workOrderVO.getModifyOp());
		ps.executeUpdate();
		cleanUp(null, null, ps, null);
	}

	/**
	 * Loads the order as a ResAssignOrder and hands it to the number configuration DAO from
	 * RIMDAOFactory.getDAOFactory(1). Both report through the shared infoVO, so the caller sees
	 * their failure. If configuration fails, the just-committed work order is removed through
	 * deleteWorkOrder, and that call's own result is discarded.
	 */
	private void codeResInit(WorkOrderVO workOrderVO, ReturnInfoVO infoVO) {
		ResAssignOrder assignOrder = queryResAssignOrderById(workOrderVO
				.getSoId(), workOrderVO.getWoType(), infoVO);
		if (infoVO.getIReturnFlag() != -1) {
			RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO()
					.codeResObjInit(assignOrder, infoVO);
			if (infoVO.getIReturnFlag() == -1) {
				// 号码配置失败时删除工单
				Debug.println("删除工单信息");
				deleteWorkOrder(workOrderVO.getWoId());
			}
		} else {
			Debug
					.println("－－－－－－－－－查询号码配置信息出现错误 queryResAssignOrderById（）－－－－－－－－");
		}
	}

	/**
	 * Returns true when any live row already carries the requested work order number, in any area,
	 * and records flag -200 with a message. The connection stays open for the caller.
	 */
	private boolean isWoNoExist(WorkOrderVO workOrderVO, Connection con,
			ReturnInfoVO infoVO) throws SQLException {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(
				"select a.wo_no from rim_work_order a ").append(
				"where a.wo_no = ? and a.delete_state = '0'");

		PreparedStatement ps = con.prepareStatement(stringBuffer.toString());
		ps.setString(1, workOrderVO.getWoNo());
		ResultSet rs = ps.executeQuery();
		if (rs.next()) {
			infoVO.setIReturnFlag(-200);
			infoVO.setRtnMessage(new StringBuffer().append("业务号码").append(
					workOrderVO.getServiceNo()).append("的工单号已经存在")
					.toString());
			cleanUp(null, null, ps, rs);
			return true;
		} else {
			cleanUp(null, null, ps, rs);
			return false;
		}
	}

	/**
	 * Checks code_res for a live entry of the number under the given area id. Any Throwable from
	 * the query is swallowed and reported as absent, which insertWorkOrder turns into a rejection.
	 */
	private boolean isServiceNoExist(String serviceNo, String areaCode,
			Connection con) throws SQLException {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer
				.append("select * from code_res a ")
				.append(
						"where a.code_name = ? and a.regioncode_id=? and a.delete_state = '0'");
		PreparedStatement ps = null;
		ResultSet rs = null;
		boolean flag = false;
		try {
			ps = con.prepareStatement(stringBuffer.toString());
			ps.setString(1, serviceNo);
			ps.setString(2, areaCode);

			rs = ps.executeQuery();

			if (rs.next()) {
				flag = true;
			}
		} catch (Throwable ex) {
			// 查询失败时按不存在处理
		} finally {
			cleanUp(null, null, ps, rs);
		}
		return flag;
	}

	/**
	 * Looks for a live work order with the same area, number and type. Query errors are swallowed
	 * and read as not found.
	 */
	private boolean isWorkOrderExist(WorkOrderVO workOrderVO, Connection con)
			throws SQLException {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("select * from rim_work_order a ").append(
				"where a.area_code=? and a.service_no = ?" + " and a.wo_type=?"
						+ " and a.delete_state = '0'");
		PreparedStatement ps = null;
		ResultSet rs = null;
		boolean flag = false;
		try {
			ps = con.prepareStatement(stringBuffer.toString());
			ps.setString(1, workOrderVO.getAreaCode());
			ps.setString(2, workOrderVO.getServiceNo());
			ps.setString(3, workOrderVO.getWoType());

			Debug.println(new StringBuffer().append("no:").append(
					workOrderVO.getServiceNo()).append("type:").append(
					workOrderVO.getWoType()).toString());
			rs = ps.executeQuery();

			if (rs.next()) {
				flag = true;
			}
		} catch (Throwable ex) {
			// 查询失败时按不存在处理
		} finally {
			cleanUp(null, null, ps, rs);
		}
		return flag;
	}

	/**
	 * True when the number already has a live work order of type 70241941 or 70241942 in its area.
	 * Errors are swallowed and read as false, which makes a non-removal archive request fail.
	 */
	private boolean isLineOrPortWorkOrderExist(WorkOrderVO workOrderVO,
			Connection con) throws SQLException {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer
				.append("select * from rim_work_order a ")
				.append(
						"where a.area_code=? and a.service_no = ? and a.wo_type in('70241941','70241942') and a.delete_state = '0'");
		PreparedStatement ps = null;
		ResultSet rs = null;
		boolean flag = false;
		try {
			ps = con.prepareStatement(stringBuffer.toString());
			ps.setString(1, workOrderVO.getAreaCode());
			ps.setString(2, workOrderVO.getServiceNo());
			Debug.println(stringBuffer.toString());
			rs = ps.executeQuery();

			if (rs.next()) {
				flag = true;
			}
		} catch (Throwable ex) {
			// 查询失败时按不存在处理
		} finally {
			cleanUp(null, null, ps, rs);
		}
		return flag;
	}

	/**
	 * Searches only the history table. A row with this order number, type 70241943 and state
	 * 70241981 (the finished state set by updateWorkOrderState) means the order was archived
	 * before. Both codes are bound as integers after parsing.
	 */
	private boolean isHaveArchive(WorkOrderVO workOrderVO, Connection con)
			throws SQLException {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("select * from rim_work_order_his a ").append(
				"where a.so_no = ? and a.wo_type=? and a.wo_state = ?");
		PreparedStatement ps = null;
		ResultSet rs = null;
		boolean flag = false;
		try {
			ps = con.prepareStatement(stringBuffer.toString());
			ps.setString(1, workOrderVO.getSoNo());
			ps.setInt(2, Integer.parseInt("70241943"));
			ps.setInt(3, Integer.parseInt("70241981"));
			Debug.println(new StringBuffer().append("isHaveArchive:").append(
					stringBuffer.toString()).toString());
			rs = ps.executeQuery();

			if (rs.next()) {
				flag = true;
			}
		} catch (Throwable ex) {
			// 查询失败时按未归档处理
		} finally {
			cleanUp(null, null, ps, rs);
		}
		return flag;
	}

	/**
	 * Returns true when the order is not finished: any live row under the soId still in state
	 * 70241980 makes it set flag -300 and return true. False means all siblings are done.
	 */
	private boolean isSoidComplete(WorkOrderVO workOrderVO, Connection con,
			ReturnInfoVO infoVO) throws SQLException {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(
				"select a.wo_no from rim_work_order a ").append(
				"where a.so_id = ? and a.wo_state='70241980' and a.delete_state = '0'");

		PreparedStatement ps = con.prepareStatement(stringBuffer.toString());
		ps.setString(1, workOrderVO.getSoId());
		ResultSet rs = ps.executeQuery();
		if (rs.next()) {
			infoVO.setIReturnFlag(-300);
			infoVO.setRtnMessage(new StringBuffer().append("业务号码").append(
					workOrderVO.getServiceNo()).append("定单下还有未完成的配号或配线工单")
					.toString());
			cleanUp(null, null, ps, rs);
			return true;
		} else {
			cleanUp(null, null, ps, rs);
			return false;
		}
	}

	/**
	 * Order numbers must be unique among live rows. A match sets flag -100 and returns true.
	 */
	private boolean isSoNoExist(WorkOrderVO workOrderVO, Connection con,
			ReturnInfoVO infoVO) throws SQLException {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("select a.so_no from rim_work_order a ").append(
				"where a.so_no = ? and a.delete_state = '0'");

		PreparedStatement ps = con.prepareStatement(stringBuffer.toString());
		ps.setString(1, workOrderVO.getSoNo());
		ResultSet rs = ps.executeQuery();
		if (rs.next()) {
			infoVO.setIReturnFlag(-100);
			infoVO.setRtnMessage(new StringBuffer().append("业务号码").append(
					workOrderVO.getServiceNo()).append("的定单号已经存在").toString());
			cleanUp(null, null, ps, rs);
			return true;
		} else {
			cleanUp(null, null, ps, rs);
			return false;
		}
	}

	/**
	 * Returns the service_id of the first live row for the number and area, or null. There is no
	 * ORDER BY, so when several rows match, the database decides which one comes first. infoVO is
	 * not touched.
	 */
	private String getServiceIdByServiceNo(WorkOrderVO workOrderVO,
			Connection con, ReturnInfoVO infoVO) throws SQLException {
		String serviceId = null;
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("select a.service_id from rim_work_order a ")
				.append(
						"where a.service_no = ? and a.area_code=? and a.delete_state = '0' ");
		PreparedStatement ps = con.prepareStatement(stringBuffer.toString());
		ps.setString(1, workOrderVO.getServiceNo());
		ps.setString(2, workOrderVO.getAreaCode());
		ResultSet rs = ps.executeQuery();
		if (rs.next()) {
			serviceId = rs.getString("service_id");
		}
		cleanUp(null, null, ps, rs);
		return serviceId;
	}

	/**
	 * Same query as getServiceIdByServiceNo but bound to the old number. A non-null result means
	 * the old number still has live work orders.
	 */
	private String getServiceIdByOldServiceNo(WorkOrderVO workOrderVO,
			Connection con, ReturnInfoVO infoVO) throws SQLException {
		String serviceId = null;
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer
				.append("select a.service_id from rim_work_order a ")
				.append(
						"where a.service_no = ? and a.area_code=? and a.delete_state = '0' ");
		PreparedStatement ps = con.prepareStatement(stringBuffer.toString());
		ps.setString(1, workOrderVO.getOldServiceNo());
		ps.setString(2, workOrderVO.getAreaCode());
		ResultSet rs = ps.executeQuery();
		if (rs.next()) {
			serviceId = rs.getString("service_id");
		}
		cleanUp(null, null, ps, rs);
		return serviceId;
	}

	/**
	 * Walks from code_res to asn_res_link by res_id, to asn_access by link_id and to
	 * asn_res_request by access_id, all live rows. It returns the first distinct prod_id, or null.
	 * It binds oldServiceNo, so callers must set that field first; insertWorkOrder does so for
	 * number changes and for plain changes.
	 */
	private String getServiceIdByResLink(WorkOrderVO workOrderVO,
			Connection con, ReturnInfoVO infoVO) throws SQLException {
		String serviceId = null;

		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer
				.append(
						"select distinct d.prod_id from code_res a,asn_res_link b,asn_access c,asn_res_request d ")
				.append(
						"where a.code_name= ? and a.regioncode_id=? and a.delete_state = '0'")
				.append("and a.code_id=b.res_id and b.delete_state = '0'")
				.append("and b.link_id=c.link_id and c.delete_state = '0'")
				.append("and c.access_id=d.access_id and d.delete_state = '0'");
		Debug.println(new StringBuffer().append("通过路由关系查找号码id sql=").append(
				stringBuffer.toString()).toString());
		PreparedStatement ps = con.prepareStatement(stringBuffer.toString());
		ps.setString(1, workOrderVO.getOldServiceNo());
		ps.setString(2, workOrderVO.getAreaCode());
		ResultSet rs = ps.executeQuery();
		if (rs.next()) {
			serviceId = rs.getString("prod_id");
		}
		cleanUp(null, null, ps, rs);
		return serviceId;
	}

	/**
	 * Returns the soId shared by live rows with the same number, order type and area, or null. The
	 * first distinct value wins when there are several.
	 */
	private String getSoIdByServiceNo(WorkOrderVO workOrderVO,
			Connection con, ReturnInfoVO infoVO) throws SQLException {
		// 根据业务号码取soid
		String soId = null;
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer
				.append("select distinct a.so_id from rim_work_order a ")
				.append(
						"where a.service_no = ? and a.so_type = ? and a.area_code=? and a.delete_state = '0'");
		Debug.println(new StringBuffer().append("stringBuffer=").append(
				stringBuffer.toString()).toString());
		PreparedStatement ps = con.prepareStatement(stringBuffer.toString());
		ps.setString(1, workOrderVO.getServiceNo());
		ps.setString(2, workOrderVO.getSoType());
		ps.setString(3, workOrderVO.getAreaCode());
		ResultSet rs = ps.executeQuery();
		if (rs.next()) {
			soId = rs.getString("so_id");
		}
		cleanUp(null, null, ps, rs);
		return soId;
	}

	/**
	 * Sets opr_state_id on the number's live code_res row in the VO's area. The state goes into
	 * the SQL text rather than being bound; callers in this class pass only the literals 170014
	 * and 170001. Runs on the caller's connection, so it commits or rolls back with that
	 * transaction.
	 */
	private void updateServiceNoState(WorkOrderVO workOrderVO, Connection con,
			String state) throws SQLException {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(
				new StringBuffer().append("update code_res a set a.opr_state_id='")
						.append(state).append("' ").toString()).append(
				"where a.code_name = ? and a.regioncode_id=? and a.delete_state = '0'");
		Debug.println(new StringBuffer().append("stringBuffer=").append(
				stringBuffer.toString()).toString());
		PreparedStatement ps = con.prepareStatement(stringBuffer.toString());
		ps.setString(1, workOrderVO.getServiceNo());
		ps.setString(2, workOrderVO.getAreaCode());
		ps.executeUpdate();
		cleanUp(null, null, ps, null);
	}

	/**
	 * True when asn_res_request has a live row for the VO's product id under a code_name other
	 * than the VO's number, meaning the product instance is tied to another number. The loop stops
	 * at the first row, so a single such row already gives true. serviceNo and serviceId must be
	 * non-null because both are trimmed.
	 */
	private boolean isChangeServiceNo(WorkOrderVO workOrderVO, Connection con)
			throws SQLException {
		boolean flag = false;
		int n = 0;
		String serviceNo = workOrderVO.getServiceNo().trim();
		String prodId = workOrderVO.getServiceId().trim();
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("select * from asn_res_request a  ").append(
				"where a.prod_id =? and a.code_name !=? and a.delete_state='0' ");
		Debug.println(new StringBuffer().append("isChangeServiceNo sql=")
				.append(stringBuffer.toString()).toString());
		PreparedStatement ps = con.prepareStatement(stringBuffer.toString());
		ps.setString(1, prodId);
		ps.setString(2, serviceNo);
		ResultSet rs = ps.executeQuery();
		while (rs.next()) {
			++n;
			if (n > 0) {
				flag = true;
				break;
			}
		}
		this.cleanUp(null, null, ps, rs);
		return flag;
	}

	/**
	 * 撤销工单
	 */
	public ReturnInfoVO deleteWorkOrder(String woId) {
		// Undoes a single work order. It reads the row, asks AssignResponse to release or roll
		// back resources, then moves the row to rim_work_order_his and commits. The resource call
		// does not receive this connection, so a later rollback here does not undo it.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ReturnInfoVO infoVO = new ReturnInfoVO();
		try {
			con = createConnection();

			boolean autoCommit = con.getAutoCommit();
			con.setAutoCommit(false);

			WorkOrderVO workOrderVO = queryWorkOrderInfoById(woId, infoVO);
			// A null VO means either the lookup failed, in which case its message is kept, or the
			// row is missing, in which case a not-found message is written. Both end with flag -1
			// and no changes.
			if (workOrderVO == null) {
				con.setAutoCommit(autoCommit);
				if (infoVO.getIReturnFlag() != -1)
					infoVO.setRtnMessage(new StringBuffer().append("工单：").append(woId).append("不存在").toString());
				infoVO.setIReturnFlag(-1);
				return infoVO;
			}
			// 查询删除工单是否有单子工单
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(
					"select count(*) count from rim_work_order a ").append(
					"where a.service_no= ? ").append(
					"and a.area_code= ? ")
					.append("and a.delete_state = '0' ");
			Debug.println(new StringBuffer().append("sql=").append(
					stringBuffer.toString()).toString());
			ps = con.prepareStatement(stringBuffer.toString());
			ps.setString(1, workOrderVO.getServiceNo());
			ps.setString(2, workOrderVO.getAreaCode());
			rs = ps.executeQuery();
			// count(*) always yields one row. The count includes the work order being cancelled,
			// so 1 means it is the number's last live work order and all its resources are
			// released (request -1, action R). Otherwise only the step matching its type is undone
			// with action U: request 3 for 70241941, request 2 for 70241942.
			if (rs.next()) {

				int count = rs.getInt("count");
				// 判断是何种类型的删除
				String soType = workOrderVO.getSoType();
				// Maps the order type to the service operation code sent to resAssignOpr: 70241946
				// gives A, 70241947 gives R, and 70241948 and 70241949 give M. Any other type
				// sends an empty code.
				String servOptType = "";
				if (soType.equals("70241946")) {
					servOptType = "A";
				} else if (soType.equals("70241947")) {
					servOptType = "R";
				} else if (soType.equals("70241948")
						|| soType.equals("70241949")) {
					servOptType = "M";
				}
				if (count == 1) {
					// 数据库记录只有1条
					Debug.println("====只有1条工单记录===");
					resAssignOpr("-1", workOrderVO.getSoId(), "R", servOptType);// 释放资源
				} else {
					// 数据库记录有多条，按删除的工单类型回退
					if (workOrderVO.getWoType().equals("70241941")) {
						resAssignOpr("3", workOrderVO.getSoId(), "U",
								servOptType);// 回退---撤销
					}
					if (workOrderVO.getWoType().equals("70241942")) {
						resAssignOpr("2", workOrderVO.getSoId(), "U",
								servOptType);// 回退----撤销

					}
				}
			}
			// 从数据库删除工单记录，写入历史记录表中
			Debug.println("====写入工单历史表===");
			// The copy and the delete both run on this connection, so the commit below makes them
			// visible together.
			insertHisWorkOrderByWoId(woId, con);
			con.commit();

			con.setAutoCommit(autoCommit);
		} catch (DAOException ex1) {
			if (con != null)
				try {
					con.rollback();
				} catch (SQLException sqlEx) {
					sqlEx.printStackTrace();
				}
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(ex1.getMessage());
			ex1.printStackTrace();
			return infoVO;
		} catch (SQLException ex) {
			if (con != null)
				try {
					con.rollback();
				} catch (SQLException sqlEx) {
					sqlEx.printStackTrace();
				}
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("deleteWorkOrder error:")
					.append(ex.getMessage()).toString());
			ex.printStackTrace();
			return infoVO;
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return infoVO;
	}

	/**
	 * 根据定单ID删除工单
	 */
	public ReturnInfoVO deleteOrder(String soId) {
		// Physically deletes every row of the order without copying them to history. It runs in
		// whatever commit mode createConnection supplies and never touches resources.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String resultMsg = "";
		ReturnInfoVO infoVO = new ReturnInfoVO();
		try {
			con = createConnection();

			ps = con.prepareStatement("delete rim_work_order where so_id=?");

			ps.setString(1, soId);

			ps.execute();
		} catch (DAOException ex1) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(ex1.getMessage());
			ex1.printStackTrace();
			return infoVO;
		} catch (SQLException ex) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return infoVO;
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return infoVO;
	}

	/**
	 * 更新工单处理人
	 * 
	 * @param woId
	 *            String
	 * @param modifyOp
	 *            String
	 * @return boolean
	 */
	public boolean updateDealStaff(String woId, String modifyOp) {
		// modifyOp must be a decimal integer. A non-numeric value throws NumberFormatException
		// before execution, is caught by the Throwable branch and yields false. true only means
		// the statement ran, even when no row matched woId.
		Connection conn = null;
		PreparedStatement ps = null;
		String retMsg = "";
		boolean succuss = false;

		try {
			conn = createConnection();
			ps = conn
					.prepareStatement("update rim_work_order set modify_op=? where wo_id=?");
			ps.setInt(1, Integer.parseInt(modifyOp));
			ps.setString(2, woId);
			ps.execute();
			succuss = true;
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Throwable ex) {
			// 其他错误时返回失败
		} finally {
			this.cleanUp(conn, null, ps, null);
		}
		return succuss;
	}

	/**
	 * 回退工单：删除该工单，并将同定单下对应类型的工单置为未完成
	 * 
	 * @param woId
	 * @param soId
	 * @param workType
	 * @return
	 */
	public ReturnInfoVO backWorkOrder(String woId, String soId, String workType) {
		// Deletes the given work order and reopens its siblings: rows of the same order whose type
		// matches the label are set back to 70241980. The label 归档 selects type 70241966 and 正式割接
		// selects type 70241965; any other label binds 0. The two statements run without an
		// explicit transaction.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String resultMsg = "";
		ReturnInfoVO infoVO = new ReturnInfoVO();
		try {
			con = createConnection();

			ps = con.prepareStatement("delete rim_work_order where wo_id=?");

			ps.setString(1, woId);

			ps.execute();

			// parseInt on a literal yields the same digits, so the state is written unquoted into
			// the SQL text as a number.
			ps = con.prepareStatement(new StringBuffer().append(
					"update rim_work_order set wo_state=").append(
					Integer.parseInt("70241980")).append(
					" where so_id=? and wo_type=?").toString());
			ps.setString(1, soId);
			int wotype = 0;
			if (workType.equals("归档")) {
				wotype = Integer.parseInt("70241966");
			} else if (workType.equals("正式割接")) {
				wotype = Integer.parseInt("70241965");
			}
			ps.setInt(2, wotype);

			ps.execute();
		} catch (DAOException ex1) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(ex1.getMessage());
			ex1.printStackTrace();
			return infoVO;
		} catch (SQLException ex) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return infoVO;
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return infoVO;
	}

	/**
	 * Soft-deletes the routing built for an assignment, keyed by assign_id equal to the VO's soId.
	 * For order types 70241948 and 70241949, links with access type '1' are removed and the number
	 * reset to 170001 only when isChangeServiceNo finds the product tied to another number. Type
	 * 70241947 returns at once. Every other type removes links of any access type and resets the
	 * number. Access, request and assignment-relation rows are then retired, in that order.
	 */
	private void deleteResLink(WorkOrderVO workOrderVO, Connection con)
			throws SQLException {
		StringBuffer stringBuffer = new StringBuffer();
		String soType = workOrderVO.getSoType().trim();
		PreparedStatement ps = null;
		// 移机、改业务时只有改号才删除路由
		if (soType.equals("70241948") || soType.equals("70241949")) {
			boolean flag = isChangeServiceNo(workOrderVO, con);
			Debug.println(new StringBuffer().append("是否改号=").append(flag)
					.toString());
			if (flag == true) {
				stringBuffer
						.append("update asn_res_link a set a.delete_state='1' ")
						.append(
								"where a.link_id in (select link_id from asn_access b ")
						.append(
								"where b.access_id=(select c.access_id from asn_res_assign_rela c ")
						.append("where c.assign_id= ? and c.delete_state='0') ")
						.append(
								"and b.delete_state='0' and b.access_type='1') and a.delete_state='0' ");
				Debug.println(new StringBuffer().append("asn_res_link=")
						.append(stringBuffer.toString()).toString());
				// 1、路由
				ps = con.prepareStatement(stringBuffer.toString());
				ps.setString(1, workOrderVO.getSoId());
				ps.executeUpdate();
				cleanUp(null, null, ps, null);
				// The buffer is emptied and reused for each statement, so every append below
				// starts a fresh SQL text.
				stringBuffer.delete(0, stringBuffer.length());
				// 2、code_res
				updateServiceNoState(workOrderVO, con, "170001");
			}
		} else if (soType.equals("70241947")) {
			return;
		} else {
			stringBuffer.append("update asn_res_link a set a.delete_state='1' ")
					.append(
							"where a.link_id in (select link_id from asn_access b ")
					.append(
							"where b.access_id=(select c.access_id from asn_res_assign_rela c ")
					.append("where c.assign_id= ? and c.delete_state='0') ")
					.append(
							"and b.delete_state='0') and a.delete_state='0' ");
			Debug.println(new StringBuffer().append("asn_res_link=").append(
					stringBuffer.toString()).toString());
			// 信息点（接入）路由
			ps = con.prepareStatement(stringBuffer.toString());
			ps.setString(1, workOrderVO.getSoId());
			ps.executeUpdate();
			cleanUp(null, null, ps, null);
			stringBuffer.delete(0, stringBuffer.length());
			// 2.信息点code_res
			updateServiceNoState(workOrderVO, con, "170001");
		}
		// 3、接入点
		stringBuffer.append("update asn_access b set b.delete_state='1' ")
				.append("where b.access_id=(select c.access_id from").append(
						" asn_res_assign_rela c ")
				.append("where c.assign_id= ? and c.delete_state='0') ")
				.append("and b.delete_state='0' ");
		Debug.println(new StringBuffer().append("asn_access=").append(
				stringBuffer.toString()).toString());
		ps = con.prepareStatement(stringBuffer.toString());
		ps.setString(1, workOrderVO.getSoId());

		ps.executeUpdate();
		cleanUp(null, null, ps, null);
		stringBuffer.delete(0, stringBuffer.length());
		// 4、逻辑请求
		stringBuffer
				.append("update asn_res_request b set b.delete_state='1' ")
				.append(
						"where b.access_id=(select c.access_id from asn_res_assign_rela c ")
				.append("where c.assign_id= ? and c.delete_state='0') ").append(
						"and b.delete_state='0' ");
		Debug.println(new StringBuffer().append("asn_res_request=").append(
				stringBuffer.toString()).toString());
		ps = con.prepareStatement(stringBuffer.toString());
		ps.setString(1, workOrderVO.getSoId());
		ps.executeUpdate();
		cleanUp(null, null, ps, null);
		stringBuffer.delete(0, stringBuffer.length());
		// 5、逻辑对象分配关系
		stringBuffer.append(
				"update asn_res_assign_rela c set c.delete_state='1' ").append(
				"where c.assign_id= ? and c.delete_state='0'");
		Debug.println(new StringBuffer().append("asn_res_assign_rela=").append(
				stringBuffer.toString()).toString());
		// The assignment relation is retired last because the link, access and request statements
		// find their rows through its live entry. Updating it first would leave their subqueries
		// empty.
		ps = con.prepareStatement(stringBuffer.toString());
		ps.setString(1, workOrderVO.getSoId());
		ps.executeUpdate();
		cleanUp(null, null, ps, null);
	}

	/**
	 * Copies the live row into rim_work_order_his before deleting it; in the reverse order there
	 * would be nothing left to copy. Both statements run on the caller's connection and commit
	 * with it.
	 */
	private void insertHisWorkOrderByWoId(String woId, Connection con)
			throws SQLException {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("insert into rim_work_order_his ").append(
				"(select * from rim_work_order where wo_id=?"
						+ " and delete_state='0') ");
		Debug.println(new StringBuffer().append("insert rim_work_order_his sql=")
				.append(stringBuffer.toString()).toString());
		PreparedStatement ps = con.prepareStatement(stringBuffer.toString());
		ps.setString(1, woId);
		ps.executeUpdate();
		cleanUp(null, null, ps, null);
		stringBuffer.delete(0, stringBuffer.length());
		// 删除工单记录
		stringBuffer.append(
				"delete from rim_work_order a ").append(
				"where a.wo_id=? and a.delete_state='0' ");
		ps = con.prepareStatement(stringBuffer.toString());
		ps.setString(1, woId);
		ps.executeUpdate();
		cleanUp(null, null, ps, null);
	}

	/**
	 * Writes a free-text note on the work order using its own connection. Errors are printed and
	 * not reported. autoAssign and autoArchive store failure reasons here, and judgeOrderOver
	 * reads them back.
	 */
	private void recordNotes(String woId, String notes) {
		Connection con = null;
		PreparedStatement ps = null;
		StringBuffer stringBuffer = new StringBuffer();
		try {
			con = createConnection();

			stringBuffer.append("update rim_work_order set notes=? where wo_id=?");
			ps = con.prepareStatement(stringBuffer.toString());
			ps.setString(1, notes);
			ps.setString(2, woId);
			ps.execute();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			this.cleanUp(con, null, ps, null);
		}
		return;
	}

	/**
	 * 将定单下的工单记录移入历史表
	 */
	public ReturnInfoVO insertHisWorkOrder(String soId) {
		// Moves all live rows of an order into history in one transaction: copy first, then
		// delete, then commit. Any failure rolls both back and returns -1. autoArchive and
		// cancelOrder call this method.
		ReturnInfoVO infoVO = new ReturnInfoVO();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer stringBuffer = new StringBuffer();
		try {
			con = createConnection();

			boolean autoCommit = con.getAutoCommit();
			con.setAutoCommit(false);
			// 向历史表中插入数据
			stringBuffer.append("insert into rim_work_order_his ")
					.append(
							"(select * from rim_work_order where so_id=? and delete_state='0') ");
			Debug.println(new StringBuffer().append("insert rim_work_order_his sql=")
					.append(stringBuffer.toString()).toString());
			Debug.println(new StringBuffer().append("soId=").append(soId).toString());
			ps = con.prepareStatement(stringBuffer.toString());
			ps.setString(1, soId);
			ps.executeUpdate();
			cleanUp(null, null, ps, rs);
			stringBuffer.delete(0, stringBuffer.length());
			// 删除工单记录
			stringBuffer.append(
					"delete from rim_work_order a ").append(
					"where a.so_id=? and a.delete_state='0' ");
			ps = con.prepareStatement(stringBuffer.toString());
			ps.setString(1, soId);
			ps.executeUpdate();

			con.commit();

			con.setAutoCommit(autoCommit);
		} catch (DAOException ex1) {
			if (con != null)
				try {
					con.rollback();
				} catch (SQLException sqlEx) {
					sqlEx.printStackTrace();
				}
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("insertHisWorkOrder error:")
					.append(ex1.getMessage()).toString());
			ex1.printStackTrace();
			return infoVO;
		} catch (SQLException ex) {
			if (con != null)
				try {
					con.rollback();
				} catch (SQLException sqlEx) {
					sqlEx.printStackTrace();
				}
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("insertHisWorkOrder error:")
					.append(ex.getMessage()).toString());
			ex.printStackTrace();
			return infoVO;
		} catch (Exception e) {
			if (con != null)
				try {
					con.rollback();
				} catch (SQLException sqlEx) {
					sqlEx.printStackTrace();
				}
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("insertHisWorkOrder error:")
					.append(e.getMessage()).toString());
			e.printStackTrace();
			return infoVO;
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return infoVO;
	}

	/**
	 * 根据多个条件综合查询工单
	 * 
	 * @param queryVo
	 *            QueryVO 定单的查询条件
	 * @param dataPaging
	 *            DataPaging 分页处理参数
	 * @param infoVO
	 *            ReturnInfoVO 返回处理结果
	 * @return Collection 只用在DAO实现层，可由应用层再转型
	 */
	public Collection queryWorkOrderInfo(QueryVO queryVo,
			DataPaging dataPaging, ReturnInfoVO infoVO) {
		// Builds one SQL text with optional filters and runs it through DataPaging: wrapped as a
		// count when a count is requested, and wrapped for the page. Placeholders are appended and
		// bound in the same fixed order in three places, so a new filter needs matching edits in
		// all three. The returned VOs carry display texts from pub_restriction and lookup tables,
		// not codes.
		ArrayList list = new ArrayList();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = createConnection();

			String staffId = queryVo.getStaffId().trim();
			ps = con.prepareStatement("select title from staff where staff_id=?");
			ps.setString(1, staffId);
			rs = ps.executeQuery();
			// title stays -1 when the staff row is missing. Only 50 and 30 narrow the departments;
			// other values leave the join on a.dept as the only department condition.
			int title = -1;
			if (rs.next()) {
				title = rs.getInt("title");
			}
			String areaCode = queryVo.getAreaCode().trim();
			String serviceNo = queryVo.getServiceNo().trim();
			String soNo = queryVo.getSoNo().trim();
			String woNo = queryVo.getWoNo().trim();
			String soType = queryVo.getSoType().trim();
			String woType = queryVo.getWoType().trim();
			String woState = queryVo.getWoState().trim();
			String deleteState = queryVo.getDeleteState().trim();

			String modifyTime = queryVo.getModifyTime().trim();

			// Non-empty text filters become substring patterns for LIKE; for example serviceNo 123
			// becomes %123%. An empty value adds no condition.
			if (!"".equals(serviceNo))
				serviceNo = new StringBuffer().append("%").append(serviceNo)
						.append("%").toString();
			if (!"".equals(soNo))
				soNo = new StringBuffer().append("%").append(soNo).append("%")
						.toString();
			if (!"".equals(woNo))
				woNo = new StringBuffer().append("%").append(woNo).append("%")
						.toString();
			// deleteState 70241981 switches the query to the history table. The later
			// a.delete_state = '0' condition applies to whichever table is chosen.
			String tableName = "rim_work_order";
			if (deleteState.equals("70241981"))
				tableName = "rim_work_order_his";
			// 设置查询主语句
			StringBuffer strBuffer = new StringBuffer();
			strBuffer
					.append(
							"select a.wo_id woid,a.so_no sono,a.wo_no wono,a.wo_alias woalias,a.so_id soid,")
					.append(
							"a.req_time reqtime,a.service_id serviceid,a.service_no serviceno,a.area_code_alias areacodealias,")
					.append(
							"a.dire_alias direalias,a.room_alias roomalias,a.dept_alias deptalias,")
					.append(
							"b.desc_china wotype,c.desc_china productname,d.desc_china emergency,e.desc_china wostate,")
					.append(
							"f.regioncode areacode,g.dire_no stadirection,g.dire_name stadirectionId,h.room_no room,i.dept_name dept,")
					.append(
							"k.desc_china sotype,a.modify_op modifyop,a.modify_time modifytime,a.notes")
					.append(
							new StringBuffer().append(" from ").append(
									tableName).append(
									" a,pub_restriction b,pub_restriction c,pub_restriction d, ")
									.toString())
					.append(
							"pub_restriction e,code_regioncode f,exc_station_direction g, ")
					.append(
							"spc_room h,department i,staff j,pub_restriction k ")
					.append("where j.staff_id=? ");

			// The user gives the area as a region code, and getAreaCodeId turns it into the id
			// stored in area_code. When that yields null or empty, the area condition is left out
			// entirely.
			if (!"".equals(areaCode)) {
				try {
					areaCode = getAreaCodeId(areaCode);
				} catch (Exception ex2) {
					ex2.printStackTrace();
				}
				if (!(areaCode == null || areaCode.equals("")))
					strBuffer.append("and a.area_code=? ");
			}
			if (!"".equals(serviceNo))
				strBuffer.append("and a.service_no like ? ");
			if (!"".equals(soNo))
				strBuffer.append("and a.so_no like ? ");
			if (!"".equals(woNo))
				strBuffer.append("and a.wo_no like ? ");
			if (!"".equals(soType))
				strBuffer.append("and so_type=? ");
			if (!"".equals(woType))
				strBuffer.append("and wo_type=? ");
			if (!"".equals(woState))
				strBuffer.append("and a.wo_state =? ");

			if (!"".equals(modifyTime))
				strBuffer.append(
						"and to_char(modify_time,'yyyy-mm-dd hh24:mi:ss')>=? ");
			// Title 50 limits results to work orders of the staff member's own site. Title 30
			// widens this to the site and every department below it, through CONNECT BY on
			// department.parent_id.
			if (title == 50)
				strBuffer.append("and j.site_id = i.dept_id ");
			else if (title == 30)
				strBuffer
						.append(
								"and i.dept_id in (select dept_id from department ")
						.append(
								"connect by prior "
										+ "department.dept_id=department.parent_id start with department.dept_id = j.site_id) ");
			strBuffer.append("and i.dept_id = a.dept  ");
			strBuffer.append("and a.delete_state = '0' ");
			// (+) marks Oracle outer joins. Missing lookup rows in code_regioncode,
			// exc_station_direction, spc_room and the pub_restriction aliases still return the
			// work order, with null descriptions. Department and staff are inner joins and must
			// match.
			strBuffer.append("and f.delete_state(+) = '0' ");
			strBuffer.append("and g.delete_state(+) = '0' ");
			strBuffer.append("and h.delete_state(+) = '0' ");
			strBuffer.append("and i.delete_state = '0' ");
			strBuffer.append("and j.delete_state = '0' ");

			strBuffer.append("and a.wo_type = b.serial_no(+) ");
			strBuffer.append("and a.product_name = c.serial_no(+) ");
			strBuffer.append("and a.emergency = d.serial_no(+) ");
			strBuffer.append("and a.wo_state = e.serial_no(+) ");
			strBuffer.append("and a.area_code = f.regioncode_id(+) ");
			strBuffer.append("and a.sta_direction = g.dire_id(+) ");
			strBuffer.append("and a.room = h.room_id(+) ");
			strBuffer.append("and a.so_type = k.serial_no(+) ");
			strBuffer.append("order by modify_time desc ");
			Debug.println(new StringBuffer().append("stringBuffer=").append(
					strBuffer.toString()).toString());

			int count = 0;
			// The count is read from a column named count, so getCountSql must alias the total
			// that way. index starts at 2 because placeholder 1 is staff_id.
			if (dataPaging.isIsGetRecordCount()) {
				ps = con.prepareStatement(dataPaging.getCountSql(strBuffer
						.toString()));
				ps.setString(1, staffId);
				int index = 2;
				if (!(areaCode == null || areaCode.equals("")))
					ps.setString(index++, areaCode);

				if (!"".equals(serviceNo))
					ps.setString(index++, serviceNo);
				if (!"".equals(soNo))
					ps.setString(index++, soNo);
				if (!"".equals(woNo))
					ps.setString(index++, woNo);
				if (!"".equals(soType))
					ps.setString(index++, soType);
				if (!"".equals(woType))
					ps.setString(index++, woType);
				if (!"".equals(woState))
					ps.setString(index++, woState);
				if (!"".equals(modifyTime))
					ps.setString(index++, modifyTime);
				rs = ps.executeQuery();

				if (rs.next()) {
					infoVO.setIRecordCount((rs.getInt("count")));
				}
			}
			ps = con.prepareStatement(dataPaging
					.getQrySql(strBuffer.toString()));
			ps.setString(1, staffId);
			int index = 2;
			if (!(areaCode == null || areaCode.equals("")))
				ps.setString(index++, areaCode);
			if (!"".equals(serviceNo))
				ps.setString(index++, serviceNo);
			if (!"".equals(soNo))
				ps.setString(index++, soNo);
			if (!"".equals(woNo))
				ps.setString(index++, woNo);
			if (!"".equals(soType))
				ps.setString(index++, soType);
			if (!"".equals(woType))
				ps.setString(index++, woType);
			if (!"".equals(woState))
				ps.setString(index++, woState);
			if (!"".equals(modifyTime))
				ps.setString(index++, modifyTime);
			// When paging applies, the begin and end rows are bound after all filters, to match
			// the placeholders that getQrySql appends at the end.
			if (dataPaging.isPagingSuccess()) {
				// 如果要分页处理，则加入分页查询的参数
				ps.setInt(index++, dataPaging.getBeginRow());
				ps.setInt(index++, dataPaging.getEndRow());
			}
			rs = ps.executeQuery();
			// wotype, productname, emergency, wostate and sotype come from desc_china, and
			// areacode, stadirection, room and dept come from lookup tables. These VO fields
			// therefore hold readable names rather than the codes insertWorkOrder expects.
			while (rs.next()) {
				WorkOrderVO workOrderVO = new WorkOrderVO();

				workOrderVO.setWoId(rs.getString("woid"));
				workOrderVO.setSoId(rs.getString("soid"));
				workOrderVO.setSoNo(rs.getString("sono"));
				workOrderVO.setWoNo(rs.getString("wono"));
				workOrderVO.setWoAlias(rs.getString("woalias"));
				workOrderVO.setReqTime(rs.getString("reqtime"));
				workOrderVO.setServiceId(rs.getString("serviceid"));
				workOrderVO.setServiceNo(rs.getString("serviceno"));

				workOrderVO.setAreaCodeAlias(rs.getString("areacodealias"));
				workOrderVO.setDireAlias(rs.getString("direalias"));
				workOrderVO.setRoomAlias(rs.getString("roomalias"));
				workOrderVO.setDeptAlias(rs.getString("deptalias"));

				workOrderVO.setWoType(rs.getString("wotype"));
				workOrderVO.setProductName(rs.getString("productname"));
				workOrderVO.setEmergency(rs.getString("emergency"));
				workOrderVO.setWoState((rs.getString("wostate")));
				workOrderVO.setAreaCode(rs.getString("areacode"));

				workOrderVO.setStaDirection(rs.getString("stadirection"));
				workOrderVO.setStaDirectionId(rs.getString("stadirectionId"));
				workOrderVO.setRoom(rs.getString("room"));
				workOrderVO.setDept(rs.getString("dept"));
				workOrderVO.setSoType(rs.getString("sotype"));
				workOrderVO.setModifyOp(rs.getString("modifyop"));
				workOrderVO.setModifyTime(rs.getString("modifytime"));
				workOrderVO.setNotes(rs.getString("notes"));
				list.add(workOrderVO);

			}
		} catch (DAOException ex1) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(ex1.getMessage());
			ex1.printStackTrace();
			return list;
		} catch (SQLException ex) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("qryAssignInfo error:")
					.append(ex.getMessage()).toString());
			ex.printStackTrace();
			return list;
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return list;
	}

	/**
	 * 根据工单ID查找工单
	 * 
	 * @param woId
	 *            String 工单ID
	 * @param infoVO
	 *            ReturnInfoVO 返回处理结果
	 * @return WorkOrderVO--返回工单
	 */
	public WorkOrderVO queryWorkOrderInfoById(String woId,
			ReturnInfoVO infoVO) {
		// Returns null with infoVO untouched when no live row matches, and null with flag -1 on a
		// database error. Unlike queryWorkOrderInfo, it returns raw codes and ids.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		WorkOrderVO workOrderVO = null;
		try {
			con = createConnection();

			StringBuffer strBuffer = new StringBuffer();
			strBuffer
					.append(
							"select a.wo_id woid,a.so_no sono,a.wo_no wono,a.wo_alias woalias,a.so_id soid,")
					.append(
							"a.req_time reqtime,a.service_no serviceno,a.area_code_alias areacodealias,")
					.append(
							"a.dire_alias direalias,a.room_alias roomalias,a.dept_alias deptalias,")
					.append(
							"a.wo_type wotype,a.product_name productname,a.emergency emergency,a.wo_state wostate,")
					.append("a.area_code areacode,a.sta_direction stadirection,a.room room,a.dept dept, ")
					.append("a.so_type sotype,a.service_id serviceid ")
					.append("from rim_work_order a ")
					.append("where a.wo_id=? ").append(
							"and a.delete_state = '0' ");

			ps = con.prepareStatement(strBuffer.toString());
			ps.setString(1, woId);
			rs = ps.executeQuery();
			if (rs.next()) {
				workOrderVO = new WorkOrderVO();
				workOrderVO.setWoId(rs.getString("woid"));
				workOrderVO.setSoId(rs.getString("soid"));
				workOrderVO.setSoNo(rs.getString("sono"));
				workOrderVO.setWoNo(rs.getString("wono"));
				workOrderVO.setWoAlias(rs.getString("woalias"));
				workOrderVO.setReqTime(rs.getString("reqtime"));
				workOrderVO.setServiceNo(rs.getString("serviceno"));
				workOrderVO.setAreaCodeAlias(rs.getString("areacodealias"));
				workOrderVO.setDireAlias(rs.getString("direalias"));
				workOrderVO.setRoomAlias(rs.getString("roomalias"));
				workOrderVO.setDeptAlias(rs.getString("deptalias"));
				workOrderVO.setWoType(rs.getString("wotype"));
				workOrderVO.setProductName(rs.getString("productname"));
				workOrderVO.setEmergency(rs.getString("emergency"));
				workOrderVO.setWoState(rs.getString("wostate"));
				workOrderVO.setAreaCode(rs.getString("areacode"));
				workOrderVO.setStaDirection(rs.getString("stadirection"));
				workOrderVO.setRoom(rs.getString("room"));
				workOrderVO.setDept(rs.getString("dept"));
				workOrderVO.setSoType(rs.getString("sotype"));
				workOrderVO.setServiceId(rs.getString("serviceid"));
			}
		} catch (DAOException ex1) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(ex1.getMessage());
			ex1.printStackTrace();
			return workOrderVO;
		} catch (SQLException ex) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("queryAssignInfoById error:")
					.append(ex.getMessage()).toString());
			ex.printStackTrace();
			return workOrderVO;
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return workOrderVO;
	}

	/**
	 * 找到对应的ResAssignOrder记录
	 * 
	 * @param soId
	 *            String 定单ID
	 * @param woType
	 *            String 工单类型
	 * @param infoVO
	 *            ReturnInfoVO 返回处理结果
	 * @return ResAssignOrder 返回 ResAssignOrder
	 */
	public ResAssignOrder queryResAssignOrderById(String soId, String woType,
			ReturnInfoVO infoVO) {
		// The short type codes 30 and 20 are accepted as aliases for 70241941 and 70241942. Inner
		// joins to exc_station_direction and spc_region mean a work order without a live direction
		// and region is not found, and null is returned. The resulting order mixes database values
		// with fixed defaults and literal placeholder texts for number extras, customer and
		// contact.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ResAssignOrder resAssignOrder = null;
		try {
			con = createConnection();

			if (woType.equals("30"))// （连机）
				woType = "70241941";
			else if (woType.equals("20"))// （配号）
				woType = "70241942";
			StringBuffer strBuffer = new StringBuffer();
			strBuffer
					.append("select a.wo_id woid,a.so_id soid,a.product_name productType,a.wo_no wono,a.so_no sono,a.so_type sotype,")
					.append(
							"a.req_time reqtime,a.wo_type wotype,a.service_id serviceid,a.service_no serviceno,")
					.append(
							"c.region_no regionno,a.sta_direction stadirection,d.desc_china productname,a.area_code areacode ")
					.append(
							"from rim_work_order a,exc_station_direction b,spc_region c,pub_restriction d ")
					.append("where a.so_id=? ").append(
							"and a.wo_type=? ").append(
							"and a.delete_state = '0' ").append(
							"and a.sta_direction = b.dire_id ").append(
							"and b.delete_state = '0' ").append(
							"and b.region_id = c.region_id ").append(
							"and c.delete_state = '0' ").append(
							"and a.product_name = d.serial_no(+) ");
			Debug.println(new StringBuffer().append("stringBuffer=").append(
					strBuffer.toString()).toString());
			Debug.println(new StringBuffer().append("soId=").append(soId).toString());
			Debug.println(new StringBuffer().append("woType=").append(woType)
					.toString());
			ps = con.prepareStatement(strBuffer.toString());
			ps.setString(1, soId);
			ps.setString(2, woType);
			rs = ps.executeQuery();
			if (rs.next()) {
				resAssignOrder = new ResAssignOrder();

				resAssignOrder.setOrderCode(rs.getString("sono"));
				resAssignOrder.setResAssign(soId);
				resAssignOrder.setWorkOrderCode(rs.getString("woid"));
				resAssignOrder.setRequestTime(rs.getString("reqtime"));
				// 增加几个XML文档要求，而数据库rim_work_order没有的参数
				resAssignOrder.setIsHaveLine("2");
				resAssignOrder.setIsSHLR("1");
				// 产品实例号码
				resAssignOrder.setProductInstance(rs.getString("serviceId"));
				// RequestType follows the resolved work order type: 3 for 70241941, 2 for
				// 70241942. Other types leave it unset.
				if (woType.equals("70241941"))
					resAssignOrder.setRequestType("3");// 连机
				else if (woType.equals("70241942"))
					resAssignOrder.setRequestType("2");// 配号
				resAssignOrder.setAreaCode(rs.getString("regionno"));
				// 将soType对应于识别码
				String sotype = rs.getString("sotype");
				// Action is A for new installs and M for 70241948, 70241949 and 70241951. Any
				// other order type, such as 70241947, leaves the action unset.
				if (sotype.equals("70241946"))
					// 新装
					resAssignOrder.setAction("A");
				else if (sotype.equals("70241948"))
					// 移机
					resAssignOrder.setAction("M");
				else if (sotype.equals("70241949"))
					// 改业务
					resAssignOrder.setAction("M");
				else if (sotype.equals("70241951"))
					// 修复
					resAssignOrder.setAction("M");
				Access access = new Access();
				access.setExchId(rs.getString("stadirection"));
				resAssignOrder.setAccess(access);

				IndepProdOrder indepProdOrder = new IndepProdOrder();
				indepProdOrder.setIndepProdId(rs.getString("productType"));
				indepProdOrder.setIndepProdName(rs.getString("productname"));
				resAssignOrder.setIndepProdOrder(indepProdOrder);

				DependProdOrder[] tes = new DependProdOrder[1];
				DependProdOrder depProdOrder = new DependProdOrder();
				depProdOrder.setDependProdId("1");
				depProdOrder.setDependProdName("1");
				depProdOrder.setDependProdType("1");
				depProdOrder.setEvtWithProdId("1");
				tes[0] = depProdOrder;
				resAssignOrder.setDependProdOrders(tes);

				// 号码列表
				AccNbr accNbr = new AccNbr();
				// Number and area are read before the second query, because ps and rs are
				// reassigned next and the first result set is no longer available afterwards.
				String code_name = rs.getString("serviceno");// 根据号码查号码id
				String regioncode_id = rs.getString("areacode");// regionCode
				// The number id is set only when the number is in state 170014, the preselected
				// state that insertWorkOrder writes. Otherwise AccNbrId stays unset, while the
				// number itself is still filled in.
				String sql = "select code_id codeid from code_res a where a.code_name=? and a.regioncode_id=? and delete_state='0' and opr_state_id='170014'";
				ps = con.prepareStatement(sql);
				ps.setString(1, code_name);
				ps.setString(2, regioncode_id);
				rs = ps.executeQuery();
				if (rs.next()) {
					String codeId = rs.getString("codeid");
					Debug.println(new StringBuffer().append("codeid=").append(
							codeId).toString());
					accNbr.setAccNbrId(codeId);
				}
				cleanUp(null, null, ps, rs);
				accNbr.setAccNbr(code_name);// 号码

				accNbr.setPriAccNbr("dsgdsg45434");// 主副号标识
				accNbr.setAccNbrAb("dsg45433");// 号码辅助标识
				accNbr.setPrefix("号码前缀");
				accNbr.setPASSWORD("密码");
				accNbr.setAccNbrType(String.valueOf(6000));
				accNbr.setComments("说明");
				accNbr.setParam1("号码参数值一");
				accNbr.setParam2("号码参数值二");
				accNbr.setActType("ADD");

				resAssignOrder.setAccNbr(accNbr);

				AccNbr[] accNbrs = new AccNbr[1];
				accNbrs[0] = accNbr;
				resAssignOrder.setAccNbrs(accNbrs);
				// 客户单元
				Cust cust = new Cust();
				cust.setCustId("客户id");
				cust.setCustName("客户名称");
				cust.setImpGradeId("重要等级id");
				cust.setImpGradeName("重要等级名称");
				cust.setCustType("客户类型id");
				cust.setCustTypeName("客户类型名称");
				cust.setEmail("EMAIL");
				cust.setZipcode("邮政编码");
				cust.setAddress("地址");
				cust.setUpdateDate("客户修改时间");

				// 联系人单元
				Linkman linkman = new Linkman();
				linkman.setName("名称");
				linkman.setSurname("姓");
				linkman.setOfficePhone("办公电话");
				linkman.setHomePhone("住宅电话");
				linkman.setMobilePhone("移动电话");
				linkman.setFax("传真号码");
				linkman.setZipCode("邮政编码");
				linkman.setMailAddr("通讯地址");
				linkman.setEmail("Email");
				linkman.setMainComm("首选联系方式");
				linkman.setComments("说明");
				linkman.setActType("ADD");
				cust.setLinkman(linkman);

				resAssignOrder.setCust(cust);
			}

		} catch (DAOException ex1) {
			ex1.printStackTrace();
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(ex1.getMessage());
			ex1.printStackTrace();
			return resAssignOrder;
		} catch (SQLException ex) {
			ex.printStackTrace();
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append(
					"queryResAssignOrderById error:").append(ex.getMessage())
					.toString());
			ex.printStackTrace();
			return resAssignOrder;
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return resAssignOrder;
	}

	/**
	 * 修改工单状态，由未完成到完成
	 * 
	 * @return ReturnInfoVO--返回处理结果
	 */
	public ReturnInfoVO updateWorkOrderState(String woId) {
		// Marks one live work order finished (70241981) in its own transaction. A woId that
		// matches nothing still returns without an error flag.
		ReturnInfoVO infoVO = new ReturnInfoVO();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = createConnection();

			boolean autoCommit = con.getAutoCommit();
			con.setAutoCommit(false);

			StringBuffer strBuffer = new StringBuffer();
			strBuffer
					.append("update  rim_work_order set wo_state='").append(
							"70241981").append("' where wo_id=? ").append(
							"and delete_state='0' ");
			ps = con.prepareStatement(strBuffer.toString());
			ps.setString(1, woId);
			ps.executeUpdate();

			con.commit();

			con.setAutoCommit(autoCommit);
		} catch (DAOException ex1) {
			if (con != null)
				try {
					con.rollback();
				} catch (SQLException sqlEx) {
					sqlEx.printStackTrace();
				}
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("updateWorkOrderState error:")
					.append(ex1.getMessage()).toString());
			ex1.printStackTrace();
			return infoVO;
		} catch (SQLException ex) {
			if (con != null)
				try {
					con.rollback();
				} catch (SQLException sqlEx) {
					sqlEx.printStackTrace();
				}
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("updateWorkOrderState error:")
					.append(ex.getMessage()).toString());
			ex.printStackTrace();
			return infoVO;
		} catch (Exception e) {
			if (con != null)
				try {
					con.rollback();
				} catch (SQLException sqlEx) {
					sqlEx.printStackTrace();
				}
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("updateWorkOrderState error:")
					.append(e.getMessage()).toString());
			e.printStackTrace();
			return infoVO;
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return infoVO;
	}

	/**
	 * 查询下拉框的结果
	 * 
	 * @param keyword
	 *            如"WO_TYPE" ,"PRODUCT_NAME" , "EMERGENCY" wostatekeyword
	 * @param displayOnly
	 *            是否只查询可显示的项。true：只查询可显示的项；false：查询所有
	 * @return 查询的结果集VOPubRestriction[]
	 */
	public Collection getResState(String keyword, boolean displayOnly,
			ReturnInfoVO infoVO) {
		// Lists code and description pairs from pub_restriction for one keyword. displayOnly keeps
		// only rows with is_display '1'. On an error it returns whatever was collected so far,
		// with flag -1.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList list = new ArrayList();
		try {
			con = createConnection();

			StringBuffer strBuffer = new StringBuffer();
			if (displayOnly)
				strBuffer
						.append(
								"select a.serial_no, a.desc_china from pub_restriction a ")
						.append(
								"where a.keyword = ? and a.is_display='1'");
			else
				strBuffer
						.append(
								"select a.serial_no, a.desc_china from pub_restriction a ")
						.append("where a.keyword = ?");
			ps = con.prepareStatement(strBuffer.toString());
			ps.setString(1, keyword);
			rs = ps.executeQuery();
			while (rs.next()) {
				VOPubRestriction pubRestriction = new VOPubRestriction();
				pubRestriction.setSerialNo(rs.getString("serial_no"));
				pubRestriction.setDescChina(rs.getString("desc_china"));
				list.add(pubRestriction);
			}
		} catch (DAOException ex1) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(ex1.getMessage());
			ex1.printStackTrace();
			return list;
		} catch (SQLException ex) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return list;
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return list;
	}

	/**
	 * 检查业务号码的存在与定单的状态
	 * 
	 * @param queryVo
	 *            QueryVO service_no,内部区号,so_type,wo_type
	 * @return WorkOrderVO 返回 定单号和工单号
	 */
	public WorkOrderVO checkServiceNo(QueryVO queryVo, ReturnInfoVO infoVO) {
		// Returns null when the number has no live row of the given order type under the area id.
		// Otherwise soNo holds the first order number found, and woNo stays empty unless a work
		// order of the requested type also exists. For example, if the order has only a 70241942
		// work order and 70241943 is requested, woNo comes back empty.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		WorkOrderVO workOrderVO = null;
		try {
			con = createConnection();

			// 根据queryVo确定查询的参数
			String areaCode = queryVo.getAreaCode().trim();
			String serviceNo = queryVo.getServiceNo().trim();
			String soType = queryVo.getSoType().trim();
			String woType = queryVo.getWoType().trim();

			// 设置查询主语句
			StringBuffer strBuffer = new StringBuffer();
			strBuffer
					.append("select distinct a.so_no sono,a.wo_no wono ").append(
							"from rim_work_order a where a.service_no= ? ")
					.append("and a.area_code=? and a.so_type=? and a.delete_state='0'");

			Debug.println(new StringBuffer().append("stringBuffer=").append(
					strBuffer.toString()).toString());
			ps = con.prepareStatement(strBuffer.toString());

			ps.setString(1, serviceNo);
			ps.setString(2, areaCode);
			ps.setString(3, soType);

			rs = ps.executeQuery();

			if (rs.next()) {
				workOrderVO = new WorkOrderVO();
				workOrderVO.setServiceNo(serviceNo);
				workOrderVO.setSoNo(rs.getString("sono"));
				workOrderVO.setWoNo("");

				cleanUp(null, null, ps, rs);

				// 搜寻对应类型的工单
				strBuffer.delete(0, strBuffer.length());
				strBuffer.append("select a.wo_no wono from rim_work_order a ")
						.append(
								"where a.service_no= ? and a.area_code = ? ")
						.append(
								"and a.wo_type = ? and a.so_type = ? and a.delete_state='0'");

				Debug.println(new StringBuffer().append("stringBuffer=").append(
						strBuffer.toString()).toString());
				ps = con.prepareStatement(strBuffer.toString());

				ps.setString(1, serviceNo);
				ps.setString(2, areaCode);
				ps.setString(3, woType);
				ps.setString(4, soType);

				rs = ps.executeQuery();

				if (rs.next()) {
					workOrderVO.setWoNo(rs.getString("wono"));
				}
			}

		} catch (DAOException ex) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return workOrderVO;
		} catch (SQLException ex) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("checkServiceNo error:")
					.append(ex.getMessage()).toString());
			ex.printStackTrace();
			return workOrderVO;
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return workOrderVO;
	}

	/**
	 * 撤销工单：删除工单及资源信息（联合 woId，serviceNo,areaCode 进行删除）
	 */
	public ReturnInfoVO deleteWorkOrder(String soId, String woId,
			String serviceNo, String areaCode) {
		// A variant that takes a region code rather than an area id and matches it through
		// code_regioncode. When the work order is the number's last live one, the number is reset
		// to 170001, and the link, access and request rows reached through the work order's
		// service_id are soft-deleted. The row is then copied to history and deleted, all in one
		// transaction.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ReturnInfoVO infoVO = new ReturnInfoVO();
		try {
			con = createConnection();
			boolean autoCommit = con.getAutoCommit();
			con.setAutoCommit(false);

			// 查询该业务号码是否存在多条工单
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(
					"select count(*) count from rim_work_order a,code_regioncode b ")
					.append("where a.service_no= ? ").append(
							"and b.regioncode= ? ").append(
							"and a.area_code= b.regioncode_id ").append(
							"and a.delete_state = '0' ").append(
							"and b.delete_state = '0' ");
			ps = con.prepareStatement(stringBuffer.toString());
			ps.setString(1, serviceNo);
			ps.setString(2, areaCode);

			rs = ps.executeQuery();
			// count(*) always returns a row, so this branch always runs and the commit below is
			// reached whenever no statement fails.
			if (rs.next()) {

				int count = rs.getInt("count");
				Debug.println(new StringBuffer().append("count=").append(count)
						.toString());
				if (count == 1) {
					// 复位号码状态为空闲未用 :170001
					stringBuffer.delete(0, stringBuffer.length());
					stringBuffer.append("update code_res a set a.opr_state_id='")
							.append("170001").append("'").append(
									" where a.code_name= ? and a.delete_state='0' ")
							.append(
									"and a.regioncode_id=(select regioncode_id from ")
							.append(
									"code_regioncode b ")
							.append(
									"where b.regioncode=? and b.delete_state='0' )");
					Debug.println(new StringBuffer().append("stringBuffer=")
							.append(stringBuffer.toString()).toString());
					ps = con.prepareStatement(stringBuffer.toString());
					ps.setString(1, serviceNo);
					ps.setString(2, areaCode);
					ps.executeUpdate();

					cleanUp(null, null, ps, rs);

					// 清除号码资源信息
					stringBuffer.delete(0, stringBuffer.length());
					// Each = subquery expects at most one live match; several matches make Oracle
					// raise an error, which rolls the whole transaction back. The link statement
					// runs before the access and request statements because its subquery reads
					// their live rows.
					stringBuffer
							.append("update asn_res_link a set a.delete_state='1' ")
							.append(
									"where a.link_id=(select link_id from asn_access b ")
							.append(
									"where b.access_id=(select c.access_id from asn_res_request c ")
							.append(
									"where c.prod_id=(select d.service_id from rim_work_order d ")
							.append("where d.wo_id= ? and d.delete_state='0') ")
							.append(
									"and c.delete_state='0') and b.delete_state='0') and a.delete_state='0' ");
					Debug.println(new StringBuffer().append("asn_res_link=")
							.append(stringBuffer.toString()).toString());

					ps = con.prepareStatement(stringBuffer.toString());
					ps.setString(1, woId);
					ps.executeUpdate();

					cleanUp(null, null, ps, rs);

					stringBuffer.delete(0, stringBuffer.length());
					stringBuffer
							.append("update asn_access b set b.delete_state='1' ")
							.append(
									"where b.access_id=(select c.access_id from asn_res_request c ")
							.append(
									"where c.prod_id=(select d.service_id from rim_work_order d ")
							.append("where d.wo_id= ? and d.delete_state='0') ")
							.append("and c.delete_state='0') and b.delete_state='0' ");
					Debug.println(new StringBuffer().append("asn_access=")
							.append(stringBuffer.toString()).toString());

					ps = con.prepareStatement(stringBuffer.toString());
					ps.setString(1, woId);
					ps.executeUpdate();

					cleanUp(null, null, ps, rs);

					stringBuffer.delete(0, stringBuffer.length());
					stringBuffer
							.append("update asn_res_request c set c.delete_state='1' ")
							.append(
									"where c.prod_id=(select d.service_id from rim_work_order d ")
							.append("where d.wo_id= ? and d.delete_state='0') ")
							.append("and c.delete_state='0' ");
					Debug.println(new StringBuffer().append("asn_res_request=")
							.append(stringBuffer.toString()).toString());

					ps = con.prepareStatement(stringBuffer.toString());
					ps.setString(1, woId);
					ps.executeUpdate();

					cleanUp(null, null, ps, rs);
				}

				stringBuffer.delete(0, stringBuffer.length());
				stringBuffer.append("insert into rim_work_order_his ").append(
						"(select * from rim_work_order where wo_id=?"
								+ " and delete_state='0') ");
				Debug.println(new StringBuffer().append(
						"insert rim_work_order_his sql=").append(
						stringBuffer.toString()).toString());
				Debug.println(new StringBuffer().append("soId=").append(soId)
						.toString());
				ps = con.prepareStatement(stringBuffer.toString());
				ps.setString(1, woId);
				ps.executeUpdate();

				cleanUp(null, null, ps, rs);
				stringBuffer.delete(0, stringBuffer.length());
				// 删除工单记录
				stringBuffer.append(
						"delete from rim_work_order a ").append(
						"where a.wo_id=? and a.delete_state='0' ");
				ps = con.prepareStatement(stringBuffer.toString());
				ps.setString(1, woId);
				ps.executeUpdate();
				con.commit();

				con.setAutoCommit(autoCommit);

			}
		} catch (DAOException ex1) {
			if (con != null)
				try {
					con.rollback();
				} catch (SQLException sqlEx) {
					sqlEx.printStackTrace();
				}
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(ex1.getMessage());
			ex1.printStackTrace();
			return infoVO;
		} catch (SQLException ex) {
			if (con != null)
				try {
					con.rollback();
				} catch (SQLException sqlEx) {
					sqlEx.printStackTrace();
				}
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("deleteWorkOrder error:")
					.append(ex.getMessage()).toString());
			ex.printStackTrace();
			return infoVO;
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return infoVO;
	}

	/**
	 * 生成管线的创建工单
	 * 
	 * @param projIds
	 *            割接项目的ID
	 * @param step
	 *            传递1,2,3 表示割接步骤
	 * @param staff_id
	 * @return
	 */
	public ReturnInfoVO insertResCutWorkOrder(String[] projIds, int step,
			String staff_id) {
		// Creates one cutover work order per project id on a single shared connection. Project
		// data comes from CutOverQuery. The same infoVO passes through every call, so a failure
		// recorded for one project stays visible to the ones after it.
		CutOverQuery query = new CutOverQuery();
		ReturnInfoVO infoVO = new ReturnInfoVO();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = createConnection();
			for (int i = 0; i < projIds.length; i++) {
				ProjVO projVO = query.QueryProjInfoByProjID(projIds[i]);
				ResCutVO resCutVO = new ResCutVO();
				resCutVO.setProjId(projVO.getProjID());
				resCutVO.setProjNo(projVO.getProjNo());
				resCutVO.setProjName(projVO.getProjName());
				resCutVO.setProjAlias(projVO.getProjAlias());
				resCutVO.setMigrateTypeId(projVO.getMigrateTypeID());
				resCutVO.setMigrateProjBatchId(String.valueOf(projVO
						.getProjBatchID()));
				resCutVO.setWoNo(projVO.getBatchName());
				resCutVO.setStep(step);
				resCutVO.setStaffId(staff_id);
				infoVO = insertResCutWorkOrder(resCutVO, con, ps, rs, infoVO);
			}
		} catch (DAOException e) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("insertResCutWorkOrder error:")
					.append(e.getMessage()).toString());
			e.printStackTrace();
			return infoVO;
		} catch (SQLException e) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("insertResCutWorkOrder error:")
					.append(e.getMessage()).toString());
			e.printStackTrace();
			return infoVO;
		} catch (Exception e) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("insertResCutWorkOrder error:")
					.append(e.getMessage()).toString());
			e.printStackTrace();
			return infoVO;
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return infoVO;
	}

	/**
	 * 生成管线的创建工单
	 * 
	 * @param resCutVO
	 *            ResCutVO 割接属性项
	 * @param con
	 *            java.sql.Connection
	 * @param ps
	 *            java.sql.PreparedStatement
	 * @param rs
	 *            java.sql.ResultSet
	 * @param infoVO
	 *            ReturnInfoVO
	 * @return ReturnInfoVO 处理结果
	 */
	private ReturnInfoVO insertResCutWorkOrder(ResCutVO resCutVO,
			Connection con, PreparedStatement ps, ResultSet rs,
			ReturnInfoVO infoVO) {
		// step chooses the work order type: 1 gives 70241965, 2 gives 70241966, 3 gives 70241943,
		// and any other value leaves the type unset. soId is GJ followed by the project id without
		// its first two characters; for example AB1234 becomes GJ1234. The insert stores the batch
		// id in service_no and the migrate type id in service_id.
		StringBuffer strBuffer = new StringBuffer();
		try {
			// 1.查找工单和定单类型
			int typeId = resCutVO.getStep();
			if (typeId == 1)
				resCutVO.setWoType("70241965");
			else if (typeId == 2)
				resCutVO.setWoType("70241966");
			else if (typeId == 3)
				resCutVO.setWoType("70241943");

			resCutVO.setSoType("70241952");

			// 2.取WO_ID
			String woId = getSEQ("seq_rim_work_order_wo_id",
					con);
			resCutVO.setWoId(woId);

			// 从员工信息中取得 dept
			strBuffer.append("select a.site_id from staff a ").append(
					"where a.staff_id = ? and a.delete_state = '0'");
			Debug.println(new StringBuffer().append("stringBuffer=").append(
					strBuffer.toString()).toString());
			// The staff member's site_id becomes the work order's department. When no live staff
			// row matches, dept keeps its earlier value.
			PreparedStatement ps5 = con.prepareStatement(strBuffer.toString());
			ps5.setString(1, resCutVO.getStaffId());
			ResultSet rs5 = ps5.executeQuery();
			if (rs5.next()) {
				resCutVO.setDept(rs5.getString("site_id"));
			}

			String projId = resCutVO.getProjId();
			String soId = (new StringBuffer().append("GJ").append(
					projId.substring(2, projId.length()))).toString();

			strBuffer.delete(0, strBuffer.length());
			strBuffer
					.append(
							"insert into rim_work_order(so_id,so_no,wo_id,wo_no,wo_type,product_name,service_no,")
					.append(
							"dept,service_id,so_type,modify_op,wo_state) values(");
			strBuffer.append("?,?,?,?,?,'110001',?,?,?,?,?,'70241980')");
			Debug.println(new StringBuffer().append("stringBuffer=").append(
					strBuffer.toString()).toString());
			ps = con.prepareStatement(strBuffer.toString());
			ps.setString(1, soId);
			ps.setString(2, resCutVO.getProjNo());
			ps.setString(3, resCutVO.getWoId());
			ps.setString(4, resCutVO.getWoNo());
			ps.setString(5, resCutVO.getWoType());
			ps.setString(6, resCutVO.getMigrateProjBatchId());
			ps.setString(7, resCutVO.getDept());
			ps.setString(8, resCutVO.getMigrateTypeId());
			ps.setString(9, resCutVO.getSoType());
			ps.setString(10, resCutVO.getStaffId());
			ps.executeUpdate();

			// When an earlier project has already set -1, this rethrows that message, so the catch
			// below records it again with its prefix. The row for the current project is inserted
			// before this check.
			if (infoVO.getIReturnFlag() == -1) {
				throw new DAOException(infoVO.getRtnMessage());
			}

		} catch (DAOException e) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("insertResCutWorkOrder error:")
					.append(e.getMessage()).toString());
			e.printStackTrace();
		} catch (SQLException e) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("insertResCutWorkOrder error:")
					.append(e.getMessage()).toString());
			e.printStackTrace();
		} catch (Exception e) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("insertResCutWorkOrder error:")
					.append(e.getMessage()).toString());
			e.printStackTrace();
		}
		return infoVO;
	}

	/**
	 * 判断号码是否绑定端口（returnFlag：0 绑定，2 没绑定，-1 号码不存在）
	 * 
	 * @param workOrderVO
	 * @return 绑定时返回端口id
	 */
	private String judgeForeBindNumber(WorkOrderVO workOrderVO,
			ReturnInfoVO infoVO) {
		// Resolves the number's code_id under the area id, then looks for a bound port in
		// rme_ex_cust_port_code. Flag 0 returns the port id; flag 2 means no binding and returns
		// empty text; flag -1 means the number is missing or a query failed. autoAssign needs flag
		// 0 and a non-empty id.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer strBuffer = new StringBuffer();
		String portId = "";
		try {
			con = createConnection();

			String serviceNo = workOrderVO.getServiceNo().trim();
			String areaCode = workOrderVO.getAreaCode().trim();

			strBuffer.append("select a.code_id from code_res a ").append(
					"where a.code_name= ? and a.regioncode_id=? and a.delete_state='0'");
			ps = con.prepareStatement(strBuffer.toString());
			ps.setString(1, serviceNo);
			ps.setString(2, areaCode);
			rs = ps.executeQuery();
			if (rs.next()) {
				String codeId = rs.getString("code_id");
				strBuffer.delete(0, strBuffer.length());
				strBuffer.append("select * from rme_ex_cust_port_code a ")
						.append(
								"where a.code_id=? and a.delete_state='0'");
				Debug.println(new StringBuffer().append("stringBuffer=").append(
						strBuffer.toString()).toString());
				ps = con.prepareStatement(strBuffer.toString());
				ps.setString(1, codeId);
				rs = ps.executeQuery();
				if (rs.next()) {
					portId = rs.getString("port_id");
					infoVO.setIReturnFlag(0);
					return portId;
				}
				infoVO.setIReturnFlag(2);

			} else {
				infoVO.setIReturnFlag(-1);
				infoVO.setRtnMessage(new StringBuffer().append("区号").append(
										areaCode).append("下不存在号码").append(serviceNo)
						.toString());
			}
		} catch (DAOException ex) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("judgeBangding error:")
					.append(ex.getMessage()).toString());
			ex.printStackTrace();
			return portId;
		} catch (SQLException ex) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("judgeBangding error:")
					.append(ex.getMessage()).toString());
			ex.printStackTrace();
			return portId;
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return portId;
	}

	/**
	 * Like judgeForeBindNumber, but matches the area as a region code through code_regioncode.
	 * Without a direct port binding it also accepts a route: a layer-1 link reached through an
	 * access of type 2, paired with an access of type 1 whose link has type 10 or 14 on this
	 * code_id and whose request is in state 170018. Either finding gives flag 0; neither gives 2.
	 */
	private ReturnInfoVO judgeBindNumber(WorkOrderVO workOrderVO) {
		ReturnInfoVO infoVO = new ReturnInfoVO();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer strBuffer = new StringBuffer();
		try {
			con = createConnection();

			String serviceNo = workOrderVO.getServiceNo().trim();
			String areaCode = workOrderVO.getAreaCode().trim();
			strBuffer.append("select a.code_id from code_res a,code_regioncode b ")
					.append("where a.code_name= ? and b.regioncode=? ")
					.append(
							"and a.regioncode_id=b.regioncode_id and a.delete_state='0'");
			ps = con.prepareStatement(strBuffer.toString());
			ps.setString(1, serviceNo);
			ps.setString(2, areaCode);
			rs = ps.executeQuery();
			if (rs.next()) {
				String codeId = rs.getString("code_id");

				strBuffer.delete(0, strBuffer.length());
				strBuffer.append("select * from rme_ex_cust_port_code a ")
						.append(
								"where a.code_id=? and a.delete_state='0'");
				Debug.println(new StringBuffer().append("stringBuffer=").append(
						strBuffer.toString()).toString());
				ps = con.prepareStatement(strBuffer.toString());
				ps.setString(1, codeId);
				rs = ps.executeQuery();
				if (rs.next()) {
					infoVO.setIReturnFlag(0);
					return infoVO;
				}
				// 判断下接入点（点到点的两条路有，同码点为两点和三点那两条路）
				// 和号码相连的点没有被删除（就可以判断是否存在了）
				ps = con
						.prepareStatement("select d1.res_type_id, d1.res_id as code_id, a1.res_id as port_id "
								+ "from asn_res_link a1,"
								+ "asn_access   b1,"
								+ "asn_access   c1,"
								+ "asn_res_link    d1,"
								+ "asn_res_request e1 "
								+ "where a1.delete_state = '0' "
								+ "and a1.layer = '1' "
								+ "and a1.link_id = b1.link_id "
								+ "and b1.access_type = '2' "
								+ "and b1.delete_state = '0' "
								+ "and b1.access_id = c1.access_id "
								+ "and c1.access_type = '1' "
								+ "and c1.delete_state = '0' "
								+ "and c1.link_id = d1.link_id "
								+ "and d1.link_type_id in ('10', '14') "
								+ "and d1.delete_state = '0' "
								+ "and c1.access_id = e1.access_id "
								+ "and e1.delete_state = '0' "
								+ "and e1.opr_state_id = '170018' "
								+ "and d1.res_id=?");
				ps.setString(1, codeId);
				rs = ps.executeQuery();
				if (rs.next()) {
					infoVO.setIReturnFlag(0);
					return infoVO;
				}
				infoVO.setIReturnFlag(2);
			} else {
				infoVO.setIReturnFlag(-1);
				infoVO.setRtnMessage(new StringBuffer().append("区号").append(
										areaCode).append("下不存在号码").append(serviceNo)
						.toString());
			}
		} catch (DAOException ex) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("judgeBangding error:")
					.append(ex.getMessage()).toString());
			ex.printStackTrace();
			return infoVO;
		} catch (SQLException ex) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("judgeBangding error:")
					.append(ex.getMessage()).toString());
			ex.printStackTrace();
			return infoVO;
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return infoVO;
	}

	/**
	 * Cancels a whole order found by its order number. It releases resources according to the
	 * first row's order type, then moves every row of that soId to history. Both steps use their
	 * own connections, so the release is not undone if the history move fails. Only a missing
	 * order number or a query error sets -1 here.
	 */
	private ReturnInfoVO cancelOrder(WorkOrderVO workOrderVO) {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ReturnInfoVO infoVO = new ReturnInfoVO();
		try {
			con = createConnection();

			String soNo = workOrderVO.getSoNo();// 根据定单号
			String serviceNo = "";
			StringBuffer strBuffer = new StringBuffer();
			strBuffer.append(
					"select distinct a.service_no serviceno,a.so_id,a.so_type from rim_work_order a ")
					.append("where a.so_no= ? and  a.delete_state = '0' ");
			// rim_work_order_his工单历史表，不用找
			ps = con.prepareStatement(strBuffer.toString());
			ps.setString(1, soNo);
			rs = ps.executeQuery();
			if (rs.next()) {
				serviceNo = rs.getString("serviceno");
				if (rs.getString("so_type").equals("70241946")) {// 新装
					resAssignOpr("-1", rs.getString("so_id"), "R", "A");// servOptType为A；
																		// 释放（-1）
				}
				if (rs.getString("so_type").equals("70241948")
						|| rs.getString("so_type").equals("70241949"))// 移机
				{
					resAssignOpr("-1", rs.getString("so_id"), "R", "M");// servOptType为M；
																		// 释放（-1）
				}
				if (rs.getString("so_type").equals("70241947"))// 拆机
				{
					resAssignOpr("-1", rs.getString("so_id"), "R", "R");// servOptType为R；
																		// 释放（-1）
				}
				// 直接删除该定单下所有的工单
				Debug.println("====写入工单历史表===");
				insertHisWorkOrder(rs.getString("so_id"));
			} else {
				infoVO.setIReturnFlag(-1);
				infoVO.setRtnMessage(new StringBuffer().append("定单号").append(
						soNo).append("不存在").toString());
			}
		} catch (DAOException ex) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("cancelOrder error:")
					.append(ex.getMessage()).toString());
			ex.printStackTrace();
			return infoVO;
		} catch (SQLException ex) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("cancelOrder error:")
					.append(ex.getMessage()).toString());
			ex.printStackTrace();
			return infoVO;
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return infoVO;
	}

	/**
	 * 判断工单是否完成？
	 * 
	 * @param workOrderVO
	 *            WorkOrderVO
	 * @return ReturnInfoVO 返回
	 */
	private ReturnInfoVO judgeOrderOver(WorkOrderVO workOrderVO) {
		// Reports flag 0 with 完成 for state 70241981, flag 1 with the stored notes for any other
		// state, and -1 when no live work order has that number. The notes hold the failure texts
		// written by autoAssign and autoArchive.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ReturnInfoVO infoVO = new ReturnInfoVO();
		try {
			con = createConnection();

			String woNo = workOrderVO.getWoNo();// 根据工单号
			StringBuffer strBuffer = new StringBuffer();
			strBuffer.append(
					"select wo_state,notes from rim_work_order where wo_no= ? and  delete_state = '0' ");
			ps = con.prepareStatement(strBuffer.toString());
			ps.setString(1, woNo);
			rs = ps.executeQuery();
			if (rs.next()) {
				if (rs.getString("wo_state").equals("70241981")) {
					infoVO.setIReturnFlag(0);
					infoVO.setRtnMessage("完成");
				} else {
					infoVO.setIReturnFlag(1);
					infoVO.setRtnMessage(new StringBuffer().append("未完成：")
							.append(rs.getString("notes")).toString());
				}
			} else {
				infoVO.setIReturnFlag(-1);
				infoVO.setRtnMessage(new StringBuffer().append("工单号：").append(
						woNo).append("不存在").toString());
			}
		} catch (SQLException ex) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(new StringBuffer().append("judgeOrderOver error:")
					.append(ex.getMessage()).toString());
			ex.printStackTrace();
			return infoVO;
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return infoVO;
	}

	/**
	 * 获取区号虚拟Id，就是获取区号Id
	 * 
	 * @param regioncode
	 *            String 区号
	 * @return String 区号Id
	 */
	private String getAreaCodeId(String regioncode) throws Exception {
		// Returns the region code id from inside the try, and finally still closes the connection.
		// A miss raises NotBlankException inside the try. DAOException and SQLException are
		// swallowed and leave null.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer strBuffer = new StringBuffer();
		String regioncodeid = null;
		try {
			con = createConnection();
			strBuffer
					.append("select a.regioncode_id regioncodeid from code_regioncode a ");
			strBuffer.append("where a.regioncode= ? and a.delete_state='0' ");
			Debug.println(new StringBuffer().append("stringBuffer=").append(
					strBuffer.toString()).toString());
			ps = con.prepareStatement(strBuffer.toString());
			ps.setString(1, regioncode);
			rs = ps.executeQuery();
			if (rs.next()) {
				regioncodeid = rs.getString("regioncodeid");
				return regioncodeid;
			} else {
				throw new NotBlankException(
                        new StringBuffer().append("没有查询到指定区域").append(
								regioncode).toString());
			}
		} catch (DAOException ex) {
		} catch (SQLException ex) {
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return regioncodeid;
	}

	/**
	 * 判断号码的状态 查询出状态为StateId的数据
	 * 
	 * @param codeNumber
	 *            号码
	 * @param regionCodeId
	 *            regionCodeId是号码的regionCode，而不是工单表中的区号
	 * @param stateId
	 * @return 状态不符合或查询失败时返回false
	 */
	private boolean judgeNumberState(String codeNumber, String regionCodeId,
			String stateId) throws Exception {
		// Opens its own connection. Every outcome except a matching row ends as false: a miss
		// throws NotBlankException, an SQLException is rewrapped, and the outer Throwable handler
		// swallows both.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer strBuffer = new StringBuffer();
		boolean flag = false; // 标识,表明有状态为stateId指定的数据
		try {
			try {
				con = createConnection();

				// 判断号码是否已预占
				strBuffer.append("select *  from code_res a ")
						.append("where a.code_name= ? and a.regioncode_id= ? and a.delete_state='0' ")
						.append(
								"and a.opr_state_id=? ");
				Debug.println(new StringBuffer().append("stringBuffer=").append(
						strBuffer.toString()).toString());
				ps = con.prepareStatement(strBuffer.toString());
				ps.setString(1, codeNumber);
				ps.setString(2, regionCodeId);
				ps.setInt(3, Integer.parseInt(stateId));
				rs = ps.executeQuery();
				if (rs.next()) {
					flag = true;
				} else {
					throw new NotBlankException(
	                        new StringBuffer().append("该区号下号码:").append(
									codeNumber).append("状态不符合").toString());
				}
			} catch (DAOException ex1) {
			} catch (SQLException ex2) {
				throw new Exception(ex2.getMessage());
			}
		} catch (Throwable ex) {
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return flag;
	}

	/**
	 * 判断号码的状态 查询出状态为StateId的数据
	 * 
	 * @param codeNumber
	 * @param regionCodeId
	 * @param stateId
	 * @param con
	 * @return
	 */
	private boolean judgeNumberStatePlus(String codeNumber,
			String regionCodeId, String stateId, Connection con) {
		// Runs on the caller's connection, such as insertWorkOrder's open transaction, and closes
		// only its own statement. stateId is parsed and bound as an integer, so 170003 compares as
		// a number. A non-numeric id, like any query error, is swallowed and gives false, which
		// callers read as the forbidden state being absent.
		boolean flag = false;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer strBuffer = new StringBuffer();
		try {
			strBuffer.append("select *  from code_res a ").append(
					"where a.code_name= ? and a.regioncode_id= ? ").append(
							"and a.delete_state='0' ").append(
					"and a.opr_state_id=? ");
			Debug.println(new StringBuffer().append("stringBuffer=").append(
					strBuffer.toString()).toString());
			Debug.println(new StringBuffer().append("code_name=").append(
					codeNumber).toString());
			Debug.println(new StringBuffer().append("regioncode_id=").append(
					regionCodeId).toString());
			Debug.println(new StringBuffer().append("opr_state_id=").append(
					stateId).toString());
			ps = con.prepareStatement(strBuffer.toString());
			ps.setString(1, codeNumber);
			ps.setString(2, regionCodeId);
			ps.setInt(3, Integer.parseInt(stateId));
			rs = ps.executeQuery();
			if (rs.next()) {
				flag = true;
			}
		} catch (DAOException e) {
		} catch (SQLException e) {
		} catch (Throwable e) {
		} finally {
			this.cleanUp(null, null, ps, rs);
		}
		return flag;
	}

	/**
	 * 由部门编码得到部门Id
	 * 
	 * @param deptid
	 *            String 部门编码
	 * @return String 部门Id
	 */
	private String getDeptId(String deptid) throws Exception {
		// Turns a department code into dept_id with the same pattern as getAreaCodeId: a miss
		// raises NotBlankException inside the try, and database errors leave null.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer strBuffer = new StringBuffer();
		String deptId = null;
		try {
			con = createConnection();

			strBuffer.append("select a.dept_id deptid from department a ");
			strBuffer.append("where a.dept_code= ? and a.delete_state='0' ");
			Debug.println(new StringBuffer().append("stringBuffer=").append(
					strBuffer.toString()).toString());
			ps = con.prepareStatement(strBuffer.toString());
			ps.setString(1, deptid);
			rs = ps.executeQuery();
			if (rs.next()) {
				deptId = rs.getString("deptid");
				return deptId;
			} else {
				throw new NotBlankException(
                        new StringBuffer().append("没有查询到指定部门").append(
								deptid).toString());
			}
		} catch (DAOException ex) {
		} catch (SQLException ex) {
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return deptId;
	}

	/**
	 * 由ASN_RES_ASSIGN_RELA表的assignId得到accessId
	 * 
	 * @param assignId
	 *            String
	 * @return String accessId
	 */
	private String getAccessId(String assignId) throws Exception {
		// Finds the access_id linked to an assignment id. autoAssign passes the work order's soId
		// as that id.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer strBuffer = new StringBuffer();
		String accessId = null;
		try {
			con = createConnection();

			strBuffer
					.append("select a.access_id from ASN_RES_ASSIGN_RELA a ");
			strBuffer.append("where a.assign_id= ? and a.delete_state='0' ");
			Debug.println(new StringBuffer().append("stringBuffer=").append(
					strBuffer.toString()).toString());
			ps = con.prepareStatement(strBuffer.toString());
			ps.setString(1, assignId);
			rs = ps.executeQuery();
			if (rs.next()) {
				accessId = rs.getString("access_id");
				return accessId;
			} else {
				throw new NotBlankException(
                        new StringBuffer().append("没查到对应的access_id")
								.append(accessId).toString());
			}
		} catch (DAOException ex) {
		} catch (SQLException ex) {
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return accessId;
	}

	/**
	 * 由局向的真实编号得到其虚拟Id
	 * 
	 * @param direNo
	 *            String 局向编号
	 * @return String 局向Id
	 */
	private String getDireId(String direNo) throws Exception {
		// Turns a direction number into dire_id in exc_station_direction, with the same miss and
		// error handling as getAreaCodeId.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer strBuffer = new StringBuffer();
		String direId = null;
		try {
			con = createConnection();

			strBuffer.append("select a.dire_id from exc_station_direction a ");
			strBuffer.append("where a.dire_no= ? and a.delete_state='0' ");
			Debug.println(new StringBuffer().append("stringBuffer=").append(
					strBuffer.toString()).toString());
			ps = con.prepareStatement(strBuffer.toString());
			ps.setString(1, direNo);
			rs = ps.executeQuery();
			if (rs.next()) {
				direId = rs.getString("dire_id");
				return direId;
			} else {
				throw new NotBlankException(
                        new StringBuffer().append("没有查询到指定局向编号").append(
								direNo).toString());
			}
		} catch (DAOException ex) {
		} catch (SQLException ex) {
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return direId;
	}

	/**
	 * Handles a batch from OrderInfo. The code, compared ignoring case, selects create
	 * (createflow), bind check (judgebangding), cancel (revocateflow) or completion check
	 * (judgeorder). Processing stops at the first result whose flag is neither 0 nor 2. The last
	 * result decides the flag written back: 0 stays 0, 2 stays 2 and anything else becomes 1, with
	 * its message as the reason.
	 */
	public void webResConfigService(OrderInfo obj) throws Exception {
		ReturnInfoVO infoVO = null;
		WorkOrderVO workOrderVO = null;
		String flag = obj.getCode();

		ArrayList list = obj.getList();

		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				workOrderVO = (WorkOrderVO) list.get(i);

				// 如果创建定单，必须对相关属性字段进行过滤（如flag=="createFlow"）
				// 即有些属性是名称而非系统对应的虚拟ID，必须转换
				// 区号，部门，局向
				if (flag.equalsIgnoreCase("createflow")) {
					// Creation requests carry a region code, a department code and a direction
					// number. These are turned into ids before insertWorkOrder, and each lookup
					// returns null when nothing matches.
					String areaCode = workOrderVO.getAreaCode();
					workOrderVO.setAreaCode(getAreaCodeId(areaCode));
					String oldServiceNo = workOrderVO.getOldServiceNo()
							.trim();
					if (oldServiceNo != null && oldServiceNo.equals("")) {
					}
					String dept = workOrderVO.getDept();
					workOrderVO.setDept(getDeptId(dept));
					String direNo = workOrderVO.getStaDirection();
					workOrderVO.setStaDirection(getDireId(direNo));
					infoVO = insertWorkOrder(workOrderVO);
				} else if (flag.equalsIgnoreCase("judgebangding")) { // 如果判断号码是否绑定
					// 不创建工单
					infoVO = judgeBindNumber(workOrderVO);
				} else if (flag.equalsIgnoreCase("revocateflow")) { // 如果撤单
					// 撤单
					infoVO = cancelOrder(workOrderVO);
				} else if (flag.equalsIgnoreCase("judgeorder")) { // 如果判断工单是否完成
					infoVO = judgeOrderOver(workOrderVO);
				}
				if (!(infoVO.getIReturnFlag() == 0)
						&& !(infoVO.getIReturnFlag() == 2)) {
					break;
				}
			}
		}
		if (infoVO.getIReturnFlag() == 0) {
			obj.setFlag("0");// 生成成功
		} else if (infoVO.getIReturnFlag() == 2) {
			obj.setFlag("2");// 未绑定
		} else {
			obj.setFlag("1");// 生成失败
		}
		obj.setReason(infoVO.getRtnMessage());
	}

	/**
	 * Loads the work order by id and runs autoAssign on it. The lookup's infoVO is not returned.
	 */
	public boolean autoAssignByWoId(String woId) throws Exception {
		WorkOrderVO workOrder = null;
		ReturnInfoVO infoVO = new ReturnInfoVO();
		workOrder = queryWorkOrderInfoById(woId, infoVO);
		return autoAssign(workOrder);
	}

	/**
	 * 自动配线
	 * 
	 * @return boolean
	 */
	public boolean autoAssign(WorkOrderVO workOrder) throws Exception {
		// Needs the number to be bound to a port: judgeForeBindNumber must return flag 0 with a
		// non-empty id. The port is then assigned to the access found through the work order's
		// soId, and on success the work order is marked finished. Returns true only when both
		// steps report 0. A failed assignment writes its reason into the notes.
		boolean isSuccess = false;
		ReturnInfoVO infoVO2 = new ReturnInfoVO();
		String portid = judgeForeBindNumber(workOrder, infoVO2);
		// 判断话务类接入点是否已绑定端口
		if (infoVO2.getIReturnFlag() == 0 && portid != null && !portid.equals("")) {
			// 自动配线(用workorder的soId,和接入点的pid)
			ReturnInfoVO infoVO1 = new ReturnInfoVO();
			RIMDAOFactory.getDAOFactory(1).getAssignPortDAO()
					.autoAssignForeLinkPort(getAccessId(workOrder.getSoId()), portid, infoVO1);
			if (infoVO1.getIReturnFlag() == 0) {
				ReturnInfoVO infoVO = new ReturnInfoVO();
				infoVO = updateWorkOrderState(workOrder.getWoId());
				// 更新工单状态---工单成功完成（70241981）
				if (infoVO.getIReturnFlag() == 0) {
					isSuccess = true;
				}
			} else {
				recordNotes(workOrder.getWoId(), new StringBuffer().append("自动配置端口失败：")
						.append(infoVO1.getRtnMessage()).toString());// 把失败原因写进notes
				Debug.println(new StringBuffer().append("自动绑定端口失败2：").append(
						infoVO1.getRtnMessage()).toString());
			}
		} else {
			Debug.println(new StringBuffer().append("自动绑定端口失败1：").append(
					infoVO2.getRtnMessage()).toString());
		}
		return isSuccess;
	}

	/**
	 * 自动归档
	 */
	private void autoArchive(WorkOrderVO workOrder) {
		// Archives through AssignResponse.resAssign with the order's soId, action F and the A, R
		// or M code derived from soType. On flag 0 the work order is marked finished and all rows
		// of the order move to history. Otherwise the reason is stored in the notes with a leading
		// space.
		AssignResponse assignResponse = new AssignResponse();
		String soType = workOrder.getSoType();
		String servOptType = "";
		if (soType.equals("70241946")) {
			servOptType = "A";// 新装
		} else if (soType.equals("70241947")) {
			servOptType = "R";// 拆机
		} else if (soType.equals("70241948") || soType.equals("70241949")) {// 移机、改业务
			servOptType = "M";
		}
		ReturnInfoVO infoVO = assignResponse.resAssign(workOrder.getSoId(),
				"F", servOptType);
		if (infoVO != null && infoVO.getIReturnFlag() == 0) {
			// 更新工单状态，归档成功
			updateWorkOrderState(workOrder.getWoId());
			// 写入历史表
			insertHisWorkOrder(workOrder.getSoId());
		} else {
			recordNotes(workOrder.getWoId(), new StringBuffer().append(" ").append(
							infoVO.getRtnMessage()).toString());// 把失败原因写进notes
			Debug.println(new StringBuffer().append("自动归档失败：").append(infoVO.getRtnMessage()).toString());
		}
	}

	/**
	 * 回退或释放资源（撤单，拆机归档，强制释放）
	 * 
	 * @param requestType
	 *            请求类型
	 * @param assignId
	 *            定单ID
	 * @param responseAction
	 *            操作
	 * @param servOptType
	 *            新装 A，拆机 R，移机/改业务 M
	 */
	public void resAssignOpr(String requestType, String assignId,
			String responseAction, String servOptType) {
		// Builds the request XML by plain string appends, so values go in unescaped and must not
		// contain markup characters. For example (-1, 123, R, A) yields RequestType -1, ResAssign
		// 123, Action R and ServOptType A. The outcome is only logged, so callers cannot tell
		// failure from success.
		StringBuffer requestStr = new StringBuffer();
		requestStr
				.append(
						"<?xml version=\"1.0\" encoding=\"UTF-8\"?><ResAssignOrder><WorkOrderCode></WorkOrderCode><StaffId></StaffId><RequestType>")
				.append(requestType)
				.append("</RequestType><ResAssign>")
				.append(assignId)
				.append(
						"</ResAssign><ProductInstance></ProductInstance><Action>")
				.append(responseAction)
				.append("</Action><ServOptType>")
				.append(servOptType)
				.append(
						"</ServOptType><IndepProdOrder><IndepProdId></IndepProdId></IndepProdOrder></ResAssignOrder>");

		ReturnInfoVO infoVO = new ReturnInfoVO();
		Debug.println(new StringBuffer().append("conditionXML：").append(
				requestStr.toString()).toString());
		AssignResponse.resAssignOpr(requestStr.toString(), infoVO);

		if (infoVO.getIReturnFlag() == -1) {
			Debug.println(new StringBuffer().append("回退或释放：").append(
					infoVO.getRtnMessage()).toString());
		} else {
			Debug.println("resAssignOpr success!");
		}
	}

	/**
	 * 归档 根据配号工单的创建归档工单
	 * 
	 * @param assignId
	 *            String 定单ID
	 * @param infoVO
	 *            ReturnInfoVO 返回处理结果
	 * @return ResAssignOrder 对应的定单
	 */
	public ResAssignOrder qryOrderByAssign(String assignId,
			ReturnInfoVO infoVO) {
		// Rebuilds an order from asn_res_request through asn_res_assign_rela for the assignment
		// id, and adds dependent products from its business parameters. It always returns an
		// object: when no row matches, the fields stay unset, and errors set flag -1.
		ResAssignOrder resAssignOrder = new ResAssignOrder();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = createConnection();

			StringBuffer strBuffer = new StringBuffer();
			strBuffer.append(
					"select a.cust_name, a.order_code, a.request_action, ")
					.append(
							"a.region_no, a.prod_id, a.dire_id, a.dire_name ")
					.append(
							"from asn_res_request a, asn_res_assign_rela b ")
					.append("where b.assign_id = ? ").append(
							"and a.delete_state = '0' and b.access_id = a.access_id")
					.append(" and b.delete_state = '0' ");
			ps = con.prepareStatement(strBuffer.toString());
			ps.setString(1, assignId);
			rs = ps.executeQuery();
			if (rs.next()) {
				resAssignOrder.setOrderCode(rs.getString("order_code"));// 定单号
																		// 相当于接口里的定单流水号
				resAssignOrder.setResAssign(assignId);
				resAssignOrder.setProductInstance(rs.getString("prod_id"));// 产品实例号码
				resAssignOrder.setAction(rs.getString("request_action"));

				Cust cust = new Cust();
				cust.setCustName(rs.getString("cust_name"));// 客户名
				resAssignOrder.setCust(cust);

				resAssignOrder.setAreaCode(rs.getString("region_no"));// 区号

				Access access = new Access();
				access.setExchId( rs.getString("dire_id"));// 局向编码
				access.setExchName(rs.getString("dire_name"));// 交换机名
				resAssignOrder.setAccess(access);

				resAssignOrder.setIsHaveLine("2");// 设置是否已经配线

				// A -1 from the parameter lookup is rethrown as DAOException so the catch below
				// records it. A null array means no parameters and leaves dependent products
				// unset.
				BizParam bizParam[] = qryBizParamByAssignId(assignId, infoVO);
				if (infoVO.getIReturnFlag() == -1) {
					throw new DAOException(infoVO.getRtnMessage());
				}
				if (bizParam != null) {
					DependProdOrder[] tes = null;
					ArrayList result = new ArrayList();
					for (int i = 0; i < bizParam.length; i++) {
						// Only five parameter codes become dependent products, each with type NWK
						// and event ADD. Other codes are skipped, and when none match, the order's
						// list is set to null.
						if (bizParam[i].getParamCode().compareTo("host_state") == 0) {
							DependProdOrder depProdOrder = new DependProdOrder();
							depProdOrder.setDependProdId((bizParam[i]).getValue());// dependProdId
							depProdOrder.setDependProdName((bizParam[i]).getParamDesc());// dependProdName
							depProdOrder.setDependProdType("NWK");// dependProdType
							depProdOrder.setEvtWithProdId("ADD");
							result.add(depProdOrder);
						} else if (bizParam[i].getParamCode().compareTo(
								"reverse_state") == 0) {
							DependProdOrder depProdOrder = new DependProdOrder();
							depProdOrder.setDependProdId((bizParam[i]).getValue());// dependProdId
							depProdOrder.setDependProdName((bizParam[i]).getParamDesc());// dependProdName
							depProdOrder.setDependProdType("NWK");// dependProdType
							depProdOrder.setEvtWithProdId("ADD");
							result.add(depProdOrder);
						} else if (bizParam[i].getParamCode().compareTo(
								"telephonist_state") == 0) {
							DependProdOrder depProdOrder = new DependProdOrder();
							depProdOrder.setDependProdId((bizParam[i]).getValue());// dependProdId
							depProdOrder.setDependProdName((bizParam[i]).getParamDesc());// dependProdName
							depProdOrder.setDependProdType("NWK");// dependProdType
							depProdOrder.setEvtWithProdId("ADD");
							result.add(depProdOrder);
						} else if (bizParam[i].getParamCode().compareTo(
								"isdn_state") == 0) {
							DependProdOrder depProdOrder = new DependProdOrder();
							depProdOrder.setDependProdId((bizParam[i]).getValue());// dependProdId
							depProdOrder.setDependProdName((bizParam[i]).getParamDesc());// dependProdName
							depProdOrder.setDependProdType("NWK");// dependProdType
							depProdOrder.setEvtWithProdId("ADD");
							result.add(depProdOrder);
						} else if (bizParam[i].getParamCode().compareTo(
								"compatible_state") == 0) {
							DependProdOrder depProdOrder = new DependProdOrder();
							depProdOrder.setDependProdId((bizParam[i]).getValue());// dependProdId
							depProdOrder.setDependProdName((bizParam[i]).getParamDesc());// dependProdName
							depProdOrder.setDependProdType("NWK");// dependProdType
							depProdOrder.setEvtWithProdId("ADD");
							result.add(depProdOrder);
						}
					}
					if (!result.isEmpty()) {
						tes = (DependProdOrder[]) result
								.toArray(new DependProdOrder[0]);
					}
					resAssignOrder.setDependProdOrders(tes);
				}
			}
		} catch (DAOException ex1) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(ex1.getMessage());
			ex1.printStackTrace();
			return resAssignOrder;
		} catch (SQLException ex) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return resAssignOrder;
		} catch (Exception ex) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return resAssignOrder;
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return resAssignOrder;
	}

	/**
	 * 通过assignId得到配号申请单关联的BizParam[]
	 * 
	 * @param assignId
	 *            String 定单ID
	 * @param infoVO
	 *            ReturnInfoVO 返回处理结果
	 * @return BizParam[] 返回 配号申请单关联的增值业务
	 */
	private BizParam[] qryBizParamByAssignId(String assignId,
			ReturnInfoVO infoVO) {
		// Reads the parameter code, description and value for the service order whose sequence
		// equals the assignment id, through srv_wk_order and its detail rows. Returns null rather
		// than an empty array when nothing matches.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		BizParam bizParams[] = null;
		try {
			BizParam bizParam = new BizParam();
			ArrayList result = new ArrayList();

			con = createConnection();

			StringBuffer strBuffer = new StringBuffer();
			strBuffer.append(
					"select c.param_desc, c.param_code, c.param_value ").append(
					"from srv_order a,  srv_wk_order b, srv_wk_order_detail c ")
					.append("where a.sequence = ? ").append(
							"and a.delete_state = '0' ").append(
							"and a.order_id = b.order_id ").append(
							"and b.delete_state = '0' ").append(
							"and b.wk_order_id = c.wk_order_id ").append(
							"and c.delete_state = '0' ");

			ps = con.prepareStatement(strBuffer.toString());
			ps.setString(1, assignId);
			rs = ps.executeQuery();
			while (rs.next()) {
				bizParam = new BizParam();
				bizParam.setParamCode(rs.getString("param_code"));// 业务参数编号
				bizParam.setParamDesc(rs.getString("param_desc"));// 业务参数描述
				bizParam.setValue(rs.getString("param_value"));// 增值业务对应的业务参数值
				result.add(bizParam);
			}
			if (!result.isEmpty()) {
				bizParams = (BizParam[]) result.toArray(new BizParam[0]);
			}

		} catch (DAOException ex1) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(ex1.getMessage());
			ex1.printStackTrace();
			return bizParams;
		} catch (SQLException ex) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return bizParams;
		} catch (Exception e) {
			infoVO.setIReturnFlag(-1);
			infoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return bizParams;
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return bizParams;
	}

	public static void main(String[] args) {
		OraWorkOrderImpl oraWorkOrderImpl = new OraWorkOrderImpl();

		ResCutVO resCutVO = new ResCutVO();
		resCutVO.setStaffId("14");
		resCutVO.setProjId("000000000000000000000139");
		resCutVO.setProjAlias("305122");
		resCutVO.setStep(3);
		resCutVO.setMigrateProjBatchId("221");
		resCutVO.setMigrateTypeId("000108330000000000000104");
	}
}
