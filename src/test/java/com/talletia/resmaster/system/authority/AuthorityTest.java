/*
 * Tests the data-scope authority bean, created through its home interface, against the seeded
 * routes for resource type 302 (racks). It also covers the handlers that list roles by resource
 * type and that judge deletion rights. Requests carry an authority XML with one region and one
 * speciality built by auth, where -1 in either place stands for no limit. Tests that add rows
 * remove them in finally blocks, so the seed the other tests judge against stays unchanged.
 */
package com.talletia.resmaster.system.authority;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.system.authority.ejb.AuthorityHome;
import com.talletia.resmaster.system.authority.ejb.AuthorityRemote;

/** data-scope authority (AuthorityEJB through its Home; role and delete-authority handlers) */
class AuthorityTest extends ServerTestSupport {

    /**
     * A rack id from the seed, judged by its speciality 3.
     */
    static final String RACK = "000103020000000000000001";

    /**
     * Looks the home up by its JNDI name and creates a new remote bean on each call.
     */
    static AuthorityRemote bean() throws Exception {
        return home("ejb/resmaster/system/AuthorityEJB", AuthorityHome.class).create();
    }

    /**
     * Builds the authority XML for one region id and one speciality id.
     */
    static String auth(String region, int spec) {
        return "<authority><regions><region id=\"" + region + "\"/></regions><specialities><speciality id=\"" + spec
                + "\"/></specialities></authority>";
    }

