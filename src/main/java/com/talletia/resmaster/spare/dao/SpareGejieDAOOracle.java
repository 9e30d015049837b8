/*
 * Reads the spp_dispatch_conf table to describe a resource type and its child types, queries
 * resource tables named by that description for a bar code or model id, and looks up spare type
 * and model names. Each method gets its own connection from getConnection and releases it in a
 * finally block through cleanUp. No state is kept between calls. A SpareGejieModel holding a table
 * name and field names can be passed into getResBarCode or getResModelId, which build their SQL
 * from those names. Each SQLException is rethrown as a DBFinderException whose message holds the
 * driver text, spare_error15 and the SQL.
 */
package com.talletia.resmaster.spare.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.SpareConstants;
import com.talletia.resmaster.spare.model.SpareGejieModel;
import com.talletia.resmaster.spare.model.SpareTypeInfo;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class SpareGejieDAOOracle extends AbstractDAOImpl {

  /**
   * The body is empty, so any DAOSysException can only come from the AbstractDAOImpl superclass
   * constructor, which runs first.
   */
  public SpareGejieDAOOracle() throws DAOSysException {
  }

  /**
   * 获得主资源相关信息
   * @param resTypeId int
   * @throws DBFinderException
   * @return SpareGejieModel
   */

  public SpareGejieModel getParentResInfo(int resTypeId) throws DBFinderException {
    // Selects the spp_dispatch_conf row flagged is_parent='0' for the given type. The five columns
    // are read back by position with the i++ counter below, so adding or reordering a column means
    // changing both places.
    StringBuffer buf = new StringBuffer("");
    buf.append("select res_type_id, res_table_name, key_field_name, code_field_name, model_field_name ");
    buf.append(" from spp_dispatch_conf ");
    buf.append(" where res_type_id=? and is_parent='0'");
    String sql = buf.toString();
    Connection conn = null;
    PreparedStatement s = null;
    ResultSet rs = null;

    SpareGejieModel sgm = null;
    try {
      conn = getConnection();
      s = conn.prepareStatement(sql);
      s.setInt(1, resTypeId);
      rs = s.executeQuery();
      // Only the first matching row is used. With no row the method returns null, so callers must
      // check for null before reading fields.
      if (rs.next()) {
        int i = 1;
        int parentResType = rs.getInt(i++);
        String parentResTable = rs.getString(i++);
        String parentResKeyField = rs.getString(i++);
        String barCodeField = rs.getString(i++);
        String modelIdField = rs.getString(i++);
        sgm = new SpareGejieModel(parentResType, parentResTable, parentResKeyField, barCodeField, modelIdField);
      }
    }catch (SQLException ex) {
      // The message ends with the full SQL text, so the failing statement can be found in the
      // trace.
      throw new DBFinderException(ex.getMessage() + "."+SpareConstants.spare_error15+":" + sql);
    }
    finally {
      // Runs on success and on failure. The null argument means no plain Statement is open.
      cleanUp(conn, null, s, rs);
    }
    return sgm;

  }
  /**
   * 机架取子资源
   * @param parentResType int
   * @throws DBFinderException
   * @return ArrayList
   */
  public ArrayList getChildResInfo(int parentResType) throws DBFinderException {
    // Children are the rows flagged is_parent='1' whose parent_res_type equals the argument. The
    // fourth column is the link field.
    StringBuffer buf = new StringBuffer("");
    buf.append("select res_type_id, res_table_name, key_field_name, link_field_name ");
    buf.append(" from spp_dispatch_conf ");
    buf.append(" where parent_res_type=? and is_parent='1'");
    String sql = buf.toString();
    Connection conn = null;
    PreparedStatement s = null;
    ResultSet rs = null;

    SpareGejieModel sgm = null;
    ArrayList childList = new ArrayList();
    try {
      conn = getConnection();
      s = conn.prepareStatement(sql);
      s.setInt(1, parentResType);
      rs = s.executeQuery();
      // Each row becomes one model that also carries parentResType, so a caller can tell which
      // parent a child came from. When no row matches, the result is an empty list, not null.
      while (rs.next()) {
        int i = 1;
        int childResType = rs.getInt(i++);
        String childResTable = rs.getString(i++);
        String childResKeyField = rs.getString(i++);
        String linkField = rs.getString(i++);
        childList.add(new SpareGejieModel(childResType, childResTable, childResKeyField, linkField, parentResType));
      }
    }catch (SQLException ex) {
      throw new DBFinderException(ex.getMessage() + "."+SpareConstants.spare_error15+":" + sql);
    }
    finally {
      cleanUp(conn, null, s, rs);
    }
    return childList;
  }


  public void execUpdateSql(String sql) throws DBFinderException {
    Connection conn = null;
    PreparedStatement s = null;
    // Runs the given text as it is, with no bound parameters, and discards the update count. The
    // statement is logged first, so it shows in the trace even when execution fails.
    Debug.println(sql);
    try {
      conn = getConnection();
      s = conn.prepareStatement(sql);
      s.executeUpdate();
    }catch (SQLException ex) {
      throw new DBFinderException(ex.getMessage() + "."+SpareConstants.spare_error15+":" + sql);
    }
    finally {
      cleanUp(conn, null, s, null);
    }
  }

  /**
   * Only constructs one instance, which runs the superclass constructor and its DAOSysException
   * path.
   */
  public static void main(String[] args) throws DAOSysException {
    new SpareGejieDAOOracle();
  }



  /**
   * 获得门架子资源条形码
   * @param resInfo SpareGejieModel
   * @param resId String
   * @throws DBFinderException
   * @return String
   */
  public String getResBarCode(SpareGejieModel resInfo, String resId) throws DBFinderException {
    // The table and column names come from resInfo and are spliced into the SQL text, because JDBC
    // placeholders can only bind values. Only resId is bound. Rows whose delete_state is not '0'
    // are ignored.
    StringBuffer buf = new StringBuffer("");
    buf.append("select ");
    buf.append(resInfo.getCodeFieldName());
    buf.append(" from ");
    buf.append(resInfo.getResTableName());
    buf.append(" where ");
    buf.append(resInfo.getKeyFieldName());
    buf.append("=? and delete_state='0'");
    String sql = buf.toString();
    Connection conn = null;
    PreparedStatement s = null;
    ResultSet rs = null;
    String barCode = null;
    Debug.println(sql);
    try {
      conn = getConnection();
      s = conn.prepareStatement(sql);
      s.setString(1, resId);
      rs = s.executeQuery();
      // Returns the first row's code, or null when the id matches no live row.
      if (rs.next()) {
        barCode = rs.getString(1);
      }
    }catch (SQLException ex) {
      throw new DBFinderException(ex.getMessage() + "."+SpareConstants.spare_error15+":" + sql);
    }
    finally {
      cleanUp(conn, null, s, null);
    }
    return barCode;
  }


  /**
   * 根据条形码获得备件型号ID
   * @param barCode String
   * @throws DBFinderException
   * @return String
   */
  public String getSpareModelIdByCode(String barCode) throws DBFinderException {
    // Unlike the resource lookups, this matches spp_spare by bar_code with no delete_state filter.
    // The first row wins, and null means no spare has that code.
    String sql = "select spare_model_id from spp_spare "
        +" where bar_code=?";
    Connection conn = null;
    PreparedStatement s = null;
    ResultSet rs = null;
    String spareModelId = null;
    Debug.println(sql);
    try {
      conn = getConnection();
      s = conn.prepareStatement(sql);
      s.setString(1, barCode);
      rs = s.executeQuery();
      if (rs.next()) {
        spareModelId = rs.getString(1);
      }
    }catch (SQLException ex) {
      throw new DBFinderException(ex.getMessage() + "."+SpareConstants.spare_error15+":" + sql);
    }
    finally {
      cleanUp(conn, null, s, null);
    }
    return spareModelId;
  }


  /**
   * 获得资源型号ID
   * @param resInfo SpareGejieModel
   * @param resId String
   * @throws DBFinderException
   * @return String
   */
  public String getResModelId(SpareGejieModel resInfo, String resId) throws DBFinderException {
    // Same shape as getResBarCode, but it selects the model field named by resInfo. The result is
    // null for an unknown or deleted resource.
    StringBuffer buf = new StringBuffer("");
    buf.append("select ");
    buf.append(resInfo.getModelFieldName());
    buf.append(" from ");
    buf.append(resInfo.getResTableName());
    buf.append(" where ");
    buf.append(resInfo.getKeyFieldName());
    buf.append("=? and delete_state='0'");

    String sql = buf.toString();
    Connection conn = null;
    PreparedStatement s = null;
    ResultSet rs = null;
    String spareModelId = null;
    Debug.println(sql);
    try {
      conn = getConnection();
      s = conn.prepareStatement(sql);
      s.setString(1, resId);
      rs = s.executeQuery();
      if (rs.next()) {
        spareModelId = rs.getString(1);
      }
    }catch (SQLException ex) {
      throw new DBFinderException(ex.getMessage() + "."+SpareConstants.spare_error15+":" + sql);
    }
    finally {
      cleanUp(conn, null, s, null);
    }
    return spareModelId;
  }


  public SpareTypeInfo getSpareTypeInfo(String spareModelId) throws DBFinderException {

    StringBuffer buf = new StringBuffer("");
    // Joins the model to its type, so one row yields both names. The SpareTypeInfo constructor
    // takes model id and name before type id and name, the reverse of the select order.
    buf.append("select t1.spare_type_id, t1.spare_type, t2.spare_model_id, t2.spare_model ");
    buf.append(" from spp_spare_type t1, spp_spare_model t2 ");
    buf.append(" where t2.spare_model_id=? and t2.spare_type_id=t1.spare_type_id");
    String sql = buf.toString();
    Connection conn = null;
    PreparedStatement s = null;
    ResultSet rs = null;
    SpareTypeInfo sti = null;
    Debug.println(sql);
    try {
      conn = getConnection();
      s = conn.prepareStatement(sql);
      // The id arrives as text and is parsed here. A null or non-numeric value throws
      // NumberFormatException, which the SQLException handler does not catch.
      s.setInt(1, Integer.parseInt(spareModelId));
      rs = s.executeQuery();
      if (rs.next()) {
        int i = 1;
        String spareTypeId = rs.getString(i++);
        String spareTypeName = rs.getString(i++);
        String spareModId = rs.getString(i++);
        String spareModelName = rs.getString(i++);
        sti = new SpareTypeInfo(spareModId, spareModelName, spareTypeId, spareTypeName);
      }
    }catch (SQLException ex) {
      throw new DBFinderException(ex.getMessage() + "."+SpareConstants.spare_error15+":" + sql);
    }
    finally {
      cleanUp(conn, null, s, null);
    }

    return sti;
  }


  public SpareTypeInfo getSpareTypeInfobyRes(String resTypeId, int eqpModId) throws DBFinderException {

    StringBuffer buf = new StringBuffer("");

    // Goes through the spp_sparemodel_eqpmodel mapping. All three tables must have
    // delete_state='0', and only the first matching row is returned, or null if none matches.
    buf.append("select t1.spare_type_id, t1.spare_type, t2.spare_model_id, t2.spare_model ");
    buf.append(" from spp_spare_type t1, spp_spare_model t2, spp_sparemodel_eqpmodel t3 ");
    buf.append(" where t3.eqp_model_id=? and t3.res_type_id=? and ");
    buf.append(" t3.spare_model_id=t2.spare_model_id and t2.spare_type_id=t1.spare_type_id and ");
    buf.append(" t3.delete_state='0' and t2.delete_state='0' and t1.delete_state='0'");
    String sql = buf.toString();
    Connection conn = null;
    PreparedStatement s = null;
    ResultSet rs = null;
    SpareTypeInfo sti = null;
    Debug.println(sql);
    try {
      conn = getConnection();
      s = conn.prepareStatement(sql);
      // Parsing resTypeId can throw NumberFormatException, which escapes without being wrapped.
      s.setInt(1, Integer.parseInt(resTypeId));
      s.setInt(2, eqpModId);
      rs = s.executeQuery();
      if (rs.next()) {
        int i = 1;
        String spareTypeId = rs.getString(i++);
        String spareTypeName = rs.getString(i++);
        String spareModelId = rs.getString(i++);
        String spareModelName = rs.getString(i++);
        sti = new SpareTypeInfo(spareModelId, spareModelName, spareTypeId, spareTypeName);
      }
    }catch (SQLException ex) {
      throw new DBFinderException(ex.getMessage() + "."+SpareConstants.spare_error15+":" + sql);
    }
    finally {
      cleanUp(conn, null, s, null);
    }

    return sti;
  }


  /**
   * 根据资源类型取得keyfield的字段名
   * @param resourcetype int
   * @throws DBFinderException
   */
  public String getResKeyFieldName(int resourcetype) throws DBFinderException {
    // Finds the property flagged is_keyfield='1' for the type. Its field_update_name is returned
    // as the key column name.
    String sql = "select t.field_update_name from pub_object_property  t where t.res_type_id=? and t.is_keyfield='1'";
    Debug.println(sql);
    Connection conn = null;
    PreparedStatement s = null;
    ResultSet rs = null;
    String resourcefield = null;
    try {
      conn = getConnection();
      s = conn.prepareStatement(sql);
      s.setInt(1, resourcetype);
      rs = s.executeQuery();
      if (rs.next()) {
        resourcefield = rs.getString(1);
      }
      else {
        // Unlike the other lookups, a missing row is an error rather than null. The message puts
        // the resource type between spare_error16 and spare_error17, and the finally block still
        // releases the connection.
        throw new DBFinderException(SpareConstants.spare_error16 + String.valueOf(resourcetype) +
                                    SpareConstants.spare_error17);
      }
    }
    catch (SQLException ex) {
      throw new DBFinderException(ex.getMessage() + "."+SpareConstants.spare_error15+":" + sql);
    }
    finally {
      cleanUp(conn, null, s, null);
    }
    return resourcefield;
  }

  /**
   * 按资源大类取资源表
   */
  public ArrayList getResTableInfo(int classId, String spareStatusField) throws DBFinderException {
    // classId is bound to res_type_id. Rows come back in order_no order, which decides which table
    // counts as the first one below.
    String sql = "select t.table_name, t.this_tab_rel_field from pub_res_table t where t.res_type_id=? order by t.order_no";
    Debug.println(sql);
    Connection conn = null;
    PreparedStatement s = null;
    ResultSet rs = null;
    ArrayList tableList = new ArrayList();
    try {
      conn = getConnection();
      s = conn.prepareStatement(sql);
      s.setInt(1, classId);
      rs = s.executeQuery();
      // The first table's relation field is replaced by spareStatusField instead of being read
      // from column two, while later rows use this_tab_rel_field. For rows (T1,x),(T2,y) the list
      // is [(T1,spareStatusField),(T2,y)]. No rows gives an empty list.
      if (rs.next()) {
        String byFieldTableName = rs.getString(1);
        String byTabRelFiled = spareStatusField;
        tableList.add(new SpareTypeInfo(byFieldTableName, byTabRelFiled));
      }
      while (rs.next()) {
        String byFieldTableName = rs.getString(1);
        String byTabRelFiled = rs.getString(2);
        tableList.add(new SpareTypeInfo(byFieldTableName, byTabRelFiled));
      }
    }
    catch (SQLException ex) {
      throw new DBFinderException(ex.getMessage() + "."+SpareConstants.spare_error15+":" + sql);
    }
    finally {
      cleanUp(conn, null, s, null);
    }
    return tableList;
  }


}
