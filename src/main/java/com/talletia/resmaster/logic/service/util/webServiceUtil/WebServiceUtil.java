/*
 * Web service entry point: callService loads a request XML string into a DOM data bus, initialises
 * the inherited handler with it and calls run. run reads the operation's input node and, for the
 * TRS/UNIVERSAL_SERVICE pair, passes it to CommonQryIbatis, then serialises the returned element
 * into outXML. Instance fields carry the input, bus and output between callService and run, so an
 * instance handles one request at a time. Errors in run replace the output with a fixed error text
 * instead of propagating. main feeds a request file through callService.
 */
package com.talletia.resmaster.logic.service.util.webServiceUtil;

import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.service.buiz.CommonQryIbatis;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

//  @Name: WebServiceUtil
//  @Description: 这个类是Web Service调用buiz层的接口

public class WebServiceUtil extends BuizLogicHandler{
	
	/**
	 * Bus built from the current request; replaced on every callService.
	 */
	private DOMDataBusImpl dataBus = null;
	
	private String inputXML = null;
	
	/**
	 * Response text set by run and returned by callService; holds a fixed message on error or on
	 * empty output.
	 */
	private String outXML = null;

	/**
	 * Left empty; this class drives its logic through callService and run instead.
	 */
	@Override
	public void processBuiz() throws AppException, XMLDocException {
		
	}
	
    /**
     * The <code>callService</code> method 
     * 用输入的XML初始化数据总线，执行buiz逻辑并返回输出的XML串。
     * @return a <code>String</code> value
     */
	public String callService(String inputXML){
		//add this code for time debugging
        //=================================================================//
        Calendar cal0=Calendar.getInstance();
        SimpleDateFormat ft = new SimpleDateFormat ();
        // Timing trace: ft formats with the default pattern for the locale, and the seconds and
        // milliseconds come from the calendar taken just before.
        System.out.println("before GetMDFTermByPair:\t" + ft.format(new Date())+":"+cal0.get(Calendar.SECOND)+":"+cal0.get(Calendar.MILLISECOND)+"\n");
        //=================================================================//
		this.inputXML = inputXML;

		try{
			this.dataBus = new DOMDataBusImpl(inputXML);
			// When the XML cannot be parsed, the error is only printed and run still executes; any
			// exception it then meets becomes the error text.
			init(dataBus, null, null);
		}catch(XMLDocException e){
			System.out.println("inputXML is invalid or is null!");
			e.printStackTrace();
		}
	
		run();
		
        //add this code for time debugging
        //==================================================================//
        Calendar cal=Calendar.getInstance();
        System.out.println("end GetMDFTermByPair:\t" + ft.format(new Date())+":"+cal.get(Calendar.SECOND)+":"+cal.get(Calendar.MILLISECOND)+"\n");
        //==================================================================//
		return this.outXML;
		
	}
	
	//执行buiz逻辑，这里完成了和数据层的交互！
	public void run(){
		
		try{
			Document doc = super.getDOM();
			
			// Expects the request to hold an operation element with an input child;
			// getInputContent is inherited from the handler.
			Element inputNode = TransXMLUtils.getChild((Element) getInputContent(TransXMLUtils.NODE_OPERATION, false), TransXMLUtils.NODE_INPUT);
			
			Element queryResult = null;
			
            // maintype and subtype choose the business call; DOM getAttribute returns an empty
            // string, not null, for a missing attribute, so these equals calls never see null.
            String mainType = inputNode.getAttribute("maintype");
            String subType = inputNode.getAttribute("subtype");

            // Determines the real business to be called
            System.out.println("*******************************************");
            System.out.println("*******************************************");
            System.out.println("*******************************************");
            System.out.println("*******************************************");
            
            // Only this pair dispatches; for any other pair queryResult stays null, and that null
            // is passed to toXML.
            if(mainType.equals("TRS") && subType.equals("UNIVERSAL_SERVICE")){
            	
                queryResult = new CommonQryIbatis().performService(inputNode, doc);
            }

			this.outXML = XMLDocUtils.toXML(queryResult, null ,null);

			
			// An empty serialisation is replaced with a marker text, so callers get readable text
			// instead of an empty response.
			if (this.outXML == null || this.outXML.length() <= 0) {
                this.outXML = "out xml is null";
            }
			System.out.println(this.outXML);
			
			System.out.println("run() head to finish ");
		}catch(Exception e){
			// Any failure, including a missing input node, leaves this fixed text as the response;
			// the details go only to the stack trace.
			this.outXML = "web service buiz error occur!";
			e.printStackTrace();
		}
		
	}
	
	public static void main(String[] args) {
		// Local request file for manual testing; its XML is serialised back to a string so it
		// takes the same path as a web service call.
		String filepath = "C:\\XXinput.xml";
		Document xmlDoc = null;
		try{
		xmlDoc = TransXMLUtils.debugGetDOMFromFile(filepath);
        String inputString = XMLDocUtils.toXML(xmlDoc, null, null);

        String str = new WebServiceUtil().callService(inputString);

        System.out.println(str);

		}catch (Exception e) {
			e.printStackTrace();
		}
    }

}
