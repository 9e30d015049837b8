/*
 * Reads resource-type metadata used to display connected equipment. getDBName looks up the
 * database name of a type. getFields loads a type's property-to-column descriptions and gives each
 * one an is_used code, partly by matching its column name case-insensitively against the XML_
 * constants. getEQPGraph calls getFields and turns a null result into a DAOSysException. The query
 * methods take a connection from AbstractDAOImpl and release it in a finally block.
 */
package com.talletia.resmaster.equipment.dao;

import com.talletia.resmaster.equipment.model.ConnEQPModel;
import com.talletia.resmaster.equipment.model.EQPGraphModel;
import com.talletia.resmaster.equipment.model.FieldModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.EqpConstants;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class ConnEQPDAOOracle
	extends AbstractDAOImpl
	implements ConnEQPDAO
{

	public static final String XML_ID = "id";

	/**
	 * Column names that getFields compares, ignoring case, with FIELD_UPDATE_NAME to assign fixed
	 * is_used slot codes.
	 */
	private static final String XML_NO = "no";
	private static final String XML_NAME = "name";
	private static final String XML_POSITTYPE = "Posit_Type_id";
	private static final String XML_POSITID = "Posit_id";
	private static final String XML_POSITION = "Position";
	private static final String XML_POSX = "Pos_X";
	private static final String XML_POSY = "Pos_Y";
	private static final String XML_GRAPHWIDTH = "Graph_Width";
	private static final String XML_GRAPHHEIGHT = "Graph_Height";
	private static final String XML_ISOFFSET = "isOffset";
	private static final String XML_GRAPHID = "Graph_Id";
	private static final String XML_OPRSTATE = "Opr_State_id";
	private static final String XML_MNTSTATE = "Mnt_State_ID";

	public ConnEQPDAOOracle() {
	}

	// 根据资源id得到对应的数据库名
	public String getDBName(String resTypeId) throws DAOSysException{
		// Returns the Database_name of the first matching row, or null when the type id has no
		// row; the return inside try still passes through the finally cleanup.
		String sql = "select Database_name from Pub_Res_Type where res_type_id=?";
		Connection connection = null;
		CallableStatement statement = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;

		try{
			connection = getConnection();
			pstmt = connection.prepareStatement(sql);
			pstmt.setString(1, resTypeId);
			rset = pstmt.executeQuery();
			String strDBNAME = null;
			if( rset.next() ){
				strDBNAME = rset.getString("Database_name");
				return strDBNAME;
			}
			return null;
		}
		catch (SQLException sqlEx){
			throw new DAOSysException(sqlEx.getMessage());
		}
		finally{
			cleanUp(connection, statement, pstmt, rset);
		}
	}

	/**
	 * 得到所有的sql 列名的匹配条件
	 * @param resTypeId String 资源类型id
	 * @return FieldModel[]
	 * @throws DAOSysException 当操作数据库失败时抛出此异常
	 */
	public FieldModel[] getFields(String resTypeId) throws DAOSysException {
		// One row per property of the type; the column labels are read back case-insensitively by
		// the getString calls below.
		String sqlField =
			"select PROPERTY_ID, FIELD_DESCRIPTION," +
			"IS_DISPLAY, FIELD_UPDATE_TABLE, FIELD_UPDATE_NAME, IS_KEYFIELD " +
			"from Pub_Object_Property where " +
			"res_type_id=?";

		Connection connection = null;
		CallableStatement statement = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try {
			//连接转换数据库并执行sql
			connection = getConnection();
			pstmt = connection.prepareStatement(sqlField);
			pstmt.setString(1, resTypeId);
			rset = pstmt.executeQuery();
			ArrayList FieldModels = new ArrayList();
			//表示转换数据库列名类
			FieldModel fieldModel = null;
			while (rset.next()) {
				//从sql结果中读取需要的列值
				String strPropId = rset.getString("Property_id");
				String strDecs = rset.getString("field_description");
				String strTable = rset.getString("field_update_table");
				String strField = rset.getString("field_update_name");
				String strIsDisplay = rset.getString("is_display");
				String strIsKeyField = rset.getString("is_keyfield");
				// Rows with a null IS_KEYFIELD are dropped here, so every model in the returned
				// array has a non-null IS_KEYFIELD and the loop guard below never ends the loop
				// early.
				if(null != strIsKeyField){
					fieldModel = new FieldModel(strPropId,strDecs,strTable,strField,strIsDisplay ,strIsKeyField);
					FieldModels.add(fieldModel);
				}
			}
		FieldModel[] fieldModels =
			(FieldModel[]) FieldModels.toArray(new FieldModel[0]);
		String fieldArr[] = new String[fieldModels.length];
		//需要使用的字段
		for (int i = 0; i < fieldModels.length && fieldModels[i].IS_KEYFIELD!=null; i++) {
				if(!fieldModels[i].IS_KEYFIELD.equals("0")){
				fieldModels[i].is_used = fieldModels[i].IS_KEYFIELD;
				continue;
			}
			else if(fieldModels[i].IS_DISPLAY.equals("2")){
				fieldModels[i].is_used = "3";//(IS_DISPLAY为2。表示为设备简要信息的字段比如设备名称、标签名称等属性。特殊处理)
			continue;
			}
				//固定的3、5、6、7、8、9、10、11、12、13、14、15,,4留给可显示的
				if(fieldModels[i].FIELD_UPDATE_NAME.equalsIgnoreCase(XML_POSX)){
					fieldModels[i].is_used = "5";
					continue;
				}
				if(fieldModels[i].FIELD_UPDATE_NAME.equalsIgnoreCase(XML_POSY)){
					fieldModels[i].is_used = "6";
					continue;
				}
				if(fieldModels[i].FIELD_UPDATE_NAME.equalsIgnoreCase(XML_GRAPHWIDTH)){
					fieldModels[i].is_used = "7";
					continue;
				}
				if(fieldModels[i].FIELD_UPDATE_NAME.equalsIgnoreCase(XML_GRAPHHEIGHT)){
					fieldModels[i].is_used = "8";
					continue;
				}
				if(fieldModels[i].FIELD_UPDATE_NAME.equalsIgnoreCase(XML_GRAPHID)){
					fieldModels[i].is_used = "9";
					continue;
				}
				if(fieldModels[i].FIELD_UPDATE_NAME.equalsIgnoreCase(XML_ISOFFSET)){
					fieldModels[i].is_used = "10";
					continue;
				}
				if(fieldModels[i].FIELD_UPDATE_NAME.equalsIgnoreCase(XML_OPRSTATE)){
					fieldModels[i].is_used = "11";
					continue;
				}
				if(fieldModels[i].FIELD_UPDATE_NAME.equalsIgnoreCase(XML_MNTSTATE)){
					fieldModels[i].is_used = "12";
					continue;
				}
				if(fieldModels[i].FIELD_UPDATE_NAME.equalsIgnoreCase(XML_POSITTYPE)){
					fieldModels[i].is_used = "13";
					continue;
				}
				if(fieldModels[i].FIELD_UPDATE_NAME.equalsIgnoreCase(XML_POSITID)){
					fieldModels[i].is_used = "14";
					continue;
				}
				if(fieldModels[i].FIELD_UPDATE_NAME.equalsIgnoreCase(XML_POSITION)){
					fieldModels[i].is_used = "15";
					continue;
				}
			}
			//返回字段数组
			return fieldModels;
		}
		//sql执行错误抛出异常
		catch (SQLException ex) {
			throw new DAOSysException(ex.getMessage());
		}
		//关闭连接释放资源
		finally {
			cleanUp(connection, statement, pstmt, rset);
		}

	}
	public ConnEQPModel[] getConnEQPs(String stationId)
		throws DAOSysException {

		String sql =
			"select * from rme_cnct_eqp " +
			"where station_id=?";

		return null;
	}

	public EQPGraphModel[] getEQPGraph(String eqpID)
		throws DAOSysException {
		EQPGraphModel[] eqpGraphModels = null;
		Connection connection = null;
		CallableStatement statement = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try {
			// The id is passed to getFields as a resource type id. A null result is raised as a
			// SQLException with EqpConstants.msg_error2, so the catch below wraps it like any
			// database error.
			FieldModel[] fieldModels = getFields(eqpID);

			if(fieldModels == null) {
				throw new SQLException(EqpConstants.msg_error2);
			}
		}
		catch (SQLException sqlEx) {
			throw new DAOSysException(sqlEx.getMessage());
		}
		finally {
			cleanUp(connection, statement, pstmt, rset);
		}
		return null;
	}

}
