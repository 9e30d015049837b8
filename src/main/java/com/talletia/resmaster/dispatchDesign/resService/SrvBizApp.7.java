package com.talletia.resmaster.dispatchDesign.resService;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvBizAppIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvInstanceIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.BizNodeEdit;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.BizNodeNew;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.BizNodeOld;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.Dispatch;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.Objectdata;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.Output;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.RouteNode;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VODispatch;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds result XML for resource dispatch requests and queries resource assignment relations.
 * Errors are reported through ReturnInfoVO with flag -1.
 */
public class SrvBizApp
{
    private SrvInstanceIntf instDAO = null;
    private SrvBizAppIntf bizAppDAO = null;
    /**
     * 将资源报文转换为格式化的结果XML
     * @param xmlDatail，String，资源报文
     * @param reqId，String，请求编码
     * @param ssdpID，String，查询参数数据时使用的标识
     * @param retStatu，String，行数据中srvId列的值，为空时按资源类型查询
     * @param rtnInfoVO，ReturnInfoVO，返回信息
     * @return String，格式化后的XML串，出错时为空串
     */
	private String getFormatXML(String xmlDatail, String reqId, String ssdpID, String retStatu, ReturnInfoVO rtnInfoVO)
    {
    	String sRtn = "";
    	try {
    		// parseXMLToObject reports failure through rtnInfoVO instead of throwing. The flag
    		// must be checked before results is used.
    		Dispatch results = parseXMLToObject(xmlDatail,rtnInfoVO);
        	if (rtnInfoVO.getIReturnFlag() == -1)
        	{
        		throw new DAOException(rtnInfoVO.getRtnMessage());
        	}
        	
    		Document doc = XMLDocUtils.createDocument();
    		Element rootElem = doc.createElement("Data");
    		//参数行
    		Element rowParam = doc.createElement("Param");
    		// Both elements are named "Fields". rowFields is nested inside rowField and describes
    		// the sub-rows built for each Objectdata.
    		Element rowField = doc.createElement("Fields");
    		Element rowFields = doc.createElement("Fields");
    		
    		rootElem.appendChild(rowParam);
    		// Param and Fields are attached first, so every Rows element appended later follows
    		// them in document order.
    		rootElem.appendChild(rowField);
    		doc.appendChild(rootElem);
    		
    		if(reqId != null && !("").equals(reqId))
    		{
    			ArrayList sParam = bizAppDAO.getParamDataForResult(reqId, ssdpID,rtnInfoVO);
    			// Entries are read by position, so the list must hold at least five strings in
    			// this order: type, work order, time, exchange id, exchange name.
    			if (sParam != null && sParam.size() > 0)
    			{
		    		Element reqType = doc.createElement("DataType");
		    		reqType.appendChild(doc.createTextNode((String) sParam.get(0)));
		    		rowParam.appendChild(reqType);
		    		
		    		Element reqIdE = doc.createElement("WorkOrderId");
		    		reqIdE.appendChild(doc.createTextNode((String) sParam.get(1)));
		    		rowParam.appendChild(reqIdE);
		    		
		    		Element reqTime = doc.createElement("ProcessTime");
		    		reqTime.appendChild(doc.createTextNode((String) sParam.get(2)));
		    		rowParam.appendChild(reqTime);
		    		
		    		Element exchNo = doc.createElement("ExchangeId");
		    		exchNo.appendChild(doc.createTextNode((String) sParam.get(3)));
		    		rowParam.appendChild(exchNo);
		    		
		    		Element exchName = doc.createElement("ExchangeName");
		    		exchName.appendChild(doc.createTextNode((String) sParam.get(4)));
		    		rowParam.appendChild(exchName);
    			}
    		}
    		
    		//构造列描述	isShow=0;propertyName=srvId;propertyValue=123
    		//field列
    		Element field = doc.createElement("FieldDesc");
    		//srvID列
    		field.setAttribute("Name", "srvId");
    		field.setAttribute("Desc",  getRimErrorDesc("RIM_0120"));
    		field.setAttribute("Display", "0");
    		rowField.appendChild(field);
    		//srvDesc列
    		field = doc.createElement("FieldDesc");
    		field.setAttribute("Name", "srvDesc");
    		field.setAttribute("Desc", getRimErrorDesc("RIM_0121"));
    		field.setAttribute("Display", "0");
    		rowField.appendChild(field);
    		//要素名
    		field = doc.createElement("FieldDesc");
    		field.setAttribute("Name", "actType");
    		field.setAttribute("Desc", getRimErrorDesc("RIM_0122"));
    		field.setAttribute("Display", "0");
    		rowField.appendChild(field);
    		//资源状态
    		field = doc.createElement("FieldDesc");
    		field.setAttribute("Name", "state");
    		field.setAttribute("Desc", getRimErrorDesc("RIM_0123"));
    		field.setAttribute("Display", "0");
    		rowField.appendChild(field);
    		//关联因子
    		field = doc.createElement("FieldDesc");
    		field.setAttribute("Name", "sequence");
    		field.setAttribute("Desc", getRimErrorDesc("RIM_0124"));
    		field.setAttribute("Display", "0");
    		rowField.appendChild(field);
    		//资源实例编码
    		field = doc.createElement("FieldDesc");
    		field.setAttribute("Name", "resObjectNo");
    		field.setAttribute("Desc",	getRimErrorDesc("RIM_0125"));
    		field.setAttribute("Display", "0");
    		rowField.appendChild(field);
    		//资源唯一标识
    		field = doc.createElement("FieldDesc");
    		field.setAttribute("Name", "resObjectId");
    		field.setAttribute("Desc",  getRimErrorDesc("RIM_0126"));
    		field.setAttribute("Display", "0");
    		rowField.appendChild(field);
    		
    		// The nested descriptor block is added after the seven row-level descriptors, so it
    		// closes the outer Fields element.
    		rowField.appendChild(rowFields);
    		field = doc.createElement("FieldDesc");
    		field.setAttribute("Name", "isShow");
    		field.setAttribute("Desc",  getRimErrorDesc("RIM_0127"));
    		field.setAttribute("Display", "0");
    		rowFields.appendChild(field);
    		
    		field = doc.createElement("FieldDesc");
    		field.setAttribute("Name", "propertyName");
    		field.setAttribute("Desc",  getRimErrorDesc("RIM_0128"));
    		field.setAttribute("Display", "1");
    		rowFields.appendChild(field);
    		
    		field = doc.createElement("FieldDesc");
    		field.setAttribute("Name", "propertyValue");
    		field.setAttribute("Desc",  getRimErrorDesc("RIM_0129"));
    		field.setAttribute("Display", "1");
    		rowFields.appendChild(field);
    		
    		//资源关联关系对象
        	BizNodeNew bizNodeNew = null;
        	BizNodeEdit bizNodeEdit = null;
        	BizNodeOld bizNodeOld = null;
        	RouteNode[] routeNodeNew = null;
        	RouteNode[] routeNodeOld = null;
        	//资源关联关系业务发布
        	Output[] output = results.getOutputs();
        	// Only the first Output element is read. Any further outputs are ignored.
        	if(output != null && output[0] !=null)
        	{
        		//业务新增
            	bizNodeNew = output[0].getBizNodeNew();
        		//业务修改
        		bizNodeEdit = output[0].getBizNodeEdit();
            	//业务删除
            	bizNodeOld = output[0].getBizNodeOld();
        	}
        	//获取新增资源数据
        	if(bizNodeNew != null && bizNodeNew.getCurrent() != null)
        	{
        		routeNodeNew = bizNodeNew.getCurrent().getRouteNode();
        	}
        	//获取删除资源数据
        	else if(bizNodeOld != null && bizNodeOld.getOrigin() != null){
        		routeNodeOld = bizNodeOld.getOrigin().getRouteNode();
        	}
        	//获取修改资源数据
        	else if(bizNodeEdit != null)
        	{
        		if(bizNodeEdit.getCurrent() != null)
        			routeNodeNew = bizNodeEdit.getCurrent().getRouteNode();
        	    if(bizNodeEdit.getOrigin() != null)
        	    	routeNodeOld = bizNodeEdit.getOrigin().getRouteNode();
        	}
        	
        	// New rows are appended before old rows. Each call is followed by a flag check, so one
        	// failing node aborts the whole result.
        	if(routeNodeNew != null && routeNodeNew.length > 0)
        	{
	    		getRowElement(doc,rootElem,routeNodeNew,"new",retStatu,rtnInfoVO);
	    		if (rtnInfoVO.getIReturnFlag() == -1)
	        	{
	        		throw new DAOException(rtnInfoVO.getRtnMessage());
	        	}
        	}
        	if(routeNodeOld != null && routeNodeOld.length > 0)
        	{
	    		getRowElement(doc,rootElem,routeNodeOld,"old",retStatu,rtnInfoVO);
	    		if (rtnInfoVO.getIReturnFlag() == -1)
	        	{
	        		throw new DAOException(rtnInfoVO.getRtnMessage());
	        	}
        	}
        	// This is reached only on success. Any caught exception leaves the return value as an
        	// empty string.
        	sRtn = XMLDocUtils.toXML(doc, null, null);
    	} catch (DAOException daoe)
    	{
    		rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(daoe.getMessage());
    		daoe.printStackTrace();
    	}
    	catch (XMLDocException e)
    	{
    		rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(e.getMessage());
    		e.printStackTrace();
    	}
		return sRtn;
	}

