package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** D28 generate the pairs of a cable section */
class AddPairTest extends Part13Support {

    static String request(String sect, String begin, String end) {
        return fields("802", begin, end, "", "3", sect, "3", "3", "", "", "170001", "", "", "", "", "batch");
    }

    // D28: AddPair numbers the new pairs of the section and reports how many it added
    @Test
    void addCablePairs() throws Exception {
        String sect = "000108010000000000281001";
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('" + sect + "', 'CS-28', '0')");
        String out = processBuiz("AddPair", request(sect, "21", "25"));
        assertEquals("5", flag(out), out);
        assertEquals("5|21|25|170001", value("SELECT COUNT(*), MIN(LITTLE_PAIR_NO), MAX(LITTLE_PAIR_NO), MAX(OPR_STATE_ID) FROM CBL_PAIR WHERE CABLE_SECT_ID = '" + sect + "'"));
    }

    /** numbers the section already has are skipped; a section that does not exist gives -1 */
    @Test
    void existingNumbersAndUnknownSection() throws Exception {
        String sect = "000108010000000000281002";
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('" + sect + "', 'CS-28b', '0')");
        processBuiz("AddPair", request(sect, "1", "3"));
        assertEquals("1", flag(processBuiz("AddPair", request(sect, "3", "4"))));
        assertEquals("4", value("SELECT COUNT(*) FROM CBL_PAIR WHERE CABLE_SECT_ID = '" + sect + "'"));
        assertEquals("-1", flag(processBuiz("AddPair", request("000108010000000000289999", "1", "2"))));
    }
}
