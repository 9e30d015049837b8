/*
 * Tests that drive the DominateEJB20 remote bean against the test database. Each test seeds
 * circuit or customer rows over plain JDBC, calls one bean method, and then reads back the column
 * that method should have written. The helpers split the work: bean() supplies a remote, circuit()
 * seeds a live circuit row, and col() reads a single value. Every test uses its own ids and names
 * (SY001, SY002, C-SY-43, and so on), which keeps the rows seeded by one test out of the queries
 * of another.
 */
package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.connector.model.custUserVO;
import com.talletia.resmaster.connector.dominate.ejb20.DominateEJB20Home;
import com.talletia.resmaster.connector.dominate.ejb20.DominateEJB20Remote;

/** what the dispatch system writes back through the dominate bean */
public class DominateSyncTest extends ServerTestSupport {

    /**
     * Each call does a home lookup and a create(), so every bean method below runs on a newly
     * created remote and no remote is shared between calls.
     */
    static DominateEJB20Remote bean() throws Exception {
        return home("ejb/resmaster/connector/DominateEJB20", DominateEJB20Home.class).create();
    }

    static void circuit(String id, String name, String atomId) throws Exception {
        try (Connection c = db()) {
            // The arguments are spliced into the SQL text, so they must not contain a single
            // quote. The row starts in opr_state_id 170001 with delete_state '0', which gives
            // setTrsResStateByIdType a known state to change from.
            c.createStatement().executeUpdate("insert into trs_circuit (circuit_id, circuit_name, atom_id, opr_state_id, delete_state) values ('"
                + id + "', '" + name + "', '" + atomId + "', 170001, '0')");
        }
    }

    static String col(String sql) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            // Only the first column of the first row is read. When no row matches, the result is
            // null, so an assertEquals reports a null actual value rather than throwing.
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    void syncDisNoWritesTheDispatchNumber() throws Exception {
        circuit("0001100700000000000SY001", "SYNC-CIR-1", "ATOM-SY-1");
        // The bean finds the circuit through the atom_id in the list, not through its circuit_id.
        // The check then reads dispatch_no back by circuit_id to confirm that the atom id led to
        // that row.
        bean().syncDisNo(new ArrayList<>(Arrays.asList("ATOM-SY-1")), "1007", "DIS-2026-01");
        assertEquals("DIS-2026-01", col("select dispatch_no from trs_circuit where circuit_id='0001100700000000000SY001'"));
    }

    @Test
    void syncStaffAddsThenModifies() throws Exception {
        // The same staff id 880001 is sent twice. The first call creates the row, and the second,
        // with a new name, must update that row and still return true.
        assertTrue(bean().syncStaff(880001, "sync staff", "1", "04", "syncstaff1", "s@example.org", "13900000001"));
        assertEquals("sync staff", col("select name from staff where staff_id=880001"));
        assertTrue(bean().syncStaff(880001, "sync staff two", "1", "05", "syncstaff1", "s@example.org", "13900000001"));
        assertEquals("sync staff two", col("select name from staff where staff_id=880001"));
    }

    @Test
    void checkCircuitNamesForWTJT() throws Exception {
        circuit("0001100700000000000SY002", "WTJT-CIR-1", "ATOM-SY-2");
        // The result is positional, with one int per input name: 1 where a circuit of that name
        // exists, 0 where none does. Here WTJT-CIR-1 gives 1 and WTJT-NONE gives 0.
        assertArrayEquals(new int[] {1, 0}, bean().checkCircuitNameForWTJT(new String[] {"WTJT-CIR-1", "WTJT-NONE"}));
    }

    @Test
    void setTrsResStateByIdType() throws Exception {
        circuit("0001100700000000000SY003", "STATE-CIR-1", "ATOM-SY-3");
        // Ids and states are paired by array index, so element 0 of each belongs together.
        assertTrue(bean().setTrsResState(new String[] {"0001100700000000000SY003"}, new String[] {"170003"}));
        assertEquals("170003", col("select opr_state_id from trs_circuit where circuit_id='0001100700000000000SY003'"));
        // An id that matches no circuit makes the call return false instead of throwing.
        assertFalse(bean().setTrsResState(new String[] {"0001100700000000000SYNON"}, new String[] {"170003"}));
    }

