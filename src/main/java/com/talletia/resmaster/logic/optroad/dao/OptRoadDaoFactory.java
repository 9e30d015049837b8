/*
 * Creates the OptRoadDao instance as a new OptRoadDaoOracle and turns any exception from that
 * construction into a plain Exception with a fixed message.
 */
package com.talletia.resmaster.logic.optroad.dao;

public class OptRoadDaoFactory
{
    public static OptRoadDao getDao() throws Exception
    {
        try
        {
            return new OptRoadDaoOracle();
        }
        catch (Exception e)
        {
            throw new Exception("装载OptRoadDao出错！");
        }
    }//end of getDao
}//end of class
