/*
 * Checks port deletion through the DeleteObject handler, both directly and through dispatch op 33,
 * plus the dispatcher's reply for an operation code with no handler. f writes one Field element.
 * portRequest names a card as parent and a port as the object, with a relation path that marks
 * type 310 for deletion. cardWithPorts seeds a card whose ports each carry one allotted IP
 * segment. After each delete the tests read DELETE_STATE, since a deleted row is kept and marked
 * 1, and the segment's OPR_STATE_ID.
 */
package com.talletia.resmaster.rme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * deletes through DeleteObject and RMEDispatchBuiz (op 33, DeleteObjectBuiz), and the dispatcher's own error path.
 * These three handlers reach logic/dat/dispatch/UserCircuitDesign (a deleted port's IP is freed by its
 * DatIPInterfaceForCircuitFree).
 */
class DeleteObjectTest extends RmeTestSupport {

    /**
     * One named Field element with a Value, the shape DeleteObject reads its request parameters
     * from.
     */
    static String f(String name, String value) {
        return "<Field Name=\"" + name + "\" Value=\"" + value + "\"/>";
    }

    /** a card with ports, each port with one allotted IP segment (deleting a port frees its IP) */
    static void cardWithPorts(String t, int n) throws Exception {
        sql("INSERT INTO RME_CARD (CARD_ID, CARD_NO, DELETE_STATE) VALUES ('" + id(308, t, 1) + "','C1','0')");
        for (int i = 1; i <= n; i++) {
            String port = id(310, t, i);
            sql("INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, DELETE_STATE) VALUES ('" + port + "','P" + i + "','" + id(308, t, 1) + "','0')",
                "INSERT INTO IPADDR_IPSUBNET (IP_SEGM_ID, IP_SEGMENT, OPR_STATE_ID, DELETE_STATE) VALUES ('" + id(2101, t, i) + "','10.55." + t.substring(0, 1) + "." + i + "/32',170003,'0')",
                "INSERT INTO IPADDR_ALLOT (IP_SEGM_ID, RES_ID, DELETE_STATE) VALUES ('" + id(2101, t, i) + "','" + port + "','0')");
        }
    }

    static String portRequest(String t, int n) {
        // The R element with del="YES" marks resource type 310 for deletion. A request for one
        // port is answered with DeleteObjNums 1.
        return f("ParentResTypeID", "308") + f("ParentObjID", id(308, t, 1)) + f("ResTypeID", "310") + f("ObjID", id(310, t, n))
                + "<ResRelationPath><R restypeid=\"310\" del=\"YES\"/></ResRelationPath>";
    }

    static String state(String table, String key, String id) throws Exception {
        // get(0) throws IndexOutOfBoundsException when no row matches, so this helper only suits
        // rows that are marked, not removed.
        return rows("SELECT DELETE_STATE FROM " + table + " WHERE " + key + "='" + id + "'").get(0);
    }

    // DatIPInterfaceForCircuitFree
    @Test
    void portDeletedAndItsIpFreed() throws Exception {
        String t = "6455";
        cardWithPorts(t, 1);
        // The reply carries only the count of deleted objects.
        String out = processBuiz("DeleteObject", "<Input>" + portRequest(t, 1) + "</Input>");
        assertEquals("<Output><Data><Field Name=\"DeleteObjNums\" Value=\"1\"/></Data></Output>", out);
        assertEquals("1", state("RME_PORT", "PORT_ID", id(310, t, 1)));
        // The allotment row is marked along with the port, and the segment row is kept but moves
        // from 170003 to 170007.
        assertEquals("1", state("IPADDR_ALLOT", "RES_ID", id(310, t, 1)));
        assertEquals("170007", rows("SELECT OPR_STATE_ID FROM IPADDR_IPSUBNET WHERE IP_SEGM_ID='" + id(2101, t, 1) + "'").get(0));
    }

    /** a data port (2410) on a data card (2426) is deleted, and its IP (RME_IP_PORT) goes through DatIPInterfaceForCircuitFree */
    @Test
    void dataPortDeleted() throws Exception {
        String t = "6457", card = id(2426, t, 1), port = id(2410, t, 1);
        sql("INSERT INTO RME_CARD (CARD_ID, CARD_NO, RES_TYPE_ID, DELETE_STATE) VALUES ('" + card + "','DC1',2426,'0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, DELETE_STATE) VALUES ('" + port + "','GE1','" + card + "','0')",
            "INSERT INTO RME_IP_PORT (PORT_ID, IP_ADDRESS, DELETE_STATE) VALUES ('" + port + "','10.57.0.1/32','0')",
            "INSERT INTO IPADDR_IPSUBNET (IP_SEGM_ID, IP_SEGMENT, OPR_STATE_ID, DELETE_STATE) VALUES ('" + id(2101, t, 1) + "','10.57.0.1/32',170003,'0')",
            "INSERT INTO IPADDR_ALLOT (IP_SEGM_ID, RES_ID, DELETE_STATE) VALUES ('" + id(2101, t, 1) + "','" + port + "','0')");
        String out = processBuiz("DeleteObject", "<Input>" + f("ParentResTypeID", "2426") + f("ParentObjID", card) + f("ResTypeID", "2410") + f("ObjID", port)
                + "<ResRelationPath><R restypeid=\"2410\" del=\"YES\"/></ResRelationPath></Input>");
        assertEquals("<Output><Data><Field Name=\"DeleteObjNums\" Value=\"1\"/></Data></Output>", out);
        assertEquals("1", state("RME_PORT", "PORT_ID", port));
        assertEquals("170007", rows("SELECT OPR_STATE_ID FROM IPADDR_IPSUBNET WHERE IP_SEGM_ID='" + id(2101, t, 1) + "'").get(0));
    }

