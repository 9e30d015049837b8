package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.connector.callmethod.ejb.CallMethodEJBHome;

/** provincial callers through the method dispatcher: number functions and the circuit query (B59, B60) */
public class ProvinceTest extends ServerTestSupport {

    static String call(String code, String request) throws Exception {
        return home("ejb/resmaster/connector/CallMethodEJB", CallMethodEJBHome.class).create()
            .CallMethod("<interface><interfacecode code=\"" + code + "\"><item>" + request + "</item></interfacecode></interface>");
    }

    @Test
    void accountUniqueForAProvincialCaller() throws Exception { // B60
        String req = "<RIM_OPERATE_PACKAGE><OPERATE_TYPE>1003</OPERATE_TYPE><OPERATE_CONTENT><ACCOUNT_TYPE>6067</ACCOUNT_TYPE>"
            + "<ACCOUNTS>prov60.example</ACCOUNTS><OPTYPE>01</OPTYPE><BOROUGH></BOROUGH></OPERATE_CONTENT></RIM_OPERATE_PACKAGE>";
        String first = call("accountunique", req);
        assertTrue(first.contains("<ACCOUNTS>prov60.example</ACCOUNTS><STATE/><RESULT>Y</RESULT>"), first);
        assertEquals("1", DominateSyncTest.col("select count(*) from code_domain where domain_name='prov60.example' and delete_state='0'"));
        assertTrue(call("accountunique", req).contains("<RESULT>N</RESULT>"));
    }
}
