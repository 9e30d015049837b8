/*
 * Answers a paged query for the pairs of matching cable sections and each pair's far-end (对端)
 * records, and returns the result as an XML table on the handler's DOM. processBuiz first parses
 * the Action element into a ParamsModel and the paging fields. DoSystemQuery then uses the DAO to
 * fill three shared collections: sections in a list, pairs keyed by section ID, and far-end
 * records keyed by pair ID. ConvertDataToXML walks those collections in that nesting and writes
 * one window of rows. The query must run before the conversion, because the conversion and
 * GetRecordCount only read what the query stored.
 */
package com.talletia.resmaster.pipeline.sysrequest.business;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysrequest.dao.CableQueryPairDAO;
import com.talletia.resmaster.pipeline.sysrequest.model.CableSectModel;
import com.talletia.resmaster.pipeline.sysrequest.model.CblPairModel;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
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

public class CableQueryPair extends BuizLogicHandler implements PipeLineConstants
{
	   /**
	    * Created lazily by GetQueryDAO on first use and reused for every later DAO call on this
	    * instance.
	    */
	   private CableQueryPairDAO QueryDAO;
	   /**
	    * Cable sections matching the query, in the order the DAO appended them; this order decides
	    * both the row order and the paging in ConvertDataToXML.
	    */
	   private ArrayList arrayCableSect = new ArrayList();
	   /**
	    * Keyed by CableSectID; each value is an ArrayList of CblPairModel, as the lookup and cast
	    * in ConvertDataToXML require.
	    */
	   private HashMap mapCblPair = new HashMap(); //存放对应每个光缆段的芯线
	   /**
	    * Keyed by CblPairID; each value is an ArrayList of CblPairModel whose _Z fields are
	    * written out, and every list element becomes one record, so the total size of all lists is
	    * TotalSize.
	    */
	   private HashMap mapCblPair_Z = new HashMap(); //存放对应每对芯线的"对端"信息 
	   /**
	    * Zero-based index of the first record to write, and the page length; both are set by
	    * GetQueryCondition before ConvertDataToXML reads them, and iStepSize has already had 0 and
	    * -1 replaced there.
	    */
	   int iRecStartPos;
	   int iStepSize;
	   
       /*业务逻辑构造器*/
	   public CableQueryPair()
	   {
		   QueryDAO = null;		   
	   }
	   private CableQueryPairDAO GetQueryDAO()
	   {
		   if (QueryDAO == null)
		   {
			   QueryDAO = new CableQueryPairDAO();			   
		   }  
		   return QueryDAO;
	   }
	   	   
	   /*业务逻辑处理*/
	   public void processBuiz() throws XMLDocException,AppException
	   {
		  
		   //Params业务参数
		   ParamsModel  QueryParams;//查询参数结构
		   Document inputDocument ;	
		   Element OutputXML; //创建输出节点		   
		   Element ErrorFlagElmt; //创建errorflag节点
		   Element DataElmt; //创建data节点	
		   
		   QueryParams =  new ParamsModel(); //查询DAO的参数结构
		   inputDocument = this.getDOM();
		   //创建输出节点	
		   OutputXML = inputDocument.createElement("Output");
		   //创建ErrorFlag节点
		   ErrorFlagElmt = inputDocument.createElement("ErrorFlag");
		   // The flag starts as success and only the catch below changes it to 0, so Output is
		   // returned in both cases; on failure, Data keeps whatever ConvertDataToXML appended
		   // before the exception.
		   ErrorFlagElmt.setAttribute("Value","1");
		   ErrorFlagElmt.setAttribute("Description",outdoors_error20);
		   OutputXML.appendChild(ErrorFlagElmt);
		   //创建Data节点	
		   DataElmt=inputDocument.createElement("Data");
		   OutputXML.appendChild(DataElmt);
		   		   
		   // The order matters: parsing sets the paging fields and QueryParams, the query fills
		   // the shared collections, and the conversion reads both.
		   try
		   {
			   /*解析输入的XML，获取参数设置*/
			   GetQueryCondition(QueryParams,(Element)this.getInputContent());
			   
			   /*执行业务查询,得到目标数据存入mapCblPair_Z中*/
			   DoSystemQuery(QueryParams);
			   
			   /*输出详细资源描述XML*/
			   ConvertDataToXML(DataElmt);
		   }
		   catch(Exception e)
		   {
			   ErrorFlagElmt.setAttribute("Value",  "0");
			   ErrorFlagElmt.setAttribute("Description",e.toString());			   			   
		   }
		   
		   this.setOutputContent(OutputXML);		   
	   }
	   

