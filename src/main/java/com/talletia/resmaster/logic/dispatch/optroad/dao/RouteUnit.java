/*
 * Mutable holder for type, ID and name strings, for a resource and a core.
 */
package com.talletia.resmaster.logic.dispatch.optroad.dao;

class RouteUnit
{
    public String resTypeID;
    public String resID;
    public String resName;
    public String coreResTypeID;
    public String coreResID;
    public String coreResName;
}
