/*
 * Answers authority questions for a session: XML from the organisation channel is parsed by
 * MutableAuthorityModel.fromXML into region and speciality id lists, which are then either
 * expanded up or down their hierarchies and returned as XML, or used to judge whether a resource
 * object lies inside the user's scope. Judging walks every route of the resource type, runs the
 * route's stored SQL with the object value and tests the returned keys against regions (route type
 * "1") or specialities (type "2"). The same routes also drive building and storing that SQL and
 * assembling route detail XML. The four DAOs are created on first use and kept in fields for the
 * bean's lifetime.
 */
package com.talletia.resmaster.system.authority.ejb;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.authority.dao.AuthorityDAO;
import com.talletia.resmaster.system.authority.dao.AuthorityDAOFactory;
import com.talletia.resmaster.system.authority.exceptions.AuthorityException;
import com.talletia.resmaster.system.authority.model.MutableAuthorityModel;
import com.talletia.resmaster.system.authority.model.MutableRouteDetailModel;
import com.talletia.resmaster.system.authority.model.RegionModel;
import com.talletia.resmaster.system.authority.model.ResrouteModel;
import com.talletia.resmaster.system.authority.model.RouteDetailModel;
import com.talletia.resmaster.system.authority.model.SpecialityModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.QuerySQLModel;
import com.talletia.resmaster.system.model.ResAliasModel;
import com.talletia.resmaster.system.model.ResrelationPath;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAO;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAO;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAOFactory;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * 这是系统的权限处理Session bean 的实现文件
 */

public class AuthorityEJB implements SessionBean {
    /**
     * Set by the container through setSessionContext.
     */
    SessionContext sessionContext;

    /**
     * Each DAO field stays null until its getter at the bottom first runs, then is reused.
     */
    private AuthorityDAO authorityDAO;
    private ResrelationDAO resrelationDAO;
    private ResobjectDAO resobjectDAO;
    private PropertyDAO propertyDAO;
    public AuthorityEJB() {}

    /**
     * The lifecycle callbacks do nothing because the DAOs are created lazily by the getters
     * instead.
     */
    public void ejbCreate() {}

    public void ejbRemove() {}

    public void ejbActivate() {}

    public void ejbPassivate() {}

    public void setSessionContext(SessionContext sc) {
        sessionContext = sc;
    }

