/*
 * Tests the services that tie public objects to resources. PubBindBusiness binds, queries and
 * cleans relations, RelateResBusiness browses types and resources, PubResBusiness handles
 * public-domain resources and PubtoSpecialityBusiness handles specialities. Setup rows go in
 * through ProjectUnitTest.sql(), requests are built by rel(), and expected binding columns by
 * column(). Each test uses its own object and room ids, so the bindings of one test do not show up
 * in another's replies.
 */
package com.talletia.resmaster.base.pub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** public objects bound to resources, relation browsing, public-domain resources, specialities */
class PubBindTest extends ServerTestSupport {

    /**
     * ROOM is seeded and named 一号机房 in the replies. GONE is inserted by bindQueryAndClean and
     * later marked deleted there.
     */
    static final String ROOM = "000102050000000000000001", GONE = "000102050000000000005571";

    /**
     * Builds an objectaction with an empty action name, the relation name and the caller's
     * attributes, which must already be a formatted attribute string.
     */
    static String rel(String business, String relation, String attrs) throws Exception {
        return processBuiz(business, "<objectaction><action name=\"\"/><relation name=\"" + relation + "\" " + attrs + "/></objectaction>");
    }

    /**
     * The expected column for manufacturer 55701 (object type 5) bound to a type-205 room.
     * Attributes follow the reply's alphabetical order, with empty maintenance and operational
     * states.
     */
    static String column(String resid, String resname, String relateid) {
        return "<column mntstate=\"\" objid=\"55701\" objtypeid=\"5\" oprstate=\"\" relateid=\"" + relateid + "\" resid=\"" + resid + "\" resname=\"" + resname + "\" restypeid=\"205\"/>";
    }

    /** a manufacturer bound to two rooms: found from either side; CleanRelation drops the binding to the deleted room */
    @Test
    void bindQueryAndClean() throws Exception {
        // 55701 is inserted as a manufacturer of speciality 1, and GONE as a live room so that a
        // binding to it can be made.
        ProjectUnitTest.sql("INSERT INTO PUB_MFR (MFR_ID, MFR, SPECIALITY_ID) VALUES ('55701', '七厂家', 1)",
            "INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, CHINA_NAME, DELETE_STATE) VALUES ('" + GONE + "', 'R557', '拆除机房', '0')");
        assertEquals("<result name=\"ok\"><info/></result>", rel("PubBindBusiness", "bind", "objid=\"55701\" resid=\"" + ROOM + "\" restypeid=\"205\" objtype=\"5\""));
        rel("PubBindBusiness", "bind", "objid=\"55701\" resid=\"" + GONE + "\" restypeid=\"205\" objtype=\"5\"");
        // Queried from the object side, both bindings come back.
        String both = rel("PubBindBusiness", "querybind", "objid=\"55701\" resid=\"\" restypeid=\"\" objtype=\"5\"");
        assertTrue(both.contains("resid=\"" + ROOM + "\" resname=\"一号机房\"") && both.contains("resid=\"" + GONE + "\" resname=\"拆除机房\""), both);
        // The exact match from the room side requires 55701 to be the only type-5 object bound to
        // ROOM, with an empty relateid.
        assertEquals("<relation><data><restype id=\"205\" name=\"机房\">" + column(ROOM, "一号机房", "") + "</restype></data></relation>",
                rel("PubBindBusiness", "getbindobj", "objid=\"\" resid=\"" + ROOM + "\" restypeid=\"205\" objtype=\"5\""));

        // Marking GONE deleted is the change CleanRelation reacts to.
        ProjectUnitTest.sql("UPDATE SPC_ROOM SET DELETE_STATE = '1' WHERE ROOM_ID = '" + GONE + "'");
        assertEquals("<relation><Flag Description=\"Ok\"/></relation>", rel("PubBindBusiness", "CleanRelation", "objid=\"55701\" resid=\"\" restypeid=\"\" objtype=\"5\""));
        String left = rel("PubBindBusiness", "querybind", "objid=\"55701\" resid=\"\" restypeid=\"\" objtype=\"5\"");
        assertTrue(left.contains("resid=\"" + ROOM + "\"") && !left.contains(GONE), left);
    }

