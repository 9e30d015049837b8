/*
 * Exercises the RMEDispatchBuiz operations for creation, cabinets, bindings, moves and lookups by
 * sending Objectaction requests through op, which the other test classes also call. Each test
 * seeds the configuration or resource rows an operation reads, sends one or a few requests, and
 * checks both the reply attributes and the rows written. Tests that create objects pull the
 * generated ids (BayID, RackID, ShelfID) out of the reply with a regular expression and query by
 * them. The rule operations 5 and 6 run in two steps: SubOper 1 returns the rule for a type and
 * model, and SubOper 2 takes rule elements of that shape and creates the objects.
 */
package com.talletia.resmaster.rme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * the RMEDispatchBuiz operations for rule-based creation (1, 2, 3, 5, 6, 8, 10), cabinets (7),
 * bindings (4, 9), moves (13), business from configured SQL (17) and releasing sections from equipment (12).
 */
class DispatchTest extends RmeTestSupport {

    /**
     * Wraps the given elements in an Input carrying the operation code and returns the reply
     * string unparsed. A failure comes back as a string starting with error:.
     */
    static String op(int operation, String objects) throws Exception {
        return processBuiz("RMEDispatchBuiz", "<Objectaction><Input Operation=\"" + operation + "\">" + objects + "</Input></Objectaction>");
    }

    @Test
    void autoCreatedBayMarkedDeleted() throws Exception {
        String t = "7555";
        String bay = id(301, t, 1), other = id(301, t, 2);
        sql("INSERT INTO RME_BAY (BAY_ID, DELETE_STATE) VALUES ('" + bay + "','0')",
            "INSERT INTO RME_BAY (BAY_ID, DELETE_STATE) VALUES ('" + other + "','0')");
        // Op 3 takes several InputObject elements in one request. The second claims type 302
        // although its id is a bay, and that bay is left unmarked.
        String out = op(3, "<InputObject ResTypeID=\"301\" ResObjectID=\"" + bay + "\"/><InputObject ResTypeID=\"302\" ResObjectID=\"" + other + "\"/>");
        assertTrue(out.contains("IsSucced=\"1\""), out);
        // only bays (301) are marked
        assertEquals("1|0", rows("SELECT DELETE_STATE FROM RME_BAY WHERE BAY_ID='" + bay + "'").get(0) + "|" + rows("SELECT DELETE_STATE FROM RME_BAY WHERE BAY_ID='" + other + "'").get(0));
    }

    // op 1: a rack under a room gets an automatic bay holding the rack's row and column
    @Test
    void rackCreatedWithItsBay() throws Exception {
        String room = id(205, "7155", 1);
        // Params 30202, 30206 and 30207 carry the rack number R71, row 3 and column 4. The row and
        // column end up on both the rack and its new bay.
        String out = op(1, "<InputObject ParentResTypeID=\"205\" ParentResObjectID=\"" + room + "\"><props><param id=\"30202\" value=\"R71\"/>"
                + "<param id=\"30206\" value=\"3\"/><param id=\"30207\" value=\"4\"/></props></InputObject>");
        // (?s) lets .* span line breaks, and the whole reply is replaced by the captured value. If
        // the attribute were missing the reply would come back unchanged, and the queries below
        // would match nothing.
        String bay = out.replaceAll("(?s).*BayID=\"([^\"]*)\".*", "$1"), rack = out.replaceAll("(?s).*RackID=\"([^\"]*)\".*", "$1");
        // The bay is placed at the room (POSIT_ID) with position type 2080001, and the rack refers
        // to the bay by BAY_ID.
        assertEquals(List.of(room + "|2080001|3|4"), rows("SELECT POSIT_ID, POSIT_TYPE_ID, ROW_NUM, COL_NUM FROM RME_BAY WHERE BAY_ID='" + bay + "'"), out);
        assertEquals(List.of("R71|" + bay + "|3|4"), rows("SELECT RACK_NO, BAY_ID, ROW_NUM, COL_NUM FROM RME_RACK WHERE RACK_ID='" + rack + "'"));
    }

