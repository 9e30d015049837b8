/*
 * Handler that checks rows describing an old and a new equipment for an exchange, and returns one
 * Data element per valid row. processBuiz reads every Param element from the input and requires
 * five non-empty attributes on each, plus a numeric ResTypeID. It sets the Output element as the
 * handler's result only once all rows pass.
 */
package com.talletia.resmaster.rme.replacecnceqp.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.replacecnceqp.dao.ExchangeEqpsDao;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * : 校验新旧设备交换的输入参数
 * 输入参数：
 * 新旧设备信息
 * 输出参数：
 * 每行参数对应一个Data节点
 */
public class ExchangeEqpsBuzi extends BuizLogicHandler {
	
	/**
     * 构造函数
     */
    public ExchangeEqpsBuzi() 
    {
    	
    }
    
	/**
	 * The first bad row fails the whole request. The AppException thrown in the loop and any
	 * NumberFormatException from parseInt are caught below and rewrapped with their message, so
	 * setOutputContent is never reached.
	 */
	public void processBuiz() throws AppException,XMLDocException
 	{
		Element	liInParam  = null;
		try
		{
			//得到输入的XML
			liInParam = (Element)this.getInputContent();
			
			String lsResTypeID  ="";
			String lsOldEqpId = "";
			String lsOldEqpNo = "";
			String lsNewEqpId = "";
			String lsNewEqpNo = "";
			
			//输出的节点
            Document loDomDoc = getDOM(); 
			Element loResult = loDomDoc.createElement("Output");		

			//返回值
			Element  loDataNode = null;	
			
			//循环获得输入的多行参数
			NodeList liNodeList = liInParam.getElementsByTagName("Param");
			for(int i=0; i<liNodeList.getLength(); i++)
			{
				lsResTypeID = ((Element)liNodeList.item(i)).getAttribute("ResTypeID");
				lsOldEqpId = ((Element)liNodeList.item(i)).getAttribute("OldEqpId");
				lsOldEqpNo = ((Element)liNodeList.item(i)).getAttribute("OldEqpNo");
				lsNewEqpId = ((Element)liNodeList.item(i)).getAttribute("NewEqpId");
				lsNewEqpNo = ((Element)liNodeList.item(i)).getAttribute("NewEqpNo");

				// A missing attribute reads as empty and is rejected the same way. The message
				// joins all five values with colons in the order ResTypeID, OldEqpId, OldEqpNo,
				// NewEqpId, NewEqpNo. For example, it reads 703:A:B::D when only NewEqpId is
				// blank.
				if(lsResTypeID.equalsIgnoreCase("") || lsOldEqpId.equalsIgnoreCase("") 
				  || lsOldEqpNo.equalsIgnoreCase("")  || lsNewEqpId.equalsIgnoreCase("") || lsNewEqpNo.equalsIgnoreCase(""))
				{
					throw  new AppException(RMEConstants.Input_param_wrong+ lsResTypeID +":"+lsOldEqpId + ":"+lsOldEqpNo
							                                                                   +":"+lsNewEqpId + ":"+lsNewEqpNo);
				}
				// A non-numeric ResTypeID makes parseInt throw here, which fails the whole
				// request.
				int liResTypeID = Integer.parseInt(lsResTypeID);
				
			
				ExchangeEqpsDao loExchangeEqpsDao = new ExchangeEqpsDao();

				// Each Data element carries no attributes, so the output only tells how many rows
				// passed.
				loDataNode  = loDomDoc.createElement("Data");
				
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
		ExchangeEqpsBuzi abean = new ExchangeEqpsBuzi();
		try {
			
			// Runs the handler on one sample exchange row of resource type 703 and prints the
			// output XML.
			DOMDataBusImpl a = new DOMDataBusImpl("<?xml version=\"1.0\" encoding=\"GB2312\" ?><Objectaction><Input><Param ResTypeID=\"703\" OldEqpId=\"000107030000000000001113\" OldEqpNo=\"752HC/GJ002\" NewEqpId=\"999999999999444444444444\" NewEqpNo=\"752HC/GJ002_Replaced1\"></Param></Input></Objectaction>");
			abean.init(a,null,null);
			abean.processBuiz();
			Debug.println(a.outputToXML() );
			
		} catch (Exception e) {
			e.printStackTrace();
		}	

	}
}
