package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.ResObject;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.ProdChangeVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;
import java.sql.ResultSet;
import java.util.ArrayList;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import java.sql.PreparedStatement;
import com.talletia.resmaster.pipeline.connection.module.AsnAccessVO;
import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.pipeline.connection.module.FunctionVO;
import com.talletia.resmaster.pipeline.connection.module.ResTableVO;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;

/**
 * Cut-over route changes. Product IDs and rack IDs placed between quotes in the SQL text go
 * through sqlLiteral.
 */
public class CutOverChangeRouteDAO implements PipeLineConstants {

	/**
	 * Moves product routes from the old trunk cable to the new one. When routeInfo has product
	 * elements, each one is handled by its list. When it has none, every business found on the old
	 * cable is handled. Any query failure is rethrown as AppException with only the original
	 * message.
	 */
	public void changeRouteForSubCut(String messageID, ResObject oldCable, ResObject newCable, Element routeInfo,
			String operator) throws AppException {

		CutOverDAO cutOverDAO = new CutOverDAO();
		ArrayList loopPoint = cutOverDAO.queryLineRouteFromLast(newCable.getFieldValue("BEGIN_TYPE_ID"), newCable
				.getFieldValue("BEGIN_ID"));
		ArrayList cablePoint = cutOverDAO.queryLineRouteFromLast(oldCable.getFieldValue("BEGIN_TYPE_ID"), oldCable
				.getFieldValue("BEGIN_ID"));
		// The last element of each list returned by queryLineRouteFromLast is read as the loop ID.
		// An empty list throws IndexOutOfBoundsException here, before any route is touched.
		String oldLoopID = (String) cablePoint.get((cablePoint.size() - 1));
		String newLoopID = (String) loopPoint.get((loopPoint.size() - 1));

		// 主路由前加上新中继缆
		loopPoint.add(0, "801");
		// Inserting at index 0 and then at index 1 puts the pair in front in this order: [801,
		// newCable.resID, ...entries from queryLineRouteFromLast]. Every original entry shifts by
		// two. Swapping these two calls would reverse the pair.
		loopPoint.add(1, newCable.resID);

		NodeList prodNode = routeInfo.getChildNodes();
		ArrayList prodList1 = new ArrayList();// 新连接机架与新跳接机架相同
		ArrayList prodList2 = new ArrayList();// 走原中继
		ArrayList prodList3 = new ArrayList();// 新生成中继
		ArrayList prodList4 = new ArrayList();// 附属产品
		// Every child of routeInfo is cast to Element. A text or comment node between the
		// elements, such as indentation whitespace, throws ClassCastException. The message must
		// therefore contain only element children.
		for (int i = 0; i < (prodNode.getLength()); i++) {
			Element tempElement = (Element) prodNode.item(i);

			ProdChangeVO prodChanges = new ProdChangeVO();
			String prodID = tempElement.getAttribute("prodID");
			// This runs one lookup per product element, before the product is classified.
			String oldRackOnRouteID = cutOverDAO.getRackIdOnRoute(prodID);
			String newRackID = tempElement.getAttribute("newRackID");
			prodChanges.setProdID(prodID);
			prodChanges.setProdTypeID(tempElement.getAttribute("prodTypeID"));
			prodChanges.setOldCodeTypeID(tempElement.getAttribute("oldCodeTypeID"));
			prodChanges.setOldCodeID(tempElement.getAttribute("oldCodeID"));
			prodChanges.setNewCodeTypeID(tempElement.getAttribute("newCodeTypeID"));
			prodChanges.setNewCodeID(tempElement.getAttribute("newCodeID"));
			prodChanges.setOldLogicCodeTypeID(tempElement.getAttribute("oldLogicCodeTypeID"));
			prodChanges.setOldLogicCodeID(tempElement.getAttribute("oldLogicCodeID"));
			prodChanges.setNewLogicCodeTypeID(tempElement.getAttribute("newLogicCodeTypeID"));
			prodChanges.setNewLogicCodeID(tempElement.getAttribute("newLogicCodeID"));
			prodChanges.setNewPortID(tempElement.getAttribute("newPortID"));
			prodChanges.setNewPortTypeID(tempElement.getAttribute("newPortTypeID"));
			prodChanges.setEqpID(tempElement.getAttribute("eqpID"));
			prodChanges.setEqpTypeID(tempElement.getAttribute("eqpTypeID"));
			prodChanges.setNewTermID(tempElement.getAttribute("newTermID"));
			prodChanges.setNewRackID(tempElement.getAttribute("newRackID"));
			prodChanges.setLinkTypeID(tempElement.getAttribute("linkTypeID"));
			prodChanges.setRelaProdID(tempElement.getAttribute("relaProdID"));
			tempElement.getAttribute("isChecked");// 是否选中
			// DOM getAttribute returns an empty string for a missing attribute. So an element
			// without newCodeID keeps its old code and old code type instead of being moved to an
			// empty code.
			if (prodChanges.getNewCodeID().equals("")) {
				prodChanges.setNewCodeID(prodChanges.getOldCodeID());
				prodChanges.setNewCodeTypeID(prodChanges.getOldCodeTypeID());
			}

			// Each product goes into exactly one list, and the tests run in this order. A
			// non-empty relaProdID always wins, even when the rack tests would also match. Next
			// comes a new rack equal to the new loop, then the old route rack equal to the new
			// rack with an unchanged loop. Everything else falls through to the last list.
			if (!prodChanges.getRelaProdID().equals("")) {
				prodList4.add(prodChanges);
			} else if (newLoopID.equals(newRackID)) {
				prodList1.add(prodChanges);
			} else if (oldRackOnRouteID.equals(newRackID) && oldLoopID.equals(newLoopID)) {
				prodList2.add(prodChanges);
			} else
				prodList3.add(prodChanges);
		}

		// With no product elements, every business on the old trunk cable is re-routed instead.
		// This is allowed only when both cables end at the same loop. Otherwise the exception is
		// thrown before any unlinking or insert.
		if (prodNode.getLength() == 0) {
			if (!oldLoopID.equals(newLoopID))
				throw new AppException("未找到到原连接机架的宏观路由，请检查宏观设备连接情况！");

			// 原中继电缆段ID
			String cableName = oldCable.getFieldValue("CBL_SECT_ID");
			newCable.getFieldValue("CBL_SECT_ID");
			// 查询该中继缆上的所有业务
			ArrayList accessTypes = cutOverDAO.queryBusi(801, cableName, 1);
			// queryBusi returns a flat list of (accessIdentity, prodID) pairs. Six entries give
			// three products at indexes (0,1), (2,3) and (4,5). An odd trailing entry is ignored
			// by the integer division.
			for (int i = 0; i < (accessTypes.size() / 2); i++) {
				String accessIdentity = (String) accessTypes.get((2 * i));
				String prodID = (String) accessTypes.get(((2 * i) + 1));
				// 获取业务路由
				ArrayList accessLink = new ArrayList();
				SimpleDAO dao = new SimpleDAO();
				try {
					ResultSet rsLink = dao
							.executeQuery(new StringBuffer()
									.append(
											"SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION  FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C  WHERE A.PROD_ID='")
									.append(sqlLiteral(prodID)).append("' ").append(" AND A.ACCESS_ID=B.ACCESS_ID ")
									.append(" AND A.OPR_STATE_ID=170018 ")
									.append(" AND B.ACCESS_TYPE='3' ").append(" AND B.LINK_ID=C.LINK_ID ")
									.append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(
											" AND C.DELETE_STATE='0' ").append(" ORDER BY C.LAYER").toString());
					while (rsLink.next()) {
						AsnResLinkVO temp = new AsnResLinkVO();
						temp.setLinkID(rsLink.getString("LINK_ID"));
						temp.setSeq(rsLink.getInt("SEQ"));
						temp.setLayer(rsLink.getInt("LAYER"));
						temp.setResTypeID(rsLink.getInt("RES_TYPE_ID"));
						temp.setResID(rsLink.getString("RES_ID"));
						temp.setParentResTypeID(rsLink.getInt("PARENT_RES_TYPE_ID"));
						temp.setParentResID(rsLink.getString("PARENT_RES_ID"));
						temp.setLinkTypeID(rsLink.getInt("LINK_TYPE_ID"));
						temp.setIsConjunction(rsLink.getString("IS_CONJUNCTION"));
						accessLink.add(temp);
					}
					rsLink.close();
				} catch (Exception e) {
					e.printStackTrace();
					throw new AppException(e.getMessage());
				} finally {
					// cleanUp runs in finally, so the DAO is released on both the success path and
					// the failure path.
					dao.cleanUp();
				}
				// 原路由解连
				for (int j = 0; j < (accessLink.size() - 1); j++) {
					AsnResLinkVO startRes = (AsnResLinkVO) accessLink.get(j);
					AsnResLinkVO endRes = (AsnResLinkVO) accessLink.get((j + 1));
					if ((startRes.getResTypeID() == 315) && (endRes.getResTypeID() == 315)) {
						if (!isPreConjunction(startRes, endRes))
							disConjunction(startRes, endRes, messageID, "1", operator);
					}
				}
				// 路由去尾处理：截取到原中继缆之前
				ArrayList subRoute = new ArrayList();
				int accessLinkSize = accessLink.size();
				// Copies the route up to, but not including, the first entry whose parent is the
				// old trunk cable section. The old trunk segment and everything after it are
				// dropped. If no entry matches, the whole route is kept.
				for (int j = 0; j < accessLinkSize; j++) {
					AsnResLinkVO first = (AsnResLinkVO) accessLink.get(j);
					if (first.getParentResID().equals(cableName))
						break;
					subRoute.add(first);
				}
				// 按新中继的主路由生成子路由
				subRoute = generateSubRouteByMainRoute(subRoute, loopPoint);
				// 查询中继段资源
				SimpleDAO dao1 = new SimpleDAO();
				try {
					// Only rows with link type 31 are appended after the rebuilt sub-route. This
					// keeps the product's existing trunk segments at the tail of the new route.
					ResultSet rsLink = dao1
							.executeQuery(new StringBuffer()
									.append(
											"SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION  FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C  WHERE A.PROD_ID='")
									.append(sqlLiteral(prodID)).append("' ").append(" AND A.ACCESS_ID=B.ACCESS_ID ")
									.append(" AND A.OPR_STATE_ID=170018 ")
									.append(" AND B.ACCESS_TYPE='3' ").append(" AND B.LINK_ID=C.LINK_ID ")
									.append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(
											" AND C.DELETE_STATE='0' ").append(" AND C.LINK_TYPE_ID=31 ")
									.append(" ORDER BY C.LAYER").toString());
					while (rsLink.next()) {
						AsnResLinkVO temp = new AsnResLinkVO();
						temp.setLinkID(rsLink.getString("LINK_ID"));
						temp.setSeq(rsLink.getInt("SEQ"));
						temp.setLayer(rsLink.getInt("LAYER"));
						temp.setResTypeID(rsLink.getInt("RES_TYPE_ID"));
						temp.setResID(rsLink.getString("RES_ID"));
						temp.setParentResTypeID(rsLink.getInt("PARENT_RES_TYPE_ID"));
						temp.setParentResID(rsLink.getString("PARENT_RES_ID"));
						temp.setLinkTypeID(rsLink.getInt("LINK_TYPE_ID"));
						temp.setIsConjunction(rsLink.getString("IS_CONJUNCTION"));
						subRoute.add(temp);
					}
					rsLink.close();
				} catch (Exception e) {
					e.printStackTrace();
					throw new AppException(e.getMessage());
				} finally {
					dao1.cleanUp();
				}

				// 新路由上资源连接
				for (int j = 0; j < (subRoute.size() - 1); j++) {
					AsnResLinkVO startRes = (AsnResLinkVO) subRoute.get(j);
					AsnResLinkVO endRes = (AsnResLinkVO) subRoute.get((j + 1));
					if ((startRes.getResTypeID() == 315) && (endRes.getResTypeID() == 315)) {
						if (isPreConjunction(startRes, endRes)) {
							startRes.setIsConjunction("2");
							endRes.setIsConjunction("2");
						} else {
							this.doConjunction(startRes, endRes, messageID, "1", operator);
							startRes.setIsConjunction("1");
							endRes.setIsConjunction("1");
						}
					}
				}

				// 设置路由上资源的状态
				for (int j = 0; j < subRoute.size(); j++) {
					AsnResLinkVO setRes = (AsnResLinkVO) subRoute.get(j);
					this.setResOpr(setRes.getResTypeID(), setRes.getResID(), "170001", "170002");
					this.setResOpr(setRes.getResTypeID(), setRes.getResID(), "170045", "170002");
					if (setRes.getIsConjunction() == null)
						setRes.setIsConjunction("0");
				}

				// 获取链接
				String linkID = createAccessIdByProd(prodID, operator);
				// 保存新路由
				insertNewRouteLine(linkID, subRoute, operator);
				// 取新旧端口路由的两端后连接
				AsnResLinkVO newPortStart = null;
				AsnResLinkVO newPortEnd = null;
				AsnResLinkVO oldPortStart = null;
				AsnResLinkVO oldPortEnd = null;
				SimpleDAO dao2 = new SimpleDAO();
				try {
					ResultSet rsPortEnd = dao2
							.executeQuery(new StringBuffer()
									.append(
											"SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C  WHERE A.PROD_ID='")
									.append(sqlLiteral(prodID)).append("' ")
									.append(" AND A.OPR_STATE_ID=170018 ")
									.append(" AND A.ACCESS_ID=B.ACCESS_ID ").append(" AND B.ACCESS_TYPE=2 ")
									.append(" AND B.LINK_ID=C.LINK_ID ").append(
											" AND C.LAYER='2' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'")
									.toString());
					// Only the first row of each query is read. A layer with no row leaves that
					// end null, and the null is passed on to doConjunction as it is.
					if (rsPortEnd.next()) {
						oldPortStart = new AsnResLinkVO();
						oldPortStart.setResTypeID(rsPortEnd.getInt("RES_TYPE_ID"));
						oldPortStart.setResID(rsPortEnd.getString("RES_ID"));
						oldPortStart.setParentResTypeID(rsPortEnd.getInt("PARENT_RES_TYPE_ID"));
						oldPortStart.setParentResID(rsPortEnd.getString("PARENT_RES_ID"));
					}
					rsPortEnd.close();
					rsPortEnd = dao2
							.executeQuery(new StringBuffer()
									.append(
											"SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C  WHERE A.PROD_ID='")
									.append(sqlLiteral(prodID)).append("' ").append(
											" AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID AND C.LAYER='3' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'")
									.toString());
					if (rsPortEnd.next()) {
						oldPortEnd = new AsnResLinkVO();
						oldPortEnd.setResTypeID(rsPortEnd.getInt("RES_TYPE_ID"));
						oldPortEnd.setResID(rsPortEnd.getString("RES_ID"));
						oldPortEnd.setParentResTypeID(rsPortEnd.getInt("PARENT_RES_TYPE_ID"));
						oldPortEnd.setParentResID(rsPortEnd.getString("PARENT_RES_ID"));
					}
					rsPortEnd.close();
					rsPortEnd = dao2
							.executeQuery(new StringBuffer()
									.append(
											"SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID FROM ASN_ACCESS A, ASN_RES_LINK B WHERE A.ACCESS_ID='")
									.append(linkID).append(
											"' AND A.LINK_ID=B.LINK_ID AND A.ACCESS_TYPE=2 AND B.LAYER=2 AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
									.toString());
					if (rsPortEnd.next()) {
						newPortStart = new AsnResLinkVO();
						newPortStart.setResTypeID(rsPortEnd.getInt("RES_TYPE_ID"));
						newPortStart.setResID(rsPortEnd.getString("RES_ID"));
						newPortStart.setParentResTypeID(rsPortEnd.getInt("PARENT_RES_TYPE_ID"));
						newPortStart.setParentResID(rsPortEnd.getString("PARENT_RES_ID"));
					}
					rsPortEnd.close();
					rsPortEnd = dao2
							.executeQuery(new StringBuffer()
									.append(
											"SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID FROM ASN_ACCESS A, ASN_RES_LINK B WHERE A.ACCESS_ID='")
									.append(linkID).append(
											"' AND A.LINK_ID=B.LINK_ID AND A.ACCESS_TYPE=2 AND B.LAYER=3 AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
									.toString());
					if (rsPortEnd.next()) {
						newPortEnd = new AsnResLinkVO();
						newPortEnd.setResTypeID(rsPortEnd.getInt("RES_TYPE_ID"));
						newPortEnd.setResID(rsPortEnd.getString("RES_ID"));
						newPortEnd.setParentResTypeID(rsPortEnd.getInt("PARENT_RES_TYPE_ID"));
						newPortEnd.setParentResID(rsPortEnd.getString("PARENT_RES_ID"));
					}
					rsPortEnd.close();
				} catch (Exception e) {
					e.printStackTrace();
					throw new AppException(e.getMessage());
				} finally {
					dao2.cleanUp();
				}
				// This joins the new port route's layer 2 and layer 3 ends with the old port
				// route's ends, all under the same messageID and link flag "1".
				doConjunction(newPortStart, newPortEnd, oldPortStart, oldPortEnd, messageID, "1", operator);
			}
		} else {
			// 原中继电缆段ID
			String cableName = oldCable.getFieldValue("CBL_SECT_ID");
			newCable.getFieldValue("CBL_SECT_ID");

			Debug.println("--------新连接机架与新跳接机架相同（处理方式：不走中继）---------");
			for (int i = 0; i < prodList1.size(); i++) {
				ProdChangeVO entity = (ProdChangeVO) prodList1.get(i);
				entity.getProdTypeID();
				String prodID = entity.getProdID();
				// 获取链接
				String linkID = createAccessIdByProd(prodID, operator);

				// 更新为新连接机架
				AsnResLinkVO oldLink = new AsnResLinkVO();
				oldLink.setResID(entity.getOldCodeID());
				// Code type IDs must be numeric strings. Integer.parseInt throws
				// NumberFormatException on an empty or non-numeric value, and by this point
				// createAccessIdByProd has already run for this product.
				oldLink.setResTypeID(Integer.parseInt(entity.getOldCodeTypeID()));
				oldLink.setParentResID(entity.getOldCodeID());
				oldLink.setParentResTypeID(Integer.parseInt(entity.getOldCodeTypeID()));
				AsnResLinkVO newLink = new AsnResLinkVO();
				newLink.setResID(entity.getNewCodeID());
				newLink.setResTypeID(Integer.parseInt(entity.getNewCodeTypeID()));
				newLink.setParentResID(entity.getNewCodeID());
				newLink.setParentResTypeID(Integer.parseInt(entity.getNewCodeTypeID()));
				// The old and new code are used as both resource and parent, so the route update
				// matches on the code alone.
				updateNewRoute(linkID, oldLink, newLink, operator);

				// 获取产品的原路由
				ArrayList accessLink = new ArrayList();
				String sqlRoute = new StringBuffer()
						.append(
								"SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION  FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C  WHERE A.PROD_ID='")
						.append(sqlLiteral(prodID)).append("' ").append(
								" AND A.ACCESS_ID=B.ACCESS_ID AND A.OPR_STATE_ID=170018 AND B.ACCESS_TYPE='3' AND B.LINK_ID=C.LINK_ID AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0' ORDER BY C.LAYER")
						.toString();

				SimpleDAO dao = new SimpleDAO();
				try {
					ResultSet rsLink = dao.executeQuery(sqlRoute);
					while (rsLink.next()) {
						AsnResLinkVO temp = new AsnResLinkVO();
						temp.setLinkID(rsLink.getString("LINK_ID"));
						temp.setSeq(rsLink.getInt("SEQ"));
						temp.setLayer(rsLink.getInt("LAYER"));
						temp.setResTypeID(rsLink.getInt("RES_TYPE_ID"));
						temp.setResID(rsLink.getString("RES_ID"));
						temp.setParentResTypeID(rsLink.getInt("PARENT_RES_TYPE_ID"));
						temp.setParentResID(rsLink.getString("PARENT_RES_ID"));
						temp.setLinkTypeID(rsLink.getInt("LINK_TYPE_ID"));
						temp.setIsConjunction(rsLink.getString("IS_CONJUNCTION"));
						accessLink.add(temp);
					}
					rsLink.close();
				} catch (Exception e) {
					e.printStackTrace();
					throw new AppException(e.getMessage());
				} finally {
					dao.cleanUp();
				}
				// 原路由解连
				for (int j = 0; j < (accessLink.size() - 1); j++) {
					AsnResLinkVO startRes = (AsnResLinkVO) accessLink.get(j);
					AsnResLinkVO endRes = (AsnResLinkVO) accessLink.get((j + 1));
					if ((startRes.getResTypeID() == 315) && (endRes.getResTypeID() == 315)) {
						if (!isPreConjunction(startRes, endRes))
							disConjunction(startRes, endRes, messageID, "1", operator);
					}
				}
				// 路由去尾处理
				ArrayList subRoute = new ArrayList();
				int accessLinkSize = accessLink.size();
				for (int j = 0; j < accessLinkSize; j++) {
					AsnResLinkVO first = (AsnResLinkVO) accessLink.get(j);
					if (first.getParentResID().equals(cableName))
						break;
					subRoute.add(first);
				}

				// 按新中继的主路由生成子路由
				subRoute = generateSubRouteByMainRoute(subRoute, loopPoint);

				// 路由上资源连接
				for (int j = 0; j < (subRoute.size() - 1); j++) {
					AsnResLinkVO startRes = (AsnResLinkVO) subRoute.get(j);
					AsnResLinkVO endRes = (AsnResLinkVO) subRoute.get((j + 1));
					if ((startRes.getResTypeID() == 315) && (endRes.getResTypeID() == 315)) {
						if (isPreConjunction(startRes, endRes)) {
							startRes.setIsConjunction("2");
							endRes.setIsConjunction("2");
						} else {
							this.doConjunction(startRes, endRes, messageID, "1", operator);
							startRes.setIsConjunction("1");
							endRes.setIsConjunction("1");
						}
					}
				}

				// 设置路由上资源的状态
				for (int j = 0; j < subRoute.size(); j++) {
					AsnResLinkVO setRes = (AsnResLinkVO) subRoute.get(j);
					this.setResOpr(setRes.getResTypeID(), setRes.getResID(), "170001", "170002");
					this.setResOpr(setRes.getResTypeID(), setRes.getResID(), "170045", "170002");
					if (setRes.getIsConjunction() == null)
						setRes.setIsConjunction("0");
				}

				insertNewRouteLine(linkID, subRoute, operator);

				// 端口路由：新端子与原端口路由连接
				AsnResLinkVO lastPort = null;
				AsnResLinkVO loopPortEnd = null;
				AsnResLinkVO loopPortStart = null;
				AsnResLinkVO loopPortLastEnd = null;
				SimpleDAO daoRouter = new SimpleDAO();
				try {
					ResultSet rsLink = daoRouter
							.executeQuery(new StringBuffer()
									.append(
											"SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C  WHERE A.PROD_ID='")
									.append(sqlLiteral(prodID)).append("' ").append(
											" AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID AND C.LAYER='2' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'")
									.append(" UNION ALL ")
									.append(
											" SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ")
									.append(" WHERE A.PROD_ID='").append(sqlLiteral(prodID)).append("' ").append(
											" AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID AND C.LAYER='3' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'")
									.toString());
					// The UNION ALL returns the layer 2 and layer 3 rows in one pass. If a layer
					// has several rows, the last one read wins.
					while (rsLink.next()) {
						int layer = rsLink.getInt("LAYER");
						if (layer == 2) {
							lastPort = new AsnResLinkVO();
							lastPort.setResTypeID(rsLink.getInt("RES_TYPE_ID"));
							lastPort.setResID(rsLink.getString("RES_ID"));
							lastPort.setParentResTypeID(rsLink.getInt("PARENT_RES_TYPE_ID"));
							lastPort.setParentResID(rsLink.getString("PARENT_RES_ID"));
						} else if (layer == 3) {
							loopPortEnd = new AsnResLinkVO();
							loopPortEnd.setResTypeID(rsLink.getInt("RES_TYPE_ID"));
							loopPortEnd.setResID(rsLink.getString("RES_ID"));
							loopPortEnd.setParentResTypeID(rsLink.getInt("PARENT_RES_TYPE_ID"));
							loopPortEnd.setParentResID(rsLink.getString("PARENT_RES_ID"));
						}
					}
					rsLink.close();

					// The new terminal is always given type 315 under a rack of type 302, taken
					// from the element's newTermID and newRackID.
					loopPortStart = new AsnResLinkVO();
					loopPortStart.setResTypeID(315);
					loopPortStart.setResID(entity.getNewTermID());
					loopPortStart.setParentResTypeID(302);
					loopPortStart.setParentResID(entity.getNewRackID());
					ResultSet rsRouter = daoRouter.executeQuery(new StringBuffer().append(
							"SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID FROM ASN_ACCESS A, ASN_RES_LINK B WHERE A.ACCESS_ID='").append(
							linkID).append(
							"' AND A.LINK_ID=B.LINK_ID AND A.ACCESS_TYPE=2 AND B.LAYER=3 AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'").toString());
					if (rsRouter.next()) {
						loopPortLastEnd = new AsnResLinkVO();
						loopPortLastEnd.setResTypeID(rsRouter.getInt("RES_TYPE_ID"));
						loopPortLastEnd.setResID(rsRouter.getString("RES_ID"));
						loopPortLastEnd.setParentResTypeID(rsRouter.getInt("PARENT_RES_TYPE_ID"));
						loopPortLastEnd.setParentResID(rsRouter.getString("PARENT_RES_ID"));
					}
					rsRouter.close();
				} catch (Exception e) {
					e.printStackTrace();
					throw new AppException(e.getMessage());
				} finally {
					daoRouter.cleanUp();
				}
				// The new terminal and the new access's layer 3 end are joined to the old port
				// route's layer 2 and layer 3 ends.
				doConjunction(loopPortStart, loopPortLastEnd, lastPort, loopPortEnd, messageID, "1", operator);
				// The list order is the saved port route order: device port, new terminal, then
				// the new access's layer 3 end.
				ArrayList portRes = new ArrayList();
				AsnResLinkVO pvo = new AsnResLinkVO();
				pvo.setResID(entity.getNewPortID());
				pvo.setResTypeID(Integer.parseInt(entity.getNewPortTypeID()));
				pvo.setParentResID(entity.getEqpID());
				pvo.setParentResTypeID(Integer.parseInt(entity.getEqpTypeID()));
				portRes.add(pvo);
				portRes.add(loopPortStart);
				portRes.add(loopPortLastEnd);
				insertNewRoutePort(linkID, portRes, operator);
				this.setResOpr(pvo.getResTypeID(), pvo.getResID(), "170001", "170002");
				this.setResOpr(loopPortStart.getResTypeID(), loopPortStart.getResID(), "170001", "170002");
				this.setResOpr(loopPortLastEnd.getResTypeID(), loopPortLastEnd.getResID(), "170001", "170002");
			}

			Debug.println("--------新连接机架与新跳接机架不同，旧连接机架与新连接机架相同并且旧跳接机架与新跳接机架相同（处理方式：走原中继）---------");
			for (int i = 0; i < prodList2.size(); i++) {
				ProdChangeVO entity = (ProdChangeVO) prodList2.get(i);
				entity.getProdTypeID();
				String prodID = entity.getProdID();
				// 获取链接
				String linkID = createAccessIdByProd(prodID, operator);

				// 更新为新连接机架
				AsnResLinkVO oldLink = new AsnResLinkVO();
				oldLink.setResID(entity.getOldCodeID());
				oldLink.setResTypeID(Integer.parseInt(entity.getOldCodeTypeID()));
				oldLink.setParentResID(entity.getOldCodeID());
				oldLink.setParentResTypeID(Integer.parseInt(entity.getOldCodeTypeID()));
				AsnResLinkVO newLink = new AsnResLinkVO();
				newLink.setResID(entity.getNewCodeID());
				newLink.setResTypeID(Integer.parseInt(entity.getNewCodeTypeID()));
				newLink.setParentResID(entity.getNewCodeID());
				newLink.setParentResTypeID(Integer.parseInt(entity.getNewCodeTypeID()));
				updateNewRoute(linkID, oldLink, newLink, operator);

				// 获取产品的原路由
				ArrayList accessLink = new ArrayList();
				String sqlRoute = new StringBuffer()
						.append(
								"SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION  FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C  WHERE A.PROD_ID='")
						.append(sqlLiteral(prodID)).append("' ").append(
								" AND A.ACCESS_ID=B.ACCESS_ID AND A.OPR_STATE_ID=170018 AND B.ACCESS_TYPE='3' AND B.LINK_ID=C.LINK_ID AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0' ORDER BY C.LAYER")
						.toString();

				SimpleDAO dao = new SimpleDAO();
				try {
					ResultSet rsLink = dao.executeQuery(sqlRoute);
					while (rsLink.next()) {
						AsnResLinkVO temp = new AsnResLinkVO();
						temp.setLinkID(rsLink.getString("LINK_ID"));
						temp.setSeq(rsLink.getInt("SEQ"));
						temp.setLayer(rsLink.getInt("LAYER"));
						temp.setResTypeID(rsLink.getInt("RES_TYPE_ID"));
						temp.setResID(rsLink.getString("RES_ID"));
						temp.setParentResTypeID(rsLink.getInt("PARENT_RES_TYPE_ID"));
						temp.setParentResID(rsLink.getString("PARENT_RES_ID"));
						temp.setLinkTypeID(rsLink.getInt("LINK_TYPE_ID"));
						temp.setIsConjunction(rsLink.getString("IS_CONJUNCTION"));
						accessLink.add(temp);
					}
					rsLink.close();
				} catch (Exception e) {
					e.printStackTrace();
					throw new AppException(e.getMessage());
				} finally {
					dao.cleanUp();
				}
				// 原路由解连
				for (int j = 0; j < (accessLink.size() - 1); j++) {
					AsnResLinkVO startRes = (AsnResLinkVO) accessLink.get(j);
					AsnResLinkVO endRes = (AsnResLinkVO) accessLink.get((j + 1));
					if ((startRes.getResTypeID() == 315) && (endRes.getResTypeID() == 315)) {
						if (!isPreConjunction(startRes, endRes))
							disConjunction(startRes, endRes, messageID, "1", operator);
					}
				}
				// 路由去尾处理
				ArrayList subRoute = new ArrayList();
				int accessLinkSize = accessLink.size();
				for (int j = 0; j < accessLinkSize; j++) {
					AsnResLinkVO first = (AsnResLinkVO) accessLink.get(j);
					if (first.getParentResID().equals(cableName))
						break;
					subRoute.add(first);
				}

				// 按新中继的主路由生成子路由
				subRoute = generateSubRouteByMainRoute(subRoute, loopPoint);
				// 查询原路由中的中继段
				String sqlRouteTemp = new StringBuffer()
						.append(
								"SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION  FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C  WHERE A.PROD_ID='")
						.append(sqlLiteral(prodID)).append("' ").append(
								" AND A.ACCESS_ID=B.ACCESS_ID AND A.OPR_STATE_ID=170018 AND B.ACCESS_TYPE='3' AND B.LINK_ID=C.LINK_ID AND C.LINK_TYPE_ID=31 AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0' ORDER BY C.LAYER")
						.toString();
				SimpleDAO daoTemp = new SimpleDAO();

				try {
					ResultSet rsLink = daoTemp.executeQuery(sqlRouteTemp);
					while (rsLink.next()) {
						AsnResLinkVO temp = new AsnResLinkVO();
						temp.setLinkID(rsLink.getString("LINK_ID"));
						temp.setSeq(rsLink.getInt("SEQ"));
						temp.setLayer(rsLink.getInt("LAYER"));
						temp.setResTypeID(rsLink.getInt("RES_TYPE_ID"));
						temp.setResID(rsLink.getString("RES_ID"));
						temp.setParentResTypeID(rsLink.getInt("PARENT_RES_TYPE_ID"));
						temp.setParentResID(rsLink.getString("PARENT_RES_ID"));
						temp.setLinkTypeID(rsLink.getInt("LINK_TYPE_ID"));
						temp.setIsConjunction(rsLink.getString("IS_CONJUNCTION"));
						accessLink.add(temp);
					}
					rsLink.close();
				} catch (Exception e) {
					e.printStackTrace();
					throw new AppException(e.getMessage());
				} finally {
					daoTemp.cleanUp();
				}
				// 路由上资源连接
				for (int j = 0; j < (subRoute.size() - 1); j++) {
					AsnResLinkVO startRes = (AsnResLinkVO) subRoute.get(j);
					AsnResLinkVO endRes = (AsnResLinkVO) subRoute.get((j + 1));
					if ((startRes.getResTypeID() == 315) && (endRes.getResTypeID() == 315)) {
						if (isPreConjunction(startRes, endRes)) {
							startRes.setIsConjunction("2");
							endRes.setIsConjunction("2");
						} else {
							this.doConjunction(startRes, endRes, messageID, "1", operator);
							startRes.setIsConjunction("1");
							endRes.setIsConjunction("1");
						}
					}
				}

				// 设置路由上资源的状态
				for (int j = 0; j < subRoute.size(); j++) {
					AsnResLinkVO setRes = (AsnResLinkVO) subRoute.get(j);
					this.setResOpr(setRes.getResTypeID(), setRes.getResID(), "170001", "170002");
					this.setResOpr(setRes.getResTypeID(), setRes.getResID(), "170045", "170002");
					if (setRes.getIsConjunction() == null)
						setRes.setIsConjunction("0");
				}

				insertNewRouteLine(linkID, subRoute, operator);

				// 端口路由：新端子与原端口路由连接
				AsnResLinkVO lastPort = null;
				AsnResLinkVO loopPortEnd = null;
				AsnResLinkVO loopPortStart = null;
				AsnResLinkVO loopPortLastEnd = null;
				SimpleDAO daoRouter = new SimpleDAO();

				try {
					ResultSet rsLink = daoRouter
							.executeQuery(new StringBuffer()
									.append(
											"SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C  WHERE A.PROD_ID='")
									.append(sqlLiteral(prodID)).append("' ").append(
											" AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID AND C.LAYER='2' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'")
									.append(" UNION ALL ")
									.append(" SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER ")
									.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ")
									.append(" WHERE A.PROD_ID='").append(sqlLiteral(prodID)).append("' ").append(
											" AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID AND C.LAYER='3' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'")
									.toString());
					while (rsLink.next()) {
						int layer = rsLink.getInt("LAYER");
						if (layer == 2) {
							lastPort = new AsnResLinkVO();
							lastPort.setResTypeID(rsLink.getInt("RES_TYPE_ID"));
							lastPort.setResID(rsLink.getString("RES_ID"));
							lastPort.setParentResTypeID(rsLink.getInt("PARENT_RES_TYPE_ID"));
							lastPort.setParentResID(rsLink.getString("PARENT_RES_ID"));
						} else if (layer == 3) {
							loopPortEnd = new AsnResLinkVO();
							loopPortEnd.setResTypeID(rsLink.getInt("RES_TYPE_ID"));
							loopPortEnd.setResID(rsLink.getString("RES_ID"));
							loopPortEnd.setParentResTypeID(rsLink.getInt("PARENT_RES_TYPE_ID"));
							loopPortEnd.setParentResID(rsLink.getString("PARENT_RES_ID"));
						}
					}
					rsLink.close();

					loopPortStart = new AsnResLinkVO();
					loopPortStart.setResTypeID(315);
					loopPortStart.setResID(entity.getNewTermID());
					loopPortStart.setParentResTypeID(302);
					loopPortStart.setParentResID(entity.getNewRackID());
					ResultSet rsRouter = daoRouter.executeQuery(new StringBuffer().append(
							"SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LAYER FROM ASN_ACCESS A, ASN_RES_LINK B WHERE A.ACCESS_ID='").append(
							linkID).append(
							"' AND A.LINK_ID=B.LINK_ID AND A.ACCESS_TYPE=2 AND B.LAYER=3 AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'").toString());
					if (rsRouter.next()) {
						loopPortLastEnd = new AsnResLinkVO();
						loopPortLastEnd.setResTypeID(rsRouter.getInt("RES_TYPE_ID"));
						loopPortLastEnd.setResID(rsRouter.getString("RES_ID"));
						loopPortLastEnd.setParentResTypeID(rsRouter.getInt("PARENT_RES_TYPE_ID"));
						loopPortLastEnd.setParentResID(rsRouter.getString("PARENT_RES_ID"));
					}
					rsRouter.close();
				} catch (Exception e) {
					e.printStackTrace();
					throw new AppException(e.getMessage());
				} finally {
					daoRouter.cleanUp();
				}
				doConjunction(loopPortStart, loopPortLastEnd, lastPort, loopPortEnd, messageID, "1", operator);
				ArrayList portRes = new ArrayList();
				AsnResLinkVO pvo = new AsnResLinkVO();
				pvo.setResID(entity.getNewPortID());
				pvo.setResTypeID(Integer.parseInt(entity.getNewPortTypeID()));
				pvo.setParentResID(entity.getEqpID());
				pvo.setParentResTypeID(Integer.parseInt(entity.getEqpTypeID()));
				portRes.add(pvo);
				portRes.add(loopPortStart);
				portRes.add(loopPortLastEnd);
				insertNewRoutePort(linkID, portRes, operator);
				this.setResOpr(pvo.getResTypeID(), pvo.getResID(), "170001", "170002");
				this.setResOpr(loopPortStart.getResTypeID(), loopPortStart.getResID(), "170001", "170002");
				this.setResOpr(loopPortLastEnd.getResTypeID(), loopPortLastEnd.getResID(), "170001", "170002");
			}

			Debug.println("--------新连接机架与新跳接机架不同，旧连接机架与新连接机架相同或者旧跳接机架与新跳接机架不同（处理方式：新生成中继）---------");
			for (int i = 0; i < prodList3.size(); i++) {
				ProdChangeVO entity = (ProdChangeVO) prodList3.get(i);
				entity.getProdTypeID();
				String prodID = entity.getProdID();
				// 获取链接
				String linkID = createAccessIdByProd(prodID, operator);
				String newRackID = entity.getNewRackID();

				// 更新为新连接机架
				AsnResLinkVO oldLink = new AsnResLinkVO();
				oldLink.setResID(entity.getOldCodeID());
				oldLink.setResTypeID(Integer.parseInt(entity.getOldCodeTypeID()));
				oldLink.setParentResID(entity.getOldCodeID());
				oldLink.setParentResTypeID(Integer.parseInt(entity.getOldCodeTypeID()));
				AsnResLinkVO newLink = new AsnResLinkVO();
				newLink.setResID(entity.getNewCodeID());
				newLink.setResTypeID(Integer.parseInt(entity.getNewCodeTypeID()));
				newLink.setParentResID(entity.getNewCodeID());
				newLink.setParentResTypeID(Integer.parseInt(entity.getNewCodeTypeID()));
				// Unlike the other lists, the route is updated only when the code ID actually
				// changes.
				if (!oldLink.getResID().equals(newLink.getResID()))
					updateNewRoute(linkID, oldLink, newLink, operator);

				// 获取产品的原路由(不含中继段)
				ArrayList accessLink = new ArrayList();
				// Link type 31 is excluded, so the old trunk segments are not carried into the new
				// route. The new trunk segment is added below.
				String sqlRoute = new StringBuffer()
						.append(
								"SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION  FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C  WHERE A.PROD_ID='")
						.append(sqlLiteral(prodID)).append("' ").append(" AND A.ACCESS_ID=B.ACCESS_ID ").append(
								" AND A.OPR_STATE_ID=170018 ").append(" AND B.ACCESS_TYPE='3' ").append(
								" AND B.LINK_ID=C.LINK_ID ").append(" AND C.LINK_TYPE_ID <> 31").append(
								" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(
								" AND C.DELETE_STATE='0' ").append(" ORDER BY C.LAYER").toString();
				SimpleDAO dao = new SimpleDAO();
				try {
					ResultSet rsLink = dao.executeQuery(sqlRoute);
					while (rsLink.next()) {
						AsnResLinkVO temp = new AsnResLinkVO();
						temp.setLinkID(rsLink.getString("LINK_ID"));
						temp.setSeq(rsLink.getInt("SEQ"));
						temp.setLayer(rsLink.getInt("LAYER"));
						temp.setResTypeID(rsLink.getInt("RES_TYPE_ID"));
						temp.setResID(rsLink.getString("RES_ID"));
						temp.setParentResTypeID(rsLink.getInt("PARENT_RES_TYPE_ID"));
						temp.setParentResID(rsLink.getString("PARENT_RES_ID"));
						temp.setLinkTypeID(rsLink.getInt("LINK_TYPE_ID"));
						temp.setIsConjunction(rsLink.getString("IS_CONJUNCTION"));
						accessLink.add(temp);
					}
					rsLink.close();
				} catch (Exception e) {
					e.printStackTrace();
					throw new AppException(e.getMessage());
				} finally {
					dao.cleanUp();
				}
				// 原路由解连
				for (int j = 0; j < (accessLink.size() - 1); j++) {
					AsnResLinkVO startRes = (AsnResLinkVO) accessLink.get(j);
					AsnResLinkVO endRes = (AsnResLinkVO) accessLink.get((j + 1));
					if ((startRes.getResTypeID() == 315) && (endRes.getResTypeID() == 315)) {
						if (!isPreConjunction(startRes, endRes))
							disConjunction(startRes, endRes, messageID, "1", operator);
					}
				}
				// 路由去尾处理
				ArrayList subRoute = new ArrayList();
				int accessLinkSize = accessLink.size();
				for (int j = 0; j < accessLinkSize; j++) {
					AsnResLinkVO first = (AsnResLinkVO) accessLink.get(j);
					if (first.getParentResID().equals(cableName))
						break;
					subRoute.add(first);
				}

				// 按新中继的主路由生成子路由
				subRoute = generateSubRouteByMainRoute(subRoute, loopPoint);
				// 获取新中继段信息
				AsnResLinkVO line = new AsnResLinkVO();
				line.setParentResID(newLoopID);
				line.setParentResTypeID(302);
				line.setLinkTypeID(31);
				String newCableID;
				// 查询中继
				SimpleDAO daoLoop = new SimpleDAO();
				try {
					// The cable section is matched in either direction between the new loop and
					// the new rack, ignoring deleted rows. Only the first match is used.
					ResultSet rsLink = daoLoop.executeQuery(new StringBuffer().append(
							"SELECT CBL_SECT_ID  FROM CBL_CABLE_SECT  WHERE (BEGIN_ID='").append(sqlLiteral(newLoopID)).append(
							"' ").append(" AND END_ID='").append(sqlLiteral(newRackID)).append("' ").append(
							" AND DELETE_STATE='0') ").append(" OR (BEGIN_ID='").append(sqlLiteral(newRackID)).append(
							"' AND END_ID='").append(sqlLiteral(newLoopID)).append("' AND DELETE_STATE='0')").toString());
					// This AppException is caught by the catch below and rethrown as a new
					// AppException with the same message.
					if (!rsLink.next())
						throw new AppException("改业务路由失败：没有找到割接后的机架与原机架之间的中继电缆！");
					newCableID = rsLink.getString("CBL_SECT_ID");
				} catch (Exception e) {
					e.printStackTrace();
					throw new AppException(e.getMessage());
				} finally {
					daoLoop.cleanUp();
				}
				AsnResLinkVO oldCableRoute = new AsnResLinkVO();
				oldCableRoute.setParentResID(newCableID);
				oldCableRoute.setParentResTypeID(801);
				oldCableRoute.setLinkTypeID(31);
				// The three entries are appended in this order: loop-side end, trunk, rack-side
				// end. This lets the pairing loop below treat them as neighbours of the rebuilt
				// route's tail and join across the new trunk.
				AsnResLinkVO oldCable1 = getPreRes(line, oldCableRoute);
				subRoute.add(getPreRes(oldCable1, line));
				subRoute.add(oldCable1);
				AsnResLinkVO portNew = new AsnResLinkVO();
				portNew.setParentResID(newRackID);
				portNew.setParentResTypeID(302);
				portNew.setLinkTypeID(31);
				subRoute.add(getPreRes(oldCable1, portNew));

				// 路由上资源连接,包含新中继上
				for (int j = 0; j < (subRoute.size() - 1); j++) {
					AsnResLinkVO startRes = (AsnResLinkVO) subRoute.get(j);
					AsnResLinkVO endRes = (AsnResLinkVO) subRoute.get((j + 1));
					if ((startRes.getResTypeID() == 315) && (endRes.getResTypeID() == 315)) {
						if (isPreConjunction(startRes, endRes)) {
							startRes.setIsConjunction("2");
							endRes.setIsConjunction("2");
						} else {
							this.doConjunction(startRes, endRes, messageID, "1", operator);
							startRes.setIsConjunction("1");
							endRes.setIsConjunction("1");
						}
					}
				}

				// 设置路由上资源的状态
				for (int j = 0; j < subRoute.size(); j++) {
					AsnResLinkVO setRes = (AsnResLinkVO) subRoute.get(j);
					this.setResOpr(setRes.getResTypeID(), setRes.getResID(), "170001", "170002");
					this.setResOpr(setRes.getResTypeID(), setRes.getResID(), "170045", "170002");
					if (setRes.getIsConjunction() == null)
						setRes.setIsConjunction("0");
				}

				insertNewRouteLine(linkID, subRoute, operator);

				// 端口路由：新端子与原端口路由连接
				AsnResLinkVO lastPort = null;
				AsnResLinkVO loopPortEnd = null;
				AsnResLinkVO loopPortStart = null;
				AsnResLinkVO loopPortLastEnd = null;
				SimpleDAO daoRouter = new SimpleDAO();
				try {
					ResultSet rsLink = daoRouter
							.executeQuery(new StringBuffer()
									.append(
											"SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C  WHERE A.PROD_ID='")
									.append(sqlLiteral(prodID)).append("' ").append(
											" AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID AND C.LAYER='2' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'")
									.append(" UNION ALL ")
									.append(" SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER ")
									.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ")
									.append(" WHERE A.PROD_ID='").append(sqlLiteral(prodID)).append("' ").append(
											" AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID AND C.LAYER='3' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'")
									.toString());
					while (rsLink.next()) {
						int layer = rsLink.getInt("LAYER");
						if (layer == 2) {
							lastPort = new AsnResLinkVO();
							lastPort.setResTypeID(rsLink.getInt("RES_TYPE_ID"));
							lastPort.setResID(rsLink.getString("RES_ID"));
							lastPort.setParentResTypeID(rsLink.getInt("PARENT_RES_TYPE_ID"));
							lastPort.setParentResID(rsLink.getString("PARENT_RES_ID"));
						} else if (layer == 3) {
							loopPortEnd = new AsnResLinkVO();
							loopPortEnd.setResTypeID(rsLink.getInt("RES_TYPE_ID"));
							loopPortEnd.setResID(rsLink.getString("RES_ID"));
							loopPortEnd.setParentResTypeID(rsLink.getInt("PARENT_RES_TYPE_ID"));
							loopPortEnd.setParentResID(rsLink.getString("PARENT_RES_ID"));
						}
					}
					rsLink.close();

					loopPortStart = new AsnResLinkVO();
					loopPortStart.setResTypeID(315);
					loopPortStart.setResID(entity.getNewTermID());
					loopPortStart.setParentResTypeID(302);
					loopPortStart.setParentResID(entity.getNewRackID());
					ResultSet rsRouter = daoRouter.executeQuery(new StringBuffer().append(
							"SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID FROM ASN_ACCESS A, ASN_RES_LINK B WHERE A.ACCESS_ID='").append(
							linkID).append(
							"' AND A.LINK_ID=B.LINK_ID AND A.ACCESS_TYPE=2 AND B.LAYER=3 AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'").toString());
					// Unlike the other lists, every row is read here, so the last row returned
					// becomes the layer 3 end.
					while (rsRouter.next()) {
						loopPortLastEnd = new AsnResLinkVO();
						loopPortLastEnd.setResTypeID(rsRouter.getInt("RES_TYPE_ID"));
						loopPortLastEnd.setResID(rsRouter.getString("RES_ID"));
						loopPortLastEnd.setParentResTypeID(rsRouter.getInt("PARENT_RES_TYPE_ID"));
						loopPortLastEnd.setParentResID(rsRouter.getString("PARENT_RES_ID"));
					}
					rsRouter.close();
				} catch (Exception e) {
					e.printStackTrace();
					throw new AppException(e.getMessage());
				} finally {
					daoRouter.cleanUp();
				}
				doConjunction(loopPortStart, loopPortLastEnd, lastPort, loopPortEnd, messageID, "1", operator);
				ArrayList portRes = new ArrayList();
				AsnResLinkVO pvo = new AsnResLinkVO();
				pvo.setResID(entity.getNewPortID());
				pvo.setResTypeID(Integer.parseInt(entity.getNewPortTypeID()));
				pvo.setParentResID(entity.getEqpID());
				pvo.setParentResTypeID(Integer.parseInt(entity.getEqpTypeID()));
				portRes.add(pvo);
				portRes.add(loopPortStart);
				portRes.add(loopPortLastEnd);
				insertNewRoutePort(linkID, portRes, operator);
				this.setResOpr(pvo.getResTypeID(), pvo.getResID(), "170001", "170002");
				this.setResOpr(loopPortStart.getResTypeID(), loopPortStart.getResID(), "170001", "170002");
				this.setResOpr(loopPortLastEnd.getResTypeID(), loopPortLastEnd.getResID(), "170001", "170002");
			}

			Debug.println("--------附属产品---------");
			for (int i = 0; i < prodList4.size(); i++) {
				Debug.println("********change relay prod with or without trunk line********");
				ProdChangeVO entity = (ProdChangeVO) prodList4.get(i);
				entity.getProdTypeID();
				String prodID = entity.getProdID();
				// 获取链接
				String linkID = createAccessIdByProd(prodID, operator);

				// 更新为新连接机架
				AsnResLinkVO oldLink = new AsnResLinkVO();
				oldLink.setResID(entity.getOldCodeID());
				oldLink.setResTypeID(Integer.parseInt(entity.getOldCodeTypeID()));
				oldLink.setParentResID(entity.getOldCodeID());
				oldLink.setParentResTypeID(Integer.parseInt(entity.getOldCodeTypeID()));
				AsnResLinkVO newLink = new AsnResLinkVO();
				newLink.setResID(entity.getNewCodeID());
				newLink.setResTypeID(Integer.parseInt(entity.getNewCodeTypeID()));
				newLink.setParentResID(entity.getNewCodeID());
				newLink.setParentResTypeID(Integer.parseInt(entity.getNewCodeTypeID()));
				updateNewRoute(linkID, oldLink, newLink, operator);
				// 新端口路由："设备端口-终端端子-直列端子"
				ArrayList newPort = new ArrayList();
				AsnResLinkVO oldDevicePort = new AsnResLinkVO();
				oldDevicePort.setResID(entity.getNewPortID());
				oldDevicePort.setResTypeID(Integer.parseInt(entity.getNewPortTypeID()));
				oldDevicePort.setParentResID(entity.getEqpID());
				oldDevicePort.setParentResTypeID(Integer.parseInt(entity.getEqpTypeID()));
				newPort.add(oldDevicePort);
				// 获取新端口终端
				AsnResLinkVO oldTermPort = new AsnResLinkVO();
				oldTermPort.setResID(entity.getNewTermID());
				oldTermPort.setResTypeID(315);
				oldTermPort.setParentResID(entity.getNewRackID());
				oldTermPort.setParentResTypeID(302);
				newPort.add(oldTermPort);
				// 获取产品路由末端(直列端子)
				AsnResLinkVO group = new AsnResLinkVO();
				AsnResLinkVO portPointFirst = null;
				AsnResLinkVO portPointLast = null;

				SimpleDAO daoRouter = new SimpleDAO();
				try {
					ResultSet rsLink = daoRouter
							.executeQuery(new StringBuffer()
									.append(
											"SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID  FROM ASN_ACCESS A, ASN_RES_LINK B  WHERE A.ACCESS_ID='")
									.append(linkID).append("' ").append(" AND A.ACCESS_TYPE=3 ").append(
											" AND A.LINK_ID=B.LINK_ID ").append(" AND A.DELETE_STATE='0' ").append(
											" AND B.DELETE_STATE='0' ").append(" ORDER BY B.LAYER DESC").toString());
					// With ORDER BY LAYER DESC, the first row is the highest-layer resource of the
					// new access route. A product without such a row stops with this message.
					if (!rsLink.next())
						throw new AppException("未找到关联产品的端口路由(直列端子)！");
					group.setResID(rsLink.getString("RES_ID"));
					group.setResTypeID(rsLink.getInt("RES_TYPE_ID"));
					group.setParentResID(rsLink.getString("PARENT_RES_ID"));
					group.setParentResTypeID(rsLink.getInt("PARENT_RES_TYPE_ID"));
					rsLink.close();
					rsLink = daoRouter
							.executeQuery(new StringBuffer()
									.append(
											"SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER  FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C  WHERE A.PROD_ID='")
									.append(sqlLiteral(prodID)).append("' ").append(" AND A.OPR_STATE_ID=170018 ")
									.append(" AND A.ACCESS_ID=B.ACCESS_ID ").append(" AND B.ACCESS_TYPE=2 ")
									.append(" AND B.LINK_ID=C.LINK_ID ").append(" AND C.LAYER=2 ")
									.append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ")
									.append(" AND C.DELETE_STATE='0'").append(" UNION ALL ")
									.append(" SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER ")
									.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ")
									.append(" WHERE A.PROD_ID='").append(sqlLiteral(prodID)).append("'")
									.append(" AND A.OPR_STATE_ID=170018 ").append(" AND A.ACCESS_ID=B.ACCESS_ID ")
									.append(" AND B.ACCESS_TYPE=2 ").append(" AND B.LINK_ID=C.LINK_ID ")
									.append(" AND C.LAYER=3 ").append(" AND A.DELETE_STATE='0' ")
									.append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0'")
									.toString());
					while (rsLink.next()) {
						int layer = rsLink.getInt("LAYER");
						if (layer == 2) {
							portPointFirst = new AsnResLinkVO();
							portPointFirst.setResTypeID(rsLink.getInt("RES_TYPE_ID"));
							portPointFirst.setResID(rsLink.getString("RES_ID"));
							portPointFirst.setParentResTypeID(rsLink.getInt("PARENT_RES_TYPE_ID"));
							portPointFirst.setParentResID(rsLink.getString("PARENT_RES_ID"));
						} else if (layer == 3) {
							portPointLast = new AsnResLinkVO();
							portPointLast.setResTypeID(rsLink.getInt("RES_TYPE_ID"));
							portPointLast.setResID(rsLink.getString("RES_ID"));
							portPointLast.setParentResTypeID(rsLink.getInt("PARENT_RES_TYPE_ID"));
							portPointLast.setParentResID(rsLink.getString("PARENT_RES_ID"));
						}
					}
					rsLink.close();

				} catch (Exception e) {
					e.printStackTrace();
					throw new AppException(e.getMessage());
				} finally {
					daoRouter.cleanUp();
				}
				// If the product's own port ends are already joined, only the new terminal and the
				// route end are linked. Otherwise all four ends are linked. Both cases use flag
				// "4".
				if (isPreConjunction(portPointFirst, portPointLast))
					doConjunction(oldTermPort, group, messageID, "4", operator);
				else
					doConjunction(oldTermPort, group, portPointFirst, portPointLast, messageID, "4", operator);
				// Saved in order: device port, new terminal, route end.
				newPort.add(group);
				insertNewRoutePort(linkID, newPort, operator);
				this.setResOpr(oldDevicePort.getResTypeID(), oldDevicePort.getResID(), "170001", "170002");
				this.setResOpr(oldTermPort.getResTypeID(), oldTermPort.getResID(), "170001", "170002");
				this.setResOpr(group.getResTypeID(), group.getResID(), "170001", "170002");
			}
		}
	}

	/**
	 * Doubles each single quote so the value can sit inside a '...' SQL literal, e.g. O'Brien
	 * becomes O''Brien. A null input returns null, which StringBuffer.append writes as the text
	 * "null".
	 */
	private static String sqlLiteral(String value)
	{
		if (value == null)
			return null;
		StringBuffer buf = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (c == '\'')
				buf.append('\'');
			buf.append(c);
		}
		return buf.toString();
	}

	/**
	 * 主干割接
	 */
	public void changeRouteForMainCut(String bizNumber, ResObject oldCablSect,
			ResObject newCablSect, Element changeListCache, String prodID)
			throws AppException {

		String newRackID = newCablSect.getFieldValue("BEGIN_ID");
		newCablSect.getFieldValue("CBL_SECT_ID");
		String oldRackID = oldCablSect.getFieldValue("BEGIN_ID");
		oldCablSect.getFieldValue("CBL_SECT_ID");

		NodeList changeNodeList = changeListCache.getChildNodes();

		ArrayList change0List = new ArrayList();//改号码(无中继线)
		ArrayList change1List = new ArrayList();//不改号码(经中继线)
		ArrayList change2List = new ArrayList();//改号码(经中继线)
		ArrayList change3List = new ArrayList();//关联产品改接
		ArrayList change4List = new ArrayList();//关联产品不改接

		//解析changeList的XML->VO
		for (int i = 0; i < changeNodeList.getLength(); i++) {
			Element changeXML = (Element) changeNodeList.item(i);
			ProdChangeVO changeVO = new ProdChangeVO();
			changeVO.setProdID(changeXML.getAttribute("prodID"));
			changeVO.setProdTypeID(changeXML.getAttribute("prodTypeID"));
			changeVO.setOldCodeTypeID(changeXML.getAttribute("oldCodeTypeID"));
			changeVO.setOldCodeID(changeXML.getAttribute("oldCodeID"));
			changeVO.setNewCodeTypeID(changeXML.getAttribute("newCodeTypeID"));
			changeVO.setNewCodeID(changeXML.getAttribute("newCodeID"));
			changeVO.setNewPortID(changeXML.getAttribute("newPortID"));
			changeVO.setNewPortTypeID(changeXML.getAttribute("newPortTypeID"));
			changeVO.setEqpID(changeXML.getAttribute("eqpID"));
			changeVO.setEqpTypeID(changeXML.getAttribute("eqpTypeID"));
			changeVO.setNewTermID(changeXML.getAttribute("newTermID"));
			changeVO.setNewRackID(changeXML.getAttribute("newRackID"));
			changeVO.setLinkTypeID(changeXML.getAttribute("linkTypeID"));
			changeVO.setRelaProdID(changeXML.getAttribute("relaProdID"));

			String relaProdID = changeVO.getRelaProdID();
			String isChecked = changeXML.getAttribute("isChecked");//false,true

			if (!relaProdID.equals("")) {
				if (isChecked.equals("false")) {
					change4List.add(changeVO);
				} else {
					change3List.add(changeVO);
				}
			} else {
				if (isChecked.equals("false")) {
					change1List.add(changeVO);
				} else if (isChecked.equals("true")
						&& newRackID.equals(changeXML.getAttribute("newRackID"))) {
					change0List.add(changeVO);
				} else if (isChecked.equals("true")
						&& !newRackID.equals(changeXML.getAttribute("newRackID"))) {
					change2List.add(changeVO);
				}
			}

		}

		//改号码，无中继线
		for (int i = 0; i < change0List.size(); i++) {
			Debug.println("********change number without trunk line********");
			ProdChangeVO vo = (ProdChangeVO) change0List.get(i);
			vo.getProdTypeID();
			String prodId = vo.getProdID();

			//按产品生成新的accessID
			String accessID = createAccessIdByProd(prodId,prodID);

			//旧号码换成新号码
			AsnResLinkVO fatherTerminalResVO = new AsnResLinkVO();
			fatherTerminalResVO.setResID(vo.getOldCodeID());
			fatherTerminalResVO.setResTypeID(Integer.parseInt(vo
					.getOldCodeTypeID()));
			fatherTerminalResVO.setParentResID(vo.getOldCodeID());
			fatherTerminalResVO.setParentResTypeID(Integer.parseInt(vo
					.getOldCodeTypeID()));
			AsnResLinkVO sonTerminalResVO = new AsnResLinkVO();
			sonTerminalResVO.setResID(vo.getNewCodeID());
			sonTerminalResVO.setResTypeID(Integer.parseInt(vo
					.getNewCodeTypeID()));
			sonTerminalResVO.setParentResID(vo.getNewCodeID());
			sonTerminalResVO.setParentResTypeID(Integer.parseInt(vo
					.getNewCodeTypeID()));
			this.updateNewRoute(accessID, fatherTerminalResVO,
					sonTerminalResVO, prodID);

			//线路成端割接
			ArrayList lineZddjList = new ArrayList();
			StringBuffer lineZddjBuffer = new StringBuffer();
			lineZddjBuffer
					.append("SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION ");
			lineZddjBuffer
					.append("FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C ");
			lineZddjBuffer.append("WHERE A.PROD_ID='").append(quoteLiteral(prodId)).append(
					"' ");
			lineZddjBuffer.append("AND A.ACCESS_ID=B.ACCESS_ID ");
			lineZddjBuffer.append("AND B.ACCESS_TYPE='3' ");
			lineZddjBuffer.append("AND B.LINK_ID=C.LINK_ID ");
			lineZddjBuffer.append("AND A.DELETE_STATE='0' ");
			lineZddjBuffer.append("AND B.DELETE_STATE='0' ");
			lineZddjBuffer.append("AND C.DELETE_STATE='0' ");
			lineZddjBuffer.append("AND A.OPR_STATE_ID=170018 ");
			lineZddjBuffer.append("ORDER BY C.LAYER");

			String tempRes3;
			SimpleDAO simpleDAO0 = new SimpleDAO();
			try {
				ResultSet rs0 = simpleDAO0.executeQuery(lineZddjBuffer
						.toString());
				//装载线路成端割接资源
				while (rs0.next()) {
					AsnResLinkVO asnResLinkVO = new AsnResLinkVO();
					asnResLinkVO.setLinkID(rs0.getString("LINK_ID"));
					asnResLinkVO.setSeq(rs0.getInt("SEQ"));
					asnResLinkVO.setLayer(rs0.getInt("LAYER"));
					asnResLinkVO.setResTypeID(rs0.getInt("RES_TYPE_ID"));
					asnResLinkVO.setResID(rs0.getString("RES_ID"));
					asnResLinkVO.setParentResTypeID(rs0
							.getInt("PARENT_RES_TYPE_ID"));
					asnResLinkVO.setParentResID(rs0.getString("PARENT_RES_ID"));
					asnResLinkVO.setLinkTypeID(rs0.getInt("LINK_TYPE_ID"));
					asnResLinkVO
							.setIsConjunction(rs0.getString("IS_CONJUNCTION"));

					Debug.println(rs0.getString("PARENT_RES_ID"));
					lineZddjList.add(asnResLinkVO);

				}
				rs0.close();

				AsnResLinkVO ymVO = null;
				//判断线路路由是否完整
				if (lineZddjList.size() < 3) {
					throw new AppException("旧路由不完整(线路路由不完整)！");
				}
				//定位原路由中父资源类型为803的资源
				for (int m = lineZddjList.size() - 3; m >= 0; m--) {
					if (((AsnResLinkVO) lineZddjList.get(m)).getParentResTypeID() == 803) {
						ymVO = (AsnResLinkVO) lineZddjList.get(m);
						break;
					}
				}
				if (ymVO == null) {
					throw new AppException("旧路由不完整！");
				}

				//判断是否解预布
				for (int m = 0; m < lineZddjList.size() - 1; m++) {
					AsnResLinkVO currVO = (AsnResLinkVO) lineZddjList.get(m);
					AsnResLinkVO nextVO = (AsnResLinkVO) lineZddjList
							.get(m + 1);
					if (currVO.getResTypeID() == 315
							&& nextVO.getResTypeID() == 315) {
						//不是预布的话就解连接
						if (!isPreConjunction(currVO, nextVO)) {
							this.disConjunction(currVO, nextVO, bizNumber, "1",
									prodID);
						}
					}
				}

				// 寻找数据<新电缆段>-<新电缆段成端><局向>
				String selectYM = ymVO.getResID();
				//新电缆段
				String sql0 = newCablSect.getFieldValue("CBL_SECT_ID");

				StringBuffer sbf1 = new StringBuffer();
				sbf1
						.append("SELECT A.RESA_ID AS RES_ID  FROM CBL_CONJUNCTION A  WHERE A.RESA_ID IN");
				sbf1.append("     (SELECT PAIR_ID");
				sbf1.append("      FROM CBL_PAIR");
				sbf1.append("      WHERE CABLE_SECT_ID='").append(sql0).append(
						"' ");
				sbf1.append("     AND DELETE_STATE='0') ");
				sbf1.append(" AND A.RESB_ID='").append(selectYM).append("' ");
				sbf1.append(" AND A.DELETE_STATE='2' ");
				sbf1.append(" UNION ALL ");
				sbf1.append(" SELECT A.RESB_ID AS RES_ID ");
				sbf1.append(" FROM CBL_CONJUNCTION A ");
				sbf1.append(" WHERE A.RESB_ID IN ");
				sbf1.append("    (SELECT PAIR_ID ");
				sbf1.append("     FROM CBL_PAIR ");
				sbf1.append("     WHERE CABLE_SECT_ID='").append(sql0).append(
						"' ");
				sbf1.append("     AND DELETE_STATE='0') ");
				sbf1.append(" AND A.RESA_ID='").append(selectYM).append("' ");
				sbf1.append(" AND A.DELETE_STATE='2'");

				ResultSet rs1 = simpleDAO0.executeQuery(sbf1.toString());
				String newResID0 = null;
				if (rs1.next()) {
					newResID0 = rs1.getString("RES_ID");
				} else {
					throw new AppException("新电缆段成端不完整(交接箱有部分业务端子未与新电缆段成端)！");
				}
				rs1.close();

				//将新的电缆段数据替换旧的电缆段数据
				AsnResLinkVO sOldVO = (AsnResLinkVO) lineZddjList
						.get(lineZddjList.size() - 2);
				sOldVO.setResID(newResID0);
				sOldVO.setResTypeID(802);
				sOldVO.setParentResID(sql0);
				sOldVO.setParentResTypeID(801);

				StringBuffer sbf3 = new StringBuffer();
				sbf3
						.append("SELECT A.RESA_ID,A.RESB_ID FROM CBL_CONJUNCTION A ");
				sbf3.append(" WHERE (A.RESA_ID='").append(newResID0).append(
						"' ");
				sbf3.append(" AND A.RESB_ID IN ");
				sbf3.append("     (SELECT TC.TERM_ID ");
				sbf3.append("      FROM RME_CNCT_SHELF TA,RME_MODULE TB, RME_ELEC_TERM TC ");
				sbf3.append("      WHERE TA.RACK_ID='").append(newRackID).append(
						"' ");
				sbf3.append("      AND TA.SHELF_ID=TB.SHELF_ID ");
				sbf3.append("      AND TB.MODULE_ID=TC.MODULE_ID ");
				sbf3.append("      AND TA.DELETE_STATE='0' ");
				sbf3.append("      AND TB.DELETE_STATE='0' ");
				sbf3.append("      AND TC.DELETE_STATE='0') ");
				sbf3.append(" AND A.DELETE_STATE <> '1')");
				sbf3.append(" OR");
				sbf3.append(" (A.RESB_ID='").append(newResID0).append("' ");
				sbf3.append(" AND A.RESA_ID IN ");
				sbf3.append("     (SELECT TC.TERM_ID ");
				sbf3.append("      FROM RME_CNCT_SHELF TA,RME_MODULE TB, RME_ELEC_TERM TC ");
				sbf3.append("      WHERE TA.RACK_ID='").append(newRackID).append(
						"' ");
				sbf3.append("      AND TA.SHELF_ID=TB.SHELF_ID ");
				sbf3.append("      AND TB.MODULE_ID=TC.MODULE_ID ");
				sbf3.append("      AND TA.DELETE_STATE='0' ");
				sbf3.append("      AND TB.DELETE_STATE='0' ");
				sbf3.append("      AND TC.DELETE_STATE='0') ");
				sbf3.append(" AND A.DELETE_STATE <> '1')");

				ResultSet rs3 = simpleDAO0.executeQuery(sbf3.toString());
				String tempRes1 = null;
				String tempRes2 = null;

				if (rs3.next()) {
					tempRes1 = rs3.getString("RESA_ID");
					tempRes2 = rs3.getString("RESB_ID");
				} else {
					throw new AppException("新电缆段成端不完整(新电缆段有部分业务线对未与机架成端)！");
				}
				if (tempRes1.equals(newResID0))
					tempRes3 = tempRes2;
				else
					tempRes3 = tempRes1;
				rs3.close();

				//将新的机架资源替换旧的机架资源
				AsnResLinkVO sOldVO1 = (AsnResLinkVO) lineZddjList
						.get(lineZddjList.size() - 1);
				sOldVO1.setResID(tempRes3);
				sOldVO1.setResTypeID(315);
				sOldVO1.setParentResID(newRackID);
				sOldVO1.setParentResTypeID(302);

				//相邻直列端子建立连接
				for (int m = 0; m < lineZddjList.size() - 1; m++) {
					AsnResLinkVO currVO = (AsnResLinkVO) lineZddjList.get(m);
					AsnResLinkVO nextVO = (AsnResLinkVO) lineZddjList
							.get(m + 1);
					if (currVO.getResTypeID() == 315
							&& nextVO.getResTypeID() == 315) {
						//判断是否已经存在连接
						if (currVO.getIsConjunction() == null
								|| nextVO.getIsConjunction() == null) {
							if (this.isPreConjunction(currVO, nextVO)) {
								currVO.setIsConjunction("2");
								nextVO.setIsConjunction("2");
							} else {
								currVO.setIsConjunction("1");
								nextVO.setIsConjunction("1");
							}

						}
						if (currVO.getIsConjunction().equals("1")
								&& nextVO.getIsConjunction().equals("1"))
							this.doConjunction(currVO, nextVO, bizNumber, "1",
									prodID);
					}
				}

				//更新成端资源状态
				for (int n = 0; n < lineZddjList.size(); n++) {
					AsnResLinkVO resLinkVO = (AsnResLinkVO) lineZddjList
							.get(n);
					this.setResOpr(resLinkVO.getResTypeID(), resLinkVO
							.getResID(), "170001", "170002");
					this.setResOpr(resLinkVO.getResTypeID(), resLinkVO
							.getResID(), "170045", "170002");

					if (resLinkVO.getIsConjunction() == null)
						resLinkVO.setIsConjunction("0");
				}
				//写入新路由
				this.insertNewRouteLine(accessID, lineZddjList, prodID);

			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			} finally {
				simpleDAO0.cleanUp();
			}

			//中继线路端口触发的预布、电缆段
			ArrayList portTriggerList = new ArrayList();
			AsnResLinkVO pFatherT = new AsnResLinkVO();
			pFatherT.setResID(vo.getNewPortID());
			pFatherT.setResTypeID(Integer.parseInt(vo.getNewPortTypeID()));
			pFatherT.setParentResID(vo.getEqpID());
			pFatherT.setParentResTypeID(Integer.parseInt(vo.getEqpTypeID()));
			portTriggerList.add(pFatherT);

			AsnResLinkVO pSonT = new AsnResLinkVO();
			pSonT.setResID(vo.getNewTermID());
			pSonT.setResTypeID(315);
			pSonT.setParentResID(newRackID);
			pSonT.setParentResTypeID(302);

			portTriggerList.add(pSonT);

			AsnResLinkVO pTwo = new AsnResLinkVO();
			pTwo.setResID(tempRes3);
			pTwo.setResTypeID(315);
			pTwo.setParentResID(newRackID);
			pTwo.setParentResTypeID(302);
			portTriggerList.add(pTwo);

			//资源触发
			insertNewRoutePort(accessID, portTriggerList, prodID);
			//更新端口成端资源状态
			for (int k = 0; k < portTriggerList.size(); k++) {
				AsnResLinkVO asnResLinkVO = (AsnResLinkVO) portTriggerList
						.get(k);
				this.setResOpr(asnResLinkVO.getResTypeID(), asnResLinkVO
						.getResID(), "170001", "170002");
				this.setResOpr(asnResLinkVO.getResTypeID(), asnResLinkVO
						.getResID(), "170045", "170002");
			}

			//中继线路端口预布调线
			AsnResLinkVO pFatherVO = null;
			AsnResLinkVO pSonVO = null;
			AsnResLinkVO pFatherFather = null;
			AsnResLinkVO pFatherSon = null;

			SimpleDAO simpleDAO1 = new SimpleDAO();
			try {
				StringBuffer pFatherBuffer = new StringBuffer();
				pFatherBuffer
						.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ");
				pFatherBuffer.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ");
				pFatherBuffer.append(" WHERE A.PROD_ID='").append(quoteLiteral(prodId)).append("' ");
				pFatherBuffer.append(" AND A.OPR_STATE_ID=170018 ");
				pFatherBuffer.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
				pFatherBuffer.append(" AND B.ACCESS_TYPE=2 ");
				pFatherBuffer.append(" AND B.LINK_ID=C.LINK_ID ");
				pFatherBuffer.append(" AND C.LAYER=2 ");
				pFatherBuffer.append(" AND A.DELETE_STATE='0' ");
				pFatherBuffer.append(" AND B.DELETE_STATE='0' ");
				pFatherBuffer.append(" AND C.DELETE_STATE='0'");

				ResultSet rs1 = simpleDAO1.executeQuery(pFatherBuffer
						.toString());
				if (rs1.next()) {
					pFatherFather = new AsnResLinkVO();
					pFatherFather.setResTypeID(rs1.getInt("RES_TYPE_ID"));
					pFatherFather.setResID(rs1.getString("RES_ID"));
					pFatherFather.setParentResTypeID(rs1
							.getInt("PARENT_RES_TYPE_ID"));
					pFatherFather.setParentResID(rs1.getString("PARENT_RES_ID"));
				}
				rs1.close();

				StringBuffer pSonBuffer = new StringBuffer();
				pSonBuffer
						.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ");
				pSonBuffer.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ");
				pSonBuffer.append(" WHERE A.PROD_ID='").append(quoteLiteral(prodId)).append("' ");
				pSonBuffer.append(" AND A.OPR_STATE_ID=170018 ");
				pSonBuffer.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
				pSonBuffer.append(" AND B.ACCESS_TYPE=2 ");
				pSonBuffer.append(" AND B.LINK_ID=C.LINK_ID ");
				pSonBuffer.append(" AND C.LAYER=3 ");
				pSonBuffer.append(" AND A.DELETE_STATE='0' ");
				pSonBuffer.append(" AND B.DELETE_STATE='0' ");
				pSonBuffer.append(" AND C.DELETE_STATE='0'");

				ResultSet pSonRS = simpleDAO1.executeQuery(pSonBuffer
						.toString());
				if (pSonRS.next()) {
					pFatherSon = new AsnResLinkVO();
					pFatherSon.setResTypeID(pSonRS.getInt("RES_TYPE_ID"));
					pFatherSon.setResID(pSonRS.getString("RES_ID"));
					pFatherSon.setParentResTypeID(pSonRS
							.getInt("PARENT_RES_TYPE_ID"));
					pFatherSon.setParentResID(pSonRS
							.getString("PARENT_RES_ID"));
				}
				pSonRS.close();

				//新accessID的路由行2（预布数据行）
				StringBuffer pFatherFatherBuffer = new StringBuffer();
				pFatherFatherBuffer
						.append("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID ");
				pFatherFatherBuffer.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ");
				pFatherFatherBuffer.append(" WHERE A.ACCESS_ID='").append(accessID).append("' ");
				pFatherFatherBuffer.append(" AND A.LINK_ID=B.LINK_ID ");
				pFatherFatherBuffer.append(" AND A.ACCESS_TYPE=2 ");
				pFatherFatherBuffer.append(" AND B.LAYER=2 ");
				pFatherFatherBuffer.append(" AND A.DELETE_STATE='0' ");
				pFatherFatherBuffer.append(" AND B.DELETE_STATE='0'");

				ResultSet fSonRS = simpleDAO1.executeQuery(pFatherFatherBuffer
						.toString());
				if (fSonRS.next()) {
					pFatherVO = new AsnResLinkVO();
					pFatherVO.setResTypeID(fSonRS.getInt("RES_TYPE_ID"));
					pFatherVO.setResID(fSonRS.getString("RES_ID"));
					pFatherVO.setParentResTypeID(fSonRS
							.getInt("PARENT_RES_TYPE_ID"));
					pFatherVO.setParentResID(fSonRS.getString("PARENT_RES_ID"));
				}
				fSonRS.close();

				//新accessID的路由行3（预布数据行）
				StringBuffer pSonSonBuffer = new StringBuffer();
				pSonSonBuffer
						.append("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID ");
				pSonSonBuffer.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ");
				pSonSonBuffer.append(" WHERE A.ACCESS_ID='").append(accessID).append("' ");
				pSonSonBuffer.append(" AND A.LINK_ID=B.LINK_ID ");
				pSonSonBuffer.append(" AND A.ACCESS_TYPE=2 ");
				pSonSonBuffer.append(" AND B.LAYER=3 ");
				pSonSonBuffer.append(" AND A.DELETE_STATE='0' ");
				pSonSonBuffer.append(" AND B.DELETE_STATE='0'");

				ResultSet gSonRS = simpleDAO1.executeQuery(pSonSonBuffer
						.toString());
				if (gSonRS.next()) {
					pSonVO = new AsnResLinkVO();
					pSonVO.setResTypeID(gSonRS.getInt("RES_TYPE_ID"));
					pSonVO.setResID(gSonRS.getString("RES_ID"));
					pSonVO.setParentResTypeID(gSonRS
							.getInt("PARENT_RES_TYPE_ID"));
					pSonVO.setParentResID(gSonRS.getString("PARENT_RES_ID"));
				}
				gSonRS.close();

			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			} finally {
				simpleDAO1.cleanUp();
			}

			//原预布数据行是否为预布连接
			if (this.isPreConjunction(pFatherFather, pFatherSon)) {
				this.doConjunction(pFatherVO, pSonVO, bizNumber, "4", prodID);
			} //否则使用原预布数据行换接
			else {
				this.doConjunction(pFatherVO, pSonVO, pFatherFather, pFatherSon,
						bizNumber, "4", prodID);
			}
		}

		//不改号码，经中继线
		for (int i = 0; i < change1List.size(); i++) {
			Debug.println("********don't change number by trunk line********");
			ProdChangeVO change1VO = (ProdChangeVO) change1List.get(i);
			change1VO.getProdTypeID();
			String prodId = change1VO.getProdID();

			//按产品生成新的accessID
			String accessID = this.createAccessIdByProd(prodId,prodID);

			//线路成端割接
			ArrayList lineZddjList = new ArrayList();
			StringBuffer lineZddjBuffer = new StringBuffer();
			lineZddjBuffer
					.append("SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION  ");
			lineZddjBuffer
					.append("FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C ");
			lineZddjBuffer.append(" WHERE A.PROD_ID='").append(quoteLiteral(prodId)).append(
					"' ");
			lineZddjBuffer.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
			lineZddjBuffer.append(" AND B.ACCESS_TYPE='3' ");
			lineZddjBuffer.append(" AND B.LINK_ID=C.LINK_ID ");
			lineZddjBuffer.append(" AND A.DELETE_STATE='0' ");
			lineZddjBuffer.append(" AND B.DELETE_STATE='0' ");
			lineZddjBuffer.append(" AND C.DELETE_STATE='0' ");
			lineZddjBuffer.append(" AND A.OPR_STATE_ID=170018 ");
			lineZddjBuffer.append(" ORDER BY C.LAYER");

			SimpleDAO simpleDAO0 = new SimpleDAO();
			try {
				ResultSet rs0 = simpleDAO0.executeQuery(lineZddjBuffer
						.toString());
				//装载线路成端割接资源
				while (rs0.next()) {
					AsnResLinkVO asnResLinkVO = new AsnResLinkVO();
					asnResLinkVO.setLinkID(rs0.getString("LINK_ID"));
					asnResLinkVO.setSeq(rs0.getInt("SEQ"));
					asnResLinkVO.setLayer(rs0.getInt("LAYER"));
					asnResLinkVO.setResTypeID(rs0.getInt("RES_TYPE_ID"));
					asnResLinkVO.setResID(rs0.getString("RES_ID"));
					asnResLinkVO.setParentResTypeID(rs0
							.getInt("PARENT_RES_TYPE_ID"));
					asnResLinkVO.setParentResID(rs0.getString("PARENT_RES_ID"));
					asnResLinkVO.setLinkTypeID(rs0.getInt("LINK_TYPE_ID"));
					asnResLinkVO
							.setIsConjunction(rs0.getString("IS_CONJUNCTION"));

					lineZddjList.add(asnResLinkVO);

				}
				rs0.close();

				AsnResLinkVO ymVO = null;
				//判断线路路由是否完整
				if (lineZddjList.size() < 3) {
					throw new AppException("旧路由不完整(线路路由不完整)！");
				}
				//定位原路由中父资源类型为803的资源
				for (int m = lineZddjList.size() - 3; m >= 0; m--) {
					if (((AsnResLinkVO) lineZddjList.get(m)).getParentResTypeID() == 803) {
						ymVO = (AsnResLinkVO) lineZddjList.get(m);
						break;
					}
				}
				if (ymVO == null) {
					throw new AppException("旧路由不完整！");
				}

				//判断是否解预布
				for (int m = 0; m < lineZddjList.size() - 1; m++) {
					AsnResLinkVO currVO = (AsnResLinkVO) lineZddjList.get(m);
					AsnResLinkVO nextVO = (AsnResLinkVO) lineZddjList
							.get(m + 1);
					if (currVO.getResTypeID() == 315
							&& nextVO.getResTypeID() == 315) {
						//不是预布的话就解连接
						if (!isPreConjunction(currVO, nextVO)) {
							this.disConjunction(currVO, nextVO, bizNumber, "1",
									prodID);
						}
					}
				}

				// 寻找数据<新电缆段>-<新电缆段成端><局向>
				String selectYM = ymVO.getResID();
				//新电缆段
				String sql0 = newCablSect.getFieldValue("CBL_SECT_ID");
				AsnResLinkVO sOldVO = (AsnResLinkVO) lineZddjList.get(lineZddjList.size() - 2);

				StringBuffer sbf1 = new StringBuffer();
				sbf1
						.append("SELECT A.RESA_ID AS RES_ID  FROM CBL_CONJUNCTION A  WHERE A.RESA_ID IN (SELECT PAIR_ID                      FROM CBL_PAIR                      WHERE CABLE_SECT_ID='")
						.append(sql0).append("' ");
				sbf1.append("                     AND DELETE_STATE='0') ");
				sbf1.append(" AND A.RESB_ID='").append(selectYM).append("' ");
				sbf1.append(" AND A.DELETE_STATE='2' ");
				sbf1.append(" UNION ALL ");
				sbf1.append(" SELECT A.RESB_ID AS RES_ID ");
				sbf1.append(" FROM CBL_CONJUNCTION A ");
				sbf1.append(" WHERE A.RESB_ID IN (SELECT PAIR_ID ");
				sbf1.append("                     FROM CBL_PAIR ");
				sbf1.append("                     WHERE CABLE_SECT_ID='").append(
						sql0).append("' ");
				sbf1.append("                     AND DELETE_STATE='0') ");
				sbf1.append(" AND A.RESA_ID='").append(selectYM).append("' ");
				sbf1.append(" AND A.DELETE_STATE='2'");

				ResultSet rs1 = simpleDAO0.executeQuery(sbf1.toString());
				String newResID0 = null;
				if (rs1.next()) {
					newResID0 = rs1.getString("RES_ID");
				} else {
					throw new AppException("新电缆段成端不完整(交接箱有部分业务端子未与新电缆段成端)！请正确填写电缆段端序！");
				}
				rs1.close();

				//将新的电缆段数据替换旧的电缆段数据
				sOldVO.setParentResID(sql0);
				sOldVO.setParentResTypeID(801);
				sOldVO.setResID(newResID0);
				sOldVO.setResTypeID(802);

				//将新的机架资源替换旧的机架资源
				AsnResLinkVO resLinkPROD = new AsnResLinkVO();
				resLinkPROD.setParentResID(newRackID);
				resLinkPROD.setParentResTypeID(302);
				resLinkPROD = getPreRes(sOldVO, resLinkPROD);
				lineZddjList.set(lineZddjList.size() - 1, resLinkPROD);

				if (resLinkPROD.getResID() == null) {
					throw new AppException("改业务路由失败：新电缆段业务线对与机架未成端！请检查机架空闲直列端子是否足够！");
				}

				//新机架侧的中继
				AsnResLinkVO changeSJVO = new AsnResLinkVO();
				changeSJVO.setParentResID(newRackID);
				changeSJVO.setParentResTypeID(302);
				changeSJVO.setLinkTypeID(31);
				//新机架与原机架之间的中继电缆
				String tZJDLID = null;
				ResultSet zcmRS = simpleDAO0
						.executeQuery(new StringBuffer()
								.append("SELECT CBL_SECT_ID  FROM CBL_CABLE_SECT  WHERE BEGIN_ID='")
								.append(newRackID).append("' ")
								.append(" AND END_ID='").append(oldRackID).append("' ")
								.append(" AND DELETE_STATE='0' ")
								.append(" UNION ALL ")
								.append("SELECT CBL_SECT_ID ")
								.append(" FROM CBL_CABLE_SECT ")
								.append(" WHERE BEGIN_ID='").append(oldRackID).append("' ")
								.append(" AND END_ID='").append(newRackID).append("' ")
								.append(" AND DELETE_STATE='0'")
								.toString());
				if (zcmRS.next())
					tZJDLID = zcmRS.getString("CBL_SECT_ID");
				else
					throw new AppException("改业务路由失败：没有找到割接后的机架与原机架之间的中继电缆！");
				AsnResLinkVO resLinkTZJD = new AsnResLinkVO();
				resLinkTZJD.setParentResID(tZJDLID);
				resLinkTZJD.setParentResTypeID(801);
				resLinkTZJD.setLinkTypeID(31);
				resLinkTZJD = getPreRes(changeSJVO, resLinkTZJD);

				lineZddjList.add(getPreRes(resLinkTZJD, changeSJVO));
				lineZddjList.add(resLinkTZJD);

				//原机架侧的中继
				AsnResLinkVO changeSJVO0 = new AsnResLinkVO();
				changeSJVO0.setParentResID(oldRackID);
				changeSJVO0.setParentResTypeID(302);
				changeSJVO0.setLinkTypeID(31);
				lineZddjList.add(getPreRes(resLinkTZJD, changeSJVO0));

				for (int m = 0; m < lineZddjList.size() - 1; m++) {
					AsnResLinkVO currVO = (AsnResLinkVO) lineZddjList.get(m);
					AsnResLinkVO nextVO = (AsnResLinkVO) lineZddjList
							.get(m + 1);
					if (currVO.getResTypeID() == 315
							&& nextVO.getResTypeID() == 315) {
						//判断是否已经存在连接
						if (currVO.getIsConjunction() == null
								|| nextVO.getIsConjunction() == null) {
							if (this.isPreConjunction(currVO, nextVO)) {
								currVO.setIsConjunction("2");
								nextVO.setIsConjunction("2");
							} else {
								currVO.setIsConjunction("1");
								nextVO.setIsConjunction("1");
							}

						}
						if (currVO.getIsConjunction().equals("1")
								&& nextVO.getIsConjunction().equals("1")) {
							this.doConjunction(currVO, nextVO, bizNumber, "1",
									prodID);
						}
					}
				}

				//更新成端资源状态
				for (int n = 0; n < lineZddjList.size(); n++) {
					AsnResLinkVO resLinkVO = (AsnResLinkVO) lineZddjList
							.get(n);
					this.setResOpr(resLinkVO.getResTypeID(), resLinkVO
							.getResID(), "170001", "170002");
					this.setResOpr(resLinkVO.getResTypeID(), resLinkVO
							.getResID(), "170045", "170002");
					if (resLinkVO.getIsConjunction() == null)
						resLinkVO.setIsConjunction("0");
				}
				//写入新路由
				this.insertNewRouteLine(accessID, lineZddjList, prodID);

				AsnResLinkVO pFatherVO = null;
				AsnResLinkVO pSonVO = null;
				AsnResLinkVO pFatherFather = null;
				AsnResLinkVO pFatherSon = null;

				//原路由行2（预布数据行）
				StringBuffer pFatherBuffer = new StringBuffer();
				pFatherBuffer
						.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ");
				pFatherBuffer.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ");
				pFatherBuffer.append(" WHERE A.PROD_ID='").append(quoteLiteral(prodId)).append("' ");
				pFatherBuffer.append(" AND A.OPR_STATE_ID=170018 ");
				pFatherBuffer.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
				pFatherBuffer.append(" AND B.ACCESS_TYPE=2 ");
				pFatherBuffer.append(" AND B.LINK_ID=C.LINK_ID ");
				pFatherBuffer.append(" AND C.LAYER='2' ");
				pFatherBuffer.append(" AND A.DELETE_STATE='0' ");
				pFatherBuffer.append(" AND B.DELETE_STATE='0' ");
				pFatherBuffer.append(" AND C.DELETE_STATE='0'");

				ResultSet pFatherRS = simpleDAO0.executeQuery(pFatherBuffer
						.toString());
				if (pFatherRS.next()) {
					pFatherFather = new AsnResLinkVO();
					pFatherFather.setResTypeID(pFatherRS.getInt("RES_TYPE_ID"));
					pFatherFather.setResID(pFatherRS.getString("RES_ID"));
					pFatherFather.setParentResTypeID(pFatherRS
							.getInt("PARENT_RES_TYPE_ID"));
					pFatherFather.setParentResID(pFatherRS.getString("PARENT_RES_ID"));
				}
				pFatherRS.close();

				//原路由行3（预布数据行）
				StringBuffer pSonBuffer = new StringBuffer();
				pSonBuffer
						.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ");
				pSonBuffer.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ");
				pSonBuffer.append(" WHERE A.PROD_ID='").append(quoteLiteral(prodId)).append("' ");
				pSonBuffer.append(" AND A.OPR_STATE_ID=170018 ");
				pSonBuffer.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
				pSonBuffer.append(" AND B.ACCESS_TYPE=2 ");
				pSonBuffer.append(" AND B.LINK_ID=C.LINK_ID ");
				pSonBuffer.append(" AND C.LAYER='3' ");
				pSonBuffer.append(" AND A.DELETE_STATE='0' ");
				pSonBuffer.append(" AND B.DELETE_STATE='0' ");
				pSonBuffer.append(" AND C.DELETE_STATE='0'");

				ResultSet pSonRS = simpleDAO0.executeQuery(pSonBuffer
						.toString());
				if (pSonRS.next()) {
					pFatherSon = new AsnResLinkVO();
					pFatherSon.setResTypeID(pSonRS.getInt("RES_TYPE_ID"));
					pFatherSon.setResID(pSonRS.getString("RES_ID"));
					pFatherSon.setParentResTypeID(pSonRS
							.getInt("PARENT_RES_TYPE_ID"));
					pFatherSon.setParentResID(pSonRS
							.getString("PARENT_RES_ID"));
				}
				pSonRS.close();

				//新accessID的路由行2（预布数据行）
				StringBuffer pFatherFatherBuffer = new StringBuffer();
				pFatherFatherBuffer
						.append("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID ");
				pFatherFatherBuffer.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ");
				pFatherFatherBuffer.append(" WHERE A.ACCESS_ID='").append(accessID).append("' ");
				pFatherFatherBuffer.append(" AND A.LINK_ID=B.LINK_ID ");
				pFatherFatherBuffer.append(" AND A.ACCESS_TYPE=2 ");
				pFatherFatherBuffer.append(" AND B.LAYER=2 ");
				pFatherFatherBuffer.append(" AND A.DELETE_STATE='0' ");
				pFatherFatherBuffer.append(" AND B.DELETE_STATE='0'");

				ResultSet fSonRS = simpleDAO0.executeQuery(pFatherFatherBuffer
						.toString());
				if (fSonRS.next()) {
					pFatherVO = new AsnResLinkVO();
					pFatherVO.setResTypeID(fSonRS.getInt("RES_TYPE_ID"));
					pFatherVO.setResID(fSonRS.getString("RES_ID"));
					pFatherVO.setParentResTypeID(fSonRS
							.getInt("PARENT_RES_TYPE_ID"));
					pFatherVO.setParentResID(fSonRS.getString("PARENT_RES_ID"));
				}
				fSonRS.close();

				//新accessID的路由行3（预布数据行）
				StringBuffer pSonSonBuffer = new StringBuffer();
				pSonSonBuffer
						.append("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID ");
				pSonSonBuffer.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ");
				pSonSonBuffer.append(" WHERE A.ACCESS_ID='").append(accessID).append("' ");
				pSonSonBuffer.append(" AND A.LINK_ID=B.LINK_ID ");
				pSonSonBuffer.append(" AND A.ACCESS_TYPE=2 ");
				pSonSonBuffer.append(" AND B.LAYER=3 ");
				pSonSonBuffer.append(" AND A.DELETE_STATE='0' ");
				pSonSonBuffer.append(" AND B.DELETE_STATE='0'");

				ResultSet gSonRS = simpleDAO0.executeQuery(pSonSonBuffer
						.toString());
				if (gSonRS.next()) {
					pSonVO = new AsnResLinkVO();
					pSonVO.setResTypeID(gSonRS.getInt("RES_TYPE_ID"));
					pSonVO.setResID(gSonRS.getString("RES_ID"));
					pSonVO.setParentResTypeID(gSonRS
							.getInt("PARENT_RES_TYPE_ID"));
					pSonVO.setParentResID(gSonRS.getString("PARENT_RES_ID"));
				}
				gSonRS.close();

				//原预布数据行是否为预布连接
				if (this.isPreConjunction(pFatherFather, pFatherSon)) {
					this.doConjunction(pFatherVO, pSonVO, bizNumber, "4", prodID);
				} //否则使用原预布数据行换接
				else {
					this.doConjunction(pFatherVO, pSonVO, pFatherFather, pFatherSon,
							bizNumber, "4", prodID);
				}

			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			} finally {
				simpleDAO0.cleanUp();
			}
		}

		//改号码，经中继线
		for (int i = 0; i < change2List.size(); i++) {
			Debug.println("********change number with trunk line********");
			ProdChangeVO change2VO = (ProdChangeVO) change2List.get(i);
			change2VO.getProdTypeID();
			String prodId = change2VO.getProdID();

			//按产品生成新的accessID
			String accessID = this.createAccessIdByProd(prodId,prodID);

			//旧号码换成新号码
			AsnResLinkVO fatherTerminalResVO = new AsnResLinkVO();
			fatherTerminalResVO.setResID(change2VO.getOldCodeID());
			fatherTerminalResVO.setResTypeID(Integer.parseInt(change2VO
					.getOldCodeTypeID()));
			fatherTerminalResVO.setParentResID(change2VO.getOldCodeID());
			fatherTerminalResVO.setParentResTypeID(Integer.parseInt(change2VO
					.getOldCodeTypeID()));
			AsnResLinkVO sonTerminalResVO = new AsnResLinkVO();
			sonTerminalResVO.setResID(change2VO.getNewCodeID());
			sonTerminalResVO.setResTypeID(Integer.parseInt(change2VO
					.getNewCodeTypeID()));
			sonTerminalResVO.setParentResID(change2VO.getNewCodeID());
			sonTerminalResVO.setParentResTypeID(Integer.parseInt(change2VO
					.getNewCodeTypeID()));
			this.updateNewRoute(accessID, fatherTerminalResVO,
					sonTerminalResVO, prodID);

			//线路成端割接
			ArrayList lineZddjList = new ArrayList();
			StringBuffer lineZddjBuffer = new StringBuffer();
			lineZddjBuffer
					.append("SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION  ");
			lineZddjBuffer
					.append("FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C ");
			lineZddjBuffer.append(" WHERE A.PROD_ID='").append(quoteLiteral(prodId)).append(
					"' ");
			lineZddjBuffer.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
			lineZddjBuffer.append(" AND B.ACCESS_TYPE='3' ");
			lineZddjBuffer.append(" AND B.LINK_ID=C.LINK_ID ");
			lineZddjBuffer.append(" AND A.DELETE_STATE='0' ");
			lineZddjBuffer.append(" AND B.DELETE_STATE='0' ");
			lineZddjBuffer.append(" AND C.DELETE_STATE='0' ");
			lineZddjBuffer.append(" AND A.OPR_STATE_ID=170018 ");
			lineZddjBuffer.append(" ORDER BY C.LAYER");

			SimpleDAO simpleDAO0 = new SimpleDAO();
			try {
				ResultSet rs0 = simpleDAO0.executeQuery(lineZddjBuffer
						.toString());
				//装载线路成端割接资源
				while (rs0.next()) {
					AsnResLinkVO asnResLinkVO = new AsnResLinkVO();
					asnResLinkVO.setLinkID(rs0.getString("LINK_ID"));
					asnResLinkVO.setSeq(rs0.getInt("SEQ"));
					asnResLinkVO.setLayer(rs0.getInt("LAYER"));
					asnResLinkVO.setResTypeID(rs0.getInt("RES_TYPE_ID"));
					asnResLinkVO.setResID(rs0.getString("RES_ID"));
					asnResLinkVO.setParentResTypeID(rs0
							.getInt("PARENT_RES_TYPE_ID"));
					asnResLinkVO.setParentResID(rs0.getString("PARENT_RES_ID"));
					asnResLinkVO.setLinkTypeID(rs0.getInt("LINK_TYPE_ID"));
					asnResLinkVO
							.setIsConjunction(rs0.getString("IS_CONJUNCTION"));

					lineZddjList.add(asnResLinkVO);

				}
				rs0.close();

				AsnResLinkVO ymVO = null;
				//判断线路路由是否完整
				if (lineZddjList.size() < 3) {
					throw new AppException("旧路由不完整(线路路由不完整)！");
				}
				//定位原路由中父资源类型为803的资源
				for (int m = lineZddjList.size() - 3; m >= 0; m--) {
					if (((AsnResLinkVO) lineZddjList.get(m)).getParentResTypeID() == 803) {
						ymVO = (AsnResLinkVO) lineZddjList.get(m);
						break;
					}
				}
				if (ymVO == null) {
					throw new AppException("旧路由不完整！");
				}

				//判断是否解预布
				for (int m = 0; m < lineZddjList.size() - 1; m++) {
					AsnResLinkVO currVO = (AsnResLinkVO) lineZddjList.get(m);
					AsnResLinkVO nextVO = (AsnResLinkVO) lineZddjList
							.get(m + 1);
					if (currVO.getResTypeID() == 315
							&& nextVO.getResTypeID() == 315) {
						//不是预布的话就解连接
						if (!isPreConjunction(currVO, nextVO)) {
							this.disConjunction(currVO, nextVO, bizNumber, "1",
									prodID);
						}
					}
				}

				//路由行2,3--新电缆段成端
				String fatherF = newRackID;
				// 寻找数据<新电缆段>-<新电缆段成端><局向>
				AsnResLinkVO resLinkPROD = new AsnResLinkVO();
				resLinkPROD.setParentResID(newCablSect.getFieldValue("CBL_SECT_ID"));
				resLinkPROD.setParentResTypeID(801);
				resLinkPROD = this.getPreRes(ymVO, resLinkPROD);

				lineZddjList.set(lineZddjList.size() - 2, resLinkPROD);

				if (resLinkPROD.getResID() == null) {
					throw new AppException("改业务路由失败：交接箱业务端子未与新电缆段成端！请正确填写电缆段端序！");
				}

				// 寻找数据<机架侧新电缆段成端>-<机架>
				AsnResLinkVO resLinkPROD0 = new AsnResLinkVO();
				resLinkPROD0.setParentResID(fatherF);
				resLinkPROD0.setParentResTypeID(302);
				resLinkPROD0 = this.getPreRes(resLinkPROD, resLinkPROD0);

				lineZddjList.set(lineZddjList.size() - 1, resLinkPROD0);

				if (resLinkPROD0.getResID() == null) {
					throw new AppException("改业务路由失败：新电缆段业务线对与机架未成端！请检查机架空闲直列端子是否足够！");
				}

				//新电缆段所在机架侧的中继
				AsnResLinkVO changeSJVO = new AsnResLinkVO();
				changeSJVO.setParentResID(newRackID);
				changeSJVO.setParentResTypeID(302);
				changeSJVO.setLinkTypeID(31);

				String oldNExID = change2VO.getNewRackID();
				String tZJDLID = null;
				ResultSet zcmRS = simpleDAO0
						.executeQuery(new StringBuffer()
								.append("SELECT CBL_SECT_ID")
								.append(" FROM CBL_CABLE_SECT ")
								.append(" WHERE (BEGIN_ID='")
								.append(fatherF)
								.append("' ")
								.append("        AND END_ID='")
								.append(quoteLiteral(oldNExID))
								.append("' ")
								.append("        AND DELETE_STATE='0') ")
								.append(" OR (BEGIN_ID='")
								.append(quoteLiteral(oldNExID))
								.append("' ")
								.append("     AND END_ID='")
								.append(fatherF)
								.append("' ").append(
										"     AND DELETE_STATE='0')")
								.toString());
				if (zcmRS.next())
					tZJDLID = zcmRS.getString("CBL_SECT_ID");
				else
					throw new AppException("没有找到割接后的机架与原机架之间的中继电缆！");
				AsnResLinkVO resLinkTZJD = new AsnResLinkVO();
				resLinkTZJD.setParentResID(tZJDLID);
				resLinkTZJD.setParentResTypeID(801);
				resLinkTZJD.setLinkTypeID(31);
				resLinkTZJD = getPreRes(changeSJVO, resLinkTZJD);

				lineZddjList.add(getPreRes(resLinkTZJD, changeSJVO));
				lineZddjList.add(resLinkTZJD);

				//号码所在机架侧的中继
				AsnResLinkVO changeSJVO0 = new AsnResLinkVO();
				changeSJVO0.setParentResID(oldNExID);
				changeSJVO0.setParentResTypeID(302);
				changeSJVO0.setLinkTypeID(31);
				AsnResLinkVO resLinkZJJ = getPreRes(resLinkTZJD, changeSJVO0);
				String trunkTermID = resLinkZJJ.getResID();
				lineZddjList.add(resLinkZJJ);

				//操作连接：两两成对
				for (int m = 0; m < lineZddjList.size() - 1; m++) {
					AsnResLinkVO currVO = (AsnResLinkVO) lineZddjList.get(m);
					AsnResLinkVO nextVO = (AsnResLinkVO) lineZddjList
							.get(m + 1);
					if (currVO.getResTypeID() == 315
							&& nextVO.getResTypeID() == 315) {
						//判断是否已经存在连接
						if (currVO.getIsConjunction() == null
								|| nextVO.getIsConjunction() == null) {
							if (this.isPreConjunction(currVO, nextVO)) {
								currVO.setIsConjunction("2");
								nextVO.setIsConjunction("2");
							} else {
								currVO.setIsConjunction("1");
								nextVO.setIsConjunction("1");
							}

						}
						if (currVO.getIsConjunction().equals("1")
								&& nextVO.getIsConjunction().equals("1")) {
							this.doConjunction(currVO, nextVO, bizNumber, "1",
									prodID);
						}

					}

				}

				//更新成端资源状态
				for (int n = 0; n < lineZddjList.size(); n++) {
					AsnResLinkVO resLinkVO = (AsnResLinkVO) lineZddjList
							.get(n);
					this.setResOpr(resLinkVO.getResTypeID(), resLinkVO
							.getResID(), "170001", "170002");
					this.setResOpr(resLinkVO.getResTypeID(), resLinkVO
							.getResID(), "170045", "170002");

					if (resLinkVO.getIsConjunction() == null)
						resLinkVO.setIsConjunction("0");
				}

				//写入新路由
				this.insertNewRouteLine(accessID, lineZddjList, prodID);

				//中继线路端口触发的预布、电缆段
				ArrayList portTriggerList = new ArrayList();
				AsnResLinkVO pFatherT = new AsnResLinkVO();
				pFatherT.setResID(change2VO.getNewPortID());
				pFatherT.setResTypeID(Integer
						.parseInt(change2VO.getNewPortTypeID()));
				pFatherT.setParentResID(change2VO.getEqpID());
				pFatherT.setParentResTypeID(Integer.parseInt(change2VO
						.getEqpTypeID()));
				portTriggerList.add(pFatherT);

				AsnResLinkVO pSonT = new AsnResLinkVO();
				pSonT.setResID(change2VO.getNewTermID());
				pSonT.setResTypeID(315);
				pSonT.setParentResID(oldNExID);
				pSonT.setParentResTypeID(302);
				portTriggerList.add(pSonT);

				AsnResLinkVO pSonSonT = new AsnResLinkVO();
				pSonSonT.setResID(trunkTermID);
				pSonSonT.setResTypeID(315);
				pSonSonT.setParentResID(oldNExID);
				pSonSonT.setParentResTypeID(302);
				portTriggerList.add(pSonSonT);

				//资源触发
				insertNewRoutePort(accessID, portTriggerList, prodID);
				//更新端口成端资源状态
				for (int k = 0; k < portTriggerList.size(); k++) {
					AsnResLinkVO asnResLinkVO = (AsnResLinkVO) portTriggerList
							.get(k);
					this.setResOpr(asnResLinkVO.getResTypeID(), asnResLinkVO
							.getResID(), "170001", "170002");
					this.setResOpr(asnResLinkVO.getResTypeID(), asnResLinkVO
							.getResID(), "170045", "170002");
				}

				//中继线路端口预布调线
				AsnResLinkVO pFatherFather = null;
				AsnResLinkVO pFatherSon = null;

				StringBuffer pFatherBuffer = new StringBuffer();
				pFatherBuffer
						.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ");
				pFatherBuffer
						.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ");
				pFatherBuffer.append(" WHERE A.PROD_ID='").append(quoteLiteral(prodId)).append(
						"' ");
				pFatherBuffer.append(" AND A.OPR_STATE_ID=170018 ");
				pFatherBuffer.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
				pFatherBuffer.append(" AND B.ACCESS_TYPE=2 ");
				pFatherBuffer.append(" AND B.LINK_ID=C.LINK_ID ");
				pFatherBuffer.append(" AND C.LAYER='2' ");
				pFatherBuffer.append(" AND A.DELETE_STATE='0' ");
				pFatherBuffer.append(" AND B.DELETE_STATE='0' ");
				pFatherBuffer.append(" AND C.DELETE_STATE='0'");

				ResultSet rs1 = simpleDAO0.executeQuery(pFatherBuffer
						.toString());
				if (rs1.next()) {

					pFatherFather = new AsnResLinkVO();

					pFatherFather.setResTypeID(rs1.getInt("RES_TYPE_ID"));
					pFatherFather.setResID(rs1.getString("RES_ID"));
					pFatherFather.setParentResTypeID(rs1
							.getInt("PARENT_RES_TYPE_ID"));
					pFatherFather.setParentResID(rs1
							.getString("PARENT_RES_ID"));
				}
				rs1.close();

				StringBuffer pSonBuffer = new StringBuffer();
				pSonBuffer
						.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ");
				pSonBuffer
						.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ");
				pSonBuffer
						.append(" WHERE A.PROD_ID='")
						.append(quoteLiteral(prodId))
						.append("' ");
				pSonBuffer.append(" AND A.OPR_STATE_ID=170018 ");
				pSonBuffer.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
				pSonBuffer.append(" AND B.ACCESS_TYPE=2 ");
				pSonBuffer.append(" AND B.LINK_ID=C.LINK_ID ");
				pSonBuffer.append(" AND C.LAYER='3' ");
				pSonBuffer.append(" AND A.DELETE_STATE='0' ");
				pSonBuffer.append(" AND B.DELETE_STATE='0' ");
				pSonBuffer.append(" AND C.DELETE_STATE='0'");

				ResultSet pSonRS = simpleDAO0.executeQuery(pSonBuffer
						.toString());
				if (pSonRS.next()) {

					pFatherSon = new AsnResLinkVO();

					pFatherSon.setResTypeID(pSonRS.getInt("RES_TYPE_ID"));
					pFatherSon.setResID(pSonRS.getString("RES_ID"));
					pFatherSon.setParentResTypeID(pSonRS
							.getInt("PARENT_RES_TYPE_ID"));
					pFatherSon
							.setParentResID(pSonRS.getString("PARENT_RES_ID"));

				}
				pSonRS.close();

				//原预布数据行是否为预布连接
				if (this.isPreConjunction(pFatherFather, pFatherSon)) {
					this.doConjunction(pSonT, pSonSonT, bizNumber, "4", prodID);
				} //否则使用原预布数据行换接
				else {
					this.doConjunction(pSonT, pSonSonT, pFatherFather, pFatherSon,
							bizNumber, "4", prodID);
				}

			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			} finally {
				simpleDAO0.cleanUp();
			}

		}

		//关联产品改接
		for (int i = 0; i < change3List.size(); i++) {
			Debug.println("********change relay prod with or without trunk line********");
			ProdChangeVO change3VO = (ProdChangeVO) change3List.get(i);
			change3VO.getProdTypeID();
			String prodId = change3VO.getProdID();

			String accessID = this.createAccessIdByProd(prodId,prodID);

			//旧号码换成新号码
			AsnResLinkVO fatherTerminalResVO = new AsnResLinkVO();
			fatherTerminalResVO.setResID(change3VO.getOldCodeID());
			fatherTerminalResVO.setResTypeID(Integer.parseInt(change3VO
					.getOldCodeTypeID()));
			fatherTerminalResVO.setParentResID(change3VO.getOldCodeID());
			fatherTerminalResVO.setParentResTypeID(Integer.parseInt(change3VO
					.getOldCodeTypeID()));
			AsnResLinkVO sonTerminalResVO = new AsnResLinkVO();
			sonTerminalResVO.setResID(change3VO.getNewCodeID());
			sonTerminalResVO.setResTypeID(Integer.parseInt(change3VO
					.getNewCodeTypeID()));
			sonTerminalResVO.setParentResID(change3VO.getNewCodeID());
			sonTerminalResVO.setParentResTypeID(Integer.parseInt(change3VO
					.getNewCodeTypeID()));
			this.updateNewRoute(accessID, fatherTerminalResVO,
					sonTerminalResVO, prodID);

			//中继线路端口触发的预布、电缆段
			ArrayList portTriggerList = new ArrayList();
			AsnResLinkVO pFatherT = new AsnResLinkVO();
			pFatherT.setResID(change3VO.getNewPortID());
			pFatherT.setResTypeID(Integer
					.parseInt(change3VO.getNewPortTypeID()));
			pFatherT.setParentResID(change3VO.getEqpID());
			pFatherT.setParentResTypeID(Integer.parseInt(change3VO
					.getEqpTypeID()));
			portTriggerList.add(pFatherT);

			AsnResLinkVO pSonT = new AsnResLinkVO();
			pSonT.setResID(change3VO.getNewTermID());
			pSonT.setResTypeID(315);
			pSonT.setParentResID(change3VO.getNewRackID());
			pSonT.setParentResTypeID(302);
			portTriggerList.add(pSonT);

			//关联产品端口路由的直列端子
			AsnResLinkVO pSonSonT = new AsnResLinkVO();
			AsnResLinkVO pFatherFather = null;
			AsnResLinkVO pFatherSon = null;
			SimpleDAO simpleDAO0 = new SimpleDAO();
			try {
				ResultSet rs0 = simpleDAO0.executeQuery(new StringBuffer()
						.append(
								"SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID ")
						.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ").append(
								" WHERE A.ACCESS_ID='").append(accessID)
						.append("' ").append(" AND A.ACCESS_TYPE=3 ").append(
								" AND A.LINK_ID=B.LINK_ID ").append(
								" AND A.DELETE_STATE='0' ").append(
								" AND B.DELETE_STATE='0' ").append(
								" ORDER BY B.LAYER DESC").toString());
				if (rs0.next()) {
					pSonSonT.setResID(rs0.getString("RES_ID"));
					pSonSonT.setResTypeID(rs0.getInt("RES_TYPE_ID"));
					pSonSonT.setParentResID(rs0.getString("PARENT_RES_ID"));
					pSonSonT.setParentResTypeID(rs0
							.getInt("PARENT_RES_TYPE_ID"));
				} else
					throw new AppException("未找到关联产品的端口路由(直列端子)！");

				rs0.close();

				StringBuffer pFatherBuffer = new StringBuffer();
				pFatherBuffer
						.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ");
				pFatherBuffer
						.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ");
				pFatherBuffer.append(" WHERE A.PROD_ID='").append(quoteLiteral(prodId)).append(
						"' ");
				pFatherBuffer.append(" AND A.OPR_STATE_ID=170018 ");
				pFatherBuffer.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
				pFatherBuffer.append(" AND B.ACCESS_TYPE=2 ");
				pFatherBuffer.append(" AND B.LINK_ID=C.LINK_ID ");
				pFatherBuffer.append(" AND C.LAYER=2 ");
				pFatherBuffer.append(" AND A.DELETE_STATE='0' ");
				pFatherBuffer.append(" AND B.DELETE_STATE='0' ");
				pFatherBuffer.append(" AND C.DELETE_STATE='0'");

				ResultSet rs1 = simpleDAO0.executeQuery(pFatherBuffer
						.toString());
				if (rs1.next()) {

					pFatherFather = new AsnResLinkVO();
					pFatherFather.setResTypeID(rs1.getInt("RES_TYPE_ID"));
					pFatherFather.setResID(rs1.getString("RES_ID"));
					pFatherFather.setParentResTypeID(rs1
							.getInt("PARENT_RES_TYPE_ID"));
					pFatherFather.setParentResID(rs1.getString("PARENT_RES_ID"));

				}
				rs1.close();

				StringBuffer pSonBuffer = new StringBuffer();
				pSonBuffer
						.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ");
				pSonBuffer
						.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ");
				pSonBuffer
						.append(" WHERE A.PROD_ID='")
						.append(quoteLiteral(prodId))
						.append("' ");
				pSonBuffer.append(" AND A.OPR_STATE_ID=170018 ");
				pSonBuffer.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
				pSonBuffer.append(" AND B.ACCESS_TYPE=2 ");
				pSonBuffer.append(" AND B.LINK_ID=C.LINK_ID ");
				pSonBuffer.append(" AND C.LAYER=3 ");
				pSonBuffer.append(" AND A.DELETE_STATE='0' ");
				pSonBuffer.append(" AND B.DELETE_STATE='0' ");
				pSonBuffer.append(" AND C.DELETE_STATE='0'");

				ResultSet rs2 = simpleDAO0.executeQuery(pSonBuffer.toString());
				if (rs2.next()) {

					pFatherSon = new AsnResLinkVO();

					pFatherSon.setResTypeID(rs2.getInt("RES_TYPE_ID"));
					pFatherSon.setResID(rs2.getString("RES_ID"));
					pFatherSon.setParentResTypeID(rs2
							.getInt("PARENT_RES_TYPE_ID"));
					pFatherSon.setParentResID(rs2.getString("PARENT_RES_ID"));

				}
				rs2.close();

			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			} finally {
				simpleDAO0.cleanUp();
			}

			//原预布数据行是否为预布连接
			if (this.isPreConjunction(pFatherFather, pFatherSon)) {
				this.doConjunction(pSonT, pSonSonT, bizNumber, "4", prodID);

			} //否则使用原预布数据行换接
			else {
				this.doConjunction(pSonT, pSonSonT, pFatherFather, pFatherSon,
						bizNumber, "4", prodID);
			}

			portTriggerList.add(pSonSonT);
			insertNewRoutePort(accessID, portTriggerList, prodID);

			for (int k = 0; k < portTriggerList.size(); k++) {
				AsnResLinkVO asnResLinkVO = (AsnResLinkVO) portTriggerList
						.get(k);
				this.setResOpr(asnResLinkVO.getResTypeID(), asnResLinkVO
						.getResID(), "170001", "170002");
				this.setResOpr(asnResLinkVO.getResTypeID(), asnResLinkVO
						.getResID(), "170045", "170002");
			}

		}

		//关联产品不改接
		for (int i = 0; i < change4List.size(); i++) {
			Debug.println("********don't change rela prod********");
			ProdChangeVO change4VO = (ProdChangeVO) change4List.get(i);
			change4VO.getProdTypeID();
			String prodId = change4VO.getProdID();
			//按产品生成新的accessID
			this.createAccessIdByProd(prodId,prodID);
		}
	}

	/**
	 * 将值写入SQL字符串常量时对单引号转义
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}

	/**
	 * 将字符串转换为SQL字符串常量内容（单引号转义）
	*/
	private static String toSqlLiteral(String value)
	{
		return value == null ? null : value.replaceAll("'", "''");
	}

	/**
	 * 变更路由方式2
	*/
	public void changeRouteForMainCut2(String groupId,ResObject objectA,ResObject objectZ,Element insPeopertiesElem,String inspid) throws AppException
	{
		int index = 0;
		CutOverDAO cutOverDAO = new CutOverDAO();
		// 获得新跳接机架与原跳接机架之间的中继路由(除去跳接机架)
		ArrayList newZRackToOldZRackRoute = cutOverDAO.queryLineRouteFromLast(objectZ.getFieldValue("BEGIN_TYPE_ID"), objectZ.getFieldValue("BEGIN_ID"));
		// 获得新连接机架与原连接机架之间的中继路由(除去连接机架)
		ArrayList newARackToOldARackRoute = cutOverDAO.queryLineRouteFromLast(objectA.getFieldValue("BEGIN_TYPE_ID"), objectA.getFieldValue("BEGIN_ID"));		
		String oldARackId = (String)newARackToOldARackRoute.get(newARackToOldARackRoute.size()-1);
		String oldZRackId = (String)newZRackToOldZRackRoute.get(newZRackToOldZRackRoute.size()-1);		
		// 中继路由前加入类型801与割接对象Z的资源
		newZRackToOldZRackRoute.add(0, "801");
		newZRackToOldZRackRoute.add(1,objectZ.resID);
		
		// 解析割接单中产品的变更
		NodeList nodeList = insPeopertiesElem.getChildNodes();
		ArrayList sameRackPropList = new ArrayList();			// 新机架与新跳接机架相同
		ArrayList nearRackPropList = new ArrayList();	// 产品原跳接机架与新跳接机架相同，且原连接机架与原跳接机架相同
		ArrayList diffRackPropList = new ArrayList();	// 不同的重新规划路由
		ArrayList relaPropList = new ArrayList();	// 附属产品重新挂接
		for(int index1=0;index1<nodeList.getLength();index1++)
		{
			Element product = (Element)nodeList.item(index1);
			ProdChangeVO nodeBean = new ProdChangeVO();
			String nodeProdID = product.getAttribute("prodID");
			String oldZRackIDOnProd = cutOverDAO.getRackIdOnRoute(nodeProdID);
			String newZRackIDOnProd = product.getAttribute("newRackID");
		    nodeBean.setProdID(nodeProdID);
		    nodeBean.setProdTypeID(product.getAttribute("prodTypeID"));
		    nodeBean.setOldCodeTypeID(product.getAttribute("oldCodeTypeID"));
		    nodeBean.setOldCodeID(product.getAttribute("oldCodeID"));
		    nodeBean.setNewCodeTypeID(product.getAttribute("newCodeTypeID"));
		    nodeBean.setNewCodeID(product.getAttribute("newCodeID"));
		    nodeBean.setNewPortID(product.getAttribute("newPortID"));
		    nodeBean.setNewPortTypeID(product.getAttribute("newPortTypeID"));
		    nodeBean.setEqpID(product.getAttribute("eqpID"));
		    nodeBean.setEqpTypeID(product.getAttribute("eqpTypeID"));
		    nodeBean.setNewTermID(product.getAttribute("newTermID"));
		    nodeBean.setNewRackID(product.getAttribute("newRackID"));
		    nodeBean.setLinkTypeID(product.getAttribute("linkTypeID"));		    
		    nodeBean.setRelaProdID(product.getAttribute("relaProdID"));
		    
	    	// 原跳跳接产品
		    if(product.getAttribute("isChecked").equals("false"))
		    {
		    	ProdChangeVO oldProdChangeVO = getProdChangeByProdId(nodeProdID);
		    	nodeBean.setNewCodeID(nodeBean.getOldCodeID());
		    	nodeBean.setNewCodeTypeID(nodeBean.getOldCodeTypeID());
		    	
		    	nodeBean.setNewPortID(oldProdChangeVO.getOldPortID());
		    	nodeBean.setNewPortTypeID(oldProdChangeVO.getOldPortTypeID());
		    	nodeBean.setEqpID(oldProdChangeVO.getOldEqpID());
		    	nodeBean.setEqpTypeID(oldProdChangeVO.getOldEqpTypeID());
		    	nodeBean.setNewTermID(oldProdChangeVO.getOldTermID());
		    	nodeBean.setNewRackID(oldProdChangeVO.getOldRackID());
		    	
		    	newZRackIDOnProd = nodeBean.getNewRackID();
		    }
		    
		    // 纯业务产品, 直接使用原跳接产品
		    if(nodeBean.getNewCodeID().equals(""))
		    {
		    	nodeBean.setNewCodeID(nodeBean.getOldCodeID());
		    	nodeBean.setNewCodeTypeID(nodeBean.getOldCodeTypeID());
		    }
		    
		    
		    // 处理附属产品
		    if(!nodeBean.getRelaProdID().equals(""))
		    {
		    	relaPropList.add(nodeBean);
		    	continue;
		    }
		    	
		    
		    if(oldZRackId.equals(newZRackIDOnProd))
		    {
		    	sameRackPropList.add(nodeBean); 
		    }
		    else if(oldZRackIDOnProd.equals(newZRackIDOnProd) && oldARackId.equals(oldZRackId))
		    {
		    	nearRackPropList.add(nodeBean);
		    }else{
		    	diffRackPropList.add(nodeBean);
		    }    	
		}
	    	    
    	// 分类处理右路（端-普调-线-机增，端-缆增-线-机增）
    	System.out.println("----分类处理路由----");
    	System.out.println("Time:" + System.currentTimeMillis());
    	String oldCutRackId = objectA.getFieldValue("CBL_SECT_ID");
    	objectZ.getFieldValue("CBL_SECT_ID");
    	
    	
		// 处理新连接机架与新跳接机架相同的产品路由
		System.out.println("--------新连接机架与新跳接机架相同（处理方式：不走中继）---------");
    	System.out.println("Time:" + System.currentTimeMillis());
		/* 1.释放原产品关联路由（端缆、线、端皮）
		 * 2.原产品新路由跳到新机架
		 * 3.释放串接状态
		 */ 
    	for(int index2 = 0 ;index2<sameRackPropList.size();index2++)
    	{
    		System.out.println("正在处理产品数" + (index++));
    		System.out.println("Time:" + System.currentTimeMillis());
    		ProdChangeVO prodChangeVO = (ProdChangeVO)sameRackPropList.get(index2);
    		prodChangeVO.getProdTypeID();
    		String productID = toSqlLiteral(prodChangeVO.getProdID());    		

    		// 1.获得产品新路由Id
    		String newProdASNlinkID = createAccessIdByProd(prodChangeVO.getProdID(), inspid);

    		// 更新路由（线路Site、拓扑、路由）
    		AsnResLinkVO oldFormRes = new AsnResLinkVO();
    		oldFormRes.setResID(prodChangeVO.getOldCodeID());
    		oldFormRes.setResTypeID(Integer.parseInt(prodChangeVO.getOldCodeTypeID()));
    		oldFormRes.setParentResID(prodChangeVO.getOldCodeID());
    		oldFormRes.setParentResTypeID(Integer.parseInt(prodChangeVO.getOldCodeTypeID()));    		
    		AsnResLinkVO newFormRes = new AsnResLinkVO();
    		newFormRes.setResID(prodChangeVO.getNewCodeID());
    		newFormRes.setResTypeID(Integer.parseInt(prodChangeVO.getNewCodeTypeID()));
    		newFormRes.setParentResID(prodChangeVO.getNewCodeID());
    		newFormRes.setParentResTypeID(Integer.parseInt(prodChangeVO.getNewCodeTypeID()));
    		this.updateNewRoute(newProdASNlinkID, oldFormRes, newFormRes, inspid);
    		    		
    		// 2.原产品路由跳到新机架
    		// 根据原access查询出原产品所走的路由
    		ArrayList prodRouteSet = new ArrayList();
    		String sql = "SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION " + 
    				     " FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C " + 
    				     " WHERE A.PROD_ID='" + productID + "' " + 
    				     " AND A.ACCESS_ID=B.ACCESS_ID AND A.OPR_STATE_ID=170018 AND B.ACCESS_TYPE='3' AND B.LINK_ID=C.LINK_ID " + 
    				     "AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0' ORDER BY C.LAYER";
      	    SimpleDAO dao = new SimpleDAO();
            try 
            {
             	ResultSet rs = dao.executeQuery(sql);
            	while(rs.next())
            	{
            		AsnResLinkVO   asnResLink   = new AsnResLinkVO();
            		asnResLink.setLinkID(rs.getString("LINK_ID"));
            		asnResLink.setSeq(rs.getInt("SEQ"));
            		asnResLink.setLayer(rs.getInt("LAYER"));
            		asnResLink.setResTypeID(rs.getInt("RES_TYPE_ID"));
            		asnResLink.setResID(rs.getString("RES_ID"));
            		asnResLink.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
            		asnResLink.setParentResID(rs.getString("PARENT_RES_ID"));
            		asnResLink.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
            		asnResLink.setIsConjunction(rs.getString("IS_CONJUNCTION"));
            		prodRouteSet.add(asnResLink);
            	}
            	rs.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
                throw new AppException(e.getMessage());
            }  
            finally
            {	
            	dao.cleanUp();
            }
    		
    		// 释放旧的串接状态
            for(int index3=0;index3<prodRouteSet.size()-1;index3++)
            {
            	AsnResLinkVO currRes = (AsnResLinkVO)prodRouteSet.get(index3);
            	AsnResLinkVO nextRes = (AsnResLinkVO)prodRouteSet.get(index3+1);
            	if(currRes.getResTypeID() == 315 && nextRes.getResTypeID() == 315)
            	{
                	if(!isPreConjunction(currRes, nextRes))
                    {
                		// 释放当前串接并回填串接纤芯
                		this.disConjunction(currRes, nextRes, groupId, "4", inspid);                	
                    }
            	}
            }
    		
            // 获得原ASN路由中不含中继电缆的路由路由A->端子（含配线线路）
    		ArrayList oldARouteNoLineRoute = new ArrayList();
    		int rSize = prodRouteSet.size();
    		for(int idxR = 0;idxR < rSize ;idxR++)
    		{
    			AsnResLinkVO tempRes = (AsnResLinkVO)prodRouteSet.get(idxR);
    			if(tempRes.getParentResID().equals(oldCutRackId))
    			{
    				break;
    			}else{
    				oldARouteNoLineRoute.add(tempRes);
    			}
    		}
    		
    		// 根据ASN原路由生成详细路由(不包含端口已有的产品)
    		ArrayList oldPortoldRACKroute = generateSubRouteByMainRoute(oldARouteNoLineRoute, newZRackToOldZRackRoute);
    		
    		
    		// 设置串接状态    		
    		for(int idxr = 0;idxr < oldPortoldRACKroute.size() - 1;idxr++)
    		{
    			AsnResLinkVO currRes = (AsnResLinkVO)oldPortoldRACKroute.get(idxr);
    			AsnResLinkVO  nextRes = (AsnResLinkVO)oldPortoldRACKroute.get(idxr+1);
            	if(currRes.getResTypeID() == 315 && nextRes.getResTypeID() == 315)
            	{
            		if(this.isPreConjunction(currRes, nextRes))
            		{
            			currRes.setIsConjunction("2");
            			nextRes.setIsConjunction("2");
            		}else{
            			// 生成串接并回填串接纤芯
            			this.doConjunction(currRes, nextRes, groupId, "4", inspid);            			
            			currRes.setIsConjunction("1");
            			nextRes.setIsConjunction("1");
            		}
            	}
    		}    		
    		
    		// 设置旧路由网管资源状态为“空闲”
    		for(int idxSet = 0;idxSet < oldPortoldRACKroute.size(); idxSet++)
    		{
    			AsnResLinkVO currRes = (AsnResLinkVO)oldPortoldRACKroute.get(idxSet);
    			setResOpr(currRes.getResTypeID(), currRes.getResID(),  "170001", "170002");
    			setResOpr(currRes.getResTypeID(), currRes.getResID(),  "170045", "170002");
    			
				if(currRes.getIsConjunction() == null)
				{
	    			currRes.setIsConjunction("0");					
				}    						
    		} 		
    		
    		

    		//5.产品新生成路由记录到ASN_RES_LINK中  
    		insertNewRouteLine(newProdASNlinkID, oldPortoldRACKroute, inspid);
    		   		    		
    		// 端口路由(端口->终端点->端子Z-尾缆)
    		AsnResLinkVO codeResRes = null; // 尾缆
    		AsnResLinkVO termResRes = null; // 端子
    		AsnResLinkVO EDResRes = null; // ED端子
    		AsnResLinkVO conptResRes = null; // 关键点
    		
    		SimpleDAO daoPort = new SimpleDAO();
    		try 
    		{
    			
    			ResultSet rsPort = daoPort.executeQuery("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C " + 
    					" WHERE A.PROD_ID='" + productID + "' " + " AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID " +  
    					"AND C.LAYER='2' "+
    					"AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'" + " UNION ALL "+
    					" SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER " +
    					"FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C " +
    					" WHERE A.PROD_ID='" + productID + "' " + " AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID " + 
    					"AND C.LAYER='3' "+ 
    					"AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'");
    			
    			while(rsPort.next())
    			{
    				int layer = rsPort.getInt("LAYER");
    				if(layer == 2)
    				{
    				codeResRes = new AsnResLinkVO();
    				codeResRes.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
    				codeResRes.setResID(rsPort.getString("RES_ID"));
    				codeResRes.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
    				codeResRes.setParentResID(rsPort.getString("PARENT_RES_ID"));	    				
    				}
    				else if(layer == 3)
    				{
                 conptResRes = new AsnResLinkVO();
                 conptResRes.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
                 conptResRes.setResID(rsPort.getString("RES_ID"));
                 conptResRes.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
                 conptResRes.setParentResID(rsPort.getString("PARENT_RES_ID")); 
    				}
    			}
    			rsPort.close();
    			
    			// 原跳接机架上的端子A->原跳接设备的端口
    			termResRes = new AsnResLinkVO();
    			termResRes.setResTypeID(315);
    			termResRes.setResID(prodChangeVO.getNewTermID());
    			termResRes.setParentResTypeID(302);
    			termResRes.setParentResID(prodChangeVO.getNewRackID());
    			
    			
    			rsPort = daoPort.executeQuery(
    										 "SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID FROM ASN_ACCESS A, ASN_RES_LINK B " + 
    										 "WHERE A.ACCESS_ID='" + newProdASNlinkID + "' " +  
    										 "AND A.LINK_ID=B.LINK_ID AND A.ACCESS_TYPE=2 " +  
    										 "AND B.LAYER=3 AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'"
    										 );
    									
    			if(rsPort.next())
    			{
    				EDResRes = new AsnResLinkVO();
    				EDResRes.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
    				EDResRes.setResID(rsPort.getString("RES_ID"));
    				EDResRes.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
    				EDResRes.setParentResID(rsPort.getString("PARENT_RES_ID"));
    			}
    			rsPort.close();
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    			throw new AppException(e.getMessage());
    		}
    		finally
    		{	
    			daoPort.cleanUp();
    		}
    		
    				
    		// 处理端子A->ED端子的串接
    		this.doConjunction(termResRes, EDResRes, codeResRes, conptResRes, groupId, "4", inspid);
    		
    		// 生成端口路由ASN_RES_PORT
    		ArrayList portRoutePort = new ArrayList();
    		AsnResLinkVO portPort = new AsnResLinkVO();
    		portPort.setResID(prodChangeVO.getNewPortID());
    		portPort.setResTypeID(Integer.parseInt(prodChangeVO.getNewPortTypeID()));
    		portPort.setParentResID(prodChangeVO.getEqpID());
    		portPort.setParentResTypeID(Integer.parseInt(prodChangeVO.getEqpTypeID()));
    		portRoutePort.add(portPort);
    		// 增加跳接端子
    		portRoutePort.add(termResRes);
    		portRoutePort.add(EDResRes);
    		
			this.insertNewRoutePort(newProdASNlinkID, portRoutePort, inspid);
			
			

    		
            // 释放原电缆上网管状态, 原业务端口网管资源状态
			setResOpr(portPort.getResTypeID(), portPort.getResID(), "170001", "170002");
			setResOpr(termResRes.getResTypeID(), termResRes.getResID(), "170001", "170002");
			setResOpr(EDResRes.getResTypeID(), EDResRes.getResID(), "170001", "170002");

			
    	}
    	
		// 处理旧连接机架相同且旧跳接机架与新机架相同(两中继中的接口或电缆不同)的产品路由
		System.out.println("--------新连接机架与新跳接机架不同，旧连接机架与新连接机架相同并且旧跳接机架与新跳接机架相同（处理方式：走原中继）---------");
    	System.out.println("Time:" + System.currentTimeMillis());
		/* 1.释放原产品关联路由（端缆、端皮、线）
		 * 2.原产品新路由跳到新机架
		 * 3.释放串接状态
		 */ 
    	for(int index2 = 0 ;index2<nearRackPropList.size();index2++)
    	{
    		System.out.println("正在处理产品数" + (index++));
    		ProdChangeVO prodChangeVO = (ProdChangeVO)nearRackPropList.get(index2);
    		prodChangeVO.getProdTypeID();
    		String productID = toSqlLiteral(prodChangeVO.getProdID());    		

    		// 1.获得产品新路由Id
    		String newProdASNlinkID = createAccessIdByProd(prodChangeVO.getProdID(), inspid);

    		// 更新路由（线路Site、拓扑、路由）
    		AsnResLinkVO oldFormRes = new AsnResLinkVO();
    		oldFormRes.setResID(prodChangeVO.getOldCodeID());
    		oldFormRes.setResTypeID(Integer.parseInt(prodChangeVO.getOldCodeTypeID()));
    		oldFormRes.setParentResID(prodChangeVO.getOldCodeID());
    		oldFormRes.setParentResTypeID(Integer.parseInt(prodChangeVO.getOldCodeTypeID()));    		
    		AsnResLinkVO newFormRes = new AsnResLinkVO();
    		newFormRes.setResID(prodChangeVO.getNewCodeID());
    		newFormRes.setResTypeID(Integer.parseInt(prodChangeVO.getNewCodeTypeID()));
    		newFormRes.setParentResID(prodChangeVO.getNewCodeID());
    		newFormRes.setParentResTypeID(Integer.parseInt(prodChangeVO.getNewCodeTypeID()));
    		this.updateNewRoute(newProdASNlinkID, oldFormRes, newFormRes, inspid);
    		    		
    		// 2.原产品路由跳到新机架
    		// 根据原access查询出原产品所走的路由
    		ArrayList prodRouteSet = new ArrayList();
    		String sql = "SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION " + 
    				     " FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C " + 
    				     " WHERE A.PROD_ID='" + productID + "' " + 
    				     " AND A.ACCESS_ID=B.ACCESS_ID AND A.OPR_STATE_ID=170018 AND B.ACCESS_TYPE='3' AND B.LINK_ID=C.LINK_ID " + 
    				     "AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0' ORDER BY C.LAYER";
      	    SimpleDAO dao = new SimpleDAO();
            try 
            {
             	ResultSet rs = dao.executeQuery(sql);
            	while(rs.next())
            	{
            		AsnResLinkVO   asnResLink   = new AsnResLinkVO();
            		asnResLink.setLinkID(rs.getString("LINK_ID"));
            		asnResLink.setSeq(rs.getInt("SEQ"));
            		asnResLink.setLayer(rs.getInt("LAYER"));
            		asnResLink.setResTypeID(rs.getInt("RES_TYPE_ID"));
            		asnResLink.setResID(rs.getString("RES_ID"));
            		asnResLink.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
            		asnResLink.setParentResID(rs.getString("PARENT_RES_ID"));
            		asnResLink.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
            		asnResLink.setIsConjunction(rs.getString("IS_CONJUNCTION"));
            		prodRouteSet.add(asnResLink);
            	}
            	rs.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
                throw new AppException(e.getMessage());
            }  
            finally
            {	
            	dao.cleanUp();
            }
    		
    		// 释放旧的串接状态
            for(int index3=0;index3<prodRouteSet.size()-1;index3++)
            {
            	AsnResLinkVO currRes = (AsnResLinkVO)prodRouteSet.get(index3);
            	AsnResLinkVO nextRes = (AsnResLinkVO)prodRouteSet.get(index3+1);
            	if(currRes.getResTypeID() == 315 && nextRes.getResTypeID() == 315)
            	{
                	if(!isPreConjunction(currRes, nextRes))
                    {
                		// 释放当前串接并回填串接纤芯
                		this.disConjunction(currRes, nextRes, groupId, "4", inspid);                	
                    }
            	}
            }
    		
            // 获得原ASN路由中不含中继（电缆）的路由路由A->端子（含配线线路）
    		ArrayList oldARouteNoLineRoute = new ArrayList();
    		int rSize = prodRouteSet.size();
    		for(int idxR = 0;idxR < rSize ;idxR++)
    		{
    			AsnResLinkVO tempRes = (AsnResLinkVO)prodRouteSet.get(idxR);
    			if(tempRes.getParentResID().equals(oldCutRackId))
    			{
    				break;
    			}else{
    				oldARouteNoLineRoute.add(tempRes);
    			}
    		}
    		
    		// 根据ASN原路由生成详细路由(不包含端口已有的产品)
    		ArrayList oldPortoldRACKroute = generateSubRouteByMainRoute(oldARouteNoLineRoute, newZRackToOldZRackRoute);
    		
    		// 查询原产品路由中的中继电缆部分
    		String relaySql = "SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION " + 
    				     " FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C " + 
    				     " WHERE A.PROD_ID='" + productID + "' " + 
    				     " AND A.ACCESS_ID=B.ACCESS_ID AND A.OPR_STATE_ID=170018 AND B.ACCESS_TYPE='3' AND B.LINK_ID=C.LINK_ID " + 
    				     "AND C.LINK_TYPE_ID=31 AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0' ORDER BY C.LAYER";
      	    SimpleDAO daoRelay = new SimpleDAO();
            try 
            {
             	ResultSet rs = daoRelay.executeQuery(relaySql);
            	while(rs.next())
            	{
            		AsnResLinkVO   asnResLink   = new AsnResLinkVO();
            		asnResLink.setLinkID(rs.getString("LINK_ID"));
            		asnResLink.setSeq(rs.getInt("SEQ"));
            		asnResLink.setLayer(rs.getInt("LAYER"));
            		asnResLink.setResTypeID(rs.getInt("RES_TYPE_ID"));
            		asnResLink.setResID(rs.getString("RES_ID"));
            		asnResLink.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
            		asnResLink.setParentResID(rs.getString("PARENT_RES_ID"));
            		asnResLink.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
            		asnResLink.setIsConjunction(rs.getString("IS_CONJUNCTION"));
            		prodRouteSet.add(asnResLink);
            	}
            	rs.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
                throw new AppException(e.getMessage());
            }  
            finally
            {	
            	daoRelay.cleanUp();
            }
    		
    		// 设置串接状态    		
    		for(int idxr = 0;idxr < oldPortoldRACKroute.size() - 1;idxr++)
    		{
    			AsnResLinkVO currRes = (AsnResLinkVO)oldPortoldRACKroute.get(idxr);
    			AsnResLinkVO  nextRes = (AsnResLinkVO)oldPortoldRACKroute.get(idxr+1);
            	if(currRes.getResTypeID() == 315 && nextRes.getResTypeID() == 315)
            	{
            		if(this.isPreConjunction(currRes, nextRes))
            		{
            			currRes.setIsConjunction("2");
            			nextRes.setIsConjunction("2");
            		}else{
            			// 生成串接并回填串接纤芯
            			this.doConjunction(currRes, nextRes, groupId, "4", inspid);
            			currRes.setIsConjunction("1");
            			nextRes.setIsConjunction("1");
            		}
            	}
    		}    		
    		
    		// 设置旧路由网管资源状态为“空闲”
    		for(int idxSet = 0;idxSet < oldPortoldRACKroute.size(); idxSet++)
    		{
    			AsnResLinkVO currRes = (AsnResLinkVO)oldPortoldRACKroute.get(idxSet);
    			
    			setResOpr(currRes.getResTypeID(), currRes.getResID(),  "170001", "170002");
    			setResOpr(currRes.getResTypeID(), currRes.getResID(),  "170045", "170002");
    			
    			if(currRes.getIsConjunction() == null)
    			{
	    			currRes.setIsConjunction("0");	
    			}

    		} 		
    		
    		

    		//5.产品新生成路由记录到ASN_RES_LINK中  
    		insertNewRouteLine(newProdASNlinkID, oldPortoldRACKroute, inspid);
    		   		    		
    		// 端口路由(端口->终端点->端子Z-尾缆)
    		AsnResLinkVO codeResRes = null; // 尾缆
    		AsnResLinkVO termResRes = null; // 端子
    		AsnResLinkVO EDResRes = null; // ED端子
    		AsnResLinkVO conptResRes = null; // 关键点
    		
    		SimpleDAO daoPort = new SimpleDAO();
    		try 
    		{
    			
    			ResultSet rsPort = daoPort.executeQuery("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C " + 
    					" WHERE A.PROD_ID='" + productID + "' " + " AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID " +  
    					"AND C.LAYER='2' "+
    					"AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'" + " UNION ALL "+
    					" SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER " +
    					" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C " +
    					" WHERE A.PROD_ID='" + productID + "' " + " AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID " + 
    					"AND C.LAYER='3' "+ 
    					"AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'");
    			
    			while(rsPort.next())
    			{
    				int layer = rsPort.getInt("LAYER");
    				if(layer == 2)
    				{
    				codeResRes = new AsnResLinkVO();
    				codeResRes.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
    				codeResRes.setResID(rsPort.getString("RES_ID"));
    				codeResRes.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
    				codeResRes.setParentResID(rsPort.getString("PARENT_RES_ID"));	    				
    				}
    				else if(layer == 3)
    				{
                 conptResRes = new AsnResLinkVO();
                 conptResRes.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
                 conptResRes.setResID(rsPort.getString("RES_ID"));
                 conptResRes.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
                 conptResRes.setParentResID(rsPort.getString("PARENT_RES_ID")); 
    				}
    			}
    			rsPort.close();
    			
    			// 原跳接机架上的端子A->原跳接设备的端口
    			termResRes = new AsnResLinkVO();
    			termResRes.setResTypeID(315);
    			termResRes.setResID(prodChangeVO.getNewTermID());
    			termResRes.setParentResTypeID(302);
    			termResRes.setParentResID(prodChangeVO.getNewRackID());
    			
    			
    			rsPort = daoPort.executeQuery(
    										 "SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LAYER FROM ASN_ACCESS A, ASN_RES_LINK B " + 
    										 "WHERE A.ACCESS_ID='" + newProdASNlinkID + "' " +  
    										 "AND A.LINK_ID=B.LINK_ID AND A.ACCESS_TYPE=2 " +  
    										 "AND B.LAYER=3 AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'"
    										 );
    									
    			if(rsPort.next())
    			{
    				EDResRes = new AsnResLinkVO();
    				EDResRes.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
    				EDResRes.setResID(rsPort.getString("RES_ID"));
    				EDResRes.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
    				EDResRes.setParentResID(rsPort.getString("PARENT_RES_ID"));
    			}
    			rsPort.close();
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    			throw new AppException(e.getMessage());
    		}
    		finally
    		{	
    			daoPort.cleanUp();
    		}
    		
    				
    		// 处理端子A->ED端子的串接
    		this.doConjunction(termResRes, EDResRes, codeResRes, conptResRes, groupId, "4", inspid);
    		
    		// 生成端口路由ASN_RES_PORT
    		ArrayList portRoutePort = new ArrayList();
    		AsnResLinkVO portPort = new AsnResLinkVO();
    		portPort.setResID(prodChangeVO.getNewPortID());
    		portPort.setResTypeID(Integer.parseInt(prodChangeVO.getNewPortTypeID()));
    		portPort.setParentResID(prodChangeVO.getEqpID());
    		portPort.setParentResTypeID(Integer.parseInt(prodChangeVO.getEqpTypeID()));
    		portRoutePort.add(portPort);
    		// 增加跳接端子
    		portRoutePort.add(termResRes);
    		portRoutePort.add(EDResRes);
    		
			this.insertNewRoutePort(newProdASNlinkID, portRoutePort, inspid);
			
			

    		
            // 释放原电缆上网管状态, 原业务端口网管资源状态
			setResOpr(portPort.getResTypeID(), portPort.getResID(), "170001", "170002");
			setResOpr(termResRes.getResTypeID(), termResRes.getResID(), "170001", "170002");
			setResOpr(EDResRes.getResTypeID(), EDResRes.getResID(), "170001", "170002");

			
        }
				

		// 处理新连接机架与新跳接机架不同，旧连接机架与新连接机架不同的产品路由或旧连接机架与新连接机架相同并且旧跳接机架与新机架不同（处理方式：走新中继）
		System.out.println("--------新连接机架与新跳接机架不同，旧连接机架与新连接机架相同或者旧跳接机架与新跳接机架不同（处理方式：新生成中继）---------");
    	System.out.println("Time:" + System.currentTimeMillis());
		/* 1.释放原产品关联路由（端缆、线、端皮）
		 * 2.原产品新路由跳到新机架
		 * 3.释放串接状态
		 */ 
    	for(int idxDiff = 0 ;idxDiff < diffRackPropList.size(); idxDiff++)
    	{
    		System.out.println("正在处理产品数" + (index++));
    		ProdChangeVO prodChangeVO = (ProdChangeVO)diffRackPropList.get(idxDiff);
    		prodChangeVO.getProdTypeID();
    		String productID = toSqlLiteral(prodChangeVO.getProdID());    		

    		// 1.获得产品新路由Id
    		String newProdASNlinkID = createAccessIdByProd(prodChangeVO.getProdID(), inspid);
    		String newZRackIDOnProd = prodChangeVO.getNewRackID();

    		// 更新路由（线路Site、拓扑、路由）
    		AsnResLinkVO oldFormRes = new AsnResLinkVO();
    		oldFormRes.setResID(prodChangeVO.getOldCodeID());
    		oldFormRes.setResTypeID(Integer.parseInt(prodChangeVO.getOldCodeTypeID()));
    		oldFormRes.setParentResID(prodChangeVO.getOldCodeID());
    		oldFormRes.setParentResTypeID(Integer.parseInt(prodChangeVO.getOldCodeTypeID()));    		
    		AsnResLinkVO newFormRes = new AsnResLinkVO();
    		newFormRes.setResID(prodChangeVO.getNewCodeID());
    		newFormRes.setResTypeID(Integer.parseInt(prodChangeVO.getNewCodeTypeID()));
    		newFormRes.setParentResID(prodChangeVO.getNewCodeID());
    		newFormRes.setParentResTypeID(Integer.parseInt(prodChangeVO.getNewCodeTypeID()));
    		if(!oldFormRes.getResID().equals(newFormRes.getResID()))
    		{
    			this.updateNewRoute(newProdASNlinkID, oldFormRes, newFormRes, inspid);
    		}
    		    		
    		// 2.原产品路由跳到新机架
    		// 根据原access查询出原产品所走的路由
    		ArrayList prodRouteSet = new ArrayList();
    		String sql = "SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION " + 
    				     " FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C " + 
    				     " WHERE A.PROD_ID='" + productID + "' " +
    				     " AND A.ACCESS_ID=B.ACCESS_ID " +
    				     " AND A.OPR_STATE_ID=170018 " +
    				     " AND B.ACCESS_TYPE='3' " +
    				     " AND B.LINK_ID=C.LINK_ID " +
    				     " AND C.LINK_TYPE_ID <> 31" + // 排除的中继电缆
    				     " AND A.DELETE_STATE='0' " +
    				     " AND B.DELETE_STATE='0' " +
    				     " AND C.DELETE_STATE='0' " +
    				     " ORDER BY C.LAYER";
      	    SimpleDAO dao = new SimpleDAO();
            try 
            {
             	ResultSet rs = dao.executeQuery(sql);
            	while(rs.next())
            	{
            		AsnResLinkVO   asnResLink   = new AsnResLinkVO();
            		asnResLink.setLinkID(rs.getString("LINK_ID"));
            		asnResLink.setSeq(rs.getInt("SEQ"));
            		asnResLink.setLayer(rs.getInt("LAYER"));
            		asnResLink.setResTypeID(rs.getInt("RES_TYPE_ID"));
            		asnResLink.setResID(rs.getString("RES_ID"));
            		asnResLink.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
            		asnResLink.setParentResID(rs.getString("PARENT_RES_ID"));
            		asnResLink.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
            		asnResLink.setIsConjunction(rs.getString("IS_CONJUNCTION"));
            		prodRouteSet.add(asnResLink);
            	}
            	rs.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
                throw new AppException(e.getMessage());
            }  
            finally
            {	
            	dao.cleanUp();
            }
    		
    		// 释放旧的串接状态
            for(int index3=0;index3<prodRouteSet.size()-1;index3++)
            {
            	AsnResLinkVO currRes = (AsnResLinkVO)prodRouteSet.get(index3);
            	AsnResLinkVO nextRes = (AsnResLinkVO)prodRouteSet.get(index3+1);
            	if(currRes.getResTypeID() == 315 && nextRes.getResTypeID() == 315)
            	{
                	if(!isPreConjunction(currRes, nextRes))
                    {
                		// 释放当前串接并回填串接纤芯
                		this.disConjunction(currRes, nextRes, groupId, "1", inspid);                	
                    }
            	}
            }
    		
            // 获得原ASN路由中不含中继（电缆）的路由路由A->端子（含配线线路）
    		ArrayList oldARouteNoLineRoute = new ArrayList();
    		int rSize = prodRouteSet.size();
    		for(int idxR = 0;idxR < rSize ;idxR++)
    		{
    			AsnResLinkVO tempRes = (AsnResLinkVO)prodRouteSet.get(idxR);
    			if(tempRes.getParentResID().equals(oldCutRackId))
    			{
    				break;
    			}else{
    				oldARouteNoLineRoute.add(tempRes);
    			}
    		}
    		
    		// 根据ASN原路由生成详细路由(不包含端口已有的产品)
    		ArrayList oldPortoldRACKroute = generateSubRouteByMainRoute(oldARouteNoLineRoute, newZRackToOldZRackRoute);

        // 分接生成中继		
		String relayCable = "";
        SimpleDAO daoRack = new SimpleDAO();
		try{
        	
            ResultSet rsRack = daoRack.executeQuery("SELECT CBL_SECT_ID " +
                    				" FROM CBL_CABLE_SECT " +
                    				" WHERE (BEGIN_ID='" + toSqlLiteral(oldZRackId) + "' " +
                    				" AND END_ID='" + toSqlLiteral(newZRackIDOnProd) + "' " +
                    				" AND DELETE_STATE='0') " +
                    				" OR (BEGIN_ID='" + toSqlLiteral(newZRackIDOnProd) + "' AND END_ID='" + toSqlLiteral(oldZRackId) + "' AND DELETE_STATE='0')"
                    				);
            
            if(rsRack.next())
            {
                relayCable = rsRack.getString("CBL_SECT_ID");
            }else{
            	throw new AppException("改业务路由失败：没有找到割接后的机架与原机架之间的中继电缆！");
            }

    	}catch(Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }  
        finally
        {	
        	daoRack.cleanUp();
        }
    		
    		
    		// 生成并设置分接电缆的串接状态    		
    		AsnResLinkVO template1 = new AsnResLinkVO();
    		template1.setParentResID(oldZRackId);;
    		template1.setParentResTypeID(302);
    		template1.setLinkTypeID(31);
    		AsnResLinkVO template2 = new AsnResLinkVO();
    		template2.setParentResID(relayCable);
    		template2.setParentResTypeID(801);
    		template2.setLinkTypeID(31);  
    		AsnResLinkVO currRes = this.getPreRes(template1, template2);
    		
    		oldPortoldRACKroute.add(getPreRes(currRes, template1));
    		oldPortoldRACKroute.add(currRes);
    		
    		AsnResLinkVO template3 = new AsnResLinkVO();
    		template3.setParentResID(newZRackIDOnProd);;
    		template3.setParentResTypeID(302);
    		template3.setLinkTypeID(31);
    		oldPortoldRACKroute.add(getPreRes(currRes, template3));
    		
    		
    		// 中继里的端子串接关系
    		for(int idxr = 0;idxr < oldPortoldRACKroute.size() - 1;idxr++)
    		{
    			AsnResLinkVO currRea = (AsnResLinkVO)oldPortoldRACKroute.get(idxr);
    			AsnResLinkVO  nextRea = (AsnResLinkVO)oldPortoldRACKroute.get(idxr+1);
            	if(currRea.getResTypeID() == 315 && nextRea.getResTypeID() == 315)
            	{
            		if(this.isPreConjunction(currRea, nextRea))
            		{
            			currRea.setIsConjunction("2");
            			nextRea.setIsConjunction("2");
            		}else{
            			// 生成串接并回填串接纤芯
            			this.doConjunction(currRea, nextRea, groupId, "4", inspid);
            			currRea.setIsConjunction("1");
            			nextRea.setIsConjunction("1");
            		}
            	}
    		}   
    		
    		
    		// 设置旧路由网管资源状态为“空闲”
    		for(int idxSet = 0;idxSet < oldPortoldRACKroute.size(); idxSet++)
    		{
    			AsnResLinkVO c = (AsnResLinkVO)oldPortoldRACKroute.get(idxSet);
    			
    			setResOpr(c.getResTypeID(), c.getResID(),  "170001", "170002");
    			setResOpr(c.getResTypeID(), c.getResID(),  "170045", "170002");
    			
    			if(c.getIsConjunction() == null)
    			{
	    			c.setIsConjunction("0");	
    			}

    		} 		
    		
    		

    		//5.产品新生成路由记录到ASN_RES_LINK中  
    		insertNewRouteLine(newProdASNlinkID, oldPortoldRACKroute, inspid);
    		   		    		
    		// 端口路由(端口->终端点->端子Z-尾缆)
    		AsnResLinkVO codeResRes = null; // 尾缆
    		AsnResLinkVO termResRes = null; // 端子
    		AsnResLinkVO EDResRes = null; // ED端子
    		AsnResLinkVO conptResRes = null; // 关键点
    		
    		SimpleDAO daoPort = new SimpleDAO();
    		try 
    		{
    			
    			ResultSet rsPort = daoPort.executeQuery("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C " + 
    					" WHERE A.PROD_ID='" + productID + "' " + " AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID " +  
    					"AND C.LAYER='2' "+
    					"AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'" + " UNION ALL "+
    					" SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER " +
    					" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C " +
    					" WHERE A.PROD_ID='" + productID + "' " + " AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID " + 
    					"AND C.LAYER='3' "+ 
    					"AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'");
    			
    			while(rsPort.next())
    			{
    				int layer = rsPort.getInt("LAYER");
    				if(layer == 2)
    				{
    				codeResRes = new AsnResLinkVO();
    				codeResRes.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
    				codeResRes.setResID(rsPort.getString("RES_ID"));
    				codeResRes.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
    				codeResRes.setParentResID(rsPort.getString("PARENT_RES_ID"));	    				
    				}
    				else if(layer == 3)
    				{
                 conptResRes = new AsnResLinkVO();
                 conptResRes.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
                 conptResRes.setResID(rsPort.getString("RES_ID"));
                 conptResRes.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
                 conptResRes.setParentResID(rsPort.getString("PARENT_RES_ID")); 
    				}
    			}
    			rsPort.close();
    			
    			// 原跳接机架上的端子A->原跳接设备的端口
    			termResRes = new AsnResLinkVO();
    			termResRes.setResTypeID(315);
    			termResRes.setResID(prodChangeVO.getNewTermID());
    			termResRes.setParentResTypeID(302);
    			termResRes.setParentResID(prodChangeVO.getNewRackID());
    			
    			
    			rsPort = daoPort.executeQuery(
    										 "SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID FROM ASN_ACCESS A, ASN_RES_LINK B " + 
    										 "WHERE A.ACCESS_ID='" + newProdASNlinkID + "' " +  
    										 "AND A.LINK_ID=B.LINK_ID AND A.ACCESS_TYPE=2 " +  
    										 "AND B.LAYER=3 AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'"
    										 );
    									
    			while(rsPort.next())
    			{
    				EDResRes = new AsnResLinkVO();
    				EDResRes.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
    				EDResRes.setResID(rsPort.getString("RES_ID"));
    				EDResRes.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
    				EDResRes.setParentResID(rsPort.getString("PARENT_RES_ID"));
    			}
    			rsPort.close();
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    			throw new AppException(e.getMessage());
    		}
    		finally
    		{	
    			daoPort.cleanUp();
    		}
    		
    				
    		// 处理端子A->ED端子的串接
    		this.doConjunction(termResRes, EDResRes, codeResRes, conptResRes, groupId, "4", inspid);
    		
    		// 生成端口路由ASN_RES_PORT
    		ArrayList portRoutePort = new ArrayList();
    		AsnResLinkVO portPort = new AsnResLinkVO();
    		portPort.setResID(prodChangeVO.getNewPortID());
    		portPort.setResTypeID(Integer.parseInt(prodChangeVO.getNewPortTypeID()));
    		portPort.setParentResID(prodChangeVO.getEqpID());
    		portPort.setParentResTypeID(Integer.parseInt(prodChangeVO.getEqpTypeID()));
    		portRoutePort.add(portPort);
    		// 增加跳接端子
    		portRoutePort.add(termResRes);
    		portRoutePort.add(EDResRes);
    		
			this.insertNewRoutePort(newProdASNlinkID, portRoutePort, inspid);
			
			

    		
            // 释放原电缆上网管状态, 原业务端口网管资源状态
			setResOpr(portPort.getResTypeID(), portPort.getResID(), "170001", "170002");
			setResOpr(termResRes.getResTypeID(), termResRes.getResID(), "170001", "170002");
			setResOpr(EDResRes.getResTypeID(), EDResRes.getResID(), "170001", "170002");

			
        }
    	
		// 处理附属产品（保持原有的关联路由）
		System.out.println("--------附属产品---------");
    	System.out.println("Time:" + System.currentTimeMillis());
    	for(int idxRela=0; idxRela < relaPropList.size() ; idxRela++)
    	{
    		System.out.println("正在处理产品(附属)数" + (index++));
    		Debug.println("********change relay prod with or without trunk line********");
    		
    		ProdChangeVO prodChangeVO = (ProdChangeVO)relaPropList.get(idxRela);
    		prodChangeVO.getProdTypeID();
    		String productID = toSqlLiteral(prodChangeVO.getProdID());    		

    		// 1.获得产品新路由Id
    		String newProdASNlinkID = createAccessIdByProd(prodChangeVO.getProdID(), inspid);

    		// 更新路由拓扑状态
    		AsnResLinkVO oldFormRes = new AsnResLinkVO();
    		oldFormRes.setResID(prodChangeVO.getOldCodeID());
    		oldFormRes.setResTypeID(Integer.parseInt(prodChangeVO.getOldCodeTypeID()));
    		oldFormRes.setParentResID(prodChangeVO.getOldCodeID());
    		oldFormRes.setParentResTypeID(Integer.parseInt(prodChangeVO.getOldCodeTypeID()));
    		
    		
    		AsnResLinkVO newFormRes = new AsnResLinkVO();
    		newFormRes.setResID(prodChangeVO.getNewCodeID());
    		newFormRes.setResTypeID(Integer.parseInt(prodChangeVO.getNewCodeTypeID()));
    		newFormRes.setParentResID(prodChangeVO.getNewCodeID());
    		newFormRes.setParentResTypeID(Integer.parseInt(prodChangeVO.getNewCodeTypeID()));
    		
    		this.updateNewRoute(newProdASNlinkID, oldFormRes, newFormRes, inspid);
    		
    		// 端口路由(端口->终端点->端子A-业务柜机架中继电缆)
    		ArrayList portRoutePort = new ArrayList();
    		AsnResLinkVO portPort = new AsnResLinkVO();
    		portPort.setResID(prodChangeVO.getNewPortID());
    		portPort.setResTypeID(Integer.parseInt(prodChangeVO.getNewPortTypeID()));
    		portPort.setParentResID(prodChangeVO.getEqpID());
    		portPort.setParentResTypeID(Integer.parseInt(prodChangeVO.getEqpTypeID()));
    		portRoutePort.add(portPort);
    		
    		// 原跳接机架上端控的端子A
    		AsnResLinkVO termA = new AsnResLinkVO();
    		termA.setResID(prodChangeVO.getNewTermID());
    		termA.setResTypeID(315);
    		termA.setParentResID(prodChangeVO.getNewRackID());
    		termA.setParentResTypeID(302);
    		portRoutePort.add(termA);
    		
    		// 获得原产品路由去掉端控不相同的部分
    		
    		AsnResLinkVO template2 = null;
    		AsnResLinkVO l_A = null;
    		AsnResLinkVO l_Z = null;
    		SimpleDAO dao = new SimpleDAO();
    		try 
    		{
    			ResultSet rs = dao.executeQuery("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID " + 
						" FROM ASN_ACCESS A, ASN_RES_LINK B " +
						" WHERE A.ACCESS_ID='" + newProdASNlinkID + "' " + 
						" AND A.ACCESS_TYPE=3 " +
						" AND A.LINK_ID=B.LINK_ID " +
						" AND A.DELETE_STATE='0' " +
						" AND B.DELETE_STATE='0' " +
						" ORDER BY B.LAYER DESC");
    			
    		    if(rs.next())
    		    {
    		    	template2 = new AsnResLinkVO();
    		    	template2.setResID(rs.getString("RES_ID"));;
    		    	template2.setResTypeID(rs.getInt("RES_TYPE_ID"));
    		    	template2.setParentResID(rs.getString("PARENT_RES_ID"));
    		    	template2.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));		    	
    		    }else{
    		    	throw new AppException("未找到关联产品的端口路由(直列端子)！");
    		    }		   
    		    rs.close();
    			rs = dao.executeQuery("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER " + 
    					" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C " +
    					" WHERE A.PROD_ID='" + productID + "' " +
    					" AND A.OPR_STATE_ID=170018 " +
    					" AND A.ACCESS_ID=B.ACCESS_ID " +
    					" AND B.ACCESS_TYPE=2 " +
    					" AND B.LINK_ID=C.LINK_ID " +
    					" AND C.LAYER=2 "+
    					" AND A.DELETE_STATE='0' " +
    					" AND B.DELETE_STATE='0' " +
    					" AND C.DELETE_STATE='0'" +
    					" UNION ALL " +
    					" SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER " +
    					" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C " +
    					" WHERE A.PROD_ID='" + productID + "'" +
    					" AND A.OPR_STATE_ID=170018 " +
    					" AND A.ACCESS_ID=B.ACCESS_ID " +
    					" AND B.ACCESS_TYPE=2 " +
    					" AND B.LINK_ID=C.LINK_ID " +
    					" AND C.LAYER=3 "+
    					" AND A.DELETE_STATE='0' " +
    					" AND B.DELETE_STATE='0' " +
    					" AND C.DELETE_STATE='0'"
    					);
    			
    			while(rs.next())
    			{
    				int layer = rs.getInt("LAYER");
    				if(layer == 2)
    				{
    				 l_A = new AsnResLinkVO();
    	    		 l_A.setResTypeID(rs.getInt("RES_TYPE_ID"));
    	    		 l_A.setResID(rs.getString("RES_ID"));
    	    		 l_A.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
    	    		 l_A.setParentResID(rs.getString("PARENT_RES_ID"));
    				}else if(layer==3)
    				{
    				 l_Z = new AsnResLinkVO();
    	    		 l_Z.setResTypeID(rs.getInt("RES_TYPE_ID"));
    	    		 l_Z.setResID(rs.getString("RES_ID"));
    	    		 l_Z.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
    	    		 l_Z.setParentResID(rs.getString("PARENT_RES_ID"));
    				}
    			}
    		    rs.close();
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    			throw new AppException(e.getMessage());
    		}
    		finally
    		{	
    			dao.cleanUp();
    		}
    		
    		// 处理直列端子
    		if(this.isPreConjunction(l_A, l_Z))
    		{
            	this.doConjunction(termA, template2, groupId, "4", inspid);
    		}else{
            	this.doConjunction(termA, template2, l_A,  l_Z, groupId, "4", inspid);
    		}
    		
    		portRoutePort.add(template2);
    		this.insertNewRoutePort(newProdASNlinkID, portRoutePort, inspid);
    		
			setResOpr(portPort.getResTypeID(),portPort.getResID(), "170001", "170002");
			setResOpr(termA.getResTypeID(),termA.getResID(), "170001", "170002");
			setResOpr(template2.getResTypeID(),template2.getResID(), "170001", "170002");  		
    		
    		
    	}
	}

    /**
     * 改迁复合割接主电缆,割接范围内占用的产品
     * 
     * @param opeId
     * @param oldMainCable
     * @param newMainCable
     * @param eleRoute
     * @param userKey
     */
    public void changeRouteForMainCut3(String opeId, String oldMainCable, String newMainCable, Element eleRoute,
	    String userKey) throws AppException {
	// Steps: read the start facility of both main cables, then find the racks their routes end at.
	// Next, sort the products in eleRoute into four groups by rack. For each product: create a new
	// access ID, update its codes, rebuild its office route over the new main cable and build its
	// jumper route.
	String oldBeginType = null;
	String oldBeginId = null;
	String newBeginType = null;
	String newBeginId = null;
	int i = 0;
	SimpleDAO dao = new SimpleDAO();
	PreparedStatement ps;
	ResultSet rs;
	try {
	    // 取旧主电缆的起始设施ID及其类型
	    String sql = "SELECT BEGIN_TYPE_ID,BEGIN_ID FROM CBL_CABLE_SECT WHERE CBL_SECT_ID=? AND DELETE_STATE='0'";
	    // One prepared statement serves both lookups; only parameter 1 changes before the second
	    // query.
	    ps = dao.setPreSQL(sql);
	    ps.setString(1, oldMainCable);
	    rs = dao.executePreQuery();
	    // With no live row the type and ID stay null, and the check after this block throws before
	    // anything is written.
	    if (rs.next()) {
		oldBeginType = rs.getString("BEGIN_TYPE_ID");
		oldBeginId = rs.getString("BEGIN_ID");
	    }
	    rs.close();
	    // 取新主电缆的起始设施ID及其类型
	    ps.setString(1, newMainCable);
	    rs = dao.executePreQuery();
	    if (rs.next()) {
		newBeginType = rs.getString("BEGIN_TYPE_ID");
		newBeginId = rs.getString("BEGIN_ID");
	    }
	    rs.close();
	} catch (Exception e) {
	    e.printStackTrace();
	    throw new AppException(e.getMessage());
	} finally {
	    dao.cleanUp();
	}

	// All four values are required. This check runs after cleanUp, so the DAO is released even
	// when it fails.
	if (newBeginType == null || newBeginId == null || oldBeginType == null || oldBeginId == null)
	    throw new AppException("\u6570\u636e\u9519\u8bef\uff1b\u65b0\u7535\u7f06\u6bb5\u6216\u8005\u65e7\u7535\u7f06\u6bb5\u7684\u8d77\u59cb\u8bbe\u65bd\u4e3a\u7a7a\uff01");

	CutOverDAO cutOverDAO = new CutOverDAO();
	// 取新主电缆的路由
	ArrayList aList = cutOverDAO.queryLineRouteFromLast(newBeginType, newBeginId);
	// 取旧主电缆的路由
	ArrayList aOldList = cutOverDAO.queryLineRouteFromLast(oldBeginType, oldBeginId);
	// The last element of each route is taken as the rack. It is read before the two insertions at
	// the front, which leave the last element unchanged. An empty route list makes get(size - 1)
	// throw IndexOutOfBoundsException, which is not wrapped in AppException.
	String oldRackId = (String) aOldList.get(aOldList.size() - 1);// 旧机柜
	String newRackId = (String) aList.get(aList.size() - 1);// 新机柜
	// Example: a new route [a, b, rack] becomes ["801", newMainCable, a, b, rack]. This list is
	// the main route passed to every generateSubRouteByMainRoute call below. "801" is also the
	// parent type given to the trunk cable section in lastRes.
	aList.add(0, "801"); // 电缆段类型
	aList.add(1, newMainCable);

	// 先对产品进行分类处理
	NodeList allProds = eleRoute.getChildNodes();

	ProdChangeVO prodChangeVo;
	String prodID;
	String newRackID;

	ArrayList rackEquOnNewRouteProdList = new ArrayList();// 新连接机架、新跳接机架相同
	ArrayList oldEquNewRouteProdList = new ArrayList();// 新连接机架、新跳接机架；旧连接机架、新连接机架相同
	ArrayList rackEquOnNotNewRouteProdList = new ArrayList();// 新连接机架、新跳接机架；旧连接机架、新连接机架
	ArrayList relaProdList = new ArrayList();

	// Every child of eleRoute is cast to Element. A whitespace text node or a comment between
	// product elements would throw ClassCastException.
	for (int prodNo = 0; prodNo < allProds.getLength(); prodNo++) {
	    Element prodRoute = (Element) allProds.item(prodNo);
	    prodChangeVo = new ProdChangeVO();

	    prodID = prodRoute.getAttribute("prodID");
	    String oldRackID = cutOverDAO.getRackIdOnRoute(prodID);
	    newRackID = prodRoute.getAttribute("newRackID");
	    prodChangeVo.setProdID(prodID);
	    prodChangeVo.setProdTypeID(prodRoute.getAttribute("prodTypeID"));
	    prodChangeVo.setOldCodeTypeID(prodRoute.getAttribute("oldCodeTypeID"));
	    prodChangeVo.setOldCodeID(prodRoute.getAttribute("oldCodeID"));
	    prodChangeVo.setNewCodeTypeID(prodRoute.getAttribute("newCodeTypeID"));
	    prodChangeVo.setNewCodeID(prodRoute.getAttribute("newCodeID"));
	    prodChangeVo.setOldLogicCodeTypeID(prodRoute.getAttribute("oldLogicCodeTypeID"));
	    prodChangeVo.setOldLogicCodeID(prodRoute.getAttribute("oldLogicCodeID"));
	    prodChangeVo.setNewLogicCodeTypeID(prodRoute.getAttribute("newLogicCodeTypeID"));
	    prodChangeVo.setNewLogicCodeID(prodRoute.getAttribute("newLogicCodeID"));
	    prodChangeVo.setNewPortID(prodRoute.getAttribute("newPortID"));
	    prodChangeVo.setNewPortTypeID(prodRoute.getAttribute("newPortTypeID"));
	    prodChangeVo.setEqpID(prodRoute.getAttribute("eqpID"));
	    prodChangeVo.setEqpTypeID(prodRoute.getAttribute("eqpTypeID"));
	    prodChangeVo.setNewTermID(prodRoute.getAttribute("newTermID"));
	    prodChangeVo.setNewRackID(prodRoute.getAttribute("newRackID"));
	    prodChangeVo.setLinkTypeID(prodRoute.getAttribute("linkTypeID"));
	    prodChangeVo.setRelaProdID(prodRoute.getAttribute("relaProdID"));
	    prodRoute.getAttribute("isChecked");
	    // DOM getAttribute returns "" for a missing attribute. So an absent newCodeID falls back
	    // to the old code and its type, and the old/new comparison below then sees equal IDs and
	    // skips updateNewRoute.
	    if (prodChangeVo.getNewCodeID().equals("")) {
		prodChangeVo.setNewCodeID(prodChangeVo.getOldCodeID());
		prodChangeVo.setNewCodeTypeID(prodChangeVo.getOldCodeTypeID());
	    }
	    // 关联产品
	    if (!prodChangeVo.getRelaProdID().equals("")) {
		relaProdList.add(prodChangeVo);
		continue;
	    }

	    // 新连接机架、新跳接机架相同
	    if (newRackId.equals(newRackID)) {
		rackEquOnNewRouteProdList.add(prodChangeVo);
		continue;
	    }
	    // 旧连接机架、新跳接机架相同,旧连接机架、新连接机架相同
	    if ((oldRackID.equals(newRackID)) && oldRackId.equals(newRackId)) {
		oldEquNewRouteProdList.add(prodChangeVo);
		continue;
	    }
	    rackEquOnNotNewRouteProdList.add(prodChangeVo);
	}
	// 新连接机架、新跳接机架相同:处理方式：不走中继
	System.out.println("----\u5206\u7c7b\u5904\u7406\u8def\u7531----");
	System.out.println("Time:" + System.currentTimeMillis());
	System.out.println("--------\u65b0\u8fde\u63a5\u673a\u67b6\u4e0e\u65b0\u8df3\u63a5\u673a\u67b6\u76f8\u540c\uff08\u5904\u7406\u65b9\u5f0f\uff1a\u4e0d\u8d70\u4e2d\u7ee7\uff09---------");
	System.out.println("Time:" + System.currentTimeMillis());
	for (int prodNo = 0; prodNo < rackEquOnNewRouteProdList.size(); prodNo++) {
	    // i counts across all four groups and is used only in log output.
	    System.out.println("\u6b63\u5728\u5904\u7406\u4ea7\u54c1\u6570" + i++);
	    System.out.println("Time:" + System.currentTimeMillis());
	    prodChangeVo = (ProdChangeVO) rackEquOnNewRouteProdList.get(prodNo);
	    prodChangeVo.getProdTypeID();
	    prodID = prodChangeVo.getProdID();
	    // Each product gets its own new access ID, and every update and insert for that product
	    // below is written under it.
	    String newAccessID = createAccessIdByProd(prodID, userKey);// 产品改迁后的路由ID
	    AsnResLinkVO oldLinkRes1 = new AsnResLinkVO();
	    oldLinkRes1.setResID(prodChangeVo.getOldCodeID());
	    // In this group oldCodeTypeID must be numeric. An empty value throws
	    // NumberFormatException, whereas the second group maps empty to 0.
	    oldLinkRes1.setResTypeID(Integer.parseInt(prodChangeVo.getOldCodeTypeID()));
	    oldLinkRes1.setParentResID(prodChangeVo.getOldCodeID());
	    oldLinkRes1.setParentResTypeID(Integer.parseInt(prodChangeVo.getOldCodeTypeID()));

	    AsnResLinkVO newLinkRes1 = new AsnResLinkVO();
	    newLinkRes1.setResID(prodChangeVo.getNewCodeID());
	    newLinkRes1.setResTypeID(Integer.parseInt(prodChangeVo.getNewCodeTypeID()));
	    newLinkRes1.setParentResID(prodChangeVo.getNewCodeID());
	    newLinkRes1.setParentResTypeID(Integer.parseInt(prodChangeVo.getNewCodeTypeID()));
	    // 新旧连接编码不同更新路由
	    if (!oldLinkRes1.getResID().equals(newLinkRes1.getResID()))
		updateNewRoute(newAccessID, oldLinkRes1, newLinkRes1, userKey);

	    AsnResLinkVO oldLogicLinkRes1 = new AsnResLinkVO();
	    oldLogicLinkRes1.setResID(prodChangeVo.getOldLogicCodeID());
	    // An empty logic code type becomes 0 so parseInt cannot fail. The logic code ID itself may
	    // still be empty, which the check below handles.
	    oldLogicLinkRes1.setResTypeID(Integer.parseInt(prodChangeVo.getOldLogicCodeTypeID().equals("") ? "0"
		    : prodChangeVo.getOldLogicCodeTypeID()));
	    oldLogicLinkRes1.setParentResID(prodChangeVo.getOldLogicCodeID());
	    oldLogicLinkRes1.setParentResTypeID(Integer.parseInt(prodChangeVo.getOldLogicCodeTypeID().equals("") ? "0"
		    : prodChangeVo.getOldLogicCodeTypeID()));

	    AsnResLinkVO newLogicLinkRes1 = new AsnResLinkVO();
	    newLogicLinkRes1.setResID(prodChangeVo.getNewLogicCodeID());
	    newLogicLinkRes1.setResTypeID(Integer.parseInt(prodChangeVo.getNewLogicCodeTypeID().equals("") ? "0"
		    : prodChangeVo.getNewLogicCodeTypeID()));
	    newLogicLinkRes1.setParentResID(prodChangeVo.getNewLogicCodeID());
	    newLogicLinkRes1.setParentResTypeID(Integer.parseInt(prodChangeVo.getNewLogicCodeTypeID().equals("") ? "0"
		    : prodChangeVo.getNewLogicCodeTypeID()));

	    // 新旧虚拟编码不同更新路由
	    System.out.println("oldResId" + oldLogicLinkRes1.getResID());
	    System.out.println("newResId" + newLogicLinkRes1.getResID());
	    // The update runs only when both logic codes are non-empty and different.
	    if (!(oldLogicLinkRes1.getResID() == null || "".equals(oldLogicLinkRes1.getResID()))) {
		if (!(newLogicLinkRes1.getResID() == null || "".equals(newLogicLinkRes1.getResID()))) {
		    if (!oldLogicLinkRes1.getResID().equals(newLogicLinkRes1.getResID())) {
			System.out.println("accessId" + newAccessID);
			updateNewRoute(newAccessID, oldLogicLinkRes1, newLogicLinkRes1, userKey);
		    }
		}
	    }
	    // 取旧的局向路由
	    ArrayList oldProdRoute = new ArrayList();
	    // ORDER BY C.LAYER makes list neighbours adjacent layers, which the pairwise loops below
	    // rely on. Only requests with OPR_STATE_ID 170018 and access type '3' are read.
	    String sqlByLayer = "SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,"
		    + "C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION " + " FROM ASN_RES_REQUEST A,"
		    + "ASN_ACCESS B," + "ASN_RES_LINK C " + " WHERE A.PROD_ID=? "
		    + " AND A.ACCESS_ID=B.ACCESS_ID" + " AND A.OPR_STATE_ID=170018" + " AND B.ACCESS_TYPE='3'"
		    + " AND B.LINK_ID=C.LINK_ID" + " AND A.DELETE_STATE='0'" + " AND B.DELETE_STATE='0'"
		    + " AND C.DELETE_STATE='0' ORDER BY C.LAYER";
	    dao = new SimpleDAO();
	    try {
		ps = dao.setPreSQL(sqlByLayer);
		ps.setString(1, prodID);
		rs = dao.executePreQuery();
		while (rs.next()) {
		    AsnResLinkVO linkVO = new AsnResLinkVO();
		    linkVO.setLinkID(rs.getString("LINK_ID"));
		    linkVO.setSeq(rs.getInt("SEQ"));
		    linkVO.setLayer(rs.getInt("LAYER"));
		    linkVO.setResTypeID(rs.getInt("RES_TYPE_ID"));
		    linkVO.setResID(rs.getString("RES_ID"));
		    linkVO.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
		    linkVO.setParentResID(rs.getString("PARENT_RES_ID"));
		    linkVO.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
		    linkVO.setIsConjunction(rs.getString("IS_CONJUNCTION"));
		    oldProdRoute.add(linkVO);
		}
		rs.close();
	    } catch (Exception e) {
		e.printStackTrace();
		throw new AppException(e.getMessage());
	    } finally {
		dao.cleanUp();
	    }

	    // 根据新旧路由的不同处理割接占用路由
	    AsnResLinkVO vo1;
	    AsnResLinkVO vo2;
	    // 删除旧的局向的跳线的级联处理
	    for (int n = 0; n < oldProdRoute.size() - 1; n++) {
		vo1 = (AsnResLinkVO) oldProdRoute.get(n);
		vo2 = (AsnResLinkVO) oldProdRoute.get(n + 1);
		if ((vo1.getResTypeID() == 315) && (vo2.getResTypeID() == 315)
			&& (!isPreConjunction(vo1, vo2))) {
		    disConjunction(vo1, vo2, opeId, "4", userKey);
		}
	    }
	    // 根据产品的局向路由前段构造新的局向级联路由
	    ArrayList oldOffcyProdRoute = new ArrayList();
	    // This keeps the prefix before the first entry whose parent is oldMainCable; that entry
	    // and everything after it are dropped. Example: parents [r1, c1, oldMainCable, x] keep
	    // [r1, c1]. If no entry hangs on oldMainCable, the whole route is kept.
	    for (int routeNo = 0; routeNo < oldProdRoute.size(); routeNo++) {
		vo1 = (AsnResLinkVO) oldProdRoute.get(routeNo);
		if (vo1.getParentResID().equals(oldMainCable))
		    break;
		else
		    oldOffcyProdRoute.add(vo1);
	    }
	    // The kept prefix is joined with the new main route aList.
	    oldOffcyProdRoute = generateSubRouteByMainRoute(oldOffcyProdRoute, aList);
	    // 根据新路由进行级联
	    for (int n = 0; n < oldOffcyProdRoute.size() - 1; n++) {
		vo1 = (AsnResLinkVO) oldOffcyProdRoute.get(n);
		vo2 = (AsnResLinkVO) oldOffcyProdRoute.get(n + 1);
		if ((vo1.getResTypeID() == 315) && (vo2.getResTypeID() == 315)) { // 相邻两连接线均为端子
		    if (isPreConjunction(vo1, vo2)) {
			vo1.setIsConjunction("2");
			vo2.setIsConjunction("2");
		    } else {
			// 级联
			doConjunction(vo1, vo2, opeId, "4", userKey);
			// 改迁级联标志
			vo1.setIsConjunction("1");
			vo2.setIsConjunction("1");
		    }
		}
	    }
	    // 给路由追加状态
	    for (int routeNo = 0; routeNo < oldOffcyProdRoute.size(); routeNo++) {
		vo1 = (AsnResLinkVO) oldOffcyProdRoute.get(routeNo);
		setResOpr(vo1.getResTypeID(), vo1.getResID(), "170001", "170002");
		setResOpr(vo1.getResTypeID(), vo1.getResID(), "170045", "170002");
		if (vo1.getIsConjunction() == null)
		    vo1.setIsConjunction("0");
	    }
	    // This is called after the flags are final, so the list it receives carries them.
	    insertNewRouteLine(newAccessID, oldOffcyProdRoute, userKey);
	    // 新建跳线路由
	    // 局向路由最后一个(前一专业)连接线(连接线对)
	    AsnResLinkVO oldCableRes1 = null; // 光纤跳线一端
	    AsnResLinkVO oldCableRes2 = null; // 光纤跳线另一端
	    // 新建路由的对应的光纤跳线(连接线对)
	    AsnResLinkVO newCableRes1 = null;// 光纤跳线一端
	    AsnResLinkVO newTerminationCableRes = null;// 端子跳线
	    SimpleDAO simpleDAO = new SimpleDAO();
	    try {
		// This reads the product's current access-type 2 route at layers 2 and 3. If a layer has
		// several rows, the last one wins. If it has none, the matching variable stays null and is
		// passed as null to doConjunction.
		String sql = "SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C"
			+ "  WHERE A.PROD_ID=? "
			+ " AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID AND C.LAYER='2' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'"
			+ " UNION ALL "
			+ " SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER "
			+ " FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C "
			+ " WHERE A.PROD_ID=? "
			+ " AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID AND C.LAYER='3' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'";
		ps = simpleDAO.setPreSQL(sql);
		ps.setString(1, prodID);
		ps.setString(2, prodID);
		rs = simpleDAO.executePreQuery();

		while (rs.next()) {
		    int layer = rs.getInt("LAYER");
		    if (layer == 2) {
			oldCableRes1 = new AsnResLinkVO();
			oldCableRes1.setResTypeID(rs.getInt("RES_TYPE_ID"));
			oldCableRes1.setResID(rs.getString("RES_ID"));
			oldCableRes1.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
			oldCableRes1.setParentResID(rs.getString("PARENT_RES_ID"));
		    } else if (layer == 3) {
			oldCableRes2 = new AsnResLinkVO();
			oldCableRes2.setResTypeID(rs.getInt("RES_TYPE_ID"));
			oldCableRes2.setResID(rs.getString("RES_ID"));
			oldCableRes2.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
			oldCableRes2.setParentResID(rs.getString("PARENT_RES_ID"));
		    }
		}
		rs.close();

		// The terminal has type 315 and sits on the product's new rack, whose parent type is 302.
		newTerminationCableRes = new AsnResLinkVO(); // 端子跳线
		newTerminationCableRes.setResTypeID(315);
		newTerminationCableRes.setResID(prodChangeVo.getNewTermID());
		newTerminationCableRes.setParentResTypeID(302);
		newTerminationCableRes.setParentResID(prodChangeVo.getNewRackID());

		// This reads the layer-3 entry of the access-type 2 route under newAccessID and keeps only
		// the first row. With no row, newCableRes1 stays null and the setResOpr call on it below
		// throws NullPointerException.
		sql = "SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID FROM ASN_ACCESS A, ASN_RES_LINK B WHERE A.ACCESS_ID='"
			+ newAccessID
			+ "' AND A.LINK_ID=B.LINK_ID AND A.ACCESS_TYPE=2 AND B.LAYER=3 AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'";
		rs = simpleDAO.executeQuery(sql);
		if (rs.next()) {
		    newCableRes1 = new AsnResLinkVO();
		    newCableRes1.setResTypeID(rs.getInt("RES_TYPE_ID"));
		    newCableRes1.setResID(rs.getString("RES_ID"));
		    newCableRes1.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
		    newCableRes1.setParentResID(rs.getString("PARENT_RES_ID"));
		}
		rs.close();

	    } catch (Exception e) {
		e.printStackTrace();
		throw new AppException(e.getMessage());
	    } finally {
		simpleDAO.cleanUp();
	    }

	    // 级联
	    doConjunction(newTerminationCableRes, newCableRes1, oldCableRes1, oldCableRes2, opeId, "4", userKey);
	    // 建跳线路由
	    ArrayList newJumpCableList = new ArrayList();
	    AsnResLinkVO newJumpCablePort = new AsnResLinkVO();
	    newJumpCablePort.setResID(prodChangeVo.getNewPortID());
	    // newPortTypeID and eqpTypeID must be numeric; no empty-to-0 default applies here.
	    newJumpCablePort.setResTypeID(Integer.parseInt(prodChangeVo.getNewPortTypeID()));
	    newJumpCablePort.setParentResID(prodChangeVo.getEqpID());
	    newJumpCablePort.setParentResTypeID(Integer.parseInt(prodChangeVo.getEqpTypeID()));

	    // The jumper route is stored in the order port, terminal, cable end.
	    newJumpCableList.add(newJumpCablePort);
	    newJumpCableList.add(newTerminationCableRes);
	    newJumpCableList.add(newCableRes1);

	    insertNewRoutePort(newAccessID, newJumpCableList, userKey);
	    // 设置状态
	    setResOpr(newJumpCablePort.getResTypeID(), newJumpCablePort.getResID(), "170001", "170002");
	    setResOpr(newTerminationCableRes.getResTypeID(), newTerminationCableRes.getResID(), "170001", "170002");
	    setResOpr(newCableRes1.getResTypeID(), newCableRes1.getResID(), "170001", "170002");
	}

	System.out.println("--------\u65b0\u8fde\u63a5\u673a\u67b6\u4e0e\u65b0\u8df3\u63a5\u673a\u67b6\u4e0d\u540c\uff0c\u65e7\u8fde\u63a5\u673a\u67b6\u4e0e\u65b0\u8fde\u63a5\u673a\u67b6\u76f8\u540c\u5e76\u4e14\u65e7\u8df3\u63a5\u673a\u67b6\u4e0e\u65b0\u8df3\u63a5\u673a\u67b6\u76f8\u540c\uff08\u5904\u7406\u65b9\u5f0f\uff1a\u8d70\u539f\u4e2d\u7ee7\uff09---------");
	System.out.println("Time:" + System.currentTimeMillis());
	// 旧连接机架、新连接机架相同;旧跳接机架、新跳接机架相同：处理方式：走原中继
	for (int prodNo = 0; prodNo < oldEquNewRouteProdList.size(); prodNo++) {
	    System.out.println("\u6b63\u5728\u5904\u7406\u4ea7\u54c1\u6570" + i++);
	    prodChangeVo = (ProdChangeVO) oldEquNewRouteProdList.get(prodNo);
	    prodChangeVo.getProdTypeID();
	    prodID = prodChangeVo.getProdID();
	    String newAccessID = createAccessIdByProd(prodID, userKey);// 产品改迁后的路由ID

	    AsnResLinkVO oldLinkRes1 = new AsnResLinkVO();
	    oldLinkRes1.setResID(prodChangeVo.getOldCodeID());
	    // Unlike the first and third groups, an empty oldCodeTypeID becomes type 0 here.
	    oldLinkRes1.setResTypeID(Integer.parseInt(prodChangeVo.getOldCodeTypeID().equals("") ? "0" : prodChangeVo
		    .getOldCodeTypeID()));
	    oldLinkRes1.setParentResID(prodChangeVo.getOldCodeID());
	    oldLinkRes1.setParentResTypeID(Integer.parseInt(prodChangeVo.getOldCodeTypeID().equals("") ? "0" : prodChangeVo
		    .getOldCodeTypeID()));

	    AsnResLinkVO newLinkRes1 = new AsnResLinkVO();
	    newLinkRes1.setResID(prodChangeVo.getNewCodeID());
	    newLinkRes1.setResTypeID(Integer.parseInt(prodChangeVo.getNewCodeTypeID()));
	    newLinkRes1.setParentResID(prodChangeVo.getNewCodeID());
	    newLinkRes1.setParentResTypeID(Integer.parseInt(prodChangeVo.getNewCodeTypeID()));

	    // 新旧连接编码不同更新路由
	    if (!oldLinkRes1.getResID().equals(newLinkRes1.getResID()))
		updateNewRoute(newAccessID, oldLinkRes1, newLinkRes1, userKey);

	    AsnResLinkVO oldLogicLinkRes1 = new AsnResLinkVO();
	    oldLogicLinkRes1.setResID(prodChangeVo.getOldLogicCodeID());
	    oldLogicLinkRes1.setResTypeID(Integer.parseInt(prodChangeVo.getOldLogicCodeTypeID().equals("") ? "0"
		    : prodChangeVo.getOldLogicCodeTypeID()));
	    oldLogicLinkRes1.setParentResID(prodChangeVo.getOldLogicCodeID());
	    oldLogicLinkRes1.setParentResTypeID(Integer.parseInt(prodChangeVo.getOldLogicCodeTypeID().equals("") ? "0"
		    : prodChangeVo.getOldLogicCodeTypeID()));

	    AsnResLinkVO newLogicLinkRes1 = new AsnResLinkVO();
	    newLogicLinkRes1.setResID(prodChangeVo.getNewLogicCodeID());
	    newLogicLinkRes1.setResTypeID(Integer.parseInt(prodChangeVo.getNewLogicCodeTypeID().equals("") ? "0"
		    : prodChangeVo.getNewLogicCodeTypeID()));
	    newLogicLinkRes1.setParentResID(prodChangeVo.getNewLogicCodeID());
	    newLogicLinkRes1.setParentResTypeID(Integer.parseInt(prodChangeVo.getNewLogicCodeTypeID().equals("") ? "0"
		    : prodChangeVo.getNewLogicCodeTypeID()));

	    // 新旧虚拟编码都不为空时更新路由
	    if (!(oldLogicLinkRes1.getResID() == null || "".equals(oldLogicLinkRes1.getResID()))) {
		if (!(newLogicLinkRes1.getResID() == null || "".equals(newLogicLinkRes1.getResID()))) {
		    updateNewRoute(newAccessID, oldLogicLinkRes1, newLogicLinkRes1, userKey);
		}
	    }

	    // 取旧的局向路由
	    ArrayList oldProdRoute = new ArrayList();
	    String sqlByLayer = "SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,"
		    + "C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION " + " FROM ASN_RES_REQUEST A,"
		    + "ASN_ACCESS B," + "ASN_RES_LINK C " + " WHERE A.PROD_ID=? "
		    + " AND A.ACCESS_ID=B.ACCESS_ID" + " AND A.OPR_STATE_ID=170018" + " AND B.ACCESS_TYPE='3'"
		    + " AND B.LINK_ID=C.LINK_ID" + " AND A.DELETE_STATE='0'" + " AND B.DELETE_STATE='0'"
		    + " AND C.DELETE_STATE='0' ORDER BY C.LAYER";
	    dao = new SimpleDAO();
	    try {
		ps = dao.setPreSQL(sqlByLayer);
		ps.setString(1, prodID);
		rs = dao.executePreQuery();
		while (rs.next()) {
		    AsnResLinkVO linkVO = new AsnResLinkVO();
		    linkVO.setLinkID(rs.getString("LINK_ID"));
		    linkVO.setSeq(rs.getInt("SEQ"));
		    linkVO.setLayer(rs.getInt("LAYER"));
		    linkVO.setResTypeID(rs.getInt("RES_TYPE_ID"));
		    linkVO.setResID(rs.getString("RES_ID"));
		    linkVO.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
		    linkVO.setParentResID(rs.getString("PARENT_RES_ID"));
		    linkVO.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
		    linkVO.setIsConjunction(rs.getString("IS_CONJUNCTION"));
		    oldProdRoute.add(linkVO);
		}
		rs.close();
	    } catch (Exception e) {
		e.printStackTrace();
		throw new AppException(e.getMessage());
	    } finally {
		dao.cleanUp();
	    }

	    // 根据新旧路由的不同处理割接占用路由
	    AsnResLinkVO vo1;
	    AsnResLinkVO vo2;
	    // 删除旧的局向的跳线的级联处理
	    for (int n = 0; n < oldProdRoute.size() - 1; n++) {
		vo1 = (AsnResLinkVO) oldProdRoute.get(n);
		vo2 = (AsnResLinkVO) oldProdRoute.get(n + 1);
		if ((vo1.getResTypeID() == 315) && (vo2.getResTypeID() == 315)
			&& (!isPreConjunction(vo1, vo2))) {
		    disConjunction(vo1, vo2, opeId, "4", userKey);
		}
	    }
	    // 根据产品的局向路由前段比较构造新的局向级联路由(走原中继的路由)
	    ArrayList oldOffcyProdRoute = new ArrayList();
	    for (int routeNo = 0; routeNo < oldProdRoute.size(); routeNo++) {
		vo1 = (AsnResLinkVO) oldProdRoute.get(routeNo);
		if (vo1.getParentResID().equals(oldMainCable))
		    break;
		else
		    oldOffcyProdRoute.add(vo1);
	    }
	    oldOffcyProdRoute = generateSubRouteByMainRoute(oldOffcyProdRoute, aList);
	    // 取旧的局向路由中连接类型为31的部分
	    String sqlByType = "SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,"
		    + "C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION " + " FROM ASN_RES_REQUEST A,"
		    + "ASN_ACCESS B," + "ASN_RES_LINK C " + " WHERE A.PROD_ID=? "
		    + " AND A.ACCESS_ID=B.ACCESS_ID" + " AND A.OPR_STATE_ID=170018" + " AND B.ACCESS_TYPE='3'"
		    + " AND B.LINK_ID=C.LINK_ID" + " AND C.LINK_TYPE_ID=31" + " AND A.DELETE_STATE='0'"
		    + " AND B.DELETE_STATE='0'" + " AND C.DELETE_STATE='0' ORDER BY C.LAYER";
	    dao = new SimpleDAO();
	    try {
		ps = dao.setPreSQL(sqlByType);
		ps.setString(1, prodID);
		rs = dao.executePreQuery();
		while (rs.next()) {
		    AsnResLinkVO linkVO = new AsnResLinkVO();
		    linkVO.setLinkID(rs.getString("LINK_ID"));
		    linkVO.setSeq(rs.getInt("SEQ"));
		    linkVO.setLayer(rs.getInt("LAYER"));
		    linkVO.setResTypeID(rs.getInt("RES_TYPE_ID"));
		    linkVO.setResID(rs.getString("RES_ID"));
		    linkVO.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
		    linkVO.setParentResID(rs.getString("PARENT_RES_ID"));
		    linkVO.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
		    linkVO.setIsConjunction(rs.getString("IS_CONJUNCTION"));
		    oldProdRoute.add(linkVO);
		}
		rs.close();
	    } catch (Exception e) {
		e.printStackTrace();
		throw new AppException(e.getMessage());
	    } finally {
		dao.cleanUp();
	    }
	    // 根据新路由进行级联
	    for (int n = 0; n < oldOffcyProdRoute.size() - 1; n++) {
		vo1 = (AsnResLinkVO) oldOffcyProdRoute.get(n);
		vo2 = (AsnResLinkVO) oldOffcyProdRoute.get(n + 1);
		if ((vo1.getResTypeID() == 315) && (vo2.getResTypeID() == 315)) { // 相邻两连接线均为端子
		    if (isPreConjunction(vo1, vo2)) {
			vo1.setIsConjunction("2");
			vo2.setIsConjunction("2");
		    } else {
			// 级联
			doConjunction(vo1, vo2, opeId, "4", userKey);
			// 改迁级联标志
			vo1.setIsConjunction("1");
			vo2.setIsConjunction("1");
		    }
		}
	    }

	    // 给路由追加状态
	    for (int routeNo = 0; routeNo < oldOffcyProdRoute.size(); routeNo++) {
		vo1 = (AsnResLinkVO) oldOffcyProdRoute.get(routeNo);
		setResOpr(vo1.getResTypeID(), vo1.getResID(), "170001", "170002");
		setResOpr(vo1.getResTypeID(), vo1.getResID(), "170045", "170002");
		if (vo1.getIsConjunction() == null)
		    vo1.setIsConjunction("0");
	    }
	    insertNewRouteLine(newAccessID, oldOffcyProdRoute, userKey);
	    // 新建跳线路由
	    // 局向路由最后一个(前一专业)连接线(连接线对)
	    AsnResLinkVO oldCableRes1 = null; // 光纤跳线一端
	    AsnResLinkVO oldCableRes2 = null; // 光纤跳线另一端
	    // 新建路由的对应的光纤跳线(连接线对)
	    AsnResLinkVO newCableRes1 = null;// 光纤跳线一端
	    AsnResLinkVO newTerminationCableRes = null;// 端子跳线
	    SimpleDAO simpleDAO = new SimpleDAO();
	    try {
		ps = simpleDAO
			.setPreSQL("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER"
				+ " FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C"
				+ "  WHERE A.PROD_ID=? "
				+ " AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID AND C.LAYER='2' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'"
				+ " UNION ALL "
				+ " SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER "
				+ " FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C "
				+ " WHERE A.PROD_ID=? "
				+ " AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID AND C.LAYER='3' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'");
		ps.setString(1, prodID);
		ps.setString(2, prodID);
		ResultSet rsPort = simpleDAO.executePreQuery();
		while (rsPort.next()) {
		    int layer = rsPort.getInt("LAYER");
		    if (layer == 2) {
			oldCableRes1 = new AsnResLinkVO();
			oldCableRes1.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
			oldCableRes1.setResID(rsPort.getString("RES_ID"));
			oldCableRes1.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
			oldCableRes1.setParentResID(rsPort.getString("PARENT_RES_ID"));
		    } else if (layer == 3) {
			oldCableRes2 = new AsnResLinkVO();
			oldCableRes2.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
			oldCableRes2.setResID(rsPort.getString("RES_ID"));
			oldCableRes2.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
			oldCableRes2.setParentResID(rsPort.getString("PARENT_RES_ID"));
		    }
		}
		rsPort.close();

		// 端子跳线
		newTerminationCableRes = new AsnResLinkVO();
		newTerminationCableRes.setResTypeID(315);
		newTerminationCableRes.setResID(prodChangeVo.getNewTermID());
		newTerminationCableRes.setParentResTypeID(302);
		newTerminationCableRes.setParentResID(prodChangeVo.getNewRackID());

		String sql = "SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LAYER FROM ASN_ACCESS A, ASN_RES_LINK B WHERE A.ACCESS_ID='"
			+ newAccessID
			+ "' AND A.LINK_ID=B.LINK_ID AND A.ACCESS_TYPE=2 AND B.LAYER=3 AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'";
		rs = simpleDAO.executeQuery(sql);
		if (rs.next()) {
		    newCableRes1 = new AsnResLinkVO();
		    newCableRes1.setResTypeID(rs.getInt("RES_TYPE_ID"));
		    newCableRes1.setResID(rs.getString("RES_ID"));
		    newCableRes1.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
		    newCableRes1.setParentResID(rs.getString("PARENT_RES_ID"));
		}
		rs.close();

	    } catch (Exception e) {
		e.printStackTrace();
		throw new AppException(e.getMessage());
	    } finally {
		simpleDAO.cleanUp();
	    }
	    // 级联
	    doConjunction(newTerminationCableRes, newCableRes1, oldCableRes1, oldCableRes2, opeId, "4", userKey);
	    // 建跳线路由
	    ArrayList newJumpCableList = new ArrayList();
	    AsnResLinkVO newJumpCablePort = new AsnResLinkVO();
	    newJumpCablePort.setResID(prodChangeVo.getNewPortID());
	    newJumpCablePort.setResTypeID(Integer.parseInt(prodChangeVo.getNewPortTypeID()));
	    newJumpCablePort.setParentResID(prodChangeVo.getEqpID());
	    newJumpCablePort.setParentResTypeID(Integer.parseInt(prodChangeVo.getEqpTypeID()));

	    newJumpCableList.add(newJumpCablePort);
	    newJumpCableList.add(newTerminationCableRes);
	    newJumpCableList.add(newCableRes1);

	    insertNewRoutePort(newAccessID, newJumpCableList, userKey);
	    // 设置状态
	    setResOpr(newJumpCablePort.getResTypeID(), newJumpCablePort.getResID(), "170001", "170002");
	    setResOpr(newTerminationCableRes.getResTypeID(), newTerminationCableRes.getResID(), "170001", "170002");
	    setResOpr(newCableRes1.getResTypeID(), newCableRes1.getResID(), "170001", "170002");

	}

	System.out.println("--------\u65b0\u8fde\u63a5\u673a\u67b6\u4e0e\u65b0\u8df3\u63a5\u673a\u67b6\u4e0d\u540c\uff0c\u65e7\u8fde\u63a5\u673a\u67b6\u4e0e\u65b0\u8fde\u63a5\u673a\u67b6\u76f8\u540c\u6216\u8005\u65e7\u8df3\u63a5\u673a\u67b6\u4e0e\u65b0\u8df3\u63a5\u673a\u67b6\u4e0d\u540c\uff08\u5904\u7406\u65b9\u5f0f\uff1a\u65b0\u751f\u6210\u4e2d\u7ee7\uff09---------");
	System.out.println("Time:" + System.currentTimeMillis());
	// 新连接机架与新跳接机架不同，旧连接机架与新连接机架相同或者旧跳接机架与新跳接机架不同:处理方式：新生成中继
	for (int prodNo = 0; prodNo < rackEquOnNotNewRouteProdList.size(); prodNo++) {
	    System.out.println("\u6b63\u5728\u5904\u7406\u4ea7\u54c1\u6570" + i++);
	    prodChangeVo = (ProdChangeVO) rackEquOnNotNewRouteProdList.get(prodNo);
	    prodChangeVo.getProdTypeID();
	    prodID = prodChangeVo.getProdID();
	    String newAccessID = createAccessIdByProd(prodID, userKey);// 产品改迁后的局向路由ID
	    newRackID = prodChangeVo.getNewRackID();

	    AsnResLinkVO oldLinkRes1 = new AsnResLinkVO();
	    oldLinkRes1.setResID(prodChangeVo.getOldCodeID());
	    oldLinkRes1.setResTypeID(Integer.parseInt(prodChangeVo.getOldCodeTypeID()));
	    oldLinkRes1.setParentResID(prodChangeVo.getOldCodeID());
	    oldLinkRes1.setParentResTypeID(Integer.parseInt(prodChangeVo.getOldCodeTypeID()));

	    AsnResLinkVO newLinkRes1 = new AsnResLinkVO();
	    newLinkRes1.setResID(prodChangeVo.getNewCodeID());
	    newLinkRes1.setResTypeID(Integer.parseInt(prodChangeVo.getNewCodeTypeID()));
	    newLinkRes1.setParentResID(prodChangeVo.getNewCodeID());
	    newLinkRes1.setParentResTypeID(Integer.parseInt(prodChangeVo.getNewCodeTypeID()));

	    // 新旧连接编码不同更新路由
	    if (!oldLinkRes1.getResID().equals(newLinkRes1.getResID()))
		updateNewRoute(newAccessID, oldLinkRes1, newLinkRes1, userKey);

	    AsnResLinkVO oldLogicLinkRes1 = new AsnResLinkVO();
	    oldLogicLinkRes1.setResID(prodChangeVo.getOldLogicCodeID());
	    oldLogicLinkRes1.setResTypeID(Integer.parseInt(prodChangeVo.getOldLogicCodeTypeID().equals("") ? "0"
		    : prodChangeVo.getOldLogicCodeTypeID()));
	    oldLogicLinkRes1.setParentResID(prodChangeVo.getOldLogicCodeID());
	    oldLogicLinkRes1.setParentResTypeID(Integer.parseInt(prodChangeVo.getOldLogicCodeTypeID().equals("") ? "0"
		    : prodChangeVo.getOldLogicCodeTypeID()));

	    AsnResLinkVO newLogicLinkRes1 = new AsnResLinkVO();
	    newLogicLinkRes1.setResID(prodChangeVo.getNewLogicCodeID());
	    newLogicLinkRes1.setResTypeID(Integer.parseInt(prodChangeVo.getNewLogicCodeTypeID().equals("") ? "0"
		    : prodChangeVo.getNewLogicCodeTypeID()));
	    newLogicLinkRes1.setParentResID(prodChangeVo.getNewLogicCodeID());
	    newLogicLinkRes1.setParentResTypeID(Integer.parseInt(prodChangeVo.getNewLogicCodeTypeID().equals("") ? "0"
		    : prodChangeVo.getNewLogicCodeTypeID()));

	    // 新旧虚拟编码不同更新路由
	    if (!(oldLogicLinkRes1.getResID() == null || "".equals(oldLogicLinkRes1.getResID()))) {
		if (!(newLogicLinkRes1.getResID() == null || "".equals(newLogicLinkRes1.getResID()))) {
		    if (!oldLogicLinkRes1.getResID().equals(newLogicLinkRes1.getResID())) {
			updateNewRoute(newAccessID, oldLogicLinkRes1, newLogicLinkRes1, userKey);
		    }
		}
	    }

	    // 取旧的局向路由(不含连接类型为31的部分)
	    ArrayList oldProdRoute = new ArrayList();
	    // Link type 31 entries are excluded here; the trunk entries built below carry link type 31
	    // instead.
	    String sqlByLayer = "SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,"
		    + "C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION " + " FROM ASN_RES_REQUEST A,"
		    + "ASN_ACCESS B," + "ASN_RES_LINK C " + " WHERE A.PROD_ID=? "
		    + " AND A.ACCESS_ID=B.ACCESS_ID " + " AND A.OPR_STATE_ID=170018 " + " AND B.ACCESS_TYPE='3' "
		    + " AND B.LINK_ID=C.LINK_ID " + " AND C.LINK_TYPE_ID <> 31" + " AND A.DELETE_STATE='0' "
		    + " AND B.DELETE_STATE='0' " + " AND C.DELETE_STATE='0' " + " ORDER BY C.LAYER";
	    dao = new SimpleDAO();
	    try {
		ps = dao.setPreSQL(sqlByLayer);
		ps.setString(1, prodID);
		rs = dao.executePreQuery();
		while (rs.next()) {
		    AsnResLinkVO linkVO = new AsnResLinkVO();
		    linkVO.setLinkID(rs.getString("LINK_ID"));
		    linkVO.setSeq(rs.getInt("SEQ"));
		    linkVO.setLayer(rs.getInt("LAYER"));
		    linkVO.setResTypeID(rs.getInt("RES_TYPE_ID"));
		    linkVO.setResID(rs.getString("RES_ID"));
		    linkVO.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
		    linkVO.setParentResID(rs.getString("PARENT_RES_ID"));
		    linkVO.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
		    linkVO.setIsConjunction(rs.getString("IS_CONJUNCTION"));
		    oldProdRoute.add(linkVO);
		}
		rs.close();
	    } catch (Exception e) {
		e.printStackTrace();
		throw new AppException(e.getMessage());
	    } finally {
		dao.cleanUp();
	    }

	    // 根据新旧路由的不同处理割接占用路由
	    AsnResLinkVO vo1;
	    AsnResLinkVO vo2;
	    // 删除旧的局向的跳线的级联处理
	    for (int n = 0; n < oldProdRoute.size() - 1; n++) {
		vo1 = (AsnResLinkVO) oldProdRoute.get(n);
		vo2 = (AsnResLinkVO) oldProdRoute.get(n + 1);
		if ((vo1.getResTypeID() == 315) && (vo2.getResTypeID() == 315)
			&& (!isPreConjunction(vo1, vo2))) {
		    // This group passes "1" to disConjunction, where the other groups pass "4".
		    disConjunction(vo1, vo2, opeId, "1", userKey);
		}
	    }
	    // 根据新路由前段比较构造新的局向路由
	    ArrayList oldProdRoute1 = new ArrayList();
	    for (int routeNo = 0; routeNo < oldProdRoute.size(); routeNo++) {
		vo1 = (AsnResLinkVO) oldProdRoute.get(routeNo);
		if (vo1.getParentResID().equals(oldMainCable))
		    break;
		else
		    oldProdRoute1.add(vo1);
	    }
	    oldProdRoute1 = generateSubRouteByMainRoute(oldProdRoute1, aList);
	    // 新路由的新建部分追加到老路由中
	    AsnResLinkVO conjunctionEndVo;
	    conjunctionEndVo = new AsnResLinkVO();
	    conjunctionEndVo.setParentResID(newRackId);
	    conjunctionEndVo.setParentResTypeID(302);
	    conjunctionEndVo.setLinkTypeID(31);

	    AsnResLinkVO lastRes = null;
	    // 取割接后机架与原机架之间的中继电缆
	    ResultSet rsOldRoute = null;
	    SimpleDAO simpleDAO = new SimpleDAO();
	    String cableSectID;
	    try {
		// This matches the trunk cable in either direction between newRackId and newRackID and
		// takes the first row. The AppException for no match is caught by the catch below and
		// rethrown with the same message.
		ps = simpleDAO
			.setPreSQL("SELECT CBL_SECT_ID "
				+ " FROM CBL_CABLE_SECT "
				+ " WHERE (BEGIN_ID=? "
				+ " AND END_ID=? "
				+ " AND DELETE_STATE='0') "
				+ " OR (BEGIN_ID=? AND END_ID=? AND DELETE_STATE='0')");
		ps.setString(1, newRackId);
		ps.setString(2, newRackID);
		ps.setString(3, newRackID);
		ps.setString(4, newRackId);
		rsOldRoute = simpleDAO.executePreQuery();
		if (rsOldRoute.next()) {
		    cableSectID = rsOldRoute.getString("CBL_SECT_ID");
		} else {
		    throw new AppException("\u6539\u4e1a\u52a1\u8def\u7531\u5931\u8d25\uff1a\u6ca1\u6709\u627e\u5230\u5272\u63a5\u540e\u7684\u673a\u67b6\u4e0e\u539f\u673a\u67b6\u4e4b\u95f4\u7684\u4e2d\u7ee7\u7535\u7f06\uff01");
		}
	    } catch (Exception e) {
		e.printStackTrace();
		throw new AppException(e.getMessage());
	    } finally {
		simpleDAO.cleanUp();
	    }

	    // Parent type 801 matches the "801" put in front of aList for cable sections.
	    lastRes = new AsnResLinkVO();
	    lastRes.setParentResID(cableSectID);
	    lastRes.setParentResTypeID(801);
	    lastRes.setLinkTypeID(31);
	    // 连接
	    lastRes = getPreRes(conjunctionEndVo, lastRes);
	    oldProdRoute1.add(getPreRes(lastRes, conjunctionEndVo));
	    oldProdRoute1.add(lastRes);

	    AsnResLinkVO newRackRes = new AsnResLinkVO();
	    newRackRes.setParentResID(newRackID);
	    newRackRes.setParentResTypeID(302);
	    newRackRes.setLinkTypeID(31);
	    // 连接
	    oldProdRoute1.add(getPreRes(lastRes, newRackRes));

	    // 根据新路由进行级联
	    for (int n = 0; n < oldProdRoute1.size() - 1; n++) {
		vo1 = (AsnResLinkVO) oldProdRoute1.get(n);
		vo2 = (AsnResLinkVO) oldProdRoute1.get(n + 1);
		if ((vo1.getResTypeID() == 315) && (vo2.getResTypeID() == 315)) {
		    if (isPreConjunction(vo1, vo2)) {
			vo1.setIsConjunction("2");
			vo2.setIsConjunction("2");
		    } else {
			doConjunction(vo1, vo2, opeId, "4", userKey);
			vo1.setIsConjunction("1");
			vo2.setIsConjunction("1");
		    }
		}
	    }
	    // 给新老路由追加状态
	    for (int routeNo = 0; routeNo < oldProdRoute1.size(); routeNo++) {
		vo1 = (AsnResLinkVO) oldProdRoute1.get(routeNo);
		setResOpr(vo1.getResTypeID(), vo1.getResID(), "170001", "170002");
		setResOpr(vo1.getResTypeID(), vo1.getResID(), "170045", "170002");
		if (vo1.getIsConjunction() == null)
		    vo1.setIsConjunction("0");
	    }
	    insertNewRouteLine(newAccessID, oldProdRoute1, userKey);
	    // 新建跳线路由
	    // 局向路由最后一个(前一专业)连接线(连接线对)
	    AsnResLinkVO oldCableRes1 = null; // 光纤跳线一端
	    AsnResLinkVO oldCableRes2 = null; // 光纤跳线另一端
	    // 新建路由的对应的光纤跳线(连接线对)
	    AsnResLinkVO newCableRes1 = null;// 光纤跳线一端
	    AsnResLinkVO newTerminationCableRes = null;// 端子跳线
	    simpleDAO = new SimpleDAO();
	    try {
		ps = simpleDAO
			.setPreSQL("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER"
				+ " FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C"
				+ "  WHERE A.PROD_ID=? "
				+ " AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID AND C.LAYER='2' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'"
				+ " UNION ALL "
				+ " SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER "
				+ " FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C "
				+ " WHERE A.PROD_ID=? "
				+ " AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID AND C.LAYER='3' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'");
		ps.setString(1, prodID);
		ps.setString(2, prodID);
		ResultSet rsPort = simpleDAO.executePreQuery();
		while (rsPort.next()) {
		    int layer = rsPort.getInt("LAYER");
		    if (layer == 2) {
			oldCableRes1 = new AsnResLinkVO();
			oldCableRes1.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
			oldCableRes1.setResID(rsPort.getString("RES_ID"));
			oldCableRes1.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
			oldCableRes1.setParentResID(rsPort.getString("PARENT_RES_ID"));
		    } else if (layer == 3) {
			oldCableRes2 = new AsnResLinkVO();
			oldCableRes2.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
			oldCableRes2.setResID(rsPort.getString("RES_ID"));
			oldCableRes2.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
			oldCableRes2.setParentResID(rsPort.getString("PARENT_RES_ID"));
		    }
		}
		rsPort.close();

		newTerminationCableRes = new AsnResLinkVO(); // 端子跳线
		newTerminationCableRes.setResTypeID(315);
		newTerminationCableRes.setResID(prodChangeVo.getNewTermID());
		newTerminationCableRes.setParentResTypeID(302);
		newTerminationCableRes.setParentResID(prodChangeVo.getNewRackID());

		String sql = "SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID FROM ASN_ACCESS A, ASN_RES_LINK B WHERE A.ACCESS_ID='"
			+ newAccessID
			+ "' AND A.LINK_ID=B.LINK_ID AND A.ACCESS_TYPE=2 AND B.LAYER=3 AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'";
		rs = simpleDAO.executeQuery(sql);
		// Unlike the first two groups, this loop keeps the last matching row rather than the
		// first.
		while (rs.next()) {
		    newCableRes1 = new AsnResLinkVO();
		    newCableRes1.setResTypeID(rs.getInt("RES_TYPE_ID"));
		    newCableRes1.setResID(rs.getString("RES_ID"));
		    newCableRes1.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
		    newCableRes1.setParentResID(rs.getString("PARENT_RES_ID"));
		}
		rs.close();

	    } catch (Exception e) {
		e.printStackTrace();
		throw new AppException(e.getMessage());
	    } finally {
		simpleDAO.cleanUp();
	    }
	    // 级联
	    doConjunction(newTerminationCableRes, newCableRes1, oldCableRes1, oldCableRes2, opeId, "4", userKey);
	    // 建跳线路由
	    ArrayList newJumpCableList = new ArrayList();
	    AsnResLinkVO newJumpCablePort = new AsnResLinkVO();
	    newJumpCablePort.setResID(prodChangeVo.getNewPortID());
	    newJumpCablePort.setResTypeID(Integer.parseInt(prodChangeVo.getNewPortTypeID()));
	    newJumpCablePort.setParentResID(prodChangeVo.getEqpID());
	    newJumpCablePort.setParentResTypeID(Integer.parseInt(prodChangeVo.getEqpTypeID()));

	    newJumpCableList.add(newJumpCablePort);
	    newJumpCableList.add(newTerminationCableRes);
	    newJumpCableList.add(newCableRes1);

	    insertNewRoutePort(newAccessID, newJumpCableList, userKey);
	    // 设置状态
	    setResOpr(newJumpCablePort.getResTypeID(), newJumpCablePort.getResID(), "170001", "170002");
	    setResOpr(newTerminationCableRes.getResTypeID(), newTerminationCableRes.getResID(), "170001", "170002");
	    setResOpr(newCableRes1.getResTypeID(), newCableRes1.getResID(), "170001", "170002");

	}

	System.out.println("--------\u9644\u5c5e\u4ea7\u54c1---------");
	System.out.println("Time:" + System.currentTimeMillis());
	for (int prodNo = 0; prodNo < relaProdList.size(); prodNo++) {
	    System.out.println("\u6b63\u5728\u5904\u7406\u4ea7\u54c1(\u9644\u5c5e)\u6570" + i++);
	    Debug.println("********change relay prod with or without trunk line********");
	    prodChangeVo = (ProdChangeVO) relaProdList.get(prodNo);
	    prodChangeVo.getProdTypeID();
	    prodID = prodChangeVo.getProdID();

	    String newAccessID = createAccessIdByProd(prodID, userKey);// 产品改迁后的局向路由ID
	    AsnResLinkVO oldLinkRes1 = new AsnResLinkVO();
	    oldLinkRes1.setResID(prodChangeVo.getOldCodeID());
	    oldLinkRes1.setResTypeID(Integer.parseInt(prodChangeVo.getOldCodeTypeID()));
	    oldLinkRes1.setParentResID(prodChangeVo.getOldCodeID());
	    oldLinkRes1.setParentResTypeID(Integer.parseInt(prodChangeVo.getOldCodeTypeID()));

	    AsnResLinkVO newLinkRes1 = new AsnResLinkVO();
	    newLinkRes1.setResID(prodChangeVo.getNewCodeID());
	    newLinkRes1.setResTypeID(Integer.parseInt(prodChangeVo.getNewCodeTypeID()));
	    newLinkRes1.setParentResID(prodChangeVo.getNewCodeID());
	    newLinkRes1.setParentResTypeID(Integer.parseInt(prodChangeVo.getNewCodeTypeID()));

	    // 新旧连接编码不同更新路由
	    if (!oldLinkRes1.getResID().equals(newLinkRes1.getResID()))
		updateNewRoute(newAccessID, oldLinkRes1, newLinkRes1, userKey);

	    AsnResLinkVO oldLogicLinkRes1 = new AsnResLinkVO();
	    oldLogicLinkRes1.setResID(prodChangeVo.getOldLogicCodeID());
	    oldLogicLinkRes1.setResTypeID(Integer.parseInt(prodChangeVo.getOldLogicCodeTypeID().equals("") ? "0"
		    : prodChangeVo.getOldLogicCodeTypeID()));
	    oldLogicLinkRes1.setParentResID(prodChangeVo.getOldLogicCodeID());
	    oldLogicLinkRes1.setParentResTypeID(Integer.parseInt(prodChangeVo.getOldLogicCodeTypeID().equals("") ? "0"
		    : prodChangeVo.getOldLogicCodeTypeID()));

	    AsnResLinkVO newLogicLinkRes1 = new AsnResLinkVO();
	    newLogicLinkRes1.setResID(prodChangeVo.getNewLogicCodeID());
	    newLogicLinkRes1.setResTypeID(Integer.parseInt(prodChangeVo.getNewLogicCodeTypeID().equals("") ? "0"
		    : prodChangeVo.getNewLogicCodeTypeID()));
	    newLogicLinkRes1.setParentResID(prodChangeVo.getNewLogicCodeID());
	    newLogicLinkRes1.setParentResTypeID(Integer.parseInt(prodChangeVo.getNewLogicCodeTypeID().equals("") ? "0"
		    : prodChangeVo.getNewLogicCodeTypeID()));

	    // 新旧逻辑编码不同更新路由
	    if (!(oldLogicLinkRes1.getResID() == null || "".equals(oldLogicLinkRes1.getResID()))) {
		if (!(newLogicLinkRes1.getResID() == null || "".equals(newLogicLinkRes1.getResID()))) {
		    if (!oldLogicLinkRes1.getResID().equals(newLogicLinkRes1.getResID())) {
			updateNewRoute(newAccessID, oldLogicLinkRes1, newLogicLinkRes1, userKey);
		    }
		}
	    }
	    // 构造产品父亲节点的路由(只有端口和端子)
	    ArrayList newJumpCableList = new ArrayList();
	    AsnResLinkVO newJumpCablePort = new AsnResLinkVO();
	    newJumpCablePort.setResID(prodChangeVo.getNewPortID());
	    newJumpCablePort.setResTypeID(Integer.parseInt(prodChangeVo.getNewPortTypeID()));
	    newJumpCablePort.setParentResID(prodChangeVo.getEqpID());
	    newJumpCablePort.setParentResTypeID(Integer.parseInt(prodChangeVo.getEqpTypeID()));
	    newJumpCableList.add(newJumpCablePort);
	    // 端子
	    AsnResLinkVO newTerminationRes = new AsnResLinkVO();
	    newTerminationRes.setResID(prodChangeVo.getNewTermID());
	    newTerminationRes.setResTypeID(315);
	    newTerminationRes.setParentResID(prodChangeVo.getNewRackID());
	    newTerminationRes.setParentResTypeID(302);
	    newJumpCableList.add(newTerminationRes);

	    // 取局向路由最后一个(前一专业)连接线(连接线对)
	    AsnResLinkVO oldCableRes1 = null; // 光纤跳线一端
	    AsnResLinkVO oldCableRes2 = null; // 光纤跳线另一端
	    AsnResLinkVO oldCabyVo;
	    SimpleDAO simpleDAO = new SimpleDAO();
	    try {
		// This takes the highest-layer entry (ORDER BY LAYER DESC) of the access-type 3 route
		// under newAccessID. With no row, the AppException thrown is caught below and rethrown
		// with the same message.
		ResultSet rsPort = simpleDAO
			.executeQuery("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID "
				+ " FROM ASN_ACCESS A, ASN_RES_LINK B  WHERE A.ACCESS_ID='"
				+ newAccessID
				+ "' "
				+ " AND A.ACCESS_TYPE=3 "
				+ " AND A.LINK_ID=B.LINK_ID "
				+ " AND A.DELETE_STATE='0' "
				+ " AND B.DELETE_STATE='0' "
				+ " ORDER BY B.LAYER DESC"
		);
		if (rsPort.next()) {
		    oldCabyVo = new AsnResLinkVO();
		    oldCabyVo.setResID(rsPort.getString("RES_ID"));
		    oldCabyVo.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
		    oldCabyVo.setParentResID(rsPort.getString("PARENT_RES_ID"));
		    oldCabyVo.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
		} else {
		    throw new AppException("\u672a\u627e\u5230\u5173\u8054\u4ea7\u54c1\u7684\u7aef\u53e3\u8def\u7531(\u76f4\u5217\u7aef\u5b50)\uff01");
		}
		rsPort.close();
		ps = simpleDAO
			.setPreSQL("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER "
				+ " FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C "
				+ " WHERE A.PROD_ID=? "
				+ " AND A.OPR_STATE_ID=170018 "
				+ " AND A.ACCESS_ID=B.ACCESS_ID "
				+ " AND B.ACCESS_TYPE=2 "
				+ " AND B.LINK_ID=C.LINK_ID "
				+ " AND C.LAYER=2 "
				+ " AND A.DELETE_STATE='0' "
				+ " AND B.DELETE_STATE='0' "
				+ " AND C.DELETE_STATE='0'"
				+ " UNION ALL "
				+ " SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER "
				+ " FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C "
				+ " WHERE A.PROD_ID=?"
				+ " AND A.OPR_STATE_ID=170018 "
				+ " AND A.ACCESS_ID=B.ACCESS_ID "
				+ " AND B.ACCESS_TYPE=2 "
				+ " AND B.LINK_ID=C.LINK_ID "
				+ " AND C.LAYER=3 "
				+ " AND A.DELETE_STATE='0' "
				+ " AND B.DELETE_STATE='0' "
				+ " AND C.DELETE_STATE='0'");
		ps.setString(1, prodID);
		ps.setString(2, prodID);
		rsPort = simpleDAO.executePreQuery();
		while (rsPort.next()) {
		    int layer = rsPort.getInt("LAYER");
		    if (layer == 2) {
			oldCableRes1 = new AsnResLinkVO();
			oldCableRes1.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
			oldCableRes1.setResID(rsPort.getString("RES_ID"));
			oldCableRes1.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
			oldCableRes1.setParentResID(rsPort.getString("PARENT_RES_ID"));
		    } else if (layer == 3) {
			oldCableRes2 = new AsnResLinkVO();
			oldCableRes2.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
			oldCableRes2.setResID(rsPort.getString("RES_ID"));
			oldCableRes2.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
			oldCableRes2.setParentResID(rsPort.getString("PARENT_RES_ID"));
		    }
		}
		rsPort.close();
	    } catch (Exception e) {
		e.printStackTrace();
		throw new AppException(e.getMessage());
	    } finally {
		simpleDAO.cleanUp();
	    }

	    // If the old layer-2 and layer-3 pair is already conjoined, only the new terminal and
	    // oldCabyVo are joined. Otherwise the old pair is passed as well.
	    if (isPreConjunction(oldCableRes1, oldCableRes2)) {
		doConjunction(newTerminationRes, oldCabyVo, opeId, "4", userKey);
	    } else {
		doConjunction(newTerminationRes, oldCabyVo, oldCableRes1, oldCableRes2, opeId, "4", userKey);
	    }
	    // oldCabyVo is appended last, giving the order port, terminal, oldCabyVo.
	    newJumpCableList.add(oldCabyVo);
	    insertNewRoutePort(newAccessID, newJumpCableList, userKey);
	    // 设置状态
	    setResOpr(newJumpCablePort.getResTypeID(), newJumpCablePort.getResID(), "170001", "170002");
	    setResOpr(newTerminationRes.getResTypeID(), newTerminationRes.getResID(), "170001", "170002");
	    setResOpr(oldCabyVo.getResTypeID(), oldCabyVo.getResID(), "170001", "170002");
	}
    }
	
	/**
	 * Doubles single quotes so a value can sit inside a '...' SQL literal. Null stays null, and
	 * StringBuffer.append then writes the text null into the query.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}
	
	/**
	 * 按割接前后的逻辑光缆、端口和机架对业务分组，并分别更新路由。
	 * @param prodChangeList ProdChangeVO列表
	 * @throws AppException
	 */
	public void changeRouteForCodeCut(String cutOverOrderID, ArrayList prodChangeList, String oprUserID) throws AppException{
		
		//分组
		ArrayList groupChangeCodeResList = new ArrayList();		//逻辑光缆改变，端口不变
		ArrayList groupChangePortResList = new ArrayList();		//端口改变，机架不变
		ArrayList groupChangeCableSectResList = new ArrayList();	//端口和机架都改变
		ArrayList groupSameCodeDiffPortResListA = new ArrayList();	//逻辑光缆不变，端口改变，机架不变
		ArrayList groupSameCodeDiffPortResListB = new ArrayList();	//逻辑光缆不变，端口和机架都改变
		
		// An entry lands in at most one group. Where both code and port are unchanged, it matches
		// no branch and gets only the logic cable pass below. Old and new code, port and rack IDs
		// must be non-null, or equals throws.
		for (int i = 0 ;i < prodChangeList.size() ; i++) {
			ProdChangeVO vo = (ProdChangeVO)prodChangeList.get(i);
			String oldCode = vo.getOldCodeID();
			String newCode = vo.getNewCodeID();
			String oldPort = vo.getOldPortID();
			String newPort = vo.getNewPortID();
			String oldRack = vo.getOldRackID();
			String newRack = vo.getNewRackID();
			// The rack is not checked here: any code change with the same port goes to this group,
			// whatever the racks.
			if ((!oldCode.equals(newCode)) && oldPort.equals(newPort)) {
				groupChangeCodeResList.add(vo);
			}else if ((!oldCode.equals(newCode)) && (!oldPort.equals(newPort)) 
					  && oldRack.equals(newRack)) {
				groupChangePortResList.add(vo);
			}else if ((!oldCode.equals(newCode)) && (!oldPort.equals(newPort)) 
					&& (!oldRack.equals(newRack))) {
				groupChangeCableSectResList.add(vo);
			} else if (oldCode.equals(newCode) && (!oldPort.equals(newPort) 
					) && oldRack.equals(newRack) ) {
				// Groups A and B differ only in whether the rack changed. B also needs a cable
				// section between the two racks.
				groupSameCodeDiffPortResListA.add(vo);
			} else if (oldCode.equals(newCode) && (!oldPort.equals(newPort)) 
					&& !oldRack.equals(newRack) ) {
				groupSameCodeDiffPortResListB.add(vo);
			}
		}

		//逻辑光缆改变时更新路由
		for (int i = 0 ; i < prodChangeList.size() ; i++) {
			ProdChangeVO vo = (ProdChangeVO)prodChangeList.get(i);
			vo.getProdTypeID();
			String prodID = vo.getProdID();
			String accessIDNew = createAccessIdByProd(prodID ,oprUserID);
			
			AsnResLinkVO oldLinkFront = new AsnResLinkVO();
			oldLinkFront.setResID(vo.getOldLogicCodeID());
			// An empty type ID is parsed as 0. Null still throws, and non-numeric text throws
			// NumberFormatException.
			oldLinkFront.setResTypeID(Integer.parseInt((vo.getOldLogicCodeTypeID().equals("")? "0":vo.getOldLogicCodeTypeID())));
			oldLinkFront.setParentResID(vo.getOldLogicCodeID());
			oldLinkFront.setParentResTypeID(Integer.parseInt((vo.getOldLogicCodeTypeID().equals("")? "0":vo.getOldLogicCodeTypeID())));
			oldLinkFront.setLinkTypeID(10);
			
			AsnResLinkVO newLink = new AsnResLinkVO();
			newLink.setResID(vo.getNewLogicCodeID());
			newLink.setResTypeID(Integer.parseInt((vo.getNewLogicCodeTypeID().equals("")?"0":vo.getNewLogicCodeTypeID())));
			newLink.setParentResID(vo.getNewLogicCodeID());
			newLink.setParentResTypeID(Integer.parseInt((vo.getNewLogicCodeTypeID().equals("")?"0":vo.getNewLogicCodeTypeID())));
			newLink.setLinkTypeID(10);
			
			// Only the IDs are compared. When the old and new logic cable IDs match, the entry is
			// skipped here.
			if (!oldLinkFront.getResID().equals(newLink.getResID())) {
				
				updateNewRoute(accessIDNew ,oldLinkFront,newLink ,oprUserID);

			}
		}

		for (int i = 0 ; i < groupChangeCodeResList.size() ; i++) {
			ProdChangeVO vo = (ProdChangeVO)groupChangeCodeResList.get(i);
			vo.getProdTypeID();
			String accessIDNew = createAccessIdByProd(vo.getProdID() ,oprUserID);
			
			//割接前的逻辑光缆
			AsnResLinkVO oldLinkFront = new AsnResLinkVO();
			oldLinkFront.setResID(vo.getOldCodeID());
			// These type IDs must be numeric. Unlike the first pass, an empty value is not mapped
			// to 0 here, so Integer.parseInt throws.
			oldLinkFront.setResTypeID(Integer.parseInt(vo.getOldCodeTypeID()));
			oldLinkFront.setParentResID(vo.getOldCodeID());
			oldLinkFront.setParentResTypeID(Integer.parseInt(vo.getOldCodeTypeID()));
			oldLinkFront.setLinkTypeID(Integer.parseInt(vo.getLinkTypeID()));
			
			//割接后的逻辑光缆
			AsnResLinkVO newLinkFront = new AsnResLinkVO();
			newLinkFront.setResID(vo.getNewCodeID());
			newLinkFront.setResTypeID(Integer.parseInt(vo.getNewCodeTypeID()));
			newLinkFront.setParentResID(vo.getNewCodeID());
			newLinkFront.setParentResTypeID(Integer.parseInt(vo.getNewCodeTypeID()));
			
			updateNewRoute(accessIDNew ,oldLinkFront,newLinkFront ,oprUserID);
		}

		for (int i = 0 ; i < groupChangePortResList.size() ; i++) {
			ProdChangeVO vo = (ProdChangeVO)groupChangePortResList.get(i);
			vo.getProdTypeID();
			String prodID = vo.getProdID();
			String accessIDNew = createAccessIdByProd(prodID ,oprUserID);
			
			/**
			 * 更新路由
			 */
			
			//割接前的逻辑光缆
			AsnResLinkVO oldLinkFront = new AsnResLinkVO();
			oldLinkFront.setResID(vo.getOldCodeID());
			oldLinkFront.setResTypeID(Integer.parseInt(vo.getOldCodeTypeID()));
			oldLinkFront.setParentResID(vo.getOldCodeID());
			oldLinkFront.setParentResTypeID(Integer.parseInt(vo.getOldCodeTypeID()));
			oldLinkFront.setLinkTypeID(Integer.parseInt(vo.getLinkTypeID()));
			
			//割接后的逻辑光缆
			AsnResLinkVO newLinkFront = new AsnResLinkVO();
			newLinkFront.setResID(vo.getNewCodeID());
			newLinkFront.setResTypeID(Integer.parseInt(vo.getNewCodeTypeID()));
			newLinkFront.setParentResID(vo.getNewCodeID());
			newLinkFront.setParentResTypeID(Integer.parseInt(vo.getNewCodeTypeID()));
			
			updateNewRoute(accessIDNew ,oldLinkFront,newLinkFront ,oprUserID);
			
			// Holds the new port and terminal, and later the layer-3 resource. The whole list is
			// written as the port route and then occupied.
			ArrayList newAsnResLinkList = new ArrayList();
			
			AsnResLinkVO newPort =new AsnResLinkVO();
			newPort.setResID(vo.getNewPortID()); 
			newPort.setResTypeID(Integer.parseInt(vo.getNewPortTypeID())); 
			newPort.setParentResID(vo.getEqpID());
			newPort.setParentResTypeID(Integer.parseInt(vo.getEqpTypeID()));
			newAsnResLinkList.add(newPort);
			
			AsnResLinkVO newTerm =new AsnResLinkVO();
			newTerm.setResID(vo.getNewTermID()); 
			newTerm.setResTypeID(315); 
			newTerm.setParentResID(vo.getNewRackID());
			newTerm.setParentResTypeID(302);
			newAsnResLinkList.add(newTerm);

			SimpleDAO simpleDAO = new SimpleDAO();
			AsnResLinkVO usedResVOFirst = null;
			AsnResLinkVO usedResVOEnd = null;
			
			try {
				String sql = new StringBuffer()
								.append("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID ")
								.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ")
								.append(" WHERE A.ACCESS_ID='").append(escapeSql(accessIDNew)).append("' ")
								.append(" AND A.ACCESS_TYPE=2 ")
								.append(" AND B.LAYER=3 ")
								.append(" AND A.LINK_ID=B.LINK_ID ")
								.append(" AND A.DELETE_STATE='0' ")
								.append(" AND B.DELETE_STATE='0'")
								.toString();
				
				// Takes only the first layer-3 row of the new access. If nothing matches,
				// usedResVOFirst stays null and is still passed on below.
				ResultSet rs = simpleDAO.executeQuery(sql);
				if (rs.next()) {
					 usedResVOFirst = new AsnResLinkVO();
					 usedResVOFirst.setResTypeID(rs.getInt("RES_TYPE_ID"));
					 usedResVOFirst.setResID(rs.getString("RES_ID"));
					 usedResVOFirst.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					 usedResVOFirst.setParentResID(rs.getString("PARENT_RES_ID"));
				}
				// The result set is closed before the same SimpleDAO runs the second query.
				rs.close() ;
				sql = new StringBuffer()
				.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ")
				.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ")
				.append(" WHERE A.PROD_ID='").append(escapeSql(prodID)).append("' ")
				.append(" AND A.OPR_STATE_ID=170018 ")
				.append(" AND A.ACCESS_ID=B.ACCESS_ID ")
				.append(" AND B.ACCESS_TYPE=2 ")
				.append(" AND B.LINK_ID=C.LINK_ID ")
				.append(" AND C.LAYER='2' ")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0' ")
				.append(" AND C.DELETE_STATE='0'")
				.toString();
				
				
				// Takes only the first layer-2 row of a request of this product in state 170018.
				// With no row, usedResVOEnd stays null.
				rs = simpleDAO.executeQuery(sql);
				if (rs.next()) {
					usedResVOEnd = new AsnResLinkVO();
					usedResVOEnd.setResTypeID(rs.getInt("RES_TYPE_ID"));
					usedResVOEnd.setResID(rs.getString("RES_ID"));
					usedResVOEnd.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					usedResVOEnd.setParentResID(rs.getString("PARENT_RES_ID"));
				}
				rs.close();
				
			} catch (Exception e) {
				e.printStackTrace();
				// Only the message is kept in the AppException. The stack trace is printed, and
				// cleanUp still runs in finally.
				throw new AppException(e.getMessage());
			}finally {
				simpleDAO.cleanUp();
			}
			
			//跟端口连接
			doConjunction(newTerm ,usedResVOFirst ,usedResVOEnd ,usedResVOFirst ,cutOverOrderID ,"4" ,oprUserID);
			
			// Added after doConjunction, so the layer-3 resource is part of the inserted route and
			// of the occupation loop below.
			newAsnResLinkList.add(usedResVOFirst);
			
			insertNewRoutePort(accessIDNew ,newAsnResLinkList ,oprUserID);

			//占用端口和设备
			for (int k = 0;k < newAsnResLinkList.size();k++) {
				AsnResLinkVO resVo = (AsnResLinkVO)newAsnResLinkList.get(k);
				setResOpr(resVo.getResTypeID(), resVo.getResID(), "170001", "170002");
			}
		}
		
		// Here the port and the rack both change. The route is rebuilt as old rack, then trunk
		// cable section, then new rack, before the port route is inserted.
		for (int i = 0; i < groupChangeCableSectResList.size(); i++) {
			
			ProdChangeVO vo = (ProdChangeVO)groupChangeCableSectResList.get(i);
			vo.getProdTypeID();
			String prodID = vo.getProdID();

			String accessIDNew = createAccessIdByProd(prodID ,oprUserID);
			
			/**
			 * 更新路由
			 */
			
			//割接前的逻辑光缆
			AsnResLinkVO oldLogicCode = new AsnResLinkVO();
			oldLogicCode.setResID(vo.getOldCodeID());
			oldLogicCode.setResTypeID(Integer.parseInt(vo.getOldCodeTypeID()));
			oldLogicCode.setParentResID(vo.getOldCodeID());
			oldLogicCode.setParentResTypeID(Integer.parseInt(vo.getOldCodeTypeID()));
			oldLogicCode.setLinkTypeID(Integer.parseInt(vo.getLinkTypeID()));
			
			//割接后的逻辑光缆
			AsnResLinkVO newLogicCode = new AsnResLinkVO();
			newLogicCode.setResID(vo.getNewCodeID());
			newLogicCode.setResTypeID(Integer.parseInt(vo.getNewCodeTypeID()));
			newLogicCode.setParentResID(vo.getNewCodeID());
			newLogicCode.setParentResTypeID(Integer.parseInt(vo.getNewCodeTypeID()));
			
			updateNewRoute(accessIDNew, oldLogicCode, newLogicCode, oprUserID);
			
			
			ArrayList newAsnResLinkList = new ArrayList();
			
			AsnResLinkVO newPort =new AsnResLinkVO();
			newPort.setResID(vo.getNewPortID()); 
			newPort.setResTypeID(Integer.parseInt(vo.getNewPortTypeID())); 
			newPort.setParentResID(vo.getEqpID());
			newPort.setParentResTypeID(Integer.parseInt(vo.getEqpTypeID()));
			newAsnResLinkList.add(newPort);
			
			AsnResLinkVO newTerm =new AsnResLinkVO();
			newTerm.setResID(vo.getNewTermID()); 
			newTerm.setResTypeID(315); 
			newTerm.setParentResID(vo.getNewRackID());
			newTerm.setParentResTypeID(302);
			newAsnResLinkList.add(newTerm);
			
			ArrayList cableLinkList = new ArrayList();
			
			AsnResLinkVO oldRack = new AsnResLinkVO();
			oldRack.setParentResID(vo.getOldRackID());
			oldRack.setParentResTypeID(302);
			oldRack.setLinkTypeID(31);
			
			Object unusedRes = null;
			SimpleDAO dao = new SimpleDAO();
			String cblSectID;
			//获得两机架之间的中继电缆
			try {
				// Matches the cable section in either direction between the two racks. Only the
				// first row is used.
				String sql = new StringBuffer()
				.append("SELECT CBL_SECT_ID ")
				.append(" FROM CBL_CABLE_SECT ")
				.append(" WHERE BEGIN_ID='").append(escapeSql(vo.getOldRackID())).append("' ")
				.append(" AND END_ID='").append(escapeSql(vo.getNewRackID())).append("' ")
				.append(" AND DELETE_STATE='0' ")
				.append(" UNION ALL ")
				.append(" SELECT CBL_SECT_ID ")
				.append(" FROM CBL_CABLE_SECT ")
				.append(" WHERE BEGIN_ID='").append(escapeSql(vo.getNewRackID())).append("' ")
				.append(" AND END_ID='").append(escapeSql(vo.getOldRackID())).append("' ")
				.append(" AND DELETE_STATE='0'")
				.toString();
				
				ResultSet rs = dao.executeQuery(sql);
				if (!rs.next()) {
					// This AppException is caught by the catch below and rethrown as a new
					// AppException with the same message.
					throw new AppException("没有找到割接后的机架与原机架之间的中继电缆！");
				}
				cblSectID = rs.getString("CBL_SECT_ID");
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			}finally {
				dao.cleanUp();
			}
			
			AsnResLinkVO cableSect = new AsnResLinkVO();
			cableSect.setParentResID(cblSectID);
			cableSect.setParentResTypeID(801);
			cableSect.setLinkTypeID(31);
			
			// The cable section resource is resolved first, because both rack resources below are
			// looked up from it.
			AsnResLinkVO cableSectRes = getPreRes(oldRack, cableSect);
			AsnResLinkVO oldRackRes = getPreRes(cableSectRes, oldRack);
			
			AsnResLinkVO newRack = new AsnResLinkVO();
			newRack.setParentResID(vo.getNewRackID());
			newRack.setParentResTypeID(302);
			newRack.setLinkTypeID(31);
			
			AsnResLinkVO newRackRes = getPreRes(cableSectRes, newRack);
			
			// List order follows the path: old rack, cable section, new rack.
			cableLinkList.add(oldRackRes);
			cableLinkList.add(cableSectRes);
			cableLinkList.add(newRackRes);
			
			SimpleDAO simpleDAO = new SimpleDAO();
			AsnResLinkVO usedResVOFirst = null;
			AsnResLinkVO usedResVOEnd = null;
				
			try {
				String sql = new StringBuffer()
								.append("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID ")
								.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ")
								.append(" WHERE A.ACCESS_ID='").append(escapeSql(accessIDNew)).append("' ")
								.append(" AND A.LINK_ID=B.LINK_ID ")
								.append(" AND A.ACCESS_TYPE=2 ")
								.append(" AND B.LAYER=3 ")
								.append(" AND A.DELETE_STATE='0' ")
								.append(" AND B.DELETE_STATE='0'")
								.toString();
				ResultSet rs = simpleDAO.executeQuery(sql);
				if (rs.next()) {
					 usedResVOFirst = new AsnResLinkVO();
					 usedResVOFirst.setResTypeID(rs.getInt("RES_TYPE_ID"));
					 usedResVOFirst.setResID(rs.getString("RES_ID"));
					 usedResVOFirst.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					 usedResVOFirst.setParentResID(rs.getString("PARENT_RES_ID"));
				}
				rs.close() ;
				sql = new StringBuffer()
				.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ")
				.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ")
				.append(" WHERE A.PROD_ID='").append(escapeSql(prodID)).append("' ")
				.append(" AND A.OPR_STATE_ID=170018 ")
				.append(" AND A.ACCESS_ID=B.ACCESS_ID ")
				.append(" AND B.ACCESS_TYPE=2 ")
				.append(" AND B.LINK_ID=C.LINK_ID ")
				.append(" AND C.LAYER='2' ")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0' ")
				.append(" AND C.DELETE_STATE='0'")
				.toString();
				
				
				rs = simpleDAO.executeQuery(sql);
				if (rs.next()) {
					usedResVOEnd = new AsnResLinkVO();
					usedResVOEnd.setResTypeID(rs.getInt("RES_TYPE_ID"));
					usedResVOEnd.setResID(rs.getString("RES_ID"));
					usedResVOEnd.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					usedResVOEnd.setParentResID(rs.getString("PARENT_RES_ID"));
				}
				rs.close();
				
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			}finally {
				simpleDAO.cleanUp();
			}
			
			// Joins the layer-3 resource to the old rack end before the new terminal is joined to
			// the new rack end.
			doConjunction(usedResVOFirst ,oldRackRes ,cutOverOrderID ,"10" ,oprUserID);
			
			//跟端口连接
			doConjunction(newTerm ,newRackRes ,usedResVOEnd ,usedResVOFirst ,cutOverOrderID ,"4" ,oprUserID);
			
			// Line connections are inserted before the port route. The occupation query below then
			// runs after both inserts.
			insertNewRouteLineConn(accessIDNew ,cableLinkList ,oprUserID);
			
			// The new rack resource goes last in the port list, after port and terminal.
			newAsnResLinkList.add(newRackRes);
			
			insertNewRoutePort(accessIDNew ,newAsnResLinkList ,oprUserID);
			
			//占用路由中的资源，按(资源类型,资源ID)成对存放
			ArrayList usedResList = new ArrayList();
			SimpleDAO usedResDAO = new SimpleDAO();
			try {
				// ACCESS_TYPE<>1 takes every link of the new access except type 1. This covers the
				// cable and port rows just inserted above.
				String sql = new StringBuffer()
				.append("SELECT B.RES_TYPE_ID,B.RES_ID ")
				.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ")
				.append(" WHERE A.ACCESS_ID='").append(escapeSql(accessIDNew)).append("' ")
				.append(" AND A.ACCESS_TYPE<>1")
				.append(" AND A.LINK_ID=B.LINK_ID ")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0'")
				.toString();
				ResultSet rs = usedResDAO.executeQuery(sql);
				// The list is flat: even index is the resource type, odd index is the resource ID.
				// It always has an even length.
				while (rs.next()) {
					usedResList.add(rs.getString("RES_TYPE_ID"));
					usedResList.add(rs.getString("RES_ID"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			}finally {
				usedResDAO.cleanUp();
			}
			
			// Walks the pairs. For example, a size of 6 gives k = 0..2, reading indexes (0,1),
			// (2,3) and (4,5).
			for (int k = 0;k < usedResList.size() / 2;k++) {
				setResOpr((String)usedResList.get(k * 2), (String)usedResList.get(k * 2 + 1), "170001", "170002");
			}
			
		}
		/**机架不变的路由处理*/
		for (int i = 0 ;i < groupSameCodeDiffPortResListA.size() ; i++) {
			ProdChangeVO vo = (ProdChangeVO)groupSameCodeDiffPortResListA.get(i);
			vo.getProdTypeID();
			String prodID = vo.getProdID();
			String accessIDNew = createAccessIdByProd(prodID ,oprUserID);		
			
			ArrayList newAsnResLinkList = new ArrayList();
			
			AsnResLinkVO newPort =new AsnResLinkVO();
			newPort.setResID(vo.getNewPortID()); 
			newPort.setResTypeID(Integer.parseInt(vo.getNewPortTypeID())); 
			newPort.setParentResID(vo.getEqpID());
			newPort.setParentResTypeID(Integer.parseInt(vo.getEqpTypeID()));
			newAsnResLinkList.add(newPort);
			
			AsnResLinkVO newTerm =new AsnResLinkVO();
			newTerm.setResID(vo.getNewTermID()); 
			newTerm.setResTypeID(315); 
			newTerm.setParentResID(vo.getNewRackID());
			newTerm.setParentResTypeID(302);
			newAsnResLinkList.add(newTerm);
			
			SimpleDAO simpleDAO = new SimpleDAO();
			AsnResLinkVO usedResVOFirst = null;
			AsnResLinkVO usedResVOEnd = null;
			
			try {
				String sql = new StringBuffer()
								.append("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID ")
								.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ")
								.append(" WHERE A.ACCESS_ID='").append(escapeSql(accessIDNew)).append("' ")
								.append(" AND A.ACCESS_TYPE=2 ")
								.append(" AND B.LAYER=3 ")
								.append(" AND A.LINK_ID=B.LINK_ID ")
								.append(" AND A.DELETE_STATE='0' ")
								.append(" AND B.DELETE_STATE='0'")
								.toString();
				ResultSet rs = simpleDAO.executeQuery(sql);
				if (rs.next()) {
					 usedResVOFirst = new AsnResLinkVO();
					 usedResVOFirst.setResTypeID(rs.getInt("RES_TYPE_ID"));
					 usedResVOFirst.setResID(rs.getString("RES_ID"));
					 usedResVOFirst.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					 usedResVOFirst.setParentResID(rs.getString("PARENT_RES_ID"));
				}
				rs.close() ;
				sql = new StringBuffer()
				.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ")
				.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ")
				.append(" WHERE A.PROD_ID='").append(escapeSql(prodID)).append("' ")
				.append(" AND A.OPR_STATE_ID=170018 ")
				.append(" AND A.ACCESS_ID=B.ACCESS_ID ")
				.append(" AND B.ACCESS_TYPE=2 ")
				.append(" AND B.LINK_ID=C.LINK_ID ")
				.append(" AND C.LAYER='2' ")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0' ")
				.append(" AND C.DELETE_STATE='0'")
				.toString();
				
				
				rs = simpleDAO.executeQuery(sql);
				if (rs.next()) {
					usedResVOEnd = new AsnResLinkVO();
					usedResVOEnd.setResTypeID(rs.getInt("RES_TYPE_ID"));
					usedResVOEnd.setResID(rs.getString("RES_ID"));
					usedResVOEnd.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					usedResVOEnd.setParentResID(rs.getString("PARENT_RES_ID"));
				}
				rs.close();
				
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			}finally {
				simpleDAO.cleanUp();
			}
			
			//跟端口连接
			doConjunction(newTerm ,usedResVOFirst ,usedResVOEnd ,usedResVOFirst ,cutOverOrderID ,"4" ,oprUserID);
			
			// As in the port group above, the layer-3 resource joins the list after doConjunction,
			// so it is inserted and occupied too.
			newAsnResLinkList.add(usedResVOFirst);
		
			insertNewRoutePort(accessIDNew ,newAsnResLinkList ,oprUserID);
			
			for (int k = 0;k < newAsnResLinkList.size();k++) {
				AsnResLinkVO resVo = (AsnResLinkVO)newAsnResLinkList.get(k);
				// The type is turned into a String here before the setResOpr call.
				setResOpr(Integer.toString(resVo.getResTypeID()), resVo.getResID(), "170001", "170002");
			}
			
		}
		
		// Logic cable unchanged, port and rack changed. Same steps as the cable section group, but
		// with no logic cable update.
		for (int i = 0; i < groupSameCodeDiffPortResListB.size(); i++) {
			ProdChangeVO vo = (ProdChangeVO)groupSameCodeDiffPortResListB.get(i);
			vo.getProdTypeID();
			String prodID = vo.getProdID();
			String accessIDNew = createAccessIdByProd(prodID ,oprUserID);
			
			ArrayList equipmentVOList = new ArrayList();
			
			AsnResLinkVO newPort =new AsnResLinkVO();
			newPort.setResID(vo.getNewPortID()); 
			newPort.setResTypeID(Integer.parseInt(vo.getNewPortTypeID())); 
			newPort.setParentResID(vo.getEqpID());
			newPort.setParentResTypeID(Integer.parseInt(vo.getEqpTypeID()));
			equipmentVOList.add(newPort);
			
			AsnResLinkVO newTerm =new AsnResLinkVO();
			newTerm.setResID(vo.getNewTermID()); 
			newTerm.setResTypeID(315); 
			newTerm.setParentResID(vo.getNewRackID());
			newTerm.setParentResTypeID(302);
			equipmentVOList.add(newTerm);
						
			ArrayList cableLinkList = new ArrayList();

			AsnResLinkVO oldRack = new AsnResLinkVO();
			oldRack.setParentResID(vo.getOldRackID());
			oldRack.setParentResTypeID(302);
			oldRack.setLinkTypeID(31);
			
			Object unusedRes = null;
			SimpleDAO dao = new SimpleDAO();
			String cblSectID;
			//获得两机架之间的中继电缆
			try{
				// Same lookup as in the cable section group, written with OR instead of UNION ALL.
				// Only the first row is used, and no row throws AppException.
				String strSQL =  new StringBuffer()
				.append("SELECT CBL_SECT_ID ")
				.append(" FROM CBL_CABLE_SECT ")
				.append(" WHERE (BEGIN_ID='").append(escapeSql(vo.getOldRackID())).append("' ")
				.append("        AND END_ID='").append(escapeSql(vo.getNewRackID())).append("' ")
				.append("        AND DELETE_STATE='0') ")
				.append("    OR (BEGIN_ID='").append(escapeSql(vo.getNewRackID())).append("' ")
				.append("        AND END_ID='").append(escapeSql(vo.getOldRackID())).append("' ")
				.append("        AND DELETE_STATE='0')")
				.toString();	
				
				ResultSet rs = dao.executeQuery(strSQL);
				if (!rs.next()) {
					throw new AppException("没有找到割接后的机架与原机架之间的中继电缆！");
				}
				cblSectID = rs.getString("CBL_SECT_ID");
				rs.close();
			}catch(Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			}finally {
				dao.cleanUp();
			}			
			
			AsnResLinkVO cableSect = new AsnResLinkVO();
			cableSect.setParentResID(cblSectID);
			cableSect.setParentResTypeID(801); 
			cableSect.setLinkTypeID(31);

			// The cable section is resolved from the old rack first. Both rack resources depend on
			// cableSectRes.
			AsnResLinkVO cableSectRes = getPreRes(oldRack, cableSect);
			AsnResLinkVO oldRackRes = getPreRes(cableSectRes, oldRack);
			
			AsnResLinkVO newRack = new AsnResLinkVO();
			newRack.setParentResID(vo.getNewRackID());
			newRack.setParentResTypeID(302);
			newRack.setLinkTypeID(31);
									
			AsnResLinkVO newRackRes = getPreRes(cableSectRes, newRack);
						
			cableLinkList.add(oldRackRes);
			cableLinkList.add(cableSectRes);
			cableLinkList.add(newRackRes);
			
			SimpleDAO simpleDAO = new SimpleDAO();
			AsnResLinkVO usedResVOFirst = null;
			AsnResLinkVO usedResVOEnd = null;
			
			try {
				String sql = new StringBuffer()
								.append("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID ")
								.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ")
								.append(" WHERE A.ACCESS_ID='").append(escapeSql(accessIDNew)).append("' ")
								.append(" AND A.LINK_ID=B.LINK_ID ")
								.append(" AND A.ACCESS_TYPE=2 ")
								.append(" AND B.LAYER=3 ")
								.append(" AND A.DELETE_STATE='0' ")
								.append(" AND B.DELETE_STATE='0'")
								.toString();
				
				ResultSet rs = simpleDAO.executeQuery(sql);
				if (rs.next()) {
					 usedResVOFirst = new AsnResLinkVO();
					 usedResVOFirst.setResTypeID(rs.getInt("RES_TYPE_ID"));
					 usedResVOFirst.setResID(rs.getString("RES_ID"));
					 usedResVOFirst.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					 usedResVOFirst.setParentResID(rs.getString("PARENT_RES_ID"));
				}
				rs.close() ;

				sql = new StringBuffer()
				.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ")
				.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ")
				.append(" WHERE A.PROD_ID='").append(escapeSql(prodID)).append("' ")
				.append(" AND A.OPR_STATE_ID=170018 ")
				.append(" AND A.ACCESS_ID=B.ACCESS_ID ")
				.append(" AND B.ACCESS_TYPE=2 ")
				.append(" AND B.LINK_ID=C.LINK_ID ")
				.append(" AND C.LAYER='2' ")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0' ")
				.append(" AND C.DELETE_STATE='0'")
				.toString();
				
				rs = simpleDAO.executeQuery(sql);
				if (rs.next()) {
					usedResVOEnd = new AsnResLinkVO();
					usedResVOEnd.setResTypeID(rs.getInt("RES_TYPE_ID"));
					usedResVOEnd.setResID(rs.getString("RES_ID"));
					usedResVOEnd.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					usedResVOEnd.setParentResID(rs.getString("PARENT_RES_ID"));
				}
				rs.close();
				
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			}finally {
				simpleDAO.cleanUp();
			}

			// The old rack end is joined before the new terminal is joined to the new rack and the
			// layer-2 resource.
			doConjunction(usedResVOFirst ,oldRackRes ,cutOverOrderID ,"10" ,oprUserID);
			
			//跟端口连接
			doConjunction(newTerm ,newRackRes ,usedResVOEnd ,usedResVOFirst ,cutOverOrderID ,"4" ,oprUserID);

			// Cable links are written before the equipment list, and both are written before the
			// occupation query reads the access's links.
			insertNewRouteLineConn(accessIDNew ,cableLinkList ,oprUserID);

			equipmentVOList.add(newRackRes);
			
			insertNewRoutePort(accessIDNew ,equipmentVOList ,oprUserID);
			
			//占用路由中的资源，按(资源类型,资源ID)成对存放
			ArrayList usedResList = new ArrayList();
			SimpleDAO usedResDAO = new SimpleDAO();
			try {
				String sql = new StringBuffer()
				.append("SELECT B.RES_TYPE_ID,B.RES_ID ")
				.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ")
				.append(" WHERE A.ACCESS_ID='").append(escapeSql(accessIDNew)).append("' ")
				.append(" AND A.ACCESS_TYPE<>1")
				.append(" AND A.LINK_ID=B.LINK_ID ")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0'")
				.toString();
				ResultSet rs = usedResDAO.executeQuery(sql);
				while (rs.next()) {
					usedResList.add(rs.getString("RES_TYPE_ID"));
					usedResList.add(rs.getString("RES_ID"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			}finally {
				usedResDAO.cleanUp();
			}
			
			// The list holds (type, ID) pairs, so half its size is the pair count.
			for (int k = 0;k < usedResList.size() / 2;k++) {
				setResOpr((String)usedResList.get(k * 2), (String)usedResList.get(k * 2 + 1), "170001", "170002");
			}

		}
	
	}
	/**
	 * 不断线电路的路由变更
	 * @throws AppException
	 */
	public void changeRouteForIPCut(String operType,ArrayList prodRequestVOs,String areaId) throws AppException{   
		SimpleDAO simpleDAO = new SimpleDAO (); 
		try {
			for(int i=0;i<prodRequestVOs.size();i++){
				AsnResRequestVO vo = (AsnResRequestVO) prodRequestVOs.get(i);
				String ipCutAccessID = vo.getAccessID();
				String accessID=createAccessIdByProd(vo.getProdID(),areaId);
				AsnAccessVO[] accessVOs = vo.getAsnAccessVOs();
				
				StringBuffer strSQLbuff = null;
				strSQLbuff = new StringBuffer();
				strSQLbuff.append("SELECT LINK_ID ")
						.append(" FROM ASN_ACCESS ")
						.append(" WHERE ACCESS_ID='")
						.append(escapeLiteral(accessID))
						.append("' ").append(" AND DELETE_STATE='0' ")
						.append(" AND ACCESS_TYPE=1");

				ResultSet rs = simpleDAO.executeQuery(strSQLbuff.toString());
				String linkID = null;
				// Only the first matching row is used; if none, linkID stays null.
				if (rs.next()) {
					linkID = rs.getString("LINK_ID");
				}
				rs.close();
				
				// delete link
				strSQLbuff = new StringBuffer();
				// Soft-deletes the old circuit rows (type 11) before the new ones are added. The
				// MAX(LAYER) query below relies on this order.
				strSQLbuff.append("UPDATE ASN_RES_LINK ")
						.append(" SET DELETE_STATE='1',")
						.append("DELETE_TIME=SYSDATE ")
						.append(" WHERE LINK_ID ='")
						.append(escapeLiteral(linkID)).append("' ")
						.append(" AND LINK_TYPE_ID=11 ")
						.append(" AND DELETE_STATE='0'");
				
				simpleDAO.executeUpdate(strSQLbuff.toString());
				int seq = 0;
				strSQLbuff = new StringBuffer();
				// MAX(SEQ) counts deleted rows too, so new rows always follow every SEQ ever used
				// on this link. With no rows, MAX is NULL, getInt gives 0, and the first insert
				// gets SEQ 1.
				strSQLbuff.append("SELECT MAX(SEQ) AS SEQ ")
						.append(" FROM ASN_RES_LINK ")
						.append(" WHERE LINK_ID='")
						.append(escapeLiteral(linkID))
						.append("'");
				rs = simpleDAO.executeQuery(strSQLbuff.toString());
				if (rs.next()) {
					seq = rs.getInt("SEQ");
				}
				rs.close();
				int layer = 0;
				strSQLbuff = new StringBuffer();
				// This runs after the soft delete above, so only layers still live count. If live
				// layers stop at 2, inserted rows get layers 3, 4 and so on.
				strSQLbuff.append("SELECT MAX(LAYER) AS LAYER ")
						.append(" FROM ASN_RES_LINK ")
						.append(" WHERE LINK_ID='")
						.append(escapeLiteral(linkID)).append("' ")
						.append(" AND DELETE_STATE='0'");
				rs = simpleDAO.executeQuery(strSQLbuff.toString());
				if (rs.next()) {
					layer = rs.getInt("LAYER");
				}
				rs.close();
				
				// 电路资源
				AsnResLinkVO[] resLinkVOs = accessVOs[0].getAsnResLinkVOs();
				for (int j = 0; j < resLinkVOs.length; j++) {
					AsnResLinkVO resLinkVO = resLinkVOs[j];
					int parentResTypeID = resLinkVO.getParentResTypeID();
					String parentResID = resLinkVO.getParentResID();
					int resType = resLinkVO.getResTypeID();
					String resID = resLinkVO.getResID();					
					StringBuffer strSQL=new StringBuffer();
					
					strSQL.append("INSERT INTO ASN_RES_LINK")
						.append("(LINK_ID, SEQ, LAYER,")
						.append(" RES_TYPE_ID, RES_ID,")
						.append(" PARENT_RES_TYPE_ID, PARENT_RES_ID,")
						.append(" LINK_TYPE_ID,")
						.append(" DELETE_STATE,")
						.append(" IS_CONJUNCTION)")
						.append(" VALUES")
						.append("('")
						.append(escapeLiteral(linkID))
						.append("',")
						.append(++seq)
						.append(",")
						.append(++layer)
						.append(",")
						.append(resType)
						.append(",'")
						.append(escapeLiteral(resID))
						.append("',")
						.append(resType)
						.append(",'")
						.append(escapeLiteral(resID))
						.append("',")
						.append("11,")
						.append("'0','0'")
						.append(")");
					
					simpleDAO.executeUpdate(strSQL.toString());
				}
				
				// Products of this type have no route part, so only the circuit rows are rebuilt.
				if(!vo.getProdType().equals("150016")){
					// 路由资源
					strSQLbuff = new StringBuffer();
					strSQLbuff.append("SELECT LINK_ID ")
							.append(" FROM ASN_ACCESS ")
							.append(" WHERE ACCESS_ID='")
							.append(escapeLiteral(accessID))
							.append("' ").append(" AND DELETE_STATE='0' ")
							.append(" AND ACCESS_TYPE=2");
					rs = simpleDAO.executeQuery(strSQLbuff.toString());
					String linkIDForIP = null;
					if (rs.next()) {
						linkIDForIP = rs.getString("LINK_ID");
					}
					rs.close();
					int routeIDOld = 0;
					String portNOld = null;
					strSQLbuff = new StringBuffer();
					strSQLbuff.append("SELECT RES_TYPE_ID, RES_ID ")
							.append(" FROM ASN_RES_LINK ")
							.append(" WHERE LINK_ID='")
							.append(escapeLiteral(linkIDForIP))
							.append("' ").append(" AND LAYER=1 ")
							.append(" AND DELETE_STATE='0'");
					rs = simpleDAO.executeQuery(strSQLbuff.toString());
					if (rs.next()) {
						routeIDOld = rs.getInt("RES_TYPE_ID");
						portNOld = rs.getString("RES_ID");
					}
					rs.close();
							
					// The route part needs a second access entry, with the new port route at index
					// 0 and the same-port route at index 1.
					AsnResLinkVO[] resLinkVOs2 = accessVOs[1].getAsnResLinkVOs();
							

					int routeID = resLinkVOs2[0].getResTypeID();
					String portN = resLinkVOs2[0].getResID();
					int parentResTypeID = resLinkVOs2[0].getParentResTypeID();
					String parentResID = resLinkVOs2[0].getParentResID();
					
					int samePortRouteTypeID = resLinkVOs2[1].getResTypeID();
					String samePortRouteID = resLinkVOs2[1].getResID();
					int samePortParentResTypeID = resLinkVOs2[1].getParentResTypeID();
					String samePortParentResID = resLinkVOs2[1].getParentResID();

	
					// A layer-1 row must exist, or portNOld is null here and the whole call fails
					// as AppException.
					if(!portNOld.equals(resLinkVOs2[0].getResID())){
						AsnResLinkVO asnResLinkVO1 = new AsnResLinkVO();
						strSQLbuff = new StringBuffer();
						// Layers 2 and 3 are read before the updates below change layer 2, so the
						// conjunction step gets the old route rows.
						strSQLbuff.append("SELECT LINK_ID,RES_TYPE_ID,RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID ")
								.append(" FROM ASN_RES_LINK ")
								.append(" WHERE LINK_ID='")
								.append(escapeLiteral(linkIDForIP))
								.append("' ")
								.append(" AND DELETE_STATE='0' ")
								.append(" AND LAYER=2");
						rs = simpleDAO.executeQuery(strSQLbuff.toString());
						if (rs.next()) {
							asnResLinkVO1.setLinkID(rs.getString("LINK_ID"));
							asnResLinkVO1.setResTypeID(rs.getInt("RES_TYPE_ID"));
							asnResLinkVO1.setResID(rs.getString("RES_ID"));
							asnResLinkVO1.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
							asnResLinkVO1.setParentResID(rs.getString("PARENT_RES_ID"));
						}
						rs.close();
						
						AsnResLinkVO asnResLinkVO2 = new AsnResLinkVO();
						strSQLbuff = new StringBuffer();
						strSQLbuff.append("SELECT LINK_ID,RES_TYPE_ID,RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID ")
								.append(" FROM ASN_RES_LINK ")
								.append(" WHERE LINK_ID='")
								.append(escapeLiteral(linkIDForIP))
								.append("' ")
								.append(" AND DELETE_STATE='0' ")
								.append(" AND LAYER=3");
						rs = simpleDAO.executeQuery(strSQLbuff.toString());
						if (rs.next()) {
							asnResLinkVO2.setLinkID(rs.getString("LINK_ID"));
							asnResLinkVO2.setResTypeID(rs.getInt("RES_TYPE_ID"));
							asnResLinkVO2.setResID(rs.getString("RES_ID"));
							asnResLinkVO2.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
							asnResLinkVO2.setParentResID(rs.getString("PARENT_RES_ID"));
						}
						rs.close();
						
						strSQLbuff = new StringBuffer();
						strSQLbuff.append("UPDATE ASN_RES_LINK SET")
								.append(" RES_TYPE_ID=")
								.append(routeID)
								.append(",RES_ID='")
								.append(escapeLiteral(portN))
								.append("',PARENT_RES_TYPE_ID=")
								.append(parentResTypeID)
								.append(",PARENT_RES_ID='")
								.append(escapeLiteral(parentResID))
								.append("' WHERE LINK_ID='")
								.append(escapeLiteral(linkIDForIP))
								.append("' AND LAYER=1 AND DELETE_STATE='0'");
						
						simpleDAO.executeUpdate(strSQLbuff.toString());
								
						strSQLbuff = new StringBuffer();
						strSQLbuff.append("UPDATE ASN_RES_LINK SET")
								.append(" RES_TYPE_ID=")
								.append(samePortRouteTypeID)
								.append(",RES_ID='")
								.append(escapeLiteral(samePortRouteID))
								.append("',PARENT_RES_TYPE_ID=")
								.append(samePortParentResTypeID)
								.append(",PARENT_RES_ID='")
								.append(escapeLiteral(samePortParentResID))
								.append("' WHERE LINK_ID='")
								.append(escapeLiteral(linkIDForIP))
								.append("' AND LAYER=2 AND DELETE_STATE='0'");
						
						simpleDAO.executeUpdate(strSQLbuff.toString());
						
						doConjunction(resLinkVOs2[1],asnResLinkVO2,asnResLinkVO1,asnResLinkVO2,operType,"14", areaId);
					}
					// Both route resources are marked in every case, even when the port is
					// unchanged.
					setResOpr(resLinkVOs2[0].getResTypeID(),resLinkVOs2[0].getResID(),"170001", "170002");
					setResOpr(resLinkVOs2[1].getResTypeID(),resLinkVOs2[1].getResID(),"170001", "170002");
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			// Runs on success and failure, so the DAO resources are released either way.
			simpleDAO.cleanUp();
		}
	}

	/**
	 * Doubles every single quote so a value can sit inside a '...' SQL literal, e.g. O'Neil
	 * becomes O''Neil; null is passed through as null. Each value must go through this exactly
	 * once, or its quotes double again.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}

	/**
	 * 分线盒割接时，将业务产品的路由改到新分线盒（及新电缆段）上。
	 *
	 * @param lockId
	 * @param busiIds
	 * @param pairIds
	 * @param junctionBoxId
	 * @param regionCode
	 * @throws AppException
	 */
	@SuppressWarnings("unused")
	public void changeRouteForCblJntCut(String lockId, ArrayList busiIds,
			ArrayList pairIds, String junctionBoxId, String regionCode)
			throws AppException {

		AsnResLinkVO cRes;
		AsnResLinkVO leftCRes;
		AsnResLinkVO rightCRes;
		ResultSet rs;
		SimpleDAO dao;

		// 根据业务查询产品
		ArrayList prodArray = new ArrayList();
		CutOverDAO cutOverDAO = new CutOverDAO();
		for (int i = 0; i < busiIds.size(); i++) {
			prodArray.addAll(cutOverDAO.queryBusi("801", (String) busiIds.get(i)));
		}

		if (pairIds.size() == 0) {

			for (int i = 0; i < prodArray.size() / 2; i++) {
				String prodSeq = (String) prodArray.get(i * 2 + 1); // 产品序号
				String accessId = this.createAccessIdByProd(prodSeq, regionCode);
				cRes = new AsnResLinkVO();
				leftCRes = new AsnResLinkVO();
				rightCRes = new AsnResLinkVO();
				dao = new SimpleDAO();
				try {
					Utility.debug("查询路由上的线对");
					rs = dao
							.executeQuery(new StringBuffer()
									.append(
											"SELECT C.LINK_ID,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.IS_CONJUNCTION,A.PROD_TYPE_NAME,A.CODE_NAME  ")
									.append(
											"FROM ASN_RES_REQUEST A, ASN_ACCESS B,ASN_RES_LINK C  ")
									.append("WHERE A.ACCESS_ID='").append(
											accessId).append("' ").append(
											" AND A.ACCESS_ID=B.ACCESS_ID ")
									.append(" AND B.ACCESS_TYPE=3 ").append(
											" AND B.LINK_ID=C.LINK_ID ").append(
											" AND C.LAYER=2 ").append(
											" AND A.DELETE_STATE='0' ").append(
											" AND B.DELETE_STATE='0' ").append(
											" AND C.DELETE_STATE='0'")
									.toString());

					String prodTypeName = "";
					String CodeName = "";
					String linkId = "";
					String pairId = "";

					if (!rs.next()) {
						rs.close();
						throw new AppException("未找到产品的完整路由！");
					}

					prodTypeName = rs.getString("PROD_TYPE_NAME");
					CodeName = rs.getString("CODE_NAME");
					linkId = rs.getString("LINK_ID");
					pairId = rs.getString("RES_ID");
					cRes.setResTypeID(rs.getInt("RES_TYPE_ID"));
					cRes.setResID(pairId);
					cRes.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					cRes.setParentResID(rs.getString("PARENT_RES_ID"));

					rs.close();

					rs = dao
							.executeQuery(new StringBuffer()
									.append(
											"SELECT TA.RES_TYPEB_ID AS RES_TYPE_ID, TA.RESB_ID AS RES_ID, TE.JNT_BOX_ID  ")
									.append(
											"FROM CBL_CONJUNCTION TA, RME_ELEC_TERM TB, RME_MODULE TC, RME_CNCT_SHELF TD, CBL_JNT_BOX TE  ")
									.append("WHERE TA.RESA_ID = '").append(
											pairId).append("'").append(
											" AND TA.RESB_ID=TB.TERM_ID ")
									.append(
											" AND TB.MODULE_ID=TC.MODULE_ID ")
									.append(
											" AND TC.SHELF_ID=TD.SHELF_ID ")
									.append(
											" AND TD.EQP_ID=TE.JNT_BOX_ID  ")
									.append(
											" AND (TA.DELETE_STATE = '0' OR TA.DELETE_STATE = '2') ")
									.append(" AND TB.DELETE_STATE = '0' ")
									.append(" AND TD.DELETE_STATE='0' ")
									.append(" AND TE.DELETE_STATE='0' ")
									.append(" UNION ")
									.append(
											" SELECT TA.RES_TYPEA_ID AS RES_TYPE_ID, TA.RESA_ID AS RES_ID, TE.JNT_BOX_ID ")
									.append(
											" FROM CBL_CONJUNCTION TA, RME_ELEC_TERM TB, RME_MODULE TC, RME_CNCT_SHELF TD, CBL_JNT_BOX TE ")
									.append(" WHERE TA.RESB_ID = '")
									.append(pairId).append("' ").append(
											" AND TA.RESA_ID=TB.TERM_ID ")
									.append(
											" AND TB.MODULE_ID=TC.MODULE_ID ")
									.append(
											" AND TC.SHELF_ID=TD.SHELF_ID ")
									.append(
											" AND TD.EQP_ID=TE.JNT_BOX_ID ")
									.append(
											" AND (TA.DELETE_STATE = '0' OR TA.DELETE_STATE = '2') ")
									.append(" AND TB.DELETE_STATE = '0' ")
									.append(" AND TD.DELETE_STATE='0' ")
									.append(" AND TE.DELETE_STATE='0'")
									.toString());

					while (rs.next()) {
						String jntBoxId = rs.getString("JNT_BOX_ID");
						if (!jntBoxId.equals(junctionBoxId)) {
							continue;
						}
						String terminalId = rs.getString("RES_ID");
						rightCRes.setResTypeID(315);
						rightCRes.setResID(terminalId);
						rightCRes.setParentResTypeID(804);
						rightCRes.setParentResID(jntBoxId);
					}

					rs.close();

					if (rightCRes.getResID() == null
							|| rightCRes.getResID().equals("")) {
						throw new AppException(
								new StringBuffer()
										.append(
												"业务线路未全部成端至新分线盒，请检查分线盒端序缆序配置！失败产品:")
										.append(prodTypeName).append("(")
										.append(CodeName).append(")")
										.toString());
					}

					dao
							.executeUpdate(new StringBuffer()
									.append(
											"UPDATE ASN_RES_LINK TA SET TA.RES_TYPE_ID='")
									.append(rightCRes.getResTypeID()).append(
											"',TA.RES_ID='").append(
											rightCRes.getResID()).append(
											"',TA.PARENT_RES_TYPE_ID='")
									.append(rightCRes.getParentResTypeID())
									.append("',TA.PARENT_RES_ID='").append(
											rightCRes.getParentResID()).append(
											"'")
									.append(" WHERE TA.LINK_ID='").append(
											linkId).append(
											"' AND TA.LAYER=1 AND TA.DELETE_STATE='0'")
									.toString());

					// 修改分线盒端子操作状态
					setResOpr(rightCRes.getResTypeID(), rightCRes.getResID(), "170001", "170002");
					setResOpr(rightCRes.getResTypeID(), rightCRes.getResID(), "170045", "170002");

				} catch (Exception e) {
					e.printStackTrace();
					throw new AppException(e.getMessage());
				} finally {
					dao.cleanUp();
				}
			}

		} else {

			ArrayList cblSectIds = new ArrayList();
			ArrayList jntBoxIds = new ArrayList();
			for (int i = 0; i < pairIds.size(); i++) {
				cblSectIds.add(((ResObject) pairIds.get(i))
						.getFieldValue("CBL_SECT_ID"));
				jntBoxIds.add(((ResObject) pairIds.get(i)).getFieldValue("END_ID"));
			}

			for (int i = 0; i < prodArray.size() / 2; i++) {
				String prodSeq = (String) prodArray.get(i * 2 + 1); // 产品序号
				String accessId = this.createAccessIdByProd(prodSeq, regionCode);
				cRes = new AsnResLinkVO();
				leftCRes = new AsnResLinkVO();
				rightCRes = new AsnResLinkVO();
				dao = new SimpleDAO();
				try {
					String resID = null;

					rs = dao
							.executeQuery(new StringBuffer()
									.append(
											"SELECT C.LINK_ID,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.IS_CONJUNCTION,A.PROD_TYPE_NAME,A.CODE_NAME  ")
									.append(
											"FROM ASN_RES_REQUEST A, ASN_ACCESS B,ASN_RES_LINK C  ")
									.append("WHERE A.ACCESS_ID='").append(
											accessId).append("' ").append(
											" AND A.ACCESS_ID=B.ACCESS_ID ")
									.append(" AND B.ACCESS_TYPE=3 ").append(
											" AND B.LINK_ID=C.LINK_ID ").append(
											" AND C.LAYER=3 ")
									.append(" AND A.DELETE_STATE='0' ")
									.append(" AND B.DELETE_STATE='0' ")
									.append(" AND C.DELETE_STATE='0'")
									.toString());

					String prodTypeName = "";
					String CodeName = "";
					String linkId = "";
					if (!rs.next()) {
						rs.close();
						throw new AppException("未找到产品的完整路由！");
					}

					prodTypeName = rs.getString("PROD_TYPE_NAME");
					CodeName = rs.getString("CODE_NAME");
					linkId = rs.getString("LINK_ID");
					String pairID = rs.getString("RES_ID");
					cRes.setResTypeID(rs.getInt("RES_TYPE_ID"));
					cRes.setResID(pairID);
					cRes.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					cRes.setParentResID(rs.getString("PARENT_RES_ID"));

					rs.close();

					rs = dao
							.executeQuery(new StringBuffer()
									.append(
											"SELECT TA.RES_TYPEB_ID AS RES_TYPE_ID, TA.RESB_ID AS RES_ID, TB.CABLE_SECT_ID  ")
									.append(
											"FROM CBL_CONJUNCTION TA, CBL_PAIR TB  ")
									.append("WHERE TA.RESA_ID = '").append(
											pairID).append("' ").append(
											" AND (TA.DELETE_STATE = '0' OR TA.DELETE_STATE = '2') ")
									.append(" AND TA.RESB_ID = TB.PAIR_ID ")
									.append(" AND TB.DELETE_STATE = '0' ")
									.append(" UNION ")
									.append(
											" SELECT TA.RES_TYPEA_ID AS RES_TYPE_ID, TA.RESA_ID AS RES_ID, TB.CABLE_SECT_ID ")
									.append(
											" FROM CBL_CONJUNCTION TA, CBL_PAIR TB ")
									.append(" WHERE TA.RESB_ID = '").append(
											pairID).append("'").append(
											" AND (TA.DELETE_STATE = '0' OR TA.DELETE_STATE = '2') ")
									.append(" AND TA.RESA_ID = TB.PAIR_ID ")
									.append(" AND TB.DELETE_STATE = '0'")
									.toString());

					while (rs.next()) {
						resID = rs.getString("RES_ID");
						if (cblSectIds
								.indexOf(rs.getString("CABLE_SECT_ID")) == -1) {
							continue;
						}
						rightCRes.setResTypeID(rs.getInt("RES_TYPE_ID"));
						rightCRes.setResID(rs.getString("RES_ID"));
						rightCRes.setParentResTypeID(801);
						rightCRes.setParentResID(rs.getString("CABLE_SECT_ID"));

					}

					rs.close();
					if (rightCRes.getResID() == null) {
						throw new AppException(
								new StringBuffer()
										.append(
												"业务线路未全部成端至新电缆段，请检查分线盒端序缆序配置！失败产品:")
										.append(prodTypeName).append("(")
										.append(CodeName).append(")")
										.toString());
					}

					rs = dao
							.executeQuery(new StringBuffer()
									.append(
											"SELECT TA.RES_TYPEB_ID AS RES_TYPE_ID, TA.RESB_ID AS RES_ID, TE.JNT_BOX_ID  ")
									.append(
											"FROM CBL_CONJUNCTION TA, RME_ELEC_TERM TB, RME_MODULE TC, RME_CNCT_SHELF TD, CBL_JNT_BOX TE  ")
									.append("WHERE TA.RESA_ID = '")
									.append(resID).append("' ").append(
											" AND TA.RESB_ID=TB.TERM_ID ")
									.append(
											" AND TB.MODULE_ID=TC.MODULE_ID ")
									.append(
											" AND TC.SHELF_ID=TD.SHELF_ID ")
									.append(
											" AND TD.EQP_ID=TE.JNT_BOX_ID ")
									.append(
											" AND (TA.DELETE_STATE = '0' OR TA.DELETE_STATE = '2') ")
									.append(" AND TB.DELETE_STATE = '0' ")
									.append(" AND TD.DELETE_STATE='0' ")
									.append(" AND TE.DELETE_STATE='0' ")
									.append(" UNION ")
									.append(
											" SELECT TA.RES_TYPEA_ID AS RES_TYPE_ID, TA.RESA_ID AS RES_ID, TE.JNT_BOX_ID ")
									.append(
											" FROM CBL_CONJUNCTION TA, RME_ELEC_TERM TB, RME_MODULE TC, RME_CNCT_SHELF TD, CBL_JNT_BOX TE ")
									.append(" WHERE TA.RESB_ID = '").append(
											resID).append("' ").append(
											" AND TA.RESA_ID=TB.TERM_ID ")
									.append(
											" AND TB.MODULE_ID=TC.MODULE_ID ")
									.append(
											" AND TC.SHELF_ID=TD.SHELF_ID ")
									.append(
											" AND TD.EQP_ID=TE.JNT_BOX_ID ")
									.append(
											" AND (TA.DELETE_STATE = '0' OR TA.DELETE_STATE = '2') ")
									.append(" AND TB.DELETE_STATE = '0' ")
									.append(" AND TD.DELETE_STATE='0' ")
									.append(" AND TE.DELETE_STATE='0'")
									.toString());

					while (rs.next()) {
						String terminalId = rs.getString("RES_ID");
						if (jntBoxIds
								.indexOf(rs.getString("JNT_BOX_ID")) == -1) {
							continue;
						}
						leftCRes.setResTypeID(rs.getInt("RES_TYPE_ID"));
						leftCRes.setResID(terminalId);
						leftCRes.setParentResTypeID(804);
						leftCRes.setParentResID(rs.getString("JNT_BOX_ID"));
					}

					rs.close();

					if (leftCRes.getResID() == null
							|| leftCRes.getResID().equals("")) {
						throw new AppException(
								new StringBuffer()
										.append(
												"业务线路未全部成端至新分线盒，请检查分线盒端序缆序配置！失败产品:")
										.append(prodTypeName).append("(")
										.append(CodeName).append(")")
										.toString());
					}

					// 修改物理连接
					dao
							.executeUpdate(new StringBuffer()
									.append(
											"UPDATE ASN_RES_LINK TA SET TA.RES_TYPE_ID='")
									.append(rightCRes.getResTypeID()).append(
											"',TA.RES_ID='").append(
											rightCRes.getResID()).append(
											"',TA.PARENT_RES_TYPE_ID='")
									.append(rightCRes.getParentResTypeID())
									.append("',TA.PARENT_RES_ID='").append(
											rightCRes.getParentResID()).append(
											"'")
									.append(" WHERE TA.LINK_ID='").append(
											linkId).append(
											"' AND TA.LAYER=2 AND TA.DELETE_STATE='0'")
									.toString());

					dao
							.executeUpdate(new StringBuffer()
									.append(
											"UPDATE ASN_RES_LINK TA SET TA.RES_TYPE_ID='")
									.append(leftCRes.getResTypeID()).append(
											"',TA.RES_ID='").append(
											leftCRes.getResID()).append(
											"',TA.PARENT_RES_TYPE_ID='")
									.append(leftCRes.getParentResTypeID())
									.append("',TA.PARENT_RES_ID='").append(
											leftCRes.getParentResID()).append(
											"'")
									.append(" WHERE TA.LINK_ID='").append(
											linkId).append(
											"' AND TA.LAYER=1 AND TA.DELETE_STATE='0'")
									.toString());

					// 修改资源操作状态
					setResOpr(rightCRes.getResTypeID(), rightCRes.getResID(), "170001", "170002");
					setResOpr(rightCRes.getResTypeID(), rightCRes.getResID(), "170045", "170002");

					// 修改资源操作状态
					setResOpr(leftCRes.getResTypeID(), leftCRes.getResID(), "170001", "170002");
					setResOpr(leftCRes.getResTypeID(), leftCRes.getResID(), "170045", "170002");

				} catch (Exception e) {
					e.printStackTrace();
					throw new AppException(e.getMessage());
				} finally {

					dao.cleanUp();
				}
			}
		}
	}

	/**
	 * 机架模块割接时，将产品路由上的模块端子改为固化路由对端的端子。
	 *
	 * @param rackModuleIds
	 * @param ports
	 * @param regionCode
	 * @param lockId
	 * @param lineMode
	 * @throws AppException
	 */
	public void changeRouteForRackModuleCut(ArrayList rackModuleIds, ArrayList ports, String regionCode, String lockId, String lineMode) throws AppException {
		String[] prodTriples = new CutOverDAO().queryProdByModule((String[]) rackModuleIds.toArray(new String[0]));
		SimpleDAO dao = new SimpleDAO();
		try {
			// 每个产品占5个元素
			for (int i = 0; i < prodTriples.length / 5; i++) {
				String prodSeq = prodTriples[i * 5 + 1]; // 产品序号
				String moduleId = prodTriples[i * 5 + 4];
				String accessId = this.createAccessIdByProd(prodSeq, regionCode);

				ResultSet rs = dao
						.executeQuery(new StringBuffer()

								.append(
										"SELECT B.LAYER,B.RES_TYPE_ID,B.RES_ID,C.MODULE_ID  ")
								.append(
										"FROM ASN_ACCESS A, ASN_RES_LINK B, RME_ELEC_TERM C  ")
								.append("WHERE A.ACCESS_ID='").append(accessId)
								.append("' ")
								.append(" AND A.ACCESS_TYPE=2 ").append(
										" AND A.LINK_ID=B.LINK_ID ").append(
										" AND B.RES_ID=C.TERM_ID ").append(
										" AND A.DELETE_STATE='0' ").append(
										" AND B.DELETE_STATE='0' ").append(
										" AND C.DELETE_STATE='0' ").append(
										" ORDER BY B.LAYER").toString());
				// 产品单端分配时只有模块,割接时需要查询原出的终端是否与需要割接的模块相同，并且修改路由
				String portId = null;
				int portLayer = 0;
				String portResTypeId = null;
				String moduleResId = null;
				String newResType = null;
				String newResId = null;
				while (rs.next()) {
					if (rs.getString("MODULE_ID").equals(moduleId)) {
						portLayer = rs.getInt("LAYER");
						portResTypeId = rs.getString("RES_TYPE_ID");
						moduleResId = rs.getString("RES_ID");

					} else {
						// 查询出线对于的端子ID
						portResTypeId = rs.getString("RES_TYPE_ID");
						portId = rs.getString("RES_ID");
					}
				}

				rs.close();
				if (portId == null && moduleResId == null) {
					throw new AppException("待更改路由(端口路由部分)不完整！");
				}

				// 根据端子查询设备端子ID 不为空表示有固化路由，修改对用的固化路由，为空表示无固化路由
				rs = dao
						.executeQuery(new StringBuffer()

								.append(
										"SELECT A.Z_TYPE_ID AS RES_TYPE_ID,A.Z_ID AS RES_ID  ")
								.append("FROM RME_ELEC_LINE A  ")
								.append("WHERE A.A_ID='")
								.append(portId).append("' ")
								.append(" AND A.DELETE_STATE='2' ").append(
										" UNION ALL ").append(
										" SELECT A.A_TYPE_ID AS RES_TYPE_ID,A.A_ID AS RES_ID ")
								.append(" FROM RME_ELEC_LINE A ").append(
										" WHERE A.Z_ID='")
								.append(portId).append("' ").append(
										" AND A.DELETE_STATE='2'").toString());
				if (rs.next()) {
					newResType = rs.getString("RES_TYPE_ID");
					newResId = rs.getString("RES_ID");
				}
				rs.close();
				// 修改对唯一的资源
				if (newResType != null && newResId != null) {

					// 修改资源分配记录
					dao
							.executeUpdate(new StringBuffer()

									.append("UPDATE ASN_RES_LINK ")
									.append(" SET RES_TYPE_ID=").append(
											newResType).append(",RES_ID='")
									.append(newResId).append("',MODIFY_OP='")
									.append(regionCode).append("',MODIRY_DATE=SYSDATE ")
									.append(
											" WHERE LINK_ID IN(SELECT LINK_ID FROM ASN_ACCESS WHERE ACCESS_ID='").append(
											accessId).append("' AND DELETE_STATE='0')")
									.append(" AND RES_ID='").append(
											moduleResId)
									.append("' AND DELETE_STATE='0'").toString());
					// 修改收回的端子操作状态为 已使用
					dao.executeUpdate(new StringBuffer()

							.append("UPDATE RME_ELEC_TERM ")
							.append(" SET OPR_STATE_ID='170002' ").append(
									" WHERE TERM_ID='").append(newResId)
							.append("' ").append(" AND DELETE_STATE='0'")
							.toString());

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}
	}

	/**
	 * Description:根据子路由资源(主干电缆801、传输盒302、终端盒803、模块子架804)生成子路由，
	 *             逐个查找与前一资源存在连接关系的资源，并接到主路由之后。
	 * @param  mainRoute  主路由资源坐标串
	 * @param  subRouteIDs  子路由资源类型、资源编号交替组成的串
	 * @return 含子路由的资源坐标串
	 * @exception AppException 业务异常
	 */
	public ArrayList generateSubRouteByMainRoute(ArrayList mainRoute,
			ArrayList subRouteIDs
	) throws AppException {

		//定义变量
		String RES_TYPEID = null;	//资源类型
		String RES_ID = null;	//资源编号

		// The list alternates type and ID; an odd trailing element is ignored, so 5 elements give
		// 2 resources.
		int subRouteNum = subRouteIDs.size() / 2;

		//生成分散的终端点为新路由
		ArrayList subResLinks = new ArrayList();
		for(int i=0; i < subRouteNum; i++){
			RES_TYPEID = (String)subRouteIDs.get(2 * i);
			RES_ID = (String)subRouteIDs.get(2 * i + 1);

			if(RES_TYPEID.equals("801")){
				AsnResLinkVO arlVO = new AsnResLinkVO();
				arlVO.setParentResTypeID(801);
				arlVO.setParentResID(RES_ID);
				subResLinks.add(arlVO);
			}
			else if(RES_TYPEID.equals("302")){
				AsnResLinkVO arlVO = new AsnResLinkVO();
				arlVO.setParentResTypeID(302);
				arlVO.setParentResID(RES_ID);
				subResLinks.add(arlVO);
			}
			else if(RES_TYPEID.equals("803")){
				AsnResLinkVO arlVO = new AsnResLinkVO();
				arlVO.setParentResTypeID(803);
				arlVO.setParentResID(RES_ID);
				subResLinks.add(arlVO);

				//终端盒时放入同一个终端盒ID，
				AsnResLinkVO arlVO2 = new AsnResLinkVO();
				arlVO2.setParentResTypeID(803);
				arlVO2.setParentResID(RES_ID);
				subResLinks.add(arlVO2);
			}
			else if(RES_TYPEID.equals("804")){
				AsnResLinkVO arlVO = new AsnResLinkVO();
				arlVO.setParentResTypeID(804);
				arlVO.setParentResID(RES_ID);
				subResLinks.add(arlVO);
			}
		}
		//首先判断主路由末端资源与第一个子路由资源有无连接关系
		AsnResLinkVO mainRouteLastRes = (AsnResLinkVO)mainRoute.get(mainRoute.size() - 1);
		Debug.println(mainRouteLastRes.getResID());
		Debug.println(mainRouteLastRes.getParentResID());

		for(int i=0; i < subResLinks.size(); i++){
			AsnResLinkVO lResLink = (AsnResLinkVO)subResLinks.get(i);
			// The first transfer box (302) ends this pass; it and every entry after it keep a null
			// resource ID and are filled only by the next loop.
			if(lResLink.getParentResTypeID()==302){
				break;
			}

			//判断当前的适配器是否有和分散的终端点建立连接关系
			AsnResLinkVO preRes = getPreRes(mainRouteLastRes, lResLink);
			if(preRes==null){
				//若无连接关系则设定此次连接为需要分配的电缆段
				mainRouteLastRes=lResLink;
			}
			else{

				//若有连接关系，本次连接为确认资源
				int nextResTypeID = preRes.getResTypeID();
				String nextResID = preRes.getResID();
				
				//本次连接变为上次连接
				lResLink.setResTypeID(nextResTypeID);
				lResLink.setResID(nextResID);
				// The entry just resolved, or left unresolved, becomes the start point for the
				// next lookup, so the order of subResLinks is the order of the route.
				mainRouteLastRes=lResLink;
			}
		}

		//判断有无需要分配的电缆段
		for(int i=0; i < subResLinks.size(); i++){

			AsnResLinkVO lResLink = (AsnResLinkVO)subResLinks.get(i);
			//如果资源编号为空则说明需要分配
			if(lResLink.getResID()==null){

				// 前一资源的父资源是主干电缆时用前一资源，否则用后一资源
				AsnResLinkVO preLResLink = (AsnResLinkVO)subResLinks.get(i-1);
				// A gap takes the entry before it when that entry sits on a trunk cable (801),
				// otherwise the entry after it, so a gap must have a neighbour on each side it may
				// use.
				if(preLResLink.getParentResTypeID()!=801 ){
					preLResLink = (AsnResLinkVO)subResLinks.get(i+1);
				}

				//查找可连接的资源
				AsnResLinkVO freeres = getPreRes(preLResLink,lResLink);

				//找不到连接关系则报错
				if(freeres == null ) {
					String[] preResNo1 = (String[])getResNo(
							Integer.toString(preLResLink.getResTypeID()),
										preLResLink.getResID()).toArray(new String[0]);
					String[] preResNo2 = (String[])getResNo(
							Integer.toString(preLResLink.getParentResTypeID()),
									preLResLink.getParentResID()).toArray(new String[0]);
					String[] curResNo = (String[])getResNo(
							Integer.toString(lResLink.getParentResTypeID()),
								lResLink.getParentResID()).toArray(new String[0]);

					// Elements 1 and 3 of each getResNo list are read, so each list needs at least
					// four entries for this message to be built.
					throw new AppException("查找路由失败：未找到  ["+preResNo1[1] + "]" + preResNo1[3] + "("+
							"["+preResNo2[1]+"]"+preResNo2[3]+
							")  与  ["+curResNo[1] + "]" + curResNo[3] +"  的连接关系。");
				} else {
					//可以进行资源复用
					lResLink.setResTypeID(freeres.getResTypeID());
					lResLink.setResID(freeres.getResID());
				}
			}
		}
		//路由连接
		mainRoute.addAll(subResLinks);
		return mainRoute;
	}

	/**
	 * Description:资源连接
	 * @param  arlVO1  适配器类资源1
	 * @param  arlVO2  适配器类资源2
	 * @param  impNo  工单流水号
	 * @exception AppException 业务异常
	 */
	public void doConjunction(AsnResLinkVO arlVO1,AsnResLinkVO arlVO2,
		String impNo, String optName, String optTime)
	 throws AppException {
		if(arlVO1 == null || arlVO2 == null) {
			return;
		}
		String fRES_ID = arlVO1.getResID();   		//第一个连接端点的RES_ID
		int  fRES_TYPEID = arlVO1.getResTypeID(); 	//第一个连接端点的RES_TYPEID
		String sRES_ID = arlVO2.getResID();   		//第二个连接端点的RES_ID
		int  sRES_TYPEID = arlVO2.getResTypeID(); 	//第二个连接端点的RES_TYPEID

		//向资源配线关系表RME_ELEC_LINE里插数据
		StringBuffer insertSql1 = new StringBuffer();
		insertSql1.append("INSERT");
		insertSql1.append(" INTO RME_ELEC_LINE");
		insertSql1.append("(A_TYPE_ID,A_ID,Z_TYPE_ID,Z_ID,DELETE_STATE,LINK_TYPE)");
		insertSql1.append(" VALUES(");
		insertSql1.append( fRES_TYPEID );
		insertSql1.append( ",'" + escapeSql(fRES_ID) +"',");
		insertSql1.append( sRES_TYPEID );
		insertSql1.append( ",'" + escapeSql(sRES_ID) +"'");
		insertSql1.append(",'2','1')");

		//往电路调度工单连接组件表中添加数据
		StringBuffer insertSqlSql = new StringBuffer();
		insertSqlSql.append("INSERT INTO RECON_CONN_COMP(");
		insertSqlSql.append("COMP_ID,RECON_PRJ_ID,NEW_RES_AID,NEW_RES_ZID)");
		insertSqlSql.append(" VALUES(");
		// The sequence value is left-padded with zeros to 24 characters, so 57 becomes 22 zeros
		// followed by 57.
		insertSqlSql.append("lpad(SEQ_RECON_CONN_COMP_ID.NEXTVAL, 24, '0'),'");
		insertSqlSql.append(escapeSql(impNo)+"','");
		insertSqlSql.append(escapeSql(fRES_ID)+"','");
		insertSqlSql.append(escapeSql(sRES_ID)+"')");

		//检索该连接是否已存在
		StringBuffer sqlString2 = new StringBuffer();
		sqlString2.append("SELECT A_ID ");
		sqlString2.append(" FROM RME_ELEC_LINE ");
		sqlString2.append(" WHERE ((A_ID='");
		sqlString2.append(escapeSql(fRES_ID));
		sqlString2.append("' AND Z_ID='");
		sqlString2.append(escapeSql(sRES_ID));
		sqlString2.append("') ");
		sqlString2.append("     OR (A_ID='");
		sqlString2.append(escapeSql(sRES_ID));
		sqlString2.append("' AND Z_ID='");
		sqlString2.append(escapeSql(fRES_ID));
		sqlString2.append("')) ");
		sqlString2.append(" AND DELETE_STATE='2'");

		SimpleDAO sDao = new SimpleDAO();
		try{
			ResultSet elecLine = sDao.executeQuery(sqlString2.toString());

			// The check matches either direction on IDs only, so an A-Z link already present as
			// Z-A in state '2' blocks the insert, and the work-order row is written only when the
			// link row is.
			if(!elecLine.next()){
				sDao.executeUpdate(insertSql1.toString());			//向资源配线关系表RME_ELEC_LINE表插数据
				sDao.executeUpdate(insertSqlSql.toString());		//往电路调度工单连接组件表中添加数据
			}
			elecLine.close();
		}catch(Exception ex){
			ex.printStackTrace();
			// Every failure, including a database error, is rethrown as an AppException carrying
			// only the message.
			throw new AppException(ex.getMessage());
		}finally{
			sDao.cleanUp();
		}
		return;
	}

	/**
	 * Description:资源拆线
	 * @param  arlVO1 适配器类资源1
	 * @param  arlVO2 适配器类资源2
	 * @param  impNo 工单流水号
	 * @exception AppException 业务异常
	 */
	public void disConjunction(AsnResLinkVO arlVO1,AsnResLinkVO arlVO2,
			String impNo, String optName, String optTime)
	throws AppException{
		if(arlVO1 == null || arlVO2 == null) {
			return;
		}
		String fRES_ID = arlVO1.getResID();   //第一个连接端点的RES_ID
		String sRES_ID = arlVO2.getResID();   //第二个连接端点的RES_ID

		//往电路调度工单连接组件表中添加数据
		StringBuffer insertSql = new StringBuffer();
		insertSql.append("INSERT INTO RECON_CONN_COMP(");
		insertSql.append("COMP_ID,RECON_PRJ_ID,OLD_RES_AID,OLD_RES_ZID)");
		insertSql.append("  VALUES(");
		insertSql.append("LPAD(SEQ_RECON_CONN_COMP_ID.NEXTVAL, 24, '0'),'");
		insertSql.append(escapeSql(impNo)+"','");
		insertSql.append(escapeSql(fRES_ID)+"','");
		insertSql.append(escapeSql(sRES_ID)+"')");

		SimpleDAO sDao = new SimpleDAO();
		try{
			// This only records the old ends against the work order; no link row is changed, and
			// there is no duplicate check, so each call adds a row.
			sDao.executeUpdate(insertSql.toString());		//往电路调度工单连接组件表中添加数据
		}catch(Exception ex){
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		}finally{
			sDao.cleanUp();
		}
		return;
	}

	/**
	 * Description:资源连接，同时记录以前的连接资源
	 * @param  arlVO1  适配器类资源1
	 * @param  arlVO2  适配器类资源2
	 * @param  arlVO3  适配器类资源3(以前的)
	 * @param  arlVO4  适配器类资源4(以前的)
	 * @param  impNo  工单流水号
	 * @exception AppException 业务异常
	 */
	public void doConjunction(AsnResLinkVO arlVO1,AsnResLinkVO arlVO2,
			AsnResLinkVO arlVO3,AsnResLinkVO arlVO4,String impNo, String optName, String optTime)
	 throws AppException {

		String sqlString2 = null;
		if(arlVO1 == null || arlVO2 == null) {
			return;
		}

		String fRES_ID = arlVO1.getResID();   		//第一个连接端点的RES_ID
		int  fRES_TYPEID = arlVO1.getResTypeID(); 	//第一个连接端点的RES_TYPEID

		String sRES_ID = arlVO2.getResID();   		//第二个连接端点的RES_ID
		int  sRES_TYPEID = arlVO2.getResTypeID(); 	//第二个连接端点的RES_TYPEID


		//以前的资源
		String f2RES_ID = arlVO3.getResID();   		//以前第一个连接端点的RES_ID
		int f2RES_TYPEID = arlVO3.getResTypeID(); 	//以前第一个连接端点的RES_TYPEID

		String s2RES_ID = arlVO4.getResID();   		//以前第二个连接端点的RES_ID
		int  s2RES_TYPEID = arlVO4.getResTypeID(); 	//以前第二个连接端点的RES_TYPEID

		String[] insertSql1 = null;
		//地址编码之间的连接写入RME_ELEC_LINE，其余写入CBL_CONJUNCTION
		if(fRES_TYPEID==315 && sRES_TYPEID==315){
			StringBuffer insertSql = new StringBuffer();
			insertSql.append("INSERT");
			insertSql.append(" INTO RME_ELEC_LINE");
			insertSql.append("(A_TYPE_ID,A_ID,Z_TYPE_ID,Z_ID,DELETE_STATE,LINK_TYPE)");
			insertSql.append(" VALUES(");
			insertSql.append( fRES_TYPEID );
			insertSql.append( ",'" + escapeSql(fRES_ID) +"',");
			insertSql.append( sRES_TYPEID );
			insertSql.append( ",'" + escapeSql(sRES_ID) +"'");
			insertSql.append(",'2','1')");
			insertSql1 = new String[]{insertSql.toString()};

			//检索语句
			sqlString2 = "SELECT * FROM RME_ELEC_LINE WHERE ((A_ID='"
				+ escapeSql(fRES_ID) + "' AND Z_ID='" + escapeSql(sRES_ID) +"') OR (A_ID='"
				+ escapeSql(sRES_ID) + "' AND Z_ID='" + escapeSql(fRES_ID) + "')) AND DELETE_STATE='2'";

		}else{
			StringBuffer insertSql = new StringBuffer();
			insertSql.append("INSERT");
			insertSql.append(" INTO CBL_CONJUNCTION");
			insertSql.append("(RES_TYPEA_ID,RESA_ID,RES_TYPEB_ID,RESB_ID,DELETE_STATE)");
			insertSql.append(" VALUES(");
			insertSql.append( fRES_TYPEID );
			insertSql.append( ",'" + escapeSql(fRES_ID) +"',");
			insertSql.append( sRES_TYPEID );
			insertSql.append( ",'" + escapeSql(sRES_ID) +"'");
			insertSql.append(",'2')");
			insertSql1 = new String[]{insertSql.toString()};

			//检索语句
			sqlString2 = "SELECT * FROM CBL_CONJUNCTION WHERE ((RESA_ID='"
				+ escapeSql(fRES_ID) + "' AND RESB_ID='" + escapeSql(sRES_ID) +"') OR (RESA_ID='"
				+ escapeSql(sRES_ID) + "' AND RESB_ID='" + escapeSql(fRES_ID) + "')) AND DELETE_STATE='2'";
		}

		SimpleDAO sDao = new SimpleDAO();
		try{
			ResultSet elecLine = sDao.executeQuery(sqlString2.toString());
			if(!elecLine.next()){
				sDao.executeUpdate(insertSql1[0].toString());

				StringBuffer insertSqlSql = new StringBuffer();
				insertSqlSql.append("INSERT INTO RECON_CONN_COMP(");
				insertSqlSql.append("COMP_ID,RECON_PRJ_ID,NEW_RES_AID,NEW_RES_ZID,OLD_RES_AID,OLD_RES_ZID)");
				insertSqlSql.append(" VALUES(");
				insertSqlSql.append("lpad(SEQ_RECON_CONN_COMP_ID.NEXTVAL, 24, '0'),'");
				insertSqlSql.append(escapeSql(impNo)+"','");
				insertSqlSql.append(escapeSql(fRES_ID)+"','");
				insertSqlSql.append(escapeSql(sRES_ID)+"','");
				insertSqlSql.append(escapeSql(f2RES_ID)+"','");
				insertSqlSql.append(escapeSql(s2RES_ID)+"')");
				sDao.executeUpdate(insertSqlSql.toString());
			}
			elecLine.close();
		}catch(Exception ex){
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		}finally{
			sDao.cleanUp();
		}
		return;
	}

	/**
	 * Description:判断两个适配器资源是否有连接关系
	 * @param  arlVO1  适配器类资源1
	 * @param  arlVO2  适配器类资源2
	 * @return boolean
	 * @exception AppException 业务异常
	 */
	public boolean isPreConjunction(AsnResLinkVO arlVO1,AsnResLinkVO arlVO2)
				throws AppException{

		//若只有一个资源坐标为空
		if((arlVO1==null&&arlVO2!=null)||(arlVO1!=null&&arlVO2==null))
		{
			return false;
		}

		//获取两个资源的编号
		String fRES_ID = arlVO1.getResID();   		//第一个连接端点的RES_ID
		String sRES_ID = arlVO2.getResID();   		//第二个连接端点的RES_ID

		boolean isPre = false;

		// 检索与该适配器的连接资源
		StringBuffer sqlString1 = new StringBuffer();
		sqlString1.append("SELECT A_ID AS ID ");
		sqlString1.append(" FROM RME_ELEC_LINE ");
		sqlString1.append(" WHERE Z_ID='");
		sqlString1.append(escapeSql(fRES_ID));
		sqlString1.append("' ");
		sqlString1.append(" AND A_ID='" + escapeSql(sRES_ID) + "' ");
		// Only existing links (DELETE_STATE and LINK_TYPE both '0') count, in either direction;
		// UNION ALL suffices because only the presence of a row matters.
		sqlString1.append(" AND DELETE_STATE='0' ");
		sqlString1.append(" AND LINK_TYPE='0' ");
		sqlString1.append(" UNION ALL ");
		sqlString1.append(" SELECT Z_ID AS ID ");
		sqlString1.append(" FROM RME_ELEC_LINE ");
		sqlString1.append(" WHERE A_ID='" + escapeSql(fRES_ID) + "' ");
		sqlString1.append(" AND Z_ID='" + escapeSql(sRES_ID) + "' ");
		sqlString1.append(" AND DELETE_STATE='0' ");
		sqlString1.append(" AND LINK_TYPE='0'");

		SimpleDAO sDOS = new SimpleDAO();
		try{
			ResultSet ls_linkres = sDOS.executeQuery(sqlString1.toString());
			if(ls_linkres.next())
			{
				isPre = true;
			}
			ls_linkres.close();
		}catch(Exception ae) {
			ae.printStackTrace();
			throw new AppException(ae.getMessage());
		}finally{
			sDOS.cleanUp();
		}
		return isPre;
	}

	/**
	 *
	 * Description:查找与前一个资源相连、且归属于下一资源父资源的资源
	 * @param  connRes   连接资源
	 * @param  linkRes   下一资源

	 * @return 找到的连接资源，找不到时为null
	 * @exception AppException 业务异常
	 */
	public AsnResLinkVO getPreRes(AsnResLinkVO connRes, AsnResLinkVO linkRes)
					throws AppException{

		AsnResLinkVO returnVO = null;


		int lRES_TYPEID = connRes.getResTypeID();  			//取得资源的类型
		String lRES_ID = connRes.getResID();       			//取得资源的编号
		int lPARENT_RES_TYPE_ID = connRes.getParentResTypeID(); //取得归属的资源类型
		String lPARENT_RES_ID = connRes.getParentResID();       //取得归属的资源编号

		int nRES_TYPEID = linkRes.getResTypeID();
		String nRES_ID = linkRes.getResID();  //取得资源的编号
		int nPARENT_RES_TYPE_ID = linkRes.getParentResTypeID(); //取得归属的资源类型
		String nPARENT_RES_ID = linkRes.getParentResID();       //取得归属的资源编号

		Debug.println("查找下一连接资源：");
		Debug.println(lRES_ID);
		Debug.println(lPARENT_RES_ID);
		Debug.println(nRES_ID);
		Debug.println(nPARENT_RES_ID);
		// 如果是主干电缆资源
		if(lRES_ID == null && nPARENT_RES_TYPE_ID == 801){
			// 在该电缆段中查找空闲电缆对
			return getResDetail("802", getFreePair( nPARENT_RES_TYPE_ID, nPARENT_RES_ID ) );
		}
		// 终端适配器为空，电缆段没有完全成端！
		if(lRES_ID == null){
			throw new AppException("数据不完整，电缆段没有完全成端！");
		}


		ArrayList vector = new ArrayList();
		//搜索连接资源
		StringBuffer sqlString1 = new StringBuffer();
		sqlString1.append("SELECT TA.RES_TYPEB_ID AS RES_TYPE_ID,TA.RESB_ID AS RES_ID,TA.DELETE_STATE ");
		sqlString1.append(" FROM CBL_CONJUNCTION TA ");
		sqlString1.append(" WHERE TA.RESA_ID='" + escapeSql(lRES_ID) + "' ");
		sqlString1.append(" AND TA.DELETE_STATE<>'1' ");
		sqlString1.append(" UNION ");
		sqlString1.append(" SELECT TA.RES_TYPEA_ID AS RES_TYPE_ID,TA.RESA_ID AS RES_ID,TA.DELETE_STATE ");
		sqlString1.append(" FROM CBL_CONJUNCTION TA ");
		sqlString1.append(" WHERE TA.RESB_ID='" + escapeSql(lRES_ID) + "' ");
		sqlString1.append(" AND TA.DELETE_STATE<>'1'");

		// 资源类型无法识别时沿用上一条检索语句
		String ls_sql = sqlString1.toString();

		SimpleDAO sDOS = new SimpleDAO();
		try{
			ResultSet ls_linkres = sDOS.executeQuery(ls_sql);
			// Rows in state '2' go to the front so links made in this cut-over are tried first;
			// among several '2' rows the last one read ends up first, so rows A(2), B(0), C(2)
			// give the order C, A, B.
			while(ls_linkres.next()){
				String ls_tmp = ls_linkres.getString("RES_TYPE_ID");
				String ls_tmp2 = ls_linkres.getString("RES_ID");
				//新建（DELETE_STATE='2'）的连接关系放在最前面
				if(ls_linkres.getString("DELETE_STATE").equals("2"))
				{
					vector.add(0,ls_tmp);
					vector.add(1,ls_tmp2);
				}
				else
				{
					vector.add(ls_tmp);
					vector.add(ls_tmp2);
				}
			}
			ls_linkres.close();

			//若不是电缆对，还要检索配线关系
			if(lRES_TYPEID != 802)
			{

				//搜索连接资源
				StringBuffer sqlString2 = new StringBuffer();
				sqlString2.append("SELECT A_TYPE_ID AS RES_TYPE_ID,A_ID AS RES_ID ");
				sqlString2.append(" FROM RME_ELEC_LINE ");
				sqlString2.append(" WHERE Z_ID='" + escapeSql(lRES_ID) + "' ");
				sqlString2.append(" AND DELETE_STATE<>'1'");
				sqlString2.append(" UNION ");
				sqlString2.append(" SELECT Z_TYPE_ID AS RES_TYPE_ID,Z_ID AS RES_ID ");
				sqlString2.append(" FROM RME_ELEC_LINE ");
				sqlString2.append(" WHERE A_ID='" + escapeSql(lRES_ID) + "' ");
				sqlString2.append(" AND DELETE_STATE<>'1'");

				ls_sql = sqlString2.toString();
				ResultSet ls_linkres2 = sDOS.executeQuery(ls_sql);
				while(ls_linkres2.next()){
					String ls_tmp = ls_linkres2.getString("RES_TYPE_ID");
					String ls_tmp2 = ls_linkres2.getString("RES_ID");
					vector.add(ls_tmp);
					vector.add(ls_tmp2);
				}
				ls_linkres2.close();
			}

			for(int i=0; i<vector.size()/2; i++)	//每次取得一条连接关系中的对端资源的编号进行处理
			{
				//从列表里取出资源类型和编号
				String lls_type = (String)vector.get(i*2);		//获取资源类型
				String lls_id = (String)vector.get(i*2+1);	//获取资源编号

				if(lls_type.equals("315"))
				{
					//检索地址编码有无被拆机
					ls_sql = "SELECT TERM_ID " +
							" FROM RME_ELEC_TERM " +
							" WHERE TERM_ID='" + escapeSql(lls_id) + "' " +
							" AND DELETE_STATE='0'";
				}
				else if(lls_type.equals("802"))	//若资源编号类型为电缆对
				{
					//检索电缆对是否可用
					ls_sql = "SELECT PAIR_ID " +
							" FROM CBL_PAIR " +
							" WHERE PAIR_ID='" + escapeSql(lls_id) + "' " +
							" AND DELETE_STATE='0'";
				} else if(lls_type.equals("310") ) {
					// For a type other than 315, 802 or 310, ls_sql keeps the previous query, so
					// that peer stands or falls with whatever that query returns.
					ls_sql = "SELECT PORT_ID "
						+ " FROM RME_PORT "
						+ " WHERE PORT_ID='" +  escapeSql(lls_id)  + "' "
						+ " AND DELETE_STATE='0'";
				}
				ResultSet ls_tmpres = sDOS.executeQuery(ls_sql);
				if(!ls_tmpres.next())	//若不可用
				{
					//移除该资源
					vector.remove(i*2);
					vector.remove(i*2);
					ls_tmpres.close();
					// 移除后下一对资源移到当前位置
					i--;
				}
				else
				{
					ls_tmpres.close();
				}
			}

			for(int i=0; i<vector.size()/2; i++)	//每次取得一条连接关系中的对端资源的编号进行处理
			{
				//从列表里取出资源类型和编号
				String ls_type = (String)vector.get(i*2);		//获取资源类型
				String ls_id = (String)vector.get(i*2+1);	//获取资源编号



				//根据资源类型和编号查找其归属的资源
				returnVO = getResDetail(ls_type,ls_id);


				// The first remaining peer whose parent matches the next resource's parent wins,
				// which is why the new '2' links are placed first.
				if(returnVO.getParentResID().equals(nPARENT_RES_ID) ) {
					return returnVO;
				} else {
					continue;
				}
			}
		}catch(Exception ae) {
			ae.printStackTrace();
			throw new AppException(ae.getMessage());
		}finally{
			sDOS.cleanUp();
		}
		return null;
	}

	/**
	 *
	 * Description:电缆段id查找一个空闲电缆对
	 * 	找到不重复、能复用的电缆对，有连接关系。
	 * @param  parentTypeId  电缆段资源类型
	 * @param  parentId  电缆段编号
	 * @return 找到的电缆对编号，没有时为null
	 * @exception AppException 业务异常
	 */
	public String getFreePair(int parentTypeId, String parentId)
			 throws AppException
	{
		ArrayList pairIds = new ArrayList();

		StringBuffer sql  = new StringBuffer();
		sql.append( "SELECT A.PAIR_ID ");
		sql.append( " FROM CBL_PAIR A " );
		sql.append( " WHERE A.CABLE_SECT_ID='" ).append( escapeSql(parentId)).append("' ");
		// Only pairs in operating state 170001 that are not deleted are candidates, taken in
		// LITTLE_PAIR_NO order.
		sql.append( " AND A.OPR_STATE_ID=170001 ");
		sql.append( " AND A.DELETE_STATE='0' ");
		sql.append( " ORDER BY A.LITTLE_PAIR_NO");

		SimpleDAO sDAO = new SimpleDAO();
		try {
			ResultSet sResultSet = sDAO.executeQuery( sql.toString() );
			while(sResultSet.next()){
				pairIds.add( sResultSet.getString("PAIR_ID") );
			}
			sResultSet.close();
		} catch(Exception e){
			e.printStackTrace();
			throw new AppException( e.getMessage() );
		} finally {
			sDAO.cleanUp();
		}
		for(int i=0,n=pairIds.size();i<n;i++){
			String pairId = (String)pairIds.get(i);
			ArrayList resIds = new ArrayList();
			sDAO = new SimpleDAO();
			try {
				StringBuffer sqlString1 = new StringBuffer();
				sqlString1.append("SELECT TA.RES_TYPEB_ID AS RES_TYPE_ID,TA.RESB_ID AS RES_ID ");
				sqlString1.append(" FROM CBL_CONJUNCTION TA ");
				sqlString1.append(" WHERE TA.RESA_ID='" + escapeSql(pairId) + "' ");
				sqlString1.append(" AND DELETE_STATE='0'");
				sqlString1.append(" UNION ");
				sqlString1.append(" SELECT TA.RES_TYPEA_ID AS RES_TYPE_ID,TA.RESA_ID AS RES_ID ");
				sqlString1.append(" FROM CBL_CONJUNCTION TA ");
				sqlString1.append(" WHERE TA.RESB_ID='" + escapeSql(pairId) + "' ");
				sqlString1.append(" AND DELETE_STATE='0'");

				ResultSet sResultSet = sDAO.executeQuery( sqlString1.toString() );
				while(sResultSet.next()){
					resIds.add( sResultSet.getString("RES_TYPE_ID"));
					resIds.add( sResultSet.getString("RES_ID"));
				}
				sResultSet.close();
			} catch(Exception e){
				e.printStackTrace();
				throw new AppException( e.getMessage() );
			} finally {
				sDAO.cleanUp();
			}
			// resIds holds a type and an ID per row, so four or more entries means the pair has at
			// least two live connections; the first such pair in LITTLE_PAIR_NO order is returned.
			if ( resIds.size() >= 4){
				return pairId;
			}
		}
		return null;
	}

	//返回资源的AsnResLinkVO
	public AsnResLinkVO getResDetail(String resType ,String resId)
		throws AppException{
		AsnResLinkVO arlVO = new AsnResLinkVO();
		String sql = null;
		int RES_TYPE_ID = 0;
		String RES_ID = null;
		//检索地址编码
		if(resType.equals("315"))
		{
			sql = "SELECT A.EQP_TYPE_ID,A.EQP_ID,A.RACK_ID" +
					" FROM RME_CNCT_SHELF A, RME_MODULE B," +
					" RME_ELEC_TERM C " +
					" WHERE B.SHELF_ID=A.SHELF_ID " +
					" AND B.MODULE_ID=C.MODULE_ID " +
					" AND C.TERM_ID='" + escapeSql(resId) + "' " +
					" AND A.DELETE_STATE='0' " +
					" AND B.DELETE_STATE='0' " +
					" AND C.DELETE_STATE='0'";
		}
		else if(resType.equals("802"))
		{
			// The parent of a cable pair is always its cable section, reported as type 801.
			sql = "SELECT '801' AS EQP_TYPE_ID,CABLE_SECT_ID AS EQP_ID " +
					" FROM CBL_PAIR A " +
					" WHERE A.PAIR_ID='" + escapeSql(resId) + "' " +
					" AND A.DELETE_STATE='0'";
		}
		else
		{
			throw new AppException("不支持的微观资源："+resType+":"+resId);
		}
		SimpleDAO sDO = new SimpleDAO();
		try{
			ResultSet ls_tmpres = sDO.executeQuery(sql);
			if(ls_tmpres.next())
			{
				RES_TYPE_ID = ls_tmpres.getInt("EQP_TYPE_ID");
				RES_ID = ls_tmpres.getString("EQP_ID");
			}
			else
			{
				// No matching row gives a VO with type 0 and null IDs, not null.
				return arlVO;
			}
			// An address code on a shelf with no equipment ID takes the rack as its parent, with
			// type 302.
			if(RES_ID == null || RES_ID.equals(""))
			{
				RES_TYPE_ID = 302;
				RES_ID = ls_tmpres.getString("RACK_ID");
			}
			ls_tmpres.close();
		}
		catch(Exception ae)
		{
			ae.printStackTrace();
			throw new AppException(ae.getMessage());
		}
		finally
		{

			sDO.cleanUp();
		}
		//将找到的资源放入AsnResLinkVO
		arlVO.setResTypeID( Integer.parseInt(resType) );
		arlVO.setResID( resId );
		arlVO.setParentResTypeID(RES_TYPE_ID);
		arlVO.setParentResID(RES_ID);
		return arlVO;
	}


	/**
	 * Description:根据产品获取厂商接入编码，如果没有确认的就复制一条新的接入记录
	 * @param prodId    产品编号
	 * @param serverNo  服务号
	 * @return accessNetId   厂商接入编码
	 * @exception AppException 业务异常
	 */
	public String createAccessIdByProd(String prodId, String serverNo)
					throws AppException{

		String accessNetId = null; // 接入编码

		SimpleDAO sDOS = new SimpleDAO();
		try{

			StringBuffer sqlString = new StringBuffer();

			//首先寻找是否有确认的厂商接入编码
			sqlString.append("SELECT B.ACCESS_ID ");
			sqlString.append(" FROM ASN_RES_REQUEST B ");
			// A confirmed record (170020) is used as it stands; only when none exists is a record
			// in state 170018 cloned for the service number.
			sqlString.append(" WHERE B.OPR_STATE_ID=170020 ");
			sqlString.append(" AND B.PROD_ID='");
			sqlString.append(escapeSql(prodId)).append("' ");
			sqlString.append(" AND B.DELETE_STATE='0'");

			ResultSet rs = sDOS.executeQuery(sqlString.toString());
			// Without ORDER BY, when several rows match, the one returned first is used.
			if(rs.next())
			{
				accessNetId = rs.getString("ACCESS_ID");
				rs.close();
			}
			else
			{
				//寻求接入编码
				rs.close();
				sqlString = new StringBuffer();
				sqlString.append("SELECT B.ACCESS_ID ");
				sqlString.append(" FROM ASN_RES_REQUEST B ");
				sqlString.append(" WHERE B.PROD_ID='");
				sqlString.append(escapeSql(prodId)).append("' ");
				sqlString.append(" AND B.OPR_STATE_ID=170018 ");
				sqlString.append(" AND B.DELETE_STATE='0'");

				ResultSet rs2 = sDOS.executeQuery(sqlString.toString());
				if(rs2.next()){
					String oldAccessId = rs2.getString("ACCESS_ID");
					accessNetId = cloneAccessRecord(oldAccessId, serverNo);
					rs2.close();
				} else{
					rs2.close();
					// This is thrown inside the try and wrapped again below, and the message is
					// kept.
					throw new AppException("没有找到产品对应的接入编码！");
				}
			}
		} catch(Exception ae) {
			ae.printStackTrace();
			throw new AppException(ae.getMessage());
		} finally {
			sDOS.cleanUp();
		}
		return accessNetId;
	}

	/**
	 * 割接工程确认归档,将改线接入编码历史记录存档.
	 */
	public void archieveChangeRoute(String oldAccessID, String newAccessID,
			String modifyOP) throws AppException {
		SimpleDAO sdao = new SimpleDAO();
		// The three parameters are escaped once here and appended raw below. Values read back from
		// the database are escaped where they are used.
		oldAccessID = escapeLiteral(oldAccessID);
		newAccessID = escapeLiteral(newAccessID);
		modifyOP = escapeLiteral(modifyOP);
		try {
			String oldLinkResTypeID = null;
			String oldLinkResID = null;
			String newLinkResTypeID = null;
			String newLinkResID = null;
			StringBuffer sql;
			ResultSet rs;

			String oldTermResID = null;
			String oldTermResTypeID = null;
			String newTermResID = null;
			String newTermResTypeID = null;

			// 根据link_type_id将前缀的电路性质分开
			sql = new StringBuffer();
			sql.append(
					"SELECT B.RES_TYPE_ID,B.RES_ID,B.LINK_TYPE_ID ")
					.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ").append(
							" WHERE A.ACCESS_ID='")
					.append(oldAccessID).append("' ").append(
							" AND B.LINK_ID=A.LINK_ID ")
					.append(" AND A.ACCESS_TYPE=1 ").append(
							" AND A.DELETE_STATE='0' ").append(
							" AND B.DELETE_STATE='0' ");
			rs = sdao.executeQuery(sql.toString());
			// Only link types 10 and 14 are kept. If several rows share a type, the last row read
			// wins.
			while (rs.next()) {
				int linkTypeID = rs.getInt("LINK_TYPE_ID");
				if (linkTypeID == 10) {
					oldTermResTypeID = rs.getString("RES_TYPE_ID");
					oldTermResID = rs.getString("RES_ID");
				} else if (linkTypeID == 14) {
					oldLinkResTypeID = rs.getString("RES_TYPE_ID");
					oldLinkResID = rs.getString("RES_ID");
				}
			}
			rs.close();
			sql = new StringBuffer();
			sql.append(
					"SELECT B.RES_TYPE_ID,B.RES_ID,B.LINK_TYPE_ID ")
					.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ").append(
							" WHERE A.ACCESS_ID='")
					.append(newAccessID).append("' ").append(
							" AND B.LINK_ID=A.LINK_ID ")
					.append(" AND A.ACCESS_TYPE=1 ").append(
							" AND A.DELETE_STATE='0' ").append(
							" AND B.DELETE_STATE='0' ");
			rs = sdao.executeQuery(sql.toString());
			while (rs.next()) {
				int linkTypeID = rs.getInt("LINK_TYPE_ID");
				if (linkTypeID == 10) {
					newTermResTypeID = rs.getString("RES_TYPE_ID");
					newTermResID = rs.getString("RES_ID");
				} else if (linkTypeID == 14) {
					newLinkResTypeID = rs.getString("RES_TYPE_ID");
					newLinkResID = rs.getString("RES_ID");
				}
			}
			rs.close();
			// This runs when an old type-10 resource exists and the new one differs or is missing,
			// because equals(null) is false.
			if (oldTermResID != null && !oldTermResID.equals(newTermResID)) {
				setResOpr(oldTermResTypeID, oldTermResID, "170005");
				setResOpr(newTermResTypeID, newTermResID, "170002",
						"170003");
				sql = new StringBuffer();
				sql
						.append(
								"SELECT CODE_NAME ")
						.append(" FROM CODE_SHLR_LOGIC ").append(
								" WHERE CODE_ID='").append(escapeLiteral(oldTermResID)).append(
								"' ").append(" AND DELETE_STATE='0'");
				rs = sdao.executeQuery(sql.toString());
				// With no matching CODE_SHLR_LOGIC row, an empty name is stored.
				String codeName = "";
				if (rs.next())
					codeName = rs.getString("CODE_NAME");
				rs.close();

				sql = new StringBuffer();
				sql.append("SELECT DEPOSIT_TIME ").append(
						" FROM CODE_NUMBER_TYPE ").append(" WHERE RES_TYPE_ID ='")
						.append(escapeLiteral(oldTermResTypeID)).append("'");
				rs = sdao.executeQuery(sql.toString());
				// With no CODE_NUMBER_TYPE row this stays 0, so END_TIME equals BEGIN_TIME. A
				// value of 6 puts END_TIME six months after BEGIN_TIME through add_months.
				int deposit_time = 0;
				if (rs.next())
					deposit_time = rs.getInt("DEPOSIT_TIME");
				rs.close();

				sql = new StringBuffer();
				sql
						.append(
								"INSERT INTO CODE_RES_DEPOSIT(CODE_ID,CODE_NAME,IS_LOGIC,RES_TYPE_ID,BEGIN_TIME,END_TIME,")
						.append(
								"DELETE_STATE,MODIFY_OP,MODIRY_TIME)")
						.append(" values('").append(escapeLiteral(oldTermResID))
						.append("','").append(escapeLiteral(codeName)).append(
								"','1','").append(escapeLiteral(oldTermResTypeID)).append(
								"',sysdate,add_months(sysdate,").append(deposit_time)
						.append("),'0','").append(modifyOP).append(
								"',sysdate)");
				sdao.executeUpdate(sql.toString());
			}
			if (oldLinkResID != null && !oldLinkResID.equals(newLinkResID)) {
				setResOpr(oldLinkResTypeID, oldLinkResID, "170001");
				setResOpr(newLinkResTypeID, newLinkResID, "170002",
						"170003");
			}

			// 更新原接入编码和新接入编码下的IP地址段状态
			sql = new StringBuffer();
			// Only resources linked with LINK_TYPE_ID 11 are touched. The trailing DELETE_STATE
			// filter applies to IPADDR_IPSUBNET itself.
			sql.append("UPDATE IPADDR_IPSUBNET").append(
					"   SET OPR_STATE_ID = '170007'").append(
					" WHERE IP_SEGM_ID IN (SELECT B.RES_ID").append(
					"                        FROM ASN_ACCESS A, ASN_RES_LINK B").append(
					"                       WHERE A.ACCESS_ID = '").append(
					oldAccessID).append("'").append(
					"                         AND B.LINK_ID = A.LINK_ID").append(
					"                         AND A.DELETE_STATE = '0'").append(
					"                         AND B.DELETE_STATE = '0'").append(
					"                         AND B.LINK_TYPE_ID = 11)").append(
					"                         AND DELETE_STATE='0'");
			sdao.executeUpdate(sql.toString());

			sql = new StringBuffer();
			sql.append("UPDATE IPADDR_IPSUBNET").append(
					"   SET OPR_STATE_ID = '170008'").append(
					" WHERE IP_SEGM_ID IN (SELECT B.RES_ID").append(
					"                        FROM ASN_ACCESS A, ASN_RES_LINK B").append(
					"                       WHERE A.ACCESS_ID = '").append(
					newAccessID).append("'").append(
					"                         AND B.LINK_ID = A.LINK_ID").append(
					"                         AND A.DELETE_STATE = '0'").append(
					"                         AND B.DELETE_STATE = '0'").append(
					"                         AND B.LINK_TYPE_ID = 11)").append(
					"                         AND DELETE_STATE='0'");
			sdao.executeUpdate(sql.toString());

			// 处理资源维护
			sql = new StringBuffer();
			// The rows are ordered by ACCESS_TYPE and then LAYER so that neighbouring rows are
			// adjacent hops of the route. For rows r1,r2,r3 the pairs checked are (r1,r2) and
			// (r2,r3). With zero or one row there is no pair.
			sql.append("SELECT MB.RES_TYPE_ID, MB.RES_ID, MB.IS_CONJUNCTION")
					.append("  FROM ASN_ACCESS MA, ASN_RES_LINK MB").append(
							" WHERE MA.ACCESS_ID = '").append(oldAccessID)
					.append("'").append(" AND MA.LINK_ID=MB.LINK_ID").append(
							"   AND MA.DELETE_STATE = '0'").append(
							"   AND MB.DELETE_STATE = '0'").append(
							" ORDER BY MA.ACCESS_TYPE, MB.LAYER");
			rs = sdao.executeQuery(sql.toString());
			if (rs.next()) {
				AsnResLinkVO startlinkvo = new AsnResLinkVO();
				startlinkvo.setResTypeID(rs.getInt("RES_TYPE_ID"));
				startlinkvo.setResID(rs.getString("RES_ID"));
				startlinkvo.setIsConjunction(rs.getString("IS_CONJUNCTION"));
				while (rs.next()) {
					AsnResLinkVO endlinkvo = new AsnResLinkVO();
					endlinkvo.setResTypeID(rs.getInt("RES_TYPE_ID"));
					endlinkvo.setResID(rs.getString("RES_ID"));
					endlinkvo.setIsConjunction(rs.getString("IS_CONJUNCTION"));

					// 处理电分维护
					if (startlinkvo.getIsConjunction().equals("1")
							&& endlinkvo.getIsConjunction().equals("1")) {
						// A line between two type-315 conjunction points is soft-deleted in both
						// directions, since it may be stored with either end as A_ID.
						if (startlinkvo.getResTypeID() == 315
								&& endlinkvo.getResTypeID() == 315) {
							StringBuffer sql1 = new StringBuffer();
							sql1
									.append(
											"UPDATE RME_ELEC_LINE SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE A_ID='")
									.append(escapeLiteral(startlinkvo.getResID())).append("'")
									.append(" AND Z_ID='").append(
											escapeLiteral(endlinkvo.getResID())).append("'")
									.append(" AND DELETE_STATE='0'");
							sdao.executeUpdate(sql1.toString());
							StringBuffer sql2 = new StringBuffer();
							sql2
									.append(
											"UPDATE RME_ELEC_LINE SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE A_ID='")
									.append(escapeLiteral(endlinkvo.getResID())).append("'")
									.append(" AND Z_ID='").append(
											escapeLiteral(startlinkvo.getResID())).append("'")
									.append(" AND DELETE_STATE='0'");
							sdao.executeUpdate(sql2.toString());
						}
					}

					startlinkvo = endlinkvo;
				}
			}
			rs.close();

			// The new route's lines are inserted only after the old ones are deleted. If the order
			// were reversed, a line shared by both routes would match the delete above and be
			// removed right after it was inserted.
			sql = new StringBuffer();
			sql.append("SELECT MB.RES_TYPE_ID, MB.RES_ID, MB.IS_CONJUNCTION")
					.append("  FROM ASN_ACCESS MA, ASN_RES_LINK MB").append(
							" WHERE MA.ACCESS_ID = '").append(newAccessID)
					.append("'").append(" AND MA.LINK_ID=MB.LINK_ID").append(
							"   AND MA.DELETE_STATE = '0'").append(
							"   AND MB.DELETE_STATE = '0'").append(
							" ORDER BY MA.ACCESS_TYPE, MB.LAYER");
			rs = sdao.executeQuery(sql.toString());
			if (rs.next()) {
				AsnResLinkVO startlinkvo = new AsnResLinkVO();
				startlinkvo.setResTypeID(rs.getInt("RES_TYPE_ID"));
				startlinkvo.setResID(rs.getString("RES_ID"));
				startlinkvo.setIsConjunction(rs.getString("IS_CONJUNCTION"));
				while (rs.next()) {
					AsnResLinkVO endlinkvo = new AsnResLinkVO();
					endlinkvo.setResTypeID(rs.getInt("RES_TYPE_ID"));
					endlinkvo.setResID(rs.getString("RES_ID"));
					endlinkvo.setIsConjunction(rs.getString("IS_CONJUNCTION"));

					// 处理电分维护
					if (startlinkvo.getIsConjunction().equals("1")
							&& endlinkvo.getIsConjunction().equals("1")) {
						if (startlinkvo.getResTypeID() == 315
								&& endlinkvo.getResTypeID() == 315) {
							StringBuffer sql1 = new StringBuffer();
							// Only the start-to-end direction is inserted.
							sql1
									.append(
											"INSERT INTO RME_ELEC_LINE(A_TYPE_ID,A_ID,Z_TYPE_ID,Z_ID,LINK_TYPE) VALUES(")
									.append(startlinkvo.getResTypeID()).append(
											",'").append(
											escapeLiteral(startlinkvo.getResID())).append("',")
									.append(endlinkvo.getResTypeID()).append(
											",'").append(escapeLiteral(endlinkvo.getResID()))
									.append("','1')");
							sdao.executeUpdate(sql1.toString());
						}
					}

					startlinkvo = endlinkvo;
				}
			}
			rs.close();

			StringBuffer updateTerm = null;
			updateTerm = new StringBuffer();
			// Old resources in state 170005 or 170003 go back to 170001. All of these updates find
			// their rows through the old access code's live links, so they must run before the old
			// links and access rows are soft-deleted further down.
			updateTerm.append(
					"UPDATE RME_ELEC_TERM SET OPR_STATE_ID='170001'")
					.append(" WHERE DELETE_STATE='0'").append(
					" AND OPR_STATE_ID='170005'")
					.append(
							" AND TERM_ID IN (SELECT B.RES_ID ")
					.append(" FROM ASN_ACCESS A, ASN_RES_LINK B")
					.append(" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND B.RES_TYPE_ID='315'").append(
							" AND A.LINK_ID = B.LINK_ID ")
					.append("  AND A.ACCESS_ID = '").append(oldAccessID)
					.append("')");
			sdao.executeUpdate(updateTerm.toString());
			updateTerm = new StringBuffer();
			updateTerm.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='170001'")
					.append(" WHERE DELETE_STATE='0'")
					.append(" AND OPR_STATE_ID='170003'")
					.append(
							" AND TERM_ID IN (SELECT B.RES_ID ").append(
							" FROM ASN_ACCESS A, ASN_RES_LINK B").append(
							" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND B.RES_TYPE_ID='315'").append(
							" AND A.LINK_ID = B.LINK_ID ")
					.append("  AND A.ACCESS_ID = '")
					.append(oldAccessID)
					.append("')");
			sdao.executeUpdate(updateTerm.toString());

			StringBuffer updatePair = null;
			updatePair = new StringBuffer();
			updatePair.append(
					"UPDATE CBL_PAIR SET OPR_STATE_ID='170001'")
					.append(
							" WHERE DELETE_STATE='0' AND OPR_STATE_ID='170003'").append(
							" AND PAIR_ID IN (SELECT B.RES_ID ").append(
							" FROM ASN_ACCESS A, ASN_RES_LINK B")
					.append(" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND B.RES_TYPE_ID='802'").append(
							" AND A.LINK_ID = B.LINK_ID ").append(
							"  AND A.ACCESS_ID = '").append(oldAccessID).append(
							"')");
			sdao.executeUpdate(updatePair.toString());

			StringBuffer updatePort = null;
			updatePort = new StringBuffer();
			// There is no RES_TYPE_ID filter here, so PORT_ID is matched against every resource on
			// the old route.
			updatePort.append(
					"UPDATE RME_PORT SET OPR_STATE_ID='170001'")
					.append(" WHERE DELETE_STATE='0'").append(" AND OPR_STATE_ID='170003'").append(
					" AND PORT_ID IN (SELECT B.RES_ID ").append(
					" FROM ASN_ACCESS A, ASN_RES_LINK B").append(
					" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND A.LINK_ID = B.LINK_ID ").append(
							"  AND A.ACCESS_ID = '").append(oldAccessID).append(
							"')");
			sdao.executeUpdate(updatePort.toString());

			// New-route resources are set to 170003 whatever their current state. Because this
			// runs after the old-route reset, a resource on both routes ends up in 170003.
			updateTerm = new StringBuffer();
			updateTerm.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='170003'")
					.append(" WHERE DELETE_STATE='0' AND TERM_ID IN ")
					.append(
							"(SELECT B.RES_ID ").append(
							" FROM ASN_ACCESS A, ASN_RES_LINK B").append(
							" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND B.RES_TYPE_ID='315'").append(
							" AND A.LINK_ID = B.LINK_ID ")
					.append("  AND A.ACCESS_ID = '").append(newAccessID).append(
							"')");
			sdao.executeUpdate(updateTerm.toString());

			updatePair = new StringBuffer();
			updatePair
					.append(
							"UPDATE CBL_PAIR SET OPR_STATE_ID='170003'")
					.append(
							" WHERE DELETE_STATE='0' AND PAIR_ID IN (SELECT B.RES_ID ").append(
							" FROM ASN_ACCESS A, ASN_RES_LINK B").append(
							" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND B.RES_TYPE_ID='802'").append(
							" AND A.LINK_ID = B.LINK_ID ")
					.append("  AND A.ACCESS_ID = '").append(newAccessID).append(
							"')");
			sdao.executeUpdate(updatePair.toString());

			updatePort = new StringBuffer();
			updatePort.append(
					"UPDATE RME_PORT SET OPR_STATE_ID='170003'").append(
							" WHERE DELETE_STATE='0' AND PORT_ID IN (SELECT B.RES_ID ").append(
							" FROM ASN_ACCESS A, ASN_RES_LINK B")
					.append(" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND A.LINK_ID = B.LINK_ID ").append(
							"  AND A.ACCESS_ID = '").append(newAccessID).append(
							"')");
			sdao.executeUpdate(updatePort.toString());

			/*        如果新接入编码是复用新编码并且复用对象是ASN_ACCESS            
			         则确认后需要更新另一个接入编码的复用对象 */
			String shareLinkID = null;
			// If several rows match, the last LINK_ID read is used. It is escaped because it goes
			// back into SQL literals.
			String modifyAccessID = new StringBuffer().append(
						"SELECT LINK_ID ").append(" FROM ASN_ACCESS A ").append(
						" WHERE A.ACCESS_ID='").append(newAccessID)
					.append("' ").append(" AND A.IS_SHARE='1' ").append(
						" AND A.DELETE_STATE='0'").toString();
			rs = sdao.executeQuery(modifyAccessID);
			while (rs.next()) {
				shareLinkID = escapeLiteral(rs.getString("LINK_ID"));
			}
			rs.close();
			
			//如果是复用新编码,则将更新其它接入编码的复用链路ID
			if (shareLinkID != null) {
				ResultSet otherAccessLinkRS; //存储其它接入编码的链路ID
			    String otherAccessLinkSQL_cnld =
					new StringBuffer().append(
						"SELECT DISTINCT E.PROD_ID,B.LINK_ID ")
						.append(
							" FROM ASN_ACCESS B, ASN_RES_LINK C, ASN_ACCESS D, ASN_RES_REQUEST E ")
						.append(" WHERE B.ACCESS_ID = '").append(newAccessID)
						.append("' ").append(
							" AND B.LINK_ID = C.LINK_ID ").append(
							" AND B.ACCESS_TYPE = 3 ")
						.append(" AND B.IS_SHARE='1' ").append(
							" AND C.LINK_ID = D.LINK_ID ").append(
							" AND D.ACCESS_ID = E.ACCESS_ID ").append(
							" AND B.DELETE_STATE = '0' ").append(
							" AND C.DELETE_STATE = '0' ").append(
							" AND D.DELETE_STATE = '0' ").append(
							" AND E.DELETE_STATE = '0'").toString();
				
				otherAccessLinkRS = sdao.executeQuery(otherAccessLinkSQL_cnld);
				while (otherAccessLinkRS.next()) {
					String prod2ID = escapeLiteral(otherAccessLinkRS.getString("PROD_ID"));
					String updateSharedAccess_cnld =
						new StringBuffer().append(
								"UPDATE ASN_ACCESS SET LINK_ID='").append(
								shareLinkID).append("'")
									.append(
											" WHERE ACCESS_ID IN (SELECT ACCESS_ID")
									.append(
											"                       FROM ASN_RES_REQUEST")
									.append(
											"                      WHERE PROD_ID='")
									.append(prod2ID).append("' ")
									.append(
											"                        AND OPR_STATE_ID='170020'")
									.append(
											"                        AND DELETE_STATE='0') AND ACCESS_TYPE=3")
									.append(" AND DELETE_STATE='0'").toString();
					// Requests in state 170020 are tried first. Only when that updates no row are
					// requests in state 170018 updated instead.
					int nres = sdao.executeUpdate(updateSharedAccess_cnld); 
					if (nres == 0) {
						// 该接入编码已归档了,使用悬空编码
						updateSharedAccess_cnld =
							new StringBuffer().append(
									"UPDATE ASN_ACCESS SET LINK_ID='").append(shareLinkID).append(
									"'").append(
									" WHERE ACCESS_ID IN (SELECT ACCESS_ID").append(
									"                       FROM ASN_RES_REQUEST").append(
									"                      WHERE PROD_ID='").append(
									prod2ID).append("'").append(
									"                        AND OPR_STATE_ID='170018'").append(
									" AND DELETE_STATE='0')").append(
									" AND ACCESS_TYPE=3").append(
									" AND DELETE_STATE='0'").toString();
						sdao.executeUpdate(updateSharedAccess_cnld); 
					}
				}
				otherAccessLinkRS.close();
			}

			/**
			 * 将确认归档的接入编码以及对应的链路存档
			 */
			int batchNo = 1;
			// MAX over no rows still returns one row with a NULL value, and getInt reads NULL as
			// 0, so the first batch is 1. With batches 1 and 2 already stored, this one is 3.
			String maxBatchNo = (new StringBuffer()).append(
					"SELECT MAX(BATCH_NO) NO ").append(" FROM ASN_ACCESS_HIS ")
					.append(" WHERE ACCESS_ID='").append(oldAccessID).append(
							"'").toString();
			rs = sdao.executeQuery(maxBatchNo);
			if (rs.next()) {
				batchNo = rs.getInt("NO") + 1;
			}
			rs.close();

			sql = new StringBuffer();
			// The history copies must come before the soft deletes below, because both selects
			// read only rows whose DELETE_STATE is '0'.
			sql.append("INSERT INTO ASN_ACCESS_HIS").append(
					" (ACCESS_ID, BATCH_NO, LINK_ID, ACCESS_TYPE, ACT_TYPE, NEW_STATE,").append(
					"   OLD_STATE, MODIFY_FLAG, DELETE_STATE, MODIFY_OP, MODIRY_DATE,").append(
					"   MNT_STATE_ID, IS_SHARE)").append(
					"  SELECT ACCESS_ID,").append(batchNo).append(", LINK_ID, ACCESS_TYPE, 0, OPR_STATE_ID, OPR_STATE_ID, 1,").append(
					"         '0','").append(modifyOP).append("', SYSDATE, MNT_STATE_ID, IS_SHARE").append(
					"    FROM ASN_ACCESS").append(
					"   WHERE ACCESS_ID = '").append(oldAccessID)
					.append("'").append("     AND DELETE_STATE = '0'");
			sdao.executeUpdate(sql.toString());

			sql = new StringBuffer();
			sql.append("INSERT INTO ASN_RES_LINK_HIS").append(
					"  (ACCESS_ID, BATCH_NO, LINK_ID, SEQ, LAYER, RES_TYPE_ID, RES_ID,").append(
					"   PARENT_RES_TYPE_ID, PARENT_RES_ID, LINK_TYPE_ID, IS_CONJUNCTION,").append(
					"   DELETE_STATE, MODIFY_OP, MODIRY_DATE)").append(
					"  SELECT B.ACCESS_ID,").append(batchNo).append(", A.LINK_ID, A.SEQ, A.LAYER, A.RES_TYPE_ID, A.RES_ID,").append(
					"         A.PARENT_RES_TYPE_ID, A.PARENT_RES_ID, A.LINK_TYPE_ID,").append(
					"         A.IS_CONJUNCTION, '0','").append(modifyOP).append("', SYSDATE").append(
					"    FROM ASN_RES_LINK A, ASN_ACCESS B").append(
					"   WHERE B.ACCESS_ID = '").append(oldAccessID)
					.append("'").append("     AND A.LINK_ID = B.LINK_ID").append(
							"     AND A.DELETE_STATE = '0'").append(
							"     AND B.DELETE_STATE = '0'");
			sdao.executeUpdate(sql.toString());

			// 确认归档时将原接入编码和链路信息逻辑删除
			sql = new StringBuffer();
			// ASN_RES_LINK is soft-deleted before ASN_ACCESS because its subquery finds the links
			// only through a live ASN_ACCESS row.
			sql.append("UPDATE ASN_RES_LINK  SET DELETE_STATE='1',DELETE_TIME=SYSDATE,MODIRY_DATE=SYSDATE,MODIFY_OP='").append(
					modifyOP).append("' ").append(" WHERE LINK_ID IN ").append(
					"     (SELECT LINK_ID ").append(
					"      FROM ASN_ACCESS ").append(
					"      WHERE ACCESS_ID='").append(oldAccessID).append(
					"' ").append("      AND DELETE_STATE='0') ").append(
					" AND DELETE_STATE='0'");
			sdao.executeUpdate(sql.toString());

			sql = new StringBuffer();
			sql.append("UPDATE ASN_ACCESS  SET DELETE_STATE='1',DELETE_TIME=SYSDATE,MODIRY_DATE=SYSDATE,MODIFY_OP='").append(
					modifyOP).append("' ").append(" WHERE ACCESS_ID='").append(
					oldAccessID).append("' ").append(
					" AND DELETE_STATE='0'");
			sdao.executeUpdate(sql.toString());

			sql = new StringBuffer();
			sql.append("UPDATE ASN_RES_REQUEST SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE ACCESS_ID='").append(
					oldAccessID).append("' AND DELETE_STATE='0'");
			sdao.executeUpdate(sql.toString());

			// 更新新接入编码的申请状态
			sql = new StringBuffer();
			sql.append("UPDATE ASN_RES_REQUEST SET OPR_STATE_ID=170018").append(
					" WHERE ACCESS_ID='").append(
					newAccessID).append("' AND DELETE_STATE='0'");
			sdao.executeUpdate(sql.toString());

			// 删除旧的确认编码和产品的关系表
			sql = new StringBuffer();
			sql.append("UPDATE ASN_PROD_RES_RELA SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE ACCESS_ID='").append(
					oldAccessID).append("' AND DELETE_STATE='0'");
			sdao.executeUpdate(sql.toString());

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AppException();
		} finally {
			// This runs on success and on failure alike.
			sdao.cleanUp();
		}
	}

	// 取割接工程下各产品对应的接入编码
	public ArrayList createAccessIdByProj(String reconPrjNo, String userName)
			throws AppException {
		ArrayList accessIdList = new ArrayList();
		ArrayList tempAccessIdList = new ArrayList();
		SimpleDAO sdao = new SimpleDAO();
		ResultSet rs;
		// userName is not escaped here. It is passed unchanged to cloneAccessRecord.
		reconPrjNo = escapeLiteral(reconPrjNo);
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT RES_ID ").append(" FROM RECON_PROD ").append(
					" WHERE RECON_PRJ_NO='").append(reconPrjNo).append("' ")
					.append(" AND DELETE_STATE='0'");
			rs = sdao.executeQuery(sql.toString());
			while (rs.next()) {
				tempAccessIdList.add(rs.getString("RES_ID"));
			}
			rs.close();

			for (int j = 0; j < tempAccessIdList.size(); j++) {
				sql = new StringBuffer();
				sql.append("SELECT B.ACCESS_ID ").append(
						" FROM ASN_RES_REQUEST B ").append(
						" WHERE B.OPR_STATE_ID=170020 ")
						.append(" AND B.PROD_ID='").append(
								escapeLiteral((String) tempAccessIdList.get(j))).append("' ")
						.append(" AND B.DELETE_STATE='0'");
				rs = sdao.executeQuery(sql.toString());
				// An access code whose request is already in state 170020 is used as it is.
				if (rs.next()) {
					accessIdList.add(rs.getString("ACCESS_ID"));
				} else {
					sql = new StringBuffer();
					sql.append("SELECT ACCESS_ID ").append(
							" FROM ASN_RES_REQUEST ").append(" WHERE PROD_ID='")
							.append(escapeLiteral((String) tempAccessIdList.get(j))).append(
									"' ").append(
									" AND B.OPR_STATE_ID=170020 ")
							.append(" AND DELETE_STATE='0'");
					rs = sdao.executeQuery(sql.toString());
					if (rs.next()) {
						String accessID = rs.getString("ACCESS_ID");
						// 复用直开的接入编码则必须克隆一份
						accessID = cloneAccessRecord(accessID, userName);
						accessIdList.add(accessID);
					} else {
						// This exception is caught below and thrown again as a new AppException
						// that carries the same message.
						throw new AppException("没有找到产品对应的接入编码！");
					}
				}
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			sdao.cleanUp();
		}
		return accessIdList;
	}

	/**
	 * Archives a change route for TJWT: reads the link resources of the old and
	 * new accesses, updates their operation states, writes history rows, marks
	 * the old links and access deleted, and relinks shared accesses.
	 */
	public void archieveChangeRouteForTJWT(String accessIDOld,String accessIDNew,String operator) throws AppException{
		// All three arguments are escaped once, here, before any SQL is built. Every later
		// statement appends them raw and relies on this.
		accessIDOld = escapeLiteral(accessIDOld);
		accessIDNew = escapeLiteral(accessIDNew);
		operator = escapeLiteral(operator);
		SimpleDAO dao = new SimpleDAO();
		try{
			String sql = "";
			StringBuffer queryOldResBuf = null;
			StringBuffer queryNewResBuf = null;
			ResultSet rsOld = null;
			ResultSet rsNew = null;
			String oldIDA = null;
			String oldIDB = null;
			String newIDA = null;
			String newIDB = null;
			queryOldResBuf = new StringBuffer();
			queryOldResBuf.append("SELECT B.RES_TYPE_ID,B.RES_ID,B.LINK_TYPE_ID  FROM ASN_ACCESS A, ASN_RES_LINK B ")
				.append(" WHERE A.ACCESS_ID='").append(accessIDOld).append("' ")
				.append(" AND B.LINK_ID=A.LINK_ID ")
				.append(" AND A.ACCESS_TYPE=1 ")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0' ");
			sql = queryOldResBuf.toString();
			rsOld = dao.executeQuery(sql);
			// When several rows share a link type, the last row read wins. With no matching row,
			// the ID stays null.
			while(rsOld.next()){
				int linkTypeID = rsOld.getInt("LINK_TYPE_ID");
				if(linkTypeID==10){
					rsOld.getString("RES_TYPE_ID");
					oldIDA  = rsOld.getString("RES_ID");
				}else if(linkTypeID==14){
					rsOld.getString("RES_TYPE_ID");
					oldIDB  = rsOld.getString("RES_ID");
				}
			}
			rsOld.close();
			rsOld = null;
			queryNewResBuf = new StringBuffer();
			queryNewResBuf.append("SELECT B.RES_TYPE_ID,B.RES_ID,B.LINK_TYPE_ID  FROM ASN_ACCESS A, ASN_RES_LINK B ")
				.append(" WHERE A.ACCESS_ID='").append(accessIDNew).append("' ")
				.append(" AND B.LINK_ID=A.LINK_ID ")
				.append(" AND A.ACCESS_TYPE=1 ")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0' ");
			sql = queryNewResBuf.toString();
			rsNew = dao.executeQuery(sql);
			while(rsNew.next()){
				int linkTypeID = rsNew.getInt("LINK_TYPE_ID");
				if(linkTypeID==10){
					rsNew.getString("RES_TYPE_ID");
					newIDA  = rsNew.getString("RES_ID");
				}else if(linkTypeID==14){
					rsNew.getString("RES_TYPE_ID");
					newIDB  = rsNew.getString("RES_ID");
				}
			}
			rsNew.close();
			rsNew = null;
			//如果oldIDA不为空且不等于newIDA，或者oldIDB不为空且不等于newIDB
			if((oldIDA!=null && !oldIDA.equals(newIDA)) || (oldIDB!=null && !oldIDB.equals(newIDB))){
				StringBuffer deleteBuf = new StringBuffer();
				deleteBuf.append("UPDATE CODE_SHLR_LOGIC SET OPR_STATE_ID=170055,MODIFY_OP='")
					.append(operator).append("',MODIRY_TIME=SYSDATE WHERE CODE_ID='")
					.append(oldIDA).append("' AND DELETE_STATE='0'");
				dao.executeUpdate(deleteBuf.toString());
				
				//更新CODE_RES的oprstate = '170055'
				//eg: UPDATE CODE_RES SET OPR_STATE_ID = 170055, MODIFY_OP = #op#, MODIRY_TIME = SYSDATE
				//WHERE CODE_NAME IN(SELECT CODE_NAME FROM CODE_SHLR_LOGIC  WHERE CODE_ID = #sharelogicID#)
				deleteBuf = new StringBuffer();
				deleteBuf.append("UPDATE CODE_RES SET OPR_STATE_ID = 170055, ")
				.append("MODIFY_OP = '").append(operator).append("', MODIRY_TIME = SYSDATE ")
				.append("WHERE CODE_NAME IN (SELECT CODE_NAME FROM CODE_SHLR_LOGIC WHERE CODE_ID='")
				.append(oldIDA).append("') AND DELETE_STATE = '0'");
				dao.executeUpdate(deleteBuf.toString());
				
				deleteBuf = new StringBuffer();
				deleteBuf.append("UPDATE CODE_RES SET OPR_STATE_ID=170055,MODIFY_OP='")
					.append(operator).append("',MODIRY_TIME=SYSDATE WHERE CODE_ID='")
					.append(oldIDB).append("' AND DELETE_STATE='0'");
				dao.executeUpdate(deleteBuf.toString());
				
				//eg: UPDATE CODE_SHLR_LOGIC SET OPR_STATE_ID = 170055, MODIFY_OP = #op#, MODIRY_TIME = SYSDATE
				//WHERE CODE_NAME IN(SELECT CODE_NAME FROM CODE_RES  WHERE CODE_ID = #resellerID#)
				deleteBuf = new StringBuffer();
				deleteBuf.append("UPDATE CODE_SHLR_LOGIC SET OPR_STATE_ID = 170055, ")
				.append("MODIFY_OP = '").append(operator).append("', MODIRY_TIME = SYSDATE ")
				.append("WHERE CODE_NAME IN (SELECT CODE_NAME FROM CODE_RES WHERE CODE_ID='")
				.append(oldIDB).append("') AND DELETE_STATE = '0'");
				dao.executeUpdate(deleteBuf.toString());
				
				// The new-state updates must follow the old-state ones. If newIDA equals oldIDA
				// (only B changed), A is first set to 170055 and then back to 170003. Swapping the
				// two blocks would leave a kept resource released.
				StringBuffer insertBuf = new StringBuffer();
				insertBuf.append("UPDATE CODE_SHLR_LOGIC SET OPR_STATE_ID=170003,MODIFY_OP='")
					.append(operator).append("',MODIRY_TIME=SYSDATE WHERE CODE_ID='")
					.append(newIDA).append("' AND DELETE_STATE='0'");
				dao.executeUpdate(insertBuf.toString());
				
				//更新CODE_RES的oprstate = '170003'
				//eg: UPDATE CODE_RES SET OPR_STATE_ID = 170003, MODIFY_OP = #op#, MODIRY_TIME = SYSDATE
				//WHERE CODE_NAME IN(SELECT CODE_NAME FROM CODE_SHLR_LOGIC  WHERE CODE_ID = #sharelogicID#)
				insertBuf = new StringBuffer();
				insertBuf.append("UPDATE CODE_RES SET OPR_STATE_ID = 170003, ")
				.append("MODIFY_OP = '").append(operator).append("', MODIRY_TIME = SYSDATE ")
				.append("WHERE CODE_NAME IN (SELECT CODE_NAME FROM CODE_SHLR_LOGIC WHERE CODE_ID='")
				.append(newIDA).append("') AND DELETE_STATE = '0'");
				dao.executeUpdate(insertBuf.toString());
				
				insertBuf = new StringBuffer();
				insertBuf.append("UPDATE CODE_RES SET OPR_STATE_ID=170003,MODIFY_OP='")
					.append(operator).append("',MODIRY_TIME=SYSDATE WHERE CODE_ID='")
					.append(newIDB).append("' AND DELETE_STATE='0'");
				dao.executeUpdate(insertBuf.toString());
				
				//eg: UPDATE CODE_SHLR_LOGIC SET OPR_STATE_ID = 170003, MODIFY_OP = #op#, MODIRY_TIME = SYSDATE
				//WHERE CODE_NAME IN(SELECT CODE_NAME FROM CODE_RES  WHERE CODE_ID = #resellerID#)
				insertBuf = new StringBuffer();
				insertBuf.append("UPDATE CODE_SHLR_LOGIC SET OPR_STATE_ID = 170003, ")
				.append("MODIFY_OP = '").append(operator).append("', MODIRY_TIME = SYSDATE ")
				.append("WHERE CODE_NAME IN (SELECT CODE_NAME FROM CODE_RES WHERE CODE_ID='")
				.append(newIDB).append("') AND DELETE_STATE = '0'");
				dao.executeUpdate(insertBuf.toString());
			}
			
			//取出新接入方式关联产品路由上的号码名称
			StringBuffer givenOptionsBuf = new StringBuffer();
			givenOptionsBuf.append("SELECT E.CODE_NAME ")
			 .append(" FROM ASN_RES_REQUEST A, ASN_RES_REQUEST B, ASN_ACCESS C, ASN_RES_LINK D,")
			 .append("CODE_RES E")
			 .append(" WHERE A.ACCESS_ID='").append(accessIDNew).append("'")
			 .append(" AND A.RELA_PROD_ID=B.PROD_ID")
			 .append(" AND B.ACCESS_ID=C.ACCESS_ID")
			 .append(" AND C.LINK_ID=D.LINK_ID")
			 .append(" AND D.RES_TYPE_ID=6000")
			 .append(" AND D.RES_ID=E.CODE_ID")
			 .append(" AND A.DELETE_STATE='0'")
			 .append(" AND B.DELETE_STATE='0'")
			 .append(" AND C.DELETE_STATE='0'")
			 .append(" AND D.DELETE_STATE='0'")
			 .append(" AND E.DELETE_STATE='0'")
			 .append(" ORDER BY B.OPR_STATE_ID");
			sql = givenOptionsBuf.toString();
			rsOld = dao.executeQuery(sql);
			// Only the first row is used, the one with the lowest B.OPR_STATE_ID. Rows after it
			// are ignored.
			if (rsOld.next()) {
				String servInstValue = rsOld.getString("CODE_NAME");
				//eg:UPDATE ASN_RES_REQUEST SET CODE_NAME='ADSL'||@servInstValue WHERE ACCESS_ID ='accessID' AND DELETE_STATE='0'
				StringBuffer updateBuf = new StringBuffer();
				// CODE_NAME comes from the database, so it is escaped here like the arguments. A
				// code name 123 gives ADSL123.
				updateBuf.append("UPDATE ASN_RES_REQUEST SET CODE_NAME='ADSL'||'").append(escapeLiteral(servInstValue))
					.append("' WHERE ACCESS_ID='").append(accessIDNew)
					.append("' AND DELETE_STATE='0'");
				dao.executeUpdate(updateBuf.toString());
			}
			rsOld.close();
			rsOld = null;
			//修改ipaddr_ipsubnet
			StringBuffer sqlBuf = new StringBuffer();
			sqlBuf.append("UPDATE IPADDR_IPSUBNET")
					.append("   SET OPR_STATE_ID = '")
					.append("170007")
					.append("'")
					.append(" WHERE IP_SEGM_ID IN")
					.append(" (SELECT B.RES_ID")
					.append("                        FROM ASN_ACCESS A, ASN_RES_LINK B")
					.append("                       WHERE A.ACCESS_ID = '")
					.append(accessIDOld)
					.append("'")
					.append("                         AND B.LINK_ID = A.LINK_ID")
					.append("                         AND A.DELETE_STATE = '0'")
					.append("                         AND B.DELETE_STATE = '0'")
					.append("                         AND B.LINK_TYPE_ID = 11)")
					.append("                         AND DELETE_STATE='0'");
			// The old segments go to 170007 before the new ones go to 170008. A segment on both
			// routes therefore ends at 170008.
			dao.executeUpdate(sqlBuf.toString());
			sqlBuf = new StringBuffer();
			sqlBuf.append("UPDATE IPADDR_IPSUBNET")
					.append("   SET OPR_STATE_ID = '")
					.append("170008")
					.append("'")
					.append(" WHERE IP_SEGM_ID IN")
					.append(" (SELECT B.RES_ID")
					.append("                        FROM ASN_ACCESS A, ASN_RES_LINK B")
					.append("                       WHERE A.ACCESS_ID = '")
					.append(accessIDNew)
					.append("'")
					.append("                         AND B.LINK_ID = A.LINK_ID")
					.append("                         AND A.DELETE_STATE = '0'")
					.append("                         AND B.DELETE_STATE = '0'")
					.append("                         AND B.LINK_TYPE_ID = 11)")
					.append("                         AND DELETE_STATE='0'");
			dao.executeUpdate(sqlBuf.toString());
			
			//从旧路由上取出电路关系并删除
			sqlBuf = new StringBuffer();
			sqlBuf.append("SELECT MB.RES_TYPE_ID, MB.RES_ID, MB.IS_CONJUNCTION")
					.append("  FROM ASN_ACCESS MA, ASN_RES_LINK MB")
					.append(" WHERE MA.ACCESS_ID = '")
					.append(accessIDOld)
					.append("'")
					.append("   AND MA.LINK_ID=MB.LINK_ID")
					.append("   AND MA.DELETE_STATE = '0'")
					.append("   AND MB.DELETE_STATE = '0'")
					.append(" ORDER BY MA.ACCESS_TYPE, MB.LAYER");
			sql = sqlBuf.toString();
			rsOld = dao.executeQuery(sql);
			// Walks adjacent rows in ACCESS_TYPE, LAYER order as pairs. Rows r1, r2, r3 give
			// (r1,r2) then (r2,r3). Each pair where both rows are type 315 with IS_CONJUNCTION '1'
			// is treated as one line.
			if (rsOld.next()) {
				AsnResLinkVO prevAccRes = new AsnResLinkVO();
				prevAccRes.setResTypeID(rsOld.getInt("RES_TYPE_ID"));
				prevAccRes.setResID(rsOld.getString("RES_ID"));
				prevAccRes.setIsConjunction(rsOld.getString("IS_CONJUNCTION"));
				while (rsOld.next()) {
					AsnResLinkVO nextAccRes = new AsnResLinkVO();
					nextAccRes.setResTypeID(rsOld.getInt("RES_TYPE_ID"));
					nextAccRes.setResID(rsOld.getString("RES_ID"));
					nextAccRes.setIsConjunction(rsOld.getString("IS_CONJUNCTION"));

					if (prevAccRes.getIsConjunction().equals("1")
							&& nextAccRes.getIsConjunction().equals("1")
							&& prevAccRes.getResTypeID() == 315
							&& nextAccRes.getResTypeID() == 315) {
						
						//删除电路表资源对象
						StringBuffer insertSbAccessRes = new StringBuffer();
						// A line may be stored in either direction, so both A/Z orders are
						// soft-deleted.
						insertSbAccessRes
								.append("UPDATE RME_ELEC_LINE SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE A_ID='")
								.append(prevAccRes.getResID()).append("'").append(" AND Z_ID='").append(nextAccRes.getResID())
								.append("' AND DELETE_STATE='0'");
						dao.executeUpdate(insertSbAccessRes.toString());
						insertSbAccessRes = new StringBuffer();
						insertSbAccessRes
						.append("UPDATE RME_ELEC_LINE SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE A_ID='")
						.append(nextAccRes.getResID()).append("'").append(" AND Z_ID='").append(prevAccRes.getResID())
						.append("' AND DELETE_STATE='0'");
						dao.executeUpdate(insertSbAccessRes.toString());
					}

					prevAccRes = nextAccRes;
				}
			}
			rsOld.close();
			rsOld = null;
			//取出新接入方式路由上的电路关系，插入到电路表
			StringBuffer sqlBufNew = new StringBuffer();
			sqlBufNew.append("SELECT MB.RES_TYPE_ID, MB.RES_ID, MB.IS_CONJUNCTION")
					.append("  FROM ASN_ACCESS MA, ASN_RES_LINK MB")
					.append(" WHERE MA.ACCESS_ID = '")
					.append(accessIDNew).append("'")
					.append(" AND MA.LINK_ID=MB.LINK_ID")
					.append("   AND MA.DELETE_STATE = '0'")
					.append("   AND MB.DELETE_STATE = '0'")
					.append(" ORDER BY MA.ACCESS_TYPE, MB.LAYER");
			sql = sqlBufNew.toString();
			rsNew = dao.executeQuery(sql);
			if (rsNew.next()) {
				AsnResLinkVO prevAccRes = new AsnResLinkVO();
				prevAccRes.setResTypeID(rsNew.getInt("RES_TYPE_ID"));
				prevAccRes.setResID(rsNew.getString("RES_ID"));
				prevAccRes.setIsConjunction(rsNew.getString("IS_CONJUNCTION"));
				while (rsNew.next()) {
					AsnResLinkVO nextAccRes = new AsnResLinkVO();
					nextAccRes.setResTypeID(rsNew.getInt("RES_TYPE_ID"));
					nextAccRes.setResID(rsNew.getString("RES_ID"));
					nextAccRes.setIsConjunction(rsNew.getString("IS_CONJUNCTION"));

					// Same pairing as the old route. A pair is also skipped when either RES_ID
					// equals the literal compared here.
					if (prevAccRes.getIsConjunction().equals("1")
							&& nextAccRes.getIsConjunction().equals("1")
							&& prevAccRes.getResTypeID() == 315
							&& nextAccRes.getResTypeID() == 315
							&& !prevAccRes.getResID().equals("000000000000000000000000")
							&& !nextAccRes.getResID().equals("000000000000000000000000")
							) {
						StringBuffer insertSbAccessRes = new StringBuffer();
						// Inserts one direction only: the earlier row as A, the later row as Z.
						insertSbAccessRes
								.append("INSERT INTO RME_ELEC_LINE(A_TYPE_ID,A_ID,Z_TYPE_ID,Z_ID,LINK_TYPE) VALUES(")
								.append(prevAccRes.getResTypeID()).append(",'")
								.append(prevAccRes.getResID()).append("',")
								.append(nextAccRes.getResTypeID()).append(",'")
								.append(nextAccRes.getResID()).append("','1')");
						dao.executeUpdate(insertSbAccessRes.toString());
					}

					prevAccRes = nextAccRes;
				}
			}
			rsNew.close();
			rsNew = null;
			
			// Old-route resources are released to 170001 only from state 170005 or 170003. Other
			// states are left alone.
			sql = new StringBuffer()
					.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='")
					.append("170001")
					.append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='")
					.append("170005")
					.append("' AND TERM_ID IN (SELECT B.RES_ID ").append(" FROM ASN_ACCESS A, ASN_RES_LINK B")
					.append(" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND B.RES_TYPE_ID='").append(315)
					.append("' AND A.LINK_ID = B.LINK_ID  ").append(" AND A.ACCESS_ID = '").append(accessIDOld).append("')")
					.toString();
			dao.executeUpdate(sql);
			
			sql = new StringBuffer()
					.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='")
					.append("170001")
					.append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='")
					.append("170003")
					.append("' AND TERM_ID IN (SELECT B.RES_ID ").append(" FROM ASN_ACCESS A, ASN_RES_LINK B")
					.append(" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND B.RES_TYPE_ID='").append(315)
					.append("' AND A.LINK_ID = B.LINK_ID  ").append(" AND A.ACCESS_ID = '").append(accessIDOld).append("')")
					.toString();
			dao.executeUpdate(sql);
						
			sql = new StringBuffer()
					.append("UPDATE CBL_PAIR SET OPR_STATE_ID='")
					.append("170001")
					.append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='")
					.append("170003")
					.append("' AND PAIR_ID IN (SELECT B.RES_ID ").append(" FROM ASN_ACCESS A, ASN_RES_LINK B")
					.append(" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND B.RES_TYPE_ID='").append(802)
					.append("' AND A.LINK_ID = B.LINK_ID  ").append(" AND A.ACCESS_ID = '").append(accessIDOld).append("')")
					.toString();
			dao.executeUpdate(sql);
			
			// Unlike the term and pair updates, this has no RES_TYPE_ID filter. Any resource ID on
			// the old link that matches a PORT_ID is released.
			sql = new StringBuffer()
					.append("UPDATE RME_PORT SET OPR_STATE_ID='")
					.append("170001")
					.append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='")
					.append("170003")
					.append("' AND PORT_ID IN (SELECT B.RES_ID ")
					.append(" FROM ASN_ACCESS A, ASN_RES_LINK B")
					.append(" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND A.LINK_ID = B.LINK_ID  ").append(" AND A.ACCESS_ID = '").append(accessIDOld).append("')")
					.toString();
			dao.executeUpdate(sql);
			
			//更新新接入方式上的线资源状态
			sql = new StringBuffer()
				.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='")
				.append("170003")
				.append("' WHERE DELETE_STATE='0'")
				.append(" AND TERM_ID IN (SELECT B.RES_ID ").append(" FROM ASN_ACCESS A, ASN_RES_LINK B")
				.append(" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
				.append(" AND B.RES_TYPE_ID='").append(315)
				.append("' AND A.LINK_ID = B.LINK_ID  ").append(" AND A.ACCESS_ID = '").append(accessIDNew).append("')")
				.toString();
			dao.executeUpdate(sql);
			
			sql = new StringBuffer()
			.append("UPDATE CBL_PAIR SET OPR_STATE_ID='")
			.append("170003")
			.append("' WHERE DELETE_STATE='0'")
			.append(" AND PAIR_ID IN (SELECT B.RES_ID ").append(" FROM ASN_ACCESS A, ASN_RES_LINK B")
			.append(" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
			.append(" AND B.RES_TYPE_ID='").append(802)
			.append("' AND A.LINK_ID = B.LINK_ID  ").append(" AND A.ACCESS_ID = '").append(accessIDNew).append("')")
			.toString();
			
			dao.executeUpdate(sql);
			
			sql = new StringBuffer()
			.append("UPDATE RME_PORT SET OPR_STATE_ID='")
			.append("170003")
			.append("' WHERE DELETE_STATE='0'")
			.append(" AND PORT_ID IN (SELECT B.RES_ID ")
			.append(" FROM ASN_ACCESS A, ASN_RES_LINK B")
			.append(" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
			.append(" AND A.LINK_ID = B.LINK_ID  ").append(" AND A.ACCESS_ID = '").append(accessIDNew).append("')")
			.toString();
			dao.executeUpdate(sql);
			
			//找到共享接入方式的link_id			
			String shareLinkID = null;
			sql = new StringBuffer()
				.append("SELECT LINK_ID ")
				.append(" FROM ASN_ACCESS A ")
				.append(" WHERE A.ACCESS_ID='").append(accessIDNew).append("' ")
				.append(" AND A.IS_SHARE='1' ")
				.append(" AND A.DELETE_STATE='0'")
				.toString();
			rsNew = dao.executeQuery(sql);
			// Only the last LINK_ID read is kept. It stays null unless the new access is shared.
			while(rsNew.next()){
				shareLinkID = rsNew.getString("LINK_ID");
			}
			rsNew.close();
			
			//如果接入方式是共享的，则要将使用共享资源的接入方式的资源改掉
			if(shareLinkID!=null){
				// Lists every product whose access uses the new access's shared type-3 link.
				sql = new StringBuffer()
					.append("SELECT DISTINCT E.PROD_ID,B.LINK_ID ")
					.append(" FROM ASN_ACCESS B, ASN_RES_LINK C, ASN_ACCESS D, ASN_RES_REQUEST E ")
					.append(" WHERE B.ACCESS_ID = '").append(accessIDNew).append("' ")
					.append(" AND B.LINK_ID = C.LINK_ID ")
					.append(" AND B.ACCESS_TYPE = 3 ")
					.append(" AND B.IS_SHARE='1' ")//共享
					.append(" AND C.LINK_ID = D.LINK_ID ")
					.append(" AND D.ACCESS_ID = E.ACCESS_ID ")
					.append(" AND B.DELETE_STATE = '0' ")
					.append(" AND C.DELETE_STATE = '0' ")
					.append(" AND D.DELETE_STATE = '0' ")
					.append(" AND E.DELETE_STATE = '0'")
					.toString();
				rsNew = dao.executeQuery(sql);
				while(rsNew.next()){
					String prodID = rsNew.getString("PROD_ID");
					//修改其他订单的共享接入方式
					int updateCnt = dao.executeUpdate(new StringBuffer()
							.append("UPDATE ASN_ACCESS SET LINK_ID='")
							.append(shareLinkID).append("'")
							.append(" WHERE ACCESS_ID IN (SELECT ACCESS_ID FROM ASN_RES_REQUEST")
							.append(" WHERE PROD_ID='").append(prodID).append("' AND OPR_STATE_ID='").append("170020").append("'")
							.append(" AND DELETE_STATE='0')")
							.append(" AND ACCESS_TYPE=3")
							.append(" AND DELETE_STATE='0'")
							.toString());
					if(updateCnt==0){
						//没有更新到记录时，按另一订单状态再修改
						dao.executeUpdate(new StringBuffer()
							.append("UPDATE ASN_ACCESS SET LINK_ID='").append(shareLinkID).append("'")
							.append(" WHERE ACCESS_ID IN (SELECT ACCESS_ID FROM ASN_RES_REQUEST")
							.append(" WHERE PROD_ID='").append(prodID).append("' AND OPR_STATE_ID='")
							.append("170018").append("'")
							.append(" AND DELETE_STATE='0')")
							.append(" AND ACCESS_TYPE=3 AND DELETE_STATE='0'")
							.toString());
					}
				}
				rsNew.close();
			}
			//将旧接入方式的版本信息插入到历史表中
			sql = new StringBuffer()
				.append("SELECT MAX(BATCH_NO) NO ")
				.append(" FROM ASN_ACCESS_HIS ")
				.append(" WHERE ACCESS_ID='").append(accessIDOld).append("'")
				.toString();
			// MAX over no rows still returns one row with NULL, and getInt reads NULL as 0, so the
			// first batch is 1. An existing maximum of 3 gives batch 4.
			int batchNo = 1;
			rsNew = dao.executeQuery(sql);
			if(rsNew.next()){
				batchNo = rsNew.getInt("NO")+1;
			}
			rsNew.close();
			
			StringBuffer insertHisBuf = new StringBuffer();
			// The history copies select rows with DELETE_STATE '0', so they must run before the
			// soft-deletes below. Afterwards they would copy nothing.
			insertHisBuf.append("INSERT INTO ASN_ACCESS_HIS")
				 .append(" (ACCESS_ID, BATCH_NO, LINK_ID, ACCESS_TYPE, ACT_TYPE, NEW_STATE,")
				 .append("   OLD_STATE, MODIFY_FLAG, DELETE_STATE, MODIFY_OP, MODIRY_DATE,")
				 .append("   MNT_STATE_ID, IS_SHARE)")
				 .append("  SELECT ACCESS_ID,").append(batchNo)
				 .append(", LINK_ID, ACCESS_TYPE, 0, OPR_STATE_ID, OPR_STATE_ID, 1,")
				 .append("         '0','").append(operator).append("', SYSDATE, MNT_STATE_ID, IS_SHARE")
				 .append("    FROM ASN_ACCESS")
				 .append("   WHERE ACCESS_ID = '").append(accessIDOld).append("'")
				 .append("     AND DELETE_STATE = '0'");
			dao.executeUpdate(insertHisBuf.toString());
			
			insertHisBuf = new StringBuffer();
			insertHisBuf.append("INSERT INTO ASN_RES_LINK_HIS")
					 .append("  (ACCESS_ID, BATCH_NO, LINK_ID, SEQ, LAYER, RES_TYPE_ID, RES_ID,")
					 .append("   PARENT_RES_TYPE_ID, PARENT_RES_ID, LINK_TYPE_ID, IS_CONJUNCTION,")
					 .append("   DELETE_STATE, MODIFY_OP, MODIRY_DATE)")
					 .append("  SELECT B.ACCESS_ID,").append(batchNo)
					 .append(", A.LINK_ID, A.SEQ, A.LAYER, A.RES_TYPE_ID, A.RES_ID,")
					 .append("         A.PARENT_RES_TYPE_ID, A.PARENT_RES_ID, A.LINK_TYPE_ID,")
					 .append("         A.IS_CONJUNCTION, '0','").append(operator).append("', SYSDATE")
					 .append("    FROM ASN_RES_LINK A, ASN_ACCESS B")
					 .append("   WHERE B.ACCESS_ID = '").append(accessIDOld).append("'")
					 .append("     AND A.LINK_ID = B.LINK_ID")
					 .append("     AND A.DELETE_STATE = '0'")
					 .append("     AND B.DELETE_STATE = '0'");
			dao.executeUpdate(insertHisBuf.toString());
			
			//删除旧接入方式
			sql = new StringBuffer()
				.append("UPDATE ASN_RES_LINK ")
				.append(" SET DELETE_STATE='1',DELETE_TIME=SYSDATE,MODIRY_DATE=SYSDATE,MODIFY_OP='")
				.append(operator).append("' ")
				.append(" WHERE LINK_ID IN ")
				.append("     (SELECT LINK_ID ")
				.append("      FROM ASN_ACCESS ")
				.append("      WHERE ACCESS_ID='").append(accessIDOld).append("' ")
				.append("      AND DELETE_STATE='0') ")
				.append(" AND DELETE_STATE='0'")
				.toString();
			dao.executeUpdate(sql);
			
			sql = new StringBuffer()
				.append("UPDATE ASN_ACCESS ")
				.append(" SET DELETE_STATE='1',DELETE_TIME=SYSDATE,MODIRY_DATE=SYSDATE,MODIFY_OP='")
				.append(operator).append("' ")
				.append(" WHERE ACCESS_ID='").append(accessIDOld).append("' ")
				.append(" AND DELETE_STATE='0'")
				.toString();
			dao.executeUpdate(sql);
			
			// Old requests are soft-deleted, and the new access's requests move to 170018. The
			// dependency query below matches on that state.
			sql = new StringBuffer()
				.append("UPDATE ASN_RES_REQUEST SET DELETE_STATE='1',DELETE_TIME=SYSDATE")
				.append(" WHERE ACCESS_ID='").append(accessIDOld).append("'")
				.append(" AND DELETE_STATE='0'")
				.toString();
			dao.executeUpdate(sql);
			//更新本接入方式的状态
			sql = new StringBuffer()
				.append("UPDATE ASN_RES_REQUEST SET OPR_STATE_ID=")
				.append("170018")
				.append(" WHERE ACCESS_ID='").append(accessIDNew).append("'")
				.append(" AND DELETE_STATE='0'")
				.toString();
			dao.executeUpdate(sql);
			//删除旧接入方式的产品资源关系
			sql = new StringBuffer()
				.append("UPDATE ASN_PROD_RES_RELA SET DELETE_STATE='1',DELETE_TIME=SYSDATE")
				.append(" WHERE ACCESS_ID='").append(accessIDOld).append("'")
				.append(" AND DELETE_STATE='0'")
				.toString();
			dao.executeUpdate(sql);
			
			//找出新接入方式所依赖产品的接入方式，将其link_id赋给本接入方式
			sql = new StringBuffer()
				.append("SELECT C.LINK_ID")
				.append(" FROM ASN_RES_REQUEST A, ASN_RES_REQUEST B,ASN_ACCESS C")
				.append(" WHERE A.ACCESS_ID='").append(accessIDNew).append("'")
				.append(" AND A.RELA_PROD_ID=B.PROD_ID")
				.append(" AND B.ACCESS_ID=C.ACCESS_ID")
				.append(" AND C.ACCESS_TYPE=3")
				.append(" AND A.DELETE_STATE='0'")
				.append(" AND A.PROD_TYPE=").append("150002")
				.append(" AND B.DELETE_STATE='0'")
				.append(" AND C.DELETE_STATE='0'")
				.append(" AND B.OPR_STATE_ID=")
				.append("170018")
				.toString();
			rsNew = dao.executeQuery(sql);
			String relaAccessID = null;
			if(rsNew.next()){
				String relaLinkID = rsNew.getString("LINK_ID");
				//更改本接入方式的link_id
				sql = new StringBuffer()
					.append("UPDATE ASN_ACCESS SET LINK_ID = '").append(relaLinkID).append("'")
					.append(" WHERE ACCESS_ID='").append(accessIDNew).append("'")
					.append("   AND ACCESS_TYPE=3")
					.append("   AND DELETE_STATE = '0'")
					.toString();
				dao.executeUpdate(sql);	
			}
			rsNew.close();
			
			//找出依赖本产品的接入方式，将本接入方式的link_id赋给它
			sql = new StringBuffer()
				.append("SELECT C.LINK_ID,B.ACCESS_ID")
				.append(" FROM ASN_RES_REQUEST A, ASN_RES_REQUEST B, ASN_ACCESS C")
				.append(" WHERE A.ACCESS_ID='").append(accessIDNew).append("'")
				.append(" AND A.PROD_ID=B.RELA_PROD_ID")
				.append(" AND A.ACCESS_ID=C.ACCESS_ID")
				.append(" AND C.ACCESS_TYPE=3")
				.append(" AND A.DELETE_STATE='0'")
				.append(" AND B.DELETE_STATE='0'")
				.append(" AND C.DELETE_STATE='0'")
				.toString();
			
			rsNew = dao.executeQuery(sql);
			// Only the first dependant access is relinked. Any further rows are ignored.
			if(rsNew.next()){
				String relaLinkID = rsNew.getString("LINK_ID");
				relaAccessID = rsNew.getString("ACCESS_ID");
				//更改依赖方接入方式的link_id
				sql = new StringBuffer()
					.append("UPDATE ASN_ACCESS SET LINK_ID = '").append(relaLinkID).append("'")
					.append(" WHERE ACCESS_ID='").append(relaAccessID).append("'")
					.append("   AND ACCESS_TYPE=3")
					.append("   AND DELETE_STATE = '0'")
					.toString();
				dao.executeUpdate(sql);	
			}
			rsNew.close();
			
		}catch(Exception e){
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}finally{
			dao.cleanUp();
		}
		
	}

	public void archieveChangeRouteForCode(String accessIdNew, String accessIDOld, String operID) throws AppException {
		/*
		 * 首先取出accessIDNew对应的每一段电路资源，并更新其资源状态
		 */
		ArrayList<String> allLinkRes = new ArrayList<String>();
		SimpleDAO dao = new SimpleDAO();
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT B.RES_TYPE_ID,B.RES_ID ");
			sql.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ");
			sql.append(" WHERE A.ACCESS_ID='").append(accessIdNew).append("' ");
			sql.append(" AND A.LINK_ID=B.LINK_ID ");
			sql.append(" AND A.DELETE_STATE='0' ");
			sql.append(" AND B.DELETE_STATE='0' ");

			sql.append(" AND A.ACCESS_TYPE<>1");
			ResultSet rs = dao.executeQuery(sql.toString());

			while (rs.next()) {
				allLinkRes.add(rs.getString("RES_TYPE_ID"));
				allLinkRes.add(rs.getString("RES_ID"));
			}
			rs.close();

		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}
		for (int i = 0; i < allLinkRes.size() / 2; i++) {
			setResOpr(allLinkRes.get(i * 2), allLinkRes.get(i * 2 + 1), "170003", "170001");
		}

		/*
		 * 取accessIDOld对应的每一段电路资源，并更新其资源状态
		 */
		ArrayList<String> allLinkRes2 = new ArrayList<String>();
		SimpleDAO dao1 = new SimpleDAO();
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT B.RES_TYPE_ID,B.RES_ID ");
			sql.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ");
			sql.append(" WHERE A.ACCESS_ID='").append(accessIDOld).append("' ");
			sql.append(" AND A.LINK_ID=B.LINK_ID ");
			sql.append(" AND A.DELETE_STATE='0' ");
			sql.append(" AND B.DELETE_STATE='0' ");

			sql.append(" AND A.ACCESS_TYPE<>1");
			ResultSet rs = dao1.executeQuery(sql.toString());

			while (rs.next()) {
				allLinkRes2.add(rs.getString("RES_TYPE_ID"));
				allLinkRes2.add(rs.getString("RES_ID"));
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao1.cleanUp();
		}
		for (int i = 0; i < allLinkRes2.size() / 2; i++) {
			setResOpr(allLinkRes2.get(i * 2), allLinkRes2.get(i * 2 + 1), "170003");
		}
		SimpleDAO dao2 = new SimpleDAO();
		try {
			/*
			 * 取出AccessIDOld电路关联的LINKID，用于置AccessIDNew电路资源调拨单与新的LINK资源对应
			 */
			String targetLinkID = null;
			StringBuffer qryLinkIDSQL = new StringBuffer();
			qryLinkIDSQL.append("SELECT LINK_ID ");
			qryLinkIDSQL.append(" FROM ASN_ACCESS A ");
			qryLinkIDSQL.append(" WHERE A.ACCESS_ID='").append(accessIDOld).append("' ");
			qryLinkIDSQL.append(" AND A.IS_SHARE='1' ");
			qryLinkIDSQL.append(" AND A.DELETE_STATE='0'");
			ResultSet rsLinkID = dao2.executeQuery(qryLinkIDSQL.toString());
			while (rsLinkID.next()) {
				targetLinkID = rsLinkID.getString("LINK_ID");
			}
			rsLinkID.close();
			/*
			 * 若原电路存在共享的LINK，则将相关产品的电路调拨单关联到该LINK
			 */
			if (targetLinkID != null) {
				StringBuffer qryProdIDSQL = new StringBuffer();
				qryProdIDSQL.append("SELECT DISTINCT E.PROD_ID ");
				qryProdIDSQL.append(" FROM ASN_ACCESS B,ASN_RES_LINK C,ASN_ACCESS D,ASN_RES_REQUEST E ");
				qryProdIDSQL.append(" WHERE B.ACCESS_ID = '").append(accessIdNew).append("' ");
				qryProdIDSQL.append(" AND B.LINK_ID = C.LINK_ID ");
				qryProdIDSQL.append(" AND B.ACCESS_TYPE = 3 ");
				qryProdIDSQL.append(" AND B.IS_SHARE='1' ");
				qryProdIDSQL.append(" AND C.LINK_ID = D.LINK_ID ");
				qryProdIDSQL.append(" AND D.ACCESS_ID = E.ACCESS_ID ");
				qryProdIDSQL.append(" AND B.DELETE_STATE = '0' ");
				qryProdIDSQL.append(" AND C.DELETE_STATE = '0' ");
				qryProdIDSQL.append(" AND D.DELETE_STATE = '0' ");
				qryProdIDSQL.append(" AND E.DELETE_STATE = '0'");

				ResultSet rsQryProdID = dao2.executeQuery(qryProdIDSQL.toString());
				while (rsQryProdID.next()) {
					String prodID = rsQryProdID.getString("PROD_ID");
					/*
					 * 置AccessIDNew电路资源调拨单与新的LINK资源对应
					 */
					StringBuffer changeLinkIDSQL = new StringBuffer();
					changeLinkIDSQL.append("UPDATE ASN_ACCESS  SET LINK_ID='").append(targetLinkID).append("' ");
					changeLinkIDSQL.append(" WHERE ACCESS_ID IN (SELECT ACCESS_ID ");
					changeLinkIDSQL.append("                     FROM ASN_RES_REQUEST ");
					changeLinkIDSQL.append("                     WHERE PROD_ID='").append(prodID).append("' ");
					changeLinkIDSQL.append("                     AND OPR_STATE_ID='170020' ");
					changeLinkIDSQL.append("                     AND DELETE_STATE='0') ");
					changeLinkIDSQL.append(" AND ACCESS_TYPE=3 ");
					changeLinkIDSQL.append(" AND DELETE_STATE='0'");

					int updateCount = dao2.executeUpdate(changeLinkIDSQL.toString());
					/*
					 * 未更新到记录时，按OPR_STATE_ID为170018的调拨单再更新一次
					 */
					if (updateCount == 0) {
						StringBuffer changeLinkIDSQL2 = new StringBuffer();
						changeLinkIDSQL2.append("UPDATE ASN_ACCESS SET LINK_ID='").append(targetLinkID).append("' ");
						changeLinkIDSQL2.append(" WHERE ACCESS_ID IN (SELECT ACCESS_ID ");
						changeLinkIDSQL2.append("                     FROM ASN_RES_REQUEST ");
						changeLinkIDSQL2.append("                     WHERE PROD_ID='").append(prodID).append("' ");
						changeLinkIDSQL2.append("                     AND OPR_STATE_ID='170018' ");
						changeLinkIDSQL2.append("                     AND DELETE_STATE='0') ");
						changeLinkIDSQL2.append(" AND ACCESS_TYPE=3 ");
						changeLinkIDSQL2.append(" AND DELETE_STATE='0'");

						dao2.executeUpdate(changeLinkIDSQL2.toString());
					}
				}
				rsQryProdID.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException();
		} finally {
			dao2.cleanUp();
		}

		int batchNo = 1;
		try {
			StringBuffer versionSQL = new StringBuffer();
			versionSQL.append("SELECT MAX(BATCH_NO) NO ");
			versionSQL.append(" FROM ASN_ACCESS_HIS ");
			versionSQL.append(" WHERE ACCESS_ID='").append(accessIdNew).append("'");

			ResultSet rsVersion = dao2.executeQuery(versionSQL.toString());
			if (rsVersion.next()) {
				batchNo = rsVersion.getInt("NO") + 1;
			}
			rsVersion.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException();
		} finally {
			dao2.cleanUp();
		}
		/*
		 * 用于恢复
		 */
		recordAccess(accessIdNew, batchNo, 1, operID);
		recordAccess(accessIdNew, batchNo, 2, operID);
		recordAccess(accessIdNew, batchNo, 3, operID);
		recordLink(accessIdNew, batchNo, 1, operID);
		recordLink(accessIdNew, batchNo, 2, operID);
		recordLink(accessIdNew, batchNo, 3, operID);

		/*
		 * 删除原有LINK
		 */
		deleteOldRoute(accessIdNew, operID);

		/*
		 * 归档：删除accessIDNew的资源调拨记录及产品资源关联记录，
		 * 并将accessIDOld的资源调拨记录的OPR_STATE_ID置为170018
		 */
		SimpleDAO dao3 = new SimpleDAO();
		try {
			/*
			 * 删除对应的电路资源调拨记录
			 */
			StringBuffer deleteResRequestSQL = new StringBuffer();
			deleteResRequestSQL.append("UPDATE ASN_RES_REQUEST");
			deleteResRequestSQL.append(" SET DELETE_STATE='1',DELETE_TIME=SYSDATE ");
			deleteResRequestSQL.append(" WHERE ACCESS_ID='").append(accessIdNew).append("' ");
			deleteResRequestSQL.append(" AND DELETE_STATE='0'");

			dao3.executeUpdate(deleteResRequestSQL.toString());
			/*
			 * 更新原电路资源调拨记录的状态
			 */
			StringBuffer archievedStateSQL = new StringBuffer();
			archievedStateSQL.append("UPDATE ASN_RES_REQUEST SET ");
			archievedStateSQL.append("OPR_STATE_ID=170018 ");
			archievedStateSQL.append("WHERE ACCESS_ID='").append(accessIDOld).append("' ");
			archievedStateSQL.append("AND DELETE_STATE='0'");
			dao3.executeUpdate(archievedStateSQL.toString());
			/*
			 * 删除对应的电路与产品资源关联表中对应的记录
			 */
			StringBuffer deleteProdResRelSQL = new StringBuffer();
			deleteProdResRelSQL.append("UPDATE ASN_PROD_RES_RELA");
			deleteProdResRelSQL.append(" SET DELETE_STATE='1',DELETE_TIME=SYSDATE");
			deleteProdResRelSQL.append(" WHERE ACCESS_ID='").append(accessIdNew).append("'");
			deleteProdResRelSQL.append(" AND DELETE_STATE='0'");
			dao3.executeUpdate(deleteProdResRelSQL.toString());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao3.cleanUp();
		}

	}

	/**
	 * 归档IP电路的改路由：更新新旧电路资源状态，将相关产品的电路调拨单关联到原电路的共享LINK，
	 * 记录路由历史，删除原有LINK，并处理资源调拨记录及产品资源关联记录。
	 * 
	 * @param accessIdNew
	 * @param accessIDOld
	 * @param operID
	 * @throws AppException
	 */
	public void archieveChangeRouteForIP(String accessIdNew, String accessIDOld, String operID) throws AppException {
		/*
		 * 首先取出accessIDNew对应的每一段电路资源，并更新其资源状态
		 */
		ArrayList<String> allLinkRes = new ArrayList<String>();
		SimpleDAO dao = new SimpleDAO();
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT B.RES_TYPE_ID,B.RES_ID ");
			sql.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ");
			sql.append(" WHERE A.ACCESS_ID='").append(accessIdNew).append("' ");
			sql.append(" AND A.LINK_ID=B.LINK_ID ");
			sql.append(" AND A.DELETE_STATE='0' ");
			sql.append(" AND B.DELETE_STATE='0' ");

			sql.append(" AND A.ACCESS_TYPE<>1");
			ResultSet rs = dao.executeQuery(sql.toString());

			while (rs.next()) {
				allLinkRes.add(rs.getString("RES_TYPE_ID"));
				allLinkRes.add(rs.getString("RES_ID"));
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}
		for (int i = 0; i < allLinkRes.size() / 2; i++) {
			setResOpr(allLinkRes.get(i * 2), allLinkRes.get(i * 2 + 1), "170003", "170001");
		}

		/*
		 * 取accessIDOld对应的每一段电路资源，并更新其资源状态
		 */
		ArrayList<String> allLinkRes2 = new ArrayList<String>();
		SimpleDAO dao1 = new SimpleDAO();
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT B.RES_TYPE_ID,B.RES_ID ");
			sql.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ");
			sql.append(" WHERE A.ACCESS_ID='").append(accessIDOld).append("' ");
			sql.append(" AND A.LINK_ID=B.LINK_ID ");
			sql.append(" AND A.DELETE_STATE='0' ");
			sql.append(" AND B.DELETE_STATE='0' ");

			sql.append(" AND A.ACCESS_TYPE<>1");
			ResultSet rs = dao1.executeQuery(sql.toString());

			while (rs.next()) {
				allLinkRes2.add(rs.getString("RES_TYPE_ID"));
				allLinkRes2.add(rs.getString("RES_ID"));
			}
			rs.close();

			/*
			 * 同时，取出AccessIDOld电路的LINKID，用于置AccessIDNew电路资源调拨单与新的LINK资源对应
			 */
			String targetLinkID = null;
			StringBuffer qryLinkIDSQL = new StringBuffer();
			qryLinkIDSQL.append("SELECT LINK_ID ");
			qryLinkIDSQL.append(" FROM ASN_ACCESS A ");
			qryLinkIDSQL.append(" WHERE A.ACCESS_ID='").append(accessIDOld).append("' ");
			qryLinkIDSQL.append(" AND A.IS_SHARE='1' ");
			qryLinkIDSQL.append(" AND A.DELETE_STATE='0'");
			ResultSet rsLinkID = dao1.executeQuery(qryLinkIDSQL.toString());
			while (rsLinkID.next()) {
				targetLinkID = rsLinkID.getString("LINK_ID");
			}
			rsLinkID.close();
			/*
			 * 如果targetLinkID在Access存在，则需要绑定合并
			 */
			if (targetLinkID != null) {
				StringBuffer qryProdIDSQL = new StringBuffer();
				qryProdIDSQL
						.append("SELECT DISTINCT E.PROD_ID,B.LINK_ID  FROM ASN_ACCESS B,  ASN_RES_LINK C, ASN_ACCESS D, ASN_RES_REQUEST E ");
				qryProdIDSQL.append(" WHERE B.ACCESS_ID = '").append(accessIdNew).append("' ");
				qryProdIDSQL.append(" AND B.LINK_ID = C.LINK_ID ");
				qryProdIDSQL.append(" AND B.ACCESS_TYPE = 3 ");
				qryProdIDSQL.append(" AND C.LINK_ID = D.LINK_ID ");
				qryProdIDSQL.append(" AND D.ACCESS_ID = E.ACCESS_ID ");
				qryProdIDSQL.append(" AND B.DELETE_STATE = '0' ");
				qryProdIDSQL.append(" AND C.DELETE_STATE = '0' ");
				qryProdIDSQL.append(" AND D.DELETE_STATE = '0' ");
				qryProdIDSQL.append(" AND E.DELETE_STATE = '0'");

				ResultSet rsQryProdID = dao1.executeQuery(qryProdIDSQL.toString());
				while (rsQryProdID.next()) {
					String prodID = rsQryProdID.getString("PROD_ID");
					/*
					 * 置AccessIDNew电路资源调拨单与新的LINK资源对应,对应关系为：IP-》LINK
					 */
					StringBuffer changeLinkIDSQL = new StringBuffer();
					changeLinkIDSQL.append("UPDATE ASN_ACCESS SET LINK_ID='").append(targetLinkID).append("'");
					changeLinkIDSQL.append(" WHERE ACCESS_ID IN (SELECT ACCESS_ID");
					changeLinkIDSQL.append(" FROM ASN_RES_REQUEST");
					changeLinkIDSQL.append(" WHERE PROD_ID='").append(prodID).append("'");
					changeLinkIDSQL.append(" AND OPR_STATE_ID='170020'");
					changeLinkIDSQL.append(" AND DELETE_STATE='0')");
					changeLinkIDSQL.append(" AND ACCESS_TYPE=3");
					changeLinkIDSQL.append(" AND DELETE_STATE='0'");

					int updateCount = dao1.executeUpdate(changeLinkIDSQL.toString());
					/*
					 * 未更新到记录时，按OPR_STATE_ID为170018的调拨单再更新一次
					 */
					if (updateCount == 0) {
						StringBuffer changeLinkIDSQL2 = new StringBuffer();
						changeLinkIDSQL2.append("UPDATE ASN_ACCESS SET LINK_ID='").append(targetLinkID).append("' ");
						changeLinkIDSQL2.append("WHERE ACCESS_ID IN (SELECT ACCESS_ID ");
						changeLinkIDSQL2.append("FROM ASN_RES_REQUEST ");
						changeLinkIDSQL2.append("WHERE PROD_ID='").append(prodID).append("' ");
						changeLinkIDSQL2.append("AND OPR_STATE_ID='170018' ");
						changeLinkIDSQL2.append("AND DELETE_STATE='0') ");
						changeLinkIDSQL2.append("AND ACCESS_TYPE=3 ");
						changeLinkIDSQL2.append("AND DELETE_STATE='0'");

						dao1.executeUpdate(changeLinkIDSQL2.toString());
					}
				}
				rsQryProdID.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao1.cleanUp();
		}

		for (int i = 0; i < allLinkRes2.size() / 2; i++) {
			setResOpr(allLinkRes2.get(i * 2), allLinkRes2.get(i * 2 + 1), "170003");
		}

		int batchNo = 1;
		try {
			StringBuffer versionSQL = new StringBuffer();
			versionSQL.append("SELECT MAX(BATCH_NO) NO ");
			versionSQL.append(" FROM ASN_ACCESS_HIS ");
			versionSQL.append(" WHERE ACCESS_ID='").append(accessIdNew).append("'");

			ResultSet rsVersion = dao1.executeQuery(versionSQL.toString());
			if (rsVersion.next()) {
				batchNo = rsVersion.getInt("NO") + 1;
			}
			rsVersion.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException();
		} finally {
			dao1.cleanUp();
		}
		/*
		 * 用于恢复
		 */
		recordAccess(accessIdNew, batchNo, 1, operID);
		recordAccess(accessIdNew, batchNo, 2, operID);
		recordAccess(accessIdNew, batchNo, 3, operID);
		recordLink(accessIdNew, batchNo, 1, operID);
		recordLink(accessIdNew, batchNo, 2, operID);
		recordLink(accessIdNew, batchNo, 3, operID);

		/*
		 * 删除原有LINK
		 */
		deleteOldRoute(accessIdNew, operID);

		/*
		 * 归档：删除accessIDNew的资源调拨记录及产品资源关联记录，
		 * 并将accessIDOld的资源调拨记录的OPR_STATE_ID置为170018
		 */
		SimpleDAO dao2 = new SimpleDAO();
		try {
			/*
			 * 删除对应的电路资源调拨记录
			 */
			StringBuffer deleteResRequestSQL = new StringBuffer();
			deleteResRequestSQL.append("UPDATE ASN_RES_REQUEST ");
			deleteResRequestSQL.append(" SET DELETE_STATE='1',DELETE_TIME=SYSDATE ");
			deleteResRequestSQL.append(" WHERE ACCESS_ID='").append(accessIdNew).append("' ");
			deleteResRequestSQL.append(" AND DELETE_STATE='0'");

			dao2.executeUpdate(deleteResRequestSQL.toString());
			/*
			 * 更新原电路资源调拨记录的状态
			 */
			StringBuffer archievedStateSQL = new StringBuffer();
			archievedStateSQL.append("UPDATE ASN_RES_REQUEST ");
			archievedStateSQL.append(" SET OPR_STATE_ID=170018 ");
			archievedStateSQL.append(" WHERE ACCESS_ID='").append(accessIDOld).append("' ");
			archievedStateSQL.append(" AND DELETE_STATE='0'");
			dao2.executeUpdate(archievedStateSQL.toString());
			/*
			 * 删除对应的电路与产品资源关联表中对应的记录
			 */
			StringBuffer deleteProdResRelSQL = new StringBuffer();
			deleteProdResRelSQL.append("UPDATE ASN_PROD_RES_RELA ");

			deleteProdResRelSQL.append(" SET DELETE_STATE='1',DELETE_TIME=SYSDATE ");
			deleteProdResRelSQL.append(" WHERE ACCESS_ID='").append(accessIdNew).append("' ");
			deleteProdResRelSQL.append(" AND DELETE_STATE='0'");
			dao2.executeUpdate(deleteProdResRelSQL.toString());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao2.cleanUp();
		}
	}

	public void rollbackChangeRoute(String accessIdNew, String accessIdOld, String operID) throws AppException {
		/*
		 * 首先取出accessIDNew对应的每一段电路资源，并更新其资源状态
		 */
		SimpleDAO dao = new SimpleDAO();
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT B.RES_TYPE_ID,B.RES_ID ");
			sql.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ");
			sql.append(" WHERE A.LINK_ID=B.LINK_ID ");
			sql.append(" AND A.DELETE_STATE='0' ");
			sql.append(" AND B.DELETE_STATE='0' ");
			sql.append(" AND A.ACCESS_ID='").append(accessIdNew).append("'");

			ResultSet rs = dao.executeQuery(sql.toString());

			while (rs.next()) {
				String resTypeID = rs.getString("RES_TYPE_ID");
				String resID = rs.getString("RES_ID");

				if (resTypeID.equals("2101")) {
					setResOpr(resTypeID, resID, "170002", "170007");
				} else {
					setResOpr(resTypeID, resID, "170002", "170001");
				}
			}
			rs.close();
			/*
			 * 删除accessIdOld对应的Link值
			 */
			StringBuffer sqlLink = new StringBuffer();
			sqlLink.append("UPDATE ASN_RES_LINK SET DELETE_STATE='1',DELETE_TIME=SYSDATE");
			sqlLink.append(" WHERE LINK_ID IN (SELECT LINK_ID");
			sqlLink.append(" FROM ASN_ACCESS WHERE ACCESS_ID='").append(accessIdOld).append("'");
			sqlLink.append(" AND DELETE_STATE='0')");
			dao.executeUpdate(sqlLink.toString());

			/*
			 * 删除accessIdOld电路业务受理对应的记录
			 */
			StringBuffer sqlAccess = new StringBuffer();
			sqlAccess.append("UPDATE ASN_ACCESS SET DELETE_STATE='1',DELETE_TIME=SYSDATE ");
			sqlAccess.append("WHERE ACCESS_ID='").append(accessIdOld).append("' ");
			sqlAccess.append("AND DELETE_STATE='0'");
			dao.executeUpdate(sqlAccess.toString());

			/*
			 * 删除accessIdOld的资源调拨记录
			 */
			StringBuffer sqlRes = new StringBuffer();
			sqlRes.append("UPDATE ASN_RES_REQUEST SET DELETE_STATE='1',DELETE_TIME=SYSDATE ");
			sqlRes.append("WHERE ACCESS_ID='").append(accessIdOld).append("' ");
			sqlRes.append("AND DELETE_STATE='0'");
			dao.executeUpdate(sqlRes.toString());

			/*
			 * 删除accessIdOld的资源与产品关联记录
			 */
			StringBuffer sqlProdRel = new StringBuffer();
			sqlProdRel.append("UPDATE ASN_PROD_RES_RELA SET DELETE_STATE='1',DELETE_TIME=SYSDATE ");
			sqlProdRel.append("WHERE ACCESS_ID='").append(accessIdOld).append("' ");
			sqlProdRel.append("AND DELETE_STATE='0'");
			dao.executeUpdate(sqlProdRel.toString());

		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}
	}

	public boolean recordAccess(String accessID, int batchNO, int accessTypeID, String operID) throws AppException {
		/*
		 * 记录资源路由,用于恢复需要
		 */
		SimpleDAO dao1 = new SimpleDAO();
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM ASN_ACCESS  WHERE ACCESS_ID='").append(accessID).append("' ").append(
					" AND ACCESS_TYPE=").append(accessTypeID).append(" AND DELETE_STATE='0'");
			ResultSet rs = dao1.executeQuery(sql.toString());
			ArrayList<AsnAccessVO> al = new ArrayList<AsnAccessVO>();
			while (rs.next()) {
				AsnAccessVO access;
				access = new AsnAccessVO();
				access.setAccessID(rs.getString("ACCESS_ID"));
				access.setAccessType(rs.getInt("ACCESS_TYPE"));
				access.setLinkID(rs.getString("LINK_ID"));
				access.setMntStateID(rs.getInt("MNT_STATE_ID"));
				access.setOprStateID(rs.getInt("OPR_STATE_ID"));
				access.setIsShare(rs.getString("IS_SHARE"));

				al.add(access);
			}
			rs.close();
			for (int k = 0; k < al.size(); k++) {
				AsnAccessVO access = al.get(k);

				StringBuffer sqlInsert = new StringBuffer();
				sqlInsert
						.append("INSERT INTO ASN_ACCESS_HIS(ACCESS_ID, BATCH_NO, LINK_ID, ACCESS_TYPE, ACT_TYPE, NEW_STATE, OLD_STATE, MODIFY_FLAG, DELETE_STATE, MODIFY_OP, MODIRY_DATE, MNT_STATE_ID, IS_SHARE) values('");
				sqlInsert.append(access.getAccessID()).append("',").append(batchNO).append(",'");
				sqlInsert.append(access.getLinkID()).append("',").append(access.getAccessType()).append(",");
				sqlInsert.append("0,").append(access.getOprStateID()).append(",").append(access.getOprStateID())
						.append(",");
				sqlInsert.append("1,'0',").append(operID).append(",SYSDATE,").append(access.getMntStateID()).append(
						",");
				sqlInsert.append(access.getIsShare()).append(")");

				dao1.executeUpdate(sqlInsert.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao1.cleanUp();
		}

		return true;

	}

	//record access and link history of the route
	public boolean recordRouteHis(String accessID, int batchNO, String operID) throws AppException
	{
		SimpleDAO dao1 = new SimpleDAO();

		try

		{
			StringBuffer sqlBuffer=new StringBuffer();
			sqlBuffer.append("INSERT INTO ASN_ACCESS_HIS")
				.append(" (ACCESS_ID, BATCH_NO, LINK_ID, ACCESS_TYPE, ACT_TYPE, NEW_STATE,")
				.append("   OLD_STATE, MODIFY_FLAG, DELETE_STATE, MODIFY_OP, MODIRY_DATE,")
				.append("   MNT_STATE_ID, IS_SHARE)")
				.append("  SELECT ACCESS_ID,")
				.append(batchNO)
				.append(", LINK_ID, ACCESS_TYPE, 0, OPR_STATE_ID, OPR_STATE_ID, 1,")
				.append("         '0',")
				.append(operID )
				.append(", SYSDATE, MNT_STATE_ID, IS_SHARE")
				.append("    FROM ASN_ACCESS")
				.append("   WHERE ACCESS_ID = '")
				.append(accessID)
				.append("'")
				.append("     AND DELETE_STATE = '0'");
			dao1.executeUpdate(sqlBuffer.toString());

			StringBuffer sqlRouteHisBuffer=new StringBuffer();
			sqlRouteHisBuffer.append("INSERT INTO ASN_RES_LINK_HIS")
				.append("  (ACCESS_ID, BATCH_NO, LINK_ID, SEQ, LAYER, RES_TYPE_ID, RES_ID,")
				.append("   PARENT_RES_TYPE_ID, PARENT_RES_ID, LINK_TYPE_ID, IS_CONJUNCTION,")
				.append("   DELETE_STATE, MODIFY_OP, MODIRY_DATE)")
				.append("  SELECT B.ACCESS_ID,")
				.append(batchNO)
				.append(", A.LINK_ID, A.SEQ, A.LAYER, A.RES_TYPE_ID, A.RES_ID,")
				.append("         A.PARENT_RES_TYPE_ID, A.PARENT_RES_ID, A.LINK_TYPE_ID,")
				.append("         A.IS_CONJUNCTION, '0',")
				.append(operID)
				.append(", SYSDATE")
				.append("    FROM ASN_RES_LINK A, ASN_ACCESS B")
				.append("   WHERE B.ACCESS_ID = '")
				.append(accessID)
				.append("'")
				.append("     AND A.LINK_ID = B.LINK_ID")
				.append("     AND A.DELETE_STATE = '0'")
				.append("     AND B.DELETE_STATE = '0'");
			dao1.executeUpdate(sqlRouteHisBuffer.toString());
		}

		catch (Exception e)

		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}

		finally

		{
			dao1.cleanUp();
		}

		return true;

	}

	public boolean recordLink(String accessCode, int batchID, int accessType,
			String modifyOprID) {
		SimpleDAO dao = new SimpleDAO();
		try {
			StringBuffer sb = new StringBuffer();

			sb.append("SELECT A.* ").append("FROM ASN_RES_LINK A, ASN_ACCESS B ");
			sb.append(" WHERE B.ACCESS_ID='").append(accessCode).append("' ");
			sb.append(" AND B.ACCESS_TYPE=").append(accessType);
			sb.append(" AND A.LINK_ID=B.LINK_ID ");
			sb.append(" AND A.DELETE_STATE='0' ");
			sb.append(" AND B.DELETE_STATE='0' ");
			sb.append(" ORDER BY A.LAYER");

			ResultSet rs = dao.executeQuery(sb.toString());
			ArrayList list = new ArrayList();
			while (rs.next()) {
				AsnResLinkVO vo = new AsnResLinkVO();
				vo.setIsConjunction(rs.getString("IS_CONJUNCTION"));
				vo.setLayer(rs.getInt("LAYER"));
				vo.setLinkID(rs.getString("LINK_ID"));
				vo.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
				vo.setParentResID(rs.getString("PARENT_RES_ID"));
				vo.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
				vo.setResID(rs.getString("RES_ID"));
				vo.setResTypeID(rs.getInt("RES_TYPE_ID"));
				vo.setSeq(rs.getInt("SEQ"));
				list.add(vo);
			}
			rs.close();

			StringBuffer insert = new StringBuffer();
			insert
					.append("INSERT INTO ASN_RES_LINK_HIS(ACCESS_ID,BATCH_NO,LINK_ID,SEQ,LAYER,RES_TYPE_ID,RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID,IS_CONJUNCTION,DELETE_STATE,DELETE_TIME,MODIFY_OP,MODIRY_DATE) ");
			insert.append("values(?,?,?,?,?,?,?,?,?,?,?,'0',");
			insert.append("null,?,sysdate)");

			PreparedStatement pst = dao.setPreSQL(insert.toString());

			for (int i = 0; i < list.size(); i++) {
				AsnResLinkVO vo = (AsnResLinkVO) list.get(i);
				pst.setString(1, accessCode);
				pst.setInt(2, batchID);
				pst.setString(3, vo.getLinkID());
				pst.setInt(4, vo.getSeq());
				pst.setInt(5, vo.getLayer());
				pst.setInt(6, vo.getResTypeID());
				pst.setString(7, vo.getResID());
				pst.setInt(8, vo.getParentResTypeID());
				pst.setString(9, vo.getParentResID());
				pst.setInt(10, vo.getLinkTypeID());
				pst.setString(11, vo.getIsConjunction());
				pst.setString(12, modifyOprID);
				pst.executeUpdate();
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			dao.cleanUp();
		}
		return true;
	}

	public void setResOpr(int resType, String resId, String newOprStateId)
			throws AppException {
		setResOpr(Integer.toString(resType), resId, newOprStateId);
	}

	public void setResOpr(String resType, String resId, String newOprStateId)
			throws AppException {
		SimpleDAO dao = new SimpleDAO();
		try {
			String tabName = null;
			String tabKey = null;
			tabName = ResTableVO.getTableName(resType);
			tabKey = ResTableVO.getKeyField(resType);
			if (tabKey.equals("") || tabName.equals(""))
				return;
			StringBuffer sbf = new StringBuffer();
			sbf.append("UPDATE ").append(tabName).append(" SET OPR_STATE_ID='")
					.append(newOprStateId).append("' ");
			sbf.append(" WHERE ").append(tabKey).append("='").append(resId)
					.append("' ");
			sbf.append(" AND DELETE_STATE='0'");

			dao.executeUpdate(sbf.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		} finally {
			dao.cleanUp();
		}
	}

	public void setResOpr(String resType, String resId, String oldOprStateId,
			String newOprStateId) throws AppException {
		SimpleDAO dao = new SimpleDAO();
		try {
			String tabName = null;
			String tabKey = null;
			tabName = ResTableVO.getTableName(resType);
			tabKey = ResTableVO.getKeyField(resType);
			if (tabKey.equals("") || tabName.equals(""))
				return;
			StringBuffer sbf = new StringBuffer();
			sbf.append("UPDATE ").append(tabName)
					.append(" SET OPR_STATE_ID='").append(newOprStateId)
					.append("' ");
			sbf.append(" WHERE ").append(tabKey).append("='").append(resId)
					.append("' ");
			sbf.append(" AND OPR_STATE_ID='").append(oldOprStateId).append("' ");
			sbf.append(" AND DELETE_STATE='0'");

			dao.executeUpdate(sbf.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		} finally {
			dao.cleanUp();
		}
	}

	public void setResOpr(int resType, String resId, String oldOprStateId,
			String newOprStateId) throws AppException {
		setResOpr(Integer.toString(resType), resId, oldOprStateId, newOprStateId);
	}

	public String updateNewRoute(String accessCode, AsnResLinkVO oldLinkVO,
			AsnResLinkVO newLinkVO, String modifyOprID) throws AppException {
		ResultSet rs = null;
		SimpleDAO dao = new SimpleDAO();
		try {
			StringBuffer sb = new StringBuffer();

			sb.append("SELECT B.LINK_ID ");
			sb.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ");
			sb.append(" WHERE A.ACCESS_ID='").append(accessCode).append("' ");
			sb.append(" AND A.LINK_ID=B.LINK_ID ");
			sb.append(" AND A.DELETE_STATE='0' ");
			sb.append(" AND B.DELETE_STATE='0' ");
			sb.append(" AND ACCESS_TYPE='1'");

			rs = dao.executeQuery(sb.toString());

			if (!rs.next())
				return null;

			String linkID = rs.getString("LINK_ID");
			rs.close();

			sb = new StringBuffer();
			sb.append("UPDATE ASN_RES_LINK ");
			sb.append(" SET RES_TYPE_ID='").append(newLinkVO.getResTypeID())
					.append("',");
			sb.append("RES_ID='").append(newLinkVO.getResID()).append("',");
			sb.append("PARENT_RES_TYPE_ID='").append(
					newLinkVO.getResTypeID()).append("',");
			sb.append("PARENT_RES_ID='").append(newLinkVO.getResID()).append(
					"' ");
			sb.append(" WHERE RES_ID='").append(oldLinkVO.getResID())
					.append("' ");
			sb.append(" AND LINK_ID='").append(linkID).append("' ");
			sb.append(" AND DELETE_STATE='0'");

			dao.executeUpdate(sb.toString());

			if (newLinkVO.getResTypeID() == 6000
					|| newLinkVO.getResTypeID() == 6039)
				setResOpr(newLinkVO.getResTypeID(), newLinkVO.getResID(),
						"170001", "170002");

			if (FunctionVO.getAction(4401).equals("1")
					&& newLinkVO.getResTypeID() == 6039) {
				sb.setLength(0);
				sb.append("UPDATE ASN_RES_REQUEST").append(
						" SET CODE_NAME = (SELECT CODE_NAME ").append(
						"                 FROM CODE_SHLR_LOGIC").append(
						"                 WHERE CODE_ID = '").append(
						newLinkVO.getResID()).append("'").append(
						"                 AND DELETE_STATE = '0')").append(
						" WHERE ACCESS_ID = '").append(accessCode).append("'")
						.append(" AND DELETE_STATE = '0'");
				dao.executeUpdate(sb.toString());
			}

			if (!FunctionVO.getAction(4401).equals("1")
					&& newLinkVO.getResTypeID() == 6000) {
				sb.setLength(0);
				sb.append("UPDATE ASN_RES_REQUEST").append(
						" SET CODE_NAME = (SELECT CODE_NAME ").append(
						"                 FROM CODE_RES").append(
						"                 WHERE CODE_ID = '").append(
						newLinkVO.getResID()).append("'").append(
						"                 AND DELETE_STATE = '0')").append(
						" WHERE ACCESS_ID = '").append(accessCode).append("'")
						.append(" AND DELETE_STATE = '0'");
				dao.executeUpdate(sb.toString());
			}

			if (newLinkVO.getResTypeID() == 2101)
				setResOpr(newLinkVO.getResTypeID(), newLinkVO.getResID(),
						"170007", "170002");
			return linkID;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}
	}

	public String insertNewRoutePort(String accessCode, ArrayList linkVOList,
			int batchID, String modifyOprID) throws AppException {
		ResultSet rs = null;
		SimpleDAO dao = new SimpleDAO();
		String linkID = null;
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT LINK_ID ");
		sb.append(" FROM ASN_ACCESS ");
		sb.append(" WHERE ACCESS_ID='").append(accessCode).append("' ");
		sb.append(" AND ACCESS_TYPE='2' ");
		sb.append(" AND DELETE_STATE='0'");

		try {
			rs = dao.executeQuery(sb.toString());
			if (!rs.next()) {
				throw new AppException("没有找到接入编码对应端口连接编码！");
			}
			linkID = rs.getString("LINK_ID");
			rs.close();
			if (linkVOList.size() < 3) {
				Debug.println("接入编码:" + accessCode);
				AsnResLinkVO vo = (AsnResLinkVO) linkVOList
						.get(linkVOList.size() - 1);
				Debug.println("端口路由信息不完整：资源：" + vo.getResTypeID()
						+ "   资源ID：" + vo.getResID());
				throw new AppException("端口路由信息不完整！");
			}

			for (int i = 0; i < 3; i++) {
				AsnResLinkVO vo = (AsnResLinkVO) linkVOList.get(i);
				sb.setLength(0);
				sb
						.append("INSERT INTO ASN_RES_LINK(LINK_ID,SEQ,LAYER,RES_TYPE_ID,RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID,IS_CONJUNCTION,DELETE_STATE,DELETE_TIME,MODIFY_OP,MODIRY_DATE) ");
				sb.append("VALUES('").append(linkID).append("',").append(
						batchID + i).append(",").append(i+1).append(",").append(
						vo.getResTypeID()).append(",'").append(vo.getResID())
						.append("',").append(vo.getParentResTypeID()).append(
								",'").append(vo.getParentResID()).append("',")
						.append(20).append(",'0','0',");
				sb.append("NULL,'").append(modifyOprID).append("',SYSDATE)");

				dao.executeUpdate(sb.toString());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		} finally {
			dao.cleanUp();
		}
		return linkID;
	}

	public String insertNewRoutePort(String accessCode, ArrayList linkVOList,
			String modifyOprID) throws AppException {
		ResultSet rs = null;
		SimpleDAO dao = new SimpleDAO();
		String linkID = null;
		StringBuffer sb = new StringBuffer();
		
		sb.append("SELECT LINK_ID ");
		sb.append(" FROM ASN_ACCESS ");
		sb.append(" WHERE ACCESS_ID='").append(accessCode).append("' ");
		sb.append(" AND ACCESS_TYPE='2' ");
		sb.append(" AND DELETE_STATE='0'");

		try {
			rs = dao.executeQuery(sb.toString());
			if (!rs.next()) {
				throw new AppException("没有找到接入编码对应端口连接编码！");
			}
			linkID = rs.getString("LINK_ID");
			rs.close();
			
			sb.setLength(0);
			sb.append("DELETE FROM ASN_RES_LINK WHERE LINK_ID='").append(linkID).append("'");
			dao.executeUpdate(sb.toString());

			if (linkVOList.size() < 3) {
				Debug.println("接入编码:" + accessCode);
				AsnResLinkVO vo = (AsnResLinkVO) linkVOList.get(linkVOList.size() - 1);
				Debug.println("端口路由信息不完整：资源：" + vo.getResTypeID()+ "   资源ID：" + vo.getResID());
				throw new AppException("端口路由信息不完整！");
			}

			AsnResLinkVO vo = (AsnResLinkVO)linkVOList.get(0);
			String isConjunction = vo.getIsConjunction() == null?"0":vo.getIsConjunction();
			
			sb.setLength(0);
			sb
					.append("INSERT INTO ASN_RES_LINK(LINK_ID,SEQ,LAYER,RES_TYPE_ID,RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID,IS_CONJUNCTION,DELETE_STATE,DELETE_TIME,MODIFY_OP,MODIRY_DATE) ");
			sb.append("VALUES('").append(linkID).append("',")
					.append(1).append(",").append(1).append(",")
					.append(vo.getResTypeID()).append(",'")
					.append(vo.getResID()).append("',")
					.append(vo.getParentResTypeID()).append(",'")
					.append(vo.getParentResID())
					.append("',")
					.append(20).append(",'")
					.append(isConjunction).append("','0',");
			sb.append("NULL,'").append(modifyOprID).append("',SYSDATE)");
			dao.executeUpdate(sb.toString());

			for (int i = 1; i < 3; i++) {
				vo = (AsnResLinkVO) linkVOList.get(i);
				isConjunction = vo.getIsConjunction() == null?"1":vo.getIsConjunction();
				sb.setLength(0);
				sb
						.append("INSERT INTO ASN_RES_LINK(LINK_ID,SEQ,LAYER,RES_TYPE_ID,RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID,IS_CONJUNCTION,DELETE_STATE,DELETE_TIME,MODIFY_OP,MODIRY_DATE) ");
				sb.append("VALUES('").append(linkID).append("',")
						.append(i+1).append(",")
						.append(i+1).append(",")
						.append(vo.getResTypeID()).append(",'")
						.append(vo.getResID()).append("',")
						.append(vo.getParentResTypeID()).append(",'")
						.append(vo.getParentResID()).append("',")
						.append(20).append(",'")
						.append(isConjunction).append("','0',");
				sb.append("NULL,'").append(modifyOprID).append("',SYSDATE)");
	
				dao.executeUpdate(sb.toString());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		} finally {
			dao.cleanUp();
		}
		return linkID;
	}

	public String insertNewRouteLine(String accessCode, ArrayList linkVOList,
			String modifyOprID) throws AppException {
		SimpleDAO dao = new SimpleDAO();
		String linkID = null;
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT LINK_ID ");
		sb.append(" FROM ASN_ACCESS ");
		sb.append(" WHERE ACCESS_ID='").append(accessCode).append("' ");
		sb.append(" AND ACCESS_TYPE='3' ");
		sb.append(" AND DELETE_STATE='0'");

		try {
			ResultSet rs = dao.executeQuery(sb.toString());
			if (!rs.next()) {
				throw new AppException("未找到新建线路路由！");
			}
			String id = rs.getString("LINK_ID");
			rs.close();

			sb.setLength(0);
			sb.append("DELETE FROM ASN_RES_LINK WHERE LINK_ID='");
			sb.append(id).append("'");
			dao.executeUpdate(sb.toString());

			for (int i = 0; i < linkVOList.size(); i++) {
				AsnResLinkVO vo = (AsnResLinkVO) linkVOList.get(i);
				int linkTypeID = vo.getLinkTypeID() ==0 ? 30: vo.getLinkTypeID();
				String isConjunction = vo.getIsConjunction() == null?"0":vo.getIsConjunction();
				sb.setLength(0);
				sb
						.append("INSERT INTO ASN_RES_LINK(LINK_ID,SEQ,LAYER,RES_TYPE_ID,RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID,IS_CONJUNCTION,");
				sb
						.append("DELETE_STATE,DELETE_TIME,MODIFY_OP,MODIRY_DATE) values('");
				sb.append(id).append("',").append(i + 1).append(",").append(i + 1).append(
						",").append(vo.getResTypeID()).append(",'").append(
						vo.getResID()).append("',").append(
						vo.getParentResTypeID()).append(",'").append(
						vo.getParentResID()).append("',").append(linkTypeID).append(
						",'").append(isConjunction).append("','0',");
				sb.append("NULL,'").append(modifyOprID).append("',SYSDATE)");
				dao.executeUpdate(sb.toString());
			}

			sb.setLength(0);
			sb.append("SELECT LINK_ID ");
			sb.append(" FROM ASN_ACCESS ");
			sb.append(" WHERE ACCESS_ID='").append(accessCode).append("' ");
			sb.append(" AND ACCESS_TYPE='2' ");
			sb.append(" AND DELETE_STATE='0'");

			rs = dao.executeQuery(sb.toString());
			if (rs.next()) {
				linkID = rs.getString("LINK_ID");
				rs.close();
			} else {
				rs.close();
				throw new AppException("没有接入编码找到对应端口连接编码！");
			}

			AsnResLinkVO vo = (AsnResLinkVO) linkVOList.get(linkVOList.size() - 1);

			// the port route's third layer takes over the last resource of the line route
			sb.setLength(0);
			sb.append("UPDATE ASN_RES_LINK ");
			sb.append("SET RES_TYPE_ID=").append(vo.getResTypeID()).append(",");
			sb.append("RES_ID='").append(vo.getResID()).append("',");
			sb.append("PARENT_RES_TYPE_ID=").append(
					vo.getParentResTypeID()).append(",");
			sb.append("PARENT_RES_ID='").append(vo.getParentResID()).append(
					"' ");
			sb.append("WHERE LINK_ID='").append(linkID).append("' ");
			sb.append("AND LAYER=").append(3).append(" ");
			sb.append("AND DELETE_STATE='0'");

			dao.executeUpdate(sb.toString());

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		} finally {
			dao.cleanUp();
		}
		return linkID;
	}

	public String insertNewRouteLineConn(String accessCode,
			ArrayList linkVOList, String modifyOprID) throws AppException {
		SimpleDAO dao = new SimpleDAO();
		String linkID = null;
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT LINK_ID ");
		sb.append(" FROM ASN_ACCESS ");
		sb.append(" WHERE ACCESS_ID='").append(accessCode).append("' ");
		sb.append(" AND ACCESS_TYPE='3' ");
		sb.append(" AND DELETE_STATE='0'");

		try {
			ResultSet rs = dao.executeQuery(sb.toString());
			if (!rs.next()) {
				throw new AppException("没有接入编码找到对应端口连接编码！");
			}
			String id = rs.getString("LINK_ID");
			rs.close();

			sb.setLength(0);
			sb.append("SELECT A.SEQ,A.LAYER ");
			sb.append(" FROM ASN_RES_LINK A ");
			sb.append(" WHERE A.LINK_ID='").append(id).append("' ");
			sb.append(" AND A.DELETE_STATE='0' ");
			
			sb.append(" ORDER BY A.LAYER DESC,A.SEQ DESC");
			rs = dao.executeQuery(sb.toString());
			int seq = 0;
			int layer = 0;
			if (rs.next()){
				seq = rs.getInt("SEQ");
				layer = rs.getInt("LAYER");
			}
			rs.close();

			// new links are appended after the current last seq and layer
			for (int i = 0; i < linkVOList.size(); i++) {
				AsnResLinkVO vo = (AsnResLinkVO) linkVOList.get(i);
				int linkTypeID = vo.getLinkTypeID() == 0?31:vo.getLinkTypeID();
				String isConjunction = vo.getIsConjunction()==null?"0":vo.getIsConjunction();
				sb.setLength(0);
				sb
						.append("INSERT INTO ASN_RES_LINK(LINK_ID,SEQ,LAYER,RES_TYPE_ID,RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID,IS_CONJUNCTION,");
				sb
						.append("DELETE_STATE,DELETE_TIME,MODIFY_OP,MODIRY_DATE) values('");
				sb.append(id).append("',").append(seq + i + 1)
						.append(",").append(layer + i + 1).append(",").append(vo.getResTypeID())
						.append(",'").append(vo.getResID()).append("',")
						.append(vo.getParentResTypeID()).append(",'").append(
								vo.getParentResID()).append("',").append(
								linkTypeID).append(",'").append(isConjunction).append(
								"','0',");
				sb.append("null,'").append(modifyOprID).append("',sysdate)");
				dao.executeUpdate(sb.toString());
			}

			sb.setLength(0);
			sb.append("SELECT LINK_ID ");
			sb.append(" FROM ASN_ACCESS ");
			sb.append(" WHERE ACCESS_ID='").append(accessCode).append("' ");
			sb.append(" AND ACCESS_TYPE='2' ");
			sb.append(" AND DELETE_STATE='0'");

			rs = dao.executeQuery(sb.toString());
			if (rs.next()) {
				linkID = rs.getString("LINK_ID");
				rs.close();
			} else {
				rs.close();
				throw new AppException("没有接入编码找到对应端口连接编码！");
			}

			AsnResLinkVO vo = (AsnResLinkVO) linkVOList.get(linkVOList.size() - 1);

			sb.setLength(0);
			sb.append("UPDATE ASN_RES_LINK ");
			sb.append(" SET RES_TYPE_ID=").append(vo.getResTypeID()).append(",");
			sb.append("RES_ID='").append(vo.getResID()).append("',");
			sb.append("PARENT_RES_TYPE_ID=").append(
					vo.getParentResTypeID()).append(",");
			sb.append("PARENT_RES_ID='").append(vo.getParentResID()).append(
					"' ");
			sb.append(" WHERE LINK_ID='").append(linkID).append("' ");
			sb.append(" AND LAYER=3 ");
			sb.append(" AND DELETE_STATE='0'");

			dao.executeUpdate(sb.toString());

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		} finally {
			dao.cleanUp();
		}
		return linkID;
	}

	/**
	 * 把新路由信息插入到路由表中，并返回linkID
	 * @param accessID 接入设备编码
	 * @param routeList 路由集合
	 * @param startSeq 开始坐标
	 * @param userID 用户ID
	 * @return 路由ID
	 * @throws AppException
	 */
	public String insertNewRouteLine(String accessID,ArrayList routeList,int startSeq,String userID) throws AppException
	{
		String linkID=null;
		ArrayList sql=new ArrayList();
		int seq=0;
		AsnResLinkVO vo;
		StringBuffer strSql;
		ResultSet rs;
		SimpleDAO dao=new SimpleDAO();
		try{
			//获取关联路由编码
			strSql=new StringBuffer();
			// Only a live access of type 3 supplies the LINK_ID, and only the first matching row
			// is read.
			strSql.append("SELECT LINK_ID ")
				  .append(" FROM ASN_ACCESS ")
				  .append(" WHERE ACCESS_ID='").append(escapeLiteral(accessID)).append("' ")
				  .append(" AND ACCESS_TYPE='3' ")
				  .append(" AND DELETE_STATE='0'");
			rs=dao.executeQuery(strSql.toString());
			if(rs.next())
			{
				linkID=rs.getString("LINK_ID");
			}
			else
			{
				// Thrown inside the try, so the catch below rewraps it as a new AppException with
				// the same message.
				throw new AppException("\u6ca1\u6709\u63a5\u5165\u7f16\u7801\u627e\u5230\u5bf9\u5e94\u7aef\u53e3\u8fde\u63a5\u7f16\u7801\uff01");
			}
			rs.close();
			// Runs from the last entry down to index 3, so the first three entries are never
			// written and the route is stored in reverse. With six entries, indices 5, 4 and 3 get
			// SEQ startSeq, startSeq+1 and startSeq+2, and LAYER 1, 2 and 3.
			for(int loopi=routeList.size()-1;loopi>2;loopi--)//倒序处理，跳过前3个节点
			{
				vo=(AsnResLinkVO)routeList.get(loopi);
				strSql=new StringBuffer();
				strSql.append("INSERT INTO ASN_RES_LINK")
					  .append("(")
					  .append("LINK_ID,")
					  .append("SEQ,")
					  .append("LAYER,")
					  .append("RES_TYPE_ID,")
					  .append("RES_ID,")
					  .append("PARENT_RES_TYPE_ID,")
					  .append("PARENT_RES_ID,")
					  .append("LINK_TYPE_ID,")
					  .append("IS_CONJUNCTION,")
					  .append("DELETE_STATE,")
					  .append("DELETE_TIME,")
					  .append("MODIFY_OP,")
					  .append("MODIRY_DATE")
					  .append(") ")
					  .append("VALUES(")
					  .append("'").append(escapeLiteral(linkID)).append("',")
					  .append(startSeq+seq).append(",")
					  .append(seq+1).append(",")
					  .append(vo.getResTypeID()).append(",'")
					  .append(escapeLiteral(vo.getResID())).append("',")
					  .append(vo.getParentResTypeID()).append(",'")
					  .append(escapeLiteral(vo.getParentResID())).append("',")
					  .append(20).append(",")
					  .append("'0','0',NULL,'")
					  .append(escapeLiteral(userID)).append("',")
					  .append("SYSDATE")
					  .append(")");
				sql.add(strSql.toString());
				seq++;
			}
			// Runs size()-3 times, the same count the loop above built, so each statement runs
			// once. All statements are built before any runs, so a bad entry in routeList fails
			// before the first insert. With three entries or fewer nothing is inserted, but linkID
			// is still returned.
			for(int loopi=0;loopi<routeList.size()-3;loopi++)
			{
				dao.executeUpdate((String)sql.get(loopi));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return linkID;
	}

	/**
	 * 更新接入的路由编码和接入类型
	 * @param accessID 接入设备编码
	 * @param linkID 路由编码
	 * @param type 路由类型
	 * @param userID 用户ID
	 * @return 始终返回true
	 * @throws AppException
	 */
	public boolean updateAccess(String accessID,String linkID,int type,String userID) throws AppException 
	{
		StringBuffer strSql;
		SimpleDAO dao=new SimpleDAO();
		try{
			strSql=new StringBuffer();
			// The WHERE clause filters on the same type that SET writes, so ACCESS_TYPE never
			// actually changes. Only rows already of this type get the new LINK_ID, and true is
			// returned even when no row matches.
			strSql.append("UPDATE ASN_ACCESS ")
				  .append(" SET LINK_ID='").append(escapeLiteral(linkID)).append("',")
				  .append("ACCESS_TYPE=").append(type).append(",")
				  .append("MODIFY_OP='").append(escapeLiteral(userID)).append("',")
				  .append("MODIRY_DATE=SYSDATE ")
				  .append(" WHERE ACCESS_ID='").append(escapeLiteral(accessID)).append("' ")
				  .append(" AND ACCESS_TYPE=").append(type)
				  .append(" AND DELETE_STATE='0'");
			dao.executeUpdate(strSql.toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally{
			dao.cleanUp();
		}
		return true;
	}

	/**
	 * 获取关于接入设备的起始坐标，如果不存在，则为1
	 * @param accessID
	 * @return 返回坐标的数组，第一个为接入类型2的起始坐标，第二个为接入类型3的起始坐标
	 * @throws AppException
	 */
	public int[] getBeginSeq(String accessID) throws AppException 
	{
		StringBuffer strSql=new StringBuffer();
		// MAX always yields exactly one row. With no linked rows it is NULL, getInt reads 0 and
		// the start stays 1; a highest SEQ of 7 gives 8. Neither query checks DELETE_STATE, so
		// soft-deleted link rows still raise the start.
		strSql.append("SELECT MAX(B.SEQ) SEQ ")
			  .append(" FROM ASN_ACCESS A, ASN_RES_LINK B ")
			  .append(" WHERE A.ACCESS_ID='").append(escapeLiteral(accessID)).append("' ")
			  .append(" AND A.LINK_ID=B.LINK_ID ")
			  .append(" AND A.ACCESS_TYPE=").append(2);
		StringBuffer strSql1=new StringBuffer();
		strSql1.append("SELECT MAX(B.SEQ) SEQ ")
			   .append(" FROM ASN_ACCESS A, ASN_RES_LINK B ")
			   .append(" WHERE A.ACCESS_ID='").append(escapeLiteral(accessID)).append("' ")
			   .append(" AND A.LINK_ID=B.LINK_ID ")
			   .append(" AND A.ACCESS_TYPE=").append(3);
		int seq[]=new int[2];
		seq[0]=1;
		seq[1]=1;
		ResultSet rs;
		SimpleDAO dao=new SimpleDAO();
		try{
			rs=dao.executeQuery(strSql.toString());
			if(rs.next())
			{
				seq[0]=rs.getInt("SEQ")+1;
			}
			rs.close();
			rs=dao.executeQuery(strSql1.toString());
			if(rs.next())
			{
				seq[1]=rs.getInt("SEQ")+1;
			}
			rs.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return seq;
	}
	
	/**
	 * 检索第一个路由资源，包括路由的上级资源等
	 * @param accessID 接入设备编码,将被检索id或no
	 * @return AsnResLinkVO  分局路线信息、放置对象
	 * @throws AppException
	 */
	public AsnResLinkVO getFirstRes(String accessID)throws AppException {
		ResultSet rs;
		AsnResLinkVO vo=new AsnResLinkVO();
		StringBuffer strSql=new StringBuffer();
		// Rows come back ordered by LAYER and only the first is read, so the lowest layer wins.
		// With no row, the VO is returned with its defaults, never null.
		strSql.append("SELECT A.* ")
			  .append("FROM ASN_RES_LINK A, ASN_ACCESS B ")
			  .append(" WHERE A.LINK_ID=B.LINK_ID ")
			  .append(" AND B.ACCESS_ID='").append(escapeLiteral(accessID)).append("' ")
			  .append(" AND B.ACCESS_TYPE='2' ")
			  .append(" AND A.DELETE_STATE='0' ")
			  .append(" AND B.DELETE_STATE='0' ")
			  .append(" ORDER BY A.LAYER");
		SimpleDAO dao=new SimpleDAO();
		try{
			rs=dao.executeQuery(strSql.toString());
			if(rs.next())
			{
				vo.setLinkID(rs.getString("LINK_ID"));
				vo.setSeq(rs.getInt("SEQ"));
				vo.setIsConjunction(rs.getString("IS_CONJUNCTION"));
				vo.setLayer(rs.getInt("LAYER"));
				vo.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
				vo.setParentResID(rs.getString("PARENT_RES_ID"));
				vo.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
				vo.setResID(rs.getString("RES_ID"));
				vo.setResTypeID(rs.getInt("RES_TYPE_ID"));
			}
			rs.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally{
			dao.cleanUp();
		}
		return vo;
	}
	
	/**
	 * 获取新的路由节点列表
	 * @param vo 分局信息对象,路由节点的第一层
	 * @return ArrayList 新的路由节点列表
	 * @throws AppException
	 */
	public ArrayList getNewRoute(AsnResLinkVO vo) throws AppException {
		ArrayList child=null;
		ArrayList parent=null;
		ArrayList nextResList=null;
		ArrayList arrAsnResLinkVO=new ArrayList();
		arrAsnResLinkVO.add(vo);
		AsnResLinkVO asnObj=null;
		String parentResID=null;//用于临时记录上一个路由节点编码
		int resTypeID=vo.getResTypeID();
		String resID=vo.getResID();
		int seq=vo.getSeq();
		int loop=0;
		// nextResList holds flat pairs [typeID, resID, typeID, resID, ...]. Only the first two
		// pairs are looked at: the second is taken when the first points back to the node just
		// left. On the first pass parentResID is null, so the first pair is always taken.
		do{
			nextResList=this.getNextRes(resTypeID, resID);
			// Fewer than one full pair means a dead end. This return and the one below are the
			// only ways out, since the while condition is always true by the time it is checked.
			if(nextResList==null||nextResList.size()<2) return arrAsnResLinkVO;
			//如果当前的连接编码等于上一个路由节点，则表明已连过一次，需要取下一个记录作为当前记录
			if(((String)nextResList.get(1)).equals(parentResID))
			{
				//只有这一组连接时，已到末端，直接返回
				if(nextResList.size()==2) return arrAsnResLinkVO;
				parentResID=resID;
				// Type IDs arrive as strings; a non-numeric one throws NumberFormatException out
				// of this method.
				resTypeID=Integer.parseInt((String)nextResList.get(2));
				resID=(String)nextResList.get(3);
			}
			else
			{
				parentResID=resID;
				resTypeID=Integer.parseInt((String)nextResList.get(0));
				resID=(String)nextResList.get(1);
			}
			int parentResTypeID=0;
			String parentResIDs=null;
			
			parent=this.getParentRes(resTypeID, resID);
			//如果没有上级资源，那么parentResTypeID和parentResID的值就会默认为0和空
			if(parent!=null&&parent.size()==2)
			{
				parentResTypeID=Integer.parseInt((String)parent.get(0));
				parentResIDs=(String)parent.get(1);
			}
			asnObj=new AsnResLinkVO();
			asnObj.setResTypeID(resTypeID);
			asnObj.setResID(resID);
			asnObj.setParentResTypeID(parentResTypeID);
			asnObj.setParentResID(parentResIDs);
			arrAsnResLinkVO.add(asnObj);
		}while(nextResList.size()>1);
		return arrAsnResLinkVO;
	}
	
	/**
	 * 获取上级资源，仅处理电子端子、双芯和端口三种资源类型
	 * @param resTypeID 资源类型ID
	 * @param resID 资源ID
	 * @return ArrayList 上级资源的类型，和ID；未找到时返回null
	 */
	@SuppressWarnings("unchecked")
	public ArrayList getParentRes(int resTypeID,String resID) {
		ResultSet rs;
		ArrayList resArray=null;
		StringBuffer strSql;
		// Only types 315, 802 and 310 are looked up. Any other type returns null, the same as no
		// parent or a failed query, because errors here are swallowed.
		if(resTypeID==315)//电子端子
		{
			SimpleDAO dao=new SimpleDAO();
			strSql=new StringBuffer();
			// The three branches are joined with UNION ALL and no ORDER BY, so when more than one
			// matches, which of 803, 804 or 302 comes back first is up to the database.
			strSql.append("SELECT '803' AS RESTYPEID, A.CNT_BOX_ID AS RESID,A.CNT_BOX_NO AS RESNO ")
				  .append(" FROM CBL_CONNECT_BOX A ")
				  .append(" WHERE NVL(A.DELETE_STATE,'0')='0' ")
				  .append(" AND A.CNT_BOX_ID ")
				  .append("     IN (SELECT B.EQP_ID ")
				  .append("         FROM RME_CNCT_SHELF B ")
				  .append("         WHERE NVL(B.DELETE_STATE,'0')='0' ")
				  .append("         AND B.SHELF_ID ")
				  .append("             IN (SELECT C.SHELF_ID ")
				  .append("                 FROM RME_MODULE C ")
				  .append("                 WHERE NVL(C.DELETE_STATE,'0')='0' ")
				  .append("                 AND C.MODULE_ID ")
				  .append("                     IN (SELECT D.MODULE_ID ")
				  .append("                         FROM RME_ELEC_TERM D ")
				  .append("                         WHERE NVL(D.DELETE_STATE,'0')='0' ")
				  .append("                         AND D.TERM_ID = '").append(escapeLiteral(resID)).append("')))")
				  .append(" UNION ALL SELECT '804' AS RESTYPEID, A.JNT_BOX_ID AS RESID,A.JNT_BOX_NO AS RESNO ")
				  .append(" FROM CBL_JNT_BOX A ")
				  .append(" WHERE NVL(A.DELETE_STATE,'0')='0' ")
				  .append(" AND A.JNT_BOX_ID ")
				  .append("     IN (SELECT B.EQP_ID ")
				  .append("         FROM RME_CNCT_SHELF B ")
				  .append("         WHERE NVL(B.DELETE_STATE,'0')='0' ")
				  .append("         AND B.SHELF_ID ")
				  .append("             IN (SELECT C.SHELF_ID ")
				  .append("                 FROM RME_MODULE C ")
				  .append("                 WHERE NVL(C.DELETE_STATE,'0')='0' ")
				  .append("                 AND C.MODULE_ID ")
				  .append("                     IN (SELECT D.MODULE_ID ")
				  .append("                         FROM RME_ELEC_TERM D ")
				  .append("                         WHERE NVL(D.DELETE_STATE,'0')='0' ")
				  .append("                         AND D.TERM_ID = '").append(escapeLiteral(resID)).append("')))")
				  .append(" UNION ALL SELECT '302' AS RESTYPEID, A.RACK_ID RESID, A.RACK_NO RESNO FROM RME_RACK A ")
				  .append(" WHERE NVL(A.DELETE_STATE,'0')='0' ")
				  .append(" AND A.RACK_ID ")
				  .append("     IN (SELECT B.RACK_ID ")
				  .append("         FROM RME_CNCT_SHELF B ")
				  .append("         WHERE NVL(B.DELETE_STATE,'0')='0' ")
				  .append("         AND B.SHELF_ID ")
				  .append("             IN (SELECT C.SHELF_ID ")
				  .append("                 FROM RME_MODULE C ")
				  .append("                 WHERE NVL(C.DELETE_STATE,'0')='0' ")
				  .append("                 AND C.MODULE_ID IN (SELECT D.MODULE_ID FROM RME_ELEC_TERM D WHERE NVL(D.DELETE_STATE,'0')='0' AND D.TERM_ID = '").append(escapeLiteral(resID)).append("')))");
			try{
				rs=dao.executeQuery(strSql.toString());
				// Only the first row is used; the result is [type ID as a string, resource ID].
				while(rs.next())
				{
					resArray=new ArrayList();
					resArray.add(rs.getString("RESTYPEID"));
					resArray.add(rs.getString("resid"));
					break;
				}
				rs.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return null;
			}
			finally{
				dao.cleanUp();
			}
		}
		else if(resTypeID==802)//双芯线缆
		{
			SimpleDAO dao=new SimpleDAO();
			String tableName="CBL_CABLE_SECT";
			String pkName="CBL_SECT_ID";
			strSql=new StringBuffer();
			strSql.append("SELECT A.").append(pkName).append(" RESID,A.CBL_SECT_NO RESNO ")
				  .append(" FROM ").append(tableName).append(" A ")
				  .append(" WHERE NVL(A.DELETE_STATE,'0')='0' ")
				  .append(" AND A.CBL_SECT_ID IN ")
				  .append("    (SELECT B.CABLE_SECT_ID ")
				  .append("     FROM CBL_PAIR B ")
				  .append("     WHERE NVL(B.DELETE_STATE,'0')='0' ")
				  .append("     AND B.PAIR_ID = '").append(escapeLiteral(resID)).append("')");
			try{
				rs=dao.executeQuery(strSql.toString());
				while(rs.next())
				{
					resArray=new ArrayList();
					// The parent type is fixed to 801 rather than read from the query.
					resArray.add("801");
					resArray.add(rs.getString("resid"));
					break;
				}
				rs.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return null;
			}
			finally
			{
				dao.cleanUp();
			}
		}
		else if(resTypeID==310)//端口
		{
			strSql=new StringBuffer();
			strSql.append("SELECT A.EQP_ID RESID,A.EQP_NO RESNO,A.RES_TYPE_ID RESTYPEID  FROM RME_EQP A  WHERE NVL(A.DELETE_STATE,'0')='0'  AND A.EQP_ID      IN (SELECT B.A_RES_ID      FROM RME_RES_UNION B      WHERE NVL(B.DELETE_STATE,'0')='0'      AND B.Z_RES_ID          IN(SELECT C.SHELF_ID             FROM RME_SLOT C             WHERE NVL(C.DELETE_STATE,'0')='0'             AND C.SLOT_ID                 IN (SELECT D.SLOT_ID                     FROM RME_SLOT_CARD D                     WHERE NVL(D.DELETE_STATE,'0')='0'                     AND D.CARD_ID                         IN (SELECT E.CARD_ID                             FROM RME_PORT E                             WHERE NVL(E.DELETE_STATE,'0')='0'                             AND E.PORT_ID = '")
				  .append(escapeLiteral(resID)).append("'))))");
			SimpleDAO dao=new SimpleDAO();
			try{
				rs=dao.executeQuery(strSql.toString());
				while(rs.next())
				{
					resArray=new ArrayList();
					resArray.add(rs.getString("RESTYPEID"));
					resArray.add(rs.getString("RESID"));
					break;
				}
				rs.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return null;
			}
			finally
			{
				dao.cleanUp();
			}
		}
		return resArray;
	}

	/**
	 * 获取与该资源相连的资源，并去掉已不存在的资源
	 * @param resTypeID 资源类型ID
	 * @param resID 资源ID
	 * @return ArrayList 返回相连资源的类型，和ID
	 * @throws AppException 
	 */
	@SuppressWarnings("deprecation")
	public ArrayList getNextRes(int resTypeID,String resID) throws AppException {
		ArrayList resList=new ArrayList();
		ResultSet rs=null;
		StringBuffer strSql=null;
		String targetTypeID=null;
		String targetID=null;
		String tableName="CBL_CONJUNCTION";
		SimpleDAO dao=new SimpleDAO();
		try{
			strSql=new StringBuffer();
			// Both ends of a connection are searched, and DELETE_STATE '2' counts as present as
			// well as '0'.
			strSql.append("SELECT * ")
				  .append("FROM ").append(tableName)
				  .append(" WHERE (RESA_ID = '").append(escapeLiteral(resID)).append("'")
				  .append(" OR RESB_ID = '").append(escapeLiteral(resID)).append("')")
				  .append(" AND (DELETE_STATE = '0' OR DELETE_STATE='2')");
			rs = dao.executeQuery(strSql.toString());
			while(rs.next())
			{
				// Each row adds the opposite end as a type/ID pair.
				if(rs.getString("RESA_ID").equalsIgnoreCase(resID))
				{
					targetTypeID=rs.getString("RES_TYPEB_ID");
					targetID=rs.getString("RESB_ID");
					resList.add(targetTypeID);
					resList.add(targetID);
				}
				else 
				{
					targetTypeID=rs.getString("RES_TYPEA_ID");
					targetID=rs.getString("RESA_ID");
					resList.add(targetTypeID);
					resList.add(targetID);
				}
			}
			rs.close();
			
			//设备之间的连线
			strSql=new StringBuffer();
			strSql.append("SELECT * ")
				  .append("FROM ").append("RME_ELEC_LINE")
				  .append(" WHERE (A_ID = '").append(escapeLiteral(resID)).append("'")
				  .append(" OR Z_ID = '").append(escapeLiteral(resID)).append("')")
				  .append(" AND (DELETE_STATE = '0' OR DELETE_STATE='2')");
			rs = dao.executeQuery(strSql.toString());
			while(rs.next())
			{
				if(rs.getString("A_ID").equalsIgnoreCase(resID))
				{
					targetTypeID=rs.getString("Z_TYPE_ID");
					targetID=rs.getString("Z_ID");
					resList.add(targetTypeID);
					resList.add(targetID);
				}
				else 
				{
					targetTypeID=rs.getString("A_TYPE_ID");
					targetID=rs.getString("A_ID");
					resList.add(targetTypeID);
					resList.add(targetID);
				}
			}
			rs.close();
			//检索出来的可能是不存的信息，因此一定要判断存不存，如果不存在，则需要移走一组
			for(int loop=0;loop<resList.size()/2;loop++)
			{
				String resTypeIDs=(String)resList.get(loop*2);
				if(resTypeIDs.equals("315"))
				{
					strSql=new StringBuffer();
					strSql.append("SELECT TERM_ID ")
						  .append(" FROM RME_ELEC_TERM ")
						  .append(" WHERE TERM_ID='").append(escapeLiteral((String)resList.get(loop*2+1))).append("' ")
						  .append(" AND DELETE_STATE='0'");
				}
				else if(resTypeIDs.equals("802"))
				{
					strSql=new StringBuffer();
					strSql.append("SELECT PAIR_ID ")
						  .append(" FROM CBL_PAIR ")
						  .append(" WHERE PAIR_ID='").append(escapeLiteral((String)resList.get(loop*2+1))).append("' ")
						  .append(" AND DELETE_STATE='0'");
				}
				else if(resTypeIDs.equals("310"))
				{
					strSql=new StringBuffer();
					strSql.append("SELECT PORT_ID ")
						  .append(" FROM RME_PORT ")
						  .append(" WHERE PORT_ID='").append(escapeLiteral((String)resList.get(loop*2+1))).append("' ")
						  .append(" AND DELETE_STATE='0'");
				}
				rs=dao.executeQuery(strSql.toString());
				if(rs.next())
				{
					//存在的则需要判断该资源是新资源还是老资源
					rs.close();
					// An existing 802 pair is kept only if its cable section is listed in
					// RECON_RES_DETAIL with IS_NEW_RES '0' and IS_MAIN_RES '1', and both rows are
					// live.
					if(resTypeIDs.equals("802"))//双芯端子
					{
						strSql=new StringBuffer();
						strSql.append("SELECT PAIR_ID ")
							  .append(" FROM CBL_PAIR A,").append("RECON_RES_DETAIL").append(" B ")
							  .append(" WHERE A.PAIR_ID='").append(escapeLiteral((String)resList.get(loop*2+1))).append("' ")
							  .append(" AND A.CABLE_SECT_ID=B.RES_ID ")
							  .append(" AND B.IS_NEW_RES='").append("0").append("' ")
							  .append(" AND B.IS_MAIN_RES='").append("1").append("' ")
							  .append(" AND A.DELETE_STATE='0' ")
							  .append(" AND B.DELETE_STATE='0'");
						ResultSet tmpRs=dao.executeQuery(strSql.toString());
						if(!tmpRs.next())
						{
							// Two removes at the same index drop the type and then the ID. loop--
							// makes the next pass re-check the pair that slid into this slot.
							resList.remove(loop*2);
							resList.remove(loop*2);
							loop--;
						}
						tmpRs.close();
					}
				}
				else
				{
					resList.remove(loop*2);
					resList.remove(loop*2);
					loop--;
					rs.close();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return resList;
	}

	/**
	 * 删除老路由信息
	 * @param accessID 接入设备编码
	 * @param userID 用户ID
	 * @return 始终返回true
	 * @throws AppException
	 */
	public boolean deleteOldRoute(String accessID,String userID) throws AppException 
	{
		StringBuffer strSql;
		SimpleDAO dao=new SimpleDAO();
		try{
			strSql=new StringBuffer();
			strSql.append("UPDATE ASN_RES_LINK ")
				  .append(" SET DELETE_STATE='1',DELETE_TIME=SYSDATE,MODIRY_DATE=SYSDATE,MODIFY_OP='").append(escapeLiteral(userID)).append("' ")
				  .append(" WHERE LINK_ID IN ")
				  .append("     (SELECT LINK_ID ")
				  .append("      FROM ASN_ACCESS ")
				  .append("      WHERE ACCESS_ID='").append(escapeLiteral(accessID)).append("' ")
				  .append("      AND DELETE_STATE='0') ")
				  .append(" AND DELETE_STATE='0'");
			dao.executeUpdate(strSql.toString());
			// Access rows are marked deleted only after the link rows. The first update finds its
			// LINK_IDs through access rows still at DELETE_STATE '0', so swapping the two updates
			// would leave the link rows untouched.
			strSql=new StringBuffer();
			strSql.append("UPDATE ASN_ACCESS ")
				  .append(" SET DELETE_STATE='1',DELETE_TIME=SYSDATE,MODIRY_DATE=SYSDATE,MODIFY_OP='").append(escapeLiteral(userID)).append("' ")
				  .append(" WHERE ACCESS_ID='").append(escapeLiteral(accessID)).append("' ")
				  .append(" AND DELETE_STATE='0'");
			dao.executeUpdate(strSql.toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return true;
	}
    /**
     * 将资源分配单、接入信息和产品资源关系复制一份。
     * 共享路由若能找到已有的电路组路由则沿用其 LINK_ID，否则重新生成 LINK_ID 并复制路由记录。
     * 
     * @param requestAccessId
     *            原资源分配单标识
     * @param reasonId
     *            写入 MODIFY_OP 的值
     * @return 生成的新的接入标识 ACCESS_ID
     * @throws AppException
     */
    public String cloneAccessRecord(String requestAccessId, String reasonId) throws AppException
    {
        String newRequestAccessId;
        // 定义接入标识
        newRequestAccessId = this.getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");

        String strSQL = "";

        ResultSet theObject = null;
        ResultSet theObject1 = null;
        PreparedStatement pstmt = null;

        SimpleDAO simpleDao = new SimpleDAO();
        try
        {
            ResultSet rs_prod = null;
            PreparedStatement ps_prod = null;

            // 获取源接入下产品-资源关联表记录，生成新记录
            String strSQL_prod = "SELECT * FROM ASN_PROD_RES_RELA " + " WHERE ACCESS_ID=" + "'" + requestAccessId + "' " + " AND DELETE_STATE='0'";
            String strIns_prod = "INSERT INTO ASN_PROD_RES_RELA" + "(PROD_ID, ACCESS_ID,PROD_TYPE_ID,DELETE_STATE,MODIFY_OP,MODIRY_DATE,FOREIGN_PROD_ID) " + " VALUES(?,?,?,'0'," + reasonId + ",SYSDATE,?)";
            rs_prod = simpleDao.executeQuery(strSQL_prod);
            while (rs_prod.next())
            {
                ps_prod = simpleDao.setPreSQL(strIns_prod);
                ps_prod.setString(1, rs_prod.getString("PROD_ID"));
                ps_prod.setString(2, newRequestAccessId);
                ps_prod.setString(3, rs_prod.getString("PROD_TYPE_ID"));
                ps_prod.setString(4, rs_prod.getString("FOREIGN_PROD_ID"));

                simpleDao.executePreSQL();
            }
            rs_prod.close();
            rs_prod = null;
            /*-- 复制ASN_RES_REQUEST表的信息 --*/

            ps_prod = null;
            String strSQL_request = "SELECT *  FROM ASN_RES_REQUEST " + " WHERE ACCESS_ID=" + "'" + requestAccessId + "' " + " AND DELETE_STATE='0'";
            String strIns_request = "INSERT INTO ASN_RES_REQUEST" + "(ACCESS_ID, WORK_ORDER_CODE," + "REQUEST_ACTION,CUST_NAME,CUST_GRADE," + "LINK_MAN,LINK_TEL,NETWORK_GRADE," + "NETWORK_GRADE_NAME,MAINTENANCE_GRADE,MAINTENANCE_GRADE_NAME," + "SERVICE_GRADE,SERVICE_GRADE_NAME," + "SLA_CONTENT,PROD_ID,PROD_TYPE," + "PROD_TYPE_NAME,RELA_PROD_ID,RELA_PROD_TYPE," + "RELA_PROD_TYPE_NAME,REQUEST_TIME,REASON_ID," + "REASON_REMARK,REGION_NO,DIRE_ID,DIRE_NAME," + "CODE_NAME,GROUP_CODE,REGIONCODE," + "SEGM_ID,STAND_NAME,OPR_STATE_ID,DELETE_STATE,NWK_FUNC_CODE," + "FOREIGN_PROD_ID,ORDER_CODE,REF_TEL_NBR,ACC_MODE,ROUTE_TXT) " + " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,170020,'0',?,?,?,?,?,?)";
            rs_prod = simpleDao.executeQuery(strSQL_request);
            if (rs_prod.next())
            {
                ps_prod = simpleDao.setPreSQL(strIns_request);
                String newRelaProdId = rs_prod.getString("RELA_PROD_ID");
                ps_prod.setString(1, newRequestAccessId);
                ps_prod.setString(2, rs_prod.getString("WORK_ORDER_CODE"));
                ps_prod.setString(3, rs_prod.getString("REQUEST_ACTION"));
                ps_prod.setString(4, rs_prod.getString("CUST_NAME"));
                ps_prod.setString(5, rs_prod.getString("CUST_GRADE"));
                ps_prod.setString(6, rs_prod.getString("LINK_MAN"));
                ps_prod.setString(7, rs_prod.getString("LINK_TEL"));
                ps_prod.setString(8, rs_prod.getString("NETWORK_GRADE"));
                ps_prod.setString(9, rs_prod.getString("NETWORK_GRADE_NAME"));
                ps_prod.setString(10, rs_prod.getString("MAINTENANCE_GRADE"));
                ps_prod.setString(11, rs_prod.getString("MAINTENANCE_GRADE_NAME"));
                ps_prod.setString(12, rs_prod.getString("SERVICE_GRADE"));
                ps_prod.setString(13, rs_prod.getString("SERVICE_GRADE_NAME"));
                ps_prod.setString(14, rs_prod.getString("SLA_CONTENT"));
                ps_prod.setString(15, rs_prod.getString("PROD_ID"));
                ps_prod.setString(16, rs_prod.getString("PROD_TYPE"));
                ps_prod.setString(17, rs_prod.getString("PROD_TYPE_NAME"));
                ps_prod.setString(18, rs_prod.getString("RELA_PROD_ID"));
                ps_prod.setString(19, rs_prod.getString("RELA_PROD_TYPE"));
                ps_prod.setString(20, rs_prod.getString("RELA_PROD_TYPE_NAME"));
                ps_prod.setDate(21, rs_prod.getDate("REQUEST_TIME"));
                ps_prod.setString(22, rs_prod.getString("REASON_ID"));
                ps_prod.setString(23, rs_prod.getString("REASON_REMARK"));
                ps_prod.setString(24, rs_prod.getString("REGION_NO"));
                ps_prod.setString(25, rs_prod.getString("DIRE_ID"));
                ps_prod.setString(26, rs_prod.getString("DIRE_NAME"));
                ps_prod.setString(27, rs_prod.getString("CODE_NAME"));
                ps_prod.setString(28, rs_prod.getString("GROUP_CODE"));
                ps_prod.setString(29, rs_prod.getString("REGIONCODE"));
                ps_prod.setString(30, rs_prod.getString("SEGM_ID"));
                ps_prod.setString(31, rs_prod.getString("STAND_NAME"));
                ps_prod.setString(32, rs_prod.getString("NWK_FUNC_CODE"));
                ps_prod.setString(33, rs_prod.getString("FOREIGN_PROD_ID"));
                ps_prod.setString(34, rs_prod.getString("ORDER_CODE"));
                ps_prod.setString(35, rs_prod.getString("REF_TEL_NBR"));
                ps_prod.setInt(36, rs_prod.getInt("ACC_MODE"));
                ps_prod.setString(37, rs_prod.getString("ROUTE_TXT"));

                simpleDao.executePreSQL();

            }
            rs_prod.close();
            rs_prod = null;
            /*-- 从ASN_ACCESS表separate出数据 --*/
            // 对接入路由信息进行复制
            String newLinkId = "";
            strSQL = "SELECT *" + "  FROM ASN_ACCESS " + " WHERE ACCESS_ID=" + "'" + requestAccessId + "' " + " AND DELETE_STATE='0'";

            String strIns = "INSERT INTO ASN_ACCESS(ACCESS_ID, LINK_ID," + "ACCESS_TYPE,OPR_STATE_ID,MNT_STATE_ID," + "DELETE_STATE,MODIFY_OP,MODIRY_DATE,IS_SHARE) " + "VALUES(?,?,?,?,?,'0'," + reasonId + ",sysdate,?)";

            List reqLinkIdList = new ArrayList();// 存储原来的linkId
            List newLinkIdList = new ArrayList();// 存储新产生的连接ID

            theObject = simpleDao.executeQuery(strSQL);

            // 添加过程中，只将新的ACESS_ID添加到库中
            while (theObject.next())
            {
                String reqLinkId = "";
                String isShare = "";// 是否共享
                // -[间接/直接全程)]-*
                reqLinkId = theObject.getString("LINK_ID");
                isShare = theObject.getString("IS_SHARE");
                if (isShare.equals("1"))// [间接/直接全程)]
                {
                    String selectSQL = "";
                    selectSQL = "SELECT D.LINK_ID " + " FROM ASN_ACCESS A, ASN_RES_REQUEST B, ASN_RES_REQUEST C,ASN_ACCESS D" + " WHERE A.LINK_ID='" + reqLinkId + "' " + " AND A.ACCESS_ID=B.ACCESS_ID " + " AND B.PROD_ID=C.PROD_ID " + " AND C.OPR_STATE_ID='170020' " + " AND A.DELETE_STATE='0' " + " AND B.DELETE_STATE='0' " + " AND C.ACCESS_ID=D.ACCESS_ID " + " AND D.ACCESS_TYPE=3 " + " AND C.DELETE_STATE='0' " + " AND D.DELETE_STATE='0'";

                    Connection conn = simpleDao.getConn();

                    Statement stmt = conn.createStatement();
                    ResultSet rs = stmt.executeQuery(selectSQL);// [被参考的linkid]
                    if (rs.next())
                    {
                        newLinkId = rs.getString("LINK_ID");
                    }
                    else
                    {
                        newLinkId = this.getSEQ("SEQ_ASN_RES_LINK_LINK_ID");

                        reqLinkIdList.add(reqLinkId);
                        newLinkIdList.add(newLinkId);
                    }
                    rs.close();
                    stmt.close();
                }
                else
                {
                    newLinkId = this.getSEQ("SEQ_ASN_RES_LINK_LINK_ID");
                    reqLinkIdList.add(reqLinkId);
                    newLinkIdList.add(newLinkId);
                }
                pstmt = simpleDao.setPreSQL(strIns);

                pstmt.setString(1, newRequestAccessId);
                pstmt.setString(2, newLinkId);
                pstmt.setLong(3, theObject.getLong("ACCESS_TYPE"));
                pstmt.setLong(4, theObject.getLong("OPR_STATE_ID"));
                pstmt.setLong(5, theObject.getLong("MNT_STATE_ID"));
                pstmt.setString(6, isShare);

                simpleDao.executePreSQL();

            }// done with while
            theObject.close();

            // -------------------------------------------------------------------------
            // 根据新生成的Link_Id，进行复制link信息
            // -------------------------------------------------------------------------

            for (int i = 0; i < reqLinkIdList.size(); i++)
            {
                StringBuffer sbLink = new StringBuffer();
                sbLink.append("INSERT INTO ASN_RES_LINK" + "(LINK_ID,SEQ,LAYER,RES_TYPE_ID," + "RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID," + "DELETE_STATE,IS_CONJUNCTION)" + " SELECT " + "'" + (String) newLinkIdList.get(i) + "'" + ",SEQ,LAYER,RES_TYPE_ID," + "RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID," + "DELETE_STATE,IS_CONJUNCTION" + " FROM ASN_RES_LINK" + " WHERE LINK_ID=" + "'" + (String) reqLinkIdList.get(i) + "'" + " AND DELETE_STATE='0'");
                simpleDao.executeUpdate(sbLink.toString());

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
        finally
        {
            simpleDao.cleanUp();
        }
        return newRequestAccessId;
    }

    /**
     * 将资源分配单、接入信息和产品资源关系复制一份。
     * 共享路由若能找到已有的电路组路由则沿用其 LINK_ID，否则重新生成 LINK_ID 并复制路由记录。
     * 
     * @param requestAccessId
     *            原资源分配单标识
     * @param reasonId
     *            写入 MODIFY_OP 的值
     * @param OPR_STATE_ID
     *            未使用
     * @return 数组[0]是复制标志：0 表示沿用了已有的共享路由，1 表示为共享路由生成了新路由，-1 表示没有共享路由；
     *         [1]是生成的新的接入标识 ACCESS_ID
     * @throws AppException
     */
    public String[] cloneAccessRecord(String requestAccessId, String reasonId, String OPR_STATE_ID) throws AppException
    {
        String[] flag_access = new String[2];
        String newAccessIdflag = "-1";
        String newRequestAccessId;

        // 定义接入标识
        newRequestAccessId = this.getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");

        String strSQL = "";

        ResultSet theObject = null;
        ResultSet theObject1 = null;
        PreparedStatement pstmt = null;

        SimpleDAO simpleDao = new SimpleDAO();
        try
        {
            ResultSet rs_prod = null;
            PreparedStatement ps_prod = null;

            // 获取源接入下产品-资源关联表记录，同时生成新的记录
            String strSQL_prod = "SELECT * FROM ASN_PROD_RES_RELA " + " WHERE ACCESS_ID=" + "'" + requestAccessId + "' " + " AND DELETE_STATE='0'";
            String strIns_prod = "INSERT INTO ASN_PROD_RES_RELA" + "(PROD_ID, ACCESS_ID,PROD_TYPE_ID,DELETE_STATE,MODIFY_OP,MODIRY_DATE,FOREIGN_PROD_ID) " + " VALUES(?,?,?,'0'," + reasonId + ",SYSDATE,?)";
            rs_prod = simpleDao.executeQuery(strSQL_prod);
            while (rs_prod.next())
            {
                ps_prod = simpleDao.setPreSQL(strIns_prod);
                ps_prod.setString(1, rs_prod.getString("PROD_ID"));
                ps_prod.setString(2, newRequestAccessId);
                ps_prod.setString(3, rs_prod.getString("PROD_TYPE_ID"));
                ps_prod.setString(4, rs_prod.getString("FOREIGN_PROD_ID"));

                simpleDao.executePreSQL();
            }
            rs_prod.close();
            rs_prod = null;

            /*-- 复制ASN_RES_REQUEST表的信息 --*/

            ps_prod = null;
            String strSQL_request = "SELECT *  FROM ASN_RES_REQUEST " + " WHERE ACCESS_ID=" + "'" + requestAccessId + "' " + " AND DELETE_STATE='0'";
            String strIns_request = "INSERT INTO ASN_RES_REQUEST" + "(ACCESS_ID, WORK_ORDER_CODE," + "REQUEST_ACTION,CUST_NAME,CUST_GRADE," + "LINK_MAN,LINK_TEL,NETWORK_GRADE," + "NETWORK_GRADE_NAME,MAINTENANCE_GRADE,MAINTENANCE_GRADE_NAME," + "SERVICE_GRADE,SERVICE_GRADE_NAME," + "SLA_CONTENT,PROD_ID,PROD_TYPE," + "PROD_TYPE_NAME,RELA_PROD_ID,RELA_PROD_TYPE," + "RELA_PROD_TYPE_NAME,REQUEST_TIME,REASON_ID," + "REASON_REMARK,REGION_NO,DIRE_ID,DIRE_NAME," + "CODE_NAME,GROUP_CODE,REGIONCODE," + "SEGM_ID,STAND_NAME,OPR_STATE_ID,DELETE_STATE,NWK_FUNC_CODE," + "FOREIGN_PROD_ID,ORDER_CODE,REF_TEL_NBR,ACC_MODE,ROUTE_TXT) " + " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,170020,'0',?,?,?,?,?,?)";
            rs_prod = simpleDao.executeQuery(strSQL_request);
            if (rs_prod.next())
            {
                ps_prod = simpleDao.setPreSQL(strIns_request);
                String newRelaProdId = rs_prod.getString("RELA_PROD_ID");
                ps_prod.setString(1, newRequestAccessId);
                ps_prod.setString(2, rs_prod.getString("WORK_ORDER_CODE"));
                ps_prod.setString(3, rs_prod.getString("REQUEST_ACTION"));
                ps_prod.setString(4, rs_prod.getString("CUST_NAME"));
                ps_prod.setString(5, rs_prod.getString("CUST_GRADE"));
                ps_prod.setString(6, rs_prod.getString("LINK_MAN"));
                ps_prod.setString(7, rs_prod.getString("LINK_TEL"));
                ps_prod.setString(8, rs_prod.getString("NETWORK_GRADE"));
                ps_prod.setString(9, rs_prod.getString("NETWORK_GRADE_NAME"));
                ps_prod.setString(10, rs_prod.getString("MAINTENANCE_GRADE"));
                ps_prod.setString(11, rs_prod.getString("MAINTENANCE_GRADE_NAME"));
                ps_prod.setString(12, rs_prod.getString("SERVICE_GRADE"));
                ps_prod.setString(13, rs_prod.getString("SERVICE_GRADE_NAME"));
                ps_prod.setString(14, rs_prod.getString("SLA_CONTENT"));
                ps_prod.setString(15, rs_prod.getString("PROD_ID"));
                ps_prod.setString(16, rs_prod.getString("PROD_TYPE"));
                ps_prod.setString(17, rs_prod.getString("PROD_TYPE_NAME"));
                ps_prod.setString(18, rs_prod.getString("RELA_PROD_ID"));
                ps_prod.setString(19, rs_prod.getString("RELA_PROD_TYPE"));
                ps_prod.setString(20, rs_prod.getString("RELA_PROD_TYPE_NAME"));
                ps_prod.setDate(21, rs_prod.getDate("REQUEST_TIME"));
                ps_prod.setString(22, rs_prod.getString("REASON_ID"));
                ps_prod.setString(23, rs_prod.getString("REASON_REMARK"));
                ps_prod.setString(24, rs_prod.getString("REGION_NO"));
                ps_prod.setString(25, rs_prod.getString("DIRE_ID"));
                ps_prod.setString(26, rs_prod.getString("DIRE_NAME"));
                ps_prod.setString(27, rs_prod.getString("CODE_NAME"));
                ps_prod.setString(28, rs_prod.getString("GROUP_CODE"));
                ps_prod.setString(29, rs_prod.getString("REGIONCODE"));
                ps_prod.setString(30, rs_prod.getString("SEGM_ID"));

                ps_prod.setString(31, rs_prod.getString("STAND_NAME"));
                ps_prod.setString(32, rs_prod.getString("NWK_FUNC_CODE"));
                ps_prod.setString(33, rs_prod.getString("FOREIGN_PROD_ID"));
                ps_prod.setString(34, rs_prod.getString("ORDER_CODE"));
                ps_prod.setString(35, rs_prod.getString("REF_TEL_NBR"));
                ps_prod.setInt(36, rs_prod.getInt("ACC_MODE"));
                ps_prod.setString(37, rs_prod.getString("ROUTE_TXT"));

                simpleDao.executePreSQL();

            }
            rs_prod.close();
            rs_prod = null;
            /*-- 从ASN_ACCESS表separate出数据 --*/
            // 对接入路由信息进行复制
            String newLinkId = "";
            strSQL = "SELECT *" + "  FROM ASN_ACCESS " + " WHERE ACCESS_ID=" + "'" + requestAccessId + "' " + " AND DELETE_STATE='0'";

            String strIns = "INSERT INTO ASN_ACCESS(ACCESS_ID, LINK_ID," + "ACCESS_TYPE,OPR_STATE_ID,MNT_STATE_ID," + "DELETE_STATE,MODIFY_OP,MODIRY_DATE,IS_SHARE) " + "VALUES(?,?,?,?,?,'0'," + reasonId + ",sysdate,?)";

            List reqLinkIdList = new ArrayList();// 存储原来的linkId
            List newLinkIdList = new ArrayList();// 存储新产生的连接ID

            theObject = simpleDao.executeQuery(strSQL);

            // 添加过程中，只将新的ACESS_ID添加到库中
            while (theObject.next())
            {
                String reqLinkId = "";
                String isShare = "";// 是否共享
                // -[间接/直接全程)]-*
                reqLinkId = theObject.getString("LINK_ID");
                isShare = theObject.getString("IS_SHARE");
                if (isShare.equals("1"))// [间接/直接全程)]
                {
                    String selectSQL = "";
                    selectSQL = "SELECT D.LINK_ID " + " FROM ASN_ACCESS A, ASN_RES_REQUEST B, ASN_RES_REQUEST C,ASN_ACCESS D" + " WHERE A.LINK_ID='" + reqLinkId + "' " + " AND A.ACCESS_ID=B.ACCESS_ID " + " AND B.PROD_ID=C.PROD_ID " + " AND C.OPR_STATE_ID='170020' " + " AND A.DELETE_STATE='0' " + " AND B.DELETE_STATE='0' " + " AND C.ACCESS_ID=D.ACCESS_ID " + " AND D.ACCESS_TYPE=3 " + " AND C.DELETE_STATE='0' " + " AND D.DELETE_STATE='0'";
                    Connection conn = simpleDao.getConn();

                    Statement stmt = conn.createStatement();
                    ResultSet rs = stmt.executeQuery(selectSQL);// [被参考的linkid]
                    if (rs.next())
                    {
                        newLinkId = rs.getString("LINK_ID");
                        newAccessIdflag = "0";
                    }
                    else
                    {
                        newLinkId = this.getSEQ("SEQ_ASN_RES_LINK_LINK_ID");

                        reqLinkIdList.add(reqLinkId);
                        newLinkIdList.add(newLinkId);
                        newAccessIdflag = "1";
                    }
                    rs.close();
                    stmt.close();
                }
                else
                {
                    newLinkId = this.getSEQ("SEQ_ASN_RES_LINK_LINK_ID");
                    reqLinkIdList.add(reqLinkId);
                    newLinkIdList.add(newLinkId);
                }
                pstmt = simpleDao.setPreSQL(strIns);

                pstmt.setString(1, newRequestAccessId);
                pstmt.setString(2, newLinkId);
                pstmt.setLong(3, theObject.getLong("ACCESS_TYPE"));
                pstmt.setLong(4, theObject.getLong("OPR_STATE_ID"));
                pstmt.setLong(5, theObject.getLong("MNT_STATE_ID"));
                pstmt.setString(6, isShare);

                simpleDao.executePreSQL();

            }// done with while
            theObject.close();

            // -------------------------------------------------------------------------
            // 根据新生成的Link_Id，进行复制link信息
            // -------------------------------------------------------------------------

            for (int i = 0; i < reqLinkIdList.size(); i++)
            {
                StringBuffer sbLink = new StringBuffer();
                sbLink.append("INSERT INTO ASN_RES_LINK" + "(LINK_ID,SEQ,LAYER,RES_TYPE_ID," + "RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID," + "DELETE_STATE,IS_CONJUNCTION)" + " SELECT " + "'" + (String) newLinkIdList.get(i) + "'" + ",SEQ,LAYER,RES_TYPE_ID," + "RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID," + "DELETE_STATE,IS_CONJUNCTION" + " FROM ASN_RES_LINK" + " WHERE LINK_ID=" + "'" + (String) reqLinkIdList.get(i) + "'" + " AND DELETE_STATE='0'");
                simpleDao.executeUpdate(sbLink.toString());

            }
            // 沿用了已有的共享路由时，按第二层路由的父资源在电路组路由中定位，
            // 并用定位到的资源改写第三层路由
            if (newAccessIdflag.equals("0"))
            {
                String resAddrId = null;
                // 取第二层路由的父资源
                strSQL = "select b.PARENT_RES_ID  " + "from ASN_ACCESS a, ASN_RES_LINK b " + "where a.ACCESS_ID = '" + newRequestAccessId + "'" + "   and a.ACCESS_TYPE = 2" + "   and a.LINK_ID = b.LINK_ID" + "   and b.LAYER = 2" + "   and a.DELETE_STATE = '0'" + "   and b.DELETE_STATE = '0' ";
                rs_prod = simpleDao.executeQuery(strSQL);
                if (rs_prod.next())
                    resAddrId = rs_prod.getString("PARENT_RES_ID");
                else
                    resAddrId = null;
                rs_prod.close();
                rs_prod = null;
                if (resAddrId != null)
                {
                    String parentResId = null;
                    String parentResType = null;
                    String typeId = null;
                    String resId = null;
                    strSQL = "select B.RES_TYPE_ID, " + "       B.RES_ID, " + "       B.PARENT_RES_TYPE_ID, " + "       B.PARENT_RES_ID " + "  from ASN_ACCESS A, ASN_RES_LINK B " + " where A.ACCESS_ID = '" + newRequestAccessId + "'" + "   and A.ACCESS_TYPE = 3" + "   and A.LINK_ID = B.LINK_ID" + "   and A.DELETE_STATE = '0'" + "   and B.DELETE_STATE = '0'" + " order by B.LAYER";
                    rs_prod = simpleDao.executeQuery(strSQL);
                    while (rs_prod.next())
                    {
                        parentResId = rs_prod.getString("PARENT_RES_ID");
                        parentResType = rs_prod.getString("PARENT_RES_TYPE_ID");
                        typeId = rs_prod.getString("RES_TYPE_ID");
                        resId = rs_prod.getString("RES_ID");
                        if (resAddrId.equals(parentResId))
                            break;
                    }
                    rs_prod.close();
                    rs_prod = null;
                    if (resId != null)
                    {
                        // 更改
                        strSQL = "update ASN_RES_LINK " + "   set RES_TYPE_ID        = '" + typeId + "'," + "       RES_ID             = '" + resId + "'," + "       PARENT_RES_TYPE_ID = '" + parentResType + "'," + "       PARENT_RES_ID      = '" + parentResId + "'" + " where LINK_ID in (select LINK_ID" + "                     from ASN_ACCESS" + "                    where ACCESS_ID = '" + newRequestAccessId + "'" + "                      and ACCESS_TYPE = 2" + "                      and DELETE_STATE = '0')" + "   and LAYER = 3" + "   and DELETE_STATE = '0'";
                        simpleDao.executeUpdate(strSQL);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
        finally
        {
            simpleDao.cleanUp();
        }
        flag_access[0] = newAccessIdflag;
        flag_access[1] = newRequestAccessId;
        return flag_access;
    }
	/**
	 * 功能： 查询产品原有的端口、设备、端子及机架信息 输入参数说明： @param prodID 产品ID @return ProdChangeVO @throws AppException
	 */
	public ProdChangeVO getProdChangeByProdId(String prodID) throws AppException
	{
		ProdChangeVO prodChangeVO = new ProdChangeVO();
		SimpleDAO dao = new SimpleDAO();
		try
		{
			StringBuffer sql = new StringBuffer();
			// 查询当前端口状态
			sql.append("SELECT B.ACCESS_TYPE,C.SEQ,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID ");
			sql.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ");
			// Single quotes are doubled so the value stays inside the SQL literal. A null prodID
			// becomes the text "null" through String.valueOf.
			sql.append(" WHERE A.PROD_ID='").append(String.valueOf(prodID).replace("'", "''")).append("' ");
			sql.append(" AND A.OPR_STATE_ID='").append("170018");
			sql.append("' ");
			sql.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
			sql.append(" AND B.LINK_ID=C.LINK_ID ");
			sql.append(" AND A.DELETE_STATE='").append("0");
			sql.append("' ");
			sql.append(" AND B.DELETE_STATE='").append("0");
			sql.append("' ");
			sql.append(" AND C.DELETE_STATE='").append("0");
			sql.append("'");
			ResultSet rs = dao.executeQuery(sql.toString());
			while (rs.next())
			{
				int accessType = rs.getInt("ACCESS_TYPE");
				int seq = rs.getInt("SEQ");
				// Rows with access type 1 are ignored. For type 2, SEQ 1 supplies port and
				// equipment, and SEQ 2 supplies terminal and rack. The query has no ORDER BY, so
				// if a SEQ appears more than once, whichever row comes last wins.
				if (accessType == 1)
				{
					continue;
				}
				else if (accessType == 2 && seq == 1)
				{
					String linkTypID = rs.getString("RES_TYPE_ID");
					String portID = rs.getString("RES_ID");
					String linkEqpTypeID = rs.getString("PARENT_RES_TYPE_ID");
					String linkEqpID = rs.getString("PARENT_RES_ID");
					prodChangeVO.setOldPortTypeID(linkTypID);
					prodChangeVO.setOldPortID(portID);
					prodChangeVO.setOldEqpID(linkEqpID);
					prodChangeVO.setOldEqpTypeID(linkEqpTypeID);
				}
				else if (accessType == 2 && seq == 2)
				{
					String termID = rs.getString("RES_ID");
					String rackID = rs.getString("PARENT_RES_ID");
					prodChangeVO.setOldTermID(termID);
					prodChangeVO.setOldRackID(rackID);
				}
			}
			rs.close();
		}
		catch (Exception e)
		{
			// Only the message survives into AppException. The full stack trace goes to standard
			// error.
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			// Runs on every exit path, including exceptions.
			dao.cleanUp();
		}
		// Fields with no matching row are left unset in the returned VO, so an unknown product
		// still returns an object rather than null.
		return prodChangeVO;
	}

	/**
	 * 功能： 查询序列 输入参数说明： @param seqName 序列名称 @return String @throws AppException
	 */
	public String getSEQ(String seqName) throws AppException
	{
		// The name is concatenated into the SQL text, so it must be a plain identifier, optionally
		// with a schema prefix.
		if (!isSequenceName(seqName))
		{
			throw new AppException("序列名称不合法：" + seqName);
		}
		// LPAD pads NEXTVAL with zeros to 24 characters, so 42 becomes 22 zeros followed by "42".
		// A longer value is cut to 24 characters.
		String SQL = "SELECT LPAD(" + seqName + ".NEXTVAL, 24, '0') SEQ FROM DUAL";
		String id = null;
		SimpleDAO dao = new SimpleDAO();
		try
		{
			ResultSet rs = dao.executeQuery(SQL);
			if (rs.next())
			{
				id = rs.getString("SEQ");
			}
			rs.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		// Null only if the query returns no row.
		return id;
	}

	/**
	 * 功能： 判断是否为合法的序列名称（可带模式名前缀）
	 */
	private static boolean isSequenceName(String name)
	{
		// Example: "SCHEMA1.SEQ_X" passes, while "1SEQ", "A.B.C" or anything with spaces or quotes
		// fails.
		return name != null
				&& name.matches("[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*)?");
	}

	/**
	 * 功能： 查询产品路由上各资源的信息
	 */
	public String[] queryRouteDetailByProd(String type, String prodId, int convertFlag) throws AppException
	{
		ArrayList resInfoList = new ArrayList();
		ArrayList routeDetailList1 = new ArrayList();
		ArrayList routeDetailList2 = new ArrayList();
		ArrayList routeDetailList3 = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		String accessId = null;
		try
		{
			String sql1 = null;
			// A convertFlag other than 0 or 1 leaves sql1 null.
			if (convertFlag == 0)
			{
				sql1 = new StringBuffer().append(
						"SELECT B.ACCESS_ID " + " FROM ASN_RES_REQUEST B " + " WHERE B.OPR_STATE_ID=170018 ").append(
						" AND B.PROD_ID='" + String.valueOf(prodId).replace("'", "''") + "' "
								+ " AND B.DELETE_STATE='0'").toString();
			}
			else if (convertFlag == 1)
			{
				sql1 = new StringBuffer().append(
						"SELECT B.ACCESS_ID " + " FROM ASN_RES_REQUEST B "
								+ " WHERE (B.OPR_STATE_ID=170020 OR B.OPR_STATE_ID=170021) ").append(
						" AND B.PROD_ID='" + String.valueOf(prodId).replace("'", "''") + "' "
								+ " AND B.DELETE_STATE='0'").toString();
			}
			ResultSet rs1 = dao.executeQuery(sql1);
			// Only the first ACCESS_ID is used if several requests match. No match returns an
			// empty array, and cleanUp still runs in finally.
			if (rs1.next())
			{
				accessId = rs1.getString("ACCESS_ID");
			}
			else
			{
				rs1.close();
				return (String[]) resInfoList.toArray(new String[0]);
			}
			rs1.close();
			StringBuffer sql2 = new StringBuffer();
			sql2.append(
					"SELECT A.LINK_ID,A.ACCESS_TYPE,B.LAYER,B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LINK_TYPE_ID "
							+ " FROM ASN_ACCESS A, ASN_RES_LINK B " + " WHERE A.ACCESS_ID='")
					.append(accessId)
					.append(
							"' "
									+ " AND B.LINK_ID=A.LINK_ID "
									+ " AND A.DELETE_STATE='0' "
									+ " AND B.DELETE_STATE='0' "
									+ " ORDER BY B.LINK_TYPE_ID,B.LAYER");
			ResultSet rs2 = dao.executeQuery(sql2.toString());
			while (rs2.next())
			{
				int accessType = rs2.getInt("ACCESS_TYPE");
				if (accessType == 1)
				{
					int linkTypeID = rs2.getInt("LINK_TYPE_ID");
					// For access type 1, only link types 10 to 14 are part of the route. Other
					// rows are ignored.
					if (linkTypeID == 10 || linkTypeID == 11 || linkTypeID == 12 || linkTypeID == 13
							|| linkTypeID == 14)
					{
						AsnResLinkVO resLinkVO = new AsnResLinkVO();
						resLinkVO.setResID(rs2.getString("RES_ID"));
						resLinkVO.setResTypeID(rs2.getInt("RES_TYPE_ID"));
						resLinkVO.setParentResID(rs2.getString("PARENT_RES_ID"));
						resLinkVO.setParentResTypeID(rs2.getInt("PARENT_RES_TYPE_ID"));
						routeDetailList1.add(resLinkVO);
					}
				}
				else if (accessType == 2)
				{
					// Layer 3 rows of access type 2 are left out of this result.
					int layer = rs2.getInt("LAYER");
					if (layer == 3)
					{
						continue;
					}
					AsnResLinkVO resLinkVO = new AsnResLinkVO();
					resLinkVO.setResID(rs2.getString("RES_ID"));
					resLinkVO.setResTypeID(rs2.getInt("RES_TYPE_ID"));
					resLinkVO.setParentResID(rs2.getString("PARENT_RES_ID"));
					resLinkVO.setParentResTypeID(rs2.getInt("PARENT_RES_TYPE_ID"));
					routeDetailList2.add(resLinkVO);
				}
				else if (accessType == 3)
				{
					AsnResLinkVO resLinkVO = new AsnResLinkVO();
					resLinkVO.setResID(rs2.getString("RES_ID"));
					resLinkVO.setResTypeID(rs2.getInt("RES_TYPE_ID"));
					resLinkVO.setParentResID(rs2.getString("PARENT_RES_ID"));
					resLinkVO.setParentResTypeID(rs2.getInt("PARENT_RES_TYPE_ID"));
					// Inserting at index 0 reverses these rows. They end up in descending
					// LINK_TYPE_ID, LAYER order, unlike the other two groups.
					routeDetailList3.add(0, resLinkVO);
				}
			}
			rs2.close();
			// Final order is access type 1 rows, then type 2, then the reversed type 3 rows. Each
			// kept element adds getResNo of itself followed by getResNo of its parent.
			routeDetailList1.addAll(routeDetailList2);
			routeDetailList1.addAll(routeDetailList3);
			for (int i = 0; i < routeDetailList1.size(); i++)
			{
				AsnResLinkVO resLinkVO = (AsnResLinkVO) routeDetailList1.get(i);
				String resId = resLinkVO.getResID();
				String resTypeId = Integer.toString(resLinkVO.getResTypeID());
				String parentResId = resLinkVO.getParentResID();
				String parentResTypeId = Integer.toString(resLinkVO.getParentResTypeID());
				// A resId already in the flat result list is skipped, so each route element is
				// expanded only once. The 24-zero id bypasses this check, so every row carrying it
				// is expanded again.
				if (resInfoList.indexOf(resId) == -1
						|| resId.equals("000000000000000000000000"))
				{ // 去除重复的记录
					ArrayList stringCo = new ArrayList();
					stringCo.addAll(getResNo(resTypeId, resId));
					stringCo.addAll(getResNo(parentResTypeId, parentResId));
					resInfoList.addAll(stringCo);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return (String[]) resInfoList.toArray(new String[0]);
	}

	/**
	 * 功能： 查询产品路由上各资源的信息，去掉两台802设备之间的资源
	 */
	public String[] queryRouteDetailByProdWithoutConnPair(String type, String prodId, int convertFlag) throws AppException
	{
		ArrayList resInfoList = new ArrayList();
		ArrayList routeDetailList1 = new ArrayList();
		ArrayList routeDetailList2 = new ArrayList();
		ArrayList routeDetailList3 = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		String accessId = null;
		try
		{
			String sql1 = null;
			if (convertFlag == 0)
			{
				sql1 = new StringBuffer().append(
						"SELECT B.ACCESS_ID " + " FROM ASN_RES_REQUEST B " + " WHERE B.OPR_STATE_ID=170018 ").append(
						" AND B.PROD_ID='" + String.valueOf(prodId).replace("'", "''") + "' "
								+ " AND B.DELETE_STATE='0'").toString();
			}
			else if (convertFlag == 1)
			{
				sql1 = new StringBuffer().append(
						"SELECT B.ACCESS_ID " + " FROM ASN_RES_REQUEST B "
								+ " WHERE (B.OPR_STATE_ID=170020 OR B.OPR_STATE_ID=170021) ").append(
						" AND B.PROD_ID='" + String.valueOf(prodId).replace("'", "''") + "' "
								+ " AND B.DELETE_STATE='0'").toString();
			}
			ResultSet rs1 = dao.executeQuery(sql1);
			if (rs1.next())
			{
				accessId = rs1.getString("ACCESS_ID");
			}
			else
			{
				rs1.close();
				return (String[]) resInfoList.toArray(new String[0]);
			}
			rs1.close();
			StringBuffer sql2 = new StringBuffer();
			sql2.append(
					"SELECT A.LINK_ID,A.ACCESS_TYPE,B.LAYER,B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LINK_TYPE_ID "
							+ " FROM ASN_ACCESS A, ASN_RES_LINK B " + " WHERE A.ACCESS_ID='")
					.append(accessId)
					.append(
							"' "
									+ " AND B.LINK_ID=A.LINK_ID "
									+ " AND A.DELETE_STATE='0' "
									+ " AND B.DELETE_STATE='0' "
									+ " ORDER BY B.LINK_TYPE_ID,B.LAYER");
			ResultSet rs2 = dao.executeQuery(sql2.toString());
			while (rs2.next())
			{
				int accessType = rs2.getInt("ACCESS_TYPE");
				if (accessType == 1)
				{
					int linkTypeID = rs2.getInt("LINK_TYPE_ID");
					if (linkTypeID == 10 || linkTypeID == 11 || linkTypeID == 12 || linkTypeID == 13
							|| linkTypeID == 14)
					{
						AsnResLinkVO resLinkVO = new AsnResLinkVO();
						resLinkVO.setResID(rs2.getString("RES_ID"));
						resLinkVO.setResTypeID(rs2.getInt("RES_TYPE_ID"));
						resLinkVO.setParentResID(rs2.getString("PARENT_RES_ID"));
						resLinkVO.setParentResTypeID(rs2.getInt("PARENT_RES_TYPE_ID"));
						routeDetailList1.add(resLinkVO);
					}
				}
				else if (accessType == 2)
				{
					int layer = rs2.getInt("LAYER");
					if (layer == 3)
					{
						continue;
					}
					AsnResLinkVO resLinkVO = new AsnResLinkVO();
					resLinkVO.setResID(rs2.getString("RES_ID"));
					resLinkVO.setResTypeID(rs2.getInt("RES_TYPE_ID"));
					resLinkVO.setParentResID(rs2.getString("PARENT_RES_ID"));
					resLinkVO.setParentResTypeID(rs2.getInt("PARENT_RES_TYPE_ID"));
					routeDetailList2.add(resLinkVO);
				}
				else if (accessType == 3)
				{
					AsnResLinkVO resLinkVO = new AsnResLinkVO();
					resLinkVO.setResID(rs2.getString("RES_ID"));
					resLinkVO.setResTypeID(rs2.getInt("RES_TYPE_ID"));
					resLinkVO.setParentResID(rs2.getString("PARENT_RES_ID"));
					resLinkVO.setParentResTypeID(rs2.getInt("PARENT_RES_TYPE_ID"));
					routeDetailList3.add(0, resLinkVO);
				}
			}
			rs2.close();
			if (FunctionVO.getAction("3004").equals("7"))
			{
				// 去掉双设备VO
				for (int i = 1; i < routeDetailList3.size() - 1; i++)
				{
					AsnResLinkVO resLinkVO = (AsnResLinkVO) routeDetailList3.get(i - 1);
					AsnResLinkVO resLinkVO1 = (AsnResLinkVO) routeDetailList3.get(i);
					AsnResLinkVO resLinkVO2 = (AsnResLinkVO) routeDetailList3.get(i + 1);
					if (resLinkVO.getResTypeID() == 802 && resLinkVO2.getResTypeID() == 802)
					{
						routeDetailList3.remove(i);
						i--;
					}
				}
			}
			routeDetailList1.addAll(routeDetailList2);
			routeDetailList1.addAll(routeDetailList3);
			for (int i = 0; i < routeDetailList1.size(); i++)
			{
				AsnResLinkVO resLinkVO = (AsnResLinkVO) routeDetailList1.get(i);
				String resId = resLinkVO.getResID();
				String resTypeId = Integer.toString(resLinkVO.getResTypeID());
				String parentResId = resLinkVO.getParentResID();
				String parentResTypeId = Integer.toString(resLinkVO.getParentResTypeID());
				// Same duplicate rule as in queryRouteDetailByProd: a repeated resId is skipped,
				// but every row with the 24-zero id is expanded.
				if (resInfoList.indexOf(resId) == -1
						|| resId.equals("000000000000000000000000"))
				{ // 去除重复的记录
					ArrayList stringCo = new ArrayList();
					stringCo.addAll(getResNo(resTypeId, resId));
					stringCo.addAll(getResNo(parentResTypeId, parentResId));
					resInfoList.addAll(stringCo);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return (String[]) resInfoList.toArray(new String[0]);
	}

	/**
	 * 功能： 查询产品路由上各段连接，并填入资源描述和编号
	 */
	public ArrayList queryRouteDetailByProd2(String type, String prodId, int convertFlag) throws AppException
	{
		ArrayList resInfoList = new ArrayList();
		ArrayList routeDetailList2 = new ArrayList();
		ArrayList routeDetailList3 = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		String accessId = null;
		try
		{
			String sql1 = null;
			if (convertFlag == 0)
			{
				sql1 = new StringBuffer().append(
						"SELECT B.ACCESS_ID " + " FROM ASN_RES_REQUEST B " + " WHERE B.OPR_STATE_ID=170018 ").append(
						" AND B.PROD_ID='" + String.valueOf(prodId).replace("'", "''") + "' "
								+ " AND B.DELETE_STATE='0'").toString();
			}
			else if (convertFlag == 1)
			{
				sql1 = new StringBuffer().append(
						"SELECT B.ACCESS_ID " + " FROM ASN_RES_REQUEST B "
								+ " WHERE (B.OPR_STATE_ID=170020 OR B.OPR_STATE_ID=170021) ").append(
						" AND B.PROD_ID='" + String.valueOf(prodId).replace("'", "''") + "' "
								+ " AND B.DELETE_STATE='0'").toString();
			}
			ResultSet rs1 = dao.executeQuery(sql1);
			if (rs1.next())
			{
				accessId = rs1.getString("ACCESS_ID");
			}
			else
			{
				rs1.close();
				return resInfoList;
			}
			rs1.close();
			AsnResLinkVO pairInfo1 = new AsnResLinkVO();
			AsnResLinkVO pairInfo2 = new AsnResLinkVO();
			StringBuffer sql2 = new StringBuffer();
			sql2.append(
					"SELECT A.LINK_ID,A.ACCESS_TYPE,B.LAYER,B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LINK_TYPE_ID "
							+ " FROM ASN_ACCESS A, ASN_RES_LINK B " + " WHERE A.ACCESS_ID='")
					.append(accessId)
					.append(
							"' "
									+ " AND B.LINK_ID=A.LINK_ID "
									+ " AND A.DELETE_STATE='0' "
									+ " AND B.DELETE_STATE='0' "
									+ " ORDER BY B.LINK_TYPE_ID,B.LAYER");
			ResultSet rs2 = dao.executeQuery(sql2.toString());
			while (rs2.next())
			{
				int accessType = rs2.getInt("ACCESS_TYPE");
				int inOutLinkTypeID = rs2.getInt("LINK_TYPE_ID");
				if (accessType == 1)
				{
					// Several matching rows overwrite each other. Because rows are sorted by
					// LINK_TYPE_ID, a type 12 row replaces a type 10 row, and a type 14 row
					// replaces a type 11 row.
					if (inOutLinkTypeID == 10 || inOutLinkTypeID == 12)
					{
						pairInfo1.setResID(rs2.getString("RES_ID"));
						pairInfo1.setResTypeID(rs2.getInt("RES_TYPE_ID"));
						pairInfo1.setParentResID(rs2.getString("PARENT_RES_ID"));
						pairInfo1.setParentResTypeID(rs2.getInt("PARENT_RES_TYPE_ID"));
						pairInfo1.setLinkTypeID(inOutLinkTypeID);
					}
					else if (inOutLinkTypeID == 14 || inOutLinkTypeID == 11)
					{
						pairInfo2.setResID(rs2.getString("RES_ID"));
						pairInfo2.setResTypeID(rs2.getInt("RES_TYPE_ID"));
						pairInfo2.setParentResID(rs2.getString("PARENT_RES_ID"));
						pairInfo2.setParentResTypeID(rs2.getInt("PARENT_RES_TYPE_ID"));
						pairInfo2.setLinkTypeID(inOutLinkTypeID);
					}
				}
				else if (accessType == 2)
				{
					int layer = rs2.getInt("LAYER");
					AsnResLinkVO resLinkVO = new AsnResLinkVO();
					resLinkVO.setResID(rs2.getString("RES_ID"));
					resLinkVO.setResTypeID(rs2.getInt("RES_TYPE_ID"));
					resLinkVO.setParentResID(rs2.getString("PARENT_RES_ID"));
					resLinkVO.setParentResTypeID(rs2.getInt("PARENT_RES_TYPE_ID"));
					resLinkVO.setLinkTypeID(inOutLinkTypeID);
					resLinkVO.setLayer(layer);
					routeDetailList2.add(resLinkVO);
				}
				else if (accessType == 3)
				{
					AsnResLinkVO resLinkVO = new AsnResLinkVO();
					resLinkVO.setResID(rs2.getString("RES_ID"));
					resLinkVO.setResTypeID(rs2.getInt("RES_TYPE_ID"));
					resLinkVO.setParentResID(rs2.getString("PARENT_RES_ID"));
					resLinkVO.setParentResTypeID(rs2.getInt("PARENT_RES_TYPE_ID"));
					resLinkVO.setLinkTypeID(inOutLinkTypeID);
					routeDetailList3.add(0, resLinkVO);
				}
			}
			rs2.close();
			// Both pair entries are always placed at positions 0 and 1. If no row matched, they
			// stay as constructed but are still passed through getResNo below.
			resInfoList.add(pairInfo1);
			resInfoList.add(pairInfo2);
			if (FunctionVO.getAction("3004").equals("7"))
			{
				// 去掉双设备VO
				for (int i = 1; i < routeDetailList3.size() - 1; i++)
				{
					AsnResLinkVO resLinkVO = (AsnResLinkVO) routeDetailList3.get(i - 1);
					AsnResLinkVO resLinkVO1 = (AsnResLinkVO) routeDetailList3.get(i);
					AsnResLinkVO resLinkVO2 = (AsnResLinkVO) routeDetailList3.get(i + 1);
					if (resLinkVO.getResTypeID() == 802 && resLinkVO2.getResTypeID() == 802)
					{
						routeDetailList3.remove(i);
						i--;
					}
				}
			}
			// 去掉前端的最后一段连接
			if (routeDetailList2.size() > 0)
			{
				routeDetailList2.remove(routeDetailList2.size() - 1);
			}
			resInfoList.addAll(routeDetailList2);
			resInfoList.addAll(routeDetailList3);
			for (int i = 0; i < resInfoList.size(); i++)
			{
				AsnResLinkVO resLinkVO = (AsnResLinkVO) resInfoList.get(i);
				String resId = resLinkVO.getResID();
				String resTypeId = Integer.toString(resLinkVO.getResTypeID());
				String parentResId = resLinkVO.getParentResID();
				String parentResTypeId = Integer.toString(resLinkVO.getParentResTypeID());
				ArrayList stringCo = getResNo(resTypeId, resId);
				// Only elements 1 and 3 of the getResNo list are used. A list with fewer than four
				// entries throws, and that surfaces as AppException.
				resLinkVO.setResDesc((String) stringCo.get(1));
				resLinkVO.setResNo((String) stringCo.get(3));
				stringCo = getResNo(parentResTypeId, parentResId);
				resLinkVO.setParentResDesc((String) stringCo.get(1));
				resLinkVO.setParentResNo((String) stringCo.get(3));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return resInfoList;
	}

	/**
	 * 功能： 导出割接路由详细信息到excel表格 输入参数说明： @param resReqID @return String @throws AppException
	 */
	public String getXLSFileOfRouteDetail(String[] resReqID, String[] accessID) throws AppException
	{
		StringBuffer xlsFileContent = new StringBuffer();
		// The page declares gb2312, so the text must be written out in that charset for the
		// headings to display correctly.
		xlsFileContent.append(
				"<HTML><TITLE>割接路由比对</TITLE>"
						+ "<meta http-equiv='Content-Type' content='text/html; charset=gb2312'>"
						+ "<BODY><TABLE BORDER='1'>");
		// resReqID and accessID are paired by index, so resReqID must be at least as long as
		// accessID.
		for (int i = 0; i < accessID.length; i++)
		{
			String[] rowInfo = getProdDetail(resReqID[i], accessID[i]);
			// A product with fewer than five fields aborts the whole export, not just its row.
			if (rowInfo.length < 5)
			{
				throw new AppException("查询产品详情出错！");
			}
			xlsFileContent.append("<TR><TD NOWRAP><B>序号：</B></TD><TD NOWRAP>").append(i + 1)
					.append("</TD></TR>");
			xlsFileContent.append("<TR><TD NOWRAP><B>产品类型：</B></TD><TD NOWRAP>").append(
					rowInfo[0]).append("</TD>").append("<TD NOWRAP><B>电话号码（账号）：</B></TD><TD NOWRAP>")
					.append(rowInfo[1]).append("</TD>");
			// Customer name, contact and contact phone appear only when action 3004 is "7". The
			// main and attached service columns further down follow the same rule.
			if (FunctionVO.getAction(3004).equals("7"))
			{
				xlsFileContent.append("<TD NOWRAP><B>客户名称：</B></TD><TD NOWRAP>").append(
						rowInfo[2]).append("</TD>").append("<TD NOWRAP><B>联系人：</B></TD><TD NOWRAP>")
						.append(rowInfo[3]).append("</TD>").append(
								"<TD NOWRAP><B>联系电话：</B></TD><TD NOWRAP>").append(rowInfo[4]).append(
								"</TD>");
			}
			xlsFileContent.append("<TD NOWRAP><B>设备程控属性：</B></TD><TD NOWRAP>")
					.append(rowInfo[5]).append("</TD>");
			if (FunctionVO.getAction(3004).equals("7"))
			{
				xlsFileContent.append("<TD NOWRAP><B>主产品业务属性：</B></TD><TD NOWRAP>").append(
						rowInfo[6]).append("</TD>").append(
						"<TD NOWRAP><B>附属产品业务属性：</B></TD><TD NOWRAP>").append(rowInfo[7]).append(
						"</TD>");
			}
			xlsFileContent.append("</TR>");
			// Each product is followed by two route lines, with flag 0 first and then flag 1.
			xlsFileContent.append(getXLSLineOfFile(resReqID[i], accessID[i], 0));
			xlsFileContent.append(getXLSLineOfFile(resReqID[i], accessID[i], 1));
		}
		xlsFileContent.append("</BODY></TABLE>");
		return xlsFileContent.toString();
	}

	/**
	 * Returns fixed positions: 0 type name, 1 code name, 2 customer, 3 contact, 4 phone, 5 feature
	 * names. When action 3004 is "7", 6 holds attribute names and 7 dependent products plus their
	 * attributes. So the result has 6 or 8 entries, and callers that read 6 and 7 must test the
	 * same flag.
	 */
	private String[] getProdDetail(String prodTypeID,String prodID) throws AppException
	{
		StringBuffer sqlBuf = new StringBuffer();

		sqlBuf.append("SELECT PROD_TYPE_NAME,WORK_ORDER_CODE,CUST_NAME,LINK_MAN,LINK_TEL,CODE_NAME,NWK_FUNC_CODE ");
        sqlBuf.append(" FROM ASN_RES_REQUEST ");
        sqlBuf.append(" WHERE PROD_ID='").append(sqlLiteral(prodID)).append("' ");
        sqlBuf.append(" AND DELETE_STATE='0'");


        SimpleDAO dao = new SimpleDAO();

        ArrayList prodDetail = new ArrayList();

		try {
            ResultSet rs = null;

            String nwkFuncCode = null;
            String all_wkfunccode = "";

        	rs = dao.executeQuery(sqlBuf.toString());

        	if (rs.next())
        	{
				String prodTypeN  = rs.getString("PROD_TYPE_NAME");

                String codeName  = rs.getString("CODE_NAME");

                nwkFuncCode = rs.getString("NWK_FUNC_CODE");


				// Null columns become "" so table cells never print "null".
				prodDetail.add(prodTypeN==null?"":prodTypeN);
				prodDetail.add(codeName==null?"":codeName);
                String custName  = rs.getString("CUST_NAME");
                String linkMan = rs.getString("LINK_MAN");
                String linkTel = rs.getString("LINK_TEL");
				prodDetail.add(custName==null?"":custName);
				prodDetail.add(linkMan==null?"":linkMan);
				prodDetail.add(linkTel==null?"":linkTel);
        	}
			else
			{
				prodDetail.add("");
				prodDetail.add("");
				prodDetail.add("");
				prodDetail.add("");
				prodDetail.add("");
			}

			rs.close();

            if (nwkFuncCode == null)
                nwkFuncCode = "";

            // translate the network function codes into readable feature names
            if (nwkFuncCode.indexOf("10000008")!=-1)
            	all_wkfunccode += "来电显示 ";

            if (nwkFuncCode.indexOf("20024002")!=-1)
            	all_wkfunccode += "反极 ";

            if (nwkFuncCode.indexOf("10000055")!=-1)
            	all_wkfunccode += "话务台 ";

            if (nwkFuncCode.indexOf("10000076")!=-1)
            	all_wkfunccode += "ISDN ";

            if (nwkFuncCode.indexOf("10000315")!=-1)
            	all_wkfunccode += "留言灯 ";

            if (nwkFuncCode.indexOf("00000000")!=-1)
                all_wkfunccode += "兼容";

            prodDetail.add(all_wkfunccode);

            // This must match the FunctionVO.getAction(3004) test in the renderers, or they read
            // positions 6 and 7 that were never added.
            if (FunctionVO.getAction(3004).equals("7"))
            {
				StringBuffer prodAttr = new StringBuffer("");
                // The buffer is cleared before each reuse so every statement is built from
                // scratch.
                rs = dao.executeQuery(sqlBuf.delete(0,sqlBuf.length()).append("SELECT A.CHARACTER_NAME FROM PM_PROD_INST_ATTR A WHERE A.PROD_INST_ID='").append(sqlLiteral(prodID)).append("' ORDER BY A.CHARACTER_NAME").toString());
    		    while (rs.next())
                {
                    prodAttr.append(rs.getString("CHARACTER_NAME")).append(" ");
                }
				rs.close();
                prodDetail.add(prodAttr.toString());

                StringBuffer dependProdStr2 = new StringBuffer("");
                rs = dao.executeQuery(sqlBuf.delete(0,sqlBuf.length()).append("SELECT B.NAME ").append(" FROM PM_DEPEND_PROD_INST A, PM_PRODUCT B WHERE A.INDEP_PROD_INST_ID = '").append(sqlLiteral(prodID)).append("'").append("   AND A.DEPEND_PROD_ID = B.ID").append("  AND B.STATE = '10A' ORDER BY B.NAME").toString());
                while (rs.next())
                {
                    dependProdStr2.append(rs.getString("NAME")).append(" ");
                }
                rs.close();

                rs = dao.executeQuery(sqlBuf.delete(0,sqlBuf.length()).append("SELECT B.CHARACTER_NAME FROM PM_PROD_INST_ATTR B,PM_DEPEND_PROD_INST C WHERE C.ID=B.PROD_INST_ID ").append("AND C.INDEP_PROD_INST_ID='").append(sqlLiteral(prodID)).append("' ORDER BY B.CHARACTER_NAME").toString());
                while (rs.next())
                {
                    dependProdStr2.append(rs.getString("CHARACTER_NAME")).append(" ");
                }
				rs.close();

                prodDetail.add(dependProdStr2.toString());
        	}
        }
		catch (Exception  e)
		{
			e.printStackTrace();
			// Any failure, including the later attribute queries, surfaces as AppException.
			// cleanUp still runs in finally.
			throw new AppException("查询产品详情出错！错误："+e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}

  		return (String[])prodDetail.toArray(new String[0]);
  	}






  /**
   * Returns null on any query or rendering failure, so callers must test for null. A project with
   * no live products yields a header-only table.
   */
  public String tmpGetHisProdRoute(String conPrjNo,int compare_state)
	{

		String sql = "";
		StringBuffer sqlBuf = new StringBuffer();
        ResultSet rs = null;

		ArrayList previousProdType = new ArrayList();
  		ArrayList previousProdID = new ArrayList();

  		SimpleDAO dao = new SimpleDAO();


		try
		{
            sql = sqlBuf.delete(0,sqlBuf.length()).append("SELECT RES_TYPE_ID,RES_ID  FROM RECON_PROD C ").append(" WHERE RECON_PRJ_NO='").append(sqlLiteral(conPrjNo)).append("' ").append(" AND DELETE_STATE='0'").toString();

       		rs = dao.executeQuery(sql);

			while (rs.next())
			{
				String prodTypeID = rs.getString("RES_TYPE_ID");
				String prodID = rs.getString("RES_ID");

				// Both lists grow in the same iteration, so index i pairs a type with its id.
				previousProdType.add(prodTypeID);
				previousProdID.add(prodID);
			}

			rs.close();
		}
        catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			dao.cleanUp();
		}

		String filePath = "";
  		try
        {

            String[] CurrentProdTypeIDs = (String[])previousProdType.toArray(new String[0]);
            String[] CurrentProdIDs = (String[])previousProdID.toArray(new String[0]);

            filePath = tmpGetXLSFileOfRouteDetail2(CurrentProdTypeIDs,CurrentProdIDs,compare_state);
        }
        catch (AppException  ae)
        {
            ae.printStackTrace();
            return null;
        }

		return filePath;
	}




	/**
	 * prodTypeID and prodID are read by the same index, so prodTypeID must be at least as long as
	 * prodID. Produces an HTML table declared as gb2312, with one row per product and a variable
	 * number of route cells per row.
	 */
	public String tmpGetXLSFileOfRouteDetail2(String[] prodTypeID,String[] prodID,int compareType) throws AppException
	{

         StringBuffer xlsBuf = new StringBuffer();

	     xlsBuf.append("<HTML><TITLE>割接路由比对</TITLE><meta http-equiv='Content-Type' content='text/html; charset=gb2312'><BODY><TABLE BORDER='1'>");

         xlsBuf.append("<TR><TH>序号</TH><TH>产品类型</TH><TH>客户名称</TH><TH>产品属性</TH><TH>设备程控属性</TH><TH>逻辑号码（帐号）</TH><TH>物理号码（IP地址）</TH><TH>交换模块号</TH><TH>端口</TH><TH>MDF架横列端子</TH><TH>MDF架直列端子</TH>");
         xlsBuf.append("<TH>出端线路</TH><TH>入端线路</TH><TH>连接设备端子</TH><TH>连接设备端子</TH>");
         xlsBuf.append("<TH>出端线路</TH><TH>入端线路</TH><TH>连接设备端子</TH><TH>连接设备端子</TH>");
         xlsBuf.append("<TH>出端线路</TH><TH>入端线路</TH><TH>连接设备端子</TH>");
         xlsBuf.append("</TR>");

         for(int i=0;i<prodID.length;i++)
         {
             String[] prodDetail = getProdDetail(prodTypeID[i],prodID[i]);

		     if (prodDetail.length < 5)
                  throw new AppException("查询产品详情出错！prodId="+prodID[i]);

             xlsBuf.append("<TR><TD NOWRAP>").append(i+1).append("</TD>");
             xlsBuf.append("<TD NOWRAP>").append(prodDetail[0]).append("</TD>");
             xlsBuf.append("<TD NOWRAP>").append(prodDetail[2]).append("</TD>");

             if (FunctionVO.getAction(3004).equals("7"))
             {
                 xlsBuf.append("<TD NOWRAP>").append(prodDetail[6]);
                 if ((prodDetail[7] != null) && (!prodDetail[7].trim().equals("")))
                 {
                     xlsBuf.append("#").append(prodDetail[7]);
                 }
                 xlsBuf.append("</TD>");
             }
             xlsBuf.append("<TD NOWRAP>").append(prodDetail[5]).append("</TD>");

             ArrayList prodAsnResRoute = queryRouteDetailByProd2(prodTypeID[i],prodID[i],compareType);

		     AsnResLinkVO assnlVO;

			 for (int ii = 0; ii < prodAsnResRoute.size(); ii++)
			 {
				  assnlVO = (AsnResLinkVO)prodAsnResRoute.get(ii);


                  // Two blank cells are inserted before this hop, shifting the hop's number to the
                  // right.
                  if ((assnlVO.getLinkTypeID() == 20) && (assnlVO.getLayer() == 1) && (assnlVO.getResTypeID() == 315))
                  {
             		 xlsBuf.append("<TD NOWRAP>").append("").append("</TD>");
             		 xlsBuf.append("<TD NOWRAP>").append("").append("</TD>");
                  }

                  // These port types get an extra exchange-module cell ahead of their number cell.
                  if ((assnlVO.getResTypeID() == 2411) || (assnlVO.getResTypeID() == 2415) || (assnlVO.getResTypeID() == 2813))
                  {
                      xlsBuf.append("<TD NOWRAP>").append(getPortExchangeModuleNo(assnlVO.getResID())).append("</TD>");
                  }

                  // This type shows parent number and own number as "parent/own" in one cell.
                  if (assnlVO.getResTypeID() == 802)
                  {
             		 xlsBuf.append("<TD NOWRAP>").append(assnlVO.getParentResNo());
             		 xlsBuf.append("/").append(assnlVO.getResNo());
             		 xlsBuf.append("</TD>");
                  }
                  else
                  {
                       xlsBuf.append("<TD NOWRAP>").append(assnlVO.getResNo()).append("</TD>");
                  }
			 }

			 xlsBuf.append("</TR>");

		 }
         xlsBuf.append("</BODY></TABLE>");

        return xlsBuf.toString();
	}


  /**
   * Same layout as tmpGetXLSFileOfRouteDetail2, with the route always queried with compare type 0.
   */
  public String getXLSFileOfRouteDetail2(String[] prodTypeID, String[] prodID) throws AppException
  {

      StringBuffer xlsBuf = new StringBuffer();

      xlsBuf.append("<HTML><TITLE>割接路由比对</TITLE><meta http-equiv='Content-Type' content='text/html; charset=gb2312'><BODY><TABLE BORDER='1'>");

      xlsBuf.append("<TR><TH>序号</TH><TH>产品类型</TH><TH>客户名称</TH><TH>产品属性</TH><TH>设备程控属性</TH><TH>逻辑号码（帐号）</TH><TH>物理号码（IP地址）</TH><TH>交换模块号</TH><TH>端口</TH><TH>MDF架横列端子</TH><TH>MDF架直列端子</TH>");
      xlsBuf.append("<TH>出端线路</TH><TH>入端线路</TH><TH>连接设备端子</TH><TH>连接设备端子</TH>");
      xlsBuf.append("<TH>出端线路</TH><TH>入端线路</TH><TH>连接设备端子</TH><TH>连接设备端子</TH>");
      xlsBuf.append("<TH>出端线路</TH><TH>入端线路</TH><TH>连接设备端子</TH>");
      xlsBuf.append("</TR>");

      for (int i = 0; i < prodID.length; i++)
      {
          String[] prodDetail = getProdDetail(prodTypeID[i], prodID[i]);

          if (prodDetail.length < 5)
              throw new AppException("查询产品详情出错！prodId=" + prodID[i]);

          xlsBuf.append("<TR><TD NOWRAP>").append(i + 1).append("</TD>");
          xlsBuf.append("<TD NOWRAP>").append(prodDetail[0]).append("</TD>");
          xlsBuf.append("<TD NOWRAP>").append(prodDetail[2]).append("</TD>");

          if (FunctionVO.getAction(3004).equals("7"))
          {
              xlsBuf.append("<TD NOWRAP>").append(prodDetail[6]);
              if ( (prodDetail[7] != null) && (!prodDetail[7].trim().equals("")))
              {
                  xlsBuf.append("#").append(prodDetail[7]);
              }
              xlsBuf.append("</TD>");
          }
          xlsBuf.append("<TD NOWRAP>").append(prodDetail[5]).append("</TD>");

          ArrayList prodAsnResRoute = queryRouteDetailByProd2(prodTypeID[i], prodID[i],0);

          AsnResLinkVO assnlVO;

          for (int ii = 0; ii < prodAsnResRoute.size(); ii++)
          {
              assnlVO = (AsnResLinkVO)prodAsnResRoute.get(ii);


              if ( (assnlVO.getLinkTypeID() == 20) && (assnlVO.getLayer() == 1) && (assnlVO.getResTypeID() == 315))
              {
                  xlsBuf.append("<TD NOWRAP>").append("").append("</TD>");
                  xlsBuf.append("<TD NOWRAP>").append("").append("</TD>");
              }

              if ( (assnlVO.getResTypeID() == 2411) || (assnlVO.getResTypeID() == 2415) || (assnlVO.getResTypeID() == 2813))
              {
                  xlsBuf.append("<TD NOWRAP>").append(getPortExchangeModuleNo(assnlVO.getResID())).append("</TD>");
              }

              if (assnlVO.getResTypeID() == 802)
              {
                  xlsBuf.append("<TD NOWRAP>").append(assnlVO.getParentResNo());
                  xlsBuf.append("/").append(assnlVO.getResNo());
                  xlsBuf.append("</TD>");
              }
              else
              {
                  xlsBuf.append("<TD NOWRAP>").append(assnlVO.getResNo()).append("</TD>");
              }
          }

          xlsBuf.append("</TR>");

      }
      xlsBuf.append("</BODY></TABLE>");

      return xlsBuf.toString();
  }


  /**
   * Returns "" when no live port row exists, the column is null, or the query throws. Failures are
   * printed, not rethrown.
   */
  public String getPortExchangeModuleNo(String portID)
  {
      String exchangeModuleNo = "";

      SimpleDAO dao = new SimpleDAO();

      try
      {
          ResultSet rs = dao.executeQuery(new StringBuffer().append("SELECT EXCHANGE_MODULE_NO FROM RME_PORT WHERE PORT_ID='").
                                          append(sqlLiteral(portID)).append("' AND DELETE_STATE='0'").toString());

          if (rs.next())
          {
              exchangeModuleNo = rs.getString("EXCHANGE_MODULE_NO");
              if (exchangeModuleNo == null)
                  exchangeModuleNo = "";
          }

          rs.close();
      }
      catch (Exception e)
      {
          e.printStackTrace();
      }
      finally
      {
          dao.cleanUp();
      }

      return exchangeModuleNo;
  }





  private String getXLSLineOfFile(String prodTypeID,String prodID,int compare_state) throws AppException
  {
      StringBuffer xlsBuf = new StringBuffer();

      // the route comes back as groups of 8 fields per hop
      String[] compoundStr = queryRouteDetailByProdWithoutConnPair(prodTypeID,prodID,compare_state);



     // compare_state 0 labels the rows old (旧), and any other value labels them new (新).
     xlsBuf.append("<TR><TD NOWRAP><B>").append(((compare_state == 0)?"旧":"新")).append("微观路由</B></TD>");

     // Integer division drops a trailing partial group, e.g. 17 fields give 2 hops. The micro row
     // reads fields 1 and 3 of each hop (1, 3, 9, 11), and the macro row reads 5 and 7.
     for (int i = 0;i<compoundStr.length/8;i++)
     {

         xlsBuf.append("<TD NOWRAP>").append("[").append(compoundStr[i*8+1]).append("]").append("</TD>");
         xlsBuf.append("<TD NOWRAP>").append(compoundStr[i*8+3]).append("</TD>");
     }

     xlsBuf.append("</TR>");


     xlsBuf.append("<TR><TD NOWRAP><B>").append(((compare_state == 0)?"旧":"新")).append("宏观路由</B></TD>");

     for (int i = 0;i<compoundStr.length/8;i++)
     {

         xlsBuf.append("<TD NOWRAP>").append("[").append(compoundStr[i*8+5]).append("]").append("</TD>");
         xlsBuf.append("<TD NOWRAP>").append(compoundStr[i*8+7]).append("</TD>");
     }

     xlsBuf.append("</TR>");

     return xlsBuf.toString();
  }


    /**
     * Returns four entries: type id, type description, resource id, display value. Null input
     * gives "0" and three blanks, and a blank input is echoed back with empty description and
     * value.
     */
    public ArrayList getResNo(String resTypeID,String resID) throws AppException
    {
        ArrayList arr = new ArrayList();

        if ((resTypeID == null) || (resID == null))
        {
             arr.add("0");
             arr.add("");
             arr.add("");
             arr.add("");

             return arr;
        }

        if ((resTypeID.trim().equals("")) || (resID.trim().equals("")))
        {
             arr.add(resTypeID);
             arr.add("");
             arr.add(resID);
             arr.add("");

             return arr;
        }

        String sql = "";

        SimpleDAO dao = new SimpleDAO();

        try
        {
             String resNo = "";
             String resTypeDesc = null;
             String tableName = null;
             String keyField = null;
             String columnName = null;

             resTypeDesc = ResTableVO.getResDesc(resTypeID);

             tableName = ResTableVO.getTableName(resTypeID);

             keyField = ResTableVO.getKeyField(resTypeID);

             columnName = ResTableVO.getDisplayField(resTypeID);

             StringBuffer sqlBuf = new StringBuffer();

             // Table, key and column names from ResTableVO go into the SQL as they are. Only resID
             // is quoted and escaped.
             sqlBuf.append("SELECT ").append(columnName).append(" FROM ").append(tableName).append(" WHERE ").append(keyField).append("=");
             sqlBuf.append("'").append(sqlLiteral(resID)).append("' AND DELETE_STATE='0' ");

             sql = sqlBuf.toString();

             ResultSet rs = dao.executeQuery(sql);

             // Only the first row is used, and the value is read by the same column name that was
             // selected. A missing row leaves the value as "".
             if (rs.next())
             {
                 resNo = rs.getString(columnName);
             }
             rs.close();




             arr.add(resTypeID);
             arr.add(resTypeDesc);
             arr.add(resID);
             arr.add(resNo);

       }
       catch(Exception  e)
       {
           e.printStackTrace();
           throw new AppException(e.getMessage());
       }
       finally
       {
           dao.cleanUp();
       }

       return arr;
   }


  public static void main(String[] args)
  {
    CutOverChangeRouteDAO mydao = new CutOverChangeRouteDAO();
	try
	{

		String[] prodTypeIDs = {"120010","110001","110001"};
		String[] prodIDs = {"860056","109183","200282134"};

		String xlsLine = mydao.getXLSLineOfFile("110001","103543939",0);


        System.out.println(xlsLine);

	}
	catch (Exception e)
	{
		e.printStackTrace();
	}

  }
}