    /** op 2: a bay takes its row and column from the rack's; without them nothing is created */
    @Test
    void bayWithoutRackRowIsRefused() throws Exception {
        String room = id(205, "7255", 1);
        // Only the column is given, not the row, so op 2 replies with error: and writes no bay
        // under the room.
        assertTrue(op(2, "<InputObject ParentResTypeID=\"205\" ParentResObjectID=\"" + room + "\"><props><param id=\"30206\" value=\"3\"/></props></InputObject>").startsWith("error:"));
        assertEquals(0, rows("SELECT 1 FROM RME_BAY WHERE POSIT_ID='" + room + "'").size());
    }

    // op 5: the slot rule of a shelf model (its template's consecutive slots of one type), then slots made from it
    @Test
    void slotsFromShelfRule() throws Exception {
        // Template 7552 carries SHELF_MODEL_ID 7551 and heads combination 7551. That combination
        // lists slot template 7551 at serial numbers 1 and 2, which the rule reply reports as one
        // run, BEG_POS 1 to END_POS 2, of slot type 7551.
        sql("INSERT INTO RME_SHELF_TYPE (SHELF_TYPE_ID, SHELF_TYPE, SPECIALITY_ID, DELETE_STATE) VALUES (7551, 'st-75', 2, '0')",
            "INSERT INTO RME_SHELF_MODEL (SHELF_MODEL_ID, SHELF_MODEL, SHELF_TYPE_ID, DELETE_STATE) VALUES (7551, 'sm-75', 7551, '0')",
            "INSERT INTO RME_SLOT_TYPE (SLOT_TYPE_ID, SLOT_TYPE, SPECIALITY_ID, DELETE_STATE) VALUES (7551, 'slot-75', 2, '0')",
            "INSERT INTO PUB_TEMP_UNIT (TEMP_ID, TEMP_DESC, RES_TYPE_ID) VALUES (7551, 'slot-75', 307)",
            "INSERT INTO PUB_TEMP_UNIT_DATA (TEMP_ID, FIELD_NAME, PROPERTY_VALUE) VALUES (7552, 'SHELF_MODEL_ID', '7551')",
            "INSERT INTO PUB_TEMP_COMB (SEQ_ID, TEMP_COMB_ID, TEMP_ID) VALUES (7551, 7551, 7552)",
            "INSERT INTO PUB_TEMP_COMB_DTL (SEQ_ID, TEMP_COMB_ID, TEMP_ID, SERIALNO) VALUES (7551, 7551, 7551, 1)",
            "INSERT INTO PUB_TEMP_COMB_DTL (SEQ_ID, TEMP_COMB_ID, TEMP_ID, SERIALNO) VALUES (7552, 7551, 7551, 2)");
        String rule = op(5, "<InputObject TypeID=\"7551\" ModelID=\"7551\" SubOper=\"1\"/>");
        assertTrue(rule.contains("BEG_POS=\"1\"") && rule.contains("END_POS=\"2\"") && rule.contains("SUB_TYPE_ID=\"7551\""), rule);
        String shelf = id(305, "7555", 1);
        // SubOper 2 creates one slot per position from BEG_POS to END_POS, so 1 to 2 gives
        // ObjectCount 2, each slot with the rule's type and state 170001.
        String out = op(5, "<InputObject TypeID=\"7551\" ModelID=\"7551\" SubOper=\"2\"><rules ParentResTypeID=\"305\" ParentResObjectID=\"" + shelf
                + "\" SpecialityID=\"2\"><rule BEG_POS=\"1\" END_POS=\"2\" SUB_TYPE_ID=\"7551\"/></rules></InputObject>");
        assertTrue(out.contains("IsSucced=\"1\"") && out.contains("ObjectCount=\"2\""), out);
        assertEquals(List.of("1|7551|170001", "2|7551|170001"), rows("SELECT POSITION, SLOT_TYPE_ID, OPR_STATE_ID FROM RME_SLOT WHERE SHELF_ID='" + shelf + "' ORDER BY POSITION"));
    }

