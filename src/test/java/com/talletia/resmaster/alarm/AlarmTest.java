/*
 * Exercises the ResAlarm transaction service end to end. Each test seeds its own alarm rows with
 * alarm(), drives the service through trs() and param(), and checks the XML reply, the Quartz
 * scheduler, rows in the database or the mails caught by the embedded SMTP server. Every test uses
 * its own sequence number, so alarm ids, job names and recipient addresses do not collide across
 * tests that share one database and one mail server. Mail and job runs complete on other threads,
 * so mailTo() and the state loop poll instead of reading once.
 */
package com.talletia.resmaster.alarm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.quartz.CronTrigger;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.alarm.schedule.ResScheduler;

import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

/**
 * alarm definitions, plans scheduled on Quartz, the alarm job and manual mail; the mail goes to the SMTP
 * server of setting mail.smtp.host (port 25), here an embedded one.
 */
class AlarmTest extends ServerTestSupport {

    /**
     * Shared by every test for the whole class. Mails from all tests pile up here, which is why
     * mailTo() picks a message by recipient rather than by position.
     */
    private static GreenMail smtp;

    @BeforeAll
    static void startSmtp() {
        // Binds port 25 on the host named by the mail.smtp.host system property, the host the mail
        // sender uses. Authentication is disabled so the server accepts mail without a login.
        smtp = new GreenMail(new ServerSetup(25, System.getProperty("mail.smtp.host"), ServerSetup.PROTOCOL_SMTP))
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        smtp.start();
    }

    @AfterAll
    static void stopSmtp() {
        // Runs after the last test of the class so port 25 is released again.
        smtp.stop();
    }