	   /*
	    * 实现业务查询
	    * */
	   private void DoSystemQuery(ParamsModel QueryParams) throws DBFinderException
	   {	   
		   ArrayList ListTemp = null;
		   CblPairModel SectObj = null; 
		   //统计符合条件的光缆名称,若超过两个,则需要提示
		   CableQueryPairDAO DAO = GetQueryDAO();
		   
		   
		   // More than two matching cables is rejected before any section or pair is loaded;
		   // processBuiz's catch then reports ErrorFlag 0 with an empty Data.
		   if(DAO.QueryCableCount(QueryParams) >2)
		   {
			   throw new DBFinderException(outdoors_error249);
		   }
		   
		   //得到符合条件的所有光缆段
		   DAO.QueryCableSect(QueryParams,arrayCableSect);		   
		   
		   //查出每个光缆段下的芯线并放入Hashmap中
		   for(int i=0,iLen = arrayCableSect.size();i<iLen;i++)
		   { 
			   // The DAO fills the map that is passed in; ConvertDataToXML later looks pairs up in
			   // it by this same CableSectID.
			   DAO.QueryCBLPair(((CableSectModel)arrayCableSect.get(i)).CableSectID,mapCblPair);
		   }	   	   
		   
		   //为芯线添加"对端"信息
		   for(Iterator it=mapCblPair.values().iterator(); it.hasNext();) 
		   {
				 ListTemp = (ArrayList)it.next();
				 for(int j=0, jLen = ListTemp.size(); j<jLen; j++)
				 {
					 // Link lookups are stored in mapCblPair_Z, which ConvertDataToXML reads by
					 // CblPairID.
					 DAO.QueryPairLinkInfo(((CblPairModel)ListTemp.get(j)).CblPairID,mapCblPair_Z);
			     }
		   }
		   //查出每段芯线的详细资源信息并填入对端信息
		   for(Iterator it=mapCblPair_Z.values().iterator(); it.hasNext();) 
		   {
				 ListTemp =  (ArrayList)it.next(); 
			     for(int j=0, jLen = ListTemp.size(); j<jLen; j++)
				 {
					 // No result is kept from this call; ConvertDataToXML writes ResTypeName_Z,
					 // ResID_Z, ResName_Z and CableSectNO_Z from these same model objects.
					 DAO.QueryPairResInfo((CblPairModel)ListTemp.get(j));
			     }
		   }  
	   }	   	     
	   