    // op 6: the port rule of a card model, then its ports on a card
    @Test
    void portsFromCardRule() throws Exception {
        // One RME_CARD_PORT_RULE row covers positions 1 to 3 of operational port type 7651. The
        // rule reply carries that type's RES_TYPE_ID 310 and its name.
        sql("INSERT INTO RME_CARD_TYPE (CARD_TYPE_ID, CARD_TYPE, DELETE_STATE) VALUES (7651, 'ct-76', '0')",
            "INSERT INTO RME_CARD_MODEL (CARD_MODEL_ID, CARD_MODEL, CARD_TYPE_ID, DELETE_STATE) VALUES (7651, 'cm-76', 7651, '0')",
            "INSERT INTO RME_OPR_PORT_TYPE (PORT_OPR_TYPE_ID, PORT_OPR_TYPE, RES_TYPE_ID, DELETE_STATE) VALUES (7651, 'ethernet', 310, '0')",
            "INSERT INTO RME_CARD_PORT_RULE (CARD_TYPE_ID, CARD_MODEL_ID, PORT_BEG_POS, PORT_END_POS, PORT_OPR_TYPE_ID) VALUES (7651, 7651, 1, 3, 7651)");
        String rule = op(6, "<InputObject TypeID=\"7651\" ModelID=\"7651\" SubOper=\"1\"/>");
        assertTrue(rule.contains("END_POS=\"3\"") && rule.contains("RES_TYPE_ID=\"310\"") && rule.contains("SUB_TYPE=\"ethernet\""), rule);
        String card = id(308, "7655", 1);
        // PORT_TYPE_ID and PORT_RATE_ID are sent empty, and three ports still result at positions
        // 1 to 3 with the rule's operational type.
        String out = op(6, "<InputObject TypeID=\"7651\" ModelID=\"7651\" SubOper=\"2\"><rules ParentResTypeID=\"308\" ParentResObjectID=\"" + card
                + "\" SpecialityID=\"2\"><rule BEG_POS=\"1\" END_POS=\"3\" SUB_TYPE_ID=\"7651\" RES_TYPE_ID=\"310\" PORT_TYPE_ID=\"\" PORT_RATE_ID=\"\"/></rules></InputObject>");
        assertTrue(out.contains("ObjectCount=\"3\""), out);
        assertEquals(List.of("1|7651", "2|7651", "3|7651"), rows("SELECT POSITION, PORT_OPR_TYPE_ID FROM RME_PORT WHERE CARD_ID='" + card + "' ORDER BY POSITION"));
    }

    // op 8: modules go into the rack's connection shelf, made with the first one
    @Test
    void modulesShareTheRacksShelf() throws Exception {
        String rack = id(302, "7855", 1);
        // %d is the module number; both requests name the same rack.
        String module = "<InputObject ParentResTypeID=\"302\" ParentResObjectID=\"" + rack + "\"><props><param id=\"1431302\" value=\"M%d\"/></props></InputObject>";
        // The first request creates the connection shelf and the second reuses it, so both replies
        // carry the same ShelfID.
        String first = op(8, String.format(module, 1)), second = op(8, String.format(module, 2));
        String shelf = first.replaceAll("(?s).*ShelfID=\"([^\"]*)\".*", "$1");
        assertTrue(second.contains("ShelfID=\"" + shelf + "\""), second);
        assertEquals(List.of("M1", "M2"), rows("SELECT MODULE_NO FROM RME_MODULE WHERE SHELF_ID='" + shelf + "' ORDER BY MODULE_NO"));
        // The new shelf records the rack by RACK_ID, with speciality 44.
        assertEquals(List.of(rack + "|44"), rows("SELECT RACK_ID, SPECIALITY_ID FROM RME_CNCT_SHELF WHERE SHELF_ID='" + shelf + "'"));
    }

    /** op 8 under an outside box (803): its connection shelf hangs on RME_CNCT_SHELF.EQP_ID */
    @Test
    void modulesUnderABox() throws Exception {
        String box = id(803, "7856", 1);
        // Under a box the reply mentions CreateModule, and the shelf records the box in EQP_ID.
        String out = op(8, "<InputObject ParentResTypeID=\"803\" ParentResObjectID=\"" + box + "\"><props><param id=\"1431302\" value=\"BM1\"/></props></InputObject>");
        String shelf = out.replaceAll("(?s).*ShelfID=\"([^\"]*)\".*", "$1");
        assertTrue(out.contains("CreateModule"), out);
        assertEquals(List.of(box), rows("SELECT EQP_ID FROM RME_CNCT_SHELF WHERE SHELF_ID='" + shelf + "'"));
        assertEquals(List.of("BM1"), rows("SELECT MODULE_NO FROM RME_MODULE WHERE SHELF_ID='" + shelf + "'"));
    }

