package com.talletia.resmaster.system.resobject.dao;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.authority.model.AuthorityModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.ConditionModel;
import com.talletia.resmaster.system.model.DataListChunk;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.ResAliasModel;
import com.talletia.resmaster.system.model.ResrelationModel;
import com.talletia.resmaster.system.model.ResrelationPath;
import com.talletia.resmaster.system.model.ResrelationPathModel;
import com.talletia.resmaster.system.model.RestableModel;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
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

import javax.swing.tree.DefaultMutableTreeNode;
import org.w3c.dom.Element;

/**
 * DAO implementation for Resource Object instance.
 */
public class ResobjectDAOOracle   extends AbstractDAOImpl  implements ResobjectDAO {

	private PropertyDAO propertyDAO;

	class AssistRestableModel implements Serializable {
		int resTypeId;
		String tableName;
		
		AssistRestableModel(int resTypeId,String tableName) {
			this.resTypeId=resTypeId;
			this.tableName=tableName;
		}
		
		int getRestypeid() {
			return resTypeId;
		}
		String getTablename() {
			return tableName;
		}
		
		public int hashCode() {
			return resTypeId;
		}
		
		public boolean equals(Object obj){
			if(obj instanceof AssistRestableModel){
				return ((AssistRestableModel)obj).getRestypeid()==resTypeId 
						&& ((AssistRestableModel)obj).getTablename().equalsIgnoreCase(tableName) ;
			}else{
				return super.equals(obj); 
			}
		}
		
		public String toString() {
			return new StringBuffer()
			.append("resTypeId is :").append(resTypeId)
			.append("  and  tableName is  :")
			.append(tableName).toString();	
		}

	}

