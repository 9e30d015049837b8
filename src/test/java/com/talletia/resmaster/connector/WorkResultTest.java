/*
 * Prepares a backend database row and a fake FTP server holding one result file. It then calls the
 * tongyihoutairesult interface through ProvinceTest.call. That call fetches the file, marks it in
 * pub_interface_fileindex and stores its outcome in pub_interface_result. The answer carries the
 * backend's reason and the list of fetched files. A second identical call shows that a file
 * already indexed is left out of the answer.
 */
package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.jupiter.api.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import com.talletia.resmaster.ServerTestSupport;

/** work results of the unified backend: result files fetched by FTP and recorded, then the backend's query */
public class WorkResultTest extends ServerTestSupport {

    @Test
    void resultFileIsRecordedAndTheBackendAnswers() throws Exception {
        // the backend's database (Sybase, 127.0.0.1:4100/tongyihoutai) holds the work order's result
        System.setProperty("peerdb.dir", Files.createTempDirectory("peerdb").toString());
        // The driver is registered explicitly so DriverManager can resolve the jdbc:sybase URL on
        // the next line.
        DriverManager.registerDriver(new com.sybase.jdbc2.jdbc.SybDriver());
        try (Connection c = DriverManager.getConnection("jdbc:sybase:Tds:127.0.0.1:4100/tongyihoutai", "sa", "")) {
            // The row's values match the file's workflow_num, method, user_account, result_num and
            // reason. This lets the answer's reason text and the stored success flag line up with
            // the request.
            c.createStatement().executeUpdate("insert into work_result values ('B47-WORK', '13', 'b47acct', '0', 'done b47')");
        }
        // its FTP server (seed row tongyihoutai: 127.0.0.1:2121, user bb, local folder ./data/ftp/tongyihoutai) with one result file
        UnixFakeFileSystem fs = new UnixFakeFileSystem();
        fs.add(new DirectoryEntry("/bb"));
        fs.add(new FileEntry("/bb/R47-0001.xml", "<?xml version=\"1.0\" encoding=\"GB2312\"?><results><param><method>13</method>"
            + "<workflow_num>B47-WORK</workflow_num><result><user_account>b47acct</user_account><result_num>0</result_num>"
            + "<reason>done b47</reason></result></param></results>"));
        FakeFtpServer ftp = new FakeFtpServer();
        // Port 2121 and account bb with home /bb must match the seeded FTP configuration, or the
        // fetch finds no file.
        ftp.setServerControlPort(2121);
        ftp.addUserAccount(new UserAccount("bb", "bb", "/bb"));
        ftp.setFileSystem(fs);
        ftp.start();
        // The receive folder under the seeded local folder is created first so the fetched file
        // has somewhere to land.
        new File("./data/ftp/tongyihoutai/recv_dir").mkdirs();
        try {
            String out = ProvinceTest.call("tongyihoutairesult",
                "<item><work_no value=\"B47-WORK\"/><user_account value=\"b47acct\"/><method value=\"13\"/></item>");
            assertTrue(out.contains("code=\"tongyihoutairesult\"") && out.contains("value=\"done b47\"")
                && out.contains("<file name=\"R47-0001.xml\"/>"), out);
            // deal_flag 1 marks the indexed file as processed. succ_flag 0 mirrors the file's
            // result_num of 0.
            assertEquals("1", DominateSyncTest.col("select deal_flag from pub_interface_fileindex where filename = 'R47-0001.xml'"));
            assertEquals("0", DominateSyncTest.col("select succ_flag from pub_interface_result where work_no = 'B47-WORK' and user_account = 'b47acct'"));
            // a file already listed is not fetched again
            String again = ProvinceTest.call("tongyihoutairesult",
                "<item><work_no value=\"B47-WORK\"/><user_account value=\"b47acct\"/><method value=\"13\"/></item>");
            // The second answer lacks the file name because the index already lists R47-0001.xml.
            assertFalse(again.contains("R47-0001.xml"), again);
        } finally {
            // Stopping in finally frees port 2121 even if an assertion failed.
            ftp.stop();
        }
    }
}
