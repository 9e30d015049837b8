/*
 * Exercises the pair and fibre handlers of cable sections: AddPair, CableSectAutoConnect,
 * BatchAddPairByCableID and UpdatePairSeq. Requests are built with fields() from
 * FieldsRequestTestSupport, and replies are read with flag(), which for AddPair carries the number
 * of pairs added, or -1. Each test seeds its own section, calls a handler, and checks CBL_PAIR,
 * OPT_PAIR or CBL_CONJUNCTION rows through value().
 */
package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** generate the pairs of a cable section */
class AddPairTest extends FieldsRequestTestSupport {

    /**
     * Builds a type-802 AddPair request for one section. Only the section id and the begin and end
     * numbers vary; every other field is fixed, including the state 170001 that the new pairs
     * receive.
     */
    static String request(String sect, String begin, String end) {
        return fields("802", begin, end, "", "3", sect, "3", "3", "", "", "170001", "", "", "", "", "batch");
    }

    // AddPair numbers the new pairs of the section and reports how many it added
    @Test
    void addCablePairs() throws Exception {
        String sect = "000108010000000000281001";
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('" + sect + "', 'CS-28', '0')");
        String out = processBuiz("AddPair", request(sect, "21", "25"));
        // Numbers 21 to 25 inclusive give five pairs, and the flag reports 5.
        assertEquals("5", flag(out), out);
        // The new pairs take LITTLE_PAIR_NO 21 to 25 and OPR_STATE_ID 170001 from the request.
        assertEquals("5|21|25|170001", value("SELECT COUNT(*), MIN(LITTLE_PAIR_NO), MAX(LITTLE_PAIR_NO), MAX(OPR_STATE_ID) FROM CBL_PAIR WHERE CABLE_SECT_ID = '" + sect + "'"));
    }

    /** numbers the section already has are skipped; a section that does not exist gives -1 */
    @Test
    void existingNumbersAndUnknownSection() throws Exception {
        String sect = "000108010000000000281002";
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('" + sect + "', 'CS-28b', '0')");
        processBuiz("AddPair", request(sect, "1", "3"));
        // The section already holds 1 to 3, so the range 3 to 4 adds only 4, and the flag is 1.
        assertEquals("1", flag(processBuiz("AddPair", request(sect, "3", "4"))));
        // Four pairs in all: 3 from the first call plus 1 from the second, with number 3 not
        // duplicated.
        assertEquals("4", value("SELECT COUNT(*) FROM CBL_PAIR WHERE CABLE_SECT_ID = '" + sect + "'"));
        // The section id has no row, so the handler adds nothing and returns -1.
        assertEquals("-1", flag(processBuiz("AddPair", request("000108010000000000289999", "1", "2"))));
    }

    /** auto-splice: each pair of a section leaving a cross box is joined to the box terminal at its terminal number */
    @Test
    void autoConnectAtCrossBox() throws Exception {
        String box = "000108030000000000282001", sect = "000108010000000000282001";
        // The box has shelf, module and two terminals at positions 1 and 2. The section begins at
        // the box (803), and its two pairs have TERMINALNO 1 and 2.
        sql("INSERT INTO CBL_CONNECT_BOX (CNT_BOX_ID, CNT_BOX_NO, DELETE_STATE) VALUES ('" + box + "', 'CB-28', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, EQP_ID, EQP_TYPE_ID, DELETE_STATE) VALUES ('000103130000000000282001', 'S-28', '" + box + "', 803, '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, DELETE_STATE) VALUES ('000103140000000000282001', 'M-28', '000103130000000000282001', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('000103150000000000282001', 'T1', '000103140000000000282001', 1, '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('000103150000000000282002', 'T2', '000103140000000000282001', 2, '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE) VALUES ('" + sect + "', 'CS-28c', 803, '" + box + "', 302, '000103010000000000282001', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, CABLENO, TERMINALNO, DELETE_STATE) VALUES ('000108020000000000282001', '" + sect + "', '1', '1', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, CABLENO, TERMINALNO, DELETE_STATE) VALUES ('000108020000000000282002', '" + sect + "', '2', '2', '0')");
        // The request carries only the section id. The handler finds the box from the section's
        // begin end.
        processBuiz("CableSectAutoConnect", "<Fields><Field Name=\"Cbl_Sect_Id\" Value=\"" + sect + "\"/></Fields>");
        // Pair 2 (TERMINALNO 2) is joined to T2, the terminal at position 2, and the conjunction
        // is live.
        assertEquals("000103150000000000282002", value("SELECT RESB_ID FROM CBL_CONJUNCTION WHERE RESA_ID = '000108020000000000282002' AND DELETE_STATE = '0'"));
        // The LIKE prefix covers both pair ids, so one conjunction per pair means two in all.
        assertEquals("2", value("SELECT COUNT(*) FROM CBL_CONJUNCTION WHERE RESA_ID LIKE '0001080200000000002820%'"));
    }

