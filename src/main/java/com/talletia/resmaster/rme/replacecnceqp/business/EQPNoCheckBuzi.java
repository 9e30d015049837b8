/*
 * Handler that looks up a replacement equipment number for each Param row of its XML input, by
 * resource type and equipment number. It returns one Data element per row. processBuiz reads the
 * input from the base handler and calls GetReplacedNoDao for each row. The collected Output
 * element becomes the handler's output only after every row succeeds.
 */
package com.talletia.resmaster.rme.replacecnceqp.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.replacecnceqp.dao.GetReplacedNoDao;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * : 检查配套机房机柜设备的替代设备信息
 * 输入参数：
 * 机柜设备信息
 * 输出参数：
 * 替代信息
 */
public class EQPNoCheckBuzi extends BuizLogicHandler {
	
	/**
     * 构造函数
     */
    public EQPNoCheckBuzi() 
    {
    	
    }
    
	/**
	 * Any failure is caught below and rethrown as an AppException carrying only the message, so no
	 * partial output is ever set. This includes the AppException for a blank attribute and a
	 * NumberFormatException from a non-numeric ResTypeID.
	 */
	public void processBuiz() throws AppException,XMLDocException
 	{
		Element	liInParam  = null;
		try
		{
			//得到输入的XML
			liInParam = (Element)this.getInputContent();
			
			String lsResTypeID  ="";
			String lsEQPNo ="";			
			
			//输出的节点
            Document loDomDoc = getDOM(); 
			Element loResult = loDomDoc.createElement("Output");		

			//返回替代设备号
			Element  loDataNode = null;	
			
			//循环获得输入的多行参数
			NodeList liNodeList = liInParam.getElementsByTagName("Param");
			for(int i=0; i<liNodeList.getLength(); i++)
			{
				lsResTypeID = ((Element)liNodeList.item(i)).getAttribute("ResTypeID");
				lsEQPNo = ((Element)liNodeList.item(i)).getAttribute("EqpNo");

				// getAttribute yields an empty string for a missing attribute, so absent and empty
				// values both fail here.
				if(lsResTypeID.equalsIgnoreCase("") || lsEQPNo.equalsIgnoreCase("") )
				{
					throw  new AppException(RMEConstants.Input_param_wrong+ lsResTypeID + ":"+lsEQPNo);
				}
				int liResTypeID = Integer.parseInt(lsResTypeID);
				
				GetReplacedNoDao loGetReplacedNoDao = new GetReplacedNoDao();
				String lsReplacedNoDao = loGetReplacedNoDao.getReplacedNo(liResTypeID,lsEQPNo ); 

				//输出替代设备号
				loDataNode  = loDomDoc.createElement("Data");
	
				loDataNode.setAttribute("ReplacedEqpNo", lsReplacedNoDao );
				
				// Data elements follow the Param order, so the nth Data holds the replacement
				// number for the nth Param.
				loResult.appendChild(loDataNode);				
			}  // end of for		
			
			this.setOutputContent(loResult);
			
		}// end of try
		catch(Exception e)
		{
			Debug.println(e.getMessage());
			throw new AppException(e.getMessage());
		}// end of catch
	}
	
	public static void main(String[] args)
	{
		EQPNoCheckBuzi abean = new EQPNoCheckBuzi();
		try {
			
			// Runs the handler on one Param with ResTypeID 803 and prints the resulting output
			// XML.
			DOMDataBusImpl a = new DOMDataBusImpl("<?xml version=\"1.0\" encoding=\"GB2312\" ?><Objectaction><Input><Param ResTypeID=\"803\" EqpNo=\"752HC.HNA00/J010\"></Param></Input></Objectaction>");
			abean.init(a,null,null);
			abean.processBuiz();
			Debug.println(a.outputToXML() );
			
		} catch (Exception e) {
			e.printStackTrace();
		}	

	}
}
