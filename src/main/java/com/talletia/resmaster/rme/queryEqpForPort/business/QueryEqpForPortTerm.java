package com.talletia.resmaster.rme.queryEqpForPort.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.queryEqpForPort.dao.queryEqpForPortDao;
import com.talletia.resmaster.rme.queryEqpForPort.model.PortInEQPModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class QueryEqpForPortTerm extends BuizLogicHandler {

	public QueryEqpForPortTerm() {
	}
	
	/**
	 * Any exception is rethrown as an AppException carrying only the original message. This
	 * includes a NumberFormatException from a non-numeric port_type_id.
	 */
	public void processBuiz() throws AppException, XMLDocException {
		try
		{
			Map portTypeMap=new HashMap();
			Map eqpMap=new HashMap();
			String node_id=null;
			Map eqpPortRelationMap = null ;
			Element portElem = (Element)getInputContent("input", false);
			Element eleport = XMLDocUtils.getFirstChild(portElem, "port", true); 
			String portTypeId ="";
			String portId ="";
			//按portTypeID把端口ID放进MAP
			while(eleport != null){
				 portTypeId = XMLDocUtils.getAttribute(eleport, "port_type_id", false);
				 portId = XMLDocUtils.getAttribute(eleport, "port_id", false);
			 	//判断这个MAP里面是否已经存在该端口类型的记录
			 	if(!portTypeMap.containsKey(portTypeId)){
			 		ArrayList portIdList=new ArrayList();
			 		portIdList.add(portId);
			 		portTypeMap.put(portTypeId,portIdList);
			 	}
				else{
					((ArrayList)portTypeMap.get(portTypeId)).add(portId);
				}
			 	eleport=XMLDocUtils.getSibling(eleport, true);									
		    }
			// Types come from a HashMap key set, so they are processed in no fixed order. Because
			// results are merged with putAll, a key returned for two types keeps the value from
			// whichever type runs last.
			String [] portTypeIdArray = (String[])portTypeMap.keySet().toArray(new String[0]);
			String portTypeIdTemp = "";
			ArrayList portidList = new ArrayList();
			for(int i=0;i<portTypeIdArray.length;i++){
				portTypeIdTemp = portTypeIdArray[i];
				// The list passed on is the same object held in portTypeMap, and GetEQPofPort may
				// remove entries from it.
				portidList = (ArrayList)portTypeMap.get(portTypeIdArray[i]);
				Map typeEqpMap=GetEQPofPort(portTypeIdTemp,portidList);
				if(typeEqpMap != null && !(typeEqpMap.isEmpty()))
					eqpMap.putAll(typeEqpMap);
			}
			// The output order follows the merged HashMap, not the input order.
			PortInEQPModel[] NE_Ary = (PortInEQPModel[]) eqpMap.values().toArray(new PortInEQPModel[0]); 
			Element rltElem = (Element)((new PortInEQPModel()).toDOM(getDOM(),NE_Ary));
			setOutputContent(rltElem);
		}
		catch(Exception ex)
		{
			throw new AppException(ex.getMessage());
		}
	}
	
	/**
	 * Returns the DAO results for one port type. Types 315 and 317 use the terminal query only.
	 * Type 310 tries network elements, then equipment, then racks. Every other type tries
	 * equipment, then network elements, then racks. The caller's portidList is changed along the
	 * way.
	 */
	public Map GetEQPofPort(String portTypeid,List portidList)
	{
		//定义返回MAP
		Map eqpmap=Collections.synchronizedMap(new HashMap());
		//定义DAO实现类
		queryEqpForPortDao mquerydao=new queryEqpForPortDao();
		//按portTypeid判断端口所属
		int portTypeidVal =  Integer.parseInt(portTypeid);
		switch(portTypeidVal){
			case 317:
			case 315:
				eqpmap.putAll(mquerydao.queryEqpFromTerm(portTypeid, portidList));//终端
			break;
			default:
				if(portTypeid.equals("310"))
				{
					eqpmap.putAll(mquerydao.queryNEFromPort(portTypeid, portidList));//网元
					if(eqpmap==null||eqpmap.size()<=0)
					{
						eqpmap.putAll(mquerydao.queryEqpFromPort(portTypeid, portidList));//设备
						if(eqpmap.size()!=portidList.size())
						{
							// Removes each port ID already present as a key, so the next query
							// covers only unresolved ports. For example, if three 310 ports find
							// no network element and two are found as equipment, the rack query is
							// sent only the remaining one.
							Iterator it = eqpmap.keySet().iterator();
							String key = "";
							while(it.hasNext()){
								key = (String)it.next();
								if(portidList.indexOf(key)>=0){
									portidList.remove(key);
								}
							}
							eqpmap.putAll(mquerydao.queryRackFromPort(portTypeid, portidList));//机架
						}
					}
					else
					{
						// Reached when the network element query found something. The same
						// prune-then-query step then runs for equipment and afterwards for racks,
						// each only when the map size differs from the remaining list size.
						if(eqpmap.size()!=portidList.size())
						{
							Iterator it = eqpmap.keySet().iterator();
							String key = "";
							while(it.hasNext()){
								key = (String)it.next();
								if(portidList.indexOf(key)>=0){
									portidList.remove(key);
								}
							}
							eqpmap.putAll(mquerydao.queryEqpFromPort(portTypeid, portidList));//设备
						}
						if(eqpmap.size()!=portidList.size())
						{
							Iterator it = eqpmap.keySet().iterator();
							String key = "";
							while(it.hasNext()){
								key = (String)it.next();
								if(portidList.indexOf(key)>=0){
									portidList.remove(key);
								}
							}
							eqpmap.putAll(mquerydao.queryRackFromPort(portTypeid, portidList));//机架
						}
					}
				}
				else{
					eqpmap.putAll(mquerydao.queryEqpFromPort(portTypeid, portidList));//设备
					// If the equipment lookup found anything, the fallbacks are network elements
					// then racks; otherwise network elements are tried, then racks.
					if(eqpmap!=null&&eqpmap.size()>0)
					{
						if(eqpmap.size()!=portidList.size())
						{
							Iterator it = eqpmap.keySet().iterator();
							String key = "";
							while(it.hasNext()){
								key = (String)it.next();
								if(portidList.indexOf(key)>=0){
									portidList.remove(key);
								}
							}
							eqpmap.putAll(mquerydao.queryNEFromPort(portTypeid, portidList));//网元
						}
						if(eqpmap.size()!=portidList.size())
						{
							Iterator it = eqpmap.keySet().iterator();
							String key = "";
							while(it.hasNext()){
								key = (String)it.next();
								if(portidList.indexOf(key)>=0){
									portidList.remove(key);
								}
							}
							eqpmap.putAll(mquerydao.queryRackFromPort(portTypeid, portidList));//机架
						}
					}
					else
					{
						eqpmap.putAll(mquerydao.queryNEFromPort(portTypeid, portidList));//网元
						if(eqpmap.size()!=portidList.size())
						{
							Iterator it = eqpmap.keySet().iterator();
							String key = "";
							while(it.hasNext()){
								key = (String)it.next();
								if(portidList.indexOf(key)>=0){
									portidList.remove(key);
								}
							}
							eqpmap.putAll(mquerydao.queryRackFromPort(portTypeid, portidList));//机架
						}
					}
					
				}
			break;
		}
		if(eqpmap==null)
			Debug.println(RMEConstants.RME_error163);
		// When nothing was found, logs the error constant with the port type, and the empty map is
		// still returned.
		if(eqpmap.size()<=0)
			Debug.println(RMEConstants.RME_error164+portTypeid);
		return eqpmap;
	}

	/**
	 * Builds sample input covering types 315, 317, 2813 and 310, runs the handler against a
	 * DOMDataBusImpl, and prints either the output XML or the exception message.
	 */
	public static void main(String[] args) {
		QueryEqpForPortTerm term = new QueryEqpForPortTerm();
		
		String input ="<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
"<input>"+
"<port port_type_id=\"315\" port_id=\"000103150000000000295234\"/>"+
"<port port_type_id=\"315\" port_id=\"000103150000000000295264\"/>"+
"<port port_type_id=\"315\" port_id=\"000103150000000000295284\"/>"+
"<port port_type_id=\"317\" port_id=\"000103170000000000003202\"/>"+
"<port port_type_id=\"317\" port_id=\"000103170000000000003203\"/>"+
"<port port_type_id=\"317\" port_id=\"000103170000000000003204\"/>"+
"<port port_type_id=\"2813\" port_id=\"000128130000000000115020\"/>"+
"<port port_type_id=\"2813\" port_id=\"000128130000000000114994\"/>"+
"<port port_type_id=\"2813\" port_id=\"000128130000000000109694\"/>"+
"<port port_type_id=\"2813\" port_id=\"000128130000000000109794\"/>"+
"<port port_type_id=\"2813\" port_id=\"000128130000000000109964\"/>"+
"<port port_type_id=\"2813\" port_id=\"000128130000000000110136\"/>"+
"<port port_type_id=\"2813\" port_id=\"000128130000000000261210\"/>"+
"<port port_type_id=\"2813\" port_id=\"000128130000000000261214\"/>"+
"<port port_type_id=\"310\" port_id=\"000103100000000001157684\"/>"+	
"<port port_type_id=\"310\" port_id=\"000103100000000001157682\"/>"+	
"<port port_type_id=\"310\" port_id=\"000103100000000001157582\"/>"+	
"<port port_type_id=\"310\" port_id=\"000103100000000001157388\"/>"+	
"<port port_type_id=\"310\" port_id=\"000103100000000000533840\"/>"+	
"<port port_type_id=\"310\" port_id=\"000103100000000001157243\"/>"+	
"</input>";

		try {		
			DOMDataBusImpl domdat=new DOMDataBusImpl(input);
			term.init(domdat,null,null);
			term.processBuiz();
			Debug.println(domdat.outputToXML());
		}
		catch(Exception ex)
		{
			Debug.println(ex.getMessage());
		}
	}
}
