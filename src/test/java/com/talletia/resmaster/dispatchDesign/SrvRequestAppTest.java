package com.talletia.resmaster.dispatchDesign;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.SrvRequestApp;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.Function;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ResServiceVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.UrlInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.ordervo.ReserveResVO;
import com.talletia.resmaster.dispatchDesign.resService.ordervo.SrvWorkOrder;

/**
 * B31: service work orders and reserved resources, the class the web pages called in the server's JVM (no caller
 * in the tree); grouping the instances goes to the dominate bean through JNDI, as the class does.
 */
public class SrvRequestAppTest extends ServerTestSupport {

    @BeforeAll
    static void data() throws Exception {
        // the web tier named its naming settings in this system property (as SrvTest does): this server's remote port
        File jndi = File.createTempFile("jndi", ".properties");
        Files.writeString(jndi.toPath(), "java.naming.factory.initial=com.ibm.websphere.naming.WsnInitialContextFactory\n"
            + "java.naming.provider.url=iiop://127.0.0.1:" + port + "\n");
        System.setProperty("com.talletia.resmaster.jndipropertiesfile", jndi.getAbsolutePath());
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into srv_atom (srv_id, srv_desc, res_type_id) values ('77311', 'pair 7731', '702')");
            s.execute("insert into srv_atom (srv_id, srv_desc, res_type_id) values ('77312', 'port 7731', '2419')");
            s.execute("insert into srv_atom_attr (attr_id, srv_id, attr_name, code, value, type) values ('77311', '77311', 'page', 'URL', '/pair.jsp', '88421001')");
            s.execute("insert into srv_group (group_id, group_desc, group_code) values ('77310', 'line 7731', 'G7731')");
            s.execute("insert into srv_group_rela (rela_id, group_id, srv_id, seq, srv_layer) values ('77311', '77310', '77311', 1, '1')");
            s.execute("insert into srv_strategy (strategy_id, strategy_desc, group_id, is_default) values ('77310', 'pair then port', '77310', 'Y')");
            s.execute("insert into srv_strategy_group (group_id, strategy_id, srv_id, srv_seq, srv_layer) values ('77310', '77310', '77311', 1, '1')");
            s.execute("insert into srv_strategy_group (group_id, strategy_id, srv_id, srv_seq, srv_layer) values ('77310', '77310', '77312', 2, '1')");
        }
    }

    @AfterAll
    static void noJndiFile() {
        System.clearProperty("com.talletia.resmaster.jndipropertiesfile");
    }

    static String request(String seq, String orderType) {
        return "<Data><ServiceAttr><Params><SysParam><ProdId>P" + seq + "</ProdId><ProdName>line " + seq + "</ProdName><CustName>cust 7731</CustName>"
            + "<Sequence>" + seq + "</Sequence><OrderCode>ORD" + seq + "</OrderCode><OrderType>" + orderType + "</OrderType><WorkOrderCode>WK" + seq
            + "</WorkOrderCode><SrvMode>1</SrvMode><SrvGroupCode>G7731</SrvGroupCode><SrvStrategyId>77310</SrvStrategyId><ActType>101</ActType>"
            + "<ArchiveType>F</ArchiveType><StaffId>1</StaffId></SysParam>"
            + "<BizParam><ParamDesc>rate</ParamDesc><ParamCode>rate</ParamCode><Value>2M</Value></BizParam></Params></ServiceAttr></Data>";
    }

    @Test
    void aWorkOrderIsRecordedAndItsInstancesGrouped() throws Exception {
        // B31
        SrvRequestApp app = new SrvRequestApp();
        String out = app.srvRequest(request("S7731", "1"));
        assertTrue(out.contains("<Result>0</Result>"), out);
        ReturnInfoVO grouped = app.createInstanceGroupEjb("S7731", "WKS7731");
        assertEquals(0, grouped.getIReturnFlag(), grouped.getRtnMessage());
        Object[] inGroup = app.qrySrvInstanceInGroup(new String[] {"S7731"});
        assertEquals(0, ((ReturnInfoVO) inGroup[0]).getIReturnFlag(), ((ReturnInfoVO) inGroup[0]).getRtnMessage());
        Function[] functions = ((ResServiceVO[]) inGroup[1])[0].getServiceAttr().getFunctions();
        assertEquals(2, functions.length);
        assertEquals("pair 7731 N /pair.jsp", functions[0].getSrvDesc() + " " + functions[0].getIsAssign() + " " + functions[0].getMethod());
        Object[] urls = app.qryUrlInfo(new String[] {"S7731"}, new String[] {"WKS7731"});
        assertEquals("applications/resservice/resServiceMain.jsp", ((UrlInfoVO[]) urls[1])[0].getUrl());
    }
}
