/*
 * Checks the child-browsing handlers reached through processBuiz. One setup builds a small tree:
 * room, rack, a shelf and a cross-connect shelf, slots, cards, ports, and a module with a
 * terminal. Ids come from id() with the shared tag T. Most tests send a type-4 table request built
 * by query() and look for exact fragments of the reply, including the extra child tables a handler
 * adds. SLOT2 is stored as deleted (DELETE_STATE '1'), so the tests can show the table queries
 * drop it while SlotManagerBuiz still lists it.
 */
package com.talletia.resmaster.rme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** the children of a rack, shelf, slot, card, cross-connect shelf and module */
class BrowseChildrenTest extends RmeTestSupport {

    static final String T = "1452";
    /**
     * POWER is stored both as a plain port and as a power port, so slotChildren can check it is
     * not repeated in the port list.
     */
    static final String RACK = id(302, T, 1), SHELF = id(305, T, 1), SLOT = id(307, T, 1), SLOT2 = id(307, T, 2),
            CARD = id(308, T, 1), TRSCARD = id(308, T, 9), PORT = id(310, T, 1), POWER = id(310, T, 9),
            CSHELF = id(306, T, 1), MODULE = id(313, T, 1), TERM = id(315, T, 1), ROOM = id(205, T, 1);

    @BeforeAll
    static void data() throws Exception {
        // All rows go through one sql() call. The slot-card link and the card's own row are
        // separate, so a card can be a slot's child without a SLOT_ID column.
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, POSIT_ID, DELETE_STATE) VALUES ('" + RACK + "','R52','" + ROOM + "','0')",
            "INSERT INTO RME_SHELF (SHELF_ID, SHELF_NO, RACK_ID, DELETE_STATE) VALUES ('" + SHELF + "','S52','" + RACK + "','0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, RACK_ID, DELETE_STATE) VALUES ('" + CSHELF + "','CS52','" + RACK + "','0')",
            "INSERT INTO RME_SLOT (SLOT_ID, SLOT_NO, SHELF_ID, DELETE_STATE) VALUES ('" + SLOT + "','SL1','" + SHELF + "','0')",
            "INSERT INTO RME_SLOT (SLOT_ID, SLOT_NO, SHELF_ID, DELETE_STATE) VALUES ('" + SLOT2 + "','SL2','" + SHELF + "','1')",
            "INSERT INTO RME_CARD (CARD_ID, CARD_NO, DELETE_STATE) VALUES ('" + CARD + "','C1','0')",
            "INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID, DELETE_STATE) VALUES ('" + SLOT + "','" + CARD + "','0')",
            "INSERT INTO RME_TRS_CARD (CARD_ID, CARD_NO, SLOT_ID, DELETE_STATE) VALUES ('" + TRSCARD + "','TC9','" + SLOT + "','0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, DELETE_STATE) VALUES ('" + PORT + "','P1','" + CARD + "','0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, DELETE_STATE) VALUES ('" + POWER + "','PW9','" + CARD + "','0')",
            "INSERT INTO RME_POWER_PORT (PORT_ID, PORT_NO, CARD_ID, DELETE_STATE) VALUES ('" + POWER + "','PW9','" + CARD + "','0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, DELETE_STATE) VALUES ('" + MODULE + "','M1','" + CSHELF + "','0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('" + TERM + "','T1','" + MODULE + "','0')");
    }

    /**
     * Builds a type-4 request: the parent field is an equality condition, each extra field is an
     * output column, and delete_state = '0' filters rows without being output (Output="N"). For
     * example, query("rme_slot", "shelf_ID", SHELF, "slot_ID", "slot_no") asks for the slots of
     * SHELF. Replies list the parent field first, then the fields, with names upper-cased.
     */
    static String query(String table, String parentField, String parent, String... fields) {
        StringBuilder b = new StringBuilder("<Operation Type=\"4\"><Table Name=\"" + table + "\"><Fields><Field Name=\"" + parentField
                + "\" Value=\"" + parent + "\" Type=\"java.lang.String\" Condition=\"=\"/>");
        for (String f : fields) {
            b.append("<Field Name=\"").append(f).append("\" Type=\"java.lang.String\"/>");
        }
        return b.append("<Field Name=\"delete_state\" Value=\"0\" Type=\"java.lang.String\" Condition=\"=\" Output=\"N\"/></Fields></Table></Operation>").toString();
    }

    /** the racks of a room, each with its shelves and cross-connect shelves added by the handler */
    @Test
    void rackChildren() throws Exception {
        // The rack block keeps the table name as sent in lower case. The shelves and cross-connect
        // shelves the handler adds come as upper-case tables with RACK_ID first.
        String out = processBuiz("GetChildRack", query("rme_rack", "posit_ID", ROOM, "rack_ID", "rack_no"));
        assertTrue(out.contains("<Data Name=\"rme_rack\"><Row><Field Name=\"POSIT_ID\" Value=\"" + ROOM + "\"/><Field Name=\"RACK_ID\" Value=\"" + RACK + "\"/><Field Name=\"RACK_NO\" Value=\"R52\"/></Row></Data>"), out);
        assertTrue(out.contains("<Data Name=\"RME_SHELF\"><Row><Field Name=\"RACK_ID\" Value=\"" + RACK + "\"/><Field Name=\"SHELF_ID\" Value=\"" + SHELF + "\"/><Field Name=\"SHELF_NO\" Value=\"S52\"/>"), out);
        assertTrue(out.contains("<Data Name=\"RME_CNCT_SHELF\"><Row><Field Name=\"RACK_ID\" Value=\"" + RACK + "\"/><Field Name=\"SHELF_ID\" Value=\"" + CSHELF + "\"/><Field Name=\"SHELF_NO\" Value=\"CS52\"/>"), out);
    }

    /** a shelf's slots (deleted ones left out), a module's terminals */
    @Test
    void shelfAndModuleChildren() throws Exception {
        // Besides the live slot SL1, the reply must leave out the deleted SLOT2 entirely and
        // include the transmission card held in SL1.
        String out = processBuiz("GetChildShelf", query("rme_slot", "shelf_ID", SHELF, "slot_ID", "slot_no"));
        assertTrue(out.contains("<Field Name=\"SLOT_ID\" Value=\"" + SLOT + "\"/><Field Name=\"SLOT_NO\" Value=\"SL1\"/>"), out);
        assertFalse(out.contains(SLOT2), out);
        assertTrue(out.contains("<Field Name=\"CARD_ID\" Value=\"" + TRSCARD + "\"/>"), out);
        // The handler name starts in lower case and is passed exactly so.
        out = processBuiz("getChildModule", query("rme_elec_term", "module_ID", MODULE, "term_ID", "term_NO"));
        assertTrue(out.contains("<Field Name=\"TERM_ID\" Value=\"" + TERM + "\"/><Field Name=\"TERM_NO\" Value=\"T1\"/>"), out);
        // The cross-connect shelf's modules must also bring each module's terminals.
        out = processBuiz("GetChildCnctShelf", query("rme_module", "shelf_ID", CSHELF, "module_ID", "module_no"));
        assertTrue(out.contains("<Field Name=\"MODULE_ID\" Value=\"" + MODULE + "\"/><Field Name=\"MODULE_NO\" Value=\"M1\"/>"), out);
        assertTrue(out.contains("<Field Name=\"TERM_ID\" Value=\"" + TERM + "\"/>"), out);
    }

    /** a slot: its transmission cards (the client's SQL model 2), its cards (model 8), their power
     *  ports (model 7) and the other ports, power ports not repeated among them */
    @Test
    void slotChildren() throws Exception {
        // Type 5 carries no table. Value picks the client's SQL model 2, and the single field is
        // the slot id.
        String out = processBuiz("GetChildSlot", "<Operation Type=\"5\" Value=\"2\"><Fields><Field Value=\"" + SLOT + "\" Type=\"java.lang.String\"/></Fields></Operation>");
        assertTrue(out.contains("<Data Name=\"RME_TRS_CARD\"><Row><Field Name=\"SLOT_ID\" Value=\"" + SLOT + "\"/><Field Name=\"CARD_ID\" Value=\"" + TRSCARD + "\"/>"), out);
        assertTrue(out.contains("<Data Name=\"rme_card\"><Row><Field Name=\"SLOT_ID\" Value=\"" + SLOT + "\"/><Field Name=\"CARD_ID\" Value=\"" + CARD + "\"/><Field Name=\"CARD_NO\" Value=\"C1\"/>"), out);
        assertTrue(out.contains("<Data Name=\"RME_POWER_PORT\"><Row><Field Name=\"CARD_ID\" Value=\"" + CARD + "\"/><Field Name=\"PORT_ID\" Value=\"" + POWER + "\"/>"), out);
        // Cutting the reply at the rme_port block keeps the power port's own block out of the
        // check. If that block is missing, indexOf gives -1, substring throws, and the test fails
        // with an exception.
        String ports = out.substring(out.indexOf("<Data Name=\"rme_port\">"));
        assertTrue(ports.contains(PORT) && !ports.contains(POWER), ports);
    }

    /** the slot list of a shelf (SlotManagerBuiz), each slot once */
    @Test
    void slotsOfShelf() throws Exception {
        String out = processBuiz("SlotManagerBuiz", "<Objectaction><Input><Param ShelfID=\"" + SHELF + "\"/></Input></Objectaction>");
        // TotalSize 2 counts SLOT2, although it is deleted. Each slot appears once, in slot-number
        // order.
        assertTrue(out.startsWith("<Output><Data HasMore=\"0\" StartIndex=\"1\" TotalSize=\"2\">"), out);
        assertTrue(out.endsWith("<row><Field Value=\"" + SLOT + "\"/><Field Value=\"SL1\"/></row><row><Field Value=\"" + SLOT2 + "\"/><Field Value=\"SL2\"/></row></Data></Output>"), out);
    }

    /** a request without an operation type is refused */
    @Test
    void missingType() throws Exception {
        // The operation has no Type attribute. The reply is a plain "error:" text with no Output
        // element.
        String out = processBuiz("GetChildRack", "<Operation><Table Name=\"rme_shelf\"/></Operation>");
        assertTrue(out.startsWith("error:"), out);
        assertEquals(-1, out.indexOf("<Output"), out);
    }
}
