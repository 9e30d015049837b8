/*
 * Handles a BGP query request carried as XML and answers with an XML table. processBuiz reads
 * paging attributes and filter Params from the Action element into a ParamsModel. It passes that
 * model to BGPQueryDAO, which returns a list of BGPQueryModel rows. It then builds an Output
 * element holding an ErrorFlag, paging attributes, twelve column descriptions and one row per
 * result. Failures are collected as text instead of thrown, so an Output is always produced, and
 * the ErrorFlag reports what went wrong. main runs the handler against a built-in sample request.
 */
package com.talletia.resmaster.logic.dat.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.dat.dao.BGPQueryDAO;
import com.talletia.resmaster.logic.dat.model.BGPQueryModel;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**按BGP查询**/

public class BGPQuery extends BuizLogicHandler {

	/**
	 * Runs in three phases: parse the input, query, build the output. Each phase goes on after an
	 * earlier phase has failed.
	 */
	public void processBuiz() throws XMLDocException, AppException {
		// Error accumulator. It stays empty on success, and each caught failure appends its
		// message plus a newline.
		String m_sContextInfo = new String();
		ParamsModel paramsModel = new ParamsModel();
		
		List list = new LinkedList();
		// This is replaced by the DAO result. If the DAO throws, it stays this empty list and the
		// output has no rows.
		list = Collections.synchronizedList(list);
		
		//**************************
		try{
			// Only the first Action and the first Params element are read. If either is absent,
			// item(0) yields null, and the resulting exception is caught below and reported.
			Element actionEle = (Element) ((Element) getInputContent())
				.getElementsByTagName("Action").item(0);
			Element paramsEle = (Element) actionEle.getElementsByTagName("Params").item(0);
			NodeList nodeList = paramsEle.getElementsByTagName("Param");
			String m_nResTypeID = actionEle.getAttribute("Restypeid");
			String m_nStartIndex = actionEle.getAttribute("StartIndex");
			String m_nStepSize = actionEle.getAttribute("StepSize");
			
			// DOM getAttribute returns "" for a missing attribute, which makes parseInt throw.
			// That skips the whole Param loop, so no filters are added.
			paramsModel.setInfo(Integer.parseInt(m_nResTypeID), Integer.parseInt(m_nStartIndex), 
					Integer.parseInt(m_nStepSize));
			
			int nParamsLen = nodeList.getLength();
			
	        String m_nPropertyID = new String();
	        String m_sName = new String();
	        String m_sOldValue = new String();
	        String m_nPropertyType = new String();
	        String m_sCondition = new String();
	        
	        for(int i=0; i<nParamsLen; i++){
	        	m_nPropertyID = ((Element)nodeList.item(i)).getAttribute("PropertyId");
	        	// An empty PropertyId becomes "0" so that parseInt succeeds. Non-numeric text
	        	// still throws, which ends the loop with only the earlier Params added.
	        	if (m_nPropertyID == null || m_nPropertyID.equals(""))
	        		m_nPropertyID = "0";
	        	m_sName = ((Element)nodeList.item(i)).getAttribute("Name");
	        	//获取过滤的值
	        	m_sOldValue = ((Element)nodeList.item(i)).getAttribute("Value");
	        	m_nPropertyType = ((Element)nodeList.item(i)).getAttribute("Type");
	        	if (m_nPropertyType == null || m_nPropertyType.equals(""))
	        		m_nPropertyType = "0";
	        	
	        	// The condition text is passed through as given, for example "like" or "=" as in
	        	// main.
	        	m_sCondition = ((Element)nodeList.item(i)).getAttribute("Condition");
	        	
	        	// Filters are added in document order, one per Param element.
	        	paramsModel.addParam(Integer.parseInt(m_nPropertyID), m_sName, m_sOldValue, Integer.parseInt(m_nPropertyType), m_sCondition);
	        }
		}catch(Exception e){
			// A parse failure is prefixed with transInfo_0068, for example the prefix followed by
			// the NumberFormatException message and "\n".
			m_sContextInfo += TransConstants.transInfo_0068 + e.getMessage() + "\n";
		}
		try{
			// Runs even if parsing failed. It then uses whatever paramsModel holds at that point.
			list = new BGPQueryDAO().getBGPInfo(paramsModel);
		}catch(Exception e){
			m_sContextInfo += e.getMessage() + "\n";
		}
		//***********************构造输出XML********************

		Element itemOutput = getDOM().createElement("Output");
		Element errorFlag = getDOM().createElement("ErrorFlag");
		itemOutput.appendChild(errorFlag);

		// ErrorFlag Value is "1" with Description "正确" only when no message was collected.
		// Otherwise it is "-1", and the Description holds all collected messages.
		if (m_sContextInfo.equals("")){
			errorFlag.setAttribute("Value", "1");
			errorFlag.setAttribute("Description", "正确");
		}
		else{
			errorFlag.setAttribute("Value", "-1");
			errorFlag.setAttribute("Description", m_sContextInfo);
		}
		Element itemData = getDOM().createElement("Data");
		itemOutput.appendChild(itemData);
		// HasMore, StartIndex and TotalSize are read from paramsModel after the DAO call, so they
		// reflect its state at that point.
		if (paramsModel.getHasMore()){
			itemData.setAttribute("HasMore", "1");
		}else{
			itemData.setAttribute("HasMore", "0");
		}
		itemData.setAttribute("StartIndex",String.valueOf(paramsModel.getStartIndex()));
		itemData.setAttribute("TotalSize",String.valueOf(paramsModel.getTotalSize()));

		// Twelve column descriptions, all with empty Id and Name and Type "4". Their order must
		// match the order of the Field elements written in each row below: adding or moving a
		// column means changing both places.
		Element itemCd = getDOM().createElement("FieldDescriptions");
		itemData.appendChild(itemCd);
		{
			//*************************添加列属性定义********************************
			//添加业务单编号
			Element itemClass = getDOM().createElement("FieldDescription");
			itemCd.appendChild(itemClass);
			itemClass.setAttribute("Id", "");
			itemClass.setAttribute("Name", "");
			itemClass.setAttribute("Description", "业务单编号");
			itemClass.setAttribute("Type", "4");
			itemClass.setAttribute("Display", "1");
			itemClass.setAttribute("FieldSize", "40");
		
			//添加客户名称
			itemClass = getDOM().createElement("FieldDescription");
			itemCd.appendChild(itemClass);
			itemClass.setAttribute("Id", "");
			itemClass.setAttribute("Name", "");
			itemClass.setAttribute("Description", "客户名称");
			itemClass.setAttribute("Type", "4");
			itemClass.setAttribute("Display", "1");
			itemClass.setAttribute("FieldSize", "80");
			
			//添加客户编号
			itemClass = getDOM().createElement("FieldDescription");
			itemCd.appendChild(itemClass);
			itemClass.setAttribute("Id", "");
			itemClass.setAttribute("Name", "");
			itemClass.setAttribute("Description", "客户编号");
			itemClass.setAttribute("Type", "4");
			itemClass.setAttribute("Display", "1");
			itemClass.setAttribute("FieldSize", "80");
			
			//添加AS号
			itemClass = getDOM().createElement("FieldDescription");
			itemCd.appendChild(itemClass);
			itemClass.setAttribute("Id", "");
			itemClass.setAttribute("Name", "");
			itemClass.setAttribute("Description", "AS号");
			itemClass.setAttribute("Type", "4");
			itemClass.setAttribute("Display", "1");
			itemClass.setAttribute("FieldSize", "40");
			
			//添加BGP编号
			itemClass = getDOM().createElement("FieldDescription");
			itemCd.appendChild(itemClass);
			itemClass.setAttribute("Id", "");
			itemClass.setAttribute("Name", "");
			itemClass.setAttribute("Description", "BGP编号");
			itemClass.setAttribute("Type", "4");
			itemClass.setAttribute("Display", "1");
			itemClass.setAttribute("FieldSize", "40");
		
			//添加IP网段
			itemClass = getDOM().createElement("FieldDescription");
			itemCd.appendChild(itemClass);
			itemClass.setAttribute("Id", "");
			itemClass.setAttribute("Name", "");
			itemClass.setAttribute("Description", "IP网段");
			itemClass.setAttribute("Type", "4");
			itemClass.setAttribute("Display", "1");
			itemClass.setAttribute("FieldSize", "30");
			
			//添加接入类型
			itemClass = getDOM().createElement("FieldDescription");
			itemCd.appendChild(itemClass);
			itemClass.setAttribute("Id", "");
			itemClass.setAttribute("Name", "");
			itemClass.setAttribute("Description", "接入类型");
			itemClass.setAttribute("Type", "4");
			// This is the only column with Display "0". Its Field is still written in every row.
			itemClass.setAttribute("Display", "0");
			itemClass.setAttribute("FieldSize", "40");
			
			//添加地址来源
			itemClass = getDOM().createElement("FieldDescription");
			itemCd.appendChild(itemClass);
			itemClass.setAttribute("Id", "");
			itemClass.setAttribute("Name", "");
			itemClass.setAttribute("Description", "地址来源");
			itemClass.setAttribute("Type", "4");
			itemClass.setAttribute("Display", "1");
			itemClass.setAttribute("FieldSize", "40");
			
			//添加用途
			itemClass = getDOM().createElement("FieldDescription");
			itemCd.appendChild(itemClass);
			itemClass.setAttribute("Id", "");
			itemClass.setAttribute("Name", "");
			itemClass.setAttribute("Description", "用途");
			itemClass.setAttribute("Type", "4");
			itemClass.setAttribute("Display", "1");
			itemClass.setAttribute("FieldSize", "40");
			
			//添加状态
			itemClass = getDOM().createElement("FieldDescription");
			itemCd.appendChild(itemClass);
			itemClass.setAttribute("Id", "");
			itemClass.setAttribute("Name", "");
			itemClass.setAttribute("Description", "状态");
			itemClass.setAttribute("Type", "4");
			itemClass.setAttribute("Display", "1");
			itemClass.setAttribute("FieldSize", "40");
			
			//添加备注
			itemClass = getDOM().createElement("FieldDescription");
			itemCd.appendChild(itemClass);
			itemClass.setAttribute("Id", "");
			itemClass.setAttribute("Name", "");
			itemClass.setAttribute("Description", "备注");
			itemClass.setAttribute("Type", "4");
			itemClass.setAttribute("Display", "1");
			// NOTES gets the largest FieldSize, 255. The other columns use 30 to 80.
			itemClass.setAttribute("FieldSize", "255");
			
			//添加自治域号
			itemClass = getDOM().createElement("FieldDescription");
			itemCd.appendChild(itemClass);
			itemClass.setAttribute("Id", "");
			itemClass.setAttribute("Name", "");
			itemClass.setAttribute("Description", "自治域号");
			itemClass.setAttribute("Type", "4");
			itemClass.setAttribute("Display", "1");
			itemClass.setAttribute("FieldSize", "50");
			
			//***************************************结束-添加列属性定义********************************
		}
		
		//添加查询结果数据
		for(int i = 0; i < list.size(); i++){
			Element item;
			Element itemLine;
			// The DAO list is expected to hold only BGPQueryModel instances, or this cast throws.
			BGPQueryModel tmpModel = (BGPQueryModel)list.get(i);
			
			// Each row element has no attributes and exactly twelve Field children, each holding a
			// single Value attribute.
			item = getDOM().createElement("row");
			itemData.appendChild(item);
			
			{
				//row/field(业务编号)
				itemLine = getDOM().createElement("Field");
				item.appendChild(itemLine);
				// A null value is written as "", so every Field carries a Value attribute and the
				// column count stays fixed at twelve.
				if (tmpModel.OPR_NO == null || tmpModel.OPR_NO.equals(""))
					itemLine.setAttribute("Value", "");
				else
					itemLine.setAttribute("Value", tmpModel.OPR_NO);

				//row/field(客户名称)
				itemLine = getDOM().createElement("Field");
				item.appendChild(itemLine);
				if (tmpModel.CUST_NAME == null || tmpModel.CUST_NAME.equals(""))
					itemLine.setAttribute("Value", "");
				else
					itemLine.setAttribute("Value", tmpModel.CUST_NAME);
				
				//row/field(客户编号)
				itemLine = getDOM().createElement("Field");
				item.appendChild(itemLine);
				if (tmpModel.CUST_NO == null || tmpModel.CUST_NO.equals(""))
					itemLine.setAttribute("Value", "");
				else
					itemLine.setAttribute("Value", tmpModel.CUST_NO);
				
				//row/field(AS号)
				itemLine = getDOM().createElement("Field");
				item.appendChild(itemLine);
				// AS_NO is written fourth, after the customer number, to line up with the fourth
				// description (AS号). It is not the first model field.
				if (tmpModel.AS_NO == null || tmpModel.AS_NO.equals(""))
					itemLine.setAttribute("Value", "");
				else
					itemLine.setAttribute("Value", tmpModel.AS_NO);
				
				//row/field(BGP编号)
				itemLine = getDOM().createElement("Field");
				item.appendChild(itemLine);
				if (tmpModel.BGP_ID == null || tmpModel.BGP_ID.equals(""))
					itemLine.setAttribute("Value", "");
				else
					itemLine.setAttribute("Value", tmpModel.BGP_ID);

				//row/field(IP网段)
				itemLine = getDOM().createElement("Field");
				item.appendChild(itemLine);
				if (tmpModel.IP_SEGMENT == null || tmpModel.IP_SEGMENT.equals(""))
					itemLine.setAttribute("Value", "");
				else
					itemLine.setAttribute("Value", tmpModel.IP_SEGMENT);
								
				//row/field(接入类型)
				itemLine = getDOM().createElement("Field");
				item.appendChild(itemLine);
				if (tmpModel.CONNECT_TYPE == null || tmpModel.CONNECT_TYPE.equals(""))
					itemLine.setAttribute("Value", "");
				else
					itemLine.setAttribute("Value", tmpModel.CONNECT_TYPE);
				
				//row/field(地址来源)
				itemLine = getDOM().createElement("Field");
				item.appendChild(itemLine);
				if (tmpModel.ADDRESS_RES == null || tmpModel.ADDRESS_RES.equals(""))
					itemLine.setAttribute("Value", "");
				else
					itemLine.setAttribute("Value", tmpModel.ADDRESS_RES);
				//row/field(用途)
				itemLine = getDOM().createElement("Field");
				item.appendChild(itemLine);
				
				if (tmpModel.PURPOSE == null || tmpModel.PURPOSE.equals(""))
					itemLine.setAttribute("Value", "");
				else
					itemLine.setAttribute("Value", tmpModel.PURPOSE);
				
				//row/field(状态)
				itemLine = getDOM().createElement("Field");
				item.appendChild(itemLine);
				if (tmpModel.OPR_STATE == null || tmpModel.OPR_STATE.equals(""))
					itemLine.setAttribute("Value", "");
				else
					itemLine.setAttribute("Value", tmpModel.OPR_STATE);
				
				//row/field(备注)
				itemLine = getDOM().createElement("Field");
				item.appendChild(itemLine);
				if (tmpModel.NOTES == null || tmpModel.NOTES.equals(""))
					itemLine.setAttribute("Value", "");
				else
					itemLine.setAttribute("Value", tmpModel.NOTES);
				
				//row/field(自治域号)
				itemLine = getDOM().createElement("Field");
				item.appendChild(itemLine);
				// AS_NUMBER is written last, matching the 自治域号 description at the end of the list.
				if (tmpModel.AS_NUMBER == null || tmpModel.AS_NUMBER.equals(""))
					itemLine.setAttribute("Value", "");
				else
					itemLine.setAttribute("Value", tmpModel.AS_NUMBER);
			}
		}

		// Hands the finished Output element to the handler base, which is the only result of this
		// method.
		setOutputContent(itemOutput);

	}

