package com.talletia.resmaster.system.resobject.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.authority.model.AuthorityModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.DataListChunk;
import com.talletia.resmaster.system.model.PropertyModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class ResobjectDAOOracle extends com.talletia.resmaster.helpers.AbstractDAOImpl implements com.talletia.resmaster.system.resobject.dao.ResobjectDAO {
    //-----------------------------------------------------------------
    //----- 属性
    //-----------------------------------------------------------------

    private com.talletia.resmaster.system.property.dao.PropertyDAO propertyDAO;// 属性资源dao

    //-----------------------------------------------------------------
    //AssistRestableModel辅助restablemodel类;作处理表时按表id和名称校验用.
    //-----------------------------------------------------------------

    class AssistRestableModel implements java.io.Serializable {
        int resTypeId;
        String tableName;

        AssistRestableModel(int restypeid, String tablename) {
            resTypeId = restypeid;
            tableName = tablename;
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

        public boolean equals(Object obj) {
            if (obj instanceof AssistRestableModel)
                return ((AssistRestableModel) obj).getRestypeid()
                        == resTypeId
                        && ((AssistRestableModel) obj)
                        .getTablename()
                        .equalsIgnoreCase(
                                tableName);
            else
                return super.equals(obj);

        }

        public String toString() {
            return ("resTypeId is :" + resTypeId + "  and  " + "tableName is  :" + tableName);
        }
    }


    private DataListChunk queryObjectWithAuth(String nextCusor, int maxResultCount, com.talletia.resmaster.system.model.PropertyModel sortProperty, Collection propertyList, Collection restableList, HashMap restypeProperty, ArrayList displayProperty, Collection advanceQueryCriteria, boolean getAllCode, String strIDList, boolean isASC, AuthorityModel m) throws DBFinderException {
        boolean needFlag;
        boolean meetLastOne;
        com.talletia.resmaster.system.model.ResAliasModel resAlias = new com.talletia.resmaster.system.model.ResAliasModel();
        ArrayList tablePool = new ArrayList();
        Collection pubPropertys = new ArrayList();
        boolean hasResultOverCount = false;
        Collection sortPropertys = new ArrayList();
        //得到查询的resource对象的sql
        StringBuffer select = new StringBuffer("SELECT DISTINCT ");
        StringBuffer from = new StringBuffer(" FROM ");
        StringBuffer where = new StringBuffer(" WHERE ");
        //for multi propertyTables
        int needDoMutipleTable = 0;
        String multipleTableAliasName = "";
        com.talletia.resmaster.system.model.RestableModel multipleTableModel = null;
        Iterator restables = restableList.iterator();
        while (restables.hasNext()) {
            com.talletia.resmaster.system.model.RestableModel restable = (com.talletia.resmaster.system.model.RestableModel) restables.next();
            meetLastOne = !restables.hasNext();
            int restypeid = restable.getResTypeId();
            String tablename = restable.getTableName();
            boolean hasMoreLink = restable.getHasMoreLink();
            String aliaName = resAlias.getAliasName(restypeid, tablename);
            boolean isNotPubAppend = !(tablename.equalsIgnoreCase("PUB_PROPERTY_APPEND"));
            //对于 pub_property_appred 表,不处理
            if (isNotPubAppend) {
                //判断该表是否在属性表映射中
                needFlag = restypeProperty.containsKey(tablename);
                if (needFlag) {
                    //是否已在表池中,只处理第一次
                    needFlag = tablePool.contains(new AssistRestableModel(restypeid, tablename
                    ));
                    if (!needFlag) {
                        tablePool.add(new AssistRestableModel(restypeid, tablename));
                        from.append(tablename);
                        from.append(" ");
                        from.append(aliaName);
                        from.append(",");
                        where.append(aliaName);
                        where.append(".");
                        where.append("DELETE_STATE = '0' AND ");
                    }
                    //处理restype_id
                    String restype = restable.getHasRestypeField();
                    if (restype != null && restype
                                           .equals("1")) {
                        where.append(aliaName + ".RES_TYPE_ID = " + sortProperty.getResTypeId() + " AND ");
                    }
                    //处理与表关联的各种条件
                    if (restable.getPreField() == null && propertyList != null) {
                        //处理简单关联
                        for (Iterator condition = propertyList.iterator(); condition.hasNext(); ) {
                            com.talletia.resmaster.system.model.PropertyModel property = (com.talletia.resmaster.system.model.PropertyModel) condition.next();
                            where.append(buildupSQLWhere(aliaName, tablename, sortProperty, property, m));
                        }
                    } else {
                        //处理与表关联的特殊条件
                        if (hasMoreLink && needDoMutipleTable != 0) {
                            //处理多链接表
                            where.append(buildupMultiSQLWhere(resAlias, multipleTableModel, restable, sortProperty));
                            needDoMutipleTable = 0;
                        } else if (needDoMutipleTable != 0) {
                            //处理多表同一关联条件.
                            where.append(buildupSQLWhere(multipleTableAliasName, resAlias, multipleTableModel, sortProperty));
                            where.append(buildupSQLWhere(aliaName, resAlias, restable, sortProperty));
                            needDoMutipleTable = 0;
                        } else if (!hasMoreLink || meetLastOne) {
                            //处理单表特殊条件
                            where.append(buildupSQLWhere(aliaName, resAlias, restable, sortProperty));
                        } else {
                            //在此记录多表的属性队列.
                            needDoMutipleTable = 1;
                            multipleTableAliasName = aliaName;
                            multipleTableModel = restable;
                        }
                    }
                }
            }
        }
        //处理高级搜索字段和值
        Iterator cri = advanceQueryCriteria != null ? advanceQueryCriteria.iterator() : null;
        for (; cri != null && cri.hasNext();) {
            com.talletia.resmaster.system.model.ConditionModel condition = (com.talletia.resmaster.system.model.ConditionModel) cri.next();
            if (condition != null && condition.getIsWhere()) {
                where.append("(");
                where.append(buildupSQLWhere(resAlias, condition, tablePool));
                where.append(") AND ");
            }
        }
        com.talletia.resmaster.system.model.PropertyModel propertyTemp = null;
        //处理页面显示的字段.
        for (int i = 0; i < displayProperty.size(); i++) {
            propertyTemp = (com.talletia.resmaster.system.model.PropertyModel) displayProperty.get(i);
            String displayType = propertyTemp.getDisplayStyle();
            if (!displayType.equals("d")) {
                select.append(resAlias.getAliasName(propertyTemp
                        .getResTypeId(), propertyTemp.getTableName()));
                select.append(".");
                select.append(propertyTemp.getQueryField());
                select.append(" as alias" + i);
                select.append(",");
            }
            if (getAllCode && (displayType.equals("3") || displayType.equals("5")
                    || displayType.equals("d"))) {
                pubPropertys.add(new Integer(propertyTemp.getPropertyId()));
            }
        }
        com.talletia.resmaster.util.tracer.Debug.println("select:" + select.toString());
        com.talletia.resmaster.util.tracer.Debug.println("from:" + from.toString());
        com.talletia.resmaster.util.tracer.Debug.println("where:" + where.toString());
        //移掉结尾的","
        String selectStr = select.substring(0, select.length() - 1);
        String fromStr = from.substring(0, from.length() - 1);
        String whereStr = "";
        //处理批量的修改与添加.
        boolean isUpdate = false;
        if (strIDList != null && !strIDList.trim().equals("")) {
            isUpdate = true;
        }
        //处理查询条件
        if (isUpdate) {
            where.append(resAlias.getAliasName(sortProperty.getResTypeId(), sortProperty.getQueryTable()));
            where.append(".");
            where.append(sortProperty.getQueryField());
            where.append(" in (" + strIDList + " )");
            whereStr = where.toString();
        } else {
            //移掉结尾的"AND "
            if (where.length() > 7) {
                whereStr = where.substring(0, where.length() - 4);
            }
        }
        // 处理上一页，下一页的问题
        StringBuffer sqlBuffer = new StringBuffer(selectStr);
        sqlBuffer.append(fromStr);
        sqlBuffer.append(whereStr);
        sqlBuffer.append(" ORDER BY ");
        String sName = resAlias.getAliasName(sortProperty
                .getResTypeId(), sortProperty.getQueryTable());
        sqlBuffer.append(sName);
        sqlBuffer.append(".");
        sqlBuffer.append(sortProperty.getQueryField());
        if (isASC) {
            sqlBuffer.append(" ASC ");
        } else {
            sqlBuffer.append(" DESC ");
        }
        //计算满足要求的搜索结果集对象的个数
        int resultCusorCount = 0;
        if (nextCusor != null
                && nextCusor.equals("-1")) {
            nextCusor = "0";
            resultCusorCount = calculateObjectCount(sName + "." + sortProperty.getQueryField(), sqlBuffer.toString());
        }
        ArrayList resultList = new ArrayList();
        int index = sqlBuffer.toString()
                .indexOf("WHERE");
        if (nextCusor != null && !nextCusor.trim().equals("")
                && !nextCusor.equals("0")) {
            StringBuffer sortMarker = new StringBuffer();
            sortMarker.append(sName);
            sortMarker.append(".");
            sortMarker.append(sortProperty.getQueryField());
            if (isASC) {
                sortMarker.append(" > ");
            } else {
                sortMarker.append(" < ");
            }
            //根据属性字段类型,拼接字符串.
            buildSQLKeyValue(sortMarker, sortProperty.getTableFieldType(), nextCusor);
            sortMarker.append(" AND ");
            sqlBuffer.insert(index + 6, sortMarker.toString());
        }
        //降序时外面再包一层查询
        if (!isASC) {
            sqlBuffer.insert(0, "SELECT * FROM ( ");
            sqlBuffer.append(" ) ");
        }
        int minCnt = 1000;
        int start = 0;
        StringBuffer wherePart = new StringBuffer("");
        if (maxResultCount >= 0) {
            if (maxResultCount == 0) {
                minCnt = 100;
            } else {
                minCnt = Math.min(maxResultCount, 1000);
            }
            if (isASC) {
                wherePart.append("WHERE ROWNUM <= " + (minCnt + 1));
            } else {
                sqlBuffer.append("WHERE ROWNUM <=" + (minCnt + 1));
            }
        } else if (maxResultCount < 0) {
            meetLastOne = true;
        }
        //sort两次
        com.talletia.resmaster.system.model.PropertyModel sortPro = propertyDAO.findPropertyByRestypeAndDisplay(
                sortProperty.getResTypeId(), "2");
        sqlBuffer.insert(0, "SELECT * FROM (");
        sqlBuffer.append(" )  ");
        sqlBuffer.append(wherePart.toString());
        sqlBuffer.append("  ORDER BY ");
        StringBuffer orderStr = new StringBuffer("");
        Iterator ord = advanceQueryCriteria != null ? advanceQueryCriteria.iterator() : null;
        for (; ord != null && ord.hasNext();) {
            com.talletia.resmaster.system.model.ConditionModel condition = (com.talletia.resmaster.system.model.ConditionModel) ord.next();
            if (condition != null && condition.getIsOrder()) {
                orderStr.append(buildupSQLOrder(resAlias, condition, tablePool));
                orderStr.append(" , ");
            }
        }
        String orderByStr = orderStr.toString().toLowerCase();
        if (!orderByStr.equals("")) {
            sqlBuffer.append(convertOrderToAliasName(selectStr.toLowerCase(), orderByStr));
        }
        sqlBuffer.append(getFieldAliasName(selectStr.toLowerCase(), sortPro.getQueryField()
                .toLowerCase()));
        com.talletia.resmaster.util.tracer.Debug.println("final sql(auth):" + sqlBuffer.toString());
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            stmt = conn.prepareStatement(sqlBuffer.toString());
            rs = stmt.executeQuery();
            PropertyModel needPropertyInfo[] = null;
            Object alternaInfo[] = null;
            Object sortpropertyArray[] = pubPropertys.toArray();
            HashMap indexAndCodes[] = new HashMap[sortpropertyArray.length];
            boolean isFirst = true;
            HashMap propertyCache = new HashMap();
            String compareMax = "0";
            String compareMin = "999999999999999999999999";
            int vecSortId = 0;
            int cursorCount = 0;
            boolean getNewSort = false;
            int pageSize = minCnt;
            while (rs.next()) {
                HashMap newProperty = new HashMap();
                ArrayList resultTmp = new ArrayList();
                int i = 1;
                for (int m0 = 0; m0 < displayProperty.size(); m0++) {
                    PropertyModel prompty = (PropertyModel) displayProperty.get(m0);
                    Object queryValue = null;
                    if (prompty.getDisplayStyle().equals("d")) {
                        queryValue = sortProperty.getPropertyValue();
                    } else {
                        queryValue = rs.getObject(i++);
                    }
                    PropertyModel tmpPro = prompty.copy();
                    tmpPro.setPropertyValue(queryValue);
                    if (prompty.getPropertyId() == sortProperty.getPropertyId()) {
                        //sort property
                        sortPropertys.add(tmpPro);
                        sortProperty.setPropertyValue(queryValue);
                        if (isASC) {
                            if (compareMax.compareToIgnoreCase(queryValue.toString()) < 0) {
                                getNewSort = true;
                                compareMax = queryValue.toString();
                            }
                        } //升序比较大小
                else {
                            if (compareMin.compareToIgnoreCase(queryValue.toString()) > 0) {
                                getNewSort = true;
                                compareMin = queryValue.toString();
                            }
                        } //降序比较大小
                    }
                    newProperty.put(new Integer(tmpPro.getPropertyId()), tmpPro);
                    resultTmp.add(tmpPro);
                }
                //处理临时表
                if (restypeProperty.containsKey("PUB_PROPERTY_APPEND")) {
                    for (Iterator pro = ((Collection) restypeProperty.get("PUB_PROPERTY_APPEND")).iterator(); pro != null
                            && pro.hasNext(); ) {
                        PropertyModel tmpProperty = (PropertyModel) pro.next();
                        resultTmp.add(queryExtraObject(sortProperty, tmpProperty));
                        newProperty.put(new Integer(tmpProperty
                                .getPropertyId()), queryExtraObject(sortProperty, tmpProperty));
                    }
                }
                resultList.add(resultTmp);
                if (getNewSort) {
                    getNewSort = false;
                    vecSortId = cursorCount;
                }
                if (isFirst) {
                    for (int k = 0; k < sortpropertyArray.length; k++) {
                        PropertyModel tmpp = (PropertyModel) newProperty.get(sortpropertyArray[k]);
                        String beginSort = null;
                        Object key = null;
                        if (tmpp.getPropertyValue() != null) {
                            beginSort = tmpp.getPropertyValue().toString();
                        }
                        indexAndCodes[k] = getAllPropertyCode(tmpp, beginSort, newProperty, propertyCache);
                    }
                    isFirst = false;
                }
                for (int key = 0; key < sortpropertyArray.length; key++) {
                    PropertyModel tmpp = (PropertyModel) newProperty.get(sortpropertyArray[key]);
                    Object value = null;
                    String tmpValue = null;
                    if (tmpp.getPropertyValue() != null) {
                        String keyValue = tmpp.getPropertyValue()
                                .toString();
                        HashMap map = indexAndCodes[key];
                        value = map.get(keyValue);
                        if (value != null) {
                            tmpValue = value.toString();
                        }
                        if (tmpValue == null) {
                            tmpValue = getPropertyCode(tmpp, keyValue, newProperty
                                    , propertyCache);
                            map.put(keyValue, tmpValue);
                        }
                    }
                    tmpp.setPropertyCode(tmpValue);
                }
                cursorCount++;
            }
            if (cursorCount > pageSize) {
                hasResultOverCount = true;
                resultList.remove(vecSortId);
            }
        } catch (SQLException e) {
            throw new DAOSysException(e.getMessage()
                    + MessageManagerImpl.getSystemResource()
                    .getMessage("common_message001") + sqlBuffer.toString());
        } finally {
            cleanUp(conn, null, stmt, rs);
        }
        if (getAllCode) {
            dealWithPubProperty(sortProperty, sortPropertys, resultList);
        }
        return new DataListChunk(resultCusorCount, resultList, 0, hasResultOverCount);
    }
}