	private DataListChunk queryObjectWithAuthEfficiency(
		String keyValue,
		int maxNum,
		PropertyModel property,
		Collection displayPropertyCollection,
		Collection tableAndPropertyPairs,
		HashMap publicProppertyTable,
		ArrayList sqlList,
		Collection conditions,
		boolean needPubPropPostBind,
		String withoutIdCollection,
		boolean search_down,
		AuthorityModel userAuthority)
		throws DBFinderException 
	{
		StringBuffer sqlSelect;
		StringBuffer sqlFrom;
		StringBuffer sqlWhere;
		String lastAliasName = "";
		boolean needDoSqlWhere = false;
		RestableModel lastRestable = null;
		ResAliasModel resalias = new ResAliasModel();
		ArrayList pushTableList = new ArrayList();
		Collection pubPropertyIdList = new ArrayList();
		boolean hasMoreItem = false;
		Collection pubPropertyCollection = new ArrayList();

		sqlSelect = new StringBuffer("SELECT DISTINCT ");
		sqlFrom = new StringBuffer(" FROM ");
		sqlWhere = new StringBuffer(" WHERE ");
		
		for (Iterator iter = tableAndPropertyPairs.iterator(); iter.hasNext();) {
			RestableModel restable = (RestableModel) iter.next();
			int resTypeId = restable.getResTypeId();
			String tableName = restable.getTableName();
			boolean hasMoreLink = restable.getHasMoreLink();
			String aliasName = resalias.getAliasName(resTypeId, tableName);
			if (!tableName.equalsIgnoreCase("PUB_PROPERTY_APPEND") && publicProppertyTable.containsKey(tableName)) {
				AssistRestableModel assistRestableModel = new AssistRestableModel(resTypeId,tableName);
				if (!pushTableList.contains(assistRestableModel)) {
					pushTableList.add(assistRestableModel);
					sqlFrom.append(tableName);
					sqlFrom.append(" ");
					sqlFrom.append(aliasName);
					sqlFrom.append(",");
					sqlWhere.append(aliasName);
					sqlWhere.append(".");
					sqlWhere.append("DELETE_STATE = '0' AND ");
				}
			
				//whether hasRestype_id field
				String hasRestypeField=restable.getHasRestypeField();
				if(hasRestypeField!=null && hasRestypeField.equals("1")) {
					sqlWhere.append(new StringBuffer()
							.append(aliasName).append(".")
							.append("RES_TYPE_ID = ")
							.append(property.getResTypeId())
							.append(" AND ").toString());
					
				}
				
				//the first table takes the conditions of the display properties,
				//the following tables are linked to the table before them
				if (restable.getPreField() == null && displayPropertyCollection != null) {
					//sql's where segments
					for (Iterator iterP = displayPropertyCollection.iterator(); iterP.hasNext();) {
						PropertyModel propertyModel = (PropertyModel) iterP.next();
						sqlWhere.append(buildupSQLWhere(aliasName, tableName, property, propertyModel, userAuthority));
					}
				} else	if (hasMoreLink && needDoSqlWhere) {
					sqlWhere.append(buildupMultiSQLWhere(resalias, lastRestable, restable, property));
					needDoSqlWhere = false;
				} else {
					if (needDoSqlWhere) {
						sqlWhere.append(buildupSQLWhere(
							lastAliasName,
							resalias,
							lastRestable,
							property));
						sqlWhere.append(
							buildupSQLWhere(aliasName, resalias, restable, property));
						needDoSqlWhere = false;
					} else {
						if (hasMoreLink && iter.hasNext()) {
							needDoSqlWhere = true;
							lastAliasName = aliasName;
							lastRestable = restable;
						} else {
							sqlWhere.append(buildupSQLWhere(aliasName, resalias, restable, property));
						}
					}
				}
			}
		}

		if (conditions != null) {
			for (Iterator iter = conditions.iterator(); iter.hasNext();) {
				ConditionModel conditionModel = (ConditionModel) iter.next();
				if(conditionModel!=null && conditionModel.getIsWhere() ){ 
					sqlWhere.append("(");
					sqlWhere.append(buildupSQLWhere(resalias, conditionModel, pushTableList));
					sqlWhere.append(") AND ");
				}
			}
		}

		for (int j = 0; j < sqlList.size(); j++) {
			PropertyModel propertyModel = (PropertyModel) sqlList.get(j);
			String displayStyle = propertyModel.getDisplayStyle();
			if(!displayStyle.equals("d")) {
				sqlSelect.append(resalias.getAliasName(propertyModel.getResTypeId(),
								propertyModel.getTableName()));
				sqlSelect.append(".");
				sqlSelect.append(propertyModel.getQueryField());
				sqlSelect.append(new StringBuffer()
									 .append(" as alias")
									 .append(j)
									 .toString());
				sqlSelect.append(",");
			}

			if (needPubPropPostBind
				&& (displayStyle.equals("3")
					|| displayStyle.equals("5")|| displayStyle.equals("d"))) {
				pubPropertyIdList.add(new Integer(propertyModel.getPropertyId()));
			}
		}

		Debug.println(new StringBuffer()
						  .append("select:")
						  .append(sqlSelect.toString())
						  .toString());
		Debug.println(new StringBuffer().append("from:").append(sqlFrom.toString()).toString());
		Debug.println(new StringBuffer().append("where:").append(sqlWhere.toString()).toString());

		String selectstring = sqlSelect.substring(0, sqlSelect.length() - 1);
		String fromstring = sqlFrom.substring(0, sqlFrom.length() - 1);
		boolean objectIdsIsValid = false;
		if (withoutIdCollection != null && !withoutIdCollection.trim().equals("")) {
			objectIdsIsValid = true;
		}

		if (objectIdsIsValid) {
			//restrict the query to the given object ids
			sqlWhere.append(resalias.getAliasName(property.getResTypeId(), property.getQueryTable()));
			sqlWhere.append(".");
			sqlWhere.append(property.getQueryField());
			sqlWhere.append(new StringBuffer()
								.append(" in (")
								.append(withoutIdCollection)
								.append(" ) AND ")
								.toString());
		}

		int totalRecordCount = 0;
		if (keyValue != null && keyValue.equals("-1")) {
			StringBuffer countsql = new StringBuffer(selectstring);
			countsql.append(fromstring);
			countsql.append(sqlWhere.toString());

			String strCountsql = countsql.toString();
			strCountsql = strCountsql.substring(0, strCountsql.length() - 4);
			String objectName = resalias.getAliasName(property.getResTypeId(), property.getQueryTable());
			totalRecordCount =
				calculateObjectCount(
					new StringBuffer().append(objectName).append(".").append(property.getQueryField()).toString(),
					strCountsql);
			keyValue = "0";
		}

		//topN limit num
		int limitNum = 1000; 
		int reversenum = 0;
		//at most 1000 rows, 100 when maxNum is 0
		if (maxNum >= 0) {
			if(maxNum==0) {
				limitNum=100;
			} else {
				limitNum = Math.min(maxNum, 1000);
			}
		
			if (search_down) {
				sqlWhere.append(new StringBuffer().append(" ROWNUM <= ").append(limitNum + 1).toString());
			} else {
				sqlWhere.append(new StringBuffer().append(" ROWNUM <=").append(limitNum + 1).toString());
			}
		} else if (maxNum < 0) {
			reversenum = 1;
		}

		String keyvalue = "";
		String where = sqlWhere.toString();
		sqlSelect = null;
		sqlWhere = null;
		sqlSelect = new StringBuffer(selectstring);
		sqlSelect.append(fromstring);
		sqlSelect.append(where);
		sqlSelect.append(" ORDER BY ");
		String propertyModel1 = resalias.getAliasName(property.getResTypeId(), property.getQueryTable());
		sqlSelect.append(propertyModel1);
		sqlSelect.append(".");
		sqlSelect.append(property.getQueryField());

		if (search_down) {
			sqlSelect.append(" ASC ");
		} else {
			sqlSelect.append(" DESC ");
		}

		ArrayList chunk = new ArrayList();
		int wherepos = sqlSelect.toString().indexOf("WHERE");
		if ((keyValue != null) && (!keyValue.trim().equals("")) && (!keyValue.equals("0"))) {
			StringBuffer andSql = new StringBuffer();
			andSql.append(propertyModel1);
			andSql.append(".");
			andSql.append(property.getQueryField());

			if (search_down) {
				andSql.append(new StringBuffer().append(" > ").toString());
			} else {
				andSql.append(new StringBuffer().append(" < ").toString());
			}

			//push the keyValue into sql
			buildSQLKeyValue(andSql, property.getTableFieldType(), keyValue);
			andSql.append(" AND ");
			sqlSelect.insert(wherepos + 6, andSql.toString());
		}

		if (search_down == false) {
			sqlSelect.insert(0, "SELECT * FROM ( ");
			sqlSelect.append(" ) ");
		}

		PropertyModel displayPropertyModel =
			propertyDAO.findPropertyByRestypeAndDisplay(property.getResTypeId(), "2");
		//resource query has display name
		{
			sqlSelect.insert(0, "SELECT * FROM (");
			sqlSelect.append(" )  ");
			sqlSelect.append("  ORDER BY ");
			StringBuffer SQLConditionCollection = new StringBuffer("");
			if (conditions != null) {
				for (Iterator iter = conditions.iterator(); iter.hasNext();) {
					ConditionModel conditionModel = (ConditionModel) iter.next();
					if(conditionModel!=null && conditionModel.getIsOrder()) {  
						SQLConditionCollection.append(
							buildupSQLOrder(resalias, conditionModel, pushTableList));
						SQLConditionCollection.append(" , ");
					}
				}
			}
	
			String tempCondition = SQLConditionCollection.toString().toLowerCase();
	
			if (!tempCondition.equals("")) {
				sqlSelect.append(convertOrderToAliasName(selectstring.toLowerCase(), tempCondition));
			}
	
			sqlSelect.append(
				getFieldAliasName(
					selectstring.toLowerCase(),
					displayPropertyModel.getQueryField().toLowerCase()));
		}

		Debug.println(sqlSelect.toString());

		ResultSet results = null;
		Connection con = null;
		PreparedStatement preparedstatement = null;
		try {
			con = getConnection();
			preparedstatement = con.prepareStatement(sqlSelect.toString());
			results = preparedstatement.executeQuery();

			PropertyModel model = null;
			PropertyModel obj = null;
			Object[] propertyArray = pubPropertyIdList.toArray();
			HashMap[] propModels = new HashMap[propertyArray.length];
			boolean first = true;
			HashMap tmpMap = new HashMap();
			String maxValue = "0";
			String minValue = "999999999999999999999999";
			int keyRowIndex = 0;
			int rowCount = 0;
			boolean flag = false;

			while (results.next()) {
				PropertyModel propertyModel = null;
				HashMap pubPropMap = new HashMap();
				ArrayList arrayList = new ArrayList();
				int n = 1;
				Object propVal = null;
				for (int k = 0; k < sqlList.size(); k++) {
					model = (PropertyModel) sqlList.get(k);
					propVal = null;
					if(model.getDisplayStyle().equals("d")) {
						propVal=property.getPropertyValue();
					} else {
						propVal = results.getObject(n++);
					}
					propertyModel = model.copy();
					propertyModel.setPropertyValue(propVal);

					// set the sortkey value in property model
					if (model.getPropertyId() == property.getPropertyId()) {
						pubPropertyCollection.add(propertyModel);
						property.setPropertyValue(propVal);
						if (search_down) {
							if (maxValue.compareToIgnoreCase(propVal.toString()) < 0) {
								flag = true;
								maxValue = propVal.toString();
							}
						} else {
							if (minValue.compareToIgnoreCase(propVal.toString()) > 0) {
								flag = true;
								minValue = propVal.toString();
							}
						}

					}

					pubPropMap.put(new Integer(propertyModel.getPropertyId()), propertyModel);
					arrayList.add(propertyModel);
				}

				if (publicProppertyTable.containsKey("PUB_PROPERTY_APPEND")) {
					obj = null;
					Collection pubCollection = (Collection) publicProppertyTable.get("PUB_PROPERTY_APPEND");
					for (Iterator iter = pubCollection.iterator(); iter.hasNext();) {
						obj = (PropertyModel) iter.next();
						arrayList.add(queryExtraObject(property, obj));
						pubPropMap.put(
							new Integer(obj.getPropertyId()),
							queryExtraObject(property, obj));
					}
				}

				chunk.add(arrayList);
				if (flag == true) {
					flag = false;
					keyRowIndex = rowCount;
				}

				if (first) {
					for (int k = 0; k < propertyArray.length; k++) {
						String valueKey = null;
						obj = (PropertyModel) pubPropMap.get((Integer) propertyArray[k]);
						Object val = null;
						if ((obj.getPropertyValue() != null)) {
							valueKey = obj.getPropertyValue().toString();
						}
						propModels[k] = getAllPropertyCode(obj, valueKey, pubPropMap, tmpMap);
					}
					first = false;
				}

				for (int k = 0; k < propertyArray.length; k++) {
					Object val = null;
					obj = (PropertyModel) pubPropMap.get((Integer) propertyArray[k]);
					val = null;
					String propCode = null;
					if ((obj.getPropertyValue() != null)) {
						String valueKey = obj.getPropertyValue().toString();
						HashMap model_pro = propModels[k];
						val = model_pro.get(valueKey);
						if (val != null) {
							propCode = val.toString();
						}

						if (propCode == null) {
							propCode = getPropertyCode(obj, valueKey, pubPropMap, tmpMap);
							model_pro.put(valueKey, propCode);
						}
					}

					obj.setPropertyCode(propCode);
				}

				rowCount++;
			}

			if (rowCount > limitNum) {
				hasMoreItem = true;
				chunk.remove(keyRowIndex);
			}
		} catch (SQLException sqle) {
			throw new DAOSysException(
				new StringBuffer().append(sqle.getMessage()).append(
					MessageManagerImpl.getSystemResource().getMessage("common_message001")).append(
					sqlSelect.toString())
					.toString());
		} finally {
			cleanUp(con, null, preparedstatement, results);
		}

		if(needPubPropPostBind) {
			dealWithPubProperty(property,pubPropertyCollection,chunk);
		}

		return new DataListChunk(totalRecordCount, chunk, 0, hasMoreItem);
	}
	

