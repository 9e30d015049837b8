/*
 * Seeds rows with plain SQL, sends object-action XML requests through processBuiz, and checks both
 * the XML replies and, through count, the rows the businesses leave behind. The get, delete and
 * bind helpers build the three request shapes most tests need. ROOM is the one resource that every
 * bind, route and card targets. Property records go through the remote bean returned by home, not
 * through a business. Each test works in its own id block (552xx, 553xx and so on) so its rows
 * stay apart from those of the other tests.
 */
package com.talletia.resmaster.base.pub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.base.pub.model.PropertyModel;
import com.talletia.resmaster.base.pub.property.ejb.PropertyEJBHome;
import com.talletia.resmaster.base.pub.property.ejb.PropertyEJBRemote;

/** customers, contracts, manufacturers, suppliers, property records, maintenance items and cards */
class PubObjectsTest extends ServerTestSupport {

    /**
     * Resource id that every bind, route and card points at; bind always pairs it with resource
     * type 205.
     */
    static final String ROOM = "000102050000000000000001";

    /**
     * Builds a list request from the action and speciality, leaving the station id and the
     * relation name empty. Values are spliced in as they are, so they must contain no double quote
     * or angle bracket.
     */
    static String get(String business, String action, String speciality) throws Exception {
        return processBuiz(business, "<objectaction><action name=\"" + action + "\" speciality=\"" + speciality + "\" stationid=\"\"/><relation name=\"\"/></objectaction>");
    }

    /**
     * Sends deleteobjs for one object id with an empty relation; the customers test then sees the
     * customer gone from its listing.
     */
    static String delete(String business, String id) throws Exception {
        return processBuiz(business, "<objectaction><action name=\"deleteobjs\" objid=\"" + id + "\"/><relation name=\"\"/></objectaction>");
    }

    /**
     * Leaves the action name empty and puts the work in the relation element, tying the object id
     * to ROOM as resource type 205.
     */
    static String bind(String business, String id) throws Exception {
        return processBuiz(business, "<objectaction><action name=\"\"/><relation name=\"bind\" objid=\"" + id + "\" resid=\"" + ROOM + "\" restypeid=\"205\"/></objectaction>");
    }

    /** customers of a speciality are listed, a deleted one is not */
    @Test
    void customers() throws Exception {
        ProjectUnitTest.sql("INSERT INTO PUB_CUST (CUST_ID, CUST_NO, CUST_NAME, GRADE) VALUES ('55201', 'KH-1', '五五客户', 'A')",
            "INSERT INTO PUB_RES_SPECIALITY (PUB_SPE_ID, RES_ID, RES_TYPE_ID, UNIT_ID) VALUES ('55201', '55201', 9, 57)");
        // The customer is listed under 57 through the speciality row whose RES_ID is its id and
        // whose UNIT_ID is 57.
        String custs = get("CustBusiness", "getcusts", "57");
        assertTrue(custs.contains("五五客户"), custs);
        // The reply to delete is not checked; the second listing is what shows the removal.
        delete("CustBusiness", "55201");
        assertFalse(get("CustBusiness", "getcusts", "57").contains("五五客户"));
    }

