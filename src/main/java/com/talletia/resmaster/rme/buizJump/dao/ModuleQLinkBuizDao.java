/*
 * Lists the terminals or ports inside a module or card, and the objects linked to a selected
 * terminal or port. Every method fills a ValueModel with a table name, key-field filters with
 * operators and result fields, runs it through the inherited getModel, and copies each returned
 * row into an ObjValuModel. The listing methods tag every row with a fixed resource type string.
 * The link methods search line tables in both directions, take the far end's ID and type from each
 * row, and ask PubFunction for its display number. Each method returns an empty list when its type
 * check fails.
 */
package com.talletia.resmaster.rme.buizJump.dao;

import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.rme.objcls.ObjValuModel;
import com.talletia.resmaster.rme.util.PubFunction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description: 模块快捷跳纤查询
 */
public class ModuleQLinkBuizDao extends RMEBaseDao 
{
	/**
	 * Returns nothing unless originObjTypeID is 313; otherwise lists rme_elec_Term rows for
	 * moduleID with DELETE_STATE 0, each tagged with resource type "315".
	 */
	public List queryDDMTerms(int originObjTypeID, String moduleID)
	{
		List list = new ArrayList();
		if(originObjTypeID == 313)
		{
			ValueModel vmRes = new ValueModel("rme_elec_Term");
			// Each filter field gets a value and an operator; the " and " link is set on
			// MODULE_ID, which comes before the DELETE_STATE condition.
			vmRes.setKeyFieldValue("MODULE_ID",moduleID);
			vmRes.setkeyFieldoperValue("MODULE_ID","=");
			vmRes.setlinkedcondition("MODULE_ID"," and ");			                
			vmRes.setKeyFieldValue("DELETE_STATE","0");
			vmRes.setkeyFieldoperValue("DELETE_STATE","=");

			vmRes.appendResultField("TERM_ID");
			vmRes.appendResultField("TERM_NO");
			vmRes.appendResultField("POSITION");
			vmRes.appendResultField("NOTES");
			
			List resultlist = this.getModel(vmRes);
			
			if(resultlist.size()>0)
			{
				for(Iterator it = resultlist.iterator(); it.hasNext();)
				{
					ObjValuModel objModel = new ObjValuModel();
					
					ValueModel vm = (ValueModel) it.next();
					
					Object fdValue = vm.getFieldValue("TERM_ID");
					// TERM_ID is cast directly, so a null leaves the object ID null; the optional
					// fields below are set only when present and otherwise keep their ObjValuModel
					// defaults.
					objModel.setObjID((String)fdValue);
				
					fdValue = vm.getFieldValue("TERM_NO");
					if(fdValue != null)
						objModel.setObjNo(fdValue.toString());
					
					fdValue = vm.getFieldValue("POSITION");
					if(fdValue != null)
						objModel.setPos(fdValue.toString());
					
					fdValue = vm.getFieldValue("NOTES");	
					// NOTES fills the object's name field.
					if(fdValue != null)
						objModel.setObjName(fdValue.toString());
					
					objModel.setResTypeID("315");
					
					list.add(objModel);
				}
			}		
		}
		
		return list;
		
	}
	
	/**
	 * Same shape as queryDDMTerms over rme_optic_term, also gated on 313, but each row is tagged
	 * "317".
	 */
	public List queryODMTerms(int originObjTypeID, String moduleID)
	{
		List list = new ArrayList();
		if(originObjTypeID == 313)
		{
			ValueModel vmRes = new ValueModel("rme_optic_term");
			vmRes.setKeyFieldValue("MODULE_ID",moduleID);
			vmRes.setkeyFieldoperValue("MODULE_ID","=");
			vmRes.setlinkedcondition("MODULE_ID"," and ");			                
			vmRes.setKeyFieldValue("DELETE_STATE","0");
			vmRes.setkeyFieldoperValue("DELETE_STATE","=");

			vmRes.appendResultField("TERM_ID");
			vmRes.appendResultField("TERM_NO");
			vmRes.appendResultField("POSITION");
			vmRes.appendResultField("NOTES");
			
			List resultlist = this.getModel(vmRes);
			
			if(resultlist.size()>0)
			{
				for(Iterator it = resultlist.iterator(); it.hasNext();)
				{
					ObjValuModel objModel = new ObjValuModel();
					
					ValueModel vm = (ValueModel) it.next();
					
					Object fdValue = vm.getFieldValue("TERM_ID");
					objModel.setObjID((String)fdValue);
				
					fdValue = vm.getFieldValue("TERM_NO");
					if(fdValue != null)
						objModel.setObjNo(fdValue.toString());
					
					fdValue = vm.getFieldValue("POSITION");
					if(fdValue != null)
						objModel.setPos(fdValue.toString());
					
					fdValue = vm.getFieldValue("NOTES");	
					if(fdValue != null)
						objModel.setObjName(fdValue.toString());
					
					// "317" is the type getODMLinkInfo accepts, as "315" from queryDDMTerms is the
					// type getDDMLinkInfo accepts.
					objModel.setResTypeID("317");
					
					list.add(objModel);
				}
			}		
		}
		
		return list;
		
	}
	
