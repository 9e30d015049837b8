package com.talletia.resmaster.system.resobject.dao;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.authority.model.AuthorityModel;
import com.talletia.resmaster.system.authority.model.RegionModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.ConditionModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.ResAliasModel;
import com.talletia.resmaster.system.model.ResrelationModel;
import com.talletia.resmaster.system.model.RestableModel;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAO;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 用于提供基于Oracle的数据访问服务接口所需资源(ResourceObject)访问服务所需要素的实现.
 */
public class ResobjectDAOOracle extends AbstractDAOImpl implements ResobjectDAO {

	/**
	 * 用于提供构成ResourceObject查询时的主要数据访问方法所需条件的内部工具构成类.
	 * 根据指定的'表名'、'字段名称'，构成预设条件下的'SQL WHERE子句语句'所需要素集合。
	 */
	class AssistRestableModel implements Serializable {

		/*
		 * @fields tableName : 表格名称.
		 */
		String tableName;

		/*
		 * @fields resTypeId : 资源类型标识.
		 */
		int resTypeId;

		/**
		 * 构造函数，用于构成构成ResourceObject查询时的主要数据访问方法所需条件的内部工具构成类。
		 *
		 * @param aResTypeId
		 *            the a res type id
		 * @param aTableName
		 *            the a table name
		 */
		AssistRestableModel(int aResTypeId, String aTableName) {
			resTypeId = aResTypeId;
			tableName = aTableName;
		}

		/**
		 * 取的构造函数中指定的资源类型的标识.
		 *
		 * @return the resource type id
		 */
		int getRestypeid() {
			return resTypeId;
		}

		/**
		 * 取的构造函数中指定的表格名称.
		 *
		 * @return the table name
		 */
		String getTablename() {
			return tableName;
		}

		/**
		 * Hash码产生器(hashCode).
		 *
		 * @return the int
		 */
		public int hashCode() {
			return resTypeId;
		}

		/**
		 * equals时的比较器(Equals方法).
		 *
		 * @param obj
		 *            the obj
		 * @return true, if equals
		 */
		public boolean equals(Object obj) {
			if (obj instanceof AssistRestableModel) {
				return ((AssistRestableModel) obj).getRestypeid() == resTypeId
						&& ((AssistRestableModel) obj).getTablename()
								.equalsIgnoreCase(tableName);
			}
			return super.equals(obj);
		}

		/**
		 * 变换为字串方式的调试输出方法.
		 *
		 * @return the string
		 */
		public String toString() {
			return new StringBuffer().append("resTypeId is :").append(
					resTypeId).append("  and  tableName is  :").append(tableName)
					.toString();
		}
	}

	/**
	 * 构成查询子句SQL WHERE所需原始'排序SQL子句'.
	 * 根据指定的'资源别名模型'、'查询条件模型'、'SQL子句构成用基点型'，来获取构成查询子句SQL WHERE所需原始排序SQL子句。
	 *
	 * @param resAliasModel
	 *            ResourceObject别名模型
	 * @param conditionModel
	 *            条件模型
	 * @param assistModels
	 *            SQL子句构成用基点型
	 * @return 用于SQL语句ORDER所需的SQL子句
	 * @throws DBFinderException
	 *             数据访问层公共异常
	 */
	private String buildupSQLOrder(ResAliasModel resAliasModel,
			ConditionModel conditionModel, Collection assistModels)
			throws DBFinderException {
		AssistRestableModel assistRestableModel = null;

		int subIndex;
		String tableName = null;
		String tableAlias = null;
		String tmpOrderStr = null;
		String orderStr = conditionModel.getOrderStr();

		int forwardIndex = 0;

		int resTypeId = conditionModel.getRestypeid();

		for (Iterator i = assistModels.iterator(); i.hasNext();) {
			assistRestableModel = (AssistRestableModel) i.next();
			tableName = assistRestableModel.getTablename();
			forwardIndex = orderStr.length();

			tableAlias = resAliasModel.getAliasName(resTypeId, tableName);

			do {
				tmpOrderStr = orderStr.substring(0, forwardIndex);
				subIndex = tmpOrderStr
						.lastIndexOf(new StringBuffer().append(tableName)
								.append(".").toString());
				if (subIndex < 0) {
					break;
				}
				boolean flag = false;
				if (subIndex == 0) {
					flag = true;
				} else if (orderStr.charAt(subIndex - 1) == ' ') {
					flag = true;
				}

				if (flag) {
					StringBuffer stringBuffer = new StringBuffer();
					stringBuffer.append(orderStr.substring(0, subIndex));
					stringBuffer.append(tableAlias);
					stringBuffer.append(orderStr.substring(subIndex
							+ tableName.length(), orderStr.length()));
					orderStr = stringBuffer.toString();
				}
				forwardIndex = subIndex;
			} while (true);
		}

		return orderStr;
	}

