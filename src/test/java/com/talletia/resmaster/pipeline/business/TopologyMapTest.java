package com.talletia.resmaster.pipeline.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** D3 topology maps: the cable network from an object, level by level, through the topology procedure */
class TopologyMapTest extends PipelineTestSupport {

    static String map(String tpl, String type, String id) throws Exception {
        return processBuiz("ShowTplMap", "<Fields><Field Name=\"TplType\" Value=\"" + tpl + "\"/><Field Name=\"ObjType\" Value=\"" + type
                + "\"/><Field Name=\"ObjID\" Value=\"" + id + "\"/></Fields>");
    }

    /** D3: the sections of a cable are level 1, the section starting at the end box of one of them is level 2; the rows are removed after */
    @Test
    void cableTopology() throws Exception {
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE)"
                + " VALUES ('CS-31', 'CB-31', 302, 'MDF-31', 803, 'BX-31', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE)"
                + " VALUES ('CS-32', 'CB-32', 803, 'BX-31', 804, 'JB-31', '0')");
        assertEquals("<Output><ErrorFlag Description=\"Success\" Value=\"2\"/><Data>"
                + "<Row><Field Name=\"TOPO_LEVEL\" Value=\"1\"/><Field Name=\"LINE_TYPE\" Value=\"801\"/><Field Name=\"LINE_ID\" Value=\"CS-31\"/>"
                + "<Field Name=\"START_POINT_TYPE\" Value=\"302\"/><Field Name=\"START_POINT_ID\" Value=\"MDF-31\"/><Field Name=\"END_POINT_TYPE\" Value=\"803\"/>"
                + "<Field Name=\"END_POINT_ID\" Value=\"BX-31\"/></Row>"
                + "<Row><Field Name=\"TOPO_LEVEL\" Value=\"2\"/><Field Name=\"LINE_TYPE\" Value=\"801\"/><Field Name=\"LINE_ID\" Value=\"CS-32\"/>"
                + "<Field Name=\"START_POINT_TYPE\" Value=\"803\"/><Field Name=\"START_POINT_ID\" Value=\"BX-31\"/><Field Name=\"END_POINT_TYPE\" Value=\"804\"/>"
                + "<Field Name=\"END_POINT_ID\" Value=\"JB-31\"/></Row></Data></Output>", map("CBL", "800", "CB-31"));
        assertEquals("0", value("SELECT COUNT(*) FROM TEMP_TOPO_SEARCH WHERE LINE_ID IN ('CS-31', 'CS-32')"));
    }

    /** an object without cable sections: the procedure's message comes back as the error */
    @Test
    void nothingToShow() throws Exception {
        assertEquals("error:processBuiz,对象 803:BX-39 没有电缆段", map("CBL", "803", "BX-39"));
    }

    /** D3 CATV_LOGIC 200: the sections under the region's optical nodes and under their distribution networks */
    @Test
    void catvRegion() throws Exception {
        sql("INSERT INTO CATV_OPT_NODE (OPT_NODE_ID, REGION_ID) VALUES ('ON-941', 'RG-941')",
            "INSERT INTO CATV_USER_DISTRIBUTION_NETWORK (DISTRI_NETWORK_ID, OPT_NODE_ID) VALUES ('DN-941', 'ON-941')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, PARENT_TYPE_ID, PARENT_ID, DELETE_STATE) VALUES ('CS-9411', 6614, 'ON-941', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, PARENT_TYPE_ID, PARENT_ID, DELETE_STATE) VALUES ('CS-9412', 6610, 'DN-941', '0')");
        String out = processBuiz("ShowTplMapEx", "<Fields><Field Value=\"CATV_LOGIC\"/><Field Value=\"200\"/><Field Value=\"RG-941\"/></Fields>");
        assertTrue(out.contains("Value=\"CS-9411\"") && out.contains("Value=\"CS-9412\""), out);
    }
}
