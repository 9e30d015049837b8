/*
 * Builds and runs user-defined queries through the DAO that the factory supplies. The stored-query
 * path fetches the saved SQL and turns each matching condition into an AND clause. It places that
 * clause before the last ORDER BY or appends it to the end. It then records the final SQL and
 * field count in the caller's QuerySqlModel, adds the return fields to the caller's list and
 * executes. The raw-SQL overload skips all of this and executes directly.
 */
package com.talletia.resmaster.dynamicquery.userdefinedquery;

import com.talletia.resmaster.dynamicquery.model.DataType;
import com.talletia.resmaster.dynamicquery.model.ParamVO;
import com.talletia.resmaster.dynamicquery.model.PropertyVO;
import com.talletia.resmaster.dynamicquery.userdefinedquery.dao.UserDefinedQueryDAO;
import com.talletia.resmaster.dynamicquery.userdefinedquery.dao.UserDefinedQueryDAOFactory;
import com.talletia.resmaster.dynamicquery.userdefinedquery.model.QueryResultVO;
import com.talletia.resmaster.dynamicquery.userdefinedquery.model.QuerySqlModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.util.tracer.Debug;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 用户自定义查询: 执行保存的查询语句 (PUB_QUERY_STATEMENT), 可加查询条件.
 * Runs a stored user-defined query (query id 9000..9999) or a given SQL through UserDefinedQueryDAO.
 */
public class UserDefinedQueryBuiz {

  public UserDefinedQueryBuiz() {
  }

  /**
   * Runs stored query queryId. Each ParamVO in conditions (keyed by position) whose id is the
   * PROPERTY_ID of a condition field (PUB_QUERY_PROPERTY, IS_DISPLAY = 3) adds
   * "AND alias.field = value" before any ORDER BY; strings are quoted as ParamVO escaped them,
   * other types must be numbers. fields receives the return fields (PropertyVO). The SQL run and
   * its field count are left in sqlModel.
   */
  public QueryResultVO query(int queryId, HashMap conditions, ArrayList fields,
                             int start, int recordCount, QuerySqlModel sqlModel)
      throws DBFinderException {
    UserDefinedQueryDAO dao = UserDefinedQueryDAOFactory.getUserDefinedQueryDAO();
    String sql = dao.findQueryStatement(queryId).getSqlStatement();

    Collection conditionFields = dao.findConditionFieldByResTypeId(queryId);
    StringBuffer where = new StringBuffer("");
    // Only the map's values are read, so the keys affect nothing but iteration order; HashMap
    // leaves that order unspecified, so clause order can differ between runs.
    Iterator params = conditions.values().iterator();
    while (params.hasNext()) {
      ParamVO param = (ParamVO) params.next();
      Iterator it = conditionFields.iterator();
      while (it.hasNext()) {
        PropertyVO field = (PropertyVO) it.next();
        // A parameter with no matching condition field adds nothing, and the break after the first
        // match gives at most one clause per parameter.
        if (field.getPropertyId() != param.getId()) {
          continue;
        }
        where.append(" AND ").append(field.getAliasName()).append(".")
             .append(field.getFieldName()).append(" = ");
        // Both branches start the clause with AND, so the stored SQL must already contain a WHERE.
        if (param.getType() == DataType.STRING_TYPE || param.getType() == DataType.CASEINSENSITIVE_TYPE) {
          where.append("'").append(param.getValue()).append("'");
        } else {
          where.append(new BigDecimal(param.getValue().trim()).toString());
        }
        break;
      }
    }
    // The match ignores case and takes the last occurrence, so an ORDER BY inside a subquery is
    // passed over when an outer one follows it.
    int orderBy = sql.toUpperCase().lastIndexOf("ORDER BY");
    if (where.length() > 0 && orderBy == -1) {
      sql = sql + where.toString();
    } else if (where.length() > 0) {
      // substring(1) drops the clause's leading space. Example: "select ... where x=1 ORDER BY y"
      // with one condition becomes "select ... where x=1 AND t.f = 5 ORDER BY y".
      sql = sql.substring(0, orderBy) + where.substring(1) + " " + sql.substring(orderBy);
    }

    Collection returnFields = dao.findReturnFieldByResTypeId(queryId);
    // The return fields are appended to the caller's list rather than replacing it, so a reused
    // list keeps its old entries.
    fields.addAll(returnFields);
    sqlModel.setQuerySql(sql);
    sqlModel.setPropertyCount(returnFields.size());
    Debug.println("UserDefinedQueryBuiz.query " + queryId + ": " + sql);

    // Each row is read to the width of the return-field list, the same count stored in sqlModel.
    return dao.executeSQL(sql, start, recordCount, returnFields.size());
  }

  /**
   * Runs sql as given; each row is an ArrayList of the first fieldCount columns as strings.
   * start -2 reads from the first row without counting the total.
   */
  public QueryResultVO query(String sql, int start, int recordCount, int fieldCount) {
    return UserDefinedQueryDAOFactory.getUserDefinedQueryDAO()
        .executeSQL(sql, start, recordCount, fieldCount);
  }
}