    /** op 28: a card's ports with the numbers of the terminals jumpered to them, and a module's terminals with the ports' numbers */
    @Test
    void linkedNumbersOfACardAndAModule() throws Exception {
        String t = "2855";
        String card = id(308, t, 1), port = id(310, t, 1), module = id(313, t, 1), term = id(315, t, 1);
        sql("INSERT INTO RME_CARD (CARD_ID, CARD_NO, DELETE_STATE) VALUES ('" + card + "','C1','0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, DELETE_STATE) VALUES ('" + module + "','M1','0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, DELETE_STATE) VALUES ('" + port + "','P1','" + card + "','0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('" + term + "','T1','" + module + "','0')",
            "INSERT INTO RME_ELEC_LINE (LINE_ID, A_ID, A_TYPE_ID, Z_ID, Z_TYPE_ID, DELETE_STATE) VALUES ('" + id(1, t, 1) + "','" + term + "',315,'" + port + "',310,'0')");
        String out = op(28, "<Operation BuizResTypeID=\"1007\" Res_Type_ID=\"308\" Res_ID=\"" + card + "\"/>");
        assertTrue(out.contains("link1ResObjNo=\"T1\""), out);
        out = op(28, "<Operation BuizResTypeID=\"1007\" Res_Type_ID=\"313\" Res_ID=\"" + module + "\"/>");
        assertTrue(out.contains("link1ResObjNo=\"P1\""), out);
    }

    // op 10: a slot is renamed after the model of the card put in it
    @Test
    void slotRenamedAfterItsCard() throws Exception {
        String slot = id(307, "1055", 1), card = id(308, "1055", 1);
        // The slot is at position 3 and holds a card of model 1051, named cm-10.
        sql("INSERT INTO RME_SLOT (SLOT_ID, POSITION, DELETE_STATE) VALUES ('" + slot + "', 3, '0')",
            "INSERT INTO RME_CARD (CARD_ID, CARD_MODEL_ID, DELETE_STATE) VALUES ('" + card + "', 1051, '0')",
            "INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID, DELETE_STATE) VALUES ('" + slot + "', '" + card + "', '0')",
            "INSERT INTO RME_CARD_MODEL (CARD_MODEL_ID, CARD_MODEL, DELETE_STATE) VALUES (1051, 'cm-10', '0')");
        assertTrue(op(10, "<InputObject ResTypeID=\"307\" ResObjectID=\"" + slot + "\"/>").contains("NUM=\"1\""));
        // The name is the position in two digits, a hyphen and the card model, so position 3 with
        // cm-10 gives 03-cm-10.
        assertEquals(List.of("03-cm-10"), rows("SELECT SLOT_NAME FROM RME_SLOT WHERE SLOT_ID='" + slot + "'"));
    }

