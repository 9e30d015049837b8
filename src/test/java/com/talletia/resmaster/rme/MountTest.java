/*
 * Exercises the mounting services that join cards to slots, shelves to racks and ports to cards,
 * sending XML requests and checking the RME tables directly. The @BeforeAll data makes slot type
 * 14541 accept card model 14541 and adds slots 1 to 8 on one shelf and cards 1 to 8. Every card
 * gets model 14541 except card 2, which gets model 99 so that it can be refused. The tests share
 * these rows, so each uses its own slot and card numbers. links returns a card's RME_SLOT_CARD
 * rows as SLOT_ID|DELETE_STATE strings, so a link marked deleted shows as |1 beside a live |0.
 */
package com.talletia.resmaster.rme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** cards into slots and out again, a generic A-Z connect, a card moved to another slot, extra slot bindings */
class MountTest extends RmeTestSupport {

    static final String T = "1454";
    static final String SHELF = id(305, T, 1);

    static String slot(int n) {
        return id(307, T, n);
    }

    static String card(int n) {
        return id(308, T, n);
    }

    @BeforeAll
    static void data() throws Exception {
        sql("INSERT INTO RME_CARD_MODEL (CARD_MODEL_ID, CARD_MODEL, DELETE_STATE) VALUES (14541, 'model 54', '0')",
            "INSERT INTO RME_SLOT_TYPE (SLOT_TYPE_ID, SLOT_TYPE, CARD_MODEL_ID) VALUES (14541, 'slot type 54', 14541)");
        for (int i = 1; i <= 8; i++) {
            // Card 2 gets model 99 here, which slot type 14541 does not accept.
            sql("INSERT INTO RME_SLOT (SLOT_ID, SLOT_NO, SHELF_ID, SLOT_TYPE_ID, DELETE_STATE) VALUES ('" + slot(i) + "','SL" + i + "','" + SHELF + "',14541,'0')",
                "INSERT INTO RME_CARD (CARD_ID, CARD_NO, CARD_MODEL_ID, DELETE_STATE) VALUES ('" + card(i) + "','C" + i + "'," + (i == 2 ? 99 : 14541) + ",'0')");
        }
    }

    /**
     * Ordering by SLOT_ID and then DELETE_STATE gives a fixed order, so the result can be compared
     * with List.of.
     */
    static List<String> links(String card) throws Exception {
        return rows("SELECT SLOT_ID, DELETE_STATE FROM RME_SLOT_CARD WHERE CARD_ID='" + card + "' ORDER BY SLOT_ID, DELETE_STATE");
    }

    /**
     * Builds a Type 5, Value 4 Operation with two positional string Fields, first the card and
     * then the slot. Value carries the SQL model number, as Value 1, 3, 5 and 13 do in the
     * requests below.
     */
    static String twoFields(String a, String b) {
        return "<Operation Type=\"5\" Value=\"4\"><Fields><Field Value=\"" + a + "\" Type=\"java.lang.String\"/><Field Value=\"" + b + "\" Type=\"java.lang.String\"/></Fields></Operation>";
    }

    /** a card whose model the slot type takes is put in; a second time it is reported (2); a card
     *  of another model is refused; taking it out marks the link deleted */
    @Test
    void cardIntoSlotAndOut() throws Exception {
        // Value 1 with an empty Data means the link was made, which links confirms as one live
        // row.
        assertEquals("<Output><Info><ErrorFlag Description=\"Success\" Value=\"1\"/><Data/></Info></Output>", processBuiz("ConnCardSlot", twoFields(card(1), slot(1))));
        assertEquals(List.of(slot(1) + "|0"), links(card(1)));
        // A repeat of the same pair answers Value 2; the single row seen after the disconnect
        // shows no second row was added.
        assertTrue(processBuiz("ConnCardSlot", twoFields(card(1), slot(1))).contains("<ErrorFlag Description=\"Success\" Value=\"2\"/>"));
        // Card 2's model 99 is not accepted by slot type 14541, so the reply is Value 0 with a
        // description and no row is written.
        assertEquals("<Output><Info><ErrorFlag Description=\"型号不匹配\" Value=\"0\"/><Data/></Info></Output>", processBuiz("ConnCardSlot", twoFields(card(2), slot(2))));
        assertEquals(List.of(), links(card(2)));
        // The reply is not checked; the disconnect keeps the row and sets DELETE_STATE to 1.
        processBuiz("DisConnCardSlot", twoFields(card(1), slot(1)));
        assertEquals(List.of(slot(1) + "|1"), links(card(1)));
    }

