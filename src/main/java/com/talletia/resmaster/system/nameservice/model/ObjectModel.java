/*
 * Holds a resource type ID and an object ID together with the tables and key property that
 * describe that kind of object, read from metadata rows through AbstractRMEDAOImpl.getModel. The
 * three-argument constructor picks the mode: with flag false it starts empty lists and a blank
 * ValueModel, and with flag true it loads the ordered table list for the type. Each metadata query
 * is set up on a ValueModel that names the table, the key conditions and the result columns. The
 * ValueModel rows that come back are copied into the inner model classes.
 */
package com.talletia.resmaster.system.nameservice.model;

import com.talletia.resmaster.system.nameservice.dao.AbstractRMEDAOImpl;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ObjectModel {
	/**
	 * One row of the table list for a resource type. A field whose column is null keeps its start
	 * value: "" for TableName, 0 for HasResTypeField, and null for the rest.
	 */
	class TableModel{
		public String TableName;
		public String PreTable;
		public String PreTableRelField;
		public String ThisTableRelField;
		public int HasResTypeField;
		public TableModel(){
			TableName = new String();
			HasResTypeField=0;
		}
	}
	//当前的资源对象ID
	private int ResTypeID;
	//当前的资源对象实例ID
	private String ObjectID;

	private ValueModel Value;
	private List listTable ;
	
	class OnePropertyModel{
		//属性ID
		public int PropertyID=0;
		//属性名
		public String FieldName = new String();
		//属性所在的表名
		public String TableName = new String();
	}
	
	
	private List listProperty;
	public ObjectModel(){
		
	}
	//flag为true表示为从数据库对象读取
	public ObjectModel(int ResTypeID, String ObjectID,boolean flag){
		
		this.ResTypeID = ResTypeID;
		this.ObjectID = ObjectID;
		
		// With flag true, listProperty and Value stay null and only listTable is filled.
		if(!flag){
			this.listTable = Collections.synchronizedList(new LinkedList());
			
			this.listProperty = Collections.synchronizedList(new LinkedList());
			
			//初始化Value
			Value = getObjValue(ResTypeID,ObjectID);	
		}else{
			listTable=findTableName(ResTypeID);
		}
	}
	public static void main(String args[]) {
		ObjectModel md = new ObjectModel();
	}
	
	/**
	 * Ignores both arguments and returns a new, empty ValueModel.
	 */
	private ValueModel getObjValue(int ResTypeID, String ObjectID){
		return new ValueModel();
	}
	/**
	 * Returns one TableModel for each PUB_RES_TABLE row whose RES_TYPE_ID equals the type, passing
	 * " order by ORDER_NO" as the extra condition; a type with no rows gives an empty list.
	 */
	private List findTableName(int iResTypeID)
	{			
		List<TableModel> list = Collections.synchronizedList(new LinkedList());
		String sType = String.valueOf(iResTypeID);
		
		ValueModel oValueObj =  new ValueModel("PUB_RES_TABLE");
		oValueObj.setKeyFieldValue("RES_TYPE_ID",sType);
		oValueObj.setkeyFieldoperValue("RES_TYPE_ID","=");
		oValueObj.setextracondition(" order by ORDER_NO"); //排上序
		oValueObj.appendResultField("TABLE_NAME");
		oValueObj.appendResultField("PRE_TABLE");
		oValueObj.appendResultField("PRE_TAB_REL_FIELD");
		oValueObj.appendResultField("THIS_TAB_REL_FIELD");
		oValueObj.appendResultField("HASRESTYPEFIELD");
				
		AbstractRMEDAOImpl registryService = new AbstractRMEDAOImpl();		
		List oList = null;
		oList = registryService.getModel(oValueObj);
		Iterator it = oList.iterator();
		
		while( it.hasNext() )
		{
		  TableModel oTab = new TableModel();
			
		  oValueObj = (ValueModel)it.next();
		  if( oValueObj.getFieldValue("TABLE_NAME") != null)
		  {
			  oTab.TableName = oValueObj.getFieldValue("TABLE_NAME").toString();
		  }
			
			if( oValueObj.getFieldValue("PRE_TABLE") !=  null)
			{
				oTab.PreTable = oValueObj.getFieldValue("PRE_TABLE").toString();
			}
			
			if(oValueObj.getFieldValue("PRE_TAB_REL_FIELD") != null)
			{
				oTab.PreTableRelField = oValueObj.getFieldValue("PRE_TAB_REL_FIELD").toString();
			}
			
			if( oValueObj.getFieldValue("THIS_TAB_REL_FIELD") != null)
			{
				oTab.ThisTableRelField = oValueObj.getFieldValue("THIS_TAB_REL_FIELD").toString();
			}
			if(oValueObj.getFieldValue("HASRESTYPEFIELD") != null)
			{
				String s = oValueObj.getFieldValue("HASRESTYPEFIELD").toString();
				// An empty HASRESTYPEFIELD keeps 0; any other text must parse as an int, or a
				// NumberFormatException escapes.
				if( !s.equals(""))
				{
					oTab.HasResTypeField = Integer.parseInt(s);	
				}				
			}
			list.add(oTab);
		}
		
		return list;
	}
	/**
	 * Queries PUB_OBJECT_PROPERTY for the row with this RES_TYPE_ID and IS_KEYFIELD 1, with the
	 * two conditions joined by " and ", and reads only the first row returned. The update field
	 * and table names are uppercased. A missing row or empty value leaves that field at "", and
	 * PropertyID stays 0.
	 */
	private OnePropertyModel getObjProperty(String sIDName){
		OnePropertyModel pro=new OnePropertyModel();
		
		ValueModel oValueObj =  new ValueModel("PUB_OBJECT_PROPERTY");
		oValueObj.setKeyFieldValue("RES_TYPE_ID",sIDName);
		oValueObj.setkeyFieldoperValue("RES_TYPE_ID","=");
		
		oValueObj.setKeyFieldValue("IS_KEYFIELD","1");
		oValueObj.setkeyFieldoperValue("IS_KEYFIELD","=");
		oValueObj.setlinkedcondition("IS_KEYFIELD"," and ");
		
		oValueObj.appendResultField("FIELD_UPDATE_NAME");
		oValueObj.appendResultField("FIELD_UPDATE_TABLE");
		
		List oList = null;
		
		AbstractRMEDAOImpl registryService = new AbstractRMEDAOImpl();
		oList = registryService.getModel(oValueObj);
		Iterator it = oList.iterator();
		String update_name=new String();
		String update_table=new String();
		if( it.hasNext() )
		{
		
		  oValueObj = (ValueModel)it.next();
		  if( oValueObj.getFieldValue("FIELD_UPDATE_NAME") != null)
		  {
			  update_name = oValueObj.getFieldValue("FIELD_UPDATE_NAME").toString();
		  }
			
			if( oValueObj.getFieldValue("FIELD_UPDATE_TABLE") !=  null)
			{
				update_table = oValueObj.getFieldValue("FIELD_UPDATE_TABLE").toString();
			}
			
		}
		if(!update_name.equals("")){
			pro.FieldName = update_name.toUpperCase();//字段名转为大写
		}
		if(!update_table.equals("")){
			pro.TableName=update_table.toUpperCase();
		}
		
		return pro;
	}
}
