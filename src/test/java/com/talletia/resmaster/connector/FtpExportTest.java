package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import org.junit.jupiter.api.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.FileSystemEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.connector.dominate.ejb20.DominateEJB20Home;

/** a provisioning file of broadband accounts exported by FTP through the gateway (B63) */
public class FtpExportTest extends ServerTestSupport {

    @Test
    void modifiedAccountIsUploaded() throws Exception { // B63
        UnixFakeFileSystem fs = new UnixFakeFileSystem();
        fs.add(new DirectoryEntry("/bb/work_dir"));
        FakeFtpServer ftp = new FakeFtpServer();
        ftp.setServerControlPort(0);
        ftp.addUserAccount(new UserAccount("bb", "bb", "/bb"));
        ftp.setFileSystem(fs);
        ftp.start();
        File local = Files.createTempDirectory("bbftp").toFile();
        new File(local, "work_dir").mkdirs();
        try (Connection c = db()) {
            // the backend's FTP server (DATABASE_NAME: local work folder, DATABASE_TYPE 2: '/' paths) and the code mappings
            c.createStatement().executeUpdate("insert into pub_interface_conf (interface_id, interface_desc, interface_code, interface_type, database_name, user_name, password, ip, database_type)"
                + " values (96301, 'bb ftp', 'bb_upload_63', 4, '" + local.getAbsolutePath() + "', 'bb', 'bb', '127.0.0.1:" + ftp.getServerControlPort() + "', 2)");
            c.createStatement().executeUpdate("merge into pub_interface_base_info key (serial_no) values (96301, 'WFL_BASE_DEFAULT', NULL, 'gh', 'op63')");
            c.createStatement().executeUpdate("merge into pub_interface_base_info key (serial_no) values (96302, 'WFL_BASE_OPERATE_TYPE', '30601', '3', '13')");
        }
        try {
            String req = "<interface><interfacecode code=\"bb_upload_63\" update=\"01\"><item><req_no value=\"REQ-63\"/><case_type_id value=\"30601\"/>"
                + "<action_type value=\"2\"/><attribute><user_account>bb0063</user_account><user_pwd>pw63</user_pwd></attribute></item></interfacecode></interface>";
            String out = home("ejb/resmaster/connector/DominateEJB20", DominateEJB20Home.class).create().ProcessBusiness(req);
            assertTrue(out.contains("succ_flag=\"0\""), out);
            FileSystemEntry[] sent = (FileSystemEntry[]) fs.listFiles("/bb/work_dir").toArray(new FileSystemEntry[0]);
            assertEquals(1, sent.length);
            assertTrue(out.contains(sent[0].getName()), out);
            String record = new String(((FileEntry) sent[0]).createInputStream().readAllBytes());
            // the modify record: operate type mapped from the case type, operator from the defaults, the account attributes as sent
            assertTrue(record.contains("<method>13</method>") && record.contains("<workflow_num>REQ-63</workflow_num>")
                && record.contains("<operator>op63</operator>") && record.contains("<user_account>bb0063</user_account>"), record);
        } finally {
            ftp.stop();
        }
    }
}
