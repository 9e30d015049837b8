/*
 * Answers data-access questions about shared resource objects over JDBC. It checks whether a
 * resource is bound to a related object or linked to another resource in pub_res_union,
 * soft-deletes and restores those links, reads sequence values, and resolves display names and
 * current states. Metadata tables drive the generic lookups: getTableName, getFieldName and
 * getKeyName read PUB_RES_TABLE and PUB_OBJECT_PROPERTY for a resource type, and getDisplayName
 * and getCurResState splice those names into a second query. Each method takes its own connection
 * from getConnection and releases it with cleanUp in a finally block. Deletion is logical: rows
 * get delete_state '1', and every link check except pubRelateRes_Ever skips those rows.
 */
package com.talletia.resmaster.base.pub.common;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Inherits getConnection and cleanUp from AbstractDAOImpl and declares no fields, so instances
 * carry no state between calls.
 */
public class PubFuncs extends AbstractDAOImpl {
  public PubFuncs() {
  }

  /**
   * Reports whether table irTable has a live row whose column irResTypeID equals irResID. The
   * table and column names are spliced into the SQL text, while the ID is bound. irResID must
   * parse as an int, or NumberFormatException is thrown before the query runs. A row with a NULL
   * delete_state fails the <> test in SQL and does not count.
   */
  public boolean pubRelateRes(String irResID,String irTable,String irResTypeID) throws DAOSysException {
    boolean blnReturn = false;
    String strSQL = new StringBuffer().append("select ").append(irResTypeID).append(" from ").append(irTable).
            append(" where delete_state<>'1' and ").append(irResTypeID).
            append("=?").toString();

    Connection ordConnection = null;
    CallableStatement ordCall = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    try {
      ordConnection = this.getConnection();
      ordStatement = ordConnection.prepareStatement(strSQL);
      ordStatement.setInt(1, Integer.parseInt(irResID));
      ordResult = ordStatement.executeQuery();
      if (ordResult.next()) {
        blnReturn = true;
      }
    }

    catch (SQLException ex) {
      // Only the driver's message text is carried into the DAOSysException.
      throw new DAOSysException
          (ex.getMessage());
    }

    finally {
      this.cleanUp(ordConnection, ordCall, ordStatement, ordResult);
    }

    return blnReturn;
  }


  /**
   * Checks pub_res_union for a live link from resource A to resource Z. Resource IDs are bound as
   * strings and type IDs are parsed to int, so a non-numeric type ID throws NumberFormatException.
   * The same NULL delete_state rule applies as in the overload above.
   */
  public boolean pubRelateRes(String irA_ResID,String irA_ResTypeID,String irZ_ResID,String irZ_ResTypeID ) throws DAOSysException {
    boolean blnReturn = false;
    String strSQL = "select * from pub_res_union where delete_state<>'1' and a_res_id =? and a_res_type_id = ? and z_res_id = ? and z_res_type_id = ? " ;

    Connection ordConnection = null;
    CallableStatement ordCall = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    try {
      ordConnection = this.getConnection();
      ordStatement = ordConnection.prepareStatement(strSQL);
      ordStatement.setString(1,irA_ResID);
      ordStatement.setInt(2, Integer.parseInt(irA_ResTypeID));
      ordStatement.setString(3,irZ_ResID);
      ordStatement.setInt(4,Integer.parseInt(irZ_ResTypeID));
      ordResult = ordStatement.executeQuery();
      if (ordResult.next()) {
        blnReturn = true;
      }
    }

    catch (SQLException ex) {
      throw new DAOSysException
          (ex.getMessage());
    }

    finally {
      this.cleanUp(ordConnection, ordCall, ordStatement, ordResult);
    }

    return blnReturn;
  }

