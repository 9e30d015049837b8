/*
 * Seeds one IP user, one subnet owned by that user and one allotment-history row for its segment.
 * It then sends query XML through processBuiz to the IP query handlers and checks each answer for
 * a single matching row. Each query names the business handler and a resource type. Its Param
 * elements carry a property id, a column name, a value and the "=" condition. Because found
 * demands TotalSize 1, every condition must match exactly the seeded row and nothing else in the
 * shared database.
 */
package com.talletia.resmaster.logic.ipmanage;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** the IP query handlers, by property conditions (the seeded property ids of PUB_OBJECT_PROPERTY) */
class IPQueryHandlersTest extends ServerTestSupport {

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into ipaddr_user (ip_user_id, ip_user_name) values ('P10IPU1', 'p10-user')");
            s.execute("insert into ipaddr_ipsubnet (ip_segm_id, ip_segment, first_ipaddr, second_ipaddr, ipaddr_long, opr_state_id, ip_user_id)"
                    + " values ('P10IPQ1', '10.96.4.0/24', 2656, 1024, 256, 170003, 'P10IPU1')");
            s.execute("insert into ipaddr_allot_his (allot_id, ip_segment, action_scp, ip_user_id, operater, operate_date) values ('P10AH1', '10.96.4.0/24', 'p10-分配', 'P10IPU1', 'p10-op', sysdate)");
        }
    }

    /**
     * Wraps one condition in a first page of ten rows (StartIndex 0, StepSize 10) for resource
     * type 9860; the business name picks the handler.
     */
    static String query(String business, String propertyId, String name, String value) throws Exception {
        return processBuiz(business, "<Objectaction><Action Restypeid=\"9860\" StartIndex=\"0\" StepSize=\"10\"><Params>"
                + param(propertyId, name, value) + "</Params></Action></Objectaction>");
    }

    static String param(String propertyId, String name, String value) {
        // Type and Condition are fixed, so every condition here is a string equality. The value is
        // pasted in unescaped, so it must not hold quotes or angle brackets.
        return "<Param PropertyId=\"" + propertyId + "\" Name=\"" + name + "\" Value=\"" + value + "\" Type=\"4\" Condition=\"=\"/>";
    }

    /** the user query's client sends all five of its fields (the seeded properties of type 9865), empty ones too */
    static String userQuery(String name) throws Exception {
        return processBuiz("USERIPWEBQuery", "<Objectaction><Action Restypeid=\"9865\" StartIndex=\"0\" StepSize=\"10\"><Params>"
                + param("12303", "IP_USER_NAME", name) + param("12304", "CONTRACT_ID", "") + param("12306", "IP_USER_ADDR", "")
                + param("12307", "AREA_NAME", "") + param("12308", "AREA_ID", "") + "</Params></Action></Objectaction>");
    }

    static void found(String out, String value) {
        // The answer must carry the ErrorFlag with Value 1, exactly one row and the expected text;
        // the full output becomes the failure message.
        assertTrue(out.contains("<ErrorFlag Description=\"正确\" Value=\"1\"/>") && out.contains("TotalSize=\"1\"") && out.contains(value), out);
    }

    @Test
    void allotHistoryByAction() throws Exception {
        found(query("IPAllotHisQuery", "125108", "OPERATER", "p10-op"), "p10-user");
    }

    /** the node name (an IPADDR_NODE property) as the last requested property */
    @Test
    void allotHistoryWithNodeNameLast() throws Exception {
        found(processBuiz("IPAllotHisQuery", "<Objectaction><Action Restypeid=\"9867\" StartIndex=\"0\" StepSize=\"10\"><Params>"
                + param("125108", "OPERATER", "p10-op") + param("125113", "NODE_NAME", "") + "</Params></Action></Objectaction>"), "p10-user");
    }

    @Test
    void subnetBySegmentAndByAddressInside() throws Exception {
        found(query("IPWEBQuery", "102458", "IP_SEGMENT", "10.96.4.0/24"), "p10-user");
        // an address without its prefix: the handler adds one, the DAO then finds the segment holding it
        found(query("IPWEBQuery", "102458", "IP_SEGMENT", "10.96.4.7"), "10.96.4.0/24");
    }

    @Test
    void userByName() throws Exception {
        found(userQuery("p10-user"), "10.96.4.0/24");
        // A name no user has still gets a normal answer, with zero rows rather than an error.
        String none = userQuery("p10-nobody");
        assertTrue(none.contains("TotalSize=\"0\""), none);
    }
}
