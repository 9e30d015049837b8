/*
 * Runs raw SQL strings over a connection from AbstractDAOImpl and reports the outcome in a
 * ResultVO instead of throwing. Each method opens its own connection, catches every exception,
 * attempts a rollback, records the message in an ExceptionInfoVO with flag 1, and releases
 * resources through cleanUp in finally. Because no exception reaches the caller, callers must
 * check that flag. Query rows come back as RecordVO arrays of strings, and updates run either
 * singly or as one transaction.
 */
package com.talletia.resmaster.logic.dispatch.idc;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.util.dbutils.ExceptionInfoVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.RecordVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.ResultVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * <p>Description:数据库访问 </p>
 */

public class DBUtils extends AbstractDAOImpl {
  /**
   * 返回多行数据的查询
   *
   * @param _sql String
   * @return ResultVO
   */
  public ResultVO executeQuery(String _sql) {
    ResultVO result = new ResultVO();
    ArrayList arrayList = new ArrayList();
    ExceptionInfoVO exInfo = new ExceptionInfoVO();
    Connection conn = null;
    PreparedStatement prepStmt = null;
    ResultSet rs = null;

    try {
      conn = getConnection();
      prepStmt = conn.prepareStatement(_sql);
      rs = prepStmt.executeQuery();

      ResultSetMetaData rsmd = rs.getMetaData();

      /*构造返回结果集对象*/
      arrayList.clear();
      // Index 0 is a header record holding the column names, and data rows start at index 1. For
      // example, a query returning two rows of three columns yields three records: the names, then
      // each row.
      arrayList.add(new RecordVO());
      String[] colName = new String[rsmd.getColumnCount()];
      for (int i = 0; i < rsmd.getColumnCount(); i++) {
        // Names are lower-cased, so the header does not depend on how the database cases its
        // identifiers.
        colName[i] = rsmd.getColumnName(i + 1).toLowerCase();
      }
      ( (RecordVO) arrayList.get(0)).setCol(colName);
      while (rs.next()) {
        // Each row's width comes from the header, so every record has exactly as many values as
        // the query has columns. A SQL NULL comes back as a null entry in that slot.
        String[] _cols = ( (RecordVO) arrayList.get(0)).getCol();
        String[] _colValues = new String[_cols.length];
        RecordVO record = new RecordVO();
        for (int i = 0; i < _cols.length; i++) {
          // Values are read back by column position and always as strings, whatever the column type.
          _colValues[i] = rs.getString(i + 1);
        }
        record.setCol(_colValues);
        arrayList.add(record);
      }
      // Records are set only on success, so after a failure the ResultVO carries only the
      // exception info.
      result.setRecords( (RecordVO[]) arrayList.toArray(new RecordVO[0]));

    }
    catch (SQLException e) {
      // A rollback is attempted even after a read. If the rollback itself fails, that second error
      // is only printed, and the original error is still the one reported.
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException e1) {
          e1.printStackTrace();
        }
      }
      exInfo.setFlag(1);
      exInfo.setMessage(e.getMessage());
      exInfo.setDetail(e.toString());
      e.printStackTrace();
    }
    catch (Exception e) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException e1) {
          e1.printStackTrace();
        }
      }
      exInfo.setFlag(1);
      exInfo.setMessage(e.getMessage());
      exInfo.setDetail(e.toString());
      e.printStackTrace();
    }
    finally {
      cleanUp(conn, null, prepStmt, rs);
    }

    result.setExInfo(exInfo);
    return result;
  }

  /**
   * 执行一条数据库更新语句
   *
   * @param _sql String Sql更新sql语句
   * @return ResultVO
   */
  public ResultVO executeSingleUpdate(String _sql) {
    // No commit is issued here, so whether the change is kept depends on the auto-commit mode of
    // the connection that getConnection returns.
    ResultVO result = new ResultVO();
    ExceptionInfoVO exInfo = new ExceptionInfoVO();
    Connection conn = null;
    PreparedStatement prepStmt = null;
    ResultSet rs = null;

    try {
      conn = getConnection();
      prepStmt = conn.prepareStatement(_sql);
      prepStmt.executeUpdate();

    }
    catch (SQLException e) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException e1) {
          e1.printStackTrace();
        }
      }
      exInfo.setFlag(1);
      exInfo.setMessage(e.getMessage());
      exInfo.setDetail(e.toString());
      e.printStackTrace();
    }
    catch (Exception e) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException e1) {
          e1.printStackTrace();
        }
      }
      exInfo.setFlag(1);
      exInfo.setMessage(e.getMessage());
      exInfo.setDetail(e.toString());
      e.printStackTrace();
    }
    finally {
      cleanUp(conn, null, prepStmt, rs);
    }
    result.setExInfo(exInfo);
    return result;

  }

  /**
   * 执行多条数据库更新语句
   *
   * @param _sql String[] 一组更新sql语句数组
   * @return ResultVO
   */
  public ResultVO executeMultiUpdate(String[] _sql) {
    ResultVO result = new ResultVO();
    ExceptionInfoVO exInfo = new ExceptionInfoVO();
    Connection conn = null;
    PreparedStatement prepStmt = null;
    ResultSet rs = null;
    // i is declared outside the loop so the catch blocks can report which statement failed,
    // counting from 1. A failure on the third string leaves i at 2, and the message names
    // statement 3.
    int i = 0;

    try {
      conn = getConnection();
      // The original mode is saved so it can be restored after the commit. With auto-commit off,
      // all statements form one transaction, and a failure on any of them rolls back the earlier
      // ones too.
      boolean autocommit = conn.getAutoCommit();
      conn.setAutoCommit(false);

      for (i = 0; i < _sql.length; i++) {
        // Closing the previous statement before preparing the next keeps only one open at a time,
        // and cleanUp closes the last one.
        if (prepStmt != null) {
          prepStmt.close();
        }
        prepStmt = conn.prepareStatement(_sql[i]);
        prepStmt.executeUpdate();
      }
      // With an empty array nothing runs and the commit is empty. A null array throws
      // NullPointerException at the length check, which the general catch reports as statement 1.
      conn.commit();
      conn.setAutoCommit(autocommit);
    }
    catch (SQLException e) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException e1) {
          e1.printStackTrace();
        }
      }
      exInfo.setFlag(1);
      exInfo.setMessage("执行第" + (i + 1) + "条sql语句时抛出异常：" + e.getMessage());
      exInfo.setDetail("执行第" + (i + 1) + "条sql语句时抛出异常：" + e.toString());
      e.printStackTrace();
    }
    catch (Exception e) {
      if (conn != null) {
        try {
          conn.rollback();
        }
        catch (SQLException e1) {
          e1.printStackTrace();
        }
      }
      exInfo.setFlag(1);
      exInfo.setMessage("执行第" + (i + 1) + "条sql语句时抛出异常：" + e.getMessage());
      exInfo.setDetail("执行第" + (i + 1) + "条sql语句时抛出异常：" + e.toString());
      e.printStackTrace();
    }
    finally {
      cleanUp(conn, null, prepStmt, rs);
    }

    result.setExInfo(exInfo);
    return result;

  }
}
