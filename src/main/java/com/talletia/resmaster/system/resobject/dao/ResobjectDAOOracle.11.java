package com.talletia.resmaster.system.resobject.dao;
import com.talletia.resmaster.dynamicquery.model.ParamVO;
import com.talletia.resmaster.dynamicquery.userdefinedquery.UserDefinedQueryBuiz;
import com.talletia.resmaster.dynamicquery.userdefinedquery.model.QuerySqlModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.ConditionModel;
import com.talletia.resmaster.system.model.DLLMethodModel;
import com.talletia.resmaster.system.model.DropcontrolModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.ResAliasModel;
import com.talletia.resmaster.system.rescomp.dao.RescompDAO;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.Serializable;
import java.math.BigDecimal;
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

	private RescompDAO rescompDAO;

	private String getPropertyCode(PropertyModel property, Object parentValue,
			HashMap allProperty, HashMap lazyMapSql) {
		if (property == null || parentValue == null)
			return null;

		try {
			String displayStyle = property.getDisplayStyle();
			RescompDAO rescompDAODB = getRescompDAO();

			String value = null; // 级联属性的值
			if (displayStyle.equals("3")) {
				// 组合框

				// 取得从属性的ID
				DropcontrolModel models = rescompDAODB.getActiveControlId(property
						.getPropertyId());

				int[] parentPropertyIds = models.getPassiveControlId();
				if (parentPropertyIds != null && parentPropertyIds.length > 0) {

					// 级联的从属性值
					int parentValueInt = parentPropertyIds[0];
					Object parent = ((PropertyModel) allProperty
							.get(new Integer(parentValueInt)))
							.getPropertyValue();
					if (parent != null) {
						value = parent.toString();
					}
				}
				// 取得属性显示值
				PropertyModel rs = rescompDAODB.getComboBoxItems(
						property.getPropertyId(), value, property.getTableFieldType(),
						parentValue.toString().trim());

				if (rs == null || rs.getPropertyValue() == null)
					return null;

				return rs.getPropertyValue().toString();
			} else if (displayStyle.equals("d")) {
				// 选择对话框
				// 数据显示样式选择对话框(显示类型,显示值)
				DLLMethodModel dllMethod = null;

				//取得从属性的ID
		        DropcontrolModel models=rescompDAODB.getActiveControlId(property.getPropertyId());
		        
		        int[] parentPropertyIds=models.getPassiveControlId(); 
		        if (parentPropertyIds!=null && parentPropertyIds.length >0){
		        	
	        		//级联的从属性值
	            	int parentValueInt=parentPropertyIds[0];
	            	Object parent=((PropertyModel)allProperty.get(new Integer(parentValueInt))).getPropertyValue();
	            	if (parent!=null){
	            		value=parent.toString();
	            	}
		            
		        }
				dllMethod = rescompDAODB.getCombDLLMethod(property.getPropertyId(), value);
				// 取对应SQL
				Object qutoesque = null;

				Collection data=null;
				if (dllMethod.getQuerySql() != null
						&& !dllMethod.getQuerySql().equals("")) {
					// 取得资源信息
					data = queryObjectWithResTypeSql(dllMethod.getQuerySql(), parentValue
							.toString());
				}else{
					int querySqlId = Integer.parseInt(dllMethod.getParamValue());
					UserDefinedQueryBuiz sf= new UserDefinedQueryBuiz();			
					ArrayList params = new ArrayList();
					HashMap hmap = new HashMap();
					ParamVO pv = new ParamVO(property.getPropertyId(),null,4,parentValue.toString(),null,"3");
					hmap.put(new Integer(0),pv);
					QuerySqlModel mo = new QuerySqlModel();
					data=sf.query(querySqlId,hmap,params,-2,1,mo).getData();

				}

				Iterator iterator = data.iterator();
				if (iterator.hasNext()) {
					Collection properties = (Collection) iterator.next();

					Iterator iterator2 = properties.iterator();
					Object value2 = iterator2.next();

					property.setPropertyValue(value2);

					if (iterator2.hasNext()) {
						return (String) iterator2.next();
					}
				}

				return "";
                 
			} else {
				// 取值
				DLLMethodModel dllMethod = null;

				//取得从属性的ID
				DropcontrolModel models = rescompDAODB.getActiveControlId(property.getPropertyId());
		        int[] parentPropertyIds = models.getPassiveControlId();
		        
		        if (parentPropertyIds != null && parentPropertyIds.length > 0) {
		        	
		            int parentValueInt = parentPropertyIds[0];
		            Object parent =
		            	((PropertyModel)allProperty.get(new Integer(parentValueInt))).getPropertyValue();
		            if (parent != null ) {
		            	value = parent.toString();
		            }
		        }

				dllMethod = rescompDAODB.getCombDLLMethod(property.getPropertyId(), value);

				// 取对应SQL
				Collection data = null;
				int resType = 0;
				if ((dllMethod.getQuerySql() != null)
						&& !dllMethod.getQuerySql().equals("")) {
					data = queryObjectWithResTypeSql((String) dllMethod.getQuerySql(),
							parentValue.toString());
				} else {
					String querySql = null;
					// 尝试依据对象标识取类型标识
					resType = parseObjectIdToResType(parentValue.toString());

					if (resType != 0) {
						// 通过类型标识取得SQL
						Object value3 = lazyMapSql.get(new Integer(resType));
						if (value3 != null) {
							querySql = value3.toString();
						} else {
							querySql = getResTypeSql(resType);
							if ((querySql != null) && !querySql.equals("")) {
								lazyMapSql.put(new Integer(resType), querySql);
							}
						}

					}

					// 已知类型标识，获取对象ID对应名称
					if ((querySql != null) && !querySql.equals("")) {
						data = queryObjectWithResTypeSql(querySql, parentValue
								.toString());

					}
					// 类型标识无法获取到名称
					else {
						int querySqlId = Integer.parseInt(dllMethod.getParamValue());

						UserDefinedQueryBuiz sf = new UserDefinedQueryBuiz();

						QuerySqlModel mo = null;
						HashMap hmap = new HashMap();
						Object obj = lazyMapSql.get(new Integer(querySqlId));

						if (obj==null){ //取得查询SQL
						ArrayList params = new ArrayList();

							ParamVO pv = new ParamVO(property.getPropertyId(),null,property.getTableFieldType(),parentValue.toString(),null,"1");
							hmap.put(new Integer(0),pv);
							QuerySqlModel mo1 = new QuerySqlModel();
							data=sf.query(querySqlId,hmap,params,-2,1,mo1).getData();

							// sql语句中替换变量
							querySql = replaceValueWithSymbol(mo1
									.getQuerySql().toLowerCase(),property.getTableFieldType(), property.getTableFieldName()
									.toLowerCase());

							if (!querySql.equals("")) {
								
								mo1.setQuerySql(querySql);

								lazyMapSql.put(new Integer(querySqlId), mo1);
							}

						} else {
							mo = (QuerySqlModel) obj;

							StringBuffer sql = new StringBuffer("");
							String querySqlByModel = mo.getQuerySql();
							int index = querySqlByModel.lastIndexOf("?");
							sql.append(querySqlByModel.substring(0, index));
							sql.append(toSqlLiteral(property.getPropertyValue(),
									property.getTableFieldType()));
							sql.append(querySqlByModel.substring(index + 1,
									querySqlByModel.length()));
							
							data=sf.query(sql.toString(),-2,1,mo.getPropertyCount()).getData();
						}

					}

				}

				Iterator iterator = data.iterator();
				if (!iterator.hasNext())
					return null;

				Collection list = (Collection) iterator.next();

				Iterator iterator3 = list.iterator();
				Object value2 = iterator3.next();//取得主键

				if (!iterator3.hasNext())
					return null;

				value2 = iterator3.next();
				if (value2 == null)
					return null;

				return (String) value2;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	private HashMap getAllPropertyCode(PropertyModel property, Object parentValue,
			HashMap allProperty, HashMap lazyMapSql) {
		
		HashMap value=new HashMap();
		
		if (property == null )
			return value;

		try {
			String displayStyle = property.getDisplayStyle();
			RescompDAO rescompDAODB = getRescompDAO();

			String parent = null; // 级联属性的值
			if (displayStyle.equals("3")) {
				// 组合框

				// 取得从属性的ID
				DropcontrolModel models = rescompDAODB.getActiveControlId(property
						.getPropertyId());

				int[] parentPropertyIds = models.getPassiveControlId();
				if (parentPropertyIds != null && parentPropertyIds.length > 0) {

					// 级联的从属性值
					int parentValueInt = parentPropertyIds[0];
					Object parentObj = ((PropertyModel) allProperty
							.get(new Integer(parentValueInt)))
							.getPropertyValue();
					if (parentObj != null) {
						parent = parentObj.toString();
					}
				}
				// 取得属性显示值
				PropertyModel rs = rescompDAODB.getComboBoxItems(
						property.getPropertyId(), parent);
				PropertyModel[] models2=rs.getDropItems();
				
				for(int id =0;id<models2.length;id++){
					value.put(models2[id].getPropertyDesc(),models2[id].getPropertyValue());
				}

			} else if (displayStyle.equals("d")) {
				// 选择对话框
				// 数据显示样式选择对话框(显示类型,显示值)
				DLLMethodModel dllMethod = null;

				//取得从属性的ID
		        DropcontrolModel models=rescompDAODB.getActiveControlId(property.getPropertyId());
		        
		        int[] parentPropertyIds=models.getPassiveControlId();
		        if (parentPropertyIds!=null && parentPropertyIds.length >0){
		            int parentValueInt=parentPropertyIds[0];
		            Object parentObj=((PropertyModel)allProperty.get(new Integer(parentValueInt))).getPropertyValue();
		            if (parentObj!=null)
		            	parent=parentObj.toString();
		        }
		        dllMethod =
		            rescompDAODB.getCombDLLMethod(property.getPropertyId(), parent);
				// 取对应SQL
				Object qutoesque = null;

				Collection data=null;
				if (dllMethod.getQuerySql() != null
						&& !dllMethod.getQuerySql().equals("")) {
					// 取得资源信息
					data = queryObjectWithResTypeSql(dllMethod.getQuerySql(), parentValue
							.toString());
				}else{
					int querySqlId = Integer.parseInt(dllMethod.getParamValue());
					UserDefinedQueryBuiz sf= new UserDefinedQueryBuiz();			
					ArrayList params = new ArrayList();
					HashMap hmap = new HashMap();
					ParamVO pv = new ParamVO(property.getPropertyId(),null,4,parentValue.toString(),null,"3");
					hmap.put(new Integer(0),pv);
					QuerySqlModel mo = new QuerySqlModel();
					data=sf.query(querySqlId,hmap,params,-2,1,mo).getData();

				}

				Iterator iterator = data.iterator();
				if (iterator.hasNext()) {
					Collection properties = (Collection) iterator.next();

					Iterator iterator2 = properties.iterator();
					value.put(String.valueOf(iterator2.next()),iterator2.next().toString());
				}

			}else {
				if (parentValue==null)
					return value;
				// 取值
				DLLMethodModel dllMethod = null;

				//取得从属性的ID
		        DropcontrolModel models=rescompDAODB.getActiveControlId(property.getPropertyId());
		        
		        int[] parentPropertyIds=models.getPassiveControlId();
		        if (parentPropertyIds!=null && parentPropertyIds.length >0) {
		        	
		            int parentValueInt=parentPropertyIds[0];
		            Object parentObj=((PropertyModel)allProperty.get(new Integer(parentValueInt))).getPropertyValue();
		            if (parentObj!=null)
		            	parent=parentObj.toString();
		        }

		        dllMethod = rescompDAODB.getCombDLLMethod(property.getPropertyId(), parent);

				// 取对应SQL
				Collection data = null;
				int resType = 0;
				if ((dllMethod.getQuerySql() != null)
						&& !dllMethod.getQuerySql().equals("")) {
					data = queryObjectWithResTypeSql((String) dllMethod.getQuerySql(),
							parentValue.toString());
				} else {
					String querySql = null;
					// 尝试依据对象标识取类型标识
					resType = parseObjectIdToResType(parentValue.toString());
		        
					if (resType != 0) {
						// 通过类型标识取得SQL
						Object value3 = lazyMapSql.get(new Integer(resType));
						if (value3 != null) {
							querySql = value3.toString();
						} else {
							querySql = getResTypeSql(resType);
							if ((querySql != null) && !querySql.equals("")) {
								lazyMapSql.put(new Integer(resType), querySql);
							}
						}
				        
					}
			        
					// 已知类型标识，获取对象ID对应名称
					if ((querySql != null) && !querySql.equals("")) {
						data = queryObjectWithResTypeSql(querySql, parentValue
								.toString());
					}
					// 类型标识无法获取到名称
					else {
						int querySqlId = Integer.parseInt(dllMethod.getParamValue());

						UserDefinedQueryBuiz sf = new UserDefinedQueryBuiz();
						
						QuerySqlModel mo = null;
						HashMap hmap = new HashMap();
						Object obj = lazyMapSql.get(new Integer(querySqlId));

						if (obj==null){ //取得查询SQL
						ArrayList params = new ArrayList();

							ParamVO pv = new ParamVO(property.getPropertyId(),null,property.getTableFieldType(),parentValue.toString(),null,"1");
							hmap.put(new Integer(0),pv);
							QuerySqlModel mo1 = new QuerySqlModel();
							data=sf.query(querySqlId,hmap,params,-2,1,mo1).getData();
							
							
							// sql语句中替换变量
							querySql = replaceValueWithSymbol(mo1
									.getQuerySql().toLowerCase(),property.getTableFieldType(), property.getTableFieldName()
									.toLowerCase());


							if (!querySql.equals("")) {
								mo1.setQuerySql(querySql);

								lazyMapSql.put(new Integer(querySqlId), mo1);
							}

						} else {
							mo = (QuerySqlModel) obj;

							StringBuffer sql = new StringBuffer("");
							String querySqlByModel = mo.getQuerySql();
							int index = querySqlByModel.lastIndexOf("?");
							sql.append(querySqlByModel.substring(0, index));
							sql.append(toSqlLiteral(property.getPropertyValue(),
									property.getTableFieldType()));
							sql.append(querySqlByModel.substring(index + 1,
									querySqlByModel.length()));

							data=sf.query(sql.toString(),-2,1,mo.getPropertyCount()).getData();
						}

					}

				}

				Iterator iterator = data.iterator();
				if (iterator.hasNext()) {
					Collection list = (Collection) iterator.next();

					Iterator iterator3 = list.iterator();
					Object key = iterator3.next();//取得主键
					Object nextValue = iterator3.next();//取得名称
					if (nextValue!=null)
						value.put(key.toString(),nextValue.toString());
					else
						value.put(key.toString(),"");
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return value;
	}



	private String toSqlLiteral(Object value, int tableFieldType) {
		String text = value.toString();
		if (tableFieldType == 4) {
			return text.replace("'", "''");
		}
		return new BigDecimal(text.trim()).toString();
	}

	private String replaceValueWithSymbol(String srcSql, int tableFieldType,
			String tableFieldName) {
		int nameValue = srcSql.lastIndexOf(tableFieldName);
		if (nameValue == -1)
			return "";

		StringBuffer resultSql = new StringBuffer("");
		int strIndex = 0;
		if (tableFieldType == 4) {
			strIndex = srcSql.indexOf("'", nameValue);

			resultSql.append(srcSql.substring(0, strIndex + 1));
			resultSql.append("?");
			resultSql.append(srcSql.substring(srcSql.indexOf("'", strIndex + 1),
					srcSql.length()));
		} else {
			strIndex = srcSql.indexOf("=", nameValue);

			resultSql.append(srcSql.substring(0, strIndex + 1));
			resultSql.append(" ? ");

			int index = srcSql.indexOf("order", strIndex);
			if (index != -1)
				resultSql.append(srcSql.substring(index, srcSql.length()));
		}

		return resultSql.toString();
	}

	/**
	 * 
	 * @param object_id
	 *            ReturnType int 若转化失败,则返回0
	 */
	private int parseObjectIdToResType(String object_id) {
		
		int restypeid;
		try {
			// object_id长度必须为24
			if (object_id.trim().length() != 24) {
				return 0;
			}
			
			restypeid = Integer.parseInt(object_id.substring(4, 8));
		} catch (Exception e) {
            Debug.println("parseObjectIdToResType error: " + e.getMessage());
			return 0;
		}
        
        return restypeid;
        
	}

	/**
	 * 返回资源类型对应的查询SQL, 出错时返回已取得的值
	 */
	private String getResTypeSql(int resTypeId) throws DBFinderException {

		String querySql = null;
		String sql = "select query_sql from pub_res_type where res_type_id= ?";
        Debug.println(sql.toString());

		Connection dbCon = null;
		PreparedStatement pSt = null;
		ResultSet rs = null;
		
		try {
			dbCon = getConnection();
			pSt = dbCon.prepareStatement(sql);
			pSt.setInt(1, resTypeId);

			rs = pSt.executeQuery();
			
			if (rs.next()) {
				querySql = rs.getString(1);
			}
		
		} catch (SQLException sqle) {
			throw new DAOSysException(sqle.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage(
							"common_message001") + sql);
		} finally {
			cleanUp(dbCon, null, pSt, rs);
			return querySql;
		}

	}

	/**
	 * 按SQL结果的各列依次设置属性的最大值
	 * 
	 * @param sql
	 *            预编译SQL语句
	 * @param propertyValue
	 *            属性模型列表
	 * @return ArrayList 已设置最大值的属性模型
	 */
	private ArrayList getLenthSum(String sql, ArrayList propertyValue)
			throws DBFinderException {
		
		ArrayList collec = new ArrayList();
		Connection dbCon = null;
		PreparedStatement pSt = null;
		ResultSet rs = null;
		
		try {
			dbCon = getConnection();
			pSt = dbCon.prepareStatement(sql);
			rs = pSt.executeQuery();
			
			if (rs.next()) {
			    
				int cols = 1;
				for (Iterator iterator = propertyValue.iterator(); iterator.hasNext();) {
					PropertyModel property = (PropertyModel) iterator.next();
					property.setMaxValue(rs.getFloat(cols++));
					collec.add(property);
					
				}
				
			}

		} catch (SQLException sqle) {
			throw new DAOSysException(sqle.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage(
							"common_message001") + sql);
		} finally {
			cleanUp(dbCon, null, pSt, rs);
			return collec;
		}

	}

	/**
	 * 返回设备等资源名称
	 * 
	 * @param sql
	 *            String
	 * @param keyCode
	 *            String
	 * @return Collection
	 * @throws DBFinderException
	 */
	private Collection queryObjectWithResTypeSql(String sql, String keyCode)
			throws DBFinderException {
		ArrayList collec = new ArrayList();
		ArrayList collecRow;
		Connection dbCon = null;
		PreparedStatement pSt = null;
		ResultSet rs = null;

        Debug.println("queryObjectWithResTypeSql:" + sql);
		try {
			dbCon = getConnection();
			pSt = dbCon.prepareStatement(sql);

			//取得?的个数, 每个?都以keyCode赋值
			int sum=0;
	        for (int i = 0; i < sql.length(); i++) {
	        	if (sql.charAt(i)=='?')
	        		sum=sum+1;
	        }
	        for (int i = 0; i < sum; i++) {
	        	 pSt.setString(i+1,keyCode);
	        }

			rs = pSt.executeQuery();
			
			if (rs.next()) {
				collecRow = new ArrayList();
				int cols = 1;
				collecRow.add(rs.getString(cols++));
				String Tmp = rs.getString(cols++);
				//若为空的情况时置成空串
				collecRow.add(Tmp == null ? "" : Tmp);
				collec.add(collecRow);
			}

		} catch (SQLException sqle) {
			throw new DAOSysException(sqle.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage(
							"common_message001") + sql);
		} finally {
			cleanUp(dbCon, null, pSt, rs);
			return collec;
		}

	}

	private int getFunction() throws DBFinderException {

		int action = -1;

		Connection dbCon = null;
		PreparedStatement pSt = null;
		ResultSet rs = null;

		String sql = "select * from pub_function_conf where function_id=4000";
		try {
			dbCon = getConnection();
			pSt = dbCon.prepareStatement(sql);
			
			rs = pSt.executeQuery();
			
			if (rs.next()) {
				action = rs.getInt("action");
			}

		} catch (SQLException sqle) {
			throw new DAOSysException(sqle.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage(
							"common_message001") + sql);
		} finally {
			cleanUp(dbCon, null, pSt, rs);
			return action;
		}
	}

	private PropertyModel queryExtraObject(PropertyModel object,
			PropertyModel extraProperty) throws DBFinderException {

		StringBuffer fullSqlStr = new StringBuffer(
				"SELECT property_value FROM PUB_PROPERTY_APPEND "
						+ "  WHERE res_object_id=");
		buildSQLKeyValue(fullSqlStr, object.getQueryType(), object
				.getPropertyValue().toString());
		fullSqlStr.append(" AND property_id=? ");
		Debug.println(fullSqlStr.toString());

		Connection dbCon = null;
		PreparedStatement pSt = null;
		ResultSet rs = null;

		try {
			dbCon = getConnection();
			pSt = dbCon.prepareStatement(fullSqlStr.toString());

			int cols = 1;
			pSt.setInt(cols++, extraProperty.getPropertyId());

			rs = pSt.executeQuery();
			
			while(rs.next()) {
				// 以附加属性值生成属性副本
				String key = null;
				key = rs.getString(1);
				extraProperty = (PropertyModel) extraProperty.copy();
				extraProperty.setPropertyValue(key);
                return extraProperty;
			}
		
		} catch (SQLException sqle) {
			throw new DAOSysException(sqle.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage(
							"common_message001") + fullSqlStr.toString());
		} finally {
			cleanUp(dbCon, null, pSt, rs);
		}

		return extraProperty;
	}

	/***************************************************************************
	 * <p>
	 * 包含类型: private helper
	 * </p>
	 * <p>
	 * buiding a sql where string
	 * </p>
	 * 
	 * @param resAlias
	 *            ResAliasModel 资源对象表别名 与相应型号的资源对象表名的映射
	 * @param cond
	 *            ConditionModel 查询条件model
	 * @param list
	 *            Collection&lt;AssistRestableModel&gt; 需要将where字符串中的表名替换成别名的列表
	 * @return String
	 * @throws DBFinderException
	 */
	@SuppressWarnings("unchecked")
	private String buildupSQLWhere(ResAliasModel resAlias, ConditionModel cond,
			Collection list) throws DBFinderException {
		
		String tmp = cond.getWhereStr();
		int restypeid = cond.getRestypeid();

		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			AssistRestableModel amodel = (AssistRestableModel) iterator.next();
			String tablename = amodel.getTablename();
			int startIndex = tmp.length();
			String alais = resAlias.getAliasName(restypeid, tablename);
			while (true) {
				startIndex = tmp.substring(0, startIndex).lastIndexOf(
						new StringBuffer().append(tablename).append(".").toString());
				if (startIndex < 0)
					break;

				boolean isBe = false;
				if (startIndex == 0) {
					isBe = true;
				} else {
					if (tmp.charAt(startIndex - 1) == ' ') {
						isBe = true;
					}
				}

				if (isBe) {
					StringBuffer sb = new StringBuffer();
					sb.append(tmp.substring(0, startIndex)).append(alais);
					sb.append(tmp.substring(startIndex + tablename.length(),
							tmp.length()));
					tmp = sb.toString();
				}
			}
		}

		return tmp;
	}

	/**
	 * 临时使用的TABLENAME 与 RESTYPEID的对应关系, 作为Collection的元素
	 */
	class AssistRestableModel implements Serializable {

		int resTypeId;

		String tableName;

		AssistRestableModel(int resTypeId, String tableName) {
			this.resTypeId = resTypeId;
			this.tableName = tableName;
		}

		int getRestypeid() {
			return this.resTypeId;
		}

		String getTablename() {
			return this.tableName;
		}

		public int hashCode() {
			return this.resTypeId;
		}

		public boolean equals(Object o) {
			if (o instanceof AssistRestableModel) {
				return (((AssistRestableModel) o).getRestypeid() == this.resTypeId)
						&& (((AssistRestableModel) o).getTablename()
								.equalsIgnoreCase(this.tableName));

			} else {
				return super.equals(o);
			}
		}

		public String toString() {
			return new StringBuffer().append("resTypeId is :").append(
					this.resTypeId).append("  and  tableName is  :").append(
					this.tableName).toString();
		}
	}
	

}
