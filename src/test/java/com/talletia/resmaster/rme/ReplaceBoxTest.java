/*
 * Exercises the cross-connect box services. EQPNoCheckBuzi proposes a replacement number,
 * ExchangeEqpsBuzi swaps an old box for a new one, and GetDataSysTimeBuiz reports the database
 * clock. Each request is a hand-built Objectaction XML sent through processBuiz and compared with
 * the text returned.
 */
package com.talletia.resmaster.rme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** the number a replaced cross-connect box gets, the exchange check, the database time */
class ReplaceBoxTest extends RmeTestSupport {

    static final String T = "1467";

    @BeforeAll
    static void data() throws Exception {
        // B67 already has a _Replaced1 row in CBL_CONNECT_BOX, while OPT_CONNECT_BOX holds only
        // O67, so the two tables yield different next numbers.
        sql("INSERT INTO CBL_CONNECT_BOX (CNT_BOX_ID, CNT_BOX_NO, DELETE_STATE) VALUES ('" + id(803, T, 1) + "','B67','0')",
            "INSERT INTO CBL_CONNECT_BOX (CNT_BOX_ID, CNT_BOX_NO, DELETE_STATE) VALUES ('" + id(803, T, 2) + "','B67_Replaced1','0')",
            "INSERT INTO OPT_CONNECT_BOX (CNT_BOX_ID, CNT_BOX_NO, DELETE_STATE) VALUES ('" + id(703, T, 1) + "','O67','0')");
    }

    static String no(String type, String eqpNo) throws Exception {
        return processBuiz("EQPNoCheckBuzi", "<Objectaction><Input><Param ResTypeID=\"" + type + "\" EqpNo=\"" + eqpNo + "\"/></Input></Objectaction>");
    }

    /** the first _ReplacedN not yet taken, per box table */
    @Test
    void replacedNumber() throws Exception {
        // B67 skips the taken _Replaced1 and gets _Replaced2; O67, in the other table, starts at
        // _Replaced1.
        assertEquals("<Output><Data ReplacedEqpNo=\"B67_Replaced2\"/></Output>", no("803", "B67"));
        assertEquals("<Output><Data ReplacedEqpNo=\"O67_Replaced1\"/></Output>", no("703", "O67"));
    }

    /** the exchange answers one Data per request line; a missing value is refused */
    @Test
    void exchange() throws Exception {
        // One Param line gives one empty Data element.
        assertEquals("<Output><Data/></Output>", processBuiz("ExchangeEqpsBuzi", "<Objectaction><Input><Param ResTypeID=\"803\" OldEqpId=\"" + id(803, T, 1)
                + "\" OldEqpNo=\"B67\" NewEqpId=\"" + id(803, T, 3) + "\" NewEqpNo=\"B67_Replaced2\"/></Input></Objectaction>"));
        // An empty OldEqpId is answered with text starting with error: rather than with an
        // exception.
        assertTrue(processBuiz("ExchangeEqpsBuzi", "<Objectaction><Input><Param ResTypeID=\"803\" OldEqpId=\"\"/></Input></Objectaction>").startsWith("error:"));
    }

    @Test
    void databaseTime() throws Exception {
        String out = processBuiz("GetDataSysTimeBuiz", "<Objectaction><Input><Param/></Input></Objectaction>");
        // Only the shape is checked: yyyy-MM-dd HH:mm:ss followed by .0, never the value.
        assertTrue(out.matches("<Output><Data CurrentDataTime=\"\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.0\"/></Output>"), out);
    }
}
