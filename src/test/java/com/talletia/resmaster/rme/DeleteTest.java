/*
 * Checks the type-specific delete handlers, called through processBuiz with an Operation request,
 * along with their cascades and in-use refusals. Each test seeds a small tree of rows under its
 * own t, runs one handler, then compares the XML reply and the DELETE_STATE of every row in the
 * tree. A successful reply holds Info blocks, each with ErrorFlag Success value 1 and a Data
 * naming a table, with the deepest table first and the requested object's table last. A refused
 * delete returns ErrorFlag -1 with an empty Data and leaves DELETE_STATE at 0.
 */
package com.talletia.resmaster.rme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** deletes with cascade (marked deleted, or removed with Delete="true") and in-use checks */
class DeleteTest extends RmeTestSupport {

    static String byName(String name, String value) {
        // A type 4 Operation with one equality condition on one field. The field name is the key
        // the handler expects, such as rack_ID or port_ID.
        return "<Operation Type=\"4\"><Fields><Field Name=\"" + name + "\" Value=\"" + value + "\" Type=\"java.lang.String\" Condition=\"=\"/></Fields></Operation>";
    }

    static String state(String table, String key, String id) throws Exception {
        List<String> r = rows("SELECT DELETE_STATE FROM " + table + " WHERE " + key + "='" + id + "'");
        // Returns gone when no row is left, which tells a Delete="true" removal apart from a row
        // marked 1.
        return r.isEmpty() ? "gone" : r.get(0);
    }

