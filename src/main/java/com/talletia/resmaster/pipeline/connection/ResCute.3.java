package com.talletia.resmaster.pipeline.connection;
import com.talletia.resmaster.pipeline.connection.dao.ConnectionDAO;
import com.talletia.resmaster.pipeline.connection.dao.ResCuteDAO;
import com.talletia.resmaster.pipeline.connection.module.CBL_RECON_RES_HISVO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.rme.replacecnceqp.business.ExpandCntEqpCapacityManage;
import com.talletia.resmaster.scheduledesign.ProcRouterRedefine;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.model.MutableActionModel;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResCute extends BuizLogicHandler implements PipeLineConstants {

	// 接头盒切线
	protected Vector cblCutLineBox(Element[] elements, Element element_ADD,
			String operator, String prjNo, String type, List lsDocumentId)
			throws Exception {
		Object obj = null;
		ResObject[] resObjects = new ResObject[elements.length];

		for (int i = 0; i < resObjects.length; i++) {
			resObjects[i] = xmlToObject(elements[i]);
		}
		ResObject resNewCbl = xmlToObject(element_ADD);
		ResCuteDAO resCuteDAO = new ResCuteDAO();
		// ConnectionDAO is built on resCuteDAO's connection, so disconnects, pair inserts and
		// deletes below all run on one connection.
		ConnectionDAO connectionDAO = new ConnectionDAO(resCuteDAO.getConn());

		// 断开原段落的连纤
		for (int i = 0; i < resObjects.length; i++) {
			// When the begin side is type 808, only the links toward that begin box are cut.
			// Otherwise the links of type 315 are cut with no id.
			if (resObjects[i].getFieldValue("BEGIN_TYPE_ID").equals("808")) {
				connectionDAO.disConnectByTypeAndSect("802", resObjects[i].resID, "802",
						resObjects[i].getFieldValue("BEGIN_ID"));
			} else {
				connectionDAO.disConnectByTypeAndSect("802", resObjects[i].resID, "315", null);
			}
		}

		String resObjID = ResobjectDAOFactory.getDAO().processObject(
				MutableActionModel.fromDOM(element_ADD));
		Utility.log("resObjectId is:" + resObjID);

		Collection collBeginCableNo = new ArrayList();
		Collection collEndCableNo = new ArrayList();
		Collection collBeginTerminalNO = new ArrayList();
		Collection collEndTerminalNO = new ArrayList();
		collBeginCableNo = GetArrayFromString(resNewCbl.getFieldValue("BEGINCABLENO"));
		collEndCableNo = GetArrayFromString(resNewCbl.getFieldValue("ENDCABLENO"));
		collBeginTerminalNO = GetArrayFromString(resNewCbl.getFieldValue("BEGINTERMINALNO"));
		collEndTerminalNO = GetArrayFromString(resNewCbl.getFieldValue("ENDTERMINALNO"));
		// 光缆纤芯对(AEND/ZEND)
		Collection collCblNo = GetNOList(collBeginCableNo, collEndCableNo);
		// 尾纤对(AEND/ZEND)
		Collection collTerminalNo = GetNOList(collBeginTerminalNO, collEndTerminalNO);

		// oldCapacity stays 0, so pairs are inserted whenever newCapacity is above zero. A
		// capacity of 0 inserts no pairs.
		int oldCapacity = 0;
		int newCapacity = 0;
		try {
			// A CAPACITY that is not numeric fails with outdoors_error94 and the parse message. A
			// negative value is rejected below, and zero is accepted.
			newCapacity = Integer.parseInt(resNewCbl.getFieldValue("CAPACITY"));
			System.out.print("newCapacity is:" + newCapacity);
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(outdoors_error94 + e.getMessage());
		}
		if (newCapacity < 0) {
			throw new Exception(outdoors_error97);
		}
		if (oldCapacity < newCapacity) {
			try {
				long t1 = System.currentTimeMillis();
				resCuteDAO.batchADDPairWithNO("802", resNewCbl.resID, 0, 0,
						collCblNo, collTerminalNo);
				System.out.println("insert pair time is:" + (System.currentTimeMillis() - t1));
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(outdoors_error90 + e.getMessage());
			}
		}

		// 自动调用连纤协议
		CableSectConnect cableSectConnect = new CableSectConnect(resNewCbl.resID);
		// Automatic connection runs after the new section's pairs have been inserted.
		cableSectConnect.AutoConnect();

		ProcRouterRedefine objRouterRedefine = new ProcRouterRedefine();
		Document doc = getDOM();
		// Routes of every old section are redefined. The document ids collected in lsDocumentId
		// are returned as LinkID/ID elements in the output.
		for (int i = 0; i < resObjects.length; i++) {
			objRouterRedefine.batchUpdateRouter(doc, resObjects[i].resID, "",
					lsDocumentId);
		}

		// The new section rows returned here are what processBuiz writes into the Data element.
		Vector verNewSect = resCuteDAO.queryCBLSect(resNewCbl.resID, "808", "",
				null, resNewCbl.resID, resNewCbl.getFieldValue("BEGIN_ID"),
				resNewCbl.getFieldValue("CBL_ID"),
				getNums(collBeginCableNo, collEndCableNo, collBeginCableNo, collEndCableNo),
				getNums(collBeginTerminalNO, collEndTerminalNO, collBeginTerminalNO, collEndTerminalNO),
				false, 0, 0);

		// 记录历史表
		Collection collHIs = new Vector();
		for (int i = 0; i < resObjects.length; i++) {
			CBL_RECON_RES_HISVO oCbl_recon_res_hisvo = new CBL_RECON_RES_HISVO();
			oCbl_recon_res_hisvo.setField_RECON_PRJ_NO(prjNo);
			oCbl_recon_res_hisvo.setField_OPERATOR(operator);
			oCbl_recon_res_hisvo.setField_RECON_TYPE(outdoors_error379);
			oCbl_recon_res_hisvo.setField_NEW_SECT_ID(resNewCbl.resID);
			oCbl_recon_res_hisvo.setField_NEW_SECT_NO(resNewCbl
					.getFieldValue("CBL_SECT_NO"));
			oCbl_recon_res_hisvo.setField_OLD_SECT_ID(resObjects[i].resID);
			oCbl_recon_res_hisvo.setField_OLD_SECT_NO(resObjects[i]
					.getFieldValue("CBL_SECT_NO"));
			// BEGIN_TYPE_ID must be numeric. Otherwise the Integer constructor throws and the
			// whole request fails.
			oCbl_recon_res_hisvo.setField_NEW_RES_TYPE_ID(new Integer(
					resNewCbl.getFieldValue("BEGIN_TYPE_ID")));
			oCbl_recon_res_hisvo.setField_OLD_RES_TYPE_ID(new Integer(
					resObjects[i].getFieldValue("BEGIN_TYPE_ID")));
			oCbl_recon_res_hisvo.setField_NEW_CONBOX_ID(resNewCbl
					.getFieldValue("BEGIN_ID"));
			oCbl_recon_res_hisvo.setField_OLD_CONBOX_ID(resObjects[i]
					.getFieldValue("BEGIN_ID"));

			oCbl_recon_res_hisvo.setField_NEW_BEGIN_CABLENO(resNewCbl
					.getFieldValue("BEGINCABLENO"));
			oCbl_recon_res_hisvo.setField_NEW_BEGIN_TERMNO(resNewCbl
					.getFieldValue("BEGINTERMINALNO"));
			oCbl_recon_res_hisvo.setField_NEW_END_CABLENO(resNewCbl
					.getFieldValue("ENDCABLENO"));
			oCbl_recon_res_hisvo.setField_NEW_END_TERMNO(resNewCbl
					.getFieldValue("ENDTERMINALNO"));

			oCbl_recon_res_hisvo.setField_OLD_BEGIN_CABLENO(resObjects[i]
					.getFieldValue("BEGINCABLENO"));
			oCbl_recon_res_hisvo.setField_OLD_BEGIN_TERMNO(resObjects[i]
					.getFieldValue("BEGINTERMINALNO"));
			oCbl_recon_res_hisvo.setField_OLD_END_CABLENO(resObjects[i]
					.getFieldValue("ENDCABLENO"));
			oCbl_recon_res_hisvo.setField_OLD_END_TERMNO(resObjects[i]
					.getFieldValue("ENDTERMINALNO"));
			collHIs.add(oCbl_recon_res_hisvo);
		}

		// History is written in one batch before any old section is deleted.
		resCuteDAO.InsertCuteHistory(collHIs);

		// 删除原段落资源放在最后
		for (int i = 0; i < resObjects.length; i++) {
			// Old sections are deleted only after route redefinition and history have used their
			// ids. When a section's end side is type 808, the box at END_ID is deleted as well.
			connectionDAO.deleteRes("801", resObjects[i].resID);
			if (resObjects[i].getFieldValue("END_TYPE_ID").equals("808")) {
				connectionDAO.deleteRes("808", resObjects[i].getFieldValue("END_ID"));
			}
		}
		connectionDAO.cleanUp();
		resCuteDAO.cleanUp();
		return verNewSect;

	}

	/**
	 * Dispatches on the type attribute of the operation element. Types 1 to 8 change section cuts,
	 * 14 to 29 work on orders, and 301 to 402 read or change cut locks.
	 */
	public void processBuiz() throws AppException,XMLDocException {		
		try {
			Element elementInput = (Element) getInputContent();
			Utility.log("elementInput is:" + Utility.NodeToStr(elementInput));
			Element elementOperation = (Element) elementInput
			.getElementsByTagName("operation").item(0);
			NodeList objectactionList = elementInput
					.getElementsByTagName("objectaction");
			String strType = elementOperation.getAttribute("type");
			String operator = elementOperation.getAttribute("operator");
			String prjNo = elementOperation.getAttribute("prjno");
			String isPrecut = elementOperation.getAttribute("isprecut");
			
			Vector verNewSect = null;
			List lsDocumentId = new ArrayList();
			
			// Actions 0 and 1 hold the insert and update elements. Types 1 and 4 go to cblSectCut
			// and types 3 and 5 go to cblSectCutFromTie, with the type passed through.
			if (strType.equals("1") || strType.equals("3") || strType.equals("4") || strType.equals("5")) 
			{
				Element element_ADD= (Element) objectactionList.item(0).getFirstChild();
				ResObject resADD = xmlToObject(element_ADD);							
				
				Element element_UPDATE = (Element) objectactionList.item(1).getFirstChild();
				ResObject resUPDATE = xmlToObject(element_UPDATE);

				if(strType.equals("1")){
					verNewSect = cblSectCut(element_ADD, element_UPDATE, resADD,
							resUPDATE, operator, prjNo, strType);
				}				
				if(strType.equals("3")){
					verNewSect  = cblSectCutFromTie(element_ADD, element_UPDATE, resADD,
							resUPDATE, operator, prjNo, strType);
				}
				if(strType.equals("4")){					
					verNewSect  = cblSectCut(element_ADD, element_UPDATE, resADD,
							resUPDATE, operator, prjNo, strType);
				}
				if(strType.equals("5")){
					verNewSect  = cblSectCutFromTie(element_ADD, element_UPDATE, resADD,
							resUPDATE, operator, prjNo, strType);
				}
			}
											
			//绘制段落
			else if (elementOperation.getAttribute("type").equals("2")) {
				long t1 = System.currentTimeMillis();				
				Node docTemplet = elementInput.getElementsByTagName("restemplet").item(0);
				//需要重连纤的段落数
				int intCblNum = objectactionList.getLength(); 
				String strBoxID = elementOperation.getAttribute("resid");
				String strBoxTN = elementOperation.getAttribute("resno");
				String intExpand = elementOperation.getAttribute("isexpand");
				String intIsMainCbl = elementOperation.getAttribute("ismaincbl");
				// A box id is required before any link is cut.
				if(strBoxID==null||strBoxID.equals("")){
					throw new Exception(outdoors_error380);		
				}
				Object obj = null;
					
				ResCuteDAO resCuteDAO = new ResCuteDAO();			
				ConnectionDAO connDAO = new ConnectionDAO();
				//删除接头盒与段落资源之间的逻辑连纤
				
				connDAO.disConnectByEqp("803", strBoxID,null);
				Utility.log(outdoors_error381 + (System.currentTimeMillis() - t1));
				
				//处理接头盒重命名
				if(intExpand.equals("1")){
					ExpandCntEqpCapacityManage rename = new ExpandCntEqpCapacityManage();
					Utility.log(Utility.NodeToStr(docTemplet));
					rename.CreateNewDelOldExchangeFreshName(803,strBoxID,strBoxTN,docTemplet);
				}
				
				//处理主干缆标志
				if(intIsMainCbl.equals("1")){
					// Each child of the first action is a section. CBL_SECT_TYPE M sets the main
					// cable flag to 1, and any other value sets it to 0.
					NodeList nl804LogicId = objectactionList.item(0).getChildNodes();				
					for (int i = 0; i < nl804LogicId.getLength(); i++) {
						Element ele = (Element)nl804LogicId.item(i);
						ResObject resCbl = xmlToObject(ele);
						String strLogicId = resCbl.getFieldValue("CBL_SECT_ID");
						String Property = resCbl.getFieldValue("CBL_SECT_TYPE");
						if (Property.equals("M")) {
							resCuteDAO.UpdateCblRes(strLogicId, 803, strBoxID,1);
						}else{
							resCuteDAO.UpdateCblRes(strLogicId, 803, strBoxID,0);
						}
					}
				}
				
				Utility.log(outdoors_error382 + (System.currentTimeMillis() - t1));
				
				//循环连纤
				for (int i = 0; i < intCblNum; i++) {

					
					Element ele = (Element) objectactionList.item(i)
							.getFirstChild();
					ResObject resCBL = xmlToObject(ele);

					// 更新业务表数据
					Collection collBeginCableNo = new ArrayList();
					Collection collEndCableNo = new ArrayList();
					Collection collBeginTerminalNO = new ArrayList();
					Collection collEndTerminalNO = new ArrayList();
					String strBeginCableNO = resCBL
							.getFieldValue("BEGINCABLENO");
					String strEndCableNO = resCBL.getFieldValue("ENDCABLENO");
					String strBeginTerminalNO = resCBL
							.getFieldValue("BEGINTERMINALNO");
					String strEndTerminalNO = resCBL
							.getFieldValue("ENDTERMINALNO");
					collBeginCableNo = GetArrayFromString(strBeginCableNO);
					collEndCableNo = GetArrayFromString(strEndCableNO);
					collBeginTerminalNO = GetArrayFromString(strBeginTerminalNO);
					collEndTerminalNO = GetArrayFromString(strEndTerminalNO);
					// 光缆纤芯对(AEND/ZEND)
					Collection collCblNo = GetNOList(collBeginCableNo,
							collEndCableNo);
					// 尾纤对(AEND/ZEND)
					Collection collTerminalNo = GetNOList(collBeginTerminalNO,
							collEndTerminalNO);

					Collection coll_BEGINCABLENO1 = new ArrayList();
					Collection coll_ENDCABLENO1 = new ArrayList();
					Collection coll_BEGINTERMINALNO1 = new ArrayList();
					Collection coll_ENDTERMINALNO1 = new ArrayList();

					coll_BEGINCABLENO1 = GetArrayFromString(resCBL
							.getFieldValue("Old_BEGINCABLENO"));
					coll_ENDCABLENO1 = GetArrayFromString(resCBL
							.getFieldValue("Old_ENDCABLENO"));
					coll_BEGINTERMINALNO1 = GetArrayFromString(resCBL
							.getFieldValue("Old_BEGINTERMINALNO"));
					coll_ENDTERMINALNO1 = GetArrayFromString(resCBL
							.getFieldValue("Old_ENDTERMINALNO"));

					// resCuteDAO is pointed at connDAO's connection, so the number updates, pair
					// updates and half connections share one connection.
					resCuteDAO.setConn(connDAO.getConn());
					// 更新段落的纤芯序号
					resCuteDAO.updateCBLSectNO(resCBL.resID, strBeginCableNO,
							strEndCableNO, strBeginTerminalNO,
							strEndTerminalNO,operator,resCBL.getFieldValue("CBL_SECT_NO"));
					// 更新段落资源对序表
					resCuteDAO.updatePair("802", resCBL.resID, resCBL.resID,
							collCblNo, collTerminalNo);
					long t2 = System.currentTimeMillis();		   				
					CableSectConnect conn = new CableSectConnect(resCBL.resID);					
					// S sections use halfConnect(0) and M sections use halfConnect(1). Any other
					// type aborts the request, but sections earlier in the loop have already been
					// processed.
					if(resCBL.getFieldValue("CBL_SECT_TYPE").equals("S"))
					{
						conn.halfConnect(0);	
					}
					else if(resCBL.getFieldValue("CBL_SECT_TYPE").equals("M"))
					{
						conn.halfConnect(1);				
					}
					else{
						throw new AppException(outdoors_error383);
					}
					
					
					System.out.println("connect time is:" + (System.currentTimeMillis() - t2));
				
					// The result is not used. Old and new numbers are both passed so the query can
					// compare them.
					resCuteDAO.queryCBLSectNew(resCBL.resID, "808", "",null,null , getNums(coll_BEGINCABLENO1,coll_ENDCABLENO1,collBeginCableNo,collEndCableNo), 
							getNums(coll_BEGINTERMINALNO1,coll_ENDTERMINALNO1,collBeginTerminalNO,collEndTerminalNO) , true,0,0);
					
					// Each section gets its own history row, written inside the loop. The box
					// stays the same, so the old and new box id, box number and type 803 are
					// identical.
					Collection collHIs = new Vector();
					CBL_RECON_RES_HISVO oCbl_recon_res_hisvo = new CBL_RECON_RES_HISVO();
					oCbl_recon_res_hisvo.setField_RECON_PRJ_NO(prjNo);
					oCbl_recon_res_hisvo.setField_OPERATOR(operator);
					oCbl_recon_res_hisvo.setField_RECON_TYPE(outdoors_error384);
					oCbl_recon_res_hisvo.setField_NEW_CONBOX_NO(strBoxTN);
					oCbl_recon_res_hisvo.setField_OLD_CONBOX_NO(strBoxTN);					
					oCbl_recon_res_hisvo.setField_NEW_SECT_ID(resCBL.resID);
					oCbl_recon_res_hisvo.setField_NEW_SECT_NO(resCBL.getFieldValue("CBL_SECT_NO"));					
					oCbl_recon_res_hisvo.setField_OLD_SECT_ID(resCBL.resID);
					oCbl_recon_res_hisvo.setField_OLD_SECT_NO(resCBL.getFieldValue("CBL_SECT_NO"));
					
					oCbl_recon_res_hisvo.setField_NEW_RES_TYPE_ID(new Integer(803));
					oCbl_recon_res_hisvo.setField_OLD_RES_TYPE_ID(new Integer(803));
					oCbl_recon_res_hisvo.setField_NEW_CONBOX_ID(strBoxID);
					oCbl_recon_res_hisvo.setField_OLD_CONBOX_ID(strBoxID);

					oCbl_recon_res_hisvo.setField_NEW_BEGIN_CABLENO(resCBL
							.getFieldValue("BEGINCABLENO"));
					oCbl_recon_res_hisvo.setField_NEW_BEGIN_TERMNO(resCBL
							.getFieldValue("BEGINTERMINALNO"));
					oCbl_recon_res_hisvo.setField_NEW_END_CABLENO(resCBL
							.getFieldValue("ENDCABLENO"));
					oCbl_recon_res_hisvo.setField_NEW_END_TERMNO(resCBL
							.getFieldValue("ENDTERMINALNO"));

					oCbl_recon_res_hisvo.setField_OLD_BEGIN_CABLENO(resCBL
							.getFieldValue("Old_BEGINCABLENO"));
					oCbl_recon_res_hisvo.setField_OLD_BEGIN_TERMNO(resCBL
							.getFieldValue("Old_BEGINTERMINALNO"));
					oCbl_recon_res_hisvo.setField_OLD_END_CABLENO(resCBL
							.getFieldValue("Old_ENDCABLENO"));
					oCbl_recon_res_hisvo.setField_OLD_END_TERMNO(resCBL
							.getFieldValue("Old_ENDTERMINALNO"));

					collHIs.add(oCbl_recon_res_hisvo);

					resCuteDAO.InsertCuteHistory(collHIs);
				}
				resCuteDAO.cleanUp();
				Utility.log(outdoors_error385
						+ (System.currentTimeMillis() - t1));

			}
			
			//接头盒合并
			else if (strType.equals("6")) {
				// The request must hold one insert action and all others update actions. The array
				// has room for every action but one, so the count of update elements must not
				// exceed length minus one.
				Element[] allNodes = new Element[objectactionList.getLength()-1];
				Element eleAdd = null;
				int h = 0;
				// The last action is the default insert element. Any action named insert replaces
				// it.
				eleAdd = (Element) objectactionList.item(objectactionList.getLength()-1).getFirstChild();
				for (int i=0;i<objectactionList.getLength();i++) {
					Element ele = (Element)objectactionList.item(i).getFirstChild();
					if(ele.getAttribute("name").equals("update")){
						allNodes[h] = ele;
						h++;
					}
					else if(ele.getAttribute("name").equals("insert"))
					{
						eleAdd = ele;						
					}
									
				}
				
				verNewSect = cblSectUnite(allNodes, eleAdd, operator, prjNo, strType);

			}
			
			//接头盒切线
			else if (strType.equals("8")) {

				Element[] allNodes = new Element[objectactionList.getLength()-1];
				Element eleAdd = null;
				int h = 0;
				eleAdd = (Element) objectactionList.item(objectactionList.getLength()-1).getFirstChild();
				for (int i=0;i<objectactionList.getLength();i++) {
					Element ele = (Element)objectactionList.item(i).getFirstChild();
					if(ele.getAttribute("name").equals("update")){
						allNodes[h] = ele;
						h++;
					}
					else if(ele.getAttribute("name").equals("insert"))
					{
						eleAdd = ele;
						
					}
									
				}
				
				verNewSect = cblCutLineBox(allNodes, eleAdd, operator, prjNo, strType, lsDocumentId);	 	  	 	 	 			
			}

			//根据工单更新资源实例关系表
			else if (strType.equals("14")) {
				// A result of 0 from optSectCut is treated as failure.
				if(optSectCut(elementInput)==0){
					throw new Exception(outdoors_error386);
				}				
			}
			
			//根据工单更新资源实例关系表备份
			else if (strType.equals("22")) {
				bakCutResByDetailId(elementInput);
			}

			//根据工单回退资源实例关系表
			else if (strType.equals("23")) {
				rollBackCutResByDetailId(elementInput);
			}
			
			else if (strType.equals("24")) {
				
				checkSectList(elementInput);
			}
			
			else if (strType.equals("25")) {
				setOutputContent(getRoadList(elementInput));
			}
			
			else if (strType.equals("26")) {
				
				releasAll(elementInput);
			}
			
			else if (strType.equals("27")) {
				
				disConnectByLogicPair(elementInput);
			}
			else if (strType.equals("28")) {
				//线路调整	
				moveOptSects(elementInput);

				
			}
			
			else if (strType.equals("29")) {
				//获得工单上所有光缆段列表
				
				setOutputContent(getSectList(elementInput));
			}
			
			else if (strType.equals("301")) {
				setOutputContent(getConnectInfo(elementInput));
			}
			/*
			 * 割接封锁
			 */
			else if (strType.equals("302")) {
				// Lock and unlock calls report success only as 1. Any other value fails the
				// request.
				int succ_flag =Lock_Sect_Res(elementInput);	
				if(succ_flag != 1)
				{				
					throw new Exception("割接封锁失败");
				}
			}

			/*
			 * 获得被封锁的资源
			 */
			else if (strType.equals("303")) {
				int succ_flag =GetLockRes(elementInput);	
				if(succ_flag != 1)
				{				
					throw new Exception("获得割接封锁的资源失败");
				}
			}
			/*
			 * 释放割接封锁
			 */
			else if (strType.equals("401")) {
				int succ_flag =UnLock_Res(elementInput);	
				if(succ_flag != 1)
				{				
					throw new Exception("释放封锁资源失败");
				}
			}
			
			else if (strType.equals("402")) {
				int succ_flag =Lock_Res(elementInput);	
				if(succ_flag != 1)
				{				
					throw new Exception("释放封锁资源失败");
				}
			}	
			
			Document doc = getDOM();
			
			Element elementOutput = doc.createElement("Output");
			Element elementRetCode = doc.createElement("ErrorFlag");
			elementOutput.appendChild(elementRetCode);
			// Value 0 marks success. Error paths never reach this point because they throw
			// earlier.
			elementRetCode.setAttribute("Value", "0");
			elementRetCode.setAttribute("Description", outdoors_error20);
			Element elementData = doc.createElement("Data");
			elementOutput.appendChild(elementData);
			
			String strOutMsg = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Output>";
			

			if (verNewSect != null) {
				// Holds the number of new sections as text. For example, two returned sections
				// give "2".
				elementRetCode.setAttribute("XML_OUTPUT_VALUE", verNewSect
						.size()
						+ "");
				for (int i = 0; i < verNewSect.size(); i++) {
					ResObject resObject = (ResObject) verNewSect.get(i);				
					elementData.appendChild(ObjectToXml(resObject));
				}
			}
			Element element_LinkID = doc.createElement("LinkID");
			elementOutput.appendChild(element_LinkID);
			if (lsDocumentId.size() > 0) {
				for (int i = 0; i < lsDocumentId.size(); i++) {
					Element eleID = doc.createElement("ID");
					eleID.setAttribute("value", (String) lsDocumentId.get(i));
					element_LinkID.appendChild(eleID);
				}
			}
			
			Utility.log("elementOutput is:" + Utility.NodeToStr(elementOutput));
			setOutputContent(elementOutput);
			
			// 判断是否预割接，如果是，就抛出异常
			if(isPrecut.compareTo("1")==0){
				throw new AppException("precutover");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
	}
}
