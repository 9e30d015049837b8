/*
 * Answers a neighbor-type request: given a resource type ID from the input Field elements, it
 * lists the resource types related to it along with the relation rows behind them. processBuiz
 * reads the ID, calls getResRelation for relations where the type is at the Z or A end, then calls
 * getResName for one type name per relation in the same order. Each relation becomes a Field
 * element under a single Data element. That Field carries the other end's type ID, that type's
 * name, one Detail per relation column and an IS_FK flag.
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

public class GetNeighborResType extends BuizLogicHandler {
	
	
	private static final String XML_INPUT_FIELDS = "Fields";
	private static final String XML_INPUT_FIELD = "Field";
	private static final String XML_INPUT_NAME ="Name";
	private static final String XML_INPUT_VALUE ="Value";
	private static final String XML_INPUT_DETAIL ="Detail";
	private static final String XML_OUTPUT_DESCRIPTION ="Description";
	 
	/**
	 * Throws AppException when no ResTypeID Field is given or its Value is empty, since DOM
	 * getAttribute returns an empty string for an absent attribute.
	 */
	public void processBuiz() throws XMLDocException, AppException {
		
		String resTypeID = new String();
		Element DOMDoc = (Element)getInputContent();
        //找到Fields
        NodeList Fields=DOMDoc.getElementsByTagName(GetNeighborResType.XML_INPUT_FIELD);
        //循环
       
        int len = Fields.getLength();
       
        String fieldname = "";
        String value = "";
        
        // Field names compare case-insensitively, and the last ResTypeID field wins.
        for(int i=0;i<len;i++)
        {
        	fieldname = ((Element) Fields.item(i)).getAttribute(GetNeighborResType.XML_INPUT_NAME);
           	value = ((Element)Fields.item(i)).getAttribute(GetNeighborResType.XML_INPUT_VALUE);           	
        	
           	if(fieldname.equalsIgnoreCase("ResTypeID")) resTypeID = value;
          
        }
     
        List ResRelations = Collections.synchronizedList(new LinkedList()); 
        
        if(resTypeID.equals("")){
        	
        	throw new AppException(RMEConstants.RME_error71);
        }     
       
        ResRelations = getResRelation(resTypeID);
   
        List ResNames = getResName(ResRelations,resTypeID); 
        
        Element output = this.getDOM().createElement("Output");
		// Every relation shares this one Data element; each relation adds one Field child.
		Element ResType = this.getDOM().createElement("Data");
		output.appendChild(ResType);
        
        for(int i =0;i<ResRelations.size();i++){     
        	
        	ValueModel RelationName = (ValueModel) ResRelations.get(i);
        	
        	Element Data = this.getDOM().createElement("Field");     	
        	        	
        	Data.setAttribute("Name","ResTypeID");
        	// Value is the end of the relation that is not the requested type: when the A end
        	// equals the requested type the Z end is reported, otherwise the A end.
        	if(RelationName.getFieldValue("A_RES_TYPE_ID").toString().equals(resTypeID)) 
        		Data.setAttribute("Value", RelationName.getFieldValue("Z_RES_TYPE_ID").toString());
        	else Data.setAttribute("Value", RelationName.getFieldValue("A_RES_TYPE_ID").toString());
        	// ResNames is index-aligned with ResRelations because getResName adds exactly one
        	// entry per relation.
        	Data.setAttribute("Description",ResNames.get(i).toString());
        	ResType.appendChild(Data); 
        	
        	// Copies every column of the relation row as a Detail child, with null values written
        	// as an empty string.
        	Iterator iter = RelationName.getAllFieldNames();
        	while(iter.hasNext()){
        		Element Detail = this.getDOM().createElement("Detail");
        		String columnName =  (String)iter.next(); 
        		Detail.setAttribute("Name",columnName);
        		if(RelationName.getFieldValue(columnName)!=null)
        			Detail.setAttribute("Value", RelationName.getFieldValue(columnName).toString());
        		else Detail.setAttribute("Value", "");
        		Data.appendChild(Detail);
        	}
        	
        	// IS_FK is 1 when the relation's RELATED_TABLE equals the table name that
        	// ConnectResource.findTableName returns for the Z-end type, and 0 otherwise; this
        	// Detail is appended only when RELATED_TABLE is present.
        	Element Detail = this.getDOM().createElement("Detail");
        	Detail.setAttribute("Name","IS_FK");
          	String tablename = ConnectResource.findTableName(RelationName.getFieldValue("Z_RES_TYPE_ID").toString());
        	if(RelationName.getFieldValue("RELATED_TABLE")!=null)
        	{
        		if(RelationName.getFieldValue("RELATED_TABLE").toString().equals(tablename))
        			Detail.setAttribute("Value", "1");
        		else 
        			Detail.setAttribute("Value", "0");
        		Data.appendChild(Detail);
        	}
        	
        }
             
        setOutputContent(output);		
	}
	   
	
	/**
	 * Looks up PUB_RES_TYPE.RES_TYPE for the far end of each relation and adds an empty string
	 * when the row or its name is missing, so the result has the same length as Relations.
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
					
				// An unmatched type still gets an entry here, so later names do not shift to the
				// wrong relation.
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
	 * Merges relations where the type is the Z end with those where it is the A end, each ordered
	 * by RELATION_ID, then drops any entry equal to an earlier one.
	 */
	private List getResRelation(String ResTypeID){
		
					
		ValueModel vmResRelation = new ValueModel("PUB_RES_RELATION");
	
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
		
		// Duplicates are first blanked with an empty ValueModel so list positions stay fixed
		// during the pairwise scan; the next loop removes the blanks and steps i back after each
		// removal to check the shifted element.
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
				ResRelations.remove(i);	
				i--;
			}
	   	}
		
		return ResRelations;
		
	}

	/**
	 * Sends one hard-coded request through the handler and prints the resulting output XML.
	 */
	public static void main(String[] args) {
		
		String sXml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			   +"<Operation>"
			   +"<Fields>"
			   +"<Field Name=\"ResTypeID\" Value=\"205\"/>"
			   +"</Fields>"
			   +"</Operation>";
		
		Debug.println(sXml);
		try {
		    GetNeighborResType gnrt = new GetNeighborResType();
			DOMDataBusImpl impl = new DOMDataBusImpl(sXml);
		    	
			gnrt.init(impl,null,null);
		    gnrt.processBuiz();
		    
		    Debug.println(impl.outputToXML());
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Prints a ValueModel's name, then each field name and value, between separator lines.
	 */
	private static void Print(ValueModel vm)
	{
		ValueModel ret=vm;
	  	
		Iterator iter = ret.getAllFieldNames();
		Debug.println("-------" + ret.getModelName() + "---------");
		
		while(iter.hasNext())
		{
			String columnName =  (String)iter.next();
			
			Debug.println(columnName + " = " + ret.getFieldValue(columnName));
		}
		
		Debug.println("--------------------------");
		
	}
	
	

}
