/*
 * Answers statistics requests by running Oracle SQL over circuit, route, segment, channel, card
 * and port tables and turning each result set into a DOM data element. Each public method builds a
 * SQL string and a positional parameter array and passes them to query. query binds every value as
 * a string in order, converts the rows with TransXMLUtils.getElement and releases resources. The
 * paged card statistics go through page, which runs a count wrapper and a sorted offset/fetch
 * wrapper of the same SQL, both through query. SQL failures come back as null rather than as
 * exceptions.
 */
package com.talletia.resmaster.logic.transstat.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 统计资源信息接口的Oracle实现 (TransStatDAOFactory 按类名装入)
 * <p>
 * 每个统计返回一个 data 元素 (record/column, 同 TransXMLUtils.getElement); 出错时返回 null,
 * 由调用的服务生成错误节点. 分页统计 (板卡端口) 的 data 元素另带 startindex、stepsize、total.
 */
public class TransStatDAOOracle extends AbstractDAOImpl implements TransStatDAO {

  /** 端口空闲状态 */
  private static final String PORT_FREE = "170001";

  /** 网元下的板卡: 网元 -> 板卡 的资源关联 */
  private static final String NE_CARDS = "select z_res_id from rme_res_union where a_res_id = ? and nvl(delete_state,'0') = '0'";

  /** 一个板卡的端口数、占用数、空闲数 */
  private static final String CARD_PORTS = "select c.card_id, c.card_name, count(p.port_id) port_all,"
      + " sum(case when p.opr_state_id = " + PORT_FREE + " or p.opr_state_id is null then 0 else 1 end) port_used,"
      + " sum(case when p.opr_state_id = " + PORT_FREE + " or p.opr_state_id is null then 1 else 0 end) port_unuse"
      + " from rme_card c, rme_port p where p.card_id = c.card_id and nvl(p.delete_state,'0') = '0' and nvl(c.delete_state,'0') = '0'";

  /**
   * Holds no fields; each query call gets its own connection through the inherited getConnection.
   */
  public TransStatDAOOracle() {
  }

  /**
   * 统计每月电路新增 (开通时间在该月) 和释放 (删除时间在该月), 地市为电路A、Z端所在区域之一.
   * 月份为 yyyymm 或 yyyy-mm.
   */
  public Element getCirAddDel(String country, String month, Document doc) {
    // Eight placeholders. The first two echo country and month as output columns, then each
    // subquery takes the region twice (A or Z end) and the month once. replace strips the hyphen,
    // so yyyymm and yyyy-mm both match to_char(...,'yyyymm').
    String sql = "select ? region_id, ? stat_month,"
        + " (select count(*) from trs_circuit where (beg_region_id = ? or end_region_id = ?)"
        + " and to_char(open_time,'yyyymm') = replace(?,'-','')) cir_add,"
        + " (select count(*) from trs_circuit where (beg_region_id = ? or end_region_id = ?)"
        + " and delete_state = '1' and to_char(delete_time,'yyyymm') = replace(?,'-','')) cir_del from dual";
    return query(doc, sql, new String[] {country, month, country, country, month, country, country, month});
  }

