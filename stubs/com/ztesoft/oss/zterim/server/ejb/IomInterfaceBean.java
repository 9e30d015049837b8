/*
 * Stand-in for the IOM order system (a stateless session bean under ejb/iom/OrderInterface). It
 * keeps what it is sent and answers from that: an order is put in with putOrder (the order XML
 * IOM holds for an assignment id), queryOrderInfoByAssignId hands it back; errors, circuit
 * numbers (per dispatch sequence) and migrate notices are kept per order and read back with sent(orderId).
 */
package com.ztesoft.oss.zterim.server.ejb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class IomInterfaceBean implements SessionBean {
    private static final Map<Long, String> ORDERS = new HashMap<>();
    private static final Map<String, List<String>> SENT = new HashMap<>();

    /** An order IOM holds: the XML it answers for this assignment id. */
    public static synchronized void putOrder(long assignId, String orderXml) {
        ORDERS.put(assignId, orderXml);
    }

    /** What IOM was sent about this order (or circuit sequence), oldest first. */
    public static synchronized List<String> sent(String key) {
        return new ArrayList<>(SENT.getOrDefault(key, new ArrayList<>()));
    }

    private static synchronized void keep(String key, String what) {
        SENT.computeIfAbsent(key, k -> new ArrayList<>()).add(what);
    }

    public synchronized String queryOrderInfoByAssignId(Long assignId) {
        return ORDERS.get(assignId);
    }

    public void writeResAssignError(String orderId, Long assignId, String remark) {
        keep(orderId, "error " + assignId + ": " + remark);
    }

    public boolean updateCircuitNoBySeq(HashMap h) {
        for (Object seq : h.keySet())
            keep(String.valueOf(seq), "circuit " + h.get(seq));
        return true;
    }

    public void dealWithMigrateType(String orderId, String oldPortDire, String newPortDire, Integer acctNbrId) {
        keep(orderId, "migrate " + oldPortDire + " -> " + newPortDire + " for " + acctNbrId);
    }

    public void ejbCreate() {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(SessionContext sc) {
    }
}