    /**
     * 获取处理结果
     * 
     * @param iReqID
     * @return 处理结果数组，末尾附带返回信息对象；未取到结果时为null
     */
    public VODispatch[] getReturnXML(String[] iReqID)
    {
    	Collection returnXMLList = null;
    	ReturnInfoVO returnInfoVO = new ReturnInfoVO();
    	VODispatch dispath = new VODispatch();
    	
    	// Every request id is paired with status "-1". The two arrays have the same length.
    	String[] iStatus = new String[iReqID.length];
    	for(int i = 0; i < iReqID.length; i++)
    	{
    		iStatus[i] = "-1";
    	}
    	// With no instDAO the list stays null, so the method returns null and returnInfoVO never
    	// reaches the caller.
    	if(this.instDAO != null)
    	{
    		returnXMLList = this.instDAO.getReturnXML(iReqID, iStatus,returnInfoVO);
    	}
    	dispath.setRtnVO(returnInfoVO);
    	if(returnXMLList != null)
    	{
    		((ArrayList)returnXMLList).add(dispath);
    		VODispatch vo[] = (VODispatch[])returnXMLList.toArray(new VODispatch[0]);
    		return  vo;
    	}
    	return null;
    }
    
    /**
     * 查询资源关联关系
     * @param resObjectId，String，资源实例标识
     * @param orderID，String，未使用
     * @return Object[]，Object[0]-> ReturnInfoVO，返回信息对象
     *                   Object[1]-> String，返回XML串
     */
    public Object[] qryResAssignRela(String resObjectId, String orderID)
	{
		// Both slots are always filled. On failure slot 1 holds an empty string and slot 0 carries
		// flag -1.
		Object resInfo[] = new Object[2];
		ReturnInfoVO returnInfoVO = new ReturnInfoVO();
		VOqryResAssignRela[] rtnVO = null;
		String xmlDatail = "";
		try
		{
			AssignPubDAO  assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
			rtnVO = new VOqryResAssignRela[1];
			rtnVO[0] = assignPubDAO.qryResInfo30(resObjectId,1,returnInfoVO);
			if(returnInfoVO.getIReturnFlag() == -1 || rtnVO == null)
			{
				throw new DAOException(returnInfoVO.getRtnMessage());
			}
			xmlDatail = parseRIMObjToXML(rtnVO,resObjectId,returnInfoVO);
		}catch (DAOException daoe)
		{
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		}
		resInfo[0] = returnInfoVO;
		resInfo[1] = xmlDatail;
		return resInfo;
		
	}
    

