package com.talletia.resmaster.rme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * D57-D60 and the dispatched parts of D63/D64: the RMEDispatchBuiz operations for auto-created bays (3), cabinets (7),
 * bindings (4, 9), moves (13), business from configured SQL (17) and releasing sections from equipment (12). The dispatcher reaches
 * logic/dat/dispatch/UserCircuitDesign through DeleteObjectBuiz, which compiles once the connector part is in the
 * build; until the pom exclude lines of these files go, the class is absent and these tests are skipped.
 */
class DispatchTest extends RmeTestSupport {

    static String op(int operation, String objects) throws Exception {
        return processBuiz("RMEDispatchBuiz", "<Objectaction><Input Operation=\"" + operation + "\">" + objects + "</Input></Objectaction>");
    }

    // D57
    @Test
    void autoCreatedBayMarkedDeleted() throws Exception {
        String t = "7555";
        String bay = id(301, t, 1), other = id(301, t, 2);
        sql("INSERT INTO RME_BAY (BAY_ID, DELETE_STATE) VALUES ('" + bay + "','0')",
            "INSERT INTO RME_BAY (BAY_ID, DELETE_STATE) VALUES ('" + other + "','0')");
        String out = op(3, "<InputObject ResTypeID=\"301\" ResObjectID=\"" + bay + "\"/><InputObject ResTypeID=\"302\" ResObjectID=\"" + other + "\"/>");
        assertTrue(out.contains("IsSucced=\"1\""), out);
        // only bays (301) are marked
        assertEquals("1|0", rows("SELECT DELETE_STATE FROM RME_BAY WHERE BAY_ID='" + bay + "'").get(0) + "|" + rows("SELECT DELETE_STATE FROM RME_BAY WHERE BAY_ID='" + other + "'").get(0));
    }

