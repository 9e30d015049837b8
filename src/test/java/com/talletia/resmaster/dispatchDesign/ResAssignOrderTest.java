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
 * B1-B4, B7: an order's automatic assignment through ResAssignEJB (the rule of product P7701 for request type 1 names
 * the class that assigns), then reading, checking and releasing what was assigned. Data: product P7701 (type 7701,
 * relation 7701), assignment rule 7701 of assign type 4 (ServNbrAssign); numbers (code_res) 770001..770009, one an order.
 */
public class ResAssignOrderTest extends ServerTestSupport {

    static ResAssignRemote bean() throws Exception {
        return home("ejb/resmaster/dispatchDesign/ResAssignEJB", ResAssignHome.class).create();
    }

    static String order(String assignId, String action, String product) {
        return "<ResAssignOrder><OrderCode>ORD" + assignId + "</OrderCode><WorkOrderCode>WO" + assignId
            + "</WorkOrderCode><RequestTime>2009-11-10</RequestTime><StaffId>1</StaffId><RequestType>1</RequestType>"
            + "<ResAssign>" + assignId + "</ResAssign><ProductInstance>PI" + assignId + "</ProductInstance>"
            + "<Action>" + action + "</Action><AreaCode>77010</AreaCode>"
            + "<IndepProdOrder><IndepProdId>" + product + "</IndepProdId><IndepProdName>phone</IndepProdName></IndepProdOrder>"
            + "<AccNbrs><AccNbr><AccNbrId>" + assignId + "</AccNbrId><AccNbr>" + assignId + "0</AccNbr><AccNbrType>6000</AccNbrType>"
            + "<ActType>ADD</ActType></AccNbr></AccNbrs>"
            + "<Cust><CustId>C7701</CustId><CustName>east customer</CustName><Linkman><Name>li</Name><Surname>wang</Surname>"
            + "<OfficePhone>5550100</OfficePhone></Linkman></Cust></ResAssignOrder>";
    }

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into asn_prod_type (prod_type_id, prod_code, out_prod_code, prod_type_desc, delete_state) values ('7701', 'P7701', 'P7701', 'phone', '0')");
            s.execute("insert into asn_prod_type (prod_type_id, prod_code, out_prod_code, prod_type_desc, delete_state) values ('7702', 'P7702', 'P7702', 'fax', '0')");
            s.execute("insert into asn_prod_rela (prod_rela_id, prod_type_id, prod_group_id, prod_group_no, prod_count, delete_state) values ('7701', '7701', '7701', '1', '1', '0')");
            s.execute("insert into asn_prod_res_rule (rule_id, prod_rela_id, res_assign_type, is_share, prod_group_no, delete_state) values ('7701', '7701', '4', '0', '1', '0')");
            for (int i = 1; i <= 9; i++) {
                s.execute("insert into code_res (code_id, code_name, code_type, opr_state_id, delete_state) values ('77000" + i + "', '77000" + i + "0', '6000', '170001', '0')");
            }
            s.execute("insert into asn_assign_auto_rule (rule_id, res_assign_type, prod_rela_id, action, policy, delete_state) values ('7701', '4', '7701', 'A', X'3C706F6C6963792F3E', '0')");
            // product P7703: its rule names assign type 1 (LineAssign)
            s.execute("insert into asn_prod_type (prod_type_id, prod_code, out_prod_code, prod_type_desc, delete_state) values ('7703', 'P7703', 'P7703', 'line', '0')");
            s.execute("insert into asn_prod_rela (prod_rela_id, prod_type_id, prod_group_id, prod_group_no, prod_count, delete_state) values ('7703', '7703', '7703', '1', '1', '0')");
            s.execute("insert into asn_prod_res_rule (rule_id, prod_rela_id, res_assign_type, is_share, prod_group_no, delete_state) values ('7703', '7703', '1', '0', '1', '0')");
            s.execute("insert into asn_assign_auto_rule (rule_id, res_assign_type, prod_rela_id, action, policy, delete_state) values ('7703', '1', '7703', 'A', X'3C706F6C6963792F3E', '0')");
        }
    }

    @Test
    void autoAssignRecordsTheRequest() throws Exception {
        // B1
        bean().autoResAssign(order("770001", "A", "P7701"));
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
            assertEquals("170002", rs.getString(1));
        }
    }

    @Test
    void autoAssignWithoutARuleFails() throws Exception {
        Exception e = assertThrows(Exception.class, () -> bean().autoResAssign(order("770002", "A", "P7702")));
        assertTrue(e.getMessage().contains("no assignment rule"), e.getMessage());
    }

    @Test
    void aLineRuleRunsTheLineAssignment() throws Exception {
        // the rule's class (LineAssign) is created by name; with no address segment and no equipment on the
        // reference phone's route it finds nothing to assign
        Exception e = assertThrows(Exception.class, () -> bean().autoResAssign(order("770010", "A", "P7703")));
        assertTrue(e.getMessage().startsWith("assignAuto error:autoAssignLine error:"), e.getMessage());
    }

    @Test
    void assignedResourcesCanBeRead() throws Exception {
        // B3
        bean().autoResAssign(order("770003", "A", "P7701"));
        // the designed route of the order's instance (rack 1 in room 1), as the service design leaves it
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into srv_instance (inst_id, dis_seq, srv_id, route_id, route_type, order_seq, delete_state) values ('770003', '770003', '8012', 'L770003', '829', 1, '0')");
            s.execute("insert into rme_elec_term (term_id, term_no, eqp_id, delete_state) values ('770003', 'T-770003', '1', '0')");
            s.execute("insert into asn_link_route (link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) "
                + "values ('L770003', 1, 1, '315', '770003', '302', '1', '1', '0', '0')");
        }
        String xml = bean().qryResAssignRela("770003", "8012");
        assertTrue(xml.contains("proc_result=\"SUCCESS\""), xml);
        assertTrue(xml.contains("object_id=\"770003\""), xml);
        assertTrue(xml.contains("type_id=\"315\""), xml);
    }

    @Test
    void assignedResourcesAreChecked() throws Exception {
        // B4
        bean().autoResAssign(order("770004", "A", "P7701"));
        String[] result = bean().chkAssignResIsValid("770004");
        // needed: the rule's assign type 4; assigned: nothing on a line yet
        assertTrue(result[0].startsWith("需要资源明细"), result[0]);
        assertTrue(result[0].contains("已配资源明细"), result[0]);
    }

    @Test
    void anAssignmentIsReleased() throws Exception {
        // B2
        bean().autoResAssign(order("770005", "A", "P7701"));
        // the access of the order holds rack 1, as a line or port assignment leaves it
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into asn_access (access_id, link_id, access_type, opr_state_id, mnt_state_id, delete_state) "
                + "select access_id, 'L770005', '1', '170002', '160002', '0' from asn_res_assign_rela where assign_id = '770005'");
            s.execute("insert into asn_res_link (link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) "
                + "values ('L770005', 1, 1, '302', '1', '205', '1', '1', '0', '0')");
        }
        assertTrue(bean().resAssignOpr(order("770005", "R", "P7701").replace("<Action>", "<ServOptType>1</ServOptType><Action>")));
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                 "select count(*) from asn_res_link_his where link_id = 'L770005'")) {
            rs.next();
            assertEquals(1, rs.getInt(1));
        }
    }

    @Test
    void anAssignmentIsArchived() throws Exception {
        // B2 (archive)
        bean().autoResAssign(order("770008", "A", "P7701"));
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into asn_access (access_id, link_id, access_type, opr_state_id, mnt_state_id, delete_state) "
                + "select access_id, 'L770008', '1', '170002', '160002', '0' from asn_res_assign_rela where assign_id = '770008'");
            s.execute("insert into asn_res_link (link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) "
                + "values ('L770008', 1, 1, '302', '1', '205', '1', '1', '0', '0')");
        }
        // a new installation (A) is archived (F)
        assertTrue(bean().resAssignOpr(order("770008", "F", "P7701").replace("<Action>", "<ServOptType>A</ServOptType><Action>")));
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                 "select r.opr_state_id, x.opr_state_id from asn_res_assign_rela a, asn_res_request r, asn_access x "
                 + "where a.assign_id = '770008' and a.access_id = r.access_id and x.access_id = a.access_id")) {
            rs.next();
            // the request is archived, the access in use
            assertEquals("170018", rs.getString(1));
            assertEquals("170003", rs.getString(2));
        }
    }

    @Test
    void anOperationNeedsItsServiceType() throws Exception {
        bean().autoResAssign(order("770009", "A", "P7701"));
        Exception e = assertThrows(Exception.class, () -> bean().resAssignOpr(order("770009", "R", "P7701")));
        assertTrue(e.getMessage().contains("操作类型为空"), e.getMessage());
    }

    @Test
    void numbersOfAnOrderAreInitialised() throws Exception {
        // B7
        // as SrvBizAppImpl.codeInitEJB hands it over: the parsed order with its service instance
        ResAssignOrder op = AssignResponse.parseRequestXML(order("770006", "A", "P7701"));
        VOqryResAssignRela instance = new VOqryResAssignRela();
        instance.setInst_id("770006");
        op.setResInfo(instance);
        bean().codeResInitVO(op);
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                 "select opr_state_id from code_res where code_id = '770006'")) {
            rs.next();
            assertEquals("170002", rs.getString(1));
        }
    }
}