	/**
	 * 构建简约表的SQL WHERE子句.
	 * 根据指定的'表名'、'条件模型'、'值模型'，来构成简约表的SQL WHERE子句。
	 *
	 * @param tableAlias
	 *            简约表的Alias
	 * @param tableName
	 *            表名
	 * @param valueModel
	 *            值模型
	 * @param conditionModel
	 *            条件模型
	 * @return 简约表的SQL WHERE子句
	 * @throws DBFinderException
	 *             数据访问层公共异常
	 */
	private String buildupSQLWhere(String tableAlias, String tableName,
			PropertyModel valueModel, PropertyModel conditionModel)
			throws DBFinderException {

		StringBuffer conditionBuffer = new StringBuffer("");
		String valueFields = conditionModel.getQueryField();
		Object value = conditionModel.getPropertyValue();

		StringTokenizer orToken;
		StringTokenizer andToken;
		String sqlWhereValue;

		if (!conditionModel.equals(valueModel)
				|| !valueModel.getQueryField().equals(valueFields)
				|| value != null && !value.equals("")) {

			conditionBuffer.append("(");
			orToken = new StringTokenizer(valueFields, "|");
			do {

				andToken = new StringTokenizer(orToken.nextToken(), "&");
				do {

					conditionBuffer.append(tableAlias);
					conditionBuffer.append(".");
					sqlWhereValue = andToken.nextToken();
					conditionBuffer.append(sqlWhereValue);

					if (value != null && !value.toString().equals("")) {
						conditionBuffer.append(" = ");
						buildSQLKeyValue(conditionBuffer, conditionModel
								.getQueryType(), value.toString());
					} else {
						conditionBuffer.append(" IS NULL ");
					}

					if (andToken.hasMoreTokens()) {
						conditionBuffer.append(" AND ");
					} else {
						break;
					}
				} while (true);
				if (orToken.hasMoreTokens()) {
					conditionBuffer.append(" OR ");
				} else {
					break;
				}
			} while (true);
			conditionBuffer.append(")");
			conditionBuffer.append(" AND ");
		}
		return conditionBuffer.toString();
	}
	
	/**
	 * 构建简约表的SQL WHERE子句，条件值为区域时同时匹配其各级下级区域.
	 * 根据指定的'表名'、'条件模型'、'值模型'，来构成简约表的SQL WHERE子句。
	 * @param tableAlias
	 * @param tableName
	 * @param valueModel
	 * @param conditionModel
	 * @return
	 * @throws DBFinderException
	 */
	private String buildupSQLWhereRegion(String tableAlias, String tableName,
			PropertyModel valueModel, PropertyModel conditionModel)
			throws DBFinderException {

		StringBuffer conditionBuffer = new StringBuffer("");
		String valueFields = conditionModel.getQueryField();
		Object value = conditionModel.getPropertyValue();

		StringTokenizer orToken;
		StringTokenizer andToken;
		String sqlWhereValue;
        String where;

		if (!conditionModel.equals(valueModel)
				|| !valueModel.getQueryField().equals(valueFields)
				|| value != null && !value.equals("")) {

			conditionBuffer.append("(");
			orToken = new StringTokenizer(valueFields, "|");
			do {

				andToken = new StringTokenizer(orToken.nextToken(), "&");
				do {

					sqlWhereValue = andToken.nextToken();
					where=new StringBuffer().append(tableAlias).append(".").append(sqlWhereValue).toString();
					
					conditionBuffer.append(where);

					if (value != null && !value.toString().equals("")) {
						conditionBuffer.append(" = ");
						String[] regionIds=null;
						conditionBuffer.append(new StringBuffer().append("'").append(value.toString().replace("'", "''")).append("'").toString());
						try{
							regionIds = getRegions(value.toString());
					        for(int i=0;i<regionIds.length;i++){
					        	conditionBuffer.append(new StringBuffer().append(" or ").append(where).append("=").append("'").append(regionIds[i].replace("'", "''")).append("'").toString());
					        }
						}catch(Exception e){
							e.printStackTrace();
						}

					} else {
						conditionBuffer.append(" IS NULL ");
					}

					if (andToken.hasMoreTokens()) {
						conditionBuffer.append(" AND ");
					} else {
						break;
					}
				} while (true);
				if (orToken.hasMoreTokens()) {
					conditionBuffer.append(" OR ");
				} else {
					break;
				}
			} while (true);
			conditionBuffer.append(")");
			conditionBuffer.append(" AND ");
		}
		return conditionBuffer.toString();
	}
	