    /**
     * Returns the first column of the first row. It is meant for COUNT(*) queries, which always
     * yield exactly one row, so the unchecked result of next() does not matter here.
     */
    static int count(String sql) throws Exception {
        try (java.sql.Connection c = db(); java.sql.Statement s = c.createStatement(); java.sql.ResultSet rs = s.executeQuery(sql)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    /** contracts listed per speciality, bound to a room once however often bound */
    @Test
    void contracts() throws Exception {
        ProjectUnitTest.sql("INSERT INTO PUB_BARGAIN (BARGAIN_ID, BARGAIN_NO, ITEM_NAME, ITEM_NO) VALUES ('55301', 'HT-1', '五五合同', 'XM-1')",
            "INSERT INTO PUB_RES_SPECIALITY (PUB_SPE_ID, RES_ID, RES_TYPE_ID, UNIT_ID) VALUES ('55301', '55301', 44, 58)");
        String list = get("BargainBusiness", "get_bargains", "58");
        assertTrue(list.contains("HT-1"), list);
        // The first bind answers with the bare ok result.
        assertEquals("<result name=\"ok\"><info/></result>", bind("BargainBusiness", "55301"));
        // Binding the same pair again must not add a second live row, so the count below stays 1.
        bind("BargainBusiness", "55301");
        assertEquals(1, count("SELECT COUNT(*) FROM PUB_BARGAIN_RES WHERE BARGAIN_ID='55301' AND RES_ID='" + ROOM + "' AND DELETE_STATE='0'"));
    }

    /** manufacturers and suppliers listed and bound; property records kept by the base PropertyEJB */
    @Test
    void manufacturersSuppliersProperty() throws Exception {
        ProjectUnitTest.sql("INSERT INTO PUB_MFR (MFR_ID, MFR, SPECIALITY_ID) VALUES ('55401', '五五厂家', 59)",
            "INSERT INTO PUB_RES_SPECIALITY (PUB_SPE_ID, RES_ID, RES_TYPE_ID, UNIT_ID) VALUES ('55401', '55401', 5, 59)",
            "INSERT INTO PUB_PROVIDER (PROVIDER_ID, CHINESE_NAME, LINK_MAN) VALUES ('55402', '五五供应商', '李四')",
            "INSERT INTO PUB_RES_SPECIALITY (PUB_SPE_ID, RES_ID, RES_TYPE_ID, UNIT_ID) VALUES ('55402', '55402', 6, 59)");
        // Compared in full: attributes come in alphabetical order, and columns with no value, such
        // as eqptype, appear as empty strings. Adding a column to the reply therefore changes this
        // expected text.
        assertEquals("<mfr><data><column eqptype=\"\" mfrid=\"55401\" mfrname=\"五五厂家\" speciality=\"59\"/></data></mfr>", get("MFRBusiness", "getmfrs", "59"));
        assertEquals("<provider><data><column accounts=\"\" bank=\"\" chn_name=\"五五供应商\" id=\"55402\" link_man=\"李四\" link_tele=\"\" name=\"\"/></data></provider>",
                get("ProviderBusiness", "getproviders", "59"));
        // The bind replies are not checked; instead, their rows in the link tables, with resource
        // type 205, are counted below.
        bind("MFRBusiness", "55401");
        bind("ProviderBusiness", "55402");
        assertEquals(1, count("SELECT COUNT(*) FROM PUB_MFR_RES WHERE MFR_ID='55401' AND RES_TYPE_ID=205"));
        assertEquals(1, count("SELECT COUNT(*) FROM PUB_PROVIDER_RES WHERE PROVIDER_ID='55402' AND RES_TYPE_ID=205"));

        // Looks up the property bean by name and creates a remote instance; the insert, get, bind
        // and delete calls below all go through it.
        PropertyEJBRemote prop = home("ejb/resmaster/base/PropertyEJB", PropertyEJBHome.class).create();
        prop.insertProperty(new PropertyModel("55403", "ZC-55403", "1", "2", "3", "1500.5", "10", "2020-01-02", "5", "备注"));
        assertEquals("ZC-55403", prop.getProperty("55403").getCardNo());
        // A cost with eight digits before the point must read back exactly as 12345678.9, so it is
        // kept neither rounded nor in exponent form.
        prop.insertProperty(new PropertyModel("55405", "ZC-55405", "1", "2", "3", "12345678.9", "10", "2020-01-02", "5", ""));
        assertEquals("12345678.9", prop.getProperty("55405").getAssetCost());
        prop.bindRelateToRes("55403", ROOM, "205");
        assertEquals(1, count("SELECT COUNT(*) FROM PUB_PROP_RES WHERE PROPERTY_ID='55403' AND RES_ID='" + ROOM + "'"));
        // The property gets a speciality row only now, so that the getprops listing under 59 can
        // find it.
        ProjectUnitTest.sql("INSERT INTO PUB_RES_SPECIALITY (PUB_SPE_ID, RES_ID, RES_TYPE_ID, UNIT_ID) VALUES ('55403', '55403', 4, 59)");
        assertTrue(get("PropertyBusiness", "getprops", "59").contains("ZC-55403"));
        // the bean deletes an unbound property (soft delete) and refuses a bound one
        prop.insertProperty(new PropertyModel("55404", "ZC-55404", "1", "2", "3", "10", "1", "2020-01-02", "5", ""));
        // 55404 was never bound, so the delete succeeds and only marks the row DELETE_STATE '1'.
        prop.deleteProperty("55404");
        assertEquals(1, count("SELECT COUNT(*) FROM PUB_PROPERTY WHERE PROPERTY_ID=55404 AND DELETE_STATE='1'"));
        // 55403 was bound to ROOM above, so the bean throws and the row stays live.
        assertThrows(java.rmi.RemoteException.class, () -> prop.deleteProperty("55403"));
        assertEquals(1, count("SELECT COUNT(*) FROM PUB_PROPERTY WHERE PROPERTY_ID=55403 AND DELETE_STATE='0'"));
    }

    /** maintenance items and operations of a speciality, and an operation's route */
    @Test
    void itemsOperationsRoutes() throws Exception {
        // Item 55501 names its type by this restriction row's SERIAL_NO under keyword OPR_TYPE,
        // and the item listing shows that row's text, which the check below looks for.
        ProjectUnitTest.sql("INSERT INTO PUB_RESTRICTION (SERIAL_NO, DESC_ID, DESC_CHINA, KEYWORD) VALUES (55501, 1, '巡检', 'OPR_TYPE')",
            "INSERT INTO PUB_ITEM (ITEM_ID, ITEM_NO, OPR_TYPE, CONT_NO) VALUES (55501, 'XM-55501', '55501', 'HT-9')",
            "INSERT INTO PUB_RES_SPECIALITY (PUB_SPE_ID, RES_ID, RES_TYPE_ID, UNIT_ID) VALUES ('55501', '55501', 32, 60)",
            "INSERT INTO PUB_OPERATION (OPR_ID, OPR_NO, OPR_TYPE, ITEM_ID, OPR_DESC) VALUES ('55502', 'CZ-55502', '55501', 55501, '检查机房')",
            "INSERT INTO PUB_RES_SPECIALITY (PUB_SPE_ID, RES_ID, RES_TYPE_ID, UNIT_ID) VALUES ('55502', '55502', 33, 60)");
        // Items and operations are listed under the same speciality 60, through speciality rows of
        // types 32 and 33.
        String items = get("ItemBusiness", "getItems", "60");
        assertTrue(items.contains("XM-55501") && items.contains("巡检"), items);
        String oprs = get("ItemBusiness", "getOprs", "60");
        assertTrue(oprs.contains("CZ-55502"), oprs);
        // The route element carries the operation, a serial number and the resource. The reply is
        // kept only so it can be printed if the route check fails.
        String upd = processBuiz("ItemBusiness", "<objectaction><action name=\"updateRoutes\" oprid=\"55502\"><route oprid=\"55502\" serialno=\"1\" restypeid=\"205\" resid=\"" + ROOM + "\"/></action><relation name=\"\"/></objectaction>");
        String routes = processBuiz("ItemBusiness", "<objectaction><action name=\"getRoutes\" oprid=\"55502\"/><relation name=\"\"/></objectaction>");
        assertTrue(routes.contains(ROOM), upd + routes);
    }

    /** several actions in one request: each is run with its own parameters */
    @Test
    void itemActionsUseTheirOwnParameters() throws Exception {
        ProjectUnitTest.sql("INSERT INTO PUB_ITEM (ITEM_ID, ITEM_NO, OPR_TYPE, CONT_NO) VALUES (55511, 'XM-55511', '1', 'HT-9')",
            "INSERT INTO PUB_RES_SPECIALITY (PUB_SPE_ID, RES_ID, RES_TYPE_ID, UNIT_ID) VALUES ('55511', '55511', 32, 62)",
            "INSERT INTO PUB_OPERATION (OPR_ID, OPR_NO, OPR_TYPE, ITEM_ID, OPR_DESC) VALUES ('55512', 'CZ-55512', '1', 55511, '清扫机房')",
            "INSERT INTO PUB_RES_SPECIALITY (PUB_SPE_ID, RES_ID, RES_TYPE_ID, UNIT_ID) VALUES ('55512', '55512', 33, 62)");
        // Both actions share one request, each with its own speciality attribute, and the reply
        // must hold the results of both.
        String both = processBuiz("ItemBusiness", "<objectaction><action name=\"getItems\" speciality=\"62\"/><action name=\"getOprs\" speciality=\"62\"/><relation name=\"\"/></objectaction>");
        assertTrue(both.contains("XM-55511") && both.contains("CZ-55512"), both);
    }

    /** a route whose serial number was used by a deleted route is updated in place */
    @Test
    void routeUpdatedBesideDeletedRoute() throws Exception {
        // Two routes of operation 55520 share serial number 1: 55521 is deleted and 55522 is live.
        ProjectUnitTest.sql("INSERT INTO PUB_OPR_ROUTE (ROUTE_ID, OPR_ID, SERIAL_NO, RES_TYPE_ID, RES_ID, DELETE_STATE) VALUES ('55521', '55520', 1, 205, 'OLD', '1')",
            "INSERT INTO PUB_OPR_ROUTE (ROUTE_ID, OPR_ID, SERIAL_NO, RES_TYPE_ID, RES_ID, DELETE_STATE) VALUES ('55522', '55520', 1, 205, 'OLD', '0')");
        String upd = processBuiz("ItemBusiness", "<objectaction><action name=\"updateRoutes\" oprid=\"55520\"><route oprid=\"55520\" serialno=\"1\" restypeid=\"205\" resid=\"" + ROOM + "\"/></action><relation name=\"\"/></objectaction>");
        assertEquals("<result name=\"ok\"><info/></result>", upd);
        // Exactly one live route now points at ROOM. The live row was rewritten in place rather
        // than a second row being added, and the deleted row did not come back.
        assertEquals(1, count("SELECT COUNT(*) FROM PUB_OPR_ROUTE WHERE OPR_ID='55520' AND DELETE_STATE='0' AND RES_ID='" + ROOM + "'"));
    }

    /** maintenance cards of a speciality and a card's contents */
    @Test
    void maintenanceCards() throws Exception {
        ProjectUnitTest.sql("INSERT INTO PUB_MACH_CARD (CARD_ID, CARD_NO, SPECIALITY_ID, RES_TYPE_ID, RES_ID, RES_NAME) VALUES ('55601', 'KP-55601', 61, 205, '" + ROOM + "', '一号机房')",
            "INSERT INTO PUB_MACH_CONTENT (CONTENT_ID, CARD_ID, SERIAL_NO, DETAIL, RECORDER) VALUES ('55602', '55601', 1, '更换风扇', '王五')");
        String cards = get("MachcardBusiness", "getmachcards", "61");
        assertTrue(cards.contains("KP-55601") && cards.contains("一号机房"), cards);
        // Contents are fetched by the card id in objid, and the reply also carries the card
        // number.
        String contents = processBuiz("MachcardBusiness", "<objectaction><action name=\"getmachcontents\" objid=\"55601\"/><relation name=\"\"/></objectaction>");
        assertTrue(contents.contains("更换风扇") && contents.contains("KP-55601"), contents);
        // With a contentid, only that content is removed; the reply is not checked, but the next
        // listing is.
        processBuiz("MachcardBusiness", "<objectaction><action name=\"deletecontents\" contentid=\"55602\" objid=\"55601\"/><relation name=\"\"/></objectaction>");
        assertFalse(processBuiz("MachcardBusiness", "<objectaction><action name=\"getmachcontents\" objid=\"55601\"/><relation name=\"\"/></objectaction>").contains("更换风扇"));
    }

    /** without a content id every content of the card is deleted */
    @Test
    void allContentsOfCardDeleted() throws Exception {
        // Only contents are seeded, with no card row for 55611, so deleting by card id needs
        // nothing but PUB_MACH_CONTENT.
        ProjectUnitTest.sql("INSERT INTO PUB_MACH_CONTENT (CONTENT_ID, CARD_ID, SERIAL_NO, DETAIL, RECORDER) VALUES ('55612', '55611', 1, '更换风扇', '王五')",
            "INSERT INTO PUB_MACH_CONTENT (CONTENT_ID, CARD_ID, SERIAL_NO, DETAIL, RECORDER) VALUES ('55613', '55611', 2, '清洁滤网', '王五')");
        // An empty contentid widens the delete from one content to every content of the card in
        // objid.
        assertEquals("<result name=\"ok\"><info/></result>", processBuiz("MachcardBusiness",
                "<objectaction><action name=\"deletecontents\" contentid=\"\" objid=\"55611\"/><relation name=\"\"/></objectaction>"));
        // Counts only live rows, so the check holds whether the contents are removed or marked
        // deleted.
        assertEquals(0, count("SELECT COUNT(*) FROM PUB_MACH_CONTENT WHERE CARD_ID='55611' AND DELETE_STATE='0'"));
    }
}