	   /*
	    * 把查询结果返回给客户端
	    * */
	   private void ConvertDataToXML(Element OutputXML)
	   {
		   
		   Document inputDocument ;
		   inputDocument = this.getDOM();
		   String expr = "";
		   Element ResultElmt = null;	
		   Element FieldDescriptionsElmt = null;//构造字段标题
		   Element FieldDescriptionElmt = null;
		   Element RowElmt = null;//构造结果
		   Element FieldElmt = null;	   
		   
		   FieldDescriptionsElmt = inputDocument.createElement("FieldDescriptions");
		   OutputXML.appendChild(FieldDescriptionsElmt);     
		   
		   FieldDescriptionElmt = inputDocument.createElement("FieldDescription");
		   FieldDescriptionsElmt.appendChild(FieldDescriptionElmt);
		   // Ten column headers with Ids 100 to 109; rows carry no ids, so the order of the ten
		   // Fields appended per row below must stay in step with this order.
		   SetElementAttribute(FieldDescriptionElmt,"100","Cable_NO",outdoors_error250,"4","1","40");
		   FieldDescriptionElmt = inputDocument.createElement("FieldDescription");
		   FieldDescriptionsElmt.appendChild(FieldDescriptionElmt);
		   SetElementAttribute(FieldDescriptionElmt,"101","Cable_Name",outdoors_error251,"4","1","80");
		   FieldDescriptionElmt = inputDocument.createElement("FieldDescription");
		   FieldDescriptionsElmt.appendChild(FieldDescriptionElmt); 
		   SetElementAttribute(FieldDescriptionElmt,"102","Cable_Sect_NO",outdoors_error252,"4","1","40");
		   FieldDescriptionElmt = inputDocument.createElement("FieldDescription");
		   FieldDescriptionsElmt.appendChild(FieldDescriptionElmt); 
		   SetElementAttribute(FieldDescriptionElmt,"103","Cable_Sect_Name",outdoors_error253,"4","1","80");
		   FieldDescriptionElmt = inputDocument.createElement("FieldDescription");
		   FieldDescriptionsElmt.appendChild(FieldDescriptionElmt); 
		   SetElementAttribute(FieldDescriptionElmt,"104","Pair_ID",outdoors_error254,"4","0","24");
		   FieldDescriptionElmt = inputDocument.createElement("FieldDescription");
		   FieldDescriptionsElmt.appendChild(FieldDescriptionElmt);  
		   SetElementAttribute(FieldDescriptionElmt,"105","little_pair_no",outdoors_error255,"4","1","10");
		   FieldDescriptionElmt = inputDocument.createElement("FieldDescription");
		   FieldDescriptionsElmt.appendChild(FieldDescriptionElmt); 
		   SetElementAttribute(FieldDescriptionElmt,"106","ResTypeName",outdoors_error256,"4","1","20");
		   FieldDescriptionElmt = inputDocument.createElement("FieldDescription");		   
		   FieldDescriptionsElmt.appendChild(FieldDescriptionElmt ); 
		   SetElementAttribute(FieldDescriptionElmt,"107","TermID",outdoors_error257,"4","0","24");
		   FieldDescriptionElmt = inputDocument.createElement("FieldDescription");
		   FieldDescriptionsElmt.appendChild(FieldDescriptionElmt );   
		   SetElementAttribute(FieldDescriptionElmt,"108","TermNO",outdoors_error258,"4","1","40");
		   FieldDescriptionElmt = inputDocument.createElement("FieldDescription");
		   FieldDescriptionsElmt.appendChild(FieldDescriptionElmt);
		   SetElementAttribute(FieldDescriptionElmt,"109","CableSectZ",outdoors_error259,"4","1","40");  
	        
		   int recCount = 0;
		   // Counts every far-end entry in mapCblPair_Z, regardless of the page, for TotalSize and
		   // the final HasMore.
		   int totalRecord=GetRecordCount();//得到总记录数
		   ResultElmt = OutputXML;
		   
		   // The window is [iRecStartPos, endRec): with StartIndex 100 and StepSize 0 (turned into
		   // 100), records 100 to 199 are written and the loops stop on record 200.
		   int endRec = iRecStartPos+iStepSize;
		   int curRecord = 0;
		   boolean HasMore = false;	
		   CableSectModel modelCableSect=null;
		   String IDcblpair;
		   CblPairModel CblInfo = null;	   
		   ArrayList CblLinkList = null; 
		   
		   
		  
		   // Records are numbered across sections, then pairs, then far-end entries, so each
		   // record is one far-end entry; a section or pair with no map entry adds no records.
		   for(int i=0, iLen = this.arrayCableSect.size(); i<iLen;i++)
		   {				
				modelCableSect = (CableSectModel)arrayCableSect.get(i); 
				IDcblpair = ((CableSectModel)arrayCableSect.get(i)).CableSectID;	
				CblLinkList = null;
				
				if (this.mapCblPair.get(IDcblpair) != null) 
			    {				  		
					 CblLinkList = (ArrayList) this.mapCblPair.get(IDcblpair);	
					 for(int j=0, jLen=CblLinkList.size(); j<jLen; j++)
					 { 
						 CblInfo = (CblPairModel)CblLinkList.get(j); 
						 
						 if (this.mapCblPair_Z.get(CblInfo.CblPairID) != null)
						 {
							  ArrayList PairZList = (ArrayList) this.mapCblPair_Z.get(CblInfo.CblPairID);
							  for(int k=0, kLen=PairZList.size(); k<kLen; k++)
							  {
								 CblPairModel PairZInfo = (CblPairModel)PairZList.get(k);
								 //跳过起始位置之前的记录
								 if (curRecord < iRecStartPos)
								 {
									   curRecord++;
									   continue;
								 }
								 // Reaching endRec stops all three loops through HasMore; a page
								 // that ends exactly on the last record leaves HasMore false here.
								 if (curRecord >= endRec)
								 {
									HasMore = true;
									break;
								 }
								 curRecord++;
								 
								 RowElmt = inputDocument.createElement("row");
								 ResultElmt.appendChild(RowElmt);
								 
								 FieldElmt = inputDocument.createElement("Field");
								 RowElmt.appendChild(FieldElmt);
								 // Ten Fields per row, in header order: the four section values,
								 // then the pair's ID and number, then the four far-end values.
								 FieldElmt.setAttribute("Value",modelCableSect.CableNO);	   
								 
								 FieldElmt = inputDocument.createElement("Field");
								 RowElmt.appendChild(FieldElmt);			   
								 FieldElmt.setAttribute("Value",modelCableSect.CableName);
								 FieldElmt = inputDocument.createElement("Field");
								 RowElmt.appendChild(FieldElmt);		
								 FieldElmt.setAttribute("Value",modelCableSect.CableSectNO);
								 	   
								 FieldElmt = inputDocument.createElement("Field");
								 RowElmt.appendChild(FieldElmt);			   
								 FieldElmt.setAttribute("Value",modelCableSect.CableSectName);
								 
								 FieldElmt = inputDocument.createElement("Field");
								 RowElmt.appendChild(FieldElmt);			   
								 FieldElmt.setAttribute("Value",CblInfo.CblPairID);
								 FieldElmt = inputDocument.createElement("Field");
								 RowElmt.appendChild(FieldElmt);
								 FieldElmt.setAttribute("Value",CblInfo.Little_Pair_NO);					    
								 
								 FieldElmt = inputDocument.createElement("Field");
								 RowElmt.appendChild(FieldElmt);
								 FieldElmt.setAttribute("Value",PairZInfo.ResTypeName_Z);
								 FieldElmt = inputDocument.createElement("Field");
								 RowElmt.appendChild(FieldElmt);				    
								 FieldElmt.setAttribute("Value",PairZInfo.ResID_Z);																		    
								 
								 FieldElmt = inputDocument.createElement("Field");
								 RowElmt.appendChild(FieldElmt);				    
								 FieldElmt.setAttribute("Value",PairZInfo.ResName_Z);
								 
								 FieldElmt = inputDocument.createElement("Field");
								 RowElmt.appendChild(FieldElmt);				    
								 FieldElmt.setAttribute("Value",PairZInfo.CableSectNO_Z);	
							  }	
							  if(HasMore) break;
						 }
					 }				 
					 if(HasMore) break;
				}
		  }

		  // Computed from curRecord rather than from the loop flag. With 250 records and a window
		  // of 100 to 199, curRecord ends at 200, giving HasMore 1 and StartIndex 200. With
		  // StartIndex 100 but only 50 records, all are skipped, curRecord ends at 50, and HasMore
		  // is 0.
		  String HasMore2 = (curRecord<totalRecord)?"1":"0";
		  ResultElmt.setAttribute("HasMore",HasMore2); 
		  // StartIndex reports the position after the last record handled, which is where the next
		  // window would begin.
		  ResultElmt.setAttribute("StartIndex",String.valueOf(curRecord)); 
		  ResultElmt.setAttribute("TotalSize",String.valueOf(totalRecord));  				   
	   }
	   
