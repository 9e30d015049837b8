/*
 * Calls RelayCircuit directly, without the XML layer, to query relay circuits and their ports. The
 * fixture makes one equipment with three ports and one circuit from port 1 to port 2. The tests
 * check lookup by circuit number and by dispatch number, a paged port search, and port lookup
 * through an NE-to-card union row.
 */
package com.talletia.resmaster.logic.dispatch.relaycircuit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.logic.dispatch.relaycircuit.vo.PortPagingVO;
import com.talletia.resmaster.logic.dispatch.relaycircuit.vo.PortVO;
import com.talletia.resmaster.logic.dispatch.relaycircuit.vo.RelayCircuitVO;

/** relay (trunk) circuits and their ports, the facade called in the server's JVM */
class RelayCircuitTest extends ServerTestSupport {

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into rme_eqp (eqp_id, eqp_no, eqp_name) values ('P11RE1','p11-sw-1','switch-1')");
            for (int i = 1; i <= 3; i++) {
                s.execute("insert into rme_port (port_id, port_no, port_name, super_res_id, opr_state_id) values ('P11RP" + i + "','p11-rp-" + i + "','rport-" + i + "','P11RE1',170003)");
            }
            s.execute("insert into pub_log_circuit (circuit_id, circuit_no, dis_no, circuit_name, opr_state_id, a_port_id, z_port_id, delete_state)"
                    + " values ('P11RC1','P11-relay-1','P11-DIS-1','relay-one','170003','P11RP1','P11RP2','0')");
        }
    }

    @Test
    void relayCircuitAndItsPorts() throws Exception {
        RelayCircuit rc = new RelayCircuit();
        RelayCircuitVO q = new RelayCircuitVO();
        // "P11-relay" is only a prefix of circuit_no "P11-relay-1", and one match is expected, so
        // the number matches partially.
        q.setRelayNo("P11-relay");
        RelayCircuitVO[] found = rc.queryRelay(q);
        assertEquals(1, found.length);
        // The begin and end port names come from the port_no of a_port_id and z_port_id, not from
        // port_name.
        assertEquals("p11-rp-1", found[0].getBeginPortName());
        assertEquals("p11-rp-2", found[0].getEndPortName());
        // With an empty first argument and the dispatch number, the circuit's two ports come back.
        PortVO[] ports = rc.queryPort("", "P11-DIS-1");
        assertEquals(2, ports.length);
        assertEquals("relay-one", ports[0].getRelayName());
    }

    /** ports by condition, one page at a time, with the total count */
    @Test
    void portsArePaged() throws Exception {
        // The port-number prefix "p11-rp-" and the equipment prefix "p11-sw" match all three
        // ports. With page 2 of size 2, the total is 3 and the page holds only the third port,
        // rport-3.
        PortPagingVO page = new RelayCircuit().queryPortAdv("p11-rp-", null, null, null, "p11-sw", null, 2, 2);
        assertEquals(3, page.getTotalCount());
        assertEquals(1, page.getPorts().length);
        assertEquals("rport-3", page.getPorts()[0].getPortName());
    }

    /** the ports of an NE are those of the cards the NE is united with (rme_res_union, NE -> card) */
    @Test
    void portsOfAnNe() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The port is tied to card 9480402 only through card_id and has no super_res_id.
            s.execute("insert into rme_port (port_id, port_no, port_name, card_id) values ('9480403','p11-np-1','nport-1','9480402')");
            // The union runs from 9480401 (type 1053) to 9480402 (type 308); queryPortByNeAdv
            // follows this row from the NE to the card.
            s.execute("insert into rme_res_union (a_res_id, a_res_type_id, z_res_id, z_res_type_id) values ('9480401',1053,'9480402',308)");
        }
        // Only the NE id is given, and page 1 of size 10 holds the single port.
        PortPagingVO page = new RelayCircuit().queryPortByNeAdv(null, null, null, null, null, "9480401", 1, 10);
        assertEquals(1, page.getTotalCount());
        assertEquals("nport-1", page.getPorts()[0].getPortName());
    }
}