	/**
	 * Local test driver. It builds a request with seven filter Params, all with empty Value,
	 * paging from index 0 with StepSize 10000.
	 */
	public static void main(String[] args){
		String xm = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
			"<Objectaction>"+
			"<Action Name=\"query\" Restypeid=\"9859\" StartIndex=\"0\" StepSize=\"10000\">"+
			"<Params>"+
			"<Param PropertyId=\"127149\" Name=\"IP_SEGMENT\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
			"<Param PropertyId=\"127150\" Name=\"CONNECT_TYPE\" Value=\"\" Type=\"4\" Condition=\"=\" />"+
			"<Param PropertyId=\"127151\" Name=\"ADDRESS_RES\" Value=\"\" Type=\"4\" Condition=\"=\"/>"+
			"<Param PropertyId=\"127152\" Name=\"PURPOSE\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
			"<Param PropertyId=\"127153\" Name=\"OPR_STATE_ID\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
			"<Param PropertyId=\"127154\" Name=\"NOTES\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
			"<Param PropertyId=\"127155\" Name=\"AS_NUMBER\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
			"</Params>"+
			"</Action>"+
			"</Objectaction>";
		Debug.println(xm);
		System.out.print(xm);
		BGPQuery sample = new BGPQuery();
		try{
			// The data bus is built from the request text. main calls init on it before
			// processBuiz, then reads the result back from the same bus.
			DOMDataBusImpl dataBus = new DOMDataBusImpl(xm);
			sample.init(dataBus,null,null);
			sample.processBuiz();
			// The same XML is sent to the Debug tracer and to standard output.
			Debug.println(dataBus.outputToXML());
			System.out.print(dataBus.outputToXML());
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
