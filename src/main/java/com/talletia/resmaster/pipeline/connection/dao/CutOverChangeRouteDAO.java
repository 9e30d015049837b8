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
					ResultSet aa = dao2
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
					if (aa.next()) {
						oldPortStart = new AsnResLinkVO();
						oldPortStart.setResTypeID(aa.getInt("RES_TYPE_ID"));
						oldPortStart.setResID(aa.getString("RES_ID"));
						oldPortStart.setParentResTypeID(aa.getInt("PARENT_RES_TYPE_ID"));
						oldPortStart.setParentResID(aa.getString("PARENT_RES_ID"));
					}
					aa.close();
					aa = dao2
							.executeQuery(new StringBuffer()
									.append(
											"SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C  WHERE A.PROD_ID='")
									.append(sqlLiteral(prodID)).append("' ").append(
											" AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID AND C.LAYER='3' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'")
									.toString());
					if (aa.next()) {
						oldPortEnd = new AsnResLinkVO();
						oldPortEnd.setResTypeID(aa.getInt("RES_TYPE_ID"));
						oldPortEnd.setResID(aa.getString("RES_ID"));
						oldPortEnd.setParentResTypeID(aa.getInt("PARENT_RES_TYPE_ID"));
						oldPortEnd.setParentResID(aa.getString("PARENT_RES_ID"));
					}
					aa.close();
					aa = dao2
							.executeQuery(new StringBuffer()
									.append(
											"SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID FROM ASN_ACCESS A, ASN_RES_LINK B WHERE A.ACCESS_ID='")
									.append(linkID).append(
											"' AND A.LINK_ID=B.LINK_ID AND A.ACCESS_TYPE=2 AND B.LAYER=2 AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
									.toString());
					if (aa.next()) {
						newPortStart = new AsnResLinkVO();
						newPortStart.setResTypeID(aa.getInt("RES_TYPE_ID"));
						newPortStart.setResID(aa.getString("RES_ID"));
						newPortStart.setParentResTypeID(aa.getInt("PARENT_RES_TYPE_ID"));
						newPortStart.setParentResID(aa.getString("PARENT_RES_ID"));
					}
					aa.close();
					aa = dao2
							.executeQuery(new StringBuffer()
									.append(
											"SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID FROM ASN_ACCESS A, ASN_RES_LINK B WHERE A.ACCESS_ID='")
									.append(linkID).append(
											"' AND A.LINK_ID=B.LINK_ID AND A.ACCESS_TYPE=2 AND B.LAYER=3 AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
									.toString());
					if (aa.next()) {
						newPortEnd = new AsnResLinkVO();
						newPortEnd.setResTypeID(aa.getInt("RES_TYPE_ID"));
						newPortEnd.setResID(aa.getString("RES_ID"));
						newPortEnd.setParentResTypeID(aa.getInt("PARENT_RES_TYPE_ID"));
						newPortEnd.setParentResID(aa.getString("PARENT_RES_ID"));
					}
					aa.close();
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
	 * Doubles each single quote so the value can sit inside a quoted SQL literal, for example a'b
	 * becomes a''b. A null value is returned as null, and StringBuffer.append then writes the four
	 * letters null into the query.
	 */
	private static String sqlLiteral(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}
}
