/*
 * Calls the web beans directly rather than through processBuiz, after each test inserts its own
 * rows with sql. The tests compare the whole XML or markup string that each bean returns, so
 * attribute order and spacing matter.
 */
package com.talletia.resmaster.rme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.web.busibean.DevbindBean;
import com.talletia.resmaster.rme.web.busibean.busijump;
import com.talletia.resmaster.rme.web.vo.CommonVO;

/** the web-page beans (their JSPs are not in the tree), called in the server's JVM */
class WebBeanTest extends RmeTestSupport {

    /** shelves of a rack and cards on a shelf's slots that a device has not bound yet */
    @Test
    void subResourcesForBinding() throws Exception {
        sql("INSERT INTO RME_SHELF (SHELF_ID, SHELF_NO, RACK_ID) VALUES ('SH7001', '1', 'RK7001')",
            "INSERT INTO RME_SHELF (SHELF_ID, SHELF_NO, RACK_ID) VALUES ('SH7002', '2', 'RK7001')",
            "INSERT INTO RME_SLOT (SLOT_ID, POSITION, SHELF_ID) VALUES ('SL7001', '1', 'SH7001')",
            "INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID) VALUES ('SL7001', 'CD7001')",
            "INSERT INTO RME_CARD (CARD_ID, CARD_NO, CARD_NAME) VALUES ('CD7001', 'K-1', '板卡7001')",
            "INSERT INTO RME_RES_UNION (A_RES_ID, A_RES_TYPE_ID, Z_RES_ID, Z_RES_TYPE_ID) VALUES ('EQ7001', 303, 'SH7002', 305)");
        DevbindBean bean = new DevbindBean();
        // Asks for the shelves (305) of RK7001. SH7002 is left out because RME_RES_UNION already
        // links it to EQ7001, which leaves only SH7001.
        assertEquals("<items><item resType='机框' resNo='1' resTypeID='305' resObjID='SH7001'/></items>", bean.getSubResourceForSel("EQ7001", 0, "RK7001", 305));
        // Asks for the cards (308) in the slots of SH7001. SL7001 holds CD7001 through
        // RME_SLOT_CARD, and resNo is the CARD_NO, not the CARD_NAME.
        assertEquals("<items><item resType='板卡' resNo='K-1' resTypeID='308' resObjID='CD7001'/></items>", bean.getSubResourceForSel("EQ7001", 0, "SH7001", 308));
    }

    /** the maintenance-card content list of a card, and deleting one entry (a missing one is an error) */
    @Test
    void cardContent() throws Exception {
        // CT7002 has DELETE_STATE '1', so only CT7001 is listed. Its CHANGE_TYPE_ID 70001 matches
        // PUB_RESTRICTION's SERIAL_NO, which is where change_type gets its text.
        sql("INSERT INTO PUB_MACH_CARD (CARD_ID, CARD_NO) VALUES ('MC7001', 'WK-7001')",
            "INSERT INTO PUB_RESTRICTION (SERIAL_NO, KEYWORD, ID, DESC_CHINA) VALUES (70001, 'T70', 1, '更换')",
            "INSERT INTO PUB_MACH_CONTENT (CONTENT_ID, CARD_ID, SERIAL_NO, CHANGE_TYPE_ID, DETAIL, RECORDER, CHANGE_TIME, INPUT_TIME) VALUES ('CT7001', 'MC7001', 1, 70001, '换电源', '张三', DATE '2026-01-02', DATE '2026-01-03')",
            "INSERT INTO PUB_MACH_CONTENT (CONTENT_ID, CARD_ID, SERIAL_NO, DETAIL, DELETE_STATE) VALUES ('CT7002', 'MC7001', 2, '已删', '1')");
        DevbindBean bean = new DevbindBean();
        // DATE columns come back as timestamp text, with a zero time and a fractional-second part.
        assertEquals("<items><item card_no='WK-7001' serial_no='1' change_time='2026-01-02 00:00:00.0' change_type='更换' detail='换电源' recorder='张三' input_time='2026-01-03 00:00:00.0' "
                + "card_id='MC7001' card_content_id='CT7001' change_type_id='70001'/></items>", bean.getCardContent("MC7001"));
        // The call returns 1 for the one entry it removes from the list. After it the list is
        // empty, and a second call on the same id throws DAOSysException.
        assertEquals(1, bean.delCardContent("CT7001"));
        assertEquals("<items></items>", bean.getCardContent("MC7001"));
        assertThrows(DAOSysException.class, () -> bean.delCardContent("CT7001"));
    }

    /** the tree-list column definition of a jumper page */
    @Test
    void treelistColumns() {
        // One visible column: its width and visibility become attributes, and its name is
        // XML-escaped into displayText, with the angle brackets turned into entities.
        CommonVO a = new CommonVO();
        a.setId("TERM_NO");
        a.setName("端子<编号>");
        a.setIsvisible(true);
        a.setWidth(120);
        assertEquals("<ZTESOFT:treelist id='tlqry' class='treelist' width='100%' height='100%' onItemClick ='getItem()' onItemContextMenu='popMenu()' onItemDblClick = 'getdbItem()'>"
                + "<ZTESOFT:columns><ZTESOFT:column width='120' display='true' displayText='端子&lt;编号&gt;' propertyName='TERM_NO' /></ZTESOFT:columns></ZTESOFT:treelist>",
                new busijump().getTreelistcolumn(new CommonVO[] { a }));
    }
}
