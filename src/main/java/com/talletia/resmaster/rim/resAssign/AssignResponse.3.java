package com.talletia.resmaster.rim.resAssign;

import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.ejb.IOMClient;
import com.talletia.resmaster.rim.intfParse.IntfParseDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.rim.resAssign.workorder.AssignWorkOrder;

import java.util.ArrayList;

public class AssignResponse {
	// 配置信息 
	public static ProjectConf projConf = new ProjectConf();

	/**
	 * Builds one request order per resAssignID using the mode from rim.get.request.mode. Any
	 * failure stops the loop, and only the orders collected so far are returned.
	 */
	public ResAssignOrder[] getRequestObj(String[] resAssignID,
			String flowPathItem) {

		ArrayList resOrder = new ArrayList();
		// 本地模式下的请求报文，未赋值时为 null
		String[] localXML = new String[1];

		try {
			// 配置信息 
			RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();

			// 环节信息
			RIMDAOFactory.getDAOFactory(1).getWorkOrderDAO();

			// 配置信息  
			String mode = getRimResource("rim.get.request.mode");
			// A missing or empty mode defaults to ZTESoft_IOM.
			if (mode == null || mode.compareTo("") == 0)
				mode = "ZTESoft_IOM";
			IOMClient iomClient = null;
			if (mode.compareTo("ZTESoft_IOM") == 0) {
				// The IOM client is created only in IOM mode, and only the IOM branch uses it.
				iomClient = new IOMClient();
			}

			String rtnMessage = "";

			for (int count = 0; count < resAssignID.length; count++) {

				rtnMessage = "";
				ReturnInfoVO rtnVO = new ReturnInfoVO();
				ResAssignOrder resAssign = new ResAssignOrder();

				// 配置信息  
				String rtnXML = "";
				if (mode.compareTo("LOCAL") == 0) { 
					System.out.println("========invoke local mode begin");

					rtnXML = localXML[0];

					System.out.println("========invoke local mode end");
					System.out.println("========rtnXML=" + rtnXML);
				} else if (mode.compareTo("ZTESoft_IOM") == 0) {
					// A non-numeric ID throws NumberFormatException here. The generic catch
					// handles it, so no further IDs are processed.
					Long orderId = Long.valueOf(resAssignID[count]);
					System.out
						.println("========invoke iomClient.queryOrderInfoByAssignId begin");
					System.out
						.println("========resAssign=" + orderId);

					rtnXML =
						iomClient.queryOrderInfoByAssignId(orderId);

					System.out
						.println("========invoke iomClient.queryOrderInfoByAssignId end");
					System.out.println("========rtnXML=" + rtnXML);
				} else if (mode.compareTo("ZTESoft_ResMaster") == 0) {
					System.out.println("========invoke ResMaster mode begin");
					System.out.println("========resAssign=" + resAssignID[count]);

					// ResMaster mode returns the order object directly, so the XML parsing step
					// below is skipped for it.
					resAssign =
						new AssignWorkOrder().queryResAssignOrderById(
							resAssignID[count],
							flowPathItem);

					System.out.println("========invoke ResMaster mode end");
					System.out.println("========rtnXML=" + rtnXML);
				} else {
					throw new DAOException("未知的配置请求方式:" + mode);
				}

				//获取协作层请求体信息 
				if (mode.compareTo("ZTESoft_IOM") == 0
					|| mode.compareTo("LOCAL") == 0) {
					if (rtnXML == null || rtnXML.compareTo("") == 0) {
						rtnVO.setIReturnFlag(-1);
						rtnMessage =
							"配置标识为" + resAssignID[count]
								+ "的配置请求信息为空";
						rtnVO.setRtnMessage(rtnMessage);
						resAssign.setRtnVO(rtnVO);
						resOrder.add(resAssign);
						// The catch blocks below handle this exception. The failing order is still
						// returned as the last element, with return flag -1 and the message in its
						// rtnVO.
						throw new DAOException(rtnVO.getRtnMessage());
					}
					// 获取原单的协作层请求体
					IntfParseDAO parseDAO = new IntfParseDAO();
					String trans_rtnXML = parseDAO.autoResAssignXMLParse(rtnXML);
					System.out
						.println(
							"========================getRequestObj 转换后的XML为："
								+ trans_rtnXML);

					resAssign = parseRequestXML(trans_rtnXML);
				}

				if (resAssign == null) {
					rtnVO.setIReturnFlag(-1);
					rtnMessage = "配置标识为" + resAssignID[count] + "的配置请求信息为空";
					rtnVO.setRtnMessage(rtnMessage);
					resAssign.setRtnVO(rtnVO);
					resOrder.add(resAssign);
					throw new DAOException(rtnVO.getRtnMessage());
				} else
					resOrder.add(resAssign);
			}
		} catch (DAOException ex) {
			System.out.println("DAOException ex=" + ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex) {
			System.out.println("Exception ex=" + ex.getMessage());
			ex.printStackTrace();
		}

		// The zero-length array only sets the element type for toArray.
		ResAssignOrder[] subOrder = new ResAssignOrder[0];
		return (ResAssignOrder[]) resOrder.toArray(subOrder);
	}
 
	//填充续请求体信息，
	//若无批次步骤，返回的请求体只有一条，多步骤则返回多条，分别加上步骤信息
	public ResAssignOrder[] getRequestObjDetail(
		ResAssignOrder[] resOrders,
		String optType) {

		ArrayList resAssignList = new ArrayList();

		try {
			//获取配置信息  
			AssignPubDAO assptDAO =
				(AssignPubDAO) RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
			String rtnMessage = "";

			//填充续请求体信息
			for (int count = 0; count < resOrders.length; count++) {
				rtnMessage = "";
				ReturnInfoVO rtnVO = new ReturnInfoVO();
				ResAssignOrder resOrder = resOrders[count];
				String applyAction = "";

				//根据请求的配置信息，检索已有的配置步骤
				String instId = assptDAO.qryResRequest(resOrder, rtnVO);
				// The DAO signals failure through rtnVO's return flag, not by throwing.
				if (rtnVO.getIReturnFlag() == -1) {
					resOrder.setRtnVO(rtnVO);
					resAssignList.add(resOrder);
					throw new DAOException(rtnVO.getRtnMessage());
				}

				//无配置步骤
				VOqryResAssignRela[][] resAssignRela = null;
				// An empty instId means no configuration steps exist yet, so a new request record
				// is created.
				if (instId.compareTo("") == 0) {
					//初始化新的步骤
					String accId = assptDAO.recordResRequest(resOrder, rtnVO);
					if (rtnVO.getIReturnFlag() == -1) {
						resOrder.setRtnVO(rtnVO);
						resAssignList.add(resOrder);
						throw new DAOException(rtnVO.getRtnMessage());
					}

					//占用对象
					VOqryResAssignRela assignObj = new VOqryResAssignRela();
					assignObj.setAccess_id(accId);
					resOrder.setResInfo(assignObj);

					//非批量操作
					String isRimPara = resOrder.getAction();
					// Resource info is loaded only for action "M", or for action "R" when the
					// current project is "4".
					if (isRimPara.compareTo("M") == 0
						|| ((AssignResponse.projConf.PROJECT_CURRENT).compareTo("4") == 0
							&& isRimPara.compareTo("R")
								== 0)) {

						//获取资源信息
						resAssignRela = qryResInfo(resOrder, rtnVO);
						if (rtnVO.getIReturnFlag() == -1) {
							resOrder.setRtnVO(rtnVO);
							resAssignList.add(resOrder);
							throw new DAOException(rtnVO.getRtnMessage());
						}

						// Row 1 of resAssignRela holds the new resource info and row 0 holds the
						// old. Only the first entry of each row is used here.
						if (resAssignRela != null
							&& resAssignRela[1] != null
							&& resAssignRela[1].length > 0)
							resOrder.setResInfo(resAssignRela[1][0]);

						if (resAssignRela != null
							&& resAssignRela[0] != null
							&& resAssignRela[0].length > 0)
							resOrder.setOldResInfo(resAssignRela[0][0]);

						//对资源信息进行校验（如获取路由中的分相信息）
						VOqryResAssignRela resAssignInfo =
							(VOqryResAssignRela) resOrder.getResInfo();
						VOcreateRouteByEndLine[] linkInfo =
							resAssignInfo.getLinkInfo();
						String linkId = "";

						// linkId keeps the last link whose type matches optType. The break on the
						// first type 30/31 link with resource 315 under parent 302 also ends the
						// optType scan, so links after it are never considered.
						if (linkInfo != null) {
							for (int i = 0; i < linkInfo.length; i++) {
								String linkType = linkInfo[i].getLINK_TYPE_ID();
								if (linkType.compareTo(optType) == 0) {
									String lineId = linkInfo[i].getLINK_ID();
									linkId = lineId;
								}

								//增加所需配线信息
								if ((linkType.compareTo("30") == 0)
									|| (linkType.compareTo(
										"31")
										== 0)) {

									if ((linkInfo[i].getRES_TYPE_ID()).compareTo(
										"315")
										== 0
										&& (linkInfo[i]
											.getPARENT_RES_TYPE_ID())
												.compareTo(
													"302")
												== 0) {

										resAssignInfo.setMdfArrayId(
											linkInfo[i].getPARENT_RES_ID());
										resAssignInfo.setMdfArrayTermId(
											linkInfo[i].getRES_ID());
										resAssignInfo.setMdfArrayDireId(
											linkInfo[i].getDireId());
										resAssignInfo.setMdfArrayDireName(
											linkInfo[i].getDireName());
										break;
									}
								}
							}
						}
						resAssignInfo.setLink_id(linkId);
						resAssignInfo.setAccess_id(accId);
						resOrder.setResInfo(resAssignInfo);
					}
					resAssignList.add(resOrder);

				} else if (instId.compareTo("") != 0) { //步骤不为空
					//获取批次下所有的配置请求体
					ArrayList subOrder =
						assptDAO.getMultiOrders(
							instId,
							resOrder,
							applyAction,
							rtnVO);

					resAssignRela = qryResInfo(resOrder, rtnVO);
					if (rtnVO.getIReturnFlag() == -1) {
						resOrder.setRtnVO(rtnVO);
						resAssignList.add(resOrder);
						throw new DAOException(rtnVO.getRtnMessage());
					}

					//获取路由上已有的连接线信息
					for (int i = 0; i < subOrder.size(); i++) {
						ResAssignOrder resOrder1 =
							(ResAssignOrder) subOrder.get(i);
						//比较请求体的access_id和路由占用的access_id是否为同一条路由
						String access_id = resOrder1.getResInfo().getAccess_id();
						int j = 0;

						//获取新分配资源信息
						if (resAssignRela != null
							&& resAssignRela[1] != null) {
							// When several entries match access_id, the last match wins.
							for (j = 0; j < resAssignRela[1].length; j++) {
								if (resAssignRela[1][j] != null) {
									if (((VOqryResAssignRela) resAssignRela[1][j])
										.getAccess_id()
										.compareTo(
											access_id) == 0) {
										resOrder1.setResInfo(
											((VOqryResAssignRela) resAssignRela[1][j]));
									}
								}
							}
						}

						//获取旧资源信息
						j--;
						if (resAssignRela != null
							&& resAssignRela[0] != null
							&& j >= 0
							&& j < resAssignRela[0].length
							&& resAssignRela[0][j] != null) {
							resOrder1.setOldResInfo(
								((VOqryResAssignRela) resAssignRela[0][j]));
						}

						VOqryResAssignRela resAssignInfo =
							(VOqryResAssignRela) resOrder1.getResInfo();
						VOcreateRouteByEndLine[] linkInfo =
							resAssignInfo.getLinkInfo();
						String linkId = "";

						if (linkInfo != null) {
							// j is reused here, so its value from the old-info step is not needed
							// after this point.
							for (j = 0; j < linkInfo.length; j++) {
								String linkType = linkInfo[j].getLINK_TYPE_ID();
								if (linkType.compareTo(optType) == 0) {
									String lineId = linkInfo[j].getLINK_ID();
									linkId = lineId;
								}

								//增加所需配线信息
								if ((linkType.compareTo("30") == 0)
									|| (linkType.compareTo(
										"31")
										== 0)) {

									if ((linkInfo[j].getRES_TYPE_ID()).compareTo(
										"315")
										== 0
										&& (linkInfo[j]
											.getPARENT_RES_TYPE_ID())
												.compareTo(
													"302")
												== 0) {

										resAssignInfo.setMdfArrayId(
											linkInfo[j].getPARENT_RES_ID());
										resAssignInfo.setMdfArrayTermId(
											linkInfo[j].getRES_ID());
										resAssignInfo.setMdfArrayDireId(
											linkInfo[j].getDireId());
										resAssignInfo.setMdfArrayDireName(
											linkInfo[j].getDireName());
										break;
									}
								}
							}
						}
						resAssignInfo.setLink_id(linkId);
						resOrder1.setResInfo(resAssignInfo);
						resAssignList.add(resOrder1);
					}

				} else {
					resAssignList.add(resOrder);
				}
				// 如果是电路配线，则先返回线内业务的请求体 
				if ("1".equals(resOrder.getCircuitAssign())) {
					// For a circuit order, this returns the child orders immediately. Everything
					// in resAssignList and any later orders in resOrders are dropped.
					return (ResAssignOrder[]) RIMDAOFactory.getDAOFactory(1)
						.getAssignCircuitDAO()
						.queryChildResAssignOrder(
							resOrder,
							optType,
							rtnVO)
						.toArray(new ResAssignOrder[0]);
				}
			}
		} catch (DAOException ex) {
			System.out.println("DAOException ex=" + ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex) {
			System.out.println("Exception ex=" + ex.getMessage());
			ex.printStackTrace();
		}

		ResAssignOrder[] subOrder = new ResAssignOrder[0];
		return (ResAssignOrder[]) resAssignList.toArray(subOrder);
	}

}
