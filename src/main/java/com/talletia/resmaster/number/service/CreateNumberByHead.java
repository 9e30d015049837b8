/*
 * Generates a batch of numbers under one number head. It reads the head id, name, resource type,
 * starting code, count and head type from the input element's attributes and calls
 * NumberDAO.generateCodeByHead. The long return is then mapped into a result/errorflag element.
 * Returns -1, -2 and -3 each select a different NumberConstants message with value -1; any other
 * value is reported as the value with description "ok". Exceptions are printed and rethrown as
 * AppException.
 */
package com.talletia.resmaster.number.service;

import com.talletia.resmaster.helpers.NumberConstants;
import com.talletia.resmaster.number.dao.NumberDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 按号头批量生成号码的业务处理类
 */
public class CreateNumberByHead extends BuizLogicHandler {

	/**
	 * 构造一个默认类 CreateNumberByHead
	 */
	public CreateNumberByHead() {
		super();

	}

	public void processBuiz() throws DOMException, AppException {

		try {

			Element input = (Element) this.getInputContent();
			
			String headId = XMLDocUtils.getAttributeAsString(input, "headid" , false);				
			String headName = XMLDocUtils.getAttributeAsString(input, "headname" , true);	
			String resTypeId = XMLDocUtils.getAttributeAsString(input, "restypeid" , false);
			String beginCode = XMLDocUtils.getAttributeAsString(input, "begincode" , false);
			long generateNum = XMLDocUtils.getAttributeAsLong(input, "generatenum" , false);
			int headType = XMLDocUtils.getAttributeAsInt(input, "headtype" , false);
		
			// A new NumberDAO is created for each request, so no DAO state carries over from one
			// call to the next.
			long ret = new NumberDAO().generateCodeByHead(headType,headId,headName,resTypeId,beginCode,generateNum);
			
			Document doc = this.getDOM();

			Element returnNode = doc.createElement("result");
			Element error = doc.createElement("errorflag");
			returnNode.appendChild(error);

			if (ret == -1L) {
				error.setAttribute("description",NumberConstants.number_error23);
				error.setAttribute("value", "-1");
			} 
			else if (ret == -2L) {
				error.setAttribute("description",NumberConstants.number_error24);
				error.setAttribute("value", "-1");
			} 
			else if (ret == -3L) {
				error.setAttribute("description",NumberConstants.number_error25);
				error.setAttribute("value", "-1");
			} 
			else {
				error.setAttribute("description", "ok");
				error.setAttribute("value", String.valueOf(ret));
			}

			this.setOutputContent(returnNode);

		} catch (Exception e) {

			e.printStackTrace();			
			throw new AppException(e.getMessage());
		}
	}

	/**
	 * Runs the second sample request through a DOMDataBusImpl and prints the resulting bus XML.
	 */
	public static void main(String[] args) {
		//局向产生电话号码		    
		String strCreateCodeForSx = "<?xml version=\"1.0\" encoding=\"GB2312\"?><input headid=\"000160070000000000000609\" headname=\"10005\" restypeid=\"6001\"  begincode=\"1000500\" generatenum=\"100\"></input>";
	    String str = "<?xml version=\"1.0\" encoding=\"GB2312\"?><input headid=\"000160070000000000000585\" headname=\"101\" restypeid=\"6039\" begincode=\"1010000\" generatenum=\"10000\"></input>";		    
		try {

			CreateNumberByHead head = new CreateNumberByHead();			
			DOMDataBusImpl dataBus = new DOMDataBusImpl(str);
			System.out.println(str);
			head.init(dataBus, null, null);
			head.processBuiz();
			System.out.println(dataBus.outputToXML());
		} 		
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
