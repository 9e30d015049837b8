/*
 * Searches spares from user query parameters and pairs each spare with the resource it is linked
 * to. buildSqlWhereForSpare turns the parameters into a condition fragment, checking names,
 * operators and connectors against patterns and quoting values. Each query built afterwards
 * prefixes that fragment to its own fixed predicates. doQuery counts the matches and stops above
 * 200 or at zero. It then collects the distinct class ids into a map, fills in each class's link
 * definition, and runs one join per class that appends result rows to the caller's list. That
 * class-id map is the only state passed between the steps.
 */
package com.talletia.resmaster.spare.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.SpareConstants;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.pipeline.sysrequest.model.SingleParamModel;
import com.talletia.resmaster.spare.model.SpareLinkResModel;
import com.talletia.resmaster.spare.model.SpareLinkResQueryModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Oracle 备件查询机架信息查询类
 * 输入：模糊查询条件
 * 处理：将条件构造成某一种类型的条件
 *       取相关联资源的SQL语句
 *       执行构造到的SQL语句
 *       将结果集保存到相应的model中
 * 输出：相应的model的列表
 */


public class SpareLinkResDAOOracle extends AbstractDAOImpl {
  /**
   * A bare identifier: a letter, then letters, digits, '_', '$' or '#'. Dots are rejected, so
   * "spare_name" passes and "a.spare_name" fails.
   */
  private static final Pattern COLUMN_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_$#]*");
  /**
   * matches() must cover the whole token, so only these operators pass, plus LIKE or NOT LIKE in
   * any case with whitespace between the words.
   */
  private static final Pattern COMPARISON = Pattern.compile(
      "=|<>|!=|\\^=|<|>|<=|>=|(?i:(not\\s+)?like)");
  /**
   * Only AND or OR, in any case, may join the terms of a multi-value condition.
   */
  private static final Pattern CONNECTOR = Pattern.compile("(?i:and|or)");

  public SpareLinkResDAOOracle() throws DAOSysException {
  }

  /**
   * 构造SQL，执行，返回结果列表
   * @param spareLinkResQueryModels ArrayList
   * @param queryParamsModels ParamsModel
   * @throws DBFinderException
   */
  public void doQuery(ArrayList spareLinkResQueryModels, ParamsModel queryParamsModels) throws DBFinderException {
    // The fragment ends in "and ", so each later query can append its fixed predicates right after
    // it. The count, the class lookup and every per-class query reuse the same text.
    String sqlWherePartForSpare = buildSqlWhereForSpare(queryParamsModels);
    //取总的记录数目
    int allCountNumberFromSpare = getAllCountNumber(sqlWherePartForSpare);
    // More than 200 live matching spares aborts the query before any rows are read.
    // A count of 0 ends here with no rows added.
    if (allCountNumberFromSpare > 200) {
      throw new DBFinderException(SpareConstants.spare_error18);
    }
    if (allCountNumberFromSpare == 0) { //结果集为空
      return;
    }
    //取资源大类ID及相关信息
    HashMap spareLinkResModels = getDistinctClassId(sqlWherePartForSpare);
    //取资源大类相关信息
    getResLinkInfo(spareLinkResModels);

    //取备件,资源相关数据
    Iterator it = spareLinkResModels.values().iterator();
    // Each class gets its own query, which appends to the caller's list. Classes come out in
    // HashMap order, so the order across classes is unspecified, while rows inside one class are
    // sorted by spare name.
    while (it.hasNext()) {
      // The map from getDistinctClassId holds a bare model per class id until getResLinkInfo
      // replaces entries that have a link definition.
      SpareLinkResModel sqm = (SpareLinkResModel)it.next();
      getSpareLinkResInfo(spareLinkResQueryModels, sqlWherePartForSpare, sqm);
    }

  }

