/*
 * Answers the authority layer's lookups against the database. It walks region and speciality
 * hierarchies, reads resource routes, their details and stored decision SQL, maps route property
 * values to specialities, reads operation roles, and decides per object whether the operator may
 * delete it. Every public method builds SQL and goes through query or update. These bind
 * parameters in order, read every column as a string and hand the connection, statement and result
 * to cleanUp; the to* helpers then parse those strings into models. Property metadata comes from a
 * PropertyDAO created on first use. Failures surface as DAOSysException.
 */
package com.talletia.resmaster.system.authority.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.authority.model.DelObjectModel;
import com.talletia.resmaster.system.authority.model.OperationRoleModel;
import com.talletia.resmaster.system.authority.model.RegionModel;
import com.talletia.resmaster.system.authority.model.ResrouteModel;
import com.talletia.resmaster.system.authority.model.RouteDetailModel;
import com.talletia.resmaster.system.authority.model.SpecialityModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 权限相关数据处理的ORACLE实现.
 * 区域取自 QUYU(qyid, qymc, sjqy), 专业取自 PUB_SPECIALITY;
 * 资源路由: PUB_RESROUTE, PUB_RESROUTE_DETAIL, PUB_RESROUTE_SPECIALITY, PUB_RESROUTE_SQL;
 * 资源类型操作角色: PUB_OPERATION_ROLE; 删除权限: PUB_MAN_LOG 中对象最早的操作员及其 STAFF.site_id.
 */
public class AuthorityDAOOracle extends AbstractDAOImpl implements AuthorityDAO {

	/**
	 * Ends with WHERE, so callers append one condition such as sjqy=? or qyid=?.
	 */
	private static final String REGION_SQL = "SELECT qyid, qymc, sjqy FROM QUYU WHERE ";

	/**
	 * Only rows with delete_state '0' are returned, and callers append one condition after AND.
	 */
	private static final String SPECIALITY_SQL = "SELECT speciality_id, speciality, super_speciality_id FROM PUB_SPECIALITY WHERE delete_state='0' AND ";

	/**
	 * res_type_id is always the first parameter. Callers append further conditions and the ORDER
	 * BY.
	 */
	private static final String ROUTE_SQL = "SELECT route_id, route_name, res_type_id, route_type, area_res_type_id, speciality_property_id FROM PUB_RESROUTE WHERE res_type_id=? ";

	/**
	 * Set by getPropertyDAO and null until the first property lookup.
	 */
	private PropertyDAO propertyDAO = null;

	public AuthorityDAOOracle() {
	}

	/**
	 * @param ds 数据源JNDI名
	 */
	public AuthorityDAOOracle(String ds) {
		super(ds);
	}

	/**
	 * Breadth-first walk down the region tree. Each id taken from the queue is looked up as a
	 * parent, and each child not yet collected is added to the result and queued. The contains
	 * check, which relies on RegionModel equality, keeps duplicates out and ends the walk even if
	 * the data loops. Input regions are added only if they also appear as a child. Example: input
	 * A with children B and C, where B has child D, collects B, C and D.
	 */
	public void findSubregions(Collection inputRegions, Collection allSubregions) {
		LinkedList todo = new LinkedList(inputRegions);
		while (!todo.isEmpty()) {
			String id = ((RegionModel) todo.removeFirst()).getRegionId();
			for (Iterator it = toRegions(query(REGION_SQL + "sjqy=?", new Object[] {id})).iterator(); it.hasNext();) {
				RegionModel sub = (RegionModel) it.next();
				if (!allSubregions.contains(sub)) {
					allSubregions.add(sub);
					todo.add(sub);
				}
			}
		}
	}

	/**
	 * For each input region, climbs one parent at a time through the self-join on sjqy. The climb
	 * stops at a region with no parent or at a parent already collected, so shared ancestors are
	 * queried only once and a loop in the data cannot run forever. Only the first parent row is
	 * used.
	 */
	public void findSuperregions(Collection inputRegions, Collection allSuperregions) {
		for (Iterator it = inputRegions.iterator(); it.hasNext();) {
			String id = ((RegionModel) it.next()).getRegionId();
			while (true) {
				List supers = toRegions(query("SELECT b.qyid, b.qymc, b.sjqy FROM QUYU a, QUYU b WHERE a.qyid=? AND b.qyid=a.sjqy", new Object[] {id}));
				if (supers.isEmpty() || allSuperregions.contains(supers.get(0))) {
					break;
				}
				allSuperregions.add(supers.get(0));
				id = ((RegionModel) supers.get(0)).getRegionId();
			}
		}
	}

