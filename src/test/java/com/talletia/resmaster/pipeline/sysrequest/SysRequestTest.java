/*
 * Checks system-defined paged queries run through processBuiz. Each test seeds a small chain of
 * resources with sql, builds a query document with query, and looks for the expected numbers and
 * names in the reply text. Handlers are named either by a short name or by a full class name. The
 * usage tests swap the parameter's PropertyId so that the condition goes through a named property
 * rather than the default one. The flag "1" and TotalSize are checked where the row count matters,
 * and the circuit route test sends a lowercase document of its own.
 */
package com.talletia.resmaster.pipeline.sysrequest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.connection.FieldsRequestTestSupport;

/** pair usage, shelf terminals, joint boxes; circuit queries (system-defined paged queries) */
class SysRequestTest extends FieldsRequestTestSupport {

    /**
     * Builds a query action for one resource type with a single condition parameter. StartIndex
     * and StepSize are both 0, and the parameter always has PropertyId 1 and Type 4; callers
     * replace these by text when another property is needed. name, value and condition are
     * inserted unescaped, so they must not contain quotes.
     */
    static String query(String resType, String name, String value, String condition) {
        return "<Objectaction><Action Name=\"query\" Restypeid=\"" + resType + "\" StartIndex=\"0\" StepSize=\"0\"><Params>"
                + "<Param PropertyId=\"1\" Name=\"" + name + "\" Value=\"" + value + "\" Type=\"4\" Condition=\"" + condition + "\"/>"
                + "</Params></Action></Objectaction>";
    }

    // the pairs of a cable's sections with what each pair is joined to
    @Test
    void cablePairs() throws Exception {
        // The chain runs cable to section to pair (LITTLE_PAIR_NO 9) to terminal T-50 through
        // CBL_CONJUNCTION, with the pair as side A. The reply must walk all four tables to name
        // both the section and the terminal.
        sql("INSERT INTO CBL_CABLE (CBL_ID, CBL_NO, CBL_NAME, DELETE_STATE) VALUES ('000108000000000000501001', 'CBL-50', 'cable 50', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, CBL_ID, DELETE_STATE) VALUES ('000108010000000000501001', 'CS-50', '000108000000000000501001', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('000108020000000000501001', '000108010000000000501001', 9, '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, DELETE_STATE) VALUES ('000103150000000000501001', 'T-50', '0')",
            "INSERT INTO CBL_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('802', '000108020000000000501001', '315', '000103150000000000501001', '0')");
        String out = processBuiz("CableQueryPair", query("510", "CBL_NO", "CBL-50", "="));
        // TotalSize="1" shows that the one pair comes back as a single row.
        assertTrue(out.contains("CS-50") && out.contains("T-50") && out.contains("TotalSize=\"1\""), out);
    }

    /** the modules and terminals of a cross-connect shelf found by a like condition */
    @Test
    void shelfTerminals() throws Exception {
        sql("INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, DELETE_STATE) VALUES ('000103130000000000501001', 'SHELF-50', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, POSITION, DELETE_STATE) VALUES ('000103140000000000501001', 'MOD-50', '000103130000000000501001', 1, '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('000103150000000000501002', 'T-50b', '000103140000000000501001', '0')");
        // The % marks are passed through in the value, so the like condition matches SHELF-50 by
        // its middle.
        String out = processBuiz("ShelfQueryTerm", query("510", "SHELF_NO", "%SHELF-5%", "like"));
        assertTrue(out.contains("SHELF-50") && out.contains("MOD-50") && out.contains("T-50b"), out);
    }

