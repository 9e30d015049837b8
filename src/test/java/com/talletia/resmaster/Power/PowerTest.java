/*
 * Drives the PowerBuiz, QueryPipGateOccupy, QueryStayPointOccupy, ResobjectBusiness and
 * AnalyzeState handlers through processBuiz and checks their XML replies against rows written
 * straight into the test database. The data method runs sql once for the shared hole, gate and
 * stay-point fixture. Single tests add their own rows under separate ids, so no test reads
 * another's inserts. query wraps one parameter into a query action. Tests assert on fragments of
 * the reply, or on the whole reply for error and analysis cases.
 */
package com.talletia.resmaster.Power;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** outside-plant occupancy from a hole, a pipe gate, a stay point; state analysis */
class PowerTest extends ServerTestSupport {

    /**
     * Opens a fresh connection from db() on each call, runs the statements in the given order on
     * one Statement, then closes both. An exception from any statement ends the loop, so the later
     * statements of that call never run.
     */
    static void sql(String... statements) throws Exception {
        try (java.sql.Connection c = db(); java.sql.Statement s = c.createStatement()) {
            for (String q : statements) {
                s.execute(q);
            }
        }
    }

    /**
     * hole H3001 and gate G3001 at the two ends of pipe section PS3001 whose pipe hole 1 carries cable section
     * CS3001 (cable CB3001) directly and optical section OS3001 through a sub-pipe (505); stay point SP3001
     * carries line seat LS3001 that holds cable CB3001
     */
    @BeforeAll
    static void data() throws Exception {
        // Pipe section PS3001 begins at the hole (BEGIN_ID, type 508) and ends at the gate
        // (END_ID, type 507). Its one pipe hole is numbered 1 from the begin end and 4 from the
        // other end, which is why the hole and gate queries show different numbers. O1 puts the
        // cable section straight in the pipe hole, while O2 and O3 chain pipe hole to sub-pipe to
        // optical section. O4 puts whole cable CB3001 (type 800) on the line seat.
        sql("INSERT INTO PIP_HOLE (HOLE_ID, HOLE_NO, DELETE_STATE) VALUES ('H3001', 'RK-3001', '0')",
            "INSERT INTO PIP_GATE (GATE_ID, GATE_NO, DELETE_STATE) VALUES ('G3001', 'GK-3001', '0')",
            "INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, BEGIN_ID, BEGIN_TYPE_ID, END_ID, END_TYPE_ID) VALUES ('PS3001', 'GD-3001', 'H3001', 508, 'G3001', 507)",
            "INSERT INTO PIP_PIPEHOLE (PIPEHOLE_ID, PIPE_SECT_ID, A_SEQUENCE, Z_SEQUENCE) VALUES ('PH3001', 'PS3001', '1', 4)",
            "INSERT INTO PIP_OCCUPY (OCCUPY_ID, EQUIPMENT_ID, EQUIPMENT_TYPE_ID, PIPELINE_ID, PIPELINE_TYPE_ID, DELETE_STATE) VALUES ('O1', 'PH3001', 503, 'CS3001', 801, '0')",
            "INSERT INTO PIP_OCCUPY (OCCUPY_ID, EQUIPMENT_ID, EQUIPMENT_TYPE_ID, PIPELINE_ID, PIPELINE_TYPE_ID, DELETE_STATE) VALUES ('O2', 'PH3001', 503, 'SUB3001', 505, '0')",
            "INSERT INTO PIP_OCCUPY (OCCUPY_ID, EQUIPMENT_ID, EQUIPMENT_TYPE_ID, PIPELINE_ID, PIPELINE_TYPE_ID, DELETE_STATE) VALUES ('O3', 'SUB3001', 505, 'OS3001', 701, '0')",
            "INSERT INTO CBL_CABLE (CBL_ID, CBL_NO, CBL_NAME) VALUES ('CB3001', 'DL-3001', '电缆一')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_ID, CBL_SECT_NO, CBL_SECT_NAME, BEGINCABLENO, ENDCABLENO, BEGINTERMINALNO, ENDTERMINALNO, NOTES) VALUES ('CS3001', 'CB3001', 'DLD-1', '电缆段一', '1', '100', 'T1', 'T100', '备注')",
            "INSERT INTO OPT_OPTICAL (OPT_ID, OPT_NO, OPT_NAME) VALUES ('OP3001', 'GL-3001', '光缆一')",
            "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_ID, OPT_SECT_NO, OPT_SECT_NAME, BEGIN_OPT_GP, END_OPT_GP) VALUES ('OS3001', 'OP3001', 'GLD-1', '光缆段一', '1', '24')",
            "INSERT INTO PIP_STAYPOINT (STAYPOINT_ID, STAYPOINT_NO, DELETE_STATE) VALUES ('SP3001', 'ZD-3001', '0')",
            "INSERT INTO PIP_LINE_SEAT_CARRY (LINE_SEAT_CARRY_ID, STAYPOINT_ID, SEQUENCE) VALUES ('LC3001', 'SP3001', 1)",
            "INSERT INTO PIP_LINE_SEAT (LINE_SEAT_ID, LINE_SEAT_CARRY_ID, SEQUENCE) VALUES ('LS3001', 'LC3001', 2)",
            "INSERT INTO PIP_OCCUPY (OCCUPY_ID, EQUIPMENT_ID, EQUIPMENT_TYPE_ID, PIPELINE_ID, PIPELINE_TYPE_ID, DELETE_STATE) VALUES ('O4', 'LS3001', 604, 'CB3001', 800, '0')");
    }

