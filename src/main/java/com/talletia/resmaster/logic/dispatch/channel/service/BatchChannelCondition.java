/*
 * Checks whether the timeslots (TS) split from one network element can be used, and answers with
 * an XML error or success node. Values "1" and "2" of the input give the element id and its type.
 * Type "1004" chooses the DAO query. The result is an error node when no TS are found or when any
 * of them is in use. Otherwise it is a success node that carries the whole TS collection. A
 * failure while parsing the input or calling the DAO prints the stack trace and returns null, not
 * an error node.
 */
package com.talletia.resmaster.logic.dispatch.channel.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.channel.dao.TransChannelRouteDAO;
import com.talletia.resmaster.logic.dispatch.channel.dao.TransChannelRouteDAOFactory;
import com.talletia.resmaster.logic.dispatch.service.TransDispatchXml;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BatchChannelCondition implements TransService {
    /**
     * The DAO is created on the first call to getDAO and reused after that. It is transient, so a
     * serialized copy fetches it again.
     */
    private transient TransChannelRouteDAO dao;

    private TransChannelRouteDAO getDAO() throws TransAppException {
        if (dao == null)
            dao = TransChannelRouteDAOFactory.getDAO();
        return dao;
    }

    public Element performService(Element input, Document doc) {
        if (input == null)
            return null;
        TransParseInput parseInput = null;
        String neID = null;
        String neType = null;
        String maintype = null;
        String subtype = null;
        Collection alltsroute = null;
        try {
            parseInput = new TransParseInput(input);
            neID = parseInput.getValueByID("1");
            neType = parseInput.getValueByID("2");
            maintype = parseInput.getMainType();
            subtype = parseInput.getSubType();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            // This local variable hides the field. getDAO still fills the field on the first call.
            TransChannelRouteDAO dao = getDAO();
            Collection succTs = new ArrayList();

            // A null type value throws a NullPointerException here. The catch below turns that
            // into a null result.
            if (neType.equals("1004"))
                alltsroute = dao.GetSplitTSForTS(neID);
            else
                alltsroute = dao.GetSplitTS(neID);


            // The error message differs only by type: type "1004" gets transInfo_0274, and every
            // other type gets transInfo_0273.
            if ((alltsroute == null) || (alltsroute.size() == 0)) {

                String errdesc = TransConstants.transInfo_0273;
                if (neType.equals("1004"))
                    errdesc = TransConstants.transInfo_0274;
                return TransDispatchXml.SetErrorNode(doc, errdesc, maintype, subtype);
            }


            if (dao.IsTsUsed(alltsroute))  //here check whether the ts is allocate to another connect
                return TransDispatchXml.SetErrorNode(doc, TransConstants.transInfo_0275, maintype, subtype);
            else //the TS is not under using
                return TransDispatchXml.SetSuccessNode(doc, maintype, subtype, alltsroute, "1");

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A manual test harness. It reads an input XML file from a fixed local path, runs
     * performService on the element parsed from it, and prints the input, the output and the
     * elapsed milliseconds.
     */
    public static void main(String args[]) {
        System.out.println("im in!");
        InputStream ins = null;
        String in = "";
        BatchChannelCondition fth = new BatchChannelCondition();
        try {
            ins = new FileInputStream("C:\\ZXT10\\Resmaster20\\Bin\\XXinput.xml");
            // The file size is taken from available() and filled by one read. The bytes are then
            // decoded with the platform default charset.
            byte[] bs = new byte[ins.available()];
            ins.read(bs);
            ins.close();
            in = new String(bs);

            long time = System.currentTimeMillis();
            Element input = TransXMLUtils.getInput(in);
            System.out.println("input:" + input);
            System.out.println();
            Element output = fth.performService(input, input.getOwnerDocument());
            System.out.println("end:" + (System.currentTimeMillis() - time));
            System.out.println("output:" + output);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
