/*
 * Reads product-relation and resource-assignment rule data from Oracle tables. qryProdRelaByProd
 * resolves a product code to one relation row: relation id, type id, group id, group number and
 * count. The product code may come alone or with the codes it is packaged with. That row's
 * PROD_RELA_ID is the key qryProdResRule takes, together with a resource speciality, to list the
 * matching rules with their policy text decoded. Both methods bind every value through
 * placeholders and hand their resources to the inherited cleanUp in a finally block. A
 * DAOException or SQLException is printed and gives an empty result instead of reaching the
 * caller.
 */
package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignRuleDAO;
import com.talletia.resmaster.rim.resAssign.vo.ProdRelaVO;
import com.talletia.resmaster.rim.resAssign.vo.ProdResRuleVO;

import java.io.UnsupportedEncodingException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Gets createConnection and cleanUp from OracleDAOFactory and keeps no state of its own, so each
 * call opens and releases its own connection.
 */
public class OraAssignRuleImpl extends OracleDAOFactory implements AssignRuleDAO
{

  public OraAssignRuleImpl()
  {

  }


  /**
   * 根据产品查询产品关系(非打包产品时要传入关联产品类型, 否则可传null或
   * 长度为0的ArrayList, 本方法不再抛出任何异常.
   * 异常情况返回的ProdRelaVO对象的各属性都为空,
   * 打包产品时传入相关产品类型, 并且打包关系存在时即返回相关信息.
   * @param  prod_type String 产品标识(不许为空)
   * @param  rela_prod_type ArrayList 关联产品类型数组,即要组包的最小产品标识
   * @return ProdRelaVO		产品类型对象
   */
  public ProdRelaVO qryProdRelaByProd(String prod_type,
                                      ArrayList rela_prod_type) {

    Connection connection = null;
    ResultSet rs = null;

    System.out.println("qryProdRelaByProd prod_type:" + prod_type);
    StringBuffer prod_type_list = new StringBuffer("");
    // 与prod_type_list对应的绑定参数占位符列表
    StringBuffer param_list = new StringBuffer("(?");

    PreparedStatement preparedStatement = null;

    prod_type_list.append("(");
    prod_type_list.append("'").append(prod_type).append("'");
    // A null list and an empty list are handled the same: provide_number stays 0, which selects
    // the single-product query below.
    int provide_number = 0;
    if (rela_prod_type != null)
    {

      provide_number = rela_prod_type.size();
    }
    else
    {
      provide_number = 0;
    }
    for (int i = 0; i < provide_number; i++)
    {
      System.out.println("qryProdRelaByProd rela_prod_type:" +
                         (String) rela_prod_type.get(i));

      prod_type_list.append(",").append("'").append( (String) rela_prod_type.
          get(i)).append("'");
      param_list.append(",?");
    }
    prod_type_list.append(")");
    // One '?' for the main product plus one per related code. Two related codes give "(?,?,?)",
    // matching what setProdTypeList binds.
    param_list.append(")");
    String prodtype_list = prod_type_list.toString();
    String params_list = param_list.toString();
    System.out.println("qryProdRelaByProd sConditon:" + prodtype_list);
    ProdRelaVO tmpProdRela = null;
    tmpProdRela = new ProdRelaVO();
    // Expected package size is the main product plus each related one: two related codes give "3",
    // and no related codes give "1". It is bound as a string against PROD_COUNT.
    String PROD_TYPE_NUMBER = new Integer(provide_number + 1).toString();

    StringBuffer sql = new StringBuffer("");
    // Single product: only the undeleted relation row whose PROD_COUNT is 1 for that product code
    // is wanted.
    if (provide_number == 0) {
      sql.append("SELECT A.PROD_RELA_ID, ");
      sql.append("A.PROD_TYPE_ID, ");
      sql.append("A.PROD_GROUP_ID, ");
      sql.append("A.PROD_GROUP_NO, ");
      sql.append("A.PROD_COUNT ");
      sql.append("FROM ASN_PROD_RELA A, ASN_PROD_TYPE B ");
      sql.append("WHERE B.PROD_CODE = ? ");
      sql.append("AND B.DELETE_STATE = '0' ");
      sql.append("AND B.PROD_TYPE_ID = A.PROD_TYPE_ID ");
      sql.append("AND A.PROD_COUNT = ? ");
      sql.append("AND A.DELETE_STATE='0' ");
    }
    else {

      // Packaged case. The inner query keeps groups where the product appears with the expected
      // PROD_COUNT and a member's code is in the main-plus-related list. The NOT IN subquery drops
      // any such group that has an undeleted member whose code is outside that list. The outer
      // query then returns the main product's own row whose PROD_RELA_ID belongs to a kept group.
      sql.append("SELECT C.PROD_RELA_ID, ");
      sql.append("C.PROD_TYPE_ID, ");
      sql.append("C.PROD_GROUP_ID,  ");
      sql.append("C.PROD_GROUP_NO, ");
      sql.append("C.PROD_COUNT ");
      sql.append("FROM ASN_PROD_RELA C, ASN_PROD_TYPE D ");
      sql.append("WHERE D.PROD_CODE = ? ");
      sql.append("AND D.DELETE_STATE = '0' ");
      sql.append("AND D.PROD_TYPE_ID = C.PROD_TYPE_ID ");
      sql.append("AND C.PROD_RELA_ID IN ");
      sql.append("(SELECT B.PROD_RELA_ID ");
      sql.append("FROM ASN_PROD_RELA A, ASN_PROD_RELA B, ");
      sql.append("ASN_PROD_TYPE F, ASN_PROD_TYPE G ");
      sql.append("WHERE F.PROD_CODE = ? ");
      sql.append("AND F.DELETE_STATE = '0' ");
      sql.append("AND F.PROD_TYPE_ID = A.PROD_TYPE_ID ");
      sql.append("AND A.PROD_COUNT = ? ");
      sql.append("AND A.DELETE_STATE = '0' ");
      sql.append("AND B.PROD_GROUP_ID = A.PROD_GROUP_ID ");
      sql.append("AND B.DELETE_STATE = '0' ");
      sql.append("AND G.PROD_CODE IN  ");
      sql.append(params_list);
      sql.append("AND G.DELETE_STATE = '0' ");
      sql.append("AND G.PROD_TYPE_ID = B.PROD_TYPE_ID ");
      sql.append("AND B.PROD_GROUP_ID NOT IN ");
      sql.append("(SELECT D.PROD_GROUP_ID ");
      sql.append("FROM ASN_PROD_RELA D, ASN_PROD_TYPE J ");
      sql.append("WHERE D.PROD_GROUP_ID ");
      sql.append("IN  (SELECT E.PROD_GROUP_ID ");
      sql.append("FROM ASN_PROD_RELA E, ASN_PROD_TYPE H ");
      sql.append("WHERE H.PROD_CODE = ? ");
      sql.append("AND H.DELETE_STATE = '0' ");
      sql.append("AND H.PROD_TYPE_ID = E.PROD_TYPE_ID ");
      sql.append("AND E.PROD_COUNT = ? ");
      sql.append("AND E.DELETE_STATE='0') ");
      sql.append("AND D.DELETE_STATE='0' ");
      sql.append("AND J.PROD_CODE NOT IN ");
      sql.append(params_list);
      sql.append("AND J.DELETE_STATE = '0' ");
      sql.append("AND J.PROD_TYPE_ID = D.PROD_TYPE_ID )) ");

    }

    // Values must be bound in the same order as their '?' appear in the SQL text, so this counter
    // is threaded through every setString and through setProdTypeList.
    int index = 1;
    try {
      // 得到全局的数据库连接对象
      connection = createConnection();
      // 根据数据库连接生成SQL声明
      preparedStatement = connection.prepareStatement(sql.
          toString());

      //数据库操作
      if (provide_number == 0) {
        preparedStatement.setString(index++, prod_type);
        preparedStatement.setString(index++, PROD_TYPE_NUMBER);
      }
      else
      {
        // For prod_type P1 and related [P2, P3], the eleven placeholders receive, in order: P1
        // (D), P1 (F), "3" (A.PROD_COUNT), P1 P2 P3 (G IN), P1 (H), "3" (E.PROD_COUNT), then P1 P2
        // P3 (J NOT IN).
        preparedStatement.setString(index++, prod_type);
        preparedStatement.setString(index++, prod_type);
        preparedStatement.setString(index++, PROD_TYPE_NUMBER);
        // setProdTypeList returns the next free position, so the binds after it continue right
        // behind the list.
        index = setProdTypeList(preparedStatement, index, prod_type,
                                rela_prod_type, provide_number);
        preparedStatement.setString(index++, prod_type);
        preparedStatement.setString(index++, PROD_TYPE_NUMBER);
        index = setProdTypeList(preparedStatement, index, prod_type,
                                rela_prod_type, provide_number);
      }
      rs = preparedStatement.executeQuery();
      //读取返回数据集
      if (rs.next()) {
        tmpProdRela.setPROD_RELA_ID(rs.getString("PROD_RELA_ID"));
        tmpProdRela.setPROD_TYPE_ID(rs.getString("PROD_TYPE_ID"));
        tmpProdRela.setPROD_GROUP_ID(rs.getString("PROD_GROUP_ID"));
        tmpProdRela.setPROD_GROUP_NO(rs.getString("PROD_GROUP_NO"));
        tmpProdRela.setPROD_COUNT(rs.getString("PROD_COUNT"));

      }

    }
    catch (DAOException e) {
      // On either failure the SQL text is printed and the blank VO created above is returned, so
      // callers must test its fields for null rather than expect an exception.
      System.out.println("sql:" + sql);
      e.printStackTrace();
    }
    catch (SQLException e) {
      System.out.println("sql:" + sql);
      e.printStackTrace();
    }
    finally {
      cleanUp(connection, null, preparedStatement, rs);
    }
    return tmpProdRela;
  }

