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

/**
 * 调度点的网元路由
 *
 */
public class TransCircuitNePathImpl implements TransService{
	/**	
	 * @param contentParse : input
	 * input XML Format
	 * <input>
	 * 	<records>
	 * 		<record id="1" value="ne_id"  operation="" />
	 * 	</records>
	 * </input>
	 *  output XML Format
	 * <resultData>
	 * 	<output result="true">
	 * 		<columns>
	 * 			<column name="NE_LINK" value='3651:0:1:2:03; 3653:0:1:2:04' />
	 * 			<column name="STRUCT_PATH_UP" value='3651;3652' />
	 * 			<column name="STRUCT_PATH_DOWN" value='3653' />
	 * 		</columns>
	 * 	</output>
	 * </resultData>
	 * 
	 */
	
	public Element performService(Element contentParse, Document doc){
		TransCircuitDAO dao=null;
		//get the DAO for performing
		try{
		    // If the DAO factory fails, the request ends here with an error node and the input is
		    // not parsed.
		    dao=TransCircuitDAOFactory.getDAO();
		}catch(Exception e){
		    e.printStackTrace();
		    return TransXMLUtils.getErrorNode(doc,TransConstants.transInfo_0076+e.getMessage(),"","");
		}
		try{
			//parse the contentParse
			TransParseInput pi = new TransParseInput(contentParse);
			//get the param :node id
			String param = pi.getValueByID("1");
			// The node id comes from the record whose id is "1". A null or empty value is rejected
			// before any database call is made.
			if(param==null || param.equals(""))
				return TransXMLUtils.getErrorNode(doc,TransConstants.transInfo_0077,"","");
			//get the result from database
			Element rcList = dao.getNePath(param, doc);
			// A null from getNePath counts as a failure, so callers never get a successful output
			// with no content.
			if(rcList==null)
				return TransXMLUtils.getErrorNode(doc,TransConstants.transInfo_0078,"","");
			//bulid the return collection
			Element res_resultData = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
			Element res_output = doc.createElement(TransXMLUtils.NODE_OUTPUT);
			// result="true" is set only after getNePath has returned an element.
			res_output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT,"true");
			
			//add the rc collection to the output
			res_output.appendChild(rcList);
			//add the output to the resultData
			res_resultData.appendChild(res_output);
			return res_resultData;			
		}catch(Exception e){
			//means some error occurs 
			e.printStackTrace();
			// Every exception becomes an error node carrying its message, so the caller always
			// receives an Element and never a thrown exception.
			return TransXMLUtils.getErrorNode(doc,TransConstants.transInfo_0079+e.getMessage(),"","");
		}
	}
	public static void main(String args[])
	{
		TransPubTools.debugFlag=true;//enable the debugFlag
		String fname=null;
	    Element root=null;
	    Document doc=null;
	    
	    fname="input.xml";

		try
		{
			doc=TransXMLUtils.debugGetDOMFromFile(fname);
			root=TransXMLUtils.getChild(doc,"input");
			TransService tb=new TransCircuitNePathImpl();
			long beginTime=System.currentTimeMillis();
			root=tb.performService(root,doc);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
	}
}