	/**
	 * this method supports objects query with option.
	 *
	 * @param keyValue
	 *            the sort key of the current position
	 * @param maxNum
	 *            the number of objects per query
	 * @param nResTypeId
	 *            the resource type of the queried objects
	 * @param xmlFilter
	 *            a xml document which saves the object name condition;
	 *            a plain object name when it is not xml
	 * @exception
     *            DBFinderException if the query could not be processed
	 */
	public DataListChunk queryObject(
		  String keyValue // the sort key of current position
		, int maxNum // data per query
	    , int nResTypeId
		, String xmlFilter
		, int opt
		, boolean ischeckCaseSesitive
		, boolean ischeckwholeWord
		, boolean ischeckExtraProperty
		, AuthorityModel userAuthority
		)throws DBFinderException{

			try {
				Debug.println("-------query object : starting------one level all object by resTypeId and objectName and authority-----");			
				
				PropertyDAO propertyDAO = getPropertyDAO();				
				ArrayList conditions = new ArrayList();
				ArrayList arrayList = splitFindConditon(xmlFilter);
				String objectName = (String) arrayList.get(0);
				String propertyId = (String) arrayList.get(1);
				// quotes in the searched name are doubled so that they stay inside the SQL literal
				if (objectName != null) {
					objectName = objectName.replace("'", "''");
				}
				PropertyModel filterPropertyModel;
				if(propertyId.equals("1")) {
					filterPropertyModel = propertyDAO.findPropertyByRestypeAndDisplay(nResTypeId, "2");
				} else {
					filterPropertyModel = propertyDAO.findPropertyByRestypeAndKey(nResTypeId, propertyId);
				}
	
				StringBuffer filter=new StringBuffer("");
				
				if (ischeckwholeWord){
					if (ischeckCaseSesitive){ 
						filter.append(new StringBuffer()
									  .append(filterPropertyModel.getQueryField()).append("=")
									  .toString());
						filter.append(new StringBuffer()
										.append("'").append(objectName).append("'")
										.toString());
					} else 
					{
						filter.append(new StringBuffer()
										  .append("UPPER(").append(filterPropertyModel.getQueryField()).append(")=")
										  .toString());
						filter.append(new StringBuffer()
										.append("'").append(objectName.toUpperCase()).append("'")
										.toString());
					}
						
					
				}else{
					if (ischeckCaseSesitive){ 
						filter.append(new StringBuffer()
											.append(filterPropertyModel.getQueryField()).append(" like ")
											.toString());
						filter.append(new StringBuffer()
							.append("'%").append(objectName).append("%'")
							.toString());
							
					} else { 
						filter.append(new StringBuffer()
										.append("UPPER(").append(filterPropertyModel.getQueryField()).append(") like ")
										.toString());
						filter.append(new StringBuffer()
											.append("'%").append(objectName.toUpperCase()).append("%'")
											.toString());
					
					}
				}
						
				if (filter != null && !filter.equals("")){
					conditions.add(new ConditionModel(nResTypeId,filter.toString()));
				}
				
				return queryObjectWithOption( keyValue // the sort key of current position																						
																	 , maxNum // data per query
																	
																	 , nResTypeId																				
																	 , conditions																				
																	 , opt
																	 , ischeckExtraProperty
																	 , userAuthority
																	 );
			}finally{
				Debug.println("-------query object : stopped-----------");
			}
	
	}
	