  /**
   * 根据前一步得到的资源大类信息得到同一大类的资源及相关信息
   * @param mg ArrayList
   * @param strSpareTmp String
   * @param sqlmodel SpareLinkResModel
   * @throws DBFinderException
   */
  private void getSpareLinkResInfo(ArrayList mg, String strSpareTmp, SpareLinkResModel sqlmodel) throws
      DBFinderException {
    // Both branches produce the same eleven columns in the same order, so the reader below can
    // take them by position whichever branch was chosen.
    StringBuffer strSqlTmp = new StringBuffer(" ");
    //资源大类是否有相关信息
    boolean resHasLinkInfo = sqlmodel.hasLinkInfo();

    strSqlTmp.append(
        "select a.spare_id, a.spare_name, b.spare_type, c.spare_model, ");
    strSqlTmp.append(
        "d.china_name as room_name,e.bill_detail as bill_name, f.desc_china as spare_status ");
    // With link info, the resource table is joined as g, using field names from sqlmodel. decode
    // gives a blank for a live or missing resource and a marker text when g.delete_state is '1'.
    if (resHasLinkInfo) { //与格杰关联有相关信息
      strSqlTmp.append(", g.");
      strSqlTmp.append(sqlmodel.getResKeyFieldName());
      strSqlTmp.append(" as resId, g.");
      strSqlTmp.append(sqlmodel.getResDisplayFieldName());
      strSqlTmp.append(" as resName");
      strSqlTmp.append(", a.");
      strSqlTmp.append(sqlmodel.getSpareLinkFieldName());
      strSqlTmp.append(" as bar_code");
      strSqlTmp.append(
          ",decode(g.delete_state,'0',' ','1','已删除',null,' ') as delete_state");
    }
    else //与格杰关联没有相关信息
    {
      // Without link info, blank placeholders keep the column count at eleven, and the spare's own
      // bar_code is used.
      strSqlTmp.append(", ' ' as resId, ' ' as resName, a.bar_code ");
      strSqlTmp.append(",' ' as delete_state ");
    }
    strSqlTmp.append(
        " from spp_spare a , spp_spare_type b, spp_spare_model c,  spc_room d, spp_bill_detail e, pub_restriction f ");
    if (resHasLinkInfo) { //与格杰关联有相关信息
      strSqlTmp.append(" , ");
      strSqlTmp.append(sqlmodel.getResTableName());
      strSqlTmp.append(" g ");
    }
    strSqlTmp.append(" where ");
    // The user conditions already end with "and", so the fixed predicates follow directly.
    strSqlTmp.append(strSpareTmp);
    strSqlTmp.append(
        " a.delete_state='0' and a.spare_model_id = c.spare_model_id(+) and a.spare_type_id = b.spare_type_id(+) and b.class_id=");
    // The class id is spliced in unquoted, exactly as the map key from getDistinctClassId.
    strSqlTmp.append(sqlmodel.getClassId());
    // Room, bill detail and status use Oracle (+) outer joins, so a spare missing any of these
    // rows still appears, with null names.
    strSqlTmp.append(
        " and a.room_id= d.room_id(+) and a.bill_detail_id = e.bill_detail_id(+) and a.spare_status_id= f.serial_no(+) ");
    if (resHasLinkInfo) { //与格杰关联有相关信息
      strSqlTmp.append(" and a.");
      strSqlTmp.append(sqlmodel.getSpareLinkFieldName());
      strSqlTmp.append("= g.");
      strSqlTmp.append(sqlmodel.getResLinkFieldName());
      // The resource join is outer too, so a spare whose link value matches no resource row still
      // appears, with null resId and resName.
      strSqlTmp.append("(+)");
    }
    strSqlTmp.append(" order by a.spare_name");

    String sql = strSqlTmp.toString();

    Debug.println(sql);

    Connection conn = null;
    PreparedStatement s = null;
    ResultSet rs = null;
    String iAllCount = "";
    try {
      conn = getConnection();
      s = conn.prepareStatement(sql);
      rs = s.executeQuery();
      // Each row becomes one SpareLinkResQueryModel appended to mg. Nothing is cleared, so rows
      // from earlier classes stay in the list.
      while (rs.next()) {
        int i = 1;
        String spareId = rs.getString(i++);
        String spareName = rs.getString(i++);
        String spareType = rs.getString(i++);
        String spareModel = rs.getString(i++);
        String roomName = rs.getString(i++);
        String billName = rs.getString(i++);
        String spareStatusName = rs.getString(i++);
        String resId = rs.getString(i++);
        String resName = rs.getString(i++);
        String barCode = rs.getString(i++);
        String deleteState = rs.getString(i++);
        mg.add(
            new SpareLinkResQueryModel(spareId, spareName, barCode, spareType,
                                       spareModel, roomName, billName,
                                       spareStatusName, resId, resName, deleteState));
      }
    }
    catch (SQLException ex) {
      throw new DBFinderException(ex.getMessage() + "."+SpareConstants.spare_error15+":" + sql);
    }
    finally {
      cleanUp(conn, null, s, rs);
    }

  }