    // D58
    @Test
    void cabinetInfoAndUOverlap() throws Exception {
        String t = "8455";
        String rack = id(302, t, 1), bay = id(303, t, 1);
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, TOTAL_COUNT, DELETE_STATE) VALUES ('" + rack + "','R58',42,'0')",
            "INSERT INTO RME_EQP_BAY (EQP_BAY_ID, EQP_BAY_NO, RACK_ID, START_U, END_U) VALUES ('" + bay + "','B1','" + rack + "',10,20)");
        String out = op(7, "<InputObject ResTypeID=\"303\" ResObjectID=\"" + bay + "\" Operation=\"4\"/>");
        assertTrue(out.contains("eqpBayNo=\"B1\"") && out.contains("start_U=\"10\"") && out.contains("end_U=\"20\""), out);
        String check = "<InputObject ResTypeID=\"303\" ResObjectID=\"\" Operation=\"5\" RackID=\"" + rack + "\" Start_U=\"%d\" End_U=\"%d\"/>";
        assertTrue(op(7, String.format(check, 15, 25)).contains("success=\"0\""));
        assertTrue(op(7, String.format(check, 21, 30)).contains("success=\"1\""));
        // beyond the rack's 42 U
        assertTrue(op(7, String.format(check, 40, 45)).contains("success=\"-1\""));
    }

    // D59
    @Test
    void boundEquipmentListedAndBoundToADirection() throws Exception {
        String t = "9455";
        String eqp = id(2800, t, 1), card = id(308, t, 1);
        sql("INSERT INTO RME_RES_UNION (A_RES_ID, A_RES_TYPE_ID, Z_RES_ID, Z_RES_TYPE_ID, DELETE_STATE) VALUES ('" + eqp + "',2800,'" + card + "',308,'0')");
        String out = op(4, "<InputObject ResTypeID=\"2800\" ResObjectID=\"" + eqp + "\"/>");
        assertTrue(out.contains("totalSize=\"1\"") && out.contains("Z_RES_ID=\"" + card + "\""), out);
        String bind = "<InputObject ResTypeID=\"2800\" ResObjectID=\"" + eqp + "\" DireID=\"94551\" Operation=\"%d\"/>";
        assertTrue(op(9, String.format(bind, 1)).contains("flag=\"1\""));
        assertEquals(1, rows("SELECT 1 FROM SPC_EXC_EQP_RELA WHERE EQP_ID='" + eqp + "' AND DELETE_STATE='0'").size());
        // bound already: refused
        assertTrue(op(9, String.format(bind, 1)).startsWith("error:"));
        op(9, String.format(bind, 2));
        assertEquals(0, rows("SELECT 1 FROM SPC_EXC_EQP_RELA WHERE EQP_ID='" + eqp + "' AND DELETE_STATE='0'").size());
    }

    /** op 11: a port bound to an account once, then unbound */
    @Test
    void portBoundToAnAccount() throws Exception {
        String port = id(310, "9456", 1);
        String bind = "<InputObject ResTypeID=\"2901\" ResObjectID=\"P10ACC1\" PortID=\"" + port + "\" PortType=\"310\" Operation=\"%d\"/>";
        assertTrue(op(11, String.format(bind, 1)).contains("flag=\"1\""));
        assertEquals(List.of("P10ACC1|310|2901"), rows("SELECT ACCOUNT_ID, PORT_TYPE, CODE_TYPE FROM RME_EX_CUST_PORT_CODE WHERE PORT_ID='" + port + "'"));
        assertTrue(op(11, String.format(bind, 1)).startsWith("error:"));
        op(11, String.format(bind, 2));
        assertEquals(0, rows("SELECT 1 FROM RME_EX_CUST_PORT_CODE WHERE PORT_ID='" + port + "'").size());
    }

    // D60
    @Test
    void shelfMovedToAnotherRack() throws Exception {
        String t = "1555";
        String shelf = id(305, t, 1), rack2 = id(302, t, 2);
        sql("INSERT INTO RME_SHELF (SHELF_ID, SHELF_NO, RACK_ID, DELETE_STATE) VALUES ('" + shelf + "','S60','" + id(302, t, 1) + "','0')");
        String out = op(13, "<InputObject ResTypeID=\"305\" ResObjectID=\"" + shelf + "\" Isfresh=\"0\"><Param FieldName=\"RACK_ID\" OldValue=\"\" Value=\"" + rack2 + "\"/></InputObject>");
        assertTrue(out.contains("moveflag=\"1\"") && out.contains("freshflag=\"0\""), out);
        assertEquals(rack2, rows("SELECT RACK_ID FROM RME_SHELF WHERE SHELF_ID='" + shelf + "'").get(0));
        // only racks, shelves and cards move
        assertTrue(op(13, "<InputObject ResTypeID=\"310\" ResObjectID=\"x\"/>").startsWith("error:"));
    }

    // D63 (dispatch op 17)
    @Test
    void businessOfAResourceFromConfiguredSql() throws Exception {
        String t = "6355";
        String res = id(9917, t, 1);
        sql("CREATE TABLE IF NOT EXISTS P10_BUIZ (RES_ID VARCHAR2(24), BUIZ_ID VARCHAR2(24), BUIZ_NO VARCHAR2(50))",
            "INSERT INTO P10_BUIZ VALUES ('" + res + "', 'P10B1', 'circuit-1')",
            "INSERT INTO RME_BUIZSQL_CONFIG (RES_TYPE_ID, BUIZ_DESC, SQLSTR, BUIZ_RESTYPEID, DELETE_STATE) VALUES (9917, 'p10 circuits',"
                + " 'select buiz_id, buiz_no from p10_buiz where res_id = ?', '1007', '0')");
        String out = op(17, "<Operation BuizResTypeID=\"1007\" ISFlag=\"1\"/><Obj Res_Type_ID=\"9917\" Res_ID=\"" + res + "\"/>");
        assertTrue(out.contains("P10B1") && out.contains("circuit-1") && out.contains("p10 circuits"), out);
    }

    // D64 (dispatch op 12)
    @Test
    void rackReleasedFromSectionEnds() throws Exception {
        String t = "6455";
        String rack = id(302, t, 1);
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, BEGIN_ID, END_ID, DELETE_STATE) VALUES ('" + id(801, t, 1) + "','" + rack + "','x','0')",
            "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, BEGIN_ID, END_ID, DELETE_STATE) VALUES ('" + id(701, t, 1) + "','y','" + rack + "','0')");
        String out = op(12, "<InputObject ResTypeID=\"302\" ResObjectID=\"" + rack + "\"/>");
        assertTrue(out.contains("<ObjRtn num=\"2\"/>"), out);
        assertEquals("null|x|y|null", rows("SELECT BEGIN_ID, END_ID FROM CBL_CABLE_SECT WHERE CBL_SECT_ID='" + id(801, t, 1) + "'").get(0)
                + "|" + rows("SELECT BEGIN_ID, END_ID FROM OPT_OPTICAL_SECT WHERE OPT_SECT_ID='" + id(701, t, 1) + "'").get(0));
    }
}
