/*
 * Drives the remote RIM interface bean against a shared database. A one-time setup inserts a
 * change request, two cut-over projects, a PHS number with its card, four numbers of one area and
 * two CDMA card configurations. Each test calls one or more bean methods, then checks the returned
 * XML text or reads the changed rows back through one(). Each test works on its own ids, because
 * the seeded rows are shared and several tests change them (flow state, project stage, number and
 * card states). Some tests add their own rows.
 */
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
 * RIMInterfaceEJB's change-request result, cut-over batch, customer sync and number-service calls
 * over the remote port. Data: change request 8871 (sub-order RCO8871), cut-over project 8861 (alias PA8861, batch
 * B8861, product PI8861) and 8862 (alias PA8862, batch B8862), PHS number 8880881 on card 8881, PHS numbers 8830001..8830004 of area 0881 (exchange EX8852),
 * CDMA card configurations 8853 (PID 88c31172) and 8854 (ESN E8854).
 */
public class RimServicesTest extends ServerTestSupport {

    /**
     * Looks up the home under its JNDI name through ServerTestSupport's home() and creates a new
     * remote bean on every call, so no test reuses another's bean instance.
     */
    static RIMInterfaceRemote bean() throws Exception {
        return home("ejb/resmaster/rim/RIMInterfaceEJB", RIMInterfaceHome.class).create();
    }