	/**
	 * 通过父id找到最多四级的子Id集合，如果父id下没有子id,返回null
	 * @param rootId
	 * @return 子Id数组，没有时为null
	 */
	private String[] getRegions(String rootId) throws SQLException,DBFinderException{
		
		String sql=new StringBuffer().append("select region_id from spc_region where super_region_id = ? ")
		.append("and nvl(delete_state, '0') = '0' ")
		.append("union ")
		.append("select b.region_id ")
		.append("from spc_region a, spc_region b ")
		.append("where a.super_region_id = ? ")
		.append("and b.super_region_id = a.region_id ")
		.append("and nvl(a.delete_state, '0') = '0' ")
		.append("and nvl(b.delete_state, '0') = '0' ")
		.append("union ")
		.append("select c.region_id ")
		.append("from spc_region a, spc_region b, spc_region c ")
		.append("where a.super_region_id = ? ")
		.append("and c.super_region_id = b.region_id and b.super_region_id = a.region_id ")
		.append("and nvl(a.delete_state, '0') = '0' ")
		.append("and nvl(b.delete_state, '0') = '0' ")
		.append("and nvl(c.delete_state, '0') = '0' ")
		.append("union ")
		.append("select d.region_id ")
		.append("from spc_region a, spc_region b, spc_region c,spc_region d ")
		.append("where a.super_region_id = ? ")
		.append("and d.super_region_id = c.region_id ")
		.append("and c.super_region_id = b.region_id and b.super_region_id = a.region_id ")
		.append("and nvl(a.delete_state, '0') = '0' ")
		.append("and nvl(b.delete_state, '0') = '0' ")
		.append("and nvl(c.delete_state, '0') = '0' ")
		.append("and nvl(d.delete_state, '0') = '0'")
		.toString();
		
		List cIdLists=new ArrayList();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement(sql,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			for (int i = 1; i <= 4; i++) {
				pstmt.setString(i, rootId);
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				cIdLists.add(rs.getString("region_id"));
			}
		} finally {

			cleanUp(conn, null, pstmt, rs);
		}
		
		String[] cIds=null;
		if(cIdLists.size()!=0){
		   cIds=(String[])cIdLists.toArray(new String[cIdLists.size()]);
		}
		return cIds;
	}

	/**
	 * 构建简约表的SQL WHERE子句.
	 * 上面方法的重载方法，根据指定的'表名'、'条件模型'、'值模型'，来构成简约表的SQL WHERE子句。
	 *
	 * @param tableAlias
	 *            简约表的Alias
	 * @param tableName
	 *            表名
	 * @param valueModel
	 *            值模型
	 * @param conditionModel
	 *            条件模型
	 * @param conditionValue
	 *            条件值
	 * @return 指定表名与索引字段的SQL WHERE子句
	 * @throws DBFinderException
	 *             数据访问层公共异常
	 */
	private String buildupSQLWhere(String tableAlias, String tableName,
			PropertyModel valueModel, PropertyModel conditionModel,
			String conditionValue) throws DBFinderException {

		StringBuffer conditionBuffer = new StringBuffer("");
		String valueFields = conditionModel.getQueryField();
		StringTokenizer orToken;
		StringTokenizer andToken;
		String sqlWhereValue;

		if (!conditionModel.equals(valueModel)
				|| !valueModel.getQueryField().equals(valueFields)) {

			conditionBuffer.append("(");
			orToken = new StringTokenizer(valueFields, "|");
			do {

				andToken = new StringTokenizer(orToken.nextToken(), "&");
				conditionBuffer.append(tableAlias);
				conditionBuffer.append(".");
				sqlWhereValue = andToken.nextToken();
				conditionBuffer.append(sqlWhereValue);
				conditionBuffer.append(" = ");
				buildSQLKeyValue(conditionBuffer, conditionModel.getQueryType(),
						conditionValue);
				if (orToken.hasMoreTokens()) {
					conditionBuffer.append(" OR ");
				} else {
					break;
				}
			} while (true);
			conditionBuffer.append(")");
			conditionBuffer.append(" AND ");
		}
		return conditionBuffer.toString();
	}

