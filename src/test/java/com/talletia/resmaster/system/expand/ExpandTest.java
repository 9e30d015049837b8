/*
 * Exercises the ExpandEJB session bean, reached by its JNDI name through its Home interface, and
 * the LoadMenuIconById business through processBuiz. Each test first inserts its own rows over a
 * connection from db() and then calls the server, so the results combine those rows with data
 * already in the database. Function lookups return FunctionModel collections, which ids flattens
 * into a sorted list of ids. Role info and icon loads return XML strings that are compared whole,
 * so attribute order and spelling matter.
 */
package com.talletia.resmaster.system.expand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.system.expand.ejb.ExpandHome;
import com.talletia.resmaster.system.expand.ejb.ExpandRemote;
import com.talletia.resmaster.system.expand.model.FunctionModel;

/** function catalogue, role info (ExpandEJB through its Home) and menu icons (LoadMenuIconById) */
class ExpandTest extends ServerTestSupport {

    /**
     * Looks up the Home by name and calls create() for a fresh remote on every call. The name must
     * match the bean's deployment or the lookup fails.
     */
    private static ExpandRemote expand() throws Exception {
        return home("ejb/resmaster/system/ExpandEJB", ExpandHome.class).create();
    }

    /** functions of speciality 2 (seed: 30201, 31301, 30202); recursive also takes sub-speciality 3's */
    @Test
    void functionsBySpeciality() throws Exception {
        try (Connection c = db()) {
            // Function 70301 belongs to speciality 3, so it should appear only in the recursive
            // query for speciality 2.
            c.createStatement().executeUpdate("INSERT INTO PUB_FUNCTION_CONF (FUNCTION_ID, SPECIALITY_ID, FUNCTION_DESC, RES_TYPE_ID, ACTION)"
                    + " VALUES (70301, 3, '传输机架管理', 302, '1')");
        }
        ExpandRemote expand = expand();
        // Without recursion only speciality 2's own functions come back. The ids are sorted before
        // comparing, so the order in which the bean returns them does not matter.
        assertEquals(List.of(30201, 30202, 31301, 31501), ids(expand.getFunctionBySpeciality(2, false)));
        // The recursive query returns the same four ids plus 70301 from the sub-speciality.
        assertEquals(List.of(30201, 30202, 31301, 31501, 70301), ids(expand.getFunctionBySpeciality(2, true)));

        // A single lookup by id. The getters map to FUNCTION_DESC, SPECIALITY_ID, RES_TYPE_ID and
        // ACTION, and getSpecliatyId is called as it is spelled.
        FunctionModel f = expand.findFunctionById(20501);
        assertEquals("机房管理", f.getFunctionDesc());
        assertEquals(1, f.getSpecliatyId());
        assertEquals(205, f.getResTypeId());
        assertEquals("1", f.getAction());
    }