	/**
	 * Gated on 308; lists RME_PORT rows for cardID with DELETE_STATE 0.
	 */
	public List queryCardPorts(int originObjTypeID, String cardID)
	{
		List list = new ArrayList();
		
		if(originObjTypeID == 308)
		{
			ValueModel vmRes = new ValueModel("RME_PORT");
			vmRes.setKeyFieldValue("CARD_ID",cardID);
			vmRes.setkeyFieldoperValue("CARD_ID","=");
			vmRes.setlinkedcondition("CARD_ID"," and ");
			vmRes.setKeyFieldValue("DELETE_STATE","0");
			vmRes.setkeyFieldoperValue("DELETE_STATE","=");

			vmRes.appendResultField("PORT_ID");
			vmRes.appendResultField("PORT_NO");
			vmRes.appendResultField("POSITION");
			vmRes.appendResultField("NOTES");
			vmRes.appendResultField("RES_TYPE_ID");
			
			List resultlist = this.getModel(vmRes);
			if(resultlist.size()>0)
			{
				for(Iterator it = resultlist.iterator(); it.hasNext();)
				{
					ObjValuModel objModel = new ObjValuModel();
					
					ValueModel vm = (ValueModel) it.next();
					
					Object fdValue = vm.getFieldValue("PORT_ID");
					objModel.setObjID((String)fdValue);
				
					fdValue = vm.getFieldValue("PORT_NO");
					if(fdValue != null)
						objModel.setObjNo(fdValue.toString());
					
					fdValue = vm.getFieldValue("POSITION");
					if(fdValue != null)
						objModel.setPos(fdValue.toString());
					
					fdValue = vm.getFieldValue("NOTES");	
					if(fdValue != null)
						objModel.setObjName(fdValue.toString());
					
					Object resType = vm.getFieldValue("RES_TYPE_ID");
					
					// Ports get the fixed tag "310", a type getCardPortLinkInfo does not reject.
					objModel.setResTypeID("310");
					
					list.add(objModel);
				}
			}		
		}
		
		return list;
	}
	
	/**
	 * Only type 315 is searched; any other type returns an empty list.
	 */
	public List getDDMLinkInfo(int selectObjType, String selectedObjID)
	{
		List list = new ArrayList();
		
		if(selectObjType == 315)
		{
			//电子级连接
			ValueModel vm = new ValueModel("rme_elec_Line");
			// First direction: lines whose A end is the selected object, reading the far Z end's
			// ID and type.
			vm.setKeyFieldValue("A_ID",selectedObjID);
			vm.setkeyFieldoperValue("A_ID","=");
			vm.setlinkedcondition("A_ID"," and ");
			
			vm.setKeyFieldValue("DELETE_STATE","0");
			vm.setkeyFieldoperValue("DELETE_STATE","=");
			
			vm.appendResultField("Z_ID");
			vm.appendResultField("Z_TYPE_ID");
			
			List ddmList = this.getModel(vm);
			ObjValuModel objModel;
			String zID , zTypeID;
			
			if(ddmList.size()>0)
			{
				for(Iterator it = ddmList.iterator(); it.hasNext();)
				{
					objModel = new ObjValuModel();
					ValueModel newVM = (ValueModel) it.next();
					// toString is called on Z_ID and Z_TYPE_ID without a null check, so a line row
					// lacking either value throws NullPointerException.
					zID = newVM.getFieldValue("Z_ID").toString();
					zTypeID = newVM.getFieldValue("Z_TYPE_ID").toString();
					
					objModel.setObjID(zID);
					objModel.setResTypeID(zTypeID);
					// The display number is fetched per row from PubFunction by the far end's type
					// and ID, so n linked objects mean n extra lookups.
					objModel.setObjNo(PubFunction.getDisplayFieldValueForObj(zTypeID,zID));
					list.add(objModel);
				}
			}
			
			//由于端端传输连接关系是双向连接的
			//电子级连接
			vm = new ValueModel("rme_elec_Line");
			vm.setKeyFieldValue("Z_ID",selectedObjID);
			vm.setkeyFieldoperValue("Z_ID","=");
			vm.setlinkedcondition("Z_ID"," and ");
			
			vm.setKeyFieldValue("DELETE_STATE","0");
			vm.setkeyFieldoperValue("DELETE_STATE","=");
			
			vm.appendResultField("A_ID");
			vm.appendResultField("A_TYPE_ID");
			
			// These rows are appended after the first direction's; nothing is deduplicated.
			ddmList = this.getModel(vm);
			
			if(ddmList.size()>0)
			{
				for(Iterator it = ddmList.iterator(); it.hasNext();)
				{
					objModel = new ObjValuModel();
					ValueModel newVM = (ValueModel) it.next();
					zID = newVM.getFieldValue("A_ID").toString();
					zTypeID = newVM.getFieldValue("A_TYPE_ID").toString();
					
					objModel.setObjID(zID);
					objModel.setResTypeID(zTypeID);
					objModel.setObjNo(PubFunction.getDisplayFieldValueForObj(zTypeID,zID));
					list.add(objModel);
				}
			}
			
		}
		
		return list;
		
	}
	
