/*
 * Reads arrangement patterns from two tables. Main pattern rows come from
 * PUB_ARRANGE_PATTERN_MAIN, only those with delete_state '0', and become MainArrangePattern
 * objects. Sub-pattern rows come from PUB_ARRANGE_PATTERN and become SubArrangePattern objects.
 * Each query has two forms: the Map form turns the map into an 'and'-joined text of key=value
 * tests and passes it to the String form, which appends that text to the fixed where clause, runs
 * the statement and maps every row. Both return a synchronized LinkedList, and every failure
 * leaves as a DAOSysException.
 */
package com.talletia.resmaster.rme.rmeGraph.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.rmeGraph.model.MainArrangePattern;
import com.talletia.resmaster.rme.rmeGraph.model.SubArrangePattern;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 版面排列定义相关操作。
 *
 */
public class ArrangePatternDao extends RMEBaseDao
{

  /**
   * 构造函数
   */
  public ArrangePatternDao()
  {
  }


  /**
   * 根据arrangePatternID，查询对应的所有对象图元信息。
   *
   * @param arrangePatternID int
   * @param strAfterWhere String 追加到where条件后面的SQL条件
   * @throws DAOSysException
   * @return List
   */
  public List QueryMainArrangePattern(int arrangePatternID,
                                      String strAfterWhere) {
    // With no matching rows the list is returned empty, never null.
    List result = Collections.
        synchronizedList(new LinkedList());
    PreparedStatement stmt = null;
    ResultSet rslt = null;
    MainArrangePattern model;
    StringBuffer sql = new StringBuffer();
    // The pattern id is written into the SQL text rather than bound, so the statement is complete
    // before prepareStatement. delete_state='0' keeps rows marked as deleted out of the result.
    sql.append("select arrange_pattern_id,res_type_id,width,height,left,bottom,")
        .append("arrange_obj_count ").append("from PUB_ARRANGE_PATTERN_MAIN ").
        append(
            "where arrange_pattern_id=").
        append(arrangePatternID).append(" and delete_state='0' ");

    try {
      // A blank strAfterWhere adds nothing. A null one makes trim throw inside the try, and the
      // general catch below turns that into a DAOSysException.
      if (!strAfterWhere.trim().equals("")) {
        sql.append(" and ").append(strAfterWhere);
      }
      stmt = getConn().prepareStatement(sql.toString());
      rslt = stmt.executeQuery();
      while (rslt.next()) {
        // The constructor takes left, bottom, height, width in that order, which differs from the
        // select list, so each column is read by name to keep the values matched.
        model = new MainArrangePattern(rslt.getInt("arrange_pattern_id"),
                                       rslt.getInt("res_type_id"),
                                       rslt.getDouble("left"),
                                       rslt.getDouble("bottom"),
                                       rslt.getDouble("height"),
                                       rslt.getDouble("width"),
                                       rslt.getInt("arrange_obj_count"));
        result.add(model);
      }
    }
    catch (SQLException e) {
      // SQL errors carry the statement text, so an appended condition that fails can be seen.
      // Other errors are wrapped with only their toString, and this includes a DAOSysException
      // raised inside the try.
      throw new DAOSysException("--" + e.toString() + "," +
                                sql.toString() + "\n");
    }
    catch (Exception e) {
      throw new DAOSysException("--" + e.toString());
    }
    finally {

      // Runs on success and failure alike, handing the statement and result set to cleanUp.
      cleanUp(super.conn, null, stmt, rslt);
    }
    return result;
  }

  /**
   * 根据arrangePatternID，查询对应的所有对象图元信息。
   *
   * @param arrangePatternID int
   * @param preWhereCondition Map 放在where前面给SQL增加条件的MAP
   * @throws DAOSysException
   * @return List
   */
  public List QueryMainArrangePattern(int arrangePatternID,
                                      Map preWhereCondition) {
    //循环preWhereCondition，继续构造SQL语句
    StringBuffer sqlPreDescCondition = new StringBuffer();
    // A null or empty map yields an empty condition, so the String overload returns every
    // undeleted row of the pattern.
    if (preWhereCondition != null) {
      Set mapkeys = preWhereCondition.keySet();
      Iterator ite = mapkeys.iterator();
      boolean isLast = false;
      String key;
      Object value;
      while (ite.hasNext()) {
        key = (String) ite.next();
        value = preWhereCondition.get(key);
        // isLast is set before appending, so ' and ' goes only between tests and never after the
        // last one.
        isLast = !ite.hasNext();
        sqlPreDescCondition.append(key).append("=");
        if (value instanceof String) {
          // String values are quoted and every single quote is doubled; e.g. {ROWNUMBER=1,
          // NAME=O'K} becomes ROWNUMBER=1 and NAME='O''K', in the map's iteration order. Keys are
          // used as given.
          sqlPreDescCondition.append("'").append(((String) value).replace("'", "''")).append("'");
        }
        else {
          // Non-String values are appended unquoted through their string form.
          sqlPreDescCondition.append(value);
        }
        if (!isLast)
          sqlPreDescCondition.append(" and ");
      }
    }
    return QueryMainArrangePattern(arrangePatternID,
                                   sqlPreDescCondition.toString());
  }

