package com.talletia.resmaster.system.resobject.dao;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.model.ActionModel;
import com.talletia.resmaster.system.model.ConditionModel;
import com.talletia.resmaster.system.model.DataListChunk;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.ResrelationModel;
import com.talletia.resmaster.system.model.ResrelationPath;
import com.talletia.resmaster.system.model.ResrelationPathModel;
import com.talletia.resmaster.system.model.RestableModel;
import com.talletia.resmaster.system.model.SysConstant;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.util.tracer.Debug;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

public class ResobjectDAOOracle extends AbstractDAOImpl implements
        ResobjectDAO {

    private PropertyDAO propertyDAO;

    /**
     * update one object
     * 
     * @param action
     * @return serialNo
     * @throws DBFinderException
     *             DataBase Finder Exception
     * @throws DBUpdateException
     *             DataBase update Exception
     */
    public String updateObject(ActionModel action)
            throws DBUpdateException, DBFinderException {
        Debug.println("------update object:starting----------");
        String resObjectSerialNo = "";
        try {
            int resTypeId = action.getResTypeId();
            resObjectSerialNo = action.getResObjectId();
            PropertyModel[] params = action.getParams();

            PropertyModel prePropertyModel = getPropertyDAO()
                    .findPropertyByRestypeAndKey(resTypeId, "1");
            prePropertyModel.setPropertyValue(resObjectSerialNo);

            params = repairPropertiesByParam(params);
            String checkResult = "";
            checkResult = checkResUnique(prePropertyModel, params, false);
            if (!checkResult.equals("")) {
                throw new DBFinderException(checkResult);
            }
            HashMap hmPropInfos = splitPropertiesByTableAndParam(params,
                    new ArrayList());

            Collection resTables = findRestableByRestype(resTypeId, "ASC");
            String preTableName = null;

            HashMap curProp = new HashMap();

            String tableName = null;
            PropertyModel tmpModel = null;
            Collection paramsPerTable = null;
            for (Iterator iter = resTables.iterator(); iter.hasNext();) {

                RestableModel resTable = (RestableModel) iter.next();
                tableName = resTable.getTableName();
                if (tableName
                        .equalsIgnoreCase("PUB_PROPERTY_APPEND")) {
                    continue;
                } else if (tableName
                        .equalsIgnoreCase("WFL_REQ_ATTACH_VALUE")) {
                    continue;
                } else if (tableName
                        .equalsIgnoreCase("WFL_DIS_ATTACH_VALUE")) {
                    continue;
                } else if (tableName
                        .equalsIgnoreCase("WFL_WORK_ATTACH_VALUE")) {
                    continue;
                }
                if (!hmPropInfos.containsKey(resTable.getTableName())) {
                    continue;
                }

                if (preTableName != null
                        && !preTableName.equalsIgnoreCase(tableName)) {
                    // 表切换时先更新上一张表
                    paramsPerTable = (Collection) hmPropInfos.get(preTableName);
                    params = (PropertyModel[]) paramsPerTable
                            .toArray(new PropertyModel[0]);
                    updateObject(preTableName, curProp, params);

                    curProp.clear();
                }
                tmpModel = getPropertyFromTableMap(preTableName, resTable
                        .getPreField(), hmPropInfos, prePropertyModel);
                if (tmpModel == null) {
                    throw new DBUpdateException(
                            MessageManagerImpl
                                    .getSystemResource()
                                    .getMessage("system_message032")
                                    + resTable.getPreField());
                }
                if (resTable.getCurField() != null) {
                    curProp.put(resTable.getCurField(), tmpModel);
                } else {
                    curProp.put(prePropertyModel.getTableFieldName(),
                            tmpModel);
                }

                preTableName = tableName;
            } // end for resTables

            if (preTableName == null) {
                throw new DBFinderException(
                        MessageManagerImpl
                                .getSystemResource()
                                .getMessage("system_message035"));
            }
            paramsPerTable = (Collection) hmPropInfos.get(preTableName);
            params = (PropertyModel[]) paramsPerTable
                    .toArray(new PropertyModel[0]);
            updateObject(preTableName, curProp, params);
            curProp.clear();

            if (hmPropInfos.containsKey("PUB_PROPERTY_APPEND")) {
                paramsPerTable = (Collection) hmPropInfos.get("PUB_PROPERTY_APPEND");
                params = (PropertyModel[]) paramsPerTable
                        .toArray(new PropertyModel[0]);
                updateExtraObject(resTypeId, resObjectSerialNo, params);
            }
            if (hmPropInfos.containsKey("WFL_REQ_ATTACH_VALUE")) {
                paramsPerTable = (Collection) hmPropInfos.get("WFL_REQ_ATTACH_VALUE");
                params = (PropertyModel[]) paramsPerTable
                        .toArray(new PropertyModel[0]);
                updateExtraObject_WFL(resTypeId, resObjectSerialNo, params,
                        "WFL_REQ_ATTACH_VALUE");
            }
            if (hmPropInfos.containsKey("WFL_DIS_ATTACH_VALUE")) {
                paramsPerTable = (Collection) hmPropInfos.get("WFL_DIS_ATTACH_VALUE");
                params = (PropertyModel[]) paramsPerTable
                        .toArray(new PropertyModel[0]);
                updateExtraObject_WFL(resTypeId, resObjectSerialNo, params,
                        "WFL_DIS_ATTACH_VALUE");
            }
            if (hmPropInfos.containsKey("WFL_WORK_ATTACH_VALUE")) {
                paramsPerTable = (Collection) hmPropInfos.get("WFL_WORK_ATTACH_VALUE");
                params = (PropertyModel[]) paramsPerTable
                        .toArray(new PropertyModel[0]);
                updateExtraObject_WFL(resTypeId, resObjectSerialNo, params,
                        "WFL_WORK_ATTACH_VALUE");
            }

        } finally {
            Debug.println("-------update object:stopped----------");
        }
        return resObjectSerialNo;
    }

    /**
     * Delete one object and its relation to the parent object.
     * 
     * @param action
     * @throws DBFinderException
     *             DataBase Finder Exception
     * @throws DBUpdateException
     *             DataBase Update Exception
     * @return serialNo
     */
    public String deleteObject(ActionModel action) throws DBUpdateException,
            DBFinderException {
        Debug.println("------delete object:starting----------");
        String resObjectSerialNo = "";
        try {
            int resTypeId = action.getResTypeId();
            resObjectSerialNo = action.getResObjectId();
            int parentResTypeId = action.getParentTypeId();
            String parentResObjectSerialNo = action.getParentObjectId();

            PropertyDAO propertyDAO = getPropertyDAO();
            PropertyModel prePropertyModel = propertyDAO
                    .findPropertyByRestypeAndKey(resTypeId, "1");
            prePropertyModel.setPropertyValue(resObjectSerialNo);

            Collection resTables = findRestableByRestype(resTypeId, "DESC");

            boolean hasParent = false;

            String relatedTable = null;
            String aRestypeFieldName = null;
            String zRestypeFieldName = null;
            String aRelatedFieldName = null;
            String zRelatedFieldName = null;
            PropertyModel parentProp = null;
            if (parentResTypeId > 0 && parentResObjectSerialNo != null
                    && !parentResObjectSerialNo.equals("")) {

                ResrelationModel resrelation = buildupResrelation(
                        parentResTypeId, resTypeId);
                relatedTable = resrelation.getRelatedTable();
                aRelatedFieldName = resrelation.getARelatedField();
                zRelatedFieldName = resrelation.getZRelatedField();
                aRestypeFieldName = resrelation.getARestypeField();
                zRestypeFieldName = resrelation.getZRestypeField();

                if (relatedTable != null && aRelatedFieldName != null
                        && zRelatedFieldName != null) {
                    hasParent = true;
                    parentProp = propertyDAO.findPropertyByRestypeAndKey(
                            parentResTypeId, "1");
                    parentProp.setQueryField(aRelatedFieldName);
                    parentProp.setPropertyValue(parentResObjectSerialNo);
                }

            }

            // 删除附加信息
            String tableName = null;
            for (Iterator iter = resTables.iterator(); iter.hasNext();) {
                tableName = iter.next().toString();
                if (tableName.equalsIgnoreCase("PUB_PROPERTY_APPEND")) {
                    deleteExtraObject(resTypeId, resObjectSerialNo);
                }
                if (tableName.equalsIgnoreCase("WFL_REQ_ATTACH_VALUE")) {
                    deleteExtraObject_WFL(resTypeId, resObjectSerialNo,
                            "WFL_REQ_ATTACH_VALUE");
                }
                if (tableName.equalsIgnoreCase("WFL_DIS_ATTACH_VALUE")) {
                    deleteExtraObject_WFL(resTypeId, resObjectSerialNo,
                            "WFL_DIS_ATTACH_VALUE");
                }
                if (tableName.equalsIgnoreCase("WFL_WORK_ATTACH_VALUE")) {
                    deleteExtraObject_WFL(resTypeId, resObjectSerialNo,
                            "WFL_WORK_ATTACH_VALUE");
                }
            }

            HashMap hmPropInfos = new HashMap();
            PropertyModel tmpModel = null;
            boolean isFined = false;
            String preTableName = null;
            tableName = null;
            for (Iterator iter = resTables.iterator(); iter.hasNext();) {
                RestableModel resTable = (RestableModel) iter.next();
                tableName = resTable.getTableName();
                if (tableName
                        .equalsIgnoreCase("PUB_PROPERTY_APPEND")) {
                    continue;
                } else if (tableName
                        .equalsIgnoreCase("WFL_REQ_ATTACH_VALUE")) {
                    continue;
                } else if (tableName
                        .equalsIgnoreCase("WFL_DIS_ATTACH_VALUE")) {
                    continue;
                } else if (tableName
                        .equalsIgnoreCase("WFL_WORK_ATTACH_VALUE")) {
                    continue;
                }

                if (preTableName != null
                        && !preTableName.equalsIgnoreCase(tableName)) {
                    deleteObject(preTableName, hmPropInfos, true);
                    hmPropInfos.clear();
                }
                if (resTable.getCurField() != null) {
                    hmPropInfos.put(resTable.getCurField(), prePropertyModel);
                } else {
                    hmPropInfos.put(prePropertyModel.getTableFieldName(),
                            prePropertyModel);
                }
                if (hasParent && !isFined
                        && tableName.equalsIgnoreCase(relatedTable)) {
                    isFined = true;
                    hmPropInfos.put(aRelatedFieldName, parentProp);
                }

                preTableName = tableName;
            } // end for resTables

            if (preTableName == null) {
                throw new DBFinderException(
                        MessageManagerImpl
                                .getSystemResource()
                                .getMessage("system_message035"));
            }
            deleteObject(preTableName, hmPropInfos, false);
            hmPropInfos.clear();

            if (hasParent && !isFined) {
                hmPropInfos.put(aRelatedFieldName, parentProp);
                hmPropInfos.put(zRelatedFieldName,
                        prePropertyModel);

                if (aRestypeFieldName != null) {
                    tmpModel = new PropertyModel(0, 1, new Integer(
                            parentResTypeId));
                    tmpModel.setQueryField(aRestypeFieldName);
                    hmPropInfos.put(aRestypeFieldName, tmpModel);
                }
                if (zRestypeFieldName != null) {
                    tmpModel = new PropertyModel(0, 1, new Integer(resTypeId));
                    tmpModel.setQueryField(zRestypeFieldName);
                    hmPropInfos.put(zRestypeFieldName, tmpModel);
                }
                deleteObject(relatedTable, hmPropInfos, false);
                hmPropInfos.clear();
            }

        } finally {
            Debug.println("-------delete object:stopped----------");
        }
        return resObjectSerialNo;
    }

    /**
     * Find one object by start resTypeId and start resourceId,return all
     * properties of the object.<br>
     * 
     * @param startResTypeId
     * @param startResObjectId
     * @param hasExtraInfo
     * @return PropertyModel[] The properties of the object
     * @throws DBFinderException
     *             DataBase Finder Exception
     */
    public PropertyModel[] queryObject(int startResTypeId,
            String startResObjectId, boolean hasExtraInfo) throws DBFinderException {
        try {
            Debug
                    .println("-------query object : starting------one object by resTypeId and resObjectId-----");

            PropertyDAO propertyDAO = getPropertyDAO();

            PropertyModel startProp = propertyDAO.findPropertyByRestypeAndKey(
                    startResTypeId, "1");
            startProp.setPropertyValue(startResObjectId);

            ArrayList params = new ArrayList();
            HashMap hmPropInfos = splitPropertiesByTableAndRestype(
                    startResTypeId, params);

            ArrayList resTables = findRestableByRestype(startResTypeId, "ASC");

            Collection result = queryObject(null, -1, startProp, startProp,
                    resTables, hmPropInfos, params, null, hasExtraInfo, hasExtraInfo, true).getDataList();

            return (PropertyModel[]) ((Collection) result.iterator().next())
                    .toArray(new PropertyModel[0]);
        } finally {
            Debug.println("-------query object : stopped-----------");
        }

    }

    /**
     * 通过资源对象的参数查询该对象的属性数据
     * 
     * @param action
     * @return DataListChunk
     * @throws DBFinderException
     */
    public DataListChunk queryObject(ActionModel action)
            throws DBFinderException {
        try {
            Debug
                    .println("-------query object : starting-------one object by ActionModel----");

            int resTypeId = action.getResTypeId();
            String resObjectSerialNo = action.getResObjectId();
            PropertyModel[] params = action.getParams();

            PropertyDAO propertyDAO = getPropertyDAO();
            PropertyModel prePropertyModel = propertyDAO
                    .findPropertyByRestypeAndKey(resTypeId, "1");
            prePropertyModel.setPropertyValue(resObjectSerialNo);

            params = repairPropertiesByParam(params);
            ArrayList paramRelations = new ArrayList();
            HashMap hmPropInfos = splitPropertiesByTableAndParam(params,
                    paramRelations);

            ArrayList resTables = findRestableByRestype(resTypeId, "ASC");

            DataListChunk datalistChunk1 = queryObject(null, -1,
                    prePropertyModel, prePropertyModel, resTables,
                    hmPropInfos, paramRelations, null, false, false, true);
            return datalistChunk1;
        } finally {
            Debug.println("-------query object : stopped-----------");
        }

    }

    /**
     * 通过资源类型和资源对象ID查询该对象的所有属性数据
     * 
     * @param resTypeId
     * @param resObjectSerialNo
     * @return DataListChunk
     * @throws DBFinderException
     */
    public DataListChunk queryObject(int resTypeId, String resObjectSerialNo)
            throws DBFinderException {
        try {
            Debug
                    .println("-------query object : starting------one object by resTypeId and resObjectId-----");

            PropertyDAO propertyDAO = getPropertyDAO();
            PropertyModel prePropertyModel = propertyDAO
                    .findPropertyByRestypeAndKey(resTypeId, "1");
            prePropertyModel.setPropertyValue(resObjectSerialNo);

            ArrayList params = new ArrayList();
            HashMap hmPropInfos = splitPropertiesByTableAndRestype(resTypeId,
                    params);

            ArrayList resTables = findRestableByRestype(resTypeId, "ASC");

            DataListChunk datalistChunk2 = queryObject(null, -1,
                    prePropertyModel, prePropertyModel, resTables, hmPropInfos,
                    params, null, false, false, true);
            return datalistChunk2;
        } finally {
            Debug.println("-------query object : stopped-----------");
        }
    }

    /**
     * 通过资源类型编码和条件,查询产生的数据列表
     * 
     * @param orderField
     * @param firstRow
     * @param resTypeId
     * @param where
     * @param isQueryTotalRows
     * @return DataListChunk 对象数据列表
     */
    public DataListChunk queryObject(String orderField, int firstRow,
            int resTypeId, String where, boolean isQueryTotalRows) throws DBFinderException {
        try {
            Debug
                    .println("-------query object : starting-----one level all object by resTypeId------");
            // 准备开始查询条件
            PropertyDAO propertyDAO = getPropertyDAO();
            PropertyModel startProp = propertyDAO
                    .findPropertyByRestypeAndKey(resTypeId, "1");

            ArrayList params = new ArrayList();
            HashMap hmPropInfos = splitPropertiesByTableAndRestype(resTypeId,
                    params);

            ArrayList resTables = findRestableByRestype(resTypeId, "ASC");

            ArrayList conditions = new ArrayList();
            if (where != null && !where.equals("")) {
                conditions.add(new ConditionModel(resTypeId, where));
            }
            return queryObject(orderField, firstRow, startProp, startProp, resTables,
                    hmPropInfos, params, conditions, true, true, isQueryTotalRows);
        } finally {
            Debug.println("-------query object : stopped-----------");
        }
    }

    /**
     * Query the child objects of one child resource type that are related to
     * one parent object.
     * 
     * @param orderField
     * @param firstRow
     * @param parentResTypeId
     * @param parentResObjectSerialNo
     * @param childResTypeId
     * @param isQueryTotalRows
     * @return DataListChunk
     * @throws DBFinderException
     */
    public DataListChunk queryObject(String orderField, int firstRow,
            int parentResTypeId, String parentResObjectSerialNo,
            int childResTypeId, boolean isQueryTotalRows) throws DBFinderException {
        try {
            Debug
                    .println("-------query object : starting------one childResTypeId level all object by resTypeId and resObjectId-----");

            ResrelationModel resrelation = buildupResrelation(
                    parentResTypeId, childResTypeId);
            String relatedTable = resrelation.getRelatedTable();
            String aRelatedFieldName = resrelation.getARelatedField();
            String zRelatedFieldName = resrelation.getZRelatedField();
            String aRestypeFieldName = resrelation.getARestypeField();
            String zRestypeFieldName = resrelation.getZRestypeField();

            PropertyDAO propertyDAO = getPropertyDAO();
            ArrayList params = new ArrayList();

            PropertyModel parentProp = null;
            if (relatedTable == null || aRelatedFieldName == null
                    || zRelatedFieldName == null) {
                throw new DBFinderException(
                        MessageManagerImpl
                                .getSystemResource()
                                .getMessage("system_message036"));
            }
            parentProp = propertyDAO.findPropertyByRestypeAndKey(
                    parentResTypeId, "1");
            parentProp.setQueryField(aRelatedFieldName);
            parentProp.setPropertyValue(parentResObjectSerialNo);
            params.add(parentProp);
            
            String tableFieldName = null;
            StringBuffer tmp = new StringBuffer("(");
            if (aRestypeFieldName != null) {
                tmp.append(aRestypeFieldName + "=" + parentResTypeId);
            } else {
                tmp.append("?");
            }
            tmp.append(")");
            tableFieldName = zRelatedFieldName
                    .concat(tmp.toString());
            
            tmp = new StringBuffer("(");
            if (zRestypeFieldName != null) {
                tmp.append(zRestypeFieldName + "=" + childResTypeId);
            } else {
                tmp.append("?");
            }
            tmp.append(")");
            tableFieldName = tableFieldName.concat(tmp.toString());

            PropertyModel childProp = propertyDAO
                    .findPropertyByRestypeAndKey(childResTypeId, "1");

            ArrayList realParams = new ArrayList();
            HashMap hmPropInfos = splitPropertiesByTableAndRestype(
                    childResTypeId, realParams);
            if (!hmPropInfos.containsKey(relatedTable)) {
                hmPropInfos.put(relatedTable, new ArrayList());
            }

            ArrayList realTables = findRestableByRestype(childResTypeId,
                    "ASC");
            RestableModel firstRestable = (RestableModel) realTables.get(0);

            if (firstRestable.getTableName().equalsIgnoreCase(relatedTable)) {
                firstRestable.setCurField(tableFieldName);
            } else {
                firstRestable.setCurField(childProp.getQueryField());
            }
            firstRestable.setPreField(tableFieldName);
            firstRestable.setPreTableName(relatedTable);
            realTables.add(0, new RestableModel(0, childResTypeId, relatedTable,
                    0, null, null));

            DataListChunk datalistChunk = queryObject(orderField, firstRow,
                    childProp, params, realTables, hmPropInfos,
                    realParams, null, true, true, isQueryTotalRows);
            return datalistChunk;
        } finally {
            Debug.println("-------query object : stopped-----------");
        }
    }

    /**
     * Query all objects of the last level of the relation path, starting
     * from one object.
     */
    public DataListChunk queryObject(String orderField, int firstRow,
            int startResTypeId, String startResObjectSerialNo,
            ResrelationPath resrelationPath,
            boolean isQueryTotalRows) throws DBFinderException {
        try {
            Debug
                    .println("-------query object : starting------Last path Level all Object by resTypeId and resObjectId-----");

            DefaultMutableTreeNode node = resrelationPath
                    .getResrelationPath();

            ResrelationPathModel childResrelation = (ResrelationPathModel) resrelationPath
                    .getLastResrelationPath();

            int childResTypeId = childResrelation.getResTypeId();

            PropertyDAO propertyDAO = getPropertyDAO();
            PropertyModel preProperty = propertyDAO
                    .findPropertyByRestypeAndKey(childResTypeId, "1");

            ArrayList params = new ArrayList();
            HashMap hmPropInfos = splitPropertiesByTableAndRestype(
                    childResTypeId, params);

            ArrayList preParams = new ArrayList();
            ArrayList resTables = new ArrayList();
            ArrayList conditions = new ArrayList();

            ResrelationModel resrelation = null;
            String relatedTable = null;
            String aRelatedFieldName = null;
            String zRelatedFieldName = null;
            String aRestypeFieldName = null;
            String zRestypeFieldName = null;
            PropertyModel selfProperty = null;
            boolean hasExtensionTable = false;
            boolean isLinkExtensionTable = false;
            int selfResTypeId = 0;
            String selfWhere = "";
            String tableFieldName = null;

            for (;;) {
                node = (DefaultMutableTreeNode) node.getFirstChild();

                selfResTypeId = ((ResrelationPathModel) node
                        .getUserObject()).getResTypeId();
                selfWhere = ((ResrelationPathModel) node.getUserObject())
                        .getWhere();
                if (selfWhere != null && !selfWhere.equals("")) {
                    conditions.add(new ConditionModel(selfResTypeId,
                            selfWhere));
                }
                int isNeedMidRes = ((ResrelationPathModel) node
                        .getUserObject()).getIsNeedMidRes();
                String midPropertyId = ((ResrelationPathModel) node
                        .getUserObject()).getMidPropertyId();
                int selfResourceTypeId_2 = ((ResrelationPathModel) node
                        .getUserObject()).getResTypeId();
                if (isNeedMidRes == 1) {
                    AddMidResPropertys(selfResourceTypeId_2,
                            midPropertyId, params);
                }
                
                int order = ((ResrelationPathModel) node.getUserObject())
                        .getOrder();
                // 对象排序
                if (order == 1) {
                    selfProperty = propertyDAO
                            .findPropertyByRestypeAndKey(selfResTypeId, "1");
                    String sortField = selfProperty.getTableName() + "."
                            + selfProperty.getTableFieldName();
                    conditions.add(new ConditionModel(selfResTypeId, sortField,
                            false));
                } else if (order == 2) {
                    selfProperty = propertyDAO
                            .findPropertyByRestypeAndDisplay(selfResTypeId, "2");
                    String sortField = selfProperty.getTableName() + "."
                            + selfProperty.getTableFieldName();
                    conditions.add(new ConditionModel(selfResTypeId, sortField,
                            false));
                }

                resrelation = buildupResrelation(startResTypeId,
                        selfResTypeId);
                relatedTable = resrelation.getRelatedTable();
                aRelatedFieldName = resrelation.getARelatedField();
                zRelatedFieldName = resrelation.getZRelatedField();
                aRestypeFieldName = resrelation.getARestypeField();
                zRestypeFieldName = resrelation.getZRestypeField();
                isLinkExtensionTable = resrelation.getHasMoreLink();
                if (hasExtensionTable && !isLinkExtensionTable) {
                    isLinkExtensionTable = true;
                    hasExtensionTable = false;
                } else {
                    if (isLinkExtensionTable) {
                        hasExtensionTable = isThirdTableLink(
                                startResTypeId, selfResTypeId,
                                relatedTable);
                    }
                }

                if (relatedTable == null || aRelatedFieldName == null
                        || zRelatedFieldName == null) {
                    throw new DBFinderException(
                            MessageManagerImpl
                                    .getSystemResource()
                                    .getMessage("system_message036"));
                }
                if (tableFieldName != null) {
                    resTables.add(new RestableModel(0, selfResTypeId,
                            relatedTable, 0, tableFieldName,
                            aRelatedFieldName, isLinkExtensionTable));
                } else {
                    resTables.add(new RestableModel(0, selfResTypeId,
                            relatedTable, 0, null, null, isLinkExtensionTable));
                    PropertyModel startProp = propertyDAO
                            .findPropertyByRestypeAndKey(startResTypeId, "1");
                    startProp.setQueryField(aRelatedFieldName);
                    startProp.setPropertyValue(startResObjectSerialNo);
                    preParams.add(startProp);

                }
                tableFieldName = zRelatedFieldName;
                
                StringBuffer tmp = new StringBuffer("(");
                if (aRestypeFieldName != null) {
                    tmp.append(aRestypeFieldName + "=" + startResTypeId);
                } else {
                    tmp.append("?");
                }
                tmp.append(")");
                tableFieldName = tableFieldName.concat(tmp.toString());

                tmp = new StringBuffer("(");
                if (zRestypeFieldName != null) {
                    tmp.append(zRestypeFieldName + "=" + selfResTypeId);
                } else {
                    tmp.append("?");
                }
                tmp.append(")");
                tableFieldName = tableFieldName.concat(tmp.toString());

                startResTypeId = selfResTypeId;
                if (!hmPropInfos.containsKey(relatedTable)) {
                    hmPropInfos.put(relatedTable, new ArrayList());
                }
                if (node.getChildCount() <= 0) {
                    break;
                }
            }

            ArrayList tmp_resTable = findRestableByRestype(childResTypeId,
                    "ASC");
            RestableModel firstRestable = (RestableModel) tmp_resTable
                    .remove(0);

            if (!firstRestable.getTableName().equalsIgnoreCase(relatedTable)) {
                firstRestable.setPreField(tableFieldName);
                firstRestable.setCurField(preProperty.getQueryField());

                tmp_resTable.add(0, firstRestable);
            } else {
                if (firstRestable.getHasRestypeField() != null
                        && firstRestable.getHasRestypeField().equals("1")) {
                    for (Iterator iter = resTables.iterator(); iter.hasNext();) {
                        RestableModel tmpR = (RestableModel) iter.next();
                        if (tmpR.getResTypeId() == firstRestable
                                .getResTypeId()
                                && tmpR.getTableName().equals(
                                        firstRestable.getTableName())) {
                            tmpR.setHasRestypeField("1");
                            break;
                        }
                    }
                }
            }
            resTables.addAll(tmp_resTable);

            DataListChunk datalistChunk = queryObject(orderField, firstRow,
                    preProperty, preParams, resTables,
                    hmPropInfos, params, conditions, true, true, isQueryTotalRows);
            return datalistChunk;
        } finally {
            Debug.println("-------query object : stopped-----------");
        }
    }
    
    /**
     * Query all objects of one resource type, the properties loaded depend on
     * showOption (0, 1, 4, 5 are valid; 2 is not supported).
     * 
     * @param orderField
     * @param firstRow
     * @param resTypeId
     * @param where
     * @param showOption
     * @param isQueryTotalRows
     * @return DataListChunk
     * @throws DBFinderException
     */
    public DataListChunk queryObjectWithOption(String orderField,
            int firstRow, int resTypeId, String where,
            int showOption, boolean isQueryTotalRows) throws DBFinderException {
        try {
            Debug
                    .println("-------query object : starting------one level all object by resTypeId with option-----");
            // 准备开始查询条件
            PropertyDAO propertyDAO = this.getPropertyDAO();
            PropertyModel startProp = propertyDAO
                    .findPropertyByRestypeAndKey(resTypeId, "1");

            ArrayList params = new ArrayList();
            HashMap hmPropInfos = splitPropertiesByTableAndRestype(
                    resTypeId, showOption, params);

            ArrayList resTables = findRestableByRestype(resTypeId,
                    "ASC");

            ArrayList conditions = new ArrayList();
            if (where != null
                    && !where.equals("")) {
                conditions.add(new ConditionModel(resTypeId,
                        where));
            }
            DataListChunk datalistChunk = null;
            switch (showOption) {
            case 0:
                datalistChunk = queryObject(orderField, firstRow,
                        startProp, startProp, resTables,
                        hmPropInfos, params, conditions, true, true, isQueryTotalRows);
                break;
            case 1:
                datalistChunk = queryObject(orderField, firstRow,
                        startProp, startProp, resTables,
                        hmPropInfos, params, conditions, false, false, isQueryTotalRows);
                break;
            case 2:
                throw new DBFinderException(SysConstant.OPTIONEXCEPTION);
            case 4: {
                datalistChunk = queryObjectEfficiency(orderField, firstRow,
                        startProp, startProp, resTables,
                        hmPropInfos, params, conditions, true, true, isQueryTotalRows);
                break;
            }
            case 5: {
                datalistChunk = queryObjectEfficiency(orderField, firstRow,
                        startProp, startProp, resTables,
                        hmPropInfos, params, conditions, false, false, isQueryTotalRows);
                break;
            }
            default: {
                throw new DBFinderException(
                        SysConstant.OPTIONERROR);
            }
            }
            return datalistChunk;
        } finally {
            Debug.println("-------query object : stopped-----------");
        }
    }

}