   /**
    * Matches the same A-to-Z link as the four-argument pubRelateRes but with the delete_state test
    * inverted. It returns true only if the link exists and has been soft-deleted, as deleteBind
    * leaves it. Together the two tell apart a live link, a removed one that ResumeBind can
    * restore, and no link at all.
    */
   public boolean pubRelateRes_Ever(String irA_ResID,String irA_ResTypeID,String irZ_ResID,String irZ_ResTypeID ) throws DAOSysException {
    boolean blnReturn = false;
    String strSQL = "select * from pub_res_union where delete_state ='1' and a_res_id =? and a_res_type_id = ? and z_res_id = ? and z_res_type_id = ? " ;

    Connection ordConnection = null;
    CallableStatement ordCall = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    try {
      ordConnection = this.getConnection();
      ordStatement = ordConnection.prepareStatement(strSQL);
      ordStatement.setString(1,irA_ResID);
      ordStatement.setInt(2, Integer.parseInt(irA_ResTypeID));
      ordStatement.setString(3,irZ_ResID);
      ordStatement.setInt(4,Integer.parseInt(irZ_ResTypeID));
      ordResult = ordStatement.executeQuery();
      if (ordResult.next()) {
        blnReturn = true;
      }
    }

    catch (SQLException ex) {
      throw new DAOSysException
          (ex.getMessage());
    }

    finally {
      this.cleanUp(ordConnection, ordCall, ordStatement, ordResult);
    }

    return blnReturn;
  }


  /**
   * Returns the next value of the database sequence firSeqName as text, using to_char over dual.
   * Each call advances the sequence, so a value fetched and then discarded is not handed out
   * again. Returns null if the query yields no row.
   */
  public String getSEQ(String firSeqName) {
    String strSeqValue = null;
    String strSQL = new StringBuffer().append("select to_char(").append(firSeqName).append(
        ".nextval) from dual").toString();

    Connection ordConnection = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    try {
      int iIdx = 1;
      ordConnection = this.getConnection();
      ordStatement = ordConnection.prepareStatement(strSQL);
      ordResult = ordStatement.executeQuery();
      if (ordResult.next()) {
        strSeqValue = ordResult.getString(iIdx++);
      }
    }

    catch (SQLException ex) {
      // This method has no throws clause yet raises DAOSysException, so that exception is
      // unchecked and callers are not forced to handle it.
      throw new DAOSysException
          (ex.getMessage());
    }

    finally {
      this.cleanUp(ordConnection, null, ordStatement, ordResult);
    }

    return strSeqValue;
  }

  /**
   * Looks up the res_type label for a type ID in PUB_RES_TYPE, returning null rather than an empty
   * string when the type is unknown. The config check runs first and queries pub_function_conf on
   * every call, for any type. When config 966 is "1", type "0" returns a fixed label without
   * touching PUB_RES_TYPE, matching the special case in getDisplayName.
   */
  public String getResTypeName(String irResTypeID) {
    String sResTypeName = null;
    if ((this.getFunctionConfig(966).equals("1")) && (irResTypeID.equals("0"))) {
      sResTypeName = "工单";
      return sResTypeName;
    }
    String strSQL = "select res_type_id,res_type from PUB_RES_TYPE where res_type_id=?";
    Connection ordConnection = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    try {
      ordConnection = this.getConnection();
      ordStatement = ordConnection.prepareStatement(strSQL);
      ordStatement.setInt(1, Integer.parseInt(irResTypeID));
      ordResult = ordStatement.executeQuery();
      if (ordResult.next()) {
        sResTypeName = ordResult.getString("res_type");
      }
    }
    catch (SQLException ex) {
      throw new DAOSysException
          (ex.getMessage());
    }

    finally {
      this.cleanUp(ordConnection, null, ordStatement, ordResult);
    }
    return sResTypeName;
  }