    /** a rack: its shelf, slots, card, port all marked deleted */
    @Test
    void rackCascade() throws Exception {
        String t = "1455";
        // empty is a second slot on the shelf with no card, so the cascade has to mark slots
        // whether or not they hold a card.
        String rack = id(302, t, 1), shelf = id(305, t, 1), slot = id(307, t, 1), empty = id(307, t, 2), card = id(308, t, 1), port = id(310, t, 1);
        // The links run shelf to rack by RACK_ID, slot to shelf by SHELF_ID, card to slot through
        // RME_SLOT_CARD, and port to card by CARD_ID.
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('" + rack + "','R55','0')",
            "INSERT INTO RME_SHELF (SHELF_ID, SHELF_NO, RACK_ID, DELETE_STATE) VALUES ('" + shelf + "','S55','" + rack + "','0')",
            "INSERT INTO RME_SLOT (SLOT_ID, SLOT_NO, SHELF_ID, DELETE_STATE) VALUES ('" + slot + "','SL1','" + shelf + "','0')",
            "INSERT INTO RME_SLOT (SLOT_ID, SLOT_NO, SHELF_ID, DELETE_STATE) VALUES ('" + empty + "','SL2','" + shelf + "','0')",
            "INSERT INTO RME_CARD (CARD_ID, CARD_NO, DELETE_STATE) VALUES ('" + card + "','C55','0')",
            "INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID, DELETE_STATE) VALUES ('" + slot + "','" + card + "','0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, DELETE_STATE) VALUES ('" + port + "','P1','" + card + "','0')");
        String out = processBuiz("DeleteRack", byName("rack_ID", rack));
        // The first Info names RME_PORT and the last names RME_RACK, so the cascade reports from
        // the deepest level up to the rack.
        assertTrue(out.startsWith("<Output><Info><ErrorFlag Description=\"Success\" Value=\"1\"/><Data Name=\"RME_PORT\"/></Info>"), out);
        assertTrue(out.endsWith("<Info><ErrorFlag Description=\"Success\" Value=\"1\"/><Data Name=\"RME_RACK\"/></Info></Output>"), out);
        // All six rows, the empty slot included, end with DELETE_STATE 1.
        assertEquals(List.of("1", "1", "1", "1", "1", "1"), List.of(state("RME_RACK", "RACK_ID", rack), state("RME_SHELF", "SHELF_ID", shelf),
                state("RME_SLOT", "SLOT_ID", slot), state("RME_SLOT", "SLOT_ID", empty), state("RME_CARD", "CARD_ID", card), state("RME_PORT", "PORT_ID", port)));
    }

    /** a card marked deleted with its ports and jumpers; with Delete="true" the rows are removed */
    @Test
    void cardMarkedOrRemoved() throws Exception {
        String t = "2455";
        // card2 has no slot, port or jumper; it only exercises the removal path. The slot id has
        // no RME_SLOT row.
        String slot = id(307, t, 1), card = id(308, t, 1), card2 = id(308, t, 2), port = id(310, t, 1), term = id(315, t, 1);
        sql("INSERT INTO RME_CARD (CARD_ID, CARD_NO, DELETE_STATE) VALUES ('" + card + "','C1','0')",
            "INSERT INTO RME_CARD (CARD_ID, CARD_NO, DELETE_STATE) VALUES ('" + card2 + "','C2','0')",
            "INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID, DELETE_STATE) VALUES ('" + slot + "','" + card + "','0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, DELETE_STATE) VALUES ('" + port + "','P1','" + card + "','0')",
            "INSERT INTO RME_ELEC_LINE (A_ID, A_TYPE_ID, Z_ID, Z_TYPE_ID, DELETE_STATE) VALUES ('" + port + "',310,'" + term + "',315,'0')");
        String out = processBuiz("DeleteCard", "<Operation Type=\"4\" Delete=\"false\"><Fields><Field Name=\"card_ID\" Value=\"" + card + "\" Type=\"java.lang.String\" Condition=\"=\"/></Fields></Operation>");
        // With Delete="false" rows are marked, and the reply lists RME_ELEC_LINE and RME_SLOT_CARD
        // among the tables touched.
        assertTrue(out.contains("<Data Name=\"RME_ELEC_LINE\"/>") && out.contains("<Data Name=\"RME_SLOT_CARD\"/>"), out);
        assertEquals(List.of("1", "1", "1"), List.of(state("RME_CARD", "CARD_ID", card), state("RME_PORT", "PORT_ID", port), state("RME_ELEC_LINE", "A_ID", port)));
        // Delete="true" removes the card row itself, so state returns gone rather than 1.
        processBuiz("DeleteCard", "<Operation Type=\"4\" Delete=\"true\"><Fields><Field Name=\"card_ID\" Value=\"" + card2 + "\" Type=\"java.lang.String\" Condition=\"=\"/></Fields></Operation>");
        assertEquals("gone", state("RME_CARD", "CARD_ID", card2));
    }

    /** a port, a slot, a module with its terminals, a cross-connect shelf with its modules and terminals */
    @Test
    void portSlotModuleShelf() throws Exception {
        String t = "3455";
        String port = id(310, t, 1), slot = id(307, t, 1), cshelf = id(306, t, 1), module = id(313, t, 1), module2 = id(313, t, 2),
                term = id(315, t, 1), cterm = id(316, t, 1);
        // module hangs on shelf id 'x', which has no row; module2 sits under the connection shelf
        // and holds a connection terminal.
        sql("INSERT INTO RME_PORT (PORT_ID, PORT_NO, DELETE_STATE) VALUES ('" + port + "','P1','0')",
            "INSERT INTO RME_SLOT (SLOT_ID, SLOT_NO, DELETE_STATE) VALUES ('" + slot + "','SL1','0')",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, DELETE_STATE) VALUES ('" + module + "','x','0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('" + term + "','T1','" + module + "','0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, DELETE_STATE) VALUES ('" + cshelf + "','0')",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, DELETE_STATE) VALUES ('" + module2 + "','" + cshelf + "','0')",
            "INSERT INTO RME_CNCT_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('" + cterm + "','CT1','" + module2 + "','0')");
        // A port with no children gives a single Info block for RME_PORT.
        assertEquals("<Output><Info><ErrorFlag Description=\"Success\" Value=\"1\"/><Data Name=\"RME_PORT\"/></Info></Output>", processBuiz("DeletePort", byName("port_ID", port)));
        assertEquals("1", state("RME_PORT", "PORT_ID", port));
        assertTrue(processBuiz("DeleteSlot", byName("slot_ID", slot)).endsWith("<Data Name=\"RME_SLOT\"/></Info></Output>"));
        assertEquals("1", state("RME_SLOT", "SLOT_ID", slot));
        // DeleteModule is sent with Operation Type 3, not 4, and still marks the module and its
        // electrical terminal.
        String out = processBuiz("DeleteModule", "<Operation Type=\"3\"><Fields><Field Name=\"module_ID\" Value=\"" + module + "\" Type=\"java.lang.String\" Condition=\"=\"/></Fields></Operation>");
        assertTrue(out.contains("<Data Name=\"RME_ELEC_TERM\"/>") && out.endsWith("<Data Name=\"RME_MODULE\"/></Info></Output>"), out);
        assertEquals(List.of("1", "1"), List.of(state("RME_MODULE", "MODULE_ID", module), state("RME_ELEC_TERM", "TERM_ID", term)));
        // The connection shelf cascades to its module and then to that module's RME_CNCT_TERM row.
        out = processBuiz("DeleteCnctShelf", byName("shelf_ID", cshelf));
        assertTrue(out.startsWith("<Output><Info>"), out);
        assertEquals(List.of("1", "1", "1"), List.of(state("RME_CNCT_SHELF", "SHELF_ID", cshelf), state("RME_MODULE", "MODULE_ID", module2), state("RME_CNCT_TERM", "TERM_ID", cterm)));
    }

    /** a cross-connect shelf whose module has electrical terminals only (no connection terminals) */
    @Test
    void cnctShelfWithElecTermsOnly() throws Exception {
        String t = "5705";
        String cshelf = id(306, t, 1), module = id(313, t, 1), term = id(315, t, 1);
        // Same shape as the connection shelf in portSlotModuleShelf, but the module's only child
        // is an RME_ELEC_TERM, so the cascade also has to reach electrical terminals under a
        // connection shelf.
        sql("INSERT INTO RME_CNCT_SHELF (SHELF_ID, DELETE_STATE) VALUES ('" + cshelf + "','0')",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, DELETE_STATE) VALUES ('" + module + "','" + cshelf + "','0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('" + term + "','T1','" + module + "','0')");
        String out = processBuiz("DeleteCnctShelf", byName("shelf_ID", cshelf));
        assertTrue(out.startsWith("<Output><Info>"), out);
        assertEquals(List.of("1", "1", "1"), List.of(state("RME_CNCT_SHELF", "SHELF_ID", cshelf), state("RME_MODULE", "MODULE_ID", module), state("RME_ELEC_TERM", "TERM_ID", term)));
    }

    /** a terminal or a connection equipment still in use (working state other than 170001) is not deleted */
    @Test
    void inUseRefused() throws Exception {
        String t = "4455";
        String term = id(315, t, 1), free = id(315, t, 2), cshelf = id(306, t, 1), eqp = id(2400, t, 1);
        // term and cshelf are at 170003 and free is at 170001; only free is deleted below.
        sql("INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('" + term + "','T1',170003,'0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('" + free + "','T2',170001,'0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, EQP_ID, EQP_TYPE_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('" + cshelf + "','" + eqp + "',2400,170003,'0')");
        // DeleteTerm takes plain ResTypeID and ResID fields, with no Type or Condition; %s is
        // filled with the terminal id.
        String del = "<Operation Type=\"4\"><Fields><Field Name=\"ResTypeID\" Value=\"315\"/><Field Name=\"ResID\" Value=\"%s\"/></Fields></Operation>";
        // The refusal's description embeds the terminal id, and the row keeps DELETE_STATE 0.
        assertEquals("<Output><Info><ErrorFlag Description=\"电终端" + term + "被占用\" Value=\"-1\"/><Data/></Info></Output>", processBuiz("DeleteTerm", String.format(del, term)));
        assertEquals("0", state("RME_ELEC_TERM", "TERM_ID", term));
        assertEquals("<Output><Info><ErrorFlag Description=\"Success\" Value=\"1\"/><Data Name=\"RME_ELEC_TERM\"/></Info></Output>", processBuiz("DeleteTerm", String.format(del, free)));
        assertEquals("1", state("RME_ELEC_TERM", "TERM_ID", free));
        // Deleting equipment 2400 is refused because of its connection shelf: the shelf row
        // carries the equipment's EQP_ID and EQP_TYPE_ID at state 170003, and the description
        // names the shelf id, not the equipment.
        assertEquals("<Output><Info><ErrorFlag Description=\"连结机框" + cshelf + "被占用\" Value=\"-1\"/><Data/></Info></Output>", processBuiz("DeleteEqp",
                "<Operation Type=\"4\"><Fields><Field Name=\"eqp_ID\" Value=\"" + eqp + "\" Type=\"java.lang.String\" Condition=\"=\"/><Field Name=\"eqp_type_ID\" Value=\"2400\" Condition=\"=\"/></Fields></Operation>"));
        assertEquals("0", state("RME_CNCT_SHELF", "SHELF_ID", cshelf));
    }

    /** DeleteRes runs its reference checks (SQL model 10) and changes nothing */
    @Test
    void deleteResChecksOnly() throws Exception {
        String port = id(310, "5455", 1);
        sql("INSERT INTO RME_PORT (PORT_ID, PORT_NO, DELETE_STATE) VALUES ('" + port + "','P1','0')");
        // The two unnamed Fields carry type 310 and the port id by position. The reply is ok with
        // an empty info, and the port keeps DELETE_STATE 0.
        assertEquals("<result name=\"ok\"><info/></result>", processBuiz("DeleteRes", "<Fields><Field Value=\"310\" Type=\"java.lang.String\"/><Field Value=\"" + port + "\" Type=\"java.lang.String\"/></Fields>"));
        assertEquals("0", state("RME_PORT", "PORT_ID", port));
    }
}