    /** the card models a slot type takes (the client's SQL model 3) */
    @Test
    void validCardModels() throws Exception {
        // The Field is the slot type ID, and the reply lists the one card model the seed joined to
        // it.
        String out = processBuiz("GetValidConnCardModel", "<Operation Type=\"5\" Value=\"3\"><Fields><Field Value=\"14541\"/></Fields></Operation>");
        assertEquals("<Output><Info><ErrorFlag Description=\"Success\" Value=\"1\"/><Data Name=\"RME_CARD_MODEL\"><Row><Field Name=\"CARD_MODEL_ID\" Value=\"14541\"/>"
                + "<Field Name=\"CARD_MODEL\" Value=\"model 54\"/></Row></Data></Info></Output>", out);
    }

    /** slot (A) to card (Z) through PUB_RES_RELATION: the relation's own table RME_SLOT_CARD gets a row */
    @Test
    void connectThroughRelation() throws Exception {
        // Fields here are named rather than positional; A is slot 3 of type 307 and Z is card 3 of
        // type 308.
        String out = processBuiz("ConnectResource", "<Operation><Fields><Field Name=\"ResTypeID_A\" Value=\"307\"/><Field Name=\"ResID_A\" Value=\"" + slot(3)
                + "\"/><Field Name=\"ResTypeID_Z\" Value=\"308\"/><Field Name=\"ResID_Z\" Value=\"" + card(3) + "\"/></Fields></Operation>");
        // Only the start and end are checked because the description text is not fixed here.
        assertTrue(out.startsWith("<Output><Info><ErrorFlag Description=") && out.endsWith("Value=\"1\"/></Info></Output>"), out);
        assertEquals(List.of(slot(3) + "|0"), links(card(3)));
        // no relation between a room and a card
        out = processBuiz("ConnectResource", "<Operation><Fields><Field Name=\"ResTypeID_A\" Value=\"205\"/><Field Name=\"ResID_A\" Value=\"x\"/><Field Name=\"ResTypeID_Z\" Value=\"308\"/><Field Name=\"ResID_Z\" Value=\"" + card(3) + "\"/></Fields></Operation>");
        // Value -1 marks the room-to-card pair that has no relation.
        assertTrue(out.endsWith("Value=\"-1\"/></Info></Output>"), out);
    }

    /** a card moved to another slot; the link removed; an extra binding dropped only while the card has more than one */
    @Test
    void moveRemoveAndExtraBindings() throws Exception {
        // The link is seeded directly, so the move starts from a live slot 4 row.
        sql("INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID, DELETE_STATE) VALUES ('" + slot(4) + "','" + card(4) + "','0')");
        // m_SlotID is the card's current slot and SlotID the target; the old row is marked deleted
        // and a live row for slot 5 is added.
        assertEquals("<Output><Data Value=\"1\"/></Output>", processBuiz("CardChangeSlotBuiz",
                "<Objectaction><Input><Param CardID=\"" + card(4) + "\" m_SlotID=\"" + slot(4) + "\" SlotID=\"" + slot(5) + "\"/></Input></Objectaction>"));
        assertEquals(List.of(slot(4) + "|1", slot(5) + "|0"), links(card(4)));
        // This removal deletes the row outright, so only the deleted-marked slot 4 row is left,
        // unlike DisConnCardSlot, which keeps its row with state 1.
        assertEquals("<Output><Data CardID=\"" + card(4) + "\" Value=\"1\"/></Output>", processBuiz("RemoveSlotCardConnBuzi",
                "<Objectaction><Input><Param SlotID=\"" + slot(5) + "\" CardID=\"" + card(4) + "\"/></Input></Objectaction>"));
        assertEquals(List.of(slot(4) + "|1"), links(card(4)));

        // Card 6 is bound to two slots, so one binding can be dropped.
        sql("INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID, DELETE_STATE) VALUES ('" + slot(6) + "','" + card(6) + "','0')",
            "INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID, DELETE_STATE) VALUES ('" + slot(7) + "','" + card(6) + "','0')");
        // Input Operation 1 with named Params asks to drop the binding between this card and slot
        // 7.
        String drop = "<Objectaction><Input Operation=\"1\"><Param Name=\"CardID\" Value=\"" + card(6) + "\"/><Param Name=\"SlotID\" Value=\"" + slot(7) + "\"/></Input></Objectaction>";
        String out = processBuiz("CardManagerBuzi", drop);
        assertTrue(out.startsWith("<Output"), out);
        List<String> left = links(card(6));
        // The slot 7 row may stay marked deleted or be gone; only a live slot 7 row must be
        // absent, while slot 6 stays live.
        assertTrue(left.contains(slot(6) + "|0") && !left.contains(slot(7) + "|0"), left.toString());
        // Dropping the slot 6 binding now fails because it is the card's only binding left.
        assertTrue(processBuiz("CardManagerBuzi", drop.replace(slot(7), slot(6))).startsWith("error:"));
    }