	/**
	 * 构建简约表的SQL WHERE子句.
	 * 上面方法的重载方法，根据指定的'表名'、'条件模型'、权限模型中的区域，来构成简约表的SQL WHERE子句。
	 *
	 * @param tableAlias
	 *            简约表的Alias
	 * @param tableName
	 *            表名
	 * @param valueModel
	 *            值模型
	 * @param conditionModel
	 *            条件模型
	 * @param authorityModel
	 *            权限模型
	 * @return 指定表名与索引字段的SQL WHERE子句
	 * @throws DBFinderException
	 *             数据访问层公共异常
	 */
	private String buildupSQLWhere(String tableAlias, String tableName,
			PropertyModel valueModel, PropertyModel conditionModel,
			AuthorityModel authorityModel) throws DBFinderException {

		StringBuffer conditionBuffer = new StringBuffer("");
		String valueFields = conditionModel.getQueryField();
		StringTokenizer orToken;
		StringTokenizer andToken;
		String sqlWhereValue;
		Iterator regionList;
		RegionModel regionModel;
		boolean writeFlag;

		conditionBuffer.append("(");
		orToken = new StringTokenizer(valueFields, "|");
		do {

			andToken = new StringTokenizer(orToken.nextToken(), "&");
			do {

				regionList = authorityModel.getRegions().iterator();
				sqlWhereValue = andToken.nextToken();

				conditionBuffer.append("(");
				writeFlag = true;
				do {
					if (!regionList.hasNext()) {
						break;
					}
					if (writeFlag) {
						writeFlag = false;
					} else {
						conditionBuffer.append(" OR ");
					}

					regionModel = (RegionModel) regionList.next();

					conditionBuffer.append(tableAlias);
					conditionBuffer.append(".");
					conditionBuffer.append(sqlWhereValue);
					conditionBuffer.append(" = ");
					buildSQLKeyValue(conditionBuffer, conditionModel
							.getQueryType(), regionModel.getRegionId());
				} while (true);
				conditionBuffer.append(")");

				if (andToken.hasMoreTokens()) {
					conditionBuffer.append(" AND ");
				} else {
					break;
				}
			} while (true);
			if (orToken.hasMoreTokens()) {
				conditionBuffer.append(" OR ");
			} else {
				break;
			}
		} while (true);
		conditionBuffer.append(")");
		conditionBuffer.append(" AND ");
		return conditionBuffer.toString();
	}

	/**
	 * 根据条件属性构成简约表的SQL WHERE子句.
	 * 根据ResTypeID、Table Name从'ResAliasModel'中获取简约表的别名，然后
	 * 通过简约表的别名和'PropertyModel'的值来构成简约表的SQL WHERE子句。
	 *
	 * @param resAliasModel
	 *            ResourceObject别名模型
	 * @param valueModel
	 *            值模型
	 * @param conditionModel
	 *            条件模型
	 * @return 简约表的SQL WHERE子句
	 * @throws DBFinderException
	 *             数据访问层公共异常
	 */
	private String buildupSQLWhere(ResAliasModel resAliasModel,
			PropertyModel valueModel, PropertyModel conditionModel)
			throws DBFinderException {
		int restypeId = valueModel.getResTypeId();
		String table = valueModel.getQueryTable();

		String alias = resAliasModel.getAliasName(restypeId, table);
		return buildupSQLWhere(alias, table, valueModel, conditionModel);
	}

