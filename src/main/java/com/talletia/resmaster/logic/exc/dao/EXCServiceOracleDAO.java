/*
 * Oracle-backed data access for exchange stations and their nodes: uniqueness checks on configured
 * properties, port capacity totals, searches for idle user ports by telephone number and room,
 * media and terminal checks on relay ports, telephone-number lookups, occupancy-state updates and
 * stored-procedure calls. Each public method takes a connection from getConnection and passes it
 * down to private helpers. The helpers run their own statements on that shared connection and
 * leave releasing it to the public method. Capacity totals flow from countSingleTypePortByNode
 * into sumCapabilityBySingleNode, which writes each node's figures with updateCapability;
 * sumCapabilityByExcStation merges those per-node results and writes them under the station
 * identifier. GetValidUserPort resolves a phone number to a station, collects idle ports through
 * getUserPort and checkUserPort, and falls back to nodes found by getONUByExcStatID.
 */
package com.talletia.resmaster.logic.exc.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.exc.common.EXCPubData;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * <p>Title:程控局服务数据访问对象</p>
 *
 * <p>Description:程控局服务数据访问对象实现</p>
 *
 */

public class EXCServiceOracleDAO
    extends AbstractDAOImpl
    implements EXCServiceDAO {

  /**
   * <p>Description:判断指定属性的值的唯一性</p>
   *
   * @param propertyID String  要判断唯一性的属性的标识
   * @param propertyValue String 要判断唯一性的属性的值
   * @param excStatIDProID String 程控局标识属性标识
   * @param excStatID String 程控局标识属性的值
   * @throws SQLException
   * @return boolean true 判断指定属性的值是唯一的；false  判断指定属性的值不是唯一的
   */
  public boolean propertyValueIsUnique(String propertyID,
                                       String propertyValue, String
                                       excStatIDProID,
                                       String excStatID) throws
      SQLException {

    // A null property identifier is rejected before any connection is taken, so nothing has to be
    // released on this path.
    if (propertyID == null) {
      throw new SQLException(TransConstants.transInfo_0144);

    }

    Connection conn = null;
    PreparedStatement stm = null;
    ResultSet rs = null;
    boolean result = false;
    // Filled from PUB_OBJECT_PROPERTY with the table and column that store the property; both are
    // later pasted into the final query as identifiers, not bound as values.
    String fieldUpdateTable = ""; //数据表名
    String fieldUpdateName = ""; //字段名
    // Column in the same table that holds the station identifier; rows whose value in this column
    // equals excStatID are left out, so a record never clashes with itself.
    String filterField = "";
    String sql = "";
    //获取操作对象
    try {

      conn = this.getConnection();

      // First lookup maps propertyID to its physical table and column. Only the first row is read,
      // so if distinct still yields several pairs, which one is used depends on row order.
      sql =
          new StringBuffer().append(
          "select distinct FIELD_UPDATE_TABLE,FIELD_UPDATE_NAME from PUB_OBJECT_PROPERTY where PROPERTY_ID = ?").
          toString();

      stm = conn.prepareStatement(sql);
      stm.setString(1, propertyID);
      rs = stm.executeQuery();
      //获取数据表名和字段名
      if (rs.next()) {
        fieldUpdateTable = rs.getString("FIELD_UPDATE_TABLE");
        fieldUpdateName = rs.getString("FIELD_UPDATE_NAME");
        // Either name being null would leave the dynamic query without a table or column, so both
        // must be present.
        if (fieldUpdateTable == null ||
            fieldUpdateName == null) {
          throw new SQLException(TransConstants.transInfo_0145);
        }

      }
      else {
        // An unknown propertyID ends in an exception instead of being reported as unique or not
        // unique.
        throw new SQLException(
            TransConstants.transInfo_0146);

      }

      // The statement and result set go to cleanUp so the same variables can hold the next query;
      // the connection stays open for the next two steps.
      this.cleanUp(null, null, stm, rs);

      // 根据excStatIDProID获得过滤字段名称
      sql =
          new StringBuffer().append(
          "select distinct FIELD_UPDATE_NAME from PUB_OBJECT_PROPERTY where PROPERTY_ID = ? ").
          append(
          "and FIELD_UPDATE_TABLE = ?").
          toString();

      // The filter column must live in the same table as the checked property, which is why
      // FIELD_UPDATE_TABLE is part of the second lookup.
      stm = conn.prepareStatement(sql);
      stm.setString(1, excStatIDProID);
      stm.setString(2, fieldUpdateTable);
      rs = stm.executeQuery();
      if (rs.next()) {
        filterField = rs.getString("FIELD_UPDATE_NAME");
        if (filterField == null) {
          throw new SQLException(
              TransConstants.transInfo_0147);

        }

      }
      else {
        // No mapping of excStatIDProID inside that table also ends in an exception.
        throw new SQLException(
            TransConstants.transInfo_0148);
      }

      this.cleanUp(null, null, stm, rs);

      // With table T, column C and filter column F this builds: select C from T where C = ? and F
      // <> ? and nvl(delete_state,'0') = '0'. Rows whose delete_state is null count as live.
      sql =
          new StringBuffer().append(
          "select ").append(String.valueOf(fieldUpdateName)).append(
          " from ").append(String.valueOf(fieldUpdateTable)).append(" ").
          append(
          "where ").append(String.valueOf(fieldUpdateName)).append(
          " = ? ").append(
          "and ").append(String.valueOf(filterField)).append(
          " <> ? ").append(
          "and nvl(delete_state,'0') = '0'")
          .toString();

      stm = conn.prepareStatement(sql);
      // String.valueOf turns a null argument into the four-letter text null, which is then bound
      // as an ordinary string value.
      stm.setString(1, String.valueOf(propertyValue));
      stm.setString(2, String.valueOf(excStatID));
      rs = stm.executeQuery();
      // Any live row of another record with the same value means the value is taken, so the method
      // returns false; an empty result means the value is unique.
      if (rs.next()) {
        result = false;
      }
      else {
        result = true;
      }

    }
    catch (SQLException ex) {
      throw ex;
    }
    finally {
      // The connection is released only here, after all three queries have shared it, whether the
      // method returns or throws.
      this.cleanUp(conn, null, stm, null);
    }
    return result;
  }

  /**
   * <p>Description:获取单个节点下所有单类型端口数目</p>
   *
   * @param conn Connection 数据库连接
   * @param excStatID String 要查询的节点标识
   * @param userPort String 端口主表名
   * @param userPortProp String 端口属性表名
   * @param port_oprtype_condition String 附加的端口过滤条件
   * @throws SQLException
   * @return long 单个节点下所有单类型端口数目
   */
  private long countSingleTypePortByNode(Connection conn,
                                        String excStatID,
                                        String userPort,
                                        String userPortProp,
                                        String
                                        port_oprtype_condition
                                        ) throws SQLException {
    PreparedStatement stm = null;
    long count = 0;
    ResultSet rs = null;
        try {
     // The first half of the union links the shelf on the a side of rme_res_union to equipment of
     // type EXC_EQP_RESTYPE_ID1 on the z side; the second half takes the reverse direction. A port
     // counts only if it also has a row in the table named by userPortProp with the same port_id.
     // Both table names are pasted into the text as given.
     String sql =
      new StringBuffer().append("select count(*) as count from (").append(
      "select port_master_table.port_id from ").append(userPort).append(" port_master_table,").append(
      userPortProp).append(" port_slave_table,").
      append("rme_slot_card a,rme_slot b,rme_res_union c,pub_log_node_eqp_union d,pub_log_node e ").
      append(
      "where nvl(port_master_table.delete_state,'0') = '0' and nvl(port_slave_table.delete_state,'0') = '0' ").
      append("and nvl(a.delete_state,'0') = '0' and nvl(b.delete_state,'0') = '0' ").
      append("and nvl(c.delete_state,'0') = '0' and nvl(d.delete_state,'0') = '0' ").
      append("and nvl(e.delete_state,'0') = '0' ").
      append("and port_master_table.port_id = port_slave_table.port_id ").
      append(
      "and port_master_table.card_id = a.card_id ").
      append("and a.slot_id = b.slot_id ").
     append("and c.a_res_type_id = ").append(EXCPubData.RME_SHELF_RESTYPE_ID).append(
        " ").append("and c.z_res_type_id = ").append(EXCPubData.
        EXC_EQP_RESTYPE_ID1).append(
        " ").append(
        "and b.shelf_id = c.a_res_id ").append(
        "and c.z_res_id = d.eqp_id ").append(
        "and d.node_id = ? ").
        append(port_oprtype_condition).append(" ").toString();
    // UNION removes duplicate port ids, so a port reachable through both link directions is
    // counted once. port_oprtype_condition is appended to both halves verbatim, so it must be
    // empty or start with a leading and.
    sql =
      new StringBuffer().append(String.valueOf(sql)).append(
      "union select port_master_table.port_id from ").append(String.valueOf(
          userPort)).
      append(" port_master_table,").append(String.valueOf(userPortProp)).append(
      " port_slave_table,").
      append("rme_slot_card a,rme_slot b,rme_res_union c,pub_log_node_eqp_union d,pub_log_node e ").
      append(
      "where nvl(port_master_table.delete_state,'0') = '0' and nvl(port_slave_table.delete_state,'0') = '0' ").
      append("and nvl(a.delete_state,'0') = '0' and nvl(b.delete_state,'0') = '0' ").
      append("and nvl(c.delete_state,'0') = '0' and nvl(d.delete_state,'0') = '0' ").
      append("and nvl(e.delete_state,'0') = '0' ").
      append("and port_master_table.port_id = port_slave_table.port_id ").
      append(
      "and port_master_table.card_id = a.card_id ").
      append("and a.slot_id = b.slot_id ").
     append("and c.z_res_type_id = ").append(EXCPubData.RME_SHELF_RESTYPE_ID).append(
        " ").append("and c.a_res_type_id = ").append(EXCPubData.
        EXC_EQP_RESTYPE_ID1).append(
        " ").append(
        "and b.shelf_id = c.z_res_id ").append(
        "and c.a_res_id = d.eqp_id ").append(
        "and d.node_id = ? ").
        append(port_oprtype_condition).toString();


    //组装sql
    sql =
        new StringBuffer().append(String.valueOf(sql)).append(")")
            .toString();
    // The full statement goes to standard output on every call.
    System.out.println(sql);

      stm = conn.prepareStatement(sql);
      // The same node identifier is bound twice, once for each half of the union.
      stm.setString(1, excStatID);
      stm.setString(2, excStatID);
      rs = stm.executeQuery();
      // count(*) returns a single row, zero when nothing matches; count stays 0 if no row comes
      // back at all.
      if (rs.next()) {
        count = rs.getLong("count");
      }

    }
    catch (SQLException ex) {
      throw ex;
    }
    finally {
      // Only the statement and result set are handed to cleanUp; the connection belongs to the
      // caller and must stay open for the next count.
      this.cleanUp(null, null, stm, rs);
    }
    return count;
  }

  /**
   * <p>Description:将能力总数值更新到节点或者程控局表的能力总数属性上</p>
   *
   * @param conn Connection 数据库连接
   * @param resID String 要更新能力总数属性值的节点资源标识
   * @param aSumCap EXCPubData.EXCSumCapability 需要更新的能力总数属性
   * @throws SQLException 更新过程中出现问题所抛出的异常
   */
  private void updateCapability(Connection conn,
                                String resID,
                                EXCPubData.EXCSumCapability aSumCap) throws
      SQLException {
    // Each figure is appended to the SQL text from its getter, so every getter's string form must
    // be a valid SQL literal such as a number; only the node identifier is bound.
    // sumCapabilityByExcStation also calls this with a station identifier, which targets the
    // pub_log_node row whose node_id equals that identifier.
    PreparedStatement stm = null;
    String sql =
      new StringBuffer().append(
      "Update pub_log_node set USER_CAPABILITY  = ").append(aSumCap.getUserCapability()).
      append(",PSTN_CAPABILITY = ").append(aSumCap.getPSTNCapability()).append(
      ",USED_PSTN_CAPABILITY = ").append(aSumCap.getUsedPSTNCapability()).
      append(
      ",ISDN_CAPABILITY = ").append(aSumCap.getISDNCapability()).append(
      ",USED_ISDN_CAPABILITY = ").append(aSumCap.getUsedISDNCapability()).
      append(
      ",TELE_CAPABILITY = ").append(aSumCap.getTeleCapability()).append(
      ",USED_TELE_CAPABILITY = ").append(aSumCap.getUsedTeleCapability()).
      append(
      ",TELE_PORT_PERCENT = ").append(aSumCap.getTelePortPercent()).append(
      ",V24_CAPABILITY = ").append(aSumCap.getV24Capability()).append(
      ",USED_V24_CAPABILITY = ").append(aSumCap.getUsedV24Capability()).
      append(
      ",V35_CAPABILITY = ").append(aSumCap.getV35Capability()).append(
      ",USED_V35_CAPABILITY = ").append(aSumCap.getUsedV35Capability()).
      append(
      ",RELAYPORT_CAPABILITY = ").append(aSumCap.getRelayPortCapability()).
      append(
      ",USED_RELAYPORT_CAPABILITY = ").append(aSumCap.
      getUsedRelayPortCapability()).append(",RELAYPORT_PERCENT = ").append(
      aSumCap.getRelayPortPercent()).append(
      ",SIGNALTERMINAL_CAPABILITY = ").append(aSumCap.
                                              getSignalPortCapability()).
      append(",USED_SIGNALTERMINAL = ").append(aSumCap.
                                               getUsedSignalPortCapability()).
      append(",SIGNAL_PERCENT = ").append(aSumCap.getSignalPortPercent()).append(
      " where node_id = ? ").toString();

    try {
       stm = conn.prepareStatement(sql);
       stm.setString(1, resID);
       // If no row has that node_id, the update changes nothing and no error is raised.
       stm.executeUpdate();

    }
    catch (SQLException ex) {
      throw ex;
    }
    finally {
      // Only the statement is handed over here; the caller keeps using the connection.
      this.cleanUp(null, null, stm, null);
    }
  }

  /**
   * <p>Description:对单个节点下的各种端口能力进行总计</p>
   *
   * @param conn Connection 数据库连接
   * @param excStatID String 要查询端口的程控局标识
   * @throws SQLException
   */
  private EXCPubData.EXCSumCapability sumCapabilityBySingleNode(Connection conn,
      String excStatID) throws SQLException {

    // Twelve counts are taken with separate queries on the shared connection: total and used ports
    // for PSTN, ISDN, TELE, V24 and V35 user ports, all joined to pub_log_userport and told apart
    // by PORT_OPR_TYPE_ID, then relay ports through rme_relay_port and signalling ports through
    // rme_signal_port. Every used count adds OPR_STATE_ID equal to EXC_PORT_OPRTYPE_ID_USED to the
    // same filter as its total, and relay and signalling totals pass an empty filter.
    EXCPubData.EXCSumCapability aSumCap = new EXCPubData.EXCSumCapability();
    try {
      //统计局PSTN端口数
      aSumCap.setPSTNCapability(this.countSingleTypePortByNode(conn,
          excStatID, "rme_port", "pub_log_userport",
          new StringBuffer().append(" and port_master_table.PORT_OPR_TYPE_ID = ").append(
              EXCPubData.EXC_USERPORT_OPRTYPE_ID_PSTN).append(" ").toString()));

      //统计局PSTN已用端口数
      aSumCap.setUsedPSTNCapability(this.countSingleTypePortByNode
                                    (conn, excStatID, "rme_port",
                                     "pub_log_userport",
                                     new StringBuffer().append(" and port_master_table.PORT_OPR_TYPE_ID = ").
                                     append(
                                         EXCPubData.EXC_USERPORT_OPRTYPE_ID_PSTN).
                                     append(" ").append(
                                         " and port_master_table.OPR_STATE_ID = ").
                                     append(
                                         EXCPubData.EXC_PORT_OPRTYPE_ID_USED).
                                     append(" ").toString()));
      //统计局ISDN端口数
      aSumCap.setISDNCapability(this.countSingleTypePortByNode(conn,
          excStatID, "rme_port", "pub_log_userport",
          new StringBuffer().append(" and port_master_table.PORT_OPR_TYPE_ID = ").append(
              EXCPubData.EXC_USERPORT_OPRTYPE_ID_ISDN).append(" ").toString())); ;

      //统计局ISDN已用端口数
      aSumCap.setUsedISDNCapability(this.countSingleTypePortByNode
                                    (conn, excStatID, "rme_port",
                                     "pub_log_userport",
                                     new StringBuffer().append(" and port_master_table.PORT_OPR_TYPE_ID = ").
                                     append(
                                         EXCPubData.EXC_USERPORT_OPRTYPE_ID_ISDN).
                                     append(
                                         " ").append(
                                         " and port_master_table.OPR_STATE_ID = ").
                                     append(
                                         EXCPubData.EXC_PORT_OPRTYPE_ID_USED).
                                     append(" ").toString()));

      //统计局TELE端口数
      aSumCap.setTeleCapability(this.countSingleTypePortByNode(conn,
          excStatID, "rme_port", "pub_log_userport",
          new StringBuffer().append(" and port_master_table.PORT_OPR_TYPE_ID = ").append(
              EXCPubData.EXC_USERPORT_OPRTYPE_ID_TELE).append(" ").
          toString()));

      //统计局TELE已用端口数
      aSumCap.setUsedTeleCapability(this.countSingleTypePortByNode
                                    (conn, excStatID, "rme_port",
                                     "pub_log_userport",
                                     new StringBuffer().append(" and port_master_table.PORT_OPR_TYPE_ID = ").
                                     append(
                                         EXCPubData.EXC_USERPORT_OPRTYPE_ID_TELE).
                                     append(
                                         " ").append(
                                         " and port_master_table.OPR_STATE_ID = ").
                                     append(EXCPubData.EXC_PORT_OPRTYPE_ID_USED).
                                     append(" ").toString()));

      //统计局V24端口数
      aSumCap.setV24Capability(this.countSingleTypePortByNode(conn,
          excStatID, "rme_port", "pub_log_userport",
          new StringBuffer().append(" and port_master_table.PORT_OPR_TYPE_ID = ").append(
              EXCPubData.EXC_USERPORT_OPRTYPE_ID_V24).append(" ").toString())); ;

      //统计局V24已用端口数
      aSumCap.setUsedV24Capability(this.countSingleTypePortByNode
                                   (conn, excStatID, "rme_port",
                                    "pub_log_userport",
                                    new StringBuffer().append(" and port_master_table.PORT_OPR_TYPE_ID = ").
                                    append(
                                        EXCPubData.EXC_USERPORT_OPRTYPE_ID_V24).
                                    append(
                                        " ").append(
                                        " and port_master_table.OPR_STATE_ID = ").
                                    append(EXCPubData.EXC_PORT_OPRTYPE_ID_USED).
                                    append(" ").toString()));

      //统计局V35端口数
      aSumCap.setV35Capability(this.countSingleTypePortByNode(conn,
          excStatID, "rme_port", "pub_log_userport",
          new StringBuffer().append(" and port_master_table.PORT_OPR_TYPE_ID = ").append(
              EXCPubData.EXC_USERPORT_OPRTYPE_ID_V35).append(" ").toString())); ;

      //统计局V35已用端口数
      aSumCap.setUsedV35Capability(this.countSingleTypePortByNode
                                   (conn, excStatID, "rme_port",
                                    "pub_log_userport",
                                    new StringBuffer().append(" and port_master_table.PORT_OPR_TYPE_ID = ").
                                    append(
                                        EXCPubData.EXC_USERPORT_OPRTYPE_ID_V35).
                                    append(
                                        " ").append(
                                        " and port_master_table.OPR_STATE_ID = ").
                                    append(EXCPubData.EXC_PORT_OPRTYPE_ID_USED).
                                    append(" ").toString()));

      //统计局中继端口数
      aSumCap.setRelayPortCapability(this.countSingleTypePortByNode(conn,
          excStatID, "rme_port", "rme_relay_port", ""));

      //统计局中继已用端口数
      aSumCap.setUsedRelayPortCapability(this.countSingleTypePortByNode(conn,
          excStatID, "rme_port", "rme_relay_port",
          new StringBuffer().append(" and port_master_table.OPR_STATE_ID = ").append(
              EXCPubData.EXC_PORT_OPRTYPE_ID_USED).append(" ").toString()));

      //统计局信令端口数
      aSumCap.setSignalPortCapability(this.countSingleTypePortByNode(conn,
          excStatID, "rme_port", "rme_signal_port", ""));

      //统计局信令已用端口数
      aSumCap.setUsedSignalPortCapability(this.countSingleTypePortByNode(conn,
          excStatID, "rme_port", "rme_signal_port",
          new StringBuffer().append(" and port_master_table.OPR_STATE_ID = ").append(
              EXCPubData.EXC_PORT_OPRTYPE_ID_USED).append(" ").toString()));

      // countOthers runs after all twelve setters and before the update; the user-capability and
      // percent values written next get no setter call in this method, so they come from the
      // object itself.
      aSumCap.countOthers();


      // Each node's figures are written to its own row before being returned, so computing a
      // station total also refreshes every node row it visits.
      this.updateCapability(conn, excStatID, aSumCap);

      return aSumCap;
    }
    catch (SQLException ex) {
      throw ex;
    }
  }

  /**
   * <p>Description:对单个节点下的各种端口能力进行总计</p>
   *
   * @param excStatID String 要查询端口的程控局标识
   * @throws SQLException
   */
  public void sumCapabilityByNode(String excStatID) throws
      SQLException {

    Connection conn = null;

    try { //获取数据库连接
      // The connection opened here is shared by all twelve count queries and the update, and is
      // released in finally whether they succeed or throw.
      conn = this.getConnection();

      //统计节点下的信令端口、中继端口、用户端口的各类能力总数，并更新
      this.sumCapabilityBySingleNode(conn, excStatID);

      return;
    }
    catch (SQLException ex) {
      throw ex;
    }

    finally {
      this.cleanUp(conn, null, null, null);
    }
  }

  /**
   * <p>Description:对程控局下的各种端口能力进行总计</p>
   *
   * @param excStatID String 要查询端口的程控局标识
   * @throws SQLException
   */
  public void sumCapabilityByExcStation(String excStatID) throws
      SQLException {

    Connection conn = null;
    PreparedStatement stm = null;
    ResultSet rs = null;
    String sql = "";
    // Accumulator for the whole station; a station without any qualifying node is written with the
    // values of a freshly created EXCSumCapability.
    EXCPubData.EXCSumCapability aSumCap = new EXCPubData.EXCSumCapability();

    // The switch row is found by description, with EXCPubData.FUN_DESC_ONU placed inside quotes as
    // a literal; no parameter is bound.
    sql = new StringBuffer().append("select action  from pub_function_conf where function_desc='").append(EXCPubData.FUN_DESC_ONU).append("'").toString();

    try {
      conn = this.getConnection();

      stm = conn.prepareStatement(sql);
      rs = stm.executeQuery();

      // Default node query: only live nodes of type RES_TYPE_ID_EXC under the station.
      sql = new StringBuffer().append(
		    "select node_id from pub_log_node where exc_station_id = ? ").
		    append("and res_type_id='").append(EXCPubData.RES_TYPE_ID_EXC).append("'").
		    append("and nvl(delete_state,'0') = '0'").
		    toString();

      // If the switch row exists and its action is exactly "1", nodes of type RES_TYPE_ID_ONU are
      // included as well; with no row, or any other action, the default query stands.
      if(rs.next())
      {
    	  if (rs.getString("action").equals("1"))
    	  {
    		  // 需要统计ONU的端口数目
    		  sql = new StringBuffer().append(
    		    "select node_id from pub_log_node where exc_station_id = ? ").
    		    append("and res_type_id in('").append(EXCPubData.RES_TYPE_ID_EXC).append("','").append(EXCPubData.RES_TYPE_ID_ONU).append("')").
    		    append("and nvl(delete_state,'0') = '0'").
    		    toString();

    	  }

      }

      //获取局下所有节点
      stm = conn.prepareStatement(sql);
      // Only the station identifier is bound; both type values are literals inside the text.
      stm.setString(1, excStatID);
      // Each node is summed in turn, which also writes that node's own row, and its result is
      // merged into aSumCap with Add.
      rs = stm.executeQuery();
      //逐个节点统计端口能力并累加

      while (rs.next()) {
        //获取能力总数数据
        aSumCap.Add(this.sumCapabilityBySingleNode(conn,rs.getString("node_id")));
      }

      // The merged figures are written last, to the pub_log_node row keyed by the station
      // identifier itself.
      this.updateCapability(conn, excStatID, aSumCap);

      return;
    }
    catch (SQLException ex) {
      throw ex;
    }
    finally {
      this.cleanUp(conn, null, stm, rs);
    }
  }

  /**
   * <p>Description:统计可用用户端口</p>
   *
   * @param roomID String 机房标识
   * @param telephonyNumber String 电话号码
   * @param portOperatorTypeID String 用户端口类型
   * @param startRow int 查询起始索引（从0开始）
   * @param countRownum int 查询记录的条数
   * @throws SQLException
   * @return Collection 可用用户端口信息集合
   */
  public Collection GetValidUserPort(String roomID,
                                     String telephonyNumber,
                                     String portOperatorTypeID, int
                                     startRow, int countRownum) throws
      SQLException {

    Connection conn = null;
    PreparedStatement stm = null;
    ResultSet rs = null;
    // Number of candidate ports to gather before paging: startRow 10 with countRownum 5 gives 15,
    // enough to fill entries 10 to 14.
    int totalRownum = startRow + countRownum; //需要判断的最大记录条数
    Collection result = new ArrayList();
    Collection portList = new ArrayList();
    StringBuffer sql = new StringBuffer();
    String exchangeID = "";
    String exchangeName = "";
    // Grows into an SQL IN list such as ('N1','N2',''); the final empty literal is appended after
    // the loop so the last comma is always followed by a value.
    String exchangeIDList = "(";


    try {

      conn = this.getConnection();

      //判断指定的电话号是不是在用户端口属性表中已存在，如果已存在的话，抛出异常
      sql.append("select nvl(count(*),0) as UseCount from pub_log_userport ");
      // nvl around count(*) keeps UseCount numeric; any live user port holding this number stops
      // the search before ports are looked at.
      sql.append("where TEL_NUMBER = ? and nvl(delete_state,'0') = '0'");

      stm = conn.prepareStatement(sql.toString());
      stm.setString(1, telephonyNumber);
      rs = stm.executeQuery();

      if (rs.next() && rs.getInt("UseCount") > 0) {
        throw new SQLException(
            TransConstants.transInfo_0149);
      }
      this.cleanUp(null, null, stm, rs);
      sql.delete(0, sql.length());

      //获取电话号码对应的局号标识和程控局标识
      sql.append("select CODE_ID,node_id from exc_station_code ");
      // instr(?, code_no) = 1 matches office codes that are a prefix of the telephone number, so
      // code 8123 matches number 81234567. Only the first row is used, so with overlapping
      // prefixes the choice depends on row order.
      sql.append("where instr(?,code_no) = 1 and nvl(delete_state,'0') = '0' ");


      stm = conn.prepareStatement(sql.toString());
      stm.setString(1, telephonyNumber);
      rs = stm.executeQuery();

      if (rs.next()) {
        exchangeID = rs.getString("CODE_ID");
        // exchangeName actually receives the station's node_id and is the key for every later
        // lookup; exchangeID is only checked for being non-empty.
        exchangeName = rs.getString("node_id");
      }
      this.cleanUp(null, null, stm, rs);
      sql.delete(0, sql.length());

      // Both values start as empty strings, so empty here means no office code matched the number.
      if (exchangeID.equalsIgnoreCase("")) {
        throw new SQLException(TransConstants.transInfo_0150);
      }
      if (exchangeName.equalsIgnoreCase("")) {
        throw new SQLException(TransConstants.transInfo_0151);
      }

      //获取程控局标识列表
      sql.append("select distinct node_id from pub_log_node  ");
      sql.append("where exc_station_id = ? ");
      // The node type is pasted into the text while the station identifier is bound.
      sql.append("and res_type_id = " +
                 EXCPubData.EXC_NODE_RESTYPE_ID + " ");
      sql.append("and nvl(delete_state,'0') = '0' ");

      stm = conn.prepareStatement(sql.toString());
      stm.setString(1, exchangeName);
      rs = stm.executeQuery();

      while (rs.next()) {
        exchangeIDList = exchangeIDList + "'" + rs.getString("node_id") + "',";
      }
      exchangeIDList += "'')";
      this.cleanUp(null, null, stm, rs);
      sql.delete(0, sql.length());

      // The list equals ('') only when the station has no live node of that type.
      if (exchangeIDList.equalsIgnoreCase("('')")) {
        throw new SQLException(TransConstants.transInfo_0152);
      }

      //获取选中机房下程控局的可用用户端口列表
      this.getUserPort(conn, roomID, exchangeIDList, portOperatorTypeID,
                       totalRownum,
                       portList); //获取可用用户端口

      //如果在本程控局没有足够的端口，则到该程控局的ONU中查找
      if (portList.toArray().length <= startRow) {
        // ONU nodes are searched only when the station's own nodes did not yield more than
        // startRow ports, so the requested page would otherwise be empty; the same list and bound
        // are passed, so ONU ports are appended after the station's ports.
        String onuIDList = this.getONUByExcStatID(conn, exchangeName, roomID);
        if (!onuIDList.equalsIgnoreCase("")) {
          this.getUserPort(conn, roomID, onuIDList,
                           portOperatorTypeID,
                           totalRownum, portList); //获取此程控下的ONU的可用用户端口
        }
      }

      //若整个交换局符合条件的用户端口为0，抛出一个异常
      if (portList.toArray().length <= 0) {
        // No idle port anywhere is an error instead of an empty result.
        throw new SQLException(TransConstants.transInfo_0153);
      }

      //打包成要返回给前端或上一接口的结果
      int successNum = portList.toArray().length;
      // Ports exist but not enough to reach startRow, e.g. startRow 12 with 12 ports found, which
      // fails with its own message.
      if (startRow >= successNum) {
        throw new SQLException(TransConstants.transInfo_0154);
      }

      // The upper bound is the smaller of startRow+countRownum and the number found: startRow 10,
      // countRownum 5 and 12 ports return entries 10 and 11. Each entry is copied into a new
      // EXCValidUserPortInfo.
      for (int i = startRow; i < (startRow + countRownum > successNum ? successNum :
                                 startRow + countRownum); i++) {
          result.add(  new EXCPubData.EXCValidUserPortInfo(
                       ( (EXCPubData.EXCValidUserPortInfo) portList.toArray()[
                            i]).getPortID(),
                       ( (EXCPubData.EXCValidUserPortInfo) portList.toArray()[
                            i]).getPortNO(),
                       ( (EXCPubData.EXCValidUserPortInfo) portList.toArray()[
                            i]).getNodeID(),
                       ( (EXCPubData.EXCValidUserPortInfo) portList.toArray()[
                            i]).getNodeName()));
      }

      return result;
    }

    catch (SQLException ex) {
      throw ex;
    }
    finally {
      // The connection opened at the start is released here on success and on every thrown error.
      this.cleanUp(conn, null, stm, rs);
    }
  }

  /**
   * <p>Description:验证用户端口是否归属于指定机房</p>
   *
   * @param resourceType String 资源类型
   * @param resourceID String 资源标识
   * @param roomID String 机房标识
   * @param conn Connection 数据库连接
   * @throws SQLException
   * @return boolean true表示归属于该机房，反之则不归属
   */
  private boolean checkUserPort(String resourceType, String resourceID,
                                String roomID,
                                Connection conn) throws
      SQLException {
        // Walks from the port to its room in four steps: an electric line gives a terminal and its
        // module, the module gives a shelf, the shelf gives a rack, and the rack's bay must sit in
        // the requested room. Any missing link ends the walk with false; resourceType does not
        // take part in any query.
        boolean result = false;
    StringBuffer sql = new StringBuffer();
    PreparedStatement pstm = null;
    PreparedStatement pstm1 = null;
    PreparedStatement pstm2 = null;
    PreparedStatement pstm3 = null;

    ResultSet rs = null;
    ResultSet rs1 = null;
    ResultSet rs2 = null;
    ResultSet rs3 = null;

    String moduleID = "";
    String shelfID = "";
    String rackID = "";

    try {

      //根据资源标识在rme_elec_term中找到终端资源
      sql.append(
          "select b.term_id,b.module_id from rme_elec_line a,rme_elec_term b where ");
      // The port may be at either end of the line: z_id is the port with the terminal on the a
      // side, or a_id is the port with the terminal on the z side. Both placeholders receive the
      // same resourceID.
      sql.append("((a.z_id = ? ");
      sql.append(
          "and a.a_id = b.term_id) ");

      sql.append(
          "or");
      sql.append("(a.a_id = ? ");
      sql.append(
          "and a.z_id = b.term_id)) ");


      sql.append(
          "and nvl(a.delete_state,'0') = '0' and nvl(b.delete_state,'0') = '0'");

      pstm = conn.prepareStatement(sql.toString());
      pstm.setString(1, resourceID);
      pstm.setString(2, resourceID);
      rs = pstm.executeQuery();

      sql.delete(0, sql.length());
      // No connected terminal means the port cannot be placed in any room; only the first terminal
      // row is followed further.
      if (!rs.next()) { //没有数据则直接返回
        this.cleanUp(null, null, pstm, rs);
        return result;
      }

      //获取模块标识
      moduleID = rs.getString("module_id");

 //关闭语句对象
      this.cleanUp(null, null, pstm, rs);

      // A blank module identifier also ends the walk with false.
      if (moduleID.trim().equalsIgnoreCase("")){ //无数据直接返回
      return result;
      }

      //通过模块标识在rme_module中查找机框标识
      sql.append("select c.shelf_id from rme_module c where c.module_id = ? ");
      sql.append(
          "and nvl(c.delete_state,'0') = '0'");

      pstm1 = conn.prepareStatement(sql.toString());
      pstm1.setString(1, moduleID);
      rs1 = pstm1.executeQuery();

      sql.delete(0, sql.length());
      //获取机框标识
      if (rs1.next()) {
        // No shelf row is treated exactly like a blank shelf identifier.
        shelfID = rs1.getString("shelf_id");
      }
      else {
        shelfID = "";
      }

      //关闭语句对象
      this.cleanUp(null, null, pstm1, rs1);

      if (shelfID.trim().equalsIgnoreCase("")){ //无数据直接返回
          return result;
      }

      //通过机框标识在RME_CNCT_SHELF中查找机柜标识
      sql.append("select d.rack_id from RME_CNCT_SHELF d where d.shelf_id = ? ");
      sql.append(
          "and nvl(d.delete_state,'0') = '0'");

      pstm2 = conn.prepareStatement(sql.toString());
      pstm2.setString(1, shelfID);
      rs2 = pstm2.executeQuery();

      sql.delete(0, sql.length());
      if (rs2.next()) {
        // Same rule for the rack: no row or a blank value ends the walk.
        rackID = rs2.getString("rack_id");
      }
      else {
        rackID = "";
      }

      //关闭语句对象
      this.cleanUp(null, null, pstm2, rs2);

      if (rackID.trim().equalsIgnoreCase("")){ //无数据直接返回
          return result;
      }

      //通过机柜标识在rme_rack和rme_bay中查找机房标识
      sql.append("select g.room_id from rme_rack e,rme_bay f,spc_room g where e.rack_id = ? ");
      sql.append(
          "and e.bay_id = f.bay_id and f.posit_id = g.room_id ");
      sql.append(
          "and g.room_id = ? ");
      sql.append("and nvl(e.delete_state,'0') = '0' and nvl(f.delete_state,'0') = '0' and nvl(g.delete_state,'0') = '0' ");

      pstm3 = conn.prepareStatement(sql.toString());
      pstm3.setString(1, rackID);
      pstm3.setString(2, roomID);
      rs3 = pstm3.executeQuery();
      sql.delete(0, sql.length());
      if (rs3.next()) {
    	  result = true;
      }
      else {
        result = false;
      }

      //关闭语句对象
      this.cleanUp(null, null, pstm3, rs3);

    }
    catch (Exception ex) {
      // Every failure, including runtime exceptions, is rethrown as SQLException with its message
      // appended to transInfo_0155.
      throw new SQLException(TransConstants.transInfo_0155 + ex.getMessage());

    }finally{
      sql.delete(0,sql.length());
    }
    return result;
  }

  /**
   * <p>Description:获取某个程控下某机房的可用用户端口</p>
   *
   * @param conn Connection 数据库联接
   * @param roomID String 程控下机房标识
   * @param exchangeID String 程控局节点标识列表
   * @param portOperatorTypeID String 用户端口类型
   * @param countRownum int 可用用户选中的最大记录条数
   * @param portList Collection 用户端口列表（因为参数传递进来的是引用所以不需要最为返回值）
   * @throws SQLException
   */
  private void getUserPort(Connection conn,
                           String roomID,
                           String exchangeID, String portOperatorTypeID, int
                           countRownum,
                           Collection portList) throws SQLException {

    // Returns without querying when the list already holds more than countRownum entries; with
    // exactly countRownum it still runs, so a list can end with countRownum+1 entries, which the
    // bounded copy in GetValidUserPort leaves out.
    if (conn == null || portList == null || portList.toArray().length > countRownum) {
      return;
    }

    PreparedStatement stm = null;
    ResultSet rs = null;
    StringBuffer sql = new StringBuffer();

    try {

      //查询归属于该程控局下的所有可用用户端口
      sql.append(
          "select rownum as recordrownum,rme_port.port_id,rme_port.port_no,pub_log_node.node_id,pub_log_node.node_name  ");
      sql.append(
          "from pub_log_userport,rme_port,rme_card,rme_slot_card,rme_slot,rme_shelf,rme_res_union,pub_log_node_eqp_union,pub_log_node ");
      sql.append("where pub_log_userport.port_id = rme_port.port_id ");
      sql.append("and rme_port.PORT_OPR_TYPE_ID = ? ");
      sql.append("and rme_port.OPR_STATE_ID = " +
                 EXCPubData.EXC_PORT_OPRTYPE_ID_IDLE + " ");
      sql.append(
          "and nvl(pub_log_userport.delete_state,'0') = '0' and nvl(rme_port.delete_state,'0') = '0' ");
      sql.append(
          "and rme_port.card_id = rme_card.card_id ");
      sql.append(
          "and rme_card.card_id = rme_slot_card.card_id ");
      sql.append(
          "and rme_slot_card.slot_id = rme_slot.slot_id ");
      sql.append(
          "and rme_slot.shelf_id = rme_shelf.shelf_id ");
      sql.append(
          "and rme_shelf.shelf_id = rme_res_union.z_res_id ");
      sql.append("and rme_res_union.z_res_type_id = " +
                 EXCPubData.RME_SHELF_RESTYPE_ID + " ");
      sql.append(
          "and rme_res_union.a_res_id = pub_log_node_eqp_union.eqp_id ");
      sql.append(
          "and pub_log_node_eqp_union.node_id = pub_log_node.node_id ");
      // exchangeID is a ready IN list such as ('N1','N2','') built by GetValidUserPort or
      // getONUByExcStatID, pasted into the text as is.
      sql.append("and pub_log_node.node_id in " +
                 exchangeID +
                 " ");
      sql.append(
          "and nvl(rme_card.delete_state,'0') = '0' and nvl(rme_slot_card.delete_state,'0') = '0' and nvl(rme_shelf.delete_state,'0') = '0' ");
      sql.append(
          "and nvl(rme_res_union.delete_state,'0') = '0' and nvl(pub_log_node_eqp_union.delete_state,'0') = '0' and nvl(pub_log_node.delete_state,'0') = '0' ");
      // Ordering by port id means the collected list, and so each page, follows port id order.
      sql.append("order by pub_log_userport.port_id asc ");
      ;
      stm = conn.prepareStatement(sql.toString());
      stm.setString(1, portOperatorTypeID);
      rs = stm.executeQuery();
      sql.delete(0, sql.length());

      //通过在相应的物理资源上挂接的工程资源确定机房标识
      while (rs.next()) {
        // The room test runs per row through checkUserPort, which issues up to four more queries
        // on the same connection while this result set is open.
        if (this.checkUserPort(EXCPubData.EXC_USERPORT_RESTYPE_ID,
                               rs.getString("port_id"),
                               roomID,
                               conn)) {
          // Collection stops once the list holds more than countRownum entries.
          if (portList.toArray().length > countRownum) {
            break;
          }
          else { //选中为可用用户端口则插入到可用端口列表中
            portList.add(new EXCPubData.EXCValidUserPortInfo(rs.getString(
                "port_id"),
                rs.getString("port_no"),
                rs.getString("node_id"),
                rs.getString("node_name")));

          };
        }

      }
    }
    catch (SQLException ex) {
      // Errors are wrapped with transInfo_0156; those raised by checkUserPort arrive already
      // prefixed with transInfo_0155.
      throw new SQLException(TransConstants.transInfo_0156 +
                             ex.getMessage());

    }

    finally { //关闭语句对象
      sql.delete(0, sql.length());
      this.cleanUp(null, null, stm, rs);
    }
  }

  /**
   * <p>Description:查找到某程控局在某机房所对应的Onu标识列表</p>
   *
   * @param conn Connection 数据库描述连接
   * @param exchangeID String 程控局标识
   * @param roomID String 机房标识
   * @throws SQLException
   * @return String Onu标识列表
   */
  private String getONUByExcStatID(Connection conn,
                                   String exchangeID, String roomID) throws
      SQLException {

    // A null connection yields an empty string, which GetValidUserPort treats as no ONU nodes.
    if (conn == null) {
      return "";
    }

    PreparedStatement stm = null;
    ResultSet rs = null;
    StringBuffer sql = new StringBuffer("");
    String stationID = "";
    String nodeIDList = "(";

    try {

      //根据机房标识获取局站标识
      sql.append(
          "select station_id from spc_room where room_id = ? ");
      sql.append(
          "and nvl(delete_state,'0')='0'");

      stm = conn.prepareStatement(sql.toString());
      stm.setString(1, roomID);
      rs = stm.executeQuery();

      sql.delete(0, sql.length());
      if (rs.next()) {
        stationID = rs.getString("station_id");
      }
      else {
        stationID = "";
      }

      this.cleanUp(null, null, stm, rs);

      //通过电路群关系获取程控局下两级的节点
      if (stationID.equalsIgnoreCase("")) { //在没有局站标识的情况下

        sql.append(
            "select distinct c.node_id from pub_log_circuit_group a,pub_log_circuit_group b,pub_log_node c ");
        sql.append("where a.a_node_id = ? ");
        sql.append(
            "and a.z_node_id = b.a_node_id and b.z_node_id = c.node_id ");
        sql.append(
            "and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0' and nvl(c.delete_state,'0')='0' ");
      }
      else { //通过局站标识对节点进行过滤

        sql.append(
            "select distinct c.node_id from pub_log_circuit_group a,pub_log_circuit_group b,pub_log_node c,spc_room d ");
        sql.append("where a.a_node_id = ? ");
        sql.append(
            "and a.z_node_id = b.a_node_id and b.z_node_id = c.node_id ");
        sql.append(
            "and c.posit_id = d.room_id and d.station_id = ? ");
        sql.append(
            "and c.res_type_id = 2502 ");
        sql.append("and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0' and nvl(c.delete_state,'0')='0' ");
      }

      stm = conn.prepareStatement(sql.toString());
      stm.setString(1, exchangeID);
      // The second placeholder exists only in the station branch, so it is bound only then.
      if (!stationID.equalsIgnoreCase("")) {
        stm.setString(2, stationID);
      }
      rs = stm.executeQuery();
      sql.delete(0, sql.length());

      while (rs.next()) {
        nodeIDList += "'" + rs.getString("node_id") + "',";

      }
      // Same IN-list form as in GetValidUserPort; a list with no nodes becomes an empty string so
      // the caller can skip the second port search.
      nodeIDList += "'')";

      if (nodeIDList.equalsIgnoreCase("('')")) { //没有节点
        nodeIDList = "";
      }

    }
    catch (Exception ex) {
      new SQLException(TransConstants.transInfo_0157 + ex.getMessage());
      // Any error returns an empty string, which the caller treats the same as finding no ONU
      // nodes.
      return "";

    }
    finally {
      sql.delete(0, sql.length());
      this.cleanUp(null, null, stm, rs);
    }

    return nodeIDList;
  }

  /**
   * <p>Description:端口介质信息统一处理</p>
   *
   * @param mediaType String 介质类型
   * @param isUsedForTransCircuit int 为2时不处理介质信息
   * @param sideFlag String 端口侧标志（a/z）
   * @param portNoName String 端口编号显示所用的字段名
   * @param portList Collection 端口列表
   * @throws SQLException
   */
  public void getMediaInfo(String mediaType, int isUsedForTransCircuit,
                           String sideFlag,
                           String portNoName, Collection portList) throws
      SQLException {

    Connection conn = null;
    PreparedStatement stm = null;
    ResultSet rs = null;
    try {

      conn = this.getConnection();

      String portID = "";
      String zPortID = "";
      String portNO = "";
      String nodeID = "";
      String mediaID = "";
      String mediaNO = "";
      String oprStateID = "";
      String notes = "";
      String circuitID = "";
      String circuitNO = "";
      EXCPubData.EXCNodeInfo node = null;
      EXCPubData.EXCTermInfo term = null;

      String sql = "";

      //循环处理针对的端口
      for (int i = 0; i < portList.toArray().length; i++) {
        // The A port drives every later lookup in this loop, whichever side is being numbered.
        portID = ( (EXCPubData.EXCTrsCircuitInfo) portList.toArray()[i]).
            getAPortID();

        portNO = "";

        ( (EXCPubData.EXCTrsCircuitInfo) portList.toArray()[i]).
            getANodeID();

        //z端
        zPortID = ( (EXCPubData.EXCTrsCircuitInfo) portList.toArray()[i]).
            getZPortID();

        // The Z node already on the entry; when non-empty it pins which node the far port must
        // belong to.
        nodeID = ( (EXCPubData.EXCTrsCircuitInfo) portList.toArray()[i]).
            getZNodeID();
        mediaID = "";
        mediaNO = "";
        oprStateID = "";
        notes = "";
        circuitID = "";
        circuitNO = "";

        //根据端口侧获取端口标识，并且依据端口编号字段显示端口编号
        if (sideFlag.equalsIgnoreCase("a")) { //A端
        	// portNoName is a column chosen by the caller, placed into the select list and read
        	// back under the same name.
        	sql = new StringBuffer().append("select ").append(portNoName).append(" from rme_port ").append("where port_id = ? ").
                append("and nvl(delete_state,'0') = '0' ").toString();

            stm = conn.prepareStatement(sql);
            stm.setString(1, portID);
            rs = stm.executeQuery();

            if (rs.next()) {
              portNO = rs.getString(portNoName);
            }
            else {
              // A missing port row stores the fixed placeholder text 编号为空 as the port number.
              portNO = "编号为空";
            }

            this.cleanUp(null, null, stm, rs);
            ( (EXCPubData.EXCTrsCircuitInfo) portList.toArray()[i]).setAPortNO(portNO);
            portNO = "";
        }
        else if (sideFlag.equalsIgnoreCase("z")) { //z端

        	 sql = new StringBuffer().append("select ").append(portNoName).append(" from rme_port where port_id = ? ").
        	 append("and nvl(delete_state,'0') = '0' ").toString();

          stm = conn.prepareStatement(sql.toString());
          stm.setString(1, zPortID);
          rs = stm.executeQuery();

          if (rs.next()) {
            portNO = rs.getString(portNoName);
          }
          else {
            portNO = "编号为空";
          }

          this.cleanUp(null, null, stm, rs);
          ( (EXCPubData.EXCTrsCircuitInfo) portList.toArray()[i]).setZPortNO(portNO);

        }
        else {
          // Any side flag other than a or z aborts the whole batch; entries handled earlier keep
          // their changes, and the catch below turns this into a plain SQLException.
          throw new SQLException("两端标志非法");
        }



        		// 判断此端口上是否已开设中继电路
          sql =
              new StringBuffer().append(
              "select circuit_id,circuit_no from pub_log_circuit where a_port_id = ? ")
              .append("and nvl(delete_state,'0') = '0'").toString();

          // A live relay circuit whose a_port_id is this A port marks the entry invalid, puts the
          // circuit number in notes and skips terminal and media handling for it.
          stm = conn.prepareStatement(sql);
          stm.setString(1, portID);
          rs = stm.executeQuery();
          if(rs.next()) {
            circuitID =  rs.getString("circuit_id");
            circuitNO =  rs.getString("circuit_no");
          }
          this.cleanUp(null, null, stm, rs);

          if(!circuitID.equalsIgnoreCase("")){
            notes = "该端口上已开设中继电路"+circuitNO;
            ((EXCPubData.EXCTrsCircuitInfo)portList.toArray()[i]).setNotes(notes);
            ((EXCPubData.EXCTrsCircuitInfo)portList.toArray()[i]).setIsValid("0");
            continue;
          }



        // Every entry that passes the circuit check gets its A terminal, even when media handling
        // is skipped.
        term = new EXCPubData.EXCTermInfo();
        this.getTermInfo(conn, portID, term);
        ( (EXCPubData.EXCTrsCircuitInfo) portList.toArray()[i]).
            setATermID(term.getTermID());
        ( (EXCPubData.EXCTrsCircuitInfo) portList.toArray()[i]).
            setATermNO(term.getTermNO());

        //为2时不处理介质信息
        if (isUsedForTransCircuit == 2) {
          continue;
        }

        //查找介质信息
        if (mediaType.equalsIgnoreCase("传输电路")) { //传输电路处理

          // Media are found through trs_circuit_route rows whose route_id is the port id, joined
          // to trs_circuit for the literal 传输电路 or to opt_road for the literal 光路. A null state
          // reads as TRS_CIRCUIT_OPR_STATE_IDLE, so such a medium counts as free.
          sql =
             new StringBuffer().append(
             "select b.circuit_id as MediaID,b.circuit_no as MediaNO,nvl(b.opr_state_id,'").append(
             EXCPubData.TRS_CIRCUIT_OPR_STATE_IDLE).append(
             "') as opr_state_id  ").
             append(
             "from trs_circuit_route a,trs_circuit b ").append(
             "where a.route_id = ? ").
             append(
             "and nvl(a.delete_state,'0') = '0' ").append(
             "and nvl(b.delete_state,'0') = '0' ").
             append(
             "and a.circuit_id = b.circuit_id  ").toString();
        }
        else if (mediaType.equalsIgnoreCase("光路")) { //光路处理
          sql = new StringBuffer().append(
              "select b.opt_road_id as MediaID,b.opt_road_no as MediaNO,nvl(b.opr_state_id,'").append(
              EXCPubData.TRS_CIRCUIT_OPR_STATE_IDLE).append("') as opr_state_id ").
              append(
              "from trs_circuit_route a,opt_road b ").append(
              "where a.route_id = ? ").
              append(
              "and nvl(a.delete_state,'0') = '0' ").append(
              "and nvl(b.delete_state,'0') = '0' ").
              append(
              "and a.circuit_id = b.opt_road_id  ").toString();
        }

        stm = conn.prepareStatement(sql.toString());
        stm.setString(1, portID);
        rs = stm.executeQuery();

        if (rs.next()) {
          mediaID = rs.getString("MediaID");
          mediaNO = rs.getString("MediaNO");
          oprStateID = rs.getString("opr_state_id");
        }

        this.cleanUp(null, null, stm, rs);
        // Three outcomes: no medium gives a note that it is missing, a medium not in the idle
        // state gives an occupied note, and an idle medium leaves notes empty and goes on to find
        // the far port.
        if (mediaID.equalsIgnoreCase("")) { //端口上是否已开介质
          notes = "端口上未开" + mediaType;
        }
        else { //介质是否已使用
          if (!oprStateID.equalsIgnoreCase(EXCPubData.TRS_CIRCUIT_OPR_STATE_IDLE)) {
            notes = mediaType + "已被占用";
          }
          else {
            notes = "";
          }
        }

        ((EXCPubData.EXCTrsCircuitInfo)portList.toArray()[i]).setMediaID(mediaID);
        ((EXCPubData.EXCTrsCircuitInfo)portList.toArray()[i]).setMediaNO(mediaNO);
        ((EXCPubData.EXCTrsCircuitInfo)portList.toArray()[i]).setNotes(notes);
        // A non-empty note at this point always marks the entry invalid.
        if(!notes.equalsIgnoreCase("")){ //已被占用
          ((EXCPubData.EXCTrsCircuitInfo)portList.toArray()[i]).setIsValid("0");

        }else{
          //获取对侧端口
          sql = new StringBuffer().append(
                 "select b.port_id,b.").append(String.valueOf(portNoName)).
                 append(
                 " ").append(
                 "from trs_circuit_route a,rme_port b ").append(
                 "where (a.route_no = 1099 or a.route_no = -1099) ").append(
                 "and a.route_id <> ? ").append(
                 "and nvl(a.delete_state,'0') = '0' ").append(
                 "and nvl(b.delete_state,'0') = '0' ").toString();

          // The far port is another route row of the same circuit with route_no 1099 or -1099 and
          // a different route_id, joined to rme_port by port id.
          sql = sql + "and a.circuit_id = ? ";
          sql = sql + "and a.route_id = b.port_id ";


          stm = conn.prepareStatement(sql);
          stm.setString(1, String.valueOf(portID));
          stm.setString(2, mediaID);
          rs = stm.executeQuery();
          if (rs.next()) {
            zPortID = rs.getString("port_id");
            portNO = rs.getString(portNoName);
          }

          this.cleanUp(null, null, stm, rs);
          // No far port found leaves the entry marked "1" with a note that the medium is not
          // jumpered to a far port.
          if (zPortID.equalsIgnoreCase("")) {
            notes = mediaType + "未跳接对端端口";
            ((EXCPubData.EXCTrsCircuitInfo)portList.toArray()[i]).setNotes(notes);
            ((EXCPubData.EXCTrsCircuitInfo)portList.toArray()[i]).setIsValid("1");

          }
          else {
            this.getTermInfo(conn,zPortID,term);
            ((EXCPubData.EXCTrsCircuitInfo)portList.toArray()[i]).setZTermID(term.getTermID());
            ((EXCPubData.EXCTrsCircuitInfo)portList.toArray()[i]).setZTermNO(term.getTermNO());
            node = new EXCPubData.EXCNodeInfo();
            // The far port's node is looked up so it can be compared with the pinned Z node or
            // copied onto the entry.
            this.getNodeInfoByPortID(conn,zPortID,node);

            //判断对端端口是否合法
            if(!nodeID.equalsIgnoreCase("")){ //已经锁定对端节点
              // With a pinned Z node the far port is accepted, and isValid set to "1", only when
              // its node matches. Without one, the far port and its node are filled in but the
              // entry is still marked "0".
              if (node.getNodeID().equalsIgnoreCase(nodeID)
                ) { //对端端口合法
                ( (EXCPubData.EXCTrsCircuitInfo) portList.toArray()[i]).
                  setZPortID(zPortID);
                ( (EXCPubData.EXCTrsCircuitInfo) portList.toArray()[i]).
                  setZPortNO(portNO);
                ( (EXCPubData.EXCTrsCircuitInfo) portList.toArray()[i]).
                  setIsValid("1");
              } else {
                notes = mediaType + "对端端口所在节点不符合要求";
                ((EXCPubData.EXCTrsCircuitInfo) portList.toArray()[i])
                    .setNotes(notes);
                ((EXCPubData.EXCTrsCircuitInfo) portList.toArray()[i])
                    .setIsValid("0");
              }
            }else{
                ( (EXCPubData.EXCTrsCircuitInfo) portList.toArray()[i]).setZPortID(zPortID);
                ( (EXCPubData.EXCTrsCircuitInfo) portList.toArray()[i]).setZPortNO(portNO);
                ( (EXCPubData.EXCTrsCircuitInfo) portList.toArray()[i]).setZNodeID(node.getNodeID());
                ( (EXCPubData.EXCTrsCircuitInfo) portList.toArray()[i]).setZNodeName(node.getNodeName());
                ( (EXCPubData.EXCTrsCircuitInfo) portList.toArray()[i]).setIsValid("0");
            }
          }
        }
      }
    }
    catch (Exception ex) {
      // Any error is rethrown as a plain SQLException carrying only the original message.
      throw new SQLException(ex.getMessage());

    }

    finally {
      // The connection opened at the top is released here after the loop or after a failure.
      this.cleanUp(conn, null, stm, rs);
    }
  }

  /**
   * <p>Description:获取端口所在的节点信息</p>
   *
   * @param conn Connection 数据库连接
   * @param portID String 端口标识
   * @param node EXCPubData.EXCNodeInfo 用来存放节点信息
   * @throws SQLException
   */
  private void getNodeInfoByPortID(Connection conn, String portID,
                                   EXCPubData.EXCNodeInfo node) throws
        SQLException {

      PreparedStatement stm = null;
      ResultSet rs = null;
      StringBuffer sql  = new StringBuffer();

      try {

          //根据端口标识查询端口所在节点
          sql.append("select rme_port.port_id,rme_port.port_no,pub_log_node.node_id,pub_log_node.node_name from rme_port,rme_card,rme_slot_card,rme_slot,rme_shelf,rme_res_union,pub_log_node_eqp_union,pub_log_node ");
          sql.append("where nvl(rme_port.delete_state,'0') = '0' ");
          sql.append("and rme_port.card_id = rme_card.card_id ");
          sql.append("and nvl(rme_card.delete_state,'0') = '0' ");
          sql.append("and rme_card.card_id = rme_slot_card.card_id ");
          sql.append("and nvl(rme_slot_card.delete_state,'0') = '0' ");
          sql.append("and rme_slot_card.slot_id = rme_slot.slot_id ");
          sql.append("and nvl(rme_slot.delete_state,'0') = '0' ");
          sql.append("and rme_slot.shelf_id = rme_shelf.shelf_id ");
          sql.append("and nvl(rme_shelf.delete_state,'0') = '0' ");
          sql.append("and rme_shelf.shelf_id = rme_res_union.z_res_id ");
          sql.append("and nvl(rme_res_union.delete_state,'0') = '0' ");
          sql.append("and rme_res_union.z_res_type_id = " + EXCPubData.RME_SHELF_RESTYPE_ID + " ");
          sql.append("and rme_res_union.a_res_id = pub_log_node_eqp_union.eqp_id ");
          sql.append("and nvl(pub_log_node_eqp_union.delete_state,'0') = '0' ");
          sql.append("and pub_log_node_eqp_union.node_id = pub_log_node.node_id ");
          sql.append("and nvl(pub_log_node.delete_state,'0') = '0' ");
          sql.append("and rme_port.port_id = ? ");

          stm = conn.prepareStatement(sql.toString());
          stm.setString(1, portID);
          rs = stm.executeQuery();

          if (rs.next()) {
              node.setNodeID(rs.getString("node_id"));
              node.setNodeName(rs.getString("node_name"));
          }

      }
      catch (SQLException ex) {
          throw ex;
      }
      finally {
          // Only the statement is handed over; the caller keeps the connection.
          this.cleanUp(null, null, stm, rs);
      }
  
  
	
}
  /**
   * <p>Description:获取指定端口的下端终端信息</p>
   *
   * @param conn Connection 数据库连接
   * @param portID String 端口标识
   * @param term EXCPubData.EXCTermInfo 用来存放获取到的下端终端信息
   * @throws SQLException
   */
  public void getTermInfo(Connection conn, String portID,
                          EXCPubData.EXCTermInfo term) throws SQLException {

    // A null connection leaves term unchanged.
    if (conn == null) {
      return;
    }

    PreparedStatement stm = null;
    ResultSet rs = null;
    StringBuffer Tsql = new StringBuffer();
    StringBuffer Osql = new StringBuffer();

    //分别检索端口所连接的电终端和光终端
    Tsql.append(
        "select b.term_id,b.term_no from rme_elec_line a,rme_elec_term b where a.a_type_id = ");
    // Electric query: lines whose a side is a relay port with id portID and whose z side is an
    // electric terminal; the type ids are pasted into the text and only the port id is bound.
    Tsql.append(EXCPubData.EXC_RELAYPORT_RESTYPE_ID +
                " ");
    Tsql.append("and a.a_id = ? ");
    Tsql.append("and a.z_type_id = " +
                EXCPubData.RME_ELECTERM_RESTYPE_ID);
    Tsql.append("and a.z_id = b.term_id ");
    Tsql.append("and nvl(a.delete_state,'0') = '0'");
    Tsql.append("and nvl(b.delete_state,'0') = '0'");

    Osql.append(
        "select b.term_id,b.term_no from rme_optic_line a,rme_optic_term b where a.a_type_id = ");
    Osql.append(EXCPubData.EXC_RELAYPORT_RESTYPE_ID +
                " ");
    Osql.append("and a.a_id = ? ");
    Osql.append("and a.z_type_id = " +
                EXCPubData.RME_OPTTERM_RESTYPE_ID);
    Osql.append("and a.z_id = b.term_id ");
    Osql.append("and nvl(a.delete_state,'0') = '0'");
    Osql.append("and nvl(b.delete_state,'0') = '0'");

    try {

      stm = conn.prepareStatement(Tsql.toString());
      stm.setString(1, portID);
      rs = stm.executeQuery();

      // An electric terminal takes precedence; the optical query runs only when none is found, and
      // term keeps its previous values if neither query matches.
      if (rs.next()) { //电终端
        term.setTermID(rs.getString("term_id"));
        term.setTermNO(rs.getString("term_no"));
        term.setTermTypeID(EXCPubData.RME_ELECTERM_RESTYPE_ID);
      }
      else {
        // The first statement is handed to cleanUp before stm is reused; finally covers whichever
        // statement is current.
        this.cleanUp(null, null, stm, rs);
        stm = conn.prepareStatement(Osql.toString());
        stm.setString(1, portID);
        rs = stm.executeQuery();
        if (rs.next()) { //光终端
          term.setTermID(rs.getString("term_id"));
          term.setTermNO(rs.getString("term_no"));
          term.setTermTypeID(EXCPubData.RME_OPTTERM_RESTYPE_ID);
        }

      }

    }
    catch (SQLException ex) {
      throw ex;
    }
    finally {
      this.cleanUp(null, null, stm, rs);
    }
  }

  /**
   * <p>Description:通过电话号码获取程控局标识或节点名称</p>
   *
   * @param telephonyNumber String 电话号码
   * @param isByName int 为0时获取程控局标识，否则获取名称
   * @return String 程控局标识或节点名称
   */
  private String getExcStationInfoByTeleNO(String telephonyNumber,
                                           int isByName) {

    Connection conn = null;
    PreparedStatement stm = null;
    ResultSet rs = null;
    StringBuffer sql = new StringBuffer();
    String result = "";
    try {

      conn = this.getConnection();
      //通过电话号码的局号查找所属程控局

      sql.append(
          "select b.node_id,b.node_name from exc_station_code a,pub_log_node b ");
      // Same prefix match on the office code as in GetValidUserPort, here limited to nodes of type
      // EXC_EXCSTAT_RESTYPE_ID so the node name can be read.
      sql.append("where instr(?,a.code_no) = 1 ");
      sql.append(
          "and a.NODE_ID = b.NODE_ID ");
      sql.append("and b.res_type_id =" +EXCPubData.EXC_EXCSTAT_RESTYPE_ID);
      sql.append(" and nvl(a.delete_state,'0') = '0' and nvl(b.delete_state,'0') = '0' ");


      stm = conn.prepareStatement(sql.toString());
      stm.setString(1, telephonyNumber);
      rs = stm.executeQuery();

      if (rs.next()) {
        // isByName 0 returns node_id; any other value returns node_name.
        if (isByName == 0) {
          result = rs.getString("node_id");
        }
        else {
          result = rs.getString("node_name");
        }
      }

    }
    catch (SQLException ex) {
      // Errors are reported as an empty string, the same as no match; finally still releases the
      // connection.
      return result;
    }
    finally {
      this.cleanUp(conn, null, stm, rs);
      sql.delete(0,sql.length());
    }

    return result;
  }

  /**
   * <p>Description:通过电话号码获取程控局名称</p>
   *
   * @param telephonyNumber String 电话号码
   * @return String 程控局的名称
   */
  public String GetExcStatNameByTeleNO(String
                                       telephonyNumber) {
    // Passing 1 selects the node name branch of the shared lookup.
    return this.getExcStationInfoByTeleNO(telephonyNumber, 1);
  }

  /**
   * <p>Description:通过电话号码获取程控局标识</p>
   *
   * @param telephonyNumber String 电话号码
   * @return String 程控局的标识
   */
  public String GetExcStatIDByTeleNO(String
                                     telephonyNumber) {
    // Passing 0 selects the node identifier branch of the shared lookup.
    return this.getExcStationInfoByTeleNO(telephonyNumber, 0);
  }

  /**
   * <p>Description:判断用户端口数据中指定电话号码是否存在</p>
   *
   * @param telephonyNumber String 指定的电话号码
   * @return boolean 判断结果，true 存在，反之则不存在
   */
  public boolean TeleNOExists(String telephonyNumber) {

    Connection conn = null;
    PreparedStatement stm = null;
    ResultSet rs = null;
    String sql = "";
    boolean result = false;

    try {
      conn = this.getConnection();

      sql =
          new StringBuffer().append(
          "select TEL_NUMBER from pub_log_userport ").
          append("where TEL_NUMBER = ? ").
          append("and nvl(delete_state,'0') = '0' ").toString();

      stm = conn.prepareStatement(sql);
      stm.setString(1, telephonyNumber);
      rs = stm.executeQuery();

      // Any live row is enough; a query error also gives false, so callers cannot tell an error
      // from an unused number.
      if (rs.next()) {
        result = true;
      }

    }
    catch (SQLException ex) {
      return result;
    }
    finally {
      this.cleanUp(conn, null, stm, rs);
    }

    return result;
  }

  /**
   * <p>Description:占用/去占用资源</p>
   *
   * @param res1 String 资源标识列表
   * @param FLG1 int 操作码  0：去占用；反之占用
   * @param res2 String 资源标识列表
   * @param FLG2 int 操作码  0：去占用；反之占用
   * @return boolean true 操作成功，失败则则返回false
   */
  public boolean setState(String res1, int FLG1,
                          String res2, int FLG2) {
    Connection conn = null;
    PreparedStatement stm = null;
    ResultSet rs = null;


    try {
      conn = this.getConnection();

      // The two lists are applied one after the other on the same connection; if the first reports
      // failure the second is not attempted, and changes from the first are not undone in this
      // method.
      if (!this.updateResState(conn, res1, FLG1)) {
        return false;
      }

      if (!this.updateResState(conn, res2, FLG2)) {
        return false;
      }

      return true;
    }

    catch (SQLException ex) {
      // An SQLException, for example from getConnection, is reported as plain false.
      return false;

    }
    finally {
      this.cleanUp(conn, null, stm, rs);
    }
  }

  /**
   * <p>Description:将以分号分隔的资源标识串拆分为标识集合</p>
   *
   * @param resOrProID String 资源标识列表
   * @return Collection 资源标识集合，输入为空串时返回null
   */
  private Collection GetIDs(String resOrProID) {
    String tempStr = "";
    Collection result = null;

    // An empty string gives null instead of an empty collection.
    if (resOrProID.equalsIgnoreCase("")) {
      return null;
    }

    int iLength = 0;
    String tempID = "";

    tempStr = resOrProID;
    iLength = 0;
    result = new ArrayList();
    while (true) {
      // Splits at every semicolon and keeps empty pieces: "A;B;" gives A, B and an empty string,
      // while "A" gives just A.
      iLength = tempStr.indexOf(";", 0);
      if (iLength == -1) {
        break;
      }
      tempID = tempStr.substring(0, iLength);
      result.add(tempID);
      tempStr = tempStr.substring(iLength + 1);

    }
    result.add(tempStr);

    return result;

  }

  /**
   * Turns a semicolon list into a quoted SQL IN list: "A;B" becomes ('A','B') and a blank input
   * gives (''). Unlike GetIDs a trailing semicolon adds nothing, so "A;" becomes ('A'), while a
   * leading one keeps an empty first entry: ";A" becomes ('','A').
   */
  private String GetIDRange(String resOrProID) {
    String tempStr = "";
    StringBuffer strbuf = null;

    if (resOrProID.trim().equalsIgnoreCase("")) {
      return "('')";
    }

    int iLength = 0;

    tempStr = resOrProID;
    strbuf = new StringBuffer();
    iLength = 0;

    while (true) {
      iLength = tempStr.indexOf(";", 0);
      if (iLength == -1) {
        iLength = tempStr.length();
      }
      //将ID追加到Buffer中
      strbuf.append("'");
      strbuf.append(tempStr.substring(0, iLength));
      strbuf.append("'");
      //继续处理剩余的ID列表（跳过分隔符）
      tempStr = iLength < tempStr.length() ? tempStr.substring(iLength + 1) : "";
      if (tempStr.equalsIgnoreCase("")) {
        break;
      }
      strbuf.append(",");
    }
    strbuf.insert(0, "(");
    strbuf.append(")");

    return new String(strbuf);
  }


  /**
   * <p>Description:更新业务资源的状态</p>
   *
   * @param conn Connection 数据库连接
   * @param resOrProID String 资源标识列表
   * @param updateOpr int 操作码：0 表示去占用；反之表示占用
   * @return boolean 更新结果，成功则显示true
   */
  private boolean updateResState(Connection conn,
                                 String resOrProID, int updateOpr) {
    if (conn == null) {
      return false;
    }

    // An empty list counts as success with nothing to update.
    if (resOrProID.equalsIgnoreCase("")) {
      return true; //没有资源，不需要占用资源
    }

    PreparedStatement stm = null;
    ResultSet rs = null;
    StringBuffer sql = new StringBuffer();
    String tableName = "";
    String fieldName = "";
    boolean result = true;

    //将输入的资源标识由字符串变成集合
    Collection resIDArray = GetIDs(resOrProID);

    if (resIDArray == null) {
      return true;
    }

    try {
      // Each identifier carries its resource type in characters 4 to 7, so an id shaped like
      // XXXX1234YYYY is looked up as type 1234. A shorter or non-numeric id throws a runtime
      // exception, which the SQLException catch below does not handle.
      for (int i = 0; i < resIDArray.toArray().length; i++) {
        //获取资源标识的资源类型
        int resTypeID = Integer.parseInt(resIDArray.toArray()[i].toString().
                                         substring(4, 8));

        //根据资源类型查询字典表中数据表名和字段名
        sql.append("select FIELD_UPDATE_TABLE as TableName,FIELD_UPDATE_NAME as KeyFieldName from pub_object_property where res_type_id = ");
        // The type's key field in pub_object_property names the table and the identifier column to
        // update; only the first such row is used.
        sql.append(Integer.toString(resTypeID));
        sql.append(" and IS_KEYFIELD = '1' ");

        stm = conn.prepareStatement(sql.toString());
        rs = stm.executeQuery();

        //获取数据表名和字段名
        if (rs.next()) {
          tableName = rs.getString("TableName");
          fieldName = rs.getString("KeyFieldName");
        }
        else {
          tableName = "";
          fieldName = "";
        }

        this.cleanUp(null, null, stm, rs);
        sql.delete(0, sql.length());

        // An unmapped type sets result to false, but the loop still goes on to the next
        // identifier.
        if (tableName.equalsIgnoreCase("")) {
          result = false;

        }
        else {
          //更新资源的占用状态
          sql.append("update ");
          sql.append(tableName);
          // updateOpr is written as the new opr_state_id as is, so 0 stores 0 and 1 stores 1;
          // table and column names come from the dictionary row.
          sql.append(" set opr_state_id = ");
          sql.append(Integer.toString(updateOpr));
          sql.append(" where ");
          sql.append(fieldName);
          sql.append(" = ?");

          stm = conn.prepareStatement(sql.toString());
          stm.setString(1, resIDArray.toArray()[i].toString());
          stm.executeUpdate();
          this.cleanUp(null, null, stm, null);
          sql.delete(0,sql.length());
          result = true;

        }

      }

      return result;
    }
    catch (SQLException ex) {
      // SQL errors give false; finally hands over whatever statement and result set are current.
      return false;
    }
    finally {
      this.cleanUp(null, null, stm, rs);
    }
  }

  /**
   * <p>Description:调用存储过程SP_EXC_BIND_DATA_EXCSTAT进行数据绑定</p>
   *
   * @param uprotitlepath String 存储过程第1个参数
   * @param ptpStartPrivateNo int 存储过程第2个参数
   * @param readyResList String 存储过程第3个参数
   * @param orgID int 存储过程第4个参数
   * @param junckeypath String 存储过程第5个参数
   * @param isOrderDeal int 存储过程第6个参数
   * @throws SQLException
   * @return boolean 存储过程返回"OK"时为true，反之则false
   */
  public boolean executeProcBindData(String uprotitlepath,
                                     int ptpStartPrivateNo,
                                     String readyResList,
                                     int orgID,
                                     String junckeypath,
                                     int isOrderDeal) throws SQLException {
    Connection conn = null;
    CallableStatement cstm = null;
    StringBuffer sql = new StringBuffer("");
    try {

      String sql_p =  "SP_EXC_BIND_DATA_EXCSTAT";
      conn = this.getConnection();
      // Seven placeholders: six inputs bound in order, then a VARCHAR output in position 7 that is
      // read after the call.
      sql.append("{call "+sql_p+"(?,?,?,?,?,?,?)}");
      cstm = conn.prepareCall(sql.toString());

      cstm.setString(1,uprotitlepath);
      cstm.setInt(2,ptpStartPrivateNo);
      cstm.setString(3,readyResList);
      cstm.setInt(4,orgID);
      cstm.setString(5,junckeypath);
      cstm.setInt(6,isOrderDeal);
      cstm.registerOutParameter(7, java.sql.Types.VARCHAR);

      // The call is run with executeQuery, but the outcome is taken only from the output
      // parameter.
      cstm.executeQuery();

      // Success means the output, trimmed, equals OK in any letter case; any other text gives
      // false, and any error, including a null output, is rethrown as SQLException with only its
      // message.
      if(cstm.getString(7).trim().equalsIgnoreCase("OK"))
      {
    	  return true;
      }
      else
      {
    	  return false;
      }

    }
    catch (Exception ex) {
        throw new SQLException(ex.getMessage());
    }
    finally {
      this.cleanUp(conn, null, cstm, null);
    }
  }

  /**
   * <p>Description:依据存储过程名称调用相关存储过程进行数据的处理</p>
   *
   * @param proName 存储过程名称
   * @param masterKey 主表标识
   * @throws SQLException
   * @return 执行成功返回true，否则返回false
   */
  public boolean executeProcWithOneStrParam(String proName,
                                     String masterKey) throws SQLException {
    Connection conn = null;
    CallableStatement cstm = null;
    StringBuffer sql = new StringBuffer("");
    try {

      conn = this.getConnection();
      // The procedure name is placed into the call text as given; the procedure must take one
      // string input and return a VARCHAR status as its second parameter.
      sql.append(new StringBuffer().append("{call ").append(String.valueOf(proName)).append("(?,?)}").toString());
      cstm = conn.prepareCall(sql.toString());

      cstm.setString(1,masterKey);
      cstm.registerOutParameter(2, java.sql.Types.VARCHAR);

      cstm.executeQuery();

      // Same rule as executeProcBindData: only a trimmed OK, in any letter case, counts as
      // success.
      if(cstm.getString(2).trim().equalsIgnoreCase("OK"))
      {
    	  return true;
      }
      else
      {
    	  return false;
      }

    }
    catch (Exception ex) {
       throw new SQLException(ex.getMessage());
    }
    finally {
      this.cleanUp(conn, null, cstm, null);
    }
  }


  public EXCServiceOracleDAO() {
  }

  public static void main(String[] args) {

  }

}
