/*
 * Answers a connectivity-view request for a cable or optical section. processBuiz reads each
 * Param's SectTypeID, SectId and EqpId, looks up the section number, and asks getConjGraphModel
 * for the section's pair runs, which it renders under one Output element. getConjGraphModel loads
 * the section's pairs and terminal conjunctions through DAOs picked by type 701 or 801. It then
 * resolves each terminal's module, shelf and equipment through GetTermParent and keeps only
 * terminals on the requested equipment. Finally it walks the pairs in DAO order, merging
 * neighbouring pairs on adjacent positions of the same shelf and module into one ConjGraphModel
 * run.
 */
package com.talletia.resmaster.rme.conjungraph.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.conjungraph.dao.CBLConjunctionDao;
import com.talletia.resmaster.rme.conjungraph.dao.CablePairDao;
import com.talletia.resmaster.rme.conjungraph.dao.CableSectDao;
import com.talletia.resmaster.rme.conjungraph.dao.OPTConjunctionDao;
import com.talletia.resmaster.rme.conjungraph.dao.OptPairDao;
import com.talletia.resmaster.rme.conjungraph.dao.OptSectDao;
import com.talletia.resmaster.rme.conjungraph.model.CBLConjGraphModel;
import com.talletia.resmaster.rme.conjungraph.model.CBLOptConjModel;
import com.talletia.resmaster.rme.conjungraph.model.CableOptPairModel;
import com.talletia.resmaster.rme.conjungraph.model.ConjGraphModel;
import com.talletia.resmaster.rme.conjungraph.model.OptConjGraphModel;
import com.talletia.resmaster.rme.conjungraph.model.TermParentModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Request handler: input arrives through getInputContent and the finished Output element is handed
 * back with setOutputContent.
 */
public class ConjGraphBuiz extends BuizLogicHandler{
	
	
	public ConjGraphBuiz() {
		super();
	}

