package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.connection.dao.ConnectionDAO;
import com.talletia.resmaster.pipeline.connection.dao.ResCuteDAO;
import com.talletia.resmaster.pipeline.connection.module.CBL_RECON_RES_HISVO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.model.MutableActionModel;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;
import org.w3c.dom.Element;

/**
 * Handler for cutting and uniting cable sections. The outdoors_error* prefixes are used
 * unqualified and come from the inherited constants or the handler base.
 */
public class ResCute  extends BuizLogicHandler  implements PipeLineConstants{

	/**
	 * 
	 * @param oldResele
	 *            原纤芯缆段
	 * @param sectResele
	 *            纤芯缆段
	 * @return
	 */
	public Vector cblSectCut(Element oldResele, // 原纤芯缆段
			Element sectResele, ResObject oldRes, ResObject newRes, String actor,
			String reconPrjNo, String reconType) throws Exception {
		newRes.setFieldByName(Utility.getTime(), "MODIRY_DATE");
		System.out.println("modiry_date is:"+newRes.getFieldValue("MODIRY_DATE"));
		newRes.setFieldByName(actor, "MODIFY_OP");
		ResCuteDAO resDAO = new ResCuteDAO();
		// Both DAOs share one connection, so their updates run on the same session until cleanUp
		// at the end.
		ConnectionDAO connectDAO = new ConnectionDAO(resDAO.getConn());

		String resObjectID = ResobjectDAOFactory.getDAO().processObject(
				MutableActionModel.fromDOM(sectResele));
		Utility.log("resObjectId is:"+resObjectID);
		int oldCAPACITY = 0;
		int newCAPACITY = 0 ;
		// A missing or non-numeric CAPACITY on either record ends here as an AppException, before
		// any pair is added or moved.
		try{
			oldCAPACITY =Integer.parseInt(oldRes.getFieldValue("CAPACITY"));
			System.out.println("oldCapacity is:"+oldCAPACITY);
			 newCAPACITY = Integer.parseInt(newRes.getFieldValue("CAPACITY")) ;
			System.out.print("newCapacity is:"+newCAPACITY);
		}catch(Exception ex){
			ex.printStackTrace();
			throw new AppException(outdoors_error94 + ex.getMessage());
		}

		// Capacity may not shrink. Equal capacity skips the pair insert and goes straight to the
		// split.
		if (oldCAPACITY > newCAPACITY) {
			throw new Exception(outdoors_error95);
		}
		// 如果新资源的容量大于原资源容量，则要在服务器端先添加对应的空闲芯，再做芯线拆分
		if (oldCAPACITY < newCAPACITY) {
			try {
				long tstart = System.currentTimeMillis();
				// Adds the difference as a count and passes the old capacity after it. For
				// example, old 12 and new 24 adds 12 pairs with 12 as the last argument.
				resDAO.batchADDPair("802", oldRes .resID,newCAPACITY - oldCAPACITY,oldCAPACITY);
				System.out.println("insert pair time is:"+(System.currentTimeMillis()-tstart));
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new AppException(outdoors_error90 + ex.getMessage());
			}
		}
		ArrayList oldBeginCablePairNOs = new ArrayList();
		ArrayList oldEndCablePairNOs = new ArrayList();
		ArrayList oldBeginTermPairNOs = new ArrayList();
		ArrayList oldEndTermPairNOs = new ArrayList();
		Collection c1 = GetArrayFromString(newRes .getFieldValue("BEGINCABLENO"));
		Collection c2 = GetArrayFromString(newRes .getFieldValue("ENDCABLENO"));
		Collection c3 = GetArrayFromString(newRes .getFieldValue("BEGINTERMINALNO"));
		Collection c4 = GetArrayFromString(newRes .getFieldValue("ENDTERMINALNO"));
		Collection cNo=GetNOList(c1, c2);
		Collection ctNo=GetNOList(c3, c4);

		ArrayList beginPairPairNoList = new ArrayList();
		ArrayList endPairPairNoList = new ArrayList();
		ArrayList beginTerminalPairNoList = new ArrayList();
		ArrayList endTerminalPairNoList = new ArrayList();
		
		Collection oldc1 = GetArrayFromString(oldRes .getFieldValue("BEGINCABLENO"));
		Collection oldc2 = GetArrayFromString(oldRes .getFieldValue("ENDCABLENO"));
		Collection oldc3 = GetArrayFromString(oldRes .getFieldValue("BEGINTERMINALNO"));
		Collection oldc4 = GetArrayFromString(oldRes .getFieldValue("ENDTERMINALNO"));

		// Links of type "315" to the old section are dropped before its pairs are moved to the new
		// section.
		connectDAO.disConnectByTypeAndSect("802", oldRes.resID, "315", null);
		
		long tstart = System.currentTimeMillis();
		resDAO.updatePair("802", oldRes.resID, newRes.resID,cNo,ctNo);
		System.out.println("update pair time is:"+(System.currentTimeMillis()-tstart));
		
			tstart = System.currentTimeMillis();

			//自动连接逻辑
			CableSectConnect cableSectConnect = new CableSectConnect(newRes.resID);//光纤段ID
			String sURL= "";
			if(reconType.equals("1")){ 
				sURL = "803";
			}
			if(reconType.equals("4")){
				sURL = "302";  
			}
			// The old section's links must be gone before AutoConnect builds links for the new
			// section.
			connectDAO.disConnectByEqp(oldRes.resTypeID, oldRes.resID, "");//断开原缆段的连接关系
			cableSectConnect.AutoConnect();
			
			System.out.println("connect time is:"+(System.currentTimeMillis()-tstart));
		
		Vector aVector = null ; //结果集
		resDAO.updateCBLSect(oldRes.resID, oldRes .getFieldValue("BEGIN_TYPE_ID"), oldRes
				.getFieldValue("BEGIN_ID"), actor);
		resDAO.updateCbl(oldRes .getFieldValue("CBL_ID"), newRes
				.getFieldValue("BEGIN_TYPE_ID"), newRes
				.getFieldValue("BEGIN_ID"));
		
		// The result differs by type. "1" queries by begin and cable ids, while "4" passes the
		// same ids plus region and station in a map.
		if(reconType.equals("1")){ 
		 aVector = resDAO.queryCBLSect(newRes.resID, "808",
				"",null,newRes.resID,newRes.getFieldValue("BEGIN_ID"),
				newRes.getFieldValue("CBL_ID"),getNums(oldc1, oldc2,c1,c2),getNums(oldc3, oldc4,c3,c4),true, 0, 0);
		
		}
		if(reconType.equals("4")){
			HashMap oldMap = new HashMap();
			oldMap.put("newSectID",newRes.resID);
			oldMap.put("newBeginID",newRes.getFieldValue("BEGIN_ID"));
			oldMap.put("newCBLID", newRes.getFieldValue("CBL_ID"));
			oldMap.put("newRegionID", newRes.getFieldValue("REGION_ID"));
			// The station is looked up from the new section's cable with type "800".
			String stationID = resDAO.getStationByRes(newRes.getFieldValue("CBL_ID"), "800");
				
			System.out.println("stationID is:"+stationID);
			oldMap.put("newStationID", stationID);
			aVector = resDAO.queryCBLSectNew(newRes.resID, "808",				"",null,oldMap,getNums(oldc1, oldc2,c1,c2),getNums(oldc3, oldc4,c3,c4),true, 0, 0);
		}
		Collection ch3 = new Vector();
		
		
		CBL_RECON_RES_HISVO ch = new CBL_RECON_RES_HISVO();
		ch.setField_RECON_PRJ_NO(reconPrjNo);
		ch.setField_OPERATOR(actor);
		// History labels and box numbers are set only for "1", "3" and "4". Any other type leaves
		// RECON_TYPE and both box numbers unset.
		if(reconType.equals("1")){ //芯线接续
			ch.setField_RECON_TYPE(outdoors_error91);
			ch.setField_NEW_CONBOX_NO(GetNameByID.GetName("CBL_CONNECT_BOX",
			  "CNT_BOX_NO", "CNT_BOX_ID", newRes.getFieldValue("BEGIN_ID")));
			ch.setField_OLD_CONBOX_NO(GetNameByID.GetName("CBL_CONNECT_BOX",
			  "CNT_BOX_NO", "CNT_BOX_ID", oldRes.getFieldValue("BEGIN_ID")));
		}//end if
		
		if(reconType.equals("3")){//接头接续
			ch.setField_RECON_TYPE(outdoors_error92);
			ch.setField_NEW_CONBOX_NO(GetNameByID.GetName("CBL_TIE_IN",
					  "TIE_IN_NO", "TIE_IN_ID", newRes.getFieldValue("BEGIN_ID")));
					ch.setField_OLD_CONBOX_NO(GetNameByID.GetName("CBL_TIE_IN",
					  "TIE_IN_NO", "TIE_IN_ID", oldRes.getFieldValue("BEGIN_ID")));
					
		}
		
		if(reconType.equals("4")){
			ch.setField_RECON_TYPE(outdoors_error93);
			ch.setField_NEW_CONBOX_NO(GetNameByID.GetName("RME_RACK",
					  "RACK_NO", "RACK_ID", newRes.getFieldValue("BEGIN_ID")));
					ch.setField_OLD_CONBOX_NO(GetNameByID.GetName("RME_RACK",
					  "RACK_NO", "RACK_ID", oldRes.getFieldValue("BEGIN_ID")));
		}
		ch.setField_NEW_SECT_ID(newRes.resID);
		ch.setField_NEW_SECT_NO(newRes.getFieldValue("CBL_SECT_NO"));
		ch.setField_OLD_SECT_ID(oldRes.resID);
		ch.setField_OLD_SECT_NO(oldRes.getFieldValue("CBL_SECT_NO"));

		// A non-numeric BEGIN_TYPE_ID throws here, after all pair and connection changes were
		// already made.
		ch.setField_NEW_RES_TYPE_ID(new Integer(newRes
				.getFieldValue("BEGIN_TYPE_ID")));
		ch.setField_OLD_RES_TYPE_ID(new Integer(oldRes
				.getFieldValue("BEGIN_TYPE_ID")));
		ch.setField_NEW_CONBOX_ID(newRes.getFieldValue("BEGIN_ID"));
		ch.setField_OLD_CONBOX_ID(oldRes.getFieldValue("BEGIN_ID"));
		ch.setField_NEW_BEGIN_CABLENO(newRes.getFieldValue("BEGINCABLENO"));
		ch.setField_NEW_BEGIN_TERMNO(newRes.getFieldValue("BEGINTERMINALNO"));
		ch.setField_NEW_END_CABLENO(newRes.getFieldValue("ENDCABLENO"));
		ch.setField_NEW_END_TERMNO(newRes.getFieldValue("ENDTERMINALNO"));
		ch.setField_OLD_BEGIN_CABLENO(oldRes.getFieldValue("BEGINCABLENO"));
		ch.setField_OLD_BEGIN_TERMNO(oldRes.getFieldValue("BEGINTERMINALNO"));
		ch.setField_OLD_END_CABLENO(oldRes.getFieldValue("ENDCABLENO"));
		ch.setField_OLD_END_TERMNO(oldRes.getFieldValue("ENDTERMINALNO"));

		ch3.add(ch);
		// History is written as a one-element collection.
		resDAO.InsertCuteHistory(ch3);
		connectDAO.cleanUp() ;
		resDAO.cleanUp() ;
		return aVector ;
	}//end  cblSectCut

	
	/**
	 * @param oldRes
	 *            老资源缆段
	 * @param sectResele
	 *            纤芯缆段
	 * @return
	 */
	protected Vector cblSectUnite(Element oldRes[], Element sectResele,
			String actor, String reconPrjNo, String reconType) throws Exception{
		Vector vResVector = null;
		ResObject oldres[] = new ResObject[oldRes.length];
		for (int i = 0; i < oldres.length; i++) {
			oldres[i] = this.xmlToObject(oldRes[i]);
		}
		ResObject sectRes = xmlToObject(sectResele);

		ResCuteDAO resDAO = new ResCuteDAO();
		ConnectionDAO connectDAO = new ConnectionDAO(resDAO.getConn());
		// Each old section takes BEGIN_TYPE_ID and BEGIN_ID from the united section's END_TYPE_ID
		// and END_ID, keeping the field types.
		for(int i = 0; i < oldres.length; i++){
			ArrayList attrs = new ArrayList();
			FieldObject fieobj = new FieldObject();
			fieobj.setName("BEGIN_TYPE_ID");
			fieobj.setType(sectRes.getFieldType("END_TYPE_ID"));
			fieobj.setValue(sectRes.getFieldValue("END_TYPE_ID"));

			attrs.add(fieobj);
			fieobj = new FieldObject();
			fieobj.setName("BEGIN_ID");
			fieobj.setType(sectRes.getFieldType("END_ID"));
			fieobj.setValue(sectRes.getFieldValue("END_ID"));
			attrs.add(fieobj);
			resDAO.updateRes("CBL_CABLE_SECT", "CBL_SECT_ID",oldres[i].resID, attrs);			
			// For begin type "805" only links to that begin point are removed. Any other type
			// removes all "315" links of the section.
			if (oldres[i].getFieldValue("BEGIN_TYPE_ID").equals("805")) {
				//删除光连接点到原有光缆的连接关系
				connectDAO.disConnectByTypeAndSect("802",oldres[i].resID, "802",oldres[i].getFieldValue("BEGIN_ID"));
			} else {
				//删除设备的连接点到原有光缆的连接关系
				connectDAO.disConnectByTypeAndSect("802",oldres[i].resID, "315",null);
			}
		}

		String resObjectID = ResobjectDAOFactory.getDAO().processObject(MutableActionModel.fromDOM(sectResele));
		Utility.log("resObjectId is:"+resObjectID);
		
		ArrayList nbctns = new ArrayList();
		ArrayList nectns = new ArrayList();
		ArrayList nbttns = new ArrayList();
		ArrayList nettns = new ArrayList();
		Collection c1 = GetArrayFromString(sectRes.getFieldValue("BEGINCABLENO"));
		Collection c2 = GetArrayFromString(sectRes.getFieldValue("ENDCABLENO"));
		Collection c3 = GetArrayFromString(sectRes.getFieldValue("BEGINTERMINALNO"));
		Collection c4 = GetArrayFromString(sectRes.getFieldValue("ENDTERMINALNO"));
		Collection cNo=GetNOList(c1, c2);
		Collection ctNo=GetNOList(c3, c4);		
		// oldCAPACITY stays 0 here. The shrink check never throws, and pairs are added whenever
		// the new capacity is above 0. A capacity of 0 adds none.
		int oldCAPACITY = 0 ;
		int newCAPACITY = 0 ;
		try{
			newCAPACITY = Integer.parseInt(sectRes.getFieldValue("CAPACITY")) ;
			System.out.print("newCapacity is:"+newCAPACITY);
		}catch(Exception ex){
			ex.printStackTrace() ;
			throw new AppException(outdoors_error94+ex.getMessage()) ;
		}
		
		if (oldCAPACITY > newCAPACITY) {
			throw new Exception(outdoors_error97);
		}
		// 如果新资源的容量大于原资源容量，则要在服务器端先添加对应的空闲芯，再做芯线拆分
		if(oldCAPACITY < newCAPACITY){
			try {
				long tstart = System.currentTimeMillis();
				// Pairs are created with the numbering taken from the united section's cable and
				// terminal number ranges.
				resDAO.batchADDPairWithNO("802", sectRes.resID, oldCAPACITY,0, cNo,
						ctNo);
				System.out.println("insert pair time is:"+(System.currentTimeMillis()-tstart));
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new AppException(outdoors_error90 + ex.getMessage());
			}
		}
				
		CableSectConnect cableSectConnect = new CableSectConnect(sectRes.resID);
		//自动连接逻辑
		cableSectConnect.AutoConnect();
		
		// The same number lists are passed as both old and new, with the flag false, unlike the
		// cut path.
		Vector aVector = resDAO.queryCBLSect(sectRes.resID, "808","",null,sectRes.resID, sectRes.getFieldValue("BEGIN_ID"),
			sectRes.getFieldValue("CBL_ID"), getNums(c1, c2,c1,c2), getNums(c3, c4,c3,c4),false, 0, 0);
		Collection ch3 = new Vector();
	
		// One history row is written per old section, all pointing to the same united section.
		for(int i = 0; i < oldres.length; i++){
			CBL_RECON_RES_HISVO ch = new CBL_RECON_RES_HISVO();
			ch.setField_RECON_PRJ_NO(reconPrjNo);
			ch.setField_OPERATOR(actor);
			ch.setField_RECON_TYPE(outdoors_error378);
			ch.setField_NEW_CONBOX_NO(GetNameByID.GetName("CBL_CONNECT_BOX",
			  "CNT_BOX_NO", "CNT_BOX_ID", sectRes.getFieldValue("BEGIN_ID")));
			ch.setField_OLD_CONBOX_NO(GetNameByID.GetName("CBL_CONNECT_BOX",
			  "CNT_BOX_NO", "CNT_BOX_ID", sectRes.getFieldValue("BEGIN_ID")));
			ch.setField_NEW_SECT_ID(sectRes.resID);
			ch.setField_NEW_SECT_NO(sectRes.getFieldValue("CBL_SECT_NO"));
			ch.setField_OLD_SECT_ID(oldres[i].resID);
			ch.setField_OLD_SECT_NO(oldres[i].getFieldValue("CBL_SECT_NO"));

			ch.setField_NEW_RES_TYPE_ID(new Integer(sectRes.getFieldValue("BEGIN_TYPE_ID")));
			ch.setField_OLD_RES_TYPE_ID(new Integer(oldres[i].getFieldValue("BEGIN_TYPE_ID")));
			
			ch.setField_NEW_CONBOX_ID(sectRes.getFieldValue("BEGIN_ID"));
			ch.setField_OLD_CONBOX_ID(oldres[i].getFieldValue("BEGIN_ID"));
			ch.setField_NEW_BEGIN_CABLENO(sectRes.getFieldValue("BEGINCABLENO"));
			ch.setField_NEW_BEGIN_TERMNO(sectRes.getFieldValue("BEGINTERMINALNO"));
			ch.setField_NEW_END_CABLENO(sectRes.getFieldValue("ENDCABLENO"));
			ch.setField_NEW_END_TERMNO(sectRes.getFieldValue("ENDTERMINALNO"));
			ch.setField_OLD_BEGIN_CABLENO(oldres[i].getFieldValue("BEGINCABLENO"));
			ch.setField_OLD_BEGIN_TERMNO(oldres[i].getFieldValue("BEGINTERMINALNO"));
			ch.setField_OLD_END_CABLENO(oldres[i].getFieldValue("ENDCABLENO"));
			ch.setField_OLD_END_TERMNO(oldres[i].getFieldValue("ENDTERMINALNO"));
			ch3.add(ch);
		}
		resDAO.InsertCuteHistory(ch3);
		
		connectDAO.cleanUp();
		resDAO.cleanUp() ;
		return aVector;
	}
	

}//end class