    static String query(String business, String name, String value, String condition) throws Exception {
        // Builds a query action for resource type 510 with a single parameter, always from
        // StartIndex 0 with StepSize 0. The name, value and condition strings are concatenated
        // into the attribute text as given, so the caret-separated MultipleValue form travels
        // inside the Value attribute.
        return processBuiz(business, "<Objectaction><Action Name=\"query\" Restypeid=\"510\" StartIndex=\"0\" StepSize=\"0\"><Params><Param PropertyId=\"10956\" Name=\""
                + name + "\" Value=\"" + value + "\" Type=\"4\" Condition=\"" + condition + "\"/></Params></Action></Objectaction>");
    }

    /** what a hole's pipe holes carry, directly and through a sub-pipe */
    @Test
    void holeOccupancy() throws Exception {
        // Equality on the fixture hole's number; both occupancies reachable from its pipe hole are
        // expected, hence TotalSize 2 and HasMore 0.
        String out = query("PowerBuiz", "HOLE_NO", "RK-3001", "=");
        assertTrue(out.startsWith("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data HasMore=\"0\" StartIndex=\"2\" TotalSize=\"2\">"), out);
        // The cable row lists hole number, pipe section number, the begin-end pipe hole number 1
        // and the type label, then the cable's number and name and the section number.
        assertTrue(out.contains("<Row><Field Value=\"RK-3001\"/><Field Value=\"GD-3001\"/><Field Value=\"1\"/><Field Value=\"Cable section\"/><Field Value=\"DL-3001\"/><Field Value=\"电缆一\"/><Field Value=\"DLD-1\"/>"), out);
        // The optical section is reachable only through sub-pipe SUB3001, so this row shows the
        // handler follows the second occupancy level.
        assertTrue(out.contains("<Field Value=\"Optical cable section\"/><Field Value=\"GL-3001\"/><Field Value=\"光缆一\"/><Field Value=\"GLD-1\"/>"), out);
    }

    /** the same from the pipe gate at the other end (its pipe-hole numbering) */
    @Test
    void gateOccupancy() throws Exception {
        // The gate is the END_ID of PS3001, so its row shows Z_SEQUENCE 4 where the hole query
        // showed A_SEQUENCE 1.
        String out = query("QueryPipGateOccupy", "GATE_NO", "GK-3001", "=");
        assertTrue(out.contains("TotalSize=\"2\"") && out.contains("<Row><Field Value=\"GK-3001\"/><Field Value=\"GD-3001\"/><Field Value=\"4\"/><Field Value=\"Cable section\"/>"), out);
    }

    /** what the line seats of a stay point carry */
    @Test
    void stayPointOccupancy() throws Exception {
        // With condition MultipleValue the value reads as operator like, value ZD-3%, conjunction
        // or, operator =, value X; only ZD-3001 matches, giving TotalSize 1.
        String out = query("QueryStayPointOccupy", "STAYPOINT_NO", "like^ZD-3%^or^=^X", "MultipleValue");
        // The row shows the carry's SEQUENCE 1 and the seat's SEQUENCE 2 before the occupant.
        // CB3001 is a whole cable (type 800), so the label is Cable rather than Cable section.
        assertTrue(out.contains("TotalSize=\"1\"") && out.contains("<Row><Field Value=\"ZD-3001\"/><Field Value=\"1\"/><Field Value=\"2\"/><Field Value=\"Cable\"/><Field Value=\"DL-3001\"/><Field Value=\"电缆一\"/>"), out);
    }

