package com.talletia.resmaster.logic.dispatch.idc.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCCustInfoVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCOperationCustVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCProdItemRoomVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class IDCDispatchDAOOracle extends AbstractDAOImpl implements IDCDispatchDAO {

  public String ChkNullString(String sValue)   
  {
    if (sValue==null)
      return "";
    else
      return sValue;
  }

  //执行update、delete、insert语句
  private boolean ExecSql(String sql)
  {
    boolean IsOk = true;
    Connection connection =null;
    PreparedStatement pst = null;
    try {
      connection =getConnection();
      Debug.println("ExecSql sql:" + sql);
      pst = connection.prepareStatement(sql);
      pst.executeUpdate();
    } catch (Exception e) {
      IsOk = false;
      Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sql);
      return IsOk;
    } finally {
      cleanUp(connection, null, pst, null);
    }
    return IsOk;
  }

  //执行带参数的update、delete、insert语句
  private boolean ExecSql(String sql, List params)
  {
    boolean IsOk = true;
    Connection connection =null;
    PreparedStatement pst = null;
    try {
      connection =getConnection();
      Debug.println("ExecSql sql:" + sql);
      pst = connection.prepareStatement(sql);
      for (int i = 0; i < params.size(); i++) {
        pst.setString(i + 1, (String) params.get(i));
      }
      pst.executeUpdate();
    } catch (Exception e) {
      IsOk = false;
      Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sql);
      return IsOk;
    } finally {
      cleanUp(connection, null, pst, null);
    }
    return IsOk;
  }

  //执行select语句
  private ResultSet SelectSql(String sql)
  {
    ResultSet rs = null;
    Connection connection =null;
    PreparedStatement pst = null;
    try {
      connection =getConnection();
      Debug.println("ExecSql sql:" + sql);
      pst = connection.prepareStatement(sql);
      rs = pst.executeQuery(sql);
      return rs;
    } catch (Exception e) {
      Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sql);
      return rs;
    } finally {
      cleanUp(connection, null, pst, null);
    }
  }

  public boolean SetResOprStateID(int iResTypeID, String sResID, String sResOprStateID, String sNoUsedBusiInfo)
  {
    boolean IsOk = true;
    Connection connection =null;
    PreparedStatement pst = null;
    ResultSet rs = null;
    String sSQL = "";

    String sql = "select field_update_table,field_update_name from pub_object_property where res_type_id=" +
                 Integer.toString(iResTypeID) + " and is_keyfield='1' ";

    try {
      connection =getConnection();
      Debug.println("SetResOprStateID sql:" + sql);
      pst = connection.prepareStatement(sql);
      rs = pst.executeQuery();
      if (rs.next()) {
        Debug.println("没有找到相关的资源配置，所执行SQL语句为：" + sql);
        String sUpdateTable = rs.getString("field_update_table");
        String sUpdateName = rs.getString("field_update_name");
        sSQL = "update " + sUpdateTable + " set opr_state_id=" + sResOprStateID +
            " where " + sUpdateName + "=? " + sNoUsedBusiInfo;
        Debug.println("SetResOprStateID sql:" + sql);
        pst = connection.prepareStatement(sSQL);
        pst.setString(1, sResID);
        pst.executeUpdate();
      } else {
        IsOk = false;
      }
    } catch (SQLException e) {
      Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sql);
      return false;
    } finally {
      cleanUp(connection, null, pst, rs);
    }
    return IsOk;
  }

  //修改业务资源状态,flag=0，资源、设备都修改；flag=1，只修改资源；flag=2，只修改设备
  public boolean SetIDCResOprState(String sBusiID, String sWorkorderID, String sOldBusiID, String sNoUsedBusiInfo, int iNewEQPOprState, int iFlag)
  {
    boolean IsOk = true;
    Connection connection =null;
    String sql = "";
    int resFlag = 0;
    int eqpFlag = 0;
    java.util.List busiParams = new ArrayList();
    busiParams.add(sBusiID);
    //获取用户信息
    IDCCustInfoVO custInfo = this.GetCustInfoByBusiID(sBusiID,sWorkorderID, sNoUsedBusiInfo);
    Debug.println("alan1===custInfo{ cust_id==" + custInfo.getCUST_ID() + " ; cust_name==" + custInfo.getCUST_NAME() + "}");
    try {
      switch (iFlag) {
        case 0: {resFlag = 1; eqpFlag = 1; break;}
        case 1: {resFlag = 1; eqpFlag = 0; break;}
        case 2: {resFlag = 0; eqpFlag = 1; break;}
        default: break;
      }

      connection =getConnection();

      if(resFlag==1)
      {
        Debug.println("SetIDCResOprState:iFlag=" + Integer.toString(iFlag));

        //VIP机房子区域状态
        sql = " update rme_sub_region set opr_state_id=" + Integer.toString(iNewEQPOprState) +
              " where sub_region_id in " + 
              "(select z_res_id from idc_res_union where nvl(delete_state,'0')='0' and res_type_id=5920 " +
              " and busi_id=? " + sNoUsedBusiInfo + ")";
        if(!this.ExecSql(sql, busiParams))
        {
          Debug.println("VIP机房子区域状态设置失败：" + sql);
          return false;
        }  
        
        //机架状态
        sql = " update rme_rack set opr_state_id=" + Integer.toString(iNewEQPOprState) +
              " where rack_id in " +
              "(select z_res_id from idc_res_union where nvl(delete_state,'0')='0' and res_type_id=5918 " +
              " and busi_id=? " + sNoUsedBusiInfo + ")";
        if(!this.ExecSql(sql, busiParams))
        {
          Debug.println("机架状态设置失败：" + sql);
          return false;
        }       
        
        //机位状态
        sql = " update rme_eqp_bay set opr_state_id=" + Integer.toString(iNewEQPOprState) +
              " where eqp_bay_id in " + 
              "(select z_res_id from idc_res_union where nvl(delete_state,'0')='0' and res_type_id=5931 " +
              " and busi_id=? " + sNoUsedBusiInfo + ")";
        if(!this.ExecSql(sql, busiParams))
        {
          Debug.println("机位状态设置失败：" + sql);
          return false;
        }       

        // 修改IPADDR_IPSUBNET表、IPADDR_ALLOT表的状态
        String strIPOprState = "";
        if(iNewEQPOprState == 170001){
          strIPOprState = "170007";
        }else{
          strIPOprState = Integer.toString(iNewEQPOprState);
        }
        java.util.List ipParams = new ArrayList();
        sql = "  update ipaddr_ipsubnet ip "
            + "set opr_state_id="+strIPOprState;
        
        if (strIPOprState.equals("170002")) {
          if(custInfo.getCUST_ID()!=null){
            sql += ",ip_user_id=?";
            ipParams.add(custInfo.getCUST_ID());
          }
        }else if (strIPOprState.equals("170005")) {
          sql += ",ip_user_id=null";
        }

        sql += " where ip_segm_id in " +
              " (select z_res_id from idc_res_union where nvl(delete_state,'0')='0' and res_type_id = 5923" +
              "  and busi_id = ? " + sNoUsedBusiInfo + ") ";
        ipParams.add(sBusiID);
        
        Debug.println("alan1===ipsql" + sql);
        
        if(!this.ExecSql(sql, ipParams))
        {
          Debug.println("IP状态设置失败：" + sql);
          return false;
        } else {
          //删除IPADDR_ALLOT关联
          if(iNewEQPOprState == 170001){
            java.util.List allotParams = new ArrayList();
            allotParams.add(sBusiID);
            allotParams.add(sBusiID);
            sql = "  update ipaddr_allot " +
                " set delete_state='1',delete_time=sysdate " +
                " where busi_id = ?" +
                " and ip_segm_id in " +
                  "(select ip_segm_id from ipaddr_ipsubnet where nvl(delete_state,'0')='0' " + 
                    " and ip_segm_id in " +
                    "(select z_res_id from idc_res_union where nvl(delete_state,'0')='0' and res_type_id = 5923 " +
                    " and busi_id = ? " + sNoUsedBusiInfo + ")) ";
                    
              if(!this.ExecSql(sql, allotParams)){
                Debug.println("解除IP与设备或端口的绑定关系失败：" + sql);
                return false;
              }        
          }else if(sOldBusiID.length() > 0){
              java.util.List oldAllotParams = new ArrayList();
              oldAllotParams.add(sBusiID);
              oldAllotParams.add(sWorkorderID);
              oldAllotParams.add(sOldBusiID);
              oldAllotParams.add(sBusiID);
              sql = "  update ipaddr_allot " +
              " set busi_id=?,workorder_id=? " +
              " where busi_id = ?" +
              " and ip_segm_id in " +
                "(select z_res_id from idc_res_union " +
                "where nvl(delete_state,'0')='0' and res_type_id = 5923" + 
                " and busi_id = ? " + sNoUsedBusiInfo + ") ";

              if(!this.ExecSql(sql, oldAllotParams)){
                Debug.println("解除IP与设备或端口的绑定关系失败：" + sql);
                return false;
              } 
          }
        }
        
        //将已占用机位所在的机架状态置为170030
        if(iNewEQPOprState==170003)
        {
          sql = " update rme_rack set opr_state_id=170030 where rack_id in" +
                " (select rack_id from rme_eqp_bay where eqp_bay_id in" +
                " (select z_res_id from idc_res_union where nvl(delete_state,'0')='0' and res_type_id=5931 " + 
                " and opr_state_id=170002 and busi_id=? " + sNoUsedBusiInfo + "))";
          if(!this.ExecSql(sql, busiParams))
          {
            Debug.println("机架状态设置失败：" + sql);
            return false;
          }   
        }

        //局用主机状态
        sql = "  update rme_eqp eqp set opr_state_id=" + Integer.toString(iNewEQPOprState) +
              " where eqp_id in " + 
              "(select z_res_id from idc_res_union where nvl(delete_state,'0')='0' and res_type_id = 5919 " +
              " and busi_id = ? " + sNoUsedBusiInfo + ") ";
        if(!this.ExecSql(sql, busiParams)){
          Debug.println("局用主机状态设置失败：" + sql);
          return false;
        }          
             
        //局用主机端口状态
        java.util.List portParams = new ArrayList();
        sql = "  update rme_port port set opr_state_id=" + Integer.toString(iNewEQPOprState);
        if(iNewEQPOprState==170002)
        {
          if(custInfo.getCUST_ID()!=null && custInfo.getCUST_NAME()!=null){
            sql = sql + ",cust_id=?,cust_name=? ";
            portParams.add(custInfo.getCUST_ID());
            portParams.add(custInfo.getCUST_NAME());
          }
        }
        else if(iNewEQPOprState==170005)
        {
          sql = sql + ",cust_id=null,cust_name=null ";
        }
        sql = sql + " where port_id in " + 
              " (select z_res_id from idc_res_union where nvl(delete_state,'0')='0' and res_type_id = 5924 " +
              " and busi_id = ? " + sNoUsedBusiInfo + ") ";
        portParams.add(sBusiID);
               
        Debug.println("alan1===portsql" + sql);
        
        if(!this.ExecSql(sql, portParams)){
          Debug.println("端口状态设置失败：" + sql);
          return false;
        }           
      }
      if(eqpFlag!=1) return IsOk;

      Debug.println("SetIDCResOprState:iFlag=" + Integer.toString(iFlag));
      Debug.println("------EQP_OPR_STATE_NEW=" + iNewEQPOprState);
      
      if(this.ExecSql(" update rme_eqp_bay set opr_state_id=" + iNewEQPOprState +
            " where eqp_bay_id in " + 
            "(select bay_id from idc_user_eqp where nvl(delete_state,'0')<>'1' " +
            " and busi_id=? " + sNoUsedBusiInfo + ")", busiParams))
      {
        return true;
      }
      else
      {
        Debug.println("机位状态设置失败：" + sql);
        return false;
      }
    } catch (SQLException e) {
      IsOk = true;
      Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sql);
      return IsOk;
    } finally {
      cleanUp(connection, null, null, null);
    }
  }







 //根据条件获得运营信息
  public IDCOperationCustVO[] GetOperationCustInfoByCustID(IDCOperationCustVO paVOData)
  {
    IDCOperationCustVO vo = null;
    IDCOperationCustVO[] vos = null;
    java.util.List IDCOperationCustList = new ArrayList() ;
    java.util.List params = new ArrayList();
    Connection connection =null;
    PreparedStatement pst = null;
    ResultSet rs = null;
    String sql = "";

    sql = "select distinct '' id,a.prod_id,b.prod_name,a.cust_id, '' state, a.busi_id," +
          "'' workorder_id, a.idc_prod_item_id,c.item_name,c.item_price, a.room_id," +
          "d.room_name,d.room_grade,d.room_modulus, d.region_name,d.region_grade," +
          "d.region_modulus,e.cust_name " + 
          " from idc_operation_cust a, " +
          " (select * from idc_prod where nvl(delete_state,'0')='0' ) b, "+
          "(select * from idc_prod_item where nvl(delete_state,'0')='0') c, "+
          "(select a1.room_id,a1.china_name room_name,b1.desc_china room_grade,b1.code room_modulus, " +
          "  c1.region_name,d1.desc_china region_grade,d1.code region_modulus " +
          "   from spc_room a1,pub_restriction b1,spc_region c1,pub_restriction d1 " +
          "   where nvl(a1.delete_state,'0')='0' " +
          "   and a1.graph_id=b1.serial_no(+) and a1.region_id=c1.region_id(+) " +
          "   and c1.grade_id=d1.serial_no(+)) d, "+
          " pub_cust e where nvl(a.delete_state,'0')='0' " + 
          " and a.prod_id=b.prod_id(+) and a.idc_prod_item_id=c.idc_prod_item_id(+) "+
          " and a.room_id=d.room_id(+) and a.cust_id=e.cust_id(+) ";

    if(paVOData==null) return null;

    if(paVOData.getBUSI_ID() != null && paVOData.getBUSI_ID().length() > 0) {
      sql = sql + "and a.busi_id=? ";
      params.add(paVOData.getBUSI_ID());
    }
    if(paVOData.getCUST_ID() != null && paVOData.getCUST_ID().length() > 0) {
      sql = sql + "and a.cust_id=? ";
      params.add(paVOData.getCUST_ID());
    }
    if(paVOData.getWORKORDER_ID() != null && paVOData.getWORKORDER_ID().length() > 0) {
      sql = sql + "and a.workorder_id=? ";
      params.add(paVOData.getWORKORDER_ID());
    }
    if(paVOData.getWHERE() != null && paVOData.getWHERE().length() > 0) {
      sql = sql + "and " + paVOData.getWHERE();
    }

    try {
      connection =getConnection();
      Debug.println("GetOperationCustInfoByCustID sql:" + sql);

      pst = connection.prepareStatement(sql);
      for (int i = 0; i < params.size(); i++) {
        pst.setString(i + 1, (String) params.get(i));
      }
      rs = pst.executeQuery();

      while(rs.next())
      {
        vo = new IDCOperationCustVO();
        vo.setID(this.ChkNullString(rs.getString("id")));
        vo.setPROD_ID(this.ChkNullString(rs.getString("prod_id")));
        vo.setPROD_NAME(this.ChkNullString(rs.getString("prod_name")));
        vo.setIDC_PROD_ITEM_ID(this.ChkNullString(rs.getString("idc_prod_item_id")));
        vo.setCUST_ID(this.ChkNullString(rs.getString("cust_id")));
        vo.setCUST_NAME(this.ChkNullString(rs.getString("cust_name")));
        vo.setITEM_NAME(this.ChkNullString(rs.getString("item_name")));
        vo.setITEM_PRICE(this.ChkNullString(rs.getString("item_price")));
        vo.setROOM_ID(this.ChkNullString(rs.getString("room_id")));
        vo.setROOM_NAME(this.ChkNullString(rs.getString("room_name")));
        vo.setROOM_GRADE(this.ChkNullString(rs.getString("room_grade")));
        vo.setROOM_MODULUS(this.ChkNullString(rs.getString("room_modulus")));
        vo.setREGION_NAME(this.ChkNullString(rs.getString("region_name")));
        vo.setREGION_GRADE(this.ChkNullString(rs.getString("region_grade")));
        vo.setREGION_MODULUS(this.ChkNullString(rs.getString("region_modulus")));
        vo.setSTATE(this.ChkNullString(rs.getString("state")));
        vo.setBUSI_ID(this.ChkNullString(rs.getString("busi_id")));
        vo.setWORKORDER_ID(this.ChkNullString(rs.getString("workorder_id")));

        IDCOperationCustList.add(vo);
      }
    } catch (SQLException e) {
      Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sql);
    } finally {
      cleanUp(connection, null, pst, rs);
    }
    vos = (IDCOperationCustVO[])IDCOperationCustList.toArray(new IDCOperationCustVO[0]);
    return vos;
  }

  //根据产品ID获得产品子项信息
  public IDCProdItemRoomVO[] GetProdItemByProdID(String prod_id, String sRoomGradeID)
  {
    IDCProdItemRoomVO vo = null;
    IDCProdItemRoomVO[] vos = null;
    java.util.List IDCProdItemList = new ArrayList();
    java.util.List params = new ArrayList();

    Connection connection =null;
    PreparedStatement pst = null;
    ResultSet rs = null;
    StringBuffer sLocalSQL = new StringBuffer();

    sLocalSQL.append("select a.idc_prod_item_id,item_name,a.item_price,a.room_grade_id,");
    sLocalSQL.append("sf_get_desc_china(a.room_grade_id) room_grade,sf_get_desc_china(property) property,");
    sLocalSQL.append("(select region_name from spc_region where region_id = a.region_id) region_name,");
    sLocalSQL.append("b.agio_per_centum, b.price_floating_rate,");
    sLocalSQL.append("(select region_name from spc_region where region_id = b.region_id) region_name1,b.item_price as item_province_price ");
    sLocalSQL.append("from idc_prod_item a,");
    sLocalSQL.append("(select * from idc_prod_item_price where nvl(delete_state, '0') = '0') b ");
    sLocalSQL.append("where nvl(a.delete_state, '0') = '0' and a.idc_prod_item_id = b.idc_prod_item_id(+) ");

    if(this.ChkNullString(prod_id).length() > 0) {
      sLocalSQL.append("and a.prod_id=? ");
      params.add(prod_id);
    }
    Debug.println("sRoomGradeID.:" + sRoomGradeID);
    Debug.println("sRoomGradeID.length:" + this.ChkNullString(sRoomGradeID).length());
    if(this.ChkNullString(sRoomGradeID).length() > 0) {
      sLocalSQL.append("and a.room_grade_id=? ");
      params.add(sRoomGradeID);
    }
    try {
      connection =getConnection();
      Debug.println("GetProdItemByProdID sql:" + sLocalSQL.toString());

      pst = connection.prepareStatement(sLocalSQL.toString());
      for (int i = 0; i < params.size(); i++) {
        pst.setString(i + 1, (String) params.get(i));
      }
      rs = pst.executeQuery();

      while(rs.next())
      {
        vo = new IDCProdItemRoomVO();
        vo.setIDC_PROD_ITEM_ID(this.ChkNullString(rs.getString("idc_prod_item_id")));
        vo.setITEM_NAME(this.ChkNullString(rs.getString("item_name")));
        vo.setITEM_PRICE(this.ChkNullString(rs.getString("item_price")));
        vo.setPROPERTY(this.ChkNullString(rs.getString("property")));
        vo.setROOM_GRADE(this.ChkNullString(rs.getString("room_grade")));
        vo.setREGION_NAME(this.ChkNullString(rs.getString("region_name")));
        vo.setAGIO_PER_CENTUM(this.ChkNullString(rs.getString("agio_per_centum")));
        vo.setPRICE_FLOATING_RATE(this.ChkNullString(rs.getString("price_floating_rate")));
        vo.setREGION_NAME1(this.ChkNullString(rs.getString("region_name1")));
      vo.setITEM_PROVINCE_PRICE(this.ChkNullString(rs.getString("item_province_price")));
        IDCProdItemList.add(vo);
      }
    } catch (SQLException e) {
      Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sLocalSQL.toString());
    } finally {
      cleanUp(connection, null, pst, rs);
    }
    vos = (IDCProdItemRoomVO[])IDCProdItemList.toArray(new IDCProdItemRoomVO[0]);
    return vos;
  }
  
};