	/**
	 * Same two-direction lookup as getDDMLinkInfo, on rme_optic_Line. It is gated on type
	 * 317.
	 */
	public List getODMLinkInfo(int selectObjType, String selectedObjID)
	{
		List list = new ArrayList();
		
		if(selectObjType == 317)
		{
			//光路连接
			ValueModel vm = new ValueModel("rme_optic_Line");
			vm.setKeyFieldValue("A_ID",selectedObjID);
			vm.setkeyFieldoperValue("A_ID","=");
			vm.setlinkedcondition("A_ID"," and ");
			
			vm.setKeyFieldValue("DELETE_STATE","0");
			vm.setkeyFieldoperValue("DELETE_STATE","=");
			
			vm.appendResultField("Z_ID");
			vm.appendResultField("Z_TYPE_ID");
			
			List ddmList = this.getModel(vm);
			ObjValuModel objModel;
			String zID , zTypeID;
			
			if(ddmList.size()>0)
			{
				for(Iterator it = ddmList.iterator(); it.hasNext();)
				{
					objModel = new ObjValuModel();
					ValueModel newVM = (ValueModel) it.next();
					// As in the electrical version, a null Z_ID or Z_TYPE_ID here throws
					// NullPointerException.
					zID = newVM.getFieldValue("Z_ID").toString();
					zTypeID = newVM.getFieldValue("Z_TYPE_ID").toString();
					
					objModel.setObjID(zID);
					objModel.setResTypeID(zTypeID);
					objModel.setObjNo(PubFunction.getDisplayFieldValueForObj(zTypeID,zID));
					list.add(objModel);
				}
			}
			
			//由于端端传输连接关系是双向连接的
			//光路连接
			vm = new ValueModel("rme_optic_Line");
			// Rows where the selected object is the Z end supply their A end, appended after the
			// first pass.
			vm.setKeyFieldValue("Z_ID",selectedObjID);
			vm.setkeyFieldoperValue("Z_ID","=");
			vm.setlinkedcondition("Z_ID"," and ");
			
			vm.setKeyFieldValue("DELETE_STATE","0");
			vm.setkeyFieldoperValue("DELETE_STATE","=");
			
			vm.appendResultField("A_ID");
			vm.appendResultField("A_TYPE_ID");
			
			ddmList = this.getModel(vm);
			
			if(ddmList.size()>0)
			{
				for(Iterator it = ddmList.iterator(); it.hasNext();)
				{
					objModel = new ObjValuModel();
					ValueModel newVM = (ValueModel) it.next();
					zID = newVM.getFieldValue("A_ID").toString();
					zTypeID = newVM.getFieldValue("A_TYPE_ID").toString();
					
					objModel.setObjID(zID);
					objModel.setResTypeID(zTypeID);
					objModel.setObjNo(PubFunction.getDisplayFieldValueForObj(zTypeID,zID));
					list.add(objModel);
				}
			}
			
		}
		
		return list;
		
	}
	
