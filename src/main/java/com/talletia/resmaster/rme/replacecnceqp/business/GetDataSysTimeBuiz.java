/*
 * Handler that returns the current time, taken from GetCurrentTime, as a CurrentDataTime attribute
 * on a single Data element inside an Output element. Unlike the other handlers, it reports
 * failures as an Error attribute on Output instead of throwing.
 */
package com.talletia.resmaster.rme.replacecnceqp.business;

import com.talletia.resmaster.rme.replacecnceqp.dao.GetCurrentTime;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * : 获得系统当前时间
 * 输入参数：
 * 	空
 * 输出参数：
 * 系统当前时间
 */
                                                          
public class GetDataSysTimeBuiz extends BuizLogicHandler{
	/**
     * 构造函数
     */
    public GetDataSysTimeBuiz() 
    {
    	
    }
    /**
     * When a failure happens after Output was created, the exception text goes into an Error
     * attribute and Output is still set as the result. Callers therefore have to check for Error
     * rather than catch an exception.
     */
    public void processBuiz() throws AppException,XMLDocException
    {
    	 Element	liInParam  = null;
    	 Element loResult = null;
    	try{
    		   liInParam = (Element)this.getInputContent();
    			
    			//输出的节点
	             Document loDomDoc = getDOM(); 
				 loResult = loDomDoc.createElement("Output");		

				//返回值
				Element loDataNode = null;	
 				GetCurrentTime loGetCurrentTime =new GetCurrentTime();
 	 			// The time string's format comes from GetCurrentTime and is passed through
 	 			// unchanged.
 	 			String lsCurrentDataTime = loGetCurrentTime.getTime();
 	 			
				 loDataNode  = loDomDoc.createElement("Data");
				 loDataNode.setAttribute("CurrentDataTime", lsCurrentDataTime); 
				 loResult.appendChild(loDataNode);	

				
				this.setOutputContent(loResult);
    	 }catch(Exception e){
    		 loResult.setAttribute("Error", e.toString());
     		this.setOutputContent(loResult);
    	 }   	
    	
    }
	public static void main(String[] args)
	{
		GetDataSysTimeBuiz abean = new GetDataSysTimeBuiz();
		try {
			
			// Runs the handler with an empty Param and prints the output XML.
			DOMDataBusImpl a = new DOMDataBusImpl("<?xml version=\"1.0\" encoding=\"GB2312\" ?><Objectaction><Input><Param/></Input></Objectaction>");
			abean.init(a,null,null);
			abean.processBuiz();
			Debug.println(a.outputToXML() );
			
		} catch (Exception e) {
			e.printStackTrace();
		}	

	}	
}
