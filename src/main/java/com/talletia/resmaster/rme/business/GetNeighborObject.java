/*
 * Answers a neighbor-object request: given a resource type ID and an object ID from the input
 * Field elements, it finds the objects linked to that object through resource relations and writes
 * them out as XML. processBuiz reads the input, then calls getResRelation to collect relations
 * where the type is at either end, getResName to fetch one type name per relation, and
 * getRelatedObject to follow each relation's link table to the neighbor objects. The three lists
 * share index order: ResNames.get(i) names Relations.get(i), so getResName must run on the same
 * list that getRelatedObject receives. Each neighbor becomes an ObjectData, which processBuiz
 * turns into ResType and Data elements.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.dao.AbstractRMEDAOImpl;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetNeighborObject extends BuizLogicHandler {
	
	
	private static final String XML_INPUT_FIELDS = "Fields";
	private static final String XML_INPUT_FIELD = "Field";
	private static final String XML_INPUT_NAME ="Name";
	private static final String XML_INPUT_VALUE ="Value";
	private static final String XML_INPUT_DETAIL ="Detail";
	private static final String XML_OUTPUT_DESCRIPTION ="Description";
	
	/**
	 * Reads the input Fields, checks them, runs the three lookups in order and builds the Output
	 * element; throws AppException when either ID is missing.
	 */
	public void processBuiz() throws XMLDocException, AppException {
		
		String resTypeID = new String();
		String objID = new String();
		
		Element DOMDoc = (Element)getInputContent();
        //找到Fields
        NodeList Fields=DOMDoc.getElementsByTagName(GetNeighborObject.XML_INPUT_FIELD);
        //循环
       
        int len = Fields.getLength();
       
        String fieldname = "";
        String value = "";
        
        // Scans every Field element; names compare case-insensitively, and a later Field with the
        // same name overrides an earlier one, so two ResTypeID fields leave the second value.
        for(int i=0;i<len;i++)
        {
        	fieldname = ((Element) Fields.item(i)).getAttribute(GetNeighborObject.XML_INPUT_NAME);
           	value = ((Element)Fields.item(i)).getAttribute(GetNeighborObject.XML_INPUT_VALUE);           	
        	
           	if(fieldname.equalsIgnoreCase("ResTypeID")) resTypeID = value;
           	if(fieldname.equalsIgnoreCase("ObjID")) objID = value;          	
        }
     
        List ResRelations = Collections.synchronizedList(new LinkedList()); 
        
        // Both IDs start as empty strings, and DOM getAttribute returns an empty string for an
        // absent attribute, so a missing Field and a Field without a Value both end up here.
        if(resTypeID.equals("") || objID.equals("")){
        	
        	throw new AppException(RMEConstants.RME_error71);
        }     
       
        ResRelations = getResRelation(resTypeID);
   
        List ResNames = getResName(ResRelations,resTypeID);             
        List RelateObjects = getRelatedObject(ResRelations,ResNames,resTypeID,objID);       
        
        // Holds the type ID of the ResType element now being filled; objects are grouped only
        // while consecutive ones share a type, so a type order of 7, 9, 7 yields three ResType
        // elements.
        String ResTypeID = new String();        
        Element output = this.getDOM().createElement("Output");
        Element ResType = this.getDOM().createElement("ResType");
      
        for(int i = 0;i<RelateObjects.size();i++){
        	
        	ObjectData objdata = (ObjectData)RelateObjects.get(i);
        	String restypeid = objdata.ResTypeID;
        	if(!restypeid.equals(ResTypeID)){
        		ResType = this.getDOM().createElement("ResType");
        		ResType.setAttribute("ResTypeID",restypeid);
        		ResType.setAttribute(XML_OUTPUT_DESCRIPTION,objdata.Desc);
        		output.appendChild(ResType);
        		ResTypeID = restypeid;
        	}
        
        	for(int j=0;j<objdata.Data.size();j++){
        		ValueModel valuemodel = (ValueModel)objdata.Data.get(j);
        		Element data = this.getDOM().createElement("Data");
        		// The key column is expected in every row; unlike DISPLAY_FIELD, it has no
        		// fallback to an empty string.
        		data.setAttribute("KEY_FIELD",valuemodel.getFieldValue(objdata.KeyFieldName).toString());
        		if(valuemodel.getFieldValue(objdata.DisplayFieldName)!=null)
        			data.setAttribute("DISPLAY_FIELD",valuemodel.getFieldValue(objdata.DisplayFieldName).toString());
        		else data.setAttribute("DISPLAY_FIELD","");        		
        		
        		Iterator jiter = valuemodel.getAllFieldNames();
        		while(jiter.hasNext()){  
        			
        			String columnName =  (String)jiter.next();
        			
        			// Each remaining column becomes an attribute named after the column, with null
        			// written as an empty string; the key and display columns are skipped because
        			// they already appear as KEY_FIELD and DISPLAY_FIELD.
        			if(!columnName.equals(objdata.KeyFieldName) && !columnName.equals(objdata.DisplayFieldName))
	        		{
        				if((valuemodel.getFieldValue(columnName)!=null))
        					data.setAttribute(columnName,valuemodel.getFieldValue(columnName).toString());
        				else data.setAttribute(columnName,"");
	        		}        			
        		}
        			
        		ResType.appendChild(data);
        	}
        }
        setOutputContent(output);
        
	}
	   
   
	/**
	 * For each relation, finds the IDs on the far side of the link table that pair with ObjID,
	 * then loads each far-side object from its type's key table and wraps it in an ObjectData with
	 * one Data row. A relation that lacks either related field, the link table, any property rows,
	 * or a key table or field is skipped without error.
	 */
	private List getRelatedObject(List Relations,List ResNames,String ResTypeID,String ObjID){
		
			
		List RelatedObjects = Collections.synchronizedList(new LinkedList()); 				
		
		//要关联字段
		String RelaAField = new String();
		String RelaZField = new String();  
		String RelaResTypeID = new String();
		String RelaTableName = new String();
		
		AbstractRMEDAOImpl daoresrelation = new AbstractRMEDAOImpl();
		// Index i must line up with ResNames, which getResName fills with exactly one entry per
		// relation, in the same order.
		for(int i = 0; i < Relations.size();i++){
			ValueModel vmResRelation = (ValueModel) Relations.get(i);
			
				if(vmResRelation.getFieldValue("Z_RELATED_FIELD")==null 
						|| vmResRelation.getFieldValue("A_RELATED_FIELD")==null) continue;
				
				String restype = vmResRelation.getFieldValue("Z_RES_TYPE_ID").toString();					
				// When the requested type is the Z end, the link table's Z_RELATED_FIELD column
				// holds the requested object's ID, A_RELATED_FIELD holds the neighbor's, and the
				// neighbor type is the A end; otherwise the roles swap. For example, a relation
				// whose Z type is 7, queried for type 7, filters on Z_RELATED_FIELD and reads
				// A_RELATED_FIELD.
				if(restype.equals(ResTypeID)){
					
					RelaAField = vmResRelation.getFieldValue("Z_RELATED_FIELD").toString().toUpperCase();
					RelaZField = vmResRelation.getFieldValue("A_RELATED_FIELD").toString().toUpperCase(); 
					RelaResTypeID  = vmResRelation.getFieldValue("A_RES_TYPE_ID").toString();				
					
				}
				
				else {
					
					RelaAField =  vmResRelation.getFieldValue("A_RELATED_FIELD").toString().toUpperCase();
					RelaZField =  vmResRelation.getFieldValue("Z_RELATED_FIELD").toString().toUpperCase();
					RelaResTypeID  = vmResRelation.getFieldValue("Z_RES_TYPE_ID").toString();
					
				}	
				
				//RELATED_TABLE
				if(vmResRelation.getFieldValue("RELATED_TABLE")==null) continue;
				RelaTableName = vmResRelation.getFieldValue("RELATED_TABLE").toString().toUpperCase();
			
				
				// Selects the neighbor-side column from link-table rows whose requested-side
				// column equals ObjID and whose DELETE_STATE is 0.
				ValueModel vmObj = new ValueModel(RelaTableName);
				vmObj.setKeyFieldValue(RelaAField,ObjID);
				vmObj.setkeyFieldoperValue(RelaAField,"=");
				vmObj.setlinkedcondition(RelaAField,"and");
				vmObj.setKeyFieldValue("DELETE_STATE","0");
				vmObj.setkeyFieldoperValue("DELETE_STATE", "=");
				
				
				vmObj.appendResultField(RelaZField);
				
				List  selectDBsZField = daoresrelation.getModel(vmObj);
			
				Iterator iter_objdata = selectDBsZField.iterator();
				// Null neighbor values are dropped; if none remain, this relation produces
				// nothing.
				List AFieldValueList = Collections.synchronizedList(new LinkedList());
				while (iter_objdata.hasNext()) {
					ValueModel valuemodelzfield =  (ValueModel) iter_objdata.next();
					if(valuemodelzfield.getFieldValue(RelaZField)!=null)
						AFieldValueList.add(valuemodelzfield.getFieldValue(RelaZField).toString());
				}
					
				if(AFieldValueList.size()>0)
				{
				
					//取出 RES_TYPE_ID = ？ 的属性记录
					ValueModel vmResType_Prop = new ValueModel("PUB_OBJECT_PROPERTY");
					
					vmResType_Prop.setKeyFieldValue("RES_TYPE_ID", RelaResTypeID);
					vmResType_Prop.setkeyFieldoperValue("RES_TYPE_ID", "=");
					
					vmResType_Prop.appendResultField("PROPERTY_ID");
					vmResType_Prop.appendResultField("IS_KEYFIELD");
					vmResType_Prop.appendResultField("IS_DISPLAY");
					vmResType_Prop.appendResultField("FIELD_UPDATE_TABLE");
					vmResType_Prop.appendResultField("FIELD_UPDATE_NAME");		
					vmResType_Prop.appendResultField("FIELD_DESCRIPTION");		
					
					vmResType_Prop.setextracondition("order by PROPERTY_ID");
					
					List vmProperty = daoresrelation.getModel(vmResType_Prop);
					
					if (vmProperty.size() == 0){
						continue;
					}		
					
					String keyfielddbtable = new String();
					String keyfielddbfield = new String();
					String onefielddbfield = new String();
					
					// A row with IS_KEYFIELD 1 sets the key table and field; when several do, the
					// last in PROPERTY_ID order wins. The continue on a null table or name also
					// skips that row's IS_DISPLAY check. A row with IS_DISPLAY 2 sets the display
					// column, and there too the last one wins.
					for(int j=0;j<vmProperty.size();j++){
						
						ValueModel vmPropertyDetail = (ValueModel) vmProperty.get(j);
						
						if(vmPropertyDetail.getFieldValue("IS_KEYFIELD")!=null && vmPropertyDetail.getFieldValue("IS_KEYFIELD").toString().equals("1")){
							if(vmPropertyDetail.getFieldValue("FIELD_UPDATE_TABLE")==null) continue;
							keyfielddbtable = vmPropertyDetail.getFieldValue("FIELD_UPDATE_TABLE").toString().toUpperCase();							
							if(vmPropertyDetail.getFieldValue("FIELD_UPDATE_NAME")==null) continue;
							keyfielddbfield = vmPropertyDetail.getFieldValue("FIELD_UPDATE_NAME").toString().toUpperCase();							
							
						}
						if(vmPropertyDetail.getFieldValue("IS_DISPLAY")!=null && vmPropertyDetail.getFieldValue("IS_DISPLAY").toString().equals("2")){
							onefielddbfield = vmPropertyDetail.getFieldValue("FIELD_UPDATE_NAME").toString().toUpperCase();
							
						}
						
					}
					
					// Without a key table and column the neighbor objects cannot be loaded, so the
					// whole relation is skipped.
					if(keyfielddbtable.equals("") || keyfielddbfield.equals("")) continue;				
	
					
					for(int z=0;z<AFieldValueList.size();z++){
						
						String afieldvalue = (String)AFieldValueList.get(z);
						
						//按关键字段到相关类型的表中取对象
						ValueModel vmRelaObj = new ValueModel(keyfielddbtable);  
						
						
							
						// Requests every property column whose FIELD_UPDATE_TABLE equals the key
						// table; the stored value is compared as it stands against the upper-cased
						// key table name, so only an exact match is selected.
						for(int k=0;k<vmProperty.size();k++){
								ValueModel vmPropertyDetail = (ValueModel) vmProperty.get(k);
						
								if(vmPropertyDetail.getFieldValue("FIELD_UPDATE_NAME")!=null){
										if(vmPropertyDetail.getFieldValue("FIELD_UPDATE_TABLE")!=null && vmPropertyDetail.getFieldValue("FIELD_UPDATE_TABLE").equals(keyfielddbtable)){
										
										vmRelaObj.appendResultField(vmPropertyDetail.getFieldValue("FIELD_UPDATE_NAME").toString().toUpperCase());
												
									}
								}
								
						}				
							
						// Filters on the key column equal to this neighbor ID and on DELETE_STATE
						// 0.
						vmRelaObj.setKeyFieldValue(keyfielddbfield,afieldvalue);
						vmRelaObj.setkeyFieldoperValue(keyfielddbfield,"=");
						vmRelaObj.setlinkedcondition(keyfielddbfield,"and");
						vmRelaObj.setKeyFieldValue("DELETE_STATE","0");
						vmRelaObj.setkeyFieldoperValue("DELETE_STATE", "=");
	
						
						List vmRelaObjList = daoresrelation.getModel(vmRelaObj);
	
						// Only the first matching row is kept, so each neighbor ID yields at most
						// one ObjectData, and the objects from one relation arrive consecutively
						// in processBuiz.
						if (vmRelaObjList.size() >0 ) {
							
							ValueModel vmRelaModel = (ValueModel) vmRelaObjList.get(0);
							
							ObjectData objectdata = new ObjectData();
							
							objectdata.ResTypeID = RelaResTypeID;
							// Desc is the neighbor type name that getResName looked up for
							// relation i.
							objectdata.Desc = ResNames.get(i).toString();
							objectdata.KeyFieldName = keyfielddbfield;
							objectdata.DisplayFieldName = onefielddbfield;
							objectdata.Property=vmProperty;
							objectdata.Data.add(vmRelaModel);
							
							RelatedObjects.add(objectdata);						
								
						}
						
					}	
					
					
				}
			
				
			
		}				
				
		return RelatedObjects;		
	}
	
	/**
	 * Returns one name per relation, in the same order, taken from PUB_RES_TYPE.RES_TYPE for the
	 * end that is not ResTypeID; an empty string is added when the type row or its name is
	 * missing, which keeps indices aligned with Relations.
	 */
	private List getResName(List Relations,String ResTypeID){
		
		List ResNames = Collections.synchronizedList(new LinkedList()); ;
		
		AbstractRMEDAOImpl daoresrelation = new AbstractRMEDAOImpl();
		for(int i=0;i<Relations.size();i++){
				
				ValueModel vmRelationName = (ValueModel) Relations.get(i);
			
				String RestypeName = new String();
				
				String ResultField="";  
				
				if(vmRelationName.getFieldValue("A_RES_TYPE_ID").toString().equals(ResTypeID)){
					
					ResultField="Z_RES_TYPE_ID";  
									
				}
				
				else {
					
					ResultField="A_RES_TYPE_ID";  		
									
				}
				
				String restype = vmRelationName.getFieldValue(ResultField).toString();		
		
				ValueModel vmResType = new ValueModel("PUB_RES_TYPE");
				
				vmResType.setKeyFieldValue("RES_TYPE_ID", restype);
				vmResType.setkeyFieldoperValue("RES_TYPE_ID", "=");
				
				vmResType.appendResultField("RES_TYPE");
						
				List ResTypeList = daoresrelation.getModel(vmResType);
					
				if (ResTypeList.size() == 0){
					ResNames.add(new String(""));continue;
				}
										
				ValueModel vmResTypeName = (ValueModel) ResTypeList.get(0);
				
				if(vmResTypeName.getFieldValue("RES_TYPE")!=null)
					RestypeName = vmResTypeName.getFieldValue("RES_TYPE").toString();	
				else RestypeName = "";
				
				ResNames.add(RestypeName);						
		}		
		
		return ResNames;
		
	}
	
	/**
	 * Collects relations where ResTypeID is the Z end, then those where it is the A end, each
	 * batch ordered by RELATION_ID, and appends the second batch to the first.
	 */
	private List getResRelation(String ResTypeID){
		
					
		ValueModel vmResRelation = new ValueModel("PUB_RES_RELATION");
		//该类型作为Z端的关系
		vmResRelation.setKeyFieldValue("Z_RES_TYPE_ID",ResTypeID);
		vmResRelation.setkeyFieldoperValue("Z_RES_TYPE_ID", "=");
		
		vmResRelation.appendResultField("A_RES_TYPE_ID");
		vmResRelation.appendResultField("IS_P_C_RELATION");
		vmResRelation.appendResultField("RELATED_TABLE");
		vmResRelation.appendResultField("A_RELATED_FIELD");
		vmResRelation.appendResultField("Z_RELATED_FIELD");
		vmResRelation.appendResultField("RELATION_ID");
		vmResRelation.appendResultField("A_RESTYPEID_FIELD");
		vmResRelation.appendResultField("Z_RESTYPEID_FIELD");
		
		vmResRelation.setextracondition("order by PUB_RES_RELATION.RELATION_ID");
			
		AbstractRMEDAOImpl daoresrelation = new AbstractRMEDAOImpl();
		
		List ResRelations = daoresrelation.getModel(vmResRelation);
		
		//该类型作为A端的关系
		vmResRelation = new ValueModel("PUB_RES_RELATION");

		vmResRelation.setKeyFieldValue("A_RES_TYPE_ID",ResTypeID);
		vmResRelation.setkeyFieldoperValue("A_RES_TYPE_ID", "=");
		
		vmResRelation.appendResultField("Z_RES_TYPE_ID");
		vmResRelation.appendResultField("IS_P_C_RELATION");
		vmResRelation.appendResultField("RELATED_TABLE");
		vmResRelation.appendResultField("A_RELATED_FIELD");
		vmResRelation.appendResultField("Z_RELATED_FIELD");
		vmResRelation.appendResultField("RELATION_ID");
		vmResRelation.appendResultField("A_RESTYPEID_FIELD");
		vmResRelation.appendResultField("Z_RESTYPEID_FIELD");
		
		vmResRelation.setextracondition("order by PUB_RES_RELATION.RELATION_ID");
		

		List AResRelations = daoresrelation.getModel(vmResRelation);
		
		for(int i=0;i<AResRelations.size();i++){
			ResRelations.add(AResRelations.get(i));
		}
		
		// Removes duplicates in two passes: later entries equal to an earlier one are replaced by
		// an empty ValueModel, then every entry equal to an empty ValueModel is removed. For
		// example, [r1, r2, r1b] with r1 equal to r1b becomes [r1, r2, empty] and then [r1, r2].
		// Replacing instead of removing in the first pass keeps the j positions stable.
		for(int i=0;i<ResRelations.size();i++)
		   	{
		   		for(int j=i+1;j<ResRelations.size();j++)
		   		{
		   			if(ResRelations.get(j)==null ) continue;
		   			ValueModel vmi = (ValueModel)ResRelations.get(i);
    				ValueModel vmj = (ValueModel)ResRelations.get(j);
    				if(vmi.equals(vmj))
		   			{		   				
		   				ResRelations.set(j,new ValueModel());
		   			}		   			
		   			
		   		}
		   	}
		
		for(int i=0;i<ResRelations.size();i++)
	   	{
			if(ResRelations.get(i).equals(new ValueModel())){
				// Stepping i back re-examines the element that shifted into position i after the
				// removal.
				ResRelations.remove(i);	
				i--;
			}
	   	}
		
		
		return ResRelations;
		
	}

	/**
	 * Runs the handler once against a hard-coded request and prints the XML it produces; init
	 * receives the data bus, and its other two arguments are null.
	 */
	public static void main(String[] args) {
		
		String sXml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			   +"<Operation>"
			   +"<Fields>"
			   +"<Field Name=\"ResTypeID\" Value=\"1053\"/>"
			   +"<Field Name=\"ObjID\" Value=\"000110530000000000001958\"/>"
			   +"</Fields>"
			   +"</Operation>";
		
		Debug.println(sXml);
		try {
		    GetNeighborObject god = new GetNeighborObject();
			DOMDataBusImpl impl = new DOMDataBusImpl(sXml);
		    	
			god.init(impl,null,null);
		    god.processBuiz();
		    
		    Debug.println(impl.outputToXML());
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Carries one neighbor group for the output: its type ID, the type name as Desc, the key and
	 * display column names used for KEY_FIELD and DISPLAY_FIELD, the property rows, and the
	 * fetched object rows.
	 */
	class ObjectData
	{
		public ObjectData()
		{
		}
		public String ResTypeID = new String();
		public String Desc = new String();
		public String KeyFieldName = new String();
		public String DisplayFieldName = new String();
		public List Property =  Collections.synchronizedList(new LinkedList());
		public List Data =  Collections.synchronizedList(new LinkedList());
		
	}
	

}
