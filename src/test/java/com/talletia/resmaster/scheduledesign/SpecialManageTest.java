/*
 * Drives the SpecialManage handler through processBuiz with dispatch-design queries chosen by the
 * managertype attribute. Each test first seeds the rows its query walks (shelves, modules,
 * terminals, pair routes, ports, users, circuits) and then compares the whole XML reply as one
 * string. The helper exec writes the seed through db() before the handler runs, so the handler
 * reads the same database the test filled. Expected replies list attributes in alphabetical order
 * and give an absent value as an empty attribute, so a change in either breaks every assertion.
 */
package com.talletia.resmaster.scheduledesign;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** dispatch-design lookups (handler SpecialManage through processBuiz) */
class SpecialManageTest extends ServerTestSupport {

    /**
     * Runs each statement in turn as an update on one connection from db(), which is closed when
     * the loop ends; the first statement that fails throws, and the rest are not run.
     */
    static void exec(String... sql) throws Exception {
        try (Connection c = db()) {
            for (String s : sql) {
                c.createStatement().executeUpdate(s);
            }
        }
    }

    /** managertype 10: the terminals of a junction box with the telephone number and user on the route through each */
    @Test
    void numbersByJunctionBox() throws Exception {
        // Seed chain for the trace: junction box JB-51 holds shelf SH-51, which holds module MO-51
        // with terminals TM-511 and TM-512. One route has port PT-51 at sequence 1 and TM-511 at
        // sequence 2, and PT-51's number 88005151 is also user Li's service number.
        exec("INSERT INTO RME_CNCT_SHELF (SHELF_ID, EQP_ID, DELETE_STATE) VALUES ('SH-51', 'JB-51', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, DELETE_STATE) VALUES ('MO-51', 'SH-51', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('TM-511', '1', 'MO-51', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('TM-512', '2', 'MO-51', '0')",
            "INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('000108180000000000000051', 1, 310, 'PT-51', '0')",
            "INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('000108180000000000000051', 2, 315, 'TM-511', '0')",
            "INSERT INTO PUB_LOG_USERPORT (PORT_ID, TEL_NUMBER, DELETE_STATE) VALUES ('PT-51', '88005151', '0')",
            "INSERT INTO PUB_CUST_USER (CUST_USER_ID, USER_NAME, SERVICE_NBR, DELETE_STATE) VALUES ('CU-51', 'Li', '88005151', '0')");
        // TM-511 lies on the route, so it gets 88005151 and Li from the port and user rows; TM-512
        // is on no route, so its number and user come back empty, and the adsl attributes stay
        // empty for both.
        assertEquals("<dispatch><jntbox jntboxid=\"JB-51\"><term adslnum=\"\" adsluser=\"\" telnum=\"88005151\" teluser=\"Li\" termid=\"TM-511\"/>"
                + "<term adslnum=\"\" adsluser=\"\" telnum=\"\" teluser=\"\" termid=\"TM-512\"/></jntbox></dispatch>", processBuiz("SpecialManage", "<input managertype=\"10\"><field objectid=\"JB-51\"/></input>"));
    }

    /** managertype 5: the users of a terminal, found through the service number on it */
    @Test
    void usersByTerminal() throws Exception {
        // The terminal's SRV_NO 88005155 equals Wang's SERVICE_NBR, and Wang's CUST_ID leads to
        // customer C-515, which supplies cust_id and cust_name in the reply.
        exec("INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, TERM_NAME, SRV_NO, DELETE_STATE) VALUES ('TM-515', 'T515-1', '五一五端子', '88005155', '0')",
            "INSERT INTO PUB_CUST (CUST_ID, CUST_NAME) VALUES ('C-515', '五一五客户')",
            "INSERT INTO PUB_CUST_USER (CUST_USER_ID, USER_NAME, SERVICE_NBR, CUST_ID, DELETE_STATE) VALUES ('CU-515', 'Wang', '88005155', 'C-515', '0')");
        // The request gives only the partial number T515-, yet the reply holds the terminal
        // numbered T515-1, with telnum taken from its service number.
        assertEquals("<dispatch><resultlist error=\"\"><result bamno=\"\" cust_id=\"C-515\" cust_name=\"五一五客户\" cust_user_id=\"CU-515\" id=\"TM-515\""
                + " name=\"五一五端子\" no=\"T515-1\" telnum=\"88005155\" user_name=\"Wang\"/></resultlist></dispatch>", processBuiz("SpecialManage",
                "<input managertype=\"5\"><field objecttypeid=\"315\" objectno=\"T515-\" objectname=\"\" beginid=\"\" rownum=\"10\" beginposition=\"\" endposition=\"\"/></input>"));
    }

