/*
 * Feeds rows of the 97 system's res_sync_queue through the ressyncfrom97 interface code and checks
 * what they change in ResMaster. The peer database is seeded once before all tests with one record
 * of each operate type. Each test picks a type through sync, which reuses ProvinceTest.call. The
 * first test seeds the box, terminals and port that the type 1 record names; the second expects
 * the type 2 record to be logged in pub_res_sync_result.
 */
package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** resource sync from the 97 system: its change feed applied to terminals, ports and lines */
public class ResSyncTest extends ServerTestSupport {

    /**
     * Column list shared by both queue inserts, so each VALUES tuple must give all 22 columns in
     * this order; in the type 1 row jjxm is RS9C00201, dhhm 6009001, jxdx 250 and adsldkbh
     * RS9CDK01.
     */
    static final String Q = "insert into res_sync_queue (operate_type, slbh, jjxm, dhhm, newflag, jh, sblx, xhm, xhx, plx, jxdx,"
        + " zl, hl, adslsjhl1, adslclhl1, adslsjhl2, adslclhl2, zxsjhl, sbh, adsldkbh, zxdkbh, kpxqbm) values ";

    @BeforeAll
    static void peerDatabase() throws Exception {
        // the 97 system's database (Sybase, 127.0.0.1:4100/db97): one new-exchange record (type 1), one it cannot apply (type 2)
        System.setProperty("peerdb.dir", Files.createTempDirectory("peerdb").toString());
        // The peer directory has just been replaced with a fresh one, unlike RequestCompareTest,
        // which keeps an existing one; the driver is then registered for the 97 connection.
        DriverManager.registerDriver(new com.sybase.jdbc2.jdbc.SybDriver());
        try (Connection c = DriverManager.getConnection("jdbc:sybase:Tds:127.0.0.1:4100/db97", "sa", ""); Statement s = c.createStatement()) {
            s.executeUpdate(Q + "('1','RS9C-0001','RS9C00201','6009001','n','2D','','','','1174','250','','','','','','','','','RS9CDK01','','')");
            s.executeUpdate(Q + "('2','RS9C-0002','RS9C00201','6009002','o','2D','','','','','250','','','','','','','','','','','')");
        }
    }

    /**
     * Sends one operate type with a fixed sub-batch of 10, the batch sequence and the sub-number;
     * the answer reports a result value, batchsequence and subnum back as attributes.
     */
    static String sync(String type, String batch, String subnum) throws Exception {
        return ProvinceTest.call("ressyncfrom97", "<sync><operatetype value=\"" + type + "\"/><subbatch value=\"10\"/>"
            + "<batchsequence value=\"" + batch + "\"/><subnum value=\"" + subnum + "\"/></sync>");
    }

    @Test
    void newExchangeRecordMovesTerminalsPortAndLine() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Seeds what the type 1 record points at: a connect box whose alias equals its jjxm,
            // and a shelf on that box holding one module. The module carries terminals at
            // positions 174 and 250, and a DSLAM port has an alias equal to the record's adsldkbh.
            s.executeUpdate("insert into cbl_connect_box (cnt_box_id, alias) values ('RS9C-CB1', 'RS9C00201')");
            s.executeUpdate("insert into rme_cnct_shelf (shelf_id, eqp_id) values ('RS9C-SH1', 'RS9C-CB1')");
            s.executeUpdate("insert into rme_module (module_id, shelf_id) values ('RS9C-MD1', 'RS9C-SH1')");
            s.executeUpdate("insert into rme_elec_term (term_id, module_id, position, opr_state_id) values ('RS9C-T1', 'RS9C-MD1', 174, 170001)");
            s.executeUpdate("insert into rme_elec_term (term_id, module_id, position, opr_state_id) values ('RS9C-T2', 'RS9C-MD1', 250, 170001)");
            s.executeUpdate("insert into rme_port (port_id, alias, opr_state_id) values ('RS9C-P1', 'RS9CDK01', 170001)");
            s.executeUpdate("insert into rme_dslam_port (port_id) values ('RS9C-P1')");
        }
        String out = sync("1", "B49", "0");
        // Result value 0, no remaining rows, and the given batch B49 echoed.
        assertTrue(out.contains("value=\"0\"") && out.contains("remain_rows=\"0\"") && out.contains("batchsequence=\"B49\""), out);
        // new exchange (n): occupied state 170003, the DSLAM port takes the number, a line joins the two box terminals
        assertEquals("170003", DominateSyncTest.col("select opr_state_id from rme_elec_term where term_id = 'RS9C-T1'"));
        assertEquals("170003", DominateSyncTest.col("select opr_state_id from rme_port where port_id = 'RS9C-P1'"));
        assertEquals("6009001", DominateSyncTest.col("select service_no from rme_dslam_port where port_id = 'RS9C-P1'"));
        assertEquals("1", DominateSyncTest.col("select count(*) from rme_elec_line where a_id = 'RS9C-T1' and z_id = 'RS9C-T2' and delete_state = '0'"));
    }

    @Test
    void recordThatCannotBeAppliedIsLoggedUnderANewBatch() throws Exception {
        // No batch sequence and sub-number 5 are given. The answer has value 1, counts the
        // sub-number up to 6, and names a batch of its own.
        String out = sync("2", "", "5");
        assertTrue(out.contains("value=\"1\"") && out.contains("subnum=\"6\""), out);
        // (?s) lets .* cross line breaks; if the attribute is missing, the whole answer is left
        // and the next check fails with it as message.
        String batch = out.replaceAll("(?s).*batchsequence=\"([^\"]*)\".*", "$1");
        assertTrue(batch.startsWith("97000000") && batch.length() == 24, out);
        // The log row is found by that batch and sub_num 6 and holds the record's slbh RS9C-0002.
        assertEquals("RS9C-0002", DominateSyncTest.col("select business97_no from pub_res_sync_result where batch_id = '" + batch + "' and sub_num = 6"));
    }
}
