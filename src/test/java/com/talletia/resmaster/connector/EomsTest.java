/*
 * Sends EOMS interface calls through the CallMethod bean and checks its XML replies against
 * customer, circuit and device rows written straight into the database. call wraps one interface
 * code and an eoms body in the request envelope, and v builds each typed input field. Most tests
 * take three steps: insert rows under their own ids, call one interface code, then look for the
 * seeded values in the reply. circuitOfCustomer seeds rows that two tests share and skips itself
 * once they exist.
 */
package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.connector.callmethod.ejb.CallMethodEJBHome;

/** EOMS queries and syncs reached through the method dispatcher */
public class EomsTest extends ServerTestSupport {

    static String call(String code, String eoms) throws Exception {
        // Looks up the home by its JNDI name and creates a bean on every call; the eoms body goes
        // inside the single item as given, so callers pass ready-made markup.
        return home("ejb/resmaster/connector/CallMethodEJB", CallMethodEJBHome.class).create()
            .CallMethod("<interface><interfacecode code=\"" + code + "\"><item><eoms>" + eoms + "</eoms></item></interfacecode></interface>");
    }

    static String v(String name, String value) {
        // Each field becomes an element named after it, with type string and the value in the
        // value attribute; an empty value is still sent as an element.
        return "<" + name + " type=\"string\" value=\"" + value + "\"/>";
    }

    @Test
    void customerInfoByName() throws Exception {
        try (Connection c = db()) {
            c.createStatement().executeUpdate("insert into pub_cust (cust_id, cust_no, cust_name, link_man, link_tele, address, delete_state)"
                + " values ('C-EOMS-56', 'NO-56', 'eoms cust 56', 'bob', '5550156', 'road 56', '0')");
        }
        // is_like 1 lets the partial name cust 56 find eoms cust 56, and the empty address does
        // not exclude it.
        String out = call("eoms_querycustinfo", v("cust_name", "cust 56") + v("address", "") + v("is_like", "1"));
        // The reply echoes the interface code it answers.
        assertTrue(out.contains("code=\"eoms_querycustinfo\""), out);
        assertTrue(out.contains("C-EOMS-56") && out.contains("bob"), out);
    }

    @Test
    void customerInfoByNameAndAddress() throws Exception {
        try (Connection c = db()) {
            // Two customers with one name that differ only in address.
            c.createStatement().executeUpdate("insert into pub_cust (cust_id, cust_name, address, delete_state) values"
                + " ('C-9470001', 'h7 cust', 'h7 road 1', '0'), ('C-9470002', 'h7 cust', 'h7 road 2', '0')");
        }
        // Only h7 road 2 contains road 2, so exactly one record comes back, which the length
        // attribute counts.
        String out = call("eoms_querycustinfo", v("cust_name", "h7 cust") + v("address", "road 2") + v("is_like", "1"));
        assertTrue(out.contains("length=\"1\"") && out.contains("C-9470002"), out);
    }

