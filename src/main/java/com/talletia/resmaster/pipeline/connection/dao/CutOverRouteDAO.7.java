package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;
import com.talletia.resmaster.pipeline.connection.module.RouteChangeVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.system.exceptions.AppException;

import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Database operations for changing a product's resource route during a cutover. SQL is built as
 * text, and quoted values pass through sqlText.
 */
public class CutOverRouteDAO {
	/**
	 * Re-routes one product for a reconciliation project. It rolls back any 170020 access, clones
	 * the 170018 access, rebuilds the pair, board-port and number links on the clone, updates
	 * resource states and marks the RECON_PROD row as succeeded.
	 */
	public boolean changeBusiRoute(String reconPrjNo, String reconType, RouteChangeVO route, boolean updateLogicCode, String staffno) throws AppException {
		boolean if_fuyong = false;
		//通过产品id找到其产品类型
		SimpleDAO sf = new SimpleDAO();
		String delID = null;
		try {
			// if_fuyong stays false when no live request row is found for the product.
			ResultSet prodTyperslt = sf.executeQuery("select ab.prod_type from asn_res_request ab where ab.delete_state='0' and ab.prod_id='" + sqlText(route.getProdId()) + "'");
			if (prodTyperslt.next()) {
				String prodType = prodTyperslt.getString("prod_type");
				if (prodType.equals("150002")) {
					if_fuyong = true;
				} else {
					if_fuyong = false;
				}
			}
			prodTyperslt.close();
			// The first live request in state 170020 is rolled back before the 170018 request is
			// looked up. delID is then reused for that second record.
			ResultSet rslt =
				sf.executeQuery(
					new StringBuffer().append("SELECT B.ACCESS_ID ").append(" FROM ASN_RES_REQUEST B ").append(" WHERE B.OPR_STATE_ID=").append("170020").append(" ").append(" AND B.PROD_ID='").append(sqlText(route.getProdId())).append("' ").append(" AND B.DELETE_STATE='0'").toString());
			if (rslt.next()) {
				delID = rslt.getString("ACCESS_ID");
			}
			rslt.close();
			//删除现有占用资源
			if (delID != null) {
				rollbackRoute(delID, staffno);
			}
			rslt =
				sf.executeQuery(
					new StringBuffer().append("SELECT B.ACCESS_ID ").append(" FROM ASN_RES_REQUEST B ").append(" WHERE B.PROD_ID='").append(sqlText(route.getProdId())).append("' ").append(" AND B.OPR_STATE_ID=").append("170018").append(" ").append(" AND B.DELETE_STATE='0'").toString());
			// Without a 170018 request there is nothing to clone, so the method stops before any
			// change is written.
			if (rslt.next()) {
				delID = rslt.getString("ACCESS_ID");
			} else {
				rslt.close();
				throw new AppException("\u6ca1\u6709\u627e\u5230\u4ea7\u54c1\u5bf9\u5e94\u7684\u63a5\u5165\u7f16\u7801\uff01");
			}
			rslt.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			sf.cleanUp();
		}
		//数据库操作
		String changeType = "-1";
		CutOverChangeRouteDAO cloneDAO = new CutOverChangeRouteDAO();
		// The cutover works on a clone of the 170018 access record. changeInfo[0] is the change
		// type and changeInfo[1] is the new ACCESS_ID, which every later update uses.
		String[] changeInfo = cloneDAO.cloneAccessRecord(delID, staffno, changeType);
		changeType = changeInfo[0];
		String accessID = changeInfo[1];
		AsnResRequestVO reqVO = getRequestVOByAccessId(accessID);
		// A product of type 150002 needs at least two access entries. Any other product needs at
		// least three, because indexes [0] to [2] are read below. If the array is null, this check
		// is skipped.
		if (reqVO.getAsnAccessVOs() != null) {
			if (!if_fuyong && reqVO.getAsnAccessVOs().length < 3) { //局向、接入设备、端口
				throw new AppException("\u4ea7\u54c1\u8def\u7531\u4e0d\u5b8c\u6574\uff01");
			}
			if (if_fuyong && reqVO.getAsnAccessVOs().length < 2) { //业务板、端口
				throw new AppException("\u4ea7\u54c1\u8def\u7531\u4e0d\u5b8c\u6574\uff01");
			}
		}
		try {
			if (!if_fuyong) {
				// The pair chain is rebuilt only when the clone reports change type -1 or 1.
				// Otherwise the board-port step keeps the existing pair links.
				if (changeType.equals("-1") || changeType.equals("1")) {
					//更改线对的ASN_RES_LINK信息
					AsnResLinkVO[] links;
					//产生LINK_ID
					String linkID = null;
					// An existing LINK_ID is reused if the access already has links. Otherwise a
					// new one comes from the sequence, left-padded to 24 characters, so NEXTVAL
					// 123 becomes 21 zeros followed by "123".
					if (reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs().length > 0) {
						linkID = reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs()[0].getLinkID();
					} else {
						sf = new SimpleDAO();
						try {
							ResultSet rsltLinkID =
								sf.executeQuery("SELECT LPAD(SEQ_ASN_RES_LINK_LINK_ID.NEXTVAL, 24, '0') AS SEQ FROM DUAL");
							if (rsltLinkID.next()) {
								linkID = rsltLinkID.getString("SEQ");
							}
							rsltLinkID.close();
						} catch (Exception e) {
							e.printStackTrace();
							throw new AppException("\u53d6SEQ_ASN_RES_LINK_LINK_ID\u5f02\u5e38\uff01");
						} finally {
							sf.cleanUp();
						}
					}
					ArrayList linkOrder = new ArrayList();
					if (route.getNewPairSubId() != null && !route.getNewPairSubId().trim().equals("")) {
						links = getConnTermByPair(route.getNewPairSubId());
						links[0].setLinkTypeID(30);
						links[1].setLinkTypeID(30);
						links[2].setLinkTypeID(30);
						// Each pair adds its links in reverse (links[2], links[1], links[0]), and
						// sub, main and relay follow in that order. The list position later
						// becomes SEQ and LAYER, so this order is the stored route order.
						linkOrder.add(links[2]);
						linkOrder.add(links[1]);
						linkOrder.add(links[0]);
					}
					if (route.getNewPairMainId() != null && !route.getNewPairMainId().trim().equals("")) {
						links = getConnTermByPair(route.getNewPairMainId());
						links[0].setLinkTypeID(30);
						links[1].setLinkTypeID(30);
						links[2].setLinkTypeID(30);
						linkOrder.add(links[2]);
						linkOrder.add(links[1]);
						linkOrder.add(links[0]);
					}
					if (route.getNewPairRelayId() != null && !route.getNewPairRelayId().trim().equals("")) {
						links = getConnTermByPair(route.getNewPairRelayId());
						links[0].setLinkTypeID(30);
						links[1].setLinkTypeID(30);
						links[2].setLinkTypeID(30);
						linkOrder.add(links[2]);
						linkOrder.add(links[1]);
						linkOrder.add(links[0]);
					}
					//更改连接方式
					for (int i = 1; i < linkOrder.size(); i++) {
						AsnResLinkVO preLink = (AsnResLinkVO) linkOrder.get(i - 1);
						AsnResLinkVO postLink = (AsnResLinkVO) linkOrder.get(i);
						if (preLink.getResTypeID() == 315 && postLink.getResTypeID() == preLink.getResTypeID()) {
							preLink.setIsConjunction("1");
							postLink.setIsConjunction("1");
						}
					}
					//删除原来的线对资源ASN_RES_LINK信息
					sf.executeUpdate(
						new StringBuffer().append("DELETE FROM ASN_RES_LINK ").append("WHERE LINK_ID='").append(linkID).append("' AND DELETE_STATE='0'").toString());
					for (int i = 0; i < linkOrder.size(); i++) {
						AsnResLinkVO temp = (AsnResLinkVO) linkOrder.get(i);
						StringBuffer resLink = new StringBuffer();
						// SEQ and LAYER both take the 1-based position in linkOrder, so the first
						// link gets 1 and the third gets 3.
						resLink.append("INSERT INTO ASN_RES_LINK" + "(LINK_ID,SEQ,LAYER,RES_TYPE_ID,RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID,DELETE_STATE,IS_CONJUNCTION)").append(" VALUES(").append("'" + linkID + "',").append(i +
						1).append(",").append(i + 1).append(",").append(temp.getResTypeID()).append(",").append("'" + sqlText(temp.getResID()) + "',").append(temp.getParentResTypeID()).append(",").append("'" + sqlText(temp.getParentResID()) + "',").append(temp.getLinkTypeID()).append(
						",").append("'0','" + sqlText(temp.getIsConjunction()) + "'" + ")");
						sf.executeUpdate(resLink.toString());
					}
					// The pair chain is stored back into the request here because the board-port
					// step reads entry [2] again right after and adds its last link to the port
					// chain. Reordering these steps would put the old pair link there instead.
					reqVO.getAsnAccessVOs()[2].setAsnResLinkVOs((AsnResLinkVO[]) linkOrder.toArray(new AsnResLinkVO[0]));
				}
				//更改单板端口的ASN_RES_LINK信息
				AsnResLinkVO[] links = reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs();
				//产生LINK_ID
				String linkID = null;
				if (reqVO.getAsnAccessVOs()[1].getAsnResLinkVOs().length > 0) {
					linkID = reqVO.getAsnAccessVOs()[1].getAsnResLinkVOs()[0].getLinkID();
				} else {
					sf = new SimpleDAO();
					try {
						ResultSet rsltLinkID =
							sf.executeQuery("SELECT LPAD(SEQ_ASN_RES_LINK_LINK_ID.NEXTVAL, 24, '0') AS SEQ FROM DUAL");
						if (rsltLinkID.next()) {
							linkID = rsltLinkID.getString("SEQ");
						}
						rsltLinkID.close();
					} catch (Exception e) {
						e.printStackTrace();
						throw new AppException("\u53d6SEQ_ASN_RES_LINK_LINK_ID\u5f02\u5e38\uff01");
					} finally {
						sf.cleanUp();
					}
				}
				ArrayList linkOrder = new ArrayList();
				if (route.getNewPortId() != null && !route.getNewPortId().trim().equals("")) {
					CutOverDAO cutDao = new CutOverDAO();
					String[] eqpInfo = cutDao.queryEqpByPort(route.getNewPortTypeId(), route.getNewPortId());
					AsnResLinkVO link = new AsnResLinkVO();
					link.setResTypeID(Integer.parseInt(route.getNewPortTypeId()));
					link.setResID(route.getNewPortId());
					link.setLinkTypeID(20);
					link.setLinkID(linkID);
					// When no equipment is found for the port, the parent type and parent ID of
					// the port link are left unset.
					if (eqpInfo != null) {
						link.setParentResTypeID(Integer.parseInt(eqpInfo[2]));
						link.setParentResID(eqpInfo[0]);
					}
					linkOrder.add(link);
					link = new AsnResLinkVO();
					link.setResTypeID(315);
					link.setResID("000000000000000000000000");
					link.setLinkTypeID(20);
					link.setLinkID(linkID);
					link.setParentResTypeID(302);
					link.setParentResID("000000000000000000000000");
					linkOrder.add(link);
					// This replaces the all-zero placeholder with the terminal wired to the new
					// port, matching the line from either end (A_ID or Z_ID). If no row comes
					// back, the placeholder IDs of 24 zeros are inserted as they are.
					ResultSet rSet = sf.executeQuery(new StringBuffer().append("SELECT C.TERM_ID,D.RACK_ID").append(" FROM RME_ELEC_LINE B, RME_ELEC_TERM C,").append("RME_CNCT_SHELF D, RME_MODULE E").append(" WHERE B.A_ID='").append(
					sqlText(route.getNewPortId())).append("'").append(" AND B.Z_ID=C.TERM_ID").append(" AND C.MODULE_ID=E.MODULE_ID").append(" AND E.SHELF_ID=D.SHELF_ID").append(" AND B.DELETE_STATE='0'").append(" AND C.DELETE_STATE='0'").append(" AND D.DELETE_STATE='0'").append(
					" AND E.DELETE_STATE='0'").append(" UNION ALL").append(" SELECT C.TERM_ID,D.RACK_ID").append(" FROM RME_ELEC_LINE B, RME_ELEC_TERM C,").append("RME_CNCT_SHELF D, RME_MODULE E").append(" WHERE B.Z_ID='").append(sqlText(route.getNewPortId())).append("'").append(
					" AND B.A_ID=C.TERM_ID").append(" AND C.MODULE_ID=E.MODULE_ID").append(" AND E.SHELF_ID=D.SHELF_ID").append(" AND B.DELETE_STATE='0'").append(" AND C.DELETE_STATE='0'").append(" AND D.DELETE_STATE='0'").append(" AND E.DELETE_STATE='0'").toString());
					if (rSet.next()) {
						link.setResID(rSet.getString("TERM_ID"));
						link.setParentResID(rSet.getString("RACK_ID"));
					}
					rSet.close();
					// The last link of the pair chain is appended to close the port chain, and its
					// link type is set to 20.
					if (links.length > 0) {
						links[links.length - 1].setLinkTypeID(20);
						linkOrder.add(links[links.length - 1]);
					}
				}
				//删除原来的单板端口资源ASN_RES_LINK信息
				sf.executeUpdate(
					new StringBuffer().append("DELETE FROM ASN_RES_LINK ").append("WHERE LINK_ID='").append(linkID).append("' AND DELETE_STATE='0'").toString());
				for (int i = 0; i < linkOrder.size(); i++) {
					AsnResLinkVO temp = (AsnResLinkVO) linkOrder.get(i);
					StringBuffer resLink = new StringBuffer();
					resLink.append("INSERT INTO ASN_RES_LINK" + "(LINK_ID,SEQ,LAYER,RES_TYPE_ID,RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID,DELETE_STATE,IS_CONJUNCTION)").append(" VALUES(").append("'" + linkID + "',").append(i +
					1).append(",").append(i + 1).append(",").append(temp.getResTypeID()).append(",").append("'" + sqlText(temp.getResID()) + "',").append(temp.getParentResTypeID()).append(",").append("'" + sqlText(temp.getParentResID()) + "',").append(temp.getLinkTypeID()).append(
					",").append("'0','" + sqlText(temp.getIsConjunction()) + "'" + ")");
					sf.executeUpdate(resLink.toString());
				}
				reqVO.getAsnAccessVOs()[1].setAsnResLinkVOs((AsnResLinkVO[]) linkOrder.toArray(new AsnResLinkVO[0]));
				//更改号码资源的ASN_RES_LINK信息
				//产生LINK_ID
				linkID = null;
				if (reqVO.getAsnAccessVOs()[0].getAsnResLinkVOs().length > 0) {
					linkID = reqVO.getAsnAccessVOs()[0].getAsnResLinkVOs()[0].getLinkID();
				} else {
					sf = new SimpleDAO();
					try {
						ResultSet rsltLinkID =
							sf.executeQuery("SELECT LPAD(SEQ_ASN_RES_LINK_LINK_ID.NEXTVAL, 24, '0') AS SEQ FROM DUAL");
						if (rsltLinkID.next()) {
							linkID = rsltLinkID.getString("SEQ");
						}
						rsltLinkID.close();
					} catch (Exception e) {
						e.printStackTrace();
						throw new AppException("\u53d6SEQ_ASN_RES_LINK_LINK_ID\u5f02\u5e38\uff01");
					} finally {
						sf.cleanUp();
					}
				}
				// Number rows are rewritten only when the number actually changes. The new number
				// must exist, be live and be in state 170001, or the method throws before any
				// number row is updated.
				if (!route.getOldCodeId().equals(route.getNewCodeId())) {
					String strSql = new StringBuffer().append("SELECT CODE_NAME,OPR_STATE_ID FROM CODE_RES WHERE CODE_ID='").append(sqlText(route.getNewCodeId())).append("' AND DELETE_STATE='0'").toString();
					String code_id = "", code_name = "", opr_state_id = "";
					ResultSet rslt = sf.executeQuery(strSql);
					if (rslt.next()) {
						code_name = rslt.getString("CODE_NAME");
						opr_state_id = rslt.getString("OPR_STATE_ID");
					} else {
						throw new AppException("\u65b0\u7269\u7406\u53f7\u7801\u4e0d\u5b58\u5728\u6216\u88ab\u5220\u9664\uff01");
					}
					rslt.close();
					if (!opr_state_id.equals("170001")) {
						throw new AppException(new StringBuffer().append("\u65b0\u7269\u7406\u53f7\u7801\u4e0d\u662f\u7a7a\u95f2:").append(code_name).toString());
					}
					StringBuffer resLink = new StringBuffer();
					// The type is trimmed before parsing, so " 6000 " is read as 6000.
					int newCodeTypeId = Integer.parseInt(String.valueOf(route.getNewCodeTypeId()).trim());
					// Only rows of this link whose RES_ID is the old number are changed. Both the
					// resource and the parent are set to the new number and its type.
					resLink.append("UPDATE ASN_RES_LINK").append("   SET RES_TYPE_ID =").append(newCodeTypeId).append(", RES_ID = '").append(sqlText(route.getNewCodeId())).append("', PARENT_RES_TYPE_ID =").append(
					newCodeTypeId).append(", PARENT_RES_ID = '").append(sqlText(route.getNewCodeId())).append("'").append(" WHERE RES_ID = '").append(sqlText(route.getOldCodeId())).append("'").append("   AND DELETE_STATE = '0'").append("   AND LINK_ID='").append(linkID).append(
					"'");
					sf.executeUpdate(resLink.toString());
					//更改逻辑占用号码资源
					if (updateLogicCode) {
						String new_logic_no = "";
						String strSql2 = new StringBuffer().append("SELECT CODE_ID,CODE_NAME FROM CODE_SHLR_LOGIC WHERE CODE_NAME='").append(sqlText(code_name)).append("' AND DELETE_STATE='0'").toString();
						rslt = sf.executeQuery(strSql2);
						if (rslt.next()) {
							code_id = rslt.getString("CODE_ID");
							code_name = rslt.getString("CODE_NAME");
						} else {
							throw new AppException(new StringBuffer().append("\u672a\u627e\u5230\u5bf9\u5e94\u7684\u903b\u8f91\u53f7\u7801:").append(code_name).toString());
						}
						resLink = new StringBuffer();
						resLink.append("UPDATE ASN_RES_LINK").append("   SET RES_TYPE_ID =").append(6039).append(", RES_ID = '").append(sqlText(code_id)).append("', PARENT_RES_TYPE_ID =").append(
						6039).append(", PARENT_RES_ID = '").append(sqlText(code_id)).append("'").append(" WHERE RES_TYPE_ID =").append(6039).append("   AND DELETE_STATE = '0'").append("   AND LINK_ID='").append(linkID).
						append("'");
						sf.executeUpdate(resLink.toString());
						resLink = new StringBuffer();
						resLink.append("UPDATE ASN_RES_REQUEST").append(" SET CODE_NAME ='").append(sqlText(code_name)).append("'").append(" WHERE ACCESS_ID = '").append(sqlText(accessID)).append("'").append(" AND DELETE_STATE = '0'");
						sf.executeUpdate(resLink.toString());
					}
				}
			} else {
				//更改业务板端口的ASN_RES_LINK信息
				AsnResLinkVO[] links = reqVO.getAsnAccessVOs()[1].getAsnResLinkVOs();
				//产生LINK_ID
				String linkID = null;
				if (reqVO.getAsnAccessVOs()[0].getAsnResLinkVOs().length > 0) {
					linkID = reqVO.getAsnAccessVOs()[0].getAsnResLinkVOs()[0].getLinkID();
				} else {
					sf = new SimpleDAO();
					try {
						ResultSet rsltLinkID =
							sf.executeQuery("SELECT LPAD(SEQ_ASN_RES_LINK_LINK_ID.NEXTVAL, 24, '0') AS SEQ FROM DUAL");
						if (rsltLinkID.next()) {
							linkID = rsltLinkID.getString("SEQ");
						}
						rsltLinkID.close();
					} catch (Exception e) {
						e.printStackTrace();
						throw new AppException("\u53d6SEQ_ASN_RES_LINK_LINK_ID\u5f02\u5e38\uff01");
					} finally {
						sf.cleanUp();
					}
				}
				ArrayList linkOrder = new ArrayList();
				if (route.getNewPortId() != null && !route.getNewPortId().trim().equals("")) {
					CutOverDAO cutDao = new CutOverDAO();
					String[] eqpInfo = cutDao.queryEqpByPort(route.getNewPortTypeId(), route.getNewPortId());
					AsnResLinkVO link = new AsnResLinkVO();
					link.setResTypeID(Integer.parseInt(route.getNewPortTypeId()));
					link.setResID(route.getNewPortId());
					link.setLinkTypeID(20);
					link.setLinkID(linkID);
					if (eqpInfo != null) {
						link.setParentResTypeID(Integer.parseInt(eqpInfo[2]));
						link.setParentResID(eqpInfo[0]);
					}
					linkOrder.add(link);
					link = new AsnResLinkVO();
					link.setResTypeID(315);
					link.setResID("000000000000000000000000");
					link.setLinkTypeID(20);
					link.setLinkID(linkID);
					link.setParentResTypeID(302);
					link.setParentResID("000000000000000000000000");
					linkOrder.add(link);
					ResultSet rSet = sf.executeQuery(new StringBuffer().append("SELECT C.TERM_ID,D.RACK_ID").append(" FROM RME_ELEC_LINE B, RME_ELEC_TERM C,").append("RME_CNCT_SHELF D, RME_MODULE E").append(" WHERE B.A_ID='").append(
					sqlText(route.getNewPortId())).append("'").append(" AND B.Z_ID=C.TERM_ID").append(" AND C.MODULE_ID=E.MODULE_ID").append(" AND E.SHELF_ID=D.SHELF_ID").append(" AND B.DELETE_STATE='0'").append(" AND C.DELETE_STATE='0'").append(" AND D.DELETE_STATE='0'").append(
					" AND E.DELETE_STATE='0'").append(" UNION ALL").append(" SELECT C.TERM_ID,D.RACK_ID").append(" FROM RME_ELEC_LINE B, RME_ELEC_TERM C,").append("RME_CNCT_SHELF D, RME_MODULE E").append(" WHERE B.Z_ID='").append(sqlText(route.getNewPortId())).append("'").append(
					" AND B.A_ID=C.TERM_ID").append(" AND C.MODULE_ID=E.MODULE_ID").append(" AND E.SHELF_ID=D.SHELF_ID").append(" AND B.DELETE_STATE='0'").append(" AND C.DELETE_STATE='0'").append(" AND D.DELETE_STATE='0'").append(" AND E.DELETE_STATE='0'").toString());
					if (rSet.next()) {
						link.setResID(rSet.getString("TERM_ID"));
						link.setParentResID(rSet.getString("RACK_ID"));
					}
					rSet.close();
					if (links.length > 0) {
						links[links.length - 1].setLinkTypeID(20);
						linkOrder.add(links[links.length - 1]);
					}
				}
				//删除原来的单板端口资源ASN_RES_LINK信息
				sf.executeUpdate(
					new StringBuffer().append("DELETE FROM ASN_RES_LINK ").append("WHERE LINK_ID='").append(linkID).append("' AND DELETE_STATE='0'").toString());
				for (int i = 0; i < linkOrder.size(); i++) {
					AsnResLinkVO temp = (AsnResLinkVO) linkOrder.get(i);
					StringBuffer resLink = new StringBuffer();
					resLink.append("INSERT INTO ASN_RES_LINK" + "(LINK_ID,SEQ,LAYER,RES_TYPE_ID,RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID,DELETE_STATE,IS_CONJUNCTION)").append(" VALUES(").append("'" + linkID + "',").append(i +
					1).append(",").append(i + 1).append(",").append(temp.getResTypeID()).append(",").append("'" + sqlText(temp.getResID()) + "',").append(temp.getParentResTypeID()).append(",").append("'" + sqlText(temp.getParentResID()) + "',").append(temp.getLinkTypeID()).append(
					",").append("'0','" + sqlText(temp.getIsConjunction()) + "'" + ")");
					sf.executeUpdate(resLink.toString());
				}
				reqVO.getAsnAccessVOs()[0].setAsnResLinkVOs((AsnResLinkVO[]) linkOrder.toArray(new AsnResLinkVO[0]));
			}
			//更改现有资源状态
			sf.executeUpdate(
				new StringBuffer().append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='").append("170002").append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append("170001").append("' AND TERM_ID IN (").append("SELECT B.RES_ID ").append(
				" FROM ASN_ACCESS A, ASN_RES_LINK B").append(" WHERE A.DELETE_STATE='0'").append(" AND B.DELETE_STATE='0'").append(" AND B.RES_TYPE_ID='315'").append(" AND A.LINK_ID = B.LINK_ID ").append("  AND A.ACCESS_ID = '").append(
				accessID).append("')").toString());
			sf.executeUpdate(
				new StringBuffer().append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='").append("170002").append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append("170029").append("' AND TERM_ID IN (").append("SELECT B.RES_ID ").append(" FROM ASN_ACCESS A, ASN_RES_LINK B").append(" WHERE A.DELETE_STATE='0'").append(" AND B.DELETE_STATE='0'").append(
				" AND B.RES_TYPE_ID='315'").append(" AND A.LINK_ID = B.LINK_ID ").append("  AND A.ACCESS_ID = '").append(accessID).append("')").toString());
			sf.executeUpdate(
				new StringBuffer().append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='").append("170003").append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append("170005").append("' AND TERM_ID IN (").append("SELECT B.RES_ID ").append(
				" FROM ASN_ACCESS A, ASN_RES_LINK B").append(" WHERE A.DELETE_STATE='0'").append(" AND B.DELETE_STATE='0'").append(" AND B.RES_TYPE_ID='315'").append(" AND A.LINK_ID = B.LINK_ID ").append("  AND A.ACCESS_ID = '").append(
				accessID).append("')").toString());
			sf.executeUpdate(
				new StringBuffer().append("UPDATE CBL_PAIR SET OPR_STATE_ID='").append("170002").append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append("170001").append("' AND PAIR_ID IN (").append("SELECT B.RES_ID ").append(
				" FROM ASN_ACCESS A, ASN_RES_LINK B").append(" WHERE A.DELETE_STATE='0'").append(" AND B.DELETE_STATE='0'").append(" AND B.RES_TYPE_ID='802'").append(" AND A.LINK_ID = B.LINK_ID ").append("  AND A.ACCESS_ID = '").append(
				accessID).append("')").toString());
			sf.executeUpdate(
				new StringBuffer().append("UPDATE CBL_PAIR SET OPR_STATE_ID='").append("170002").append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append("170029").append("' AND PAIR_ID IN (").append("SELECT B.RES_ID ").append(" FROM ASN_ACCESS A, ASN_RES_LINK B").append(" WHERE A.DELETE_STATE='0'").append(" AND B.DELETE_STATE='0'").append(
				" AND B.RES_TYPE_ID='802'").append(" AND A.LINK_ID = B.LINK_ID ").append("  AND A.ACCESS_ID = '").append(accessID).append("')").toString());
			// Unlike the other updates, this one has no RES_TYPE_ID filter and matches every
			// RES_ID in the access's links.
			sf.executeUpdate(
				new StringBuffer().append("UPDATE RME_PORT SET OPR_STATE_ID='").append("170002").append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append("170001").append("' AND PORT_ID IN (").append("SELECT B.RES_ID ").append(
				" FROM ASN_ACCESS A, ASN_RES_LINK B").append(" WHERE A.DELETE_STATE='0'").append(" AND B.DELETE_STATE='0'").append(" AND A.LINK_ID = B.LINK_ID ").append("  AND A.ACCESS_ID = '").append(accessID).append("')").toString());
			sf.executeUpdate(
				new StringBuffer().append("UPDATE CODE_RES SET OPR_STATE_ID='").append("170002").append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append("170001").append("' AND CODE_ID IN (").append("SELECT B.RES_ID ").append(
				" FROM ASN_ACCESS A, ASN_RES_LINK B").append(" WHERE A.DELETE_STATE='0'").append(" AND B.DELETE_STATE='0'").append(" AND B.RES_TYPE_ID='6000'").append(" AND A.LINK_ID = B.LINK_ID ").append("  AND A.ACCESS_ID = '").
				append(accessID).append("')").toString());
			sf.executeUpdate(
				new StringBuffer().append("UPDATE CODE_SHLR_LOGIC SET OPR_STATE_ID='").append("170002").append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append("170001").append("' AND CODE_ID IN (").append("SELECT B.RES_ID ").append(
				" FROM ASN_ACCESS A, ASN_RES_LINK B").append(" WHERE A.DELETE_STATE='0'").append(" AND B.DELETE_STATE='0'").append(" AND B.RES_TYPE_ID='6039'").append(" AND A.LINK_ID = B.LINK_ID ").append("  AND A.ACCESS_ID = '").
				append(accessID).append("')").toString());
			sf.executeUpdate(
				new StringBuffer().append("UPDATE IPADDR_IPSUBNET SET OPR_STATE_ID='").append("170002").append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append("170007").append("' AND IP_SEGM_ID IN (").append("SELECT B.RES_ID ").
				append(" FROM ASN_ACCESS A, ASN_RES_LINK B").append(" WHERE A.DELETE_STATE='0'").append(" AND B.DELETE_STATE='0'").append(" AND B.RES_TYPE_ID='2101'").append(" AND A.LINK_ID = B.LINK_ID ").append(
				"  AND A.ACCESS_ID = '").append(accessID).append("')").toString());
			// The reconciliation entry is marked succeeded only after all the route and state
			// updates above have run without an exception.
			sf.executeUpdate(
				new StringBuffer().append("UPDATE RECON_PROD SET IS_SUCCEED='1'").append(" WHERE RECON_PRJ_NO='").append(sqlText(reconPrjNo)).append("'").append(" AND RECON_TYPE='").append(sqlText(reconType)).append("'").append(" AND RES_ID='").append(sqlText(route.getProdId())).append(
				"'").append(" AND DELETE_STATE='0'").toString());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			sf.cleanUp();
		}
		// The method always returns true on completion. Every failure is reported by throwing
		// AppException.
		return true;
	}

	/**
	 * Doubles single quotes so a value can sit inside a quoted SQL literal, so O'Neil becomes
	 * O''Neil. A null argument is written as the text "null".
	 */
	private static String sqlText(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
}
