/*
 * Logs staff in through the Role business, which checks STAFF, and through Role_UOS, which checks
 * UOS_STAFF, then asserts on substrings of the login_res reply. login builds a Role request with
 * fixed client details plus the shared SOFTWARE block, which declares module 0 and one database
 * server. @BeforeAll adds a UOS staff member holding an active job, whose organisation shows up in
 * the Role_UOS reply.
 */
package com.talletia.resmaster.system.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Base64;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** staff login through Role (STAFF) and Role_UOS (UOS_STAFF); Role_LDAP: RoleLdapTest */
class LoginTest extends ServerTestSupport {

    /**
     * The staff member, job and job link all use id 9402. The link row ties job 9402 to staff 9402
     * with state, normal and basic flags set.
     */
    @BeforeAll
    static void uosStaff() throws Exception {
        sql("insert into UOS_STAFF (STAFF_ID,USERNAME,PASSWORD,STAFF_NAME,STATE,EFFECT_DATE,EXPIRE_DATE)"
                + " values (9402,'uosuser','{SHA}MTExMQ==','UOS user','1',DATE '2000-01-01',DATE '2099-12-31')");
        sql("insert into UOS_JOB (JOB_ID,JOB_NAME,ORG_ID,STATE) values (9402,'operator',77,'1')");
        sql("insert into UOS_JOB_STAFF (JOB_STAFF_ID,JOB_ID,STAFF_ID,STATE,IS_NORMAL,ISBASIC) values (9402,9402,9402,'1','1','1')");
    }

    static void sql(String s) throws Exception {
        try (Connection c = db()) {
            c.createStatement().executeUpdate(s);
        }
    }

    static String one(String query) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(query)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /**
     * Declares client module 0 of version 1, which makes the server offer an update. It also names
     * one database server, resmaster, whose details come back in the reply.
     */
    static final String SOFTWARE = "<software appName=\"resMaster.exe\" version_id=\"1\" module_id=\"0\" process_name=\"Resmaster\"/>"
            + "<db_svr svr_num=\"1\"><db_svr_info seq=\"1\" srvname=\"resmaster\" dbuser=\"sa\"/></db_svr>";

    /**
     * The id and password are inserted into attributes unescaped, so values containing quotes
     * would break the request.
     */
    static String login(String id, String password) throws Exception {
        return processBuiz("Role", "<login_req><staff id=\"" + id + "\" password=\"" + password
                + "\" ip=\"127.0.0.1\" mac=\"00-00\" hostname=\"t4\"/>" + SOFTWARE + "</login_req>");
    }

    @Test
    void roleLogsInStaffWithRolesVersionAndDbServer() throws Exception {
        // Counting before the login makes the later check hold whatever rows earlier runs left.
        // The login must add exactly one row with this report text.
        String logs = one("select count(*) from BILLING_LOG where OPERATOR_ID=1 and REPORT='login success module: 0'");
        // The password is passed in its stored encoded form, not as plain text.
        String out = login("admin", "QWRtaW4xMjM=");
        assertTrue(out.startsWith("<login_res") && out.contains("success=\"1\""), out);
        assertTrue(out.contains("<staff") && out.contains("id=\"1\"") && out.contains("name=\"系统管理员\"")
                && out.contains("workgroup_name=\"系统管理组\"") && out.contains("site_name=\"网络维护中心\""), out);
        // client module 0 < latest module 1 of version 1: update offered from the store of SOFT_VERSION
        assertTrue(out.contains("update=\"1\"") && out.contains("store_hostip=\"127.0.0.1\""), out);
        // The database server comes back by name, with an empty dbpassword attribute.
        assertTrue(out.contains("srvname=\"resmaster\"") && out.contains("dbpassword=\"\""), out);
        // role 1 over region -1 (no region limit) and specialities 1..3 (ROLE_QUYU x ROLE_SPECIALITY)
        assertTrue(out.contains("role_num=\"3\"") && out.contains("specialityid=\"3\"") && out.contains("qyid=\"-1\""), out);
        // Exactly one login-success row was added for operator 1.
        assertEquals(Integer.parseInt(logs) + 1,
                Integer.parseInt(one("select count(*) from BILLING_LOG where OPERATOR_ID=1 and REPORT='login success module: 0'")));
    }

    @Test
    void roleRejectsWrongPasswordAndUnknownStaff() throws Exception {
        // A properly encoded password that differs from the stored one is refused as "Wrong
        // password", and no staff element is returned.
        String out = login("admin", Base64.getEncoder().encodeToString("admin123".getBytes()));
        assertTrue(out.contains("success=\"0\"") && out.contains("reason=\"Wrong password\"") && !out.contains("<staff"), out);
        // An unknown id gets its own reason, distinct from a wrong password.
        out = login("nobody", "QWRtaW4xMjM=");
        assertTrue(out.contains("success=\"0\"") && out.contains("reason=\"No such user\""), out);
    }

    @Test
    void roleUosChecksUosStaffStore() throws Exception {
        // Role_UOS reads the password from the CDATA text of the staff element rather than an
        // attribute. site_name carries ORG_ID 77 of the seeded job.
        String out = processBuiz("Role_UOS", "<login_req><staff id=\"uosuser\" ip=\"127.0.0.1\" mac=\"00-00\" hostname=\"t4\">"
                + "<![CDATA[{SHA}MTExMQ==]]></staff>" + SOFTWARE + "</login_req>");
        assertTrue(out.contains("success=\"1\"") && out.contains("id=\"9402\"") && out.contains("site_name=\"77\""), out);
        // A different {SHA} value fails, even though the request omits mac and hostname.
        out = processBuiz("Role_UOS", "<login_req><staff id=\"uosuser\" ip=\"127.0.0.1\"><![CDATA[{SHA}MjIyMg==]]></staff>"
                + SOFTWARE + "</login_req>");
        assertTrue(out.contains("success=\"0\"") && out.contains("Wrong password"), out);
    }
}
