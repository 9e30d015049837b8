/*
 * Reads, writes and runs user-defined queries on Oracle. A query's definition is a PUB_RES_TYPE
 * row tagged by ISRESOURCE. Its SQL text sits in PUB_QUERY_STATEMENT and its condition and return
 * fields in PUB_QUERY_PROPERTY, with field metadata coming from PUB_OBJECT_PROPERTY and Oracle
 * dictionary views. executeSQL and doQuery fetch a stored query one page at a time, counting all
 * rows first on the opening page, and return string rows in a QueryResultVO. No state is kept:
 * each method opens its own connection, so helpers called inside a loop hold a second one. The
 * statement row must exist before updateQueryStatement or appendQueryStatement can change it.
 */
package com.talletia.resmaster.dynamicquery.userdefinedquery.dao;

import com.talletia.resmaster.dynamicquery.model.PropertyVO;
import com.talletia.resmaster.dynamicquery.model.QueryObjectVO;
import com.talletia.resmaster.dynamicquery.userdefinedquery.model.QueryResultVO;
import com.talletia.resmaster.dynamicquery.userdefinedquery.model.QueryStatementModel;
import com.talletia.resmaster.dynamicquery.userdefinedquery.model.RecursiveConfigModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.DAOUtils;
import com.talletia.resmaster.helpers.DynConstants;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.RestableModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Every method follows one shape. Connection, statement and result set start as null so that
 * cleanUp in finally can run whatever point the try reached. An SQLException is printed, flagged
 * in isSysEx and rethrown as DAOSysException, and the flag makes finally print the failing SQL
 * after the resources have been released; on success nothing is logged.
 */
