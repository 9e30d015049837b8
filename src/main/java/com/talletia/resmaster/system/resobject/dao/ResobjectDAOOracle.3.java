package com.talletia.resmaster.system.resobject.dao;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.authority.model.AuthorityModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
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
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 
 * <br>功能说明：查询资源对象的方法集合
 */
public class ResobjectDAOOracle extends AbstractDAOImpl implements ResobjectDAO {
    private PropertyDAO propertyDAO;
    
    
    /**
     * 根据资源类型Id及对象名查询对象的方法.
     * @param ownerName 资源库用户名称
     * @param ownerId 资源库用户Id
     * @param resTypeId 资源类型Id
     * @param objectName 查询条件
     * @param option (GET_DETAIL、GET_GENERAL、GET_SPECIFIC、GET_DETAIL_EFFICIENCY、GET_GENERAL_EFFICIENCY)
     * @param isCaseSensitive 是否区分大小写
     * @param isExactQuery 是否精确查询
     * @param isMainTainState 查询数据在并发、刷新、重做时的保持状态
     * @return 查询结果
     * @exception DBFinderException 选项option错误
     */
    public DataListChunk queryObject(String ownerName, int ownerId, int resTypeId, 
                                     String objectName, int option, boolean isCaseSensitive, 
                                     boolean isExactQuery, boolean isMainTainState) throws DBFinderException {
        Debug.println("-------query object : starting-------one level all object " +
                "by resTypeId and objectName----");
        try {
            PropertyDAO propertyDAO = getPropertyDAO();
            PropertyModel key = propertyDAO.findPropertyByRestypeAndKey(resTypeId, "1");
            ArrayList midpropertys = new ArrayList();
            HashMap tableFields = this.splitPropertiesByTableAndRestype(resTypeId, option, midpropertys);
            ArrayList restables = this.findRestableByRestype(resTypeId, "ASC");
            ArrayList conditionModels = null;
            ArrayList condReturn = splitFindConditon(objectName); //拆分查询条件
            objectName = (String) condReturn.get(0);   //得到过滤条件
            String objectProKey = (String) condReturn.get(1);  //得到属性的主键编号
            //单引号转义，避免拼接进SQL时破坏语句
            String quotedName = objectName == null ? null : objectName.replace("'", "''");
            PropertyModel curProperty  = null;
            if (objectProKey.equals("1")) {
                curProperty = propertyDAO.findPropertyByRestypeAndDisplay(resTypeId, "2");
            } else {
                curProperty = propertyDAO.findPropertyByRestypeAndKey(resTypeId, objectProKey);
            }
            //捕捉器语句，只有创建一个条件
            StringBuffer currentCondition = new StringBuffer();
            if (isExactQuery) { //如果是精确查询
                if (isCaseSensitive) {  //如果区分大小写
                    currentCondition.append(curProperty.getQueryField() + "=");
                    currentCondition.append("'" + quotedName + "'");
                } else {
                    currentCondition.append("UPPER(" + curProperty.getQueryField() + ")=");
                    currentCondition.append("'" + quotedName.toUpperCase() + "'");
                }
            } else {
                if (isCaseSensitive) {  //如果区分大小写
                    currentCondition.append(curProperty.getQueryField() + " like ");
                    currentCondition.append("'%" + quotedName + "%'");
                } else {
                    currentCondition.append("UPPER(" + curProperty.getQueryField() + ") like ");
                    currentCondition.append("'%" + quotedName.toUpperCase() + "%'");
                }
            }
            
            //如果currentCondition不为null，则加入到条件集合中
            if (currentCondition != null && !currentCondition.equals("")) {
                conditionModels = new ArrayList();
                ConditionModel conditionModel = new ConditionModel(resTypeId, currentCondition.toString());
                conditionModels.add(conditionModel);
            }
            switch (option) {
            case 0: // GET_DETAIL
                return queryObject(ownerName,ownerId,key, key, restables, tableFields, midpropertys, conditionModels, 
                                   true, true, isMainTainState);
            case 1: // GET_GENERAL
                return queryObject(ownerName,ownerId,key, key, restables, tableFields, midpropertys, conditionModels, 
                                   false, false, isMainTainState);
            /*该选项暂不支持*/
            case 2: // GET_SPECIFIC
                throw new DBFinderException(SysConstant.OPTIONEXCEPTION);
            case 4: // GET_DETAIL_EFFICIENCY
                return queryObjectEfficiency(ownerName,ownerId,key, key, restables, tableFields, midpropertys, conditionModels, 
                                   true, true, isMainTainState); 
                
            case 5: // GET_GENERAL_EFFICIENCY
                return queryObjectEfficiency(ownerName,ownerId,key,key,restables,tableFields,midpropertys,conditionModels,
                        false,false,isMainTainState);
            default:  
                throw new DBFinderException(SysConstant.OPTIONERROR);
            }
        } finally {
            Debug.println("-------query object : stopped-----------");
        }
    }
    
