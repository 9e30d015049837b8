/*
 * Calls the provisioning entry points in two ways: through a fresh NumberInterface in the test
 * JVM, and through the RIM interface bean obtained with home(...).create(). Each request is a
 * RIM_OPERATE_PACKAGE string whose OPERATE_TYPE selects the operation. The reply text is checked
 * with contains or a regex, and NumberHeadTest.query reads the tables afterwards. Each test seeds
 * its own area-code row and ids carrying its own number (38 to 42), so the tests stay apart in the
 * shared database.
 */
package com.talletia.resmaster.number;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.number.service.NumberInterface;

/**
 * number interface for provisioning: called in the server's JVM as the resource-assignment bean calls it
 * (a new NumberInterface per request, the RIM_OPERATE_PACKAGE text in and out)
 */
class NumberInterfaceTest extends ServerTestSupport {

    /**
     * Builds an OPERATE_TYPE 1003 request: ACCOUNT_TYPE, ACCOUNTS and OPTYPE go in as given
     * without XML escaping, and BOROUGH is always empty.
     */
    static String account(String type, String name, String op) {
        return new NumberInterface().AccountUnique("<RIM_OPERATE_PACKAGE><OPERATE_TYPE>1003</OPERATE_TYPE><OPERATE_CONTENT>"
                + "<ACCOUNT_TYPE>" + type + "</ACCOUNT_TYPE><ACCOUNTS>" + name + "</ACCOUNTS><OPTYPE>" + op + "</OPTYPE><BOROUGH></BOROUGH>"
                + "</OPERATE_CONTENT></RIM_OPERATE_PACKAGE>");
    }

    /** a domain name is registered once (01); asking again gives its id back with the refusal */
    @Test
    void domainUnique() throws Exception {
        String first = account("6067", "shop38.example", "01");
        // The (?s) flag lets .* span line breaks; the id must be 00016067 followed by 16 digits,
        // 24 digits in all, and the reply must have an empty STATE, an empty ERROR_DESC and RESULT
        // Y.
        assertTrue(first.matches("(?s).*<ACCOUNTS_ID>00016067\\d{16}</ACCOUNTS_ID><ACCOUNT_TYPE>6067</ACCOUNT_TYPE>"
                + "<ACCOUNTS>shop38.example</ACCOUNTS><STATE/><RESULT>Y</RESULT><ERROR_DESC/>.*"), first);
        // Pulls the digits out of ACCOUNTS_ID; the regex check above already guarantees the
        // element is there, so the replacement does not return the whole reply.
        String id = first.replaceAll("(?s).*<ACCOUNTS_ID>(\\d+)</ACCOUNTS_ID>.*", "$1");
        // The returned id must match the DOMAIN_ID of the live CODE_DOMAIN row, so the reply
        // reports what was stored.
        assertEquals(id + ";", NumberHeadTest.query("SELECT DOMAIN_ID FROM CODE_DOMAIN WHERE DOMAIN_NAME = 'shop38.example' AND DELETE_STATE = '0'"));
        // The second, identical request must return the same id together with RESULT N and the
        // duplicate-domain message.
        String again = account("6067", "shop38.example", "01");
        assertTrue(again.contains("<ACCOUNTS_ID>" + id + "</ACCOUNTS_ID>") && again.contains("<RESULT>N</RESULT><ERROR_DESC>域名shop38.example已经存在</ERROR_DESC>"), again);
    }

    /** an empty account or domain name is refused */
    @Test
    void accountChecks() throws Exception {
        // An empty ACCOUNTS value gives RESULT N with the empty-name message.
        assertTrue(account("6067", "", "01").contains("<RESULT>N</RESULT><ERROR_DESC>所传账号或域名为空</ERROR_DESC>"));
    }

