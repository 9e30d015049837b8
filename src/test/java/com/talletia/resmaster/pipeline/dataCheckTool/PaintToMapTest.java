package com.talletia.resmaster.pipeline.dataCheckTool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.connection.FieldsRequestTestSupport;

/** paint a splice closure onto the GIS map at its manhole */
class PaintToMapTest extends FieldsRequestTestSupport {

    static String request(String id) {
        return "<Input><Data><Res Type=\"705\"/><Res Id=\"" + id + "\"/><Res MapId=\"4201\"/></Data></Input>";
    }

    // the closure takes the position of the manhole it sits in; a second run adds nothing
    @Test
    void paintClosure() throws Exception {
        String tieIn = "000107050000000000421001";
        sql("INSERT INTO OPT_TIE_IN (TIE_IN_ID, TIE_IN_NO, SUPPORT_TYPE_ID, SUPPORT_ID, DELETE_STATE) VALUES ('" + tieIn + "', 'TI-42', 507, '000105070000000000421001', '0')",
            "INSERT INTO MAP_PIP_GATE (OBJECTID, MAPID, SMX, SMY) VALUES ('000105070000000000421001', 4201, 12.5, 7.25)",
            "INSERT INTO MAPSYS_LAYER (SMID, MAPID, TABLENAME) VALUES (9, 4201, 'MAP_OPT_TIEIN')");
        assertEquals("0", flag(processBuiz("PaintResObjectToMap", request(tieIn))));
        assertEquals("12.5|7.25|9", value("SELECT SMX, SMY, LAYERID FROM MAP_OPT_TIEIN WHERE OBJECTID = '" + tieIn + "'"));
        processBuiz("PaintResObjectToMap", request(tieIn));
        assertEquals("1", value("SELECT COUNT(*) FROM MAP_OPT_TIEIN WHERE OBJECTID = '" + tieIn + "'"));
    }

    /** a type the painter does not handle (a joint box, 704) is reported as a failure */
    @Test
    void paintUnhandledType() throws Exception {
        assertEquals("-1", flag(processBuiz("PaintResObjectToMap", "<Input><Data><Res Type=\"704\"/><Res Id=\"\"/><Res MapId=\"4201\"/></Data></Input>")));
    }
}
