/*
 * Answers a port-in-equipment query. It reads the Name and Restypeid attributes of the Action
 * under Objectaction, and only a "query" for resource type "9866" gathers equipment filters from
 * the Param siblings. It checks those filters and then asks the DAO for matching ports. Failures
 * add an ErrorFlag with Value -1 to an Output element, while success adds a Value 1 flag followed
 * by the port models' DOM. setOutputContent is called with that element whenever the input root is
 * an Element, so it passes null when the action does not match. main feeds a sample request
 * through init and then processBuiz.
 */
package com.talletia.resmaster.equipment;

import com.talletia.resmaster.equipment.model.PortInEQPModel;
import com.talletia.resmaster.equipment.rmequery.dao.RMEQueryDAO;
import com.talletia.resmaster.equipment.rmequery.dao.RMEQueryDAOFactory;
import com.talletia.resmaster.helpers.EqpConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RMEFindPortFromEQP extends BuizLogicHandler {

	public void processBuiz() throws AppException, XMLDocException{
		Node contentNode = getInputContent("Objectaction", false);
		if(contentNode instanceof Element){
			Element action = XMLDocUtils.getChild((Element)contentNode,"Action",false);
			String name = XMLDocUtils.getAttributeAsString(action,"Name",false);
			String restypeid = XMLDocUtils.getAttributeAsString(action,"Restypeid",false);
			Debug.println(name + ":" + restypeid);
			// The DAO is fetched before the action name is checked, so it is obtained even for
			// requests that produce no output.
			RMEQueryDAO dao = RMEQueryDAOFactory.getDAO();
			//下一DAO处理 返回DOM过去 建立服务方
Debug.println("DAO Got!");
//根据action name 
Element output = null;
if(name.equals("query")){
//过滤条件
if(restypeid.equals("9866")){
	Element params = XMLDocUtils.getFirstChild(action,"Params",true);
	Debug.println("Params Got!");
	Element param = XMLDocUtils.getFirstChild(params,"Param",true);
	Debug.println("param Got!" + (param == null ? null : param.getTagName()));
	output = getDOM().createElement("Output");
	// With no Param, the loop is skipped and every filter stays empty, so the check below adds
	// msg_error28 as well, giving two ErrorFlag elements.
	if(param==null) output.appendChild(combinErrElement(EqpConstants.msg_error26));
	// Filters default to "" so the equals("") checks below treat a missing Param the same as an
	// empty Value.
	String equipNo="";
    String equipName="";
    String equipType="";
    String portType="";
    String equipNo_con="";
    String equipName_con="";
    
	try{
		while(param!=null){
			// Every Param is tested against each name, so if a name repeats, the last sibling's
			// value wins. A Condition is kept only for EQP_NO and EQP_NAME.
			if(XMLDocUtils.getAttributeAsString(param,"Name",false).equals("EQP_NO")){
				equipNo = XMLDocUtils.getAttributeAsString(param,"Value",false);
                equipNo_con = XMLDocUtils.getAttributeAsString(param,"Condition",false);
                                        Debug.println("EQPNO:"+equipNo+":"+equipNo_con);
			}
			if(XMLDocUtils.getAttributeAsString(param,"Name",false).equals("EQP_NAME")){
				equipName = XMLDocUtils.getAttributeAsString(param,"Value",false);
                equipName_con = XMLDocUtils.getAttributeAsString(param,"Condition",false);
                                        Debug.println("EQPNAME:"+equipName);
			}
			if(XMLDocUtils.getAttributeAsString(param, "Name", false).equals("EQP_TYPE_ID")){
				equipType = XMLDocUtils.getAttributeAsString(param, "Value", false);
                                        Debug.println("EQPTYPE:"+equipType);
			}
			if(XMLDocUtils.getAttributeAsString(param,"Name",false).equals("PORT_RES_TYPE_ID")){
				portType = XMLDocUtils.getAttributeAsString(param,"Value",false);
			}  	
			param = XMLDocUtils.getSibling(param,true);
		}
	}catch(Exception e){
		String errmsg = EqpConstants.msg_error27; 
		//失败
		output.appendChild(combinErrElement(errmsg));
	}
	try{
		// Only the first missing filter is reported, in the order device, type, port type. In the
		// sample in main, EQP_NO is set with "like" and EQP_NAME is empty; type 10020702 and port
		// type 2813 pass, so the DAO is called.
		if(equipNo.equals("") && equipName.equals("")){
			//return DOM表标识 没有具体设备
			output.appendChild(combinErrElement(EqpConstants.msg_error28));
		}else if(equipType.equals("")){
			//return DOM表标识 没有设备类型 
			output.appendChild(combinErrElement(EqpConstants.msg_error29));
		}else if(portType.equals("")){
			//return DOM表标识 没有端口类型
			output.appendChild(combinErrElement(EqpConstants.msg_error30));
		}else{
			// Both conditions are passed even when their value is empty, as with EQP_NAME in the
			// sample. Any exception from the query or from building the DOM adds msg_error33.
			PortInEQPModel[] pies= dao.qryPortInEQP(equipNo,equipNo_con, equipName,equipName_con, equipType, portType);
			if(pies == null || pies.length == 0){
				//return DOM 标识 没有端口
				output.appendChild(combinErrElement(EqpConstants.msg_error32));
			}else{
				// The success flag is appended before the result rows, so readers of Output see
				// the status first.
				Element errcode = getDOM().createElement("ErrorFlag");
				errcode.setAttribute("Value", "1");
				errcode.setAttribute("Description", EqpConstants.msg_error31);
				output.appendChild(errcode);
				output.appendChild((Element)new PortInEQPModel().toDOM(getDOM(),pies));
				Debug.println("End OF Prcess:\n"+XMLDocUtils.toXML(output, null, null));
			}
		}
	}catch(Exception ex){
		//数据库异常
		output.appendChild(combinErrElement(EqpConstants.msg_error33));
	}
}
}
			setOutputContent(output);
		}
	}
	/**
	 * Builds an ErrorFlag with Value -1 from the handler's document. It does not attach the
	 * element; each caller appends it to Output.
	 */
	private Element combinErrElement(String msg){
	    Element errcode = getDOM().createElement("ErrorFlag");
        errcode.setAttribute("Value", "-1");
        errcode.setAttribute("Description", msg);
        
        return errcode;
	}
	
	/**
	 * Runs the handler outside the framework. It wraps an XML string in DOMDataBusImpl, calls init
	 * before processBuiz, and then prints the bus output or any exception message.
	 */
	public static void main(String args[]){
		RMEFindPortFromEQP core = new RMEFindPortFromEQP();
		String input = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction><Action Name=\"query\" Restypeid=\"9866\" StartIndex=\"0\" StepSize=\"0\"><Params><Param PropertyId=\"13212\" Name=\"EQP_NO\" Value=\"%752HC.SSGYQA01/HHJ00-XKC00/HB01%\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"13213\" Name=\"EQP_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"13214\" Name=\"SPECIALITY_ID\" Value=\"50\" Type=\"1\" Condition=\"=\"/><Param PropertyId=\"13215\" Name=\"EQP_TYPE_ID\" Value=\"10020702\" Type=\"1\" Condition=\"=\"/><Param PropertyId=\"13216\" Name=\"PORT_RES_TYPE_ID\" Value=\"2813\" Type=\"1\" Condition=\"=\"/></Params></Action></Objectaction>";
		
		try {			
			DOMDataBusImpl dbi = new DOMDataBusImpl(input);

			core.init(dbi, null, null);
			core.processBuiz();
			
			Debug.println(dbi.outputToXML());
		}
		catch(Exception e) {
			System.out.println(e.getMessage());
		}
	}
	
}