    /**
     * Runs once before any test, so every test sees these rows and the changes earlier tests made
     * to them.
     */
    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The change request is keyed by rela_id 8871, but the bean is reached through its
            // sub-order id RCO8871. flow_state starts at 0, so the start test can see it move to
            // 1.
            s.execute("insert into asn_res_chg (rela_id, order_id, rcosub_id, access_id, act_type, flow_state, delete_state) values ('8871', 'O8871', 'RCO8871', 'A8871', '1', '0', '0')");
            // Project 8861 sits at stage 160001, the stage at which the archive call must be
            // refused. Its batch and its recon_prod row point back to it through migrate_proj_id
            // and recon_prj_no.
            s.execute("insert into rim_migrate_proj (proj_id, proj_alias, proj_name, proj_sche, migrate_type_id, delete_state) values ('8861', 'PA8861', 'west cut-over', '160001', '1', '0')");
            s.execute("insert into rim_migrate_proj_batch (migrate_proj_batch_id, migrate_proj_id, batch_name, delete_state) values ('B8861', '8861', 'first', '0')");
            s.execute("insert into recon_prod (recon_prj_no, res_id, delete_state) values ('8861', 'PI8861', '0')");
            // Project 8862 starts at 160002, so the rollback test can show the stage going back to
            // 160001.
            s.execute("insert into rim_migrate_proj (proj_id, proj_alias, proj_name, proj_sche, migrate_type_id, delete_state) values ('8862', 'PA8862', 'west redo', '160002', '1', '0')");
            s.execute("insert into rim_migrate_proj_batch (migrate_proj_batch_id, migrate_proj_id, batch_name, delete_state) values ('B8862', '8862', 'first', '0')");
            // PHS number 8880881 is code_res 888081, and code_phs ties it to iccid row 8881. That
            // row's pin 4321 is what PinQuery must return.
            s.execute("insert into code_res (code_id, code_name, code_type, opr_state_id, delete_state) values ('888081', '8880881', '6000', '170002', '0')");
            s.execute("insert into iccid (iccid_id, iccid, pin, delete_state) values ('8881', 'IC8881', '4321', '0')");
            s.execute("insert into code_phs (code_id, iccid_id, delete_state) values ('888081', '8881', '0')");
            // Region 8850 owns area code 0881 (regioncode 8851), which the looped numbers carry.
            // The exchange is later named in requests by its dire_no EX8852, not by its id 8852.
            s.execute("insert into spc_region (region_id, region_no, region_name, delete_state) values ('8850', '88850', 'east', '0')");
            s.execute("insert into code_regioncode (regioncode_id, regioncode, region_id, delete_state) values ('8851', '0881', '8850', '0')");
            s.execute("insert into exc_station_direction (dire_id, dire_no, dire_name, delete_state) values (8852, 'EX8852', 'east-exch', '0')");
            // Builds code ids and names by concatenation. For example, i = 3 gives code_id
            // '885003' and name '8830003'. All four numbers are type 6001 in area 8851 and
            // exchange 8852, and all start at state 170001.
            for (int i = 1; i <= 4; i++) {
                s.execute("insert into code_res (code_id, code_name, code_type, res_type_id, regioncode_id, dire_id, opr_state_id, delete_state) "
                    + "values ('88500" + i + "', '883000" + i + "', '6001', 6001, '8851', 8852, '170001', '0')");
            }
            // Card 8853 is found by its PID in the take test. Card 8854 is found by ESN E8854, and
            // its IMSI and A-key must be echoed by the lookup.
            s.execute("insert into code_ets_conf (ets_conf_id, res_type_id, pid, opr_state_id, delete_state) values ('8853', 6064, '88c31172', 170001, '0')");
            s.execute("insert into code_ets_conf (ets_conf_id, res_type_id, imsi, esn_hex, a_key, opr_state_id, delete_state) values ('8854', 6063, '460038854', 'E8854', 'AK8854', 170001, '0')");
        }
    }

    /**
     * Returns the first column of the first row as text, or null when nothing matches. Callers use
     * it for plain values and for count(*), whose result is compared as the string "1".
     */
    static String one(String sql) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    void aChangeRequestIsStarted() throws Exception {
        // IOM starts the change (result 0): the change moves to flow state 1
        bean().resChgResult(new String[] {"RCO8871"}, 0, "start", "1");
        // The call should move the change's flow_state from 0 to 1.
        assertEquals("1", one("select flow_state from asn_res_chg where rela_id = '8871'"));
        // a sub-order IOM does not know
        assertThrows(Exception.class, () -> bean().resChgResult(new String[] {"RCO8872"}, 0, "start", "1"));
    }

    @Test
    void cutOverBatch() throws Exception {
        // Copying into an ArrayList makes the comparison with List.of depend only on the elements
        // and their order, whatever collection class the bean returns.
        assertEquals(List.of("PI8861"), new ArrayList<>(bean().getProdInstByProj("PA8861", "B8861")));
        String xml = bean().getResCutDetailByBatch("B8861", "PA8861");
        // Passing the reply as the assertion message prints the whole XML when the fragment is
        // missing.
        assertTrue(xml.contains("<ErrorFlag Description=\"正确\" Value=\"1\""), xml);
        // the project is still being cut over (160001): it cannot be archived yet
        Exception e = assertThrows(Exception.class,
            () -> bean().resCutArchiveByBatch("PA8861", new ArrayList<>(List.of("B8861")), "B8861"));
        // The refusal is recognised by its message text, not by the exception class.
        assertTrue(e.getMessage().contains("尚未正式割接完毕"), e.getMessage());
    }

    @Test
    void aCutOverIsRolledBackToItsStart() throws Exception {
        // rolled back to be cut over again (stage 2) the project is back at 160001
        assertTrue(bean().resCutRollBackByBatch("PA8862", new ArrayList<>(List.of("B8862")), 2, "B8862"));
        assertEquals("160001", one("select proj_sche from rim_migrate_proj where proj_id = '8862'"));
    }

    @Test
    void customerInfoIsSynchronisedAndRenamed() throws Exception {
        // ACTION 1 with CRM_CUST_ID CRM8891. The customer row is read back by that CRM id.
        String xml = "<ROOT><SERVICE_ORDER_PACKAGE><CUSTOMER><ACTION>1</ACTION><CUST_NAME>west trading</CUST_NAME>"
            + "<CUST_CODE>C8891</CUST_CODE><CRM_CUST_ID>CRM8891</CRM_CUST_ID><ADDRESS>1 west road</ADDRESS></CUSTOMER>"
            + "<OTHERINFO><INDEP_PROD_INST_ID>PI8891</INDEP_PROD_INST_ID><ACC_NBR>8880891</ACC_NBR></OTHERINFO>"
            + "</SERVICE_ORDER_PACKAGE></ROOT>";
        assertTrue(bean().synchronizeCustInfo(xml));
        assertEquals("west trading", one("select cust_name from pub_cust where crm_cust_id = 'CRM8891'"));
        // The same package is sent again with ACTION 3 and the new name. Reading back by CRM8891
        // must now see "west holding".
        assertTrue(bean().synchronizeCustInfo(xml.replace("<ACTION>1", "<ACTION>3").replace("west trading", "west holding")));
        assertEquals("west holding", one("select cust_name from pub_cust where crm_cust_id = 'CRM8891'"));
    }

    @Test
    void pinOfAPhsNumber() throws Exception {
        // The number is given in PHONE_CODE. The reply must carry the pin of the card linked to
        // 8880881 in setup.
        String xml = bean().PinQuery("<AssetMgmt-Asset><OPERATE_TYPE>PIN</OPERATE_TYPE><AssetMgmt-AssetXA><ASSET_Id>1</ASSET_Id>"
            + "<PHONE_CODE>8880881</PHONE_CODE><BOROUGH>88</BOROUGH><STATE_DATE>2009-12-01</STATE_DATE></AssetMgmt-AssetXA></AssetMgmt-Asset>");
        assertTrue(xml.contains("<RESULT>4321</RESULT>"), xml);
    }

    @Test
    void marketAttributesOfNumbersAreSetAndRead() throws Exception {
        // the market department marks the numbers of area 0881 starting 883 and ending 1, then lists the free ones
        String set = bean().MarketNum_BatchConfig("<CtxjTelAssignForm><TeleCharacter/><TeleEnd></TeleEnd><TeleHead>883</TeleHead>"
            + "<TeleNo/><TeleStart></TeleStart><TeleTail>1</TeleTail><AreaCode>0881</AreaCode><CountyId></CountyId><TeleGrade></TeleGrade>"
            + "<TeleType>6001</TeleType><OthersQueryCondition/><OthersSetCondition>crm11='vip'</OthersSetCondition></CtxjTelAssignForm>");
        assertTrue(set.contains("<Count>1</Count><RESULT>Y</RESULT>"), set);
        // Lists page 1, up to 20 rows, of type 6001 numbers in area 0881 and exchange EX8852 with
        // TeleState 0.
        String xml = bean().MarketNum_Query("<CtxjTelAssignForm><PageNo>1</PageNo><Number>20</Number><TeleCharacter/><TeleEnd></TeleEnd>"
            + "<TeleHead></TeleHead><TeleNo/><TeleStart></TeleStart><TeleTail/><AreaCode>0881</AreaCode><CountyId>EX8852</CountyId>"
            + "<TeleGrade></TeleGrade><TeleType>6001</TeleType><TeleState>0</TeleState><OthersCondition/></CtxjTelAssignForm>");
        // Only 8830001 carries the vip mark set just above. 8830003 is checked for presence only.
        // 8830004 is not checked, because the pre-occupy test may already have changed its state.
        assertTrue(xml.contains("<TeleNo>8830001</TeleNo>"), xml);
        assertTrue(xml.contains("<CRM11>vip</CRM11>"), xml);
        assertTrue(xml.contains("<TeleNo>8830003</TeleNo>"), xml);
    }

    @Test
    void aCdmaCardIsTakenAndAnAccountRegistered() throws Exception {
        // the card of PID 88c31172 is taken; an xDSL account is registered in area 0881
        String card = bean().CDS_CDMA_Check("<RIM_OPERATE_PACKAGE><OPERATE_TYPE></OPERATE_TYPE><OPERATE_CONTENT><PID>88c31172</PID><IMSI></IMSI>"
            + "<STATE></STATE><RESULT></RESULT><ERROR_DESC></ERROR_DESC><STATE_DATE></STATE_DATE></OPERATE_CONTENT></RIM_OPERATE_PACKAGE>");
        assertTrue(card.contains("<RESULT>Y</RESULT>"), card);
        assertEquals("170002", one("select opr_state_id from code_ets_conf where ets_conf_id = '8853'"));
        // The same request is sent twice, so the second call differs from the first only in that
        // the account now exists.
        String request = "<RIM_OPERATE_PACKAGE><OPERATE_TYPE>1003</OPERATE_TYPE><OPERATE_CONTENT><ACCOUNTS_ID/>"
            + "<ACCOUNT_TYPE>6024</ACCOUNT_TYPE><ACCOUNTS>east_8854</ACCOUNTS><STATE/><RESULT/><ERROR_DESC/><STATE_DATE/><OPTYPE>01</OPTYPE>"
            + "<BOROUGH>0881</BOROUGH></OPERATE_CONTENT></RIM_OPERATE_PACKAGE>";
        String account = bean().AccountUnique(request);
        assertTrue(account.contains("<RESULT>Y</RESULT>"), account);
        assertEquals("6024", one("select res_type_id from code_account where account = 'east_8854'"));
        // the same account in that area again is refused and not written twice
        account = bean().AccountUnique(request);
        assertTrue(account.contains("已经存在"), account);
        // count(*) comes back as "1", which proves the refused call wrote no second row.
        assertEquals("1", one("select count(*) from code_account where account = 'east_8854'"));
    }

    @Test
    void aNumberIsPreOccupiedAndACardLookedUp() throws Exception {
        // the customer's pick 8830004 (free, not resting) is pre-occupied for ABC; the IMSI of ESN E8854 is read
        String xml = bean().NumberPreoccupied("<RIM_OPERATE_PACKAGE><OPERATE_TYPE/><OPERATE_CONTENT><NUMBER_ID></NUMBER_ID><DEPOSITION>N</DEPOSITION>"
            + "<TELETYPE>6001</TELETYPE><BOROUGH>0881</BOROUGH><NUMBER>8830004</NUMBER><OPTYPE>01</OPTYPE><STATE/><RESULT/><ERROR_DESC/>"
            + "<STATE_DATE/><NAME>ABC</NAME></OPERATE_CONTENT></RIM_OPERATE_PACKAGE>");
        assertTrue(xml.contains("<RESULT>Y</RESULT>"), xml);
        assertEquals("170014", one("select opr_state_id from code_res where code_id = '885004'"));
        // The card is looked up by ESN. The reply must echo the IMSI and A-key from setup and a
        // status text, in that order.
        String card = bean().CDS_CDMA_Query("<RIM_OPERATE_PACKAGE><OPERATE_TYPE></OPERATE_TYPE><OPERATE_CONTENT><ESN>E8854</ESN><STATE></STATE>"
            + "<RESULT></RESULT><ERROR_DESC></ERROR_DESC><STATE_DATE></STATE_DATE></OPERATE_CONTENT></RIM_OPERATE_PACKAGE>");
        assertTrue(card.contains("<IMSI>460038854</IMSI><AKEY>AK8854</AKEY><STATUS>空闲</STATUS>"), card);
    }

    @Test
    void numberCutOverDetail() throws Exception {
        // the old and the new number of a number cut-over
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into rim_migrate_proj (proj_id, proj_alias, delete_state) values ('9410006', 'PA9410006', '0')");
            s.execute("insert into rim_migrate_proj_batch (migrate_proj_batch_id, migrate_proj_id, delete_state) values ('B9410006', '9410006', '0')");
            s.execute("insert into code_res (code_id, code_name) values ('9410006', '5559406'), ('9410007', '5559407')");
            s.execute("insert into recon_res_detail (recon_prj_no, res_type_id, res_id, is_main_res, is_new_res, delete_state) values"
                + " ('9410006', 6000, '9410006', '1', '0', '0'), ('9410006', 6000, '9410007', '1', '1', '0')");
        }
        String xml = bean().getResCutDetailByBatch("B9410006", "PA9410006");
        // String.matches must match the whole reply, and '.' does not cross line breaks, so this
        // only passes when the reply is on one line with OldRes before NewRes.
        assertTrue(xml.matches(".*<OldRes>.*5559406.*</OldRes><NewRes>.*5559407.*</NewRes>.*"), xml);
    }
}
