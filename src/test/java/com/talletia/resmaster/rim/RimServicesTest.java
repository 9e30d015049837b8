package com.talletia.resmaster.rim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.rim.ejb.RIMInterfaceHome;
import com.talletia.resmaster.rim.ejb.RIMInterfaceRemote;

/**
 * B5, B6, B10, B11: RIMInterfaceEJB's change-request result, cut-over batch, customer sync and number-service calls
 * over the remote port. Data: change request 8871 (sub-order RCO8871), cut-over project 8861 (alias PA8861, batch
 * B8861, product PI8861), PHS number 8880881 on card 8881.
 */
public class RimServicesTest extends ServerTestSupport {

    static RIMInterfaceRemote bean() throws Exception {
        return home("ejb/resmaster/rim/RIMInterfaceEJB", RIMInterfaceHome.class).create();
    }

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into asn_res_chg (rela_id, order_id, rcosub_id, access_id, act_type, flow_state, delete_state) values ('8871', 'O8871', 'RCO8871', 'A8871', '1', '0', '0')");
            s.execute("insert into rim_migrate_proj (proj_id, proj_alias, proj_name, proj_sche, migrate_type_id, delete_state) values ('8861', 'PA8861', 'west cut-over', '160001', '1', '0')");
            s.execute("insert into rim_migrate_proj_batch (migrate_proj_batch_id, migrate_proj_id, batch_name, delete_state) values ('B8861', '8861', 'first', '0')");
            s.execute("insert into recon_prod (recon_prj_no, res_id, delete_state) values ('8861', 'PI8861', '0')");
            s.execute("insert into code_res (code_id, code_name, code_type, opr_state_id, delete_state) values ('888081', '8880881', '6000', '170002', '0')");
            s.execute("insert into iccid (iccid_id, iccid, pin, delete_state) values ('8881', 'IC8881', '4321', '0')");
            s.execute("insert into code_phs (code_id, iccid_id, delete_state) values ('888081', '8881', '0')");
        }
    }

    static String one(String sql) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    void aChangeRequestIsStarted() throws Exception {
        // B5: IOM starts the change (result 0): the change moves to flow state 1
        bean().resChgResult(new String[] {"RCO8871"}, 0, "start", "1");
        assertEquals("1", one("select flow_state from asn_res_chg where rela_id = '8871'"));
        // a sub-order IOM does not know
        assertThrows(Exception.class, () -> bean().resChgResult(new String[] {"RCO8872"}, 0, "start", "1"));
    }

    @Test
    void cutOverBatch() throws Exception {
        // B6
        assertEquals(List.of("PI8861"), new ArrayList<>(bean().getProdInstByProj("PA8861", "B8861")));
        String xml = bean().getResCutDetailByBatch("B8861", "PA8861");
        assertTrue(xml.contains("<ErrorFlag Description=\"正确\" Value=\"1\""), xml);
        // the project is still being cut over (160001): it cannot be archived yet
        Exception e = assertThrows(Exception.class,
            () -> bean().resCutArchiveByBatch("PA8861", new ArrayList<>(List.of("B8861")), "B8861"));
        assertTrue(e.getMessage().contains("尚未正式割接完毕"), e.getMessage());
    }

    @Test
    void customerInfoIsSynchronisedAndRenamed() throws Exception {
        // B10
        String xml = "<ROOT><SERVICE_ORDER_PACKAGE><CUSTOMER><ACTION>1</ACTION><CUST_NAME>west trading</CUST_NAME>"
            + "<CUST_CODE>C8891</CUST_CODE><CRM_CUST_ID>CRM8891</CRM_CUST_ID><ADDRESS>1 west road</ADDRESS></CUSTOMER>"
            + "<OTHERINFO><INDEP_PROD_INST_ID>PI8891</INDEP_PROD_INST_ID><ACC_NBR>8880891</ACC_NBR></OTHERINFO>"
            + "</SERVICE_ORDER_PACKAGE></ROOT>";
        assertTrue(bean().synchronizeCustInfo(xml));
        assertEquals("west trading", one("select cust_name from pub_cust where crm_cust_id = 'CRM8891'"));
        assertTrue(bean().synchronizeCustInfo(xml.replace("<ACTION>1", "<ACTION>3").replace("west trading", "west holding")));
        assertEquals("west holding", one("select cust_name from pub_cust where crm_cust_id = 'CRM8891'"));
    }

    @Test
    void pinOfAPhsNumber() throws Exception {
        // B11
        String xml = bean().PinQuery("<AssetMgmt-Asset><OPERATE_TYPE>PIN</OPERATE_TYPE><AssetMgmt-AssetXA><ASSET_Id>1</ASSET_Id>"
            + "<PHONE_CODE>8880881</PHONE_CODE><BOROUGH>88</BOROUGH><STATE_DATE>2009-12-01</STATE_DATE></AssetMgmt-AssetXA></AssetMgmt-Asset>");
        assertTrue(xml.contains("<RESULT>4321</RESULT>"), xml);
    }
}
