package com.talletia.resmaster.system.resobject.dao;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.authority.dao.AuthorityDAO;
import com.talletia.resmaster.system.authority.model.AuthorityModel;
import com.talletia.resmaster.system.authority.model.SpecialityModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.ConditionModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.ResAliasModel;
import com.talletia.resmaster.system.model.ResrelationModel;
import com.talletia.resmaster.system.model.ResrelationPath;
import com.talletia.resmaster.system.model.ResrelationPathModel;
import com.talletia.resmaster.system.model.RestableModel;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

//业务资源对象DAO

public class ResobjectDAOOracle extends AbstractDAOImpl implements
		ResobjectDAO {

	private PropertyDAO propertyDAO;
	
	
	class AssistRestableModel implements Serializable {
		
		int resTypeId;
		String tableName;
		
		AssistRestableModel(int resTypeId,String tableName){
			this.resTypeId 	= resTypeId;
			this.tableName 	= tableName;	
		}
		
		int getRestypeid(){
			return resTypeId;
		}
		
		String getTablename(){
			return tableName;
		}
		
		public int hashCode(){
			return resTypeId;
		}
		
		public boolean equals(Object obj){
			if (obj instanceof AssistRestableModel){
				return (((AssistRestableModel)obj).getRestypeid() == resTypeId &&
						((AssistRestableModel)obj).getTablename().equalsIgnoreCase(tableName));
			}
				
			else
				return super.equals(obj);
		}
		
		public String toString(){
			return new StringBuffer()
				.append("resTypeId is :")
				.append(resTypeId)
				.append("  and  tableName is  :")
				.append(tableName)
				.toString();
				
		}
		
	}



	
	private String getQueryFilterNew(int startResTypeId,
            String displayName,
            ResrelationPath resrelationPath ) throws DBFinderException {
	
	        DefaultMutableTreeNode resrelationPathTree = resrelationPath.getResrelationPath();
	        int dstResTypeId = resrelationPath.getLastResrelationPath().getResTypeId();
	    
		    //处理目标product定位条件
		    PropertyDAO propertyDAO = getPropertyDAO();
		    PropertyModel destProperty = propertyDAO.findPropertyByRestypeAndKey(
		            dstResTypeId, "1");
	    
		    //获得目标资源类型的属性信息
		    ArrayList destPropertyModelList = new ArrayList();
		    HashMap resMap = splitPropertiesByTableAndRestype(dstResTypeId
		            , -1,destPropertyModelList);
	    
		    if (resrelationPathTree.isLeaf()) {
			    
			    ArrayList resTypeList = new ArrayList();
				ArrayList restableList = new ArrayList();
				ArrayList conditionList = new ArrayList();
			    
				restableList = findRestableByRestype(startResTypeId, "ASC");

				ResrelationPathModel pathModel = null;
				int endResType;
				String endResWhere;
				
				pathModel = (ResrelationPathModel)resrelationPathTree.getUserObject();
				endResType = pathModel.getResTypeId();
				endResWhere = pathModel.getWhere();
			
				if(endResWhere != null && !endResWhere.equals("")){
					conditionList.add(new ConditionModel(endResType, endResWhere));
				}
	        
			    destProperty.setPropertyValue(displayName);
			    resTypeList.add(destProperty);
				
				return getSQL(destProperty, resTypeList, restableList, 
						resMap, destPropertyModelList,conditionList);
				
			} 
		    else {
			    int curResTypeId;
			    int endResType;
				boolean endResHasMoreDevice = false;
			    String relatedTable = null;
			    String curField = null;
			    String preField = null;
			    String curResTypeField = null;
			    String endResTypeField = null;
			    String linkField = null;
			    String endResWhere;
			    String preTableName = null;
			    
			    ResrelationModel resrelationModel = null;
			    ResrelationPathModel pathModel;
			    
			    ArrayList resTypeList = new ArrayList();
				ArrayList restableList = new ArrayList();
				ArrayList conditionList = new ArrayList();
			
			    
				boolean hasMoreDevice = false;
				
				curResTypeId = startResTypeId;
			    
				do{
					resrelationPathTree = (DefaultMutableTreeNode)resrelationPathTree.getFirstChild();
				    
					//获得资源类型及条件
					pathModel = (ResrelationPathModel)resrelationPathTree.getUserObject();
				    endResType = pathModel.getResTypeId();
					endResWhere = pathModel.getWhere();
					if(endResWhere != null && !endResWhere.equals("")){
						conditionList.add(new ConditionModel(endResType, endResWhere));
					}
				    //获得资源关系字段
					resrelationModel = buildupResrelation(
					            curResTypeId,endResType);
				    //如果是c-p关系需要重新生成另外一张列表存放属性信息
					if(resrelationModel.getP_c_Relation().equals("2")){
					    destPropertyModelList.clear();
						resMap = splitPropertiesByTableAndRestype(dstResTypeId
					            , -2 ,destPropertyModelList);
				        
						relatedTable 		= resrelationModel.getRelatedTable();
						curField			= resrelationModel.getZRelatedField();
						preField 			= resrelationModel.getARelatedField();
						curResTypeField		= resrelationModel.getZRestypeField();
						endResTypeField		= resrelationModel.getARestypeField();
						hasMoreDevice = resrelationModel.getHasMoreLink();
					}else{
						relatedTable 		= resrelationModel.getRelatedTable();
						curField			= resrelationModel.getARelatedField();
						preField 			= resrelationModel.getZRelatedField();
						curResTypeField		= resrelationModel.getARestypeField();
						endResTypeField		= resrelationModel.getZRestypeField();
						hasMoreDevice = resrelationModel.getHasMoreLink();
					}
				    
					//上一层需要多连接而本层没有时，本层沿用多连接标志
					if(endResHasMoreDevice && !hasMoreDevice){
						hasMoreDevice = true;
						endResHasMoreDevice = false;
									}
					else if (hasMoreDevice){	
						endResHasMoreDevice = isThirdTableLink(curResTypeId,endResType,relatedTable);
					}
									
				    if(  relatedTable == null
				        || curField == null 
							|| preField == null){
					throw new DBFinderException
							(MessageManagerImpl.getSystemResource().
							        getMessage("system_message036"));
				    }
				    
				    if(linkField != null){
					    restableList.add(new RestableModel(0, endResType, relatedTable, 0, linkField, curField,
					    		curResTypeId, preTableName, "0", hasMoreDevice));
				    }
					else{
						PropertyModel destPropertyModel = getPropertyDAO().
								findPropertyByRestypeAndKey(endResType, "1");
						if(curResTypeId != endResType && destPropertyModel.getTableName().equals(relatedTable)){
							//加入当前资源类型的关联表
							restableList.add(new RestableModel(0, curResTypeId, relatedTable, 0, null, null));
							
							//加入下一资源类型的主表
							restableList.add(new RestableModel(0, endResType, destPropertyModel.getTableName(), 0,
									preField, destPropertyModel.getQueryField(), curResTypeId, relatedTable, "0"));
						}
						else{
							restableList.add(new RestableModel(0, endResType, relatedTable, 0, null, null,
									hasMoreDevice));
							endResHasMoreDevice = true;
						}
						PropertyModel curPropertyModel = propertyDAO.findPropertyByRestypeAndKey(curResTypeId, "1");
						curPropertyModel.setQueryField(curField);
						curPropertyModel.setPropertyValue(displayName);
						resTypeList.add(curPropertyModel);
					}
				
					preTableName = relatedTable;
				    //----当前资源类型条件----------------------------------
				
						StringBuffer queryForPre = new StringBuffer("(");
				    if(curResTypeField != null){
				        queryForPre.append(curResTypeField)
				        			.append("=")
				        			.append(curResTypeId);
				    }
				    else{
				        queryForPre.append("?");
				    }
				    queryForPre.append(")");
				    linkField = preField.concat(queryForPre.toString());
						
				    //----下一资源类型条件----------------------------------
				    StringBuffer queryForCur = new StringBuffer("(");
				    if(endResTypeField != null){
				        queryForCur.append(endResTypeField)
				        			.append("=")
				        			.append(endResType);
				    }
				    else{
				        queryForCur.append("?");
				    }
				    queryForCur.append(")");
				    linkField = linkField.concat(queryForCur.toString());
				    //----------------------------------------------
						curResTypeId = endResType;
					
				
				   if(!resMap.containsKey(relatedTable)){
						resMap.put(relatedTable, new ArrayList());
				   }
				}while(resrelationPathTree.getChildCount() > 0);
				
				
				ArrayList tmpTableList = (ArrayList)findRestableByRestype
				        (dstResTypeId, "ASC");
				
				RestableModel destRestableModel = (RestableModel)tmpTableList.remove(0);
				//如果目标表在最后一层表中已经存在，并且目标表的资源类型要求
				//有resTypeId过滤条件，只需要在restableList里面标记
				if(!destRestableModel.getTableName().equalsIgnoreCase(relatedTable)){
					destRestableModel.setPreField(linkField);
					destRestableModel.setCurField(destProperty.getQueryField());
					destRestableModel.setPreTableName(relatedTable);
					tmpTableList.add(0,destRestableModel);
				}else{
				   	if(destRestableModel.getHasRestypeField() != null && destRestableModel.getHasRestypeField().equals("1"))
				       for(Iterator iter = restableList.iterator(); iter.hasNext(); ){
				           RestableModel tmpRestableModel = (RestableModel)iter.next();
				           if(tmpRestableModel.getResTypeId() == destRestableModel.getResTypeId() &&
								tmpRestableModel.getTableName().equals(destRestableModel.getTableName())){
				               tmpRestableModel.setHasRestypeField("1");
					           break;					
				           }
				       }
				}
				restableList.addAll(tmpTableList);
				return getSQL(destProperty, resTypeList, restableList, 
						resMap, destPropertyModelList,conditionList);
		
				}
		
	}
	
	
	private String getQueryFilterWithAuth(int curResTypeId,
						ResrelationPath resrelationPath, AuthorityModel authority) throws DBFinderException {
		
	    try {
	        Debug.println("-------query object : starting-----------");
	        DefaultMutableTreeNode resrelationPathTree = resrelationPath.getResrelationPath();
	        int dstResTypeId = resrelationPath.getLastResrelationPath().getResTypeId();
	    
		    //处理目标product定位条件
		    PropertyDAO propertyDAO = getPropertyDAO();
		    PropertyModel destProperty = propertyDAO.findPropertyByRestypeAndKey(
		            dstResTypeId, "1");
	    
		    //获得目标资源类型的属性信息
		    ArrayList destPropertyModelList = new ArrayList();
		    HashMap resMap = splitPropertiesByTableAndRestype(dstResTypeId
		            , -1,destPropertyModelList);
	        
		    if (resrelationPathTree.isLeaf()) {
			    
			    ArrayList resTypeList = new ArrayList();
				ArrayList restableList = new ArrayList();
				ArrayList conditionList = new ArrayList();
			    
				restableList = findRestableByRestype(curResTypeId, "ASC");

				ResrelationPathModel pathModel = null;
				int endResType;
				String endResWhere;
				
				pathModel = (ResrelationPathModel)resrelationPathTree.getUserObject();
				endResType = pathModel.getResTypeId();
				endResWhere = pathModel.getWhere();
			
				if(endResWhere != null && !endResWhere.equals("")){
					conditionList.add(new ConditionModel(endResType, endResWhere));
				}
	        
			    resTypeList.add(destProperty);
				
				return getSQLWithAuth(destProperty, resTypeList, restableList, 
						resMap, destPropertyModelList,conditionList, authority);
				
			} 
		    else {
			    int endResType;
			    String relatedTable = null;
			    String curField = null;
			    String preField = null;
			    String curResTypeField = null;
			    String endResTypeField = null;
			    String linkField = null;
			    String endResWhere;
			    String pre_Table_Name = null;
			    
			    ResrelationModel resrelationModel = null;
			    ResrelationPathModel pathModel;
			    
			    ArrayList resTypeList = new ArrayList();
				ArrayList restableList = new ArrayList();
				ArrayList conditionList = new ArrayList();
			
				do{
					resrelationPathTree = (DefaultMutableTreeNode)resrelationPathTree.getFirstChild();
				    
					//获得资源类型及条件
					pathModel = (ResrelationPathModel)resrelationPathTree.getUserObject();
				    endResType = pathModel.getResTypeId();
						
						endResWhere = pathModel.getWhere();
						
						if(endResWhere != null && !endResWhere.equals(""))
						{
								conditionList.add(new ConditionModel(endResType, endResWhere));
				
						}
					//获得资源关系字段
					resrelationModel = buildupResrelation(
					            curResTypeId,endResType);
					relatedTable 		= resrelationModel.getRelatedTable();
					            
				    //如果是c-p关系需要重新生成另外一张列表存放属性信息
					if(resrelationModel.getP_c_Relation().equals("2")){
					    destPropertyModelList.clear();
						resMap = splitPropertiesByTableAndRestype(dstResTypeId
					            , -2 ,destPropertyModelList);
					
						curField			= resrelationModel.getZRelatedField();
						preField 			= resrelationModel.getARelatedField();
						curResTypeField		= resrelationModel.getZRestypeField();
						endResTypeField		= resrelationModel.getARestypeField();
					}else{
						curField			= resrelationModel.getARelatedField();
						preField 			= resrelationModel.getZRelatedField();
						curResTypeField		= resrelationModel.getARestypeField();
						endResTypeField		= resrelationModel.getZRestypeField();
					}
				 
				    if(  relatedTable == null
				        || curField == null 
							|| preField == null){
					throw new DBFinderException
						(MessageManagerImpl.getSystemResource().
						    getMessage("system_message036"));
				    }
				    
				    if(linkField != null){
				    	if(!resrelationModel.isReverseRelation()){
				    		restableList.add(new RestableModel(0, endResType, relatedTable, 0, linkField, curField,
				    				curResTypeId, pre_Table_Name, "0"));
				    	}
				    	else{
				    		PropertyDAO curPropertyDAO = getPropertyDAO();
				    		PropertyModel destPropertyModel = curPropertyDAO.findPropertyByRestypeAndKey(endResType, "1");
				    		if(curPropertyDAO.findPropertyByRestypeAndKey(curResTypeId, "1").getTableName()
				    				.equalsIgnoreCase(relatedTable)){
				    			restableList.add(new RestableModel(0, endResType, destPropertyModel.getTableName(), 0,
				    					preField, destPropertyModel.getQueryField(), curResTypeId, relatedTable, "0"));
				    		}
				    		else{
				    			//反向关系时上一层的表改为关联表
				    			((RestableModel)restableList.get(restableList.size() - 1)).setTableName(relatedTable);
				    			restableList.add(new RestableModel(0, endResType, destPropertyModel.getTableName(), 0,
				    					preField, destPropertyModel.getQueryField(), curResTypeId, relatedTable, "0"));
				    		}
				    	}
				    }
					else{
						if(!resrelationModel.isReverseRelation()){
							restableList.add(new RestableModel(0, endResType, relatedTable, 0, null, null));
						}
						else{
							//加入当前资源类型的关联表
							restableList.add(new RestableModel(0, curResTypeId, relatedTable, 0, null, null));
							
							//加入下一资源类型的主表
							PropertyModel destPropertyModel = getPropertyDAO().
									findPropertyByRestypeAndKey(endResType, "1");
							restableList.add(new RestableModel(0, endResType, destPropertyModel.getTableName(), 0,
									preField, destPropertyModel.getQueryField(), curResTypeId, relatedTable, "0"));
						}
						PropertyModel curPropertyModel = propertyDAO.findPropertyByRestypeAndKey(curResTypeId, "1");
						curPropertyModel.setQueryField(curField);
						resTypeList.add(curPropertyModel);
					}
				
					//反向关系时以curField作为连接字段
					String joinField;
					if(!resrelationModel.isReverseRelation()){
						joinField = preField;
					}
					else{
						joinField = curField;
					}
					pre_Table_Name = relatedTable;
				    //----当前资源类型条件----------------------------------	
					StringBuffer queryForPre = new StringBuffer("(");
				    if(curResTypeField != null){
				        queryForPre.append(curResTypeField)
				        			.append("=")
				        			.append(curResTypeId);
				    }
				    else{
				        queryForPre.append("?");
				    }
				    queryForPre.append(")");

				    linkField = joinField.concat(queryForPre.toString());
						
				    //----下一资源类型条件----------------------------------
				    StringBuffer queryForCur = new StringBuffer("(");
				    if(endResTypeField != null){
				        queryForCur.append(endResTypeField)
				        			.append("=")
				        			.append(endResType);
				    }
				    else{
				        queryForCur.append("?");
				    }
				    queryForCur.append(")");
				    linkField = linkField.concat(queryForCur.toString());
				    //----------------------------------------------
						curResTypeId = endResType;
					
				
				   if(!resMap.containsKey(relatedTable)){
						resMap.put(relatedTable, new ArrayList());
				   }
				}while(resrelationPathTree.getChildCount() > 0);
				
				
				ArrayList tmpTableList = (ArrayList)findRestableByRestype
				        (dstResTypeId, "ASC");
				
				RestableModel destRestableModel = (RestableModel)tmpTableList.remove(0);
				//如果目标表在最后一层表中已经存在，并且目标表的资源类型要求
				//有resTypeId过滤条件，只需要在restableList里面标记
				if(!resrelationModel.isReverseRelation() && !destRestableModel.getTableName().equalsIgnoreCase(relatedTable)) {
					destRestableModel.setPreField(linkField);
					destRestableModel.setCurField(destProperty.getQueryField());
					destRestableModel.setPreTableName(relatedTable);
					tmpTableList.add(0,destRestableModel);
				}
				else{
				   	if(destRestableModel.getHasRestypeField() != null && destRestableModel.getHasRestypeField().equals("1"))
				       for(Iterator iter = restableList.iterator(); iter.hasNext(); ){
				           RestableModel tmpRestableModel = (RestableModel)iter.next();
				           if(tmpRestableModel.getResTypeId() == destRestableModel.getResTypeId() &&
								tmpRestableModel.getTableName().equals(destRestableModel.getTableName())){
				               tmpRestableModel.setHasRestypeField("1");
					           break;					
				           }
				       }
				}
				restableList.addAll(tmpTableList);
				return getSQLWithAuth(destProperty, resTypeList, restableList, 
						resMap, destPropertyModelList,conditionList, authority);
		
				}
	    } finally {
	        Debug.println("-------query object : stopped-----------");
	    }
		
	}


	private String getSQL(PropertyModel destProperty, Collection resTypeModelList, Collection restableList
				,HashMap tableList, ArrayList commonPropertyModelList, Collection conditionModelList)
				 throws DBFinderException{

		ResAliasModel resAlias = new ResAliasModel();
		RestableModel restableModel = null;
		int restypeId;
		String table_Name = null;
		String alias = null;
		ArrayList selectFieldList = new ArrayList();
	  		
		StringBuffer sqlSelect 	= new StringBuffer("SELECT DISTINCT ");
		StringBuffer sqlFrom 	= new StringBuffer(" FROM ");
		StringBuffer sqlWhere 	= new StringBuffer(" WHERE ");
			
    for(Iterator restableIterator = restableList.iterator(); restableIterator.hasNext();){
    	restableModel = (RestableModel)restableIterator.next();
    	restypeId = restableModel.getResTypeId();
    	table_Name = restableModel.getTableName(); 
    	alias = resAlias.getAliasName(restypeId,table_Name);
    	
    	if(table_Name.equalsIgnoreCase("PUB_PROPERTY_APPEND"))  // 不处理扩展表
    		continue;
    	
    	if(!tableList.containsKey(table_Name)) // 不涉及的表不处理
			continue;
    	AssistRestableModel ar=new AssistRestableModel(restypeId,table_Name);
    	//----拼FROM以及WHERE-------------------------
    	if(!selectFieldList.contains(ar)){
    		selectFieldList.add(ar);
    	    sqlFrom.append(table_Name);
    	    sqlFrom.append(" ").append(alias).append(","); 
    		//加入未删除过滤条件
    		sqlWhere.append(alias)
    				.append(".")
    				.append("DELETE_STATE = '0' AND ");
    	}

    	//如果有restypeId字段要求，那么就需要将其的where子句加入
    	//以RES_TYPE_ID = 目标资源类型 AND 的形式加入
    	String strHasRestypeField=restableModel.getHasRestypeField();
    	
    	if (strHasRestypeField != null && strHasRestypeField.equals("1"))
    			sqlWhere.append(alias)
							.append(".")
							.append("RES_TYPE_ID")
							.append(" = ")
							.append(destProperty.getResTypeId())
							.append(" AND ");
	    			

	    if(restableModel.getPreField() == null && resTypeModelList != null){
				//按目标属性模型来进行查询
				for(Iterator resTypeModelIterator = resTypeModelList.iterator();
							resTypeModelIterator.hasNext();){
					sqlWhere.append(buildupSQLWhere(alias,table_Name,destProperty,(PropertyModel)resTypeModelIterator.next()));
				}
	    }
			else{
		    	//直接引用重载的buildupSQLWhere来解决key的定位问题
		    	sqlWhere.append(buildupSQLWhere(alias, resAlias, restableModel,destProperty));
			}
    }

    
    //拼目标资源特定条件查询
    if(conditionModelList != null){
    	
    	for(Iterator conditionModelIterator = conditionModelList.iterator(); conditionModelIterator.hasNext(); ){
			ConditionModel conditionModel;
			conditionModel = (ConditionModel)conditionModelIterator.next();
			
			//添加指定资源查询条件   
    		if(conditionModel != null)	
    		{
    			sqlWhere.append("(");
    			sqlWhere.append(buildupSQLWhere(resAlias,conditionModel,selectFieldList));
    			sqlWhere.append(") AND ");
    		}
				 
    	}
    		
	}

    	   
	//拼出目标属性写入select--------------------------------------
	for(int i = 0; i < commonPropertyModelList.size(); i++){
		PropertyModel tmpPropertyModel = (PropertyModel)commonPropertyModelList.get(i);
	    sqlSelect.append(resAlias.getAliasName(tmpPropertyModel.getResTypeId(),tmpPropertyModel.getTableName()))
	        		.append(".")
	        		.append(tmpPropertyModel.getQueryField())
	        		.append(",");
	}

  Debug.println("select:" + sqlSelect.toString());
	Debug.println("from:" + sqlFrom.toString());
	Debug.println("where:" + sqlWhere.toString());



	String expSelect=sqlSelect.substring(0,sqlSelect.length()-1);
	String expFrom=sqlFrom.substring(0,sqlFrom.length()-1);
	String expWhere="";
	if (sqlWhere.length() > 7)
		expWhere=sqlWhere.substring(0,sqlWhere.length()-4);
	
	sqlSelect.setLength(0);
	sqlSelect.append(expSelect);
	sqlSelect.append(expFrom);
	sqlSelect.append(expWhere);		

	Debug.println(sqlSelect.toString());
		
	return sqlSelect.toString();
	}

	private String getSQLWithAuth(PropertyModel destProperty, Collection resTypeModelList, Collection restableList
				,HashMap tableList, ArrayList commonPropertyModelList, Collection conditionModelList, AuthorityModel authority)
				 throws DBFinderException{
		AuthorityDAO authorityDAO = getAuthorityDAO();
		PropertyDAO propertyDAO = getPropertyDAO();
		
		ResAliasModel resAlias = new ResAliasModel();
		RestableModel restableModel = null;
		int restypeId;
		String table_Name = null;
		String alias = null;
		ArrayList selectFieldList = new ArrayList();
	  		
		StringBuffer sqlSelect 	= new StringBuffer("SELECT DISTINCT ");
		StringBuffer sqlFrom 	= new StringBuffer(" FROM ");
		StringBuffer sqlWhere 	= new StringBuffer(" WHERE ");
			
		int reResType4Speciality = destProperty.getResTypeId();
		PropertyModel property4Speciality = propertyDAO.findProperty(authorityDAO.findResroute(reResType4Speciality, "2")
				.getSpecialityPropertyId());
		PropertyModel keyProperty4Speciality = propertyDAO.findPropertyByRestypeAndKey(property4Speciality.getResTypeId(), "1");
		String alias4Speciality = resAlias.getAliasName(keyProperty4Speciality.getResTypeId(), keyProperty4Speciality.getQueryTable());
		String fieldStr4Speciality = new StringBuffer().append(alias4Speciality).append(".").append(keyProperty4Speciality.getQueryField()).toString();
		
		//按权限中的专业拼出过滤条件
		sqlWhere.append("(");
		Iterator iterator = authority.getSpecialities().iterator();
		boolean first = true;
		while(iterator.hasNext()){
			if (first)
				first = false;
			else
				sqlWhere.append(" OR ");
			
			SpecialityModel speciality = (SpecialityModel)iterator.next();
			
			sqlWhere.append(alias4Speciality);
			sqlWhere.append(new StringBuffer().append(".").append(property4Speciality.getQueryField()).toString());
			sqlWhere.append("=");
			sqlWhere.append(speciality.getSpeclialityId());
		}
		sqlWhere.append(") AND ");
		
    for(Iterator restableIterator = restableList.iterator(); restableIterator.hasNext();){
    	restableModel = (RestableModel)restableIterator.next();
    	restypeId = restableModel.getResTypeId();
    	table_Name = restableModel.getTableName(); 
    	alias = resAlias.getAliasName(restypeId,table_Name);
    	
    	if(table_Name.equalsIgnoreCase("PUB_PROPERTY_APPEND"))  // 不处理扩展表
    		continue;
    	
    	if(!tableList.containsKey(table_Name)) // 不涉及的表不处理
			continue;
    	AssistRestableModel ar=new AssistRestableModel(restypeId,table_Name);
    	//----拼FROM以及WHERE-------------------------
    	if(!selectFieldList.contains(ar)){
    		selectFieldList.add(ar);
    	    sqlFrom.append(table_Name);
    	    sqlFrom.append(" ").append(alias).append(","); 
    		//加入未删除过滤条件
    		sqlWhere.append(alias)
    				.append(".")
    				.append("DELETE_STATE = '0' AND ");
    	}

    	//如果有restypeId字段要求，那么就需要将其的where子句加入
    	//以RES_TYPE_ID = 目标资源类型 AND 的形式加入
    	String strHasRestypeField=restableModel.getHasRestypeField();
    	
    	if (strHasRestypeField != null && strHasRestypeField.equals("1"))
    			sqlWhere.append(alias)
							.append(".")
							.append("RES_TYPE_ID")
							.append(" = ")
							.append(destProperty.getResTypeId())
							.append(" AND ");
	    			

	    if(restableModel.getPreField() == null && resTypeModelList != null){
				//按目标属性模型来进行查询
				for(Iterator resTypeModelIterator = resTypeModelList.iterator();
							resTypeModelIterator.hasNext();){
					sqlWhere.append(buildupSQLWhere(alias,table_Name,destProperty,(PropertyModel)resTypeModelIterator.next(), fieldStr4Speciality));
				}
	    }
			else{
		    	//直接引用重载的buildupSQLWhere来解决key的定位问题
		    	sqlWhere.append(buildupSQLWhere(alias, resAlias, restableModel,destProperty));
			}
    }

    
    //拼目标资源特定条件查询
    if(conditionModelList != null){
    	
    	for(Iterator conditionModelIterator = conditionModelList.iterator(); conditionModelIterator.hasNext(); ){
			ConditionModel conditionModel;
			conditionModel = (ConditionModel)conditionModelIterator.next();
			
			//添加指定资源查询条件   
    		if(conditionModel != null)	
    		{
    			sqlWhere.append("(");
    			sqlWhere.append(buildupSQLWhere(resAlias,conditionModel,selectFieldList));
    			sqlWhere.append(") AND ");
    		}
				 
    	}
    		
	}

    	   
	//拼出目标属性写入select--------------------------------------
	for(int i = 0; i < commonPropertyModelList.size(); i++){
		PropertyModel tmpPropertyModel = (PropertyModel)commonPropertyModelList.get(i);
	    sqlSelect.append(resAlias.getAliasName(tmpPropertyModel.getResTypeId(),tmpPropertyModel.getTableName()))
	        		.append(".")
	        		.append(tmpPropertyModel.getQueryField())
	        		.append(",");
	}

  Debug.println("select:" + sqlSelect.toString());
	Debug.println("from:" + sqlFrom.toString());
	Debug.println("where:" + sqlWhere.toString());



	String expSelect=sqlSelect.substring(0,sqlSelect.length()-1);
	String expFrom=sqlFrom.substring(0,sqlFrom.length()-1);
	String expWhere="";
	if (sqlWhere.length() > 7)
		expWhere=sqlWhere.substring(0,sqlWhere.length()-4);
	
	sqlSelect.setLength(0);
	sqlSelect.append(expSelect);
	sqlSelect.append(expFrom);
	sqlSelect.append(expWhere);		

	Debug.println(sqlSelect.toString());
		
	return sqlSelect.toString();
	}

	
}
