/*
 * Declares how route nodes, links and roads are marked deleted by a type code and ID, and how a
 * resource's operational state is set.
 */
package com.talletia.resmaster.scheduledesign.deleteroute;

public interface DeleteRouteNodeDAO {

    public void deleteRouteNodeByLink(String pLinkType, String pLinkID);

    public void deleteRouteLink(String pLinkType, String pLinkID);

    public void deleteRouteRoad(String pRoadType, String pRoadID);

    public void SetResState(String pResTypeId,String pResId,String pResState);
}
