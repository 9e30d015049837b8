/*
 * Looks up resource-type metadata: a type's name and main table, property ids and full property
 * records keyed by update field name, and the related field between two types. Each method
 * prepares one query, reads at most its first row, and turns an SQLException into a
 * DAOSysException that includes the SQL text. A miss mostly yields an empty string, but
 * findPropertyByRestypeAndFieldName throws DBFinderException instead. Connections come from
 * getConn or getConnection and are handed to cleanUp in each finally block.
 */
package com.talletia.resmaster.rme.web.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.PropertyModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ResTypeDao extends RMEBaseDao
{
	public ResTypeDao()
	{

	}

	//根据资源类型ID得到资源类型名称，查不到时返回空串
	public String queryNamebyID(int resTypeID)
	{
		String sql = "select res_type from PUB_RES_TYPE where res_type_id=?";
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try
		{
			pstmt = getConn().prepareStatement(sql);
			pstmt.setInt(1, resTypeID);
			rset = pstmt.executeQuery();
			// A null name is treated like a missing row, so both yield the empty string.
			if (rset.next() && rset.getString(1) != null)
				return rset.getString(1);
			return "";
		}
		catch (SQLException sqlExp)
		{
			throw new DAOSysException("--" + sqlExp.toString() + ","
					+ sql + "\n");
		}
		finally
		{
			cleanUp(conn, null, pstmt, rset);
		}
	}

	//根据资源类型和更新字段名得到propertyid，查不到时返回空串
	public String getPropertyIDbyFieldName(String restype, String updateName)
	{
		StringBuffer sql = new StringBuffer();
		sql.append("select property_id from PUB_OBJECT_PROPERTY ");
		sql.append("where res_type_id=? ");
		sql.append("and field_update_name=?");
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try
		{
			System.out.println(sql.toString());
			pstmt = getConn().prepareStatement(sql.toString());
			// The type id is bound as a string here, unlike the int-typed lookups elsewhere. Only
			// the first matching row is read, and a null property_id is returned as null rather
			// than the empty string.
			pstmt.setString(1, restype);
			pstmt.setString(2, updateName);
			rset = pstmt.executeQuery();
			if (rset.next())
				return rset.getString(1);
			return "";
		}
		catch (SQLException sqlExp)
		{
			throw new DAOSysException("--" + sqlExp.toString() + ","
					+ sql.toString() + "\n");
		}
		finally
		{
			cleanUp(conn, null, pstmt, rset);
		}
	}

	/**
	 * 根据资源类型和字段名查找property
	 *
	 * @param resTypeId 资源类型ID
	 * @param fieldName 更新字段名
	 * @return 找到的property
	 * @throws DBFinderException 未找到对应记录时
	 */
	public PropertyModel findPropertyByRestypeAndFieldName(int resTypeId, String fieldName) throws DBFinderException
	{
		String sql = "SELECT property_id ,field_description ,display_view ,field_name ,"
				+ "field_type ,field_size ,geometry_field ,is_display ,is_null,"
				+ "is_readonly,display_style ,field_update_table ,field_update_name ,"
				+ "field_update_type , field_update_size ,is_keyfield,sequence_name , "
				+ "min , max ,validstartchar ,validchar ,property_order FROM PUB_OBJECT_PROPERTY"
				+ " WHERE res_type_id=? AND field_update_name=? ";
		Connection cn = null;

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		PropertyModel propertyModel;

		try
		{
			cn = this.getConnection();
			pstmt = cn.prepareStatement(sql);// 资源类型、字段名称唯一确定一个property
			pstmt.setInt(1, resTypeId);
			pstmt.setString(2, fieldName);
			rs = pstmt.executeQuery();
			StringBuffer msg = null;
			if (rs.next())
			{
				// The index i advances once per read, so the reads must stay in the same order as
				// the 22 columns of the SELECT list; adding a column in one place but not the
				// other shifts every later value. Numeric getters return 0 for SQL NULL.
				int i = 1;
				int property_id = rs.getInt(i++);
				String field_description = rs.getString(i++);
				String display_view = rs.getString(i++);
				String field_name = rs.getString(i++);
				int field_type = rs.getInt(i++);
				int field_size = rs.getInt(i++);
				String geometry_field = rs.getString(i++);
				String is_display = rs.getString(i++);
				String is_null = rs.getString(i++);
				String is_readonly = rs.getString(i++);
				String display_style = rs.getString(i++);
				String field_update_table = rs.getString(i++);
				String field_update_name = rs.getString(i++);
				int field_update_type = rs.getInt(i++);
				int field_update_size = rs.getInt(i++);
				String isKeyfield = rs.getString(i++);
				String sequence_name = rs.getString(i++);
				float min = rs.getFloat(i++);
				float max = rs.getFloat(i++);
				String validstartchar = rs.getString(i++);
				String validchar = rs.getString(i++);
				int propertyOrder = rs.getInt(i++);

				// resTypeId comes from the argument, not from the row, since the SELECT does not
				// fetch res_type_id.
				propertyModel = new PropertyModel(property_id, resTypeId,
						field_description, display_view, field_name, field_type,
						field_size, geometry_field, is_display, is_null,
						is_readonly, display_style, field_update_table,
						field_update_name, field_update_type, field_update_size,
						isKeyfield, sequence_name, min, max, validstartchar,
						validchar, propertyOrder);
			}
			else
			{
				// The message is assembled in this order: text of message024, the field name, text
				// of message022, the type id, then text of message025.
				msg = new StringBuffer(MessageManagerImpl.getSystemResource()
						.getMessage("system_message024"));
				msg.append(fieldName); // 字段名
				String msg1 = new StringBuffer().append(
						MessageManagerImpl.getSystemResource().getMessage(
								"system_message022")
						).append(resTypeId).toString();// 资源ID
				msg.append(msg1);
				msg.append(MessageManagerImpl.getSystemResource().getMessage(
						"system_message025"));
				throw new DBFinderException(msg.toString());
			}
		}
		catch (SQLException e)
		{
			throw new DAOSysException(
					e.getMessage()
							+ MessageManagerImpl.getSystemResource().getMessage(
									"common_message001")
							+ sql);
		}
		finally
		{
			cleanUp(cn, null, pstmt, rs);
		}

		return propertyModel;
	}


	public String getRelateFieldBetweenResType(int a_res_type,int z_res_type){
		StringBuffer sql = new StringBuffer();
		sql.append("select RELATED_TABLE,A_RELATED_FIELD,Z_RELATED_FIELD from pub_res_relation where ");
		// Both ids are ints written straight into the SQL text, so the call in main produces
		// a_res_type_id=302 and z_res_type_id=305.
		sql.append("a_res_type_id=").append(a_res_type).append(" and z_res_type_id=").append(z_res_type);

		PreparedStatement pstmt = null;
		ResultSet rset = null;
		Connection conn = null;
		StringBuffer result = new StringBuffer();
		String relatedTable="";
		String aRelatedField="";
		String zRelatedField="";
		try
		{
			conn = getConnection();
			pstmt = conn.prepareStatement(sql.toString());
			rset = pstmt.executeQuery();
			// Only the A-side field of the first matching relation is returned, and a null column
			// value comes back as null.
			if (rset.next()){
	             relatedTable = rset.getString("RELATED_TABLE");
	             aRelatedField = rset.getString("A_RELATED_FIELD");
	             zRelatedField = rset.getString("Z_RELATED_FIELD");
	            return  aRelatedField;

			}
			return "";
		}
		catch (SQLException sqlExp)
		{
			throw new DAOSysException(sqlExp.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001")
									+ sql.toString());
		}
		finally
		{
			cleanUp(conn, null, pstmt, rset);
		}
	}

	/**
	 * 获取对应资源类型主表
	 * @param conn
	 * @param resTypeId
	 * @return
	 */
	public String getResTypeMainTableWithConn(Connection conn,int resTypeId)
	{
		String sql = "select dataBase_name from pub_res_type where res_type_id="
				+ String.valueOf(resTypeId);

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tableName = "";
		Connection ownConn = null;
		try
		{
			// When the caller supplies no connection, one is opened here and also kept in ownConn.
			if (conn == null)
				conn = ownConn = getConnection();

			pstmt = conn.prepareStatement(sql);

			rs = pstmt.executeQuery();
			if (rs.next())
			{
				tableName = rs.getString("dataBase_name");

			}

		}
		catch (SQLException e)
		{
			throw new DAOSysException(
					e.getMessage()
							+ MessageManagerImpl.getSystemResource().getMessage(
									"common_message001")
							+ sql);
		}
		finally
		{
			// cleanUp gets ownConn, which stays null when the caller supplied the connection, so a
			// passed-in connection is left to its owner while one opened here is handed over.
			cleanUp(ownConn, null, pstmt, rs);
		}

		// An empty string means no row matched, while a row with a null dataBase_name returns
		// null.
		return tableName;

	}
	/**
	 * Runs the same query as getResTypeMainTableWithConn, but always obtains its own connection
	 * and passes it to cleanUp.
	 */
	public String getResTypeMainTable(int resTypeId)
	{
		String sql = "select dataBase_name from pub_res_type where res_type_id="
				+ String.valueOf(resTypeId);

		Connection cn = null;

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tableName = "";
		try
		{
			cn = this.getConnection();

			pstmt = cn.prepareStatement(sql);

			rs = pstmt.executeQuery();
			if (rs.next())
			{
				tableName = rs.getString("dataBase_name");

			}

		}
		catch (SQLException e)
		{
			throw new DAOSysException(
					e.getMessage()
							+ MessageManagerImpl.getSystemResource().getMessage(
									"common_message001")
							+ sql);
		}
		finally
		{
			cleanUp(cn, null, pstmt, rs);
		}

		return tableName;

	}
	public static void main(String args[]) {

		ResTypeDao resTD = new ResTypeDao();
		// Any exception is caught and discarded, so a failed lookup prints nothing.
		try{
		String result = resTD.getRelateFieldBetweenResType(302,305);
		System.out.println(result);
		}catch(Exception e){

		}
	}

}
