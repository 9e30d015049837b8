/*
 * Seeds a resource type of spares whose room property is displayed through a stored query, then
 * asks the Resrelation bean for a room's children and compares the whole XML reply. The bean reads
 * the type's properties, follows PUB_OBJECT_METHOD from the room property to stored query 9501,
 * runs its statement with the room id as condition, and puts the returned name beside the stored
 * id. data() must run before the test, as the whole lookup chain lives in the rows it inserts.
 */
package com.talletia.resmaster.dynamicquery;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.system.resrelation.ejb.ResrelationHome;
import com.talletia.resmaster.system.resrelation.ejb.ResrelationRemote;

/**
 * the user-defined query engine (stored query statements with condition and return fields) as the program
 * runs it: the display value of a property chosen in a dialog is looked up through its stored query
 */
class UserDefinedQueryTest extends ServerTestSupport {

    /**
     * Id of the parent room; the seeded spare points at it through ROOM_ID, and the test asks for
     * that room's children.
     */
    static final String ROOM = "000102050000000000000001";

    static void sql(String... statements) throws Exception {
        try (java.sql.Connection c = db(); java.sql.Statement s = c.createStatement()) {
            for (String q : statements) {
                s.execute(q);
            }
        }
    }

    /**
     * Shared column list for PUB_OBJECT_PROPERTY; the VALUES tuples appended below must keep this
     * order, with IS_DISPLAY ninth and DISPLAY_STYLE twelfth.
     */
    static final String PROP = "INSERT INTO PUB_OBJECT_PROPERTY (PROPERTY_ID, RES_TYPE_ID, FIELD_DESCRIPTION, DISPLAY_VIEW, FIELD_NAME, FIELD_TYPE, FIELD_SIZE, GEOMETRY_FIELD, IS_DISPLAY, IS_NULL, IS_READONLY, DISPLAY_STYLE, "
            + "FIELD_UPDATE_TABLE, FIELD_UPDATE_NAME, FIELD_UPDATE_TYPE, FIELD_UPDATE_SIZE, IS_KEYFIELD, SEQUENCE_NAME, MIN, MAX, VALIDSTARTCHAR, VALIDCHAR, PROPERTY_ORDER, QUERY_ORDER) VALUES ";

