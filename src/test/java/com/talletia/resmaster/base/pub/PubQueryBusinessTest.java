/*
 * Runs PubQueryBusiness queries on operation number and customer against seeded customer, item,
 * operation and route rows. It checks the Output reply: its error flag, its paging attributes and
 * the fields of the single row.
 */
package com.talletia.resmaster.base.pub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** resources on the routes of operations (PubQueryBusiness, Restypeid 50) */
class PubQueryBusinessTest extends ServerTestSupport {

    /**
     * Both conditions are sent as like parameters of Type 4, and either may be an empty string.
     */
    static String query(String oprNo, String cust) throws Exception {
        return processBuiz("PubQueryBusiness", "<Objectaction><Action Name=\"query\" Restypeid=\"50\"><Params>"
                + "<Param PropertyId=\"1\" Name=\"OPR_NO\" Value=\"" + oprNo + "\" Type=\"4\" Condition=\"like\"/>"
                + "<Param PropertyId=\"2\" Name=\"CUST_ID\" Value=\"" + cust + "\" Type=\"4\" Condition=\"like\"/></Params></Action></Objectaction>");
    }

    @Test
    void resourcesOfMatchingOperations() throws Exception {
        ProjectUnitTest.sql("INSERT INTO PUB_CUST (CUST_ID, CUST_NAME, CUST_NO) VALUES ('55803', '五八客户', 'KH-55803')",
            "INSERT INTO PUB_ITEM (ITEM_ID, ITEM_NO, OPR_TYPE) VALUES (55804, 'XM-55804', '3010602')",
            "INSERT INTO PUB_OPERATION (OPR_ID, OPR_NO, OPR_TYPE, OPR_DESC, CUST_ID, ITEM_ID) VALUES ('55801', 'CZ-55801', '3010602', '巡检机房', '55803', 55804)",
            "INSERT INTO PUB_OPR_ROUTE (ROUTE_ID, OPR_ID, SERIAL_NO, RES_TYPE_ID, RES_ID) VALUES ('55802', '55801', 1, 205, '000102050000000000000001')");
        // The fragment Z-5580 finds CZ-55801, so the match is on part of the number; the empty
        // customer condition is ignored because a number is given.
        String r = query("Z-5580", "");
        // One row in all: TotalSize 1, StartIndex 1 and HasMore 0. The row lists the operation id,
        // number, type, description, resource type id and name, resource id and name, item id and
        // number, and customer.
        assertTrue(r.startsWith("<Output><ErrFlag Description=\"Query succeeded\" Value=\"1\"/><Data HasMore=\"0\" StartIndex=\"1\" TotalSize=\"1\">"), r);
        // the operation type, item and customer are shown by their names (public-object types 102, 32, 9 of the seed)
        assertTrue(r.endsWith("<row><Field Value=\"55801\"/><Field Value=\"CZ-55801\"/><Field Value=\"AAA级\"/><Field Value=\"巡检机房\"/><Field Value=\"205\"/><Field Value=\"机房\"/>"
                + "<Field Value=\"000102050000000000000001\"/><Field Value=\"一号机房\"/><Field Value=\"55804\"/><Field Value=\"XM-55804\"/><Field Value=\"五八客户\"/></row></Data></Output>"), r);
    }

    @Test
    void emptyConditionsAndNoMatchAreErrors() throws Exception {
        // With both conditions empty, the query is refused with ErrFlag -1 before any search.
        assertEquals("<Output><ErrFlag Description=\"Enter an operation number or a customer\" Value=\"-1\"/></Output>", query("", ""));
        // A number that matches nothing gets its own -1 message rather than an empty Data element.
        assertEquals("<Output><ErrFlag Description=\"No resource matches the query\" Value=\"-1\"/></Output>", query("NO-SUCH-OPR", ""));
    }
}
