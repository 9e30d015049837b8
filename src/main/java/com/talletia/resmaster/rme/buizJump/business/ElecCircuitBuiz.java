/*
 * Looks up circuit relation data for one resource object and returns it as a resrelationdata
 * element on the handler's output. processBuiz reads the first Param element of the input and
 * rejects an empty ResObjID or ResTypeID. It then queries GetTransCircuitDao with the four values
 * and nests the model's DOM under the new element. main runs the handler once against a literal
 * request and prints the data bus output.
 */
package com.talletia.resmaster.rme.buizJump.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.buizJump.dao.GetTransCircuitDao;
import com.talletia.resmaster.rme.buizJump.model.TransCircuitModel;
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
 * 功能：电路一点通
 * 调用DAO：GetTransCircuitDao
 * 输入结构:
 *<?xml version="1.0" encoding="GB2312" ?>
 *<Objectaction>
 *<Input>
 *<Param PathID = "1220310" ResTypeID = "310" ResObjID = "0a0000160000000000000092" LowResTypeID="302"/>
 *</Input>
 *</Objectaction>
 * 
 */
public class ElecCircuitBuiz extends  BuizLogicHandler  {

	@Override
	public void processBuiz() throws AppException, XMLDocException
	{
		List  m_linklist=Collections.synchronizedList(new LinkedList());	
		Element m_listnode=(Element)this.getInputContent();
		Element m_tcNode=null;
		Document m_Document=this.getDOM();
	    NodeList m_nodelist = m_listnode.getElementsByTagName("Param");
	    String m_strPathID ="";
	    String m_strResObjID ="";
	    String m_strResTypeID ="";
	    String m_strLowResTypeID="";
	    // Only the first Param is read; a missing attribute comes back as an empty string, which
	    // the check below catches for ResObjID and ResTypeID.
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
		     GetTransCircuitDao dao=new GetTransCircuitDao();
			 // PathID, ResTypeID and LowResTypeID must be integers here; parseInt throws
			 // NumberFormatException on empty or non-numeric text.
			 List m=dao.getTransCircuitInf(Integer.parseInt(m_strPathID),Integer.parseInt(m_strResTypeID),m_strResObjID,Integer.parseInt(m_strLowResTypeID));
			 Element m_resNode=TransCircuitModel.toDOM(m_Document,m);	        
		     // The result node is tagged with the lower type, while the outer node keeps the
		     // requested type.
		     m_resNode.setAttribute("restypeid",m_strLowResTypeID);
		     m_tcNode.appendChild(m_resNode);	        	       
		     this.setOutputContent(m_tcNode);
	}
	public static void main(String[] args) {
		ElecCircuitBuiz m_Buiz=new ElecCircuitBuiz();
		try {
			
			DOMDataBusImpl datebus=new DOMDataBusImpl("<?xml version=\"1.0\" encoding=\"GB2312\" ?><Objectaction><Input><Param PathID=\"1220310\" ResTypeID=\"310\" ResObjID=\"000103100000000002585021\" LowResTypeID=\"310\"></Param></Input></Objectaction>");
			m_Buiz.init(datebus,null,null);
			 m_Buiz.processBuiz();
			 Debug.println(datebus.outputToXML());
			 Debug.println("***********************************************");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
