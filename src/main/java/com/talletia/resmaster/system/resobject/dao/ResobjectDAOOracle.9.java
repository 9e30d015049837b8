package com.talletia.resmaster.system.resobject.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.authority.model.AuthorityModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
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

public class ResobjectDAOOracle extends AbstractDAOImpl implements ResobjectDAO {

	class AssistRestableModel implements Serializable {
		int resTypeId;
		String tableName;

		AssistRestableModel(int resTypeId, String tableName) {
			this.resTypeId = resTypeId;
			this.tableName = tableName;
		}

		int getRestypeid() {
			return resTypeId;
		}

		String getTablename() {
			return tableName;
		}

		public int hashCode() {
			return this.resTypeId;
		}

		public boolean equals(Object obj) {
			if (obj instanceof AssistRestableModel) {
				return ((AssistRestableModel) obj).getRestypeid() == resTypeId
						&& ((AssistRestableModel) obj).getTablename()
								.equalsIgnoreCase(tableName);
			} else {
				return super.equals(obj);
			}
		}

		public String toString() {
			StringBuffer sb = new StringBuffer();

			sb.append("resTypeId is :");
			sb.append(resTypeId);
			sb.append("  and  tableName is  :");
			sb.append(tableName);

			return sb.toString();
		}
	}

	private PropertyDAO propertyDAO;

