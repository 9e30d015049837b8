/*
 * Takes the same five request values as the coding service (id1, id2, suffix, rate, number) but
 * asks the circuit DAO for circuit names instead of numbers. The DAO's element is placed under
 * output with result="true", inside resultData. Each failure path returns an error node prefixed
 * with desc: a failed DAO lookup, an unparsable number, an exception from the DAO, or a null
 * result. The main method loads a request file, times one call and prints the request and the
 * response.
 */
package com.talletia.resmaster.logic.dispatch.circuit;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAO;
import com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAOFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransCircuitNamingImpl implements TransService{
	String desc = TransConstants.transInfo_0080;
	public Element performService(Element root,Document doc)
	{
		TransCircuitDAO dao=null;
		//get the DAO for performing
		try{
		    // Getting the DAO first means a factory failure is reported before the input is
		    // touched.
		    dao=TransCircuitDAOFactory.getDAO();
		}catch(Exception e){
		    e.printStackTrace();
		    return TransXMLUtils.getErrorNode(doc,desc+e.getMessage(),"","");
		}
		try
		{
			//prepare the param for dao call
			TransParseInput pino=new TransParseInput(root);
			String id1=pino.getValueByID("id1");
			String id2=pino.getValueByID("id2");
			String suffix=pino.getValueByID("suffix");
			// Both numeric fields must parse as int; bad text raises NumberFormatException, which
			// the catch below converts into an error node.
			int rate=Integer.parseInt(pino.getValueByID("rate"));
			int number=Integer.parseInt(pino.getValueByID("number"));
			Element result=null;
			result=dao.getCircuitNames(id1, id2, rate, suffix, number, doc);
			//prepare the result xml
			Element nd_output=doc.createElement(TransXMLUtils.NODE_OUTPUT);
			Element nd_resultData=doc.createElement(TransXMLUtils.NODE_RESULTDATA);
			// A null from getCircuitNames is treated as failure, reported with transInfo_0081.
			if(result!=null)
			{
				nd_output.appendChild(result);
				nd_output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT,"true");
				nd_resultData.appendChild(nd_output);
				return nd_resultData;
			}else
			{
				return TransXMLUtils.getErrorNode(doc,desc+TransConstants.transInfo_0081,"","");
			}
			
		}catch(Exception e)
		{
			return TransXMLUtils.getErrorNode(doc,desc+e.getMessage(),"","");
		}
	}
	public static void main(String arg[])
	{
	    TransPubTools.debugFlag=true;	
	    String fname=null;
	    Element root=null;
	    Document doc=null;
	    fname="C:\\ZXT10\\Resmaster20\\Bin\\inputName.xml";
	    try
	    	{
	    		doc=TransXMLUtils.debugGetDOMFromFile(fname);
	    		root=TransXMLUtils.getChild(doc,"input");
	    		System.out.println("***************input********************");
	    		System.out.println(root);
	    		TransService tb=new TransCircuitNamingImpl();
	    		String resultStr="";
	    		long beginTime=System.currentTimeMillis();
	    		// The returned element replaces root, so the later print shows the service output.
	    		root=tb.performService(root,doc);
	    		long passTime=System.currentTimeMillis()-beginTime;
	    		resultStr="time:"+passTime;
	    		System.out.println(resultStr);
	    		System.out.println("***************result********************");
	    		System.out.println(root);

	    	}catch(Exception e)
	    	{
	    		e.printStackTrace();
	    	}
	}
}
