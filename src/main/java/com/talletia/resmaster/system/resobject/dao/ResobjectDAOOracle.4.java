package com.talletia.resmaster.system.resobject.dao;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.authority.ejb.AuthorityEJB;
import com.talletia.resmaster.system.authority.model.AuthorityModel;
import com.talletia.resmaster.system.authority.model.RegionModel;
import com.talletia.resmaster.system.authority.model.RouteDetailModel;
import com.talletia.resmaster.system.authority.model.SpecialityModel;
import com.talletia.resmaster.system.exceptions.AppException;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Oracle implementation of ResobjectDAO that builds paged object queries over resource tables,
 * optionally narrowed by the user's speciality and region authority.
 */
public class ResobjectDAOOracle extends AbstractDAOImpl implements ResobjectDAO
{
    private PropertyDAO propertyDAO;

    /**
     * Resolves the route into query and resource paths, then picks the unlimited-region query or
     * the authority-joined one. queryFilter stays null unless resDetails is non-empty, its first
     * type id is non-zero and the user's specialities are limited.
     */
    private DataListChunk queryObjectWithOption(String queryStr,int pageNum,
            int resRouteId,ArrayList conditions,int option,boolean needTotal,
            AuthorityModel userAuth) throws DBFinderException
    {
        try
        {
            Debug.println("-------query object : starting-----------");
            AuthorityEJB ejb=new AuthorityEJB();
            ArrayList  resRouteDetails = new ArrayList();
            ArrayList  resDetails = new ArrayList();

            try
            {
                // Fills both lists in place; an AppException is rethrown as DBFinderException
                // carrying only its message.
                ejb.getResrouteDetail(resRouteId, resRouteDetails,
                                      resDetails);
            }
            catch (AppException ex)
            {
                throw new DBFinderException(ex.getMessage());
            }
            ResrelationPath queryPath=RouteDetailModel.toResrelationPath(
                    resRouteDetails);
            ResrelationPath resPath=RouteDetailModel.toResrelationPath(
                    resDetails);
            int resTypeId=0;
            if (resDetails.size()>0)
            {
                RouteDetailModel model=(RouteDetailModel)resDetails.get(0);
                resTypeId=model.getResTypeId();
            }
            String queryFilter=null;
            if (resTypeId!=0)
            {
                if (!SpecialityModel.isUnlimitedSpecialities(userAuth.
                        getSpecialities()))
                {
                    queryFilter=this.getQueryFilterWithAuth(resTypeId, resPath,
                            userAuth);
                }
            }

            // With unlimited regions only queryFilter narrows the result; otherwise the route is
            // joined with the user's authority.
            if (RegionModel.isUnlimitedRegion(userAuth.getRegions()))
            {
                return queryObjectWithOption(queryStr,pageNum,resRouteId,
                        conditions,option,needTotal,queryFilter);
            }
            else
            {
                // Requires at least one route detail; an empty resRouteDetails throws
                // IndexOutOfBoundsException here.
                return queryObjectWithAuth(queryStr,pageNum,
                        ((RouteDetailModel)resRouteDetails.get(0)).
                        getResTypeId(),
                        queryPath,
                        conditions,
                        option,
                        queryFilter,
                        needTotal,userAuth);
            }
        }
        finally
        {
            Debug.println("-------query object : stopped-----------");
        }
    }

