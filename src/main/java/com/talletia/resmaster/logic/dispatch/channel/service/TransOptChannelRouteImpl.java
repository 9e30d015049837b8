/*
 * Answers a request for channel routes along an ordered chain of network elements and returns a
 * DOM result. performService first calls init, which parses the request into instance fields: the
 * element list, the route count, the rate and the two end port types. It then gets wave routes
 * over each hop from TransOptChannelRouteUtils, optionally looks up end ports, and builds the
 * result element. Because init overwrites fields that performService then reads, each call depends
 * on the fields of its own request.
 */
package com.talletia.resmaster.logic.dispatch.channel.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransOptChannelRouteImpl
    implements TransService
{

    public TransOptChannelRouteImpl()
    {
        desc = TransConstants.transInfo_0286;
    }

    /**
     * Null arguments raise a TransAppException at once. Any failure after that, including the
     * TransAppExceptions thrown inside the try, becomes an error node built from the exception
     * message and the parsed request's main and sub type.
     */
    public Element performService(Element input, Document document)
        throws TransAppException
    {
        if(input == null || document == null)
            throw new TransAppException((new StringBuffer()).append(desc).append(TransConstants.transInfo_0287).toString());
        Element resultNode;
        try
        {
            init(input);
            resultNode = null;
            Collection atpLevels = null;
            Collection ztpLevels = null;
            // init accepts a count of 0, but getWaveRoute returns null for it, so the empty branch
            // below reports it as an error.
            Collection waveRouteTotal = TransOptChannelRouteUtils.getWaveRoute(nes, channelRouteNum);
            if(waveRouteTotal == null || waveRouteTotal.size() == 0)
            {
                throw new TransAppException(TransConstants.transInfo_0288);
            } else
            {
                TransChannelRouteUtils.debugTSRoutePrint("afafdafa", waveRouteTotal);
                // Fewer routes than requested may be found, so the count is reset to the number
                // found before it sizes the port lookups: a request for 4 with 3 found asks for 3
                // ports.
                channelRouteNum = waveRouteTotal.size();
                TransOptChannelRouteUtils.toXML(waveRouteTotal, document);
                // A port type of 0, which is also the default for a missing field, skips the
                // lookup and leaves the list null. The A end uses the first element of the chain
                // and the Z end the last.
                if(a_port_type != 0)
                    atpLevels = TransChannelRouteUtils.getPortsByNe((String)nes.toArray()[0], channelRate, channelRouteNum, a_port_type);
                if(z_port_type != 0)
                    ztpLevels = TransChannelRouteUtils.getPortsByNe((String)nes.toArray()[nes.size() - 1], channelRate, channelRouteNum, z_port_type);
                resultNode = TransChannelRouteUtils.toXML(waveRouteTotal, atpLevels, ztpLevels, document);
                resultNode.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
                // The successful result node becomes the only child of a result-data root, and
                // that root is returned.
                Element root = document.createElement(TransXMLUtils.NODE_RESULTDATA);
                root.appendChild(resultNode);
                resultNode = root;
            }
        }
        catch(Exception e)
        {
            resultNode = TransXMLUtils.getErrorNode(document, e.getMessage(), parseInput.getMainType(), parseInput.getSubType());
        }
        return resultNode;
    }

    /**
     * Field IDs 1, 2, 3 and so on hold the chain's elements, read until the first missing or empty
     * value. 1001 is the route count, 1002 the rate, and 1003 and 1004 the A and Z port types. Any
     * failure is rethrown with the service description prefixed.
     */
    private void init(Element node)
        throws TransAppException
    {
        try
        {
            parseInput = new TransParseInput(node);
            nes = new ArrayList();
            String strNE = null;
            // With values for IDs 1 to 3 and none for 4, the chain has three elements, which gives
            // two hops.
            for(int i = 1; (strNE = parseInput.getValueByID(String.valueOf(i))) != null && !strNE.equals(""); i++)
                nes.add(strNE);

            if(nes.size() < 2)
                throw new TransAppException(TransConstants.transInfo_0289);
            try
            {
                String strChannelRouteNum = parseInput.getValueByID("1001");
                channelRouteNum = Integer.parseInt(strChannelRouteNum);
            }
            catch(Exception ex)
            {
                // A missing or non-numeric count becomes -1, so the check below rejects it.
                channelRouteNum = -1;
            }
            if(channelRouteNum < 0)
                throw new TransAppException(TransConstants.transInfo_0290);
            try
            {
                String strChannelRate = parseInput.getValueByID("1002");
                channelRate = Integer.parseInt(strChannelRate);
            }
            catch(Exception ex)
            {
                // The rate and port types are optional and default to 0.
                channelRate = 0;
            }
            try
            {
                String strPortType = parseInput.getValueByID("1003");
                a_port_type = Integer.parseInt(strPortType);
            }
            catch(Exception ex)
            {
                a_port_type = 0;
            }
            try
            {
                String strPortType = parseInput.getValueByID("1004");
                z_port_type = Integer.parseInt(strPortType);
            }
            catch(Exception ex)
            {
                z_port_type = 0;
            }
        }
        catch(Exception e)
        {
            throw new TransAppException((new StringBuffer()).append(desc).append(e.getMessage()).toString());
        }
    }

    /**
     * Runs the service once on a request read from a local XML file and prints the input, the
     * elapsed milliseconds and the output.
     */
    public static void main(String args[])
    {
        System.out.println("im in!");
        Element e = null;
        String reqString = "";
        TransOptChannelRouteImpl invoke = new TransOptChannelRouteImpl();
        try
        {
            InputStream in = new FileInputStream("C:\\ZXT10\\Resmaster20\\Bin\\XXinput.xml");
            byte bufStr[] = new byte[in.available()];
            in.read(bufStr);
            in.close();
            reqString = new String(bufStr);
            long l1 = System.currentTimeMillis();
            Element reqNode = TransXMLUtils.getInput(reqString);
            System.out.println((new StringBuffer()).append("input:").append(reqNode).toString());
            System.out.println();
            Document doc = reqNode.getOwnerDocument();
            e = invoke.performService(reqNode, doc);
            long l2 = System.currentTimeMillis();
            System.out.println((new StringBuffer()).append("end:").append(l2 - l1).toString());
            System.out.println((new StringBuffer()).append("output:").append(e.toString()).toString());
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * These fields are set by init on every call; channelRouteNum is later replaced by the number
     * of routes found.
     */
    private int channelRate;
    private Collection nes;
    private int channelRouteNum;
    private int a_port_type;
    private int z_port_type;
    TransParseInput parseInput;
    private String desc;
}
