/*
 * Handler that builds a paged transmission-channel query from a request document and stores the
 * XML the DAO returns as its output. It reads StartIndex and StepSize from the first Action
 * element, then scans every Param element. Each Param with a non-empty Value is resolved through
 * getTableFiled to a table and column. That pair picks one of twelve optional filters, each
 * holding the Value and Condition. Unlike the segment-port handler there is no free-text
 * FilterParam path; all filters and the paging window go to getChannelXMLBySPDQ in a single call
 * at the end.
 */
package com.talletia.resmaster.logic.dispatch.uniService;

import com.talletia.resmaster.logic.dispatch.uniService.dao.ChannelOperateDAOOracle;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.io.FileInputStream;
import java.io.InputStream;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 速配-查询传输通道信息
 */
public class spdqGetTransChannelInfo extends BuizLogicHandler {

    public void processBuiz() throws XMLDocException, AppException {
    	String type = "";
        // A filter stays null when no Param targets its column; otherwise index 0 is the Value and
        // index 1 the Condition.
        String sysTypeIdFilter[] = null;
        String sysNameFilter[] = null;
        String channelNameFilter[] = null;
        String channelNoFilter[] = null;
        String rateIdFilter[] = null;
        String isHighChannelFilter[] = null;
        String oprStateIdFilter[] = null;
        String circuitNameFilter[] = null;
        String AportTypeIDFilter[] = null;
        String ZportTypeIDFilter[] = null;
        String portOprTypeIdFilter[] = null;
        String resFilter[] = null;

        ChannelOperateDAOOracle channelOP = new ChannelOperateDAOOracle();
        
        // The tag lookups below search the whole subtree of this input root, not only its direct
        // children.
        Element doc = (Element) getInputContent();
        NodeList nodeList = null;
        Element  element  = null;
        Element  node     = null;
        int      intStartIndex = 0;
        int      intStepSize   = 0;
        
        //1.get StartIndex and StepSize
        nodeList   = doc.getElementsByTagName("Action");
        element    = (Element) nodeList.item(0);
        // Only the first Action counts. A missing attribute yields "", which Integer.parseInt
        // rejects, so both attributes must hold integers. StartIndex="40" StepSize="20" requests
        // 20 rows starting at 40.
        intStartIndex = Integer.parseInt(element.getAttribute("StartIndex"));
        intStepSize   = Integer.parseInt(element.getAttribute("StepSize"));

        //2.get Condition to query the database
        nodeList = doc.getElementsByTagName("Param");
        // Params are handled in document order, so when two of them map to the same column the
        // later pair overwrites the earlier one.
        for(int i=0; i<nodeList.getLength(); i++)
        {
        	node = (Element)nodeList.item(i);
            String propertyID = node.getAttribute("PropertyId");
            String value      = node.getAttribute("Value");
            String condition  = node.getAttribute("Condition");
      
            // Params with an empty Value are skipped, so an empty field adds no filter whatever
            // its Condition.
            if(value!=null && !value.equals(""))
            {
                // The returned array is read as table name at index 0 and column name at index 1;
                // any combination not matched below is silently dropped.
                String[] relationInfo = channelOP.getTableFiled(propertyID);
                // TRS_CHANNEL columns feed seven filters, including the A-end and Z-end port types
                // of the channel.
                if(relationInfo[0].equals("TRS_CHANNEL"))
                {
                    if(relationInfo[1].equals("CHANNEL_NAME"))
                    {
                        channelNameFilter = new String[2];
                        channelNameFilter[0] = new String(value);
                        channelNameFilter[1] = new String(condition);
                    }
                    else if(relationInfo[1].equals("CHANNEL_NO"))
                    {
                        channelNoFilter = new String[2];
                        channelNoFilter[0] = new String(value);
                        channelNoFilter[1] = new String(condition);
                    }					
                    else if(relationInfo[1].equals("RATE"))
                    {
                        rateIdFilter = new String[2];
                        rateIdFilter[0] = new String(value);
                        rateIdFilter[1] = new String(condition);
                    }
                    else if(relationInfo[1].equals("OPR_STATE_ID"))
                    {
                        oprStateIdFilter = new String[2];
                        oprStateIdFilter[0] = new String(value);
                        oprStateIdFilter[1] = new String(condition);
                    }
                    else if(relationInfo[1].equals("IS_HIGH_CHANNEL"))
                    {
                        isHighChannelFilter = new String[2];
                        isHighChannelFilter[0] = new String(value);
                        isHighChannelFilter[1] = new String(condition);
                    }
                    else if(relationInfo[1].equals("A_PORT_TYPE_ID"))
                    {
                        AportTypeIDFilter= new String[2];
                        AportTypeIDFilter[0] = new String(value);
                        AportTypeIDFilter[1] = new String(condition);
                    }
                    else if(relationInfo[1].equals("Z_PORT_TYPE_ID"))
                    {
                        ZportTypeIDFilter= new String[2];
                        ZportTypeIDFilter[0] = new String(value);
                        ZportTypeIDFilter[1] = new String(condition);
                    }
                }
                else if(relationInfo[0].equals("TRS_CIRCUIT"))
                {
                    // The circuit name is the only TRS_CIRCUIT column that adds a filter.
                    if(relationInfo[1].equals("CIRCUIT_NAME"))
                    {
                        circuitNameFilter = new String[2];
                        circuitNameFilter[0] = new String(value);
                        circuitNameFilter[1] = new String(condition);
                    }
                }
                else if(relationInfo[0].equals("TRS_SYS"))
                {
                    if(relationInfo[1].equals("SYS_NAME"))
                    {
                        sysNameFilter = new String[2];
                        sysNameFilter[0] = new String(value);
                        sysNameFilter[1] = new String(condition);
                    }
                    else if(relationInfo[1].equals("SYS_TYPE"))
                    {
                        sysTypeIdFilter = new String[2];
                        sysTypeIdFilter[0] = new String(value);
                        sysTypeIdFilter[1] = new String(condition);
                    }
                } 
                else if(relationInfo[0].equals("RME_PORT"))
                {
                	// Only PORT_OPR_TYPE_ID is taken from RME_PORT here, while other RME_PORT
                	// columns are dropped.
                	if(relationInfo[1].equals("PORT_OPR_TYPE_ID"))
                	{
                		portOprTypeIdFilter = new String[2];
                		portOprTypeIdFilter[0] = new String(value);
                		portOprTypeIdFilter[1] = new String(condition);
                	}
                }
                else if(relationInfo[0].equals("RME_TRS_PORT"))
                {
                    // The RES column of RME_TRS_PORT maps to resFilter.
                    if(relationInfo[1].equals("RES"))
                    {
                        resFilter = new String[2];
                        resFilter[0] = new String(value);
                        resFilter[1] = new String(condition);
                    }
                }

            }   
        }          

        
        //设置返回XML到通用领域模型
        setOutputContent(channelOP.getChannelXMLBySPDQ(intStartIndex,intStepSize,
                                                      sysTypeIdFilter,sysNameFilter,
                                                      channelNameFilter,
                                                      channelNoFilter,
                                                      rateIdFilter,isHighChannelFilter,
                                                      oprStateIdFilter,circuitNameFilter,
                                                      AportTypeIDFilter,ZportTypeIDFilter,
                                                      portOprTypeIdFilter,resFilter,getDOM()));   
    }

    /**
     * the main func is only for test
     * @param args
     */
    public static void main(String[] args) {
        // Loads a local XML file into a buffer sized by available(), decodes it with the platform
        // charset, and runs the handler on a DOMDataBusImpl initialised with null extra arguments.
        // It then prints the bus with the channel XML that processBuiz stored.
        try {
            InputStream istream = new FileInputStream("C:\\XXinput.xml");
            byte[] b = new byte[istream.available()];
            istream.read(b);
            istream.close();
            String xmliputData = new String(b);
            System.out.println(xmliputData);
            spdqGetTransChannelInfo handler = new spdqGetTransChannelInfo();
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
