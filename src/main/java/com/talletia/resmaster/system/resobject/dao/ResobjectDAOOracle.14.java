package com.talletia.resmaster.system.resobject.dao;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.ConditionModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.QuerySQLModel;
import com.talletia.resmaster.system.model.ResAliasModel;
import com.talletia.resmaster.system.model.ResrelationModel;
import com.talletia.resmaster.system.model.ResrelationPath;
import com.talletia.resmaster.system.model.ResrelationPathModel;
import com.talletia.resmaster.system.model.RestableModel;
import com.talletia.resmaster.system.model.SysConstant;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.tree.DefaultMutableTreeNode;

public class ResobjectDAOOracle extends AbstractDAOImpl implements ResobjectDAO {

	private PropertyDAO propertyDAO;

	// assistant class
	class AssistRestableModel implements Serializable {
		int resTypeId;
		String tableName;
		
		AssistRestableModel(int i, String t) {
			resTypeId = i;
			tableName = t;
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
			if(obj instanceof AssistRestableModel) {
				return ((AssistRestableModel)obj).getRestypeid() == resTypeId && ((AssistRestableModel)obj).getTablename().equalsIgnoreCase(tableName);
			} else {
			  return super.equals(obj);
			}
		}
		
		public String toString() {
		    StringBuffer sb = new StringBuffer();
		    sb.append("resTypeId is :").append(resTypeId);
		    sb.append("  and  tableName is  :").append(tableName);
		    return sb.toString();
		}

	}