  /**
   * 根据arrangePatternID，查询对应的所有子排列定义。
   *
   * @param arrangePatternID int
   * @param cadTypeColumn String
   * @param strAfterWhere String 追加到where条件后面的SQL条件
   * @throws DAOSysException
   * @return List
   */
  public List QuerySubArrangePattern(int arrangePatternID,
                                     String cadTypeColumn,
                                     String strAfterWhere) {
    List result = Collections.
        synchronizedList(new LinkedList());
    PreparedStatement stmt = null;
    ResultSet rslt = null;
    SubArrangePattern model;
    StringBuffer sql = new StringBuffer();
    // Unlike the main query there is no delete_state filter, so every row with the pattern id is
    // read.
    sql.append("select ").append("SMID,SMSDRIW,SMSDRIN,SMSDRIE,SMSDRIS,").
        append(
            "ARRANGE_PATTERN_ID,ROWNUMBER,COLNUMBER,SERIALNO ").
        append("from ").append(
            "PUB_ARRANGE_PATTERN ").
        append("where arrange_pattern_id=").
        append(arrangePatternID);

    try {
      if (!strAfterWhere.trim().equals("")) {
        sql.append(" and ").append(strAfterWhere);
      }
      stmt = getConn().prepareStatement(sql.toString());
      rslt = stmt.executeQuery();
      // The constructor gets SMSDRIW and SMSDRIS as read, then SMSDRIN minus SMSDRIS and SMSDRIE
      // minus SMSDRIW; e.g. W=2, E=10, S=1, N=4 passes 2, 1, 3, 8.
      while (rslt.next()) {
        // 宽高由外接矩形的边界坐标计算
        model = new SubArrangePattern(rslt.getLong("SMID"),
                                      rslt.getDouble("SMSDRIW"),
                                      rslt.getDouble("SMSDRIS"),
                                      (rslt.getDouble("SMSDRIN") - rslt.getDouble("SMSDRIS")),
                                      (rslt.getDouble("SMSDRIE") - rslt.getDouble("SMSDRIW")),
                                      rslt.getInt("ARRANGE_PATTERN_ID"),
                                      rslt.getInt("ROWNUMBER"),
                                      rslt.getInt("COLNUMBER"),
                                      rslt.getInt("SERIALNO"));
        result.add(model);
      }
    }
    catch (SQLException e) {
      throw new DAOSysException("--" + e.toString() + "," +
                                sql.toString() + "\n");
    }
    catch (Exception e) {
      throw new DAOSysException("--" + e.toString());
    }
    finally {
      cleanUp(super.conn, null, stmt, rslt);
    }
    return result;
  }

  /**
   * 根据arrangePatternID，查询对应的所有子排列定义。
   *
   * @param arrangePatternID int
   * @param cadTypeColumn String
   * @param preWhereCondition Map 放在where前面给SQL增加条件的MAP
   * @throws DAOSysException
   * @return List
   */
  public List QuerySubArrangePattern(int arrangePatternID,
                                     String cadTypeColumn,
                                     Map preWhereCondition) {
    StringBuffer sqlPreDescCondition = new StringBuffer();
    // Builds the condition text in the same way as the main-pattern Map overload; a null or empty
    // map leaves it empty.
    if (preWhereCondition != null) {
      Set mapkeys = preWhereCondition.keySet();
      Iterator ite = mapkeys.iterator();
      boolean isLast = false;
      String key;
      Object value;
      while (ite.hasNext()) {
        key = (String) ite.next();
        value = preWhereCondition.get(key);
        isLast = !ite.hasNext();
        sqlPreDescCondition.append(key).append("=");
        if (value instanceof String) {
          sqlPreDescCondition.append("'").append(((String) value).replace("'", "''")).append("'");
        }
        else {
          sqlPreDescCondition.append(value);
        }
        if (!isLast)
          sqlPreDescCondition.append(" and ");
      }
    }
    return QuerySubArrangePattern(arrangePatternID, cadTypeColumn,
                                  sqlPreDescCondition.toString());
  }

  public static void main(String[] args) {
      ArrangePatternDao m_ArrangePatternDao = new ArrangePatternDao();
      List lst = null;
      try {
          // Sample run: reads the sub-patterns of pattern 3 limited to RowNumber=1 and prints each
          // one through Debug. Any failure is rethrown as a DAOSysException.
          lst = m_ArrangePatternDao.QuerySubArrangePattern(3, "RESMAP","RowNumber=1");
          SubArrangePattern tempLayoutArrangePattern;
          for (Iterator it = lst.iterator(); it.hasNext(); ) {
              tempLayoutArrangePattern = (SubArrangePattern) it.next();
              Debug.println(tempLayoutArrangePattern.toString());
          }
          Debug.println("--end");
      }
      catch (Exception e) {
          throw new DAOSysException(e.toString());
      }
  }

}
