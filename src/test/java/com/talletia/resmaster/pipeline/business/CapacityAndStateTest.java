/*
 * Tests three handlers on cable and pipe resources: PortRate counts the holes of a pipe section,
 * QueryCBLBoxConnected lists a box's spliced terminals, and UpdateSubResState carries a state
 * change to connected resources. Each test seeds rows with sql and asserts the XML reply, and for
 * the state update also the stored states. Digits five to eight of each 24-character id repeat the
 * type code that the handlers are given (501, 803, 802, 315, 310).
 */
package com.talletia.resmaster.pipeline.business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** capacity and usage statistics, working state of a resource and what is connected to it */
class CapacityAndStateTest extends PipelineTestSupport {

    /** holes of a pipe section: total, free, used, usage rate in per cent */
    @Test
    void portRateOfPipeSection() throws Exception {
        sql("INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, DELETE_STATE) VALUES ('000105010000000000077001', 'PS-77', '0')");
        // Four holes are made, 77001 to 77004, by appending i to the id prefix.
        for (int i = 1; i <= 4; i++) {
            sql("INSERT INTO PIP_PIPEHOLE (PIPEHOLE_ID, PIPE_SECT_ID, DELETE_STATE) VALUES ('00010503000000000007700" + i + "', '000105010000000000077001', '0')");
        }
        // A single occupy row points at the first hole, so one of the four holes is in use.
        sql("INSERT INTO PIP_OCCUPY (OCCUPY_ID, EQUIPMENT_ID, LINE_ID, DELETE_STATE) VALUES ('000105090000000000077001', '000105030000000000077001', 'L1', '0')");
        // Every field is named OBJECTID, so only the order tells them apart: section number, total
        // 4.0, free 3.0, used 1.0, and usage 25.0, which is 1 of 4 holes times 100.
        assertEquals("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data><Row><Field Name=\"OBJECTID\" Value=\"PS-77\"/>"
                + "<Field Name=\"OBJECTID\" Value=\"4.0\"/><Field Name=\"OBJECTID\" Value=\"3.0\"/><Field Name=\"OBJECTID\" Value=\"1.0\"/>"
                + "<Field Name=\"OBJECTID\" Value=\"25.0\"/></Row></Data></Output>",
                processBuiz("PortRate", "<Fields><Field Name=\"OBJECTID\" Value=\"000105010000000000077001\"/><Field Name=\"TYPEID\" Value=\"501\"/></Fields>"));
    }

    /** terminals of a cable cross-connect box and the pairs spliced to them */
    @Test
    void cableBoxConnected() throws Exception {
        // The chain runs from box equipment to shelf SH-78, to module MO-78, to terminals T1 and
        // T2. Only T1 has a conjunction, to pair 5 of cable section CS-78.
        sql("INSERT INTO RME_CNCT_SHELF (SHELF_ID, EQP_ID, DELETE_STATE) VALUES ('SH-78', '000108030000000000078001', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, DELETE_STATE) VALUES ('MO-78', 'SH-78', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('000103150000000000078001', 'T1', 'MO-78', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('000103150000000000078002', 'T2', 'MO-78', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('000108010000000000078001', 'CS-78', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('000108020000000000078001', '000108010000000000078001', 5, '0')",
            "INSERT INTO CBL_CONJUNCTION (RESA_ID, RES_TYPEA_ID, RESB_ID, RES_TYPEB_ID, DELETE_STATE) VALUES ('000103150000000000078001', 315, '000108020000000000078001', 802, '0')");
        String out = processBuiz("QueryCBLBoxConnected", "<Fields><Field RES_TYPE=\"803\" RES_ID=\"000108030000000000078001\"/></Fields>");
        // termDetail reads section:pair<--terminal for T1 alone. termUsed is 1 spliced terminal
        // out of 2, giving 50.0%.
        assertEquals("<Outputs><Output><Data><Row><Field Name=\"termDetail\" Value=\"CS-78:5&lt;--T1\"/>"
                + "<Field Name=\"termUsed\" Value=\"50.0%\"/></Row></Data></Output></Outputs>", out);
    }

    /** the state goes from idle (170003) to busy (170001) on the pair, the terminal spliced to it and the port jumpered to that */
    @Test
    void updateSubResState() throws Exception {
        // The pair, the terminal and both ports all start idle. The conjunction splices the
        // terminal to the pair, and the elec line jumpers the terminal to the first port only.
        sql("INSERT INTO CBL_PAIR (PAIR_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('000108020000000000079001', '170003', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('000103150000000000079001', '170003', '0')",
            "INSERT INTO RME_PORT (PORT_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('000103100000000000079001', '170003', '0')",
            "INSERT INTO RME_PORT (PORT_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('000103100000000000079002', '170003', '0')",
            "INSERT INTO CBL_CONJUNCTION (RESA_ID, RES_TYPEA_ID, RESB_ID, RES_TYPEB_ID, DELETE_STATE) VALUES ('000103150000000000079001', 315, '000108020000000000079001', 802, '0')",
            "INSERT INTO RME_ELEC_LINE (A_ID, A_TYPE_ID, Z_ID, Z_TYPE_ID, DELETE_STATE) VALUES ('000103150000000000079001', 315, '000103100000000000079001', 310, '0')");
        // The update starts from the pair (ObjType 802). Value 0 marks success for this handler.
        assertEquals("<Output><ErrorFlag Description=\"正确\" Value=\"0\"/></Output>", processBuiz("UpdateSubResState",
                "<Fields><Field Name=\"ObjType\" Value=\"802\"/><Field Name=\"ObjID\" Value=\"000108020000000000079001\"/>"
                + "<Field Name=\"OprStateID\" Value=\"170001\"/><Field Name=\"StaffID\" Value=\"79\"/></Fields>"));
        // The second port has no jumper and stays at 170003, which shows the cascade follows only
        // the links that exist.
        assertEquals("170001|170001|170001|170003", value("SELECT P.OPR_STATE_ID, T.OPR_STATE_ID, R1.OPR_STATE_ID, R2.OPR_STATE_ID"
                + " FROM CBL_PAIR P, RME_ELEC_TERM T, RME_PORT R1, RME_PORT R2 WHERE P.PAIR_ID='000108020000000000079001'"
                + " AND T.TERM_ID='000103150000000000079001' AND R1.PORT_ID='000103100000000000079001' AND R2.PORT_ID='000103100000000000079002'"));
    }
}