  /**
   * Returns the display value of one resource. The type's table, display column and key column
   * come from getTableName, getFieldName and getKeyName. A second query then reads the display
   * column for key irResID from live rows. Returns an empty string when the metadata is missing or
   * no row matches.
   */
  public String getDisplayName(String irResTypeID,String irResID) {
    Connection ordConnection = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    CallableStatement ordCall = null;
    String strReturn ="";
    Connection ordConn = null;
    try {
      ordConnection = this.getConnection();
      String strTable="";
      String strFieldName="";
      String strKeyField="";
      // With config 966 set to "1", type "0" bypasses the metadata tables and reads wo_no from
      // rim_work_order by wo_id.
      if ((this.getFunctionConfig(966).equals("1")) && (irResTypeID.equals("0"))) {
        strTable = "rim_work_order";
        strFieldName ="wo_no";
        strKeyField = "wo_id";
      } else {
        // Each helper opens and releases its own connection while ordConnection is still held, so
        // two connections are in use at once during these calls.
        strTable = getTableName(irResTypeID);
        strFieldName = getFieldName(irResTypeID);
        strKeyField=getKeyName(irResTypeID);
      }
      if ((strTable != "") && (strFieldName != "")) {
        // Table and column names come from metadata and are concatenated; only the key value is
        // bound.
        String strSQL="select "+strFieldName+" from "+strTable+" where delete_state <> '1' and "+strKeyField+" =?";
        ordStatement = ordConnection.prepareStatement(strSQL);
        ordStatement.setString(1, irResID);
        // Logs the SQL text with the BindPubObject prefix; the bound key value is not part of the
        // logged text.
        Debug.println(
            new StringBuffer().append("BindPubObject:").append(strSQL.
            toString()).toString());
        ordResult = ordStatement.executeQuery();
        if (ordResult.next()) {
          // Reads by position, so the display column must be the first one selected. A NULL column
          // comes back as null.
          strReturn = ordResult.getString(1);
        }else{
        	strReturn ="";
        }
      }else{
        strReturn ="";
      }
    }
    catch (SQLException ex) {
      throw new DAOSysException
          (ex.getMessage());
    }
    finally {
      this.cleanUp(ordConnection, null, ordStatement, ordResult);
    }
    return strReturn;
  }

  /**
   * Checks for a live row in irPubTable, keyed by column irPubIndex_KeyField, whose res_id equals
   * the trimmed irUnbindedPubID and whose res_type_id equals irResTypeID. The table and key column
   * names are spliced into the SQL. nvl treats a NULL delete_state as '0', so such rows count as
   * live.
   */
  public boolean isExistingBind(String irResID, String irResTypeID,
                                String irUnbindedPubID, String irPubTable,
                                String irPubIndex_KeyField) {
    StringBuffer ordSQL = new StringBuffer();
    ordSQL.append(new StringBuffer().append("select ").append(irPubIndex_KeyField).append(" from ").append(irPubTable).append(" where ").toString());
    // An empty irResID matches the literal key 0 instead of adding a placeholder.
    if (!irResID.equals("")) {
      ordSQL.append(new StringBuffer().append(irPubIndex_KeyField).append("=? and ").toString());
    } else {
      ordSQL.append(new StringBuffer().append(irPubIndex_KeyField).append(
          "= 0 and ").toString());
    }
    ordSQL.append(" res_id=? and res_type_id=? and nvl(delete_state,'0')<>'1'");

    Connection ordConnection = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    boolean blnReturn = false;
    try {
      // iIdx keeps the binds aligned with the placeholders. With irResID "12" the binds are 1=12,
      // 2=pub ID, 3=type; with "" they are 1=pub ID, 2=type.
      int iIdx = 1;
      ordConnection = this.getConnection();
      ordStatement = ordConnection.prepareStatement(ordSQL.toString());
      if (!irResID.equals("")) {
        ordStatement.setString(iIdx++, irResID);
      }
      // Only the pub ID is trimmed. res_type_id is bound as a string here, while the other lookups
      // bind it as an int.
      ordStatement.setString(iIdx++, irUnbindedPubID.trim());
      ordStatement.setString(iIdx++, irResTypeID);
      Debug.println(new StringBuffer().append("BindPubObject:").append(ordSQL.
          toString()).toString());
      ordResult = ordStatement.executeQuery();
      if (ordResult.next()) {
        blnReturn = true;
      }
    }
    catch (SQLException ex) {
      throw new DAOSysException
          (ex.getMessage());
    }
    finally {
      this.cleanUp(ordConnection, null, ordStatement, ordResult);
    }
    return blnReturn;
  }