    /** CleanRelation keeps a binding to a room without a delete state and still drops the one to a deleted room */
    @Test
    void cleanRelationPastRoomWithoutState() throws Exception {
        // open has a NULL delete state and gone has 1. Manufacturer 55705 has no PUB_MFR row, only
        // the two bindings inserted directly.
        String open = "000102050000000000005575", gone = "000102050000000000005576";
        ProjectUnitTest.sql("INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, CHINA_NAME, DELETE_STATE) VALUES ('" + open + "', 'R5575', '五五七五机房', NULL)",
            "INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, CHINA_NAME, DELETE_STATE) VALUES ('" + gone + "', 'R5576', '五五七六机房', '1')",
            "INSERT INTO PUB_MFR_RES (MFR_RES_ID, MFR_ID, RES_TYPE_ID, RES_ID) VALUES ('55751', '55705', 205, '" + open + "')",
            "INSERT INTO PUB_MFR_RES (MFR_RES_ID, MFR_ID, RES_TYPE_ID, RES_ID) VALUES ('55752', '55705', 205, '" + gone + "')");
        // The reply is ignored; the effect is read from PUB_MFR_RES.
        rel("PubBindBusiness", "CleanRelation", "objid=\"55705\" resid=\"\" restypeid=\"\" objtype=\"5\"");
        try (java.sql.Connection c = db(); java.sql.ResultSet rs = c.createStatement().executeQuery(
                "SELECT RES_ID, DELETE_STATE FROM PUB_MFR_RES WHERE MFR_ID = '55705' ORDER BY RES_ID")) {
            StringBuilder b = new StringBuilder();
            while (rs.next()) {
                b.append(rs.getString(2)).append(';');
            }
            // The binding to open reads 0 and the binding to gone reads 1, although both were
            // inserted without a delete state.
            assertEquals("0;1;", b.toString());
        }
    }

    /** the resource types a kind of public object binds to, and the resources of a type (RelateResBusiness) */
    @Test
    void typesAndResources() throws Exception {
        // Object type 5 binds only to type 205, and the reply lists its database name, geometry
        // type and speciality.
        assertEquals("<relation><data><restype dbname=\"RESMASTER\" geo_type=\"0\" id=\"205\" isresource=\"1\" name=\"机房\" speciality=\"1\"/></data></relation>",
                rel("PubBindBusiness", "getbindrestype", "objid=\"\" resid=\"\" restypeid=\"\" objtype=\"5\""));
        // getrestype lists the types of speciality 2, among them 302.
        String types = processBuiz("RelateResBusiness", "<objectaction><action name=\"getrestype\" speciality=\"2\"/><relation name=\"\" objid=\"\" resid=\"\" restypeid=\"\" objtype=\"5\" startindex=\"0\" count=\"10\"/></objectaction>");
        assertTrue(types.contains("id=\"302\" isresource=\"1\" name=\"机架\""), types);
        // resid 0 with startindex 0 and count 1 asks for a single room of type 205.
        String rooms = processBuiz("RelateResBusiness", "<objectaction><action name=\"\"/><relation name=\"getrelateres\" objid=\"\" resid=\"0\" restypeid=\"205\" objtype=\"5\" startindex=\"0\" count=\"1\"/></objectaction>");
        // one page of one room (other tests add rooms, so which one comes first is not fixed)
        assertTrue(rooms.matches("<relation><data reccount=\"1\" restypeid=\"205\" totalsize=\"0\"><column index=\"0\" resid=\"\\w{24}\" resname=\"[^\"]+\" resno=\"[^\"]*\"/></data></relation>"), rooms);
    }

    /** a public-domain resource bound to a room (PubResBusiness), seen through the view, unbound */
    @Test
    void publicDomainResources() throws Exception {
        // A public resource id of type 9999. No row is inserted for it, only the binding made
        // below.
        String pub = "000199990000000000005572";
        rel("PubResBusiness", "bind", "pubresid=\"" + pub + "\" pubrestypeid=\"9999\" resid=\"" + ROOM + "\" restypeid=\"205\"");
        // get_res from the public resource side returns ROOM under type 205.
        assertEquals("<relation><data><restype id=\"205\" name=\"机房\"><column objid=\"" + pub + "\" objtypeid=\"9999\" resid=\"" + ROOM + "\" resname=\"一号机房\" restypeid=\"205\"/></restype></data></relation>",
                rel("PubResBusiness", "get_res", "pubresid=\"" + pub + "\" pubrestypeid=\"9999\" resid=\"\" restypeid=\"\""));
        // VwGetBindObj reads the same binding through the view, with the public resource as the
        // object.
        String vw = rel("PubBindBusiness", "VwGetBindObj", "objid=\"" + pub + "\" resid=\"\" restypeid=\"\" objtype=\"9999\"");
        assertTrue(vw.contains(ROOM), vw);
        rel("PubResBusiness", "unbind", "pubresid=\"" + pub + "\" pubrestypeid=\"9999\" resid=\"" + ROOM + "\" restypeid=\"205\"");
        // After unbind, get_res returns an empty data element.
        assertEquals("<relation><data/></relation>", rel("PubResBusiness", "get_res", "pubresid=\"" + pub + "\" pubrestypeid=\"9999\" resid=\"\" restypeid=\"\""));
    }