    /** the PIN of a PHS number is read through its SIM card; a number without one is answered N */
    @Test
    void pinQuery() throws Exception {
        try (java.sql.Connection c = db()) {
            // The PIN lookup follows a chain: CODE_RES by number, CODE_PHS by CODE_ID to ICCID_ID,
            // then ICCID to PIN, so 3838 comes back in RESULT.
            c.createStatement().executeUpdate("INSERT INTO CODE_RES (CODE_ID, CODE_NAME, RES_TYPE_ID, DELETE_STATE) VALUES ('000160010000000000000038', '13391000038', 6001, '0')");
            c.createStatement().executeUpdate("INSERT INTO CODE_PHS (CODE_ID, ICCID_ID, DELETE_STATE) VALUES ('000160010000000000000038', 'IC-38', '0')");
            c.createStatement().executeUpdate("INSERT INTO ICCID (ICCID_ID, ICCID, PIN) VALUES ('IC-38', '8986038', 3838)");
        }
        // %s takes the phone number; every other field is fixed.
        String pin = "<AssetMgmt-Asset><OPERATE_TYPE>1005</OPERATE_TYPE><AssetMgmt-AssetXA><ASSET_Id>38</ASSET_Id><PHONE_CODE>%s</PHONE_CODE>"
                + "<STATE_DATE>2026-12-15</STATE_DATE></AssetMgmt-AssetXA></AssetMgmt-Asset>";
        String found = new NumberInterface().PinQuery(String.format(pin, "13391000038"));
        assertTrue(found.contains("<PHONE_CODE>13391000038</PHONE_CODE><STATE/><RESULT>3838</RESULT><ERROR_DESC/>"), found);
        // 13391000048 has no CODE_RES row, so the chain breaks at its first step and RESULT is N
        // with some error text.
        String none = new NumberInterface().PinQuery(String.format(pin, "13391000048"));
        assertTrue(none.contains("<RESULT>N</RESULT><ERROR_DESC>"), none);
    }

    /** a free number is pre-occupied for a customer (state 170014, who and when recorded) and released again */
    @Test
    void numberPreoccupiedAndReleased() throws Exception {
        try (java.sql.Connection c = db()) {
            // The area-code row links BOROUGH 0538 to the number through REGIONCODE_ID, and the
            // number starts free in state 170001.
            c.createStatement().executeUpdate("INSERT INTO CODE_REGIONCODE (REGIONCODE_ID, REGIONCODE, DELETE_STATE) VALUES ('RC-38', '0538', '0')");
            c.createStatement().executeUpdate("INSERT INTO CODE_RES (CODE_ID, CODE_NAME, RES_TYPE_ID, REGIONCODE_ID, OPR_STATE_ID, DELETE_STATE)"
                    + " VALUES ('000160590000000000000381', '66380001', 6059, 'RC-38', 170001, '0')");
        }
        // OPTYPE %s selects the action, with 01 taking the number and 02 releasing it; DEPOSITION
        // N and NAME cust 38 are fixed.
        String req = "<RIM_OPERATE_PACKAGE><OPERATE_TYPE>1004</OPERATE_TYPE><OPERATE_CONTENT><TELETYPE>6059</TELETYPE><BOROUGH>0538</BOROUGH>"
                + "<NUMBER>66380001</NUMBER><OPTYPE>%s</OPTYPE><DEPOSITION>N</DEPOSITION><NAME>cust 38</NAME></OPERATE_CONTENT></RIM_OPERATE_PACKAGE>";
        // This test calls through the RIM interface bean looked up by its JNDI name rather than
        // through a local NumberInterface.
        com.talletia.resmaster.rim.ejb.RIMInterfaceRemote rim = home("ejb/resmaster/rim/RIMInterfaceEJB", com.talletia.resmaster.rim.ejb.RIMInterfaceHome.class).create();
        String taken = rim.NumberPreoccupied(String.format(req, "01"));
        assertTrue(taken.contains("<NUMBER_ID>000160590000000000000381</NUMBER_ID>") && taken.contains("<RESULT>Y</RESULT>"), taken);
        // SELECT_TIME IS NOT NULL comes back as TRUE, so the row must show state 170014, a time
        // set, and NAME stored as SELECT_OP.
        assertEquals("170014|TRUE|cust 38;", NumberHeadTest.query("SELECT OPR_STATE_ID, SELECT_TIME IS NOT NULL, SELECT_OP FROM CODE_RES WHERE CODE_ID = '000160590000000000000381'"));
        assertTrue(rim.NumberPreoccupied(String.format(req, "02")).contains("<RESULT>Y</RESULT>"));
        // Releasing puts the state back to 170001 and clears SELECT_OP to null.
        assertEquals("170001|null;", NumberHeadTest.query("SELECT OPR_STATE_ID, SELECT_OP FROM CODE_RES WHERE CODE_ID = '000160590000000000000381'"));
    }