	/**
	 * 两表相同性质的SQL WHERE子句.
	 * 根据指定的'左边表码'、'左边关联的字段名'、'右边表码'、'右边关联的字段名'，来构成
	 * 两表相同性质的SQL WHERE子句。
	 *
	 * @param tableCodeA
	 *            左边表码
	 * @param relateFieldsA
	 *            左边关联的字段名(Oralce数据库的字段名)
	 * @param tableCodeB
	 *            右边表码
	 * @param relateFieldsB
	 *            右边关联的字段名(Oralce数据库的字段名)
	 * @return 两表相同性质的SQL WHERE子句
	 * @throws DBFinderException
	 *             数据访问层公共异常
	 */
	private String buildupSQLWhere(String tableCodeA, String relateFieldsA,
			String tableCodeB, String relateFieldsB) throws DBFinderException {

		StringBuffer stringBuffer = new StringBuffer("(");

		relateFieldsA = (relateFieldsA.indexOf("(") != -1) ? relateFieldsA
				.substring(0, relateFieldsA.indexOf("(")) : relateFieldsA;
		relateFieldsB = (relateFieldsB.indexOf("(") != -1) ? relateFieldsB
				.substring(0, relateFieldsB.indexOf("(")) : relateFieldsB;

		int beginIndexA = 0, endIndexA = 0, beginIndexB = 0, endIndexB = 0;
		endIndexA = relateFieldsA.indexOf("|");
		endIndexA = endIndexA >= 0 ? endIndexA : relateFieldsA.length();
		endIndexB = relateFieldsB.indexOf("|");
		endIndexB = endIndexB >= 0 ? endIndexB : relateFieldsB.length();

		do {
			stringBuffer.append(tableCodeA);
			stringBuffer.append('.');
			stringBuffer.append(relateFieldsA.substring(beginIndexA, endIndexA));
			stringBuffer.append('=');

			stringBuffer.append(tableCodeB);
			stringBuffer.append('.');
			stringBuffer.append(relateFieldsB.substring(beginIndexB, endIndexB));

			if (endIndexA < relateFieldsA.length()) {
				stringBuffer.append(" OR ");
				beginIndexA = endIndexA + 1;
				endIndexA = relateFieldsA.substring(beginIndexA,
						relateFieldsA.length()).indexOf("|");
				endIndexA = endIndexA >= 0 ? beginIndexA + endIndexA : relateFieldsA.length();
			} else if (endIndexB < relateFieldsB.length()) {
				stringBuffer.append(" OR ");
				beginIndexB = endIndexB + 1;
				endIndexB = relateFieldsB.substring(beginIndexB,
						relateFieldsB.length()).indexOf("|");
				endIndexB = endIndexB >= 0 ? beginIndexB + endIndexB : relateFieldsB.length();
			} else {
				break;
			}
		} while (true);
		stringBuffer.append(")");
		stringBuffer.append(" AND ");

		return stringBuffer.toString();
	}