    @Test
    void cabinetInfoAndUOverlap() throws Exception {
        String t = "8455";
        String rack = id(302, t, 1), bay = id(303, t, 1);
        // A rack of 42 U holding one cabinet at U 10 to 20.
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, TOTAL_COUNT, DELETE_STATE) VALUES ('" + rack + "','R58',42,'0')",
            "INSERT INTO RME_EQP_BAY (EQP_BAY_ID, EQP_BAY_NO, RACK_ID, START_U, END_U) VALUES ('" + bay + "','B1','" + rack + "',10,20)");
        // Sub-operation 4 returns the cabinet's number and its U range.
        String out = op(7, "<InputObject ResTypeID=\"303\" ResObjectID=\"" + bay + "\" Operation=\"4\"/>");
        assertTrue(out.contains("eqpBayNo=\"B1\"") && out.contains("start_U=\"10\"") && out.contains("end_U=\"20\""), out);
        // Sub-operation 5 checks a proposed U range on the rack, with ResObjectID left empty. It
        // returns 0 for an overlap, 1 for a free range, and -1 for a range past the rack's
        // TOTAL_COUNT.
        String check = "<InputObject ResTypeID=\"303\" ResObjectID=\"\" Operation=\"5\" RackID=\"" + rack + "\" Start_U=\"%d\" End_U=\"%d\"/>";
        // 15 to 25 overlaps the existing cabinet at U 15 to 20.
        assertTrue(op(7, String.format(check, 15, 25)).contains("success=\"0\""));
        // 21 to 30 starts one U above the cabinet's end and is free.
        assertTrue(op(7, String.format(check, 21, 30)).contains("success=\"1\""));
        // inside the cabinet's 10-20
        assertTrue(op(7, String.format(check, 12, 18)).contains("success=\"0\""));
        // beyond the rack's 42 U
        assertTrue(op(7, String.format(check, 40, 45)).contains("success=\"-1\""));
    }

    /** split: a free cabinet keeps U 1-10, a new one (id from the 303 sequence of the seed) gets 11-20; each takes its share of the height */
    @Test
    void freeCabinetSplit() throws Exception {
        String t = "8456";
        String rack = id(302, t, 1), bay = id(303, t, 1);
        // A free cabinet (170001) spanning U 1 to 20, with height 20.
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, TOTAL_COUNT, DELETE_STATE) VALUES ('" + rack + "','R58b',42,'0')",
            "INSERT INTO RME_EQP_BAY (EQP_BAY_ID, EQP_BAY_NO, RACK_ID, START_U, END_U, HEIGHT, ROW_NUM, COL_NUM, OPR_STATE_ID) VALUES ('" + bay + "','B1','" + rack + "',1,20,20,1,1,'170001')");
        String out = op(7, "<InputObject ResTypeID=\"303\" ResObjectID=\"" + bay + "\" Operation=\"1\" Start_U=\"11\" End_U=\"20\"/>");
        assertTrue(out.contains("success=\"1\""), out);
        // Each part's height is its count of U: 10 - 1 + 1 = 10 and 20 - 11 + 1 = 10.
        assertEquals(List.of("1|10|10", "11|20|10"), rows("SELECT START_U, END_U, HEIGHT FROM RME_EQP_BAY WHERE RACK_ID='" + rack + "' ORDER BY START_U"));
    }

    /** merge with the cabinet above: the merged one takes the lower row and the rows after it close up */
    @Test
    void freeCabinetMergedWithTheOneAbove() throws Exception {
        String t = "5761";
        String rack = id(302, t, 1), upper = id(303, t, 1), lower = id(303, t, 2);
        // A row template taking the id, number, start U, end U and row number; every cabinet is 10
        // U high in column 1.
        String bay = "INSERT INTO RME_EQP_BAY (EQP_BAY_ID, EQP_BAY_NO, RACK_ID, START_U, END_U, HEIGHT, ROW_NUM, COL_NUM, OPR_STATE_ID) VALUES ('%s','B%d','" + rack + "',%d,%d,10,%d,1,'170001')";
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, TOTAL_COUNT, DELETE_STATE) VALUES ('" + rack + "','R5761',42,'0')",
            String.format(bay, upper, 1, 1, 10, 1), String.format(bay, lower, 2, 11, 20, 2), String.format(bay, id(303, t, 3), 3, 21, 30, 3));
        // Sub-operation 2 merges the row 2 cabinet into the row 1 cabinet named by OtherBayID. The
        // result spans U 1 to 20 at row 1, and the third cabinet moves from row 3 to row 2.
        String out = op(7, "<InputObject ResTypeID=\"303\" ResObjectID=\"" + lower + "\" Operation=\"2\" OtherBayID=\"" + upper + "\"/>");
        assertTrue(out.contains("success=\"1\""), out);
        assertEquals(List.of("1|20|1", "21|30|2"), rows("SELECT START_U, END_U, ROW_NUM FROM RME_EQP_BAY WHERE RACK_ID='" + rack + "' ORDER BY START_U"));
    }

    @Test
    void boundEquipmentListedAndBoundToADirection() throws Exception {
        String t = "9455";
        String eqp = id(2800, t, 1), card = id(308, t, 1);
        // The equipment holds the card through RME_RES_UNION; op 4 lists those rows with totalSize
        // and each Z_RES_ID.
        sql("INSERT INTO RME_RES_UNION (A_RES_ID, A_RES_TYPE_ID, Z_RES_ID, Z_RES_TYPE_ID, DELETE_STATE) VALUES ('" + eqp + "',2800,'" + card + "',308,'0')");
        String out = op(4, "<InputObject ResTypeID=\"2800\" ResObjectID=\"" + eqp + "\"/>");
        assertTrue(out.contains("totalSize=\"1\"") && out.contains("Z_RES_ID=\"" + card + "\""), out);
        // Operation 1 binds the equipment to direction 94551 in SPC_EXC_EQP_RELA, and operation 2
        // unbinds it.
        String bind = "<InputObject ResTypeID=\"2800\" ResObjectID=\"" + eqp + "\" DireID=\"94551\" Operation=\"%d\"/>";
        assertTrue(op(9, String.format(bind, 1)).contains("flag=\"1\""));
        assertEquals(1, rows("SELECT 1 FROM SPC_EXC_EQP_RELA WHERE EQP_ID='" + eqp + "' AND DELETE_STATE='0'").size());
        // bound already: refused with the bundle's text
        assertEquals("error:processBuiz,The equipment is already bound to this direction", op(9, String.format(bind, 1)));
        op(9, String.format(bind, 2));
        // After unbinding no row with DELETE_STATE 0 remains for the equipment.
        assertEquals(0, rows("SELECT 1 FROM SPC_EXC_EQP_RELA WHERE EQP_ID='" + eqp + "' AND DELETE_STATE='0'").size());
    }

    /** op 11: a port bound to an account once, then unbound */
    @Test
    void portBoundToAnAccount() throws Exception {
        String port = id(310, "9456", 1);
        // Account P10ACC1 of type 2901 and a type 310 port; operation 1 binds and operation 2
        // unbinds, as in op 9.
        String bind = "<InputObject ResTypeID=\"2901\" ResObjectID=\"P10ACC1\" PortID=\"" + port + "\" PortType=\"310\" Operation=\"%d\"/>";
        assertTrue(op(11, String.format(bind, 1)).contains("flag=\"1\""));
        // ResTypeID is stored as CODE_TYPE and PortType as PORT_TYPE.
        assertEquals(List.of("P10ACC1|310|2901"), rows("SELECT ACCOUNT_ID, PORT_TYPE, CODE_TYPE FROM RME_EX_CUST_PORT_CODE WHERE PORT_ID='" + port + "'"));
        // A second bind of the same port to the same account replies with error:.
        assertTrue(op(11, String.format(bind, 1)).startsWith("error:"));
        op(11, String.format(bind, 2));
        // Unbinding leaves no RME_EX_CUST_PORT_CODE row for the port at all.
        assertEquals(0, rows("SELECT 1 FROM RME_EX_CUST_PORT_CODE WHERE PORT_ID='" + port + "'").size());
    }

    @Test
    void shelfMovedToAnotherRack() throws Exception {
        String t = "1555";
        String shelf = id(305, t, 1), rack2 = id(302, t, 2);
        sql("INSERT INTO RME_SHELF (SHELF_ID, SHELF_NO, RACK_ID, DELETE_STATE) VALUES ('" + shelf + "','S60','" + id(302, t, 1) + "','0')");
        // Each Param names a column and its new value, here RACK_ID to the second rack. Isfresh 0
        // comes back as freshflag 0.
        String out = op(13, "<InputObject ResTypeID=\"305\" ResObjectID=\"" + shelf + "\" Isfresh=\"0\"><Param FieldName=\"RACK_ID\" OldValue=\"\" Value=\"" + rack2 + "\"/></InputObject>");
        assertTrue(out.contains("moveflag=\"1\"") && out.contains("freshflag=\"0\""), out);
        assertEquals(rack2, rows("SELECT RACK_ID FROM RME_SHELF WHERE SHELF_ID='" + shelf + "'").get(0));
        // only racks, shelves and cards move
        assertTrue(op(13, "<InputObject ResTypeID=\"310\" ResObjectID=\"x\"/>").startsWith("error:"));
    }

    // dispatch op 17
    @Test
    void businessOfAResourceFromConfiguredSql() throws Exception {
        String t = "6355";
        String res = id(9917, t, 1);
        // P10_BUIZ is a table of the test's own. The configured SQL for type 9917 reads it, with
        // the resource id bound to its single ?.
        sql("CREATE TABLE IF NOT EXISTS P10_BUIZ (RES_ID VARCHAR2(24), BUIZ_ID VARCHAR2(24), BUIZ_NO VARCHAR2(50))",
            "INSERT INTO P10_BUIZ VALUES ('" + res + "', 'P10B1', 'circuit-1')",
            "INSERT INTO RME_BUIZSQL_CONFIG (RES_TYPE_ID, BUIZ_DESC, SQLSTR, BUIZ_RESTYPEID, DELETE_STATE) VALUES (9917, 'p10 circuits',"
                + " 'select buiz_id, buiz_no from p10_buiz where res_id = ?', '1007', '0')");
        // The request asks for business type 1007, matching the config's BUIZ_RESTYPEID. The reply
        // carries the query's columns and the config's BUIZ_DESC.
        String out = op(17, "<Operation BuizResTypeID=\"1007\" ISFlag=\"1\"/><Obj Res_Type_ID=\"9917\" Res_ID=\"" + res + "\"/>");
        assertTrue(out.contains("P10B1") && out.contains("circuit-1") && out.contains("p10 circuits"), out);
    }

    /** op 17 (1007) on a terminal in a jumper ring of three: the ring is walked once, to the port jumpered to it and that port's circuit */
    @Test
    void circuitReachedThroughAJumperRing() throws Exception {
        String t = "5766";
        String a = id(315, t, 1), b = id(315, t, 2), c = id(315, t, 3), port = id(310, t, 1);
        String line = "INSERT INTO RME_ELEC_LINE (LINE_ID, A_ID, A_TYPE_ID, Z_ID, Z_TYPE_ID, DELETE_STATE) VALUES ('%s','%s',%d,'%s',%d,'0')";
        // Jumpers a-b, b-c and c-a form a ring, and c is also jumpered to the port, which is the A
        // port of circuit C5766. The walk has to stop at terminals it has already seen to finish.
        sql(String.format(line, id(1, t, 1), a, 315, b, 315), String.format(line, id(1, t, 2), b, 315, c, 315),
            String.format(line, id(1, t, 3), c, 315, a, 315), String.format(line, id(1, t, 4), c, 315, port, 310),
            "INSERT INTO TRS_CIRCUIT (CIRCUIT_ID, CIRCUIT_NO, A_PORT_ID, DELETE_STATE) VALUES ('" + id(1007, t, 1) + "','C5766','" + port + "','0')");
        // From a, the c-a jumper leads to c and then to the port, so the single circuit found is
        // C5766.
        String out = op(17, "<Operation BuizResTypeID=\"1007\" ISFlag=\"1\"/><Obj Res_Type_ID=\"315\" Res_ID=\"" + a + "\"/>");
        assertTrue(out.contains("BuizNo=\"C5766\""), out);
    }

    // dispatch op 12
    @Test
    void rackReleasedFromSectionEnds() throws Exception {
        String t = "6455";
        String rack = id(302, t, 1);
        // The rack is the BEGIN end of a cable section and the END end of an optical section.
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, BEGIN_ID, END_ID, DELETE_STATE) VALUES ('" + id(801, t, 1) + "','" + rack + "','x','0')",
            "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, BEGIN_ID, END_ID, DELETE_STATE) VALUES ('" + id(701, t, 1) + "','y','" + rack + "','0')");
        String out = op(12, "<InputObject ResTypeID=\"302\" ResObjectID=\"" + rack + "\"/>");
        // num counts the section ends released: one per table, 2 in all.
        assertTrue(out.contains("<ObjRtn num=\"2\"/>"), out);
        // Each released end becomes null while the other ends, x and y, stay. The expected text
        // relies on a null column being read back as null.
        assertEquals("null|x|y|null", rows("SELECT BEGIN_ID, END_ID FROM CBL_CABLE_SECT WHERE CBL_SECT_ID='" + id(801, t, 1) + "'").get(0)
                + "|" + rows("SELECT BEGIN_ID, END_ID FROM OPT_OPTICAL_SECT WHERE OPT_SECT_ID='" + id(701, t, 1) + "'").get(0));
    }
}
