/*
 * Reads and updates transmission resources (circuits, channels, optical roads, time slots, ports)
 * through the inherited queryRows/updateRows helpers, and returns the results as route text, DOM
 * result documents or dom4j trees for several regional variants. Most lookups first resolve a
 * circuit number or ID with toCircuitId. The resource kind comes from characters 5 to 8 of a
 * 24-character ID: 1006 is a channel, 1007 a circuit, 1008 an optical road, and setTrsResState
 * treats any other code as a time slot. All route text is built by circuitRoute, and the variants
 * only change line separators or add segment data. Two instance fields carry state between calls:
 * retCirRouteXML is filled by getCircuitRouteForWTJT for the caller to read afterwards, and
 * v_res_fuse must be set through set_res_fuse before getCirNameNoCNCGRP for it to appear in
 * generated names.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dat.dispatch.UserCircuitDesign;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.ChannelVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.commVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.mainCircuitVO;
import com.talletia.resmaster.logic.service.buiz.DispatcherBuiz;
import com.talletia.resmaster.logic.service.dao.impl.CommDAOImpl;
import com.talletia.resmaster.logic.service.dao.impl.CommRouteDAOImpl;
import com.talletia.resmaster.logic.service.dao.impl.TransCirRouteDAOImpl;
import com.talletia.resmaster.logic.service.dao.impl.TransCircuitDAOImpl;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 通用服务的DAO：电路、通道、光路的路由描述（各省版本），电路属性、状态、割接、名称编号等。
 * 各版本的路由描述都交给 CommRouteDAOImpl 的路由生成（TransCirRouteDAOImpl 按传输电路排序）。
 */
public class UniversalServiceDAOOracle extends AbstractDAOImpl {

    /** getCircuitRouteForWTJT 最近一次生成的电路路由（电路拓扑展现用）。 */
    public org.dom4j.Element retCirRouteXML = null;

    /** set_res_fuse 设置的资源熔断标志，getCirNameNoCNCGRP 命名时使用。 */
    private String v_res_fuse = "";

    /** 路由描述的显示层次（与 TransServiceForUniversal 的传输电路一致）。 */
    private static final int ROUTE_LAYER = 70;

    // ---------------------------------------------------------------- 公共的 SQL 工具

    private String queryOne(String sql, String... params) {
        // Returns the first column of the first row, or an empty string when nothing matches, so
        // callers compare with "" rather than null.
        List<String[]> rows = queryRows(sql, params);
        return rows.isEmpty() ? "" : rows.get(0)[0];
    }

    /** 每24位为一个资源ID。 */
    private static String[] splitIds(String ids) {
        // A null input yields an empty array rather than an exception, so loops over the result
        // simply do nothing.
        if (ids == null) {
            return new String[0];
        }
        ids = ids.trim();
        // Input of at most 24 characters is returned whole, even when it is shorter than an ID;
        // only an empty string gives no entries.
        if (ids.length() <= 24) {
            return ids.length() == 0 ? new String[0] : new String[] {ids};
        }
        // Integer division drops any trailing partial piece: a 50-character string yields two
        // 24-character IDs, and its last 2 characters are not used.
        String[] out = new String[ids.length() / 24];
        for (int i = 0; i < out.length; i++) {
            out[i] = ids.substring(i * 24, (i + 1) * 24);
        }
        return out;
    }

    private static String circuitType(String id) {
        // IDs shorter than 8 characters give "", which matches no type code, so every type test on
        // them fails.
        return id != null && id.length() >= 8 ? id.substring(4, 8) : "";
    }

    /** 电路编号或ID转为电路ID。 */
    private String toCircuitId(String circuitNo) {
        if (circuitNo == null) {
            return "";
        }
        // Matching either column lets the method accept a circuit number or an ID; rows whose
        // delete_state is set to anything but '0' are excluded.
        String id = queryOne("select circuit_id from trs_circuit where nvl(delete_state,'0')='0' and (circuit_id=? or circuit_no=?)",
                circuitNo, circuitNo);
        // When nothing matches, the input itself is returned, so an unknown number flows on and is
        // caught later by length or type checks.
        return id.equals("") ? circuitNo : id;
    }

    // ---------------------------------------------------------------- 路由描述