	/**
	 * 关联表的SQL WHERE子句.
	 * 通过指定的'ResAliasModel对象'、'CondResTypeModel对象'，来构成关联表的SQL WHERE子句。
	 *
	 * @param aliasModel
	 *            ResourceObject别名模型
	 * @param resRestableModel
	 *            基于CondResType与其他表的关联关系的模型
	 * @param conditionModel
	 *            下一级关联表的模型
	 * @param conditionType
	 *            条件属性模型
	 * @return 关联表的SQL WHERE子句
	 * @throws DBFinderException
	 *             数据访问层公共异常
	 */
	private String buildupMultiSQLWhere(ResAliasModel aliasModel,
			RestableModel resRestableModel, RestableModel conditionModel,
			PropertyModel conditionType) throws DBFinderException {
		int posIndex;
		String preAlias, curAlias, nextAlias;
		String fromPreField, preCurField, curField, preField;

		preAlias = aliasModel.getAliasName(resRestableModel.getPreResTypeId(),
				resRestableModel.getPreTableName());
		curAlias = aliasModel.getAliasName(resRestableModel.getResTypeId(),
				resRestableModel.getTableName());
		nextAlias = aliasModel.getAliasName(conditionModel.getResTypeId(),
				conditionModel.getTableName());

		fromPreField = resRestableModel.getPreField();
		preCurField = resRestableModel.getCurField();
		curField = conditionModel.getCurField();
		preField = conditionModel.getPreField();

		posIndex = fromPreField.indexOf("(");
		fromPreField = posIndex != -1 ? fromPreField
				.substring(0, posIndex) : fromPreField;
		posIndex = preField.indexOf("(");
		preField = posIndex != -1 ? preField.substring(0, posIndex) : preField;

		StringBuffer conditionBuffer;
		StringBuffer retConditionBuffer;
		String preCurFieldTmp;
		String fromPreFieldTmp;
		String preFieldTmp;
		String curFieldTmp;
		StringTokenizer multiPreCurField = new StringTokenizer(preCurField, "&");

		conditionBuffer = new StringBuffer("(");
		while (multiPreCurField.hasMoreTokens()) {
			conditionBuffer.append("( ");
			preCurFieldTmp = multiPreCurField.nextToken();

			fromPreFieldTmp = buildupSQLWhere(preAlias, fromPreField, curAlias,
					preCurFieldTmp);
			fromPreFieldTmp = fromPreFieldTmp.substring(1, fromPreFieldTmp
					.length() - 1);
			posIndex = fromPreFieldTmp.indexOf(")");
			fromPreFieldTmp = posIndex != -1 ? fromPreFieldTmp.substring(0,
					posIndex) : fromPreFieldTmp;
			conditionBuffer.append(fromPreFieldTmp);
			conditionBuffer.append(" AND ");
			conditionBuffer.append("( ");
			preFieldTmp = "";
			posIndex = preField.indexOf("&");
			if (preField.startsWith(preCurFieldTmp)) {
				preFieldTmp = preField.substring(posIndex + 1, preField
						.length());
			} else {
				preFieldTmp = preField.substring(0, posIndex);
			}

			curFieldTmp = buildupSQLWhere(curAlias, preFieldTmp, nextAlias,
					curField);
			curFieldTmp = curFieldTmp.substring(1, curFieldTmp
					.length() - 1);
			posIndex = curFieldTmp.indexOf(")");
			curFieldTmp = posIndex != -1 ? curFieldTmp.substring(0,
					posIndex) : curFieldTmp;
			conditionBuffer.append(curFieldTmp);
			conditionBuffer.append(") ) OR ");
		}

		retConditionBuffer = conditionBuffer.delete(conditionBuffer.length() - 3,
				conditionBuffer.length());
		retConditionBuffer.append(") AND ");
		return retConditionBuffer.toString();
	}