	   /**
	    * Writes the six positional arguments as Id, Name, Description, Type, Display and
	    * FieldSize, in that order.
	    */
	   private void SetElementAttribute(Element Object,String Attr1,String Attr2,String Attr3,String Attr4,String Attr5,String Attr6)
	   {
		   Object.setAttribute("Id",Attr1);
		   Object.setAttribute("Name",Attr2);
		   Object.setAttribute("Description",Attr3);
		   Object.setAttribute("Type",Attr4);
		   Object.setAttribute("Display",Attr5);
		   Object.setAttribute("FieldSize",Attr6);           
	   }
	   
	   /**
	    * Adds up the sizes of all far-end lists; an empty map gives 0.
	    */
	   private int GetRecordCount()
	   { 
		   int result = 0;
		   ArrayList arrayListtemp = null;
		   
		   for(Iterator it=mapCblPair_Z.values().iterator(); it.hasNext();) 
		   {		   
				 arrayListtemp = (ArrayList)it.next();
				 for(int j=0, jLen = arrayListtemp.size(); j<jLen; j++)
				 {
					 result++;
			     }
		   }		   
	   
		   return result;
	   }	   
	   
	   /*解析输入的XML，获取参数设置*/
	   private void GetQueryCondition(ParamsModel QueryParams,Element inputDocument)throws XMLDocException
	   {	
		   NodeList domlist = null;
		   NodeList ParamsList = null;
		   Element domelement = null;
		   Element Paramselement = null;
		   
		   // Only the first Action and its first Params element are read; if either is missing,
		   // item(0) is null and the next call throws, which processBuiz reports as ErrorFlag 0.
		   domlist = inputDocument.getElementsByTagName("Action");
		   domelement = (Element)domlist.item(0);
		   
		   domlist = domelement.getElementsByTagName("Params");
		   Paramselement = (Element)domlist.item(0);
		   ParamsList = Paramselement.getElementsByTagName("Param");
		   
		   String DataType = domelement.getAttribute("Restypeid");
		   
		   String _iRecStartPos = domelement.getAttribute("StartIndex");
		   String _iStepSize = domelement.getAttribute("StepSize");	
		   
		   // DOM getAttribute returns an empty string for an absent attribute, so a missing
		   // StartIndex, StepSize or Restypeid makes parseInt throw NumberFormatException.
		   iRecStartPos  = Integer.parseInt(_iRecStartPos);
		   iStepSize = Integer.parseInt(_iStepSize);
		   
		   // StepSize 0 selects the default page of 100, and -1 widens the page to 100000 records.
		   if (iStepSize==0) iStepSize=100;
		   if (iStepSize==-1) iStepSize=100000;
		  
		   QueryParams.setInfo(Integer.parseInt(DataType),iRecStartPos,iStepSize);		   
			
		   int len = ParamsList.getLength();
		   String paramValue = new String();	   
		    //获得Param节点的所有属性值
		   for(int j=0;j<len;j++)
		   {
				paramValue =((Element)ParamsList.item(j)).getAttribute("Value");
				// A Param with an empty Value adds no condition.
				if(paramValue == null || paramValue.equals("")) continue;
				int PropertyId=1;
			    String property = ((Element)ParamsList.item(j)).getAttribute("PropertyId");
			    // An absent PropertyId or Type is passed as 0; Name, Value and Condition go to the
			    // ParamsModel as read.
			    if(property != null && !property.equals("")) 
			    {
			    	PropertyId = Integer.parseInt(property);
			    }
			    else 
			    {PropertyId = 0;}
			    property = ((Element)ParamsList.item(j)).getAttribute("Name");
			    
			    int Type=0;
			    property = ((Element)ParamsList.item(j)).getAttribute("Type");
			    if(property != null && !property.equals("") )
			    {
			    	Type = Integer.parseInt(property);
			    }
			    QueryParams.addParam(PropertyId,((Element)ParamsList.item(j)).getAttribute("Name"),((Element)ParamsList.item(j)).getAttribute("Value"), Type, ((Element)ParamsList.item(j)).getAttribute("Condition"));
		   }
	  }
	  
	  
	/*For Test ONLY*/
	  
	   public static void main(String[] args) 
	   {
		   // With StartIndex 100 and StepSize 0, this asks for records 100 to 199 of a "like"
		   // match on CBL_NO.
		   String xml ="<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
			"<Objectaction>"+
					"<Action Name=\"query\" Restypeid=\"510\" StartIndex=\"100\" StepSize=\"0\">"+						
						"<Params>"+
							"<Param PropertyId=\"10956\" Name=\"CBL_NO\" Value=\"%752HC.XPJ00/J024/PX01%\" Type=\"4\" Condition=\"like\"/>" +
						"</Params>"+
					"</Action>"+
				"</Objectaction>";
		   
		   try
		   {
			   CableQueryPair obj = new CableQueryPair();
			   DOMDataBusImpl dataBus = new DOMDataBusImpl(xml);
			   // The handler is bound to the bus before processBuiz, and the output is then read
			   // back from the same bus.
			   obj.init( dataBus, null, null );
			 
			   obj.processBuiz();	   
			   Debug.println(dataBus.outputToXML());			   
		   }
		   catch(Exception e)
		   {
			   e.printStackTrace();
		   }
	   }
	

}
