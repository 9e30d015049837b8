/*
 * Collects jump records for one resource object and returns them under a resrelationdata element.
 * processBuiz validates the first Param as the circuit handler does. It then calls
 * JumpDao.QueryJumpInf once with the given LowResTypeID, or, when that value is "0", one or more
 * times with lower types chosen by ResTypeID, concatenating the results. JumpInfoModel turns the
 * combined list into the child node that is set as output. main runs one literal request through
 * the handler.
 */
package com.talletia.resmaster.rme.buizJump.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.buizJump.dao.JumpDao;
import com.talletia.resmaster.rme.buizJump.model.JumpInfoModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** 
 * 功能：设备跳线通
 * 调用DAO：JumpDao
 * 
 * 
 */
public class JumpInfQueryBuiz extends  BuizLogicHandler  {

	@Override
	public void processBuiz() throws AppException, XMLDocException
	{
		// Starts empty; some switch branches append to this list, while others replace it.
		List  m_linklist=Collections.synchronizedList(new LinkedList());	
		Element m_listnode=(Element)this.getInputContent();
		Element m_tcNode=null;
		Document m_Document=this.getDOM();
	    NodeList m_nodelist = m_listnode.getElementsByTagName("Param");
	    String m_strPathID ="";
	    String m_strResObjID ="";
	    String m_strResTypeID ="";
	    String m_strLowResTypeID="";
	    m_strPathID =((Element)(m_nodelist.item(0))).getAttribute("PathID");
	    m_strResTypeID =((Element)(m_nodelist.item(0))).getAttribute("ResTypeID");
	    m_strResObjID =((Element)(m_nodelist.item(0))).getAttribute("ResObjID");	    
	    m_strLowResTypeID=((Element)(m_nodelist.item(0))).getAttribute("LowResTypeID");
	    
        if(m_strResObjID.equalsIgnoreCase("")||m_strResTypeID.equals(""))
        {
    		throw new AppException(RMEConstants.Input_param_wrong+":ResTypeID="+m_strResTypeID+" ResObjID="+m_strResObjID);
        }
        m_tcNode = m_Document.createElement("resrelationdata");
        m_tcNode.setAttribute("resobjectid",m_strResObjID);
        m_tcNode.setAttribute("restypeid", m_strResTypeID);
    	JumpDao dao=new JumpDao();
    	// Surrounding spaces are ignored, so " 0 " also selects the switch; any other value must
    	// parse as an integer.
    	if(m_strLowResTypeID.trim().equals("0"))
    	{
    		//无低层资源类型，则根据对应逻辑处理
    		switch  (Integer.parseInt(m_strResTypeID))
    		{
    		// Three queries are appended in order: low types 315, 317, then 310.
    		case 302://qdb,ysu有可能出现两种类型
    		{
			      m_linklist.addAll(dao.QueryJumpInf(Integer.parseInt(m_strPathID),Integer.parseInt(m_strResTypeID),m_strResObjID,315));
			      Collections.synchronizedList(new LinkedList());
			      m_linklist.addAll(dao.QueryJumpInf(Integer.parseInt(m_strPathID),Integer.parseInt(m_strResTypeID),m_strResObjID,317));
			      Collections.synchronizedList(new LinkedList());
   			      m_linklist.addAll(dao.QueryJumpInf(Integer.parseInt(m_strPathID),Integer.parseInt(m_strResTypeID),m_strResObjID,310));
   			}
    		break;
    		case 306://mdf
    		case 313://ysu
    		{
			      // The first DAO result becomes the list itself, and the 317 results are appended
			      // to it.
			      m_linklist=dao.QueryJumpInf(Integer.parseInt(m_strPathID),Integer.parseInt(m_strResTypeID),m_strResObjID,315);
			      Collections.synchronizedList(new LinkedList());
			      m_linklist.addAll(dao.QueryJumpInf(Integer.parseInt(m_strPathID),Integer.parseInt(m_strResTypeID),m_strResObjID,317));
   			}
    		break;
    		case 308://umts
    		case 305://ads
    		case 307://hadm
   			{
   			      // A fresh list holding just the 310 query results.
   			      m_linklist=Collections.synchronizedList(new LinkedList());
   			      m_linklist.addAll(dao.QueryJumpInf(Integer.parseInt(m_strPathID),Integer.parseInt(m_strResTypeID),m_strResObjID,310));   					
   			}
    		break;
    		case 703://utbs
    		{
   			      // Just the 317 query, appended to the initial empty list.
   			      m_linklist.addAll(dao.QueryJumpInf(Integer.parseInt(m_strPathID),Integer.parseInt(m_strResTypeID),m_strResObjID,317));   					
   			}
    		break;
    		case 803://drsu
    		{
   			      // Just the 315 query, in a fresh list.
   			      m_linklist=Collections.synchronizedList(new LinkedList());
   			      m_linklist.addAll(dao.QueryJumpInf(Integer.parseInt(m_strPathID),Integer.parseInt(m_strResTypeID),m_strResObjID,315));   					
   			}
    		break;
    		case 315://mdf
    		case 317://idf
    		{
    			// No query runs, so the output is built from the empty list created at the start.
    			break;
   			}
    		
    		default:
    		{
    			  // Any other type queries low type 310; main's ResTypeID 2866 with LowResTypeID
    			  // "0" lands here.
    			  m_linklist=Collections.synchronizedList(new LinkedList());
    			  m_linklist.addAll(dao.QueryJumpInf(Integer.parseInt(m_strPathID),Integer.parseInt(m_strResTypeID),m_strResObjID,310));   					
    		}
    		
    		}//switch

    	}//if
    	else
    	{
    		// A non-zero LowResTypeID runs exactly one query with that type, e.g. "310" gives a
    		// single 310 lookup.
    		m_linklist=dao.QueryJumpInf(Integer.parseInt(m_strPathID),Integer.parseInt(m_strResTypeID),m_strResObjID,Integer.parseInt(m_strLowResTypeID));
    	}
    			
		 // The jump node is appended even when the list is empty.
		 m_tcNode.appendChild(JumpInfoModel.toDOM(m_Document,m_linklist));
		 this.setOutputContent(m_tcNode);
	}
	public static void main(String[] args) {
		JumpInfQueryBuiz m_Buiz=new JumpInfQueryBuiz();
		try {
			
			DOMDataBusImpl datebus=new DOMDataBusImpl("<?xml version=\"1.0\" encoding=\"GB2312\" ?><Objectaction><Input><Param PathID=\"1112866\" ResTypeID=\"2866\" ResObjID=\"000128660000000000034581\" LowResTypeID=\"0\"></Param></Input></Objectaction>");
			m_Buiz.init(datebus,null,null);
			 m_Buiz.processBuiz();
			 Debug.println(datebus.outputToXML());
			 Debug.println("***********************************************");
		} catch (Exception e) {
			e.printStackTrace();
			Debug.println("--"+e.getMessage());
		}
	}
}
