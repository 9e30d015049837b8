package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.AsnAccessVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * 电路改路由的归档、回退及路由历史记录。
 */
public class CutOverChangeRouteDAO implements PipeLineConstants {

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

}
