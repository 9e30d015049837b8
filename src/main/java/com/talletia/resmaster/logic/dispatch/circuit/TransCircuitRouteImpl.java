package com.talletia.resmaster.logic.dispatch.circuit;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAO;
import com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAOFactory;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 电路路由
 *
 */
public class TransCircuitRouteImpl implements TransService{
	/**
	 * desc is put in front of every error message this service returns.
	 */
	String desc = TransConstants.transInfo_0073;
	/**	
	 * @param contentParse : input
	 * input XML Format
	 * <input>
	 * 	<records>
	 * 		<record id="id" value="3876"  operation=""/>
	 * 		<record id="version" value="1"  operation=""/>
	 * </record>
	 * </INPUT>
	 *  output XML Format
	 *<resultData>
	 *	<output result='true'>
	 *		<records recordnum='2'>
	 *			<record value='1:1:1:2:11' circuitid='6944' circuitname='FମṖĚԐE7྅Ԑྊྍ1' 
	 *			circuitstate='1'/>
	 *			<record value='1:1:9:10:11' circuitid='6945' circuitname='F승୿ସྦྷྊྊྍ1' 
	 *			circuitstate='1'/>
	 *		</records>
	 *	</output>
	 *</resultData>
	 * 
	 */
	
	public Element performService(Element contentParse, Document doc){
		TransCircuitDAO dao=null;
		//get the DAO for performing
		try{
		    dao=TransCircuitDAOFactory.getDAO();
		}catch(Exception e){
		    e.printStackTrace();
		    return TransXMLUtils.getErrorNode(doc,desc+e.getMessage(),"","");
		}
		try{
			 //prepare the param for dao call
			TransParseInput pi = new TransParseInput(contentParse);
			// version picks the branch: "2" updates a circuit, "3" builds a route from port ids,
			// and any other value returns the circuit route. The comparison ignores case. A
			// missing version throws on the next line and ends in the catch at the bottom.
			String version = pi.getValueByID("version");
			//get the id of circuit
			if(version.equalsIgnoreCase("2")){
				String id = pi.getValueByID("id");
				// dealnum must parse as an int; otherwise the request fails through the catch
				// below.
				int needNum = Integer.parseInt(pi.getValueByID("dealnum"));

                String new_id = dao.update_trs_circuit(id,needNum);
				Object[] idAndNet = null;
				//bulid the return collection
				Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
				column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME,"Circuit_ID");
				// Whatever id update_trs_circuit returns is sent back in a single column named
				// Circuit_ID.
				column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE,new_id);
				Element res_resultData = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
				Element res_output = doc.createElement(TransXMLUtils.NODE_OUTPUT);
				res_output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT,"true");
				//add the rc collection to the output
				res_output.appendChild(column);
				//add the output to the resultData
				res_resultData.appendChild(res_output);
				return res_resultData;	
			} else if (version.equalsIgnoreCase("3")) {
				NodeList ndInput = null;
				// Only the direct children of the input element are scanned here.
				ndInput = pi.getInput().getChildNodes();
				ArrayList port_idlist = new ArrayList();
				for (int i = 0; i < ndInput.getLength(); i++) {
			          Node nd = ndInput.item(i);

			          if (nd.getNodeType() == Node.ELEMENT_NODE) {
			        	  
			            Element record = (Element) nd;
			           String id = record.getAttribute("id");
			           // Every record with id "port_id" adds its value in document order, and
			           // duplicates are kept. DOM getAttribute returns "" when the attribute is
			           // absent, so a record without one never matches.
			           if(id!=null&&id.equals("port_id")){
			        	   port_idlist.add(record.getAttribute("value"));
			           }
			          }
				}
				//port_idlist
				String[] ports = (String[])port_idlist.toArray(new String[]{});
				Element ndtree = dao.GetHDSLRoute(ports, doc);
				String strpath="";
				Element res_resultData = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
				Element res_output = doc.createElement(TransXMLUtils.NODE_OUTPUT);
				res_output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT,"true");
				//add the rc collection to the output
				res_output.appendChild(ndtree);
				//add the output to the resultData
				res_resultData.appendChild(res_output);
				return res_resultData;				
			}else{
				//电路路由
				String param = pi.getValueByID("id");
				// On the default branch the circuit id must be non-empty. The version is passed on
				// to getCircuitRoute unchanged.
				if(param==null || param.equals(""))
					return TransXMLUtils.getErrorNode(doc,desc+TransConstants.transInfo_0074,"","");
				Element rcList = dao.getCircuitRoute(param, version, doc);
				// A null route is reported as an error rather than as an empty success.
				if(rcList==null)
					return TransXMLUtils.getErrorNode(doc,desc+TransConstants.transInfo_0075,"","");
				//bulid the return collection
				Element res_resultData = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
				Element res_output = doc.createElement(TransXMLUtils.NODE_OUTPUT);
				res_output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT,"true");
				
				//add the rc collection to the output
				res_output.appendChild(rcList);
				//add the output to the resultData
				res_resultData.appendChild(res_output);
				return res_resultData;				
			}	
		}catch(Exception e){
			//means some error occurs 
			e.printStackTrace();
			// Any exception from any branch becomes an error node prefixed with desc.
			return TransXMLUtils.getErrorNode(doc,desc+e.getMessage(),"","");
		}
	}
	public static void main(String args[])
	{
		TransPubTools.debugFlag=true;//enable the debugFlag
		String fname=null;
	    Element root=null;
	    Document doc=null;
	    
	    fname="c:\\input.xml";
		try
		{

					doc=TransXMLUtils.debugGetDOMFromFile(fname);
					root=TransXMLUtils.getChild(doc,"input");
					TransService tb=new TransCircuitRouteImpl();
					String resultStr="";
					long beginTime=System.currentTimeMillis();
					root=tb.performService(root,doc);
					long passTime=System.currentTimeMillis()-beginTime;
					resultStr="time:"+passTime;
					System.out.println(resultStr);
					System.out.println("***************result********************");
					System.out.println(root);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
	}
}
