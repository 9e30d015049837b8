/*
 * Checks the operations that trace and change roads. In these fixtures a road's CBL_PAIR_LINK row
 * owns CBL_PAIR_ROUTER rows that list its points by SEQUENCE, each point a type code and an ID.
 * Query tests seed a route plus the rack, shelf, module or box rows that name its points, then
 * check the order and names in the response. Change tests call an operation and read back
 * DELETE_STATE, TEL_NUMBER or the surviving route with value. roadToPort builds the five-point
 * route shared by the remove and transfer tests, which differ only in tag and in whether the port
 * is dropped first.
 */
package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** trace a road, modify subscriber lines */
class RoadTest extends FieldsRequestTestSupport {

    // RoadQuery lists the points of a road: the pair with its section, the terminal with its rack
    @Test
    void roadRoute() throws Exception {
        // The link refers to the road by ID without a CBL_ROAD row; the route is a terminal
        // (sequence 1) in module M-30, shelf S-30, rack MDF-30, then a pair (sequence 2) in
        // section CS-30.
        String road = "000108040000000000302001", link = "000108050000000000302001";
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('000108010000000000302001', 'CS-30', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('000108020000000000302001', '000108010000000000302001', 4, '0')",
            "INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('000103010000000000302001', 'MDF-30', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, RACK_ID, DELETE_STATE) VALUES ('000103130000000000302001', 'S-30', '000103010000000000302001', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, DELETE_STATE) VALUES ('000103140000000000302001', 'M-30', '000103130000000000302001', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('000103150000000000302001', 'T-30', '000103140000000000302001', '0')",
            "INSERT INTO CBL_PAIR_LINK (LINK_ID, CBL_ROAD_ID, DELETE_STATE) VALUES ('" + link + "', '" + road + "', '0')",
            "INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('" + link + "', 1, 315, '000103150000000000302001', '0')",
            "INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('" + link + "', 2, 802, '000108020000000000302001', '0')");
        String out = processBuiz("RoadQuery", fields(road));
        // Points follow SEQUENCE, so the terminal's name must come before the section of the pair
        // at step 2; the rack name only has to be present.
        assertTrue(out.indexOf("MDF-30") >= 0 && out.indexOf("T-30") > 0 && out.indexOf("CS-30") > out.indexOf("T-30"), out);
    }

    /** the roads through a pair, the terminals on a number's road, the joint boxes its pairs end on */
    @Test
    void roadsThroughPoints() throws Exception {
        String road = "000108040000000000303001", link = "000108050000000000303001", pair = "000108020000000000303001";
        // The link carries service number 2380303, and its route runs terminal, pair, terminal;
        // the pair belongs to joint box JB-303 through EQP_ID with type 804.
        sql("INSERT INTO CBL_ROAD (CBL_ROAD_ID, CBL_ROAD_NO, DELETE_STATE) VALUES ('" + road + "', 'RD-303', '0')",
            "INSERT INTO CBL_PAIR_LINK (LINK_ID, CBL_ROAD_ID, SERVICE_NBR, DELETE_STATE) VALUES ('" + link + "', '" + road + "', '2380303', '0')",
            "INSERT INTO CBL_JNT_BOX (JNT_BOX_ID, JNT_BOX_NO, DELETE_STATE) VALUES ('000108040000000000303009', 'JB-303', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, EQP_ID, EQP_TYPE_ID, DELETE_STATE) VALUES ('" + pair + "', '000108040000000000303009', 804, '0')",
            "INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('" + link + "', 1, 315, '000103150000000000303001', '0')",
            "INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('" + link + "', 2, 802, '" + pair + "', '0')",
            "INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('" + link + "', 3, 315, '000103150000000000303002', '0')");
        assertTrue(processBuiz("QueryRoadByResource", fields("802", pair)).contains("Value=\"RD-303\""));
        // Neither terminal point has an RME_ELEC_TERM row, so TERM_NUM 2 matches the two router
        // rows of type 315 at sequences 1 and 3, with the pair between them not counted.
        assertTrue(processBuiz("GetTermNum", fields(road, "2380303")).contains("Name=\"TERM_NUM\" Value=\"2\""));
        // The number leads to the link, the link's pair and that pair's joint box.
        assertTrue(processBuiz("GetJNTByTeleNum", fields("2380303")).contains("Value=\"JB-303\""));
    }