    /** a shelf by two numbers joined with or, one of them a deleted shelf's */
    @Test
    void shelfByNumbersJoinedWithOr() throws Exception {
        // Of the two shelves, only SHF-573A is live; SHF-573B has DELETE_STATE '1'.
        sql("INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, DELETE_STATE) VALUES ('000103130000000000573101', 'SHF-573A', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, DELETE_STATE) VALUES ('000103130000000000573102', 'SHF-573B', '1')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, POSITION, DELETE_STATE) VALUES ('000103140000000000573101', 'MOD-573A', '000103130000000000573101', 1, '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('000103150000000000573101', 'T-573A', '000103140000000000573101', '0')");
        // The MultipleValue value is a ^-separated list: operator, value, joiner, operator, value.
        // The answer must name the live shelf's terminal and leave out the deleted shelf, even
        // though its number is one of the ORed values.
        String out = processBuiz("ShelfQueryTerm", query("510", "SHELF_NO", "=^SHF-573B^or^=^SHF-573A", "MultipleValue"));
        assertTrue("1".equals(flag(out)) && out.contains("T-573A") && !out.contains("SHF-573B"), out);
    }

    // a relay circuit (2804) of an exchange by name, with its A port
    @Test
    void relayCircuit() throws Exception {
        // The circuit's A_PORT_ID points at port P-51, so the reply has to join the port to show
        // its number.
        sql("INSERT INTO RME_PORT (PORT_ID, PORT_NO, DELETE_STATE) VALUES ('000103100000000000511001', 'P-51', '0')",
            "INSERT INTO PUB_LOG_CIRCUIT (CIRCUIT_ID, CIRCUIT_NAME, CIRCUIT_NO, RES_TYPE_ID, A_PORT_ID, DELETE_STATE) VALUES ('000128040000000000511001', 'relay-51', 'RC-51', 2804, '000103100000000000511001', '0')");
        String out = processBuiz("com.talletia.resmaster.pipeline.sysrequest.business.RelayCircuitQuery", query("9868", "CIRCUIT_NAME", "relay-51", "="));
        assertTrue(out.contains("RC-51") && out.contains("P-51"), out);
    }

    /** a relay circuit by the name of its A-end station, a name holding the letters "and" */
    @Test
    void relayCircuitByStationName() throws Exception {
        // Node 573002 is the exchange where the circuit starts, and its EXC_STATION_ID points to
        // node 573001, whose name is the one queried. The match therefore has to go from the
        // circuit through the exchange to the station.
        sql("INSERT INTO PUB_LOG_NODE (NODE_ID, NODE_NAME, DELETE_STATE) VALUES ('000100000000000000573001', 'Highland 573', '0')",
            "INSERT INTO PUB_LOG_NODE (NODE_ID, NODE_NAME, EXC_STATION_ID, DELETE_STATE) VALUES ('000100000000000000573002', 'exchange 573', '000100000000000000573001', '0')",
            "INSERT INTO PUB_LOG_CIRCUIT (CIRCUIT_ID, CIRCUIT_NAME, CIRCUIT_NO, RES_TYPE_ID, A_NODE_ID, DELETE_STATE) VALUES ('000128040000000000573001', 'relay-573', 'RC-573', 2804, '000100000000000000573002', '0')");
        String out = processBuiz("com.talletia.resmaster.pipeline.sysrequest.business.RelayCircuitQuery", query("9868", "NODE_NAME", "Highland 573", "="));
        assertTrue("1".equals(flag(out)) && out.contains("RC-573"), out);
    }

    /** the circuit route of a port: the port itself with its number */
    @Test
    void circuitRouteOfPort() throws Exception {
        sql("INSERT INTO RME_PORT (PORT_ID, PORT_NO, DELETE_STATE) VALUES ('000103100000000000511002', 'P-51b', '0')");
        // This handler reads a different document: lowercase tags with res_type_id and res_id
        // attributes instead of a condition list.
        String out = processBuiz("QueryCircuitRoute", "<objectaction><action name=\"QueryCircuitRoute\"><param res_type_id=\"310\" res_id=\"000103100000000000511002\"/></action></objectaction>");
        // For a bare port with no route rows, the answer still holds the port's own number as a
        // value attribute.
        assertTrue(out.contains("value=\"P-51b\""), out);
    }

