package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.FunctionVO;
import com.talletia.resmaster.pipeline.connection.module.ResTableVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Database operations that record, reset and rebuild the resource routing
 * links and port or line connections tied to an access code.
 */
public class CutOverChangeRouteDAO implements PipeLineConstants {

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

}