    /** a section gets one pair per unit of its capacity, numbered 1 to capacity, with ids from the sequence service */
    @Test
    void pairsFromCapacity() throws Exception {
        String sect = "000108010000000000283001";
        // Capacity 3 with cable numbers 1 to 3. The section has no pairs yet.
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, CAPACITY, BEGINCABLENO, ENDCABLENO, DELETE_STATE) VALUES ('" + sect + "', 'CS-283', 3, '1', '3', '0')");
        processBuiz("BatchAddPairByCableID", "<Fields><Field Name=\"Cbl_Sect_Id\" Value=\"" + sect + "\" Type=\"java.lang.String\"/></Fields>");
        // Three pairs, LITTLE_PAIR_NO 1 to 3, all with ids starting 00010802.
        assertEquals("3|1|3|00010802", value("SELECT COUNT(*), MIN(LITTLE_PAIR_NO), MAX(LITTLE_PAIR_NO), MAX(SUBSTR(PAIR_ID, 1, 8)) FROM CBL_PAIR WHERE CABLE_SECT_ID = '" + sect + "'"));
    }

    /** a request without the section id field is answered with an error flag, not success */
    @Test
    void batchAddWithoutSectionIdIsAnError() throws Exception {
        String out = processBuiz("BatchAddPairByCableID", "<Fields/>");
        assertEquals("-1", flag(out), out);
    }

    /** optical sections get their fibres in tubes: numbered on, grouped and coloured from the lists given */
    @Test
    void addFibres() throws Exception {
        String sect = "000107010000000000284001";
        sql("INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, DELETE_STATE) VALUES ('" + sect + "', 'OS-284', '0')");
        // A type-702 request for an optical section, with a count of 4, a group-colour list
        // "blue,orange," and a fibre-colour list "red,green,". The flag reports 4 fibres added.
        String out = processBuiz("AddPair", fields("702", "4", "1", "blue,orange,", "2", "red,green,", "1", sect, "7.07", "", "170001",
                "", "", "", "", "", "", "", "", "", "", "", "", "0", "0", "room", "7010401", "provider", "", ""));
        assertEquals("4", flag(out), out);
        // Fibre 4, the last one added, takes orange, the second entry of the group list, and
        // green, the second entry of the colour list.
        assertEquals("orange|green|4", value("SELECT PAIR_GROUP, COLOR_ID, PAIR_NO FROM OPT_PAIR WHERE OPT_SECT_ID = '" + sect + "' AND PAIR_NO = '4'"));
    }

    /** renumbering: the section's pairs, in little-pair order, take the cable and terminal numbers of its ranges */
    @Test
    void renumberPairs() throws Exception {
        String sect = "000108010000000000285001";
        // Cable range 11 to 12 and terminal range 1 to 2. The two pairs have LITTLE_PAIR_NO 1 and
        // 2 but no cable or terminal numbers yet.
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, BEGINCABLENO, ENDCABLENO, BEGINTERMINALNO, ENDTERMINALNO, DELETE_STATE) VALUES ('" + sect + "', 'CS-285', '11', '12', '1', '2', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('000108020000000000285001', '" + sect + "', 1, '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('000108020000000000285002', '" + sect + "', 2, '0')");
        // Identifies the section by RESTYPEID 801 and RESID.
        processBuiz("UpdatePairSeq", "<Fields><Field Name=\"RESTYPEID\" Value=\"801\"/><Field Name=\"RESID\" Value=\"" + sect + "\"/></Fields>");
        // The second pair in LITTLE_PAIR_NO order takes the second value of each range: cable 12
        // and terminal 2.
        assertEquals("12|2", value("SELECT CABLENO, TERMINALNO FROM CBL_PAIR WHERE PAIR_ID = '000108020000000000285002'"));
    }
}
