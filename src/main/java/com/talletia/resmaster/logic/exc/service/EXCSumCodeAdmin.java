/*
 * Runs a named stored procedure with one string argument. Request field "1" supplies the procedure
 * name and field "2" its argument, and both go unchanged to executeProcWithOneStrParam. A false
 * result yields a fixed error text, an exception yields its message, and true yields a success
 * node.
 */
package com.talletia.resmaster.logic.exc.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.exc.dao.EXCServiceFactory;
import com.talletia.resmaster.logic.exc.dao.EXCServiceOracleDAO;

import java.io.FileInputStream;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EXCSumCodeAdmin implements TransService {

    private EXCServiceOracleDAO dao;

    private String maintype;

    private String subtype;

    private String sProcName;

    private String sParamInput;


    public Element performService(Element reqmsg, Document doc) throws TransAppException {
        if (reqmsg == null || doc == null) {
            return TransXMLUtils.getErrorNode(doc, TransConstants.transInfo_0112, "", "");
        }

        TransParseInput reqInput = new TransParseInput(reqmsg);
        maintype = reqInput.getMainType();
        subtype = reqInput.getSubType();

        sProcName = reqInput.getValueByID("1");

        sParamInput = reqInput.getValueByID("2");

        try {
            dao = (EXCServiceOracleDAO) EXCServiceFactory.getDAO();
            // A fresh DAO is fetched per request; a cast failure, if the configured class differs,
            // is also reported through the catch below.
            boolean ret = dao.executeProcWithOneStrParam(sProcName, sParamInput);
            if (!ret) {
                return TransXMLUtils.getErrorNode(doc, TransConstants.transInfo_0113, maintype, subtype);
            } else {
                return TransXMLUtils.getSuccessNode(doc, maintype, subtype);
            }
        } catch (Exception e) {
            return TransXMLUtils.getErrorNode(doc, e.getMessage(), maintype, subtype);
        }
    }

    /**
     * Test driver that reads the request from an absolute Windows path and prints the reply's
     * toString().
     */
    public static void main(String sArgv[]) {
        EXCSumCodeAdmin excSumCodeAdmin = new EXCSumCodeAdmin();
        Element e = null;
        String errorDesc = "";
        try {
            InputStream is = new FileInputStream("d:\\SumCodeAdmin.xml");
            int avCount = is.available();
            byte[] b = new byte[avCount];
            is.read(b);
            is.close();
            errorDesc = new String(b);
            e = TransXMLUtils.getInput(errorDesc);
            e = excSumCodeAdmin.performService(e, e.getOwnerDocument());
            System.out.print(e.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