  /**
   * Returns true when a live A-to-Z link exists in pub_res_union; it pairs with deleteBind and
   * ResumeBind. Unlike pubRelateRes, both resource IDs are trimmed, and nvl lets rows with a NULL
   * delete_state count as live.
   */
  public boolean isExistingBind(String iA_ResID,String iA_ResTypeID,String iZ_ResID,String iZ_ResTypeID){
    StringBuffer ordSQL = new StringBuffer();
    ordSQL.append("select * from pub_res_union where ");
    ordSQL.append(" a_res_id=? and a_res_type_id=? and z_res_id=? and z_res_type_id=? and nvl(delete_state,'0')<>'1'");

    Connection ordConnection = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    boolean blnReturn = false;
    try {
      ordConnection = this.getConnection();
      ordStatement = ordConnection.prepareStatement(ordSQL.toString());
      ordStatement.setString(1, iA_ResID.trim());
      ordStatement.setInt(2, Integer.parseInt(iA_ResTypeID));
      ordStatement.setString(3, iZ_ResID.trim());
      ordStatement.setInt(4, Integer.parseInt(iZ_ResTypeID));
      Debug.println(new StringBuffer().append("BindPubObject:").append(ordSQL.toString()).toString());
      ordResult = ordStatement.executeQuery();
      if (ordResult.next()) {
        blnReturn = true;
      }
    }
    catch (SQLException ex) {
      throw new DAOSysException
          (ex.getMessage());
    }
    finally {
      this.cleanUp(ordConnection, null, ordStatement, ordResult);
    }
    return blnReturn;
  }

  /**
   * Works like isExistingBind, but returns the key column value of the first matching row, or 0
   * when none matches. With an empty irResID no key condition is added at all, so any live binding
   * of that pub ID and type is found. isExistingBind in that case requires key 0. The key is read
   * with getInt, so a non-numeric key value raises DAOSysException.
   */
  public int isExistingBindEx(String irResID, String irResTypeID,
                                String irUnbindedPubID, String irPubTable,
                                String irPubIndex_KeyField) {
    StringBuffer ordSQL = new StringBuffer();
    ordSQL.append(new StringBuffer().append("select ").append(irPubIndex_KeyField).append(" from ").append(irPubTable).append(" where ").toString());
    if (!irResID.equals("")) {
      ordSQL.append(new StringBuffer().append(irPubIndex_KeyField).append("=? and ").toString());
    } 
    ordSQL.append(" res_id=? and res_type_id=? and nvl(delete_state,'0')<>'1'");

    Connection ordConnection = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    int iIndex = 0;
    try {
      int iIdx = 1;
      ordConnection = this.getConnection();
      ordStatement = ordConnection.prepareStatement(ordSQL.toString());
      if (!irResID.equals("")) {
        ordStatement.setString(iIdx++, irResID);
      }
      ordStatement.setString(iIdx++, irUnbindedPubID.trim());
      // The type ID is parsed to int here, so a non-numeric type throws NumberFormatException
      // before the query runs.
      ordStatement.setInt(iIdx++, Integer.parseInt(irResTypeID));
      Debug.println(new StringBuffer().append("BindPubObject:").append(ordSQL.
          toString()).toString());
      ordResult = ordStatement.executeQuery();
      if (ordResult.next()) {
        iIndex = ordResult.getInt(irPubIndex_KeyField);
      }
    }
    catch (SQLException ex) {
      throw new DAOSysException
          (ex.getMessage());
    }
    finally {
      this.cleanUp(ordConnection, null, ordStatement, ordResult);
    }
    return iIndex;
  }