    /** 电路路由（当前或历史），按传输电路路由描述生成；通道 (1006) 取通道的路由描述。 */
    private String circuitRoute(String circuitNo, boolean isHis, boolean detail) {
        String cirId = toCircuitId(circuitNo);
        // An input shorter than 8 characters cannot hold a type code, so no route is built; for
        // example, an unknown number "AB12" stays "AB12" and yields "".
        if (cirId.length() < 8) {
            return "";
        }
        // Channels are described by DispatcherBuiz instead of the generic route builder, and the
        // history variant is used when isHis is set.
        if (circuitType(cirId).equals("1006")) { // 通道的路由 (ResmasterClientBuiz.TransResRouteText(1006, ..), GET_CHANNEL_ROUTE)
            DispatcherBuiz buiz = new DispatcherBuiz();
            return isHis ? buiz.getChannelRouteDescHis(cirId) : buiz.getChannelRouteDesc(cirId);
        }
        // Runtime failures in the route builder are printed and turned into an empty route, so
        // callers always get a string back.
        try {
            if (isHis) {
                return CommRouteDAOImpl.getCircuitRouteForAllSpecialityHis(ROUTE_LAYER, cirId, new TransCirRouteDAOImpl(), true, detail);
            }
            return CommRouteDAOImpl.getCircuitRouteForAllSpeciality(ROUTE_LAYER, cirId, new TransCirRouteDAOImpl(), true, detail);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 华中山东版本：当前/历史路由，br 换行。 */
    public String getCircuitRouteForHZSD(String circuitNo, commVO[] speciaNtwLty, boolean isHis, boolean detail) {
        // Newlines produced by the route builder become HTML line breaks.
        return circuitRoute(circuitNo, isHis, detail).replaceAll("\n", "<br>");
    }

    /** 网通集团版本：生成路由文本，同时把路由节点写入 retCirRouteXML。 */
    public String getCircuitRouteForWTJT(String circuitNo, commVO[] speciaNtwLty, boolean isHis, boolean withXml) {
        // A leading "MSTP" marker is stripped before lookup, so "MSTP0001" is resolved as "0001".
        String no = circuitNo != null && circuitNo.startsWith("MSTP") ? circuitNo.substring(4) : circuitNo;
        String route = circuitRoute(no, isHis, false);
        // When segments are given, the plain circuit route computed above is discarded and the
        // text is rebuilt from the segments alone.
        if (speciaNtwLty != null) { // 混合电路：各段依次列出，调用者的段列表已从电路本身开始
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < speciaNtwLty.length; i++) {
                String name = speciaNtwLty[i].getName();
                // A segment with a non-empty name uses the text before the first "~!@" in that
                // name; otherwise its route is looked up by the segment ID with the same history
                // flag.
                String part = name != null && name.length() > 0 ? name.split("~!@")[0] : circuitRoute(speciaNtwLty[i].getId(), isHis, false);
                // Empty segment routes are skipped, and a newline is added only between non-empty
                // parts, so no blank lines appear.
                if (part.length() > 0) {
                    buf.append(buf.length() > 0 ? "\n" : "").append(part);
                }
            }
            route = buf.toString();
        }
        // The XML lists the rows of the current trs_circuit_route table in serial_no order, one
        // route element per row; retCirRouteXML keeps its previous value when withXml is false.
        if (withXml) {
            org.dom4j.Element root = org.dom4j.DocumentHelper.createElement("circuitroute");
            String cirId = toCircuitId(no);
            root.addAttribute("circuit_id", cirId);
            List<String[]> rows = queryRows("select route_id, route_type, serial_no from trs_circuit_route where nvl(delete_state,'0')='0' and circuit_id=? order by serial_no",
                    cirId);
            for (String[] r : rows) {
                root.addElement("route").addAttribute("route_id", r[0]).addAttribute("route_type", r[1]).addAttribute("serial_no", r[2]);
            }
            // This overwrites the shared field, so a caller must read it before the next call that
            // sets withXml.
            retCirRouteXML = root;
        }
        return route;
    }

    public String getCircuitRouteForSHCNC(String circuitNo, boolean isHis, boolean detail, String lineSep, boolean html) {
        String route = circuitRoute(circuitNo, isHis, detail);
        // A custom separator replaces every newline first, so the HTML step below has newlines
        // left to convert only when lineSep is null or "\n".
        if (lineSep != null && !lineSep.equals("\n")) {
            route = route.replaceAll("\n", lineSep);
        }
        return html ? route.replaceAll("\n", "<br>") : route;
    }

    public String getCircuitRouteForJSCNC(String circuitNo, boolean isHis, boolean detail) {
        return circuitRoute(circuitNo, isHis, detail);
    }

    public String getCircuitRouteForSHSD(String circuitId, boolean isHis, boolean detail) {
        return circuitRoute(circuitId, isHis, detail);
    }

    public String getCircuitRouteForSHSDData(String circuitId, boolean isHis, boolean detail, boolean html) {
        String route = circuitRoute(circuitId, isHis, detail);
        return html ? route.replaceAll("\n", "<br>") : route;
    }

    /** 特通版本：circuitHis 给出时取该历史电路的路由。 */
    public String getCircuitRouteForTTSD(String circuitNo, String circuitHis, boolean isHis) {
        // The trimmed circuitHis is used only when isHis is set and the value is not blank; detail
        // is always requested, and the result is HTML-broken.
        String no = isHis && circuitHis != null && circuitHis.trim().length() > 0 ? circuitHis.trim() : circuitNo;
        return circuitRoute(no, isHis, true).replaceAll("\n", "<br>");
    }

    /** 华中传输版本：电路路由，后接各混合专业段（专业、开始端口、结束端口三个一组）。 */
    public String getCircuitRouteForHZCH(String circuitNumber, ArrayList specia, String routeId) {
        StringBuffer buf = new StringBuffer();
        // Every "-1" is removed before the string is cut into 24-character IDs, and each ID's
        // current route goes on its own line.
        String[] ids = splitIds(circuitNumber.replaceAll("-1", ""));
        for (int i = 0; i < ids.length; i++) {
            if (buf.length() > 0) {
                buf.append("\n");
            }
            buf.append(circuitRoute(ids[i], false, false));
        }
        // Entries are read in threes (specialty, start port ID, end port ID); a trailing group of
        // fewer than three is ignored, so seven entries give two groups.
        for (int i = 0; i + 2 < specia.size(); i += 3) {
            buf.append("\n").append(specia.get(i));
            // Port names are appended only when at least one port ID is non-empty, giving
            // "specialty:startName-endName".
            if (!"".equals(specia.get(i + 1)) || !"".equals(specia.get(i + 2))) {
                buf.append(":").append(portName((String) specia.get(i + 1))).append("-").append(portName((String) specia.get(i + 2)));
            }
        }
        return buf.toString();
    }

    private String portName(String portId) {
        // Falls back to the port ID itself when no port row matches, so the text never loses the
        // endpoint.
        String name = queryOne("select port_name from rme_port where port_id=?", portId);
        return name.equals("") ? portId : name;
    }

    /** 光路（1008）或通道（1006）路由。 */
    public String getOptRoadRouteForCNCGRP(String resId, boolean isHis) {
        DispatcherBuiz buiz = new DispatcherBuiz();
        // Channel IDs get the channel route description; every other ID is treated as an optical
        // road, which has no history variant here.
        if (circuitType(resId).equals("1006")) {
            return isHis ? buiz.getChannelRouteDescHis(resId) : buiz.getChannelRouteDesc(resId);
        }
        return buiz.getTransOptroadRoute(resId);
    }

    /** 网通集团版本：电路经过的各通道的路由描述。 */
    public String getChannelRouteForCNCGrp(String cirId) {
        StringBuffer buf = new StringBuffer();
        DispatcherBuiz buiz = new DispatcherBuiz();
        // Only route rows whose type characters are 1006 are taken, in serial order, and each
        // channel's description goes on its own line; the input may be a number or an ID.
        for (String[] r : queryRows("select route_id from trs_circuit_route where nvl(delete_state,'0')='0' and circuit_id=? and substr(route_id,5,4)='1006' order by serial_no",
                toCircuitId(cirId))) {
            if (buf.length() > 0) {
                buf.append("\n");
            }
            buf.append(buiz.getChannelRouteDesc(r[0]));
        }
        return buf.toString();
    }

    /** 电路的波道对路由（电路拓扑展现）。 */
    public org.dom4j.Element getCircuitWavePairRoute(String circuitNo) {
        org.dom4j.Element root = org.dom4j.DocumentHelper.createElement("wavepairroute");
        String cirId = toCircuitId(circuitNo);
        root.addAttribute("circuit_id", cirId);
        // Joining route rows to DWDM waves keeps only route entries that are waves; the wave's
        // parent_id is exposed as seg_id.
        for (String[] r : queryRows("select w.wave_id, w.wave_name, w.parent_id, w.normal_channel_id, w.reverse_channel_id from trs_circuit_route c, trs_dwdmwave w "
                + "where nvl(c.delete_state,'0')='0' and c.circuit_id=? and w.wave_id=c.route_id order by c.serial_no", cirId)) {
            root.addElement("wave").addAttribute("wave_id", r[0]).addAttribute("wave_name", r[1]).addAttribute("seg_id", r[2])
                    .addAttribute("normal_channel_id", r[3]).addAttribute("reverse_channel_id", r[4]);
        }
        return root;
    }

    // ---------------------------------------------------------------- 电路属性与信息

    public String getCircuitIDBySeq(String seq) {
        return new TransCircuitDAOImpl().getCircuitIDBySeq(seq);
    }

    public String getVerFunction(String funId, String speId) {
        return new TrsPubTools().getVerFunction(funId, speId);
    }

    public static ArrayList getTermFromPort(String portId, Connection conn) {
        // The returned collection is copied into a new ArrayList.
        return new ArrayList(new CommDAOImpl().getTermFromPort(portId));
    }

    /** 电路的基本信息（一个 record，各列为 trs_circuit 的字段）。 */
    public Element getCircuitInfoForHZCH(String cirId, Document doc) {
        // The match is by ID or number, so one record is produced per matching row; the column
        // order must stay aligned with the names array.
        return recordsXML(queryRows("select circuit_id, circuit_no, circuit_name, circuit_rate, opr_state_id, begin_room_id, end_room_id from trs_circuit "
                + "where nvl(delete_state,'0')='0' and (circuit_id=? or circuit_no=?)", cirId, cirId),
                new String[] {"CIRCUIT_ID", "CIRCUIT_NO", "CIRCUIT_NAME", "CIRCUIT_RATE", "OPR_STATE_ID", "BEGIN_ROOM_ID", "END_ROOM_ID"}, doc);
    }

    /** 按电路编号（可模糊）取电路属性，specia 为电路编号列表。 */
    public Element getCircuitProperty(ArrayList specia, boolean isLike, String area, boolean isKM, Document doc) {
        List<String[]> rows = new ArrayList<String[]>();
        for (Object no : specia) {
            // The SQL is rebuilt for each entry because its LIKE form and region filter depend on
            // the flags; the region may match either end.
            String sql = "select circuit_id, circuit_no, circuit_name, circuit_rate, opr_state_id from trs_circuit where nvl(delete_state,'0')='0' and "
                    + (isLike ? "circuit_no like ?" : "circuit_no=?")
                    + (area != null && area.length() > 0 ? " and (beg_region_id=? or end_region_id=?)" : "");
            // For fuzzy search the number is wrapped in wildcards, so "A12" becomes "%A12%"; rows
            // from all entries are appended in input order, so overlapping patterns can repeat a
            // circuit.
            String key = isLike ? "%" + no + "%" : String.valueOf(no);
            rows.addAll(area != null && area.length() > 0 ? queryRows(sql, key, area, area) : queryRows(sql, key));
        }
        return recordsXML(rows, new String[] {"CIRCUIT_ID", "CIRCUIT_NO", "CIRCUIT_NAME", "CIRCUIT_RATE", "OPR_STATE_ID"}, doc);
    }

    /**
     * Wraps rows in RESULTDATA, OUTPUT, DATA, RECORD and COLUMN elements, always marking the
     * output as successful; each row must have at least names.length values, matched by position.
     */
    private static Element recordsXML(List<String[]> rows, String[] names, Document doc) {
        Element data = doc.createElement(TransXMLUtils.NODE_DATA);
        data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");
        // The record count is the row count, so an empty result still gives a document with count
        // 0.
        data.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, String.valueOf(rows.size()));
        for (String[] r : rows) {
            Element rec = doc.createElement(TransXMLUtils.NODE_RECORD);
            rec.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM, String.valueOf(names.length));
            for (int i = 0; i < names.length; i++) {
                Element col = doc.createElement(TransXMLUtils.NODE_COLUMN);
                col.setAttribute("name", names[i]);
                col.setAttribute("value", r[i]);
                rec.appendChild(col);
            }
            data.appendChild(rec);
        }
        Element output = doc.createElement(TransXMLUtils.NODE_OUTPUT);
        output.setAttribute(TransXMLUtils.NODE_OUTPUT_MAINTYPE, "TRS");
        output.setAttribute(TransXMLUtils.NODE_OUTPUT_SUBTYPE, "");
        output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
        output.appendChild(data);
        Element result = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
        result.appendChild(output);
        return result;
    }

    /** 更新系统（trs_sys）的动态属性：sysProperty 为“系统ID,属性值”，propertyNumber 为属性列名。 */
    public Element updateSysProperty(String sysProperty, String propertyNumber, Document doc) {
        // With a limit of 2 the string is split only at the first comma, so "S01,a,b" gives system
        // ID "S01" and value "a,b".
        String[] pv = sysProperty.split(",", 2);
        // The column name is concatenated into the SQL, so only identifier-shaped names go on; a
        // missing comma or any other name returns a failure element without touching the table.
        if (pv.length < 2 || !propertyNumber.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            return TrsPubTools.getDescrpRetXMLEmt(false, "false", doc);
        }
        int n = updateRows("update trs_sys set " + propertyNumber + "=? where sys_id=?", pv[1], pv[0]);
        // Success means at least one row was updated, so an unknown system ID returns false.
        return TrsPubTools.getDescrpRetXMLEmt(n > 0, String.valueOf(n > 0), doc);
    }

    /** 特通业务的短信描述：把各电路的名称写入 short_name（isAppend 时接在原描述后）。 */
    public Element updateServiceShortNameTT(ArrayList ids, boolean isAppend, Document doc) {
        int n = 0;
        for (Object id : ids) {
            // Each ID is updated separately and the counts are summed, with any negative result
            // counted as zero; the total is reported even when it is zero.
            n += Math.max(0, updateRows(isAppend
                    ? "update trs_circuit set short_name=nvl(short_name,'')||circuit_name where circuit_id=?"
                    : "update trs_circuit set short_name=circuit_name where circuit_id=?", String.valueOf(id)));
        }
        return TrsPubTools.getDescrpRetXMLEmt(true, String.valueOf(n), doc);
    }

    /** 附件：表 table 中 id 行的 BLOB 列 attr，Base64 返回。 */
    public Element getBlobFile(String table, String id, String attr, Document doc) {
        // Table and column names go into the SQL text, so both must look like identifiers before
        // any connection is opened.
        if (!table.matches("[A-Za-z_][A-Za-z0-9_]*") || !attr.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            return TrsPubTools.getDescrpRetXMLEmt(false, "", doc);
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String value = "";
        try {
            conn = getConnection();
            ps = conn.prepareStatement("select " + attr + " from " + table + " where file_id=?");
            ps.setString(1, id);
            rs = ps.executeQuery();
            // Only the first matching row is read; no row or a null BLOB still reports success
            // with an empty value.
            if (rs.next()) {
                Blob blob = rs.getBlob(1);
                if (blob != null) {
                    // Blob positions start at 1 and the length is cast to int, so the whole
                    // content is read into memory before encoding.
                    value = Base64.getEncoder().encodeToString(blob.getBytes(1, (int) blob.length()));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return TrsPubTools.getDescrpRetXMLEmt(false, "", doc);
        } finally {
            // Runs on both the success path and the SQLException path, releasing the result set,
            // statement and connection.
            cleanUp(conn, null, ps, rs);
        }
        return TrsPubTools.getDescrpRetXMLEmt(true, value, doc);
    }

    /** 跨越某高阶传输网元、指定速率的业务（电路）。 */
    public Element findBusiAcross(String trsNEHighId, String trsRate, Document doc) {
        // A circuit qualifies if the network element is either of its own ends or either end of
        // any channel on its route; distinct removes repeats when several channels match.
        return recordsXML(queryRows("select distinct c.circuit_id, c.circuit_no, c.circuit_name from trs_circuit c "
                + "where nvl(c.delete_state,'0')='0' and (c.a_trs_ne_id=? or c.z_trs_ne_id=? or exists (select 1 from trs_circuit_route r, trs_channel ch "
                + "where r.circuit_id=c.circuit_id and ch.channel_id=r.route_id and (ch.a_trs_ne_id=? or ch.z_trs_ne_id=?))) "
                + "and (?='' or ? is null or c.circuit_rate=?)",
                trsNEHighId, trsNEHighId, trsNEHighId, trsNEHighId, trsRate, trsRate, trsRate),
                new String[] {"CIRCUIT_ID", "CIRCUIT_NO", "CIRCUIT_NAME"}, doc);
    }

    /** A/Z 两端机房所属的地市名（“A地市-Z地市”）；isImport 为假时第一个参数是电路ID。 */
    public String getAZCityCNCGRP(String aRoomOrCir, String zRoomOrCity, boolean isImport) {
        String aRoom = aRoomOrCir;
        String zRoom = zRoomOrCity;
        // Only a 24-character ID of type 1007 counts as a circuit; in that case both room
        // arguments are replaced by its begin and end rooms.
        if (circuitType(aRoomOrCir).equals("1007") && aRoomOrCir.length() == 24) {
            List<String[]> r = queryRows("select begin_room_id, end_room_id from trs_circuit where circuit_id=?", aRoomOrCir);
            if (!r.isEmpty()) {
                aRoom = r.get(0)[0];
                zRoom = r.get(0)[1];
            }
        }
        String sql = "select g.region_name from spc_room r, spc_region g where r.room_id=? and g.region_id=r.region_id";
        // Each end is looked up separately, so an unknown room leaves that side empty, as in
        // "-CityZ".
        return queryOne(sql, aRoom) + "-" + queryOne(sql, zRoom);
    }

    /** 资源（电路/光路）A、Z端机房所属地市。 */
    public String[] getCityListForCircuit(String resId, boolean isHis) {
        // Region IDs of both rooms are returned; an unknown resource gives two empty strings.
        List<String[]> r = queryRows("select begin_room_id, end_room_id from trs_circuit where circuit_id=?", resId);
        if (r.isEmpty()) {
            return new String[] {"", ""};
        }
        String sql = "select nvl(r.region_id,'') from spc_room r where r.room_id=?";
        return new String[] {queryOne(sql, r.get(0)[0]), queryOne(sql, r.get(0)[1])};
    }

    /** 时隙或波道（24位一个）的A、Z端：A资源ID、Z资源ID、A机房、Z机房、A端传输网元、Z端传输网元。 */
    public String[] getAZPropertyTSWave(String[] ids) {
        // Null or empty input returns null rather than an empty array.
        if (ids == null || ids.length == 0) {
            return null;
        }
        // The segment is found through the time slot's parent or the wave's parent, so one query
        // serves both kinds of ID; the rooms come from the NE rows at each segment end.
        String sql = "select s.a_id, s.z_id, (select room_id from trs_ne where ne_id=s.a_id), (select room_id from trs_ne where ne_id=s.z_id), s.a_trs_ne_id, s.z_trs_ne_id "
                + "from trs_seg s where s.seg_id=(select parent_id from trs_ts where ts_id=? union select parent_id from trs_dwdmwave where wave_id=?)";
        // The A side comes from the first ID's segment and the Z side from the last ID's segment,
        // so intermediate IDs are never read.
        List<String[]> a = queryRows(sql, ids[0], ids[0]);
        List<String[]> z = queryRows(sql, ids[ids.length - 1], ids[ids.length - 1]);
        if (a.isEmpty() || z.isEmpty()) {
            return null;
        }
        // If either end cannot be resolved, the whole result is null.
        return new String[] {a.get(0)[0], z.get(0)[1], a.get(0)[2], z.get(0)[3], a.get(0)[4], z.get(0)[5]};
    }

    /** 时隙ID（24位一个）转为时隙编号“段名:时隙号”，isTSNO 为假时转为时隙名称。 */
    public String[] conversionTsNo(String tsIds, boolean isTSNO) {
        String[] ids = splitIds(tsIds);
        String[] out = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            List<String[]> r = queryRows("select nvl(s.seg_name,''), t.ts_no, t.ts_name from trs_ts t left join trs_seg s on s.seg_id=t.parent_id where t.ts_id=?", ids[i]);
            // Unknown IDs are echoed back; with isTSNO, a time slot without a segment name shows
            // only its number, otherwise "segment:number", such as "S1:3".
            out[i] = r.isEmpty() ? ids[i] : (isTSNO ? (r.get(0)[0].equals("") ? r.get(0)[1] : r.get(0)[0] + ":" + r.get(0)[1]) : r.get(0)[2]);
        }
        return out;
    }

    /** 网通集团电路名称、编号：A地市-Z地市+速率+序号。 */
    public String[] getCirNameNoCNCGRP(String aRoomId, String zRoomId, String rate, boolean isChannel, String p5, String p6, String p7,
            String p8, String p9, String p10, int count) {
        String city = getAZCityCNCGRP(aRoomId, zRoomId, true);
        String table = isChannel ? "trs_channel" : "trs_circuit";
        String col = isChannel ? "channel_name" : "circuit_name";
        String prefix = city + (rate == null ? "" : rate);
        // The serial is the number of existing names that start with the prefix, plus count; for
        // example, 5 matching names and a count of 1 give 6.
        int serial = Integer.parseInt(queryOne("select count(*) from " + table + " where " + col + " like ?", prefix + "%")) + count;
        // The fuse flag sits between prefix and serial but is not part of the counted prefix; the
        // serial is zero-padded to four digits, giving prefix + fuse + "0006" in the example, and
        // name and number are identical.
        String name = prefix + (v_res_fuse == null ? "" : v_res_fuse) + String.format("%04d", serial);
        return new String[] {name, name};
    }

    public void set_res_fuse(String resFuse) {
        this.v_res_fuse = resFuse;
    }

    /** 网通集团：同一组合的各电路编号是否已存在（0 不存在，1 已存在）。 */
    public int[] checkCircuitNameForWTJT(String[] names) {
        int[] out = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // An entry counts as existing when it matches either a circuit name or an atom_id
            // among non-deleted circuits.
            out[i] = queryOne("select count(*) from trs_circuit where nvl(delete_state,'0')='0' and (circuit_name=? or atom_id=?)", names[i], names[i])
                    .equals("0") ? 0 : 1;
        }
        return out;
    }

    /** 主电路及其子电路信息（华中上海版本）：每个业务ID取传输电路、光路和逻辑电路（UserCircuitDesign.getAllCircuitfoForCollect），
     *  第一行为主电路，其余为其子电路；结果与 circuitIDs 位置对应，查不到的为 null。 */
    public mainCircuitVO[] getAllCirInfoForHZSH(String[] circuitIDs, String[] subOrderNos, String[] universalIDs) {
        mainCircuitVO[] out = new mainCircuitVO[circuitIDs.length];
        UserCircuitDesign design = new UserCircuitDesign();
        for (int i = 0; i < circuitIDs.length; i++) {
            // Each ID is fetched on its own and only the first returned circuit is kept;
            // unresolved IDs leave null at that position.
            com.talletia.resmaster.logic.dat.dispatch.vo.mainCircuitVO[] r = design.getAllCircuitfoForCollect(new String[] {circuitIDs[i]}, 0);
            if (r == null || r.length == 0) {
                continue;
            }
            mainCircuitVO vo = toMainCircuitVO(r[0]);
            vo.setIsMainCircuit(true);
            // The business number and ID copied from the circuit are replaced by the positional
            // values, or by "" when the arrays are null or shorter.
            vo.setBusNo(subOrderNos != null && i < subOrderNos.length ? subOrderNos[i] : "");
            vo.setBusID(universalIDs != null && i < universalIDs.length ? universalIDs[i] : "");
            out[i] = vo;
        }
        return out;
    }

    /**
     * Copies the fields from the dispatch VO into this package's VO and recurses into
     * sub-circuits, so nested levels are converted too; a null sub array stays unset.
     */
    private static mainCircuitVO toMainCircuitVO(com.talletia.resmaster.logic.dat.dispatch.vo.mainCircuitVO c) {
        mainCircuitVO vo = new mainCircuitVO();
        vo.setCircuitID(c.getCircuitID());
        vo.setCircuitNo(c.getCircuitNo());
        vo.setCircuitRate(c.getCircuitRate());
        vo.setCircuitType(c.getCircuitType());
        vo.setCircuitBeginRoom(c.getCircuitBeginRoom());
        vo.setCircuiEndRoom(c.getCircuiEndRoom());
        vo.setCircuitOpr(c.getCircuitOpr());
        vo.setCircuitTypeID(c.getCircuitTypeID());
        vo.setBusID(c.getBusID());
        vo.setBusNo(c.getBusNo());
        if (c.getSubCircuitVO() != null) {
            mainCircuitVO[] subs = new mainCircuitVO[c.getSubCircuitVO().length];
            for (int k = 0; k < subs.length; k++) {
                subs[k] = toMainCircuitVO(c.getSubCircuitVO()[k]);
            }
            vo.setSubCircuitVO(subs);
        }
        return vo;
    }

    /** 电路经过的通道（山东版本）。 */
    public ArrayList getChannleByCircuitForSD(String circuitId) {
        ArrayList list = new ArrayList();
        // Only route rows whose type characters are 1006 are taken, and only the channel ID is
        // filled in each VO.
        for (String[] r : queryRows("select route_id from trs_circuit_route where nvl(delete_state,'0')='0' and circuit_id=? and substr(route_id,5,4)='1006' order by serial_no",
                circuitId)) {
            ChannelVO vo = new ChannelVO();
            vo.setChannelId(r[0]);
            list.add(vo);
        }
        return list;
    }

    // ---------------------------------------------------------------- 状态与割接

    /** 所给通道（24位一个）的备用通道（trs_channel.backup_channel）置为“备用占用”状态。 */
    public void updateBackUpChannelState(String channelIds) {
        for (String id : splitIds(channelIds)) {
            // The state is set on the channel named in each given channel's backup_channel, not on
            // the given channel itself; IDs are cut every 24 characters.
            updateRows("update trs_channel set opr_state_id='170012' where channel_id in (select backup_channel from trs_channel where channel_id=?)", id);
        }
    }

    /** 按资源类型（ID第5-8位）设置传输资源的业务状态。 */
    public boolean setTrsResState(String[] ids, String[] states) {
        boolean ok = true;
        for (int i = 0; i < ids.length; i++) {
            String type = circuitType(ids[i]);
            // The type code picks the table and key column; any code other than 1007, 1006 or 1008
            // is written to trs_ts.
            String table = type.equals("1007") ? "trs_circuit" : type.equals("1006") ? "trs_channel" : type.equals("1008") ? "opt_road" : "trs_ts";
            String key = type.equals("1007") ? "circuit_id" : type.equals("1006") ? "channel_id" : type.equals("1008") ? "opt_road_id" : "ts_id";
            // Every ID is attempted even after a failure, and the result is false if any update
            // touched no rows; states needs at least as many entries as ids.
            ok &= updateRows("update " + table + " set opr_state_id=? where " + key + "=?", states[i], ids[i]) > 0;
        }
        return ok;
    }

    /** 网通集团：电路路由上的资源（resourceIds）置业务状态（1 占用，2 释放）。 */
    public void serOprStateForCNCGrp(String resourceIds, String routeIds, String flag) {
        // Flag "1" picks one state and any other value picks the other, applied to every listed
        // resource and route row.
        String state = flag.equals("1") ? "170003" : "170001";
        String[] res = splitIds(resourceIds);
        setTrsResState(res, fill(res.length, state));
        for (String id : splitIds(routeIds)) {
            // Route rows are matched by route_id alone, so every circuit's route row that uses
            // that resource is updated.
            updateRows("update trs_circuit_route set opr_state_id=? where route_id=?", state, id);
        }
    }

    private static String[] fill(int n, String v) {
        String[] a = new String[n];
        Arrays.fill(a, v);
        return a;
    }

    /** 网通集团电路割接：电路的路由换到传输线（lineId）上。 */
    public boolean cutOverPathForCNCGrp(String circuitId, String lineId) {
        List list = new ArrayList();
        // The line IDs are cut every 24 characters into the list handed to TransCircuitDAOImpl,
        // which performs the cut-over.
        for (String id : splitIds(lineId)) {
            list.add(id);
        }
        return new TransCircuitDAOImpl().cutOverPathForCNCGrp(circuitId, list);
    }

    /** 割接明细（CUT_BATCH_DETAIL）的业务状态改为 state；返回空串为成功，否则为出错信息。明细表无操作人字段，staffId 不记录。 */
    public String changeCutoverState(String detailId, int state, int staffId) {
        // Only non-deleted details are updated, so a deleted or unknown detail ID returns the
        // error message.
        int n = updateRows("update cut_batch_detail set opr_state_id=? where detail_id=? and delete_state='0'", state, detailId);
        return n > 0 ? "" : "割接明细不存在：" + detailId;
    }

    /** 站点改名后电路的A/Z端网元名称跟着更新。 */
    public void updateCircuitNode(String trsNeName) {
        // Circuits with either end on an NE of that name get both end names re-read from
        // trs_trs_ne.
        updateRows("update trs_circuit c set a_trs_ne_name=(select ne_name from trs_trs_ne where trs_ne_id=c.a_trs_ne_id), "
                + "z_trs_ne_name=(select ne_name from trs_trs_ne where trs_ne_id=c.z_trs_ne_id) where exists (select 1 from trs_trs_ne n where n.ne_name=? "
                + "and (n.trs_ne_id=c.a_trs_ne_id or n.trs_ne_id=c.z_trs_ne_id))", trsNeName);
    }

    /** 批量操作电路路由：dealType 1 备份当前路由到历史，2 删除历史路由，3 从历史恢复。 */
    public String batch_operate_cirRoute(String dealType, String area, String circuitCodes) {
        int n = 0;
        // Codes are comma-separated and trimmed, and each is resolved by number or ID; an unknown
        // dealType changes nothing and returns "0".
        for (String no : circuitCodes.split(",")) {
            String id = toCircuitId(no.trim());
            if (dealType.equals("1")) {
                // Whole rows are copied with select *, so the history and current tables must have
                // the same columns in the same order.
                n += Math.max(0, updateRows("insert into trs_circuit_route_his select * from trs_circuit_route where circuit_id=?", id));
            } else if (dealType.equals("2")) {
                n += Math.max(0, updateRows("delete from trs_circuit_route_his where circuit_id=?", id));
            } else if (dealType.equals("3")) {
                // The current route is cleared before restoring, and the rows deleted here are not
                // included in the returned count.
                updateRows("delete from trs_circuit_route where circuit_id=?", id);
                n += Math.max(0, updateRows("insert into trs_circuit_route select * from trs_circuit_route_his where circuit_id=?", id));
            }
        }
        return String.valueOf(n);
    }

    /** 终端（端子）状态与电路端口同步。 */
    public void updateTermStateForHBCNC(String circuitId) {
        // Delegates with both flags false, so each port takes its circuit's own state.
        updateTermStateForHBCNC(circuitId, false, false);
    }

    /** 同步终端状态：operation 为电路ID（24位一个）；isSync 为真时按电路状态置端口，isRelease 时置空闲。 */
    public String updateTermStateForHBCNC(String circuitIds, boolean isSync, boolean isRelease) {
        int n = 0;
        for (String id : splitIds(circuitIds)) {
            List<String[]> r = queryRows("select a_port_id, z_port_id, opr_state_id from trs_circuit where circuit_id=?", id);
            if (r.isEmpty()) {
                continue;
            }
            // Release forces one fixed state; otherwise the circuit's current state is copied to
            // its A and Z ports, and circuits that cannot be found are skipped.
            String state = isRelease ? "170001" : r.get(0)[2];
            n += Math.max(0, updateRows("update rme_port set opr_state_id=? where port_id in (?,?)", state, r.get(0)[0], r.get(0)[1]));
        }
        // Returns, as text, the total number of port rows updated.
        return String.valueOf(n);
    }
}
