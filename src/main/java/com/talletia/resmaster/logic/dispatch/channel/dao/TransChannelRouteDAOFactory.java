/*
 * Creates the channel-route DAO by loading a fixed implementation class by name and instantiating
 * it through its no-argument constructor, giving a new object on each call.
 */
package com.talletia.resmaster.logic.dispatch.channel.dao;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;

public class TransChannelRouteDAOFactory {
	static String desc=TransConstants.transInfo_0272;
	public static final String TRANS_DAO_CLASS = "com.talletia.resmaster.logic.dispatch.channel.dao.TransChannelRouteDAOOracle";
	
	public static TransChannelRouteDAO getDAO() throws TransAppException {
		TransChannelRouteDAO dao = null;
		try{
			Class daoClass = Class.forName(TRANS_DAO_CLASS);
			dao = (TransChannelRouteDAO)daoClass.newInstance();
		}catch(Exception e){
			// Any load, instantiation or cast failure becomes a TransAppException that names the
			// class.
			throw new TransAppException(desc+TransConstants.transInfo_0270+TRANS_DAO_CLASS+TransConstants.transInfo_0271);
		}
		return dao;
	}
}
