/*
 * Reads topology nodes, links and map layers from the database and returns them as typed arrays.
 * Each method obtains a fresh PubTopoDao from the Oracle factory, asks it for a List and copies
 * that list into an array of the matching business-object type. A factory failure leaves the list
 * null, and both a null and an empty list produce a null result, so callers must test for null
 * rather than for length zero. SQLException thrown by the DAO is not caught and reaches the
 * caller.
 */
package com.talletia.resmaster.pub.topo.business;

import com.talletia.resmaster.pub.topo.bo.TopoLinkBO;
import com.talletia.resmaster.pub.topo.bo.TopoMaplayerBo;
import com.talletia.resmaster.pub.topo.bo.TopoNodeBO;
import com.talletia.resmaster.pub.topo.dao.PubTopoDao;
import com.talletia.resmaster.pub.topo.dao.PubTopoDaoOracleFactory;
import com.talletia.resmaster.pub.topo.exception.PubTopoAppException;

import java.sql.SQLException;
import java.util.List;

public class PubTopoGetAllInfo
{

	public TopoNodeBO[] getNodes(String nodeid) throws SQLException {
		TopoNodeBO[] nodes = null;
		List list = null;
		try {
			PubTopoDao dao = PubTopoDaoOracleFactory.getDao();
			list = dao.getNodes(nodeid);
		} catch (PubTopoAppException e) {

		}
	
		if(list != null && list.size()!=0)
			nodes = (TopoNodeBO[])list.toArray(new TopoNodeBO[list.size()]);
		return nodes;
	}
	
	public TopoLinkBO[] getLinks(String linkid) throws SQLException {
	
		TopoLinkBO[] links = null;
		List list = null;
		try {
			PubTopoDao dao = PubTopoDaoOracleFactory.getDao();
			list = dao.getLinks(linkid);
		} catch (PubTopoAppException e) {

		}
	
		if(list != null && list.size()!=0)
			links = (TopoLinkBO[])list.toArray(new TopoLinkBO[list.size()]);
		return links;
	}
		
	public TopoMaplayerBo[] getMaplays(String level,String parent) throws SQLException {
		
		TopoMaplayerBo[] maplays = null;
		List list = null;
		try {
			PubTopoDao dao = PubTopoDaoOracleFactory.getDao();
			list = dao.getMaplayers(level, parent);
		} catch (PubTopoAppException e) {

		}	
	
		if(list != null && list.size()!=0)
			maplays = (TopoMaplayerBo[])list.toArray(new TopoMaplayerBo[list.size()]);
				
		return maplays;
		
	}
}