    /**
     * <p>Description: 从机构channel获取下属的区域id和专业id</p>
     * @param xmlStr String  代表机构channel获取的xml格式数据
     * @return String 返回xml格式的包括下属的区域id和专业id
     * @throws AppException
     */
    public String getSubregAndSpec(String xmlStr) throws AppException {
        try {
            AuthorityDAO dao = getDAO();
            List regionIds = new ArrayList();
            List specIds = new ArrayList();

            // The parsed ids are resolved through findRegions and findSpecialites, and those
            // results, not the raw ids, are what get checked and expanded.
            MutableAuthorityModel.fromXML(xmlStr, regionIds, specIds);

            Collection regions = dao.findRegions(regionIds);
            Collection specialities = dao.findSpecialites(specIds);
            // Seeding the output lists with the resolved inputs means the XML carries the starting
            // entries plus whatever the sub-lookups append; an unlimited set skips expansion and
            // is returned as it came.
            List subregionList = new ArrayList(regions);
            List subspecialityList = new ArrayList(specialities);

            if (!RegionModel.isUnlimitedRegion(regions)) {
                dao.findSubregions(regions, subregionList);
            }
            if (!SpecialityModel.isUnlimitedSpecialities(specialities)) {
                dao.findSubspecialities(specialities, subspecialityList);
            }

            return MutableAuthorityModel.toXML(subregionList, subspecialityList);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, DAO errors included, is printed and rethrown as AppException carrying
            // only the message.
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * <p>Description: 从机构channel获取上属的区域id和专业id</p>
     * @param xmlStr String 代表从机构channel获取的xml格式数据
     * @return String 返回xml格式的上属的区域id和专业id
     * @throws AppException
     */
    public String getSuperregAndSpec(String xmlStr) throws AppException {
        try {
            AuthorityDAO dao = getDAO();

            List inputRegionIds = new ArrayList();
            List inputSpecIds = new ArrayList();
            MutableAuthorityModel.fromXML(xmlStr, inputRegionIds, inputSpecIds);
            // Unlike getSubregAndSpec, the parsed id lists are used directly, without the
            // findRegions/findSpecialites step, both for the unlimited test and as input to the
            // upward search.
            List superregionList = new ArrayList(inputRegionIds);
            List superspecialityList = new ArrayList(inputSpecIds);
            if (!RegionModel.isUnlimitedRegion(inputRegionIds)) {
                dao.findSuperregions(inputRegionIds, superregionList);
            }
            if (!SpecialityModel.isUnlimitedSpecialities(inputSpecIds)) {
                dao.findSuperspecialities(inputSpecIds, superspecialityList);
            }
            return MutableAuthorityModel.toXML(superregionList, superspecialityList);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * <p>Description: 权限判断(for command 专用1)</p>
     * @param xmlStr String 代表从机构channel获取的xml格式数据
     * @param resTypeId int 代表执行的command对应的资源对象类型标识
     * @param objectTypeValue String
     * @return boolean 成功返回true
     * @throws AppException
     */
    public boolean authorityJudgement(String xmlStr, int resTypeId, String objectTypeValue) throws AppException {
        try {
            List regionIds = new ArrayList();
            List specIds = new ArrayList();
            MutableAuthorityModel.fromXML(xmlStr, regionIds, specIds);
            // The private overload reports a failed check as false; DAO failures inside it are
            // unchecked exceptions that reach the catch here and become AppException.
            return authorityJudgement(regionIds, specIds, resTypeId, objectTypeValue);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * <p>Description: 权限判断(for command 专用2)</p>
     * @param xmlStr String 代表从机构channel获取的xml格式数据
     * @param resTypeId int 代表执行的command对应的资源对象类型标识
     * @param objectTypeValue String
     * @return boolean 成功返回true
     * @throws AppException
     */
    public boolean authorityJudgementPlus(String xmlStr, int resTypeId, String objectTypeValue) throws AppException {
        try {
            List regionIds = new ArrayList();
            List specIds = new ArrayList();
            MutableAuthorityModel.fromXML(xmlStr, regionIds, specIds);
            // Differs from authorityJudgement only in that the private Plus overload never widens
            // the region set for resource type 200.
            return authorityJudgementPlus(regionIds, specIds, resTypeId, objectTypeValue);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * <p>Description: 权限查看权限判断</p>
     * altRestypeId 用于资源不可见时的替代资源类型id
     * @param strXml String 代表从机构channel获取的xml格式数据
     * @param restypeId int 代表执行的command对应的资源对象类型标识
     * @param values String 代表资源对象值
     * @param altRestypeId int 代表替代的资源对象类型标识
     * @return int（0：通过；1：替代资源类型有权限限制；2：权限判定不通过）
     * @throws AppException
     */
    public int authorityJudgement(String strXml, int restypeId, String values, int altRestypeId) throws AppException {

        // Stays 0 unless a route check fails (2) or altRestypeId turns out to have routes of its
        // own (1).
        int resultCode = 0;
        try {
            List regionIds = new ArrayList();
            List specIds = new ArrayList();
            MutableAuthorityModel.fromXML(strXml, regionIds, specIds);
            // Unlimited region and speciality sets pass at once with code 0.
            if (RegionModel.isUnlimitedRegion(regionIds) && SpecialityModel.isUnlimitedSpecialities(specIds)) {
                return resultCode;
            }
            // Routes are consulted only when at least one dimension is limited; a user with
            // unlimited regions but limited specialities still goes through the route check, where
            // the unlimited dimension is skipped per route.
            AuthorityDAO dao = getDAO();
            // resourcetype 已经有权限限制
            if (dao.findResroute(restypeId).length > 0) {
                regionIds = new ArrayList();
                specIds = new ArrayList();
                MutableAuthorityModel.fromXML(strXml, regionIds, specIds);
                // 用户在资源权限内判定通过
                if (authorityJudgement(regionIds, specIds, restypeId, values)) {
                    // 检查替代资源类型id相关权限
                        if (dao.findResroute(altRestypeId).length > 0) {
                            // Code 1 means the object passed but altRestypeId has routes of its
                            // own; for example a restype with routes, a passing user and an alt
                            // type without routes give 0, while a failing user gives 2 whatever
                            // the alt type.
                            resultCode = 1;
                        } else {
                            resultCode = 0;
                        }
                }
                // 用户在资源权限外判定不通过
                else {
                    resultCode = 2;
                }
            }
            // resourcetype 没有权限限制
            else {
                // 检查替代资源类型id相关权限
                if (dao.findResroute(altRestypeId).length > 0) {
                    // With no routes on restypeId the object is not judged at all; only whether
                    // altRestypeId has routes chooses between 0 and 1.
                    resultCode = 1;
                } else {
                    resultCode = 0;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        return resultCode;
    }

    /**
     * <p>Description: 权限判断(for command 常用)</p>
     * @param regionIds List 区域id的集合
     * @param specIds List 专业id的集合
     * @param resTypeId int 代表执行的command对应的资源对象类型标识
     * @param objectTypeValue String 代表资源类型id值
     * @return boolean 成功返回true
     */
    private boolean authorityJudgement(Collection regionIds, Collection specIds, int resTypeId, String objectTypeValue) {
        // Every route of the type must pass: the first failing region or speciality check throws
        // AuthorityException, which becomes false, and a type with no routes returns true.
        try {
            AuthorityDAO dao = getDAO();
            ResrouteModel[] resrouteModels = dao.findResroute(resTypeId);
            for (int m = 0; m < resrouteModels.length; m++) {
                ResrouteModel resrouteModel = resrouteModels[m];
                String strSQL = "";
                try {
                    // A route without stored SQL is rethrown as DAOSysException carrying
                    // system_message001 rather than caught as an AuthorityException.
                    strSQL = dao.findAuthoritySQL(resrouteModel.getRouteId());
                } catch (DBFinderException e) {
                    throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage(
                                                      "system_message001"));
                }
                Collection values = dao.executeSQL(strSQL, objectTypeValue);
                // Route type "1" is judged against regions and "2" against specialities; a route
                // whose dimension is unlimited, or of any other type, adds no check.
                if (!RegionModel.isUnlimitedRegion(regionIds) && resrouteModel.getRouteType().equals("1")) {
                    // 区域的判定
                    if (resTypeId == 200) {
                        // 资源类型为200时，使用包括所有上级区域的集合判定
                        List allSuperregns = new ArrayList(regionIds);
                        // The list is seeded with the user's own regions, so whatever
                        // findSuperregions appends widens the accepted set rather than replacing
                        // it.
                        dao.findSuperregions(regionIds, allSuperregns);
                        // Failures while building the debug XML are printed and swallowed so
                        // logging cannot change the judgement.
                        try {
                            Debug.println("allSuperregions:" + MutableAuthorityModel.toXML(allSuperregns, specIds));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        regionJudgement(resrouteModel, allSuperregns, values);
                    } else {
                        regionJudgement(resrouteModel, regionIds, values);
                    }
                } else if (!SpecialityModel.isUnlimitedSpecialities(specIds) && resrouteModel.getRouteType().equals("2")) {
                    // 专业的判定
                    specialityJudgement(resrouteModel, specIds, values);
                }
            }
        } catch (AuthorityException ex) {
            return false;
        }
        return true;
    }

    /**
     * <p>Description: 权限判断(for command 专用2)</p>
     * @param regionIds List 区域id的集合
     * @param specIds List 专业id的集合
     * @param resTypeId int 代表执行的command对应的资源对象类型标识

     * @return boolean 成功返回true
     */
    private boolean authorityJudgementPlus(Collection regionIds, Collection specIds, int resTypeId,
                                           String objectTypeValue) {
        // Same loop as authorityJudgement, but regions are always judged as given.
        try {
            AuthorityDAO dao = getDAO();
            ResrouteModel[] resrouteModels = dao.findResroute(resTypeId);
            for (int m = 0; m < resrouteModels.length; m++) {
                ResrouteModel resrouteModel = resrouteModels[m];
                String strSQL = "";
                try {
                    strSQL = dao.findAuthoritySQL(resrouteModel.getRouteId());
                } catch (DBFinderException e) {
                    throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage(
                                                      "system_message001"));
                }
                Collection values = dao.executeSQL(strSQL, objectTypeValue);
                if (!RegionModel.isUnlimitedRegion(regionIds) && resrouteModel.getRouteType().equals("1")) {
                    // 区域的判定
                    regionJudgement(resrouteModel, regionIds, values);
                } else if (!SpecialityModel.isUnlimitedSpecialities(specIds) &&
                           resrouteModel.getRouteType().equals("2")) {
                    // 专业的判定
                    specialityJudgement(resrouteModel, specIds, values);
                }
            }
        } catch (AuthorityException ex) {
            return false;
        }
        return true;
    }

    private void regionJudgement(ResrouteModel resroute, Collection regionIds,
                                 Collection pkValues) throws AuthorityException {
        // containTrue records that some key value is in regionIds and containFalse that some is
        // not; with an and relation any miss fails, otherwise one hit suffices. Example: values
        // {10, 20} against regions {10} fail under and but pass otherwise. With no values at all,
        // and passes while the other mode fails.
        boolean containTrue = false;
        boolean containFalse = false;
        AuthorityDAO dao = getDAO();
        for (Iterator iter = pkValues.iterator(); iter.hasNext(); ) {
            String value = iter.next().toString();
            // contains relies on RegionModel.equals, so a model built from the value with blank
            // remaining fields has to compare equal to the matching entry of regionIds.
            if (regionIds.contains(new RegionModel(value, "", "", ""))) {
                containTrue = true;
            } else {
                containFalse = true;
            }
        }
        if (dao.hasAndRelation(resroute.getRouteId())) {
            // and 关系，pkValues中有一个值不在regionIds中，则判定不通过
            if (containFalse) {
                throw new AuthorityException(MessageManagerImpl.getSystemResource().getMessage(
                                                     "system_message002"));
            }
        } else {
            // 非 and 关系，pkValues中没有一个值在regionIds中，则判定不通过
            if (!containTrue) {
                throw new AuthorityException(MessageManagerImpl.getSystemResource().getMessage(
                                                     "system_message002"));
            }
        }
    }

    private void specialityJudgement(ResrouteModel resroute,
                                     Collection specialities,
                                     Collection pkValues) throws AuthorityException {
        // 专业的判定有些特殊，这里只要有一个符合条件即可
        // 如果全部不符合，再抛出异常
        boolean containTrue = false;
        String value;
        SpecialityModel specModel;
        // The route's and relation is not consulted here: one matching value is enough and the
        // loop stops there, while no values or no match throw with system_message003.
        AuthorityDAO dao = getDAO();
        for (Iterator iter = pkValues.iterator(); iter.hasNext(); ) {
            value = iter.next().toString();
            // The value is first resolved to the speciality defined for this route and its area
            // resource type; if none is found a model is built from the value parsed as an int, so
            // a non-numeric value throws NumberFormatException, which is not caught as an
            // AuthorityException.
            specModel = dao.findSpecialityByRouteAndValue(resroute.getRouteId(), resroute.getAreaResTypeId(), value);
            if (specModel == null) {
                specModel = new SpecialityModel(Integer.parseInt(value), "", 0);
            }
            if (specialities.contains(specModel)) {
                containTrue = true;
                break;
            }
        }
        if (!containTrue) {
            throw new AuthorityException(MessageManagerImpl.getSystemResource().getMessage(
                                                 "system_message003"));
        }
    }

    /**
     * <p>Description: 获取权限详细信息</p>
     * @param resTypeId int 代表对应的资源对象类型标识
     * @return String 返回xml格式的权限详细信息
     * @throws AppException
     */
    public String getResrouteDetail(int resTypeId) throws AppException {
        try {
            List regionModels = new ArrayList();
            List specModels = new ArrayList();
            // Both lists are filled by the overload below and then serialised together.
            getResrouteDetail(resTypeId, regionModels, specModels);
            return MutableRouteDetailModel.toXML(regionModels, specModels);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * <p>Description: 获取权限详细信息</p>
     * @param resTypeId int 代表对应的资源对象类型标识
     * @param regionModels Collection 包含区域信息实体对象的集合
     * @param specilityModels Collection 包含专业信息实体对象的集合
     * @throws AppException
     */
    public void getResrouteDetail(int resTypeId, Collection regionModels, Collection specilityModels) throws
            AppException {
        // For each route the detail models are added to the region or speciality collection by
        // route type and then decorated in place; the setters act on the same objects already
        // added, so the decoration shows in the caller's collections. Details of any other route
        // type are decorated but not returned.
        try {
            AuthorityDAO dao = getDAO();
            ResrouteModel[] resrouteModels = dao.findResroute(resTypeId);
            for (int m = 0; m < resrouteModels.length; m++) {
                ResrouteModel resrouteModel = resrouteModels[m];
                String routeType = resrouteModel.getRouteType();
                int routeId = resrouteModel.getRouteId();
                // Collection是RouteDetailModel的实例对象
                Collection routeDetailModels = dao.findResrouteDetail(routeId);
                if (routeType.equals("1")) {
                    regionModels.addAll(routeDetailModels);
                } else if (routeType.equals("2")) {
                    specilityModels.addAll(routeDetailModels);
                }
                Iterator iter = routeDetailModels.iterator();
                RouteDetailModel routeDetailModel;
                // The getters cache their DAOs, so fetching them on every route costs nothing
                // after the first call.
                ResrelationDAO resrelationDAO = getResrelationDAO(); //关系信息
                PropertyDAO propertyDAO = getPropertyDAO(); //特性
                PropertyModel propertyModel;
                // A resTypeIdPre of 0 marks the first detail of a route; from the second detail
                // on, each gets the relation from the previous detail's resource type to its own.
                // Example: details of types A, B, C give A no relation, B the A-to-B one and C the
                // B-to-C one, and the chain restarts for the next route.
                int resTypeIdPre = 0;
                int resTypeIdCurrent = 0;
                while (iter.hasNext()) {
                    routeDetailModel = (RouteDetailModel) iter.next();
                    resTypeIdCurrent = routeDetailModel.getResTypeId();
                    // The property looked up with "1" for this resource type supplies the table
                    // and column names set just below.
                    propertyModel = propertyDAO.findPropertyByRestypeAndKey(resTypeIdCurrent, "1");

                    /**设置列信息和表信息**/
                    routeDetailModel.setFieldName(propertyModel.getTableFieldName());
                    routeDetailModel.setTableName(propertyModel.getTableName());

                    if (resTypeIdPre == 0) {
                        resTypeIdPre = resTypeIdCurrent;
                    } else {
                        routeDetailModel.setRelation(resrelationDAO.findResrelationByRestype(resTypeIdPre,
                                resTypeIdCurrent));
                        resTypeIdPre = resTypeIdCurrent;
                    }
                    if (routeType.equals("2")) { //专业类型才有
                        /**设置专业信息**/
                        routeDetailModel.setSpeciality(propertyDAO.findProperty(resrouteModel.getSpecialityPropertyId()));
                        /**设置专业子集信息**/
                        routeDetailModel.setSpecialities(dao.findSpecialityByRoute(routeId, resTypeIdCurrent));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * <p>Description: create authority sql</p>
     * @param restypeid int
     * @param resrouteid int
     * @throws AppException
     */
    public void createAuthoritySQL(int restypeid, int resrouteid) throws AppException {
        // The SQL is built from the route's resource type tree and stored against the route id;
        // failures from buildSQL pass straight out without the print-and-wrap used by the query
        // methods.
        AuthorityDAO dao = getDAO();
        dao.insertAuthoritySQL(resrouteid, buildSQL(restypeid, resrouteid));
    }

    /**
     * <p>Description: update authority sql</p>
     * @param restypeid int
     * @param resrouteid int
     * @throws AppException
     */
    public void updateAuthoritySQL(int restypeid, int resrouteid) throws AppException {
        // Rebuilds the SQL just as createAuthoritySQL does and writes it over the text stored for
        // the route.
        AuthorityDAO dao = getDAO();
        dao.updateAuthoritySQL(resrouteid, buildSQL(restypeid, resrouteid));
    }

    /**
     * <p>Description: build sql</p>
     * @param restypeid int
     * @param resrouteid int
     * @return String
     * @throws DBFinderException
     */
    private String buildSQL(int restypeid, int resrouteid) throws DBFinderException {
        AuthorityDAO dao = getDAO();
        ResobjectDAO resobjectDAO = getResobjectDAO();
        // Called with 2 as its last argument, findRestypetree gives the route's detail chain; its
        // first entry's resource type is the root passed to getQuerySQL, so the chain must not be
        // empty.
        ArrayList list = dao.findRestypetree(resrouteid, restypeid, 2);
        ResrelationPath returnPath = RouteDetailModel.toResrelationPath(list);
        RouteDetailModel rdm = (RouteDetailModel)list.get(0);
        ResAliasModel aliasModel = new ResAliasModel();
        QuerySQLModel queryModel = resobjectDAO.getQuerySQL(rdm.getResTypeId(), returnPath,
                1, "", aliasModel);

        Debug.println("sql is :" + queryModel.getSqlStatement());
        Debug.println("select is :" + queryModel.getFromSect());
        Debug.println("key field is :" + queryModel.getKeyField());
        Debug.println("where is : " + queryModel.getWhereSect());

        // The statement must contain an upper-case WHERE; the key condition goes after its first
        // occurrence and the following space. Example: "SELECT * FROM T WHERE A=1" with key field
        // T.ID becomes "SELECT * FROM T WHERE  T.ID=? AND A=1", leaving one placeholder for a key
        // value.
        int index = queryModel.getSqlStatement().indexOf("WHERE");
        // 返回相关的查询sql
        StringBuffer sql = new StringBuffer(queryModel.getSqlStatement());
        sql.insert(index + 6, " " + queryModel.getKeyField() + "=? AND ");

        return sql.toString();
    }

    /**
     * If the factory throws, the field stays null and the next call tries again.
     */
    private AuthorityDAO getDAO() throws DAOSysException {
          if (authorityDAO == null) {
            authorityDAO = AuthorityDAOFactory.getDAO();

          }
          return authorityDAO;
    }
    /**
     * The relation, resource object and property DAOs use the same create-once caching.
     */
    private ResrelationDAO getResrelationDAO() throws DAOSysException {
        if (resrelationDAO == null) {
            resrelationDAO = ResrelationDAOFactory.getDAO();
        }
        return resrelationDAO;
    }
    private ResobjectDAO getResobjectDAO() throws DAOSysException {
        if (resobjectDAO == null) {
            resobjectDAO = ResobjectDAOFactory.getDAO();
        }
        return resobjectDAO;
    }
    private PropertyDAO getPropertyDAO() throws DAOSysException {
        if (propertyDAO == null) {
            propertyDAO = PropertyDAOFactory.getDAO();
        }
        return propertyDAO;
    }
}