    /** managertype 12: the route a pair lies on, each node with its parent, ending at the route's end */
    @Test
    void routeByResource() throws Exception {
        // A one-node route: the pair of cable section DL-512 is the only node, at sequence 1 with
        // type 802.
        exec("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('000108010000000000000512', 'DL-512', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('000108020000000000000512', '000108010000000000000512', 3, '0')",
            "INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('000108180000000000000512', 1, 802, '000108020000000000000512', '0')");
        // With no node after the pair, the link attributes report the route end (linkobjectid 0,
        // linktypeid 0); objectno is the pair's LITTLE_PAIR_NO 3, and the parent fields come from
        // the row named by its CABLE_SECT_ID.
        assertEquals("<dispatch><reslist error=\"\"><res ReMark=\"\" linkobjectid=\"0\" linkobjectno=\"\" linktype=\"Route end\" linktypeid=\"0\""
                + " objectid=\"000108020000000000000512\" objectname=\"\" objectno=\"3\" parentobjectid=\"000108010000000000000512\" parentobjectno=\"DL-512\""
                + " parenttype=\"电缆段\" parenttypeid=\"801\" typeid=\"802\" typename=\"电缆线对\"/></reslist></dispatch>",
                processBuiz("SpecialManage", "<input managertype=\"12\"><field objectid=\"000108020000000000000512\"/></input>"));
    }

    /** a query type that is not a number is reported in the dispatch's error element */
    @Test
    void badManagerType() throws Exception {
        // The bad value is echoed in the error text, and the reply holds only the single new
        // element that carries the error.
        assertEquals("<dispatch><new error=\"managertype is not a number: route\"/></dispatch>", processBuiz("SpecialManage", "<input managertype=\"route\"><field objectid=\"JB-51\"/></input>"));
    }

    /** managertype 5: the users of a transmission circuit (1007) and of an ATM circuit (24460001), found through the service number on it */
    @Test
    void usersByCircuit() throws Exception {
        // Two circuits for the two lookup paths: a TRS_CIRCUIT row whose number C512-1 is itself
        // Zhao's service number, and a PUB_LOG_CIRCUIT_USER row of circuit type 24460001 whose
        // DAT_ATM_CIRCUIT A_SPECIAL_LINE_NO 88005120 is Qian's service number.
        exec("INSERT INTO TRS_CIRCUIT (CIRCUIT_ID, CIRCUIT_NO, CIRCUIT_NAME, DELETE_STATE) VALUES ('000110070000000009612001', 'C512-1', 'c512', '0')",
            "INSERT INTO PUB_LOG_CIRCUIT_USER (CIRCUIT_ID, CIRCUIT_NO, CIRCUIT_NAME, CIRCUIT_TYPE, RES_TYPE_ID, DELETE_STATE) VALUES ('000124460000000009612003', 'A512-1', 'a512', 24460001, 2446, '0')",
            "INSERT INTO DAT_ATM_CIRCUIT (CIRCUIT_ID, A_SPECIAL_LINE_NO, DELETE_STATE) VALUES ('000124460000000009612003', '88005120', '0')",
            "INSERT INTO PUB_CUST_USER (CUST_USER_ID, USER_NAME, SERVICE_NBR, DELETE_STATE) VALUES ('CU-512', 'Zhao', 'C512-1', '0')",
            "INSERT INTO PUB_CUST_USER (CUST_USER_ID, USER_NAME, SERVICE_NBR, DELETE_STATE) VALUES ('CU-512A', 'Qian', '88005120', '0')");
        // Shared request template: the first %s is the object type and the second is the number
        // prefix searched for.
        String field = "<input managertype=\"5\"><field objecttypeid=\"%s\" objectno=\"%s\" objectname=\"\" beginid=\"\" rownum=\"10\" beginposition=\"\" endposition=\"\"/></input>";
        // For type 1007 the user is matched on the circuit number, so telnum equals the number
        // C512-1.
        assertEquals("<dispatch><resultlist error=\"\"><result bamno=\"\" cust_id=\"\" cust_name=\"\" cust_user_id=\"CU-512\" id=\"000110070000000009612001\" name=\"c512\" no=\"C512-1\""
                + " telnum=\"C512-1\" user_name=\"Zhao\"/></resultlist></dispatch>", processBuiz("SpecialManage", String.format(field, "1007", "C512")));
        // For type 24460001 the user is matched on the special line number instead, so telnum is
        // 88005120 while no stays A512-1.
        assertEquals("<dispatch><resultlist error=\"\"><result bamno=\"\" cust_id=\"\" cust_name=\"\" cust_user_id=\"CU-512A\" id=\"000124460000000009612003\" name=\"a512\" no=\"A512-1\""
                + " telnum=\"88005120\" user_name=\"Qian\"/></resultlist></dispatch>", processBuiz("SpecialManage", String.format(field, "24460001", "A512")));
    }
}
