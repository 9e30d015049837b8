package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** request sheets found and compared with the 97 system (web handlers, B67, B68) */
public class RequestCompareTest extends ServerTestSupport {

    @Test
    void findRequestSheets() throws Exception { // B67
        try (Connection c = db()) {
            c.createStatement().executeUpdate("merge into wfl_case_type key (case_type_id) values (30801, 0, 'DDN开通')");
            c.createStatement().executeUpdate("insert into wfl_req (req_id, req_no, case_type_id, req_man, cust_id, req_date, status_id, delete_state)"
                + " values (67001, 'REQ-67-1', 30801, 'alice', 'C-67', DATE '2026-01-02', 1, '0')");
        }
        String out = processBuiz("FindRequestData", "<Input><Action Restypeid=\"0\" StartIndex=\"0\" StepSize=\"20\"><Params>"
            + "<Param PropertyId=\"\" Name=\"Req_No\" Value=\"REQ-67-1\" Type=\"4\" Condition=\"=\"/></Params></Action></Input>");
        assertTrue(out.contains("<ErrorFlag Description=\"正确\" Value=\"1\"/>"), out);
        assertTrue(out.contains("TotalSize=\"1\""), out);
        assertTrue(out.contains("<row><Field Value=\"67001\"/><Field Value=\"REQ-67-1\"/>") && out.contains("<Field Value=\"DDN开通\"/>"), out);
    }
}
