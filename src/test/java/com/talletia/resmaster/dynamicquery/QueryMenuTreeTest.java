/*
 * Sends XML actions through processBuiz to QueryMenuBuiz, which keeps a resource type's menu
 * items, and to QueryTreeBuiz, which returns a speciality's tree; the tests compare the whole
 * reply text. The menu tests run insert, update, delete and query actions in sequence on one type,
 * so each assertion sees what the earlier actions left.
 */
package com.talletia.resmaster.dynamicquery;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** query menus (QueryMenuBuiz), query tree by speciality (QueryTreeBuiz) */
class QueryMenuTreeTest extends ServerTestSupport {

    /**
     * Success flag the menu actions put first, inside Output for changes and inside Data for
     * queries.
     */
    static final String OK = "<ErrorFlag Description=\"Success\" Value=\"1\"/>";

    /**
     * Runs the statements in order on one connection and statement.
     */
    static void sql(String... statements) throws Exception {
        try (java.sql.Connection c = db(); java.sql.Statement s = c.createStatement()) {
            for (String q : statements) {
                s.execute(q);
            }
        }
    }

    /**
     * Wraps the items in an action of the given name on resource type 9551, the type menuItemsKept
     * works on.
     */
    static String menu(String action, String items) throws Exception {
        return processBuiz("QueryMenuBuiz", "<Objectaction><Action Name=\"" + action + "\" Restypeid=\"9551\">" + items + "</Action></Objectaction>");
    }

    /** menu items of a query: inserted, read, one described anew, one deleted */
    @Test
    void menuItemsKept() throws Exception {
        assertEquals("<Output>" + OK + "</Output>", menu("insertMenu", "<Items><Item MessageId=\"1\" Name=\"菜单一\" Description=\"说明一\"/><Item MessageId=\"2\" Name=\"菜单二\" Description=\"说明二\"/></Items>"));
        // The query lists items 1 and 2 with only Description and MessageId; the Name sent on
        // insert is not returned.
        assertEquals("<Data>" + OK + "<Items><Item Description=\"说明一\" MessageId=\"1\"/><Item Description=\"说明二\" MessageId=\"2\"/></Items></Data>", menu("queryMenu", ""));
        // The update and delete replies are not checked; the next query shows their effect, item 1
        // gone and item 2 with its new description.
        menu("updateMenu", "<Items><Item MessageId=\"2\" Name=\"菜单二\" Description=\"新说明\"/></Items>");
        menu("deleteMenu", "<Items><Item MessageId=\"1\"/></Items>");
        assertEquals("<Data>" + OK + "<Items><Item Description=\"新说明\" MessageId=\"2\"/></Items></Data>", menu("queryMenu", ""));
    }

    /** a delete without items removes every menu item of the type */
    @Test
    void allMenuItemsOfATypeDeleted() throws Exception {
        // Type 9554 is kept apart from 9551 so this delete-all cannot touch the other test's
        // items.
        String action = "<Objectaction><Action Name=\"%s\" Restypeid=\"9554\">%s</Action></Objectaction>";
        processBuiz("QueryMenuBuiz", String.format(action, "insertMenu", "<Items><Item MessageId=\"1\" Name=\"菜单一\" Description=\"说明一\"/></Items>"));
        assertEquals("<Output>" + OK + "</Output>", processBuiz("QueryMenuBuiz", String.format(action, "deleteMenu", "")));
        assertEquals(false, processBuiz("QueryMenuBuiz", String.format(action, "queryMenu", "")).contains("MessageId"));
    }

    /** a speciality's tree: its sub-specialities and the queries (resource types 2/3/5) under each */
    @Test
    void treeOfSpeciality() throws Exception {
        sql("INSERT INTO PUB_SPECIALITY (SPECIALITY_ID, SPECIALITY, SUPER_SPECIALITY_ID, DELETE_STATE) VALUES (5590, '查询专业', NULL, '0')",
            "INSERT INTO PUB_SPECIALITY (SPECIALITY_ID, SPECIALITY, SUPER_SPECIALITY_ID, DELETE_STATE) VALUES (5591, '查询子专业', 5590, '0')",
            "INSERT INTO PUB_RES_TYPE (RES_TYPE_ID, RES_TYPE, GEOMETRY_TYPE, SPECIALITY_ID, ISRESOURCE, DELETE_STATE) VALUES (9552, '机房查询', 0, 5591, '2', '0')",
            "INSERT INTO PUB_RES_TYPE (RES_TYPE_ID, RES_TYPE, GEOMETRY_TYPE, SPECIALITY_ID, ISRESOURCE, DELETE_STATE) VALUES (9553, '不是查询', 0, 5591, '1', '0')");
        // Only res type 9552, whose ISRESOURCE is '2', appears under the sub-speciality, not 9553
        // with '1'; the tree's success flag has its own Description, which is why OK is not used
        // here.
        assertEquals("<Output><ErrorFlag Description=\"正确\" Value=\"1\"/><Data><Speciality Name=\"查询专业\" SpecialityId=\"5590\"><Speciality Name=\"查询子专业\" SpecialityId=\"5591\">"
                + "<Query Delete=\"0\" Id=\"9552\" Name=\"机房查询\" Type=\"0\" UserUse=\"0\" WebUse=\"0\"/></Speciality></Speciality></Data></Output>",
                processBuiz("QueryTreeBuiz", "<Objectaction><Speciality SpecialityId=\"5590\"/></Objectaction>"));
    }
}