    /**
     * @方法名：getRowElement
     * @描述：根据实体类对象构造列行数据
     * @param doc：				DOM对象
     * @param rootElement：		根节点
     * @param routeNode：		资源关联关系实例
     * @param state:			数据状态
     * @param srvID:			业务标识，为空时按资源类型查询
     * @param rtnInfoVO：		结果返回类
     */
    private void getRowElement(Document doc,Element rootElement,RouteNode[] routeNode,String state,String srvID,ReturnInfoVO rtnInfoVO){
		// Builds one Rows element per RouteNode. Each Objectdata under that node becomes a nested
		// Rows element.
		Element rowField;
		Element field;
		// Failures are reported through rtnInfoVO with flag -1, never thrown. The row being built
		// is dropped because it is attached only at the end of the loop, but rows already appended
		// stay in the document.
		try{
    		//资源实例处理
    		for( int i=0;i< routeNode.length;i++){
				//获取关联关系信息
				RouteNode tempRouteNode = routeNode[i];
				//逻辑行
				rowField = doc.createElement("Rows");
				
				//srvID列 
				field = doc.createElement("Field");
				field.setAttribute("Name", "srvId");
				if(srvID == null)
					srvID="";
				// srvID is overwritten with the first node's lookup result, so the first node's
				// type decides the srvId shown on every later row of this call, and the lookup
				// runs only once.
				if(srvID.equals("")){
					srvID = instDAO.getSrvIdByResTypeId(tempRouteNode.getResTypeId(), rtnInfoVO);
					if(rtnInfoVO.getIReturnFlag()==-1){
						throw new DAOException(rtnInfoVO.getRtnMessage());
					}
				}
				field.setAttribute("Value", srvID);
				rowField.appendChild(field);
				
				//srvDesc列
				field = doc.createElement("Field");
				field.setAttribute("Name", "srvDesc");
				field.setAttribute("Value", tempRouteNode.getResType());
				rowField.appendChild(field);
				
				//要素名
				field = doc.createElement("Field");
				field.setAttribute("Name", "actType");
				// actType is always written empty.
				field.setAttribute("Value", "");
				rowField.appendChild(field);
				
				//资源状态
				field = doc.createElement("Field");
				field.setAttribute("Name", "state");
				field.setAttribute("Value", state);
				rowField.appendChild(field);
				
				//关联因子
				field = doc.createElement("Field");
				field.setAttribute("Name", "sequence");
				field.setAttribute("Value", tempRouteNode.getSequence());
				rowField.appendChild(field);
				
				//资源实例编码
				field = doc.createElement("Field");
				field.setAttribute("Name", "resObjectNo");
				field.setAttribute("Value", tempRouteNode.getResObjectNo());
				rowField.appendChild(field);
				
				//资源唯一标识
				field = doc.createElement("Field");
				field.setAttribute("Name", "resObjectId");
				field.setAttribute("Value", tempRouteNode.getResObjectId());
				rowField.appendChild(field);
				Objectdata[] tempObjData = tempRouteNode.getObjectData();
				for(int j = 0; j < tempObjData.length; j++){
					Objectdata tempObj = tempObjData[j];
					// Each sub-row carries isShow, propertyName and propertyValue, matching the
					// nested descriptor block.
					Element rowFields = doc.createElement("Rows");
					//是否显示
					field = doc.createElement("Field");
					field.setAttribute("Name", "isShow");
					field.setAttribute("Value", tempObj.getIsShow());
					rowFields.appendChild(field);
					//属性名称
					field = doc.createElement("Field");
					field.setAttribute("Name", "propertyName");
					// propertyName is filled from the object's resource type and propertyValue
					// from its object number.
					field.setAttribute("Value", tempObj.getResType());
					rowFields.appendChild(field);
					//属性值
					field = doc.createElement("Field");
					field.setAttribute("Name", "propertyValue");
					field.setAttribute("Value", tempObj.getResObjectNo());
					rowFields.appendChild(field);						
					
					rowField.appendChild(rowFields);
				}
				rootElement.appendChild(rowField); 
    		}
    	}catch(DAOException daoe){
    		rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(daoe.getMessage());
    		daoe.printStackTrace();
    	}
    }
    
}
