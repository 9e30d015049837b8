package com.talletia.resmaster.pub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.pub.topo.business.PubTopoNewViewDispatch;

/** A50 rack/device graphic view: PubTopoNewViewDispatch.loadGraph, called in the server's JVM (no caller in the tree) */
class RackViewTest extends ServerTestSupport {

    /** A50: the rack view (type 3) of a rack: its shelves, slots, cards and ports five layers down, with the default aspect */
    @Test
    void rackView() throws Exception {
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
        Map graph = new PubTopoNewViewDispatch().loadGraph(new HashMap(), rack, 3);
        assertEquals("1", graph.get("Aspect"));
        String xml = (String) graph.get("xml");
        assertTrue(xml.contains("KEY_FIELD=\"" + rack + "\"") && xml.contains("OBJ_NO=\"R50\""), xml);
        assertTrue(xml.contains("DISPLAY_FIELD=\"S50\"") && xml.contains("DISPLAY_FIELD=\"SL50\"") && xml.contains("DISPLAY_FIELD=\"C50\""), xml);
        assertTrue(xml.contains("DIAMETER=\"8\"") && xml.contains("KEY_FIELD=\"000103100000000000005001\""), xml);
    }

    /** types the dispatch does not know give nothing */
    @Test
    void unknownViewType() throws Exception {
        assertEquals(null, new PubTopoNewViewDispatch().loadGraph(new HashMap(), "000103020000000000005001", 2));
    }
}
