/*
 * Checks two list services against seeded rows. QueryOptByStation pages the optical cables found
 * through the station of the rack they begin at. QueryPubFunctionMenu returns menu rows as
 * FieldName/FieldValue pairs. Only prefixes and fragments of the output are asserted, with the
 * whole output as the failure message.
 */
package com.talletia.resmaster.pipeline.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** optical cables by station, function menu */
class QueryListsTest extends PipelineTestSupport {

    /** paged rows of OPT_OPTICAL joined up to the station, codes through SF_GET_* */
    @Test
    void queryOptByStation() throws Exception {
        // Station ST-65, its room, a bay in that room and rack R-65 link OPT-65-A to Station-65
        // through its BEGIN_ID. OPT-65-B has no begin, so it is not found, which makes TotalSize
        // 1.
        sql("INSERT INTO SPC_STATION (STATION_ID, STATION_NO, DELETE_STATE) VALUES ('ST-65', 'Station-65', '0')",
            "INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, STATION_ID) VALUES ('000102050000000000065001', 'Room-65', 'ST-65')",
            "INSERT INTO RME_BAY (BAY_ID, POSIT_ID, DELETE_STATE) VALUES ('BAY-65', '000102050000000000065001', '0')",
            "INSERT INTO RME_RACK (RACK_ID, RACK_NO, RACK_NAME, POSIT_ID, BAY_ID) VALUES ('000103020000000000065001', 'R-65', 'ODF-65', '000102050000000000065001', 'BAY-65')",
            "INSERT INTO PUB_RESTRICTION (SERIAL_NO, DESC_CHINA) VALUES ('65001', 'Trunk')",
            "INSERT INTO OPT_OPTICAL (OPT_ID, OPT_NO, OPT_NAME, OPT_LEVEL, BEGIN_TYPE_ID, BEGIN_ID, CAPACITY, DELETE_STATE)"
                + " VALUES ('000107000000000000065001', 'OPT-65-A', 'Ring 65', '65001', 302, '000103020000000000065001', 48, '0')",
            "INSERT INTO OPT_OPTICAL (OPT_ID, OPT_NO, DELETE_STATE) VALUES ('000107000000000000065002', 'OPT-65-B', '0')");
        // StartIndex 0 with StepSize 10 asks for the first page.
        String out = processBuiz("QueryOptByStation", "<Objectaction><Action Name=\"query\" Restypeid=\"700\" StartIndex=\"0\" StepSize=\"10\"><Params>"
                + "<Param PropertyId=\"1\" Name=\"STATION_NO\" Value=\"Station-65\" Type=\"1\" Condition=\"=\"/></Params></Action></Objectaction>");
        // The reply reports StartIndex 1 for that request, and HasMore 0 because the single row
        // fits in the page.
        assertTrue(out.startsWith("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data HasMore=\"0\" StartIndex=\"1\" TotalSize=\"1\">"), out);
        assertTrue(out.contains("<Row><Field Value=\"000107000000000000065001\"/><Field Value=\"OPT-65-A\"/><Field Value=\"Ring 65\"/>"), out);
        // OPT_LEVEL 65001 is shown as the restriction text Trunk. The begin is shown as a type
        // label, the rack number and the station number, followed by the capacity 48.
        assertTrue(out.contains("<Field Value=\"Trunk\"/><Field Value=\"机架\"/><Field Value=\"R-65\"/><Field Value=\"Station-65\"/><Field Value=\"48\"/>"), out);
    }

    /** menu rows of the speciality for the type and for every type (-2), icon BLOB as hex */
    @Test
    void queryPubFunctionMenu() throws Exception {
        // Three menu rows of speciality 66: one for every type (-2) with a two-byte image, one for
        // type 501, and one for type 701, which must be left out.
        sql("INSERT INTO PUB_FUNCTION_MENU (MENU_SPECIALITY_ID, RES_TYPE_ID, MENU_ID, MENU_PARENT, MENU_NAME, MENU_SEQ, MENU_IMAGE, DELETE_STATE)"
                + " VALUES (66, -2, 6601, 0, 'Detail', 1, X'0aff', '0')",
            "INSERT INTO PUB_FUNCTION_MENU (MENU_SPECIALITY_ID, RES_TYPE_ID, MENU_ID, MENU_PARENT, MENU_NAME, MENU_SEQ, DELETE_STATE)"
                + " VALUES (66, 501, 6602, 6601, 'Spread', 2, '0')",
            "INSERT INTO PUB_FUNCTION_MENU (MENU_SPECIALITY_ID, RES_TYPE_ID, MENU_ID, MENU_NAME, MENU_SEQ, DELETE_STATE)"
                + " VALUES (66, 701, 6603, 'Other type', 3, '0')");
        String out = processBuiz("QueryPubFunctionMenu", "<Input><Condition MENU_SPECIALITY_ID=\"66\" RES_TYPE_ID=\"501\"/></Input>");
        assertTrue(out.startsWith("<OutPut Desc=\"OK\" ErrorFlag=\"1\"><Row><Field FieldName=\"MENU_SPECIALITY_ID\" FieldValue=\"66\"/>"), out);
        // The two image bytes come back as four hex digits, with ByteLen 2.
        assertTrue(out.contains("<Field ByteLen=\"2\" FieldName=\"MENU_IMAGE\" FieldValue=\"0aff\"/>"), out);
        assertTrue(out.contains("FieldValue=\"Spread\"") && !out.contains("Other type"), out);
        // Splitting on <Row> yields one more piece than there are rows, so this counts 2 rows: the
        // -2 row and the 501 row.
        assertEquals(2, out.split("<Row>").length - 1);
    }
}
