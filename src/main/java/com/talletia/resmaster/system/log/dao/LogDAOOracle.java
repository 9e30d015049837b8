/*
 * Writes log records to three tables and reads the log switch settings. Each data method takes a
 * connection from getConnection, runs one prepared statement and passes its resources to cleanUp.
 * The insert methods bind a LogrecordModel field by field, turning zero numbers and empty strings
 * in optional columns into SQL NULL. SQL errors on insert are printed and rethrown as
 * DBUpdateException, with the system_message014 resource text in front of the driver message.
 * Serial numbers for the history and operator tables come from the caller.
 */
package com.talletia.resmaster.system.log.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.model.LogrecordModel;
import com.talletia.resmaster.system.model.LogswitchModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * LOG DAO的ORACLE数据库访问实现
 *
 */
public class LogDAOOracle extends AbstractDAOImpl implements LogDAO 
{
	public LogDAOOracle()
	{
	}

	public LogDAOOracle(String dbname)
	{
		super(dbname);
	}

	/**
	 * 读取日志开关表
	 * @return LogswitchModel
	 * @throws DBFinderException
	 */
  public LogswitchModel getLogSwitch() throws DBFinderException
  {
    String sql =
      "select * "
      + " from   LOG_SWITCH ";

    Connection connection = null;
    PreparedStatement statement = null;
    ResultSet resultSet = null;

    try {
      connection = getConnection();
      statement = connection.prepareStatement(sql);
      resultSet = statement.executeQuery();

      // Only the first row is read and any further rows are ignored; an empty table raises
      // DBFinderException with the system_message013 text.
      if (resultSet.next()) {
        // Columns are read by name, so the column order of select * does not matter; per JDBC,
        // getInt gives 0 when duration is SQL NULL.
        String switchFlag = resultSet.getString("switch");
        String deleteTime = resultSet.getString("Delete_time");
        String archiveTime = resultSet.getString("Archive_time");
        String archiveDir = resultSet.getString("Archive_directory");
        int duration   = resultSet.getInt("duration");
        String objectAreaId   = resultSet.getString("OBJECTID_AREAID");

        return new LogswitchModel(switchFlag, deleteTime, archiveTime, archiveDir, duration, objectAreaId);
      }
      else {
        throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("system_message013"));
      }
    }
    catch (SQLException e) {
      // SQL failures here are rethrown as DAOSysException carrying only the driver message.
      throw new DAOSysException(e.getMessage());
    }
    finally {
      // Runs on success, on the return above and on every exception, so resources reach cleanUp on
      // every exit path.
      cleanUp(connection, null, statement, resultSet);
    }
  }

	/**
	 * 将LogrecordModel对象的内容写到计费日志表中
	 * @param model LogrecordModel
	 * @throws DBUpdateException
	 */
  public void writeBillingRecord(LogrecordModel model) throws DBUpdateException
  {
    String sql = "insert into BILLING_LOG "
                 + "(host_name,process_name,operator_ID,service_type, time,"
                 + "report,class,log_type,Res_object_id, Res_object_type_id,"
                 + "Res_object_name,Res_object_no)"
                 + "values (?,?,?,?,?,?,?,?,?,?,?,?)";

    Connection connection = null;
    PreparedStatement statement = null;
    ResultSet resultSet = null;

    try {
      connection = getConnection();
      statement = connection.prepareStatement(sql);

      // Placeholders are filled strictly in column-list order by incrementing index, twelve in
      // all. Adding or reordering a column means moving its set call to the matching position.
      int index = 1;

      statement.setString(index++, model.getHostName());
      statement.setString(index++, model.getProcessName());
      statement.setInt(index++, model.getOperatorId());
      statement.setInt(index++, model.getServiceType());
      statement.setTimestamp(index++, model.getTime());
      statement.setString(index++, model.getReport());
      statement.setInt(index++, model.getLogClass());
      statement.setInt(index++, model.getLogType());
      // An empty object id is bound as NULL typed CHAR rather than as an empty string.
      if (!model.getObjectId().equals("")) {
        statement.setString(index++, model.getObjectId());
      }
      else {
        statement.setNull(index++, Types.CHAR);
      }
      // A type id of 0 means none and is stored as NULL. For example, 29 is stored as 29, while 0
      // leaves Res_object_type_id NULL.
      if (model.getObjectTypeId() != 0) {
        statement.setInt(index++, model.getObjectTypeId());
      }
      else {
        statement.setNull(index++, Types.NUMERIC);
      }
      // An empty object name or object number becomes NULL typed VARCHAR.
      if (!model.getObjectName().equals("")) {
        statement.setString(index++, model.getObjectName());
      }
      else {
        statement.setNull(index++, Types.VARCHAR);
      }
      if (!model.getObjectNo().equals("")) {
        statement.setString(index++, model.getObjectNo());
      }
      else {
        statement.setNull(index++, Types.VARCHAR);
      }

      statement.execute();
    }
    catch (SQLException e) {
      e.printStackTrace();

      throw new DBUpdateException(
        MessageManagerImpl.getSystemResource().getMessage("system_message014")
        + e.getMessage());
    }
    finally {
      cleanUp(connection, null, statement, resultSet);
    }
  }

	/**
	 * 将LogrecordModel对象的内容写到历史日志表中
	 * @param serial long
	 * @param model LogrecordModel
	 * @throws DBUpdateException
 	 */
	public void writeHistoryRecord(long serial, LogrecordModel model) throws DBUpdateException
	{
		String sql = "insert into PUB_RES_HIS_STATE "
			+ "(serial_NO, RES_type_ID, RES_NO, MNT_state_ID,  OPR_state_ID,  operate_time,  operator)"
			+ "  values(?,?,?,?,?,?,?)";

		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;

		try {
			connection = getConnection();
			statement = connection.prepareStatement(sql);

			int index = 1;

			// The serial is bound first, exactly as given, so its uniqueness depends on the
			// caller.
			statement.setLong(index++, serial);
			statement.setInt(index++, model.getResTypeId());
			statement.setString(index++, model.getResNo());
			// Zero maintenance or operation state ids are stored as NULL, so 0 cannot be recorded
			// as a real state here.
			if(model.getMntStateId() != 0)
				statement.setInt(index++, model.getMntStateId());
			else
				statement.setNull(index++, Types.NUMERIC);

			if(model.getOprStateId() != 0)
				statement.setInt(index++, model.getOprStateId());
			else
				statement.setNull(index++, Types.NUMERIC);

			statement.setTimestamp(index++, model.getTime());
			statement.setString(index++, model.getOperator());

			statement.execute();
		}
		catch (SQLException e) {
			e.printStackTrace();

			throw new DBUpdateException(MessageManagerImpl.getSystemResource().getMessage("system_message014") + e.getMessage());
		}
		finally {
			cleanUp(connection, null, statement, resultSet);
		}
	}

	/**
	 * 将LogrecordModel对象的内容写到操作员日志表中
	 * @param serial long
	 * @param model LogrecordModel
	 * @throws DBUpdateException
 	 */
	public void writeManRecord(long serial, LogrecordModel model) throws DBUpdateException
	{
		String sql = "insert into PUB_MAN_LOG "
			+ "(serial_NO, staff_id, input_time, operate_type, RES_type_ID, RES_ID)"
			+ " values(?,?,?,?,?,?)";

		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;

		try {
			connection = getConnection();
			statement = connection.prepareStatement(sql);

			int index = 1;

			// Binds six values in column order; unlike the other inserts, no field here is turned
			// into NULL.
			statement.setLong(index++, serial);
			statement.setInt(index++, model.getStafffId());
			statement.setTimestamp(index++, model.getTime());
			statement.setString(index++, model.getOperateType());
			statement.setInt(index++, model.getResTypeId());
			statement.setString(index++, model.getResId());

			statement.execute();
		}
		catch (SQLException e) {
			e.printStackTrace();

			throw new DBUpdateException(MessageManagerImpl.getSystemResource().getMessage("system_message014") + e.getMessage());
		}
		finally {
			cleanUp(connection, null, statement, resultSet);
		}
	}

	public static void main(String[] args){
		// Demo that builds one record with a fixed timestamp and writes it as a billing record
		// through the no-argument constructor; any failure is printed and traced.
		LogrecordModel logrecordmodel = new  LogrecordModel(1,"testhost","writercord",10,2 ,"test write record",2,2,"100011",29,"objectname","",new Timestamp(11111L));
		try {

			(new LogDAOOracle()).writeBillingRecord(logrecordmodel);
		} catch (Exception ex) {
			ex.printStackTrace();
			Debug.println(ex.getMessage());
		}

		}

}