    @Test
    void pmsCustomerSync() throws Exception {
        // A customer sync input made of name, grade, a text customer type, contact and phone.
        String in = v("cust_name", "pms cust 58") + v("cust_grade", "A") + v("cust_type", "金牌客户") + v("link_man", "carol") + v("link_tele", "5550158");
        String out = call("eoms_pmscustsyc", in);
        // Value 1 in the result marks a newly written customer.
        assertTrue(out.contains("<result Value=\"1\""), out);
        // grade is selected but not checked; the text customer type is expected to arrive as
        // cust_type_id 1.
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                "select cust_type_id, link_man, grade from pub_cust where cust_name='pms cust 58'")) {
            assertTrue(rs.next());
            assertEquals(1, rs.getInt(1));
            assertEquals("carol", rs.getString(2));
        }
        // a customer of that name is there already: nothing inserted
        assertTrue(call("eoms_pmscustsyc", in).contains("<result Value=\"0\""));
    }

    /** customer C-EOMS-54 with circuit EOMS-CIR-54 under contract CT-54, its contact signed by dave */
    static void circuitOfCustomer() throws Exception {
        // Returns early once C-EOMS-54 exists, so whichever of the two calling tests runs first
        // inserts the rows and the other does not hit duplicate keys.
        try (Connection c = db()) {
            if (c.createStatement().executeQuery("select 1 from pub_cust where cust_id='C-EOMS-54'").next()) {
                return;
            }
            c.createStatement().executeUpdate("insert into pub_cust (cust_id, cust_no, cust_name, address, delete_state) values ('C-EOMS-54', 'NO-54', 'eoms cust 54', 'road 54', '0')");
            // The contact row the circuit names in cust_link_man; its signatory column is what the
            // customer query has to report.
            c.createStatement().executeUpdate("insert into pub_link_man (link_id, name, signatory, cust_fax, cust_pact_addr) values ('LM-54', 'erin', 'dave', 'fax54 ', 'pact road 54')");
            // The circuit ties customer C-EOMS-54, contract CT-54 and contact LM-54 together.
            c.createStatement().executeUpdate("insert into trs_circuit (circuit_id, circuit_no, circuit_name, cust_id, contract_no, cust_access_address, cust_link_man, delete_state)"
                + " values ('0001100700000000000EO054', 'EOMS-CIR-54', 'eoms circuit 54', 'C-EOMS-54', 'CT-54', 'access 54', 'LM-54', '0')");
        }
    }

    @Test
    void circuitsOfACustomer() throws Exception {
        circuitOfCustomer();
        // Looked up by customer id, the reply has to carry the circuit number, the contract and
        // the contact's signatory, so the handler must reach both the circuit and its contact row.
        String out = call("eoms_queryresbycust", v("cust_id", "C-EOMS-54"));
        assertTrue(out.contains("EOMS-CIR-54") && out.contains("CT-54") && out.contains("dave"), out);
    }

    @Test
    void circuitsByNumberOrName() throws Exception {
        circuitOfCustomer();
        // CIR-54 is only part of the circuit number, so the match relies on is_like 1; the empty
        // customer, address and contract fields do not stop the match.
        String out = call("eoms_queryresbyno", v("res_no", "CIR-54") + v("cust_name", "") + v("address", "") + v("contract_no", "") + v("is_like", "1"));
        assertTrue(out.contains("EOMS-CIR-54") && out.contains("C-EOMS-54"), out);
    }

    @Test
    void temporaryCircuits() throws Exception {
        try (Connection c = db()) {
            // A temporary circuit searched by its formal number rather than its own circuit
            // number.
            c.createStatement().executeUpdate("insert into circuit_tmp (circuit_tmp_id, circuit_no, formal_circuit_no, cust_id, cust_name, later_contract_no, band_width)"
                + " values ('TMP-57', 'TMPCIR-57', 'FORMAL-57', 'C-57', 'tmp cust 57', 'CT-57', '2M')");
        }
        // is_like 0 needs the exact formal number FORMAL-57; the reply has to show the temporary
        // circuit number and later_contract_no.
        String out = call("eoms_querycircuittemp", v("res_no", "FORMAL-57") + v("cust_name", "") + v("address", "") + v("contract_no", "")
            + v("is_like", "0") + v("is_circuit_all", "1"));
        assertTrue(out.contains("TMPCIR-57") && out.contains("CT-57"), out);
    }

    @Test
    void temporaryCircuitsOfTwoCustomersOfOneName() throws Exception {
        try (Connection c = db()) {
            // Two temporary circuits under one formal number and one customer name, but with
            // different customer ids.
            c.createStatement().executeUpdate("insert into circuit_tmp (circuit_tmp_id, circuit_no, formal_circuit_no, cust_id, cust_name) values"
                + " ('TMP-58A', 'TMPCIR-58A', 'FORMAL-58', 'C-58A', 'tmp cust 58'), ('TMP-58B', 'TMPCIR-58B', 'FORMAL-58', 'C-58B', 'tmp cust 58')");
        }
        String out = call("eoms_querycircuittemp", v("res_no", "FORMAL-58") + v("cust_name", "") + v("address", "") + v("contract_no", "")
            + v("is_like", "0") + v("is_circuit_all", "1"));
        // Each customer id has to appear as an attribute together with its own circuit, so rows
        // must not be merged by customer name.
        assertTrue(out.contains("cust_id=\"C-58A\"") && out.contains("TMPCIR-58A") && out.contains("cust_id=\"C-58B\"") && out.contains("TMPCIR-58B"), out);
    }

    @Test
    void devicesByCodeAndAlias() throws Exception {
        try (Connection c = db()) {
            // a device (seed type 901 in RME_EQP: id key field 1, code 2, name 3)
            c.createStatement().executeUpdate("insert into rme_eqp (eqp_id, eqp_no, eqp_name, alias, delete_state) values ('EQP-EOMS-51', 'NO-51', 'switch 51', 'nm-switch-51', '0')");
        }
        // Exact code NO-51 with res_type 901; the reply has to carry the device id, its alias and
        // its name.
        String out = call("eoms_querydevs", v("res_spec", "") + v("res_type", "901") + v("res_code", "NO-51") + v("nm_res_name", "") + v("res_name", "") + v("is_like", "0"));
        assertTrue(out.contains("EQP-EOMS-51") && out.contains("nm-switch-51") && out.contains("switch 51"), out);
    }

    @Test
    void usersOfATransmissionCircuit() throws Exception {
        try (Connection c = db()) {
            // The spell EC50 is expected in the reply, taken from the customer of the matched
            // user.
            c.createStatement().executeUpdate("insert into pub_cust (cust_id, cust_no, cust_name, spell, delete_state) values ('C-EOMS-50', 'NO-50', 'eoms cust 50', 'EC50', '0')");
            // The user's service_nbr equals the circuit number inserted next, which is how the
            // product 1007 query reaches the circuit id.
            c.createStatement().executeUpdate("insert into pub_cust_user (cust_user_id, cust_id, user_name, service_nbr, service_grade, delete_state) values ('U-EOMS-50', 'C-EOMS-50', 'eoms user 50', 'EOMS-CIR-50', 'AA', '0')");
            c.createStatement().executeUpdate("insert into trs_circuit (circuit_id, circuit_no, circuit_name, delete_state) values ('0001100700000000000EO050', 'EOMS-CIR-50', 'eoms circuit 50', '0')");
        }
        // Product 1007 and the exact user name select one user; the length attribute counts the
        // records.
        String out = call("eoms_queryuserinfo", v("area_id", "") + v("acc_nbr", "") + v("cust_name", "") + v("cust_code", "") + v("is_like", "0")
            + v("product_id", "1007") + v("user_name", "eoms user 50") + v("user_code", ""));
        assertTrue(out.contains("length=\"1\""), out);
        assertTrue(out.contains("U-EOMS-50") && out.contains("0001100700000000000EO050") && out.contains("EC50"), out);
        // an ATM circuit (product 1703) of another user of the customer, and all products at once
        try (Connection c = db()) {
            // A second user of the same customer, whose service_nbr matches the ATM circuit's
            // a_special_line_no instead of a transmission circuit number.
            c.createStatement().executeUpdate("insert into pub_cust_user (cust_user_id, cust_id, user_name, service_nbr, delete_state) values ('U-EOMS-50B', 'C-EOMS-50', 'eoms user 50b', 'ATM-50', '0')");
            c.createStatement().executeUpdate("insert into dat_atm_circuit (circuit_id, a_special_line_no, delete_state) values ('DATATM-50', 'ATM-50', '0')");
        }
        // Product 1703 with the second user's name returns one record carrying the ATM circuit id.
        out = call("eoms_queryuserinfo", v("area_id", "") + v("acc_nbr", "") + v("cust_name", "") + v("cust_code", "") + v("is_like", "0")
            + v("product_id", "1703") + v("user_name", "eoms user 50b") + v("user_code", ""));
        assertTrue(out.contains("length=\"1\"") && out.contains("DATATM-50"), out);
        // With no product and only the customer name, both users' circuits, transmission and ATM,
        // come back in one reply.
        out = call("eoms_queryuserinfo", v("area_id", "") + v("acc_nbr", "") + v("cust_name", "eoms cust 50") + v("cust_code", "") + v("is_like", "0")
            + v("product_id", "") + v("user_name", "") + v("user_code", ""));
        assertTrue(out.contains("DATATM-50") && out.contains("0001100700000000000EO050"), out);
    }

    @Test
    void usersOfAProductWithNoFilterKeepTheirOwnCustomer() throws Exception {
        try (Connection c = db()) {
            // C-EOMS-59B has no user; a reply that paired the user with the wrong customer would
            // show its id.
            c.createStatement().executeUpdate("insert into pub_cust (cust_id, cust_no, cust_name, delete_state) values ('C-EOMS-59', 'NO-59', 'eoms cust 59', '0'),"
                + " ('C-EOMS-59B', 'NO-59B', 'eoms cust 59b', '0')");
            c.createStatement().executeUpdate("insert into pub_cust_user (cust_user_id, cust_id, user_name, service_nbr, delete_state) values ('U-EOMS-59', 'C-EOMS-59', 'eoms user 59', 'EOMS-CIR-59', '0')");
            c.createStatement().executeUpdate("insert into trs_circuit (circuit_id, circuit_no, circuit_name, delete_state) values ('0001100700000000000EO059', 'EOMS-CIR-59', 'eoms circuit 59', '0')");
        }
        // Product 1007 with every filter left empty.
        String out = call("eoms_queryuserinfo", v("area_id", "") + v("acc_nbr", "") + v("cust_name", "") + v("cust_code", "") + v("is_like", "0")
            + v("product_id", "1007") + v("user_name", "") + v("user_code", ""));
        // Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one is
        // how often the user's Value occurs; it must be exactly one.
        assertEquals(1, out.split("Value=\"U-EOMS-59\"", -1).length - 1, out);
        // (?s) lets the dot cross line breaks, and the closing quote keeps C-EOMS-59B from
        // matching, so the user's own customer id must follow the user id.
        assertTrue(out.matches("(?s).*Value=\"U-EOMS-59\".*?Value=\"C-EOMS-59\".*"), out);
    }

    @Test
    void usersOnACircuit() throws Exception {
        try (Connection c = db()) {
            c.createStatement().executeUpdate("insert into pub_cust (cust_id, cust_no, cust_name, spell, link_man, delete_state) values ('C-EOMS-52', 'NO-52', 'eoms cust 52', 'EC52', 'gina', '0')");
            c.createStatement().executeUpdate("insert into pub_cust_user (cust_user_id, cust_id, user_name, service_nbr, delete_state) values ('U-EOMS-52', 'C-EOMS-52', 'eoms user 52', 'EOMS-CIR-52', '0')");
            c.createStatement().executeUpdate("insert into trs_circuit (circuit_id, circuit_no, circuit_name, delete_state) values ('0001100700000000000EO052', 'EOMS-CIR-52', 'eoms circuit 52', '0')");
        }
        // Asks by circuit id with res_type 1007; the reply has to carry the user, the customer id
        // and the customer's link_man.
        String out = call("eoms_queryuserofdev", v("res_spec", "") + v("res_type", "1007") + v("res_id", "0001100700000000000EO052"));
        assertTrue(out.contains("U-EOMS-52") && out.contains("C-EOMS-52") && out.contains("gina"), out);
    }

    @Test
    void devicesOfAUsersDataCircuit() throws Exception {
        try (Connection c = db()) {
            // a metro private line (product 1701) on switch 53
            c.createStatement().executeUpdate("insert into rme_eqp (eqp_id, eqp_no, eqp_name, delete_state) values ('EQP-EOMS-53', 'NO-53', 'switch 53', '0')");
            // Puts data circuit DATCIR-53 on switch 53; the circuit's number and name come from
            // pub_log_circuit_user under the same circuit id.
            c.createStatement().executeUpdate("insert into dat_city_net_circuit (circuit_id, eqp_id, delete_state) values ('DATCIR-53', 'EQP-EOMS-53', '0')");
            c.createStatement().executeUpdate("insert into pub_log_circuit_user (circuit_id, circuit_no, circuit_name, delete_state) values ('DATCIR-53', 'CITYNET-53', 'city net 53', '0')");
        }
        String out = call("eoms_queryresofuser", v("res_id", "DATCIR-53") + v("product_id", "1701"));
        assertTrue(out.contains("switch 53") && out.contains("CITYNET-53") && out.contains("city net 53"), out);
    }

    @Test
    void devicesOfAnAdslUserCircuit() throws Exception { // product 2418
        try (Connection c = db()) {
            c.createStatement().executeUpdate("insert into rme_eqp (eqp_id, eqp_name) values ('EQ9410053', 'dslam 941')");
            // down_circuit_rate below holds this row's serial_no, and the row's desc_china 2M is
            // what the reply shows as circuit_len.
            c.createStatement().executeUpdate("insert into pub_restriction (serial_no, keyword, desc_china) values (9410053, 'ADSL_RATE', '2M')");
            c.createStatement().executeUpdate("insert into dat_adsl_circuit (circuit_id, a_eqp_id, a_lcs, down_circuit_rate) values ('AD9410053', 'EQ9410053', 'LCS-941', 9410053)");
        }
        String out = call("eoms_queryresofuser", v("res_id", "AD9410053") + v("product_id", "2418"));
        // circuit_eqp is the name of a_eqp_id, and circuit_special is the a_lcs value.
        assertTrue(out.contains("circuit_eqp=\"dslam 941\" circuit_len=\"2M\"") && out.contains("circuit_special=\"LCS-941\""), out);
    }

    @Test
    void devicesOfAUserPort() throws Exception { // product 2813: the ten header values are not read as route nodes
        try (Connection c = db()) {
            c.createStatement().executeUpdate("insert into spc_room (room_id, china_name, delete_state) values ('RM9410056A', 'room 56a', '0'), ('RM9410056Z', 'room 56z', '0')");
            c.createStatement().executeUpdate("insert into rme_eqp (eqp_id, eqp_name, posit_id) values ('EQ9410056A', 'eqp 56a', 'RM9410056A'), ('EQ9410056Z', 'eqp 56z', 'RM9410056Z')");
            c.createStatement().executeUpdate("insert into rme_port (port_id, port_name) values ('PT9410056', 'port 56')");
            c.createStatement().executeUpdate("insert into pub_log_circuit_user (circuit_id, circuit_no, circuit_name, delete_state) values ('UP9410056', 'UPNO-56', 'user port 56', '0')");
            c.createStatement().executeUpdate("insert into dat_ddn_circuit (circuit_id, a_eqp_id, z_eqp_id, a_port_id) values ('UP9410056', 'EQ9410056A', 'EQ9410056Z', 'PT9410056')");
        }
        String out = call("eoms_queryresofuser", v("res_id", "UP9410056") + v("product_id", "2813"));
        // circuit_a is room 56a, reached through EQ9410056A's posit_id.
        assertTrue(out.contains("circuit_a=\"room 56a\"") && out.contains("length=\"10\""), out);
    }

    @Test
    void devicesOfAnOpticalRoadWithMarkupInNames() throws Exception { // product 1008: route nodes and room names are attribute values
        try (Connection c = db()) {
            // The room and resource-type names contain <, >, & and double quotes.
            c.createStatement().executeUpdate("insert into spc_room (room_id, china_name, delete_state) values ('RM9410057A', 'room <57> & \"a\"', '0')");
            c.createStatement().executeUpdate("insert into pub_res_type (res_type_id, res_type, delete_state) values (9457, 'rack & frame', '0')");
            c.createStatement().executeUpdate("insert into opt_road (opt_road_id, opt_road_no, begin_room_id, delete_state) values ('OR9410057', 'ORNO-57', 'RM9410057A', '0')");
            c.createStatement().executeUpdate("insert into opt_pair_link (link_id, opt_road_id, delete_state) values ('LK9410057', 'OR9410057', '0')");
            // ept_type_id is the text 9457 while pub_res_type holds the number 9457; the reply's
            // objecttype shows the two are matched.
            c.createStatement().executeUpdate("insert into opt_pair_router (link_id, sequence, ept_type_id, ept_id, delete_state) values ('LK9410057', 1, '9457', 'EQ9410057', '0')");
        }
        String out = call("eoms_queryresofuser", v("res_id", "OR9410057") + v("product_id", "1008"));
        // Both names have to come out as entity-escaped attribute text.
        assertTrue(out.contains("room &lt;57&gt; &amp; &quot;a&quot;") && out.contains("objecttype=\"rack &amp; frame\""), out);
    }
}
