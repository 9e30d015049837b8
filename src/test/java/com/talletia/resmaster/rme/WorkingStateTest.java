/*
 * Seeds a city region over a district, a switch in a district station whose card has four ports,
 * and a joint box in the district with three terminals. It then runs the two working-state query
 * handlers. The query helper wraps the user's regions and the search params into one query action,
 * so each test only varies which regions are held and which conditions apply.
 */
package com.talletia.resmaster.rme;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** working state of switch ports and of cable joint-box terminals, by managed region */
class WorkingStateTest extends RmeTestSupport {

    /** region 6901 (city) over 6902 (district); a switch in a station of the district with a card of four ports; a joint box of the district with three terminals */
    @BeforeAll
    static void data() throws Exception {
        // The switch reaches its ports through the union row from E6901 to C6901 and the ports'
        // CARD_ID. The joint box reaches its terminals through RME_CNCT_SHELF, whose EQP_ID is
        // JB6901, and through RME_MODULE. Both resources sit in the district RG6902.
        sql("INSERT INTO SPC_REGION (REGION_ID, REGION_NAME, SUPER_REGION_ID) VALUES ('RG6901', '市6901', NULL)",
            "INSERT INTO SPC_REGION (REGION_ID, REGION_NAME, SUPER_REGION_ID) VALUES ('RG6902', '区6902', 'RG6901')",
            "INSERT INTO SPC_STATION (STATION_ID, CHINA_NAME, REGION_ID) VALUES ('ST6901', '局站6901', 'RG6902')",
            "INSERT INTO RME_EQP_MODEL (EQP_MODEL_ID, EQP_MODEL) VALUES (6901, 'S-6901')",
            "INSERT INTO RME_EQP (EQP_ID, EQP_NAME, EQP_NO, EQP_MODEL_ID, STATION_ID, POSIT_ID, POSIT_TYPE_ID, COVER_RANGE) VALUES ('E6901', '交换机6901', 'JH-6901', 6901, 'ST6901', 'R6901', 205, '一区')",
            "INSERT INTO RME_RES_UNION (A_RES_ID, A_RES_TYPE_ID, Z_RES_ID, Z_RES_TYPE_ID) VALUES ('E6901', 303, 'C6901', 308)",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, OPR_STATE_ID) VALUES ('P69011', '1', 'C6901', 170001)",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, OPR_STATE_ID) VALUES ('P69012', '2', 'C6901', 170002)",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, OPR_STATE_ID) VALUES ('P69013', '3', 'C6901', 170002)",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, OPR_STATE_ID) VALUES ('P69014', '4', 'C6901', 170005)",
            "INSERT INTO CBL_JNT_BOX (JNT_BOX_ID, JNT_BOX_NO, JNT_BOX_NAME, REGION_ID, PARENT_ID, PARENT_TYPE) VALUES ('JB6901', 'JT-6901', '接头盒6901', 'RG6902', 'H6901', '508')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, EQP_ID) VALUES ('CS6901', 'JB6901')",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID) VALUES ('MD6901', 'CS6901')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, OPR_STATE_ID) VALUES ('T69011', '1', 'MD6901', 170001)",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, OPR_STATE_ID) VALUES ('T69012', '2', 'MD6901', 170001)",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, OPR_STATE_ID) VALUES ('T69013', '3', 'MD6901', 170002)");
    }

    /**
     * Sends one query with StartIndex 0 and StepSize 100. The reply reports StartIndex 1 even
     * though 0 was sent.
     */
    static String query(String business, String regions, String params) throws Exception {
        return processBuiz(business, "<Objectaction><Action Name=\"query\" Restypeid=\"11051\" StartIndex=\"0\" StepSize=\"100\" SaveData=\"0\"><authority><regions>" + regions
                + "</regions></authority><Params>" + params + "</Params></Action></Objectaction>");
    }

    /** port counts of a switch in the regions below the one asked for that are among the user's regions (-1: all) */
    @Test
    void switchPorts() throws Exception {
        // The region name equals the city, and EQP_NO is like JH-69%, which matches JH-6901.
        String p = "<Param Name=\"REGION_NAME\" Value=\"市6901\" Condition=\"=\" PropertyId=\"1\" Type=\"4\"/><Param Name=\"EQP_NO\" Value=\"JH-69%\" Condition=\"like\" PropertyId=\"2\" Type=\"4\"/>";
        // The row gives the switch's id, name, number, position type and id, and region. Then come
        // 4 ports and the sizes of the groups that share an OPR_STATE_ID: one state has two ports
        // and two states have one each. Last come the model text and the cover range.
        String row = "<row><Field Value=\"E6901\"/><Field Value=\"交换机6901\"/><Field Value=\"JH-6901\"/><Field Value=\"205\"/><Field Value=\"R6901\"/><Field Value=\"RG6902\"/><Field Value=\"区6902\"/>"
                + "<Field Value=\"4\"/><Field Value=\"2\"/><Field Value=\"1\"/><Field Value=\"1\"/><Field Value=\"S-6901\"/><Field Value=\"一区\"/><Field Value=\"\"/></row></Data></Output>";
        // Region -1 stands for all regions, so the district found under the city is kept.
        String out = query("QuerySwitchPortOprStateBuiz", "<region id=\"-1\" name=\"all\" superid=\"0\"/>", p);
        assertTrue(out.startsWith("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data HasMore=\"0\" StartIndex=\"1\" TotalSize=\"1\">") && out.endsWith(row), out);
        // Holding both the city and the district gives the same row.
        out = query("QuerySwitchPortOprStateBuiz", "<region id=\"RG6901\" name=\"市\" superid=\"0\"/><region id=\"RG6902\" name=\"区\" superid=\"RG6901\"/>", p);
        assertTrue(out.endsWith(row), out);
        // the district is not among the user's regions
        assertTrue(query("QuerySwitchPortOprStateBuiz", "<region id=\"RG6901\" name=\"市\" superid=\"0\"/>", p).contains("TotalSize=\"0\""));
    }

    /** a region asked for by "NullValue" starts from the regions without that name */
    @Test
    void switchPortsFromUnnamedRegion() throws Exception {
        // With NullValue, the search starts from the regions without that name rather than
        // matching the value. It finds no switch, yet the call still reports success.
        String p = "<Param Name=\"REGION_NAME\" Value=\"市6901\" Condition=\"NullValue\" PropertyId=\"1\" Type=\"4\"/><Param Name=\"EQP_NO\" Value=\"JH-69%\" Condition=\"like\" PropertyId=\"2\" Type=\"4\"/>";
        String out = query("QuerySwitchPortOprStateBuiz", "<region id=\"-1\" name=\"all\" superid=\"0\"/>", p);
        assertTrue(out.startsWith("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/>") && out.contains("TotalSize=\"0\""), out);
    }

    /** terminal counts and rates of a joint box */
    @Test
    void jointBoxTerminals() throws Exception {
        // This time the district itself is asked for, by equality on its name, together with the
        // box number.
        String p = "<Param Name=\"REGION_NAME\" Value=\"区6902\" Condition=\"=\" PropertyId=\"1\" Type=\"4\"/><Param Name=\"JNT_BOX_NO\" Value=\"JT-6901\" Condition=\"=\" PropertyId=\"2\" Type=\"4\"/>";
        String out = query("QueryCBLJntBoxTermOprStateBuiz", "<region id=\"-1\" name=\"all\" superid=\"0\"/>", p);
        // Three terminals, two sharing one OPR_STATE_ID and one with another, give counts 0, 1 and
        // 2. The rates are 1/3 = 33.33 and 2/3 = 66.67, as percentages rounded to two decimals.
        // H6901 and 508 are the box's PARENT_ID and PARENT_TYPE.
        assertTrue(out.contains("TotalSize=\"1\"") && out.endsWith("<row><Field Value=\"JB6901\"/><Field Value=\"接头盒6901\"/><Field Value=\"JT-6901\"/><Field Value=\"RG6902\"/><Field Value=\"区6902\"/>"
                + "<Field Value=\"H6901\"/><Field Value=\"3\"/><Field Value=\"0\"/><Field Value=\"1\"/><Field Value=\"2\"/><Field Value=\"33.33\"/><Field Value=\"66.67\"/><Field Value=\"0\"/><Field Value=\"508\"/><Field Value=\"\"/></row></Data></Output>"), out);
    }
}
