/*
 * Calls the procedure SP_SPP_ADD_SHOP_BILL through GeneralCallForStoragedProcedure and checks that
 * its output parameters come back as one row of named fields. The call helper sends the procedure
 * name first, then each parameter with its Java type and its Input or Output role, in call order.
 */
package com.talletia.resmaster.pipeline.business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** call a stored procedure the request names: inputs in order, outputs named by the request */
class StoredProcedureCallTest extends PipelineTestSupport {

    static String call(String billId) throws Exception {
        return processBuiz("GeneralCallForStoragedProcedure", "<Fields><Field Value=\"SP_SPP_ADD_SHOP_BILL\"/>"
                + "<Field Value=\"" + billId + "\" Type=\"java.lang.String\" Condition=\"Input\"/>"
                + "<Field Value=\"Num\" Type=\"java.lang.Integer\" Condition=\"Output\"/>"
                + "<Field Value=\"Msg\" Type=\"java.lang.String\" Condition=\"Output\"/></Fields>");
    }

    /** the shop-bill procedure puts two spares in stock and says so in its output parameters */
    @Test
    void callProcedureWithOutputs() throws Exception {
        // One detail line for BILL-71 has INPUT_NUM 2, and the procedure creates that many spares.
        sql("INSERT INTO SPP_BILL_DETAIL (BILL_DETAIL_ID, BILL_ID, SPARE_MODEL_ID, INPUT_NUM) VALUES ('BD-71', 'BILL-71', 'SM-71', 2)");
        // Value 1 counts the single output row. Num and Msg are the output parameters, named by
        // the request's Field values.
        assertEquals("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data><Row><Field Name=\"Num\" Value=\"2\"/>"
                + "<Field Name=\"Msg\" Value=\"购买单 BILL-71 入库备件 2 件\"/></Row></Data></Output>", call("BILL-71"));
        // Two SPP_SPARE rows tied to the detail confirm the spares were put in stock.
        assertEquals("2", value("SELECT COUNT(*) FROM SPP_SPARE WHERE BILL_DETAIL_ID = 'BD-71'"));
    }

    /** a bill without details: the procedure's -1 and its message come back as the named outputs */
    @Test
    void procedureRefusal() throws Exception {
        // No details are seeded for BILL-72, yet the reply is still a Success with Num -1, so the
        // outcome has to be read from Num.
        assertEquals("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data><Row><Field Name=\"Num\" Value=\"-1\"/>"
                + "<Field Name=\"Msg\" Value=\"购买单 BILL-72 没有明细\"/></Row></Data></Output>", call("BILL-72"));
    }
}