    /**
     * 根据上一级资源类型Id查询对象的方法，即一层查询.
     * @param ownerName 资源库用户名称
     * @param ownerId 资源库用户Id
     * @param resTypeId 上一阶资源的资源类型Id
     * @param allOrelResObjectId 上一阶资源的对象Id
     * @param childResTypeId 所查资源的资源类型Id
     * @param option (GET_DETAIL、GET_GENERAL、GET_SPECIFIC、GET_DETAIL_EFFICIENCY、GET_GENERAL_EFFICIENCY)
     * @param isMainTainState 查询数据在并发、刷新、重做时的保持状态
     * @return 查询结果
     * @exception DBFinderException  选项option错误，或关系表信息不全
     */
    public DataListChunk queryObject(String ownerName, int ownerId, int resTypeId, String allOrelResObjectId,
                                     int childResTypeId, int option, boolean isMainTainState) throws DBFinderException {
        Debug.println("-------query object : starting------one childResTypeId level all object by resTypeId "
                        + "and resObjectId and option----");
        try {
            ResrelationModel midResrelation = buildupResrelation(resTypeId, childResTypeId);

            String relatedTable = midResrelation.getRelatedTable();
            String aRelatedField = midResrelation.getARelatedField();
            String zRelatedField = midResrelation.getZRelatedField();
            String aRestypeField = midResrelation.getARestypeField();
            String zRestypeField = midResrelation.getZRestypeField();
            
            PropertyDAO propertyDAO = getPropertyDAO();
            
            ArrayList properties = new ArrayList();
            ArrayList conditionModels = null;

            if (relatedTable == null || aRelatedField == null || zRelatedField == null) {
                throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("system_message036"));
            }
            // 组装关系表字段查询语句
            PropertyModel key = propertyDAO.findPropertyByRestypeAndKey(resTypeId, "1");
            key.setQueryField(aRelatedField);
            key.setPropertyValue(allOrelResObjectId);
            properties.add(key);
            StringBuffer selRelationRestypeId = new StringBuffer("(");
            if (aRestypeField != null) {
                selRelationRestypeId.append(aRestypeField + "=" + resTypeId);
            } else {
                selRelationRestypeId.append("?");
            }
            selRelationRestypeId.append(")");
            zRelatedField = zRelatedField.concat(selRelationRestypeId.toString());
            StringBuffer selCRelationRestypeId = new StringBuffer("(");
            if (zRestypeField != null) {
                selCRelationRestypeId.append(zRestypeField + "=" + childResTypeId);
            } else {
                selCRelationRestypeId.append("?");
            }
            selCRelationRestypeId.append(")");
            zRelatedField = zRelatedField.concat(selCRelationRestypeId.toString());
            /*组装表字段查询语句以及表个数查询条件*/
            PropertyModel childKey = propertyDAO.findPropertyByRestypeAndKey(childResTypeId, "1");
            ArrayList midpropertys = new ArrayList();
            HashMap tableFields = this.splitPropertiesByTableAndRestype(childResTypeId, option, midpropertys);
            if (!tableFields.containsKey(relatedTable)) {
                ArrayList pros = new ArrayList();
                tableFields.put(relatedTable, pros);
            }
            ArrayList restables = this.findRestableByRestype(childResTypeId, "ASC");
            RestableModel curRestable = (RestableModel) restables.get(0);
            if (curRestable.getTableName().equalsIgnoreCase(relatedTable)) { // 如果查询的关系表就是第一阶查询表
                curRestable.setCurField(zRelatedField);// 把组装的值当作字段名称
            } else {
                curRestable.setCurField(childKey.getQueryField());
            }
            curRestable.setPreField(zRelatedField);
            curRestable.setPreTableName(relatedTable);
            RestableModel restable = new RestableModel(0, childResTypeId, relatedTable, 0, null, null);
            restables.add(0, restable);
            switch (option) {
            case 0: // GET_DETAIL
                return queryObject(ownerName,ownerId,childKey, properties, restables, tableFields, midpropertys, conditionModels, true, true,
                                   isMainTainState);

            case 1: // GET_GENERAL
                return queryObject(ownerName,ownerId,childKey, properties, restables, tableFields, midpropertys, conditionModels, false, false,
                                   isMainTainState);

            /*该选项暂不支持*/
            case 2: // GET_SPECIFIC
                throw new DBFinderException(SysConstant.OPTIONEXCEPTION);

            case 4: // GET_DETAIL_EFFICIENCY
                return queryObjectEfficiency(ownerName,ownerId,childKey, properties, restables, tableFields,midpropertys,conditionModels, 
                                             true, true, isMainTainState);

            case 5: // GET_GENERAL_EFFICIENCY
                return queryObjectEfficiency(ownerName,ownerId,childKey, properties, restables, tableFields,midpropertys,conditionModels, 
                                             false, false, isMainTainState);

            default:
                throw new DBFinderException(SysConstant.OPTIONERROR);
            }
        } finally {
            Debug.println("-------query object : stopped-----------");
        }
    }
    
    /**
     * 根据路径公用类查询对象的方法，多层路径查询.
     * @param ownerName 资源库用户名称
     * @param ownerId 资源库用户Id
     * @param resTypeId 路径起始资源的资源类型Id
     * @param objectName 路径起始对象的值
     * @param path 查询路径公用类
     * @param option (GET_DETAIL、GET_GENERAL、GET_SPECIFIC、GET_DETAIL_EFFICIENCY、GET_GENERAL_EFFICIENCY)
     * @param isMainTainState 查询数据在并发、刷新、重做时的保持状态
     * @return 查询结果
     * @exception DBFinderException 选项option错误，或关系表信息不全
     */
    public DataListChunk queryObject(String ownerName, int ownerId,int resTypeId, String objectName,ResrelationPath path, int option,boolean isMainTainState)throws DBFinderException {
        Debug.println("-------query object : starting------Last path Level all Object by resTypeId and "
                        + "resObjectId and option-----");
        try {
            DefaultMutableTreeNode resrelationPathNode = path.getResrelationPath();
            int childResTypeId = path.getLastResrelationPath().getResTypeId();
            PropertyDAO propertyDAO = getPropertyDAO();
            PropertyModel lastKey = propertyDAO.findPropertyByRestypeAndKey(childResTypeId, "1");
            ArrayList midpropertys = new ArrayList();
            HashMap tableFields = this.splitPropertiesByTableAndRestype(childResTypeId, option, midpropertys);
            
            ArrayList properties = new ArrayList();
            ArrayList restables = new ArrayList();
            ArrayList conditionModels = new ArrayList();
            
            //数据准备
            PropertyModel key = null;
            
            String relatedTablegl = null;
            boolean linkTabelGL = false;
            if (resrelationPathNode.isLeaf()) {
                restables = this.findRestableByRestype(resTypeId, "ASC");
                ResrelationPathModel pathlevel = (ResrelationPathModel) resrelationPathNode.getUserObject();
                int pathLevelResTypeId = pathlevel.getResTypeId();
                //得到捕捉器表达式
                String where = pathlevel.getWhere();
                if (where != null && !where.equals("")) {
                    ConditionModel cmodel = new ConditionModel(pathLevelResTypeId, where);
                    conditionModels.add(cmodel);
                }
                lastKey.setPropertyValue(objectName);
                properties.add(lastKey);
            } else { 
                String curRestypeField = null;
                String relatedTable = "";
                int preResTypeId = resTypeId;
                do { 
                    resrelationPathNode = (DefaultMutableTreeNode) resrelationPathNode.getFirstChild();
                    ResrelationPathModel pathlevel = (ResrelationPathModel) resrelationPathNode.getUserObject();
                    int pathLevelResTypeId = pathlevel.getResTypeId();
                    //得到捕捉器表达式
                    String where = pathlevel.getWhere();
                    if (where != null && !where.equals("")) {
                        ConditionModel cmodel = new ConditionModel(pathLevelResTypeId, where);
                        conditionModels.add(cmodel);
                    }
                    //中间资源属性处理
                    int isNeedMidRes = pathlevel.getIsNeedMidRes();
                    String midPropertyId = pathlevel.getMidPropertyId();
                    int midResTypeId = pathlevel.getResTypeId();
                    if (isNeedMidRes == 1) {
                        AddMidResPropertys(midResTypeId, midPropertyId,midpropertys);
                    }
                    //排序处理
                    int order = pathlevel.getOrder();
                    if (order == 1) {
                        PropertyModel orderByProperty = propertyDAO.findPropertyByRestypeAndKey(pathLevelResTypeId, "1");
                        String orderByStr = orderByProperty.getTableName() + "."
                                            + orderByProperty.getTableFieldName();
                        ConditionModel cmodel =new ConditionModel(pathLevelResTypeId, orderByStr, false);
                        conditionModels.add(cmodel);
                    } else if (order == 2) {
                        PropertyModel orderByProperty =
                            propertyDAO.findPropertyByRestypeAndDisplay(pathLevelResTypeId, "2");
                        String orderByStr = orderByProperty.getTableName() + "."
                                            + orderByProperty.getTableFieldName();
                        ConditionModel cmodel = new ConditionModel(pathLevelResTypeId, orderByStr, false);
                        conditionModels.add(cmodel);
                    }

                    ResrelationModel resrelation = buildupResrelation(resTypeId, pathLevelResTypeId);
                    relatedTable = resrelation.getRelatedTable();
                    String aRelatedField = resrelation.getARelatedField();
                    String zRelatedField = resrelation.getZRelatedField();
                    String aRestypeField = resrelation.getARestypeField();
                    String zRestypeField = resrelation.getZRestypeField();
                    //是否有第三阶表
                    boolean hasthirdtable = resrelation.getHasMoreLink();
                    if (linkTabelGL && !hasthirdtable){
                        hasthirdtable = true;
                        linkTabelGL = false;
                    }else if (hasthirdtable){
                        linkTabelGL = this.isThirdTableLink(resTypeId, pathLevelResTypeId, relatedTable);
                    }
                    if (relatedTable == null || aRelatedField == null || zRelatedField == null) {
                        throw new DBFinderException(MessageManagerImpl.getSystemResource().
                                                            getMessage("system_message036"));
                    }
                    if (curRestypeField != null) {
                        RestableModel restable = new RestableModel(0, pathLevelResTypeId, relatedTable, 0, curRestypeField,
                                                          aRelatedField, resTypeId,relatedTablegl,"0",hasthirdtable);
                        restables.add(restable);
                    } else {
                        RestableModel restable = new RestableModel(0, pathLevelResTypeId, relatedTable, 0, null, null,hasthirdtable);
                        
                        restables.add(restable);
                        // 得到叶子节点的字段名
                        key = propertyDAO.findPropertyByRestypeAndKey(resTypeId, "1");
                        key.setQueryField(aRelatedField);
                        key.setPropertyValue(objectName);
                        properties.add(key);
                    }
                    //处理中间资源
                    if (isNeedMidRes == 1) {
                        //组装中间mid资源表
                        PropertyModel midKey = propertyDAO.findPropertyByRestypeAndKey(pathLevelResTypeId,
                                                                                               "1");
                        if (!tableFields.containsKey(midKey.getTableName())) {
                            ArrayList pros = new ArrayList();
                            tableFields.put(midKey.getTableName(), pros);
                            RestableModel restable = new RestableModel(0, pathLevelResTypeId, midKey.getTableName(), 0, 
                                                              zRelatedField, midKey.getTableFieldName(),
                                                              pathLevelResTypeId, relatedTable, null);
                            restables.add(restable);
                        }
                    }
                    curRestypeField = zRelatedField;
                    preResTypeId = resTypeId;
                    relatedTablegl = relatedTable;
                    resTypeId = pathLevelResTypeId;
                    //处理多层path，组装出来的字段查询语句
                    StringBuffer selzRelationRestypeId = new StringBuffer("(");
                    if (aRestypeField != null) {
                        selzRelationRestypeId.append(aRestypeField + "=" + preResTypeId);
                    } else {
                        selzRelationRestypeId.append("?");
                    }
                    selzRelationRestypeId.append(")");
                    curRestypeField = curRestypeField.concat(selzRelationRestypeId.toString());
                    StringBuffer selzCRelationRestypeId = new StringBuffer("(");
                    if (zRestypeField != null) {
                        selzCRelationRestypeId.append(zRestypeField + "=" + resTypeId);
                    } else {
                        selzCRelationRestypeId.append("?");
                    }
                    selzCRelationRestypeId.append(")");
                    curRestypeField = curRestypeField.concat(selzCRelationRestypeId.toString());
                    if (!tableFields.containsKey(relatedTable)) {
                        ArrayList pros = new ArrayList();
                        tableFields.put(relatedTable, pros);
                    }

                } while (resrelationPathNode.getChildCount() > 0);
                ArrayList curRestables = this.findRestableByRestype(childResTypeId, "ASC");
                RestableModel curRestable = (RestableModel) curRestables.remove(0);
                if (!curRestable.getTableName().equalsIgnoreCase(relatedTable)) {
                    curRestable.setPreField(curRestypeField);
                    curRestable.setCurField(lastKey.getQueryField());
                    curRestable.setPreTableName(relatedTable);
                    curRestables.add(0, curRestable);
                } else {
                    String f = curRestable.getHasRestypeField();
                    if (f != null && f.equals("1")) {
                        for (Iterator restableIter = restables.iterator(); restableIter.hasNext();) {
                            RestableModel temp = (RestableModel) restableIter.next();
                            if (temp.getResTypeId() == curRestable.getResTypeId()
                                && temp.getTableName().equals(curRestable.getTableName())) {
                                temp.setHasRestypeField("1");
                                break;
                            }
                        }
                    }
                }
                restables.addAll(curRestables);

            }
            switch (option) {
            case 0:
                Debug.println("----------------GET_DETAIL-------------");
                return queryObject(ownerName,ownerId,lastKey, properties, restables, tableFields, 
                                   midpropertys, conditionModels, true, true,isMainTainState);
            case 1:
                Debug.println("-----------GET_GENERAL-----------");
                return queryObject(ownerName,ownerId,lastKey, properties, restables, tableFields, 
                                   midpropertys, conditionModels, true, false,isMainTainState);
             /*该选项暂不支持*/
            case 2:
                Debug.println("--------GET_SPECIFIC--------");
                throw new DBFinderException(SysConstant.OPTIONEXCEPTION);
            case 4:
                Debug.println("-------------GET_DETAIL_EFFICIENCY-------------");
                return queryObjectEfficiency(ownerName,ownerId,lastKey, properties, restables, tableFields, 
                                             midpropertys, conditionModels, true, true, isMainTainState);
            case 5:
                Debug.println("---------GET_GENERAL_EFFICIENCY---------");
                return queryObjectEfficiency(ownerName,ownerId,lastKey, properties, restables, tableFields, 
                                             midpropertys, conditionModels, true, false, isMainTainState);
            default:
                throw new DBFinderException(SysConstant.OPTIONERROR);
            }
        } finally {
            Debug.println("-------query object : stopped-----------");
        }
     }    
    
    
    /**
     * 根据路径公用类查询对象的方法，多层路径查询，并带过滤条件.
     * @param ownerName 用户名
     * @param ownerId 用户ID
     * @param resTypeId 路径起始资源的资源类型ID
     * @param objectName 路径起始对象的值
     * @param path ResrelationPath
     * @param option GET_DETAIL、GET_GENERAL、GET_SPECIFIC、GET_DETAIL_EFFICIENCY、GET_GENERAL_EFFICIENCY
     * @param filterOption 过滤选项
     * @param filter 过滤条件
     * @param filterPath 过滤所用的路径
     * @param isMainTainState 查询数据在并发、刷新、重做时的保持状态
     * @return 查询结果
     * @exception DBFinderException 选项option错误，或关系表信息不全
     */    
    public DataListChunk queryObject(String ownerName, int ownerId,int resTypeId, String objectName,ResrelationPath path, 
                                     int option, int filterOption,String filter,ResrelationPath filterPath,
                                     boolean isMainTainState)throws DBFinderException {
        Debug.println("-------query object : starting------Last path Level all Object by resTypeId and "
                        + "resObjectId and option and filer-----");
        try {
            DefaultMutableTreeNode resrelationPathNode = path.getResrelationPath();
            int childResTypeId = path.getLastResrelationPath().getResTypeId();
            PropertyDAO propertyDAO = getPropertyDAO();
            PropertyModel lastKey = propertyDAO.findPropertyByRestypeAndKey(childResTypeId, "1");
            ArrayList midpropertys = new ArrayList();
            HashMap tableFields = this.splitPropertiesByTableAndRestype(childResTypeId, option,midpropertys);
            ArrayList properties = new ArrayList();
            ArrayList restables = new ArrayList();
            ArrayList conditionModels = new ArrayList();
            
            //数据准备
            PropertyModel key = null;
            boolean linkTabelGL = false;
            if (resrelationPathNode.isLeaf()) {
                restables = this.findRestableByRestype(resTypeId, "ASC");
                ResrelationPathModel pathlevel = (ResrelationPathModel) resrelationPathNode.getUserObject();
                int pathLevelResTypeId = pathlevel.getResTypeId();
                //得到捕捉器表达式
                String where = pathlevel.getWhere();
                if (where != null && !where.equals("")) {
                    ConditionModel cmodel = new ConditionModel(pathLevelResTypeId, where);
                    conditionModels.add(cmodel);
                }
                lastKey.setPropertyValue(objectName);
                properties.add(lastKey);
            } else { 
                String curRestypeField = null;
                String relatedTable = "";
                int preResTypeId = resTypeId;
                do { 
                    resrelationPathNode = (DefaultMutableTreeNode) resrelationPathNode.getFirstChild();
                    ResrelationPathModel pathlevel = (ResrelationPathModel) resrelationPathNode.getUserObject();
                    int pathLevelResTypeId = pathlevel.getResTypeId();
                    //得到捕捉器表达式
                    String where = pathlevel.getWhere();
                    if (where != null && !where.equals("")) {
                        ConditionModel cmodel = new ConditionModel(pathLevelResTypeId, where);
                        conditionModels.add(cmodel);
                    }
                    //中间资源属性处理
                    int isNeedMidRes = pathlevel.getIsNeedMidRes();
                    String midPropertyId = pathlevel.getMidPropertyId();
                    int midResTypeId = pathlevel.getResTypeId();
                    if (isNeedMidRes == 1) {
                        AddMidResPropertys(midResTypeId, midPropertyId,midpropertys);
                    }
                    //排序处理
                    int order = pathlevel.getOrder();
                    if (order == 1) {
                        PropertyModel orderByProperty = propertyDAO.findPropertyByRestypeAndKey(pathLevelResTypeId, 
                                                                                                       "1");
                        String orderByStr = orderByProperty.getTableName() + "."
                                            + orderByProperty.getTableFieldName();
                        ConditionModel cmodel = new ConditionModel(pathLevelResTypeId, orderByStr, false);
                        conditionModels.add(cmodel);
                    } else if (order == 2) {
                        PropertyModel orderByProperty =
                            propertyDAO.findPropertyByRestypeAndDisplay(pathLevelResTypeId, "2");
                        String orderByStr = orderByProperty.getTableName() + "."
                                            + orderByProperty.getTableFieldName();
                        ConditionModel cmodel= new ConditionModel(pathLevelResTypeId, orderByStr, false);
                        conditionModels.add(cmodel);
                    }
                    
                    
                    ResrelationModel resrelation = buildupResrelation(resTypeId, pathLevelResTypeId);
                    relatedTable = resrelation.getRelatedTable();
                    String aRelatedField = resrelation.getARelatedField();
                    String zRelatedField = resrelation.getZRelatedField();
                    String aRestypeField = resrelation.getARestypeField();
                    String zRestypeField = resrelation.getZRestypeField();
                    //是否有第三阶表
                    boolean hasthirdtable = resrelation.getHasMoreLink();
                    if (linkTabelGL && !hasthirdtable){
                        hasthirdtable = true;
                        linkTabelGL = false;
                    }else if (hasthirdtable){
                        linkTabelGL = this.isThirdTableLink(resTypeId, pathLevelResTypeId, relatedTable);
                    }
                    if (relatedTable == null || aRelatedField == null || zRelatedField == null) {
                        throw new DBFinderException(MessageManagerImpl.getSystemResource().
                                                            getMessage("system_message036"));
                    }
                    if (curRestypeField != null) {
                        //组装数据的表结构TableModel信息
                        RestableModel restable = new RestableModel(0, pathLevelResTypeId, relatedTable, 0, curRestypeField, 
                                                          aRelatedField,hasthirdtable);
                        restables.add(restable);
                    } else {
                        RestableModel restable = new RestableModel(0, pathLevelResTypeId, relatedTable, 0, null, null,
                                                          hasthirdtable);
                        restables.add(restable);
                        // 得到叶子节点的字段名
                        key = propertyDAO.findPropertyByRestypeAndKey(resTypeId, "1");
                        key.setQueryField(aRelatedField);
                        key.setPropertyValue(objectName);
                        properties.add(key);
                    }
                    
                    curRestypeField = zRelatedField;
                    preResTypeId = resTypeId;
                    resTypeId = pathLevelResTypeId;
                    //处理多层path，组装出来的字段查询语句
                    StringBuffer selzRelationRestypeId = new StringBuffer("(");
                    if (aRestypeField != null) {
                        selzRelationRestypeId.append(aRestypeField + "=" + preResTypeId);
                    } else {
                        selzRelationRestypeId.append("?");
                    }
                    selzRelationRestypeId.append(")");
                    curRestypeField = curRestypeField.concat(selzRelationRestypeId.toString());
                    StringBuffer selzCRelationRestypeId = new StringBuffer("(");
                    if (zRestypeField != null) {
                        selzCRelationRestypeId.append(zRestypeField + "=" + resTypeId);
                    } else {
                        selzCRelationRestypeId.append("?");
                    }
                    selzCRelationRestypeId.append(")");
                    curRestypeField = curRestypeField.concat(selzCRelationRestypeId.toString());
                    if (!tableFields.containsKey(relatedTable)) {
                        ArrayList pros = new ArrayList();
                        tableFields.put(relatedTable, pros);
                    }

                } while (resrelationPathNode.getChildCount() > 0);
                ArrayList curRestables = this.findRestableByRestype(childResTypeId, "ASC");
                RestableModel curRestable = (RestableModel) curRestables.remove(0);
                if (!curRestable.getTableName().equalsIgnoreCase(relatedTable)) {
                    curRestable.setPreField(curRestypeField);
                    curRestable.setCurField(lastKey.getQueryField());
                    curRestables.add(0, curRestable);
                } else {
                    String f = curRestable.getHasRestypeField();
                    if (f != null && f.equals("1")) {
                        for (Iterator restableIter = restables.iterator(); restableIter.hasNext();) {
                            RestableModel temp = (RestableModel) restableIter.next();
                            if (temp.getResTypeId() == curRestable.getResTypeId()
                                && temp.getTableName().equals(curRestable.getTableName())) {
                                temp.setHasRestypeField("1");
                                break;
                            }
                        }
                    }
                }
                restables.addAll(curRestables);

            }
            String queryFilter=getQueryFilter(filterOption, filter, filterPath);
            switch (option) {
            case 0: // GET_DETAIL
                return queryObject(ownerName,ownerId,lastKey, properties, restables, tableFields, midpropertys, conditionModels, 
                                   true, true,queryFilter, isMainTainState);
            case 1: // GET_GENERAL
                return queryObject(ownerName,ownerId,lastKey, properties, restables, tableFields, midpropertys, 
                                   conditionModels, false, false, queryFilter, isMainTainState);
            case 2: // GET_SPECIFIC
                throw new DBFinderException(SysConstant.OPTIONEXCEPTION);
            case 4: // GET_DETAIL_EFFICIENCY
                return queryObjectEfficiency(ownerName,ownerId,lastKey, properties, restables, tableFields, 
                                             midpropertys, conditionModels, true, true, queryFilter, isMainTainState);
            case 5: // GET_GENERAL_EFFICIENCY
                return queryObjectEfficiency(ownerName,ownerId,lastKey, properties, restables, tableFields, 
                                             midpropertys, conditionModels, false, false, queryFilter, isMainTainState);
            default:
                throw new DBFinderException(SysConstant.OPTIONERROR);
            }
        } finally {
            Debug.println("-------query object : stopped--------");
        }
     }   
    
    public DataListChunk queryObjectWithOption(String ownerName, int ownerId, int resTypeId, String objectName,
                                               int option, boolean isMainTainState, AuthorityModel authorityModel) throws DBFinderException {
        Debug.println("-------query object : starting------one level all object by resTypeId and authority"
                              + " with option-----");
        try {
            ArrayList conditionModels = new ArrayList();
            ConditionModel cmodel = null;
            if (objectName != null && !objectName.equals("")) {
                cmodel = new ConditionModel(resTypeId, objectName);
                conditionModels.add(cmodel);
            }
            return queryObjectWithOption(ownerName,ownerId,resTypeId,conditionModels, option, isMainTainState, authorityModel);

        } finally {
            Debug.println("-------query object : stopped-----------");
        }
    }
    
    
}
