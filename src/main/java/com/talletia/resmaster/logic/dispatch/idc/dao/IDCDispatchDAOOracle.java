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
import com.talletia.resmaster.logic.dispatch.idc.vo.ResVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCResUnionVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCUserEqpVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IPAddrVO;
import com.talletia.resmaster.scheduledesign.model.ResObjectValue;
import com.talletia.resmaster.logic.dispatch.idc.vo.RackBayEqpPortVO;
import java.util.Calendar;
import java.util.GregorianCalendar;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCDispatchAffirmVO;
import com.talletia.resmaster.system.login.dao.RoleDAOOracle;
import com.talletia.resmaster.system.login.vo.StaffRoleVO;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * getConnection and cleanUp come from AbstractDAOImpl. The methods below release what they open
 * through cleanUp, usually in a finally block, and pass null for the parts they did not open.
 */
public class IDCDispatchDAOOracle extends AbstractDAOImpl implements IDCDispatchDAO {

  /**
   * Maps null to "" and returns any other value unchanged, so callers can test length() without a
   * null check. The readers below use it to turn SQL NULL columns into empty VO fields.
   */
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
    // Runs one statement with no bind values on a connection of its own. After logging, it returns
    // false on any exception, including one thrown by getConnection. An update that matches no
    // rows still returns true.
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
      // cleanUp runs on both paths, so the early return in the catch still releases the connection
      // and the statement.
      cleanUp(connection, null, pst, null);
    }
    return IsOk;
  }

  //执行带参数的update、delete、insert语句
  private boolean ExecSql(String sql, List params)
  {
    // Works like the plain ExecSql but binds params by position with setString. Every entry must
    // be a String: a ClassCastException from the cast is caught like any other exception and turns
    // into false.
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

  /**
   * Looks up the updatable table and key column for a resource type in pub_object_property, taking
   * the row with is_keyfield '1', then sets opr_state_id on the row whose key equals sResID.
   * sResOprStateID is written into the SQL as text, so it must be a value the column accepts.
   * sNoUsedBusiInfo is appended after the key test as extra conditions, so it must be empty or
   * begin with "and".
   */
  public boolean SetResOprStateID(int iResTypeID, String sResID, String sResOprStateID, String sNoUsedBusiInfo)
  {
    boolean IsOk = true;
    Connection connection =null;
    PreparedStatement pst = null;
    ResultSet rs = null;
    String sSQL = "";

    // The type id goes into the SQL as a decimal number. The configuration row it selects names
    // the table and the key column used by the update below.
    String sql = "select field_update_table,field_update_name from pub_object_property where res_type_id=" +
                 Integer.toString(iResTypeID) + " and is_keyfield='1' ";

    try {
      connection =getConnection();
      Debug.println("SetResOprStateID sql:" + sql);
      pst = connection.prepareStatement(sql);
      rs = pst.executeQuery();
      // Only the first configuration row is used. With no row for this type the method returns
      // false and updates nothing.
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
      // Only SQLException is caught here, and it returns false. Any other exception propagates to
      // the caller.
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
    // The result is true only when every update ran without error. The first failing update
    // returns false and leaves the earlier ones applied, because each goes through a separate
    // ExecSql call with its own connection.
    boolean IsOk = true;
    Connection connection =null;
    String sql = "";
    int resFlag = 0;
    int eqpFlag = 0;
    // busiParams holds only sBusiID. Every update below whose sole placeholder is the business id
    // inside the idc_res_union subquery reuses it.
    java.util.List busiParams = new ArrayList();
    busiParams.add(sBusiID);
    //获取用户信息
    IDCCustInfoVO custInfo = this.GetCustInfoByBusiID(sBusiID,sWorkorderID, sNoUsedBusiInfo);
    // custInfo was read just above with the same extra condition text, so in a call from
    // IDCDispatchAchive the work-order and state filter also narrows which customer row is found.
    // When no row matches, its setters are never called, and the customer clauses further down
    // depend on the null checks.
    Debug.println("alan1===custInfo{ cust_id==" + custInfo.getCUST_ID() + " ; cust_name==" + custInfo.getCUST_NAME() + "}");
    try {
      // iFlag picks the parts that run. 0 runs both parts, 1 only the resource-table updates, and
      // 2 only the idc_user_eqp bay update. Any other value runs neither part, and the method
      // returns true once the connection has been taken.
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
        // This update and the rack, bay, equipment and port updates below follow one pattern. Each
        // sets the new state on the rows of one table whose ids appear as z_res_id in live
        // idc_res_union rows of one res_type_id for this business. sNoUsedBusiInfo is appended
        // inside that subquery, so columns it names, such as workorder_id, opr_state_id or
        // IDCRESUNION_ID, are read from idc_res_union.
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
        // The type codes match InsertIDCResUnionInfo: 5918 for a rack id, 5931 for a bay id, 5919
        // for equipment, 5924 for a port and 5920 for a sub region. GetIDCResUnionShow maps the
        // same codes to its subqueries.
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
        // The IP table gets its own code for 170001. A call with 170001 writes 170007 into
        // ipaddr_ipsubnet while every other table gets 170001. Any other value is copied as it is.
        if(iNewEQPOprState == 170001){
          strIPOprState = "170007";
        }else{
          strIPOprState = Integer.toString(iNewEQPOprState);
        }
        // ipParams is filled in the order the placeholders appear in the final statement: the
        // customer id first, when the ip_user_id clause is added, then the business id of the
        // subquery.
        java.util.List ipParams = new ArrayList();
        // The segments touched are those linked to the business in live idc_res_union rows of type
        // 5923, the type InsertIDCIpUnionInfo writes.
        sql = "  update ipaddr_ipsubnet ip "
            + "set opr_state_id="+strIPOprState;
        
        // Entering 170002 records the customer as IP user, but only when a customer id was found.
        // Entering 170005 clears it. Other states leave ip_user_id unchanged.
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
        
        // After the IP state is written, the allocation rows are handled. For 170001 the
        // business's live ipaddr_allot rows on its linked segments are soft-deleted. For any other
        // state, when an old business id is given, those rows are moved from the old business to
        // this business and work order. sOldBusiID must not be null, because length() is called on
        // it.
        if(!this.ExecSql(sql, ipParams))
        {
          Debug.println("IP状态设置失败：" + sql);
          return false;
        } else {
          //删除IPADDR_ALLOT关联
          if(iNewEQPOprState == 170001){
            // Both placeholders take sBusiID: the first tests ipaddr_allot.busi_id and the second
            // the idc_res_union subquery.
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
              // Values are bound in placeholder order: the new busi_id and workorder_id in the SET
              // list, the old business id in the outer WHERE, then this business id inside the
              // subquery. For example, old business B1, new business B2 and work order W turn B1's
              // allot rows on B2's linked segments into B2/W rows.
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
          // Only for 170003: racks holding a bay that is linked to this business with state 170002
          // in idc_res_union are set to 170030. This runs after the general rack update, so a rack
          // matched by both ends with 170030.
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
        // Equipment rows linked as type 5919 get the plain new state, with no customer columns.
        if(!this.ExecSql(sql, busiParams)){
          Debug.println("局用主机状态设置失败：" + sql);
          return false;
        }          
             
        //局用主机端口状态
        java.util.List portParams = new ArrayList();
        // Ports mirror the IP rule. 170002 writes the customer id and name, but only when both
        // were found, and 170005 clears them. portParams then ends with the business id for the
        // subquery.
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
      // With iFlag 1 the method ends here, after the resource-table updates. With iFlag 2
      // execution jumps straight to this point.
      if(eqpFlag!=1) return IsOk;

      Debug.println("SetIDCResOprState:iFlag=" + Integer.toString(iFlag));
      Debug.println("------EQP_OPR_STATE_NEW=" + iNewEQPOprState);
      
      // Bays listed in idc_user_eqp rows of this business whose delete_state is not '1' (so '0',
      // '2' or null) get the new state. Here sNoUsedBusiInfo is read against idc_user_eqp, not
      // idc_res_union.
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
      IsOk = false;
      Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sql);
      return IsOk;
    } finally {
      // Only the connection is released here, because the ExecSql calls manage their own
      // statements.
      cleanUp(connection, null, null, null);
    }
  }







 //根据条件获得运营信息
  public IDCOperationCustVO[] GetOperationCustInfoByCustID(IDCOperationCustVO paVOData)
  {
    // Lists idc_operation_cust rows with product, item, room and customer details joined in. Every
    // join is an outer join, so a row whose product, item, room or customer is missing or deleted
    // still appears, with those fields empty.
    IDCOperationCustVO vo = null;
    IDCOperationCustVO[] vos = null;
    java.util.List IDCOperationCustList = new ArrayList() ;
    java.util.List params = new ArrayList();
    Connection connection =null;
    PreparedStatement pst = null;
    ResultSet rs = null;
    String sql = "";

    // id, state and workorder_id are selected as constant empty strings, so those fields are
    // always empty in the returned VOs, whatever is stored. distinct then merges rows that differ
    // only in columns not selected, such as two work orders with the same product, item and room.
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

    // A null argument returns null. With every filter blank, the query lists all live rows.
    if(paVOData==null) return null;

    // Non-empty business, customer and work-order ids become bound equality filters, added in that
    // order, so params matches the placeholders by position.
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
    // WHERE is appended as raw SQL after the bound filters and may use the alias a for
    // idc_operation_cust. GetOriginalConfigInfo and GetLastConfigInfo pass state filters such as "
    // a.opr_state_id = 170002" here.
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
    // The result is never null. A SQLException still returns the rows read before it, possibly
    // none.
    vos = (IDCOperationCustVO[])IDCOperationCustList.toArray(new IDCOperationCustVO[0]);
    return vos;
  }

  //根据产品ID获得产品子项信息
  public IDCProdItemRoomVO[] GetProdItemByProdID(String prod_id, String sRoomGradeID)
  {
    // Lists live items, optionally of one product and one room grade, each joined to its live
    // price rows. An item with several price rows appears once per price row, and an item with
    // none appears once with the price fields empty. A blank or null argument drops its filter.
    IDCProdItemRoomVO vo = null;
    IDCProdItemRoomVO[] vos = null;
    java.util.List IDCProdItemList = new ArrayList();
    java.util.List params = new ArrayList();

    Connection connection =null;
    PreparedStatement pst = null;
    ResultSet rs = null;
    StringBuffer sLocalSQL = new StringBuffer();

    sLocalSQL.append("select a.idc_prod_item_id,item_name,a.item_price,a.room_grade_id,");
    // room_grade and property are decoded through sf_get_desc_china, and region names come from
    // scalar subqueries. A missing region therefore yields an empty name instead of dropping the
    // row.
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

    // ===== Product info queries =====

    public IDCProdItemRoomVO[] GetProdInfo(IDCProdItemRoomVO prod) {
        List prodList = new ArrayList();
        List params = new ArrayList();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // nvl treats a null delete_state as not deleted. Queries that test delete_state='0'
        // directly leave such rows out.
        String sql = " select prod_id,prod_name,prod_code,prod_alias,prod_description,PROD_TYPE from idc_prod a,(select PROD_TYPE_DESC PROD_TYPE,PROD_TYPE_ID from idc_prod_type) b where nvl(delete_state,'0')='0' and a.prod_type_id=b.PROD_TYPE_ID";
        // A null prod, or one with every filter blank, lists all undeleted products. params must
        // be added in the same order as the clauses because they are bound by position.
        if (prod != null) {
            if (ChkNullString(prod.getPROD_NAME()).length() > 0) {
                sql += " and prod_name like ?";
                // Every filter is a prefix match: "AB" becomes "AB%".
                params.add(prod.getPROD_NAME() + "%");
            }
            if (ChkNullString(prod.getPROD_CODE()).length() > 0) {
                sql += " and prod_code like ?";
                params.add(prod.getPROD_CODE() + "%");
            }
            if (ChkNullString(prod.getPROD_TYPE()).length() > 0) {
                // prod_type here is the alias of PROD_TYPE_DESC from subquery b, so this matches
                // the type description, not its id.
                sql += " and prod_type like ?";
                params.add(prod.getPROD_TYPE() + "%");
            }
            if (ChkNullString(prod.getPROD_DESCRIPTION()).length() > 0) {
                sql += " and prod_description like ?";
                params.add(prod.getPROD_DESCRIPTION() + "%");
            }
            if (ChkNullString(prod.getPROD_ALIAS()).length() > 0) {
                sql += " and prod_alias like ?";
                params.add(prod.getPROD_ALIAS() + "%");
            }
        }
        try {
            conn = this.getConnection();
            Debug.println("GetProdInfo sql:" + sql);
            pstmt = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                pstmt.setString(i + 1, (String) params.get(i));
            }
            rs = pstmt.executeQuery();
            while (rs.next()) {
                IDCProdItemRoomVO vo = new IDCProdItemRoomVO();
                vo.setPROD_ID(ChkNullString(rs.getString("prod_id")));
                vo.setPROD_NAME(ChkNullString(rs.getString("prod_name")));
                vo.setPROD_CODE(ChkNullString(rs.getString("prod_code")));
                vo.setPROD_DESCRIPTION(ChkNullString(rs.getString("prod_description")));
                vo.setPROD_ALIAS(ChkNullString(rs.getString("prod_alias")));
                vo.setPROD_TYPE(ChkNullString(rs.getString("PROD_TYPE")));
                prodList.add(vo);
            }
        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sql);
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
        // Never null. On a SQLException the caller gets the rows read so far, possibly none.
        return (IDCProdItemRoomVO[]) prodList.toArray(new IDCProdItemRoomVO[0]);
    }

    public IDCProdItemRoomVO[] GetItemRoomByItemID(String item_id, String staffid) {
        List itemList = new ArrayList();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        Object[] getParaData = null;
        // The (+) outer joins keep rooms that have no graph or region restriction. Once the region
        // filter below is added, rooms without a region drop out.
        StringBuffer sb = new StringBuffer("select b.* from idc_prod_room a,(select a1.room_id,a1.china_name room_name,b1.desc_china room_grade,b1.code room_modulus, "
                + " c1.region_name,d1.desc_china region_grade,d1.code region_modulus  "
                + " from spc_room a1,pub_restriction b1,spc_region c1,pub_restriction d1  "
                + " where nvl(a1.delete_state,'0')='0'  "
                + " and a1.graph_id=b1.serial_no(+) and a1.region_id=c1.region_id(+)  "
                + " and c1.grade_id=d1.serial_no(+)");
        String[] areaint;
        List regionValues = new ArrayList();
        areaint = this.GetQyIdByStaffId(staffid);
        // Indexes 0 to 2 are read here, so GetQyIdByStaffId must return at least three entries.
        Debug.println(areaint[0] + "," + areaint[1] + "," + areaint[2]);
        // An empty region list returns null, not an empty array. "-1" means no region restriction.
        if (areaint[1].length() == 0) {
            return null;
        }
        if (!areaint[1].equalsIgnoreCase("-1")) {
            // areaint[1] is a quoted list such as 'R1','R2'. splitInList strips the quotes, so the
            // two ids are bound as R1 and R2.
            regionValues = splitInList(areaint[1]);
            String marks = inPlaceholders(regionValues.size());
            // The same markers appear twice, so the binding loop below binds regionValues twice,
            // in this order.
            sb.append(" and c1.region_id in (select region_id from spc_region where region_id in (" + marks + ") or super_region_id in (" + marks + "))");
        }
        sb.append(") b ");
        sb.append("where a.room_id=b.room_id ");
        // prod_id is the last placeholder. The binding below sets it only after both region lists.
        sb.append("and nvl(delete_state,'0')='0' and prod_id=?");
        sql = sb.toString();
        try {
            conn = this.getConnection();
            Debug.println("GetItemRoomByItemID sql:" + sql);
            pstmt = conn.prepareStatement(sql);
            int idx = 1;
            for (int i = 0; i < regionValues.size(); i++) {
                pstmt.setString(idx++, (String) regionValues.get(i));
            }
            for (int i = 0; i < regionValues.size(); i++) {
                pstmt.setString(idx++, (String) regionValues.get(i));
            }
            pstmt.setString(idx++, item_id);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                IDCProdItemRoomVO vo = new IDCProdItemRoomVO();
                vo.setROOM_ID(ChkNullString(rs.getString("room_id")));
                vo.setROOM_NAME(ChkNullString(rs.getString("room_name")));
                vo.setROOM_GRADE(ChkNullString(rs.getString("room_grade")));
                vo.setROOM_MODULUS(ChkNullString(rs.getString("room_modulus")));
                vo.setREGION_NAME(ChkNullString(rs.getString("region_name")));
                vo.setREGION_GRADE(ChkNullString(rs.getString("region_grade")));
                vo.setREGION_MODULUS(ChkNullString(rs.getString("region_modulus")));
                itemList.add(vo);
            }
        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sql);
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
        return (IDCProdItemRoomVO[]) itemList.toArray(new IDCProdItemRoomVO[0]);
    }

    public boolean addProdRomm(String prod_id, String room_id) {
        boolean rtn = false;
        Connection conn = null;
        PreparedStatement pstmt = null;
        StringBuffer sb = new StringBuffer();
        try {
            conn = this.getConnection();
            // A new link is stored as live with delete_state '0'. true only means the insert
            // raised no SQLException.
            sb.append("insert into idc_prod_room (room_id,prod_id,delete_state)values(?,?,'0')");
            pstmt = conn.prepareStatement(sb.toString());
            pstmt.setString(1, room_id);
            pstmt.setString(2, prod_id);
            pstmt.execute();
            rtn = true;
        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sb.toString());
        } finally {
            this.cleanUp(conn, null, pstmt, null);
        }
        return rtn;
    }

    public boolean delProdRoom(String prod_id, String room_id) {
        boolean rtn = false;
        Connection conn = null;
        PreparedStatement pstmt = null;
        StringBuffer sb = new StringBuffer();
        try {
            conn = this.getConnection();
            // Soft delete: the row stays and is only marked. true is returned even when no row
            // matched.
            sb.append("update idc_prod_room set delete_state='1',delete_time=sysdate where room_id=? and prod_id=?");
            pstmt = conn.prepareStatement(sb.toString());
            pstmt.setString(1, room_id);
            pstmt.setString(2, prod_id);
            pstmt.execute();
            rtn = true;
        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sb.toString());
        } finally {
            this.cleanUp(conn, null, pstmt, null);
        }
        return rtn;
    }

    public int delSubProd(String sub_prod_id) {
        // Return codes: 0 means deleted, 3 means still referenced by a live idc_operation_cust row
        // and left unchanged, 1 means a SQLException occurred.
        int rtn = 1;
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        try {
            conn = this.getConnection();
            // delete_state is compared with '0' directly here, so an operation row whose
            // delete_state is null does not block the deletion.
            sql = "select * from idc_operation_cust a where a.idc_prod_item_id=? and a.delete_state='0'";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, sub_prod_id);
            rs = pstmt.executeQuery();
            // Any live customer operation on this item blocks the deletion.
            if (rs.next()) {
                rtn = 3;
            } else {
                sql = "update idc_prod_item set delete_state='1',delete_time=sysdate where idc_prod_item_id=?";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, sub_prod_id);
                pstmt.execute();
                rtn = 0;
            }
        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sql);
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
        return rtn;
    }

    public int delProd(String prod_id) {
        // Same return codes as delSubProd: 0, 3 or 1.
        int rtn = 1;
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        try {
            conn = this.getConnection();
            sql = "select * from idc_operation_cust a where a.prod_id=? and a.delete_state='0'";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, prod_id);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                rtn = 3;
            } else {
                // Items are soft-deleted before the product itself. These are two separate
                // statements. If the second one fails, 1 is returned, and whether the item update
                // persists depends on the connection's commit mode.
                sql = "update idc_prod_item set delete_state='1',delete_time=sysdate where idc_prod_item_id in (select idc_prod_item_id from idc_prod_item where prod_id=? and delete_state='0')";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, prod_id);
                pstmt.execute();
                sql = "update idc_prod set delete_state='1',delete_time=sysdate where prod_id=?";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, prod_id);
                pstmt.execute();
                rtn = 0;
            }
        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sql);
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
        return rtn;
    }

    public boolean delAgio(String id) {
        boolean rtn = false;
        Connection conn = null;
        PreparedStatement pstmt = null;
        StringBuffer sb = new StringBuffer();
        try {
            conn = this.getConnection();
            // Soft delete of one price row by its id. true only means no SQLException was raised.
            sb.append("update idc_prod_item_price set delete_state='1',delete_time=sysdate where id=?");
            pstmt = conn.prepareStatement(sb.toString());
            pstmt.setString(1, id);
            pstmt.execute();
            rtn = true;
        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sb.toString());
        } finally {
            this.cleanUp(conn, null, pstmt, null);
        }
        return rtn;
    }

    public ResVO[] GetResByID(String id, String area) {
        // Serves a three-level tree. "-1" lists products, a product id lists that product's items,
        // and an item id lists its price rows. Each returned row carries the res_type_id of its
        // own level (5927, 5928 or 5929), so a caller can pass a returned id straight back in to
        // open the next level.
        List list = new ArrayList();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String resTypeId = null;
        StringBuffer sb = new StringBuffer();
        try {
            conn = this.getConnection();
            // "-1" lists every undeleted product, each tagged with res_type_id '5927'.
            if (id.equals("-1")) {
                sb.append("select a.prod_id id,a.prod_name name,'5927' res_type_id from idc_prod a where a.delete_state='0'");
                pstmt = conn.prepareStatement(sb.toString());
            } else {
                // Characters 4 to 7 of the id pick the branch. For example, "00015927..." gives
                // "5927". An id shorter than 8 characters throws StringIndexOutOfBoundsException,
                // which the SQLException handler does not catch.
                resTypeId = id.substring(4, 8);
                if (resTypeId.equals("5927")) {
                    List areaValues = new ArrayList();
                    sb.append("select a.idc_prod_item_id id,a.item_name name,'5928' res_type_id from idc_prod_item a where a.prod_id=? and a.delete_state='0'");
                    // area may be a comma list with or without single quotes around each id. "-1",
                    // "" or null leaves the region filter off.
                    if (area != null && !area.equals("") && !area.equals("-1")) {
                        areaValues = splitInList(area);
                        sb.append(" and a.region_id in(" + inPlaceholders(areaValues.size()) + ")");
                    }
                    // Rows in region '000102000000000000000001' are always added, whatever the
                    // area filter. UNION also drops duplicate rows.
                    sb.append(" union select a.idc_prod_item_id id,a.item_name name,'5928' res_type_id from idc_prod_item a where a.prod_id=? and a.delete_state='0' and a.region_id='000102000000000000000001'");
                    pstmt = conn.prepareStatement(sb.toString());
                    int idx = 1;
                    // id fills the first and the last placeholder, with the area values in
                    // between.
                    pstmt.setString(idx++, id);
                    for (int i = 0; i < areaValues.size(); i++) {
                        pstmt.setString(idx++, (String) areaValues.get(i));
                    }
                    pstmt.setString(idx++, id);
                } else if (resTypeId.equals("5928")) {
                    List areaValues = new ArrayList();
                    sb.append("select a.id id,a.agio_per_centum name,'5929' res_type_id from idc_prod_item_price a where a.idc_prod_item_id=? and a.delete_state='0'");
                    if (area != null && !area.equals("") && !area.equals("-1")) {
                        areaValues = splitInList(area);
                        sb.append(" and a.region_id in(" + inPlaceholders(areaValues.size()) + ")");
                    }
                    pstmt = conn.prepareStatement(sb.toString());
                    int idx = 1;
                    pstmt.setString(idx++, id);
                    for (int i = 0; i < areaValues.size(); i++) {
                        pstmt.setString(idx++, (String) areaValues.get(i));
                    }
                } else {
                    // An unrecognised type returns null before any query runs.
                    return null;
                }
            }
            Debug.println("GetRes sql:" + sb.toString());
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // Column values are copied as returned, so a null name stays null in the VO,
                // unlike the readers that go through ChkNullString.
                ResVO res = new ResVO();
                res.setResId(rs.getString("id"));
                res.setResName(rs.getString("name"));
                res.setResTypeId(rs.getString("res_type_id"));
                list.add(res);
            }
        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sb.toString());
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
        // An empty result and a failed query both return null, unlike GetProdInfo.
        if (list.size() > 0) {
            return (ResVO[]) list.toArray(new ResVO[0]);
        } else {
            return null;
        }
    }

    public IDCProdItemRoomVO[] GetSubProdByID(String prod_id, String area) {
        List list = new ArrayList();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        StringBuffer sb = new StringBuffer();
        try {
            conn = this.getConnection();
            List areaValues = new ArrayList();
            // Inner joins to spc_region and pub_restriction drop items whose region or property
            // has no matching row. The fixed-region half of the union is joined the same way.
            sb.append("select a.*,b.region_name,c.desc_china from idc_prod_item a,spc_region b,pub_restriction c where a.prod_id=? and a.region_id=b.region_id and a.property=c.serial_no and a.delete_state='0'");
            if (area != null && !area.equals("") && !area.equals("-1")) {
                areaValues = splitInList(area);
                sb.append(" and a.region_id in(" + inPlaceholders(areaValues.size()) + ")");
            }
            // Same fixed-region union as in GetResByID, so prod_id is bound again after the area
            // values.
            sb.append(" union  select a.*,b.region_name,c.desc_china from idc_prod_item a,spc_region b,pub_restriction c where a.prod_id=? and a.region_id=b.region_id and a.property=c.serial_no and a.delete_state='0' and a.region_id='000102000000000000000001'");
            pstmt = conn.prepareStatement(sb.toString());
            int idx = 1;
            pstmt.setString(idx++, prod_id);
            for (int i = 0; i < areaValues.size(); i++) {
                pstmt.setString(idx++, (String) areaValues.get(i));
            }
            pstmt.setString(idx++, prod_id);
            Debug.println("GetSubProd sql:" + sb.toString());
            rs = pstmt.executeQuery();
            while (rs.next()) {
                IDCProdItemRoomVO vo = new IDCProdItemRoomVO();
                vo.setITEM_NAME(rs.getString("item_name"));
                // item_price must not be null. getObject would return null, and toString would
                // then throw a NullPointerException that is not caught here.
                vo.setITEM_PRICE(rs.getObject("item_price").toString());
                vo.setREGION_NAME(rs.getString("region_name"));
                vo.setPROPERTY(rs.getString("desc_china"));
                vo.setIDC_PROD_ITEM_ID(rs.getString("idc_prod_item_id"));
                list.add(vo);
            }
        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sb.toString());
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
        if (list.size() > 0) {
            return (IDCProdItemRoomVO[]) list.toArray(new IDCProdItemRoomVO[0]);
        } else {
            return null;
        }
    }

    public IDCProdItemRoomVO[] GetAgioByID(String id, String area) {
        List list = new ArrayList();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        StringBuffer sb = new StringBuffer();
        try {
            conn = this.getConnection();
            List areaValues = new ArrayList();
            // Price rows are joined to their grade and region by inner joins, so a price row
            // without a matching grade or region is left out.
            sb.append("select a.*,b.region_name,c.desc_china from idc_prod_item_price a,spc_region b,pub_restriction c where a.idc_prod_item_id=? and a.grade_id=c.serial_no and a.region_id=b.region_id and a.delete_state='0'");
            if (area != null && !area.equals("") && !area.equals("-1")) {
                areaValues = splitInList(area);
                sb.append(" and a.region_id in(" + inPlaceholders(areaValues.size()) + ")");
            }
            pstmt = conn.prepareStatement(sb.toString());
            int idx = 1;
            pstmt.setString(idx++, id);
            for (int i = 0; i < areaValues.size(); i++) {
                pstmt.setString(idx++, (String) areaValues.get(i));
            }
            Debug.println("GetAgio sql:" + sb.toString());
            rs = pstmt.executeQuery();
            while (rs.next()) {
                IDCProdItemRoomVO vo = new IDCProdItemRoomVO();
                // AGIO_PER_CENTUM and PRICE_FLOATING_RATE must both be non-null for the same
                // reason.
                vo.setAGIO_PER_CENTUM(rs.getObject("AGIO_PER_CENTUM").toString());
                vo.setPRICE_FLOATING_RATE(rs.getObject("PRICE_FLOATING_RATE").toString());
                vo.setREGION_NAME(rs.getString("region_name"));
                vo.setREGION_GRADE(rs.getString("desc_china"));
                vo.setITEM_PROVINCE_PRICE(rs.getString("item_price"));
                // The price row id is carried in PROD_ID.
                vo.setPROD_ID(rs.getString("id"));
                list.add(vo);
            }

        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sb.toString());
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
        if (list.size() > 0) {
            return (IDCProdItemRoomVO[]) list.toArray(new IDCProdItemRoomVO[0]);
        } else {
            return null;
        }
    }

    public IDCProdItemRoomVO[] GetProdRoomByID(String id) {
        List list = new ArrayList();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        StringBuffer sb = new StringBuffer();
        try {
            conn = this.getConnection();
            // Only live idc_prod_room links of the product are listed. A link whose room id has no
            // spc_room row is dropped by the inner join.
            sb.append("select b.room_id,b.china_name,b.room_no from idc_prod_room a,spc_room b where a.prod_id=? and a.room_id=b.room_id and a.delete_state='0'");
            pstmt = conn.prepareStatement(sb.toString());
            pstmt.setString(1, id);
            Debug.println("GetProdRoom sql:" + sb.toString());
            rs = pstmt.executeQuery();

            while (rs.next()) {
                IDCProdItemRoomVO vo = new IDCProdItemRoomVO();
                vo.setROOM_ID(rs.getString("room_id"));
                vo.setROOM_NAME(rs.getString("china_name"));
                // room_no is carried in the ROOM_MODULUS field.
                vo.setROOM_MODULUS(rs.getString("room_no"));
                list.add(vo);
            }
        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sb.toString());
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
        if (list.size() > 0) {
            return (IDCProdItemRoomVO[]) list.toArray(new IDCProdItemRoomVO[0]);
        } else {
            return null;
        }
    }

    /**
     * Turns a comma list into bind values, trimming each entry and removing one pair of
     * surrounding single quotes. Example: "'01', 02" gives ["01", "02"]. A lone "'" stays as it
     * is. An empty string gives one empty value.
     */
    private static List splitInList(String values) {
        List result = new ArrayList();
        String[] parts = values.split(",");
        for (int i = 0; i < parts.length; i++) {
            String v = parts[i].trim();
            if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
                v = v.substring(1, v.length() - 1);
            }
            result.add(v);
        }
        return result;
    }

    /**
     * Builds count comma-separated markers, e.g. 3 gives "?,?,?". A count of 0 gives "". Callers
     * pass the size of the splitInList result, so markers and bound values always match in number.
     */
    private static String inPlaceholders(int count) {
        StringBuffer marks = new StringBuffer();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                marks.append(",");
            }
            marks.append("?");
        }
        return marks.toString();
    }
    /**
     * 查询idc资源占用关系
     * @param voIDCResUnion IDCResUnionVO
     * @return IDCResUnionVO[]
     */
	public IDCResUnionVO[] GetIDCResUnion(IDCResUnionVO voIDCResUnion) {
		// Lists live idc_res_union rows filtered by any non-empty VO fields, each bound by
		// position in the order its clause is added. The VO itself must not be null. With every
		// field empty, all live rows are returned.
		List<IDCResUnionVO> lst = new ArrayList<IDCResUnionVO>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String update = "";
		List<String> params = new ArrayList<String>();
		// delete_state is tested through nvl, so rows with a null delete_state count as live.
		String sql = "select * from idc_res_union where nvl(delete_state,'0')='0' ";
		if (voIDCResUnion.getA_RES_ID() != null
				&& voIDCResUnion.getA_RES_ID().length() > 0) {
			sql += "and a_res_id=? ";
			params.add(voIDCResUnion.getA_RES_ID());
		}
		if (voIDCResUnion.getWORKORDER_ID() != null
				&& voIDCResUnion.getWORKORDER_ID().length() > 0) {
			sql += "and workorder_id=? ";
			params.add(voIDCResUnion.getWORKORDER_ID());
		}
		if (voIDCResUnion.getBUSI_ID() != null
				&& voIDCResUnion.getBUSI_ID().length() > 0) {
			sql += "and busi_id=? ";
			params.add(voIDCResUnion.getBUSI_ID());
		}
		if (voIDCResUnion.getZ_RES_ID() != null
				&& voIDCResUnion.getZ_RES_ID().length() > 0) {
			sql += "and z_res_id=? ";
			params.add(voIDCResUnion.getZ_RES_ID());
		}
		if (voIDCResUnion.getZ_RES_TYPE_ID() != null
				&& voIDCResUnion.getZ_RES_TYPE_ID().length() > 0) {
			sql += "and z_res_type_id=? ";
			params.add(voIDCResUnion.getZ_RES_TYPE_ID());
		}
		try {

			conn = this.getConnection();

			Debug.println("GetIDCResUnion sql:" + sql);
			pstmt = conn.prepareStatement(sql);
			for (int i = 0; i < params.size(); i++) {
				pstmt.setString(i + 1, params.get(i));
			}
			rs = pstmt.executeQuery();

			while (rs.next()) {
				IDCResUnionVO voTemp = new IDCResUnionVO();
				voTemp.setA_RES_ID(ChkNullString(rs.getString("a_res_id")));
				voTemp.setA_RES_TYPE_ID(ChkNullString(rs
						.getString("a_res_type_id")));
				voTemp.setBUSI_ID(ChkNullString(rs.getString("busi_id")));
				voTemp.setCOUNT(ChkNullString(rs.getString("count")));
				voTemp.setIDCRESUNION_ID(ChkNullString(rs
						.getString("IDCRESUNION_ID")));
				voTemp.setWORKORDER_ID(ChkNullString(rs
						.getString("workorder_id")));
				voTemp.setZ_RES_ID(ChkNullString(rs.getString("z_res_id")));
				voTemp.setZ_RES_TYPE_ID(ChkNullString(rs
						.getString("z_res_type_id")));

				lst.add(voTemp);
			}
		} catch (SQLException e) {
			Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sql);
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return lst.toArray(new IDCResUnionVO[0]);
	}

	public IDCResUnionVO[] GetIDCResUnionShow(IDCResUnionVO voIDCResUnion) {
		// Lists live idc_res_union rows joined to a description of the linked resource. The head
		// selects the same b columns whichever resource subquery is used, so every subquery must
		// supply all of them, in any order, filling the unused ones with ''.
		List<IDCResUnionVO> lst = new ArrayList<IDCResUnionVO>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String update = "";
		List<String> params = new ArrayList<String>();
		String sqlStr = "";
		String sqlStr_Head = "select distinct a.res_type_id,a.a_res_id,a.busi_id,a.workorder_id,a.z_res_id,a.z_res_type_id,a.IDCRESUNION_ID,a.count,to_char(a.occupied_time,'yyyy-mm-dd') occupied_time,a.released_time, sf_get_desc_china(opr_state_id) state, b.sub_region_id,b.sub_region_name,b.port_name,b.eqp_name,b.bay_name,b.rack_name,  b.port_id,b.eqp_id,b.bay_id,b.rack_id,b.ipaddr_id,b.ipaddr,b.room_id from idc_res_union a,";
		// Names fall back to numbers: decode(nvl(name,'null'),'null',number,name) yields
		// sub_region_no when sub_region_name is null. The rack, equipment and port subqueries
		// below do the same with their own name and number columns.
		String sqlStr_subrgn = " (select '' ipaddr_id,'' ipaddr,sub_region_id resid, '' port_id,'' port_name,'' eqp_id,'' eqp_name, '' bay_id,'' bay_name,'' rack_id,'' rack_name,sub_region_id,room_id, decode(nvl(sub_region_name,'null'),'null',sub_region_no,sub_region_name) sub_region_name from rme_sub_region reg where nvl(delete_state,'0')='0') b ";
		String sqlStr_rack = " (select '' sub_region_id,'' sub_region_name,'' ipaddr_id,'' ipaddr,rack_id resid, '' port_id,'' port_name,'' eqp_id,'' eqp_name, '' bay_id,'' bay_name,rack_id,POSIT_ID room_id, decode(nvl(rack_name,'null'),'null',rack_no,rack_name) rack_name from rme_rack where nvl(delete_state,'0')='0') b ";
		// The bay, equipment and port subqueries outer-join upward to rack and room, so an item
		// without a rack still appears, with its rack and room fields empty.
		String sqlStr_bay = "(select '' sub_region_id,'' sub_region_name,'' ipaddr_id,'' ipaddr,'' port_id,'' port_name,'' eqp_id,'' eqp_name, bay.eqp_bay_id resid, bay.eqp_bay_id bay_id, bay.eqp_bay_no bay_name,rackbay.posit_id room_id, rack.rack_id,decode(nvl(rack_name, 'null'), 'null',rack_no, rack_name) rack_name from rme_eqp_bay bay, rme_rack rack,rme_bay rackbay where bay.rack_id = rack.rack_id(+) and rack.bay_id=rackbay.bay_id(+)) b ";
		String sqlStr_eqp = "(select '' sub_region_id,'' sub_region_name,'' ipaddr_id,'' ipaddr,eqp_id,eqp_id resid,'' port_id,'' port_name,decode(nvl(eqp_name,'null'),'null',eqp_no,eqp_name) eqp_name,bay.eqp_bay_id bay_id, eqp_bay_no bay_name,rackbay.posit_id room_id,rack.rack_id,decode(nvl(rack_name,'null'),'null',rack_no,rack_name) rack_name from rme_eqp eqp,rme_eqp_bay bay,rme_rack rack,rme_bay rackbay where eqp.eqp_bay_id=bay.eqp_bay_id(+) and bay.rack_id=rack.rack_id(+) and rack.bay_id=rackbay.bay_id(+)) b ";
		// A port appears once per rme_ip_port row, so a port with two IP addresses yields two
		// rows. distinct in the head merges only rows that are equal in every column.
		String sqlStr_port = " (select '' sub_region_id,'' sub_region_name,ipaddr.ipaddr_id,ipaddr.ipaddr,port.port_id,port.port_id resid,decode(nvl(port_name,'null'),'null',port_no,port_name) port_name, eqp_id,decode(nvl(eqp_name,'null'),'null',eqp_no,eqp_name) eqp_name, bay.eqp_bay_id bay_id,eqp_bay_no bay_name,rack.rack_id,rackbay.posit_id room_id,decode(nvl(rack_name,'null'),'null',rack_no,rack_name) rack_name from rme_port port ,rme_ip_port ipport, (select eqp_id,eqp_no,eqp_name,eqp_bay_id,card_id from rme_eqp x,rme_res_union y,rme_card z where x.eqp_id=y.a_res_id(+) and y.z_res_id=z.card_id) eqp,(select ip_segm_id ipaddr_id, ip_segment ipaddr from ipaddr_ipsubnet) ipaddr,  rme_eqp_bay bay,rme_rack rack,rme_bay rackbay where port.port_id=ipport.port_id and port.card_id=eqp.card_id(+) and ipport.ip_address=ipaddr.ipaddr(+) and  eqp.eqp_bay_id=bay.eqp_bay_id(+) and bay.rack_id=rack.rack_id(+) and rack.bay_id=rackbay.bay_id(+)) b";
		// b.resid is the id column each subquery exposes for the join with z_res_id. The bound
		// filters and the raw WHERE text are appended after it.
		String sqlStr_Where = " where nvl(a.delete_state,'0')='0' and a.z_res_id=b.resid ";

		if (voIDCResUnion.getA_RES_ID() != null) {
			if (voIDCResUnion.getA_RES_ID().length() > 0) {
				sqlStr_Where += "and a_res_id=? ";
				params.add(voIDCResUnion.getA_RES_ID());
			}
		}
		if (voIDCResUnion.getWORKORDER_ID() != null) {
			if (voIDCResUnion.getWORKORDER_ID().length() > 0) {
				sqlStr_Where += "and workorder_id=? ";
				params.add(voIDCResUnion.getWORKORDER_ID());
			}
		}
		if (voIDCResUnion.getBUSI_ID() != null) {
			if (voIDCResUnion.getBUSI_ID().length() > 0) {
				sqlStr_Where += "and busi_id=? ";
				params.add(voIDCResUnion.getBUSI_ID());
			}
		}
		if (voIDCResUnion.getZ_RES_ID() != null) {
			if (voIDCResUnion.getZ_RES_ID().length() > 0) {
				sqlStr_Where += "and z_res_id=? ";
				params.add(voIDCResUnion.getZ_RES_ID());
			}
		}
		// WHERE is raw SQL appended after the bound filters. GetOriginalConfigInfo and
		// GetLastConfigInfo use it with the alias a, which names idc_res_union here.
		if (voIDCResUnion.getWHERE() != null) {
			if (voIDCResUnion.getWHERE().length() > 0) {
				sqlStr_Where += "and " + voIDCResUnion.getWHERE();
			}
		}

		// A type code selects one subquery: 5920 sub region, 5918 rack, 5931 bay, 5919 equipment,
		// 5924 port. Any other code returns null instead of an empty array. The code is parsed
		// outside the try, so non-numeric text throws NumberFormatException to the caller.
		if (voIDCResUnion.getRES_TYPE_ID() != null
				&& voIDCResUnion.getRES_TYPE_ID().length() != 0) {

			int res_type_id = Integer.parseInt(voIDCResUnion.getRES_TYPE_ID());
			sqlStr_Where += " and a.res_type_id="
					+ Integer.toString(res_type_id);
			switch (res_type_id) {
			case 5920:
				sqlStr = sqlStr_Head + sqlStr_subrgn + sqlStr_Where;
				break;
			case 5918:
				sqlStr = sqlStr_Head + sqlStr_rack + sqlStr_Where;
				break;
			case 5931:
				sqlStr = sqlStr_Head + sqlStr_bay + sqlStr_Where;
				break;
			case 5919:
				sqlStr = sqlStr_Head + sqlStr_eqp + sqlStr_Where;
				break;
			case 5924:
				sqlStr = sqlStr_Head + sqlStr_port + sqlStr_Where;
				break;
			default:
				return null;
			}
		} else {
			// Without a type, all five subqueries are joined by UNION, each with its own copy of
			// the filters plus a type test. Filters for busi_id and workorder_id therefore need
			// ten bound values, five repeated pairs in the same order. Raw WHERE text is repeated
			// five times as well.
			sqlStr = sqlStr_Head + sqlStr_rack + sqlStr_Where
					+ " and a.res_type_id=5918 " + " union " + sqlStr_Head
					+ sqlStr_bay + sqlStr_Where + " and a.res_type_id=5931 "
					+ " union " + sqlStr_Head + sqlStr_eqp + sqlStr_Where
					+ " and a.res_type_id=5919 " + " union " + sqlStr_Head
					+ sqlStr_subrgn + sqlStr_Where + " and a.res_type_id=5920 "
					+ " union " + sqlStr_Head + sqlStr_port + sqlStr_Where
					+ " and a.res_type_id=5924 ";
			// the where clause occurs once in each of the five union parts
			List<String> whereParams = new ArrayList<String>(params);
			params.clear();
			for (int i = 0; i < 5; i++) {
				params.addAll(whereParams);
			}
		}

		try {

			conn = this.getConnection();

			Debug.println("GetIDCResUnionShow sql:" + sqlStr);
			pstmt = conn.prepareStatement(sqlStr);
			for (int i = 0; i < params.size(); i++) {
				pstmt.setString(i + 1, params.get(i));
			}
			rs = pstmt.executeQuery();

			while (rs.next()) {
				IDCResUnionVO voTemp = new IDCResUnionVO();
				voTemp.setRES_TYPE_ID(ChkNullString(rs
						.getString("res_type_id")));
				voTemp.setCOUNT(ChkNullString(rs.getString("count")));
				voTemp.setIDCRESUNION_ID(ChkNullString(rs
						.getString("IDCRESUNION_ID")));

				voTemp.setSUB_REGION_ID(ChkNullString(rs
						.getString("sub_region_id")));
				voTemp.setSUB_REGION_NAME(ChkNullString(rs
						.getString("sub_region_name")));

				voTemp.setRACK_ID(ChkNullString(rs.getString("rack_id")));
				voTemp.setBAY_ID(ChkNullString(rs.getString("bay_id")));
				voTemp.setEQP_ID(ChkNullString(rs.getString("eqp_id")));
				voTemp.setPORT_ID(ChkNullString(rs.getString("port_id")));

				voTemp.setRACK_NAME(ChkNullString(rs.getString("rack_name")));
				voTemp.setBAY_NAME(ChkNullString(rs.getString("bay_name")));
				voTemp.setEQP_NAME(ChkNullString(rs.getString("eqp_name")));
				voTemp.setPORT_NAME(ChkNullString(rs.getString("port_name")));

				voTemp.setIPADDR(ChkNullString(rs.getString("ipaddr")));
				voTemp.setIPADDR_ID(ChkNullString(rs.getString("ipaddr_id")));

				voTemp.setZ_RES_ID(ChkNullString(rs.getString("z_res_id")));
				voTemp.setZ_RES_TYPE_ID(ChkNullString(rs
						.getString("z_res_type_id")));

				voTemp.setOCCUPIED_TIME(ChkNullString(rs
						.getString("occupied_time")));
				voTemp.setRELEASED_TIME(ChkNullString(rs
						.getString("released_time")));

				voTemp.setSTATE(ChkNullString(rs.getString("state")));

				voTemp.setBUSI_ID(ChkNullString(rs.getString("busi_id")));
				voTemp.setWORKORDER_ID(ChkNullString(rs
						.getString("workorder_id")));
				// CUST_ID is filled from a_res_id, which holds the customer id in rows written by
				// InsertIDCResUnionInfo and InsertIDCIpUnionInfo.
				voTemp.setCUST_ID(ChkNullString(rs.getString("a_res_id")));

				lst.add(voTemp);
			}
		} catch (SQLException e) {
			Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sqlStr);
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return lst.toArray(new IDCResUnionVO[0]);
	}

	private IPAddrVO[] GetIDCIpUnionShow(IPAddrVO voIP) {
		// Lists live idc_res_union rows of type 5923 joined to their IP segment and any live
		// allocation. A segment with several live ipaddr_allot rows appears once per allocation. A
		// segment with none appears once, with type and res id empty.
		List<IPAddrVO> lst = new ArrayList<IPAddrVO>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String update = "";
		List<String> params = new ArrayList<String>();
		// On the segment side delete_state must equal '0' exactly, so a segment with a null
		// delete_state is not listed, while the link row is tested through nvl.
		String sqlStr = "select a.a_res_id,a.busi_id,a.workorder_id,a.IDCRESUNION_ID,to_char(a.occupied_time,'yyyy-mm-dd') occupied_time,a.released_time, sf_get_desc_china(a.opr_state_id) state, b.ip_segm_id,b.ip_segment,b.ip_mask,b.gateway,b.type_id,b.res_id from idc_res_union a,(select x.ip_segm_id,x.ip_segment,x.ip_mask,x.gateway,x.opr_state_id,y.type_id,y.res_id from ipaddr_ipsubnet x, (select ip_segm_id,type_id,res_id from ipaddr_allot where delete_state='0')  y where x.delete_state = '0' and x.ip_segm_id = y.ip_segm_id(+)) b where nvl(a.delete_state,'0')='0' and a.z_res_id=b.ip_segm_id and a.res_type_id=5923";

		// CUST_ID filters on a_res_id and IP_SEGM_ID on z_res_id. Each non-empty value is bound in
		// the order its clause is added.
		if (voIP.getCUST_ID() != null) {
			if (voIP.getCUST_ID().length() > 0) {
				sqlStr += "and a_res_id=? ";
				params.add(voIP.getCUST_ID());
			}
		}
		if (voIP.getWORKORDER_ID() != null) {
			if (voIP.getWORKORDER_ID().length() > 0) {
				sqlStr += "and workorder_id=? ";
				params.add(voIP.getWORKORDER_ID());
			}
		}
		if (voIP.getBUSI_ID() != null) {
			if (voIP.getBUSI_ID().length() > 0) {
				sqlStr += "and busi_id=? ";
				params.add(voIP.getBUSI_ID());
			}
		}
		if (voIP.getIP_SEGM_ID() != null) {
			if (voIP.getIP_SEGM_ID().length() > 0) {
				sqlStr += "and z_res_id=? ";
				params.add(voIP.getIP_SEGM_ID());
			}
		}
		if (voIP.getWHERE() != null) {
			if (voIP.getWHERE().length() > 0) {
				sqlStr += "and " + voIP.getWHERE();
			}
		}

		try {

			conn = this.getConnection();

			Debug.println("GetIDCResUnionShow sql:" + sqlStr);
			pstmt = conn.prepareStatement(sqlStr);
			for (int i = 0; i < params.size(); i++) {
				pstmt.setString(i + 1, params.get(i));
			}
			rs = pstmt.executeQuery();

			while (rs.next()) {
				IPAddrVO voTemp = new IPAddrVO();
				voTemp
						.setIDCRESUNION_ID(ChkNullString(rs
								.getString("IDCRESUNION_ID")));
				voTemp.setOCCUPIED_TIME(ChkNullString(rs
						.getString("occupied_time")));
				voTemp.setRELEASED_TIME(ChkNullString(rs
						.getString("released_time")));

				voTemp.setSTATE(ChkNullString(rs.getString("state")));

				voTemp.setBUSI_ID(ChkNullString(rs.getString("busi_id")));
				voTemp.setWORKORDER_ID(ChkNullString(rs
						.getString("workorder_id")));
				voTemp.setCUST_ID(ChkNullString(rs.getString("a_res_id")));

				voTemp.setGATEWAY(ChkNullString(rs.getString("gateway")));
				voTemp.setIP_MASK(ChkNullString(rs.getString("ip_mask")));
				voTemp.setIP_SEGM_ID(ChkNullString(rs.getString("ip_segm_id")));
				voTemp.setIP_SEGMENT(ChkNullString(rs.getString("ip_segment")));
				voTemp.setTYPE_ID(ChkNullString(rs.getString("type_id")));
				// The type and name texts are looked up per row through ResObjectValue, from the
				// allocation's type id and res id.
				voTemp.setRES_TYPE(ChkNullString(ResObjectValue
						.getRestypeName(voTemp.getTYPE_ID())));
				voTemp.setRES_ID(ChkNullString(rs.getString("res_id")));
				voTemp.setRES_NAME(ChkNullString(ResObjectValue
						.getResObjectNo(voTemp.getTYPE_ID(), voTemp
								.getRES_ID())));

				lst.add(voTemp);
			}
		} catch (SQLException e) {
			Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sqlStr);
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return lst.toArray(new IPAddrVO[0]);
	}

	public boolean DeleteIDCResUnion(String IDCRESUNION_ID) {
		// Soft-deletes one idc_res_union row by IDCRESUNION_ID. It returns false only when an
		// exception occurs, and true even when no row matched.
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		String update = null;
		try {
			conn = this.getConnection();
			update = "update idc_res_union set delete_state='1',delete_time=sysdate "
					+ "where IDCRESUNION_ID=?";
			Debug.println("DeleteIDCResUnion sql:" + update);
			pstmt = conn.prepareStatement(update);
			pstmt.setString(1, IDCRESUNION_ID);
			pstmt.executeUpdate();
		} catch (Exception e) {
			Debug.println(e.getMessage() + " 。所执行的sql语句为：" + update);
			return false;
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return true;

	}

	public boolean DeleteIDCOperation(String ID) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		String update = null;
		try {
			conn = this.getConnection();
			update = "update idc_operation_cust set delete_state='1',delete_time=sysdate "
					+ "where ID=?";
			Debug.println("DeleteIDCOperation sql:" + update);
			pstmt = conn.prepareStatement(update);
			pstmt.setString(1, ID);
			pstmt.executeUpdate();
		} catch (Exception e) {
			Debug.println(e.getMessage() + " 。所执行的sql语句为：" + update);
			return true;
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return true;

	}

	public String DeleteIDCUserEqp(IDCUserEqpVO voIDCUserEqp) {
		// Returns an empty string on success. A missing busi_id or work order returns a message
		// before any connection is taken, and an exception returns its message. Every idc_user_eqp
		// row of the pair is soft-deleted, whatever its current delete_state.
		String lst = "";
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		String update = null;
		try {
			if (ChkNullString(voIDCUserEqp.getBUSI_ID()).length() == 0) {
				return "删除用户托管设备执行失败，失败原因：没有指定业务单号";
			}
			if (ChkNullString(voIDCUserEqp.getWORKORDER_ID()).length() == 0) {
				return "删除用户托管设备执行失败，失败原因：没有指定工单号";
			}
			conn = this.getConnection();

			update = "update idc_user_eqp set delete_state='1',delete_time=sysdate "
					+ "where busi_id=? and workorder_id=?";
			Debug.println("DeleteIDCUserEqp sql:" + update);
			pstmt = conn.prepareStatement(update);
			pstmt.setString(1, voIDCUserEqp.getBUSI_ID());
			pstmt.setString(2, voIDCUserEqp.getWORKORDER_ID());
			pstmt.executeUpdate();
		} catch (Exception e) {
			Debug.println(e.getMessage() + " 。所执行的sql语句为：" + update);
			return "删除用户托管设备执行异常，异常提示：" + e.getMessage();
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return lst;

	}
	 
	/**
	 * 查询端口信息 
	 */
	public RackBayEqpPortVO[] GetPortInfo(RackBayEqpPortVO searchparam) {		
		// Lists ports that have an rme_ip_port row, with their IP segment, equipment, bay, rack
		// and room. The list is limited to the staff member's regions and to the given filters,
		// then ordered by port_id.
		List find = new ArrayList();
		List<String> params = new ArrayList<String>();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		RackBayEqpPortVO rs1;
		
		StringBuffer sqll = new StringBuffer();
		String sql = null;
		sqll.append("select * from");
		sqll.append(" (select distinct port.port_id,port_no,nvl(port_name,port_no) port_name,sf_get_desc_china(port.port_rate) port_rate,");
		sqll.append(" sf_get_desc_china(port.mnt_state_id) mnt_state,");
		sqll.append(" eqp_id,eqp_no,eqp_name,ipaddr.ipaddr,ipaddr.ipaddr_id,");
		sqll.append(" bay.eqp_bay_id,bay.eqp_bay_no,rack.rack_id,rack.rack_no,rack.rack_name,room_id,"); 
		sqll.append(" port.opr_state_id,sf_get_desc_china(port.opr_state_id) opr_state");		
		sqll.append(" from rme_port port,rme_ip_port ipport,");		
		//交换机端口关联    
		sqll.append(" (select a.card_id,d.eqp_id,d.eqp_no,d.eqp_name,d.eqp_bay_id,sf_get_desc_china(e.port_rate) eqp_rate from");    
		// The eqp subquery maps each card to its equipment through rme_res_union, with the card as
		// z_res_id and the equipment as a_res_id. Its join with rme_port repeats a card once per
		// port, which the distinct in the inner select folds back.
		sqll.append(" rme_card a,rme_res_union c,rme_eqp d,rme_port e");    
		sqll.append(" where a.card_id=c.z_res_id");    
		sqll.append(" and c.a_res_id=d.eqp_id and e.card_id=a.card_id) eqp,");  
		sqll.append(" (select ip_segm_id ipaddr_id, ip_segment ipaddr");   
		sqll.append(" from ipaddr_ipsubnet) ipaddr,");
		sqll.append(" rme_eqp_bay bay,rme_rack rack,rme_bay rackbay,spc_room room,spc_station station");
		sqll.append(" where port.port_id=ipport.port_id");
		sqll.append(" and port.card_id(+)=eqp.card_id and eqp.eqp_bay_id(+)=bay.eqp_bay_id");
		sqll.append(" and bay.rack_id(+)=rack.rack_id and ipport.ip_address=ipaddr.ipaddr(+)");
		sqll.append(" and rack.bay_id(+)=rackbay.bay_id and rackbay.posit_id(+)=room.room_id and room.station_id(+)=station.station_id");

		// Region filtering goes through the room's station. The quoted id list from
		// GetQyIdByStaffId is placed into IN as it is.
		String[] qying_info= GetQyIdByStaffId(searchparam.getStaffId());
		Debug.println(qying_info[0]+","+qying_info[1]+","+qying_info[2]);
		
		if(qying_info[1].length()==0)
			return null;
		if(!qying_info[1].equalsIgnoreCase("-1")){	//按地域过滤
			//通过station表关联地域
			sqll.append(" and station.region_id in (select region_id from spc_region where ");
			sqll.append("region_id in ("+qying_info[1]+") or super_region_id in ("+qying_info[1]+"))");
		}		
		// Text filters here are substring matches: "12" is bound as "%12%".
		if (searchparam.getPORT_NO() != null
				&& searchparam.getPORT_NO().length() > 0) {
			sqll.append(" and port_no like ? ");
			params.add("%" + searchparam.getPORT_NO() + "%");
		}
		if (searchparam.getPORT_NAME() != null
				&& searchparam.getPORT_NAME().length() > 0) {
			sqll.append(" and port_name like ? ");
			params.add("%" + searchparam.getPORT_NAME() + "%");
		}	
		if (searchparam.getEQP_NAME() != null
				&& searchparam.getEQP_NAME().length() > 0) {
			sqll.append(" and eqp_name like ? ");
			params.add("%" + searchparam.getEQP_NAME() + "%");
		}	
		if (searchparam.getEQP_NO() != null
				&& searchparam.getEQP_NO().length() > 0) {
			sqll.append(" and eqp_no like ? ");
			params.add("%" + searchparam.getEQP_NO() + "%");
		}	
		if (searchparam.getEQP_BAY_NO() != null
				&& searchparam.getEQP_BAY_NO().length() > 0) {
			sqll.append(" and eqp_bay_no like ? ");
			params.add("%" + searchparam.getEQP_BAY_NO() + "%");
		}	
		if (searchparam.getRACK_NO() != null
				&& searchparam.getRACK_NO().length() > 0) {
			sqll.append(" and rack_no like ? ");
			params.add("%" + searchparam.getRACK_NO() + "%");
		}	
		if (searchparam.getRACK_NAME() != null
				&& searchparam.getRACK_NAME().length() > 0) {
			sqll.append(" and rack_name like ? ");
			params.add("%" + searchparam.getRACK_NAME() + "%");
		}	
		// PORT_ID is a bound exact match on the port table's key, so it can narrow the result to
		// one port.
		if(ChkNullString(searchparam.getPORT_ID()).length() > 0)
		{
			sqll.append(" and port.port_id=? ");
			params.add(searchparam.getPORT_ID());
		}
		
		// WHERE is raw SQL placed inside the inner select after the bound filters, so it sees the
		// tables' own columns and aliases.
		if(ChkNullString(searchparam.getWHERE()).length() > 0){
			sqll.append(" and " + ChkNullString(searchparam.getWHERE()));
		}
		
		
        // Search type "0" filters by state when one is given. "1" keeps ports linked to the
        // business through live idc_res_union rows of type 5924, or listed in AssignedPort, a
        // comma list placed into IN as text. Any other type adds no state or assignment condition.
        if(ChkNullString(searchparam.getSearch_TYPE()).length() > 0 && searchparam.getSearch_TYPE().equals("0")) {
            if(ChkNullString(searchparam.getOPR_STATE_ID()).length() > 0){
                sqll.append(" and port.opr_state_id = ? ");
                params.add(searchparam.getOPR_STATE_ID());
            }            
        }else if(ChkNullString(searchparam.getSearch_TYPE()).length() > 0 && searchparam.getSearch_TYPE().equals("1")){
            sqll.append(" and (port.port_id in(select z_res_id from idc_res_union where res_type_id=5924 and delete_state='0' ");
            sqll.append(" and busi_id=?)");
            params.add(ChkNullString(searchparam.getBUSI_ID()));
            if(ChkNullString(searchparam.getAssignedPort()).length() > 0) {
                sqll.append("or port.port_id in(" + ChkNullString(searchparam.getAssignedPort()) + ")");
            }
            sqll.append(")");
        }
		
		// The inner select closes here. ROWNUM and BEGIN_ID apply to the outer select, and their
		// values go into params in that same order. That is why the BEGIN_ID clause starts with
		// "and" when ROWNUM is present and with "where" otherwise.
		sqll.append(") ");
		if (ChkNullString(searchparam.getROWNUM()).length() > 0) {
			
			sqll.append(" where rownum<=?");	
			params.add(searchparam.getROWNUM());
			
		}
		if (ChkNullString(searchparam.getBEGIN_ID()).length() > 0) {
			if (ChkNullString(searchparam.getROWNUM()).length() > 0) {
				sqll.append(" and port_id >=?");
			}
			else
			{	
				sqll.append(" where port_id >=?");		
			}
			params.add(searchparam.getBEGIN_ID());
		}
		sqll.append(" order by port_id");
		try {
			
			conn = getConnection();
			sql = sqll.toString();
			Debug.println("GetPortInfo sql:"+sql);
			ps = conn.prepareStatement(sql);
			for (int i = 0; i < params.size(); i++) {
				ps.setString(i + 1, params.get(i));
			}
			rs = ps.executeQuery();
			
			
			while(rs.next()){
				rs1 = new RackBayEqpPortVO();
				rs1.setMNT_STATE(ChkNullString(rs.getString("mnt_state")));
				rs1.setOPR_STATE(ChkNullString(rs.getString("opr_state")));	
				rs1.setPORT_ID(ChkNullString(rs.getString("port_id")));	
				rs1.setPORT_NAME(ChkNullString(rs.getString("port_name")));				
				rs1.setPORT_NO(ChkNullString(rs.getString("port_no")));		
				rs1.setPORT_RATE(ChkNullString(rs.getString("port_rate")));	
				rs1.setEQP_ID(ChkNullString(rs.getString("eqp_id")));
				rs1.setEQP_NAME(ChkNullString(rs.getString("eqp_name")));
				rs1.setEQP_NO(ChkNullString(rs.getString("eqp_no")));
				rs1.setEQP_BAY_ID(ChkNullString(rs.getString("eqp_bay_id")));
				rs1.setEQP_BAY_NO(ChkNullString(rs.getString("eqp_bay_no")));	
				rs1.setRACK_ID(ChkNullString(rs.getString("rack_id")));
				rs1.setRACK_NO(ChkNullString(rs.getString("rack_no")));
				rs1.setRACK_NAME(ChkNullString(rs.getString("rack_name")));

				rs1.setIPADDR_ID(ChkNullString(rs.getString("ipaddr_id")));
				rs1.setIPADDR(ChkNullString(rs.getString("ipaddr")));

				find.add(rs1);
			}	
				
		} catch (SQLException e) {
			
			Debug.println(e.getMessage()+" 。所执行的sql语句为："+sqll.toString());
			
		}
		finally
		{
			cleanUp(conn,null,ps,rs);
		};
		// Returns null earlier when the staff member has no region access. Otherwise it returns an
		// array, empty on no match or on a SQLException.
		return (RackBayEqpPortVO[]) find.toArray(new RackBayEqpPortVO[find.size()]);
	}



	public IPAddrVO[] QueryIpInfo(IPAddrVO ippara) {
        
        // Lists IP segments. With a business id it lists the segments linked to that business in
        // live idc_res_union rows of type 5923, optionally for one work order. Without one it
        // lists every live segment whose state is 170007. Prefix filters, a starting id, raw WHERE
        // text and a row limit follow, all before the order by.
        List find = new ArrayList();
        List<String> params = new ArrayList<String>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        StringBuffer sqll = new StringBuffer();
        IPAddrVO rs1;
        // The segment subquery outer-joins live allocations, so a segment with several live allot
        // rows appears once per row, each with that row's type and res id.
        String ipSubnetSql = "(select x.ip_segm_id,x.ip_segment,x.ip_mask,x.gateway,x.opr_state_id,sf_get_desc_china(opr_state_id) state," +
                "y.type_id,y.res_id from ipaddr_ipsubnet x, (select ip_segm_id,type_id,res_id from ipaddr_allot where delete_state='0') y " +
                "where x.delete_state = '0' and x.ip_segm_id = y.ip_segm_id(+))";
        
        sqll.append("select b.ip_segm_id,b.ip_segment,b.ip_mask,b.gateway,b.type_id,b.res_id,b.state ");
        
        
        // The business branch binds busi_id first and workorder_id second. Later filters append
        // their values after these, in clause order.
        if (ChkNullString(ippara.getBUSI_ID()).length() > 0) {
            sqll.append("from "+ ipSubnetSql + " b,idc_res_union a ");
            sqll.append("where a.delete_state = '0' and a.res_type_id=5923 ");
            sqll.append("and b.ip_segm_id=a.z_res_id and a.busi_id=? ");
            params.add(ippara.getBUSI_ID());
            
            if (ChkNullString(ippara.getWORKORDER_ID()).length() > 0) {
                sqll.append(" and a.workorder_id=? ");
                params.add(ippara.getWORKORDER_ID());
            }
            
        }else{
            // Without a business the clause still starts with where, so every later filter can
            // begin with "and" in both branches.
            sqll.append("from "+ ipSubnetSql + " b ");
            //按资源状态过滤
            sqll.append("where b.opr_state_id=170007 ");
        }
        
        if (ChkNullString(ippara.getIP_SEGMENT()).length() > 0) {
            sqll.append("and b.ip_segment like ? ");
            params.add(ippara.getIP_SEGMENT() + "%");
        }
        if (ChkNullString(ippara.getGATEWAY()).length() > 0) {
            sqll.append("and b.gateway like ? ");
            params.add(ippara.getGATEWAY() + "%");
        }
        if (ChkNullString(ippara.getIP_MASK()).length() > 0) {
            sqll.append("and b.ip_mask like ? ");
            params.add(ippara.getIP_MASK() + "%");
        }
        
        if(ChkNullString(ippara.getBEGIN_ID()).length() > 0) {
            sqll.append("and b.ip_segm_id >= ? ");
            params.add(ippara.getBEGIN_ID());
        }
        
        if(ChkNullString(ippara.getWHERE()).length() > 0) {
            sqll.append("and " + ippara.getWHERE() + " ");
        }
        
        if (ChkNullString(ippara.getROWNUM()).length() > 0) {
            sqll.append("and rownum <=  ? ");
            params.add(ippara.getROWNUM());
        }
        
        sqll.append("order by b.ip_segm_id");
        try {
            conn = getConnection();
            sql = sqll.toString();          
            Debug.println("QueryIpInfo sql:"+sql);
            ps = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                ps.setString(i + 1, params.get(i));
            }
            rs = ps.executeQuery();

            while(rs.next()){
                rs1 = new IPAddrVO();
                rs1.setGATEWAY(ChkNullString(rs.getString("gateway")));
                rs1.setIP_MASK(ChkNullString(rs.getString("ip_mask")));  
                rs1.setIP_SEGM_ID(ChkNullString(rs.getString("ip_segm_id")));
                rs1.setIP_SEGMENT(ChkNullString(rs.getString("ip_segment")));
                rs1.setTYPE_ID(ChkNullString(rs.getString("type_id")));
                rs1.setRES_TYPE(ChkNullString(ResObjectValue.getRestypeName(rs1.getTYPE_ID())));
                
                rs1.setRES_ID(ChkNullString(rs.getString("res_id")));
                rs1.setRES_NAME(ChkNullString(ResObjectValue.getResObjectNo(rs1.getTYPE_ID(),rs1.getRES_ID())));
                rs1.setSTATE(ChkNullString(rs.getString("state")));
                find.add(rs1);
            }

        } catch (SQLException e) {
            Debug.println(e.getMessage()+" 。所执行的sql语句为："+sqll.toString());
            
        }finally{
            cleanUp(conn,null,ps,rs);
        };
        return (IPAddrVO[]) find.toArray(new IPAddrVO[0]);
    }

    public IPAddrVO[] GetIPInfo(IPAddrVO ippara) {
        
        // Lists live allocations with their live segment, VLAN and gateway. A null argument
        // returns null, and blank ids drop their filter, so an empty VO lists every live
        // allocation.
        List find = new ArrayList();
        List<String> params = new ArrayList<String>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        // The gateway column of ipaddr_ipsubnet holds another segment's id. That segment's text
        // minus its last three characters is returned, so a segment written as x/24 gives x. A
        // segment without a gateway gets an empty value through the outer join.
        String sql_bf ="select a.ipaddr_allot_id, b.ip_segm_id,b.ip_segment,b.purpose_id " +
        			",c.vlan_id,c.vlan_no,b.ip_mask" +
        			",substr(d.ip_segment,1,length(d.ip_segment) - 3) as gateway" +
        			" from ipaddr_allot a, ipaddr_ipsubnet b ,dat_vlan c" +
        			",ipaddr_ipsubnet d" +
        			" where a.ip_segm_id = b.ip_segm_id and b.vlan = c.VLAN_ID(+)" +
        			" and a.delete_state = '0' and b.delete_state = '0'" +
        			" and b.gateway = d.ip_segm_id(+) ";
        IPAddrVO rs1;

        if(ippara == null) {
            return null;
        }

        if(ippara.getBUSI_ID() != null  &&  ippara.getBUSI_ID().length() > 0) {
            sql_bf = sql_bf + "and a.busi_id=? ";
            params.add(ippara.getBUSI_ID());
        }

        if(ippara.getWORKORDER_ID() != null && ippara.getWORKORDER_ID().length() > 0) {
            sql_bf = sql_bf + "and a.workorder_id=? ";
            params.add(ippara.getWORKORDER_ID());
        }

        try {
            conn = getConnection();
            sql = sql_bf;           
            Debug.println("GetIPInfo sql:"+sql);
            ps = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                ps.setString(i + 1, params.get(i));
            }
            rs = ps.executeQuery();
            
            while(rs.next()){
                rs1 = new IPAddrVO();
                rs1.setGATEWAY(ChkNullString(rs.getString("gateway")));
                rs1.setIP_MASK(ChkNullString(rs.getString("ip_mask")));  
                rs1.setIP_SEGM_ID(ChkNullString(rs.getString("ip_segm_id")));
                rs1.setIP_SEGMENT(ChkNullString(rs.getString("ip_segment")));
                rs1.setIPADDR_ALLOT_ID(ChkNullString(rs.getString("ipaddr_allot_id")));
                rs1.setVLAN_ID(ChkNullString(rs.getString("vlan_id")));
                rs1.setVLAN_NO(ChkNullString(rs.getString("vlan_no")));
                find.add(rs1);
            }
            
        } catch (SQLException e) {
            Debug.println(e.getMessage()+" 。所执行的sql语句为："+sql_bf);
            
        }finally{
            cleanUp(conn,null,ps,rs);
        };
        return (IPAddrVO[]) find.toArray(new IPAddrVO[0]);
    }

	
	public boolean IsAssignedToThis(String busi_id, String workorder_id) {
		// Returns true when at least one idc_user_eqp row of this business and work order, with
		// delete_state '2' and state 170005, sits in a bay that the business links in
		// idc_res_union (type 5931) with state 170003, 170042, 170043 or 170044. Returns false on
		// no match or on a SQLException.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int iCount = 0;
		
		StringBuffer sqll = new StringBuffer();
		String sql = null;	
		sqll.setLength(0);
		sqll.append("select count(*) as icount from idc_user_eqp where delete_state='2' and opr_state_id='170005' ");
		sqll.append(" and busi_id=? and workorder_id=? ");
		sqll.append(" and bay_id in( ");
		sqll.append(" select idc_res_union.z_res_id from idc_res_union where delete_state='0' and res_type_id=5931 ");
		sqll.append(" and opr_state_id in(170003,170042,170043,170044) ");
		sqll.append(" and busi_id=?)");
		try{
			conn = getConnection();
			sql = sqll.toString();			
			ps = conn.prepareStatement(sql);
			// busi_id is bound twice, first for idc_user_eqp and then for the idc_res_union
			// subquery, with the work order in between.
			ps.setString(1, busi_id);
			ps.setString(2, workorder_id);
			ps.setString(3, busi_id);
			rs = ps.executeQuery();	
			
			if(rs.next()){
				iCount = rs.getInt("icount");
			}
			
			Debug.println("------iCount="+iCount);
			if( iCount <= 0 )
			{
				return false;
			}
			else
			{
				return true;
			}
		}catch(SQLException e){
			Debug.println(e.getMessage()+" 。所执行的sql语句为："+sqll.toString());
			return false;
		}
		finally
		{
			cleanUp(conn,null,ps,rs);

		}
		
	}

    /**
     * 结单处理分为提交处理和回滚处理两种: 提交处理并保存
     * EQP_OPR_STATE_OLD         原关联状态
     * EQP_OPR_STATE_OLD_MIDDLE  修改状态
     * EQP_OPR_STATE_OLD_RESULT  修改后的最终状态
     */
    public String IDCDispatchAchive(String sDispatchMode, String sForwardOrRollBack, String sBusiID, String sWorkOrderID, String sOldBusiID) {
        Debug.println("IDCDispatchAchive --- begin");
        // Returns "success" when every step ran, otherwise a message. The order is fixed:
        // CheckIfCommit must pass, then the SetIDCResOprState calls change resource states at
        // once, and only then do the queued arrSQL statements run one by one. A failure at any
        // later step leaves the earlier changes in place.
        String rs = "success";
        String upsql = "";
        String EQP_OPR_STATE_NEW = ""; // 新状态
        String EQP_OPR_STATE_OLD = ""; // 原关联状态
        String EQP_OPR_STATE_OLD_MIDDLE = ""; // 修改状态
        String EQP_OPR_STATE_OLD_RESULT = ""; // 修改后的最终状态
        String sDispatchName = "";
        String vDispatchName = "";

        List arrSQL = new ArrayList();
        // isRollback decides whether the SetIDCResOprState step runs. It starts true, and only
        // rollback mode 7 clears it.
        boolean isRollback = true;
        // The four delete_state values are written into idc_dispatch, idc_operation_cust,
        // idc_res_union and idc_user_eqp, in that order. Only forward modes 8 and 12 change any of
        // them, from '0' to '1'.
        char delete_state_new1 = '0';
        char delete_state_new2 = '0';
        char delete_state_new3 = '0';
        char delete_state_new4 = '0';

        try {
            // CheckIfCommit returns "" only when a live dispatch row for this pair is in state
            // 170002 or 170005. Any message it returns is passed back unchanged, and nothing is
            // updated.
            String sResult = CheckIfCommit(sBusiID, sWorkOrderID);
            if (sResult.length() > 0) {
                return sResult;
            }
            // The ids go into the queued SQL as literals, so single quotes are doubled first: W'1
            // is written as 'W''1'.
            String qBusiID = quoteEscape(sBusiID);
            String qWorkOrderID = quoteEscape(sWorkOrderID);
            String qOldBusiID = quoteEscape(sOldBusiID);
            // sForwardOrRollBack "0" commits; any other value, including "1", takes the rollback
            // branch.
            if (sForwardOrRollBack.equalsIgnoreCase("0")) { // 提交处理
                String sWhereLongLinesNew = " opr_state_id="; // 长租新状态条件

                // Each forward mode sets four codes. NEW is the state written onto this work
                // order's rows, MIDDLE the state those rows must currently be in, RESULT the state
                // the old business's rows must be in, and OLD the state they are returned to. For
                // mode 2, rows in 170002 move to 170003, and the old business's rows in 170005 go
                // to 170001 and are soft-deleted.
                switch (Integer.parseInt(sDispatchMode)) {
                    case 1:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD = "170001";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170002";
                        break;
                    case 2:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD = "170001";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 11:
                        EQP_OPR_STATE_NEW = "170044";
                        EQP_OPR_STATE_OLD = "170044";
                        EQP_OPR_STATE_OLD_MIDDLE = "170005";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 13:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD = "170001";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 4:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD = "170001";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 5:
                        EQP_OPR_STATE_NEW = "170043";
                        EQP_OPR_STATE_OLD = "170043";
                        EQP_OPR_STATE_OLD_MIDDLE = "170005";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 6:
                        EQP_OPR_STATE_NEW = "170042";
                        EQP_OPR_STATE_OLD = "170042";
                        EQP_OPR_STATE_OLD_MIDDLE = "170005";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 7:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD = "170001";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        isRollback = true;
                        break;
                    case 8:
                        EQP_OPR_STATE_NEW = "170001";
                        EQP_OPR_STATE_OLD = "170001";
                        EQP_OPR_STATE_OLD_MIDDLE = "170005";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        delete_state_new3 = '1';
                        delete_state_new4 = '1';
                        break;
                    case 12:
                        EQP_OPR_STATE_NEW = "170001";
                        EQP_OPR_STATE_OLD = "170001";
                        EQP_OPR_STATE_OLD_MIDDLE = "170005";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        delete_state_new4 = '1';
                        break;
                    case 9:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD = "170001";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    // An unlisted mode leaves every code empty, so Integer.parseInt("") below
                    // throws NumberFormatException, and the catch returns its text as the result.
                    default:
                }
                if (isRollback) {
                    switch (Integer.parseInt(sDispatchMode)) {
                        // Mode 12 changes only the bays of this work order's idc_user_eqp rows
                        // (flag 2). The new state is 170001, or 170003 when IsAssignedToThis finds
                        // the work order's equipment in a bay the business already uses.
                        case 12:
                            int iEQP_OPR_STATE_NEW = Integer.parseInt(EQP_OPR_STATE_NEW);
                            if (IsAssignedToThis(sBusiID, sWorkOrderID)) {
                                // 根据操作员判断是否是处理人的回单,修改资源的关联信息中的状态
                                iEQP_OPR_STATE_NEW = 170003;
                            }
                            Debug.println("------EQP_OPR_STATE_NEW=" + iEQP_OPR_STATE_NEW);
                            // 更新存量数据的状态
                            if (!SetIDCResOprState(sBusiID, sWorkOrderID, sOldBusiID, " and workorder_id='" + qWorkOrderID +
                                    "' and opr_state_id='" + EQP_OPR_STATE_OLD_MIDDLE + "' ", iEQP_OPR_STATE_NEW, 2)) {
                                return "\u63d0\u4ea4\u5904\u7406\uff0c\u8bbe\u7f6e\u8bbe\u7f6e\u65b0\u8d44\u6e90\u72b6\u6001\u5931\u8d25\uff01";
                            }
                            break;
                        // Other modes first return the old business's resources in state RESULT to
                        // OLD, then move this work order's resources in state MIDDLE to NEW. Both
                        // calls cover every resource table (flag 0).
                        default:
                            // 更新存量数据的状态
                            if (!SetIDCResOprState(sOldBusiID, "", "", "and opr_state_id='" + EQP_OPR_STATE_OLD_RESULT + "' ", Integer.parseInt(EQP_OPR_STATE_OLD), 0)) {
                                return "\u63d0\u4ea4\u5904\u7406\uff0c\u8bbe\u7f6e\u8bbe\u7f6e\u539f\u8d44\u6e90\u72b6\u6001\u5931\u8d25\uff01";
                            }
                            // Because sOldBusiID is passed here, when NEW is not 170001 and an old
                            // business id is given, this call also moves the old business's IP
                            // allocations on this business's segments to this work order.
                            if (!SetIDCResOprState(sBusiID, sWorkOrderID, sOldBusiID, " and workorder_id='" + qWorkOrderID +
                                    "' and opr_state_id='" + EQP_OPR_STATE_OLD_MIDDLE + "' ", Integer.parseInt(EQP_OPR_STATE_NEW), 0)) {
                                return "\u63d0\u4ea4\u5904\u7406\uff0c\u8bbe\u7f6e\u8bbe\u7f6e\u65b0\u8d44\u6e90\u72b6\u6001\u5931\u8d25\uff01";
                            }
                            break;
                    }
                }

                // 修改调度单的状态为完成
                upsql = "update idc_dispatch set OPERATE_TIME=sysdate,opr_state_id=" + EQP_OPR_STATE_NEW + ",delete_state='" + delete_state_new1 + "'" +
                        " where busi_id='" + qBusiID + "' and workorder_id='" + qWorkOrderID + "' and nvl(delete_state,'0')='0'";
                // The dispatch row is stamped with NEW and the operate time. Its
                // nvl(delete_state,'0')='0' test leaves an already deleted row untouched.
                arrSQL.add(upsql);

                // 只将资源信息从临时状态处理为已归档状态
                upsql = "update idc_operation_cust set opr_state_id=" + EQP_OPR_STATE_NEW + ",delete_state='" + delete_state_new2 + "'" +
                        " where BUSI_ID='" + qBusiID + "' and workorder_id='" + qWorkOrderID + "' and opr_state_id=" + EQP_OPR_STATE_OLD_MIDDLE + " and nvl(delete_state,'0')='0'";
                // Only operation rows still in MIDDLE are archived, so rows of this work order
                // already moved to another state are not overwritten.
                arrSQL.add(upsql);
                upsql = "update idc_res_union set opr_state_id=" + EQP_OPR_STATE_NEW + ",delete_state='" + delete_state_new3 + "' " +
                        " where BUSI_ID='" + qBusiID + "' and workorder_id='" + qWorkOrderID + "'  and opr_state_id=" + EQP_OPR_STATE_OLD_MIDDLE + "  and nvl(delete_state,'0')='0'";
                arrSQL.add(upsql);
                // idc_user_eqp rows of an open work order carry delete_state '2', as written by
                // InsertIDCUserEqpInfo, so this update selects '2' instead of '0'.
                upsql = "update idc_user_eqp set opr_state_id=" + EQP_OPR_STATE_NEW + ",delete_state='" + delete_state_new4 + "' " +
                        " where BUSI_ID='" + qBusiID + "' and workorder_id='" + qWorkOrderID + "' and opr_state_id=" + EQP_OPR_STATE_OLD_MIDDLE + " and nvl(delete_state,'0')='2'";
                arrSQL.add(upsql);
                //将未处理的资源信息改为历史状态
                upsql = "update idc_operation_cust set opr_state_id=" + EQP_OPR_STATE_OLD + ",delete_state='1',delete_time=sysdate" + " " +
                        " where BUSI_ID='" + qOldBusiID + "' and opr_state_id=" + EQP_OPR_STATE_OLD_RESULT + " and nvl(delete_state,'0')='0'";
                // This and the next two queued updates retire the old business's rows. State
                // RESULT becomes OLD and the rows are soft-deleted, and idc_res_union also gets a
                // release time.
                arrSQL.add(upsql);
                upsql = "update idc_res_union set opr_state_id=" + EQP_OPR_STATE_OLD + ",RELEASED_TIME=sysdate" + " ,delete_state='1',delete_time=sysdate" + " " +
                        " where BUSI_ID='" + qOldBusiID + "' and opr_state_id=" + EQP_OPR_STATE_OLD_RESULT + " and nvl(delete_state,'0')='0'";
                arrSQL.add(upsql);
                upsql = "update idc_user_eqp set opr_state_id=" + EQP_OPR_STATE_OLD + ",delete_state='1',delete_time=sysdate" + " " +
                        " where BUSI_ID='" + qOldBusiID + "' and opr_state_id=" + EQP_OPR_STATE_OLD_RESULT + " and nvl(delete_state,'0')='0'";
                arrSQL.add(upsql);
            } else { // 以下为回滚处理
                // Rollback modes reuse the same four names. NEW is the state written onto the
                // cancelled work order's rows, MIDDLE the state those rows must be in, and OLD the
                // state the old business's rows in RESULT are returned to.
                switch (Integer.parseInt(sDispatchMode)) {
                    case 1:
                        EQP_OPR_STATE_NEW = "170001";
                        EQP_OPR_STATE_OLD = "170003";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170002";
                        break;
                    case 2:
                        EQP_OPR_STATE_NEW = "170001";
                        EQP_OPR_STATE_OLD = "170003";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 11:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD = "170003";
                        EQP_OPR_STATE_OLD_MIDDLE = "170005";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 12:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD = "170003";
                        EQP_OPR_STATE_OLD_MIDDLE = "170005";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 13:
                        EQP_OPR_STATE_NEW = "170001";
                        EQP_OPR_STATE_OLD = "170003";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 9:
                        EQP_OPR_STATE_NEW = "170001";
                        EQP_OPR_STATE_OLD = "170001";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 6:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD = "170003";
                        EQP_OPR_STATE_OLD_MIDDLE = "170005";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    // Modes 4 and 8 leave OLD empty. It is never parsed for them, because they
                    // take the branch below that reads each old work order's state from
                    // idc_dispatch instead.
                    case 4:
                        EQP_OPR_STATE_NEW = "170001";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 8:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD_MIDDLE = "170005";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 5:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD = "170003";
                        EQP_OPR_STATE_OLD_MIDDLE = "170005";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 7:
                        EQP_OPR_STATE_NEW = "170001";
                        EQP_OPR_STATE_OLD = "170003";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        isRollback = false;
                        break;
                    default:
                }
                // This work order's resources in state MIDDLE are set back to NEW on every
                // resource table before the old business is restored.
                if (isRollback) {

                    // 更新当前数据状态
                    if (!SetIDCResOprState(sBusiID, "", "", " and workorder_id='" + qWorkOrderID + "' and opr_state_id='" + EQP_OPR_STATE_OLD_MIDDLE + "' ", Integer.parseInt(EQP_OPR_STATE_NEW), 0)) {
                        return "\u56de\u6eda\u5904\u7406\uff0c\u8bbe\u7f6e\u8bbe\u7f6e\u65b0\u8d44\u6e90\u72b6\u6001\u5931\u8d25\uff01";
                    }
                    // Each failed state change returns its own fixed message before any queued
                    // statement runs, so the link tables are then left as they were.
                    if ((Integer.parseInt(sDispatchMode) == 4) || (Integer.parseInt(sDispatchMode) == 8)) {

                        // 查询已关联的数据
                        upsql = "select a.busi_id,a.workorder_id,a.opr_state_id from idc_dispatch a,idc_res_union b where a.busi_id=b.busi_id and a.workorder_id=b.workorder_id and a.delete_state='0' " +
                                "and b.opr_state_id in(170005) and b.busi_id=? and b.workorder_id<>?" +
                                " and b.delete_state='0'";
                        PreparedStatement ps = null;
                        ResultSet rsState = null;
                        Connection conn = null;
                        try {
                            conn = getConnection();
                            // The query built above finds the live dispatch rows of the old
                            // business's other work orders that still hold idc_res_union rows in
                            // 170005. A dispatch appears once per such link row, so the restore
                            // below can repeat for one work order.
                            ps = conn.prepareStatement(upsql);
                            ps.setString(1, sOldBusiID);
                            ps.setString(2, sWorkOrderID);
                            Debug.println("getRollBackState_sql:" + upsql);
                            rsState = ps.executeQuery();
                            while (rsState.next()) {
                                Debug.println("getRollBackState_sql:" + upsql);
                                // The nested call changes resource tables immediately, while the
                                // matching link-table updates are only queued in arrSQL and run
                                // after the loop.
                                if (!SetIDCResOprState(sOldBusiID, "", "", " and workorder_id='" + quoteEscape(rsState.getString("workorder_id")) + "' and opr_state_id=" + EQP_OPR_STATE_OLD_RESULT, rsState.getInt("opr_state_id"), 0)) {
                                    return "\u56de\u6eda\u5904\u7406\uff0c\u8bbe\u7f6e\u8bbe\u7f6e\u539f\u8d44\u6e90\u72b6\u6001\u5931\u8d25\uff01";
                                }
                                upsql = "update idc_operation_cust set opr_state_id=" + rsState.getInt("opr_state_id") + " where BUSI_ID='" + qOldBusiID + "' and workorder_id='" + quoteEscape(rsState.getString("workorder_id")) + "' and opr_state_id=" + EQP_OPR_STATE_OLD_RESULT + " and nvl(delete_state,'0')='0'";
                                arrSQL.add(upsql);
                                upsql = "update idc_res_union set opr_state_id=" + rsState.getInt("opr_state_id") + " where BUSI_ID='" + qOldBusiID + "' and workorder_id='" + quoteEscape(rsState.getString("workorder_id")) + "' and opr_state_id=" + EQP_OPR_STATE_OLD_RESULT + " and nvl(delete_state,'0')='0'";
                                arrSQL.add(upsql);
                                upsql = "update idc_user_eqp set opr_state_id=" + rsState.getInt("opr_state_id") + " where BUSI_ID='" + qOldBusiID + "' and workorder_id='" + quoteEscape(rsState.getString("workorder_id")) + "' and opr_state_id=" + EQP_OPR_STATE_OLD_RESULT + " and nvl(delete_state,'0')='0'";
                                arrSQL.add(upsql);
                            }
                        } finally {
                            // Returning from inside the loop still releases this connection
                            // through the finally block.
                            cleanUp(conn, null, ps, rsState);
                        }

                    } else {

                        // For the other rollback modes, the old business's resources and link rows
                        // in RESULT go back to OLD, without the soft delete used by the forward
                        // branch.
                        if (!SetIDCResOprState(sOldBusiID, "", "", " and opr_state_id='" + EQP_OPR_STATE_OLD_RESULT + "' ", Integer.parseInt(EQP_OPR_STATE_OLD), 0)) {
                            return "\u56de\u6eda\u5904\u7406\uff0c\u8bbe\u7f6e\u8bbe\u7f6e\u539f\u8d44\u6e90\u72b6\u6001\u5931\u8d25\uff01";
                        }
                        upsql = "update idc_operation_cust set opr_state_id=" + EQP_OPR_STATE_OLD + " where BUSI_ID='" + qOldBusiID + "' and opr_state_id=" + EQP_OPR_STATE_OLD_RESULT + " and nvl(delete_state,'0')='0'";
                        arrSQL.add(upsql);
                        upsql = "update idc_res_union set opr_state_id=" + EQP_OPR_STATE_OLD + " where BUSI_ID='" + qOldBusiID + "' and opr_state_id=" + EQP_OPR_STATE_OLD_RESULT + " and nvl(delete_state,'0')='0'";
                        arrSQL.add(upsql);
                        Debug.println("jorin-oldbusiid:" + sOldBusiID);
                        upsql = "update idc_user_eqp set opr_state_id=" + EQP_OPR_STATE_OLD + " where BUSI_ID='" + qOldBusiID + "' and opr_state_id=" + EQP_OPR_STATE_OLD_RESULT + " and nvl(delete_state,'0')='0'";
                        arrSQL.add(upsql);

                    }

                }

                // 修改待调度的信息
                upsql = "update idc_dispatch set delete_state='1',delete_time=sysdate," +
                        "OPERATE_TIME=sysdate,opr_state_id=" + EQP_OPR_STATE_NEW + " where busi_id='" + qBusiID + "' and workorder_id='" + qWorkOrderID + "' and nvl(delete_state,'0')='0'";
                // The cancelled work order's dispatch, operation, link and equipment rows are
                // soft-deleted and stamped with NEW. idc_user_eqp again selects its open rows by
                // delete_state '2'.
                arrSQL.add(upsql);
                upsql = "update idc_operation_cust set delete_state='1',delete_time=sysdate," +
                        "opr_state_id=" + EQP_OPR_STATE_NEW + " where BUSI_ID='" + qBusiID + "' and workorder_id='" + qWorkOrderID + "' and nvl(delete_state,'0')='0'";
                arrSQL.add(upsql);
                upsql = "update idc_res_union set delete_state='1',delete_time=sysdate," +
                        "opr_state_id=" + EQP_OPR_STATE_NEW + " where BUSI_ID='" + qBusiID + "' and workorder_id='" + qWorkOrderID + "' and nvl(delete_state,'0')='0'";
                arrSQL.add(upsql);

                upsql = "update idc_user_eqp set delete_state='1',delete_time=sysdate," +
                        "opr_state_id=" + EQP_OPR_STATE_NEW + " where BUSI_ID='" + qBusiID + "' and workorder_id='" + qWorkOrderID + "' and nvl(delete_state,'0')='2'";
                arrSQL.add(upsql);

            }

            // Queued statements run in order. The first failure returns a fixed message and skips
            // the rest, leaving the statements already run in place.
            String[] sql_aa = (String[]) arrSQL.toArray(new String[0]);
            for (int i = 0; i < sql_aa.length; i++) {
                if (!ExecSql(sql_aa[i])) {
                    rs = "SQL \u8bed\u53e5\u6267\u884c\u5f02\u5e38";
                    return rs;
                }
            }
        } catch (Exception err) {
            // Any exception, including NumberFormatException from sDispatchMode, ends in an error
            // text that carries both business ids.
            Debug.println("IDCDispatchAchive,error=" + err.getMessage() + ",sBusiID=" + sBusiID + ",sOldBusiID=" + sOldBusiID);
            rs = "IDCDispatchAchive,error=" + err.getMessage() + ",sBusiID=" + sBusiID + ",sOldBusiID=" + sOldBusiID;
            System.out.println(upsql);
        }
        Debug.println("IDCDispatchAchive --- end");
        return rs;
    }

    /**
     * 插入资源关联表
     */
    public String InsertIDCResUnionInfo(IDCResUnionVO[] arrvo, String
            sOprStateID, boolean sIsReleaseClean) {
        Debug.println("InsertIDCResUnionInfo  ----------   begin");
        // Inserts one idc_res_union row per VO, linking the customer (a_res_id, type 5900) to its
        // most specific resource, then optionally sets the state on the linked resources. An empty
        // result means success. The first missing customer, missing resource or failed insert
        // returns a message, leaving rows already inserted in place.
        String rs = "";
        String affect_eqp_id = null;
        String sBusiID = "";
        String sWorkOrderID = "";
        String sUnionID = "";
        String sSiteID = "";
        String sROOMID = "";
        String sRACKID = "";
        String sUnionTypeID = "";
        try {
            if ((arrvo == null) || (arrvo.length == 0)) return "";
            Debug.println("arrvo.length" + Integer.toString(arrvo.length));
            for (int i = 0; i < arrvo.length; i++) {
                String custID = arrvo[i].getCUST_ID();
                Debug.println("1");
                // A missing customer on any entry stops the loop there, after the earlier entries
                // were already inserted.
                if (ChkNullString(custID).length() == 0) {
                    return "\u6ca1\u6709\u6307\u5b9a\u5ba2\u6237";
                }
                Debug.println("2");
                sBusiID = arrvo[i].getBUSI_ID();
                sWorkOrderID = arrvo[i].getWORKORDER_ID();
                String occupiedTime = arrvo[i].getOCCUPIED_TIME();
                // OCCUPIED_TIME must not be null. An empty value becomes today's date as
                // yyyy-mm-dd with month and day padded, so month 3 and day 7 give 03 and 07.
                if (occupiedTime.length() == 0) // 默认 为当前日期
                {
                    Calendar now = new GregorianCalendar();
                    String theYear = String.valueOf(now.get(Calendar.YEAR));
                    String theMonth = String.valueOf(now.get(Calendar.MONTH) + 1);
                    String theDay = String.valueOf(now.get(Calendar.DAY_OF_MONTH));
                    if (theMonth.length() == 1)
                        theMonth = "0" + theMonth;
                    if (theDay.length() == 1)
                        theDay = "0" + theDay;
                    occupiedTime = theYear + "-" + theMonth + "-" + theDay;
                }
                Debug.println("3");
                // The most specific id wins: port, then equipment, then bay, then rack, then sub
                // region. sUnionTypeID records which one was used and goes into res_type_id.
                if (ChkNullString(arrvo[i].getPORT_ID()).length() > 0) { // 端口
                    affect_eqp_id = arrvo[i].getPORT_ID();
                    sUnionTypeID = "5924";
                } else {
                    if (ChkNullString(arrvo[i].getEQP_ID()).length() > 0) { // 设备
                        affect_eqp_id = arrvo[i].getEQP_ID();
                        sUnionTypeID = "5919";
                    } else {
                        if (ChkNullString(arrvo[i].getBAY_ID()).length() > 0) { // 机位
                            affect_eqp_id = arrvo[i].getBAY_ID();
                            sUnionTypeID = "5931";
                        } else {
                            if (ChkNullString(arrvo[i].getRACK_ID()).length() > 0) { // 机架
                                affect_eqp_id = arrvo[i].getRACK_ID();
                                sUnionTypeID = "5918";
                            } else {
                                if (ChkNullString(arrvo[i].getSUB_REGION_ID()).length() > 0) { // 机房
                                    affect_eqp_id = arrvo[i].getSUB_REGION_ID();
                                    sUnionTypeID = "5920";
                                } else {
                                    return "\u6ca1\u6709\u53ef\u63d2\u5165\u7684\u7aef\u53e3\u3001\u8bbe\u5907\u3001\u673a\u4f4d\u3001\u673a\u67b6\u5173\u8054\u8d44\u6e90";
                                }
                            }
                        }
                    }
                }

                Debug.println("test");
                // 资源类型取自资源ID的第5到第8位
                String res_type_id = affect_eqp_id.substring(4, 8);
                // z_res_type_id comes from characters 4 to 7 of the chosen id, so an id shorter
                // than 8 characters throws StringIndexOutOfBoundsException, which the catch turns
                // into an error text. sOprStateID and COUNT are written unquoted, so both must be
                // numeric text.
                String strSql = "insert into idc_res_union(a_res_id,a_res_type_id,z_res_id,z_res_type_id,res_type_id," +
                        "occupied_time,opr_state_id,IDCRESUNION_ID,BUSI_ID,WORKORDER_ID,count)" +
                        " values('" + quoteEscape(custID) + "',5900,'" + quoteEscape(affect_eqp_id) + "'," +
                        res_type_id + "," + sUnionTypeID + "," + "to_date('" + quoteEscape(occupiedTime) + "','yyyy-mm-dd') ," +
                        sOprStateID + ",'1','" + quoteEscape(sBusiID) + "','" + quoteEscape(sWorkOrderID) + "'," + arrvo[i].getCOUNT() + ")";
                if (!ExecSql(strSql)) {
                    rs = "SQL\u6267\u884c\u5f02\u5e38";
                    return rs;
                }
            }

            // The state is set from the last VO's business and work order only, so the array is
            // expected to belong to one pair. With sIsReleaseClean false, no resource state
            // changes.
            if (sIsReleaseClean) {

                if (!SetIDCResOprState(sBusiID, "", "", " and workorder_id='" + quoteEscape(sWorkOrderID) + "'", Integer.parseInt(sOprStateID), 1)) {
                    rs = "\u8bbe\u7f6e\u8d44\u6e90\u72b6\u6001\u5931\u8d25\uff01";
                }
                return rs;


            }
        } catch (Exception ex) {
            Debug.println("UnionTypeID:" + sUnionTypeID);
            rs = "InsertIDCResUnionInfo,error=" + ex.getMessage();
        }
        return rs;
    }

    /**
     * Doubles every single quote so the value stays inside one SQL literal. Null returns null,
     * which string concatenation then writes as the text null.
     */
    private static String quoteEscape(String value) {
        if (value == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\'') {
                sb.append("''");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    public String InsertIDCIpUnionInfo(IPAddrVO[] IP, String OprState, boolean updateResState)
    {
        // Links IP segments to a business with one idc_res_union row per entry (z_res_type_id
        // 2101, res_type_id 5923, count 0). For state 170002 it also adds an ipaddr_allot row
        // binding the segment to a device, unless a live one for the same segment and resource
        // exists. Returns "" on success or a message; rows inserted before a failure stay.
        Debug.println("InsertIDCIpUnionInfo  ----------   begin");
        String sql = "";
        String strReturn = "";
        String strBusiID = "",strWorkorderID = "",strCustID = "";
        String strSegmID = "",strOccupiedTime = "",strIDCIpUnionID="";

        
        String strTypeID="",strResID="",strIPAddrAllotID="";
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement preStmt = null;

        try {
            if (IP == null || IP.length == 0)
            {
                return "";
            }
            // 获取插入idc_res_union的记录，并执行插入
            for (int i = 0; i < IP.length; i++)
            {

                Debug.println( Integer.toString(i) + "/" + Integer.toString(IP.length) );
                Debug.println("IP_SEGM_ID="+IP[i].getIP_SEGM_ID());
                //获取资源状态设置接口所需的参数
                strCustID = IP[i].getCUST_ID();
                if (ChkNullString(strCustID).length() == 0)
                {
                    return "没有指定客户";
                }
                strBusiID = IP[i].getBUSI_ID();
                strWorkorderID = IP[i].getWORKORDER_ID();

                //获取表idc_res_union的字段
                strSegmID = IP[i].getIP_SEGM_ID();
                strOccupiedTime = IP[i].getOCCUPIED_TIME();
                // Uses the same default as InsertIDCResUnionInfo: an empty occupied time becomes
                // today's yyyy-mm-dd. Calendar.DATE is the same field as DAY_OF_MONTH.
                if (strOccupiedTime.length() == 0)
                {
                    Calendar now = new GregorianCalendar();
                    String strYear = String.valueOf(now.get(Calendar.YEAR));
                    String strMonth = String.valueOf(now.get(Calendar.MONTH) + 1);
                    String strDay = String.valueOf(now.get(Calendar.DATE));
                    if (strMonth.length() == 1)
                    {
                        strMonth = "0" + strMonth;
                    }
                    if (strDay.length() == 1)
                    {
                        strDay = "0" + strDay;
                    }
                    strOccupiedTime = strYear + "-" + strMonth + "-" + strDay;
                }
                sql = "insert into idc_res_union(a_res_id,a_res_type_id,z_res_id,z_res_type_id,res_type_id,"
                        + "occupied_time,opr_state_id,IDCRESUNION_ID,BUSI_ID,WORKORDER_ID,count)" +
                        " values('" + quoteEscape(strCustID) + "',5900,'" + quoteEscape(strSegmID) + "',2101,5923," +
                        "to_date('" + quoteEscape(strOccupiedTime) + "','yyyy-mm-dd') ," + OprState + ",'1','" +
                        quoteEscape(strBusiID) + "','" + quoteEscape(strWorkorderID) + "',0)";
                Debug.println( "InsertIDCIpUnionInfo,sql="+sql );
                // A failed link insert returns at once, so the allocation step for that entry is
                // not attempted.
                if (ExecSql(sql) == false)
                    return "SQL执行异常";
                
                
                strTypeID=ChkNullString(IP[i].getTYPE_ID());
                // Allocation happens only when the state is 170002 and a type id is given. Other
                // states insert only the link row.
                int iCount = 0;
                
                //IP地址分配
                if(OprState.equalsIgnoreCase("170002") && strTypeID.length()>0)
                {
                	//IP地址资源inventory_id
                	strResID=ChkNullString(IP[i].getRES_ID());
                	//分配id
                	strIPAddrAllotID="";
                	//获取统一连接
                	conn=this.getConnection();
                	
                	//资源类型为5930时，通过IDC_USER_EQP读取资源ID
                	if(strResID.length()<24 && strTypeID.equalsIgnoreCase("5930"))
                	{
                		//通过IDC_USER_EQP读取容量设备ID
                		sql = "select user_eqp_id from idc_user_eqp where busi_id='"+quoteEscape(strBusiID)+"' "+
                				"and WORKORDER_ID='"+quoteEscape(strWorkorderID)+"' "+ 
                				"and eqp_name='"+quoteEscape(IP[i].getRES_NAME())+"' "+
                				"and DISPATCH_EQP_ID='"+quoteEscape(strResID)+"' "+
                				"and nvl(delete_state,'0')='2'";
                		// For type 5930 with a res id shorter than 24 characters, the id is
                		// replaced by the user_eqp_id of the open idc_user_eqp row of this
                		// business and work order with the same name and dispatch id. If none
                		// matches, the original id is kept.
                		Debug.println( "ExecSql sql:" + sql );
                		preStmt = conn.prepareStatement(sql);
                		rs = preStmt.executeQuery(sql);
                		if( rs.next() )
                			strResID=rs.getString("user_eqp_id");
                		
                		cleanUp(null,null,preStmt,rs);
                	}

                    // A live allocation for the same segment and resource counts as already
                    // present, so repeating the call for the same entry adds no second allot row.
                    sql="select count(*) icount from ipaddr_allot　where nvl(delete_state,'0')='0' and ip_segm_id='"+quoteEscape(strSegmID)+"' and res_id='"+quoteEscape(strResID)+"'";
                    Debug.println( "ExecSql sql:" + sql );
                    preStmt = conn.prepareStatement(sql);
                    rs = preStmt.executeQuery(sql);
                    if( rs.next() )
                    	iCount=rs.getInt("icount");
    				cleanUp(null,null,preStmt,rs);
                    
                    //如果相关记录不存在，则插入IP地址分配记录
                    if(iCount==0)
                    {
                    	//产生分配的ID
                    	sql ="select seq_ipaddr_allot_id.nextval id from dual";
        				Debug.println( "ExecSql sql:" + sql );
        				preStmt = conn.prepareStatement(sql);
        				rs = preStmt.executeQuery(sql);
        				if(rs.next())
        				{
        					String strTemp = rs.getString("id");
        					// The sequence value is left-padded with zeros to 16 digits and
        					// prefixed with 00012104. For example, 57 gives
        					// 000121040000000000000057, a 24-character id.
        					int len = 16 - strTemp.length();
        					for(int j=0;j<len;j++)
        					{
        						strTemp = "0" + strTemp;
        					}
        					strIPAddrAllotID = "00012104" + strTemp;
        				}
        				// The connection is released here, before the insert, because ExecSql
        				// takes its own. When an allocation already exists, the else branch
        				// releases it instead.
        				cleanUp(conn,null,preStmt,rs);
        				
        				//执行插入IP地址分配记录
	                    sql="insert into ipaddr_allot(ip_segm_id,type_id,res_id,action_scp,operate_date,smemo,staff_id,delete_state,ipaddr_allot_id,busi_id,workorder_id)"+
	                    " values('"+quoteEscape(strSegmID)+"',"+strTypeID+",'"+quoteEscape(strResID)+"',170007,sysdate,'','11','0',"+
	                    "'"+strIPAddrAllotID+"','"+quoteEscape(strBusiID)+"','"+quoteEscape(strWorkorderID)+"' )";

        				// action_scp 170007, staff_id '11' and delete_state '0' are fixed in the
        				// insert built above. strTypeID is written unquoted, so it must be numeric
        				// text.
        				if(ExecSql(sql)==false)
        				{
        					Debug.println(" 后台SQL执行异常。所执行的sql语句为："+sql);
        					return "后台SQL执行异常";
        				}
                    }
                    else
                    {
                        cleanUp(conn,null,null,null);
                    }
                }
            }

            //设置资源状态
            if (updateResState)
            {
                // As in InsertIDCResUnionInfo, only the last entry's business and work order are
                // used to set the state, and on the resource tables only (flag 1).
                String strCondition = " and workorder_id='" + quoteEscape(strWorkorderID) + "'";
                if (SetIDCResOprState(strBusiID, "", "", strCondition, Integer.parseInt(OprState), 1) == false)
                {
                    Debug.println(" 设置资源状态失败");
                    strReturn = "设置资源状态失败！";
                }
            }
        } catch (Exception ex)
        {
        	Debug.println(ex.getMessage() + "InsertIDCIpUnionInfo,error");
            strReturn = "InsertIDCIpUnionInfo,error=" + ex.getMessage();
            // On an exception the last connection, statement and result set are released here,
            // since this method has no finally block.
            this.cleanUp(conn, null, preStmt, rs);
        }

        Debug.println("InsertIDCIpUnionInfo  ----------   end");
        return strReturn;
    }

    public String InsertIDCUserEqpInfo(IDCUserEqpVO[] eqp, String OprState)
    {
        // Inserts one idc_user_eqp row per entry in the open state, delete_state '2', then sets
        // the state on the bays of all open rows of the first entry's business and work order. A
        // null array throws inside the try and comes back as an error text. An empty array returns
        // a message.
        Debug.println("InsertIDCUserEqpInfo --- begin");
        String sql = "",strReturn="";
        String strBusiID="",strWorkorderID="";

        // Cast to char, 50 gives '2'. That is the delete_state written on every inserted row and
        // later selected by IDCDispatchAchive and IsAssignedToThis.
        String strTemp = "50";
        try
        {
            if (eqp.length == 0)
            {
                return "没有可以插入设备配置的记录";
            }

            strBusiID = eqp[0].getBUSI_ID();
            strWorkorderID = eqp[0].getWORKORDER_ID();

            for (int i = 0; i < eqp.length; i++)
            {
                //执行插入
                sql = "insert into idc_user_eqp (user_eqp_id,eqp_name,cust_id,dispatch_eqp_id,bay_id,note,"
                        + "eqp_type,eqp_size,eqp_weight,eqp_elec,eqp_hot,eqp_hotdir,eqp_tecindex,"
                        + "busi_id,workorder_id,opr_state_id,rack_id,sub_region_id,"
                        + "changed_eqp_id,changed_eqp_name,eqp_code,delete_state) values('1','" +
                        quoteEscape(ChkNullString(eqp[i].getEQP_NAME())) + "'," + "'" +
                        quoteEscape(ChkNullString(eqp[i].getCUST_ID())) + "'," + "'" +
                        quoteEscape(ChkNullString(eqp[i].getDISPATCH_EQP_ID())) + "'," + "'" +
                        quoteEscape(ChkNullString(eqp[i].getBAY_ID())) + "'," + "'" +
                        quoteEscape(ChkNullString(eqp[i].getNOTE())) + "'," + "'" +
                        quoteEscape(ChkNullString(eqp[i].getEQP_TYPE())) + "'," + "'" +
                        quoteEscape(ChkNullString(eqp[i].getEQP_SIZE())) + "'," + "'" +
                        quoteEscape(ChkNullString(eqp[i].getEQP_WEIGHT())) + "'," + "'" +
                        quoteEscape(ChkNullString(eqp[i].getEQP_ELEC())) + "'," + "'" +
                        quoteEscape(ChkNullString(eqp[i].getEQP_HOT())) + "'," + "'" +
                        quoteEscape(ChkNullString(eqp[i].getEQP_HOTDIR())) + "'," + "'" +
                        quoteEscape(ChkNullString(eqp[i].getEQP_TECINDEX())) + "'," + "'" +
                        quoteEscape(ChkNullString(eqp[i].getBUSI_ID())) + "'," + "'" +
                        quoteEscape(ChkNullString(eqp[i].getWORKORDER_ID())) + "'," + OprState + "," + "'" +
                        quoteEscape(ChkNullString(eqp[i].getRACK_ID())) + "'," + "'" +
                        quoteEscape(ChkNullString(eqp[i].getSUB_REGION_ID())) + "'," + "'" +
                        quoteEscape(ChkNullString(eqp[i].getCHANGED_EQP_ID())) + "'," + "'" +
                        quoteEscape(ChkNullString(eqp[i].getCHANGED_EQP_NAME())) + "'," + "'" +
                        quoteEscape(ChkNullString(eqp[i].getEQP_CODE())) + "'," +
                        "'" + (char)Integer.parseInt(strTemp) + "')";
                // The insert above writes user_eqp_id as '1'. Every text field passes through
                // ChkNullString and quoteEscape, so nulls are stored as empty literals, and
                // OprState is unquoted, so it must be numeric text.
                if (ExecSql(sql) == false)
                    return "SQL执行异常";
            }

            //设置机位状态
            sql = "update rme_eqp_bay set opr_state_id=" + OprState + " where eqp_bay_id in (" +
                  "select bay_id from idc_user_eqp where busi_id='" + strBusiID + "' " +
                  "and workorder_id='" + strWorkorderID + "' and nvl(delete_state,'0')='2')";
            // Bays are taken from all open rows of the pair, so rows inserted by an earlier call
            // for the same business and work order are included.
            if (ExecSql(sql) == false)
                return "SQL执行异常";

        }
        catch (Exception e)
        {
            strReturn = "InsertIDCUserEqpInfo,error="+ e.getMessage();
            Debug.println(strReturn+",sql=" + sql);
        }
        Debug.println("InsertIDCUserEqpInfo --- end");
        return strReturn;
    }

    public String InsertIDCOperationCust(IDCOperationCustVO[] PROD, String OprState)
    {
        // Inserts one idc_operation_cust row per entry after checking the customer, product, item,
        // business and work-order ids. The first missing one returns its message, leaving earlier
        // rows inserted. An empty room id is allowed and written as an empty literal.
        Debug.println("InsertIDCOperationCust --- begin");
        String sql = "",strReturn="";
        String strCustID="",strProdID="",strBusiID="", strWorkorderID="";
        String strItemID="",strRoomID="";
        try
        {
            if (PROD == null)
            {
                return "没有可以插入业务配置的记录";
            }
            if (PROD.length == 0)
            {
                return "没有可以插入的业务配置记录";
            }

            strCustID = ""; strProdID = "";
            strItemID = ""; strRoomID = "";
            strBusiID = ""; strWorkorderID = "";

            for (int i = 0; i < PROD.length; i++)
            {
                strCustID = PROD[i].getCUST_ID();
                strProdID = PROD[i].getPROD_ID();
                strItemID = PROD[i].getIDC_PROD_ITEM_ID();
                strRoomID = PROD[i].getROOM_ID();
                strBusiID = PROD[i].getBUSI_ID();
                strWorkorderID = PROD[i].getWORKORDER_ID();

                if (ChkNullString(strCustID).length() == 0)
                {
                    return "没有指定客户";
                }
                if (ChkNullString(strProdID).length() == 0)
                {
                    return "没有指定业务产品";
                }
                if (ChkNullString(strItemID).length() == 0)
                {
                    return "没有指定收费项目";
                }
                if (ChkNullString(strRoomID).length() == 0)
                {
                    strRoomID = "";
                }
                if (ChkNullString(strBusiID).length() == 0)
                {
                    return "没有传入业务单号";
                }
                if (ChkNullString(strWorkorderID).length() == 0)
                {
                    return "没有传入工单号";
                }

                //执行插入
                sql = "insert into idc_operation_cust(cust_id,prod_id,idc_prod_item_id,room_id,"+
                		"id,BUSI_ID,WORKORDER_ID,opr_state_id) values('"+
                		quoteEscape(strCustID)+"','"+quoteEscape(strProdID)+"',"+"'"+quoteEscape(strItemID)+"','"+quoteEscape(strRoomID)+"',"+
                		"'1','"+quoteEscape(strBusiID)+"','"+quoteEscape(strWorkorderID)+"',"+OprState+")";

                // The insert writes id as '1' on every row and OprState unquoted. The first failed
                // insert returns a fixed message.
                if (ExecSql(sql) == false)
                    return "SQL语句执行异常";
            }

        }
        catch (Exception e)
        {
            strReturn = "InsertIDCOperationCust,error="+ e.getMessage();
            Debug.println(strReturn);
        }
        Debug.println("InsertIDCOperationCust --- end");
        return strReturn;
    }

    public String ReleaseIDCDispatchInfo(String strBusiID)
    {
        // Marks everything of a business as 170005 in idc_operation_cust, idc_res_union and
        // idc_user_eqp, across all work orders and whatever the delete_state, then sets 170005 on
        // the linked resources. Each step stops the method with its own message on failure. An
        // empty string means all steps ran.
        Debug.println("ReleaseIDCDispatchInfo  ---  begin");
        String strReturn = "";

        String sql = "";

        try
        {

            //更新idc_operation_cust
            sql = "update idc_operation_cust set opr_state_id=170005 where busi_id = '" +
                  quoteEscape(strBusiID) + "' ";
            if (ExecSql(sql) == false)
            {
                strReturn = "客户业务释放执行异常";
                Debug.println(strReturn);
                return strReturn;
            }

            //更新idc_res_union
            sql = "update idc_res_union set opr_state_id=170005 where busi_id = '" +
                  quoteEscape(strBusiID) + "' ";
            if (ExecSql(sql) == false)
            {
                strReturn = "资源配置释放执行异常";
                Debug.println(strReturn);
                return strReturn;
            }

            //更新idc_user_eqp
            sql = "update idc_user_eqp set opr_state_id=170005 where busi_id = '" +
                  quoteEscape(strBusiID) + "' ";
            if (ExecSql(sql) == false)
            {
                strReturn = "用户托管设备释放执行异常";
                Debug.println(strReturn);
                return strReturn;
            }

            //设置资源状态
            if (SetIDCResOprState(strBusiID, "", "", "", 170005, 0) == false)
            {
                // The empty condition passed above makes SetIDCResOprState cover every live link
                // row and every non-deleted idc_user_eqp row of the business.
                strReturn = "资源状态设置失败！";
                return strReturn;
            }
        }
        catch (Exception e)
        {
            Debug.println("ReleaseIDCDispatchInfo,error=" + e.getMessage());
            strReturn = "ReleaseIDCDispatchInfo,error=" + e.getMessage();
        }
        Debug.println("ReleaseIDCDispatchInfo  ---  end");
        return strReturn;
    }

    public String ReleaseResUnion(String strBusiID, IDCResUnionVO[] UnionVO, IPAddrVO[] IPAddrVO,boolean updateResState)
    {
        // Collects IDCRESUNION_IDs from both arrays into one quoted list (ids A and B give
        // 'A','B'), marks those link rows 170005, and optionally marks the linked resource tables
        // too. Entries with an empty id are skipped. With no ids at all, nothing is updated and ""
        // is returned.
        String strReturn = "";
        String sql = "";

        String strSQLId = "";

        try
        {

            //组合idc_res_union id
            if (UnionVO != null)
            {
                for (int i = 0; i < UnionVO.length; i++)
                {

                    //从资源关联表获取的id
                    if (ChkNullString(UnionVO[i].getIDCRESUNION_ID()).length() > 0)
                    {
                        if (strSQLId.length() == 0)
                        {
                            strSQLId = "'" + UnionVO[i].getIDCRESUNION_ID() + "'";
                        } else
                        {
                            strSQLId = strSQLId + ",'" + UnionVO[i].getIDCRESUNION_ID() + "'";
                        }
                    }
                }
            }
            if (IPAddrVO != null)
            {
                for (int i = 0; i < IPAddrVO.length; i++)
                {

                    //从资源关联表获取的id
                    if (ChkNullString(IPAddrVO[i].getIDCRESUNION_ID()).length() > 0)
                    {
                        if (strSQLId.length() == 0)
                        {
                            strSQLId = "'" + IPAddrVO[i].getIDCRESUNION_ID() + "'";
                        } else
                        {
                            strSQLId = strSQLId + ",'" + IPAddrVO[i].getIDCRESUNION_ID() + "'";
                        }
                    }
                }
            }

            if (strSQLId.length() == 0)
            {
                return strReturn;
            }

            //更新idc_res_union
            sql = "update idc_res_union set opr_state_id=170005 where IDCRESUNION_ID in (" +
                  strSQLId + ") ";
            if (ExecSql(sql) == false)
            {
                strReturn = "资源配置释放执行异常";
                Debug.println(strReturn);
                return strReturn;
            }

            //更新资源状态
            if (updateResState)
            {
                // The same list narrows SetIDCResOprState's subqueries to these link rows. Flag 1
                // leaves the idc_user_eqp bays alone.
                String strCondition = " and IDCRESUNION_ID in (" + strSQLId + ") ";
                if (SetIDCResOprState(strBusiID, "", "", strCondition, 170005, 1) == false)
                {
                    strReturn = "设置资源状态失败！";
                    return strReturn;
                }
            }
        }
        catch (Exception e) {
        	// The error text uses the prefix InitDispatchData, as ReleaseUserEqp and
        	// ReleaseChangedUserEqp do.
        	strReturn = "InitDispatchData,error=" + e.getMessage();
        }
        return strReturn;
    }

    public String ReleaseUserEqp(IDCUserEqpVO[] UserEqp, boolean updateBay)
    {
        // Marks the listed idc_user_eqp rows 170005 and, when updateBay is set, their bays too. A
        // null array throws inside the try and becomes an error text. Entries without an id are
        // skipped, and no ids at all means no update.
        Debug.println("ReleaseUserEqp --- begin");
        String strReturn = "";
        String sql = "";

        String strSQLId = "";

        try
        {

            //组合idc_user_eqp id
            for (int i = 0; i < UserEqp.length; i++)
            {
                //从资源关联表获取的id
                if (ChkNullString(UserEqp[i].getUSER_EQP_ID()).length() > 0)
                {
                    if (strSQLId.length() == 0)
                    {
                        strSQLId = "'" + UserEqp[i].getUSER_EQP_ID() + "'";
                    } else
                    {
                        strSQLId = strSQLId + ",'" + UserEqp[i].getUSER_EQP_ID() + "'";
                    }
                }
            }

            if (strSQLId.length() == 0)
            {
                return strReturn;
            }

            //更新 idc_user_eqp
            sql = "update idc_user_eqp set opr_state_id=170005 where USER_EQP_ID in (" +
                  strSQLId + ") ";
            if (ExecSql(sql) == false)
            {
                strReturn = "资源配置释放执行异常";
                Debug.println(strReturn);
                return strReturn;
            }

            //更新机位状态
            if (updateBay)
            {
                // Only rows whose delete_state is '0' or null contribute bays, so open rows in
                // delete_state '2' do not.
                sql = " update rme_eqp_bay set opr_state_id=170005 where eqp_bay_id in " +
                      "(select bay_id from idc_user_eqp where nvl(delete_state,'0')='0' " +
                      " and USER_EQP_ID in (" + strSQLId + "))";
                if (ExecSql(sql) == false)
                {
                    strReturn = "资源配置释放执行异常";
                    return strReturn;
                }
            }
        }
        catch (Exception e)
        {
            strReturn = "InitDispatchData,error=" + e.getMessage();
        }
        Debug.println("ReleaseUserEqp --- end");
        return strReturn;
    }

    /**
     * 释放配置资源
     */
    public String ReleaseChangedUserEqp(IDCUserEqpVO[] eqpVO,boolean clearBayEqpType){
        // Returns an empty string on success, when no entry carries a changed id, and also after
        // an exception, where the message is put in the result. Only a failed update returns early
        // with a message.
        Debug.println("ReleaseUserEqp --- begin");
        String sResult = "";
        String eqpId = "";
        
        String sn = "";
        String sCHANGED_EQP_ID = "";		
        String sPlaceholders = "";
        List eqpIds = new ArrayList();
        try {
            // Ids are read from CHANGED_EQP_ID but matched against USER_EQP_ID below.
            // sCHANGED_EQP_ID only decides whether anything was collected and is logged; the
            // statements use the bound eqpIds.
            for (int i = 0; i < eqpVO.length; i++) {
                if (ChkNullString(eqpVO[i].getCHANGED_EQP_ID()).length() > 0) {
                    eqpIds.add(eqpVO[i].getCHANGED_EQP_ID());
                    // Builds one placeholder per collected id. Three ids give "?,?,?", matching
                    // the size of eqpIds.
                    sPlaceholders = sPlaceholders.length() == 0 ? "?" : sPlaceholders + ",?";
                    if (sCHANGED_EQP_ID.length() == 0) {
                        sCHANGED_EQP_ID = "'" + eqpVO[i].getCHANGED_EQP_ID() + "'";
                    } else {
                        sCHANGED_EQP_ID = sCHANGED_EQP_ID + ",'"
                                + eqpVO[i].getCHANGED_EQP_ID() + "'";
                    }
                }				
            }			
            if(sCHANGED_EQP_ID.length() == 0){
            	return sResult;
            }
            Debug.println("sCHANGED_EQP_ID---"+sCHANGED_EQP_ID);
            // 170005 资源待释放                
            String sql = "update idc_user_eqp set opr_state_id=170005 where USER_EQP_ID in ("+sPlaceholders+") ";
            // The equipment rows are marked first. If this fails, the bays are left untouched.
            if (!execUpdate(sql, eqpIds)) {
                sResult = "资源配置释放执行异常";                                    
                Debug.println(sResult);
                return sResult;
            }
			// Uses the same id list as the update above. Bays are marked only for equipment rows
			// that are not deleted.
			if(clearBayEqpType == true){
                // 槽位状态置为待释放
            	sql=" update rme_eqp_bay set opr_state_id=170005"
            	        +" where eqp_bay_id in (select bay_id from idc_user_eqp where nvl(delete_state,'0')='0' " 
            	        +" and USER_EQP_ID in ("+sPlaceholders+"))";
                if (!execUpdate(sql, eqpIds)) {
                    sResult = "资源配置释放执行异常";
                    return sResult;
                }                
			}
        } catch (Exception e) {
            // The exception message is returned as the result instead of an empty string.
            sResult = "InitDispatchData,error=" + e.getMessage();
        }				
		Debug.println("ReleaseUserEqp --- end");
        return sResult;
    }
    
    /**
     * 删除资源配置信息
     * 
     */
    public String DeleteIDCDispatchInfo(String idc_plat_id,
            String work_order_id) {
        // Frees a work order. Its resources are set to 170001 first, then its operation, link and
        // equipment rows are soft-deleted, with the bays freed before the equipment rows. If the
        // state change fails, nothing is deleted and its message is returned.
        Debug.println("DeleteIDCDispatchInfo --- begin");
        String sResult = "";
        String sql="";
        try {
            // 设置资源状态为非占用
            if(!SetIDCResOprState(idc_plat_id, "","", " and workorder_id='"+escapeLiteral(work_order_id)+"'",170001,0)){
               sResult="设置资源状态失败！";   
            } else {
                // Both values are bound in this order by every statement below, so each must keep
                // busi_id before workorder_id.
                List params = new ArrayList();
                params.add(idc_plat_id);
                params.add(work_order_id);
                //删除订单
                sql="update idc_operation_cust set delete_state='1',delete_time=sysdate where busi_id = ?"
                    + " and workorder_id= ? ";

                if (!execUpdate(sql, params)) {
                    return "SQL执行异常";
                }
                //删除资源装配信息
                sql = "update idc_res_union set delete_state='1',delete_time=sysdate where busi_id = ?"
                    + " and workorder_id= ? ";
                if (!execUpdate(sql, params)) {
                    return "SQL执行异常";
                }
                //设置槽位信息为空闲
                sql = "update rme_eqp_bay set opr_state_id=170001 where eqp_bay_id in (select bay_id from idc_user_eqp where busi_id = ?"
                    + " and workorder_id= ?  and nvl(delete_state,'0')<>'1') ";
                // This must run before idc_user_eqp is soft-deleted below. Its subquery skips rows
                // with delete_state '1', so swapping the two would leave the bays occupied.
                if (!execUpdate(sql, params)) {
                     return "SQL执行异常";
                }            
                //删除设备信息
                sql = "update idc_user_eqp set delete_state='1',delete_time=sysdate where busi_id = ?"
                    + " and workorder_id= ? ";
                if (!execUpdate(sql, params)) {
                    return "SQL执行异常";
                }            
            }
        } catch (Exception e) {
            sResult = "DeleteIDCDispatchInfo,error=" + e.getMessage();
            Debug.println(sResult);
            Debug.println(sql);
        }

        Debug.println("DeleteIDCDispatchInfo --- end");
        return sResult;
    }

    /**
     * Binds every entry with setString in list order, so the list must line up with the
     * placeholders. A statement matching no rows still counts as success. Only SQLException is
     * turned into false.
     */
    private boolean execUpdate(String sql, List params) {
        Connection conn = null;
        PreparedStatement stmt = null;
        try {
            conn = this.getConnection();
            stmt = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                stmt.setString(i + 1, (String) params.get(i));
            }
            stmt.executeUpdate();
            return true;
        } catch (SQLException e) {
            Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sql);
            return false;
        } finally {
            cleanUp(conn, null, stmt, null);
        }
    }

    private static String escapeLiteral(String value) {
        // Doubles single quotes so the value stays inside one SQL literal. For example, O'Neil
        // becomes O''Neil. Null stays null.
        return value == null ? null : value.replace("'", "''");
    }
    
    public IDCCustInfoVO[] GetCustInfo(IDCCustInfoVO vo) {
        Debug.println("GetCustInfo -- begin");
        List lstRet = new ArrayList();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String custName = "";
        String areaId = null;
        // 查询条件的绑定参数
        List params = new ArrayList();

        // The outer join to region keeps customers that have no matching region. Only undeleted
        // customers of resource type 5900 are listed.
        String sql =
                "select CUST_ID,CUST_NO,CUST_NAME,PACT_CUST_NAME_EN,ADDRESS, LINK_MAN,LINK_TELE,sf_get_desc_china(CT_TYPE) CT_TYPE,"
                        + " decode(GRADE,'0','集团级','1','省级','2','市级','') GRADE,"
                        + " decode(IS_MEMBER,'1','是','2','否','') IS_MEMBER ,"
                        + " decode(IS_PIGEONHOLE,'1','是','2','否','') IS_PIGEONHOLE,"
                        + " decode(STATUS,'0','正式用户','1','测试用户','2','终止用户','') STATE,"
                        + " REGION_NAME,REGION_NO from pub_cust cust,"
                        + " (select region_id,region_no,region_name from spc_region where nvl(delete_state,'0')='0') region "
                        + " where nvl(delete_state,'0')='0' and res_type_id=5900 and CUST_SERIAL = region.region_id(+) ";
        Debug.println(sql);
        // vo is read for its staff id before the vo != null test below, so it must not be null.
        String[] regionIds = GetQyIdByStaffId(vo.getSTAFF_ID());
        Debug.println(regionIds[0]+","+regionIds[1]+","+regionIds[2]);
        // An empty region list returns null, not an empty array.
        if(regionIds[1].length()==0){
        	return null;
        }
        // "-1" means no region restriction. Otherwise the value is a comma list placed inside IN
        // and matched against a region or its parent region.
        if (!regionIds[1].equalsIgnoreCase("-1")) {
            sql=sql
            + " and CUST_SERIAL in (select region_id from spc_region where region_id in ("+regionIds[1]+") or super_region_id in ("+regionIds[1]+"))";
        }
        // Placeholders are appended in the same order as params, which are bound positionally
        // below.
        if (vo != null) {
            if (ChkNullString(vo.getCUST_NAME()).length() > 0) {
                // Text fields are matched as substrings. The code fields further down match
                // exactly on the stored codes, not on the decoded labels.
                sql = sql + " and CUST_NAME like ?";
                params.add("%" + vo.getCUST_NAME() + "%");
            }
            if (ChkNullString(vo.getCUST_NO()).length() > 0) {
                sql = sql + " and CUST_NO like ?";
                params.add("%" + vo.getCUST_NO() + "%");
            }
            if (ChkNullString(vo.getADDRESS()).length() > 0) {
                sql = sql + " and ADDRESS like ?";
                params.add("%" + vo.getADDRESS() + "%");
            }
            if (ChkNullString(vo.getPACT_CUST_NAME_EN()).length() > 0) {
                sql = sql + " and PACT_CUST_NAME_EN like ?";
                params.add("%" + vo.getPACT_CUST_NAME_EN() + "%");
            }
            if (ChkNullString(vo.getREGION_NAME()).length() > 0) {
                sql = sql + " and REGION_NAME like ?";
                params.add("%" + vo.getREGION_NAME() + "%");
            }
            if (ChkNullString(vo.getREGION_NO()).length() > 0) {
                sql = sql + " and REGION_NO like ?";
                params.add("%" + vo.getREGION_NO() + "%");
            }
            if (ChkNullString(vo.getGRADE()).length() > 0) {
                sql = sql + " and GRADE=?";
                params.add(vo.getGRADE());
            }
            if (ChkNullString(vo.getSTATE()).length() > 0) {
                sql = sql + " and STATUS=?";
                params.add(vo.getSTATE());
            }
            if (ChkNullString(vo.getIS_MEMBER()).length() > 0) {
                sql = sql + " and IS_MEMBER=?";
                params.add(vo.getIS_MEMBER());
            }
            if (ChkNullString(vo.getIS_PIGEONHOLE()).length() > 0) {
                sql = sql + " and IS_PIGEONHOLE=?";
                params.add(vo.getIS_PIGEONHOLE());
            }
        }

        try {
            conn = this.getConnection();
            Debug.println("GetCustInfo sql:" + sql);
            stmt = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                stmt.setString(i + 1, (String) params.get(i));
            }
            rs = stmt.executeQuery();
            while (rs.next()) {
                IDCCustInfoVO pVO = new IDCCustInfoVO();
                pVO.setCUST_ID((ChkNullString(rs
                        .getString("CUST_ID"))));
                pVO
                        .setCUST_NO((ChkNullString(rs
                                .getString("CUST_NO"))));
                pVO.setCUST_NAME((ChkNullString(rs
                        .getString("CUST_NAME"))));
                pVO.setLINK_MAN((ChkNullString(rs
                        .getString("LINK_MAN"))));
                pVO.setLINK_TELE((ChkNullString(rs
                        .getString("LINK_TELE"))));
                pVO.setCT_TYPE((ChkNullString(rs
                        .getString("CT_TYPE"))));
                pVO.setPACT_CUST_NAME_EN((ChkNullString(rs
                        .getString("PACT_CUST_NAME_EN"))));
                pVO.setADDRESS((ChkNullString(rs
                        .getString("ADDRESS"))));
                pVO.setGRADE((ChkNullString(rs
                         .getString("GRADE"))));
                pVO.setIS_MEMBER((ChkNullString(rs
                        .getString("IS_MEMBER"))));
                pVO.setIS_PIGEONHOLE((ChkNullString(rs
                        .getString("IS_PIGEONHOLE"))));            
                pVO.setREGION_NAME(ChkNullString(rs
                        .getString("REGION_NAME")));
                pVO.setREGION_NO(ChkNullString(rs
                        .getString("REGION_NO")));
                pVO.setSTATE(ChkNullString(rs
                        .getString("STATE")));
                lstRet.add(pVO);
            }
        } catch (SQLException e) {
            // On a query error the rows read so far are still returned.
            Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sql);
        } finally {
            cleanUp(conn, null, stmt, rs);
        }
        Debug.println("GetCustInfo -- end");
        return (IDCCustInfoVO[]) lstRet.toArray(new IDCCustInfoVO[0]);

    }  
    
    
    /**
     * 获取IDC客户编号
     */
    public String GetIDCCustNO(IDCCustInfoVO vo) {       
        // Returns the next customer number for the grade, region and archive flag in vo, or, on
        // failure, the error text with the SQL. GRADE and IS_PIGEONHOLE are read without null
        // checks, so a NullPointerException is caught and returned as text.
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;       
        String re = null;       
        String sql =null;
        // Example: grade "1", region_no "0571" and archive flag "1" with 41 existing matches give
        // IDC00000001057110000042.
        String cust_no="IDC";
        //IDC+8位客户分组+区域编号+归档标志(1归档,0不归档)+7位序号
        try {       
            
            // Any grade other than "0" or "1" gets the local group.
            if(vo.getGRADE().equalsIgnoreCase("0")){
                //集团级客户
                cust_no=cust_no+"00010000";                
            }else if(vo.getGRADE().equalsIgnoreCase("1")){
                //省内集团
                cust_no=cust_no+"00000001";                
            }else{
                //本地客户
                cust_no=cust_no+"00000000";                                                
            }
            conn = getConnection();
            
            sql = "select region_no from spc_region where region_id=?";
            Debug.println("GetIDCCustNO sql:" + sql);
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, vo.getREGION_ID());
            rs = stmt.executeQuery();
            // If the region is not found, the region part is omitted and the prefix is shorter.
            if (rs.next()) {
                cust_no = cust_no + rs.getString("region_no");
            }
            if(vo.getIS_PIGEONHOLE().equalsIgnoreCase("1")){
                //需要归档
                cust_no=cust_no+"1";
            }else{
                //无需归档
                cust_no=cust_no+"0";
            }           
            
            // The count covers every pub_cust row with this prefix, including soft-deleted ones.
            // For example, 41 matches give sequence 42, padded to 0000042.
            sql = "select count(*)+1 icount from pub_cust where cust_no like '" + cust_no
                    + "%'";
            Debug.println("GetIDCCustNO sql:" + sql);
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            if (rs.next()) {
                String secailNo=rs.getString("icount");
                // A count longer than 7 digits makes n negative, so no padding is added and the
                // number grows longer.
                int n = 7 - secailNo.length();
                for (int i = 0; i < n; i++) {
                    cust_no = cust_no + "0";
                }
                cust_no=cust_no+secailNo;                
            }
            re = cust_no;
        } catch (Exception e) {             
            // On failure the message text is returned in place of a number.
            re = e.getMessage()+" 。所执行的sql语句为："+sql;
        } finally {
            cleanUp(conn, null, stmt, rs);            
        }
        
        return re;

    }     
    
    /**
     * 删除客户
     */
	public String DeleteIDCCust(String cust_id) {
        // Returns "" when the customer was soft-deleted, a fixed message when live operations or
        // resource links still reference it, or the error text with the SQL.
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet ret = null;
        String sql =null;
        String re="";
        try {            
            conn = this.getConnection();
            // UNION drops a duplicate row when both counts are equal, and the descending order
            // puts the larger count first. So the first row is above zero exactly when either
            // table still references the customer.
            sql = "select count(*) icount from idc_operation_cust where cust_id=? and nvl(delete_state,'0')='0' " +
            		"union select count(*) icount from idc_res_union where a_res_id=? and nvl(delete_state,'0')='0' " +            		
            		"order by icount desc ";
            Debug.println("DeleteIDCCust sql:" + sql);
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, cust_id);
            stmt.setString(2, cust_id);
            ret = stmt.executeQuery();
            if(ret.next()){
            	// The customer is soft-deleted only when nothing references it. Success leaves the
            	// result empty.
            	if(ret.getInt("icount")>0){
            		//客户存在关联业务，不能删除
            		re="该客户存在关联的业务获取资源配置信息,不能删除!";
            	}else {
            		// 删除该客户            	
            		sql = "update pub_cust set delete_state='1',delete_time=sysdate where cust_id=?";
            		Debug.println("DeleteIDCCust sql:" + sql);
            		stmt = conn.prepareStatement(sql);
            		stmt.setString(1, cust_id);
            		stmt.executeUpdate();
            	}            	
            }
        } catch (Exception e) {              
            re = e.getMessage()+" 。所执行的sql语句为："+sql;
        } finally {
            cleanUp(conn, null, stmt, ret);            
        }        
        return re;
     }     

    /**
     * 关联IDC产品名称/套餐名称,价格,机房名称,机房规模,机房等级,区县名称,区县等级,区县规模
     * 
     */
    public boolean IDCOperationCustVOSetName(IDCOperationCustVO vo) {
        // Fills the product, item, room and region names of vo in place. It returns true both on
        // success and after a SQLException. With no matching row, vo is left unchanged.
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet ret = null;
        String re = "";
        // 查询条件的绑定参数
        List params = new ArrayList();
        String sql = " select prod_name,item_name,item_price,room_name,room_grade,room_modulus,region_name,region_grade,region_modulus "
                + " from idc_prod a,idc_prod_item b,"
                + " (select prod_id,room_id from idc_prod_room where nvl(delete_state,'0')='0' and room_id=?) c,"
                + " (select a1.room_id,a1.china_name room_name,b1.desc_china room_grade,b1.code room_modulus,"
                + "   c1.region_name,d1.desc_china region_grade,d1.code region_modulus"
                + "   from spc_room a1,pub_restriction b1,spc_region c1,pub_restriction d1"
                + "   where nvl(a1.delete_state,'0')='0'"
                + "   and a1.graph_id=b1.serial_no(+) and a1.region_id=c1.region_id(+)"
                + "   and c1.grade_id=d1.serial_no(+)) d"
                + " where a.prod_id=b.prod_id and b.idc_prod_item_id=c.prod_id(+)"
                + " and c.room_id=d.room_id(+) and nvl(a.delete_state,'0')='0'"
                + " and nvl(b.delete_state,'0')='0' ";        
        // The room id is always bound first, because the first placeholder sits inside subquery c.
        // This holds even when the room id is empty.
        params.add(ChkNullString(vo.getROOM_ID()));
        if (ChkNullString(vo.getPROD_ID()).length() > 0) {
            sql = sql + " and a.prod_id = ?";
            params.add(vo.getPROD_ID());
        }
        if (ChkNullString(vo.getIDC_PROD_ITEM_ID()).length() > 0) {
            sql = sql + " and b.idc_prod_item_id = ?";
            params.add(vo.getIDC_PROD_ITEM_ID());
        }
        try {
            conn = this.getConnection();
            Debug.println("IDCOperationCustVOSetName sql:" + sql);
            stmt = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                stmt.setString(i + 1, (String) params.get(i));
            }
            ret = stmt.executeQuery();
            // When several rows match, each one overwrites the fields, so the last row's values
            // remain.
            while (ret.next()) {             	
                vo.setPROD_NAME(ChkNullString(ret.getString("prod_name")));
                vo.setITEM_NAME(ChkNullString(ret.getString("item_name")));
                vo.setITEM_PRICE(ChkNullString(ret.getString("item_price")));                
                vo.setROOM_NAME(ChkNullString(ret.getString("room_name")));
                vo.setROOM_GRADE(ChkNullString(ret.getString("room_grade")));
                vo.setROOM_MODULUS(ChkNullString(ret.getString("room_modulus")));
                vo.setREGION_NAME(ChkNullString(ret.getString("region_name")));
                vo.setREGION_GRADE(ChkNullString(ret.getString("region_grade")));
                vo.setREGION_MODULUS(ChkNullString(ret.getString("region_modulus")));
            }
        } catch (SQLException e) {            
            re= e.getMessage()+" 。所执行的sql语句为："+sql;
            Debug.println(re);
            return true;
        } finally {
            cleanUp(conn, null, stmt,ret);
        }       
        return true;
    }

	/**
	 * 查询VIP机房信息
	 * @param vo RackBayEqpPortVO
	 * @return RackBayEqpPortVO[]
	 */
	public RackBayEqpPortVO[] GetVIPSubRegionInfo(RackBayEqpPortVO vo) {
		// Lists live sub regions of type 2050501 with room number and state text. The list is
		// limited to the staff member's regions through room and station, filtered by id, name,
		// number and room number, and optionally by state or business assignment.
		List list = new ArrayList();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		RackBayEqpPortVO rackbay = null;
		RackBayEqpPortVO backrackbay = null;
		//Query
		sql.setLength(0);
		sql.append("select b.room_no as room_name,a.sub_region_id,a.sub_region_name,a.sub_region_no,");
		sql.append("sf_get_desc_china(a.sub_region_type) sub_region_type,sf_get_desc_china(a.opr_state_id) opr_state ");
		sql.append("from rme_sub_region a,spc_room b,spc_station c ");
		sql.append("where a.room_id(+)=b.room_id and b.station_id(+)=c.station_id and a.sub_region_type=2050501 ");
		sql.append("and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0' and nvl(c.delete_state,'0')='0' ");
	
		//判断登录人员的权限
        String[] strStation = GetQyIdByStaffId(vo.getStaffId());
        Debug.println(strStation[0]+","+strStation[1]+","+strStation[2]);
		// An empty region list returns null instead of an empty array.
		if (strStation[1].length() == 0) return null;
		//-1 表示不限制区域
		if (!strStation[1].equalsIgnoreCase("-1")) {
			sql.append(" and c.region_id in (select region_id from spc_region where ");
			sql.append("region_id in (" + strStation[1] + ") or super_region_id in (" + strStation[1] + "))");
		}

		if (ChkNullString(vo.getSUB_REGION_ID()).length() > 0) {
			// The filters here are written as quoted literals after quoteEscape. The name, number
			// and room filters are substring matches.
			sql.append(" and a.sub_region_id = '" + quoteEscape(vo.getSUB_REGION_ID()) + "'");
		}
		if (ChkNullString(vo.getSUB_REGION_NAME()).length() > 0) {
			sql.append(" and a.sub_region_name like '%" + quoteEscape(vo.getSUB_REGION_NAME()) + "%'");
		}
		if (ChkNullString(vo.getSUB_REGION_NO()).length() > 0) {
			sql.append(" and a.sub_region_no like '%" + quoteEscape(vo.getSUB_REGION_NO()) + "%'");
		}
		if (ChkNullString(vo.getROOM_NAME()).length() > 0) {
			sql.append(" and b.room_no like '%" + quoteEscape(vo.getROOM_NAME()) + "%' ");
		}
		
		Debug.println("searchType="+vo.getSearch_TYPE());
		//添加查询条件
		if (ChkNullString(vo.getSearch_TYPE()).length()>0 && vo.getSearch_TYPE().equals("0")){
			//有状态       
			if (ChkNullString(vo.getOPR_STATE_ID()).length() > 0) {
				// OPR_STATE_ID is written unquoted, so it must be numeric text.
				sql.append(" and a.opr_state_id = " + vo.getOPR_STATE_ID() + " ");
			}
		} else if (ChkNullString(vo.getSearch_TYPE()).length()>0 && vo.getSearch_TYPE().equals("1")) {
			// Search type "1" keeps sub regions linked to the business through live idc_res_union
			// rows of type 5920, or listed in AssignedSubRegion, a quoted list placed into IN as
			// given.
			sql.append(" and (a.sub_region_id in(select z_res_id from idc_res_union where res_type_id=5920 and delete_state='0' ");
			sql.append(" and busi_id='"+quoteEscape(ChkNullString(vo.getBUSI_ID()))+"')");
			if (ChkNullString(vo.getAssignedSubRegion()).length()>0){
				sql.append("or a.sub_region_id in("+ChkNullString(vo.getAssignedSubRegion())+")");
			}
			sql.append(")");
		}
        		
		
		if (ChkNullString(vo.getWHERE()).length()>0) {
			sql.append(" and " + ChkNullString(vo.getWHERE()));
		}
		try {
			System.out.println(sql.toString());
			conn = this.getConnection();
			Debug.println("GetVIPSubRegionInfo sql:" + sql.toString());
			pstmt = conn.prepareStatement(sql.toString());
			rs = pstmt.executeQuery();
			while (rs.next()) {
				rackbay = new RackBayEqpPortVO();
				rackbay.setSUB_REGION_ID(ChkNullString(rs.getString("sub_region_id")));
				rackbay.setSUB_REGION_NAME(ChkNullString(rs.getString("sub_region_name")));
				rackbay.setSUB_REGION_NO(ChkNullString(rs.getString("sub_region_no")));
				rackbay.setSUB_REGION_TYPE(ChkNullString(rs.getString("sub_region_type")));
				rackbay.setOPR_STATE(ChkNullString(rs.getString("opr_state")));
				rackbay.setROOM_NAME(ChkNullString(rs.getString("room_name")));
				list.add(rackbay);
			}
		} catch (SQLException e) {
			Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sql.toString());
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
		return (RackBayEqpPortVO[]) list.toArray(new RackBayEqpPortVO[] {});
	}

	/**
	 * 查询机柜信息
	 * @param vo RackBayEqpPortVO
	 * @return RackBayEqpPortVO[]
	 */
	public RackBayEqpPortVO[] GetRackInfo(RackBayEqpPortVO vo) {
		// Lists live racks with HOLISTICSIGN '1', with type, model, room and state, limited to the
		// staff member's regions. The filters run in an outer select named rack so they can use
		// the inner column aliases, and results are ordered by rack_id.
		List list = new ArrayList();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		RackBayEqpPortVO rackbay = null;
		RackBayEqpPortVO backrackbay = null;
		//Query
		sql.setLength(0);
		sql.append("select * from ");
		sql.append("(select distinct a.rack_id,a.rack_no,a.rack_name,a.total_count,decode(HOLISTICSIGN,'0','是','否') HOLISTICSIGN,");
		sql.append(" b.rack_type,c.rack_model,d.china_name room_name,d.room_id,d.room_no,a.opr_state_id,sf_get_desc_china(a.opr_state_id) opr_state ");
		sql.append(" from rme_rack a,rme_rack_type b,rme_rack_model c,rme_bay f,spc_room d,spc_station e");
		sql.append(" where a.rack_type_id=b.rack_type_id(+) and a.rack_model_id=c.rack_model_id(+) and a.bay_id(+)=f.bay_id ");
		sql.append(" and f.posit_id(+) =d.room_id and d.station_id(+)=e.station_id and nvl(a.delete_state,'0')='0' and nvl(a.HOLISTICSIGN,'0')='1'");
		//判断登录人员的权限
        String[] strStation = GetQyIdByStaffId(vo.getStaffId());
        Debug.println(strStation[0]+","+strStation[1]+","+strStation[2]);
		// An empty region list returns null instead of an empty array.
		if (strStation[1].length() == 0) return null;
		//-1 表示不限制区域
		if (!strStation[1].equalsIgnoreCase("-1")) {
			sql.append(" and e.region_id in (select region_id from spc_region where ");
			sql.append("region_id in (" + strStation[1] + ") or super_region_id in (" + strStation[1] + "))");
		}
		
		// Only the total count, state id and row limit are bound, and params grows in the order
		// those clauses are appended. The other filters are quoted literals.
		List params = new ArrayList();
		sql.append(") rack where 1=1");	
		if (ChkNullString(vo.getRACK_ID()).length() > 0) {
			sql.append(" and rack_id = '" + quoteEscape(vo.getRACK_ID()) + "'");
		}
		if (ChkNullString(vo.getRACK_NAME()).length() > 0) {
			sql.append(" and rack_name like '%" + quoteEscape(vo.getRACK_NAME()) + "%'");
		}
		if (ChkNullString(vo.getRACK_NO()).length() > 0) {
			sql.append(" and rack_no like '%" + quoteEscape(vo.getRACK_NO()) + "%'");
		}
		if (ChkNullString(vo.getRACK_MODEL()).length() > 0) {
			sql.append(" and rack_model like '%" + quoteEscape(vo.getRACK_MODEL()) + "%'");
		}
		if (ChkNullString(vo.getRACK_TOTAL_COUNT()).length() > 0) {
			sql.append(" and total_count = ? ");
			params.add(vo.getRACK_TOTAL_COUNT());
		}
		if (ChkNullString(vo.getRACK_TYPE()).length() > 0) {
			sql.append(" and rack_type like '%" + quoteEscape(vo.getRACK_TYPE()) + "%' ");
		}
		//添加查询条件
		if (ChkNullString(vo.getSearch_TYPE()).length()>0 && vo.getSearch_TYPE().equals("0")){
			//有状态       
			if (ChkNullString(vo.getOPR_STATE_ID()).length() > 0) {
				sql.append(" and opr_state_id = ? ");
				params.add(vo.getOPR_STATE_ID());
			}
		} else if (ChkNullString(vo.getSearch_TYPE()).length()>0 && vo.getSearch_TYPE().equals("1")) {
			// Search type "1" keeps three groups: racks linked to the business (type 5918); racks
			// in state 170001 whose room sub region is linked to the business (type 5920) or
			// listed in AssignedSubRegion; and racks listed in AssignedRack.
			sql.append(" and (rack_id in(select z_res_id from idc_res_union where res_type_id=5918 and delete_state='0' ");
			sql.append(" and busi_id='"+quoteEscape(ChkNullString(vo.getBUSI_ID()))+"')");
			sql.append(" or rack.rack_id in (");
			sql.append(" select distinct rack_id from rme_rack where delete_state='0' and opr_state_id='170001'");
			sql.append(" and (");
			sql.append(" room_sub_region in (select distinct z_res_id from idc_res_union where res_type_id=5920 ");
			sql.append(" and delete_state='0' and busi_id='"+quoteEscape(ChkNullString(vo.getBUSI_ID()))+"')");
			if (ChkNullString(vo.getAssignedSubRegion()).length()>0){
				sql.append(" or room_sub_region in("+ChkNullString(vo.getAssignedSubRegion())+")");
			}
			sql.append(")");
			sql.append(")");
			if (ChkNullString(vo.getAssignedRack()).length()>0){
				sql.append("or rack_id in("+ChkNullString(vo.getAssignedRack())+")");
			}
			sql.append(")");
		}

		if (ChkNullString(vo.getROWNUM()).length() > 0) {
			sql.append(" and rownum<=?");
			params.add(vo.getROWNUM());
		}
		
		if (ChkNullString(vo.getBEGIN_ID()).length() > 0) {
			// BEGIN_ID gives key-based paging over rack ids at or above the given value.
			sql.append(" and rack_id >='" + quoteEscape(vo.getBEGIN_ID()) + "'");
		}		
		
		if (ChkNullString(vo.getROOM_NAME()).length() > 0) {
			sql.append(" and room_name >='" + quoteEscape(vo.getROOM_NAME()) + "'");
		}
		if (ChkNullString(vo.getWHERE()).length()>0) {
			sql.append(" and " + ChkNullString(vo.getWHERE()));
		}
		sql.append(" order by rack_id");
		try {
			System.out.println(sql.toString());
			conn = this.getConnection();
			Debug.println("GetRackInfo sql:" + sql.toString());
			pstmt = conn.prepareStatement(sql.toString());
			for (int i = 0; i < params.size(); i++) {
				pstmt.setString(i + 1, (String) params.get(i));
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				rackbay = new RackBayEqpPortVO();
				rackbay.setRACK_ID(ChkNullString(rs.getString("rack_id")));
				rackbay.setRACK_NAME(ChkNullString(rs.getString("rack_name")));
				rackbay.setRACK_NO(ChkNullString(rs.getString("rack_no")));
				rackbay.setRACK_MODEL(ChkNullString(rs.getString("rack_model")));
				rackbay.setRACK_TYPE(ChkNullString(rs.getString("rack_type")));
				rackbay.setRACK_TOTAL_COUNT(ChkNullString(rs.getString("total_count")));
				rackbay.setROOM_NAME(ChkNullString(rs.getString("room_name")));
				rackbay.setHOLISTICSIGN(ChkNullString(rs.getString("HOLISTICSIGN")));
				rackbay.setOPR_STATE(ChkNullString(rs.getString("opr_state")));
				list.add(rackbay);
			}
		} catch (SQLException e) {
			Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sql.toString());
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
		return (RackBayEqpPortVO[]) list.toArray(new RackBayEqpPortVO[] {});
	}

	/**
	 * 查询机位信息
	 * @param vo RackBayEqpPortVO
	 * @return RackBayEqpPortVO[]
	 */
	public RackBayEqpPortVO[] GetBayInfo(RackBayEqpPortVO vo) {
		// Lists bays of live racks in the staff member's regions, with rack, room, state, U range
		// and the name of one non-deleted user equipment in the bay, ordered by bay id. The whole
		// select is wrapped so that ROWNUM counts rows after the ordering.
		List list = new ArrayList();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		StringBuffer where = new StringBuffer();
		StringBuffer sbRes = new StringBuffer();
		RackBayEqpPortVO bay = null;
		RackBayEqpPortVO backbay = null;
		int iRackId = 0;
		where.setLength(0);
		sbRes.setLength(0);
		
		//Query
		sql.setLength(0);
		sql.append("select * from (");
		sql.append("select distinct eqp_bay_id,eqp_bay_no, capacity,rack.rack_id,rack_no,rack_name,room_name,");
		sql.append("opr_state_id,sf_get_desc_china(opr_state_id) opr_state,room_id,bay.start_u,bay.end_u,");
		// rownum=1 picks one equipment name when several idc_user_eqp rows share the bay. No order
		// decides which one.
		sql.append("(select eqp_name from idc_user_eqp where bay_id=bay.eqp_bay_id and delete_state<>'1' and rownum=1) usereqp_name ");
		sql.append("from rme_eqp_bay bay,");
		sql.append("(select a.rack_id,a.rack_no,a.rack_name,a.total_count,b.rack_type,c.rack_model,d.china_name room_name,d.room_no,d.room_id ");
		sql.append("from rme_rack a,rme_rack_type b,rme_rack_model c,spc_room d,rme_bay e,spc_station f ");
		sql.append("where a.rack_type_id=b.rack_type_id(+) and a.rack_model_id=c.rack_model_id(+) ");
		sql.append("and a.bay_id(+)=e.bay_id and e.posit_id(+)=d.room_id and d.station_id(+)=f.station_id and nvl(a.delete_state,'0')='0'");
		//判断登录人员的权限
        String[] strStation = GetQyIdByStaffId(vo.getStaffId());
        Debug.println(strStation[0]+","+strStation[1]+","+strStation[2]);
		// An empty region list returns null instead of an empty array.
		if (strStation[1].length() == 0) return null;
		//-1 表示不限制区域
		if (!strStation[1].equalsIgnoreCase("-1")) {
			sql.append(" and f.region_id in (select region_id from spc_region where ");
			sql.append(" region_id in (" + strStation[1] + ") or super_region_id in (" + strStation[1] + "))");
		}
		
		sql.append(" ) rack where bay.rack_id=rack.rack_id ");
		//添加查询条件
		try {			
		
			// The filters collected in where are quoted literals. BayCanBeUsed, further down,
			// keeps only bays with no idc_user_eqp row whose delete_state is '0'.
			if (ChkNullString(vo.getEQP_BAY_ID()).length() > 0) {
				where.append(" and eqp_bay_id = '" + quoteEscape(vo.getEQP_BAY_ID()) + "'");
			}
			if (ChkNullString(vo.getEQP_BAY_NO()).length() > 0) {
				where.append(" and eqp_bay_no  like  '%" + quoteEscape(vo.getEQP_BAY_NO()) + "%'");
			}
			if (ChkNullString(vo.getBAY_COUNT()).length() > 0) {
				where.append(" and capacity like '%" + quoteEscape(vo.getBAY_COUNT()) + "%'");
			}
			if (ChkNullString(vo.getRACK_ID()).length() > 0) {
				where.append(" and bay.rack_id like '%" + quoteEscape(vo.getRACK_ID()) + "%'");
			}
			if (ChkNullString(vo.getRACK_NAME()).length() > 0) {
				where.append(" and rack_name like '%" + quoteEscape(vo.getRACK_NAME()) + "%'");
			}
			if (ChkNullString(vo.getRACK_NO()).length() > 0) {
				where.append(" and rack_no like '%" + quoteEscape(vo.getRACK_NO()) + "%'");
			}
			if (ChkNullString(vo.getROOM_NAME()).length() > 0) {
				where.append(" and room_name like '%" + quoteEscape(vo.getROOM_NAME()) + "%'");
			}
			
			// 查询可以被使用的机位
			if ( vo.getBayCanBeUsed() ) {
			    where.append("and (select count(*) from idc_user_eqp where delete_state='0' and bay_id=bay.eqp_bay_id )=0");
			}
			
			if (ChkNullString(vo.getWHERE()).length()>0) {
				where.append(" and " + ChkNullString(vo.getWHERE()));
			}
			
			//添加查询条件
			int searchType = 0;
			// Any non-empty Search_TYPE other than "0" selects the assignment condition.
			// Non-numeric text throws NumberFormatException, which the SQLException handler does
			// not catch.
			if (ChkNullString(vo.getSearch_TYPE()).length()>0){
				searchType = Integer.parseInt(vo.getSearch_TYPE());
			}
			if (searchType == 0){
				if (ChkNullString(vo.getOPR_STATE_ID()).length() > 0) {//有状态          	
					sbRes.append(" and opr_state_id = " + vo.getOPR_STATE_ID() + " ");
				}
			} else {
			    // The assignment condition keeps two groups. First, bays in state 170001 in a rack
			    // linked to the business, listed in AssignedRack, or placed in a sub region linked
			    // to the business or listed in AssignedSubRegion. Second, any bay linked to the
			    // business directly (type 5931) or listed in AssignedBay.
			    sbRes.append(" and (");
			    sbRes.append(" (");
			    sbRes.append("opr_state_id='170001' ");
			    sbRes.append(" and (");				    
			    sbRes.append(" rack.rack_id in (");
			    sbRes.append(" select distinct z_res_id from idc_res_union where res_type_id=5918 and delete_state='0' ");
			    sbRes.append(" and busi_id='"+ChkNullString(vo.getBUSI_ID())+"'");
			    sbRes.append(")");
			    if (ChkNullString(vo.getAssignedRack()).length() > 0) {
			        sbRes.append(" or rack.rack_id in(" + ChkNullString(vo.getAssignedRack()) + ")");
			    }
			    sbRes.append(" or rack.rack_id in (");
			    sbRes.append(" select distinct b.rack_id from rme_sub_region a,rme_rack b ");
			    sbRes.append(" where a.sub_region_id=b.room_sub_region(+) and a.delete_state='0' and b.delete_state='0'");
			    sbRes.append(" and (");
			    sbRes.append(" a.sub_region_id in (");
			    sbRes.append("select distinct z_res_id from idc_res_union where res_type_id=5920 and delete_state='0' ");
			    sbRes.append(" and busi_id='"+ChkNullString(vo.getBUSI_ID())+"'");
			    sbRes.append(")");
			    if (ChkNullString(vo.getAssignedSubRegion()).length()>0){
			        sbRes.append(" or a.sub_region_id in("+ChkNullString(vo.getAssignedSubRegion())+")");
			    }
			    sbRes.append(")");
			    sbRes.append(")");
			    sbRes.append(")");
			    sbRes.append(")");
		    	sbRes.append(" or ");
		    	sbRes.append(" (");
		    	sbRes.append(" eqp_bay_id in (");
		    	sbRes.append("select z_res_id from idc_res_union where res_type_id=5931 and delete_state='0'");
		    	sbRes.append(" and busi_id='"+ChkNullString(vo.getBUSI_ID())+"'");
		    	sbRes.append(")");
		    	if (ChkNullString(vo.getAssignedBay()).length()>0){
		    		sbRes.append(" or eqp_bay_id in("+ChkNullString(vo.getAssignedBay())+")");
		    	}
		    	sbRes.append(")");
			    sbRes.append(")");
			}
			
			//仅在有状态或资源条件时附加过滤条件
			if (sbRes.length()>0){
				sql.append(where.toString());
				sql.append(sbRes.toString());				    	
			}
			
			if (ChkNullString(vo.getBEGIN_ID()).length() > 0) {
				sql.append(" and eqp_bay_id >='" + vo.getBEGIN_ID() + "'");
			}		

			// The order by sits inside the wrapper, so ROWNUM 20 with BEGIN_ID X returns the 20
			// lowest bay ids at or above X.
			sql.append(" order by eqp_bay_id) ");
			if (ChkNullString(vo.getROWNUM()).length() > 0) {
				// ROWNUM is written unquoted, so it must be numeric text.
				sql.append(" where rownum<=" + vo.getROWNUM() );
			}
			conn = this.getConnection();
			Debug.println("GetBayInfo sql:" + sql.toString());
			System.out.println("GetBayInfo sql:" + sql.toString());
			pstmt = conn.prepareStatement(sql.toString());
			rs = pstmt.executeQuery();
			while (rs.next()) {
				bay = new RackBayEqpPortVO();
				bay.setEQP_BAY_ID(ChkNullString(rs.getString("eqp_bay_id")));
				bay.setEQP_BAY_NO(ChkNullString(rs.getString("eqp_bay_no")));
				bay.setBAY_COUNT(ChkNullString(rs.getString("capacity")));
				bay.setRACK_ID(ChkNullString(rs.getString("rack_id")));
				bay.setRACK_NAME(ChkNullString(rs.getString("rack_name")));
				bay.setRACK_NO(ChkNullString(rs.getString("rack_no")));
				bay.setROOM_NAME(ChkNullString(rs.getString("room_name")));
				bay.setOPR_STATE(ChkNullString(rs.getString("opr_state")));
				bay.setEQP_NAME(ChkNullString(rs.getString("usereqp_name")));
				bay.setSTART_U(ChkNullString(rs.getString("start_u")));				
				bay.setEND_U(ChkNullString(rs.getString("end_u")));							
				list.add(bay);
			}
		} catch (SQLException e) {
			Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sql.toString());
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
		return (RackBayEqpPortVO[]) list.toArray(new RackBayEqpPortVO[] {});
	}

    public RackBayEqpPortVO[] GetEqpInfo(RackBayEqpPortVO vo) {
		// Lists live equipment of res_type_id 2402 with type, model, bay, rack and room, in the
		// staff member's regions. Every filter is bound, ids exactly and texts as prefixes, and
		// results are ordered by eqp_id.
		List _return=new ArrayList();
		List params=new ArrayList();
		Connection c=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		String[] strQyId;
		// Unlike the other rack subqueries, the join to spc_station has no (+), so racks whose
		// room has no station are dropped.
		String sql=" select distinct eqp.eqp_id,eqp.eqp_no,eqp.eqp_name,eqp.eqp_type,eqp.eqp_model,eqp.eqp_bay_id,eqp_bay_no, " +
				" capacity,rack.rack_id,rack_no,rack_name,room_name,rack.room_id,eqp.opr_state_id,sf_get_desc_china(eqp.opr_state_id) opr_state" +
				" from (select a.opr_state_id,a.eqp_id,a.eqp_no,a.eqp_name,a.eqp_bay_id,b.eqp_type,c.eqp_model from rme_eqp a,rme_eqp_type b,rme_eqp_model c where nvl(a.delete_state,'0')='0' and a.eqp_type_id=b.eqp_type_id(+) and a.eqp_model_id=c.eqp_model_id(+) and a.res_type_id=2402) eqp,rme_eqp_bay bay, (select a.rack_id,a.rack_no,a.rack_name,a.total_count,b.rack_type,c.rack_model,d.china_name room_name,d.room_no,d.room_id " +
				" from rme_rack a,rme_rack_type b,rme_rack_model c,spc_room d,rme_bay e,spc_station f " +
				" where a.rack_type_id=b.rack_type_id(+) and a.rack_model_id=c.rack_model_id(+) " +
				" and a.bay_id=e.bay_id(+) and e.posit_id=d.room_id(+) and d.station_id=f.station_id and nvl(a.delete_state,'0')='0'";
		
		//region ids visible to the staff member are in the second element
		strQyId=GetQyIdByStaffId(vo.getStaffId());
		Debug.println(strQyId[0]+","+strQyId[1]+","+strQyId[2]);
		// An empty region list returns null instead of an empty array.
		if(strQyId[1].length()==0){
			return null;
		}
		
		if(!strQyId[1].equalsIgnoreCase("-1")){
			sql+=" and f.region_id in (select region_id from spc_region where region_id in ("+strQyId[1]+") or super_region_id in ("+strQyId[1]+"))";
		}		
		// The rack subquery is closed here, after the optional region filter, so that filter
		// applies to the station table inside it.
		sql+= " ) rack where eqp.eqp_bay_id=bay.eqp_bay_id and bay.rack_id=rack.rack_id ";
		
		if(ChkNullString(vo.getEQP_ID()).length()>0){
			sql+=" and eqp.eqp_id = ?";
			params.add(vo.getEQP_ID());
		}
		
		if(ChkNullString(vo.getEQP_NO()).length()>0){
			sql+=" and eqp.eqp_no like ?";
			params.add(vo.getEQP_NO()+"%");
		}
		if(ChkNullString(vo.getEQP_NAME()).length()>0){
			sql+=" and eqp.eqp_name like ?";
			params.add(vo.getEQP_NAME()+"%");
		}
		if(ChkNullString(vo.getEQP_TYPE()).length()>0){
			sql+=" and eqp.eqp_type like ?";
			params.add(vo.getEQP_TYPE()+"%");
		}
		if(ChkNullString(vo.getEQP_MODEL()).length()>0){
			sql+=" and eqp.eqp_model like ?";
			params.add(vo.getEQP_MODEL()+"%");
		}
		if(ChkNullString(vo.getEQP_BAY_ID()).length()>0){
			sql+=" and bay.eqp_bay_id = ?";
			params.add(vo.getEQP_BAY_ID());
		}
		if(ChkNullString(vo.getEQP_BAY_NO()).length()>0){
			sql+=" and bay.eqp_bay_no like ?";
			params.add(vo.getEQP_BAY_NO()+"%");
		}
		if(ChkNullString(vo.getRACK_ID()).length()>0){
			sql+=" and rack.rack_id like ?";
			params.add(vo.getRACK_ID()+"%");
		}
		if(ChkNullString(vo.getRACK_NAME()).length()>0){
			sql+=" and rack.rack_name like ?";
			params.add(vo.getRACK_NAME()+"%");
		}
		if(ChkNullString(vo.getROOM_NAME()).length()>0){
			sql+=" and rack.room_name like ?";
			params.add(vo.getROOM_NAME()+"%");
		}
		if(ChkNullString(vo.getWHERE()).length()>0){
			sql+=" and "+ChkNullString(vo.getWHERE());
		}
		// ROWNUM is tested in the same where clause as the filters, and its value goes into params
		// before BEGIN_ID's, matching the clause order.
		if(ChkNullString(vo.getROWNUM()).length()>0){
			sql+=" and rownum<=?";
			params.add(vo.getROWNUM());
		}
		if(ChkNullString(vo.getBEGIN_ID()).length()>0){
			sql+=" and eqp.eqp_id >=?";
			params.add(vo.getBEGIN_ID());
		}

		String tempsql=sql+" order by eqp.eqp_id";
		
		try{
			c=this.getConnection();
			Debug.println("GetEqpInfo sql:"+tempsql);
			ps=c.prepareStatement(tempsql);
			for(int k=0;k<params.size();k++){
				ps.setString(k+1,(String)params.get(k));
			}
			rs=ps.executeQuery();
			while(rs.next()){
				RackBayEqpPortVO retVO=new RackBayEqpPortVO();
				retVO.setEQP_ID(ChkNullString(rs.getString("eqp_id")));
				retVO.setEQP_NAME(ChkNullString(rs.getString("eqp_name")));
				retVO.setEQP_NO(ChkNullString(rs.getString("eqp_no")));
				retVO.setEQP_MODEL(ChkNullString(rs.getString("eqp_model")));
				retVO.setEQP_TYPE(ChkNullString(rs.getString("eqp_type")));
				retVO.setEQP_BAY_ID(ChkNullString(rs.getString("eqp_bay_id")));
				retVO.setEQP_BAY_NO(ChkNullString(rs.getString("eqp_bay_no")));
				retVO.setBAY_COUNT(ChkNullString(rs.getString("capacity")));
				retVO.setRACK_ID(ChkNullString(rs.getString("rack_id")));
				retVO.setRACK_NAME(ChkNullString(rs.getString("rack_name")));
				retVO.setRACK_NO(ChkNullString(rs.getString("rack_no")));
				retVO.setROOM_NAME(ChkNullString(rs.getString("room_name")));
				retVO.setOPR_STATE(ChkNullString(rs.getString("opr_state")));
				_return.add(retVO);
			}
		}catch(SQLException ex){
			Debug.println(ex.getMessage()+" 。所执行的sql语句为："+tempsql);
		}finally{
			this.cleanUp(c,null,ps,rs);
		}
		return (RackBayEqpPortVO[])_return.toArray(new RackBayEqpPortVO[0]);
	}
    
    public IDCUserEqpVO[] GetUserEqpInfo(IDCUserEqpVO vo) {
		// Lists idc_user_eqp rows whose delete_state is not '1', so open rows in '2' are included,
		// with bay number, rack name and sub-region name looked up per row. The outer alias a is
		// what state filters passed as WHERE refer to.
		List _return=new ArrayList();
		List params=new ArrayList();
		Connection c=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		// eqp.* exposes every idc_user_eqp column, which the reader below pulls by name, including
		// U_SIZE, BAND and use_timp.
		String sql=" select * from (select eqp.*,sf_get_desc_china(eqp.opr_state_id) opr_state," +
				"(select bay.EQP_BAY_NO from rme_eqp_bay bay where bay.eqp_bay_id = eqp.bay_id) EQP_BAY_NO," +
				"(select rack.rack_name from rme_rack rack where rack.rack_id = eqp.rack_id) rack_name," +
				"(select subregion.sub_region_name from rme_sub_region subregion where subregion.sub_region_id = eqp.sub_region_id) sub_region_name" +
				" from idc_user_eqp eqp ) a where nvl(delete_state,'0')<>'1' ";
		
		if(ChkNullString(vo.getBUSI_ID()).length()>0){
			sql+=" and busi_id=?";
			params.add(vo.getBUSI_ID());
		}
		if(ChkNullString(vo.getWORKORDER_ID()).length()>0){
			sql+=" and workorder_id=?";
			params.add(vo.getWORKORDER_ID());
		}
		// BAY_NAME filters on the bay number, eqp_bay_no, as a substring match.
		if(ChkNullString(vo.getBAY_NAME()).length()>0){
			sql+=" and eqp_bay_no like ?";
			params.add("%"+vo.getBAY_NAME()+"%");
		}
		if(ChkNullString(vo.getEQP_NAME()).length()>0){
			sql+=" and eqp_name like ?";
			params.add("%"+vo.getEQP_NAME()+"%");
		}
		if(ChkNullString(vo.getEQP_TYPE()).length()>0){
			sql+=" and eqp_type like ?";
			params.add("%"+vo.getEQP_TYPE()+"%");
		}
		if(ChkNullString(vo.getWHERE()).length()>0){
			sql+=" and "+vo.getWHERE();
		}

		String tempsql=sql;
		
		try{
			c=this.getConnection();
			Debug.println("GetUserEqpInfo sql:"+tempsql);
			ps=c.prepareStatement(tempsql);
			for(int k=0;k<params.size();k++){
				ps.setString(k+1,(String)params.get(k));
			}
			rs=ps.executeQuery();
			while(rs.next()){
				IDCUserEqpVO retVO=new IDCUserEqpVO();
				retVO.setUSER_EQP_ID(ChkNullString(rs.getString("USER_EQP_ID")));
				retVO.setEQP_NAME(ChkNullString(rs.getString("EQP_NAME")));
				retVO.setEQP_CODE(ChkNullString(rs.getString("EQP_CODE")));
				retVO.setIP_ADDRESS(ChkNullString(rs.getString("IP_ADDRESS")));
				retVO.setBAY_ID(ChkNullString(rs.getString("BAY_ID")));
				retVO.setBAY_NAME(ChkNullString(rs.getString("eqp_bay_no")));				
				retVO.setSWITCH_NO(ChkNullString(rs.getString("SWITCH_NO")));
				retVO.setSWITCH_NAME(ChkNullString(rs.getString("SWITCH_NAME")));
				retVO.setBAND(ChkNullString(rs.getString("BAND")));
				retVO.setBUSI_TYPE_ID(ChkNullString(rs.getString("BUSI_TYPE_ID")));				
				retVO.setOPR_STATE_ID(ChkNullString(rs.getString("OPR_STATE_ID")));
				retVO.setUSE_TIMP(ChkNullString(rs.getString("use_timp")));				
				retVO.setOPR_STATE(ChkNullString(rs.getString("opr_state")));
				retVO.setNOTE(ChkNullString(rs.getString("NOTE")));				
				retVO.setEQP_TYPE(ChkNullString(rs.getString("EQP_TYPE")));				
				retVO.setEQP_SIZE(ChkNullString(rs.getString("EQP_SIZE")));
				retVO.setEQP_WEIGHT(ChkNullString(rs.getString("EQP_WEIGHT")));
				retVO.setEQP_ELEC(ChkNullString(rs.getString("EQP_ELEC")));
				retVO.setDISPATCH_EQP_ID(ChkNullString(rs.getString("dispatch_eqp_id")));
				retVO.setEQP_HOT(ChkNullString(rs.getString("EQP_HOT")));				
				retVO.setEQP_HOTDIR(ChkNullString(rs.getString("EQP_HOTDIR")));				
				retVO.setEQP_TECINDEX(ChkNullString(rs.getString("EQP_TECINDEX")));
				retVO.setU_SIZE(ChkNullString(rs.getString("U_SIZE")));				
				retVO.setBUSI_ID(ChkNullString(rs.getString("BUSI_ID")));
				retVO.setWORKORDER_ID(ChkNullString(rs.getString("WORKORDER_ID")));				
				retVO.setRACK_ID(ChkNullString(rs.getString("rack_id")));
				retVO.setRACK_NAME(ChkNullString(rs.getString("rack_name")));
				retVO.setSUB_REGION_ID(ChkNullString(rs.getString("sub_region_id")));
				retVO.setSUB_REGION_NAME(ChkNullString(rs.getString("sub_region_name")));
				retVO.setCHANGED_EQP_ID(ChkNullString(rs.getString("CHANGED_EQP_ID")));
				retVO.setCHANGED_EQP_NAME(ChkNullString(rs.getString("CHANGED_EQP_NAME")));

				_return.add(retVO);
			}
		}catch(SQLException ex){
			Debug.println(ex.getMessage()+" 。所执行的sql语句为："+tempsql);
		}finally{
			this.cleanUp(c,null,ps,rs);
		}
		return (IDCUserEqpVO[])_return.toArray(new IDCUserEqpVO[0]);
	}

	public int GetSchemeDesignState(String BUSI_ID,String WORKORDER_ID) {

		// Returns 0 when the pair has no live dispatch row or the query fails, 1 when its state is
		// 170002 or 170005 (the states CheckIfCommit accepts), and 2 for any other state.
		// GetIDCDispatchInfo branches on these values.
		int istate=0;
		Connection c=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		StringBuffer sb=new StringBuffer();
		sb.append(" select action_id,opr_state_id from idc_dispatch ");
		sb.append(" where busi_id=?");
		sb.append(" and workorder_id=?");
		sb.append(" and nvl(delete_state,'0')='0'");
		try{
			c=this.getConnection();
			Debug.println("GetSchemeDesignState_sql:"+sb.toString());
			ps=c.prepareStatement(sb.toString());
			ps.setString(1,BUSI_ID);
			ps.setString(2,WORKORDER_ID);
			rs=ps.executeQuery();
			if(rs.next()){						
				int iopr_state_id=rs.getInt("opr_state_id");
				if((iopr_state_id==170002)||(iopr_state_id==170005)){
					istate=1;
				}
				else
				{
					istate=2;	
				}
			}
		}catch(SQLException ex){
			Debug.println(ex.getMessage()+" 。所执行的sql语句为："+sb.toString());
		}finally{
			this.cleanUp(c,null,ps,rs);
		}
		return istate;
		
	}
	
	public void GetOriginalConfigInfo(String BUSI_ID,int ACTION_ID,IDCDispatchAffirmVO retAffirmVo){
		// A blank business id returns without filling anything. A null one throws, since length()
		// is called on it.
		if(BUSI_ID.length()==0){
			return;	
		}
		// tempWhere becomes the WHERE text of each query below and names the alias a, which is the
		// link table in all four of them. An action id outside the listed cases leaves it empty,
		// so no state filter applies.
		String tempWhere="";
		switch(ACTION_ID) {
			case 2://自动开通
			case 5://人工开通(割接+加挂)_更换	
			case 6://人工开通(反割接)_更换
			case 7://人工开通(割接+加挂)_新开通
			case 11://人工开通(反割接)_新开通
			case 12://撤消
			case 13://自动反割接
				tempWhere=" a.opr_state_id = 170003";   //实施结论:现网
				break;
			case 4://人工方案设计
				tempWhere=" a.opr_state_id in (170042,170043,170044)";
				break;
			case 8://自动升级
				tempWhere=" a.opr_state_id in (170003,170042,170043,170044)";//实施结论:现网,升级_原始,升级_原始1,升级_原始2				
				break;
			default:
				break;							
		}
		IDCOperationCustVO ioperationcustvo=new IDCOperationCustVO();
		ioperationcustvo.setBUSI_ID(BUSI_ID);
		ioperationcustvo.setWHERE(tempWhere);
		retAffirmVo.setArrOperationCust(this.GetOperationCustInfoByCustID(ioperationcustvo));	    
	
		// Actions 12 and 13 skip resource links and IP segments. Action 12 also skips user
		// equipment.
		if((ACTION_ID!=12)&&(ACTION_ID!=13)){
			IDCResUnionVO iresuion=new IDCResUnionVO();
			iresuion.setBUSI_ID(BUSI_ID);
			iresuion.setWHERE(tempWhere);
			retAffirmVo.setArrResUnion(this.GetIDCResUnionShow(iresuion));
	    
			IPAddrVO iipaddr=new IPAddrVO();
			iipaddr.setBUSI_ID(BUSI_ID);
			iipaddr.setWHERE(tempWhere);
			retAffirmVo.setArrIP(this.GetIDCIpUnionShow(iipaddr));
		}
		if(ACTION_ID!=12){
			IDCUserEqpVO iidcusereqpvo=new IDCUserEqpVO();
			iidcusereqpvo.setBUSI_ID(BUSI_ID);
			iidcusereqpvo.setWHERE(tempWhere);
			retAffirmVo.setArrUserEqp(this.GetUserEqpInfo(iidcusereqpvo));
		}
	}
	
	public void GetLastConfigInfo(String BUSI_ID,String WORKORDER_ID,int ACTION_ID,IDCDispatchAffirmVO retAffirmVo){
		// Works like GetOriginalConfigInfo but is limited to one work order and uses the target
		// states. Actions 9, 12 and 13 skip resource links and IP segments, and user equipment is
		// always read.
		if(BUSI_ID.length()==0){
			return;	
		}
		String tempWhere="";
		switch(ACTION_ID) {
			case 9://人工调整
			case 13://自动反割接
			case 4://人工方案设计
			case 7://人工开通(割接+加挂)_新开通
			case 2://自动开通
			case 1://方案制定
				tempWhere=" a.opr_state_id = 170002";//目标		
				break;	
			case 5://人工开通(割接+加挂)_更换			
			case 6://人工开通(反割接)_更换
			case 8://自动升级
			case 12://撤消
			case 11://人工开通(反割接)_新开通 
				tempWhere=" a.opr_state_id = 170005";//升级_目标_返回
				break;
			default:
				break;							
		}
		IDCOperationCustVO ioperationcustvo=new IDCOperationCustVO();
		ioperationcustvo.setBUSI_ID(BUSI_ID);
		ioperationcustvo.setWORKORDER_ID(WORKORDER_ID);
		ioperationcustvo.setWHERE(tempWhere);
		retAffirmVo.setArrOperationCust(this.GetOperationCustInfoByCustID(ioperationcustvo));
	
		if((ACTION_ID!=9)&&(ACTION_ID!=12)&&(ACTION_ID!=13)){
			IDCResUnionVO iresuion=new IDCResUnionVO();
			iresuion.setBUSI_ID(BUSI_ID);
			iresuion.setWORKORDER_ID(WORKORDER_ID);
			iresuion.setWHERE(tempWhere);
			retAffirmVo.setArrResUnion(this.GetIDCResUnionShow(iresuion));
		
			IPAddrVO iipaddr=new IPAddrVO(); 
			iipaddr.setBUSI_ID(BUSI_ID);
			iipaddr.setWORKORDER_ID(WORKORDER_ID);
			iipaddr.setWHERE(tempWhere);
			retAffirmVo.setArrIP(this.GetIDCIpUnionShow(iipaddr));
		}
		IDCUserEqpVO iidcusereqpvo=new IDCUserEqpVO();
		iidcusereqpvo.setBUSI_ID(BUSI_ID);
		iidcusereqpvo.setWORKORDER_ID(WORKORDER_ID);
		iidcusereqpvo.setWHERE(tempWhere);
		retAffirmVo.setArrUserEqp(this.GetUserEqpInfo(iidcusereqpvo));
	}
	
	public IDCDispatchAffirmVO GetIDCDispatchInfo(String actionId,String BUSI_ID,String WORKORDER_ID,String ORI_BUSI_ID){

		// Builds the confirmation view of a dispatch. State 0 shows the original configuration of
		// ORI_BUSI_ID, state 1 the pending configuration of this work order, and state 2 an error
		// with action id "0". actionId must be numeric, or parseInt throws.
		Debug.println("GetIDCDispatchInfo:"+actionId+","+BUSI_ID+","+WORKORDER_ID+","+ORI_BUSI_ID);
		int iActionId=Integer.parseInt(actionId);
		IDCDispatchAffirmVO retAffirmVo=new IDCDispatchAffirmVO();
		int istate=this.GetSchemeDesignState(BUSI_ID,WORKORDER_ID);
		retAffirmVo.setSActionId(actionId);
		retAffirmVo.setSTATE(Integer.toString(istate));
		switch(istate) {
			// Actions 1 and 9 are not in this list, so with no dispatch row they return the VO
			// with only the action and state set.
			case 0:{//未设计
					if((iActionId==2)||(iActionId==4)||(iActionId==5)||
						(iActionId==6)||(iActionId==7)||(iActionId==8)||
						(iActionId==11)||(iActionId==12)||(iActionId==13)){
						this.GetOriginalConfigInfo(ORI_BUSI_ID,iActionId,retAffirmVo);
					}
				}
				break;				
			case 1:{//未确认	
					if((iActionId==1)||(iActionId==2)||(iActionId==4)||(iActionId==5)||
						(iActionId==6)||(iActionId==7)||(iActionId==8)||(iActionId==9)||
						(iActionId==11)||(iActionId==12)||(iActionId==13)){
						this.GetLastConfigInfo(BUSI_ID,WORKORDER_ID,iActionId,retAffirmVo);
					}
				}
				break;
			case 2:{//已经确认
					retAffirmVo.setErrors("方案设计已经归档，不能再次执行");
					retAffirmVo.setSActionId("0");
				}
				break; 					
			}
			
		return retAffirmVo;
	}

	
	//根据业务ID,工单ID取调度动作ID
	
	public int GetIDCDispatchActionId(String BUSI_ID,String WORKORDER_ID) {
		// -1 means no live dispatch row exists or the query failed.
		int iActionId=-1;
		Connection c=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		String tmpSql="";
		tmpSql=" select action_id from idc_dispatch where busi_id=? and workorder_id=? and nvl(delete_state,'0')='0' ";
	
		
		try{
			c=this.getConnection();
			Debug.println("GetIDCDispatchInfo sql:"+tmpSql);
			ps=c.prepareStatement(tmpSql);
			ps.setString(1,BUSI_ID);
			ps.setString(2,WORKORDER_ID);
			
			rs=ps.executeQuery();
			if(rs.next()){
				iActionId=rs.getInt("action_id");
			}
			else{
				iActionId=-1;
			}
			
		}catch(SQLException ex){
			Debug.println(ex.getMessage()+" 。所执行的sql语句为："+tmpSql);
		}
		finally{
			this.cleanUp(c,null,ps,rs);
		}
		
		return iActionId;
	}


	public String CheckDispatch(String nodeid,String wokid,String fromBusiId) {
		// Returns "" when a new scheme design may start, otherwise a fixed message. A given
		// original business must have a live dispatch row, and the business must have no other
		// work order whose dispatch is in 170002 or 170005.
		Connection conn = null;
		ResultSet rs = null;
		String onAllOrder="";
		String retS = "";
		PreparedStatement pstm = null;
		try {			
			conn = getConnection();
			// The function 4000 row is only read and its action logged; it has no effect on the
			// result.
			onAllOrder="select * from pub_function_conf where function_id=4000";
			Debug.println("CheckDispatch sql:" + onAllOrder);
			pstm = conn.prepareStatement(onAllOrder);
			//创建结果集  
			rs = pstm.executeQuery();
			if(rs.next()){
			 Debug.println(rs.getString("action"));
			}
			
			if(ChkNullString(fromBusiId).length()>0){
				onAllOrder="select * from idc_dispatch where nvl(delete_state,'0')='0' and busi_id =?";
				Debug.println("CheckDispatch sql:" + onAllOrder);
				pstm = conn.prepareStatement(onAllOrder);
				pstm.setString(1, fromBusiId);
				rs = pstm.executeQuery();
				if(!rs.next()){
					retS="\u539f\u5408\u540c\u53f7\u8d44\u6e90\u914d\u7f6e\u6ca1\u6709\u8bb0\u5f55\uff0c\u4e0d\u80fd\u6267\u884c\u65b9\u6848\u8bbe\u8ba1";
					return retS;
				}
			}
			onAllOrder="select * from idc_dispatch where nvl(delete_state,'0')='0' and busi_id =? and workorder_id<>? and opr_state_id in (170002,170005)"; 
			pstm = conn.prepareStatement(onAllOrder);
			pstm.setString(1, nodeid);
			//null按字符串"null"比较，与拼接SQL时一致
			pstm.setString(2, String.valueOf(wokid));
			rs = pstm.executeQuery();
			if(rs.next()){
				retS="\u6307\u5b9a\u5408\u540c\u4e0b\u5c1a\u6709\u4e1a\u52a1\u6ca1\u6709\u5f52\u6863\uff0c\u6307\u5b9a\u5408\u540c\u4e0d\u80fd\u518d\u6b21\u6267\u884c\u65b0\u65b9\u6848\u8bbe\u8ba1";
			}
						
		} catch (SQLException e) {
			Debug.println(e.getMessage()+" \u3002\u6240\u6267\u884c\u7684sql\u8bed\u53e5\u4e3a\uff1a"+onAllOrder);
		}finally{
			cleanUp(conn, null, pstm, rs); 
		}	
		return retS;		
	}

	
	/**
	 * 根据指定的业务流水号或协议单号读取客户
	 */	
	public String GetCustIDByBusiID(String sOldBusiOrderID,String sWorkOrderID) {
		// Returns the customer id of the first live operation row of the business, narrowed to the
		// work order when one is given. Returns "" when none matches or the query fails.
		Connection conn = null;
		ResultSet rs = null;
		String sCustID="";
		String sOrderID="";
		PreparedStatement pstm = null;
		
		String sql ="";
		sql = " select cust_id from idc_operation_cust where nvl(delete_state,'0')='0' and busi_id =?";
		boolean bWorkOrder = ChkNullString(sWorkOrderID).length()>0;
		if(bWorkOrder){
			sql += " and workorder_id=?";	
		}
		try {
			
			conn = getConnection();
			//创建结果集
            Debug.println("GetCustIDByBusiID sql:" + sql);
			pstm = conn.prepareStatement(sql);
			pstm.setString(1, sOldBusiOrderID);
			if(bWorkOrder){
				pstm.setString(2, sWorkOrderID);
			}
			rs = pstm.executeQuery();
			if(rs.next()){
				sCustID = rs.getString("cust_id");
			}
			
		} catch (SQLException e) {
		 	Debug.println(e.getMessage()+" \u3002\u6240\u6267\u884c\u7684sql\u8bed\u53e5\u4e3a\uff1a"+sql);
		}finally{
			cleanUp(conn, null, pstm, rs);
		}
		return sCustID;
		 		
	}
	
	

	

	
	  //读取客户信息
		public IDCCustInfoVO GetCustInfoByBusiID(String sOldBusiOrderID,String sWorkOrderID,String wherestr){
			// Returns a VO that is never null, with the customer id, number and name set only from
			// the first matching row. wherestr is appended after the bound filters, so callers
			// pass "" or text that starts with "and". SetIDCResOprState passes its own condition
			// here.
			IDCCustInfoVO helpid = new IDCCustInfoVO();
			

			String whereString =""; 
			Connection conn = null;
			ResultSet rs = null;
			
			PreparedStatement pstm = null;
			String sql ="";

			sql = " select b.cust_id,b.cust_no,b.cust_name " +
			" from idc_operation_cust a,pub_cust b " +
			" where a.delete_state='0' and b.delete_state='0' " +
			" and a.cust_id=b.cust_id" +
			" and busi_id =?";
			boolean bWorkOrder = ChkNullString(sWorkOrderID).length()>0;
			if(bWorkOrder){
				sql += " and workorder_id=?";	
			}
			sql = sql +whereString+wherestr;
	        try
	        {
				conn = getConnection();
				//创建结果集
				Debug.println("GetCustInfoByBusiID sql===" + sql);
				pstm = conn.prepareStatement(sql);
				pstm.setString(1, sOldBusiOrderID);
				if(bWorkOrder){
					pstm.setString(2, sWorkOrderID);
				}
				rs = pstm.executeQuery();

	            if(rs.next())
	            {
	            	helpid.setCUST_ID(rs.getString("cust_id"));
	            	helpid.setCUST_NO(rs.getString("cust_no"));
	            	helpid.setCUST_NAME(rs.getString("cust_name"));
            
	
	            }
	        }
	        catch(SQLException e)
	        {
	            Debug.println(e.getMessage() + " \u3002\u6240\u6267\u884c\u7684sql\u8bed\u53e5\u4e3a\uff1a"+sql);  
	           
	        }finally{
	        	cleanUp(conn, null, pstm, rs);	
        }
			return helpid;
		}
	
	/** 
	 * 客户经理方案设计
	 */
	
	public String InsertIDCDispatch(IDCDispatchAffirmVO cVo,String OprStateId){
		// Inserts one dispatch row from the VO's action, business, work-order and old-business ids
		// with the given state. Returns "" on success, or a fixed message followed by the error
		// text.
		Connection conn = null;
		String errStr = "";
		PreparedStatement pstm = null;
		String sql ="";
		String retS="";
		sql=" insert into idc_dispatch(action_id,busi_id,workorder_id,oldbusi_id,opr_state_id)"
		   +"values(?,?,?,"
		   +"?,?)";		
		try {
												
			conn = getConnection();
            Debug.println("InsertIDCDispatch sql:" + sql);
			pstm = conn.prepareStatement(sql);		
			pstm.setString(1, cVo.getSActionId());
			pstm.setString(2, cVo.getSBusiId());
			pstm.setString(3, cVo.getSWorkOrderId());
			pstm.setString(4, cVo.getSOldBusiId());
			pstm.setString(5, OprStateId);
			pstm.execute();
			
		} catch (SQLException e) {
		 	Debug.println(e.getMessage()+" \u3002\u6240\u6267\u884c\u7684sql\u8bed\u53e5\u4e3a\uff1a"+sql);
		  	retS="\u65b9\u6848\u8bbe\u8ba1\u52a8\u4f5c\u8bb0\u5f55\uff0c\u6267\u884c\u5f02\u5e38\uff1a"+e.getMessage();
		  	return retS;
		}finally{
			cleanUp(conn, null, pstm, null);
		}
		return errStr;		
	}//end InsertIDC


	
	/** 
	 * 根据WorkOrderID判断是否是提交过的方案
	 */	
	private String CheckIfCommit(String NodeId,String WorkOrderId){
		// Acts as the gate for IDCDispatchAchive. Returns "" when the live dispatch row is in
		// 170002 or 170005, a fixed message when it is in another state or missing, and a message
		// with the error text on a SQLException.
		Connection conn = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		String retS="";
		
		
		String sql =" select * from idc_dispatch where busi_id=?";
		sql+=" and workorder_id=?"+" and nvl(delete_state,'0')='0'";
		try {
			
			conn = getConnection();
            Debug.println("GetCustIDByBusiID sql:" + sql);
			pstm = conn.prepareStatement(sql);
			pstm.setString(1, NodeId);
			pstm.setString(2, WorkOrderId);
			//创建结果集  
        	rs = pstm.executeQuery();
			// Only the first matching row is inspected.
			if(rs.next()){
				if(rs.getString("opr_state_id").equals("170002") || rs.getString("opr_state_id").equals("170005")){
					return retS;
				}else{
					return "\u65b9\u6848\u8bbe\u8ba1\u5df2\u7ecf\u63d0\u4ea4";
				}
			}else{
				return "\u6ca1\u6709\u53ef\u4ee5\u63d0\u4ea4\u7684\u65b9\u6848\u8bbe\u8ba1\u8bb0\u5f55";
			}
			
		} catch (SQLException e) {
		 	Debug.println(e.getMessage()+" \u3002\u6240\u6267\u884c\u7684sql\u8bed\u53e5\u4e3a\uff1a"+sql);
		  	retS="\u65b9\u6848\u8bbe\u8ba1\u52a8\u4f5c\u8bb0\u5f55\uff0c\u6267\u884c\u5f02\u5e38\uff1a"+e.getMessage();
		}finally{
			cleanUp(conn, null, pstm, null);
		}
		
		return retS;		
	}

	
		public String AddXMLNodeByRes(String sActionID,Element parentEle,int typeid,String resid,String elementname,Document doc) {
			// Appends child elements describing one resource to parentEle. The display
			// configuration for the dispatch id and type picks the columns, pub_object_property
			// gives the table and key column, and the resource row supplies the values. Returns ""
			// on success or a message; the not-found paths also write their message into
			// parentEle's name attribute.
			Connection conn = null;
			ResultSet rs = null;
			String sql ="";
			String sResFieldNameArr="";
			String sResFieldShowNameArr="";
			String sIsShow="";			
			PreparedStatement pstm=null;
			String[] sResFieldNameArray = null;
			String[] sResFieldShowNameArray = null;			
			String[] sIsShowArray = null;	
			List lResFieldName=new ArrayList();
	        List lResFieldShowName=new ArrayList();
	        List lIsShow=new ArrayList();
	        //typeid为0时从资源编码中取类型，出错信息仍记录传入的typeid
	        int iResTypeId = typeid;
			try
			{
				// A zero typeid is replaced by characters 4 to 7 of resid, so an id with 5918 in
				// that position is read as type 5918.
				if(iResTypeId==0){
					iResTypeId = Integer.parseInt(resid.substring(4, 8));
				}
				Debug.println("AddXMLNodeByRes  ---  begin");
				Debug.println(Integer.toString(iResTypeId)+",'"+resid+"',"+elementname);
				conn = getConnection();
				sql = "select * from pub_dispatch_display_conf where dispatch_id=?";
				sql+=" and res_type_id="+Integer.toString(iResTypeId);
				sql+=" and isshow>0";
				Debug.println("AddXMLNodeByRes sql:" + sql);
				pstm = conn.prepareStatement(sql);
				pstm.setString(1, sActionID);
				rs = pstm.executeQuery();
				// Each configuration row gives a column expression, an alias and an isshow flag,
				// and the three lists stay index-aligned.
				while(rs.next())
				{  
					lResFieldName.add(rs.getString("res_field_name"));	
					lResFieldShowName.add(rs.getString("res_field_showname"));	
					lIsShow.add(rs.getString("isshow"));	        				 
				} 
				if(lIsShow.size()==0){
					parentEle.setAttribute("name","\u6ca1\u6709\u663e\u793a\u76f8\u5173\u914d\u7f6e");  
	        		return "\u6ca1\u6709\u8fd4\u56deXML\u7684\u76f8\u5173\u914d\u7f6e";
				}
				sResFieldNameArray=(String[])lResFieldName.toArray(new String[0]);
				sResFieldShowNameArray=(String[])lResFieldShowName.toArray(new String[0]);
				sIsShowArray=(String[])lIsShow.toArray(new String[0]);
								
				//设置资源id字段，如 network_id
				sql = "select field_update_table,field_update_name from pub_object_property where res_type_id=";
				sql+=Integer.toString(iResTypeId);
				sql+=" and is_keyfield='1' ";
				Debug.println("AddXMLNodeByRes sql:" + sql);
				pstm = conn.prepareStatement(sql);
				rs = pstm.executeQuery(sql);
				String sFlaTableName="";				
				String sFlaKeyField="";												
				if(rs.next())
				{  
					sFlaTableName=rs.getString("field_update_table");	
					sFlaKeyField=rs.getString("field_update_name");	        				 
				} else{
					parentEle.setAttribute("name","\u6ca1\u6709\u6307\u5b9a\u5c5e\u6027\u7684\u76f8\u5173\u914d\u7f6e");  
	        		return "\u6ca1\u6709\u6307\u5b9a\u5c5e\u6027\u7684\u76f8\u5173\u914d\u7f6e";
				}
				
				//组成SQL
				sql="select ";				
				// Example: configuration rows (rack_no, RNO, 2) and (rack_name, RNAME, 1) give
				// select rack_no RNO,rack_name RNAME from the key table where the key column
				// equals resid.
				sql+=sResFieldNameArray[0] + " " + sResFieldShowNameArray[0];
				for(int i=1;i <sIsShowArray.length;i++){
					sql=sql+","+sResFieldNameArray[i] + " " + sResFieldShowNameArray[i];
				}
				sql+=" from "+sFlaTableName+" where "+sFlaKeyField+"=?";
				Debug.println( "AddXMLNodeByRes sql:"+sql);
				pstm = conn.prepareStatement(sql);
				pstm.setString(1, resid);
				rs = pstm.executeQuery();
				
				if(rs.next())
				{  
					// Every configured column becomes one child named elementname with name and
					// value attributes. An isshow of 2 also copies the value into parentEle's
					// name, and the last such column wins.
					for(int i=0;i <sIsShowArray.length;i++){
						if( sIsShowArray[i].equalsIgnoreCase("2")){
			        		parentEle.setAttribute("name",rs.getString(sResFieldShowNameArray[i]));  
			        	}
						Element ele1 = doc.createElement(elementname);
						parentEle.appendChild(ele1);											
						ele1.setAttribute("name",sResFieldShowNameArray[i]);
						ele1.setAttribute("value",rs.getString(sResFieldShowNameArray[i]));
						
					}
				}else{
					parentEle.setAttribute("name","\u6ca1\u6709\u627e\u5230\u6307\u5b9a\u7684\u8d44\u6e90");  
	        		return "\u6ca1\u6709\u627e\u5230\u6307\u5b9a\u7684\u8d44\u6e90";
				}

				
			}
	        catch(Exception e)
	        {
	        	Debug.println("AddXMLNodeByRes,error=" +e.getMessage()+",id="+resid+",typeid="+Integer.toString(typeid));
	        	return "AddXMLNodeByRes,error=" +e.getMessage()+",id="+resid+",typeid="+Integer.toString(typeid);
	        }finally{
	        	cleanUp(conn, null, pstm, rs);
			}
			
			return "";
		 }
			
			
			
	
	/**
	  * 获得地区ID
	  */
	public String GetQyIdByStaffId_xml(String sStaffId){
		
		// Builds an authority XML with one region element per 9870 role the staff member holds, in
		// role order. Returns "" when there is none, and null when the role lookup or the parsing
		// of the staff id throws. With one region id R the result is the header, then
		// <authority><regions><region id='R' name='' superid=''/></regions>, then the fixed
		// specialities block.
		try {
    		Debug.println(" GetQyIdByStaffId -- begin " + " sStaffId=" + sStaffId);
		    
		    String  qy_id = ""; //地市	
		    String xmlString = "";
		    String sNetWorkId="";
		    String sQyId="";

			RoleDAOOracle rDAO = new RoleDAOOracle();
			List ls = rDAO.getStaffRole(Integer.parseInt(sStaffId));

			StaffRoleVO[] rVO = (StaffRoleVO[])ls.toArray(new StaffRoleVO[0]);
			for(int i=0;i<rVO.length;i++){

				if(rVO[i].getRoleId() == 9870){
					qy_id = (rVO[i].getQyId());
					
					if(xmlString.length()==0){
						xmlString="<?xml version='1.0' encoding='GB2312'?><authority><regions>";
					}

				    xmlString += "<region id='"+qy_id+"' name='' superid=''/>";

				}
			}
			
			if(xmlString.length()>0){
				xmlString += "</regions><specialities><speciality id='-1' name='' superid=''/></specialities></authority>";
			}

			return xmlString;
		 
		 
		    
		} catch (Exception ex) {
			
			return null;
		}
		
		
		
	}
	public String[] GetQyIdByStaffId(String sStaffId){
	    // Returns three strings from the staff member's 9870 roles. Index 0 is always empty, index
	    // 1 is a quoted comma list of type-200 region ids, and index 2 is an unquoted list of
	    // type-205 ids. A 9870 role whose region id is -1 sets both lists to "-1" and stops.
	    // Callers read index 1, treat "" as no access and "-1" as no restriction. Null is returned
	    // when anything throws.
	    try {
    		Debug.println(" GetQyIdByStaffId -- begin " + " sStaffId=" + sStaffId);
		    List ls_ret = new ArrayList();
			String  qy_id = ""; //地市
    		String sQyId = "";
    		String sQyId205 = "";
    		String sQyId_other = "";

			RoleDAOOracle rDAO = new RoleDAOOracle();
			List ls = rDAO.getStaffRole(Integer.parseInt(sStaffId));
			StaffRoleVO[] rVO = (StaffRoleVO[])ls.toArray(new StaffRoleVO[0]);

			for(int i=0;i<rVO.length;i++){
				
				if(rVO[i].getRoleId() == 9870){
					qy_id = (rVO[i].getQyId());
					if(qy_id.equalsIgnoreCase("-1")){
						sQyId="-1";
						sQyId205="-1";
						break;
					}
					
					// The type is characters 4 to 7 of the region id read as a number:
					// 000102000000000000000001 gives 0200, that is 200, so it is added to index 1
					// as '000102000000000000000001'. Ids of other types are ignored.
					switch (Integer.parseInt(qy_id.substring(4,8)))
					{
		              
						case 200:
							if(sQyId.length()>0){
								sQyId +=",'"+qy_id + "'";
							}else{
								sQyId ="'"+qy_id + "'";
							}
							break;
						case 205:
							if(sQyId205.length()>0){
								sQyId205 +=","+qy_id;
							}else{
								sQyId205 =qy_id;
							}
							break;
						
					}

				}
			}


			ls_ret.add(sQyId_other);
			ls_ret.add(sQyId);
			ls_ret.add(sQyId205);
			return (String[])ls_ret.toArray(new String[0]);
		} catch (Exception ex) {
			
			return null;
		}
	    
	}
	
	public boolean isProdRole(String sStaffId){
		// True as soon as the staff member holds role 5927. False when none does or when the
		// lookup throws.
		boolean rl=false;
		try {
    		Debug.println(" GetQyIdByStaffId -- begin " + " sStaffId=" + sStaffId);

			RoleDAOOracle rDAO = new RoleDAOOracle();
			List ls = rDAO.getStaffRole(Integer.parseInt(sStaffId));
			StaffRoleVO[] rVO = (StaffRoleVO[])ls.toArray(new StaffRoleVO[0]);
			 

			for(int i=0;i<rVO.length;i++){
				
				if(rVO[i].getRoleId() == 5927){
					return true;
					
				}
				  
			}

			
			return rl;
		} catch (Exception ex) {
			
			ex.printStackTrace();
			return rl;
		}
		
	}
	
	public String getProdType(String sOldBusiId){
		// Returns the product type id of a live product, or "" when none matches or the query
		// fails. The argument is bound as prod_id.
		String sProdType="";
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement pstm=null;
		StringBuffer sql=new StringBuffer();
		sql.append(" select prod_type_id from idc_prod ");
		sql.append(" where prod_id=? and delete_state='0'");
		try
		{
			conn = getConnection();
               //创建结果集
             Debug.println("getProdType_sql:" +sql.toString());
            
             pstm = conn.prepareStatement(sql.toString());
             pstm.setString(1, sOldBusiId);
             rs= pstm.executeQuery();
             
             
			if( rs.next()){
				sProdType=rs.getString("prod_type_id");
			}
		}catch(SQLException e)
        {
            Debug.println(e.getMessage() + " \u3002\u6240\u6267\u884c\u7684sql\u8bed\u53e5\u4e3a\uff1a"+sql.toString());             
        }finally{
        	
        	cleanUp(conn, null, pstm, null);
        }
		return sProdType;
	}
	

	public static void main(String[] args) {

		IDCDispatchDAOOracle helpDao = new IDCDispatchDAOOracle();
		 
		// The sample id has 5929 at characters 4 to 7, so GetResByID takes a connection, runs no
		// query and returns null.
		helpDao.GetResByID("000159290000000000003681","");
		
		System.out.print("");
	}
  
};
