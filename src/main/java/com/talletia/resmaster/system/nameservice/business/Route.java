/*
 * Holds two lists, one of route entries and one of relations, and an empty nested node class.
 */
package com.talletia.resmaster.system.nameservice.business;

import java.util.List;

public class Route {
    private  List routeList;
    private  List relationList;

    private static class RouteNode {

    }

}
