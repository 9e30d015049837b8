/*
 * Drives whole orders through automatic assignment on the remote RIM bean, then the follow-up
 * operations on those assignments: reading, checking, release, archiving, removing a ported number
 * and initialising numbers. order() builds the order XML the bean parses, from an assignment id,
 * an action and a product. @BeforeAll seeds nine numbers, each wired to its own user port. state()
 * reads a number's operational state, so a test can see it move between free (170001) and taken
 * (170002). Each test uses its own number, so no two tests share an assignment.
 */
package com.talletia.resmaster.rim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.rim.ejb.RIMInterfaceHome;
import com.talletia.resmaster.rim.ejb.RIMInterfaceRemote;

/**
 * an order's automatic assignment through RIMInterfaceEJB over the remote port (the seeded
 * map of product 110001 leads to rim's rule for request type 1, which names rim's ServNbrAssign through assign type 14;
 * ISDN 150004 takes a switch port through type 12), then reading, checking, releasing it and initialising its numbers.
 * Data: exchange E8801, numbers 880001..880009.
 */
public class RimOrderTest extends ServerTestSupport {

    static RIMInterfaceRemote bean() throws Exception {
        return home("ejb/resmaster/rim/RIMInterfaceEJB", RIMInterfaceHome.class).create();
    }