  /**
   * 获取有关联的资源信息
   * @param hmSpareLinkResModels HashMap
   * @throws DBFinderException
   */

  private void getResLinkInfo(HashMap hmSpareLinkResModels) throws
      DBFinderException {
    //取关联资源信息
    StringBuffer strTmp = new StringBuffer(" where a.class_id in( ");
    boolean isFirstValue = true;
    // Joins the map keys with commas into the IN list. For example, keys 3 and 7 give "in( 3, 7)",
    // and keys go in unquoted.
    for (Iterator it = hmSpareLinkResModels.keySet().iterator(); it.hasNext(); ) {
      String hmKeyTmp = (String) it.next();
      if (isFirstValue) {
        strTmp.append(hmKeyTmp);
        isFirstValue = false;
      }
      else {
        strTmp.append(", ");
        strTmp.append(hmKeyTmp);
      }
    }
    strTmp.append(") and a.delete_state='0'");
    // Prepending the select clause completes the statement, because the where part had to be built
    // from the keys first.
    strTmp.insert(0,
                  "select a.class_id, a.res_table_name, a.res_field_name, a.res_keyfield_name, a.res_displayfield_name, a.spare_field_name from spp_class_restable_union a ");
    String sql = strTmp.toString();
    Connection conn = null;
    PreparedStatement s = null;
    ResultSet rs = null;

    try {
      conn = getConnection();
      s = conn.prepareStatement(sql);
      rs = s.executeQuery();
      while (rs.next()) {
        int i = 1;
        String classId = rs.getString(i++);
        String resTableName = rs.getString(i++);
        String resFieldName = rs.getString(i++);
        String resKeyFieldName = rs.getString(i++);
        String resDisplayFieldName = rs.getString(i++);
        String spareFieldName = rs.getString(i++);
        SpareLinkResModel sqm = new SpareLinkResModel(classId, resTableName, resFieldName,
                                                      resKeyFieldName,
                                                      resDisplayFieldName,
                                                      spareFieldName);
        // put replaces the bare model stored under this class id with a full one. A class with no
        // live union row keeps the bare model made by getDistinctClassId.
        hmSpareLinkResModels.put(classId, sqm);
      }
    }
    catch (SQLException ex) {
      throw new DBFinderException(ex.getMessage() + "."+SpareConstants.spare_error15+":" + sql);
    }
    finally {
      cleanUp(conn, null, s, rs);
    }
  }

  /**
   * 获取备件分类ID
   * @param strSpareTmp String
   * @throws DBFinderException
   */
  private HashMap getDistinctClassId(String strSpareTmp) throws DBFinderException {

    //查分类
    HashMap hmSpareLinkResModels = new HashMap();
    // Only spares whose type row is live add their class. The map is keyed by the class id string,
    // and each value is a model holding just that id.
    StringBuffer strTmp = new StringBuffer(
        "select distinct b.class_id from spp_spare a ,spp_spare_type b ");
    strTmp.append(" where ");
    strTmp.append(strSpareTmp);
    strTmp.append("  a.delete_state = '0' and a.spare_type_id = b.spare_type_id(+) and b.delete_state='0'");
    String sql = strTmp.toString();

    Connection conn = null;
    PreparedStatement s = null;
    ResultSet rs = null;
    try {
      conn = getConnection();
      s = conn.prepareStatement(sql);
      rs = s.executeQuery();
      while (rs.next()) {
        String classId = rs.getString(1);
        SpareLinkResModel sqm = new SpareLinkResModel(classId);
        hmSpareLinkResModels.put(classId, sqm);
      }
    }
    catch (SQLException ex) {
      throw new DAOSysException(ex.getMessage() + "."+SpareConstants.spare_error15+":" + sql);
    }
    finally {
      cleanUp(conn, null, s, rs);
      // 返回已取得的结果，错误不向外抛出
      return hmSpareLinkResModels;
    }
  }

