/*
 * Tests the ChangePWD and ChangePWD_UOS businesses, which replace a stored password after checking
 * the old one. @BeforeAll adds one STAFF row, whose PASSWORD holds Base64 of the UTF-8 text, and
 * one UOS_STAFF row, whose PASSWORD holds a {SHA} form compared exactly as given. Each test sends
 * a changepwd_req built by change and reads the column back with one. Test order is not fixed, so
 * the rejection test compares the column with its own earlier reading rather than a fixed value.
 */
package com.talletia.resmaster.system.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Base64;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** ChangePWD (STAFF, strength rule PUB_FUNCTION_CONF 6003) and ChangePWD_UOS (UOS_STAFF) */
class ChangePasswordTest extends ServerTestSupport {

    /**
     * Runs once before every test in the class. Both rows persist, so a password changed by one
     * test is what the next test finds.
     */
    @BeforeAll
    static void staff() throws Exception {
        sql("insert into STAFF (STAFF_ID,NAME,LOGIN_NAME,PASSWORD,WORKGROUP_ID,STATE,EFF_DATE,EXP_DATE)"
                + " values (9501,'pwd user','t4pwd','" + enc("Old#Pass1") + "',1,'K0A',DATE '2000-01-01',DATE '2099-12-31')");
        sql("insert into UOS_STAFF (STAFF_ID,USERNAME,PASSWORD,STAFF_NAME,STATE,EFFECT_DATE,EXPIRE_DATE)"
                + " values (9502,'t4uos','{SHA}MTExMQ==','UOS pwd user','1',DATE '2000-01-01',DATE '2099-12-31')");
    }

    /**
     * STAFF keeps passwords as Base64 of the UTF-8 bytes, so this builds both the stored seed
     * value and the value expected after a change.
     */
    static String enc(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static void sql(String s) throws Exception {
        try (Connection c = db()) {
            c.createStatement().executeUpdate(s);
        }
    }

    /**
     * Returns the first column of the first row, or null when the query finds no row.
     */
    static String one(String query) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(query)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /**
     * attrs is pasted in unescaped as attributes of the password element, so callers must supply
     * quoted, well-formed XML.
     */
    static String change(String business, String attrs) throws Exception {
        return processBuiz(business, "<changepwd_req><password " + attrs + "/></changepwd_req>");
    }

    @Test
    void changePwdStoresNewPasswordThatLoginAccepts() throws Exception {
        // login_name is empty, so the staff member is found by staff_id, and old and new passwords
        // are sent as plain text.
        String out = change("ChangePWD", "staff_id=\"9501\" login_name=\"\" oldpwd=\"Old#Pass1\" newpwd=\"New#Pass2\"");
        assertTrue(out.contains("success=\"1\"") && out.contains("The password has been changed"), out);
        // The new password is stored in encoded form, not as the plain text that was sent.
        assertEquals(enc("New#Pass2"), one("select PASSWORD from STAFF where STAFF_ID=9501"));
        // Role is sent the stored encoded form, and success proves that login reads the column
        // ChangePWD just wrote.
        out = processBuiz("Role", "<login_req><staff id=\"t4pwd\" password=\"" + enc("New#Pass2") + "\" ip=\"127.0.0.1\"/>"
                + "<software appName=\"resMaster.exe\" version_id=\"1\" module_id=\"1\"/><db_svr svr_num=\"0\"/></login_req>");
        assertTrue(out.contains("success=\"1\"") && out.contains("id=\"9501\""), out);
    }

    @Test
    void changePwdRejectsWeakNewPasswordAndWrongOldOne() throws Exception {
        // Depending on test order this holds either the original or the changed password.
        String before = one("select PASSWORD from STAFF where STAFF_ID=9501");
        // 6003 = 1: at least 6 characters, of at least three kinds
        String out = change("ChangePWD", "staff_id=\"9501\" oldpwd=\"x\" newpwd=\"Ab#1\"");
        assertTrue(out.contains("success=\"0\"") && out.contains("不能少于6位"), out);
        // "abcdefg12" is long enough but uses only two kinds of character, lower-case letters and
        // digits.
        out = change("ChangePWD", "staff_id=\"9501\" oldpwd=\"x\" newpwd=\"abcdefg12\"");
        assertTrue(out.contains("success=\"0\"") && out.contains("任意三种组合"), out);
        // a strong new password with a wrong old one, by login name
        out = change("ChangePWD", "staff_id=\"\" login_name=\"t4pwd\" oldpwd=\"Wrong#Old1\" newpwd=\"Other#Pass3\"");
        assertTrue(out.contains("success=\"0\"") && out.contains("The old password is wrong"), out);
        // None of the three rejected calls touched the stored password.
        assertEquals(before, one("select PASSWORD from STAFF where STAFF_ID=9501"));
    }

    @Test
    void changePwdUosReplacesStoredForm() throws Exception {
        // The {SHA} strings are compared with the stored value as given. A mismatching old value
        // is refused before anything is written.
        String out = change("ChangePWD_UOS", "staff_id=\"9502\" oldpwd=\"{SHA}MjIyMg==\" newpwd=\"{SHA}MzMzMw==\"");
        assertTrue(out.contains("success=\"0\"") && out.contains("The old password is wrong"), out);
        out = change("ChangePWD_UOS", "staff_id=\"9502\" oldpwd=\"{SHA}MTExMQ==\" newpwd=\"{SHA}MjIyMg==\"");
        assertTrue(out.contains("success=\"1\""), out);
        // The new value is stored verbatim, with nothing re-encoded on the way in.
        assertEquals("{SHA}MjIyMg==", one("select PASSWORD from UOS_STAFF where STAFF_ID=9502"));
    }
}