    /**
     * Option mapping: 0 and 4 pass true for fullQuery and fullResult, 1 and 5 pass false; 4 and 5
     * use the efficiency variant. Option 2 throws OPTIONEXCEPTION, and any other value throws
     * OPTIONERROR.
     */
    public DataListChunk queryObjectWithOption(String queryStr,int pageNum,
            int resTypeId,ArrayList conditions,int option,boolean needTotal,
            String queryFilter) throws DBFinderException
    {
        try
        {
            Debug.println("-------query object : starting-----one level all object by resTypeId and queryFilter with option------");

            // The property with key flag "1" serves as both key object and key property.
            PropertyModel keyObject = getPropertyDAO().findPropertyByRestypeAndKey(resTypeId,"1");

            ArrayList propertyList = new ArrayList();
            HashMap parms = splitPropertiesByTableAndRestype(resTypeId,option,propertyList);
            ArrayList srcTables = findRestableByRestype(resTypeId,"ASC");
            DataListChunk chunk=null;
            switch (option)
            {
                case 0:
                    chunk = queryObject(queryStr, pageNum, keyObject, keyObject,
                                        srcTables, parms, propertyList, conditions,
                                        true, true, needTotal, queryFilter);
                    break;
                case 1:

                    chunk = queryObject(queryStr, pageNum, keyObject, keyObject,
                                        srcTables, parms, propertyList, conditions,
                                        false, false, needTotal, queryFilter);
                    break;
                case 2:
                    throw new DBFinderException(SysConstant.OPTIONEXCEPTION);
                case 4:

                    chunk = queryObjectEfficiency(queryStr, pageNum, keyObject, keyObject,
                                        srcTables, parms, propertyList, conditions,
                                        true, true, needTotal, queryFilter);
                    break;
                case 5:

                    chunk = queryObjectEfficiency(queryStr, pageNum, keyObject, keyObject,
                                        srcTables, parms, propertyList, conditions,
                                        false, false, needTotal, queryFilter);
                    break;

                default:
                    throw new DBFinderException(SysConstant.OPTIONERROR);
            }
            return chunk;
        }
        finally
        {
            Debug.println("-------query object : stopped-----------");
        }
    }

    /**
     * The list-based overload takes queryFilter before needTotal, so the delegating call swaps
     * their order.
     */
    private DataListChunk queryObject(String queryStr,int pageNum,
            PropertyModel keyObject,PropertyModel keyProperty,
            Collection srcTables,HashMap parms,ArrayList propertyList,
            Collection conditions,boolean fullQuery,boolean fullResult,
            boolean needTotal,String queryFilter) throws DBFinderException
    {
        // wrap the single key property into a list for the general query
        ArrayList keyProperties = new ArrayList();
        keyProperties.add(keyProperty);
        return queryObject(queryStr, pageNum, keyObject, keyProperties,
                           srcTables, parms, propertyList, conditions,
                           fullQuery, fullResult, queryFilter, needTotal);
    }

    private DataListChunk queryObjectEfficiency(String queryStr,int pageNum,
            PropertyModel keyObject,PropertyModel keyProperty,
            Collection srcTables,HashMap parms,ArrayList propertyList,
            Collection conditions,boolean fullQuery,boolean fullResult,
            boolean needTotal,String queryFilter) throws DBFinderException
    {
        // wrap the single key property into a list for the general query
        ArrayList keyProperties = new ArrayList();
        keyProperties.add(keyProperty);
        return queryObjectEfficiency(queryStr, pageNum, keyObject, keyProperties,
                                     srcTables, parms, propertyList, conditions,
                                     fullQuery, fullResult, queryFilter, needTotal);
    }

