/*
 * Reads property metadata from PUB_OBJECT_PROPERTY and related configuration tables over JDBC and
 * turns the rows into model objects. It also copies selected property values onto map tables
 * listed in MAP_REDUNDANCE. Every method follows one pattern: build the SQL text, get a connection
 * from the inherited getConnection, bind parameters by position, walk the result set, and pass the
 * connection, statement and result set to the inherited cleanUp in a finally block. Single-row
 * finders throw DBFinderException when nothing matches. A SQLException from any method is rethrown
 * as DAOSysException, which carries the driver message and the SQL text.
 */
package com.talletia.resmaster.system.property.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.DisplayconfModel;
import com.talletia.resmaster.system.model.MutablePropertyModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.PropertyRelationModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields of its own, so each call gets and releases its own connection and instances can
 * be reused across calls. DAOSysException is thrown from methods that declare no throws clause, so
 * it is unchecked and callers are not forced to handle database failures.
 */
public class PropertyDAOOracle extends AbstractDAOImpl implements PropertyDAO {

	/**
	 * Public constructor.
	 */
	public PropertyDAOOracle() {
		super();
	}

	/**
	 * Public constructor.
	 *
	 * @param dataSource -
	 *            Name of a datasource.
	 *
	 */
	public PropertyDAOOracle(String dataSource) {
		super(dataSource);
	}

