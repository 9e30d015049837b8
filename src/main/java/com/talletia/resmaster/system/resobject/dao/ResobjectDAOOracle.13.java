package com.talletia.resmaster.system.resobject.dao;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.authority.dao.AuthorityDAO;
import com.talletia.resmaster.system.authority.dao.AuthorityDAOFactory;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.RestableModel;
import com.talletia.resmaster.system.model.SysConstant;
import com.talletia.resmaster.system.nameservice.dao.NamePropertyDAO;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.system.rescomp.dao.RescompDAO;
import com.talletia.resmaster.system.rescomp.dao.RescompDAOFactory;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAO;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAOFactory;
import com.talletia.resmaster.system.sequence.dao.SequenceDAO;
import com.talletia.resmaster.system.sequence.dao.SequenceDAOFactory;
import com.talletia.resmaster.util.data.SortUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class ResobjectDAOOracle extends AbstractDAOImpl implements ResobjectDAO {
	class AssistRestableModel implements Serializable {
		// restype id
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

		/**
		 * 模型哈希码
		 * 
		 * @return
		 */
		public int hashCode() {
			return resTypeId;
		}

		/**
		 * 等于
		 * 
		 * @param other
		 * @return
		 */
		public boolean equals(Object other) {
			if (other instanceof AssistRestableModel)
				return ((AssistRestableModel) other).getRestypeid() == resTypeId
						&& ((AssistRestableModel) other).getTablename()
								.equalsIgnoreCase(tableName);
			else
				return super.equals(other);
		}

		/**
		 * 返回字符串表示
		 * 
		 * @return
		 */
		public String toString() {
			return "resTypeId is :" + resTypeId + "  and  tableName is  :"
					+ tableName;
		}

	}

    /** The resrelation DAO */
    private ResrelationDAO resrelationDAO;

    private PropertyDAO propertyDAO;

    private SequenceDAO sequenceDAO;

    private RescompDAO rescompDAO;

    private AuthorityDAO authorityDAO;

  private String checkResUnique(PropertyModel one, PropertyModel[] others,
                                boolean isNew) {
        int resTypeId = one.getResTypeId();
        String tableName = "";
        tableName = one.getTableName();
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        String resultData = "";
        try {
            connection = this.getConnection();
            String sql = "select * from pub_res_update_unique where res_type_id=?";
            preparedStatement = connection.prepareStatement(sql);
            int i = 1;
            preparedStatement.setInt(i++, resTypeId);
            Debug.println(sql);
            resultSet = preparedStatement.executeQuery();
            int j;
            ArrayList array = new ArrayList();
            while (resultSet.next()) {
                array.add(resultSet.getString("Unique_field_name"));
                array.add(resultSet.getString("Unique_message"));
            }
            if (array.size() > 0) {
                for (i = 0; i < array.size(); i++) {
                    String unique_field_names = (String) array.get(i++);
                    String unique_mess = (String) array.get(i);
                    if (unique_field_names == null ||
                        unique_field_names.equals("")) {
                        continue;
                    }
                    String[] unique_fields = split(unique_field_names.trim(),
                                                   ",");
                    if (unique_fields.length > 0) {
                        boolean checkRes = true;
                        List properties = new ArrayList();
                        for (j = 0; j < unique_fields.length; j++) {
                           for (int k = 0; k < others.length; k++) {
                                if (others[k].getTableFieldName() != null &&
                                    others[k].getTableFieldName().
                                    equalsIgnoreCase(unique_fields[j])) {
                                    if (others[k].getPropertyValue() == null) {
                                        checkRes = false;
                                    }
                                    properties.add(others[k]);
                                    break;
                                }

                            }
                        }
                        if (checkRes) {
                            this.cleanUp(null,null,preparedStatement,resultSet);
                            PropertyModel[] uniqueProps = (PropertyModel[])
                                properties.toArray(new PropertyModel[properties.size()]);
                            StringBuffer sql1 = new
                                StringBuffer(
                                    "select * from " + tableName +
                                    " where delete_state='0' ");
                            for (int k = 0; k < unique_fields.length; k++) {
                                sql1.append("and " + unique_fields[k] + "=? ");
                            }
                            if (!isNew) {
                                sql1.append("and " +
                                            one.getTableFieldName() + "!=?");
                            }
                            preparedStatement = connection.prepareStatement(
                                    sql1.toString());
                            Debug.println("资源类型约束语句：" + sql1.toString());
                            for (j = 0; j < uniqueProps.length; j++) {
                                preparedStatement.setObject(j + 1,
                                        uniqueProps[j].getPropertyValue());
                            }
                            if (!isNew) {
                                preparedStatement.setObject(uniqueProps.
                                        length + 1,
                                        one.getPropertyValue());
                            }
                            resultSet = preparedStatement.executeQuery();
                            if (resultSet.next()) {
                                resultData = resultData + unique_mess + "\n";
                            }
                        }
                    }

                }
            }

        } catch (SQLException se) {
          this.cleanUp(connection,null,preparedStatement,resultSet);
          return resultData;
        } catch (Throwable e) {
          this.cleanUp(connection,null,preparedStatement,resultSet);
          return resultData;
      }
        this.cleanUp(connection,null,preparedStatement,resultSet);
        return resultData;
    }


  /**
   * 统计符合条件的总数目（参数rest为查询主表的候选键）
   *
   * @param rest String
   * @param conditions String
   * @return int
   * @throws DAOSysException
   */
  private int calculateObjectCount(String rest, String conditions) {
      StringBuffer counterSql = new StringBuffer("SELECT count(distinct " +
                                                 rest + ") ");
      int orderSize = conditions.indexOf(" ORDER BY ");
      int fromSize = conditions.toUpperCase().indexOf(" FROM ");
      if (orderSize > 0) {
          counterSql.append(conditions.substring(fromSize, orderSize));
      }
      else {
          counterSql.append(conditions.substring(fromSize,
              conditions.length()));
      }
      Debug.println("count_sql:" + counterSql.toString());

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;
      try {
          connection = this.getConnection();
          preparedStatement = connection.prepareStatement(
              counterSql.toString());
          resultSet = preparedStatement.executeQuery();
          if (resultSet.next()) {
              return resultSet.getInt(1);
          }
      }
      catch (SQLException se) {
          throw new DAOSysException(se.getMessage() +
                                    MessageManagerImpl.getSystemResource().
                                    getMessage("common_message001") +
                                    counterSql.toString());
      }
      finally {
          this.cleanUp(connection, null, preparedStatement, resultSet);
      }
      return 0;
  }

    /**
     * 根据sql类型设置对应的参数
     * @param preState PreparedStatement
     * @param j int
     * @param prop PropertyModel
     * @throws SQLException
     */
    private void setSQLValue(PreparedStatement preState, int j,
                             PropertyModel prop) throws SQLException {

        Object value = prop.getPropertyValue();
        if (value != null) {
            if (value instanceof Date) {
                
              preState.setTimestamp(j,new Timestamp(((Date) value).getTime()));
            }
            else {
                preState.setObject(j, value);
            }
        }
        else {
            int t = prop.getTableFieldType();
            switch (t) {
                case 1:
                    preState.setNull(j, Types.INTEGER);
                    break;
                case 3:
                    preState.setNull(j, Types.DOUBLE);
                    break;
                case 2:
                    preState.setNull(j, Types.FLOAT);
                    break;
                case 5:
                    preState.setNull(j, Types.TIMESTAMP);
                    break;
                case 4:
                    preState.setNull(j, Types.VARCHAR);
                    break;
            }
        }

    }

    /**
     * 根据数据库字段类型对输入值的key进行组装
     * @param sql StringBuffer
     * @param srctype int
     * @param key String
     * @throws DBFinderException
     */
    private void buildSQLKeyValue(StringBuffer sql, int srctype, String key) throws DBFinderException {
        switch (srctype) {
            case 1:
            case 2:
            case 3:
                sql.append(key);
                break;
            case 4:
                sql.append("'");
                sql.append(quoteSQLString(key));
                sql.append("'");
                break;
            default:
                throw new DBFinderException(MessageManagerImpl.getSystemResource().
                                            getMessage("system_message037") +
                                            srctype) ;
        }
    }

    private String quoteSQLString(String value) {
        if (value == null) {
            return null;
        }
        StringBuffer buf = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\'') {
                buf.append('\'');
            }
            buf.append(c);
        }
        return buf.toString();
    }


     private void AddMidResPropertys(int reltype, String restype,
                                     Collection resultCol) throws
           DBFinderException {
        Collection properties = null;
        PropertyModel property = null;
        properties = getPropertyDAO().findPropertys(reltype, restype);
        //Returns an iterator over the elements in this collection
        Iterator i = properties.iterator();
        while (i.hasNext()) {
            property = (PropertyModel) i.next();
            if (property.getQueryTable() != null) {
                resultCol.add(property);
            }

        }
    }

    private String getFieldAliasName(String sql, String fieldName) {
        // find the string by opposite direction
        int lastIndex = sql.lastIndexOf(fieldName);
        int startIndex = sql.indexOf(" as ", lastIndex);
        int endIndex = sql.indexOf(",", startIndex);
        if (endIndex == -1) {
            endIndex = sql.length();
        }
        return sql.substring(startIndex + 3, endIndex);
    }

    /**
     * 将排序用的原字段转换成别名
    */
    private String convertOrderToAliasName(String sql, String order) {
        StringTokenizer stringToken = new StringTokenizer(order, " ");
        StringBuffer res = new StringBuffer(" ");
        String key = "";
        while (stringToken.hasMoreTokens()) {
            key = stringToken.nextToken();
            if (key.indexOf(".") == -1) {
                res.append(key);
            }
            else {
                int startIndex = sql.indexOf(" as ", sql.indexOf(key));
                int endIndex = sql.indexOf(",", startIndex);
                if (endIndex == -1) {
                    endIndex = sql.length();
                }
                res.append(sql.substring(startIndex + 3, endIndex));
            }
            res.append(" ");
        }
        return res.toString();
    }

    /**
     * 将资源属性定义按照物理表进行分类拆分，同时将元数据结构（name_property_field）
     * 处理成一张元数据，并根据当前资源对象中指定的key_field_seq设定的顺序存入queryCol中
     */
    private HashMap splitPropertiesByTableAndRestype(int restype_id,
        Collection queryCol) throws DBFinderException {

        Iterator iterator = getPropertyDAO().
                            findPropertyByRestype(restype_id).iterator();
        PropertyModel property = null;
        HashMap key_value = new HashMap();

        while (iterator.hasNext()) {
            property = (PropertyModel) iterator.next();
            String table = property.getQueryTable();
            String style = property.getDisplayStyle();
            if (table != null) {
                if (!key_value.containsKey(table)) {
                    key_value.put(table, new ArrayList());
                }
                queryCol.add(property);
            }
            else if (style.equals("d")) {
                queryCol.add(property);
            }
        }

        return key_value;
    }


    /**
     * 将资源属性定义按照物理表进行分类拆分，同时将元数据结构（name_property_field）
     * 处理成一张元数据，并根据当前资源关系中指定的A_KEY_FIELD_SEQ或Z_KEY_FIELD_SEQ
     * 设定的顺序存入queryCol中
     */
    private HashMap splitPropertiesByTableAndRestype(int restype_id,
                                                     int tree_type,
                                                     Collection columns) throws
            DBFinderException {
        Iterator iterator = getPropertyDAO().
                            findPropertyByRestype(restype_id).iterator();
        PropertyModel property = null;
        HashMap key_value = new HashMap();
        int function = this.getFunction();
        switch (tree_type) {
            case -2:
            // 树形查询：根据本资源类型为本资源类型为附属资源的分组字段排序
              String fieldname = this.buildupResrelation(restype_id, restype_id).getARelatedField().
                                   trim();
              while (iterator.hasNext()) {
                  property = (PropertyModel) iterator.next();
                 if (property.getQueryField() != null
                              && property.getQueryField().equals(fieldname)) {
                     String table = property.getQueryTable();
                     if (table != null) {
                         if (!key_value.containsKey(table)) {
                             key_value.put(table, new ArrayList());
                         }
                         columns.add(property);
                     }
                  }
                  else {
                      continue;
                  }
              }
              break;
            case -1:
            // 只取本资源类型的Key字段
                while (iterator.hasNext()) {
                    property = (PropertyModel) iterator.next();
                    if (property.isKeyField()) {
                        String table = property.getQueryTable();
                        if (table != null) {
                            if (!key_value.containsKey(table)) {
                                key_value.put(table, new ArrayList());
                            }
                            columns.add(property);
                        }
                    }
                }
                break;
            case 0:
            case 4:
            // 树形查询：根据逻辑定义的查询语句
            // list查询：根据逻辑定义的查询语句
                while (iterator.hasNext()) {
                    property = (PropertyModel) iterator.next();
                    String table = property.getQueryTable();
                    String style = property.getDisplayStyle();
                    if (table != null) {
                        if (!key_value.containsKey(table)) {
                            key_value.put(table, new ArrayList());
                        }
                        columns.add(property);
                    }
                    else if (style.equals("d")) {
                        columns.add(property);
                    }
                }
                break;
            case 1:
            case 5:
                // 整个资源关系的查询：包含本资源类型ID
                // 本资源对象的查询（一种随从资源）：包含本资源对象ID以及本资源
                // 类型的Key字段
                while (iterator.hasNext()) {
                    property = (PropertyModel) iterator.next();
                    String table = property.getQueryTable();
                    // 只需要构成视图，列设为空数据
                    if (table != null) {
                        if (!key_value.containsKey(table)) {
                            key_value.put(table, new ArrayList());
                        }
                    }
                    if (property.isKeyField() ||
                        property.getDisplayFlag().equals("2") ||
                        (property.getTableFieldName() != null &&
                         property.
                         getTableFieldName().equalsIgnoreCase("opr_state_id")) ||
                        property.getKeyFieldFlag().equalsIgnoreCase("a")) {
                        columns.add(property);
                    }
                    if (function == 3 &
                        (restype_id == 200 ||
                         restype_id == 1002) &&
                        property.getTableFieldName().equalsIgnoreCase(
                            "SERIAL_NO")) {
                        columns.add(property);
                    }
                    if (function == 3 &
                        (restype_id == 700 ||
                         restype_id == 701) &&
                        property.getTableFieldName().equalsIgnoreCase(
                            "sort_sequence")) {
                        columns.add(property);
                    }
                }
                break;
            case 2:
                throw new DBFinderException(SysConstant.OPTIONEXCEPTION);
            default:
                throw new DBFinderException(SysConstant.OPTIONERROR);
        }
        return key_value;
    }


    /**
     * 将资源属性定义按照物理表进行分类拆分，同时将元数据结构（name_property_field）
     * 处理成一张元数据，并根据输入属性数组的顺序存入queryCol中
     */
    private HashMap splitPropertiesByTableAndParam(PropertyModel[] param,
            Collection queryCol) throws DBFinderException {

        HashMap key_value = new HashMap();
        PropertyModel property = null;

        for (int i = 0; i < param.length; i++) {
            property = param[i];
            String table = property.getQueryTable();
            String style = property.getDisplayStyle();
            if (table != null) {
                if (!key_value.containsKey(table)) {
                    key_value.put(table, new ArrayList());
                }
                ( (ArrayList) key_value.get(table)).add(param[i]);
                queryCol.add(param[i]);
            }
            else if (style.equals("d")) {
                queryCol.add(param[i]);
            }
        }
        return key_value;
    }

    /**
     * 将数据库中的属性定义根据展示模板中给出的实际值进行修补
    */
    private PropertyModel[] repairPropertiesByTemplet(int templet_Id,
            PropertyModel[] conditions) throws DBFinderException {
        PropertyDAO propertyDAO = this.getPropertyDAO();
        Collection propertyCollection = propertyDAO.findPropertyByTemplet(
                templet_Id);
        PropertyModel property = null;

        if (conditions != null) {
            for (int i = 0; i < conditions.length; i++) {
                if (propertyCollection.contains(conditions[i])) {
                    propertyCollection.remove(conditions[i]);
                }
                property = propertyDAO.findProperty(conditions[i].
                                                    getPropertyId()
                                                    );
                property.setPropertyValue(conditions[i].getPropertyValue());
                propertyCollection.add(property);
            }
        }
        return (PropertyModel[]) propertyCollection.toArray(new
                PropertyModel[0]);
    }


    /**
     * 将数据库中的属性定义根据前台传入的实际值进行修补
     */
    private PropertyModel[] repairPropertiesByParam(PropertyModel[] param) throws
            DBFinderException {
        if (param != null) {
            PropertyDAO propertyDAO = this.getPropertyDAO();
            PropertyModel property = null;
            for (int i = 0; i < param.length; i++) {
                property = propertyDAO.findProperty(param[i].getPropertyId());
                property.setPropertyValue(param[i].getPropertyValue());
                param[i] = property;
            }

            SortUtils.quickSort(param, true);
            return param;
        }
        else {
            return new PropertyModel[0];
        }
    }

    /**
     * 将资源类型的名称属性与展示模板中的属性合并，
     * 并将定义的资源属性使用前台传入的实际值进行修补
     */
    private PropertyModel[] repairProperties(int templet_Id, int resTypeId,
                                             PropertyModel[] conditions) throws
            DBFinderException {
        PropertyDAO propertyDAO = this.getPropertyDAO();
        NamePropertyDAO namePropertyDAO = new NamePropertyDAO();

        Collection templetpro = propertyDAO.findPropertyByTemplet(templet_Id);
        Collection namepro = namePropertyDAO.findNamePropertyByResType(resTypeId);

        Iterator k = namepro.iterator();
        PropertyModel property = null;


        while (k.hasNext()) {
            property = (PropertyModel) k.next();
            if (templetpro.contains(property)) {
                templetpro.remove(property);
            }
        }
        namepro.addAll(templetpro);

        if (conditions != null) {
            for (int i = 0; i < conditions.length; i++) {
                if (namepro.contains(conditions[i])) {
                    namepro.remove(conditions[i]);
                }
                property = propertyDAO.findProperty(conditions[i].
                                                    getPropertyId()
                                                    );
                property.setPropertyValue(conditions[i].getPropertyValue());
                namepro.add(property);
            }
        }
        return (PropertyModel[]) namepro.toArray(new
                PropertyModel[0]);

    }

    /**
     * 根据restype中指定的字段名称构建相应的属性定义
     */
    private void repairPropertiesByRestype(HashMap keyHash,
                                           String fildNames,
                                           int restype) {
        StringTokenizer line = new StringTokenizer(fildNames, "|");
        while (line.hasMoreTokens()) {
            StringTokenizer word = new StringTokenizer(line.nextToken(), "&");
            while (word.hasMoreTokens()) {
                String name = word.nextToken();
                PropertyModel property = new PropertyModel(0, 1,
                        new Integer(restype));
                property.setQueryField(name);
                keyHash.put(name, property);
            }
        }

    }

    /**
     * 获取资源分布表信息
     * @param order String
     * @return ArrayList
     */
    private ArrayList findRestableByRestype(int resTypeId, String order) throws
            DBFinderException {
        StringBuffer sql = new StringBuffer(
                "SELECT SERIAL_NO,TABLE_NAME,ORDER_NO ," +
                "PRE_TAB_REL_FIELD,THIS_TAB_REL_FIELD ,PRE_TABLE," +
                "HASRESTYPEFIELD   FROM PUB_RES_TABLE " +
                "WHERE RES_TYPE_ID = ? " +
                "ORDER BY ORDER_NO ");
        sql.append(order);
        Debug.println(sql.toString());
        Connection connection = null;
        PreparedStatement rss = null;
        ResultSet rs = null;
        try {
            connection = this.getConnection();
            rss = connection.prepareStatement(sql.toString());
            rss.setInt(1, resTypeId);
            rs = rss.executeQuery();
            int i = 0;
            ArrayList resultSet = new ArrayList();
            while (rs.next()) {
                i = 1;
                int serial_no = rs.getInt(i++);
                String table_name = rs.getString(i++);
                int order_no = rs.getInt(i++);
                String pre_tab_rel_id = rs.getString(i++);
                String this_tab_rel_id = rs.getString(i++);
                String pre_table = rs.getString(i++);
                String hasresField = rs.getString(i++);
                resultSet.add(
                        new RestableModel(serial_no, resTypeId, table_name,
                                          order_no, pre_tab_rel_id,
                                          this_tab_rel_id,
                                          resTypeId, pre_table, hasresField));
            }
            return resultSet;

        }
        catch (SQLException se) {
            throw new DAOSysException(se.getMessage() +
                                      MessageManagerImpl.getSystemResource().
                                      getMessage("common_message001") +
                                      sql.toString());
        }
        finally {
            this.cleanUp(connection, null, rss, rs);
        }

    }

    private boolean isThirdTableLink(int fromResType, int toResType,
                                     String tabname) throws DBFinderException {
        String sql =
                "select count(distinct t.table_name) as NumCount from pub_res_table t where (t.res_type_id=? or t.res_type_id=?) and t.table_name=?";
        Connection connection = null;
        PreparedStatement rss = null;
        ResultSet rs = null;
        boolean hasthirdTable = false;
        try {
            connection = this.getConnection();
            rss = connection.prepareStatement(sql);
            int i = 1;
            rss.setInt(i++, fromResType);
            rss.setInt(i++, toResType);
            rss.setString(i++, tabname);
            rs = rss.executeQuery();
            if (rs.next()) {
                if (rs.getInt(1) == 0) {
                    hasthirdTable = true;
                }
            }
        } catch (SQLException se) {
        throw new DAOSysException(se.getMessage() +
                                    MessageManagerImpl.getSystemResource().
                                    getMessage("common_message001")+sql);
      }
      finally {
        this.cleanUp(connection, null, rss, rs);
    }

        return hasthirdTable;
    }

    /**
   * 资源关系的访问者，用户取得资源关系信息
   *
   * @return ResrelationDAO
   * @throws DAOSysException
   */
  private ResrelationDAO getResrelationDAO() throws DAOSysException {
      if (this.resrelationDAO == null) {
          resrelationDAO = ResrelationDAOFactory.getDAO();
      }
      return this.resrelationDAO;
  }

  /**
   * 资源属性定义的访问者，用户取得资源属性定义的信息
   *
   * @return PropertyDAO
   * @throws DAOSysException
   */
  private PropertyDAO getPropertyDAO() throws DAOSysException {
       if (this.propertyDAO == null) {
           propertyDAO = PropertyDAOFactory.getDAO();
       }
       return this.propertyDAO;
   }

    /**
     * 获取sequence的DAO
     * @return
     * @throws com.talletia.resmaster.helpers.DAOSysException
     */
    private SequenceDAO getSequenceDAO () throws DAOSysException{
        if (this.sequenceDAO == null) {
            sequenceDAO = SequenceDAOFactory.getDAO();
        }
        return this.sequenceDAO;
    }

  /**
   * 附件及复合资源的访问者，用户取得资源附件及资源关键字信息
   *
   * @return RescompDAO
   * @throws DAOSysException
   */
  private RescompDAO getRescompDAO() throws DAOSysException {
        if (this.rescompDAO == null) {
            rescompDAO = RescompDAOFactory.getDAO();
        }
      return this.rescompDAO;
  }

    /**
     * <p>
     * 权限相关数据处理DAO
     * </p>
     * @return 权限相关数据处理DAO
     * @throws DAOSysException DAO系统异常
     */
    private AuthorityDAO getAuthorityDAO() throws DAOSysException {
        if (this.authorityDAO == null) {
            authorityDAO = AuthorityDAOFactory.getDAO();
        }
        return this.authorityDAO;
    }

}