    /** an occupancy written by the generic insert names the occupied pipe hole's type, so the hole shows the cable section */
    @Test
    void occupancyMadeByGenericInsert() throws Exception {
        // A separate hole, section, pipe hole and cable section with no occupancy row, which
        // therefore has to come from the generic insert below.
        sql("INSERT INTO PIP_HOLE (HOLE_ID, HOLE_NO, DELETE_STATE) VALUES ('H9460001', 'RK-9460001', '0')",
            "INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, BEGIN_ID, BEGIN_TYPE_ID) VALUES ('PS9460001', 'GD-9460001', 'H9460001', 508)",
            "INSERT INTO PIP_PIPEHOLE (PIPEHOLE_ID, PIPE_SECT_ID, A_SEQUENCE) VALUES ('PH9460001', 'PS9460001', '1')",
            "INSERT INTO CBL_CABLE (CBL_ID, CBL_NO) VALUES ('CB9460001', 'DL-9460001')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_ID, CBL_SECT_NO) VALUES ('CS9460001', 'CB9460001', 'DLD-9460001')");
        // The type 509 insert carries the occupant's type 801, the cable section id, the pipe hole
        // id and the pipe hole's type 503. These are the same four values the fixture's occupancy
        // rows hold, and the exact ok reply is expected.
        assertEquals("<result name=\"ok\"><info/></result>", processBuiz("ResobjectBusiness", "<objectaction><action name=\"insert\" restypeid=\"509\">"
                + "<param id=\"50903\" type=\"4\" value=\"801\"/><param id=\"50904\" type=\"4\" value=\"CS9460001\"/>"
                + "<param id=\"50905\" type=\"4\" value=\"PH9460001\"/><param id=\"50906\" type=\"4\" value=\"503\"/></action></objectaction>"));
        // the state the table's default gives a new row
        sql("UPDATE PIP_OCCUPY SET DELETE_STATE = '0' WHERE EQUIPMENT_ID = 'PH9460001' AND DELETE_STATE IS NULL");
        // The hole query finds the section through the new row, showing pipe hole number 1 and
        // section number DLD-9460001.
        String out = query("PowerBuiz", "HOLE_NO", "RK-9460001", "=");
        assertTrue(out.contains("<Field Value=\"1\"/><Field Value=\"Cable section\"/>") && out.contains("<Field Value=\"DLD-9460001\"/>"), out);
    }

    /** two sub-pipes whose occupancy rows name each other: the hole still shows the cable section one of them carries */
    @Test
    void subPipesOccupyingEachOther() throws Exception {
        // SUB9790001 and SUB9790002 each hold the other (O9790002 and O9790003), forming a loop
        // below the pipe hole; only SUB9790002 also holds cable section CS9790001.
        sql("INSERT INTO PIP_HOLE (HOLE_ID, HOLE_NO, DELETE_STATE) VALUES ('H9790001', 'RK-9790001', '0')",
            "INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, BEGIN_ID, BEGIN_TYPE_ID) VALUES ('PS9790001', 'GD-9790001', 'H9790001', 508)",
            "INSERT INTO PIP_PIPEHOLE (PIPEHOLE_ID, PIPE_SECT_ID, A_SEQUENCE) VALUES ('PH9790001', 'PS9790001', '1')",
            "INSERT INTO PIP_OCCUPY (OCCUPY_ID, EQUIPMENT_ID, EQUIPMENT_TYPE_ID, PIPELINE_ID, PIPELINE_TYPE_ID, DELETE_STATE) VALUES ('O9790001', 'PH9790001', 503, 'SUB9790001', 505, '0')",
            "INSERT INTO PIP_OCCUPY (OCCUPY_ID, EQUIPMENT_ID, EQUIPMENT_TYPE_ID, PIPELINE_ID, PIPELINE_TYPE_ID, DELETE_STATE) VALUES ('O9790002', 'SUB9790001', 505, 'SUB9790002', 505, '0')",
            "INSERT INTO PIP_OCCUPY (OCCUPY_ID, EQUIPMENT_ID, EQUIPMENT_TYPE_ID, PIPELINE_ID, PIPELINE_TYPE_ID, DELETE_STATE) VALUES ('O9790003', 'SUB9790002', 505, 'SUB9790001', 505, '0')",
            "INSERT INTO PIP_OCCUPY (OCCUPY_ID, EQUIPMENT_ID, EQUIPMENT_TYPE_ID, PIPELINE_ID, PIPELINE_TYPE_ID, DELETE_STATE) VALUES ('O9790004', 'SUB9790002', 505, 'CS9790001', 801, '0')",
            "INSERT INTO CBL_CABLE (CBL_ID, CBL_NO) VALUES ('CB9790001', 'DL-9790001')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_ID, CBL_SECT_NO) VALUES ('CS9790001', 'CB9790001', 'DLD-9790001')");
        // The query has to end despite the loop and report the cable section exactly once.
        String out = query("PowerBuiz", "HOLE_NO", "RK-9790001", "=");
        assertTrue(out.contains("TotalSize=\"1\"") && out.contains("<Field Value=\"Cable section\"/><Field Value=\"DL-9790001\"/>") && out.contains("<Field Value=\"DLD-9790001\"/>"), out);
    }

