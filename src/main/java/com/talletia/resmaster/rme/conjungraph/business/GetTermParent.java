/*
 * Resolves a list of terminal IDs to their parent module, shelf and equipment, with separate entry
 * points for electrical and optical terminals. Each entry point runs two queries on one
 * connection: first the term table, filtered by OR-ed term_ID placeholders, then the module table
 * joined with the shelf table for the distinct module IDs found. The two results are merged into a
 * map from term ID to TermParentModel. When a shelf has no equipment ID or has type 304, the rack
 * ID stands in as the equipment. The electrical path throws DAOSysException on SQL failure,
 * whereas the optical path records a message in messageList and returns null.
 */
package com.talletia.resmaster.rme.conjungraph.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.conjungraph.model.TermParentModel;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetTermParent extends RMEBaseDao {
	 /**
	  * Shared message log. getOptParentEqup appends an entry when its SQL fails, and main prints
	  * the entries.
	  */
	 public List messageList = Collections.synchronizedList(new LinkedList());
public Map getCBLParentEqup(List conjModel)throws DAOSysException{// term 
	// A null or empty input gives null, not an empty map, so callers must check before use.
	if(conjModel == null || conjModel.size() == 0) return null;
 		 	
	Map moduleHash = Collections.synchronizedMap(new HashMap());
 	Map TermParentHash = Collections.synchronizedMap(new HashMap());
 	Set setsetModuleIDlst = new HashSet();
 	List lsttermsParent = new ArrayList();
 	
 	//**************************拼接对象ID*******************************************//////////////////////
	 	//最后都是要传入的。
	 	
	 	Iterator termIDiter = conjModel.iterator();
	 	
	 	List termIDs = new ArrayList();
	 	StringBuffer strbf = new StringBuffer();
	 	while(termIDiter.hasNext()){
	 		String ModuleIDstr = termIDiter.next().toString();
	 		
	 		// Blank IDs are skipped. Each kept ID adds exactly one placeholder, so placeholder i+1
	 		// is bound to termIDs.get(i) below, and duplicate IDs simply repeat a placeholder.
	 		if(ModuleIDstr != null && !ModuleIDstr.equalsIgnoreCase("")){
	 			strbf.append("a.term_ID=?").append(" or ");
	 			termIDs.add(ModuleIDstr);
	 		}
	 	}
	 	String strModuleIds = strbf.toString();
	 	// Cuts the trailing " or " (4 characters). For example, two IDs give "a.term_ID=? or
	 	// a.term_ID=? or ", which becomes "a.term_ID=? or a.term_ID=?".
	 	String strSQLSect = strModuleIds.substring(0, strModuleIds.length()-4);//**把最后一个“or”去掉。
	
	Connection conn = null;
	PreparedStatement termPS = null;
	ResultSet termRS = null;
	
	PreparedStatement moduleShelfPS = null;
	ResultSet moduleShelfRS = null;
	
	StringBuffer sqlFirstCBLtermInfo = new StringBuffer();
	StringBuffer sqlSecondModuleShelfInfo = new StringBuffer();
	sqlFirstCBLtermInfo.append("select a.term_ID, a.term_no,a.position,a.opr_state_id,a.module_ID ").append("from RME_ELEC_TERM a ").append("where ");
	sqlFirstCBLtermInfo.append(strSQLSect);
	try {
		conn = this.getConn();
		termPS = conn.prepareStatement(sqlFirstCBLtermInfo.toString());
		for(int i = 0; i < termIDs.size(); i++){
			termPS.setString(i + 1, (String)termIDs.get(i));
		}

		termRS = termPS.executeQuery();
		while(termRS.next()){
			
			String strTermID = termRS.getString("term_ID");
			String strTermName = termRS.getString("term_no");
			int iTermLayerLocation = termRS.getInt("position");
			int iTermState = termRS.getInt("opr_state_id");
		    String strmodule_ID = termRS.getString("module_ID");
			
		    // The set removes duplicate module IDs, so a module shared by many terminals is
		    // queried once.
		    setsetModuleIDlst.add(strmodule_ID);
		    // Holds the term's own fields with empty parent fields, which the merge step below
		    // fills in.
		    lsttermsParent.add(new TermParentModel(strTermID, strTermName, iTermLayerLocation, iTermState, strmodule_ID,"","","", -1, ""));
		}
		
		//**************************获取框级信息*******************************************//
		Iterator moditer = setsetModuleIDlst.iterator();
	 	String ModuleIDstr = "";
	 	List moduleIDs = new ArrayList();
	 	StringBuffer strbfmod = new StringBuffer();
	 	while(moditer.hasNext()){
	 		ModuleIDstr = (String)moditer.next();
	 		strbfmod.append("a.module_ID=?").append(" or ");
	 		moduleIDs.add(ModuleIDstr);
	 	}
	 	String strModsIds = strbfmod.toString();
	 	// If none of the IDs exist, the module set is empty and an empty map is returned.
	 	if(moduleIDs.isEmpty()) return TermParentHash;
	 	String strModSQLSect = strModsIds.substring(0, strModsIds.length()-4);//**把最后一个“or”去掉。
	 	
		String strTerm_ID= "";
		// The inner join on shelf_ID means a module without a matching shelf row returns nothing.
		// Its terminals then get the empty defaults in the merge.
		sqlSecondModuleShelfInfo.append("select a.module_ID,a.module_no, b.shelf_ID,b.shelf_no,b.EQP_TYPE_ID,b.EQP_ID,b.rack_ID ").append("from RME_MODULE a, RME_CNCT_SHELF b ");
		sqlSecondModuleShelfInfo.append("where").append(" (");
		sqlSecondModuleShelfInfo.append(strModSQLSect).append(") ");
		sqlSecondModuleShelfInfo.append("and a.shelf_ID=b.shelf_ID");
		
		moduleShelfPS = conn.prepareStatement(sqlSecondModuleShelfInfo.toString());
		for(int i = 0; i < moduleIDs.size(); i++){
			moduleShelfPS.setString(i + 1, (String)moduleIDs.get(i));
		}
		moduleShelfRS = moduleShelfPS.executeQuery();
			while(moduleShelfRS.next()){
				int iEqp_TypeID = -1;
				String strEqpID =  "";//
				String strModule_id = moduleShelfRS.getString("module_ID");
				String strModule_no = moduleShelfRS.getString("module_no");
				
				String strShelf_id = moduleShelfRS.getString("shelf_ID");
				String strShelf_no = moduleShelfRS.getString("shelf_no");
				
				// getInt gives 0 for an SQL NULL type, so a missing type does not trigger the 304
				// substitution. Only a blank EQP_ID does.
				iEqp_TypeID = moduleShelfRS.getInt("EQP_TYPE_ID");

				strEqpID = moduleShelfRS.getString("EQP_ID");
				
				String strRackID = moduleShelfRS.getString("rack_ID");
				//设备为空或类型为304时以机架代替，类型记为302
				if(strEqpID==null||strEqpID.trim().equalsIgnoreCase("")||iEqp_TypeID==304){
					strEqpID = strRackID;
					iEqp_TypeID =302;
			    }
				// Keyed by module ID. Only the module, shelf and equipment fields of this model
				// are read later; its term fields stay blank.
				moduleHash.put(strModule_id, new TermParentModel(strTerm_ID,  "", -1, -1, strModule_id,strModule_no,strShelf_id,strShelf_no,iEqp_TypeID, strEqpID));
			}
//*****************************MERGE ELEC TERM MOUDLES MAP********************************MERGE *********************************/	
			Iterator moduleel = lsttermsParent.iterator();
			
			while(moduleel.hasNext()){
				TermParentModel pde = (TermParentModel)moduleel.next();
				String strTermID = pde.getTerm_ID();
				String strTermName = pde.getTerm_NO();
				int iTermLayerLocation = pde.getTerm_position();
				int iTermState = pde.getTerm_oprStateID();
			    String strmodule_ID = pde.getModule_ID();
				
				// Terminals whose module was not returned by the second query keep "" and -1 for
				// every parent field.
				TermParentModel model = (TermParentModel)moduleHash.get(strmodule_ID);
				String strModule_no;
				String strshelf_id;
				String strshelf_no;
				int eqp_typeID;
				String strEqp_ID;
				if(model != null){
					strModule_no =model.getModule_NO();
					strshelf_id = model.getShelf_ID();
					strshelf_no = model.getShelf_NO();
					eqp_typeID = model.getEqp_typeID();
					strEqp_ID = model.getEqp_ID();
				}else{
					strModule_no = "";
					strshelf_id = "";
					strshelf_no = "";
					eqp_typeID = -1;
					strEqp_ID = "";
				}
				
				// The map is keyed by term ID, so ConjGraphBuiz can look up each conjunction's
				// terminal directly.
				TermParentHash.put(strTermID, new TermParentModel(strTermID, strTermName, iTermLayerLocation, iTermState, strmodule_ID,
						strModule_no, strshelf_id, strshelf_no, eqp_typeID, strEqp_ID));
			//使用map return比较简单，直接根据key值返回就OK
			}
			
			return TermParentHash;

	} catch (SQLException ex4) {
		// The message carries the term query text, even when the failure came from the module
		// query.
		throw new DAOSysException("err:SQL expcetion:" + ex4.toString() + sqlFirstCBLtermInfo.toString());
	}finally{
		// Both statement/result-set pairs are released whether the method returns, returns early,
		// or throws.
		cleanUp(null, null, moduleShelfPS, moduleShelfRS);
		cleanUp(null, null, termPS, termRS);
		cleanUp();
	}
	
}
/**
 * Optical counterpart of getCBLParentEqup. It queries RME_OPTIC_TERM and uses plain maps, and on
 * SQL failure it logs to messageList and returns null instead of throwing.
 */
public Map getOptParentEqup(List conjModel){
	if(conjModel == null || conjModel.size() == 0) return null;

		
	Map moduleHash = new HashMap();
	Map TermParentHash = new HashMap();
	Set setsetModuleIDlst = new HashSet();
	List lsttermsParent = new ArrayList();
 	
 	//**************************拼接对象ID*******************************************//////////////////////
	 	//最后都是要传入的。
	 	
	 	Iterator termIDiter = conjModel.iterator();
	 	
	 	List termIDs = new ArrayList();
	 	StringBuffer strbf = new StringBuffer();
	 	while(termIDiter.hasNext()){
	 		String ModuleIDstr = termIDiter.next().toString();
	 		
	 		if(ModuleIDstr != null && !ModuleIDstr.equalsIgnoreCase("")){
	 			strbf.append("a.term_ID=?").append(" or ");
	 			termIDs.add(ModuleIDstr);
	 		}
	 	}
	 	String strModuleIds = strbf.toString();
	 	String strSQLSect = strModuleIds.substring(0, strModuleIds.length()-4);//**把最后一个“or”去掉。
	
	Connection conn = null;
	PreparedStatement termPS = null;
	ResultSet termRS = null;
	
	PreparedStatement moduleShelfPS = null;
	ResultSet moduleShelfRS = null;

	
	StringBuffer sqlFirstOPTtermInfo = new StringBuffer();
	StringBuffer sqlSecondModuleShelfInfo = new StringBuffer();
	sqlFirstOPTtermInfo.append("select a.term_ID, a.term_no,a.position,a.opr_state_id,a.module_ID ").append("from RME_OPTIC_TERM a ").append("where ");
	sqlFirstOPTtermInfo.append(strSQLSect);
	Debug.println(sqlFirstOPTtermInfo.toString());
	try {
		// The optical path obtains its connection through getConnection and passes it to cleanUp
		// in the finally block.
		conn = this.getConnection();
		termPS = conn.prepareStatement(sqlFirstOPTtermInfo.toString());//acquire Optical Term
		for(int i = 0; i < termIDs.size(); i++){
			termPS.setString(i + 1, (String)termIDs.get(i));
		}

		termRS = termPS.executeQuery();
		while(termRS.next()){
			
			String strTermID = termRS.getString("term_ID");
			String strTermName = termRS.getString("term_no");
			int iTermLayerLocation = termRS.getInt("position");
			int iTermState = termRS.getInt("opr_state_id");
		    String strmodule_ID = termRS.getString("module_ID");
			
		    setsetModuleIDlst.add(strmodule_ID);
		    lsttermsParent.add(new TermParentModel(strTermID, strTermName, iTermLayerLocation, iTermState, strmodule_ID,"","","", -1, ""));
		}
		Debug.println("***************************Modle to  eqp query****************************");

		//**************************获取框级信息*******************************************//
		Iterator moditer = setsetModuleIDlst.iterator();
	 	String ModuleIDstr = "";
	 	List moduleIDs = new ArrayList();
	 	StringBuffer strbfmod = new StringBuffer();
	 	while(moditer.hasNext()){
	 		ModuleIDstr = (String)moditer.next();
	 		strbfmod.append("a.module_ID=?").append(" or ");
	 		moduleIDs.add(ModuleIDstr);
	 	}
	 	String strModsIds = strbfmod.toString();
	 	// No matching terminals leaves the module set empty, so an empty map is returned before
	 	// the module query is built.
	 	if(moduleIDs.isEmpty()) return TermParentHash;
	 	String strModSQLSect = strModsIds.substring(0, strModsIds.length()-4);//**把最后一个“or”去掉。
	 	
		String strTerm_ID= "";
		sqlSecondModuleShelfInfo.append("select a.module_ID,a.module_no, b.shelf_ID,b.shelf_no,b.EQP_TYPE_ID,b.EQP_ID,b.rack_ID ").append("from RME_MODULE a, RME_CNCT_SHELF b ");
		sqlSecondModuleShelfInfo.append("where").append(" (");
		sqlSecondModuleShelfInfo.append(strModSQLSect).append(") ");
		sqlSecondModuleShelfInfo.append("and a.shelf_ID=b.shelf_ID");
		Debug.println(sqlSecondModuleShelfInfo.toString());
		moduleShelfPS = conn.prepareStatement(sqlSecondModuleShelfInfo.toString());
		for(int i = 0; i < moduleIDs.size(); i++){
			moduleShelfPS.setString(i + 1, (String)moduleIDs.get(i));
		}
		moduleShelfRS = moduleShelfPS.executeQuery();

			while(moduleShelfRS.next()){
				int iEqp_TypeID = -1;
				String strEqpID =  "";//
				String strModule_id = moduleShelfRS.getString("module_ID");
				String strModule_no = moduleShelfRS.getString("module_no");
				
				String strShelf_id = moduleShelfRS.getString("shelf_ID");
				String strShelf_no = moduleShelfRS.getString("shelf_no");
				
				iEqp_TypeID = moduleShelfRS.getInt("EQP_TYPE_ID");

				strEqpID = moduleShelfRS.getString("EQP_ID");
				
				String strRackID = moduleShelfRS.getString("rack_ID");
				//设备为空或类型为304时以机架代替，类型记为302
				if(strEqpID==null||strEqpID.trim().equalsIgnoreCase("")||iEqp_TypeID==304){
					strEqpID = strRackID;
					iEqp_TypeID =302;
			    }
				// The same fallback as the electrical path applies: a blank equipment ID or type
				// 304 is replaced by the rack ID with type 302.
				moduleHash.put(strModule_id, new TermParentModel(strTerm_ID,  "", -1, -1, strModule_id,strModule_no,strShelf_id,strShelf_no,iEqp_TypeID, strEqpID));
			}
//*****************************MERGE ELEC TERM MOUDLES MAP********************************MERGE *********************************/	
		Debug.println("***************************Compose to TermParentModel****************************");

			Iterator moduleel = lsttermsParent.iterator();
			
			while(moduleel.hasNext()){
			
				
				TermParentModel pde = (TermParentModel)moduleel.next();
				String strTermID = pde.getTerm_ID();
				String strTermName = pde.getTerm_NO();
				int iTermLayerLocation = pde.getTerm_position();
				int iTermState = pde.getTerm_oprStateID();
			    String strmodule_ID = pde.getModule_ID();
				
				TermParentModel model = (TermParentModel)moduleHash.get(strmodule_ID);
				String strModule_no;
				String strshelf_id;
				String strshelf_no;
				int eqp_typeID;
				String strEqp_ID;
				if(model != null){
					strModule_no =model.getModule_NO();
					strshelf_id = model.getShelf_ID();
					strshelf_no = model.getShelf_NO();
					eqp_typeID = model.getEqp_typeID();
					strEqp_ID = model.getEqp_ID();
				}else{
					strModule_no = "";
					strshelf_id = "";
					strshelf_no = "";
					eqp_typeID = -1;
					strEqp_ID = "";
				}


				TermParentHash.put(strTermID, new TermParentModel(strTermID, strTermName, iTermLayerLocation, iTermState, strmodule_ID,
						strModule_no, strshelf_id, strshelf_no, eqp_typeID, strEqp_ID));
			
			}
			
			return TermParentHash;

		} catch (SQLException ex4) {
			// The failure is only recorded here, so control continues past the finally block to
			// return null.
			messageList.add("err:SQL," + sqlFirstOPTtermInfo.toString());
	} finally{
		cleanUp(null, null, moduleShelfPS, moduleShelfRS);
		cleanUp(conn, null, termPS, termRS);
		
	}
	 return null;
	
}
//	====================================***Test Method****===================================================//
 public static void main(String[] args){
	 // Resolves a fixed list of electrical terminal IDs, prints each term and its parent, then
	 // prints any collected messages.
	 GetTermParent go = new GetTermParent();
	 List l = Collections.synchronizedList(new LinkedList());
	 l.add("000103150000000000312853");
	 l.add("000103150000000000312854");
	 l.add("000103150000000000312855");
	 l.add("000103150000000000312856");
	 l.add("000103150000000000312861");
	 l.add("000103150000000000312863");
	 l.add("000103150000000000312865");
	 Map hm = go.getCBLParentEqup(l);
	 if(!hm.isEmpty()){
	 Set keyS = hm.keySet();
	 for(Iterator ii = keyS.iterator();ii.hasNext();){
	 String key = (String)ii.next();
	 Debug.println(key);
	 TermParentModel pm  = (TermParentModel)hm.get(key);
	 if(pm != null){
	 Debug.println(pm.toString());
	 }
	 }
	 }else{
	 // An empty map means none of the IDs matched a terminal row.
	 go.messageList.add("not get key,or keySet is null!");
	 }
	 
	 Iterator im = go.messageList.iterator();
	 while(im.hasNext()){
	 String s = (String)im.next();
	 Debug.println(s);
	 }
	 Debug.println("**************");
 }

}
