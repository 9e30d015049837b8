/*
 * Checks two request-sheet handlers called through processBuiz. FindRequestData lists wfl_req
 * sheets together with their key attribute values. CompareRequestData sets a sheet's key number
 * against the resources held in both the 97 system's database and ResMaster. The comparison test
 * writes into the peer database over a Sybase JDBC connection before each call, then reads the
 * record element's isSanme flag and fields.
 */
package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** request sheets found and compared with the 97 system (web handlers) */
public class RequestCompareTest extends ServerTestSupport {

    @Test
    void findRequestSheets() throws Exception {
        try (Connection c = db()) {
            // a sheet of the seeded case type 30101, with its 97-system number (key field 8) and key information (key field 9)
            c.createStatement().executeUpdate("insert into wfl_req (req_id, req_no, case_type_id, req_man, cust_id, req_date, status_id, delete_state)"
                + " values (67001, 'REQ-67-1', 30101, 'alice', 'C-67', DATE '2026-01-02', 1, '0')");
            c.createStatement().executeUpdate("insert into wfl_req_attach_value (value_id, req_id, attribute_id, attr_value) values (6700101, 67001, 373301, '97-0067')");
            c.createStatement().executeUpdate("insert into wfl_req_attach_value (value_id, req_id, attribute_id, attr_value) values (6700102, 67001, 373302, '5550167')");
        }
        // One equality parameter on Req_No, paged from index 0 in steps of 20; only the seeded
        // sheet matches, so TotalSize is 1.
        String out = processBuiz("FindRequestData", "<Input><Action Restypeid=\"0\" StartIndex=\"0\" StepSize=\"20\"><Params>"
            + "<Param PropertyId=\"\" Name=\"Req_No\" Value=\"REQ-67-1\" Type=\"4\" Condition=\"=\"/></Params></Action></Input>");
        assertTrue(out.contains("<ErrorFlag Description=\"正确\" Value=\"1\"/>"), out);
        assertTrue(out.contains("TotalSize=\"1\""), out);
        assertTrue(out.contains("97-0067") && out.contains("5550167"), out);
        // A row opens with the req_id and req_no fields and carries the name of case type 30101 as
        // text, not its id.
        assertTrue(out.contains("<row><Field Value=\"67001\"/><Field Value=\"REQ-67-1\"/>") && out.contains("<Field Value=\"普通电话装机\"/>"), out);
    }

    @Test
    void compareRequestWith97System() throws Exception {
        // the 97 system (Sybase, 127.0.0.1:4100/db97) holds one resource for request 97-0068
        if (System.getProperty("peerdb.dir") == null) {
            // Sets the peer directory only when unset, so a directory already chosen in the same
            // JVM, as by ResSyncTest's setup, is kept.
            System.setProperty("peerdb.dir", Files.createTempDirectory("peerdb").toString());
        }
        // The Sybase driver is registered by hand before DriverManager is asked for the 97
        // connection.
        DriverManager.registerDriver(new com.sybase.jdbc2.jdbc.SybDriver());
        try (Connection c = DriverManager.getConnection("jdbc:sybase:Tds:127.0.0.1:4100/db97", "sa", "")) {
            c.createStatement().executeUpdate("insert into req_resource values ('97-0068', '5550168', 'east office', 'EQP-68', '1', 'switch', '1', 'in use')");
        }
        // The last field packs key fields as number^value pairs: 8^97-0068^9^5550168 gives field 8
        // the 97 number 97-0068 and field 9 the number 5550168 that keys the record.
        String out = processBuiz("CompareRequestData", "<Data TotalSize=\"1\"><row><Field Value=\"68001\"/><Field Value=\"REQ-68-1\"/>"
            + "<Field Value=\"\"/><Field Value=\"\"/><Field Value=\"30101\"/><Field Value=\"8^97-0068^9^5550168\"/></row></Data>");
        assertTrue(out.contains("<ErrorFlag Description=\"正确\" Value=\"1\"/>"), out);
        // ResMaster holds nothing for 5550168: the 97 system's resource stands alone
        assertTrue(out.contains("<record Value=\"5550168\" isSanme=\"0\">"), out);
        // With no ResMaster side, the record shows the fixed no-resource text, then the 97 row's
        // type, equipment and office (switch, EQP-68, east office), an order unlike the insert's
        // columns.
        assertTrue(out.contains("<Field Value=\"无对应资源信息\"/><Field Value=\"switch\"/><Field Value=\"EQP-68\"/><Field Value=\"east office\"/>"), out);

        // ResMaster holds terminal T68 (alias EPT-68, in use) on the cable road of 5550169; the 97 system's terminal of the same name pairs with it
        try (Connection c = DriverManager.getConnection("jdbc:sybase:Tds:127.0.0.1:4100/db97", "sa", "")) {
            c.createStatement().executeUpdate("insert into req_resource values ('97-0069', '5550169', 'east office', 'EPT-68', '315', '配线端子', '3', '已用')");
        }
        try (Connection c = db()) {
            // Seeds the ResMaster path from number to terminal: the pair link on service_nbr
            // 5550169 hangs off road RD-68. Its router step 1, of endpoint type 315, leads to
            // terminal T68, whose module sits on a shelf. Alias EPT-68 and type 315 equal the 97
            // row's equipment and type columns.
            c.createStatement().executeUpdate("insert into cbl_road (cbl_road_id, cbl_road_no, delete_state) values ('000108040000000000068001', 'RD-68', '0')");
            c.createStatement().executeUpdate("insert into cbl_pair_link (link_id, cbl_road_id, service_nbr, delete_state) values ('000108050000000000068001', '000108040000000000068001', '5550169', '0')");
            c.createStatement().executeUpdate("insert into cbl_pair_router (link_id, sequence, ept_type_id, ept_id, delete_state) values ('000108050000000000068001', 1, 315, '000103150000000000068001', '0')");
            c.createStatement().executeUpdate("insert into rme_cnct_shelf (shelf_id, eqp_id, rack_id, delete_state) values ('000103060000000000068001', 'MDF-68', 'RK-68', '0')");
            c.createStatement().executeUpdate("insert into rme_module (module_id, shelf_id, delete_state) values ('000103130000000000068001', '000103060000000000068001', '0')");
            c.createStatement().executeUpdate("insert into rme_elec_term (term_id, term_no, module_id, alias, opr_state_id, delete_state)"
                + " values ('000103150000000000068001', 'T68', '000103130000000000068001', 'EPT-68', '170003', '0')");
        }
        out = processBuiz("CompareRequestData", "<Data TotalSize=\"1\"><row><Field Value=\"68002\"/><Field Value=\"REQ-68-2\"/>"
            + "<Field Value=\"\"/><Field Value=\"\"/><Field Value=\"30101\"/><Field Value=\"8^97-0069^9^5550169\"/></row></Data>");
        // Both sides now hold the terminal, so isSanme turns to 1.
        assertTrue(out.contains("<record Value=\"5550169\" isSanme=\"1\">"), out);
    }
}
