/*
 * Drives the staff and popedom (role) management implementations directly, then checks their
 * effects in the database and through a Role login request. Helpers build value objects that share
 * a fixed password and a validity window. login sends that same password Base64-encoded, so it
 * matches any staff built by staff(). Each test creates, assigns, reads back and then deletes its
 * staff, roles or groups, and checks that assignment rows go with them.
 */
package com.talletia.resmaster.system.popedomManage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Base64;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.system.popedomManage.vo.CommonVO;
import com.talletia.resmaster.system.popedomManage.vo.PopedomGroupVO;
import com.talletia.resmaster.system.popedomManage.vo.PopedomVO;
import com.talletia.resmaster.system.popedomManage.vo.QuyuSpecVO;
import com.talletia.resmaster.system.popedomManage.vo.StaffPopedomVO;
import com.talletia.resmaster.system.popedomManage.vo.StaffVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

/**
 * the popedom and staff administration API (no remote caller: called in the server's JVM
 * after the start, as the web tier did); the staff it makes logs in through Role.
 */
class PopedomManageTest extends ServerTestSupport {

    /**
     * A validity window wide enough to enclose the test run, so the staff and assignments count as
     * in effect at login.
     */
    static final Date FROM = Timestamp.valueOf("2000-01-01 00:00:00");
    static final Date TO = Timestamp.valueOf("2099-12-31 00:00:00");

    /**
     * Returns the first column of the first row, or null when the query returns no rows.
     */
    static String one(String query) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(query)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /**
     * The password must stay equal to the literal encoded in login(), or logins of the staff built
     * here fail.
     */
    static StaffVO staff(int id, String login, String name) {
        StaffVO s = new StaffVO();
        s.setStaffId(id);
        s.setLoginName(login);
        s.setName(name);
        s.setPassword("Pwd#2024x");
        s.setWorkGroupId(1);
        s.setTitleId(1);
        s.setSiteId(1);
        s.setEffDate(FROM);
        s.setExpDate(TO);
        return s;
    }

    /**
     * A staff entry carries either a role or a group; the tests pass -1 for the one not used.
     */
    static StaffPopedomVO assignment(int staffId, int roleId, int groupId) {
        StaffPopedomVO p = new StaffPopedomVO();
        p.setStaffId(staffId);
        p.setRoleId(roleId);
        p.setGroupId(groupId);
        p.setRoleType("0");
        p.setEffDate(new Timestamp(FROM.getTime()));
        p.setExpDate(new Timestamp(TO.getTime()));
        return p;
    }

    /**
     * Wraps one region id and one speciality id; the tests pair type "P" with a role id and "G"
     * with a group id as the id.
     */
    static QuyuSpecVO scope(int id, String type, String qyid, String specId) {
        CommonVO q = new CommonVO();
        q.setId(qyid);
        CommonVO s = new CommonVO();
        s.setId(specId);
        QuyuSpecVO v = new QuyuSpecVO();
        v.setId(id);
        v.setType(type);
        v.setQuyus(new CommonVO[] {q});
        v.setSpecs(new CommonVO[] {s});
        return v;
    }

    static String login(String id) throws Exception {
        // The password is sent as Base64 of its UTF-8 bytes, not as plain text.
        String pwd = Base64.getEncoder().encodeToString("Pwd#2024x".getBytes(StandardCharsets.UTF_8));
        return processBuiz("Role", "<login_req><staff id=\"" + id + "\" password=\"" + pwd + "\" ip=\"127.0.0.1\"/>"
                + "<software appName=\"resMaster.exe\" version_id=\"1\" module_id=\"1\"/><db_svr svr_num=\"0\"/></login_req>");
    }

    @Test
    void addStaffAndPopedomAssignReadBackModifyDelete() throws Exception {
        StaffManageImpl staffs = new StaffManageImpl();
        PopedomManageImpl popedoms = new PopedomManageImpl();
        assertTrue(staffs.addStaff(staff(9301, "t4staff", "张三")));
        StaffVO read = staffs.getStaffVO(9301);
        assertEquals("t4staff", read.getLoginName());
        assertEquals("Pwd#2024x", read.getPassword());
        assertEquals(1, read.getWorkGroupId());

        PopedomVO role = new PopedomVO();
        role.setRoleId(9301);
        role.setRoleName("机架维护");
        role.setState("L0A");
        role.setSpecialityId(2);
        role.setEffDate(FROM);
        role.setExpDate(TO);
        assertTrue(popedoms.addPopedom(role));
        // Speciality 2 is resolved to its stored name on read, not copied from the value object.
        assertEquals("设备", popedoms.getPopedomById(9301).getSpecialityName());

        // The scope gives speciality 3 although the role itself has speciality 2; the login later
        // reports specialityid 3, the assigned scope.
        assertTrue(popedoms.assignStaffPopedom(9301, new StaffPopedomVO[] {assignment(9301, 9301, -1)},
                new QuyuSpecVO[] {scope(9301, "P", "1", "3")}));
        QuyuSpecVO[] got = popedoms.getStaffQuyuSpec(9301);
        assertEquals(1, got.length);
        assertEquals(9301, got[0].getId());
        assertEquals("1", got[0].getQuyus()[0].getId());
        assertEquals("3", got[0].getSpecs()[0].getId());
        // the assigned role reaches the login of the new staff
        String out = login("t4staff");
        assertTrue(out.contains("success=\"1\"") && out.contains("role_num=\"1\"") && out.contains("id=\"9301\"")
                && out.contains("specialityid=\"3\""), out);

        StaffVO changed = staff(9301, "t4staff", "张三丰");
        changed.setWorkGroupId(2);
        assertTrue(staffs.modifyStaff(changed));
        assertEquals("张三丰", staffs.getStaffVO(9301).getName());
        assertEquals(2, staffs.getStaffVO(9301).getWorkGroupId());

        // Deleting the staff also removes its STAFF_ROLE and ROLE_QUYU rows; count(*) is read back
        // as the string "0".
        assertTrue(staffs.delStaff(9301));
        assertNull(staffs.getStaffVO(9301));
        assertEquals("0", one("select count(*) from STAFF_ROLE where STAFF_ID=9301"));
        assertEquals("0", one("select count(*) from ROLE_QUYU where STAFF_ID=9301"));
    }

