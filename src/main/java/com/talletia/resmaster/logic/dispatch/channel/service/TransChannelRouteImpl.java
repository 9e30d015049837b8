/*
 * Builds channel routes through a chain of network elements or segments and returns them as a
 * resultdata element. init reads the request into instance fields. performService then asks
 * TransChannelRouteUtils for TS routes, either per segment or per pair of neighbouring elements.
 * It can also fetch port lists on the first and last element. Finally it converts everything to
 * XML. Because every call overwrites the shared fields, init must finish before the route search
 * reads them. Any exception after the null check comes back as an error node, not as a thrown
 * exception.
 */
package com.talletia.resmaster.logic.dispatch.channel.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransChannelRouteImpl implements TransService {
    /**
     * This prefix is put in front of the exception messages that init and the null check produce.
     */
    private String desc = TransConstants.transInfo_0292;
    private Collection nes;
    private int channelRate;
    private int aporttype;
    private	int zporttype;
    private int channelRouteNum;
    /**
     * When this is 0 or -1, the A and Z port lookup is skipped. Any other value, including the
     * default 1, fetches ports.
     */
    private int PortOut = 1;
    private int findmethod = 1; //0:seg,1:ne
    private Collection segs;
    TransParseInput parseInput;

    /**
     * Holds one parent type per hop, in input order. It is read from IDs "001", "002" and so on.
     */
    private Collection tsParentType;
    public Element performService(Element input, Document doc) throws TransAppException {
        // Only this check throws out of the method. Later failures are turned into an error node
        // by the catch.
        if ((input == null) || (doc == null))
            throw new TransAppException(desc + TransConstants.transInfo_0293);
        try {
            init(input);
            Collection tsRoutes = null;
            Collection aports = null;
            Collection zports = null;
            if (findmethod == 0)
                tsRoutes = TransChannelRouteUtils.getTSRouteBySeg(segs, channelRate, channelRouteNum, tsParentType);
            else tsRoutes = TransChannelRouteUtils.getTSRoute(nes, channelRate, channelRouteNum, tsParentType);
            if ((tsRoutes == null) || (tsRoutes.size() == 0))
                throw new TransAppException(TransConstants.transInfo_0294);
            TransChannelRouteUtils.debugTSRoutePrint("afafdafa", tsRoutes);
            // The requested count is replaced by the number of routes actually found. For example,
            // asking for 4 and finding 3 makes each port lookup ask for 3.
            channelRouteNum = tsRoutes.size();
            if ((PortOut != 0) && (PortOut != -1)) {

                // The first element of nes is the A end and the last is the Z end. In segment mode
                // nes comes from the segment lookup in init.
                aports = TransChannelRouteUtils.getPortsByNe((String) nes.toArray()[0], channelRate, channelRouteNum, aporttype);
                zports = TransChannelRouteUtils.getPortsByNe((String) nes.toArray()[nes.size() - 1], channelRate, channelRouteNum, zporttype);
            }
            Element output = TransChannelRouteUtils.toXML(tsRoutes, aports, zports, doc);
            output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");

            Element resultdata = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
            resultdata.appendChild(output);
            return resultdata;
        } catch (Exception e) {
            // The main and sub type come from parseInput, which init assigns first.
            return TransXMLUtils.getErrorNode(doc, e.getMessage(),
                    parseInput.getMainType(), parseInput.getSubType());
        }

    }

    /**
     * Reads the request by value ID. "1006" gives the find method, "1"… gives the element or
     * segment ids, "1001" to "1005" give the count, rate, port types and port flag, and "001"…
     * give the parent types. The rate and the count are required. The other numbers fall back to
     * defaults when they are missing or not numeric.
     */
    private void init(Element input) throws TransAppException {
        try {
            parseInput = new TransParseInput(input);
            try {
                // A missing or non-numeric value selects element mode (1).
                findmethod = Integer.parseInt(parseInput.getValueByID("1006"));
            } catch (Exception e) {
                findmethod = 1;
            }
            if (findmethod == 1) { //根据设备列表查找
                nes = new ArrayList();
                int i = 1;
                String id = null;
                // Reads IDs "1", "2", … until the first null or empty value. For example, 1="A",
                // 2="B" and an empty 3 give [A, B]. A route needs at least two elements.
                while (true) {
                    int position = i++;
                    id = parseInput.getValueByID(Integer.toString(position));
                    if ((id == null) || (id.equals("")))
                        break;
                    nes.add(id);
                }
                if (nes.size() < 2)
                    throw new TransAppException(TransConstants.transInfo_0295);
            }
            else { //根据Seg设备列表查找
                // Segment ids are read with the same scan. At least one is required. nes is then
                // rebuilt from the element ids of those segments.
                segs = new ArrayList();
                nes = new ArrayList();
                int i = 1;
                String id = null;
                while (true) {
                    int position = i++;
                    id = parseInput.getValueByID(Integer.toString(position));
                    if ((id == null) || (id.equals("")))
                        break;
                    segs.add(id);
                }
                if (segs.size() < 1)
                throw new TransAppException(TransConstants.transInfo_0296);
                nes = TransChannelRouteUtils.getNeIDsBySegIDs(segs);
        }
        try {
                // The A and Z port types default to -1 when the value is missing or not numeric.
                aporttype = Integer.parseInt(parseInput.getValueByID("1003"));            } catch (Exception e) {
                aporttype = -1;
            }
            try {
                zporttype = Integer.parseInt(parseInput.getValueByID("1004"));
            } catch (Exception e) {
                zporttype = -1;
            }
            try
            {
                // A missing or non-numeric rate becomes -1, which fails the next check. So the
                // rate is required and must be 0 or more.
                channelRate = Integer.parseInt(parseInput.getValueByID("1002"));
            }
            catch (Exception e) {
                channelRate = -1;
            }
            if (channelRate < 0)
                throw new TransAppException(TransConstants.transInfo_0299);
            try
            {
                // The route count is required in the same way. A value of 0 passes this check, but
                // the rule search then returns null and performService reports that no routes were
                // found.
                channelRouteNum = Integer.parseInt(parseInput.getValueByID("1001"));
            }catch (Exception e) {
                channelRouteNum = -1;
            }
            if (channelRouteNum < 0)
                throw new TransAppException(TransConstants.transInfo_0300);
            try
            {
                PortOut = Integer.parseInt(parseInput.getValueByID("1005"));
            } catch (Exception e) {
                PortOut = 1;
            }
            // Parent type IDs are "00" plus the position, so position 10 reads "0010". The method
            // returns from inside this loop at the first missing value.
            tsParentType = new ArrayList();
            int i = 1;
            String id = null;
            while (true) {
                int position = i++;
                id = parseInput.getValueByID("00" + Integer.toString(position));
                if ((id == null) || (id.equals("")))
                    return;
                tsParentType.add(id);
            }


        } catch (Exception e) {
            // Every failure in init, including its own TransAppExceptions, is rethrown with desc
            // put in front of the message.
            throw new TransAppException(new StringBuffer().append(desc).append(e.getMessage()).toString());
        }
    }

    /**
     * A manual test harness with debug printing switched on. It runs the service on an input file
     * and prints the result.
     */
    public static void main(String[] args) {
        TransPubTools.debugFlag = true;
        Element input = TransXMLUtils.debugGetInputFromFile(
                "C:\\ZXT10\\Resmaster20\\Bin\\XXinput.xml");
        TransChannelRouteImpl service = new TransChannelRouteImpl();
        try {
        Element output = service.performService(input, XMLDocUtils.createDocument());
        System.out.println(output);
    }
    catch (Exception e) {
        e.printStackTrace();
    }
}
}