  /**
   * 统计网元的东西向落地 (电路A/Z端在该网元)、穿通 (电路经过以该网元为端点的复用段或通道而不在此落地)、
   * 转接 (电路经过以该网元为端点的通道且两端都不在此) 的电路数量.
   */
  public Element getNeCirEW(String neId, Document doc) {
    // Collects circuits routed over any live segment or channel that starts or ends at the
    // element; nvl treats a null delete_state as not deleted.
    String through = "select distinct r.circuit_id from trs_circuit_route r where nvl(r.delete_state,'0') = '0' and ("
        + " r.route_id in (select seg_id from trs_seg where (a_id = ? or z_id = ?) and nvl(delete_state,'0') = '0')"
        + " or r.route_id in (select channel_id from trs_channel where (a_id = ? or z_id = ?) and nvl(delete_state,'0') = '0'))";
    // Channel-only subset of the through set. With the same end filter, cir_transfer can never
    // exceed cir_through.
    String transfer = "select distinct r.circuit_id from trs_circuit_route r where nvl(r.delete_state,'0') = '0' and"
        + " r.route_id in (select channel_id from trs_channel where (a_id = ? or z_id = ?) and nvl(delete_state,'0') = '0')";
    // nvl maps a null end to a blank before the <> test. Without it, a circuit missing an A or Z
    // id would compare as unknown and drop out of both counts.
    String sql = "select ? ne_id,"
        + " (select count(*) from trs_circuit where (a_id = ? or z_id = ?) and nvl(delete_state,'0') = '0') cir_land,"
        + " (select count(*) from trs_circuit c where nvl(c.delete_state,'0') = '0' and c.circuit_id in (" + through + ")"
        + " and nvl(c.a_id,' ') <> ? and nvl(c.z_id,' ') <> ?) cir_through,"
        + " (select count(*) from trs_circuit c where nvl(c.delete_state,'0') = '0' and c.circuit_id in (" + transfer + ")"
        + " and nvl(c.a_id,' ') <> ? and nvl(c.z_id,' ') <> ?) cir_transfer from dual";
    // Thirteen copies of neId: one for the echoed column, two for cir_land, six for cir_through
    // (four in the route subquery plus two end checks) and four for cir_transfer.
    return query(doc, sql, new String[] {neId, neId, neId, neId, neId, neId, neId, neId, neId, neId, neId, neId, neId});
  }

  /**
   * 统计网元端口占用信息: 网元各板卡端口合计
   */
  public Element getNePortUse(String neId, Document doc) {
    // There is no group by, so one row always comes back; for an element with no ports, port_all
    // is 0 and both sums are null. A port in the free state or with no state counts as unused; any
    // other state counts as used.
    String sql = "select ? ne_id, count(p.port_id) port_all,"
        + " sum(case when p.opr_state_id = " + PORT_FREE + " or p.opr_state_id is null then 0 else 1 end) port_used,"
        + " sum(case when p.opr_state_id = " + PORT_FREE + " or p.opr_state_id is null then 1 else 0 end) port_unuse"
        + " from rme_port p where nvl(p.delete_state,'0') = '0' and p.card_id in (" + NE_CARDS + ")";
    return query(doc, sql, new String[] {neId, neId});
  }

  /**
   * 统计网元电路类型: 落地在该网元的电路按类型计数
   */
  public Element getNeCirType(String neId, Document doc) {
    // The (+) outer join keeps circuits whose type has no pub_restriction row, giving them a null
    // type name instead of dropping them.
    String sql = "select c.circuit_type, r.desc_china circuit_type_name, count(*) cir_count"
        + " from trs_circuit c, pub_restriction r where c.circuit_type = r.serial_no(+)"
        + " and (c.a_id = ? or c.z_id = ?) and nvl(c.delete_state,'0') = '0'"
        + " group by c.circuit_type, r.desc_china order by c.circuit_type";
    return query(doc, sql, new String[] {neId, neId});
  }

  /**
   * 统计板卡端口使用信息: 网元 reportId 的各板卡 (resId 不为空时只取该板卡), 一行一板卡
   */
  public Element getCardPortUsed(String reportId, String resId, String neId,
      Document doc, int startIndex, String orderString, int stepSize) {
    boolean oneCard = resId != null && !resId.equals("");
    // CARD_PORTS joins cards to ports with an inner join, so a card without live ports yields no
    // row. The card filter comes last, so its placeholder follows the one in NE_CARDS.
    String sql = CARD_PORTS + " and c.card_id in (" + NE_CARDS + ")" + (oneCard ? " and c.card_id = ?" : "")
        + " group by c.card_id, c.card_name";
    return page(doc, sql, oneCard ? new String[] {reportId, resId} : new String[] {reportId},
        startIndex, orderString, stepSize, "card_name");
  }

