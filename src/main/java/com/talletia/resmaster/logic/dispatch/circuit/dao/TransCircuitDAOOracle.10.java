package com.talletia.resmaster.logic.dispatch.circuit.dao;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransCircuitDAOOracle extends AbstractDAOImpl  implements        TransCircuitDAO
{

/**
 * One channel route segment. serial holds the circuit route serial it belongs to, and is used to
 * group segments.
 */
private class ChannelRoute {
    String serial;
    String a_stat;
    String z_stat;
    String a_room;
    String z_room;
    String sys_ts;
  }

  /**
   * Replaced at each call of getCircuitRoutePieceForLDSchedule and filled by the route helpers.
   */
  ArrayList channelRouteList = null;

  private void getChaRouteCommForCirHZEM(String channelRouteId, String serialNo)
  {
    ArrayList temp = new ArrayList();

    temp.clear();

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String sql = "select distinct ra.china_name a_room,sa.china_name a_stat,rz.china_name z_room,sz.china_name z_stat,sys.sys_name||substr(ts.ts_no,instr(ts.ts_no,'/'),length(ts.ts_no)-instr(ts.ts_no,'/')+1)  sys_ts,chr.serial_no from trs_channel_route chr,trs_seg seg,trs_ts ts,trs_sys sys,spc_station sa,spc_station sz,spc_room ra,spc_room rz,trs_ne na,trs_ne nz,trs_sysne sn " + "where chr.channel_id=? and nvl(chr.delete_state,'0')='0' " + "and nvl(seg.delete_state,'0')='0' and nvl(ts.delete_state,'0')='0' and nvl(sys.delete_state,'0')='0' " + "and nvl(sa.delete_state,'0')='0' and nvl(sz.delete_state,'0')='0' and nvl(ra.delete_state,'0')='0' and nvl(rz.delete_state,'0')='0' and nvl(na.delete_state,'0')='0' " + "and nvl(nz.delete_state,'0')='0' and nvl(sn.delete_state,'0')='0' and ts.ts_id=chr.route_id and seg.seg_id=ts.parent_id and seg.a_id=na.ne_id " + "and ra.room_id=na.room_id and sa.station_id=ra.station_id and seg.z_id=nz.ne_id and rz.room_id=nz.room_id and sz.station_id=rz.station_id " + "and sn.ne_id=seg.a_id and sys.sys_id=sn.sys_id order by chr.serial_no";

    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setString(1, channelRouteId);
      rs = ps.executeQuery();
      while (rs.next()) {
        temp.add(new ChannelRoute());
        ((ChannelRoute)temp.get(temp.size() - 1)).serial = serialNo;
        ((ChannelRoute)temp.get(temp.size() - 1)).a_stat = nvl_String(rs.getString("a_stat"), "");
        ((ChannelRoute)temp.get(temp.size() - 1)).z_stat = nvl_String(rs.getString("z_stat"), "");
        ((ChannelRoute)temp.get(temp.size() - 1)).a_room = nvl_String(rs.getString("a_room"), "");
        ((ChannelRoute)temp.get(temp.size() - 1)).z_room = nvl_String(rs.getString("z_room"), "");
        ((ChannelRoute)temp.get(temp.size() - 1)).sys_ts = nvl_String(rs.getString("sys_ts"), "");
      }
    } catch (Exception e) {
      e.printStackTrace();
      // On a query error nothing is added to channelRouteList.
      return;
    } finally {
      cleanUp(conn, null, ps, rs);
    }
    if (temp.size() == 0) {
      return;
    }

    if (temp.size() > 1) {
      String str1 = ((ChannelRoute)temp.get(0)).a_stat;
      String str2 = ((ChannelRoute)temp.get(1)).a_stat;
      String str3 = ((ChannelRoute)temp.get(1)).z_stat;
      // If the first segment's A station shows up at either end of the second segment, the first
      // segment is pointing backwards, so its ends are swapped.
      if ((str1.compareTo(str2) == 0) || (str1.compareTo(str3) == 0))
      {
        exchangeChaRouteNodeForCirHZEM((ChannelRoute)temp.get(0), (ChannelRoute)temp.get(0));
      }
    }

    for (int i = 1; i < temp.size(); i++) {
      String str1 = ((ChannelRoute)temp.get(i)).a_stat;
      String str2 = ((ChannelRoute)temp.get(i - 1)).z_stat;
      // Each segment must start where the previous one ended; otherwise it is flipped. A flip is
      // not checked again afterwards.
      if (str1.compareTo(str2) != 0) {
        exchangeChaRouteNodeForCirHZEM((ChannelRoute)temp.get(i), (ChannelRoute)temp.get(i));
      }

    }

    for (int i = 0; i < temp.size(); i++) {
      channelRouteList.add(temp.get(i));
    }
  }

  /**
   * Reverses the direction of the segments from beginNo to endNo inclusive by relabelling their
   * ends. List order and sys_ts stay where they are. Each pair of outer segments swaps flipped
   * ends, and a lone middle segment is flipped in place.
   */
  private void exchangeChaRouteForCirHZEM(int beginNo, int endNo)
  {
    int begin = beginNo;
    int end = endNo;

    // Stops once the indexes cross or meet. For 0..3 it pairs (0,3) and (1,2); for 0..4 it pairs
    // (0,4) and (1,3), then flips 2 below. A range like (0,-1) does nothing.
    while ((begin - 1 != end) && (begin != end)) {
      exchangeChaRouteNodeForCirHZEM((ChannelRoute)channelRouteList.get(begin), (ChannelRoute)channelRouteList.get(end));
      exchangeChaRouteNodeForCirHZEM((ChannelRoute)channelRouteList.get(end), (ChannelRoute)channelRouteList.get(begin));

      begin++;
      end--;
    }

    if (begin == end)
      exchangeChaRouteNodeForCirHZEM((ChannelRoute)channelRouteList.get(begin), (ChannelRoute)channelRouteList.get(begin));
  }

  /**
   * Moves channelRoute2's Z end into channelRoute1's A end and channelRoute1's old A end into
   * channelRoute2's Z end, for both room and station. Called with the same object twice, it just
   * swaps that segment's A and Z ends. serial and sys_ts are never touched.
   */
  private void exchangeChaRouteNodeForCirHZEM(ChannelRoute channelRoute1, ChannelRoute channelRoute2)
  {
    String temp = channelRoute1.a_room;
    channelRoute1.a_room = channelRoute2.z_room;
    channelRoute2.z_room = temp;

    temp = channelRoute1.a_stat;
    channelRoute1.a_stat = channelRoute2.z_stat;
    channelRoute2.z_stat = temp;
  }

  public String getCircuitRoutePieceForLDSchedule(String circuitInfo)
  {
    String head = "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
    String circuitId = "";
    String circuitName = "";
    String beginStationName = "";
    String endStationName = "";
    String foundCircuitId = "";

    // Plain string scanning, not XML parsing. The value is the text between the first quotes after
    // the first "value" following the key. circuitid and circuitname must both be present, or
    // substring throws. For circuitid type="string" value="123", circuitId is "123".
    String temp = circuitInfo.substring(circuitInfo.indexOf("circuitid"));
    temp = temp.substring(temp.indexOf("value"));
    temp = temp.substring(temp.indexOf("\"") + 1);
    circuitId = temp.substring(0, temp.indexOf("\""));

    temp = circuitInfo.substring(circuitInfo.indexOf("circuitname"));
    temp = temp.substring(temp.indexOf("value"));
    temp = temp.substring(temp.indexOf("\"") + 1);
    circuitName = temp.substring(0, temp.indexOf("\""));
    // Station keys are optional; when absent, the name stays empty.
    if (circuitInfo.indexOf("startstation") > -1) {
      temp = circuitInfo.substring(circuitInfo.indexOf("startstation"));
      temp = temp.substring(temp.indexOf("value"));
      temp = temp.substring(temp.indexOf("\"") + 1);
      beginStationName = temp.substring(0, temp.indexOf("\""));
    }
    if (circuitInfo.indexOf("endstation") > -1) {
      temp = circuitInfo.substring(circuitInfo.indexOf("endstation"));
      temp = temp.substring(temp.indexOf("value"));
      temp = temp.substring(temp.indexOf("\"") + 1);
      endStationName = temp.substring(0, temp.indexOf("\""));
    }

    // The document is left open here. Every exit appends the closing tags, and every failure path
    // closes it with an empty segment.
    temp = head + "<interface><interfacecode code=\"querycircuitofprov\"><circuit circuitid=\"" + circuitId + "\" circuitname=\"" + circuitName + "\">";

    String sql;
    String sqlParam;
    if (circuitId.length() != 0) {
      sql = "select circuit_id from trs_circuit where circuit_id=? and nvl(delete_state,'0')='0'";
      sqlParam = circuitId;
    }
    else {
      if (circuitName.length() == 0) {
        temp = temp + "<segment></segment></circuit></interfacecode></interface>";
        return temp;
      }
      sql = "select circuit_id from trs_circuit where circuit_name=? and nvl(delete_state,'0')='0'";
      sqlParam = circuitName;
    }
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setString(1, sqlParam);
      rs = ps.executeQuery();
      // If several circuits match, the last row's id is used.
      while (rs.next()) {
        foundCircuitId = nvl_String(rs.getString("circuit_id"), "");
      }
    } catch (Exception e) {
      e.printStackTrace();

      temp = temp + "<segment></segment></circuit></interfacecode></interface>";
      return temp;
    } finally {
      cleanUp(conn, null, ps, rs);
    }

    if (foundCircuitId.length() == 0) {
      temp = temp + "<segment></segment></circuit></interfacecode></interface>";
      return temp;
    }
    channelRouteList = new ArrayList();
    channelRouteList.clear();
    ArrayList circuitRouteId = new ArrayList();
    circuitRouteId.clear();
    ArrayList serialNo = new ArrayList();
    serialNo.clear();
    String beginRoom = "";

    sql = "select cir.route_id,r.china_name begin_room,cir.serial_no from trs_circuit_route cir,trs_circuit c,spc_room r " + "where c.circuit_id=? and c.circuit_id=cir.circuit_id and r.room_id=c.begin_room_id " + "and nvl(cir.delete_state,'0')='0' and nvl(c.delete_state,'0')='0' " + " and nvl(r.delete_state,'0')='0' order by cir.serial_no";

    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setString(1, foundCircuitId);
      rs = ps.executeQuery();
      while (rs.next()) {
        circuitRouteId.add(nvl_String(rs.getString("route_id"), ""));
        serialNo.add(nvl_String(rs.getString("serial_no"), ""));
        // begin_room comes from the circuit itself, so it is the same on every row.
        beginRoom = nvl_String(rs.getString("begin_room"), "");
      }
    } catch (Exception e) {
      e.printStackTrace();

      temp = temp + "<segment></segment></circuit></interfacecode></interface>";
      return temp;
    } finally {
      cleanUp(conn, null, ps, rs);
    }
    if (circuitRouteId.size() == 0) {
      temp = temp + "<segment></segment></circuit></interfacecode></interface>";
      return temp;
    }
    for (int i = 0; i < circuitRouteId.size(); i++) {
      getChaRouteAllTypeForCirHZEM((String)circuitRouteId.get(i), (String)serialNo.get(i));
    }
    if (channelRouteList.size() == 0) {
      temp = temp + "<segment></segment></circuit></interfacecode></interface>";
      return temp;
    }

    // With one circuit route, the whole list is reversed when its first A room is not the
    // circuit's begin room.
    if (circuitRouteId.size() == 1) {
      if (beginRoom.compareTo(((ChannelRoute)channelRouteList.get(0)).a_room) != 0) {
        exchangeChaRouteForCirHZEM(0, channelRouteList.size() - 1);
      }
    }
    else {
      int start = 0;
      int end = 0;

      // start becomes the index of the first segment whose serial differs from the first segment's
      // serial. That is the first index of the second circuit route.
      String str1 = ((ChannelRoute)channelRouteList.get(0)).serial;
      for (int i = 0; i < channelRouteList.size(); i++) {
        String str2 = ((ChannelRoute)channelRouteList.get(i)).serial;
        if (str1.compareTo(str2) != 0) {
          start = i;
          break;
        }
      }

      // end becomes the last index of the second group. For groups at 0..2 and 3..5 this gives
      // start=3 and end=5.
      str1 = ((ChannelRoute)channelRouteList.get(start)).serial;
      end = channelRouteList.size();
      for (int i = start; i < channelRouteList.size(); i++) {
        String str2 = ((ChannelRoute)channelRouteList.get(i)).serial;
        if (str1.compareTo(str2) != 0) {
          end = i;
          break;
        }
      }

      end--;

      str1 = ((ChannelRoute)channelRouteList.get(0)).a_stat;
      String str2 = ((ChannelRoute)channelRouteList.get(start)).a_stat;
      String str3 = ((ChannelRoute)channelRouteList.get(end)).z_stat;

      // Same test as for single segments, applied to whole groups. The first group is flipped if
      // its start station touches either end of the second group.
      if ((str1.compareTo(str2) == 0) || (str1.compareTo(str3) == 0)) {
        exchangeChaRouteForCirHZEM(0, start - 1);
      }
      while (start < channelRouteList.size()) {
        String str4 = ((ChannelRoute)channelRouteList.get(start)).serial;

        end = channelRouteList.size();
        for (int i = start; i < channelRouteList.size(); i++) {
          if (str4.compareTo(((ChannelRoute)channelRouteList.get(i)).serial) != 0) {
            end = i - 1;
            break;
          }
        }

        // end stays at size only when the group runs to the end of the list.
        if (end == channelRouteList.size())
          end = channelRouteList.size() - 1;
        // Compares with the previous group's last Z station, after any earlier flip. On a
        // mismatch, the whole current group is reversed.
        str1 = ((ChannelRoute)channelRouteList.get(start - 1)).z_stat;
        str2 = ((ChannelRoute)channelRouteList.get(start)).a_stat;
        if (str1.compareTo(str2) != 0)
          exchangeChaRouteForCirHZEM(start, end);
        start = end + 1;
      }
    }

    // Both cuts take the last matching segment. If a station is not found, the cut falls back to
    // that end of the list. If startcut ends up after endcut, the router value is empty.
    int startcut = -1;
    int endcut = -1;
    for (int i = 0; i < channelRouteList.size(); i++) {
      if (beginStationName.compareTo(((ChannelRoute)channelRouteList.get(i)).a_stat) == 0)
        startcut = i;
      if (endStationName.compareTo(((ChannelRoute)channelRouteList.get(i)).z_stat) == 0)
        endcut = i;
    }
    if (startcut == -1)
      startcut = 0;
    if (endcut == -1) {
      endcut = channelRouteList.size() - 1;
    }

    temp = temp + "<segment><router" + " type=" + "\"string\"" + " value=" + "\"";

    for (int i = startcut; i <= endcut; i++) {
      // Full-width angle brackets are not XML markup. Each entry reads like "＜S1/12＞", with sys_ts
      // being the system name plus ts_no from its first '/'.
      temp = temp + "＜" + ((ChannelRoute)channelRouteList.get(i)).sys_ts + "＞";
    }

    temp = temp + "\"" + "/>" + "</segment>" + "</circuit>" + "</interfacecode>" + "</interface>";

    return temp;
  }

  public Element cutOverDeviceByPort(String oldSysNo, String oldTsNo, String newSysNo, String newTsNo, String newRoutePort, Document doc)
  {
    // newTsNo and newRoutePort may be empty; the other three may not.
    if ((oldSysNo.equals("")) || (oldTsNo.equals("")) || (newSysNo.equals("")))
    {
      return null;
    }
    CallableStatement callstmt = null;
    Connection conn = null;
    Element outputElement = null;
    String sql = "{ ? = call sf_cutover_device(?,?,?,?,?)}";
    try
    {
      conn = getConnection();
      callstmt = conn.prepareCall(sql);
      // Type 1 is java.sql.Types.CHAR for the function result.
      callstmt.registerOutParameter(1, 1);
      callstmt.setString(2, oldSysNo);
      callstmt.setString(3, oldTsNo);
      callstmt.setString(4, newSysNo);
      callstmt.setString(5, newTsNo);
      callstmt.setString(6, newRoutePort);
      callstmt.execute();

      String message = (String)callstmt.getObject(1);

      outputElement = doc.createElement(TransXMLUtils.NODE_OUTPUT);
      Element dataElement = doc.createElement(TransXMLUtils.NODE_DATA);
      Element recordElement = doc.createElement(TransXMLUtils.NODE_RECORD);
      Element columnElement = doc.createElement(TransXMLUtils.NODE_COLUMN);
      columnElement.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "LOGS");
      columnElement.setAttribute("value", message);
      recordElement.appendChild(columnElement);
      dataElement.appendChild(recordElement);

      outputElement.appendChild(dataElement);
      return outputElement;
    } catch (Exception e) {
      e.printStackTrace();
    }return null;
  }

  public Element InsertTrsBIRoute()
  {
    CallableStatement callstmt = null;
    Connection conn = null;
    String sql = "{ call insertTrsBIRoute }";
    try {
      conn = getConnection();
      callstmt = conn.prepareCall(sql);
      callstmt.execute();
      // Returns null on success and on failure alike.
      return null;
    } catch (Exception e) {
      e.printStackTrace();
    }return null;
  }

  public Element InsertTrsBIChannel(String channelID, String oldstate, String reason, Document doc)
  {
    CallableStatement callstmt = null;
    Connection conn = null;
    String message = "";
    if ((channelID.equals("")) || (oldstate.equals("")) || (reason.equals("")))
    {
      return null;
    }
    String sql = "{ call createTrsBIChannel(?,?,?) }";
    try {
      conn = getConnection();
      callstmt = conn.prepareCall(sql);
      callstmt.setString(1, channelID);
      callstmt.setString(2, oldstate);
      callstmt.setString(3, reason);
      callstmt.execute();

      // The whole trs_bi_log table is read, not only channelID's rows. A non-numeric channel_id
      // makes to_number fail, so the method returns null.
      sql = "select * from trs_bi_log order by to_number(channel_id),opr_state";
      PreparedStatement ps = null;
      ResultSet rs = null;
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      rs = ps.executeQuery();
      while (rs.next()) {
        // Every field is followed by "$$$". Two log rows give six fields and six separators.
        message = new StringBuffer().append(message).append(nvl_String(rs.getString("channel_id"), "")).append("$$$").toString();
        message = new StringBuffer().append(message).append(nvl_String(rs.getString("opr_state"), "")).append("$$$").toString();
        message = new StringBuffer().append(message).append(nvl_String(rs.getString("notes"), "")).append("$$$").toString();
      }

      Element outputElement = null;
      Element dataElement = null;

      Element recordElement = null;
      Element columnElement = null;
      outputElement = doc.createElement(TransXMLUtils.NODE_OUTPUT);
      dataElement = doc.createElement(TransXMLUtils.NODE_DATA);
      recordElement = doc.createElement(TransXMLUtils.NODE_RECORD);
      columnElement = doc.createElement(TransXMLUtils.NODE_COLUMN);
      columnElement.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "LOGS");
      columnElement.setAttribute("value", message);
      recordElement.appendChild(columnElement);
      dataElement.appendChild(recordElement);

      outputElement.appendChild(dataElement);
      return outputElement;
    } catch (Exception e) {
      e.printStackTrace(); }
    return null;
  }

  public Element getReturnXMLElementForNameNo(String name, String no, Document doc)
  {
    Element outputElement = null;
    Element resultdataElement = null;
    Element dataElement = null;

    Element recordElement = null;
    Element columnElement = null;

    dataElement = doc.createElement(TransXMLUtils.NODE_DATA);
    recordElement = doc.createElement(TransXMLUtils.NODE_RECORD);
    recordElement.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM, "2");

    columnElement = doc.createElement(TransXMLUtils.NODE_COLUMN);
    columnElement.setAttribute("name", "NAME");
    columnElement.setAttribute("value", name);
    recordElement.appendChild(columnElement);

    columnElement = doc.createElement(TransXMLUtils.NODE_COLUMN);
    columnElement.setAttribute("name", "NO");
    columnElement.setAttribute("value", no);
    recordElement.appendChild(columnElement);

    dataElement.appendChild(recordElement);
    dataElement.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, "1");
    dataElement.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");

    outputElement = doc.createElement(TransXMLUtils.NODE_OUTPUT);

    resultdataElement = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
    outputElement.appendChild(dataElement);
    outputElement.setAttribute(TransXMLUtils.NODE_OUTPUT_MAINTYPE, "TRS");
    outputElement.setAttribute(TransXMLUtils.NODE_OUTPUT_SUBTYPE, "GETNAMENO");
    outputElement.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
    // Nesting is resultdata, then output (TRS/GETNAMENO/true), then data, then one record holding
    // two columns, NAME and NO.
    resultdataElement.appendChild(outputElement);

    return resultdataElement;
  }

  public Element getTrsSysNameNo(String prefix, String no, String code, String ip, Document doc) {
    String name = "";
    String xmlNo = "";

    // A name is built only when this parameter is "5"; otherwise both values fall back to the
    // placeholder text below. code must not be null.
    String parameterValue = getVerFunction("4000", "50");
    if (parameterValue.equals("5")) {
      name = new StringBuffer().append(prefix).append(no).toString();
      if ((ip != null) && (!ip.equals(""))) {
        name = new StringBuffer().append(name).append("(").append(ip).append(")").toString();
      }
      
      // The suffix follows the code. For example, prefix "A", no "7", no ip and code 10010605 give
      // "A7R".
      if (code.equals("10010606")) {
        name = new StringBuffer().append(name).append("L").toString();
      }
      if (code.equals("10010605")) {
        name = new StringBuffer().append(name).append("R").toString();
      }
      if (code.equals("10010604")) {
        name = new StringBuffer().append(name).append("R/L").toString();
      }
      xmlNo = name;
    }

    if (name.equals("")) {
      name = "系统名称获取失败";
    }
    if (xmlNo.equals("")) {
      xmlNo = "系统编号获取失败";
    }
    return getReturnXMLElementForNameNo(name, xmlNo, doc);
  }
}
