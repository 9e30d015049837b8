/*
 * Drives ResAssignEJB through an order's life. order() builds the request XML that autoResAssign,
 * resAssignOpr and codeResInit take; codeResInitVO instead takes the parsed order with a service
 * instance attached. The tests then read what the bean wrote (asn_res_assign_rela,
 * asn_res_request, asn_access, asn_res_link, code_res) with plain SQL, or ask the bean to read it
 * back. A resource is first assigned by autoResAssign and only then read, checked, released or
 * archived. Several tests insert the route or change rows the bean looks for after that
 * assignment. Each test uses its own assign id, so one test's rows never match another test's
 * queries.
 */
package com.talletia.resmaster.dispatchDesign;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.dispatchDesign.ejb.ResAssignHome;
import com.talletia.resmaster.dispatchDesign.ejb.ResAssignRemote;
import com.talletia.resmaster.dispatchDesign.resAssign.AssignResponse;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

/**
 * an order's automatic assignment through ResAssignEJB (the seeded rule of product 110001 for request type 1
 * names the class that assigns, assign type 6000 ServNbrAssign), then reading, checking and releasing what was assigned.
 * Data: numbers (code_res) 770001..770009 and 770011, one an order.
 */
public class ResAssignOrderTest extends ServerTestSupport {

    /**
     * Looks the home up by JNDI name and creates a remote on every call; nothing is cached between
     * calls.
     */
    static ResAssignRemote bean() throws Exception {
        return home("ejb/resmaster/dispatchDesign/ResAssignEJB", ResAssignHome.class).create();
    }

    /**
     * Builds a one-number order with request type 1 and area 77010. assignId fills the order, work
     * order, number id, product instance (PI prefix) and foreign instance (F prefix), and the
     * number itself is assignId with a trailing 0. For example, 770001 gives number 7700010, which
     * is the code_name of seeded row 770001. Tests vary the order by string replace of
     * RequestType, Action, number type or AccNbrId rather than by parameters.
     */
    static String order(String assignId, String action, String product) {
        return "<ResAssignOrder><OrderCode>ORD" + assignId + "</OrderCode><WorkOrderCode>WO" + assignId
            + "</WorkOrderCode><RequestTime>2009-11-10</RequestTime><StaffId>1</StaffId><RequestType>1</RequestType>"
            + "<ResAssign>" + assignId + "</ResAssign><ProductInstance>PI" + assignId + "</ProductInstance><ForeignProdInstance>F" + assignId + "</ForeignProdInstance>"
            + "<Action>" + action + "</Action><AreaCode>77010</AreaCode>"
            + "<IndepProdOrder><IndepProdId>" + product + "</IndepProdId><IndepProdName>phone</IndepProdName></IndepProdOrder>"
            + "<AccNbrs><AccNbr><AccNbrId>" + assignId + "</AccNbrId><AccNbr>" + assignId + "0</AccNbr><AccNbrType>6000</AccNbrType>"
            + "<ActType>ADD</ActType></AccNbr></AccNbrs>"
            + "<Cust><CustId>C7701</CustId><CustName>east customer</CustName><Linkman><Name>li</Name><Surname>wang</Surname>"
            + "<OfficePhone>5550100</OfficePhone></Linkman></Cust></ResAssignOrder>";
    }

    @BeforeAll
    static void data() throws Exception {
        // The numbers are written once for the class, all of type 6000 and all in the pre-selected
        // state 170014.
        try (Connection c = db(); Statement s = c.createStatement()) {
            // numbers the customer picked (pre-selected, 170014) that the orders name
            for (int i = 1; i <= 9; i++) {
                // Ids 770001..770009 get names 7700010..7700090; 770010 gets no row here.
                s.execute("insert into code_res (code_id, code_name, code_type, res_type_id, opr_state_id, delete_state) values ('77000" + i + "', '77000" + i + "0', '6000', 6000, '170014', '0')");
            }
            // 770011 is added on its own for anAssignmentWithoutARouteIsReportedAsSuch.
            s.execute("insert into code_res (code_id, code_name, code_type, res_type_id, opr_state_id, delete_state) values ('770011', '7700110', '6000', 6000, '170014', '0')");
        }
    }