	private ArrayList splitFindConditon(String xmlFilter)
	{
		ArrayList list = new ArrayList();
		try{
			Element element =(Element)XMLDocUtils.fromXML(xmlFilter, false).getDocumentElement().getFirstChild();
			String objectName=element.getAttribute("name");
			String propertyId =element.getAttribute("type");
			list.add(objectName);
			list.add(propertyId);
			return list;
		} catch(XMLDocException xmlDocEx){
			list.add(xmlFilter);
			list.add("1");
			return list;
		}
		
	}
	
	
	/**
	 * Builds the query for the objects reached from the given object along the resource relation path.
	 */
	private String getQueryFilter(
			int nObjectInstanceId,
		  	String queryValue,
			ResrelationPath resrelationPath) throws DBFinderException {
			
				try {
					Debug.println("-------query object : starting-----------");
					DefaultMutableTreeNode treeNode=resrelationPath.getResrelationPath();
					int lastResTypeId=resrelationPath.getLastResrelationPath().getResTypeId();
					
					PropertyDAO propertyDAO = getPropertyDAO();			
					PropertyModel queryKeyProperty= propertyDAO.findPropertyByRestypeAndKey(lastResTypeId,"1");
					ArrayList displayPropertyCollection = new ArrayList();
					HashMap publicPropertyCollection = splitPropertiesByTableAndRestype(lastResTypeId,-1,displayPropertyCollection);					
					ArrayList sqlList = new ArrayList();					
					ArrayList queryRestableList = new ArrayList();					
					ArrayList conditions = new ArrayList();	
					ArrayList queryResourceCount = null;					
					String lastAdditionalWhere=null;					
					String lastTableName=null;
					Collection queryPublicProppertyTable =null;
					if(treeNode.isLeaf()){//table terminated
						
						queryRestableList = findRestableByRestype(nObjectInstanceId,"ASC");
						ResrelationPathModel pathModel = (ResrelationPathModel)treeNode.getUserObject();
						int table_resTypeId=pathModel.getResTypeId();
						String pathModelWhere=  pathModel.getWhere();
						
						if(pathModelWhere !=null && !pathModelWhere.equals("")) {
							conditions.add(new ConditionModel(table_resTypeId,pathModelWhere));
						}
						queryKeyProperty.setPropertyValue(queryValue);
						sqlList.add(queryKeyProperty);
					} else {//terminated by Resrelation PathModel
						int table_resTypeId = 0;
						String relationTableName;
			
						while(true){//walks down the path, collecting the link condition of each step
							treeNode=(DefaultMutableTreeNode)treeNode.getFirstChild();
							ResrelationPathModel pathModel=(ResrelationPathModel)treeNode.getUserObject();
							table_resTypeId=pathModel.getResTypeId();
							String pathModelWhere=  pathModel.getWhere();
							
							if(pathModelWhere !=null && !pathModelWhere.equals("")) {
								conditions.add(new ConditionModel(table_resTypeId,pathModelWhere));
							}
							
							ResrelationModel resrelationModel = buildupResrelation(nObjectInstanceId,table_resTypeId);
							relationTableName = resrelationModel.getRelatedTable();
												
							String relateField;
							String parentField;
							String relateTypeField;
							String parentTypeField;								
							if(resrelationModel.getP_c_Relation().equals("2")){
								displayPropertyCollection.clear();	
								splitPropertiesByTableAndRestype(table_resTypeId,-2,displayPropertyCollection);											
								relateField=resrelationModel.getZRelatedField();
								parentField = resrelationModel.getARelatedField();
								relateTypeField = resrelationModel.getZRestypeField();
								parentTypeField = resrelationModel.getARestypeField();														
							} else {
								displayPropertyCollection.clear();
								splitPropertiesByTableAndRestype(table_resTypeId,-1,displayPropertyCollection);
								relateField=resrelationModel.getARelatedField();
								parentField = resrelationModel.getZRelatedField();
								relateTypeField = resrelationModel.getARestypeField();
								parentTypeField = resrelationModel.getZRestypeField();
								
							}

							if(relationTableName == null || relateField == null || parentField == null) {
								throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("system_message036"));
							}
			
							if(lastAdditionalWhere != null) {
								queryRestableList.add(
									new RestableModel(
										0,
										table_resTypeId,
										relationTableName,
										0,
										lastAdditionalWhere,
										relateField,
										nObjectInstanceId, 
										lastTableName,
										"0"
									)
								);
								
							} else {//it is the first table and first condition
								queryRestableList.add(
									new RestableModel(
										0,
										table_resTypeId,
										relationTableName,
										0,
										null,
										parentField,	
										nObjectInstanceId,
										relationTableName,										
										"0"
									)
								);
			
								PropertyModel prop = propertyDAO.findPropertyByRestypeAndKey(nObjectInstanceId,"1");
								prop.setQueryField(relateField);
								prop.setPropertyValue(queryValue);
								sqlList.add(prop);
								
							}
							lastTableName = relationTableName; 
							
							// link condition: the parent field followed by the type checks of both ends,
							// "?" where an end has no type field
							StringBuffer relateTypeWhere = new StringBuffer("(");
		
							if(relateTypeField != null) {
								StringBuffer isOrEqual = new StringBuffer();
								isOrEqual.append(relateTypeField);
								isOrEqual.append("=");
								isOrEqual.append(nObjectInstanceId);
								relateTypeWhere.append(isOrEqual.toString());
							} else {
								relateTypeWhere.append("?");
							}
		
							relateTypeWhere.append(")");
							String parentWhere = parentField.concat(relateTypeWhere.toString());

							StringBuffer parentTypeWhere = new StringBuffer("(");
		
							if(parentTypeField != null) {
								StringBuffer isOrEqual = new StringBuffer();
								isOrEqual.append(parentTypeField);
								isOrEqual.append("=");
								isOrEqual.append(table_resTypeId);
								parentTypeWhere.append(isOrEqual.toString());
							} else {
								parentTypeWhere.append("?");
							}
		
							parentTypeWhere.append(")");
							lastAdditionalWhere = parentWhere.concat(parentTypeWhere.toString());

							// set next
							nObjectInstanceId=table_resTypeId;
							if(!publicPropertyCollection.containsKey(relationTableName)) {
								publicPropertyCollection.put(relationTableName,new ArrayList());
							}
		
							if(treeNode.getChildCount()<=0){
								break; 
							}
						}
			
						//appends the tables of the last resource type
						ArrayList lastRestableList = findRestableByRestype(lastResTypeId, "ASC");
							
						RestableModel restableModel = (RestableModel) lastRestableList.remove(0);
						if (!restableModel.getTableName().equalsIgnoreCase(relationTableName)) {
							restableModel.setPreField(lastAdditionalWhere);
							restableModel.setCurField(queryKeyProperty.getQueryField());
							restableModel.setPreTableName(relationTableName);	
							lastRestableList.add(0,restableModel);
						} else {
							if(restableModel.getHasRestypeField()!=null 
								&& restableModel.getHasRestypeField().equals("1")) {
	
								for(Iterator iter=queryRestableList.iterator();iter.hasNext();) {
									RestableModel aRestableModel=(RestableModel)iter.next();
									if(aRestableModel.getResTypeId()==restableModel.getResTypeId()
										&& aRestableModel.getTableName().equals(restableModel.getTableName())) {
										aRestableModel.setHasRestypeField("1");
										break;
									}
								}
	
							}
						}
						
						queryRestableList.addAll(lastRestableList);
					}
			
					return getSQL(
						queryKeyProperty,
						sqlList,
						queryRestableList,
						publicPropertyCollection,
						displayPropertyCollection,
						conditions);
		
				
				
				} finally {
					Debug.println("-------query object : stopped-----------");
				} 

		
	}
	
	
}
