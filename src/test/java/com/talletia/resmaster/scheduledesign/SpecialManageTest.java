package com.talletia.resmaster.scheduledesign;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** A51 dispatch-design lookups (handler SpecialManage through processBuiz) */
class SpecialManageTest extends ServerTestSupport {

    static void exec(String... sql) throws Exception {
        try (Connection c = db()) {
            for (String s : sql) {
                c.createStatement().executeUpdate(s);
            }
        }
    }

    /** A51 (managertype 10): the terminals of a junction box with the telephone number and user on the route through each */
    @Test
    void numbersByJunctionBox() throws Exception {
        exec("INSERT INTO RME_CNCT_SHELF (SHELF_ID, EQP_ID, DELETE_STATE) VALUES ('SH-51', 'JB-51', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, DELETE_STATE) VALUES ('MO-51', 'SH-51', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('TM-511', '1', 'MO-51', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('TM-512', '2', 'MO-51', '0')",
            "INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('LK-51', 1, 310, 'PT-51', '0')",
            "INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('LK-51', 2, 315, 'TM-511', '0')",
            "INSERT INTO PUB_LOG_USERPORT (PORT_ID, TEL_NUMBER, DELETE_STATE) VALUES ('PT-51', '88005151', '0')",
            "INSERT INTO PUB_CUST_USER (CUST_USER_ID, USER_NAME, SERVICE_NBR, DELETE_STATE) VALUES ('CU-51', 'Li', '88005151', '0')");
        assertEquals("<dispatch><jntbox jntboxid=\"JB-51\"><term adslnum=\"\" adsluser=\"\" telnum=\"88005151\" teluser=\"Li\" termid=\"TM-511\"/>"
                + "<term adslnum=\"\" adsluser=\"\" telnum=\"\" teluser=\"\" termid=\"TM-512\"/></jntbox></dispatch>", processBuiz("SpecialManage", "<input managertype=\"10\"><field objectid=\"JB-51\"/></input>"));
    }

    /** a query type that is not a number is reported in the dispatch's error element */
    @Test
    void badManagerType() throws Exception {
        assertEquals("<dispatch><new error=\"managertype is not a number: route\"/></dispatch>", processBuiz("SpecialManage", "<input managertype=\"route\"><field objectid=\"JB-51\"/></input>"));
    }
}
