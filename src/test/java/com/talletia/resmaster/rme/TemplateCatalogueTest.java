/*
 * Tests the template catalogue queries RmeTypeModelManage and TempModelManage and the grid
 * renumbering service UpdateRowColNo. Setup builds a shelf unit template whose combination holds
 * two parts: a card unit template with type and model values, and a card combination template with
 * one instance. The catalogue queries must return those parts. The renumbering test writes its own
 * rack, connection shelf, module and terminals, calls UpdateRowColNo, then reads ROW_NO, COL_NO
 * and the grid columns back with rows.
 */
package com.talletia.resmaster.rme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** templates of an equipment type and model; renumbering the rows and columns of a module or shelf */
class TemplateCatalogueTest extends RmeTestSupport {

    /**
     * shelf unit template 6101 (shelf type 6101, model 6102, speciality 2) combines card unit 6111 (card type 6111,
     * model 6112) and card template 6121, itself a combination with instance 6121
     */
    @BeforeAll
    static void data() throws Exception {
        // PUB_TEMP_UNIT_DATA ties a template to the table field a value fills; for example,
        // template 6101 sets RME_SHELF.SHELF_TYPE_ID to 6101 and SHELF_MODEL_ID to 6102.
        // PUB_TEMP_COMB_DTL lists the parts of combination 6101 by SERIALNO, 6111 first and 6121
        // second.
        sql("INSERT INTO RME_SHELF_TYPE (SHELF_TYPE_ID, SHELF_TYPE) VALUES (6101, '光机框61')",
            "INSERT INTO RME_SHELF_MODEL (SHELF_MODEL_ID, SHELF_MODEL, HEIGHT, WIDTH, DEPTH) VALUES (6102, 'SM-61', 10, 20, 30)",
            "INSERT INTO RME_CARD_TYPE (CARD_TYPE_ID, CARD_TYPE) VALUES (6111, '光板61')",
            "INSERT INTO RME_CARD_MODEL (CARD_MODEL_ID, CARD_MODEL) VALUES (6112, 'OL-61')",
            "INSERT INTO PUB_MFR (MFR_ID, MFR) VALUES ('6101', '厂家61')",
            "INSERT INTO PUB_TEMP_UNIT (TEMP_ID, TEMP_DESC, RES_TYPE_ID, MFR_ID) VALUES (6101, '机框模板61', 305, 6101)",
            "INSERT INTO PUB_TEMP_UNIT_DATA (TEMP_ID, PROPERTY_ID, PROPERTY_VALUE, TABLE_NAME, FIELD_NAME) VALUES (6101, 455, '6101', 'RME_SHELF', 'SHELF_TYPE_ID')",
            "INSERT INTO PUB_TEMP_UNIT_DATA (TEMP_ID, PROPERTY_ID, PROPERTY_VALUE, TABLE_NAME, FIELD_NAME) VALUES (6101, 1009, '6102', 'RME_SHELF', 'SHELF_MODEL_ID')",
            "INSERT INTO PUB_TEMP_UNIT_DATA (TEMP_ID, PROPERTY_ID, PROPERTY_VALUE, TABLE_NAME, FIELD_NAME) VALUES (6101, 453, '2', 'RME_SHELF', 'SPECIALITY_ID')",
            "INSERT INTO PUB_TEMP_SPEC_RELA (TEMP_ID, TEMP_TYPE_ID, SPECIALITY_ID) VALUES (6101, 111, 2)",
            "INSERT INTO PUB_TEMP_COMB (SEQ_ID, TEMP_COMB_ID, TEMP_ID, RES_TYPE_ID) VALUES (6101, 6101, 6101, 305)",
            "INSERT INTO PUB_TEMP_COMB_DTL (SEQ_ID, TEMP_COMB_ID, TEMP_ID, SERIALNO) VALUES (6101, 6101, 6111, 1)",
            "INSERT INTO PUB_TEMP_COMB_DTL (SEQ_ID, TEMP_COMB_ID, TEMP_ID, SERIALNO) VALUES (6102, 6101, 6121, 2)",
            "INSERT INTO PUB_TEMP_UNIT (TEMP_ID, TEMP_DESC, RES_TYPE_ID) VALUES (6111, '光板模板61', 308)",
            "INSERT INTO PUB_TEMP_UNIT_DATA (TEMP_ID, PROPERTY_ID, PROPERTY_VALUE, TABLE_NAME, FIELD_NAME) VALUES (6111, 485, '6111', 'RME_CARD', 'CARD_TYPE_ID')",
            "INSERT INTO PUB_TEMP_UNIT_DATA (TEMP_ID, PROPERTY_ID, PROPERTY_VALUE, TABLE_NAME, FIELD_NAME) VALUES (6111, 486, '6112', 'RME_CARD', 'CARD_MODEL_ID')",
            "INSERT INTO PUB_TEMP_UNIT (TEMP_ID, TEMP_DESC, RES_TYPE_ID) VALUES (6121, '光板组合模板61', 308)",
            "INSERT INTO PUB_TEMP_COMB (SEQ_ID, TEMP_COMB_ID, TEMP_ID, RES_TYPE_ID) VALUES (6121, 6121, 6121, 308)",
            "INSERT INTO PUB_TEMP_COMB_INST (INST_ID, INST_DESC, RES_TYPE_ID, COMB_SEQ_ID) VALUES (6121, '光板组合61', 308, 6121)");
    }

