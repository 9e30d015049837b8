/*
 * Works out which optical and electrical terminals of a slot and its card are linked by jumpers,
 * and writes them into an Output DOM element as ranges of consecutive terminals. For each input
 * Param, processBuiz resolves the slot and card IDs. It then either reads stored term-slot rows or
 * rebuilds them through getTermSlotInfAndUpdateTab, which queries port and jumper records,
 * collapses them with constractToTermSlotModel and DecideContinus, and replaces the stored rows
 * for that slot. addTermSlotModelSome then adds terminal type, number and equipment to every range
 * before serialisation. Error and status text from all steps accumulates in the shared
 * messageList.
 */
package com.talletia.resmaster.rme.jumpManageAboutCard.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.jumpManageAboutCard.dao.RmeCardDao;
import com.talletia.resmaster.rme.jumpManageAboutCard.dao.RmeElec_Opt_LineDao;
import com.talletia.resmaster.rme.jumpManageAboutCard.dao.RmePortDao;
import com.talletia.resmaster.rme.jumpManageAboutCard.dao.RmeSlotCardDao;
import com.talletia.resmaster.rme.jumpManageAboutCard.dao.RmeSlotDao;
import com.talletia.resmaster.rme.jumpManageAboutCard.dao.RmeTermDao;
import com.talletia.resmaster.rme.jumpManageAboutCard.dao.TermSlotRelationDao;
import com.talletia.resmaster.rme.jumpManageAboutCard.model.A_Z_Model;
import com.talletia.resmaster.rme.jumpManageAboutCard.model.JumpInfModel;
import com.talletia.resmaster.rme.jumpManageAboutCard.model.PortModel;
import com.talletia.resmaster.rme.jumpManageAboutCard.model.TermSlotModel;
import com.talletia.resmaster.rme.queryEqpForPort.business.QueryEqpForPortTerm;
import com.talletia.resmaster.rme.queryEqpForPort.model.PortInEQPModel;
import com.talletia.resmaster.rme.util.ResObjectValue;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TermSlotJumpInfManager extends BuizLogicHandler {
	/**
	 * Shared message sink: getTermSlotInfAndUpdateTab adds error constants, processBuiz adds
	 * exception text, and printMessage writes every entry out through Debug.
	 */
	public List messageList = Collections.synchronizedList(new LinkedList());
	

	/**
	 * A non-numeric or missing ResTypeID or Method makes Integer.parseInt throw, and the catch
	 * block below turns that into an AppException.
	 */
	public void processBuiz() throws AppException,
			XMLDocException {
		
		Element inputParam = null;
		Document doc = null;
 		Element outputParam = null;
		
		try{
			inputParam= (Element) getInputContent(); 
			doc = getDOM();
			outputParam = doc.createElement("Output");
			NodeList nlParam = inputParam.getElementsByTagName("Param");
			String strSlotID = "";
			String strCardID = "";
			String strMothodType = "";
			String strResTypeID = "";
			String strEqpID = "";
			List<TermSlotModel> lstTermSlotModels = null;
			
			// Collects the ranges of every Param, so enrichment and serialisation run once over
			// the combined list after the loop.
			List<TermSlotModel> total = Collections.synchronizedList(new LinkedList<TermSlotModel>());
		//迭代输入的参数实例信息
		for(int i=0;i<nlParam.getLength();i++){
			//得到分配类型ID
			strResTypeID = ((Element)nlParam.item(i)).getAttribute("ResTypeID");
			//得到设备实例ID
			strEqpID = ((Element)nlParam.item(i)).getAttribute("EqpId");
			//得到操作方法
			strMothodType = ((Element)nlParam.item(i)).getAttribute("Method");
			// Reset per Param, so a ResTypeID other than 307 or 308 leaves both IDs empty instead
			// of reusing the previous Param's values.
			strCardID = "";
			strSlotID="";
			//对资源分类型做分别判断
			int nResTypeID =Integer.parseInt(strResTypeID);
			
			RmeSlotCardDao rmeSlotCardDao = new RmeSlotCardDao();
			
			
			//分类型设置实体资源ID
			switch(nResTypeID){
				// With 308 the EqpId is taken as the card, and the slot is looked up from it; 307
				// does the reverse.
				case 308:  //插框资源
					strCardID = strEqpID;
					strSlotID = rmeSlotCardDao.getSlotByCard(strCardID);	
					break;
				case 307:  //槽位资源
					strSlotID = strEqpID;
					strCardID = rmeSlotCardDao.getCardBySlot(strSlotID);
					break;	
			}
			
			//按操作类型选择操作(取什么样的A端和Z端的信息)
			switch(Integer.parseInt(strMothodType)){
				// Method 1 returns the stored rows when any exist for the slot, and falls back to
				// the live query, which also rewrites the table, only when none are stored.
				case 1: //取数据库，如果没有从光电端子开始找
					TermSlotRelationDao termSlotRelationDao = new TermSlotRelationDao();
				    lstTermSlotModels = termSlotRelationDao.getTermSlotInfBySlotID(strSlotID);
				    if(lstTermSlotModels == null|| lstTermSlotModels.size()==0){
				    	lstTermSlotModels = getTermSlotInfAndUpdateTab(strSlotID,strCardID);
				    }
				    break;	
				// Method 2 ignores stored rows and always rebuilds and rewrites them.
				case 2: //只走现查并更新信息
					lstTermSlotModels = getTermSlotInfAndUpdateTab(strSlotID, strCardID);
				    break;	
			}
			
			
			// When neither ID could be resolved, getTermSlotInfAndUpdateTab returns null, so
			// addAll throws here and the catch below reports it.
			total.addAll(lstTermSlotModels);
			
		}//end for(迭代输入的参数实例信息)
			
			 //将结果数据写入outputparam;
		    outputParam.appendChild(TermSlotModel.toDOM(doc, addTermSlotModelSome(total)));
			this.setOutputContent(outputParam);
		
		}catch(Exception e){
			// The error is written onto the Output element and set as output before rethrowing, so
			// the caller still receives an Output with an Error attribute.
			outputParam.setAttribute("Error",e.toString());
			messageList.add(e.toString());
			this.setOutputContent(outputParam);
			throw new AppException(e.getMessage());
		}			
	}
	
	/**
	 * 现查出槽位及所在角框的光电端子间的跳纤连接信息，并更新原来的跳纤内容信息
	 * @param strSlotID
	 * @param strCardID
	 * @return
	 */
	public List getTermSlotInfAndUpdateTab(String strSlotID,String strCardID) {
		// Either ID may be empty on entry; the missing one is derived from the other, and only
		// when both are empty does the method give up.
		String strElec_TermID = "";
		String strOpt_TermID = "";
		
		Map mapElec_Port = new HashMap();
		Map mapOpt_Port = new HashMap();
		
		List lstElec_PortID = new LinkedList();
		List lstOpt_PortID = new LinkedList();
		
		//存端子与槽位关系
		List<TermSlotModel> lstTermSlotModels = new LinkedList<TermSlotModel>();

		//存端子间跳纤关系
		List<JumpInfModel> lstJumpInfs = new LinkedList<JumpInfModel>();

		//检查输入参数
		if(strCardID == null||strCardID.equals("")){
			if(strSlotID == null||strSlotID.equals("")){
				// Both IDs are missing, so an error is logged and null is returned with no DAO
				// access.
				messageList.add(RMEConstants.RME_error71+"cardID,slotID");
				return null;
			}else{   //只输入了slotID，取插框
				RmeSlotCardDao rmeSlotCardDao = new RmeSlotCardDao();
				strCardID = rmeSlotCardDao.getCardBySlot(strSlotID);
			}
		}else{
			if(strSlotID == null||strSlotID.equals("")){ //只输入了cardID，取槽位
				RmeSlotCardDao rmeSlotCardDao = new RmeSlotCardDao();
				strSlotID = rmeSlotCardDao.getSlotByCard(strCardID);
			}
		}


		//得到槽位与插框名称
		String strSlotNO = "";
		String strCardNO = "";
		RmeSlotDao rmeSlotDao = new  RmeSlotDao();
		RmeCardDao  rmeCardDao =  new RmeCardDao();
		// These numbers are copied into every JumpInfModel built below, so every range carries
		// this slot's and card's labels.
		strSlotNO = rmeSlotDao.getNobyID(strSlotID);
		strCardNO = rmeCardDao.getNobyID(strCardID);
		
	//先得到该插框下的所有端口,因为电接头得通过端口先转为端子，光的直接从端口开的
		RmePortDao rmePortDao = new  RmePortDao();
		// Ports are split by type, because electrical and optical jumpers are fetched by different
		// DAO queries.
		List lstPortInfs = rmePortDao.getPortInfByCard(strCardID);
		if(lstPortInfs != null && lstPortInfs.size() != 0){
				//将端口ID分类放置
				for(PortModel portModel:(List<PortModel>)lstPortInfs){
					int nPortType = portModel.getPort_type_ID();
					
					// Port types other than 1 and 2 fall through both cases and are dropped.
					switch(nPortType){
						case 1:  //电端口
							lstElec_PortID.add(portModel.getPortID());
							mapElec_Port.put(portModel.getPortID(),portModel);
							break;
						case 2:  //光端口
							lstOpt_PortID.add(portModel.getPortID());
							mapOpt_Port.put(portModel.getPortID(),portModel);
							break;
					}
				}
			
			//===========有电接头，加电跳纤===============
			RmeElec_Opt_LineDao rmeElec_Opt_LineDao = new RmeElec_Opt_LineDao();
			if(lstElec_PortID.size() != 0){
			
				List lstRecords = rmeElec_Opt_LineDao.getElec_PortTermBInf(lstElec_PortID);

				//现在得到所有电接头和电接头间的跳线信息（两个list之间的relation）
				for(A_Z_Model a_z_Model:(List<A_Z_Model>)lstRecords){
					//组装JumpInf信息
					JumpInfModel jumpInfModel = new JumpInfModel(a_z_Model.getA_type_ID(),a_z_Model.getA_ID(),a_z_Model.getA_NO(),-1,
							strSlotID,strSlotNO,strCardID,strCardNO,a_z_Model.getZ_ID(),a_z_Model.getZ_NO());
					// One position lookup per record; this position is what the continuity test in
					// constractToTermSlotModel compares.
					jumpInfModel.setPort_position(rmePortDao.getPortPositionByID(jumpInfModel.getPort_ID()));
					lstJumpInfs.add(jumpInfModel);
				}
				
				//将分析得到的jumpInf信息转化为TermSlot信息
				lstTermSlotModels.addAll(constractToTermSlotModel(lstJumpInfs));
			}
			
			//===========有光接头，加光跳动===============
			//放在不同的list里，便于分开循环，便于查询
			if(lstOpt_PortID.size() != 0){
				// Clearing is needed because the electrical records were already converted into
				// ranges; without it they would be merged and added a second time together with
				// the optical ones.
				lstJumpInfs.clear();  //先清空，装入光的
				List lstRecords = rmeElec_Opt_LineDao.getOpt_PortTermBInf(lstOpt_PortID);

				//现在得到所有光接头和光接头间的跳线信息（两个list之间的relation）
				for(A_Z_Model a_z_Model:(List<A_Z_Model>)lstRecords){
					//组装JumpInf信息
					JumpInfModel jumpInfModel = new JumpInfModel(a_z_Model.getA_type_ID(),a_z_Model.getA_ID(),a_z_Model.getA_NO(),-1,
							strSlotID,strSlotNO,strCardID,strCardNO,a_z_Model.getZ_ID(),a_z_Model.getZ_NO());
					
						jumpInfModel.setPort_position(rmePortDao.getPortPositionByID(jumpInfModel.getPort_ID()));
					
					lstJumpInfs.add(jumpInfModel);
				}
				
				//将分析得到的jumpInf信息转化为TermSlot信息
				lstTermSlotModels.addAll(constractToTermSlotModel(lstJumpInfs));
			}
			TermSlotRelationDao termSlotRelationDao = new TermSlotRelationDao();
			// The old rows for the slot are deleted before the new ones are inserted, so the
			// stored rows for the slot end up matching this query, including when the new list is
			// empty.
			termSlotRelationDao.delTermSlotInf(strSlotID);  //原来的删除
			termSlotRelationDao.insertIntoTermSlotTab(lstTermSlotModels);  //更新
		}else{
			// The card has no ports, so the stored table is left untouched and an empty list is
			// returned.
			messageList.add(RMEConstants.RME_error126);
		}
		
		rmePortDao.cleanUp();
		return lstTermSlotModels;
	}
	
	/*
	 * 将jumpList分个合纵查找和横着连接的信息合在一起，存放在termSlot->List(起始终止端子)中,List是A->Z信息，只是由端子组成
	 * 格式如  ： A....A1(slot1<端口1(槽位1),端口2>) ------
	 *                 A2(slot2<端口4,端口5,端口6,端口7>) ---
	 *                 A3(slot1<端口1,端口2(槽位2)>)-------
	 *                 A4(slot3<端口1,端口2,端口3,端口4>) ----
	 */
	private List constractToTermSlotModel(List lstJumpInfs){
		// Returns an empty list for null or empty input, which also guarantees that termSlotModel
		// is non-null when the range is closed after the loop.
		List lstTermSlotInfs = new LinkedList();
		//如果没有记录，返回空
		if(lstJumpInfs == null || lstJumpInfs.size() == 0) return lstTermSlotInfs;
		
		//处理分析JumpInf包括整体收缩和按ID排序(TreeMap会对key自动进行排序)
		SortedMap sortedMapJump  = new TreeMap();  //可以作为键值的key,将jumpInf的信息转存----TreeMap有默认比较方式
		
		//根据端子ID按从小到大排序
		for(JumpInfModel jumpInfModel:(List<JumpInfModel>)lstJumpInfs){
			Debug.println(jumpInfModel.toString());
			// Keys are term ID strings, so ordering is lexicographic, and a repeated term ID keeps
			// only its last model.
			sortedMapJump.put(jumpInfModel.getTerm_ID(), jumpInfModel);
			
		}
		//定义一个保存A信息的起始端点，一个保存Z端的终止端点
		int nTermTypeID = -1;
		String strTermID = "";
		String strTermNo = "";
		String strEqpID="";
		String strEqpNo="";
		
		String strEndTermID = "";
		String strEndTermNo = "";
		String strEndEqpID="";
		String strEndEqpNo="";
		
		// nEndPort_position stays -1 throughout; each new range is created with -1 as its end, and
		// the real end is set only when the range closes.
		int nPort_position = -1;
		int nEndPort_position = -1;  //Z端（横向连接）

		int nPrePort_position = -1;  //V端（纵向连接）
		String strPreTermID = "";
		String strPreTermNo = "";
		
		//定义一条记录
		TermSlotModel termSlotModel = null;
		boolean firstFlag = true;  //是否是第一条记录的标志
		boolean subFlag = false; //要不要放节点的标志
		JumpInfModel jumpInfModel = null;
		
		Iterator itl = sortedMapJump.keySet().iterator();
		int nTermID = -1;
		//循环读出结果集
		while(itl.hasNext()){
			Object keyObject = null;
			keyObject = itl.next();
			jumpInfModel = (JumpInfModel) sortedMapJump.get(keyObject);
			
			nTermTypeID = jumpInfModel.getTermTypeID();
			strTermID = jumpInfModel.getTerm_ID();
			strTermNo  = jumpInfModel.getTerm_NO();
			// Equipment fields are left blank here; addTermSlotModelSome fills them later.
			strEqpID = "";
			strEqpNo = "";
			nPort_position = jumpInfModel.getPort_position();

			//生产第一条记录
			if(firstFlag){
				//保存当前处理记录
				termSlotModel = new TermSlotModel(nTermTypeID,strTermID,strTermNo,strEqpID,strEqpNo,
						jumpInfModel.getSlot_ID(),jumpInfModel.getSlot_NO(),nPort_position,nEndPort_position);
				
				//为下一条做准备,记录前一条的终端和位置
				nPrePort_position = nPort_position;
				nTermID = nTermTypeID;
				strPreTermID = jumpInfModel.getTerm_ID();
				strPreTermNo = jumpInfModel.getTerm_NO();
				
				firstFlag = false;
			}else{
				//判断此条和前一条是否有连带关系规则为
				//1. 端子必须与前一个端子相邻;
				//2. 终端类型必须相等,位置必须等于上一个位置+1
				if((DecideContinus(strTermID,strPreTermID))//前一个节点和本节点有关系
					&&(nTermID == nTermTypeID) //前一节点和本节点类型相同
					&&(nPort_position == nPrePort_position + 1)){ //前一节点和本节点位置之间有联系
					// All three conditions must hold; a change of terminal type or a skipped
					// position splits the range even when the IDs are adjacent.
					subFlag = true;
				}
				
				//如新记录和老记录有关联,则不生成新记录,关联在一块
				if(subFlag == false){
					//不一致就把原来那条放进TermSlotModel然后重新生成
					//定义Z端终态
					termSlotModel.setEndTermID(strPreTermID);
					termSlotModel.setEndTermNo(strPreTermNo);
					termSlotModel.setEndPortPosition(nPrePort_position);
					
					//加进列表
					lstTermSlotInfs.add(termSlotModel);
					//生产新记录
					termSlotModel = new TermSlotModel(nTermTypeID,strTermID,strTermNo,strEqpID,strEqpNo,
							jumpInfModel.getSlot_ID(),jumpInfModel.getSlot_NO(),nPort_position,nEndPort_position);
				}
				//记录前一条的终端和位置
				nPrePort_position = nPort_position;
				nTermID = nTermTypeID;
				strPreTermID = jumpInfModel.getTerm_ID();
				strPreTermNo = jumpInfModel.getTerm_NO();
				
				// Reset so the next record is tested on its own.
				subFlag = false;
			}
		}
		
		//定义Z端终态
		termSlotModel.setEndTermID(strPreTermID);
		termSlotModel.setEndTermNo(strPreTermNo);
		termSlotModel.setEndPortPosition(nPrePort_position);
		
		lstTermSlotInfs.add(termSlotModel);

		return lstTermSlotInfs;
	}
	
	/**
	 * 判断两个端子是不是排在一起的
	 * @param strTerm1
	 * @param strTerm2
	 * @return 为true是连在一起的，为false是断开的
	 */
	private boolean DecideContinus(String strTerm1,String strTerm2){
		//前面8位相同;后16位差1
		if(strTerm1 == null && strTerm2 == null){
			return true;
		}

		if(strTerm1 == null || strTerm2 == null){
			return false;
		}

		// IDs are adjacent when their first 8 characters match ignoring case and characters 8 to
		// 23 parse to longs that differ by exactly 1, in either order. An ID shorter than 24
		// characters or a non-numeric middle part throws, which counts as not adjacent; characters
		// after position 23 are ignored.
		try{
			String strTemp1 = strTerm1.substring(0,8);
			String strTemp2 = strTerm2.substring(0,8);
			if(!strTemp1.equalsIgnoreCase(strTemp2)) 
				return false;

			strTemp1 = strTerm1.substring(8,24);
			strTemp2 = strTerm2.substring(8,24);

			long l1 = Long.parseLong(strTemp1);
			long l2 = Long.parseLong(strTemp2);

			if(l1 != l2 +1 && l1 != l2 -1)
				return false;
		}catch(Exception e){
			return false;
		}
		
		return true;
	}
	
	/**
	 * 增加了端子名称、端子类型名称及所在设备信息
	 * @param lstTermSlotModels
	 * @return
	 */
	private List  addTermSlotModelSome(List lstTermSlotModels){
		// Each range gets two DAO lookups for its start terminal and two for its end terminal; the
		// equipment query receives both IDs, but only the start terminal's result is used.
		List lstOutput = Collections.synchronizedList(new LinkedList());
		RmeTermDao rmeTermDao = new RmeTermDao();
		QueryEqpForPortTerm eqpForPortTerm = new QueryEqpForPortTerm();
		try{
			for( Iterator iterator = lstTermSlotModels.iterator(); iterator.hasNext(); )
		    {
				List list1 = new ArrayList();
		        TermSlotModel termSlotModel = (TermSlotModel)iterator.next();
		        
		        String strTermType = rmeTermDao.getTermType(termSlotModel.getStrTermID(),termSlotModel.getTermTypeID());
		        String strTermNo = rmeTermDao.getTermNOByID(termSlotModel.getStrTermID(),termSlotModel.getTermTypeID());
		        termSlotModel.setStrTermType(strTermType);
		        termSlotModel.setStrTermNo(strTermNo);
		        
		        strTermType = rmeTermDao.getTermType(termSlotModel.getEndTermID(),termSlotModel.getTermTypeID());
		        strTermNo = rmeTermDao.getTermNOByID(termSlotModel.getEndTermID(),termSlotModel.getTermTypeID());
		        termSlotModel.setEndTermType(strTermType);
		        termSlotModel.setEndTermNo(strTermNo);
		        
		        list1.add(termSlotModel.getStrTermID());
		        list1.add(termSlotModel.getEndTermID());
		        
		        Map portMap= eqpForPortTerm.GetEQPofPort(String.valueOf(termSlotModel.getTermTypeID()),list1);
		        PortInEQPModel model= (PortInEQPModel)portMap.get(termSlotModel.getStrTermID());
		        
		        // If the start terminal has no entry in portMap, model is null and this line
		        // throws; the finally block still releases rmeTermDao.
		        termSlotModel.setEqpID(model.getEQPID());
		        termSlotModel.setEqpNO(model.getEqpNo());
		        termSlotModel.setEqpType(ResObjectValue.getRestypeName(model.getEqpType()));
		        lstOutput.add(termSlotModel);
		    }
		}finally{
			rmeTermDao.cleanUp();
		}
		
		return lstOutput;
	}
	
	/**
	 * Outputs every collected message in insertion order.
	 */
	private void printMessage(){
		Iterator it = messageList.iterator();
		while(it.hasNext()){
			Object o = it.next();
			Debug.println(o.toString());
		}
	}
	/**
	 * Manual run with one Param using Method 2 and ResTypeID 307, so the EqpId is handled as a
	 * slot ID and the stored rows are rebuilt.
	 */
	public static void main(String[] args) {
		TermSlotJumpInfManager termSlotJumpInfManager = new TermSlotJumpInfManager();
		
		try{
			DOMDataBusImpl dataBus = new DOMDataBusImpl("<?xml version=\"1.0\" encoding=\"GB2312\" ?>"+
					"<Objectaction><Input><Param Method=\"2\" ResTypeID=\"307\" EqpId=\"000103070000000000663492\"></Param>"+
					"</Input></Objectaction>");
			
			// The bus built above is passed to init before processBuiz runs.
			termSlotJumpInfManager.init(dataBus, null, null);
			termSlotJumpInfManager.processBuiz();
			Debug.println(dataBus.outputToXML());

		}catch(Exception e){
			e.printStackTrace();
		}			
		
		
		// Outside the try block, so collected messages are printed even when processBuiz has
		// thrown.
		termSlotJumpInfManager.printMessage();
		Debug.println("***********************************************");
	}

}
