/*
 * Checks whether a VLAN value is free for a port and answers as an XML service. performService
 * validates the request, reads the port ID and VLAN from params 1 and 2, and calls vlanIsUnique.
 * vlanIsUnique uses a shared static DAO to find the equipment that owns the port, then its
 * adjacent equipment, and checks each one's VLAN list. The answer becomes a true/false attribute
 * on an output element inside a result-data node, and bad input yields an error node instead.
 */
package com.talletia.resmaster.logic.dat.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dat.dao.VlanQueryUniqueDAO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.LinkedList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class VlanQueryUnique implements TransService{
	/**
	 * Message prefix put in front of every error text this service returns.
	 */
	String desc=TransConstants.transInfo_0056;
	private static VlanQueryUniqueDAO vqudao = new VlanQueryUniqueDAO();
	/**
	 * @param portID　端口id
	 * @param vlan　vlan值
	 * @return　1 vlan已在本网元或邻接网元上使用，0 vlan唯一
	 */
	int vlanIsUnique(String portID , String vlan)
	{
		String eqpID=vqudao.getOwnerEQP(portID);
		//首先在本网元找
		if (vqudao.verifyVlanList(eqpID,vlan)==1)
			return 1;
		//到邻接网元再找
		LinkedList eqpList=vqudao.getVlanEQPID(portID);
		// Stops at the first adjacent equipment whose list already holds the VLAN; an empty
		// adjacency list falls through to 0, so only the owner's check counts.
		for (int i=0;i<eqpList.size();i++){
			String str_EqpID = (String)eqpList.get(i);
			if(vqudao.verifyVlanList(str_EqpID,vlan)==1)
			{
				return 1;
			}
		}
		return 0;
	}
    
	public Element performService(Element input, Document doc) throws TransAppException {
			//校验输入参数	
			if(input == null || doc == null){
				return TransXMLUtils.getErrorNode(doc, desc + TransConstants.transInfo_0057, "", "");
			}
			TransParseInput tpi = null;
			try {
				tpi = new TransParseInput(input);
				String portID = tpi.getValueByID("1");
				String vlan   = tpi.getValueByID("2");
				//校验参数
				if(portID == null || portID.equals("")){
					return TransXMLUtils.getErrorNode(doc, desc + TransConstants.transInfo_0058, "", "");
				}
				if(vlan == null || vlan.equals("")){
					return TransXMLUtils.getErrorNode(doc, desc + TransConstants.transInfo_0059, "", "");
				}
				int result = vlanIsUnique(portID,vlan);
				Element result_node = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
				Element output = doc.createElement(TransXMLUtils.NODE_OUTPUT);
				// vlanIsUnique gives 0 when no checked equipment uses the VLAN, which maps to
				// "true"; a 1 maps to "false".
				if(result == 0){
					output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
				}else{
					output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "false");
				}
				result_node.appendChild(output);
				return result_node;
			} catch (Exception e) {
				// Any exception from parsing, the DAO calls or DOM building ends here: a log line
				// is written and null is returned, so callers must handle a null result as well as
				// an error node.
				TransPubTools.PrintToFile("data提示", "业务接口处理失败");
				return null;
			}
		
	}
	
	public static void main(String[] args){
		TransPubTools.debugFlag=true;
		Document doc=null;
		Element ele=null;
		try{
			doc=XMLDocUtils.fromXML("<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
				"<operation>"+
				"<input maintype= \"Data\" "+
				"subtype =\"VLANQUERYUNIQUE\" "+
				">"+
				"<param id= \"1\" "+
				"value= \"000124100000000000211370\" "+
				"type=\"string\" />"+
				"<param id= \"2\" "+
				"value= \"22\" "+
				"type=\"string\" />"+
				"</input>"+
				"</operation>",false);
			ele=TransXMLUtils.getChild(doc, "input");
			System.out.println("***************input********************");
			System.out.println(ele);
			VlanQueryUnique ps= new VlanQueryUnique();
			long start = System.currentTimeMillis();
			ps.performService(ele,doc);
			System.out.println("time:" + (System.currentTimeMillis() - start));
			System.out.println("***************result********************");
		}
		catch(Exception e){
			e.printStackTrace();
		}
			
	}

}