    /** the client's SQL model 1: a live shelf is put on a live rack and taken off again; an unknown rack is refused */
    @Test
    void shelfOntoRackAndOff() throws Exception {
        String rack = id(302, T, 1), shelf = id(305, T, 2);
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('" + rack + "','R54','0')",
            "INSERT INTO RME_SHELF (SHELF_ID, SHELF_NO, DELETE_STATE) VALUES ('" + shelf + "','S54','0')");
        // The first Field is the rack, filled in by String.format, and the second is the shelf.
        String conn = "<Operation Type=\"5\" Value=\"1\"><Fields><Field Value=\"%s\" Type=\"java.lang.String\"/><Field Value=\"" + shelf + "\" Type=\"java.lang.String\"/></Fields></Operation>";
        // Connecting to the unknown rack nope answers -1 and leaves RACK_ID null, as the count
        // below checks.
        assertTrue(processBuiz("ConnShelfRack", String.format(conn, "nope")).contains("Value=\"-1\""));
        // Disconnecting from an unknown rack still answers with an ErrorFlag, not an error:
        // string.
        assertTrue(processBuiz("DisconnShelfRack", String.format(conn, "nope")).startsWith("<Output><Info><ErrorFlag "));
        assertEquals(1, rows("SELECT 1 FROM RME_SHELF WHERE SHELF_ID='" + shelf + "' AND RACK_ID IS NULL").size());
        String out = processBuiz("ConnShelfRack", String.format(conn, rack));
        // Connecting writes the rack into RME_SHELF.RACK_ID; out is passed only as the assertion
        // message.
        assertEquals(List.of(rack), rows("SELECT RACK_ID FROM RME_SHELF WHERE SHELF_ID='" + shelf + "'"), out);
        out = processBuiz("DisconnShelfRack", String.format(conn, rack));
        assertEquals(1, rows("SELECT 1 FROM RME_SHELF WHERE SHELF_ID='" + shelf + "' AND RACK_ID IS NULL").size(), out);
    }

    /** the client's SQL models 13 and 5: a port of an operation type the card model's port rule gives goes onto the card
     *  and off again, another is refused; the port models of the card model's rules */
    @Test
    void portOntoCardAndOff() throws Exception {
        String card = card(9), port = id(310, T, 1), other = id(310, T, 2);
        // The rules chain card model 14541, positions 1 to 4, to port operation type 14541, then
        // to port type 14541 and port model 14541. Port P2 gets operation type 99, which no rule
        // of this model gives.
        sql("INSERT INTO RME_CARD (CARD_ID, CARD_NO, CARD_MODEL_ID, DELETE_STATE) VALUES ('" + card + "','C9',14541,'0')",
            "INSERT INTO RME_CARD_PORT_RULE (CARD_TYPE_ID, CARD_MODEL_ID, PORT_BEG_POS, PORT_END_POS, PORT_OPR_TYPE_ID) VALUES (14541, 14541, 1, 4, 14541)",
            "INSERT INTO RME_PORT_TYPE_RULE (PORT_OPR_TYPE_ID, PORT_TYPE_ID) VALUES (14541, 14541)",
            "INSERT INTO RME_PORT_MODEL (PORT_MODEL_ID, PORT_MODEL, PORT_TYPE_ID, DELETE_STATE) VALUES (14541, 'port model 54', 14541, '0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, PORT_OPR_TYPE_ID, DELETE_STATE) VALUES ('" + port + "','P1',14541,'0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, PORT_OPR_TYPE_ID, DELETE_STATE) VALUES ('" + other + "','P2',99,'0')");
        String op = "<Operation Type=\"5\" Value=\"13\"><Fields><Field Value=\"%s\" Type=\"java.lang.String\"/><Field Value=\"" + card + "\" Type=\"java.lang.String\"/></Fields></Operation>";
        // Mounting writes the card into the port's CARD_ID.
        String out = processBuiz("ConnPortCard", String.format(op, port));
        assertEquals(List.of(card), rows("SELECT CARD_ID FROM RME_PORT WHERE PORT_ID='" + port + "'"), out);
        // The other port's operation type 99 is given by no rule of card model 14541, so it is
        // refused with the mismatch description.
        assertTrue(processBuiz("ConnPortCard", String.format(op, other)).contains("型号不匹配"));
        // Taking the port off sets its CARD_ID back to null.
        out = processBuiz("DisConnPortCard", String.format(op, port));
        assertEquals(1, rows("SELECT 1 FROM RME_PORT WHERE PORT_ID='" + port + "' AND CARD_ID IS NULL").size(), out);
        // Value 5 with card model 14541 follows the port rule to port type 14541 and returns the
        // one port model of that type.
        out = processBuiz("GetValidConnPortModel", "<Operation Type=\"5\" Value=\"5\"><Fields><Field Value=\"14541\"/></Fields></Operation>");
        assertTrue(out.contains("<Data Name=\"RME_PORT_MODEL\"><Row><Field Name=\"PORT_MODEL_ID\" Value=\"14541\"/><Field Name=\"PORT_MODEL\" Value=\"port model 54\"/></Row></Data>"), out);
    }
}
