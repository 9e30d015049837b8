/*
 * Starts an in-memory LDAP directory on a free loopback port, points the ldapconnection row of
 * PUB_INTERFACE_CONF at it, and drives the Role_LDAP business against it. With req_type 2,
 * Role_LDAP checks one user's password by binding; on success it stores a {SHA} digest of that
 * password in UOS_STAFF and writes a login log row. With req_type 1, it loads the directory's
 * people into UOS_STAFF. The directory and settings row are shared by both tests: startLdap must
 * run before them, and stopLdap resets the row and shuts the directory down.
 */
package com.talletia.resmaster.system.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Base64;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.SimpleBindRequest;

/** staff login through Role_LDAP (LDAP bind against a directory on this machine) */
class RoleLdapTest extends ServerTestSupport {

    /**
     * Shared by all tests in the class; created in startLdap and shut down in stopLdap.
     */
    static InMemoryDirectoryServer ldap;

    /** an LDAP server on this machine; the ldapconnection setting points at its port */
    @BeforeAll
    static void startLdap() throws Exception {
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("o=exampleorg");
        // Port 0 lets the operating system pick a free port, and the chosen port is read later
        // with getListenPort.
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0, null));
        // the client binds with the bare login name: the directory maps it to the person's entry
        cfg.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor() {
            @Override
            public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest r) {
                String name = r.getRequest().getBindDN();
                if (!name.contains("=")) {
                    r.setRequest(new SimpleBindRequest("uid=" + name + ",ou=people,o=exampleorg",
                            r.getRequest().getPassword().getValue()));
                }
            }
        });
        ldap = new InMemoryDirectoryServer(cfg);
        // Parent entries must exist before their children, so the organisation goes in first, then
        // the people unit, then the two people.
        ldap.add("dn: o=exampleorg", "objectClass: organization", "o: exampleorg");
        ldap.add("dn: ou=people,o=exampleorg", "objectClass: organizationalUnit", "ou: people");
        ldap.add("dn: uid=ldapuser,ou=people,o=exampleorg", "objectClass: inetOrgPerson", "uid: ldapuser",
                "cn: ldapuser", "sn: User", "userPassword: Ldap#Pass1");
        // newuser exists only in the directory, and its mail attribute is what the load test
        // expects in EMAIL.
        ldap.add("dn: uid=newuser,ou=people,o=exampleorg", "objectClass: inetOrgPerson", "uid: newuser",
                "cn: newuser", "sn: New", "userPassword: New#Pass1", "mail: newuser@localhost");
        ldap.startListening();
        // This must come after startListening, because the port is only known once the listener is
        // bound.
        sql("update PUB_INTERFACE_CONF set IP='127.0.0.1:" + ldap.getListenPort() + "' where INTERFACE_CODE='ldapconnection'");
        // ldapuser already has a UOS_STAFF row with password 'x'. A successful login overwrites
        // that value, and the load finds the user already present.
        sql("insert into UOS_STAFF (STAFF_ID,USERNAME,PASSWORD,STAFF_NAME,STATE,EFFECT_DATE,EXPIRE_DATE)"
                + " values (9401,'ldapuser','x','LDAP user','1',DATE '2000-01-01',DATE '2099-12-31')");
    }

    @AfterAll
    static void stopLdap() throws Exception {
        // Points the row back at the standard LDAP port 389 on the loopback address, rather than
        // leaving it on the port of a directory that is about to stop.
        sql("update PUB_INTERFACE_CONF set IP='127.0.0.1:389' where INTERFACE_CODE='ldapconnection'");
        // Passing true also closes any connections still open to the directory.
        ldap.shutDown(true);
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

    @Test
    void roleLdapBindsAndStoresPasswordDigest() throws Exception {
        // req_type 2 checks one user: the password goes as plain text so that the bind can use it.
        String out = processBuiz("Role_LDAP", "<login_req req_type=\"2\"><staff id=\"ldapuser\" password=\"Ldap#Pass1\""
                + " ipaddress=\"127.0.0.1\" ifcheckldap=\"true\"/></login_req>");
        assertTrue(out.contains("error=\"success\"") && out.contains("ifadmin=\"false\""), out);
        // The expected column value is "{SHA}" plus Base64 of the SHA-1 digest of the password's
        // UTF-8 bytes.
        String sha = Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-1").digest("Ldap#Pass1".getBytes(StandardCharsets.UTF_8)));
        assertEquals("{SHA}" + sha, one("select PASSWORD from UOS_STAFF where USERNAME='ldapuser'"));
        // The login log row is found by RES_OBJECT_NO, which holds the user name.
        assertEquals("login success", one("select REPORT from BILLING_LOG where RES_OBJECT_NO='ldapuser'"));

        out = processBuiz("Role_LDAP", "<login_req req_type=\"2\"><staff id=\"ldapuser\" password=\"wrong\""
                + " ipaddress=\"127.0.0.1\" ifcheckldap=\"true\"/></login_req>");
        // A failed bind gets the same message whether the user is missing or the password is
        // wrong.
        assertTrue(out.contains("error=\"ldapuser is not exist or input password error\""), out);
        // without the client's LDAP check flag the password is checked all the same
        out = processBuiz("Role_LDAP", "<login_req req_type=\"2\"><staff id=\"ldapuser\" password=\"wrong\""
                + " ipaddress=\"127.0.0.1\" ifcheckldap=\"false\"/></login_req>");
        assertTrue(out.contains("error=\"ldapuser is not exist or input password error\""), out);
    }

    @Test
    void roleLdapLoadsDirectoryUsersIntoUosStaff() throws Exception {
        // req_type 1 binds as the given user and then copies the directory's people into
        // UOS_STAFF.
        String out = processBuiz("Role_LDAP", "<login_req req_type=\"1\"><staff id=\"ldapuser\" password=\"Ldap#Pass1\""
                + " ipaddress=\"127.0.0.1\"/></login_req>");
        assertTrue(out.contains("error=\"success\""), out);
        // newuser is new (ldapuser is already there): it gets the first LDAP staff id and the default job
        assertEquals("100000", one("select STAFF_ID from UOS_STAFF where USERNAME='newuser' and COMMENTS='LDAP'"
                + " and EMAIL='newuser@localhost'"));
        // The new staff member also gets a UOS_JOB_STAFF row for job 21490.
        assertEquals("21490", one("select JOB_ID from UOS_JOB_STAFF where STAFF_ID=100000"));
        // The load leaves an existing user as a single row and adds no duplicate.
        assertEquals("1", one("select count(*) from UOS_STAFF where USERNAME='ldapuser'"));
    }
}
