/*
 * Answers a custom equipment-to-address-segment query on the pipeline data bus. processBuiz reads
 * the Action name and the Params element from the input content and passes them to doSystemQuery.
 * doSystemQuery takes a resource type ID and a resource ID from the first two Param children and
 * asks EqpAddressQueryDAO for matching records. Each returned EqpAddressUnionVO then becomes a Row
 * of named Field elements under Outputs, which is set as the output content. Any failure inside
 * the query and build step is rethrown as AppException, and no output is set. main runs the whole
 * path once against an inline XML request.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.eqpaddressunion;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysdefinedquery.eqpaddressunion.dao.EqpAddressQueryDAO;
import com.talletia.resmaster.pipeline.sysdefinedquery.eqpaddressunion.model.EqpAddressUnionVO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class QueryRelateAddressByRes extends BuizLogicHandler implements PipeLineConstants 
{
	/**
	 * 支持查询设备和地址段关联信息
	 */
	public void processBuiz() throws AppException, XMLDocException 
	{
		Debug.println("QueryRelateAddressByRes`s processBuiz is beging");
		//----------------------------------------------------------------------------------------------------
		//获取顶层查询的ACTION,以及设备，地址段等相关查询条件
		//----------------------------------------------------------------------------------------------------
		Element m_elementObjAct = (Element)getInputContent();
		//获取传入自定义查询系统功能的操作
		Element m_elementAct = (Element)(m_elementObjAct.getElementsByTagName("Action").item(0));
		// m_elementAct is null when the input has no Action element, so this call throws
		// NullPointerException; it happens before the try below and is therefore not wrapped in
		// AppException.
		String m_strAct = m_elementAct.getAttribute("Name");
		//获取系统功能查询参数
		Element m_elementParams = (Element)(m_elementObjAct.getElementsByTagName("Params").item(0));
		//----------------------------------------------------------------------------------------------------
		//获取查询结果，并拼装成符合规范的XML文档
		//----------------------------------------------------------------------------------------------------
		Document doc = getDOM();
		// Outputs is created from the bus document returned by getDOM, so every node built from
		// doc can be appended to it. It is handed to setOutputContent only after the whole result
		// has been built.
		Node m_elementOutputs = doc.createElement("Outputs");
		try
		{
			// An action name other than query makes doSystemQuery throw AppException, which the
			// generic catch below rewraps into a new AppException carrying the same message.
			ArrayList m_aryResult=doSystemQuery(m_strAct,m_elementParams);
			System.out.println("QueryOptSect finish!");
			//创建Output节点，作为Outputs的子节点
			Element m_elementOutput = doc.createElement("Output");
			m_elementOutputs.appendChild(m_elementOutput);
			//构造ErrorFlag元素
			Element m_elementErrorFlag = doc.createElement("ErrorFlag");
			m_elementOutput.appendChild(m_elementErrorFlag);
			// Value carries the number of returned records, e.g. three VOs give Value="3" and an
			// empty result gives "0", so callers read the row count here. Description is the same
			// constant whatever the count.
			m_elementErrorFlag.setAttribute("Value",Integer.toString(m_aryResult.size()));//返回结果记录数
			m_elementErrorFlag.setAttribute("Description",PipeLineConstants.outdoors_error20);
	    
			//创建Data节点，作为Output的子节点
			Element m_elementData = doc.createElement("Data");
			m_elementOutput.appendChild(m_elementData);
			// Each record becomes one Row with ten Field children in a fixed order, EQP_TYPE_ID
			// through SEGM_STAND_NAME. Each Field pairs its Name with the matching public field of
			// EqpAddressUnionVO as its Value.
			for (int i=0;i<m_aryResult.size();i++)
			{ 
				// The list is raw, so each element is cast; any other element type throws
				// ClassCastException, which the generic catch turns into AppException.
				EqpAddressUnionVO m_aryResultVO = (EqpAddressUnionVO)m_aryResult.get(i);
				
				Element m_elementRow =doc.createElement("Row");
				m_elementData.appendChild(m_elementRow);
	    	  
				Element m_elementEqpTypeID =doc.createElement("Field");
				m_elementRow.appendChild(m_elementEqpTypeID);
				m_elementEqpTypeID.setAttribute("Name","EQP_TYPE_ID");
				m_elementEqpTypeID.setAttribute("Value",m_aryResultVO.strEqpTypeID);
				
				Element m_elementEqpType =doc.createElement("Field");
				m_elementRow.appendChild(m_elementEqpType);
				m_elementEqpType.setAttribute("Name","EQP_TYPE");
				m_elementEqpType.setAttribute("Value",m_aryResultVO.strEqpType);
				  
				Element m_elementEqpID =doc.createElement("Field");
				m_elementRow.appendChild(m_elementEqpID);
				m_elementEqpID.setAttribute("Name","EQP_ID");
				m_elementEqpID.setAttribute("Value",m_aryResultVO.strEqpID);
	    	  
				Element m_elementEqpNO =doc.createElement("Field");
				m_elementRow.appendChild(m_elementEqpNO);
				m_elementEqpNO.setAttribute("Name","EQP_NO");
				m_elementEqpNO.setAttribute("Value",m_aryResultVO.strEqpNO);
				
				Element m_elementEqpName =doc.createElement("Field");
				m_elementRow.appendChild(m_elementEqpName);
				m_elementEqpName.setAttribute("Name","EQP_NAME");
				m_elementEqpName.setAttribute("Value",m_aryResultVO.strEqpName);
				
				Element m_elementSegmTypeID =doc.createElement("Field");
				m_elementRow.appendChild(m_elementSegmTypeID);
				m_elementSegmTypeID.setAttribute("Name","SEGM_TYPE_ID");
				m_elementSegmTypeID.setAttribute("Value",m_aryResultVO.strSegmTypeID);
				
				Element m_elementSegmType =doc.createElement("Field");
				m_elementRow.appendChild(m_elementSegmType);
				m_elementSegmType.setAttribute("Name","SEGM_TYPE");
				m_elementSegmType.setAttribute("Value",m_aryResultVO.strSegmType);
				  
				Element m_elementSegmID =doc.createElement("Field");
				m_elementRow.appendChild(m_elementSegmID);
				m_elementSegmID.setAttribute("Name","SEGM_ID");
				m_elementSegmID.setAttribute("Value",m_aryResultVO.strSegmID);
	    	  
				Element m_elementSegmName =doc.createElement("Field");
				m_elementRow.appendChild(m_elementSegmName);
				m_elementSegmName.setAttribute("Name","SEGM_NAME");
				m_elementSegmName.setAttribute("Value",m_aryResultVO.strSegmName);
				
				Element m_elementSegmNO =doc.createElement("Field");
				m_elementRow.appendChild(m_elementSegmNO);
				m_elementSegmNO.setAttribute("Name","SEGM_NO");
				m_elementSegmNO.setAttribute("Value",m_aryResultVO.strSegmNO);
				
				Element m_elementSegmStandName =doc.createElement("Field");
				m_elementRow.appendChild(m_elementSegmStandName);
				m_elementSegmStandName.setAttribute("Name","SEGM_STAND_NAME");
				m_elementSegmStandName.setAttribute("Value",m_aryResultVO.strSegmStandName);
				
			}
	
		}
		catch(DAOSysException e)
		{
			// Both catches keep only the message; the original exception and its stack trace are
			// not chained into the new AppException.
			Debug.println("user exception is "+e.getMessage());
			throw new AppException(e.getMessage());
		}
		catch(Exception e)
		{
			Debug.println("user exception is "+e.getMessage());
			throw new AppException(e.getMessage());
		}
		// Reached only when no exception was thrown, so a failed query leaves the output content
		// unset.
		setOutputContent(m_elementOutputs);
	}
	/** 
	添加接口 doSystemQuery()，把传入参数进行解析，然后调用EqpAddressQueryDAO进行查询，并返回查询结果。直接对外提供的参数及其类型为：
	strSystemQueryName：自定义关联查询功能名（即Action的Name属性取值）
	elementParams：Params元素（实现查询需要的条件组）
	@return 返回查询结果集
	*/
	public ArrayList doSystemQuery(String strSystemQueryName, Element elementParams) throws AppException {
		// Assigned only in the query branch; every other name throws, so the value returned is
		// whatever queryRelateAddrByRes returned.
		ArrayList arylCollections = null;
//------------------------------------------------------------------------------------------------------
//获取查询条件
//------------------------------------------------------------------------------------------------------
		Element m_ElementParams=null;
		String m_strResTypeID=null;
		String m_strResID=null;
//------------------------------------------------------------------------------------------------------
// 执行查询
//------------------------------------------------------------------------------------------------------
		if(strSystemQueryName.equals("query"))
		{
			// Param children are read by position, not by their Name attribute: child 0 supplies
			// the resource type ID and child 1 the resource ID, so their order in the request
			// matters. Both are cast straight to Element, so whitespace text between Param
			// elements would throw ClassCastException; the request in main has none.
			NodeList nodes = elementParams.getChildNodes();
			m_ElementParams=(Element)(nodes.item(0));
			m_strResTypeID=m_ElementParams.getAttribute("Value");
			m_ElementParams=(Element)(nodes.item(1));
			m_strResID=m_ElementParams.getAttribute("Value");
			// A new EqpAddressQueryDAO is created on every call. It gets the two attribute values
			// as read, which are empty strings when a Param has no Value attribute.
			EqpAddressQueryDAO m_eqpAddressQueryDAO = new EqpAddressQueryDAO();
			arylCollections=m_eqpAddressQueryDAO.queryRelateAddrByRes(m_strResTypeID, m_strResID);
		}
		else
		{
			// The check is an exact, case-sensitive match on query; a null name fails earlier with
			// NullPointerException at the equals call.
			throw new AppException("操作名不正确！");
		}	
		return arylCollections;
	}

	/**
	 * Runs processBuiz once against a fixed request with action query and two Param elements in
	 * the type-then-ID order that doSystemQuery expects. It then prints the output XML read back
	 * from the same data bus.
	 */
	public static void main(String[] args) 
	{
		String m_xml="<?xml version='1.0' encoding='GB2312'?><Objectaction><Action Name='query'><Params>" 
		+"<Param Name='RES_TYPE_ID' Value='2800'/>"
		+"<Param Name='RES_ID' Value='000128000000000000035028'/>"
		+"</Params></Action></Objectaction>";

		try 
		{
			QueryRelateAddressByRes m_QueryRapr=new QueryRelateAddressByRes();
			DOMDataBusImpl m_DOMDataBusImpl=new DOMDataBusImpl(m_xml);
			// init receives the bus before processBuiz runs, and the output is read from that same
			// bus object afterwards.
			m_QueryRapr.init(m_DOMDataBusImpl,null,null);
			m_QueryRapr.processBuiz();
			Debug.println(m_DOMDataBusImpl.outputToXML());
			System.out.println(m_DOMDataBusImpl.outputToXML());
		} 
		catch (Exception e) 
		{
			// Any failure, including AppException, is only printed here.
			e.printStackTrace();
		}
	}

}