	/**
	 * Rejects only 315 and 317; every other type, not just the "310" tag from queryCardPorts, runs
	 * four searches over both line tables.
	 */
	public List getCardPortLinkInfo(int selectObjType, String selectedObjID)
	{
		List list = new ArrayList();
		
		if(selectObjType == 315 || selectObjType == 317)
		{
			return list;
		}
		
		//光路连接
		ValueModel vm = new ValueModel("rme_optic_Line");
		vm.setKeyFieldValue("A_ID",selectedObjID);
		vm.setkeyFieldoperValue("A_ID","=");
		vm.setlinkedcondition("A_ID"," and ");
		
		vm.setKeyFieldValue("DELETE_STATE","0");
		vm.setkeyFieldoperValue("DELETE_STATE","=");
		
		vm.appendResultField("Z_ID");
		vm.appendResultField("Z_TYPE_ID");
		
		List ddmList = this.getModel(vm);
		ObjValuModel objModel;
		String zID , zTypeID;
		
		if(ddmList.size()>0)
		{
			for(Iterator it = ddmList.iterator(); it.hasNext();)
			{
				objModel = new ObjValuModel();
				ValueModel newVM = (ValueModel) it.next();
				zID = newVM.getFieldValue("Z_ID").toString();
				zTypeID = newVM.getFieldValue("Z_TYPE_ID").toString();
				
				objModel.setObjID(zID);
				objModel.setResTypeID(zTypeID);
				objModel.setObjNo(PubFunction.getDisplayFieldValueForObj(zTypeID,zID));
				list.add(objModel);
			}
		}
		
		//由于端端传输连接关系是双向连接的
		//光路连接
		vm = new ValueModel("rme_optic_Line");
		vm.setKeyFieldValue("Z_ID",selectedObjID);
		vm.setkeyFieldoperValue("Z_ID","=");
		vm.setlinkedcondition("Z_ID"," and ");
		
		vm.setKeyFieldValue("DELETE_STATE","0");
		vm.setkeyFieldoperValue("DELETE_STATE","=");
		
		vm.appendResultField("A_ID");
		vm.appendResultField("A_TYPE_ID");
		
		ddmList = this.getModel(vm);
		
		if(ddmList.size()>0)
		{
			for(Iterator it = ddmList.iterator(); it.hasNext();)
			{
				objModel = new ObjValuModel();
				ValueModel newVM = (ValueModel) it.next();
				zID = newVM.getFieldValue("A_ID").toString();
				zTypeID = newVM.getFieldValue("A_TYPE_ID").toString();
				
				objModel.setObjID(zID);
				objModel.setResTypeID(zTypeID);
				objModel.setObjNo(PubFunction.getDisplayFieldValueForObj(zTypeID,zID));
				list.add(objModel);
			}
		}
		
		//电子级连接
		vm = new ValueModel("rme_elec_Line");
		vm.setKeyFieldValue("A_ID",selectedObjID);
		vm.setkeyFieldoperValue("A_ID","=");
		vm.setlinkedcondition("A_ID"," and ");
		
		vm.setKeyFieldValue("DELETE_STATE","0");
		vm.setkeyFieldoperValue("DELETE_STATE","=");
		
		vm.appendResultField("Z_ID");
		vm.appendResultField("Z_TYPE_ID");
		
		ddmList = this.getModel(vm);
		
		if(ddmList.size()>0)
		{
			for(Iterator it = ddmList.iterator(); it.hasNext();)
			{
				objModel = new ObjValuModel();
				ValueModel newVM = (ValueModel) it.next();
				zID = newVM.getFieldValue("Z_ID").toString();
				zTypeID = newVM.getFieldValue("Z_TYPE_ID").toString();
				
				objModel.setObjID(zID);
				objModel.setResTypeID(zTypeID);
				objModel.setObjNo(PubFunction.getDisplayFieldValueForObj(zTypeID,zID));
				list.add(objModel);
			}
		}	
		
		//由于端端传输连接关系是双向连接的
		//电子级连接
		vm = new ValueModel("rme_elec_Line");
		// Reverse electrical pass, the last of the four searches.
		vm.setKeyFieldValue("Z_ID",selectedObjID);
		vm.setkeyFieldoperValue("Z_ID","=");
		vm.setlinkedcondition("Z_ID"," and ");
		
		vm.setKeyFieldValue("DELETE_STATE","0");
		vm.setkeyFieldoperValue("DELETE_STATE","=");
		
		vm.appendResultField("A_ID");
		vm.appendResultField("A_TYPE_ID");
		
		ddmList = this.getModel(vm);
		
		if(ddmList.size()>0)
		{
			for(Iterator it = ddmList.iterator(); it.hasNext();)
			{
				objModel = new ObjValuModel();
				ValueModel newVM = (ValueModel) it.next();
				zID = newVM.getFieldValue("A_ID").toString();
				zTypeID = newVM.getFieldValue("A_TYPE_ID").toString();
				
				objModel.setObjID(zID);
				objModel.setResTypeID(zTypeID);
				objModel.setObjNo(PubFunction.getDisplayFieldValueForObj(zTypeID,zID));
				list.add(objModel);
			}
		}
		
		return list;
	}
	
	public static void main(String[] args) 
	{
            // Only constructs an instance; no query runs.
            new ModuleQLinkBuizDao();
	}
}
