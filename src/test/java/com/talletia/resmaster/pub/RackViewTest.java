/*
 * Calls PubTopoNewViewDispatch.loadGraph directly with an empty parameter map, an id and a view
 * type, then checks the map it returns. Type 3 gives an xml string for a rack or a room, type 0
 * the nodes, links and layer of a sub-network, 128 a named node, and 4 a port detail under the key
 * value. An unknown type gives null. Each test seeds rows on its own connection from db and reads
 * only what loadGraph returns, except the save-as test, which copies a layer through
 * PubTopoDaoOracle and then reloads the copy.
 */
package com.talletia.resmaster.pub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.pub.topo.business.PubTopoNewViewDispatch;

/** rack/device graphic view: PubTopoNewViewDispatch.loadGraph, called in the server's JVM (no caller in the tree) */
class RackViewTest extends ServerTestSupport {

    /** the rack view (type 3) of a rack: its shelves, slots, cards and ports five layers down, with the default aspect */
    @Test
    void rackView() throws Exception {
        // The chain is rack, shelf at position 1, slot at position 1, a card placed in the slot
        // through RME_SLOT_CARD, and a port on the card with DIAMETER 8.
        String rack = "000103020000000000005001", shelf = "000103050000000000005001", slot = "000103070000000000005001",
                card = "000103080000000000005001";
        try (Connection c = db()) {
            for (String s : new String[] {
                    "INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('" + rack + "','R50','0')",
                    "INSERT INTO RME_SHELF (SHELF_ID, SHELF_NO, RACK_ID, POSITION, DELETE_STATE) VALUES ('" + shelf + "','S50','" + rack + "',1,'0')",
                    "INSERT INTO RME_SLOT (SLOT_ID, SLOT_NO, SHELF_ID, POSITION, DELETE_STATE) VALUES ('" + slot + "','SL50','" + shelf + "',1,'0')",
                    "INSERT INTO RME_CARD (CARD_ID, CARD_NO, DELETE_STATE) VALUES ('" + card + "','C50','0')",
                    "INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID, DELETE_STATE) VALUES ('" + slot + "','" + card + "','0')",
                    "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, DIAMETER, DELETE_STATE) VALUES ('000103100000000000005001','P50','" + card + "',8,'0')" }) {
                c.createStatement().executeUpdate(s);
            }
        }
        // The parameter map is passed empty, so the Aspect checked next is the value loadGraph
        // fills in on its own.
        Map graph = new PubTopoNewViewDispatch().loadGraph(new HashMap(), rack, 3);
        assertEquals("1", graph.get("Aspect"));
        String xml = (String) graph.get("xml");
        // The rack itself appears as a key with its number, and each lower level appears by its
        // display number.
        assertTrue(xml.contains("KEY_FIELD=\"" + rack + "\"") && xml.contains("OBJ_NO=\"R50\""), xml);
        assertTrue(xml.contains("DISPLAY_FIELD=\"S50\"") && xml.contains("DISPLAY_FIELD=\"SL50\"") && xml.contains("DISPLAY_FIELD=\"C50\""), xml);
        // The port reaches the xml with its diameter, which shows the card was found through the
        // slot-card row.
        assertTrue(xml.contains("DIAMETER=\"8\"") && xml.contains("KEY_FIELD=\"000103100000000000005001\""), xml);
    }

