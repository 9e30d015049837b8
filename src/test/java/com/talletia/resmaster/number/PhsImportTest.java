/*
 * Runs the PHS import entry point PHSInterface.main against a fake FTP server started inside the
 * test. run builds a file system with one directory per region under a hub and places the given
 * files in it. It then points the PHSinterfcaefilepath row of PUB_INTERFACE_CONF at the server and
 * runs the import synchronously. Each batch is a begin file (a count followed by data file names),
 * an end file and the data files. The tests check the saved rows with NumberHeadTest.query and
 * read the over_ result file, which the import writes into the hub, through over.
 */
package com.talletia.resmaster.number;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import org.junit.jupiter.api.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.number.service.PHSInterface;

/** PHS number import: files fetched from the FTP server of interface PHSinterfcaefilepath, saved, a result file sent back */
class PhsImportTest extends ServerTestSupport {

    /**
     * run creates each of these region directories under the hub, both in the fake FTP file system
     * and on the local disk.
     */
    static final String[] REGIONS = { "901", "902", "903", "906", "908", "909", "990", "991", "992", "993", "994", "995", "996", "997", "998", "999" };

    /** serves the files (path under the hub -> content) from an FTP server, points the interface at it and runs the import */
    static UnixFakeFileSystem run(String hub, String... files) throws Exception {
        UnixFakeFileSystem fs = new UnixFakeFileSystem();
        fs.add(new DirectoryEntry(hub));
        for (String r : REGIONS) {
            fs.add(new DirectoryEntry(hub + "/" + r));
            new File(hub + "/" + r).mkdirs();
        }
        // files is read as path/content pairs, so an odd number of arguments throws
        // ArrayIndexOutOfBoundsException at files[i + 1].
        for (int i = 0; i < files.length; i += 2) {
            fs.add(new FileEntry(hub + "/" + files[i], files[i + 1]));
        }
        FakeFtpServer ftp = new FakeFtpServer();
        // Port 0 lets the server choose a free port, which is read back after start to build the
        // address.
        ftp.setServerControlPort(0);
        ftp.addUserAccount(new UserAccount("phs", "phs", hub));
        ftp.setFileSystem(fs);
        ftp.start();
        try (Connection c = db()) {
            // The interface row's columns are reused for the FTP connection. CHARACTERSET_NAME
            // holds host:port, DATABASE_NAME holds the remote directory, and USER_NAME and
            // PASSWORD hold the login. The import runs inside try, so the finally block stops the
            // server even when the import throws.
            c.createStatement().executeUpdate("UPDATE PUB_INTERFACE_CONF SET CHARACTERSET_NAME = '127.0.0.1:" + ftp.getServerControlPort()
                    + "', DATABASE_NAME = '" + hub + "', USER_NAME = 'phs', PASSWORD = 'phs' WHERE INTERFACE_CODE = 'PHSinterfcaefilepath'");
            PHSInterface.main(new String[0]);
        } finally {
            ftp.stop();
        }
        // Returns the fake file system so tests can read the files the import uploaded to it.
        return fs;
    }

    static String over(UnixFakeFileSystem fs, String path) throws Exception {
        // Reads the whole file as text in the platform charset. A missing path gives null, and so
        // a NullPointerException; a directory fails the FileEntry cast.
        return new String(((FileEntry) fs.getEntry(path)).createInputStream().readAllBytes());
    }

    /** region 991 holds a begin/end pair naming one data file; its line becomes a SIM card and a handset bound to the number */
    @Test
    void importFromFtp() throws Exception {
        try (Connection c = db()) {
            // Seeds 13391000039 as a PHS number, with type 6001 and a CODE_PHS row, so the data
            // line naming it is accepted.
            c.createStatement().executeUpdate("INSERT INTO CODE_RES (CODE_ID, CODE_NAME, RES_TYPE_ID, DELETE_STATE) VALUES ('000160010000000000000039', '13391000039', 6001, '0')");
            c.createStatement().executeUpdate("INSERT INTO CODE_PHS (CODE_ID, DELETE_STATE) VALUES ('000160010000000000000039', '0')");
        }
        String hub = Files.createTempDirectory("phs").toFile().getAbsolutePath();
        UnixFakeFileSystem fs = run(hub, "991/begin_20261215.txt", "1\r\nphs_991_1.txt\r\n", "991/end_20261215.txt", "",
                "991/phs_991_1.txt", "PSNM-39|ICCID-39|1234|5678|4321|13391000039|V39\r\n");
        // From the data line PSNM-39|ICCID-39|1234|5678|4321|13391000039|V39, the third, fourth
        // and fifth fields are stored as UCHV1 1234, ADM 5678 and PIN 4321.
        assertEquals("PSNM-39|ICCID-39|4321|1234|5678|V39;", NumberHeadTest.query("SELECT P.PSNM, I.ICCID, I.PIN, I.UCHV1, I.ADM, I.VENDORCODE"
                + " FROM CODE_PHS C, ICCID I, PSNM P WHERE C.CODE_ID = '000160010000000000000039' AND I.ICCID_ID = C.ICCID_ID AND P.PSNM_ID = C.PSNM_ID"));
        // every file saved: the result file sent back is empty
        assertEquals("", over(fs, hub + "/over_20261215.txt"));
    }

    /** a number that is no PHS number fails its file: nothing of the file is kept and the result file names it with 0 */
    @Test
    void unknownNumberFailsFile() throws Exception {
        String hub = Files.createTempDirectory("phs").toFile().getAbsolutePath();
        // 13391000049 was never seeded, so the data file is rejected.
        UnixFakeFileSystem fs = run(hub, "902/begin_20261216.txt", "1\r\nphs_902_1.txt\r\n", "902/end_20261216.txt", "",
                "902/phs_902_1.txt", "PSNM-49|ICCID-49|1|2|3|13391000049|V49\r\n");
        // The result file repeats the count line, then gives the failed file name, a tab and 0.
        assertEquals("1\r\nphs_902_1.txt\t0\r\n", over(fs, hub + "/over_20261216.txt"));
        // No PSNM row from the failed file is kept.
        assertEquals("0;", NumberHeadTest.query("SELECT COUNT(*) FROM PSNM WHERE PSNM = 'PSNM-49'"));
    }
}