    /** staff 71: role 7 given directly (regions 1, 2), role 8 through work group 71 (region 3), specialities likewise; an unknown alias gives an empty staffinfo */
    @Test
    void rolesOfStaffThroughGroups() throws Exception {
        try (Connection c = db()) {
            // Role 7 links to the staff member directly through STAFF_ROLE. Role 8 reaches the
            // staff member only through STAFF_WORKGRP and USERGRP_ROLEGRP. The region and
            // speciality rows of the direct role are keyed by STAFF_ID, and those of the group
            // role by WORK_GROUP_ID.
            for (String sql : new String[] {
                    "INSERT INTO STAFF (STAFF_ID, NAME, LOGIN_NAME, STAFF_ALIAS, TITLE, DELETE_STATE) VALUES (71, '张三', 'zs', 'zs71', 2, '0')",
                    "INSERT INTO STAFF_ROLE (STAFF_ID, ROLE_ID) VALUES (71, 7)",
                    "INSERT INTO STAFF_WORKGRP (STAFF_ID, WORK_GROUP_ID) VALUES (71, 71)",
                    "INSERT INTO USERGRP_ROLEGRP (WORK_GROUP_ID, ROLE_ID) VALUES (71, 8)",
                    "INSERT INTO ROLE_QUYU (STAFF_ID, ROLE_ID, QYID) VALUES (71, 7, '1')",
                    "INSERT INTO ROLE_QUYU (STAFF_ID, ROLE_ID, QYID) VALUES (71, 7, '2')",
                    "INSERT INTO ROLE_QUYU (WORK_GROUP_ID, ROLE_ID, QYID) VALUES (71, 8, '3')",
                    "INSERT INTO ROLE_SPECIALITY (STAFF_ID, ROLE_ID, SPECIALITYID) VALUES (71, 7, 1)",
                    "INSERT INTO ROLE_SPECIALITY (WORK_GROUP_ID, ROLE_ID, SPECIALITYID) VALUES (71, 8, 2)",
                    "INSERT INTO ROLE_SPECIALITY (WORK_GROUP_ID, ROLE_ID, SPECIALITYID) VALUES (71, 8, 3)"}) {
                c.createStatement().executeUpdate(sql);
            }
        }
        ExpandRemote expand = expand();
        // Each role lists its areas before its specialities, and role 7 comes before role 8. An
        // exact match pins both orders.
        assertEquals("<roleinfo><staffinfo staffid=\"71\" staffname=\"张三\" title=\"2\">"
                + "<role roleid=\"7\"><area id=\"1\"/><area id=\"2\"/><speciality id=\"1\"/></role>"
                + "<role roleid=\"8\"><area id=\"3\"/><speciality id=\"2\"/><speciality id=\"3\"/></role></staffinfo></roleinfo>",
                expand.getRoleInfoByStaffAlias("zs71"));
        // An unknown alias still returns the roleinfo wrapper, with an empty staffinfo instead of
        // an error.
        assertEquals("<roleinfo><staffinfo/></roleinfo>", expand.getRoleInfoByStaffAlias("nobody"));
    }

    /** the icon's BLOB comes back as upper-case hex with its byte length; a deleted icon is ErrorFlag -1 */
    @Test
    void loadMenuIconById() throws Exception {
        try (Connection c = db()) {
            // The statement is reused for both rows. Parameter 3, the blob, is set only once and
            // stays bound, so icon 702 carries the same bytes and differs only in its ID, ICON_ID
            // and DELETE_STATE.
            PreparedStatement ps = c.prepareStatement("INSERT INTO PUB_MAIN_ICON (ID, ICON_ID, ICON_NAME, ICON_TYPE, ICON_FILE, DELETE_STATE)"
                    + " VALUES (?, ?, 'menu', 'ico', ?, ?)");
            ps.setInt(1, 701);
            ps.setString(2, "burn");
            // These four bytes become "001FABFF": each byte is two upper-case hex digits, the
            // leading zero of 0x00 is kept, and ByteLen counts bytes (4), not hex characters (8).
            ps.setBytes(3, new byte[] {0x00, 0x1F, (byte) 0xAB, (byte) 0xFF});
            ps.setString(4, "0");
            ps.executeUpdate();
            ps.setInt(1, 702);
            ps.setString(2, "gone");
            ps.setString(4, "1");
            ps.executeUpdate();
        }
        assertEquals("<OutPut Desc=\"OK\" ErrorFlag=\"1\"><Data ByteLen=\"4\" IconHexString=\"001FABFF\" IconId=\"burn\" IconType=\"ico\"/></OutPut>",
                processBuiz("LoadMenuIconById", "<Input><Icon IconId=\"burn\"/></Input>"));
        // Icon 702 has DELETE_STATE '1', so it is not loaded. The reply has ErrorFlag -1 and no
        // Data element.
        assertEquals("<OutPut Desc=\"load icon error\" ErrorFlag=\"-1\"/>",
                processBuiz("LoadMenuIconById", "<Input><Icon IconId=\"gone\"/></Input>"));
    }

    /**
     * Takes a raw Collection because the bean returns one without a type. Each element is cast to
     * FunctionModel, and any other type would throw ClassCastException. sort(null) uses the
     * natural order of Integer.
     */
    private static List<Integer> ids(Collection functions) {
        List<Integer> ids = new ArrayList<>();
        for (Iterator it = functions.iterator(); it.hasNext();) {
            ids.add(((FunctionModel) it.next()).getFunctionId());
        }
        ids.sort(null);
        return ids;
    }
}