    /**
     * Wraps content in a request with empty STATE, RESULT, ERROR_DESC and STATE_DATE elements and
     * a fixed area code 0539, so only the rows of phsCardsOfAnArea can match.
     */
    static String cds(String type, String content) {
        return new NumberInterface().cdsInterface("<RIM_OPERATE_PACKAGE><OPERATE_TYPE>" + type + "</OPERATE_TYPE><OPERATE_CONTENT>" + content
                + "<STATE/><RESULT/><ERROR_DESC/><STATE_DATE/><BOROUGH>0539</BOROUGH></OPERATE_CONTENT></RIM_OPERATE_PACKAGE>");
    }

    /** PHS handsets and cards of an area code (ICCID/PSNM by REGIONCODE_ID): a card's status, a free handset picked, a card pre-occupied */
    @Test
    void phsCardsOfAnArea() throws Exception {
        try (java.sql.Connection c = db()) {
            c.createStatement().executeUpdate("INSERT INTO CODE_REGIONCODE (REGIONCODE_ID, REGIONCODE, DELETE_STATE) VALUES ('RC-39', '0539', '0')");
            // Seeds two free handsets under RC-39, plus one free card linked to PS-391.
            c.createStatement().executeUpdate("INSERT INTO PSNM (PSNM_ID, PSNM, KI, OPR_STATE, REGIONCODE_ID, DELETE_STATE) VALUES ('PS-391', '0539001', 'KI-391', '170001', 'RC-39', '0')");
            c.createStatement().executeUpdate("INSERT INTO PSNM (PSNM_ID, PSNM, KI, OPR_STATE, REGIONCODE_ID, DELETE_STATE) VALUES ('PS-392', '0539002', 'KI-392', '170001', 'RC-39', '0')");
            c.createStatement().executeUpdate("INSERT INTO ICCID (ICCID_ID, ICCID, PSNM_ID, OPR_STATE, REGIONCODE_ID, DELETE_STATE) VALUES ('IC-391', '8986391', 'PS-391', '170001', 'RC-39', '0')");
        }
        // Operation 1016 looks up card 8986391 and returns its status text along with DISTNUM
        // KI-391, the KI of the handset PS-391 that the card points to.
        String status = cds("1016", "<SIM_NUM>8986391</SIM_NUM><XUNINUM/><CARD_STATUS/>");
        assertTrue(status.contains("<CARD_STATUS>空闲</CARD_STATUS>") && status.contains("<DISTNUM>KI-391</DISTNUM>"), status);
        // Operation 1017 answers handset PS-392 with its PSNM and KI, not PS-391.
        String free = cds("1017", "<XUNNUM_ID/><XUNINUM/><JIANQUANNUM/>");
        assertTrue(free.contains("<XUNNUM_ID>PS-392</XUNNUM_ID><XUNINUM>0539002</XUNINUM><JIANQUANNUM>KI-392</JIANQUANNUM><STATE/><RESULT>Y</RESULT>"), free);
        // Operation 1018 with TYPE 01 and OPTYPE 01 pre-occupies card 8986391 and answers the card
        // id IC-391 and its handset PS-391.
        String taken = cds("1018", "<TYPE>01</TYPE><OPTYPE>01</OPTYPE><SIM_NUM>8986391</SIM_NUM><XUNINUM/><SIM_ID/><XUNNUM_ID/>");
        assertTrue(taken.contains("<SIM_ID>IC-391</SIM_ID><XUNINUM_ID>PS-391</XUNINUM_ID>"), taken);
        // Afterwards both the card and its handset must be in 170002, and PS-392, the handset
        // answered by 1017, must have IS_FLAG 1, which one of the calls above set.
        assertEquals("170002|170002|1;", NumberHeadTest.query("SELECT I.OPR_STATE, P.OPR_STATE, (SELECT IS_FLAG FROM PSNM WHERE PSNM_ID = 'PS-392')"
                + " FROM ICCID I, PSNM P WHERE I.ICCID_ID = 'IC-391' AND P.PSNM_ID = 'PS-391'"));
    }