    // joint boxes by number with street, region and free terminal count
    @Test
    void jointBoxes() throws Exception {
        // The box has two pairs on it (EQP_TYPE_ID 804), one with OPR_STATE_ID 170001 and one with
        // 170003, so only one of them counts toward the figure checked below.
        sql("INSERT INTO SPC_STREET (STREET_ID, STREET) VALUES ('000100000000000000501001', 'street 50')",
            "INSERT INTO CBL_JNT_BOX (JNT_BOX_ID, JNT_BOX_NO, STREET_ID, DOOR_NO, CAPACITY, DELETE_STATE) VALUES ('000108040000000000501001', 'JB-50', '000100000000000000501001', '12', 10, '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, EQP_ID, EQP_TYPE_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('000108020000000000501011', '000108040000000000501001', 804, '170001', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, EQP_ID, EQP_TYPE_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('000108020000000000501012', '000108040000000000501001', 804, '170003', '0')");
        String out = processBuiz("JNTBoxQuery", query("804", "jnt_box_no", "JB-50", "="));
        assertTrue(out.contains("street 50") && out.contains("TotalSize=\"1\""), out);
        // (?s) lets . match newlines. The box number must be followed somewhere later by a field
        // of value 1, the count expected from the two seeded pairs.
        assertTrue(out.matches("(?s).*Value=\"JB-50\".*Value=\"1\".*"), out);
    }

    /** pair usage (length, pairs, used, percent used) of a cable found through the property (80002, CBL_CABLE.CBL_NO) the condition names */
    @Test
    void cablePairUsage() throws Exception {
        // One section of length 30 with a single pair whose OPR_STATE_ID is 170003.
        sql("INSERT INTO CBL_CABLE (CBL_ID, CBL_NO, DELETE_STATE) VALUES ('000108000000000000501002', 'CBL-50b', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, CBL_ID, LENGTH, DELETE_STATE) VALUES ('000108010000000000501002', 'CS-50b', '000108000000000000501002', 30, '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('000108020000000000501002', '000108010000000000501002', 1, '170003', '0')");
        // The parameter's PropertyId is changed to 80002, so the handler resolves the condition
        // through that property instead of the default 1.
        String out = processBuiz("CblPairUseStatus", query("800", "CBL_NO", "CBL-50b", "=").replace("PropertyId=\"1\"", "PropertyId=\"80002\""));
        // The fields come in this order: cable number, an empty field, length 30, pairs 1, used 1,
        // and percent used 100, that is 1 used of 1 pair.
        assertTrue(out.contains("<Field Value=\"CBL-50b\"/><Field Value=\"\"/><Field Value=\"30\"/><Field Value=\"1\"/><Field Value=\"1\"/><Field Value=\"100\"/>"), out);
    }

    /** fibre usage of an optical cable found through its number property (70002, OPT_OPTICAL.OPT_NO) */
    @Test
    void opticalPairUsage() throws Exception {
        // Two fibres in one section: one with 170003, counted as used as in the cable usage test,
        // and one with 170001.
        sql("INSERT INTO OPT_OPTICAL (OPT_ID, OPT_NO, DELETE_STATE) VALUES ('000107000000000000501003', 'OPT-50', '0')",
            "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, OPT_ID, LENGTH, DELETE_STATE) VALUES ('000107010000000000501003', 'OS-50', '000107000000000000501003', 40, '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('000107020000000000501003', '000107010000000000501003', '1', 170003, '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('000107020000000000501004', '000107010000000000501003', '2', 170001, '0')");
        String out = processBuiz("OptPairUseStatus", query("710", "OPT_NO", "OPT-50", "=").replace("PropertyId=\"1\"", "PropertyId=\"70002\""));
        // 50 is the percent used: 1 used fibre out of 2, times 100.
        assertTrue("1".equals(flag(out)) && out.contains("OPT-50") && out.contains("<Field Value=\"50\"/>"), out);
    }