    /** ConfigRoad walks a road from a terminal: the pair joined to it, then the terminal at the pair's far end */
    @Test
    void walkRoadFromTerminal() throws Exception {
        String t1 = "000103150000000000304001", p = "000108020000000000304001", t2 = "000103150000000000304002";
        // t1 is in module M-304 on shelf S-304 of rack MDF-304, while t2's module M-304b is on
        // shelf S-304b, which EQP_ID and EQP_TYPE_ID 804 tie to joint box JB-304; p in CS-304
        // joins t1 on its B side and t2 on its A side.
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('000103010000000000304001', 'MDF-304', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, RACK_ID, DELETE_STATE) VALUES ('000103130000000000304001', 'S-304', '000103010000000000304001', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, EQP_ID, EQP_TYPE_ID, DELETE_STATE) VALUES ('000103130000000000304002', 'S-304b', '000108040000000000304001', 804, '0')",
            "INSERT INTO CBL_JNT_BOX (JNT_BOX_ID, JNT_BOX_NO, DELETE_STATE) VALUES ('000108040000000000304001', 'JB-304', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, DELETE_STATE) VALUES ('000103140000000000304001', 'M-304', '000103130000000000304001', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, DELETE_STATE) VALUES ('000103140000000000304002', 'M-304b', '000103130000000000304002', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('" + t1 + "', 'T-304a', '000103140000000000304001', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('" + t2 + "', 'T-304b', '000103140000000000304002', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('000108010000000000304001', 'CS-304', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('" + p + "', '000108010000000000304001', 5, '0')",
            "INSERT INTO CBL_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('315', '" + t1 + "', '802', '" + p + "', '0')",
            "INSERT INTO CBL_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('802', '" + p + "', '315', '" + t2 + "', '0')");
        String out = processBuiz("ConfigRoad", fields("315", t1));
        // The walk must list t1, then p, then t2, and name their holders: the section, the rack on
        // t1's side and the joint box on t2's side.
        assertTrue(out.indexOf(t1) < out.indexOf(p) && out.indexOf(p) < out.indexOf(t2) && out.contains("CS-304") && out.contains("MDF-304") && out.contains("JB-304"), out);
    }

    // FillTelNumIntoPort writes the service number onto a user port (2813)
    @Test
    void fillNumberIntoPort() throws Exception {
        sql("INSERT INTO PUB_LOG_USERPORT (PORT_ID, DELETE_STATE) VALUES ('000128130000000000311001', '0')");
        // The arguments are the port type, the port ID and the number to write; the test expects
        // flag "1" and reads the column back to prove the write.
        String out = processBuiz("FillTelNumIntoPort", fields("2813", "000128130000000000311001", "2380311"));
        assertEquals("1", flag(out), out);
        assertEquals("2380311", value("SELECT TEL_NUMBER FROM PUB_LOG_USERPORT WHERE PORT_ID = '000128130000000000311001'"));
    }

    /** DeleteCBLRoadTest retires a road: its pair link's router rows and the road itself */
    @Test
    void deleteRoad() throws Exception {
        String road = "000108190000000000312001", link = "000108180000000000312001";
        sql("INSERT INTO CBL_ROAD (CBL_ROAD_ID, CBL_ROAD_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('" + road + "', 'RD-312', '170003', '0')",
            "INSERT INTO CBL_PAIR_LINK (LINK_ID, CBL_ROAD_ID, DELETE_STATE) VALUES ('" + link + "', '" + road + "', '0')",
            "INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('" + link + "', 1, 802, '000108020000000000312001', '0')");
        // The road and its router row are expected to be marked DELETE_STATE "1" rather than
        // removed, so both can still be read; with one router row, value reads exactly that row.
        processBuiz("DeleteCBLRoadTest", fields("30301", road));
        assertEquals("1", value("SELECT DELETE_STATE FROM CBL_ROAD WHERE CBL_ROAD_ID = '" + road + "'"));
        assertEquals("1", value("SELECT DELETE_STATE FROM CBL_PAIR_ROUTER WHERE LINK_ID = '" + link + "'"));
    }

    /** the exchange a terminal sits in (through module, shelf, rack and room) */
    @Test
    void stationOfTerminal() throws Exception {
        // The chain runs terminal to module to shelf to rack, whose POSIT_ID is the room, and the
        // room's STATION_ID is the expected answer.
        sql("INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, STATION_ID, DELETE_STATE) VALUES ('000102050000000000305001', 'R-305', '000102010000000000305001', '0')",
            "INSERT INTO RME_RACK (RACK_ID, RACK_NO, POSIT_ID, DELETE_STATE) VALUES ('000103010000000000305001', 'MDF-305', '000102050000000000305001', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, RACK_ID, DELETE_STATE) VALUES ('000103130000000000305001', 'S-305', '000103010000000000305001', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, DELETE_STATE) VALUES ('000103140000000000305001', 'M-305', '000103130000000000305001', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('000103150000000000305001', 'T-305', '000103140000000000305001', '0')");
        String out = processBuiz("GetStationByTerm", fields("000103150000000000305001"));
        assertTrue(out.contains("Value=\"000102010000000000305001\""), out);
    }

    /** TelNumberRouter: from a telephone number's port along jumpers and splices, each path with the port's and terminal's numbers */
    @Test
    void routeOfTelNumber() throws Exception {
        String port = "000103100000000000301101", term = "000103150000000000301101", pair = "000108020000000000301101";
        // The port holds 5553011 through PUB_LOG_USERPORT, a jumper line runs from the port (A
        // end) to the terminal (Z end), and the terminal is joined to a pair that has no CBL_PAIR
        // row.
        sql("INSERT INTO RME_PORT (PORT_ID, PORT_NO, DELETE_STATE) VALUES ('" + port + "', 'P-3011', '0')",
            "INSERT INTO PUB_LOG_USERPORT (PORT_ID, TEL_NUMBER, DELETE_STATE) VALUES ('" + port + "', '5553011', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, DELETE_STATE) VALUES ('" + term + "', 'T-3011', '0')",
            "INSERT INTO RME_ELEC_LINE (A_ID, A_TYPE_ID, Z_ID, Z_TYPE_ID, DELETE_STATE) VALUES ('" + port + "', 310, '" + term + "', 315, '0')",
            "INSERT INTO CBL_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('315', '" + term + "', '802', '" + pair + "', '0')");
        String out = processBuiz("TelNumberRouter", "<Input><Road telNumber=\"5553011\" portNo=\"\"/></Input>");
        // Success needs flag "1", the number echoed back, the terminal's number as resNo and the
        // port before the terminal, the order in which the route is walked.
        assertTrue("1".equals(flag(out)) && out.contains("telNumber=\"5553011\"") && out.contains("resNo=\"T-3011\"") && out.indexOf(port) < out.indexOf(term), out);
        // a number no port carries gives no route
        assertEquals("0", flag(processBuiz("TelNumberRouter", "<Input><Road telNumber=\"5550000\" portNo=\"\"/></Input>")));
    }

    /** a road: terminal, pair, MDF line terminal jumpered to an exchange-side terminal, port; returns its points */
    static String[] roadToPort(String tag, String road, String link) throws Exception {
        // p is a format template of "0001", the type code in four digits, ten zeros, the tag and a
        // three-digit serial, so tag "311" with type 315 and serial 1 gives
        // "000103150000000000311001".
        String p = "0001%04d0000000000" + tag + "%03d", module = String.format(p, 314, 1), pair = String.format(p, 802, 1), sect = String.format(p, 801, 1);
        // The points in route order are line terminal, pair, MDF terminal, exchange-side terminal
        // and port; types holds each point's type code at the same index, and ids is returned so
        // tests can name ids[2] and ids[3].
        String[] ids = {String.format(p, 315, 1), pair, String.format(p, 315, 2), String.format(p, 315, 3), String.format(p, 310, 1)};
        String[] types = {"315", "802", "315", "315", "310"};
        // One rack, shelf and module hold all three terminals, and the road has one link; the only
        // jumper line runs from ids[2] to ids[3], the MDF jumper the remove and transfer tests
        // expect to be gone.
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('" + String.format(p, 301, 1) + "', 'MDF-" + tag + "', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, RACK_ID, DELETE_STATE) VALUES ('" + String.format(p, 313, 1) + "', 'S', '" + String.format(p, 301, 1) + "', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, DELETE_STATE) VALUES ('" + module + "', 'M', '" + String.format(p, 313, 1) + "', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('" + sect + "', 'CS-" + tag + "', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('" + pair + "', '" + sect + "', 1, '0')",
            "INSERT INTO CBL_ROAD (CBL_ROAD_ID, CBL_ROAD_NO, DELETE_STATE) VALUES ('" + road + "', 'RD-" + tag + "', '0')",
            "INSERT INTO CBL_PAIR_LINK (LINK_ID, CBL_ROAD_ID, DELETE_STATE) VALUES ('" + link + "', '" + road + "', '0')",
            "INSERT INTO RME_ELEC_LINE (A_ID, A_TYPE_ID, Z_ID, Z_TYPE_ID, DELETE_STATE) VALUES ('" + ids[2] + "', 315, '" + ids[3] + "', 315, '0')");
        // SEQUENCE is i + 1, so the route is numbered 1 to 5 in array order; only the 315 points
        // also get an RME_ELEC_TERM row, named T0, T2 and T3 by index, while the port gets a
        // router row only.
        for (int i = 0; i < ids.length; i++) {
            sql("INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('" + link + "', " + (i + 1) + ", " + types[i] + ", '" + ids[i] + "', '0')");
            if (types[i].equals("315"))
                sql("INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('" + ids[i] + "', 'T" + i + "', '" + module + "', '0')");
        }
        return ids;
    }

    /** RemoveEqp: a subscriber is taken off a road: the MDF jumper before the exchange side is removed and the route from there on retired */
    @Test
    void subscriberRemovedFromRoad() throws Exception {
        String road = "000108040000000000311001", link = "000108050000000000311001";
        String[] ids = roadToPort("311", road, link);
        // Afterwards sequences 1 to 3 must stay active, while 4 and 5, the exchange-side terminal
        // and the port, must carry DELETE_STATE 1.
        processBuiz("RemoveEqp", fields("30101", road));
        // LISTAGG joins SEQUENCE:DELETE_STATE pairs in sequence order, so the whole route's state
        // is compared as one string.
        assertEquals("1:0,2:0,3:0,4:1,5:1", value("SELECT LISTAGG(SEQUENCE || ':' || DELETE_STATE, ',') WITHIN GROUP (ORDER BY SEQUENCE) FROM CBL_PAIR_ROUTER WHERE LINK_ID = '" + link + "'"));
        // NVL counts a row with no DELETE_STATE as active, so this passes only if the jumper from
        // ids[2] is deleted or marked.
        assertEquals("0", value("SELECT COUNT(*) FROM RME_ELEC_LINE WHERE A_ID = '" + ids[2] + "' AND NVL(DELETE_STATE, '0') = '0'"));
    }

    /** RemoveEqp on a road that ends at the exchange-side terminal (no port): the jumper is removed and that terminal's row retired */
    @Test
    void subscriberRemovedFromRoadWithoutPort() throws Exception {
        String road = "000108040000000000313001", link = "000108050000000000313001";
        String[] ids = roadToPort("313", road, link);
        // Dropping sequence 5 makes the route end at the exchange-side terminal, so only sequence
        // 4 should be retired.
        sql("DELETE FROM CBL_PAIR_ROUTER WHERE LINK_ID = '" + link + "' AND SEQUENCE = 5");
        processBuiz("RemoveEqp", fields("30101", road));
        assertEquals("1:0,2:0,3:0,4:1", value("SELECT LISTAGG(SEQUENCE || ':' || DELETE_STATE, ',') WITHIN GROUP (ORDER BY SEQUENCE) FROM CBL_PAIR_ROUTER WHERE LINK_ID = '" + link + "'"));
        assertEquals("0", value("SELECT COUNT(*) FROM RME_ELEC_LINE WHERE A_ID = '" + ids[2] + "' AND NVL(DELETE_STATE, '0') = '0'"));
    }

    /** TransferEqpFromRoad: the exchange-side terminal and port of a road move onto another road's link, after its points; the jumper is removed and the old road retired */
    @Test
    void exchangeSideMovedToOtherRoad() throws Exception {
        String road = "000108040000000000312001", link = "000108050000000000312001", other = "000108040000000000312002", otherLink = "000108050000000000312002";
        String[] ids = roadToPort("312", road, link);
        // The other road's link already has points x and y at sequences 1 and 2 and has no
        // CBL_ROAD row, while the old road's row comes from roadToPort.
        sql("INSERT INTO CBL_PAIR_LINK (LINK_ID, CBL_ROAD_ID, DELETE_STATE) VALUES ('" + otherLink + "', '" + other + "', '0')",
            "INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('" + otherLink + "', 1, 315, 'x', '0')",
            "INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('" + otherLink + "', 2, 802, 'y', '0')");
        processBuiz("TransferEqpFromRoad", fields(road, other));
        // Only active rows are listed, so the exchange-side terminal and the port must follow x
        // and y in that order, and no earlier point of the old route may move across.
        assertEquals("x,y," + ids[3] + "," + ids[4], value("SELECT LISTAGG(EPT_ID, ',') WITHIN GROUP (ORDER BY SEQUENCE) FROM CBL_PAIR_ROUTER WHERE LINK_ID = '" + otherLink + "' AND DELETE_STATE = '0'"));
        assertEquals("0", value("SELECT COUNT(*) FROM RME_ELEC_LINE WHERE A_ID = '" + ids[2] + "' AND NVL(DELETE_STATE, '0') = '0'"));
        assertEquals("1", value("SELECT DELETE_STATE FROM CBL_ROAD WHERE CBL_ROAD_ID = '" + road + "'"));
    }

    /** TransferEqpFromRoad on a road that ends at the exchange-side terminal (no port): only that terminal moves, and the old road is retired */
    @Test
    void exchangeTerminalMovedFromRoadWithoutPort() throws Exception {
        String road = "000108040000000000314001", link = "000108050000000000314001", other = "000108040000000000314002", otherLink = "000108050000000000314002";
        String[] ids = roadToPort("314", road, link);
        // With the port gone the old route ends at ids[3], and the other link holds only x at
        // sequence 1.
        sql("DELETE FROM CBL_PAIR_ROUTER WHERE LINK_ID = '" + link + "' AND SEQUENCE = 5",
            "INSERT INTO CBL_PAIR_LINK (LINK_ID, CBL_ROAD_ID, DELETE_STATE) VALUES ('" + otherLink + "', '" + other + "', '0')",
            "INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('" + otherLink + "', 1, 802, 'x', '0')");
        processBuiz("TransferEqpFromRoad", fields(road, other));
        assertEquals("x," + ids[3], value("SELECT LISTAGG(EPT_ID, ',') WITHIN GROUP (ORDER BY SEQUENCE) FROM CBL_PAIR_ROUTER WHERE LINK_ID = '" + otherLink + "' AND DELETE_STATE = '0'"));
        assertEquals("1", value("SELECT DELETE_STATE FROM CBL_ROAD WHERE CBL_ROAD_ID = '" + road + "'"));
    }

    /** TelNumberRouter (NetType OPT): the terminals of an optical cross box (703) and joint box (704) on the route give each box's address */
    @Test
    void routeOfTelNumberThroughOpticalBoxes() throws Exception {
        String port = "000103100000000009600601", cb = "000107030000000009600601", jb = "000107040000000009600601";
        // Each box owns a shelf through EQP_TYPE_ID and EQP_ID, the shelf a module and the module
        // one optical terminal; optical lines run from the port to the cross box's terminal and
        // from there to the joint box's terminal.
        sql("INSERT INTO RME_PORT (PORT_ID, PORT_NO, DELETE_STATE) VALUES ('" + port + "', 'P-9606', '0')",
            "INSERT INTO PUB_LOG_USERPORT (PORT_ID, TEL_NUMBER, DELETE_STATE) VALUES ('" + port + "', '5559606', '0')",
            "INSERT INTO OPT_CONNECT_BOX (CNT_BOX_ID, LOCATION, DELETE_STATE) VALUES ('" + cb + "', '1 River Rd', '0')",
            "INSERT INTO OPT_JNT_BOX (JNT_BOX_ID, LOCATION, DELETE_STATE) VALUES ('" + jb + "', '2 Hill St', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, EQP_TYPE_ID, EQP_ID, DELETE_STATE) VALUES ('SH-9606C', 703, '" + cb + "', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, EQP_TYPE_ID, EQP_ID, DELETE_STATE) VALUES ('SH-9606J', 704, '" + jb + "', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, DELETE_STATE) VALUES ('MO-9606C', 'SH-9606C', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, DELETE_STATE) VALUES ('MO-9606J', 'SH-9606J', '0')",
            "INSERT INTO RME_OPTIC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('OT-9606C', 'OT1', 'MO-9606C', '0')",
            "INSERT INTO RME_OPTIC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('OT-9606J', 'OT2', 'MO-9606J', '0')",
            "INSERT INTO RME_OPTIC_LINE (A_ID, A_TYPE_ID, Z_ID, Z_TYPE_ID, DELETE_STATE) VALUES ('" + port + "', 310, 'OT-9606C', 317, '0')",
            "INSERT INTO RME_OPTIC_LINE (A_ID, A_TYPE_ID, Z_ID, Z_TYPE_ID, DELETE_STATE) VALUES ('OT-9606C', 317, 'OT-9606J', 317, '0')");
        // With NetType OPT each box reached through its terminal's module and shelf must be
        // reported with its LOCATION as parentAddr, its ID as parentId and its type code as
        // parentType.
        String out = processBuiz("TelNumberRouter", "<Input><Road NetType=\"OPT\" telNumber=\"5559606\" portNo=\"\"/></Input>");
        assertTrue(out.contains("parentAddr=\"1 River Rd\" parentId=\"" + cb + "\" parentType=\"703\"")
            && out.contains("parentAddr=\"2 Hill St\" parentId=\"" + jb + "\" parentType=\"704\""), out);
    }
}