    /**
     * The four Params are unnamed and positional: speciality, resource type, type and model, in
     * that order.
     */
    static String typeModel(String spec, String resType, String type, String model) throws Exception {
        return processBuiz("RmeTypeModelManage", "<Operation><Params><Param Value=\"" + spec + "\"/><Param Value=\"" + resType + "\"/><Param Value=\"" + type
                + "\"/><Param Value=\"" + model + "\"/></Params></Operation>");
    }

    /** the parts a shelf type and model's template combines: a card unit with its type and model, a combined template with its instance */
    @Test
    void templatePartsOfTypeAndModel() throws Exception {
        String out = typeModel("2", "305", "6101", "6102");
        // TotalSize 2 matches the two PUB_TEMP_COMB_DTL rows of combination 6101.
        assertTrue(out.startsWith("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data HasMore=\"0\" StartIndex=\"1\" TotalSize=\"2\">"), out);
        // Each row has six fields: instance id and name, type id and name, then model id and name.
        // The card unit has no instance, so its first two fields are empty. The combined template
        // 6121 shows only its instance 6121 and INST_DESC, with no type or model.
        assertTrue(out.endsWith("<row><Field Value=\"\"/><Field Value=\"\"/><Field Value=\"6111\"/><Field Value=\"光板61\"/><Field Value=\"6112\"/><Field Value=\"OL-61\"/></row>"
                + "<row><Field Value=\"6121\"/><Field Value=\"光板组合61\"/><Field Value=\"\"/><Field Value=\"\"/><Field Value=\"\"/><Field Value=\"\"/></row></Data></Output>"), out);
        // no template of that model; a speciality that is no number
        assertTrue(typeModel("2", "305", "6101", "9999").contains("TotalSize=\"0\""));
        // A model with no template returns an empty result rather than an error. A non-numeric
        // speciality returns an error string naming the speciality, resource type and type, here
        // with an empty model.
        assertEquals("error:processBuiz,Invalid type or model parameters,Speciality=x,Resource type=305,Type =6101", typeModel("x", "305", "6101", ""));
    }

    /** shelf templates of a speciality with type, model, manufacturer and instance */
    @Test
    void shelfTemplates() throws Exception {
        // Params are matched by Name. RACK_TYPE carries resource type 305, and RACK_MODEL SM-6%
        // still finds model SM-61.
        String out = processBuiz("TempModelManage", "<Objectaction><Action Name=\"query\" Restypeid=\"9863\" StartIndex=\"0\" StepSize=\"0\"><Params>"
                + "<Param Name=\"RACK_TYPE_ID\" Value=\"\"/><Param Name=\"SEQ_ID\" Value=\"\"/><Param Name=\"TEMP_COMB_DESC\" Value=\"\"/><Param Name=\"RACK_MODEL\" Value=\"SM-6%\"/>"
                + "<Param Name=\"RACK_TYPE\" Value=\"305\"/><Param Name=\"SPECIALITY_ID\" Value=\"2\"/><Param Name=\"RES_TYPE_ID\" Value=\"0\"/></Params></Action></Objectaction>");
        // The single row lists the template id and description, speciality 2, shelf type 6101,
        // model 6102 with its name, and the height, width and depth 10, 20 and 30 from setup. The
        // fifth value is not inserted by this class.
        assertTrue(out.contains("TotalSize=\"1\"") && out.endsWith("<row><Field Value=\"6101\"/><Field Value=\"机框模板61\"/><Field Value=\"\"/><Field Value=\"2\"/><Field Value=\"设备\"/>"
                + "<Field Value=\"6101\"/><Field Value=\"6102\"/><Field Value=\"SM-61\"/><Field Value=\"10\"/><Field Value=\"20\"/><Field Value=\"30\"/><Field Value=\"\"/></row></Data></Output>"), out);
    }

