package com.talletia.resmaster.logic.dispatch.circuit.dao;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Oracle DAO which supports transmission circuit dispatch.
 */
public class TransCircuitDAOOracle
    extends AbstractDAOImpl implements TransCircuitDAO {
    /**
     * One segment of the circuit path. Segments from the same circuit route share serial.
     */
    private class ChannelRoute {
        String serial;
        String a_stat;
        String z_stat;
        String a_room;
        String z_room;
        String sys_ts;
    };
    ArrayList channelRouteList = null;

    public String getCircuitRouteByIDForEM(String i_strRequest) {
      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;

      String so_XML = "<?xml version=\"1.0\" encoding=\"GB2312\"?>";

      // The request must contain objecttypeid="..." and objectid="...". Each value is the text
      // between the first pair of double quotes after its key. If a key is absent, indexOf gives
      // -1 and substring throws. For example, objecttypeid="1007" objectid="C1" gives type 1007
      // and circuit id C1.
      int i_begin = i_strRequest.indexOf("objecttypeid");
      String s_tmp_Request = i_strRequest.substring(i_begin);
      i_begin = s_tmp_Request.indexOf("\"");
      s_tmp_Request = s_tmp_Request.substring(i_begin + 1);
      // Only resource type 1007 is accepted; any other type gets a route element carrying the
      // error text.
      if (s_tmp_Request.substring(0, s_tmp_Request.indexOf("\"")).compareTo(
          "1007") != 0) {
        so_XML +=
            "<route error=\"传入资源类型应为1007！\"></route>";
        return so_XML;
      }

      i_begin = i_strRequest.indexOf("objectid");
      s_tmp_Request = i_strRequest.substring(i_begin);
      i_begin = s_tmp_Request.indexOf("\"");
      s_tmp_Request = s_tmp_Request.substring(i_begin + 1);
      String s_CircuitNo = s_tmp_Request.substring(0,
          s_tmp_Request.indexOf("\""));
      String sql_String = "";
      String s_Room = "";
      // The list is rebuilt on each call and filled by getChaRouteAllTypeForCirHZEM and the
      // methods it calls. Its contents hold only until the next call on this instance.
      channelRouteList = new ArrayList();
      channelRouteList.clear();
      ArrayList RouteNoArr = new ArrayList();
      RouteNoArr.clear();
      ArrayList SerialNoArr = new ArrayList();
      SerialNoArr.clear();
      // Ordering by serial_no keeps RouteNoArr and SerialNoArr aligned index by index and puts the
      // segments in circuit order.
      sql_String =
          new StringBuffer()
          .append("select cir.route_id,r.china_name begin_room,cir.serial_no from ")
          .append("trs_circuit_route cir,trs_circuit c,spc_room r where c.circuit_id=?")
          .append(" and c.circuit_id=cir.circuit_id and r.room_id=c.begin_room_id and ")
          .append("nvl(cir.delete_state,'0')='0' and nvl(c.delete_state,'0')='0'  and nvl(r.")
          .append("delete_state,'0')='0' order by cir.serial_no").toString();
      try {
        // conn, ps and rs are reused by every query below. Each query opens its own connection and
        // releases it in finally before the next query runs.
        conn = getConnection();
        ps = conn.prepareStatement(sql_String);
        ps.setString(1, s_CircuitNo);
        rs = ps.executeQuery();
        while (rs.next()) {
          RouteNoArr.add(nvl_String(rs.getString("route_id"), ""));
          SerialNoArr.add(nvl_String(rs.getString("serial_no"), ""));
          // Every row joins through the same circuit, so the begin room is the same in all of
          // them.
          s_Room = nvl_String(rs.getString("begin_room"), "");
        }
      }
      catch (Exception e) {
        e.printStackTrace();
        // A failure, no routes, or no segments all return the same route element with every
        // attribute empty.
        so_XML += "<route error=\"\" circuit_a=\"\" circuit_z=\"\" " +
            " circuit_type=\"\" circuit_len=\"\" " +
            "circuit_name=\"\" " +
            " circuit_no=\"\" " +
            " circuit_eqp=\"\" " +
            " circuit_logic_a=\"\" " +
            "circuit_special=\"\" circuit_province_code=\"\"></route>";
        return so_XML;
      }
      finally {
        cleanUp(conn, null, ps, rs);
      }
      if (RouteNoArr.size() == 0) {
        so_XML +=
            "<route error=\"\" circuit_a=\"\" circuit_z=\"\" " +
            " circuit_type=\"\" circuit_len=\"\" " +
            "circuit_name=\"\" " +
            " circuit_no=\"\" " +
            " circuit_eqp=\"\" " +
            " circuit_logic_a=\"\" " +
            "circuit_special=\"\" circuit_province_code=\"\"></route>";
        return so_XML;
      }
      String TempRouteNo = "";
      String TempSerial = "";
      for (int i = 0; i < RouteNoArr.size(); i++) {
        TempRouteNo = RouteNoArr.get(i).toString();
        TempSerial = SerialNoArr.get(i).toString();
        getChaRouteAllTypeForCirHZEM(TempRouteNo, TempSerial);
      }
      if (channelRouteList.size() == 0) {
        so_XML +=
            "<route error=\"\" circuit_a=\"\" circuit_z=\"\" " +
            " circuit_type=\"\" circuit_len=\"\" " +
            "circuit_name=\"\" " +
            " circuit_no=\"\" " +
            " circuit_eqp=\"\" " +
            " circuit_logic_a=\"\" " +
            "circuit_special=\"\" circuit_province_code=\"\"></route>";
        return so_XML;
      }
      // orient the channel routes so that consecutive segments join up
      if (RouteNoArr.size() == 1) {
        if (s_Room.compareTo(
            ( (ChannelRoute) channelRouteList.get(0)).a_room) != 0) {
          exchangeChaRouteForCirHZEM(0, channelRouteList.size() - 1);
        }
      }
      else {
        // Find where the second serial group starts. For example, serials [1,1,2,2,2,3] give i_tmp
        // = 2.
        String serial = ( (ChannelRoute) channelRouteList.get(0)).serial;
        int i_tmp = 0;
        for (int i = 0; i < channelRouteList.size(); i++) {
          if (serial.compareTo( ( (ChannelRoute) channelRouteList.get(i)).
                               serial) != 0) {
            i_tmp = i;
            break;
          }
        }
        serial = ( (ChannelRoute) channelRouteList.get(i_tmp)).serial;
        // i_tmp2 ends one past the second group (5 in the example) and is then stepped back to
        // that group's last index, 4.
        int i_tmp2 = channelRouteList.size();
        for (int i = i_tmp; i < channelRouteList.size(); i++) {
          if (serial.compareTo( ( (ChannelRoute) channelRouteList.get(i)).
                               serial) != 0) {
            i_tmp2 = i;
            break;
          }
        }
        i_tmp2--;
        String a_temps1 = ( (ChannelRoute) channelRouteList.get(0)).a_stat;
        String a_temps2 = ( (ChannelRoute) channelRouteList.get(i_tmp)).a_stat;
        String z_temps3 = ( (ChannelRoute) channelRouteList.get(i_tmp2)).
            z_stat;
        // If the first group's A station touches the second group at either end, the first group
        // points the wrong way, so its range 0..i_tmp-1 is exchanged.
        if ( (a_temps1.compareTo(a_temps2) == 0) ||
            (a_temps1.compareTo(z_temps3) == 0)) {
          exchangeChaRouteForCirHZEM(0, i_tmp - 1);
        }
        // Each remaining group must start at the station where the previous entry ends; otherwise
        // its own range is exchanged.
        while (i_tmp < channelRouteList.size()) {
          int i_temp1 = i_tmp;
          String temps = ( (ChannelRoute) channelRouteList.get(i_temp1)).
              serial;
          int i_temp2 = channelRouteList.size();
          for (int i = i_temp1; i < channelRouteList.size(); i++) {
            if (temps.compareTo( ( (ChannelRoute) channelRouteList.get(i)).
                                serial) !=
                0) {
              i_temp2 = i - 1;
              break;
            }
          }
          // No later serial differed, so this is the last group and it runs to the end of the
          // list.
          if (i_temp2 == channelRouteList.size()) {
            i_temp2 = channelRouteList.size() - 1;
          }
          if ( ( (ChannelRoute) channelRouteList.get(i_tmp - 1)).z_stat.compareTo(
              ( (ChannelRoute)
               channelRouteList.get(i_tmp)).
              a_stat) != 0) {
            exchangeChaRouteForCirHZEM(i_tmp, i_temp2);
          }
          i_tmp = i_temp2 + 1;
        }
      }

      ArrayList rooms = new ArrayList();
      rooms.clear();
      ArrayList eqps = new ArrayList();
      eqps.clear();
      ArrayList ports = new ArrayList();
      ports.clear();
      ArrayList terms = new ArrayList();
      terms.clear();
      // Returns one row per channel port, in circuit serial then channel serial order. rooms,
      // ports and eqps are parallel lists indexed alike, and eqps holds the port name.
      sql_String =
          new StringBuffer()
          .append("select r.china_name,p.port_id,p.port_name,cir.")
          .append("serial_no cir_serial,chr.serial_no from trs_circuit_route cir,")
          .append("trs_channel_route chr,rme_port p,rme_res_union u,")
          .append("trs_trs_ne tn,spc_room r where cir.circuit_id=?")
          .append(" and nvl(cir.delete_state,'0')='0' ")
          .append(" and nvl(chr.delete_state,'0')='0' and nvl(p.delete_state,'0')='0'")
          .append(" and nvl(u.delete_state,'0')='0' and nvl(tn.delete_state,'0')='0'")
          .append(" and nvl(r.delete_state,'0')='0' ")
          .append("and cir.route_id=chr.channel_id and chr.route_id=p.port_id ")
          .append("and p.card_id=u.z_res_id and u.a_res_id=tn.trs_ne_id ")
          .append("and tn.room_id=r.room_id order by cir.serial_no,chr.serial_no")
          .toString();

      try {
        conn = getConnection();
        ps = conn.prepareStatement(sql_String);
        ps.setString(1, s_CircuitNo);
        rs = ps.executeQuery();
        while (rs.next()) {
          rooms.add(nvl_String(rs.getString("china_name"), ""));
          ports.add(nvl_String(rs.getString("port_id"), ""));
          eqps.add(nvl_String(rs.getString("port_name"), ""));
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      finally {
        cleanUp(conn, null, ps, rs);
      }

      // Looks up a terminal name at either end of electrical and optical lines. The same port id
      // is bound to all four placeholders.
      for (int i = 0; i < ports.size(); i++) {
        String TempTerms = "";
        sql_String =
            new StringBuffer()
            .append("select et.term_name from rme_elec_line el,rme_elec_term et where el.a_id=?")
            .append(" and nvl(el.delete_state,'0')='0' and nvl(et.delete_state,'0')='0' ")
            .append("and el.z_id=et.term_id ")
            .append("union select et.term_name from rme_elec_line el,rme_elec_term et where el.z_id=?")
            .append(" and nvl(el.delete_state,'0')='0' and nvl(et.delete_state,'0')='0' ")
            .append("and el.a_id=et.term_id ")
            .append("union select et.term_name from rme_optic_line el,rme_optic_term et where el.a_id=?")
            .append(" and nvl(el.delete_state,'0')='0' and nvl(et.delete_state,'0')='0' ")
            .append("and el.z_id=et.term_id ")
            .append("union select et.term_name from rme_optic_line el,rme_optic_term et where el.z_id=?")
            .append(" and nvl(el.delete_state,'0')='0' and nvl(et.delete_state,'0')='0' ")
            .append("and el.a_id=et.term_id")
            .toString();
        try {
          conn = getConnection();
          ps = conn.prepareStatement(sql_String);
          String portId = String.valueOf(ports.get(i));
          ps.setString(1, portId);
          ps.setString(2, portId);
          ps.setString(3, portId);
          ps.setString(4, portId);
          rs = ps.executeQuery();
          while (rs.next()) {
            // Only the last terminal returned is kept. When there is none, an empty name is added,
            // so terms stays aligned with ports.
            TempTerms = nvl_String(rs.getString("term_name"), "");
          }
          terms.add(TempTerms);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        finally {
          cleanUp(conn, null, ps, rs);
        }
      }
      // p.port_id(+) outer-joins the A port, so a circuit without one still returns a row; nvl
      // then lets the missing port pass the delete_state test.
      sql_String =
          new StringBuffer()
          .append("select c.circuit_name,c.circuit_no,c.a_an_eqp,p.port_no,")
          .append("c.longdist_name,sa.china_name a_stat,sz.china_name z_stat,")
          .append("rT.desc_china circuit_type,rR.desc_china circuit_rate from trs_circuit c,")
          .append("spc_room ra,spc_room rz,spc_station sa,spc_station sz,")
          .append("pub_restriction rT,pub_restriction rR,rme_port p where c.circuit_id=?")
          .append(" and  ra.room_id=c.begin_room_id and  rz.room_id=c.end_room_id and ")
          .append("sa.station_id=ra.station_id and sz.station_id=rz.station_id and ")
          .append("c.circuit_type=rT.serial_no and c.circuit_rate=rR.serial_no ")
          .append("and p.port_id(+)=c.a_port_id and nvl(c.delete_state,'0')='0' ")
          .append("and nvl(ra.delete_state,'0')='0'  and nvl(rz.delete_state,'0')='0' ")
          .append("and nvl(sa.delete_state,'0')='0'  and nvl(sz.delete_state,'0')='0' ")
          .append("and nvl(p.delete_state,'0')='0'").toString();

      try {
        conn = getConnection();
        ps = conn.prepareStatement(sql_String);
        ps.setString(1, s_CircuitNo);
        rs = ps.executeQuery();
        while (rs.next()) {
          so_XML +=
              "<route error=\"\" circuit_a=\"" +
              nvl_String(rs.getString("a_stat"), "");
          so_XML += "\" circuit_z=\"" +
              nvl_String(rs.getString("z_stat"), "");
          so_XML += "\" circuit_type=\"" +
              nvl_String(rs.getString("circuit_type"), "");
          // circuit_len is filled from the circuit rate.
          so_XML += "\" circuit_len=\"" +
              nvl_String(rs.getString("circuit_rate"), "");
          so_XML += "\" circuit_name=\"" +
              nvl_String(rs.getString("circuit_name"), "");
          so_XML += "\" circuit_no=\"" +
              nvl_String(rs.getString("circuit_no"), "");
          so_XML += "\" circuit_eqp=\"" +
              nvl_String(rs.getString("a_an_eqp"), "");
          so_XML += "\" circuit_logic_a=\"" +
              nvl_String(rs.getString("port_no"), "");
          // circuit_special is always empty, and circuit_province_code takes longdist_name.
          so_XML += "\" circuit_special=\"";
          so_XML += "\" circuit_province_code=\"";
          so_XML += nvl_String(rs.getString("longdist_name"), "");
          // The route element is left open here and closed after the route nodes.
          so_XML += "\">";
        }
      }
      catch (Exception e) {
        e.printStackTrace();
        so_XML +=
            "<route error=\"\" circuit_a=\"\" circuit_z=\"\" " +
            " circuit_type=\"\" circuit_len=\"\" " +
            "circuit_name=\"\" " +
            " circuit_no=\"\" " +
            " circuit_eqp=\"\" " +
            " circuit_logic_a=\"\" " +
            "circuit_special=\"\" circuit_province_code=\"\"></route>";
        return so_XML;
      }
      finally {
        cleanUp(conn, null, ps, rs);
      }
      // Each segment yields three nodes: its A room, its time slot and its Z room.
      for (int i = 0; i < channelRouteList.size(); i++) {
        so_XML +=
            "<routenode objecttype=\"机房\" objectno=\"" +
            ( (ChannelRoute) channelRouteList.get(i)).a_room + "\" ";
        so_XML +=
            "parentobjecttype=\"局站\" parentobjectno=\"" +
            ( (ChannelRoute) channelRouteList.get(i)).a_stat + "\" ";
        so_XML +=
            "childobjecttype=\"端口\" childobjectno=\"";
        // The first remaining port in the same room is attached, then removed together with its
        // eqps and terms entries, so a later node in that room gets the next port.
        for (int j = 0; j < rooms.size(); j++) {
          if (rooms.get(j).toString().compareTo(
              ( (ChannelRoute) channelRouteList.get(i)).a_room) == 0) {
            so_XML += eqps.get(j) + "(" + terms.get(j) + ")";
            rooms.remove(j);
            eqps.remove(j);
            terms.remove(j);
            break;
          }
        }
        so_XML += "\" />";
        so_XML +=
            "<routenode objecttype=\"传输时隙\" objectno=\"" +
            ( (ChannelRoute) channelRouteList.get(i)).sys_ts + "\" ";
        so_XML += "parentobjecttype=\"\" parentobjectno=\"\" ";
        so_XML += "childobjecttype=\"\" childobjectno=\"\" />";
        so_XML +=
            "<routenode objecttype=\"机房\" objectno=\"" +
            ( (ChannelRoute) channelRouteList.get(i)).z_room + "\" ";
        so_XML +=
            "parentobjecttype=\"局站\" parentobjectno=\"" +
            ( (ChannelRoute) channelRouteList.get(i)).z_stat + "\" ";
        so_XML += "childobjecttype=\"端口\" childobjectno=\"";
        for (int j = 0; j < rooms.size(); j++) {
          if (rooms.get(j).toString().compareTo(
              ( (ChannelRoute) channelRouteList.get(i)).z_room) == 0) {
            so_XML += eqps.get(j) + "(" + terms.get(j) + ")";
            rooms.remove(j);
            eqps.remove(j);
            terms.remove(j);
            break;
          }
        }
        so_XML += "\" />";
      }
      so_XML += "</route>";
      return so_XML;
    }

        /**
         * Adds the segments of one circuit route to channelRouteList. A route that rides a time
         * slot of another circuit is expanded through that circuit's route and folded into one
         * entry labelled "circuit name/time slot name". Any other route is expanded directly.
         */
        private void getChaRouteAllTypeForCirHZEM(String route_id,
                                              String serial_no) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String temps = "";
        String parent_id = "";
        // The channel's route_id is matched against a time slot whose parent is another circuit
        // route. With no such slot, the query returns no row and temps stays empty.
        String sql_String = new StringBuffer().append(
            "select c.circuit_name||'/'||ts.ts_name sys_ts,ts.parent_id from ").append(
            "trs_channel_route chr,trs_circuit_route cir,trs_circuit c,trs_ts ts where ").append(
            "chr.channel_id=?").append(
            " and nvl(chr.delete_state,'0')='0' and nvl(ts.delete_state,'0')='0' ").append(
            "and nvl(cir.delete_state,'0')='0' and nvl(c.delete_state,'0')='0' ").append(
            "and chr.route_id=ts.ts_id and cir.route_id=ts.parent_id and c.circuit_id=cir.circuit_id")
            .toString();

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql_String);
            ps.setString(1, route_id);
            rs = ps.executeQuery();
            // When several rows match, only the last row's values are kept.
            while (rs.next()) {
                temps = nvl_String(rs.getString("sys_ts"), "");
                parent_id = nvl_String(rs.getString("parent_id"), "");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // On failure nothing is added for this route, and the caller goes on with the next
            // one.
            return;
        }
        finally {
            cleanUp(conn, null, ps, rs);
        }

        if (temps.length() != 0) {
            // the channel runs over a time slot of another circuit: expand that route,
            // then fold the entries added for this serial into a single entry
            getChaRouteCommForCirHZEM(parent_id, serial_no);
            // The last entry's serial is taken as the serial of the expanded segments. The first
            // entry carrying that serial marks where the expansion starts.
            String serial = ( (ChannelRoute) channelRouteList.get(channelRouteList.size() -
                1)).serial;
            int key = 0;
            ArrayList chaRoute = new ArrayList();
            chaRoute.clear();
            for (int i = 0; i < channelRouteList.size(); i++) {
                chaRoute.add(channelRouteList.get(i));
                if ( ( (ChannelRoute) channelRouteList.get(i)).serial.compareTo(
                    serial) == 0) {
                    key = i;
                    break;
                }
            }
            ( (ChannelRoute) chaRoute.get(key)).sys_ts = temps;
            ( (ChannelRoute) chaRoute.get(key)).z_stat = ( (ChannelRoute)
                channelRouteList.get(channelRouteList.size() - 1)).z_stat;
            ( (ChannelRoute) chaRoute.get(key)).z_room = ( (ChannelRoute)
                channelRouteList.get(channelRouteList.size() - 1)).z_room;

            // Everything after key is dropped, so the expansion collapses into one entry: its A
            // end is the first expanded segment and its Z end is the last. For example, with
            // serials [1,1,2,2,2], key is 2, entry 2 takes entry 4's Z station and room, and the
            // list shrinks to 3.
            channelRouteList.clear();
            for (int i = 0; i < chaRoute.size(); i++) {
                channelRouteList.add(chaRoute.get(i));
            }
        }
        else {
          getChaRouteCommForCirHZEM(route_id, serial_no);
        }
    }
}