public class UserDefinedQueryDAOOracle extends AbstractDAOImpl
    implements UserDefinedQueryDAO {
    /**
     * Writes one definition row with an id chosen by the caller, for example from
     * findIdBySequenceName. ISRESOURCE is written as the constant "3" inside the SQL text, which
     * is what lets findQueryObjectById and deleteQueryObject find the row later. databaseName goes
     * into DATABASE_NAME, which the readers below treat as the distinct flag: "0" means no
     * DISTINCT and any other value is read back as "1".
     */
    public void insertQueryObject(int queryTypeID, String queryTypeName, String specialId, int geometryType, String databaseName){
//        新增一个查询对象
          String sql = " insert into PUB_RES_TYPE "+
        "  (RES_type_ID, "+
        "  RES_type, "+
        "  database_name, "+
        "  Speciality_ID, "+
        "  isresource, "+
        "  geometry_type) "+
        "  values(?,?,?,?,'"+FIELD_USER_DEFIND_QUERY+"',?)";

        Connection con=null;
        PreparedStatement ps =null;
        ResultSet rs=null;
        boolean isSysEx = false;
    try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setInt(1,queryTypeID);
            ps.setString(2,queryTypeName);
            ps.setString(3,databaseName);
            ps.setString(4,specialId);
            ps.setInt(5,geometryType);
            ps.execute();
        }catch(SQLException ex){
            ex.printStackTrace();
            isSysEx = true;
            throw new DAOSysException(ex.getMessage());
        }finally{
            // Runs on both success and failure, so the connection is handed back even while the
            // DAOSysException is propagating.
            cleanUp(con,null,ps,rs);
            if (isSysEx) {
                    Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
                    Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
            }
        }
    }

    /**
     * Overwrites name, geometry type and DATABASE_NAME (the distinct flag) for every PUB_RES_TYPE
     * row with that id, whatever its ISRESOURCE value, unlike deleteQueryObject, which only
     * touches rows tagged "3". An unknown id updates no rows and raises nothing.
     */
    public void updateQueryObject(int queryTypeID, String queryTypeName, int geometryType, String databaseName){
//        修改查询对象
        String sql = " update PUB_RES_TYPE "+
        "  set RES_TYPE = ?, "+
        "  geometry_type = ?, "+
        "  database_name = ? "+
        "  where Res_Type_ID = ?";

        Connection con=null;
        PreparedStatement ps =null;
        ResultSet rs=null;
        boolean isSysEx = false;
        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setString(1,queryTypeName);
            ps.setInt(2,geometryType);
            ps.setString(3,databaseName);
            ps.setInt(4,queryTypeID);
            ps.execute();
        }catch(SQLException ex){
            ex.printStackTrace();
            isSysEx = true;
            throw new DAOSysException(ex.getMessage());
        }finally{
            cleanUp(con,null,ps,rs);
            if (isSysEx) {
                Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
                Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
            }
       }
    }

    /**
     * Returns the next value of an Oracle sequence, so each call consumes a number even if the
     * caller's later insert fails. An identifier cannot be a bind variable, so the name is
     * concatenated into the SQL. It must first pass the pattern check: a letter followed by
     * letters, digits, _, $ or #, with one optional schema prefix. For example "RM.SEQ_Q1" passes,
     * while "SEQ Q" or null throw DAOSysException before any connection is opened.
     */
    public int findIdBySequenceName(String sequenceName){
//        根据序列名取得序列号
        if (sequenceName == null
                || !sequenceName.matches("[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*)?")) {
            throw new DAOSysException("invalid sequence name: " + sequenceName);
        }
        String sql = "select " + sequenceName + ".NEXTVAL  from dual";

        Connection con=null;
        PreparedStatement ps =null;
        ResultSet rs=null;

        boolean isSysEx = false;
        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            rs = ps.executeQuery();            
            if (rs.next()) {

                return rs.getInt(1);
            }else{
                throw new DAOSysException("can`t get the sequence for filterId");
            }
        }catch(SQLException ex){
            ex.printStackTrace();
            isSysEx = true;
            throw new DAOSysException(ex.getMessage());
        }finally{
            cleanUp(con,null,ps,rs);
            if (isSysEx) {
                Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
                Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
            }
        }

    }

    /**
     * Loads one PUB_OBJECT_PROPERTY row into a PropertyVO built with the eight-argument
     * constructor, reading field_update_type as the field type, and returns null when the id has
     * no row. getPropertyByResTypeId fills the same constructor slot from FIELD_TYPE instead, so
     * the two can report different types for one property.
     */
    public PropertyVO findPropertyById(int propertyId){
//        根据属性ID取得属性名
        String sql = "select RES_type_ID, "+
                    "      field_update_table, "+
                    "      field_update_name, "+
                    "      field_update_type,  "+
                    "      field_description , "+
                    "       display_style , "+
                    "      field_update_size  from PUB_OBJECT_PROPERTY where"+
                    " Property_ID=?";


        Connection con=null;
        PreparedStatement ps =null;
        ResultSet rs=null;
        PropertyVO pivo = null;
        boolean isSysEx = false;
        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setInt(1,propertyId);
            rs = ps.executeQuery();
             if (rs.next()) {
                int resTypeId = rs.getInt("RES_type_ID");
                String updateTable = rs.getString("field_update_table");
                String updateName = rs.getString("field_update_name");
                int fieldType = rs.getInt("field_update_type");
                String fieldDesc = rs.getString("field_description");
                String displayStyle = rs.getString("display_style");
                int fieldUpdateSize = rs.getInt("field_update_size");
                pivo = new PropertyVO(propertyId, resTypeId, updateTable, updateName, fieldType, fieldDesc,displayStyle, fieldUpdateSize);
            }
        }catch(SQLException ex){
            ex.printStackTrace();
            isSysEx = true;
            throw new DAOSysException(ex.getMessage());
        }finally{
            cleanUp(con,null,ps,rs);
            if (isSysEx) {
                Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
                Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
            }
       }
        return pivo;
    }

    /**
     * Returns the key-field property (is_keyfield = '1') of a resource type, or null when it has
     * none. If several rows are flagged, only the first one the database returns is used, and
     * there is no ORDER BY to make that choice stable.
     */
    public PropertyVO findKeyPropertyByResTypeId(int resTypeId) {
      String sql = "select property_id, "+
                  "RES_type_ID, "+
                  "      field_update_table, "+
                  "      field_update_name, "+
                  "      field_update_type,  "+
                  "      field_description , "+
                  "       display_style , "+
                  "      field_update_size  from PUB_OBJECT_PROPERTY where is_keyfield = '1' and res_type_id = ? ";

      Connection con=null;
      PreparedStatement ps =null;
      ResultSet rs=null;
      PropertyVO pivo = null;
      boolean isSysEx = false;
      try {
          con = getConnection();
          ps = con.prepareStatement(sql);
          ps.setInt(1,resTypeId);
          rs = ps.executeQuery();
           if (rs.next()) {
              int propertyId = rs.getInt("property_id");
              int resTypeID = rs.getInt("RES_type_ID");
              String updateTable = rs.getString("field_update_table");
              String updateName = rs.getString("field_update_name");
              int fieldType = rs.getInt("field_update_type");
              String fieldDesc = rs.getString("field_description");
              String displayStyle = rs.getString("display_style");
              int fieldUpdateSize = rs.getInt("field_update_size");
              pivo = new PropertyVO(propertyId, resTypeID, updateTable, updateName, fieldType, fieldDesc,displayStyle, fieldUpdateSize);
          }
      }catch(SQLException ex){
          ex.printStackTrace();
          isSysEx = true;
          throw new DAOSysException(ex.getMessage());
      }finally{
          cleanUp(con,null,ps,rs);
          if (isSysEx) {
              Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
              Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
          }
     }
      return pivo;
   }

    /**
     * Collects the Property_ID of every PUB_QUERY_PROPERTY row whose RES_type_ID equals filterId,
     * boxed as Integer. The list is empty rather than null when nothing matches, and duplicates
     * are kept.
     */
    private Collection getPropertyIdInProperty(int filterId){
//        根据过滤器ID查询相关属性
        String sql = "select Property_ID  from PUB_QUERY_PROPERTY  where RES_type_ID=?";

        Connection con=null;
        PreparedStatement ps =null;
        ResultSet rs=null;
        Collection propertyIdInProperties=null;
        boolean isSysEx = false;
        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setInt(1,filterId);
            rs = ps.executeQuery();

            propertyIdInProperties = new ArrayList();
            while (rs.next()) {

                int pidInPro =rs.getInt(1);
                Integer tempInteger =new Integer(pidInPro);
                propertyIdInProperties.add(tempInteger);
            }
        }catch(SQLException ex){
            ex.printStackTrace();
            isSysEx = true;
            throw new DAOSysException(ex.getMessage());
        }finally{
            cleanUp(con,null,ps,rs);
            if (isSysEx) {
                Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
                Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
             }
        }
        return propertyIdInProperties;
    }

    /**
     * Returns field_update_table for a property, or the empty string both when the property does
     * not exist and when the column is null, so a caller cannot tell those two cases apart.
     */
    private String findTableNameById(int propertyId){
//        根据属性ID取得表的名称
        String sql = "select field_update_table  from PUB_OBJECT_PROPERTY   where Property_ID=?";

        Connection con=null;
        PreparedStatement ps =null;
        ResultSet rs=null;
        String tablename="";
        boolean isSysEx = false;
        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setInt(1,propertyId);
            rs = ps.executeQuery();
            if (rs.next()) {
                tablename = rs.getString("field_update_table");
                if (tablename == null) {
                    tablename = "";
                }
            }
        }catch(SQLException ex){
            ex.printStackTrace();
            isSysEx = true;
            throw new DAOSysException(ex.getMessage());
        }finally{
            cleanUp(con,null,ps,rs);
            if (isSysEx) {
                Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
                Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
            }
       }
        return tablename;
    }

    /**
     * Runs a stored query one page at a time. start is the zero-based offset of the first row, or
     * one of two sentinels, START_WITH_FILTER (-2) or QUERY_WITHOUT_SUM (-3); both read from the
     * first row and skip the count. recordCount is the page size, with -1 meaning read every row.
     * fieldCount is how many leading columns are copied, each as its toString() or "" for SQL
     * NULL.
     */
    public QueryResultVO executeSQL(String sql,int start,int recordCount,int fieldCount){
        Connection con=null;
        PreparedStatement ps =null;
        ResultSet rs=null;
        boolean isSysEx = false;

        String hasNextPage = "0";
        int needRec = start;
        int recCount = 0;
        // Only the first page (start 0) pays for a full count through findRecordCount; later
        // offsets leave recCount at 0. The sentinels are stored in recCount so the code after the
        // fetch knows which mode it is in.
        if (start == 0) {
            recCount = this.findRecordCount(sql);
            Debug.println("totalsize is " + recCount);
        } else if (start == START_WITH_FILTER) {
            start = 0;
            recCount = START_WITH_FILTER;
        } else if (start == QUERY_WITHOUT_SUM) {
            start = 0;
            recCount = QUERY_WITHOUT_SUM;
        }
        try {
            con = getConnection();
            Debug.println(DynConstants.Dyn_error4);

            // DAOUtils.populateQuery receives the one-based first row, so start 20 becomes 21,
            // together with the page size, and returns the SQL that is actually sent.
            String executeSQL = DAOUtils.populateQuery(sql,(start+1),recordCount);
            Debug.println("The SQL Send To Excute Is: "+ executeSQL);

            ps = con.prepareStatement(executeSQL,ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            rs = ps.executeQuery();
            ArrayList resultVector = new ArrayList();
            int rowCount = 0;
            if (recordCount != -1) {
                /**
                 * 因为已经进行了分页查询，所以这里的ResultSet已经只包含需要的行
                 */
                boolean canRead;
                int myRecordCount = recordCount;
                // The order inside the condition matters: next() runs first, and the counter is
                // tested only when a row exists. Trace with recordCount 10. If 4 rows come back,
                // next() fails on the fifth call, myRecordCount stays at 6 and rowCount is 10 - 6
                // = 4. If exactly 10 come back, the counter ends at 0 and rowCount is 10. If an
                // eleventh row exists, next() succeeds, 0 > 0 fails, and canRead stays true.
                while (((canRead = rs.next()) && (myRecordCount-- > 0))) {
                    ArrayList record = new ArrayList();
                    for (int i = 1; i <= fieldCount; i++) {

                        String temp = "";
                        if (rs.getObject(i) != null) {
                            temp = rs.getObject(i).toString();
                        }
                        record.add(temp);
                    }
                    resultVector.add(record);
                }
                if (!canRead) { //this means it end up with the last record,so no more record.
                    rowCount = recordCount - myRecordCount;
                }else{
                    hasNextPage = "1";
                    // When more rows follow, rowCount is the offset just past this page, e.g.
                    // start 20 with page size 10 gives 30. On the last page it is the number of
                    // rows the page holds.
                    rowCount = start+recordCount;
                }
            } else {
                while (rs.next()) {
                    ArrayList record = new ArrayList();
                    for (int i = 1; i <= fieldCount; i++) {

                        String temp = "";
                        if (rs.getObject(i) != null) {
                            temp = rs.getObject(i).toString();
                        }
                        record.add(temp);
                    }
                    resultVector.add(record);
                }
                // Without paging, rowCount repeats recCount: the total from findRecordCount when
                // start is 0, 0 for other offsets, or the sentinel value.
                rowCount = recCount;
            }
            // START_WITH_FILTER callers only learn whether anything matched: recCount becomes 1
            // when at least one row was read and 0 otherwise. QUERY_WITHOUT_SUM is left as -3.
            if (recCount == START_WITH_FILTER) {
                if (resultVector.isEmpty()) {
                    recCount = 0;
                } else {
                    recCount = 1;
                }
            }
            QueryResultVO resVO = new QueryResultVO(resultVector, hasNextPage,
            rowCount,recCount);
            return resVO;
        } catch (SQLException ex) {
            ex.printStackTrace();
            isSysEx = true;
            throw new DAOSysException(ex.getMessage() +
                    DynConstants.Dyn_error5 + sql);
        } finally {
            cleanUp(con, null, ps, rs);
            if (isSysEx) {
                Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
                Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
            }
        }
    }

    /**
     * Returns the definition of a user-defined query, or null when the id does not exist or its
     * ISRESOURCE is not "3"; rows tagged 5 are read by findSQLConfigedQueryObjectById instead.
     * ISRESOURCE is passed through as isaddfield. DATABASE_NAME is reduced to the distinct flag:
     * "0" stays "0" and any other value becomes "1".
     */
    public QueryObjectVO findQueryObjectById(int resTypeId){
//        根据查询ID取得查询描述
        String sql = "select RES_type,       "+
                  "      speciality_ID,   "+
                  "      geometry_type,  "+
                  "      ISRESOURCE,   "+
                  "      DATABASE_NAME  from PUB_RES_TYPE"+
                  "  where RES_type_ID = ?"+
                  "        AND  ISRESOURCE =" + FIELD_USER_DEFIND_QUERY;

        Connection con=null;
        PreparedStatement ps =null;
        ResultSet rs=null;
        QueryObjectVO queryObject=null;
        boolean isSysEx = false;
        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setInt(1,resTypeId);
            rs = ps.executeQuery();
            if (rs.next()) {
               String queryName = rs.getString(1);
               int specId = rs.getInt(2);
               int geometryType = rs.getInt(3);
               String  isaddfield = rs.getString(4);
               String isResultDistinct = rs.getString(5);
               if (!isResultDistinct.equals("0")) {
                 isResultDistinct = "1";
               }
               queryObject = new QueryObjectVO(resTypeId, queryName, 
                                               specId, geometryType, 
                                               isaddfield, isResultDistinct);
            }
        }catch(SQLException ex){
            ex.printStackTrace();
            isSysEx = true;
            throw new DAOSysException(ex.getMessage());
        }finally{
            cleanUp(con,null,ps,rs);
            if (isSysEx) {
                Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
                Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
             }
        }
        return queryObject;
    }

    /**
     * Reads the same DATABASE_NAME column as a flag: true for any value other than "0", false when
     * it is "0" or the id has no row. No ISRESOURCE filter is applied here.
     */
    public boolean isResultDistinct (int resTypeId) {
//        根据查询ID判断查询是否有DISTINCT
      String sql = "select DATABASE_NAME  from PUB_RES_TYPE  where RES_type_ID = ? ";
      Connection con=null;
      PreparedStatement ps =null;
      ResultSet rs=null;
      String result="";
      boolean isResultDistinct=false;
      boolean isSysEx = false;
      try {
        con = getConnection();
        ps = con.prepareStatement(sql);
        ps.setInt(1,resTypeId);
        rs = ps.executeQuery();
        if (rs.next()) {
          result = rs.getString(1);
          if (!result.equals("0")) {
            isResultDistinct = true;
          }
        }
      }catch(SQLException ex){
        ex.printStackTrace();
        isSysEx = true;
        throw new DAOSysException(ex.getMessage());
      }finally{
        cleanUp(con,null,ps,rs);
        if (isSysEx) {
          Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
          Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
        }
      }
      return isResultDistinct;
    }

  /**
   * Counts all rows of a query by wrapping the text returned by DAOUtils.populateQuery(sql, 1) in
   * SELECT COUNT(*) FROM ( ... ). Only executeSQL calls it, and only when fetching the first page.
   */
  private int findRecordCount(String sql){
//      根据查询游标取得查询记录的总数
    String countSQL = DAOUtils.populateQuery(sql,1);    

    StringBuffer countSQL2 = new StringBuffer("SELECT  COUNT(*)   FROM (");
    countSQL2.append(countSQL).append(" ) ");
    countSQL = countSQL2.toString();
    Debug.println(countSQL);


    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;

            int count = 0;
        boolean isSysEx = false;        
        try {
            con = getConnection();
            ps = con.prepareStatement(countSQL);
            rs = ps.executeQuery();        
            if (rs.next()) {                    
                count = rs.getInt(1);                    
            }
        }catch(SQLException ex) {
            ex.printStackTrace();
            isSysEx = true;
            throw new DAOSysException(ex.getMessage());
        }finally {
            cleanUp(con,null,ps,rs);
            if (isSysEx) {
                Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + countSQL);
                Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
           }
        }
        return count;
  }

  /**
   * Deletes only a user-defined query row (ISRESOURCE "3"); a resource type or a 5-tagged row with
   * the same id is left alone. Its PUB_QUERY_STATEMENT row is removed separately through
   * deleteQueryStatement.
   */
  public void deleteQueryObject(int resTypeId){
//      根据查询ID删除查询对象
    String sql = " delete from PUB_RES_TYPE "+
                 "         where RES_type_ID = ? and "+
                 "               ISRESOURCE =" +FIELD_USER_DEFIND_QUERY;

    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;
    boolean isSysEx = false;
    try {
        con = getConnection();
        ps = con.prepareStatement(sql);
        ps.setInt(1,resTypeId);
        ps.execute();
    }catch(SQLException ex){
        ex.printStackTrace();
        isSysEx = true;
        throw new DAOSysException(ex.getMessage());
    }finally{
        cleanUp(con,null,ps,rs);
        if (isSysEx) {
            Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
            Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
        }
   }
  }

  /**
   * Returns the table-join configuration of a type from PUB_RES_TABLE as RestableModel objects in
   * ORDER_NO order. orderType is trimmed and appended after ORDER BY ORDER_NO only when it is ASC
   * or DESC in any letter case. So " desc " sorts descending, while null, empty or any other text
   * keeps Oracle's default ascending sort and never reaches the concatenated SQL.
   */
  public ArrayList findRestableByRestype(int queryTypeId,String orderType) {
//      根据查询ID和表的结合顺序取得查询的关心配置
    StringBuffer sql = new StringBuffer("SELECT SERIAL_NO,TABLE_NAME,ORDER_NO "+
            ",PRE_TAB_REL_FIELD,THIS_TAB_REL_FIELD "+
            ",PRE_TABLE FROM PUB_RES_TABLE "+
            "WHERE RES_TYPE_ID = ? " +
            "ORDER BY ORDER_NO ");
    String direction = orderType == null ? "" : orderType.trim();
    if (direction.equalsIgnoreCase("ASC") || direction.equalsIgnoreCase("DESC")) {
      sql.append(direction);
    }

    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;
    boolean isSysEx = false;
    try {
        con = getConnection();
        ps = con.prepareStatement(sql.toString());
        ps.setInt(1,queryTypeId);
        rs = ps.executeQuery();
        ArrayList vector=new ArrayList();
        while (rs.next()) {
            int index=1;
            int serialid=rs.getInt(index++);
            String tablename=rs.getString(index++);
            int orderNO=rs.getInt(index++);
            String preConKey=rs.getString(index++);
            String conVar=rs.getString(index++);
            String preTab = rs.getString(index++);
            // Columns are read by position in SELECT order. The constructor arguments that are not
            // taken from the table are passed as 0 and null.
            RestableModel resTable=new RestableModel(serialid,queryTypeId,tablename,orderNO,
            preConKey,conVar,0,preTab, null);
            vector.add(resTable);
        }
        return vector;
    }catch(SQLException ex){
        ex.printStackTrace();
        isSysEx = true;
        throw new DAOSysException(ex.getMessage());
    }finally{
        cleanUp(con,null,ps,rs);
        if (isSysEx) {
            Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
            Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
        }
    }
  }

  /**
   * Finds the property id for a table and column pair. Only the first matching row is read, and
   * the method expects at least one row to exist, since the result of next() is not checked.
   */
  public int getPropertyIdByTableAndField(String tableName,String fieldName){
//      根据属性查询属性ID
    String sql = " select Property_ID "+
                 "        from PUB_OBJECT_PROPERTY "+
                 "  where Field_update_table = ? and "+
                 "       field_update_name = ? ";

    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;
    boolean isSysEx = false;
    try {
        con = getConnection();
        ps = con.prepareStatement(sql);
        ps.setString(1,tableName);
        ps.setString(2,fieldName);
        rs = ps.executeQuery();
        rs.next();
        return rs.getInt(1);
    }catch(SQLException ex){
          ex.printStackTrace();
          isSysEx = true;
          throw new DAOSysException(ex.getMessage());
    }finally{
          cleanUp(con,null,ps,rs);
          if (isSysEx) {
              Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
              Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
          }
    }

  }

  /**
   * True only when is_keyfield is exactly "1"; null, any other value or a missing property all
   * give false.
   */
  public boolean isKeyProperty(int propertyId){
//      判断属性是否是关键字属性
    String sql = " select is_keyfield "+
                 "    from PUB_OBJECT_PROPERTY "+
                 "  where Property_ID =? ";

    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;
    boolean isKeyProperty = false;
    boolean isSysEx = false;
    try {
        con = getConnection();
        ps = con.prepareStatement(sql);
        ps.setInt(1,propertyId);
        rs = ps.executeQuery();
        if (rs.next()) {
          String key = rs.getString(1);
          if ((key != null) &&(key.equals("1"))) {
            isKeyProperty = true;
          }
        }
    }catch(SQLException ex){
          ex.printStackTrace();
          isSysEx = true;
          throw new DAOSysException(ex.getMessage());
    }finally{
          cleanUp(con,null,ps,rs);
          if (isSysEx) {
            Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
            Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
          }
    }
    return isKeyProperty;
  }

  /**
   * Creates the PUB_QUERY_STATEMENT row for a query, logging every argument through Debug before
   * the insert. The stored text can later be extended piece by piece by appendQueryStatement,
   * which needs this row to exist.
   */
  public void insertQueryStatement(int queryTypeId,String sqlText,int keyResId,String keyAlias,String obtainRegionField,String obtainCateaField) {
//      加入新的查询语句
    String sql = "insert into PUB_QUERY_STATEMENT " +
                 "(RES_type_ID,Sql_Statement,Key_Res_Type_Id,Key_Alias_Name," +
                  "Region_Field,Speciality_Field)" +
                 "  values(?,?,?,?,?,?) ";

    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;
    boolean isSysEx = false;

    Debug.println(sql);
    Debug.println("resTypeId: "+queryTypeId);
    Debug.println("statement: "+sqlText);
    Debug.println("keyResTypeId: "+keyResId);
    Debug.println("keyAliasName: "+keyAlias);
    Debug.println("regionField: "+obtainRegionField);
    Debug.println("specialityField: "+obtainCateaField);

    try {
        con = getConnection();
        ps = con.prepareStatement(sql);
        ps.setInt(1,queryTypeId);
        ps.setString(2,sqlText);
        ps.setInt(3,keyResId);
        ps.setString(4,keyAlias);
        ps.setString(5,obtainRegionField);
        ps.setString(6,obtainCateaField);
        ps.execute();
    }catch(SQLException ex){
          ex.printStackTrace();
          isSysEx = true;
          throw new DAOSysException(ex.getMessage());
    }finally{
          cleanUp(con,null,ps,rs);
              if (isSysEx) {
                Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
                Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
              }
    }
  }

  /**
   * Replaces the stored SQL text of every row with this RES_type_ID. When no row exists, nothing
   * is updated and no error is raised.
   */
  public void updateQueryStatement(int queryTypeId, String sqlText) {
//    更新查询语句
    String sql = "update PUB_QUERY_STATEMENT" +
                 " set Sql_Statement = ? " +
                 " where RES_type_ID=? ";

    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;
    int ret = 0;
    boolean isSysEx = false;
    try {
      con = getConnection();
      ps = con.prepareStatement(sql);
      ps.setString(1,sqlText);
      ps.setInt(2,queryTypeId);
      ps.execute();
    }catch(SQLException ex){
      ex.printStackTrace();
      isSysEx = true;
      throw new DAOSysException(ex.getMessage());
    }finally{
      cleanUp(con,null,ps,rs);
      if (isSysEx) {
        Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
        Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
      }
    }
  }

  /**
   * Deletes the statement rows of a query; deleting an id that has no row is not an error.
   */
  public void deleteQueryStatement(int queryTypeId) {
//    删除查询语句
    String sql = "delete from PUB_QUERY_STATEMENT " +
                 "  where RES_type_ID=? ";

    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;
    int ret = 0;
    boolean isSysEx = false;
    try {
      con = getConnection();
      ps = con.prepareStatement(sql);
      ps.setInt(1,queryTypeId);
      ps.execute();
    }catch(SQLException ex){
      ex.printStackTrace();
      isSysEx = true;
      throw new DAOSysException(ex.getMessage());
    }finally{
      cleanUp(con,null,ps,rs);
      if (isSysEx) {
        Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
        Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
      }
    }

  }

  /**
   * Loads a query's statement into a QueryStatementModel. When no row exists it throws the
   * declared DBFinderException with DynConstants.Dyn_error6 rather than returning null, while
   * database failures become DAOSysException. A NULL Key_Res_Type_Id is read by getInt as 0.
   */
  public QueryStatementModel findQueryStatement(int queryTypeId) throws DBFinderException{
//      查询查询语句
    String sql = "select Sql_Statement,Key_Res_Type_Id,Key_Alias_Name,Region_Field," +
                 "Speciality_Field from PUB_QUERY_STATEMENT " +
                 "  where RES_type_ID=? ";

    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;
    int ret = 0;
    boolean isSysEx = false;
    try {
      con = getConnection();
      ps = con.prepareStatement(sql);
      ps.setInt(1,queryTypeId);
      rs = ps.executeQuery();
      if (rs.next()) {
        int index = 1;
        String sqlStatement = rs.getString(index++);
        int keyResTypeId = rs.getInt(index++);
        String keyAliasName = rs.getString(index++);
        String regionField = rs.getString(index++);
        String specialityField = rs.getString(index++);
        QueryStatementModel queryStatement = new QueryStatementModel(queryTypeId,
                                                                     sqlStatement,
                                                                     keyResTypeId,
                                                                     keyAliasName,
                                                                     regionField,
                                                                     specialityField);
        return queryStatement;
      }else{
        throw new DBFinderException(DynConstants.Dyn_error6);
      }
    }catch(SQLException ex){
      ex.printStackTrace();
      isSysEx = true;
      throw new DAOSysException(ex.getMessage());
    }finally{
      cleanUp(con,null,ps,rs);
      if (isSysEx) {
        Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
        Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
      }
    }

  }

  /**
   * Concatenates subSQLText to the stored SQL with Oracle's || operator, so a long statement can
   * be written in pieces that end up in call order. A missing row is simply not updated, so
   * insertQueryStatement must run first. No separator is added, so each piece must carry its own
   * leading space.
   */
  public void appendQueryStatement(int queryTypeId, String subSQLText) {
//    插入子查询语句
    String sql = "UPDATE PUB_QUERY_STATEMENT " +
                 " SET SQL_STATEMENT = SQL_STATEMENT || ? " +
                 "  WHERE RES_TYPE_ID= ?";

    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;
    boolean isSysEx = false;
    try {
      con = getConnection();
      ps = con.prepareStatement(sql);
      ps.setString(1,subSQLText);
      ps.setInt(2,queryTypeId);
      ps.execute();
    }catch(SQLException ex){
      ex.printStackTrace();
      isSysEx = true;
      throw new DAOSysException(ex.getMessage());
    }finally{
      cleanUp(con,null,ps,rs);
      if (isSysEx) {
        Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
        Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
      }
    }

  }

  /**
   * Lists every PUB_RES_TYPE id between BEGINQUERYID and ENDQUERYID inclusive, whatever its
   * ISRESOURCE, so callers can see which ids in that range are taken. Ids are gathered in a
   * 999-slot buffer and copied into an array of exactly the number read: three rows give a
   * length-3 array, and none gives an empty array.
   */
  public int[] getUsedQueryId() {
//    取得使用过的查询ID
    String sql = "SELECT res_type_id FROM pub_res_type " +
                  " WHERE res_type_id >= ? and res_type_id <= ?";

    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;
    boolean isSysEx = false;
    try {
        con = getConnection();
        ps = con.prepareStatement(sql);
        ps.setInt(1,BEGINQUERYID);
        ps.setInt(2,ENDQUERYID);
        rs = ps.executeQuery();
        int[] qids = new int[999];
        int i = 0;
        while (rs.next()) {
            int queryId = rs.getInt(1);
            qids[i++] = queryId;
        }
        int[] retInt = new int[i];
        for(int j = 0; j < i; j++){
          retInt[j] = qids[j];
        }
        return retInt;
      }catch(SQLException ex){
        ex.printStackTrace();
        isSysEx = true;
        throw new DAOSysException(ex.getMessage());
      }finally{
        cleanUp(con,null,ps,rs);
        if (isSysEx) {
            Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
            Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
        }
      }
  }

  /**
   * Checks the CAT dictionary view, which lists objects owned by the connected schema. Oracle
   * upper-cases the argument, so "pub_res_type" matches PUB_RES_TYPE, and table_type='TABLE'
   * excludes views, synonyms and sequences.
   */
  public boolean isTableName(String tableName) {
//判断是否为当前用户下的表
    String sql = "select * from cat " +
                 " where table_name = Upper(?) and table_type='TABLE' ";

    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;   
    boolean result = false;
    boolean isSysEx = false;
    try {
        con = getConnection();
        ps = con.prepareStatement(sql);
        ps.setString(1,tableName);
        rs = ps.executeQuery();
        if (rs.next()) {
          result = true;
        }
      }catch(SQLException ex){
        ex.printStackTrace();
        isSysEx = true;
        throw new DAOSysException(ex.getMessage());
      }finally{
        cleanUp(con,null,ps,rs);
        if (isSysEx) {
            Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
            Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
        }
      }
      return result;
  }

  /**
   * The first argument is matched against a.property_id, not a res_type_id. The join finds that
   * property's resource type, then the pub_query_recur_conf row for that type whose src_field_name
   * equals fieldName ignoring case. The model keeps the caller's spelling of fieldName, and null
   * is returned when no configuration matches.
   */
  public RecursiveConfigModel getRecurConfig(int resTypeId, String fieldName) {
//    取得递规的配置信息
    String sql = "select b.res_type_id, " +                 
                 "       b.id_field_name, " +                 
                 "       b.parent_field_name, " +                 
                 "       b.res_table_name " +
                 "from pub_object_property a , pub_query_recur_conf b " +
                 "where a.property_id=? and b.res_type_id=a.res_type_id " +
                 "and Upper(b.src_field_name) = Upper(?)";

    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;
    boolean isSysEx = false;
    RecursiveConfigModel result = null;
    try {
        con = getConnection();
        ps = con.prepareStatement(sql);
        ps.setInt(1,resTypeId);
        ps.setString(2,fieldName);
        rs = ps.executeQuery();
        if (rs.next()) {
          int index = 1;
          int queryTypeId = rs.getInt(index++);
          String idFieldName = rs.getString(index++);
          String parentIdFieldName = rs.getString(index++);
          String recTableName = rs.getString(index++);
          result = new RecursiveConfigModel(queryTypeId,fieldName,
                                            idFieldName,parentIdFieldName,
                                            recTableName);
        }
      }catch(SQLException ex){
          ex.printStackTrace();
          isSysEx = true;
          throw new DAOSysException(ex.getMessage());
      }finally{
          cleanUp(con,null,ps,rs);
          if (isSysEx) {
              Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
              Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
          }
     }
     return result;
  }

  /**
   * Runs caller-built SQL as given and returns the first column of each row as a String, in
   * database order; an empty result gives an empty list. Its output is the kind of String id
   * collection that findSubResInRecur expects.
   */
  public Collection findResInRecur(String sql) {
//      取得递规的资源id
    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;
    ArrayList result = new ArrayList();
    boolean isSysEx = false;
    try {
        con = getConnection();
        ps = con.prepareStatement(sql);
        rs = ps.executeQuery();
        while (rs.next()) {
            result.add(rs.getString(1));
        }
        return result;
      }catch(SQLException ex){
        ex.printStackTrace();
        isSysEx = true;
        throw new DAOSysException(ex.getMessage());
      }finally{
        cleanUp(con,null,ps,rs);
        if (isSysEx) {
            Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
            Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
        }
      }
  }

  /**
   * Walks a parent/child hierarchy level by level. sql must end with the column to compare,
   * because " in (?, ?, ...)" is appended with one placeholder per element of col. For example,
   * three ids give "... in (?, ?, ?)" once the trailing ", " is cut off. Each id read that is not
   * yet in preResId is added to both preResId and the next level. Results come back only through
   * the growth of preResId, which also stops a cycle from revisiting ids.
   */
  public void findSubResInRecur(Collection col,Collection preResId,String sql) {
//    递规查询子结点
    StringBuffer sqlBuf;
    // An empty col ends the recursion, and it also keeps an empty "in ()" from ever being sent to
    // the database.
    if (col.size() > 0) {
      sqlBuf = new StringBuffer(sql);
      sqlBuf.append(" in (");
      for (int k = 0; k < col.size(); k++) {
        sqlBuf.append("?, ");
      }
      String subSql = sqlBuf.substring(0,sqlBuf.length()-2) + ")";

      Connection con=null;
      PreparedStatement ps =null;
      ResultSet rs=null;
      ArrayList parCol = new ArrayList();
      boolean isSysEx = false;
      try {
          con = getConnection();
          ps = con.prepareStatement(subSql);
          int paramIndex = 1;
          Iterator its = col.iterator();
          while (its.hasNext()) {
            // col must hold Strings; each is bound, in iteration order, to the next placeholder.
            ps.setString(paramIndex++, (String)its.next());
          }
          rs = ps.executeQuery();
          while (rs.next()) {
              String temp2 = rs.getString(1);
              if (preResId.contains(temp2)) {
                continue;
              }else{
                parCol.add(temp2);
                preResId.add(temp2);
              }
          }
          // The recursive call runs inside this try, so each level keeps its connection open until
          // all deeper levels return; a hierarchy n levels deep holds n connections at its lowest
          // point.
          findSubResInRecur(parCol,preResId,sql);
        }catch(SQLException ex){
          ex.printStackTrace();
          isSysEx = true;
          throw new DAOSysException(ex.getMessage());
        }finally{
          cleanUp(con,null,ps,rs);
          if (isSysEx) {
              Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sqlBuf);
              Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
          }
        }
    }
    return;
  }

  /**
   * Returns the res_type names of the types that own the properties a query references, one entry
   * per distinct owning type. The other selected columns only shape the DISTINCT and are not
   * returned.
   */
  public Collection findResTypeConfInfo(int queryTypeId) {
//    取得查询所引用属性的资源类型名称
    String sql = " select distinct a.res_type_id,d.res_type," +
                 "    b.res_type_id,c.res_type " +
                 " from pub_query_property a,pub_object_property b," +
                 "    pub_res_type c,pub_res_type d" +
                 " where a.property_id=b.property_id " +
                 " and b.res_type_id = c.res_type_id " +
                 " and a.res_type_id=d.res_type_id " +
                 " and a.res_type_id = ?";

    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;
    ArrayList resInfo = new ArrayList();
    boolean isSysEx = false;
    try {
        con = getConnection();
        ps = con.prepareStatement(sql);
        ps.setInt(1,queryTypeId);
        rs = ps.executeQuery();
        while (rs.next()) {
            resInfo.add(rs.getString(4));
        }
        return resInfo;
      }catch(SQLException ex){
        ex.printStackTrace();
        isSysEx = true;
        throw new DAOSysException(ex.getMessage());
      }finally{
        cleanUp(con,null,ps,rs);
        if (isSysEx) {
            Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
            Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
        }
      }
    }

  /**
   * Lists stand-alone functions owned by the connected schema, taken from USER_OBJECTS; functions
   * declared inside packages are not reported.
   */
  public Collection findSqlFuncName() {
//    取得数据库中定义的函数名
    String sql = "select object_name from user_objects " +
                 " where object_type='FUNCTION'";

    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;
    ArrayList resFuncName = new ArrayList();
    boolean isSysEx = false;
    try {
        con = getConnection();
        ps = con.prepareStatement(sql);
        rs = ps.executeQuery();
        while (rs.next()) {
            resFuncName.add(rs.getString(1));
        }
        return resFuncName;
      }catch(SQLException ex){
        ex.printStackTrace();
        isSysEx = true;
        throw new DAOSysException(ex.getMessage());
      }finally{
        cleanUp(con,null,ps,rs);
        if (isSysEx) {
            Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
            Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
        }
      }
  }

  /**
   * Manages a staff member's saved queries in PUB_MINE rows with TYPE '1', switching on action: 0
   * lists them, 1 saves queryid, and -1 marks it cancelled. Any other action opens a connection,
   * runs nothing and returns an empty list; only action 0 ever fills the list.
   */
  public Collection MyQuery(int action, int actor, int queryid){
//    查询自定义查询
    ArrayList ret = new ArrayList();
    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;
    boolean isSysEx = false;
    String sql = "";
    try {
        con = getConnection();
         if (action==0) { // 返回你自己所有的查询VOList
           // NVL treats a NULL DELETE_STATE as '0', so rows never cancelled count as active, and
           // DISTINCT collapses repeated saves of the same id. actor is an int, so its
           // concatenation yields only digits.
           sql = "SELECT DISTINCT ID FROM PUB_MINE " +
                 "WHERE STAFF_ID = " + String.valueOf(actor) + " AND TYPE = '1' AND NVL(DELETE_STATE,'0') = '0'";
           ps = con.prepareStatement(sql);
           rs = ps.executeQuery();
           while(rs.next()){                 
             // Each id is resolved through findQueryVOById, which opens another connection per row
             // while this result set is still open. Ids whose PUB_RES_TYPE row no longer exists
             // come back null and are skipped.
             QueryObjectVO temp = findQueryVOById(rs.getInt("ID"));
             if(temp==null)
                 continue;
             ret.add(temp);
           }
         }else if(action==1){  //保存一条查询
           // Saving always inserts a new row, even for a query that was cancelled before, and the
           // DISTINCT in the listing keeps such repeats from appearing twice.
           sql = "INSERT INTO PUB_MINE(ID,STAFF_ID,TYPE) " +
                 "VALUES(?,?,'1')";
           ps = con.prepareStatement(sql);
           ps.setString(1,String.valueOf(queryid)); //注意这个类型
           ps.setInt(2,actor);
           ps.execute();           
         }else if(action==-1){  //取消保存一条查询
           // Cancelling is a soft delete: rows stay, with DELETE_STATE '1' and DELETE_TIME set,
           // and action 0 stops returning them. Every matching row for this staff member and id is
           // updated.
           sql = "UPDATE PUB_MINE SET DELETE_STATE = '1' " +
                 ",DELETE_TIME = SYSDATE WHERE ID=? AND STAFF_ID =? AND TYPE = '1'";
           ps = con.prepareStatement(sql);
           ps.setString(1,String.valueOf(queryid));
           ps.setInt(2,actor);
           ps.executeUpdate();           
         }

      }catch(SQLException ex){
          ex.printStackTrace();
          isSysEx = true;
          throw new DAOSysException(ex.getMessage());
      }finally{
          cleanUp(con,null,ps,rs);
          if (isSysEx) {
              Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
              Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
      }
    }
    return ret;
  }
  /**
   * Same read as findQueryObjectById, but without the ISRESOURCE filter, so MyQuery can list saved
   * queries of any type. Here a NULL DATABASE_NAME is treated like any non-"0" value and yields
   * "1".
   */
  private QueryObjectVO findQueryVOById(int resTypeId){
//        根据查询ID取得查询描述
        String sql = "select RES_type,       "+
                  "      speciality_ID,   "+
                  "      geometry_type,  "+
                  "      ISRESOURCE,   "+
                  "      DATABASE_NAME  from PUB_RES_TYPE"+
                  "  where RES_type_ID = ? ";

        Connection con=null;
        PreparedStatement ps =null;
        ResultSet rs=null;
        QueryObjectVO queryObject=null;
        boolean isSysEx = false;
        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setInt(1,resTypeId);
            rs = ps.executeQuery();
            if (rs.next()) {
               String queryName = rs.getString(1);
               int specId = rs.getInt(2);
               int geometryType = rs.getInt(3);
               String  isaddfield = rs.getString(4);
               String isResultDistinct = rs.getString(5);

               if (isResultDistinct == null || !isResultDistinct.equals("0")) {
                 isResultDistinct = "1";
               }
               queryObject = new QueryObjectVO(resTypeId, queryName,specId, geometryType, isaddfield, isResultDistinct);
            }
        }catch(SQLException ex){
            ex.printStackTrace();
            isSysEx = true;
            throw new DAOSysException(ex.getMessage());
        }finally{
            cleanUp(con,null,ps,rs);
            if (isSysEx) {
                Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
                Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
             }
        }
        return queryObject;
    }

  /**
   * Makes Oracle parse and run a user statement while returning no rows, by adding ROWNUM < 1 as
   * an extra condition. The condition goes right after the first "WHERE" in the upper-cased text,
   * so "select a from t where x=1" becomes "select a from t where  ROWNUM < 1 AND  x=1". Without
   * any WHERE, " WHERE ROWNUM < 1" is appended. The search is plain text, so the first match may
   * be inside a subquery. A failing statement throws DAOSysException, so callers see either true
   * or an exception.
   */
  public boolean checkSQL(String sql) {
//      校验用户自定义查询语句
    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;
    boolean result = true;
    boolean isSysEx = false;
    int i = 0;
    StringBuffer aLongSQL = new StringBuffer(sql);
    int whereIndex = aLongSQL.toString().toUpperCase().indexOf("WHERE");
    if (whereIndex == -1) {
      aLongSQL.append(" WHERE ROWNUM < 1");
    }else{
      aLongSQL.insert(whereIndex + 5,"  ROWNUM < 1 AND  ");
    }
    Debug.println(aLongSQL.toString());
    try {
      con = getConnection();
      ps = con.prepareStatement(aLongSQL.toString());
      rs = ps.executeQuery();
    }catch(SQLException ex){
      ex.printStackTrace();
      result = false;
      isSysEx = true;
      throw new DAOSysException(ex.getMessage());
    }finally{
      cleanUp(con,null,ps,null);
      if (isSysEx) {
        Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
        Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
      }
    }
      return result;
  }

  /**
   * Returns a collection of lists. Each resource type configured on the table in PUB_RES_TABLE
   * contributes one entry from getPropertyByResTypeId, which is null when that type's ISRESOURCE
   * is neither 0 nor 1. With no configured type, the single entry lists one PropertyVO per
   * USER_TAB_COLUMNS column, with zero ids and sizes and empty description and style. That
   * dictionary match is exact, so the name must be given as stored, normally upper case.
   */
  public Collection getResInfoByTableName(String tableName) {
//    根据表名取得所配置资源类型的属性，未配置时取表的字段
    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;
    ArrayList resInfo = new ArrayList();
    boolean isSysEx = false;
    String sql = "";
    try {
        con = getConnection();
        sql = "SELECT DISTINCT A.RES_TYPE_ID FROM PUB_RES_TABLE A WHERE A.TABLE_NAME = ?";
        ps = con.prepareStatement(sql);
        ps.setString(1,tableName);
        rs = ps.executeQuery();
        int resTypeCount = 0;
        while (rs.next()) {
            resInfo.add(getPropertyByResTypeId(rs.getInt("RES_TYPE_ID")));
            resTypeCount++;
        }
        // A configured table returns here even when every entry is null, so the column fallback
        // only applies to tables with no PUB_RES_TABLE rows at all.
        if (resTypeCount != 0) {
            return resInfo;
        }
        sql = "SELECT COLUMN_NAME FROM USER_TAB_COLUMNS WHERE TABLE_NAME = ?";
        ps = con.prepareStatement(sql);
        ps.setString(1,tableName);
        rs = ps.executeQuery();
        ArrayList columns = new ArrayList();
        while (rs.next()) {
            columns.add(new PropertyVO(0, 0, tableName, rs.getString("COLUMN_NAME"), 0, "", "", 0));
        }
        resInfo.add(columns);
        return resInfo;
      }catch(SQLException ex){
        ex.printStackTrace();
        isSysEx = true;
        throw new DAOSysException(ex.getMessage());
      }finally{
        cleanUp(con,null,ps,rs);
        if (isSysEx) {
            Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
            Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
        }
      }
  }

  /**
   * Returns null for a type that isResource rejects, and otherwise all of its PUB_OBJECT_PROPERTY
   * rows as PropertyVOs, which may be an empty list. isResource runs on its own connection and
   * finishes before this method opens one.
   */
  private ArrayList getPropertyByResTypeId(int resTypeId) {
//    取得资源类型的全部属性，非资源类型返回null
    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;
    ArrayList properties = new ArrayList();
    boolean isSysEx = false;
    String sql = "";
    try {
        if (!isResource(resTypeId)) {
            return null;
        }
        con = getConnection();
        sql = " SELECT A.PROPERTY_ID,A.RES_TYPE_ID,A.FIELD_UPDATE_TABLE,A.FIELD_UPDATE_NAME ," +
              "A.FIELD_TYPE,A.FIELD_DESCRIPTION,A.DISPLAY_STYLE,A.FIELD_UPDATE_SIZE " +
              " FROM PUB_OBJECT_PROPERTY A WHERE A.RES_TYPE_ID = ?";
        ps = con.prepareStatement(sql);
        ps.setInt(1,resTypeId);
        rs = ps.executeQuery();
        while (rs.next()) {
            properties.add(new PropertyVO(rs.getInt("PROPERTY_ID"), rs.getInt("RES_TYPE_ID"),
                    rs.getString("FIELD_UPDATE_TABLE"), rs.getString("FIELD_UPDATE_NAME"),
                    rs.getInt("FIELD_TYPE"), rs.getString("FIELD_DESCRIPTION"),
                    rs.getString("DISPLAY_STYLE"), rs.getInt("FIELD_UPDATE_SIZE")));
        }
        return properties;
      }catch(SQLException ex){
        ex.printStackTrace();
        isSysEx = true;
        throw new DAOSysException(ex.getMessage());
      }finally{
        cleanUp(con,null,ps,rs);
        if (isSysEx) {
            Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
            Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
        }
      }
  }

  /**
   * True only when the type row exists and ISRESOURCE is 0 or 1. A missing row or any other value,
   * such as the "3" written by insertQueryObject, gives false. A NULL ISRESOURCE is read by getInt
   * as 0 and so counts as a resource.
   */
  private boolean isResource(int resTypeId) {
//    ISRESOURCE为0或1时是资源类型
    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;
    boolean isSysEx = false;
    String sql = "";
    try {
        con = getConnection();
        sql = " SELECT A.ISRESOURCE FROM PUB_RES_TYPE A WHERE A.RES_TYPE_ID = ?";
        ps = con.prepareStatement(sql);
        ps.setInt(1,resTypeId);
        rs = ps.executeQuery();
        if (!rs.next()) {
            return false;
        }
        int isResource = rs.getInt("ISRESOURCE");
        if (isResource != 0 && isResource != 1) {
            return false;
        }
        return true;
      }catch(SQLException ex){
        ex.printStackTrace();
        isSysEx = true;
        throw new DAOSysException(ex.getMessage());
      }finally{
        cleanUp(con,null,ps,rs);
        if (isSysEx) {
            Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
            Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
        }
      }
  }

  /**
   * Sets ISRESOURCE for a type, bound as the decimal string of queryType. Moving a query away from
   * "3" hides it from findQueryObjectById and deleteQueryObject, and setting 5 makes it visible to
   * findSQLConfigedQueryObjectById. Returns true whenever the update runs, even if no row matched.
   */
  public boolean updateQueryType(int resTypeId, int queryType) {
//    修改查询类型
    Connection con=null;
    PreparedStatement ps =null;
    boolean isSysEx = false;
    String sql = "";
    try {
        con = getConnection();
        sql = " UPDATE PUB_RES_TYPE SET ISRESOURCE = ? WHERE RES_TYPE_ID = ? ";
        ps = con.prepareStatement(sql);
        ps.setString(1,String.valueOf(queryType));
        ps.setInt(2,resTypeId);
        ps.executeUpdate();
        return true;
      }catch(SQLException ex){
        ex.printStackTrace();
        isSysEx = true;
        throw new DAOSysException(ex.getMessage());
      }finally{
        cleanUp(con,null,ps,null);
        if (isSysEx) {
            Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
            Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
        }
      }
  }

  /**
   * Refills PUB_VALIDATE_DATA for a query's validation item. It finds the active item, deletes
   * that item's old rows, strips the numbered parameter conditions from sql, and copies the
   * leading columns of what remains in one INSERT ... SELECT. It returns false, changing nothing,
   * when the query has no active item. The column count is 5, or 6 with RES_TYPE_ID included when
   * HaveFunction(640101) returns "1".
   */
  public boolean SaveQueryDataForValidate(int queryId, String sql) {

    int columnNo = 5;

    String isSiteGroup = HaveFunction(640101);
    if (isSiteGroup.equals("1")) {
      columnNo = 6;
    }

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    boolean result = true;
    boolean isSysEx = false;
    try {
      con = getConnection();
      //取得查询对应的校验项
      ps = con.prepareStatement(
          " SELECT ITEM_ID FROM PUB_VALIDATE_ITEM WHERE QUERY_ID = ? AND NVL(DELETE_STATE,'0')='0' ");
      ps.setInt(1, queryId);
      rs = ps.executeQuery();
      String itemId="";
      // Only the first active item row is used when several exist; the lookup has no ORDER BY.
      if(rs.next()) {
         itemId = rs.getString("ITEM_ID");
      }

      if (itemId == null || itemId.equalsIgnoreCase("")) {
        result = false;
        return result;
      }

      // Old rows are deleted before the new INSERT is even built, so a failure in any later step
      // reaches the caller after this delete has already been executed.
      ps = con.prepareStatement(
    		  " DELETE FROM PUB_VALIDATE_DATA WHERE ITEM_ID = ?");
      ps.setString(1,itemId);
      ps.execute();

      //去掉SQL中带?n参数的条件
      int i = 1;
      int indx;
      // Placeholders are numbered ?1, ?2, ... and removed in that order. The loop stops at the
      // first missing number, so with ?1 and ?3 the ?3 stays in place. Each placeholder is assumed
      // to sit in a condition like "A.X = ?1": one column token, a one-character operator, then
      // the placeholder.
      for (indx = sql.indexOf("?" + String.valueOf(i)); indx != -1;
           indx = sql.indexOf("?" + String.valueOf(i))) {
        String tail1 = sql.substring(0, indx).trim();
        String tail2 = tail1.substring(0, tail1.length() - 1).trim();
        String head1 = sql.substring(indx + 2, sql.length()).trim();
        String head2 = tail2.substring(0, tail2.lastIndexOf(" ")).trim();
        // Trace for "... WHERE A.X = ?1 AND A.Y = 2": head2 becomes "... WHERE" and head1 "AND A.Y
        // = 2", so head1 loses its leading AND. For "... WHERE A.Y = 2 AND A.X = ?1", head2 ends
        // in AND, which is cut. For a lone "... WHERE A.X = ?1", neither side has AND, so the last
        // five characters, the WHERE itself, are cut.
        if (head2.substring(head2.length() - 3, head2.length()).
            equalsIgnoreCase("AND")) {
          head2 = head2.substring(0, head2.length() - 3).trim();
        } else if (head1.length() > 3 &&
                   head1.substring(0, 3).equalsIgnoreCase("AND")) {
          head1 = head1.substring(3, head1.length()).trim();
        } else {
          head2 = head2.substring(0, head2.length() - 5).trim();
        }
        sql = new StringBuffer().append(head2).append(" ").append(head1).
            toString();
        i++;
      }

      String sqlTemp = "INSERT INTO PUB_VALIDATE_DATA(RES_ID,RES_NO,RES_NAME," +
                       "MODIFY_OP,MODIRY_DATE,ITEM_ID)  SELECT DISTINCT ";
      if (isSiteGroup.equals("1")) {
        sqlTemp = "INSERT INTO PUB_VALIDATE_DATA(RES_ID,RES_NO,RES_NAME,RES_TYPE_ID,"
            +"MODIFY_OP,MODIRY_DATE,ITEM_ID)  SELECT DISTINCT ";
      }

      // Takes the select list between the six characters of "SELECT" and the first "FROM" in the
      // text, so sql must begin with SELECT.
      String sqlTmp = sql.substring(6,
          sql.toUpperCase().indexOf("FROM"));
      StringTokenizer st = new StringTokenizer(sqlTmp, ",");
      int i2 = 0;
      while(st.hasMoreTokens()) {
          if(i2 < columnNo) {
              // The outer SELECT reads the inner query's columns by the names they are exposed
              // under, so each entry is reduced to that name. "A.ID AS RID" and "A.ID RID" both
              // give " RID", whose leading space does no harm; "A.ID" gives "ID"; a bare "ID" is
              // kept. Only the first columnNo entries are used.
              String strColumn = st.nextToken().trim();              
              //未考虑计算列的情况
              int pos1 = strColumn.toUpperCase().indexOf(" AS ");
              int pos2 = strColumn.toUpperCase().indexOf(" ");
              if (pos1!=-1){
                  sqlTemp = sqlTemp.concat(strColumn.substring(pos1+3, strColumn.length())).concat(", ");
              } else if(pos2!=-1) {
                  sqlTemp = sqlTemp.concat(strColumn.substring(pos2, strColumn.length())).concat(", ");
              } else {
                  int pos = strColumn.indexOf(".");
                  if(pos!=-1){
                      sqlTemp = sqlTemp.concat(strColumn.substring(pos+1, strColumn.length())).concat(", ");
                  }else{
                      sqlTemp = sqlTemp.concat(strColumn).concat(", ");
                  }
              }
              i2++;
          } else {
              break;
          }          
      }
      
      //如果sql字段个数不足columnNo,这为统计字段赋空值
      if(i2!=columnNo) {
          // Example: a query with 3 columns against a count of 5 gets "null," appended twice, so
          // the INSERT list always receives columnNo values before ITEM_ID.
          for (int j = 0; j < columnNo - i2; j++) {
              sqlTemp = sqlTemp.concat("null").concat(",");
          }
      }

      // The item id is embedded as a quoted literal and the stripped query becomes the inline
      // view, giving INSERT ... SELECT DISTINCT c1, c2, ..., 'item' FROM ( sql ).
      ps = con.prepareStatement(sqlTemp.concat(" '").concat(itemId).concat("' FROM ( ").concat(sql).concat(")"));
      ps.execute();

    }
    catch (SQLException ex) {
      ex.printStackTrace();
      isSysEx = true;
      throw new DAOSysException(
          "Save Query Result to pub_validate_date failed :  " +
          ex.getMessage());
    }
    finally {
      cleanUp(con, null, ps, rs);
      if (isSysEx) {
        Debug.println("执行语句发生错误，抛出DAOSysException异常");
        Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
      }
    }
    return result;
  }

  /**
   * Returns the action configured for a function id in pub_function_conf: "0" when no row exists,
   * and "" when anything goes wrong. It never throws, so a failed lookup looks like a disabled
   * function to a caller that compares with "1". functionNo is an int, so the concatenated SQL
   * holds only digits.
   */
  public String HaveFunction(int functionNo) {
    String sql =
        new StringBuffer().append(" select action from pub_function_conf where function_id= ").append(
        functionNo).toString();
    Connection con=null;
    PreparedStatement ps =null;
    ResultSet rs=null;
    boolean isSysEx = false;
    try {
      con = getConnection();
      ps = con.prepareStatement(sql);
      rs = ps.executeQuery();
      if (rs.next()) {
        return rs.getString("action");
      }
      return "0";
    }catch (Exception ex) {
      ex.printStackTrace();
      isSysEx = true;
      return "";
    }
    finally {
      cleanUp(con,null,ps,rs);
      if (isSysEx) {
        Debug.println("执行HaveFunction发生错误");
        Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
      }
    }
  }
  
  /**
   * Runs caller SQL and returns the first column of the first row as text. A statement with no
   * columns, or a NULL value, gives "", no row gives "无统计列", and any exception gives
   * "querySQL发生错误:" followed by the SQL. Nothing is thrown, so callers see failures only through
   * that returned text.
   */
  public String querySQL(String sql){
      Connection con=null;
      PreparedStatement ps =null;
      ResultSet rs=null;
      boolean isSysEx = false;
      try {
        con = getConnection();
        ps = con.prepareStatement(sql);
        rs = ps.executeQuery();    
        if(rs.getMetaData().getColumnCount()==0) {
            return "";
        }
        if (rs.next()) {
          return rs.getObject(1)==null ? "" : rs.getObject(1).toString();
        }
        return "无统计列";
      }catch (Exception ex) {
        ex.printStackTrace();
        isSysEx = true;
        return "querySQL发生错误:"+sql;
      }
      finally {
        cleanUp(con,null,ps,rs);
        if (isSysEx) {
          Debug.println("执行querySQL发生错误:"+sql);
          Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
        }
      }
    }
  
  /**
   * ISRESOURCE value marking a PUB_RES_TYPE row as a user-defined query; it is concatenated into
   * the SQL of insertQueryObject, findQueryObjectById and deleteQueryObject.
   */
  private final static String FIELD_USER_DEFIND_QUERY = "3";

  /**
   * Matches the recordCount value -1 that executeSQL and doQuery test as a literal to mean that
   * every row is read.
   */
  static private final int NO_PAGE_BY_PAGE = -1;
  /**
   * Offset sentinels for executeSQL and doQuery; both read from the first row without counting.
   * START_WITH_FILTER turns the returned total into 0 or 1, and QUERY_WITHOUT_SUM returns -3 as
   * the total.
   */
  static private final int START_WITH_FILTER = -2;
  static private final int QUERY_WITHOUT_SUM = -3;

  /**
   * Pages through a stored query with ROWNUM rather than DAOUtils. The query is wrapped once to
   * number its rows as row$#num, and when queryPos is 0 that numbered query is counted through
   * allRecordCount. It is then wrapped again to keep a window of row numbers. Parameters,
   * sentinels and the returned QueryResultVO follow executeSQL.
   */
  public QueryResultVO doQuery(String sql, int queryPos, int recordCount, 
          int fieldCount) {        

      Connection con = null;
      PreparedStatement ps = null;
      ResultSet rs = null;
      String pageSQL = null;
      boolean isSysEx = false;

      StringBuffer packetSQL = new StringBuffer();
      // ROWNUM is assigned in this inner view and filtered only in the outer one, because Oracle
      // never satisfies a ROWNUM > 1 test at the level where ROWNUM is assigned.
      packetSQL.append("SELECT RESULTSET#$ALL.*,ROWNUM  AS row$#num FROM ( ");
      packetSQL.append(sql).append(" ) RESULTSET#$ALL ");
    
      String hasNextPage = "0";
      int needRec = queryPos;
      int recCount = 0;
      if (queryPos == 0) {
    	  recCount = this.allRecordCount(packetSQL.toString());
      } else if (queryPos == START_WITH_FILTER) { 
    	  queryPos = 0; 
    	  recCount = START_WITH_FILTER;
      } else if (queryPos == QUERY_WITHOUT_SUM) { 
    	  queryPos = 0; 
    	  recCount = QUERY_WITHOUT_SUM; 
      } 
      try {		    
		    con = getConnection(); 
		    
		    //按行号截取需要的记录
		    packetSQL.insert(0, new StringBuffer(" SELECT * FROM (").toString());
		    // The window holds recordCount + 1 rows: queryPos 20 and recordCount 10 keep rows 21
		    // to 31, and the extra row is what lets the read loop detect a following page. With
		    // recordCount -1 only the lower bound applies.
		    packetSQL.append(" ) WHERE row$#num").append(" >= ").append(queryPos+1);
		    if(recordCount != -1){
		    	packetSQL.append(" AND row$#num").append(" <= ").append(queryPos+1+recordCount);
		    }
		    System.out.println("The SQL send to excute is:"+packetSQL.toString());
		    ps = con.prepareStatement(packetSQL.toString(),
		            					ResultSet.TYPE_SCROLL_INSENSITIVE,
		            					ResultSet.CONCUR_READ_ONLY);		    
		    rs = ps.executeQuery();
		    ArrayList resultVector = new ArrayList();
		    int rowCount = 0;
		    if (recordCount != -1) {
		        boolean canRead;
		        int myRecordCount = recordCount;
		        while (((canRead = rs.next()) && (myRecordCount-- > 0))) {
		            ArrayList record = new ArrayList();
		            // The outer SELECT * adds row$#num as the last column; it is copied only if
		            // fieldCount exceeds the column count of the caller's SQL.
		            for (int i = 1; i <= fieldCount; i++) {
		                String temp = "";
		                if (rs.getObject(i) != null) {
		                    temp = rs.getObject(i).toString();
		                }
		                record.add(temp);
		            }
		            resultVector.add(record);
		        }
		        // With rows 21 to 31 present, ten are read, the eleventh sets hasNextPage to "1",
		        // and rowCount becomes 20 + 10 = 30. If only rows 21 to 25 exist, rowCount is 10 -
		        // 5 = 5.
		        if (!canRead) { //this means it end up with the last record,so no more record.
		            rowCount = recordCount - myRecordCount;
		        }else{
		            hasNextPage = "1";
		            rowCount = queryPos+recordCount;
		        }
		    } else {
		        while (rs.next()) {
		            ArrayList record = new ArrayList();
		            for (int i = 1; i <= fieldCount; i++) {		
		                String temp = "";
		                if (rs.getObject(i) != null)
		                    temp = rs.getObject(i).toString();
		                record.add(temp);
		            }
		            resultVector.add(record);
		        }
		        rowCount = recCount;
		    }
		    if (recCount == START_WITH_FILTER) {
		        if (resultVector.isEmpty()) {
		            recCount = 0;
		        } else {
		            recCount = 1;
		        }
		    }
		    return new QueryResultVO(resultVector, hasNextPage, rowCount, recCount);
		} catch (SQLException ex) {
		    ex.printStackTrace();
		    isSysEx = true;
		    throw new DAOSysException(ex.getMessage() + DynConstants.Dyn_error5 + sql);
		} finally {
		    cleanUp(con, null, ps, rs);
		    if (isSysEx) {
		        Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
		        Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
		    }
		}
  }
  

  /**
   * Counts the numbered query built by doQuery with COUNT(1). An aggregate without GROUP BY always
   * yields one row, so the 0 branch is only a fallback.
   */
  private int allRecordCount(String sql){
	    Connection con=null;
	    PreparedStatement ps =null;
	    ResultSet rs=null;
	    ArrayList tableNames=new ArrayList();

	    StringBuffer countSQL = new StringBuffer();	   
	    countSQL.append("SELECT COUNT(1) AS TOTAL FROM ( ").append(sql).append(" )");
	    Debug.println("To Count the record,The SQL is :"+countSQL.toString());
	    int total=0;
	    boolean isSysEx = false;
	    try {
	      con = getConnection();
	      ps = con.prepareStatement(countSQL.toString());
	      rs = ps.executeQuery();
	      if (rs.next()) {
	        total = rs.getInt("TOTAL");
	        return total;
	      }else{
	    	  return 0;  
	      }
	    }catch(SQLException ex){
	      ex.printStackTrace();
	      isSysEx = true;
	      throw new DAOSysException(ex.getMessage());
	    }finally{
	      cleanUp(con,null,ps,rs);
	      if (isSysEx) {
	        Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
	        Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
	      }
	    }
	}

  /**
   * Returns a query's condition fields (IS_DISPLAY 3) in QUERY_PROPERTY_ID order as PropertyVOs
   * filled through setters, with AS_NAME stored as the field description. Unlike
   * getSQLConfigedQueryConditions, it makes no PUB_OBJECT_PROPERTY or dictionary lookups.
   */
  public Collection findConditionFieldByResTypeId(int resTypeId) {
//	    根据查询ID取得查询条件属性泛型
	    String sql = " SELECT A.QUERY_PROPERTY_ID, A.PROPERTY_ID, A.ALIAS, A.AS_NAME, " +
	    				"A.FIELD_NAME, A.TABLE_NAME, A.DB_FUNCTION_NAME " +
	                 	"FROM PUB_QUERY_PROPERTY A " +
	                 	"WHERE A.RES_TYPE_ID = ? AND A.IS_DISPLAY = 3 ORDER BY A.QUERY_PROPERTY_ID";

	    Connection con=null;
	    PreparedStatement ps =null;
	    ResultSet rs=null;
	    Collection conditionField = new ArrayList();
	    boolean isSysEx = false;
	    try {
	        con = getConnection();
	        ps = con.prepareStatement(sql);
	        ps.setInt(1,resTypeId);
	        rs = ps.executeQuery();
	        while (rs.next()) {	            
	        	int queryPropertyId = rs.getInt("QUERY_PROPERTY_ID");	        	
	        	int propertyId = rs.getInt("PROPERTY_ID");	        	
	        	String aliasName = rs.getString("ALIAS");
	        	String asName = rs.getString("AS_NAME");
	        	String fieldName = rs.getString("FIELD_NAME");
	        	String tableName = rs.getString("TABLE_NAME");
	        	String sqlFuncName=rs.getString("DB_FUNCTION_NAME");
	        	PropertyVO pivo = new PropertyVO();
	        	pivo.setQueryPropertyId(queryPropertyId);
	        	pivo.setPropertyId(propertyId);
	        	pivo.setAliasName(aliasName);
	        	pivo.setFieldDescription(asName);
	        	pivo.setFieldName(fieldName);
	        	pivo.setTableName(tableName);
	        	pivo.setSqlFuncName(sqlFuncName);
	            conditionField.add(pivo);
	        }
	        return conditionField;
	      }catch(SQLException ex){
	        ex.printStackTrace();
	        isSysEx = true;
	        throw new DAOSysException(ex.getMessage());
	      }finally{
	        cleanUp(con,null,ps,rs);
	        if (isSysEx) {
	            Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
	            Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
	        }
	      }
	  }

  /**
   * Same read as findQueryObjectById, but it matches only rows whose ISRESOURCE is 5, so a row
   * tagged "3" returns null here.
   */
  public QueryObjectVO findSQLConfigedQueryObjectById(int resTypeId){
//	  根据用户自定义查询ID取得查询对象
        String sql = "select RES_type,       "+
                  "      speciality_ID,   "+
                  "      geometry_type,  "+
                  "      ISRESOURCE,   "+
                  "      DATABASE_NAME  from PUB_RES_TYPE"+
                  "  where RES_type_ID = ?"+
                  "        AND  ISRESOURCE = 5";

        Connection con=null;
        PreparedStatement ps =null;
        ResultSet rs=null;
        QueryObjectVO queryObject=null;
        boolean isSysEx = false;
        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setInt(1,resTypeId);
            rs = ps.executeQuery();
            if (rs.next()) {
               String queryName = rs.getString(1);
               int specId = rs.getInt(2);
               int geometryType = rs.getInt(3);
               String  isaddfield = rs.getString(4);
               String isResultDistinct = rs.getString(5);
               if (!isResultDistinct.equals("0")) {
                 isResultDistinct = "1";
               }
               queryObject = new QueryObjectVO(resTypeId, queryName,
                                               specId, geometryType,
                                               isaddfield, isResultDistinct);
            }
        }catch(SQLException ex){
            ex.printStackTrace();
            isSysEx = true;
            throw new DAOSysException(ex.getMessage());
        }finally{
            cleanUp(con,null,ps,rs);
            if (isSysEx) {
                Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
                Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
             }
        }
        return queryObject;
    }

  /**
   * Picks the alias a query uses for fields that belong to the main resource type; when several
   * aliases qualify, the alphabetically first one is returned. Throws DAOSysException when none is
   * found, rather than returning the initial empty string.
   */
  public String getMainTableAlias(int resTypeId, int mainResTypeId) {
//  根据用户自定义查询ID取得主表的别名
	  String sql = "SELECT DISTINCT ALIAS FROM PUB_QUERY_PROPERTY " +
                   "WHERE RES_TYPE_ID = ? AND PROPERTY_ID IN " +
                   "(SELECT PROPERTY_ID FROM PUB_OBJECT_PROPERTY " +
                   "WHERE RES_TYPE_ID = ?) ORDER BY ALIAS ";

      Connection con=null;
      PreparedStatement ps =null;
      ResultSet rs=null;
      boolean isSysEx = false;
      String alias = "";
      try {
          con = getConnection();
          ps = con.prepareStatement(sql);
          ps.setInt(1,resTypeId);
          ps.setInt(2,mainResTypeId);
          rs = ps.executeQuery();
          if (rs.next()) {
             alias = rs.getString("ALIAS");
          }else{
             throw new DAOSysException("Can't find the main table alias!");
          }
      }catch(SQLException ex){
          ex.printStackTrace();
          isSysEx = true;
          throw new DAOSysException(ex.getMessage());
      }finally{
          cleanUp(con,null,ps,rs);
          if (isSysEx) {
              Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
              Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
           }
      }
      return alias;
  }

  /**
   * Inserts one PUB_QUERY_PROPERTY row for a query field. AS_NAME takes asName when it is
   * non-empty and defaultAsName otherwise. resTypeId and conPropertyId are bound with setLong. A
   * failure message carries the SQL and the field name.
   */
  public void insertConditionField(int queryPropertyId, long conPropertyId, String fieldName,
                          int resTypeId, String tableName, String alias, String defaultAsName, String asName,
                          String dbFuncName, int isDisplay) {
//    加入新的查询条件属性
  String sql = " INSERT INTO PUB_QUERY_PROPERTY" +
               "(QUERY_PROPERTY_ID,RES_TYPE_ID,PROPERTY_ID," +
               "IS_DISPLAY,ALIAS,AS_NAME," +
               "DB_FUNCTION_NAME,FIELD_NAME,TABLE_NAME) " +
               "VALUES(?, ?, ?, ?, ?, ?, ?, ?,?)";

  Connection con=null;
  PreparedStatement ps =null;
  ResultSet rs=null;
  boolean isSysEx = false;

  try {
      con = getConnection();
      ps = con.prepareStatement(sql);
      ps.setInt(1,queryPropertyId);
      ps.setLong(2,resTypeId);
      ps.setLong(3,conPropertyId);
      ps.setInt(4,isDisplay);
      ps.setString(5,alias);
      if(asName==null || asName.equals("")){
          ps.setString(6,defaultAsName);
      }else{
          ps.setString(6,asName);
      }
      ps.setString(7,dbFuncName);
      ps.setString(8,fieldName);
      ps.setString(9,tableName);
      Debug.println(sql+",Field_Name:"+fieldName);
      ps.execute();
  }catch(SQLException ex){
      ex.printStackTrace();
      isSysEx = true;
      throw new DAOSysException(ex.getMessage()+sql+",Field_Name:"+fieldName);
  }finally{
      cleanUp(con,null,ps,rs);
      if (isSysEx) {
          Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
          Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
      }
 }
  }

  /**
   * Inserts a return field that is not tied to a stored property. PROPERTY_ID is fixed at -1,
   * ALIAS at '-1', and DB_FUNCTION_NAME at '' (which Oracle stores as NULL), while TABLE_NAME is
   * left out. getSQLConfigedQueryConditions skips the property lookup for id -1.
   */
  public void insertReturnFeild(int resTypeId, int queryPropertyId, String fieldName,
                          String asName, int isDisplay) {
//    加入新的查询返回字段
  String sql = " INSERT INTO PUB_QUERY_PROPERTY" +
               "(QUERY_PROPERTY_ID,RES_TYPE_ID,PROPERTY_ID," +
               "IS_DISPLAY,ALIAS,AS_NAME," +
               "DB_FUNCTION_NAME,FIELD_NAME) " +
               "VALUES(?, ?, -1, ?, '-1', ?, '', ?)";

  Connection con=null;
  PreparedStatement ps =null;
  ResultSet rs=null;
  boolean isSysEx = false;

  try {
      con = getConnection();
      ps = con.prepareStatement(sql);
      ps.setInt(1,queryPropertyId);
      ps.setInt(2,resTypeId);
      ps.setInt(3,isDisplay);
      ps.setString(4,asName);
      ps.setString(5,fieldName);
      Debug.println(sql+",Field_Name:"+fieldName);
      ps.execute();
  }catch(SQLException ex){
      ex.printStackTrace();
      isSysEx = true;
      throw new DAOSysException(ex.getMessage()+sql+",Field_Name:"+fieldName);
  }finally{
      cleanUp(con,null,ps,rs);
      if (isSysEx) {
          Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
          Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
      }
 }
  }

  /**
   * Returns the raw ISRESOURCE value of a type, the same column that updateQueryType writes. A
   * missing row throws rather than returning a default.
   */
  public int findQueryStyle(int resTypeId) {
//  根据用户自定义查询ID取的查询类型
	  String sql = "SELECT ISRESOURCE FROM PUB_RES_TYPE WHERE RES_TYPE_ID = ? ";

	      Connection con=null;
	      PreparedStatement ps =null;
	      ResultSet rs=null;
	      boolean isSysEx = false;
	    try {
	        con = getConnection();
	        ps = con.prepareStatement(sql);
	        ps.setInt(1,resTypeId);
	        rs = ps.executeQuery();
	        if (rs.next()) {
	          return  rs.getInt("ISRESOURCE");
	       }else{
	    	  throw new DAOSysException("未知查询类型!");
	       }
	    }catch(SQLException ex){
	        ex.printStackTrace();
	        isSysEx = true;
	        throw new DAOSysException(ex.getMessage()+"未知查询类型!");
	    }finally{
	        cleanUp(con,null,ps,rs);
	        if (isSysEx) {
	            Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
	            Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
	        }
	   }
  }
  
  
  /**
   * Builds a query's condition fields (IS_DISPLAY 3) in QUERY_PROPERTY_ID order, with up to two
   * extra lookups per row. Each lookup runs on its own connection while this result set stays
   * open.
   */
  public Collection getSQLConfigedQueryConditions(int resTypeId) {
      ArrayList enableQueryConditions = new ArrayList();
      String sql = "SELECT A.QUERY_PROPERTY_ID,A.RES_TYPE_ID,A.PROPERTY_ID," +
      "A.AS_NAME,A.DB_FUNCTION_NAME,A.FIELD_NAME,A.TABLE_NAME,A.ALIAS " +
      "FROM PUB_QUERY_PROPERTY A WHERE A.RES_TYPE_ID = ? " +
      "AND A.IS_DISPLAY = 3 " +
      "ORDER BY A.QUERY_PROPERTY_ID";
      Connection con=null;
      PreparedStatement ps =null;
      ResultSet rs=null;
      boolean isSysEx = false;
      try {
          con = getConnection();
          ps = con.prepareStatement(sql);
          ps.setInt(1,resTypeId);
          rs = ps.executeQuery();
          while (rs.next()) {
              int int_query_id = rs.getInt("QUERY_PROPERTY_ID");                            
              int int_property_id = rs.getInt("PROPERTY_ID");
              String str_asName = rs.getString("AS_NAME");
              String str_aliasName = rs.getString("ALIAS");
              String str_fieldName = rs.getString("FIELD_NAME");
              String str_dbFunctionName = rs.getString("DB_FUNCTION_NAME");
              String str_tableName = rs.getString("TABLE_NAME");
              PropertyVO pivo = new PropertyVO();
              // Ids 0 and -1 have no PUB_OBJECT_PROPERTY lookup; -1 is what insertReturnFeild
              // writes, and getInt also returns 0 for a NULL id. Other ids start from
              // getPropertyById's description, type and display style.
              if(int_property_id != 0 && int_property_id != -1){
                 pivo = getPropertyById(int_property_id);
              }
              
                  //如果查询到的字段显示类型为空，那么默认给予显示
                  if(pivo.getDisplayStyle()==null || pivo.getDisplayStyle().trim().equals("")) {
                      pivo.setDisplayStyle("1");
                  }                  
              
              // A non-empty AS_NAME overrides the description that came from PUB_OBJECT_PROPERTY.
              if(str_asName!=null && !str_asName.equals("")) {
                  pivo.setFieldDescription(str_asName);
              }
              pivo.setPropertyId(int_property_id);
              // The type always comes from USER_TAB_COLUMNS, replacing the one getPropertyById
              // set. A field missing from the dictionary makes findeFieldType throw, which aborts
              // the whole list.
              pivo.setFieldType(findeFieldType(str_fieldName,str_tableName));
              pivo.setQueryPropertyId(int_query_id);
              pivo.setAliasName(str_aliasName);
              //是从pub_query_property表实体字段
              pivo.setFieldName(str_fieldName);
              pivo.setSqlFuncName(str_dbFunctionName);
              pivo.setPropertyType("1");
              enableQueryConditions.add(pivo);
          }
      }catch(SQLException ex){
          ex.printStackTrace();
          isSysEx = true;
          throw new DAOSysException((ex.getMessage()+"查询用SQL语句配置的查询的条件属性时发生错误!"));
      }finally{
          if (isSysEx) {
              Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
              Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
          }
          cleanUp(con,null,ps,rs);
     }
    return enableQueryConditions;
  }

  /**
   * Returns a new PropertyVO with only description, field type and display style set, and never
   * null: an unknown id gives an empty VO.
   */
  private PropertyVO getPropertyById(int pid){
      String sql = "SELECT A.PROPERTY_ID,A.RES_TYPE_ID,A.FIELD_DESCRIPTION,A.FIELD_TYPE," +
      "A.DISPLAY_STYLE  FROM PUB_OBJECT_PROPERTY A WHERE A.PROPERTY_ID = ?";
      PropertyVO pivo = new PropertyVO();
      Connection con=null;
      PreparedStatement ps =null;
      ResultSet rs=null;
      boolean isSysEx = false;
      try {
          con = getConnection();
          ps = con.prepareStatement(sql);
          ps.setInt(1,pid);
          rs = ps.executeQuery();
          if (rs.next()) {
              String str_asName = rs.getString("FIELD_DESCRIPTION");
              int int_filedType = rs.getInt("FIELD_TYPE");
              String str_displayStyle = rs.getString("DISPLAY_STYLE");
              pivo.setFieldDescription(str_asName);
              pivo.setFieldType(int_filedType);
              pivo.setDisplayStyle(str_displayStyle);
          }
      }catch(SQLException ex){
          ex.printStackTrace();
          isSysEx = true;
          throw new DAOSysException((ex.getMessage()+"未知查询类型!"));
      }finally{
          if (isSysEx) {
              Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
              Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
          }
          cleanUp(con,null,ps,rs);
     }
     return pivo;
  }

  /**
   * Maps a column's Oracle DATA_TYPE to the numeric codes passed to setFieldType: CHAR and
   * VARCHAR2 give 4, NUMBER 3, DATE 5, and anything else, such as TIMESTAMP or CLOB, gives 0.
   * Names are compared exactly against USER_TAB_COLUMNS, which normally stores them in upper case.
   * A missing column throws DAOSysException naming the table and the field.
   */
  private int findeFieldType(String fieldName,String tableName){
      String sql = " SELECT A.DATA_TYPE FROM USER_TAB_COLUMNS A " +
                   "WHERE  A.COLUMN_NAME = ? AND  A.TABLE_NAME = ?";

      Connection con=null;
      PreparedStatement ps =null;
      ResultSet rs=null;
      int int_fieldType = 0;
      boolean isSysEx = false;
      try {
          con = getConnection();
          ps = con.prepareStatement(sql);
          ps.setString(1,fieldName);
          ps.setString(2,tableName);
          rs = ps.executeQuery();
          if (rs.next()) {
              String str_fieldType = rs.getString("DATA_TYPE");
              if (str_fieldType.equals("CHAR")
                      || str_fieldType.equals("VARCHAR2")) {
                  int_fieldType =  4;
              }else if(str_fieldType.equals("NUMBER")){
                  int_fieldType =  3;
              }else if(str_fieldType.equals("DATE")){
                  int_fieldType =  5;
              }else{
                  int_fieldType =  0;
              }
          }else{
              throw new DAOSysException("表："+tableName+" 中的字段："+fieldName+" 类型查询错误！");
          }
      }catch(SQLException ex){
          ex.printStackTrace();
          isSysEx = true;
          throw new DAOSysException((ex.getMessage()+"未知字段类型!"));
      }finally{
          if (isSysEx) {
              Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
              Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
          }
          cleanUp(con,null,ps,rs);
     }
     return int_fieldType;
  }

  /**
   * Returns a query's displayed and returned fields (IS_DISPLAY 1 or 2) in QUERY_PROPERTY_ID
   * order, with IS_DISPLAY kept as a string such as "1". No metadata lookups are made for these
   * rows.
   */
  public Collection findReturnFieldByResTypeId(int resTypeId) {
//      根据用户自定义查询ID取得查询显示字段返回字段的泛型
      String sql = " SELECT A.QUERY_PROPERTY_ID,A.IS_DISPLAY, A.AS_NAME, A.FIELD_NAME, "+
      "A.TABLE_NAME ,A.PROPERTY_ID  FROM PUB_QUERY_PROPERTY A  " +
      "WHERE A.RES_TYPE_ID = ? AND "+
      "(A.IS_DISPLAY = 1"+
      " OR A.IS_DISPLAY = 2"+
      ") ORDER BY A.QUERY_PROPERTY_ID";
      Connection con=null;
      PreparedStatement ps =null;
      ResultSet rs=null;
      Collection returnFields = new ArrayList();
      boolean isSysEx = false;
      try {
          con = getConnection();
          ps = con.prepareStatement(sql);
          ps.setInt(1,resTypeId);
          rs = ps.executeQuery();
          while (rs.next()) {
              int int_query_id = rs.getInt("QUERY_PROPERTY_ID");
              int int_property_id = rs.getInt("PROPERTY_ID");
              int int_display = rs.getInt("IS_DISPLAY");
              String str_asName = rs.getString("AS_NAME");
              String str_fieldName = rs.getString("FIELD_NAME");
              String str_tableName = rs.getString("TABLE_NAME");
              PropertyVO pivo = new PropertyVO();
              pivo.setQueryPropertyId(int_query_id);
              pivo.setPropertyId(int_property_id);
              pivo.setIsDisplay(String.valueOf(int_display));
              pivo.setFieldDescription(str_asName);
              pivo.setFieldName(str_fieldName);
              pivo.setTableName(str_tableName);
              returnFields.add(pivo);
          }
      }catch(SQLException ex){
          ex.printStackTrace();
          isSysEx = true;
          throw new DAOSysException((ex.getMessage()));
      }finally{
          if (isSysEx) {
              Debug.println("执行语句发生错误，抛出DAOSysException异常，SQL = " + sql);
              Debug.println("执行 finally ｛ cleanUp(con,null,ps,rs) ｝");
          }
          cleanUp(con,null,ps,rs);
     }
    return returnFields;
  }
}