	/**
	 * Same breadth-first walk as findSubregions, but through findSpecialityBySuper, so deleted
	 * specialities are never collected or descended into.
	 */
	public void findSubspecialities(Collection inputSpecs, Collection allSubspecs) {
		LinkedList todo = new LinkedList(inputSpecs);
		while (!todo.isEmpty()) {
			Collection subs = findSpecialityBySuper(((SpecialityModel) todo.removeFirst()).getSpeclialityId());
			for (Iterator it = subs.iterator(); it.hasNext();) {
				SpecialityModel sub = (SpecialityModel) it.next();
				if (!allSubspecs.contains(sub)) {
					allSubspecs.add(sub);
					todo.add(sub);
				}
			}
		}
	}

	/**
	 * Climbs parents like findSuperregions. A deleted parent ends the climb, because the join
	 * requires delete_state '0' on it.
	 */
	public void findSuperspecialities(Collection inputSpecs, Collection allSuperspecs) {
		for (Iterator it = inputSpecs.iterator(); it.hasNext();) {
			int id = ((SpecialityModel) it.next()).getSpeclialityId();
			while (true) {
				List supers = toSpecialities(query("SELECT b.speciality_id, b.speciality, b.super_speciality_id FROM PUB_SPECIALITY a, PUB_SPECIALITY b "
						+ "WHERE a.speciality_id=? AND b.speciality_id=a.super_speciality_id AND b.delete_state='0'", new Object[] {Integer.valueOf(id)}));
				if (supers.isEmpty() || allSuperspecs.contains(supers.get(0))) {
					break;
				}
				allSuperspecs.add(supers.get(0));
				id = ((SpecialityModel) supers.get(0)).getSpeclialityId();
			}
		}
	}

	/**
	 * 按输入区域的id取区域信息; 表中没有的(如不限区域"-1")原样返回.
	 */
	public Collection findRegions(Collection regionIds) {
		Collection regions = new ArrayList();
		for (Iterator it = regionIds.iterator(); it.hasNext();) {
			RegionModel region = (RegionModel) it.next();
			List found = toRegions(query(REGION_SQL + "qyid=?", new Object[] {region.getRegionId()}));
			// The output keeps the input order, with one entry per input id; the database row
			// replaces the input model when it is found.
			regions.add(found.isEmpty() ? region : found.get(0));
		}
		return regions;
	}

	/**
	 * 按输入专业的id取专业信息; 表中没有的(如不限专业-1)原样返回.
	 */
	public Collection findSpecialites(Collection specIds) {
		Collection specialities = new ArrayList();
		for (Iterator it = specIds.iterator(); it.hasNext();) {
			SpecialityModel speciality = (SpecialityModel) it.next();
			// Deleted specialities are treated as absent, so the input model is returned for them.
			List found = toSpecialities(query(SPECIALITY_SQL + "speciality_id=?", new Object[] {Integer.valueOf(speciality.getSpeclialityId())}));
			specialities.add(found.isEmpty() ? speciality : found.get(0));
		}
		return specialities;
	}

	public Collection findSpecialityBySuper(int superSpecId) {
		return toSpecialities(query(SPECIALITY_SQL + "super_speciality_id=?", new Object[] {Integer.valueOf(superSpecId)}));
	}

	public ResrouteModel[] findResroute(int resTypeId) {
		List routes = toRoutes(query(ROUTE_SQL + "ORDER BY route_id", new Object[] {Integer.valueOf(resTypeId)}));
		// Sorted by route_id. An unknown type gives an empty array, not null.
		return (ResrouteModel[]) routes.toArray(new ResrouteModel[routes.size()]);
	}

	/**
	 * @return 该资源类型指定类型的路由, 没有时为 null
	 */
	public ResrouteModel findResroute(int resTypeId, String routeType) {
		// When several routes of this type share the route type, the one with the lowest route_id
		// is returned.
		List routes = toRoutes(query(ROUTE_SQL + "AND route_type=? ORDER BY route_id", new Object[] {Integer.valueOf(resTypeId), routeType}));
		return routes.isEmpty() ? null : (ResrouteModel) routes.get(0);
	}

