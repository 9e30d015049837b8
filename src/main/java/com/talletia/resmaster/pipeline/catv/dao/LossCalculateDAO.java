/*
 * Walks a cable TV network from one starting device and collects its devices and cable sections
 * into one flat list, each tagged with a depth. getBeginOrEndVo loads a device together with its
 * spec-model loss figures. getTerminal lists the device's undeleted terminal ids, and
 * getCableSectByBegin finds the cable section leaving a given terminal. getNextLevelRes chains
 * these lookups, recursing into each section's end device. Each lookup opens and releases its own
 * connection through the inherited helpers, and prints any failure instead of passing it on.
 */
package com.talletia.resmaster.pipeline.catv.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.catv.model.LossCalculateVO;
import com.talletia.resmaster.pipeline.catv.model.SpecModelVo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class LossCalculateDAO extends AbstractDAOImpl {
	public LossCalculateDAO() {

		super();
	}

	/**
	 * 根据id读取设备或终端
	 * 
	 * @param iResTypeId
	 *            类型
	 * @param strResId
	 *            id
	 * @return 终端VO
	 */
	public LossCalculateVO getBeginOrEndVo(int iResTypeId, String strResId)
			throws DAOSysException {
		LossCalculateVO lossVo = null;
		SpecModelVo specModelVo;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String strResType = null;
		String strResNo = null;
		String strSpecModelId = null;
		String strModel = null;
		String strSpec = null;
		String strEqpType = null;
		float fLoss85M;
		float fLoss550M;
		float fLoss860M;
		float fLoss1G;
		float fBranchLoss;
		int iBranchNum;
		
		String strKeyFieldName="";
		String strDisplayFieldName="";
		String strTableName="";

		try {
			// 先取得表名
			conn = this.getConnection();
			// The first query finds which table holds this resource type and which column is its
			// key. Only the first row with IS_KEYFIELD = '1' is read.
			String strSQL = " SELECT A.FIELD_UPDATE_NAME  AS KEYFIELD_NAME,"
					+ "  A.FIELD_UPDATE_TABLE AS TABLE_NAME "
					+ " FROM PUB_OBJECT_PROPERTY A "
					+ " WHERE A.RES_TYPE_ID = ?"
					+ " AND A.IS_KEYFIELD = '1' ";
			pstmt = conn.prepareStatement(strSQL);
			pstmt.setInt(1, iResTypeId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				// 表名
				strTableName = rs.getString("TABLE_NAME");
				// 主键ID字段名称
				strKeyFieldName = rs.getString("KEYFIELD_NAME");
			}
			// These are closed here because pstmt and rs are reused for the next query, and the
			// finally block only cleans up the last pair.
			rs.close();
			pstmt.close();
			
			// The second query finds the column used as the display number, marked IS_DISPLAY =
			// '2'. Its TABLE_NAME column is selected but not read.
			strSQL = " SELECT A.FIELD_UPDATE_NAME  AS DISPLAY_FIELD,"
					+ "  A.FIELD_UPDATE_TABLE AS TABLE_NAME "
					+ " FROM PUB_OBJECT_PROPERTY A "
					+ " WHERE A.RES_TYPE_ID = ?"
					+ " AND A.IS_DISPLAY = '2' ";
			pstmt = conn.prepareStatement(strSQL);
			pstmt.setInt(1, iResTypeId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				// 编号显示字段名称
				strDisplayFieldName = rs.getString("DISPLAY_FIELD");
			}
			rs.close();
			pstmt.close();
			
			
			
			// The table and column names come from the two lookups above and are concatenated into
			// the SQL text, because placeholders can only bind values, not identifiers. The (+)
			// outer join keeps a device that has no spec-model row. NVL treats a null DELETE_STATE
			// as not deleted.
			strSQL = new StringBuffer()
					.append("SELECT ").append(iResTypeId)
					.append(" AS RES_TYPE_ID, ")
					.append("SF_GET_RES_TYPE(").append(iResTypeId)
					.append(") AS RES_TYPE, ")
					
					.append(" TA.").append(strKeyFieldName).append(" AS RES_ID , ")
					.append(" TA.").append(strDisplayFieldName).append(" AS RES_NO , ")
					.append(" TA.PARAM_ID AS SPEC_MODEL_ID, ")
		            .append(" TB.MODEL_NO AS MODEL, ")
		            .append(" TB.SPEC AS SPEC, ")
		            .append(" TB.EQP_TYPE     AS EQP_TYPE, ")
		            .append(" TB.LOSS_85M AS LOSS_85M, ")
		            .append(" TB.LOSS_550M AS LOSS_550M, ")
		            .append(" TB.LOSS_860M AS LOSS_860M, ")
		            .append(" TB.LOSS_1G AS LOSS_1G, ")
		            .append(" TB.BRANCH_NUM AS BRANCH_NUM, ")
		            .append(" TB.BRANCH_LOSS AS BRANCH_LOSS ")
		            .append(" FROM ").append(strTableName)
		            .append(" TA , CATV_SPEC_MODEL_PARAM TB  ")
					.append(" WHERE NVL(TA.DELETE_STATE,'0') = '0' AND ")
		            .append("  TA.PARAM_ID = TB.PARAM_ID(+) AND ")
					.append(strKeyFieldName).append(" = ?")

					.toString();
			pstmt = conn.prepareStatement(strSQL);
			pstmt.setString(1, strResId);
			rs = pstmt.executeQuery();
			// For SQL NULL, JDBC getFloat and getInt return 0. A device without a spec-model row
			// therefore gets zero for every loss figure and a branch count of 0.
			if (rs.next()) {
				strResType = rs.getString("RES_TYPE");
				strResNo = rs.getString("RES_NO");
				strSpecModelId = rs.getString("SPEC_MODEL_ID");
				strModel = rs.getString("MODEL");
				strSpec = rs.getString("SPEC");
				strEqpType = rs.getString("EQP_TYPE");
				fLoss85M = rs.getFloat("LOSS_85M");
				fLoss550M = rs.getFloat("LOSS_550M");
				fLoss860M = rs.getFloat("LOSS_860M");
				fLoss1G = rs.getFloat("LOSS_1G");
				fBranchLoss = rs.getFloat("BRANCH_LOSS");
				iBranchNum = rs.getInt("BRANCH_NUM");

				specModelVo = new SpecModelVo(strSpecModelId, strModel, strSpec,
						strEqpType, fLoss85M, fLoss550M, fLoss860M, fLoss1G,
						fBranchLoss, iBranchNum);

				// The VO is built only when the device row exists. Otherwise null is returned, and
				// getNextLevelRes treats that as the end of a branch.
				lossVo = new LossCalculateVO();
				lossVo.setResTypeId(iResTypeId);
				lossVo.setResType(strResType);
				// The id is taken from the argument, not from the RES_ID column. It matches the
				// key the row was looked up by.
				lossVo.setResId(strResId);
				lossVo.setResNo(strResNo);
				lossVo.setSpecModel(specModelVo);
			}
		} catch (Exception e) {
			// Any failure is printed and not rethrown. lossVo is still null at that point, because
			// it is assigned only after every column has been read.
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return lossVo;
	}

	/**
	 * 递归，取出下级设备数组
	 * 
	 * @param collBegin
	 *            设备、终端集合
	 * @param bvoDevice
	 *            设备VO
	 * @param iLevel
	 *            深度
	 */
	public void getNextLevelRes(Collection collBegin, LossCalculateVO bvoDevice,
			int iLevel) {

		// A null device stops this branch. That happens when getBeginOrEndVo found no row or
		// failed.
		if (bvoDevice == null)
			return;

		// The device is added before its sections, so the list comes out in depth-first preorder.
		bvoDevice.setLevel(iLevel);
		collBegin.add(bvoDevice);
		int iBeginTypeId = bvoDevice.getResTypeId();
		String strBeginId = bvoDevice.getResId();

		Collection collTerm = this.getTerminal(iBeginTypeId, strBeginId);
		Iterator ite = collTerm.iterator();
		LossCalculateVO cvoDevice;
		// Sections leaving this device and the end devices they lead to share the next level.
		// Example: root A is at level 0. Its terminal t1 feeds section S ending at device B. The
		// list is A(0), S(1), B(1), then B's own sections at level 2.
		iLevel++;

		while (ite.hasNext()) {
			// Each terminal contributes at most one section, the first row getCableSectByBegin
			// reads.
			cvoDevice = this.getCableSectByBegin(iBeginTypeId, strBeginId,
					(String) ite.next());
			// A terminal with no undeleted section leaving it is skipped.
			if (cvoDevice == null) {
				continue;
			}

			cvoDevice.setLevel(iLevel);
			collBegin.add(cvoDevice);
			int iEndResTypeId = cvoDevice.getEndResTypeId();
			String strEndResId = cvoDevice.getEndId();

			// Recursion goes one level deeper for each section followed, and it all appends to the
			// same collBegin.
			getNextLevelRes(collBegin,
					this.getBeginOrEndVo(iEndResTypeId, strEndResId), iLevel);
		}
	}

	/**
	 * 据始端类型ID，始端ID读取下级线段及终端
	 * 
	 * @param iBeginResTypeId
	 *            始端类型
	 * @param strBeginId
	 *            始端id
	 * @param strBeginTermId
	 *            始端终端id
	 * @return 线段
	 */
	private LossCalculateVO getCableSectByBegin(int iBeginResTypeId,
			String strBeginId, String strBeginTermId) {
		LossCalculateVO lossVo = null;
		SpecModelVo specModelVo;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int iResTypeId;
		String strResType;
		String strResId;
		String strResNo;
		String strResName;
		int iEndTypeId;
		String strEndId;
		String strEndTermId;
		String strBeginTermType;
		String strEndTermType;
		String strSpecModelId;
		String strModel;
		String strSpec;
		String strEqpType;
		float fLoss85M;
		float fLoss550M;
		float fLoss860M;
		float fLoss1G;
		float fBranchLoss;
		int iBranchNum;
		float fLen;

		try {
			conn = this.getConnection();
			// Every row is labelled with the fixed resource type 801. The two outer joins on
			// CATV_USER_TERMINAL supply the begin and end terminal types, and the outer join on
			// CATV_SPEC_MODEL_PARAM supplies the loss figures. Any of these may be null.
			String strSQL = "SELECT 801              AS RES_TYPE_ID,"
					+ "  SF_GET_RES_TYPE(801)  AS RES_TYPE,"
					+ "  TA.CBL_SECT_ID   AS RES_ID,"
					+ "  TA.CBL_SECT_NO   AS RES_NO,"
					+ "  TA.CBL_SECT_NAME AS RES_NAME,"
					+ "  TA.BEGIN_TYPE_ID AS BEGIN_TYPE_ID,"
					+ "  TA.BEGIN_ID      AS BEGIN_ID,"
					+ "  TA.BEGIN_TERM_ID AS BEGIN_TERM_ID,"
					+ "  TB.TERM_TYPE     AS BEGIN_TERM_TYPE,"
					+ "  TA.END_TYPE_ID   AS END_TYPE_ID,"
					+ "  TA.END_ID        AS END_ID,"
					+ "  TA.END_TERM_ID   AS END_TERM_ID,"
					+ "  TC.TERM_TYPE     AS END_TERM_TYPE,"
					+ "  TA.PARAM_ID      AS SPEC_MODEL_ID,"
					+ "  TD.MODEL_NO AS MODEL,"
					+ "  TD.SPEC AS SPEC,"
					+ "  TD.EQP_TYPE     AS EQP_TYPE,"
					+ "  TD.LOSS_85M AS LOSS_85M,"
					+ "  TD.LOSS_550M AS LOSS_550M,"
					+ "  TD.LOSS_860M AS LOSS_860M,"
					+ "  TD.LOSS_1G AS LOSS_1G,"
					+ "  TD.BRANCH_NUM AS BRANCH_NUM,"
					+ "  TD.BRANCH_LOSS AS BRANCH_LOSS,"
					+ "  TA.LENGTH AS LEN"
					+ "  FROM CBL_CABLE_SECT TA,"
					+ "   CATV_USER_TERMINAL TB,"
					+ "   CATV_USER_TERMINAL TC,"
					+ "   CATV_SPEC_MODEL_PARAM TD"
					+ "  WHERE TA.BEGIN_TYPE_ID = ? AND"
					+ "   TA.BEGIN_ID = ? AND"
					+ "   TA.BEGIN_TERM_ID = ? AND"
					+ "  NVL(TA.DELETE_STATE, '0') = '0' AND"
					+ "  TA.BEGIN_TERM_ID = TB.USER_TERM_ID(+) AND"
					+ "  TA.END_TERM_ID = TC.USER_TERM_ID(+) AND"
					+ "  TA.PARAM_ID = TD.PARAM_ID(+) ";

			pstmt = conn.prepareStatement(strSQL);
			pstmt.setInt(1, iBeginResTypeId);
			pstmt.setString(2, strBeginId);
			pstmt.setString(3, strBeginTermId);
			rs = pstmt.executeQuery();
			// Only the first matching section is read, even if several leave the same terminal.
			if (rs.next()) {
				iResTypeId = rs.getInt("RES_TYPE_ID");
				strResType = rs.getString("RES_TYPE");
				strResId = rs.getString("RES_ID");
				strResNo = rs.getString("RES_NO");
				strResName = rs.getString("RES_NAME");
				strBeginTermType = rs.getString("BEGIN_TERM_TYPE");
				iEndTypeId = rs.getInt("END_TYPE_ID");
				strEndId = rs.getString("END_ID");
				strEndTermId = rs.getString("END_TERM_ID");
				strEndTermType = rs.getString("END_TERM_TYPE");
				strSpecModelId = rs.getString("SPEC_MODEL_ID");
				strModel = rs.getString("MODEL");
				strSpec = rs.getString("SPEC");
				strEqpType = rs.getString("EQP_TYPE");
				fLoss85M = rs.getFloat("LOSS_85M");
				fLoss550M = rs.getFloat("LOSS_550M");
				fLoss860M = rs.getFloat("LOSS_860M");
				fLoss1G = rs.getFloat("LOSS_1G");
				fBranchLoss = rs.getFloat("BRANCH_LOSS");
				iBranchNum = rs.getInt("BRANCH_NUM");
				// A null LENGTH reads as 0.
				fLen = rs.getFloat("LEN");

				specModelVo = new SpecModelVo(strSpecModelId, strModel, strSpec,
						strEqpType, fLoss85M, fLoss550M, fLoss860M, fLoss1G,
						fBranchLoss, iBranchNum);

				lossVo = new LossCalculateVO();
				lossVo.setResTypeId(iResTypeId);
				lossVo.setResType(strResType);
				lossVo.setResId(strResId);
				lossVo.setResNo(strResNo);

				// The begin fields are copied from the arguments. The end type and end id come
				// from the row, and the caller uses them to fetch the next device.
				lossVo.setBeginResTypeId(iBeginResTypeId);
				lossVo.setBeginId(strBeginId);
				lossVo.setBeginTermType(strBeginTermType);
				lossVo.setEndResTypeId(iEndTypeId);
				lossVo.setEndId(strEndId);
				lossVo.setEndTermType(strEndTermType);

				lossVo.setSpecModel(specModelVo);
				lossVo.setLen(fLen);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On failure null is returned, and getNextLevelRes skips the terminal as if no section
			// existed.
			return null;
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return lossVo;
	}

	/***
	 * 据设备/终端类型及id读取出所有终端
	 * 
	 * @param iResTypeId
	 *            设备、终端类型
	 * @param strResId
	 *            设备、终端id
	 * @return 终端集合
	 */
	private Collection getTerminal(int iResTypeId, String strResId) {
		// If the device has no undeleted terminals, an empty list is returned.
		Collection collAllTerm = new ArrayList();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			conn = this.getConnection();
			// EQP_TYPE is matched against the resource type id and EQP_ID against the resource id.
			// Rows whose DELETE_STATE is null count as not deleted.
			String strSQL = " SELECT TA.USER_TERM_ID FROM CATV_USER_TERMINAL TA"
					+ " WHERE TA.EQP_TYPE = ? AND TA.EQP_ID = ?"
					+ " AND NVL(TA.DELETE_STATE,'0')='0' ";
			pstmt = conn.prepareStatement(strSQL);
			pstmt.setInt(1, iResTypeId);
			pstmt.setString(2, strResId);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				collAllTerm.add(rs.getString("USER_TERM_ID"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On failure this returns null rather than an empty list.
			return null;
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return collAllTerm;
	}
}
