/*
 * Exercises the wireless resource code in two ways: through handlers reached by processBuiz, and
 * by constructing MobileFaultFlow, Mobiledispatch and Mobilebusiness directly. data() seeds a
 * region, station and room, base station BTS with sector SEC, three carriers with different
 * parents, and rack RACK in a bay of that room holding cards for two of the carriers. Each test
 * calls a service and reads back the rows it wrote through one(). All tests share these seeded
 * rows, and some of them change the rows.
 */
package com.talletia.resmaster.logic.Mobile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.logic.Mobile.business.MobileFaultFlow;
import com.talletia.resmaster.logic.Mobile.business.Mobiledispatch;
import com.talletia.resmaster.logic.Mobile.vo.CarrierVO;
import com.talletia.resmaster.logic.Mobile.vo.FaultVO;
import com.talletia.resmaster.logic.Mobile.vo.MobileDispatchVo;
import com.talletia.resmaster.logic.dispatch.optroad.vo.CommonVO;

/** wireless resources (handlers through RobotEJB; the public facades in the server's JVM) */
class MobileTest extends ServerTestSupport {

    // ids carry their resource type in characters 5-8, as the code reads them
    static final String BTS = "000102070000000000910001";
    static final String ROOM = "000102050000000000910001";
    static final String SEC = "000167030000000000910001";
    /**
     * The three carriers differ in their parent. CAR1 sits under sector SEC, CAR2 only under room
     * ROOM, and CAR3 has no parent and is reached only through a dispatch record.
     */
    static final String CAR1 = "000167040000000000910001";
    static final String CAR2 = "000167040000000000910002";
    static final String CAR3 = "000167040000000000910003";
    /**
     * The card rows that data() inserts in this rack reuse the carrier ids CAR1 and CAR2 as their
     * card_id.
     */
    static final String RACK = "000103020000000000910001";

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into spc_region (region_id, region_name) values ('000100010000000000910001', 'p10-mob')");
            s.execute("insert into spc_station (station_id, region_id) values ('P10MBST', '000100010000000000910001')");
            s.execute("insert into spc_room (room_id, station_id, china_name) values ('" + ROOM + "', 'P10MBST', 'p10-机房')");
            s.execute("insert into spc_radio_station (radio_id, radio_name, room_id, region_id) values ('" + BTS + "', 'p10-基站', '" + ROOM + "', '000100010000000000910001')");
            s.execute("insert into wls_secconfig (sec_id, sec_name, base_id) values ('" + SEC + "', 'p10-扇区', '" + BTS + "')");
            // CAR1 starts with states 170001 and 160001 and model '2'. CAR2 has only a room and a
            // state, and CAR3 starts at state 170002.
            s.execute("insert into wls_carrier (carrier_id, carrier_name, carrier_model_id, sec_id, opr_state_id, mnt_state_id) values ('" + CAR1 + "', 'p10-载波1', '2', '" + SEC + "', 170001, 160001)");
            s.execute("insert into wls_carrier (carrier_id, carrier_name, room_id, opr_state_id) values ('" + CAR2 + "', 'p10-载波2', '" + ROOM + "', 170001)");
            s.execute("insert into wls_carrier (carrier_id, carrier_name, opr_state_id) values ('" + CAR3 + "', 'p10-载波3', 170002)");
            s.execute("insert into rme_bay (bay_id, posit_id) values ('P10MBBAY', '" + ROOM + "')");
            s.execute("insert into rme_rack (rack_id, rack_no, rack_name, bay_id, opr_state_id, mnt_state_id) values ('" + RACK + "', 'p10-R1', 'p10-机架', 'P10MBBAY', 170003, 160004)");
            // Only CAR1's card has a position ('8'). CAR2's card has none, so the virtual panel
            // places it in the first free slot.
            s.execute("insert into rme_card (card_id, res_type_id, rack_id, position) values ('" + CAR1 + "', 6704, '" + RACK + "', '8')");
            s.execute("insert into rme_card (card_id, res_type_id, rack_id) values ('" + CAR2 + "', 6704, '" + RACK + "')");
            // P10ATOM1 points at CAR3 with type 6704. This record is what the dispatch tests
            // check, read and commit.
            s.execute("insert into pub_dispatch_design_record (atom_id, dispatch_id, res_type_id, resid) values ('P10ATOM1', '2', 6704, '" + CAR3 + "')");
        }
    }

    /**
     * Returns the first column of the first row. It returns null both when there is no row and
     * when that value is SQL NULL, and the null-storage checks rely on the second case.
     */
    static String one(String sql) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /**
     * z may hold several ids written back to back. BindRes splits it into 24-character ids.
     */
    static String mobile(String service, String a, String z) throws Exception {
        return processBuiz("Mobilebusiness", "<Input><Data service=\"" + service + "\" a_id=\"" + a + "\" z_id=\"" + z + "\"/></Input>");
    }

    @Test
    void bindThenUnbindCarriersToABts() throws Exception {
        // CAR1 + CAR2 makes a 48-character z_id, which splits into two carrier ids and creates two
        // union rows.
        assertTrue(mobile("BindRes", BTS, CAR1 + CAR2).contains("Result=\"true\""));
        // Both types are read from characters 5-8 of the ids: BTS gives "0207", which is 207, and
        // the carriers give "6704". With two rows, the result is "2:207:6704".
        assertEquals("2:207:6704", one("select count(*) || ':' || max(a_res_type) || ':' || max(z_res_type) from wls_res_union where a_res_id = '" + BTS + "'"));
        // binding again adds nothing
        mobile("BindRes", BTS, CAR1);
        // The count stays at 2, which shows a repeated bind does not add a duplicate row.
        assertEquals("2", one("select count(*) from wls_res_union where a_res_id = '" + BTS + "'"));
        assertTrue(mobile("freeBindRes", BTS, CAR1).contains("Result=\"true\""));
        // Unbinding CAR1 leaves only CAR2's row.
        assertEquals("1", one("select count(*) from wls_res_union where a_res_id = '" + BTS + "'"));
        // no 24-character id in z_id: nothing to bind
        assertTrue(mobile("BindRes", BTS, "short").contains("Result=\"false\""));
    }

    @Test
    void pickListsOfBtsRackAndStates() throws Exception {
        MobileFaultFlow flow = new MobileFaultFlow();
        // Asking by BTS finds carriers through its sector. CAR2 is not returned because it is
        // linked only to the room.
        CarrierVO[] byBts = flow.getEQPinfoByParentID(BTS, 0);
        assertEquals(1, byBts.length);
        assertEquals("p10-载波1", byBts[0].getCarrier_name());
        assertEquals("p10-扇区", byBts[0].getSec_name());
        // Asking by the room finds CAR2 through its room_id.
        assertEquals("p10-载波2", flow.getEQPinfoByParentID(ROOM, 0)[0].getCarrier_name());
        // An id that matches nothing returns null, not an empty array.
        assertNull(flow.getEQPinfoByParentID("000103020000000000000000", 0));
        // RACK is the only rack found for BTS; it sits in bay P10MBBAY, which is in ROOM, the room
        // of BTS.
        CommonVO[] racks = flow.getRackByBts(BTS);
        assertEquals(RACK, racks[0].getId());
        // The count is two because data() puts two card rows in RACK.
        assertEquals(2, flow.getCardseqByRack(RACK).length);
        boolean found = false;
        // The list only has to contain an entry with this name, so the loop ORs the test into
        // found instead of checking the entry's position.
        for (CommonVO v : flow.GetMobOperateState()) {
            found |= "故障调度".equals(v.getName());
        }
        assertTrue(found);
    }

    // the hierarchy base station -> sector -> carrier comes from the seeded speciality-230 types and their relations
    @Test
    void hierarchyOfBtsSectorAndCarrier() throws Exception {
        com.talletia.resmaster.logic.Mobile.business.Mobilebusiness b = new com.talletia.resmaster.logic.Mobile.business.Mobilebusiness();
        // The first child type of 207 is 6703, the type read from SEC's id.
        assertEquals(6703, b.GetChildInfoByParentType(207)[0].getRestypeid());
        // The parent info array holds type, id and name, so index 1 is the parent's id. For CAR1
        // that parent is SEC.
        assertEquals(SEC, b.GetParentInfoByID(CAR1)[1]);
        // Going up two levels, CAR1 leads to SEC and then to BTS.
        assertEquals(BTS, b.GetGrandpapaInfoByID(CAR1)[1]);
    }

    // type 2513 is offered on the first level, and a base station bound under a 2513 (BindRes) has it as parent
    @Test
    void controllerAboveBts() throws Exception {
        // The controller is a rme_eqp row of type 2513. The second base station and its sector are
        // new ids, so the bindings of BTS are not disturbed.
        String bsc = "000125130000000000910001", bts = "000102070000000000910002", sec = "000167030000000000910002";
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into rme_eqp (eqp_id, eqp_name, res_type_id) values ('" + bsc + "', 'p10-bsc', 2513)");
            s.execute("insert into spc_radio_station (radio_id, radio_name) values ('" + bts + "', 'p10-基站2')");
            s.execute("insert into wls_secconfig (sec_id, sec_name, base_id) values ('" + sec + "', 'p10-扇区2', '" + bts + "')");
        }
        // BindRes is what makes the controller the parent of bts; no relation row is inserted
        // directly.
        assertTrue(mobile("BindRes", bsc, bts).contains("Result=\"true\""));
        com.talletia.resmaster.logic.Mobile.business.Mobilebusiness b = new com.talletia.resmaster.logic.Mobile.business.Mobilebusiness();
        boolean found = false;
        // Passing -1 asks for the first level. The entry must carry type 2513 together with qryid
        // 9402.
        for (com.talletia.resmaster.logic.Mobile.vo.MobileResVo v : b.GetChildInfoByParentType(-1)) {
            found |= v.getRestypeid() == 2513 && v.getQryid() == 9402;
        }
        assertTrue(found);
        // All three fields are joined with commas, which shows the array order is type, id, name.
        assertEquals("2513,000125130000000000910001,p10-bsc", String.join(",", b.GetParentInfoByID(bts)));
        // The two levels here are sec to bts and then bts to bsc, so the grandparent is the
        // controller reached through the binding.
        assertEquals(bsc, b.GetGrandpapaInfoByID(sec)[1]);
    }

    @Test
    void virtualRackPanel() throws Exception {
        // Asking for CAR1's card finds RACK through the card row. The reply's LayerNums must be 4.
        String out = processBuiz("MobileVirtualCardXML", "<Input><Data id=\"" + CAR1 + "\" type=\"card\"/></Input>");
        assertTrue(out.contains("LayerNums=\"4\"") && out.contains("KEY_FIELD=\"" + RACK + "\""), out);
        // position 8 is the second slot of the second six-slot shelf; the card without a position takes the first free slot
        assertTrue(out.contains("p10-载波1") && out.contains("p10-载波2"), out);
        // For an id with no card row, the reply carries no KEY_FIELD.
        String none = processBuiz("MobileVirtualCardXML", "<Input><Data id=\"NOCARD\" type=\"card\"/></Input>");
        assertFalse(none.contains("KEY_FIELD"), none);
    }

    @Test
    void faultDispatchRecordedAndCarrierStateSet() throws Exception {
        FaultVO f = new FaultVO();
        f.setFault_no("P10F1");
        f.setEqp_id(CAR2);
        f.setEqp_no("p10-载波2");
        f.setProduct_no("PN-1");
        f.setFrom_place_type("205");
        f.setFrom_place(ROOM);
        f.setTo_place_type("207");
        f.setTo_place(BTS);
        f.setOperate_type("2300002");
        f.setStaff_id("admin");
        f.setRack_id(RACK);
        f.setCard_seq("3");
        // The request is an array holding one fault. A non-empty array returns true.
        assertTrue(new MobileFaultFlow().newFaultRecord(new FaultVO[] {f}));
        // region_id follows ROOM to station P10MBST and then to region 000100010000000000910001.
        // The type 6704 is read from CAR2's id, and operate_type is stored as it was given.
        assertEquals("000100010000000000910001:6704:2300002", one("select region_id || ':' || eqp_res_type || ':' || operate_type from wls_fault_record where fault_no = 'P10F1'"));
        // a fault dispatch frees the carrier and marks it faulty; its card takes the new position
        assertEquals("170001:160005:PN-1", one("select opr_state_id || ':' || mnt_state_id || ':' || product_no from wls_carrier where carrier_id = '" + CAR2 + "'"));
        // The card_seq of "3" becomes the position of CAR2's card in rme_card.
        assertEquals("3", one("select position from rme_card where card_id = '" + CAR2 + "'"));
        // An empty fault array returns false.
        assertFalse(new MobileFaultFlow().newFaultRecord(new FaultVO[0]));
    }

    // a fault without product number or target place stores none (SQL NULL, not the text "null")
    @Test
    void faultWithoutProductNumberStoresNull() throws Exception {
        // This carrier starts with product number PN-0. That lets the check below prove the fault
        // cleared it to NULL rather than leaving it untouched.
        String car = "000167040000000000910004";
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into wls_carrier (carrier_id, carrier_name, product_no, opr_state_id) values ('" + car + "', 'p10-载波4', 'PN-0', 170001)");
        }
        FaultVO f = new FaultVO();
        f.setFault_no("P10F2");
        f.setEqp_id(car);
        f.setFrom_place_type("205");
        f.setFrom_place(ROOM);
        // to_place_type is set but to_place is not, and neither product_no nor rack_id is set.
        f.setTo_place_type("205");
        f.setOperate_type("2300002");
        assertTrue(new MobileFaultFlow().newFaultRecord(new FaultVO[] {f}));
        // nvl returns NULL only when both arguments are NULL, so a single null result proves both
        // product_no and to_place were stored as SQL NULL.
        assertNull(one("select nvl(product_no, to_place) from wls_fault_record where fault_no = 'P10F2'"));
        // Likewise, this shows CAR4's PN-0 was replaced by NULL and its room_id is NULL as well.
        assertNull(one("select nvl(product_no, room_id) from wls_carrier where carrier_id = '" + car + "'"));
    }

    @Test
    void dispatchRequestReviewedAndCommitted() throws Exception {
        Mobiledispatch d = new Mobiledispatch();
        // The check is true only for an atom id that has a dispatch record.
        assertTrue(d.checkAtomID("P10ATOM1"));
        assertFalse(d.checkAtomID("P10NOATOM"));
        MobileDispatchVo[] vos = d.MobilePropertiesByAtomID("P10ATOM1");
        // Reviewing the atom gives CAR3's type name and its carrier name as the resource number.
        assertEquals("载波", vos[0].getRestype());
        assertEquals("p10-载波3", vos[0].getResno());
        String xml = d.MobilePropertiesXMLByAtomID(new String[] {"P10ATOM1"});
        assertTrue(xml.contains("P10ATOM1") && xml.contains(CAR3), xml);
        // One real atom and one missing atom are committed together. The reply must name P10ATOM1
        // and count it as true="1".
        String out = d.MobileDispatchCommit(new String[] {"P10ATOM1", "P10NOATOM"});
        assertTrue(out.contains("sequence=\"P10ATOM1\"") && out.contains("true=\"1\""), out);
        // CAR3 moves from state 170002 to 170003 and 160004.
        assertEquals("170003:160004", one("select opr_state_id || ':' || mnt_state_id from wls_carrier where carrier_id = '" + CAR3 + "'"));
        // The committed record is marked with delete_state '1'.
        assertEquals("1", one("select delete_state from pub_dispatch_design_record where atom_id = 'P10ATOM1'"));
    }

    /** a request holding a sector and a base station commits both (their states on WLS_SECCONFIG and SPC_RADIO_STATION) */
    @Test
    void dispatchCommitOfSectorAndBts() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Both records share atom id 9480601 but have types 6703 and 207. The commit therefore
            // has to update two different tables.
            s.execute("insert into pub_dispatch_design_record (atom_id, dispatch_id, res_type_id, resid) values ('9480601', '2', 6703, '" + SEC + "')");
            s.execute("insert into pub_dispatch_design_record (atom_id, dispatch_id, res_type_id, resid) values ('9480601', '2', 207, '" + BTS + "')");
        }
        String out = new Mobiledispatch().MobileDispatchCommit(new String[] {"9480601"});
        // Both records count as true and none as false.
        assertTrue(out.contains("false=\"0\"") && out.contains("true=\"2\""), out);
        // The base station's new state is read from SPC_RADIO_STATION, the table named in the
        // method's doc for base stations.
        assertEquals("170003:160004", one("select opr_state_id || ':' || mnt_state_id from spc_radio_station where radio_id = '" + BTS + "'"));
    }
}
