/*
 * Sends TieInLayerManage requests that name a closure (type 705), the number of layers it should
 * have, and optional fibre-to-layer placements, then counts rows in OPT_TIEINLAYER and
 * OPT_TIEINLAYER_PAIR. Growing, shrinking and placing fibres all go through the same call, so each
 * test reuses one closure across several requests. Each closure id is used by one test only.
 */
package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** splice-closure layers */
class TieInLayerTest extends FieldsRequestTestSupport {

    /**
     * The links argument is a flat list of alternating pair id and layer number, so an odd count
     * throws ArrayIndexOutOfBoundsException. For example, request(x, 3, "p", "2") yields one Link
     * element with Pair_ID p and TIEInLayer_NO 2.
     */
    static String request(String tieIn, int layers, String... links) {
        StringBuilder sb = new StringBuilder("<Input><Layer Tie_In_Type=\"705\" Tie_In_Id=\"" + tieIn + "\" Lay_Num=\"" + layers + "\"/><Links>");
        for (int i = 0; i < links.length; i += 2)
            sb.append("<Link Pair_ID=\"").append(links[i]).append("\" TIEInLayer_NO=\"").append(links[i + 1]).append("\"/>");
        return sb.append("</Links></Input>").toString();
    }

    // the closure gets its layers and each fibre is laid in the layer named
    @Test
    void layersAndFibres() throws Exception {
        String tieIn = "000107050000000000481001";
        assertEquals("1", flag(processBuiz("TieInLayerManage", request(tieIn, 3, "000107020000000000481001", "2"))));
        assertEquals("3", value("SELECT COUNT(*) FROM OPT_TIEINLAYER WHERE TIEIN_ID = '" + tieIn + "'"));
        // The pair is tied to its layer through TIEINLAYER_ID, so the join must find layer number
        // 2 of that closure.
        assertEquals("2", value("SELECT L.TIEINLAYER_NO FROM OPT_TIEINLAYER L, OPT_TIEINLAYER_PAIR P WHERE P.TIEINLAYER_ID = L.TIEINLAYER_ID AND P.PAIR_ID = '000107020000000000481001'"));
    }

    /** fewer layers remove layers of that closure only, and a layer holding a fibre stays */
    @Test
    void fewerLayers() throws Exception {
        String a = "000107050000000000481002", b = "000107050000000000481003";
        // Closure b is given two layers first, so that a's later reduction can be shown not to
        // touch them.
        processBuiz("TieInLayerManage", request(b, 2));
        processBuiz("TieInLayerManage", request(a, 4, "000107020000000000481002", "4"));
        // Closure a goes from 4 layers to 2 while layer 4 holds a fibre.
        processBuiz("TieInLayerManage", request(a, 2));
        assertEquals("2", value("SELECT COUNT(*) FROM OPT_TIEINLAYER WHERE TIEIN_ID = '" + b + "'"));
        // The layer 4 row of closure a still exists, because it holds the fibre.
        assertEquals("1", value("SELECT COUNT(*) FROM OPT_TIEINLAYER WHERE TIEIN_ID = '" + a + "' AND TIEINLAYER_NO = 4"));
    }

    /** reducing 3 layers without fibres to 1 removes two of them (the first id of the rows to delete was left out of the delete list) */
    @Test
    void reductionRemovesEveryLayerAbove() throws Exception {
        String c = "000107050000000000481004";
        processBuiz("TieInLayerManage", request(c, 3));
        assertEquals("1", flag(processBuiz("TieInLayerManage", request(c, 1))));
        // NVL counts a null DELETE_STATE as live, so rows created without that column still count;
        // only one live layer may remain.
        assertEquals("1", value("SELECT COUNT(*) FROM OPT_TIEINLAYER WHERE TIEIN_ID = '" + c + "' AND NVL(DELETE_STATE, '0') = '0'"));
    }

    /** reducing 3 layers to 2 removes layer 3, the highest, and keeps layers 1 and 2 */
    @Test
    void reductionRemovesHighestLayer() throws Exception {
        String d = "000107050000000057102001";
        processBuiz("TieInLayerManage", request(d, 3));
        processBuiz("TieInLayerManage", request(d, 2));
        // After going from three layers to two, only numbers 1 and 2 are still live.
        assertEquals("1,2", value("SELECT LISTAGG(TIEINLAYER_NO, ',') WITHIN GROUP (ORDER BY TIEINLAYER_NO) FROM OPT_TIEINLAYER WHERE TIEIN_ID = '" + d + "' AND NVL(DELETE_STATE, '0') = '0'"));
    }
}
