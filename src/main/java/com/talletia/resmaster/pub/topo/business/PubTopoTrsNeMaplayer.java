/*
 * Runs a named stored procedure with a string argument. Field "1" of the input gives the procedure
 * name and field "2" a list of ids, which is passed unchanged to the DAO's executeSP. Both fields
 * must be non-empty. A DAO return of "ERR" gives an error node, and anything else gives a success
 * node with the request's main and sub type. Null arguments and DAO lookup failures become error
 * nodes, and later exceptions are rethrown as TransAppException.
 */
package com.talletia.resmaster.pub.topo.business;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.TopoConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.pub.topo.dao.PubTopoDao;
import com.talletia.resmaster.pub.topo.dao.PubTopoDaoOracleFactory;
import com.talletia.resmaster.pub.topo.exception.PubTopoAppException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PubTopoTrsNeMaplayer extends AbstractDAOImpl implements TransService {

	/**
	 * Prefix for every error message of this service.
	 */
	private static final String desc = "PubTopoCreteSp:"
		+ TopoConstants.topo_error1;
	
	/**
	 * Debug harness running the service on input.xml from the working directory and printing the
	 * input, the result and the elapsed milliseconds.
	 */
	public static void main(String[] args) {
		TransPubTools.debugFlag = true;

		Document domInput = null;
		Element input = null;
		String filepathname = "input.xml";
		Element result = null;

		try {
			domInput = TransXMLUtils.debugGetDOMFromFile(filepathname);
			input = TransXMLUtils.getChild(domInput, "input");
			System.out.println("***************input********************");
			System.out.println(input);
			PubTopoTrsNeMaplayer ps = new PubTopoTrsNeMaplayer();
			long time = System.currentTimeMillis();
			result = ps.performService(input, domInput);
			System.out.println("time:" + (System.currentTimeMillis() - time));
			System.out.println("***************result********************");
			System.out.println(result);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public Element performService(Element arg1, Document arg2) throws TransAppException {
		
		Element result = null;
		String mainType = "";
		String subType = "";
		
		String spName = null;
		String ids_ls = null;
		PubTopoDao dao;
		
		if(arg1 == null || arg2 == null) {
			result = TransXMLUtils.getErrorNode(arg2, desc + TopoConstants.topo_error2, mainType, subType);
			return result;
		}
		
		
		try {
			dao = PubTopoDaoOracleFactory.getDao();
		} catch (PubTopoAppException e) {
			e.printStackTrace();
			result = TransXMLUtils.getErrorNode(arg2, desc + TopoConstants.topo_error3
					+ e.getMessage(), mainType, subType);
			return result;
		}
		
		try {
    		TransParseInput inputXML = new TransParseInput(arg1);
    		spName = inputXML.getValueByID("1");
    		// No format check is made on the id list; its content is left to the procedure.
    		ids_ls = inputXML.getValueByID("2");
    		
    		if( (spName == null) || spName.equals(""))
    		{
    			result = TransXMLUtils.getErrorNode(arg2, desc + TopoConstants.topo_error4
    					+ "", mainType, subType);
                return result;
    		}
    		
    		// The empty-name and empty-id checks report the same topo_error4 text, so the caller
    		// cannot tell which field was missing.
    		if( (ids_ls == null) || ids_ls.equals(""))
    		{
    			result = TransXMLUtils.getErrorNode(arg2, desc + TopoConstants.topo_error4
    					+ "", mainType, subType);
                return result;
    		}
    		
    		// Field "2" stays a string, so the String overload of executeSP is used and no numeric
    		// parsing can fail here.
    		String res = dao.executeSP(spName, ids_ls);
    		
    		// The match is trimmed and case-insensitive: "ERR", "err" and "ERR " all mean failure.
    		if (res.trim().equalsIgnoreCase("ERR"))
    		{
    			result = TransXMLUtils.getErrorNode(arg2, desc + TopoConstants.topo_error5
    					+ "", mainType, subType);
                return result;
            }
    		
    		result = TransXMLUtils.getSuccessNode(arg2, inputXML
    						.getMainType(), inputXML.getSubType());
		} catch (Exception e) {
    		throw new TransAppException(e.getMessage());
        }
		
		return result;
	}

}
