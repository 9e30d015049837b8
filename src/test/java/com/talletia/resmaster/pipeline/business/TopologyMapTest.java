/*
 * Requests topology maps through ShowTplMap and ShowTplMapEx and checks the rows they return, one
 * per line with its level and its start and end points. The map helper sends the map type, object
 * type and object id as named Fields. When the procedure finds nothing, its message comes back as
 * an "error:processBuiz," string.
 */
package com.talletia.resmaster.pipeline.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** topology maps: the cable network from an object, level by level, through the topology procedure */
class TopologyMapTest extends PipelineTestSupport {

    static String map(String tpl, String type, String id) throws Exception {
        return processBuiz("ShowTplMap", "<Fields><Field Name=\"TplType\" Value=\"" + tpl + "\"/><Field Name=\"ObjType\" Value=\"" + type
                + "\"/><Field Name=\"ObjID\" Value=\"" + id + "\"/></Fields>");
    }

    /** the sections of a cable are level 1, the section starting at the end box of one of them is level 2; the rows are removed after */
    @Test
    void cableTopology() throws Exception {
        // CS-31 belongs to cable CB-31 and ends at box BX-31. CS-32 belongs to another cable but
        // starts at BX-31, so it can be reached only by following that end point.
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE)"
                + " VALUES ('CS-31', 'CB-31', 302, 'MDF-31', 803, 'BX-31', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE)"
                + " VALUES ('CS-32', 'CB-32', 803, 'BX-31', 804, 'JB-31', '0')");
        // Level 1 is CB-31's own section, and level 2 is the section found from its end box. Value
        // 2 counts the rows.
        assertEquals("<Output><ErrorFlag Description=\"Success\" Value=\"2\"/><Data>"
                + "<Row><Field Name=\"TOPO_LEVEL\" Value=\"1\"/><Field Name=\"LINE_TYPE\" Value=\"801\"/><Field Name=\"LINE_ID\" Value=\"CS-31\"/>"
                + "<Field Name=\"START_POINT_TYPE\" Value=\"302\"/><Field Name=\"START_POINT_ID\" Value=\"MDF-31\"/><Field Name=\"END_POINT_TYPE\" Value=\"803\"/>"
                + "<Field Name=\"END_POINT_ID\" Value=\"BX-31\"/></Row>"
                + "<Row><Field Name=\"TOPO_LEVEL\" Value=\"2\"/><Field Name=\"LINE_TYPE\" Value=\"801\"/><Field Name=\"LINE_ID\" Value=\"CS-32\"/>"
                + "<Field Name=\"START_POINT_TYPE\" Value=\"803\"/><Field Name=\"START_POINT_ID\" Value=\"BX-31\"/><Field Name=\"END_POINT_TYPE\" Value=\"804\"/>"
                + "<Field Name=\"END_POINT_ID\" Value=\"JB-31\"/></Row></Data></Output>", map("CBL", "800", "CB-31"));
        // The search works in TEMP_TOPO_SEARCH and must leave no rows there for these lines.
        assertEquals("0", value("SELECT COUNT(*) FROM TEMP_TOPO_SEARCH WHERE LINE_ID IN ('CS-31', 'CS-32')"));
    }

    /** the logical maps are the sections of a cable (CBL_LOGIC) or of the cables of a region (OPT_LOGIC), all on level 1 */
    @Test
    void logicTopology() throws Exception {
        // Cable CB-944 and optical cable OP-944 share region RG-944, and the two optical sections
        // chain A to B to C.
        sql("INSERT INTO CBL_CABLE (CBL_ID, REGION_ID) VALUES ('CB-944', 'RG-944')", "INSERT INTO OPT_OPTICAL (OPT_ID, REGION_ID) VALUES ('OP-944', 'RG-944')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID) VALUES ('CS-9441', 'CB-944', 302, 'MDF-944', 803, 'BX-944')",
            "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_ID, BEGIN_ID, END_ID) VALUES ('OS-9441', 'OP-944', 'A-944', 'B-944')",
            "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_ID, BEGIN_ID, END_ID) VALUES ('OS-9442', 'OP-944', 'B-944', 'C-944')");
        String out = map("CBL_LOGIC", "800", "CB-944");
        // CBL_LOGIC returns only CS-9441, on level 1, with a count of 1.
        assertEquals(true, out.contains("Value=\"1\"/><Data><Row><Field Name=\"TOPO_LEVEL\" Value=\"1\"/><Field Name=\"LINE_TYPE\" Value=\"801\"/><Field Name=\"LINE_ID\" Value=\"CS-9441\"/>"), out);
        out = map("OPT_LOGIC", "200", "RG-944");
        // OPT_LOGIC from the region returns both optical sections, with a count of 2.
        assertEquals(true, out.contains("Value=\"2\"/>") && out.contains("Value=\"OS-9441\"") && out.contains("Value=\"OS-9442\""), out);
    }

    /** the power map of a station, a room or a power system: the power cables at its power equipment */
    @Test
    void powerTopology() throws Exception {
        // One power equipment row carries station, room and power system ids, and one power cable
        // starts at that equipment.
        sql("INSERT INTO PWR_EQP (EQP_ID, EQP_TYPE, STATION_ID, ROOM_ID, POSIT_ID) VALUES ('PE-9441', '3550', 'ST-944', 'RM-944', 'SY-944')",
            "INSERT INTO PWR_CABLE (CABLE_ID, CABLE_NO, A_ID, Z_ID) VALUES ('000135520000000009440001', 'PC-944', 'PE-9441', 'PE-9442')");
        // This is the shared start of the expected row: the cable as a level-1 line starting at
        // PE-9441.
        String row = "<Row><Field Name=\"TOPO_LEVEL\" Value=\"1\"/><Field Name=\"LINE_TYPE\" Value=\"3552\"/><Field Name=\"LINE_ID\" Value=\"000135520000000009440001\"/>"
                + "<Field Name=\"START_POINT_TYPE\" Value=\"3550\"/><Field Name=\"START_POINT_ID\" Value=\"PE-9441\"/>";
        // The same row must come back for object types 201, 205 and 3500, which match the station,
        // room and system ids stored on the equipment.
        assertEquals(true, map("PWR", "201", "ST-944").contains(row) && map("PWR", "205", "RM-944").contains(row) && map("PWR", "3500", "SY-944").contains(row));
        // RM-949 has no equipment, so the procedure's message is returned as the error.
        assertEquals("error:processBuiz,对象 RM-949 没有动力电缆", map("PWR", "205", "RM-949"));
    }

    /** an object without cable sections: the procedure's message comes back as the error */
    @Test
    void nothingToShow() throws Exception {
        // No section touches BX-39, so the procedure's message, which names the type and id,
        // becomes the error.
        assertEquals("error:processBuiz,对象 803:BX-39 没有电缆段", map("CBL", "803", "BX-39"));
    }

    /** CATV_LOGIC 200: the sections under the region's optical nodes and under their distribution networks */
    @Test
    void catvRegion() throws Exception {
        // CS-9411 sits directly under optical node ON-941, and CS-9412 sits under distribution
        // network DN-941, which hangs on that node.
        sql("INSERT INTO CATV_OPT_NODE (OPT_NODE_ID, REGION_ID) VALUES ('ON-941', 'RG-941')",
            "INSERT INTO CATV_USER_DISTRIBUTION_NETWORK (DISTRI_NETWORK_ID, OPT_NODE_ID) VALUES ('DN-941', 'ON-941')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, PARENT_TYPE_ID, PARENT_ID, DELETE_STATE) VALUES ('CS-9411', 6614, 'ON-941', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, PARENT_TYPE_ID, PARENT_ID, DELETE_STATE) VALUES ('CS-9412', 6610, 'DN-941', '0')");
        // ShowTplMapEx takes the same three values as unnamed Fields, read in position order.
        String out = processBuiz("ShowTplMapEx", "<Fields><Field Value=\"CATV_LOGIC\"/><Field Value=\"200\"/><Field Value=\"RG-941\"/></Fields>");
        // Both depths of the region's tree must appear in the reply.
        assertTrue(out.contains("Value=\"CS-9411\"") && out.contains("Value=\"CS-9412\""), out);
    }
}
