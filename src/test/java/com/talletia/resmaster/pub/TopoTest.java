/*
 * Drives the PubTopo business logic end to end: each test seeds rows through a connection from
 * db(), sends an operation through trs, which wraps a subtype and its param elements and hands
 * them to processBuiz, then checks the returned XML and reads the tables back with query. query
 * flattens rows into text, with "|" between columns and ";" after each row, so one expected string
 * covers several rows, and a single id is taken by stripping the ";". Many tests feed an id read
 * from one step into the next call, so their steps must run in the order written. Each test uses
 * its own names and ids, so its filters match only its own rows.
 */
package com.talletia.resmaster.pub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** topology maps, procedures, definitions and images (TransServices maintype PubTopo) */
class TopoTest extends ServerTestSupport {

    /**
     * The subtype and the params are pasted into the envelope as given, with maintype fixed to
     * PubTopo, so params must already be well-formed param elements; nothing is escaped here.
     */
    static String trs(String subtype, String params) throws Exception {
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"PubTopo\" subtype=\"" + subtype + "\">" + params
                + "</input></operation>");
    }

    /**
     * The value goes in verbatim, so a value holding markup must be escaped by the caller, as the
     * definition tests do before passing XML.
     */
    static String p(String id, String value) {
        return "<param id=\"" + id + "\" value=\"" + value + "\"/>";
    }

    /**
     * Every column is read as a string, so a SQL NULL appears as the text "null"; two rows (a, b)
     * and (c, d) give "a|b;c|d;", and no rows give an empty string.
     */
    static String query(String sql) throws Exception {
        StringBuilder b = new StringBuilder();
        // The resources close in reverse order, result set first, then the connection.
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                for (int i = 1; i <= n; i++) {
                    // The last column of a row is followed by ";" instead of "|", which ends the
                    // row.
                    b.append(rs.getString(i)).append(i < n ? "|" : ";");
                }
            }
        }
        return b.toString();
    }

    /**
     * The reply expected from a call that succeeds with no data and echoes both maintype and
     * subtype; PubTopoSavePositionImpl and PubTopoDelMapLayerImpl instead answer with empty
     * maintype and subtype.
     */
    static String success(String subtype) {
        return "<resultdata><output maintype=\"PubTopo\" result=\"true\" subtype=\"" + subtype + "\"/></resultdata>";
    }

    /** sp_create_topo puts a shape on a layer (made on first use, by name); positions are saved */
    @Test
    void createShapesAndSavePositions() throws Exception {
        // Params 1 to 5 are the node name, layer name, x, y and size, as the read-back below
        // shows; no layer with this name exists beforehand.
        assertEquals(success("PubTopoCreateSp"), trs("PubTopoCreateSp", p("1", "交换机A") + p("2", "核心层-961") + p("3", "100") + p("4", "200") + p("5", "32")));
        assertEquals(success("PubTopoCreateSp"), trs("PubTopoCreateSp", p("1", "交换机B") + p("2", "核心层-961") + p("3", "300") + p("4", "200") + p("5", "32")));
        // The join finds both nodes under the one layer name, and ORDER BY NODE_NAME puts A before
        // B in the expected text.
        assertEquals("交换机A|100|200|32;交换机B|300|200|32;", query("SELECT N.NODE_NAME, N.NODE_X, N.NODE_Y, N.NODE_SIZE FROM PUB_TOPO_NODE N,"
                + " PUB_TOPO_MAPLAYER M WHERE N.MAPLAYER_ID = M.MAPLAYER_ID AND M.MAPLAYER_NAME = '核心层-961' ORDER BY N.NODE_NAME"));
        // Removing ";" turns the single-row result into the bare node id, which assumes exactly
        // one node has this name.
        String node = query("SELECT NODE_ID FROM PUB_TOPO_NODE WHERE NODE_NAME = '交换机A'").replace(";", "");
        // Within the record, param 1 is the node id, param 2 the kind "node", and params 3 and 4
        // the new x and y.
        assertEquals("<resultdata><output maintype=\"\" result=\"true\" subtype=\"\"/></resultdata>", trs("PubTopoSavePositionImpl",
                "<record>" + p("1", node) + p("2", "node") + p("3", "15.5") + p("4", "25") + "</record>"));
        // The read-back shows the fractional x kept as 15.5 and both values replacing the 100 and
        // 200 set at creation.
        assertEquals("15.5|25;", query("SELECT NODE_X, NODE_Y FROM PUB_TOPO_NODE WHERE NODE_ID = '" + node + "'"));
    }

    /** a procedure named by the caller (count, then the arguments); clearing and deleting a layer */
    @Test
    void callerNamedProcedureClearsLayer() throws Exception {
        // The reply is not checked; this call only creates the layer and one node on it.
        trs("PubTopoCreateSp", p("1", "路由器") + p("2", "接入层-962") + p("3", "1") + p("4", "2") + p("5", "16"));
        String layer = query("SELECT MAPLAYER_ID FROM PUB_TOPO_MAPLAYER WHERE MAPLAYER_NAME = '接入层-962'").replace(";", "");
        // Param 0 names the procedure, param 1 gives the argument count, 2, and params 2 and 3 are
        // those arguments, the layer id and 0.
        assertEquals(success("PubTopoExecSP"), trs("PubTopoExecSP", p("0", "sp_topo_delete_node") + p("1", "2") + p("2", layer) + p("3", "0")));
        // The node row remains with DELETE_STATE 1, so this delete only marks it.
        assertEquals("1;", query("SELECT DELETE_STATE FROM PUB_TOPO_NODE WHERE MAPLAYER_ID = '" + layer + "'"));
        // This subtype takes its param by the name MapLayerID instead of a number.
        assertEquals(success("ClearLayerAllShapeAndChild"), trs("ClearLayerAllShapeAndChild", p("MapLayerID", layer)));
        assertEquals("<resultdata><output maintype=\"\" result=\"true\" subtype=\"\"/></resultdata>", trs("PubTopoDelMapLayerImpl", p("1", layer)));
        // The layer itself is also kept and only marked deleted.
        assertEquals("1;", query("SELECT DELETE_STATE FROM PUB_TOPO_MAPLAYER WHERE MAPLAYER_ID = '" + layer + "'"));
        // a name that is not a procedure name is refused before any call
        assertTrue(trs("PubTopoExecSP", p("0", "x;drop") + p("1", "0")).startsWith("error:processBuiz"));
    }

    /** rooms not yet on a layer are offered for binding */
    @Test
    void bindableRooms() throws Exception {
        // Param 1 is the resource type, 205, and param 2 the layer; this test inserts no room, so
        // the room named in the check comes from data already in the database.
        String list = trs("PubTopoGetBindResImpl", p("1", "205") + p("2", "000000000000000000000963") + p("3", "") + p("4", ""));
        assertTrue(list.contains("res_name") && list.contains("一号机房"), list);
    }

    /** stations (201) not yet on a layer are offered for binding */
    @Test
    void bindableStations() throws Exception {
        try (Connection c = db()) {
            // DELETE_STATE '0' marks the station live, and no node on LAYER-9460001 refers to it,
            // so it counts as unbound.
            c.createStatement().executeUpdate("INSERT INTO SPC_STATION (STATION_ID, STATION_NO, CHINA_NAME, DELETE_STATE) VALUES ('ST-9460001', 'ST9460001', '局站九四六', '0')");
        }
        String list = trs("PubTopoGetBindResImpl", p("1", "201") + p("2", "LAYER-9460001") + p("3", "") + p("4", ""));
        // The match requires res_id to come directly before res_no in each row.
        assertTrue(list.contains("<column name=\"res_id\" value=\"ST-9460001\"/><column name=\"res_no\" value=\"ST9460001\"/>"), list);
    }

    /** network elements (1002) not yet on a layer, and the segments (1003) and circuits (18) between two of them, are offered for binding */
    @Test
    void bindableElementsSegmentsAndCircuits() throws Exception {
        try (Connection c = db()) {
            // NE-9641 is given a node on LAYER-964 and NE-9642 is not; the segment and the circuit
            // both run from NE-9641 to NE-9642.
            for (String s : new String[] {
                    "INSERT INTO TRS_NE (NE_ID, NE_NO, NE_NAME, DELETE_STATE) VALUES ('NE-9641', 'NE9641', '网元九六四一', '0')",
                    "INSERT INTO TRS_NE (NE_ID, NE_NO, NE_NAME, DELETE_STATE) VALUES ('NE-9642', 'NE9642', '网元九六四二', '0')",
                    "INSERT INTO TRS_SEG (SEG_ID, SEG_NO, SEG_NAME, A_ID, Z_ID, DELETE_STATE) VALUES ('SG-964', 'SEG964', '复用段九六四', 'NE-9641', 'NE-9642', '0')",
                    "INSERT INTO PUB_LOG_CIRCUIT (CIRCUIT_ID, CIRCUIT_NO, CIRCUIT_NAME, RES_TYPE_ID, A_NODE_ID, Z_NODE_ID, DELETE_STATE) VALUES ('CI-964', 'CIR964', '电路九六四', 18, 'NE-9641', 'NE-9642', '0')",
                    "INSERT INTO PUB_TOPO_NODE (NODE_ID, MAPLAYER_ID, RES_ID, DELETE_STATE) VALUES ('N-9641', 'LAYER-964', 'NE-9641', '0')" }) {
                c.createStatement().executeUpdate(s);
            }
        }
        // For type 1002, param 2 is the layer, so only NE-9642 is offered; NE-9641 already has a
        // node there.
        String nes = trs("PubTopoGetBindResImpl", p("1", "1002") + p("2", "LAYER-964") + p("3", "0") + p("4", ""));
        assertTrue(nes.contains("value=\"NE-9642\"") && !nes.contains("value=\"NE-9641\""), nes);
        // The ends are passed as NE-9642 then NE-9641, the reverse of the segment's stored A and
        // Z, and the segment is still returned.
        String segs = trs("PubTopoGetBindResImpl", p("1", "1003") + p("2", "NE-9642") + p("3", "NE-9641") + p("4", ""));
        assertTrue(segs.contains("<column name=\"res_id\" value=\"SG-964\"/><column name=\"res_no\" value=\"SEG964\"/>"), segs);
        // Here the ends are passed in stored A-to-Z order, and each row carries a type column
        // holding the circuit's RES_TYPE_ID, 18.
        String circuits = trs("PubTopoGetBindResImpl", p("1", "18") + p("2", "NE-9641") + p("3", "NE-9642") + p("4", ""));
        assertTrue(circuits.contains("<column name=\"res_id\" value=\"CI-964\"/>") && circuits.contains("<column name=\"type\" value=\"18\"/>"), circuits);
    }

    /** an icon is stored as a BLOB from its hex chunks and read back as hex */
    @Test
    void storeAndFetchImage() throws Exception {
        // The icon arrives as two hex chunks of 3 and 1 bytes, whose sizes add up to totalsize 4.
        assertEquals(success("PubTopoSetImage"), trs("PubTopoSetImage", "<icon imageid=\"964\" imagetype=\"3\" imagedesc=\"路由器\" id=\"964\""
                + " totalsize=\"4\"><image size=\"3\" value=\"0A10FF\"/><image size=\"1\" value=\"7F\"/></icon>"));
        // The read-back joins the chunks into one image of size 4, names the attributes desc and
        // type instead of imagedesc and imagetype, and lists them alphabetically.
        assertEquals("<resultdata><output result=\"true\"><data><icon desc=\"路由器\" id=\"964\" totalsize=\"4\" type=\"3\"><image size=\"4\""
                + " value=\"0A10FF7F\"/></icon></data></output></resultdata>", trs("PubTopoGetImage", p("1", "964")));
        // An id with no stored image gives a reply with result false instead of an error.
        assertTrue(trs("PubTopoGetImage", p("1", "965")).contains("result=\"false\""));
    }

    /** a definition is saved from its XML (layers nested by level), read back, its layer definition and itself removed */
    @Test
    void topologyDefinitionLifecycle() throws Exception {
        // layerlevelcount 2 matches the two nested sqlconfig levels: the outer has parent_type 0,
        // and the inner has parent_type 205, the node type that the outer rule [205,1] assigns.
        String def = "<topodef topodefid=\"966\" rootlayerid=\"000000000000000000000966\" rootlayername=\"机房拓扑\" topomaptypeid=\"7\""
                + " haverootres=\"0\" implmethod=\"0\" spcalltext=\"\" layerlevelcount=\"2\"><sqlconfig parent_type=\"0\""
                + " nodesql=\"select room_id from spc_room\" nodetyperule=\"[205,1]\" nodetyperulesql=\"\" linksql=\"\" filterqueryid=\"\">"
                + "<sqlconfig parent_type=\"205\" nodesql=\"select rack_id from rme_rack\" nodetyperule=\"[302,2]\" nodetyperulesql=\"\""
                + " linksql=\"\"/></sqlconfig></topodef>";
        // The definition travels as a param value, so "&" is escaped first; escaping it later
        // would also rewrite the "&" of the entities already produced.
        assertEquals(success("DefXMLDataSave"), trs("DefXMLDataSave", p("strDefXML", def.replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;"))));
        // The root layer name, the level count 2 and the map type 7 are kept as columns of the
        // definition row.
        assertEquals("机房拓扑|2|7;", query("SELECT ROOT_LAYER_NAME, TOPO_LAYER_COUNT, TOPO_MAP_TYPE FROM PUB_TOPO_DEFINE WHERE TOPO_DEF_ID = 966"));
        String got = trs("DefXMLDataGet", p("objectID", "966"));
        // Attributes come back in alphabetical order, which is why haverootres comes first.
        assertTrue(got.startsWith("<topodef haverootres=\"0\" implmethod=\"0\" rootlayerid=\"000000000000000000000966\" rootlayername=\"机房拓扑\""), got);
        // [^>]* allows other attributes around the checked ones, the brackets of the rules are
        // escaped because "[" opens a regex class, and the inner sqlconfig must follow directly
        // inside the outer one, so the nesting survives the round trip.
        assertTrue(got.matches(".*<sqlconfig [^>]*nodesql=\"select room_id from spc_room\" nodetyperule=\"\\[205,1\\]\"[^>]*parent_type=\"0\""
                + "[^>]*><sqlconfig [^>]*nodesql=\"select rack_id from rme_rack\" nodetyperule=\"\\[302,2\\]\"[^>]*parent_type=\"205\".*"), got);

        // The level-2 layer definition is found by its TOPO_HIERARCHY and removed by its
        // SERIAL_NO.
        String second = query("SELECT SERIAL_NO FROM PUB_TOPO_DATA_DEFINE WHERE TOPO_DEF_ID = 966 AND TOPO_HIERARCHY = 2").replace(";", "");
        assertEquals(success("MapLayerDefRemove"), trs("MapLayerDefRemove", p("LayerSerial", second)));
        // the first level has the root layer on it: not removed
        String first = query("SELECT SERIAL_NO FROM PUB_TOPO_DATA_DEFINE WHERE TOPO_DEF_ID = 966 AND TOPO_HIERARCHY = 1").replace(";", "");
        assertTrue(trs("MapLayerDefRemove", p("LayerSerial", first)).contains("result=\"false\""));
        // Removing the definition only marks its row deleted, as the next check shows.
        assertEquals(success("TopoDefRemove"), trs("TopoDefRemove", p("ObjectID", "966")));
        assertEquals("1;", query("SELECT DELETE_STATE FROM PUB_TOPO_DEFINE WHERE TOPO_DEF_ID = 966"));
    }

    /** a map built (UpdateType 1) and rebuilt (UpdateType 0) from a saved SQL definition */
    @Test
    void mapBuiltFromDefinition() throws Exception {
        // The node SQL aliases its columns node_id, node_name, node_type and region_id, and
        // room_no 'R9410' limits it to the one room inserted below.
        String def = "<topodef topodefid=\"9410\" rootlayerid=\"LAY9410\" rootlayername=\"l9410\" topomaptypeid=\"7\" haverootres=\"0\" implmethod=\"0\""
                + " spcalltext=\"\" layerlevelcount=\"1\"><sqlconfig parent_type=\"0\" nodesql=\"select room_id node_id, room_name node_name,"
                + " 205 node_type, 'R' region_id from spc_room where room_no = 'R9410'\" nodetyperule=\"[205,1]\" nodetyperulesql=\"\" linksql=\"\""
                + " filterqueryid=\"\"/></topodef>";
        try (Connection c = db()) {
            c.createStatement().executeUpdate("INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, ROOM_NAME) VALUES ('000102050000000009410010', 'R9410', 'room 9410')");
        }
        // The save reply is not checked here; a failed save would surface in the build step below.
        trs("DefXMLDataSave", p("strDefXML", def.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")));
        // UpdateType 1 builds layer LAY9410 from definition 9410 at hierarchy 1; only
        // result="true" is required of the reply.
        assertTrue(trs("PubTopoUpdate", p("UpdateType", "1") + p("TopDefId", "9410") + p("MaplayerId", "LAY9410") + p("TopoHierarchy", "1")
                + p("NodeParams", "") + p("LinkParams", ""))
                .contains("result=\"true\""));
        // The build made one live node, named from the room's ROOM_NAME.
        assertEquals("room 9410|0;", query("SELECT NODE_NAME, DELETE_STATE FROM PUB_TOPO_NODE WHERE MAPLAYER_ID = 'LAY9410'"));
        // The rebuild is keyed differently: ObjectID names the layer, and IsUpdateAll is 1.
        assertEquals(success("PubTopoUpdate"), trs("PubTopoUpdate", p("UpdateType", "0") + p("ObjectID", "LAY9410") + p("MapLayerTypeID", "1")
                + p("IsUpdateAll", "1") + p("NodeParams", "") + p("LinkParams", "")));
    }

    /**
     * Escapes exactly as the lifecycle test does and returns the reply unchecked, so callers rely
     * on later assertions.
     */
    static String save(String def) throws Exception {
        return trs("DefXMLDataSave", p("strDefXML", def.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")));
    }

    /** a fibre-assignment map (IMPL_METHOD 2, "pairAssign") of a section draws the racks its fibre joins, named by station and room (function 3004 = 4), and a link for the section */
    @Test
    void pairAssignMap() throws Exception {
        // The section and its one fibre pair, which both chains below join.
        String sect = "000107010000000000979501", fibre = "000107020000000000979501";
        try (Connection c = db()) {
            // Two parallel chains are built, for i = 1 and 2, with ids differing only in the last
            // digit: room in station ST-9795, rack placed in the room, shelf, module and optic
            // terminal, and a conjunction tying the terminal (type 317) to the fibre (type 702).
            for (int i = 1; i <= 2; i++) {
                for (String s : new String[] {
                        "INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, CHINA_NAME, STATION_ID, DELETE_STATE) VALUES ('00010205000000000097950" + i + "', 'R9795-" + i + "', 'room9795-" + i + "', 'ST-9795', '0')",
                        "INSERT INTO RME_RACK (RACK_ID, RACK_NO, POSIT_ID, DELETE_STATE) VALUES ('00010302000000000097950" + i + "', 'K9795-" + i + "', '00010205000000000097950" + i + "', '0')",
                        "INSERT INTO RME_CNCT_SHELF (SHELF_ID, RACK_ID, DELETE_STATE) VALUES ('00010306000000000097950" + i + "', '00010302000000000097950" + i + "', '0')",
                        "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, DELETE_STATE) VALUES ('00010313000000000097950" + i + "', '00010306000000000097950" + i + "', '0')",
                        "INSERT INTO RME_OPTIC_TERM (TERM_ID, MODULE_ID, DELETE_STATE) VALUES ('00010317000000000097950" + i + "', '00010313000000000097950" + i + "', '0')",
                        "INSERT INTO OPT_CONJUNCTION (CONJUNCTION_ID, RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('97950" + i
                                + "', 317, '00010317000000000097950" + i + "', 702, '" + fibre + "', '0')" }) {
                    c.createStatement().executeUpdate(s);
                }
            }
            // The station, the section and the fibre pair under the section are added after the
            // chains that refer to them.
            c.createStatement().executeUpdate("INSERT INTO SPC_STATION (STATION_ID, STATION_NO, CHINA_NAME, DELETE_STATE) VALUES ('ST-9795', 'ST9795', 'station 9795', '0')");
            c.createStatement().executeUpdate("INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, DELETE_STATE) VALUES ('" + sect + "', 'OS9795', '0')");
            c.createStatement().executeUpdate("INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, DELETE_STATE) VALUES ('" + fibre + "', '" + sect + "', '1', '0')");
        }
        // implmethod 2 with spcalltext pairAssign, an empty root layer id and no levels.
        save("<topodef topodefid=\"9795\" rootlayerid=\"\" rootlayername=\"m9795\" topomaptypeid=\"90000020\" haverootres=\"0\" implmethod=\"2\""
                + " spcalltext=\"pairAssign\" layerlevelcount=\"0\"></topodef>");
        // ObjectId is the section, and MaplayerId and MaplayerName are left empty.
        assertEquals(success("PubTopoUpdate"), trs("PubTopoUpdate", p("UpdateType", "1") + p("TopDefId", "9795") + p("ObjectId", sect)
                + p("MaplayerId", "") + p("MaplayerName", "") + p("TopoHierarchy", "1") + p("NodeParams", "") + p("LinkParams", "")));
        // The new layer is found by its ROOTID, the section id, and this subquery text is spliced
        // into both checks below.
        String layer = "(SELECT MAPLAYER_ID FROM PUB_TOPO_MAPLAYER WHERE ROOTID = '" + sect + "')";
        // There is one node per rack, type 302, named by station number and room name, for example
        // "ST9795 room9795-1".
        assertEquals("ST9795 room9795-1|302;ST9795 room9795-2|302;", query("SELECT NODE_NAME, RES_TYPE_ID FROM PUB_TOPO_NODE WHERE MAPLAYER_ID = " + layer + " ORDER BY 1"));
        // A single link of type 701 is drawn, with the section as its resource.
        assertEquals("701|" + sect + ";", query("SELECT RES_TYPE_ID, RES_ID FROM PUB_TOPO_LINK WHERE MAPLAYER_ID = " + layer));
    }

    /** a customer's IP relay map (IMPL_METHOD 2, "1") draws the customer's LAN user, its access node and the core node it relays to */
    @Test
    void customerIpRelayMap() throws Exception {
        // The rows chain customer C9796 to the access node: user SN979601 matches circuit user
        // CIRCUIT_NO SN979601, whose LAN circuit names equipment EQ979601, joined to logical node
        // LN979601; a logical circuit then runs from that node to core node LN979602.
        try (Connection c = db()) {
            for (String s : new String[] {
                    "INSERT INTO PUB_CUST_USER (CUST_USER_ID, CUST_ID, SERVICE_NBR, DELETE_STATE) VALUES ('CU979601', 'C9796', 'SN979601', '0')",
                    "INSERT INTO PUB_LOG_CIRCUIT_USER (CIRCUIT_ID, CIRCUIT_NO, CIRCUIT_NAME, DELETE_STATE) VALUES ('CI979601', 'SN979601', 'lan 9796', '0')",
                    "INSERT INTO DAT_LAN_CIRCUIT (CIRCUIT_ID, EQP_ID, DELETE_STATE) VALUES ('CI979601', 'EQ979601', '0')",
                    "INSERT INTO PUB_LOG_NODE_EQP_UNION (NODE_ID, EQP_ID, DELETE_STATE) VALUES ('LN979601', 'EQ979601', '0')",
                    "INSERT INTO PUB_LOG_NODE (NODE_ID, NODE_NAME, NODE_TYPE, DELETE_STATE) VALUES ('LN979601', 'access 9796', 10240402, '0')",
                    "INSERT INTO PUB_LOG_NODE (NODE_ID, NODE_NAME, NODE_TYPE, DELETE_STATE) VALUES ('LN979602', 'core 9796', 10240401, '0')",
                    "INSERT INTO PUB_LOG_CIRCUIT (CIRCUIT_ID, A_NODE_ID, Z_NODE_ID, DELETE_STATE) VALUES ('LC979601', 'LN979601', 'LN979602', '0')" }) {
                c.createStatement().executeUpdate(s);
            }
        }
        // nodetyperule pairs [155,5] and [10240402,6]; below, the access node of type 10240402
        // gets 6, the LAN user 5, and the core node, whose type has no pair, gets 1.
        save("<topodef topodefid=\"9796\" rootlayerid=\"\" rootlayername=\"m9796\" topomaptypeid=\"90000021\" haverootres=\"0\" implmethod=\"2\""
                + " spcalltext=\"1\" layerlevelcount=\"1\"><sqlconfig parent_type=\"0\" nodesql=\"\" nodetyperule=\"[155,5][10240402,6]\""
                + " nodetyperulesql=\"\" linksql=\"\" filterqueryid=\"\"/></topodef>");
        // ObjectId is the customer id, and a layer name is supplied this time.
        assertEquals(success("PubTopoUpdate"), trs("PubTopoUpdate", p("UpdateType", "1") + p("TopDefId", "9796") + p("ObjectId", "C9796")
                + p("MaplayerId", "") + p("MaplayerName", "ip 9796") + p("TopoHierarchy", "1") + p("NodeParams", "") + p("LinkParams", "")));
        String layer = "(SELECT MAPLAYER_ID FROM PUB_TOPO_MAPLAYER WHERE ROOTID = 'C9796')";
        assertEquals("access 9796|6;core 9796|1;lan 9796|5;", query("SELECT NODE_NAME, NODE_TYPE_ID FROM PUB_TOPO_NODE WHERE MAPLAYER_ID = " + layer + " ORDER BY 1"));
        // The three nodes are joined by two links.
        assertEquals("2;", query("SELECT COUNT(*) FROM PUB_TOPO_LINK WHERE MAPLAYER_ID = " + layer));
    }
}
