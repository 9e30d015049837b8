/*
 * Stages, reads, applies and discards field-level changes for a project in RECON_REFRESH_COMP.
 * insertRefreshComp records a pending NEW_VALUE keyed by project, resource type, object and field,
 * and getRefreshComp reads the pending rows back. commitRefreshComp writes each pending value into
 * the table and key column that PUB_OBJECT_PROPERTY gives for its resource type, and
 * rollbackRefreshComp soft-deletes the pending rows. Every method sees only rows with DELETE_STATE
 * '0', so after a rollback the next insert starts fresh rows. Failures are printed and rethrown as
 * AppException, and each call cleans up its own SimpleDAO.
 */
package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.ReconRefreshCompVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.system.exceptions.AppException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class CutOverRefreshDAO {
	public CutOverRefreshDAO() {
	}

	// Doubles single quotes so a value can sit inside a SQL string literal
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	// Renders a value as a quoted SQL string literal, or as NULL when it is null
	private static String literal(String value) {
		return value == null ? "NULL" : "'" + escape(value) + "'";
	}

	// Accepts only a plain (unquoted) SQL column name
	private static boolean isColumnName(String name) {
		// commitRefreshComp places fieldName directly into its UPDATE as a bare column identifier,
		// where escape cannot apply. TERM_NO passes, while a name with a space, a quote or a
		// leading digit is rejected and its change is skipped.
		return name != null && name.matches("[A-Za-z][A-Za-z0-9_$#]*");
	}

	/**
	 * 更新回单数据调整表
	 * 
	 * @param rrc
	 * @throws AppException
	 */
	public void insertRefreshComp(ReconRefreshCompVO rrc) throws AppException {
		SimpleDAO dao = new SimpleDAO();
		try {
			String projId = rrc.getProjId();
			int resTypeId = rrc.getResTypeId();
			String objectId = rrc.getObjectId();
			String fieldName = rrc.getFieldName();
			String oldValue = rrc.getOldValue();
			String newValue = rrc.getNewValue();
			// Updates the pending row first and inserts only when no active row matched. OLD_VALUE
			// is set only on insert: changing a field from a to b and then from b to c leaves
			// OLD_VALUE a and NEW_VALUE c.
			String strSql = new StringBuffer().append(
					"UPDATE RECON_REFRESH_COMP SET NEW_VALUE=").append(
					literal(newValue)).append(" WHERE PROJ_ID='").append(escape(projId))
					.append("' AND RES_TYPE_ID=").append(
							Integer.toString(resTypeId)).append(
							" AND OBJECT_ID='").append(escape(objectId)).append(
							"' AND FIELD_NAME='").append(escape(fieldName)).append(
							"' AND DELETE_STATE='0'").toString();

			int iModifyRow = dao.executeUpdate(strSql);
			if (iModifyRow == 0) {
				strSql = null;
				// COMP_ID is the next sequence value left-padded with zeros to 24 characters, so
				// 42 becomes 22 zeros followed by 42. The two branches differ only in writing
				// OLD_VALUE as NULL or as a quoted value.
				if (oldValue == null) {
					strSql = new StringBuffer()
							.append(
									"INSERT INTO RECON_REFRESH_COMP(COMP_ID,PROJ_ID,RES_TYPE_ID,OBJECT_ID,FIELD_NAME,OLD_VALUE,NEW_VALUE,DELETE_STATE) VALUES(LPAD(SEQ_RECON_REFRESH_COMP_ID.NEXTVAL, 24, '0'), '")
							.append(escape(projId)).append("',").append(
									Integer.toString(resTypeId)).append(",'")
							.append(escape(objectId)).append("','").append(escape(fieldName))
							.append("',NULL,").append(literal(newValue)).append(
									",'0')").toString();
				} else {
					strSql = new StringBuffer()
							.append(
									"INSERT INTO RECON_REFRESH_COMP(COMP_ID,PROJ_ID,RES_TYPE_ID,OBJECT_ID,FIELD_NAME,OLD_VALUE,NEW_VALUE,DELETE_STATE) VALUES(LPAD(SEQ_RECON_REFRESH_COMP_ID.NEXTVAL, 24, '0'), '")
							.append(escape(projId)).append("',").append(
									Integer.toString(resTypeId)).append(",'")
							.append(escape(objectId)).append("','").append(escape(fieldName))
							.append("','").append(escape(oldValue)).append("',")
							.append(literal(newValue)).append(",'0')").toString();
				}

				dao.executeUpdate(strSql);
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new AppException(exp.getMessage());
		} finally {
			dao.cleanUp();
		}

	}

	/**
	 * 更新回单数据调整表
	 * 
	 * @param rrcs
	 * @throws AppException
	 */
	public void insertRefreshComp(ReconRefreshCompVO[] rrcs)
			throws AppException {
		// Applies the same update-then-insert rule to each element through one shared SimpleDAO.
		// The first failure, including a null element, stops the loop with an AppException after
		// the statements for earlier elements have already run.
		SimpleDAO dao = new SimpleDAO();
		try {
			for (int i = 0; i < rrcs.length; i++) {
				ReconRefreshCompVO rrc = rrcs[i];

				String projId = rrc.getProjId();
				int resTypeId = rrc.getResTypeId();
				String objectId = rrc.getObjectId();
				String fieldName = rrc.getFieldName();
				String oldValue = rrc.getOldValue();
				String newValue = rrc.getNewValue();
				String strSql = new StringBuffer().append(
						"UPDATE RECON_REFRESH_COMP SET NEW_VALUE=").append(
						literal(newValue)).append(" WHERE PROJ_ID='").append(escape(projId))
						.append("' AND RES_TYPE_ID=").append(
								Integer.toString(resTypeId)).append(
								" AND OBJECT_ID='").append(escape(objectId)).append(
								"' AND FIELD_NAME='").append(escape(fieldName)).append(
								"' AND DELETE_STATE='0'").toString();

				int iModifyRow = dao.executeUpdate(strSql);
				if (iModifyRow == 0) {
					strSql = null;
					if (oldValue == null) {
						strSql = new StringBuffer()
								.append(
										"INSERT INTO RECON_REFRESH_COMP(COMP_ID,PROJ_ID,RES_TYPE_ID,OBJECT_ID,FIELD_NAME,OLD_VALUE,NEW_VALUE,DELETE_STATE) VALUES(LPAD(SEQ_RECON_REFRESH_COMP_ID.NEXTVAL, 24, '0'), '")
								.append(escape(projId)).append("',").append(
										Integer.toString(resTypeId)).append(",'")
								.append(escape(objectId)).append("','").append(escape(fieldName))
								.append("',NULL,").append(literal(newValue)).append(
										",'0')").toString();
					} else {
						strSql = new StringBuffer()
								.append(
										"INSERT INTO RECON_REFRESH_COMP(COMP_ID,PROJ_ID,RES_TYPE_ID,OBJECT_ID,FIELD_NAME,OLD_VALUE,NEW_VALUE,DELETE_STATE) VALUES(LPAD(SEQ_RECON_REFRESH_COMP_ID.NEXTVAL, 24, '0'), '")
								.append(escape(projId)).append("',").append(
										Integer.toString(resTypeId)).append(",'")
								.append(escape(objectId)).append("','").append(escape(fieldName))
								.append("','").append(escape(oldValue)).append("',")
								.append(literal(newValue)).append(",'0')").toString();
					}

					dao.executeUpdate(strSql);
				}
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new AppException(exp.getMessage());
		} finally {
			dao.cleanUp();
		}

	}

	/**
	 * 根据工程ID提交回单中的数据
	 * 
	 * @param projId
	 * @throws AppException
	 */
	public void commitRefreshComp(String projId) throws AppException {
		ArrayList vec = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		try {
			StringBuffer strBuff = new StringBuffer();
			strBuff
					.append(
							"SELECT RES_TYPE_ID,OBJECT_ID,FIELD_NAME,OLD_VALUE,NEW_VALUE FROM RECON_REFRESH_COMP WHERE PROJ_ID=")
					.append("'").append(escape(projId)).append("'").append(
							" AND DELETE_STATE='0'");

			// All pending changes are loaded and this result set is closed before any lookup or
			// update runs on the same dao.
			ResultSet rsDel = dao.executeQuery(strBuff.toString());
			while (rsDel.next()) {
				int resTypeId = rsDel.getInt("RES_TYPE_ID");
				String objectId = rsDel.getString("OBJECT_ID");
				String fieldName = rsDel.getString("FIELD_NAME");
				String oldValue = rsDel.getString("OLD_VALUE");
				String newValue = rsDel.getString("NEW_VALUE");

				vec.add(new ReconRefreshCompVO(projId, resTypeId, objectId,
						fieldName, oldValue, newValue));
			}
			rsDel.close();

			// These maps cache the target table and key column for each resource type, so
			// PUB_OBJECT_PROPERTY is queried once per type instead of once per change.
			HashMap tabMaps = new HashMap();
			HashMap keyMaps = new HashMap();

			for (int i = 0; i < vec.size(); i++) {
				ReconRefreshCompVO rrc = (ReconRefreshCompVO) vec.get(i);
				int resTypeId = rrc.getResTypeId();
				String resTypeIdStr = Integer.toString(resTypeId);
				String objectId = rrc.getObjectId();
				String fieldName = rrc.getFieldName();
				String oldValue = rrc.getOldValue();
				String newValue = rrc.getNewValue();

				String tabName = (String) tabMaps.get(resTypeIdStr);
				String keyName = (String) keyMaps.get(resTypeIdStr);
				if (tabName == null || keyName == null) {
					ResultSet rs = dao.executeQuery(new StringBuffer().append(
							"SELECT FIELD_UPDATE_NAME,FIELD_UPDATE_TABLE")
							.append(" FROM PUB_OBJECT_PROPERTY")
							.append(" WHERE RES_TYPE_ID=").append(
									Integer.toString(resTypeId)).append(
									" AND IS_KEYFIELD=\'1\'").toString());
					// Only the first key-field row is used. When a type has none, nothing is
					// cached, so the lookup repeats for each of that type's changes and all of
					// them are skipped.
					if (rs.next()) {
						tabName = rs.getString("FIELD_UPDATE_TABLE");
						keyName = rs.getString("FIELD_UPDATE_NAME");

						tabMaps.put(resTypeIdStr, tabName);
						keyMaps.put(resTypeIdStr, keyName);
					}
					rs.close();
				}

				if (tabName != null && keyName != null && isColumnName(fieldName)) {
					StringBuffer sbUpdate = new StringBuffer();
					// With looked-up table T and key column K, this gives for example UPDATE T SET
					// TERM_NO='new value' WHERE K='<objectId>'. A null NEW_VALUE sets the column
					// to NULL.
					sbUpdate.append("UPDATE ").append(tabName).append(" SET ")
							.append(fieldName).append("=").append(literal(newValue))
							.append(" WHERE ").append(keyName).append("='")
							.append(escape(objectId)).append("'");

					// An SQLException from one target update is printed and the loop moves on to
					// the next change, while other exceptions abort the commit. Either way the
					// staged rows stay active.
					try {
						dao.executeUpdate(sbUpdate.toString());
					} catch (SQLException se) {
						se.printStackTrace();
					}
				}
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new AppException(exp.getMessage());
		} finally {
			dao.cleanUp();
		}
	}

	/**
	 * 获取工程回单的数据
	 * 
	 * @param projId
	 * @return
	 * @throws AppException
	 */
	public ReconRefreshCompVO[] getRefreshComp(String projId)
			throws AppException {
		// Returns an empty array, not null, when the project has no active pending rows. The
		// projId argument is copied into each VO instead of being read from the row.
		ArrayList vec = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		try {
			StringBuffer strBuff = new StringBuffer();
			strBuff
					.append(
							"SELECT RES_TYPE_ID,OBJECT_ID,FIELD_NAME,OLD_VALUE,NEW_VALUE FROM RECON_REFRESH_COMP WHERE PROJ_ID=")
					.append("'").append(escape(projId)).append("'").append(
							" AND DELETE_STATE='0'");

			ResultSet rsDel = dao.executeQuery(strBuff.toString());
			while (rsDel.next()) {
				int resTypeId = rsDel.getInt("RES_TYPE_ID");
				String objectId = rsDel.getString("OBJECT_ID");
				String fieldName = rsDel.getString("FIELD_NAME");
				String oldValue = rsDel.getString("OLD_VALUE");
				String newValue = rsDel.getString("NEW_VALUE");

				vec.add(new ReconRefreshCompVO(projId, resTypeId, objectId,
						fieldName, oldValue, newValue));
			}
			rsDel.close();

		} catch (Exception exp) {
			exp.printStackTrace();
			throw new AppException(exp.getMessage());
		} finally {
			dao.cleanUp();
		}

		return (ReconRefreshCompVO[]) vec.toArray(new ReconRefreshCompVO[0]);
	}

	/**
	 * 清空工程的回单数据
	 * 
	 * @param projId
	 * @throws AppException
	 */
	public void rollbackRefreshComp(String projId) throws AppException {
		// Marks every active pending row of the project as deleted with the current time instead
		// of removing it. Later reads, commits and updates then ignore these rows.
		String strSql = new StringBuffer().append(
				"UPDATE RECON_REFRESH_COMP SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE PROJ_ID='")
				.append(escape(projId)).append("' AND DELETE_STATE='0'").toString();

		SimpleDAO dao = new SimpleDAO();
		try {
			dao.executeUpdate(strSql);
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new AppException(exp.getMessage());
		} finally {
			dao.cleanUp();
		}
	}

	/**
	 * Stages one TERM_NO change for resource type 315 and commits it straight away.
	 */
	public static void main(String[] args) {
		CutOverRefreshDAO dao = new CutOverRefreshDAO();
		ReconRefreshCompVO rrc = new ReconRefreshCompVO();
		rrc.setProjId("000000000000000000000258");
		rrc.setResTypeId(315);
		rrc.setObjectId("000103150000000000000009");
		rrc.setFieldName("TERM_NO");
		rrc.setOldValue("dfasdf");
		rrc.setNewValue("new value");

		try {
			dao.insertRefreshComp(rrc);
			dao.commitRefreshComp("000000000000000000000258");
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
