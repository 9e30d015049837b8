/*
 * Drives the Number subtypes of TransBuizLogicImpl: heads are added, divided, linked and merged,
 * and numbers are generated and graded. Each step is checked by reading BUSI_CODE_HEAD and
 * BUSI_CODE directly through query. Parameters are positional, so trs numbers them in the order
 * given. Each test uses its own head prefix (5463, 5571, 5572, 746, 7765, 7766), so tests do not
 * see each other's rows in the shared database.
 */
package com.talletia.resmaster.number;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** business-number heads and numbers (TransServices maintype Number, params by position) */
class NumberHeadTest extends ServerTestSupport {

    /**
     * The i-th argument gets id i+1; for example trs("head_add", "5463", "185052", "1") sends ids
     * 1, 2 and 3 with those values, all typed string.
     */
    static String trs(String subtype, String... params) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < params.length; i++) {
            b.append("<param id=\"" + (i + 1) + "\" value=\"" + params[i] + "\" type=\"string\"/>");
        }
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"Number\" subtype=\"" + subtype + "\">" + b
                + "</input></operation>");
    }

    /**
     * Flattens a result set into text, joining columns with "|" and ending each row with ";"; an
     * SQL NULL appears as "null" because StringBuilder.append of a null String appends "null". Two
     * rows of two columns give "a|b;c|d;", and no rows give "".
     */
    static String query(String sql) throws Exception {
        StringBuilder b = new StringBuilder();
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                for (int i = 1; i <= n; i++) {
                    b.append(rs.getString(i)).append(i < n ? "|" : ";");
                }
            }
        }
        return b.toString();
    }

    /**
     * Reads only live heads (DELETE_STATE '0') and strips the ";" so the id can go straight into
     * SQL or a param; with no match the result is empty, and with two live matches the ids run
     * together.
     */
    static String headId(String name) throws Exception {
        return query("SELECT CODE_HEAD_ID FROM BUSI_CODE_HEAD WHERE CODE_HEAD_NAME = '" + name + "' AND DELETE_STATE = '0'").replace(";", "");
    }

    static final String TRUE = "<resultdata><output result=\"true\"/></resultdata>";

    /** a thousand-head with issub=1 is divided into ten hundred-heads; numbers are generated under a head */
    @Test
    void addHeadDivideAndGenerateNumbers() throws Exception {
        // Adds head 5463 of type 185052 with issub 1; the head itself has no parent and spans
        // 5463000 to 5463999.
        assertEquals(TRUE, trs("head_add", "5463", "185052", "1"));
        assertEquals("5463|185052|null|5463000|5463999;", query("SELECT CODE_HEAD_NAME, HEAD_TYPE, SUPER_HEAD_ID, CODE_START, CODE_END"
                + " FROM BUSI_CODE_HEAD WHERE CODE_HEAD_NAME = '5463'"));
        // Its ten children, 54630 to 54639, are of type 185053, sit under the new head and
        // together cover the same 5463000 to 5463999 range.
        assertEquals("10|54630|54639|5463000|5463999;", query("SELECT COUNT(*), MIN(CODE_HEAD_NAME), MAX(CODE_HEAD_NAME), MIN(CODE_START),"
                + " MAX(CODE_END) FROM BUSI_CODE_HEAD WHERE HEAD_TYPE = 185053 AND SUPER_HEAD_ID = '" + headId("5463") + "'"));

        // Generating numbers under child 54631 fills its range 5463100 to 5463199, 100 numbers,
        // each with status 185031 and resource type 6000; the pattern '54631__' matches exactly
        // the seven-digit names in that range.
        assertEquals(TRUE, trs("num_add_byhead", headId("54631")));
        assertEquals("100|5463100|5463199|185031|6000;", query("SELECT COUNT(*), MIN(CODE_NAME), MAX(CODE_NAME), MIN(STATUS), MIN(RES_TYPE_ID)"
                + " FROM BUSI_CODE WHERE CODE_NAME LIKE '54631__'"));
        // result false: the head has numbers (they hang on its internal head, not on the text 'null')
        assertEquals("<resultdata><output result=\"false\"/></resultdata>", trs("num_query_byhead", headId("54631")));
    }

    /** a head added one digit below an existing head of the level above becomes its child */
    @Test
    void addedHeadLinksToItsParent() throws Exception {
        // Because 55713 is one digit longer than 5571, it is added as that head's child.
        assertEquals(TRUE, trs("head_add", "5571", "185051", "0"));
        assertEquals(TRUE, trs("head_add", "55713", "185052", "0"));
        assertEquals(headId("5571") + ";", query("SELECT SUPER_HEAD_ID FROM BUSI_CODE_HEAD WHERE CODE_HEAD_NAME = '55713'"));
    }

    /** adding a head that exists leaves it as it is (it is not moved under a parent added since) */
    @Test
    void addingAnExistingHeadLeavesIt() throws Exception {
        // When 55723 is added, no 5572 exists yet, so it has no parent; adding 5572 afterwards and
        // repeating 55723 must neither re-parent it nor create a second row, which gives
        // "null|1;".
        assertEquals(TRUE, trs("head_add", "55723", "185052", "0"));
        assertEquals(TRUE, trs("head_add", "5572", "185051", "0"));
        assertEquals(TRUE, trs("head_add", "55723", "185052", "0"));
        assertEquals("null|1;", query("SELECT MAX(SUPER_HEAD_ID), COUNT(*) FROM BUSI_CODE_HEAD WHERE CODE_HEAD_NAME = '55723'"));
    }

    /** merging a head deletes it and its siblings and lifts their children to the parent */
    @Test
    void mergeHeads() throws Exception {
        assertEquals(TRUE, trs("head_add", "746", "185051", "1"));
        String parent = headId("746");
        // After merging 7462, no live type-185052 head 746_ may remain, and 100 type-185053 heads
        // 746__ must now hang directly under 746.
        assertEquals(TRUE, trs("head_merge", headId("7462")));
        assertEquals("0;", query("SELECT COUNT(*) FROM BUSI_CODE_HEAD WHERE HEAD_TYPE = 185052 AND CODE_HEAD_NAME LIKE '746_'"
                + " AND DELETE_STATE = '0'"));
        assertEquals("100;", query("SELECT COUNT(*) FROM BUSI_CODE_HEAD WHERE HEAD_TYPE = 185053 AND CODE_HEAD_NAME LIKE '746__'"
                + " AND SUPER_HEAD_ID = '" + parent + "'"));
    }

    /** a number matching the rule (digits G and H equal) and graded below it takes the rule's grade; money = last grade digit * 50 */
    @Test
    void analyseNumbersAgainstRule() throws Exception {
        // Adds numbers 77650008 to 77650012, five of them, with grade 0 and resource type 6000;
        // the G=H rule with grade 13 is then inserted straight into BUSI_CODE_RULE.
        assertEquals(TRUE, trs("num_add", "77650008", "77650012", "185031", "185001", "185041", "0", "6000"));
        try (Connection c = db()) {
            c.createStatement().executeUpdate("INSERT INTO BUSI_CODE_RULE (RULE_ID, RULE_CONTENT, RULE_GRADE, DELETE_STATE)"
                    + " VALUES ('000160120000000000000931', 'G=H', 13, '0')");
        }
        String code = query("SELECT CODE_ID FROM BUSI_CODE WHERE CODE_NAME = '77650011'").replace(";", "");
        assertEquals(TRUE, trs("num_ana_single", code, "000160120000000000000931"));
        // In 77650011 the digits G and H, the seventh and eighth, are 1 and 1, so the number
        // matches; its grade becomes 13 and its money 3 * 50 = 150.
        assertEquals("77650011|000160120000000000000931|13|150;", query("SELECT CODE_NAME, RULE_ID, CODE_GRADE, MONEY FROM BUSI_CODE"
                + " WHERE CODE_ID = '" + code + "'"));

        // The range runs up to 77650013, which was never generated; within it only 77650011
        // matches G=H (77650008 has 0 and 8, 77650012 has 1 and 2), so only that number carries
        // the rule id.
        assertEquals(TRUE, trs("num_ana_range", "77650008", "77650013", "000160120000000000000931"));
        assertEquals("77650008|null;77650009|null;77650010|null;77650011|000160120000000000000931;77650012|null;", query("SELECT CODE_NAME, RULE_ID"
                + " FROM BUSI_CODE WHERE CODE_NAME LIKE '776500%' ORDER BY CODE_NAME"));
    }

    /** numbers added with a grade are stored with that grade's money (last grade digit * 50) */
    @Test
    void addedNumbersCarryGradeMoney() throws Exception {
        // Grade 3 gives 3 * 50 = 150 for both numbers.
        assertEquals(TRUE, trs("num_add", "77660001", "77660002", "185031", "185001", "185041", "3", "6000"));
        assertEquals("150|150;", query("SELECT MIN(MONEY), MAX(MONEY) FROM BUSI_CODE WHERE CODE_NAME IN ('77660001', '77660002')"));
    }

    @Test
    void missingHeadIsAnError() throws Exception {
        // An empty first param on head_divide returns the error form of the reply, with empty
        // maintype and subtype attributes and an error description.
        assertEquals("<resultdata><output maintype=\"\" result=\"false\" subtype=\"\"><error description=\"传入参数headid为空\"/></output></resultdata>",
                trs("head_divide", "", "0"));
    }
}