  /**
   * Finds the A-side resource ID linked to resource Z for a given A type. It returns a_res_id from
   * the first live pub_res_union row, or an empty string when none exists. There is no ORDER BY,
   * so when several links match, the database decides which row comes first.
   */
  public String isExistingBindEx(String iA_ResTypeID,String iZ_ResID,String iZ_ResTypeID) {
    StringBuffer ordSQL = new StringBuffer();
    ordSQL.append("select * from pub_res_union where ");
    ordSQL.append(" a_res_type_id=? and z_res_id=? and z_res_type_id=? and nvl(delete_state,'0')<>'1'");

    Connection ordConnection = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    String strA_ResID = "";
    try {
      ordConnection = this.getConnection();
      ordStatement = ordConnection.prepareStatement(ordSQL.toString());
      ordStatement.setInt(1, Integer.parseInt(iA_ResTypeID));
      ordStatement.setString(2, iZ_ResID.trim());
      ordStatement.setInt(3, Integer.parseInt(iZ_ResTypeID));
      Debug.println(new StringBuffer().append("BindPubObject:").append(ordSQL.
          toString()).toString());
      ordResult = ordStatement.executeQuery();
      if (ordResult.next()) {
        strA_ResID = ordResult.getString("a_res_id");
      }
    }
    catch (SQLException ex) {
      throw new DAOSysException
          (ex.getMessage());
    }
    finally {
      this.cleanUp(ordConnection, null, ordStatement, ordResult);
    }
    return strA_ResID;
  }

  /**
   * Soft-deletes one binding: it stamps delete_time with sysdate and sets delete_state to '1', and
   * the row itself stays. The result is true only when exactly one row changed. Zero rows give
   * false, and so do several rows sharing key, pub ID and type, though the statement has still
   * updated all of them. The WHERE clause ignores delete_state, so an already deleted row is
   * stamped again and still counts. irResID is parsed to int, so an empty irResID throws
   * NumberFormatException here.
   */
  public boolean deleteBind(String irResID, String irResTypeID,
                            String irUnbindedPubID,String irPubTable,String irPubIndex_KeyField) {
    String strSQL = new StringBuffer().append("update ").append(irPubTable).append(" set delete_time=sysdate,delete_state='1' where ").append(irPubIndex_KeyField).append("=?").append(" and res_id=? and res_type_id=? ").toString();
    Connection ordConnection = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    boolean blnReturn = false;
    try {
      ordConnection = this.getConnection();
      ordStatement = ordConnection.prepareStatement(strSQL);
      ordStatement.setInt(1, Integer.parseInt(irResID));
      ordStatement.setString(2, irUnbindedPubID.trim());
      ordStatement.setInt(3, Integer.parseInt(irResTypeID));
      if (ordStatement.executeUpdate() == 1) {
        blnReturn = true;
      }
    }
    catch (SQLException ex) {
      throw new DAOSysException
          (ex.getMessage());
    }
    finally {
      this.cleanUp(ordConnection, null, ordStatement, ordResult);
    }
    return blnReturn;
  }

  /**
   * Soft-deletes the A-to-Z link in pub_res_union the same way, with the same exactly-one-row rule
   * for the result. Afterwards pubRelateRes_Ever finds the row, while isExistingBind and the
   * four-argument pubRelateRes no longer do.
   */
  public boolean deleteBind(String iA_ResID,String iA_ResTypeID,String iZ_ResID,String iZ_ResTypeID){
    String strSQL = "update pub_res_union set delete_time=sysdate,delete_state='1' where a_res_id = ? and a_res_type_id = ?  and z_res_id=? and z_res_type_id=? ";
    Connection ordConnection = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    boolean blnReturn = false;
    try {
      ordConnection = this.getConnection();
      ordStatement = ordConnection.prepareStatement(strSQL);
      ordStatement.setString(1,iA_ResID.trim());
      ordStatement.setInt(2, Integer.parseInt(iA_ResTypeID));
      ordStatement.setString(3,iZ_ResID.trim());
      ordStatement.setInt(4,Integer.parseInt(iZ_ResTypeID));
      if (ordStatement.executeUpdate() == 1) {
        blnReturn = true;
      }
    }
    catch (SQLException ex) {
      throw new DAOSysException
          (ex.getMessage());
    }
    finally {
      this.cleanUp(ordConnection, null, ordStatement, ordResult);
    }
    return blnReturn;
  }