    /**
     * the processbuiz function,called by buizlogic
     */
	public void processBuiz() throws AppException, XMLDocException{
		
		/**   getInputContent获得request请求解析后的DOM对象，继承自BuizLogicHandler
		 *解析输入节点内容***        <Param SectTypeID="801" SectId="..." EqpId="..."></Param>*/
		Element nodeInputSource = (Element)getInputContent();
		Element nodeOut = null;
		Document InputDc = getDOM();
		NodeList nodeParamList = nodeInputSource.getElementsByTagName("Param");
		try{
			nodeOut = InputDc.createElement("Output");

			String eqpID = "";
			String sectID = "";
			String sectNO = "";
			String sectTypeID = "";
		    int iMethod;
			
		    //****循环有效的method标签
		   for(int i = 0;i < nodeParamList.getLength();i++){
	    	   // getAttribute yields an empty string for a missing attribute, which is why the
	    	   // check below tests for "" rather than null.
	    	   sectTypeID = ((Element) nodeParamList.item(i)).getAttribute("SectTypeID");
	    	   sectID = ((Element) nodeParamList.item(i)).getAttribute("SectId");
	    	   eqpID = ((Element) nodeParamList.item(i)).getAttribute("EqpId");
	    	   //**if传入的节点列表为空 error 
	    	   if(sectTypeID.equalsIgnoreCase("") || sectID.equalsIgnoreCase("") || eqpID.equalsIgnoreCase("")){
	    		   // This AppException is caught by this method's own catch below, so the caller
	    		   // sees it as an error attribute on Output, not as a thrown exception.
	    		   throw new AppException(RMEConstants.RME_error71);
	    	   }
	    	  	// A non-numeric SectTypeID throws NumberFormatException here, which is reported
	    	  	// through the same catch.
	    	  	iMethod = Integer.parseInt(sectTypeID);
	    	  	//701为光缆段，801为电缆段
			  	switch(iMethod){
			  		case 701 :
			  			sectNO = new OptSectDao().getSectNobyID(sectID);
			  			break;
			  		case 801 :
			  			sectNO = new CableSectDao().getSectNobyID(sectID);
			  			break;
			  		default:{
			  			throw new AppException("+++++++++++++"+RMEConstants.RME_error89+"+++++++++++++++++++++++++++++");
			  		}	
			  	}
			  	Element oSectNode = null;
			  	// Returns one ConjGraphModel per run of contiguous pairs, or an empty list when
			  	// the section has no pairs.
			  	List listOptConjModels = this.getConjGraphModel(sectID, sectNO, eqpID, iMethod);
			  	if(listOptConjModels.isEmpty()){
			  		oSectNode = InputDc.createElement("data");//**因为XML到对象的转换需要<data> tag!!
					nodeOut.appendChild(oSectNode);
				}else{
					oSectNode = ((ConjGraphModel)listOptConjModels.get(0)).toDOM(InputDc,listOptConjModels);
		  			nodeOut.appendChild(oSectNode);
				}				
	
		   }
		   Debug.println("wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww__ok");
		   setOutputContent(nodeOut);

		}catch(Exception eException){
			Debug.println(eException.toString());
			// Nodes already appended for earlier Params stay in Output next to the error text.
			nodeOut.setAttribute("error", eException.toString());
			setOutputContent(nodeOut);
		}
	
	}
	
	
	
/**
 * 此方法返回光纤连通视图的数据--List
 * @param sectID
 * @param sectNo
 * @param eqpID
 * @param iMethod
 * @return List of ConjGraph
 * @throws DAOSysException
 */
	public List getConjGraphModel( String sectID,String sectNo ,String eqpID,int iMethod)throws DAOSysException{
		Map mapResID_EqpIDMap = new HashMap();
	//**acquire PairInfo depending on the method input.
		List listPairModels = new ArrayList();
	//**acquire the term conjunction list of the section
		List listOptConjlModels = new ArrayList();
//*********中间返回结果**********//
		List listConjGraphMod = new ArrayList();
//*********key值为末端term_ID，获得每个termID的所属层**************////////////
		List TermIDList = new ArrayList();
		Map TermParentMap = new HashMap();
		
		// Type 701 fetches optical conjunctions from the pair list, while 801 fetches cable
		// conjunctions by section ID. For any other type both lists stay empty, so the method
		// returns an empty list.
		switch(iMethod){
			case 701 :
				listPairModels = new OptPairDao().getPairInfBySectID(sectID);
				listOptConjlModels = new OPTConjunctionDao().getOptTermConjByPairLst(listPairModels);
				break;
			case 801 :
				listPairModels = new CablePairDao().getPairInfBySectID(sectID);
				listOptConjlModels = new CBLConjunctionDao().getCblTermConjBySectID(sectID);
				Debug.println("_______________________CBLOptConjModel_______________________________________");
				break;
			default:
				Debug.println("+++++++++++++"+RMEConstants.RME_error89+"+++++++++++++++++++++++++++++");
		}	
	
	// When the conjunction DAO returns null, the whole block is skipped and the method returns
	// null at its end.
	if(listOptConjlModels != null){
		for(Iterator iOptConi = listOptConjlModels.iterator();iOptConi.hasNext();){
				CBLOptConjModel optconjModel = (CBLOptConjModel)iOptConi.next();
				// Collects the terminal ID (ResAID) of every conjunction so the parents of all
				// terminals can be resolved in one batch.
				TermIDList.add(optconjModel.getResAID());

		}
		//**********ComposeTermParentModel********比较繁琐的一步************//
			GetTermParent getTermParent =new GetTermParent();
			
			switch(iMethod){
			case 701 :
				// With an empty ID list these lookups return null, but the loop below then has no
				// conjunctions to look up, so the null map is never read.
				TermParentMap = getTermParent.getOptParentEqup(TermIDList);
				break;
			case 801 :
				TermParentMap  = getTermParent.getCBLParentEqup(TermIDList);
				break;
			default:
				
			}
		//**********将碎片化用对象以map方式连接在一起:key为pairID，value为TermParentModel对象
		Map mapPairIDParent = new HashMap();
		for(Iterator cConjModel = listOptConjlModels.iterator();cConjModel.hasNext();){
			CBLOptConjModel optConjTerm = (CBLOptConjModel)cConjModel.next();
			String strResBID = optConjTerm.getResBID();
			// ResBID is used as the pair ID key. The equipment match is trimmed and
			// case-insensitive, and where GetTermParent substituted a rack ID, that rack ID is
			// what gets compared.
			TermParentModel termparent = (TermParentModel)TermParentMap.get(optConjTerm.getResAID());
		//**注意此处的本体判断,只取此设备的光缆链接
			if(termparent != null && termparent.getEqp_ID().trim().equalsIgnoreCase(eqpID)){	
				
				// If two conjunctions carry the same pair ID, the later one wins.
				mapPairIDParent.put(strResBID,termparent);
			}
		}
		
//*********变量定义*******//////
		int EqpTypeID_str=-1;//设备类型ID
		String EqpID_str ="";//设备ID
		String ShelfID_str="";//子架ID
		String ShelfNO_str="";//子架编号
		String ModuleID_str="";//框ID
		String ModuleNO_str="";//框编号
		String TermID_str="";//端子ID
		int Term_Position_str=-1;//端子位置
		
		int EqpTypeID_Old=-1;//设备类型ID
		String EqpID_Old ="";//设备ID
		String ShelfID_Old="";//子架ID
		String ShelfNO_Old="";//子架编号
		String ModuleID_Old="";//框ID
		String ModuleNO_Old="";//框编号
		String TermID_Old="";//端子ID
		int Term_Position_Old=-1;//端子位置
		
		
		int PairNO_Old = -1;//end  for quick comparision
		String PairID_Old = "";//
		String SectID_Old = "";//
		String SectNO_Old = "";//
		
		boolean firstCompose = true;
		boolean isContinueLinked = false;
		ConjGraphModel ocon = null;
		
		// Runs are formed in the order the pair DAO returns them, so a different ordering would
		// split or merge runs differently.
		for(Iterator iO = listPairModels.iterator();iO.hasNext();){
			CableOptPairModel pair = (CableOptPairModel)iO.next();
			String strPairID = pair.getPairID();
			int iPairNo = pair.getPairNo();
			//获取pair所穿过的端子
			TermParentModel termParentOfPair = (TermParentModel)mapPairIDParent.get(strPairID);
			
			//******ObtainTermInfoFromTermParentModel
			if(termParentOfPair != null ){
				 EqpTypeID_str = termParentOfPair.getEqp_typeID();
				 EqpID_str = termParentOfPair.getEqp_ID();
				 ShelfID_str = termParentOfPair.getShelf_ID();
				 ShelfNO_str = termParentOfPair.getShelf_NO();
				 ModuleID_str = termParentOfPair.getModule_ID();
				 ModuleNO_str = termParentOfPair.getModule_NO();
				 TermID_str = termParentOfPair.getTerm_ID();
				 Term_Position_str = termParentOfPair.getTerm_position();
				 
			}else{
				 // Pairs with no terminal on this equipment get -1 and "" here, so consecutive
				 // unterminated pairs still satisfy the continuity test with each other.
				 EqpTypeID_str = -1;
				 EqpID_str = "";
				 ShelfID_str = "";
				 ShelfNO_str = "";
				 ModuleID_str = "";
				 ModuleNO_str ="";
				 TermID_str = "";
				 Term_Position_str = -1;
			}
			//***只有第一个对需要新建并初始化一个Conjgraph
				if(firstCompose==true){
					// The first pair opens the first run. Its end fields are set to -1 until the
					// run is closed.
					if(iMethod == 701 ){
						ocon = new OptConjGraphModel();
					}else{
						ocon = new CBLConjGraphModel();
					}
					PairID_Old = strPairID;
				    PairNO_Old = iPairNo;
				    SectID_Old = sectID;
					SectNO_Old = sectNo;
									
					EqpTypeID_Old = EqpTypeID_str;//设备类型ID
					EqpID_Old  =   EqpID_str;//设备ID
					ShelfID_Old =  ShelfID_str;//子架ID
					ShelfNO_Old =  ShelfNO_str;//子架编号
					ModuleID_Old =ModuleID_str;//框ID
					ModuleNO_Old =ModuleNO_str;//框编号
					TermID_Old =  TermID_str;//端子ID
					Term_Position_Old =Term_Position_str;//端子位置
					
					ocon.setEqp_typeID(EqpTypeID_str);
					ocon.setEqp_ID(EqpID_str);
					ocon.setShelf_ID(ShelfID_str);
					ocon.setShelf_NO(ShelfNO_str);
					ocon.setModule_ID(ModuleID_str);
					ocon.setModule_NO(ModuleNO_str);
					ocon.setTerm_position_str(Term_Position_str);
					ocon.setTerm_position_end(-1);
					ocon.setSectID(SectID_Old);
					ocon.setSectNO(SectNO_Old);
					ocon.setPairNo_str(iPairNo);
					ocon.setPairNo_end(-1);
	//索引末端TermParentModel
					pair.addToConjGraph(ocon,TermID_str);
					firstCompose = false;
					continue;
				}
			

			
//****Judge if the  two pairs continuse 																
//				 shelf &&					 module   &&             position			&&		  	        pairNoincrease  
			if(ShelfID_str.equalsIgnoreCase(ShelfID_Old)&&(  ModuleID_str.equalsIgnoreCase(ModuleID_Old )) 
																										 && 	
				( (Term_Position_str == Term_Position_Old+1) || ( Term_Position_str == Term_Position_Old-1)
																			||((Term_Position_str== -1) && (Term_Position_Old== -1)) )
																					   &&( (iPairNo == PairNO_Old+1)||(iPairNo == PairNO_Old -1 )) ){
						isContinueLinked = true;//成功连接在前面的链接上
						
						// The end is set to the previous pair, so it lags one behind and is
						// corrected when the run closes. For pairs 1, 2, 3 at positions 7, 8, 9,
						// the end reads 2/8 after pair 3 and becomes 3/9 at the final close.
						ocon.setPairNo_end(PairNO_Old);
						ocon.setTerm_position_end(Term_Position_Old);
	
						pair.addToConjGraph(ocon,TermID_str);
						}
				else{
//**********判断这两个PAIR是否连续
					if(isContinueLinked == false){
						// A break closes the current run at the previous pair and opens a new run
						// seeded from the current pair.
						ocon.setPairNo_end(PairNO_Old);
						ocon.setTerm_position_end(Term_Position_Old);
						listConjGraphMod.add(ocon);
					   if(iMethod == 701 ){
							ocon = new OptConjGraphModel();
						}else{
							ocon = new CBLConjGraphModel();
						}
					
						ocon.setEqp_typeID(EqpTypeID_str);
						ocon.setEqp_ID(EqpID_str);
						ocon.setShelf_ID(ShelfID_str);
						ocon.setShelf_NO(ShelfNO_str);
						ocon.setModule_ID(ModuleID_str);
						ocon.setModule_NO(ModuleNO_str);
						ocon.setTerm_position_str(Term_Position_str);
						ocon.setTerm_position_end(-1);
						ocon.setSectID(sectID);
						ocon.setSectNO(sectNo);
						ocon.setPairNo_str(iPairNo);
						ocon.setPairNo_end(-1);
						pair.addToConjGraph(ocon,TermID_str);
					    isContinueLinked = false;
					}
				}
				
				EqpTypeID_Old = EqpTypeID_str;//设备类型ID
				EqpID_Old  =   EqpID_str;//设备ID
				ShelfID_Old =  ShelfID_str;//子架ID
				ShelfNO_Old =  ShelfNO_str;//子架编号
				ModuleID_Old =ModuleID_str;//框ID
				ModuleNO_Old =ModuleNO_str;//框编号
				TermID_Old =  TermID_str;//端子ID
				Term_Position_Old =Term_Position_str;//端子位置
				PairNO_Old = iPairNo;
				PairID_Old = strPairID;//end  
				// The flag is cleared after every pair, so each pair is judged only against its
				// immediate predecessor.
				isContinueLinked = false;
				

		}
		
		
		
//****重新加值
		if(ocon != null){
			// Closes the last open run, since no later break would add it to the list. ocon is
			// still null here only when there were no pairs at all.
			ocon.setPairNo_end(PairNO_Old);
			ocon.setTerm_position_end(Term_Position_Old);
			listConjGraphMod.add(ocon);	
		}
		return listConjGraphMod;
		
 }
		// Reached only when the conjunction DAO returned null.
		return null;
	}

	/**
	 * Runs the handler once on a fixed single-Param cable request and prints the resulting output
	 * XML.
	 */
	public static void main(String[] args) {
		ConjGraphBuiz buiz = new ConjGraphBuiz();
		try {


			String pCD = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><Objectaction><Input><Param SectTypeID=\"801\" SectId=\"000108010000000000310452\"  EqpId=\"000103020000000000009067\"></Param></Input></Objectaction>";
			DOMDataBusImpl DataBus = new DOMDataBusImpl(pCD);
			
			buiz.init(DataBus, null, null);
			buiz.processBuiz();
			
			Debug.println(DataBus.outputToXML());
			Debug.println("***********************************************");
		}catch(Exception eException){
			eException.printStackTrace();
		}

	}

}