	/**
	 * 关联表的SQL WHERE子句.
	 * 通过指定的'表名'、'ResAliasModel对象'、'CondResTypeModel对象'，来构成
	 * 关联表的SQL WHERE子句。
	 *
	 * @param tableCode
	 *            表码
	 * @param aliasModel
	 *            ResourceObject别名模型
	 * @param condModel
	 *            基于CondResType与其他表的关联关系的模型
	 * @param condResTypeModel
	 *            条件模型
	 * @return 关联表的SQL WHERE子句
	 * @throws DBFinderException
	 *             数据访问层公共异常
	 */
	private String buildupSQLWhere(String tableCode, ResAliasModel aliasModel,
			RestableModel condModel, PropertyModel condResTypeModel)
			throws DBFinderException {

		int posIndex;
		String preAlias, curAlias;
		preAlias = aliasModel.getAliasName(condModel.getPreResTypeId(),
				condModel.getPreTableName());
		String preField;
		String condField;
		preField = condModel.getPreField();
		condField = condModel.getCurField();

		PropertyModel firstCmpModel = null, secondCmpModel = null;
		String firstCmpVal = "", secondCmpVal = "";
		String firstCmpCond, secondCmpCond;

		posIndex = preField.indexOf("(");
		if (posIndex != -1) {
			firstCmpCond = preField.substring(posIndex, preField.indexOf(")"));
			secondCmpCond = preField.substring(preField.indexOf(")") + 1,
					preField.lastIndexOf(")"));
			preField = preField.substring(0, posIndex);

			if (firstCmpCond.indexOf("?") == -1) {
				String key = firstCmpCond.substring(1, firstCmpCond
						.indexOf("="));
				int value = Integer.parseInt(firstCmpCond.substring(firstCmpCond
						.indexOf("=") + 1, firstCmpCond.length()));

				firstCmpModel = new PropertyModel(0,
						1, new Integer(value));
				firstCmpModel.setQueryField(key);

			}

			if (secondCmpCond.indexOf("?") == -1) {
				String key = secondCmpCond.substring(1, secondCmpCond
						.indexOf("="));
				int value = Integer.parseInt(secondCmpCond.substring(secondCmpCond
						.indexOf("=") + 1, secondCmpCond.length()));

				secondCmpModel = new PropertyModel(0,
						1, new Integer(value));
				secondCmpModel.setQueryField(key);

			}

		}

		StringBuffer conditionBuffer = new StringBuffer("(");

		String conditionStrTmp = buildupSQLWhere(preAlias, preField, tableCode,
				condField);
		String preStr = "";
		String afterStr = "";

		if (firstCmpModel != null) {
			String tmpStr = buildupSQLWhere(preAlias, null, condResTypeModel,
					firstCmpModel);
			preStr = tmpStr.substring(1, tmpStr.indexOf(")"));
		}
		if (secondCmpModel != null) {
			String tmpStr = buildupSQLWhere(preAlias, null, condResTypeModel,
					secondCmpModel);
			afterStr = tmpStr.substring(1, tmpStr.indexOf(")"));
		}

		conditionStrTmp = conditionStrTmp.substring(1, conditionStrTmp
				.length() - 1);

		posIndex = conditionStrTmp.indexOf(")");
		conditionStrTmp = posIndex != -1 ? conditionStrTmp.substring(0,
				posIndex) : conditionStrTmp;

		int beginIndex1 = conditionStrTmp.indexOf(" OR ");
		int beginIndex2 = preStr.indexOf(" OR ");
		int beginIndex3 = afterStr.indexOf(" OR ");

		while (beginIndex1 != -1 || beginIndex2 != -1 || beginIndex3 != -1) {
			conditionBuffer.append("(");
			boolean flag = false;
			if (beginIndex1 != -1) {
				flag = true;
				conditionBuffer.append(conditionStrTmp.substring(0, beginIndex1));
				conditionStrTmp = conditionStrTmp.substring(beginIndex1 + 4,
						conditionStrTmp.length());
				beginIndex1 = conditionStrTmp.indexOf(" OR ");
			}

			if (beginIndex2 != -1) {
				if (flag) {
					conditionBuffer.append(" AND ");
				} else {
					flag = true;
				}
				conditionBuffer.append(preStr.substring(0, beginIndex2));
				preStr = preStr.substring(beginIndex2 + 4, preStr.length());
				beginIndex2 = preStr.indexOf(" OR ");
			}

			if (beginIndex3 != -1) {
				if (flag) {
					conditionBuffer.append(" AND ");
					flag = true;
				}
				conditionBuffer.append(afterStr.substring(0, beginIndex3));
				afterStr = afterStr.substring(beginIndex3 + 4, afterStr.length());
				beginIndex3 = afterStr.indexOf(" OR ");
			}
			conditionBuffer.append(") OR ");
		}

		if (!conditionStrTmp.equals("") || !preStr.equals("")
				|| !afterStr.equals("")) {
			conditionBuffer.append("(");
			boolean flag = false;
			if (!conditionStrTmp.equals("")) {
				flag = true;
				conditionBuffer.append(conditionStrTmp);
			}
			if (!preStr.equals("")) {
				if (flag) {
					conditionBuffer.append(" AND ");
				} else {
					flag = true;
				}
				conditionBuffer.append(preStr);
			}
			if (!afterStr.equals("")) {
				if (flag) {
					conditionBuffer.append(" AND ");
				}
				conditionBuffer.append(afterStr);
			}
			conditionBuffer.append(")");
		}

		conditionBuffer.append(" ) AND ");
		return conditionBuffer.toString();
	}