    /** a number's grade (seeded codes of 60330300..60330316) is answered and filtered on by its code */
    @Test
    void numbersByGrade() throws Exception {
        try (java.sql.Connection c = db()) {
            c.createStatement().executeUpdate("INSERT INTO CODE_REGIONCODE (REGIONCODE_ID, REGIONCODE, DELETE_STATE) VALUES ('RC-40', '0540', '0')");
            // Seeds two free 6001 numbers in area 0540, with grade codes 60330309 and 60330300.
            c.createStatement().executeUpdate("INSERT INTO CODE_RES (CODE_ID, CODE_NAME, RES_TYPE_ID, REGIONCODE_ID, OPR_STATE_ID, CODE_GRADE, DELETE_STATE)"
                    + " VALUES ('000160010000000000000401', '05401238888', 6001, 'RC-40', 170001, 60330309, '0')");
            c.createStatement().executeUpdate("INSERT INTO CODE_RES (CODE_ID, CODE_NAME, RES_TYPE_ID, REGIONCODE_ID, OPR_STATE_ID, CODE_GRADE, DELETE_STATE)"
                    + " VALUES ('000160010000000000000402', '05401230001', 6001, 'RC-40', 170001, 60330300, '0')");
        }
        // NUMBER_GRADE a asks for one grade: only 05401238888 (60330309) comes back, in the
        // reply's NUNBER element and reported with grade a, while 05401230001 (60330300) is left
        // out.
        String out = new NumberInterface().CDS_NumberQuery("<RIM_OPERATE_PACKAGE><OPERATE_TYPE>1001</OPERATE_TYPE><OPERATE_CONTENT><TELETYPE>6001</TELETYPE>"
                + "<RESULTNUM>10</RESULTNUM><COUNTY_ID>X</COUNTY_ID><START_NUMBER/><END_NUMBER/><ISRANDOM>N</ISRANDOM><NUMBER_GRADE>a</NUMBER_GRADE>"
                + "<CONDITIONS/><BOROUGH>0540</BOROUGH><NumberChar/></OPERATE_CONTENT></RIM_OPERATE_PACKAGE>");
        assertTrue(out.contains("<RESULT>Y</RESULT>") && out.contains("<NUNBER>05401238888</NUNBER>") && out.contains("<NUMBER_GRADE>a</NUMBER_GRADE>")
                && !out.contains("05401230001"), out);
    }