  /**
   * Restores an A-to-Z link by setting delete_state back to '0' and delete_time to an empty
   * string, which Oracle stores as NULL. The result is true only when exactly one row matched. The
   * WHERE clause ignores delete_state, so a link that was never deleted also matches and counts.
   */
  public boolean ResumeBind(String iA_ResID,String iA_ResTypeID,String iZ_ResID,String iZ_ResTypeID){
    String strSQL = "update pub_res_union set delete_time='',delete_state='0' where a_res_id = ? and a_res_type_id = ?  and z_res_id=? and z_res_type_id=? ";
    Connection ordConnection = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    boolean blnReturn = false;
    try {
      ordConnection = this.getConnection();
      ordStatement = ordConnection.prepareStatement(strSQL);
      ordStatement.setString(1,iA_ResID.trim());
      ordStatement.setInt(2, Integer.parseInt(iA_ResTypeID));
      ordStatement.setString(3,iZ_ResID.trim());
      ordStatement.setInt(4,Integer.parseInt(iZ_ResTypeID));
      if (ordStatement.executeUpdate() == 1) {
        blnReturn = true;
      }
    }
    catch (SQLException ex) {
      throw new DAOSysException
          (ex.getMessage());
    }
    finally {
      this.cleanUp(ordConnection, null, ordStatement, ordResult);
    }
    return blnReturn;
  }

  /**
   * Returns the table registered with order_no 1 for a resource type in PUB_RES_TABLE, or an empty
   * string when none is registered. getDisplayName queries this table.
   */
  public String getTableName(String irResTypeID) {
    String strSQL = "select table_name from PUB_RES_TABLE where res_type_id=? and order_no=1 ";
    Connection ordConnection = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    String strTableName = "";
    try {
      ordConnection = this.getConnection();
      ordStatement = ordConnection.prepareStatement(strSQL);
      ordStatement.setInt(1, Integer.parseInt(irResTypeID));
      ordResult = ordStatement.executeQuery();
      if (ordResult.next()) {
        strTableName = ordResult.getString("table_name");
      }
    }
    catch (SQLException ex) {
      throw new DAOSysException
          (ex.getMessage());
    }

    finally {
      this.cleanUp(ordConnection, null, ordStatement, ordResult);
    }
    return strTableName;
  }

  /**
   * Reads the display column name: field_update_name from the PUB_OBJECT_PROPERTY row flagged
   * is_display='2' for this type. Only the first row is used; returns an empty string when there
   * is none.
   */
  public String getFieldName(String irResTypeID) {
    String strFieldName = "";
    String strSQL =
        "select field_update_name from PUB_OBJECT_PROPERTY where is_display='2' and res_type_id=?";
    Connection ordConnection = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    int iIdx = 1;
    try {
      ordConnection = this.getConnection();
      ordStatement = ordConnection.prepareStatement(strSQL);
      ordStatement.setInt(iIdx++, Integer.parseInt(irResTypeID));
      ordResult = ordStatement.executeQuery();
      if (ordResult.next()) {
        strFieldName = ordResult.getString("field_update_name");
      }
    }
    catch (SQLException ex) {
      throw new DAOSysException
          (ex.getMessage());
    }
    finally {
      this.cleanUp(ordConnection, null, ordStatement, ordResult);
    }
    return strFieldName;
  }

  /**
   * Runs the same lookup on is_keyfield='1', giving the key column that getDisplayName and
   * getCurResState filter on.
   */
  public String getKeyName(String irResTypeID) {
    String strKeyName ="";
    String strSQL = "select field_update_name from PUB_OBJECT_PROPERTY where is_keyfield='1' and res_type_id=?";
    Connection ordConnection = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    int iIdx = 1;
    try {
      ordConnection = this.getConnection();
      ordStatement = ordConnection.prepareStatement(strSQL);
      ordStatement.setInt(iIdx++, Integer.parseInt(irResTypeID));
      ordResult = ordStatement.executeQuery();
      if (ordResult.next()) {
        strKeyName = ordResult.getString("field_update_name");
      }
    }
    catch (SQLException ex) {
      throw new DAOSysException
          (ex.getMessage());
    }
    finally {
      this.cleanUp(ordConnection, null, ordStatement, ordResult);
    }
    return strKeyName;
  }

