/*
 * Static helpers behind TransChannelRouteImpl. For each hop, between neighbouring elements or per
 * segment, they fetch the candidate TS list from the DAO. From these lists they assemble
 * end-to-end routes by matching one rule code across all hops. Each route chosen marks its TS as
 * selected, so later searches skip them. Up to three rule codes are tried in turn until the
 * requested count is reached. The chosen routes then load their data, and routes whose load fails
 * are dropped. toXML writes the routes, with optional A and Z ports, as data elements.
 */
package com.talletia.resmaster.logic.dispatch.channel.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.channel.dao.TransChannelRouteDAO;
import com.talletia.resmaster.logic.dispatch.channel.dao.TransChannelRouteDAOFactory;
import com.talletia.resmaster.logic.dispatch.channel.model.TransChannelRoute;
import com.talletia.resmaster.logic.dispatch.channel.model.TransChannelTSRoute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TransChannelRouteUtils
{

  /**
   * Always returns true. Each element is expected to be a TransChannelRoute.
   */
  private static boolean appendTSRecord(Collection tsroute, Element output, Document doc)
  {
    for (int i = 0; i < tsroute.size(); i++) {
      TransChannelRoute aTs = (TransChannelRoute)tsroute.toArray()[i];
      output.appendChild(aTs.toXML(doc));
    }
    return true;
  }

  /**
   * Writes one data element per route in this order: the A port at the same index, the route's TS
   * records, then the Z port at the same index. A port list shorter than the route list leaves the
   * later data elements without that port. For example, 3 routes and 2 A ports leave the third
   * without one.
   */
  static Element toXML(Collection tsroutes, Collection aports, Collection zports, Document doc)
  {
    Collection tsroute = null;
    Element ts = null;
    Element output = doc.createElement(TransXMLUtils.NODE_OUTPUT);
    for (int i = 0; i < tsroutes.size(); i++) {
      ts = doc.createElement(TransXMLUtils.NODE_DATA);
      if ((aports != null) && (i < aports.size()))
        ts.appendChild(((TransChannelRoute)aports.toArray()[i]).toXML(doc));
      tsroute = (Collection)tsroutes.toArray()[i];
      appendTSRecord(tsroute, ts, doc);
      if ((zports != null) && (i < zports.size()))
        ts.appendChild(((TransChannelRoute)zports.toArray()[i]).toXML(doc));
      output.appendChild(ts);
    }
    return output;
  }

  static Collection getPortsByNe(String neid, int rate, int number, int porttype)
    throws TransAppException
  {

    // One rate is turned into both an optical and an electrical port rate before the DAO is
    // queried.
    return TransChannelRouteDAOFactory.getDAO().getPortsByNe(neid, TransPubTools.getOptPortRate(rate), TransPubTools.getElecPortRate(rate), number, porttype);
  }

  /**
   * Makes one DAO query per hop between neighbouring elements. For nes [A, B, C] it queries A→B
   * with parentType[0] and B→C with parentType[1]. parentType therefore needs at least
   * nes.size()-1 entries. A null result for any hop throws, naming both ends.
   */
  static Collection getTSRoute(Collection nes, int rate, int number, Collection parentType)
    throws TransAppException
  {
    TransChannelRouteDAO dao = TransChannelRouteDAOFactory.getDAO();
    String sne = (String)nes.toArray()[0];
    Collection alltsroute = null;
    Collection tsroutes = null;
    tsroutes = new ArrayList();
    for (int i = 1; i < nes.size(); i++) {
      String ene = (String)nes.toArray()[i];
      String stype = (String)parentType.toArray()[(i - 1)];
      alltsroute = dao.getTSData(sne, ene, TransPubTools.getTSBandWidth(rate), stype);
      debugTSPrint("sort", alltsroute);
      if (alltsroute == null) {
        throw new TransAppException(new StringBuffer().append(TransConstants.transInfo_0005).append(sne).append(TransConstants.transInfo_0006).append(ene).append(TransConstants.transInfo_0007).toString());
      }
      else
        tsroutes.add(alltsroute);
      sne = ene;
    }
    return getTSRoutesByRule(tsroutes, number);
  }

  static Collection getTSRouteBySeg(Collection segs, int rate, int number, Collection parentType)
    throws TransAppException
  {
    TransChannelRouteDAO dao = TransChannelRouteDAOFactory.getDAO();
    String sne = null;
    Collection alltsroute = null;
    Collection tsroutes = null;
    tsroutes = new ArrayList();
    for (int i = 0; i < segs.size(); i++)
    {
      sne = (String)segs.toArray()[i];
      // Every segment is queried with type "0"; parentType is not used in this method.
      alltsroute = dao.getTSDataBySeg(sne, TransPubTools.getTSBandWidth(rate), "0");
      debugTSPrint("sort", alltsroute);
      if (alltsroute == null) {
        throw new TransAppException(new StringBuffer().append(TransConstants.transInfo_0008).append(sne).append(TransConstants.transInfo_0009).toString());
      }
      else
        tsroutes.add(alltsroute);
    }
    return getTSRoutesByRule(tsroutes, number);
  }

  /**
   * Loads data for every route and removes each route whose load fails. It always returns true.
   */
  private static boolean getTSRoutesData(Collection tsroutes)
  {
    for (int i = 0; i < tsroutes.size(); i++) {
      Collection aroute = (Collection)tsroutes.toArray()[i];
      if (getTSAllData(aroute) == true)
        continue;
      tsroutes.remove(aroute);
      // stay on this index, the next route has moved into it
      i--;
    }

    return true;
  }

  /**
   * Fills the request in up to three passes, with rule codes 0, 1 and 2, each pass asking only for
   * the remainder. For example, number 5: rule 0 finds 3, rule 1 is asked for 2 and finds 1, and
   * rule 2 is asked for 1. TS selected in earlier passes stay marked, so later passes never reuse
   * them.
   */
  private static Collection getTSRoutesByRule(Collection tsroutes, int number)
  {
    if ((tsroutes == null) || (tsroutes.size() == 0) || (number < 1))
    {
      return null;
    }
    int rulecode = 0;
    Collection aroutes = new ArrayList();
    aroutes = getTSRoutesByRule(tsroutes, rulecode, number);
    if ((aroutes != null) && (aroutes.size() == number))
    {
      getTSRoutesData(aroutes);
      return aroutes;
    }
    // not enough routes yet, retry the remainder with the next rule code
    rulecode++;
    Collection tempRoutes = getTSRoutesByRule(tsroutes, rulecode, number - aroutes.size());
    if ((tempRoutes != null) && (tempRoutes.size() == number - aroutes.size()))
    {
      aroutes.addAll(tempRoutes);
      getTSRoutesData(aroutes);
      return aroutes;
    }

    aroutes.addAll(tempRoutes);
    rulecode++;
    tempRoutes = getTSRoutesByRule(tsroutes, rulecode, number - aroutes.size());
    if (tempRoutes != null)
      aroutes.addAll(tempRoutes);
    getTSRoutesData(aroutes);
    return aroutes;
  }
  /**
   * Each TS position on the first hop is tried as the start of a route. The pass stops after
   * number routes, or when the first hop's positions run out, so it may return fewer than number
   * routes.
   */
  private static Collection getTSRoutesByRule(Collection tsroutes, int rulecode, int number)
  {
    if ((tsroutes == null) || (tsroutes.size() == 0) || (rulecode < 0) || (number < 1))
    {
      return null;
    }
    Collection aroute = null;

    Collection aroutes = new ArrayList();
    Collection apath = (Collection)tsroutes.toArray()[0];

    int i = 0;
    for (int j = 0; (j < apath.size()) && (i < number); )
    {
      aroute = getTSRouteByRule(tsroutes, rulecode, j);
      if ((aroute == null) || (aroute.size() == 0)) { j++;
      } else {
        aroutes.add(aroute);
        i++;
        j++;
      }
    }
    return aroutes;
  }

  /**
   * Returns the first unselected TS whose code under this rule equals code, so the order of the
   * list decides between ties.
   */
  private static TransChannelTSRoute findTSByRuleCode(Collection tsroutes, int rulecode, int code)
  {
    TransChannelTSRoute tsroute = null;
    for (int i = 0; i < tsroutes.size(); i++) {
      tsroute = (TransChannelTSRoute)tsroutes.toArray()[i];
      if ((tsroute.isSelected() == true) || (tsroute.getRuleCode(rulecode) != code)) continue;
      return tsroute;
    }

    return null;
  }

  /**
   * Builds one route. It takes the TS at this position on the first hop, then on each later hop
   * the first unselected TS with the same rule code value. If the starting TS is already selected,
   * or any hop has no match, it returns null and marks nothing. Only a complete route is marked as
   * selected.
   */
  private static Collection getTSRouteByRule(Collection tsroutes, int rulecode, int position)
  {
    int currentRuleCode = -1;
    TransChannelTSRoute tsroute = null;
    Collection tsarray = null;

    Collection route = new ArrayList();
    for (int i = 0; i < tsroutes.size(); i++)
    {
      tsarray = (Collection)tsroutes.toArray()[i];
      if (i == 0)
      {
        tsroute = (TransChannelTSRoute)tsarray.toArray()[position];
        if (tsroute.isSelected() == true)
        {
          return null;
        }
        currentRuleCode = tsroute.getRuleCode(rulecode);
        route.add(tsroute);
      }
      else
      {
        tsroute = findTSByRuleCode(tsarray, rulecode, currentRuleCode);
        if (tsroute == null)
        {
          return null;
        }
        route.add(tsroute);
      }
    }
    setTSSelected(route);
    return route;
  }

  /**
   * Stops and returns false at the first null entry. Entries before it stay marked.
   */
  private static boolean setTSSelected(Collection tsroute)
  {
    TransChannelTSRoute aRoute = null;
    for (int i = 0; i < tsroute.size(); i++) {
      aRoute = (TransChannelTSRoute)tsroute.toArray()[i];
      if (aRoute == null)
        return false;
      aRoute.setSelected(true);
    }
    return true;
  }

  /**
   * Returns false on the first null entry or the first getData call that throws. It returns true
   * only when every TS loads.
   */
  private static boolean getTSAllData(Collection tsroute)
  {
    TransChannelTSRoute aRoute = null;
    for (int i = 0; i < tsroute.size(); i++) {
      aRoute = (TransChannelTSRoute)tsroute.toArray()[i];
      if (aRoute == null)
        return false;
      try
      {
        aRoute.getData();
      }
      catch (Exception e) {
        return false;
      }
    }

    return true;
  }

  /**
   * Joins the element ids of each segment in segment order, keeping duplicates. A null lookup
   * stops the scan and keeps the ids gathered so far.
   */
  static Collection getNeIDsBySegIDs(Collection segids) throws TransAppException
  {
    TransChannelRouteDAO dao = TransChannelRouteDAOFactory.getDAO();
    String segid = null;
    Collection neids = null;
    neids = new ArrayList();
    for (int i = 0; i < segids.size(); i++)
    {
      segid = (String)segids.toArray()[i];
      Collection nes = dao.getNeIDbySegID(segid);
      if ((nes == null) || (nes.equals("")))
        break;
      for (int j = 0; j < nes.size(); j++)
      {
        neids.add((String)nes.toArray()[j]);
      }

    }

    return neids;
  }

  static void debugTSPrint(String key, Collection tsroute)
  {
    // Prints nothing for a null or empty list. Otherwise prints each element's toString under the
    // key.
    if ((tsroute == null) || (tsroute.size() < 1)) return;
    for (Iterator iter = tsroute.iterator(); iter.hasNext(); ) {
      Object rt = iter.next();
      TransPubTools.println(key, rt.toString());
    }
  }

  static void debugTSRoutePrint(String key, Collection tsroutes)
  {
    if ((tsroutes == null) || (tsroutes.size() < 1)) return;
    Collection tsroute = null;
    for (Iterator iter = tsroutes.iterator(); iter.hasNext(); )
    {
      tsroute = (Collection)iter.next();
      debugTSPrint(key, tsroute);
    }
  }

  /**
   * A manual test of the rule search. Each data element in a debug file becomes one hop list of
   * its record elements. The list is sorted in natural order before 5 routes are requested and
   * printed.
   */
  public static void main(String[] args)
  {
    TransPubTools.debugFlag = true;
    Element input = TransXMLUtils.debugGetInputFromFile("debugInput.xml");
    Collection alltsroutes = new ArrayList();
    Collection tsroute = null;
    NodeList nodes = input.getElementsByTagName("data");
    int size = nodes.getLength();
    for (int i = 0; i < size; i++)
    {
      Element ele = (Element)nodes.item(i);
      NodeList nodes2 = ele.getElementsByTagName("record");
      tsroute = new ArrayList();
      int size2 = nodes2.getLength();
      for (int j = 0; j < size2; j++)
      {
        tsroute.add(TransChannelTSRoute.valueOf((Element)nodes2.item(j)));
      }

      Collections.sort((List) tsroute);
      alltsroutes.add(tsroute);
    }

    Collection tsroutes = getTSRoutesByRule(alltsroutes, 5);
    debugTSRoutePrint("routes", tsroutes);
  }
}
