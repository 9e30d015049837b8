/*
 * Looks up transmission circuit media details for a list of ports. The request names a link type,
 * a count, an A/Z side, a port field and the two end node ids, followed by PortID1..PortIDn. Each
 * port becomes an EXCTrsCircuitInfo record that carries both node ids and the port on the chosen
 * side. The records go into colTrsCircuitInfo, the DAO's getMediaInfo receives that collection,
 * and EXCXMLUtils then renders the same collection into the reply.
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
import com.talletia.resmaster.logic.exc.xmlutil.EXCXMLUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EXCGetTrsCircuitInfo implements TransService {

    private String maintype;

    private String subtype;

    private String sLinkType;

    private int iInfoCount;

    private String sAZMark;

    private String sPortFieldName;

    private String sANodeID;

    private String sZNodeID;

    /**
     * Filled by performService and passed whole to both the DAO and the XML builder.
     */
    private Collection colTrsCircuitInfo = new ArrayList();

    private EXCServiceOracleDAO dao;

    public EXCGetTrsCircuitInfo() {
        colTrsCircuitInfo.clear();
    }

    public Element performService(Element reqmsg, Document doc) throws TransAppException {
        if (reqmsg == null || doc == null) {
            return TransXMLUtils.getErrorNode(doc, TransConstants.transInfo_0126, "", "");
        }

        TransParseInput reqInput = new TransParseInput(reqmsg);
        maintype = reqInput.getMainType();
        subtype = reqInput.getSubType();

        sLinkType = reqInput.getValueByID("LinkType");
        // InfoCount must be an integer. A missing or non-numeric value throws
        // NumberFormatException here, outside the try below, so it propagates instead of becoming
        // an error node.
        iInfoCount = Integer.parseInt(reqInput.getValueByID("InfoCount"));
        sAZMark = reqInput.getValueByID("azMark");
        sPortFieldName = reqInput.getValueByID("PortFieldName");
        sANodeID = reqInput.getValueByID("ANodeID");
        sZNodeID = reqInput.getValueByID("ZNodeID");
        String sPortID = "";


        // Counts every child node of the request element, including text nodes between elements,
        // so the loop bound depends on how the XML is laid out.
        int iInputSize = reqmsg.getChildNodes().getLength();

        // child nodes after the first six are the ports PortID1, PortID2, ...
        int i = 6;
        while (i < iInputSize) {
            // Maps child position to port number: i = 6 reads PortID1 and i = 7 reads PortID2, so
            // with 9 children PortID1..PortID3 are read.
            sPortID = reqInput.getValueByID("PortID" + Integer.toString(i - 5));

            // Only the two node ids are passed in; every other constructor argument is an empty
            // string.
            EXCPubData.EXCTrsCircuitInfo cTrsCircuitInfo = new EXCPubData.EXCTrsCircuitInfo("", "", "", "",
                    this.sANodeID, "", "", "", "", "", this.sZNodeID, "", "", "", "");

            // Any azMark other than "a" or "A", including "z" or an empty string, puts the port on
            // the Z side.
            if (sAZMark.equalsIgnoreCase("a")) {
                cTrsCircuitInfo.setAPortID(sPortID);
            } else {
                cTrsCircuitInfo.setZPortID(sPortID);
            }
            colTrsCircuitInfo.add(cTrsCircuitInfo);

            i++;
        }

        try {
            dao = (EXCServiceOracleDAO) EXCServiceFactory.getDAO();
            // The return value of getMediaInfo is not used; the reply is built afterwards from the
            // same collection that was handed to it.
            dao.getMediaInfo(sLinkType, iInfoCount, sAZMark, sPortFieldName, colTrsCircuitInfo);
            return EXCXMLUtils.GetTrsCircuitInfo(doc, maintype, subtype, colTrsCircuitInfo);
        } catch (Exception ex) {
            return TransXMLUtils.getErrorNode(doc, ex.getMessage(), reqInput.getMainType(),
                    reqInput.getSubType());
        }
    }

    /**
     * Test driver that reads EXCGetTrsCircuitInfoInput.xml and prints the input, the elapsed
     * milliseconds and the output.
     */
    public static void main(String sArgv[]) {
        EXCGetTrsCircuitInfo getTrsCircuitInfo = new EXCGetTrsCircuitInfo();
        Element e = null;
        String errorDesc = "";
        try {
            InputStream is = new FileInputStream("EXCGetTrsCircuitInfoInput.xml");
            int avCount = is.available();
            byte[] b = new byte[avCount];
            is.read(b);
            is.close();
            errorDesc = new String(b);

            // The timing covers XML parsing and the service call, not the file read.
            long begin = System.currentTimeMillis();
            e = TransXMLUtils.getInput(errorDesc);
            System.out.println("input:" + e);
            System.out.println();
            e = getTrsCircuitInfo.performService(e, e.getOwnerDocument());
            System.out.println("end:" + (System.currentTimeMillis() - begin));
            System.out.println("output:" + e);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

}
