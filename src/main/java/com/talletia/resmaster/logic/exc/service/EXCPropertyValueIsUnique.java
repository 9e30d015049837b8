/*
 * Checks whether a property value is unique for a given key field. The DAO is obtained first, so a
 * factory failure returns an error before any request values are read. The four ids and values
 * then go to the DAO's propertyValueIsUnique, and EXCXMLUtils renders the boolean result. Error
 * texts join a shared prefix constant, a step-specific constant and the exception text.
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
import java.sql.SQLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EXCPropertyValueIsUnique implements TransService {

    private String maintype;

    private String subtype;

    private String propertyid;

    private String propertyvalue;

    private String keyfieldid;

    private String keyfieldvalue;

    private EXCServiceOracleDAO dao;

    public Element performService(Element reqmsg, Document doc) throws TransAppException {
        // Common prefix for both error messages built in this method.
        String s0120 = TransConstants.transInfo_0120;
        if (reqmsg == null || doc == null) {
            return TransXMLUtils.getErrorNode(doc, s0120 + TransConstants.transInfo_0121, "", "");
        }

        TransParseInput reqInput = new TransParseInput(reqmsg);
        try {
            dao = (EXCServiceOracleDAO) EXCServiceFactory.getDAO();
        } catch (Exception e) {
            // Main and sub types come straight from the parser because the fields are only
            // assigned after this point.
            return TransXMLUtils.getErrorNode(doc, s0120 + TransConstants.transInfo_0122
                    + e.getMessage(), reqInput.getMainType(), reqInput.getSubType());
        }
        maintype = reqInput.getMainType();
        subtype = reqInput.getSubType();

        propertyid = reqInput.getValueByID("PropertyID");

        propertyvalue = reqInput.getValueByID("PropertyValue");

        keyfieldid = reqInput.getValueByID("KeyFieldID");

        keyfieldvalue = reqInput.getValueByID("KeyFieldValue");

        // Relies on dao, maintype and subtype having just been set above.
        return PropertyValueIsUnique(propertyid, propertyvalue, keyfieldid, keyfieldvalue, doc);

    }

    /**
     * Only SQLException is caught here; any runtime exception from the DAO or the XML builder
     * propagates out of performService.
     */
    private Element PropertyValueIsUnique(String propertyid, String propertyvalue,
            String keyfieldid, String keyfieldvalue, Document doc) {

        String s0123 = TransConstants.transInfo_0123;
        boolean isUnique;
        try {
            isUnique = dao.propertyValueIsUnique(propertyid, propertyvalue, keyfieldid, keyfieldvalue);
            return EXCXMLUtils.PropertyValueIsUnique(doc, maintype, subtype, isUnique);
        } catch (SQLException e) {
            // Uses toString(), so the exception class name comes before its message in the error
            // text.
            return TransXMLUtils.getErrorNode(doc, s0123
                    + TransConstants.transInfo_0124 + e.toString(), maintype, subtype);
        }
    }

    /**
     * Test driver for PropertyValueIsUniqueInput.xml, with timing output.
     */
    public static void main(String sArgv[]) {
        EXCPropertyValueIsUnique propertyValueIsUnique = new EXCPropertyValueIsUnique();
        Element e = null;
        String errorDesc = "";
        try {
            InputStream is = new FileInputStream("PropertyValueIsUniqueInput.xml");
            int avCount = is.available();
            byte[] b = new byte[avCount];
            is.read(b);
            is.close();
            errorDesc = new String(b);

            long begin = System.currentTimeMillis();
            e = TransXMLUtils.getInput(errorDesc);
            System.out.println("input:" + e);
            System.out.println();
            e = propertyValueIsUnique.performService(e, e.getOwnerDocument());
            System.out.println("end:" + (System.currentTimeMillis() - begin));
            System.out.println("output:" + e);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

}