	/**
	 * 删除外部资源关联的对象
	 * 
	 * @param resTypeId
	 *            资源类型ID
	 * @param resObjectId
	 *            关联ID
	 * @throws DBUpdateException
	 *             ,DBFinderException
	 */
	private void deleteExtraObject(int resTypeId, String resObjectId)
			throws DBUpdateException, DBFinderException {
		StringBuffer querySQL = new StringBuffer();
		querySQL
				.append("UPDATE PUB_PROPERTY_APPEND SET delete_state='1', delete_time = SYSDATE WHERE res_object_id = ?");
		querySQL.append(" AND ");
		querySQL.append("res_type_id =");
		querySQL.append(resTypeId);
		Debug.println(querySQL.toString());
		Connection conn = null;
		PreparedStatement pState = null;
		try {
			conn = getConnection();
			pState = conn.prepareStatement(querySQL.toString());
			pState.setString(1, resObjectId);
			pState.executeUpdate();
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage(
							"common_message001") + querySQL.toString());
		} finally {
			cleanUp(conn, null, pState, null);
		}
	}

	/**
	 * 删除外部对象
	 * 
	 * @param resTypeId
	 *            资源类型ID
	 * @param resObjectId
	 *            关联ID
	 * @param tableName
	 *            附加值表名
	 * @throws DBUpdateException
	 *             ,DBFinderException
	 */
	private void deleteExtraObject_WFL(int resTypeId, String resObjectId,
			String tableName) throws DBUpdateException, DBFinderException {
		String id = "";
		if (tableName.equals("WFL_REQ_ATTACH_VALUE")) {
			id = "REQ_ID";
		}
		if (tableName.equals("WFL_DIS_ATTACH_VALUE")) {
			id = "DIS_ID";
		}
		if (tableName.equals("WFL_WORK_ATTACH_VALUE")) {
			id = "work_ID";
		}
		Connection conn = null;
		PreparedStatement pState = null;
		StringBuffer querySQL = new StringBuffer();
		try {
			conn = getConnection();
			querySQL
					.append("UPDATE " + tableName
							+ " SET delete_state='1', delete_time = SYSDATE WHERE "
							+ id + " = ");
			querySQL.append("?");
			pState = conn.prepareStatement(querySQL.toString());
			pState.setString(1, resObjectId);
			pState.executeUpdate();
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage(
							"common_message001") + querySQL.toString());
		} finally {
			cleanUp(conn, null, pState, null);
		}
	}

	/**
	 * 通过传入参数查询对象
	 * 
	 * @param lastKey
	 *            断点
	 * @param pagesize
	 *            断点从该值起查询的条数
	 * @param mainProperty
	 *            对象主资源
	 * @param filterProperty
	 *            对象筛选条件属性
	 * @param queryTableObjectList
	 *            对象涉及的所有关联表
	 * @param queryTypeIdMap
	 *            筛选资源对应的关联表
	 * @param displayList
	 *            所需信息
	 * @param addTrackProperty
	 *            追踪条件
	 * @param parallel_flag
	 *            是否获取属性编码
	 * @param iswhere
	 *            是否处理区域条件及附加属性
	 * @param isNextPage
	 *            是否按升序向后翻页
	 * @return DataListChunk
	 * @throws DBFinderException
	 */
	private DataListChunk queryObject(String lastKey, int pagesize,
			PropertyModel mainProperty, PropertyModel filterProperty,
			Collection queryTableObjectList, HashMap queryTypeIdMap,
			ArrayList displayList, Collection addTrackProperty,
			boolean parallel_flag, boolean iswhere, boolean isNextPage) throws DBFinderException {
		ArrayList filterList=new ArrayList();
		filterList.add(filterProperty);
		return queryObject(lastKey,pagesize,mainProperty,filterList,queryTableObjectList,queryTypeIdMap,displayList,
				addTrackProperty,parallel_flag,iswhere,isNextPage);
	}
	
	private DataListChunk queryObjectEfficiency(String lastKey, int pagesize,
			PropertyModel mainProperty, PropertyModel filterProperty,
			Collection queryTableObjectList, HashMap queryTypeIdMap,
			ArrayList displayList, Collection addTrackProperty,
			boolean parallel_flag, boolean iswhere, boolean isNextPage) throws DBFinderException {
		ArrayList filterList=new ArrayList();
		filterList.add(filterProperty);
		return queryObjectEfficiency(lastKey,pagesize,mainProperty,filterList,queryTableObjectList,queryTypeIdMap,displayList,
				addTrackProperty,parallel_flag,iswhere,isNextPage);
	}
	
	/**
	 * 通过传入参数查询对象
	 * 
	 * @param lastKey
	 *            断点
	 * @param pagesize
	 *            断点从该值起查询的条数
	 * @param mainProperty
	 *            对象主资源
	 * @param filterProperty
	 *            对象筛选条件属性
	 * @param queryTableObjectList
	 *            对象涉及的所有关联表
	 * @param queryTypeIdMap
	 *            筛选资源对应的关联表
	 * @param displayList
	 *            所需信息
	 * @param addTrackProperty
	 *            追踪条件
	 * @param parallel_flag
	 *            是否获取属性编码
	 * @param iswhere
	 *            是否处理区域条件及附加属性
	 * @param isNextPage
	 *            是否按升序向后翻页
	 * @return DataListChunk
	 * @throws DBFinderException
	 */
	private DataListChunk queryObject(String lastKey, int pagesize,
			PropertyModel mainProperty, Collection filterProperty,
			Collection queryTableObjectList, HashMap queryTypeIdMap,
			ArrayList displayList, Collection addTrackProperty,
			boolean parallel_flag, boolean iswhere, boolean isNextPage) throws DBFinderException {
		return queryObject(lastKey, pagesize, mainProperty, filterProperty,
				queryTableObjectList, queryTypeIdMap, displayList,
				addTrackProperty, parallel_flag, iswhere, null, isNextPage);
	}
	
	private DataListChunk queryObjectEfficiency(String lastKey, int pagesize,
			PropertyModel mainProperty, Collection filterProperty,
			Collection queryTableObjectList, HashMap queryTypeIdMap,
			ArrayList displayList, Collection addTrackProperty,
			boolean parallel_flag, boolean iswhere, boolean isNextPage) throws DBFinderException {
		return queryObjectEfficiency(lastKey, pagesize, mainProperty, filterProperty,
				queryTableObjectList, queryTypeIdMap, displayList,
				addTrackProperty, parallel_flag, iswhere, null, isNextPage);
	}
	
	/**
	 * 通过传入参数查询对象
	 * 
	 * @param lastKey
	 *            断点
	 * @param pagesize
	 *            断点从该值起查询的条数
	 * @param mainProperty
	 *            对象主资源
	 * @param filterProperty
	 *            对象筛选条件属性
	 * @param queryTableObjectList
	 *            对象涉及的所有关联表
	 * @param queryTypeIdMap
	 *            筛选资源对应的关联表
	 * @param displayList
	 *            所需信息
	 * @param addTrackProperty
	 *            追踪条件
	 * @param parallel_flag
	 *            是否获取属性编码
	 * @param iswhere
	 *            是否处理区域条件及附加属性
	 * @param isNextPage
	 *            是否按升序向后翻页
	 * @param authority
	 *            权限
	 * @return DataListChunk
	 * @throws DBFinderException
	 */

	private DataListChunk queryObject(String lastKey, int pagesize,
			PropertyModel mainProperty, Collection filterProperty,
			Collection queryTableObjectList, HashMap queryTypeIdMap,
			ArrayList displayList, Collection addTrackProperty,
			boolean parallel_flag, boolean iswhere, boolean isNextPage,
			AuthorityModel authority) throws DBFinderException {
		return queryObject(lastKey, pagesize, mainProperty, filterProperty,
				queryTableObjectList, queryTypeIdMap, displayList,
				addTrackProperty, parallel_flag, iswhere, null, isNextPage);
	}

	private DataListChunk queryObject(String lastKey, int pagesize,
			PropertyModel mainProperty, Collection filterProperty,
			Collection queryTableObjectList, HashMap queryTypeIdMap,
			ArrayList displayList, Collection addTrackProperty,
			boolean parallel_flag, boolean iswhere, String arrRes,
			boolean isNextPage) throws DBFinderException {
		ResAliasModel restableModel = new ResAliasModel();
		ArrayList invokedTables = new ArrayList();
		ArrayList properyIdList = new ArrayList();
		int returnPageRecordSum = 0;
		Collection addTrackPropertyS = new ArrayList();
		boolean isGetSum = false;
		boolean bool = false;

		StringBuffer tempSelect = new StringBuffer("SELECT DISTINCT ");
		StringBuffer tempFROM = new StringBuffer(" FROM ");
		StringBuffer tempWhere = new StringBuffer(" WHERE ");
		// 判断是否是条件间隔跳转
		boolean isGetNext = false;
		String oldResTypeIdAlias = "";
		RestableModel oldRestableModel = null;
		Iterator iterator = queryTableObjectList.iterator();
		while (iterator.hasNext()) {
			RestableModel currRestable = (RestableModel) iterator.next();
			int currResTypeId = currRestable.getResTypeId();
			String currTableName = currRestable.getTableName();
			boolean currIsGetNext = currRestable.getHasMoreLink();
			String currResTypeIdAlias = restableModel.getAliasName(
					currResTypeId, currTableName);
			// 附加属性表及不在筛选范围内的表不须操作
			if (currTableName.equalsIgnoreCase("PUB_PROPERTY_APPEND")
					|| !queryTypeIdMap.containsKey(currTableName)) {
				continue;
			}

			AssistRestableModel assistRestableModel = new AssistRestableModel(
					currResTypeId, currTableName);
			if (!invokedTables.contains(assistRestableModel)) {
				invokedTables.add(assistRestableModel);
				tempFROM.append(currTableName);
				tempFROM.append(" ");
				tempFROM.append(currResTypeIdAlias);
				tempFROM.append(",");
				tempWhere.append(currResTypeIdAlias);
				tempWhere.append(".");
				tempWhere.append("DELETE_STATE = '0' AND ");
			}
			String hasResType = currRestable.getHasRestypeField();
			if (hasResType != null && hasResType.equals("1")) {
				tempWhere.append(currResTypeIdAlias);
				tempWhere.append(".");
				tempWhere.append("RES_TYPE_ID");
				tempWhere.append(" = ");
				tempWhere.append(mainProperty.getResTypeId());
				tempWhere.append(" AND ");
			}
			if (currRestable.getPreField() == null && filterProperty != null) {
				Iterator ifilterIrit = filterProperty.iterator();
				while (ifilterIrit.hasNext()) {
					PropertyModel currenFilterProperty = (PropertyModel) ifilterIrit
							.next();
					if (currenFilterProperty.getResTypeId() == 200
							&& iswhere) {
						tempWhere.append(buildupSQLWhereRegion(
								currResTypeIdAlias, currTableName,
								mainProperty, currenFilterProperty));
					} else {
						tempWhere.append(buildupSQLWhere(
								currResTypeIdAlias, currTableName,
								mainProperty, currenFilterProperty));
					}
				}
			} else if (currIsGetNext && (isGetNext == true)) {
				tempWhere.append(buildupMultiSQLWhere(restableModel,
						oldRestableModel, currRestable, mainProperty));
				isGetNext = false;
			} else if (isGetNext == true) {
				tempWhere.append(buildupSQLWhere(oldResTypeIdAlias,
						restableModel, oldRestableModel, mainProperty));
				tempWhere.append(buildupSQLWhere(currResTypeIdAlias,
						restableModel, currRestable, mainProperty));
				isGetNext = false;
			} else if (currIsGetNext) {
				if (iterator.hasNext()) {
					isGetNext = true;
					oldResTypeIdAlias = currResTypeIdAlias;
					oldRestableModel = currRestable;
				} else {
					tempWhere.append(buildupSQLWhere(currResTypeIdAlias,
							restableModel, currRestable, mainProperty));
				}
			} else {
				tempWhere.append(buildupSQLWhere(currResTypeIdAlias,
						restableModel, currRestable, mainProperty));
			}

		}
		if (addTrackProperty != null) {
			for (Iterator j = addTrackProperty.iterator(); j.hasNext();) {
				ConditionModel addTrackPropertys = (ConditionModel) j.next();
				if (addTrackPropertys != null) {
					if (addTrackPropertys.getIsWhere()) {
						tempWhere.append("(");
						tempWhere.append(buildupSQLWhere(restableModel,
								addTrackPropertys, invokedTables));
						tempWhere.append(") AND ");
					}
				}
			}
		}
		for (int i = 0; i < displayList.size(); i++) {
			PropertyModel _property = (PropertyModel) displayList.get(i);
			String displayStyle = _property.getDisplayStyle();
			if (!displayStyle.equals("d")) {
				tempSelect.append(restableModel.getAliasName(_property
						.getResTypeId(), _property.getTableName()));
				tempSelect.append(".");
				tempSelect.append(_property.getQueryField());
				tempSelect.append(" as " + "alias" + i + ",");

			}
			if (parallel_flag
					&& (displayStyle.equals("3") || displayStyle.equals("5") || displayStyle
							.equals("d"))) {
				properyIdList.add(new Integer(_property.getPropertyId()));
			}
		}
		Debug.println("select:" + tempSelect.toString());
		Debug.println("from:" + tempFROM.toString());
		Debug.println("where:" + tempWhere.toString());

		String _select = tempSelect.substring(0, tempSelect.length() - 1);
		String _from = tempFROM.substring(0, tempFROM.length() - 1);
		String _where = "";

		// 当存在查询资源id 时
		boolean queryOneRes = false;
		if (arrRes != null && !arrRes.trim().equals("")) {
			queryOneRes = true;
		}
		// 若存在查询资源id 时，加上一条筛选条件
		if (queryOneRes) {
			tempWhere
					.append(restableModel.getAliasName(mainProperty
							.getResTypeId(), mainProperty.getQueryTable()));
			tempWhere.append(".");
			tempWhere.append(mainProperty.getQueryField());
			tempWhere.append(" in (" + arrRes + " )");
			_where = tempWhere.toString();

		} else if (tempWhere.length() > 7) {
			_where = tempWhere.substring(0, tempWhere.length() - 4);
		}

		StringBuffer queryStrBuffer = new StringBuffer(_select);
		queryStrBuffer.append(_from);
		queryStrBuffer.append(_where);
		queryStrBuffer.append(" ORDER BY ");
		String alias = restableModel.getAliasName(mainProperty.getResTypeId(),
				mainProperty.getQueryTable());
		queryStrBuffer.append(alias);
		queryStrBuffer.append(".");
		queryStrBuffer.append(mainProperty.getQueryField());
		if (isNextPage) {
			queryStrBuffer.append(" ASC ");
		} else {
			queryStrBuffer.append(" DESC ");
		}

		// lastKey == "-1" 获取资源的记录数量
		if (lastKey != null && lastKey.equals("-1")) {
			returnPageRecordSum = calculateObjectCount(alias + "."
					+ mainProperty.getQueryField(), queryStrBuffer.toString());
			lastKey = "0";
		} else if (lastKey != null && lastKey.equals("-2")) {
			isGetSum = true;
			lastKey = "0";
		} else if (lastKey != null && lastKey.equals("-3")) {
			isGetSum = true;
			returnPageRecordSum = calculateObjectCount(alias + "."
					+ mainProperty.getQueryField(), queryStrBuffer.toString());
			lastKey = "0";
		}

		ArrayList returnPageRecordSumLst = new ArrayList();
		// 计算合计
		if (isGetSum) {
			ArrayList property_lenthSum = (ArrayList) this.getPropertyDAO()
					.findPropertysByRestypeAndKey(
							mainProperty.getResTypeId(), "f");
			if (property_lenthSum.size() > 0) {
				StringBuffer returnPageRecordSum_str = new StringBuffer(
						"SELECT ");
				Iterator iLenthSum = property_lenthSum.iterator();
				while (iLenthSum.hasNext()) {
					int lenthSumCount = 0;
					PropertyModel _property = (PropertyModel) iLenthSum.next();
					alias = restableModel.getAliasName(
							_property.getResTypeId(), _property
									.getTableName());
					returnPageRecordSum_str.append("sum(");
					returnPageRecordSum_str.append(alias);
					returnPageRecordSum_str.append(".");
					returnPageRecordSum_str.append(_property
							.getTableFieldName());
					returnPageRecordSum_str.append(")");
					returnPageRecordSum_str.append(" sum" + lenthSumCount);
					returnPageRecordSum_str.append(",");
					lenthSumCount++;
				}
				String sumSelect = returnPageRecordSum_str.substring(0,
						returnPageRecordSum_str.length() - 1);

				StringBuffer tempReturnPageRecordSumStr = new StringBuffer(
						sumSelect);
				tempReturnPageRecordSumStr.append(_from);
				tempReturnPageRecordSumStr.append(_where);

				Debug.println("sum sql:"
						+ tempReturnPageRecordSumStr.toString());
				returnPageRecordSumLst = getLenthSum(tempReturnPageRecordSumStr
						.toString(), property_lenthSum);
			}
		}
		ArrayList resultList = new ArrayList();

		int dwhere = queryStrBuffer.toString().indexOf("WHERE");
		if (lastKey != null && !lastKey.trim().equals("")
				&& !lastKey.equals("0")) {
			StringBuffer linkSB = new StringBuffer();
			linkSB.append(alias);
			linkSB.append(".");
			linkSB.append(mainProperty.getQueryField());
			if (isNextPage) {
				linkSB.append(" > ");
			} else {
				linkSB.append(" < ");
			}
			buildSQLKeyValue(linkSB, mainProperty.getTableFieldType(), lastKey);
			linkSB.append(" AND ");
			queryStrBuffer.insert(dwhere + 6, linkSB.toString());
		}

		if (!isNextPage) {
			queryStrBuffer.insert(0, "SELECT * FROM ( ");
			queryStrBuffer.append(" ) ");
		}

		// 返回记录数量
		int limitPageRecordSum = 1000;
		boolean isLinkData = false;
		StringBuffer endSQlBuffer = new StringBuffer("");
		if (pagesize >= 0) {
			if (pagesize == 0)
				pagesize = 100;
			limitPageRecordSum = pagesize < 1000 ? pagesize : 1000;

			if (isNextPage) {
				endSQlBuffer.append("WHERE ROWNUM <= "
						+ (limitPageRecordSum + 1));
			} else {
				queryStrBuffer.append("WHERE ROWNUM <="
						+ (limitPageRecordSum + 1));
			}
		} else if (pagesize<0) {
			isLinkData = true;
		}

		PropertyModel property = propertyDAO
				.findPropertyByRestypeAndDisplay(mainProperty.getResTypeId(),
						"2");
		queryStrBuffer.insert(0, "SELECT * FROM (");
		queryStrBuffer.append(" )  ");
		queryStrBuffer.append(endSQlBuffer.toString());
		queryStrBuffer.append("  ORDER BY ");

		StringBuffer addTrackPropertyStr = new StringBuffer("");
		// 追踪条件中的排序条件
		if (addTrackProperty != null) {
			for (Iterator iaddTrackProperty = addTrackProperty.iterator(); iaddTrackProperty
					.hasNext();) {
				ConditionModel addTrackPropertys = (ConditionModel) iaddTrackProperty
						.next();
				if (addTrackPropertys != null) {
					if (addTrackPropertys.getIsOrder()) {
						addTrackPropertyStr.append(buildupSQLOrder(
								restableModel, addTrackPropertys,
								invokedTables));
						addTrackPropertyStr.append(" , ");
					}
				}

			}
		}
		String _queryStr = addTrackPropertyStr.toString().toLowerCase();
		if (!_queryStr.equals("")) {
			_select = _select.toLowerCase();
			queryStrBuffer.append(convertOrderToAliasName(_select, _queryStr));
		}

		String returnPageRecordSumStr = "";
		int dbVendorInt = getFunction();
		if (dbVendorInt == 3
				&& (mainProperty.getResTypeId() == 200 || mainProperty
						.getResTypeId() == 1002)) {
			returnPageRecordSumStr = getFieldAliasName(_select
					.toLowerCase(), "serial_no");
		} else if (dbVendorInt == 3
				&& (mainProperty.getResTypeId() == 700 || mainProperty
						.getResTypeId() == 701)) {
			returnPageRecordSumStr = getFieldAliasName(_select
					.toLowerCase(), "sort_sequence");
		} else {
			returnPageRecordSumStr = getFieldAliasName(_select
					.toLowerCase(), property.getQueryField().toLowerCase());
		}

		queryStrBuffer.append(returnPageRecordSumStr);

		Debug.println("final SQL:" + queryStrBuffer.toString());

		Connection conn = null;
		PreparedStatement pState = null;
		ResultSet resultSet = null;
		try {
			conn = getConnection();
			pState = conn.prepareStatement(queryStrBuffer.toString());
			resultSet = pState.executeQuery();

			Object tmpValueObj = null;
			HashMap propertyLinkHashMap = null;
			Object points1[] = properyIdList.toArray();
			HashMap allProperyCodeHashMap[] = new HashMap[points1.length];
			boolean forFlag = true;
			HashMap propertyValueCodeHashMap = new HashMap();

			boolean ct0 = false;
			String maxLu = "0";
			String minSnCnu = "999999999999999999999999";

			int resourceK = 0;
			int _count = 0;
			while (resultSet.next()) {

				propertyLinkHashMap = new HashMap();
				ArrayList arraylist = new ArrayList();
				int num = 1;
				for (int i = 0, len = displayList.size(); i < len; i++) {
					PropertyModel propertyTemp = (PropertyModel) displayList
							.get(i);
					tmpValueObj = null;
					// 显示类型为 d 时，为推导项
					if (propertyTemp.getDisplayStyle().equals("d")) {
						tmpValueObj = mainProperty.getPropertyValue();
						String compare_Value;
						if ((int) propertyTemp.getMinValue() == 0) {
							compare_Value = mainProperty.getPropertyValue()
									.toString();
						} else {

							PropertyModel tmpValue = (PropertyModel) propertyLinkHashMap
									.get(new Integer((int) propertyTemp
											.getMinValue()));
							if (tmpValue != null) {
								compare_Value = tmpValue.getPropertyValue()
										.toString();
							} else {
								compare_Value = mainProperty.getPropertyValue()
										.toString();
							}
						}

						propertyTemp.setSPropertyValue(compare_Value);

					} else {
						if (propertyTemp.getTableFieldType() == 5) {
							tmpValueObj = resultSet.getTimestamp(num++);
						} else {
							tmpValueObj = resultSet.getObject(num++);
						}
					}
					PropertyModel temp = propertyTemp.copy();

					temp.setPropertyValue(tmpValueObj);

					if (propertyTemp.getPropertyId() == mainProperty
							.getPropertyId()) {
						addTrackPropertyS.add(temp);
						mainProperty.setPropertyValue(tmpValueObj);
						if (isNextPage && maxLu.compareToIgnoreCase(tmpValueObj.toString()) < 0) {
							ct0 = true;
							maxLu = tmpValueObj.toString();
						} else if (!isNextPage
								&& minSnCnu.compareToIgnoreCase(tmpValueObj.toString()) > 0) {
							ct0 = true;
							minSnCnu = tmpValueObj.toString();
						}
					}

					propertyLinkHashMap.put(new Integer(temp.getPropertyId()),
							temp);
					arraylist.add(temp);
				}

				// 当存在附加属性时，加入附加属性
				if (queryTypeIdMap.containsKey("PUB_PROPERTY_APPEND")) {
					Iterator uAttachPropertyIt = ((Collection) queryTypeIdMap
							.get("PUB_PROPERTY_APPEND")).iterator();
					while (uAttachPropertyIt.hasNext()) {
						PropertyModel pModel = (PropertyModel) uAttachPropertyIt
								.next();

						arraylist.add(queryExtraObject(mainProperty, pModel));
						propertyLinkHashMap
								.put(
										new Integer(pModel.getPropertyId()),
										queryExtraObject(mainProperty, pModel));
					}

				}

				resultList.add(arraylist);
				if (ct0 == true) {
					ct0 = false;
					resourceK = _count;
				}

				if (forFlag) {
					for (int i1 = 0; i1 < points1.length; i1++) {
						PropertyModel objiQueryFilter = null;
						String objthroughout_switch = null;
						objiQueryFilter = (PropertyModel) propertyLinkHashMap
								.get((Integer) points1[i1]);

						if (objiQueryFilter.getPropertyValue() != null) {
							objthroughout_switch = objiQueryFilter
									.getPropertyValue().toString();
						}

						allProperyCodeHashMap[i1] = getAllPropertyCode(
								objiQueryFilter, objthroughout_switch,
								propertyLinkHashMap, propertyValueCodeHashMap);

					}
					forFlag = false;
				}
				for (int i1 = 0; i1 < points1.length; i1++) {
					PropertyModel objiQueryFilter = null;
					String objthroughout_switch = null;
					HashMap map = null;
					String codeId = null;

					objiQueryFilter = (PropertyModel) propertyLinkHashMap
							.get((Integer) points1[i1]);

					if (objiQueryFilter.getPropertyValue() != null) {
						// 当为推导时
						if (objiQueryFilter.getDisplayStyle().equals("d")) {
							objthroughout_switch = objiQueryFilter
									.getPropertyValue().toString();

							map = allProperyCodeHashMap[i1];
							Object propertyCode = map
									.get(objthroughout_switch);

							if (propertyCode == null
									|| propertyCode.equals("")) {
							} else {
								codeId = propertyCode.toString();
							}

							if (codeId == null) {
								codeId = getPropertyCode(objiQueryFilter,
										objthroughout_switch,
										propertyLinkHashMap,
										propertyValueCodeHashMap);
								map.put(objthroughout_switch, codeId);
							}
						} else {

							objthroughout_switch = objiQueryFilter
									.getPropertyValue().toString();
							map = allProperyCodeHashMap[i1];
							Object propertyCode = map
									.get(objthroughout_switch);
							if (propertyCode != null) {
								codeId = propertyCode.toString();
							}
							if (codeId == null) {
								codeId = getPropertyCode(objiQueryFilter,
										objthroughout_switch,
										propertyLinkHashMap,
										propertyValueCodeHashMap);
								map.put(objthroughout_switch, codeId);
							}
						}
					}
					objiQueryFilter.setPropertyCode(codeId);

				}

				_count++;
			}
			if (_count > limitPageRecordSum) {
				bool = true;
				resultList.remove(resourceK);
			}

		}

		catch (SQLException e) {
			throw new DAOSysException(e.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage(
							"common_message001") + queryStrBuffer.toString());
		} finally {
			cleanUp(conn, null, pState, resultSet);

		}
		if (iswhere) {
			dealWithPubProperty(mainProperty, addTrackPropertyS, resultList);
		}

		return new DataListChunk(returnPageRecordSum, resultList, 0, bool,
				returnPageRecordSumLst, isGetSum);
	}

}
