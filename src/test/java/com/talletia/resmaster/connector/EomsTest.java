package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.connector.callmethod.ejb.CallMethodEJBHome;

/** EOMS queries and syncs reached through the method dispatcher (B56, B58) */
public class EomsTest extends ServerTestSupport {

    static String call(String code, String eoms) throws Exception {
        return home("ejb/resmaster/connector/CallMethodEJB", CallMethodEJBHome.class).create()
            .CallMethod("<interface><interfacecode code=\"" + code + "\"><item><eoms>" + eoms + "</eoms></item></interfacecode></interface>");
    }

    static String v(String name, String value) {
        return "<" + name + " type=\"string\" value=\"" + value + "\"/>";
    }

    @Test
    void customerInfoByName() throws Exception { // B56
        try (Connection c = db()) {
            c.createStatement().executeUpdate("insert into pub_cust (cust_id, cust_no, cust_name, link_man, link_tele, address, delete_state)"
                + " values ('C-EOMS-56', 'NO-56', 'eoms cust 56', 'bob', '5550156', 'road 56', '0')");
        }
        String out = call("eoms_querycustinfo", v("cust_name", "cust 56") + v("address", "") + v("is_like", "1"));
        assertTrue(out.contains("code=\"eoms_querycustinfo\""), out);
        assertTrue(out.contains("C-EOMS-56") && out.contains("bob"), out);
    }

    @Test
    void pmsCustomerSync() throws Exception { // B58
        try (Connection c = db()) {
            c.createStatement().executeUpdate("merge into pub_cust_type key (cust_type_id) values (58, '大客户')");
        }
        String in = v("cust_name", "pms cust 58") + v("cust_grade", "A") + v("cust_type", "大客户") + v("link_man", "carol") + v("link_tele", "5550158");
        String out = call("eoms_pmscustsyc", in);
        assertTrue(out.contains("<result Value=\"1\""), out);
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                "select cust_type_id, link_man, grade from pub_cust where cust_name='pms cust 58'")) {
            assertTrue(rs.next());
            assertEquals(58, rs.getInt(1));
            assertEquals("carol", rs.getString(2));
        }
        // a customer of that name is there already: nothing inserted
        assertTrue(call("eoms_pmscustsyc", in).contains("<result Value=\"0\""));
    }
}
