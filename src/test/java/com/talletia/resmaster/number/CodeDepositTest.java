/*
 * Checks that server start-up registered the deposit job and its daily cron trigger with the
 * Quartz scheduler, then seeds deposits and fires the job at once rather than waiting for the
 * schedule. The job runs on a scheduler thread, so the test polls the database until the expired
 * deposit's state changes. It then checks that the unexpired deposit was left alone and that the
 * number was freed.
 */
package com.talletia.resmaster.number;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.quartz.CronTrigger;
import org.quartz.Scheduler;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.alarm.schedule.ResScheduler;

/** the start runs CodeDepositStartUp, which schedules CodeJob on plan 000161020000000000000000; the job releases expired deposits and frees their numbers */
class CodeDepositTest extends ServerTestSupport {

    @Test
    void startupSchedulesJobThatReleasesExpiredDeposits() throws Exception {
        Scheduler scheduler = ResScheduler.obtainScheduler();
        assertTrue(ResScheduler.isJobGroupExist("CodeDepositManage", "Number.dll"));
        // The trigger is looked up by the exact name and group it was registered under; its cron
        // expression fires once a day at 01:30:00.
        assertEquals("0 30 01 * * ?", ((CronTrigger) scheduler.getTrigger("DespositCodeScanTrige", "Number.dll")).getCronExpression());

        try (Connection c = db()) {
            // The first deposit ended a day ago and the second ends in thirty days, so relative to
            // SYSDATE only the first is expired when the job runs.
            c.createStatement().executeUpdate("INSERT INTO CODE_RES_DEPOSIT (CODE_ID, CODE_NAME, RES_TYPE_ID, BEGIN_TIME, END_TIME, DELETE_STATE)"
                    + " VALUES ('000160000000000000000601', '88610601', 6000, SYSDATE - 30, SYSDATE - 1, '0')");
            c.createStatement().executeUpdate("INSERT INTO CODE_RES_DEPOSIT (CODE_ID, CODE_NAME, RES_TYPE_ID, BEGIN_TIME, END_TIME, DELETE_STATE)"
                    + " VALUES ('000160000000000000000602', '88610602', 6000, SYSDATE - 30, SYSDATE + 30, '0')");
            // This number is in state 170005 and has an expired deposit of its own, so the job
            // must set it back to 170001.
            c.createStatement().executeUpdate("INSERT INTO CODE_RES (CODE_ID, CODE_NAME, RES_TYPE_ID, OPR_STATE_ID) VALUES ('9480001', '9480001', 6059, 170005)");
            c.createStatement().executeUpdate("INSERT INTO CODE_RES_DEPOSIT (CODE_ID, RES_TYPE_ID, END_TIME, DELETE_STATE) VALUES ('9480001', 6059, SYSDATE - 1, '0')");
        }
        // triggerJob only hands the job to the scheduler, so its effects may not be visible when
        // the call returns.
        scheduler.triggerJob("CodeDepositManage", "Number.dll");
        String state = "0";
        // Polls every 100 ms for up to 100 tries, about ten seconds, and stops as soon as the
        // state is no longer "0"; if it never changes, the loop ends and the next assertion fails
        // showing "0".
        for (int i = 0; i < 100 && state.equals("0"); i++) {
            Thread.sleep(100);
            state = deleteState("000160000000000000000601");
        }
        assertEquals("1", state);
        assertEquals("0", deleteState("000160000000000000000602"));
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("SELECT OPR_STATE_ID FROM CODE_RES WHERE CODE_ID='9480001'")) {
            rs.next();
            assertEquals(170001, rs.getInt(1)); // released: free again
        }
    }

    /**
     * Expects exactly the deposit row seeded above; rs.next() is not checked, so with no row
     * getString throws instead of returning a value.
     */
    private static String deleteState(String codeId) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                "SELECT DELETE_STATE, DELETE_TIME FROM CODE_RES_DEPOSIT WHERE CODE_ID='" + codeId + "'")) {
            rs.next();
            return rs.getString(1);
        }
    }
}
