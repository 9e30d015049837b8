/*
 * Dispatches a batch-modification request to one of three TransCircuitDAO operations, chosen by
 * the command string in ID 0, and returns the element the DAO call produces. The DAO comes from
 * TransCircuitDAOFactory before the request is read, so a factory failure returns null whatever
 * the command. Port cutover reads IDs 1 to 5 and channel mapping reads IDs 1 to 3, and both pass
 * the caller's document on; route building takes no arguments. Any exception, an unknown command
 * or a missing ID 0 all give null.
 */
package com.talletia.resmaster.logic.dispatch.service;

import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAO;
import com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAOFactory;

import java.io.FileInputStream;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransServiceForBatchModify implements TransService {
    /**
     * 业务批量修改服务
     */

    /*
     * 1、倒换业务指定端口的所有通道
     *    输入参数:CUTOVER_DEVICE_BY_PORT
     * 2、构建所有的BI中继段
     *    输入参数:INSERT_TRS_BI_ROUTE
     * 3、映射BI中继路由到每一通道
     *    输入参数:INSERT_TRS_BI_CHANNEL、REGION_ID、CHANNEL_TYPE、STATUS(allcircuit 或者 usedcircuit)
     */
    public Element performService(Element input, Document document) {
        if (input == null)
            return null;
        // The DAO is fetched on every call and is not kept between requests.
        TransCircuitDAO tcd = null;
        try {
            tcd = TransCircuitDAOFactory.getDAO();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String value0 = null;
        String value1 = null;
        String value2 = null;
        String value3 = null;
        String value4 = null;
        String value5 = null;
        try {
            TransParseInput inputParser = new TransParseInput(input);
            value0 = inputParser.getValueByID("0");
            // Commands match exactly and case-sensitively; a missing ID 0 throws here and the
            // catch returns null.
            if (value0.equals("CUTOVER_DEVICE_BY_PORT")) {
                value1 = inputParser.getValueByID("1"); //网元ID
                value2 = inputParser.getValueByID("2"); //网元端口
                value3 = inputParser.getValueByID("3"); //需要占用的中继段ID
                value4 = inputParser.getValueByID("4"); //需要占用的中继通路ID
                value5 = inputParser.getValueByID("5"); //需要占用的产品端口ID
                // IDs 1 to 5 go to the DAO without validation, together with the document used to
                // build the reply.
                return tcd.cutOverDeviceByPort(value1, value2, value3, value4, value5, document);

            } else if (value0.equals("INSERT_TRS_BI_ROUTE")) {
                // This command gets neither request values nor the document, so its reply element
                // is built entirely by the DAO.
                return tcd.InsertTrsBIRoute();

            } else if (value0.equals("INSERT_TRS_BI_CHANNEL")) {
                value1 = inputParser.getValueByID("1"); //业务中继ID
                value2 = inputParser.getValueByID("2"); //业务中继通道类型
                value3 = inputParser.getValueByID("3"); //allcircuit,usedcircuit
                // ID 3 is forwarded unchanged; the DAO, not this method, decides what the
                // allcircuit and usedcircuit modes mean.
                return tcd.InsertTrsBIChannel(value1, value2, value3, document);

            } else {
                // An unknown command returns null, the same result as a failure.
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Manual runner: loads a request file into memory, calls the service on the parsed element's
     * document and prints timing and the returned element.
     */
    public static void main(String args[]) {
        System.out.println("im in!");
        String xmlStr = null;
        String digitalRegionID = "";
        TransServiceForBatchModify gp = new TransServiceForBatchModify();
        try {
            InputStream is = new FileInputStream("C:\\XXinput.xml");
            int num = is.available();
            byte[] buffer = new byte[num];
            is.read(buffer);
            is.close();
            String inputStr = new String(buffer);
            long l = System.currentTimeMillis();
            Element input = TransXMLUtils.getInput(inputStr);
            System.out.println("input:" + input);
            System.out.println();
            Element output = gp.performService(input,
                    input.getOwnerDocument());
            long l2 = System.currentTimeMillis();
            System.out.println("end:" + (l2 - l));
            System.out.println("output:" + output);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