  /**
   * 依次绑定产品标识及各关联产品类型, 返回下一个参数位置
   */
  private int setProdTypeList(PreparedStatement preparedStatement, int index,
                              String prod_type, ArrayList rela_prod_type,
                              int provide_number) throws SQLException {
    // The main product is bound first to match the leading '?' of params_list, then each related
    // code. With provide_number 2 and index 4, it fills 4, 5 and 6 and returns 7.
    preparedStatement.setString(index++, prod_type);
    for (int i = 0; i < provide_number; i++) {
      preparedStatement.setString(index++, (String) rela_prod_type.get(i));
    }
    return index;
  }

  /**
   * 根据产品关系标识和资源类型标识查询资源规则(含每一种规则的关联产品的成员配对规则)
   * 注意: 该方法不再抛出任何异常
   * @param sProdRelaId String 产品关系标识
   * @param sResType String 资源类型标识
   * @return ArrayList 该产品关系及资源类型组合的所有资源分配规则(ProdResRuleVO)
   */

  public ArrayList qryProdResRule(String sProdRelaId, String sResType) {

    // Stays empty when nothing matches or the query fails before any row is read.
    ArrayList arrProdResRuleVO = new ArrayList();

    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement preparedStatement = null;
    StringBuffer sql = new StringBuffer("");
    // Joins each rule to its resource type, which is filtered by speciality, and to the auto-rule
    // row with the same relation id and assign type. All three tables are limited to DELETE_STATE
    // '0'.
    sql.append("SELECT A.RULE_ID,");
    sql.append(" A.PROD_RELA_ID,");
    sql.append(" A.RES_ASSIGN_TYPE,");
    sql.append(" B.RES_SPECIALITY, ");
    sql.append(" A.IS_SHARE, ");
    sql.append("A.PROD_GROUP_NO ,");
    sql.append(" B.CLASS_NAME, ");
    sql.append("C.POLICY ");
    sql.append(" FROM ASN_PROD_RES_RULE A,");
    sql.append(" ASN_ASSIGN_RES_TYPE B, ");
    sql.append("ASN_ASSIGN_AUTO_RULE C ");
    sql.append(" WHERE A.PROD_RELA_ID = ? ");
    sql.append(" AND A.DELETE_STATE = '0' ");
    sql.append(" AND A.RES_ASSIGN_TYPE = B.RES_ASSIGN_TYPE ");
    sql.append(" AND B.RES_SPECIALITY = ? ");
    sql.append(" AND B.DELETE_STATE = '0' ");
    sql.append(" AND C.PROD_RELA_ID = A.PROD_RELA_ID ");
    sql.append(" AND C.RES_ASSIGN_TYPE = A.RES_ASSIGN_TYPE ");
    sql.append(" AND C.DELETE_STATE = '0' ");

    try {
      // 得到全局的数据库连接对象
      connection = createConnection();
      // 根据数据库连接生成SQL声明
      preparedStatement = connection.prepareStatement(sql.
          toString());
      //数据库操作
      preparedStatement.setString(1, sProdRelaId);
      preparedStatement.setString(2, sResType);

      rs = preparedStatement.executeQuery();
      //读取返回数据集

      while (rs.next()) {
        ProdResRuleVO infoVo = new ProdResRuleVO();
        infoVo.setRULE_ID(rs.getString("RULE_ID"));
        infoVo.setPROD_RELA_ID(rs.getString("PROD_RELA_ID"));
        infoVo.setRES_ASSIGN_TYPE(rs.getString("RES_ASSIGN_TYPE"));
        infoVo.setRES_SPECIALITY(rs.getString("RES_SPECIALITY"));
        infoVo.setIS_SHARE(rs.getString("IS_SHARE"));
        infoVo.setPROD_GROUP_NO(rs.getString("PROD_GROUP_NO"));
        infoVo.setCLASS_NAME(rs.getString("CLASS_NAME"));
        // POLICY is a BLOB read whole in one call: Blob.getBytes counts positions from 1, and the
        // length is cast to int. The bytes are then decoded as GB2312 text.
        Blob blob = rs.getBlob("POLICY");
        try {
          String sPolicy = new String(blob.getBytes(1, (int) blob.
                                                        length()), "GB2312");
          System.out.println("sPolicy:" + sPolicy);
          infoVo.setPOLICY(sPolicy);
          // The VO is added only after its policy decodes, so a row that fails with
          // UnsupportedEncodingException is left out while the loop goes on.
          arrProdResRuleVO.add(infoVo);
        }
        catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }

      }

    }
    catch (DAOException e) {
      // Rows collected before the failure are still in the list and are returned.
      System.out.println("sql:" + sql);
      e.printStackTrace();
    }
    catch (SQLException e) {
      System.out.println("sql:" + sql);
      e.printStackTrace();
    }
    finally {
      cleanUp(connection, null, preparedStatement, rs);
    }

    return arrProdResRuleVO;
  }

}
