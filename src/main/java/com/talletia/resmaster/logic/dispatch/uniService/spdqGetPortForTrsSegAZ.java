/*
 * Handler that turns a request document into a paged query for transmission-segment A/Z ports and
 * stores the resulting XML as its output. It reads the paging window from the first Action
 * element, then takes one of two paths. If any FilterParam element exists, only its Value is
 * passed on as a free-text filter. Otherwise each non-empty Param is resolved through
 * getTableFiled to a table and column, and the matching filter becomes a value and condition pair.
 * Both paths end in the same getSegAZPortXMLBySPDQ call, built on the handler's own DOM.
 */
package com.talletia.resmaster.logic.dispatch.uniService;

import com.talletia.resmaster.logic.dispatch.uniService.dao.ChannelOperateDAOOracle;
import com.talletia.resmaster.logic.dispatch.uniService.dao.TrsSegOperateDAOOracle;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.io.FileInputStream;
import java.io.InputStream;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 速配-查询设备需净配的传输段信息
 */
public class spdqGetPortForTrsSegAZ extends BuizLogicHandler {

    public void processBuiz() throws XMLDocException, AppException {
        // Each filter stays null unless a Param maps to its column; when set it holds the Value at
        // index 0 and the Condition at index 1.
        String portNameFilter[] = null;

        String portTypeIdFilter[] = null;

        String portRateFilter[] = null;

        String sysTypeFilter[] = null;

        String cardNameFilter[] = null;

        String trsPortIdFilter[] = null;

        ChannelOperateDAOOracle channelOP = new ChannelOperateDAOOracle();
        TrsSegOperateDAOOracle trsSegInfo = new TrsSegOperateDAOOracle();
        // getElementsByTagName searches all descendants, so Action, FilterParam and Param are
        // found at any depth under the input root.
        Element doc = (Element) getInputContent();
        NodeList nodeList = null;
        Element element = null;
        Element node = null;
        int intStartIndex = 0;
        int intStepSize = 0;
        nodeList = doc.getElementsByTagName("Action");
        element = (Element) nodeList.item(0);
        // Only the first Action is read; getAttribute returns "" for a missing attribute, which
        // Integer.parseInt rejects with NumberFormatException. StartIndex="0" StepSize="20" asks
        // for a window of 20 rows starting at 0.
        intStartIndex = Integer.parseInt(element.getAttribute("StartIndex"));
        intStepSize = Integer.parseInt(element.getAttribute("StepSize"));
        nodeList = doc.getElementsByTagName("FilterParam");
        // Any FilterParam takes priority: every Param is then ignored, all six filters are still
        // null, and only the first FilterParam's Value is used.
        if (nodeList.getLength() > 0) {
            element = (Element) doc.getElementsByTagName("FilterParam").item(0);
            String filter = element.getAttribute("Value");
            setOutputContent(trsSegInfo.getSegAZPortXMLBySPDQ(intStartIndex,
                intStepSize, portNameFilter, portTypeIdFilter,
                portRateFilter,
                sysTypeFilter, cardNameFilter, trsPortIdFilter,
                filter, getDOM()));
            // Returning here keeps the Param path below from running and replacing the output
            // already set.
            return;
        }
        nodeList = doc.getElementsByTagName("Param");
        for (int i = 0; i < nodeList.getLength(); i++) {
            node = (Element) nodeList.item(i);
            String propertyID = node.getAttribute("PropertyId");
            String value = node.getAttribute("Value");
            String condition = node.getAttribute("Condition");
            // A Param with an empty or absent Value adds no filter, so its Condition is never
            // read.
            if (value != null && !value.equals("")) {
                // Index 0 of the result is compared against table names and index 1 against column
                // names; a combination not listed below is dropped.
                String[] relationInfo = channelOP.getTableFiled(propertyID);
                if (relationInfo[0].equals("RME_PORT")) {
                    if (relationInfo[1].equals("PORT_NAME")) {
                        // If two Params resolve to the same column, the later one replaces the
                        // earlier pair, so the last Param wins.
                        portNameFilter = new String[2];
                        portNameFilter[0] = new String(value);
                        portNameFilter[1] = new String(condition);
                    }
                    else if (relationInfo[1].equals("PORT_TYPE_ID")) {
                        portTypeIdFilter = new String[2];
                        portTypeIdFilter[0] = new String(value);
                        portTypeIdFilter[1] = new String(condition);
                    }
                    else if (relationInfo[1].equals("PORT_RATE")) {
                        portRateFilter = new String[2];
                        portRateFilter[0] = new String(value);
                        portRateFilter[1] = new String(condition);
                    }
                }
                else if (relationInfo[0].equals("RME_CARD")) {
                    if (relationInfo[1].equals("CARD_NAME")) {
                        cardNameFilter = new String[2];
                        cardNameFilter[0] = new String(value);
                        cardNameFilter[1] = new String(condition);
                    }
                }
                else if (relationInfo[0].equals("RME_TRS_PORT")) {
                    if (relationInfo[1].equals("PORT_ID")) {
                        trsPortIdFilter = new String[2];
                        trsPortIdFilter[0] = new String(value);
                        trsPortIdFilter[1] = new String(condition);
                    }
                }
                else if (relationInfo[0].equals("TRS_TRS_NE")) {
                    if (relationInfo[1].equals("SYS_TYPE")) {
                        sysTypeFilter = new String[2];
                        sysTypeFilter[0] = new String(value);
                        sysTypeFilter[1] = new String(condition);
                    }
                }
            }        // if(value
        }            // for(int i=0
        // The empty string in the free-text slot marks this as the structured-filter path.
        setOutputContent(trsSegInfo.getSegAZPortXMLBySPDQ(intStartIndex,
            intStepSize, portNameFilter, portTypeIdFilter,
            portRateFilter,
            sysTypeFilter, cardNameFilter, trsPortIdFilter,
            "", getDOM()));
    }

    /**
     * the main func is only for test
     * @param args
     */
    public static void main(String args[]) {
        // Reads a local XML file into one byte buffer sized by available(), decodes it with the
        // platform charset, wraps it in a DOMDataBusImpl, and prints the bus after processBuiz has
        // set its output.
        try {
            InputStream istream = new FileInputStream("C:\\XXinput.xml");
            byte[] b = new byte[istream.available()];
            istream.read(b);
            istream.close();
            String xmliputData = new String(b);
            System.out.println(xmliputData);
            spdqGetPortForTrsSegAZ handler = new spdqGetPortForTrsSegAZ();
            DOMDataBusImpl xmlIpDataBus = new DOMDataBusImpl(xmliputData);
            handler.init(xmlIpDataBus, null, null);
            handler.processBuiz();
            System.out.println(xmlIpDataBus.outputToXML());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
