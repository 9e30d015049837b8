/*
 * Mutable holder for a section's ID, number, end type and end ID.
 */
package com.talletia.resmaster.logic.dispatch.optroad.dao;

class SectInfo
{
    public String SectID;
    public String SectNo;
    public String EndTypeID;
    public String EndID;
}