    /**
     * spares as resource type 2501 under rooms; their room (property 250103, display style 5) is shown through
     * stored query 9501 (rooms, condition field room_id of alias r, return fields room_id and china_name)
     */
    @BeforeAll
    static void data() throws Exception {
        // Relation 2501 makes type 205 the parent of 2501 through SPP_SPARE.ROOM_ID and names
        // property 250103, and the method row points that property at the stored query; the
        // doubled quotes in the SQL put delete_state '0' into the stored text.
        sql("INSERT INTO PUB_RES_TYPE (RES_TYPE_ID, RES_TYPE, DATABASE_NAME, GEOMETRY_TYPE, SPECIALITY_ID, ISRESOURCE, DELETE_STATE) VALUES (2501, '备件', 'SPP_SPARE', 0, 2, '1', '0')",
            "INSERT INTO PUB_RES_TABLE (SERIAL_NO, RES_TYPE_ID, TABLE_NAME, ORDER_NO, HASRESTYPEFIELD) VALUES (2501, 2501, 'SPP_SPARE', 1, '0')",
            PROP + "(250101, 2501, '备件ID', NULL, 'SPARE_ID', 4, 24, '0', '0', '0', '1', '1', 'SPP_SPARE', 'SPARE_ID', 4, 24, '1', NULL, 0, 0, NULL, NULL, 1, 1)",
            PROP + "(250102, 2501, '备件编号', NULL, 'SPARE_NO', 4, 50, '0', '2', '1', '0', '1', 'SPP_SPARE', 'SPARE_NO', 4, 50, '0', NULL, 0, 0, NULL, NULL, 2, 2)",
            PROP + "(250103, 2501, '所在机房', NULL, 'ROOM_ID', 4, 24, '0', '1', '1', '0', '5', 'SPP_SPARE', 'ROOM_ID', 4, 24, '0', NULL, 0, 0, NULL, NULL, 3, 3)",
            "INSERT INTO PUB_RES_RELATION (RELATION_ID, A_RES_TYPE_ID, Z_RES_TYPE_ID, IS_P_C_RELATION, RELATED_TABLE, A_RELATED_FIELD, Z_RELATED_FIELD, PROPERTY_ID) VALUES (2501, 205, 2501, '1', 'SPP_SPARE', 'ROOM_ID', 'SPARE_ID', 250103)",
            "INSERT INTO PUB_OBJECT_METHOD (RES_TYPE_ID, PROPERTY_ID, PARAMETER_VALUE) VALUES (2501, 250103, '9501')",
            "INSERT INTO PUB_QUERY_STATEMENT (RES_TYPE_ID, SQL_STATEMENT) VALUES (9501, 'select r.room_id as room_id, r.china_name as room_name from spc_room r where r.delete_state = ''0''')",
            "INSERT INTO PUB_QUERY_PROPERTY (QUERY_PROPERTY_ID, RES_TYPE_ID, PROPERTY_ID, IS_DISPLAY, ALIAS, FIELD_NAME, TABLE_NAME) VALUES (950101, 9501, 250103, 3, 'r', 'room_id', 'spc_room')",
            "INSERT INTO PUB_QUERY_PROPERTY (QUERY_PROPERTY_ID, RES_TYPE_ID, IS_DISPLAY, AS_NAME, FIELD_NAME, TABLE_NAME) VALUES (950102, 9501, 1, 'room_id', 'room_id', 'spc_room')",
            "INSERT INTO PUB_QUERY_PROPERTY (QUERY_PROPERTY_ID, RES_TYPE_ID, IS_DISPLAY, AS_NAME, FIELD_NAME, TABLE_NAME) VALUES (950103, 9501, 1, 'china_name', 'china_name', 'spc_room')",
            "INSERT INTO SPP_SPARE (SPARE_ID, SPARE_NO, ROOM_ID) VALUES ('000125010000000000000001', 'BJ-25', '" + ROOM + "')");
    }

    /** a room's spares, each showing its room by the name the stored query returns for the room id */
    @Test
    void displayValueThroughStoredQuery() throws Exception {
        // The bean is created from its home, which home() finds under this JNDI name.
        ResrelationRemote bean = home("ejb/resmaster/system/ResrelationEJB", ResrelationHome.class).create();
        // The path asks for type 2501 under type 205, starting from ROOM.
        String out = bean.getChildResObject("0", 0, 205, ROOM, "<resrelationpath><path restypeid=\"205\"><path restypeid=\"2501\"/></path></resrelationpath>", true);
        // The display value is the SPARE_NO value, the only property seeded with IS_DISPLAY '2';
        // the room column keeps the stored id as value and gets the stored query's name for it as
        // code.
        assertEquals("<resrelationdata resobjectid=\"" + ROOM + "\" restypeid=\"205\"><instance hasmore=\"0\" restypeid=\"2501\" startindex=\"0\" totalsize=\"0\">"
                + "<data displayvalue=\"BJ-25\" icon=\"\" oprstateid=\"\" resobjectid=\"000125010000000000000001\">"
                + "<column field=\"SPARE_ID\" id=\"250101\" name=\"备件ID\" restypeid=\"2501\" type=\"4\" value=\"000125010000000000000001\"/>"
                + "<column field=\"SPARE_NO\" id=\"250102\" name=\"备件编号\" restypeid=\"2501\" type=\"4\" value=\"BJ-25\"/>"
                + "<column code=\"一号机房\" field=\"ROOM_ID\" id=\"250103\" name=\"所在机房\" restypeid=\"2501\" type=\"4\" value=\"" + ROOM + "\"/></data></instance></resrelationdata>", out);
    }
}
