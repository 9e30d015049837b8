/*
 * Creates the IPManageDAO implementation by loading the class named in TRANS_DAO_CLASS and calling
 * its no-argument constructor, so every getDAO call yields a fresh instance. Any failure, from a
 * missing class, a failed instantiation or a failed cast, surfaces as TransAppException with the
 * class name in its message.
 */
package com.talletia.resmaster.logic.ipmanage.dao;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;

public class  IPManageDAOFactory
{
	public static void main(String[] args)
	{
		new IPManageDAOFactory();
	}
	static String desc = TransConstants.transInfo_0158;

	public static final String TRANS_DAO_CLASS = "com.talletia.resmaster.logic.ipmanage.dao.IPManageDAOOracle";
	public IPManageDAOFactory()
	{
		super();
	}
	public static IPManageDAO getDAO() throws TransAppException 
	{
		IPManageDAO dao = null;
		try
		{
			Class cls = Class.forName(TRANS_DAO_CLASS);
			dao = (IPManageDAO) cls.newInstance();
			
		} catch (Exception e)
		{
			throw new TransAppException(desc + TransConstants.transInfo_0137 + TRANS_DAO_CLASS + TransConstants.transInfo_0138);
		}
		return dao;
	}
}
