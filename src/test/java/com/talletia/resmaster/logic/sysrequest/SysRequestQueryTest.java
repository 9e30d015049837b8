/*
 * Seeds one relay circuit with its station, node, timeslot and signalling-chain row, then drives
 * the RelayCircuitQuery and SignalChainFuzzyQuery handlers through processBuiz with a
 * one-parameter Objectaction request. Each test checks the reply's TotalSize attribute and a few
 * of the seeded names in the reply text. Every seeded id starts with P10SR, which keeps these rows
 * apart from other tests' rows in the shared database.
 */
package com.talletia.resmaster.logic.sysrequest;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** relay circuit and signalling chain queries (handlers) */
class SysRequestQueryTest extends ServerTestSupport {

    /**
     * Runs once before any test of the class, and the rows stay for every test, so a test only
     * adds rows with new ids.
     */
    @BeforeAll
    static void data() throws Exception {
        // Rows go in dependency order: the station before the node that points to it through
        // exc_station_id, the node before the circuit that uses it as both A and Z end, and the
        // circuit before its timeslot and the chain row on that timeslot.
        try (Connection c = db(); Statement s = c.createStatement()) {
            // exchange station (2827) and node (2802) of the relay circuit (2804)
            s.execute("insert into pub_log_node (node_id, node_name, res_type_id) values ('P10SRST', 'p10-局站', 2827)");
            s.execute("insert into pub_log_node (node_id, node_name, exc_station_id, res_type_id) values ('P10SRND', 'p10-节点', 'P10SRST', 2802)");
            s.execute("insert into pub_log_circuit (circuit_id, circuit_name, circuit_no, res_type_id, a_node_id, z_node_id)"
                    + " values ('P10SRC1', 'p10-中继1', 'P10SRNO', 2804, 'P10SRND', 'P10SRND')");
            s.execute("insert into pub_log_ts (ts_id, ts_no, circuit_id) values ('P10SRTS', 'p10-ts1', 'P10SRC1')");
            s.execute("insert into exc_signal_chain (ts_id, modify_op) values ('P10SRTS', 'admin')");
        }
    }

    /** the type and property ids of the handler's own request sample; the handler takes the column from Name, no property row is read */
    static String query(String business, String propertyId, String name, String value, String condition) throws Exception {
        // Restypeid is 9868 for RelayCircuitQuery and 9869 for any other business name; StartIndex
        // 0 and StepSize 10 ask for the first page of up to ten rows, which is enough because each
        // lookup here matches at most one seeded circuit.
        return processBuiz(business, "<Objectaction><Action Restypeid=\"" + (business.equals("RelayCircuitQuery") ? "9868" : "9869") + "\" StartIndex=\"0\" StepSize=\"10\"><Params><Param PropertyId=\""
                + propertyId + "\" Name=\"" + name + "\" Value=\"" + value + "\" Type=\"4\" Condition=\"" + condition + "\"/></Params></Action></Objectaction>");
    }

    @Test
    void relayCircuitByName() throws Exception {
        String out = query("RelayCircuitQuery", "126837", "CIRCUIT_NAME", "p10-中继1", "=");
        assertTrue(out.contains("TotalSize=\"1\"") && out.contains("P10SRNO") && out.contains("p10-局站"), out);
        // The same column with a name nobody seeded must give TotalSize 0, which shows the
        // condition filters the rows rather than listing every circuit.
        out = query("RelayCircuitQuery", "126837", "CIRCUIT_NAME", "p10-none", "=");
        assertTrue(out.contains("TotalSize=\"0\""), out);
    }

    /** a station name holding the letters "and" stays one term of the A/Z station filter */
    @Test
    void relayCircuitByStationNameWithAnd() throws Exception {
        // These rows exist only from this point on; the name filters of the other tests do not
        // match this station, node or circuit, so test order does not change their counts.
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into pub_log_node (node_id, node_name, res_type_id) values ('P10SRST2', 'p10-Grand', 2827)");
            s.execute("insert into pub_log_node (node_id, node_name, exc_station_id, res_type_id) values ('P10SRND2', 'p10-节点2', 'P10SRST2', 2802)");
            s.execute("insert into pub_log_circuit (circuit_id, circuit_name, circuit_no, res_type_id, a_node_id, z_node_id)"
                    + " values ('P10SRC2', 'p10-中继2', 'P10SRNO2', 2804, 'P10SRND2', 'P10SRND2')");
        }
        // Only circuit P10SRC2 has this station behind its ends, so TotalSize 1 together with its
        // number P10SRNO2 shows the whole value was matched.
        String out = query("RelayCircuitQuery", "126837", "NODE_NAME", "p10-Grand", "=");
        assertTrue(out.contains("TotalSize=\"1\"") && out.contains("P10SRNO2"), out);
    }

    @Test
    void signalChainByTimeslot() throws Exception {
        // Timeslot p10-ts1 lies on circuit p10-中继1, whose node is p10-节点, so a reply naming both
        // shows the chain row is joined through its timeslot and circuit to the node.
        String out = query("SignalChainFuzzyQuery", "126717", "TS_NO", "p10-ts1", "=");
        assertTrue(out.contains("TotalSize=\"1\"") && out.contains("p10-中继1") && out.contains("p10-节点"), out);
    }
}
