/*
 * Tests project and unit handling through the ProjBusiness, UnitBusiness and PubBindBusiness XML
 * services and through the PubEJB remote bean. Rows the services need are inserted directly with
 * sql(). Each test then checks the XML replies, the model objects the bean returns, or rows in
 * SPC_ROOM. Ids in the 55000 range keep each test's rows apart from seed data and from other
 * tests. PubBindTest reuses sql() for its own setup.
 */
package com.talletia.resmaster.base.pub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.base.pub.ejb.PubEJBHome;
import com.talletia.resmaster.base.pub.ejb.PubEJBRemote;
import com.talletia.resmaster.base.pub.exceptions.PUBAppException;
import com.talletia.resmaster.base.pub.model.ProjectModel;
import com.talletia.resmaster.base.pub.model.UnitModel;

/** projects and units (ProjBusiness, UnitBusiness, PubEJB) */
class ProjectUnitTest extends ServerTestSupport {

    /**
     * A seeded room of resource type 205, named 一号机房 in the replies.
     */
    static final String ROOM = "000102050000000000000001";

    /**
     * Runs the statements in order on one statement object and one connection. An exception skips
     * the rest, and both are closed either way.
     */
    static void sql(String... statements) throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            for (String q : statements) {
                s.execute(q);
            }
        }
    }

    /**
     * Looks up the home under its JNDI name and creates a remote bean from it.
     */
    static PubEJBRemote pub() throws Exception {
        return home("ejb/resmaster/base/PubEJB", PubEJBHome.class).create();
    }

    static String projects(String speciality) throws Exception {
        // getprojs lists the projects of one speciality. The relation element is present but
        // carries an empty name.
        return processBuiz("ProjBusiness", "<objectaction><action name=\"getprojs\" speciality=\"" + speciality + "\"/><relation name=\"\"/></objectaction>");
    }

    /** a project of speciality 55 is listed for 55; bound to a room it shows in the binding query; deleted it is gone */
    @Test
    void projectListedBoundAndDeleted() throws Exception {
        // The PUB_RES_SPECIALITY row links project 55001 to 55 through UNIT_ID, which is what
        // getprojs for 55 finds.
        sql("INSERT INTO PUB_PROJECT (PROJECT_ID, PROJECT_NO, PROJ_NAME, PROJ_TYPE_ID, PROJ_PROP_ID, MNT_STATE_ID) VALUES (55001, 'GC-55001', '五五工程', 1, 2, 3)",
            "INSERT INTO PUB_RES_SPECIALITY (PUB_SPE_ID, RES_ID, RES_TYPE_ID, UNIT_ID) VALUES ('55001', '55001', 3, 55)");
        // The expected attributes are in alphabetical order and carry the type, property and state
        // ids 1, 2 and 3 inserted above.
        assertEquals("<project><data><column id=\"55001\" mntstate=\"3\" name=\"五五工程\" no=\"GC-55001\" prop=\"2\" type=\"1\"/></data></project>", projects("55"));

        // Binding goes through ProjBusiness with an empty action and relation bind, for a room of
        // type 205.
        assertEquals("<result name=\"ok\"><info/></result>", processBuiz("ProjBusiness",
                "<objectaction><action name=\"\"/><relation name=\"bind\" objid=\"55001\" resid=\"" + ROOM + "\" restypeid=\"205\"/></objectaction>"));
        // The binding is read back through PubBindBusiness with object type 3.
        String bound = processBuiz("PubBindBusiness", "<objectaction><action name=\"工程\"/><relation name=\"querybind\" objid=\"55001\" resid=\"\" restypeid=\"\" objtype=\"3\"/></objectaction>");
        assertTrue(bound.contains("<restype id=\"205\" name=\"机房\"><column mntstate=\"\" objid=\"55001\" objtypeid=\"3\""), bound);
        assertTrue(bound.contains("resid=\"" + ROOM + "\" resname=\"一号机房\" restypeid=\"205\"/>"), bound);

        // a bound project is kept; unbound it can go
        String refused = processBuiz("ProjBusiness", "<objectaction><action name=\"deleteobjs\" objid=\"55001\"/><relation name=\"\"/></objectaction>");
        // Deleting a bound project comes back as an error string rather than an exception, and the
        // project stays listed.
        assertTrue(refused.startsWith("error:processBuiz,"), refused);
        assertTrue(projects("55").contains("id=\"55001\""));
        String ub = processBuiz("PubBindBusiness", "<objectaction><action name=\"工程\"/><relation name=\"unbind\" objid=\"55001\" resid=\"" + ROOM + "\" restypeid=\"205\" objtype=\"3\"/></objectaction>");
        String del = processBuiz("ProjBusiness", "<objectaction><action name=\"deleteobjs\" objid=\"55001\"/><relation name=\"\"/></objectaction>");
        // The message argument carries the unbind and delete replies, so a failure shows why the
        // project is still listed.
        assertEquals("<project><data/></project>", projects("55"), ub + del);
    }

    /** changestate: the project's state moves, and the rooms bound to it take the states it implies (in service -> 160001 / 170007) */
    @Test
    void projectStateCascadesToRooms() throws Exception {
        // A fresh room keeps the SPC_ROOM check independent of the rooms other tests bind. The
        // project starts in state 160003.
        sql("INSERT INTO PUB_PROJECT (PROJECT_ID, PROJECT_NO, PROJ_NAME, MNT_STATE_ID) VALUES (55005, 'GC-55005', '五五状态工程', 160003)",
            "INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, CHINA_NAME, DELETE_STATE) VALUES ('000102050000000000005505', 'R5505', '五五零五机房', '0')");
        processBuiz("ProjBusiness", "<objectaction><action name=\"\"/><relation name=\"bind\" objid=\"55005\" resid=\"000102050000000000005505\" restypeid=\"205\"/></objectaction>");
        assertEquals("<result name=\"ok\"><info/></result>", processBuiz("ProjBusiness",
                "<objectaction><action name=\"changestate\" objid=\"55005\" stateid=\"160001\" restypeid=\"\"/><relation name=\"\"/></objectaction>"));
        try (Connection c = db(); java.sql.ResultSet rs = c.createStatement().executeQuery(
                "SELECT MNT_STATE_ID, OPR_STATE_ID FROM SPC_ROOM WHERE ROOM_ID = '000102050000000000005505'")) {
            rs.next();
            // MNT_STATE_ID takes the project's new state, while OPR_STATE_ID gets 170007.
            assertEquals("160001/170007", rs.getString(1) + "/" + rs.getString(2));
        }
    }

    /** PubEJB: a project is stored, read back by id, refused a second time, deleted */
    @Test
    void pubBeanKeepsProjects() throws Exception {
        PubEJBRemote pub = pub();
        // The third argument comes back from getName and the seventh from getDesign, as the
        // assertions below show.
        pub.insertProject(new ProjectModel("55002", "GC-55002", "二号工程", "1", "1", "1", "D-1", "1", "2", "3", "4", "5", "6"));
        ProjectModel p = pub.getProject("55002");
        assertEquals("二号工程", p.getName());
        assertEquals("D-1", p.getDesign());
        // A second insert with id 55002 throws PUBAppException even though other field values
        // differ.
        assertThrows(PUBAppException.class, () -> pub.insertProject(new ProjectModel("55002", "GC-55002", "二号工程", "1", "1", "1", "", "1", "1", "1", "1", "1", "1")));
        pub.deleteProject("55002");
        // Deleting an id that was never stored also throws PUBAppException.
        assertThrows(PUBAppException.class, () -> pub.deleteProject("55999"));
    }

    /** units: listed per speciality by UnitBusiness; PubEJB stores them and finds them by kind */
    @Test
    void unitsListedAndKept() throws Exception {
        // The restriction row with keyword UNIT_KIND gives serial 55101 the description 五五施工单位,
        // which getUnits below searches by.
        sql("INSERT INTO PUB_RESTRICTION (SERIAL_NO, DESC_ID, DESC_CHINA, KEYWORD) VALUES (55101, 1, '五五施工单位', 'UNIT_KIND')");
        PubEJBRemote pub = pub();
        // The third argument is the kind serial 55101; the last two fields are null.
        pub.insertUnit(new UnitModel("55003", "五五施工队", "55101", "张三", "12345", null, null));
        // Links unit 55003 to 56, the value getunits is asked for.
        sql("INSERT INTO PUB_RES_SPECIALITY (PUB_SPE_ID, RES_ID, RES_TYPE_ID, UNIT_ID) VALUES ('55003', '55003', 2, 56)");
        String units = processBuiz("UnitBusiness", "<objectaction><action name=\"getunits\" speciality=\"56\"/><relation name=\"\"/></objectaction>");
        assertTrue(units.startsWith("<unit><data><column") && units.contains("name=\"五五施工队\""), units);
        assertEquals("张三", pub.getUnit("55003").getLinkman());
        UnitModel[] byKind = pub.getUnits("五五施工单位");
        assertEquals(1, byKind.length);
        assertEquals("55003", byKind[0].getId());
        pub.deleteUnit("55003");
        // deleteUnit only marks the unit: getUnit still returns it, now with delete state 1.
        assertEquals("1", pub.getUnit("55003").getDelState());
    }
}