	/**
	 * 基于关系表的ResRelation模型的获取方法.
	 * 通过指定的'原资源主类型'、'目标资源主类型'，来获取基于关系表的'ResRelation模型'. <br>
	 * 各属性的说明如下 :<br>
	 * ARestypeField:A的关系处理的资源主分类 <br>
	 * ZRestypeField:Z的关系处理的资源主分类
	 *
	 * @param fromResTypeId
	 *            原资源主类型
	 * @param toResTypeId
	 *            目标资源主类型
	 * @return 基于关系表的ResRelation模型
	 * @throws DBFinderException
	 *             数据访问层公共异常
	 */
	private ResrelationModel buildupResrelation(int fromResTypeId,
			int toResTypeId) throws DBFinderException {
		ResrelationModel destRestableModel;
		ResrelationModel fromToRestableModel = null;
		String AField = null, ZField = null;
		boolean flag = false;
		boolean switchFlag = false;
		ResrelationDAO restableDAO = getResrelationDAO();
		Collection restableCollection = null;

		restableCollection = restableDAO.findResrelationByRestype(fromResTypeId,
				toResTypeId);
		if (restableCollection == null || restableCollection.size() <= 0) {
			restableCollection = restableDAO.findResrelationByRestype(
					toResTypeId, fromResTypeId);
			switchFlag = true;
		}
		for (Iterator i = restableCollection.iterator(); i.hasNext();) {
			destRestableModel = (ResrelationModel) i.next();
			if (fromToRestableModel == null) {
				fromToRestableModel = destRestableModel;
				AField = destRestableModel.getARelatedField();
				ZField = destRestableModel.getZRelatedField();
				continue;
			}
			flag = true;

			if (AField.equalsIgnoreCase(destRestableModel.getARelatedField())) {
				StringBuffer stringBuffer = new StringBuffer(fromToRestableModel
						.getZRelatedField());
				stringBuffer.append("|");
				stringBuffer.append(destRestableModel.getZRelatedField());
				fromToRestableModel.setZRelatedField(stringBuffer.toString());
			} else if (ZField.equalsIgnoreCase(destRestableModel
					.getZRelatedField())) {
				StringBuffer stringBuffer = new StringBuffer(fromToRestableModel
						.getARelatedField());
				stringBuffer.append("|");
				stringBuffer.append(destRestableModel.getARelatedField());
				fromToRestableModel.setARelatedField(stringBuffer.toString());
			} else {
				StringBuffer stringBuffer = new StringBuffer(fromToRestableModel
						.getARelatedField());
				stringBuffer.append("&");
				stringBuffer.append(destRestableModel.getARelatedField());
				fromToRestableModel.setARelatedField(stringBuffer.toString());

				StringBuffer sb = new StringBuffer(fromToRestableModel
						.getZRelatedField());
				sb.append("&");
				sb.append(destRestableModel.getZRelatedField());
				fromToRestableModel.setZRelatedField(sb.toString());
			}

			if (destRestableModel.getARestypeField() != null
					&& !destRestableModel.getARestypeField().equals("")) {
				if (fromToRestableModel.getARestypeField() == null
						|| fromToRestableModel.getARestypeField().equals("")) {
					fromToRestableModel.setARestypeField(destRestableModel
							.getARestypeField());
				} else {
					StringBuffer stringBuffer = new StringBuffer(fromToRestableModel
							.getARestypeField());
					stringBuffer.append("|");
					stringBuffer.append(destRestableModel.getARestypeField());
					fromToRestableModel
							.setARestypeField(stringBuffer.toString());
				}
			}
			if (destRestableModel.getZRestypeField() != null
					&& !destRestableModel.getZRestypeField().equals("")) {
				if (fromToRestableModel.getZRestypeField() == null
						|| fromToRestableModel.getZRestypeField().equals("")) {
					fromToRestableModel.setZRestypeField(destRestableModel
							.getZRestypeField());
				} else {
					StringBuffer stringBuffer = new StringBuffer(fromToRestableModel
							.getZRestypeField());
					stringBuffer.append("|");
					stringBuffer.append(destRestableModel.getZRestypeField());
					fromToRestableModel
							.setZRestypeField(stringBuffer.toString());
				}
			}
		}

		if (fromToRestableModel != null) {
			fromToRestableModel.setMoreLink(flag);

			//判断是否为反向关联关系
			if (fromToRestableModel.getP_c_Relation().equalsIgnoreCase("2")) {
				PropertyModel zRestypeKey = getPropertyDAO().findPropertyByRestypeAndKey(
						fromResTypeId, "1");
				if (zRestypeKey.getQueryField().equalsIgnoreCase(
						fromToRestableModel.getZRelatedField())) {
					fromToRestableModel.setReverseRelation(true);
				}
			}
			if (switchFlag) {
				String relationDef;

				relationDef = fromToRestableModel.getARelatedField();
				fromToRestableModel.setARelatedField(fromToRestableModel
						.getZRelatedField());
				fromToRestableModel.setZRelatedField(relationDef);

				relationDef = fromToRestableModel.getARestypeField();
				fromToRestableModel.setARestypeField(fromToRestableModel
						.getZRestypeField());
				fromToRestableModel.setZRestypeField(relationDef);
				fromToRestableModel.setReverseRelation(true);
			}
			return fromToRestableModel;
		} else {
			String errorMsg = MessageManagerImpl.getSystemResource()
					.getMessage("system_message038");
			throw new DBFinderException(errorMsg);
		}
	}
}
