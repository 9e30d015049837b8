/*
 * Checks the equipment tree navigation services through processBuiz. One rack-shelf-slot-card-port
 * chain is written once before all tests. Each test then sends an XML request built by fields and
 * asserts on the returned XML text. GetLowObjFrTop walks down a given number of layers,
 * GetTopObjFrLow climbs to a requested top type, and GetNeighborObject and GetNeighborResType list
 * the objects and types next to a shelf. Rows written here are never removed, so a row one test
 * adds stays visible to the tests that run after it.
 */
package com.talletia.resmaster.rme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** the resource tree for drawing, top-down and bottom-up, and the neighbours of an object or type */
class NavigateTreeTest extends RmeTestSupport {

    /**
     * Tag placed in every id of this class, so its rows do not share keys with the other classes'
     * rows in the same database.
     */
    static final String T = "1453";
    /**
     * RACK is 000103021453000000000001 and PORT is 000103101453000000000001: they differ only in
     * the type digits, so the indexOf check on PORT cannot match the card's id by accident.
     */
    static final String RACK = id(302, T, 1), SHELF = id(305, T, 1), SLOT = id(307, T, 1), CARD = id(308, T, 1),
            PORT = id(310, T, 1);

    @BeforeAll
    static void data() throws Exception {
        // Each row points to its parent by a column, except card to slot, which goes through
        // RME_SLOT_CARD; the card type row supplies the CARD_TYPE text that topDown expects.
        sql("INSERT INTO RME_CARD_TYPE (CARD_TYPE_ID, CARD_TYPE) VALUES (14531, 'line card')",
            "INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('" + RACK + "','R53','0')",
            "INSERT INTO RME_SHELF (SHELF_ID, SHELF_NO, RACK_ID, POSITION, DELETE_STATE) VALUES ('" + SHELF + "','S53','" + RACK + "',1,'0')",
            "INSERT INTO RME_SLOT (SLOT_ID, SLOT_NO, SHELF_ID, POSITION, DELETE_STATE) VALUES ('" + SLOT + "','SL1','" + SHELF + "',1,'0')",
            "INSERT INTO RME_CARD (CARD_ID, CARD_NO, CARD_TYPE_ID, DELETE_STATE) VALUES ('" + CARD + "','C53',14531,'0')",
            "INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID, DELETE_STATE) VALUES ('" + SLOT + "','" + CARD + "','0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, DELETE_STATE) VALUES ('" + PORT + "','P1','" + CARD + "','0')");
    }

    /**
     * Takes alternating names and values: fields("A", "1") gives <Operation><Fields><Field
     * Name="A" Value="1"/></Fields></Operation>. An odd count throws
     * ArrayIndexOutOfBoundsException on the last name, and values are appended as given.
     */
    static String fields(String... nameValue) {
        StringBuilder b = new StringBuilder("<Operation><Fields>");
        for (int i = 0; i < nameValue.length; i += 2) {
            b.append("<Field Name=\"").append(nameValue[i]).append("\" Value=\"").append(nameValue[i + 1]).append("\"/>");
        }
        return b.append("</Fields></Operation>").toString();
    }

    /** rack -> shelf -> slot -> card, three layers down, each with its display value and the card's type */
    @Test
    void topDown() throws Exception {
        // LayerNums 3 counts from the rack, so shelf, slot and card appear; the rack's entry shows
        // empty MNT_STATE and OBJ_NAME because setup never fills them.
        String out = processBuiz("GetLowObjFrTop", fields("TopResTypeID", "302", "TopObjID", RACK, "FaceFlag", "0", "LayerNums", "3", "ColorFlag", "0"));
        assertTrue(out.startsWith("<Output isPos=\"0\"><data "), out);
        assertTrue(out.contains("KEY_FIELD=\"" + RACK + "\" MNT_STATE=\"\" OBJ_NAME=\"\" OBJ_NO=\"R53\""), out);
        assertTrue(out.contains("DISPLAY_FIELD=\"S53\""), out);
        assertTrue(out.contains("DISPLAY_FIELD=\"SL1\""), out);
        assertTrue(out.contains("CARD_TYPE=\"line card\" DISPLAY_FIELD=\"C53\""), out);
        assertTrue(out.contains("KEY_FIELD=\"" + CARD + "\""), out);
        // the port is the fourth layer: not drawn
        assertEquals(-1, out.indexOf(PORT), out);
    }

