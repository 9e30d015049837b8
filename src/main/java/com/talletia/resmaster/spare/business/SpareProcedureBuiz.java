/*
 * Passes the request element unchanged to DynamicDAO.ExecSPModel together with this handler's DOM
 * and uses the element it returns as the reply, so ExecSPModel alone defines the request format
 * and the reply content.
 */
package com.talletia.resmaster.spare.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Element;

public class SpareProcedureBuiz extends BuizLogicHandler {

    /**
     * Unlike the other handlers here, this builds no ErrorFlag wrapper, so any AppException or
     * XMLDocException from ExecSPModel goes to the caller.
     */
    public void processBuiz() throws XMLDocException, AppException {
        Debug.println("SpareProcedureBuiz`s processBuiz is beging");

        Element actionEle = (Element) getInputContent();//获得传递参数xml的节点

        setOutputContent(DynamicDAO.ExecSPModel(actionEle, getDOM()));
    }

    public static void main(String[] argvs) {

        // The sample request is a Table whose Name holds a call with three placeholders, followed
        // by three Field entries.
        String a = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                "<Table Name=\"{call SP_SPP_ADD_SHOP_BILL(?,?,?)}\" >" +
                "<Fields >" +
                "<Field Name=\"\" Value=\"000136090000000000000081\" Type=\"java.lang.String\" Condition=\"I\" />" +
                "<Field Name=\"\" Value=\"\" Type=\"java.lang.Integer\" Condition=\"O\" />" +
                "<Field Name=\"\" Value=\"\" Type=\"java.lang.String\"  Condition=\"O\" /></Fields></Table>";
        Debug.println(a);

        try {
            SpareProcedureBuiz test = new SpareProcedureBuiz();
            DOMDataBusImpl dataBus = new DOMDataBusImpl(a);
            test.init(dataBus, null, null);
            test.processBuiz();
            Debug.println(dataBus.outputToXML());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
