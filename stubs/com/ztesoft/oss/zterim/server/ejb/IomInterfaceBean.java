/*
 * Stand-in for the IOM order system (an outside server): a stateless bean that keeps, in this JVM, what it is sent
 * (orders handed in by putOrderInfo, assignment errors, number migrations, circuit numbers) and answers the order
 * queries from that. Deployed under the JNDI name the IOM clients look up (ejb/iom/OrderInterface).
 */
package com.ztesoft.oss.zterim.server.ejb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.log4j.Logger;

public class IomInterfaceBean implements SessionBean {

    private static final Logger log = Logger.getLogger("resmaster");

    /** assignId -> order XML */
    static final Map<Long, String> ORDERS = new ConcurrentHashMap<>();

    /** what was reported back: assignment errors, migrations, circuit-number updates */
    static final List<String> RECEIVED = new ArrayList<>();

    public String queryOrderInfoByAssignId(Long assignId) {
        return assignId == null ? null : ORDERS.get(assignId);
    }

    public void writeResAssignError(String orderId, Long assignId, String errorMsg) {
        keep("resAssignError order=" + orderId + " assign=" + assignId + " " + errorMsg);
    }

    public void dealWithMigrateType(String numFrom, String numTo, String areaId, Integer moveType) {
        keep("migrate " + numFrom + " -> " + numTo + " area=" + areaId + " type=" + moveType);
    }

    public boolean updateCircuitNoBySeq(HashMap h) {
        keep("circuitNo " + h);
        return h != null && !h.isEmpty();
    }

    public void putOrderInfo(Long assignId, String orderXml) {
        ORDERS.put(assignId, orderXml);
    }

    private static void keep(String line) {
        synchronized (RECEIVED) {
            RECEIVED.add(line);
        }
        log.info("IOM stand-in received: " + line);
    }

    public void ejbCreate() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }

    public void setSessionContext(SessionContext ctx) {
    }
}
