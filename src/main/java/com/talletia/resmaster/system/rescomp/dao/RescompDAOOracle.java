/*
 * Reads drop-down list, edit-box default and linked-control configuration from the PUB_DROP_ITEM,
 * PUB_TEXT_DEFAULT, PUB_DROP_CONTROL, PUB_OBJECT_METHOD and PUB_OBJECT_PROPERTY tables, and runs
 * the list queries that this configuration describes. For a combo box, getDropItemProperties loads
 * one PUB_DROP_ITEM row into a DropItemProperties, and its getQuerySentence yields either stored
 * SQL or a SELECT built from table and column names. rebuildSQLSentence then swaps the
 * DEFAULT_WHERE keyword for the item and may add a key=? condition, and addFilterToSQL may splice
 * in a caller's filter before the query runs. Each public method opens its own connection through
 * getConnection and releases it through cleanUp in a finally block, so calls share no JDBC state.
 * SQL failures are rethrown as DAOSysException carrying the statement text, while missing
 * configuration rows raise DBFinderException.
 */
package com.talletia.resmaster.system.rescomp.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.DLLMethodModel;
import com.talletia.resmaster.system.model.DropcontrolModel;
import com.talletia.resmaster.system.model.DropitemModel;
import com.talletia.resmaster.system.model.MutableDropitemModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Keeps no fields of its own besides two constants; every query method builds, runs and closes its
 * statement within one call.
 */