	/*
	   * Builds the query SQL for the resource type at the end of the relation path,
	   * joining the relation tables met along the path.
	   */
	public QuerySQLModel getQuerySQL(int authorityId, ResrelationPath rpath, int queryType, String clause, ResAliasModel resalias)
		throws DBFinderException {

		try	{
			Debug.println("-------query object : starting-----------");

			DefaultMutableTreeNode rootNode = rpath.getResrelationPath();

			int resTypeId = rpath.getLastResrelationPath().getResTypeId();

			PropertyModel propertyKey; // the key property of res instance
			PropertyDAO pdao = getPropertyDAO();
			propertyKey = pdao.findPropertyByRestypeAndKey(resTypeId, "1");

			// the properties that should be shown (in the result of queryobject)
			ArrayList properties = new ArrayList();

			// properties grouped by table
			HashMap propertyTableMap = splitPropertiesByTableAndRestype(resTypeId, queryType, properties);

			ArrayList queryProperties = new ArrayList(); // caution: query properties and properties belong to 2 different collections
			// the tables used to make the query condition
			ArrayList restables = new ArrayList();
			ArrayList conditions = new ArrayList();
			PropertyModel fromProperty = null;

			String beforeRelatedField = null;
			String preTable = null;
			PropertyModel queryProperty = null;

			ArrayList arrayList = null;
			String where = null;


			// if there is no node in this path
			if (rootNode.isLeaf()) {
				restables = findRestableByRestype(authorityId, "ASC");

				ResrelationPathModel rpathModel = (ResrelationPathModel)rootNode.getUserObject();

				int toResTypeId = rpathModel.getResTypeId();

				String conditionWhere = rpathModel.getWhere();
				if (conditionWhere != null && !conditionWhere.equals("")) {
					conditions.add(new ConditionModel(toResTypeId, conditionWhere));
				}

				//setProps
				propertyKey.setPropertyValue("?");
				queryProperties.add(propertyKey);
			}
			else {
				DefaultMutableTreeNode tempNode = rootNode;
				String relatedTable;
				do {
					//get the first child node
					tempNode = (DefaultMutableTreeNode) tempNode.getFirstChild();

					ResrelationPathModel rpathModel = (ResrelationPathModel) tempNode.getUserObject();

					int toResTypeId = rpathModel.getResTypeId();

					String conditionWhere = rpathModel.getWhere();
					if (conditionWhere != null && !conditionWhere.equals("")) {
						conditions.add(new ConditionModel(toResTypeId, conditionWhere));
					}

					//get the resource relationship between 2 res class
					ResrelationModel rmodel = buildupResrelation(authorityId, toResTypeId);
					relatedTable = rmodel.getRelatedTable();
					String beforeField = rmodel.getARelatedField();
					String afterField = rmodel.getZRelatedField();
					String fromEntityTypeField = rmodel.getARestypeField();
					String toEntityTypeField = rmodel.getZRestypeField();

					if (relatedTable == null || beforeField == null ||
						afterField == null) {
						throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("system_message036"));
					}

					if (beforeRelatedField != null) {
						//表是关系表
						restables.add(new RestableModel(0, toResTypeId, relatedTable, 0, beforeRelatedField, beforeField, authorityId, preTable, "0"));
					}
					else {
						//表是查询表
						restables.add(new RestableModel(0, toResTypeId, relatedTable, 0, null, null));
						// 查询表(最开头的表): 出发节点的条件为 关键属性 = ?
						fromProperty = pdao.findPropertyByRestypeAndKey(authorityId, "1");
						fromProperty.setQueryField(beforeField);
						fromProperty.setPropertyValue("?");
						queryProperties.add(fromProperty);
					}


					//--------------------------------------------------
					beforeRelatedField = afterField;
					preTable = relatedTable;
					StringBuffer relatedAfter = new StringBuffer("(");
					if (fromEntityTypeField != null) {
						relatedAfter.append(new StringBuffer().append(fromEntityTypeField).append("=").append(authorityId).toString());
					}
					else {
						relatedAfter.append("?");
					}
					relatedAfter.append(")");

					beforeRelatedField += relatedAfter.toString();

					StringBuffer resTypeBegin = new StringBuffer("(");
					if (toEntityTypeField != null) {
						resTypeBegin.append(new StringBuffer().append(toEntityTypeField).append("=").append(toResTypeId).toString());
					}
					else {
						resTypeBegin.append("?");
					}
					resTypeBegin.append(")");

					beforeRelatedField += resTypeBegin.toString();
					//--------------------------------------------------
					authorityId = toResTypeId;

					//如果properties的HashMap不存在包含中间表的properties则加入一个空的链表
					if (!propertyTableMap.containsKey(relatedTable)) {
						propertyTableMap.put(relatedTable, new ArrayList());
					}
				}
				while (tempNode.getChildCount() > 0);

				//final table(the last node of the path)
				arrayList = findRestableByRestype(resTypeId, "ASC");
				RestableModel tempTable = (RestableModel) arrayList.remove(0);

				if (!tempTable.getTableName().equalsIgnoreCase(relatedTable)) {
					// join the final table to the last relation table
					tempTable.setPreField(beforeRelatedField);
					tempTable.setCurField(propertyKey.getQueryField());
					tempTable.setPreTableName(relatedTable);
					arrayList.add(0, tempTable);
				}
				else if (tempTable.getHasRestypeField() != null && tempTable.getHasRestypeField().equals("1")) {
					//the common table,and has restypeid field, set it's restypeid correct
					Iterator restableIterator = restables.iterator();
					RestableModel rres;
					while (restableIterator.hasNext()) {
						rres = (RestableModel) restableIterator.next();
						if (rres.getResTypeId() == tempTable.getResTypeId() && rres.getTableName().equals(tempTable.getTableName())) {
							rres.setHasRestypeField("1");
							break;
						}
					}
				}
				restables.addAll(arrayList);

			}//else

			// queryType 0 and 4 query with values, 1 and 5 without; 2 is not supported
			switch (queryType) {
				case 0:
				case 4:
					return getQuerySQL(propertyKey, queryProperties, restables, propertyTableMap,
									   properties, conditions, true, clause, resalias);
				case 1:
				case 5:
					return getQuerySQL(propertyKey, queryProperties, restables, propertyTableMap,
									   properties, conditions, false, clause, resalias);
				case 2:
					throw new DBFinderException(SysConstant.OPTIONEXCEPTION);
				default:
					throw new DBFinderException(SysConstant.OPTIONERROR);
			}
		}
		finally {
			Debug.println("-------query object : stopped-----------");
		}
	}

	/*
	   * Same as getQuerySQL, but a missing delete state counts as not deleted.
	   */
	public QuerySQLModel getQuerySQLEX(int authorityId, ResrelationPath rpath, int queryType, String clause, ResAliasModel resalias)
		throws DBFinderException {

		try	{
			Debug.println("-------query object : starting-----------");

			DefaultMutableTreeNode rootNode = rpath.getResrelationPath();

			int resTypeId = rpath.getLastResrelationPath().getResTypeId();

			PropertyModel propertyKey; // the key property of res instance
			PropertyDAO pdao = getPropertyDAO();
			propertyKey = pdao.findPropertyByRestypeAndKey(resTypeId, "1");

			// the properties that should be shown (in the result of queryobject)
			ArrayList properties = new ArrayList();

			// properties grouped by table
			HashMap propertyTableMap = splitPropertiesByTableAndRestype(resTypeId, queryType, properties);

			ArrayList queryProperties = new ArrayList(); // caution: query properties and properties belong to 2 different collections
			// the tables used to make the query condition
			ArrayList restables = new ArrayList();
			ArrayList conditions = new ArrayList();
			PropertyModel fromProperty = null;

			String beforeRelatedField = null;
			String preTable = null;
			PropertyModel queryProperty = null;

			ArrayList arrayList = null;
			String where = null;


			// if there is no node in this path
			if (rootNode.isLeaf()) {
				restables = findRestableByRestype(authorityId, "ASC");

				ResrelationPathModel rpathModel = (ResrelationPathModel)rootNode.getUserObject();

				int toResTypeId = rpathModel.getResTypeId();

				String conditionWhere = rpathModel.getWhere();
				if (conditionWhere != null && !conditionWhere.equals("")) {
					conditions.add(new ConditionModel(toResTypeId, conditionWhere));
				}

				//setProps
				propertyKey.setPropertyValue("?");
				queryProperties.add(propertyKey);
			}
			else {
				DefaultMutableTreeNode tempNode = rootNode;
				String relatedTable;
				do {
					//get the first child node
					tempNode = (DefaultMutableTreeNode) tempNode.getFirstChild();

					ResrelationPathModel rpathModel = (ResrelationPathModel) tempNode.getUserObject();

					int toResTypeId = rpathModel.getResTypeId();

					String conditionWhere = rpathModel.getWhere();
					if (conditionWhere != null && !conditionWhere.equals("")) {
						conditions.add(new ConditionModel(toResTypeId, conditionWhere));
					}

					//get the resource relationship between 2 res class
					ResrelationModel rmodel = buildupResrelation(authorityId, toResTypeId);
					relatedTable = rmodel.getRelatedTable();
					String beforeField = rmodel.getARelatedField();
					String afterField = rmodel.getZRelatedField();
					String fromEntityTypeField = rmodel.getARestypeField();
					String toEntityTypeField = rmodel.getZRestypeField();

					if (relatedTable == null || beforeField == null ||
						afterField == null) {
						throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("system_message036"));
					}

					if (beforeRelatedField != null) {
						//表是关系表
						restables.add(new RestableModel(0, toResTypeId, relatedTable, 0, beforeRelatedField, beforeField, authorityId, preTable, "0"));
					}
					else {
						//表是查询表
						restables.add(new RestableModel(0, toResTypeId, relatedTable, 0, null, null));
						// 查询表(最开头的表): 出发节点的条件为 关键属性 = ?
						fromProperty = pdao.findPropertyByRestypeAndKey(authorityId, "1");
						fromProperty.setQueryField(beforeField);
						fromProperty.setPropertyValue("?");
						queryProperties.add(fromProperty);
					}


					//--------------------------------------------------
					beforeRelatedField = afterField;
					preTable = relatedTable;
					StringBuffer relatedAfter = new StringBuffer("(");
					if (fromEntityTypeField != null) {
						relatedAfter.append(new StringBuffer().append(fromEntityTypeField).append("=").append(authorityId).toString());
					}
					else {
						relatedAfter.append("?");
					}
					relatedAfter.append(")");

					beforeRelatedField += relatedAfter.toString();

					StringBuffer resTypeBegin = new StringBuffer("(");
					if (toEntityTypeField != null) {
						resTypeBegin.append(new StringBuffer().append(toEntityTypeField).append("=").append(toResTypeId).toString());
					}
					else {
						resTypeBegin.append("?");
					}
					resTypeBegin.append(")");

					beforeRelatedField += resTypeBegin.toString();
					//--------------------------------------------------
					authorityId = toResTypeId;

					//如果properties的HashMap不存在包含中间表的properties则加入一个空的链表
					if (!propertyTableMap.containsKey(relatedTable)) {
						propertyTableMap.put(relatedTable, new ArrayList());
					}
				}
				while (tempNode.getChildCount() > 0);

				//final table(the last node of the path)
				arrayList = findRestableByRestype(resTypeId, "ASC");
				RestableModel tempTable = (RestableModel) arrayList.remove(0);

				if (!tempTable.getTableName().equalsIgnoreCase(relatedTable)) {
					// join the final table to the last relation table
					tempTable.setPreField(beforeRelatedField);
					tempTable.setCurField(propertyKey.getQueryField());
					tempTable.setPreTableName(relatedTable);
					arrayList.add(0, tempTable);
				}
				else if (tempTable.getHasRestypeField() != null && tempTable.getHasRestypeField().equals("1")) {
					//the common table,and has restypeid field, set it's restypeid correct
					Iterator restableIterator = restables.iterator();
					RestableModel rres;
					while (restableIterator.hasNext()) {
						rres = (RestableModel) restableIterator.next();
						if (rres.getResTypeId() == tempTable.getResTypeId() && rres.getTableName().equals(tempTable.getTableName())) {
							rres.setHasRestypeField("1");
							break;
						}
					}
				}
				restables.addAll(arrayList);

			}//else

			// queryType 0 and 4 query with values, 1 and 5 without; 2 is not supported
			switch (queryType) {
				case 0:
				case 4:
					return getQuerySQLEX(propertyKey, queryProperties, restables, propertyTableMap,
									   properties, conditions, true, clause, resalias);
				case 1:
				case 5:
					return getQuerySQLEX(propertyKey, queryProperties, restables, propertyTableMap,
									   properties, conditions, false, clause, resalias);
				case 2:
					throw new DBFinderException(SysConstant.OPTIONEXCEPTION);
				default:
					throw new DBFinderException(SysConstant.OPTIONERROR);
			}
		}
		finally {
			Debug.println("-------query object : stopped-----------");
		}
	}




	// builds the query without an "in" filter on the key field
	private QuerySQLModel getQuerySQL(PropertyModel propertyKey, Collection queryProperties,
									  Collection restables, HashMap propertyTableMap, ArrayList properties, Collection conditions,
									  boolean queryValuesFlag, String clause, ResAliasModel resalias) throws DBFinderException {
		return getQuerySQL(propertyKey, queryProperties, restables, propertyTableMap, properties, conditions, queryValuesFlag, null, clause, resalias);
	}


	// builds the query without an "in" filter on the key field
	private QuerySQLModel getQuerySQLEX(PropertyModel propertyKey, Collection queryProperties,
									  Collection restables, HashMap propertyTableMap, ArrayList properties, Collection conditions,
									  boolean queryValuesFlag, String clause, ResAliasModel resalias) throws DBFinderException {
		return getQuerySQLEX(propertyKey, queryProperties, restables, propertyTableMap, properties, conditions, queryValuesFlag, null, clause, resalias);
	}




	private QuerySQLModel getQuerySQL(PropertyModel propertyKey, Collection queryProperties,
									  Collection restables, HashMap propertyTableMap, ArrayList properties, Collection conditions,
									  boolean queryValuesFlag, String withinClause, String notQueryAliasName, ResAliasModel resalias)
		throws DBFinderException {
		ArrayList table_restype_list = new ArrayList();

		Collection displayPropertys = new ArrayList();
		int d = 0;
		ArrayList displayObjects = new ArrayList();

		// select 子句
		StringBuffer selectString = new StringBuffer("SELECT DISTINCT ");

		// from 子句
		StringBuffer fromString = new StringBuffer(" ");

		// where 子句
		StringBuffer whereString = new StringBuffer(" ");

		String queryProperty = null;

		Iterator restablesIter = restables.iterator();
		while (restablesIter.hasNext()) {
			RestableModel rtable = (RestableModel) restablesIter.next();
			int resTypeId = rtable.getResTypeId();
			String tableName = rtable.getTableName();
			String tableAliasName = resalias.getAliasName(resTypeId, tableName);
			if (!tableName.equalsIgnoreCase("PUB_PROPERTY_APPEND") &&
				propertyTableMap.containsKey(tableName)) {
				AssistRestableModel aModel = new AssistRestableModel(resTypeId, tableName);
				if (!table_restype_list.contains(aModel)) {
					table_restype_list.add(aModel);
					if (!tableAliasName.equals(notQueryAliasName)) {
						fromString.append(tableName).append(" ");
						fromString.append(tableAliasName).append(",");
						whereString.append(tableAliasName).append(".");
						whereString.append("DELETE_STATE = '0' AND ");
					}
				}
				String hasResTypeFild = rtable.getHasRestypeField();
				if (hasResTypeFild != null && hasResTypeFild.equals("1")) {
					whereString.append(new StringBuffer().append(tableAliasName).append(".RES_TYPE_ID = ").
									   append(propertyKey.getResTypeId()).append(" AND ").toString());
				}

				if (rtable.getPreField() == null && queryProperties != null) {
					Iterator queryProperties_iter = queryProperties.iterator();
					while (queryProperties_iter.hasNext()) {

						PropertyModel fromProperty = (PropertyModel) queryProperties_iter.next();
						queryProperty = getKeyField(tableAliasName, fromProperty);
					}
				}
				else {
					whereString.append(buildupSQLWhere(tableAliasName, resalias, rtable, propertyKey));
				}
			}
		}

		// where子句结合table 对象查询条件
		if (conditions != null) {
			Iterator conditionIt = conditions.iterator();
			while (conditionIt.hasNext()) {
				ConditionModel condition = (ConditionModel) conditionIt.next();
				if (condition != null) {
					whereString.append("(");
					whereString.append(buildupSQLWhere(resalias, condition, table_restype_list));
					whereString.append(") AND ");
				}
			}
		}

		// 为需要显示的属性装载选择子句SQL
		for (int k = 0; k < properties.size(); k++) {
			PropertyModel property = (PropertyModel) properties.get(k);
			selectString.append(resalias.getAliasName(property.getResTypeId(), property.getTableName()));
			selectString.append(".");
			selectString.append(property.getQueryField());
			selectString.append(",");

			String displayType = property.getDisplayStyle();
			if (queryValuesFlag && (displayType.equals("3") || displayType.equals("5"))) {
				displayPropertys.add(new Integer(property.getPropertyId()));
			}
		}

		Debug.println(new StringBuffer().append("select:").append(selectString.toString()).toString());
		Debug.println(new StringBuffer().append("from:").append(fromString.toString()).toString());
		Debug.println(new StringBuffer().append("where:").append(whereString.toString()).toString());

		// 去除子句多余逗号
		String selectStr = selectString.substring(0, selectString.length() - 1);
		String fromStr = fromString.substring(0, fromString.length() - 1);
		String whereStr = "";
		boolean isFilterIn = false;
		if (withinClause != null && !withinClause.trim().equals("")) {
			isFilterIn = true;
		}
		if (isFilterIn) {
			whereString.append(resalias.getAliasName(propertyKey.getResTypeId(), propertyKey.getQueryTable()));
			whereString.append(".");
			whereString.append(propertyKey.getQueryField());
			whereString.append(new StringBuffer().append(" in (").append(withinClause).append(" )").toString());
			whereStr = whereString.toString();
		}
		else if (whereString.toString().trim().length() > 1) {
			whereStr = whereString.substring(0, whereString.length() - 4);
		}
		// 最后生成SQL语句
		StringBuffer sql = new StringBuffer(selectStr);
		sql.append(new StringBuffer().append(" FROM ").append(fromStr).toString());
		sql.append(new StringBuffer().append(" WHERE ").append(whereStr).toString());
		sql.append(" ORDER BY ");
		// 按关键字段排序
		sql.append(resalias.getAliasName(propertyKey.getResTypeId(), propertyKey.getQueryTable()));
		sql.append(".");
		sql.append(propertyKey.getQueryField());

		ArrayList al = new ArrayList();

		int index = sql.toString().indexOf("WHERE");

		int row = 1000;
		int startRow = 0;
		StringBuffer buffer = new StringBuffer("");

		Debug.println(sql.toString());

		QuerySQLModel querymodel = new QuerySQLModel(queryProperty, fromStr, whereStr, sql.toString());
		return querymodel;
	}


	private QuerySQLModel getQuerySQLEX(PropertyModel propertyKey, Collection queryProperties,
									  Collection restables, HashMap propertyTableMap, ArrayList properties, Collection conditions,
									  boolean queryValuesFlag, String withinClause, String notQueryAliasName, ResAliasModel resalias)
		throws DBFinderException {
		ArrayList table_restype_list = new ArrayList();

		Collection displayPropertys = new ArrayList();
		int d = 0;
		ArrayList displayObjects = new ArrayList();

		// select 子句
		StringBuffer selectString = new StringBuffer("SELECT DISTINCT ");

		// from 子句
		StringBuffer fromString = new StringBuffer(" ");

		// where 子句
		StringBuffer whereString = new StringBuffer(" ");

		String queryProperty = null;

		Iterator restablesIter = restables.iterator();
		while (restablesIter.hasNext()) {
			RestableModel rtable = (RestableModel) restablesIter.next();
			int resTypeId = rtable.getResTypeId();
			String tableName = rtable.getTableName();
			String tableAliasName = resalias.getAliasName(resTypeId, tableName);
			if (!tableName.equalsIgnoreCase("PUB_PROPERTY_APPEND") &&
				propertyTableMap.containsKey(tableName)) {
				AssistRestableModel aModel = new AssistRestableModel(resTypeId, tableName);
				if (!table_restype_list.contains(aModel)) {
					table_restype_list.add(aModel);
					if (!tableAliasName.equals(notQueryAliasName)) {
						fromString.append(tableName).append(" ");
						fromString.append(tableAliasName).append(",");

						whereString.append("nvl(").append(tableAliasName).append(".");
						whereString.append("DELETE_STATE,'0') = '0' AND ");
					}
				}

				if (rtable.getPreField() == null && queryProperties != null) {
					Iterator queryProperties_iter = queryProperties.iterator();
					while (queryProperties_iter.hasNext()) {

						PropertyModel fromProperty = (PropertyModel) queryProperties_iter.next();
						queryProperty = getKeyField(tableAliasName, fromProperty);
					}
				}
				else {
					whereString.append(buildupSQLWhere(tableAliasName, resalias, rtable, propertyKey));
				}
			}
		}

		// where子句结合table 对象查询条件
		if (conditions != null) {
			Iterator conditionIt = conditions.iterator();
			while (conditionIt.hasNext()) {
				ConditionModel condition = (ConditionModel) conditionIt.next();
				if (condition != null) {
					whereString.append("(");
					whereString.append(buildupSQLWhere(resalias, condition, table_restype_list));
					whereString.append(") AND ");
				}
			}
		}

		// 为需要显示的属性装载选择子句SQL
		for (int k = 0; k < properties.size(); k++) {
			PropertyModel property = (PropertyModel) properties.get(k);
			selectString.append(resalias.getAliasName(property.getResTypeId(), property.getTableName()));
			selectString.append(".");
			selectString.append(property.getQueryField());
			selectString.append(",");

			String displayType = property.getDisplayStyle();
			if (queryValuesFlag && (displayType.equals("3") || displayType.equals("5"))) {
				displayPropertys.add(new Integer(property.getPropertyId()));
			}
		}

		Debug.println(new StringBuffer().append("select:").append(selectString.toString()).toString());
		Debug.println(new StringBuffer().append("from:").append(fromString.toString()).toString());
		Debug.println(new StringBuffer().append("where:").append(whereString.toString()).toString());

		// 去除子句多余逗号
		String selectStr = selectString.substring(0, selectString.length() - 1);
		String fromStr = fromString.substring(0, fromString.length() - 1);
		String whereStr = "";
		boolean isFilterIn = false;
		if (withinClause != null && !withinClause.trim().equals("")) {
			isFilterIn = true;
		}
		if (isFilterIn) {
			whereString.append(resalias.getAliasName(propertyKey.getResTypeId(), propertyKey.getQueryTable()));
			whereString.append(".");
			whereString.append(propertyKey.getQueryField());
			whereString.append(new StringBuffer().append(" in (").append(withinClause).append(" )").toString());
			whereStr = whereString.toString();
		}
		else if (whereString.toString().trim().length() > 1) {
			whereStr = whereString.substring(0, whereString.length() - 4);
		}
		// 最后生成SQL语句
		StringBuffer sql = new StringBuffer(selectStr);
		sql.append(new StringBuffer().append(" FROM ").append(fromStr).toString());
		sql.append(new StringBuffer().append(" WHERE ").append(whereStr).toString());
		sql.append(" ORDER BY ");
		// 按关键字段排序
		sql.append(resalias.getAliasName(propertyKey.getResTypeId(), propertyKey.getQueryTable()));
		sql.append(".");
		sql.append(propertyKey.getQueryField());

		ArrayList al = new ArrayList();

		int index = sql.toString().indexOf("WHERE");

		int row = 1000;
		int startRow = 0;
		StringBuffer buffer = new StringBuffer("");

		Debug.println(sql.toString());

		QuerySQLModel querymodel = new QuerySQLModel(queryProperty, fromStr, whereStr, sql.toString());
		return querymodel;
	}


	// splits text at each occurrence of delimiter; a trailing empty part is dropped
	public static final String[] split(String text, String delimiter) {
		LinkedList parts = new LinkedList();
		if (text != null) {
			int start = 0;
			int count = 0;
			int delimiterLength = delimiter.length();
			int index;
			for (; (index = text.indexOf(delimiter, start)) >= 0; start = index + delimiterLength) {
				parts.add(text.substring(start, index));
			}
			if (start < text.length()) {
				parts.add(text.substring(start, text.length()));
			}
		}
		return (String[]) parts.toArray(new String[parts.size()]);
	}

	// alias.queryField of the given property
	private String getKeyField(String tableAliasName, PropertyModel property) {
		StringBuffer keyField = new StringBuffer(tableAliasName);
		keyField.append(".");
		keyField.append(property.getQueryField());
		return keyField.toString();
	}
}