	/**
	 * 资源类型 resTypeId 的路由 resrouteId 的细节, order 为 RouteDetailModel.ORDER_ASC 时按 route_order 正序, 否则逆序.
	 */
	public ArrayList findRestypetree(int resrouteId, int resTypeId, int order) {
		// The join on PUB_RESROUTE returns nothing if the route does not belong to resTypeId. Any
		// order value other than ORDER_ASC sorts descending.
		return toRouteDetails(query("SELECT a.route_id, a.res_type_id, a.route_order, a.operator FROM PUB_RESROUTE_DETAIL a, PUB_RESROUTE b "
				+ "WHERE a.route_id=? AND b.route_id=a.route_id AND b.res_type_id=? ORDER BY a.route_order"
				+ (order == RouteDetailModel.ORDER_ASC ? "" : " DESC"), new Object[] {Integer.valueOf(resrouteId), Integer.valueOf(resTypeId)}));
	}

	/**
	 * 路由中资源类型的专业属性值与专业的对应, 返回 SpecialityModel(专业id, 属性值)
	 */
	public Collection findSpecialityByRoute(int resrouteId, int resTypeId) {
		List rows = query("SELECT speciality_id, property_value FROM PUB_RESROUTE_SPECIALITY WHERE route_id=? AND res_type_id=?",
				new Object[] {Integer.valueOf(resrouteId), Integer.valueOf(resTypeId)});
		Collection specialities = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			String[] row = (String[]) rows.get(i);
			// property_value is kept as the second value, and speciality_id must be numeric or
			// parseInt throws.
			specialities.add(new SpecialityModel(Integer.parseInt(row[0]), row[1]));
		}
		return specialities;
	}

	/**
	 * 路由的判定sql(createAuthoritySQL 生成)返回区域资源类型 resTypeId 的对象主键 specValue;
	 * 取该对象上路由专业属性的值, 按 PUB_RESROUTE_SPECIALITY 的定制对应到专业, 没有定制时属性值即专业id.
	 * @return 对象的专业, 路由没有专业属性或对象不存在时为 null
	 */
	public SpecialityModel findSpecialityByRouteAndValue(int resrouteId, int resTypeId, String specValue) {
		// A route without a speciality property id yields no speciality.
		List rows = query("SELECT speciality_property_id FROM PUB_RESROUTE WHERE route_id=?", new Object[] {Integer.valueOf(resrouteId)});
		if (rows.isEmpty() || ((String[]) rows.get(0))[0] == null) {
			return null;
		}
		PropertyModel key = findKeyPropertyByRestype(resTypeId);
		String field;
		try {
			// The property's query field, prefixed with the object table's alias, serves both as
			// the selected value and as the join key into the mapping table.
			field = "a." + getPropertyDAO().findProperty(Integer.parseInt(((String[]) rows.get(0))[0])).getQueryField();
		} catch (DBFinderException e) {
			throw new DAOSysException(e.getMessage());
		}
		// The left join keeps the object row even without a mapping. The first column is then
		// null, and the second is the object's raw property value.
		rows = query("SELECT b.speciality_id, " + field + " FROM " + key.getQueryTable() + " a LEFT JOIN PUB_RESROUTE_SPECIALITY b ON b.route_id=? AND b.res_type_id=? AND b.property_value="
				+ field + " WHERE a." + key.getQueryField() + "=?", new Object[] {Integer.valueOf(resrouteId), Integer.valueOf(resTypeId), specValue});
		if (rows.isEmpty()) {
			return null;
		}
		String[] row = (String[]) rows.get(0);
		// No row means the object was not found. Both columns null means the object has no value
		// for the property and no mapping.
		if (row[0] == null && row[1] == null) {
			return null;
		}
		// Trace: raw value "3" mapped to speciality 12 gives SpecialityModel(12, "3"), and with no
		// mapping it gives (3, "3"). A non-numeric raw value without a mapping makes parseInt
		// throw NumberFormatException.
		return new SpecialityModel(Integer.parseInt(row[0] != null ? row[0] : row[1]), row[1]);
	}

	/**
	 * 路由细节中有"关联"操作(RouteDetailModel.RELATION_OPERATOR)时为 and 关系
	 */
	public boolean hasAndRelation(int resrouteId) {
		// True as soon as any detail row of the route carries the relation operator.
		return !query("SELECT route_id FROM PUB_RESROUTE_DETAIL WHERE route_id=? AND operator=?",
				new Object[] {Integer.valueOf(resrouteId), RouteDetailModel.RELATION_OPERATOR}).isEmpty();
	}

	/**
	 * 执行权限判定的sql, 返回各行第一列的非空值
	 */
	public Collection executeSQL(String sql, String pkValue) {
		// The SQL must hold exactly one placeholder, which receives pkValue. Null first-column
		// values are dropped and other columns are ignored.
		List rows = query(sql, new Object[] {pkValue});
		Collection values = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			String value = ((String[]) rows.get(i))[0];
			if (value != null) {
				values.add(value);
			}
		}
		return values;
	}

	public Collection findResrouteDetail(int resrouteId) {
		// Unlike findRestypetree, this does not check the route's resource type and always sorts
		// ascending.
		return toRouteDetails(query("SELECT route_id, res_type_id, route_order, operator FROM PUB_RESROUTE_DETAIL WHERE route_id=? ORDER BY route_order",
				new Object[] {Integer.valueOf(resrouteId)}));
	}

	public void insertAuthoritySQL(int routeId, String sql) {
		update("INSERT INTO PUB_RESROUTE_SQL (route_id, route_sql) VALUES (?,?)", new Object[] {Integer.valueOf(routeId), sql});
	}

	public void updateAuthoritySQL(int routeId, String sql) {
		// A route with no stored row is left unchanged and no error is raised, since update
		// discards the affected count.
		update("UPDATE PUB_RESROUTE_SQL SET route_sql=? WHERE route_id=?", new Object[] {sql, Integer.valueOf(routeId)});
	}

	public String findAuthoritySQL(int routeId) throws DBFinderException {
		List rows = query("SELECT route_sql FROM PUB_RESROUTE_SQL WHERE route_id=?", new Object[] {Integer.valueOf(routeId)});
		// A missing row and a null route_sql are both reported as DBFinderException rather than
		// returned as null.
		if (rows.isEmpty() || ((String[]) rows.get(0))[0] == null) {
			throw new DBFinderException("PUB_RESROUTE_SQL has no sql for route " + routeId);
		}
		return ((String[]) rows.get(0))[0];
	}

	public Collection GetRoleByResTypeId(int restypeid) {
		List rows = query("SELECT opr_mode, role_id FROM PUB_OPERATION_ROLE WHERE res_type_id=? ORDER BY opr_mode", new Object[] {Integer.valueOf(restypeid)});
		Collection roles = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			String[] row = (String[]) rows.get(i);
			// Rows are ordered by opr_mode. Only the first character of opr_mode is kept, and
			// role_id must be numeric.
			roles.add(new OperationRoleModel(restypeid, row[0].charAt(0), Integer.parseInt(row[1])));
		}
		return roles;
	}

	/**
	 * @return 角色id, 没有时为 0
	 */
	public int GetRoleByResTypeIdAndOprMode(int restypeid, char oprMode) {
		List rows = query("SELECT role_id FROM PUB_OPERATION_ROLE WHERE res_type_id=? AND opr_mode=?",
				new Object[] {Integer.valueOf(restypeid), String.valueOf(oprMode)});
		return rows.isEmpty() ? 0 : Integer.parseInt(((String[]) rows.get(0))[0]);
	}

	public PropertyModel findDisplayPropertyByRestype(int resTypeId) {
		try {
			// The checked DBFinderException is rethrown as DAOSysException with the same message,
			// as in findKeyPropertyByRestype.
			return getPropertyDAO().findPropertyByRestypeAndDisplay(resTypeId, "2");
		} catch (DBFinderException e) {
			throw new DAOSysException(e.getMessage());
		}
	}

	public PropertyModel findKeyPropertyByRestype(int resTypeId) {
		try {
			return getPropertyDAO().findPropertyByRestypeAndKey(resTypeId, "1");
		} catch (DBFinderException e) {
			throw new DAOSysException(e.getMessage());
		}
	}

	/**
	 * 删除权限判断: 删除操作人所在部门(站点)与对象创建人所在部门是否相同.
	 * 创建人为 PUB_MAN_LOG 中该对象最早一条记录的操作员.
	 * flag: 0 无权删除, 1 可删除, 2 操作员没有所属部门, 3 对象没有创建人信息, 4 对象创建人没有部门信息, 5 对象不存在或已被删除
	 * @param objectIds 对象id
	 * @param tableName 对象主表
	 * @param keyField 主键字段
	 * @param nameField 名称字段
	 * @param siteId 操作员所在部门
	 * @return DelObjectModel 的列表
	 */
	public List queryDelObject(String[] objectIds, String tableName, String keyField, String nameField, int siteId) {
		List result = new ArrayList();
		// A null array gives an empty list. Otherwise there is exactly one model per id, in input
		// order, even when its checks fail.
		for (int i = 0; objectIds != null && i < objectIds.length; i++) {
			DelObjectModel model = new DelObjectModel();
			model.setObjectId(objectIds[i]);
			result.add(model);
			// Only undeleted objects count. A deleted or unknown id gets flag 5 before the
			// operator's site is considered, so it reports 5 rather than 2.
			List rows = query("SELECT " + nameField + " FROM " + tableName + " WHERE " + keyField + "=? AND delete_state='0'", new Object[] {objectIds[i]});
			if (rows.isEmpty()) {
				model.setFlag("5");
				continue;
			}
			String name = ((String[]) rows.get(0))[0];
			model.setResName(name == null ? "" : name);
			if (siteId <= 0) {
				model.setFlag("2");
				continue;
			}
			// The creator is the operator on this object's PUB_MAN_LOG row with the lowest
			// serial_no. If that operator has no STAFF row, the join returns nothing and flag 3 is
			// set.
			rows = query("SELECT a.staff_id, b.site_id FROM PUB_MAN_LOG a, STAFF b WHERE a.res_id=? AND b.staff_id=a.staff_id "
					+ "AND a.serial_no=(SELECT MIN(serial_no) FROM PUB_MAN_LOG WHERE res_id=?)", new Object[] {objectIds[i], objectIds[i]});
			if (rows.isEmpty()) {
				model.setFlag("3");
			} else if (((String[]) rows.get(0))[1] == null) {
				model.setFlag("4");
			} else {
				// Example: operator site 7 with creator site "7" gives "1", and creator site "8"
				// gives "0". A non-numeric site value makes parseInt throw.
				model.setFlag(Integer.parseInt(((String[]) rows.get(0))[1]) == siteId ? "1" : "0");
			}
		}
		return result;
	}

	/**
	 * 执行查询, 各行以 String[] 返回
	 */
	private List query(String sql, Object[] params) {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Debug.println(sql);
		try {
			con = getConnection();
			ps = con.prepareStatement(sql);
			// Parameters bind by position starting at 1, so params must match the placeholders in
			// number and order. setObject leaves the SQL type to the driver.
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			rs = ps.executeQuery();
			// Every column is read with getString, so numbers arrive as text and SQL NULL as null,
			// for the to* helpers to parse.
			int count = rs.getMetaData().getColumnCount();
			List rows = new ArrayList();
			while (rs.next()) {
				String[] row = new String[count];
				for (int i = 0; i < count; i++) {
					row[i] = rs.getString(i + 1);
				}
				rows.add(row);
			}
			return rows;
		} catch (SQLException e) {
			// The SQL text is appended to show which statement failed, and cleanUp still runs in
			// finally.
			throw new DAOSysException(e.getMessage() + " SQL:" + sql);
		} finally {
			cleanUp(con, null, ps, rs);
		}
	}

	private void update(String sql, Object[] params) {
		Connection con = null;
		PreparedStatement ps = null;
		Debug.println(sql);
		try {
			con = getConnection();
			ps = con.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			// The affected row count is discarded.
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage() + " SQL:" + sql);
		} finally {
			cleanUp(con, null, ps, null);
		}
	}

	private List toRegions(List rows) {
		List regions = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			String[] row = (String[]) rows.get(i);
			// The fourth constructor value is always an empty string.
			regions.add(new RegionModel(row[0], row[1], row[2], ""));
		}
		return regions;
	}

	private List toSpecialities(List rows) {
		List specialities = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			String[] row = (String[]) rows.get(i);
			// A null super_speciality_id becomes 0.
			specialities.add(new SpecialityModel(Integer.parseInt(row[0]), row[1], row[2] == null ? 0 : Integer.parseInt(row[2])));
		}
		return specialities;
	}

	private List toRoutes(List rows) {
		List routes = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			String[] row = (String[]) rows.get(i);
			// A null area resource type id or speciality property id becomes 0. route_id and
			// res_type_id must be present and numeric.
			routes.add(new ResrouteModel(Integer.parseInt(row[0]), row[1], Integer.parseInt(row[2]), row[3],
					row[4] == null ? 0 : Integer.parseInt(row[4]), row[5] == null ? 0 : Integer.parseInt(row[5])));
		}
		return routes;
	}

	private ArrayList toRouteDetails(List rows) {
		ArrayList details = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			String[] row = (String[]) rows.get(i);
			// All three numeric columns must be non-null and numeric, or parseInt throws
			// NumberFormatException.
			details.add(new RouteDetailModel(Integer.parseInt(row[0]), Integer.parseInt(row[1]), Integer.parseInt(row[2]), row[3]));
		}
		return details;
	}

	private PropertyDAO getPropertyDAO() throws DAOSysException {
		// Created once from PropertyDAOFactory and reused for every later lookup on this instance.
		if (propertyDAO == null) {
			propertyDAO = PropertyDAOFactory.getDAO();
		}
		return propertyDAO;
	}
}