  /**
   * 按网元统计板卡端口使用: 网元 resId (为空时取 reportId) 的端口合计, 一行一网元
   */
  public Element getCardPortUsedByNE(String reportId, String resId, Document doc,
      int startIndex, String orderString, int stepSize) {
    String ne = (resId == null || resId.equals("")) ? reportId : resId;
    // Inner joins plus group by mean an element with no linked live port yields no row at all,
    // unlike getNePortUse.
    String sql = "select n.ne_id, n.ne_name, count(p.port_id) port_all,"
        + " sum(case when p.opr_state_id = " + PORT_FREE + " or p.opr_state_id is null then 0 else 1 end) port_used,"
        + " sum(case when p.opr_state_id = " + PORT_FREE + " or p.opr_state_id is null then 1 else 0 end) port_unuse"
        + " from trs_ne n, rme_res_union u, rme_port p where n.ne_id = ? and u.a_res_id = n.ne_id"
        + " and nvl(u.delete_state,'0') = '0' and p.card_id = u.z_res_id and nvl(p.delete_state,'0') = '0'"
        + " group by n.ne_id, n.ne_name";
    return page(doc, sql, new String[] {ne}, startIndex, orderString, stepSize, "ne_name");
  }

  /**
   * 按板卡统计: 板卡 reportId 的各端口及其状态, 一行一端口
   */
  public Element getCardPortUsedByCard(String reportId, String resId, Document doc,
      int startIndex, String orderString, int stepSize) {
    // One row per live port of card reportId; the outer join keeps ports whose state has no
    // pub_restriction entry, with opr_state null.
    String sql = "select p.port_id, p.port_name, p.opr_state_id, r.desc_china opr_state"
        + " from rme_port p, pub_restriction r where p.card_id = ? and nvl(p.delete_state,'0') = '0'"
        + " and p.opr_state_id = r.serial_no(+)";
    return page(doc, sql, new String[] {reportId}, startIndex, orderString, stepSize, "port_name");
  }

  /** 执行一个带参数的查询, 返回其 data 元素; 出错返回 null */
  private Element query(Document doc, String sql, String[] values) {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      // JDBC numbers parameters from 1, so values[i] fills placeholder i+1. values must match the
      // placeholder count, or the statement fails and null is returned.
      for (int i = 0; i < values.length; i++) {
        ps.setString(i + 1, values[i]);
      }
      rs = ps.executeQuery();
      // The element is built while rs is still open; finally runs only after this value is
      // computed.
      return TransXMLUtils.getElement(doc, rs, "1");
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
    finally {
      // Runs on both the success and the error path, even when conn or ps is still null because an
      // earlier step threw.
      cleanUp(conn, null, ps, rs);
    }
  }

  /**
   * 分页查询: 从第 startIndex 行 (0 起) 取 stepSize 行 (不大于 0 时取全部), 排序规则为
   * "列名 [asc|desc]" (其它写法用缺省列). data 元素带 startindex、stepsize、total.
   */
  private Element page(Document doc, String sql, String[] values, int startIndex,
      String orderString, int stepSize, String defaultOrder) {
    // Only a bare name of letters and underscores, optionally with one space and asc or desc in
    // any case, is spliced in. For example, 'port_name DESC' is kept, while 'port_name, card_name'
    // falls back to defaultOrder.
    String order = (orderString != null && orderString.trim().matches("(?i)[a-z_]+( (asc|desc))?"))
        ? orderString.trim() : defaultOrder;
    // The count wraps the same unsorted SQL and parameters, so total covers every matching row,
    // not just the page.
    Element total = query(doc, "select count(*) total from (" + sql + ")", values);
    if (total == null) {
      return null;
    }
    // A negative startIndex becomes 0, and a stepSize of 0 or less drops fetch next. For example,
    // startIndex 20 with stepSize 10 returns the 21st to 30th sorted rows.
    String paged = "select * from (" + sql + ") order by " + order + " offset " + Math.max(startIndex, 0) + " rows"
        + (stepSize > 0 ? " fetch next " + stepSize + " rows only" : "");
    Element data = query(doc, paged, values);
    if (data != null) {
      // The count query yields one row with one column, so the first column node holds the total.
      Element column = (Element) total.getElementsByTagName(TransXMLUtils.NODE_COLUMN).item(0);
      data.setAttribute("total", column.getAttribute(TransXMLUtils.NODE_COLUMN_VALUE));
      // Records startIndex as passed, not the clamped offset: a value of -5 is queried from row 0
      // but reported as -5.
      data.setAttribute(TransXMLUtils.NODE_INPUT_STARTINDEX, String.valueOf(startIndex));
      data.setAttribute(TransXMLUtils.NODE_INPUT_STEPSIZE, String.valueOf(stepSize));
    }
    return data;
  }
}
