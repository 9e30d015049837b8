package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.AsnAccessVO;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.util.ArrayList;

public class CutOverChangeRouteDAO implements PipeLineConstants {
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
	 * Doubles each single quote so a value cannot end its literal early. A null value becomes the
	 * text "null" through String.valueOf, so a missing link ID matches only a row whose ID is that
	 * text.
	 */
	private static String escapeLiteral(String value) {
		return String.valueOf(value).replaceAll("'", "''");
	}

	
}