    /**
     * Runs the statements in order on one connection; the first failure throws and skips the rest.
     */
    static void sql(String... statements) throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            for (String q : statements) {
                s.execute(q);
            }
        }
    }

    /** seed route 1: a rack is judged by its speciality (RME_RACK.SPECIALITY_ID 3 -> 传输) */
    @Test
    void judgesRackBySpecialityRoute() throws Exception {
        AuthorityRemote a = bean();
        // Speciality 3 matches the rack's SPECIALITY_ID, speciality 1 does not, and -1 passes.
        assertTrue(a.authorityJudgement(auth("1", 3), 302, RACK));
        assertFalse(a.authorityJudgement(auth("1", 1), 302, RACK));
        assertTrue(a.authorityJudgement(auth("1", -1), 302, RACK));
        // 0 pass, 1 the alternative type has routes of its own, 2 denied; unlimited region and speciality pass at once
        assertEquals(2, a.authorityJudgement(auth("1", 1), 302, RACK, 205));
        assertEquals(0, a.authorityJudgement(auth("1", 3), 302, RACK, 301));
        assertEquals(1, a.authorityJudgement(auth("1", 3), 205, "000102050000000000000001", 302));
        // Region -1 alone is not enough: speciality 1 still fails for the rack, so the answer is
        // 2, even with the same type as the alternative.
        assertEquals(2, a.authorityJudgement(auth("-1", 1), 302, RACK, 302));
        // The detail gives the region chain from 200 through room 205 to rack 302, with the
        // relation fields that link each step, and the speciality check on RME_RACK.SPECIALITY_ID
        // with value 3.
        assertEquals("<route><region><restype id=\"200\" key_field=\"REGION_ID\" key_table=\"SPC_REGION\" operator=\"0\"/>"
                + "<restype id=\"205\" key_field=\"ROOM_ID\" key_table=\"SPC_ROOM\" operator=\"0\"><relation field=\"ROOM_ID\" parent_field=\"REGION_ID\" table=\"SPC_ROOM\"/></restype>"
                + "<restype id=\"302\" key_field=\"RACK_ID\" key_table=\"RME_RACK\" operator=\"0\"><relation field=\"RACK_ID\" parent_field=\"POSIT_ID\" table=\"RME_RACK\"/></restype>"
                + "</region><speciality><restype id=\"302\" key_field=\"RACK_ID\" key_table=\"RME_RACK\" operator=\"0\">"
                + "<property field=\"SPECIALITY_ID\" id=\"30205\" table=\"RME_RACK\"><propertyvalue specialityid=\"3\" value=\"3\"/>"
                + "</property></restype></speciality></route>", a.getResrouteDetail(302));
    }

    /** route 1's SQL rebuilt from its route details is the seeded one and judges the rack alike */
    @Test
    void rebuildsRouteSQL() throws Exception {
        // Reads route 1's SQL first; the seed must hold that row, or getString fails on the empty
        // result.
        String seeded = routeSQL();
        AuthorityRemote a = bean();
        // Regenerates the SQL of route 1 for type 302 from its route details.
        a.updateAuthoritySQL(302, 1);
        assertEquals(seeded, routeSQL());
        // Judging again after the rebuild gives the same pass and fail as before.
        assertTrue(a.authorityJudgement(auth("1", 3), 302, RACK));
        assertFalse(a.authorityJudgement(auth("1", 1), 302, RACK));
    }

    static String routeSQL() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement();
             java.sql.ResultSet r = s.executeQuery("SELECT ROUTE_SQL FROM PUB_RESROUTE_SQL WHERE ROUTE_ID=1")) {
            r.next();
            return r.getString(1);
        }
    }

    /** regions and specialities widen down and up their trees; a region route on type 200 also admits super regions */
    @Test
    void widensRegionsAndSpecialities() throws Exception {
        // Region 11 is added under region 1, and route 2 checks type 200 against SPC_REGION by
        // REGION_ID.
        sql("INSERT INTO QUYU (QYID, QYMC, SJQY) VALUES ('11', '市区', '1')",
            "INSERT INTO PUB_RESROUTE VALUES (2, '区域', 200, '1', 200, NULL)",
            "INSERT INTO PUB_RESROUTE_DETAIL VALUES (2, 200, 1, '0')",
            "INSERT INTO PUB_RESROUTE_SQL VALUES (2, 'SELECT a.REGION_ID FROM SPC_REGION a WHERE a.REGION_ID=?')");
        try {
            AuthorityRemote a = bean();
            // Widening down from region 1 and speciality 2 adds child region 11 and child
            // speciality 3.
            assertEquals("<authority><regions><region id=\"1\" name=\"全省\" superid=\"\"/><region id=\"11\" name=\"市区\" superid=\"1\"/></regions>"
                    + "<specialities><speciality id=\"2\" name=\"设备\" superid=\"0\"/><speciality id=\"3\" name=\"传输\" superid=\"2\"/></specialities></authority>",
                    a.getSubregAndSpec(auth("1", 2)));
            // Widening up from 11 and 3 adds their parents 1 and 2; only the ids and their order
            // are checked.
            String sup = a.getSuperregAndSpec(auth("11", 3));
            assertTrue(sup.matches("<authority><regions><region id=\"11\"[^>]*/><region id=\"1\"[^>]*/></regions>"
                    + "<specialities><speciality id=\"3\"[^>]*/><speciality id=\"2\"[^>]*/></specialities></authority>"), sup);
            // With region 11, region 1 is admitted through route 2, while authorityJudgementPlus
            // refuses the same request.
            assertTrue(a.authorityJudgement(auth("11", -1), 200, "1"));
            assertFalse(a.authorityJudgementPlus(auth("11", -1), 200, "1"));
        } finally {
            // Deletes in reverse order of insertion: the SQL, the details, the route, then the
            // region.
            sql("DELETE FROM PUB_RESROUTE_SQL WHERE ROUTE_ID=2", "DELETE FROM PUB_RESROUTE_DETAIL WHERE ROUTE_ID=2",
                "DELETE FROM PUB_RESROUTE WHERE ROUTE_ID=2", "DELETE FROM QUYU WHERE QYID='11'");
        }
    }

    @Test
    void findsRolesOfResourceType() throws Exception {
        // Role 1 holds modes 1 to 3 on type 302.
        assertEquals("<Output><Data opr_mode=\"1\" res_type_id=\"302\" role_id=\"1\"/><Data opr_mode=\"2\" res_type_id=\"302\" role_id=\"1\"/>"
                + "<Data opr_mode=\"3\" res_type_id=\"302\" role_id=\"1\"/></Output>",
                processBuiz("GetRoleByResTypeId", "<Objectaction><Input><Param res_type_id=\"302\"/></Input></Objectaction>"));
        assertEquals("<Output><Data opr_mode=\"2\" res_type_id=\"302\" role_id=\"1\"/></Output>",
                processBuiz("GetRoleByResTypeIdAndOprMode", "<Objectaction><Input><Param res_type_id=\"302\"/><Param opr_mode=\"2\"/></Input></Objectaction>"));
        // No role holds mode 2 on type 205, which gives the no-result error.
        assertEquals("<Output Error=\"The role query returned no result\"/>",
                processBuiz("GetRoleByResTypeIdAndOprMode", "<Objectaction><Input><Param res_type_id=\"205\"/><Param opr_mode=\"2\"/></Input></Objectaction>"));
        // A non-numeric res_type_id is refused with an error, not a role list.
        assertEquals("<Output Error=\"Parameter res_type_id is missing or invalid\"/>",
                processBuiz("GetRoleByResTypeId", "<Objectaction><Input><Param res_type_id=\"x\"/></Input></Objectaction>"));
    }

    /** an object may be deleted at the site of the staff who created it (first PUB_MAN_LOG row) */
    @Test
    void judgesDeleteBySiteOfCreator() throws Exception {
        // Two new racks, where only a gets a creation log row, by staff 1.
        String a = "000103020000000000000901", b = "000103020000000000000902";
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, RACK_NAME, POSIT_ID, DELETE_STATE) VALUES ('" + a + "', '91', '91号机架', NULL, '0')",
            "INSERT INTO RME_RACK (RACK_ID, RACK_NO, RACK_NAME, POSIT_ID, DELETE_STATE) VALUES ('" + b + "', '92', '92号机架', NULL, '0')",
            "INSERT INTO PUB_MAN_LOG (SERIAL_NO, STAFF_ID, OPERATE_TYPE, RES_TYPE_ID, RES_ID) VALUES (900001, 1, 'insert', 302, '" + a + "')");
        try {
            // The request tail lacks the opening objectinfo tag, so each call can prefix its own
            // siteid.
            String req = "<restypeid value=\"302\"><object id=\"" + a + "\"/><object id=\"" + b + "\"/><object id=\"nosuch\"/></restypeid></objectinfo>";
            // At site 1, a gets flag 1, b with no log row gets 3, and the unknown id gets 5 with
            // an empty name.
            assertEquals("<objectinfo siteid=\"1\"><restypeid value=\"302\"><object flag=\"1\" id=\"" + a + "\" resname=\"91号机架\"/>"
                    + "<object flag=\"3\" id=\"" + b + "\" resname=\"92号机架\"/><object flag=\"5\" id=\"nosuch\" resname=\"\"/></restypeid></objectinfo>",
                    processBuiz("DelObjectAuthority", "<objectinfo siteid=\"1\">" + req));
            // At site 2, a's flag becomes 0.
            assertTrue(processBuiz("DelObjectAuthority", "<objectinfo siteid=\"2\">" + req).contains("<object flag=\"0\" id=\"" + a + "\""));
        } finally {
            sql("DELETE FROM PUB_MAN_LOG WHERE SERIAL_NO=900001", "DELETE FROM RME_RACK WHERE RACK_ID IN ('" + a + "', '" + b + "')");
        }
    }
}
