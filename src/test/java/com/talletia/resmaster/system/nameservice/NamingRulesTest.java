/*
 * Seeds naming rule 91 with its options, routes, serial rule, value conversion and a YACC rule
 * choice, then calls the name-service businesses through processBuiz and checks their XML replies.
 * The @BeforeAll rows are shared by every test. Two later tests add rows of their own: rule 92
 * with shelves, modules and a terminal, and YACC config 92. Most checks use contains or
 * startsWith, because the replies carry more than the parts being checked.
 */
package com.talletia.resmaster.system.nameservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/**
 * the naming rules the name service rests on. Rule 91 (not in use, called by id) names a rack
 * room name + '-' + speciality converted + serial number of the rack in its room:
 * option 91 property of the related room, 92 fixed text, 94 converted property, 93 serial (rule 91: 2 digits from 1).
 */
class NamingRulesTest extends ServerTestSupport {

    /**
     * This room is the parent of the seeded rack and of every name request, and its name is the
     * first part of a rule 91 name.
     */
    static final String ROOM = "000102050000000000000921";

    @BeforeAll
    static void rules() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // CHINA_NAME "三号机房" is the room property that option 91 fetches, as the expected names
            // show.
            s.execute("INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, CHINA_NAME, DELETE_STATE) VALUES ('" + ROOM + "', 'R921', '三号机房', '0')");
            // This is the room's only rack, named with serial 02. So counting racks gives the next
            // serial as 2, while "min" finds 01 still free.
            s.execute("INSERT INTO RME_RACK (RACK_ID, RACK_NO, RACK_NAME, POSIT_ID, SPECIALITY_ID, DELETE_STATE) VALUES ('000103020000000000000921', '02', '三号机房-T02', '" + ROOM + "', 3, '0')");
            // USEAGE '0' means rule 91 is not in use, so it is reached only by explicit ruleID or
            // through the YACC choice.
            s.execute("INSERT INTO PUB_NAME_RULE (RULE_ID, RES_TYPE_ID, PROPERTY_ID, RULE_DESC, USEAGE, IS_UNIQUE, DELETE_STATE) VALUES (91, 302, 30203, '机房名-专业序号', '0', '0', '0')");
            // USE_TYPE sets each option's kind: 1 fetches a related property, 0 gives fixed text,
            // 3 gives a serial and 2 converts a property. Option 93's OPTION_VALUE '91' names its
            // serial rule.
            s.execute("INSERT INTO PUB_NAME_OPTION (OPTION_ID, OPTION_DESC, OPTION_VALUE, PROPERTY_ID, RES_TYPE_ID, USE_TYPE, DELETE_STATE) VALUES (91, '机房名称', NULL, 20503, 205, 1, '0')");
            s.execute("INSERT INTO PUB_NAME_OPTION (OPTION_ID, OPTION_DESC, OPTION_VALUE, PROPERTY_ID, RES_TYPE_ID, USE_TYPE, DELETE_STATE) VALUES (92, '-', '-', NULL, NULL, 0, '0')");
            s.execute("INSERT INTO PUB_NAME_OPTION (OPTION_ID, OPTION_DESC, OPTION_VALUE, PROPERTY_ID, RES_TYPE_ID, USE_TYPE, DELETE_STATE) VALUES (93, '机架序号', '91', NULL, 302, 3, '0')");
            s.execute("INSERT INTO PUB_NAME_OPTION (OPTION_ID, OPTION_DESC, OPTION_VALUE, PROPERTY_ID, RES_TYPE_ID, USE_TYPE, DELETE_STATE) VALUES (94, '专业代码', NULL, 30205, 302, 2, '0')");
            // Start at 1, step 1, pad to 2 digits, so serial 2 is written "02".
            s.execute("INSERT INTO PUB_NAME_OPTION_SERIALNO_RULE (S_RULE_ID, NAME_RULE, NAME_BEGIN, NAME_STEP, NAME_NUM, DELETE_STATE) VALUES (91, '0', 1, 1, 2, '0')");
            // Option 94 turns speciality value '3' into 'T'.
            s.execute("INSERT INTO PUB_NAME_OPTION_CONVERT (OPTION_ID, S_VALUE, D_VALUE, DELETE_STATE) VALUES (94, '3', 'T', '0')");
            // Pairs of {option, position}: room name, '-', converted speciality, serial. With
            // speciality 3 and serial 2 this gives "三号机房" + "-" + "T" + "02".
            int[][] details = { { 91, 1 }, { 92, 2 }, { 94, 3 }, { 93, 4 } };
            for (int[] d : details)
                s.execute("INSERT INTO PUB_NAME_RULE_DETAIL (RULE_ID, OPTION_ID, SERIAL_NO, DELETE_STATE) VALUES (91, " + d[0] + ", " + d[1] + ", '0')");
            // routes: 91 and 93 from the rack to its room, 94 the rack itself
            int[][] routes = { { 91, 1, 302 }, { 91, 2, 205 }, { 93, 1, 302 }, { 93, 2, 205 }, { 94, 1, 302 }, { 94, 2, 302 }, { 95, 1, 302 }, { 95, 2, 302 } };
            for (int[] r : routes)
                s.execute("INSERT INTO PUB_NAME_OPTION_ROUTE (OPTION_ID, SERIAL_NO, RES_TYPE_ID, DELETE_STATE) VALUES (" + r[0] + ", " + r[1] + ", " + r[2] + ", '0')");
            // YACC choice of rule for (302, 30202): speciality 3 -> rule 91, otherwise rule 1 (variable spec via route 95)
            s.execute("INSERT INTO PUB_NAME_YACC_CONF (ID, TYPE, CODE, NAME_RES_TYPE_ID, NAME_PROPERTY_ID) VALUES (91, '1', "
                    + "'<names><name ruleid=\"91\"><condition varible_name=\"spec\" condition=\"=\" value=\"3\"/></name><name ruleid=\"1\"/></names>', 302, 30202)");
            // Binds the YACC variable spec to property 30205 of type 302, reached through route 95
            // that stays on the rack.
            s.execute("INSERT INTO PUB_NAME_YACC_DETAIL (ID, SERIAL_NO, DECIDING_RES_TYPE_ID, DECIDING_PROPERTY_ID, VARIABLE_NAME) VALUES (91, 95, 302, 30205, 'spec')");
        }
    }

    /**
     * Takes alternating name and value arguments and builds one Field element per pair. An odd
     * argument count throws ArrayIndexOutOfBoundsException, and values are not escaped.
     */
    static String fields(String... nameValue) {
        StringBuilder b = new StringBuilder("<Fields>");
        for (int i = 0; i < nameValue.length; i += 2)
            b.append("<Field Name=\"").append(nameValue[i]).append("\" Value=\"").append(nameValue[i + 1]).append("\"/>");
        return b.append("</Fields>").toString();
    }

    @Test
    void processNameJoinsRelatedValueTextConvertedValueAndSerial() throws Exception {
        // A new rack under the room. Property 30205 carries speciality 3, which option 94 converts
        // to 'T'.
        String req = fields("ruleID", "91", "is_new", "true", "parentResTypeID", "205", "parentResObjectID", ROOM, "resTypeID", "302", "30204", ROOM, "30205", "3");
        String out = processBuiz("ProcessName", req);
        // one rack in the room: the new one is the 2nd
        assertTrue(out.contains("<Data><Field Value=\"三号机房-T02\"/></Data>"), out);
        // The serial part reports its start (1), its length (2), its option type (3) and the value
        // "02".
        assertTrue(out.contains("<Field NumBegin=\"1\" NumLen=\"2\" PartType=\"3\" PartValue=\"02\"/>"), out);
        // min: the smallest serial whose name no rack of the room has
        out = processBuiz("ProcessName", req.replace("</Fields>", "<Field Name=\"sequenceNoRule\" Value=\"min\"/></Fields>"));
        assertTrue(out.contains("<Data><Field Value=\"三号机房-T01\"/></Data>"), out);
    }

    @Test
    void getFieldNameAndBatchNameUseTheRuleInUse() throws Exception {
        // GetFieldName applies the in-use rule 1 for 302/30203 rather than rule 91, so RACK_NO 08
        // gives "08号机架".
        String out = processBuiz("GetFieldName", "<ResObject parentResTypeID=\"205\" parentResObjectID=\"" + ROOM + "\" resTypeID=\"302\" propertyID=\"30203\">"
                + "<Fields><property id=\"30202\" value=\"08\"/></Fields></ResObject>");
        assertTrue(out.contains("<property id=\"30203\" value=\"08号机架\"/>"), out);
        // the second object reuses the buffered rule and recomputes its property part
        String obj = "<objdata resobjectid=\"%s\"><property id=\"30202\" value=\"%s\" field=\"RACK_NO\" displaystyle=\"1\" nameorder=\"0\" geometryfield=\"0\"/>"
                + "<property id=\"30203\" value=\"\" field=\"RACK_NAME\" displaystyle=\"1\" nameorder=\"1\" geometryfield=\"2\"/></objdata>";
        // Objects a and b both leave property 30203 empty; the reply fills it from each object's
        // own RACK_NO.
        out = processBuiz("BatchResName", "<operation><data parentrestypeid=\"205\" parentobjid=\"" + ROOM + "\" restypeid=\"302\">"
                + String.format(obj, "a", "08") + String.format(obj, "b", "09") + "</data></operation>");
        // a gets 08 and b gets 09, so the rule's property part is recomputed for each object.
        assertTrue(out.contains("<objdata resobjectid=\"a\"><property id=\"30203\" message=") && out.contains("value=\"08号机架\"/></objdata><objdata resobjectid=\"b\"><property id=\"30203\""), out);
        assertTrue(out.contains("value=\"09号机架\"/></objdata></data>"), out);
    }

    @Test
    void rulesOfPropertyAndYaccChoice() throws Exception {
        // GetSerialNoCount=1 adds each rule's count of serial options: rule 1 has none and rule 91
        // has one (option 93). USEAGE shows that rule 1 is in use and rule 91 is not.
        String out = processBuiz("GetNameRule", "<Fields GetSerialNoCount=\"1\"><Field Name=\"ResTypeID\" Value=\"302\"/><Field Name=\"PropertyID\" Value=\"30203\"/></Fields>");
        assertTrue(out.contains("RULE_ID=\"1\" SERIALNOCOUNT=\"0\" USEAGE=\"1\""), out);
        assertTrue(out.contains("RULE_ID=\"91\" SERIALNOCOUNT=\"1\" USEAGE=\"0\""), out);

        // The reply is true for 30202, the RACK_NO property that rack names are built from, and
        // false for 20502.
        assertEquals("<Output><Data><Field Value=\"true\"/></Data></Output>", processBuiz("RefreshEffectProperty", fields("PropertyID", "30202")));
        assertEquals("<Output><Data><Field Value=\"false\"/></Data></Output>", processBuiz("RefreshEffectProperty", fields("PropertyID", "20502")));

        // %s fills property 30205, which is what the YACC variable spec reads.
        String yacc = fields("resTypeID", "302", "PropertyID", "30202", "parentResTypeID", "205", "parentResObjectID", ROOM, "30205", "%s");
        // With 3 the spec condition holds and rule 91 is chosen. With 2 it fails and the
        // unconditioned rule 1 is chosen.
        assertEquals("<Output><Rule RuleId=\"91\"/></Output>", processBuiz("GetRuleIdByYacc", String.format(yacc, "3")));
        assertEquals("<Output><Rule RuleId=\"1\"/></Output>", processBuiz("GetRuleIdByYacc", String.format(yacc, "2")));
    }

    @Test
    void unknownRuleGivesNoNameButMessage() throws Exception {
        // Rule 99 has no active detail rows, so the reply carries a message, an empty name and an
        // empty Part instead of failing.
        assertEquals("<Output><Message Description=\"Naming rule 99 has no active detail rows\"/><Data><Field Value=\"\"/></Data><Part/></Output>",
                processBuiz("ProcessName", fields("ruleID", "99", "resTypeID", "302")));
    }

    @Test
    void positionOfNewTerminalCountsSlotsOfEarlierModules() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Rule 92 names property 1031503 of terminals (type 315) and is in use.
            s.execute("INSERT INTO PUB_NAME_RULE (RULE_ID, RES_TYPE_ID, PROPERTY_ID, RULE_DESC, USEAGE, IS_UNIQUE, DELETE_STATE) VALUES (92, 315, 1031503, '端子位置', '1', '0', '0')");
            // shelf numbered across modules; module 1 has 2x4 slots, module 2 (2x3, by rows from top left) follows it
            s.execute("INSERT INTO RME_CNCT_SHELF (SHELF_ID, NOINSHELF, DELETE_STATE) VALUES ('000103060000000000000921', '1', '0')");
            // Module 1 sits at position 1 with 2 rows and 4 columns. With both numbering flags at
            // 1 it holds 8 slots, which count before module 2.
            s.execute("INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, POSITION, TOTAL_ROW, TOTAL_COL, NO_RULE, NO_DIRE, DELETE_STATE) VALUES ('000103130000000000000921', '000103060000000000000921', 1, 2, 4, 1, 1, '0')");
            s.execute("INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, POSITION, TOTAL_ROW, TOTAL_COL, NO_RULE, NO_DIRE, DELETE_STATE) VALUES ('000103130000000000000922', '000103060000000000000921', 2, 2, 3, 1, 1, '0')");
        }
        // A terminal at row 2, column 3 of module 2. It follows module 1's 2×4 = 8 slots and is
        // slot (2-1)×3+3 = 6 of its own module, so its number is 8+6 = 14.
        String out = processBuiz("GetAllName", "<ResObject parentResTypeID=\"313\" parentResObjectID=\"000103130000000000000922\" resTypeID=\"315\">"
                + "<Fields><property id=\"1031501\" value=\"2\"/><property id=\"1031502\" value=\"3\"/></Fields></ResObject>");
        // 8 slots of module 1 + (2-1)*3+3
        assertTrue(out.startsWith("<output><fields><property id=\"1031503\" value=\"14\"/></fields>"), out);
    }

    @Test
    void refreshOfModuleCountsSlotsOfEarlierShelvesOfTheRack() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // rack numbered across shelves (NOINSHELF 2): shelf 1 holds a 2x4 module, shelf 2 a 2x3 module
            // with a terminal at row 2, column 3
            s.execute("INSERT INTO RME_CNCT_SHELF (SHELF_ID, RACK_ID, EQP_TYPE_ID, POSITION, NOINSHELF, DELETE_STATE) VALUES ('000103060000000000000931', '000103020000000000000931', 302, 1, '2', '0')");
            s.execute("INSERT INTO RME_CNCT_SHELF (SHELF_ID, RACK_ID, EQP_TYPE_ID, POSITION, NOINSHELF, DELETE_STATE) VALUES ('000103060000000000000932', '000103020000000000000931', 302, 2, '2', '0')");
            s.execute("INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, MODULE_TYPE_ID, POSITION, TOTAL_ROW, TOTAL_COL, NO_RULE, NO_DIRE, DELETE_STATE) VALUES ('000103130000000000000931', '000103060000000000000931', 1, 1, 2, 4, 1, 1, '0')");
            s.execute("INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, MODULE_TYPE_ID, POSITION, TOTAL_ROW, TOTAL_COL, NO_RULE, NO_DIRE, DELETE_STATE) VALUES ('000103130000000000000932', '000103060000000000000932', 1, 1, 2, 3, 1, 1, '0')");
            s.execute("INSERT INTO RME_ELEC_TERM (TERM_ID, MODULE_ID, ROW_NUM, COL_NUM, DELETE_STATE) VALUES ('000103150000000000000931', '000103130000000000000932', 2, 3, '0')");
        }
        // Recalculates positions for module 932 with its 2×3 layout. The reply value is 0, and the
        // real effect is the stored terminal position checked below.
        String out = processBuiz("CalculatePosition", fields("ParentResTypeID", "313", "ParentObjID", "000103130000000000000932",
                "TotalRow", "2", "TotalCol", "3", "noRule", "1", "noDirc", "1", "ResTypeID", "315"));
        assertEquals("<Output><Data><Field Value=\"0\"/></Data></Output>", out);
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The row is read without checking next(); if the terminal were missing, getInt would
            // throw.
            java.sql.ResultSet rs = s.executeQuery("SELECT POSITION FROM RME_ELEC_TERM WHERE TERM_ID='000103150000000000000931'");
            rs.next();
            // 8 slots of the module on shelf 1 + (2-1)*3+3, as GetObjSerial numbers it
            assertEquals(14, rs.getInt(1));
        }
    }

    @Test
    void yaccConditionOnVariableWithoutDetailOnlyFailsItsChoice() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Config 92 conditions rule 91 on the variable room, which has no PUB_NAME_YACC_DETAIL
            // row.
            s.execute("INSERT INTO PUB_NAME_YACC_CONF (ID, TYPE, CODE, NAME_RES_TYPE_ID, NAME_PROPERTY_ID) VALUES (92, '1', "
                    + "'<names><name ruleid=\"91\"><condition varible_name=\"room\" condition=\"=\" value=\"3\"/></name><name ruleid=\"1\"/></names>', 302, 30205)");
        }
        // The unresolvable condition fails only rule 91's choice, so the fallback rule 1 is
        // returned instead of an error.
        assertEquals("<Output><Rule RuleId=\"1\"/></Output>", processBuiz("GetRuleIdByYacc",
                fields("resTypeID", "302", "PropertyID", "30205", "parentResTypeID", "205", "parentResObjectID", ROOM)));
    }
}
