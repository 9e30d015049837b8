/*
 * Answers a paged query for valid user ports. The room id, telephone number and port operation
 * type, plus a start index and step size, go to the DAO's GetValidUserPort. EXCXMLUtils turns the
 * returned collection into the reply element. Any failure from the factory, the DAO or the XML
 * builder becomes an error node carrying the exception message.
 */
package com.talletia.resmaster.logic.exc.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.exc.dao.EXCServiceFactory;
import com.talletia.resmaster.logic.exc.dao.EXCServiceOracleDAO;
import com.talletia.resmaster.logic.exc.xmlutil.EXCXMLUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EXCGetValidUserPort implements TransService {

    private String maintype;

    private String subtype;

    private String sRoomID;

    private String sTeleNO;

    private String sPortOprType;

    private int iStartIndex;

    private int iStepSize;

    /**
     * Package-private, unlike the other fields; holds the result of the last query.
     */
    Collection colValidUserPort;

    private EXCServiceOracleDAO dao;

    public Element performService(Element reqmsg, Document doc) throws TransAppException {
        if (reqmsg == null || doc == null) {
            return TransXMLUtils.getErrorNode(doc, TransConstants.transInfo_0125, "", "");
        }

        TransParseInput reqInput = new TransParseInput(reqmsg);
        maintype = reqInput.getMainType();
        subtype = reqInput.getSubType();

        sRoomID = reqInput.getValueByID("RoomID");

        sTeleNO = reqInput.getValueByID("TeleNO");

        sPortOprType = reqInput.getValueByID("PortOprType");

        // StartIndex and StepSize are parsed before the try, so a missing or non-numeric value
        // throws NumberFormatException out of performService rather than producing an error node.
        iStartIndex = Integer.parseInt(reqInput.getValueByID("StartIndex"));

        iStepSize = Integer.parseInt(reqInput.getValueByID("StepSize"));

        try {
            dao = (EXCServiceOracleDAO) EXCServiceFactory.getDAO();
            // Start index and step size are passed through unchanged; how they bound the page is
            // decided by the DAO.
            colValidUserPort = dao.GetValidUserPort(sRoomID, sTeleNO, sPortOprType, iStartIndex,
                iStepSize);
            return EXCXMLUtils.GetValidUserPort(doc, maintype, subtype, colValidUserPort);
        } catch (Exception e) {
            return TransXMLUtils.getErrorNode(doc, e.getMessage(), reqInput.getMainType(), reqInput
                .getSubType());
        }

    }

    /**
     * Test driver for GetValidUserPortInput.xml; prints the input, the elapsed milliseconds and
     * the reply.
     */
    public static void main(String sArgv[]) {
        EXCGetValidUserPort getValidUserPort = new EXCGetValidUserPort();
        Element e = null;
        String errorDesc = "";
        try {
            InputStream is = new FileInputStream("GetValidUserPortInput.xml");
            int avCount = is.available();
            byte[] b = new byte[avCount];
            is.read(b);
            is.close();
            errorDesc = new String(b);

            long begin = System.currentTimeMillis();
            e = TransXMLUtils.getInput(errorDesc);
            System.out.println("input:" + e);
            System.out.println();
            e = getValidUserPort.performService(e, e.getOwnerDocument());
            System.out.println("end:" + (System.currentTimeMillis() - begin));
            System.out.println("output:" + e);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
}
