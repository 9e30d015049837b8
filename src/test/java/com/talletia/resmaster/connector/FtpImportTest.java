/*
 * Imports PHS number and card sets from a fake FTP server through
 * FtpPhsInterface.checkFileAddSaveData. The interface reads the server's host and port from the
 * pub_interface_conf row with code PHSinterfacefilepath, so each test first points that row at the
 * server's actual port. Within a set, each line of a data file is split on tabs and stored, so a
 * psnm row gains an iccid row. For every set handled, an over_ receipt is written next to the
 * begin_ file.
 */
package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.FileSystemEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.connector.interfacexj.FtpPhsInterface;

/** PHS numbers and cards imported from the FTP server of the card system */
public class FtpImportTest extends ServerTestSupport {

    @Test
    void phsCardFilesAreImported() throws Exception {
        // a Unix server lists a directory sorted by name
        UnixFakeFileSystem fs = new UnixFakeFileSystem() {
            // The listing is sorted by name so that file order is fixed. This lets the second test
            // place a data file after its end_ marker on purpose.
            public List listFiles(String path) {
                List<FileSystemEntry> l = new ArrayList<>(super.listFiles(path));
                l.sort(Comparator.comparing(FileSystemEntry::getName));
                return l;
            }
        };
        fs.add(new DirectoryEntry("/phs/901"));
        // begin_: the number of data files, then their names; end_ marks the set complete
        fs.add(new FileEntry("/phs/901/begin_7.txt", "2\r\ncards_7.txt\r\nempty_7.txt\r\n"));
        fs.add(new FileEntry("/phs/901/cards_7.txt", "PS66001\tIC66001\tV1\tADM\t20260101\tPASS\tY\r\n"));
        fs.add(new FileEntry("/phs/901/empty_7.txt", ""));
        fs.add(new FileEntry("/phs/901/end_7.txt", ""));
        FakeFtpServer ftp = new FakeFtpServer();
        // Port 0 lets the server take a free port, and getServerControlPort then reports the port
        // it actually bound once started.
        ftp.setServerControlPort(0);
        ftp.addUserAccount(new UserAccount("phs", "phs", "/"));
        ftp.setFileSystem(fs);
        ftp.start();
        try (Connection c = db()) {
            // The update must run before checkFileAddSaveData, because the interface takes the
            // server address from this row. Otherwise it would contact whatever address the seed
            // left there.
            c.createStatement().executeUpdate("update pub_interface_conf set characterset_name='127.0.0.1:" + ftp.getServerControlPort()
                + "' where interface_code='PHSinterfacefilepath'");
            // The call returns true even though one file of the set saved nothing.
            assertTrue(new FtpPhsInterface().checkFileAddSaveData());
            try (ResultSet rs = c.createStatement().executeQuery(
                    "select i.iccid from psnm p, iccid i where p.psnm='PS66001' and i.psnm_id=p.psnm_id")) {
                assertTrue(rs.next());
                assertEquals("IC66001", rs.getString(1));
            }
            // the receipt: one line per data file, 1 saved, 0 not
            String over = new String(((FileEntry) fs.getEntry("/phs/901/over_7.txt")).createInputStream().readAllBytes());
            // Lines end in CRLF. The first line repeats the file count from begin_, and each later
            // line is a listed file name, a tab, and 1 or 0. The empty file has no lines, so it
            // gives 0.
            assertEquals("2\r\ncards_7.txt\t1\r\nempty_7.txt\t0\r\n", over);
            // a set whose every file saves: true and an empty receipt
            fs.delete("/phs/901/end_7.txt");
            fs.add(new FileEntry("/phs/902/begin_8.txt", "1\r\ncards_8.txt\r\n"));
            fs.add(new FileEntry("/phs/902/cards_8.txt", "PS66002\tIC66002\tV1\tADM\t20260101\tPASS\tY\r\n"));
            fs.add(new FileEntry("/phs/902/end_8.txt", ""));
            assertTrue(new FtpPhsInterface().checkFileAddSaveData());
            // When every file saves, the receipt is empty (size 0) rather than holding lines
            // marked 1.
            assertEquals(0, ((FileEntry) fs.getEntry("/phs/902/over_8.txt")).getSize());
        } finally {
            ftp.stop();
        }
    }

    @Test
    void aSetWhoseDataFileSortsAfterItsEndFileIsImported() throws Exception { // names after end_, a listed file missing
        UnixFakeFileSystem fs = new UnixFakeFileSystem() {
            public List listFiles(String path) {
                List<FileSystemEntry> l = new ArrayList<>(super.listFiles(path));
                l.sort(Comparator.comparing(FileSystemEntry::getName));
                return l;
            }
        };
        // Sorted by name, the listing is begin_9, end_9, phs_9, so the data file comes after the
        // end marker, and gone_9 is named but never created.
        fs.add(new FileEntry("/phs/903/begin_9.txt", "2\r\nphs_9.txt\r\ngone_9.txt\r\n"));
        fs.add(new FileEntry("/phs/903/end_9.txt", ""));
        fs.add(new FileEntry("/phs/903/phs_9.txt", "PS66009\tIC66009\tV1\tADM\t20260101\tPASS\tY\r\n"));
        FakeFtpServer ftp = new FakeFtpServer();
        ftp.setServerControlPort(0);
        ftp.addUserAccount(new UserAccount("phs", "phs", "/"));
        ftp.setFileSystem(fs);
        ftp.start();
        try (Connection c = db()) {
            c.createStatement().executeUpdate("update pub_interface_conf set characterset_name='127.0.0.1:" + ftp.getServerControlPort()
                + "' where interface_code='PHSinterfacefilepath'");
            assertTrue(new FtpPhsInterface().checkFileAddSaveData());
            // phs_9 is still saved (1) although it is listed after end_9, and the missing gone_9
            // is reported as 0 instead of stopping the run.
            assertEquals("2\r\nphs_9.txt\t1\r\ngone_9.txt\t0\r\n",
                new String(((FileEntry) fs.getEntry("/phs/903/over_9.txt")).createInputStream().readAllBytes()));
        } finally {
            ftp.stop();
        }
    }
}