    /** TELETYPE 6031: the gatekeeper numbers of an area code are listed and one is pre-occupied (CODE_XST_GK by REGIONCODE_ID, CODE_NAME) */
    @Test
    void gatekeeperNumbers() throws Exception {
        try (java.sql.Connection c = db()) {
            c.createStatement().executeUpdate("INSERT INTO CODE_REGIONCODE (REGIONCODE_ID, REGIONCODE, DELETE_STATE) VALUES ('RC-41', '0541', '0')");
            // Seeds one free gatekeeper entry under RC-41 whose GK_CODE and CODE_NAME are both
            // GK0541.
            c.createStatement().executeUpdate("INSERT INTO CODE_XST_GK (GK_CODE_ID, GK_CODE, CODE_NAME, REGIONCODE_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('GK-411', 'GK0541', 'GK0541', 'RC-41', 170001, '0')");
        }
        com.talletia.resmaster.rim.ejb.RIMInterfaceRemote rim = home("ejb/resmaster/rim/RIMInterfaceEJB", com.talletia.resmaster.rim.ejb.RIMInterfaceHome.class).create();
        // With TELETYPE 6031 the query lists the CODE_XST_GK rows of area 0541, answering
        // GK_CODE_ID as NUMBER_ID with the area code beside the number.
        String out = rim.CDS_NumberQuery("<RIM_OPERATE_PACKAGE><OPERATE_TYPE>1001</OPERATE_TYPE><OPERATE_CONTENT><TELETYPE>6031</TELETYPE><RESULTNUM>10</RESULTNUM><COUNTY_ID>X</COUNTY_ID>"
                + "<START_NUMBER/><END_NUMBER/><ISRANDOM>N</ISRANDOM><NUMBER_GRADE/><CONDITIONS/><BOROUGH>0541</BOROUGH><NumberChar/></OPERATE_CONTENT></RIM_OPERATE_PACKAGE>");
        assertTrue(out.contains("<RESULT>Y</RESULT>") && out.contains("<NUMBER_ID>GK-411</NUMBER_ID><BOROUGH>0541</BOROUGH><NUNBER>GK0541</NUNBER>"), out);
        // The same bean then pre-occupies GK0541 by its NUMBER, which must put the gatekeeper row
        // into state 170014.
        out = rim.NumberPreoccupied("<RIM_OPERATE_PACKAGE><OPERATE_TYPE>1004</OPERATE_TYPE><OPERATE_CONTENT><TELETYPE>6031</TELETYPE><BOROUGH>0541</BOROUGH>"
                + "<NUMBER>GK0541</NUMBER><OPTYPE>01</OPTYPE><DEPOSITION>N</DEPOSITION><NAME>cust 41</NAME></OPERATE_CONTENT></RIM_OPERATE_PACKAGE>");
        assertTrue(out.contains("<NUMBER_ID>GK-411</NUMBER_ID>") && out.contains("<RESULT>Y</RESULT>"), out);
        assertEquals("170014;", NumberHeadTest.query("SELECT OPR_STATE_ID FROM CODE_XST_GK WHERE GK_CODE_ID = 'GK-411'"));
    }

    /** TELETYPE 6039: a logical number is pre-occupied with who and when (CODE_SHLR_LOGIC.SELECT_TIME, SELECT_OP) */
    @Test
    void logicalNumberPreoccupied() throws Exception {
        try (java.sql.Connection c = db()) {
            c.createStatement().executeUpdate("INSERT INTO CODE_REGIONCODE (REGIONCODE_ID, REGIONCODE, DELETE_STATE) VALUES ('RC-42', '0542', '0')");
            // Seeds a free logical number of type 6039 in area 0542.
            c.createStatement().executeUpdate("INSERT INTO CODE_SHLR_LOGIC (CODE_ID, CODE_NAME, RES_TYPE_ID, REGIONCODE_ID, OPR_STATE_ID, DELETE_STATE)"
                    + " VALUES ('000160390000000000000421', '66420001', 6039, 'RC-42', 170001, '0')");
        }
        String out = home("ejb/resmaster/rim/RIMInterfaceEJB", com.talletia.resmaster.rim.ejb.RIMInterfaceHome.class).create().NumberPreoccupied(
                "<RIM_OPERATE_PACKAGE><OPERATE_TYPE>1004</OPERATE_TYPE><OPERATE_CONTENT><TELETYPE>6039</TELETYPE><BOROUGH>0542</BOROUGH>"
                + "<NUMBER>66420001</NUMBER><OPTYPE>01</OPTYPE><DEPOSITION>N</DEPOSITION><NAME>cust 42</NAME></OPERATE_CONTENT></RIM_OPERATE_PACKAGE>");
        assertTrue(out.contains("<RESULT>Y</RESULT>"), out);
        // This pre-occupation writes to CODE_SHLR_LOGIC rather than CODE_RES, leaving state
        // 170014, a SELECT_TIME and SELECT_OP taken from NAME.
        assertEquals("170014|TRUE|cust 42;", NumberHeadTest.query("SELECT OPR_STATE_ID, SELECT_TIME IS NOT NULL, SELECT_OP FROM CODE_SHLR_LOGIC WHERE CODE_ID = '000160390000000000000421'"));
    }
}