    /** a sub-network view (type 0) gives the layer's nodes, links and the layer itself by their view keys; a node view (128)
     * gives the nodes named; a layer saved as another (sp_topo_saveas) has copies of the nodes and of the link between them */
    @Test
    void subNetworkAndNodeViews() throws Exception {
        // layer is the seeded layer; copy is the id that saveAs writes the new layer under.
        String layer = "000100140000000000005051", copy = "000100140000000000005052";
        try (Connection c = db()) {
            for (String s : new String[] {
                    "INSERT INTO PUB_TOPO_MAPLAYER (MAPLAYER_ID, MAPLAYER_NAME, DELETE_STATE) VALUES ('" + layer + "','五零五一图层','0')",
                    "INSERT INTO PUB_TOPO_NODE (NODE_ID, NODE_NAME, MAPLAYER_ID, RES_ID, NODE_X, NODE_Y, DELETE_STATE) VALUES ('N5051A','A','" + layer + "','R-A',10,20,'0')",
                    "INSERT INTO PUB_TOPO_NODE (NODE_ID, NODE_NAME, MAPLAYER_ID, RES_ID, NODE_X, NODE_Y, DELETE_STATE) VALUES ('N5051B','B','" + layer + "','R-B',30,40,'0')",
                    "INSERT INTO PUB_TOPO_LINK (LINK_ID, MAPLAYER_ID, LINK_NAME, A_NODE_ID, B_NODE_ID, DELETE_STATE) VALUES ('L5051','" + layer + "','A-B','N5051A','N5051B','0')" }) {
                c.createStatement().executeUpdate(s);
            }
        }
        Map graph = new PubTopoNewViewDispatch().loadGraph(new HashMap(), layer, 0);
        // Nodes, Links and Maps are lists of maps, read here by keys such as aNodeId, nodeId and
        // mapLayerName.
        assertEquals(2, ((java.util.List) graph.get("Nodes")).size(), graph.toString());
        Map link = (Map) ((java.util.List) graph.get("Links")).get(0);
        assertEquals("N5051A/N5051B", link.get("aNodeId") + "/" + link.get("bNodeId"));
        assertEquals("五零五一图层", ((Map) ((java.util.List) graph.get("Maps")).get(0)).get("mapLayerName"));
        // The node view is asked with the node's id, not the layer's, and it yields resId plus the
        // x and y the row was seeded with.
        Map node = (Map) ((java.util.List) new PubTopoNewViewDispatch().loadGraph(new HashMap(), "N5051B", 128).get("Nodes")).get(0);
        assertEquals("R-B 30 40", node.get("resId") + " " + node.get("x") + " " + node.get("y"));

        // saveAs answers true once the copy is made.
        assertTrue(new com.talletia.resmaster.pub.topo.dao.PubTopoDaoOracle().saveAs(layer, copy));
        Map saved = new PubTopoNewViewDispatch().loadGraph(new HashMap(), copy, 0);
        Map copied = (Map) ((java.util.List) saved.get("Links")).get(0);
        java.util.List<String> ids = new java.util.ArrayList<String>();
        for (Object n : (java.util.List) saved.get("Nodes")) {
            ids.add((String) ((Map) n).get("nodeId"));
        }
        // The copy has two nodes with new ids, neither being the original N5051A, and its link's
        // ends point at those new nodes rather than back at the original layer.
        assertTrue(ids.size() == 2 && !ids.contains("N5051A") && ids.contains(copied.get("aNodeId")) && ids.contains(copied.get("bNodeId")), saved.toString());
    }

    /** types the dispatch does not know give nothing */
    @Test
    void unknownViewType() throws Exception {
        // Type 2 yields null rather than an empty map.
        assertEquals(null, new PubTopoNewViewDispatch().loadGraph(new HashMap(), "000103020000000000005001", 2));
    }

    /** the port detail view (type 4) of an electrical terminal names the business numbers of the orders routed over it */
    @Test
    void terminalBusinessNumbers() throws Exception {
        try (Connection c = db()) {
            // The chain from terminal to business number: the terminal is a route hop of link
            // L9410050, an instance uses that link as its route and carries DIS_SEQ S9410050, the
            // order with that SEQUENCE is O9410050, and that order's business row has the number
            // 5559450.
            for (String s : new String[] {
                    "INSERT INTO ASN_LINK_ROUTE (LINK_ID, RES_TYPE_ID, RES_ID) VALUES ('L9410050', '315', '000103150000000009410050')",
                    "INSERT INTO SRV_INSTANCE (INST_ID, ROUTE_ID, DIS_SEQ) VALUES ('9410050', 'L9410050', 'S9410050')",
                    "INSERT INTO SRV_ORDER (ORDER_ID, SEQUENCE) VALUES ('O9410050', 'S9410050')",
                    "INSERT INTO SRV_BUSINESS (ORDER_ID, TELE_NO) VALUES ('O9410050', '5559450')" }) {
                c.createStatement().executeUpdate(s);
            }
        }
        Map view = new PubTopoNewViewDispatch().loadGraph(new HashMap(), "000103150000000009410050", 4);
        // value is HTML-like text with <br> between entries, and the business number must appear
        // in it.
        assertTrue(((String) view.get("value")).contains("业务名称：5559450<br>"), view.toString());
    }