    /** signal chains by a like condition on the circuit they ride */
    @Test
    void signalChains() throws Exception {
        // The signal chain links to the TS through TS_ID, and the TS to the circuit through
        // CIRCUIT_ID. The condition is on the circuit's name, two joins away from the chain.
        sql("INSERT INTO PUB_LOG_CIRCUIT (CIRCUIT_ID, CIRCUIT_NAME, CIRCUIT_NO, RES_TYPE_ID, DELETE_STATE) VALUES ('000128040000000000511009', 'sig-circuit-51', 'SC-51', 2804, '0')",
            "INSERT INTO PUB_LOG_TS (TS_ID, TS_NO, TS_CODE, CIRCUIT_ID, DELETE_STATE) VALUES ('000128050000000000511001', 'TS-51', 'code51', '000128040000000000511009', '0')",
            "INSERT INTO EXC_SIGNAL_CHAIN (TS_ID, DELETE_STATE) VALUES ('000128050000000000511001', '0')");
        String out = processBuiz("com.talletia.resmaster.pipeline.sysrequest.business.SignalChainFuzzyQuery", query("9869", "CIRCUIT_NAME", "%circuit-51%", "like"));
        // TS-51 comes from the timeslot row and SC-51 from the circuit, so both joins must have
        // been made.
        assertTrue(out.contains("TS-51") && out.contains("SC-51"), out);
    }

    /** MDF relation: a module's terminals in runs, each run with the section and pairs joined to it */
    @Test
    void mdfRelation() throws Exception {
        // Rack MDF-50 holds shelf SH-502, which holds module M-502; the section has no cable, only
        // its number.
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('000103010000000000502001', 'MDF-50', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, RACK_ID, DELETE_STATE) VALUES ('000103130000000000502001', 'SH-502', '000103010000000000502001', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, DELETE_STATE) VALUES ('000103140000000000502001', 'M-502', '000103130000000000502001', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('000108010000000000502001', 'CS-502', '0')");
        // Two terminals at positions 1 and 2 are joined to pairs 11 and 12 of the same section,
        // making them neighbours on one section.
        for (int i = 1; i <= 2; i++)
            sql("INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('00010315000000000050200" + i + "', 'T" + i + "', '000103140000000000502001', " + i + ", '0')",
                "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('00010802000000000050200" + i + "', '000108010000000000502001', " + (10 + i) + ", '0')",
                "INSERT INTO CBL_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('315', '00010315000000000050200" + i + "', '802', '00010802000000000050200" + i + "', '0')");
        // The parameter is named room_no but carries the shelf number SH-502.
        String out = processBuiz("MDFRelation", query("710", "room_no", "SH-502", "="));
        // The answer must reach up to the rack and across the joins to the section.
        assertTrue("1".equals(flag(out)) && out.contains("M-502") && out.contains("CS-502") && out.contains("MDF-50"), out);
    }

    /** MDF relation: neighbouring terminals joined to two sections give a run for each section */
    @Test
    void mdfRelationNeighboursOfTwoSections() throws Exception {
        sql("INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, DELETE_STATE) VALUES ('000103130000000000573001', 'SH-573', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, DELETE_STATE) VALUES ('000103140000000000573001', 'M-573', '000103130000000000573001', '0')");
        // Each loop pass makes its own section CS-573-i with pair 1 and a terminal Ti at position
        // i joined to it, so the two neighbouring terminals lead to different sections.
        for (int i = 1; i <= 2; i++)
            sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('00010801000000000057300" + i + "', 'CS-573-" + i + "', '0')",
                "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('00010315000000000057300" + i + "', 'T" + i + "', '000103140000000000573001', " + i + ", '0')",
                "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('00010802000000000057300" + i + "', '00010801000000000057300" + i + "', 1, '0')",
                "INSERT INTO CBL_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('315', '00010315000000000057300" + i + "', '802', '00010802000000000057300" + i + "', '0')");
        String out = processBuiz("MDFRelation", query("710", "room_no", "SH-573", "="));
        // Both section numbers appearing shows the neighbours were not merged into one run across
        // the change of section.
        assertTrue("1".equals(flag(out)) && out.contains("CS-573-1") && out.contains("CS-573-2"), out);
    }
}