    /**
     * Builds the table join chain along the route from srcTypeId to the type of the last path
     * node, then runs the authority query with the same option mapping as the public overload.
     */
    private DataListChunk queryObjectWithAuth(String queryStr,int pageNum,
            int srcTypeId,
            ResrelationPath sRouteDetail,
            ArrayList conditions,int option,String queryFilter,
            boolean needTotal,
            AuthorityModel userAuth) throws DBFinderException
    {
        try
        {
            Debug.println("-------query object : starting-----------");
            RestableModel restableModel = null;
            DefaultMutableTreeNode sRouteNodes = null;
            sRouteNodes = sRouteDetail.getResrelationPath();
            int objTypeId = 0;
            // Key and result properties come from the last node's type, not from srcTypeId.
            objTypeId = sRouteDetail.getLastResrelationPath().getResTypeId();


            PropertyDAO propertyDAO = getPropertyDAO();
            PropertyModel keyObject = propertyDAO.findPropertyByRestypeAndKey(
                    objTypeId, "1");
            ResrelationModel resrelationModel = null;

            ArrayList propertyList = new ArrayList();
            HashMap parms = splitPropertiesByTableAndRestype(objTypeId,option,propertyList);
            String preTableName = null;
            String preCondition = null;
            int preResTypeId = srcTypeId;
            ArrayList keyProperties = new ArrayList();
            ArrayList destTables = new ArrayList();
            ArrayList allEndTables = null;

            String firstNodeTableName = null;
            boolean hasMoreLink = false;
            int isNeedMidRes = 0;
            String midPropertyId = "";
            int midResTypeId = 0;
            boolean thirdTableLink=false;
            // A single-node route needs no relation tables, so only srcTypeId's own tables and its
            // key are used.
            if (sRouteNodes.isLeaf())
            {

                destTables = findRestableByRestype(srcTypeId,"ASC");
                ResrelationPathModel resRelationPathModel = (
                        ResrelationPathModel)sRouteNodes.getUserObject();
                int destTypeId = resRelationPathModel.getResTypeId();
                String whereCluser = resRelationPathModel.getWhere();
                if (whereCluser != null && !whereCluser.equals(""))
                {
                    // Adds to the caller's conditions list in place; the same holds for every hop
                    // below.
                    conditions.add(new ConditionModel(destTypeId, whereCluser));
                }
                keyProperties.add(keyObject);
            }
            else
            {
                // walk the route, adding each hop's relation table and join condition
                while (true)
                {
                    // Only the first child is followed, so a branching route yields just its
                    // leftmost chain. The loop ends at the first node without children.
                    sRouteNodes = (DefaultMutableTreeNode)sRouteNodes.
                            getFirstChild();
                    ResrelationPathModel resRelationPathModel = (
                            ResrelationPathModel)sRouteNodes.getUserObject();

                    int destTypeId = resRelationPathModel.getResTypeId();
                    String whereCluser = resRelationPathModel.getWhere();
                    if (whereCluser != null && !whereCluser.equals(""))
                    {
                        conditions.add(new ConditionModel(destTypeId, whereCluser));
                    }
                    isNeedMidRes = resRelationPathModel.getIsNeedMidRes();
                    midPropertyId = resRelationPathModel.getMidPropertyId();
                    midResTypeId = resRelationPathModel.getResTypeId();
                    // Only the value 1 adds the mid-resource properties to propertyList.
                    if (isNeedMidRes == 1)
                    {
                        AddMidResPropertys(midResTypeId, midPropertyId,
                                           propertyList);
                    }
                    // Order 1 uses the key property, order 2 the property with display flag "2";
                    // either adds a condition built as table.field for destTypeId.
                    int order = resRelationPathModel.getOrder();
                    if (order == 1)
                    {
                        PropertyModel proModel =
                                propertyDAO.
                                findPropertyByRestypeAndKey(destTypeId, "1");
                        String orderProperty =
                                proModel.getTableName() + "." +
                                proModel.getTableFieldName();

                        conditions.add(new ConditionModel(destTypeId,
                                orderProperty, false));
                    }
                    else if (order == 2)
                    {
                        PropertyModel proModel =
                                propertyDAO.findPropertyByRestypeAndDisplay(
                                destTypeId, "2");
                        String orderProperty =
                                proModel.getTableName() + "." +
                                proModel.getTableFieldName();

                        conditions.add(new ConditionModel(destTypeId,
                                orderProperty, false));
                    }

                    resrelationModel = this.buildupResrelation(preResTypeId,
                            destTypeId);
                    String relatedTable = resrelationModel.getRelatedTable();
                    String aRelatedField = resrelationModel.getARelatedField();
                    String zRelatedField = resrelationModel.getZRelatedField();
                    String aRestypeField = resrelationModel.getARestypeField();
                    String zRestypeField = resrelationModel.getZRestypeField();
                    hasMoreLink = resrelationModel.getHasMoreLink();
                    // A third-table link found on the previous hop forces hasMoreLink to true for
                    // this hop when the relation itself has none, then clears the flag.
                    if(thirdTableLink && !hasMoreLink){
                        thirdTableLink=false;
                        hasMoreLink=true;
                    }
                    else if(hasMoreLink)
                        thirdTableLink=isThirdTableLink(preResTypeId,destTypeId,relatedTable);

                    // Relation metadata without a table or both related fields cannot be joined
                    // and fails with system_message036.
                    if (relatedTable == null || aRelatedField == null || zRelatedField == null)
                    {
                        throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("system_message036"));
                    }
                    // Later hops join back to the previous relation table through the previous
                    // hop's condition. The first hop has nothing to join back to; instead the
                    // source type's key is queried through aRelatedField.
                    if (preCondition != null)
                    {

                        restableModel = new RestableModel(0, destTypeId,
                                relatedTable,
                                0, preCondition, aRelatedField,
                                preResTypeId, preTableName, "0", hasMoreLink);
                        destTables.add(restableModel);
                    }
                    else
                    {
                        restableModel = new RestableModel(0, destTypeId,
                                relatedTable,
                                0, null, null, hasMoreLink);
                        destTables.add(restableModel);

                        PropertyModel lastkeyObject = propertyDAO.findPropertyByRestypeAndKey(preResTypeId, "1");
                        lastkeyObject.setQueryField(aRelatedField);
                        keyProperties.add(lastkeyObject);
                    }

                    // Format is zRelatedField(aRestypeField=preType)(zRestypeField=destType), with
                    // "?" for a missing type field. For example, zRelatedField Z_ID, aRestypeField
                    // A_TYPE, preResTypeId 3, a null zRestypeField and destTypeId 7 give
                    // "Z_ID(A_TYPE=3)(?)".
                    StringBuffer condition = new StringBuffer("(");
                    if (aRestypeField != null)
                    {
                        condition.append(aRestypeField).append("=").
                                append(preResTypeId);
                    }
                    else
                    {
                        condition.append("?");
                    }
                    condition.append(")");
                    condition = new StringBuffer(zRelatedField.concat(
                            condition.toString()));
                    condition.append("(");
                    if (zRestypeField != null)
                    {
                        condition.append(zRestypeField).append("=").
                                append(destTypeId);
                    }
                    else
                    {
                        condition.append("?");
                    }
                    condition.append(")");
                    preCondition = condition.toString();
                    // Carried into the next hop as its join source.
                    preResTypeId = destTypeId;
                    preTableName = relatedTable;
                    // Every relation table gets an entry in parms, empty if it contributes no
                    // properties.
                    if (!parms.containsKey(relatedTable))
                    {
                        ArrayList pList = new ArrayList();
                        parms.put(relatedTable, pList);
                    }
                    if (sRouteNodes.getChildCount() <= 0)
                    {
                        break;
                    }
                }

                // The end type must have at least one table, or remove(0) throws.
                allEndTables = findRestableByRestype(objTypeId,"ASC");
                RestableModel restableProtModel = (RestableModel)allEndTables.
                        remove(0);
                firstNodeTableName = restableProtModel.getTableName();

                // A first end table different from the last relation table is put back at the
                // front and joined to that relation table. When the names match it is not
                // re-added, because the relation table already stands in for it.
                if (!firstNodeTableName.equalsIgnoreCase(preTableName))
                {
                    restableProtModel.setPreField(preCondition);
                    restableProtModel.setCurField(keyObject.getQueryField());
                    restableProtModel.setPreTableName(preTableName);
                    allEndTables.add(0, restableProtModel);
                }
                else if (restableProtModel.getHasRestypeField() != null &&
                         restableProtModel.getHasRestypeField().equals("1"))
                {
                    // Only the first relation table with the same type id and table name receives
                    // the restype flag.
                    Iterator it = destTables.iterator();
                    while (it.hasNext())
                    {
                        RestableModel tmp = (RestableModel)it.next();
                        if ((tmp.getResTypeId() == restableProtModel.
                                getResTypeId()) &&
                            tmp.getTableName().equals(restableProtModel.
                                                      getTableName()))
                        {
                            tmp.setHasRestypeField("1");
                            break;
                        }
                    }
                }
                destTables.addAll(allEndTables);
            }
            DataListChunk resultArray=null;
            switch (option)
            {
                case 0:
                    resultArray = queryObjectWithAuth(queryStr, pageNum, keyObject, keyProperties,destTables,parms,
                            propertyList,conditions,true, queryFilter, needTotal, userAuth);
                    break;
                case 1:
                    resultArray = queryObjectWithAuth(queryStr, pageNum, keyObject, keyProperties,destTables,parms,
                            propertyList,conditions,false, queryFilter, needTotal, userAuth);
                    break;
                case 2:
                    throw new DBFinderException(SysConstant.OPTIONEXCEPTION);
                case 4:
                    resultArray = queryObjectWithAuthEfficiency(queryStr, pageNum, keyObject, keyProperties,destTables,parms,
                            propertyList,conditions,true, queryFilter, needTotal, userAuth);
                    break;
                case 5:
                    resultArray = queryObjectWithAuthEfficiency(queryStr, pageNum, keyObject, keyProperties,destTables,parms,
                            propertyList,conditions,false, queryFilter, needTotal, userAuth);
                    break;
                default:
                    throw new DBFinderException(SysConstant.OPTIONERROR);
            }

            return resultArray;
        }
        finally
        {
            Debug.println("-------query object : stopped-----------");
        }
    }
  
}