  private int getAllCountNumber(String strSpareTmplForCount) throws DBFinderException {
    StringBuffer strTmp = new StringBuffer(
        "select count(*) from spp_spare a where ");
    strTmp.append(strSpareTmplForCount);
    strTmp.append(" a.delete_state='0'");
    String sql = strTmp.toString();

    Debug.println(sql);
    int allCount = 0;
    Connection conn = null;
    PreparedStatement s = null;
    ResultSet rs = null;
    try {
      conn = getConnection();
      s = conn.prepareStatement(sql);
      rs = s.executeQuery();
      // count(*) returns one row even when nothing matches, so the result is then 0.
      if (rs.next()) {
        allCount = rs.getInt(1);
      }
    }
    catch (SQLException ex) {
      throw new DBFinderException(ex.getMessage() + "."+SpareConstants.spare_error15+":" + sql);
    }
    finally {
      cleanUp(conn, null, s, rs);
    }
    // 返回已取得的记录数
    return allCount;

  }

  /**
   * 根据所选的资源数据构造SQL语句
   * @param queryParams ParamsModel
   * @return String
   */

  private String buildSqlWhereForSpare(ParamsModel queryParams) {
    // Each parameter adds one condition ending in "and ". For example, PropertyName "spare_name",
    // Condition "like" and Value "a%" add " a.spare_name like'a%' and ". No parameters gives a
    // single space.
    StringBuffer strTmp = new StringBuffer(" ");

    for (int i = 0; i < queryParams.getParamsLenth(); i++) {
      SingleParamModel spm = queryParams.getParam(i);
      // The name is checked before the "a." prefix is added, so only bare spp_spare column names
      // are accepted.
      String strPropertyNameTmp = checkToken(spm.PropertyName, COLUMN_NAME);
      strPropertyNameTmp = new StringBuffer(" a.").append(strPropertyNameTmp).
          append(
          " ").toString();
      // Condition "MultipleValue", in any case, switches to a parenthesized list parsed from
      // Value. Any other condition must be a comparison operator.
      if (!spm.Condition.equalsIgnoreCase("MultipleValue")) {
        strTmp.append(strPropertyNameTmp);
        strTmp.append(checkToken(spm.Condition, COMPARISON)); //like
        strTmp.append("'");
        // Quotes are doubled inside the literal. A null value makes StringBuffer append the text
        // null, so the literal becomes 'null'.
        strTmp.append(escapeQuote(spm.Value)); //a%
        strTmp.append("' and ");
      }
      else {
        strTmp.append(" (" + ProMultiValue(strPropertyNameTmp, spm.Value));
        strTmp.append(") and ");
      }

    }
    return strTmp.toString();

  }

  /**
   * 处理多个条件的查询语句
   * @param strPropertyNameTmp String
   * @param strValue String
   * @return String
   */
  private String ProMultiValue(String strPropertyNameTmp, String strValue) {
    // Tokens split on '^' take turns as operator, value and connector. "=^A1^or^=^B2" with "
    // a.spare_name " yields roughly "a.spare_name = 'A1' or a.spare_name = 'B2'", with extra
    // spaces.
    StringTokenizer st = new StringTokenizer(strValue, "^");
    StringBuffer sb = new StringBuffer(" ");
    int indexOfStringTokenizer = 0;
    // StringTokenizer drops empty tokens between consecutive '^' marks, so a missing part shifts
    // every later token into the next role.
    while (st.hasMoreTokens()) {
      String strTmp = st.nextToken();
      sb.append(" ");
      switch (indexOfStringTokenizer % 3) {
        case 0:
          sb.append(strPropertyNameTmp);
          sb.append(checkToken(strTmp, COMPARISON));
          break;
        case 1:
          sb.append("'");
          sb.append(escapeQuote(strTmp));
          sb.append("'");
          break;
        case 2:
          sb.append(checkToken(strTmp, CONNECTOR));
          break;
      }
      indexOfStringTokenizer++;
    }
    return sb.toString();
  }

  /**
   * 转义SQL字符串常量中的单引号
   * @param value String
   * @return String
   */
  private static String escapeQuote(String value) {
    // Doubles each single quote for an Oracle string literal, so O'Neil becomes O''Neil. Null is
    // returned unchanged.
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * 校验列名、比较运算符或连接词
   * @param value String
   * @param pattern Pattern
   * @return String
   */
  private static String checkToken(String value, Pattern pattern) {
    // Null becomes an empty string, which none of the three patterns accept. Surrounding spaces
    // are trimmed, so " LIKE " returns "LIKE". The IllegalArgumentException is unchecked and
    // leaves doQuery unwrapped.
    String token = value == null ? "" : value.trim();
    if (!pattern.matcher(token).matches()) {
      throw new IllegalArgumentException("Invalid query token: " + value);
    }
    return token;
  }
}
