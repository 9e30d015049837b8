/*
 * Runs the BGPQuery and EQPQuery handlers through processBuiz with an Objectaction request that
 * carries one equality condition, then checks the reply for counts and names. The fixture links a
 * BGP segment to a customer through an operation. It also gives one device a card whose port is
 * connected to a port of a second device, so the equipment reply can name the peer port and
 * device. query builds the request, and the assertions search the reply for TotalSize and for
 * fixture strings.
 */
package com.talletia.resmaster.logic.dat;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** BGP and data-equipment queries (handlers) */
class DatQueryTest extends ServerTestSupport {

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The segment exists both as a subnet and in dat_bgp. The customer is reached from
            // dat_bgp_opr through pub_operation to pub_cust, which is how the reply can contain
            // the customer name.
            s.execute("insert into ipaddr_ipsubnet (ip_segm_id, ip_segment) values ('P10BGP1', '10.97.0.0/24')");
            s.execute("insert into dat_bgp (bgp_id, ip_segment, as_no, as_number, opr_state_id) values ('P10BGP1', '10.97.0.0/24', 'P10AS', '64512', 170003)");
            s.execute("insert into pub_cust (cust_id, cust_name, cust_no) values ('P10CUST', 'p10-客户', 'P10CNO')");
            s.execute("insert into pub_operation (opr_id, opr_no, cust_id) values ('P10OPR', 'P10OPRNO', 'P10CUST')");
            s.execute("insert into dat_bgp_opr (bgp_id, opr_id) values ('P10BGP1', 'P10OPR')");
            // Both devices share this type row, so the reply can show the type name for the match.
            s.execute("insert into rme_eqp_type (eqp_type_id, eqp_type) values (91031, 'p10-路由器')");
            s.execute("insert into rme_eqp (eqp_id, eqp_name, eqp_type_id) values ('P10EQP1', 'p10-eqp', 91031)");
            s.execute("insert into rme_eqp (eqp_id, eqp_name, eqp_type_id) values ('P10EQP2', 'p10-对端', 91031)");
            // a card of the device, one port of it connected to a port of the other device
            s.execute("insert into rme_res_union (a_res_id, z_res_id) values ('P10EQP1', 'P10CARD1')");
            s.execute("insert into rme_card (card_id, card_no) values ('P10CARD1', 'p10-card1')");
            s.execute("insert into rme_card (card_id, card_no) values ('P10CARD2', 'p10-card2')");
            // P10PORT1 names its far end in z_port_id and z_eqp_id. P10CARD2 belongs to no device,
            // so the peer is found only through those two fields.
            s.execute("insert into rme_port (port_id, port_no, card_id, z_port_id, z_eqp_id) values ('P10PORT1', 'p10-port1', 'P10CARD1', 'P10PORT2', 'P10EQP2')");
            s.execute("insert into rme_port (port_id, port_no, card_id) values ('P10PORT2', 'p10-port2', 'P10CARD2')");
        }
    }

    /** the type and property ids of the handler's own request sample; the handler takes the column from Name, no property row is read */
    static String query(String business, String propertyId, String name, String value) throws Exception {
        // Restypeid depends only on the business name; paging starts at 0 with 10 rows a step, and
        // Condition "=" asks for equality on the column named in Name.
        return processBuiz(business, "<Objectaction><Action Restypeid=\"" + (business.equals("BGPQuery") ? "9859" : "9871") + "\" StartIndex=\"0\" StepSize=\"10\"><Params><Param PropertyId=\""
                + propertyId + "\" Name=\"" + name + "\" Value=\"" + value + "\" Type=\"4\" Condition=\"=\"/></Params></Action></Objectaction>");
    }

    @Test
    void bgpByAsNumber() throws Exception {
        // An empty PropertyId is enough here, since the column comes from Name.
        String out = query("BGPQuery", "", "AS_NO", "P10AS");
        assertTrue(out.contains("TotalSize=\"1\"") && out.contains("p10-客户") && out.contains("已用"), out);
    }

    @Test
    void equipmentByName() throws Exception {
        // The one match must show its type name, the peer port p10-port2 and the peer device; a
        // name with no row gives TotalSize 0.
        String out = query("EQPQuery", "127643", "EQP_NAME", "p10-eqp");
        assertTrue(out.contains("TotalSize=\"1\"") && out.contains("p10-路由器") && out.contains("p10-port2") && out.contains("p10-对端"), out);
        out = query("EQPQuery", "127643", "EQP_NAME", "p10-none");
        assertTrue(out.contains("TotalSize=\"0\""), out);
    }
}
