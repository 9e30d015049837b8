/*
 * Tests two business operations, called through processBuiz, against rows that data() inserts once
 * for the whole class. The rows are a rack with a connection shelf, a module and two terminals,
 * plus one three-pair cable section from the rack to a box. ConjGraphBuiz is expected to merge
 * pairs that land on consecutive terminals into one column and to give a free pair a column of its
 * own. QuerySectByEqp is expected to answer each Param with its own data block. Every test shares
 * the fixture, and opticalSectionName adds one more row.
 */
package com.talletia.resmaster.rme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** the runs of pairs of a cable section ending on a piece of equipment, the sections of an equipment */
class SpliceGraphTest extends RmeTestSupport {

    /**
     * T goes into every id call here, so all rows this class builds share it.
     */
    static final String T = "1464";
    static final String RACK = id(302, T, 1), CSHELF = id(306, T, 1), MODULE = id(313, T, 1), TERM1 = id(315, T, 1),
            TERM2 = id(315, T, 2), SECT = id(801, T, 1), BOX = id(803, T, 1);

    /**
     * Runs once before all tests, so the rows persist across them and every test must tolerate the
     * others' inserts.
     */
    @BeforeAll
    static void data() throws Exception {
        // Each row points to its parent through the foreign id: module to shelf, shelf to rack,
        // terminals to module at positions 1 and 2. CAPACITY 3 matches the three pairs inserted
        // below.
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('" + RACK + "','R64','0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, RACK_ID, EQP_ID, EQP_TYPE_ID, DELETE_STATE) VALUES ('" + CSHELF + "','CS64','" + RACK + "','" + RACK + "',302,'0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, DELETE_STATE) VALUES ('" + MODULE + "','M64','" + CSHELF + "','0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('" + TERM1 + "','T1','" + MODULE + "',1,'0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('" + TERM2 + "','T2','" + MODULE + "',2,'0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, BEGIN_ID, BEGIN_TYPE_ID, END_ID, END_TYPE_ID, CAPACITY, DELETE_STATE) VALUES ('"
                    + SECT + "','CS-64','" + RACK + "',302,'" + BOX + "',803,3,'0')");
        // Pair i gets PAIR_NO and LITTLE_PAIR_NO both equal to i, so pairs 1 to 3 are numbered in
        // order.
        for (int i = 1; i <= 3; i++) {
            sql("INSERT INTO CBL_PAIR (PAIR_ID, PAIR_NO, LITTLE_PAIR_NO, CABLE_SECT_ID, DELETE_STATE) VALUES ('" + id(802, T, i) + "','" + i + "'," + i + ",'" + SECT + "','0')");
        }
        // pairs 1 and 2 end on terminals 1 and 2, pair 3 is free
        sql("INSERT INTO CBL_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES (802,'" + id(802, T, 1) + "',315,'" + TERM1 + "','0')",
            "INSERT INTO CBL_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES (802,'" + id(802, T, 2) + "',315,'" + TERM2 + "','0')");
    }

    /** pairs 1-2 run onto terminals 1-2 of module M64 of the rack; pair 3 ends nowhere */
    @Test
    void pairRuns() throws Exception {
        // SectTypeID 801 is the type used for the CBL_CABLE_SECT row, and EqpId names the rack the
        // pairs end on.
        String out = processBuiz("ConjGraphBuiz", "<Objectaction><Input><Param SectTypeID=\"801\" SectId=\"" + SECT + "\" EqpId=\"" + RACK + "\"/></Input></Objectaction>");
        // The first column spans pairs 1 to 2 and terminal positions 1 to 2, since the two linked
        // pairs land on adjacent terminals of the same module. Attributes come out in alphabetical
        // order.
        assertTrue(out.startsWith("<Output><data><column EQP_ID=\"" + RACK + "\" EQP_TYPE=\"302\" MODULE_ID=\"" + MODULE + "\" MODULE_NO=\"M64\" PAIR_NO_END=\"2\" PAIR_NO_STR=\"1\" SECT_ID=\""
                + SECT + "\" SECT_NO=\"CS-64\" SHELF_ID=\"" + CSHELF + "\" SHELF_NO=\"CS64\" TERM_POSITION_END=\"2\" TERM_POSITION_STR=\"1\">"), out);
        // Each terminal reached by the run appears as its own TERM_PAIR child, in position order.
        assertTrue(out.contains("<TERM_PAIR TERMID=\"" + TERM1 + "\"/><TERM_PAIR TERMID=\"" + TERM2 + "\"/></column>"), out);
        // Free pair 3 forms a column of its own, with STR and END both 3, empty shelf and terminal
        // fields, and a single TERM_PAIR with an empty TERMID.
        assertTrue(out.endsWith("PAIR_NO_END=\"3\" PAIR_NO_STR=\"3\" SECT_ID=\"" + SECT + "\" SECT_NO=\"CS-64\" SHELF_ID=\"\" SHELF_NO=\"\" TERM_POSITION_END=\"\" TERM_POSITION_STR=\"\"><TERM_PAIR TERMID=\"\"/></column></data></Output>"), out);
    }

    /** the cable sections beginning or ending at the rack (method 1); no optical ones (method 2) */
    @Test
    void sectionsOfEquipment() throws Exception {
        // Two Params yield two data elements in the same order. Method 2 finds nothing for the
        // rack, so its element is empty.
        String out = processBuiz("QuerySectByEqp", "<Objectaction><Input><Param Method=\"1\" EqpId=\"" + RACK + "\"/><Param Method=\"2\" EqpId=\"" + RACK + "\"/></Input></Objectaction>");
        // Columns without values come out as empty strings rather than being left out. totalSize
        // appears only on the non-empty block.
        assertEquals("<Output><data totalSize=\"1\"><column BEGIN_CABLE_NO=\"\" BEGIN_GP=\"\" BEGIN_ID=\"" + RACK + "\" BEGIN_TERMINAL_NO=\"\" BEGIN_TYPE_ID=\"302\" CAPACITY=\"3\" END_CABLE_NO=\"\" END_GP=\"\" END_ID=\""
                + BOX + "\" END_TERMINAL_NO=\"\" END_TYPE_ID=\"803\" SECT_ID=\"" + SECT + "\" SECT_NAME=\"\" SECT_NO=\"CS-64\"/></data><data/></Output>", out);
    }

    /** an optical section of a piece of equipment (method 2) carries its own name */
    @Test
    void opticalSectionName() throws Exception {
        String odf = id(302, T, 2), opt = id(701, T, 1);
        // The optical row hangs on a different equipment id, so the empty method-2 result in
        // sectionsOfEquipment holds whichever test runs first.
        sql("INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, OPT_SECT_NAME, BEGIN_ID, BEGIN_TYPE_ID, END_ID, END_TYPE_ID, CAPACITY, DELETE_STATE) VALUES ('"
                + opt + "','OS-64','odf to box 64','" + odf + "',302,'" + BOX + "',803,12,'0')");
        String out = processBuiz("QuerySectByEqp", "<Objectaction><Input><Param Method=\"2\" EqpId=\"" + odf + "\"/></Input></Objectaction>");
        assertTrue(out.contains("SECT_ID=\"" + opt + "\" SECT_NAME=\"odf to box 64\" SECT_NO=\"OS-64\""), out);
    }

    /** an unknown section type: the error is in the output */
    @Test
    void unknownSectionType() throws Exception {
        // With type 999 the call must still return an Output document, just without any pair runs.
        String out = processBuiz("ConjGraphBuiz", "<Objectaction><Input><Param SectTypeID=\"999\" SectId=\"" + SECT + "\" EqpId=\"" + RACK + "\"/></Input></Objectaction>");
        assertTrue(out.startsWith("<Output"), out);
        assertEquals(-1, out.indexOf("TERM_PAIR"), out);
    }
}