	/**
	 * Finds the property of the given resource type whose is_keyfield flag has the given value.
	 *
	 * @return the property model .
	 */
	public PropertyModel findPropertyByRestypeAndKey(int resTypeId,
			String keyFlag) throws DBFinderException {
		// The order of columns here fixes the order of the reads below. Each rs.get call takes the
		// next position from a running index, so adding or moving a column means changing the read
		// at the same position. The query has no ORDER BY, so when several rows share the key
		// flag, the one returned is whichever the database yields first.
		StringBuffer sqlA = new StringBuffer(
				"SELECT ").append(
				"property_id ,field_description ,display_view ,field_name ,field_type ,field_size ").append(
				",geometry_field ,is_display ,is_null,is_readonly,display_style ,field_update_table ").append(
				",field_update_name ,field_update_type , field_update_size ,is_keyfield").append(
				",sequence_name , min , max ,validstartchar ,validchar ,property_order ").append(
				"FROM PUB_OBJECT_PROPERTY WHERE res_type_id=? AND is_keyfield=? ");

		String sql = sqlA.toString();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			con = this.getConnection();
			ps = con.prepareStatement(sql);
			ps.setInt(1, resTypeId);
			ps.setString(2, keyFlag);
			rs = ps.executeQuery();

			// Only the first row is read, and any further rows are ignored.
			if (rs.next()) {

				int index = 1;

				int propertyId = rs.getInt(index++);
				String fieldDesc = rs.getString(index++);
				String displayView = rs.getString(index++);
				String fName = rs.getString(index++);
				int fieldType = rs.getInt(index++);
				int fieldSize = rs.getInt(index++);
				String geometryField = rs.getString(index++);
				String isDisplay = rs.getString(index++);
				String isNull = rs.getString(index++);
				String isReadonly = rs.getString(index++);
				String displayStyle = rs.getString(index++);
				String fUpdateTab = rs.getString(index++);
				String fUpdateName = rs.getString(index++);
				int fieldUpdateType = rs.getInt(index++);
				int fieldUpdateSize = rs.getInt(index++);
				String isKeyField = rs.getString(index++);
				String sequenceName = rs.getString(index++);
				float min = rs.getFloat(index++);
				float max = rs.getFloat(index++);
				String validstartchar = rs.getString(index++);
				String validChar = rs.getString(index++);
				int propertyOrder = rs.getInt(index++);

				// resTypeId comes from the argument rather than a selected column. This
				// 23-argument constructor takes no query order; the finders that sort by
				// query_order use the 24-argument form.
				return new PropertyModel(propertyId,resTypeId,fieldDesc,displayView,
						fName,fieldType,fieldSize,geometryField,isDisplay,isNull,
						isReadonly,displayStyle,fUpdateTab,fUpdateName,fieldUpdateType,
						fieldUpdateSize,isKeyField,sequenceName,min,max,validstartchar,
						validChar,propertyOrder);
			} else {
				// The not-found text is built from three resource messages placed around keyFlag
				// and resTypeId. Throwing DBFinderException here lets callers tell "no such row"
				// apart from a database failure, which arrives as DAOSysException.
				StringBuffer msg = new StringBuffer(
						MessageManagerImpl.getSystemResource().getMessage(
								"system_message021"));
				msg.append(keyFlag);
				msg.append(MessageManagerImpl.getSystemResource().getMessage(
						"system_message022")
						+ resTypeId);
				msg.append(MessageManagerImpl.getSystemResource().getMessage(
						"system_message023"));

				throw new DBFinderException(msg.toString());
			}
		} catch (SQLException se) {
			// Appending the SQL text to the driver message shows which statement failed. The text
			// has placeholders, not the bound values.
			throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		} finally {
			// The finally block runs after the model is built or the exception is thrown, so the
			// result set is only released once every column has been read.
			this.cleanUp(con, null, ps, rs);
		}
	}

	/**
	 * Returns every property of the type that has the given key flag, sorted by query_order and
	 * then property_id. When nothing matches, it returns an empty list rather than throwing
	 * DBFinderException, even though the signature declares it.
	 */
	public Collection findPropertysByRestypeAndKey(int resTypeId,
			String keyFlag) throws DBFinderException {
		StringBuffer sqlA = new StringBuffer(
				"SELECT ").append(
				"property_id ,field_description ,display_view ,field_name ,field_type ,field_size ").append(
				",geometry_field ,is_display ,is_null,is_readonly,display_style ,field_update_table ").append(
				",field_update_name ,field_update_type , field_update_size ,is_keyfield").append(
				",sequence_name , min , max ,validstartchar ,validchar ,property_order,query_order ").append(
				"FROM PUB_OBJECT_PROPERTY WHERE res_type_id=? AND is_keyfield=? ORDER BY query_order ,property_id");

		String sql = sqlA.toString();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			con = this.getConnection();
			ps = con.prepareStatement(sql);
			ps.setInt(1, resTypeId);
			ps.setString(2, keyFlag);
			rs = ps.executeQuery();

			Collection lists = new ArrayList();
			while (rs.next()) {
				int index = 1;
				int propertyId = rs.getInt(index++);
				String fieldDesc = rs.getString(index++);
				String displayView = rs.getString(index++);
				String fName = rs.getString(index++);
				int fieldType = rs.getInt(index++);
				int fieldSize = rs.getInt(index++);
				String geometryField=rs.getString(index++);
				String isDisplay = rs.getString(index++);
				String isNull = rs.getString(index++);
				String isReadonly = rs.getString(index++);
				String displayStyle = rs.getString(index++);
				String fUpdateTab = rs.getString(index++);
				String fUpdateName = rs.getString(index++);
				int fieldUpdateType=rs.getInt(index++);
				int fieldUpdateSize=rs.getInt(index++);
				String isKeyField=rs.getString(index++);
				String sequenceName=rs.getString(index++);
				float min=rs.getFloat(index++);
				float max=rs.getFloat(index++);
				String validStartChar=rs.getString(index++);
				String validChar=rs.getString(index++);
				int propertyOrder=rs.getInt(index++);
				// query_order is the 23rd selected column and is read last; it feeds the
				// 24-argument PropertyModel constructor.
				int queryOrder=rs.getInt(index++);

				lists.add( new PropertyModel(propertyId,resTypeId,fieldDesc,displayView,
						fName,fieldType,fieldSize,geometryField,isDisplay,isNull,
						isReadonly,displayStyle,fUpdateTab,fUpdateName,fieldUpdateType,
						fieldUpdateSize,isKeyField,sequenceName,min,max,validStartChar,
						validChar,propertyOrder,queryOrder));

			}
			return lists;

		} catch (SQLException se) {
			throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
	}


	/**
	 * Same lookup and column layout as findPropertyByRestypeAndKey, but it filters on is_display
	 * instead of is_keyfield and uses its own message keys. Again only the first row is used, with
	 * no ordering.
	 */
	public PropertyModel findPropertyByRestypeAndDisplay(int resTypeId,
			String displayValue) throws DBFinderException {
		StringBuffer sqlA = new StringBuffer(
				"SELECT ").append(
				"property_id ,field_description ,display_view ,field_name ,field_type ,field_size ").append(
				",geometry_field ,is_display ,is_null,is_readonly,display_style ,field_update_table ").append(
				",field_update_name ,field_update_type , field_update_size ,is_keyfield").append(
						",sequence_name , min , max ,validstartchar ,validchar ,property_order ").append(
						"FROM PUB_OBJECT_PROPERTY WHERE res_type_id=? AND is_display=? ");

		String sql = sqlA.toString();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			con = this.getConnection();
			ps = con.prepareStatement(sql);
			ps.setInt(1, resTypeId);
			ps.setString(2, displayValue);
			rs = ps.executeQuery();

			if (rs.next()) {

				int index = 1;

				int propertyId = rs.getInt(index++);
				String fieldDesc = rs.getString(index++);
				String displayView = rs.getString(index++);
				String fName = rs.getString(index++);
				int fieldType = rs.getInt(index++);
				int fieldSize = rs.getInt(index++);
				String geometryField = rs.getString(index++);
				String isDisplay = rs.getString(index++);
				String isNull = rs.getString(index++);
				String isReadonly = rs.getString(index++);
				String displayStyle = rs.getString(index++);
				String fUpdateTab = rs.getString(index++);
				String fUpdateName = rs.getString(index++);
				int fieldUpdateType = rs.getInt(index++);
				int fieldUpdateSize = rs.getInt(index++);
				String isKeyField = rs.getString(index++);
				String sequenceName = rs.getString(index++);
				float min = rs.getFloat(index++);
				float max = rs.getFloat(index++);
				String validstartchar = rs.getString(index++);
				String validChar = rs.getString(index++);
				int propertyOrder = rs.getInt(index++);

				return new PropertyModel(propertyId,resTypeId,fieldDesc,displayView,
						fName,fieldType,fieldSize,geometryField,isDisplay,isNull,
						isReadonly,displayStyle,fUpdateTab,fUpdateName,fieldUpdateType,
						fieldUpdateSize,isKeyField,sequenceName,min,max,validstartchar,
						validChar,propertyOrder);
			} else {

				// The message reuses system_message022 for the resource type part, as the key-flag
				// finder does. The text around displayValue comes from different keys.
				StringBuffer msg = new StringBuffer(
						MessageManagerImpl.getSystemResource().getMessage(
								"system_message024"));
				msg.append(displayValue);
				msg.append(MessageManagerImpl.getSystemResource().getMessage(
						"system_message022")
						+ resTypeId);
				msg.append(MessageManagerImpl.getSystemResource().getMessage(
						"system_message025"));

				throw new DBFinderException(msg.toString());

			}
		} catch (SQLException se) {
			 throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
	}

	/**
	 * Looks up a single row by its primary id. property_id is not selected because the argument is
	 * put into the model directly, so res_type_id takes the first column position.
	 */
	public PropertyModel findProperty(int propertyId) throws DBFinderException{
		StringBuffer sqlA = new StringBuffer(
				"SELECT ").append(
				"res_type_id ,field_description ,display_view ,field_name ,field_type ,field_size ").append(
				",geometry_field ,is_display ,is_null,is_readonly,display_style ,field_update_table ").append(
						",field_update_name ,field_update_type , field_update_size ,is_keyfield").append(
								",sequence_name , min , max ,validstartchar ,validchar, property_order FROM PUB_OBJECT_PROPERTY WHERE property_id=?");

		String sql = sqlA.toString();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try{
			con = this.getConnection();
			ps = con.prepareStatement(sql);
			ps.setInt(1, propertyId);
			rs = ps.executeQuery();

			if(rs.next()){
				int index=1;
				int resTypeId = rs.getInt(index++);
				String fieldDesc = rs.getString(index++);
				String displayView = rs.getString(index++);
				String fName = rs.getString(index++);
				int fieldType = rs.getInt(index++);
				int fieldSize = rs.getInt(index++);
				String geometryField=rs.getString(index++);
				String isDisplay = rs.getString(index++);
				String isNull = rs.getString(index++);
				String isReadonly = rs.getString(index++);
				String displayStyle = rs.getString(index++);
				String fUpdateTab = rs.getString(index++);
				String fUpdateName = rs.getString(index++);
				int fieldUpdateType=rs.getInt(index++);
				int fieldUpdateSize=rs.getInt(index++);
				String isKeyField=rs.getString(index++);
				String sequenceName=rs.getString(index++);
				float min=rs.getFloat(index++);
				float max=rs.getFloat(index++);
				String validStartChar=rs.getString(index++);
				String validChar=rs.getString(index++);
				int propertyOrder=rs.getInt(index++);


				return new PropertyModel(propertyId,resTypeId,fieldDesc,displayView,
						fName,fieldType,fieldSize,geometryField,isDisplay,isNull,
						isReadonly,displayStyle,fUpdateTab,fUpdateName,fieldUpdateType,
						fieldUpdateSize,isKeyField,sequenceName,min,max,validStartChar,
						validChar,propertyOrder);
			}else{
				// The missing id is appended to the message so the failed lookup can be
				// identified.
				throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("system_message026") + propertyId);
			}
		}catch(SQLException se){
			throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		}finally{
			this.cleanUp(con, null, ps, rs);
		}
	}

	/**
	 * Returns properties of the type that match either of two fixed flag conditions, plus any rows
	 * whose ids are listed in propertyIds. Results have no ORDER BY. A null or empty list of ids
	 * leaves only the flag conditions.
	 */
	public Collection findPropertys(int resTypeId, String propertyIds) {

		StringBuffer sql_pro = new StringBuffer();

		// The opening parenthesis after "and" is left open on purpose. It is closed further down,
		// after the optional IN list, so that res_type_id restricts both the flag test and the id
		// list.
		sql_pro.append("SELECT property_id, res_type_id ,field_description ,display_view ,field_name ,").append(
				"field_type ,field_size ,geometry_field ,is_display ,is_null,is_readonly,").append(
				"display_style ,field_update_table ,field_update_name ,field_update_type , field_update_size ,").append(
				"is_keyfield,sequence_name , min , max ,validstartchar ,validchar, property_order ").append(
				"FROM PUB_OBJECT_PROPERTY WHERE res_type_id=? and((is_keyfield='1' or is_display='2') ");

		String[] ids = null;
		if(propertyIds != null){

			if(!propertyIds.equals("")){

				// Example: "5, 7" splits into "5" and " 7", giving "or property_id in (?,?)". The
				// values are trimmed only when bound.
				ids = propertyIds.split(",");
				sql_pro.append(" or property_id in (");
				for (int i = 0; i < ids.length; i++) {
					if (i > 0) {
						sql_pro.append(",");
					}
					sql_pro.append("?");
				}
				sql_pro.append(")");
			}
		}
		// This closes the parenthesis opened after "and". It is appended whether or not the IN
		// list was added.
		sql_pro.append(")");

		String sql = sql_pro.toString();
		Collection lists = new ArrayList();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			con = this.getConnection();
			ps = con.prepareStatement(sql);
			ps.setInt(1, resTypeId);
			if (ids != null) {
				for (int i = 0; i < ids.length; i++) {
					// Id placeholders start at 2 because position 1 holds resTypeId. The ids are
					// bound as strings, so the database converts them to match property_id.
					ps.setString(i + 2, ids[i].trim());
				}
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				int index = 1;
				int propertyId = rs.getInt(index++);
				// The row's own res_type_id is read here. With the current WHERE clause it always
				// equals the argument.
				int resTypeId_ = rs.getInt(index++);
				String fieldDesc = rs.getString(index++);
				String displayView = rs.getString(index++);
				String fName = rs.getString(index++);
				int fieldType = rs.getInt(index++);
				int fieldSize = rs.getInt(index++);
				String geometryField=rs.getString(index++);
				String isDisplay = rs.getString(index++);
				String isNull = rs.getString(index++);
				String isReadonly = rs.getString(index++);
				String displayStyle = rs.getString(index++);
				String fUpdateTab = rs.getString(index++);
				String fUpdateName = rs.getString(index++);
				int fieldUpdateType=rs.getInt(index++);
				int fieldUpdateSize=rs.getInt(index++);
				String isKeyFlag=rs.getString(index++);
				String sequenceName=rs.getString(index++);
				float min=rs.getFloat(index++);
				float max=rs.getFloat(index++);
				String validStartChar=rs.getString(index++);
				String validChar=rs.getString(index++);
				int propertyOrder=rs.getInt(index++);

				lists.add(new PropertyModel(propertyId,resTypeId_,fieldDesc,displayView,
						fName,fieldType,fieldSize,geometryField,isDisplay,isNull,
						isReadonly,displayStyle,fUpdateTab,fUpdateName,fieldUpdateType,
						fieldUpdateSize,isKeyFlag,sequenceName,min,max,validStartChar,
						validChar,propertyOrder));
			}

		} catch (SQLException se) {
			throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		return lists;
	}

	/**
	 * Returns every property of one resource type, sorted by query_order and then property_id. It
	 * returns an empty list when the type has none.
	 */
	public Collection findPropertyByRestype(int resTypeId) {

		StringBuffer sqlA = new StringBuffer(
		"SELECT ").append(
				"property_id ,field_description ,display_view ,field_name ,field_type ,field_size ").append(
						",geometry_field ,is_display ,is_null,is_readonly,display_style ,field_update_table ").append(
								",field_update_name ,field_update_type , field_update_size ,is_keyfield").append(
										",sequence_name , min , max ,validstartchar ,validchar, property_order, query_order ").append(
												" FROM PUB_OBJECT_PROPERTY WHERE res_type_id=? ORDER BY query_order ,property_id");
		String sql = sqlA.toString();

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			con = this.getConnection();
			ps = con.prepareStatement(sql);
			ps.setInt(1, resTypeId);

			rs = ps.executeQuery();
			Collection lists = new ArrayList();
			while (rs.next()) {
				int index = 1;
				int propertyId = rs.getInt(index++);
				String fieldDesc = rs.getString(index++);
				String displayView = rs.getString(index++);
				String fName = rs.getString(index++);
				int fieldType = rs.getInt(index++);
				int fieldSize = rs.getInt(index++);
				String geometryField=rs.getString(index++);
				String isDisplay = rs.getString(index++);
				String isNull = rs.getString(index++);
				String isReadonly = rs.getString(index++);
				String displayStyle = rs.getString(index++);
				String fUpdateTab = rs.getString(index++);
				String fUpdateName = rs.getString(index++);
				int fieldUpdateType=rs.getInt(index++);
				int fieldUpdateSize=rs.getInt(index++);
				String isKeyField=rs.getString(index++);
				String sequenceName=rs.getString(index++);
				float min=rs.getFloat(index++);
				float max=rs.getFloat(index++);
				String validStartChar=rs.getString(index++);
				String validChar=rs.getString(index++);
				int propertyOrder=rs.getInt(index++);
                int queryOrder=rs.getInt(index++);

				lists.add( new PropertyModel(propertyId,resTypeId,fieldDesc,displayView,
						fName,fieldType,fieldSize,geometryField,isDisplay,isNull,
						isReadonly,displayStyle,fUpdateTab,fUpdateName,fieldUpdateType,
						fieldUpdateSize,isKeyField,sequenceName,min,max,validStartChar,
						validChar,propertyOrder,queryOrder));

			}
			return lists;

		} catch (SQLException se) {
			throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
	}

	/**
	 * Returns the properties filled in by a template, each carrying the stored value converted by
	 * field type. Rows with display_style 'd' are left out.
	 */
	public Collection findPropertyByTemplet(int tempId) {

		StringBuffer sqlA = new StringBuffer(
				"SELECT ").append(
						"a.property_id ,a.res_type_id,a.field_description ,a.display_view ,a.field_name ,a.field_type ,a.field_size ").append(
								",a.geometry_field ,a.is_display ,a.is_null,a.is_readonly,a.display_style ,a.field_update_table ").append(
										",a.field_update_name ,a.field_update_type , a.field_update_size ,a.is_keyfield").append(
												",a.sequence_name , a.min , a.max ,a.validstartchar ,a.validchar , a.property_order, b.property_value ").append(
														"FROM PUB_OBJECT_PROPERTY a, PUB_TEMP_UNIT_DATA b,PUB_TEMP_UNIT c ").append(
																"WHERE b.temp_id=? and b.temp_id=c.temp_id AND a.display_style!='d' AND c.res_type_id=a.res_type_id and ").append(
																		"(a.property_id=b.property_id or (a.field_update_table=b.table_name and a.field_update_name=b.field_name)) ORDER BY ").append(
																				" a.property_order,a.property_id ");

		String sql = sqlA.toString();

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			con = this.getConnection();

			ps = con.prepareStatement(sql);

			ps.setInt(1, tempId);

			rs = ps.executeQuery();
			Collection lists = new ArrayList();
			PropertyModel resDisp = null;
			while (rs.next()) {

				int index = 1;

				int propertyId = rs.getInt(index++);
				int resTypeId = rs.getInt(index++);
				String fieldDesc = rs.getString(index++);
				String displayView = rs.getString(index++);
				String fName = rs.getString(index++);
				int fieldType = rs.getInt(index++);
				int fieldSize = rs.getInt(index++);
				String geometryField=rs.getString(index++);
				String isDisplay = rs.getString(index++);
				String isNull = rs.getString(index++);
				String isReadonly = rs.getString(index++);
				String displayStyle = rs.getString(index++);
				String fUpdateTab = rs.getString(index++);
				String fUpdateName = rs.getString(index++);
				int fieldUpdateType=rs.getInt(index++);
				int fieldUpdateSize=rs.getInt(index++);
				String isKeyField=rs.getString(index++);
				String sequenceName=rs.getString(index++);
				float min=rs.getFloat(index++);
				float max=rs.getFloat(index++);
				String validStartChar=rs.getString(index++);
				String validChar=rs.getString(index++);
				int propertyOrder=rs.getInt(index++);
				// property_value is the 24th column, selected from the template data table. It is
				// not passed to the constructor; it is set separately below.
				String property_value=rs.getString(index++);

				resDisp = new PropertyModel(propertyId,resTypeId,fieldDesc,displayView,
						   fName,fieldType,fieldSize,geometryField,isDisplay,isNull,
						   isReadonly,displayStyle,fUpdateTab,fUpdateName,fieldUpdateType,
						   fieldUpdateSize,isKeyField,sequenceName,min,max,validStartChar,
						   validChar,propertyOrder);
				// MutablePropertyModel.getPropertyValue turns the stored string into a value based
				// on fieldUpdateType before it is attached to the model.
				resDisp.setPropertyValue(MutablePropertyModel.getPropertyValue(fieldUpdateType,property_value));

				lists.add(resDisp);

			}
			return lists;

		} catch (SQLException se) {
			throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
	}

	/**
	 * Runs a single display lookup and prints only the exception message; the returned model is
	 * discarded.
	 */
	public static void main(String[] args) {
		try{
			new PropertyDAOOracle().findPropertyByRestypeAndDisplay(3551, "6");
		}catch(Exception e){
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Returns the display settings rows for a resource type. resTypeId is copied from the argument
	 * into each model, and the rows are in database order.
	 */
	public Collection findDisplayconfByRestype(int resTypeId) {

		String sql = "SELECT property_id,active_property_id,item, is_display,usage"
				+ "   FROM  PUB_DISPLAY_CONF"
				+ "  WHERE RES_TYPE_ID=?";

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			con = this.getConnection();

			ps = con.prepareStatement(sql);

			ps.setInt(1, resTypeId);

			rs = ps.executeQuery();
			Collection lists = new ArrayList();
			DisplayconfModel resDisp = null;
			while (rs.next()) {

				int index = 1;

				int propertyId = rs.getInt(index++);
				int active_propertyId = rs.getInt(index++);
				String item = rs.getString(index++);
				String isDisplay = rs.getString(index++);
				String usage = rs.getString(index++);

				resDisp = new DisplayconfModel(resTypeId,propertyId,active_propertyId,item,isDisplay,usage);

				lists.add(resDisp);

			}
			return lists;

		} catch (SQLException se) {
			throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
	}



	/**
	 * Builds relation records for one property, in one of three modes chosen by relType. For each
	 * row that has stored SQL, it also runs that SQL with value as its only parameter and records
	 * the first result.
	 */
	public Collection findPropertyRelation(String objId,int propertyId,String value,String relType) {

		StringBuffer sb = new StringBuffer("select a.PROPERTY_ID,a.ACTIVE_PROPERTY_ID,");
		sb.append("a.SQL,a.QUERY_ID,a.FILTER_ID,a.VALUE_FLAG ");
		sb.append("from pub_property_relation a where a.PROPERTY_ID = ? ");
		boolean bindObjId = false;
		// relType must not be null, because equals is called on it. Any value other than the two
		// names shown selects the PUB_OBJECT_METHOD query.
		if (relType.equals("getRelatedPropertyValue")) {
			// 非查询条件
			sb.append("and a.FILTER_ID is null and a.SQL is not null");
		} else if(relType.equals("getRelatedPropertyCondition")) {
			// 查询条件
			sb.append("and a.FILTER_ID is not null and a.SQL is null");
		}
		else{
			// The aliases give the method table's columns the names ACTIVE_PROPERTY_ID and SQL, so
			// the reads by column name inside the loop work in every mode.
			sb = new StringBuffer("select a.PROPERTY_ID ACTIVE_PROPERTY_ID, ");
			sb.append("a.QUERY_SQL SQL from ");
			// In this mode propertyId, set at position 1, is compared with PARAMETER_VALUE, and
			// objId, set at position 2, is compared with RES_TYPE_ID.
			sb.append("PUB_OBJECT_METHOD a where a.PARAMETER_VALUE = ? and ");
			sb.append("a.RES_TYPE_ID = ? and ");
			sb.append("QUERY_SQL is not null");
			bindObjId = true;
		}
		System.out.println("查询属性关联SQL: "+sb);

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ResultSet rs_ = null;
		PreparedStatement ps_ = null;
		try {

			con = this.getConnection();
			ps = con.prepareStatement(sb.toString());
			ps.setInt(1, propertyId);
			if (bindObjId) {
				ps.setString(2, objId);
			}

			rs = ps.executeQuery();
			Collection lists = new ArrayList();
			// These values are declared outside the loop. In the method-table mode, property_id,
			// query_id, filter_id and value_flag are never read and stay empty strings in every
			// model.
			String property_id = "";
			String active_property_id = "";
			String sql = "";
			String query_id = "";
			String filter_id = "";
			String value_flag = "";

			while (rs.next()) {
				if (!bindObjId)
					property_id = rs.getString("PROPERTY_ID");
				active_property_id = rs.getString("ACTIVE_PROPERTY_ID");
				sql = rs.getString("SQL");
				if (!bindObjId) {
					query_id = rs.getString("QUERY_ID");
					filter_id = rs.getString("FILTER_ID");
					value_flag = rs.getString("VALUE_FLAG");
				}
				String relAttrValue_="";
				String relAttrName = "";

				if (sql!= null && !sql.equals("")) {
					System.out.println("sql_: " + sql);
					// The SQL text comes from the table and is run on the same connection. Only
					// its first parameter is bound, so stored statements with more placeholders
					// fail with a SQLException.
					ps_ = con.prepareStatement(sql);
					ps_.setString(1, value);
					rs_ = ps_.executeQuery();
					// Only the first result row is used. If the statement returns two or more
					// columns, column 2 becomes the name. With no rows, both values stay empty
					// strings.
					if (rs_.next()) {
						relAttrValue_ = rs_.getString(1);
						if (ps_.getMetaData().getColumnCount() > 1)
							relAttrName = rs_.getString(2);
					}
					this.cleanUp(null, null, ps_, rs_);
					// Setting these to null after each cleanup keeps the finally block from
					// releasing the same statement and result set a second time.
					rs_ = null;
					ps_ = null;
				}

				lists.add(new PropertyRelationModel(property_id, active_property_id, sql,
						query_id, filter_id, value_flag, relAttrValue_, relAttrName));

			}
			return lists;

		} catch (SQLException se) {
			throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sb);
		} finally {
			// The nested try makes sure the main connection and statement are still released if
			// releasing the inner statement throws.
			try {
				this.cleanUp(null, null, ps_, rs_);
			} finally {
				this.cleanUp(con, null, ps, rs);
			}
		}
	}

	/**
	 * Copies values from propMap onto the map tables registered for tableName in MAP_REDUNDANCE,
	 * updating rows whose objectid is in the comma-separated objIds. It returns true if any update
	 * changed at least one row. It returns false without touching the database when tableName is
	 * null or empty.
	 */
	public boolean updateRelateMapProperty(String tableName, String objIds,Map propMap){

		boolean result = false;

		// map holds one UPDATE builder per map table name, and paramMap holds the bound values for
		// that builder in placeholder order. The two maps must stay in step.
		Map map = new HashMap();
		Map paramMap = new HashMap();
		StringBuffer updateSB_ = null;
		System.out.println("[tableName,primaryValue,propMap]=[" + tableName
				+ "," + objIds + "," +propMap+ "]");
		if (tableName == null || tableName.equals("")) {
			System.out.println("tableName不能空");
		} else {
			// 查询图形关联表
			StringBuffer sb = new StringBuffer("select ");
			sb.append("MAPTABLENAME,MAPUSER,REDUNDANCEFIELD,FIELDTYPE ");
			sb.append("from MAP_REDUNDANCE where lower(RESTABLENAME)=?");
			System.out.println("查询资源图形关联表SQL: " + sb);
			Connection con = null;
			PreparedStatement ps = null;
			ResultSet rs = null;

			try {
				con = this.getConnection();

				ps = con.prepareStatement(sb.toString());
				// Both sides of the comparison are lowercased, so the table name matches
				// regardless of case.
				ps.setString(1, tableName.toLowerCase());
				rs = ps.executeQuery();

				String maptablename = "";
				String mapuser = "";
				String redundanceField = "";
				int fieldType = 0;
				while (rs.next()) {
					maptablename = rs.getString("MAPTABLENAME");
					mapuser = rs.getString("MAPUSER");
					redundanceField = rs.getString("REDUNDANCEFIELD");
					fieldType = rs.getInt("FIELDTYPE");

					// Builders are keyed by map table name only. If two rows name the same table
					// under different users, the first row's user is the one used.
					if (map.get(maptablename) == null) {
						updateSB_ = new StringBuffer("update ").append(mapuser);
						updateSB_.append(".").append(maptablename).append(" a set ");
						map.put(maptablename, updateSB_);
						paramMap.put(maptablename, new ArrayList());
					} else {
						updateSB_ = (StringBuffer) map.get(maptablename);
					}

					if (redundanceField == null || redundanceField.equals(""))
						continue;
					redundanceField = redundanceField.toLowerCase();
					// The field name is lowercased before the lookup, so propMap keys must be
					// lowercase to be found. Fields missing from propMap are skipped.
					String updateValue = (String) propMap.get(redundanceField);
					if (updateValue != null) {
						List params = (List) paramMap.get(maptablename);
						String placeholder;
						// A blank value writes SQL null directly and adds no parameter, which
						// keeps the parameter list matched to the "?" positions.
						if (updateValue.trim().equals("")) {
							// a blank value clears the column
							placeholder = "null";
						} else {
							// fieldType 2 wraps the bound value in to_date with the yyyy-mm-dd
							// hh24:mi:ss mask.
							if (fieldType == 2) { // date
								placeholder = "to_date(?,'yyyy-mm-dd hh24:mi:ss')";
							} else { // 文本
								placeholder = "?";
							}
							params.add(updateValue);
						}
						// Example: with propMap {name="A", code=" "} the builder reads "update U.T
						// a set a.name=?,a.code=null," and the parameter list is ["A"].
						updateSB_.append("a.").append(redundanceField).append("=");
						updateSB_.append(placeholder).append(",");
					}
				}
				if (map.size() != 0) {
					// objIds must not be null. "11,12" gives two "?" placeholders, and an empty
					// string still gives one placeholder bound to "". The values are bound exactly
					// as split, without trimming.
					String[] primaryValues = objIds.split(",");
					List list = Arrays.asList(primaryValues);
					Iterator it = list.iterator();
					StringBuffer objIdsSB = new StringBuffer();
					while (it.hasNext()) {
						it.next();
						objIdsSB.append("?,");
					}
					objIdsSB.deleteCharAt(objIdsSB.length() - 1);
					Object[] keyArr = map.keySet().toArray();
					// The order of the updates follows HashMap key order, which is unspecified.
					for (int i = 0; i < map.size(); i++) {
						updateSB_ = (StringBuffer) map.get(keyArr[i]);
						// 输入中没有该图形表的冗余字段时不更新该表
						if (updateSB_.charAt(updateSB_.length() - 1) != ',')
							continue;
						// Removing the trailing comma first gives, for example, "update U.T a set
						// a.name=?,a.code=null where a.objectid in (?,?)".
						updateSB_.deleteCharAt(updateSB_.length() - 1).append(
								" where a.objectid in (").append(objIdsSB).append(
								")");
						System.out.println("更新关联表SQL:" + updateSB_);
						// Closing the previous statement before preparing the next lets one
						// variable hold every statement. On the first pass this closes the lookup
						// query, whose result set has already been read through.
						ps.close();
						ps = con.prepareStatement(updateSB_.toString());
						List params = (List) paramMap.get(keyArr[i]);
						int p = 1;
						for (int j = 0; j < params.size(); j++) {
							// Field values are bound first and object ids after them, which
							// matches the order of the placeholders in the finished statement.
							ps.setString(p++, (String) params.get(j));
						}
						for (int j = 0; j < primaryValues.length; j++) {
							ps.setString(p++, primaryValues[j]);
						}
						if (ps.executeUpdate() != 0) {
							result = true;
						}
					}
				}
			} catch (SQLException se) {
				// Once any mapping row has been read, the message shows the most recent update
				// builder; if no row was read, it shows the lookup query.
				throw new DAOSysException(se.getMessage()
						+ MessageManagerImpl.getSystemResource().getMessage(
								"common_message001") + (updateSB_ == null ? sb : updateSB_));
			} finally {
				this.cleanUp(con, null, ps, rs);
			}
		}
		return result;
	}

}