    /** a port that has no allotted IP is deleted too (the IP step updates the rows it finds, none here) */
    @Test
    void portWithoutIpDeleted() throws Exception {
        String t = "6456";
        sql("INSERT INTO RME_CARD (CARD_ID, CARD_NO, DELETE_STATE) VALUES ('" + id(308, t, 1) + "','C1','0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, DELETE_STATE) VALUES ('" + id(310, t, 1) + "','P1','" + id(308, t, 1) + "','0')");
        // No IPADDR rows exist for this port, yet the reply count is still 1 and the port is
        // marked.
        String out = processBuiz("DeleteObject", "<Input>" + portRequest(t, 1) + "</Input>");
        assertEquals("<Output><Data><Field Name=\"DeleteObjNums\" Value=\"1\"/></Data></Output>", out);
        assertEquals("1", state("RME_PORT", "PORT_ID", id(310, t, 1)));
    }

    /** a delete request without a ParentResTypeID field deletes the object by itself */
    @Test
    void deleteWithoutParentType() throws Exception {
        String t = "5751";
        sql("INSERT INTO RME_PORT (PORT_ID, PORT_NO, DELETE_STATE) VALUES ('" + id(310, t, 1) + "','P1','0')");
        // The Input has only ResTypeID, ObjID and the relation path, and the reply is the same as
        // with a parent.
        String out = processBuiz("DeleteObject", "<Input>" + f("ResTypeID", "310") + f("ObjID", id(310, t, 1))
                + "<ResRelationPath><R restypeid=\"310\" del=\"YES\"/></ResRelationPath></Input>");
        assertEquals("<Output><Data><Field Name=\"DeleteObjNums\" Value=\"1\"/></Data></Output>", out);
        assertEquals("1", state("RME_PORT", "PORT_ID", id(310, t, 1)));
    }

    // dispatch op 33
    @Test
    void dispatchedDeleteHonoursItsRestrictions() throws Exception {
        String t = "7455";
        cardWithPorts(t, 2);
        // a restriction of the test's own: a port named in P10_KEEP is not deleted
        sql("CREATE TABLE IF NOT EXISTS P10_KEEP (PORT_ID VARCHAR2(24))",
            "INSERT INTO P10_KEEP VALUES ('" + id(310, t, 2) + "')",
            "INSERT INTO RME_DELETE_RESTRICT (RES_TYPE_ID_DEL, RESTRICT_RESTYPEID, SQLSTR, RESTRICT_DESC) VALUES (310, 310, 'select port_id, ''kept'' from p10_keep where port_id = ?', 'p10 keep')");
        // Port 1 is not in P10_KEEP, so the restriction returns nothing and the port is marked
        // deleted.
        String out = processBuiz("RMEDispatchBuiz", "<Objectaction><Input Operation=\"33\">" + portRequest(t, 1) + "</Input></Objectaction>");
        assertTrue(out.contains("<Field Name=\"DeleteObjNums\" Value=\"1\"/>"), out);
        assertEquals("1", state("RME_PORT", "PORT_ID", id(310, t, 1)));
        // Port 2 is in P10_KEEP, so the reply carries kept and its DELETE_STATE stays 0.
        out = processBuiz("RMEDispatchBuiz", "<Objectaction><Input Operation=\"33\">" + portRequest(t, 2) + "</Input></Objectaction>");
        assertTrue(out.contains("kept"), out);
        assertEquals("0", state("RME_PORT", "PORT_ID", id(310, t, 2)));
    }

    /** an operation code without a handler is an error reply */
    @Test
    void unknownOperationIsAnError() throws Exception {
        // Operation 32 is a code that has no handler; the reply starts with error: and names the
        // code.
        String out = processBuiz("RMEDispatchBuiz", "<Objectaction><Input Operation=\"32\"/></Objectaction>");
        assertTrue(out.startsWith("error:") && out.contains("has no handler for operation 32"), out);
    }
}
