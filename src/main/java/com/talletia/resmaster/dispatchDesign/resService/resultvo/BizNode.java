/*
 * Holds a RouteNode array, nested as origin or current in BizNodeEdit, BizNodeNew and BizNodeOld.
 */
package com.talletia.resmaster.dispatchDesign.resService.resultvo;

public class BizNode {

    private RouteNode[] routeNode;

    public void setRouteNode(RouteNode[] routeNode){
        this.routeNode = routeNode;
    }

    public RouteNode[] getRouteNode(){
        return this.routeNode;
    }
}
