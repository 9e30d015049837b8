/*
 * Loads interface configuration from the PUB_INTERFACE_CONF and PUB_PARA_CONF tables over JDBC
 * connections obtained from the inherited ConnectionProvider. getFtpInterfaceInfo maps the row for
 * one interface code into an InterfaceModelXJ, and getParamConf turns each parameter row of an
 * interface id into a ParamConfModel, so a caller usually reads the interface first and then
 * passes its id to getParamConf. Both methods open their own connection on each call and hand the
 * result set, statement and connection to the inherited clear helper in a finally block. Both also
 * turn SQLException into DAOSysException carrying the failing SQL.
 */
package com.talletia.resmaster.connector.interfacexj.dao;

import com.talletia.resmaster.connector.interfacexj.model.InterfaceModelXJ;
import com.talletia.resmaster.connector.model.ParamConfModel;
import com.talletia.resmaster.helpers.DAOSysException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class FtpInterfaceInfo extends ConnectionProvider
{
  public FtpInterfaceInfo()
  {
  }

  /**
   * Passes the pool name to the ConnectionProvider constructor and echoes it to standard output.
   */
  public FtpInterfaceInfo(String poolName)
  {
    super(poolName);
    System.out.println("InterfaceInfo:" + poolName);
  }

  /**
   * Returns the first row that matches the code; when nothing matches it throws DAOSysException
   * instead of returning null, so callers never receive a null result.
   */
  public InterfaceModelXJ getFtpInterfaceInfo(String InterfaceCode)
  {
    InterfaceModelXJ InterInfo = null;

    Connection con = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    String sql = "SELECT Interface_id,Interface_desc,Interface_code,Interface_type,Method_type,Method_name,Database_name,User_name,password,Is_querymodule,Query_id,IP,database_type,characterset_name,Res_Type_ID,local_database_name,local_user_name,local_password,local_ip,local_characterset_name FROM PUB_INTERFACE_CONF WHERE Interface_code = ?";

    try
    {
      con = getConnection();
      pstmt = con.prepareStatement(sql);

      // Placeholder counter for binding the parameter; the same variable is reset and reused below
      // to read columns.
      int index = 1;

      pstmt.setString(index++, InterfaceCode);

      rs = pstmt.executeQuery();

      // The loop body returns on its first pass, so if several rows share the interface code, only
      // whichever row the database yields first is used.
      while (rs.next()) {
        // Columns are read by position, so this order must match the SELECT list exactly; adding a
        // column means changing the SQL, these reads and the InterfaceModelXJ constructor argument
        // order together.
        index = 1;
        int Interface_id = rs.getInt(index++);
        String Interface_desc = rs.getString(index++);
        String Interface_code = rs.getString(index++);
        int Interface_type = rs.getInt(index++);
        int Method_type = rs.getInt(index++);
        String Method_name = rs.getString(index++);
        String Database_name = rs.getString(index++);
        String User_name = rs.getString(index++);
        String password = rs.getString(index++);
        int Is_querymodule = rs.getInt(index++);
        int Query_id = rs.getInt(index++);
        String IP = rs.getString(index++);
        int database_type = rs.getInt(index++);
        String characterset_name = rs.getString(index++);
        int Res_Type_ID = rs.getInt(index++);
        String local_database_name = rs.getString(index++);
        String local_user_name = rs.getString(index++);
        String local_password = rs.getString(index++);
        String local_ip = rs.getString(index++);
        String local_characterset_name = rs.getString(index++);

        InterInfo = new InterfaceModelXJ(Interface_id, Interface_desc, Interface_code, Interface_type, Method_type, Method_name, Database_name, User_name, password, Is_querymodule, Query_id, IP, database_type, characterset_name, Res_Type_ID, local_database_name, local_user_name, local_password, local_ip, local_characterset_name);

        return InterInfo;
      }
      // Reached only when the query yields no row; this DAOSysException is not a SQLException, so
      // it passes the catch below unchanged, and the finally block still releases the resources.
      throw new DAOSysException("没有找到接口编码为：" + InterfaceCode + " 的接口信息，无法处理");
    }
    catch (SQLException re) {
      // Appends the SQL text to the driver message so the log shows which statement failed; the
      // bound interface code is not included.
      throw new DAOSysException(re.getMessage() + " 。所执行的sql语句为：" + sql.toString());
    }
    finally {
      clear(rs, pstmt, con);
    }
  }

  /**
   * Keeps the database order from ORDER BY Para_pos, so rows at positions 3, 1, 2 come back as 1,
   * 2, 3; an interface with no parameters yields an empty list, not an exception.
   */
  public Collection getParamConf(int interface_id)
  {
    Connection con = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    String sql = "SELECT Interface_id,Para_desc,Para_code,para_type,Data_type,Para_pos,Property_id,Para_ID FROM PUB_PARA_CONF WHERE Interface_id = ? ORDER BY Para_pos";

    try
    {
      con = getConnection();
      pstmt = con.prepareStatement(sql);
      pstmt.setInt(1, interface_id);

      rs = pstmt.executeQuery();

      Collection result = new ArrayList();
      while (rs.next()) {
        int index = 1;
        int Interface_id = rs.getInt(index++);
        String Para_desc = rs.getString(index++);
        String Para_code = rs.getString(index++);
        int para_type = rs.getInt(index++);
        int Data_type = rs.getInt(index++);
        int Para_pos = rs.getInt(index++);
        int Property_id = rs.getInt(index++);
        int Para_ID = rs.getInt(index++);

        // Para_code is upper-cased before it is stored, so "abc" is kept as "ABC"; a null
        // Para_code would throw NullPointerException here, outside the SQLException catch.
        ParamConfModel model = new ParamConfModel(Interface_id, Para_desc, Para_code.toUpperCase(), para_type, Data_type, Para_pos, Property_id, Para_ID);

        result.add(model);
      }

      return result;
    }
    catch (SQLException re) {
      throw new DAOSysException(re.getMessage() + " 。所执行的sql语句为：" + sql.toString());
    }
    finally {
      clear(rs, pstmt, con);
    }
  }

  /**
   * Manual check on the default pool: loads the parameter rows for interface id 1 and prints each
   * one.
   */
  public static void main(String[] args)
  {
    FtpInterfaceInfo Interface = new FtpInterfaceInfo();

    Collection coll = Interface.getParamConf(1);

    Iterator iter = coll.iterator();
    while (iter.hasNext()) {
      ParamConfModel model = (ParamConfModel)iter.next();
      model.PrintModel();
    }
  }
}