    @Test
    void popedomGroupScopesReachStaffThroughGroup() throws Exception {
        PopedomManageImpl popedoms = new PopedomManageImpl();
        new StaffManageImpl().addStaff(staff(9302, "t4group", "李四"));
        PopedomGroupVO group = new PopedomGroupVO();
        // Group id -1 makes addPopedomGroup allocate an id, which it returns on the group it gives
        // back.
        group.setGroupId(-1);
        group.setGroupName("t4组");
        PopedomGroupVO member = new PopedomGroupVO();
        member.setRoleId(1);
        member.setRoleType("0");
        group = popedoms.addPopedomGroup(group, new PopedomGroupVO[] {member}, new QuyuSpecVO[] {scope(1, "P", "1", "2")});
        int gid = group.getGroupId();
        assertTrue(gid > 1, "new group id " + gid);
        // The roles XML uses single-quoted attributes, and the role type is shown by name ("Basic
        // role" for type "0").
        assertEquals("<items><item roleName='资源管理员' roleTypeName='Basic role' roleId='1' roleType='0'></item></items>",
                popedoms.getGroupRolesXML(gid));
        QuyuSpecVO[] scopes = popedoms.getGroupQuyuSpec(gid);
        assertEquals("2", scopes[0].getSpecs()[0].getId());

        // the group given to the staff, with its own region/speciality scope ("G")
        popedoms.assignStaffPopedom(9302, new StaffPopedomVO[] {assignment(9302, -1, gid)},
                new QuyuSpecVO[] {scope(gid, "G", "1", "2")});
        assertEquals(gid, popedoms.getAssignPopedomGroupsById(9302)[0].getGroupId());
        String out = login("t4group");
        // Role 1 reaches the staff only through the group, with speciality 2 from the group scope
        // given at assignment.
        assertTrue(out.contains("role_num=\"1\"") && out.contains("id=\"1\"") && out.contains("specialityid=\"2\""), out);

        assertTrue(popedoms.deletePopedomGroup(gid));
        // After deletion, getGroupRoles gives null rather than an empty result.
        assertNull(popedoms.getGroupRoles(gid));
    }

    /** a stored role name with & and an apostrophe still gives well-formed group roles XML, the name intact */
    @Test
    void groupRolesXmlKeepsRoleNameWithAmpersand() throws Exception {
        // The role is inserted directly so its name holds & and an apostrophe, both of which would
        // break a single-quoted XML attribute unless escaped.
        try (Connection c = db(); PreparedStatement ps = c.prepareStatement("INSERT INTO ROLES (ROLE_ID, NAME, STATE, DELETE_STATE) VALUES (9303, ?, 'L0A', '0')")) {
            ps.setString(1, "R&D's 管理员");
            ps.executeUpdate();
        }
        PopedomManageImpl popedoms = new PopedomManageImpl();
        PopedomGroupVO group = new PopedomGroupVO();
        group.setGroupId(-1);
        group.setGroupName("t4研发组");
        PopedomGroupVO member = new PopedomGroupVO();
        member.setRoleId(9303);
        member.setRoleType("0");
        // Scopes may be null; this group gets roles only.
        int gid = popedoms.addPopedomGroup(group, new PopedomGroupVO[] {member}, null).getGroupId();
        String xml = popedoms.getGroupRolesXML(gid);
        // Parsing fails on malformed XML, and the attribute read back must equal the stored name
        // once unescaped.
        Element item = (Element) XMLDocUtils.fromXML(xml, false).getElementsByTagName("item").item(0);
        assertEquals("R&D's 管理员", item.getAttribute("roleName"), xml);
        assertTrue(popedoms.deletePopedomGroup(gid));
    }
}