  /**
   * Runs the same lookup on is_keyfield='2'. Only the flag value differs between this method,
   * getKeyName and getresName.
   */
  public String getresNo(String irResTypeID) {
    String strFieldName = "";
    String strSQL =
        "select field_update_name from PUB_OBJECT_PROPERTY where is_keyfield='2' and res_type_id=?";
    Connection ordConnection = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    int iIdx = 1;
    try {
      ordConnection = this.getConnection();
      ordStatement = ordConnection.prepareStatement(strSQL);
      ordStatement.setInt(iIdx++, Integer.parseInt(irResTypeID));
      ordResult = ordStatement.executeQuery();
      if (ordResult.next()) {
        strFieldName = ordResult.getString("field_update_name");
      }
    }
    catch (SQLException ex) {
      throw new DAOSysException
          (ex.getMessage());
    }
    finally {
      this.cleanUp(ordConnection, null, ordStatement, ordResult);
    }
    return strFieldName;
  }

  /**
   * Runs the is_keyfield='3' variant and returns an empty string when no row carries that flag.
   */
  public String getresName(String irResTypeID) {
    String strFieldName = "";
    String strSQL =
        "select field_update_name from PUB_OBJECT_PROPERTY where is_keyfield='3' and res_type_id=?";
    Connection ordConnection = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    int iIdx = 1;
    try {
      ordConnection = this.getConnection();
      ordStatement = ordConnection.prepareStatement(strSQL);
      ordStatement.setInt(iIdx++, Integer.parseInt(irResTypeID));
      ordResult = ordStatement.executeQuery();
      if (ordResult.next()) {
        strFieldName = ordResult.getString("field_update_name");
      }
    }
    catch (SQLException ex) {
      throw new DAOSysException
          (ex.getMessage());
    }
    finally {
      this.cleanUp(ordConnection, null, ordStatement, ordResult);
    }
    return strFieldName;

  }

  /**
   * Finds the table that holds the OPR_STATE_ID column for a resource type, from
   * field_update_table in PUB_OBJECT_PROPERTY. The type ID is bound as a string, so no
   * NumberFormatException can arise here.
   */
  public String getOPRState(String irResTypeID){
    String strFieldTable = "";
    StringBuffer ordSQL=new StringBuffer();
    ordSQL.append( "select field_update_table from PUB_OBJECT_PROPERTY where res_type_id=");
    ordSQL.append("?").append(" and field_update_name=").append("'OPR_STATE_ID'");
    String strSQL = ordSQL.toString();
    Connection ordConnection = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    try {
      ordConnection = this.getConnection();
      ordStatement = ordConnection.prepareStatement(strSQL);
      ordStatement.setString(1, irResTypeID);
      ordResult = ordStatement.executeQuery();
      if (ordResult.next()) {
        strFieldTable = ordResult.getString("field_update_table");
      }
    }
    catch (SQLException ex) {
      throw new DAOSysException
          (ex.getMessage());
    }
    finally {
      this.cleanUp(ordConnection, null, ordStatement, ordResult);
    }
    return strFieldTable;
  }

  /**
   * Runs the same lookup for the table that holds MNT_STATE_ID.
   */
  public String getMNTState(String irResTypeID){
    String strFieldTable = "";
    StringBuffer ordSQL=new StringBuffer();
    ordSQL.append( "select field_update_table from PUB_OBJECT_PROPERTY where res_type_id=");
    ordSQL.append("?").append(" and field_update_name=").append("'MNT_STATE_ID'");
    String strSQL = ordSQL.toString();
    Connection ordConnection = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    try {
      ordConnection = this.getConnection();
      ordStatement = ordConnection.prepareStatement(strSQL);
      ordStatement.setString(1, irResTypeID);
      ordResult = ordStatement.executeQuery();
      if (ordResult.next()) {
        strFieldTable = ordResult.getString("field_update_table");
      }
    }
    catch (SQLException ex) {
      throw new DAOSysException
          (ex.getMessage());
    }
    finally {
      this.cleanUp(ordConnection, null, ordStatement, ordResult);
    }
    return strFieldTable;
  }

