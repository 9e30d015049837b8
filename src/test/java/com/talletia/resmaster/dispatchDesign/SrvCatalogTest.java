/*
 * Drives the three catalogue classes against the database: SrvAtomCatalog keeps atom classes,
 * atoms, their resource specifications and attributes, SrvGroupCatalog puts atoms into groups, and
 * SrvStrategyCatalog orders a group's atoms into strategies, each releasing its catalogue as text.
 * Each change call returns a ReturnInfoVO whose flag 0 means success, which ok() asserts. The main
 * test must run its steps in order, since each needs an id an earlier step produced and the add
 * calls return only a status. The other tests seed rows by SQL and check removal, refusal to
 * delete what is still referenced, duplicate and empty names, and the product-to-strategy lookup.
 */
package com.talletia.resmaster.dispatchDesign;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.SrvBizApp;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.SrvAtomCatalog;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.SrvGroupCatalog;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.SrvStrategyCatalog;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtom;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtomAttr;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtomClass;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtomSpecification;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvGroup;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvGroupRela;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvStrategy;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvStrategyGroup;

/**
 * service catalogue maintenance (atom classes, atoms, specifications, attributes, groups, strategies and
 * their release), the classes the web pages called in the server's JVM (no caller in the tree).
 */
public class SrvCatalogTest extends ServerTestSupport {

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Serial number 773001 is the resCode the specification below points at, and its
            // desc_china is what getAtomSpecification reports as the resource name.
            s.execute("insert into pub_restriction (serial_no, keyword, desc_china) values (773001, 'SRV_RES_7730', 'two-wire pair')");
        }
    }

    /**
     * Passing the return message as the failure text makes a refused call show the service's own
     * reason.
     */
    private static void ok(ReturnInfoVO vo) {
        assertEquals(0, vo.getIReturnFlag(), vo.getRtnMessage());
    }

    /**
     * Scans the whole class list for an exact name; the first match wins, and null means no class
     * has that name, which the delete test relies on.
     */
    private static String classId(SrvAtomCatalog cat, String name) {
        for (VOSrvAtomClass c : cat.getAtomClassList()) {
            if (name.equals(c.getClassName())) {
                return c.getClassId();
            }
        }
        return null;
    }

    @Test
    void aServiceIsCatalogued() {
        SrvAtomCatalog atoms = new SrvAtomCatalog();
        VOSrvAtomClass cls = new VOSrvAtomClass();
        cls.setClassName("access 7730");
        ok(atoms.addAtomClass(cls));
        VOSrvAtom atom = new VOSrvAtom();
        atom.setSrvId("77301");
        // addAtomClass returns only a status, so the id given to the new class is found again by
        // its name.
        atom.setClassId(classId(atoms, "access 7730"));
        atom.setSrvDesc("copper pair 7730");
        atom.setResTypeId("315");
        ok(atoms.addSrvAtom(atom));
        VOSrvAtomSpecification spec = new VOSrvAtomSpecification();
        spec.setSrvId("77301");
        spec.setResCode("773001");
        spec.setCount("2");
        ok(atoms.addAtomSpecification(spec));
        VOSrvAtomAttr attr = new VOSrvAtomAttr();
        attr.setSrvId("77301");
        attr.setAttrName("page");
        attr.setCode("URL");
        attr.setValue("/pair.jsp");
        attr.setType("1");
        ok(atoms.addAtomAttr(attr));

        SrvGroupCatalog groups = new SrvGroupCatalog();
        VOSrvGroup grp = new VOSrvGroup();
        grp.setGroupDesc("line 7730");
        grp.setGroupCode("G7730");
        ok(groups.addGroupSrv(grp));
        // The group id is generated on insert and read back through the group code, then reused by
        // the membership, the strategy and the composition below.
        String groupId = groups.qrySrvGroupId("G7730").getGroupId();
        VOSrvGroupRela rela = new VOSrvGroupRela();
        rela.setGroupId(groupId);
        rela.setSrvId("77301");
        rela.setNecessary("Y");
        rela.setIsCalculate("N");
        rela.setCount("1");
        rela.setSrvSeq("1");
        rela.setSrvLayer("1");
        ok(groups.includeAtomSrv(rela));

        SrvStrategyCatalog strategies = new SrvStrategyCatalog();
        VOSrvStrategy stg = new VOSrvStrategy();
        stg.setStrategyDesc("default 7730");
        stg.setGroupId(groupId);
        stg.setIsDefault("Y");
        stg.setPriority("1");
        ok(strategies.addStrategy(stg));
        VOSrvStrategy[] found = strategies.getStrategys(groupId);
        // the result holder is the last element
        assertEquals(2, found.length);
        VOSrvStrategyGroup part = new VOSrvStrategyGroup();
        part.setStrategyGroupId(groupId);
        // found[0] is the one strategy added to the group; it is given atom 77301 as its first
        // step on layer 1.
        part.setStrategyId(found[0].getStrategyId());
        part.setSrvId("77301");
        part.setSrvSeq("1");
        part.setSrvLayer("1");
        ok(strategies.addStrategyCompose(part));

        VOSrvGroupRela[] attrs = groups.getGroupAttr(groupId);
        // The group's member listing joins each atom's description with the name of its class, so
        // this checks the atom-to-class link made above.
        assertEquals("copper pair 7730 access 7730", attrs[0].getSrvDesc() + " " + attrs[0].getClassName());
        VOSrvAtomSpecification[] specs = atoms.getAtomSpecification("77301");
        assertEquals("two-wire pair 2", specs[0].getResName() + " " + specs[0].getCount());
        assertEquals("copper pair 7730", strategies.getStrategyGroup(found[0].getStrategyId())[0].getSrvDesc());

        // Each release returns a two-element array, status first and released text second; the
        // atom text is expected to carry the description as a srvDesc attribute.
        Object[] released = atoms.releaseAtomCatalog();
        ok((ReturnInfoVO) released[0]);
        assertTrue(((String) released[1]).contains("srvDesc=\"copper pair 7730\""), (String) released[1]);
        Object[] releasedGroups = groups.releaseGroupCatalog();
        ok((ReturnInfoVO) releasedGroups[0]);
        assertTrue(((String) releasedGroups[1]).contains("G7730"), (String) releasedGroups[1]);
        Object[] releasedStrategies = strategies.releaseStrategyCatalog();
        ok((ReturnInfoVO) releasedStrategies[0]);
        assertTrue(((String) releasedStrategies[1]).contains("default 7730"), (String) releasedStrategies[1]);
    }

    @Test
    void anAtomRemovedFromAGroupIsNoLongerItsMember() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Group 77391 gets two live members (delete_state '0'), of which only the second is
            // removed, so the release text and the member listing can show one kept and one gone.
            s.execute("insert into srv_group (group_id, group_desc, group_code, delete_state) values ('77391', 'group 77391', 'G77391', '0')");
            s.execute("insert into srv_atom (srv_id, srv_desc, delete_state) values ('77391', 'atom 77391', '0')");
            s.execute("insert into srv_atom (srv_id, srv_desc, delete_state) values ('77392', 'atom 77392', '0')");
            s.execute("insert into srv_group_rela (rela_id, group_id, srv_id, delete_state) values ('77391', '77391', '77391', '0')");
            s.execute("insert into srv_group_rela (rela_id, group_id, srv_id, delete_state) values ('77392', '77391', '77392', '0')");
        }
        // The argument 77392 is both the relation id and the atom id of the second membership.
        ok(new SrvGroupCatalog().removeAtomSrv("77392"));
        String released = (String) new SrvGroupCatalog().releaseGroupCatalog()[1];
        assertTrue(released.contains("atom 77391") && !released.contains("atom 77392"), released);
        // getSrvAtomByGroupId returns its atoms at index 1 of the result array.
        VOSrvAtom[] members = (VOSrvAtom[]) new SrvBizApp().getSrvAtomByGroupId("77391")[1];
        assertEquals(1, members.length);
        assertEquals("77391", members[0].getSrvId());
    }

    @Test
    void aCatalogueEntryInUseIsNotDeleted() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The atom is referenced twice, as a member of class 77302 and through group relation
            // 77302, so both deletes below are refused until the membership is gone.
            s.execute("insert into srv_atom_class (class_id, class_name) values ('77302', 'class 77302')");
            s.execute("insert into srv_atom (srv_id, class_id, srv_desc) values ('77302', '77302', 'atom 77302')");
            s.execute("insert into srv_atom_attr (attr_id, srv_id, code, type) values ('77302', '77302', 'URL', '1')");
            s.execute("insert into srv_group_rela (rela_id, group_id, srv_id) values ('77302', '77302', '77302')");
        }
        SrvAtomCatalog atoms = new SrvAtomCatalog();
        ReturnInfoVO refused = atoms.delSrvAtom("77302");
        assertEquals(-1, refused.getIReturnFlag());
        assertEquals("不能删除，该原子服务已经被组合资源服务引用", refused.getRtnMessage());
        assertEquals("该服务类别还包含原子资源服务，不能删除。请先删除原子资源服务", atoms.delAtomClass("77302").getRtnMessage());
        // Removing the membership lifts the only reference to the atom; deleting the atom then
        // leaves the class empty, which lets the class delete succeed.
        ok(new SrvGroupCatalog().removeAtomSrv("77302"));
        ok(atoms.delSrvAtom("77302"));
        // the atom goes with its attributes; then its class can go
        assertEquals(1, atoms.getAtomAttr("77302").length);
        ok(atoms.delAtomClass("77302"));
        assertEquals(null, classId(atoms, "class 77302"));
    }

    @Test
    void namesAreUniqueAndRequired() {
        SrvAtomCatalog atoms = new SrvAtomCatalog();
        VOSrvAtomClass cls = new VOSrvAtomClass();
        cls.setClassName("class 77303");
        ok(atoms.addAtomClass(cls));
        // The second add of the same name is refused with the duplicate-name message, and once the
        // name is blanked the empty-name check answers instead.
        assertEquals("已存在相同的服务类别名称", atoms.addAtomClass(cls).getRtnMessage());
        cls.setClassName("");
        assertEquals("原子服务类别名称不能为空", atoms.addAtomClass(cls).getRtnMessage());
        // Counting matches rather than finding the first proves neither refused call added a
        // second class row.
        assertEquals(1, classIds(atoms, "class 77303"));
    }

    /**
     * Counts every class whose name equals the given one exactly; zero when none match.
     */
    private static int classIds(SrvAtomCatalog cat, String name) {
        int n = 0;
        for (VOSrvAtomClass c : cat.getAtomClassList()) {
            n += name.equals(c.getClassName()) ? 1 : 0;
        }
        return n;
    }

    @Test
    void theStrategiesOfAProductAreThoseOfItsGroup() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into srv_group (group_id, group_desc, group_code) values ('77304', 'group 77304', 'G77304')");
            s.execute("insert into srv_strategy (strategy_id, strategy_desc, group_id, is_default, priority) values ('77304', 'fast 77304', '77304', 'Y', 1)");
            // Product P77304 is mapped to group 77304 under service type 1 and to group 77305
            // under type 2.
            s.execute("insert into srv_prod_atom_map (prod_id, srv_type, group_id) values ('P77304', 1, '77304')");
            // a mapping of another service type is not followed
            s.execute("insert into srv_group (group_id, group_desc, group_code) values ('77305', 'group 77305', 'G77305')");
            s.execute("insert into srv_strategy (strategy_id, strategy_desc, group_id, is_default, priority) values ('77305', 'slow 77305', '77305', 'Y', 1)");
            s.execute("insert into srv_prod_atom_map (prod_id, srv_type, group_id) values ('P77304', 2, '77305')");
        }
        VOSrvStrategy[] found = new SrvStrategyCatalog().getStrategysFromProd("P77304");
        // Only the type 1 mapping is followed, so one strategy plus the trailing result element
        // gives 2, and the first entry carries its group's description beside its own.
        assertEquals(2, found.length);
        assertEquals("fast 77304 group 77304", found[0].getStrategyDesc() + " " + found[0].getGroupDesc());
    }
}
