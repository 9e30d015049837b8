/*
 * Triggers a capability summation for one node, choosing between sumCapabilityByNode and
 * sumCapabilityByExcStation by the request subtype. The DAO is fetched before any field is read,
 * and CommonNodeID is the only parameter. The reply is a bare success node, or an error node whose
 * text joins a prefix constant, a step constant and, for database failures, the exception message.
 */
package com.talletia.resmaster.logic.exc.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.exc.common.EXCPubData;
import com.talletia.resmaster.logic.exc.dao.EXCServiceFactory;
import com.talletia.resmaster.logic.exc.dao.EXCServiceOracleDAO;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.SQLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EXCSumCapability implements TransService {
    private String m_sMainType;

    private String m_sSubType;

    private String m_sCommonNodeID;

    private EXCServiceOracleDAO dao;

    public Element performService(Element reqmsg, Document doc) throws TransAppException {
        String s0114 = TransConstants.transInfo_0114;
        if (reqmsg == null || doc == null) {
            return TransXMLUtils.getErrorNode(doc, s0114 + TransConstants.transInfo_0115, "", "");
        }
        TransParseInput reqInput = new TransParseInput(reqmsg);
        try {
            dao = (EXCServiceOracleDAO) EXCServiceFactory.getDAO();
        } catch (Exception e) {
            return TransXMLUtils.getErrorNode(doc, s0114 + TransConstants.transInfo_0116
                    + e.getMessage(), reqInput.getMainType(), reqInput.getSubType());
        }
        m_sMainType = reqInput.getMainType();
        m_sSubType = reqInput.getSubType();
        m_sCommonNodeID = reqInput.getValueByID("CommonNodeID");

        // The subtype is passed rather than the main type because it selects the summation
        // routine.
        return SumCapability(m_sSubType, m_sCommonNodeID, doc);
    }

    private Element SumCapability(String subType, String commonNodeID, Document doc) {
        String s0117 = TransConstants.transInfo_0117;
        try {
            // Compared case-insensitively with the two EXCPubData constants; for example, a
            // subtype equal to EXC_SUMCAPABILITY_BY_NODE runs sumCapabilityByNode with the
            // CommonNodeID.
            if (subType.equalsIgnoreCase(EXCPubData.EXC_SUMCAPABILITY_BY_NODE)) {
                // Success is judged only by the absence of an SQLException.
                dao.sumCapabilityByNode(commonNodeID);
            } else if (subType.equalsIgnoreCase(EXCPubData.EXC_SUMCAPABILITY_BY_EXCSTATION)) {
                dao.sumCapabilityByExcStation(commonNodeID);
            } else {
                // An unrecognised subtype is reported as an error without touching the DAO.
                return TransXMLUtils.getErrorNode(doc, s0117 + TransConstants.transInfo_0118,
                        m_sMainType, subType);
            }
        } catch (SQLException e) {
            return TransXMLUtils.getErrorNode(doc, s0117 + TransConstants.transInfo_0119
                    + e.getMessage(), m_sMainType, subType);
        }
        // Reached only when one of the two routines finished without an SQLException.
        return TransXMLUtils.getSuccessNode(doc, m_sMainType, subType);
    }

    /**
     * Test driver for SumCapabilityInput.xml, with timing output.
     */
    public static void main(String sArgv[]) {
        EXCSumCapability sumCapability = new EXCSumCapability();
        System.out.println("im in!");
        Element e = null;
        String errorDesc = "";
        try {
            InputStream is = new FileInputStream("SumCapabilityInput.xml");
            int avCount = is.available();
            byte[] b = new byte[avCount];
            is.read(b);
            is.close();
            errorDesc = new String(b);

            long begin = System.currentTimeMillis();
            e = TransXMLUtils.getInput(errorDesc);
            System.out.println("input:" + e);
            System.out.println();
            e = sumCapability.performService(e, e.getOwnerDocument());
            System.out.println("end:" + (System.currentTimeMillis() - begin));
            System.out.println("output:" + e);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
}
