package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.ProdChangeVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reroutes the products that occupy a main cable being cut over. Every query uses its own
 * SimpleDAO, released in a finally block.
 */
public class CutOverChangeRouteDAO implements PipeLineConstants {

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
}