  /**
   * Returns the text description of a resource's current state. iStateType 1 reads OPR_STATE_ID; 0
   * and any other value read MNT_STATE_ID. The state table comes from getOPRState or getMNTState,
   * and the key column from getKeyName.
   */
  public String getCurResState(String irResTypeID,String irResID,int iStateType){
    String strResStateField = "";
    String strResStateTable = "";
    String strKeyField ="";
    String strResState_Name ="";
    StringBuffer ordSQL=new StringBuffer();
    switch(iStateType){
      case 0:{
        strResStateField = "MNT_STATE_ID";
        strResStateTable = getMNTState(irResTypeID);
        strKeyField = getKeyName(irResTypeID);
        break;
      }
      case 1:{
        strResStateField = "OPR_STATE_ID";
        strResStateTable = getOPRState(irResTypeID);
        strKeyField = getKeyName(irResTypeID);
        break;
      }
      default:{
        strResStateField = "MNT_STATE_ID";
        strResStateTable = getMNTState(irResTypeID);
        strKeyField = getKeyName(irResTypeID);
        break;
      }
    }

    // The switch always sets strResStateField, so only a missing state table or key column can
    // cause this early empty return.
    if ((strResStateField.length()<1)||(strResStateTable.length()<1)||(strKeyField.length()<1)){
      return "";
    }else{
      // Builds a scalar subquery that maps the stored state code to pub_restriction.desc_china.
      // Example: iStateType 1, state table T and key column K give "select (select desc_china from
      // pub_restriction where serial_no = OPR_STATE_ID) from T where K=?". No delete_state filter
      // is applied. A code missing from pub_restriction comes back as null.
      ordSQL.append( "select (select desc_china from pub_restriction where serial_no = ");
      ordSQL.append(strResStateField).append(") from ").append(strResStateTable).append(" where ");
      ordSQL.append(strKeyField).append("=").append("?");
      String strSQL = ordSQL.toString();
      Connection ordConnection = null;
      PreparedStatement ordStatement = null;
      ResultSet ordResult = null;

      try {
        ordConnection = this.getConnection();
        ordStatement = ordConnection.prepareStatement(strSQL);
        ordStatement.setString(1, irResID);
        ordResult = ordStatement.executeQuery();
        if (ordResult.next()) {
          strResState_Name = ordResult.getString(1);
        }
      }
      catch (SQLException ex) {
        throw new DAOSysException
              (ex.getMessage());
      }
      finally {
        this.cleanUp(ordConnection, null, ordStatement, ordResult);
      }

      return strResState_Name;
    }
  }

  /**
   * Reads the action value for function ID iFuncID from pub_function_conf. It returns the first
   * row's value, or an empty string when there is no row. Unlike the other methods, an
   * SQLException is only logged through Debug and also yields an empty string, so callers checking
   * for "1" treat the feature as off.
   */
  public String getFunctionConfig(int iFuncID) {
    Connection ordConnection = null;
    PreparedStatement ordStatement = null;
    ResultSet ordResult = null;
    String strSQL =
        "select a.action from pub_function_conf a where a.function_id = ? ";
    String strAction = "";
    try {
      ordConnection = this.getConnection();
      ordStatement = ordConnection.prepareStatement(strSQL);
      ordStatement.setInt(1, iFuncID);
      ordResult = ordStatement.executeQuery();
      if (ordResult.next()) {
        strAction = ordResult.getString(1);
      }
    } catch (SQLException e) {
      Debug.println(e.getMessage());
    } finally {
      this.cleanUp(ordConnection, null, ordStatement, ordResult);
    }
    return strAction;
  }

  /**
   * Runs one getDisplayName lookup with fixed arguments and discards the result.
   */
  public static void main(String[] args) {
    (new PubFuncs()).getDisplayName("2800", "000128000000000000004591");
  }


}