    /**
     * Sends one Param carrying the target's type and its id or caption, the new row and column
     * counts, and the numbering rule and direction, all as given.
     */
    static String renumber(String type, String id, String caption, int rows, int cols, String rule, String dire) throws Exception {
        return processBuiz("UpdateRowColNo", "<Objectaction><Input><Param res_type_id=\"" + type + "\" res_id=\"" + id + "\" res_caption=\"" + caption + "\" row_count=\""
                + rows + "\" col_count=\"" + cols + "\" no_rule=\"" + rule + "\" no_dire=\"" + dire + "\"/></Input></Objectaction>");
    }

    /** a module's terminals renumbered column by column; its shelf found by its caption; a grid too small and a wrong type are errors */
    @Test
    void renumberRowsAndColumns() throws Exception {
        // These ids are plain strings, not of the id form, and the rows are written inside the
        // test itself rather than before all tests.
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO) VALUES ('RK6801', 'DP68')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, RACK_ID, POSITION, TOTAL_ROW, TOTAL_COL, NO_RULE, NO_DIRE) VALUES ('CS6801', 'RK6801', 1, 1, 1, 1, 1)",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, POSITION, TOTAL_ROW, TOTAL_COL, NO_RULE, NO_DIRE) VALUES ('MD6801', 'CS6801', 2, 1, 4, 1, 1)",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION) VALUES ('T68011', '1', 'MD6801', 1)",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION) VALUES ('T68012', '2', 'MD6801', 2)",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION) VALUES ('T68013', '3', 'MD6801', 3)",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION) VALUES ('T68014', '4', 'MD6801', 4)");
        String ok = "<result name=\"ok\"><info/></result>";
        // A 2 x 2 grid with rule 2 fills column by column: position p goes to row (p-1) % 2 + 1
        // and column (p-1) / 2 + 1, so position 3 lands at row 1, column 2.
        assertEquals(ok, renumber("313", "MD6801", "", 2, 2, "2", "1"));
        assertEquals(List.of("T68011|1|1", "T68012|2|1", "T68013|1|2", "T68014|2|2"), rows("SELECT TERM_ID, ROW_NO, COL_NO FROM RME_ELEC_TERM WHERE MODULE_ID = 'MD6801' ORDER BY 1"));
        // The module's own TOTAL_ROW, TOTAL_COL, NO_RULE and NO_DIRE take the new values 2, 2, 2
        // and 1.
        assertEquals(List.of("2|2|2|1"), rows("SELECT TOTAL_ROW, TOTAL_COL, NO_RULE, NO_DIRE FROM RME_MODULE WHERE MODULE_ID = 'MD6801'"));
        // right to left in one row of three: the module at position 2 stays in the middle; the rule kept
        assertEquals(ok, renumber("306", "", "/DP68/1", 1, 3, "", "2"));
        // With no id given, the shelf is found from caption /DP68/1, which matches its rack's
        // RACK_NO DP68 and its POSITION 1.
        assertEquals(List.of("1|2"), rows("SELECT ROW_NO, COL_NO FROM RME_MODULE WHERE MODULE_ID = 'MD6801'"));
        // The empty rule leaves NO_RULE at 1, while the column count and direction change to 3 and
        // 2.
        assertEquals(List.of("1|3|1|2"), rows("SELECT TOTAL_ROW, TOTAL_COL, NO_RULE, NO_DIRE FROM RME_CNCT_SHELF WHERE SHELF_ID = 'CS6801'"));
        // Four terminals do not fit a 1 x 2 grid; the error names position 3, the first with no
        // cell, and its terminal T68013.
        assertEquals("<Output Error=\"1 行 2 列放不下位置 3 的对象 T68013\"/>", renumber("313", "MD6801", "", 1, 2, "1", "1"));
        // Type 305 is refused even though MD6801 exists as a module.
        assertEquals("<Output Error=\"Only a shelf (306) or a module (313) can be renumbered\"/>", renumber("305", "MD6801", "", 1, 2, "1", "1"));
        assertEquals("<Output Error=\"Give the id or the caption of the shelf or module\"/>", renumber("313", "", "", 1, 2, "1", "1"));
    }
}
