/*
 * Answers a "query" action by finding idle slots at a position. It collects POSIT_ID,
 * SHELF_TYPE_ID and SHELF_MODEL_ID from the Param siblings, but only POSIT_ID reaches the DAO. The
 * Output element holds either an ErrorFlag with Value -1 carrying a message, or a Value 1 flag
 * followed by the slot models' DOM. setOutputContent is called only inside the "query" branch, so
 * other action names leave the output unset.
 */
package com.talletia.resmaster.equipment;

import com.talletia.resmaster.equipment.model.IDLESlotModel;
import com.talletia.resmaster.equipment.rmequery.dao.RMEQueryDAO;
import com.talletia.resmaster.equipment.rmequery.dao.RMEQueryDAOFactory;
import com.talletia.resmaster.helpers.EqpConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RMEQueryBusiness extends BuizLogicHandler {

	public void processBuiz() throws AppException, XMLDocException{
		Node contentNode = getInputContent("Objectaction", false);
		if(contentNode instanceof Element){
			Element action = XMLDocUtils.getChild((Element)contentNode,"Action",false);
			String name = XMLDocUtils.getAttributeAsString(action,"Name",false);
			RMEQueryDAO dao = RMEQueryDAOFactory.getDAO();
			//下一DAO处理 返回DOM过去 建立服务方
//根据action name 
Element output = null;
if(name.equals("query")){
//过滤条件
	Element params = XMLDocUtils.getFirstChild(action,"Params",true);
	Element param = XMLDocUtils.getFirstChild(params,"Param",true);
	String positId="";
	String shelftype="";
	String shelfmodel="";
	// If a Param name repeats, the last sibling's value overwrites earlier ones. Params with other
	// names are skipped.
	while(param!=null){
		if(XMLDocUtils.getAttributeAsString(param,"Name",false).equals("POSIT_ID")){
			positId = XMLDocUtils.getAttributeAsString(param,"Value",false);
		}
		if(XMLDocUtils.getAttributeAsString(param,"Name",false).equals("SHELF_TYPE_ID")){
			shelftype = XMLDocUtils.getAttributeAsString(param,"Value",false);
		}
		if(XMLDocUtils.getAttributeAsString(param,"Name",false).equals("SHELF_MODEL_ID")){
			shelfmodel = XMLDocUtils.getAttributeAsString(param,"Value",false);
		} 	
		param = XMLDocUtils.getSibling(param,true);
	}
	// Output is created after the scan and has no try block around it, so DAO exceptions propagate
	// to the caller instead of becoming an ErrorFlag.
	output = getDOM().createElement("Output");
	/**
	 * 2,3两个参数暂时没用
	 */
	if(positId.equals("")){
//		return DOM表标识 没有位置信息
		output.appendChild(combinErrElement(EqpConstants.msg_error34));
	}else {
		// A null or empty array counts as no free slot and reports msg_error33.
		IDLESlotModel[] idles = dao.qryIDLESlotInRoom(positId);
		if(idles == null || idles.length == 0){
			//return 标识无框位
			output.appendChild(combinErrElement(EqpConstants.msg_error33));
		}else{
			//处理
			Element errflag = getDOM().createElement("ErrorFlag");
	        errflag.setAttribute("Value", "1");
	        errflag.setAttribute("Description", EqpConstants.msg_error31);
	        output.appendChild(errflag);
			output.appendChild((Element)new IDLESlotModel().toDOM(getDOM(),idles));
		}
	}
			setOutputContent(output);
}
		}
	}
	/**
	 * Builds a detached ErrorFlag with Value -1 and the given message; the caller appends it.
	 */
	private Element combinErrElement(String msg){
	    Element errcode = getDOM().createElement("ErrorFlag");
        errcode.setAttribute("Value", "-1");
        errcode.setAttribute("Description", msg);
        return errcode;
	}
}
