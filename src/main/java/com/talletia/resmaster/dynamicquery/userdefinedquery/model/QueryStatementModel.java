/*
 * Holds a generated query together with its resource type, key alias and region and speciality
 * field names. It can also rewrite the query to select records flagged as deleted.
 */
package com.talletia.resmaster.dynamicquery.userdefinedquery.model;

import java.io.Serializable;

/**
 * <p>Title: BIZop</p>
 * <p>Description: 查询语句模型</p>
 */

public class QueryStatementModel implements Serializable {
  private int resTypeId; //资源类别ID
  private String sqlStatement; //SQL语句
  private int keyResTypeId; //关键字资源类别ID
  private String keyAliasName; //关键字别名
  private String regionField; //区域字段名称
  private String specialityField; //专业字段名称

  /** Constructor with all parameters */
  public QueryStatementModel(int resTypeId, String sqlStatement,
                             int keyResTypeId, String keyAliasName,
                             String regionField, String specialityField) {
    this.resTypeId = resTypeId;
    this.sqlStatement = sqlStatement;
    this.keyResTypeId = keyResTypeId;
    this.keyAliasName = keyAliasName;
    this.regionField = regionField;
    this.specialityField = specialityField;
  }

  public int getResTypeId() {
    return resTypeId;
  }

  public String getSqlStatement() {
    return sqlStatement;
  }

  /** Builds the statement that selects deleted records instead of live ones */
  public String getDeleteSqlStatement() {
    // Rewrites by case-sensitive text search. It keeps everything up to and including the first
    // "WHERE" and adds the delete-flag test if an A.delete_state check appears. The rest is kept
    // only from the first "AND" after the last "nvl".
    StringBuffer newSqlStat = new StringBuffer("");

    int whereIndex = sqlStatement.indexOf("WHERE");
    newSqlStat.append(sqlStatement.substring(0, whereIndex + 5));
    newSqlStat.append(" ");

    if (sqlStatement.indexOf("nvl(A.delete_state") != -1) {
      newSqlStat.append(" nvl(A.delete_state,'0') = '1' ");
    }

    // Conditions between WHERE and the last nvl are dropped, and so is everything after it when no
    // AND follows. Example: "... WHERE nvl(A.delete_state,'0') = '0' AND X=1" becomes "... WHERE
    // nvl(A.delete_state,'0') = '1' AND X=1".
    int afterDelete = sqlStatement.lastIndexOf("nvl");
    int and = sqlStatement.indexOf("AND", afterDelete);

    if (and != -1) {
      newSqlStat.append(sqlStatement.substring(and));
    }

    return newSqlStat.toString();
  }

  public int getKeyResTypeId() {
    return keyResTypeId;
  }

  public String getKeyAliasName() {
    return keyAliasName;
  }

  public String getRegionField() {
    return regionField;
  }

  public String getSpecialityField() {
    return specialityField;
  }

    /**
     * Prints the rewritten form of a sample statement for a manual check.
     */
    public static void main(String[] args){
        QueryStatementModel sta = new QueryStatementModel(1,"SELECT A.RECODE_ID as  业务ID,A.RECODE_NO as  CENTREX群号,A.RECODE_NAME as  CENTREX群名,D.NODE_NAME as  交换局名称,B.DESC_CHINA as  业务类型,A.STAND_NO as  代表号码,A.ASSIGN_NUM as  用户数量,C.DESC_CHINA as  业务状态,A.DIS_NO as  调单号 FROM   EXC_OPERATION_DATA  A , PUB_RESTRICTION  B , PUB_RESTRICTION  C , PUB_LOG_NODE  D  WHERE nvl(D.delete_state,'0') = '0' "
                                                          +"AND nvl(A1.delete_state,'0') = '0'",2,"","","");

        System.out.println(sta.getDeleteSqlStatement());
    }
}
