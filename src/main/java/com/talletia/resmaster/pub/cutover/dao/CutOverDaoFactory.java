/*
 * Builds a new CutOverDaoOracle on each getDao call and rethrows any construction failure as a
 * DaoException with a fixed message.
 */
package com.talletia.resmaster.pub.cutover.dao;

import com.talletia.resmaster.pub.cutover.exception.DaoException;


public class CutOverDaoFactory {

    public static CutOverDao getDao() throws DaoException {
    	CutOverDao ret = null;
    	try {
    	    ret = new CutOverDaoOracle();
      	} catch (Exception e) {
    		throw new DaoException("装载CutOverDao出错！");
    	}
   
    	return ret;
    }
}