    /** del_pubres soft-deletes the public-domain resource named by its id (and only it) */
    @Test
    void deletePublicDomainResource() throws Exception {
        // Two live rooms, so the check can show that only the named one changes.
        ProjectUnitTest.sql("INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, CHINA_NAME, DELETE_STATE) VALUES ('000102050000000000005573', 'R5573', '五五七三机房', '0')",
            "INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, CHINA_NAME, DELETE_STATE) VALUES ('000102050000000000005574', 'R5574', '五五七四机房', '0')");
        // pubresid names the room to delete and pubrestypeid 205 its type. The relation name stays
        // empty because del_pubres is given as the action.
        assertEquals("<result name=\"ok\"><info/></result>", processBuiz("PubResBusiness",
                "<objectaction><action name=\"del_pubres\"/><relation name=\"\" pubresid=\"000102050000000000005573\" pubrestypeid=\"205\" resid=\"\" restypeid=\"\"/></objectaction>"));
        try (java.sql.Connection c = db(); java.sql.ResultSet rs = c.createStatement().executeQuery(
                "SELECT ROOM_ID, DELETE_STATE FROM SPC_ROOM WHERE ROOM_ID IN ('000102050000000000005573', '000102050000000000005574') ORDER BY ROOM_ID")) {
            StringBuilder b = new StringBuilder();
            while (rs.next()) {
                b.append(rs.getString(1)).append('|').append(rs.getString(2)).append(';');
            }
            // The room ending 5573 now reads 1, and the room ending 5574 keeps 0.
            assertEquals("000102050000000000005573|1;000102050000000000005574|0;", b.toString());
        }
    }

    /** specialities of a public object: set as a list, read back; the full list */
    @Test
    void specialities() throws Exception {
        // Speciality elements are children of the action; this call sets 2 and 3 for object 55702
        // of type 5.
        assertEquals("<result name=\"ok\"><info/></result>", processBuiz("PubtoSpecialityBusiness",
                "<objectaction><action name=\"relatespeciality\" objid=\"55702\" objtype=\"5\"><speciality id=\"2\" name=\"设备\"/><speciality id=\"3\" name=\"传输\"/></action></objectaction>"));
        assertEquals("<speciality><data><column id=\"2\" name=\"设备\"/><column id=\"3\" name=\"传输\"/></data></speciality>",
                processBuiz("PubtoSpecialityBusiness", "<objectaction><action name=\"getrelatespec\" objid=\"55702\" objtype=\"5\"/></objectaction>"));
        // A second call with only speciality 1 replaces the list rather than adding to it.
        processBuiz("PubtoSpecialityBusiness", "<objectaction><action name=\"relatespeciality\" objid=\"55702\" objtype=\"5\"><speciality id=\"1\" name=\"机房\"/></action></objectaction>");
        assertEquals("<speciality><data><column id=\"1\" name=\"机房\"/></data></speciality>",
                processBuiz("PubtoSpecialityBusiness", "<objectaction><action name=\"getrelatespec\" objid=\"55702\" objtype=\"5\"/></objectaction>"));
        // getspeciality lists every speciality, including 3.
        assertTrue(processBuiz("PubtoSpecialityBusiness", "<objectaction><action name=\"getspeciality\"/></objectaction>").contains("<column id=\"3\" name=\"传输\"/>"));
        // line breaks between the speciality elements
        processBuiz("PubtoSpecialityBusiness", "<objectaction><action name=\"relatespeciality\" objid=\"55702\" objtype=\"5\">\n<speciality id=\"2\" name=\"设备\"/>\n<speciality id=\"3\" name=\"传输\"/>\n</action></objectaction>");
        // With whitespace text between the elements the result is still the same two specialities,
        // so that text is skipped.
        assertEquals("<speciality><data><column id=\"2\" name=\"设备\"/><column id=\"3\" name=\"传输\"/></data></speciality>",
                processBuiz("PubtoSpecialityBusiness", "<objectaction><action name=\"getrelatespec\" objid=\"55702\" objtype=\"5\"/></objectaction>"));
    }
}
