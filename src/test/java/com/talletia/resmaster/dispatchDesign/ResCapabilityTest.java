/*
 * Checks ResCapability, created directly with new, on two kinds of free capacity seeded once in
 * @BeforeAll. transRouteCalc checks transmission channels and transfer ports between two rooms,
 * and optRouteCalc checks free logical fibre pairs between two rack rooms. Per the tests,
 * transRouteCalc answers "1" when the circuits fit, "2" when one end has too few usable ports and
 * "0" when no free channel joins the rooms. optRouteCalc answers "1" or "0".
 */
package com.talletia.resmaster.dispatchDesign;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.dispatchDesign.resService.ResCapability;

/**
 * route capability, the class the web pages called in the server's JVM (no caller in the tree): a transmission
 * route between two rooms with enough free transfer ports at both ends, and an optical route of logical fibre pairs
 * with enough free pairs. The seed keeps 2 ports and 2 pairs free (alarm thresholds 5000, 5001).
 */
public class ResCapabilityTest extends ServerTestSupport {

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Rate 155M is the pub_restriction row 773301. The channels store that serial as their
            // rate, while the calc is given the text 155M.
            s.execute("insert into pub_restriction (serial_no, keyword, desc_china, is_display) values (773301, 'TRS_CIRCUIT_RATE', '155M', '1')");
            // rooms A 773311, B 773312, C 773313: NE 773321 in A and NE 773322 in B share 4 free 155M channels; NE 773323 in C
            for (int i = 1; i <= 4; i++) {
                // Channel ids 773331..773334, all in state 170001, run from NE 773321 in room A to
                // NE 773322 in room B.
                s.execute("insert into trs_channel (channel_id, rate, opr_state_id, a_trs_ne_id, z_trs_ne_id, begin_room_id, end_room_id)"
                    + " values ('77333" + i + "', 773301, 170001, '773321', '773322', '773311', '773312')");
            }
            // a used channel does not count
            s.execute("insert into trs_channel (channel_id, rate, opr_state_id, a_trs_ne_id, z_trs_ne_id, begin_room_id, end_room_id)"
                + " values ('773339', 773301, 170002, '773321', '773323', '773311', '773313')");
            // transfer ports (operation type 77) on a card of each NE: 6 free in A, 5 free in B
            String[][] cards = {{"773321", "773341", "6"}, {"773322", "773342", "5"}};
            // Each entry is NE id, card id and free port count; the rme_res_union row links the NE
            // to its card.
            for (String[] card : cards) {
                s.execute("insert into rme_res_union (a_res_id, z_res_id, delete_state) values ('" + card[0] + "', '" + card[1] + "', '0')");
                for (int p = 1; p <= Integer.parseInt(card[2]); p++) {
                    // Port ids are the card id with the port number appended, e.g.
                    // 7733411..7733416 for card 773341, all of operation type 77.
                    s.execute("insert into rme_port (port_id, card_id, port_opr_type_id, opr_state_id, delete_state) values ('"
                        + card[1] + p + "', '" + card[1] + "', 77, 170001, '0')");
                }
            }
            // logical fibre line 773351 between racks in rooms 773361 and 773362: 5 free pairs, 1 used
            s.execute("insert into rme_rack (rack_id, posit_id) values ('773361', '773361')");
            // Each rack's posit_id equals its rack id, and these are the room ids given to
            // optRouteCalc.
            s.execute("insert into rme_rack (rack_id, posit_id) values ('773362', '773362')");
            for (int i = 1; i <= 6; i++) {
                s.execute("insert into opt_logic_opt_pair (pair_id, optic_id, pair_no, opr_state_id, a_device_id, a_res_type_id, z_device_id, z_res_type_id)"
                    + " values ('77335" + i + "', '773351', " + i + ", " + (i == 6 ? 170002 : 170001) + ", '773361', 302, '773362', 302)");
            }
        }
    }

    @Test
    void twoRoomsCarryTheCircuits() throws Exception {
        // 3 circuits: 4 free channels, and after 2 kept back A has 4 usable ports and B has 3, so
        // all fit.
        assertEquals("1", new ResCapability().transRouteCalc("773311", "773312", "77", "155M", 3));
    }

    @Test
    void tooFewFreePortsAtOneEnd() throws Exception {
        // B has 5 free ports, 2 kept back: 3 usable for 4 circuits
        assertEquals("2", new ResCapability().transRouteCalc("773311", "773312", "77", "155M", 4));
    }

    @Test
    void noFreeChannelBetweenTheRooms() throws Exception {
        // Room C's only channel, 773339, is used, so there is no free channel toward it.
        assertEquals("0", new ResCapability().transRouteCalc("773311", "773313", "77", "155M", 1));
    }

    /**
     * Both calls use the same ends and free pairs and differ only in the circuit and per-circuit
     * pair counts.
     */
    @Test
    void anOpticalRouteWithEnoughFreePairs() throws Exception {
        // optRouteCalc: 2 kept back + 1 x 3 pairs needed <= 5 free
        assertEquals("1", new ResCapability().optRouteCalc(205, "773361", 205, "773362", 1, 3, 5));
        // 2 + 2 x 2 > 5
        assertEquals("0", new ResCapability().optRouteCalc(205, "773361", 205, "773362", 2, 2, 5));
    }
}
