/*
 * Answers one paged query for cable terminals: request parameters and the paging window are read
 * from the input Action element into a ParamsModel, then a chain of ShelfQueryTermDAO lookups runs
 * (shelf, modules per shelf, terms per module, far-end entries per term, resource info per far-end
 * entry). The results are flattened into XML rows, one per far-end entry, under a Data element
 * with column descriptions and paging attributes. The lookups fill instance lists and maps that
 * the XML step and record count read afterwards, so the query must finish before conversion
 * starts.
 */
package com.talletia.resmaster.pipeline.sysrequest.business;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysrequest.dao.ShelfQueryTermDAO;
import com.talletia.resmaster.pipeline.sysrequest.model.CblPairModel;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.pipeline.sysrequest.model.RmeModuleModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ShelfQueryTerm extends BuizLogicHandler  implements PipeLineConstants{
	
	/**
	 * Created on first use by GetQueryDAO, so one DAO serves every lookup of this instance.
	 */
	private ShelfQueryTermDAO QueryDAO = null;

	/**
	 * Filled during DoSystemQuery and never cleared, so these collections hold the results of a
	 * single request per instance.
	 */
	private ArrayList arrayShelf = new ArrayList();
	private ArrayList arrayModule = new ArrayList();
	/**
	 * Keyed by module ID; each value is an ArrayList of CblPairModel terms for that module.
	 */
	private  HashMap mapRmeTerm = new HashMap();
	/**
	 * Keyed by the CblPairID of a near-end term; each value is an ArrayList of far-end
	 * CblPairModel entries.
	 */
	private  HashMap mapRmeTerm_Z = new HashMap();
	
	/**
	 * Set by GetQueryCondition and read by ConvertDataToXML to pick which flattened records become
	 * rows.
	 */
	int iRecStartPos;
	int iStepSize;
	

	public ShelfQueryTerm() {
		super();
		QueryDAO = null;
	}
	
	//获得数据库操作DAO
	private ShelfQueryTermDAO GetQueryDAO()
	{
		if(QueryDAO == null)
			QueryDAO = new ShelfQueryTermDAO();
		return QueryDAO;
	}	

	public void processBuiz() throws XMLDocException, AppException {

		ParamsModel QueryModel = new ParamsModel();  
       

        //创建Output节点
		Document  doc = getDOM();      
		Element elementOutput = doc.createElement("Output");
		
		// The flag starts at Value 1 and drops to 0 only in the catch block, so 1 marks a run with
		// no exception.
		Element elementErrorFlag = doc.createElement("ErrorFlag");
		elementOutput.appendChild(elementErrorFlag);
		elementErrorFlag.setAttribute("Value","1");
		elementErrorFlag.setAttribute("Description",outdoors_error20);	
		
		Element elementData = doc.createElement("Data");
		elementOutput.appendChild(elementData);

		try{
			//获得查询参数
			GetQueryCondition(QueryModel,(Element) getInputContent());
			
			//数据库查询
			DoSystemQuery(QueryModel);

			
			ConvertDataToXML(elementData);
		}catch(Exception ex){
			// Any failure lands here, including a NumberFormatException from parsing the request
			// or the DBFinderException for several shelves; the Output element is still returned.
			elementErrorFlag.setAttribute("Value","0");
			elementErrorFlag.setAttribute("Description",ex.toString());	
		}	
		
        setOutputContent(elementOutput);
	}


	private void DoSystemQuery(ParamsModel QueryModel) throws DBFinderException
	{
		
		ShelfQueryTermDAO DAO = GetQueryDAO();
		
		ArrayList tmpList = null;

		int cnt = 0;
		
		// More than one matching shelf is rejected; zero shelves passes and yields a Data element
		// with no rows.
		if(DAO.QueryShelfCount(QueryModel) > 1)
		{
			throw new DBFinderException(outdoors_error349);				
		}
		
		//获得子架数据
		DAO.QueryShelf(QueryModel,arrayShelf);
		
		//获得单板数据
		for(int i=0; i< arrayShelf.size(); i++)
		{
			// Shelf records are also RmeModuleModel instances; each call appends that shelf's
			// modules to arrayModule.
			DAO.QueryModule((RmeModuleModel)arrayShelf.get(i),arrayModule);
		}
		
		//获取rme_terms
		for(int i=0; i< arrayModule.size(); i++)
		{
			// Adds this module's term list to mapRmeTerm under its ModuleID.
			DAO.QueryRmeTerm(((RmeModuleModel)arrayModule.get(i)).ModuleID, mapRmeTerm);
		}
		
		
		//获取rme_terms_z		
		Iterator itr = mapRmeTerm.values().iterator();	
										
		while (itr.hasNext()) {
			
			 tmpList = (ArrayList)itr.next();	
			 
			 cnt = tmpList.size();
			 for(int i=0; i< cnt; i++)
			 {	
				 //获取对端信息			 
				 DAO.QueryTermLinkInfo(((CblPairModel)(tmpList.get(i))).CblPairID,mapRmeTerm_Z);
			 }
		 }
		 
		 //获取对端资源信息
		 itr = mapRmeTerm_Z.values().iterator();	
									
		 while (itr.hasNext()) {
				
			 tmpList = (ArrayList)itr.next();		
				 
			 cnt = tmpList.size();
			 for(int i=0; i< cnt; i++)
			 {	
				 // Runs for every far-end entry; its return value, if any, is not used.
				 DAO.QueryTermResInfo(((CblPairModel)(tmpList.get(i))));
			 }
		 }
		 

	}
	

	private void ConvertDataToXML(Element elementData)
	{
		Document  doc = getDOM();  
		
		RmeModuleModel tmpModel = null;
		CblPairModel tmpPair = null;
		CblPairModel tmpPairZ = null;
		ArrayList tmpList = null;
		ArrayList tmpListZ = null;
		
		String strModuleID = null;
		String strCblPairID = null;
		
		int cnt = 0;
		int cntZ = 0;
		
		
		//创建FieldDescriptions
        Element elementFieldDesc = doc.createElement("FieldDescriptions");
        elementData.appendChild(elementFieldDesc);
        
        
		// Columns 100 to 109 are declared in the same order as the ten Field children of each row,
		// so the two blocks must change together.
		Element elementField = doc.createElement("FieldDescription");
		elementFieldDesc.appendChild(elementField);
		SetElementAttribute(elementField,"100",  "shelf_no", outdoors_error350, 
					 		"4", "1", "40");

		elementField = doc.createElement("FieldDescription");
		elementFieldDesc.appendChild(elementField);
		SetElementAttribute(elementField,"101",  "module_no", outdoors_error351, 
					 		"4", "1", "40");
						
		elementField = doc.createElement("FieldDescription");
		elementFieldDesc.appendChild(elementField);
		SetElementAttribute(elementField,"102",  "module_position", outdoors_error352, 
					 		"4", "1", "10");
					
		elementField = doc.createElement("FieldDescription");
		elementFieldDesc.appendChild(elementField);
		SetElementAttribute(elementField,"103",  "module_type", outdoors_error353, 
					 		"4", "1", "20");
					
		elementField = doc.createElement("FieldDescription");
		elementFieldDesc.appendChild(elementField);
		SetElementAttribute(elementField,"104",  "Term_ID", outdoors_error257, 
					 		"4", "0", "24");
					
		elementField = doc.createElement("FieldDescription");
		elementFieldDesc.appendChild(elementField);
		SetElementAttribute(elementField,"105",  "term_no", outdoors_error354, 
					 		"4", "1", "40");

		elementField = doc.createElement("FieldDescription");
		elementFieldDesc.appendChild(elementField);
		SetElementAttribute(elementField,"106",  "ResTypeName", outdoors_error355, 
					 		"4", "1", "20");
					
		elementField = doc.createElement("FieldDescription");
		elementFieldDesc.appendChild(elementField);
		SetElementAttribute(elementField,"107",  "TermIDZ", outdoors_error257, 
					 		"4", "0", "24");

		elementField = doc.createElement("FieldDescription");
		elementFieldDesc.appendChild(elementField);
		SetElementAttribute(elementField,"108",  "TermNOZ", outdoors_error258, 
					 		"4", "1", "40");

		elementField = doc.createElement("FieldDescription");
		elementFieldDesc.appendChild(elementField);
		SetElementAttribute(elementField,"109",  "CableSectZ", outdoors_error259, 
					 		"4", "1", "40");
					
					
		// iCurPage counts every flattened record reached so far, skipped or written, and ends as
		// the next start position.
		boolean bOut = false;
		int iTotal = 0;
		int iCurPage = 0;
		
		// The total sums all far-end lists, so it is counted before any paging.
		iTotal = GetRecordCount();		

		//查询rme_terms
		for(int i=0; i< arrayModule.size(); i++)
		{
			tmpModel = (RmeModuleModel)arrayModule.get(i);
			
			strModuleID = tmpModel.ModuleID;
			
			tmpList = (ArrayList)mapRmeTerm.get(strModuleID);	
	
			// A module with no term list contributes no records.
			if(tmpList == null) 
				continue;
					 
			cnt = tmpList.size();
			 
			 for(int j=0; j< cnt; j++)
			 {	 			 
	
				 //获取对端资源信息				
				 tmpPair = (CblPairModel)tmpList.get(j);
				 strCblPairID = tmpPair.CblPairID;
				 
				 tmpListZ = (ArrayList)mapRmeTerm_Z.get(strCblPairID);
				 
				 // A term without far-end entries writes no row and is not counted by iCurPage.
				 if(tmpListZ == null)
				 	continue;
				 
				 cntZ = tmpListZ.size();
				 
				 //遍历对端资源信息	
				 for(int k=0; k< cntZ; k++)
				 {	
				 	tmpPairZ = (CblPairModel)tmpListZ.get(k);

				 	//根据StartIndex跳过前面的记录
				 	if(iCurPage < iRecStartPos)
				 	{
						iCurPage ++;
						continue;
				 	}

					//超过了一页的范围
					if(iCurPage >= iRecStartPos + iStepSize)
					{									
						bOut = true;					
						break;
					}
					
					// Counted before the row is built, so iCurPage equals the number of records
					// written or skipped.
					iCurPage ++;
					
				 	//构造每行的数据记录
					Element elementRow = doc.createElement("row");
					elementData.appendChild(elementRow);
				

				 	Element elementRecord = doc.createElement("Field");
				 	elementRow.appendChild(elementRecord);
				 	// The first four fields repeat the module values on every row of that module.
				 	elementRecord.setAttribute("Value" , tmpModel.ShelfNO);

				 	elementRecord = doc.createElement("Field");
				 	elementRow.appendChild(elementRecord);
				 	elementRecord.setAttribute("Value" , tmpModel.ModuleNO);

				 	elementRecord = doc.createElement("Field");
				 	elementRow.appendChild(elementRecord);
				 	elementRecord.setAttribute("Value" , tmpModel.ModulePos);

					elementRecord = doc.createElement("Field");
					elementRow.appendChild(elementRecord);
					elementRecord.setAttribute("Value" , tmpModel.ModuleType);

		
					elementRecord = doc.createElement("Field");
					elementRow.appendChild(elementRecord);
					// The Term_ID and term_no columns come from the near-end term.
					elementRecord.setAttribute("Value" , tmpPair.CblPairID);
									
					elementRecord = doc.createElement("Field");
					elementRow.appendChild(elementRecord);
					elementRecord.setAttribute("Value" , tmpPair.Little_Pair_NO);
							
					
					elementRecord = doc.createElement("Field");
					elementRow.appendChild(elementRecord);
					// The last four columns come from the far-end entry, in the order of
					// descriptions 106 to 109.
					elementRecord.setAttribute("Value" , tmpPairZ.ResTypeName_Z);
				
					elementRecord = doc.createElement("Field");
					elementRow.appendChild(elementRecord);
					elementRecord.setAttribute("Value" , tmpPairZ.ResID_Z);
				
					elementRecord = doc.createElement("Field");
					elementRow.appendChild(elementRecord);
					elementRecord.setAttribute("Value" , tmpPairZ.ResName_Z);
					
					elementRecord = doc.createElement("Field");
					elementRow.appendChild(elementRecord);
					elementRecord.setAttribute("Value" , tmpPairZ.CableSectNO_Z);

				 }
				 
				 // Passes the page-full break out of the term loop.
				 if(bOut)
				 	break;
			 }			
			 
			 if(bOut)
			 	break;
		}
		
		// With 250 records, StartIndex 0 and step 100, iCurPage stops at 100, so HasMore is 1;
		// from StartIndex 200 it ends at 250 and HasMore is 0.
		if(iCurPage < iTotal)
			elementData.setAttribute("HasMore","1");
		else
			elementData.setAttribute("HasMore","0");

		// Clients send this value back as StartIndex to get the next page.
		elementData.setAttribute("StartIndex", String.valueOf(iCurPage));
		elementData.setAttribute("TotalSize", String.valueOf(iTotal));

	}
	

	/**
	 * Writes the six attributes that describe one output column.
	 */
	private void SetElementAttribute(Element elementField,String strId, 
									 String strName, String strDesc, 
									 String strType, String strDisplay, 
									 String strFieldSize)
	{
		elementField.setAttribute("Id" , strId);	
		elementField.setAttribute("Name" , strName);	
		elementField.setAttribute("Description" , strDesc);
		elementField.setAttribute("Type" , strType);
		elementField.setAttribute("Display" , strDisplay);
		elementField.setAttribute("FieldSize" , strFieldSize);
	}
	
	
	/**
	 * Counts every far-end entry in mapRmeTerm_Z, which is the number of rows the query can
	 * produce in all.
	 */
	private int GetRecordCount()
	{
		ArrayList tmpList = null;
		int cnt = 0;
		 
		Iterator itr = mapRmeTerm_Z.values().iterator();	
									
		while (itr.hasNext()) {
				
			 tmpList = (ArrayList)itr.next();
			 
			 cnt += tmpList.size();
		 }
		 
		 return cnt;
	}

	
	//获取查询条件
	private void GetQueryCondition(ParamsModel QueryModel,Element elementInput) 
								   throws XMLDocException
	{
		String strRestypeID = "";
		String strStartIndex = "";
		String strStepSize = "";

		String strPropertyID = "";
		String strCondition = "";
		String strRightValue = "";
		String strType = "";
		String strName = "";
		
		int iPropertyID;
		
		NodeList ListParam;
	
		//获取Action节点
		Element elementAction = (Element)elementInput.getElementsByTagName("Action").item(0);		
		
		//获取查询条件
		ListParam = ((Element)elementAction.getElementsByTagName("Params").item(0)).getElementsByTagName("Param");

		strRestypeID  =  elementAction.getAttribute("Restypeid");
		strStartIndex =  elementAction.getAttribute("StartIndex");
		strStepSize =  elementAction.getAttribute("StepSize");

		// getAttribute returns an empty string for a missing attribute, so a missing StartIndex or
		// StepSize makes parseInt throw.
		iRecStartPos = Integer.parseInt(strStartIndex);
		iStepSize = Integer.parseInt(strStepSize);
		
		// A step size of 0 means the default page of 100 records.
		if(iStepSize == 0)
			iStepSize = 100;
		
		// A step size of -1 widens the page to 100000 records; other values are kept as sent.
		if(iStepSize == -1)
			iStepSize = 100000;

		
		//设置查询关键字
		QueryModel.setInfo(Integer.parseInt(strRestypeID),iRecStartPos,iStepSize);

		int iNumOfParam = ListParam.getLength();

		
		//获取查询条件
		for (int i=0;i<iNumOfParam;i++)  
		{
			//获取查询条件的值Value
			strRightValue = ((Element)ListParam.item(i)).getAttribute("Value");
			// Params with an empty Value add no condition.
			if (strRightValue==null || strRightValue.equals(""))
				continue;
			
			strPropertyID = ((Element)ListParam.item(i)).getAttribute("PropertyId");
			// A missing PropertyId is passed as 0.
			if (strPropertyID==null || strPropertyID.equals(""))
				iPropertyID = 0;	
			else
				iPropertyID = Integer.parseInt(strPropertyID);
			
			strName = ((Element)ListParam.item(i)).getAttribute("Name");

			strType = ((Element)ListParam.item(i)).getAttribute("Type");
			// A missing Type is passed as 0; Name and Condition are passed as read, even when
			// empty.
			if(strType==null || strType.equals(""))
				strType = "0";
			
			strCondition = ((Element)ListParam.item(i)).getAttribute("Condition");
			
			//设置查找条件
			QueryModel.addParam(iPropertyID,strName,strRightValue,Integer.parseInt(strType),strCondition);
		}
	}	
	


	
		// 主函数，供测试用
	public static void main(String[] args) {
		// Test entry point: builds one query request, runs it through the data bus, and prints the
		// resulting output XML.
		String  message =
			"<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+"<Objectaction>"
			+"<Action Name=\"query\" Restypeid=\"510\" StartIndex=\"0\" StepSize=\"0\">"
			+"<Params>"
			+"<Param PropertyId=\"10956\" Name=\"SHELF_NO\" Value=\"%752HC.HNA00/J010/1%\" Type=\"4\" Condition=\"like\"/>" 
			+"</Params>"
			+"</Action>"
			+"</Objectaction>";
			
		ShelfQueryTerm st = new ShelfQueryTerm();
		try {
						
			DOMDataBusImpl dataBus = new DOMDataBusImpl(message);

			// Only the data bus is supplied; processBuiz reads its input from it and writes its
			// output back to it.
			st.init(dataBus, null, null);
			st.processBuiz();
			Debug.println(dataBus.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
