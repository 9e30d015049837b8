package com.talletia.resmaster.system.resobject.dao;

import com.talletia.resmaster.base.pub.PubDisplayInterface;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.ConditionModel;
import com.talletia.resmaster.system.model.DataListChunk;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.ResAliasModel;
import com.talletia.resmaster.system.model.RestableModel;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class ResobjectDAOOracle extends AbstractDAOImpl implements
		ResobjectDAO {

	
    class AssistRestableModel implements Serializable {
		
    	int resTypeId;
    	String tableName;
	    AssistRestableModel(int resTypeId, String tableName){
	        this.resTypeId  =   resTypeId;
	        this.tableName  =   tableName;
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
        public boolean equals(Object object){
            if(object instanceof AssistRestableModel)
                return  ((AssistRestableModel)object).getRestypeid()==resTypeId  &&
                        ((AssistRestableModel)object).getTablename().equalsIgnoreCase(tableName);
            else
                return  super.equals(object);
        }
        public String toString()
        {
            return  new StringBuffer()
                    .append("resTypeId is :")   .append(resTypeId)
                    .append("  and  tableName is  :").append(tableName)
                    .toString();
        }
	}

	private PropertyDAO propertyDAO;

	
	/**
	 * 拼接SELECT、FROM、WHERE子句构造分页查询，按需统计记录数和求和，
	 * 然后逐行读取结果，并为需要进一步处理的属性取得编码。
	 */
	private DataListChunk queryObjectEfficiency(String keyValue,
			int nextFlag, PropertyModel property,
			Collection loadProperties, Collection dbRestables,
			HashMap displayProperties, ArrayList displayProprety,
			Collection sqlConditions, boolean hasToAppendRestypeCondition, boolean hasToDealWithPubProperty,
			String idValues, boolean isEqualToQueryState) throws DBFinderException {
		ResAliasModel resAlias = new ResAliasModel();
		ArrayList assistList = new ArrayList();
		// 用于保存那些需要特殊处理的字段，即在显示的过程中并不直接使
		// 用所保存的值，而是要进一步处理的字段
		Collection dealProperties = new ArrayList();
        Collection selectKeys=new ArrayList();
		ArrayList sumProperties;
		boolean hasToCountSum = false;
		boolean hasMoreResults = false;
		// 主键属性的取值，供公文属性处理使用
		Collection objectsToDeal = new ArrayList();
		StringBuffer selectclause = new StringBuffer("SELECT DISTINCT ");
		// 用于存储from子句的SQL片段的StringBuffer
		StringBuffer fromclause = new StringBuffer(" FROM ");
		// 用于存储where子句的SQL片段的StringBuffer
		StringBuffer whereclause = new StringBuffer(" WHERE ");
			
		String lastTableAlias = "";
		int repeat = 0;
		RestableModel multiRestable = null;
		// 遍历所有的resTable类来构造查询需要的from和where子句
		for (Iterator it = dbRestables.iterator(); it.hasNext();) {
			RestableModel table = (RestableModel) it.next();
			int resTypeID = table.getResTypeId();
            String tableName=table.getTableName();
            boolean multiLinkFlag  =   table.getHasMoreLink();
			String tableAlias = resAlias.getAliasName(resTypeID, tableName);
			
			// if the table is equal to PUB_PROPERTY_APPEND, ignore it
            // if the table isn't contained in displayProperties, ignore it too
            if (tableName.equalsIgnoreCase("PUB_PROPERTY_APPEND")||!displayProperties.containsKey(tableName))
            {
                continue;
            }
            AssistRestableModel assist = 
                        new AssistRestableModel(resTypeID, tableName);
            // 每张表只加入一次FROM子句
            if(! assistList.contains(assist)) {
                assistList.add(assist);
                fromclause.append(tableName);
                fromclause.append(" ");
                fromclause.append(tableAlias);
                fromclause.append(",");
                whereclause.append(tableAlias);
                whereclause.append(".");
                // 是否资源已删除标识
                whereclause.append("DELETE_STATE = '0' AND ");
                
            }
			
			String resTypeIDFlag = table.getHasRestypeField();
			// 如果要在where子句中加上用户的资源类型的ID
			if (resTypeIDFlag != null && resTypeIDFlag.equals("1")) {
				whereclause.append(new StringBuffer().append(tableAlias)
						.append(".RES_TYPE_ID = ").append(property.getResTypeId())
						.append(" AND ").toString());
			}
			
			// if there is no pre-field, build up the where clause with
			// all the conditions recorded in loadProperties
			if ((table.getPreField() == null) && (loadProperties!=null)) {
                for(Iterator loadProperytIterator = loadProperties.iterator();
                        loadProperytIterator.hasNext();){
                    PropertyModel loadPropery = (PropertyModel)loadProperytIterator.next();
                    
                    whereclause.append(buildupSQLWhere(tableAlias, tableName,
                            property, loadPropery));
                }
        
			} else {
				/*
				 * Condition for multi-link relationship, e.g.
				 *  A<-> B <-> C <->D
				 * a multi-link table is joined together with the next table.
				 */
				if (multiLinkFlag && repeat!=0) {
				    //the remembered table joined with the current multi-link table.
                    whereclause.append(buildupMultiSQLWhere(resAlias,multiRestable,table,property));
                    repeat  =   0;
                //the remembered table and the current table.
                } else if (repeat != 0) {
					whereclause.append(buildupSQLWhere(lastTableAlias,
									resAlias, multiRestable, property));
                    whereclause.append(buildupSQLWhere(tableAlias, resAlias,
                            table, property));
					repeat  =   0;

				//remember the table to join it with the next one.
                } else if(multiLinkFlag && it.hasNext()) {
                    repeat  =   1;
                    lastTableAlias  =   tableAlias;
                    multiRestable      =   table;
				} else {
                    //buildup sql where for join condition.
					whereclause.append(buildupSQLWhere(tableAlias, resAlias,
							table, property));
                }
			}
		}
		
		// Condition on SQLCondition
		// 循环遍历在调用该方法之前构造的WHERE子句中指定的条件
		if (sqlConditions != null) {
			for (Iterator it = sqlConditions.iterator(); it.hasNext();) {
				ConditionModel condition = (ConditionModel) it.next();
				if (condition != null && condition.getIsWhere()) {
						// 将得到的条件利用buildupSQLWhere()汇集在一起，condition前添加(和)实现返回结果不同逻辑顺序的查询
						whereclause.append("(");
						whereclause.append(buildupSQLWhere(resAlias, condition,
								assistList));
						whereclause.append(") AND ");
				}
			}
		}
		
		/*
		 * Account sql relevant propertis
		 */
		for (int i = 0; i < displayProprety.size(); i++) {
			PropertyModel tempProperty = (PropertyModel) displayProprety.get(i);
			String displayStyle = tempProperty.getDisplayStyle();
		    // 'd'类型的属性不从数据库中读取
			if (!displayStyle.equals("d")) {
				selectclause.append(resAlias.getAliasName(tempProperty
						.getResTypeId(), tempProperty.getTableName()));
				selectclause.append(".");
				selectclause.append(tempProperty.getQueryField());

				selectclause
						.append(new StringBuffer().append(" as alias").append(i)
								.toString());
				selectclause.append(",");
			}
            // 需要进一步取得编码的属性
			if ((hasToAppendRestypeCondition) && (displayStyle.equals("3") || displayStyle.equals("5")|| displayStyle.equals("d")))
				dealProperties.add(new Integer(tempProperty.getPropertyId()));
		}
		
		Debug.println(new StringBuffer().append("select:").append(
				selectclause.toString()).toString());
		Debug.println(new StringBuffer().append("from:").append(
				fromclause.toString()).toString());
		Debug.println(new StringBuffer().append("where:").append(
				whereclause.toString()).toString());

		String sql1 = selectclause.substring(0, selectclause.length() - 1);
		String sql2 = fromclause.substring(0, fromclause.length() - 1);
		String sql3 = "";

		boolean needDeal = false;
		if (idValues != null && !idValues.trim().equals("")) {
			needDeal = true;
		}

        if(needDeal){
			whereclause.append(resAlias.getAliasName(property.getResTypeId(), property.getQueryTable()));
			whereclause.append(".");
			whereclause.append(property.getQueryField());
			whereclause.append(new StringBuffer().append(" in (").append(idValues).append(" ) AND ").toString());
		} else {
		     if (whereclause.length() > 7)
					sql3 = whereclause.substring(0, whereclause.length() - 4);
		}
		
		// 如果keyValue是-1,那么计算出基于whereclause中的WHERE子句条件count的值
		int objectCount = 0;
		if (keyValue != null && keyValue.equals("-1")) {
				StringBuffer sqlclause = new StringBuffer(sql1);
				sqlclause.append(sql2);
    			sqlclause.append(whereclause.toString());
				String temp = sqlclause.toString();
				String executeSQL = temp
						.substring(0, temp.length() - 4);
				String aliasField = resAlias.getAliasName(property.getResTypeId(), property.getQueryTable());
				objectCount = calculateObjectCount(
						new StringBuffer().append(aliasField).append(".")
								.append(property.getQueryField()).toString(), executeSQL);
				keyValue = "0";
		} else if (keyValue != null && keyValue.equals("-2")) {
			keyValue = "0";
			hasToCountSum = true;
		} else if (keyValue != null && keyValue.equals("-3")) {
			keyValue = "0";
			hasToCountSum = true;
			StringBuffer sqlclause = new StringBuffer(sql1);
			sqlclause.append(sql2);
			sqlclause.append(whereclause.toString());
			String temp = sqlclause.toString();
			String executeSQL = temp
					.substring(0, temp.length() - 4);
			String aliasField = resAlias.getAliasName(property.getResTypeId(), property.getQueryTable());
			objectCount = calculateObjectCount(
					new StringBuffer().append(aliasField).append(".")
							.append(property.getQueryField()).toString(), executeSQL);
		}

		sumProperties = new ArrayList();

		if (hasToCountSum) {
			ArrayList sumFields = (ArrayList)(getPropertyDAO().findPropertysByRestypeAndKey(property
							.getResTypeId(), "f"));
			if (sumFields.size() > 0) {
				StringBuffer sumsqlclause = new StringBuffer("SELECT ");
				for (Iterator it = sumFields.iterator(); it.hasNext();) {
					int tempLevel = 0;
					PropertyModel tempP = (PropertyModel) it.next();
					String mainTableAlias = resAlias.getAliasName(
							tempP.getResTypeId(), tempP.getTableName());
					sumsqlclause.append("sum(");
					sumsqlclause.append(mainTableAlias);
					sumsqlclause.append(".");
					sumsqlclause.append(tempP.getTableFieldName());
					sumsqlclause.append(")");
					sumsqlclause.append(new StringBuffer().append(" sum")
							.append(tempLevel).toString());
					sumsqlclause.append(",");
					tempLevel++;
				}
				sumsqlclause
						.delete(sumsqlclause.length() - 1, sumsqlclause.length());

				sumsqlclause.append(sql2);
				sumsqlclause.append(sql3);

				Debug
						.println(new StringBuffer().append("sum sql:").append(
								sumsqlclause.toString()).toString());
				sumProperties = getLenthSum(sumsqlclause.toString(),
						sumFields);
			}

		}

		int limit = 1000;

		int offsetrows=0; 
		if (nextFlag >= 0) {
			limit=nextFlag==0?100:Math.min(nextFlag, 1000);
			if (isEqualToQueryState)
				whereclause.append(new StringBuffer().append(" ROWNUM <= ").append(limit+1).toString());
			else
				whereclause.append(new StringBuffer().append(" ROWNUM <=").append(limit + 1).toString());
		} else if (nextFlag < 0) {
			offsetrows=1;
		}
		
		sql3 = whereclause.toString();

		
		Debug.println(new StringBuffer().append("where:").append(sql3).toString());
		
		StringBuffer sqlclause = new StringBuffer(sql1);

		sqlclause.append(sql2);//from

		sqlclause.append(sql3);//where

		sqlclause.append(" ORDER BY ");// order by mainproperty querytable
		String temp = resAlias.getAliasName(property.getResTypeId(), property.getQueryTable());
		sqlclause.append(temp);
		sqlclause.append(".");
		sqlclause.append(property.getQueryField());
		if (isEqualToQueryState)
			sqlclause.append(" ASC ");
		else
			sqlclause.append(" DESC ");

		ArrayList objectList = new ArrayList();

		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet resultset = null;

		int whereIndex=sqlclause.toString().indexOf("WHERE");
		
		// 从keyValue之后开始取记录：插在WHERE之后
		if (keyValue != null && !keyValue.trim().equals("") && !keyValue.equals("0")) {
			StringBuffer tempSB = new StringBuffer();
			tempSB.append(temp);
			tempSB.append(".");
			tempSB.append(property.getQueryField());
			if (isEqualToQueryState) {
				tempSB.append(" > ");
			} else {
				tempSB.append(" < ");
			}
			buildSQLKeyValue(tempSB, property.getTableFieldType(), keyValue);
			tempSB.append(" AND ");
			sqlclause.insert(whereIndex + 6, tempSB.toString());
		}
		
		if (!isEqualToQueryState) {
			sqlclause.insert(0, "SELECT * FROM ( ");
			sqlclause.append(" ) ");
		}
		
		PropertyModel typeIndexp       =   propertyDAO.findPropertyByRestypeAndDisplay(property.getResTypeId(), "2");		
		sqlclause.insert(0, "SELECT * FROM (");		
		sqlclause.append(" )  ");
		sqlclause.append("  ORDER BY ");
		StringBuffer orderbyclause  =   new StringBuffer("");
		if (sqlConditions!=null)
		{
		  for (Iterator it = sqlConditions.iterator();it.hasNext();)
		  {
              ConditionModel condition    =   (ConditionModel)it.next();
              if (condition!=null && condition.getIsOrder()) 
              {
                   orderbyclause.append(buildupSQLOrder(resAlias, condition, assistList));
                   orderbyclause.append(" , ");
              }
          }
		}
        String temporderbyclause  =   orderbyclause.toString().toLowerCase();
        if (!temporderbyclause.equals(""))
        {
            String sql231=  sql1.toLowerCase();
            temporderbyclause   =   convertOrderToAliasName(sql231,temporderbyclause);
            sqlclause.append(temporderbyclause);//order by

        }
        temporderbyclause   =   getFieldAliasName(sql1.toLowerCase(),typeIndexp.getQueryField().toLowerCase());
        sqlclause.append(temporderbyclause);
	
		Debug.println(new StringBuffer().append("final SQL:").append(sqlclause.toString()).toString());

		try {
			connection = getConnection();
			statement = connection.prepareStatement(sqlclause.toString());
			resultset = statement.executeQuery();
			PropertyModel proerptyattr = null;
			PropertyModel tempProperty = null;
            Object[] dealPropertyList=dealProperties.toArray();
            HashMap[] arrayCodeCache=new HashMap[dealPropertyList.length];
            boolean isFirst=true;
            HashMap cachePropertyList=new HashMap();
            String keyFieldMax="0";
            String keyFieldMin="999999999999999999999999";
            int keyFieldFlagIndex=0;
			int tempNumber = 0;
			
            boolean  isKeyFieldLagerThanMax=false;
			while (resultset.next()) {
				HashMap propertyList = new HashMap();
				ArrayList tempList = new ArrayList();
				int j = 1;
				for (int i = 0; i < displayProprety.size(); i++) {					
					tempProperty = (PropertyModel) displayProprety.get(i);
                    Object o=null;
					if (tempProperty.getDisplayStyle().equals("d")) {
                        o = property.getPropertyValue();
                        tempProperty.setKeyFieldFlag((int) tempProperty.getMinValue()==0?
                                property.getPropertyValue().toString():(((PropertyModel) propertyList.get(new Integer((int)tempProperty.getMinValue())))!=null?((PropertyModel) propertyList.get(new Integer((int)tempProperty.getMinValue()))).getPropertyValue().toString():property.getPropertyValue().toString()));
					} else {
						o = resultset.getObject(j++);
					}
                    PropertyModel tempProperty1=tempProperty.copy();
                    tempProperty1.setPropertyValue(o);
					if (tempProperty.getPropertyId() == property.getPropertyId()) {
                        objectsToDeal.add(tempProperty1);
						property.setPropertyValue(o);
						if (isEqualToQueryState && keyFieldMax.compareToIgnoreCase(o.toString())<0) 
						{
						    isKeyFieldLagerThanMax   =   true;
							keyFieldMax  =   o.toString();
						}
						else if (!isEqualToQueryState && keyFieldMin.compareToIgnoreCase(o.toString())>0) 
                        {
                            isKeyFieldLagerThanMax   =   true;
                            keyFieldMin  =   o.toString();
                        }
					}
						
					propertyList.put(new Integer(tempProperty1.getPropertyId()), tempProperty1);
					tempList.add(tempProperty1);
				}
				// 将公文属性、人属性添加到分项树中
				if (displayProperties.containsKey("PUB_PROPERTY_APPEND")) {
	                    for (Iterator tempIt = ((Collection)displayProperties.get("PUB_PROPERTY_APPEND")).iterator(); tempIt.hasNext(); ) {
					        tempProperty = (PropertyModel) tempIt.next();
                            tempList.add(queryExtraObject(property, tempProperty));
                            propertyList.put(new Integer(tempProperty.getPropertyId()), queryExtraObject(property, tempProperty));
				        }
				    }
				objectList.add(tempList);
                if(isKeyFieldLagerThanMax)
                {
                    isKeyFieldLagerThanMax    =   false;
                    keyFieldFlagIndex=tempNumber;
                }
                if (isFirst)
                {
                    isFirst=false;
                    for (int counter=0;counter<dealPropertyList.length;counter++)
                    {
                        PropertyModel tempProperty33=(PropertyModel)propertyList.get((Integer)dealPropertyList[counter]);
                        String objCode  =   null;
                        if (tempProperty33.getPropertyValue()!=null)
                        {
                            objCode=tempProperty33.getPropertyValue().toString();    
                        }
                        arrayCodeCache[counter]=getAllPropertyCode(tempProperty33,objCode,propertyList, cachePropertyList);
                    }
                }
                for (int counter=0;counter<dealPropertyList.length;counter++)
                {
                 
                    PropertyModel tempProperty33=(PropertyModel)propertyList.get((Integer)dealPropertyList[counter]);
                    String objCode  =   null;
                    String code=null;
                    String propertyCode=null;
                    // 如果这个带处理字段不为空，才可以进入下面的处理体，toString还是不安全的
                    if (tempProperty33.getPropertyValue()!=null)
                    {
                        if (tempProperty33.getDisplayStyle().equals("d"))
                        {
                            objCode=String.valueOf(tempProperty33.getPropertyId());
                            code=tempProperty33.getPropertyValue().toString();
                            HashMap tempAP=    arrayCodeCache[counter];
                            Object obj=tempAP.get(objCode);                           
                            if (obj!=null)
                                propertyCode=obj.toString();  
                            if (propertyCode==null)
                            {       
                                propertyCode=getPropertyCode(tempProperty33,code,propertyList, cachePropertyList);
                                tempAP.put(code, propertyCode);
                            }  
                        }
                        else
                        {
                            objCode=tempProperty33.getPropertyValue().toString();
                            HashMap tempAP=   arrayCodeCache[counter];
                            Object obj=tempAP.get(objCode);
                            if (obj!=null)
                                propertyCode=obj.toString(); 
                            if (propertyCode==null)
                            {       
                                propertyCode=getPropertyCode(tempProperty33,objCode,propertyList, cachePropertyList);
                                tempAP.put(objCode, propertyCode);
                            }   
                        }
                                            
                    }
                    tempProperty33.setPropertyCode(propertyCode);

                }
				tempNumber++;
			}

			if (tempNumber > limit) {
				hasMoreResults = true;
				objectList.remove(keyFieldFlagIndex);
			}
		} catch (SQLException sqlexception) {
			throw new DAOSysException(new StringBuffer().append(
					sqlexception.getMessage()).append(
					MessageManagerImpl.getSystemResource().getMessage("common_message001")).append(
					sqlclause.toString()).toString());
		} finally {
			cleanUp(connection, null, statement, resultset);
		}
		if (hasToDealWithPubProperty) {
			dealWithPubProperty(property,objectsToDeal, objectList);
		}

		return new DataListChunk(objectCount, objectList, 0, hasMoreResults,
				sumProperties, hasToCountSum);
	}

	/**
	 * 执行给定的SQL，把每条记录转换为属性列表，并为需要进一步处理的属性取得编码
	 */
	private DataListChunk executeQueryObject(String sql, int limit,
			PropertyModel property, HashMap restypesMap,
			Collection attributeList, ArrayList reordObjectFlag,
			boolean hasToDealWithPubProperty, boolean isEqualToQueryState)
			throws DBFinderException {
		boolean isMoreResults = false;// 是否表示还有更多记录
		// 主键属性的取值，供公文属性处理使用
		Collection objectsToDeal = new ArrayList();
		ArrayList objectList = new ArrayList();// 用于存储最后要返回的列表数据
		// 已读取的记录数
		int tempCount = 0;
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet resultset = null;
		try {
			connection = getConnection();
			statement = connection.prepareStatement(sql);
			resultset = statement.executeQuery();
			PropertyModel proerptyattr = null;
			PropertyModel tempProperty = null;
            Object[] dealPropertyList=attributeList.toArray();
            HashMap[] arrayCodeCache=new HashMap[dealPropertyList.length];
            int keyFieldFlagIndex=0;
            boolean isKeyFieldLagerThanMax=false;
            boolean isFirst=true;
            HashMap cachePropertyList=new HashMap();
            String keyFieldMax="0";
            String keyFieldMin="999999999999999999999999";
			while (resultset.next()) {
				HashMap propertyList = new HashMap();
				ArrayList tempList = new ArrayList();
				for (int i = 0; i < reordObjectFlag.size(); i++) {
					tempProperty = (PropertyModel) reordObjectFlag.get(i);

					Object o = null;
					o = resultset.getObject(i + 1);

					PropertyModel tempProperty1=tempProperty.copy();
					tempProperty1.setPropertyValue(o);

					if (tempProperty.getPropertyId() ==  property.getPropertyId()) {
                        objectsToDeal.add(tempProperty1);
						property.setPropertyValue(o);
						if (isEqualToQueryState && keyFieldMax.compareToIgnoreCase(o.toString())<0) 
                        {
                            isKeyFieldLagerThanMax   =   true;
                            keyFieldMax  =   o.toString();
                        }
                        else if (!isEqualToQueryState && keyFieldMin.compareToIgnoreCase(o.toString())>0) 
                        {
                            isKeyFieldLagerThanMax   =   true;
                            keyFieldMin  =   o.toString();
                        }
					}

					propertyList.put(new Integer(tempProperty1.getPropertyId()), tempProperty1);
					tempList.add(tempProperty1);
				}
				// 将公文属性、人属性添加到分项树中
				if (restypesMap.containsKey("PUB_PROPERTY_APPEND")) {

	                    for (Iterator tempIt = ((Collection)restypesMap.get("PUB_PROPERTY_APPEND")).iterator(); tempIt.hasNext(); ) {
                        tempProperty = (PropertyModel) tempIt.next();
                        tempList.add(queryExtraObject(property, tempProperty));
                        propertyList.put(new Integer(tempProperty.getPropertyId()), queryExtraObject(property, tempProperty));
                    }
                }
				objectList.add(tempList);
                if(isKeyFieldLagerThanMax)
                {
                    isKeyFieldLagerThanMax    =   false;
                    keyFieldFlagIndex=tempCount;
                }
                if (isFirst)
                {
                    isFirst=false;
                    for (int counter=0;counter<dealPropertyList.length;counter++)
                    {
                        PropertyModel tempProperty33=(PropertyModel)propertyList.get((Integer)dealPropertyList[counter]);
                        String objCode  =   null;
                        if (tempProperty33.getPropertyValue()!=null)
                        {
                            objCode=tempProperty33.getPropertyValue().toString();    
                        }
                        arrayCodeCache[counter]=getAllPropertyCode(tempProperty33,objCode,propertyList, cachePropertyList);
                    }
                }
                for (int counter=0;counter<dealPropertyList.length;counter++)
                {
                 
                    PropertyModel tempProperty33=(PropertyModel)propertyList.get((Integer)dealPropertyList[counter]);
                    String objCode  =   null;
                    String code=null;
                    // 如果这个带处理字段不为空，才可以进入下面的处理体，toString还是不安全的
                    if (tempProperty33.getPropertyValue()!=null)
                    {
                        objCode=tempProperty33.getPropertyValue().toString();
                        HashMap tempAP=   arrayCodeCache[counter];
                        Object obj=tempAP.get(objCode);
                        if (obj!=null)
                            code=obj.toString(); 
                        if (code==null)
                        {       
                            code=getPropertyCode(tempProperty33,objCode,propertyList, cachePropertyList);
                            tempAP.put(objCode, code);
                        }   
                                            
                    }
                    tempProperty33.setPropertyCode(code);

                }
				
				tempCount++;

			}
			if (tempCount > limit) {
				isMoreResults = true;
				objectList.remove(keyFieldFlagIndex);
			}
		} catch (SQLException sqlexception) {
			throw new DAOSysException(new StringBuffer().append(sqlexception.getMessage()).append(
					MessageManagerImpl.getSystemResource().getMessage("common_message001")).append(
					sql).toString());
		} finally {
			cleanUp(connection, null, statement, resultset);

		}
		if (hasToDealWithPubProperty)
			dealWithPubProperty(property,objectsToDeal, objectList);

		return new DataListChunk(0, objectList, 0, isMoreResults);
			
	}

	/*
	 * 公文信息返回
	 */
	private void dealWithPubProperty(PropertyModel property,Collection resmasterTable, Collection certainProperty) {
		try {
			HashMap resList = new PubDisplayInterface().getDisplayObject(property.getResTypeId(), resmasterTable);
			if (resList == null)
				return;
			for (Iterator i = certainProperty.iterator(); i.hasNext();) {
				Collection tempProperty = (Collection) i.next();
				boolean isGet = false;
                int tempID=property.getPropertyId();
				for (Iterator tempIt = tempProperty.iterator(); tempIt.hasNext() && (!isGet);) {
					PropertyModel p = (PropertyModel) tempIt.next();
					if (p.getPropertyId()==tempID) {
						isGet = true;
						tempProperty.addAll((Collection) resList.get(p.getPropertyValue().toString()));
					}
				}
			}
		} catch (Exception e) {

		}
	}

}
