/*
 * Data access for the locked-resource query. Every method opens its own SimpleDAO and releases it
 * with cleanUp in finally. getTableFiled maps a property ID to its update table and column.
 * doQuery joins the resource detail, project, batch, equipment relation and station direction
 * tables, adds one AND term per caller filter, and pages through the ResultSet in memory. It then
 * fills each record's type description, cached per type ID, and its resource number through
 * getResNo's three lookups.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.cblcutover.dao;

import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.sysdefinedquery.cblcutover.vo.LockedResVO;
import com.talletia.resmaster.system.model.PropertyModel;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

public class QueryLockedResDAO {
	public QueryLockedResDAO() {
	}

	/**
	 * 根据界面输入的propertyid 查询对应的表和字段名
	 * @param propertyId String
	 * @return PropertyModel
	 */
	public PropertyModel getTableFiled(String propertyId) {
		// Always returns a model, even when propertyId is empty or the query fails; in those cases
		// its table and field names are never set. If several rows match, the loop keeps the last
		// one.
		PropertyModel pro = new PropertyModel();
		SimpleDAO dao = new SimpleDAO();
		ResultSet re = null;
		if (propertyId != null&&!propertyId.equals("")) {
			try {
				StringBuffer sql = new StringBuffer();
				sql.append(
						"SELECT FIELD_UPDATE_TABLE,FIELD_UPDATE_NAME FROM PUB_OBJECT_PROPERTY WHERE PROPERTY_ID='");
				// Single quotes are doubled so the ID stays inside the SQL string literal; a'b
				// becomes a''b.
				sql.append(propertyId.replace("'", "''"));
				sql.append("'");
				re = dao.executeQuery(sql.toString());
				while (re.next()) {
					pro.setTableFieldName(re.getString("FIELD_UPDATE_NAME"));
					pro.setTableName(re.getString("FIELD_UPDATE_TABLE"));
				}
				re.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				dao.cleanUp();
			}
		}
		return pro;
	}

	/**
	 * 查询占用锁定资源的业务.
	 * @param startIndex int 开始索引
	 * @param stepSize int 步长
	 * @param tableNames ArrayList：String 一系列的表名
	 * @param fieldNames ArrayList：String 对应的字段名
	 * @param values ArrayList：String 对应的字段值
	 * @param conditions ArrayList：String 对应的查询条件
	 * @return ArrayList：LockedResVO 一列占用锁定信息的记录
	 */
	public ArrayList doQuery(int startIndex, int stepSize,
							 ArrayList tableNames,
							 ArrayList fieldNames, ArrayList values,
							 ArrayList conditions) {
		ArrayList list = new ArrayList();
		StringBuffer sql = new StringBuffer();
		String tableName = "";
		String fieldName = "";
		String value = "";
		String condition = "";
		sql.append(
				"SELECT RIM_MIGRATE_PROJ.PROJ_ID,RIM_MIGRATE_PROJ.PROJ_NO,"
				+
				"RIM_MIGRATE_PROJ.PROJ_NAME,RIM_MIGRATE_PROJ_BATCH.MIGRATE_PROJ_BATCH_ID,"
				+
				"RIM_MIGRATE_PROJ_BATCH.BATCH_NAME,RECON_RES_DETAIL.RES_TYPE_ID,RECON_RES_DETAIL.RES_ID,EXC_STATION_DIRECTION.DIRE_NO,"
				+
				"EXC_STATION_DIRECTION.DIRE_ID "
				+
				"FROM RECON_RES_DETAIL,RIM_MIGRATE_PROJ,RIM_MIGRATE_PROJ_BATCH,SPC_EXC_EQP_RELA,"
				+
				"EXC_STATION_DIRECTION "
				+
				"WHERE RECON_RES_DETAIL.RECON_PRJ_NO=RIM_MIGRATE_PROJ.PROJ_ID "
				+
				"AND RIM_MIGRATE_PROJ.PROJ_ID=RIM_MIGRATE_PROJ_BATCH.MIGRATE_PROJ_ID "
				+ "AND RECON_RES_DETAIL.DELETE_STATE='0' "
				+ "AND RIM_MIGRATE_PROJ.DELETE_STATE='0' "
				+ "AND RIM_MIGRATE_PROJ_BATCH.DELETE_STATE='0' "
				+
				"AND RECON_RES_DETAIL.RES_ID=SPC_EXC_EQP_RELA.EQP_ID(+) "
				+
				"AND SPC_EXC_EQP_RELA.DIRE_ID=EXC_STATION_DIRECTION.DIRE_ID(+) "
				+
				"AND NVL(EXC_STATION_DIRECTION.DELETE_STATE,'0')='0' "
				+
				"AND NVL(SPC_EXC_EQP_RELA.DELETE_STATE, '0')='0' ");
		// The loop count comes from tableNames, and the other three lists are read at the same
		// index, so all four must be the same length and aligned.
		for (int i = 0; i < tableNames.size(); i++) {
			tableName = (String) tableNames.get(i);
			fieldName = (String) fieldNames.get(i);
			value = (String) values.get(i);
			// Only operators listed in COMPARISON_OPERATORS are written into the SQL. An unknown
			// or null condition makes the whole query return an empty list instead of dropping
			// that one filter.
			condition = toComparisonOperator((String) conditions.get(i));
			if (condition == null) {
				return new ArrayList();
			}
			// Each term reads table.field op 'value', for example X.Y LIKE 'abc'. No wildcards are
			// added, so LIKE behaves like equality unless the caller supplies them.
			sql.append(" AND ").append(tableName).append(".").append(
					fieldName).append(" ").append(condition).append(" '").
					append(value.replace("'", "''")).append("' ");
		}
		SimpleDAO dao = new SimpleDAO();
		ResultSet re = null;
		try {
			re = dao.executeQuery(sql.toString());
			// Paging is done in memory. Rows before startIndex are counted and skipped, and rows
			// are then kept until count reaches startIndex + stepSize. With startIndex 100 and
			// stepSize 100, rows 100 to 199 are kept and the loop stops at row 200.
			int count = 0;
			while (re.next()) {
				if (count < startIndex) {
					count++;
					continue;
				}
				if (count >= startIndex + stepSize) {
					break;
				}
				LockedResVO vo = new LockedResVO();
				vo.setProjId(re.getString("PROJ_ID"));
				vo.setProjNo(re.getString("PROJ_NO"));
				vo.setProjName(re.getString("PROJ_NAME"));
				vo.setBatchId(re.getString("MIGRATE_PROJ_BATCH_ID"));
				vo.setBatchName(re.getString("BATCH_NAME"));
				vo.setResId(re.getString("RES_ID"));
				// ResultSet.getInt yields 0 for a SQL NULL type ID.
				vo.setResTypeId(re.getInt("RES_TYPE_ID"));
				// Both direction columns come from outer joins and are null when no direction is
				// linked; they are stored as empty strings.
				vo.setStationDirId( (re.getString("DIRE_ID") == null) ? "" :
								   re.getString("DIRE_ID"));
				vo.setStationDirNo( (re.getString("DIRE_NO") == null) ? "" :
								   re.getString("DIRE_NO"));
				list.add(vo);
				count++;
			}
			re.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Failures are rethrown unchecked, so processBuiz never builds output for a failed
			// query.
			throw new RuntimeException(e);
		} finally {
			dao.cleanUp();
		}
		//根据资源类型的id查询资源类型的描述
		HashMap newhash = new HashMap();
		for (int j = 0; j < list.size(); j++) {
			LockedResVO vo = (LockedResVO) list.get(j);
			int restypeid = vo.getResTypeId();
			String desc = (String) newhash.get(Integer.toString(restypeid));
			if (desc == null) {
				desc = getResDesc(restypeid);
				newhash.put(Integer.toString(restypeid), desc);
			}
			// getResNo runs once for every record, with no caching, and issues three queries each
			// time.
			vo.setResTypeDesc(desc);
			//根据资源id(字段)查询资源编号(字段)
			getResNo(vo);
		}
		return list;
	}

	/**
	 * 查询资源类型的描述
	 * @param resTypeId int
	 * @return String
	 */
	public String getResDesc(int resTypeId) {
		// Returns the RES_TYPE of the first matching non-deleted type, null when none matches, and
		// an empty string when the query throws.
		SimpleDAO dao = new SimpleDAO();
		ResultSet re = null;
		String desc = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT RES_TYPE FROM PUB_RES_TYPE ");
			sql.append("WHERE RES_TYPE_ID='").append(Integer.toString(resTypeId)).
					append("' AND DELETE_STATE='0'");
			re = dao.executeQuery(sql.toString());
			if (re.next()) {
				desc = re.getString("RES_TYPE");
			}
			re.close();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			dao.cleanUp();
		}
		return desc;
	}

	/**
	 * Fills the resource number in three steps. It finds the key field's table and column for the
	 * type (IS_KEYFIELD 1) and the column flagged IS_DISPLAY 2, then selects that column where the
	 * key equals the resource ID. Any failure is printed and leaves the number unchanged; the same
	 * vo is returned.
	 */
	public LockedResVO getResNo(LockedResVO vo) {
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		ResultSet re = null;
		ResultSet rt = null;
		try {
			String tableName = null;
			String fieldName = null;
			String value = null;
			//查询关键字对应的表和字段，以便可以在此表中来查询资源编号（名称）字段
			StringBuffer sql1 = new StringBuffer();
			sql1.append("SELECT FIELD_UPDATE_TABLE,FIELD_UPDATE_NAME FROM ");
			sql1.append("PUB_OBJECT_PROPERTY WHERE IS_KEYFIELD='1' AND RES_TYPE_ID=");
			sql1.append(vo.getResTypeId());
			re = dao.executeQuery(sql1.toString());
			// Only the first matching row of each lookup is used.
			if (re.next()) {
				tableName = re.getString("FIELD_UPDATE_TABLE");
				fieldName = re.getString("FIELD_UPDATE_NAME");
			}
			re.close();
			//根据此资源类型的id来查询资源编号（名称）字段
			StringBuffer sql2 = new StringBuffer();
			sql2.append("SELECT FIELD_UPDATE_NAME FROM PUB_OBJECT_PROPERTY WHERE IS_DISPLAY='2' ");
			sql2.append("AND RES_TYPE_ID=").append(vo.getResTypeId());
			rt = dao.executeQuery(sql2.toString());
			if (rt.next()) {
				value = rt.getString("FIELD_UPDATE_NAME");
			}
			rt.close();
			//查询资源编号（名称）
			StringBuffer sql3 = new StringBuffer();
			sql3.append("SELECT ");
			sql3.append(value);
			sql3.append(" FROM ");
			sql3.append(tableName);
			sql3.append(" WHERE ");
			sql3.append(fieldName);
			sql3.append("='");
			sql3.append(vo.getResId());
			sql3.append("'");
			rs = dao.executeQuery(sql3.toString());
			if (rs.next()) {
				vo.setResNo(rs.getString(value));
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dao.cleanUp();
		}
		return vo;
	}

	/**
	 * Allowed operators, returned in this form whatever case or spacing the caller used.
	 */
	private static final String[] COMPARISON_OPERATORS = {
		"=", "<>", "!=", "<", ">", "<=", ">=", "LIKE", "NOT LIKE"};

	private static String toComparisonOperator(String condition) {
		if (condition == null) {
			return null;
		}
		// Trims the condition, collapses runs of whitespace and compares ignoring case, so " not
		// like " maps to NOT LIKE and "like" maps to LIKE.
		String op = condition.trim().replaceAll("\\s+", " ");
		for (int i = 0; i < COMPARISON_OPERATORS.length; i++) {
			if (COMPARISON_OPERATORS[i].equalsIgnoreCase(op)) {
				return COMPARISON_OPERATORS[i];
			}
		}
		return null;
	}

	public static void main(String[] args) {
	}
}
