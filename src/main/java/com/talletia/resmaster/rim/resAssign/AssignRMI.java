/*
 * Business-logic handler whose processBuiz hands the handler's input content to XMLDocUtils.toXML
 * and reports any failure as an AppException; main runs it once from the command line against a
 * hand-built request.
 */
package com.talletia.resmaster.rim.resAssign;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

/**
 * Assign RMI				
 */
public class AssignRMI extends BuizLogicHandler{

	public void processBuiz() throws AppException,XMLDocException{
		try {
			XMLDocUtils.toXML(this.getInputContent(), null, null);
		} catch (Exception e) {
			e.printStackTrace();
			// Only the message text is carried into the AppException; the stack trace is printed
			// first, so the original exception type and trace still reach standard output.
			throw new AppException(e.getMessage());
		}		
	}
    
    
  	public static void main(String args[]) {
		// Sample request for the port resource type (P) and the assign action (A), with one
		// product, one related product and customer details; the embedded XML comments list the
		// other type and action codes.
		String xmlDoc = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
			"<request>"+
				"<param>"+
					"<workflow_num>N0000001</workflow_num>"+
					"<accept_time>2005-07-07</accept_time>"+
					"<operator>12345678</operator>"+
					"<!-- 端口-P, 号码-N, 线路-L, 产品占用所用资源-A -->"+
					"<res_type>P</res_type>"+
					"<!-- 分配-A, 释放-R, 更改-M, 归档-F, 回退-U -->"+
					"<action>A</action>"+
					"<prod_info>"+
						"<prod prod_type=\"PD0000000000000000000001\">p0000001</prod>"+
						"<rela>"+
							"<prod_rela prod_type=\"PD0000000000000000000002\">p0000002</prod_rela>"+
						"</rela>"+
					"</prod_info>"+
					"<customer_info>"+
						"<customer_type>住宅</customer_type>"+
						"<customer_name>测试用户</customer_name>"+
						"<customer_class>普通客户</customer_class>"+
						"<set_address>装机地址</set_address>"+
					"</customer_info>"+
				"</param>"+
			"</request>";
		try {
			AssignRMI assign = new AssignRMI();
			DOMDataBusImpl data = new DOMDataBusImpl(xmlDoc);
			assign.init(data,null, null);
			assign.processBuiz();
			System.out.println(data.outputToXML());
		} catch (XMLDocException e) {
		} catch (AppException e) {
		}
	}
}