    /**
     * The assignment id fills the order code, work order code, ResAssign, product instance (PI
     * prefix), foreign instance (F prefix) and number id. The number is the id plus "0", matching
     * the seeded code_name: "880001" gives 8800010, the name of code 880001. Tests change
     * RequestType, or insert ServOptType before Action, by string replacement.
     */
    static String order(String assignId, String action, String product) {
        return "<ResAssignOrder><OrderCode>ORD" + assignId + "</OrderCode><WorkOrderCode>WO" + assignId
            + "</WorkOrderCode><RequestTime>2009-12-01</RequestTime><StaffId>1</StaffId><RequestType>1</RequestType>"
            + "<ResAssign>" + assignId + "</ResAssign><ProductInstance>PI" + assignId + "</ProductInstance><ForeignProdInstance>F" + assignId + "</ForeignProdInstance>"
            + "<Action>" + action + "</Action><AreaCode>88010</AreaCode>"
            + "<AssignDetail><ResTypeId>6000</ResTypeId><Count>1</Count></AssignDetail>"
            + "<IndepProdOrder><IndepProdId>" + product + "</IndepProdId><IndepProdName>phone</IndepProdName></IndepProdOrder>"
            + "<Access><ExchId>E8801</ExchId><AddrId>A8801</AddrId></Access><AccNbrs><AccNbr><AccNbrId>" + assignId + "</AccNbrId><AccNbr>" + assignId + "0</AccNbr><AccNbrType>6000</AccNbrType>"
            + "<ActType>ADD</ActType></AccNbr></AccNbrs>"
            + "<Cust><CustId>C8801</CustId><CustName>west customer</CustName><Linkman><Name>li</Name><Surname>zhao</Surname>"
            + "<OfficePhone>5550188</OfficePhone></Linkman></Cust></ResAssignOrder>";
    }

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // exchange direction E8801 with numbers 880001..880009, each wired to a free switch port
            s.execute("insert into exc_station_direction (dire_id, dire_no, dire_name, delete_state) values (8801, 'E8801', 'west-exch', '0')");
            // Ids are "88000" + i, so the loop keeps six-digit ids only up to 9. Later tests that
            // need more numbers insert them separately.
            for (int i = 1; i <= 9; i++) {
                s.execute("insert into code_res (code_id, code_name, code_type, res_type_id, dire_id, opr_state_id, delete_state) values ('88000" + i + "', '88000" + i + "0', '6000', 6000, 8801, '170001', '0')");
                s.execute("insert into rme_port (port_id, port_no, opr_state_id, delete_state) values ('88000" + i + "', 'P" + i + "', 170001, '0')");
                s.execute("insert into pub_log_userport (port_id, delete_state) values ('88000" + i + "', '0')");
                // This row wires number and port with the same id; the assignment rules reach the
                // switch port through this wiring.
                s.execute("insert into rme_ex_cust_port_code (code_id, port_id, delete_state) values ('88000" + i + "', '88000" + i + "', '0')");
            }
        }
    }

    /**
     * Calls next() without checking its result, so the code id must exist.
     */
    static String state(String codeId) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                 "select opr_state_id from code_res where code_id = '" + codeId + "'")) {
            rs.next();
            return rs.getString(1);
        }
    }

    @Test
    void autoAssignOccupiesTheNumber() throws Exception {
        // Product 110001 with request type 1 reaches the number rule, so the number moves from
        // free to taken.
        bean().autoResAssign(order("880001", "A", "110001"));
        assertEquals("170002", state("880001"));
    }

    @Test
    void autoAssignWithoutARuleFails() throws Exception {
        // Only the request type changes, to 2, and the failure message must name the missing rule.
        Exception e = assertThrows(Exception.class, () -> bean().autoResAssign(order("880002", "A", "110001").replace("<RequestType>1<", "<RequestType>2<")));
        assertTrue(e.getMessage().contains("no assignment rule"), e.getMessage());
    }

    @Test
    void aPortNeedsTheLineOfTheOrder() throws Exception {
        // the port is configured at the terminal the order's line ends on: an order without a line has none
        Exception e = assertThrows(Exception.class, () -> bean().autoResAssign(order("880007", "A", "150004")));
        assertTrue(e.getMessage().contains("Port assignment failed: Terminal not found"), e.getMessage());
    }

    @Test
    void thePortTheNumberIsWiredToIsConfigured() throws Exception {
        // port: order 880008's line ends on terminal TL880008 of frame R8808 and its number 880008 is taken;
        // the number is wired to switch port 880008, whose horizontal terminal TP880008 sits on the same frame
        try (Connection c = db(); Statement s = c.createStatement()) {
            // This setup builds two accesses under AC880008. Type 3 is the line, ending on
            // terminal TL880008 whose parent is frame R8808. Type 1 is the number, with link type
            // 14.
            s.execute("insert into asn_res_request (access_id, order_code, delete_state) values ('AC880008', 'ORD880008', '0')");
            s.execute("insert into asn_res_assign_rela (assign_id, access_id, delete_state) values ('880008', 'AC880008', '0')");
            s.execute("insert into asn_access (access_id, link_id, access_type, opr_state_id, delete_state) values ('AC880008', 'LL880008', '3', '170002', '0')");
            s.execute("insert into asn_res_link (link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) "
                + "values ('LL880008', 1, 1, '315', 'TL880008', '302', 'R8808', '1', '0', '0')");
            s.execute("insert into asn_access (access_id, link_id, access_type, opr_state_id, delete_state) values ('AC880008', 'LN880008', '1', '170002', '0')");
            s.execute("insert into asn_res_link (link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) "
                + "values ('LN880008', 1, 1, '6000', '880008', '6000', '880008', '14', '0', '0')");
            // Gives port 880008 card C8808 and type 2800. The union row ties that card to switch
            // E8808.
            s.execute("update rme_port set card_id = 'C8808', res_type_id = 2800 where port_id = '880008'");
            s.execute("insert into rme_res_union (a_res_id, z_res_id, delete_state) values ('E8808', 'C8808', '0')");
            s.execute("insert into rme_eqp (eqp_id, eqp_no, res_type_id, delete_state) values ('E8808', 'SW-8808', 2001, '0')");
            // The electric line joins the port to horizontal terminal TP880008. Its module, shelf
            // and rack rows place that terminal on R8808, the frame where the order's line ends.
            s.execute("insert into rme_elec_line (line_id, a_id, z_id, delete_state) values ('EL8808', '880008', 'TP880008', '0')");
            s.execute("insert into rme_elec_term (term_id, term_no, module_id, opr_state_id, delete_state) values ('TP880008', 'H-8', 'M8808', 170001, '0')");
            s.execute("insert into rme_module (module_id, shelf_id, delete_state) values ('M8808', 'S8808', '0')");
            s.execute("insert into rme_cnct_shelf (shelf_id, rack_id, delete_state) values ('S8808', 'R8808', '0')");
            s.execute("insert into rme_rack (rack_id, rack_no, delete_state) values ('R8808', 'MDF-8808', '0')");
        }
        bean().autoResAssign(order("880008", "A", "150004"));
        // Reads the links of the port access (type 2) ordered by layer, so the route is number,
        // horizontal terminal, then line terminal.
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                 "select b.res_id from asn_access a, asn_res_link b where a.access_id = 'AC880008' and a.access_type = '2' "
                 + "and a.link_id = b.link_id order by b.layer")) {
            List<String> route = new ArrayList<>();
            while (rs.next()) {
                route.add(rs.getString(1));
            }
            assertEquals(List.of("880008", "TP880008", "TL880008"), route);
        }
    }

    @Test
    void assignedResourcesAreReadAndChecked() throws Exception {
        bean().autoResAssign(order("880003", "A", "110001"));
        // The XML must contain the assigned number 8800030.
        String xml = bean().qryResAssignRela("880003", "1");
        assertTrue(xml.contains("8800030"), xml);
        // the logic number (6039) the order's number is dialled by, with its type's name
        assertTrue(xml.contains("逻辑号码"), xml);
        String[] result = bean().chkAssignResIsValid("880003");
        assertTrue(result[0].contains("已配资源明细"), result[0]);
    }

    @Test
    void anAssignmentIsReleased() throws Exception {
        // a release as the work orders send it (every access type, -1): the number goes back to free
        bean().autoResAssign(order("880005", "A", "110001"));
        // A release is an R order with request type -1 and ServOptType A put before Action.
        // resAssignOpr reports success as a boolean.
        assertTrue(bean().resAssignOpr(order("880005", "R", "110001").replace("<RequestType>1<", "<RequestType>-1<").replace("<Action>", "<ServOptType>A</ServOptType><Action>")));
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                 "select delete_state from asn_res_assign_rela where assign_id = '880005'")) {
            rs.next();
            assertEquals("1", rs.getString(1));
        }
        assertEquals("170001", state("880005"));
    }

    @Test
    void anArchivedAssignmentIsReadByItsProduct() throws Exception {
        // archive, then read back by product instance
        bean().autoResAssign(order("880009", "A", "110001"));
        // Action F with ServOptType A archives the assignment, which is then read back by product
        // instance with a null assignment id.
        assertTrue(bean().resAssignOpr(order("880009", "F", "110001").replace("<Action>", "<ServOptType>A</ServOptType><Action>")));
        String xml = bean().getResAssignByProdInstOrAssignId("PI880009", null);
        assertTrue(xml.contains("8800090"), xml);
        // and by CRM's product
        xml = bean().qryResForeignRela("F880009", "1");
        assertTrue(xml.contains("8800090"), xml);
    }

    @Test
    void aMovedNumberIsArchivedAsRemoved() throws Exception {
        // removal (R) of a ported number (NumberPortability 1) whose request was moved (acc_mode 170013): the logical
        // number is deposited and the physical one freed
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Number 880011 is seeded like the loop's numbers but lies outside its range.
            s.execute("insert into code_res (code_id, code_name, code_type, res_type_id, dire_id, opr_state_id, delete_state) values ('880011', '8800110', '6000', 6000, 8801, '170001', '0')");
            s.execute("insert into rme_port (port_id, port_no, opr_state_id, delete_state) values ('880011', 'P11', 170001, '0')");
            s.execute("insert into pub_log_userport (port_id, delete_state) values ('880011', '0')");
            s.execute("insert into rme_ex_cust_port_code (code_id, port_id, delete_state) values ('880011', '880011', '0')");
        }
        bean().autoResAssign(order("880011", "A", "110001"));
        assertTrue(bean().resAssignOpr(order("880011", "F", "110001").replace("<Action>", "<ServOptType>A</ServOptType><Action>")));
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The request is marked as moved only after it has been archived, so the removal that
            // follows sees both the archive and acc_mode 170013.
            s.execute("update asn_res_request set acc_mode = '170013' where access_id in (select access_id from asn_res_assign_rela where assign_id = '880011')");
        }
        // The removal inserts ServOptType R and NumberPortability 1, and the physical number must
        // end up free again.
        assertTrue(bean().resAssignOpr(order("880011", "F", "110001").replace("<Action>", "<ServOptType>R</ServOptType><NumberPortability>1</NumberPortability><Action>")));
        assertEquals("170001", state("880011"));
    }

    @Test
    void numbersOfAnOrderAreInitialised() throws Exception {
        // the number the customer picked (pre-selected, 170014) is taken for the order
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("update code_res set opr_state_id = '170014' where code_id = '880006'");
        }
        // codeResInit takes the same order XML as the assignment calls and moves the pre-selected
        // number to taken.
        bean().codeResInit(order("880006", "A", "110001"));
        assertEquals("170002", state("880006"));
    }
}