    @Test
    void slaLevelsByName() throws Exception {
        circuit("0001100700000000000SY004", "SLA-CIR-1", "ATOM-SY-4");
        // The three level names are resolved to ids in the order open, network quality, service.
        // The asserts below expect AAA级 to give 3010602 and A级 to give 3010610, while a name that
        // resolves to nothing is stored as -1.
        assertTrue(bean().resAssignChangeSlaState("0001100700000000000SY004", "AAA级", "A级", "无此级"));
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                "select open_sla_level, network_quality_sla_level, service_sla_level from trs_circuit where circuit_id='0001100700000000000SY004'")) {
            // The result of next() is not checked. If the row were missing, the getInt calls below
            // would throw rather than fail an assert.
            rs.next();
            assertEquals(3010602, rs.getInt(1));
            assertEquals(3010610, rs.getInt(2));
            assertEquals(-1, rs.getInt(3));
        }
    }

    @Test
    void bulkInsertOfCustomerUsers() throws Exception {
        Map<String, String> user = new HashMap<>();
        user.put("cust_id", "C-BULK-1");
        user.put("user_name", "bulk user one");
        user.put("service_nbr", "5550188");
        // The list holds one column-to-value map per user, and the bean answers with one string
        // per map.
        List<String> out = bean().ProcessBusiness(new ArrayList<>(Arrays.asList(user)));
        assertEquals(Arrays.asList("true"), out);
        String id = col("select cust_user_id from pub_cust_user where cust_id='C-BULK-1' and service_nbr='5550188'");
        // The bean generates the cust_user_id, so only its shape is checked: a 24-character value
        // starting with 00010155. The id is passed as the failure message.
        assertTrue(id.startsWith("00010155") && id.length() == 24, id);
    }

    @Test
    void aEndCustomerOfACircuitIsSynced() throws Exception {
        circuit("0001100700000000000SY043", "SYNC-CIR-43", "ATOM-SY-43");
        try (Connection c = db()) {
            // circuit_no is set because syncCustInfo copies it into the new user's service_nbr,
            // which the assert below checks.
            c.createStatement().executeUpdate("update trs_circuit set circuit_no='CIRNO-43' where circuit_id='0001100700000000000SY043'");
            c.createStatement().executeUpdate("insert into pub_cust (cust_id, cust_name, delete_state) values ('C-SY-43', 'sync cust 43', '0')");
        }
        custUserVO user = new custUserVO();
        user.setBCustID("C-SY-43");
        user.setBUserID("U-SY-43");
        user.setBUserName("a-end user 43");
        user.setBUserAddr("a road 43");
        user.setBUserLink("frank");
        user.setBUserTel("5550143");
        // Users and atom ids are paired by index, and one result string comes back per pair.
        assertArrayEquals(new String[] {"true"}, bean().syncCustInfo(new custUserVO[] {user}, new String[] {"ATOM-SY-43"}));
        // The user is stored as the A-end (az_flag 'A') under its customer, and service_nbr is
        // taken from the circuit found through the atom id.
        assertEquals("CIRNO-43", col("select service_nbr from pub_cust_user where cust_id='C-SY-43' and az_flag='A' and user_name='a-end user 43'"));
        // The user's link value is also written onto the customer row as link_man.
        assertEquals("frank", col("select link_man from pub_cust where cust_id='C-SY-43'"));
        // a dispatch sequence that names no circuit
        assertArrayEquals(new String[] {"false"}, bean().syncCustInfo(new custUserVO[] {user}, new String[] {"ATOM-NONE"}));
    }

    @Test
    void aSequenceFoundNowhereDoesNotHideTheNextCircuit() throws Exception {
        circuit("0001100700000000000SY044", "SYNC-CIR-44", "ATOM-SY-44");
        try (Connection c = db()) {
            c.createStatement().executeUpdate("update trs_circuit set circuit_no='CIRNO-44' where circuit_id='0001100700000000000SY044'");
            c.createStatement().executeUpdate("insert into pub_cust (cust_id, cust_name, delete_state) values ('C-SY-44', 'sync cust 44', '0')");
        }
        custUserVO user = new custUserVO();
        user.setBCustID("C-SY-44");
        user.setBUserID("U-SY-44");
        user.setBUserName("a-end user 44");
        // The same user is sent twice. The first atom id matches no circuit and gives "false", but
        // the second is still processed and gives "true". A miss therefore neither stops the loop
        // nor shifts later results.
        assertArrayEquals(new String[] {"false", "true"},
            bean().syncCustInfo(new custUserVO[] {user, user}, new String[] {"ATOM-NONE-44", "ATOM-SY-44"}));
        assertEquals("CIRNO-44", col("select service_nbr from pub_cust_user where cust_id='C-SY-44' and az_flag='A'"));
    }
}
