/*
 * Seeds one room holding three racks when the class loads, then checks which resource numbers the
 * ResTree operation's reply names for different requests. The ODF rack carries a cross-connect
 * shelf and a module. The EQF rack carries a shelf, a slot and a card. The DDF rack carries
 * nothing.
 */
package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** channel topology tree */
class ResTreeTest extends FieldsRequestTestSupport {

    /**
     * Every rack is placed in this room through POSIT_ID, and the room-tree requests pass it as
     * their second field.
     */
    static final String ROOM = "000102050000000000341001";

    static {
        // Runs once when the class is initialised, so both tests share these rows. A static
        // initializer cannot throw a checked exception, so any failure is rethrown unchecked and
        // the class fails to load.
        try {
            sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, POSIT_ID, RACK_TYPE_ID, DELETE_STATE) VALUES ('000103010000000000341001', 'ODF-34', '" + ROOM + "', 1, '0')",
                "INSERT INTO RME_RACK (RACK_ID, RACK_NO, POSIT_ID, RACK_TYPE_ID, DELETE_STATE) VALUES ('000103010000000000341002', 'DDF-34', '" + ROOM + "', 2, '0')",
                "INSERT INTO RME_RACK (RACK_ID, RACK_NO, POSIT_ID, RACK_TYPE_ID, DELETE_STATE) VALUES ('000103010000000000341003', 'EQF-34', '" + ROOM + "', 4, '0')",
                "INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, RACK_ID, EQP_ID, EQP_TYPE_ID, DELETE_STATE) VALUES ('000103130000000000341001', 'CS-34', '000103010000000000341001', '000107040000000000341001', 704, '0')",
                "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, DELETE_STATE) VALUES ('000103140000000000341001', 'M-34', '000103130000000000341001', '0')",
                "INSERT INTO RME_SHELF (SHELF_ID, SHELF_NO, RACK_ID, DELETE_STATE) VALUES ('000103020000000000341001', 'SH-34', '000103010000000000341003', '0')",
                "INSERT INTO RME_SLOT (SLOT_ID, SLOT_NO, SHELF_ID, DELETE_STATE) VALUES ('000103030000000000341001', '1', '000103020000000000341001', '0')",
                "INSERT INTO RME_CARD (CARD_ID, CARD_NO, DELETE_STATE) VALUES ('000103040000000000341001', 'CARD-34', '0')",
                "INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID, DELETE_STATE) VALUES ('000103030000000000341001', '000103040000000000341001', '0')");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // an optical room tree: the ODF rack with its shelf and module, the EQF rack with its shelf and card; no DDF
    @Test
    void roomTree() throws Exception {
        // Third field "1" must return the rack types 1 and 4 with everything under them; the DDF
        // rack is type 2.
        String out = processBuiz("ResTree", fields("205", ROOM, "1"));
        assertTrue(out.contains("ODF-34") && out.contains("CS-34") && out.contains("M-34"), out);
        assertTrue(out.contains("EQF-34") && out.contains("SH-34") && out.contains("CARD-34") && !out.contains("DDF-34"), out);
    }

    /** a cross box (704) lists the modules of its cross-connect shelves; other operations show the DDF racks */
    @Test
    void crossBoxAndElectricRoom() throws Exception {
        // The cross-connect shelf's EQP_ID is the id passed here with type 704, which links module
        // M-34 to the box without going through the room.
        String out = processBuiz("ResTree", fields("704", "000107040000000000341001"));
        assertTrue("1".equals(flag(out)) && out.contains("M-34"), out);
        out = processBuiz("ResTree", fields("205", ROOM, "2"));
        assertTrue(out.contains("DDF-34") && !out.contains("ODF-34"), out);
    }
}
