/*
 * Answers an XML request that names one resource by type id and id, and replies with the resources
 * collected from it together with their spec-model loss figures. processBuiz reads the first
 * Condition element and checks both values. It then asks LossCalculateDAO for a start record and
 * lets getNextLevelRes fill a list from it, starting at level 0. Each listed record becomes a
 * ResNode under Data, and an ErrorFlag element carries the status: -1 for bad input, 0 for an
 * empty result, 1 for success. The OutPut element is handed to setOutputContent on every path,
 * including the early returns.
 */
package com.talletia.resmaster.pipeline.catv.business;

import com.talletia.resmaster.pipeline.catv.dao.LossCalculateDAO;
import com.talletia.resmaster.pipeline.catv.model.LossCalculateVO;
import com.talletia.resmaster.pipeline.catv.model.SpecModelVo;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 资源损耗计算
 */
public class LossCalculate extends BuizLogicHandler{
	/*
	 * 处理xml文件，进行数据库操作
	 */
	public void processBuiz() throws AppException,XMLDocException{
		// Only the first Condition element is read; any later ones are ignored.
		Element inRoot=(Element)getInputContent();
		Element condition=(Element)inRoot.getElementsByTagName("Condition").item(0);
		
		int iResTypeId=XMLDocUtils.getAttributeAsInt(condition,"ResTypeId",false);
		String strResId=XMLDocUtils.getAttributeAsString(condition,"ResId",false);
		

		Document ownerDoc = getDOM();
		Element elOutPut = ownerDoc.createElement("OutPut");
		
		Element elErrorFlag=ownerDoc.createElement("ErrorFlag");
		elOutPut.appendChild(elErrorFlag);
		Element elData=ownerDoc.createElement("Data");
		elOutPut.appendChild(elData);
		
		// ResId is checked before ResTypeId, so when both are bad the reply describes only the
		// ResId error; a blank or whitespace-only id counts as missing.
		if(strResId== null || strResId.trim().equals("")){
			elErrorFlag.setAttribute("Value","-1");
			elErrorFlag.setAttribute("Description","Error:The value of  ResId sent wrong!");
			setOutputContent(elOutPut);
			return;
		}
		// Zero or negative type ids are rejected; the early return still sets the output so the
		// caller receives the -1 flag.
		if(iResTypeId <= 0){
			elErrorFlag.setAttribute("Value","-1");
			elErrorFlag.setAttribute("Description","Error:The value of  ResTypeId sent wrong!");
			setOutputContent(elOutPut);
			return;
		}
		
		LossCalculateDAO dao = new LossCalculateDAO();
		// The record found here is the root from which getNextLevelRes walks, filling listVo in
		// place rather than returning a result.
		LossCalculateVO vo=dao.getBeginOrEndVo(iResTypeId,strResId);
		int level=0;
		Collection<LossCalculateVO> listVo=new ArrayList<LossCalculateVO>();
		//从首端开始递归
		dao.getNextLevelRes(listVo,vo,level);
		// listVo is created just above, so in practice only the empty case leads to flag 0.
		if(listVo==null || listVo.size()==0){
		   	elErrorFlag.setAttribute("Value","0");
		   	elErrorFlag.setAttribute("Description","查询资源错误.");
		}else{
		   	elErrorFlag.setAttribute("Value","1");
		   	elErrorFlag.setAttribute("Description","ok");
		   	for(LossCalculateVO resVo:listVo){
		   		Element elResNode= ownerDoc.createElement("ResNode");
			   	elData.appendChild(elResNode);	
			   	elResNode.setAttribute("ResTypeId",String.valueOf(resVo.getResTypeId()));
			   	elResNode.setAttribute("ResType",resVo.getResType());
			   	elResNode.setAttribute("ResId",resVo.getResId());
			   	elResNode.setAttribute("ResNo",resVo.getResNo());
			   	elResNode.setAttribute("BeginTermType",resVo.getBeginTermType());
			   	elResNode.setAttribute("EndTermType",resVo.getEndTermType());
			   	elResNode.setAttribute("Length",String.valueOf(resVo.getLen()));
			   	elResNode.setAttribute("Level",String.valueOf(resVo.getLevel()));
			   
			   	SpecModelVo specModelVo=resVo.getSpecModel();
			   	
			   	// A resource without a spec model gets a ResNode with no SpecModelNode child.
			   	if(specModelVo!=null){
			   		Element elSpecModelNode= ownerDoc.createElement("SpecModelNode");
			   		elResNode.appendChild(elSpecModelNode);	
			   		elSpecModelNode.setAttribute("SpecModelId",specModelVo.getParamId());
			   		elSpecModelNode.setAttribute("Model",specModelVo.getModel());
			   		elSpecModelNode.setAttribute("Spec",specModelVo.getSpec());
			   		elSpecModelNode.setAttribute("EqpType",specModelVo.getEqyType());
			   		elSpecModelNode.setAttribute("Loss85M",String.valueOf(specModelVo.getLoss85M()));
			   		elSpecModelNode.setAttribute("Loss550M",String.valueOf(specModelVo.getLoss550M()));
			   		elSpecModelNode.setAttribute("Loss860M",String.valueOf(specModelVo.getLoss860M()));
			   		elSpecModelNode.setAttribute("Loss1G",String.valueOf(specModelVo.getLoss1G()));
			   		elSpecModelNode.setAttribute("BranchNum",String.valueOf(specModelVo.getBranchNum()));
			   		elSpecModelNode.setAttribute("BranchLoss",String.valueOf(specModelVo.getBranchLoss()));
			   	}
		   	}	
		}
			

		// Success and empty-result replies reach the caller only through this call.
		setOutputContent(elOutPut);
		
	}
	
	
	
	
	/**
	 * Runs processBuiz by hand on the second sample request: init loads the input bus, and the
	 * resulting XML is printed.
	 */
	public static void main(String[] args) {
		String str= "<?xml version=\"1.0\" encoding=\"GB2312\"?><Input><Condition ResTypeId =\"6600\" ResId=\"000166000000000000000223\" />" +
		"</Input>";
		String str3 = 
			"<?xml version=\"1.0\" encoding=\"GB2312\"?><Input><Condition ResTypeId =\"6614\" ResId=\"000166140000000000000041\" />" +
			"</Input>";
		
		Debug.println(str3);
        try {
        	
        	LossCalculate o =new LossCalculate();
        	DOMDataBusImpl inBus=new DOMDataBusImpl(str3);
        	o.init(inBus, null, null);
        	o.processBuiz();
        	
       	    Debug.println(inBus.outputToXML());

         
		}catch (Exception e) {
			e.printStackTrace();
		}	
		
	}

}