    /** the port detail view of a terminal jumpered from a port answers: the direction query's `in '(port ids)'` is one text value, as in Oracle, and matches no channel */
    @Test
    void terminalJumperedToAPort() throws Exception {
        String port = "000103100000000009440050", term = "000103150000000009440050";
        try (Connection c = db()) {
            // The line runs from the port (310) to the terminal (315), so the terminal's view
            // finds the port as its jumpered end.
            for (String s : new String[] {
                    "INSERT INTO RME_PORT (PORT_ID, PORT_NO, DELETE_STATE) VALUES ('" + port + "','P-H4-50','0')",
                    "INSERT INTO RME_ELEC_LINE (LINE_ID, A_ID, A_TYPE_ID, Z_ID, Z_TYPE_ID, DELETE_STATE) VALUES ('EL-H4-50','" + port + "',310,'" + term + "',315,'0')" }) {
                c.createStatement().executeUpdate(s);
            }
        }
        Map view = new PubTopoNewViewDispatch().loadGraph(new HashMap(), term, 4);
        // Only the port number is filled in; the section, cable and business labels stay empty
        // because no rows exist for them.
        assertEquals("<html>跳接端口:P-H4-50<br>电缆段:<br>电缆名称:<br>业务名称:<br></html>", view.get("value"), view.toString());
    }

    /** the port detail view (type 4) of a card lists each port's businesses by the seeded business SQL of its type (310: circuits routed over it) */
    @Test
    void cardPortBusinesses() throws Exception {
        String card = "000103080000000000930501";
        try (Connection c = db()) {
            // A port of type 310 on the card, and a circuit route row whose ROUTE_ID is that port.
            for (String s : new String[] {
                    "INSERT INTO RME_CARD (CARD_ID, CARD_NO, DELETE_STATE) VALUES ('" + card + "','C9305','0')",
                    "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, RES_TYPE_ID, DELETE_STATE) VALUES ('000103100000000000930501','P9305','" + card + "',310,'0')",
                    "INSERT INTO TRS_CIRCUIT (CIRCUIT_ID, CIRCUIT_NO, DELETE_STATE) VALUES ('000110070000000000930501','CIR-9305','0')",
                    "INSERT INTO TRS_CIRCUIT_ROUTE (CIRCUIT_ID, ROUTE_ID, ROUTE_TYPE, DELETE_STATE) VALUES ('000110070000000000930501','000103100000000000930501',10070703,'0')" }) {
                c.createStatement().executeUpdate(s);
            }
        }
        Map view = new PubTopoNewViewDispatch().loadGraph(new HashMap(), card, 4);
        // For the port, the list holds its number, the business type name, the circuit number and
        // a last entry that is null here.
        assertEquals("[P9305, 传输电路, CIR-9305, null]", view.get("value").toString());
    }

    /** the room view (type 3) of a room: its length and width, its racks, and its background */
    @Test
    void roomView() throws Exception {
        String room = "000102050000000000979701";
        try (Connection c = db()) {
            // A room of length 12 and width 8, one rack placed in it through POSIT_ID, and one
            // background row.
            for (String s : new String[] {
                    "INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, CHINA_NAME, LENGTH, WIDTH, DELETE_STATE) VALUES ('" + room + "','R9797','room 9797',12,8,'0')",
                    "INSERT INTO RME_RACK (RACK_ID, RACK_NO, RACK_NAME, POSIT_ID, DELETE_STATE) VALUES ('000103020000000000979701','K9797','rack 9797','" + room + "','0')",
                    "INSERT INTO ROOM_BACKGROUND (ROOM_ID, GRAPH_TYPE, PROXY, GRAPH_TEXT) VALUES ('" + room + "','1','bg9797.png','wall')" }) {
                c.createStatement().executeUpdate(s);
            }
        }
        Map view = new PubTopoNewViewDispatch().loadGraph(new HashMap(), room, 3);
        String xml = (String) view.get("xml");
        assertTrue(xml != null && xml.contains("LENGTH=\"12\"") && xml.contains("WIDTH=\"8\"") && xml.contains("OBJ_NO=\"K9797\""), view.toString());
        // list holds the background row's GRAPH_TYPE, PROXY and GRAPH_TEXT, in that order.
        assertEquals("[1, bg9797.png, wall]", String.valueOf(view.get("list")));
    }
}
