/*
 * Binds a resource to numbers or other resources according to the relationtype attribute of the
 * input element. The object children are flattened into one list of alternating id and typeid
 * strings, and then one NumberDAO method is chosen: codeResBind for types 1, 2 and 4,
 * logicCodeBindToPhyCode for 3, and MobileIMSIHeadBindHLR with the Insert, Update and Delete child
 * lists for 5. A negative return becomes errorflag -1 with the DAO's message; any other return
 * becomes errorflag with that value. Exceptions are not rethrown but reported in the same result
 * shape with value -1.
 */
package com.talletia.resmaster.number.service;

import com.talletia.resmaster.number.dao.NumberDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.ArrayList;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 绑定号码到组织或其他资源之间的业务处理类
 */
public class CodeResRelate extends BuizLogicHandler {

	/**
	 * 构造一个默认类 CodeResRelate
	 */
	public CodeResRelate() {
		super();

	}

	public void processBuiz() throws DOMException, AppException, XMLDocException {

		try {

			Element input = (Element) this.getInputContent();
			
			String relationType = input.getAttribute("relationtype");	
			String resId = input.getAttribute("resid");
			String resTypeId = input.getAttribute("restypeid");
			NodeList objs = input.getElementsByTagName("object");
			// Holds the pairs in order, so entry 2k is the kth object's id and entry 2k+1 its
			// typeid; two objects give four entries.
			ArrayList objList = new ArrayList();
			
			for(int i=0; i<objs.getLength(); i++)
			{
				Element obj = (Element)objs.item(i);
			    objList.add(obj.getAttribute("id"));
			    objList.add(obj.getAttribute("typeid"));
			}
			
			NumberDAO numberDAO = new NumberDAO();		
			
			int ret = -1;
			
			// A missing or non-numeric relationtype throws NumberFormatException, which the catch
			// below reports as -1.
			switch (Integer.parseInt(relationType))
			{		
			    case 1://局向绑定号码			
			    case 2://用户绑定号码
			    case 4://共线用户绑定号码
			    	ret = numberDAO.codeResBind(Integer.parseInt(relationType),resId,resTypeId,objList);
			    	break;
			    case 3://逻辑号码绑定物理号码
			    	// Only the first object's id is used; with no object elements, get throws and
			    	// the request is reported as failed with -1.
			    	ret = numberDAO.logicCodeBindToPhyCode(resId,(String)objList.get(0));
			    	break;
			    case 5://号段绑定HLR绑定	
			    	//获得insert节点的list
			    	NodeList insertNode   = input.getElementsByTagName("Insert");
			    	//获得update节点的list
			    	NodeList updateNode   = input.getElementsByTagName("Update");
			    	//获得delete节点的list
			    	NodeList deleteNode   = input.getElementsByTagName("Delete");
			    	ret = numberDAO.MobileIMSIHeadBindHLR(insertNode, updateNode,deleteNode);
			    	break;
			}
			
			// A relation type not listed above skips every case, so ret stays -1 and the request
			// is reported as a failure with the DAO's current message.
			Document doc = this.getDOM();
			
			Element returnNode = doc.createElement("result");
			Element error = doc.createElement("errorflag");
			returnNode.appendChild(error);
			
			if (ret < 0) 
			{
			    error.setAttribute("description", numberDAO.getErrorMessage());
			    error.setAttribute("value", "-1");
			} 
			else 
			{
			    error.setAttribute("description", "ok");
			    // On success the value is the DAO's return number, so a return of 3 becomes value
			    // "3".
			    error.setAttribute("value", String.valueOf(ret));
			}
		
			this.setOutputContent(returnNode);

		} catch (Exception e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			
			// The output is built in the same shape as on success, so callers always read one
			// errorflag element; its description holds the exception's toString.
			Document doc = this.getDOM();
			Element returnNode = doc.createElement("result");
			Element error = doc.createElement("errorflag");
			returnNode.appendChild(error);
			error.setAttribute("description", e.toString());
			error.setAttribute("value", "-1");
			this.setOutputContent(returnNode);
			
		}
	}

	/**
	 * Feeds the type 5 sample through a DOMDataBusImpl, runs the handler and prints the bus
	 * output.
	 */
	public static void main(String[] args) {
		String strLogicCodeBindToPhyCode = "<?xml version=\"1.0\" encoding=\"GB2312\"?><input relationtype = \"1\" resid=\"000160020000000000002072\" restypeid=\"6002\" ><object id=\"000160000000000000000340\" typeid=\"6000\"/></input>";
		String strCodeResBind = "<?xml version=\"1.0\" encoding=\"GB2312\"?><input relationtype=\"2\" resid=\"000160000000000000001406\" restypeid=\"6000\" ><object id=\"000100000000000000000061\" typeid=\"2807\"/></input>";
		String strAddBindForSxToHlr2 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><input relationtype=\"3\" resid=\"000160390000000000016620\" restypeid=\"6039\" ><object id=\"000160000000000000000156\" typeid=\"6000\"/></input>";
		String strAddBindForSxToHlr = "<?xml version=\"1.0\" encoding=\"GB2312\"?><input relationtype=\"5\"><Delete HeadId=\"000160710000000000001236\" HeadResTypeId=\"6071\" HeadName=\"\" HLR_No=\"\" HLR_No_OLD=\"d\" HLR_Name=\"\" HLR_Name_OLD=\"\"/><Delete HeadId=\"000160710000000000001236\" HeadResTypeId=\"6071\" HeadName=\"\" HLR_No=\"\" HLR_No_OLD=\"a\" HLR_Name=\"\" HLR_Name_OLD=\"\"/></input>";
	
		try {

			CodeResRelate relate = new CodeResRelate();

			DOMDataBusImpl dataBus = new DOMDataBusImpl(strAddBindForSxToHlr);
			System.out.println(strAddBindForSxToHlr);

			relate.init(dataBus, null, null);
			relate.processBuiz();
			System.out.println(dataBus.outputToXML());
		} 
		
		catch (Exception e) {
			e.printStackTrace();

		}
	}

}