    /** port up to its rack through card, slot and shelf */
    @Test
    void bottomUp() throws Exception {
        // An exact match: the climb from the port passes card, slot through RME_SLOT_CARD, and
        // shelf, then answers with the rack's type and id.
        assertEquals("<Output><Data><Field Name=\"ResTypeID\" Value=\"302\"/><Field Name=\"ObjID\" Value=\"" + RACK + "\"/></Data></Output>",
                processBuiz("GetTopObjFrLow", fields("LowResTypeID", "310", "LowObjID", PORT, "TopResTypeID", "302")));
    }

    /** a shelf's neighbours: its rack above, its slots below; the types next to a shelf */
    @Test
    void neighbours() throws Exception {
        // Attributes in the expected fragments come in alphabetical order and unset columns appear
        // as empty strings, so these substring checks depend on both.
        String out = processBuiz("GetNeighborObject", fields("ResTypeID", "305", "ObjID", SHELF));
        assertTrue(out.contains("<ResType Description=\"机架\" ResTypeID=\"302\"><Data BAY_ID=\"\" COL_NUM=\"\" DELETE_STATE=\"0\" DISPLAY_FIELD=\"\" KEY_FIELD=\"" + RACK + "\" MNT_STATE_ID=\"\" OPR_STATE_ID=\"\" POSIT_ID=\"\" RACK_NO=\"R53\""), out);
        assertTrue(out.contains("<ResType Description=\"槽位\" ResTypeID=\"307\"><Data DELETE_STATE=\"0\" DISPLAY_FIELD=\"SL1\" KEY_FIELD=\"" + SLOT + "\" MNT_STATE_ID=\"\" OPR_STATE_ID=\"\" POSITION=\"1\" SHELF_ID=\"" + SHELF + "\" SLOT_TYPE_ID=\"\" SPECIALITY_ID=\"\"/></ResType>"), out);
        out = processBuiz("GetNeighborResType", fields("ResTypeID", "305"));
        assertTrue(out.contains("<Field Description=\"机架\" Name=\"ResTypeID\" Value=\"302\"><Detail Name=\"A_RES_TYPE_ID\" Value=\"302\"/><Detail Name=\"RELATED_TABLE\" Value=\"RME_SHELF\"/>"), out);
        assertTrue(out.contains("<Field Description=\"槽位\" Name=\"ResTypeID\" Value=\"307\">"), out);
    }

    /** the EqpID filter keeps the shelves bound to the equipment (RME_RES_UNION equipment -> shelf) */
    @Test
    void shelvesOfAnEquipment() throws Exception {
        // The equipment is tied to the shelf only through this union row, and the row stays for
        // later tests of the class.
        sql("INSERT INTO RME_RES_UNION (A_RES_ID, A_RES_TYPE_ID, Z_RES_ID, Z_RES_TYPE_ID, DELETE_STATE) VALUES ('9480701', 2400, '" + SHELF + "', 305, '0')");
        String out = processBuiz("GetLowObjFrTop", fields("TopResTypeID", "302", "TopObjID", RACK, "FaceFlag", "0", "LayerNums", "2", "ColorFlag", "0", "EqpID", "9480701"));
        assertTrue(out.contains("DISPLAY_FIELD=\"S53\""), out);
    }

    /** a module is drawn with its optical terminals */
    @Test
    void moduleWithOpticalTerminals() throws Exception {
        // The module is the top object, so it needs no shelf; its optical terminal points to it by
        // MODULE_ID and must appear among the layers below.
        String module = id(313, T, 2);
        sql("INSERT INTO RME_MODULE (MODULE_ID, POSITION, DELETE_STATE) VALUES ('" + module + "', 1, '0')",
            "INSERT INTO RME_OPTIC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('" + id(317, T, 2) + "', 'OT948', '" + module + "', 1, '0')");
        String out = processBuiz("GetLowObjFrTop", fields("TopResTypeID", "313", "TopObjID", module, "FaceFlag", "0", "LayerNums", "2", "ColorFlag", "0"));
        assertTrue(out.contains("KEY_FIELD=\"" + id(317, T, 2) + "\""), out);
    }
}