    /**
     * Follows assign id to access (asn_res_assign_rela), access to link (asn_access), and link to
     * the res_id of a live asn_res_link row. Returns null when any step of that chain is missing.
     */
    static String number(String assignId) throws Exception {
        try (Connection c = db(); PreparedStatement p = c.prepareStatement(
                 "select b.res_id from asn_res_assign_rela a, asn_access x, asn_res_link b "
                 + "where a.assign_id = ? and x.access_id = a.access_id and x.link_id = b.link_id and b.delete_state = '0'")) {
            p.setString(1, assignId);
            ResultSet rs = p.executeQuery();
            // Only the first row is read, so if an access has several live links, which res_id
            // comes back is not fixed.
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    void autoAssignRecordsTheRequest() throws Exception {
        // Request type 1 with product 110001 matches the seeded rule, so this call succeeds and
        // writes the request, access and link rows read below.
        bean().autoResAssign(order("770001", "A", "110001"));
        try (Connection c = db(); PreparedStatement p = c.prepareStatement(
                 "select r.order_code from asn_res_assign_rela a, asn_res_request r where a.assign_id = ? and a.access_id = r.access_id")) {
            p.setString(1, "770001");
            ResultSet rs = p.executeQuery();
            assertTrue(rs.next());
            assertEquals("ORD770001", rs.getString(1));
        }
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                 "select opr_state_id from code_res where code_id = '770001'")) {
            rs.next();
            // Assignment moved the number from pre-selected 170014 to 170002.
            assertEquals("170002", rs.getString(1));
        }
        // the number is on the access of the order's request
        assertEquals("770001", number("770001"));
    }

    @Test
    void autoAssignWithoutARuleFails() throws Exception {
        // Changing only the request type to 2 leaves product 110001 with no rule, and the bean
        // throws with that text.
        Exception e = assertThrows(Exception.class, () -> bean().autoResAssign(order("770002", "A", "110001").replace("<RequestType>1<", "<RequestType>2<")));
        assertTrue(e.getMessage().contains("no assignment rule"), e.getMessage());
    }

    @Test
    void aLineRuleRunsTheLineAssignment() throws Exception {
        // the rule's class (LineAssign) is created by name; with no address segment and no equipment on the
        // reference phone's route it finds nothing to assign
        Exception e = assertThrows(Exception.class, () -> bean().autoResAssign(order("770010", "A", "150002")));
        // The prefixes show the nesting of the failure: the LineAssign error is wrapped by
        // autoAssignLine and then by assignAuto.
        assertTrue(e.getMessage().startsWith("assignAuto error:autoAssignLine error:"), e.getMessage());
    }

