package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.rim.resAssign.vo.VOPubRestriction;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 实现AssignPubDAO的oracle数据库操作的子工厂类
 * 
 */
public class OraAssignPubImpl extends OracleDAOFactory implements
		AssignPubDAO {

	public ProjectConf projConf = null;

	/**
	 * 描述：取可操作的资源状态（在有权限的情况下）
	 * 
	 * @param setFlag
	 *            设置标志
	 * @param oReturnInfo
	 *            执行结果
	 * @return ArrayList 可操作的资源状态ArrayList型
	 */
	public Collection getResStateCanMod(String setFlag, ReturnInfoVO oReturnInfo) {
		// A failure sets flag -1 and returns the rows read so far, possibly none. A null setFlag
		// throws before the try and is not caught.
		Connection conn = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		ArrayList array = new ArrayList();

		try {
			conn = createConnection();

			// 取可以手工操作的资源状态（在有权限的情况下）

			String sql = "select a.serial_no, a.desc_china "
					+ "from pub_restriction a "
					+ "where (a.keyword = 'OPERATE_STATE' "
					+ "or a.keyword = 'MAINTENANCE_STATE') ";

			// The keyword ORs are parenthesized so this serial_no filter applies to both keywords.
			// A setFlag other than 1, 2 or 3 returns every row of both keywords.
			if (setFlag.compareTo("1") == 0) {
				sql += " and a.serial_no in ('170001','170005','170012','170015', '170006')";
			}else if (setFlag.compareTo("2") == 0) {
				// Flags 2 and 3 build the same list; PROJECT_CURRENT "7" only changes the last
				// code.
				if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
					
					sql += " and a.serial_no in ('170001','170005','170012','170015', '170006', '170047')";
				} else {
					
					sql += " and a.serial_no in ('170001','170005','170012','170015', '170006', '160005')";
				}
			} else if (setFlag.compareTo("3") == 0) {
				if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
					sql += " and a.serial_no in ('170001','170005','170012','170015', '170006', '170047')";
				} else {
					sql += " and a.serial_no in ('170001','170005','170012','170015', '170006', '160005')";
				}
			}

			pstm = conn.prepareStatement(sql);
			rs = pstm.executeQuery();
			while (rs.next()) {
				VOPubRestriction voPub = new VOPubRestriction();
				voPub.setSerialNo(rs.getString("serial_no"));
				voPub.setDescChina(rs.getString("desc_china"));
				array.add(voPub);
			}
		} catch (DAOException e) {
			oReturnInfo.setIReturnFlag(-1);
			oReturnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			oReturnInfo.setIReturnFlag(-1);
			oReturnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			// 释放数据库连接
			this.cleanUp(conn, null, pstm, rs);
		}

		return array;
	}

	/**
	 * desc 资源释放
	 * 
	 * @param conn
	 *            数据库连接
	 * @param rs1
	 *            PrepareStatement对象
	 * @param rs
	 *            结果集
	 * @param cutAssignToHis
	 *            资源释放的条件
	 * @param assignId
	 *            分配ID
	 * @param resTypeId
	 *            资源类型
	 * @param flag
	 *            是否处理线路的断开和连通
	 * @param arrList
	 *            传给cutAssignToHis的链路列表
	 * @param oReturnInfo
	 *            执行结果
	 * @return void
	 */
	public void releaseAssignToHis(Connection conn,
			PreparedStatement rs1 , ResultSet rs, VOCutAssignToHis cutAssignToHis,
			String assignId, String resTypeId, boolean flag, ArrayList[] arrList,
			ReturnInfoVO oReturnInfo) {
		// 定义一些参数
		String actType, setId = "";

		// Failures are never thrown to the caller; they end with flag -1 and a message in
		// oReturnInfo. The connection belongs to the caller and is not closed here; only
		// statements and result sets are released.
		String newLinkId = "";

		actType = cutAssignToHis.getActType();
		// 长度为4的newLinkId先取出并置空(保证先断开，后拆除、释放被阻链路只进行一次即可)
		if(cutAssignToHis.getNewLinkId() != null && cutAssignToHis.getNewLinkId().compareTo("") != 0 && cutAssignToHis.getNewLinkId().length() == 4){
			newLinkId = cutAssignToHis.getNewLinkId();
			cutAssignToHis.setNewLinkId("");
		}

		// 根据actType确定应有的源状态，OPR_STATE
		if (actType.compareTo("1") == 0
				|| actType.compareTo("2") == 0)
			setId = "170003";
		else if (actType.compareTo("3") == 0
				|| actType.compareTo("4") == 0)
			setId = "170002";

		// setId stays empty unless actType is 1 to 4. For actType 8 it may be overwritten per link
		// in the first loop.
		try {
			
			// Runs only for a non-empty newLinkId that was not taken out above.
			if (cutAssignToHis.getNewLinkId() != null && cutAssignToHis.getNewLinkId().compareTo("") != 0){
				rs1 = conn.prepareStatement("update asn_access a set a.opr_state_id = ?" +
					" where a.access_id = ? and a.access_type = ? and a.link_id = ? and a.delete_state = '0' ");
		        rs1.setString(1, setId);
		        rs1.setString(2, cutAssignToHis.getAccessId());
		        rs1.setString(3, resTypeId);
		        rs1.setString(4, cutAssignToHis.getNewLinkId());
		        rs1.executeUpdate();
				// Each statement is closed and nulled before the next one is prepared, so the
				// finally block only closes what is still open.
				this.cleanUp(null, null, rs1, rs);
				rs1 = null;
				rs = null;
			}

			// 通过调用配置释放、断开行为计算配置需断开的链路以及设备资源
			ArrayList[] oArrLists = new ArrayList[4];
			// resTypeId "-1" covers every access type of this access id. With no live row,
			// cutAssignAllToHis is skipped and all four slots stay null, so each later loop does
			// nothing.
			if (resTypeId.compareTo("-1") == 0) {
				rs1 = conn
						.prepareStatement("select a.opr_state_id from asn_access a where a.access_id = ? and a.delete_state = '0' ");
				rs1.setString(1, cutAssignToHis.getAccessId());
				rs = rs1.executeQuery();
				int hasAccess = 1;
				if (rs.next()) {
					cutAssignToHis.setOldState(rs.getString("opr_state_id"));
				} else {
					hasAccess = 0;
				}
				this.cleanUp(null, null, rs1, rs);
				rs1 = null;
				rs = null;
				if (hasAccess != 0) {
					oArrLists = cutAssignAllToHis(conn, rs1, rs, cutAssignToHis, flag, oReturnInfo);
				}
				// Callees report failure through the flag rather than by throwing. Rethrowing
				// stops the remaining steps and routes the message to the catch.
				if (oReturnInfo.getIReturnFlag() == -1) {
					throw new DAOException(oReturnInfo.getRtnMessage());
				}
			} else {
				rs1 = conn
						.prepareStatement("select a.opr_state_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");
				rs1.setString(1, cutAssignToHis.getAccessId());
				rs1.setString(2, resTypeId);
				rs = rs1.executeQuery();
				if (!rs.next()) {
					// actType 8 with no live access row ends quietly with nothing changed. Other
					// actTypes report "没有资源信息".
					if (actType.compareTo("8") == 0) {
						return;
					}
					throw new DAOException("没有资源信息");
				}
				cutAssignToHis.setOldState(rs.getString("opr_state_id"));
				this.cleanUp(null, null, rs1, rs);
				rs1 = null;
				rs = null;
				oArrLists = cutAssignToHis(conn, rs1, rs, cutAssignToHis, newLinkId, flag, arrList, oReturnInfo);
				if (oReturnInfo.getIReturnFlag() == -1) {
					throw new DAOException(oReturnInfo.getRtnMessage());
				}
			}

			// Slot meanings as used below: 0 = logical links to restate, 1 = ports and devices, 2
			// = links to connect, 3 = links to disconnect. Any slot can be null.
			ArrayList array0 = oArrLists[0];

			// 断开逻辑链路
			if (array0 != null) {
				for (int i = 0; i < array0.size(); i++) {

					String resType = ((VOcreateRouteByEndLine) array0.get(i))
							.getRES_TYPE_ID();
					String ResId = ((VOcreateRouteByEndLine) array0.get(i))
							.getRES_ID();
					String linkType = ((VOcreateRouteByEndLine) array0.get(i))
							.getLINK_TYPE_ID();

					String isRedundance = ((VOcreateRouteByEndLine) array0
							.get(i)).getIsRedundance();

					// Redundant entries are never restated.
					if (isRedundance.compareTo("false") == 0) {
						// For actType 8, type 10/14 links are processed only when a newLinkId was
						// saved and matches their resType.
						if ((linkType.compareTo("10") == 0 || linkType
								.compareTo("14") == 0)
								&& actType.equalsIgnoreCase("8")) {
							// 只处理与newLinkId同类型的资源
							if (newLinkId.compareTo("") == 0
									|| resType.compareTo(newLinkId) != 0) {
								continue;
							}
							if (resType.equalsIgnoreCase(String.valueOf(6039)) 
									|| resType.equalsIgnoreCase(String.valueOf(6066))
									|| resType.equalsIgnoreCase(String.valueOf(6059))) {
								// setId is not reset per iteration. A value chosen here also
								// applies to later non-redundant links in array0 that reach
								// modResState.
								setId = "170014";
							}
							else if (resType.equalsIgnoreCase(String.valueOf(6001))) {
								// 根据所属项目确定状态
								if(ProjectConf.PROJECT_CURRENT.compareTo("7") == 0){
									setId = "170014";
								}else{
									setId = "170001";
								}
							}
							else {
								setId = "170001";
							}
						}
						 
						modResState(conn, rs1, rs, resType, ResId, setId,
								oReturnInfo);
					}
					if (oReturnInfo.getIReturnFlag() == -1) {
						throw new DAOException(oReturnInfo.getRtnMessage());
					}

				}
			}

			// 处理port2port和设备
			ArrayList array1 = oArrLists[1];

			String lastPort2PortId = "";
			String lastNbrUsePortId = "";
			String lastPort2PortCode = "";
			String lastNbrUsePortCode = "";
			ArrayList arNbrUsePort = new ArrayList();
			ArrayList arPort2Port = new ArrayList();

			int nbrDepositCount = 0;

			AssignServNbrDAO assignServNbrDAO = RIMDAOFactory
					.getDAOFactory(1)
					.getAssignServNbrDAO();

			if (array1 != null) {
				for (int j = 0; j < array1.size(); j++) {

					String resType = ((VOcreateRouteByEndLine) array1.get(j))
							.getRES_TYPE_ID();
					String ResId = ((VOcreateRouteByEndLine) array1.get(j))
							.getRES_ID();
					String isRedundance = ((VOcreateRouteByEndLine) array1
							.get(j)).getIsRedundance();
					String linkType = ((VOcreateRouteByEndLine) array1.get(j))
							.getLINK_TYPE_ID();
		
					// Type 10 and 14 links are only collected here. Only the resType of the last
					// one seen is kept, and it is applied to every id in that list.
					if (linkType.compareTo("10") != 0
							&& linkType.compareTo("14") != 0) {
						if (isRedundance.compareTo("false") == 0) {
							String newOprState;
							// Type-12 links under actType 8 get a fixed state instead of
							// getNewState.
							if (linkType.compareTo("12") == 0
									&& actType.compareTo("8") == 0) {
								newOprState = "170003";
							} else {
								newOprState = cutAssignToHis.getNewState();
							}
							modResState(conn, rs1, rs, resType, ResId,
									newOprState, oReturnInfo);
							if (oReturnInfo.getIReturnFlag() == -1) {
								throw new DAOException(oReturnInfo
										.getRtnMessage());
							}
						}
					} else if (isRedundance.compareTo("false") == 0) {
						// 记录类型为10和14的链路，后面统一处理
						if (linkType.compareTo("10") == 0) {
							lastPort2PortId = ResId;
							lastPort2PortCode = resType;
							nbrDepositCount += 1;
							arPort2Port.add(lastPort2PortId);
						}
						else if (linkType.compareTo("14") == 0) {
							lastNbrUsePortId = ResId;
							lastNbrUsePortCode = resType;
							nbrDepositCount += 1;
							arNbrUsePort.add(lastNbrUsePortId);
						}
					}
				}
			}

			// 两类链路都存在
			if (arPort2Port.size() > 0 && arNbrUsePort.size() > 0) {
				// With both link types present and actType not 8 or 9, only the last type-10 id is
				// deposited and only the last type-14 id is restored. The single-type branches
				// below handle every id.
				if (actType.compareTo("9") != 0
						&& actType.compareTo("8") != 0) {
					assignServNbrDAO.nbrDeposit(conn, rs1, rs,
							lastPort2PortId, lastPort2PortCode, oReturnInfo);
					if (oReturnInfo.getIReturnFlag() == -1) {
						throw new DAOException(oReturnInfo.getRtnMessage());
					}
					if (lastNbrUsePortId != null
							&& lastNbrUsePortId.compareTo("") != 0) {
						modResState(conn, rs1, rs, lastNbrUsePortCode,
								lastNbrUsePortId, "170001", oReturnInfo);
					}
					if (oReturnInfo.getIReturnFlag() == -1) {
						throw new DAOException(oReturnInfo.getRtnMessage());
					}
				} else if (actType.compareTo("8") == 0
						&& newLinkId.compareTo("") != 0) {
					if (lastNbrUsePortCode.compareTo(newLinkId) == 0) {
						for (int i = 0; i < arNbrUsePort.size(); i++) {
							modResState(conn, rs1, rs,
									lastNbrUsePortCode, (String) arNbrUsePort
											.get(i), "170001",
									oReturnInfo);
						}
						if (oReturnInfo.getIReturnFlag() == -1) {
							throw new DAOException(oReturnInfo
									.getRtnMessage());
						}
					}
					if (lastPort2PortCode.compareTo(newLinkId) == 0) {
						for (int i = 0; i < arPort2Port.size(); i++) {
							modResState(conn, rs1, rs,
									lastPort2PortCode, (String) arPort2Port
											.get(i), "170014",
									oReturnInfo);
						}
						if (oReturnInfo.getIReturnFlag() == -1) {
							throw new DAOException(oReturnInfo
									.getRtnMessage());
						}
						if (lastPort2PortCode.compareTo(String.valueOf(6001)) == 0) {
							assignServNbrDAO.phsCodeDelRela(conn, rs1, rs,
									lastPort2PortId, lastPort2PortCode, oReturnInfo);
							if (oReturnInfo.getIReturnFlag() == -1) {
								throw new Exception(oReturnInfo.getRtnMessage());
							}
						}
					}
				} else {
					for (int i = 0; i < arNbrUsePort.size(); i++) {
						modResState(conn, rs1, rs,
								lastNbrUsePortCode, (String) arNbrUsePort
										.get(i), "170001",
								oReturnInfo);
					}
					if (oReturnInfo.getIReturnFlag() == -1) {
						throw new DAOException(oReturnInfo.getRtnMessage());
					}
					if (lastPort2PortId != null
							&& lastPort2PortId.compareTo("") != 0) {
						for (int i = 0; i < arPort2Port.size(); i++) {
							modResState(conn, rs1, rs,
									lastPort2PortCode, (String) arPort2Port
											.get(i), "170014",
									oReturnInfo);
						}
					}
					if (oReturnInfo.getIReturnFlag() == -1) {
						throw new DAOException(oReturnInfo.getRtnMessage());
					}
					if (lastPort2PortCode.compareTo(String.valueOf(6001)) == 0) {
						assignServNbrDAO.phsCodeDelRela(conn, rs1, rs,
								lastPort2PortId, lastPort2PortCode, oReturnInfo);
						if (oReturnInfo.getIReturnFlag() == -1) {
							throw new Exception(oReturnInfo.getRtnMessage());
						}
					}
				}
				if (lastPort2PortCode.compareTo(String.valueOf(6001)) == 0) {
					assignServNbrDAO.phsCodeDelRela(conn, rs1, rs,
							lastPort2PortId, lastPort2PortCode, oReturnInfo);
				}
			}

			// 只有类型为10的链路
			if (arPort2Port.size() > 0 && arNbrUsePort.size() == 0) {
				for (int i = 0; i < arPort2Port.size(); i++) {
					String portId = (String) arPort2Port.get(i);
					if (actType.compareTo("8") != 0
							&& actType.compareTo("9") != 0) {
						// 根据不同的版本进行不同处理
						String ver = getVerFunction(conn, rs1, rs, "4000", "50", oReturnInfo);
						if (oReturnInfo.getIReturnFlag() == -1) {
							throw new DAOException(oReturnInfo.getRtnMessage());
						}
						if (ver.compareTo("7") == 0) {
							// A non-numeric code throws NumberFormatException here, which the
							// generic catch reports through oReturnInfo.
							if (Integer.parseInt(lastPort2PortCode) == 6001) {
								if (assignServNbrDAO.qryPhsLogicFlag(conn, rs1, rs,
										portId, lastPort2PortCode, oReturnInfo)
										.compareTo("1") == 0) {
									assignServNbrDAO.phsLogicDel(conn, rs1, rs,
											portId, lastPort2PortCode, oReturnInfo);
									if (oReturnInfo.getIReturnFlag() == -1) {
										throw new DAOException(oReturnInfo.getRtnMessage());
									}
								} else {
									assignServNbrDAO.nbrDeposit(conn, rs1, rs,
											portId, lastPort2PortCode, oReturnInfo);
									if (oReturnInfo.getIReturnFlag() == -1) {
										throw new DAOException(oReturnInfo.getRtnMessage());
									}
								}
							} else if (Integer.parseInt(lastPort2PortCode) == 6030) {
								assignServNbrDAO.delSpecLine(conn, rs1, rs,
										portId, lastPort2PortCode, oReturnInfo);
							} else {
								assignServNbrDAO.nbrDeposit(conn, rs1, rs,
										portId, lastPort2PortCode, oReturnInfo);
								if (oReturnInfo.getIReturnFlag() == -1) {
									throw new DAOException(oReturnInfo.getRtnMessage());
								}
							}
						} else {
							assignServNbrDAO.nbrDeposit(conn, rs1, rs,
									portId, lastPort2PortCode, oReturnInfo);
							if (oReturnInfo.getIReturnFlag() == -1) {
								throw new DAOException(oReturnInfo.getRtnMessage());
							}
						}
					} else if (actType.compareTo("8") == 0
							&& newLinkId.compareTo("") != 0) {
						if (lastPort2PortCode.compareTo(newLinkId) == 0) {
							modResState(conn, rs1, rs, lastPort2PortCode,
									portId, "170014", oReturnInfo);
						}
					} else {
						modResState(conn, rs1, rs, lastPort2PortCode,
								portId, "170014", oReturnInfo);
					}
				}
			}

			// 只有类型为14的链路
			if (arPort2Port.size() == 0 && arNbrUsePort.size() > 0) {
				for (int i = 0; i < arNbrUsePort.size(); i++) {
					String portId = (String) arNbrUsePort.get(i);
					if (actType.compareTo("9") != 0
							&& actType.compareTo("8") != 0) {
						assignServNbrDAO.nbrDeposit(conn, rs1, rs,
								portId, lastNbrUsePortCode, oReturnInfo);
						if (oReturnInfo.getIReturnFlag() == -1) {
							throw new DAOException(oReturnInfo.getRtnMessage());
						}
					} else if (newLinkId.compareTo("") != 0) {
						// && binds tighter than ||, so this reads (actType 8 and code matches
						// newLinkId) or actType 9. Under actType 9 every type-14 id is reset
						// whatever newLinkId holds.
						if (actType.compareTo("8") == 0
								&& lastNbrUsePortCode.compareTo(newLinkId) == 0
								|| actType.compareTo("9") == 0) {
							modResState(conn, rs1, rs, lastNbrUsePortCode,
									portId, "170001", oReturnInfo);
						}
					} else {
						modResState(conn, rs1, rs, lastNbrUsePortCode,
								portId, "170001", oReturnInfo);
					}
				}
			}

			// 删除所有的配置记录
			// 判断是否有关联，如果有，则不删除
			if (assignId.compareTo("") != 0) {

				// 是否还有分配、配置
				int AccessAmount = 0;
				// With resTypeId "-1" this count is skipped and AccessAmount stays 0, so deletion
				// then depends only on the sub-access count.
				if (resTypeId.compareTo("-1") != 0) {
					rs1 = conn
							.prepareStatement("select count(*) count from asn_access a where a.access_id = ? and a.delete_state = '0' ");
					rs1.setString(1, cutAssignToHis.getAccessId());
					rs = rs1.executeQuery();
					if (rs.next())
						AccessAmount = rs.getInt("count");
					this.cleanUp(null, null, rs1, rs);
					rs1 = null;
					rs = null;
				}

				// 判断是否有子配置单存在
				int SubAccAmount = 0;
				// 根据不同的版本进行不同处理
				String ver = getVerFunction(conn, rs1, rs, "4000", "50", oReturnInfo);

				// Sub-access orders are counted only when the version is "7". Otherwise
				// SubAccAmount stays 0.
				if (ver.compareTo("7") == 0) {
					rs1 = conn
							.prepareStatement("select count(*) count from asn_access_rela a where a.parent_access_id = ? and a.delete_state = '0' ");
					rs1.setString(1, cutAssignToHis.getAccessId());
					rs = rs1.executeQuery();
					if (rs.next())
						SubAccAmount = rs.getInt("count");
					this.cleanUp(null, null, rs1, rs);
					rs1 = null;
					rs = null;
				}

				// 不存在子配置单且配置单不再关联其他资源时才删除
				if (AccessAmount == 0 && SubAccAmount == 0) {
					// 删除分配
					rs1 = conn.prepareStatement("update asn_res_assign_rela a "
							+ "set a.delete_state = '1', a.delete_time = sysdate "
							+ "where a.assign_id = ? and a.access_id = ?"
							+ " and a.delete_state = '0' ");
					// Rows are marked deleted with a timestamp rather than removed. The
					// delete_state = '0' filter makes a repeated run match nothing.
					rs1.setString(1, assignId);
					rs1.setString(2, cutAssignToHis.getAccessId());
					rs1.executeUpdate();
					this.cleanUp(null, null, rs1, rs);
					rs1 = null;
					rs = null;
					// 删除配置接入记录
					rs1 = conn.prepareStatement("update asn_res_request a "
							+ "set a.delete_state = '1', a.delete_time = sysdate "
							+ "where a.access_id = ? and a.delete_state = '0'");
					rs1.setString(1, cutAssignToHis.getAccessId());
					rs1.executeUpdate();
					this.cleanUp(null, null, rs1, rs);
					rs1 = null;
					rs = null;

					// 根据不同的版本进行不同处理
					if (ver.compareTo("7") == 0) {
						// 取父配置单
						String ParentAccessId = "";
						// The parent id must be read before the relation below is marked deleted,
						// since this query only matches delete_state '0'. With no parent row,
						// ParentAccessId stays empty and is still bound into the count and
						// updates.
						rs1 = conn
								.prepareStatement("select a.parent_access_id from asn_access_rela a"
										+ " where a.access_id = ? and a.delete_state = '0' ");
						rs1.setString(1, cutAssignToHis.getAccessId());
						rs = rs1.executeQuery();
						if (rs.next())
							ParentAccessId = rs.getString("parent_access_id");
						this.cleanUp(null, null, rs1, rs);
						rs1 = null;
						rs = null;

						// 删除关联
						rs1 = conn.prepareStatement("update asn_access_rela a "
								+ "set a.delete_state = '1', a.delete_time = sysdate "
								+ "where a.access_id = ? and a.delete_state = '0'");
						rs1.setString(1, cutAssignToHis.getAccessId());
						rs1.executeUpdate();
						this.cleanUp(null, null, rs1, rs);
						rs1 = null;
						rs = null;

						// 查看父配置单是否还有子配置单，没有的话，删除父配置记录和父配置关联表
						int otherAssoAccess = 0;
						// This runs after this access's own relation is marked deleted, so it is
						// no longer counted among the parent's children.
						rs1 = conn
								.prepareStatement("select count(*) count from asn_access_rela a "
										+ "where a.parent_access_id = ? and a.delete_state = '0' ");
						rs1.setString(1, ParentAccessId);
						rs = rs1.executeQuery();
						if (rs.next())
							otherAssoAccess = rs.getInt("count");
						this.cleanUp(null, null, rs1, rs);
						rs1 = null;
						rs = null;

						if (otherAssoAccess == 0) {
							System.out.println("已经没有子配置单,删除父配置记录和父配置关联表");
							// 删除分配
							rs1 = conn
									.prepareStatement("update asn_res_assign_rela a"
											+ " set a.delete_state = '1', a.delete_time = sysdate "
											+ " where a.assign_id = ?  and a.access_id = ? "
											+ " and a.delete_state = '0' ");
							rs1.setString(1, assignId);
							rs1.setString(2, ParentAccessId);
							rs1.executeUpdate();
							this.cleanUp(null, null, rs1, rs);
							rs1 = null;
							rs = null;
							// 删除配置接入记录
							rs1 = conn
									.prepareStatement("update asn_res_request a "
											+ " set a.delete_state = '1', a.delete_time = sysdate "
											+ " where a.access_id = ? and a.delete_state = '0'");
							rs1.setString(1, ParentAccessId);
							rs1.executeUpdate();
							this.cleanUp(null, null, rs1, rs);
						}

					}
				}

			}

			// Disconnect (slot 3) runs before connect (slot 2), and only when flag is true.
			if (flag) {
				ArrayList oArrListDis = oArrLists[3];
		
				 if(oArrListDis != null && !oArrListDis.isEmpty()){
					lineDisconnect(conn, rs1, oArrListDis, 1, oReturnInfo);
					//断开异常
					if(oReturnInfo.getIReturnFlag() == -1){
						throw new DAOException(oReturnInfo.getRtnMessage());
					}
				}

				ArrayList oArrListCon = oArrLists[2];
				
				 if(oArrListCon != null && !oArrListCon.isEmpty()){
					lineConnect(conn, rs1, oArrListCon, 1, oReturnInfo);
					//连通异常
					if(oReturnInfo.getIReturnFlag() == -1){
						throw new DAOException(oReturnInfo.getRtnMessage());
					}
				}

			}

		} catch (DAOException e) {
			oReturnInfo.setIReturnFlag(-1);
			oReturnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			oReturnInfo.setIReturnFlag(-1);
			oReturnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			oReturnInfo.setIReturnFlag(-1);
			oReturnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			// 释放数据库连接
			this.cleanUp(null, null, rs1, rs);
		}
	}

	
}
