/*
 * Handles a BindDataExcStat request. It reads region, z and data identifiers with their numeric
 * type ids from the request XML and hands them to a stored-procedure call on the DAO. It answers
 * with a success or error element built in the caller's document. Parsed values live in instance
 * fields, so concurrent calls on one instance would overwrite each other's values.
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

public class EXCDataAdmin implements TransService {

    private EXCServiceOracleDAO dao;

    private String maintype;

    private String subtype;

    private String region_id;

    private int machine_type;

    private String z_id;

    private int z_res_type_id;

    private String data_id;

    private int data_res_type_id;


    /**
     * Returns an error node when either argument is null, and null for any subtype other than
     * BindDataExcStat (compared case-insensitively).
     */
    public Element performService(Element reqmsg, Document doc) throws TransAppException {
        if (reqmsg == null || doc == null) {
            // Main and sub types are empty because the request has not been parsed yet.
            return TransXMLUtils.getErrorNode(doc, TransConstants.transInfo_0127, "", "");
        }

        TransParseInput reqInput = new TransParseInput(reqmsg);
        maintype = reqInput.getMainType();
        subtype = reqInput.getSubType();

        if (subtype.equalsIgnoreCase("BindDataExcStat")) {

            region_id = reqInput.getValueByID("region_id");

            try {
                // A missing or non-numeric value such as "abc" is caught and becomes 0 instead of
                // failing the request; the two type ids below follow the same rule.
                machine_type = Integer.parseInt(reqInput.getValueByID("machine_type"));
            } catch (Exception e) {
                machine_type = 0;
            }

            z_id = reqInput.getValueByID("z_id");

            try {
                z_res_type_id = Integer.parseInt(reqInput.getValueByID("z_res_type_id"));
            } catch (Exception e) {
                z_res_type_id = 0;
            }

            data_id = reqInput.getValueByID("data_id");

            try {
                data_res_type_id = Integer.parseInt(reqInput.getValueByID("data_res_type_id"));
            } catch (Exception e) {
                data_res_type_id = 0;
            }

            try {
                // A fresh DAO is fetched for each request. The cast needs the factory's configured
                // class to be EXCServiceOracleDAO or a subclass, otherwise the ClassCastException
                // lands in the catch below.
                dao = (EXCServiceOracleDAO) EXCServiceFactory.getDAO();
                boolean ret = dao.executeProcBindData(region_id, machine_type, z_id, z_res_type_id,
                        data_id, data_res_type_id);
                // A false result maps to a fixed error text, while an exception maps to its own
                // message.
                if (!ret) {
                    return TransXMLUtils.getErrorNode(doc, TransConstants.transInfo_0128, maintype, subtype);
                } else {
                    return TransXMLUtils.getSuccessNode(doc, maintype, subtype);
                }
            } catch (Exception e) {
                return TransXMLUtils.getErrorNode(doc, e.getMessage(), maintype, subtype);
            }
        }

        if (subtype.equalsIgnoreCase("BindDataExcStat")) {

            return null;
        }
        return null;
    }

    /**
     * Local test driver: reads DataAdmin.xml from the working directory, parses it, runs the
     * service on the element within its own document and prints the reply.
     */
    public static void main(String sArgv[]) {
        EXCDataAdmin excDataAdmin = new EXCDataAdmin();
        Element e = null;
        String errorDesc = "";
        try {
            InputStream is = new FileInputStream("DataAdmin.xml");
            int avCount = is.available();
            byte[] b = new byte[avCount];
            is.read(b);
            is.close();
            // Bytes are decoded with the platform default charset.
            errorDesc = new String(b);
            e = TransXMLUtils.getInput(errorDesc);
            e = excDataAdmin.performService(e, e.getOwnerDocument());
            System.out.println(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
