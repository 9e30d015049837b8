/*
 * Exercises the XJ change exports of InterfaceXJService. Each test points a feed's
 * local_database_name at a temporary path and makes sure region 8067 exists. It runs one export
 * method, then inspects the files written under the subfolder 991. The feed's ip column holds the
 * start date of the next export. A run that writes its files moves that date off 2000-01-01
 * 00:00:00; a run that cannot write leaves it.
 */
package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.connector.interfacexj.InterfaceXJService;

/** change feeds for the XJ partner systems */
public class XjExportTest extends ServerTestSupport {

    /**
     * A keyed merge inserts region 8067 or updates the existing row. Several tests can therefore
     * call it in any order without a duplicate-key error.
     */
    static void region() throws Exception {
        try (Connection c = db()) {
            c.createStatement().execute("merge into spc_region (region_id, region_no, delete_state) key (region_id) values ('000102000000000000008067', 'RG67', '0')");
        }
    }

    @Test
    void haoyijiaFeedListsANewCrossBox() throws Exception {
        Path dir = Files.createTempDirectory("xjhyj");
        // region 8067 (its files go to folder 991): cross box XB65 of station ST65, exchange direction D65, made since the last export
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.executeUpdate("update pub_interface_conf set local_database_name='" + dir + "' where interface_code='haoyijiapath'");
            region();
            s.execute("insert into spc_station (station_id, station_no, china_name, delete_state) values ('ST65', 'STNO65', 'station 65', '0')");
            s.execute("insert into exc_station_direction (dire_id, dire_no, dire_name, delete_state) values (6565, 'D65', 'dire 65', '0')");
            // create_time is sysdate, so the box is newer than the feed's stored start date and
            // falls inside the export window.
            s.execute("insert into cbl_connect_box (cnt_box_id, cnt_box_no, cnt_box_name, location, region_id, station_id, create_time, delete_state)"
                + " values ('XB65', 'XBNO65', 'cross box 65', 'road 65', '000102000000000000008067', 'ST65', sysdate, '0')");
            // This relation ties cross box XB65 to exchange direction 6565 (D65).
            s.execute("insert into spc_exc_eqp_rela (eqp_id, dire_id, delete_state) values ('XB65', 6565, '0')");
        }
        assertTrue(new InterfaceXJService().GetChangingInfo_hyj());
        try (var files = Files.list(dir.resolve("991"))) {
            // orElseThrow fails the test when no xjgz_cross_box_ file was written.
            Path box = files.filter(f -> f.getFileName().toString().startsWith("xjgz_cross_box_")).findFirst().orElseThrow();
            assertTrue(Files.readString(box).contains("XBNO65"), Files.readString(box));
            // the change date with its seconds (the code cuts the ".0" of the database's date text)
            assertTrue(Files.readString(box).matches("(?s).*\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\|.*"), Files.readString(box));
        }
        // the next export starts from this one
        assertNotEquals("2000-01-01 00:00:00", DominateSyncTest.col("select ip from pub_interface_conf where interface_code='haoyijiapath'"));
    }

    @Test
    void otherPartnerFeedsMarkTheirRun() throws Exception { // the 112 (two systems) and channel feeds
        Path dir = Files.createTempDirectory("xjother");
        region();
        try (Connection c = db()) {
            // All three feeds share one temporary folder, so their files land in the same 991
            // subfolder.
            c.createStatement().executeUpdate("update pub_interface_conf set local_database_name='" + dir + "' where interface_code in ('ruida112path', 'xintai112path', 'qudaopath')");
        }
        assertTrue(new InterfaceXJService().GetChangingInfo_112rd());
        assertTrue(new InterfaceXJService().GetChangingInfo_112xt());
        assertTrue(new InterfaceXJService().GetChangingInfo_qd());
        try (var files = Files.list(dir.resolve("991"))) {
            // A file starting with end_ marks a finished run.
            assertTrue(files.anyMatch(f -> f.getFileName().toString().startsWith("end_")));
        }
        // A count of 0 means none of the three feeds still holds the initial start date after its
        // run.
        assertEquals("0", DominateSyncTest.col("select count(*) from pub_interface_conf where interface_code in ('ruida112path', 'xintai112path', 'qudaopath') and ip='2000-01-01 00:00:00'"));
    }

    @Test
    void aFeedWhoseFilesCannotBeWrittenKeepsItsStartDate() throws Exception { // the next run sends the changes again
        // A regular file is given as the folder, so creating the 991 subfolder under it fails.
        Path notAFolder = Files.createTempFile("xjrd", ".txt");
        region();
        try (Connection c = db()) {
            // ip is reset here so the final check does not depend on what other tests left in the
            // row.
            c.createStatement().executeUpdate("update pub_interface_conf set local_database_name='" + notAFolder + "', ip='2000-01-01 00:00:00' where interface_code='ruida112path'");
        }
        // The write failure surfaces as a RuntimeException. The date check that follows shows the
        // failed run did not advance the start date.
        assertThrows(RuntimeException.class, () -> new InterfaceXJService().GetChangingInfo_112rd());
        assertEquals("2000-01-01 00:00:00", DominateSyncTest.col("select ip from pub_interface_conf where interface_code='ruida112path'"));
    }
}