    /** an empty value, an operator outside the list, an unknown action */
    @Test
    void queryErrors() throws Exception {
        // An empty value is rejected with its own message, flag -1 and no Data element.
        assertEquals("<Output><ErrorFlag Description=\"Enter a query value\" Value=\"-1\"/></Output>", query("PowerBuiz", "HOLE_NO", "", "="));
        String invalid = "<Output><ErrorFlag Description=\"Invalid query condition\" Value=\"-1\"/></Output>";
        // The condition has to be one of the listed operators; any other string gets the generic
        // invalid-condition reply.
        assertEquals(invalid, query("PowerBuiz", "HOLE_NO", "x", "; drop"));
        // An action name other than query gets the same reply as a bad operator.
        assertEquals(invalid, processBuiz("PowerBuiz", "<Objectaction><Action Name=\"other\"/></Objectaction>"));
    }

    /** the gate and stay-point queries take only listed operators and conjunctions */
    @Test
    void gateAndStayPointConditionErrors() throws Exception {
        String invalid = "<Output><ErrorFlag Description=\"Invalid query condition\" Value=\"-1\"/></Output>";
        assertEquals(invalid, query("QueryPipGateOccupy", "GATE_NO", "GK-3001", "between"));
        // The MultipleValue list is well formed, but conjunction xor is not accepted, and that
        // fails the whole stay-point query.
        assertEquals(invalid, query("QueryStayPointOccupy", "STAYPOINT_NO", "like^ZD-3%^xor^=^X", "MultipleValue"));
    }

    /** maintenance and occupancy states of the pairs of two cable sections, counted and in percent */
    @Test
    void stateAnalysis() throws Exception {
        // P31004 has DELETE_STATE '1' and drops out, while the three rows inserted without
        // DELETE_STATE are counted; P31002 has no occupancy state.
        sql("INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, MNT_STATE_ID, OPR_STATE_ID) VALUES ('P31001', 'CS31001', 160001, 170003)",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, MNT_STATE_ID, OPR_STATE_ID) VALUES ('P31002', 'CS31001', 160001, NULL)",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, MNT_STATE_ID, OPR_STATE_ID) VALUES ('P31003', 'CS31002', 160001, 170003)",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, MNT_STATE_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('P31004', 'CS31002', 160004, 170003, '1')");
        String out = processBuiz("AnalyzeState", "<Input><Data SrcResType=\"801\" DestResType=\"802\" AnlysType=\"3\"><Object Id=\"CS31001\"/><Object Id=\"CS31002\"/></Data></Input>");
        // Worked: all three counted pairs have maintenance state 160001, giving Count 3 and
        // Percent 100. For occupancy, the null state is grouped under Id 0 as Not set, 1 of 3
        // giving 33. The two 170003 pairs are 2 of 3, or 66.67, reported as 66, so percentages are
        // cut down rather than rounded and need not sum to 100.
        assertEquals("<Output><ErrorFlag Description=\"正确\" Value=\"1\"/><Data><State AnlysType=\"Maintenance state\" TotalSize=\"3\"><Field Count=\"3\" Description=\"设计态\" Id=\"160001\" Percent=\"100\"/></State>"
                + "<State AnlysType=\"Occupancy state\" TotalSize=\"3\"><Field Count=\"1\" Description=\"Not set\" Id=\"0\" Percent=\"33\"/><Field Count=\"2\" Description=\"已用\" Id=\"170003\" Percent=\"66\"/></State></Data></Output>", out);
    }

    /** a pair of types without analysis, and objects without pairs, are error replies */
    @Test
    void stateAnalysisErrors() throws Exception {
        // Equal types 801 to 801 have no analysis, and the error reply still carries an empty Data
        // element.
        assertEquals("<Output><ErrorFlag Description=\"没有该种资源类型的分析\" Value=\"-1\"/><Data/></Output>",
                processBuiz("AnalyzeState", "<Input><Data SrcResType=\"801\" DestResType=\"801\" AnlysType=\"1\"><Object Id=\"CS31001\"/></Data></Input>"));
        // Object NONE has no pairs under types 501 to 503, so there is nothing to count.
        assertEquals("<Output><ErrorFlag Description=\"No object to analyse\" Value=\"-1\"/><Data/></Output>",
                processBuiz("AnalyzeState", "<Input><Data SrcResType=\"501\" DestResType=\"503\" AnlysType=\"2\"><Object Id=\"NONE\"/></Data></Input>"));
    }
}
