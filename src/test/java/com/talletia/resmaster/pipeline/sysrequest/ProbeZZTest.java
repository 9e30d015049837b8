package com.talletia.resmaster.pipeline.sysrequest;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.connection.Part13Support;

class ProbeZZTest extends Part13Support {
    static void p(String b, String x) {
        String out;
        try { out = processBuiz(b, x); } catch (Throwable e) { out = "EXC " + e; }
        System.out.println("PROBE " + b + " => " + (out.length() > 1200 ? out.substring(0, 1200) : out));
    }
    @Test
    void probe() throws Exception {
        sql("INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, DELETE_STATE) VALUES ('000107010000000000991001', 'OS-99', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('000107020000000000991001', '000107010000000000991001', '1', 170003, '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, CAPACITY, DELETE_STATE) VALUES ('000108010000000000991001', 'CS-99', 5, '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('000108020000000000991001', '000108010000000000991001', 3, '0')");
        p("TelNumberRouter", "<input><params NetType=\"CBL\" telNumber=\"1234567\" portNo=\"\"/></input>");
        p("GetStationByTerm", fields("000103150000000000026373"));
        p("UpdateConnectLine", "<Input><Operation Type=\"5\"/>" + fields("317", "97", "317", "96", "6", "desc", "9") + "</Input>");
        p("UpdatePairSeq", "<Fields><Field Name=\"RESTYPEID\" Value=\"801\"/><Field Name=\"RESID\" Value=\"000108010000000000991001\"/></Fields>");
        p("BatchAddPairByCableID", "<Fields><Field Name=\"Cbl_Sect_Id\" Value=\"000108010000000000991001\" Type=\"java.lang.String\"/></Fields>");
        p("QueryRmeEqpTrs", fields("803", "000108030000000000007444"));
        p("QueryOptBusiness", "<objectaction><action name=\"QueryOptBusiness\"><param res_type_id=\"701\" res_id=\"000107010000000000991001\"/></action></objectaction>");
        p("QueryPairNum", "<objectaction><action name=\"QueryPairNum\"><param res_type_id=\"701\" res_id=\"000107010000000000991001\"/></action></objectaction>");
        p("QueryPairRelated", "<Fields><Field RES_TYPE=\"801\" RES_ID=\"000108010000000000991001\"/></Fields>");
        p("AddPair", fields("702", "2", "1", "x,", "12", "x,", "1", "000107010000000000991001", "7.07", "", "170001", "", "", "", "", "", "", "", "", "", "", "", "", "0", "0", "r", "7010401", "o", "", ""));
    }
}
