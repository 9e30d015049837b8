/*
 * Picks wave routes across a chain of network elements. Each consecutive pair of elements is a hop
 * whose waves come from the channel-route DAO, and each route takes one wave from every hop. Wave
 * numbers are counted over all hops and sorted in reverse of WavePHYNO's ordering; each chosen
 * number then becomes one route in which every hop prefers a wave with that number. Waves used by
 * a route are marked selected on the shared wave objects, so routes built later in the same call
 * skip them. toXML writes each route as a data element made of column records.
 */
package com.talletia.resmaster.logic.dispatch.channel.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.channel.dao.TransChannelRouteDAO;
import com.talletia.resmaster.logic.dispatch.channel.dao.TransChannelRouteDAOFactory;
import com.talletia.resmaster.logic.dispatch.channel.model.TransChannelRoute;
import com.talletia.resmaster.logic.dispatch.channel.model.TransChannelTSRoute;
import com.talletia.resmaster.logic.dispatch.channel.model.WavePHYNO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransOptChannelRouteUtils
{

    public TransOptChannelRouteUtils()
    {
    }

    /**
     * Returns routes, each a collection holding one wave per hop. It returns null when there are
     * no hops or the count is below 1, and a TransAppException propagates when a hop has no DAO
     * data.
     */
    static Collection getWaveRoute(Collection nes, int channelRouteNum)
        throws TransAppException
    {
        Collection waveRouteTotal = new ArrayList();
        waveRouteTotal = getAllWaves(nes);
        return getWaveRoutesByRule(waveRouteTotal, channelRouteNum);
    }

    /**
     * Builds one wave collection per consecutive pair, in chain order: a chain A, B, C yields A to
     * B, then B to C. findWaveRouteOne relies on this order, so each route lists its waves hop by
     * hop.
     */
    private static Collection getAllWaves(Collection nes)
        throws TransAppException
    {
        TransChannelRouteDAO daoRoute = TransChannelRouteDAOFactory.getDAO();
        Collection routeOne = null;
        Collection waves = new ArrayList();
        String beginTP = (String)nes.toArray()[0];
        String endTP = null;
        for(int i = 1; i < nes.size(); i++)
        {
            endTP = (String)nes.toArray()[i];
            routeOne = daoRoute.getWaveData(beginTP, endTP);
            TransChannelRouteUtils.debugTSPrint("sort", routeOne);
            // A null from the DAO aborts the whole search with a message that names both ends. An
            // empty collection is accepted here.
            if(routeOne == null)
            {
                StringBuffer error = new StringBuffer();
                error.append(TransConstants.transInfo_0283);
                error.append(beginTP).append(TransConstants.transInfo_0284);
                error.append(endTP).append(TransConstants.transInfo_0285);
                throw new TransAppException(error.toString());
            }
            waves.add(routeOne);
            beginTP = endTP;
        }

        return waves;
    }

    /**
     * Counts how many waves across all hops carry each TSSN, keeping one WavePHYNO per distinct
     * number as matched by its equals. Duplicates within a single hop also count. For hops with
     * numbers {1, 2} and {1, 3}, the counts are 1 twice, 2 once and 3 once. Returns null when
     * there are no hops.
     */
    private static ArrayList getCountForWavePhyNo(Collection waves)
        throws TransAppException
    {
        if(waves == null || waves.size() == 0)
            return null;
        ArrayList countWavePhyNo = new ArrayList();
        Collection waveOne = null;
        TransChannelTSRoute waveRoute = null;
        WavePHYNO phynoCount = null;
        int realCount = 0;
        for(int i = 0; i < waves.size(); i++)
        {
            waveOne = (Collection)waves.toArray()[i];
            for(int k = 0; k < waveOne.size(); k++)
            {
                waveRoute = (TransChannelTSRoute)waveOne.toArray()[k];
                phynoCount = new WavePHYNO(waveRoute.getTSSN(), 0);
                // The probe starts at 0 and serves only to find an existing entry, so the stored
                // entry is the one incremented. A new number is added with count 1.
                if(countWavePhyNo.contains(phynoCount))
                {
                    realCount = ((WavePHYNO)countWavePhyNo.get(countWavePhyNo.indexOf(phynoCount))).getNOCount();
                    ((WavePHYNO)countWavePhyNo.get(countWavePhyNo.indexOf(phynoCount))).setNOCount(realCount + 1);
                } else
                {
                    phynoCount.setNOCount(phynoCount.getNOCount() + 1);
                    countWavePhyNo.add(phynoCount);
                }
            }

        }

        return countWavePhyNo;
    }

    /**
     * Takes up to channelRouteNum numbers from the front of the sorted counts and builds one route
     * per number, in that order. With three distinct numbers and a request for 5, all three are
     * tried. A route that cannot be completed over every hop is left out, so the result can be
     * shorter than requested, or empty.
     */
    private static Collection getWaveRoutesByRule(Collection waves, int channelRouteNum)
        throws TransAppException
    {
        if(waves == null || waves.size() == 0 || channelRouteNum < 1)
            return null;
        Collection waveRoutesByRule = new ArrayList();
        Collection waveOne = null;
        Collection phyNos = new ArrayList();
        Collection waveRoutes = new ArrayList();
        ArrayList countWavePhyNo = getCountForWavePhyNo(waves);
        // The sort is done in place, so the same order is the one findWaveRouteOne scans backwards
        // in its fallback.
        Collections.sort(countWavePhyNo, Collections.reverseOrder());
        if(countWavePhyNo.size() >= channelRouteNum)
        {
            for(int i = 0; i < channelRouteNum; i++)
                phyNos.add(Integer.toString(((WavePHYNO)countWavePhyNo.toArray()[i]).getPHYNo()));

        } else
        {
            for(int i = 0; i < countWavePhyNo.size(); i++)
                phyNos.add(Integer.toString(((WavePHYNO)countWavePhyNo.toArray()[i]).getPHYNo()));

        }
        for(int i = 0; i < phyNos.size(); i++)
        {
            waveOne = findWaveRouteOne(Integer.parseInt((String)phyNos.toArray()[i]), phyNos, waves, countWavePhyNo);
            if(waveOne != null && waveOne.size() > 0)
                waveRoutesByRule.add(waveOne);
        }

        return waveRoutesByRule;
    }

    /**
     * Walks the hops in order and takes at most one wave from each, so once hop i is done the
     * route holds exactly i + 1 waves. phyNos is only checked for null or empty. Each wave taken
     * is marked selected and stays selected even if a later hop fails and null is returned, which
     * makes it unavailable to the numbers tried after this one.
     */
    private static Collection findWaveRouteOne(int kMaxPhyNo, Collection phyNos, Collection waves, ArrayList phynoCount)
    {
        if(phyNos == null || waves == null || phyNos.size() == 0 || waves.size() == 0)
            return null;
        Collection waveRouteOne = new ArrayList();
        Collection waveOne = null;
        TransChannelTSRoute waveRoute = null;
        for(int i = 0; i < waves.size(); i++)
        {
            waveOne = (Collection)waves.toArray()[i];
            for(int j = 0; j < waveOne.size(); j++)
            {
                waveRoute = (TransChannelTSRoute)waveOne.toArray()[j];
                // The first choice on a hop is the first unselected wave whose TSSN equals the
                // wanted number.
                if(waveRoute.getTSSN() != kMaxPhyNo || waveRoute.isSelected())
                    continue;
                waveRouteOne.add(waveRoute);
                waveRoute.setSelected(true);
                break;
            }

            // A size greater than i means this hop has already contributed a wave, so the fallback
            // is skipped.
            if(waveRouteOne.size() > i && waveRouteOne.toArray()[i] != null)
                continue;
            // no free wave with the wanted number on this hop: take the first free wave whose number was counted
            for(int j = 0; waveRouteOne.size() <= i && j < waveOne.size(); j++)
            {
                waveRoute = (TransChannelTSRoute)waveOne.toArray()[j];
                // Scans the counted numbers from the end of the sorted list toward the front. The
                // outer loop condition stops the scan once this hop has one wave.
                for(int k = phynoCount.size() - 1; k >= 0; k--)
                {
                    WavePHYNO phyno = (WavePHYNO)phynoCount.toArray()[k];
                    if(waveRoute.getTSSN() != phyno.getPHYNo() || waveRoute.isSelected())
                        continue;
                    waveRouteOne.add(waveRoute);
                    waveRoute.setSelected(true);
                    break;
                }

            }

            // If this hop has no usable wave, the route ends here with null.
            if(waveRouteOne.size() <= i || waveRouteOne.toArray()[i] == null)
                return null;
        }

        return waveRouteOne;
    }

    /**
     * Builds one output element that holds a data element per route, each containing one record
     * per wave in hop order. Every wave is cast to TransChannelRoute.
     */
    static Element toXML(Collection waves, Document dom)
    {
        Element waveRouteRS = null;
        Element waveOne = null;
        Element waveRouteNode = null;
        Collection collWave = null;
        TransChannelRoute waveroute = null;
        waveRouteRS = dom.createElement(TransXMLUtils.NODE_OUTPUT);
        for(int i = 0; i < waves.size(); i++)
        {
            waveOne = dom.createElement(TransXMLUtils.NODE_DATA);
            collWave = (Collection)waves.toArray()[i];
            for(int j = 0; j < collWave.size(); j++)
            {
                waveroute = (TransChannelRoute)collWave.toArray()[j];
                waveRouteNode = appendWaveRecord(waveroute, dom);
                if(waveRouteNode != null)
                    waveOne.appendChild(waveRouteNode);
            }

            waveRouteRS.appendChild(waveOne);
        }

        return waveRouteRS;
    }

    /**
     * Builds one record of column elements, from route_id to zroom_name, each with its content in
     * a value attribute. The two route-type columns hold fixed literals, and the other columns
     * come from the wave's getters.
     */
    public static Element appendWaveRecord(TransChannelRoute waveRoute, Document dom)
    {
        Element waveRSNode = null;
        Element columndata = null;
        waveRSNode = dom.createElement(TransXMLUtils.NODE_RECORD);
        columndata = dom.createElement(TransXMLUtils.NODE_COLUMN);
        columndata.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "route_id");
        columndata.setAttribute("value", waveRoute.getID());
        waveRSNode.appendChild(columndata);
        columndata = dom.createElement(TransXMLUtils.NODE_COLUMN);
        columndata.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "route_no");
        columndata.setAttribute("value", waveRoute.getNO());
        waveRSNode.appendChild(columndata);
        columndata = dom.createElement(TransXMLUtils.NODE_COLUMN);
        columndata.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "route_type_id");
        columndata.setAttribute("value", "10060106");
        waveRSNode.appendChild(columndata);
        columndata = dom.createElement(TransXMLUtils.NODE_COLUMN);
        columndata.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "route_type");
        columndata.setAttribute("value", "\u6CE2");
        waveRSNode.appendChild(columndata);
        columndata = dom.createElement(TransXMLUtils.NODE_COLUMN);
        columndata.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "parent_id");
        columndata.setAttribute("value", waveRoute.getParentID());
        waveRSNode.appendChild(columndata);
        columndata = dom.createElement(TransXMLUtils.NODE_COLUMN);
        columndata.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "parent_no");
        columndata.setAttribute("value", waveRoute.getParentNO());
        waveRSNode.appendChild(columndata);
        columndata = dom.createElement(TransXMLUtils.NODE_COLUMN);
        columndata.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "asys_id");
        columndata.setAttribute("value", waveRoute.getASysID());
        waveRSNode.appendChild(columndata);
        columndata = dom.createElement(TransXMLUtils.NODE_COLUMN);
        columndata.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "asys_name");
        columndata.setAttribute("value", waveRoute.getASysName());
        waveRSNode.appendChild(columndata);
        columndata = dom.createElement(TransXMLUtils.NODE_COLUMN);
        columndata.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "zsys_id");
        columndata.setAttribute("value", waveRoute.getZSysID());
        waveRSNode.appendChild(columndata);
        columndata = dom.createElement(TransXMLUtils.NODE_COLUMN);
        columndata.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "zsys_name");
        columndata.setAttribute("value", waveRoute.getZSysName());
        waveRSNode.appendChild(columndata);
        columndata = dom.createElement(TransXMLUtils.NODE_COLUMN);
        columndata.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "aroom_id");
        columndata.setAttribute("value", waveRoute.getARoomID());
        waveRSNode.appendChild(columndata);
        columndata = dom.createElement(TransXMLUtils.NODE_COLUMN);
        columndata.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "aroom_name");
        columndata.setAttribute("value", waveRoute.getARoomName());
        waveRSNode.appendChild(columndata);
        columndata = dom.createElement(TransXMLUtils.NODE_COLUMN);
        columndata.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "zroom_id");
        columndata.setAttribute("value", waveRoute.getZRoomID());
        waveRSNode.appendChild(columndata);
        columndata = dom.createElement(TransXMLUtils.NODE_COLUMN);
        columndata.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "zroom_name");
        columndata.setAttribute("value", waveRoute.getZRoomName());
        waveRSNode.appendChild(columndata);
        return waveRSNode;
    }
}
