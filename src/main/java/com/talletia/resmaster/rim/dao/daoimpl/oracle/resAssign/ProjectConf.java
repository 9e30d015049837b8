/*
 * Reads configuration from the pub_function_conf, asn_prod_map and pub_dispatch_display_conf
 * tables. The constructor loads five settings into static fields shared by all instances, reading
 * each through getVerFunction over one connection, and the getters return three of them. The other
 * methods report failure by filling the caller's ReturnInfoVO with the method name, flag -1 and a
 * message instead of throwing. On failure they return an empty string, null or an empty array.
 * qryResInfoById builds on qryDispatchDisplay: the display rows both assemble the SQL run against
 * a resource table and choose which columns come back.
 */
package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.ProjectConfDAO;
import com.talletia.resmaster.rim.resAssign.vo.ResVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resService.resultvo.DispatchDisplayVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class ProjectConf extends OracleDAOFactory  implements ProjectConfDAO
{
  public String getProject_current()
  {
    return PROJECT_CURRENT;
  }

  public String getCutting97Data()
  {
    return CUTTING_97_DATA;
  }

  public String getPortRestrict()
  {
    return PORT_RESTRICT;
  }
  /**
   * Static, so one load serves every instance. Each field holds the action value for its function
   * id under the speciality id passed in the constructor, or an empty string when nothing was
   * read.
   */
  public static String PROJECT_CURRENT = "";  //当前工程标识
  public static String CUTTING_97_DATA = "";  //申请单改96数据
  public static String PORT_RESTRICT = "";  //是否对端口做限制
  public static String LINE_QRY_WAY = "";  //进行 专线使用状况及预占情况查询的方式
  public static String AUTO_CONFIG_PORT_MODE = "";  //分配端口在配置或半配置时做界面强制交互的方式
  /**
   * Set to true only after all five reads in the constructor have returned. Until then, every new
   * instance queries again.
   */
  public static boolean is_initialized = false;  //类是否已被加载标识

  public ProjectConf()  //构造函数
  {
    if (is_initialized)
    { //采用标志性变量避免工程名、端口限制模式、按查询方式、自动分配端口模式
      //的重复查询,当发现已经查询到工程名称后直接返回
      return;
    }
    ReturnInfoVO retVO = new ReturnInfoVO();
    Connection DBConn = null;
    try
    {
      DBConn = createConnection();
      // The five reads share one connection and one retVO. getVerFunction records an error in
      // retVO and returns an empty string, and retVO is not checked here, so a failed read leaves
      // that one setting empty while the others still load.
      PROJECT_CURRENT = getVerFunction(DBConn, "3004" , "10001" , retVO);  //工程名称
      CUTTING_97_DATA = getVerFunction(DBConn, "3005" , "10001" , retVO);//申请单改96数据
      PORT_RESTRICT = getVerFunction(DBConn, "3006" , "10001" , retVO);  //是否对端口做限制
      LINE_QRY_WAY = getVerFunction(DBConn, "3008" , "10001" , retVO);//进行 专线使用状况及预占情况查询
      AUTO_CONFIG_PORT_MODE = getVerFunction(DBConn, "3009" , "10001" , retVO);//分配端口在配置或半配置时做界面强制交互的方式
      // Reached only when nothing above threw, so a failure while getting the connection leaves
      // the flag false.
      is_initialized = true;
      DBConn.close();
      DBConn = null;
    }
    catch(SQLException e)
    {
      e.printStackTrace();
      DBConn = null;
    }
  }

  /**
   * Returns the action column of the first row matching the function and speciality ids. It
   * returns an empty string when no row matches or the query fails. The connection belongs to the
   * caller and stays open; only the statement and result set are closed here.
   */
  public String getVerFunction(Connection conn,
                               String functionId,
                               String specialityId,
                               ReturnInfoVO retVo)
  {
    String ret = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      String sql = "select action from pub_function_conf where function_id = ? and speciality_id = ?";
      ps = conn.prepareStatement(sql);
      ps.setString(1, functionId);
      ps.setString(2, specialityId);
      rs = ps.executeQuery();
      if (rs.next())
      {
        ret = rs.getString("action");
      }
    }
    catch (SQLException e)
    {
      retVo.setErrorFunName("getVerFunction");
      retVo.setIReturnFlag( -1);
      retVo.setRtnMessage("getVerFunction error:" + e.getMessage());
      e.printStackTrace();
    }
    catch (Exception e)
    {
      retVo.setErrorFunName("getVerFunction");
      retVo.setIReturnFlag( -1);
      retVo.setRtnMessage("getVerFunction error:" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      // The nested finally closes the statement even when closing the result set throws; a failure
      // in either close is only printed.
      try
      {
        try
        {
          if (rs != null)
          {
            rs.close();
            rs = null;
          }
        }
        finally
        {
          if (ps != null)
          {
            ps.close();
            ps = null;
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return ret;
  }





  //获取功能定义表的配置值
  public String getVerFunctionOut(String function_id,
                                  String speciality_id,
                                  ReturnInfoVO RetVO)
  {
    // Opens its own connection, so callers need none; on any failure the empty string is returned
    // and RetVO holds the message.
    String ret = "";
    Connection conn = null;
    try
    {
      conn = createConnection();
      ret = getVerFunction(conn, function_id, speciality_id, RetVO);
      // getVerFunction reports errors only through the flag, so a -1 is turned into an exception
      // here to reach the shared handling below.
      if (RetVO.getIReturnFlag() == -1)
      {
        throw new Exception(RetVO.getRtnMessage());
      }
    }
    catch (Exception e)
    {
      RetVO.setErrorFunName("getVerFunction");
      RetVO.setIReturnFlag( -1);
      RetVO.setRtnMessage(e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      cleanUp(conn, null, null, null);
    }
    return ret;
  }

  //根据外部传入的产品查询资源提供者的对应后将资源提供者所对应的内部标识作为返回值返回
  public String mapInputProdId(String outProdCode, ReturnInfoVO retVo)
  {
    // Returned unchanged when no mapping exists or any error occurs; retVo then carries the
    // reason.
    String innerProdCode = "";

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      conn = createConnection();
      // Both sides are trimmed, the input here and out_prod_code in the SQL, so padding on either
      // side does not prevent a match. Only the first mapped row is used.
      String sql = "select b.prod_code from asn_prod_map a, asn_prod_type b where trim(a.out_prod_code)=? and a.delete_state='0' and b.prod_type_id=a.prod_type_id and b.delete_state='0' ";
      ps = conn.prepareStatement(sql);
      int idx = 1;
      ps.setString(idx++, outProdCode.trim());
      rs = ps.executeQuery();
      if(rs.next())
      {
        innerProdCode = rs.getString("prod_code");
      }
      else
      {
        // A missing mapping counts as an error: throwing sends it to the catch below, which
        // records it in retVo like a database failure.
        throw new Exception("没有找到给定产品:" + outProdCode + "的内部映射产品");
      }
    }
    catch(Exception e)
    {
      retVo.setErrorFunName("mapInputProdId");
      retVo.setIReturnFlag( -1);
      retVo.setRtnMessage(e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      cleanUp(conn, null, ps, rs);
    }
    return innerProdCode;
  }

  /**
  * 根据派单类型和资源类型查询对应的显示字段配置表
  * @param  dispatchId 派单id
  * @param  type 资源类型id
  * @param  retVO 返回信息
  * @return DispatchDisplayVO[] 返回显示字段配置
  */
 public DispatchDisplayVO[] qryDispatchDisplay(String dispatchId, int type, ReturnInfoVO retVO)
 {
   Connection conn = null;
   PreparedStatement ps = null;
   ResultSet rs = null;
   ArrayList resultList = new ArrayList();
   // Stays null unless rows are found, so callers get null rather than an empty array when nothing
   // matches or an error occurs.
   DispatchDisplayVO[] ret = null;
   String sql = "";      //sql语句
   try
   {
     conn = createConnection();

     // Only rows marked isshow '1' for this resource type and dispatch id, sorted by
     // display_order; qryResInfoById lists its output in this order.
     sql = "select distinct * from pub_dispatch_display_conf a where a.res_type_id=? and a.dispatch_id=? and a.isshow='1' order by a.display_order";
     ps = conn.prepareStatement(sql);
     ps.setInt(1, type);
     ps.setString(2, dispatchId);
     rs = ps.executeQuery();
     while (rs.next())
     {
       DispatchDisplayVO temp = new DispatchDisplayVO();
       temp.setDispatchId(rs.getInt("dispatch_id"));
       temp.setResFieldName(rs.getString("res_field_name"));
       // Taken from the argument rather than the row; the two are equal because the query filters
       // on it.
       temp.setResTypeId(type);
       temp.setIsShow(rs.getString("isshow"));
       temp.setResFieldDesc(rs.getString("res_field_desc"));
       temp.setResField(rs.getString("res_field"));
       temp.setDisplayOrder(rs.getInt("display_order"));
       resultList.add(temp);
     }
     // No configured rows is an error: throwing moves control to the DAOException catch, which
     // sets retVO.
     if (resultList == null || resultList.size() == 0)
     {
       throw new DAOException("根据资源类型标识没有找到配置的显示字段列表");
     }
   }
   catch (DAOException e)
   {
     retVO.setErrorFunName("qryDispatchDisplay");
     retVO.setIReturnFlag(-1);
     retVO.setRtnMessage(e.getMessage());
     e.printStackTrace();
   }
   catch (SQLException e)
   {
     retVO.setErrorFunName("qryDispatchDisplay");
     retVO.setIReturnFlag(-1);
     retVO.setRtnMessage(e.getMessage());
     e.printStackTrace();
   }
   catch (Exception e)
   {
     retVO.setErrorFunName("qryDispatchDisplay");
     retVO.setIReturnFlag(-1);
     retVO.setRtnMessage(e.getMessage());
     e.printStackTrace();
   }
   finally
   {
     cleanUp(conn, null, ps, rs);
   }
   // Runs after cleanUp and outside the try, so rows read before a later failure are still
   // returned.
   if (resultList.size() > 0)
   {
     ret = (DispatchDisplayVO[]) resultList.toArray(new DispatchDisplayVO[
         resultList.size()]);
   }
   return ret;
 }


    /**
     * 根据外部传入的资源标识查询该资源的明细字段,并组成可供显示的字段
     * @param dispatchId String 派单标识
     * @param resTypeId int 资源类型标识
     * @param resKey String 资源标识
     * @param retVO ReturnInfoVO 返回信息
     * @return ResVO[] 属性为每个字段的名称和值及类型的数组,注意类型标识的组成:原资源类型+序号
     */
    public ResVO[] qryResInfoById(String dispatchId, int resTypeId, String resKey,
                                   ReturnInfoVO retVO) {

      // Returned from every failure path: an empty array, never null.
      ResVO[] result = new ResVO[0];
      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;
      ArrayList resultList = new ArrayList();

      try {

        // Its error flag is checked instead of the array, because on failure that method returns
        // null.
        DispatchDisplayVO[] ddv = qryDispatchDisplay(dispatchId, resTypeId, retVO);
        if (retVO.getIReturnFlag() == -1)
          throw new Exception(retVO.getRtnMessage());

        String tmpWhere = "";
        String tmpFrom = "";
        String tmpSelect = "select ";
        // A row with display_order 0 named "where" or "from" supplies that clause verbatim. Every
        // other row appends its res_field and a comma to the select list.
        for (int i = 0; i < ddv.length; i++) {
          if (ddv[i].getDisplayOrder() == 0 && ddv[i].getResFieldName().compareTo("where") == 0)
            tmpWhere = ddv[i].getResField();
          else {
            if (ddv[i].getDisplayOrder() == 0 && ddv[i].getResFieldName().compareTo("from") == 0)
              tmpFrom = ddv[i].getResField();
            else
              tmpSelect += ddv[i].getResField() + ",";
          }
        }
        if(tmpFrom.compareTo("")==0)
          throw new Exception("获取表名失败");
        if(tmpWhere.compareTo("")==0)
          throw new Exception("获取过滤条件失败");
        // With no column rows the list is still "select ", ending in a space rather than a comma,
        // which is how an empty select list is detected.
        if(tmpSelect.substring(tmpSelect.length()-1,tmpSelect.length()).compareTo(",")!=0)
          throw new Exception("显示字段为空");

        tmpSelect = tmpSelect.substring(0, tmpSelect.length()-1);
        // Drops the trailing comma and joins the parts with spaces. Rows "from t", "where id = ?",
        // a and b give "select a,b from t where id = ?"; the clause text must include its own
        // keyword.
        String tmpSql = tmpSelect + " " + tmpFrom + " " + tmpWhere;

        conn = createConnection();
        ps = conn.prepareStatement(tmpSql);
        // The configured WHERE text must hold a single '?', which receives resKey.
        ps.setString(1, resKey);

        rs = ps.executeQuery();
        if (rs.next()) {
          for (int i = 0; i < ddv.length; i++) {
            // Clause rows and any other order-0 rows are skipped. Each shown row reads its value
            // by res_field_name, so its select expression must yield a column with that label.
            if(ddv[i].getDisplayOrder()!=0)
            {
              ResVO resvo = new ResVO();
              resvo.setResName(ddv[i].getResFieldDesc());
              resvo.setResNo(rs.getString(ddv[i].getResFieldName()));
              // The resource type followed by the display order as text: type 5 with order 3 gives
              // "53".
              resvo.setResType(resTypeId + "" + ddv[i].getDisplayOrder());
              resultList.add(resvo);
            }          
          }
        }else
            throw new Exception("根据条件没有找到资源详细信息");
        // Reached when the resource row exists but every display row has order 0.
        if (resultList.size() <= 0)
          throw new Exception("根据条件没有找到资源详细信息");
        return (ResVO[]) resultList.toArray(new ResVO[0]);
      }
      catch (Exception e) {
        retVO.setErrorFunName("qryResInfoById");
        retVO.setIReturnFlag(-1);
        retVO.setRtnMessage(e.getMessage());
        e.printStackTrace();
        return result;
      }
      finally
      {
        // Runs after either return; conn is still null here when the failure happened before
        // createConnection.
        cleanUp(conn, null, ps, rs);
      }
    }


}
