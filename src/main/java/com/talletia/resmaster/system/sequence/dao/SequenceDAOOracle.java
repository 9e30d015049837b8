/*
 * Draws numbers from Oracle sequences and turns them into ids. The two property-based methods
 * share nextValue, which reads a property's sequence name and key flag, takes NEXTVAL and, for a
 * key property, builds an object id from the area id, the type id and the value. Each public call
 * holds one connection, which the helpers reuse, and releases it in finally.
 */
package com.talletia.resmaster.system.sequence.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.util.tracer.Debug;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 序列服务的ORACLE实现. 序列名取自 PUB_OBJECT_PROPERTY.sequence_name,
 * 对象ID的地区号取自 LOG_SWITCH.OBJECTID_AREAID.
 */
public class SequenceDAOOracle extends AbstractDAOImpl implements SequenceDAO
{

	public SequenceDAOOracle()
	{
	}

	public String getObjectIdBySeqService(int resTypeId)
	{
		return nextValue("SELECT res_type_id, is_keyfield, sequence_name FROM PUB_OBJECT_PROPERTY WHERE res_type_id=? AND is_keyfield='1'", resTypeId);
	}

	public String getPropertyValueBySeqService(int propertyId)
	{
		return nextValue("SELECT res_type_id, is_keyfield, sequence_name FROM PUB_OBJECT_PROPERTY WHERE property_id=?", propertyId);
	}

	public Object getPropertyValueBySeqService(int propertyId, int fieldType)
	{
		String value = getPropertyValueBySeqService(propertyId);
		// Field type 4 returns the text; any other type is parsed as BigDecimal, so the leading
		// zeros of a padded id are not kept.
		return (fieldType == 4) ? (Object) value : new BigDecimal(value);
	}

	public String getKeyValueBySequenceName(String sequenceName)
	{
		Connection connection = null;
		try {
			connection = getConnection();
			return String.valueOf(nextval(connection, sequenceName));
		}
		catch (SQLException e) {
			throw new DAOSysException(e.getMessage() + " sequence:" + sequenceName);
		}
		finally {
			cleanUp(connection, null, null, null);
		}
	}

	public String getFixedLengthKeyValueBySequenceName(String sequenceName)
	{
		// "42" becomes 22 zeros followed by "42"; a value that already has 24 or more digits comes
		// back unchanged.
		return pad(getKeyValueBySequenceName(sequenceName), 24);
	}

	/**
	 * 按查出的属性配置(res_type_id, is_keyfield, sequence_name)取序列值; 主键属性组装成对象ID.
	 */
	private String nextValue(String sql, int id)
	{
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		Debug.println(sql + " [" + id + "]");
		try {
			connection = getConnection();
			statement = connection.prepareStatement(sql);
			statement.setInt(1, id);
			resultSet = statement.executeQuery();
			// The same DAOSysException covers both no matching property row and a null
			// sequence_name.
			if (!resultSet.next() || resultSet.getString(3) == null) {
				throw new DAOSysException("no sequence configured in PUB_OBJECT_PROPERTY for " + id);
			}
			int resTypeId = resultSet.getInt(1);
			boolean keyField = "1".equals(resultSet.getString(2));
			// trim strips blanks stored around the name, which would otherwise end up in the
			// NEXTVAL statement.
			String value = String.valueOf(nextval(connection, resultSet.getString(3).trim()));
			if (!keyField) {
				return value;
			}
			// Area "1", type 12 and value 42 give "0001" + "0012" + "0000000000000042", 24
			// characters; pad never cuts, so any longer part makes the id longer than 24.
			return areaId(connection) + pad(String.valueOf(resTypeId), 4) + pad(value, 16);
		}
		catch (SQLException e) {
			throw new DAOSysException(e.getMessage() + " SQL:" + sql);
		}
		finally {
			cleanUp(connection, null, statement, resultSet);
		}
	}

	private long nextval(Connection connection, String sequenceName) throws SQLException
	{
		// A sequence name cannot be a bind parameter, so it is part of the SQL text; closing the
		// statement in finally also closes its result set.
		PreparedStatement statement = connection.prepareStatement("SELECT " + sequenceName + ".NEXTVAL FROM DUAL");
		try {
			ResultSet resultSet = statement.executeQuery();
			resultSet.next();
			return resultSet.getLong(1);
		}
		finally {
			statement.close();
		}
	}

	/**
	 * 对象ID的地区号
	 */
	private String areaId(Connection connection) throws SQLException
	{
		// Only the first LOG_SWITCH row is read; any other rows are ignored.
		PreparedStatement statement = connection.prepareStatement("SELECT OBJECTID_AREAID FROM LOG_SWITCH");
		try {
			ResultSet resultSet = statement.executeQuery();
			if (!resultSet.next() || resultSet.getString(1) == null) {
				throw new DAOSysException("LOG_SWITCH.OBJECTID_AREAID is not set");
			}
			return pad(resultSet.getString(1).trim(), 4);
		}
		finally {
			statement.close();
		}
	}

	/**
	 * 左补0至指定长度
	 */
	private static String pad(String value, int length)
	{
		StringBuffer buffer = new StringBuffer();
		// One '0' is added for each character the value is short of length; a null value throws
		// NullPointerException.
		for (int i = value.length(); i < length; i++) {
			buffer.append('0');
		}
		return buffer.append(value).toString();
	}
}
