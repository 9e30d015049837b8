package com.talletia.resmaster.logic.ipmanage;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** C20-C22: the IP query handlers, by property conditions (property ids looked up in PUB_OBJECT_PROPERTY) */
class IPQueryHandlersTest extends ServerTestSupport {

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            String prop = "insert into pub_object_property (property_id, res_type_id, field_name, field_update_table) values ";
            s.execute(prop + "(991031, 9910, 'ACTION_SCP', 'IPADDR_ALLOT_HIS')");
            s.execute(prop + "(991041, 9910, 'IP_SEGMENT', 'IPADDR_IPSUBNET')");
            s.execute(prop + "(991051, 9910, 'IP_USER_ID', 'IPADDR_USER')");
            s.execute(prop + "(991052, 9910, 'IP_USER_NAME', 'IPADDR_USER')");
            s.execute(prop + "(991053, 9910, 'CONTRACT_ID', 'IPADDR_USER')");
            s.execute(prop + "(991054, 9910, 'AREA_NAME', 'IPADDR_AREA')");
            s.execute(prop + "(991055, 9910, 'AREA_NAME', 'IPADDR_CITYNET')");
            s.execute("insert into pub_restriction (serial_no, desc_china) values (91021, 'p10-在用')");
            s.execute("insert into ipaddr_user (ip_user_id, ip_user_name) values ('P10IPU1', 'p10-user')");
            s.execute("insert into ipaddr_ipsubnet (ip_segm_id, ip_segment, first_ipaddr, second_ipaddr, ipaddr_long, opr_state_id, ip_user_id)"
                    + " values ('P10IPQ1', '10.96.4.0/24', 2656, 1024, 256, 91021, 'P10IPU1')");
            s.execute("insert into ipaddr_allot_his (allot_id, ip_segment, action_scp, ip_user_id, operate_date) values ('P10AH1', '10.96.4.0/24', 'p10-分配', 'P10IPU1', sysdate)");
        }
    }

    static String query(String business, String propertyId, String name, String value) throws Exception {
        return processBuiz(business, "<Objectaction><Action Restypeid=\"9910\" StartIndex=\"0\" StepSize=\"10\"><Params>"
                + param(propertyId, name, value) + "</Params></Action></Objectaction>");
    }

    static String param(String propertyId, String name, String value) {
        return "<Param PropertyId=\"" + propertyId + "\" Name=\"" + name + "\" Value=\"" + value + "\" Type=\"4\" Condition=\"=\"/>";
    }

    /** the user query's client sends all five of its fields, empty ones too */
    static String userQuery(String name) throws Exception {
        return processBuiz("USERIPWEBQuery", "<Objectaction><Action Restypeid=\"9910\" StartIndex=\"0\" StepSize=\"10\"><Params>"
                + param("991051", "IP_USER_ID", "") + param("991052", "IP_USER_NAME", name) + param("991053", "CONTRACT_ID", "")
                + param("991054", "AREA_NAME", "") + param("991055", "AREA_NAME", "") + "</Params></Action></Objectaction>");
    }

    static void found(String out, String value) {
        assertTrue(out.contains("<ErrorFlag Description=\"正确\" Value=\"1\"/>") && out.contains("TotalSize=\"1\"") && out.contains(value), out);
    }

    // C20
    @Test
    void allotHistoryByAction() throws Exception {
        found(query("IPAllotHisQuery", "991031", "ACTION_SCP", "p10-分配"), "p10-user");
    }

    // C21
    @Test
    void subnetBySegmentAndByAddressInside() throws Exception {
        found(query("IPWEBQuery", "991041", "IP_SEGMENT", "10.96.4.0/24"), "p10-user");
        // an address without its prefix: the handler adds one, the DAO then finds the segment holding it
        found(query("IPWEBQuery", "991041", "IP_SEGMENT", "10.96.4.7"), "10.96.4.0/24");
    }

    // C22
    @Test
    void userByName() throws Exception {
        found(userQuery("p10-user"), "10.96.4.0/24");
        String none = userQuery("p10-nobody");
        assertTrue(none.contains("TotalSize=\"0\""), none);
    }
}
