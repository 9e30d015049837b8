package com.talletia.resmaster.pipeline.business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** D4 route search through the pipe network (QueryRouter and the PG_PIP_router search procedure) */
class RouteSearchTest extends PipelineTestSupport {

    static String route(String net, String beginType, String begin, String endType, String end) throws Exception {
        return processBuiz("QueryRouter", "<Operation Type=\"6\"><Fields><Field Value=\"" + net + "\"/><Field Value=\"" + beginType + "\"/>"
                + "<Field Value=\"" + begin + "\"/><Field Value=\"" + endType + "\"/><Field Value=\"" + end + "\"/></Fields></Operation>");
    }

    /** D4: manholes H1-H2-H3 in a line and a long way H1-H4-H5-H3: the route takes the fewest sections, point by point */
    @Test
    void shortestPipeRoute() throws Exception {
        String[] h = new String[6];
        for (int i = 1; i <= 5; i++) {
            h[i] = "00010508000000000000004" + i;
            sql("INSERT INTO PIP_HOLE (HOLE_ID, HOLE_NO, DELETE_STATE) VALUES ('" + h[i] + "', 'J4" + i + "', '0')");
        }
        int n = 0;
        for (int[] s : new int[][] { { 1, 2 }, { 2, 3 }, { 1, 4 }, { 4, 5 }, { 5, 3 } }) {
            n++;
            sql("INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE)"
                    + " VALUES ('00010501000000000000004" + n + "', 'GD4" + n + "', 508, '" + h[s[0]] + "', 508, '" + h[s[1]] + "', '0')");
        }
        String out = route("PIP", "508", h[1], "508", h[3]);
        assertEquals("<Outputs><Output><ErrorFlag Description=\"Success\" Value=\"3\"/><Data>"
                + "<Object ID=\"*\" LINE_CODE=\"\" LINE_ID=\"\" LINE_TYPE=\"\" POINT_CODE=\"J41\" POINT_ID=\"000105080000000000000041\" POINT_TYPE=\"508\" SEQ=\"1\"/>"
                + "<Object ID=\"*\" LINE_CODE=\"GD41\" LINE_ID=\"000105010000000000000041\" LINE_TYPE=\"501\" POINT_CODE=\"J42\" POINT_ID=\"000105080000000000000042\" POINT_TYPE=\"508\" SEQ=\"2\"/>"
                + "<Object ID=\"*\" LINE_CODE=\"GD42\" LINE_ID=\"000105010000000000000042\" LINE_TYPE=\"501\" POINT_CODE=\"J43\" POINT_ID=\"000105080000000000000043\" POINT_TYPE=\"508\" SEQ=\"3\"/></Data></Output></Outputs>", out.replaceAll(" ID=\"\\d+\"", " ID=\"*\""));
        assertEquals("0", value("SELECT COUNT(*) FROM PIP_TEMP_ROUTER_RESULT WHERE POINT_ID LIKE '00010508000000000000004_'"));
    }

    /** points that are not ends of sections of that type give no route */
    @Test
    void noRoute() throws Exception {
        assertEquals("<Outputs><Output><ErrorFlag Description=\"Success\" Value=\"0\"/><Data/></Output></Outputs>",
                route("CBL", "803", "BX-49", "804", "JB-49"));
    }
}