    @Test
    void assignedResourcesCanBeRead() throws Exception {
        // Assigns first so that the assign rela exists; the rows inserted below are the route that
        // qryResAssignRela follows for service 8012.
        bean().autoResAssign(order("770003", "A", "110001"));
        // the designed route of the order's instance (rack 1 in room 1), as the service design leaves it
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Instance 770003 of service 8012 points at route L770003, which is how the read
            // reaches the route.
            s.execute("insert into srv_instance (inst_id, dis_seq, srv_id, route_id, route_type, order_seq, delete_state) values ('770003', '770003', '8012', 'L770003', '829', 1, '0')");
            // Terminal 770003 is the resource that the route step below names.
            s.execute("insert into rme_elec_term (term_id, term_no, eqp_id, delete_state) values ('770003', 'T-770003', '1', '0')");
            // One route step holds resource 770003 of type 315 under parent type 302, id 1.
            s.execute("insert into asn_link_route (link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) "
                + "values ('L770003', 1, 1, '315', '770003', '302', '1', '1', '0', '0')");
        }
        // The read's success is reported inside the XML as proc_result rather than by a return
        // code.
        String xml = bean().qryResAssignRela("770003", "8012");
        assertTrue(xml.contains("proc_result=\"SUCCESS\""), xml);
        assertTrue(xml.contains("object_id=\"770003\""), xml);
        assertTrue(xml.contains("type_id=\"315\""), xml);
    }

    @Test
    void anAssignmentWithoutARouteIsReportedAsSuch() throws Exception {
        // an order assigned from XML has no service instance route: the read says so (an application exception)
        bean().autoResAssign(order("770011", "A", "110001"));
        // Passes -1 as the service id. With no srv_instance route for this order, the read throws
        // instead of returning XML.
        Exception e = assertThrows(Exception.class, () -> bean().qryResAssignRela("770011", "-1"));
        // Compares the exact class: only a plain Exception passes, so a subclass or a wrapping
        // exception fails this check.
        assertEquals(Exception.class, e.getClass());
        assertTrue(e.getMessage().contains("No link information"), e.getMessage());
    }

    @Test
    void theResourcesOfAChangeAreRead() throws Exception {
        // IOM asks for the resources of change sub-order RCO7741 of order 770012: the links of its access
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Adds a separate number, in the same pre-selected state, used only by this test.
            s.execute("insert into code_res (code_id, code_name, code_type, res_type_id, opr_state_id, delete_state) values ('770012', '7700120', '6000', 6000, '170014', '0')");
        }
        bean().autoResAssign(order("770012", "A", "110001"));
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Builds the change row from the access id the assignment just wrote, found by assign
            // id 770012. qryResChgDetail then goes from rcosub_id to that access and its links.
            s.execute("insert into asn_res_chg (rela_id, order_id, rcosub_id, access_id, act_type, flow_state, delete_state) "
                + "select '7741', 'O7741', 'RCO7741', access_id, '1', '0', '0' from asn_res_assign_rela where assign_id = '770012'");
        }
        String xml = bean().qryResChgDetail("RCO7741");
        // Number 770012, assigned to that access, appears as an object of the change.
        assertTrue(xml.contains("object_id=\"770012\""), xml);
    }

    @Test
    void assignedResourcesAreChecked() throws Exception {
        bean().autoResAssign(order("770004", "A", "110001"));
        // Each element is two newline-separated lines, each a label followed by comma-separated
        // type--name entries. Element 0 lists needed then assigned resources; element 1 lists
        // missing then surplus.
        String[] result = bean().chkAssignResIsValid("770004");
        // needed: the rule's assign type, the number type 6000; assigned: the number; nothing missing or surplus
        assertEquals("需要资源明细,6000--固定电话号码\n已配资源明细,6000--固定电话号码", result[0]);
        // Both labels of element 1 have no entries, because the needed and assigned types are the
        // same.
        assertEquals("缺少资源\n多余资源", result[1]);
    }

    @Test
    void aMissingLineIsListed() throws Exception {
        // an ADSL order (150002, whose rule asks for a line, 832) with nothing assigned to its access
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Only a request with product 150002 and an assign rela are written, with no access or
            // link. The check therefore sees what the rule needs but nothing assigned.
            s.execute("insert into asn_res_request (access_id, prod_type, delete_state) values ('AC770013', '150002', '0')");
            s.execute("insert into asn_res_assign_rela (assign_id, access_id, delete_state) values ('770013', 'AC770013', '0')");
        }
        // 770013 is never passed to autoResAssign; the check runs on the two rows above alone.
        String[] result = bean().chkAssignResIsValid("770013");
        assertEquals("需要资源明细,832--线路\n已配资源明细", result[0]);
        // Line type 832, needed but not assigned, follows the first label of element 1.
        assertEquals("缺少资源,832--线路\n多余资源", result[1]);
    }

    @Test
    void anAssignmentIsReleased() throws Exception {
        // a release as the work orders send it (every access type, -1): the number goes back to free
        bean().autoResAssign(order("770005", "A", "110001"));
        // A release needs request type -1 and a ServOptType element, and order() has neither. Both
        // are spliced in by replace, ServOptType just before the Action tag, with action R.
        assertTrue(bean().resAssignOpr(order("770005", "R", "110001").replace("<RequestType>1<", "<RequestType>-1<").replace("<Action>", "<ServOptType>A</ServOptType><Action>")));
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                 "select count(*) from asn_res_link_his where res_id = '770005'")) {
            rs.next();
            // The release leaves exactly one history row for the number in asn_res_link_his.
            assertEquals(1, rs.getInt(1));
        }
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                 "select opr_state_id from code_res where code_id = '770005'")) {
            rs.next();
            // The released number is back in state 170001.
            assertEquals("170001", rs.getString(1));
        }
    }

    @Test
    void anAssignmentIsArchived() throws Exception {
        // The order must be assigned before it can be archived.
        bean().autoResAssign(order("770008", "A", "110001"));
        // a new installation (A) of CRM's product F770008 is archived (F)
        assertTrue(bean().resAssignOpr(order("770008", "F", "110001").replace("<Action>", "<ServOptType>A</ServOptType><Action>")));
        // Joins the assign rela to the request and the access by access id, to read both states in
        // one row.
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                 "select r.opr_state_id, x.opr_state_id from asn_res_assign_rela a, asn_res_request r, asn_access x "
                 + "where a.assign_id = '770008' and a.access_id = r.access_id and x.access_id = a.access_id")) {
            // Only the first row is read; each assign id here has one request and one access.
            rs.next();
            // the request is archived, the access in use
            assertEquals("170018", rs.getString(1));
            assertEquals("170003", rs.getString(2));
        }
        // the archived assignment is read by its product instance
        String xml = bean().qryResProdRela("PI770008", "-1");
        // After action F, the assignment is found by product instance id PI770008, with -1 as the
        // second argument.
        assertTrue(xml.contains("object_id=\"770008\""), xml);
        // The foreign instance id F770008 from order() reaches the same assignment.
        xml = bean().qryResForeignRela("F770008");
        assertTrue(xml.contains("object_id=\"770008\""), xml);
        // With a product instance and a null assign id, the lookup goes by the product instance.
        xml = bean().getResAssignByProdInstOrAssignId("PI770008", null);
        assertTrue(xml.contains("object_id=\"770008\""), xml);
    }

    @Test
    void anOperationNeedsItsServiceType() throws Exception {
        bean().autoResAssign(order("770009", "A", "110001"));
        // The same release without ServOptType throws, even though the order was assigned first.
        Exception e = assertThrows(Exception.class, () -> bean().resAssignOpr(order("770009", "R", "110001")));
        // Matches the bean's own message text for a missing service type.
        assertTrue(e.getMessage().contains("操作类型为空"), e.getMessage());
    }

    @Test
    void anOperationNeedsItsAction() throws Exception {
        // Replaces the empty Action element with ServOptType, so the order has a service type but
        // no Action element at all. 770016 was never assigned, yet the Action check is what fails.
        Exception e = assertThrows(Exception.class, () -> bean().resAssignOpr(order("770016", "", "110001").replace("<Action></Action>", "<ServOptType>A</ServOptType>")));
        assertTrue(e.getMessage().contains("Action of the order must not be empty"), e.getMessage());
    }

    @Test
    void numbersOfAnXmlOrderAreInitialised() throws Exception {
        // the XML form: the order has no service instance, its numbers go onto the access of its request
        bean().codeResInit(order("770007", "A", "110001"));
        // codeResInit on the XML form puts the number on the request's access, which number() then
        // follows back.
        assertEquals("770007", number("770007"));
    }

    @Test
    void numbersOfAnOrderAreInitialised() throws Exception {
        // as SrvBizAppImpl.codeInitEJB hands it over: the parsed order with its service instance (two free numbers of one
        // type: the second joins the chain of the first)
        try (Connection c = db(); Statement s = c.createStatement()) {
            // 770006 was seeded pre-selected (170014); setting it to 170001 makes both numbers of
            // this order free before initialisation.
            s.execute("update code_res set opr_state_id = '170001' where code_id = '770006'");
            s.execute("insert into code_res (code_id, code_name, code_type, res_type_id, opr_state_id, delete_state) values ('770013', '7700130', '6000', 6000, '170001', '0')");
            // Instance 770006 of service 8011 has no route_id, so the chain is built by the bean.
            s.execute("insert into srv_instance (inst_id, dis_seq, srv_id, delete_state) values ('770006', '770006', '8011', '0')");
        }
        // Parses the XML into the order object after appending a second AccNbr of type 6000 before
        // the closing AccNbrs tag, so the order names 770006 and 770013.
        ResAssignOrder op = AssignResponse.parseRequestXML(order("770006", "A", "110001").replace("</AccNbrs>",
            "<AccNbr><AccNbrId>770013</AccNbrId><AccNbr>7700130</AccNbr><AccNbrType>6000</AccNbrType><ActType>ADD</ActType></AccNbr></AccNbrs>"));
        // The VO carries only the instance id; setResInfo attaches it to the parsed order that
        // codeResInitVO reads.
        VOqryResAssignRela instance = new VOqryResAssignRela();
        instance.setInst_id("770006");
        op.setResInfo(instance);
        bean().codeResInitVO(op);
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                 "select count(*) from code_res where code_id in ('770006', '770013') and opr_state_id = '170002'")) {
            rs.next();
            // Both numbers end in 170002.
            assertEquals(2, rs.getInt(1));
        }
    }

    @Test
    void aModifyOrderPutsTheNewNumberOnTheInstanceChain() throws Exception {
        // action M: the product instance's chain (srv_instance -> asn_link, in use 160006) carries number 930601; the order
        // names 930602, which joins that chain
        try (Connection c = db(); Statement s = c.createStatement()) {
            // 930602 starts free; 930601 has no code_res row, and only 930602 is checked below.
            s.execute("insert into code_res (code_id, code_name, code_type, res_type_id, opr_state_id, delete_state) values ('930602', '9306020', '6000', 6000, '170001', '0')");
            // Instance I930601 of product instance PI930601 points at route L930601.
            s.execute("insert into srv_instance (inst_id, prod_inst_id, dis_seq, route_id, delete_state) values ('I930601', 'PI930601', '930601', 'L930601', '0')");
            // Link L930601 in state 160006 is the existing chain of the instance.
            s.execute("insert into asn_link (link_id, access_type, mnt_state_id, delete_state) values ('L930601', '1', '160006', '0')");
            // The chain's single step holds number 930601 of type 6000.
            s.execute("insert into asn_link_route (link_id, seq, layer, res_type_id, res_id, delete_state) values ('L930601', 1, 1, '6000', '930601', '0')");
        }
        // Action M. Only AccNbrId changes to 930602; the AccNbr text stays 9306010 from order().
        ResAssignOrder op = AssignResponse.parseRequestXML(order("930601", "M", "110001").replace("<AccNbrId>930601", "<AccNbrId>930602"));
        VOqryResAssignRela instance = new VOqryResAssignRela();
        instance.setInst_id("I930601");
        op.setResInfo(instance);
        // Same call as the number test, with the instance set to I930601.
        bean().codeResInitVO(op);
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                 "select count(*) from asn_link_route r, code_res x where r.link_id = 'L930601' and r.res_id = '930602' and x.code_id = r.res_id and x.opr_state_id = '170002'")) {
            rs.next();
            // One row means 930602 is a route step of L930601 and its code_res state is 170002.
            assertEquals(1, rs.getInt(1));
        }
    }

    @Test
    void anAccountOfAnOrderIsLinked() throws Exception {
        // an account (type 6024) of the order's service instance goes from 170001 to 170003 and becomes the route of a new link of the instance
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The account lives in code_account, not code_res, and its state column is opr_state.
            s.execute("insert into code_account (account_id, account, res_type_id, opr_state, delete_state) values ('770014', 'acc 770014', '6024', '170001', '0')");
            // The instance has no route_id; the bean sets it, and the query below follows it.
            s.execute("insert into srv_instance (inst_id, dis_seq, srv_id, delete_state) values ('770014', '770014', '8011', '0')");
        }
        // Only the number type changes, to 6024; AccNbrId stays 770014, the account_id seeded
        // above.
        ResAssignOrder op = AssignResponse.parseRequestXML(order("770014", "A", "110001").replace("<AccNbrType>6000<", "<AccNbrType>6024<"));
        VOqryResAssignRela instance = new VOqryResAssignRela();
        instance.setInst_id("770014");
        op.setResInfo(instance);
        // Same call path as the numbers, with instance 770014.
        bean().codeResInitVO(op);
        // Joins the account, the instance's route_id and that route's rows, then checks state,
        // type and id of the first row as one joined string.
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("select a.opr_state, r.res_type_id, r.res_id from code_account a, srv_instance i, asn_link_route r"
                 + " where a.account_id = '770014' and i.inst_id = '770014' and r.link_id = i.route_id")) {
            assertTrue(rs.next());
            assertEquals("170003|6024|770014", rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3));
        }
    }
}