public class RescompDAOOracle extends AbstractDAOImpl implements
		com.talletia.resmaster.system.rescomp.dao.RescompDAO {
	/**
	 * 关键字filter_id, 当没有filter_id时,在sql语句后或前加入is null。
	 * * DEFAULT_WHERE must be lowercase
	 */
	private final static String DEFAULT_WHERE = "ifyouwanttosetkeyfilter_id";
	/**
	 * when the same sql statement from differn tables on the data base.
	 */
	private final static String tableAlias = "tableAlias";

	/**
	 * 缺省构造函数。
	 */
	public RescompDAOOracle() {
		super();
	}

	/**
	 * 带DAO名称的构造函数。
	 */
	public RescompDAOOracle(String name) {
		super(name);
	}

	/**
	 * 取得Combox的枚举数据。
	 * 
	 * @param control_Id
	 *            控件Id
	 * 
	 * @param sItem
	 *            Item名称
	 * 
	 * @return DropitemModel 控件列表的value类
	 * 
	 * @exception DBFinderException
	 *                获取combox数据时失败的话，抛出该异常。
	 */
	public DropitemModel getComboBoxItems(int control_Id, String sItem)
			throws DBFinderException {
		//getDropItemProperties get the property by comboBoxId and item and itemName
		DropItemProperties dropItemProperties = null;
		// getDropItemProperties uses "item = ?" for a non-empty sItem and "item is null"
		// otherwise, and throws DBFinderException when no row matches.
		try {
			dropItemProperties = getDropItemProperties(control_Id, sItem, sItem);
		} catch (DBFinderException e) {
			//if none property found
			if (sItem != null && !sItem.equals("")) {//remove the item and try again
				// Falls back to the combo box's item-less row, so a box configured once for all
				// items still serves any named item; sItem is still used below as the keyword
				// replacement. With a null or empty sItem the first lookup was already the
				// item-less one, so no retry is made.
				dropItemProperties = getDropItemProperties(control_Id, null,
						sItem);
			}
		}
		// Null here means the only lookup, or both lookups, found no configuration row.
		if (dropItemProperties == null) {
			throw new DBFinderException(MessageManagerImpl.getSystemResource()
					.getMessage("system_message027")
					+ control_Id);
		}
		// sItem replaces the DEFAULT_WHERE keyword inside the configured SQL, or turns its
		// comparison into "is null" when blank; the null value means no key=? condition is added,
		// so the statement has no bind parameters.
		String sql = rebuildSQLSentence(sItem, dropItemProperties, 0, null);
		// Stored SQL may write string literals in double quotes; turning every double quote into a
		// single quote makes them SQL string literals, so configured SQL cannot rely on
		// double-quoted identifiers.
		sql = sql.replace('\"', '\''); // replace dual quotation with single
										// quotation

		Debug.println(sql);
		Connection conn = null;
		PreparedStatement preSt = null;
		ResultSet rs = null;

		try {
			conn = getConnection();
			preSt = conn.prepareStatement(sql);
			rs = preSt.executeQuery();

			//use ArrayList as an container before we know how many properties will be got. 
			ArrayList properties = new ArrayList();

			// Column 1 is the key and column 2 the display text, matching the "key,field" order
			// getQuerySentence builds; each row becomes one entry in query order, and an empty
			// result yields a model with a zero-length array.
			while (rs.next()) {
				int index = 1;
				String key = rs.getString(index++);
				String value = rs.getString(index++);
				properties.add(new PropertyModel(key, 0, value));
			}

			DropitemModel ddiModel = new DropitemModel(control_Id, sItem,
					(PropertyModel[]) (properties
							.toArray(new PropertyModel[0])));
			return ddiModel;

		} catch (SQLException e) {
			// The message carries the full generated SQL so the failing statement can be seen.
			throw new DAOSysException(e.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage(
							"common_message001") + sql);

		} finally {
			// Runs on every exit, including the return above and thrown exceptions, so the
			// connection is always handed back.
			cleanUp(conn, null, preSt, rs);
		}

	}

	/**
	 * 取得Combox的枚举数据，并附加过滤条件。
	 * 
	 * @param control_Id
	 *            控件Id
	 * 
	 * @param sItem
	 *            Item名称
	 * 
	 * @param sFilter
	 *            对于下拉列表是SQL的情况，由于sql是动态生成的，而本api可以知道sql的最后的条件，
	 *            所以，希望调用端联合property_id和item传过来这个条件。 
	 * For example:filter=RME_CARD_TYPE.CARD_TYPE_ID=111, RME_CARD_TYPE is child obj,
	 * CARD_TYPE_ID is child filed
	 * @return DropitemModel 控件列表的value类
	 * 
	 * @exception DBFinderException
	 *                获取combox数据时失败的话，抛出该异常。
	 */
	public DropitemModel getComboBoxItemsByFilter(int control_Id, String sItem,
			String sFilter) throws DBFinderException {
		//getDropItemProperties get the property by comboBoxId and item and itemName
		DropItemProperties dropItemProperties = null;
		// Same lookup and item-less fallback as getComboBoxItems(int, String).
		try {
			dropItemProperties = getDropItemProperties(control_Id, sItem, sItem);
		} catch (DBFinderException e) {
			//if none property found
			if (sItem != null && !sItem.equals("")) {//remove the item and try again
				dropItemProperties = getDropItemProperties(control_Id, null,
						sItem);
			}
		}
		if (dropItemProperties == null) {
			throw new DBFinderException(MessageManagerImpl.getSystemResource()
					.getMessage("system_message027")
					+ control_Id);
		}
		String sql = rebuildSQLSentence(sItem, dropItemProperties, 0, null);
		// The filter is added after the keyword replacement so it joins the finished WHERE clause.
		// For "RME_CARD_TYPE.CARD_TYPE_ID=111" against "SELECT id,name FROM RME_CARD C order by
		// name", addFilterToSQL returns "SELECT id,name FROM RME_CARD_TYPE tableAlias,RME_CARD C
		// where tableAlias.CARD_TYPE_ID=111 order by name".
		sql = addFilterToSQL(sql, sFilter);
		// Quote conversion runs after filtering, so double-quoted literals in sFilter are
		// converted as well.
		sql = sql.replace('\"', '\''); // replace dual quotation with single
										// quotation

		Debug.println(sql);
		Connection conn = null;
		PreparedStatement preSt = null;
		ResultSet rs = null;

		try {
			conn = getConnection();
			preSt = conn.prepareStatement(sql);
			rs = preSt.executeQuery();

			//use ArrayList as an container before we know how many properties will be got. 
			ArrayList properties = new ArrayList();

			while (rs.next()) {
				int index = 1;
				String key = rs.getString(index++);
				String value = rs.getString(index++);
				properties.add(new PropertyModel(key, 0, value));
			}

			DropitemModel ddiModel = new DropitemModel(control_Id, sItem,
					(PropertyModel[]) (properties
							.toArray(new PropertyModel[0])));
			return ddiModel;

		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage(
							"common_message001") + sql);

		} finally {
			cleanUp(conn, null, preSt, rs);
		}

	}

	/**
	 * 取得Combox的某个枚举数据。
	 * @param control_Id
	 *            控件Id
	 * 
	 * @param sItem
	 *            Item名称
	 * 
	 * @param iPropertyId
	 *            值类型标志，为1时sValue按数值处理
	 * 
	 * @param sValue
	 *            对应上面属性中Value中保持的值
	 * 
	 * @return PropertyModel 找到的枚举项，没有时为null
	 * 
	 * @exception DBFinderException
	 *                获取combox数据时失败的话，抛出该异常。
	 */
	public PropertyModel getComboBoxItems(int control_Id, String sItem,
			int iPropertyId, String sValue) throws DBFinderException {
		//getDropItemProperties get the property by comboBoxId and item and itemName
		DropItemProperties dropItemProperties = null;
		try {
			dropItemProperties = getDropItemProperties(control_Id, sItem, sItem);
		} catch (DBFinderException e) {
			//if none property found
			if (sItem != null && !sItem.equals("")) {//remove the item and try again
				dropItemProperties = getDropItemProperties(control_Id, null,
						sItem);
			}
		}
		if (dropItemProperties == null) {
			throw new DBFinderException(MessageManagerImpl.getSystemResource()
					.getMessage("system_message027")
					+ control_Id);
		}
		// Passing sValue makes rebuildSQLSentence add "keyfield=?", before a lowercase "order by"
		// if there is one, and the bind below fills it.
		String sql = rebuildSQLSentence(sItem, dropItemProperties,
				iPropertyId, sValue);
		sql = sql.replace('\"', '\''); // replace dual quotation with single
										// quotation
		Debug.println(sql);
		Connection conn = null;
		PreparedStatement preSt = null;
		ResultSet rs = null;

		try {
			conn = getConnection();
			preSt = conn.prepareStatement(sql);
			// The placeholder exists only when sValue is non-null; it is parameter 1 as long as
			// the configured SQL has no "?" of its own.
			if (sValue != null) {
				preSt.setString(1, sValue);
			}
			rs = preSt.executeQuery();
			//get only one from resultset.
			if (rs.next()) {
				// Only the first matching row is read and further rows are ignored; no row returns
				// null rather than throwing.
				int index = 1;
				String key = rs.getString(index++);
				String value = rs.getString(index++);
				return new PropertyModel(key, 0, value);
			} else
				return null;

		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage(
							"common_message001") + sql);
		} finally {
			cleanUp(conn, null, preSt, rs);
		}

	}

	/**
	 * 取得文本输入框的默认缺省值。
	 * 
	 * @param iEditBoxId
	 *            控件Id
	 * 
	 * @param sItem
	 *            Item名称
	 * 
	 * @return String 控件默认值
	 * 
	 * @exception DBFinderException
	 *                获取combox数据时失败的话，抛出该异常。
	 */
	public String getEditBoxDefaultValue(int iEditBoxId, String sItem)
			throws DBFinderException {
		// The item condition is chosen by emptiness: "= ?" for a non-empty sItem, "IS NULL" for
		// null or "", so (12, "") matches only rows whose item column is NULL.
		StringBuffer sql = new StringBuffer(
				"SELECT default_value FROM PUB_TEXT_DEFAULT WHERE editboxid= ? AND item ");
		if (sItem != null && !sItem.equals("")) {
			sql.append(" = ?");
		} else {
			sql.append(" IS NULL ");
		}

		Debug.println(sql.toString());
		Connection conn = null;
		PreparedStatement preSt = null;
		ResultSet rs = null;

		try {
			conn = getConnection();
			preSt = conn.prepareStatement(sql.toString());
			// Parameter 1 is always editboxid, and parameter 2 exists only in the "= ?" form, so
			// both emptiness tests must stay identical.
			preSt.setInt(1, iEditBoxId);
			if (sItem != null && !sItem.equals("")) {
				preSt.setString(2, sItem);
			}
			rs = preSt.executeQuery();

			// Returns the first row's default_value, which may itself be null; no row raises
			// DBFinderException with the item appended to the message.
			if (rs.next()) {
				return rs.getString(1);
			} else {
				throw new DBFinderException(
						MessageManagerImpl.getSystemResource().getMessage(
								"system_message028")
								+ sItem);
			}

		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage(
							"common_message001") + sql.toString());
		} finally {
			cleanUp(conn, null, preSt, rs);
		}

	}

	/**
	 * 取得对应的被动控件团id。
	 * 
	 * @param control_Id
	 *            控件Id
	 * 
	 * @return DropcontrolModel 控件列表的被动值
	 * 
	 * @exception DBFinderException
	 *                获取combox数据时失败的话，抛出该异常。
	 */
	public DropcontrolModel getPassiveControlId(int control_Id)
			throws DBFinderException {
		String sql = "SELECT passive_controlid FROM PUB_DROP_CONTROL WHERE comboboxid=?";

		Debug.println(sql);
		Connection conn = null;
		PreparedStatement preSt = null;
		ResultSet rs = null;

		try {
			conn = getConnection();
			preSt = conn.prepareStatement(sql);
			preSt.setInt(1, control_Id);
			rs = preSt.executeQuery();

			// Ids are collected in a 255-slot buffer, then copied to an array of exactly the row
			// count, so 3 rows give a length-3 array. A 256th row throws
			// ArrayIndexOutOfBoundsException, which is not caught here.
			int i = 0;
			int[] passive_controlId = new int[255];
			while (rs.next()) {

				passive_controlId[i++] = rs.getInt(1);
			}

			int[] passiveidarray = new int[i];
			System.arraycopy(passive_controlId, 0, passiveidarray, 0, i);
			// No rows give an empty array rather than an exception.
			return new DropcontrolModel(control_Id, passiveidarray);

		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage(
							"common_message001") + sql);
		} finally {
			cleanUp(conn, null, preSt, rs);
		}

	}

	/**
	 * 取得对应的主动控件团id。
	 * 
	 * @param passive_controlId
	 *            被动控件Id
	 * 
	 * @return DropcontrolModel 控件列表的主动值
	 * 
	 * @exception DBFinderException
	 *                获取combox数据时失败的话，抛出该异常。
	 */
	public DropcontrolModel getActiveControlId(int passive_controlId)
			throws DBFinderException {
		String sql = "SELECT comboboxid FROM PUB_DROP_CONTROL WHERE passive_controlid=?";

		Debug.println(sql);
		Connection conn = null;
		PreparedStatement preSt = null;
		ResultSet rs = null;

		try {
			conn = getConnection();
			preSt = conn.prepareStatement(sql);
			preSt.setInt(1, passive_controlId);
			rs = preSt.executeQuery();

			// Mirrors getPassiveControlId with the columns swapped, using the same 255-row buffer
			// and exact-length copy.
			int i = 0;
			int[] control_Id = new int[255];
			while (rs.next()) {

				control_Id[i++] = rs.getInt(1);
			}
			int[] activeidarray = new int[i];
			System.arraycopy(control_Id, 0, activeidarray, 0, i);
			// The model is keyed by the passive id that was given, with the active ids as its
			// array.
			return new DropcontrolModel(passive_controlId, activeidarray);

		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage(
							"common_message001") + sql);
		} finally {
			cleanUp(conn, null, preSt, rs);
		}

	}

	/**
	 * 取得Combox的对应的method内容（item为空的记录）。
	 * 
	 * @param iPropertyId
	 *            PropId
	 * 
	 * @return DLLMethodModel method内容
	 * 
	 * @exception DBFinderException
	 *                获取method数据时失败的话，抛出该异常。
	 */
	public DLLMethodModel getCombDLLMethod(int iPropertyId)
			throws DBFinderException {
		// Only rows whose item is NULL are considered; if several exist, the first one returned
		// wins.
		String sql = "SELECT res_type_id, dllfile_name, parameter_value,query_sql FROM PUB_OBJECT_METHOD WHERE property_id=? and item is null";

		Debug.println(sql);
		Connection conn = null;
		PreparedStatement preSt = null;
		ResultSet rs = null;

		try {
			conn = getConnection();
			preSt = conn.prepareStatement(sql);
			preSt.setInt(1, iPropertyId);
			rs = preSt.executeQuery();

			// No row raises DBFinderException with the property id appended; this is also the
			// final exception of getCombDLLMethod(int, String).
			if (rs.next()) {
				//OK, found the *ONLY* record
				int index = 1;
				int iResTypeId = rs.getInt(index++);
				String sDllFileName = rs.getString(index++);
				String sParametrValue = rs.getString(index++);
				String sQuerySql = rs.getString(index++);
				// The item is passed as null because the query matches only NULL items.
				return new DLLMethodModel(iResTypeId, iPropertyId,
						sDllFileName, sParametrValue, null,// hardcode
															// for &item, when
															// item is null
						sQuerySql);
			} else {
				//Bad,none record found,throw DBFinderException 
				throw new DBFinderException(
						MessageManagerImpl.getSystemResource().getMessage(
								"system_message029")
								+ iPropertyId);
			}

		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage(
							"common_message001") + sql);
		} finally {
			cleanUp(conn, null, preSt, rs);
		}

	}

	/**
	 * 根据PropId和Item取得Combox的对应的method内容。
	 * 
	 * @param iPropertyId
	 *            PropId
	 * 
	 * @param sItem
	 *            Item名称
	 * 
	 * @return DLLMethodModel method内容
	 * 
	 * @exception DBFinderException
	 *                获取method数据时失败的话，抛出该异常。
	 */
	public DLLMethodModel getCombDLLMethod(int iPropertyId, String sItem)
			throws DBFinderException {
		//firstly,search property table by property_id and item
		DLLMethodModel model = null;
		try {
			// Resolution order: the row for this exact item; then, only when the item is blank,
			// the NULL-item row through the helper; then getCombDLLMethod(iPropertyId).
			model = getCombDLLMethodByItem(iPropertyId, sItem);
		} catch (DBFinderException e) {
			//then by property_id and null if need 
			if (sItem == null || sItem.trim().equals("")) {
				//when sItem is empty and cause DBFinderException
				try {
					// A DBFinderException here is swallowed so that the fallback below still runs.
					model = getCombDLLMethodByItem(iPropertyId, null);
				} catch (DBFinderException sme) {
				}
			}
		}
		// A non-blank item with no row of its own also ends here and inherits the NULL-item
		// method; if that row is missing too, DBFinderException from getCombDLLMethod(int) reaches
		// the caller.
		if (model == null) { //no record found by item, when item is null
			return getCombDLLMethod(iPropertyId);
		} else
			//got it by property_id and item condition
			return model;
	}

	/**
	 * 根据ResourceType取得所有Property及对应的DefaultValue
	 * 
	 * @param iResourceTypeId
	 * 
	 * @return java.util.Collection 
	 * 			 取得Property及对应的DefaultValue列表
	 * 
	 * @exception DBFinderException
	 *                获取method数据时失败的话，抛出该异常。
	 */
	public Collection findAllPropertyDefaultValue(int iResourceTypeId)
			throws DBFinderException {
		ArrayList properties = new ArrayList();

		// Inner join: a property without a PUB_TEXT_DEFAULT row is left out, and a property with
		// several item rows appears once per row.
		String sql = "select a.property_id, b.item, b.default_value "
				+ " from pub_object_property a, pub_text_default b "
				+ " where a.res_type_id=? and b.editboxid = a.property_id";

		Connection conn = null;
		PreparedStatement preSt = null;
		ResultSet rs = null;

		try {
			conn = getConnection();
			preSt = conn.prepareStatement(sql);
			preSt.setInt(1, iResourceTypeId);
			rs = preSt.executeQuery();

			while (rs.next()) {
				int index = 1;
				int key = rs.getInt(index++);
				String item = rs.getString(index++);
				if (item == null) {
					item = "";
				}
				String value = rs.getString(index++);
				if (value == null) {
					value = "";
				}
				// NULL item and default become "" before the model is built; this constructor
				// takes id, value, item in that order, unlike PropertyModel(key, 0, value) used
				// for list entries.
				properties.add(new PropertyModel(key, value, item));
			}

		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage(
							"common_message001") + sql);
		} finally {
			cleanUp(conn, null, preSt, rs);
		}
		// An empty list, never null, when nothing matches.
		return properties;
	}

	/**
	 * 取得所有Property及对应的Item项的HashMap
	 * key,是Property_Id
	 * value是对应Property_Id下Item项的List
	 * 
	 * @param iResTypeId
	 * 
	 * @return java.util.HashMap Property及对应的Item项的HashMap
	 * @exception DBFinderException
	 *                获取数据时失败的话，抛出该异常。
	 */
	public HashMap findAllPropertyAndItems(int iResTypeId)
			throws DBFinderException {
		HashMap map = new HashMap();

		// Only properties with display_style '3' that have PUB_DROP_ITEM rows are included;
		// sorting by comboboxid, then item, keeps each list in item order.
		String sql = "select b.comboboxid, b.item"
				+ " from pub_object_property a, pub_drop_item b"
				+ " where a.res_type_id=? and a.display_style='3'"
				+ " and b.comboboxid = a.property_id"
				+ " order by b.comboboxid, b.item";

		Connection conn = null;
		PreparedStatement preSt = null;
		ResultSet rs = null;

		try {
			conn = getConnection();
			preSt = conn.prepareStatement(sql);
			preSt.setInt(1, iResTypeId);
			rs = preSt.executeQuery();

			while (rs.next()) {
				int index = 1;
				// Map keys are the combo box id as a String such as "485", not an Integer, so
				// lookups must use String keys.
				String key = String.valueOf(rs.getInt(index++));
				String item = rs.getString(index++);
				if (item == null) {
					item = "";
				}
				// The first row for a key creates its list and later rows append to it, so every
				// list holds at least one item, with a NULL item stored as "".
				ArrayList list = (ArrayList) map.get(key);
				if (list == null) {
					list = new ArrayList();
					list.add(item);
					map.put(key, list);
				} else {
					list.add(item);
				}
			}

		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage(
							"common_message001") + sql);
		} finally {
			cleanUp(conn, null, preSt, rs);
		}
		// An empty map when no rows match.
		return map;
	}

	/**
	 * get combo box's method properties
	 * by property_id and item
	 * @param iPropertyId int
	 * @param sItem String
	 * @return DLLMethodModel
	 * @exception DBFinderException when no record found 
	 */
	private DLLMethodModel getCombDLLMethodByItem(int iPropertyId, String sItem)
			throws DBFinderException {
		StringBuffer sql = new StringBuffer(
				"SELECT res_type_id, dllfile_name, parameter_value ,item ,query_sql FROM PUB_OBJECT_METHOD WHERE property_id=? and item ");
		Connection conn = null;
		PreparedStatement preSt = null;
		ResultSet rs = null;
		try {
			boolean isNull = false; //flag mark if is item 'is null' pattern
			// Uses trim, unlike getDropItemProperties, so "  " counts as blank and is matched with
			// "is null"; the base string ends with a space, giving "item =?" or "item is null".
			if (sItem != null && !sItem.trim().equals("")) {
				//item is not null and empty
				sql.append("=?");
			} else {
				isNull = true;
				sql.append("is null");
			}
			Debug.println(sql.toString());
			conn = getConnection();
			preSt = conn.prepareStatement(sql.toString());
			preSt.setInt(1, iPropertyId);
			// This flag keeps binding aligned with the SQL built above: parameter 2 exists only in
			// the "=?" form.
			if (isNull == false) {
				//set the item property
				preSt.setString(2, sItem);
			}
			rs = preSt.executeQuery();
			if (rs.next()) {
				//OK, found the *ONLY* record
				int index = 1;
				// Reads the first row only and, unlike getCombDLLMethod(int), keeps the stored
				// item column.
				int iResTypeId = rs.getInt(index++);
				String sDllFileName = rs.getString(index++);
				String sParametrValue = rs.getString(index++);
				String s_Item = rs.getString(index++);
				String sQuerySql = rs.getString(index++);
				return new DLLMethodModel(iResTypeId, iPropertyId,
						sDllFileName, sParametrValue, s_Item, sQuerySql);
			} else {
				//Bad,none record found,throw DBFinderException 
				throw new DBFinderException(
						MessageManagerImpl.getSystemResource().getMessage(
								"system_message029")
								+ iPropertyId + ";item:" + sItem);
			}
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage(
							"common_message001") + sql);
		} finally {
			//clean all up one by one
			cleanUp(conn, null, preSt, rs);
		}

	}

	/**
	 * get Property element
	 * by comboboxid and item
	 * @param comboboxid int
	 * @param flag String the item to search by; when empty, item is null is used as condition
	 * @param itemName String
	 * @return DropItemProperties
	 * @exception DBFinderException when no record found
	 */
	private DropItemProperties getDropItemProperties(int comboboxid,
			String flag, String itemName) throws DBFinderException {
		StringBuffer sql = new StringBuffer(
				"SELECT issql,table_name,field_name,key_field_name,query_condition,sql_select  FROM PUB_DROP_ITEM WHERE comboboxid = ? AND ");
		Connection conn = null;
		PreparedStatement preSt = null;
		ResultSet rs = null;

		try {
			conn = getConnection();
			// flag, not itemName, chooses the condition; a blank flag, checked without trim, gives
			// "item is null".
			if (flag != null && !flag.equals("")) {
				sql.append(" item = ? ");
			} else {
				sql.append(" item is null");
			}
			Debug.println(sql.toString());
			preSt = conn.prepareStatement(sql.toString());
			preSt.setInt(1, comboboxid);
			// Must mirror the condition above so that parameter 2 is bound exactly when the SQL
			// has it.
			if (flag != null && !flag.equals("")) {
				preSt.setString(2, flag);
			}
			rs = preSt.executeQuery();
			if (rs.next()) {
				int pos = 1;
				String issql = rs.getString(pos++);
				String tablename = rs.getString(pos++);
				String fieldname = rs.getString(pos++);
				String keyfieldname = rs.getString(pos++);
				String querycondition = rs.getString(pos++);
				String sqlsentence = rs.getString(pos++);

				// comboboxid is stored as the propertyId and flag as the item, so the result of a
				// fallback lookup carries a null item.
				return new DropItemProperties(comboboxid, flag, issql,
						tablename, fieldname, keyfieldname, querycondition,
						sqlsentence);
			} else {
				// Callers catch this exception to try the item-less row.
				throw new DBFinderException(
						MessageManagerImpl.getSystemResource().getMessage(
								"system_message030")
								+ comboboxid);
			}
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage(
							"common_message001") + sql.toString());
		} finally {
			cleanUp(conn, null, preSt, rs);
		}
	}

	/**
	 * Holds one PUB_DROP_ITEM row as read by getDropItemProperties and turns it into the list
	 * query. It is a non-static inner class, so each instance is tied to the enclosing DAO.
	 */
	class DropItemProperties {
		private int propertyId;
		private String item;
		private String isSQLFlag;
		private String tableName;
		private String fieldName;
		private String keyFieldName;
		private String queryCondition;
		private String sqlSentence;

		/*
		 * DropItemProperties @param comboboxid @param item @param issql @param table_name 
		 * @param field_name @param key_field_name @param query_condition @param sql_select
		 */
		public DropItemProperties(int propertyId, String item, String isSQLflag,
				String tableName, String fieldName, String keyFieldName,
				String queryCondition, String sqlSentence) {
			this.propertyId = propertyId;
			this.item = item;
			this.isSQLFlag = isSQLflag;
			this.tableName = tableName;
			this.fieldName = fieldName;
			this.keyFieldName = keyFieldName;
			this.queryCondition = queryCondition;
			this.sqlSentence = sqlSentence;
		}

		public int getPropertyId() {
			return propertyId;
		}

		public String getItem() {
			return item;
		}

		public String getSQLFlag() {
			return isSQLFlag;
		}

		/**
		 * The row counts as SQL-backed only when issql equals "1"; any other value selects the
		 * table/field form.
		 */
		public boolean isSQL() {
			return isSQLFlag.equalsIgnoreCase("1");
		}

		public String getTableName() {
			return tableName;
		}

		public String getFieldName() {
			return fieldName;
		}

		public String getKeyFieldName() {
			return keyFieldName;
		}

		public String getQueryCondition() {
			return queryCondition;
		}

		public String getSqlSentence() {
			return sqlSentence;
		}

		/**
		 * get the complete sql sentence
		 * return the result follow such standard:ResourceName,ResourceName_Description
		 * @return String
		 */
		public String getQuerySentence() {
			if (isSQL()) {
				// Stored SQL is returned untouched and may be null, in which case
				// rebuildSQLSentence returns null.
				return sqlSentence;
			} else {
				// Builds "SELECT key,field FROM table [WHERE cond] order by field  asc "; for key
				// ID, field NAME, table T and no condition that is "SELECT ID,NAME FROM T order by
				// NAME  asc ".
				StringBuffer sql = new StringBuffer("SELECT ");
				sql.append(keyFieldName);
				sql.append(","); //this script is to use in listbox object
				sql.append(fieldName);

				sql.append(" FROM ");
				sql.append(tableName);
				if (queryCondition != null && !queryCondition.equals("")) {
					sql.append(" WHERE ");
					sql.append(queryCondition);
				}
				// The lowercase "order by" matters, because rebuildSQLSentence searches only for
				// the lowercase form when it inserts the key condition.
				sql.append(" order by ");
				sql.append(fieldName);
				sql.append("  asc ");

				return sql.toString();
			}

		}

	} //end of inner class

	/**
	 * rebuild sql to replace the keyword DEFAULT_WHERE with filter_id (or "is null"
	 * when filter_id is empty), then add the key field condition when value is given
	 * @param filter_id String
	 * @param item DropItemProperties
	 * @param pid int 1 when value is numeric
	 * @param value String
	 * @return String
	 */

	private String rebuildSQLSentence(String filter_id,
			DropItemProperties item, int pid, String value) {
		String str = item.getQuerySentence();
		if (str == null) { //when is not sql and querysentence is null
			return null;
		}
		StringBuffer result = new StringBuffer();
		// Each pass copies the text before the first remaining keyword into result, writes the
		// replacement, and cuts str to what follows, so several keywords are handled left to
		// right. The search is case-sensitive, so stored SQL must spell DEFAULT_WHERE in
		// lowercase; a match counts only past index 0.
		for (int pos = str.indexOf(DEFAULT_WHERE); pos > 0; pos = str
				.indexOf(DEFAULT_WHERE)) {
			String prior = str.substring(0, pos);
			int poss = pos + DEFAULT_WHERE.length();
			// With a filter value the keyword is replaced by it verbatim: "where a.fid=" followed
			// by the keyword, with "42", becomes "where a.fid=42".
			if (filter_id != null && !filter_id.equals("")) {
				result.append(prior);
				result.append(filter_id);
			} else {
				// Without a value the comparison itself is removed. The text is cut at the last
				// "<", else the last ">", else the last "=", and " is null " is written instead,
				// so "where a.fid=" plus the keyword becomes "where a.fid is null ". With none of
				// these operators, the cut is at the keyword.
				int cuttingPoint = pos; //default index
				int temp_equal = prior.lastIndexOf("=");
				int temp_less = prior.lastIndexOf("<");
				int temp_large = prior.lastIndexOf(">");
				if (temp_less > 0) {
					cuttingPoint = temp_less;
				} else if (temp_large > 0) {
					cuttingPoint = temp_large;
				} else if (temp_equal > 0) {
					cuttingPoint = temp_equal;
				}
				//before index	
				result.append(prior.substring(0, cuttingPoint));
				result.append(" is null ");
				// One more character after the keyword is dropped because " is null " already ends
				// with a space; nothing is dropped when the keyword ends the string.
				if (poss < str.length()) {
					poss += 1;
				}

			} //end of if
			str = str.substring(poss, str.length());
		} //end of for
		// Appends the tail after the last keyword, or the whole query when there was none.
		result.append(str);

		// add the key field condition only when a value is given
		if (value != null) {
			String keyfield = null;
			if (item.isSQL()) {
				// For stored SQL the key column is whatever lies between the first "select" (or
				// "SELECT") and the first comma, so "select t.id, t.name from t" gives " t.id".
				int fromIndex = result.indexOf("select");
				if (fromIndex == -1) {
					fromIndex = result.indexOf("SELECT");
				}

				keyfield = result.substring(fromIndex + 6, result.indexOf(","));
			} else {
				keyfield = item.getKeyFieldName();
			}

			String strValue = result.toString();
			// If a lowercase "order by" is found, the condition goes in front of it, otherwise at
			// the end. " where " is used when neither "where" nor "WHERE" appears, else " and ".
			int orderByIndex = strValue.indexOf("order by");
			if (orderByIndex == -1) { //add this sentence in the end
				if (strValue.indexOf("where") == -1
						&& strValue.indexOf("WHERE") == -1) { //there is no where sentence
					result.append(" where ");
				} else {
					result.append(" and ");
				}
				result.append(keyfield);
				result.append("=");

				result.append("?");
			} else { //insert where into the front of order by sentence
				if (strValue.indexOf("where") == -1
						&& strValue.indexOf("WHERE") == -1) { //there is no where sentence
					result.insert(orderByIndex, " where ");
					// The index is moved past the inserted " where " (7 chars) or " and " (5
					// chars) so that "keyfield=?" lands right before "order by": "from t order by
					// n" becomes "from t  where id=?order by n".
					orderByIndex += 7;
				} else {
					result.insert(orderByIndex, " and ");
					orderByIndex += 5;
				}
				StringBuffer exteninsion = new StringBuffer(keyfield);
				exteninsion.append("=");
				exteninsion.append("?");
				result.insert(orderByIndex, exteninsion.toString());
			}

		}
		Debug.println(result.toString());
		return result.toString();

	}

	/**
	 * append the filter condition to the sql, adding the filter's table
	 * to the from sentence when it is not there yet
	 * @param sql_result String
	 * @param filter String
	 * @return String
	 */

	private String addFilterToSQL(String sql_result, String filter) {
		// A null or blank filter returns the SQL unchanged.
		if (filter != null && !filter.trim().equals("")) {
			StringBuffer result = new StringBuffer(sql_result);

			// 1.parse and find "order by"
			int lastIndex = getIndex(sql_result, "order by");

			// 2.parse and find "where"
			int whereIndex = getIndex(sql_result, "where");

			// add "where"
			if (whereIndex == -1) { //no where
				// With no WHERE, one is added at the end or just before ORDER BY. whereIndex then
				// marks where the FROM list ends in sql_result, for the table-list substring
				// below.
				if (lastIndex == -1) {// in the end 
					whereIndex = result.length();
					result.append(" where ");
				} else {//add before 'order by'
					whereIndex = lastIndex;
					result.insert(lastIndex, "where ");
					// lastIndex is kept one past the start of "order by" in result: "where " is 6
					// chars but 7 is added, and " and " is 5 but 6 is added, because the final
					// insert uses lastIndex - 1.
					lastIndex += 7;
				} //end of if
			} else {
				if (lastIndex == -1) {// in the end 
					result.append(" and ");
				} else {//add before 'order by',and plus 6 is " and " length plus one
					result.insert(lastIndex, " and ");
					lastIndex += 6;
				} //end of if
			} //end of if

			// Only the first whitespace-separated token of the filter decides whether it names a
			// table, so "A.B=1 and C=2" counts as qualified by A.
			StringTokenizer sToken = new StringTokenizer(filter);
			String firstSegment = "";
			if (sToken.hasMoreTokens())
				firstSegment = sToken.nextToken(); // get the first segment of the filter

			if (firstSegment.indexOf(".") != -1) { // filter has a table name
				int cursor = getIndex(sql_result, "from");
				// Without a FROM the original sql_result is returned, discarding the WHERE or AND
				// already added to result, so the filter is not applied.
				if (cursor == -1) { // data format is wrong
					return sql_result;
				}

				// The table name is the text before the first "." of the whole filter; getIndex
				// searches the entire statement for it, so a name found in the select list or
				// conditions also counts as present.
				String tablename = filter.substring(0, filter.indexOf("."));
				//sql text not contain this table
				int tmpIndex = sql_result.indexOf(tablename);
				tmpIndex = getIndex(sql_result, tablename);

				// When the table is absent, the FROM list text is split on whitespace to see its
				// layout. Any new table is inserted at cursor + 5, just after "from " with a
				// single space.
				if (tmpIndex == -1) { // tablename not in the from sentence
					StringBuffer fromSentence = new StringBuffer(sql_result
							.substring(cursor + 4, whereIndex));
					sToken = new StringTokenizer(fromSentence.toString()); // tokenize
																			// from
																			// where

					if (sToken.nextToken().indexOf(",") == -1) { // only one
																	// table
																	// existed
						if (sToken.hasMoreElements()) {
							// A second token starting with a comma, as in "A ,B", gets "name,"
							// inserted ahead of the other tables, and lastIndex grows by the name
							// length plus one.
							String splits = sToken.nextToken();
							if (splits.indexOf(",") == 0) { // many tables existed
								result.insert(cursor + 5,
										new StringBuffer().append(tablename)
												.append(",").toString());
								if (lastIndex != -1) {
									lastIndex = lastIndex + tablename.length()
											+ 1;
								}
							} else {
								// use the alias for the added table,
								// prevent the source is "from A,B D,C as Z"
								filter = tableAlias
										+ filter.substring(filter.indexOf("."));
								// A second token without a leading comma is read as an alias, as
								// in "FROM RME_CARD C". The added table then gets the fixed alias
								// tableAlias, the filter has already been rewritten to
								// "tableAlias.CARD_TYPE_ID=111", and the FROM list starts
								// "RME_CARD_TYPE tableAlias,".
								tablename = new StringBuffer().append(
										tablename).append(" ").append(
										tableAlias).append(",").toString();
								result.insert(cursor + 5, tablename);
								if (lastIndex != -1) {
									lastIndex += tablename.length();
								}
							}
						}
					} else {
						// many tables existed
						result.insert(cursor + 5, new StringBuffer().append(
								tablename).append(",").toString());
						// A first token that already contains a comma, as in "A,B", also gets
						// "name," inserted, with the same lastIndex shift.
						if (lastIndex != -1) {
							lastIndex = lastIndex + tablename.length() + 1;
						}
					}

				} else { // tablename is in from sentence
					// When the table is present, the FROM list is re-read from that table's
					// position to find an alias written after it.
					StringBuffer fromSentence = new StringBuffer(result
							.toString().substring(cursor + 4, whereIndex)
							.trim()); // query from sentence
					String tempString = fromSentence.substring(
							getIndex(fromSentence.toString(), tablename));
					sToken = new StringTokenizer(tempString.toString()); // within tablename sentence
					if (sToken.nextToken().indexOf(",") == -1) { // if this is only the first table, only table name is chosed, alias?
						if (sToken.hasMoreElements()) {
							String splits = sToken.nextToken();
							if (splits.indexOf(",") == 0) { // do nothing ->
															// "where .xxx"
							} else {
								// A following token that does not start with a comma is the alias,
								// cut at any comma, so for "RME_CARD_TYPE T, X" the filter becomes
								// "T.CARD_TYPE_ID=111". A token starting with a comma leaves the
								// filter table-qualified.
								String splits2 = splits.indexOf(",") == -1 ? splits
										: splits.substring(0, splits.indexOf(","));
								tablename = new StringBuffer().append(splits2)
										.append(
												filter.substring(filter
														.indexOf(".")))
										.toString();
								filter = tablename;
							}
						}
					}
				}
			}

			//append the filter into SQL 
			if (lastIndex == -1) {
				// Without ORDER BY the filter goes at the very end, after " where " or " and ";
				// otherwise the filter and a space are inserted at lastIndex - 1, where "order by"
				// now starts.
				result.append(filter);
			} else {
				result.insert(lastIndex - 1, new StringBuffer()
						.append(filter).append(" ").toString());
			}

			return result.toString();
		} else
			//filter is null or "", the original SQL_result will be return
			return sql_result;
	} //end of function

	/**
	 * find the index of wc in src, trying it as given, then in lower case,
	 * then in upper case
	 */
	private int getIndex(String src, String wc) {
		// Tries wc as given, then all lowercase, then all uppercase, and returns the first hit or
		// -1; mixed case such as "Order By" is found only if wc is spelled that way.
		int temp = src.indexOf(wc);
		if (temp == -1) {
			temp = src.indexOf(wc.toLowerCase());
			if (temp == -1)
				temp = src.indexOf(wc.toUpperCase());
		}
		return temp;
	}
	public static void main(String[] args) {
		try {
			// Runs a sample filtered lookup for control 485 with an empty item and prints the
			// model as XML; any failure is only printed.
			RescompDAOOracle rescompDAO = new RescompDAOOracle();
			DropitemModel model = rescompDAO.getComboBoxItemsByFilter(485,
					"", "RME_CARD_TYPE.CARD_TYPE_ID=111");
			Debug.println("result is :"+ MutableDropitemModel.toXML(model));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