    /**
     * Wraps the params in an operation element with maintype ResAlarm and the given subtype, and
     * sends it to TransBuizLogicImpl through processBuiz. The result is the raw XML reply.
     */
    static String trs(String subtype, String params) throws Exception {
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"ResAlarm\" subtype=\"" + subtype + "\">" + params
                + "</input></operation>");
    }

    /**
     * Values are concatenated without escaping, so they must not contain double quotes, ampersands
     * or angle brackets.
     */
    static String param(String id, String value) {
        return "<param id=\"" + id + "\" value=\"" + value + "\"/>";
    }

    /** an alarm over the rooms (execute method 0: its SQL, with ? = alarm id, speciality, resource type) on plan (freq, day, hh:mm) */
    static void alarm(String seq, String freq, String day, String time) throws Exception {
        // The id is the prefix followed by seq left-padded with zeros to 16 characters, 24 in all.
        // For example, seq 911 gives 000161010000000000000911, the id the tests pass as alarmID. A
        // seq longer than 16 makes repeat throw.
        String alarmId = "00016101" + "0".repeat(16 - seq.length()) + seq;
        // The plan id pads the same seq behind its own prefix, and the alarm row below points to
        // it through PLAN_ID.
        String planId = "00016102" + "0".repeat(16 - seq.length()) + seq;
        try (Connection c = db()) {
            // freq, day and time land in OCCUR_FREQ, WHICH_DAY and DAY_FREQ. scheduleListAndCancel
            // shows freq 1, day 4 and 17:05 turning into the cron expression 0 05 17 ? * FRI.
            c.createStatement().executeUpdate("INSERT INTO RES_ALARM_PLAN (PLAN_ID, OCCUR_FREQ, WHICH_DAY, DAY_FREQ, DELETE_STATE)"
                    + " VALUES ('" + planId + "', '" + freq + "', '" + day + "', '" + time + "', '0')");
            // SQL_CONTENT holds a whole INSERT statement, so its own quotes are doubled. With
            // EXECUTE_METHOD 0 it copies room R001 into RES_ALARM_DATA with STAT_VALUE 1. The
            // recipients are ops<seq> and cc<seq> at localhost, which mailTo() waits for.
            // Speciality 1 with resource type 205 is the pair listsFilteredByParent checks.
            c.createStatement().executeUpdate("INSERT INTO RES_ALARM_INFORM (ALARM_ID, ALARM_NAME, SPECIALITY_ID, SPECIAL_ID, RES_TYPE_ID,"
                    + " USER_ID, LEVEL_ID, TYPE_ID, PLAN_ID, ALARM_DESC, RECIPIENTS, CRECIPIENTS, SUBJECT, MESSAGE, EXECUTE_METHOD, SQL_CONTENT,"
                    + " CURRENT_STATE, ISRETURNDATA, DELETE_STATE) VALUES ('" + alarmId + "', 'rooms-" + seq + "', 1, 1, 205, '1',"
                    + " '100000000000000000000000', '100000000000000000000000', '" + planId + "', 'rooms', 'ops" + seq + "@localhost',"
                    + " 'cc" + seq + "@localhost', 'Room alarm " + seq + "', 'rooms of " + seq + "', '0', 'INSERT INTO RES_ALARM_DATA"
                    + " (ALARM_ID, SPECIAL_ID, RES_TYPE_ID, PROP_ONE, STAT_VALUE, DATETIME, DELETE_STATE) SELECT ?, ?, ?, ROOM_NO, ''1'',"
                    + " SYSDATE, ''0'' FROM SPC_ROOM WHERE ROOM_NO = ''R001''', '0', '0', '0')");
            // These labels become the table header in the mail body, which is why
            // scheduledJobMailsAlarmData looks for Room no and Count cells.
            c.createStatement().executeUpdate("INSERT INTO RES_ALARM_DATA_FIELDS (ALARM_ID, PROP_ONE, PROP_ONE_CHECK, STAT_VALUE,"
                    + " STAT_VALUE_CHECK, DELETE_STATE) VALUES ('" + alarmId + "', 'Room no', '1', 'Count', '1', '0')");
            // seq doubles as LIMIT_ID. ALARM_CNT 5 is the value browseDefinitions reads back as
            // alarmcnt.
            c.createStatement().executeUpdate("INSERT INTO RES_ALARM_LIMIT_VALUE (LIMIT_ID, ALARM_ID, UNIT_ID, SIGN_ID, CONDITION, ALARM_CNT,"
                    + " BG_COLOR, DELETE_STATE) VALUES ('" + seq + "', '" + alarmId + "', '100000000000000000000000',"
                    + " '100000000000000000000000', '0', '5', '#FF0000', '0')");
        }
    }

    static MimeMessage mailTo(String address) throws Exception {
        // Polls up to 100 times with 100 ms pauses, about ten seconds, before failing. Only the
        // first recipient of each message is compared.
        for (int i = 0; i < 100; i++) {
            for (MimeMessage m : smtp.getReceivedMessages()) {
                if (m.getAllRecipients()[0].toString().equals(address)) {
                    return m;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no mail to " + address);
    }

    /** the reference lists and an alarm's definition */
    @Test
    void browseDefinitions() throws Exception {
        alarm("911", "0", "", "08:30");
        // The levels come from reference data, not from alarm(). The exact match fixes both their
        // order and the column order, name before id.
        assertEquals("<resultdata><output result=\"true\"><data recordnum=\"2\" seqnumber=\"1\"><record columnnum=\"2\">"
                + "<column name=\"name\" value=\"一般\"/><column name=\"id\" value=\"100000000000000000000000\"/></record>"
                + "<record columnnum=\"2\"><column name=\"name\" value=\"严重\"/><column name=\"id\" value=\"200000000000000000000000\"/>"
                + "</record></data></output></resultdata>", trs("GetAllLevel", ""));
        // The reply carries values from the plan row (dayfreq) and from the level (levelname) as
        // well as from the alarm row.
        String content = trs("GetContentByAlarmID", param("alarmID", "000161010000000000000911"));
        assertTrue(content.contains("<column name=\"alarmname\" value=\"rooms-911\"/>"), content);
        assertTrue(content.contains("<column name=\"dayfreq\" value=\"08:30\"/>"), content);
        assertTrue(content.contains("<column name=\"levelname\" value=\"一般\"/>"), content);
        String limits = trs("GetLimitValueByAlarmID", param("alarmID", "000161010000000000000911"));
        // The limit row was inserted without any region, and the reply names that case 无分区.
        assertTrue(limits.contains("<column name=\"regionname\" value=\"无分区\"/>") && limits.contains("<column name=\"alarmcnt\" value=\"5\"/>"), limits);
    }

    /** units are filtered by alarm type, resource types by speciality */
    @Test
    void listsFilteredByParent() throws Exception {
        // Exactly one unit belongs to the given type id, so the reply holds a single record.
        assertEquals("<resultdata><output result=\"true\"><data recordnum=\"1\" seqnumber=\"1\"><record columnnum=\"2\">"
                + "<column name=\"name\" value=\"天\"/><column name=\"id\" value=\"200000000000000000000000\"/></record></data>"
                + "</output></resultdata>", trs("GetAllUnit", param("typeID", "300000000000000000000000")));
        // Resource type 205, the one alarm() uses, is listed under speciality 1 but not under
        // speciality 2.
        assertTrue(trs("GetAllResType", param("specialID", "1")).contains("<column name=\"id\" value=\"205\"/>"));
        assertFalse(trs("GetAllResType", param("specialID", "2")).contains("value=\"205\""));
    }

    /** a weekly plan becomes a cron job in group ResAlarm, listed by GetAllScheduler, removed by CancelResAlarmPlan */
    @Test
    void scheduleListAndCancel() throws Exception {
        alarm("912", "1", "4", "17:05");
        // Starting the plan schedules a Quartz job, and the reply echoes the alarm id.
        assertTrue(trs("StartResAlarmPlan", param("alarmID", "000161010000000000000912"))
                .contains("<column name=\"alarmId\" value=\"000161010000000000000912\"/>"));
        // The trigger is named trigger plus seq and sits in group ResAlarm. A weekly plan (freq 1)
        // with day 4 at 17:05 yields second 0, minute 05, hour 17, any day of month, every month,
        // on FRI.
        assertEquals("0 05 17 ? * FRI", ((CronTrigger) ResScheduler.obtainScheduler().getTrigger("trigger912", "ResAlarm")).getCronExpression());
        String listed = trs("GetAllScheduler", "");
        // The regex requires the alarm id inside a record of seven columns, so the id appearing
        // elsewhere in the reply would not match.
        assertTrue(listed.matches(".*<record columnnum=\"7\">[^/]*(<column [^>]*/>)*<column name=\"alarmid\" value=\"000161010000000000000912\"/>.*"), listed);
        assertTrue(listed.contains("<column name=\"jobname\" value=\"job912\"/>"), listed);

        // Status 0 means the job existed and was removed.
        assertTrue(trs("CancelResAlarmPlan", param("alarmID", "000161010000000000000912")).contains("<column name=\"name\" value=\"0\"/>"));
        assertFalse(ResScheduler.isJobGroupExist("job912", "ResAlarm"));
        // a job that is not scheduled: status 2
        assertTrue(trs("CancelResAlarmPlan", param("alarmID", "000161010000000000000912")).contains("<column name=\"name\" value=\"2\"/>"));
    }

    /** the scheduled job runs the alarm's data step, mails the data as a table and an Excel attachment, marks the alarm run */
    @Test
    void scheduledJobMailsAlarmData() throws Exception {
        alarm("913", "0", "", "03:00");
        // The plan runs daily at 03:00. triggerJob fires it at once instead of waiting for that
        // time.
        trs("StartResAlarmPlan", param("alarmID", "000161010000000000000913"));
        ResScheduler.obtainScheduler().triggerJob("job913", "ResAlarm");
        // The job sends on a scheduler thread, so the test waits for the mail to arrive.
        MimeMessage mail = mailTo("ops913@localhost");
        assertEquals("Room alarm 913", mail.getSubject());
        assertEquals("resalarm@localhost", mail.getFrom()[0].toString());
        Multipart parts = (Multipart) mail.getContent();
        // Part 0 is the HTML body with the message text and the data table. Part 1 is the Excel
        // attachment.
        assertEquals(2, parts.getCount());
        String body = GreenMailUtil.getBody(parts.getBodyPart(0));
        assertTrue(body.contains("rooms of 913") && body.contains("<td>Room no</td><td>Count</td>") && body.contains("<td>R001</td><td>1</td>"), body);
        assertTrue(parts.getBodyPart(1).getFileName().endsWith(".xls"));
        assertEquals("cc913@localhost", mail.getRecipients(jakarta.mail.Message.RecipientType.CC)[0].toString());
        // the run ends by marking the alarm run (current state 1); its new rows are flagged 1 by res_alarm_data_deal
        String state = "";
        // The current state and the count of undeleted rows with FLAG 1 are joined as state|count.
        // The loop stops once the state reads 1, or after about ten seconds.
        for (int i = 0; i < 100 && !state.startsWith("1"); i++) {
            Thread.sleep(100);
            try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("SELECT A.CURRENT_STATE || '|' || (SELECT COUNT(*)"
                    + " FROM RES_ALARM_DATA B WHERE B.ALARM_ID = A.ALARM_ID AND B.DELETE_STATE = '0' AND B.FLAG = '1') FROM RES_ALARM_INFORM A"
                    + " WHERE A.ALARM_ID = '000161010000000000000913'")) {
                rs.next();
                state = rs.getString(1);
            }
        }
        // 1|1 means the alarm is marked run and exactly one row, R001, carries FLAG 1.
        assertEquals("1|1", state);
        // Removes the job so job913 does not stay scheduled in group ResAlarm for later tests.
        ResScheduler.deleteJob("ResAlarm", "job913");
    }

    /** manual mail of an alarm's data to the given addresses; the reply is the alarm's definition */
    @Test
    void manualMail() throws Exception {
        alarm("914", "0", "", "04:00");
        // action=new runs the data step first, so ManuSendMail has the R001 row to put in its
        // table.
        trs("GetMidDataByAlarmID", param("alarmID", "000161010000000000000914") + param("action", "new") + param("stepSize", "1")
                + param("pageSize", "10"));
        String reply = trs("ManuSendMail", param("alarmID", "000161010000000000000914") + param("to", "boss914@localhost")
                + param("cc", "") + param("bcc", "") + param("subject", "Rooms now") + param("message", "see rooms"));
        assertTrue(reply.contains("<column name=\"alarmname\" value=\"rooms-914\"/>"), reply);
        // mailTo matches on the first recipient, here the to address from the request rather than
        // the alarm's own RECIPIENTS.
        MimeMessage mail = mailTo("boss914@localhost");
        assertEquals("Rooms now", mail.getSubject());
        String body = GreenMailUtil.getBody(((Multipart) mail.getContent()).getBodyPart(0));
        assertTrue(body.contains("see rooms") && body.contains("<td>R001</td>"), body);
    }

    /** a Chinese subject arrives as written (GB2312 encoded-word) */
    @Test
    void manualMailChineseSubject() throws Exception {
        alarm("916", "0", "", "04:00");
        // No data step runs first. Only the subject is checked, so the mail needs no rows.
        trs("ManuSendMail", param("alarmID", "000161010000000000000916") + param("to", "boss916@localhost")
                + param("cc", "") + param("bcc", "") + param("subject", "机房告警") + param("message", "see rooms"));
        // getSubject decodes the encoded-word, so equality with the original characters shows the
        // charset round trip.
        assertEquals("机房告警", mailTo("boss916@localhost").getSubject());
    }

    /** action=new regenerates the alarm's data; the reply is page pageSize (from 0) of stepSize rows */
    @Test
    void midDataRegeneratedAndPaged() throws Exception {
        alarm("915", "0", "", "05:00");
        // pageSize is the page index and stepSize the page length. Page 0 with 10 rows per page
        // holds the single R001 row.
        String page = trs("GetMidDataByAlarmID", param("alarmID", "000161010000000000000915") + param("action", "new")
                + param("stepSize", "10") + param("pageSize", "0"));
        // restype comes back as the name of type 205, not its id.
        assertTrue(page.contains("<column name=\"propone\" value=\"R001\"/>") && page.contains("<column name=\"restype\" value=\"机房\"/>"), page);
        // Regeneration also mails ops915, and mailTo fails the test if that mail never arrives.
        mailTo("ops915@localhost");
        // the next page is empty
        assertTrue(trs("GetMidDataByAlarmID", param("alarmID", "000161010000000000000915") + param("action", "")
                + param("stepSize", "10") + param("pageSize", "1")).contains("recordnum=\"0\""));
        // without action=new nothing is regenerated: the same rows
        assertEquals(page.replaceAll("datetime\" value=\"[^\"]*\"", ""), trs("GetMidDataByAlarmID", param("alarmID", "000161010000000000000915")
                + param("action", "") + param("stepSize", "10") + param("pageSize", "0")).replaceAll("datetime\" value=\"[^\"]*\"", ""));
    }

    /** a data step that fails (procedure missing) leaves the alarm not run (current state 0) */
    @Test
    void failedDataStepLeavesAlarmNotRun() throws Exception {
        alarm("917", "0", "", "07:00");
        try (Connection c = db()) {
            // With EXECUTE_METHOD 1, SQL_CONTENT names a procedure to call rather than a statement
            // to run.
            c.createStatement().executeUpdate("UPDATE RES_ALARM_INFORM SET EXECUTE_METHOD = '1', SQL_CONTENT = 'RES_ALARM_NO_PROC'"
                    + " WHERE ALARM_ID = '000161010000000000000917'");
        }
        // The reply is ignored; only the state left in the database is checked.
        trs("GetMidDataByAlarmID", param("alarmID", "000161010000000000000917") + param("action", "new") + param("stepSize", "10")
                + param("pageSize", "0"));
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("SELECT CURRENT_STATE FROM RES_ALARM_INFORM"
                + " WHERE ALARM_ID = '000161010000000000000917'")) {
            rs.next();
            assertEquals("0", rs.getString(1));
        }
    }

    /** a rerun of an unchanged alarm marks the previous run's rows old (FLAG 0) and adds no second copy */
    @Test
    void rerunMarksRowsOld() throws Exception {
        // A seven-character seq pads to 000161010000000009430201, the id used in the calls and the
        // query below.
        alarm("9430201", "0", "", "06:00");
        // Two regenerations with action=new of the same unchanged alarm.
        for (int i = 0; i < 2; i++) {
            trs("GetMidDataByAlarmID", param("alarmID", "000161010000000009430201") + param("action", "new") + param("stepSize", "10")
                    + param("pageSize", "0"));
        }
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) || '|' || MAX(FLAG) FROM RES_ALARM_DATA"
                + " WHERE ALARM_ID = '000161010000000009430201'")) {
            rs.next();
            // There is one row in total, and the highest FLAG among this alarm's rows is 0.
            assertEquals("1|0", rs.getString(1));
        }
    }
}
