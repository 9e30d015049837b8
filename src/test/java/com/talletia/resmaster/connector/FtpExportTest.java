/*
 * Runs the tongyihoutai export through the DominateEJB20 gateway and checks the account records it
 * uploads to an in-process fake FTP server, and how a failed upload is logged. export wraps an
 * item in the interface envelope, and uploaded finds the file the reply names in the fake server's
 * work folder. The success test starts the server on the port the export dials and stops it in
 * finally. The failure test relies on that stop, since its upload must find nothing listening.
 */
package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.FileSystemEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.connector.dominate.ejb20.DominateEJB20Home;

/** a provisioning file of broadband accounts exported by FTP through the gateway */
public class FtpExportTest extends ServerTestSupport {

    static String export(String item) throws Exception {
        return home("ejb/resmaster/connector/DominateEJB20", DominateEJB20Home.class).create()
            .ProcessBusiness("<interface><interfacecode code=\"tongyihoutai\" update=\"01\"><item>" + item + "</item></interfacecode></interface>");
    }

    /**
     * Returns the text of the first file in /bb/work_dir whose name occurs in the reply, decoded
     * with the platform charset, or null when the reply names none.
     */
    static String uploaded(UnixFakeFileSystem fs, String out) throws Exception {
        for (Object e : fs.listFiles("/bb/work_dir")) {
            if (out.contains(((FileSystemEntry) e).getName())) {
                return new String(((FileEntry) e).createInputStream().readAllBytes());
            }
        }
        return null;
    }

    @Test
    void accountRecordsAreUploaded() throws Exception {
        // the backend's FTP server (seed row tongyihoutai: 127.0.0.1:2121, user bb, local folder ./data/ftp/tongyihoutai)
        UnixFakeFileSystem fs = new UnixFakeFileSystem();
        // The account's home /bb has to hold work_dir for the upload to land.
        fs.add(new DirectoryEntry("/bb/work_dir"));
        FakeFtpServer ftp = new FakeFtpServer();
        ftp.setServerControlPort(2121);
        ftp.addUserAccount(new UserAccount("bb", "bb", "/bb"));
        ftp.setFileSystem(fs);
        ftp.start();
        // Creates the local work folder named by the seed row; mkdirs leaves an existing folder
        // alone.
        new File("./data/ftp/tongyihoutai/work_dir").mkdirs();
        try {
            // Case type 30601 with action_type 2 and account attributes; the reply has to carry
            // succ_flag 0 and the uploaded file's name.
            String out = export("<req_no value=\"REQ-63\"/><case_type_id value=\"30601\"/><action_type value=\"2\"/>"
                + "<attribute><user_account>bb0063</user_account><user_pwd>pw63</user_pwd></attribute>");
            assertTrue(out.contains("succ_flag=\"0\""), out);
            String record = uploaded(fs, out);
            // the modify record: operate type mapped from the case type, operator from the defaults, the account attributes as sent
            assertTrue(record.contains("<method>13</method>") && record.contains("<workflow_num>REQ-63</workflow_num>")
                && record.contains("<operator>01xyz</operator>") && record.contains("<user_account>bb0063</user_account>"), record);
            // a delete: the request's 97 sheet and its ADSL account
            try (Connection c = db()) {
                // The delete call sends no attributes, so the account and the sheet number must
                // come from these rows under req_id 96302.
                c.createStatement().executeUpdate("insert into wfl_req (req_id, req_no, case_type_id) values (96302, 'REQ-63-D', 30602)");
                c.createStatement().executeUpdate("insert into wfl_req_pri97 (req_id, business_97no, cust_id, accept_man, fill_date) values (96302, 'A6302', 'C-63', 'acc63', date '2026-03-01')");
                c.createStatement().executeUpdate("insert into wfl_req_adsl (req_id, adsl_num, telnum, user_account) values (96302, 'AD63', '5556302', 'bb0063d')");
            }
            out = export("<req_no value=\"REQ-63-D\"/><case_type_id value=\"30602\"/><action_type value=\"1\"/>");
            assertTrue(out.contains("succ_flag=\"0\""), out);
            record = uploaded(fs, out);
            // Case type 30602 gives method 10, and workflow_num is the sheet's business_97no A6302
            // rather than the request number.
            assertTrue(record.contains("<method>10</method>") && record.contains("<workflow_num>A6302</workflow_num>")
                && record.contains("<user_account>bb0063d</user_account>"), record);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            ftp.stop();
        }
    }

    @Test
    void failedUploadIsLoggedAsAnError() throws Exception {
        // no FTP server at the row's address (127.0.0.1:2121), so the upload fails
        new File("./data/ftp/tongyihoutai/work_dir").mkdirs();
        String out = export("<req_no value=\"REQ-95\"/><case_type_id value=\"30601\"/><action_type value=\"2\"/>"
            + "<attribute><user_account>bb0095</user_account><user_pwd>pw95</user_pwd></attribute>");
        // the call's log row holds the failure as its exception, not as its output
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                "select exception_desc from pub_interface_log where input_xml like '%REQ-95%'")) {
            assertTrue(rs.next());
            // The log's exception_desc holds exactly the reply the caller got.
            assertEquals(out, rs.getString(1));
        }
    }
}
