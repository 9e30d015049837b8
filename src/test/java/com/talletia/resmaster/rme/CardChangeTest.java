/*
 * Exercises the jumper handlers called by name through processBuiz. JumpInfWithCardChangeManager
 * puts a slot's terminal-to-port jumper run onto a new card and marks the card and the jumpered
 * ports with a new state. JumpInfWithCardChangeDelOldManager unbinds the old card and inserts one
 * built from a templet. TermSlotJumpInfManager lists a slot's stored runs or works them out from a
 * card's live jumpers. Each test inserts its own 65xx rows and compares the exact reply with the
 * rows read back through rows(), where each row is its columns joined by '|'.
 */
package com.talletia.resmaster.rme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** a card put into a slot or replacing the old one gets the slot's terminal jumpers; the slot's jumper runs */
class CardChangeTest extends RmeTestSupport {

    /**
     * The two terminal ids differ only in the last digit. newCardInSlot shows the run's start
     * terminal going to port position 1 and its end terminal to position 2.
     */
    static final String T1 = "000131500000000000065001", T2 = "000131500000000000065002";

    /** slot slot with a jumper run from electrical terminals T1..T2 to port positions 1..2; card card with electrical ports at 1, 2 and 3 */
    static void slotAndCard(String slot, String card) throws Exception {
        // The run covers positions 1..2 only, so the card's third port stays outside it. The card
        // and all three ports start at 170001.
        sql("INSERT INTO RME_SLOT (SLOT_ID, SLOT_NO, SHELF_ID) VALUES ('" + slot + "', '" + slot + "-NO', 'SH65')",
            "INSERT INTO RME_TERM_SLOT_RELATION (SLOT_ID, SLOT_NO, TERM_TYPE_ID, STR_TERM_ID, STR_TERM_NO, END_TERM_ID, END_TERM_NO, STR_PORT_POSITION, END_PORT_POSITION) "
                + "VALUES ('" + slot + "', '" + slot + "-NO', 315, '" + T1 + "', '1', '" + T2 + "', '2', 1, 2)",
            "INSERT INTO RME_CARD (CARD_ID, CARD_NO, OPR_STATE_ID) VALUES ('" + card + "', '" + card + "-NO', 170001)",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, POSITION, PORT_TYPE_ID, RES_TYPE_ID, OPR_STATE_ID) VALUES ('" + card + "P1', '1', '" + card + "', 1, 1, 310, 170001)",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, POSITION, PORT_TYPE_ID, RES_TYPE_ID, OPR_STATE_ID) VALUES ('" + card + "P2', '2', '" + card + "', 2, 1, 310, 170001)",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, POSITION, PORT_TYPE_ID, RES_TYPE_ID, OPR_STATE_ID) VALUES ('" + card + "P3', '3', '" + card + "', 3, 1, 310, 170001)");
    }

    /**
     * An empty string means "not given". replaceOldCard passes a blank slot or old card to test
     * how the handler finds the slot and what it refuses.
     */
    static String change(String slot, String oldCard, String newCard) throws Exception {
        return processBuiz("JumpInfWithCardChangeManager", "<Objectaction><Input><Param SlotID=\"" + slot + "\" OldCardID=\"" + oldCard + "\" NewCardID=\"" + newCard + "\"/></Input></Objectaction>");
    }

    /**
     * Joins each electrical line to its A-end port and keeps only that card's ports. Ordering by
     * the first column (the port id) puts P1 before P2.
     */
    static List<String> jumps(String card) throws Exception {
        return rows("SELECT L.A_ID, L.A_TYPE_ID, L.Z_ID, L.Z_TYPE_ID, P.OPR_STATE_ID FROM RME_ELEC_LINE L, RME_PORT P WHERE L.A_ID = P.PORT_ID AND P.CARD_ID = '" + card + "' ORDER BY 1");
    }

    /** a new card in an empty slot: its ports at the run's positions are jumpered to the run's terminals and occupied */
    @Test
    void newCardInSlot() throws Exception {
        slotAndCard("SL6501", "CD6501");
        // No old card is given, so the slot's run is applied to the new card alone. The reply is
        // the fixed success element.
        assertEquals("<Output><Data Value=\"1\"/></Output>", change("SL6501", "", "CD6501"));
        // Each port at a run position is jumpered to its terminal (type 315) and moves from 170001
        // to 170003.
        assertEquals(List.of("CD6501P1|310|" + T1 + "|315|170003", "CD6501P2|310|" + T2 + "|315|170003"), jumps("CD6501"));
        assertEquals(List.of("170003"), rows("SELECT OPR_STATE_ID FROM RME_CARD WHERE CARD_ID = 'CD6501'"));
        // Port 3 lies outside the run's positions, so it keeps 170001 and gets no jumper.
        assertEquals(List.of("170001"), rows("SELECT OPR_STATE_ID FROM RME_PORT WHERE PORT_ID = 'CD6501P3'"));
    }

    /** terminal ids whose 16-digit serial is beyond an int (a region prefix in the serial) are counted up as well */
    @Test
    void newCardWithLongTerminalSerials() throws Exception {
        // These ids differ from T1 and T2 only in the middle digits. Stepping from t1 one terminal
        // per port must still end at t2 for position 2, keeping the full width.
        String t1 = "000131500868000000065001", t2 = "000131500868000000065002";
        sql("INSERT INTO RME_SLOT (SLOT_ID, SLOT_NO, SHELF_ID) VALUES ('SL6508', 'SL6508-NO', 'SH65')",
            "INSERT INTO RME_TERM_SLOT_RELATION (SLOT_ID, SLOT_NO, TERM_TYPE_ID, STR_TERM_ID, STR_TERM_NO, END_TERM_ID, END_TERM_NO, STR_PORT_POSITION, END_PORT_POSITION) "
                + "VALUES ('SL6508', 'SL6508-NO', 315, '" + t1 + "', '1', '" + t2 + "', '2', 1, 2)",
            "INSERT INTO RME_CARD (CARD_ID, CARD_NO, OPR_STATE_ID) VALUES ('CD6508', 'CD6508-NO', 170001)",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, POSITION, PORT_TYPE_ID, RES_TYPE_ID, OPR_STATE_ID) VALUES ('CD6508P1', '1', 'CD6508', 1, 1, 310, 170001)",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, POSITION, PORT_TYPE_ID, RES_TYPE_ID, OPR_STATE_ID) VALUES ('CD6508P2', '2', 'CD6508', 2, 1, 310, 170001)");
        assertEquals("<Output><Data Value=\"1\"/></Output>", change("SL6508", "", "CD6508"));
        assertEquals(List.of("CD6508P1|310|" + t1 + "|315|170003", "CD6508P2|310|" + t2 + "|315|170003"), jumps("CD6508"));
    }

    /** replacing the slot's old card (slot found from the old card) rebuilds the jumpers on the new one */
    @Test
    void replaceOldCard() throws Exception {
        slotAndCard("SL6502", "CD6503");
        // Only the slot-card link exists for the old card CD6502. With the slot left blank, the
        // handler must find SL6502 through this link.
        sql("INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID) VALUES ('SL6502', 'CD6502')");
        assertEquals("<Output><Data Value=\"1\"/></Output>", change("", "CD6502", "CD6503"));
        assertEquals(List.of("CD6503P1|310|" + T1 + "|315|170003", "CD6503P2|310|" + T2 + "|315|170003"), jumps("CD6503"));
        // a new card without ports at the run's positions; no new card; neither old card nor slot
        assertEquals("<Output Error=\"com.talletia.resmaster.helpers.DAOSysException: ERR: 板卡 CD6509 在端口位置 1-2 没有端口\"/>", change("SL6502", "CD6502", "CD6509"));
        assertEquals("<Output Error=\"com.talletia.resmaster.system.exceptions.AppException: Give the id of the new card\"/>", change("SL6502", "CD6502", ""));
        assertEquals("<Output Error=\"com.talletia.resmaster.system.exceptions.AppException: Give the old card or the slot\"/>", change("", "", "CD6503"));
    }

    /** the terminal-slot jumper runs stored for a slot, with terminal types and the rack the terminals are in */
    @Test
    void jumperRunsOfSlot() throws Exception {
        slotAndCard("SL6504", "CD6504");
        sql("INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID) VALUES ('SL6504', 'CD6504')",
            "INSERT INTO RME_TERM_TYPE (TERM_TYPE_ID, TERM_TYPE) VALUES (6501, '2M端子65')",
            "INSERT INTO RME_RACK (RACK_ID, RACK_NO, RACK_NAME) VALUES ('RK6504', 'DDF-65', '数配架65')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, RACK_ID, EQP_TYPE_ID, POSITION) VALUES ('CS6504', 'RK6504', 302, 1)",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, POSITION) VALUES ('MD6504', 'CS6504', 1)",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, TERM_TYPE_ID, MODULE_ID) VALUES ('" + T1 + "', '1', 6501, 'MD6504')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, TERM_TYPE_ID, MODULE_ID) VALUES ('" + T2 + "', '2', 6501, 'MD6504')");
        // ResTypeID 307 with a slot id and Method 1 lists the runs stored for that slot.
        String out = processBuiz("TermSlotJumpInfManager", "<Objectaction><Input><Param ResTypeID=\"307\" EqpId=\"SL6504\" Method=\"1\"/></Input></Objectaction>");
        assertTrue(out.startsWith("<Output><Data HasMore=\"0\" StartIndex=\"1\" TotalSize=\"1\"><FieldDescriptions><FieldDescription Description=\"Terminal type\""), out);
        // Row order: terminal type, start terminal id, number and type name, end terminal id,
        // number and type name, then the container kind and the rack's id and number (found
        // through module MD6504 and cross-connect shelf CS6504), the port positions 1 and 2, and
        // the slot id and number.
        assertTrue(out.endsWith("<row><Field Value=\"315\"/><Field Value=\"" + T1 + "\"/><Field Value=\"1\"/><Field Value=\"2M端子65\"/><Field Value=\"" + T2 + "\"/><Field Value=\"2\"/>"
                + "<Field Value=\"2M端子65\"/><Field Value=\"机架\"/><Field Value=\"RK6504\"/><Field Value=\"DDF-65\"/><Field Value=\"1\"/><Field Value=\"2\"/><Field Value=\"SL6504\"/><Field Value=\"SL6504-NO\"/></row></Data></Output>"), out);
    }

    /** the slot's old card is unbound and a new card made from a card templet is put in */
    @Test
    void replaceByTempletCard() throws Exception {
        // Templet 6531 sets the new card's CARD_NO through its RME_CARD.CARD_NO property. The
        // combination row places one object of it.
        sql("INSERT INTO RME_SLOT (SLOT_ID, SLOT_NO, SHELF_ID) VALUES ('SL6505', '5', 'SH65')",
            "INSERT INTO RME_CARD (CARD_ID, CARD_NO) VALUES ('CD6505', '旧板')",
            "INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID) VALUES ('SL6505', 'CD6505')",
            "INSERT INTO PUB_TEMP_UNIT (TEMP_ID, TEMP_DESC, RES_TYPE_ID) VALUES (6531, '板卡模板65', 308)",
            "INSERT INTO PUB_TEMP_UNIT_DATA (TEMP_ID, PROPERTY_ID, PROPERTY_VALUE, TABLE_NAME, FIELD_NAME) VALUES (6531, 1430802, '新板65', 'RME_CARD', 'CARD_NO')",
            "INSERT INTO PUB_TEMP_COMB_DTL (SEQ_ID, TEMP_COMB_ID, TEMP_ID, SERIALNO, OBJECT_COUNT, A_POS_X, A_POS_Y, Z_POS_X, Z_POS_Y, WIDTH, HEIGHT, GRAPH_ID, ROW_NUM, COL_NUM) "
                + "VALUES (6531, 6531, 6531, 1, 1, 0, 0, 10, 10, 10, 10, 0, 1, 1)");
        // The templet detail is fetched first and embedded unchanged in the restemplet element,
        // with NewCardID empty and JumpFlag 0.
        String templet = processBuiz("GetUnitTempletDetail", "<templet temp_id=\"6531\"/>");
        assertEquals("<Output><Data Value=\"1\"/></Output>", processBuiz("JumpInfWithCardChangeDelOldManager", "<Objectaction><Input><Param SlotID=\"SL6505\" OldCardID=\"CD6505\" NewCardID=\"\" JumpFlag=\"0\">"
                + "<restemplet instanceid=\"0\">" + templet + "</restemplet></Param></Input></Objectaction>"));
        // Ordering by DELETE_STATE puts the new card's live binding ('0', number from the templet)
        // before the old card's binding, which is now marked '1'.
        assertEquals(List.of("0|新板65", "1|旧板"), rows("SELECT S.DELETE_STATE, C.CARD_NO FROM RME_SLOT_CARD S LEFT JOIN RME_CARD C ON C.CARD_ID = S.CARD_ID WHERE S.SLOT_ID = 'SL6505' ORDER BY 1"));
    }

    /** the slot's jumper runs worked out anew from the card's live jumpers: consecutive terminals on consecutive ports make one run */
    @Test
    void jumperRunsFromLiveJumpers() throws Exception {
        // t1 and t2 are consecutive terminals (101, 102), while t4 skips 103.
        String t1 = "000131500000000000065101", t2 = "000131500000000000065102", t4 = "000131500000000000065104";
        slotAndCard("SL6506", "CD6506");
        // The live jumpers are P1 to t1, P2 to t2 and P3 to t4. These terminals have no type row,
        // so the type-name fields in the reply come back empty.
        sql("INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID) VALUES ('SL6506', 'CD6506')",
            "INSERT INTO RME_ELEC_LINE (A_TYPE_ID, A_ID, A_NO, Z_TYPE_ID, Z_ID, Z_NO) VALUES (310, 'CD6506P1', '1', 315, '" + t1 + "', '101')",
            "INSERT INTO RME_ELEC_LINE (A_TYPE_ID, A_ID, A_NO, Z_TYPE_ID, Z_ID, Z_NO) VALUES (310, 'CD6506P2', '2', 315, '" + t2 + "', '102')",
            "INSERT INTO RME_ELEC_LINE (A_TYPE_ID, A_ID, A_NO, Z_TYPE_ID, Z_ID, Z_NO) VALUES (310, 'CD6506P3', '3', 315, '" + t4 + "', '104')",
            "INSERT INTO RME_RACK (RACK_ID, RACK_NO, RACK_NAME) VALUES ('RK6506', 'DDF-66', '数配架66')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, RACK_ID, EQP_TYPE_ID, POSITION) VALUES ('CS6506', 'RK6506', 302, 1)",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, POSITION) VALUES ('MD6506', 'CS6506', 1)",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID) VALUES ('" + t1 + "', '101', 'MD6506')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID) VALUES ('" + t2 + "', '102', 'MD6506')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID) VALUES ('" + t4 + "', '104', 'MD6506')");
        // ResTypeID 308 with a card id and Method 2 works the runs out from the card's live
        // jumpers instead of reading the stored ones.
        String out = processBuiz("TermSlotJumpInfManager", "<Objectaction><Input><Param ResTypeID=\"308\" EqpId=\"CD6506\" Method=\"2\"/></Input></Objectaction>");
        String rack = "<Field Value=\"机架\"/><Field Value=\"RK6506\"/><Field Value=\"DDF-66\"/>";
        // P1 and P2 go to the consecutive terminals t1 and t2, giving one run over positions 1..2.
        // P3 goes to t4, which does not follow t2, so it forms its own run with t4 as both start
        // and end and positions 3..3.
        assertTrue(out.contains("TotalSize=\"2\"") && out.endsWith("<row><Field Value=\"315\"/><Field Value=\"" + t1 + "\"/><Field Value=\"101\"/><Field Value=\"\"/><Field Value=\"" + t2 + "\"/><Field Value=\"102\"/><Field Value=\"\"/>"
                + rack + "<Field Value=\"1\"/><Field Value=\"2\"/><Field Value=\"SL6506\"/><Field Value=\"SL6506-NO\"/></row>"
                + "<row><Field Value=\"315\"/><Field Value=\"" + t4 + "\"/><Field Value=\"104\"/><Field Value=\"\"/><Field Value=\"" + t4 + "\"/><Field Value=\"104\"/><Field Value=\"\"/>"
                + rack + "<Field Value=\"3\"/><Field Value=\"3\"/><Field Value=\"SL6506\"/><Field Value=\"SL6506-NO\"/></row></Data></Output>"), out);
        // the runs found replace the slot's stored ones
        assertEquals(List.of("315|" + t1 + "|" + t2 + "|1|2|0", "315|" + t4 + "|" + t4 + "|3|3|0"), rows("SELECT TERM_TYPE_ID, STR_TERM_ID, END_TERM_ID, STR_PORT_POSITION, END_PORT_POSITION, DELETE_STATE FROM RME_TERM_SLOT_RELATION WHERE SLOT_ID = 'SL6506' ORDER BY 2, 6"));
    }
}
